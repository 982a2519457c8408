package com.syterel.calc;

import com.syterel.calc.engine.Recalculator;
import com.syterel.office.odf.Cell;
import com.syterel.office.odf.CellValueType;
import com.syterel.office.odf.NamedExpression;
import com.syterel.office.odf.Row;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.odf.Table;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Recalculation of .ods spreadsheets built in memory. */
public class CalcSpreadsheetTest {

    private static Cell formula(String text) {
        Cell c = new Cell();
        c.setFormula(text);
        return c;
    }

    private static Row row(Cell... cells) {
        Row r = new Row();
        for (Cell c : cells) r.getCells().add(c);
        return r;
    }

    @Test
    public void recalculatesOdfFormulasNamesAndOdfOnlyFunctions() {
        Spreadsheet doc = new Spreadsheet();
        // A new document holds one empty table, "Sheet1".
        Table sheet = doc.getTables().get(0);
        NamedExpression twice = new NamedExpression();
        twice.setName("Twice");
        twice.setExpression("of:=[.$A$1]*2");
        doc.getNamedElements().add(twice);
        Cell[] b = {
            formula("of:=[.A1]*[.A2]"), formula("of:=SUM([.A1:.A2];10)"), formula("of:=ROT13(\"abc\")"),
            formula("of:=Twice+1"), formula("of:=INDIRECT(\"Sheet1.A2\")+INDIRECT(\"A1\")"), formula("of:=1/0"),
        };
        sheet.getRows().add(row(new Cell(2), b[0]));
        sheet.getRows().add(row(new Cell(3), b[1]));
        for (int i = 2; i < b.length; i++) sheet.getRows().add(row(new Cell(), b[i]));

        CalcOptions options = new CalcOptions();
        options.setRemoveFormulas(true);
        CalcResult r = new Recalculator(doc, options).run();
        assertEquals(r.getDiagnostics().toString(), 0, r.getDiagnostics().size());
        assertEquals("6", b[0].getValue());
        assertEquals("15", b[1].getValue());
        assertEquals("nop", b[2].getValue());
        assertEquals("5", b[3].getValue());
        assertEquals("5", b[4].getValue());
        assertNull(b[5].getFormula());

        // The written error reads back as an error, not as the text "#DIV/0!".
        Cell check = formula("of:=ISERROR([.B6])");
        sheet.getRows().get(0).getCells().add(check);
        new Recalculator(doc, null, "Sheet1!C1", null).run();
        assertEquals("true", check.getValue());
    }

    @Test
    public void lookupPatternsFollowEachDocumentsRegexSetting() {
        // The same lookup text, first as a wildcard pattern, then as a regular expression.
        String[] found = new String[2];
        for (int k = 0; k < 2; k++) {
            Spreadsheet doc = new Spreadsheet();
            doc.setUseRegularExpressions(k == 1);
            Cell match = formula("of:=MATCH(\"a.c*\";[.A1:.A2];0)");
            Table sheet = doc.getTables().get(0);
            sheet.getRows().add(row(new Cell("abc"), match));
            sheet.getRows().add(row(new Cell("a.cc")));
            new Recalculator(doc, null).run();
            found[k] = match.getValue();
        }
        assertEquals("2", found[0]);
        assertEquals("1", found[1]);
    }

    @Test
    public void dateTimeWithFractionalSecondsNearTheNextSecond() {
        Spreadsheet doc = new Spreadsheet();
        Cell hour = formula("of:=HOUR([.A1])");
        doc.getTables().get(0).getRows().add(row(new Cell("2024-01-01T12:00:00.9996", CellValueType.DATE), hour));
        new Recalculator(doc, null).run();
        assertEquals("12", hour.getValue());
    }
}
