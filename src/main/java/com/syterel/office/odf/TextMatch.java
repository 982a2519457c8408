package com.syterel.office.odf;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One match of a search in a paragraph's text: where it starts, how long it is, and the pattern
 * that found it, for expanding group references in a replacement.
 */
class TextMatch
{
	private Pattern pattern;
	private String text;
	private int start;
	private int length;

	TextMatch(Pattern pattern, String text, int start, int length)
	{
		this.pattern = pattern;
		this.text = text;
		this.start = start;
		this.length = length;
	}

	int getStart()
	{
		return start;
	}

	int getLength()
	{
		return length;
	}

	String getValue()
	{
		return text.substring(start, start + length);
	}

	/**
	 * With regular expressions, $1 and the like in newText are replaced by the groups of this
	 * match. Otherwise newText is used as it is.
	 */
	String getReplacement(String newText, FindOptions options)
	{
		if (newText == null || options == null || !options.isUseRegularExpressions())
		{
			return newText;
		}

		Matcher matcher = pattern.matcher(text);

		if (!matcher.find(start))
		{
			return newText;
		}

		StringBuffer buffer = new StringBuffer();
		matcher.appendReplacement(buffer, newText);

		return buffer.substring(matcher.start());
	}
}
