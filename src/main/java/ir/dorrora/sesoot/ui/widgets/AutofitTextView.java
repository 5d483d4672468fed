/*
 * Shrinks a text view's font so its current text fits on one line within the view's width minus
 * horizontal padding. Text changes, width changes and every measure pass all call autofitText. It
 * measures with a private Paint copied from the view's paint at the ceiling size. Only when the
 * text overflows does it run a recursive binary search between 0 and that ceiling, then clamp the
 * result to the floor.
 */
package ir.dorrora.sesoot.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import io.github.taldenor.widget.ParsiTextView;

public class AutofitTextView extends ParsiTextView
{
    private Paint              paint;
    private float              maxTextSize;
    private float              minTextSize;
    private float              precision;
    private Context context;

    public AutofitTextView(Context context)
    {
        super(context);
        this.context=context;
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context=context;
        init();
    }

    private void init()
    {
        minTextSize=8f;
        // The ceiling is the text size the view has at construction, in pixels, so the sizes
        // autofitText later sets through setTextSize never raise it.
        maxTextSize=getTextSize();
        // The search stops once its interval is narrower than this many pixels.
        precision=0.5f;
        paint=new Paint();
    }

    public float getMinTextSize()
    {
        return minTextSize;
    }

    public void setMinTextSize(int minTextSize)
    {
        this.minTextSize=minTextSize;
    }

    public float getMaxTextSize()
    {
        return maxTextSize;
    }

    public void setMaxTextSize(int maxTextSize)
    {
        this.maxTextSize=maxTextSize;
    }

    public float getPrecision()
    {
        return precision;
    }

    public void setPrecision(float precision)
    {
        this.precision=precision;
    }

    private void autofitText(String string, int viewWidth)
    {
        // Before the first layout getWidth returns 0; returning early avoids fitting against a
        // width that has no room at all.
        if (viewWidth<=0)
            return;

        Context context=getContext();
        Resources resources=Resources.getSystem();
        int width=viewWidth-getPaddingLeft()-getPaddingRight();
        float some=maxTextSize;
        float none=0;
        float targetTextSize=maxTextSize;

        if (context != null)
            resources=context.getResources();

        // Copying the view's paint keeps typeface and other settings, so measurements match the
        // drawn text, while the view's own paint stays untouched during the search.
        paint.set(this.getPaint());
        paint.setTextSize(targetTextSize);

        if (paint.measureText(string)>width) {
            targetTextSize=searchTextSize(resources,string,width,none,some);

            if (targetTextSize<minTextSize)
                targetTextSize=minTextSize;
        }

        // When the text fits at the ceiling the size is set back to it, so text that shrank
        // earlier grows again once shorter text or a wider view allows.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX,targetTextSize);
    }

    // binary search for the largest text size whose measured width fits the given width
    private float searchTextSize(Resources resources, String string, float width, float lowerLimit, float upperLimit)
    {
        // Example: with limits 0 and 40 and text that fits only below 13 px, probes run 20, 10, 15
        // and so on. Each overflow lowers the upper limit and each fit raises the lower one.
        float textSize=(lowerLimit+upperLimit)/2f;

        // With COMPLEX_UNIT_PX, applyDimension returns the size unchanged, so probes stay in
        // pixels like the limits.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,textSize,resources.getDisplayMetrics()));
        float textWidth=paint.measureText(string);

        // Once the interval is under precision it returns the lower end, a size already measured
        // to fit, or 0 if none did. An exact width match skips both recursive branches and returns
        // the probed size directly.
        if ((upperLimit-lowerLimit)<precision)
            textSize=lowerLimit;
        else if (textWidth>width)
            textSize=searchTextSize(resources,string,width,lowerLimit,textSize);
        else if (textWidth<width)
            textSize=searchTextSize(resources,string,width,textSize,upperLimit);

        return textSize;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
    {
        super.onTextChanged(text,start,lengthBefore,lengthAfter);
        autofitText(text.toString(),getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w,h,oldw,oldh);
        // Height-only changes cannot affect the fit, so they skip refitting.
        if (w!=oldw)
            autofitText(getText().toString(),w);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        int width=View.MeasureSpec.getSize(widthMeasureSpec);
        // Uses the spec's size, which for an UNSPECIFIED spec may be 0 and is then dropped by the
        // width guard in autofitText.
        autofitText(getText().toString(),width);
    }
}
