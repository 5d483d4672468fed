/*
 * Validates bill barcodes and bill and payment ids with mod-11 check digits, splits a 26-character
 * barcode into its bill id and payment id, and maps a bill id's type digit to a display label.
 * validateBillId, validatePaymentId and getBillType share computeCheckDigit, which returns a
 * character code so it can be compared with a digit character directly. validateSocialServiceBill
 * uses its own weights over zero-padded inputs.
 */
package ir.dorrora.sesoot.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class BillUtils {

    /**
     * @param x First part of the barcode
     * @param y Second part of the barcode
     * @return true if both parts pass the check digit validation
     * */

    public static boolean validateSocialServiceBill(String x, String y) {
        // Any exception, from parsing or indexing, makes the check fail instead of propagating.
        try {
            if (TextUtils.isEmpty(x) || !TextUtils.isDigitsOnly(x)) {
                return false;
            }

            if (TextUtils.isEmpty(y) || !TextUtils.isDigitsOnly(y)) {
                return false;
            }

            // With these limits, padding always yields exactly 17 digits for r and 12 for k.
            if (x.length() < 6 || x.length() > 17) {
                return false;
            }

            if (y.length() < 3 || y.length() > 12) {
                return false;
            }

            String r = padWithZeros(x, 17);
            String k = padWithZeros(y, 12);

            // The first check covers r[0..14] with weights 2..7 repeating; the remainder mod 11
            // must equal digit r[15], and a remainder of 10 requires r[15] to be 0.
            int sum1 = Character.getNumericValue(r.charAt(0)) * 2 +
                    Character.getNumericValue(r.charAt(1)) * 3 +
                    Character.getNumericValue(r.charAt(2)) * 4 +
                    Character.getNumericValue(r.charAt(3)) * 5 +
                    Character.getNumericValue(r.charAt(4)) * 6 +
                    Character.getNumericValue(r.charAt(5)) * 7 +
                    Character.getNumericValue(r.charAt(6)) * 2 +
                    Character.getNumericValue(r.charAt(7)) * 3 +
                    Character.getNumericValue(r.charAt(8)) * 4 +
                    Character.getNumericValue(r.charAt(9)) * 5 +
                    Character.getNumericValue(r.charAt(10)) * 6 +
                    Character.getNumericValue(r.charAt(11)) * 7 +
                    Character.getNumericValue(r.charAt(12)) * 2 +
                    Character.getNumericValue(r.charAt(13)) * 3 +
                    Character.getNumericValue(r.charAt(14)) * 4;

            int sum1Mod11 = sum1 % 11;

            if ((sum1Mod11 == 10) && Character.getNumericValue(r.charAt(15)) != 0) {
                return false;
            }

            if ((sum1Mod11 != 10) && Character.getNumericValue(r.charAt(15)) != sum1Mod11) {
                return false;
            }

            // The second check covers all of r[0..15] and k with the listed weights; its remainder
            // must equal r[16], again with 10 mapping to 0.
            int sum2 = Character.getNumericValue(r.charAt(0)) * 3 +
                    Character.getNumericValue(r.charAt(1)) * 4 +
                    Character.getNumericValue(r.charAt(2)) * 5 +
                    Character.getNumericValue(r.charAt(3)) * 3 +
                    Character.getNumericValue(r.charAt(4)) * 4 +
                    Character.getNumericValue(r.charAt(5)) * 5 +
                    Character.getNumericValue(r.charAt(6)) * 3 +
                    Character.getNumericValue(r.charAt(7)) * 4 +
                    Character.getNumericValue(r.charAt(8)) * 5 +
                    Character.getNumericValue(r.charAt(9)) * 3 +
                    Character.getNumericValue(r.charAt(10)) * 4 +
                    Character.getNumericValue(r.charAt(11)) * 5 +
                    Character.getNumericValue(r.charAt(12)) * 3 +
                    Character.getNumericValue(r.charAt(13)) * 4 +
                    Character.getNumericValue(r.charAt(14)) * 5 +
                    Character.getNumericValue(r.charAt(15)) * 6 +
                    Character.getNumericValue(k.charAt(0)) * 7 +
                    Character.getNumericValue(k.charAt(1)) * 2 +
                    Character.getNumericValue(k.charAt(2)) * 3 +
                    Character.getNumericValue(k.charAt(3)) * 4 +
                    Character.getNumericValue(k.charAt(4)) * 5 +
                    Character.getNumericValue(k.charAt(5)) * 6 +
                    Character.getNumericValue(k.charAt(6)) * 7 +
                    Character.getNumericValue(k.charAt(7)) * 2 +
                    Character.getNumericValue(k.charAt(8)) * 3 +
                    Character.getNumericValue(k.charAt(9)) * 4 +
                    Character.getNumericValue(k.charAt(10)) * 3 +
                    Character.getNumericValue(k.charAt(11)) * 4;

            int sum2Mod11 = sum2 % 11;

            if ((sum2Mod11 == 10) && (Character.getNumericValue(r.charAt(16)) != 0)) {
                return false;
            }

            return (sum2Mod11 == 10) || (Character.getNumericValue(r.charAt(16)) == sum2Mod11);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * From a 26-character barcode, returns the 9 characters at 17..25; any other length gives
     * null, and x must be non-null.
     */
    public static String extractPaymentId(String x) {
        if (x.length() == 26) {
            return x.substring(17, 26);
        }

        return null;
    }

    /**
     * From a 26-character barcode, returns the first 13 characters, the bill id part; any other
     * length gives null.
     */
    public static String extractBillId(String x) {
        if (x.length() == 26) {
            return x.substring(0, 13);
        }

        return null;
    }

    /**
     * @param x Bill id
     * @return The bill type
     */
    public static String getBillType(String x) {
        // Invalid ids get the same label as an unknown type digit.
        if (TextUtils.isEmpty(x) || !validateBillId(x)) {
            return "خطا";
        }

        // The type is the second-to-last digit; validateBillId already rejects '0' there, so each
        // of 1..9 selects one of the labels below.
        int billTypeIndicator = x.charAt(x.length() - 2) - '0';

        switch (billTypeIndicator) {
            case 1:
                return "قبض آب";

            case 2:
                return "قبض برق";

            case 3:
                return "قبض گاز";

            case 4:
                return "قبض تلفن ثابت";

            case 5:
                return "قبض تلفن همراه";

            case 6:
                return "قبض عوارض شهرداری";

            case 7:
                return "قبض عوارض شهرداری جدید";

            case 8:
                return "تعریف نشده";

            case 9:
                return "جریمه خودرو";

            default:
                return "خطا";
        }
    }

    public static boolean validateBillId(String x) {
        if (TextUtils.isEmpty(x)) {
            return false;
        }

        if (!TextUtils.isDigitsOnly(x)) {
            return false;
        }

        // A bill id has 6 to 13 digits, a non-zero type digit second from the end, and a final
        // check digit computed over everything before it.
        if (!(x.length() >= 6 && x.length() <= 13)) {
            return false;
        }

        if (x.charAt(x.length() - 2) == '0') {
            return false;
        }

        Pattern intsOnly = Pattern.compile("^[0-9]+$");
        if (!intsOnly.matcher(x).matches()) {
            return false;
        }

        // Both sides are character codes: computeCheckDigit returns digit + 48, and b is the raw
        // char value of the last digit.
        int a = computeCheckDigit(x.substring(0, x.length() - 1));
        int b = x.charAt(x.length() - 1);

        return a == b;
    }

    /**
     * x is the bill id and y the payment id of 6 to 13 digits. y carries two check digits: the
     * second-to-last covers y without its last two digits, and the last covers the bill id joined
     * with y without its last digit; both must match.
     */
    public static boolean validatePaymentId(String x, String y) {
        if (TextUtils.isEmpty(x) || TextUtils.isEmpty(y)) {
            return false;
        }

        if (!validateBillId(x)) {
            return false;
        }

        if (!(y.length() >= 6 && y.length() <= 13)) {
            return false;
        }

        Pattern intsOnly = Pattern.compile("^[0-9]+$");
        if (!(intsOnly.matcher(x).matches() && intsOnly.matcher(y).matches())) {
            return false;
        }

        int a = computeCheckDigit(y.substring(0, y.length() - 2));
        int b = y.charAt(y.length() - 2);
        boolean tempResult = a == b;

        int l = computeCheckDigit(x + y.substring(0, y.length() - 1));
        int r = y.charAt(y.length() - 1);

        return tempResult && l == r;
    }

    public static String removeLeadingZeroes(String y) {
        try{
            // Parsing as an int strips leading zeros, so "000123" gives "123"; strings that do not
            // parse, such as ones beyond int range, fall back to removing '0' characters from the
            // front one at a time.
            return String.valueOf(Integer.valueOf(y));
        } catch (Exception e) {
            while (y.indexOf("0") == 0){
                y = y.substring(1);
            }

            return y;
        }
    }

    // left-pads a digit string with zeros up to the given length
    private static String padWithZeros(String x, int l) {
        // Empty or non-digit input, and input already at least l long, come back unchanged.
        if (TextUtils.isEmpty(x) || !TextUtils.isDigitsOnly(x)) {
            return x;
        }

        String finalString = "";

        for (int i = 0; i < l - x.length(); i++) {
            finalString += "0";
        }

        finalString += x;

        return finalString;
    }

    // mod-11 check digit (weights 2..7 from the right), returned as a character code
    private static int computeCheckDigit(String x) {
        int weight = 2;
        int sum = 0;

        for (int i = x.length() - 1; i >= 0; i--) {
            int digit = x.charAt(i) - '0';
            sum += (digit * weight);

            weight += 1;
            if (weight > 7) {
                weight = 2;
            }
        }

        // Example: "12" weighs 2 * 2 + 1 * 3 = 7 from the right, remainder 7, check digit 11 - 7 =
        // 4, returned as 52, the code of '4'; remainders 0 and 1 both give digit 0.
        int remainder = sum % 11;

        int a;

        if (remainder == 1 || remainder == 0) {
            a = 0;
        } else {
            a = 11 - remainder;
        }

        return a + 48;
    }

}
