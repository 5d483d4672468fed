package ir.dorrora.mobilepayment.binder.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;

import ir.dorrora.mobilepayment.binder.jalali.Logger;

/**
 * Typefaces of the Sep* widgets, loaded once from the app's assets. A typeface code is
 * fontType * 10 + textWeight, so 20 is the Persian font in regular and 21 in bold.
 */
class FontLoader {

    /**
     * fontType: the device's own font.
     */
    private static final int FONT_SYSTEM = 1;

    private static final String PERSIAN_REGULAR = "fonts/irsansregular.ttf";
    private static final String PERSIAN_BOLD = "fonts/irsansbold.ttf";

    private static final SparseArray<Typeface> cache = new SparseArray<>();

    /**
     * Same as {@link #getTypeface(Context, int, int, int)} with the type split into font type and
     * weight and the normal style.
     */
    static Typeface getTypeface(Context context, int type) {
        return getTypeface(context, type / 10, type % 10, 0);
    }

    /**
     * fontType 1 is the system font, any other the Persian font; weight 1 is bold; style 1 is
     * italic. A font file that cannot be read falls back to the system font of the same weight.
     */
    static synchronized Typeface getTypeface(Context context, int fontType, int weight, int style) {
        boolean bold = weight == 1;
        boolean italic = style == 1;
        int key = (fontType == FONT_SYSTEM ? 100 : 200) + (bold ? 10 : 0) + (italic ? 1 : 0);
        Typeface typeface = cache.get(key);
        if (typeface != null) {
            return typeface;
        }
        Typeface base = null;
        if (fontType != FONT_SYSTEM) {
            try {
                base = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                        bold ? PERSIAN_BOLD : PERSIAN_REGULAR);
            } catch (RuntimeException e) {
                Logger.log("font not readable: " + e.getLocalizedMessage());
            }
        }
        if (base == null) {
            base = bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT;
        }
        typeface = italic ? Typeface.create(base, bold ? Typeface.BOLD_ITALIC : Typeface.ITALIC) : base;
        cache.put(key, typeface);
        return typeface;
    }
}
