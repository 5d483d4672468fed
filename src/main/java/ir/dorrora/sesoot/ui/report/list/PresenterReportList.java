/*
 * Drives a paged report list for one report type at a time. Each load sends the report type and
 * the current page index to the report service, and the response either replaces the view's list
 * (page 0) or is appended to it. pageIndex and reportType are shared by every handler: choosing a
 * new type and reloading both reset the page to 0, and load-more advances it. A view must be
 * attached before loading. detachView clears it, and the response listener treats a null view as a
 * canceled call.
 */
package ir.dorrora.sesoot.ui.report.list;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.menu.MenuFactory;
import ir.dorrora.sesoot.data.remote.model.base.OnResponseListener;
import ir.dorrora.sesoot.data.remote.model.report.RequestReport;
import ir.dorrora.sesoot.data.remote.model.report.ResponseReportGet;
import ir.dorrora.sesoot.data.remote.service.ReportService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;
import ir.dorrora.sesoot.utils.IntentUtils;
import ir.dorrora.sesoot.utils.ReportUtils;
import ir.dorrora.sesoot.utils.ShareUtils;

public class PresenterReportList implements ReportListContract.PresenterContract {

    private ReportListContract.ViewContract view;

    /**
     * Zero-based page number sent as the request offset; page 0 is what makes a response replace
     * the list instead of extending it.
     */
    private int pageIndex = 0;
    /**
     * Sent with every request and used for the clipboard title and the details screen; it stays
     * "1" until a type is requested.
     */
    private String reportType = "1";

    /**
     * Package-private constructor.
     */
    PresenterReportList() {
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // Throws ClassCastException if the attached view does not implement
        // ReportListContract.ViewContract.
        this.view = (ReportListContract.ViewContract) view;
    }

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(this.view);
    }

    @Override
    public void onNewReportTypeRequested(String reportType) {
        this.reportType = reportType;
        pageIndex = 0;

        view.setReportPageTitle(MenuFactory.getInstance().getReportTitle(reportType));
        loadReports();
    }

    @Override
    public void onLoadMoreReportItems() {
        // Advanced before loading; if that request fails, onError steps it back.
        pageIndex++;
        loadReports();
    }

    private void loadReports() {

        if (!isAllowedToProceed())
            return;

        // Only the first page shows the full loading state; later pages keep the current items on
        // screen.
        if (pageIndex == 0)
            this.view.showLoadingReports();

        RequestReport requestReport = new RequestReport();
        requestReport.setInstanceId(AppDataManager.getInstance().getGuid());
        // The page index goes out as text, so the third page sends "2".
        requestReport.setOffset(String.valueOf(pageIndex));
        requestReport.setType(this.reportType);
        // Captured at send time so onError can tell whether pageIndex moved on while the call was
        // pending.
        final int requestedPage = pageIndex;

        ReportService.getInstance().getReport(requestReport, new OnResponseListener() {
            @Override
            public void onSuccess(Object serviceResponse) {
                handleReportResponse((ResponseReportGet) serviceResponse);
            }

            // Example: page 3 fails while pageIndex is still 3, so it drops to 2 and the next
            // load-more asks for 3 again; if a reset or another load-more changed pageIndex
            // meanwhile, it is left as is.
            @Override
            public void onError(String errorMessage) {
                // A failed later page is requested again on the next load-more.
                if (requestedPage > 0 && pageIndex == requestedPage)
                    pageIndex = requestedPage - 1;
                PresenterReportList.this.view.hideLoading();
                PresenterReportList.this.view.showGetReportsFailed();
            }

            @Override
            public boolean isCallCanceled() {
                // A null view means detachView ran, so the response counts as canceled.
                return PresenterReportList.this.view == null;
            }
        });
    }

    /**
     * Ask the view to show report to user.
     *
     * @param response Report data models extracted from service response.
     */
    private void handleReportResponse(ResponseReportGet response) {

        view.hideLoading();
        // Missing data, or no items, shows the empty state only on the first page; on a later page
        // the list is left as it was.
        if (response == null || response.getData() == null) {
            if (pageIndex == 0) {
                view.showNoReportItemAvailable();
            }
            return;
        }

        if (((ResponseReportGet.Data) response.getData()).getReportItems() == null
                || ((ResponseReportGet.Data) response.getData()).getReportItems().size() == 0) {
            if (pageIndex == 0)
                view.showNoReportItemAvailable();
            return;
        }

        // Uses the current pageIndex, not the page captured when the request was sent.
        if (pageIndex == 0) {
            view.showReportItems(((ResponseReportGet.Data) response.getData()).getReportItems());
        } else {
            view.addNewReportitems(((ResponseReportGet.Data) response.getData()).getReportItems());
        }
    }

    @Override
    public void onCopytoClipboardClick(ResponseReportGet.ReportItem reportItem) {
        // The clipboard entry is titled from the current report type.
        IntentUtils.copyToClipBoard(ShareUtils.getReportTitle(reportType), ShareUtils.reportToString(reportItem));

        view.showCopiedToClipboardSuccessful();
    }

    @Override
    public void onShareReportClick(ResponseReportGet.ReportItem reportItem) {

        String reportShareTitle = ShareUtils.getReportShareTitle();
        // Wallet payments use their own text format; all other items use the general one.
        String reportShareBody = ReportUtils.isWalletPayment(reportItem) ?
                ShareUtils.walletReportToString(reportItem) :
                ShareUtils.reportToString(reportItem);

        view.shareText(reportShareTitle, reportShareBody);
    }

    @Override
    public void onShowReportDetailsClick(ResponseReportGet.ReportItem reportItem, int index) {
        view.showReportDetails(reportItem, String.valueOf(index), reportType);
    }

    @Override
    public void onReloadReportsClick() {

        // Reload starts again from the first page with the same report type.
        pageIndex = 0;

        loadReports();
    }

    @Override
    public void detachView() {
        this.view = null;

        // The view is cleared first so any callback still arriving sees isCallCanceled return
        // true.
        ReportService.getInstance().cancelAllRequests();
    }
}
