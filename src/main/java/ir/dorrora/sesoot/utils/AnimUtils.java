package ir.dorrora.sesoot.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import ir.dorrora.sesoot.R;

/**
 * The app's view animations: entrance motions for screens and rows, scale reveals for small
 * icons, a card flip, and bars sliding in from or out to the bottom.
 */
public class AnimUtils {

    private AnimUtils() {
    }

    /**
     * The view drops in from slightly above while fading in (half a second).
     */
    public static void setFallDownMotion(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fall_down));
    }

    /**
     * Like setFallDownMotion, in half the time.
     */
    public static void setFastFallDownMotion(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_fast_fall_down));
    }

    /**
     * The view slides in from the left edge.
     */
    public static void setSlideLeftEnterMotion(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_left_enter));
    }

    /**
     * The view slides in from the right edge.
     */
    public static void setSlideRightEnterMotion(Activity activity, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_slide_right_enter));
    }

    /**
     * Turns the view once around its vertical axis, to show that its content changed.
     */
    public static void flipView(Activity activity, View view) {
        // A far camera keeps the turning view from being drawn larger than the screen.
        view.setCameraDistance(8000 * activity.getResources().getDisplayMetrics().density);
        ObjectAnimator flip = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        flip.setDuration(600L);
        flip.setInterpolator(new DecelerateInterpolator());
        flip.start();
    }

    /**
     * Makes the view visible and grows it from nothing to its size.
     */
    public static void revealWithScaleAnimation(View view, long duration) {
        revealWithScaleAnimation(view, duration, null);
    }

    /**
     * Makes the view visible and grows it from nothing to its size; the listener follows the
     * animation.
     */
    public static void revealWithScaleAnimation(View view, long duration, Animator.AnimatorListener listener) {
        view.animate().cancel();
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(duration)
                .setInterpolator(new OvershootInterpolator())
                .setListener(listener)
                .start();
    }

    /**
     * Shrinks the view to nothing, then makes it invisible.
     */
    public static void hideWithScaleAnimation(final View view, long duration) {
        view.animate().cancel();
        view.animate()
                .scaleX(0f)
                .scaleY(0f)
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.INVISIBLE);
                        view.setScaleX(1f);
                        view.setScaleY(1f);
                    }
                })
                .start();
    }

    /**
     * Makes the view visible and slides it up from below its place; the listener follows the
     * animation.
     */
    public static void showFromBottom(View view, int duration, Animator.AnimatorListener listener) {
        view.animate().cancel();
        float distance = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        view.setTranslationY(distance);
        view.setVisibility(View.VISIBLE);
        view.animate()
                .translationY(0f)
                .setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(listener)
                .start();
    }

    /**
     * Slides the view down out of its place, then removes it from the layout (GONE); the listener
     * follows the animation.
     */
    public static void hideToBottom(final View view, int duration, Animator.AnimatorListener listener) {
        view.animate().cancel();
        view.animate()
                .translationY(view.getHeight())
                .setDuration(duration)
                .setInterpolator(new AccelerateInterpolator())
                .setListener(listener)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.setVisibility(View.GONE);
                        view.setTranslationY(0f);
                    }
                })
                .start();
    }
}
