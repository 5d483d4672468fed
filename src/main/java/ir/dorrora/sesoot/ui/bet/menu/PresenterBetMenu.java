/*
 * Drives the bet menu as a shared presenter. attachView rebuilds the section list from
 * MenuFactory, hands it to the view, opens the leagues screen and, once per presenter, initialises
 * BetDataManager with the view. onMenuItemClick turns an item's id into a navigation call,
 * fetching the rules link first for the rules item, and the nested show methods forward their
 * params to the view. detachView clears the view and selection, releases the data manager and
 * drops the singleton, so the next getInstance builds a new presenter.
 */
package ir.dorrora.sesoot.ui.bet.menu;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.bet.response.ResponseBetRules;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class PresenterBetMenu implements BetMenuContract.NestedNavigationContract, BetMenuContract.PresenterContract {

    private BetMenuContract.ViewContract viewContract;

    private static PresenterBetMenu instance;

    private ArrayList<OptionItem> menuItems;

    /**
     * Id of the section on screen; 51 is the one the switch maps to leagues, matching the screen
     * attachView opens.
     */
    private int selectedMenuId = 51;

    private BetDataManager dataManager;


    public static PresenterBetMenu getInstance() {
        if (instance == null) {
            instance = new PresenterBetMenu();
        }
        return instance;
    }

    private PresenterBetMenu() {
        this.selectedMenuId = 51;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(viewContract);
    }


    @Override
    public void attachView(AbstractContract.BaseView view) {
        viewContract = (BetMenuContract.ViewContract) view;

        // Show menu
        menuItems = new ArrayList<>();
        // A fresh list is built on each attach.
        menuItems.addAll(MenuFactory.getInstance().getBetMainMenu());

        viewContract.showMainMenuItems(menuItems);

        // Navigate to leagues by default
        viewContract.navigateToShowLeagues();


        // Initialize the data manager with the view
        if (this.dataManager == null) {
            dataManager = BetDataManager.getInstance();
            dataManager.init(viewContract);
        }
    }

    @Override
    public void onMenuItemClick(final int pos) {
        if (isAllowedToProceed()) {
            // A click on the section already shown does nothing.
            if (menuItems.get(pos).getId() != selectedMenuId) {

                // Rules menu item
                if (menuItems.get(pos).getId() == 54) {

                    BetDataManager.getInstance().getBetRules(new OnResponseListener() {
                        @Override
                        public void onSuccess(Object result) {
                            handleRules((ResponseBetRules) result);
                        }

                        public void handleRules(ResponseBetRules ruleResponse) {
                            viewContract.hideLoading();
                            // A link is opened only when data, rules and link are all present and
                            // the link is non-empty; every other outcome shows the failure
                            // message.
                            if (ruleResponse != null && ruleResponse.getData() != null && ruleResponse.getData().getRules() != null) {
                                if (!TextUtils.isEmpty(ruleResponse.getData().getRules().getLink())) {
                                    viewContract.navigateToShowRules(ruleResponse.getData().getRules().getLink());
                                } else {
                                    viewContract.showMessageGetBetRulesFailed();
                                }
                            } else {
                                viewContract.showMessageGetBetRulesFailed();
                            }
                        }

                        @Override
                        public void onError(String message) {
                            // Loading is hidden on both the success and error paths.
                            viewContract.hideLoading();
                            viewContract.showMessageGetBetRulesFailed();

                        }

                        @Override
                        public boolean isCallCanceled() {
                            // After detachView clears the view and data manager, the response is
                            // treated as canceled.
                            return viewContract == null || dataManager == null;
                        }
                    });

                } else {
                    if (menuItems.get(pos).getId() != selectedMenuId) {
                        selectedMenuId = menuItems.get(pos).getId();
                        // Ids other than 51, 52 and 53 still become selected but open no screen.
                        switch (selectedMenuId) {
                            case 51:
                                viewContract.navigateToShowLeagues();
                                break;
                            case 52:
                                viewContract.navigateToLeagueScores();
                                break;
                            case 53:
                                viewContract.navigateToBetNews();
                                break;
                        }
                    }
                }
            }
        }
    }


    //region Navigation Stuff
    @Override
    public void showWeeksOfLeague(HashMap<Serializable, Serializable> params) {
        // next navigate to weekslist fragment
        viewContract.navigateToShowWeeks(params);
    }

    @Override
    public void showGamesOfWeek(HashMap<Serializable, Serializable> params) {
        viewContract.navigateToShowGames(params);
    }

    @Override
    public void showLeagueDetailScores(HashMap<Serializable, Serializable> params) {
        viewContract.navigateToLeagueDetailScores(params);
    }

    @Override
    public void showWeekDetailScores(HashMap<Serializable, Serializable> params) {
        viewContract.navigateToWeekDetailScores(params);
    }

    //endregion Navigation Stuff


    @Override
    public void detachView() {
        viewContract = null;
        selectedMenuId = 51;
        // Requires an earlier attachView, which sets dataManager.
        dataManager.release();
        dataManager = null;
        // Dropping the singleton makes getInstance build a fresh presenter next time; a rules
        // callback still in flight sees the cleared fields and counts as canceled.
        instance = null;
    }
}
