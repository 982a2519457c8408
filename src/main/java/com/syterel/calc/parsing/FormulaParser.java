/*
 * Turns a formula body into an AstNode tree. parse() tokenizes the body with FormulaLexer and then
 * runs a chain of methods, one per precedence level. Each method calls the next tighter level and
 * loops over its own operators, so the order of calls from parseExpr down to parsePrimary fixes
 * precedence and gives left associativity. All methods share the token list and the cursor p, and
 * advance p only after checking the current token. parseReference decides from a token's shape
 * whether it is a row range, column range, cell, table reference, boolean or name, and tableRef
 * splits the bracket text of structured references.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.A1;
import com.syterel.calc.engine.CalcValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recursive-descent parser over FormulaLexer tokens for .xlsx formula bodies (no leading '=').
 * The cursor p never moves past the final End token, because End is never consumed.
 */
public final class FormulaParser {
    /**
     * Group 1 is the column '$', group 2 the letters, group 3 the row '$' and group 4 the digits,
     * so "$B7" gives "$", "B", "" and "7"; callers use matches(), so the whole token must fit.
     */
    private static final Pattern CellPattern = Pattern.compile("(\\$?)([A-Za-z]{1,3})(\\$?)([0-9]{1,7})");
    private static final Pattern ColPattern = Pattern.compile("(\\$?)([A-Za-z]{1,3})");
    /**
     * Rows are capped at seven digits, so Integer.parseInt on group 2 can never overflow.
     */
    private static final Pattern RowPattern = Pattern.compile("(\\$?)([0-9]{1,7})");
    /**
     * The outermost parseExpr runs at depth 1 and each '(' or argument adds one level, so 255
     * nested parentheses parse and 256 throw.
     */
    private static final int MaxDepth = 256;

    private final List<Token> toks;
    /**
     * Index into toks of the current token; it only moves forward.
     */
    private int p;
    /**
     * Count of parseExpr calls now on the stack, checked against MaxDepth.
     */
    private int depth;

    private FormulaParser(List<Token> tokens) { toks = tokens; }

    /** Parse a formula body. Throws FormulaParseException on malformed input. */
    public static AstNode parse(String body) {
        // A null, empty or whitespace-only body such as "   " is rejected before lexing.
        if (body == null || body.trim().length() == 0) throw new FormulaParseException("Empty formula.");
        FormulaParser parser = new FormulaParser(FormulaLexer.tokenize(body));
        AstNode node = parser.parseExpr(true);
        // Tokens left after a complete expression are rejected rather than silently ignored.
        if (parser.cur().kind != TokKind.End) throw new FormulaParseException("Unexpected token " + parser.cur() + ".");
        return node;
    }

    private Token cur() { return toks.get(p); }
    /** An index past the list returns the last token, which is End. */
    private Token peek(int k) { int i = p + k; return i < toks.size() ? toks.get(i) : toks.get(toks.size() - 1); }
    /**
     * The static form tests any token, for example one found with peek; the instance form tests
     * cur().
     */
    private static boolean isPunct(Token t, String s) { return t.kind == TokKind.Punct && t.punct.equals(s); }
    private boolean isPunct(String s) { return isPunct(cur(), s); }
    /**
     * The token is consumed only when it matches, so on a mismatch the cursor stays on the
     * offending token named in the message.
     */
    private void expect(String s) {
        if (!isPunct(s)) throw new FormulaParseException("Expected '" + s + "' but found " + cur() + ".");
        p++;
    }

    // Precedence (low -> high): union ',' (top level and parentheses only), comparison, '&', +/-,
    // * /, '^', '%', unary - + @, intersection (space), ':', postfix '#' and calls.
    private AstNode parseExpr(boolean unionAllowed) {
        // The increment happens before the check, and the finally block undoes it on every return
        // or throw, so depth always equals the number of active calls.
        if (++depth > MaxDepth) throw new FormulaParseException("Formula nesting too deep.");
        try {
            AstNode e = parseCompare();
            // Function arguments pass false, so there a comma ends the argument: SUM(A1,B1) gets
            // two arguments, while (A1,B1) is one UnionNode.
            if (!unionAllowed || !isPunct(",")) return e;
            List<AstNode> items = new ArrayList<AstNode>();
            items.add(e);
            // Each item is parsed at comparison level, so a nested union needs its own
            // parentheses.
            while (isPunct(",")) { p++; items.add(parseCompare()); }
            UnionNode un = new UnionNode(); un.items = items; return un;
        } finally {
            depth--;
        }
    }

    private AstNode parseCompare() {
        AstNode l = parseConcat();
        // Any punctuation other than a comparison returns through the default branch; chained
        // comparisons fold left, so 1=2=3 is Eq(Eq(1,2),3).
        while (cur().kind == TokKind.Punct) {
            BinOp op;
            switch (cur().punct) {
                case "=": op = BinOp.Eq;  break;
                case "<>": op = BinOp.Ne; break;
                case "<": op = BinOp.Lt;  break;
                case "<=": op = BinOp.Le; break;
                case ">": op = BinOp.Gt;  break;
                case ">=": op = BinOp.Ge; break;
                default: return l;
            }
            p++;
            l = bin(op, l, parseConcat());
        }
        return l;
    }

    private AstNode parseConcat() {
        AstNode l = parseAddSub();
        // Concatenation folds left: "a"&"b"&"c" is Concat(Concat("a","b"),"c").
        while (isPunct("&")) { p++; l = bin(BinOp.Concat, l, parseAddSub()); }
        return l;
    }

    private AstNode parseAddSub() {
        AstNode l = parseMulDiv();
        while (isPunct("+") || isPunct("-")) {
            // The operator is read before p++, because isPunct looks at the current token.
            BinOp op = isPunct("+") ? BinOp.Add : BinOp.Sub;
            p++;
            l = bin(op, l, parseMulDiv());
        }
        return l;
    }

    private AstNode parseMulDiv() {
        AstNode l = parsePow();
        while (isPunct("*") || isPunct("/")) {
            BinOp op = isPunct("*") ? BinOp.Mul : BinOp.Div;
            p++;
            l = bin(op, l, parsePow());
        }
        return l;
    }

    // '^' is left-associative: 2^3^2 = (2^3)^2. A sign binds tighter: -2^2 = 4.
    private AstNode parsePow() {
        AstNode l = parsePercent();
        while (isPunct("^")) { p++; l = bin(BinOp.Pow, l, parsePercent()); }
        return l;
    }

    private AstNode parsePercent() {
        AstNode e = parseUnary();
        // Percent signs stack, so 50%% is Percent(Percent(50)).
        while (isPunct("%")) { p++; PercentNode pn = new PercentNode(); pn.operand = e; e = pn; }
        return e;
    }

    private AstNode parseUnary() {
        // Each unary form recurses into itself, so --A1 is Neg(Neg(A1)), and @-A1 puts
        // ImplicitIntersect over Neg.
        if (isPunct("-")) { p++; NegNode nn = new NegNode(); nn.operand = parseUnary(); return nn; }
        if (isPunct("+")) { p++; PosNode pn = new PosNode(); pn.operand = parseUnary(); return pn; }
        if (isPunct("@")) { p++; ImplicitIntersectNode ii = new ImplicitIntersectNode(); ii.operand = parseUnary(); return ii; }
        return parseIntersect();
    }

    // Intersection is whitespace between two operands, e.g. A1:C3 B2:D4.
    private AstNode parseIntersect() {
        AstNode l = parseRange();
        // Whitespace alone is not enough: the next token must also be able to start an operand, so
        // in "A1 + B1" the '+' ends the loop and addition applies.
        while (cur().spaceBefore && startsOperand()) {
            IntersectNode in = new IntersectNode(); in.l = l; in.r = parseRange(); l = in;
        }
        return l;
    }

    private boolean startsOperand() {
        Token t = cur();
        // A number starts an operand only when ':' follows, as in the row range 1:3; a plain
        // number or a string after a space ends the intersection.
        return t.kind == TokKind.Ident || t.kind == TokKind.Quoted || t.kind == TokKind.Bracket || isPunct("(")
                || (t.kind == TokKind.Number && isPunct(peek(1), ":"));
    }

    // ':' chains between operands: A1:B2 is Range(A1, B2), and a sheetless right side stays on
    // the left side's sheet.
    private AstNode parseRange() {
        AstNode l = parsePostfix();
        // Colons fold left, so A1:B2:C3 is Range(Range(A1,B2),C3).
        while (isPunct(":")) { p++; RangeNode rn = new RangeNode(); rn.left = l; rn.right = parsePostfix(); l = rn; }
        return l;
    }

    // A call applies to a function result or a parenthesised expression, as in LAMBDA(x,x+1)(5);
    // '#' marks a spilled range, as in A1#.
    private AstNode parsePostfix() {
        // Whether the primary began with '(' is recorded before parsePrimary consumes it, because
        // a later '(' is a call only after a parenthesised expression, a function or another call,
        // as in F(1)(2).
        boolean paren = isPunct("(");
        AstNode e = parsePrimary();
        // A token preceded by whitespace ends the postfix chain, so '#' and a call's '(' must
        // touch their operand.
        while (!cur().spaceBefore) {
            if (isPunct("#")) {
                p++;
                SpillNode sn = new SpillNode(); sn.operand = e; e = sn;
            } else if (isPunct("(") && (paren || e instanceof FuncNode || e instanceof CallNode)) {
                p++;
                CallNode cn = new CallNode(); cn.target = e; cn.args = parseArgs(); e = cn;
            } else {
                break;
            }
        }
        return e;
    }

    private AstNode parsePrimary() {
        Token t = cur();
        switch (t.kind) {
            case Number:
                // A number that looks like a row and is followed by ':' begins a row range such as
                // 1:3; any other number becomes a literal.
                if (isRowToken(t) && isPunct(peek(1), ":")) return parseReference(null, null, null);
                p++;
                return new LiteralNode(CalcValue.num(t.number));
            case String:
                p++;
                return new LiteralNode(CalcValue.str(t.text));
            case ErrorLit:
                p++;
                return new LiteralNode(CalcValue.err(t.error));
            case Punct:
                if (t.punct.equals("(")) {
                    p++;
                    // Parentheses allow a union inside, so (A1,B1) is a single operand.
                    AstNode e = parseExpr(true);
                    expect(")");
                    return e;
                }
                if (t.punct.equals("{")) return parseArrayLiteral();
                throw new FormulaParseException("Unexpected token " + t + ".");
            case Quoted: {
                // 'Sheet 1'!A1, 'First:Last'!A1 or '[Book.xlsx]Sheet'!A1
                p++;
                // A quoted name is always a prefix, so the '!' after it is required.
                expect("!");
                String text = t.text;
                String book = null;
                int lb = text.indexOf('[');
                int rb = lb >= 0 ? text.indexOf(']', lb) : -1;
                // With no '[', lb and rb are both -1 and the test fails. Otherwise the book is the
                // text before '[' plus the text inside the brackets, so "[Book.xlsx]Sheet" gives
                // book "Book.xlsx" and sheet "Sheet".
                if (rb > lb) {
                    book = text.substring(0, lb) + text.substring(lb + 1, rb);
                    text = text.substring(rb + 1);
                }
                int colon = text.indexOf(':');
                // 'First:Last' splits into sheetA "First" and sheetB "Last" for a 3-D reference.
                if (colon >= 0) return parseReference(book, text.substring(0, colon), text.substring(colon + 1));
                // A book with no sheet name, as in '[Book.xlsx]'!Name, leaves the sheet null.
                return parseReference(book, text.length() > 0 ? text : null, null);
            }
            case Bracket:
                // [1]Sheet1!A1 or [1]!Name is an external book; otherwise [@Col] is a column of
                // the table that holds the formula.
                if (!peek(1).spaceBefore && (isPunct(peek(1), "!")
                        || (peek(1).kind == TokKind.Ident && isPunct(peek(2), "!")))) {
                    p++;
                    // The bracket token's text becomes the book and no sheet is set.
                    if (isPunct("!")) { p++; return parseReference(t.text, null, null); }
                    String sheet = cur().text;
                    // Skips the sheet identifier and its '!'.
                    p += 2;
                    return parseReference(t.text, sheet, null);
                }
                p++;
                return tableRef(null, t.text);
            case Ident:
                // The '(' must touch the name; with a space between them, the identifier is
                // handled as a reference or name instead.
                if (isPunct(peek(1), "(") && !peek(1).spaceBefore) return parseFunction();
                if (isPunct(peek(1), "!")) {
                    p += 2;
                    return parseReference(null, t.text, null);
                }
                // Sheet1:Sheet3!A1 is a 3-D reference.
                if (isPunct(peek(1), ":") && peek(2).kind == TokKind.Ident && isPunct(peek(3), "!")) {
                    String sheetB = peek(2).text;
                    p += 4;
                    return parseReference(null, t.text, sheetB);
                }
                // With no prefix, parseReference decides among cell, column range, table, boolean
                // and name.
                return parseReference(null, null, null);
            default:
                // Covers End and any other token kind that cannot begin an operand.
                throw new FormulaParseException("Unexpected end of formula.");
        }
    }

    private AstNode parseFunction() {
        // Locale.ROOT keeps the upper-casing the same whatever the default locale is.
        String name = cur().text.toUpperCase(Locale.ROOT);
        // Newer functions are stored with _xlfn. or _xlfn._xlws.; the registry keys carry neither.
        while (name.startsWith("_XLFN.") || name.startsWith("_XLWS.")) name = name.substring(6);
        p += 2; // ident, (
        FuncNode fn = new FuncNode(); fn.name = name; fn.args = parseArgs(); return fn;
    }

    // Empty slots become MissingNode: F(,) gives two, F(1,) gives [1, Missing]; F() has none.
    private List<AstNode> parseArgs() {
        List<AstNode> args = new ArrayList<AstNode>();
        // An immediate ')' gives an empty list, which is why F() has no MissingNode.
        if (isPunct(")")) { p++; return args; }
        while (true) {
            // Arguments are parsed with union disabled, so a comma here always separates
            // arguments.
            args.add(isPunct(",") || isPunct(")") ? MissingNode.Instance : parseExpr(false));
            if (isPunct(",")) { p++; continue; }
            expect(")");
            return args;
        }
    }

    /** A cell, column range, row range, table, name or #REF! after an optional sheet prefix. */
    private AstNode parseReference(String book, String sheetA, String sheetB) {
        Token t = cur();
        boolean prefixed = book != null || sheetA != null;
        // After a sheet or book prefix an error literal stands for the reference, so Sheet1!#REF!
        // becomes an error value.
        if (t.kind == TokKind.ErrorLit && prefixed) { p++; return new LiteralNode(CalcValue.err(t.error)); }
        if (t.kind != TokKind.Ident && t.kind != TokKind.Number) throw new FormulaParseException("Reference expected after sheet name.");

        // 1:3 or $1:$3
        if (isRowToken(t) && isPunct(peek(1), ":") && isRowToken(peek(2))) {
            Matcher a = RowPattern.matcher(t.text), b = RowPattern.matcher(peek(2).text);
            a.matches(); b.matches();
            // Only group 2 is parsed, so the '$' marks never reach parseInt.
            int r1 = Integer.parseInt(a.group(2)), r2 = Integer.parseInt(b.group(2));
            if (r1 < 1 || r2 < 1 || r1 > A1.MaxRow || r2 > A1.MaxRow) throw new FormulaParseException("Row out of range.");
            p += 3;
            RowRangeNode rr = new RowRangeNode();
            rr.book = book; rr.sheetA = sheetA; rr.sheetB = sheetB;
            // The bounds are put in order and each absolute flag moves with its row, so $5:3 gives
            // r1 3 (relative) and r2 5 (absolute).
            rr.r1 = Math.min(r1, r2); rr.r2 = Math.max(r1, r2);
            rr.abs1 = (r1 <= r2 ? a : b).group(1).length() > 0; rr.abs2 = (r1 <= r2 ? b : a).group(1).length() > 0;
            return rr;
        }
        // A number that did not form a row range cannot be a reference.
        if (t.kind == TokKind.Number) throw new FormulaParseException("Reference expected after sheet name.");

        // A:C or $A:$C
        Matcher ca = ColPattern.matcher(t.text);
        // The right side must be an identifier, so A:C qualifies but A:1 does not.
        if (ca.matches() && isPunct(peek(1), ":") && peek(2).kind == TokKind.Ident) {
            Matcher cb = ColPattern.matcher(peek(2).text);
            if (cb.matches()) {
                int c1 = A1.columnToIndex(ca.group(2)), c2 = A1.columnToIndex(cb.group(2));
                // The range is built only when both letter groups convert to a positive column
                // index; otherwise the token goes on to the cell and name checks.
                if (c1 > 0 && c2 > 0) {
                    p += 3;
                    ColRangeNode cr = new ColRangeNode();
                    cr.book = book; cr.sheetA = sheetA; cr.sheetB = sheetB;
                    // Like row ranges, C:$A becomes c1 A (absolute) and c2 C (relative).
                    cr.c1 = Math.min(c1, c2); cr.c2 = Math.max(c1, c2);
                    cr.abs1 = (c1 <= c2 ? ca : cb).group(1).length() > 0; cr.abs2 = (c1 <= c2 ? cb : ca).group(1).length() > 0;
                    return cr;
                }
            }
        }

        // The token is consumed before deciding between cell, table, boolean and name, so every
        // later branch returns with the cursor past it.
        p++;
        Matcher m = CellPattern.matcher(t.text);
        if (m.matches()) {
            int col = A1.columnToIndex(m.group(2));
            int row = Integer.parseInt(m.group(4));
            // A token shaped like a cell but outside the grid, such as A0 (row 0), is not a cell
            // and falls through to the table or name branches.
            if (col > 0 && row >= 1 && row <= A1.MaxRow) {
                CellRefNode c = new CellRefNode();
                c.book = book; c.sheetA = sheetA; c.sheetB = sheetB;
                c.col = col; c.row = row;
                c.absCol = m.group(1).length() > 0; c.absRow = m.group(3).length() > 0;
                return c;
            }
        }
        // A bracket touching an identifier makes a table reference such as Table1[Col].
        if (cur().kind == TokKind.Bracket && !cur().spaceBefore) {
            String spec = cur().text;
            p++;
            return tableRef(t.text, spec);
        }
        // TRUE and FALSE are booleans only without a prefix; Sheet1!TRUE becomes a name.
        if (!prefixed) {
            if (t.text.equalsIgnoreCase("TRUE")) return new LiteralNode(CalcValue.True);
            if (t.text.equalsIgnoreCase("FALSE")) return new LiteralNode(CalcValue.False);
        }
        NameNode nn = new NameNode(); nn.book = book; nn.sheet = sheetA; nn.name = t.text; return nn;
    }

    private static boolean isRowToken(Token t) {
        // Both kinds are accepted, so a '$'-marked row such as $3 passes whether the lexer returns
        // it as a number or an identifier.
        return (t.kind == TokKind.Number || t.kind == TokKind.Ident) && RowPattern.matcher(t.text).matches();
    }

    /**
     * The bracket text of a structured reference: Col, #Data, @Col, @[Col], [#Headers],[Col] or
     * [Col1]:[Col2]. A quote escapes the next character of a name.
     */
    private static TableRefNode tableRef(String table, String spec) {
        TableRefNode tr = new TableRefNode();
        tr.tableName = table;
        // "@Col" sets thisRow and leaves "Col", which the bare-name branch then stores as col1.
        String s = spec.trim();
        if (s.startsWith("@")) { tr.thisRow = true; s = s.substring(1).trim(); }
        // Text without an inner '[' is one item; an empty remainder, as in "@", adds nothing.
        if (!s.startsWith("[")) {
            if (s.length() > 0) tableItem(tr, unescape(s), false);
            return tr;
        }
        boolean range = false;
        int i = 0;
        while (i < s.length()) {
            char c = s.charAt(i);
            if (c == '[') {
                int j = i + 1;
                while (j < s.length() && s.charAt(j) != ']') j += s.charAt(j) == '\'' ? 2 : 1;
                if (j >= s.length()) throw new FormulaParseException("Malformed table reference.");
                tableItem(tr, unescape(s.substring(i + 1, j)), range);
                // A ':' marks only the next bracketed item as the second column, so [Col1]:[Col2]
                // sets col1 Col1 and col2 Col2.
                range = false;
                i = j + 1;
            } else if (c == ':') {
                range = true;
                i++;
            } else if (c == ',' || c == ' ') {
                // Commas and spaces between items are skipped, as in [#Headers],[Col].
                i++;
            } else {
                throw new FormulaParseException("Malformed table reference.");
            }
        }
        return tr;
    }

    private static void tableItem(TableRefNode tr, String item, boolean secondColumn) {
        // Special items match without regard to case or surrounding spaces; any other item is a
        // column name and is stored untrimmed.
        switch (item.trim().toLowerCase(Locale.ROOT)) {
            case "#all": tr.all = true; break;
            case "#data": tr.data = true; break;
            case "#headers": tr.headers = true; break;
            case "#totals": tr.totals = true; break;
            case "#this row": tr.thisRow = true; break;
            default:
                if (secondColumn) tr.col2 = item; else tr.col1 = item;
        }
    }

    private static String unescape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // A quote escapes the character after it; a quote at the very end is kept as it is, so
            // "ab'" stays "ab'".
            if (c == '\'' && i + 1 < s.length()) c = s.charAt(++i);
            sb.append(c);
        }
        return sb.toString();
    }

    // ',' separates columns and ';' separates rows, so {1,2;3,4} is a 2x2 matrix.
    private AstNode parseArrayLiteral() {
        p++; // consume '{'
        List<List<CalcValue>> rows = new ArrayList<List<CalcValue>>();
        List<CalcValue> current = new ArrayList<CalcValue>();
        while (true) {
            // Every slot needs an element, so {} and {1,} throw from parseArrayElement.
            current.add(parseArrayElement());
            if (isPunct(",")) { p++; continue; }
            // A ';' closes the current row and starts an empty one.
            if (isPunct(";")) { p++; rows.add(current); current = new ArrayList<CalcValue>(); continue; }
            break;
        }
        expect("}");
        // The last row is added only after the closing brace is confirmed.
        rows.add(current);
        int colCount = rows.get(0).size();
        CalcValue[][] m = new CalcValue[rows.size()][];
        for (int r = 0; r < rows.size(); r++) {
            // Every row must match the first row's length, so {1,2;3} throws.
            if (rows.get(r).size() != colCount) throw new FormulaParseException("Ragged array constant.");
            m[r] = rows.get(r).toArray(new CalcValue[0]);
        }
        ArrayNode an = new ArrayNode(); an.values = m; return an;
    }

    private CalcValue parseArrayElement() {
        boolean negative = false;
        // A sign may precede only a number; -"a" and -TRUE throw below.
        if (isPunct("-")) { negative = true; p++; }
        else if (isPunct("+")) { p++; }
        Token t = cur();
        // The element token is consumed before its kind is checked; every kind not accepted below
        // ends in an exception.
        p++;
        if (t.kind == TokKind.Number) return CalcValue.num(negative ? -t.number : t.number);
        if (!negative) {
            if (t.kind == TokKind.String) return CalcValue.str(t.text);
            if (t.kind == TokKind.ErrorLit) return CalcValue.err(t.error);
            if (t.kind == TokKind.Ident && t.text.equalsIgnoreCase("TRUE")) return CalcValue.True;
            if (t.kind == TokKind.Ident && t.text.equalsIgnoreCase("FALSE")) return CalcValue.False;
        }
        throw new FormulaParseException("Invalid array constant element.");
    }

    private static BinNode bin(BinOp op, AstNode l, AstNode r) {
        BinNode nd = new BinNode(); nd.op = op; nd.l = l; nd.r = r; return nd;
    }
}
