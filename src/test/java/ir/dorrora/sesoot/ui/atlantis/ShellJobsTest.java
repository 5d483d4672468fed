package ir.dorrora.sesoot.ui.atlantis;

import static ir.dorrora.sesoot.host.PushDelivery.runStartedServices;
import static ir.dorrora.sesoot.ui.Hands.await;
import static ir.dorrora.sesoot.ui.Hands.followLinkOf724Page;
import static ir.dorrora.sesoot.ui.Hands.messages;
import static ir.dorrora.sesoot.ui.Hands.shown;
import static ir.dorrora.sesoot.ui.Hands.tap;
import static ir.dorrora.sesoot.ui.Hands.text;
import static ir.dorrora.sesoot.ui.Hands.until;
import static ir.dorrora.sesoot.ui.Hands.untilNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.SepApp;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.remote.service.WebPageService;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.standin.HomeApi;
import ir.dorrora.sesoot.standin.RewardsApi;
import ir.dorrora.sesoot.ui.aboutus.FragmentAboutUs;
import ir.dorrora.sesoot.ui.charge.FragmentCharge;
import ir.dorrora.sesoot.ui.etcdrawermenu.FragmentEtcDrawer;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.inbox.FragmentInbox;
import ir.dorrora.sesoot.ui.invitefriends.menu.FragmentInviteChallenge;
import ir.dorrora.sesoot.ui.moneytransfer.cardsmanager.FragmentCardsManager;
import ir.dorrora.sesoot.ui.moneytransfer.menu.FragmentMoneyTransferMenu;
import ir.dorrora.sesoot.ui.navigation.NavigationMediator;
import ir.dorrora.sesoot.ui.news.FragmentNews;
import ir.dorrora.sesoot.ui.plus724.FragmentPlus724;
import ir.dorrora.sesoot.ui.report.menu.FragmentReportMenu;
import ir.dorrora.sesoot.ui.shortcuts.FragmentShortcuts;
import ir.dorrora.sesoot.ui.update.FragmentUpdateApp;
import ir.dorrora.sesoot.ui.userprofile.profile.FragmentUserProfile;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;
import ir.dorrora.sesoot.ui.webview.FragmentWebView;

/**
 * Jobs 8 to 13: home, the bottom bar, the etc drawer, in-app links, the update dialog and the
 * device gate, for a user who has signed in on this phone before.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShellJobsTest extends WithStandInServer {

    @Before
    public void forgetRequests() {
        server.clearRequests();
    }

    /** Job 8: home shows the wallet, the chances and the service grid with the server's menu. */
    @Test
    public void homeShowsWalletChancesAndTheServiceGrid() throws IOException {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        await(activity, FragmentHomePage.class);
        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        // 12 built-in services, then the two entries of the server's menu that are switched on.
        until("14 tiles", () -> grid.getAdapter().getItemCount() == 14);
        until("the chances of the wheel", () -> text(activity, R.id.tvChance).equals(
                String.valueOf(RewardsApi.chances(server, SignedIn.MSISDN))));
        assertTrue(text(activity, R.id.tvWallet).replace(",", "").contains(
                String.valueOf(server.gateway().walletBalance(SignedIn.MSISDN))));

        List<String> titles = gridTitles(grid);
        assertEquals(activity.getString(R.string.mainscreen_generalbill), titles.get(0));
        grid.scrollToPosition(13);
        until("the server's magazine tile", () -> gridTitles(grid).contains("اشتراک مجله"));
        assertTrue(gridTitles(grid).contains("بیمه بدنه خودرو"));
        assertFalse(gridTitles(grid).contains("راهنمای خدمات"));
        PhoneLauncher.screenshot(activity, "home-grid");

        grid.scrollToPosition(0);
        until("the top-up tile", () -> gridTitles(grid).contains(activity.getString(R.string.mainscreen_charge)));
        tap(gridItem(grid, activity.getString(R.string.mainscreen_charge)));
        await(activity, FragmentCharge.class);
    }

    /** Job 9: the bottom bar opens home, My App, the etc drawer and 724plus, again after its links. */
    @Test
    public void theBottomBarOpensItsFourPlaces() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        await(activity, FragmentHomePage.class);

        tap(activity.findViewById(R.id.menu_my_app));
        await(activity, FragmentShortcuts.class);
        tap(activity.findViewById(R.id.menu_724));
        await(activity, FragmentPlus724.class);
        tap(activity.findViewById(R.id.menu_home));
        await(activity, FragmentHomePage.class);
        tap(activity.findViewById(R.id.menu_etc));
        FragmentEtcDrawer drawer = await(activity, FragmentEtcDrawer.class);
        until("eight drawer rows", () -> drawerRows(drawer).getChildCount() == 8);
        drawer.getDialog().onBackPressed();
        until("the drawer closed", () -> shown(activity, FragmentEtcDrawer.class) == null && !FragmentEtcDrawer.isAlreadyShowing);

        // A link of the 724 page into the app, back to the page and back home: at once, while the
        // page still closes, the tab opens it again.
        followLinkOf724Page(activity, "https://portal.example/app/moneytransfer?amount=15000");
        await(activity, FragmentMoneyTransferMenu.class);
        activity.onBackPressed();
        await(activity, FragmentPlus724.class);
        activity.onBackPressed();
        await(activity, FragmentHomePage.class);
        tap(activity.findViewById(R.id.menu_724));
        await(activity, FragmentPlus724.class);
    }

    /** Job 10: every item of the etc drawer opens its page (update: the app's page in the market). */
    @Test
    public void everyEtcDrawerItemOpensItsPage() {
        SignedIn.knownUser();
        installMarket();
        ActivityAtlantis activity = PhoneLauncher.launch();
        await(activity, FragmentHomePage.class);

        openFromDrawer(activity, 0, FragmentInbox.class);
        openFromDrawer(activity, 1, FragmentCardsManager.class);
        openFromDrawer(activity, 2, FragmentReportMenu.class);
        openFromDrawer(activity, 3, FragmentInviteChallenge.class);
        openFromDrawer(activity, 4, FragmentUserProfile.class);
        FragmentWebView faq = openFromDrawer(activity, 5, FragmentWebView.class);
        assertEquals(WebPageService.getInstance().getFAQAddress(),
                ((HashMap<?, ?>) faq.getArguments().getSerializable("key_params")).get("key_url"));

        tapDrawerRow(activity, 6);
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertEquals("bazaar://details?id=ir.dorrora.sesoot", store.getDataString());
        assertNull(shown(activity, FragmentEtcDrawer.class));

        openFromDrawer(activity, 7, FragmentAboutUs.class);
    }

    /**
     * Job 11: a link's target opens its page, whether the app starts with it, gets it while it
     * runs (a tapped notification; the engagement is reported), or gets it with no screen open.
     */
    @Test
    public void aLinksTargetOpensItsPage() {
        SignedIn.knownUser();
        Application app = RuntimeEnvironment.getApplication();
        Intent news = NavigationMediator.getInstance().getIntentForWebToInAppNavigation(app,
                "https://portal.example/app/news?from=push");
        assertNull("the mediator only makes the intent", Shadows.shadowOf(app).getNextStartedActivity());
        ActivityAtlantis activity = Robolectric.buildActivity(ActivityAtlantis.class, news).setup().get();
        await(activity, FragmentNews.class);

        // A notification about the wallet is tapped while the app is on screen.
        HashMap<Serializable, Serializable> extras = new HashMap<>();
        extras.put(AtlantisContract.NAV_TARGET, "wallet");
        extras.put(AtlantisContract.NAV_NOTIF_ID, "7001");
        Intent tapped = new Intent(app, ActivityAtlantis.class).putExtra("extras", extras)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(activity);
        phone.callActivityOnNewIntent(activity, tapped);
        phone.callActivityOnResume(activity);
        await(activity, FragmentWallet.class);
        runStartedServices();
        until("message 7001 engaged", () -> engaged("7001"));

        // The user leaves; a page's link arrives after the screen has gone.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        phone.callActivityOnPause(activity);
        phone.callActivityOnStop(activity);
        phone.callActivityOnDestroy(activity);
        NavigationMediator.getInstance().navigateToInAppPage(activity, "https://portal.example/app/inbox");
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityAtlantis.class.getName(), started.getComponent().getClassName());
        ActivityAtlantis again = Robolectric.buildActivity(ActivityAtlantis.class, started).setup().get();
        await(again, FragmentInbox.class);
    }

    /** Job 12: when the server knows a newer release, the next start offers it; remind later. */
    @Test
    public void aNewerReleaseIsOfferedAtTheNextStartAndCanWait() {
        SignedIn.knownUser();
        HomeApi.publishRelease(server, 99, "9.9");
        try {
            ActivityAtlantis first = PhoneLauncher.launch();
            assertNull(shown(first, FragmentUpdateApp.class));
            runStartedServices();
            until("version 99 checked", () -> AppDataManager.getInstance().getLastCheckedVersionCode() == 99);
            leave(first);

            ActivityAtlantis second = PhoneLauncher.launch();
            FragmentUpdateApp offer = await(second, FragmentUpdateApp.class);
            tap(offer.getView().findViewById(R.id.btnRemindLater));
            assertNull(shown(second, FragmentUpdateApp.class));
            leave(second);

            ActivityAtlantis third = PhoneLauncher.launch();
            await(third, FragmentHomePage.class);
            assertNull("not again within twelve hours", shown(third, FragmentUpdateApp.class));
        } finally {
            HomeApi.publishRelease(server, 1, "1.0");
        }
    }

    /** Job 12: the offer's market button opens the app's page in the market. */
    @Test
    public void theReleaseOfferOpensTheMarket() {
        SignedIn.knownUser();
        installMarket();
        AppDataManager.getInstance().saveLastCheckedVersionCode(99);
        ActivityAtlantis activity = PhoneLauncher.launch();
        FragmentUpdateApp offer = await(activity, FragmentUpdateApp.class);
        tap(offer.getView().findViewById(R.id.btnGoToMarket));
        assertNull(shown(activity, FragmentUpdateApp.class));
        Intent market = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.farsitel.bazaar", market.getPackage());
        assertEquals("bazaar://details?id=ir.dorrora.sesoot", market.getDataString());
    }

    /**
     * Job 13: a phone whose app is signed with the Android debug certificate is refused: a red
     * alert, no background sync, no requests, and a tapped service does not open.
     */
    @Test
    public void aDebugSignedAppIsRefused() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        try (InputStream certificate = getClass().getResourceAsStream("android-debug-cert.der")) {
            Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new Signature[]{new Signature(certificate.readAllBytes())};
        }
        // The device check the app started reports, here while the user signs in (the phone's
        // clock stands still from now on: the red alert ends the app when it hides).
        SignedIn.knownUser();
        untilNow("the device check", () -> !SepApp.isSo());
        server.clearRequests();

        ActivityAtlantis activity = PhoneLauncher.launch();
        List<String> alerts = messages(activity);
        assertFalse(alerts.isEmpty());
        assertTrue(alerts.get(alerts.size() - 1).startsWith(activity.getString(R.string.ces_friendly_err)));

        RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
        gridItem(grid, activity.getString(R.string.mainscreen_charge)).performClick();
        PhoneLauncher.settle();
        assertNull(shown(activity, FragmentCharge.class));
        assertNotNull(shown(activity, FragmentHomePage.class));
        Intent sync;
        while ((sync = Shadows.shadowOf(app).getNextStartedService()) != null) {
            assertFalse(SyncService.class.getName().equals(sync.getComponent().getClassName()));
        }
        PhoneLauncher.settle();
        assertTrue(server.requests().isEmpty());
    }

    /**
     * A new process starts with the device check not yet reported and no sheet showing; the host
     * clears only the app's singletons between tests.
     */
    @After
    public void endProcess() {
        ReflectionHelpers.setStaticField(SepApp.class, "soAllowed", true);
        ReflectionHelpers.setStaticField(SepApp.class, "soReport", "");
        FragmentEtcDrawer.isAlreadyShowing = false;
    }

    // ---- helpers ----

    /** The market app the build is published on is on the phone. */
    private static void installMarket() {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.farsitel.bazaar";
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(market);
    }

    private static List<String> gridTitles(RecyclerView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvHomeMenuItem)).getText().toString());
        }
        return titles;
    }

    private static View gridItem(RecyclerView grid, String title) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (((TextView) item.findViewById(R.id.tvHomeMenuItem)).getText().toString().equals(title)) {
                return item.findViewById(R.id.cardviewHomePage);
            }
        }
        throw new AssertionError("no service " + title + " on the grid");
    }

    private static RecyclerView drawerRows(FragmentEtcDrawer drawer) {
        return drawer.getView().findViewById(R.id.recyclerviewEtcDrawer);
    }

    private static void tapDrawerRow(ActivityAtlantis activity, int row) {
        tap(activity.findViewById(R.id.menu_etc));
        FragmentEtcDrawer drawer = await(activity, FragmentEtcDrawer.class);
        until("eight drawer rows", () -> drawerRows(drawer).getChildCount() == 8);
        tap(drawerRows(drawer).getChildAt(row).findViewById(R.id.linearEtcItem));
    }

    /** Opens the drawer from home, taps a row, sees its page, and goes back home. */
    private static <T extends Fragment> T openFromDrawer(ActivityAtlantis activity, int row, Class<T> page) {
        tapDrawerRow(activity, row);
        T shown = await(activity, page);
        until("the drawer closed", () -> shown(activity, FragmentEtcDrawer.class) == null && !FragmentEtcDrawer.isAlreadyShowing);
        activity.onBackPressed();
        await(activity, FragmentHomePage.class);
        until("the bottom bar", () -> activity.findViewById(R.id.menu_etc).isShown());
        return shown;
    }

    private static boolean engaged(String notificationId) {
        for (HomeApi.NotificationReport report : HomeApi.notificationReports(server)) {
            if (report.kind().equals("engage") && report.notificationId().equals(notificationId)) {
                return true;
            }
        }
        return false;
    }

    /** The user leaves the app with the back key; the system then ends the activity. */
    private static void leave(ActivityAtlantis activity) {
        while (!activity.isFinishing()) {
            activity.onBackPressed();
            PhoneLauncher.settle();
        }
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        phone.callActivityOnPause(activity);
        phone.callActivityOnStop(activity);
        phone.callActivityOnDestroy(activity);
        PhoneLauncher.settle();
    }
}
