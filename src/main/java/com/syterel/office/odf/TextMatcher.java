package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the matches of a search text in a paragraph's text, honouring the case, whole word,
 * regular expression and wildcard options.
 */
final class TextMatcher
{
	private TextMatcher()
	{
	}

	/**
	 * Matches do not overlap and empty matches are skipped. Null options use the defaults.
	 */
	static List<TextMatch> match(String text, String searchText, FindOptions options)
	{
		List<TextMatch> matches = new ArrayList<TextMatch>();

		if (text == null || searchText == null || searchText.length() == 0)
		{
			return matches;
		}

		if (options == null)
		{
			options = new FindOptions();
		}

		String regex;

		if (options.isUseRegularExpressions())
		{
			regex = searchText;
		}
		else if (options.isUseWildcards())
		{
			// * stands for any run of characters and ? for one character.
			StringBuilder builder = new StringBuilder();

			for (char c : searchText.toCharArray())
			{
				if (c == '*')
				{
					builder.append(".*?");
				}
				else if (c == '?')
				{
					builder.append(".");
				}
				else
				{
					builder.append(Pattern.quote(String.valueOf(c)));
				}
			}

			regex = builder.toString();
		}
		else
		{
			regex = Pattern.quote(searchText);
		}

		if (options.isWholeWord())
		{
			regex = "(?<![\\p{L}\\p{N}_])(?:" + regex + ")(?![\\p{L}\\p{N}_])";
		}

		Pattern pattern = Pattern.compile(regex, options.isMatchCase() ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
		Matcher matcher = pattern.matcher(text);

		while (matcher.find())
		{
			if (matcher.end() > matcher.start())
			{
				matches.add(new TextMatch(pattern, text, matcher.start(), matcher.end() - matcher.start()));
			}
		}

		return matches;
	}
}
