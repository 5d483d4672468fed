package ir.dorrora.mobilepayment;

import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import ir.dorrora.mobilepayment.binder.activity.PurchaseActivity;
import ir.dorrora.mobilepayment.binder.dialog.MessageDialog;
import ir.dorrora.mobilepayment.binder.dialog.ResultDialog;
import ir.dorrora.mobilepayment.binder.dialog.WalletDialog;
import ir.dorrora.sesoot.host.PaymentProcess;

/**
 * The payment module's purchase screen as the user sees and works it: the wallet choice, the card
 * form (card number, PIN2, CVV2 and expiry), the pay and cancel buttons, and the result dialog
 * whose button returns to the app. Open it after the app has asked for a payment.
 */
public final class PurchaseScreen {

    public final PurchaseActivity activity;

    private PurchaseScreen(PurchaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Brings up the purchase screen the module started (see PaymentProcess) and waits until it
     * offers the wallet or shows the card form.
     */
    public static PurchaseScreen open() {
        PurchaseScreen screen = new PurchaseScreen(PaymentProcess.open());
        PaymentProcess.runUntil(() -> screen.offersWallet() || screen.showsForm(),
                "the purchase screen to show the wallet choice or the card form");
        return screen;
    }

    public boolean offersWallet() {
        return shown(WalletDialog.class) != null;
    }

    public boolean showsForm() {
        return activity.findViewById(R.id.linearPaymentPage).getVisibility() == View.VISIBLE;
    }

    /** The wallet balance the wallet choice shows. */
    public String walletBalance() {
        return text(shown(WalletDialog.class).getView(), R.id.tvWalletBalance);
    }

    /** Pays from the wallet and waits for the result. */
    public void payFromWallet() {
        click(shown(WalletDialog.class).getView(), R.id.zz_btn_pay_with_wallet);
        awaitOutcome();
    }

    /** Chooses to pay by card on the wallet choice (if offered) and waits for the card form. */
    public void chooseCard() {
        if (offersWallet()) {
            click(shown(WalletDialog.class).getView(), R.id.zz_btn_pay_with_card);
        }
        PaymentProcess.runUntil(this::showsForm, "the card form");
    }

    /** The card field's text: a saved default card shows masked. */
    public String cardField() {
        return text(activity.getWindow().getDecorView(), R.id.card_number_field);
    }

    public String amount() {
        return text(activity.getWindow().getDecorView(), R.id.tvAmount);
    }

    /** Clears the card field with its clear icon and types a card number. */
    public PurchaseScreen typeCard(String number) {
        EditText field = activity.findViewById(R.id.card_number_field);
        if (field.getText().length() > 0) {
            tap(field, field.getWidth() - field.getPaddingRight() - 1);
        }
        field.setText(number);
        PaymentProcess.runUntil(() -> true, "the card field");
        return this;
    }

    public PurchaseScreen typePin2(String pin2) {
        ((EditText) activity.findViewById(R.id.password_field)).setText(pin2);
        return this;
    }

    /** Whether the form asks for CVV2 and expiry (a full-card payment). */
    public boolean asksCvv2AndExpiry() {
        return activity.findViewById(R.id.cvv2_container).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.expiration_date_container).getVisibility() == View.VISIBLE;
    }

    /** Types CVV2 and the expiry as the card shows it (year and month, two digits each). */
    public PurchaseScreen typeCvv2AndExpiry(String cvv2, String year, String month) {
        ((EditText) activity.findViewById(R.id.cvv2_field)).setText(cvv2);
        ((EditText) activity.findViewById(R.id.expiration_date_year_field)).setText(year);
        ((EditText) activity.findViewById(R.id.expiration_date_month_field)).setText(month);
        return this;
    }

    /** Taps pay and waits for the result dialog or an alert. */
    public void pay() {
        click(activity.getWindow().getDecorView(), R.id.send_card_data_button);
        awaitOutcome();
    }

    /** Taps pay on a form the module finds wrong; returns the error the field shows. */
    public CharSequence payWithFormError(int fieldId) {
        click(activity.getWindow().getDecorView(), R.id.send_card_data_button);
        PaymentProcess.runUntil(() -> true, "the form check");
        return ((TextView) activity.findViewById(fieldId)).getError();
    }

    /** The result dialog's text (null while none is shown). */
    public String resultText() {
        DialogFragment result = shown(ResultDialog.class);
        return result == null ? null : text(result.getView(), R.id.body_txt);
    }

    public String resultStatus() {
        return text(shown(ResultDialog.class).getView(), R.id.transaction_status);
    }

    /** The alert's text (null while none is shown). */
    public String alertText() {
        DialogFragment alert = shown(MessageDialog.class);
        return alert == null ? null : text(alert.getView(), R.id.tvDesc);
    }

    /** Taps the result dialog's return button; the screen closes and the app comes back. */
    public void returnToApp() {
        DialogFragment result = shown(ResultDialog.class);
        assertNotNull("no result dialog", result);
        click(result.getView(), R.id.dialog_return_merchat_app_button);
        PaymentProcess.close();
    }

    /** Taps cancel; the screen closes and the app comes back. */
    public void cancel() {
        click(activity.getWindow().getDecorView(), R.id.cancel_payment_button);
        PaymentProcess.close();
    }

    private void awaitOutcome() {
        PaymentProcess.runUntil(() -> shown(ResultDialog.class) != null || shown(MessageDialog.class) != null,
                "the payment's result");
    }

    private DialogFragment shown(Class<? extends DialogFragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getCanonicalName());
        return fragment != null && fragment.isAdded() && fragment.getView() != null ? (DialogFragment) fragment : null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }
}
