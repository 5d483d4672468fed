/*
 * Runs top-up purchases from the home grid. openTopUp signs in a known user, launches the app,
 * opens the top-up screen and waits for its packages. Each test then picks a number, taps a
 * package's price and completes the purchase screen. Results come from the server's gateway:
 * assertReceipt matches the receipt's trace number with the last recorded payment. The tests also
 * check that payment's merchant id, parameters, amount or source, or that nothing followed a
 * refusal.
 */
package ir.dorrora.sesoot.ui.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.host.PhoneContacts;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Job 18: top-up from the home grid for the user's own number, a typed number and a contact, each
 * of another operator, paid on the purchase screen; a wrong number is refused.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ChargeJobTest extends WithStandInServer {

    /** A signed-in user opens the top-up screen from home; its packages are listed. */
    private static ActivityAtlantis openTopUp() {
        // Seeded before launch so the app opens already signed in.
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_charge));
        FragmentCharge charge = Hands.await(activity, FragmentCharge.class);
        RecyclerView packages = charge.getView().findViewById(R.id.recyclerViewPackages);
        // A bound package row means the list is ready for tapText to find prices.
        Hands.until("the top-up packages", () -> packages.getChildCount() > 0);
        return activity;
    }

    private static FragmentCharge charge(ActivityAtlantis activity) {
        // Looked up afresh on each call, so callers get the top-up fragment shown at that moment.
        return Hands.shown(activity, FragmentCharge.class);
    }

    private static String phoneNumber(ActivityAtlantis activity) {
        return ((EditText) charge(activity).getView().findViewById(R.id.editTextPhoneNumber)).getText().toString();
    }

    private static Gateway.Payment lastPayment() {
        List<Gateway.Payment> payments = server.gateway().payments();
        // Newest recorded payment; throws if there is none.
        return payments.get(payments.size() - 1);
    }

    /** After a paid top-up the app shows the receipt of a top-up. */
    private static void assertReceipt(ActivityAtlantis activity) {
        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
        Hands.until("the receipt", () -> receipt.getView().findViewById(R.id.linearReceipt).isShown());
        assertEquals(lastPayment().traceNum(), Hands.text(receipt.getView(), R.id.tvTraceNumber));
    }

    @Test
    public void topUpOfTheUsersOwnNumber() {
        ActivityAtlantis activity = openTopUp();
        Hands.tap(charge(activity).getView().findViewById(R.id.imgSelectSelfNumber));
        // Tapping the self-number icon fills in the signed-in user's number.
        assertEquals(SignedIn.MSISDN, phoneNumber(activity));
        // Tapping a package's price starts the purchase.
        Hands.tapText(charge(activity).getView(), "20,000 ریال");

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        purchase.returnToApp();

        assertReceipt(activity);
        Gateway.Payment payment = lastPayment();
        assertEquals("302", payment.merchantId());
        // The parameters are 30, two codes and the phone number, joined by |.
        assertEquals("30|1|2|" + SignedIn.MSISDN, payment.paymentParams());
        assertEquals(20000, payment.amount());
    }

    @Test
    public void topUpOfATypedNumberOfAnotherOperator() {
        ActivityAtlantis activity = openTopUp();
        ((EditText) charge(activity).getView().findViewById(R.id.editTextPhoneNumber)).setText("09351112233");
        // The number is Irancell's: its packages, with the wow top-ups, are listed now.
        Hands.tapText(charge(activity).getView(), "100,000 ریال");

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        // The user's saved default card is filled in; only its PIN2 is typed.
        assertEquals("6037-99**-****-7893", purchase.cardField());
        purchase.typePin2("12345").pay();
        purchase.returnToApp();

        assertReceipt(activity);
        Gateway.Payment payment = lastPayment();
        assertEquals("301", payment.merchantId());
        assertEquals("30|2|4|09351112233", payment.paymentParams());
        // The payment source is the default card's masked number without dashes.
        assertEquals("603799******7893", payment.source());
    }

    @Test
    public void topUpOfAContactPaidFromTheWallet() {
        ActivityAtlantis activity = openTopUp();
        Hands.tap(charge(activity).getView().findViewById(R.id.imgSelectNumber));
        PhoneContacts.pick(activity, "سارا رایتل");
        // The app's message names the picked contact.
        Hands.awaitText(activity, activity.getString(R.string.charge_contact_name_selected, "سارا رایتل"));
        assertEquals("09217654321", phoneNumber(activity));
        Hands.tapText(charge(activity).getView(), "10,000 ریال");

        // Balance before paying, so the check below can see exactly 10000 taken from the wallet.
        long wallet = server.gateway().walletBalance(SignedIn.MSISDN);
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.payFromWallet();
        purchase.returnToApp();

        assertReceipt(activity);
        Gateway.Payment payment = lastPayment();
        assertEquals("303", payment.merchantId());
        assertEquals("30|3|1|09217654321", payment.paymentParams());
        assertEquals(wallet - 10000, server.gateway().walletBalance(SignedIn.MSISDN));
    }

    @Test
    public void aDeclinedPaymentLeavesTheUserOnTheTopUpWithTheAppsMessage() {
        ActivityAtlantis activity = openTopUp();
        Hands.tap(charge(activity).getView().findViewById(R.id.imgSelectSelfNumber));
        Hands.tapText(charge(activity).getView(), "20,000 ریال");
        // Counted before the purchase; a declined payment must add none.
        int paid = server.gateway().payments().size();

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typePin2("99999").pay();
        // The purchase screen's own reason for the decline, checked before the app's message.
        assertEquals("رمز دوم نادرست است", purchase.resultText());
        purchase.returnToApp();

        Hands.awaitText(activity, activity.getString(R.string.pay_status_failed));
        assertTrue(charge(activity).isVisible());
        assertEquals(paid, server.gateway().payments().size());
    }

    @Test
    public void aWrongNumberIsRefused() {
        ActivityAtlantis activity = openTopUp();
        ((EditText) charge(activity).getView().findViewById(R.id.editTextPhoneNumber)).setText("0912123");
        // Seven digits; the number is refused when the package is tapped.
        Hands.tapText(charge(activity).getView(), "20,000 ریال");

        Hands.awaitText(activity, activity.getString(R.string.auth_err_msisdn_invalid));
        // Gives the app time to start something; it must not, so no started activity is pending.
        Hands.pause();
        assertNull(Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity());
        assertTrue(charge(activity).isVisible());
    }
}
