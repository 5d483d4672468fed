package ir.dorrora.sesoot.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import saman.zamani.persiandate.PersianDate;

public class PersianDateUtils {

    /**
     * getMonthName indexes this array with month - 1, so entry 0 is month 1 and the array must
     * keep exactly twelve entries in calendar order.
     */
    public static final String[] persianMonthNames = {
            "\u0641\u0631\u0648\u0631\u062f\u06cc\u0646",
            "\u0627\u0631\u062f\u06cc\u200c\u0628\u0647\u0634\u062a",
            "\u062e\u0631\u062f\u0627\u062f",
            "\u062a\u06cc\u0631",
            "\u0645\u0631\u062f\u0627\u062f",
            "\u0634\u0647\u0631\u06cc\u0648\u0631",
            "\u0645\u0647\u0631",
            "\u0622\u0628\u0627\u0646",
            "\u0622\u0630\u0631",
            "\u062f\u06cc",
            "\u0628\u0647\u0645\u0646",
            "\u0627\u0633\u0641\u0646\u062f"};

    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, where Sunday is 1 and Saturday is 7, so entry 0 must be
     * Sunday's name.
     */
    public static final String[] persianWeekDays = {
            "\u06cc\u06a9\u200c\u0634\u0646\u0628\u0647",
            "\u062f\u0648\u0634\u0646\u0628\u0647",
            "\u0633\u0647\u200c\u0634\u0646\u0628\u0647",
            "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647",
            "\u067e\u0646\u062c\u200c\u0634\u0646\u0628\u0647",
            "\u062c\u0645\u0639\u0647",
            "\u0634\u0646\u0628\u0647"};


    /**
     * Construct full date string with day name
     *
     * @param d {@link PersianDate} object containing correct date and time
     * @return Date string: day name, two-digit day, month name and year.
     */
    public static String getDateWithNames(PersianDate d) {
        // The day is padded to two digits (day 5 prints "05"); the year is printed as is.
        return getDayName(d) + " " + padTwoDigits(String.valueOf(d.getShDay())) + " " +
                getMonthName(d) + " " + d.getShYear();
    }

    /**
     * Construct date time string
     *
     * @param d {@link PersianDate} object containing correct date and time
     * @return Date and time string. eg. "1395/04/31 - 22:20"
     */
    public static String getDateTimeWithNames(PersianDate d) {
        String sb = padTwoDigits(String.valueOf(d.getShYear())) + "/" +
                padTwoDigits(String.valueOf(d.getShMonth())) + "/" +
                padTwoDigits(String.valueOf(d.getShDay())) + " - " +
                padTwoDigits(String.valueOf(d.getHour())) + ":" +
                padTwoDigits(String.valueOf(d.getMinute()));

        return sb;
    }

    // convert one-digit values to two-digit.
    private static String padTwoDigits(String inp) {
        // For example, "7" becomes "07" and "12" stays "12". Input must be a decimal integer
        // string, or NumberFormatException is thrown.
        if (Integer.parseInt(inp) < 10) {
            return "0" + inp;
        }
        return inp;
    }


    /**
     * Construct full date string with day name
     *
     * @param inp Date string in "yyyy-MM-dd HH:mm:ss" format.
     * @return Date string: day name, two-digit day, month name and year.
     */
    public static String getDateWithNames(String inp) {
        PersianDate d = getCorrectPersianDate(inp);
        return getDateWithNames(d);
    }

    /**
     * Get correct {@link PersianDate} object from date string.
     *
     * @param inp Date string in "yyyy-MM-dd HH:mm:ss" format.
     * @return  Correct {@link PersianDate} based on parameter, or the current time if it can't be parsed
     */
    public static PersianDate getCorrectPersianDate(String inp) {
        PersianDate d;
        try {
            // Locale.US keeps parsing independent of the device locale, and the text is read in
            // the device's default time zone. Any failure, including null input, falls back to the
            // current time, so bad input shows as "now" instead of failing.
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date result = s.parse(inp);
            d = new PersianDate(result.getTime());
        } catch (Exception e) {
            d = new PersianDate(System.currentTimeMillis());
        }
        return d;
    }

    /**
     * Get name of week day from object
     *
     * @param d {@link PersianDate} object containing correct date and time
     * @return Name of week day in Persian language.
     */
    public static String getDayName(PersianDate d) {
        Calendar g = Calendar.getInstance();
        // The weekday comes from the Gregorian calendar for the same instant, not from the Persian
        // fields.
        g.setTimeInMillis(d.getTime());
        int dayOfWeek = g.get(Calendar.DAY_OF_WEEK);

        return persianWeekDays[dayOfWeek - 1];
    }

    /**
     * Get name of month from object
     *
     * @param d {@link PersianDate} object containing correct date and time
     * @return Name of month in Persian language.
     */
    public static String getMonthName(PersianDate d) {
        return persianMonthNames[d.getShMonth() - 1];
    }

    /**
     * Format date object with milliseconds and time zone.
     *
     * @param d {@link Date} object containing date and time
     * @return Formatted date with "GMT", "EST" and "EDT" removed.
     */
    public static String formatDate(Date d) {
        // The zone text "GMT", "EST" or "EDT" is stripped wherever it appears, leaving any numeric
        // offset in place; other zone names are kept.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz", Locale.US);
        return s.format(d).replace("GMT", "").replace("EST", "").replace("EDT", "");
    }

    /**
     * Convert fixed string date to java object date.
     *
     * @param inp Fixed date string.
     * @return Java date object reflecting the provided date.
     */
    public static Date ISO8601ToDate(String inp) {
        try {
            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            // Uses the same space-separated pattern as getCorrectPersianDate. Unparsable or null
            // input returns the current time.
            return s.parse(inp);
        } catch (Exception e) {
            return new Date(System.currentTimeMillis());
        }
    }

    /**
     * Convert fixed string date to Persian date and time.
     *
     * @param inp Fixed date string.
     * @return Persian date and time, eg: 1395/04/21 11:36:00.
     */
    public static String ISO8601ToPersianShortDateAndTime(String inp) {
        // Output pattern is yyyy/MM/dd HH:mm:ss using Persian year, month and day.
        PersianDate d = getCorrectPersianDate(inp);
        return formatPersianDateTime(d);
    }

    /**
     * Convert fixed string date to Persian date and time.
     *
     * @param inp Fixed date string.
     * @return Persian date and time, eg: 1395/04/21 11:36:00.
     */
    public static String ISO8601ToPersianLongDateAndTime(String inp) {
        // Produces the same string as ISO8601ToPersianShortDateAndTime.
        PersianDate d = getCorrectPersianDate(inp);
        return formatPersianDateTime(d);
    }

    private static String formatPersianDate(PersianDate d) {
        StringBuilder sb = new StringBuilder();
        // The year is written unpadded; month and day always have two digits, e.g. 1395/04/21.
        sb.append(String.valueOf(d.getShYear()));
        sb.append("/");
        sb.append(padTwoDigits(String.valueOf(d.getShMonth())));
        sb.append("/");
        sb.append(padTwoDigits(String.valueOf(d.getShDay())));
        return sb.toString();
    }

    private static String formatPersianDateTime(PersianDate d) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(d.getShYear()));
        sb.append("/");
        sb.append(padTwoDigits(String.valueOf(d.getShMonth())));
        sb.append("/");
        sb.append(padTwoDigits(String.valueOf(d.getShDay())));
        sb.append(" ");
        sb.append(padTwoDigits(String.valueOf(d.getHour())));
        sb.append(":");
        sb.append(padTwoDigits(String.valueOf(d.getMinute())));
        sb.append(":");
        sb.append(padTwoDigits(String.valueOf(d.getSecond())));
        return sb.toString();
    }

    /**
     * Convert fixed string date to Persian date.
     *
     * @param inp Fixed date string.
     * @return Persian date, eg: 1395/04/21.
     */
    public static String ISO8601ToPersianLongDate(String inp) {
        PersianDate d = getCorrectPersianDate(inp);
        return formatPersianDate(d);
    }


    /**
     * Get game hour from fixed string.
     *
     * @param date Fixed date string.
     * @return Game hour.
     */
    public static int getGameHour(String date) {
        int hour = -1;
        DateFormat fmt = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date newDate = fmt.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDate);
            // Calendar.HOUR_OF_DAY is the 24-hour field, so "14:30" yields 14 and "12:00" yields 12.
            // Unparsable input leaves -1.
            hour = cal.get(Calendar.HOUR_OF_DAY);
            cal.get(Calendar.MINUTE);
            cal.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hour;
    }

    /**
     * Get game minute from fixed string.
     *
     * @param date Fixed date string.
     * @return Game minute.
     */
    public static int getGameMins(String date) {
        int mins = -1;
        DateFormat fmt = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            Date newDate = fmt.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(newDate);
            cal.get(Calendar.HOUR);
            // The minute is in the range 0 to 59, or -1 when date doesn't parse as HH:mm.
            mins = cal.get(Calendar.MINUTE);
            cal.get(Calendar.SECOND);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mins;
    }

    public static boolean isPersianLeapYear(int year) {
        // For example, 1395: (921 + 474 + 38) * 682 = 977306, and 977306 mod 2816 = 154, which is
        // below 682, so the year counts as leap.
        return ceil((ceil(year - 474, 2820) + 474 + 38) * 682, 2816) < 682;
    }

    public static long ceil(double n, double m) {
        // Returns n - m * floor(n / m), which takes the sign of m. For example, (7, 3) gives 1 and
        // (-1, 2820) gives 2819, where Java's % would give -1. The result is truncated to long.
        return (long) (n - m * Math.floor(n / m));
    }

}
