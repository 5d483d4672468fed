/*
 * Drives the payment flow for FragmentAtipay. A confirm tap first checks that the attached view
 * may proceed. If location permission is missing, it asks the view for it. Otherwise, it switches
 * on Bluetooth and starts the payment once with the user's MSISDN. The paymentStarted flag blocks
 * repeat starts until the view resets it with setConfirm.
 */
package ir.dorrora.sesoot.ui.atipay;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.ui.base.contract.AbstractContract;
import ir.dorrora.sesoot.ui.base.contract.PresenterUtils;

public class PresenterAtipay implements AtiPayContract.PresenterContract {

    private AtiPayContract.ViewContract view;
    /**
     * Set to true just before a payment starts. It is reset by setConfirm(false), which the view
     * calls on resume and after a failed start.
     */
    private boolean paymentStarted = false;

    @Override
    public boolean isAllowedToProceed() {
        return PresenterUtils.isAllowedToProceed(view);
    }

    @Override
    public void attachView(AbstractContract.BaseView view) {
        this.view = (AtiPayContract.ViewContract) view;
    }

    @Override
    public void onConfirmClick() {
        if (isAllowedToProceed()) {
            startPaymentFlow();
        }
    }

    private void startPaymentFlow() {
        // The repeated check keeps startPaymentFlow correct if it is ever called from somewhere
        // other than onConfirmClick.
        if (isAllowedToProceed()) {
            if (view.isLocationPermissionGranted()) {
                // Bluetooth is requested on every confirm, even while a payment is already marked
                // as started.
                view.turnOnBluetooth();
                if (!paymentStarted) {
                    String tempToken = AppDataManager.getInstance().getUserMsisdn();
                    // This drops the first character, so "09120000000" becomes "9120000000". An
                    // empty value throws StringIndexOutOfBoundsException, and a null one throws
                    // NullPointerException.
                    tempToken = tempToken.substring(1);
                    // The flag is set before connectToAtiPay. If starting the payment throws, the
                    // view clears the flag again through setConfirm(false).
                    paymentStarted = true;
                    view.connectToAtiPay(tempToken);
                }
            } else {
                view.askForLocationPermission();
            }
        }
    }

    @Override
    public void onLocationPermissionGranted() {
        // A grant re-enters through onConfirmClick, so the proceed and permission checks run again
        // before the payment starts.
        onConfirmClick();
    }

    @Override
    public void setConfirm(boolean confirmClick) {
        paymentStarted = confirmClick;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
