package ir.dorrora.sesoot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import io.github.taldenor.typeface.ParsiTypeface;

/**
 * NumberPicker that shows its values in the app's Persian font.
 */
public class ParsiNumberPicker extends NumberPicker {

    public ParsiNumberPicker(Context context) {
        super(context);
    }

    public ParsiNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The picker's own layout adds its text field here, while the picker is being built.
        if (child instanceof EditText) {
            ((EditText) child).setTypeface(ParsiTypeface.getInstance().getRegular());
        }
    }
}
