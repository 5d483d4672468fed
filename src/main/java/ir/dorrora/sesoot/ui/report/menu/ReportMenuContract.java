package ir.dorrora.sesoot.ui.report.menu;

import ir.dorrora.sesoot.data.base.OptionItem;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

/**
 * Contract between the report menu screen and its presenter.
 */
public interface ReportMenuContract {

    interface ViewContract extends AbstractContract.BaseView {
        /**
         * Show report menu items to user.
         *
         * @param items The menu items to be shown.
         */
        void showReportMenuItems(ArrayList<OptionItem> items);

        /**
         * Navigate to report page of given report type.
         *
         * @param reportType The report type to be loaded.
         */
        void navigateToReportListPage(String reportType);
    }

    /**
     * The presenter navigates to the report list for the clicked item's type.
     */
    interface PresenterContract extends AbstractContract.BasePresenter {

        /**
         * Call on report menu item click.
         *
         * @param menuItem The item model that is clicked.
         */
        void onReportMenuItemClick(OptionItem menuItem);
    }
}
