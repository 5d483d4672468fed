package ir.dorrora.sesoot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import ir.dorrora.sesoot.utils.PersianDateUtils;

import java.util.Calendar;
import java.util.Date;

import saman.zamani.persiandate.PersianDate;

/**
 * Three wheels (day, month name, year) that pick a date in the Persian (Jalali) calendar. The
 * date is given and read as a java.util.Date; the time of day it had is kept.
 */
public class PersianDatePicker extends LinearLayout {

    /** Remainders of a Jalali year by 33 that make it a leap year (as PersianDate counts them). */
    private static final int[] LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};
    private static final int FIRST_YEAR = 1300;

    private final ParsiNumberPicker dayPicker;
    private final ParsiNumberPicker monthPicker;
    private final ParsiNumberPicker yearPicker;

    private Date displayDate = new Date();

    public PersianDatePicker(Context context) {
        this(context, null);
    }

    public PersianDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        dayPicker = new ParsiNumberPicker(context);
        monthPicker = new ParsiNumberPicker(context);
        yearPicker = new ParsiNumberPicker(context);

        int thisYear = new PersianDate().getShYear();
        yearPicker.setMinValue(FIRST_YEAR);
        yearPicker.setMaxValue(thisYear);
        yearPicker.setWrapSelectorWheel(false);

        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setDisplayedValues(PersianDateUtils.persianMonthNames);

        dayPicker.setMinValue(1);
        dayPicker.setMaxValue(31);

        // Day, month and year from right to left in a right-to-left layout.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(dayPicker, params);
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.4f));
        addView(yearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                dayPicker.setMaxValue(monthLength(yearPicker.getValue(), monthPicker.getValue()));
            }
        };
        monthPicker.setOnValueChangedListener(monthLength);
        yearPicker.setOnValueChangedListener(monthLength);

        setDisplayDate(displayDate);
    }

    /**
     * Shows the given date on the wheels. A null date throws NullPointerException.
     */
    public void setDisplayDate(Date date) {
        PersianDate persianDate = new PersianDate(date);
        displayDate = new Date(date.getTime());
        int year = Math.max(FIRST_YEAR, Math.min(persianDate.getShYear(), yearPicker.getMaxValue()));
        yearPicker.setValue(year);
        monthPicker.setValue(persianDate.getShMonth());
        dayPicker.setMaxValue(monthLength(year, persianDate.getShMonth()));
        dayPicker.setValue(persianDate.getShDay());
    }

    /**
     * The date the wheels show, at the time of day of the date last given.
     */
    public Date getDisplayDate() {
        PersianDate shown = new PersianDate(displayDate);
        long days = dayNumber(yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue())
                - dayNumber(shown.getShYear(), shown.getShMonth(), shown.getShDay());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(displayDate);
        calendar.add(Calendar.DAY_OF_MONTH, (int) days);
        return calendar.getTime();
    }

    private static boolean isLeap(int year) {
        int remainder = ((year % 33) + 33) % 33;
        for (int leap : LEAP_REMAINDERS) {
            if (leap == remainder) {
                return true;
            }
        }
        return false;
    }

    private static int monthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return isLeap(year) ? 30 : 29;
    }

    /**
     * Days from the start of year 1 to the given Jalali date, for differences between dates.
     */
    private static long dayNumber(int year, int month, int day) {
        long before = year - 1;
        long leapYears = (before / 33) * LEAP_REMAINDERS.length;
        long rest = before % 33;
        for (int leap : LEAP_REMAINDERS) {
            if (leap <= rest) {
                leapYears++;
            }
        }
        long dayOfYear = month <= 7 ? (month - 1) * 31L : 186L + (month - 7) * 30L;
        return before * 365 + leapYears + dayOfYear + day - 1;
    }
}
