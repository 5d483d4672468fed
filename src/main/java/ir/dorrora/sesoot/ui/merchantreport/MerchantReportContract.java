/*
 * Pairs the merchant report view, which loads a given report URL, with its presenter, which
 * triggers that load and decides what the web view's new-URL callback returns for each URL.
 */
package ir.dorrora.sesoot.ui.merchantreport;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface MerchantReportContract {
    interface ViewContract extends AbstractContract.BaseView {
        void loadMerchantReportUrl(String partnerReportUrl);
    }

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onInitialLoadComplete();
        boolean onRedirectToNewUrl(String url);
    }
}
