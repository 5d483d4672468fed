/*
 * String helpers that insert separators into digit strings: a fixed comma grouping from the right,
 * and a general version with any separator, group size and direction.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

final class ThousandsFormatter {

    public static String addThousandsSeparators(String text) {
        // Existing commas are removed first, so already formatted input is regrouped rather than
        // doubled.
        text = text.replaceAll(",", "");
        // number of thousand groups
        StringBuilder groups = new StringBuilder();
        // The leading partial group comes first; e.g. "1234567" gives "1", then "234" and "567",
        // for "1,234,567".
        groups.append(text.substring(0, text.length() % 3));
        int l = text.length() / 3;
        for (int i = l; i > 0; i--) {
            groups.append(",");
            groups.append(text.substring(text.length() - 3 * i, text.length() - 3 * i + 3));
        }
        // When the length is a multiple of 3 the result starts with a comma, e.g. "123456" gives
        // ",123,456", which is trimmed to "123,456". Empty input returns empty.
        if (!groups.toString().startsWith(",")) {
            return groups.toString();
        } else {
            return groups.toString().substring(1);
        }
    }

    public static String groupDigits(String newValue, String separator, int numberOfDigits, @SuppressWarnings("SameParameterValue") int direction) {

        // replaceAll treats the separator as a regular expression.
        newValue = newValue.replaceAll(separator, "");
        StringBuilder groups;
        String temp = null;

        // A direction other than the two constants leaves temp null, and null is returned.
        switch (direction) {
            case DIRECTION_RIGHT_TO_LEFT:
                groups = new StringBuilder();
                groups.append(newValue.substring(0, newValue.length() % numberOfDigits));
                int l = newValue.length() / numberOfDigits;
                for (int i = l; i > 0; i--) {
                    groups.append(separator);
                    groups.append(newValue.substring(newValue.length() - numberOfDigits * i, newValue.length() - numberOfDigits * i + numberOfDigits));
                }
                if (!groups.toString().startsWith(separator)) {
                    temp = groups.toString();
                } else {
                    temp = groups.toString().substring(1);
                }
                break;

            case DIRECTION_LEFT_TO_RIGHT:
                groups = new StringBuilder();
                // Full groups come first from the left and leftover digits last. For example,
                // "1234567" with group size 4 and a space gives "1234 567"; a trailing separator
                // is trimmed when nothing is left over.
                for (int j = 0; j < newValue.length() / numberOfDigits; j++) {
                    groups.append(newValue.substring(j * numberOfDigits, j * numberOfDigits + numberOfDigits));
                    groups.append(separator);
                }
                // append the leftover digits
                groups.append(newValue.substring(newValue.length() - newValue.length() % numberOfDigits, newValue.length()));
                if (!groups.toString().endsWith(separator)) {
                    temp = groups.toString();
                } else {
                    temp = groups.toString().substring(0, groups.toString().length() - 1);
                }
                break;

        }

        return temp;
    }

    private static final int DIRECTION_RIGHT_TO_LEFT = 0;
    private static final int DIRECTION_LEFT_TO_RIGHT = 1;
}
