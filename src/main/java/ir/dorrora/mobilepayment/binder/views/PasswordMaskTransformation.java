/*
 * Password transformation that draws every character as '*' while keeping the length of the
 * source, so cursor and selection offsets still match the underlying text.
 */
package ir.dorrora.mobilepayment.binder.views;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMaskTransformation extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }

    private class MaskedCharSequence implements CharSequence {

        private final CharSequence text;

        public MaskedCharSequence(CharSequence text) {
            this.text = text;
        }

        @Override
        public char charAt(int i) {
            // The index is ignored, so text of any length shows only asterisks.
            return '*';
        }

        @Override
        public int length() {
            return text.length();
        }

        @Override
        public CharSequence subSequence(int i, int i1) {
            return text.subSequence(i, i1);
        }
    }

}
