/*
 * Turns an ODF formula string into a flat token list in one left-to-right pass, choosing a branch
 * by the current character to read string literals, bracketed references, error literals, numbers,
 * identifiers and punctuation. Whitespace is dropped, and a character that no branch accepts
 * throws FormulaParseException. The list always ends with exactly one End token, which lets
 * OdfParser read the current token without checking bounds.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcErrorText;
import com.syterel.calc.engine.CalcErrorType;
import com.syterel.calc.engine.Out;

import java.util.ArrayList;
import java.util.List;

/** ODF formula lexer. Bracketed references ({@code [...]}) are consumed whole; inside them
 *  a {@code '}-quoted name is skipped, so it may contain {@code ]}. */
public final class OdfLexer {
    private OdfLexer() {}

    public static List<OdfToken> tokenize(String f) {
        List<OdfToken> toks = new ArrayList<OdfToken>();
        int n = f.length(), i = 0;
        while (i < n) {
            char c = f.charAt(i);
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n') { i++; continue; }
            // Each loop pass creates a new token; a branch fills only the fields its kind uses and
            // moves i past the text it consumed.
            OdfToken t = new OdfToken();
            if (c == '"') {                                          // string literal
                i++; StringBuilder sb = new StringBuilder(); boolean closed = false;
                while (i < n) {
                    if (f.charAt(i) == '"') {
                        // A doubled quote is an escaped quote, so "a""b" yields a"b.
                        if (i + 1 < n && f.charAt(i + 1) == '"') { sb.append('"'); i += 2; continue; }
                        i++; closed = true; break;
                    }
                    sb.append(f.charAt(i)); i++;
                }
                if (!closed) throw new FormulaParseException("Unterminated string literal.");
                t.kind = OdfTokKind.String; t.text = sb.toString();
                toks.add(t); continue;
            }
            if (c == '[') {                                          // bracketed reference — captured whole
                // start skips the '[', so the token text excludes both brackets.
                int start = i + 1; i++; boolean closed = false;
                while (i < n) {
                    char bc = f.charAt(i);
                    if (bc == '\'') {                                // quoted name: skip
                        i++;
                        while (i < n) {
                            if (f.charAt(i) == '\'') {
                                // Inside a quoted name a doubled quote is skipped, and only the
                                // closing quote ends the skip, so the ']' in 'x]y' does not close
                                // the reference.
                                if (i + 1 < n && f.charAt(i + 1) == '\'') { i += 2; continue; }
                                i++; break;
                            }
                            i++;
                        }
                        // If the quote never closes, the outer loop also reaches the end with
                        // closed false, and the unterminated-reference error follows.
                        continue;
                    }
                    if (bc == ']') { closed = true; break; }
                    i++;
                }
                if (!closed) throw new FormulaParseException("Unterminated reference.");
                t.kind = OdfTokKind.Reference; t.text = f.substring(start, i);
                // The break left i on the closing ']', so i++ steps over it.
                toks.add(t); i++; continue;
            }
            if (c == '#') {                                          // error literal #NAME? etc.
                String match = null;
                // The first candidate that matches exactly wins, so lower-case or unknown text
                // after '#' throws.
                for (String cand : ErrorLiterals) {
                    if (i + cand.length() <= n && f.regionMatches(i, cand, 0, cand.length())) { match = cand; break; }
                }
                if (match == null) throw new FormulaParseException("Unexpected character '#'.");
                Out<CalcErrorType> e = new Out<CalcErrorType>();
                // The token's error is whatever tryParse stores in e.
                CalcErrorText.tryParse(match, e);
                t.kind = OdfTokKind.ErrorLit; t.error = e.value;
                toks.add(t); i += match.length(); continue;
            }
            // A number may start with '.' only when a digit follows: '.5' is a number, while a
            // lone '.' reaches the unexpected-character error.
            if ((c >= '0' && c <= '9') || (c == '.' && i + 1 < n && f.charAt(i + 1) >= '0' && f.charAt(i + 1) <= '9')) {
                int start = i;
                while (i < n && f.charAt(i) >= '0' && f.charAt(i) <= '9') i++;
                if (i < n && f.charAt(i) == '.') { i++; while (i < n && f.charAt(i) >= '0' && f.charAt(i) <= '9') i++; }
                if (i < n && (f.charAt(i) == 'E' || f.charAt(i) == 'e')) {       // exponent
                    // The exponent is taken only if digits follow the optional sign; for 1e+ i
                    // goes back to save, so the number is 1 and 'e' is then read as an identifier.
                    int save = i; i++;
                    if (i < n && (f.charAt(i) == '+' || f.charAt(i) == '-')) i++;
                    if (i < n && f.charAt(i) >= '0' && f.charAt(i) <= '9') { while (i < n && f.charAt(i) >= '0' && f.charAt(i) <= '9') i++; }
                    else i = save;
                }
                // Text such as '1.' (a trailing dot with no digits) is passed to parseDouble as it
                // stands.
                t.kind = OdfTokKind.Number; t.number = Double.parseDouble(f.substring(start, i));
                toks.add(t); continue;
            }
            if (Character.isLetter(c) || c == '_' || c == '$') {
                // Identifier; may start with '$' and contain '.' and '$'.
                int start = i;
                i++;
                while (i < n) {
                    char ic = f.charAt(i);
                    // Because '.' and '$' continue an identifier, Sheet1.A1 or $a.b stays a single
                    // Ident token.
                    if (Character.isLetterOrDigit(ic) || ic == '_' || ic == '.' || ic == '$') i++;
                    else break;
                }
                t.kind = OdfTokKind.Ident; t.text = f.substring(start, i);
                toks.add(t); continue;
            }
            if (c == '<' || c == '>') {                              // multi-char punct <= >= <>
                String p;
                // Two-character operators are matched first, so '<=' is not split into '<' and
                // '='.
                if (i + 1 < n && f.charAt(i + 1) == '=') { p = c == '<' ? "<=" : ">="; i += 2; }
                else if (c == '<' && i + 1 < n && f.charAt(i + 1) == '>') { p = "<>"; i += 2; }
                else { p = String.valueOf(c); i++; }
                t.kind = OdfTokKind.Punct; t.punct = p;
                toks.add(t); continue;
            }
            // Single-char punctuation.
            if ("()+-*/^&%;|!~={}:".indexOf(c) >= 0) {
                // ';' separates arguments and array columns, '|' separates array rows, and '~' and
                // '!' are the reference operators that the parser reads.
                t.kind = OdfTokKind.Punct; t.punct = String.valueOf(c);
                toks.add(t); i++; continue;
            }
            throw new FormulaParseException("Unexpected character '" + c + "' in ODF formula.");
        }
        OdfToken end = new OdfToken();
        // End carries an empty punct rather than null.
        end.kind = OdfTokKind.End; end.punct = "";
        toks.add(end);
        return toks;
    }

    /**
     * The '#' branch tries these literals in this order.
     */
    private static final String[] ErrorLiterals = {
            "#GETTING_DATA", "#DIV/0!", "#VALUE!", "#NULL!", "#NAME?", "#REF!", "#NUM!", "#N/A"};
}
