/*
 * Buys internet packages through each operator's page, starting from the home grid, and checks
 * what reaches the payment gateway. Each test signs in a known user and opens the internet
 * section, which lands on the MCI page. It switches tabs through the bottom navigation, then
 * narrows the package list with the SIM-type and duration filters and buys the single package
 * left. The purchase screen is paid by card, by full card with CVV2 and expiry, or from the
 * wallet. Each payment test then checks the receipt title, the trace number, and the newest
 * gateway payment's merchant and params. The last test checks that a malformed number is refused
 * before any purchase screen starts.
 */
package ir.dorrora.sesoot.ui.internet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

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
import ir.dorrora.sesoot.ui.internet.mci.FragmentMciInternet;
import ir.dorrora.sesoot.ui.internet.menu.FragmentInternetMenu;
import ir.dorrora.sesoot.ui.internet.mtn3g4g.FragmentMtn3G4G;
import ir.dorrora.sesoot.ui.internet.mtntdlte.FragmentMtnTdlte;
import ir.dorrora.sesoot.ui.internet.rightel.FragmentRightelInternet;
import ir.dorrora.sesoot.ui.paymentreceipt.FragmentPaymentReceipt;

/**
 * Job 19: an internet package from the home grid on each operator's page (MCI, MTN 3G/4G, MTN
 * TD-LTE, Rightel), chosen after filtering by SIM type and duration and paid on the purchase
 * screen; a wrong number is refused.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class InternetJobTest extends WithStandInServer {

    /** A signed-in (MCI) user opens internet packages from home; the MCI page opens first. */
    private static ActivityAtlantis openInternet() {
        // The user is set up before launch, so the app starts already signed in, and the
        // self-number buttons below have an MSISDN to fill in.
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        Hands.tapText(activity, activity.getString(R.string.mainscreen_internet));
        Hands.await(activity, FragmentMciInternet.class);
        return activity;
    }

    /** Taps an operator's tab of the internet menu and waits for its page. */
    private static <T extends Fragment> View openTab(ActivityAtlantis activity, int title, Class<T> page) {
        // The bottom navigation belongs to the menu fragment that holds the operator pages, so it
        // is looked up again each time instead of being kept between calls.
        View menu = Hands.shown(activity, FragmentInternetMenu.class).getView();
        Hands.tapMenuItem((BottomNavigationView) menu.findViewById(R.id.bottom_navigation), activity.getString(title));
        return Hands.await(activity, page).getView();
    }

    /** The descriptions of the packages the page lists once its filters are applied. */
    private static List<String> listed(View page) {
        // The pause gives the filters time to redraw the list, so the rows are read after the last
        // tap has taken effect.
        Hands.pause();
        return Hands.rowTexts(page.findViewById(R.id.recyclerViewPackages), R.id.tvDescShort);
    }

    private static void buy(View page, String description) {
        RecyclerView list = page.findViewById(R.id.recyclerViewPackages);
        // The row is found by its description text; only that row's purchase button is tapped, so
        // a partial description such as the one used by callers is enough.
        Hands.tap(Hands.row(list, description).findViewById(R.id.btnPurchase));
    }

    private static Gateway.Payment lastPayment() {
        List<Gateway.Payment> payments = server.gateway().payments();
        // The payment just made is taken to be the last one in the gateway's list.
        return payments.get(payments.size() - 1);
    }

    private static void assertInternetReceipt(ActivityAtlantis activity) {
        FragmentPaymentReceipt receipt = Hands.await(activity, FragmentPaymentReceipt.class);
        Hands.until("the receipt", () -> receipt.getView().findViewById(R.id.linearReceipt).isShown());
        // The expected title is the generic receipt title and the internet label joined by one
        // space.
        assertEquals(activity.getString(R.string.payment_receipt_title) + " " + activity.getString(R.string.payment_receipt_internet),
                Hands.text(receipt.getView(), R.id.tvReceiptTagTitle));
        assertEquals(lastPayment().traceNum(), Hands.text(receipt.getView(), R.id.tvTraceNumber));
    }

    @Test
    public void anMciPackageForAPostpaidSimByTheMonth() {
        ActivityAtlantis activity = openInternet();
        View page = Hands.shown(activity, FragmentMciInternet.class).getView();
        // The self-number button fills in the signed-in user's number, which is why the params
        // below end with SignedIn.MSISDN.
        Hands.tap(page.findViewById(R.id.imgSelectSelfNumber));
        Hands.tapText(page, activity.getString(R.string.internet_simcard_postpaid));
        Hands.tapText(page, activity.getString(R.string.internet_monthly));
        // Comparing whole lists checks both that exactly one package survives the postpaid and
        // monthly filters and what its description is.
        assertEquals(List.of("ده گیگابایت اینترنت همراه اول، سی روزه"), listed(page));
        buy(page, "ده گیگابایت");

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        purchase.typeCard("6273534444555564").typePin2("33333").pay();
        purchase.returnToApp();

        assertInternetReceipt(activity);
        assertEquals("311", lastPayment().merchantId());
        // The params end with the signed-in user's number, taken from the self-number button.
        assertEquals("30|1|103|" + SignedIn.MSISDN, lastPayment().paymentParams());
    }

    @Test
    public void anMtn3g4gPackageByTheWeekPaidFromTheWallet() {
        ActivityAtlantis activity = openInternet();
        View page = openTab(activity, R.string.internet_menu_item_mtn, FragmentMtn3G4G.class);
        ((EditText) page.findViewById(R.id.editTextPhoneNumber)).setText("09351112233");
        // Only the duration filter is changed on this page; the number typed above goes into the
        // params.
        Hands.tapText(page, activity.getString(R.string.internet_weekly));
        assertEquals(List.of("سه گیگابایت اینترنت ۳جی و ۴جی ایرانسل، هفت روزه"), listed(page));
        buy(page, "سه گیگابایت");

        PurchaseScreen purchase = PurchaseScreen.open();
        // The wallet path skips card entry entirely, and the method field of the payment tells it
        // apart from the card tests.
        purchase.payFromWallet();
        purchase.returnToApp();

        assertInternetReceipt(activity);
        assertEquals("306", lastPayment().merchantId());
        assertEquals("30|2|102|09351112233", lastPayment().paymentParams());
        assertEquals("wallet", lastPayment().method());
    }

    @Test
    public void aYearlyTdLtePackagePaidWithTheFullCard() {
        ActivityAtlantis activity = openInternet();
        View page = openTab(activity, R.string.internet_menu_item_tdlte, FragmentMtnTdlte.class);
        // TD-LTE packages are sold by the month and the year only: the weekly filter finds none.
        Hands.awaitText(activity, activity.getString(R.string.internet_no_package_for_criteria));
        // The self number is chosen only after the empty-result message appears, so the weekly
        // filter the page starts with is known to give no packages.
        Hands.tap(page.findViewById(R.id.imgSelectSelfNumber));
        Hands.tapText(page, activity.getString(R.string.internet_yearly));
        assertEquals(List.of("ششصد گیگابایت اینترنت ثابت TD-LTE ایرانسل، یک ساله"), listed(page));
        buy(page, "ششصد گیگابایت");

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        // This card path asks for CVV2 and expiry, so the chain below adds typeCvv2AndExpiry
        // before pay.
        assertTrue(purchase.asksCvv2AndExpiry());
        purchase.typeCard("6273534444555564").typePin2("33333").typeCvv2AndExpiry("654", "07", "10").pay();
        purchase.returnToApp();

        assertInternetReceipt(activity);
        assertEquals("306", lastPayment().merchantId());
        assertEquals("30|2|104|" + SignedIn.MSISDN, lastPayment().paymentParams());
        assertEquals(3500000, lastPayment().amount());
    }

    @Test
    public void aDailyRightelPackageForAContact() {
        ActivityAtlantis activity = openInternet();
        View page = openTab(activity, R.string.internet_menu_item_rightel, FragmentRightelInternet.class);
        // The number is not typed on this page; it comes from the contact picker.
        Hands.tap(page.findViewById(R.id.imgSelectNumber));
        PhoneContacts.pick(activity, "سارا رایتل");
        // The confirmation text is built from the contact's name, and the number field must then
        // hold that contact's number.
        Hands.awaitText(activity, activity.getString(R.string.charge_contact_name_selected, "سارا رایتل"));
        assertEquals("09217654321", ((EditText) page.findViewById(R.id.editTextPhoneNumber)).getText().toString());
        assertEquals(List.of("یک گیگابایت اینترنت رایتل، یک روزه"), listed(page));
        buy(page, "یک گیگابایت");

        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.chooseCard();
        // Only PIN2 is typed on this pass; no card number is entered, unlike the other card
        // payments.
        purchase.typePin2("12345").pay();
        purchase.returnToApp();

        assertInternetReceipt(activity);
        assertEquals("333", lastPayment().merchantId());
        // The params carry the number taken from the contact.
        assertEquals("30|3|101|09217654321", lastPayment().paymentParams());
    }

    @Test
    public void aWrongNumberIsRefused() {
        ActivityAtlantis activity = openInternet();
        View page = Hands.shown(activity, FragmentMciInternet.class).getView();
        ((EditText) page.findViewById(R.id.editTextPhoneNumber)).setText("091212");
        // A six-digit number is rejected when purchase is tapped, before any purchase screen
        // opens.
        buy(page, "یک گیگابایت");

        Hands.awaitText(activity, activity.getString(R.string.auth_err_msisdn_invalid));
        // The pause lets any delayed launch happen first, so checking that no activity was started
        // is meaningful.
        Hands.pause();
        assertNull(Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity());
    }
}
