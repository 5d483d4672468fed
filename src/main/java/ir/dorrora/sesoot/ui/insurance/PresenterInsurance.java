package ir.dorrora.sesoot.ui.insurance;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.service.InsuranceService;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.threading.impl.MainThreadImpl;

import java.util.HashMap;

public class PresenterInsurance implements InsuranceContract.PresenterContract {

    private InsuranceContract.ViewContract view;

    PresenterInsurance() {

    }

    @Override
    public boolean isAllowedToProceed() {
        if (!AppDataManager.getInstance().checkEnvironment()) {
            view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
            return false;
        }
        return true;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        // The cast throws ClassCastException for any view that is not an
        // InsuranceContract.ViewContract.
        this.view = (InsuranceContract.ViewContract) view;
    }

    @Override
    public void onPaymentClick() {

    }

    @Override
    public void onInitialLoadComplete() {
        view.loadInsurancePage(InsuranceService.getInitialUrl());
    }

    @Override
    public boolean onRedirectToNewPage(String url) {
        if (url.startsWith("seppay://")) {
            // redirect to the payment page
            handlePaymentRedirect(url);
            return false;
        }
        return true;
    }

    private void handlePaymentRedirect(String url) {
        String[] params = url.replace("seppay://", "").split("[/]");
        if (params.length < 3) {
            return;
        }
        final String mpin = params[0];
        final String refNum = params[1];
        final String merchantInfo = params[2];
        final String[] merchantParts = merchantInfo.split("\\|");
        if (merchantParts.length < 2) {
            return;
        }
        final String amount = merchantParts[1];
        // Read when the link is handled, not when the payment finishes.
        final String msisdn = AppDataManager.getInstance().getUserMsisdn();

        view.navigateToInsurancePayment(mpin, merchantInfo, refNum, new PaymentManager.OnPaymentResultListener() {
            @Override
            public void onPaymentSuccessful(HashMap<String, String> paymentResult) {
                if (view != null) {
                    // A missing key gives null, which string joining writes into the URL as the
                    // text null.
                    final String merchantRefNum = paymentResult.get("merchant_ref_num");
                    final String userRefNum = paymentResult.get("user_ref_num");

                    // view is checked again inside the Runnable because it may be detached between
                    // posting and running.
                    MainThreadImpl.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                // res_num gets the link's refNum, ref_num the merchant reference
                                // and trace_num the user reference.
                                view.loadCallbackUrl(InsuranceService.getCallbackUrl(refNum, msisdn, merchantRefNum,
                                        userRefNum, amount));
                            }
                        }
                    });
                }
            }

            @Override
            public void onPaymentFailed(HashMap<String, String> paymentResult) {
                if (view != null) {
                    view.showFailedPaymentMessage();
                }
            }

            @Override
            public void onPaymentSecurityCompromised() {
                if (view != null) {
                    view.showPaymentSecurityCompromisedMessage();
                }
            }
        });
    }

    @Override
    public void detachView() {
        view = null;
    }
}
