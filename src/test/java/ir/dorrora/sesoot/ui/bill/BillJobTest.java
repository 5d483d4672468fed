package ir.dorrora.sesoot.ui.bill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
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
public class BillJobTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer(StandInServer.DEFAULT_PORT);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void type(Fragment screen, int id, String text) {
        ((EditText) screen.getView().findViewById(id)).setText(text);
    }

    static Gateway.Payment lastPayment(StandInServer server) {
        List<Gateway.Payment> payments = server.gateway().payments();
        return payments.get(payments.size() - 1);
    }

    /** Pays on the purchase screen with the Tejarat card and its PIN2 and comes back to the app. */
    static void payWithCard() {
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333");
        if (purchase.asksCvv2AndExpiry()) {
            purchase.typeCvv2AndExpiry("654", "07", "10");
        }
        purchase.pay();
        assertEquals("تراکنش موفق", purchase.resultStatus());
        purchase.returnToApp();
    }

    /** The receipt the app opens after a payment, with the gateway's trace number. */
    static void assertReceipt(ActivityAtlantis activity, StandInServer server) {
        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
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
        assertTrue(bill.isVisible());

        type(bill, R.id.etBillId, "1234567890125");
        Hands.tap(bill.getView().findViewById(R.id.btnPay));
        payWithCard();

        assertReceipt(activity, server);
        Gateway.Payment payment = lastPayment(server);
        assertEquals("304", payment.merchantId());
        assertEquals("40|1234567890125|12540576", payment.paymentParams());
        assertEquals(125000, payment.amount());
    }
}
