package ir.dorrora.sesoot.ui.etcdrawermenu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

/**
 * Presenter for the etc sheet. It holds the view between attachView and detachView.
 */
public class PresenterEtcDrawer implements EtcDrawerContract.PresenterContract {
    private EtcDrawerContract.ViewContract view;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (EtcDrawerContract.ViewContract) view;
        // The items are shown as soon as the view is attached, unless the device check fails.
        if (isAllowedToProceed()) {
            this.view.showEtcDrawerItems(MenuFactory.getInstance().getEtcDrawerMenuItems());
        }
    }

    @Override
    public void detachView() {
        view = null;
    }

    /**
     * Each known id closes the sheet first and then opens its page; an unknown id is ignored.
     */
    @Override
    public void onEtcDrawerItemClick(OptionItem item) {
        if (!isAllowedToProceed()) {
            return;
        }
        switch (item.getId()) {
            case 140:
                view.exit();
                PresenterAtlantis.getInstance().navigateToMessageBox();
                break;
            case 141:
                view.exit();
                PresenterAtlantis.getInstance().navigateToCardsManager();
                break;
            case 142:
                view.exit();
                PresenterAtlantis.getInstance().navigateToReports();
                break;
            case 143:
                view.exit();
                PresenterAtlantis.getInstance().navigateToProfile();
                break;
            case 144:
                view.exit();
                PresenterAtlantis.getInstance().navigateToInviteFriends();
                break;
            case 145:
                view.exit();
                PresenterAtlantis.getInstance().navigateToQuestions();
                break;
            case 146:
                // The update item opens the app's page in the market, as the update dialog does;
                // the market is asked before the sheet closes and lets go of its view.
                view.openAppPageInMarket();
                view.exit();
                break;
            case 147:
                view.exit();
                PresenterAtlantis.getInstance().navigateToAboutUs();
                break;
        }
    }
}
