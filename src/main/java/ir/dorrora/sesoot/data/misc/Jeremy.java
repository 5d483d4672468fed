/*
 * Decides whether the app is running on an emulator. A caller gets an instance from with(), turns
 * on the checks it wants with the chained setters, then calls detect. Both check flags start
 * false, so an instance with no setter call always reports a real device. detect starts a new
 * thread on each call; that thread runs isFakeDevice and posts the answer to the listener through
 * a handler bound to the main looper.
 */
package ir.dorrora.sesoot.data.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import ir.dorrora.sesoot.utils.RootAccessUtils;

/**
 * Fake-device (emulator) detector used by OfficerJeorge. The checks run off the main thread and
 * the result is delivered once on the main thread.
 */
public class Jeremy {

    private static final String TAG = "Jeremy";

    /**
     * Packages that only emulators and app players install.
     */
    private static final String[] EMULATOR_PACKAGES = {
            "com.google.android.launcher.layouts.genymotion",
            "com.bluestacks",
            "com.bignox.app",
            "com.vphone.launcher",
            "com.microvirt.launcher",
            "com.mumu.launcher",
            "com.android.emulator.smoketests"
    };

    private final Context context;
    private boolean debug;
    private boolean checkPackages;
    private boolean checkTelephony;

    private Jeremy(Context context) {
        this.context = context;
    }

    public static Jeremy with(Context context) {
        return new Jeremy(context);
    }

    public Jeremy setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public Jeremy setCheckPackages(boolean checkPackages) {
        this.checkPackages = checkPackages;
        return this;
    }

    public Jeremy setCheckTelephony(boolean checkTelephony) {
        this.checkTelephony = checkTelephony;
        return this;
    }

    public void detect(final FakeDeviceListener listener) {
        // The handler is bound to the main looper before the thread starts, so the listener runs
        // on the main thread whatever thread called detect. Each call starts its own thread and
        // posts once, so two calls run the checks twice and call the listener twice.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean fakeDevice = isFakeDevice();
                if (debug) {
                    Log.d(TAG, "fake device: " + fakeDevice);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(fakeDevice);
                    }
                });
            }
        }).start();
    }

    /**
     * The build fields and the network operator (RootAccessUtils.isEmulator) when telephony is
     * checked, and the installed packages when those are.
     */
    boolean isFakeDevice() {
        // The telephony check runs first; when it reports an emulator, the package scan is
        // skipped.
        if (checkTelephony && RootAccessUtils.isEmulator(context)) {
            return true;
        }
        // With checkPackages false this returns false without querying the package manager.
        return checkPackages && hasEmulatorPackage();
    }

    private boolean hasEmulatorPackage() {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : EMULATOR_PACKAGES) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means the package is present; the first hit ends the
                // scan.
                packageManager.getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not installed
            }
        }
        // None of the listed packages is installed.
        return false;
    }

    public interface FakeDeviceListener {
        void onResult(boolean fakeDevice);
    }
}
