/*
 * The presenter tells the view which start or callback URL to load; the view passes each new URL
 * back to the presenter for a verdict.
 */
package ir.dorrora.sesoot.ui.insurance;

import ir.dorrora.sesoot.ui.base.contract.AbstractInsurancePaymentContract;

public interface InsuranceContract {
    interface ViewContract extends AbstractInsurancePaymentContract.BaseView {
        void loadInsurancePage(String url);

        void loadCallbackUrl(String url);
    }

    interface PresenterContract extends AbstractInsurancePaymentContract.BasePresenter {
        void onInitialLoadComplete();

        boolean onRedirectToNewPage(String url);
    }
}
