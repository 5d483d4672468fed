/*
 * Runs the camera QR scanner screen and acts as the view for PresenterQrPayment. Each resume
 * checks camera permission and then starts continuous decoding. A decoded text that differs from
 * the last one and passes QRValidator goes to the presenter, scanning pauses and a beep plays. The
 * presenter answers with showConfirmDialog, which opens FragmentQrConfirm. Confirming sends the
 * purchase back for payment, and dismissing clears lastScannedCode and resumes scanning.
 */
package ir.dorrora.sesoot.ui.qrpayment;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
import ir.dorrora.sesoot.utils.QRValidator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FragmentQrPayment extends BaseFragment implements QrPaymentContract.ViewContract {

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;
    private CaptureManager captureManager;
    private BeepManager beepManager;

    private QrPaymentContract.PresenterContract presenter;

    public FragmentQrPayment() {
    }

    /**
     * Holds the text of the last accepted scan. A result with the same text is reported as a
     * duplicate until the confirm dialog is dismissed and this is reset to empty.
     */
    private String lastScannedCode = "";

    public static FragmentQrPayment newInstance() {
        return new FragmentQrPayment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.frg_qr_payment, container, false);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null presenter means this is the first resume since creation or since onDestroyView
        // cleared it, so the title, navigation and presenter are set up only then. Every resume
        // restarts the scanner.
        if (presenter == null) {
            PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.qr_code));
            PresenterAtlantis.getInstance().hideBottomNavigation();
            presenter = new PresenterQrPayment();
            presenter.attachView(this);
            initBarcodeScanner();
        } else {
            initBarcodeScanner();
        }

    }

    @Override
    public void initBarcodeScanner() {

        //hide the message shown at bottom
        decoratedBarcodeView.setStatusText("");
        // Without camera permission, the permission dialog is shown and the method returns. Its
        // grant callback calls this method again, which then passes this check.
        if (!isCameraPermissionGranted()) {
            FragmentPermissionDesc.newInstance(Manifest.permission.CAMERA, getString(R.string.permission_title_req_camera),
                    getString(R.string.permission_desc_req_camera), new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(String permissionName) {
                            initBarcodeScanner();
                        }
                    }).show(activity.getSupportFragmentManager(), "permission");
            return;
        }

        decoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {

                // Short-circuit evaluation keeps getText from being called on a null result. The
                // duplicate message goes through the presenter, which calls showDuplicateQR back
                // on this view.
                if (result == null || result.getText().equals(lastScannedCode)) {
                    //Prevent duplicate scans
                    presenter.showDuplicateQR();

                } else {

                    lastScannedCode = result.getText();
                    // lastScannedCode is already updated at this point, so scanning the same
                    // invalid code again reports a duplicate rather than this error.
                    if (QRValidator.validateScannedCode(lastScannedCode)) {
                        if (beepManager == null)
                            beepManager = new BeepManager(activity);

                        presenter.onNewQRScanned(lastScannedCode);
                        // Pausing stops further results while the confirm dialog is open;
                        // onCancelClick resumes scanning.
                        decoratedBarcodeView.pause();

                        beepManager.playBeepSound();
                    } else {
                        presenter.showInvalidQRcodeError();
                    }

                }

            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });

        // This method runs on every resume and after a permission grant, so any earlier capture
        // manager is destroyed before a new one is built.
        if (captureManager != null) {
            captureManager.onDestroy();
            captureManager = null;
        }

        //Build the capturemanager
        captureManager = new CaptureManager(activity, decoratedBarcodeView);

        //Start the barcode scanner
        captureManager.onResume();
        decoratedBarcodeView.resume();


    }

    @Override
    public void onPause() {
        super.onPause();
        // A null capture manager means initBarcodeScanner never got past the permission check, so
        // there is nothing to pause.
        if (captureManager != null) {
            decoratedBarcodeView.pause();
            captureManager.onDestroy();
        }
    }

    private boolean isCameraPermissionGranted() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    @Override
    public void showInvalidQRcodeError() {
        showErrorMessage(getString(R.string.bill_error_invalid_barcode));
    }

    @Override
    public void showMessagePaymentSuccessful() {
        showSuccessMessage(getString(R.string.webview_payment_successful));
    }

    @Override
    public void showDuplicateQR() {
        showErrorMessage(getString(R.string.qr_duplicate));
    }

    @Override
    public void showConfirmDialog(PurchaseData purchaseData) {
        openConfirmDialog(purchaseData);
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentResult) {


    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {

    }

    @Override
    public void showFailedPaymentMessage() {
        showErrorMessage(getString(R.string.payment_error));
    }


    private void openConfirmDialog(PurchaseData purchaseData) {
        FragmentQrConfirm.newInstance(purchaseData, new FragmentQrConfirm.OnConfirmListener() {
            @Override
            public void onConfirmClick() {
                presenter.onPaymentConfirm(purchaseData);
            }

            @Override
            public void onCancelClick() {
                // Clearing the last code lets the same QR be scanned again after the dialog
                // closes.
                lastScannedCode="";
                decoratedBarcodeView.resume();
            }
        }).show(getChildFragmentManager(), FragmentQrConfirm.class.getCanonicalName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (captureManager != null) {
            captureManager.onDestroy();
            captureManager = null;
            decoratedBarcodeView = null;


        }

        // Detaching makes the presenter's payment callbacks skip this view if they arrive later.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }

    }

    @Override
    public void navigateToQRPayment(String agentMsisdn, String amount, String terminalId, String billNumber, PaymentManager.OnPaymentResultListener onPaymentResultListener) {
        // Starts the payment with the host activity; results come back through the listener built
        // by the presenter.
        PaymentManager.startQRPayment(activity, agentMsisdn, terminalId, amount, billNumber, onPaymentResultListener);
    }
}
