/*
 * Screen helpers for activities: colouring the status and navigation bars, showing styled alert
 * banners through Alerter, and hiding the soft keyboard. Every banner method builds a new Alerter
 * with the bold and regular ParsiTypeface faces, start-aligned content, icon pulse and vibration.
 * They differ in colour, icon, duration, swipe dismissal and what happens on tap or hide.
 */
package ir.dorrora.sesoot.utils;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.github.taldenor.typeface.ParsiTypeface;

import ir.dorrora.sesoot.R;
import ir.dorrora.sesoot.ui.base.activity.BaseActivity;
import ir.dorrora.sesoot.ui.widgets.alertview.Alerter;
import ir.dorrora.sesoot.ui.widgets.alertview.OnHideAlertListener;

public class DisplayUtils {

    /**
     * On API 21 and above, asks for layout behind the status bar with stable insets, then sets
     * each bar colour; a resource id of 0 leaves that bar untouched. Older versions do nothing.
     */
    public static void setStatusAndNavBarColorResource(AppCompatActivity activity, @ColorRes int barColorResId, @ColorRes int navColorResId) {
        Window window = activity.getWindow();

        // lay the content out behind the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            window.getDecorView().setSystemUiVisibility(flags);

            if (barColorResId != 0) {
                window.setStatusBarColor(ContextCompat.getColor(activity, barColorResId));
            }

            if (navColorResId != 0) {
                window.setNavigationBarColor(ContextCompat.getColor(activity, navColorResId));
            }
        }
    }

    /**
     * Uses the caller's duration; unlike the two-argument overload, it does not call
     * enableInfiniteDuration(false).
     */
    public static void showSuccessMessage(AppCompatActivity activity, String message, long duration) {
        showSuccessMessageImplementation(activity, message, duration);
    }

    /**
     * Built inline instead of through the implementation method, with a fixed 6000 ms duration.
     */
    public static void showSuccessMessage(AppCompatActivity activity, String message) {
        Alerter.create(activity)
                .setText(message)
                .setIcon(R.drawable.ic_checked)
                .setBackgroundColorRes(R.color.message_success)
                .setTitleTypeface(ParsiTypeface.getInstance().getBold())
                .setTextTypeface(ParsiTypeface.getInstance().getRegular())
                .enableSwipeToDismiss()
                .enableIconPulse(true)
                .enableVibration(true)
                .setContentGravity(Gravity.START)
                .setDuration(6000)
                .enableInfiniteDuration(false)
                .show();
    }

    /**
     * Error banner with the default 6000 ms duration.
     */
    public static void showErrorMessage(AppCompatActivity activity, String message) {
        showErrorMessageImplementation(activity, message, 6000);
    }

    public static void showErrorMessage(AppCompatActivity activity, String message, long duration) {
        showErrorMessageImplementation(activity, message, duration);
    }

    /**
     * Banner without swipe dismissal that calls disableOutsideTouch and lasts 30000 ms; tapping
     * it, or Alerter reporting it hidden, ends the process with System.exit(0).
     */
    public static void showRedSecurityMessage(AppCompatActivity activity, String message) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.message_fatal)
                .setTitleTypeface(ParsiTypeface.getInstance().getBold())
                .setTextTypeface(ParsiTypeface.getInstance().getRegular())
                .enableIconPulse(true)
                .enableVibration(true)
                .setIcon(R.drawable.ic_onboarding_security)
                .setContentGravity(Gravity.START)
                .setDuration(30000)
                .enableInfiniteDuration(false)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        System.exit(0);
                    }
                })
                .setOnHideListener(new OnHideAlertListener() {
                    @Override
                    public void onHide() {
                        System.exit(0);
                    }
                })
                .disableOutsideTouch()
                .show();
    }

    /**
     * Shared error banner: error colour, warning icon, swipe to dismiss, caller's duration.
     */
    private static void showErrorMessageImplementation(AppCompatActivity activity, String message, long duration) {
        Alerter.create(activity)
                .setText(message)
                .setBackgroundColorRes(R.color.message_error)
                .setTitleTypeface(ParsiTypeface.getInstance().getBold())
                .setTextTypeface(ParsiTypeface.getInstance().getRegular())
                .enableSwipeToDismiss()
                .setIcon(R.drawable.ic_warning)
                .enableIconPulse(true)
                .enableVibration(true)
                .enableInfiniteDuration(false)
                .setContentGravity(Gravity.START)
                .setDuration(duration)
                .show();
    }

    /**
     * Same success styling as the two-argument overload, but with the caller's duration.
     */
    private static void showSuccessMessageImplementation(AppCompatActivity activity, String message, long duration) {
        Alerter.create(activity)
                .setText(message)
                .setIcon(R.drawable.ic_checked)
                .setBackgroundColorRes(R.color.message_success)
                .setTitleTypeface(ParsiTypeface.getInstance().getBold())
                .setTextTypeface(ParsiTypeface.getInstance().getRegular())
                .enableSwipeToDismiss()
                .enableIconPulse(true)
                .enableVibration(true)
                .setContentGravity(Gravity.START)
                .setDuration(duration)
                .show();
    }

    /**
     * Hides the soft keyboard attached to the view's window. Any failure, such as a null view, is
     * caught and ignored; the assert runs only when assertions are enabled, and otherwise a null
     * service throws and is swallowed the same way.
     */
    public static void closeKeyboard(final BaseActivity activity, final View view) {
        try {
            InputMethodManager service = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            assert service != null;
            service.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }
}
