package ir.dorrora.sesoot.ui.widgets.alertview;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.graphics.ColorUtils;

/**
 * The bar that Alerter and Palerter show at the top of an activity's window: an icon, an optional
 * title, the message and an optional progress wheel on a coloured background. It slides in when
 * attached, hides itself after its duration unless that is infinite, and slides out when hidden.
 */
class Alert extends FrameLayout {

    private static final long DEFAULT_DURATION = 3000L;
    private static final long SLIDE_DURATION = 300L;

    private final LinearLayout body;
    private final ImageView icon;
    private final TextView title;
    private final TextView text;
    private final ProgressBar progress;

    private long duration = DEFAULT_DURATION;
    private boolean infiniteDuration;
    private boolean iconPulse;
    private boolean vibration;
    private boolean outsideTouchDisabled;
    private boolean hiding;
    private OnHideAlertListener onHideListener;

    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    Alert(Activity activity) {
        super(activity);

        body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.HORIZONTAL);
        body.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        // The window may be laid out behind the status bar, so the bar starts below it.
        body.setPadding(padding, padding + statusBarHeight(), padding, padding);
        body.setClickable(true);

        icon = new ImageView(activity);
        icon.setVisibility(GONE);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(32), dp(32));
        iconParams.setMarginEnd(dp(12));
        body.addView(icon, iconParams);

        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(activity);
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setVisibility(GONE);
        text = new TextView(activity);
        text.setTextColor(0xFFFFFFFF);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        texts.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        texts.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        body.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp(28), dp(28));
        progressParams.setMarginStart(dp(12));
        body.addView(progress, progressParams);

        addView(body, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // A tap hides the alert unless the caller gives the tap its own meaning.
        body.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    void setText(String message) {
        text.setText(message);
    }

    void setTitleTypeface(Typeface typeface) {
        title.setTypeface(typeface);
    }

    void setTextTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    void setIcon(@DrawableRes int iconRes) {
        icon.setImageResource(iconRes);
        icon.setVisibility(VISIBLE);
    }

    /**
     * Sets the bar's colour; the text turns dark on a light colour so that it stays readable.
     */
    void setAlertBackgroundColor(@ColorInt int color) {
        body.setBackgroundColor(color);
        int textColor = ColorUtils.calculateLuminance(color) > 0.5 ? 0xFF212121 : 0xFFFFFFFF;
        title.setTextColor(textColor);
        text.setTextColor(textColor);
    }

    void setContentGravity(int gravity) {
        title.setGravity(gravity | Gravity.CENTER_VERTICAL);
        text.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setInfiniteDuration(boolean infiniteDuration) {
        this.infiniteDuration = infiniteDuration;
    }

    void setIconPulse(boolean iconPulse) {
        this.iconPulse = iconPulse;
    }

    void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    void setProgressVisible(boolean visible) {
        progress.setVisibility(visible ? VISIBLE : GONE);
    }

    void setProgressColor(@ColorInt int color) {
        if (progress.getIndeterminateDrawable() != null) {
            progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    void setAlertClickListener(OnClickListener listener) {
        body.setOnClickListener(listener);
    }

    void setOnHideListener(OnHideAlertListener listener) {
        onHideListener = listener;
    }

    /**
     * Lets the bar be swiped sideways off the screen; holding it pauses the timer.
     */
    void enableSwipeToDismiss() {
        body.setOnTouchListener(new SwipeDismissTouchListener(body, null, new SwipeDismissTouchListener.DismissCallbacks() {
            @Override
            public boolean canDismiss(Object token) {
                return true;
            }

            @Override
            public void onTouch(View view, boolean touching) {
                if (touching) {
                    removeCallbacks(autoHide);
                } else {
                    scheduleAutoHide();
                }
            }

            @Override
            public void onDismiss(View view, Object token) {
                removeFromParent();
            }
        }));
    }

    /**
     * The alert covers the whole window and swallows every touch outside the bar.
     */
    void disableOutsideTouch() {
        outsideTouchDisabled = true;
        setClickable(true);
    }

    /**
     * Adds the alert on top of the activity's window.
     */
    void show(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int height = outsideTouchDisabled ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (vibration) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
        if (iconPulse && icon.getVisibility() == VISIBLE) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(500L);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            icon.startAnimation(pulse);
        }
        // Slides down once the bar has its height.
        post(new Runnable() {
            @Override
            public void run() {
                if (!hiding) {
                    body.setTranslationY(-body.getHeight());
                    body.animate().translationY(0f).setDuration(SLIDE_DURATION).start();
                }
            }
        });
        scheduleAutoHide();
    }

    private void scheduleAutoHide() {
        removeCallbacks(autoHide);
        if (!infiniteDuration && !hiding) {
            postDelayed(autoHide, duration);
        }
    }

    /**
     * Slides the bar up, then removes the alert and tells the hide listener. Repeated calls do
     * nothing.
     */
    void hide() {
        if (hiding) {
            return;
        }
        hiding = true;
        removeCallbacks(autoHide);
        if (getParent() == null) {
            removeFromParent();
            return;
        }
        body.animate().cancel();
        body.animate().translationY(-body.getHeight()).setDuration(SLIDE_DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeFromParent();
            }
        }).start();
    }

    /**
     * Takes the alert off the screen at once and tells the hide listener, once.
     */
    void removeFromParent() {
        OnHideAlertListener listener = onHideListener;
        removeQuietly();
        if (listener != null) {
            listener.onHide();
        }
    }

    /**
     * Takes the alert off the screen at once without telling the hide listener, as when a newer
     * alert takes its place.
     */
    void removeQuietly() {
        hiding = true;
        onHideListener = null;
        removeCallbacks(autoHide);
        icon.clearAnimation();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    /**
     * True for an alert that swallows the touches around it; such an alert is not replaced by a
     * newer one and leaves only by its own timer or a tap.
     */
    boolean isBlocking() {
        return outsideTouchDisabled;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int statusBarHeight() {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
