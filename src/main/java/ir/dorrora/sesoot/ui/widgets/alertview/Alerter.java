package ir.dorrora.sesoot.ui.widgets.alertview;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Builder for the message alerts shown at the top of the screen. Only one message is on screen at
 * a time: creating a new one takes the previous one away (without its hide listener), except an
 * alert that blocks the screen, which stays until its own timer or a tap hides it.
 */
public final class Alerter {

    private static WeakReference<Alert> current;

    private final Activity activity;
    private final Alert alert;

    private Alerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    /**
     * Starts a new alert for the given activity and takes away the message shown before it,
     * unless that one blocks the screen (see disableOutsideTouch).
     */
    public static Alerter create(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null!");
        }
        Alert previous = current != null ? current.get() : null;
        if (previous != null && !previous.isBlocking()) {
            previous.removeQuietly();
        }
        current = null;
        return new Alerter(activity);
    }

    public Alerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Alerter setIcon(@DrawableRes int iconRes) {
        alert.setIcon(iconRes);
        return this;
    }

    public Alerter setBackgroundColorRes(@ColorRes int colorRes) {
        alert.setAlertBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Alerter setTitleTypeface(Typeface typeface) {
        alert.setTitleTypeface(typeface);
        return this;
    }

    public Alerter setTextTypeface(Typeface typeface) {
        alert.setTextTypeface(typeface);
        return this;
    }

    public Alerter enableSwipeToDismiss() {
        alert.enableSwipeToDismiss();
        return this;
    }

    public Alerter enableIconPulse(boolean pulse) {
        alert.setIconPulse(pulse);
        return this;
    }

    public Alerter enableVibration(boolean vibrate) {
        alert.setVibration(vibrate);
        return this;
    }

    /**
     * Gravity of the message within the bar, e.g. Gravity.START.
     */
    public Alerter setContentGravity(int gravity) {
        alert.setContentGravity(gravity);
        return this;
    }

    /**
     * Milliseconds the alert stays before it hides itself; 3000 unless set.
     */
    public Alerter setDuration(long milliseconds) {
        alert.setDuration(milliseconds);
        return this;
    }

    public Alerter enableInfiniteDuration(boolean infinite) {
        alert.setInfiniteDuration(infinite);
        return this;
    }

    /**
     * A tap on the alert runs this listener instead of hiding it.
     */
    public Alerter setOnClickListener(View.OnClickListener listener) {
        alert.setAlertClickListener(listener);
        return this;
    }

    public Alerter setOnHideListener(OnHideAlertListener listener) {
        alert.setOnHideListener(listener);
        return this;
    }

    /**
     * Touches outside the alert no longer reach the screen beneath it, and newer alerts do not
     * take this one away.
     */
    public Alerter disableOutsideTouch() {
        alert.disableOutsideTouch();
        return this;
    }

    public void show() {
        alert.show(activity);
        current = new WeakReference<>(alert);
    }
}
