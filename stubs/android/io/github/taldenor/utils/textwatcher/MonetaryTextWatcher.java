/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.utils.textwatcher;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import io.github.taldenor.utils.PidgetUtils;

/** Keeps an amount grouped in threes with commas (English digits) as it is typed or set. */
public class MonetaryTextWatcher implements TextWatcher {

    private final TextView view;
    private boolean formatting;

    public MonetaryTextWatcher(TextView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        StringBuilder digits = new StringBuilder();
        int digitsBeforeCursor = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append((char) ('0' + Character.digit(c, 10)));
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        String formatted = PidgetUtils.formatAmount(digits.toString(), ",");
        if (formatted.contentEquals(s)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        if (cursor >= 0 && view instanceof EditText) {
            int position = 0;
            for (int seen = 0; position < formatted.length() && seen < digitsBeforeCursor; position++) {
                if (Character.isDigit(formatted.charAt(position))) {
                    seen++;
                }
            }
            ((EditText) view).setSelection(Math.min(position, view.length()));
        }
    }
}
