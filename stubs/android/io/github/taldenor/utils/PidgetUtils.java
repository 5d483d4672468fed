/*
 * Stand-in for the unpublished Persian widget library (io.github.taldenor),
 * written from its callers in this app.
 */
package io.github.taldenor.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Helpers for Persian input: cleaning typed text, Iranian mobile numbers, rial amounts, the keyboard. */
public final class PidgetUtils {

    /** "ریال" */
    private static final String RIAL = "\u0631\u06cc\u0627\u0644";
    private static final Pattern AMOUNT = Pattern.compile("(-?)(\\d+)(\\.\\d+)?");
    private static final Pattern IRAN_MOBILE = Pattern.compile("9\\d{9}");

    private PidgetUtils() {
    }

    /** Hides the soft keyboard that the given view (or else the focused view) opened. */
    public static void closeKeyboard(Activity activity, View view) {
        if (activity == null) {
            return;
        }
        View target = view != null ? view : activity.getCurrentFocus();
        IBinder token = target != null ? target.getWindowToken() : null;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Removes what people and widgets put between digits: white space, dashes, thousands
     * separators and invisible direction marks. Digits, '+' and letters stay; null gives "".
     */
    public static String removeInvalidCharacters(String text) {
        if (text == null) {
            return "";
        }
        return stripSeparators(text).replace("-", "");
    }

    /**
     * Gives an Iranian mobile number as 09xxxxxxxxx (English digits) from the forms
     * 9xxxxxxxxx, 09xxxxxxxxx, 989xxxxxxxxx, +989xxxxxxxxx and 00989xxxxxxxxx; anything else gives "".
     */
    public static String formatToIranCellPhoneNumber(String phoneNumber) {
        String number = toEnglishDigits(removeInvalidCharacters(phoneNumber));
        if (number.startsWith("+98")) {
            number = number.substring(3);
        } else if (number.startsWith("0098")) {
            number = number.substring(4);
        } else if (number.startsWith("98") && number.length() == 12) {
            number = number.substring(2);
        } else if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return IRAN_MOBILE.matcher(number).matches() ? "0" + number : "";
    }

    /**
     * Groups the whole part of an amount in threes with the separator, in English digits:
     * ("1500000", ",") gives "1,500,000". Text that is not a number comes back trimmed, null gives "".
     */
    public static String formatAmount(String amount, String separator) {
        if (amount == null) {
            return "";
        }
        if (separator == null) {
            separator = "";
        }
        Matcher matcher = AMOUNT.matcher(toEnglishDigits(stripSeparators(amount).replace(separator, "")));
        if (!matcher.matches()) {
            return amount.trim();
        }
        String digits = matcher.group(2);
        StringBuilder grouped = new StringBuilder(matcher.group(1));
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                grouped.append(separator);
            }
            grouped.append(digits.charAt(i));
        }
        if (matcher.group(3) != null) {
            grouped.append(matcher.group(3));
        }
        return grouped.toString();
    }

    /** A rial amount grouped with commas: "25000" gives "25,000". */
    public static String formatMoneyIR(String amount) {
        return formatAmount(amount, ",");
    }

    /** A rial amount grouped with commas and followed by the word rial: "25000" gives "25,000 ریال". */
    public static String formatAmountWithCurrencyTagIR(String amount) {
        String money = formatMoneyIR(amount);
        return money.isEmpty() ? "" : money + " " + RIAL;
    }

    private static String stripSeparators(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            boolean separator = c == ',' || c == '\u066c' || c == '\u060c';
            if (!separator && !Character.isWhitespace(c) && !Character.isSpaceChar(c)
                    && Character.getType(c) != Character.FORMAT) {
                out.append(c);
            }
        }
        return out.toString();
    }

    /** Persian and Arabic-Indic digits (and any other decimal digits) become 0-9. */
    private static String toEnglishDigits(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(Character.isDigit(c) ? (char) ('0' + Character.digit(c, 10)) : c);
        }
        return out.toString();
    }
}
