package ir.dorrora.sesoot.ui.atlantis;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import ir.dorrora.sesoot.host.PhoneLauncher;

/**
 * What a user's hands and eyes do in the shell's job tests: find the screen that shows, tap, type,
 * read the messages on top of the window, and let the phone run meanwhile.
 */
final class Screens {

    private Screens() {
    }

    /** The visible fragment of that type, among the activity's fragments and theirs; or null. */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits (the phone running, its clock too) until the screen of that type shows; returns it. */
    static <T extends Fragment> T waitFor(FragmentActivity activity, Class<T> type) {
        assertTrue(type.getSimpleName() + " does not show", until(() -> shown(activity, type) != null));
        return shown(activity, type);
    }

    /** Taps the view with that id in the activity's window. */
    static void tap(FragmentActivity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view that the user sees. */
    static void tap(View view) {
        assertNotNull(view);
        assertTrue("not on screen: " + view, view.isShown());
        assertTrue(view.performClick());
        PhoneLauncher.settle();
    }

    /** Types text into the field with that id, as the keyboard would. */
    static void type(FragmentActivity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        assertNotNull(field);
        assertTrue(field.isShown());
        field.requestFocus();
        field.setText(text);
        PhoneLauncher.settle();
    }

    static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the message bars shown on top of the window, newest last. */
    static List<String> messages(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child.getClass().getName().endsWith(".alertview.Alert")) {
                TextView text = ReflectionHelpers.getField(child, "text");
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Lets the phone run (its main thread and its clock) until the condition holds, for at most
     * 20 s of both clocks; returns whether it holds.
     */
    static boolean until(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            sleep();
        }
        return condition.getAsBoolean();
    }

    /** The same, but the phone's clock stands still: only work due now runs. */
    static boolean untilWithoutTime(BooleanSupplier condition) {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        return condition.getAsBoolean();
    }

    /**
     * Runs the intents the app has started at its IntentServices (the sync service), oldest
     * first, each on a service of its own as the platform's worker thread would; returns them.
     */
    static List<Intent> runStartedServices() {
        List<Intent> run = new ArrayList<>();
        Intent intent;
        while ((intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type;
            try {
                type = Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            if (!IntentService.class.isAssignableFrom(type)) {
                continue;
            }
            IntentService service = Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent)
                    .create().get();
            ReflectionHelpers.callInstanceMethod(service, "onHandleIntent",
                    ReflectionHelpers.ClassParameter.from(Intent.class, intent));
            service.onDestroy();
            run.add(intent);
        }
        PhoneLauncher.settle();
        return run;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
