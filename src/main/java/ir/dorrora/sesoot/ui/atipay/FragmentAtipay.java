/*
 * Hosts the payment screen. On the first resume it builds a PresenterAtipay, and it drops that
 * presenter in onDestroyView. A confirm tap goes to the presenter, which calls back here to check
 * or ask for location permission, switch on Bluetooth and start the SDK payment. If starting the
 * payment throws, the error is logged, the presenter's started flag is cleared and a failure
 * message is shown, so the user can tap confirm again.
 */
package ir.dorrora.sesoot.ui.atipay;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorredex.atipay.customer.sdk.core.internal.AtiPaySdk;
import com.crashlytics.android.Crashlytics;

import io.github.taldenor.widget.ParsiButton;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;

public class FragmentAtipay extends BaseFragment implements AtiPayContract.ViewContract {

    @BindView(R.id.btnConfirm)
    ParsiButton btnConfirm;

    private AtiPayContract.PresenterContract presenter;
    private FragmentPermissionDesc permissionDialog;

    public static FragmentAtipay newInstance() {
        return new FragmentAtipay();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_atipay, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On a resume after the first, this clears the payment-started flag. A confirm after
        // returning to the page can then start a new payment.
        if (presenter != null) presenter.setConfirm(false);

        // The presenter is null on the first resume, or after onDestroyView. Only then are the
        // title and bottom navigation set up and a new presenter attached.
        if (presenter == null) {
            PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.atipay_page_title));
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new PresenterAtipay();
            presenter.attachView(this);
            initPresenterState();
        }
    }

    private void initPresenterState() {

    }

    @OnClick(R.id.btnConfirm)
    public void onClickConfirm() {
        presenter.onConfirmClick();
    }

    @Override
    public void askForLocationPermission() {
        // If permission is already held, the presenter is told at once, which re-runs its confirm
        // flow. Otherwise, a permission explanation dialog is shown, and its grant callback does
        // the same.
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            presenter.onLocationPermissionGranted();
        } else {
            permissionDialog = FragmentPermissionDesc.newInstance(Manifest.permission
                            .ACCESS_FINE_LOCATION,
                    getString(R.string.atipay_permission_location_title),
                    getString(R.string.atipay_permission_location_desc),
                    new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(final String permission) {
                            // This callback reads the presenter field when it fires. If the view
                            // was destroyed before the grant, the field is null at that point.
                            presenter.onLocationPermissionGranted();
                        }
                    });

            showDialogFragment(permissionDialog);
        }
    }

    @Override
    public boolean isLocationPermissionGranted() {
        return isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void turnOnBluetooth() {
        try {
            // getDefaultAdapter returns null on a device without Bluetooth. The resulting
            // NullPointerException, like any failure from enable, is caught and logged rather than
            // thrown.
            BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
            if (!(bluetooth.isEnabled())) {
                // enable only starts switching the adapter on and returns without waiting, so the
                // payment may begin before Bluetooth is ready.
                bluetooth.enable();
            }
        } catch (Exception exp) {
            Crashlytics.logException(exp);
        }
    }

    @Override
    public void showMessageBluetoothNotEnabled() {
        showErrorMessage(getString(R.string.atipay_message_bluetooth_off));
    }

    @Override
    public void connectToAtiPay(String msisdn) {
        try {
            AtiPaySdk.startPayment(msisdn);
        } catch (Exception e) {
            Crashlytics.logException(e);
            // Clearing the flag lets the next confirm tap try to start the payment again.
            if (presenter != null) presenter.setConfirm(false);
            showErrorMessage(getString(R.string.atipay_payment_failed));
        }
    }

    @Override
    public void showMessagePaymentSuccessful(String message) {
        showSuccessMessage(getString(R.string.atipay_payment_success) + "\n" + message);
    }

    @Override
    public void showMessagePaymentFailed(String message) {
        showErrorMessage(getString(R.string.atipay_payment_failed) + "\n" + message);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaching and nulling the presenter makes the next onResume build a fresh presenter and
        // redo the title and navigation setup.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
