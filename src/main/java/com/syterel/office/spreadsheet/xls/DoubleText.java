package com.syterel.office.spreadsheet.xls;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Locale-independent text of a double, as written into formulas and rule values: plain digits
 * with a '.' separator, and an exponent form such as "1E+20" or "1E-05" outside that range.
 */
final class DoubleText
{
	private DoubleText()
	{
	}

	/**
	 * At most 15 significant digits. For example, 0.1 + 0.2 gives "0.3".
	 */
	static String invariant(double value)
	{
		if (Double.isNaN(value) || Double.isInfinite(value) || value == 0)
		{
			return value == 0 ? "0" : Double.toString(value);
		}

		return format(new BigDecimal(value).round(new MathContext(15)));
	}

	/**
	 * The shortest digits that read back as the same double. For example, 0.1 + 0.2 gives
	 * "0.30000000000000004".
	 */
	static String roundTrip(double value)
	{
		if (Double.isNaN(value) || Double.isInfinite(value) || value == 0)
		{
			return value == 0 ? "0" : Double.toString(value);
		}

		return format(new BigDecimal(Double.toString(value)));
	}

	private static String format(BigDecimal number)
	{
		number = number.stripTrailingZeros();

		int exponent = number.precision() - number.scale() - 1;

		if (exponent > -5 && exponent < 15)
		{
			return number.toPlainString();
		}

		String digits = number.unscaledValue().abs().toString();
		String mantissa = digits.length() > 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;
		String exponentText = String.valueOf(Math.abs(exponent));

		return (number.signum() < 0 ? "-" : "") + mantissa + "E" + (exponent < 0 ? "-" : "+") + (exponentText.length() < 2 ? "0" : "") + exponentText;
	}
}
