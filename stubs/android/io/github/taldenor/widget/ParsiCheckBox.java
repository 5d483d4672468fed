/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A CheckBox in the app's Persian font (bold when android:textStyle asks for it). */
public class ParsiCheckBox extends AppCompatCheckBox {

    public ParsiCheckBox(Context context) {
        super(context);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceApplier.applyFromStyle(this);
    }

    public ParsiCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypefaceApplier.applyFromStyle(this);
    }
}
