package com.syterel.calc.parsing;

import java.util.Locale;

/**
 * Parses ODF formula strings into the shared AST. Input is
 * {@code ns:=EXPRESSION} with a namespace prefix; a prefixless
 * {@code =EXPR} or bare expression is accepted too.
 */
public final class OdfFormulaParser {

    private OdfFormulaParser() {}

    /** Parse the content of a {@code formula:} attribute. */
    public static AstNode parse(String formula) {
        if (formula == null) {
            throw new FormulaParseException("Empty formula.");
        }
        String f = formula.trim();
        // The first '=' decides the form. A ':' just before it marks a namespace prefix, e.g.
        // of:=1+2 gives ns "of" and body 1+2.
        int assign = f.indexOf('=');
        boolean hasNamespace = assign > 0 && f.charAt(assign - 1) == ':';
        if (hasNamespace) {
            // Namespace matching is case-insensitive, so MSOXL also selects the OOXML parser.
            String ns = f.substring(0, assign - 1).trim().toLowerCase(Locale.ROOT);
            String body = f.substring(assign + 1);
            // msoxl = OOXML formulas stored in ODF; any other namespace is parsed as ODF.
            if (ns.equals("msoxl")) {
                return FormulaParser.parse(body);
            }
            return parseExpression(body);
        }
        // Prefixless form: drop a leading '='.
        String body = (assign == 0) ? f.substring(1) : f;
        return parseExpression(body);
    }

    /**
     * Parse an ODF expression body (no namespace prefix); a leading '=' is ignored.
     */
    public static AstNode parseExpression(String body) {
        // Null and whitespace-only bodies get the same error as a null formula.
        if (body == null || body.trim().length() == 0) {
            throw new FormulaParseException("Empty formula.");
        }
        String b = body.trim();
        if (b.startsWith("=")) {
            b = b.substring(1);
        }
        OdfParser parser = new OdfParser(OdfLexer.tokenize(b));
        AstNode node = parser.parseExpr();
        // Tokens left after a complete expression are rejected rather than silently ignored.
        if (!parser.atEnd()) {
            throw new FormulaParseException("Unexpected token in ODF formula.");
        }
        return node;
    }

    /**
     * Normalize a function name as written in ODF: uppercase it, strip the
     * COM.MICROSOFT., ORG.OPENOFFICE., ORG.LIBREOFFICE. and add-in prefixes,
     * and map the date add-in DIFF* names to their short forms.
     */
    public static String normalizeFunctionName(String name) {
        // At most one prefix is stripped, tested in this order. Example:
        // COM.SUN.STAR.SHEET.ADDIN.DATEFUNCTIONS.GETDIFFMONTHS gives MONTHS.
        String s = name.toUpperCase(Locale.ROOT);
        if (s.startsWith("COM.MICROSOFT.")) {
            return s.substring("COM.MICROSOFT.".length());
        }
        if (s.startsWith("ORG.OPENOFFICE.")) {
            return s.substring("ORG.OPENOFFICE.".length());
        }
        if (s.startsWith("ORG.LIBREOFFICE.")) {
            return s.substring("ORG.LIBREOFFICE.".length());
        }
        final String analysis = "COM.SUN.STAR.SHEET.ADDIN.ANALYSIS.GET";
        if (s.startsWith(analysis)) {
            return s.substring(analysis.length());
        }
        final String dateFunctions = "COM.SUN.STAR.SHEET.ADDIN.DATEFUNCTIONS.GET";
        if (s.startsWith(dateFunctions)) {
            String rest = s.substring(dateFunctions.length());
            switch (rest) {
                case "DIFFMONTHS": return "MONTHS";
                case "DIFFWEEKS": return "WEEKS";
                case "DIFFYEARS": return "YEARS";
                default: return rest;
            }
        }
        return s;
    }
}
