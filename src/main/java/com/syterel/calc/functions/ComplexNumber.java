/*
 * Holds an immutable complex number as two doubles plus the 'i' or 'j' suffix it was written with.
 * It parses the number from a cell value, formats it back to text, and supplies arithmetic and
 * elementary functions, each returning a new instance. Division, logarithm and power follow a try
 * pattern: they write a zero placeholder into the out holder first, then return false on a zero
 * operand.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Doubles;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;

public final class ComplexNumber
{
	public final double re;
	public final double im;

	/// <summary>Sufijo preservado del argumento: <c>'i'</c> o <c>'j'</c>. Las operaciones heredan el sufijo del primer operando.</summary>
	public final char suffix;

	public ComplexNumber(final double re, final double im, final char suffix)
	{
		this.re = re;
		this.im = im;
		this.suffix = suffix;
	}

	/// <summary>Parsea "a+bi" / "a+bj" / "bi" / "i" / "3" / "" (0) / prefijos signados con exponentes.</summary>
	public static boolean tryParse(final CalcValue value, /*out*/Out<ComplexNumber> result)
	{
		// Defaults to 0+0i so the Blank and empty-text cases can return true without touching the
		// result again; kinds other than Number, Blank and Text are rejected.
		result.value = new ComplexNumber(0.0, 0.0, 'i');
		if (value.kind == CalcValueKind.Number)
		{
			result.value = new ComplexNumber(value.number, 0.0, 'i');
			return true;
		}
		if (value.kind == CalcValueKind.Blank)
		{
			return true;
		}
		if (value.kind != CalcValueKind.Text)
		{
			return false;
		}
		final String s = value.text.trim();
		if (s.length() == 0)
		{
			return true;
		} // "" ≡ 0+0i
		// Text without a trailing i or j is read as a plain real number, so "3" gives 3+0i.
		final char last = s.charAt(s.length() - 1);
		if (last != 'i' && last != 'j')
		{
			final OutDouble re = new OutDouble();
			if (!Doubles.tryParseInvariant(s, re))
			{
				return false;
			}
			result.value = new ComplexNumber(re.value, 0.0, 'i');
			return true;
		}
		final char suffix = last;
		final String body = s.substring(0, s.length() - 1);
		// Separador: el último + o - fuera de la parte real (idx>0) y que no sea exponente.
		int split = -1;
		// Scans right to left and stops at index 1, so a leading sign stays with the first part; a
		// sign right after e or E is an exponent sign and is skipped. For "1e-5+2j" the body is
		// "1e-5+2" and the '+' at index 4 is chosen.
		for (int i = body.length() - 1; i > 0; i--)
		{
			final char ch = body.charAt(i);
			if (ch == '+' || ch == '-')
			{
				final char prev = body.charAt(i - 1);
				if (prev != 'e' && prev != 'E')
				{
					split = i;
					break;
				}
			}
		}
		final String rePart;
		final String imPart;
		// With no separator the whole body is imaginary: "2e-3i" gives 0+0.002i. Otherwise the
		// sign stays with imPart because the substring starts at the separator, so "3-4i" splits
		// into "3" and "-4".
		if (split < 0)
		{
			rePart = null;
			imPart = body;
		}
		else
		{
			rePart = body.substring(0, split);
			imPart = body.substring(split);
		}
		double im;
		// A bare suffix or a lone sign means a unit coefficient: "i" and "+i" give 1, while "-i"
		// and "3-i" give -1.
		if (imPart.length() == 0 || imPart.equals("+"))
		{
			im = 1.0;
		}
		else if (imPart.equals("-"))
		{
			im = -1.0;
		}
		else
		{
			final OutDouble imOut = new OutDouble();
			if (!Doubles.tryParseInvariant(imPart, imOut))
			{
				return false;
			}
			im = imOut.value;
		}
		double reValue = 0.0;
		if (rePart != null && rePart.length() > 0)
		{
			final OutDouble reOut = new OutDouble();
			if (!Doubles.tryParseInvariant(rePart, reOut))
			{
				return false;
			}
			reValue = reOut.value;
		}
		result.value = new ComplexNumber(reValue, im, suffix);
		return true;
	}

	/// <summary>Formatea con sufijo: 0, "yi", "x+yi" (signo - natural). NaN/±∞ → #NUM!.</summary>
	public java.lang.String format()
	{
		final String suffix = String.valueOf(this.suffix);
		// Any non-finite part collapses to the engine's #NUM! text.
		if (Double.isNaN(re) || Double.isNaN(im) || Double.isInfinite(re) || Double.isInfinite(im))
		{
			return com.syterel.calc.engine.CalcErrorText.toText(com.syterel.calc.engine.CalcErrorType.Num);
		}

		if (im == 0.0)
		{
			return com.syterel.calc.engine.Coercion.numberToText(re);
		}
		// Unit coefficients print as the bare suffix, so 0+1j formats as "j" and 2-1i as "2-i".
		final String imText = (im == 1.0) ? suffix : ((im == -1.0) ? "-" + suffix : com.syterel.calc.engine.Coercion.numberToText(im) + suffix);
		if (re == 0.0)
		{
			return imText;
		}
		// A '+' is inserted only for a positive im whose text lacks one. Otherwise the parts are
		// joined as they are, so a negative part's sign comes from imText.
		return (im > 0.0 && !imText.startsWith("+")) ? com.syterel.calc.engine.Coercion.numberToText(re) + "+" + imText : com.syterel.calc.engine.Coercion.numberToText(re) + imText;
	}

	public double abs()
	{
		return Math.sqrt(re * re + im * im);
	}

	// ----- aritmética compleja (sufijo = el del primer operando) -----

	public static ComplexNumber add(final ComplexNumber a, final ComplexNumber b)
	{
		return new ComplexNumber(a.re + b.re, a.im + b.im, a.suffix);
	}

	public static ComplexNumber sub(final ComplexNumber a, final ComplexNumber b)
	{
		return new ComplexNumber(a.re - b.re, a.im - b.im, a.suffix);
	}

	public static ComplexNumber mul(final ComplexNumber a, final ComplexNumber b)
	{
		return new ComplexNumber(a.re * b.re - a.im * b.im, a.re * b.im + a.im * b.re, a.suffix);
	}

	public static boolean tryDiv(final ComplexNumber a, final ComplexNumber b, /*out*/Out<ComplexNumber> result)
	{
		// Multiplies by the conjugate of b and divides by |b|²; a zero divisor returns false.
		final double denom = b.re * b.re + b.im * b.im;
		result.value = new ComplexNumber(0.0, 0.0, a.suffix);
		if (denom == 0.0)
		{
			return false;
		}
		result.value = new ComplexNumber((a.re * b.re + a.im * b.im) / denom, (a.im * b.re - a.re * b.im) / denom, a.suffix);
		return true;
	}

	public static ComplexNumber exp(final ComplexNumber a)
	{
		final double e = Math.exp(a.re);
		return new ComplexNumber(e * Math.cos(a.im), e * Math.sin(a.im), a.suffix);
	}

	public static boolean tryLn(final ComplexNumber a, /*out*/Out<ComplexNumber> result)
	{
		result.value = new ComplexNumber(0.0, 0.0, a.suffix);
		if (a.re == 0.0 && a.im == 0.0)
		{
			return false;
		}
		// Principal logarithm: ln|a| plus the atan2 angle, which lies in (-π, π].
		result.value = new ComplexNumber(Math.log(a.abs()), Math.atan2(a.im, a.re), a.suffix);
		return true;
	}

	public static boolean tryPower(final ComplexNumber a, final double n, /*out*/Out<ComplexNumber> result)
	{
		result.value = new ComplexNumber(0.0, 0.0, a.suffix);
		// Zero to a positive power succeeds with zero; zero to zero or to a negative power returns
		// false.
		if (a.re == 0.0 && a.im == 0.0)
		{
			if (n > 0.0)
			{
				return true;
			}
			return false;
		}
		final double r = a.abs();
		final double theta = Math.atan2(a.im, a.re);
		final double rn = Math.pow(r, n);
		// Polar form r^n(cos nθ + i sin nθ), evaluated in floating point, so i^2 gives -1 with a
		// tiny imaginary residue near 1e-16.
		result.value = new ComplexNumber(rn * Math.cos(n * theta), rn * Math.sin(n * theta), a.suffix);
		return true;
	}

	public static ComplexNumber sin(final ComplexNumber a)
	{
		return new ComplexNumber(Math.sin(a.re) * Math.cosh(a.im), Math.cos(a.re) * Math.sinh(a.im), a.suffix);
	}

	public static ComplexNumber cos(final ComplexNumber a)
	{
		return new ComplexNumber(Math.cos(a.re) * Math.cosh(a.im), -Math.sin(a.re) * Math.sinh(a.im), a.suffix);
	}

	public static ComplexNumber sinh(final ComplexNumber a)
	{
		return new ComplexNumber(Math.sinh(a.re) * Math.cos(a.im), Math.cosh(a.re) * Math.sin(a.im), a.suffix);
	}

	public static ComplexNumber cosh(final ComplexNumber a)
	{
		return new ComplexNumber(Math.cosh(a.re) * Math.cos(a.im), Math.sinh(a.re) * Math.sin(a.im), a.suffix);
	}
}
