// Host stand-in: the part of the phone that Robolectric does not play by itself. It delivers push
// messages and token refreshes to the app as the platform's push client would, runs the work the
// app hands to its IntentServices (Robolectric only records started services), and opens what a
// tapped notification or a started activity asks for.
package ir.dorrora.sesoot.host;

import android.app.Activity;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The platform's side of pushes and background work:
 * <ul>
 *   <li>{@link #message(Map)} hands a data message to the service the manifest names for
 *   {@value #MESSAGING_EVENT}, {@link #refreshToken()} tells the one named for
 *   {@value #INSTANCE_ID_EVENT} that the token changed;</li>
 *   <li>{@link #runStartedServices()} runs the intents started at the app's IntentServices, in
 *   order, each on a service created for it, as the platform's worker thread would;</li>
 *   <li>{@link #notifications()} lists what the status bar shows, {@link #tap(Notification)} opens a
 *   notification's intent and {@link #launchStartedActivity()} the activity the app started last.</li>
 * </ul>
 */
public final class PushDelivery {

    public static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    public static final String INSTANCE_ID_EVENT = "com.google.firebase.INSTANCE_ID_EVENT";

    private PushDelivery() {
    }

    /** Delivers a data message with the given data to the app's messaging service. */
    public static void message(Map<String, String> data) {
        ServiceController<? extends Service> controller = createService(MESSAGING_EVENT);
        ((FirebaseMessagingService) controller.get()).onMessageReceived(new RemoteMessage(data));
        controller.destroy();
        PhoneLauncher.settle();
    }

    /** Tells the app's token service that this device's push token has been refreshed. */
    public static void refreshToken() {
        ServiceController<? extends Service> controller = createService(INSTANCE_ID_EVENT);
        ((FirebaseInstanceIdService) controller.get()).onTokenRefresh();
        controller.destroy();
        PhoneLauncher.settle();
    }

    /**
     * Runs every intent started at one of the app's IntentServices so far, oldest first, and those
     * that the work starts in turn; returns them. Intents for other services are not run.
     */
    public static List<Intent> runStartedServices() {
        List<Intent> run = new ArrayList<>();
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = componentClass(intent);
            if (!IntentService.class.isAssignableFrom(type)) {
                continue;
            }
            runIntentService(type.asSubclass(IntentService.class), intent);
            run.add(intent);
        }
        PhoneLauncher.settle();
        return run;
    }

    /** Runs one intent on a new instance of its IntentService, as the service's worker thread would. */
    public static void runIntentService(Class<? extends IntentService> type, Intent intent) {
        IntentServiceController<? extends IntentService> controller = Robolectric.buildIntentService(type, intent).create();
        ReflectionHelpers.callInstanceMethod(controller.get(), "onHandleIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        controller.destroy();
    }

    /** The notifications the status bar shows now, oldest first. */
    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return Shadows.shadowOf(manager).getAllNotifications();
    }

    /**
     * Taps a notification: its content intent is sent, an activity it names is started as a new
     * launch of that activity and left resumed; returns the activity, or null when the intent
     * names no activity of this app.
     */
    public static <T extends Activity> T tap(Notification notification) {
        Intent intent = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        if (!Shadows.shadowOf(notification.contentIntent).isActivityIntent() || intent.getComponent() == null) {
            return null;
        }
        return launch(intent);
    }

    /**
     * Starts the activity the app asked for last (startActivity from a service or the app), as a
     * new launch; returns it, or null when nothing of this app was started.
     */
    public static <T extends Activity> T launchStartedActivity() {
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        return launch(intent);
    }

    /**
     * Lets the phone run (the main thread's work, its clock with it) until the condition holds or
     * 20 s have passed; returns whether it holds.
     */
    public static boolean runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return condition.getAsBoolean();
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T launch(Intent intent) {
        Class<T> type = (Class<T>) componentClass(intent);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        PhoneLauncher.settle();
        return activity;
    }

    /** Creates the service the manifest names for an action, as the platform does before a call. */
    private static ServiceController<? extends Service> createService(String action) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no service for " + action);
        }
        intent.setClassName(app, found.get(0).serviceInfo.name);
        return Robolectric.buildService(componentClass(intent).asSubclass(Service.class), intent).create();
    }

    private static Class<?> componentClass(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no class for " + intent.getComponent(), e);
        }
    }
}
