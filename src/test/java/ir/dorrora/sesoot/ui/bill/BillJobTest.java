/*
 * Drives the three bill-paying flows from the home grid through the shared purchase screen to the
 * receipt. Each test first feeds the screen one input it must refuse and checks the error text.
 * Static helpers carry the common path: type fills a field directly, payWithCard completes the
 * purchase screen, and assertReceipt matches the receipt's trace number with the last payment the
 * server's gateway recorded. Each test then reads that payment's merchant id, parameters and
 * amount.
 */
package ir.dorrora.sesoot.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.List;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.bill.service.FragmentServiceBillPayment;
import ir.dorrora.sesoot.ui.bill.simbalance.FragmentSimBalance;
import ir.dorrora.sesoot.ui.bill.socialservice.FragmentSocialServiceBill;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Jobs 20, 21 and 22: a bill paid by its ids (typed, or read from its barcode), the phone bill
 * asked for and paid, and a social-security bill, each from the home grid to the receipt, with a
 * mistake the screen refuses first.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BillJobTest extends WithStandInServer {

    /**
     * Sets the text straight into the EditText with the given id in the fragment's view; no key
     * events are sent.
     */
    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    static Gateway.Payment lastPayment(StandInServer server) {
        List<Gateway.Payment> payments = server.gateway().payments();
        // Newest recorded payment; throws if the gateway has recorded none.
        return payments.get(payments.size() - 1);
    }

    /** Pays on the purchase screen with the Tejarat card and its PIN2 and comes back to the app. */
    static void payWithCard() {
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333");
        // The screen does not always ask for CVV2 and expiry; they are typed only when it does.
        if (purchase.asksCvv2AndExpiry()) {
            purchase.typeCvv2AndExpiry("654", "07", "10");
        }
        purchase.pay();
        // Checked before leaving, so a failed purchase stops the test here rather than at the
        // receipt.
        assertEquals("تراکنش موفق", purchase.resultStatus());
        purchase.returnToApp();
    }

    /** The receipt the app opens after a payment, with the gateway's trace number. */
    static void assertReceipt(ActivityAtlantis activity, StandInServer server) {
        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
        // The receipt fragment exists before its content shows, so the trace number is read only
        // once the receipt layout is shown.
        Hands.until("the receipt", () -> receipt.getView().findViewById(R.id.linearReceipt).isShown());
        assertEquals(lastPayment(server).traceNum(), Hands.text(receipt.getView(), R.id.tvTraceNumber));
    }

    @Test
    public void aBillPaidByItsTypedIds() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_generalbill));
        FragmentServiceBillPayment bill = Hands.await(activity, FragmentServiceBillPayment.class);

        // A slip: the bill id's last digit mistyped.
        type(bill, R.id.etBillId, "1234567890126");
        type(bill, R.id.etBillPaymentId, "12540576");
        Hands.tap(bill.getView().findViewById(R.id.btnPay));
        Hands.awaitText(activity, activity.getString(R.string.bill_error_invalid_billid));
        // The refused bill id keeps the user on the bill screen.
        assertTrue(bill.isVisible());

        type(bill, R.id.etBillId, "1234567890125");
        Hands.tap(bill.getView().findViewById(R.id.btnPay));
        payWithCard();

        assertReceipt(activity, server);
        Gateway.Payment payment = lastPayment(server);
        assertEquals("304", payment.merchantId());
        // The parameters are 40, the bill id and the payment id, joined by |.
        assertEquals("40|1234567890125|12540576", payment.paymentParams());
        assertEquals(125000, payment.amount());
    }

    @Test
    public void aBillPaidFromItsBarcode() throws Exception {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_generalbill));
        // Camera permission is granted before the bill screen is awaited, so the scanner view can
        // run.
        Hands.allowCamera(activity);
        FragmentServiceBillPayment bill = Hands.await(activity, FragmentServiceBillPayment.class);
        DecoratedBarcodeView camera = bill.getView().findViewById(R.id.barcode_scanner);

        // A barcode whose payment id does not check against its bill id.
        Hands.scan(camera, "0007700123450" + "0000" + "004803129");
        Hands.awaitText(activity, activity.getString(R.string.bill_error_invalid_barcode));

        Hands.scan(camera, "0007700123450" + "0000" + "004803128");
        payWithCard();

        assertReceipt(activity, server);
        Gateway.Payment payment = lastPayment(server);
        // The payment id's leading zeros are dropped in the parameters: 004803128 becomes 4803128.
        assertEquals("40|0007700123450|4803128", payment.paymentParams());
        assertEquals(48000, payment.amount());
    }

    @Test
    public void thePhoneBillAskedForAndPaid() {
        // Cleared so the balance request count below counts only this test's requests.
        server.clearRequests();
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_simbalance));
        FragmentSimBalance sim = Hands.await(activity, FragmentSimBalance.class);

        // A number one digit short.
        type(sim, R.id.editTextPhoneNumber, "0912123456");
        Hands.tap(sim.getView().findViewById(R.id.btnGetBalance));
        Hands.awaitText(activity, activity.getString(R.string.auth_err_msisdn_invalid));

        // Fills in the user's own number before the balance is asked for again.
        Hands.tap(sim.getView().findViewById(R.id.imgSelectSelfNumber));
        Hands.tap(sim.getView().findViewById(R.id.btnGetBalance));
        Hands.until("the bill's terms", () -> Hands.text(sim.getView(), R.id.tvMidTermAmount).contains("125"));
        assertTrue(Hands.text(sim.getView(), R.id.tvEndTermAmount).contains("348"));
        // One balance request: the refused number never reached the server.
        assertEquals(1, server.requests("v1/charge/balance").size());

        Hands.tap(sim.getView().findViewById(R.id.btnPayMidTerm));
        payWithCard();

        assertReceipt(activity, server);
        Gateway.Payment payment = lastPayment(server);
        assertEquals("304", payment.merchantId());
        // Only the prefix of the parameters is checked.
        assertTrue(payment.paymentParams().startsWith("40|912123456"));
        assertEquals(125000, payment.amount());
    }

    @Test
    public void aSecondNumberWithNothingDueMidTermDoesNotPayTheFirstsBill() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_simbalance));
        FragmentSimBalance sim = Hands.await(activity, FragmentSimBalance.class);
        type(sim, R.id.editTextPhoneNumber, "09121234567");
        Hands.tap(sim.getView().findViewById(R.id.btnGetBalance));
        Hands.until("the first number's terms", () -> Hands.text(sim.getView(), R.id.tvMidTermAmount).contains("125"));

        // 09351112233 owes nothing mid-term, so its answer has no mid-term ids.
        type(sim, R.id.editTextPhoneNumber, "09351112233");
        Hands.tap(sim.getView().findViewById(R.id.btnGetBalance));
        // Waits on the end-term amount, since the second number has no mid-term amount to wait
        // for.
        Hands.until("the second number's terms", () -> Hands.text(sim.getView(), R.id.tvEndTermAmount).contains("96"));
        Hands.tap(sim.getView().findViewById(R.id.btnPayMidTerm));
        // The first number's mid-term ids must not be reused, so paying mid-term for the second
        // number shows the empty-bill error.
        Hands.awaitText(activity, activity.getString(R.string.simbalance_err_billdata_empty));
    }

    @Test
    public void aSocialSecurityBillPaid() {
        ActivityAtlantis activity = Hands.startAtHome();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_socialservice));
        FragmentSocialServiceBill social = Hands.await(activity, FragmentSocialServiceBill.class);

        // An amount that is not the bill's.
        type(social, R.id.etBillIdSocialService, "123456789028");
        type(social, R.id.etAmountSocialService, "1850001");
        Hands.tap(social.getView().findViewById(R.id.btnPay));
        // The amount 1850001 does not match the bill and is refused; 1850000 is accepted below.
        Hands.awaitText(activity, activity.getString(R.string.social_service_err_mismatch));

        type(social, R.id.etAmountSocialService, "1850000");
        Hands.tap(social.getView().findViewById(R.id.btnPay));
        payWithCard();

        assertReceipt(activity, server);
        Gateway.Payment payment = lastPayment(server);
        assertEquals("307", payment.merchantId());
        // Social-security parameters are 71, the bill id and the amount, joined by |, under
        // merchant 307.
        assertEquals("71|123456789028|1850000", payment.paymentParams());
        assertEquals(1850000, payment.amount());
    }
}
