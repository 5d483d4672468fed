/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A Button in the app's Persian font (bold when android:textStyle asks for it). */
public class ParsiButton extends AppCompatButton {

    public ParsiButton(Context context) {
        super(context);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceApplier.applyFromStyle(this);
    }
}
