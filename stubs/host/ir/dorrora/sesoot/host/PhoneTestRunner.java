// Host stand-in: the part of the phone that Robolectric does not play by itself. Tests run with this
// runner so that every test starts the app as a new process would.
package ir.dorrora.sesoot.host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;

/**
 * Robolectric runner for the app. Robolectric keeps one class loader for many tests, so what a
 * phone forgets when the app's process ends is cleared here after each test.
 */
public class PhoneTestRunner extends RobolectricTestRunner {

    public PhoneTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return ProcessLifecycle.class;
    }

    /** Ends the app's "process" after each test. */
    public static class ProcessLifecycle extends DefaultTestLifecycle {

        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            // LeakCanary installs itself once per process and refuses a second install.
            clearStatic("com.squareup.leakcanary.internal.LeakCanaryInternals", "installedRefWatcher");
            clearStatic("com.squareup.leakcanary.internal.LeakCanaryInternals", "leakDirectoryProvider");
        }

        private static void clearStatic(String className, String fieldName) {
            try {
                Field field = Class.forName(className).getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot reset " + className + "." + fieldName, e);
            }
        }
    }
}
