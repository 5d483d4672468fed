/*
 * Converts a java.util.Date to a Persian calendar year, month and day with fixed day-count
 * arithmetic, and formats the result as year/MM/DD HH:mm:ss. The deprecated Date getters read the
 * local time zone. Each entry point builds an inner PersianDate, which needs an outer instance
 * because that class is not static; currentYear and currentMonth skip the time fields.
 */
package com.lorredex.atipay.customer.sdk.core.internal;

import java.util.Date;
import java.util.Locale;

public final class PersianDateFormatter {
	public static String formatDate(Date date) {
		Locale locale = new Locale("en_US");
		PersianDate persianDate = new PersianDateFormatter().new PersianDate(date, true);

		// Only the year is unpadded; month 1, day 5 and hour 9 print as 01, 05 and 09.
		return String.valueOf(persianDate.year) + "/" +
				String.format(locale, "%02d", persianDate.month) + "/" +
				String.format(locale, "%02d", persianDate.day) + " " +
				String.format(locale, "%02d", persianDate.hour) + ":" +
				String.format(locale, "%02d", persianDate.minute) + ":" +
				String.format(locale, "%02d", persianDate.second);
	}

	public static int currentYear() {
		return new PersianDateFormatter().new PersianDate(new Date(), false).year;
	}

	public static int currentMonth() {
		return new PersianDateFormatter().new PersianDate(new Date(), false).month;
	}

	// Converts a Gregorian date to the Persian (Solar Hijri) calendar.
	final class PersianDate {
		int year;
		int month;
		int day;
		int hour;
		int minute;
		int second;
		String dayName = "";
		String monthName = "";

		PersianDate(Date date, boolean hours) {
			// getYear counts from 1900 and getMonth from 0, so both are shifted to calendar
			// values.
			int miladiYear = date.getYear() + 1900;
			int miladiMonth = date.getMonth() + 1;
			int miladiDay = date.getDate();
			int dayweek = date.getDay();

			if (hours) {
				this.hour = date.getHours();
				this.minute = date.getMinutes();
				this.second = date.getSeconds();
			}

			// Cumulative days before each month, first for a 365-day year and then for a 366-day
			// year; the second array is used when the year divides by 4.
			int[] sArrayDay = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
			int[] krArrayDay = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335};

			if ((miladiYear % 4) != 0) {
				this.day = sArrayDay[miladiMonth - 1] + miladiDay;

				// Past day 79 the date falls in the same Persian year: six 31-day months cover
				// days 1 to 186, and 30-day months follow. For example, month 3, day 25 gives 59 +
				// 25 = 84, then 84 - 79 = 5, so month 1, day 5.
				if (this.day > 79) {
					this.day = this.day - 79;
					if (this.day <= 186) {
						// An exact multiple of 31 would give day 0, so 62 becomes month 2, day 31
						// rather than month 3, day 0.
						if ((this.day % 31) != 0) {
							this.month = (this.day / 31) + 1;
							this.day = (this.day % 31);
						} else {
							this.month = this.day / 31;
							this.day = 31;
						}
						this.year = miladiYear - 621;
					} else {
						this.day = this.day - 186;
						if ((this.day % 30) != 0) {
							this.month = (this.day / 30) + 7;
							this.day = (this.day % 30);
						} else {
							this.month = (this.day / 30) + 6;
							this.day = 30;
						}
						this.year = miladiYear - 621;
					}
				} else {
					// Day 79 or earlier belongs to months 10 to 12 of the previous Persian year;
					// for example, day 1 with offset 10 gives 11, so month 10, day 11.
					int daveban;
					if ((miladiYear > 1996) && (miladiYear % 4) == 1) {
						daveban = 11;
					} else {
						daveban = 10;
					}
					this.day = this.day + daveban;
					if ((this.day % 30) != 0) {
						this.month = (this.day / 30) + 10;
						this.day = (this.day % 30);
					} else {
						this.month = (this.day / 30) + 9;
						this.day = 30;
					}
					this.year = miladiYear - 622;
				}
			} else {
				this.day = krArrayDay[miladiMonth - 1] + miladiDay;

				int baan = 0;
				// In a year divisible by 4, the threshold is 80 before 1996 and 79 from 1996 on.
				if (miladiYear < 1996) {
					baan = 80;
				} else {
					baan = 79;
				}

				if (this.day > baan) {
					this.day = this.day - baan;
					if (this.day <= 186) {
						if ((this.day % 31) != 0) {
							this.month = (this.day / 31) + 1;
							this.day = (this.day % 31);
						} else {
							this.month = this.day / 31;
							this.day = 31;
						}
						this.year = miladiYear - 621;
					} else {
						this.day = this.day - 186;
						if ((this.day % 30) != 0) {
							this.month = (this.day / 30) + 7;
							this.day = (this.day % 30);
						} else {
							this.month = (this.day / 30) + 6;
							this.day = 30;
						}
						this.year = miladiYear - 621;
					}
				} else {
					this.day = this.day + 10;
					if ((this.day % 30) != 0) {
						this.month = (this.day / 30) + 10;
						this.day = (this.day % 30);
					} else {
						this.month = (this.day / 30) + 9;
						this.day = 30;
					}
					this.year = miladiYear - 622;
				}
			}

			// A month outside 1 to 12 leaves monthName empty; dayName maps getDay's values 0
			// (Sunday) to 6.
			switch (this.month) {
				case 1:
					this.monthName = "فروردين";
					break;
				case 2:
					this.monthName = "ارديبهشت";
					break;
				case 3:
					this.monthName = "خرداد";
					break;
				case 4:
					this.monthName = "تير";
					break;
				case 5:
					this.monthName = "مرداد";
					break;
				case 6:
					this.monthName = "شهريور";
					break;
				case 7:
					this.monthName = "مهر";
					break;
				case 8:
					this.monthName = "آبان";
					break;
				case 9:
					this.monthName = "آذر";
					break;
				case 10:
					this.monthName = "دي";
					break;
				case 11:
					this.monthName = "بهمن";
					break;
				case 12:
					this.monthName = "اسفند";
					break;
			}

			switch (dayweek) {
				case 0:
					this.dayName = "يکشنبه";
					break;
				case 1:
					this.dayName = "دوشنبه";
					break;
				case 2:
					this.dayName = "سه شنبه";
					break;
				case 3:
					this.dayName = "چهارشنبه";
					break;
				case 4:
					this.dayName = "پنج شنبه";
					break;
				case 5:
					this.dayName = "جمعه";
					break;
				case 6:
					this.dayName = "شنبه";
					break;
			}
		}
	}
}
