package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the SDK's Persian font (IRANSans, read from the app's assets); the other IranSans
 * views take their font from here too.
 */
public class IranSansTextView extends AppCompatTextView {

    private static final String FONT_ASSET = "fonts/irsansregular.ttf";
    private static Typeface font;

    public IranSansTextView(Context context) {
        super(context);
        applyFont(this);
    }

    public IranSansTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(this);
    }

    public IranSansTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(this);
    }

    /** Sets the font on the view, keeping a bold style the layout asks for. */
    static void applyFont(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        if (font == null) {
            try {
                font = Typeface.createFromAsset(view.getContext().getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                Log.w("IranSans", "Font asset not readable: " + FONT_ASSET, e);
                font = Typeface.DEFAULT;
            }
        }
        Typeface current = view.getTypeface();
        view.setTypeface(font, current != null ? current.getStyle() : Typeface.NORMAL);
    }
}
