package ir.dorrora.sesoot.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.host.PushDelivery;
import ir.dorrora.sesoot.standin.HomeApi;
import ir.dorrora.sesoot.standin.StandInServer;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.etcdrawermenu.FragmentEtcDrawer;
import ir.dorrora.sesoot.ui.inbox.FragmentInbox;
import ir.dorrora.sesoot.ui.news.FragmentNews;
import ir.dorrora.sesoot.ui.wallet.FragmentWallet;

/**
 * Jobs 41 to 43: push messages reach the known user's phone through the platform's push client
 * (the host), as notifications, inbox entries and reports; a silent push acts at once; a refreshed
 * token reaches the server and the app's topics are subscribed.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushTest extends WithStandInServer {

    private static final String EXPIRES = "2099-12-31 23:59:59";

    /**
     * Job 41: a push for numbers starting 0912 is shown, kept in the inbox and reported as
     * delivered; one for numbers starting 0935 is dropped.
     */
    @Test
    public void aPushWithinItsFiltersIsShownSavedAndReported() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();

        Map<String, String> forMe = push("41001", "open_page", "wallet");
        forMe.put("title", "هدیه کیف پول");
        forMe.put("description", "کیف پول شما شارژ شد");
        forMe.put("has_filter", "true");
        forMe.put("msw", "0912");
        PushDelivery.message(forMe);
        Map<String, String> forOthers = push("41002", "open_page", "wallet");
        forOthers.put("title", "پیام ایرانسل");
        forOthers.put("description", "ویژه مشترکان ۰۹۳۵");
        forOthers.put("has_filter", "true");
        forOthers.put("msw", "0935");
        PushDelivery.message(forOthers);

        List<Notification> shown = PushDelivery.notifications();
        assertEquals(1, shown.size());
        Context app = RuntimeEnvironment.getApplication();
        View content = shown.get(0).contentView.apply(app, new FrameLayout(app));
        assertEquals("هدیه کیف پول", ((TextView) content.findViewById(R.id.notif_title)).getText().toString());
        assertEquals("کیف پول شما شارژ شد", ((TextView) content.findViewById(R.id.notif_desc)).getText().toString());

        PushDelivery.runStartedServices();
        assertTrue(PushDelivery.runUntil(() -> reported("delivery").contains("41001")));
        assertFalse(reported("delivery").contains("41002"));

        // The user opens the inbox from the etc drawer.
        activity.findViewById(R.id.menu_etc).performClick();
        PhoneLauncher.settle();
        Fragment drawer = activity.getSupportFragmentManager().findFragmentByTag(FragmentEtcDrawer.class.getCanonicalName());
        assertNotNull(drawer);
        click(drawer.getView(), activity.getString(R.string.etcdrawer_messagebox));
        assertTrue(PushDelivery.runUntil(() -> texts(visible(activity, FragmentInbox.class)).contains("هدیه کیف پول")));
        assertFalse(texts(visible(activity, FragmentInbox.class)).contains("پیام ایرانسل"));
    }

    /** Rule: a push past its expiry time, or one for other versions of the app, is dropped. */
    @Test
    public void anExpiredPushOrOneForOtherVersionsIsDropped() {
        SignedIn.knownUser();
        Map<String, String> expired = push("41003", "general_message", "app");
        expired.put("title", "تخفیف دیروز");
        expired.put("description", "این پیشنهاد تمام شده است");
        expired.put("expire_time", "2020-01-01 00:00:00");
        PushDelivery.message(expired);
        Map<String, String> newer = push("41004", "general_message", "app");
        newer.put("title", "ویژه نسخه جدید");
        newer.put("description", "فقط برای نسخه ۲ به بعد");
        newer.put("min_version_code", "2");
        newer.put("max_version_code", "9");
        PushDelivery.message(newer);

        assertTrue(PushDelivery.notifications().isEmpty());
        assertTrue(PushDelivery.runStartedServices().isEmpty());
    }

    /**
     * Job 42: tapping the notification of a closed app opens the page it names and reports the
     * engagement. ActivityAtlantis has no onNewIntent here, so the tap is a fresh launch.
     */
    @Test
    public void tappingANotificationOpensItsPageAndReportsTheEngagement() {
        SignedIn.knownUser();
        Map<String, String> message = push("42001", "open_page", "wallet");
        message.put("title", "کیف پول");
        message.put("description", "موجودی خود را ببینید");
        PushDelivery.message(message);
        assertEquals(1, PushDelivery.notifications().size());

        ActivityAtlantis activity = PushDelivery.tap(PushDelivery.notifications().get(0));
        assertNotNull(visible(activity, FragmentWallet.class));

        PushDelivery.runStartedServices();
        assertTrue(PushDelivery.runUntil(() -> reported("engage").contains("42001")));
    }

    /**
     * Job 42: a notification carrying a link into the app opens the linked page when tapped, and
     * not before; the engagement is reported.
     */
    @Test
    public void tappingALinkNotificationOpensTheLinkedPage() {
        SignedIn.knownUser();
        Map<String, String> message = push("42003", "open_link", "https://portal.example/app/news");
        message.put("title", "خبر تازه");
        message.put("description", "خبرهای امروز را بخوانید");
        PushDelivery.message(message);
        assertEquals(1, PushDelivery.notifications().size());
        assertEquals(null, PushDelivery.launchStartedActivity());

        ActivityAtlantis activity = PushDelivery.tap(PushDelivery.notifications().get(0));
        assertNotNull(activity);
        assertNotNull(visible(activity, FragmentNews.class));
        PushDelivery.runStartedServices();
        assertTrue(PushDelivery.runUntil(() -> reported("engage").contains("42003")));
    }

    /**
     * Job 42: a silent push opens its page at once, without a notification and without a
     * delivery report.
     */
    @Test
    public void aSilentPushOpensItsPageWithoutANotification() {
        SignedIn.knownUser();
        Map<String, String> message = push("42002", "open_page", "news");
        message.put("is_silent", "true");
        PushDelivery.message(message);
        assertTrue(PushDelivery.notifications().isEmpty());

        ActivityAtlantis activity = PushDelivery.launchStartedActivity();
        assertNotNull(activity);
        assertNotNull(visible(activity, FragmentNews.class));
        for (Intent work : PushDelivery.runStartedServices()) {
            assertFalse(work.getIntExtra(SyncService.KEY_TASK_ID, 0) == SyncService.SYNC_NOTIF_DELIVERY);
        }
    }

    /**
     * Job 43: a refreshed push token is sent to the server and recorded as synced; the app's
     * topics are subscribed once each.
     */
    @Test
    public void aRefreshedTokenReachesTheServerAndTheTopicsAreSubscribed() {
        SignedIn.knownUser();
        PhoneLauncher.launch();
        PushDelivery.refreshToken();
        PushDelivery.runStartedServices();

        String token = FirebaseInstanceId.getInstance().getToken();
        assertTrue(PushDelivery.runUntil(() -> token.equals(AppDataManager.getInstance().getLastSyncedPushToken())));
        boolean sent = false;
        for (StandInServer.ReceivedRequest request : server.requests("v1/user/update/token")) {
            sent |= token.equals(request.json().get("fcm_token").getAsString());
        }
        assertTrue(sent);

        Set<String> topics = RuntimeEnvironment.getApplication()
                .getSharedPreferences(FirebaseMessaging.PREFS_NAME, Context.MODE_PRIVATE)
                .getStringSet(FirebaseMessaging.KEY_TOPICS, null);
        assertNotNull(topics);
        assertTrue(topics.contains("all_android_users"));
        assertTrue(topics.contains("cafebazaar"));
        assertEquals("all_android_users|cafebazaar|", AppDataManager.getInstance().getFirebaseSubscribedTopics());
    }

    // ---- helpers ----

    /** A data message as the push server sends it, valid until 2099. */
    private static Map<String, String> push(String id, String action, String target) {
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("action", action);
        data.put("target", target);
        data.put("expire_time", EXPIRES);
        return data;
    }

    /** The notification ids the server got reports of, of one kind. */
    private static List<String> reported(String kind) {
        List<String> ids = new ArrayList<>();
        for (HomeApi.NotificationReport report : HomeApi.notificationReports(server)) {
            if (report.kind().equals(kind)) {
                ids.add(report.notificationId());
            }
        }
        return ids;
    }

    /** The view of the visible fragment of that type in the activity, or null. */
    private static View visible(ActivityAtlantis activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The texts of the TextViews under a view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Clicks the row that shows the text: the nearest clickable view holding it. */
    private static void click(View root, String text) {
        View target = find(root, text);
        assertNotNull("no view shows " + text, target);
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        PhoneLauncher.settle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
