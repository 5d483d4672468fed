/*
 * Supplies the merchant report address to the attached view and answers the web view's new-URL
 * question by looking at the URL scheme.
 */
package ir.dorrora.sesoot.ui.merchantreport;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.service.MerchantReportService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public class PresenterMerchantReport implements MerchantReportContract.PresenterContract {

    private MerchantReportContract.ViewContract view;

    PresenterMerchantReport() {

    }

    @Override
    public boolean isAllowedToProceed() {
        // When the environment check fails, the view is shown the check report and false is
        // returned.
        if (!AppDataManager.getInstance().checkEnvironment()) {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
        return true;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (MerchantReportContract.ViewContract) view;
    }

    @Override
    public boolean onRedirectToNewUrl(String url) {
        return !url.startsWith("seppay://");
    }

    @Override
    public void onInitialLoadComplete() {
        // Skips the load when no view is attached, for example after detachView.
        if (view != null)
            view.loadMerchantReportUrl(MerchantReportService.getUrl());
    }

    @Override
    public void detachView() {
        view = null;
    }
}
