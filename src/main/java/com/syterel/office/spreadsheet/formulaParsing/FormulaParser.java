/*
 * Splits a spreadsheet formula string into a flat list of typed tokens, using three passes inside
 * parse. The first pass scans characters one by one. It uses flags for quoted text, quoted sheet
 * paths, bracketed parts and error literals, and a FormulaStack of open functions, subexpressions
 * and arrays so that each close emits a matching STOP token. The second pass drops whitespace
 * tokens, except where one sits between two operands, which becomes an intersection operator. The
 * third pass settles subtypes and fills the list that getTokens returns.
 */
package com.syterel.office.spreadsheet.formulaParsing;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class FormulaParser
{
	/**
	 * Replaced with a fresh list at the end of parse; getTokens returns this same list, so callers
	 * see and can change the parser's own tokens.
	 */
	List<FormulaToken> tokens = new ArrayList<FormulaToken>(); 
	
	/**
	 * Leaves the formula constructor as the only way to build a parser from outside the class.
	 */
	@SuppressWarnings("unused")
	private FormulaParser()
	{
		
	}

	/**
	 * Parsing runs eagerly here; a null formula fails at the trim call with a
	 * NullPointerException.
	 */
	public FormulaParser(String formula) 
	{
		parse(formula);
	}
	
	private void parse(String formula)
	{
		// After trimming, any run of spaces is followed by a non-space character, so the
		// whitespace skip loop below stays inside the string.
		formula = formula.trim();

		FormulaTokens rawTokens = new FormulaTokens();
		FormulaStack stack = new FormulaStack();
		
		final char QUOTE_DOUBLE = '"';
		final char QUOTE_SINGLE = '\'';
		final char BRACKET_CLOSE = ']';
		final char BRACKET_OPEN = '[';
		final char BRACE_OPEN = '{';
		final char BRACE_CLOSE = '}';
		final char PAREN_OPEN = '(';
		final char PAREN_CLOSE = ')';
		final char SEMICOLON = ';';
		final char WHITESPACE = ' ';
		final char COMMA = ',';
		final char ERROR_START = '#';

		final String OPERATORS_SN = "+-";
		final String OPERATORS_INFIX = "+-*/^&=><";
		final String OPERATORS_POSTFIX = "%";
		String[] ERRORS = {"#NULL!", "#DIV/0!", "#VALUE!", "#REF!", "#NAME?", "#NUM!", "#N/A"};
		String[] COMPARATORS_MULTI = {">=", "<=", "<>"};

		boolean inString = false;
		boolean inPath = false;
		boolean inRange = false;
		boolean inError = false;

		int index = 0;
		// Characters collected for the token being built; they are flushed as a token whenever a
		// delimiter, operator or bracket ends them.
		String value = "";
		
		while (index < formula.length())
		{
			// Inside double quotes a doubled quote stands for one literal quote, and a lone quote
			// ends the string and emits a TEXT operand without the outer quotes, e.g. "a""b"
			// yields a"b.
			if (inString)
			{
				if (formula.charAt(index) == QUOTE_DOUBLE)
				{
					if ( (index + 2 <= formula.length()) && (formula.charAt(index + 1) == QUOTE_DOUBLE))
					{
						value += QUOTE_DOUBLE;
						index += 1;
					}
					else
					{
						inString = false;
						rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND, FormulaTokenSubtype.TEXT));
						value = "";
					}
				}
				else
				{
					value += formula.charAt(index);
				}

				index += 1;
				continue;
			}

			// A single-quoted path is kept in value without its quotes, and no token is emitted at
			// the closing quote, so the rest of the reference joins it, e.g. 'My Sheet'!A1 becomes
			// the operand My Sheet!A1.
			if (inPath)
			{
				if (formula.charAt(index) == QUOTE_SINGLE)
				{
					if ( (index + 2 <= formula.length()) && (formula.charAt(index + 1) == QUOTE_SINGLE))
					{
						value += QUOTE_SINGLE;
						index += 1;
					}
					else
					{
						inPath = false;
					}
				}
				else
				{
					value += formula.charAt(index);
				}

				index += 1;
				continue;
			}

			// Everything up to and including the closing bracket goes into value, so spaces,
			// operators and commas inside brackets do not split the token.
			if (inRange)
			{
				if (formula.charAt(index) == BRACKET_CLOSE)
				{
					inRange = false;
				}

				value += formula.charAt(index);
				index += 1;
				continue;
			}

			// Characters are appended one at a time until value equals a known error literal, and
			// then an ERROR operand is emitted; text that never matches absorbs the rest of the
			// formula and is flushed as a plain operand at the end.
			if (inError)
			{
				value += formula.charAt(index);
				index += 1;

				boolean hasErrorValue = false;

				for (int e = 0; e < ERRORS.length; e++)
				{
					if (ERRORS[e].equals(value))
					{
						hasErrorValue = true;
						break;
					}
				}

				if (hasErrorValue)
				{
					inError = false;
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND, FormulaTokenSubtype.ERROR));
					value = "";
				}

				continue;
			}

			// scientific notation check
			if ( (OPERATORS_SN.indexOf(formula.charAt(index)) != -1) && (value.length() > 1))
			{
				// A sign right after a mantissa and E belongs to the exponent, e.g. for 1.5E+3
				// value is 1.5E when + arrives, so + is appended and 1.5E+3 later parses as a
				// NUMBER.
				if (value.matches("^[1-9]{1}(\\.[0-9]+)?E{1}$"))
				{
					value += formula.charAt(index);
					index += 1;
					continue;
				}
			}

			// Text collected right before an opening quote cannot be classified, so it is flushed
			// as an UNKNOWN token before string mode starts.
			if (formula.charAt(index) == QUOTE_DOUBLE)
			{
				if (value.length() > 0)
				{
					// unknown
					rawTokens.add(new FormulaToken(value, FormulaTokenType.UNKNOWN));
					value = "";
				}

				inString = true;
				index += 1;
				continue;
			}

			if (formula.charAt(index) == QUOTE_SINGLE)
			{
				if (value.length() > 0)
				{
					// unknown
					rawTokens.add(new FormulaToken(value, FormulaTokenType.UNKNOWN));
					value = "";
				}

				inPath = true;
				index += 1;
				continue;
			}

			// An opening bracket does not flush value, so text just before the bracket stays
			// joined to the bracketed part.
			if (formula.charAt(index) == BRACKET_OPEN)
			{
				inRange = true;
				value += BRACKET_OPEN;
				index += 1;
				continue;
			}

			if (formula.charAt(index) == ERROR_START)
			{
				if (value.length() > 0)
				{
					// unknown
					rawTokens.add(new FormulaToken(value, FormulaTokenType.UNKNOWN));
					value = "";
				}

				inError = true;
				value += ERROR_START;
				index += 1;
				continue;
			}

			if (formula.charAt(index) == BRACE_OPEN)
			{
				if (value.length() > 0)
				{
					// unknown
					rawTokens.add(new FormulaToken(value, FormulaTokenType.UNKNOWN));
					value = "";
				}

				// An array literal opens two levels, ARRAY and its first ARRAYROW, and both are
				// pushed so the closing brace can pop both.
				stack.push(rawTokens.add(new FormulaToken("ARRAY", FormulaTokenType.FUNCTION, FormulaTokenSubtype.START)));
				stack.push(rawTokens.add(new FormulaToken("ARRAYROW", FormulaTokenType.FUNCTION, FormulaTokenSubtype.START)));
				index += 1;

				continue;
			}

			if (formula.charAt(index) == SEMICOLON)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				// Ends the current row with a STOP token, separates rows with an argument comma
				// and opens the next row; e.g. {1,2;3} yields ARRAY, ARRAYROW, 1, comma, 2, STOP,
				// comma, ARRAYROW, 3, STOP, STOP.
				rawTokens.add(stack.pop());
				rawTokens.add(new FormulaToken(",", FormulaTokenType.ARGUMENT));
				stack.push(rawTokens.add(new FormulaToken("ARRAYROW", FormulaTokenType.FUNCTION, FormulaTokenSubtype.START)));
				index += 1;

				continue;
			}

			if (formula.charAt(index) == BRACE_CLOSE)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				// Pops the row and then the array, in reverse order of the two pushes made at the
				// opening brace.
				rawTokens.add(stack.pop());
				rawTokens.add(stack.pop());
				index += 1;

				continue;
			}

			if (formula.charAt(index) == WHITESPACE)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				// One WHITESPACE token stands for the whole run of spaces; the filter pass later
				// decides whether it means intersection.
				rawTokens.add(new FormulaToken("", FormulaTokenType.WHITESPACE));
				index += 1;

				while ((formula.charAt(index) == WHITESPACE) && (index < formula.length()))
				{
					index += 1;
				}

				continue;
			}

			// double character tokens
			if (index + 2 <= formula.length())
			{
				boolean isComparator = false;

				for (int e = 0; e < COMPARATORS_MULTI.length; e++)
				{
					if (COMPARATORS_MULTI[e].equals(formula.substring(index, index + 2)))
					{
						isComparator = true;
						break;
					}
				}

				if (isComparator)
				{
					if (value.length() > 0)
					{
						rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
						value = "";
					}

					rawTokens.add(new FormulaToken(formula.substring(index, index + 2), FormulaTokenType.OPERATOR_INFIX, FormulaTokenSubtype.LOGICAL));
					index += 2;
					continue;
				}
			}

			if (OPERATORS_INFIX.indexOf(formula.charAt(index)) != -1)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				rawTokens.add(new FormulaToken(String.valueOf(formula.charAt(index)), FormulaTokenType.OPERATOR_INFIX));
				index += 1;
				continue;
			}

			if (OPERATORS_POSTFIX.indexOf(formula.charAt(index)) != -1)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				rawTokens.add(new FormulaToken(String.valueOf(formula.charAt(index)), FormulaTokenType.OPERATOR_POSTFIX));
				index += 1;
				continue;
			}

			// Text directly before an opening parenthesis is a function name, e.g. SUM( starts
			// FUNCTION SUM; a bare parenthesis starts an unnamed subexpression.
			if (formula.charAt(index) == PAREN_OPEN)
			{
				if (value.length() > 0)
				{
					stack.push(rawTokens.add(new FormulaToken(value, FormulaTokenType.FUNCTION, FormulaTokenSubtype.START)));
					value = "";
				}
				else
				{
					stack.push(rawTokens.add(new FormulaToken("", FormulaTokenType.SUBEXPRESSION, FormulaTokenSubtype.START)));
				}

				index += 1;
				continue;
			}

			if (formula.charAt(index) == COMMA)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				// A comma separates arguments only when the innermost open group is a function or
				// an array row; at top level or inside a plain parenthesis it is the union
				// operator, e.g. (A1,B1).
				if (stack.getCurrent() == null || stack.getCurrent().getType() != FormulaTokenType.FUNCTION)
				{
					rawTokens.add(new FormulaToken(",", FormulaTokenType.OPERATOR_INFIX, FormulaTokenSubtype.UNION));
				}
				else
				{
					rawTokens.add(new FormulaToken(",", FormulaTokenType.ARGUMENT));
				}

				index += 1;
				continue;
			}

			if (formula.charAt(index) == PAREN_CLOSE)
			{
				if (value.length() > 0)
				{
					rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
					value = "";
				}

				// FormulaStack.pop gives a STOP token of the opened group's type, or null when
				// nothing is open; both later passes skip null entries.
				rawTokens.add(stack.pop());
				index += 1;

				continue;
			}

			value += formula.charAt(index);
			index += 1;
		}

		// Flushes the trailing token, since the loop emits only on a delimiter.
		if (value.length() > 0)
		{
			rawTokens.add(new FormulaToken(value, FormulaTokenType.OPERAND));
		}

		FormulaTokens filteredTokens = new FormulaTokens();

		while (rawTokens.moveNext())
		{
			FormulaToken token = rawTokens.getCurrent();

			if (token == null)
			{
				continue;
			}

			if (token.getType() != FormulaTokenType.WHITESPACE)
			{
				filteredTokens.add(token);
				continue;
			}

			// A whitespace token becomes an intersection operator only if the token before it is
			// an operand or a closing group and the token after it is an operand or an opening
			// group, e.g. A1:B2 C1:D2; in every other case it is dropped.
			if ( !rawTokens.isBOF() && !rawTokens.isEOF())
			{
				FormulaToken previous = rawTokens.getPrevious();

				if (previous == null)
				{
					continue;
				}

				if (((previous.getType() == FormulaTokenType.FUNCTION && previous.getSubtype() == FormulaTokenSubtype.STOP)) || ((previous.getType() == FormulaTokenType.SUBEXPRESSION && previous.getSubtype() == FormulaTokenSubtype.STOP)) || ((previous.getType() == FormulaTokenType.OPERAND)))
				{
					FormulaToken next = rawTokens.getNext();

					if (next == null)
					{
						continue;
					}

					if (((next.getType() == FormulaTokenType.FUNCTION && next.getSubtype() == FormulaTokenSubtype.START)) || ((next.getType() == FormulaTokenType.SUBEXPRESSION && next.getSubtype() == FormulaTokenSubtype.START)) || ((next.getType() == FormulaTokenType.OPERAND)))
					{
						filteredTokens.add(new FormulaToken("", FormulaTokenType.OPERATOR_INFIX, FormulaTokenSubtype.INTERSECTION));
					}
				}
			}
		}

		tokens = new ArrayList<FormulaToken>();

		while (filteredTokens.moveNext())
		{
			FormulaToken token = filteredTokens.getCurrent();

			if (token == null)
			{
				continue;
			}

			// Only previous is used below; isBOF tells whether the token is the first one, in
			// which case previous is null.
			FormulaToken previous = filteredTokens.getPrevious();
			filteredTokens.getNext();

			// A minus is binary MATH when it follows an operand, a closing group or a postfix
			// operator, and prefix otherwise; e.g. in 2-3 it is MATH, but in (-3) or at the start
			// it is OPERATOR_PREFIX.
			if ((token.getType() == FormulaTokenType.OPERATOR_INFIX) && (token.getValue().equals("-")))
			{
				if (filteredTokens.isBOF())
				{
					token.setType(FormulaTokenType.OPERATOR_PREFIX);
				}
				else if
				(
					((previous.getType() == FormulaTokenType.FUNCTION) && (previous.getSubtype() == FormulaTokenSubtype.STOP)) || 
					((previous.getType() == FormulaTokenType.SUBEXPRESSION) && (previous.getSubtype() == FormulaTokenSubtype.STOP)) || 
					(previous.getType() == FormulaTokenType.OPERATOR_POSTFIX) || 
					(previous.getType() == FormulaTokenType.OPERAND)
				)
				{
					token.setSubtype(FormulaTokenSubtype.MATH);
				}
				else
				{
					token.setType(FormulaTokenType.OPERATOR_PREFIX);
				}

				tokens.add(token);
			}
			else if ((token.getType() == FormulaTokenType.OPERATOR_INFIX) && (token.getValue().equals("+")))
			{
				if ( !filteredTokens.isBOF())
				{
					if 
					(
						((previous.getType() == FormulaTokenType.FUNCTION) && (previous.getSubtype() == FormulaTokenSubtype.STOP)) || 
						((previous.getType() == FormulaTokenType.SUBEXPRESSION) && (previous.getSubtype() == FormulaTokenSubtype.STOP)) || 
						(previous.getType() == FormulaTokenType.OPERATOR_POSTFIX) || 
						(previous.getType() == FormulaTokenType.OPERAND)
					)
					{
						token.setSubtype(FormulaTokenSubtype.MATH);
						tokens.add(token);
					}
				}
			}
			else if ((token.getType() == FormulaTokenType.OPERATOR_INFIX) && (token.getSubtype() == FormulaTokenSubtype.NOTHING))
			{
				if ("<>=".indexOf(token.getValue().substring(0, 1)) != -1)
				{
					token.setSubtype(FormulaTokenSubtype.LOGICAL);
				}
				else if (token.getValue().equals("&"))
				{
					token.setSubtype(FormulaTokenSubtype.CONCATENATION);
				}
				else
				{
					token.setSubtype(FormulaTokenSubtype.MATH);
				}
				
				tokens.add(token);
			}
			else if ((token.getType() == FormulaTokenType.OPERAND) && (token.getSubtype() == FormulaTokenSubtype.NOTHING))
			{
				// Any value that Double.parseDouble accepts is a NUMBER; otherwise only the exact
				// uppercase TRUE and FALSE are LOGICAL, and everything else is treated as a RANGE.
				try
				{
					Double.parseDouble(token.getValue());
					token.setSubtype(FormulaTokenSubtype.NUMBER);
				}
				catch (Exception e)
				{
					if ((token.getValue().equals("TRUE")) || (token.getValue().equals("FALSE")))
					{
						token.setSubtype(FormulaTokenSubtype.LOGICAL);
					}
					else
					{
						token.setSubtype(FormulaTokenSubtype.RANGE);
					}
				}
				
				tokens.add(token);
			}
			else if (token.getType() == FormulaTokenType.FUNCTION)
			{
				// A leading @ is removed from function names; STOP tokens have empty values, which
				// the length check guards against.
				if ((token.getValue().length() > 0) && (token.getValue().substring(0, 1).equals("@")))
				{
					token.setValue(token.getValue().substring(1));
				}
				
				tokens.add(token);
			}
			else
			{
				tokens.add(token);
			}
		}
	}
	
	public List<FormulaToken> getTokens() 
	{
		return tokens;
	}
	
	/**
	 * Holds the open functions, subexpressions and array levels, with the innermost on top.
	 */
	class FormulaStack 
	{
		private Stack<FormulaToken> stack = new Stack<FormulaToken>();

		void push(FormulaToken token) 
		{
			stack.push(token);
		}

		FormulaToken pop() 
		{
			if (stack.size() == 0)
			{
				return null;
			}

			// The STOP token is a new token with an empty value; only the type of the opening
			// token is carried over.
			return new FormulaToken("", stack.pop().getType(), FormulaTokenSubtype.STOP);
		}

		FormulaToken getCurrent()
		{
			return (stack.size() > 0) ? stack.peek() : null;
		}

	}
	
	/**
	 * Forward cursor over a token list; index -1 means before the first token, so moveNext must be
	 * called before getCurrent returns anything.
	 */
	class FormulaTokens 
	{
		private int index = -1;
		private List<FormulaToken> tokens = new ArrayList<FormulaToken>();

		boolean isBOF() 
		{
			// True at the first token and also before the first move.
			return index <= 0;
		}

		boolean isEOF() 
		{
			// On an empty list index -1 equals size - 1, so isEOF is true and moveNext returns
			// false at once.
			return index >= tokens.size() - 1;
		}

		FormulaToken getCurrent() 
		{
			if (index == -1) 
			{
				return null;
			}
			
			return tokens.get(index);
		}

		FormulaToken getNext()
		{
			if (isEOF())
			{
				return null;
			}

			return tokens.get(index + 1);
		}

		FormulaToken getPrevious()
		{
			if (index < 1)
			{
				return null;
			}
				
			return tokens.get(index - 1);
		}

		/**
		 * Returns the same token so that callers can add it and push it in one expression.
		 */
		FormulaToken add(FormulaToken token) 
		{
			tokens.add(token);
			return token;
		}

		boolean moveNext() 
		{
			if (isEOF()) 
			{
				return false;
			}
			
			index += 1;
			
			return true;
		}
		
		void reset()
		{
			index = -1;
		}
	}
}
