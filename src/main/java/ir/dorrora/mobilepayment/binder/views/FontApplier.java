/*
 * Resolves a Typeface for a text widget from its XML attributes through FontLoader and applies it
 * with subpixel and anti-alias paint flags. The Sep widget constructors call applyFont, and
 * applyTypeface can also be called on its own with a typeface that has already been resolved.
 */
package ir.dorrora.mobilepayment.binder.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ir.dorrora.mobilepayment.R;

class FontApplier {

    public static void applyFont(TextView textView, Context context, AttributeSet attributeSet) {
        Typeface typeface;
        TypedArray typedArray;
        // With no attribute set, as for a view created in code, there are no styled attributes to
        // read, so the fixed type 20 is used.
        if (attributeSet != null) {
            typedArray = context.obtainStyledAttributes(attributeSet,R.styleable.SepTextView);

            // An explicit typeface attribute takes precedence. Only when it is absent are
            // fontType, textWeight and textStyle read, falling back to 2, 0 and 0.
            if(typedArray.hasValue(R.styleable.SepTextView_typeface)) {
                int type = typedArray.getInt(R.styleable.SepTextView_typeface, 20);
                typeface = FontLoader.getTypeface(context,type);
            } else {
                int fontType = typedArray.getInt(R.styleable.SepTextView_fontType, 2);
                int textWeight = typedArray.getInt(R.styleable.SepTextView_textWeight, 0);
                int textStyle = typedArray.getInt(R.styleable.SepTextView_textStyle, 0);
                typeface = FontLoader.getTypeface(context, fontType, textWeight, textStyle);
            }

            // Recycled only after every read, because the TypedArray must not be used once it has
            // been recycled.
            typedArray.recycle();
        } else {
            int type = 20;
            typeface = FontLoader.getTypeface(context, type);
        }

        applyTypeface(textView, typeface);
    }

    public static void applyTypeface(TextView textView, Typeface typeface){
        textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        textView.setTypeface(typeface);
    }

}
