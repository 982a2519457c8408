/*
 * Checks that FormulaParser splits formula text into tokens, each with a value, a type and a
 * subtype. The first test inspects single tokens at the end of the list. The second compares a
 * compact rendering built by describe, so any change to token order, values or classification
 * shows up as one string mismatch.
 */
package com.syterel.office.spreadsheet.formulaParsing;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;

public class FormulaParserTest {

    /**
     * Renders each token as "[value type subtype]", joined in order, so a whole token list can be
     * compared with one string. An empty value leaves two adjacent spaces, as in the function STOP
     * and intersection tokens.
     */
    private static String describe(String formula) {
        StringBuilder builder = new StringBuilder();

        for (FormulaToken token : new FormulaParser(formula).getTokens()) {
            builder.append('[').append(token.getValue()).append(' ').append(token.getType()).append(' ').append(token.getSubtype()).append(']');
        }

        return builder.toString();
    }

    @Test
    public void tokenizesAFunctionCallTimesANumber() {
        List<FormulaToken> tokens = new FormulaParser("=SUM(A1:B2)*2").getTokens();
        // Keeps only the last five tokens, so the checks start at SUM and ignore any tokens
        // produced before it, such as for the leading "=".
        List<FormulaToken> tail = tokens.subList(tokens.size() - 5, tokens.size());

        assertEquals("SUM", tail.get(0).getValue());
        assertEquals(FormulaTokenType.FUNCTION, tail.get(0).getType());
        assertEquals(FormulaTokenSubtype.START, tail.get(0).getSubtype());
        assertEquals("A1:B2", tail.get(1).getValue());
        assertEquals(FormulaTokenSubtype.RANGE, tail.get(1).getSubtype());
        assertEquals(FormulaTokenSubtype.STOP, tail.get(2).getSubtype());
        assertEquals("*", tail.get(3).getValue());
        assertEquals(FormulaTokenSubtype.MATH, tail.get(3).getSubtype());
        assertEquals("2", tail.get(4).getValue());
        assertEquals(FormulaTokenSubtype.NUMBER, tail.get(4).getSubtype());
    }

    @Test
    public void classifiesTextErrorsOperatorsAndIntersections() {
        // The doubled quote inside the text literal comes back as a single quote. The
        // scientific-notation number, sign included, stays one NUMBER token.
        assertEquals("[IF FUNCTION START][A1 OPERAND RANGE][>= OPERATOR_INFIX LOGICAL][1E+3 OPERAND NUMBER][, ARGUMENT NOTHING]"
                + "[a\"b OPERAND TEXT][, ARGUMENT NOTHING][#N/A OPERAND ERROR][ FUNCTION STOP]", describe("IF(A1>=1E+3,\"a\"\"b\",#N/A)"));
        assertEquals("[- OPERATOR_PREFIX NOTHING][A1 OPERAND RANGE][% OPERATOR_POSTFIX NOTHING]", describe("-A1%"));
        // The quotes around the sheet name are dropped from the range value. The space between the
        // two ranges becomes an intersection operator with an empty value.
        assertEquals("[My Sheet!A1 OPERAND RANGE][ OPERATOR_INFIX INTERSECTION][B1 OPERAND RANGE][& OPERATOR_INFIX CONCATENATION][TRUE OPERAND LOGICAL]",
                describe("'My Sheet'!A1 B1&TRUE"));
    }
}
