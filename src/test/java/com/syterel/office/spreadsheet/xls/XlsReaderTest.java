/*
 * Exercises the .xls reading path at three levels. The first is a whole workbook loaded through
 * Workbook.loadFromXls. The second is FormulaDecoder run on hand-built token bytes. The third is
 * ChartReader run on a hand-built list of BiffRecord objects. The decode and record helpers take
 * int varargs and cast each value to a byte, keeping its low eight bits, so values such as 0xC0 or
 * 0xF0 can be written without casts. The last test expects loading to fail with
 * InvalidFileFormatException when the stream is not a compound file.
 */
package com.syterel.office.spreadsheet.xls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syterel.io.structuredstorage.InvalidFileFormatException;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.charts.Grouping;
import com.syterel.office.charts.LegendPosition;
import com.syterel.office.charts.LineChart;
import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.Worksheet;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class XlsReaderTest {

    @Test
    public void readsLibreOfficeXls() throws Exception {
        Workbook workbook = new Workbook();
        // The resource URL is turned into a File path because this call takes a path string. The
        // stream overload is exercised in the last test.
        workbook.loadFromXls(new File(getClass().getResource("/spreadsheet/two-sheets.xls").toURI()).getPath());

        assertEquals(2, workbook.getSheets().size());
        Worksheet first = (Worksheet) workbook.getSheets().get(0);
        Worksheet second = (Worksheet) workbook.getSheets().get(1);
        assertEquals("First", first.getName());
        assertEquals("Second", second.getName());

        assertEquals("Item", first.get("A1").getValue());
        // Numeric cell values come back as strings, so 2.5 is compared as "2.5". For D1 the
        // formula body is checked without a leading "=", alongside its value.
        assertEquals("2.5", first.get("B1").getValue());
        assertEquals("B1*C1+0.25", first.get("D1").getFormula().getBody());
        assertEquals("10.25", first.get("D1").getValue());
        assertEquals("B2:C2", first.getMergedCells().get(0).getReference());
        assertEquals("-7", second.get("B1").getValue());

        // Read cells carry their reference, as cells read from .xlsx do.
        List<Cell> cells = workbook.getCells("First!A1:D1");
        assertEquals("A1", cells.get(0).getReference());
        assertEquals("D1", cells.get(3).getReference());
        assertEquals("A2", first.get("A2").getReference());
        assertEquals("B1", second.get("B1").getReference());

        // Reads the date fields in GMT so the result does not depend on the default time zone of
        // the machine running the test.
        Calendar date = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        date.setTime(first.get("A2").getDateValue());
        assertEquals(2024, date.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, date.get(Calendar.MONTH));
        assertEquals(15, date.get(Calendar.DAY_OF_MONTH));

        // WINDOW2 of an ordinary sheet sets the outline-symbols bit and not page-break preview.
        assertTrue(first.getViews().get(0).isShowOutlineSymbols());
    }

    /**
     * Token bytes start at offset 0, and tokenLength counts only the token part. Any bytes after
     * that are the extra data some tokens need, as in the third case below. hostRow and hostColumn
     * are the zero-based host cell against which relative references are resolved.
     */
    private static String decode(int tokenLength, int hostRow, int hostColumn, int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        return FormulaDecoder.decode(data, 0, tokenLength, null, hostRow, hostColumn);
    }

    @Test
    public void decodesPowersRelativeAreasAndConstantsAfterAMemoryArea() {
        // 2, 3, 4, ^, ^ is 2^(3^4); Excel reads "2^3^4" as (2^3)^4.
        assertEquals("2^(3^4)", decode(11, 0, 0, 0x1E, 2, 0, 0x1E, 3, 0, 0x1E, 4, 0, 0x07, 0x07));
        // tAreaN: rows 0 and 1, columns 0 and 1, all relative, from host C5.
        assertEquals("C5:D6", decode(9, 4, 2, 0x2D, 0, 0, 1, 0, 0x00, 0xC0, 0x01, 0xC0));
        // tMemArea (cce 5) over tRef A1, then tArray, then SUM of two arguments. The data after the
        // 24 token bytes holds the memory area's one range first, then the array {1,2}.
        assertEquals("SUM(A1,{1,2})", decode(24, 0, 0, 0x26, 0, 0, 0, 0, 5, 0, 0x24, 0, 0, 0x00, 0xC0,
                0x40, 0, 0, 0, 0, 0, 0, 0, 0x22, 2, 4, 0,
                1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                1, 0, 0, 0x01, 0, 0, 0, 0, 0, 0, 0xF0, 0x3F, 0x01, 0, 0, 0, 0, 0, 0, 0, 0x40));
    }

    /**
     * Builds a record by setting its sid and data fields directly; with no bytes the data array is
     * empty.
     */
    private static BiffRecord record(int sid, int... bytes) {
        BiffRecord record = new BiffRecord();
        record.sid = sid;
        record.data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            record.data[i] = (byte) bytes[i];
        }
        return record;
    }

    @Test
    public void readsStackedLineChartWithLegendAndCategoryLabels() {
        List<BiffRecord> records = new ArrayList<BiffRecord>();
        records.add(record(0x0809));
        // Series, then its attached label showing category names.
        records.add(record(0x1003, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
        records.add(record(0x100C, 0x10, 0));
        // Line group, stacked.
        records.add(record(0x1018, 0x01, 0));
        // Legend: x, y, dx 0x500, dy, then docked on the right.
        records.add(record(0x1015, 0, 0, 0, 0, 0, 0, 0, 0, 0, 5, 0, 0, 0, 2, 0, 0, 3, 1, 0x1F, 0));
        // ChartReader is given the index range 0 to records.size(), so every record in the list,
        // including the empty first one, is read.
        ChartSpace chartSpace = new ChartReader(records, 0, records.size(), null).read();

        // The cast expects the first chart of the plot area to be a LineChart; a
        // ClassCastException here means the line group was read as another chart type.
        LineChart line = (LineChart) chartSpace.getPlotArea().getCharts().get(0);
        assertEquals(Grouping.STACKED, line.getGrouping());
        // Of the two label flags checked, only the category-name flag is set by the attached label
        // record.
        assertTrue(line.getDataLabels().isShowCategoryName());
        assertFalse(line.getDataLabels().isShowBubbleSize());
        assertEquals(LegendPosition.RIGHT, chartSpace.getLegend().getPosition());
    }

    @Test(expected = InvalidFileFormatException.class)
    public void rejectsAFileThatIsNotACompoundFile() throws Exception {
        // Plain ASCII text must be rejected with InvalidFileFormatException rather than parsed as
        // workbook data.
        new Workbook().loadFromXls(new ByteArrayInputStream("not a compound file".getBytes("US-ASCII")));
    }
}
