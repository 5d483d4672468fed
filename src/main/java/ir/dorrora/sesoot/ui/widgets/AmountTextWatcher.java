package ir.dorrora.sesoot.ui.widgets;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps an amount field digits-only, in Latin digits, as it is typed or pasted: anything else is
 * dropped, and Persian or Arabic digits are turned into Latin ones. The clear button shows only
 * while the field holds an amount.
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;
    private final View clearButton;
    private boolean formatting;

    public AmountTextWatcher(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        updateClearButton(editText.getText());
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
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits.append((char) ('0' + Character.digit(c, 10)));
            }
        }
        if (!digits.toString().contentEquals(s)) {
            formatting = true;
            s.replace(0, s.length(), digits);
            formatting = false;
            editText.setSelection(editText.length());
        }
        updateClearButton(s);
    }

    private void updateClearButton(CharSequence text) {
        if (clearButton != null) {
            clearButton.setVisibility(text == null || text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
