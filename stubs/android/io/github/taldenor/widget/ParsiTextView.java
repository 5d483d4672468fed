/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.github.taldenor.typeface.FontType;

/** A TextView in the app's Persian font (bold when android:textStyle asks for it). */
public class ParsiTextView extends AppCompatTextView {

    public ParsiTextView(Context context) {
        super(context);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceApplier.applyFromStyle(this);
    }

    /** Switches the text to the regular or the bold font. */
    public void setTypefaceStyle(FontType fontType) {
        TypefaceApplier.apply(this, fontType);
    }
}
