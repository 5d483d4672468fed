/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.widget;

import android.graphics.Typeface;
import android.widget.TextView;

import io.github.taldenor.typeface.FontType;
import io.github.taldenor.typeface.ParsiTypeface;

/** Gives a Parsi widget the registered regular or bold font. */
final class TypefaceApplier {

    private TypefaceApplier() {
    }

    /** Bold when the view's own style (android:textStyle) is bold, regular otherwise. */
    static void applyFromStyle(TextView view) {
        Typeface current = view.getTypeface();
        apply(view, current != null && current.isBold() ? FontType.BOLD : FontType.REGULAR);
    }

    static void apply(TextView view, FontType fontType) {
        ParsiTypeface fonts = ParsiTypeface.getInstance();
        view.setTypeface(fontType == FontType.BOLD ? fonts.getBold() : fonts.getRegular());
    }
}
