/*
 * Text view that applies the app font from its XML attributes through FontApplier, except in edit
 * mode (the layout editor preview), where FontApplier is not called.
 */
package ir.dorrora.mobilepayment.binder.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SepTextView extends AppCompatTextView {

    public SepTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) FontApplier.applyFont(this, context, attrs);
    }

    public SepTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) FontApplier.applyFont(this, context, attrs);
    }

}
