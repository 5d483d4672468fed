/*
 * A lazily created singleton shared by the charity menu and amount pages. The menu fragment
 * attaches itself as the view. A picked center is stored and triggers navigation to amount entry,
 * and a confirmed amount starts a payment for that center. Payment callbacks check the view for
 * null, since a result may arrive after detachView. detachView also drops the singleton, so the
 * selected center does not survive a recreated menu.
 */
package ir.dorrora.sesoot.ui.charity.menu;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.model.charity.ResponseCharityGet;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Singleton class that acts as presenter.
 * <br/>
 * This instance is shared between all fragments in charity payment section
 */
public class PresenterCharityMenu implements CharityMenuContract.PresenterContract {

    private static PresenterCharityMenu instance;
    private CharityMenuContract.ViewContract view;

    /**
     * Set by onNewCharityCenterSelected; while null, onConfirmAmount does nothing.
     */
    private ResponseCharityGet.Center selectedCenter;

    private PresenterCharityMenu() {
    }

    public static PresenterCharityMenu getInstance() {
        if (instance == null) {
            instance = new PresenterCharityMenu();
        }
        return instance;
    }

    @Override
    public boolean isAllowedToProceed() {
        if (AppDataManager.getInstance().checkEnvironment()) {
            return true;
        }
        // The view must be attached here, because it is dereferenced without a null check.
        view.showEnvironmentVulnerableMessage(AppDataManager.getInstance().getCheckEnvironmentReport());
        return false;
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (CharityMenuContract.ViewContract) view;
    }

    @Override
    public void onNewCharityCenterSelected(ResponseCharityGet.Center charityCenter) {
        selectedCenter = charityCenter;
        view.navigateToEnterAmount(charityCenter.getImageUrl(), charityCenter.getName());
    }

    @Override
    public void onConfirmAmount(String amount) {
        if (selectedCenter != null) {
            // The MPIN comes from the selected center, and the third argument is a transaction ID
            // built fresh at confirm time.
            view.navigateToCharityPayment(selectedCenter.getMpin(), amount, buildTransactionId(), new PaymentManager.OnPaymentResultListener() {

                @Override
                public void onPaymentSuccessful(HashMap<String, String> paymentData) {
                    if (view != null) {
                        HashMap<Serializable, Serializable> reportParams = new HashMap<>();
                        // The payment data is not passed on; only a fixed report type goes to the
                        // receipt.
                        reportParams.put("report_type", "7");
                        view.showSuccessfulPaymentReceipt(reportParams);
                    }
                }

                @Override
                public void onPaymentFailed(HashMap<String, String> errorData) {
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
    }

    //Unique ID that identifies this payment transaction
    private String buildTransactionId() {
        // Appending System.nanoTime to the user's MSISDN makes IDs from the same user differ on
        // each call.
        return AppDataManager.getInstance().getUserMsisdn() + String.valueOf(System.nanoTime());
    }

    @Override
    public void detachView() {
        view = null;
        instance = null;
    }

    @Override
    public void onPaymentClick() {

    }

}
