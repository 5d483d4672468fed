/*
 * Feeds the report menu screen. Attaching a view immediately sends it the menu items from
 * MenuFactory. An item click passes the item's id, as a string, to PresenterAtlantis for
 * navigation. The only state held is the view, which is cleared on detach.
 */
package ir.dorrora.sesoot.ui.report.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public class ReportMenuPresenter implements ReportMenuContract.PresenterContract {

    private ReportMenuContract.ViewContract view;

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (ReportMenuContract.ViewContract) view;

        showMenuItems();
    }

    private void showMenuItems() {
        if (!isAllowedToProceed())
            return;

        view.showReportMenuItems(MenuFactory.getInstance().getReportsMenu());
    }

    @Override
    public boolean isAllowedToProceed() {
        // Always true, so showMenuItems never skips.
        return true;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    @Override
    public void onReportMenuItemClick(OptionItem menuItem) {
        // The numeric id is turned into text, so an id of 3 is sent as "3".
        PresenterAtlantis.getInstance().navigateToReportListPage(String.valueOf(menuItem.getId()));
    }
}
