/*
 * Checks that PersianDateUtils turns server date strings of the form year-month-day
 * hour:minute:second into Persian-calendar text, falls back to the current time when a date cannot
 * be read, and gets the small game-time and leap-year helpers right. Each test calls static
 * methods with fixed inputs and asserts exact outputs.
 */
package ir.dorrora.sesoot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import ir.dorrora.sesoot.host.PhoneTestRunner;

import saman.zamani.persiandate.PersianDate;

/**
 * Dates the reports, receipts and predictions show in the Persian calendar.
 */
@RunWith(PhoneTestRunner.class)
public class PersianDateUtilsTest {

    @Test
    public void serverDatesAreShownInThePersianCalendar() {
        // The long form keeps only the date, while the short form keeps the time as given.
        assertEquals("1403/01/01", PersianDateUtils.ISO8601ToPersianLongDate("2024-03-20 10:05:09"));
        assertEquals("1403/01/01 10:05:09", PersianDateUtils.ISO8601ToPersianShortDateAndTime("2024-03-20 10:05:09"));
        assertEquals("1395/04/31 - 22:20", PersianDateUtils.getDateTimeWithNames(
                PersianDateUtils.getCorrectPersianDate("2016-07-21 22:20:00")));
        // 2024-03-20 was a Wednesday
        assertEquals(PersianDateUtils.persianWeekDays[3] + " 01 " + PersianDateUtils.persianMonthNames[0] + " 1403",
                PersianDateUtils.getDateWithNames("2024-03-20 10:05:09"));
    }

    @Test
    public void unreadableDatesFallBackToNow() {
        // The time is taken before the call, so a fallback to "now" must be at least this value;
        // "20-03-2024" puts the day first, unlike the server's year-first form.
        long before = System.currentTimeMillis();
        PersianDate date = PersianDateUtils.getCorrectPersianDate("20-03-2024");
        assertTrue(date.getTime() >= before);
        assertTrue(PersianDateUtils.ISO8601ToDate(null).getTime() >= before);
    }

    @Test
    public void gameTimeAndLeapYearArithmetic() {
        assertEquals(30, PersianDateUtils.getGameMins("14:30"));
        assertEquals(-1, PersianDateUtils.getGameMins("half past two"));
        assertEquals(-1, PersianDateUtils.getGameHour("later"));
        assertTrue(PersianDateUtils.isPersianLeapYear(1395));
        assertFalse(PersianDateUtils.isPersianLeapYear(1396));
        // Both results match a non-negative remainder: 7 by 3 leaves 1, and -1 wraps round to 2819
        // within 0 to 2819 rather than staying negative.
        assertEquals(2819, PersianDateUtils.ceil(-1, 2820));
        assertEquals(1, PersianDateUtils.ceil(7, 3));
    }
}
