/*
 * Formats dates, times and money amounts for display, and wraps two small Android window calls.
 * formatDateTime chooses the Gregorian or Persian date formatter, then appends the hour and
 * minute. In the Persian case the hour and minute text comes from PersianDate. extractDigits drops
 * the commas that formatAmount inserts, along with any other non-digit character. Every method is
 * static and none keeps state.
 */
package ir.dorrora.mobilepayment.binder.jalali;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Calendar;
import java.util.Date;

public class AppUtils {
    /**
     * Builds year.month.day with no zero padding, reading fields in the default time zone;
     * Calendar.MONTH counts from zero, hence the +1 so the first month prints as 1.
     */
    private static String formatGregorianDate(Date date) {
        StringBuilder sb = new StringBuilder();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        sb.append(cal.get(Calendar.YEAR));
        sb.append(".");
        sb.append(cal.get(Calendar.MONTH) + 1);
        sb.append(".");
        sb.append(cal.get(Calendar.DAY_OF_MONTH));
        return sb.toString();
    }

    /**
     * Gives the month name, a space, then the day, a space and the year.
     */
    private static String formatPersianDate(Date date) {
        StringBuilder sb = new StringBuilder();
        PersianDate persianDate = new PersianDate(date);
        sb.append(PersianDate.MONTH_NAMES[persianDate.month]);
        sb.append(' ');
        sb.append(persianDate.day);
        sb.append(' ');
        sb.append(persianDate.year);
        return sb.toString();
    }

    /**
     * The date part and the time part read the same Date, each through its own Calendar, so both
     * describe one instant.
     */
    public static String formatDateTime(Date date, boolean jalali) {

        String formattedDate;
        String timeFormat = "hr:min";
        if (!jalali) {
            formattedDate = formatGregorianDate(date);
        } else
            formattedDate = formatPersianDate(date);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        String strHour = String.valueOf(hour);
        String strMinute = String.valueOf(minute);
        if (jalali) {
            strHour = PersianDate.hourText(hour);
            strMinute = PersianDate.minuteText(minute);
        }
        String time;
        // "hr" is replaced before "min"; String.valueOf gives unpadded numbers, so in the
        // Gregorian case hour 9 and minute 5 appear as 9:5.
        time = timeFormat.replace("hr", strHour);
        time = time.replace("min", strMinute);

        return formattedDate + " " + time;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Window.setStatusBarColor exists only from API 21, so older versions skip the call; color is
     * a resource id, turned into a color value by ContextCompat.
     */
    public static void setStatusBarColor(AppCompatActivity activity, @ColorRes int color) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.setStatusBarColor(ContextCompat.getColor(activity, color));
        }
    }

    /**
     * Puts a comma before any character whose distance to the end is a multiple of three, counting
     * every character, so "1234567" becomes "1,234,567"; i > 0 stops a leading comma, as "123456"
     * gives "123,456".
     */
    public static String formatAmount(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i))) {
                if (((s.length() - i) % 3 == 0) && i > 0 && i != s.length() - 1)
                    out.append(",");

                out.append(s.charAt(i));
            } else
                out.append(s.charAt(i));
        }
        return out.toString();
    }

    public static String extractDigits(String s) {
        // extract digits from value
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII decimal digits such as Arabic-Indic ones,
            // which are kept unchanged.
            if (Character.isDigit(s.charAt(i)))
                sb.append(s.charAt(i));
        }

        return sb.toString();
    }
}
