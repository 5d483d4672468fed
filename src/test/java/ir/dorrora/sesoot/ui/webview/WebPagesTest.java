package ir.dorrora.sesoot.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.service.WebPageService;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.Gateway;
import ir.dorrora.sesoot.standin.WebPages;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.etcdrawermenu.FragmentEtcDrawer;
import ir.dorrora.sesoot.ui.plus724.FragmentPlus724;
import ir.dorrora.sesoot.ui.purchasewebview.FragmentPurchaseWebView;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;

/**
 * Jobs 14 to 17: the web pages the app opens in its web view, served by the stand-in server; the
 * browser engine is played by {@link WebEngine}.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WebPagesTest extends WithStandInServer {

    private static final String INSURANCE = "بیمه بدنه خودرو";

    /** Job 14: a dynamic item of the home grid opens its page for the signed-in user. */
    @Test
    public void aDynamicMenuItemOpensItsPageForTheUser() throws Exception {
        ActivityAtlantis activity = homeWithDynamicItems();

        tapHomeItem(activity, INSURANCE);

        assertTrue(visible(activity) instanceof FragmentWebView);
        WebView view = activity.findViewById(R.id.webview);
        String address = WebEngine.address(view);
        assertTrue(address, address.startsWith("https://localhost:1443/web/insurance?u="));
        assertTrue(address, address.endsWith("&guid=" + AppDataManager.getInstance().getGuid()));
        String page = WebEngine.load(view);
        assertEquals(SignedIn.MSISDN, WebEngine.text(page, "user"));
        WebPages.Visit visit = last(server.webPages().visits());
        assertEquals("insurance", visit.page());
        assertEquals(SignedIn.MSISDN, visit.msisdn());
    }

    /**
     * Job 15: a page's seppay:// link starts the payment for the page's order through
     * PaymentManager and the payment service; once paid, the page loads its callback address with
     * the payment's numbers, and the page's server takes the order as paid.
     */
    @Test
    public void aPagesPaymentLinkPaysItsOrderAndThePageGetsTheResult() throws Exception {
        ActivityAtlantis activity = homeWithDynamicItems();
        tapHomeItem(activity, INSURANCE);
        WebView view = activity.findViewById(R.id.webview);
        String pay = WebEngine.link(WebEngine.load(view), "pay");
        WebPages.Order order = last(server.webPages().orders());
        assertEquals("seppay://341/" + order.orderNumber() + "/1|1250000", pay);

        assertTrue(WebEngine.tap(view, pay));
        PurchaseScreen screen = PurchaseScreen.open();
        screen.chooseCard();
        assertEquals("1,250,000 ریال", screen.amount());
        screen.typeCard("6273534444555564").typePin2("33333").pay();
        assertEquals("تراکنش موفق", screen.resultStatus());
        screen.returnToApp();

        Gateway.Payment payment = last(server.gateway().payments());
        assertEquals("341", payment.merchantId());
        assertEquals(order.orderNumber(), payment.additionalData());
        assertEquals(1250000, payment.amount());
        assertEquals("https://localhost:1443/web/insurance/return?mpin=341&res_num=" + order.orderNumber()
                + "&msisdn=" + SignedIn.MSISDN + "&ref_num=" + payment.refNum() + "&trace_num=" + payment.traceNum()
                + "&amount=1250000", WebEngine.address(view));
        assertEquals("پرداخت ثبت شد", WebEngine.text(WebEngine.load(view), "status"));
        assertEquals(payment.refNum(), last(server.webPages().orders()).refNum());
    }

    /**
     * Job 16: a page's call and market links go to the dialer and the market, a web-to-app link
     * opens the app's own page; a certificate the engine does not trust asks the user.
     */
    @Test
    public void aPageHandsItsLinksOffAndAsksAboutAnUntrustedCertificate() throws Exception {
        ActivityAtlantis activity = homeWithDynamicItems();
        tapHomeItem(activity, INSURANCE);
        WebView view = activity.findViewById(R.id.webview);
        String page = WebEngine.load(view);

        assertTrue(WebEngine.tap(view, WebEngine.link(page, "call")));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());

        assertTrue(WebEngine.tap(view, WebEngine.link(page, "market")));
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(WebEngine.link(page, "market"), market.getDataString());

        WebEngine.Answer answer = WebEngine.sslError(view);
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(FragmentSslErrorWarning.class.getCanonicalName());
        assertNotNull(warning);
        TextView description = warning.getDialog().findViewById(R.id.tvDesc);
        assertEquals(activity.getString(R.string.webview_ssl_error_desc), description.getText().toString());
        warning.getDialog().findViewById(R.id.btnCancel).performClick();
        PhoneLauncher.settle();
        assertEquals("cancel", answer.given);

        assertTrue(WebEngine.tap(view, WebEngine.link(page, "wallet")));
        assertTrue(visible(activity) instanceof FragmentWallet);
    }

    /**
     * Job 17: the 724plus tab, the third-party purchases its page links to, FAQ from the etc
     * drawer and card balance from home open their pages at WebPageService's addresses.
     */
    @Test
    public void theTabAndMenusOpenTheirPagesAtTheServiceAddresses() throws Exception {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        WebPageService pages = WebPageService.getInstance();

        tapHomeItem(activity, activity.getString(R.string.homescreen_item_cardbalance));
        assertTrue(visible(activity) instanceof FragmentWebView);
        openedAt(activity, pages.getCardBalance(), "cardbalance");
        activity.onBackPressed();
        PhoneLauncher.settle();

        activity.findViewById(R.id.menu_etc).performClick();
        PhoneLauncher.settle();
        RecyclerView drawer = dialogOf(activity, FragmentEtcDrawer.class).findViewById(R.id.recyclerviewEtcDrawer);
        find(drawer, R.id.tvEtcItem, activity.getString(R.string.etcdrawer_question))
                .findViewById(R.id.linearEtcItem).performClick();
        PhoneLauncher.settle();
        assertTrue(visible(activity) instanceof FragmentWebView);
        openedAt(activity, pages.getFAQAddress(), "faq");
        activity.onBackPressed();
        PhoneLauncher.settle();

        activity.findViewById(R.id.menu_724).performClick();
        PhoneLauncher.settle();
        assertTrue(visible(activity) instanceof FragmentPlus724);
        String page = openedAt(activity, pages.get724Plus(), "724plus");
        WebEngine.tap(activity.findViewById(R.id.webview), WebEngine.link(page, "thirdparties"));
        assertTrue(visible(activity) instanceof FragmentPurchaseWebView);
        openedAt(activity, pages.getThirdParties(), "thirdparties");
    }

    /** The shown web view loads the service's address for the user; returns the page. */
    private static String openedAt(ActivityAtlantis activity, String serviceAddress, String pageName) throws Exception {
        WebView view = activity.findViewById(R.id.webview);
        String address = WebEngine.address(view);
        assertTrue(address, address.startsWith(serviceAddress));
        String page = WebEngine.load(view);
        WebPages.Visit visit = last(server.webPages().visits());
        assertEquals(pageName, visit.page());
        assertEquals(SignedIn.MSISDN, visit.msisdn());
        return page;
    }

    /** The window of the shown dialog fragment of this class. */
    private static View dialogOf(ActivityAtlantis activity, Class<? extends DialogFragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    // ---- the way there ----

    /**
     * A signed-in user's home after the server's dynamic menu has arrived: the first home fetches
     * it, and it shows when home is shown again (here after the My App tab).
     */
    private static ActivityAtlantis homeWithDynamicItems() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        long end = System.currentTimeMillis() + 10000;
        while (AppDataManager.getInstance().getLastDynamicItemsSyncedTime() == 0 && System.currentTimeMillis() < end) {
            PhoneLauncher.settle();
        }
        activity.findViewById(R.id.menu_my_app).performClick();
        PhoneLauncher.settle();
        activity.findViewById(R.id.menu_home).performClick();
        PhoneLauncher.settle();
        return activity;
    }

    /** Taps the home grid's item with this title, scrolling the grid to it. */
    private static void tapHomeItem(ActivityAtlantis activity, String title) {
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        for (int position = 0; position < grid.getAdapter().getItemCount(); position++) {
            grid.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View item = find(grid, R.id.tvHomeMenuItem, title);
            if (item != null) {
                item.findViewById(R.id.cardviewHomePage).performClick();
                PhoneLauncher.settle();
                return;
            }
        }
        throw new AssertionError("no home item " + title);
    }

    /** The row of a list whose text view (by id) shows this title, or null. */
    private static View find(ViewGroup grid, int textId, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView text = grid.getChildAt(i).findViewById(textId);
            if (text != null && title.contentEquals(text.getText())) {
                return grid.getChildAt(i);
            }
        }
        return null;
    }

    /** The fragment shown in the app's frame. */
    private static Fragment visible(ActivityAtlantis activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.atlantis_frame_fragmentcontainer);
        assertNotNull(fragment);
        assertFalse(fragment.isHidden());
        return fragment;
    }

    private static <T> T last(List<T> list) {
        assertFalse(list.isEmpty());
        return list.get(list.size() - 1);
    }
}
