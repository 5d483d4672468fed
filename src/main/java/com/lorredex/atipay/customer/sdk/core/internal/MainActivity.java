package com.lorredex.atipay.customer.sdk.core.internal;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorredex.atipay.customer.sdk.R;

/**
 * The SDK's screen: asks for the location permission the Bluetooth scan needs, then shows each
 * step of the payment (waiting messages, the invoice, the result) as a fragment. The flow's
 * classes reach it through {@link #current}, also from background threads.
 */
public final class MainActivity extends FragmentActivity implements PaymentUiCallback {

    /** Intent extra: the user's mobile number, ten digits starting with 9. */
    static final String EXTRA_MSISDN = "msisdn";

    static MainActivity current;
    static PaymentUiCallback uiCallback;

    /** The gateway's answer to execute-payment, kept for the receipt. */
    static PaymentStateResponseBean cardInfo;
    static String cardNumber;
    static String expiryDate;
    static String cvv2;

    private final BluetoothStateReceiver bluetoothStateReceiver = new BluetoothStateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.atipay_activity_main);
        current = this;
        uiCallback = this;
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (savedInstanceState == null) {
            showMessage(getString(R.string.please_wait), true);
            PermissionRequester.check(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, null,
                    new PermissionHandler(getIntent().getStringExtra(EXTRA_MSISDN), null));
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(bluetoothStateReceiver);
        if (isFinishing() && AppState.state != FlowState.LAST_STATE) {
            AppState.state = FlowState.ACTIVITY_STOPPED;
        }
        super.onDestroy();
    }

    @Override
    public void showMessage(String message) {
        showMessage(message, false);
    }

    /** Shows a message, with a spinner while something is on its way or flashing when not. */
    @Override
    public void showMessage(final String message, final boolean showSpinner) {
        WaitingFragment fragment = new WaitingFragment();
        fragment.showSpinner = showSpinner;
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        fragment.setArguments(arguments);
        show(fragment);
    }

    /** Shows the invoice the terminal's session holds, for the user to pay. */
    @Override
    public void showResult(FactorData paymentState) {
        CardPaymentFragment fragment = new CardPaymentFragment();
        fragment.paymentState = paymentState;
        show(fragment);
    }

    /**
     * Shows the receipt: the status title, the gateway's answer (may be null), and the message,
     * which heads the receipt and its shared text. The card shown is the fifth argument (the
     * receipt falls back to the card picked on the invoice); the fourth is kept as the card
     * number, the sixth is not shown.
     */
    @Override
    public void showPaymentInfo(String status, PaymentStateResponseBean stateResponse, String message,
                                String number, String card, String extra, boolean success) {
        PaymentStatusFragment fragment = new PaymentStatusFragment();
        fragment.statusText = status;
        fragment.result = stateResponse;
        fragment.description = message;
        fragment.shareHeader = message;
        fragment.cardNumber = number;
        fragment.cardName = card;
        fragment.isSuccess = success;
        show(fragment);
    }

    /** Replaces the screen's fragment on the main thread, unless the screen is gone. */
    private void show(final Fragment fragment) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
                    return;
                }
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.atipayContainer, fragment)
                        .commitAllowingStateLoss();
            }
        });
    }
}
