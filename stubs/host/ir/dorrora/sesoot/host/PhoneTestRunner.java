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
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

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
            clearAppSingletons();
        }

        /**
         * The app's lazy singletons (static fields named "instance") hold the context of the
         * Application that has just ended; a new process starts without them.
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
                    for (Field field : loaded.getDeclaredFields()) {
                        int modifiers = field.getModifiers();
                        if (field.getName().equals("instance") && Modifier.isStatic(modifiers)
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
