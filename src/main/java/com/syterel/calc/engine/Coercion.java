/*
 * Converts between numbers, text and logicals, and orders scalar values. numberToText renders a
 * double in general format, first in invariant form and then with the culture's decimal separator.
 * tryTextToNumber strips parentheses, percent signs, a sign, a currency symbol and group
 * separators in turn, parses what remains, and otherwise falls back to date/time text; toNumber
 * builds on it. compare ranks value kinds and then uses compareDoubles, which treats nearly equal
 * doubles as equal at 15 significant digits.
 */
package com.syterel.calc.engine;

import java.util.Locale;

/** Number/text coercions (Excel-compatible results). */
public final class Coercion {
	private Coercion() {
	}

	public static String numberToText(double d) {
		String s = numberToTextInvariant(d);
		if (!CalcCulture.isInvariant()) {
			char sep = java.text.DecimalFormatSymbols.getInstance(CalcCulture.effective()).getDecimalSeparator();
			// The dot can come from the positional form or from a scientific significand, and both
			// get the culture's separator.
			if (sep != '.' && s.indexOf('.') >= 0) {
				s = s.replace('.', sep);
			}
		}
		return s;
	}

	/** General-format text using 15-significant-digit rounding, invariant separators. */
	private static String numberToTextInvariant(double d) {
		// -0.0 also equals 0.0 here, so negative zero prints as "0".
		if (d == 0.0) {
			return "0";
		}
		if (Double.isNaN(d) || Double.isInfinite(d)) {
			return CalcErrorText.toText(CalcErrorType.Num);
		}

		double ad = Math.abs(d);

		// Magnitude range rendered in positional form; values outside it use scientific notation.
		// The ODF date system uses a narrower range.
		boolean positional = CalcDateSystem.isOdf() ? (ad < 1e15 && ad >= 1e-14) : (ad < 1e21 && ad >= 1e-4);
		if (!positional) {
			// Scientific: significand trimmed of trailing zeros; exponent is two-digit,
			// sign always present (E-07, E+15).
			java.text.DecimalFormat fmt = new java.text.DecimalFormat("0.##############E00",
					java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));
			String s = fmt.format(d);
			// ensure explicit sign on the exponent
			int e = s.indexOf('E');
			// DecimalFormat writes a minus only for negative exponents, so a plus is inserted
			// otherwise; 1.5e21 becomes "1.5E21" and then "1.5E+21", while 1e-5 stays "1E-05".
			if (e >= 0 && s.charAt(e + 1) != '-') {
				s = s.substring(0, e + 1) + "+" + s.substring(e + 1);
			}
			return s;
		}

		// Positional: 15 significant digits.
		java.math.BigDecimal bd = new java.math.BigDecimal(d, new java.math.MathContext(15, java.math.RoundingMode.HALF_EVEN));
		return bd.stripTrailingZeros().toPlainString();
	}

	/**
	 * Parse text as a number, accepting sign, parentheses, percent, currency symbol and group
	 * separators, falling back to date/time text.
	 */
	public static boolean tryTextToNumber(String text, boolean date1904, OutDouble result) {
		// Zeroed first so every false return leaves 0 in the result.
		result.value = 0.0;
		if (text == null) {
			return false;
		}
		String s = text.trim();
		if (s.length() == 0) {
			return false;
		}

		boolean negativeByParens = false;
		if (s.length() >= 2 && s.charAt(0) == '(' && s.charAt(s.length() - 1) == ')') {
			negativeByParens = true;
			s = s.substring(1, s.length() - 1).trim();
		}

		int percentCount = 0;
		while (s.length() > 0 && s.charAt(s.length() - 1) == '%') {
			percentCount++;
			s = s.substring(0, s.length() - 1).trim();
		}
		// Leading percent signs count only when there are no trailing ones; "%5%" is rejected.
		if (percentCount == 0) {
			while (s.length() > 0 && s.charAt(0) == '%') {
				percentCount++;
				s = s.substring(1).trim();
			}
		} else if (s.length() > 0 && s.charAt(0) == '%') {
			return false;
		}

		boolean negativeBySign = false;
		if (s.length() > 0 && (s.charAt(0) == '-' || s.charAt(0) == '+')) {
			negativeBySign = s.charAt(0) == '-';
			s = s.substring(1).trim();
			// A second sign such as "+-5" is rejected.
			if (s.length() > 0 && (s.charAt(0) == '-' || s.charAt(0) == '+')) {
				return false;
			}
		}

		Locale culture = CalcCulture.effective();
		java.text.DecimalFormatSymbols symbols = java.text.DecimalFormatSymbols.getInstance(culture);
		String currency = symbols.getCurrencySymbol();
		if (s.length() > 0 && (s.charAt(0) == '$' || s.charAt(0) == '\u20AC' || s.charAt(0) == '\u00A3' || s.charAt(0) == '\u00A5')) {
			s = s.substring(1).trim();
		} else if (currency.length() > 0 && s.startsWith(currency)) {
			s = s.substring(currency.length()).trim();
		}
		if (s.length() == 0) {
			return false;
		}
		// A sign may come before or after the currency symbol but not both, so "-$5" and "$-5"
		// parse while "-$-5" fails.
		if ((negativeBySign || negativeByParens) && (s.charAt(0) == '-' || s.charAt(0) == '+')) {
			return false;
		}

		char grouping = symbols.getGroupingSeparator();
		char decimal = symbols.getDecimalSeparator();
		if (s.indexOf(grouping) >= 0) {
			Out<String> stripped = new Out<String>();
			if (!tryStripGroupSeparators(s, grouping, decimal, stripped)) {
				// A bad grouping skips the numeric parse, yet unadorned text can still reach the
				// date fallback.
				s = null;
			} else {
				s = stripped.value;
			}
		}

		OutDouble d = new OutDouble();
		if (s != null && tryParseFloat(s, culture, d)) {
			double value = d.value;
			if (negativeBySign || negativeByParens) {
				value = -value;
			}
			// Worked through in a US locale: "(1,234.5%)" becomes "1,234.5", then 1234.5, then
			// -1234.5, then -12.345.
			while (percentCount-- > 0) {
				value /= 100.0;
			}
			result.value = value;
			return true;
		}
		// Only text with no percent, parentheses or sign is tried as a date, and the date parse
		// gets the original trimmed text.
		if (percentCount > 0 || negativeByParens || negativeBySign) {
			return false;
		}

		OutDouble serial = new OutDouble();
		OutBool hasDate = new OutBool();
		OutBool hasTime = new OutBool();
		if (DateSerial.tryParseDateTimeText(text.trim(), date1904, serial, hasDate, hasTime)) {
			result.value = serial.value;
			return true;
		}
		return false;
	}

	private static boolean tryStripGroupSeparators(String s, char grouping, char decimal, Out<String> stripped) {
		StringBuilder sb = new StringBuilder(s.length());
		stripped.value = null;
		for (int i = 0; i < s.length(); i++) {
			char ch = s.charAt(i);
			if (ch == grouping) {
				int digits = 0;
				int j = i + 1;
				while (j < s.length() && s.charAt(j) >= '0' && s.charAt(j) <= '9') {
					digits++;
					j++;
				}
				boolean validGroup = j >= s.length()
						|| s.charAt(j) == grouping || s.charAt(j) == decimal || s.charAt(j) == 'e'
						|| s.charAt(j) == 'E';
				// Each separator needs a digit before it and exactly three digits after it,
				// followed by the end, another separator, the decimal separator or an exponent;
				// "1,234,567.8" gives "1234567.8", while "12,34" fails.
				if (digits != 3 || !validGroup || i == 0 || s.charAt(i - 1) < '0' || s.charAt(i - 1) > '9') {
					return false;
				}
			} else {
				sb.append(ch);
			}
		}
		stripped.value = sb.toString();
		return stripped.value.length() > 0;
	}

	private static boolean tryParseFloat(String s, Locale culture, OutDouble result) {
		char decimal = java.text.DecimalFormatSymbols.getInstance(culture).getDecimalSeparator();
		// When the culture's decimal separator is not '.', a literal dot is rejected and the local
		// separator is turned into '.' for the invariant parse.
		if (decimal != '.') {
			if (s.indexOf('.') >= 0) {
				result.value = 0.0;
				return false;
			}
			s = s.replace(decimal, '.');
		}
		return Doubles.tryParseInvariant(s, result);
	}

	/** Coerce a value to a number. */
	public static CalcValue toNumber(CalcValue v, boolean date1904) {
		switch (v.kind) {
			case Blank:
				return CalcValue.Zero;
			case Number:
				return v;
			case Logical:
				return v.logical ? CalcValue.num(1.0) : CalcValue.Zero;
			case Text: {
				OutDouble d = new OutDouble();
				if (tryTextToNumber(v.text, date1904, d)) {
					return CalcValue.num(d.value);
				}
				return CalcValue.ErrValue;
			}
			case Error:
				return v;
			// Array, Reference and Lambda values cannot become numbers and give #VALUE!.
			default:
				return CalcValue.ErrValue;
		}
	}

	/** Coerce a value to a logical. */
	public static CalcValue toLogical(CalcValue v) {
		switch (v.kind) {
			case Blank:
				return CalcValue.False;
			case Number:
				return v.number != 0.0 ? CalcValue.True : CalcValue.False;
			case Logical:
				return v;
			case Text:
				// Only the words TRUE and FALSE convert, in any case; text such as "1" gives
				// #VALUE!.
				if (v.text != null && v.text.equalsIgnoreCase("TRUE")) {
					return CalcValue.True;
				}
				if (v.text != null && v.text.equalsIgnoreCase("FALSE")) {
					return CalcValue.False;
				}
				return CalcValue.ErrValue;
			case Error:
				return v;
			default:
				return CalcValue.ErrValue;
		}
	}

	/** Display text for a scalar value. */
	public static String toDisplayText(CalcValue v) {
		switch (v.kind) {
			case Blank:
				return "";
			case Number:
				return numberToText(v.number);
			case Logical:
				return v.logical ? "TRUE" : "FALSE";
			case Text:
				return v.text;
			case Error:
				return CalcErrorText.toText(v.errorType);
			default:
				return "";
		}
	}

	/**
	 * Compare two doubles leniently: numbers whose relative difference is within 1e-12 are compared
	 * after rounding to 15 significant digits; numbers further apart compare by their exact values.
	 */
	public static int compareDoubles(double x, double y) {
		if (x == y) {
			return 0;
		}
		double diff = Math.abs(x - y);
		double scale = Math.max(Math.abs(x), Math.abs(y));
		// The tolerance is relative to the larger magnitude: 1.0 and 1.0+1e-15 differ by less than
		// 1e-12 and round to the same 15 digits, giving 0, while 1.0 and 1.0000000001 compare
		// exactly.
		if (diff > scale * 1e-12) {
			return Double.compare(x, y);
		}
		// Nearly equal: compare at 15 significant digits.
		double rx = roundSig15(x);
		double ry = roundSig15(y);
		return Double.compare(rx, ry);
	}

	public static double roundSig15(double d) {
		// These values are returned unchanged because the BigDecimal constructor rejects NaN and
		// infinities.
		if (d == 0.0 || Double.isNaN(d) || Double.isInfinite(d)) {
			return d;
		}
		return new java.math.BigDecimal(d, new java.math.MathContext(15, java.math.RoundingMode.HALF_EVEN)).doubleValue();
	}

	/** Compare two non-array values using Excel ordering. */
	public static int compare(CalcValue a, CalcValue b) {
		// Blank compares as 0 vs numbers, FALSE vs logicals, "" vs text.
		if (a.kind == CalcValueKind.Blank && b.kind == CalcValueKind.Blank) {
			return 0;
		}
		// Blank takes the neutral value of the other side's kind, so blank equals "", FALSE and 0,
		// and blank against 5 gives -1.
		if (a.kind == CalcValueKind.Blank) {
			a = blankCounterpart(b);
		} else if (b.kind == CalcValueKind.Blank) {
			b = blankCounterpart(a);
		}

		int ra = typeRank(a);
		int rb = typeRank(b);
		// Kind outranks value: every number sorts before every text, and text before logicals, so
		// "abc" against 5 gives 1.
		if (ra != rb) {
			return ra < rb ? -1 : 1;
		}

		switch (a.kind) {
			case Number:
				return compareDoubles(a.number, b.number);
			case Text:
				return CalcTextMode.caseSensitive.get() ? a.text.compareTo(b.text) : a.text.compareToIgnoreCase(b.text);
			default:
				// Numeric logical compare: FALSE < TRUE.
				return Integer.compare(a.logical ? 1 : 0, b.logical ? 1 : 0);
		}
	}

	private static CalcValue blankCounterpart(CalcValue other) {
		switch (other.kind) {
			case Logical:
				return CalcValue.False;
			case Text:
				return CalcValue.EmptyText;
			default:
				return CalcValue.Zero;
		}
	}

	private static int typeRank(CalcValue v) {
		switch (v.kind) {
			case Blank:
			case Number:
				return 0;
			case Text:
				return 1;
			default:
				// Errors and other kinds share rank 2 with logicals and reach the logical
				// comparison in compare.
				return 2; // Logical (and others treated like logical)
		}
	}
}
