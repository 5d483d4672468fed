package ir.dorrora.sesoot.data.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.github.taldenor.utils.PidgetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ir.dorrora.sesoot.R;
import ir.dorrora.mobilepayment.PurchaseScreen;
import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.payment.PaymentManager;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.data.remote.WithStandInServer;
import ir.dorrora.sesoot.data.sync.service.SyncService;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.host.PhoneTestRunner;
import ir.dorrora.sesoot.host.PushDelivery;
import ir.dorrora.sesoot.standin.HomeApi;
import ir.dorrora.sesoot.standin.RewardsApi;
import ir.dorrora.sesoot.ui.Hands;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;

/**
 * Jobs 44 and 45: the background sync that opening the app and a payment start, and the alarms a
 * reboot sets again.
 */
@RunWith(PhoneTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SyncTest extends WithStandInServer {

    /**
     * Job 44: home first shows what an earlier session left (a balance and chance since changed, no
     * dynamic items); the sync work started on resume brings the server's wallet, chance and
     * dynamic menu, which home shows when the user comes back to it.
     */
    @Test
    public void theSyncOnResumeBringsHomeTheWalletChanceAndDynamicMenu() {
        SignedIn.knownUser();
        AppDataManager data = AppDataManager.getInstance();
        data.saveWalletBalance("1000");
        data.saveLastChance("0");
        long menuSynced = System.currentTimeMillis();
        data.saveLastDynamicItemsSynced(menuSynced);

        ActivityAtlantis activity = PhoneLauncher.launch();
        View home = Hands.shown(activity, FragmentHomePage.class).getView();
        assertEquals(PidgetUtils.formatAmountWithCurrencyTagIR("1000"), Hands.text(home, R.id.tvWallet));
        assertEquals("0", Hands.text(home, R.id.tvChance));
        assertFalse(texts(home).contains("بیمه بدنه خودرو"));

        List<Integer> tasks = new ArrayList<>();
        for (Intent work : PushDelivery.runStartedServices()) {
            if (work.hasExtra(SyncService.KEY_TASK_ID)) {
                tasks.add(work.getIntExtra(SyncService.KEY_TASK_ID, 0));
            }
        }
        assertEquals(Arrays.asList(9, 3, 1, 2, 8, 7), tasks);
        String wallet = String.valueOf(server.gateway().walletBalance(SignedIn.MSISDN));
        String chances = String.valueOf(RewardsApi.chances(server, SignedIn.MSISDN));
        assertTrue(PushDelivery.runUntil(() -> wallet.equals(data.getLastWalletBalance())
                && chances.equals(data.getLastChance()) && data.getLastDynamicItemsSyncedTime() > menuSynced));
        assertFalse(server.requests("v1/app/release").isEmpty());
        assertFalse(server.requests("v1/user/update/token").isEmpty());

        // The user goes to My App and back home.
        activity.findViewById(R.id.menu_my_app).performClick();
        PhoneLauncher.settle();
        activity.findViewById(R.id.menu_home).performClick();
        // The server's entries follow the built-in ones, below the fold: the user scrolls down.
        assertTrue(PushDelivery.runUntil(() -> {
            RecyclerView grid = activity.findViewById(R.id.recyclerviewHome);
            if (grid != null && grid.getAdapter() != null) {
                grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            }
            FragmentHomePage shown = Hands.shown(activity, FragmentHomePage.class);
            return shown != null && texts(shown.getView()).contains("بیمه بدنه خودرو");
        }));
        home = Hands.shown(activity, FragmentHomePage.class).getView();
        assertEquals(PidgetUtils.formatAmountWithCurrencyTagIR(wallet), Hands.text(home, R.id.tvWallet));
        assertEquals(chances, Hands.text(home, R.id.tvChance));
        assertTrue(texts(home).contains("اشتراک مجله"));
        assertFalse(texts(home).contains("راهنمای خدمات"));
    }

    /**
     * Job 44: a top-up paid from the wallet earns the user a chance; the sync the payment starts
     * brings home the server's new chance count and wallet balance.
     */
    @Test
    public void aPaymentStartsTheSyncOfTheChanceAndWallet() {
        ActivityAtlantis activity = Hands.startAtHome();
        PushDelivery.runStartedServices();
        AppDataManager data = AppDataManager.getInstance();
        int chances = RewardsApi.chances(server, SignedIn.MSISDN);
        long wallet = server.gateway().walletBalance(SignedIn.MSISDN);
        assertTrue(PushDelivery.runUntil(() -> String.valueOf(chances).equals(data.getLastChance())
                && String.valueOf(wallet).equals(data.getLastWalletBalance())));

        PaymentManager.startChargePayment(activity, "1", "2", SignedIn.MSISDN, SignedIn.MSISDN, null);
        PurchaseScreen purchase = PurchaseScreen.open();
        purchase.payFromWallet();
        purchase.returnToApp();

        List<Integer> tasks = new ArrayList<>();
        for (Intent work : PushDelivery.runStartedServices()) {
            tasks.add(work.getIntExtra(SyncService.KEY_TASK_ID, 0));
        }
        // The payment's sync, before the one the app's return to the front starts.
        assertEquals(Arrays.asList(8, 7), tasks.subList(0, 2));
        assertTrue(PushDelivery.runUntil(() -> String.valueOf(chances + 1).equals(data.getLastChance())
                && String.valueOf(wallet - 20000).equals(data.getLastWalletBalance())));
    }

    /**
     * Job 45: after a reboot the daily sync alarms and the update check are set again; when the
     * update check goes off and the server has a newer release, an update notification shows.
     */
    @Test
    public void aRebootSetsTheAlarmsAgainAndTheUpdateCheckNotifies() {
        SignedIn.knownUser();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        PhoneLauncher.settle();

        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        List<Integer> tasks = new ArrayList<>();
        ShadowAlarmManager.ScheduledAlarm updateCheck = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent operation = alarm.operation == null ? null : Shadows.shadowOf(alarm.operation).getSavedIntent();
            if (operation == null || operation.getComponent() == null
                    || !operation.getComponent().getClassName().equals(SyncService.class.getName())) {
                continue; // not the app's own (WorkManager keeps one of its own)
            }
            int task = operation.getIntExtra(SyncService.KEY_TASK_ID, 0);
            tasks.add(task);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            if (task == SyncService.NOTIFY_UPDATE) {
                updateCheck = alarm;
            }
        }
        tasks.sort(null);
        assertEquals(Arrays.asList(1, 2, 3, 7, 8, 9, 10), tasks);
        assertNotNull(updateCheck);

        HomeApi.publishRelease(server, 2, "2.0");
        try {
            alarms.fireAlarm(updateCheck);
            PushDelivery.runStartedServices();
            assertTrue(PushDelivery.runUntil(() -> !PushDelivery.notifications().isEmpty()));
        } finally {
            HomeApi.publishRelease(server, 1, "1.0");
        }
        Notification shown = PushDelivery.notifications().get(0);
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals(app.getString(R.string.update_notif_title), Hands.text(content, R.id.notif_title));
    }

    // ---- helpers ----

    /** The texts the screen shows, a list's rows included whether or not they are scrolled into view. */
    private static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        if (view instanceof RecyclerView) {
            // Laid out tall enough for every row, as a long phone screen would.
            RecyclerView list = (RecyclerView) view;
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                found.addAll(texts(list.getChildAt(i)));
            }
        } else if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
