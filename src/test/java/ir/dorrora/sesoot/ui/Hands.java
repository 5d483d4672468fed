package ir.dorrora.sesoot.ui;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;

import android.webkit.WebView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.plus724.FragmentPlus724;

/**
 * What a user's hands and eyes do on the phone in the job tests: wait while the screen moves on,
 * find the screen on top, tap a row of a list, read what is written.
 */
public final class Hands {

    /** The activity the last start opened, for the failure messages. */
    private static Activity shownActivity;

    private Hands() {
    }

    /** The server's known user, signed in on this phone before, starts the app: home shows. */
    public static ActivityAtlantis startAtHome() {
        SignedIn.knownUser();
        ActivityAtlantis activity = PhoneLauncher.launch();
        shownActivity = activity;
        await(activity, FragmentHomePage.class);
        return activity;
    }

    /**
     * Opens the 724 tab of the bottom bar and follows a link of its page, as a tap on the link
     * makes the page's web view ask the app where to go.
     */
    public static void followLinkOf724Page(ActivityAtlantis activity, String link) {
        tap(activity.findViewById(R.id.menu_724));
        FragmentPlus724 page = await(activity, FragmentPlus724.class);
        WebView web = page.getView().findViewById(R.id.webview);
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        pause();
    }

    /** The text of a text view under a view. */
    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Lets the phone's clock and the network run until the condition holds (20 s at most). */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what
                        + (shownActivity == null ? "" : "; the screen shows " + screen(shownActivity)));
            }
            step();
        }
    }

    /** Lets about half a second of the phone's time pass. */
    public static void pause() {
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    private static void step() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The shown fragment of the type, looked for in the activity and in nested screens; else null. */
    public static <F extends Fragment> F shown(FragmentActivity activity, Class<F> type) {
        return find(activity.getSupportFragmentManager(), type);
    }

    private static <F extends Fragment> F find(FragmentManager manager, Class<F> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isResumed()
                    && (fragment.isVisible() || fragment instanceof DialogFragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                F nested = find(fragment.getChildFragmentManager(), type);
                if (nested != null) {
                    return nested;
                }
            }
        }
        return null;
    }

    /** Waits until a fragment of the type is on screen and gives it. */
    public static <F extends Fragment> F await(FragmentActivity activity, Class<F> type) {
        until(type.getSimpleName(), () -> shown(activity, type) != null
                && shown(activity, type).getView() != null);
        return shown(activity, type);
    }

    /** Taps a view and lets the screen answer. */
    public static void tap(View view) {
        if (!view.isShown()) {
            fail("not on screen: " + view);
        }
        view.performClick();
        pause();
    }

    /** The view of the row at the position of a list, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Rows a list holds. */
    public static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The texts shown under a view, depth first. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Everything the activity's window and its open dialogs show. */
    public static List<String> screen(Activity activity) {
        List<String> texts = texts(activity.getWindow().getDecorView());
        if (activity instanceof FragmentActivity) {
            dialogs(((FragmentActivity) activity).getSupportFragmentManager(), texts);
        }
        return texts;
    }

    private static void dialogs(FragmentManager manager, List<String> texts) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment) {
                Dialog dialog = ((DialogFragment) fragment).getDialog();
                if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
                    texts.addAll(texts(dialog.getWindow().getDecorView()));
                }
            }
            if (fragment.isAdded()) {
                dialogs(fragment.getChildFragmentManager(), texts);
            }
        }
    }

    /** Waits until the screen shows a text that contains the part. */
    public static void awaitText(Activity activity, String part) {
        until("\"" + part + "\" on screen", () -> shows(activity, part));
    }

    /** Whether the screen shows a text that contains the part. */
    public static boolean shows(Activity activity, String part) {
        for (String text : screen(activity)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
