// Stand-in for the clock widget (rm.com.clocks), which no registry serves. Written from the app's
// own uses (game details of the prediction game, traffic plan): an image view that shows an analog
// clock face and sweeps its hands from the time it holds to a new time.
package rm.com.clocks;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An analog clock drawn over the view's image: a ring with twelve ticks, an hour hand and a minute
 * hand. setHours/setMinutes place the hands at once; animateToTime sweeps them forward to the new
 * time within the duration set by setTimeSetDuration.
 */
public class ClockImageView extends AppCompatImageView {

    private static final long DEFAULT_DURATION = 300L;

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The time shown, in minutes after 12:00 (0 to 719).
     */
    private float shownMinutes;
    private long timeSetDuration = DEFAULT_DURATION;
    private ValueAnimator animator;

    public ClockImageView(Context context) {
        this(context, null);
    }

    public ClockImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        facePaint.setStyle(Paint.Style.STROKE);
        facePaint.setStrokeWidth(2 * density);
        facePaint.setColor(Color.DKGRAY);
        handPaint.setStyle(Paint.Style.STROKE);
        handPaint.setStrokeCap(Paint.Cap.ROUND);
        handPaint.setColor(Color.DKGRAY);
    }

    /**
     * Places the hour hand at once; 12 and 0 are the same place.
     */
    public void setHours(int hours) {
        cancelAnimation();
        shownMinutes = toClockMinutes(hours, getMinutes());
        invalidate();
    }

    /**
     * Places the minute hand at once, keeping the hour.
     */
    public void setMinutes(int minutes) {
        cancelAnimation();
        shownMinutes = toClockMinutes(getHours(), minutes);
        invalidate();
    }

    /**
     * How long animateToTime takes, in milliseconds.
     */
    public void setTimeSetDuration(long duration) {
        this.timeSetDuration = duration;
    }

    /**
     * Sweeps the hands forward (clockwise) from the time shown to hours:minutes.
     */
    public void animateToTime(int hours, int minutes) {
        cancelAnimation();
        float from = shownMinutes;
        float target = toClockMinutes(hours, minutes);
        if (target < from) {
            target += 720;
        }
        animator = ValueAnimator.ofFloat(from, target);
        animator.setDuration(timeSetDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownMinutes = ((Float) animation.getAnimatedValue()) % 720;
                invalidate();
            }
        });
        animator.start();
    }

    private int getHours() {
        return (int) (shownMinutes / 60);
    }

    private int getMinutes() {
        return (int) (shownMinutes % 60);
    }

    private static float toClockMinutes(int hours, int minutes) {
        int h = ((hours % 12) + 12) % 12;
        int m = ((minutes % 60) + 60) % 60;
        return h * 60 + m;
    }

    private void cancelAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - facePaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, facePaint);
        for (int i = 0; i < 12; i++) {
            double angle = Math.toRadians(i * 30);
            float inner = radius * 0.85f;
            canvas.drawLine(cx + (float) (inner * Math.sin(angle)), cy - (float) (inner * Math.cos(angle)),
                    cx + (float) (radius * Math.sin(angle)), cy - (float) (radius * Math.cos(angle)), facePaint);
        }
        // The hour hand turns 0.5 degree per minute, the minute hand 6 degrees.
        drawHand(canvas, cx, cy, radius * 0.5f, shownMinutes * 0.5f, radius * 0.1f);
        drawHand(canvas, cx, cy, radius * 0.75f, (shownMinutes % 60) * 6f, radius * 0.06f);
    }

    private void drawHand(Canvas canvas, float cx, float cy, float length, float degrees, float width) {
        double angle = Math.toRadians(degrees);
        handPaint.setStrokeWidth(Math.max(1f, width));
        canvas.drawLine(cx, cy, cx + (float) (length * Math.sin(angle)), cy - (float) (length * Math.cos(angle)), handPaint);
    }
}
