/*
 * Records one match: its start, length and matched value, plus the pattern and full text it was
 * found in. getReplacement turns replacement text into the string to insert, expanding group
 * references only when regular expressions are in use and the pattern still matches at the
 * recorded start.
 */
package com.syterel.office.spreadsheet;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class TextMatch {

	private int start;
	private int length;
	private String value;

	private Pattern pattern;
	private String text;

	TextMatch(int start, int length, String value, Pattern pattern, String text) {
		this.start = start;
		this.length = length;
		this.value = value;

		this.pattern = pattern;
		this.text = text;
	}

	String getReplacement(String newText, FindOptions options) {
		if (newText == null) {
			return "";
		}

		// If any context is missing or regex mode is off, newText is returned as is, with any $
		// left literal.
		if (pattern == null || text == null || options == null || !options.isUseRegularExpressions()) {
			return newText;
		}

		Matcher matcher = pattern.matcher(text);
		// find(start) resets the matcher and searches from start; requiring matcher.start() ==
		// start makes sure the groups come from this match and not from a later one.
		if (matcher.find(start) && matcher.start() == start) {
			return expand(matcher, newText);
		}

		return newText;
	}

	/**
	 * Handles $$ as a literal dollar, ${name} as a named group and $n as a numbered group; a
	 * trailing $, an unknown name or an unclosed brace is copied literally, and a group that took
	 * no part in the match adds nothing.
	 */
	private static String expand(Matcher matcher, String replacement) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < replacement.length();) {
			char c = replacement.charAt(i);

			if (c != '$' || i + 1 >= replacement.length()) {
				builder.append(c);
				++i;
				continue;
			}

			char next = replacement.charAt(i + 1);

			if (next == '$') {
				builder.append('$');
				i += 2;
				continue;
			}

			if (next == '{') {
				int end = replacement.indexOf('}', i + 2);
				if (end > 0) {
					String groupName = replacement.substring(i + 2, end);
					if (hasGroup(matcher, groupName)) {
						String group = matcher.group(groupName);
						if (group != null) {
							builder.append(group);
						}

						i = end + 1;
						continue;
					}
				}

				builder.append(c);
				++i;
				continue;
			}

			// Takes the longest digit run that is still a valid group number: with 3 groups, "$12"
			// inserts group 1 and then copies "2", "$9" is copied literally, and "$0" inserts the
			// whole match.
			if (next >= '0' && next <= '9') {
				int value = -1;
				int digits = 0;
				int current = 0;

				for (int j = i + 1; j < replacement.length(); ++j) {
					char digit = replacement.charAt(j);
					if (digit < '0' || digit > '9') {
						break;
					}

					current = current * 10 + (digit - '0');
					if (current > matcher.groupCount()) {
						break;
					}

					value = current;
					digits = j - i;
				}

				if (value >= 0) {
					String group = matcher.group(value);
					if (group != null) {
						builder.append(group);
					}

					i += 1 + digits;
					continue;
				}
			}

			builder.append(c);
			++i;
		}

		return builder.toString();
	}

	/**
	 * Matcher.group(String) throws IllegalArgumentException when the pattern has no group with
	 * that name.
	 */
	private static boolean hasGroup(Matcher matcher, String name) {
		try {
			matcher.group(name);
			return true;
		} catch (IllegalArgumentException ex) {
			return false;
		}
	}

	int getStart() {
		return start;
	}

	int getLength() {
		return length;
	}

	/**
	 * Inclusive end index, the same convention as TextHost's node ranges; a zero-length match
	 * gives start - 1.
	 */
	int getEnd() {
		return start + length - 1;
	}

	String getValue() {
		return value;
	}
}
