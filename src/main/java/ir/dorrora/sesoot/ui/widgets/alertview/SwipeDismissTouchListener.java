/*
 * Makes a view swipeable sideways to dismiss it. It tracks one touch stream and slides and fades
 * the view with the finger once the drag is clearly horizontal. On release it either animates the
 * view off screen or springs it back. A dismissal then collapses the view's height to 1 px before
 * reporting through the callbacks and restoring the view. Gesture state (start point, drag offset,
 * swiping flag, velocity tracker) lives in fields set on ACTION_DOWN and cleared on ACTION_UP or
 * ACTION_CANCEL, so events must come as one down-move-up sequence at a time.
 */
package ir.dorrora.sesoot.ui.widgets.alertview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

class SwipeDismissTouchListener implements View.OnTouchListener {

    private final DismissCallbacks callbacks;
    private final int touchSlop;
    /**
     * Compared with velocities from computeCurrentVelocity(1000), so it is in pixels per second; a
     * fling below it dismisses only if the drag itself passed half the width.
     */
    private final int minFlingVelocity;
    private final long animationDuration;
    private final View targetView;
    private int viewWidth;
    private Object token;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;
    /**
     * Current drag distance while swiping, kept between events so each new event can be shifted by
     * the view's translation; reset to 0 when a gesture ends.
     */
    private float deltaX;
    /**
     * Plus or minus touchSlop, matching the drag's side; subtracted from the drag so the view
     * starts moving from 0 instead of jumping by the slop.
     */
    private int slopOffset;

    SwipeDismissTouchListener(final View targetView, final Object token, final DismissCallbacks callbacks) {

        // Kept below 2 so onTouch reads the width from the view on the first event.
        this.viewWidth = 1;

        final ViewConfiguration vc = ViewConfiguration.get(targetView.getContext());
        this.touchSlop = vc.getScaledTouchSlop();
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        this.animationDuration = targetView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);

        this.targetView = targetView;
        this.token = token;
        this.callbacks = callbacks;
    }

    /**
     * Returns true only for ACTION_MOVE events during a swipe, consuming them; every other path
     * returns false, so the view's own touch handling still runs.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR1)
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {

        // offset because the view is translated during swipe
        motionEvent.offsetLocation(deltaX, 0);

        if (viewWidth < 2) {
            viewWidth = targetView.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                // The tracker exists only when the callbacks allow dismissal; the up, move and
                // cancel branches all bail out while it is null, so a non-dismissable view is
                // never dragged.
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                callbacks.onTouch(view, true);

                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }

                final float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                final float velocityX = velocityTracker.getXVelocity();
                final float absVelocityX = Math.abs(velocityX);
                final float absVelocityY = Math.abs(velocityTracker.getYVelocity());

                boolean dismiss = false;
                boolean dismissRight = false;
                // Drag rule: with viewWidth 400 the threshold is 400 / 2 = 200 (integer division),
                // so a 250 px drag to the right dismisses rightwards whatever the velocity.
                if (Math.abs(deltaX) > viewWidth / 2 && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityY < absVelocityX && swiping) {
                    // dismiss only if flinging in the same direction as dragging
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // Direction comes from the fling, which agrees with the drag whenever dismiss
                    // is true here.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }

                if (dismiss) {
                    // dismiss
                    targetView.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationDuration)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animateDismiss();
                                }
                            });
                } else if (swiping) {
                    // cancel
                    targetView.animate()
                            .translationX(0)
                            .alpha(1)
                            .setDuration(animationDuration)
                            .setListener(null);
                    // Touch end is reported here only on spring-back; a dismissal reports through
                    // onDismiss instead, and a tap that never swiped reports neither.
                    callbacks.onTouch(view, false);
                }

                velocityTracker.recycle();
                velocityTracker = null;
                this.deltaX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }

                velocityTracker.addMovement(motionEvent);
                final float deltaX = motionEvent.getRawX() - downX;
                final float deltaY = motionEvent.getRawY() - downY;
                // A swipe starts once the finger moves more than touchSlop sideways and less than
                // half as far vertically: with touchSlop 8 and dx 20, dy 9 qualifies and dy 10
                // does not.
                if (Math.abs(deltaX) > touchSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    slopOffset = (deltaX > 0) ? touchSlop : -touchSlop;
                    // Keeps ancestors, such as a scrolling parent, from taking over the rest of
                    // the gesture.
                    targetView.getParent().requestDisallowInterceptTouchEvent(true);

                    // cancel long press as user is swiping
                    final MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                            (motionEvent.getActionIndex()
                                    << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    targetView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    this.deltaX = deltaX;
                    // The view follows the finger minus the slop, so dx 20 with touchSlop 8 gives
                    // translation 12. Alpha is 1 - 2|dx|/width clamped to 0..1: at width 400 a 100
                    // px drag gives 0.5, and 200 px or more is fully transparent.
                    targetView.setTranslationX(deltaX - slopOffset);
                    targetView.setAlpha(Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }

                targetView.animate()
                        .translationX(0)
                        .alpha(1)
                        .setDuration(animationDuration)
                        .setListener(null);

                velocityTracker.recycle();
                velocityTracker = null;
                deltaX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            // Any other action, such as a secondary pointer going down, calls performClick on the
            // view and is not consumed.
            default:
                view.performClick();
                return false;
        }

        return false;
    }

    /**
     * Shrinks the layout height from its current value to 1 px over animationDuration, then calls
     * onDismiss and restores alpha, translation and the original height on the same LayoutParams
     * object that each frame mutates.
     */
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void animateDismiss() {
        // animate the dismissed height down to 1
        final ViewGroup.LayoutParams lp = targetView.getLayoutParams();
        final int originalHeight = targetView.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationDuration);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callbacks.onDismiss(targetView, token);

                // reset view properties
                targetView.setAlpha(1f);
                targetView.setTranslationX(0);
                lp.height = originalHeight;
                targetView.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                targetView.setLayoutParams(lp);
            }
        });

        animator.start();
    }

    /**
     * Supplied by the host: canDismiss decides on each ACTION_DOWN whether to track the gesture,
     * onTouch reports touch start and spring-back, and onDismiss reports the finished collapse.
     */
    interface DismissCallbacks {

        boolean canDismiss(Object token);

        void onTouch(View view, boolean touching);

        void onDismiss(View view, Object token);
    }
}
