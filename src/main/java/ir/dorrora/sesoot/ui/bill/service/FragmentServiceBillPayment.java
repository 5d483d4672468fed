/*
 * Runs a bill-payment screen where a bill id and payment id are either typed into two fields or
 * read by a continuously decoding camera barcode view, and sends both routes to
 * PresenterServiceBillPayment. onResume creates and attaches the presenter once, then sets up the
 * fields and restarts the scanner each time. The presenter calls back through the ViewContract
 * methods to fill fields, show errors and loading, and hand validated ids to PaymentManager.
 * Scanner state lives in captureManager and the last accepted decode in scannedBarcode; onPause
 * stops the scanner and onDestroyView releases it and detaches the presenter.
 */
package ir.dorrora.sesoot.ui.bill.service;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;
import butterknife.OnTextChanged;

import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import io.github.taldenor.utils.PidgetUtils;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.atlantis.PresenterAtlantis;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FragmentServiceBillPayment extends BaseFragment implements ServiceBillPaymentContract.ViewContract {

    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;

    @BindView(R.id.linearBill)
    LinearLayout linearParent;

    @BindView(R.id.etBillId)
    ParsiEditText etBillId;

    @BindView(R.id.etBillPaymentId)
    ParsiEditText etBillPaymentId;

    private PresenterServiceBillPayment presenter;
    private CaptureManager captureManager;
    /**
     * Text of the last barcode passed to the presenter; repeated decodes of the same text are
     * dropped, so holding the camera on one bill does not submit it again. It is never reset, so
     * rescanning that same code later in this fragment's life does nothing.
     */
    private String scannedBarcode = "";
    /**
     * Created on the first accepted scan, not up front.
     */
    private BeepManager beepManager;


    /**
     * No arguments are set, so the presenter's input params come from elsewhere through
     * getInputParams.
     */
    public static FragmentServiceBillPayment newInstance() {
        FragmentServiceBillPayment fr = new FragmentServiceBillPayment();

        return fr;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frg_general_bill_payment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter is built only when missing, so on later resumes the same one is kept;
        // attachView prefills etBillId and etBillPaymentId from input params, so those fields must
        // already be bound here.
        if (presenter == null) {
            presenter = new PresenterServiceBillPayment();
            presenter.attachView(this);
        }

        // Runs on every resume, because onPause stops the scanner and it must be started again.
        setupViews();

        initBarcodeScanner();
    }

    private void setupViews() {
        PresenterAtlantis.getInstance().updatePageTitle(getString(R.string.bill_page_title));

        // Next on the bill id field moves focus to the payment id field and Done on that field
        // closes the keyboard, both handled in onActionEtCardNumber.
        etBillId.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT);
        etBillId.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        etBillPaymentId.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE);
        etBillPaymentId.setImeOptions(EditorInfo.IME_ACTION_DONE);

        decoratedBarcodeView.setStatusText("");

    }

    /**
     * With camera permission it starts continuous decoding and a fresh CaptureManager; without it,
     * it shows a permission dialog whose grant callback re-enters this method, so a denial leaves
     * the scanner off until the next resume asks again.
     */
    @Override
    public void initBarcodeScanner() {

        if (hasCameraPermission()) {
            decoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    // A null result or the same text as the previous accepted scan is ignored.
                    if (result == null || result.getText().equals(scannedBarcode)) {
                        // Prevent duplicate scans
                        // Or null result retrieved
                        return;
                    }

                    scannedBarcode = result.getText();

                    if (beepManager == null)
                        beepManager = new BeepManager(activity);

                    // The presenter extracts and checks the ids and may start payment; the beep
                    // plays after that call returns.
                    presenter.onNewBillScanned(result.getText());
                    beepManager.playBeepSound();

                }

                @Override
                public void possibleResultPoints(List<ResultPoint> resultPoints) {

                }
            });

            // onPause destroys the manager but keeps the reference, so a manager from an earlier
            // resume is destroyed here and replaced, leaving one manager on the view.
            if (captureManager != null) {
                captureManager.onDestroy();
                captureManager = null;
            }
            captureManager = new CaptureManager(activity, decoratedBarcodeView);
            captureManager.onResume();
            decoratedBarcodeView.resume();
        } else {
            FragmentPermissionDesc.newInstance(Manifest.permission.CAMERA, getString(R.string.permission_title_req_camera),
                    getString(R.string.permission_desc_req_camera), new FragmentPermissionDesc.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted(String permission) {
                            initBarcodeScanner();
                        }
                    }).show(activity.getSupportFragmentManager(), "permission");
        }
    }

    private boolean hasCameraPermission() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    /**
     * Any inline error on the field disappears as soon as its text changes.
     */
    @OnTextChanged(R.id.etBillId)
    void OnTextChangedBillId(CharSequence charSequence) {
        etBillId.setError(null);
    }

    @OnTextChanged(R.id.etBillPaymentId)
    void OnTextChangedBillPaymentId(CharSequence charSequence) {
        etBillPaymentId.setError(null);
    }

    /**
     * Shared by both fields and told apart by view id; it returns true only for Next on the bill
     * id field or Done on the payment id field, and any other action returns false and is left to
     * the default handling.
     */
    @OnEditorAction({R.id.etBillId, R.id.etBillPaymentId})
    boolean onActionEtCardNumber(TextView v, int actionId) {

        if (v.getId() == R.id.etBillId) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                etBillPaymentId.requestFocus();
                return true;
            }
        } else if (v.getId() == R.id.etBillPaymentId) {
            if (actionId == EditorInfo.IME_ACTION_DONE) // button ok
            {
                PidgetUtils.closeKeyboard(activity, etBillPaymentId);
                return true;
            }
        }
        return false;

    }

    /**
     * Both keyboards are closed first, then the presenter reads the current text of both fields
     * and validates it.
     */
    @OnClick(R.id.btnPay)
    void onPaymentButtonClick() {

        // anyway, close keyboard as soon as user clicks on the pay button
        PidgetUtils.closeKeyboard(activity, etBillId);
        PidgetUtils.closeKeyboard(activity, etBillPaymentId);

        presenter.onPaymentClick();
    }


    /**
     * A tap puts the cursor at the end of the existing text.
     */
    @OnClick(R.id.etBillId)
    void onFocusBillId() {
        etBillId.setSelection(etBillId.length());
    }

    @OnClick(R.id.etBillPaymentId)
    void onFocusPaymentId() {
        etBillPaymentId.setSelection(etBillPaymentId.length());
    }


    /******************************ViewContract********************************************************/

    @Override
    public void setBillId(String billId) {
        // The cursor is moved to the end after the text is replaced so further typing appends.
        etBillId.setText(billId);
        etBillId.setSelection(etBillId.length());
    }

    @Override
    public void setPaymentId(String paymentId) {
        etBillPaymentId.setText(paymentId);
        etBillPaymentId.setSelection(etBillPaymentId.length());
    }

    @Override
    public void showErrorOnBillId() {
        // Shows the message, then focuses the field with the cursor at its end so the user can
        // correct it.
        showErrorMessage(getString(R.string.bill_error_invalid_billid));
        etBillId.requestFocus();
        etBillId.setSelection(etBillId.length());
    }

    @Override
    public void showErrorOnBillPaymentId() {
        showError(getString(R.string.bill_error_invalid_billpaymentid));
        etBillPaymentId.requestFocus();
        etBillPaymentId.setSelection(etBillPaymentId.length());
    }

    @Override
    public String getEnteredBillId() {
        // Returns the raw text with no trimming; all validation happens in the presenter.
        return etBillId.getText().toString();
    }

    @Override
    public String getEnteredBillPaymentId() {
        return etBillPaymentId.getText().toString();
    }

    @Override
    public void showInvalidBarcodeError() {
        showErrorMessage(getString(R.string.bill_error_invalid_barcode));
    }

    @Override
    public void navigateToBillPayment(String billId, String billPaymentId, PaymentManager.OnPaymentResultListener onPaymentResultListener) {
        // The listener comes from the presenter and reports success, failure or a
        // compromised-security result back through this view.
        PaymentManager.startBillPayment(activity, billId, billPaymentId, onPaymentResultListener);
    }

    @Override
    public void navigateToSocialServiceBillPayment(String billId, String billPaymentId, PaymentManager.OnPaymentResultListener onPaymentResultListener) {
        // Social service bills are not paid from this fragment.
    }

    @Override
    public void showLoading() {
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> data) {
        showPaymentReceipt(data);
    }

    @Override
    public void showFailedPaymentMessage() {
        showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        showPaymentSecurityCompromised();
    }

    /**
     * The manager is destroyed but not nulled; initBarcodeScanner replaces it on the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (captureManager != null) {
            decoratedBarcodeView.pause();
            captureManager.onDestroy();
        }
    }

    /**
     * After the presenter is detached, payment callbacks still in flight see a null view and do
     * nothing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (captureManager != null) {
            captureManager.onDestroy();
            captureManager = null;
            decoratedBarcodeView = null;
        }


        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }
}
