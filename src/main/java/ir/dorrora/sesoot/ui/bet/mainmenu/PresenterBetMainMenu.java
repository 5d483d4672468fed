/*
 * Decides which betting screen the view shows. One instance is created lazily and shared.
 * attachView loads the menu items, opens the leagues screen and sets up the data manager.
 * detachView clears the view, the data manager and the instance, so the next getInstance builds a
 * fresh presenter. Menu taps become navigation calls, or a rules request for the rules item. The
 * NestedNavigationContract methods pass their params straight to the matching view navigation.
 */
package ir.dorrora.sesoot.ui.bet.mainmenu;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseBetRules;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterBetMainMenu
        implements BetMainMenuContract.NestedNavigationContract, BetMainMenuContract.PresenterContract {

    private static PresenterBetMainMenu instance = null;
    private BetDataManager dataManager;
    private BetMainMenuContract.ViewContract view;
    // 51: leagues menu item id
    private int selectedItemId = 51;

    private ArrayList<OptionItem> menuItems;

    private PresenterBetMainMenu() {
        selectedItemId = 51;
    }

    public static PresenterBetMainMenu getInstance() {
        if (instance == null) {
            instance = new PresenterBetMainMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (BetMainMenuContract.ViewContract) view;

        // A fresh copy is made on each attach. Leagues opens on each attach, matching the initial
        // selectedItemId of 51.
        menuItems = new ArrayList<>();
        menuItems.addAll(AppDataManager.getInstance().getBetMainMenuItems());

        this.view.showMainMenuItems(menuItems);
        this.view.navigateToShowLeagues();

        //init data manager
        if (dataManager == null) {
            // Created and initialised with the view only once per presenter. detachView nulls it,
            // so the next attach sets it up again.
            dataManager = BetDataManager.getInstance();
            dataManager.init(this.view);
        }

    }

    @Override
    public void onMenuItemClick(int position) {
        // Taps are dropped while PresenterUtils reports that the view cannot proceed.
        if (!isAllowedToProceed())
            return;


        // The position indexes menuItems, and a tap on the already selected id does nothing.
        // Example: with selectedItemId 51, tapping the item with id 52 sets it to 52 and opens
        // league scores; a second tap on it is ignored.
        if (menuItems.get(position).getId() != selectedItemId) {
            // 54: rules menu item id
            if (menuItems.get(position).getId() == 54) {

                // The rules item never changes selectedItemId, so each tap on it fetches the rules
                // again.
                BetDataManager.getInstance().getRules(new OnResponseListener() {

                    @Override
                    public void onSuccess(Object responseObject) {
                        handleRulesResponse((ResponseBetRules) responseObject);
                    }

                    public void handleRulesResponse(ResponseBetRules response) {
                        view.hideLoading();
                        // Navigation happens only when the response, its data, its rules and a
                        // non-empty link are all present; any gap shows the failure message.
                        if (response != null
                                && response.getData() != null
                                && response.getData().getRules() != null) {
                            if (!TextUtils.isEmpty(response.getData().getRules().getLink()))
                                view.navigateToShowRules(response.getData().getRules().getLink());
                            else
                                view.showMessageGetBetRulesFailed();
                        } else
                            view.showMessageGetBetRulesFailed();
                    }

                    @Override
                    public void onError(String error) {
                        view.hideLoading();
                        view.showMessageGetBetRulesFailed();
                    }

                    @Override
                    public boolean isCallCanceled() {

                        // After detachView, view and dataManager are null, so a late response
                        // counts as canceled.
                        return (view == null || dataManager == null);
                    }
                });
            } else if (menuItems.get(position).getId() != selectedItemId) {

                // An id not handled below still becomes the selected id, but no screen opens.
                selectedItemId = menuItems.get(position).getId();

                // 51: leagues, 52: scores, 53: news
                switch (selectedItemId) {
                    case 51:
                        view.navigateToShowLeagues();
                        break;
                    case 52:
                        view.navigateToLeagueScores();
                        break;
                    case 53:
                        view.navigateToBetNews();
                        break;
                }
            }
        }
    }

    @Override
    public void showWeeksOfLeague(HashMap<Serializable,Serializable> params) {
        view.navigateToShowWeeks(params);
    }

    @Override
    public void showGamesOfWeek(HashMap<Serializable,Serializable> params) {
        view.navigateToShowGames(params);
    }

    @Override
    public void showLeagueDetailScores(HashMap<Serializable,Serializable> params) {
        view.navigateToLeagueDetailScores(params);
    }

    @Override
    public void showWeekDetailScores(HashMap<Serializable,Serializable> params) {
        view.navigateToWeekDetailScores(params);
    }

    @Override
    public void detachView() {
        this.view = null;
        // Put back to the leagues id, so the next attach, which opens leagues, starts in a
        // matching state.
        this.selectedItemId = 51;
        dataManager.release();
        dataManager = null;
        instance = null;
    }

}
