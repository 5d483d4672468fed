package ir.dorrora.sesoot.ui;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ir.dorrora.sesoot.host.PaymentProcess;

/**
 * What a user sees on the app's screen and does with it: the fragment in view, texts, taps on a
 * text or a view, the messages of the alert banner. Waits run the main looper with its clock going
 * on, as on a phone.
 */
public final class Screen {

    private Screen() {
    }

    /** Runs the phone until done holds (20 s at most). */
    public static void waitUntil(BooleanSupplier done, String what) {
        PaymentProcess.runUntil(done, what);
    }

    /** Lets the phone run briefly (queued work and short delays). */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitUntil(() -> System.currentTimeMillis() > end, "the screen to settle");
    }

    /** The visible fragment of a type, in the activity or nested in its fragments; or null. */
    public static <T extends Fragment> T visible(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible() && fragment.isResumed()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                T found = find(fragment.getChildFragmentManager(), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until a fragment of a type is in view and returns it. */
    public static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        waitUntil(() -> visible(activity, type) != null, type.getSimpleName() + " in view");
        return visible(activity, type);
    }

    /** The shown view under root whose text is text, or null. */
    public static TextView withText(View root, String text) {
        for (View view : shown(root)) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        return null;
    }

    /** Taps the text (or the tappable view around it) in the activity's window. */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    public static void tapText(View root, String text) {
        waitUntil(() -> withText(root, text) != null, "\"" + text + "\" on the screen");
        View view = withText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** Taps the view of an id under root. */
    public static void tap(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + root.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /** Taps the item of a bottom navigation bar whose title is title. */
    public static void tapMenuItem(BottomNavigationView bar, String title) {
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (title.equals(bar.getMenu().getItem(i).getTitle().toString())) {
                ((ViewGroup) bar.getChildAt(0)).getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + title + " in the bar");
    }

    /** The row of a list that shows text, waiting until the list shows it. */
    public static View row(RecyclerView list, String text) {
        waitUntil(() -> rowOrNull(list, text) != null, "a row with \"" + text + "\"");
        return rowOrNull(list, text);
    }

    private static View rowOrNull(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            for (View view : shown(row)) {
                if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                    return row;
                }
            }
        }
        return null;
    }

    /** The texts of the rows a list shows. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Whether the activity's window shows text anywhere (e.g. in the alert banner). */
    public static boolean shows(Activity activity, String text) {
        for (View view : shown(activity.getWindow().getDecorView())) {
            if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the window shows text (a message of the alert banner, a label). */
    public static void awaitText(Activity activity, String text) {
        waitUntil(() -> shows(activity, text), "\"" + text + "\" on the screen");
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The views under root that are shown (they and their parents visible). */
    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), views);
            }
        }
    }
}
