/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.typeface;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

/** Holds the app's regular and bold fonts, read once from assets, for the Parsi widgets. */
public final class ParsiTypeface {

    private static final String TAG = "ParsiTypeface";
    private static final ParsiTypeface INSTANCE = new ParsiTypeface();

    private String regularPath;
    private String boldPath;
    private Typeface regular;
    private Typeface bold;

    private ParsiTypeface() {
    }

    public static ParsiTypeface getInstance() {
        return INSTANCE;
    }

    /** Sets the asset path of the regular font; read by {@link #init(Context)}. */
    public ParsiTypeface regular(String assetPath) {
        regularPath = assetPath;
        return this;
    }

    /** Sets the asset path of the bold font; read by {@link #init(Context)}. */
    public ParsiTypeface bold(String assetPath) {
        boldPath = assetPath;
        return this;
    }

    /** Loads both fonts from the app's assets. A font that cannot be read falls back to the system one. */
    public void init(Context context) {
        regular = load(context, regularPath);
        bold = load(context, boldPath);
        if (regular == null) {
            regular = Typeface.DEFAULT;
        }
        if (bold == null) {
            bold = Typeface.create(regular, Typeface.BOLD);
        }
    }

    public Typeface getRegular() {
        return regular != null ? regular : Typeface.DEFAULT;
    }

    public Typeface getBold() {
        return bold != null ? bold : Typeface.DEFAULT_BOLD;
    }

    private static Typeface load(Context context, String assetPath) {
        if (assetPath == null) {
            return null;
        }
        try {
            return Typeface.createFromAsset(context.getAssets(), assetPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "Font asset not readable: " + assetPath, e);
            return null;
        }
    }
}
