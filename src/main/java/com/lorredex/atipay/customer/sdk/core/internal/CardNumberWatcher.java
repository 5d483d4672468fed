/*
 * Formats a card-number EditText as the user types and keeps a bank icon beside it in step.
 * onTextChanged uses the new length to clear the icon, to look it up from the first six digits,
 * or, at 19 characters, to set it from the stored card number and toggle the soft keyboard.
 * afterTextChanged then rewrites the text with the grouping that the separator string selects. It
 * detaches itself around setText so that its own edit does not re-enter these callbacks.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

final class CardNumberWatcher implements TextWatcher {

    private EditText editText;
    private String separator;
    /**
     * Only the four-argument constructor sets this, and an empty field clears it; with the
     * three-argument constructor it stays null, so the 19-character branch skips the icon lookup.
     */
    private String cardNumber;
    private ImageView iconView;

    CardNumberWatcher(EditText editText, String separator, ImageView iconView, String cardNumber) {
        this.editText = editText;
        this.separator = separator;
        this.iconView = iconView;
        this.cardNumber = cardNumber;
    }

    CardNumberWatcher(EditText editText, String separator, ImageView iconView) {
        this.editText = editText;
        this.separator = separator;
        this.iconView = iconView;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            cardNumber = null;
            iconView.setImageResource(0);
        } else if (s.length() == 19) {
            if (cardNumber != null) {
                int bankDrawableId = BankLookup.getBankDrawableId(cardNumber);
                iconView.setImageResource(bankDrawableId);
            }

            // The context comes from AppState rather than from the EditText; the keyboard is
            // toggled only when the manager reports an active input.
            InputMethodManager imm = (InputMethodManager) AppState.context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isActive()) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
            }
        } else if (s.length() == 7) {
            int startIndex;
            String editTextValue = editText.getText().toString();

            // Text holding X is skipped here because parseInt would throw on it.
            if (editTextValue.contains("X"))
                return;

            // Seven characters with a dash, such as 1234-56, parse to 123456; otherwise commas are
            // removed and the first six characters are used, so 123,456 also gives 123456.
            if (editTextValue.contains("-"))
                startIndex = Integer.parseInt(editTextValue.replace("-", ""));
            else
                startIndex = Integer.parseInt(editTextValue.replace(",", "").substring(0, 6));

            String bankName = BankLookup.getBankNameByCode(startIndex);
            int bankIcon = BankLookup.getBankDrawableId(bankName);

            if (iconView != null)
                iconView.setImageResource(bankIcon);
        } else if (s.length() < 6) {
            if (iconView != null)
                iconView.setImageResource(0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(final Editable s) {
        try {
            editText.removeTextChangedListener(this);

            String cardPan = editText.getText().toString();
            // Only non-empty text made of digits, commas and dashes is reformatted; anything else
            // is left as typed and the cursor is not moved.
            final boolean containInvalidChar = cardPan.equals("") || !cardPan.matches("[0-9,-]+");

            if (!containInvalidChar) {
                if ("-".equals(separator)) {
                    String extraChars = editText.getText().toString().replaceAll("-", "");
                    // A number that starts with 0 empties the field instead of being grouped.
                    if (!extraChars.startsWith("0"))
                        extraChars = ThousandsFormatter.groupDigits(extraChars, "-", 4, 1);
                    else
                        extraChars = "";
                    editText.setText(extraChars);
                } else if (",".equals(separator)) {
                    String extraChars = editText.getText().toString().replaceAll("-", "");
                    if (!extraChars.startsWith("0"))
                        extraChars = ThousandsFormatter.groupDigits(extraChars, ",", 3, 0);
                    else
                        extraChars = "";
                    editText.setText(extraChars);
                } else if ("_".equals(separator)) {
                    String extraChars = editText.getText().toString().replaceAll("-", "");
                    int first = 6;
                    char[] stringArray = extraChars.toCharArray();
                    StringBuilder sb = new StringBuilder();
                    // Dashes go before index 2 and then before every fourth character after that,
                    // because first starts at 6 and grows by 4; for example, 1234567890 becomes
                    // 12-3456-7890.
                    for (int i = 0; i < stringArray.length; i++) {
                        if (i == 2)
                            sb.append('-');
                        if ((i + 2) > first && (i + 2) % 2 == 0) {
                            sb.append('-');
                            first += 4;
                        }
                        sb.append(stringArray[i]);

                    }
                    extraChars = sb.toString();
                    editText.setText(extraChars);
                }
                editText.setSelection(editText.getText().length());
            }

            editText.addTextChangedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            // The listener is reattached on failure too; otherwise formatting would stop for the
            // rest of the field's life.
            editText.addTextChangedListener(this);
        }
    }
}
