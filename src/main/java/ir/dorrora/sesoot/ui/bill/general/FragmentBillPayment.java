/*
 * Screen where a bill is paid either by typing a bill id and payment id or by scanning the bill's
 * barcode. On each resume it creates and attaches a presenter if none exists. It then sets
 * keyboard actions and entry animations and starts continuous camera decoding, or first shows a
 * permission dialog whose grant callback retries the scanner setup. Decoded text goes to the
 * presenter, which validates it and calls back into the error methods or navigateToBillPayment;
 * the pay button instead has the presenter read the two fields back. Pausing stops the camera, and
 * destroying the view detaches and drops the presenter.
 */
package ir.dorrora.sesoot.ui.bill.general;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import io.github.taldenor.widget.ParsiButton;
import io.github.taldenor.widget.ParsiEditText;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.ui.base.fragment.BaseFragment;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
import ir.dorrora.sesoot.utils.AnimUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class FragmentBillPayment extends BaseFragment implements BillContract.ViewContract {

    @BindView(R.id.coordinatorBill)
    CoordinatorLayout coordinatorLayout;

    @BindView(R.id.linearBill)
    LinearLayout linearParent;

    @BindView(R.id.linearBillFields)
    LinearLayout linearLayoutBillBottom;

    /**
     * used for scanning barcode in Bill Payment
     */
    @BindView(R.id.barcode_scanner)
    DecoratedBarcodeView decoratedBarcodeView;

    @BindView(R.id.etBillId)
    ParsiEditText etBillId;

    @BindView(R.id.etBillPaymentId)
    ParsiEditText etBillPaymentId;

    @BindView(R.id.btnPay)
    ParsiButton btnPay;

    /**
     * Takes no arguments, because all setup happens later in onCreateView and onResume.
     */
    public static FragmentBillPayment newInstance() {
        return new FragmentBillPayment();
    }

    /**
     * Created lazily in onResume and set to null in onDestroyView, so a view recreated later gets
     * a fresh presenter.
     */
    private PresenterBillPayment presenter;

    /**
     * Replaced on every successful scanner setup; the previous manager is destroyed first so only
     * one manager drives the barcode view.
     */
    private CaptureManager captureManager;
    private FragmentPermissionDesc permissionFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is a BaseFragment field; this layout must hold every id the binding looks up,
        // since each lookup is required and fails if the id is absent.
        rootView = inflater.inflate(R.layout.frg_general_bill_payment, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps one presenter across pause/resume cycles; it is null only on the first resume or
        // after onDestroyView.
        if (presenter == null) {
            presenter = new PresenterBillPayment();
            presenter.attachView(this);
        }

        // Views and scanner are set up again on every resume, so coming back from the background
        // restarts the camera that onPause stopped.
        setupViews();
        initBarcodeScanner();
    }

    private void setupViews() {
        // Action 5 is EditorInfo.IME_ACTION_NEXT, the same value onActionEtCardNumber checks
        // before moving focus.
        etBillId.setImeActionLabel("Next", 5);
        etBillId.setImeOptions(5); // enters payment id

        // Action 6 is EditorInfo.IME_ACTION_DONE, matched in onActionEtCardNumber to hide the
        // keyboard.
        etBillPaymentId.setImeActionLabel("Done", 6);
        etBillPaymentId.setImeOptions(6); // closes keyboard

        decoratedBarcodeView.setStatusText(""); // nullify barcode meaningless status texts

        AnimUtils.setFallDownMotion(activity, linearParent);
        AnimUtils.setFallDownMotion(activity, linearLayoutBillBottom);
    }

    @Override
    public void initBarcodeScanner() {
        // Without camera permission nothing is decoded; a grant in the dialog re-enters this
        // method, which then takes this branch.
        if (hasCameraPermission()) {
            // hook capture event
            decoratedBarcodeView.decodeContinuous(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    // Comparing with the last accepted text means holding the camera over one
                    // barcode fires only once, while scanning code A, then B, then A again fires
                    // three times.
                    if ((result != null) && (!result.getText().equals(lastBarcodeText))) {

                        // prevent showing dialog twice for same barcode input if captured in a row
                        lastBarcodeText = result.getText();

                        // The BeepManager is made on the first accepted scan and reused for later
                        // ones.
                        if (beepManager == null) {
                            beepManager = new BeepManager(activity);
                        }

                        // The presenter runs before the beep and may start payment navigation from
                        // inside this callback.
                        presenter.onNewBillScanned(result.getText());
                        beepManager.playBeepSound();
                    }
                }

                // Intermediate result points are ignored; only complete decodes are acted on.
                @Override
                public void possibleResultPoints(List<ResultPoint> resultPoints) {
                }
            });

            // initialized capture manager
            if (captureManager != null) {
                // A manager left from an earlier resume is destroyed before it is replaced.
                captureManager.onDestroy();
                captureManager = null;
            }
            // Built on the host activity and the same barcode view, then resumed at once since
            // this runs while the fragment is resumed.
            captureManager = new CaptureManager(activity, decoratedBarcodeView);
            captureManager.onResume();

            // start barcode scanner
            decoratedBarcodeView.resume();

        } else {
            // The listener handles only a grant, so after a refusal the scanner stays off and the
            // next onResume shows this dialog again.
            permissionFragment = FragmentPermissionDesc.newInstance(Manifest.permission.CAMERA, getString(R.string.permission_title_req_camera), getString(R.string.permission_desc_req_camera), new FragmentPermissionDesc.OnPermissionListener() {
                @Override
                public void onPermissionGranted(String permission) {
                    FragmentBillPayment.this.initBarcodeScanner();
                }
            });
            permissionFragment.show(activity.getSupportFragmentManager(), "permission");
        }
    }

    /**
     * Both fields are used only inside the decode callback; lastBarcodeText is never reset in this
     * class, so the same barcode stays ignored after pause and resume for as long as this fragment
     * instance lives.
     */
    private BeepManager beepManager;
    private String lastBarcodeText = "";

    private boolean hasCameraPermission() {
        return isPermissionGranted(Manifest.permission.CAMERA);
    }

    @OnTextChanged(R.id.etBillId)
    public void OnTextChangedBillId(CharSequence text) {
        // Any typing clears the error marker on this field; the payment id field below does the
        // same.
        etBillId.setError(null);
    }

    @OnTextChanged(R.id.etBillPaymentId)
    public void OnTextChangedBillPaymentId(CharSequence text) {
        etBillPaymentId.setError(null);
    }

    /**
     * Shared by both fields: true consumes the action, false lets the platform run its default
     * handling. For example, Next (5) on the bill id field moves focus to the payment id field,
     * Done (6) there hides the keyboard, and any other pair returns false.
     */
    @OnEditorAction({R.id.etBillId, R.id.etBillPaymentId})
    public boolean onActionEtCardNumber(TextView tv, int actionId) {
        // if id is bill id
        if (tv.getId() == R.id.etBillId) {

            if (actionId == 5) { // next
                etBillPaymentId.requestFocus();
                return true;
            } else {
                return false;
            }

            // if id is payment id
        } else if (tv.getId() == R.id.etBillPaymentId) {

            if (actionId == 6) { // done
                PidgetUtils.closeKeyboard(activity, etBillPaymentId);
                return true;
            } else {
                return false;
            }
            // not id of any of two edit texts
        } else {
            return false;
        }
    }

    @OnClick(R.id.btnPay)
    public void onPaymentButtonClick() {
        // Both fields' keyboards are closed before the presenter reads them back through
        // getEnteredBillId and getEnteredBillPaymentId and validates them.
        PidgetUtils.closeKeyboard(activity, etBillId);
        PidgetUtils.closeKeyboard(activity, etBillPaymentId);
        presenter.onPaymentClick();
    }

    @OnClick(R.id.etBillId)
    public void onFocusBillId() {
        // Tapping a field puts the cursor at the end of its text; onFocusPaymentId does the same
        // for the other field.
        etBillId.setSelection(etBillId.length());
    }

    @OnClick(R.id.etBillPaymentId)
    public void onFocusPaymentId() {
        etBillPaymentId.setSelection(etBillPaymentId.length());
    }

    /**
     * navigate to bill payment module which a payment result listener is set
     *
     * @param billId    id of bill
     * @param paymentId id of payment for bill
     * @param listener  callback to be called after completing bill-payment
     */
    @Override
    public void navigateToBillPayment(String billId, String paymentId, PaymentManager.OnPaymentResultListener listener) {
        PaymentManager.startBillPayment(activity, billId, paymentId, listener);
    }

    @Override
    public void navigateToSocialServiceBillPayment(String billId, String paymentId, PaymentManager.OnPaymentResultListener listener) {
    }

    @Override
    public void setBillId(String billId) {
        // setText fires OnTextChangedBillId, which clears any error on the field; the cursor is
        // then moved to the end.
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
        // Reports the message through the base class, then focuses the field with the cursor at
        // its end so the value can be corrected.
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
        // Returns the raw text, possibly empty; the presenter's BillUtils checks decide whether it
        // is valid.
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
    public void showLoading() {
        // Uses the default progress message string.
        super.showLoading(getString(R.string.progress_default));
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void showSuccessfulPaymentReceipt(HashMap<Serializable, Serializable> paymentData) {
        // The map comes from the presenter's success callback and is passed on unchanged to the
        // base class.
        showPaymentReceipt(paymentData);
    }

    @Override
    public void showFailedPaymentMessage() {
        super.showFailedPaymentErrorMessage();
    }

    @Override
    public void showPaymentSecurityCompromisedMessage() {
        super.showPaymentSecurityCompromised();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs only when a scanner was set up; captureManager stays non-null, so the next
        // initBarcodeScanner calls onDestroy on it once more before replacing it.
        if (captureManager != null) {
            decoratedBarcodeView.pause();
            captureManager.onDestroy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detached first so payment callbacks that arrive later see a null view in the presenter
        // and do nothing.
        presenter.detachView();

        // kill barcode capture
        if (captureManager != null) {
            // The manager and the barcode view reference are dropped only when a scanner was set
            // up.
            captureManager.onDestroy();
            captureManager = null;
            decoratedBarcodeView = null;
        }

        // Dropping the presenter makes the next onResume build and attach a new one.
        presenter = null;
    }

}
