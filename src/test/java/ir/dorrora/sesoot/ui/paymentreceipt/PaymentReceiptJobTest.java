/*
 * Runs a top-up purchase through the app's UI and then checks the receipt screen it leads to.
 * buyTopUp signs a user in, launches the activity and picks a 20,000-rial top-up of the user's own
 * number; each test then pays on the PurchaseScreen by card or from the wallet and returns to the
 * app. receipt waits until the receipt is loaded, and its fields are compared with the last
 * payment the server's gateway recorded and with the last report request the app sent.
 */
package ir.dorrora.sesoot.ui.paymentreceipt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.charge.FragmentCharge;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.luckywheel.FragmentLuckyWheel;

/**
 * Job 25: after a paid top-up the app shows its receipt (the report of v1/report and the message of
 * v2/app/get/receipt/message), shares it as a picture and leads to the lucky wheel.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentReceiptJobTest extends WithStandInServer {

    /** A signed-in user buys a 20,000-rial top-up of their own number and gets to its purchase screen. */
    private static ActivityAtlantis buyTopUp() {
        // The user is set up before the activity is launched, and the charge tile is found by its
        // visible label.
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_charge));
        View charge = Hands.await(activity, FragmentCharge.class).getView();
        Hands.tap(charge.findViewById(R.id.imgSelectSelfNumber));
        // Choosing the amount is the last step here; the purchase screen that opens next is what
        // each test pays on.
        Hands.tapText(charge, "20,000 ریال");
        return activity;
    }

    /** The receipt screen once its report has loaded and its message has arrived. */
    private static View receipt(ActivityAtlantis activity) {
        View receipt = Hands.await(activity, FragmentPaymentReceipt.class).getView();
        // Waits on both the visible receipt layout and a non-empty message, so no field is read
        // before both have arrived.
        Hands.until("the receipt and its message", () -> receipt.findViewById(R.id.linearReceipt).isShown()
                && !Hands.text(receipt, R.id.tvReceiptMessage).isEmpty());
        return receipt;
    }

    private static Gateway.Payment lastPayment() {
        List<Gateway.Payment> payments = server.gateway().payments();
        // The newest recorded payment; with none recorded, get(-1) throws
        // IndexOutOfBoundsException.
        return payments.get(payments.size() - 1);
    }

    @Test
    public void theReceiptOfACardPaymentIsSharedAndLeadsToTheLuckyWheel() {
        ActivityAtlantis activity = buyTopUp();
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        purchase.returnToApp();

        View receipt = receipt(activity);
        Gateway.Payment payment = lastPayment();
        assertEquals(activity.getString(R.string.payment_receipt_title) + " " + activity.getString(R.string.payment_receipt_charge),
                Hands.text(receipt, R.id.tvReceiptTagTitle));
        assertTrue(Hands.text(receipt, R.id.tvReportDesc).contains(SignedIn.MSISDN));
        assertFalse(Hands.text(receipt, R.id.tvReportDate).isEmpty());
        assertEquals(activity.getString(R.string.report_detail_card), Hands.text(receipt, R.id.tvPaidBy));
        // The card shows masked, keeping its first six and last four digits and starring the six
        // between, so 6273534444555564 becomes 627353******5564.
        assertEquals("627353******5564", Hands.text(receipt, R.id.tvCardNumber));
        assertEquals("20,000 ریال", Hands.text(receipt, R.id.tvAmount));
        // The trace number shown must be the one the gateway recorded for this payment.
        assertEquals(payment.traceNum(), Hands.text(receipt, R.id.tvTraceNumber));
        assertTrue(Hands.text(receipt, R.id.tvReceiptMessage).startsWith("با هر خرید یک شانس گردونه می‌گیرید."));
        List<StandInServer.ReceivedRequest> reports = server.requests("v1/report");
        // The newest report request's JSON carries type 1 for this receipt.
        assertEquals("1", reports.get(reports.size() - 1).json().get("type").getAsString());

        // Share: a picture of the receipt goes to the phone's share sheet.
        Hands.tap(receipt.findViewById(R.id.btnTakeScreenshot));
        ShadowApplication phone = Shadows.shadowOf(activity.getApplication());
        // Waits for a started activity without taking it; getNextStartedActivity then takes it.
        Hands.until("the share sheet", () -> phone.peekNextStartedActivity() != null);
        Intent chooser = phone.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share intent travels inside the chooser as its EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("ir.dorrora.sesoot.fileprovider", picture.getAuthority());
        // The shared URI's last segment names a file in the 724 folder of the cache directory, and
        // the file must be non-empty, so a picture was actually written.
        assertTrue(new File(new File(activity.getCacheDir(), "724"), picture.getLastPathSegment()).length() > 0);

        Hands.tap(receipt.findViewById(R.id.btnGoToLuckyWheel));
        Hands.await(activity, FragmentLuckyWheel.class);
    }

    @Test
    public void theReceiptOfAWalletPaymentNamesTheWalletAndBackGoesHome() {
        ActivityAtlantis activity = buyTopUp();
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.payFromWallet();
        purchase.returnToApp();

        View receipt = receipt(activity);
        assertEquals(activity.getString(R.string.report_detail_wallet), Hands.text(receipt, R.id.tvPaidBy));
        // With the wallet, the field that held the masked card shows the user's phone number.
        assertEquals(SignedIn.MSISDN, Hands.text(receipt, R.id.tvCardNumber));
        assertEquals(lastPayment().traceNum(), Hands.text(receipt, R.id.tvTraceNumber));

        // Back from the receipt must land on the home page.
        activity.onBackPressed();
        Hands.await(activity, FragmentHomePage.class);
    }
}
