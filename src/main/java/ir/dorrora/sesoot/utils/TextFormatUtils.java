/*
 * Small string helpers for card numbers and amounts that add or remove dashes and remove commas.
 */
package ir.dorrora.sesoot.utils;

public class TextFormatUtils {

    /**
     * Adds a dash after every fourth character except the last, so 16 digits become
     * 1234-5678-9012-3456 with no trailing dash. The text must be non-empty, because the last
     * character is read without a check.
     */
    public static String formatCardNumber(CharSequence text) {
        //separate card number with -
        String userCard = "";
        int index = 0;
        for (int i = 0; i < text.length() - 1; i++) {
            userCard += text.charAt(i);
            index++;
            if (index == 4) {
                userCard += "-";
                index = 0;
            }
        }
        userCard += text.charAt(text.length() - 1);
        return userCard;
    }

    public static String removeAmountSeparator(String text) {
        return text.replace(",", "");
    }

    public static String formatAmount(String text) {
        return text;
    }

    public static String removeSeparatorCardNumber(String cardNumber) {
        return cardNumber.replace("-", "");
    }
}
