package com.syterel.calc;

import com.syterel.calc.engine.Recalculator;
import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.DefinedName;
import com.syterel.office.spreadsheet.Formula;
import com.syterel.office.spreadsheet.FormulaType;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.WorkbookTest;
import com.syterel.office.spreadsheet.Worksheet;
import com.syterel.office.spreadsheet.tables.Table;
import com.syterel.office.spreadsheet.tables.TableColumn;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

/** Recalculation of .xlsx workbooks built with the spreadsheet part. */
public class CalcWorkbookTest {

    private Workbook wb;
    private Worksheet s1;
    private Worksheet s2;

    @Before
    public void setUp() {
        wb = new Workbook();
        s1 = new Worksheet("Sheet1");
        s2 = new Worksheet("Sheet2");
        wb.getSheets().add(s1);
        wb.getSheets().add(s2);
        s1.set("A1", new Cell(2));
        s1.set("A2", new Cell(3));
        s1.set("A3", new Cell(4));
        String[][] lookup = {{"a", "10"}, {"b", "20"}, {"c", "30"}};
        for (int i = 0; i < 3; i++) {
            s1.set("D" + (i + 1), new Cell(lookup[i][0]));
            s1.set("E" + (i + 1), new Cell(Integer.parseInt(lookup[i][1])));
        }
        s2.set("A1", new Cell(7));
    }

    private static Cell formula(String body) {
        Cell c = new Cell();
        c.setFormula(new Formula(body));
        return c;
    }

    private CalcResult calc(CalcOptions options) {
        return new Recalculator(wb, options).run();
    }

    private static boolean hasDiagnostic(CalcResult r, CalcDiagnosticKind kind) {
        for (CalcDiagnostic d : r.getDiagnostics()) {
            if (d.getKind() == kind) return true;
        }
        return false;
    }

    /** Fills column C with formulas, recalculates and returns the C values. */
    private String[] evaluate(String... bodies) {
        for (int i = 0; i < bodies.length; i++) s1.set("C" + (i + 1), formula(bodies[i]));
        CalcResult r = calc(null);
        assertTrue(r.getDiagnostics().toString(), r.getDiagnostics().isEmpty());
        String[] values = new String[bodies.length];
        for (int i = 0; i < bodies.length; i++) values[i] = s1.get("C" + (i + 1)).getValue();
        return values;
    }

    @Test
    public void calculateChecksTheLicenceFirst() {
        try {
            new CalcSession().calculate(wb);
            fail();
        } catch (LicenseExpiredException expected) {
        }
    }

    @Test
    public void arithmeticAndLookups() {
        String[] v = evaluate("1+2*3^2", "-2^2", "SUM(A1:A3)/2", "IF(A1>1,\"big\",\"small\")",
                "VLOOKUP(\"b\",D1:E3,2,FALSE)", "INDEX(E1:E3,MATCH(\"c\",D1:D3,0))", "10%+A1&\"x\"");
        assertEquals("19", v[0]);
        assertEquals("4", v[1]);
        assertEquals("4.5", v[2]);
        assertEquals("big", v[3]);
        assertEquals("20", v[4]);
        assertEquals("30", v[5]);
        assertEquals("2.1x", v[6]);
    }

    @Test
    public void functionFamilies() {
        String[] v = evaluate("UPPER(LEFT(\"hello\",2))", "TEXT(DATE(2024,2,29)+1,\"yyyy-mm-dd\")",
                "ROUND(PMT(0.05/12,360,200000),2)", "ROUND(NPV(0.1,100,200),3)",
                "ROUND(NORM.DIST(1,0,1,TRUE),6)", "ROUND(T.TEST({1,2,3,4},{2,4,6,8},2,1),4)",
                "ROUND(F.INV(0.99,1,2),4)",
                "DEC2HEX(255,4)", "IMSUM(\"1+2i\",\"3-i\")", "CONVERT(1,\"mi\",\"km\")",
                "TEXTBEFORE(\"a-b-c\",\"-\",2)");
        assertEquals("HE", v[0]);
        assertEquals("2024-03-01", v[1]);
        assertEquals("-1073.64", v[2]);
        assertEquals("256.198", v[3]);
        assertEquals("0.841345", v[4]);
        assertEquals("0.0305", v[5]);
        // The quantile lies far beyond F.INV's first search bracket [0, 10].
        assertEquals("98.5025", v[6]);
        assertEquals("00FF", v[7]);
        assertEquals("4+i", v[8]);
        assertEquals("1.609344", v[9]);
        assertEquals("a-b", v[10]);
    }

    @Test
    public void roundingFormatsAndEdgeArguments() {
        String[] v = evaluate("TEXT(TIME(13,45,0),\"h:mm\")", "TEXT(99999,\"0.00E+00\")", "TEXT(0.3,\"# ?/10\")",
                "ODD(3)", "COMBINA(0,0)", "ROUND(POISSON(0,0,FALSE),9)");
        assertEquals("13:45", v[0]);
        assertEquals("1.00E+05", v[1]);
        assertEquals(" 3/10", v[2]);
        assertEquals("3", v[3]);
        assertEquals("1", v[4]);
        assertEquals("1", v[5]);
    }

    @Test
    public void r1c1SheetNamesAndCriteriaAcrossSheets() {
        Worksheet quoted = new Worksheet("O'Brien");
        Worksheet sharpS = new Worksheet("Straße");
        wb.getSheets().add(quoted);
        wb.getSheets().add(sharpS);
        quoted.set("A1", new Cell(11));
        sharpS.set("A1", new Cell(12));
        // Sheet2 holds only A1, so A:A there ends long before Sheet1's E1:E3.
        String[] v = evaluate("INDIRECT(ADDRESS(1,1,1,FALSE,\"O'Brien\"),FALSE)", "INDIRECT(\"Straße!R1C1\",FALSE)",
                "SUMIF(Sheet2!A:A,\"\",Sheet1!E:E)");
        assertEquals("11", v[0]);
        assertEquals("12", v[1]);
        assertEquals("50", v[2]);
    }

    @Test
    public void engineeringAndTextRules() {
        String[] v = evaluate("DEC2BIN(-1)", "HEX2DEC(\"FFFFFFFFFF\")", "DEC2BIN(9,2)", "BIN2DEC(\"102\")",
                "IMDIV(\"1+i\",0)", "IMPRODUCT(\"2i\",\"2i\")", "ROUND(ERF(0.5),12)", "CONVERT(1,\"kg\",\"m\")",
                "TEXTAFTER(\"a-b-c\",\"-\",-1)", "TEXTAFTER(\"abc\",\"x\",1,0,0,\"none\")",
                "ARRAYTOTEXT(TEXTSPLIT(\"a,b;c\",\",\",\";\",FALSE,0,\"-\"),1)", "BIN2DEC(\"+1\")");
        assertEquals("1111111111", v[0]);
        assertEquals("-1", v[1]);
        assertEquals("#NUM!", v[2]);
        assertEquals("#NUM!", v[3]);
        assertEquals("#NUM!", v[4]);
        assertEquals("-4", v[5]);
        assertEquals("0.520499877813", v[6]);
        assertEquals("#N/A", v[7]);
        assertEquals("c", v[8]);
        assertEquals("none", v[9]);
        assertEquals("{\"a\",\"b\";\"c\",\"-\"}", v[10]);
        assertEquals("#NUM!", v[11]);
    }

    @Test
    public void spillLetLambdaSheetsNamesAndTables() {
        Cell spill = formula("SEQUENCE(3)*A1");
        spill.getFormula().setType(FormulaType.ARRAY);
        spill.getFormula().setRangeOfCells("F1:F3");
        s1.set("F1", spill);
        DefinedName rate = new DefinedName("Rate");
        rate.setBody("Sheet1!$A$2");
        wb.getDefinedNames().add(rate);
        // A table without headerRowCount/totalsRowCount attributes: one header row, no totals.
        s1.set("G1", new Cell("Name"));
        s1.set("H1", new Cell("Qty"));
        s1.set("G2", new Cell("x"));
        s1.set("H2", new Cell(5));
        s1.set("G3", new Cell("y"));
        s1.set("H3", new Cell(6));
        Table t = new Table();
        t.setName("Sales");
        t.setReference("G1:H3");
        t.getColumns().add(new TableColumn(1, "Name"));
        t.getColumns().add(new TableColumn(2, "Qty"));
        s1.getTables().add(t);

        String[] v = evaluate("LET(x,A1*10,x+1)", "LAMBDA(a,b,a*b)(A1,A2)", "Sheet2!A1*2",
                "SUM(Sheet1:Sheet2!A1)", "Rate*10", "SUM(Sales[Qty])", "Sales[[#Headers],[Qty]]");
        assertEquals("2", s1.get("F1").getValue());
        assertEquals("6", s1.get("F3").getValue());
        assertEquals("21", v[0]);
        assertEquals("6", v[1]);
        assertEquals("14", v[2]);
        assertEquals("9", v[3]);
        assertEquals("30", v[4]);
        assertEquals("11", v[5]);
        assertEquals("Qty", v[6]);
    }

    @Test
    public void cachedValuesSurviveSaveAndReopen() throws Exception {
        assumeFalse(WorkbookTest.evaluationPeriodIsOver());
        s1.set("B1", formula("A1*A2"));
        calc(null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        wb.save(out);
        Workbook reopened = new Workbook(new ByteArrayInputStream(out.toByteArray()));
        Worksheet sheet = (Worksheet) reopened.getSheets().get(0);
        assertEquals("6", sheet.get("B1").getValue());
        assertEquals("A1*A2", sheet.get("B1").getFormula().getBody());
    }

    @Test
    public void referenceOverloadsCalculateOnlyTheirCells() {
        s1.set("B1", formula("A1+1"));
        s1.set("B2", formula("B1+1"));
        s2.set("B1", formula("A1+1"));
        CalcResult r = new Recalculator(wb, null, "Sheet1!B2", null).run();
        assertEquals(1, r.getFormulaCellCount());
        // B2 pulls in B1 as a dependency; Sheet2 stays untouched.
        assertEquals("4", s1.get("B2").getValue());
        assertNull(s2.get("B1").getValue());
        new Recalculator(wb, null, null, s2).run();
        assertEquals("8", s2.get("B1").getValue());
    }

    @Test
    public void options() {
        s1.set("B1", formula("1.5&\"\""));
        s1.set("B2", formula("A1+1"));
        CalcOptions o = new CalcOptions();
        o.setCulture(Locale.GERMANY);
        o.setRemoveFormulas(true);
        calc(o);
        assertEquals("1,5", s1.get("B1").getValue());
        assertNull(s1.get("B1").getFormula());

        s1.set("B2", formula("A1+1"));
        s1.set("B3", formula("B2+1"));
        o = new CalcOptions();
        o.setMaxEvaluationSteps(1);
        assertTrue(hasDiagnostic(calc(o), CalcDiagnosticKind.EvaluationAborted));

        // A second run of the same Recalculator starts with a fresh step count.
        o = new CalcOptions();
        o.setMaxEvaluationSteps(2);
        Recalculator twice = new Recalculator(wb, o);
        twice.run();
        assertFalse(hasDiagnostic(twice.run(), CalcDiagnosticKind.EvaluationAborted));

        o = new CalcOptions();
        o.setCancellationToken(new AtomicBoolean(true));
        try {
            calc(o);
            fail();
        } catch (CalcCancelledException expected) {
        }
    }

    @Test
    public void diagnostics() {
        s1.set("B1", formula("B2+1"));
        s1.set("B2", formula("B1+1"));
        s1.set("B3", formula("NOSUCHFUNCTION(1)"));
        s1.set("B4", formula("1+*2"));
        s1.set("B5", formula("OFFSET(A1,1,0)"));
        s1.set("B6", formula("A1*2"));
        CalcResult r = calc(null);
        assertTrue(hasDiagnostic(r, CalcDiagnosticKind.CircularReference));
        assertTrue(hasDiagnostic(r, CalcDiagnosticKind.UnsupportedFunction));
        assertTrue(hasDiagnostic(r, CalcDiagnosticKind.ParseError));
        assertTrue(r.getVolatileCells().contains("Sheet1!B5"));
        assertFalse(r.getVolatileCells().contains("Sheet1!B6"));
        assertEquals("3", s1.get("B5").getValue());
    }
}
