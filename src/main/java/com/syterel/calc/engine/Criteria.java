package com.syterel.calc.engine;

/** A parsed criterion that can test field values. */
public final class Criteria {
	private CompareOp op;
	private OperandType operandType;
	private double number;
	private boolean logical;
	private CalcErrorType error;
	private String text;
	private java.util.regex.Pattern wildcard;
	private boolean date1904;
	// When set, an equality text criterion matches values that begin with the criterion text.
	private boolean prefixMatch;

	private enum OperandType {
		Empty, Number, Logical, Error, Text
	}

	private enum CompareOp {
		Eq, Ne, Gt, Ge, Lt, Le
	}

	private Criteria() {
	}

	/** Build a criterion from a criterion value. */
	public static Criteria create(CalcValue criterion, boolean date1904) {
		return create(criterion, date1904, false);
	}

	/** Build a criterion from a criterion value, optionally with prefix text matching. */
	public static Criteria create(CalcValue criterion, boolean date1904, boolean prefixMatching) {
		Criteria c = new Criteria();
		c.date1904 = date1904;
		c.prefixMatch = prefixMatching;
		c.op = CompareOp.Eq;

		// A missing or blank criterion is Empty with Eq, which matches blank cells and empty text.
		if (criterion == null || criterion.isBlank()) {
			c.operandType = OperandType.Empty;
			return c;
		}

		switch (criterion.kind) {
			case Number:
				c.operandType = OperandType.Number;
				c.number = criterion.number;
				return c;
			case Logical:
				c.operandType = OperandType.Logical;
				c.logical = criterion.logical;
				return c;
			case Error:
				c.operandType = OperandType.Error;
				c.error = criterion.errorType;
				return c;
			default:
				break;
		}

		String s = criterion.text != null ? criterion.text : "";

		// Two-character operators are tested before one-character ones, so ">=5" is not read as
		// ">" with operand "=5".
		if (s.startsWith(">=")) {
			c.op = CompareOp.Ge;
			s = s.substring(2);
		} else if (s.startsWith("<=")) {
			c.op = CompareOp.Le;
			s = s.substring(2);
		} else if (s.startsWith("<>")) {
			c.op = CompareOp.Ne;
			s = s.substring(2);
		} else if (s.startsWith(">")) {
			c.op = CompareOp.Gt;
			s = s.substring(1);
		} else if (s.startsWith("<")) {
			c.op = CompareOp.Lt;
			s = s.substring(1);
		} else if (s.startsWith("=")) {
			c.op = CompareOp.Eq;
			s = s.substring(1);
			// An explicit "=" requires a whole-text match even when prefix matching was requested.
			c.prefixMatch = false;
		}

		// A bare "=" matches blank or empty text, while a bare "<>" matches any non-blank cell.
		if (s.length() == 0) {
			c.operandType = OperandType.Empty;
			return c;
		}

		OutDouble d = new OutDouble();
		// Number parsing runs before TRUE/FALSE and error text, so ">=10%" compares against 0.1.
		if (Coercion.tryTextToNumber(s, date1904, d)) {
			c.operandType = OperandType.Number;
			c.number = d.value;
			return c;
		}
		if (s.equalsIgnoreCase("TRUE")) {
			c.operandType = OperandType.Logical;
			c.logical = true;
			return c;
		}
		if (s.equalsIgnoreCase("FALSE")) {
			c.operandType = OperandType.Logical;
			c.logical = false;
			return c;
		}
		Out<CalcErrorType> e = new Out<CalcErrorType>();
		if (CalcErrorText.tryParse(s, e)) {
			c.operandType = OperandType.Error;
			c.error = e.value;
			return c;
		}

		c.operandType = OperandType.Text;
		c.text = s;
		// Wildcards only apply to Eq and Ne, so ">a*" compares literally against "a*".
		if (c.op == CompareOp.Eq || c.op == CompareOp.Ne) {
			c.wildcard = buildWildcardRegex(s, c.prefixMatch);
		} else if (c.prefixMatch) {
			// A prefix criterion is only meaningful as equality; ignore it for ordering operators.
			c.prefixMatch = false;
		}
		return c;
	}

	/** Decide whether a cell value satisfies this criterion. */
	public boolean matches(CalcValue cell) {
		if (cell == null) {
			cell = CalcValue.Blank;
		}

		switch (operandType) {
			case Empty:
				if (op == CompareOp.Ne) {
					return cell.kind != CalcValueKind.Blank;
				}
				return cell.kind == CalcValueKind.Blank || (cell.kind == CalcValueKind.Text && cell.text.length() == 0);

			case Number: {
				OutDouble parsed = new OutDouble();
				double cellNumber;
				if (cell.kind == CalcValueKind.Number) {
					cellNumber = cell.number;
				} else if (cell.kind == CalcValueKind.Text && Coercion.tryTextToNumber(cell.text, date1904, parsed)) {
					cellNumber = parsed.value;
				} else {
					// A non-numeric cell only satisfies "<>" and never when blank; "<>5" matches
					// "abc" but not an empty cell.
					return op == CompareOp.Ne && cell.kind != CalcValueKind.Blank;
				}
				return applyOp(Coercion.compareDoubles(cellNumber, number));
			}

			case Logical:
				if (cell.kind != CalcValueKind.Logical) {
					return op == CompareOp.Ne && cell.kind != CalcValueKind.Blank;
				}
				return applyOp(Integer.compare(cell.logical ? 1 : 0, logical ? 1 : 0));

			case Error:
				if (cell.kind != CalcValueKind.Error) {
					return op == CompareOp.Ne && cell.kind != CalcValueKind.Blank;
				}
				if (op == CompareOp.Eq) {
					return cell.errorType == error;
				}
				if (op == CompareOp.Ne) {
					return cell.errorType != error;
				}
				// Ordering operators never match error criteria.
				return false;

			default: {
				if (cell.kind != CalcValueKind.Text) {
					return op == CompareOp.Ne && cell.kind != CalcValueKind.Blank;
				}
				if (wildcard != null) {
					// Anchors are in the pattern itself. Prefix patterns have no '$', so "abc"
					// matches "abcdef".
					boolean match = wildcard.matcher(cell.text).find();
					return op == CompareOp.Ne ? !match : match;
				}
				boolean caseSensitive = CalcTextMode.caseSensitive.get();
				if (prefixMatch) {
					boolean match = caseSensitive
							? cell.text.startsWith(text)
							: cell.text.regionMatches(true, 0, text, 0, text.length());
					return op == CompareOp.Ne ? !match : match;
				}
				return applyOp(caseSensitive
						? cell.text.compareTo(text)
						: cell.text.compareToIgnoreCase(text));
			}
		}
	}

	private boolean applyOp(int cmp) {
		switch (op) {
			case Eq:
				return cmp == 0;
			case Ne:
				return cmp != 0;
			case Gt:
				return cmp > 0;
			case Ge:
				return cmp >= 0;
			case Lt:
				return cmp < 0;
			default:
				return cmp <= 0;
		}
	}

	/**
	 * Build the criterion regex. When regular-expression criteria mode is on and this is not a
	 * prefix match, the whole criterion is compiled as a regex anchored to the whole field (case per
	 * the text-comparison mode). Otherwise {@code *}/{@code ?} wildcards apply unless escaped by
	 * {@code ~}.
	 */
	private static java.util.regex.Pattern buildWildcardRegex(String pattern, boolean prefixMatching) {
		// In regex mode the whole text is the expression, and '*', '?' and '~' lose their wildcard
		// meaning.
		if (CalcTextMode.regexCriteria.get() && !prefixMatching) {
			try {
				int regexOptions = java.util.regex.Pattern.DOTALL;
				if (!CalcTextMode.caseSensitive.get()) {
					regexOptions |= java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE;
				}
				return java.util.regex.Pattern.compile("^(?:" + pattern + ")$", regexOptions);
			} catch (Exception e) {
				return null; // invalid expression: no match rather than a crash
			}
		}

		// A prefix criterion always needs the matcher (even with no wildcards); otherwise only build
		// it when the pattern actually uses a wildcard or escape.
		boolean hasWildcard = false;
		for (int i = 0; i < pattern.length(); i++) {
			if (pattern.charAt(i) == '*' || pattern.charAt(i) == '?') {
				hasWildcard = true;
				break;
			}
			// A trailing lone '~' escapes nothing and is matched as a literal tilde.
			if (pattern.charAt(i) == '~' && i + 1 < pattern.length()) {
				hasWildcard = true;
				break;
			}
		}
		if (!hasWildcard && !prefixMatching) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		sb.append('^');
		for (int i = 0; i < pattern.length(); i++) {
			char ch = pattern.charAt(i);
			if (ch == '~' && i + 1 < pattern.length()) {
				i++;
				// Every literal character is quoted, so regex metacharacters such as '.' or '('
				// match themselves.
				sb.append(java.util.regex.Pattern.quote(String.valueOf(pattern.charAt(i))));
			} else if (ch == '*') {
				sb.append(".*");
			} else if (ch == '?') {
				sb.append('.');
			} else {
				sb.append(java.util.regex.Pattern.quote(String.valueOf(ch)));
			}
		}
		if (!prefixMatching) {
			sb.append('$');
		}
		int options = java.util.regex.Pattern.DOTALL;
		if (!CalcTextMode.caseSensitive.get()) {
			options |= java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE;
		}
		return java.util.regex.Pattern.compile(sb.toString(), options);
	}

	// Per-thread cache of the last compiled pattern, keyed by pattern text, case sensitivity and regex mode.
	private static final ThreadLocal<String> cachedWildcardPattern = new ThreadLocal<String>();
	private static final ThreadLocal<Boolean> cachedWildcardCaseSensitive = new ThreadLocal<Boolean>();
	private static final ThreadLocal<Boolean> cachedWildcardRegexMode = new ThreadLocal<Boolean>();
	private static final ThreadLocal<java.util.regex.Pattern> cachedWildcardRegex = new ThreadLocal<java.util.regex.Pattern>();

	/**
	 * Match a criterion pattern against a piece of text, honouring {@code *}/{@code ?} wildcards;
	 * without wildcards the text is compared case-insensitively.
	 */
	public static boolean wildcardMatch(String pattern, String input) {
		String p = pattern != null ? pattern : "";
		boolean caseSensitive = Boolean.TRUE.equals(CalcTextMode.caseSensitive.get());
		boolean regexMode = Boolean.TRUE.equals(CalcTextMode.regexCriteria.get());
		java.util.regex.Pattern rx;
		// One pattern per thread is cached, rebuilt whenever the text, the case mode or the regex mode changes.
		if (cachedWildcardRegex.get() == null
				|| !Boolean.valueOf(caseSensitive).equals(cachedWildcardCaseSensitive.get())
				|| !Boolean.valueOf(regexMode).equals(cachedWildcardRegexMode.get())
				|| !p.equals(cachedWildcardPattern.get())) {
			rx = buildWildcardRegex(p, false);
			// With no wildcard the regex is null and nothing is cached, so this equality runs on
			// every call regardless of case mode.
			if (rx == null) {
				return p.equalsIgnoreCase(input != null ? input : "");
			}
			cachedWildcardPattern.set(p);
			cachedWildcardCaseSensitive.set(caseSensitive);
			cachedWildcardRegexMode.set(regexMode);
			cachedWildcardRegex.set(rx);
		} else {
			rx = cachedWildcardRegex.get();
		}
		return rx.matcher(input != null ? input : "").find();
	}

	/** True when the pattern contains a {@code *}, {@code ?} or {@code ~} character. */
	public static boolean hasWildcard(String pattern) {
		if (pattern == null) {
			return false;
		}
		for (int i = 0; i < pattern.length(); i++) {
			// A trailing '~' counts here, though buildWildcardRegex treats it as a literal.
			if (pattern.charAt(i) == '*' || pattern.charAt(i) == '?' || pattern.charAt(i) == '~') {
				return true;
			}
		}
		return false;
	}
}
