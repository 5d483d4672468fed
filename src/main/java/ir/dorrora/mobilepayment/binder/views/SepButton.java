/*
 * Button that applies the app font from its XML attributes through FontApplier, except in edit
 * mode (the layout editor preview), where FontApplier is not called.
 */
package ir.dorrora.mobilepayment.binder.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SepButton extends AppCompatButton {

    public SepButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) FontApplier.applyFont(this, context, attrs);
    }

    public SepButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) FontApplier.applyFont(this, context, attrs);
    }
}
