/*
 * Drives a payment from the app's side in each test: a known user is signed in, the home activity
 * is launched, PaymentManager is asked for a payment with a Result as listener, and PurchaseScreen
 * then works the module's screen. Each test checks what the screen showed and what the listener
 * heard. Where the gateway's payment list is read before paying, the test compares it after, so a
 * declined or abandoned payment must leave the count unchanged. Result keeps only the last
 * callback, and its outcome stays null until one arrives.
 */
package ir.dorrora.mobilepayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;

/**
 * Job 27 from the caller's side: the app asks PaymentManager for a payment, the bound payment
 * service opens the purchase screen, the user pays (card and PIN2, full card, wallet) or cancels,
 * and the result comes back to the app's listener.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentJobTest extends WithStandInServer {

    /** What the app's listener heard, and on which thread. */
    static final class Result implements PaymentManager.OnPaymentResultListener {
        /**
         * Null until a callback runs, which lets a test assert that nothing has been reported yet.
         */
        String outcome;
        HashMap<String, String> values;
        boolean onMainThread;

        @Override
        public void onPaymentSuccessful(HashMap<String, String> paymentResult) {
            heard("success", paymentResult);
        }

        @Override
        public void onPaymentFailed(HashMap<String, String> paymentResult) {
            heard("failed", paymentResult);
        }

        @Override
        public void onPaymentSecurityCompromised() {
            // This callback carries no map, so values is set to null.
            heard("compromised", null);
        }

        private void heard(String what, HashMap<String, String> result) {
            outcome = what;
            values = result;
            // Compares the calling thread's looper with the main one; aGoodCardAndPin2Pay requires
            // the success callback to arrive on the main thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }
    }

    /** A signed-in user at home asks for a 20,000-rial MCI top-up of their own number. */
    private static Result startTopUp() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        Result result = new Result();
        // Payer and receiver are both the signed-in user's own number.
        PaymentManager.startChargePayment(activity, "1", "2", SignedIn.MSISDN, SignedIn.MSISDN, result);
        return result;
    }

    @Test
    public void aGoodCardAndPin2Pay() {
        Result result = startTopUp();
        // The count is read before paying so the test measures only its own payment, whatever
        // earlier tests left on the gateway.
        int paid = server.gateway().payments().size();
        PurchaseScreen screen = PurchaseScreen.open();
        assertTrue(screen.offersWallet());
        screen.chooseCard();
        assertEquals("20,000 ریال", screen.amount());
        screen.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", screen.resultStatus());
        // The receipt's date keeps its day and year apart: month, day, year, then the time.
        assertTrue(screen.resultText(), screen.resultText().matches("(?s).*زمان تراکنش: \\S+ \\d{1,2} \\d{4} .*"));
        // The listener is only checked after returnToApp has closed the purchase screen.
        screen.returnToApp();

        assertEquals("success", result.outcome);
        assertTrue(result.onMainThread);
        List<Gateway.Payment> payments = server.gateway().payments();
        assertEquals(paid + 1, payments.size());
        // The newest entry in the gateway's list is taken as this test's payment.
        Gateway.Payment payment = payments.get(payments.size() - 1);
        assertEquals("0", result.values.get("result_code"));
        // The references the app hears must match the gateway's record: trace number as
        // user_ref_num, reference number as merchant_ref_num.
        assertEquals(payment.traceNum(), result.values.get("user_ref_num"));
        assertEquals(payment.refNum(), result.values.get("merchant_ref_num"));
        // The gateway keeps the card masked, with the first six and last four digits shown.
        assertEquals("627353******5564", payment.source());
        assertEquals("302", payment.merchantId());
        assertEquals(20000, payment.amount());
    }

    @Test
    public void aWrongPin2IsDeclinedWithTheGatewaysMessage() {
        Result result = startTopUp();
        int paid = server.gateway().payments().size();
        PurchaseScreen screen = PurchaseScreen.open();
        screen.chooseCard();
        screen.typeCard("6273534444555564").typePin2("99999").pay();
        assertEquals("رمز دوم نادرست است", screen.resultText());
        assertEquals("تراکنش ناموفق", screen.resultStatus());
        screen.returnToApp();

        assertEquals("failed", result.outcome);
        assertEquals("55", result.values.get("result_code"));
        assertEquals("رمز دوم نادرست است", result.values.get("result_message"));
        // A declined payment adds nothing to the gateway's list.
        assertEquals(paid, server.gateway().payments().size());
    }

    @Test
    public void aShortPin2IsCaughtOnTheForm() {
        Result result = startTopUp();
        int paid = server.gateway().payments().size();
        PurchaseScreen screen = PurchaseScreen.open();
        screen.chooseCard();
        screen.typePin2("123");
        // The form check rejects a three-digit PIN2 before anything is sent, so no result dialog
        // is shown and no callback has been made.
        assertEquals(screen.activity.getString(R.string.zz_sep_err_psw),
                String.valueOf(screen.payWithFormError(R.id.password_field)));
        assertNull(screen.resultText());
        assertNull(result.outcome);
        // Cancelling after a form error still reports result code 23003 and leaves the gateway's
        // list unchanged.
        screen.cancel();
        assertEquals("23003", result.values.get("result_code"));
        assertEquals(paid, server.gateway().payments().size());
    }

    @Test
    public void cancelComesBackCancelled() {
        Result result = startTopUp();
        PurchaseScreen screen = PurchaseScreen.open();
        screen.chooseCard();
        screen.cancel();

        assertEquals("failed", result.outcome);
        assertEquals("23003", result.values.get("result_code"));
        // With no transaction made, the user reference comes back as "NA".
        assertEquals("NA", result.values.get("user_ref_num"));
    }

    @Test
    public void theWalletPaysFromItsBalance() {
        Result result = startTopUp();
        long before = server.gateway().walletBalance(SignedIn.MSISDN);
        PurchaseScreen screen = PurchaseScreen.open();
        // Formats the balance with comma grouping in the US locale, as the screen shows it; a
        // balance of 150000 becomes "150,000 ریال".
        assertEquals(String.format(java.util.Locale.US, "%,d ریال", before), screen.walletBalance());
        screen.payFromWallet();
        assertTrue(screen.resultText().contains(SignedIn.MSISDN));
        screen.returnToApp();

        assertEquals("success", result.outcome);
        // The wallet is debited by exactly the 20,000-rial top-up.
        assertEquals(before - 20000, server.gateway().walletBalance(SignedIn.MSISDN));
        Gateway.Payment payment = server.gateway().payments().get(server.gateway().payments().size() - 1);
        assertEquals("wallet", payment.method());
        assertEquals(payment.refNum(), result.values.get("merchant_ref_num"));
    }

    @Test
    public void aLargeAmountAsksForTheFullCard() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        Result result = new Result();
        // A yearly MCI package: 3,500,000 rials, above what PIN2 alone may pay.
        PaymentManager.startInternetPaymentMCI(activity, "104", SignedIn.MSISDN, SignedIn.MSISDN, result);
        PurchaseScreen screen = PurchaseScreen.open();
        screen.chooseCard();
        // Both the CVV2 and the expiry fields must be visible for this amount.
        assertTrue(screen.asksCvv2AndExpiry());
        // typeCvv2AndExpiry takes the year before the month, so "07" is the year and "10" the
        // month.
        screen.typeCard("6273534444555564").typePin2("33333").typeCvv2AndExpiry("654", "07", "10").pay();
        screen.returnToApp();

        assertEquals("success", result.outcome);
        Gateway.Payment payment = server.gateway().payments().get(server.gateway().payments().size() - 1);
        // The amount is recorded in rials, as the screen's amounts are.
        assertEquals(3500000, payment.amount());
        assertEquals("311", payment.merchantId());
    }
}
