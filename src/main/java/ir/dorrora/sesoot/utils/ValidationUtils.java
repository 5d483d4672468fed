package ir.dorrora.sesoot.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.crashlytics.android.Crashlytics;

import io.github.taldenor.utils.PidgetUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

public class ValidationUtils {

    /**
     * @param amount amount
     * @return amount validate
     */
    public static boolean validateAmount(String amount) {
        // Null, blank or any non-digit fails; "1,000" fails because of the comma.
        return !(TextUtils.isEmpty(trim(amount)) || !TextUtils.isDigitsOnly(trim(amount)));
    }

    public static boolean validateMsiSdn(String msisdn) {
        msisdn = PidgetUtils.removeInvalidCharacters(trim(msisdn));
        msisdn = msisdn.trim();
        if (!TextUtils.isEmpty(msisdn) || !TextUtils.isDigitsOnly(msisdn)) {

            // Only prefix and length are checked: "9121234567", "09121234567", "989121234567",
            // "+989121234567" and "00989121234567" all pass.
            if (msisdn.startsWith("9") && (msisdn.length() == 10)) {
                return true;
            }

            if (msisdn.startsWith("09") && (msisdn.length() == 11)) {
                return true;
            }

            if (msisdn.startsWith("98") && (msisdn.length() == 12)) {
                return true;
            }

            if (msisdn.startsWith("+98") && (msisdn.length() == 13)) {
                return true;
            }

            if (msisdn.startsWith("0098") && (msisdn.length() == 14)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param phone verification code
     * @return true if the code is valid
     */
    public static boolean validateVerifyCode(String phone) {
        // At least six characters with no upper limit; null fails through the empty check.
        return !(TextUtils.isEmpty(trim(phone)) || !TextUtils.isDigitsOnly(trim(phone)) || phone.length() < 6);
    }

    /**
     * @param name User name
     * @return true if name is valid
     */
    public static boolean validateName(String name) {
        return !(TextUtils.isEmpty(trim(name)));
    }

    /**
     * @param birthday User birthday
     * @return true if birthday is valid
     */
    public static boolean validateBirthday(Date birthday) {
        if (birthday != null) {
            Calendar birth = Calendar.getInstance();
            birth.setTime(birthday);

            // Must be at least one day (86,400,000 ms) in the past and after 1912, in the device
            // time zone.
            long diff = Calendar.getInstance().getTimeInMillis() - birth.getTimeInMillis();

            return (birth.get(Calendar.YEAR) > 1912 && diff >= (1000 * 60 * 60 * 24));
        }
        return false;
    }

    /**
     * @param email Email
     * @return true if email is valid
     */
    public static boolean validateEmail(String email) {
        return !(TextUtils.isEmpty(trim(email))) && Patterns.EMAIL_ADDRESS.matcher(trim(email)).matches();
    }

    /**
     * @param name String
     * @return true if name is valid as persian name
     */
    public static boolean validatePersianName(String name) {
        // A null name throws, since trim hands null back to matcher; an all-space name fails
        // because trim leaves it empty.
        Pattern p = Pattern.compile("^[\\u0600-\\u06FF\\uFB8A\\u067E\\u0686\\u06AF\\u200C\\u200F ]+$");
        return p.matcher(trim(name)).matches();
    }

    /**
     * @param number String
     * @return true if number is valid
     */
    public static boolean validateNumber(String number) {
        return !(TextUtils.isEmpty(trim(number)) || !TextUtils.isDigitsOnly(trim(number)));
    }

    /**
     * @param cardNumber Card Number
     * @return true if card number is valid
     */
    public static boolean validateCardNumber(String cardNumber) {

        // Not trimmed, so spaces or dashes fail before the checksum in BankCardUtils runs.
        return !TextUtils.isEmpty(cardNumber) && TextUtils.isDigitsOnly(cardNumber) && cardNumber.length() == 16 && BankCardUtils.isValidCardNumber(cardNumber);
    }

    /**
     * @param url Url
     * @return true if webToApp url is valid
     */
    public static boolean validateWebToAppUrl(String url) {

        try {
            // Only rejects malformed text; acceptance rests on the prefix below.
            new URL(url);
            if (!TextUtils.isEmpty(url)) {
                return url.startsWith("https://portal.example/app/") || url.startsWith("http://portal.example/app/");
            }
        } catch (
                MalformedURLException ex) {
            Crashlytics.logException(new Exception(url + "--" + ex.getCause()));
            return false;
        }
        return false;
    }

    /**
     * @param text string
     * @return trimmed text
     */
    public static String trim(String text) {
        try {
            // These characters become plain spaces first, because String.trim strips only code
            // points up to U+0020. Null input is logged and returned as null.
            return text
                    .replace((char) 160, ' ')
                    .replace((char) 8199, ' ')
                    .replace((char) 8239, ' ')
                    .replace((char) 8204, ' ')
                    .trim();
        } catch (Exception e) {
            Crashlytics.logException(e);
            return text;
        }
    }

    /**
     * @param text a number as text
     * @return the number parsed and written with US locale, or an empty string if parsing fails
     */
    public static String convertToLocaleUS(String text) {
        try {
            // Parses the leading number only: "1,234.5" gives "1234.5" and "12abc" gives "12";
            // unparsable or null input gives "".
            return (NumberFormat.getNumberInstance(Locale.US).parse(trim(text))).toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @param text edit text input
     * @return true if string input is null, empty or only whitespace
     */
    public static boolean isEmptyString(String text) {
        if (!TextUtils.isEmpty(text))
            return TextUtils.isEmpty(text.replaceAll("\\s+", ""));
        return true;
    }

}
