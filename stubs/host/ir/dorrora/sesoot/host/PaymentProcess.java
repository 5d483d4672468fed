// Host stand-in: the part of the phone that runs the payment module. On a phone the module's
// service and purchase screen live in the app's ":seppay" process, which Android starts when the
// app binds the service, and Android brings the purchase screen up over the app. Robolectric
// neither binds services nor runs processes by itself; this class does it for it.
package ir.dorrora.sesoot.host;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import ir.dorrora.mobilepayment.binder.activity.PurchaseActivity;

/**
 * The payment path under the app, as a phone plays it:
 * <ul>
 * <li>bindService creates the bound service and hands its onBind binder to the caller's
 * ServiceConnection on the main looper (Robolectric's real bound services, switched on here);
 * unbinding the last connection destroys it;</li>
 * <li>getRunningAppProcesses lists the main process and each separate process of the manifest
 * (":seppay") with a pid of its own ({@link PhoneProcesses});</li>
 * <li>the PurchaseActivity the module starts is brought up over the caller ({@link #open()}), and
 * when it has finished the caller comes back to the front ({@link #close()}).</li>
 * </ul>
 * The accredited-merchant permission is granted at install by {@link PhoneTestRunner} (to this
 * pid, so the pid is set first).
 */
public final class PaymentProcess {

    /** Pid of the app's main process; separate processes follow at {@link #PID_STEP} apart. */
    public static final int MAIN_PID = 4127;
    private static final int PID_STEP = 264;

    private static final String BIND_REAL_SERVICES = "robolectric.bindRealServices";
    private static final long WAIT_MILLIS = 20000;

    private static ActivityController<PurchaseActivity> purchase;
    private static ActivityController<?> caller;

    private PaymentProcess() {
    }

    /**
     * Called by {@link Phone} before the app starts: the app's process has its pid, and no
     * payment is running.
     */
    static void install() {
        System.setProperty(BIND_REAL_SERVICES, "true");
        ShadowProcess.setPid(MAIN_PID);
        PhoneLauncher.launched = null;
        purchase = null;
        caller = null;
    }

    /**
     * The app's running processes: the main one (this pid), then each android:process that its
     * manifest gives a component, in manifest order, as an ArrayList as a phone returns it.
     */
    static ArrayList<RunningAppProcessInfo> runningProcesses(Context context) {
        String packageName = context.getPackageName();
        Set<String> names = new LinkedHashSet<>();
        names.add(packageName);
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            addProcesses(names, packageName, info.activities);
            addProcesses(names, packageName, info.services);
            addProcesses(names, packageName, info.receivers);
            addProcesses(names, packageName, info.providers);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<RunningAppProcessInfo> processes = new ArrayList<>();
        int pid = Process.myPid();
        for (String name : names) {
            RunningAppProcessInfo process = new RunningAppProcessInfo(name, pid, new String[]{packageName});
            process.uid = Process.myUid();
            process.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            processes.add(process);
            pid += PID_STEP;
        }
        return processes;
    }

    private static void addProcesses(Set<String> names, String packageName, ComponentInfo[] components) {
        if (components == null) {
            return;
        }
        for (ComponentInfo component : components) {
            String name = component.processName;
            if (name != null && !name.isEmpty()) {
                names.add(name.startsWith(":") ? packageName + name : name);
            }
        }
    }

    /**
     * Waits until the payment module has started PurchaseActivity, then brings it up as Android
     * does: the caller (the launched activity) is paused, the purchase screen is created, started,
     * resumed and drawn, and the caller is stopped. Returns the purchase screen.
     */
    public static PurchaseActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        ComponentName screen = new ComponentName(app, PurchaseActivity.class);
        runUntil(() -> {
            Intent next = shadowApp.peekNextStartedActivity();
            return next != null && screen.equals(next.getComponent());
        }, "the payment module to start PurchaseActivity");
        Intent intent = shadowApp.getNextStartedActivity();
        caller = PhoneLauncher.launched;
        if (caller != null && !caller.get().isFinishing()) {
            caller.pause();
        } else {
            caller = null;
        }
        purchase = Robolectric.buildActivity(PurchaseActivity.class, intent).setup();
        if (caller != null) {
            caller.stop();
        }
        return purchase.get();
    }

    /** The purchase screen brought up by {@link #open()}, or null. */
    public static PurchaseActivity current() {
        return purchase == null ? null : purchase.get();
    }

    /**
     * Once the purchase screen has finished (a result, cancel or back), closes it and brings the
     * caller back to the front, as Android does; the result on its way to the caller is delivered
     * on the main looper meanwhile.
     */
    public static void close() {
        if (purchase == null) {
            throw new IllegalStateException("no purchase screen is open");
        }
        PurchaseActivity screen = purchase.get();
        runUntil(screen::isFinishing, "PurchaseActivity to finish");
        purchase.pause();
        if (caller != null) {
            caller.restart().resume();
        }
        purchase.stop().destroy();
        purchase = null;
        caller = null;
        PhoneLauncher.settle();
    }

    /**
     * Runs the main looper, its clock going on with real time as on a phone, until done holds;
     * fails after 20 s. Replies of the payment gateway arrive on other threads meanwhile.
     */
    public static void runUntil(BooleanSupplier done, String what) {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + WAIT_MILLIS;
        while (true) {
            main.idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited 20 s for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            main.idleFor(Duration.ofMillis(10));
        }
    }
}
