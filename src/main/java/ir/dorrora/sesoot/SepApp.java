/*
 * Application class that starts crash reporting, leak detection, the payment SDK, fonts and the
 * data layer once per process, and exposes the instance through getContext. It also runs a device
 * check whose callbacks store their outcome in static fields, which are read through isSo and
 * getSoReport.
 */
package ir.dorrora.sesoot;

import android.app.Application;
import android.os.StrictMode;

import androidx.multidex.MultiDexApplication;

import com.lorredex.atipay.customer.sdk.core.internal.AtiPaySdk;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.data.AppDataManager;
import ir.dorrora.sesoot.data.misc.OfficerJeorge;
import ir.dorrora.sesoot.data.misc.OnPassportListener;

import saschpe.android.customtabs.CustomTabsActivityLifecycleCallbacks;

public class SepApp extends MultiDexApplication {

    /**
     * Set in onCreate. getContext throws if it is called before then, or in the LeakCanary
     * analyzer process, where onCreate returns early.
     */
    private static Application instance;
    /**
     * Starts true, so isSo reports true until a checkFakeDevice callback changes it.
     */
    private static boolean soAllowed = true;
    private static String soReport = "";

    public static Application getContext() {
        if (instance == null) {
            throw new IllegalStateException("Application Context is Null");
        }
        return instance;
    }

    public static boolean isSo() {
        return soAllowed;
    }

    public static String getSoReport() {
        return soReport;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        AtiPaySdk.init(this);
        instance = this;
        Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
        ParsiTypeface.getInstance().regular("fonts/irsansregular.ttf").bold("fonts/irsansbold.ttf").init(this);
        AppDataManager.init();
        verifyDevice();

        registerActivityLifecycleCallbacks(new CustomTabsActivityLifecycleCallbacks());

        // Installs a VM policy with no rules, replacing any VM policy set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void verifyDevice() {
        OfficerJeorge.checkFakeDevice(new OnPassportListener() {
            @Override
            public void onApproved() {
                // onApproved can still deny: allowedToProceed decides, and a denial stores
                // getReport rather than the getFakeDeviceReport used in onDeclined.
                if (OfficerJeorge.allowedToProceed()) {
                    soAllowed = true;
                } else {
                    soAllowed = false;
                    soReport = OfficerJeorge.getReport();
                }
            }

            @Override
            public void onDeclined() {
                soAllowed = false;
                soReport = OfficerJeorge.getFakeDeviceReport();
            }
        });
    }

}
