package ir.dorrora.mobilepayment.binder.jalali;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date of the Persian (Jalali) calendar, converted from a Gregorian date in the device's time
 * zone. Months count from 1 (Farvardin) to 12 (Esfand).
 */
public class PersianDate {

    /**
     * Month names by month number; index 0 is unused.
     */
    public static final String[] MONTH_NAMES = {"", "فروردین", "اردیبهشت", "خرداد", "تیر",
            "مرداد", "شهریور", "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"};

    /**
     * Days before each Gregorian month in a common year.
     */
    private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    public int year;
    public int month;
    public int day;

    /**
     * Counts the days from a fixed origin, then splits them into 33-year cycles, 4-year groups,
     * years, and months (six of 31 days, then 30). 21 March 2023 gives 1402/1/1.
     */
    public PersianDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int gy = cal.get(Calendar.YEAR);
        int gm = cal.get(Calendar.MONTH) + 1;
        int gd = cal.get(Calendar.DAY_OF_MONTH);

        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 355666 + 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400
                + gd + DAYS_BEFORE_MONTH[gm - 1];
        long jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        year = (int) jy;
        if (days < 186) {
            month = 1 + (int) (days / 31);
            day = 1 + (int) (days % 31);
        } else {
            month = 7 + (int) ((days - 186) / 30);
            day = 1 + (int) ((days - 186) % 30);
        }
    }

    /**
     * The hour in two digits, e.g. 9 gives "09".
     */
    public static String hourText(int hour) {
        return String.format(Locale.US, "%02d", hour);
    }

    /**
     * The minute in two digits, e.g. 5 gives "05".
     */
    public static String minuteText(int minute) {
        return String.format(Locale.US, "%02d", minute);
    }
}
