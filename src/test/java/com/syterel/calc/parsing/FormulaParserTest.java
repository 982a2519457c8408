package com.syterel.calc.parsing;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class FormulaParserTest {

    @Test
    public void precedence() {
        // -2^2 is (-2)^2, and ^ chains to the left.
        BinNode pow = (BinNode) FormulaParser.parse("-2^3^2");
        assertEquals(BinOp.Pow, pow.op);
        assertTrue(((BinNode) pow.l).l instanceof NegNode);
        BinNode cmp = (BinNode) FormulaParser.parse("1+2*3&\"x\"=\"7x\"");
        assertEquals(BinOp.Eq, cmp.op);
        assertEquals(BinOp.Concat, ((BinNode) cmp.l).op);
        assertTrue(FormulaParser.parse("5%") instanceof PercentNode);
    }

    @Test
    public void references() {
        RangeNode range = (RangeNode) FormulaParser.parse("'My Sheet'!$B$9:A1");
        CellRefNode left = (CellRefNode) range.left;
        assertEquals("My Sheet", left.sheetA);
        assertTrue(left.absCol && left.absRow);
        assertEquals(9, left.row);
        CellRefNode threeD = (CellRefNode) FormulaParser.parse("Sheet1:Sheet3!C2");
        assertEquals("Sheet3", threeD.sheetB);
        assertEquals(3, threeD.col);
        ColRangeNode cols = (ColRangeNode) FormulaParser.parse("C:A");
        assertEquals(1, cols.c1);
        assertEquals(3, cols.c2);
        RowRangeNode rows = (RowRangeNode) FormulaParser.parse("Sheet2!$2:5");
        assertEquals("Sheet2", rows.sheetA);
        assertTrue(rows.abs1 && !rows.abs2);
        // Written high to low, the bounds swap and each keeps its own '$'.
        RowRangeNode swapped = (RowRangeNode) FormulaParser.parse("$5:2");
        assertTrue(!swapped.abs1 && swapped.abs2);
        assertEquals("Book.xlsx", ((CellRefNode) FormulaParser.parse("'[Book.xlsx]S'!A1")).book);
        assertEquals(2, ((UnionNode) FormulaParser.parse("(A1,B2:C3)")).items.size());
        assertTrue(FormulaParser.parse("A1:C3 B2:D4") instanceof IntersectNode);
        assertTrue(FormulaParser.parse("A1:C3 (B2:D4)") instanceof IntersectNode);
        assertTrue(FormulaParser.parse("@A1:A3") instanceof ImplicitIntersectNode);
        assertTrue(FormulaParser.parse("A1#") instanceof SpillNode);
        // Letters alone make a name; LOG10 looks like a cell but is a function before "(".
        assertEquals("Rate", ((NameNode) FormulaParser.parse("Rate")).name);
        assertEquals("Sheet1", ((NameNode) FormulaParser.parse("Sheet1!Rate")).sheet);
        assertEquals("LOG10", ((FuncNode) FormulaParser.parse("log10(1)")).name);
    }

    @Test
    public void tableReferences() {
        TableRefNode t = (TableRefNode) FormulaParser.parse("Sales[[#Headers],[#Data],[A]:[B]]");
        assertTrue(t.headers && t.data && !t.totals);
        assertEquals("A", t.col1);
        assertEquals("B", t.col2);
        TableRefNode thisRow = (TableRefNode) FormulaParser.parse("[@[Unit Price]]");
        assertEquals(null, thisRow.tableName);
        assertTrue(thisRow.thisRow);
        assertEquals("Unit Price", thisRow.col1);
        assertEquals("a]b", ((TableRefNode) FormulaParser.parse("Sales[a']b]")).col1);
    }

    @Test
    public void functionsArgumentsAndArrays() {
        FuncNode fn = (FuncNode) FormulaParser.parse("_xlfn._xlws.sort(A1:A3,,1)");
        assertEquals("SORT", fn.name);
        assertSame(MissingNode.Instance, fn.args.get(1));
        assertEquals(0, ((FuncNode) FormulaParser.parse("NOW()")).args.size());
        CallNode call = (CallNode) FormulaParser.parse("LAMBDA(x,x+1)(5)");
        assertEquals("LAMBDA", ((FuncNode) call.target).name);
        ArrayNode arr = (ArrayNode) FormulaParser.parse("{1,-2;\"a\",TRUE}");
        assertEquals(2, arr.values.length);
        assertEquals(-2, arr.values[0][1].number, 0);
    }

    @Test
    public void malformedFormulasThrow() {
        for (String bad : new String[] {"", "SUM(A1", "1+", "1 2", "{1,2;3}", "{A1}", "'Sheet'A1", "Sales[[#Data],x]"}) {
            try {
                FormulaParser.parse(bad);
                fail(bad);
            } catch (FormulaParseException expected) {
            }
        }
    }
}
