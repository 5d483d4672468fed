// Host stand-in: the part of the phone that Robolectric does not play by itself. Tests run with this
// runner so that every test starts the app as a new process would.
package ir.dorrora.sesoot.host;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.provider.Settings;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import javax.net.ssl.SSLContext;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.TestLifecycle;

/**
 * Robolectric runner for the app. Robolectric keeps one class loader for many tests, so what a
 * phone forgets when the app's process ends is cleared here after each test.
 */
public class PhoneTestRunner extends RobolectricTestRunner {

    static {
        // The stand-in server runs in the test JVM beside the phone. Its TLS (the JDK's) sets up its
        // tables once per JVM; that happens here, before Robolectric puts the phone's security
        // provider (Conscrypt) first, whose EC parameters the JDK's tables can't read; and the
        // server keeps to the curves whose keys Conscrypt makes in a form the JDK's TLS takes.
        System.setProperty("jdk.tls.namedGroups", "secp256r1,secp384r1");
        try {
            SSLContext.getDefault().createSSLEngine();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public PhoneTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProcessLifecycle.class;
    }

    /** Ends the app's "process" after each test. */
    public static class ProcessLifecycle extends DefaultTestLifecycle {

        /** This phone's ANDROID_ID; the stand-in server's data knows it. */
        public static final String ANDROID_ID = "5a1f3c9e2b7d4e60";

        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            Application app = RuntimeEnvironment.getApplication();
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
            // Installed from a store: signed with a release key, normal permissions granted at
            // install, Play services beside it.
            ShadowPackageManager packages = Shadows.shadowOf(app.getPackageManager());
            try {
                packages.getInternalMutablePackageInfo(app.getPackageName()).signatures =
                        new Signature[]{new Signature(Files.readAllBytes(Paths.get("stubs/host/phone-release-cert.der")))};
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(app).grantPermissions(NORMAL_PERMISSIONS);
            PackageInfo playServices = new PackageInfo();
            playServices.packageName = "com.google.android.gms";
            playServices.applicationInfo = new ApplicationInfo();
            playServices.applicationInfo.packageName = playServices.packageName;
            packages.installPackage(playServices);
            PhoneContacts.install();
            // WorkManager starts itself from a content provider on a phone; here the host does it,
            // running work at once on a database of its own.
            Executor direct = Runnable::run;
            WorkManagerImpl.setDelegate(new WorkManagerImpl(app,
                    new Configuration.Builder().setExecutor(direct).build(),
                    new WorkManagerTaskExecutor(direct), true));
        }

        /** The manifest's permissions that Android grants at install time. */
        private static final String[] NORMAL_PERMISSIONS = {
                "ir.dorrora.sesoot_SEP_ACCREDITED_MERCHANT",
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE",
                "android.permission.RECEIVE_BOOT_COMPLETED",
                "android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_ADMIN"
        };

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            WorkManagerImpl.setDelegate(null);
            // LeakCanary installs itself once per process and refuses a second install.
            setStatic("com.squareup.leakcanary.internal.LeakCanaryInternals", "installedRefWatcher", null);
            setStatic("com.squareup.leakcanary.internal.LeakCanaryInternals", "leakDirectoryProvider", null);
            // FileProvider keeps the folders it read for an authority: those of the ended process.
            setStatic("androidx.core.content.FileProvider", "sCache", new HashMap<>());
            clearAppSingletons();
        }

        /**
         * The app's lazy singletons (static fields named "instance") and the Bluetooth SDK's
         * statics hold the context of the Application that has just ended; a new process starts
         * without them.
         */
        private static void clearAppSingletons() {
            ClassLoader loader = ProcessLifecycle.class.getClassLoader();
            try {
                Method findLoaded = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
                findLoaded.setAccessible(true);
                for (String name : appClassNames()) {
                    Class<?> loaded = (Class<?>) findLoaded.invoke(loader, name);
                    if (loaded == null) {
                        continue;
                    }
                    // The Bluetooth SDK keeps its whole process state in plain statics.
                    boolean sdk = name.startsWith("com.lorredex.");
                    for (Field field : loaded.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if ((sdk || field.getName().equals("instance")) && Modifier.isStatic(modifiers)
                                && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                            field.setAccessible(true);
                            field.set(null, null);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot end the app's process", e);
            }
        }

        private static List<String> appClassNames;

        private static synchronized List<String> appClassNames() {
            if (appClassNames == null) {
                try {
                    Path classes = Paths.get(ProcessLifecycle.class.getClassLoader()
                            .getResource("ir/dorrora/sesoot/SepApp.class").toURI()).getParent()
                            .getParent().getParent().getParent();
                    try (Stream<Path> files = Files.walk(classes)) {
                        appClassNames = files
                                .map(file -> classes.relativize(file).toString())
                                .filter(name -> name.endsWith(".class") && (name.startsWith("ir/dorrora/")
                                        || name.startsWith("com/lorredex/") || name.startsWith("io/github/taldenor/")))
                                .map(name -> name.substring(0, name.length() - 6).replace('/', '.'))
                                .collect(Collectors.toList());
                    }
                } catch (IOException | URISyntaxException e) {
                    throw new IllegalStateException(e);
                }
            }
            return appClassNames;
        }

        private static void setStatic(String className, String fieldName, Object value) {
            try {
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, value);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + className + "." + fieldName, e);
            }
        }
    }
}
