// Stand-in for the PersianDate library (saman.zamani.persiandate), which no registry serves.
// Written from the app's own calls, with only the constructors and getters they use: it turns an
// instant into its Jalali (Solar Hijri) date and the time of day in the device's time zone.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * An instant with its Jalali date (year, month 1 to 12, day) and its hour, minute and second,
 * all read in the device's default time zone when the object is made.
 *
 * <p>The conversion is arithmetic: months 1 to 6 have 31 days, 7 to 11 have 30 and month 12 has
 * 29, or 30 in a leap year. A year is leap when its remainder by 33 is one of 1, 5, 9, 13, 17,
 * 22, 26 or 30, which gives eight leap years in every 33 and agrees with the official calendar
 * for the years around today. Days are counted from 1 Farvardin 1403 = 20 March 2024.
 */
public class PersianDate {

    /** Remainders of a Jalali year by 33 that make it a leap year, in ascending order. */
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};

    /** The anchor year, whose 1 Farvardin fell on 20 March 2024. */
    private static final int ANCHOR_YEAR = 1403;
    private static final long ANCHOR_EPOCH_DAY = gregorianToEpochDay(2024, 3, 20);

    private final long time;
    private final int shYear;
    private final int shMonth;
    private final int shDay;
    private final int hour;
    private final int minute;
    private final int second;

    /**
     * The current instant.
     */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    /**
     * @param timeInMillis milliseconds since 1970-01-01T00:00:00Z
     */
    public PersianDate(long timeInMillis) {
        time = timeInMillis;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeInMillis);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);

        long epochDay = gregorianToEpochDay(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        int[] jalali = epochDayToJalali(epochDay);
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
    }

    /**
     * The instant the date holds. A null date throws NullPointerException.
     */
    public PersianDate(Date date) {
        this(date.getTime());
    }

    /** The Jalali year, e.g. 1403. */
    public int getShYear() {
        return shYear;
    }

    /** The Jalali month, 1 (Farvardin) to 12 (Esfand). */
    public int getShMonth() {
        return shMonth;
    }

    /** The day of the Jalali month, 1 to 31. */
    public int getShDay() {
        return shDay;
    }

    /** Hour of the day, 0 to 23. */
    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    /** The instant in milliseconds since 1970-01-01T00:00:00Z, as given. */
    public long getTime() {
        return time;
    }

    /**
     * Days from 1970-01-01 to the given proleptic Gregorian date. The year is counted from March
     * so that the leap day falls at its end.
     */
    private static long gregorianToEpochDay(int year, int month, int day) {
        long y = month <= 2 ? year - 1 : year;
        long marchMonth = month <= 2 ? month + 9 : month - 3;        // March = 0 ... February = 11
        long dayOfYear = (153 * marchMonth + 2) / 5 + day - 1;        // days since 1 March
        long daysBeforeYear = 365 * y + floorDiv(y, 4) - floorDiv(y, 100) + floorDiv(y, 400);
        // 719468 is the count above for 1970-01-01 (year 1969 counted from March, day 306).
        return daysBeforeYear + dayOfYear - 719468;
    }

    /**
     * Days from 1970-01-01 to the given Jalali date; month and day must be in range.
     */
    private static long jalaliToEpochDay(int year, int month, int day) {
        long dayOfYear = month <= 7 ? (month - 1) * 31 : 186 + (month - 7) * 30;
        return ANCHOR_EPOCH_DAY + daysBeforeJalaliYear(year) - daysBeforeJalaliYear(ANCHOR_YEAR)
                + dayOfYear + day - 1;
    }

    /**
     * The Jalali date {year, month, day} of a day counted from 1970-01-01.
     */
    private static int[] epochDayToJalali(long epochDay) {
        // Average year of 365 + 8/33 days; the guess is then corrected against real year starts.
        int year = (int) (ANCHOR_YEAR + floorDiv((epochDay - ANCHOR_EPOCH_DAY) * 33, 12053));
        while (jalaliToEpochDay(year + 1, 1, 1) <= epochDay) {
            year++;
        }
        while (jalaliToEpochDay(year, 1, 1) > epochDay) {
            year--;
        }
        int dayOfYear = (int) (epochDay - jalaliToEpochDay(year, 1, 1));
        int month;
        int day;
        if (dayOfYear < 186) {
            month = dayOfYear / 31 + 1;
            day = dayOfYear % 31 + 1;
        } else {
            month = (dayOfYear - 186) / 30 + 7;
            day = (dayOfYear - 186) % 30 + 1;
        }
        return new int[]{year, month, day};
    }

    /**
     * Days in the Jalali years before the given one, counted from a year 0 that the 33-year
     * rule is extended back to; only differences between two years are used.
     */
    private static long daysBeforeJalaliYear(long year) {
        long cycles = floorDiv(year, 33);
        long remainder = year - cycles * 33;             // 0 to 32; this year's own leap not counted
        long leaps = cycles * LEAP_REMAINDERS.length;
        for (int leapRemainder : LEAP_REMAINDERS) {
            if (leapRemainder < remainder) {
                leaps++;
            }
        }
        return 365 * year + leaps;
    }

    private static long floorDiv(long a, long b) {
        long q = a / b;
        if ((a % b != 0) && ((a < 0) != (b < 0))) {
            q--;
        }
        return q;
    }
}
