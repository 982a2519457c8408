/*
 * Converts a formula body into a flat token list in one left-to-right pass. The token kind is
 * chosen from the first character: quotes, '#', digits, identifier starters, '[', comparison
 * signs, then single punctuation. Each branch consumes its own characters and advances the shared
 * index i, and whitespace is only recorded on the next token. Malformed strings, quoted names,
 * brackets and unknown characters throw FormulaParseException. A successful run ends with exactly
 * one End token, and identifiers such as $A$1 or _xlnm.Print_Area are emitted whole.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcErrorText;
import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.Doubles;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutDouble;

import java.util.ArrayList;
import java.util.List;

/**
 * Tokenizer for formula bodies. Input is a formula body with no leading "=".
 * Whitespace is not emitted: instead, a Token records whether any whitespace
 * immediately preceded it ({@link Token#spaceBefore}).
 */
public final class FormulaLexer {

    private FormulaLexer() {}

    /** Error literals recognized in a formula. */
    private static final String[] ErrorLiterals = {
        "#GETTING_DATA", "#DIV/0!", "#VALUE!", "#BLOCKED!", "#CONNECT!", "#UNKNOWN!",
        "#NULL!", "#NAME?", "#SPILL!", "#FIELD!", "#CALC!", "#REF!", "#NUM!", "#N/A",
    };

    /** Tokenize a formula body. Throws FormulaParseException on malformed input. */
    public static List<Token> tokenize(String input) {
        List<Token> tokens = new ArrayList<Token>();
        int i = 0, n = input.length();
        // Set by whitespace and cleared once copied onto the next token, so trailing whitespace is
        // recorded nowhere.
        boolean spaceBefore = false;
        while (i < n) {
            char c = input.charAt(i);
            // Only space, tab, CR and LF count as whitespace; any other blank falls through to the
            // unexpected-character error.
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') {
                spaceBefore = true;
                i++;
                continue;
            }
            Token tok = new Token();
            tok.spaceBefore = spaceBefore;
            spaceBefore = false;

            // For example, "a""b" yields the text a"b. Reaching the end of input without a lone
            // closing quote throws.
            if (c == '"') {
                // String literal; "" escapes a quote.
                i++;
                StringBuilder sb = new StringBuilder();
                boolean closed = false;
                while (i < n) {
                    char s = input.charAt(i);
                    if (s == '"') {
                        // The doubled-quote test comes first, so an escaped quote is not taken as
                        // the terminator.
                        if (i + 1 < n && input.charAt(i + 1) == '"') {
                            sb.append('"');
                            i += 2;
                        } else {
                            i++;
                            closed = true;
                            break;
                        }
                    } else {
                        sb.append(s);
                        i++;
                    }
                }
                if (!closed) {
                    throw new FormulaParseException("Unterminated string literal.");
                }
                tok.kind = TokKind.String;
                tok.text = sb.toString();
                tokens.add(tok);
                continue;
            }

            // Uses the same escaping as strings, e.g. 'It''s' gives It's. The Quoted token carries
            // only the name; whatever follows it is lexed separately.
            if (c == '\'') {
                // Quoted sheet / external-document name; '' escapes a quote.
                i++;
                StringBuilder sb = new StringBuilder();
                boolean closed = false;
                while (i < n) {
                    char s = input.charAt(i);
                    if (s == '\'') {
                        if (i + 1 < n && input.charAt(i + 1) == '\'') {
                            sb.append('\'');
                            i += 2;
                        } else {
                            i++;
                            closed = true;
                            break;
                        }
                    } else {
                        sb.append(s);
                        i++;
                    }
                }
                if (!closed) {
                    throw new FormulaParseException("Unterminated quoted name.");
                }
                tok.kind = TokKind.Quoted;
                tok.text = sb.toString();
                tokens.add(tok);
                continue;
            }

            // Matching is case-sensitive and takes the first list entry that fits. For example,
            // #REF!+1 gives ErrorLit #REF! followed by Punct +.
            if (c == '#') {
                // Error literal (first match against the known list).
                String match = null;
                for (String err : ErrorLiterals) {
                    if (i + err.length() <= n && input.regionMatches(i, err, 0, err.length())) {
                        match = err;
                        break;
                    }
                }
                if (match != null) {
                    Out<CalcErrorType> e = new Out<CalcErrorType>();
                    // The result of tryParse is not checked; the token takes whatever e.value
                    // holds.
                    CalcErrorText.tryParse(match, e);
                    tok.kind = TokKind.ErrorLit;
                    tok.error = e.value;
                    tok.text = match;
                    tokens.add(tok);
                    i += match.length();
                    continue;
                }
                // A '#' that starts no known literal becomes a one-character Punct, and the text
                // after it is lexed on its own.
                tok.kind = TokKind.Punct;
                tok.punct = "#";
                tokens.add(tok);
                i++;
                continue;
            }

            // A number starts with a digit, or with a '.' followed by a digit. Signs are never
            // part of it, so -1 lexes as Punct - then Number 1.
            if ((c >= '0' && c <= '9')
                    || (c == '.' && i + 1 < n && input.charAt(i + 1) >= '0' && input.charAt(i + 1) <= '9')) {
                int start = i;
                while (i < n && input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                    i++;
                }
                // The fraction is optional and may be empty, so 1. is taken as the number text
                // "1.", and .5 works because the first loop consumes no digits.
                if (i < n && input.charAt(i) == '.') {
                    i++;
                    while (i < n && input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                        i++;
                    }
                }
                // An exponent needs at least one digit after the optional sign. For 1e+x the index
                // is restored, giving Number 1, then Ident e, Punct + and Ident x.
                if (i < n && (input.charAt(i) == 'E' || input.charAt(i) == 'e')) {
                    int save = i;
                    i++;
                    if (i < n && (input.charAt(i) == '+' || input.charAt(i) == '-')) {
                        i++;
                    }
                    if (i < n && input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                        while (i < n && input.charAt(i) >= '0' && input.charAt(i) <= '9') {
                            i++;
                        }
                    } else {
                        i = save; // not an exponent after all
                    }
                }
                tok.kind = TokKind.Number;
                tok.text = input.substring(start, i);
                OutDouble number = new OutDouble();
                // The parse result is not checked; tok.number gets whatever number.value holds.
                Doubles.tryParseInvariant(tok.text, number);
                tok.number = number.value;
                tokens.add(tok);
                continue;
            }

            // Character.isLetter accepts any Unicode letter. Since '.', '$', '?' and backslash
            // continue an identifier but ':' and '!' do not, A1:B2 lexes as Ident, Punct :, Ident.
            if (Character.isLetter(c) || c == '_' || c == '$' || c == '\\') {
                // Identifier / cell reference.
                int start = i;
                i++;
                while (i < n) {
                    char id = input.charAt(i);
                    if (Character.isLetterOrDigit(id) || id == '_' || id == '.' || id == '$'
                            || id == '?' || id == '\\') {
                        i++;
                    } else {
                        break;
                    }
                }
                tok.kind = TokKind.Ident;
                tok.text = input.substring(start, i);
                tokens.add(tok);
                continue;
            }

            // Nested brackets stay in the text, and an escaping quote is kept together with the
            // character it escapes: [a']b] gives the text a']b. A quote that is the last input
            // character is treated as an ordinary character.
            if (c == '[') {
                // Structured-reference bracket. Brackets may nest; a ' escapes
                // the next character.
                int depth = 1;
                int start = i + 1;
                i++;
                while (i < n && depth > 0) {
                    char bc = input.charAt(i);
                    if (bc == '\'' && i + 1 < n) {
                        i += 2;
                    } else if (bc == '[') {
                        depth++;
                        i++;
                    } else if (bc == ']') {
                        depth--;
                        i++;
                    } else {
                        i++;
                    }
                }
                if (depth != 0) {
                    throw new FormulaParseException("Unterminated bracket.");
                }
                tok.kind = TokKind.Bracket;
                // Here i sits just past the closing ']', so i - 1 excludes it, while start already
                // excludes the opening '['.
                tok.text = input.substring(start, i - 1);
                tokens.add(tok);
                continue;
            }

            // Only <=, >= and <> combine into one token. The sequence >< lexes as two tokens, and
            // = is handled as a single character below.
            if (c == '<' || c == '>') {
                // Multi-char comparison operators.
                if (i + 1 < n && input.charAt(i + 1) == '=') {
                    tok.punct = c == '<' ? "<=" : ">=";
                    i += 2;
                } else if (c == '<' && i + 1 < n && input.charAt(i + 1) == '>') {
                    tok.punct = "<>";
                    i += 2;
                } else {
                    tok.punct = String.valueOf(c);
                    i++;
                }
                tok.kind = TokKind.Punct;
                tokens.add(tok);
                continue;
            }

            // A ']' is absent from this set and from the branches above, so a stray closing
            // bracket throws below. The same happens to a '.' not followed by a digit.
            if ("()+-*/^&%,;:!@={}".indexOf(c) >= 0) {
                tok.kind = TokKind.Punct;
                tok.punct = String.valueOf(c);
                tokens.add(tok);
                i++;
                continue;
            }

            throw new FormulaParseException("Unexpected character '" + c + "'.");
        }

        // The End token has an empty punct rather than null and never records preceding
        // whitespace.
        Token end = new Token();
        end.kind = TokKind.End;
        end.punct = "";
        tokens.add(end);
        return tokens;
    }
}
