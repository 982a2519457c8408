/*
 * Turns a value and a spreadsheet number-format code into display text, plus an optional color. A
 * code is parsed once into sections of tokens and cached; formatNumber then picks a section by
 * sign, zero or bracket condition and renders it through the date path or through one of the
 * General, fraction, scientific or fixed-decimal emitters. formatText uses only the fourth
 * section. The one piece of shared state is the static parse cache, which is locked on the map
 * itself, so callers may run concurrently and need no setup call.
 */
package com.syterel.office;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Number-format evaluator that renders values with Excel-style number-format
 * codes. It supports built-in and custom format codes: General, fixed number
 * patterns, thousands grouping, fixed decimals, leading and trailing zeros,
 * percentages, scientific notation, fractions, date/time tokens, elapsed time,
 * text placeholders, colors, quoted literals, escaped characters, and the four
 * format sections that separate positive, negative, zero, and text values.
 */
public class NumberFormatText {

	/**
	 * Maps a raw format code to its parse result. A code that threw while parsing is stored as
	 * null, and callers then fall back to General. The whole map is cleared once it has grown past
	 * 512 entries, so it stays bounded without tracking usage.
	 */
	private static final Map<String, ParsedFormat> formatCache = new HashMap<String, ParsedFormat>();

	/**
	 * Largest whole-day count the date path accepts. formatDateSection throws above it, and
	 * formatNumber catches that and renders the value as General instead.
	 */
	private static final double MAXIMUM_DATE_SERIAL = 2958465.0;

	/**
	 * Indexed by month minus one, as appendMonth computes it.
	 */
	private static final String[] MONTH_NAMES = new String[] { "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };

	private static final String[] ABBREVIATED_MONTH_NAMES = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	/**
	 * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday as 1.
	 */
	private static final String[] DAY_NAMES = new String[] { "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday" };

	private static final String[] ABBREVIATED_DAY_NAMES = new String[] { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	/**
	 * Ids without a case here, such as 23 to 36, anything above 49, or negatives, get the General
	 * code, so the caller always receives a parseable code.
	 */
	public static String getBuiltInFormatCode(int formatCodeId)
	{
		switch (formatCodeId)
		{
		case 0:
			return "General";
		case 1:
			return "0";
		case 2:
			return "0.00";
		case 3:
			return "#,##0";
		case 4:
			return "#,##0.00";
		case 5:
			return "$#,##0_);($#,##0)";
		case 6:
			return "$#,##0_);[Red]($#,##0)";
		case 7:
			return "$#,##0.00_);($#,##0.00)";
		case 8:
			return "$#,##0.00_);[Red]($#,##0.00)";
		case 9:
			return "0%";
		case 10:
			return "0.00%";
		case 11:
			return "0.00E+00";
		case 12:
			return "# ?/?";
		case 13:
			return "# ??/??";
		case 14:
			return "m/d/yyyy";
		case 15:
			return "d-mmm-yy";
		case 16:
			return "d-mmm";
		case 17:
			return "mmm-yy";
		case 18:
			return "h:mm AM/PM";
		case 19:
			return "h:mm:ss AM/PM";
		case 20:
			return "h:mm";
		case 21:
			return "h:mm:ss";
		case 22:
			return "m/d/yyyy h:mm";
		case 37:
			return "#,##0_);(#,##0)";
		case 38:
			return "#,##0_);[Red](#,##0)";
		case 39:
			return "#,##0.00_);(#,##0.00)";
		case 40:
			return "#,##0.00_);[Red](#,##0.00)";
		case 41:
			return "_(* #,##0_);_(* (#,##0);_(* \"-\"_);_(@_)";
		case 42:
			return "_($* #,##0_);_($* (#,##0);_($* \"-\"_);_(@_)";
		case 43:
			return "_(* #,##0.00_);_(* (#,##0.00);_(* \"-\"??_);_(@_)";
		case 44:
			return "_($* #,##0.00_);_($* (#,##0.00);_($* \"-\"??_);_(@_)";
		case 45:
			return "mm:ss";
		case 46:
			return "[h]:mm:ss";
		case 47:
			return "mm:ss.0";
		case 48:
			return "##0.0E+0";
		case 49:
			return "@";
		default:
			return "General";
		}
	}

	/**
	 * colorOut is an optional one-slot output; it is cleared first so a caller never reads a color
	 * left over from an earlier call. NaN and infinities skip parsing entirely. A number section
	 * is given the absolute value and adds a minus sign only when selectSection asks for one; date
	 * sections get the signed serial. Any exception while rendering resets the color and falls
	 * back to General.
	 */
	public static String formatNumber(double value, String formatCode, boolean use1904Windowing, String[] colorOut)
	{
		setColor(colorOut, null);

		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return formatGeneral(value);
		}

		ParsedFormat parsedFormat = parse(formatCode);

		if (parsedFormat == null || parsedFormat.sections.size() == 0)
		{
			return formatGeneral(value);
		}

		boolean[] displayNegative = new boolean[1];
		Section section = selectSection(parsedFormat, value, displayNegative);

		if (section == null)
		{
			return formatGeneral(value);
		}

		setColor(colorOut, section.colorHex);

		try
		{
			if (section.isDate)
			{
				return formatDateSection(section, value, use1904Windowing);
			}

			// Example with "0;(0)" and -5: the negative section is chosen without the minus flag,
			// so the output is "(5)" and the parentheses come only from that section's literals.
			return formatNumberSection(section, Math.abs(value), displayNegative[0]);
		}
		catch (Exception e)
		{
			setColor(colorOut, null);
			return formatGeneral(value);
		}
	}

	public static String formatText(String value, String formatCode, String[] colorOut)
	{
		setColor(colorOut, null);

		if (value == null)
		{
			return "";
		}

		ParsedFormat parsedFormat = parse(formatCode);

		if (parsedFormat == null || parsedFormat.sections.size() < 4)
		{
			return value;
		}

		Section section = parsedFormat.sections.get(3);
		setColor(colorOut, section.colorHex);

		StringBuilder result = new StringBuilder();

		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.TEXT_PLACEHOLDER)
			{
				result.append(value);
			}
			else if (token.kind == TokenKind.LITERAL)
			{
				result.append(token.text);
			}
		}

		return result.toString();
	}

	/**
	 * Does nothing when the caller passed no array or an empty one.
	 */
	private static void setColor(String[] colorOut, String hex)
	{
		if (colorOut != null && colorOut.length > 0)
		{
			colorOut[0] = hex;
		}
	}

	/**
	 * Rounds to 11 significant digits (half-even), which hides binary noise such as 0.1 being
	 * stored slightly above one tenth. After trailing zeros are stripped, the position of the
	 * leading digit decides the form. For example, 1234.5 gives exponent 3 and prints as "1234.5",
	 * while 0.00001 gives exponent -5 and prints as "1E-05".
	 */
	public static String formatGeneral(double value)
	{
		if (value == 0.0)
		{
			return "0";
		}

		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			// Double.toString yields "NaN", "Infinity" or "-Infinity" here.
			return Double.toString(value);
		}

		MathContext context = new MathContext(11, RoundingMode.HALF_EVEN);
		BigDecimal decimal = new BigDecimal(value).round(context).stripTrailingZeros();

		// precision minus scale minus one is the power of ten of the leading digit. For 1234.5 the
		// unscaled value is 12345 with scale 1, so 5 - 1 - 1 = 3.
		int exponent = decimal.precision() - decimal.scale() - 1;

		if (exponent >= 11 || exponent <= -5)
		{
			return toScientific(decimal, exponent);
		}

		return decimal.toPlainString();
	}

	/**
	 * The mantissa is built from the unscaled digits, with a dot after the first digit, so
	 * stripped trailing zeros never reappear. The exponent is padded to at least two digits. For
	 * example, 123456789012 rounded to 11 digits becomes "1.2345678901E+11".
	 */
	private static String toScientific(BigDecimal decimal, int exponent)
	{
		String digits = decimal.unscaledValue().abs().toString();
		String mantissa = digits.length() > 1 ? digits.charAt(0) + "." + digits.substring(1) : digits;

		if (decimal.signum() < 0)
		{
			mantissa = "-" + mantissa;
		}

		String exponentSign = exponent < 0 ? "-" : "+";
		String exponentDigits = Integer.toString(Math.abs(exponent));

		if (exponentDigits.length() < 2)
		{
			exponentDigits = "0" + exponentDigits;
		}

		return mantissa + "E" + exponentSign + exponentDigits;
	}

	private static ParsedFormat parse(String formatCode)
	{
		// A null or empty code is treated as General and also cached under that key.
		if (formatCode == null || formatCode.length() == 0)
		{
			formatCode = "General";
		}

		synchronized (formatCache)
		{
			// containsKey is used instead of a null check on get so that a cached failure (a null
			// value) is not parsed again on every call.
			if (formatCache.containsKey(formatCode))
			{
				return formatCache.get(formatCode);
			}
		}

		// Parsing happens outside the lock, so two threads may parse the same code at the same
		// time; the later put simply replaces the earlier, equal result.
		ParsedFormat parsedFormat = null;

		try
		{
			parsedFormat = parseCore(formatCode);
		}
		catch (Exception e)
		{
			parsedFormat = null;
		}

		synchronized (formatCache)
		{
			// The size check runs before the insert, so the map can hold 513 entries before the
			// next insert empties it.
			if (formatCache.size() > 512)
			{
				formatCache.clear();
			}

			formatCache.put(formatCode, parsedFormat);
		}

		return parsedFormat;
	}

	/**
	 * Scans the code once, left to right, appending tokens to the current section. inDecimal,
	 * inDenominator and leftDigitsSeen belong to one section and are reset at each ';'.
	 * leftDigitsSeen counts every digit placeholder met so far, decimal ones included, and is what
	 * decides whether '.', ',', 'E' and '/' act as number syntax or as plain literals.
	 */
	private static ParsedFormat parseCore(String formatCode)
	{
		ParsedFormat parsedFormat = new ParsedFormat();
		Section current = new Section();
		parsedFormat.sections.add(current);

		boolean inDecimal = false;
		boolean inDenominator = false;
		int leftDigitsSeen = 0;

		int i = 0;
		while (i < formatCode.length())
		{
			char c = formatCode.charAt(i);

			// Each ';' opens a new section, so a trailing ';' leaves an empty last section.
			if (c == ';')
			{
				current = new Section();
				parsedFormat.sections.add(current);
				inDecimal = false;
				inDenominator = false;
				leftDigitsSeen = 0;
				i++;
				continue;
			}

			if (c == '"')
			{
				// A quote with no closing quote takes the rest of the code as literal text.
				int closeIndex = formatCode.indexOf('"', i + 1);

				if (closeIndex < 0)
				{
					addLiteral(current, formatCode.substring(i + 1));
					i = formatCode.length();
					continue;
				}

				addLiteral(current, formatCode.substring(i + 1, closeIndex));
				i = closeIndex + 1;
				continue;
			}

			// A backslash emits the next character literally; a backslash at the very end is
			// dropped.
			if (c == '\\')
			{
				if (i + 1 < formatCode.length())
				{
					addLiteral(current, Character.toString(formatCode.charAt(i + 1)));
				}
				i += 2;
				continue;
			}

			// An underscore reserves the width of the next character; that width is drawn as one
			// space and the character itself is skipped.
			if (c == '_')
			{
				addLiteral(current, " ");
				i += 2;
				continue;
			}

			// Repeat-fill is not supported: the '*' and its fill character are skipped without
			// output.
			if (c == '*')
			{
				i += 2;
				continue;
			}

			if (c == '[')
			{
				int closeIndex = formatCode.indexOf(']', i + 1);

				// An unclosed '[' discards everything after it.
				if (closeIndex < 0)
				{
					i = formatCode.length();
					continue;
				}

				parseBracket(current, formatCode.substring(i + 1, closeIndex), parsedFormat);
				i = closeIndex + 1;
				continue;
			}

			if (c == '0' || c == '#' || c == '?')
			{
				// Keeps a fixed denominator whole. In "# ?/10", the '1' becomes a literal right
				// after the slash, so this '0' is appended to that literal and forms "10" rather
				// than a denominator placeholder; "100" grows the same way.
				if (c == '0' && inDenominator && endsWithDenominatorLiteral(current))
				{
					addLiteral(current, "0");
					i++;
					continue;
				}

				Token token = new Token();
				token.placeholder = c;

				// The role of a placeholder is decided in priority order: after a fraction slash
				// it is a denominator digit; after E+ or E- it is an exponent digit; after the
				// decimal separator it is a decimal digit; otherwise it is an integer digit.
				// postProcess may later relabel integer digits as numerator digits.
				if (inDenominator)
				{
					token.kind = TokenKind.DENOMINATOR_DIGIT;
				}
				else if (current.isScientific)
				{
					token.kind = TokenKind.EXPONENT_DIGIT;
				}
				else if (inDecimal)
				{
					token.kind = TokenKind.DECIMAL_DIGIT;
				}
				else
				{
					token.kind = TokenKind.INTEGER_DIGIT;
				}

				current.tokens.add(token);
				leftDigitsSeen++;
				i++;
				continue;
			}

			if (c == '.')
			{
				// Only the first '.' that follows a digit placeholder becomes the decimal
				// separator. In ".00", or in "ss.00" where no digit placeholder comes before it,
				// the dot stays a literal and the zeros stay integer digits; postProcess later
				// turns the seconds case into a sub-second token.
				if (!inDecimal && leftDigitsSeen != 0)
				{
					Token separator = new Token();
					separator.kind = TokenKind.DECIMAL_SEPARATOR;
					current.tokens.add(separator);
					inDecimal = true;
				}
				else
				{
					addLiteral(current, ".");
				}

				i++;
				continue;
			}

			if (c == ',')
			{
				// Commas that follow a digit placeholder are classified here. Examples: "#,##0"
				// sets grouping, because a placeholder follows; "0," and "0.0," each divide by
				// 1000 per comma; "0,," divides by a million. "0.0,0" keeps the comma as a literal
				// because it sits inside the decimals, and so does a comma before any placeholder.
				// isFollowedByDigitPlaceholder skips runs of commas.
				if (leftDigitsSeen > 0 && (!inDecimal || !isFollowedByDigitPlaceholder(formatCode, i + 1)))
				{
					if (!inDecimal && isFollowedByDigitPlaceholder(formatCode, i + 1))
					{
						current.grouping = true;
					}
					else
					{
						current.scaleCommas = current.scaleCommas + 1;
					}
				}
				else
				{
					addLiteral(current, ",");
				}

				i++;
				continue;
			}

			if (c == '%')
			{
				// Each '%' both prints a percent sign and multiplies the value by 100 in
				// formatNumberSection.
				current.percentCount = current.percentCount + 1;
				addLiteral(current, "%");
				i++;
				continue;
			}

			if (c == 'E' || c == 'e')
			{
				// E+ or E- counts as an exponent only after a digit placeholder; otherwise the
				// letter falls through and becomes a literal, because 'e' is not one of the date
				// letters.
				if (i + 1 < formatCode.length() && (formatCode.charAt(i + 1) == '+' || formatCode.charAt(i + 1) == '-') && leftDigitsSeen > 0)
				{
					Token token = new Token();
					token.kind = TokenKind.EXPONENT;
					token.text = "E" + formatCode.charAt(i + 1);
					current.tokens.add(token);
					current.isScientific = true;
					i += 2;
					continue;
				}
			}

			// A slash becomes a fraction bar only if a digit placeholder comes before it, ignoring
			// blank literals, and the section is not scientific. That is why the slashes in
			// "m/d/yyyy" stay literals.
			if (c == '/' && leftDigitsSeen > 0 && !current.isScientific && hasTrailingDigitPlaceholder(current))
			{
				Token token = new Token();
				token.kind = TokenKind.FRACTION_SLASH;
				current.tokens.add(token);
				current.isFraction = true;
				inDenominator = true;
				i++;
				continue;
			}

			if (c == '@')
			{
				Token token = new Token();
				token.kind = TokenKind.TEXT_PLACEHOLDER;
				current.tokens.add(token);
				i++;
				continue;
			}

			// Matched as a whole word, case-insensitively, and the section is marked so
			// formatNumberSection renders it with formatGeneral.
			if (startsWithIgnoreCase(formatCode, i, "General"))
			{
				Token token = new Token();
				token.kind = TokenKind.GENERAL;
				current.tokens.add(token);
				current.hasGeneral = true;
				i += 7;
				continue;
			}

			// These checks must come before the date-letter branch, or the 'M' in AM/PM would be
			// read as a month token.
			if (startsWithIgnoreCase(formatCode, i, "AM/PM"))
			{
				addDateToken(current, TokenKind.AM_PM, 5, "AM/PM");
				current.hasAmPm = true;
				i += 5;
				continue;
			}

			if (startsWithIgnoreCase(formatCode, i, "A/P"))
			{
				addDateToken(current, TokenKind.AM_PM, 3, "A/P");
				current.hasAmPm = true;
				i += 3;
				continue;
			}

			char lower = Character.toLowerCase(c);

			// A run of one letter, in any case, becomes a single date token whose count is the run
			// length; for example "yyyy" gives YEAR with count 4. Every 'm' starts out as MONTH,
			// and postProcess decides which ones are minutes. Any date letter marks the whole
			// section as a date, which sends it down the date path.
			if (lower == 'y' || lower == 'm' || lower == 'd' || lower == 'h' || lower == 's')
			{
				int runLength = 1;
				while (i + runLength < formatCode.length() && Character.toLowerCase(formatCode.charAt(i + runLength)) == lower)
				{
					runLength++;
				}

				TokenKind kind = TokenKind.YEAR;

				if (lower == 'y')
				{
					kind = TokenKind.YEAR;
				}
				else if (lower == 'm')
				{
					kind = TokenKind.MONTH;
				}
				else if (lower == 'd')
				{
					kind = TokenKind.DAY;
				}
				else if (lower == 'h')
				{
					kind = TokenKind.HOUR;
				}
				else
				{
					kind = TokenKind.SECOND;
				}

				addDateToken(current, kind, runLength, null);
				current.isDate = true;
				i += runLength;
				continue;
			}

			// Everything else is literal, including currency signs, parentheses, spaces, '-', ':'
			// and the digits 1 to 9.
			addLiteral(current, Character.toString(c));
			i++;
		}

		// Month-versus-minute, fraction numerators and sub-seconds depend on neighbouring tokens,
		// so they are resolved only after the whole code has been tokenized.
		for (int s = 0; s < parsedFormat.sections.size(); s++)
		{
			postProcess(parsedFormat.sections.get(s));
		}

		return parsedFormat;
	}

	/**
	 * The bracket content arrives without its brackets. "[$€-407]" adds the literal text before
	 * the dash, while "[$-409]" adds nothing. Operators may be one character or two (such as "<="
	 * or "<>"); an unparseable number makes the whole bracket ignored. [h], [hh], [m], [mm], [s]
	 * and [ss] become elapsed-time tokens with the content length as width. Anything else is tried
	 * as a color name, and unknown names are ignored.
	 */
	private static void parseBracket(Section section, String content, ParsedFormat parsedFormat)
	{
		if (content == null || content.length() == 0)
		{
			return;
		}

		if (content.charAt(0) == '$')
		{
			String rest = content.substring(1);
			int dashIndex = rest.indexOf('-');
			String symbol = dashIndex >= 0 ? rest.substring(0, dashIndex) : rest;

			if (symbol.length() > 0)
			{
				addLiteral(section, symbol);
			}

			return;
		}

		if (content.charAt(0) == '<' || content.charAt(0) == '>' || content.charAt(0) == '=')
		{
			String operator = Character.toString(content.charAt(0));
			int valueStart = 1;

			if (content.length() > 1 && (content.charAt(1) == '=' || content.charAt(1) == '>'))
			{
				operator = operator + content.charAt(1);
				valueStart = 2;
			}

			Double conditionValue = tryParseDouble(content.substring(valueStart));
			if (conditionValue != null)
			{
				section.conditionOperator = operator;
				section.conditionValue = conditionValue.doubleValue();
				parsedFormat.hasConditions = true;
			}

			return;
		}

		String lower = content.toLowerCase(Locale.US);

		if (lower.equals("h") || lower.equals("hh"))
		{
			addDateToken(section, TokenKind.ELAPSED_HOUR, content.length(), null);
			section.isDate = true;
			return;
		}

		if (lower.equals("m") || lower.equals("mm"))
		{
			addDateToken(section, TokenKind.ELAPSED_MINUTE, content.length(), null);
			section.isDate = true;
			return;
		}

		if (lower.equals("s") || lower.equals("ss"))
		{
			addDateToken(section, TokenKind.ELAPSED_SECOND, content.length(), null);
			section.isDate = true;
			return;
		}

		String colorHex = getColorHex(lower);

		if (colorHex != null)
		{
			section.colorHex = colorHex;
		}
	}

	/**
	 * Expects lower-case input. Eight color names are recognized, plus "colorN" (optionally with
	 * spaces before N), which is looked up in the indexed palette; anything else gives null.
	 */
	private static String getColorHex(String lowerName)
	{
		if (lowerName.equals("black"))
		{
			return "#000000";
		}

		if (lowerName.equals("blue"))
		{
			return "#0000FF";
		}

		if (lowerName.equals("cyan"))
		{
			return "#00FFFF";
		}

		if (lowerName.equals("green"))
		{
			return "#008000";
		}

		if (lowerName.equals("magenta"))
		{
			return "#FF00FF";
		}

		if (lowerName.equals("red"))
		{
			return "#FF0000";
		}

		if (lowerName.equals("white"))
		{
			return "#FFFFFF";
		}

		if (lowerName.equals("yellow"))
		{
			return "#FFFF00";
		}

		if (lowerName.startsWith("color"))
		{
			Integer index = tryParseInteger(lowerName.substring(5).trim());

			if (index != null)
			{
				return indexedColorHex(index.intValue());
			}
		}

		return null;
	}

	/**
	 * Indexes start at 1, so "color1" is the first entry; indexes outside 1 to 16 give null, which
	 * leaves the section without a color.
	 */
	private static String indexedColorHex(int index)
	{
		String[] palette = new String[] { "#000000", "#FFFFFF", "#FF0000", "#00FF00", "#0000FF", "#FFFF00", "#FF00FF", "#00FFFF", "#800000", "#008000", "#000080", "#808000", "#800080", "#008080", "#C0C0C0", "#808080" };

		if (index < 1 || index > palette.length)
		{
			return null;
		}

		return palette[index - 1];
	}

	/**
	 * Adjacent literals are merged into one token, so "$(" in "$(#,##0)" is stored as a single
	 * literal. endsWithDenominatorLiteral and the fixed-denominator lookup rely on this merging to
	 * see multi-digit literals as one text.
	 */
	private static void addLiteral(Section section, String text)
	{
		if (text == null || text.length() == 0)
		{
			return;
		}

		int lastIndex = section.tokens.size();

		if (lastIndex > 0 && section.tokens.get(lastIndex - 1).kind == TokenKind.LITERAL)
		{
			Token lastToken = section.tokens.get(lastIndex - 1);
			lastToken.text = lastToken.text + text;
			return;
		}

		Token token = new Token();
		token.kind = TokenKind.LITERAL;
		token.text = text;
		section.tokens.add(token);
	}

	/**
	 * count carries the run length that the renderers use for width and name style; text is used
	 * only to tell AM/PM from A/P.
	 */
	private static void addDateToken(Section section, TokenKind kind, int count, String text)
	{
		Token token = new Token();
		token.kind = kind;
		token.count = count;
		token.text = text;
		section.tokens.add(token);
	}

	private static boolean startsWithIgnoreCase(String value, int index, String search)
	{
		if (index + search.length() > value.length())
		{
			return false;
		}

		return value.regionMatches(true, index, search, 0, search.length());
	}

	/**
	 * True when the token just before the last one is the fraction slash and the last token is a
	 * literal that parses as an integer, meaning a fixed denominator is being collected.
	 */
	private static boolean endsWithDenominatorLiteral(Section section)
	{
		int size = section.tokens.size();

		if (size < 2 || section.tokens.get(size - 2).kind != TokenKind.FRACTION_SLASH)
		{
			return false;
		}

		Token last = section.tokens.get(size - 1);
		return last.kind == TokenKind.LITERAL && last.text != null && tryParseInteger(last.text) != null;
	}

	/**
	 * Skips over further commas first, so each comma in "#,,##0" still sees the '#' that follows
	 * the run.
	 */
	private static boolean isFollowedByDigitPlaceholder(String formatCode, int index)
	{
		while (index < formatCode.length() && formatCode.charAt(index) == ',')
		{
			index++;
		}

		if (index >= formatCode.length())
		{
			return false;
		}

		char next = formatCode.charAt(index);
		return next == '0' || next == '#' || next == '?';
	}

	/**
	 * Walks backwards over blank literals only. In "# ?/?" the '?' directly before the slash
	 * qualifies, and "0 /" qualifies because the space is skipped, but "0x/" does not.
	 */
	private static boolean hasTrailingDigitPlaceholder(Section section)
	{
		for (int i = section.tokens.size() - 1; i >= 0; i--)
		{
			TokenKind kind = section.tokens.get(i).kind;

			if (kind == TokenKind.INTEGER_DIGIT || kind == TokenKind.DECIMAL_DIGIT)
			{
				return true;
			}

			if (kind != TokenKind.LITERAL)
			{
				return false;
			}

			String text = section.tokens.get(i).text;

			if (text != null && text.trim().length() > 0)
			{
				return false;
			}
		}

		return false;
	}

	private static void postProcess(Section section)
	{
		// Example "# ?/?": the tokens are '#', a literal space, '?', the slash and '?'. Walking
		// back from the slash relabels the '?' as a numerator digit and stops at the space, so '#'
		// remains the whole-number placeholder.
		if (section.isFraction)
		{
			int slashIndex = -1;

			for (int i = 0; i < section.tokens.size(); i++)
			{
				if (section.tokens.get(i).kind == TokenKind.FRACTION_SLASH)
				{
					slashIndex = i;
					break;
				}
			}

			for (int i = slashIndex - 1; i >= 0; i--)
			{
				Token token = section.tokens.get(i);

				if (token.kind == TokenKind.INTEGER_DIGIT)
				{
					token.kind = TokenKind.NUMERATOR_DIGIT;
				}
				else
				{
					break;
				}
			}

			// Only a positive integer literal directly after the slash counts as a fixed
			// denominator; fixedDenominator stays 0 otherwise.
			if (slashIndex >= 0 && slashIndex + 1 < section.tokens.size())
			{
				Token afterSlash = section.tokens.get(slashIndex + 1);

				if (afterSlash.kind == TokenKind.LITERAL && afterSlash.text != null)
				{
					Integer denominator = tryParseInteger(afterSlash.text.trim());

					if (denominator != null && denominator.intValue() > 0)
					{
						section.fixedDenominator = denominator.intValue();
					}
				}
			}
		}

		if (!section.isDate)
		{
			return;
		}

		// Runs after tokenizing so that both neighbours are known: "h:mm" and "mm:ss" read as
		// minutes, while in "m/d/yyyy" the forward scan stops at the day token and the 'm' stays a
		// month.
		for (int i = 0; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == TokenKind.MONTH && isMinuteContext(section, i))
			{
				section.tokens.get(i).kind = TokenKind.MINUTE;
			}
		}

		// The loop bound is re-read each pass because tokens are removed. For "mm:ss.0" the tokens
		// SECOND, "." and the digit become SECOND followed by SUB_SECOND with count 1. The
		// separator and its digits are removed together, which is why the removal count is
		// digitCount + 1.
		for (int i = 0; i < section.tokens.size() - 1; i++)
		{
			Token token = section.tokens.get(i);

			boolean isSeparator = (token.kind == TokenKind.LITERAL && ".".equals(token.text)) || token.kind == TokenKind.DECIMAL_SEPARATOR;

			if (isSeparator && isPrecededBySeconds(section, i))
			{
				int digitCount = 0;
				int j = i + 1;
				while (j < section.tokens.size() && (section.tokens.get(j).kind == TokenKind.DECIMAL_DIGIT || section.tokens.get(j).kind == TokenKind.INTEGER_DIGIT))
				{
					digitCount++;
					j++;
				}

				if (digitCount != 0)
				{
					for (int k = 0; k <= digitCount; k++)
					{
						section.tokens.remove(i);
					}

					Token subSecondToken = new Token();
					subSecondToken.kind = TokenKind.SUB_SECOND;
					subSecondToken.count = digitCount;
					section.tokens.add(i, subSecondToken);
				}
			}
		}
	}

	/**
	 * Looks across literals only: backwards for an hour token, forwards for a second token. It
	 * stops at the first non-literal in each direction.
	 */
	private static boolean isMinuteContext(Section section, int index)
	{
		for (int i = index - 1; i >= 0; i--)
		{
			TokenKind kind = section.tokens.get(i).kind;

			if (kind == TokenKind.HOUR || kind == TokenKind.ELAPSED_HOUR)
			{
				return true;
			}

			if (kind != TokenKind.LITERAL)
			{
				break;
			}
		}

		for (int i = index + 1; i < section.tokens.size(); i++)
		{
			TokenKind kind = section.tokens.get(i).kind;

			if (kind == TokenKind.SECOND || kind == TokenKind.ELAPSED_SECOND)
			{
				return true;
			}

			if (kind != TokenKind.LITERAL)
			{
				break;
			}
		}

		return false;
	}

	/**
	 * True only when the nearest non-literal token before the separator is a second token.
	 */
	private static boolean isPrecededBySeconds(Section section, int index)
	{
		for (int i = index - 1; i >= 0; i--)
		{
			TokenKind kind = section.tokens.get(i).kind;

			if (kind == TokenKind.SECOND || kind == TokenKind.ELAPSED_SECOND)
			{
				return true;
			}

			if (kind != TokenKind.LITERAL)
			{
				return false;
			}
		}

		return false;
	}

	/**
	 * With conditions, the first section that has no condition or whose condition holds is chosen;
	 * if none matches, the last section is used. In that branch the minus flag always follows the
	 * value's sign. Without conditions, a single section shows a minus for negatives. Otherwise
	 * negatives take section two with no added minus, zero takes section three only when it
	 * exists, and everything else takes section one. Example "[>100]0;0.00" with 50: the first
	 * condition fails, and the second section has no condition, so it is used.
	 */
	private static Section selectSection(ParsedFormat parsedFormat, double value, boolean[] displayNegative)
	{
		displayNegative[0] = false;
		List<Section> sections = parsedFormat.sections;

		if (parsedFormat.hasConditions)
		{
			for (int i = 0; i < sections.size(); i++)
			{
				Section section = sections.get(i);

				if (section.conditionOperator == null)
				{
					displayNegative[0] = value < 0.0;
					return section;
				}

				if (matchesCondition(section, value))
				{
					displayNegative[0] = value < 0.0;
					return section;
				}
			}

			displayNegative[0] = value < 0.0;
			return sections.get(sections.size() - 1);
		}

		if (sections.size() == 1)
		{
			displayNegative[0] = value < 0.0;
			return sections.get(0);
		}

		if (value < 0.0)
		{
			return sections.get(1);
		}

		if (value == 0.0 && sections.size() > 2)
		{
			return sections.get(2);
		}

		return sections.get(0);
	}

	/**
	 * "=" and "<>" compare doubles exactly. An operator not listed here matches nothing.
	 */
	private static boolean matchesCondition(Section section, double value)
	{
		if ("<".equals(section.conditionOperator))
		{
			return value < section.conditionValue;
		}

		if ("<=".equals(section.conditionOperator))
		{
			return value <= section.conditionValue;
		}

		if (">".equals(section.conditionOperator))
		{
			return value > section.conditionValue;
		}

		if (">=".equals(section.conditionOperator))
		{
			return value >= section.conditionValue;
		}

		if ("=".equals(section.conditionOperator))
		{
			return value == section.conditionValue;
		}

		if ("<>".equals(section.conditionOperator))
		{
			return value != section.conditionValue;
		}

		return false;
	}

	private static String formatNumberSection(Section section, double value, boolean negative)
	{
		// Scaling commas divide first and percent signs multiply afterwards. For example, "0,"
		// with 1234567 gives 1234.567, which then prints as "1235".
		for (int i = 0; i < section.scaleCommas; i++)
		{
			value = value / 1000.0;
		}

		for (int i = 0; i < section.percentCount; i++)
		{
			value = value * 100.0;
		}

		StringBuilder result = new StringBuilder();

		// The minus goes ahead of every literal, so a "$0" section renders -5 as "-$5".
		if (negative)
		{
			result.append('-');
		}

		// The first matching renderer wins, in this order: General, fraction, scientific, then
		// plain decimal.
		if (section.hasGeneral)
		{
			emitGeneralSection(section, value, result);
			return result.toString();
		}

		if (section.isFraction)
		{
			emitFraction(section, value, result);
			return result.toString();
		}

		if (section.isScientific)
		{
			emitScientific(section, value, result);
			return result.toString();
		}

		emitDecimal(section, value, result);
		return result.toString();
	}

	/**
	 * Only General tokens and literals produce output. The value has already been made absolute
	 * and scaled by the caller.
	 */
	private static void emitGeneralSection(Section section, double value, StringBuilder result)
	{
		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.GENERAL)
			{
				result.append(formatGeneral(value));
			}
			else if (token.kind == TokenKind.LITERAL)
			{
				result.append(token.text);
			}
		}
	}

	/**
	 * The number of decimal placeholders fixes the rounding. The rounded text is split at the dot,
	 * and the fraction is padded with zeros to that length so takeDecimalDigit can index it per
	 * placeholder.
	 */
	private static void emitDecimal(Section section, double value, StringBuilder result)
	{
		int decimalDigits = countTokens(section, TokenKind.DECIMAL_DIGIT);
		String text = formatFixed(value, decimalDigits);

		String integerPart = text;
		String fractionPart = "";

		int dotIndex = text.indexOf('.');
		if (dotIndex >= 0)
		{
			integerPart = text.substring(0, dotIndex);
			fractionPart = text.substring(dotIndex + 1);
		}

		while (fractionPart.length() < decimalDigits)
		{
			fractionPart = fractionPart + "0";
		}

		integerPart = buildIntegerText(section, integerPart);

		emitTokens(section, integerPart, fractionPart, null, null, result);
	}

	/**
	 * Rounds twice: first to 15 significant digits (half-even) to remove binary noise, then to the
	 * requested decimals (half-up). For example, 2.675 is stored just below 2.675, so rounding it
	 * straight to 2 places gives 2.67; after the first rounding it becomes 2.67500000000000, which
	 * yields 2.68. toPlainString keeps large results free of exponent notation.
	 */
	private static String formatFixed(double value, int decimalDigits)
	{
		if (decimalDigits > 15)
		{
			decimalDigits = 15;
		}

		if (Double.isNaN(value) || Double.isInfinite(value))
		{
			return "0";
		}

		BigDecimal decimal = new BigDecimal(value).round(new MathContext(15, RoundingMode.HALF_EVEN));
		BigDecimal rounded = decimal.setScale(decimalDigits, RoundingMode.HALF_UP);
		return rounded.toPlainString();
	}

	/**
	 * Leading zeros are stripped first and then restored up to the number of '0' placeholders.
	 * When only '#' placeholders are present, a zero integer part becomes empty, so "#.00" renders
	 * 0.5 as ".50". Grouping is applied before the '?' padding so that the padding spaces are
	 * never grouped. For example, "??0" renders 5 as two spaces then "5", because the width is one
	 * '0' plus two '?'.
	 */
	private static String buildIntegerText(Section section, String integerPart)
	{
		int minimumDigits = 0;
		boolean hasQuestionMark = false;
		int placeholderCount = 0;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.INTEGER_DIGIT)
			{
				placeholderCount++;

				if (token.placeholder == '0')
				{
					minimumDigits++;
				}
				else if (token.placeholder == '?')
				{
					hasQuestionMark = true;
				}
			}
		}

		integerPart = trimStart(integerPart, '0');

		if (integerPart.length() < minimumDigits)
		{
			integerPart = padLeft(integerPart, minimumDigits, '0');
		}

		if (integerPart.length() == 0 && placeholderCount > 0 && minimumDigits == 0 && !hasQuestionMark)
		{
			return "";
		}

		if (integerPart.length() == 0 && placeholderCount == 0)
		{
			return "";
		}

		if (integerPart.length() == 0)
		{
			integerPart = minimumDigits > 0 ? "0" : "";
		}

		if (section.grouping)
		{
			integerPart = insertGroupSeparators(integerPart);
		}

		int questionCount = 0;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == TokenKind.INTEGER_DIGIT && section.tokens.get(i).placeholder == '?')
			{
				questionCount++;
			}
		}

		if (questionCount > 0 && integerPart.length() < minimumDigits + questionCount)
		{
			integerPart = padLeft(integerPart, minimumDigits + questionCount, ' ');
		}

		return integerPart;
	}

	/**
	 * Puts a comma before each position where the remaining length is a multiple of three, so
	 * "1234567" becomes "1,234,567". The separator is always a comma, whatever the locale.
	 */
	private static String insertGroupSeparators(String integerPart)
	{
		if (integerPart.length() <= 3)
		{
			return integerPart;
		}

		StringBuilder result = new StringBuilder();

		for (int i = 0; i < integerPart.length(); i++)
		{
			if (i > 0 && (integerPart.length() - i) % 3 == 0)
			{
				result.append(',');
			}

			result.append(integerPart.charAt(i));
		}

		return result.toString();
	}

	/**
	 * The count of integer placeholders is also the exponent step. For "##0.0E+0" and 12345, log10
	 * gives 4, which is floored to a multiple of 3 to give 3. The mantissa 12.345 then rounds to
	 * 12.3, and the output is "12.3E+3". A code with no exponent placeholders still prints two
	 * exponent digits.
	 */
	private static void emitScientific(Section section, double value, StringBuilder result)
	{
		int mantissaDigits = countTokens(section, TokenKind.INTEGER_DIGIT);
		int decimalDigits = countTokens(section, TokenKind.DECIMAL_DIGIT);
		int exponentDigits = countTokens(section, TokenKind.EXPONENT_DIGIT);

		if (mantissaDigits < 1)
		{
			mantissaDigits = 1;
		}

		if (exponentDigits < 1)
		{
			exponentDigits = 2;
		}

		int exponent = 0;
		double mantissa = value;

		if (value != 0.0)
		{
			exponent = (int) Math.floor(Math.log10(Math.abs(value)));
			int step = mantissaDigits;
			exponent = (int) (Math.floor((double) exponent / step) * step);
			mantissa = value / Math.pow(10, exponent);

			double maximum = Math.pow(10, mantissaDigits);

			// Handles rounding carry. For "0.00E+00", 9.999 would round to "10.00", so the
			// mantissa is divided by one step and the exponent raised, which gives "1.00E+01".
			if (Double.parseDouble(formatFixed(Math.abs(mantissa), decimalDigits)) >= maximum)
			{
				mantissa = mantissa / (step > 0 ? Math.pow(10, step) : 10);
				exponent = exponent + step;
			}
		}

		String mantissaText = formatFixed(Math.abs(mantissa), decimalDigits);

		String integerPart = mantissaText;
		String fractionPart = "";

		int dotIndex = mantissaText.indexOf('.');
		if (dotIndex >= 0)
		{
			integerPart = mantissaText.substring(0, dotIndex);
			fractionPart = mantissaText.substring(dotIndex + 1);
		}

		integerPart = buildIntegerText(section, integerPart);

		String exponentDigitsText = padLeft(Integer.toString(Math.abs(exponent)), exponentDigits, '0');
		// A negative exponent always prints its '-'; emitTokens omits the '+' only when the code
		// used "E-".
		emitTokens(section, integerPart, fractionPart, exponentDigitsText, exponent < 0 ? "-" : "+", result);
	}

	/**
	 * Without integer placeholders the whole value goes into the fraction, which may then be
	 * improper, such as 5/4. A fixed denominator just rounds the numerator. Otherwise the largest
	 * allowed denominator is all nines in the denominator's width, so "??" allows up to 99. For
	 * example, "# ?/?" renders 0.5 as " 1/2": the '#' drops the zero whole part, and the best
	 * fraction with denominator at most 9 is 1/2.
	 */
	private static void emitFraction(Section section, double value, StringBuilder result)
	{
		boolean hasIntegerPlaceholders = countTokens(section, TokenKind.INTEGER_DIGIT) > 0;
		int denominatorDigits = countTokens(section, TokenKind.DENOMINATOR_DIGIT);

		double wholePart = hasIntegerPlaceholders ? Math.floor(value) : 0.0;
		double fractionPart = value - wholePart;

		long numerator = 0;
		long denominator = 1;

		if (section.fixedDenominator > 0)
		{
			denominator = section.fixedDenominator;
			numerator = Math.round(fractionPart * denominator);
		}
		else
		{
			long maximumDenominator = 1;
			for (int i = 0; i < (denominatorDigits > 0 ? denominatorDigits : 1); i++)
			{
				maximumDenominator *= 10;
			}
			maximumDenominator -= 1;

			if (maximumDenominator < 1)
			{
				maximumDenominator = 9;
			}

			long[] approximation = findBestFraction(fractionPart, maximumDenominator);
			numerator = approximation[0];
			denominator = approximation[1];
		}

		// Carry for an approximation that rounds up to a whole number. For example, 0.999 with "#
		// ?/?" finds 1/1, which moves into the whole part and leaves numerator 0.
		if (hasIntegerPlaceholders && numerator >= denominator && denominator > 0)
		{
			wholePart = wholePart + (numerator / denominator);
			numerator = numerator % denominator;
		}

		String integerText = hasIntegerPlaceholders ? buildIntegerText(section, formatFixed(wholePart, 0)) : "";
		String numeratorText = Long.toString(numerator);
		String denominatorText = Long.toString(denominator);

		// A zero numerator blanks the numerator, the slash and the denominator to spaces of their
		// placeholder widths, so whole numbers keep their column alignment; 0.999 above therefore
		// prints "1" followed by four spaces.
		boolean numeratorIsZero = numerator == 0;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.LITERAL)
			{
				result.append(token.text);
			}
			else if (token.kind == TokenKind.INTEGER_DIGIT)
			{
				if (isLastOfKind(section, i, TokenKind.INTEGER_DIGIT))
				{
					result.append(integerText);
				}
			}
			else if (token.kind == TokenKind.NUMERATOR_DIGIT)
			{
				if (isLastOfKind(section, i, TokenKind.NUMERATOR_DIGIT))
				{
					result.append(numeratorIsZero ? padBlank(section, TokenKind.NUMERATOR_DIGIT) : numeratorText);
				}
			}
			else if (token.kind == TokenKind.FRACTION_SLASH)
			{
				result.append(numeratorIsZero ? " " : "/");
			}
			else if (token.kind == TokenKind.DENOMINATOR_DIGIT)
			{
				if (isLastOfKind(section, i, TokenKind.DENOMINATOR_DIGIT))
				{
					result.append(numeratorIsZero ? padBlank(section, TokenKind.DENOMINATOR_DIGIT) : denominatorText);
				}
			}
		}
	}

	/**
	 * Returns one space per token of the given kind.
	 */
	private static String padBlank(Section section, TokenKind kind)
	{
		int count = countTokens(section, kind);
		StringBuilder blanks = new StringBuilder();

		for (int i = 0; i < count; i++)
		{
			blanks.append(' ');
		}

		return blanks.toString();
	}

	/**
	 * Builds continued-fraction convergents from the seeds 0/1 and 1/0. When the next denominator
	 * would exceed the limit, it tries the largest semiconvergent that still fits and keeps
	 * whichever is closer. It stops early once the fractional remainder falls below 1e-10, and
	 * after at most 32 terms. For 0.5 with limit 9, the terms are 0 and then 2, which gives 1/2.
	 * The trailing checks keep the returned denominator from being zero.
	 */
	private static long[] findBestFraction(double value, long maximumDenominator)
	{
		long previousNumerator = 0;
		long previousDenominator = 1;
		long currentNumerator = 1;
		long currentDenominator = 0;

		double remainder = value;

		for (int i = 0; i < 32; i++)
		{
			long integerPart = (long) Math.floor(remainder);

			long newNumerator = integerPart * currentNumerator + previousNumerator;
			long newDenominator = integerPart * currentDenominator + previousDenominator;

			if (newDenominator > maximumDenominator)
			{
				if (currentDenominator > 0)
				{
					long k = (maximumDenominator - previousDenominator) / currentDenominator;

					if (k > 0)
					{
						long semiNumerator = k * currentNumerator + previousNumerator;
						long semiDenominator = k * currentDenominator + previousDenominator;

						if (Math.abs(value - (double) semiNumerator / semiDenominator) < Math.abs(value - (double) currentNumerator / currentDenominator))
						{
							currentNumerator = semiNumerator;
							currentDenominator = semiDenominator;
						}
					}
				}

				break;
			}

			previousNumerator = currentNumerator;
			previousDenominator = currentDenominator;
			currentNumerator = newNumerator;
			currentDenominator = newDenominator;

			double fractionalRemainder = remainder - integerPart;

			if (fractionalRemainder < 1e-10)
			{
				break;
			}

			remainder = 1.0 / fractionalRemainder;
		}

		if (currentDenominator <= 0)
		{
			currentNumerator = Math.round(value * maximumDenominator);
			currentDenominator = maximumDenominator;
		}

		if (currentDenominator == 0)
		{
			currentDenominator = 1;
		}

		return new long[] { currentNumerator, currentDenominator };
	}

	/**
	 * Normally the whole integer text is written at the last integer placeholder, so "#,##0" emits
	 * "1,234" in one piece. Decimal placeholders consume one character each, in order. Exponent
	 * text is written at the last exponent placeholder.
	 */
	private static void emitTokens(Section section, String integerText, String fractionText, String exponentText, String exponentSign, StringBuilder result)
	{
		boolean hasInterleavedLiterals = hasInterleavedIntegerLiterals(section);
		int decimalIndex = 0;
		int integerIndex = 0;
		int integerCount = countTokens(section, TokenKind.INTEGER_DIGIT);

		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.LITERAL)
			{
				result.append(token.text);
			}
			else if (token.kind == TokenKind.INTEGER_DIGIT)
			{
				if (hasInterleavedLiterals)
				{
					result.append(takeInterleavedDigit(integerText, integerCount, integerIndex, token.placeholder));
					integerIndex++;
				}
				else if (isLastOfKind(section, i, TokenKind.INTEGER_DIGIT))
				{
					result.append(integerText);
				}
			}
			else if (token.kind == TokenKind.DECIMAL_SEPARATOR)
			{
				result.append('.');
			}
			else if (token.kind == TokenKind.DECIMAL_DIGIT)
			{
				result.append(takeDecimalDigit(fractionText, decimalIndex, token.placeholder));
				decimalIndex++;
			}
			else if (token.kind == TokenKind.EXPONENT)
			{
				result.append('E');

				if ("-".equals(exponentSign))
				{
					result.append('-');
				}
				else if (token.text == null || !token.text.endsWith("-"))
				{
					result.append('+');
				}
			}
			else if (token.kind == TokenKind.EXPONENT_DIGIT)
			{
				if (exponentText != null && isLastOfKind(section, i, TokenKind.EXPONENT_DIGIT))
				{
					result.append(exponentText);
				}
			}
		}
	}

	/**
	 * Maps placeholders to digits from the right. For "000-00-0000" and 123456789, the
	 * placeholders take 1, 2, 3, then 4, 5, then 6, 7, 8, 9, which gives "123-45-6789". If the
	 * number has more digits than there are placeholders, the first placeholder takes all the
	 * extra leading digits; for example 1234567890 makes it print "12".
	 */
	private static String takeInterleavedDigit(String integerText, int integerCount, int integerIndex, char placeholder)
	{
		int length = integerText.length();
		int indexFromEnd = integerCount - integerIndex - 1;
		int digitPosition = length - 1 - indexFromEnd;

		if (digitPosition < 0)
		{
			if (placeholder == '0')
			{
				return "0";
			}

			if (placeholder == '?')
			{
				return " ";
			}

			return "";
		}

		if (integerIndex == 0 && digitPosition > 0)
		{
			return integerText.substring(0, digitPosition + 1);
		}

		return Character.toString(integerText.charAt(digitPosition));
	}

	/**
	 * Past the end of the text, '0' prints a zero, '?' prints a space and '#' prints nothing. A
	 * '#' or '?' also drops out when it and every later fraction digit are zero. For example,
	 * "0.0#" renders 1.5 from the fraction "50" as "1.5".
	 */
	private static String takeDecimalDigit(String fractionText, int decimalIndex, char placeholder)
	{
		if (fractionText == null || decimalIndex >= fractionText.length())
		{
			if (placeholder == '0')
			{
				return "0";
			}

			if (placeholder == '?')
			{
				return " ";
			}

			return "";
		}

		if (placeholder != '0')
		{
			boolean allZero = true;

			for (int i = decimalIndex; i < fractionText.length(); i++)
			{
				if (fractionText.charAt(i) != '0')
				{
					allZero = false;
					break;
				}
			}

			if (allZero)
			{
				return placeholder == '?' ? " " : "";
			}
		}

		return Character.toString(fractionText.charAt(decimalIndex));
	}

	/**
	 * True only when a literal lies between the first and last integer placeholders. Grouping
	 * commas are section flags rather than tokens, so "#,##0" is not interleaved.
	 */
	private static boolean hasInterleavedIntegerLiterals(Section section)
	{
		int firstDigit = -1;
		int lastDigit = -1;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == TokenKind.INTEGER_DIGIT)
			{
				if (firstDigit < 0)
				{
					firstDigit = i;
				}
				lastDigit = i;
			}
		}

		if (firstDigit < 0 || lastDigit <= firstDigit)
		{
			return false;
		}

		for (int i = firstDigit + 1; i < lastDigit; i++)
		{
			if (section.tokens.get(i).kind == TokenKind.LITERAL)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * True when no later token in the section has the same kind.
	 */
	private static boolean isLastOfKind(Section section, int index, TokenKind kind)
	{
		for (int i = index + 1; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == kind)
			{
				return false;
			}
		}

		return true;
	}

	private static int countTokens(Section section, TokenKind kind)
	{
		int count = 0;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == kind)
			{
				count++;
			}
		}

		return count;
	}

	/**
	 * The serial is made absolute and converted to seconds. It is rounded to the sub-second
	 * precision before being split into days and time, so 59.96 seconds under "ss.0" carries into
	 * the next minute instead of printing 60. Only elapsed tokens show the sign of a negative
	 * serial. For example, serial 45000.75 gives day 45000 at 18:00:00.
	 */
	private static String formatDateSection(Section section, double serial, boolean use1904Windowing)
	{
		StringBuilder result = new StringBuilder();
		double absoluteSerial = Math.abs(serial);

		int subSecondDigits = 0;

		for (int i = 0; i < section.tokens.size(); i++)
		{
			if (section.tokens.get(i).kind == TokenKind.SUB_SECOND)
			{
				subSecondDigits = section.tokens.get(i).count;
			}
		}

		double secondsPerDay = 24 * 60 * 60.0;
		double totalSeconds = absoluteSerial * secondsPerDay;
		double factor = Math.pow(10, subSecondDigits);
		totalSeconds = Math.floor(totalSeconds * factor + 0.5) / factor;

		double totalDays = Math.floor(totalSeconds / secondsPerDay);
		double remainder = totalSeconds - totalDays * secondsPerDay;

		int hours = (int) Math.floor(remainder / 3600);
		int minutes = (int) Math.floor((remainder - hours * 3600) / 60);
		double secondsValue = remainder - hours * 3600 - minutes * 60;
		int seconds = (int) Math.floor(secondsValue);
		double subSeconds = secondsValue - seconds;

		// Uses GMT, which has no daylight-saving changes, so adding whole days never moves the
		// time. clear() leaves the time of day at midnight.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.US);
		calendar.clear();
		calendar.set(1900, 0, 1);

		double dayNumber = totalDays;
		int dayOfMonthOverride = -1;

		if (dayNumber > MAXIMUM_DATE_SERIAL)
		{
			throw new IllegalArgumentException("The date serial is out of range.");
		}

		// In the 1904 system the serial counts days from 1 January 1904.
		if (use1904Windowing)
		{
			calendar.set(1904, 0, 1);
			calendar.add(Calendar.DAY_OF_MONTH, (int) dayNumber);
		}
		else
		{
			// In the 1900 system, serial 0 shows day 0 of January 1900, and serial 60 shows the
			// non-existent 29 February 1900, while the calendar keeps 28 February for weekday
			// names. From 61 on, two days are subtracted to skip that day: serial 61 adds 59 days
			// to 1 January, which lands on 1 March 1900.
			if (dayNumber < 1.0)
			{
				dayOfMonthOverride = 0;
			}
			else if (dayNumber == 60)
			{
				calendar.set(1900, 1, 28);
				dayOfMonthOverride = 29;
			}
			else
			{
				double offset = dayNumber < 61 ? dayNumber - 1 : dayNumber - 2;
				calendar.add(Calendar.DAY_OF_MONTH, (int) offset);
			}
		}

		// Hours 0 and 12 display as 12, and 13 displays as 1.
		int displayHour = hours % 12;
		if (displayHour == 0)
		{
			displayHour = 12;
		}

		for (int i = 0; i < section.tokens.size(); i++)
		{
			Token token = section.tokens.get(i);

			if (token.kind == TokenKind.LITERAL)
			{
				result.append(token.text);
			}
			else if (token.kind == TokenKind.YEAR)
			{
				int year = calendar.get(Calendar.YEAR);

				// One or two y's give a two-digit year; three or more give four digits.
				if (token.count <= 2)
				{
					result.append(padLeft(Integer.toString(year % 100), 2, '0'));
				}
				else
				{
					result.append(padLeft(Integer.toString(year), 4, '0'));
				}
			}
			else if (token.kind == TokenKind.MONTH)
			{
				appendMonth(result, calendar.get(Calendar.MONTH) + 1, token.count);
			}
			else if (token.kind == TokenKind.DAY)
			{
				appendDay(result, calendar, dayOfMonthOverride, token.count);
			}
			else if (token.kind == TokenKind.HOUR)
			{
				// Hours use the 12-hour clock only when the section contains AM/PM or A/P.
				int hourToDisplay = section.hasAmPm ? displayHour : hours;
				result.append(token.count >= 2 ? padLeft(Integer.toString(hourToDisplay), 2, '0') : Integer.toString(hourToDisplay));
			}
			else if (token.kind == TokenKind.MINUTE)
			{
				result.append(token.count >= 2 ? padLeft(Integer.toString(minutes), 2, '0') : Integer.toString(minutes));
			}
			else if (token.kind == TokenKind.SECOND)
			{
				result.append(token.count >= 2 ? padLeft(Integer.toString(seconds), 2, '0') : Integer.toString(seconds));
			}
			else if (token.kind == TokenKind.SUB_SECOND)
			{
				// The fractional seconds are already rounded to this precision, so formatFixed
				// only strips float noise and supplies exactly count digits after the dot.
				String subSecondText = formatFixed(subSeconds, token.count);
				int dotIndex = subSecondText.indexOf('.');
				result.append('.');
				if (dotIndex >= 0)
				{
					result.append(subSecondText.substring(dotIndex + 1));
				}
				else
				{
					result.append(padLeft("", token.count, '0'));
				}
			}
			else if (token.kind == TokenKind.AM_PM)
			{
				// The output is always upper case, whatever case the code used.
				boolean morning = hours < 12;
				if ("A/P".equals(token.text))
				{
					result.append(morning ? "A" : "P");
				}
				else
				{
					result.append(morning ? "AM" : "PM");
				}
			}
			else if (token.kind == TokenKind.ELAPSED_HOUR)
			{
				// Elapsed values include whole days, so serial 1.5 gives 36 under [h]. In
				// "[h]:mm:ss" the mm becomes an ordinary minute token, so it shows minutes within
				// the hour rather than total minutes.
				appendElapsed(result, Math.floor(totalSeconds / 3600), token.count, serial < 0);
			}
			else if (token.kind == TokenKind.ELAPSED_MINUTE)
			{
				appendElapsed(result, Math.floor(totalSeconds / 60), token.count, serial < 0);
			}
			else if (token.kind == TokenKind.ELAPSED_SECOND)
			{
				appendElapsed(result, Math.floor(totalSeconds), token.count, serial < 0);
			}
		}

		return result.toString();
	}

	/**
	 * Adds the minus sign for each elapsed token separately. A width of 2 pads to two digits and
	 * never truncates, so 120 hours stay "120".
	 */
	private static void appendElapsed(StringBuilder result, double value, int width, boolean negative)
	{
		if (negative)
		{
			result.append('-');
		}

		String text = formatFixed(value, 0);
		if (width >= 2 && text.length() < 2)
		{
			text = padLeft(text, 2, '0');
		}
		result.append(text);
	}

	/**
	 * Months outside 1 to 12 are clamped. Five or more m's give the first letter, four give the
	 * full name, three the abbreviation, two a zero-padded number, and one a plain number.
	 */
	private static void appendMonth(StringBuilder result, int month, int count)
	{
		if (month < 1)
		{
			month = 1;
		}

		if (month > 12)
		{
			month = 12;
		}

		if (count >= 5)
		{
			result.append(ABBREVIATED_MONTH_NAMES[month - 1].substring(0, 1));
		}
		else if (count == 4)
		{
			result.append(MONTH_NAMES[month - 1]);
		}
		else if (count == 3)
		{
			result.append(ABBREVIATED_MONTH_NAMES[month - 1]);
		}
		else if (count == 2)
		{
			result.append(padLeft(Integer.toString(month), 2, '0'));
		}
		else
		{
			result.append(Integer.toString(month));
		}
	}

	/**
	 * Four or more d's give the full weekday and three give the abbreviation, both taken from the
	 * calendar. The override replaces only the numeric day of month, which is how day 0 and 29
	 * February 1900 are shown.
	 */
	private static void appendDay(StringBuilder result, Calendar calendar, int dayOfMonthOverride, int count)
	{
		if (count >= 4)
		{
			result.append(DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		}
		else if (count == 3)
		{
			result.append(ABBREVIATED_DAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
		}
		else
		{
			int day = dayOfMonthOverride >= 0 ? dayOfMonthOverride : calendar.get(Calendar.DAY_OF_MONTH);

			if (count == 2)
			{
				result.append(padLeft(Integer.toString(day), 2, '0'));
			}
			else
			{
				result.append(Integer.toString(day));
			}
		}
	}

	/**
	 * Pads on the left up to width; longer values are returned unchanged, and null counts as
	 * empty.
	 */
	private static String padLeft(String value, int width, char paddingChar)
	{
		if (value == null)
		{
			value = "";
		}

		if (value.length() >= width)
		{
			return value;
		}

		StringBuilder builder = new StringBuilder();

		for (int i = value.length(); i < width; i++)
		{
			builder.append(paddingChar);
		}

		builder.append(value);
		return builder.toString();
	}

	/**
	 * Strips only leading occurrences, so "000" becomes the empty string and buildIntegerText then
	 * pads it back.
	 */
	private static String trimStart(String value, char removeChar)
	{
		int index = 0;

		while (index < value.length() && value.charAt(index) == removeChar)
		{
			index++;
		}

		return value.substring(index);
	}

	/**
	 * Trims first and returns null for blank or unparseable input instead of throwing.
	 */
	private static Double tryParseDouble(String value)
	{
		if (value == null || value.trim().length() == 0)
		{
			return null;
		}

		try
		{
			return Double.valueOf(Double.parseDouble(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	private static Integer tryParseInteger(String value)
	{
		if (value == null || value.trim().length() == 0)
		{
			return null;
		}

		try
		{
			return Integer.valueOf(Integer.parseInt(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	/**
	 * Sections appear in the order they were written. hasConditions is set once any bracket
	 * condition parses, which switches selectSection to condition matching for every section.
	 */
	private static final class ParsedFormat
	{
		List<Section> sections = new ArrayList<Section>();
		boolean hasConditions;
	}

	/**
	 * Holds one section's token list and the flags gathered while parsing it. conditionOperator is
	 * null when the section has no condition, colorHex is null when it has no color, and
	 * fixedDenominator is 0 when no fixed denominator was found.
	 */
	private static final class Section
	{
		List<Token> tokens = new ArrayList<Token>();
		String colorHex;
		String conditionOperator;
		double conditionValue;
		boolean grouping;
		int scaleCommas;
		int percentCount;
		boolean isDate;
		boolean isScientific;
		boolean isFraction;
		boolean hasGeneral;
		boolean hasAmPm;
		int fixedDenominator;
	}

	/**
	 * placeholder is set only for digit tokens. text holds literal text, the exponent's "E+" or
	 * "E-", or the AM/PM style. count holds a date run length, an elapsed width or a sub-second
	 * digit count.
	 */
	private static final class Token
	{
		TokenKind kind;
		char placeholder;
		String text;
		int count;
	}

	/**
	 * NUMERATOR_DIGIT, MINUTE and SUB_SECOND are never produced while scanning; only postProcess
	 * creates them, by relabelling or replacing other tokens.
	 */
	private enum TokenKind
	{
		LITERAL,
		INTEGER_DIGIT,
		DECIMAL_DIGIT,
		DECIMAL_SEPARATOR,
		EXPONENT_DIGIT,
		EXPONENT,
		FRACTION_SLASH,
		NUMERATOR_DIGIT,
		DENOMINATOR_DIGIT,
		YEAR,
		MONTH,
		DAY,
		HOUR,
		MINUTE,
		SECOND,
		SUB_SECOND,
		AM_PM,
		ELAPSED_HOUR,
		ELAPSED_MINUTE,
		ELAPSED_SECOND,
		GENERAL,
		TEXT_PLACEHOLDER
	}
}
