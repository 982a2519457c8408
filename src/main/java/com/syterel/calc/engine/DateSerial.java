package com.syterel.calc.engine;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

// <summary>Whole-day date-serial math, calendar construction, the supported date/time text formats, and
// calendar-part extraction for the Excel 1900, Excel 1904 and ODF date systems.</summary>
public final class DateSerial {
	private DateSerial() {}

	// Largest serial day representable in the active date system (the last day of year 9999).
	public static int maxSerialDay(boolean date1904) {
		if (CalcDateSystem.isOdf()) {
			Calendar epoch = CalcDateSystem.getEpoch();
			// Counts whole days from the epoch day to 9999-12-31, then subtracts the epoch's own
			// time of day. The division truncates toward zero.
			return (int)(((daysFromCivil(9999, 12, 31) - calendarDay(epoch)) * 86400000L - calendarTimeMs(epoch)) / 86_400_000d);
		}
		// Serial of 9999-12-31. The 1904 system starts 1462 days later than the 1900 system, so
		// 2958465 - 1462 = 2957003.
		return date1904 ? MaxSerialDay1904 : MaxSerialDay1900;
	}

	// Calendar → serial in the active date system.
	public static boolean tryDateTimeToSerial(Calendar dt, boolean date1904, OutDouble serial) {
		// Day and time of day go in separately, so the whole-day difference stays exact integer
		// arithmetic.
		return tryDateTimeToSerial(calendarDay(dt), calendarTimeMs(dt), date1904, serial);
	}

	// Date value as a serial: exact whole days since the epoch plus the time of day in fractional days.
	private static boolean tryDateTimeToSerial(long day, long timeOfDayMs, boolean date1904, OutDouble serial) {
		if (CalcDateSystem.isOdf()) {
			Calendar epoch = CalcDateSystem.getEpoch();
			// The millisecond difference is taken in long and divided once. With a midnight epoch
			// one day earlier, noon gives 1.5.
			serial.value = ((day - calendarDay(epoch)) * 86400000L + timeOfDayMs - calendarTimeMs(epoch)) / 86_400_000d;
			// The upper bound is one day past the last serial day, so any time on 9999-12-31 still
			// fits.
			return serial.value >= -694000 && serial.value <= maxSerialDay(false) + 1;
		}

		if (date1904) {
			serial.value = ((day - Epoch1904) * 86400000L + timeOfDayMs) / 86_400_000d;
			// 2957004 is the last serial day plus one, which admits a time on the final day.
			return serial.value >= 0 && serial.value <= 2957004;
		}
		// Excel pins 1900-03-01 at serial 61 (it treats 1900 as a leap year), above the fictitious
		// 1900-02-29 serial 60; pre-March days use an epoch one day later.
		if (day >= March1900)
			serial.value = ((day - Epoch1900) * 86400000L + timeOfDayMs) / 86_400_000d;
		else
			serial.value = ((day - Epoch1900Early) * 86400000L + timeOfDayMs) / 86_400_000d;
		return serial.value >= 0 && serial.value <= 2958466;
	}

	// (y, m, d) → serial, bypassing the Calendar: months roll over into years and the day may run past the
	// month. In the ODF system a 2-digit year is expanded around the null-year pivot; otherwise years
	// below 1900 are offset by 1900.
	public static boolean tryMakeSerial(int year, int month, int day, boolean date1904, OutDouble serial) {
		// Outputs are reset before any early return.
		serial.value = 0;
		int y = year;

		if (CalcDateSystem.isOdf()) {
			if (y >= 0 && y < 100) {
				int pivot = CalcDateSystem.nullYearPivot() % 100;
				// Two-digit years expand around the pivot. With a pivot ending in 30, year 29
				// becomes 2029 and year 30 becomes 1930.
				y += y < pivot ? 2000 : 1900;
			}
		} else {
			if (y >= 0 && y < 1900) {
				// In the Excel systems, years 0-1899 are offsets from 1900, so 108 becomes 2008.
				y += 1900;
			}
		}

		if (y < 0 || y > 9999) {
			return false;
		}

		long monthsFromYearStart = month - 1L;
		// Floor division lets months run outside 1-12. Month 0 gives (-1-11)/12 = -1, so December
		// of the previous year. Month 14 gives the following February.
		long yearAdjusted = y + (monthsFromYearStart >= 0 ? monthsFromYearStart / 12 : (monthsFromYearStart - 11) / 12);
		int monthAdjusted = (int)(monthsFromYearStart - (yearAdjusted - y) * 12) + 1;

		if (yearAdjusted < 1 || yearAdjusted > 9999) {
			return false;
		}

		OutDouble monthStartSerial = new OutDouble();

		// The month start goes through the system conversion, so the 1900 leap-year quirk applies
		// to it. The day offset is added afterwards, so day 0 and negative days count back from
		// the month start.
		if (!DateSerial.tryDateTimeToSerial(daysFromCivil((int)yearAdjusted, monthAdjusted, 1), 0, date1904, monthStartSerial)) {
			return false;
		}

		// In the 1900 system, (1900, 2, 29) is serial 32 + 28 = 60, the fictitious leap day.
		serial.value = monthStartSerial.value + (day - 1);

		if (CalcDateSystem.isOdf()) {
			// This bound has no +1 because the result here is always a whole day.
			return serial.value >= -694000 && serial.value <= maxSerialDay(false);
		} else {
			return serial.value >= 0 && serial.value <= maxSerialDay(date1904);
		}
	}

	// Serial → (y, m, d), bypassing the Calendar. Returns false when the serial has no date within the
	// representable system range.
	public static boolean tryGetDateParts(double serial, boolean date1904, OutInt year, OutInt month, OutInt day) {
		year.value = 0;
		month.value = 0;
		day.value = 0;

		if (CalcDateSystem.isOdf()) {
			// The upper bound is exclusive, so a fractional serial on the last day still converts.
			if (Double.isNaN(serial) || serial < -694000 || serial >= maxSerialDay(false) + 1) {
				return false;
			}

			// Floor moves negative fractions to the earlier day: -0.5 becomes day -1.
			int[] dateParts = civilFromDays(calendarDay(CalcDateSystem.getEpoch()) + (long)Math.floor(serial));
			year.value = dateParts[0];
			month.value = dateParts[1];
			day.value = dateParts[2];
			return true;
		}

		if (Double.isNaN(serial) || serial < 0 || serial >= maxSerialDay(date1904) + 1) {
			return false;
		}

		int days = (int)Math.floor(serial);

		if (date1904) {
			int[] dateParts = civilFromDays(Epoch1904 + days);
			year.value = dateParts[0];
			month.value = dateParts[1];
			day.value = dateParts[2];
			return true;
		}

		// The Excel 1900 system's serial 60 names the fictitious 1900-02-29: display 29 Feb 1900. Serial 0 is
		// day zero: 00-jan-1900.
		if (days == 0) {
			year.value = 1900;
			month.value = 1;
			day.value = 0;
			return true;
		}

		// Serials 1-59 count from 1899-12-31, so 1 is 1900-01-01 and 59 is 1900-02-28.
		if (days < 60) {
			int[] dateParts = civilFromDays(Epoch1900Early + days);
			year.value = dateParts[0];
			month.value = dateParts[1];
			day.value = dateParts[2];
			return true;
		}

		if (days == 60) {
			year.value = 1900;
			month.value = 2;
			day.value = 29;
			return true;
		}

		// From serial 61 on, days count from 1899-12-30, so 61 is 1900-03-01.
		int[] dateParts2 = civilFromDays(Epoch1900 + days);
		year.value = dateParts2[0];
		month.value = dateParts2[1];
		day.value = dateParts2[2];
		return true;
	}

	/**
	 * Serial to a midnight Calendar; the time of day is dropped. On failure dt is left null.
	 */
	public static boolean tryToDateTime(double serial, boolean date1904, Out<Calendar> dt) {
		dt.value = null;

		if (CalcDateSystem.isOdf()) {
			if (Double.isNaN(serial) || serial < -694000 || serial >= maxSerialDay(false) + 1) {
				return false;
			}

			dt.value = makeCalendar(calendarDay(CalcDateSystem.getEpoch()) + (long)Math.floor(serial));
			return true;
		}

		if (Double.isNaN(serial) || serial < 0 || serial >= maxSerialDay(date1904) + 1) {
			return false;
		}

		int days = (int)Math.floor(serial);

		// Excel 1900 quirks: serial 0 maps to 1899-12-31, and serial 60, the fictitious 1900-02-29, maps to
		// 1900-02-28.
		if (date1904) {
			dt.value = makeCalendar(Epoch1904 + days);
			return true;
		}

		if (days == 0) {
			dt.value = makeCalendar(Epoch1900Early);
			return true;
		}

		if (days < 60) {
			dt.value = makeCalendar(Epoch1900Early + days);
			return true;
		}

		if (days == 60) {
			// A Calendar cannot hold 1900-02-29, so serial 60 shares 28 Feb with serial 59.
			dt.value = makeCalendar(daysFromCivil(1900, 2, 28));
			return true;
		}

		dt.value = makeCalendar(Epoch1900 + days);
		return true;
	}

	// Fraction-of-day → wall clock. Rounds to the nearest whole second; a carry past the end of the day
	// wraps to 00:00:00.
	public static void getTimeParts(double serial, OutInt hour, OutInt minute, OutInt second) {
		double frac = serial - Math.floor(serial);

		if (frac < 0) {
			frac += 1;
		}

		// Rounds to the nearest second, and the modulo wraps a full day back to zero. For example,
		// 0.5 gives 12:00:00, and 0.999999 rounds to 86400, which becomes 00:00:00.
		long totalSeconds = (long)Math.floor(frac * 86400 + 0.5) % 86400;
		hour.value = (int)(totalSeconds / 3600);
		minute.value = (int)(totalSeconds % 3600 / 60);
		second.value = (int)(totalSeconds % 60);
	}

	// WEEKDAY: the Sunday-based day-of-week integer. The Excel path is a closed form in which serial 0 is
	// day 7 in the 1900 system and day 6 in the 1904 system. The ODF path reads day-of-week off the
	// real calendar date.
	public static int weekdaySundayBased(double serial, boolean date1904) {
		if (CalcDateSystem.isOdf()) {
			Out<Calendar> dt = new Out<>();

			// The ODF path ignores the date1904 flag. An out-of-range serial yields 1, Sunday.
			if (!tryToDateTime(serial, false, dt)) {
				return 1;
			}

			return dt.value.get(Calendar.DAY_OF_WEEK);
		}

		int days = (int)Math.floor(serial);

		if (date1904) {
			// Serial 0 gives (0+5)%7+1 = 6.
			return (days + 5) % 7 + 1;
		}

		// Serial 1 gives (1+6)%7+1 = 1, and serial 0 gives 7.
		return (days + 6) % 7 + 1;
	}

	// Literal formats for parsing a date/time value as text: an ISO date, a date-with-time, a bare date
	// (midnight), or a time (day zero) → serial. Date forms: ISO, d-mmm-yyyy,
	// d-mmm-yy, full month names, mm/dd/yyyy, yyyy-mm-dd. Time forms: 24-hour
	// hh:mm(:ss), 12-hour hh:mm(:ss) AM|PM, and hh AM|PM.
	private static final String[] DateFormats = { "yyyy-M-d", "yyyy/M/d", "M/d/yyyy", "M-d-yyyy", "M/d/yy", "M-d-yy",
			"d-MMM-yyyy", "d-MMM-yy", "d MMM yyyy", "MMM d, yyyy", "MMMM d, yyyy", "d-MMMM-yyyy", "yyyy-MMM-d",
			"MMM-yy", "MMMM yyyy", "d-MMM", "MMM-d",
			// Slash-separated month names, both widths.
			"d/MMM/yyyy", "d/MMMM/yyyy", "d/MMM/yy", "d/MMMM/yy", "MMM/d/yyyy", "MMMM/d/yyyy" };

	/**
	 * "tt" is the AM/PM marker and ".FFF" an optional fraction, both read by parseExact. Formats
	 * are tried in order and the first full match wins.
	 */
	private static final String[] TimeFormats = { "H:m:s", "H:m", "h:m:s tt", "h:m tt", "h tt", "H:m:s.FFF" };

	/**
	 * Static fields initialise in textual order, so this must stay below DateFormats and
	 * TimeFormats. The result is 23 × 6 = 138 patterns, grouped by date format.
	 */
	private static final String[] CombinedFormats = buildCombinedFormats();

	private static String[] buildCombinedFormats() {
		String[] combined = new String[DateFormats.length * TimeFormats.length];
		int k = 0;

		for (String df : DateFormats) {
			for (String tf : TimeFormats) {
				combined[k++] = df + " " + tf;
			}
		}

		return combined;
	}

	// DateFormat styles tried for the effective culture when it is not the invariant one. The parse order
	// mirrors the literal formats: time-only first, then date-only, then date-time.
	private static final int[] CultureDateStyles = { DateFormat.SHORT, DateFormat.MEDIUM, DateFormat.LONG };
	private static final int[] CultureTimeStyles = { DateFormat.MEDIUM, DateFormat.SHORT };
	/**
	 * 0001-01-01 lies below every Excel epoch. Here it marks a time-only culture match.
	 */
	private static final long MinDay = daysFromCivil(1, 1, 1);

	public static boolean tryParseDateTimeText(String text, boolean date1904, OutDouble serial, OutBool hasDate, OutBool hasTime) {
		serial.value = 0;
		hasDate.value = false;
		hasTime.value = false;

		if (text == null) {
			return false;
		}

		text = text.trim();

		if (text.length() == 0) {
			return false;
		}

		// Every literal date/time format requires a digit, so digit-free text skips straight to the
		// culture formats.
		boolean hasDigit = false;

		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);

			if (ch >= '0' && ch <= '9') {
				hasDigit = true;
				break;
			}
		}

		if (hasDigit) {
			// Time-only first — a bare "8:30" must read as a day-zero time, not a date.
			for (String tf : TimeFormats) {
				Parsed t = parseExact(text, tf);

				if (t != null) {
					// A time-only result is a fraction in [0, 1).
					serial.value = t.timeOfDayMs() / 86_400_000d;
					hasTime.value = true;
					return true;
				}
			}

			// Only a whole-text match counts, so a date format cannot swallow text that has a
			// trailing time.
			for (String df : DateFormats) {
				Parsed d = parseExact(text, df);

				if (d != null) {
					// A date outside the system range fails the whole parse; later formats are not
					// tried.
					if (!DateSerial.tryDateTimeToSerial(daysFromCivil(d.year, d.month, d.day), 0, date1904, serial)) {
						return false;
					}

					hasDate.value = true;
					return true;
				}
			}

			for (String cf : CombinedFormats) {
				Parsed dt = parseExact(text, cf);

				if (dt != null) {
					OutDouble dateSerial = new OutDouble();

					if (!DateSerial.tryDateTimeToSerial(daysFromCivil(dt.year, dt.month, dt.day), 0, date1904, dateSerial)) {
						return false;
					}

					serial.value = dateSerial.value + dt.timeOfDayMs() / 86_400_000d;
					hasDate.value = true;
					hasTime.value = true;
					return true;
				}
			}

			// ISO 8601 date-time with a 'T' separator: "yyyy-MM-ddTHH:mm:ss".
			Parsed iso = parseExact(text, "yyyy-MM-ddTHH:mm:ss");

			if (iso != null) {
				OutDouble dateSerial = new OutDouble();

				if (!DateSerial.tryDateTimeToSerial(daysFromCivil(iso.year, iso.month, iso.day), 0, date1904, dateSerial)) {
					return false;
				}

				serial.value = dateSerial.value + iso.timeOfDayMs() / 86_400_000d;
				hasDate.value = true;
				hasTime.value = true;
				return true;
			}
		}

		if (!CalcCulture.isInvariant()) {
			Locale culture = CalcCulture.effective();
			long day = 0;
			long timeMs = 0;
			boolean matched = false;

			for (int i = 0; i < CultureTimeStyles.length && !matched; i++) {
				Calendar cal = parseCulture(text, DateFormat.getTimeInstance(CultureTimeStyles[i], culture));

				if (cal != null) {
					// A time-only match is tagged with the MinDay marker.
					day = MinDay;
					timeMs = calendarTimeMs(cal);
					matched = true;
				}
			}

			for (int i = 0; i < CultureDateStyles.length && !matched; i++) {
				Calendar cal = parseCulture(text, DateFormat.getDateInstance(CultureDateStyles[i], culture));

				if (cal != null) {
					day = calendarDay(cal);
					matched = true;
				}
			}

			for (int i = 0; i < CultureDateStyles.length && !matched; i++) {
				for (int j = 0; j < CultureTimeStyles.length && !matched; j++) {
					Calendar cal = parseCulture(text, DateFormat.getDateTimeInstance(CultureDateStyles[i], CultureTimeStyles[j], culture));

					if (cal != null) {
						day = calendarDay(cal);
						timeMs = calendarTimeMs(cal);
						matched = true;
					}
				}
			}

			if (matched) {
				// Time-only requires the marker day and a nonzero time. A midnight match takes the
				// date branch.
				if (day == MinDay && timeMs > 0) {
					serial.value = timeMs / 86_400_000d;
					hasTime.value = true;
					return true;
				} else {
					OutDouble dateSerial = new OutDouble();

					if (!DateSerial.tryDateTimeToSerial(day, 0, date1904, dateSerial)) {
						return false;
					}

					serial.value = dateSerial.value + timeMs / 86_400_000d;
					hasDate.value = true;
					// hasTime is set only for a nonzero time of day.
					hasTime.value = timeMs > 0;
					return true;
				}
			}
		}

		return false;
	}

	// Epochs as day numbers on the `daysFromCivil` timeline: 1899-12-30 for Excel 1900 serials from
	// 1900-03-01 on, 1899-12-31 for the earlier ones, and 1904-01-01 for the 1904 system.
	private static final long Epoch1900 = daysFromCivil(1899, 12, 30);
	private static final long Epoch1900Early = daysFromCivil(1899, 12, 31);
	private static final long Epoch1904 = daysFromCivil(1904, 1, 1);
	private static final long March1900 = daysFromCivil(1900, 3, 1);

	public static final int MaxSerialDay1904 = 2957003;
	public static final int MaxSerialDay1900 = 2958465;

	private static final String[] MonthNamesAbbreviated = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
	private static final String[] MonthNamesFull = new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

	// <summary>Runs one culture format against the text, requiring it to consume the whole text with no
	// parse errors. Returns the parsed calendar, or null when the text does not match.</summary>
	private static Calendar parseCulture(String text, DateFormat format) {
		GregorianCalendar calendar = new GregorianCalendar();
		// Proleptic Gregorian throughout, matching daysFromCivil. Otherwise dates before 1582
		// would follow Julian rules.
		calendar.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
		// Clearing the calendar keeps fields the format does not parse at zero rather than the
		// current time.
		calendar.clear();
		format.setCalendar(calendar);
		// Non-lenient parsing rejects out-of-range fields such as month 13.
		format.setLenient(false);

		if (format instanceof SimpleDateFormat) {
			// Two-digit years 00-49 read as 2000-2049 and 50-99 as 1950-1999, the same window as
			// parseExact.
			GregorianCalendar pivot = new GregorianCalendar(1950, Calendar.JANUARY, 1);
			((SimpleDateFormat)format).set2DigitYearStart(pivot.getTime());
		}

		ParsePosition position = new ParsePosition(0);
		java.util.Date result = format.parse(text, position);

		// parse stops at the first unparsed character without error, so the whole-text check
		// rejects trailing text.
		if (result != null && position.getIndex() == text.length() && position.getErrorIndex() < 0) {
			return calendar;
		} else {
			return null;
		}
	}

	// <summary>Parses the whole text against one format, consuming its pattern literally. Returns null for
	// any mismatch; on success every part the format names is concrete (unnamed parts default, a
	// 2-digit year window 00-49 → 2000s / 50-99 → 1900s).</summary>
	private static Parsed parseExact(String text, String format) {
		Parsed p = new Parsed();
		int hour12 = -1;
		int amPm = -1;
		int textLength = text.length();
		int fi = 0;
		int ti = 0;

		// The format is read in runs of one character; the run length n sets the digit minimum.
		while (fi < format.length()) {
			char fc = format.charAt(fi);
			int n = 1;

			while (fi + n < format.length() && format.charAt(fi + n) == fc) {
				n += 1;
			}

			// The optional ".FFF" pattern is up to 3 fractional-second digits; any fewer present is accepted.
			if (fc == '.' && fi + 1 < format.length() && format.charAt(fi + 1) == 'F') {
				int count = 0;

				while (fi + 1 + count < format.length() && format.charAt(fi + 1 + count) == 'F') {
					count += 1;
				}

				// A missing fraction is accepted and leaves millisecond at 0. A dot followed by no
				// digits fails.
				if (ti < textLength && text.charAt(ti) == '.') {
					ti += 1;
					int start = ti;
					int v = 0;

					while (ti < textLength && ti - start < count && text.charAt(ti) >= '0' && text.charAt(ti) <= '9') {
						v = v * 10 + (text.charAt(ti) - '0');
						ti += 1;
					}

					int digits = ti - start;

					if (digits == 0) {
						return null;
					}

					// Scales to milliseconds: ".5" becomes 500 and ".05" becomes 50.
					while (digits < 3) {
						v *= 10;
						digits += 1;
					}

					p.millisecond = v;
				}

				fi += 1 + count;
				continue;
			}

			OutInt value = new OutInt();

			switch (fc) {
				case 'y':
					// A 3+-char pattern demands exactly four digits; 1- and 2-char patterns take up to
					// two, window-expanding 0-99.
					if (n >= 3) {
						ti = readNumber(text, ti, 4, 4, value);

						if (ti < 0) {
							return null;
						}
						p.year = value.value;
					} else {
						ti = readNumber(text, ti, n, 2, value);

						if (ti < 0) {
							return null;
						}

						// "25" becomes 2025 and "75" becomes 1975. A single y accepts one or two
						// digits.
						p.year = value.value <= 49 ? value.value + 2000 : value.value + 1900;
					}
					break;
				case 'M':
					if (n >= 3) {
						// Names match case-insensitively, and the first match wins. An
						// abbreviation followed by extra letters fails on the next literal.
						String[] names = n == 3 ? MonthNamesAbbreviated : MonthNamesFull;
						int match = -1;

						for (int k = 0; k < 12; k++) {
							if (text.regionMatches(true, ti, names[k], 0, names[k].length())) {
								match = k;
								break;
							}
						}

						if (match < 0) {
							return null;
						} else {
							p.month = match + 1;
							ti += names[match].length();
						}
					} else {
						// A single M accepts 1-2 digits; MM requires exactly 2.
						ti = readNumber(text, ti, n, 2, value);

						if (ti < 0) {
							return null;
						}
						p.month = value.value;
					}
					break;
				case 'd':
					ti = readNumber(text, ti, n, 2, value);

					if (ti < 0) {
						return null;
					}
					p.day = value.value;
					break;
				case 'H':
					ti = readNumber(text, ti, n, 2, value);

					if (ti < 0) {
						return null;
					}
					p.hour = value.value;
					break;
				case 'h':
					ti = readNumber(text, ti, n, 2, value);

					if (ti < 0) {
						return null;
					}
					hour12 = value.value;
					break;
				case 'm':
					ti = readNumber(text, ti, n, 2, value);

					if (ti < 0) {
						return null;
					}
					p.minute = value.value;
					break;
				case 's':
					ti = readNumber(text, ti, n, 2, value);

					if (ti < 0) {
						return null;
					}
					p.second = value.value;
					break;
				case 't':
					if (text.regionMatches(true, ti, "AM", 0, 2)) {
						amPm = 0;
						ti += 2;
					} else if (text.regionMatches(true, ti, "PM", 0, 2)) {
						amPm = 1;
						ti += 2;
					} else {
						return null;
					}
					break;
				default:
					// A literal/separator character in the format must appear verbatim in the input.
					for (int k = 0; k < n; k++) {
						if (ti >= textLength || text.charAt(ti) != fc) {
							return null;
						}
						ti += 1;
					}
					break;
			}

			fi += n;
		}

		// Trailing unconsumed text rejects the format.
		if (ti != textLength) {
			return null;
		}

		if (hour12 >= 0) {
			if (hour12 < 1 || hour12 > 12 || amPm < 0) {
				return null;
			}
			// 12 AM becomes 0, 12 PM becomes 12, and 1 PM becomes 13. An hour outside 1-12, or a
			// missing marker, rejects the format.
			p.hour = (hour12 % 12) + (amPm == 1 ? 12 : 0);
		}

		// Rejects impossible dates such as 2/30/2024 after all parts are known.
		if (p.year < 1 || p.year > 9999 || p.month < 1 || p.month > 12 || p.day < 1 || p.day > daysInMonth(p.year, p.month)) {
			return null;
		}

		if (p.hour > 23 || p.minute > 59 || p.second > 59) {
			return null;
		}

		return p;
	}

	// <summary>Greedily reads up to maxDigits digits at index, requiring at least minDigits; returns the new index
	// or -1.</summary>
	private static int readNumber(String text, int index, int minDigits, int maxDigits, OutInt value) {
		int i = index;
		int v = 0;

		while (i < text.length() && i - index < maxDigits && text.charAt(i) >= '0' && text.charAt(i) <= '9') {
			v = v * 10 + (text.charAt(i) - '0');
			i += 1;
		}

		if (i - index < minDigits) {
			return -1;
		} else {
			value.value = v;
			return i;
		}
	}

	private static boolean isLeapYear(int year) {
		return year % 4 == 0 && (year % 100 != 0 || year % 400 == 0);
	}

	private static int daysInMonth(int year, int month) {
		switch (month) {
			case 2:
				return isLeapYear(year) ? 29 : 28;
			case 4:
			case 6:
			case 9:
			case 11:
				return 30;
			default:
				return 31;
		}
	}

	// <summary>The proleptic-Gregorian ordinal day of a Calendar date's y/m/d.</summary>
	private static long calendarDay(Calendar dt) {
		return daysFromCivil(dt.get(Calendar.YEAR), dt.get(Calendar.MONTH) + 1, dt.get(Calendar.DAY_OF_MONTH));
	}

	// <summary>A Calendar's wall-clock time-of-day in milliseconds.</summary>
	private static long calendarTimeMs(Calendar dt) {
		return dt.get(Calendar.HOUR_OF_DAY) * 3_600_000L + dt.get(Calendar.MINUTE) * 60_000L + dt.get(Calendar.SECOND) * 1000L + dt.get(Calendar.MILLISECOND);
	}

	// <summary>Builds the Calendar for a proleptic-Gregorian day as a pure
	// y/m/d date at midnight, independent of any system epoch.</summary>
	private static Calendar makeCalendar(long day) {
		int[] date = civilFromDays(day);
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
		// Clearing the calendar leaves the time fields at zero, which gives midnight.
		calendar.clear();
		// Calendar months are zero-based.
		calendar.set(date[0], date[1] - 1, date[2]);
		return calendar;
	}

	// <summary>Gregorian y-m-d (signed; year 1 = 1 CE, year 0 = 1 BCE) → proleptic-Gregorian ordinal day. Pure
	// integer day arithmetic — no Calendar.</summary>
	private static long daysFromCivil(int year, int month, int day) {
		long y = year;

		if (month <= 2) {
			y -= 1;
		}

		// Floor division for negative years. Years start in March, so February is the last month
		// and leap days fall at the end.
		long era = (y >= 0 ? y : y - 399) / 400;
		long yoe = y - era * 400;
		// Zero-based day within a March-based year; March 1 gives 0.
		long doy = (153 * (month + (month > 2 ? -3 : 9)) + 2) / 5 + day - 1;
		long doe = yoe * 365 + yoe / 4 - yoe / 100 + doy;
		// The offset makes 1970-01-01 day 0.
		return era * 146097 + doe - 719468;
	}

	// <summary>The inverse of daysFromCivil: proleptic-Gregorian ordinal day → y-m-d.</summary>
	private static int[] civilFromDays(long days) {
		long z = days + 719468;
		// Floor division on the 400-year era keeps negative days exact.
		long era = (z >= 0 ? z : z - 146096) / 146097;
		long doe = z - era * 146097;
		long yoe = (doe - doe / 1460 + doe / 36524 - doe / 146096) / 365;
		long y = yoe + era * 400;
		long doy = doe - (365 * yoe + yoe / 4 - yoe / 100);
		long mp = (5 * doy + 2) / 153;
		long d = doy - (153 * mp + 2) / 5 + 1;
		long m = mp + (mp < 10 ? 3 : -9);

		// January and February belong to the next civil year.
		if (m <= 2) {
			y += 1;
		}

		return new int[] { (int)y, (int)m, (int)d };
	}

	// <summary>The intermediate of a successful stepwise parse: the parsed date and time-of-day, both defaulting
	// to the parts the active format leaves unnamed. year is set to the current year on construction;
	// month/day to 1.</summary>
	private static final class Parsed {
		/**
		 * Formats without a year, such as "d-MMM", take the current year.
		 */
		public int year = new GregorianCalendar().get(Calendar.YEAR);
		public int month = 1;
		public int day = 1;
		public int hour;
		public int minute;
		public int second;
		public int millisecond;

		public long timeOfDayMs() {
			return hour * 3_600_000L + minute * 60_000L + second * 1000L + millisecond;
		}
	}
}
