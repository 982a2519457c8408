package com.syterel.office.spreadsheet;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextMatcher
{
    static List<TextMatch> match(String value, String findWhat, FindOptions options)
    {
        List<TextMatch> matches = new ArrayList<TextMatch>();

        if (value == null || value.length() == 0 || findWhat == null || findWhat.length() == 0)
        {
            return matches;
        }

        if (options == null)
        {
            options = new FindOptions();
        }

        if (isSimple(options))
        {
            // Fast path: plain "contains" matching without regex.
            int start = 0;
            while (start <= value.length() - findWhat.length())
            {
                int index = value.indexOf(findWhat, start);
                if (index < 0)
                {
                    break;
                }
                matches.add(new TextMatch(index, findWhat.length(), findWhat, null, null));
                start = index + findWhat.length();
            }
            return matches;
        }

        Pattern pattern = createRegex(findWhat, options);

        Matcher matcher = pattern.matcher(value);
        int start = 0;

        while (start <= value.length() && matcher.find(start))
        {
            int matchStart = matcher.start();
            int matchLength = matcher.end() - matcher.start();
            if (matchLength > 0)
            {
                matches.add(new TextMatch(matchStart, matchLength, matcher.group(), pattern, value));
            }

            start = matchStart + (matchLength > 0 ? matchLength : 1);
            if (start > value.length())
            {
                break;
            }
        }

        return matches;
    }

    private static boolean isSimple(FindOptions options)
    {
        return options.isMatchCase() && !options.isWholeWord() && !options.isUseRegularExpressions() && !options.isUseWildcards();
    }

    static Pattern createRegex(String findWhat, FindOptions options)
    {
        String pattern;

        if (options.isUseRegularExpressions())
        {
            pattern = findWhat;
        }
        else if (options.isUseWildcards())
        {
            pattern = translateWildcards(findWhat);
        }
        else
        {
            pattern = escape(findWhat);
        }

        if (options.isWholeWord())
        {
            pattern = "(?<![0-9A-Za-z_])(?:" + pattern + ")(?![0-9A-Za-z_])";
        }

        int flags = 0;
        if (!options.isMatchCase())
        {
            flags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
        }

        return Pattern.compile(pattern, flags);
    }

    private static String translateWildcards(String value)
    {
        String pattern = "";

        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);

            if (c == '*')
            {
                pattern += ".*";
            }
            else if (c == '?')
            {
                pattern += ".";
            }
            else if (c == '[')
            {
                int end = value.indexOf(']', i + 1);
                if (end < 0)
                {
                    pattern += escape(String.valueOf(c));
                }
                else
                {
                    String inner = value.substring(i + 1, end);
                    if (inner.startsWith("!"))
                    {
                        inner = "^" + inner.substring(1);
                    }
                    pattern += "[" + inner.replace("\\", "\\\\") + "]";
                    i = end;
                }
            }
            else
            {
                pattern += escape(String.valueOf(c));
            }
        }

        return pattern;
    }

    private static String escape(String value)
    {
        if (value == null)
        {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < value.length(); i++)
        {
            char c = value.charAt(i);

            if (c == '\\' || c == '^' || c == '$' || c == '.' || c == '|' || c == '?' || c == '*' || c == '+' || c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}' || c == '#' || c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f' || c == '\u000B')
            {
                builder.append('\\');
            }

            builder.append(c);
        }

        return builder.toString();
    }
}
