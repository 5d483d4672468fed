/*
 * Custom view that paints a pie of LuckyItem slices with labels and a center image, and spins
 * itself to a target slice by animating its own rotation. Setters store colors, typeface, image
 * and items and then invalidate; onDraw rebuilds paints and geometry on each pass, draws the
 * optional background disc, then paints every slice at the same left-facing arc while rotating the
 * canvas between slices. rotateTo needs setData and setRound first, since it reads the item count
 * and round count; listener callbacks report the running state and the final index.
 */
package io.github.taldenor.luckywheel;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;


import java.util.List;

public class PileView extends View {
    private List<LuckyItem> items;
    private int halfSize;
    private RectF bounds = new RectF();
    private PieRotateListener rotateListener;
    private float currentAngle = 0f;
    private boolean running = false;
    /**
     * -1 is the "no background" marker checked in drawPieBackground, so an ARGB value of -1 is
     * treated as unset.
     */
    private int backgroundColor = -1;
    private int textColor = -1;
    private Drawable centerImage;
    private Typeface typeface;
    private Paint textPaint, piePaint, circlePaint;
    private int targetIndex, width, height, pieRadius, centerX, centerY, padding;
    private int round;

    public PileView(Context context) {
        super(context);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPieRotateListener(PieRotateListener listener) {
        rotateListener = listener;
    }


    /**
     * Rebuilt on every draw so paint settings and geometry follow the latest setters; the radius
     * is 80% of the smaller half-size, e.g. a 500x500 view gives center 250,250 and radius 200.
     */
    private void setUpPie() {
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setDither(true);

        textPaint = new Paint();
        textPaint.setColor(textColor);
        textPaint.setTypeface(typeface);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, getResources().getDisplayMetrics()));

        // Calculation
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
        double min = Math.min(centerX, centerY);
        pieRadius = (int) (min * 0.8);


        // The left edge reaches 5px further out than the right, so the oval is slightly wider than
        // tall.
        bounds = new RectF(
                centerX - pieRadius - 5,
                centerY - pieRadius,
                centerX + pieRadius,
                centerY + pieRadius);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        invalidate();
    }

    public void setData(List<LuckyItem> data) {
        this.items = data;
        invalidate();
    }

    public void setPieBackgroundColor(int color) {
        backgroundColor = color;
        invalidate();
    }

    public void setPieCenterImage(Drawable drawable) {
        centerImage = drawable;
        invalidate();
    }

    public void setPieTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setData is called; an empty list throws ArithmeticException at
        // the slice division below.
        if (items == null) return;

        setUpPie();
        drawPieBackground(canvas, backgroundColor);
        final float currentAngle = this.currentAngle;
        // Integer division, e.g. 7 items give 51 degrees each, leaving 3 degrees unpainted after
        // the loop.
        final int sliceAngle = 360 / items.size();

        for (int i = 0; i < items.size(); i++) {


            // Each slice is drawn with the same arc centered on 180 degrees (the left side); with
            // 4 items it spans 135 to 225.
            piePaint.setColor(items.get(i).getColor());

            // Draw Piles
            canvas.drawArc(
                    bounds, //bounds
                    180 - sliceAngle / 2f,  //start angle
                    sliceAngle, //sweep angle
                    true, //include center
                    piePaint);

            // Draw Piles Text
            canvas.drawText(
                    items.get(i).getText(),
                    width / 2f - pieRadius * 0.85f,
                    height / 2f, textPaint
            );

            // Turning the canvas counterclockwise by one slice brings the next item's slice and
            // label into the left-facing spot.
            canvas.rotate(-sliceAngle, centerX, centerY);
        }

        //Draw center img
        drawCenterImage(canvas, centerImage);
    }

    private void drawPieBackground(Canvas canvas, int color) {
        if (color == -1) return;
        // Set pie background
        int bgColor = color;
        circlePaint = new Paint();
        circlePaint.setColor(bgColor);
        canvas.drawCircle(centerX, centerY, pieRadius, circlePaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square view from the smaller measured side; the pieRadius set here is replaced
        // by setUpPie on each draw.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        // Calculate the radius of the available area, taking padding into consideration
        padding = getPaddingLeft() == 0 ? 10 : getPaddingLeft();
        pieRadius = width - padding * 2;
        halfSize = width / 2;
        setMeasuredDimension(width, width);
    }

    /**
     * A supplied drawable fills a 90x90 box at the view's center; without one, a bundled bitmap is
     * decoded and scaled to 90x90 on every draw.
     */
    private void drawCenterImage(Canvas canvas, Drawable drawable) {
        if (drawable != null) {
            int left = getMeasuredWidth() / 2 - 45;
            int top = getMeasuredHeight() / 2 - 45;
            drawable.setBounds(left, top, left + 90, top + 90);
            drawable.draw(canvas);
            return;
        }
        Bitmap myBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.center_alt);
        Bitmap processed = Bitmap.createScaledBitmap(myBitmap, 90, 90, false);
        canvas.drawBitmap(processed,
                getMeasuredWidth() / 2 - processed.getWidth() / 2,
                getMeasuredHeight() / 2 - processed.getHeight() / 2,
                null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false ignores all touches, so the wheel only turns through rotateTo.
        return false;
    }

    private float getAngleOfIndexTarget() {
        // Index 0 is treated as 1, so targets 0 and 1 give the same angle; e.g. 8 items and index
        // 3 give 45 * 3 = 135.
        int index = targetIndex == 0 ? 1 : targetIndex;
        int itemCount = 360 / items.size();
        return itemCount * index;
    }

    public void setRound(int round) {
        this.round = round;
    }

    public void rotateTo(int position) {

        // Calls made while an earlier spin's animation is running are ignored.
        if (running) return;
        targetIndex = position;

        //return the needed position to original position
        setRotation(0);

        // round = how many times the wheel will rotate
        final float targetRotation = (round * 360) + 45
                + getAngleOfIndexTarget() + ((180 / items.size()) / 2);

        // Duration grows with rounds, e.g. 3 rounds take 3900 ms, slowing down toward the stop.
        animate().setInterpolator(new DecelerateInterpolator())
                .setDuration(round * 1000 + 900L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        running = true;
                        if (rotateListener != null) {
                            // Calls isRunnig(true) once for every 36 degrees of target rotation,
                            // all at start; 1271 degrees gives 36 calls.
                            for (int i = 0; i < targetRotation; i += 36) {
                                rotateListener.isRunnig(true);
                            }
                        }

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        running = false;
                        if (rotateListener != null) {
                            rotateListener.isRunnig(false);
                            // Reports the requested position as stored by rotateTo, not an angle
                            // read back from the view.
                            rotateListener.rotateDone(targetIndex);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .rotation(targetRotation)
                .start();
    }

    public interface PieRotateListener {
        void rotateDone(int index);

        void isRunnig(boolean isRunning);
    }
}
