package ir.dorrora.sesoot.ui;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import android.webkit.WebView;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.data.remote.SignedIn;
import ir.dorrora.sesoot.host.PhoneLauncher;
import ir.dorrora.sesoot.ui.atlantis.ActivityAtlantis;
import ir.dorrora.sesoot.ui.homepage.FragmentHomePage;
import ir.dorrora.sesoot.ui.permission.FragmentPermissionDesc;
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
        return launchToHome();
    }

    /** Starts the app from the launcher for the user signed in on this phone: home shows. */
    public static ActivityAtlantis launchToHome() {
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

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Types text into the field with that id, as the keyboard would. */
    public static void type(Activity activity, int id, String text) {
        TextView field = activity.findViewById(id);
        if (field == null || !field.isShown()) {
            fail("no field " + activity.getResources().getResourceEntryName(id) + " on screen");
        }
        field.requestFocus();
        field.setText(text);
        pause();
    }

    /** Taps the item of a bottom navigation bar whose title is title. */
    public static void tapMenuItem(BottomNavigationView bar, String title) {
        for (int i = 0; i < bar.getMenu().size(); i++) {
            if (title.equals(bar.getMenu().getItem(i).getTitle().toString())) {
                tap(((ViewGroup) bar.getChildAt(0)).getChildAt(i));
                return;
            }
        }
        fail("no item " + title + " in the bar");
    }

    /** Lets the phone's clock and the network run until the condition holds (20 s at most). */
    public static void until(String what, BooleanSupplier condition) {
        until(what, condition, Hands::step);
    }

    /** The same, but the phone's clock stands still: only work due now runs. */
    public static void untilNow(String what, BooleanSupplier condition) {
        until(what, condition, () -> {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep();
        });
    }

    private static void until(String what, BooleanSupplier condition, Runnable step) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what
                        + (shownActivity == null ? "" : "; the screen shows " + screen(shownActivity)));
            }
            step.run();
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
        sleep();
    }

    private static void sleep() {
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

    /** Taps what shows the text (a grid tile, a row, a button) in the activity's window. */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** Taps what shows the text under root: the nearest clickable view around it. */
    public static void tapText(View root, String text) {
        until("\"" + text + "\" to tap", () -> withText(root, text) != null);
        View view = withText(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    private static View withText(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The phone has a back camera; the app's explanation asks for it, the user taps grant and then
     * allows the app the camera in the system's prompt. The phone plays the scanner's beep.
     */
    public static void allowCamera(FragmentActivity activity) {
        android.hardware.Camera.CameraInfo back = new android.hardware.Camera.CameraInfo();
        back.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, back);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(
                sound -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(300, 0));
        FragmentPermissionDesc explanation = await(activity, FragmentPermissionDesc.class);
        explanation.getView().findViewById(R.id.tvGrantConfirm).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked =
                Shadows.shadowOf(activity).getLastRequestedPermission();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        pause();
    }

    /** The camera's decoder reads a code: zxing hands its decoded text to the scanner view. */
    public static void scan(DecoratedBarcodeView camera, String text) throws ReflectiveOperationException {
        Field field = BarcodeView.class.getDeclaredField("resultHandler");
        field.setAccessible(true);
        Handler decoded = (Handler) field.get(camera.getBarcodeView());
        BarcodeResult result = new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        Message.obtain(decoded, com.google.zxing.client.android.R.id.zxing_decode_succeeded, result).sendToTarget();
        pause();
    }

    /** The view of the row at the position of a list, once the list shows it. */
    public static View row(RecyclerView list, int position) {
        until("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of a list that shows a text containing the part, once the list shows it. */
    public static View row(RecyclerView list, String part) {
        until("a row with \"" + part + "\"", () -> rowWith(list, part) != null);
        return rowWith(list, part);
    }

    private static View rowWith(RecyclerView list, String part) {
        for (int i = 0; i < list.getChildCount(); i++) {
            for (String text : texts(list.getChildAt(i))) {
                if (text.contains(part)) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /** The text of one view of each row the list shows. */
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), textId));
        }
        return texts;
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

    /** The texts of the message bars shown on top of the window, newest last. */
    public static List<String> messages(Activity activity) {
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
