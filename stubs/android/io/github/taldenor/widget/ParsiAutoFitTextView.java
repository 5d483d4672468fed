/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

/** A ParsiTextView that shrinks its text size, down to 8sp, until its longest line fits its width. */
public class ParsiAutoFitTextView extends ParsiTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    private float maxTextSize;
    private float minTextSize;
    private boolean fitting;

    public ParsiAutoFitTextView(Context context) {
        super(context);
        init();
    }

    public ParsiAutoFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParsiAutoFitTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        refit();
    }

    /** A size set from outside becomes the largest size the text may take. */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            maxTextSize = getTextSize();
            refit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refit();
        }
    }

    private void refit() {
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || maxTextSize <= 0) {
            return;
        }
        CharSequence text = getText();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxTextSize;
        paint.setTextSize(size);
        while (size > minTextSize && widestLine(text, paint) > available) {
            size = Math.max(minTextSize, size - 1f);
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }

    private static float widestLine(CharSequence text, TextPaint paint) {
        float widest = 0;
        int start = 0;
        int length = text == null ? 0 : text.length();
        for (int i = 0; i <= length; i++) {
            if (i == length || text.charAt(i) == '\n') {
                widest = Math.max(widest, paint.measureText(text, start, i));
                start = i + 1;
            }
        }
        return widest;
    }
}
