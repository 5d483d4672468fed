package ir.dorrora.sesoot.ui.report.list;

import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.util.ArrayList;

/**
 * Contract between the paged report list screen and its presenter.
 */
public interface ReportListContract {

    interface ViewContract extends AbstractContract.BaseView {

        void setReportPageTitle(String title);

        void showLoadingReports();

        void showLoadingMoreReports();

        void showReportItems(ArrayList<ResponseReportGet.ReportItem> reprtItems);

        /**
         * reportOrder is the item's position as text. reportType is the type the list was loaded
         * for.
         */
        void showReportDetails(ResponseReportGet.ReportItem reportItem, String reportOrder, String reportType);

        void showNoReportItemAvailable();

        /**
         * Appends after the items already shown, while showReportItems replaces them.
         */
        void addNewReportitems(ArrayList<ResponseReportGet.ReportItem> reprtItems);

        void showNoMoreItemsAvailable();

        /**
         * Share a text.
         *
         * @param title The title of the text to be shared.
         * @param body  The text to be shared.
         */
        void shareText(String title, String body);

        void showCopiedToClipboardSuccessful();

        void showGetReportsFailed();
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        /**
         * Load the next page of report items.
         */
        void onLoadMoreReportItems();

        /**
         * Set report type and start loading reports.
         */
        void onNewReportTypeRequested(String reportType);

        /**
         * reportOrder is the clicked item's position. The presenter passes it on to the view as
         * text.
         */
        void onShowReportDetailsClick(ResponseReportGet.ReportItem reportItem, int reportOrder);

        void onCopytoClipboardClick(ResponseReportGet.ReportItem reportItem);

        void onShareReportClick(ResponseReportGet.ReportItem reportItem);

        void onReloadReportsClick();
    }
}
