/*
 * Defines the payment screen's two halves. The view reports and requests location permission,
 * turns on Bluetooth, starts the payment with a token, and shows success, failure and
 * Bluetooth-off messages. The presenter reacts to the confirm tap and to permission being granted,
 * and lets the view reset its payment-started flag through setConfirm.
 */
package ir.dorrora.sesoot.ui.atipay;

import ir.dorrora.sesoot.ui.base.contract.AbstractContract;

public interface AtiPayContract {

    interface PresenterContract extends AbstractContract.BasePresenter {
        void onLocationPermissionGranted();

        void setConfirm(boolean confirm);

        void onConfirmClick();
    }

    interface ViewContract extends AbstractContract.BaseView {
        void askForLocationPermission();

        boolean isLocationPermissionGranted();

        void connectToAtiPay(String token);

        void showMessagePaymentSuccessful(String message);

        void showMessagePaymentFailed(String error);

        void turnOnBluetooth();

        void showMessageBluetoothNotEnabled();
    }
}
