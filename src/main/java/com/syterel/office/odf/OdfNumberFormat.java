/*
 * Turns a spreadsheet cell's stored value into display text, following an ODF-style data style,
 * and reports a text color through a one-slot output array. format branches on the cell's value
 * type. Numeric values are parsed to a double, sent through the conditional style maps in
 * applyStyleMappings using the caller's resolver, and rendered by formatPayload (decimal,
 * scientific, fraction or general) between prefix and suffix text. Dates and durations are parsed
 * into a Calendar or an hours/minutes/seconds array and built field by field. cssColor[0] is
 * cleared first on each call, and any error inside the main branch makes format return null.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.styles.BooleanStyle;
import com.syterel.office.odf.styles.CurrencyStyle;
import com.syterel.office.odf.styles.DateStyle;
import com.syterel.office.odf.styles.DecimalNumber;
import com.syterel.office.odf.styles.DisplayFormat;
import com.syterel.office.odf.styles.Fraction;
import com.syterel.office.odf.styles.NumberEmbeddedText;
import com.syterel.office.odf.styles.NumberStyle;
import com.syterel.office.odf.styles.PercentageStyle;
import com.syterel.office.odf.styles.ScientificNumber;
import com.syterel.office.odf.styles.Style;
import com.syterel.office.odf.styles.StyleMapping;
import com.syterel.office.odf.styles.TextProperties;
import com.syterel.office.odf.styles.TimeStyle;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers; the private constructor stops anyone from creating an instance.
 */
class OdfNumberFormat {

	/**
	 * Looks up a style by name for the applied-style names of conditional maps; a null return ends
	 * the mapping chain.
	 */
	interface StyleResolver {

		Style resolve(String styleName);
	}

	/**
	 * Indexed directly by Calendar.MONTH, which is zero-based, and English whatever the default
	 * locale.
	 */
	private static final String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };
	private static final String[] MONTH_ABBREVIATIONS = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Oct", "Nov", "Dec" };
	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday sits at index 0.
	 */
	private static final String[] DAY_NAMES = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
			"Friday", "Saturday" };
	private static final String[] DAY_ABBREVIATIONS = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	private OdfNumberFormat() {
	}

	/**
	 * cssColor must have at least one slot. The reset happens before the try block, so a
	 * zero-length array throws instead of returning null.
	 */
	static String format(Cell cell, Style dataStyle, StyleResolver resolver, String[] cssColor) {
		cssColor[0] = null;

		if (cell == null) {
			return null;
		}

		String raw = cell.getValue();

		if (raw == null) {
			return null;
		}

		try {
			CellValueType type = cell.getType();

			// All three numeric types share one trimmed parse, and text that does not parse yields
			// null rather than raw.
			if (type == CellValueType.FLOAT || type == CellValueType.CURRENCY || type == CellValueType.PERCENTAGE) {
				double d;

				try {
					d = Double.parseDouble(raw.trim());
				} catch (NumberFormatException ex) {
					return null;
				}

				// May swap dataStyle for the style a matching map names, and always sets
				// cssColor[0] from the final style, even when no map applies.
				dataStyle = applyStyleMappings(dataStyle, d, resolver, cssColor);

				if (dataStyle instanceof NumberStyle) {
					NumberStyle numberStyle = (NumberStyle) dataStyle;

					return nullToEmpty(numberStyle.getPrefixText())
							+ formatPayload(d, numberStyle.getNumber(), null)
							+ nullToEmpty(numberStyle.getSuffixText());
				} else if (dataStyle instanceof PercentageStyle) {
					PercentageStyle percentageStyle = (PercentageStyle) dataStyle;
					// Scales by 100 before formatting, so 0.125 with two decimal places becomes
					// "12.50".
					String payload = formatPayload(d * 100.0, percentageStyle.getNumber(), formatGeneral(d * 100.0));
					String suffix = percentageStyle.getSuffixText();

					// The default "%" is added only when both prefix and suffix are absent, so a
					// style with just a prefix shows no percent sign.
					if (suffix == null && percentageStyle.getPrefixText() == null) {
						suffix = "%";
					}

					return nullToEmpty(percentageStyle.getPrefixText()) + payload + nullToEmpty(suffix);
				} else if (dataStyle instanceof CurrencyStyle) {
					CurrencyStyle currencyStyle = (CurrencyStyle) dataStyle;
					String symbol = null;

					if (currencyStyle.getSymbol() != null) {
						symbol = currencyStyle.getSymbol().getText();
					}

					// The cell's own currency attribute stands in when the style has no symbol or
					// an empty one.
					if (symbol == null || symbol.length() == 0) {
						symbol = cell.getCurrency();
					}

					String payload = formatPayload(d, currencyStyle.getNumber(), formatGeneral(d));

					// The symbol always comes first, followed by the style's prefix text, the
					// number and the suffix text.
					return nullToEmpty(symbol)
							+ nullToEmpty(currencyStyle.getPrefixCurrencySymbolText())
							+ payload
							+ nullToEmpty(currencyStyle.getSuffixCurrencySymbolText());
				}

				// Reached when no recognized style is given. For example, 0.5 as a percentage
				// prints "50%", and a currency value prints the general number, a space and the
				// cell's currency code.
				if (type == CellValueType.PERCENTAGE) {
					return formatGeneral(d * 100.0) + "%";
				} else if (type == CellValueType.CURRENCY) {
					return formatGeneral(d) + (cell.getCurrency() != null ? " " + cell.getCurrency() : "");
				}

				return formatGeneral(d);
			} else if (type == CellValueType.DATE) {
				Calendar calendar = parseDate(raw);

				if (calendar == null) {
					return null;
				}

				// Date styles take their color directly, because getStyleMappings returns no maps
				// for them.
				if (dataStyle instanceof DateStyle) {
					cssColor[0] = getStyleColor(dataStyle);
					return formatDate(calendar, (DateStyle) dataStyle);
				}

				// A time of exactly midnight counts as no time, so such a value prints only
				// year-month-day.
				boolean hasTime = calendar.get(Calendar.HOUR_OF_DAY) != 0
						|| calendar.get(Calendar.MINUTE) != 0
						|| calendar.get(Calendar.SECOND) != 0;
				String formatted = pad(calendar.get(Calendar.YEAR), 4)
						+ "-" + pad(calendar.get(Calendar.MONTH) + 1, 2)
						+ "-" + pad(calendar.get(Calendar.DAY_OF_MONTH), 2);

				if (hasTime) {
					formatted += " " + pad(calendar.get(Calendar.HOUR_OF_DAY), 2)
							+ ":" + pad(calendar.get(Calendar.MINUTE), 2)
							+ ":" + pad(calendar.get(Calendar.SECOND), 2);
				}

				return formatted;
			} else if (type == CellValueType.TIME) {
				int[] hms = parseDuration(raw);

				if (hms == null) {
					return null;
				}

				if (dataStyle instanceof TimeStyle) {
					cssColor[0] = getStyleColor(dataStyle);
					return formatTime(hms, (TimeStyle) dataStyle);
				}

				// Days are folded into hours, so hours can pass 23; "P1DT2H" prints "26:00:00".
				return pad(hms[0], 2) + ":" + pad(hms[1], 2) + ":" + pad(hms[2], 2);
			} else if (type == CellValueType.BOOLEAN) {
				// Only the exact strings "true" and "1" count as true; "TRUE" or "yes" give FALSE.
				boolean value = "true".equals(raw) || "1".equals(raw);
				String text = value ? "TRUE" : "FALSE";

				if (dataStyle instanceof BooleanStyle) {
					BooleanStyle booleanStyle = (BooleanStyle) dataStyle;
					cssColor[0] = getStyleColor(dataStyle);
					return nullToEmpty(booleanStyle.getPrefixText()) + text + nullToEmpty(booleanStyle.getSuffixText());
				}

				return text;
			}

			// Any other value type returns the stored text unchanged.
			return raw;
		} catch (Throwable ex) {
			// Throwable is caught so that a failing style getter or malformed style data yields
			// null instead of stopping the caller.
			return null;
		}
	}

	/**
	 * Follows at most four hops. At each hop the first map in list order whose condition holds
	 * wins. The chain stops when no map matches, the resolver returns null, or a map points back
	 * to the current style; longer cycles are cut off by the guard.
	 */
	private static Style applyStyleMappings(Style dataStyle, double value, StyleResolver resolver, String[] cssColor) {
		// Follow at most four chained conditional style maps.
		for (int guard = 0; guard < 4; ++guard) {
			List<StyleMapping> mappings = getStyleMappings(dataStyle);

			// With no resolver, conditional maps are ignored completely.
			if (mappings == null || mappings.isEmpty() || resolver == null) {
				break;
			}

			Style mapped = null;

			for (StyleMapping mapping : mappings) {
				if (mapping == null || mapping.getAppliedStyle() == null || mapping.getAppliedStyle().length() == 0) {
					continue;
				}

				if (evaluateCondition(mapping.getCondition(), value)) {
					mapped = resolver.resolve(mapping.getAppliedStyle());
					break;
				}
			}

			if (mapped == null || mapped == dataStyle) {
				break;
			}

			dataStyle = mapped;
		}

		cssColor[0] = getStyleColor(dataStyle);
		return dataStyle;
	}

	/**
	 * Only number, currency, percentage and boolean styles supply maps; null for any other style
	 * ends the chain at once.
	 */
	private static List<StyleMapping> getStyleMappings(Style dataStyle) {
		if (dataStyle instanceof NumberStyle) {
			return ((NumberStyle) dataStyle).getStyleMappings();
		} else if (dataStyle instanceof CurrencyStyle) {
			return ((CurrencyStyle) dataStyle).getStyleMappings();
		} else if (dataStyle instanceof PercentageStyle) {
			return ((PercentageStyle) dataStyle).getStyleMappings();
		} else if (dataStyle instanceof BooleanStyle) {
			return ((BooleanStyle) dataStyle).getStyleMappings();
		}

		return null;
	}

	/**
	 * Returns the color only when it is a non-empty string, so callers can treat null as "no
	 * color".
	 */
	private static String getStyleColor(Style dataStyle) {
		TextProperties textProperties = null;

		if (dataStyle instanceof NumberStyle) {
			textProperties = ((NumberStyle) dataStyle).getTextProperties();
		} else if (dataStyle instanceof CurrencyStyle) {
			textProperties = ((CurrencyStyle) dataStyle).getTextProperties();
		} else if (dataStyle instanceof PercentageStyle) {
			textProperties = ((PercentageStyle) dataStyle).getTextProperties();
		} else if (dataStyle instanceof BooleanStyle) {
			textProperties = ((BooleanStyle) dataStyle).getTextProperties();
		} else if (dataStyle instanceof DateStyle) {
			textProperties = ((DateStyle) dataStyle).getTextProperties();
		} else if (dataStyle instanceof TimeStyle) {
			textProperties = ((TimeStyle) dataStyle).getTextProperties();
		}

		if (textProperties != null && textProperties.getColor() != null && textProperties.getColor().length() > 0) {
			return textProperties.getColor();
		}

		return null;
	}

	/**
	 * Removes every "value()" and reads a leading operator and a numeric literal, so "value()>=10"
	 * gives ">=" and 10. Any form outside these six operators returns false. Equality compares
	 * doubles exactly.
	 */
	private static boolean evaluateCondition(String condition, double value) {
		if (condition == null || condition.length() == 0) {
			return false;
		}

		String expression = condition.replace("value()", "").trim();
		String op = null;
		String remainder = null;

		// Two-character operators are tested before their one-character prefixes; otherwise ">=10"
		// would read as ">" followed by "=10", which fails to parse.
		if (expression.startsWith(">=")) {
			op = ">=";
			remainder = expression.substring(2);
		} else if (expression.startsWith("<=")) {
			op = "<=";
			remainder = expression.substring(2);
		} else if (expression.startsWith("!=")) {
			op = "!=";
			remainder = expression.substring(2);
		} else if (expression.startsWith(">")) {
			op = ">";
			remainder = expression.substring(1);
		} else if (expression.startsWith("<")) {
			op = "<";
			remainder = expression.substring(1);
		} else if (expression.startsWith("=")) {
			op = "=";
			remainder = expression.substring(1);
		}

		if (op == null) {
			return false;
		}

		double target;

		try {
			target = Double.parseDouble(remainder.trim());
		} catch (NumberFormatException ex) {
			return false;
		}

		if (op.equals(">=")) {
			return value >= target;
		} else if (op.equals("<=")) {
			return value <= target;
		} else if (op.equals("!=")) {
			return value != target;
		} else if (op.equals(">")) {
			return value > target;
		} else if (op.equals("<")) {
			return value < target;
		} else if (op.equals("=")) {
			return value == target;
		}

		return false;
	}

	/**
	 * Chooses the renderer from the style's number element. The full name keeps it apart from
	 * java.lang.Number. The fallback text is used only when it is non-empty; otherwise general
	 * formatting applies.
	 */
	private static String formatPayload(double value, com.syterel.office.odf.styles.Number number,
			String generalFallback) {
		if (number instanceof DecimalNumber) {
			return formatDecimal(value, (DecimalNumber) number);
		} else if (number instanceof ScientificNumber) {
			return formatScientific(value, (ScientificNumber) number);
		} else if (number instanceof Fraction) {
			return formatFraction(value, (Fraction) number);
		}

		if (generalFallback != null && generalFallback.length() != 0) {
			return generalFallback;
		}

		return formatGeneral(value);
	}

	/**
	 * A positive display factor divides first, so 1234567 with factor 1000 is shown as 1234.567
	 * before rounding.
	 */
	private static String formatDecimal(double value, DecimalNumber decimal) {
		if (decimal.getDisplayFactor() > 0.0) {
			value = value / decimal.getDisplayFactor();
		}

		boolean negative = value < 0.0;
		double absoluteValue = Math.abs(value);

		int decimalPlaces = decimal.getDecimalPlaces();
		String intText;
		String fracText;

		// A non-negative place count rounds with fixed notation, so 3.14159 with 2 places gives
		// "3.14". A negative count uses the trimmed general text. Locale.US keeps the separator a
		// dot.
		if (decimalPlaces >= 0) {
			String fixed = String.format(Locale.US, "%." + decimalPlaces + "f", absoluteValue);
			int dot = fixed.indexOf('.');

			intText = dot >= 0 ? fixed.substring(0, dot) : fixed;
			fracText = dot >= 0 ? fixed.substring(dot + 1) : "";
		} else {
			String plain = formatGeneral(absoluteValue);
			int dot = plain.indexOf('.');

			intText = dot >= 0 ? plain.substring(0, dot) : plain;
			fracText = dot >= 0 ? plain.substring(dot + 1) : "";
		}

		// Pads the integer part on the left; "%.2f" of 0.5 gives "0", which becomes "000" with a
		// minimum of 3.
		intText = padWithZeros(intText, decimal.getMinIntegerDigits());

		// The test uses the unrounded value, so 5.0 with 2 places and replacement "-" gives "5.-",
		// while 4.999 still prints "5.00".
		if (decimal.getDecimalReplacement() != null && decimal.getDecimalReplacement().length() > 0
				&& decimalPlaces > 0 && value == Math.floor(value)) {
			fracText = decimal.getDecimalReplacement();
		}

		// Embedded texts suppress grouping whenever the list is non-empty. Each insert counts from
		// the right of the text as it stands at that moment, so earlier inserts shift later ones.
		// For example, "123456" with "-" at position 3 becomes "123-456". Out-of-range positions
		// are clamped to the ends.
		if (decimal.getEmbeddedTexts() != null && !decimal.getEmbeddedTexts().isEmpty()) {
			StringBuilder chars = new StringBuilder(intText);

			for (NumberEmbeddedText embedded : decimal.getEmbeddedTexts()) {
				if (embedded == null || embedded.getPosition() < 0 || embedded.getText() == null) {
					continue;
				}

				// Position counts digits from the right end of the integer part.
				int index = chars.length() - embedded.getPosition();

				if (index < 0) {
					index = 0;
				}

				if (index > chars.length()) {
					index = chars.length();
				}

				chars.insert(index, embedded.getText());
			}

			intText = chars.toString();
		} else if (decimal.isGrouping()) {
			intText = groupDigits(intText);
		}

		String result = intText;

		if (fracText.length() > 0) {
			result = result + "." + fracText;
		}

		// The sign comes from the value before rounding, so -0.001 with 2 places prints "-0.00".
		if (negative) {
			result = "-" + result;
		}

		return result;
	}

	/**
	 * Walks right to left and puts a comma before every third character, but only when the
	 * character to its left is a digit; "1234567" becomes "1,234,567".
	 */
	private static String groupDigits(String intText) {
		StringBuilder result = new StringBuilder();
		int count = 0;

		for (int i = intText.length() - 1; i >= 0; --i) {
			result.insert(0, intText.charAt(i));
			++count;

			if (count % 3 == 0 && i > 0 && Character.isDigit(intText.charAt(i - 1))) {
				result.insert(0, ',');
			}
		}

		return result.toString();
	}

	private static String formatScientific(double value, ScientificNumber scientific) {
		// Missing settings, shown as negative values, fall back to two decimals and a two-digit
		// exponent.
		int decimalPlaces = scientific.getDecimalPlaces() >= 0 ? scientific.getDecimalPlaces() : 2;
		int exponentDigits = scientific.getMinExponentDigits() >= 0 ? scientific.getMinExponentDigits() : 2;

		String text = String.format(Locale.US, "%." + decimalPlaces + "E", value);
		int e = text.indexOf('E');

		if (e >= 0) {
			String mantissa = text.substring(0, e);
			char sign = text.charAt(e + 1);
			String digits = text.substring(e + 2);

			// Java's %E already writes at least two exponent digits. Stripping leading zeros and
			// re-padding lets a minimum of 1 give "1.23E+5" and a minimum of 3 give "1.23E+005".
			while (digits.length() > 1 && digits.charAt(0) == '0') {
				digits = digits.substring(1);
			}

			digits = padWithZeros(digits, exponentDigits);

			text = mantissa + "E" + sign + digits;
		}

		return text;
	}

	private static String formatFraction(double value, Fraction fraction) {
		boolean negative = value < 0.0;
		double absoluteValue = Math.abs(value);
		long whole = (long) Math.floor(absoluteValue);
		double remainder = absoluteValue - whole;

		int maxDenominator;

		// A fixed denominator wins. Otherwise the digit count sets the largest denominator: 2
		// digits allow 99, 3 allow 999, and anything below 2 allows 9.
		if (fraction.getDenominatorValue() > 0) {
			maxDenominator = fraction.getDenominatorValue();
		} else if (fraction.getMinDenominatorDigits() >= 2) {
			maxDenominator = (int) Math.pow(10, fraction.getMinDenominatorDigits()) - 1;
		} else {
			maxDenominator = 9;
		}

		long bestNumerator = 0;
		long bestDenominator = 1;

		if (fraction.getDenominatorValue() > 0) {
			bestDenominator = fraction.getDenominatorValue();
			// A fixed denominator is not reduced; 2.5 with denominator 8 prints "2 4/8".
			bestNumerator = Math.round(remainder * bestDenominator);
		} else {
			long[] best = approximateFraction(remainder, maxDenominator);
			bestNumerator = best[0];
			bestDenominator = best[1];
		}

		// A remainder that rounds up to a full unit carries into the whole part; 2.99 with
		// denominator 4 gives round(3.96) = 4, so the result is "3".
		if (bestNumerator == bestDenominator) {
			++whole;
			bestNumerator = 0;
		}

		// The whole part is always printed, so 0.25 gives "0 1/4", and a zero numerator leaves
		// only the whole number.
		String result = Long.toString(whole);

		if (bestNumerator > 0) {
			result = result + " " + bestNumerator + "/" + bestDenominator;
		}

		if (negative) {
			result = "-" + result;
		}

		return result;
	}

	// Walks the continued fraction of x and ends with the closer of the last convergent and its semiconvergent,
	// giving the nearest fraction whose denominator does not exceed maxDenominator.
	private static long[] approximateFraction(double x, long maxDenominator) {
		// Zero, negative, NaN and infinite inputs, and a bound below 1, all give 0/1.
		if (!(x > 0.0) || Double.isInfinite(x) || maxDenominator < 1) {
			return new long[] { 0, 1 };
		}

		// Seeds the convergent recurrence p(n) = a*p(n-1) + p(n-2) with 1/0 and 0/1. Because q
		// starts at 0, the bound check is skipped on the first pass.
		long pPrev = 0;
		long qPrev = 1;
		long p = 1;
		long q = 0;
		double r = x;

		while (true) {
			double floor = Math.floor(r);
			long a = (long) floor;

			// Stops when the next term would push the denominator past the bound, then tries the
			// largest partial step t that still fits. For example, x = 0.1 with bound 9 has a = 10
			// after 0/1, so t = 9 gives 1/9. It is closer than 0/1 and is returned.
			if (q > 0 && a > (maxDenominator - qPrev) / q) {
				long t = (maxDenominator - qPrev) / q;
				long pSemi = t * p + pPrev;
				long qSemi = t * q + qPrev;

				if (Math.abs(x - (double) pSemi / qSemi) < Math.abs(x - (double) p / q)) {
					return new long[] { pSemi, qSemi };
				}

				return new long[] { p, q };
			}

			long pNext = a * p + pPrev;
			long qNext = a * q + qPrev;
			pPrev = p;
			qPrev = q;
			p = pNext;
			q = qNext;

			double frac = r - floor;

			// A zero fractional part means x has been reached exactly, so the current convergent
			// is returned.
			if (!(frac > 0.0)) {
				return new long[] { p, q };
			}

			r = 1.0 / frac;
		}
	}

	/**
	 * A minimum length of zero or less returns the text unchanged.
	 */
	private static String padWithZeros(String text, int minLength) {
		if (text.length() >= minLength) {
			return text;
		}

		StringBuilder padded = new StringBuilder(minLength);

		for (int i = text.length(); i < minLength; ++i) {
			padded.append('0');
		}

		return padded.append(text).toString();
	}

	/**
	 * NaN and infinities print as Double.toString gives them. Values outside [1e-10, 1e15), except
	 * zero, use six significant digits in scientific form, so 1.5e20 gives "1.5E+20". Everything
	 * else uses eleven fixed decimals with trailing zeros trimmed, so 0.1 gives "0.1".
	 */
	static String formatGeneral(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return Double.toString(value);
		}

		double abs = Math.abs(value);

		if (abs > 0.0 && (abs >= 1e15 || abs < 1e-10)) {
			String text = String.format(Locale.US, "%.5E", value);
			int e = text.indexOf('E');

			if (e >= 0) {
				String mantissa = text.substring(0, e);
				char sign = text.charAt(e + 1);
				String digits = text.substring(e + 2);

				if (mantissa.indexOf('.') >= 0) {
					while (mantissa.endsWith("0")) {
						mantissa = mantissa.substring(0, mantissa.length() - 1);
					}

					if (mantissa.endsWith(".")) {
						mantissa = mantissa.substring(0, mantissa.length() - 1);
					}
				}

				// Keeps at least two exponent digits, so three-digit exponents such as E+100
				// survive intact.
				while (digits.length() > 2 && digits.charAt(0) == '0') {
					digits = digits.substring(1);
				}

				while (digits.length() < 2) {
					digits = "0" + digits;
				}

				text = mantissa + "E" + sign + digits;
			}

			return text;
		}

		String text = String.format(Locale.US, "%.11f", value);

		if (text.indexOf('.') >= 0) {
			while (text.endsWith("0")) {
				text = text.substring(0, text.length() - 1);
			}

			if (text.endsWith(".")) {
				text = text.substring(0, text.length() - 1);
			}
		}

		// Negative zero would otherwise print as "-0" after trimming.
		if (text.equals("-0")) {
			text = "0";
		}

		return text;
	}

	/**
	 * Fields are added in this fixed order, whatever order the style lists them in: leading text,
	 * day, month, year, era, weekday, week, quarter, hours, AM/PM, minutes and seconds. Each is
	 * followed by its own text. SHORT numeric fields are not padded, and LONG ones are padded to
	 * two digits.
	 */
	private static String formatDate(Calendar calendar, DateStyle dateStyle) {
		StringBuilder result = new StringBuilder();

		if (dateStyle.getText() != null) {
			result.append(dateStyle.getText());
		}

		if (dateStyle.getDay() != null) {
			result.append(pad(calendar.get(Calendar.DAY_OF_MONTH), dateStyle.getDay().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(dateStyle.getDayText()));
		}

		if (dateStyle.getMonth() != null) {
			int month = calendar.get(Calendar.MONTH);

			if (dateStyle.getMonth().isTextual()) {
				result.append(dateStyle.getMonth().getDisplayFormat() == DisplayFormat.LONG ? MONTH_NAMES[month] : MONTH_ABBREVIATIONS[month]);
			} else {
				result.append(pad(month + 1, dateStyle.getMonth().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			}

			result.append(nullToEmpty(dateStyle.getMonthText()));
		}

		if (dateStyle.getYear() != null) {
			int year = calendar.get(Calendar.YEAR);

			if (dateStyle.getYear().getDisplayFormat() == DisplayFormat.SHORT) {
				// SHORT keeps the last two digits of the year, padded to two; any other format
				// pads to four digits.
				result.append(pad(year % 100, 2));
			} else {
				result.append(pad(year, 4));
			}

			result.append(nullToEmpty(dateStyle.getYearText()));
		}

		if (dateStyle.getEra() != null) {
			result.append(calendar.get(Calendar.ERA) == java.util.GregorianCalendar.AD ? "AD" : "BC");
			result.append(nullToEmpty(dateStyle.getEraText()));
		}

		if (dateStyle.getDayOfWeek() != null) {
			int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
			result.append(dateStyle.getDayOfWeek().getDisplayFormat() == DisplayFormat.LONG ? DAY_NAMES[day] : DAY_ABBREVIATIONS[day]);
			result.append(nullToEmpty(dateStyle.getDayOfWeekText()));
		}

		if (dateStyle.getWeekOfYear() != null) {
			// The week number follows Calendar's week rules for the default locale, since
			// parseDate builds the Calendar with getInstance.
			result.append(calendar.get(Calendar.WEEK_OF_YEAR));
			result.append(nullToEmpty(dateStyle.getWeekOfYearText()));
		}

		if (dateStyle.getQuarter() != null) {
			int quarter = calendar.get(Calendar.MONTH) / 3 + 1;
			result.append(dateStyle.getQuarter().getDisplayFormat() == DisplayFormat.LONG ? "Quarter " + quarter : "Q" + quarter);
			result.append(nullToEmpty(dateStyle.getQuarterText()));
		}

		boolean hasAmPm = dateStyle.getAmPm() != null;

		if (dateStyle.getHours() != null) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);

			// With AM/PM present, hours use a 12-hour clock: 0 becomes 12 and 13 becomes 1. The
			// AM/PM marker itself still reads the 24-hour value.
			if (hasAmPm) {
				hour = hour % 12;

				if (hour == 0) {
					hour = 12;
				}
			}

			result.append(pad(hour, dateStyle.getHours().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(dateStyle.getHoursText()));
		}

		if (dateStyle.getAmPm() != null) {
			result.append(calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM");
			result.append(nullToEmpty(dateStyle.getAmPmText()));
		}

		if (dateStyle.getMinutes() != null) {
			result.append(pad(calendar.get(Calendar.MINUTE), dateStyle.getMinutes().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(dateStyle.getMinutesText()));
		}

		if (dateStyle.getSeconds() != null) {
			result.append(pad(calendar.get(Calendar.SECOND), dateStyle.getSeconds().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(dateStyle.getSecondsText()));
		}

		return result.toString();
	}

	/**
	 * Builds a duration with the same field rules as formatDate. Without AM/PM, hours may pass 24.
	 * With AM/PM, 26 hours show as 2 and as AM, because the marker works modulo 24.
	 */
	private static String formatTime(int[] hms, TimeStyle timeStyle) {
		StringBuilder result = new StringBuilder();

		if (timeStyle.getText() != null) {
			result.append(timeStyle.getText());
		}

		boolean hasAmPm = timeStyle.getAmPm() != null;
		int hours = hms[0];

		if (timeStyle.getHours() != null) {
			int hour = hours;

			if (hasAmPm) {
				hour = hour % 12;

				if (hour == 0) {
					hour = 12;
				}
			}

			result.append(pad(hour, timeStyle.getHours().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(timeStyle.getHoursText()));
		}

		if (timeStyle.getAmPm() != null) {
			result.append(hours % 24 < 12 ? "AM" : "PM");
			result.append(nullToEmpty(timeStyle.getAmPmText()));
		}

		if (timeStyle.getMinutes() != null) {
			result.append(pad(hms[1], timeStyle.getMinutes().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(timeStyle.getMinutesText()));
		}

		if (timeStyle.getSeconds() != null) {
			result.append(pad(hms[2], timeStyle.getSeconds().getDisplayFormat() == DisplayFormat.LONG ? 2 : 1));
			result.append(nullToEmpty(timeStyle.getSecondsText()));
		}

		return result.toString();
	}

	/**
	 * Reads fixed positions yyyy-MM-dd, with an optional HH:mm:ss after a 'T' or a space. The
	 * separator characters are not checked, and anything past the seconds, such as fractions or a
	 * zone, is ignored. The Calendar uses the default time zone; clear() removes the current time
	 * and milliseconds, and lenient fields let a month of 13 roll over.
	 */
	private static Calendar parseDate(String raw) {
		if (raw == null || raw.length() < 10) {
			return null;
		}

		try {
			int year = Integer.parseInt(raw.substring(0, 4));
			int month = Integer.parseInt(raw.substring(5, 7));
			int day = Integer.parseInt(raw.substring(8, 10));
			int hour = 0;
			int minute = 0;
			int second = 0;

			if (raw.length() >= 19 && (raw.charAt(10) == 'T' || raw.charAt(10) == ' ')) {
				hour = Integer.parseInt(raw.substring(11, 13));
				minute = Integer.parseInt(raw.substring(14, 16));
				second = Integer.parseInt(raw.substring(17, 19));
			}

			Calendar calendar = Calendar.getInstance();
			calendar.clear();
			calendar.set(year, month - 1, day, hour, minute, second);

			return calendar;
		} catch (Throwable ex) {
			return null;
		}
	}

	// Parses an ISO 8601 duration such as "PT12H30M00S" into hours, minutes and seconds; days are folded into hours.
	static int[] parseDuration(String raw) {
		if (raw == null || raw.length() < 2 || raw.charAt(0) != 'P') {
			return null;
		}

		try {
			int totalHours = 0;
			int minutes = 0;
			int seconds = 0;
			boolean inTime = false;
			StringBuilder buffer = new StringBuilder();

			// Digits and dots build up in the buffer until a letter ends the number. 'T' switches
			// to the time part and discards the buffer. Hours add up, while minutes and seconds
			// overwrite. Fractions are truncated, so "PT1.5H" is 1 hour. Letters other than D
			// before 'T' are ignored, so "P1Y" gives zero. For example, "P1DT2H30M" gives {26, 30,
			// 0}.
			for (int i = 1; i < raw.length(); ++i) {
				char c = raw.charAt(i);

				if (c == 'T') {
					inTime = true;
					buffer.setLength(0);
				} else if (Character.isDigit(c) || c == '.') {
					buffer.append(c);
				} else {
					double number = buffer.length() > 0 ? Double.parseDouble(buffer.toString()) : 0.0;
					buffer.setLength(0);

					if (inTime) {
						if (c == 'H') {
							totalHours += (int) number;
						} else if (c == 'M') {
							minutes = (int) number;
						} else if (c == 'S') {
							seconds = (int) number;
						}
					} else if (c == 'D') {
						totalHours += (int) number * 24;
					}
				}
			}

			return new int[] { totalHours, minutes, seconds };
		} catch (Throwable ex) {
			return null;
		}
	}

	/**
	 * The sign goes in front of the zeros, so -5 padded to 2 gives "-05".
	 */
	private static String pad(int value, int minLength) {
		String text = Integer.toString(Math.abs(value));

		while (text.length() < minLength) {
			text = "0" + text;
		}

		return value < 0 ? "-" + text : text;
	}

	private static String nullToEmpty(String text) {
		return text == null ? "" : text;
	}
}
