package com.syterel.office;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.stream.XMLStreamReader;

/**
 * Shared helpers of the Office Open XML and OpenDocument readers and writers: namespaces,
 * XML escaping, parsing and formatting of attribute values, hashing, package part paths,
 * cell references and dates.
 */
public class Util {

	public static final String S = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
	public static final String W = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";
	public static final String MC = "http://schemas.openxmlformats.org/markup-compatibility/2006";

	/** Namespaces of the prefixes that mc:Requires and mc:Ignorable name. */
	private static final String[][] COMPATIBILITY_PREFIXES = {
		{"mc", MC},
		{"x14", "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"},
		{"x14ac", "http://schemas.microsoft.com/office/spreadsheetml/2009/9/ac"},
		{"x15", "http://schemas.microsoft.com/office/spreadsheetml/2010/11/main"},
		{"x15ac", "http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac"},
		{"xr", "http://schemas.microsoft.com/office/spreadsheetml/2014/revision"},
		{"xr2", "http://schemas.microsoft.com/office/spreadsheetml/2015/revision2"},
		{"xr3", "http://schemas.microsoft.com/office/spreadsheetml/2016/revision3"},
		{"x16r2", "http://schemas.microsoft.com/office/spreadsheetml/2015/02/main"},
		{"a14", "http://schemas.microsoft.com/office/drawing/2010/main"},
		{"c14", "http://schemas.microsoft.com/office/drawing/2007/8/2/chart"},
		{"c16r2", "http://schemas.microsoft.com/office/drawing/2015/06/chart"},
		{"dgm14", "http://schemas.microsoft.com/office/drawing/2010/diagram"},
		{"p14", "http://schemas.microsoft.com/office/powerpoint/2010/main"},
		{"sle15", "http://schemas.microsoft.com/office/drawing/2012/slicer"},
		{"w14", "http://schemas.microsoft.com/office/word/2010/wordml"},
		{"w15", "http://schemas.microsoft.com/office/word/2012/wordml"},
		{"wp14", "http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing"},
		{"wps", "http://schemas.microsoft.com/office/word/2010/wordprocessingShape"},
		{"wpg", "http://schemas.microsoft.com/office/word/2010/wordprocessingGroup"},
		{"v", "urn:schemas-microsoft-com:vml"},
		{"o", "urn:schemas-microsoft-com:office:office"},
		{"x", "urn:schemas-microsoft-com:office:excel"}
	};

	private static final Pattern COMPATIBILITY_ATTRIBUTE = Pattern.compile("(?:[\\w.-]+:)?(?:Requires|Ignorable)=\"([^\"]*)\"");

	/**
	 * Escapes the five XML special characters, so that the text can stand in element content
	 * or in a quoted attribute value. Null gives an empty string.
	 */
	public static String encodeEscapeCharacters(String text) {
		if (text == null) {
			return "";
		}

		StringBuilder result = new StringBuilder(text.length() + 16);

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);

			switch (c) {
				case '&': result.append("&amp;"); break;
				case '<': result.append("&lt;"); break;
				case '>': result.append("&gt;"); break;
				case '"': result.append("&quot;"); break;
				case '\'': result.append("&apos;"); break;
				default: result.append(c);
			}
		}

		return result.toString();
	}

	/**
	 * Like {@link #encodeEscapeCharacters(String)}, and also writes tabs, line breaks and other
	 * control characters as character references, so an attribute value keeps them.
	 */
	public static String encodeEscapeCharactersWithSpecialCharacters(String text) {
		String escaped = encodeEscapeCharacters(text);
		StringBuilder result = new StringBuilder(escaped.length());

		for (int i = 0; i < escaped.length(); i++) {
			char c = escaped.charAt(i);

			if (c < 0x20) {
				result.append("&#x").append(Integer.toHexString(c).toUpperCase(Locale.ROOT)).append(';');
			} else {
				result.append(c);
			}
		}

		return result.toString();
	}

	/**
	 * Declares, on the element that names them, the prefixes listed in mc:Requires and
	 * mc:Ignorable attributes of an XML fragment that the fragment does not declare itself, so the
	 * fragment can be written on its own.
	 */
	public static String declareCompatibilityPrefixes(String xml) {
		if (xml == null) {
			return null;
		}

		StringBuilder result = new StringBuilder(xml.length() + 64);
		Matcher matcher = COMPATIBILITY_ATTRIBUTE.matcher(xml);
		int last = 0;

		while (matcher.find()) {
			StringBuilder declarations = new StringBuilder();

			for (String prefix : matcher.group(1).trim().split("\\s+")) {
				String namespace = compatibilityNamespace(prefix);

				if (namespace != null && !xml.contains("xmlns:" + prefix + "=") && declarations.indexOf("xmlns:" + prefix + "=") < 0) {
					declarations.append("xmlns:").append(prefix).append("=\"").append(namespace).append("\" ");
				}
			}

			result.append(xml, last, matcher.start()).append(declarations).append(matcher.group());
			last = matcher.end();
		}

		result.append(xml.substring(last));
		return result.toString();
	}

	private static String compatibilityNamespace(String prefix) {
		for (String[] entry : COMPATIBILITY_PREFIXES) {
			if (entry[0].equals(prefix)) {
				return entry[1];
			}
		}

		return null;
	}

	/**
	 * The attributes of the current start element that are in a namespace, written as
	 * ` prefix:name="value"` together with the declaration of each prefix, so they can be
	 * written back unchanged.
	 */
	public static String getExtraNamespacedAttributes(XMLStreamReader reader) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < reader.getAttributeCount(); i++) {
			String namespace = reader.getAttributeNamespace(i);
			String prefix = reader.getAttributePrefix(i);

			if (namespace != null && namespace.length() > 0 && prefix != null && prefix.length() > 0) {
				if (result.indexOf(" xmlns:" + prefix + "=") < 0) {
					result.append(" xmlns:").append(prefix).append("=\"").append(encodeEscapeCharacters(namespace)).append('"');
				}

				result.append(' ').append(prefix).append(':').append(reader.getAttributeLocalName(i)).append("=\"")
						.append(encodeEscapeCharacters(reader.getAttributeValue(i))).append('"');
			}
		}

		return result.toString();
	}

	/**
	 * The prefixed namespace declarations of a part's root element, and its mc:Ignorable
	 * attribute, written as attribute text. Prefixes in skipPrefixes (which the writer declares
	 * itself) are left out.
	 */
	public static String getRootExtraNamespacesAndIgnorable(XMLStreamReader reader, Set<String> skipPrefixes) {
		StringBuilder result = new StringBuilder();

		for (int i = 0; i < reader.getNamespaceCount(); i++) {
			String prefix = reader.getNamespacePrefix(i);

			if (prefix != null && prefix.length() > 0 && (skipPrefixes == null || !skipPrefixes.contains(prefix))) {
				result.append(" xmlns:").append(prefix).append("=\"").append(encodeEscapeCharacters(reader.getNamespaceURI(i))).append('"');
			}
		}

		String ignorable = reader.getAttributeValue(MC, "Ignorable");

		if (ignorable != null) {
			if (result.indexOf(" xmlns:mc=") < 0) {
				result.append(" xmlns:mc=\"").append(MC).append('"');
			}

			result.append(" mc:Ignorable=\"").append(encodeEscapeCharacters(ignorable)).append('"');
		}

		return result.toString();
	}

	/**
	 * Reads an XML Schema boolean: "1", "true", "t" and "on" give true, any other text false.
	 */
	public static boolean parseBoolean(String value) {
		if (value == null) {
			return false;
		}

		String text = value.trim();
		return text.equals("1") || text.equalsIgnoreCase("true") || text.equalsIgnoreCase("t") || text.equalsIgnoreCase("on");
	}

	/**
	 * Reads an integer attribute. Surrounding space is ignored, and a number written with a
	 * fraction or an exponent ("1e3") is truncated to its integer part.
	 */
	public static int parseInteger(String value) {
		String text = value.trim();

		try {
			return Integer.parseInt(text.startsWith("+") ? text.substring(1) : text);
		} catch (NumberFormatException e) {
			return (int) Double.parseDouble(text);
		}
	}

	/**
	 * Reads a percentage such as "50%" as 50. A value without the sign is read as it is.
	 */
	public static int parseIntegerPercent(String value) {
		String text = value.trim();

		if (text.endsWith("%")) {
			text = text.substring(0, text.length() - 1);
		}

		return parseInteger(text);
	}

	public static int parseInt(String value) {
		return parseInt(value, 10);
	}

	public static int parseInt(String value, int radix) {
		return Integer.parseInt(value.trim(), radix);
	}

	/**
	 * Removes every leading and trailing character of text that occurs in characters.
	 */
	public static String trim(String text, String characters) {
		if (text == null) {
			return null;
		}

		int start = 0;
		int end = text.length();

		while (start < end && characters.indexOf(text.charAt(start)) >= 0) {
			start++;
		}

		while (end > start && characters.indexOf(text.charAt(end - 1)) >= 0) {
			end--;
		}

		return text.substring(start, end);
	}

	/**
	 * Writes a number in the invariant form XML attributes use: no exponent, no trailing zeros,
	 * a dot as the decimal separator ("2", "0.001", "-12.5").
	 */
	public static String formatNumber(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value)) {
			return Double.toString(value);
		}

		if (value == 0) {
			return "0";
		}

		return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
	}

	/**
	 * Writes a VML number: whole values as integers, other values in full, without an exponent.
	 */
	public static String formatVmlNumber(double value) {
		return formatNumber(value);
	}

	public static String md5(String text) {
		return md5(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * The MD5 digest of the bytes as 32 lower-case hexadecimal digits.
	 */
	public static String md5(byte[] data) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data);
			StringBuilder result = new StringBuilder(32);

			for (byte b : digest) {
				result.append(String.format("%02x", b & 0xFF));
			}

			return result.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The legacy 16-bit password verifier of SpreadsheetML protection elements, as four
	 * upper-case hexadecimal digits.
	 */
	public static String hashPassword(String password) {
		int hash = 0;

		for (int i = password.length() - 1; i >= 0; i--) {
			hash = ((hash >> 14) & 0x01) | ((hash << 1) & 0x7FFF);
			hash ^= password.charAt(i) & 0xFF;
		}

		hash = ((hash >> 14) & 0x01) | ((hash << 1) & 0x7FFF);
		hash ^= password.length();
		hash ^= 0xCE4B;

		return String.format("%04X", hash);
	}

	/**
	 * The text written for a stored protection password: an empty password or a stored verifier
	 * (four hexadecimal digits) as it is, any other text as its verifier.
	 */
	public static String protectionPassword(String password) {
		if (password.length() == 0 || password.matches("[0-9A-Fa-f]{4}")) {
			return password.toUpperCase(Locale.ROOT);
		}

		return hashPassword(password);
	}

	/**
	 * Resolves a relationship target against the folder of its source part. An absolute target
	 * ("/xl/media/image1.png") is taken from the package root. "." and ".." segments are resolved;
	 * the result has no leading slash ("xl/drawings" + "../media/a.png" gives "xl/media/a.png").
	 */
	public static String resolvePartPath(String folder, String target) {
		String path = target.startsWith("/") ? target : (folder == null || folder.length() == 0 ? target : folder + "/" + target);
		Deque<String> segments = new ArrayDeque<String>();

		for (String segment : path.split("/")) {
			if (segment.length() == 0 || segment.equals(".")) {
				continue;
			}

			if (segment.equals("..")) {
				segments.pollLast();
			} else {
				segments.addLast(segment);
			}
		}

		return String.join("/", segments);
	}

	/**
	 * The path of the relationship part of a part: "xl/workbook.xml" gives
	 * "xl/_rels/workbook.xml.rels".
	 */
	public static String getRelationshipFilePath(String partPath) {
		int slash = partPath.lastIndexOf('/');

		if (slash < 0) {
			return "_rels/" + partPath + ".rels";
		}

		return partPath.substring(0, slash) + "/_rels/" + partPath.substring(slash + 1) + ".rels";
	}

	/**
	 * Percent-encodes the characters of a file name that may not stand in a part name
	 * ("my image.png" gives "my%20image.png").
	 */
	public static String replaceFileNameEscapeCharacters(String fileName) {
		StringBuilder result = new StringBuilder(fileName.length());

		for (byte b : fileName.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xFF;

			if (c > 0x20 && c < 0x7F && "\"%<>\\^`{|}#?[]".indexOf(c) < 0) {
				result.append((char) c);
			} else {
				result.append('%').append(String.format("%02X", c));
			}
		}

		return result.toString();
	}

	/**
	 * The column letters of a 1-based column index: 1 gives "A", 27 gives "AA".
	 */
	public static String convertColumnIndex(int column) {
		StringBuilder result = new StringBuilder();

		while (column > 0) {
			int digit = (column - 1) % 26;
			result.insert(0, (char) ('A' + digit));
			column = (column - 1) / 26;
		}

		return result.toString();
	}

	/**
	 * The 1-based index of column letters: "A" gives 1, "AA" gives 27. Lower case is accepted.
	 */
	public static int convertColumnIndex(String column) {
		int result = 0;

		for (int i = 0; i < column.length(); i++) {
			result = result * 26 + (Character.toUpperCase(column.charAt(i)) - 'A' + 1);
		}

		return result;
	}

	/**
	 * An ARGB colour as eight upper-case hexadecimal digits: an RGB value gets an opaque alpha.
	 */
	public static String argbColor(String color) {
		String text = color.startsWith("#") ? color.substring(1) : color;

		if (text.length() == 6) {
			text = "FF" + text;
		}

		return text.toUpperCase(Locale.ROOT);
	}

	/**
	 * Reads an XML Schema date or date-time ("2024-05-01", "2024-05-01T10:20:30",
	 * "2024-05-01T10:20:30.5Z", "2024-05-01T10:20:30+02:00"). A value without a zone is local
	 * time. Text that is no date gives null.
	 */
	public static Date parseDate(String value) {
		String text = value.trim();
		String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mmXXX",
			"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};

		// Fractions of any length are cut to milliseconds.
		Matcher fraction = Pattern.compile("(\\.\\d{1,3})\\d*").matcher(text);
		if (fraction.find()) {
			String digits = (fraction.group(1) + "00").substring(0, 4);
			text = text.substring(0, fraction.start()) + digits + text.substring(fraction.end());
		}

		for (String pattern : patterns) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
			format.setLenient(false);

			try {
				java.text.ParsePosition position = new java.text.ParsePosition(0);
				Date date = format.parse(text, position);

				if (date != null && position.getIndex() == text.length()) {
					return date;
				}
			} catch (IllegalArgumentException e) {
				// Try the next form.
			}
		}

		try {
			// Text that begins with a valid date, such as "2024-05-01 10:20", gives that date.
			SimpleDateFormat fallback = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
			fallback.setLenient(false);
			return fallback.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static String format(Date date, String pattern, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
		format.setTimeZone(zone);
		return format.format(date);
	}

	/** The date in UTC as "yyyy-MM-ddTHH:mm:ssZ", as core properties write it. */
	public static String toUniversalTime(Date date) {
		return format(date, "yyyy-MM-dd'T'HH:mm:ss'Z'", TimeZone.getTimeZone("UTC"));
	}

	/** The date in UTC with milliseconds, "yyyy-MM-ddTHH:mm:ss.SSSZ". */
	public static String toUtcTime(Date date) {
		return format(date, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", TimeZone.getTimeZone("UTC"));
	}

	/** The date in local time without a zone, "yyyy-MM-ddTHH:mm:ss", which parseDate reads back. */
	public static String toRoundTripTime(Date date) {
		return format(date, "yyyy-MM-dd'T'HH:mm:ss", TimeZone.getDefault());
	}

	/** The date in local time with its offset, "yyyy-MM-ddTHH:mm:ss+hh:mm". */
	public static String toLocalTime(Date date) {
		return format(date, "yyyy-MM-dd'T'HH:mm:ssXXX", TimeZone.getDefault());
	}
}
