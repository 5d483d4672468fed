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

/** Shows a card number in groups of four joined by '-', cut to the given number of digits, as it is typed or set. */
public class BankCardTextWatcher implements TextWatcher {

    private static final char SEPARATOR = '-';
    private static final int GROUP_SIZE = 4;

    private final TextView view;
    private final int maxDigits;
    private boolean formatting;

    /** Keeps at most maxDigits card digits (turned into 0-9); a '*' of a masked number counts as a digit. */
    public BankCardTextWatcher(TextView view, int maxDigits) {
        this.view = view;
        this.maxDigits = maxDigits;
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
        for (int i = 0; i < s.length() && digits.length() < maxDigits; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c) || c == '*') {
                digits.append(c == '*' ? c : (char) ('0' + Character.digit(c, 10)));
                if (i < cursor) {
                    digitsBeforeCursor++;
                }
            }
        }
        StringBuilder formatted = new StringBuilder();
        int cursorAfter = 0;
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % GROUP_SIZE == 0) {
                formatted.append(SEPARATOR);
            }
            formatted.append(digits.charAt(i));
            if (i < digitsBeforeCursor) {
                cursorAfter = formatted.length();
            }
        }
        if (formatted.toString().contentEquals(s)) {
            return;
        }
        formatting = true;
        s.replace(0, s.length(), formatted);
        formatting = false;
        if (cursor >= 0 && view instanceof EditText) {
            ((EditText) view).setSelection(Math.min(cursorAfter, view.length()));
        }
    }
}
