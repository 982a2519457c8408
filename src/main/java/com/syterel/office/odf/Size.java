/*
 * Turns a length string into a double and an optional unit, and writes it back as text. A null
 * string leaves the value 0 and the unit null, and a number part that fails to parse becomes 0.
 */
package com.syterel.office.odf;

import java.math.BigDecimal;

/**
 * A length read from an ODF attribute, a number followed by its unit, e.g. "2.5cm", "12pt" or
 * "50%". A value without a known unit keeps a null unit.
 */
public class Size
{
	private double value;
	private Unit unit;

	private Size(double value, Unit unit)
	{
		this.value = value;
		this.unit = unit;
	}

	public Size(String size)
	{
		parse(size);
	}

	private void parse(String size)
	{
		if (size == null)
		{
			return;
		}

		String text = size.trim();
		int end = text.length();

		// Walks back over every character that is neither a digit nor a dot. For "12 PT", end
		// stops after "2", so the suffix " PT" trims and lowercases to "pt".
		while (end > 0 && !Character.isDigit(text.charAt(end - 1)) && text.charAt(end - 1) != '.')
		{
			end--;
		}

		String suffix = text.substring(end).trim().toLowerCase();

		if (suffix.equals("in") || suffix.equals("inch"))
		{
			unit = Unit.INCH;
		}
		else if (suffix.equals("cm"))
		{
			unit = Unit.CENTIMETER;
		}
		else if (suffix.equals("mm"))
		{
			unit = Unit.MILLIMETER;
		}
		else if (suffix.equals("pt"))
		{
			unit = Unit.POINT;
		}
		else if (suffix.equals("px"))
		{
			unit = Unit.PIXEL;
		}
		else if (suffix.equals("%"))
		{
			unit = Unit.PERCENTAGE;
		}

		// An unknown suffix leaves unit null, but the number before it is still read.
		try
		{
			value = Double.parseDouble(text.substring(0, end));
		}
		catch (NumberFormatException e)
		{
			value = 0;
		}
	}

	public Size clone()
	{
		return new Size(value, unit);
	}

	public String toString()
	{
		// For 12.0 this gives "12" and for 2.50 "2.5"; toPlainString keeps the number out of
		// exponent form.
		String number = BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();

		if (unit == Unit.INCH)
		{
			return number + "in";
		}
		else if (unit == Unit.CENTIMETER)
		{
			return number + "cm";
		}
		else if (unit == Unit.MILLIMETER)
		{
			return number + "mm";
		}
		else if (unit == Unit.POINT)
		{
			return number + "pt";
		}
		else if (unit == Unit.PIXEL)
		{
			return number + "px";
		}
		else if (unit == Unit.PERCENTAGE)
		{
			return number + "%";
		}

		return number;
	}

	public double getValue()
	{
		return value;
	}

	public Unit getUnit()
	{
		return unit;
	}
}
