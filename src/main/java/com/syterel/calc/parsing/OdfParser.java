/*
 * Recursive-descent parser over the OdfLexer token list that builds an AST, with one method per
 * precedence level from comparison down to primaries. All methods share a single cursor p; each
 * level parses its higher-precedence operand, then loops while its own operator is current,
 * folding left to right. Bracketed references go to OdfReferenceParser, array literals become
 * constant matrices, and calls collect arguments with MissingNode for empty slots. The list must
 * end with End, because cur never checks bounds; atEnd lets a caller check that parseExpr consumed
 * every token.
 */
package com.syterel.calc.parsing;

import com.syterel.calc.engine.CalcValue;

import java.util.ArrayList;
import java.util.List;

public final class OdfParser {
    private final List<OdfToken> toks;
    private int p;
    public OdfParser(List<OdfToken> tokens) { toks = tokens; }

    public boolean atEnd() { return cur().kind == OdfTokKind.End; }

    private OdfToken cur() { return toks.get(p); }
    /**
     * Looks k tokens ahead; a position past the end returns the last token, the End sentinel,
     * instead of throwing.
     */
    private OdfToken peek(int k) { int i = p + k; return i < toks.size() ? toks.get(i) : toks.get(toks.size() - 1); }
    private boolean isPunct(String s) { return cur().kind == OdfTokKind.Punct && cur().punct.equals(s); }
    private void expect(String s) {
        // p advances only when the expected punctuation is current.
        if (!isPunct(s)) throw new FormulaParseException("Expected '" + s + "' in ODF formula.");
        p++;
    }

    private static final int MaxDepth = 256;
    private int depth;

    public AstNode parseExpr() {
        // depth counts nested parseExpr calls, which come from parentheses, function arguments and
        // the top-level call, and caps them at 256.
        if (++depth > MaxDepth) throw new FormulaParseException("Formula nesting too deep.");
        // The finally block restores depth even when a nested parse throws, so the counter stays
        // balanced.
        try { return parseCompare(); }
        finally { depth--; }
    }

    // Precedence (low -> high): comparison, '&', +/-, */, '^', unary -/+ , '%', ref-ops (~ !), ':'
    private AstNode parseCompare() {
        AstNode l = parseConcat();
        while (cur().kind == OdfTokKind.Punct) {
            BinOp op;
            switch (cur().punct) {
                case "=": op = BinOp.Eq;  break;
                case "<>": op = BinOp.Ne; break;
                case "<": op = BinOp.Lt;  break;
                case "<=": op = BinOp.Le; break;
                case ">": op = BinOp.Gt;  break;
                case ">=": op = BinOp.Ge; break;
                // Any other punctuation, such as ')' or ';', ends this level and is left for the
                // caller.
                default: return l;
            }
            p++;                                   // left-associative chaining
            // Chained comparisons fold leftward: a=b<c becomes (a=b)<c.
            BinNode nd = new BinNode(); nd.op = op; nd.l = l; nd.r = parseConcat(); l = nd;
        }
        return l;
    }

    private AstNode parseConcat() {
        AstNode l = parseAddSub();
        while (isPunct("&")) {
            p++;
            BinNode nd = new BinNode(); nd.op = BinOp.Concat; nd.l = l; nd.r = parseAddSub(); l = nd;
        }
        return l;
    }

    private AstNode parseAddSub() {
        AstNode l = parseMulDiv();
        while (cur().kind == OdfTokKind.Punct && (cur().punct.equals("+") || cur().punct.equals("-"))) {
            BinOp op = cur().punct.equals("+") ? BinOp.Add : BinOp.Sub;
            p++;
            // 1-2+3 becomes (1-2)+3.
            BinNode nd = new BinNode(); nd.op = op; nd.l = l; nd.r = parseMulDiv(); l = nd;
        }
        return l;
    }

    private AstNode parseMulDiv() {
        AstNode l = parsePow();
        while (cur().kind == OdfTokKind.Punct && (cur().punct.equals("*") || cur().punct.equals("/"))) {
            BinOp op = cur().punct.equals("*") ? BinOp.Mul : BinOp.Div;
            p++;
            BinNode nd = new BinNode(); nd.op = op; nd.l = l; nd.r = parsePow(); l = nd;
        }
        return l;
    }

    // '^' is left-associative here: 2^3^2 = (2^3)^2.
    private AstNode parsePow() {
        AstNode l = parseUnary();
        while (isPunct("^")) {
            p++;
            BinNode nd = new BinNode(); nd.op = BinOp.Pow; nd.l = l; nd.r = parseUnary(); l = nd;
        }
        return l;
    }

    private AstNode parseUnary() {
        // Signs sit below '^' in this chain, so -2^2 parses as Pow(Neg(2),2), and 2^-1 works
        // because parsePow reads its right operand through here.
        if (isPunct("-")) { p++; NegNode nn = new NegNode(); nn.operand = parseUnary(); return nn; }
        if (isPunct("+")) { p++; PosNode pp = new PosNode(); pp.operand = parseUnary(); return pp; }
        return parsePostfix();
    }

    private AstNode parsePostfix() {
        AstNode e = parseRefOps();
        // '%' is applied after the reference operators and may repeat: 50%% wraps twice, and -5%
        // becomes Neg(Percent(5)).
        while (isPunct("%")) {
            p++;
            PercentNode pn = new PercentNode(); pn.operand = e; e = pn;
        }
        return e;
    }

    // Reference operators: union '~' (lowest), then intersection '!'.
    private AstNode parseRefOps() {
        AstNode l = parseIntersect();
        while (isPunct("~")) {
            p++;
            AstNode r = parseIntersect();
            // Any left operand that is already a UnionNode, including one returned from
            // parentheses, gets the new item appended, so a~b~c is one node with three items.
            if (l instanceof UnionNode) ((UnionNode) l).items.add(r);   // flatten union chains
            else {
                List<AstNode> items = new ArrayList<AstNode>();
                items.add(l); items.add(r);
                UnionNode un = new UnionNode(); un.items = items; l = un;
            }
        }
        return l;
    }

    private AstNode parseIntersect() {
        AstNode l = parseRangeChain();
        while (isPunct("!")) {
            p++;
            // Intersection binds tighter than union: a~b!c is a~(b!c).
            IntersectNode nn = new IntersectNode(); nn.l = l; nn.r = parseRangeChain(); l = nn;
        }
        return l;
    }

    // ':' chains between primaries; bracketed references are resolved by OdfReferenceParser.
    private AstNode parseRangeChain() {
        AstNode l = parsePrimary();
        while (isPunct(":")) {
            p++;
            // A:B:C nests as Range(Range(A,B),C).
            RangeNode nn = new RangeNode(); nn.left = l; nn.right = parsePrimary(); l = nn;
        }
        return l;
    }

    private AstNode parsePrimary() {
        OdfToken t = cur();
        switch (t.kind) {
            case String: {
                p++;
                return new LiteralNode(CalcValue.str(t.text));
            }
            case Number: {
                p++;
                return new LiteralNode(CalcValue.num(t.number));
            }
            case ErrorLit: {
                p++;
                return new LiteralNode(CalcValue.err(t.error));
            }
            case Reference: {
                p++;
                // The token text is the bracket content without '[' and ']'.
                return OdfReferenceParser.parse(t.text);
            }
            case Punct:
                if (t.punct.equals("(")) {
                    p++;
                    // A parenthesised expression returns its inner node directly, and no grouping
                    // node is kept.
                    AstNode e = parseExpr();
                    expect(")");
                    return e;
                }
                if (t.punct.equals("{")) return parseArrayLiteral();
                throw new FormulaParseException("Unexpected token in ODF formula.");
            case Ident: return parseIdent();
            // Only End reaches this case, because every other kind is handled above.
            default: throw new FormulaParseException("Unexpected end of ODF formula.");
        }
    }

    private AstNode parseIdent() {
        OdfToken t = cur();
        // Function call?
        if (peek(1).kind == OdfTokKind.Punct && peek(1).punct.equals("(")) {
            String name = OdfFormulaParser.normalizeFunctionName(t.text);
            p += 2; // ident , (
            List<AstNode> args = parseArgs();
            // Only zero-argument TRUE() and FALSE(), checked against the normalized name, become
            // boolean literals; TRUE(1) stays a FuncNode.
            if (name.equals("TRUE") && args.size() == 0) return new LiteralNode(CalcValue.True);
            if (name.equals("FALSE") && args.size() == 0) return new LiteralNode(CalcValue.False);
            FuncNode fn = new FuncNode(); fn.name = name; fn.args = args; return fn;
        }
        p++;
        String ident = t.text;
        // For example, $$Total becomes the name Total; bare TRUE and FALSE match in any letter
        // case.
        if (ident.startsWith("$$")) ident = ident.substring(2); // strip a leading '$$'
        if (ident.equalsIgnoreCase("TRUE")) return new LiteralNode(CalcValue.True);
        if (ident.equalsIgnoreCase("FALSE")) return new LiteralNode(CalcValue.False);
        NameNode nn = new NameNode(); nn.name = ident; return nn;
    }

    private List<AstNode> parseArgs() {
        List<AstNode> args = new ArrayList<AstNode>();
        // f() gives no arguments, and an empty slot becomes MissingNode: f(;) gives two missing
        // arguments, and f(1;) gives 1 and one missing argument.
        if (isPunct(")")) { p++; return args; }
        while (true) {
            if (isPunct(";")) { args.add(MissingNode.Instance); p++; if (isPunct(")")) { args.add(MissingNode.Instance); p++; break; } continue; }
            args.add(parseExpr());
            if (isPunct(";")) { p++; if (isPunct(")")) { args.add(MissingNode.Instance); p++; break; } continue; }
            // After an argument, anything other than ';' or ')' throws.
            expect(")");
            break;
        }
        return args;
    }

    private AstNode parseArrayLiteral() {
        p++; // consume '{'
        List<List<CalcValue>> rows = new ArrayList<List<CalcValue>>();
        List<CalcValue> current = new ArrayList<CalcValue>();
        while (true) {
            // An element is required before each separator, so {} and {1;|2} throw.
            current.add(parseArrayElement());
            // ';' separates columns and '|' separates rows: {1;2|3;4} gives a 2x2 matrix.
            if (isPunct(";")) { p++; continue; }
            if (isPunct("|")) { p++; rows.add(current); current = new ArrayList<CalcValue>(); continue; }
            break;
        }
        expect("}");
        rows.add(current);
        // Every row must have the first row's length, so {1;2|3} throws as ragged.
        int colCount = rows.get(0).size();
        for (List<CalcValue> row : rows) {
            if (row.size() != colCount) throw new FormulaParseException("Ragged ODF array literal.");
        }
        CalcValue[][] m = new CalcValue[rows.size()][colCount];
        for (int r = 0; r < rows.size(); r++) {
            for (int col = 0; col < colCount; col++) m[r][col] = rows.get(r).get(col);
        }
        ArrayNode an = new ArrayNode(); an.values = m; return an;
    }

    private CalcValue parseArrayElement() {
        boolean negative = false;
        // A sign is allowed only before a number; -"x" and -TRUE throw.
        if (isPunct("-")) { negative = true; p++; }
        else if (isPunct("+")) { p++; }
        OdfToken t = cur();
        if (t.kind == OdfTokKind.Number) {
            p++;
            return CalcValue.num(negative ? -t.number : t.number);
        }
        if (negative) throw new FormulaParseException("Invalid ODF array element.");
        if (t.kind == OdfTokKind.String) {
            p++;
            return CalcValue.str(t.text);
        }
        if (t.kind == OdfTokKind.ErrorLit) {
            p++;
            return CalcValue.err(t.error);
        }
        if (t.kind == OdfTokKind.Ident && (t.text.equalsIgnoreCase("TRUE") || t.text.equalsIgnoreCase("FALSE"))) {
            p++;
            // TRUE() and FALSE() are also accepted, but any other argument list fails in expect.
            if (isPunct("(")) { p++; expect(")"); } // array elements may spell TRUE()/FALSE()
            return t.text.equalsIgnoreCase("TRUE") ? CalcValue.True : CalcValue.False;
        }
        throw new FormulaParseException("Invalid ODF array element.");
    }
}
