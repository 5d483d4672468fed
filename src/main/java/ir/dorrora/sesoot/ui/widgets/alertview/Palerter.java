package ir.dorrora.sesoot.ui.widgets.alertview;

import android.app.Activity;
import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

/**
 * Builder for the progress alert the base fragments show while they wait. It is kept apart from
 * Alerter's messages, so hiding the progress never takes a message away. At most one progress
 * alert is on screen; {@link #hide()} removes it.
 */
public final class Palerter {

    private static WeakReference<Alert> current;

    private final Activity activity;
    private final Alert alert;

    private Palerter(Activity activity) {
        this.activity = activity;
        this.alert = new Alert(activity);
    }

    /**
     * Starts a new progress alert for the given activity, replacing the one on screen.
     */
    public static Palerter create(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null!");
        }
        Alert previous = current != null ? current.get() : null;
        if (previous != null) {
            previous.removeQuietly();
        }
        current = null;
        return new Palerter(activity);
    }

    /**
     * Hides the progress alert on screen, if any.
     */
    public static void hide() {
        Alert shown = current != null ? current.get() : null;
        current = null;
        if (shown != null) {
            shown.hide();
        }
    }

    public Palerter setText(String text) {
        alert.setText(text);
        return this;
    }

    public Palerter enableProgress(boolean enable) {
        alert.setProgressVisible(enable);
        return this;
    }

    public Palerter setBackgroundColorRes(@ColorRes int colorRes) {
        alert.setAlertBackgroundColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Palerter setIcon(@DrawableRes int iconRes) {
        alert.setIcon(iconRes);
        return this;
    }

    public Palerter enableInfiniteDuration(boolean infinite) {
        alert.setInfiniteDuration(infinite);
        return this;
    }

    public Palerter setProgressColorRes(@ColorRes int colorRes) {
        alert.setProgressColor(ContextCompat.getColor(activity, colorRes));
        return this;
    }

    public Palerter setTextTypeface(Typeface typeface) {
        alert.setTextTypeface(typeface);
        return this;
    }

    public void show() {
        alert.show(activity);
        current = new WeakReference<>(alert);
    }
}
