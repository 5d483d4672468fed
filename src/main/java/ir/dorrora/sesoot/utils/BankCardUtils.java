/*
 * Helpers for bank card numbers: one maps a card's first six digits to a bank from a
 * supported-bank list, the other checks a 16-digit number with the Luhn checksum.
 */
package ir.dorrora.sesoot.utils;

import android.text.TextUtils;

import ir.dorrora.sesoot.data.remote.model.cardmanagement.supportedbanks.ResponseGetSupportedBanks;

import java.util.ArrayList;

public class BankCardUtils {

    /**
     * Returns the first bank, in list order, whose card BIN field lists the card's first six
     * digits among its '|'-separated entries; a field "111111|222222" matches a card starting
     * 222222. Returns null for a null or empty list, a card number shorter than 6 characters, or
     * no match.
     */
    public static ResponseGetSupportedBanks.Bank getMatchingBank(ArrayList<ResponseGetSupportedBanks.Bank> banks, String cardNumber)
    {
        if (banks == null || banks.size() == 0) {
            return null;
        }

        if (TextUtils.isEmpty(cardNumber) || cardNumber.length() < 6) {
            return null;
        }

        for (ResponseGetSupportedBanks.Bank bank : banks) {
            String bin = bank.getCardBin();
            String parts[] = bin.split("\\|");

            for (String part : parts) {
                if (cardNumber.substring(0, 6).equals(part)) {
                    return bank;
                }
            }
        }

        return null;
    }

    public static boolean isValidCardNumber(String x) {
        if (TextUtils.isEmpty(x) || !TextUtils.isDigitsOnly(x) || x.length() != 16) {
            return false;
        }

        // Digits at even positions 0..14 are doubled and digits at odd positions 1..15 are added
        // as they are; the number is valid when the total is a multiple of 10.
        int a[] = new int[8];
        a[0] = luhnDouble(charToDigit(x.charAt(0)));
        a[1] = luhnDouble(charToDigit(x.charAt(2)));
        a[2] = luhnDouble(charToDigit(x.charAt(4)));
        a[3] = luhnDouble(charToDigit(x.charAt(6)));
        a[4] = luhnDouble(charToDigit(x.charAt(8)));
        a[5] = luhnDouble(charToDigit(x.charAt(10)));
        a[6] = luhnDouble(charToDigit(x.charAt(12)));
        a[7] = luhnDouble(charToDigit(x.charAt(14)));

        int b[] = new int[8];
        b[0] = charToDigit(x.charAt(1));
        b[1] = charToDigit(x.charAt(3));
        b[2] = charToDigit(x.charAt(5));
        b[3] = charToDigit(x.charAt(7));
        b[4] = charToDigit(x.charAt(9));
        b[5] = charToDigit(x.charAt(11));
        b[6] = charToDigit(x.charAt(13));
        b[7] = charToDigit(x.charAt(15));

        int aSum = 0;

        for (int i = 0; i < a.length; i++) {
            aSum += a[i];
        }

        int bSum = 0;

        for (int i = 0; i < b.length; i++) {
            bSum += b[i];
        }

        int sum = aSum + bSum;

        return (sum % 10 == 0);
    }

    private static int charToDigit(char x) {
        return Integer.parseInt(String.valueOf(x));
    }

    /**
     * Doubles a digit and subtracts 9 when above 9, which gives the digit sum of the double: 7
     * gives 14 - 9 = 5.
     */
    private static int luhnDouble(int x) {
        int multipliedNumber = 2 * x;

        if (multipliedNumber > 9) {
            multipliedNumber -= 9;
        }

        return multipliedNumber;
    }
}
