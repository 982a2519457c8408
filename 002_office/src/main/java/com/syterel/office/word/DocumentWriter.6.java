package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.styles.Style;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.ICellContent;
import com.syterel.office.word.tables.IRowContent;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableGridColumn;
import com.syterel.office.word.tables.TableProperties;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.Width;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Lays out a Word document and writes it as PDF.
 */
final class DocumentWriter {
    private final WordDocument document;
    private WriterState state;

    // Layout state of the current page; cursorY decreases down the page.
    static final class PageLayout {
        WordDocument document;
        PdfOutput output;
        PageCanvas canvas;
        int pageNumber;
        double pageWidth;
        double pageHeight;
        double leftMargin;
        double rightMargin;
        double topMargin;
        double bottomMargin;
        double headerDistance;
        double footerDistance;
        double contentTop;
        double contentHeight;
        double cursorY;
        List<PageEntry> pageEntries = new ArrayList<PageEntry>();
        int sectionIndex;
        List<Integer> pageNumbers = new ArrayList<Integer>();
        List<NoteEntry> pageNotes = new ArrayList<NoteEntry>();
        double notesHeight;
        List<NoteEntry> pendingNotes = new ArrayList<NoteEntry>();
        List<LinkArea> links = new ArrayList<LinkArea>();
        List<BookmarkTarget> bookmarks = new ArrayList<BookmarkTarget>();
        Map<Integer, Map<Integer, Integer>> listCounters = new HashMap<Integer, Map<Integer, Integer>>();
        int currentListId;
        int currentListLevel;

        private PageLayout() {}

        // Lowest position body content may reach; notes on the page and their
        // separator raise it.
        final double getTotalHeight() {
            // The 10 points are the notes separator, counted once the page has at least one note.
            return contentHeight + notesHeight + (pageNotes.size() > 0 ? 10 : 0);
        }
    }

    // Table grid model; widths are in points (twips / 20).
    static final class TableLayout {
        List<RowLayout> rows;
        double[] columnWidths;
        double tableWidth;
        int nestingLevel;
        Border topBorder;
        Border bottomBorder;
        Border leftBorder;
        Border rightBorder;
        Border insideHBorder;
        Border insideVBorder;
        double paddingLeft;
        double paddingRight;
        double paddingTop;
        double paddingBottom;

        private TableLayout() {}
    }

    /**
     * measureTable sets height, and it may grow to fit cells spanning into this row.
     */
    static final class RowLayout {
        Row row;
        List<CellLayout> cells = new ArrayList<CellLayout>();
        double height;
        boolean isHeader;

        private RowLayout() {}
    }

    /**
     * columnIndex is a grid column counted from the left edge, gridBefore included. colSpan and
     * rowSpan are at least 1. isMerged marks a vertical-merge continuation, which has no height of
     * its own and is skipped when measuring and drawing.
     */
    static final class CellLayout {
        Cell cell;
        int columnIndex;
        int colSpan = 1;
        int rowSpan = 1;
        boolean isMerged;
        double height;

        private CellLayout() {}
    }

    static final class RectArea {
        double x;
        double y;
        double width;
        double height;
        String target;

        private RectArea() {}
    }

    static final class ParagraphFormat {
        HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
        double leftIndent;
        boolean pageBreakBefore;
        double rightIndent;
        double firstLineIndent;
        double hangingIndent;
        boolean contextualSpacing;
        double spaceBefore;
        double spaceAfter;
        double lineSpacing;
        double lineSpacingMultiple;
        double lineHeight;
        String styleName;
        boolean keepNext;
        boolean keepLines;
        Border topBorder;
        Border bottomBorder;
        Border leftBorder;
        Border rightBorder;
        List<TabStop> tabStops;
        int numberingId = -1;
        int numberingLevel;
        int outlineLevel = -1;

        private ParagraphFormat() {}
    }

    static final class RunFormat {
        double fontSize = 11.0;
        boolean bold;
        int characterSpacing;
        String fontName;
        String color;
        boolean italic;
        boolean underline;
        boolean strikethrough;
        String highlightColor;
        String shadingColor;
        boolean superscript;
        boolean subscript;
        String styleName;
        boolean smallCaps;
        boolean allCaps;
        boolean hidden;
        boolean doubleStrikethrough;
        boolean emboss;
        boolean imprint;
        boolean outline;

        private RunFormat() {}

        /**
         * Every field must be copied here; a field added to RunFormat but not to copy() is lost on
         * copy. String fields are shared, and strings are immutable.
         */
        final RunFormat copy() {
            RunFormat format;
            (format = new RunFormat()).fontSize = fontSize;
            format.bold = bold;
            format.characterSpacing = characterSpacing;
            format.fontName = fontName;
            format.color = color;
            format.italic = italic;
            format.underline = underline;
            format.strikethrough = strikethrough;
            format.highlightColor = highlightColor;
            format.shadingColor = shadingColor;
            format.superscript = superscript;
            format.subscript = subscript;
            format.styleName = styleName;
            format.smallCaps = smallCaps;
            format.allCaps = allCaps;
            format.hidden = hidden;
            format.doubleStrikethrough = doubleStrikethrough;
            format.emboss = emboss;
            format.imprint = imprint;
            format.outline = outline;
            return format;
        }
    }

    static final class ChunkList {
        List<TextChunk> chunks = new ArrayList<TextChunk>();

        private ChunkList() {}

        /**
         * Returns null for an empty list, so callers must check before appending.
         */
        final TextChunk last() {
            if (chunks.size() > 0) {
                return chunks.get(chunks.size() - 1);
            }
            return null;
        }
    }

    static final class TextChunk {
        StringBuilder text = new StringBuilder();
        boolean bold;
        boolean italic;

        private TextChunk() {}
    }

    static final class Measurement {
        double width;
        int count;

        private Measurement() {}
    }

    // --- character helpers ---

    private static String symbolToText(char ch) {
        // Map frequently used symbol-font code points to their text equivalent.
        int unicode = ch;
        // Private Use Area symbol font range.
        if (unicode >= 0xF000 && unicode <= 0xF0FF) {
            // Example: 0xF0B7 becomes 183 and is then matched like the plain code point.
            unicode = unicode - 0xF000;
        }
        switch (unicode) {
            case 42:
                return "*";
            case 45:
            case 168:
            case 8211:
            case 8722:
                return "-";
            case 108:
            case 118:
            case 167:
            case 183:
            case 252:
            case 8226:
            case 8729:
            case 9632:
            case 9642:
            case 9679:
                return "\u00c2\u2022";
            case 111:
            case 9675:
            case 9702:
                return "o";
            case 187:
            case 216:
            case 8594:
            case 9656:
            case 9658:
            case 10146:
                return ">";
            default:
                // Printable ASCII that no case above lists maps to itself.
                if (unicode >= 0x20 && unicode <= 0x7E) {
                    return String.valueOf((char) unicode);
                }
                return "\u00c2\u2022";
        }
    }

    // --- tables ---

    private void layoutTable(PageLayout pageLayout, Table table, int nestingLevel) {
        if (table == null || table.getContent() == null) {
            return;
        }
        double availableWidth = pageLayout.pageWidth - pageLayout.rightMargin - pageLayout.leftMargin;

        TableLayout layout = measureTable(pageLayout, table, availableWidth, nestingLevel);
        if (layout == null) {
            return;
        }

        // Table indent (tblInd) shifts the table to the right.
        double tableLeft = pageLayout.leftMargin;
        // The indent counts only when it is given in points and is positive: 720 twips shift the
        // table 36 points.
        if (table.getIndent() != null && table.getIndent().getType() == TableWidthUnit.POINT
                && table.getIndent().getValue() > 0) {
            tableLeft += table.getIndent().getValue() / 20.0;
        }
        // Horizontal alignment of the table on its (unindented) width.
        if (layout.tableWidth < availableWidth - 1) {
            // Centered or right alignment replaces the indented position rather than adding to it.
            // It applies only when the table is more than 1 point narrower than the available
            // width.
            if (table.getAlignment() == HorizontalAlignmentType.CENTER) {
                tableLeft = pageLayout.leftMargin + (availableWidth - layout.tableWidth) / 2.0;
            } else if (table.getAlignment() == HorizontalAlignmentType.RIGHT) {
                tableLeft = pageLayout.pageWidth - pageLayout.rightMargin - layout.tableWidth;
            }
        }

        // Leading rows marked as header repeat at the top of each new page when
        // they take less than a third of the content height.
        int headerRowCount = 0;
        // Only the unbroken run of header rows at the start counts. A header row after a body row
        // is treated as a body row.
        for (int i = 0; i < layout.rows.size(); i++) {
            if (layout.rows.get(i).isHeader) {
                headerRowCount++;
            } else {
                break;
            }
        }
        double headerHeight = 0;
        for (int i = 0; i < headerRowCount; i++) {
            headerHeight += layout.rows.get(i).height;
        }

        // A 4-point gap above the table; line 337 leaves the same gap below it.
        pageLayout.cursorY -= 4;

        for (int rowIndex = 0; rowIndex < layout.rows.size(); rowIndex++) {
            RowLayout rowLayout = layout.rows.get(rowIndex);
            double rowHeight = rowLayout.height;

            // A break happens only once the page holds something, so a row taller than the whole
            // page is drawn on a fresh page instead of forcing new pages without end. Rows are
            // never split: a row either fits below the cursor or moves whole to the next page.
            if (pageLayout.cursorY - rowHeight < pageLayout.getTotalHeight()
                    && pageLayout.canvas.hasContent()) {
                newPage(pageLayout);
                // Reproduce the header group at the top of the new page.
                if (rowIndex >= headerRowCount && headerRowCount > 0
                        && headerHeight < (pageLayout.contentTop - pageLayout.contentHeight) / 3.0) {
                    for (int h = 0; h < headerRowCount; h++) {
                        // Header rows keep their own row indices, so the first header keeps the
                        // table's top border.
                        drawTableRow(pageLayout, layout, h, tableLeft, pageLayout.cursorY);
                        pageLayout.cursorY -= layout.rows.get(h).height;
                    }
                }
            }

            drawTableRow(pageLayout, layout, rowIndex, tableLeft, pageLayout.cursorY);
            pageLayout.cursorY -= rowHeight;
        }

        pageLayout.cursorY -= 4;
    }

    private TableLayout measureTable(PageLayout pageLayout, Table table, double availableWidth, int nestingLevel) {
        List<RowLayout> rows = new ArrayList<RowLayout>();
        int columnCount = 0;

        // Build the grid: determine the column count and per-cell layouts.
        for (IRowContent rowContent : table.getContent()) {
            if (!(rowContent instanceof Row)) {
                continue;
            }
            Row row = (Row) rowContent;
            RowLayout rowLayout = new RowLayout();
            rowLayout.row = row;
            rowLayout.isHeader = row.getHeader() == ExtendedBoolean.TRUE;

            // gridBefore moves the first cell to the right, and the skipped columns still count
            // toward the column count.
            int column = row.getGridColumnsBeforeFirstCell() > 0 ? row.getGridColumnsBeforeFirstCell() : 0;
            if (row.getContent() != null) {
                for (ICellContent cellContent : row.getContent()) {
                    if (!(cellContent instanceof Cell)) {
                        continue;
                    }
                    Cell cell = (Cell) cellContent;
                    CellLayout cellLayout = new CellLayout();
                    cellLayout.cell = cell;
                    cellLayout.columnIndex = column;
                    // A gridSpan of 0 or 1 means one column.
                    cellLayout.colSpan = cell.getGridSpan() > 1 ? cell.getGridSpan() : 1;
                    // A continuation cell adds one row to the span of the nearest originating cell
                    // above in the same column, and is never measured or drawn itself. Without
                    // such a cell above, the continuation stays an empty slot.
                    if (cell.getVerticallyMergedCell() != null
                            && cell.getVerticallyMergedCell().getType() != MergeCellType.RESTART) {
                        cellLayout.isMerged = true;
                        CellLayout covering = findCoveringCell(rows, column);
                        if (covering != null) {
                            covering.rowSpan++;
                        }
                    }
                    rowLayout.cells.add(cellLayout);
                    column += cellLayout.colSpan;
                }
            }
            // The column count is that of the widest row, spans included. Shorter rows leave their
            // trailing columns empty.
            if (column > columnCount) {
                columnCount = column;
            }
            rows.add(rowLayout);
        }

        // No rows, or rows without cells, give no layout, and the table draws nothing.
        if (rows.size() == 0 || columnCount == 0) {
            return null;
        }

        // Column widths come from the grid definition, as twips -> points.
        double[] columnWidths = new double[columnCount];
        double tableWidth = 0;
        if (table.getGrid() != null && table.getGrid().getColumns() != null && table.getGrid().getColumns().size() > 0) {
            for (int i = 0; i < columnCount; i++) {
                // Grid entries past the column count are ignored. Columns without a grid entry or
                // width stay 0 and are filled as auto columns below.
                if (i < table.getGrid().getColumns().size()
                        && ((TableGridColumn) table.getGrid().getColumns().get(i)).getWidth() != null) {
                    columnWidths[i] = ((TableGridColumn) table.getGrid().getColumns().get(i)).getWidth().getValue() / 20.0;
                }
            }
        }

        // Columns without a width share the remaining width equally, at least
        // 15 points each.
        int missing = 0;
        for (double w : columnWidths) {
            // Zero or negative grid widths count as missing.
            if (w > 0) {
                tableWidth += w;
            } else {
                missing++;
            }
        }
        if (missing > 0) {
            double autoRemaining = availableWidth - tableWidth;
            // Example: with 468 points available and 300 given, two missing columns get 84 each.
            // The 15-point floor can make the table wider than the available width, and the
            // scaling below then pulls it back.
            double autoWidth = autoRemaining / missing;
            if (autoWidth < 15) {
                autoWidth = 15;
            }
            for (int i = 0; i < columnCount; i++) {
                if (columnWidths[i] <= 0) {
                    columnWidths[i] = autoWidth;
                }
            }
            tableWidth = 0;
            for (double w : columnWidths) {
                tableWidth += w;
            }
        }

        // Explicit table width (tblW) takes precedence over the grid width.
        double explicitWidth = 0;
        if (table.getWidth() != null) {
            if (table.getWidth().getType() == TableWidthUnit.POINT && table.getWidth().getValue() > 0) {
                explicitWidth = table.getWidth().getValue() / 20.0;
            } else if (table.getWidth().getType() == TableWidthUnit.PERCENT && table.getWidth().getValue() > 0) {
                // The value is taken as a whole percent: 50 gives half the available width.
                explicitWidth = availableWidth * table.getWidth().getValue() / 100.0;
            }
        }
        // An explicit width never exceeds the space between the margins.
        if (explicitWidth > availableWidth) {
            explicitWidth = availableWidth;
        }
        // Without tblW, scaling only shrinks a grid wider than the available width. A narrower
        // grid keeps its own width.
        double targetWidth = explicitWidth > 0 ? explicitWidth : (tableWidth > availableWidth ? availableWidth : 0);
        if (targetWidth > 0 && tableWidth > 0 && Math.abs(tableWidth - targetWidth) > 1.0) {
            // Scale horizontally unless differences are small.
            double ratio = targetWidth / tableWidth;
            // Example: a 500-point grid in 468 points gives a ratio of 0.936, and every column
            // shrinks by that factor, auto columns included.
            for (int i = 0; i < columnCount; i++) {
                columnWidths[i] *= ratio;
            }
            tableWidth = targetWidth;
        }

        TableLayout layout = new TableLayout();
        layout.rows = rows;
        layout.columnWidths = columnWidths;
        layout.tableWidth = tableWidth;
        layout.nestingLevel = nestingLevel;
        applyTableBorders(table, layout);
        applyTableMargins(table, layout);

        // Measure cells and row heights; cells spanning several rows are settled
        // once all rows are measured.
        List<double[]> mergedHeights = new ArrayList<double[]>();
        for (int rowIndex = 0; rowIndex < rows.size(); rowIndex++) {
            RowLayout rowLayout = rows.get(rowIndex);
            // Every row is at least 12 points high, even when empty.
            double rowHeight = 12;
            double minimumHeight = 0;
            boolean exactHeight = false;
            if (rowLayout.row.getHeight() != null && rowLayout.row.getHeight().getValue() > 0) {
                minimumHeight = rowLayout.row.getHeight().getValue() / 20.0;
                // With an exact rule the row takes the given height, at least 10 points, even when
                // its content is taller. With any other rule the given height is only a minimum.
                exactHeight = rowLayout.row.getHeight().getHeightRule() == HeightRule.EXACT;
            }

            for (CellLayout cellLayout : rowLayout.cells) {
                if (cellLayout.isMerged) {
                    continue;
                }
                // This is the width of every column the cell spans. Subtracting the padding can
                // leave little or nothing, and measureCellHeight answers that with 12 points.
                double cellWidth = sumColumnWidths(columnWidths, cellLayout.columnIndex, cellLayout.colSpan);
                double contentWidth = cellWidth - layout.paddingLeft - layout.paddingRight;

                double contentHeight = measureCellHeight(pageLayout, cellLayout.cell, contentWidth, nestingLevel);
                contentHeight += layout.paddingTop + layout.paddingBottom;
                cellLayout.height = contentHeight;

                if (cellLayout.rowSpan == 1) {
                    if (contentHeight > rowHeight) {
                        rowHeight = contentHeight;
                    }
                } else {
                    // A spanning cell does not raise its first row. Its need is recorded as {start
                    // row, span, height} and settled once every row has its own height. Row
                    // indices and spans are small integers, so storing them as double is exact.
                    mergedHeights.add(new double[] { rowIndex, cellLayout.rowSpan, contentHeight });
                }
            }

            if (exactHeight) {
                rowHeight = minimumHeight > 10 ? minimumHeight : 10;
            } else if (minimumHeight > rowHeight) {
                // Auto/at-least: measured content keeps the automatic growth.
                rowHeight = minimumHeight;
            }
            rowLayout.height = rowHeight;
        }

        // Extend the last spanned row when the spanning cell needs more room.
        for (double[] mergeInfo : mergedHeights) {
            int startRow = (int) mergeInfo[0];
            int spanRows = (int) mergeInfo[1];
            double neededHeight = mergeInfo[2];
            // The span is clipped to the last row of the table. All extra height goes to the last
            // spanned row: a cell needing 60 over rows of 20 and 20 adds 20 to the second.
            int endRow = startRow + spanRows - 1;
            if (endRow >= rows.size()) {
                endRow = rows.size() - 1;
            }
            double existingHeight = 0;
            for (int i = startRow; i <= endRow; i++) {
                existingHeight += rows.get(i).height;
            }
            if (existingHeight < neededHeight) {
                rows.get(endRow).height += neededHeight - existingHeight;
            }
        }

        return layout;
    }

    // The nearest cell above that covers the column and is not itself a merge
    // continuation.
    private static CellLayout findCoveringCell(List<RowLayout> rows, int column) {
        // The current row is not in the list yet, so the search starts at the row above. A row
        // whose cell at this column is a continuation is left for the rows above it, and a row
        // with no cell at the column is passed over.
        for (int i = rows.size() - 1; i >= 0; i--) {
            RowLayout row = rows.get(i);
            for (CellLayout cellLayout : row.cells) {
                if (column >= cellLayout.columnIndex && column < cellLayout.columnIndex + cellLayout.colSpan) {
                    if (!cellLayout.isMerged) {
                        return cellLayout;
                    }
                    break;
                }
            }
        }
        return null;
    }

    private static double sumColumnWidths(double[] columnWidths, int startColumn, int columns) {
        double width = 0;
        // Columns past the end of the grid add nothing, so a span reaching beyond the last column
        // is clipped.
        for (int i = startColumn; i < startColumn + columns && i < columnWidths.length; i++) {
            width += columnWidths[i];
        }
        return width;
    }

    private void applyTableBorders(Table table, TableLayout layout) {
        // From the style chain, then directly on the table.
        for (Style style : getStyleChain(table.getStyleName())) {
            TableProperties properties = style.getTableProperties();
            if (properties == null) {
                continue;
            }
            if (properties.getTopBorder() != null) {
                layout.topBorder = properties.getTopBorder();
            }
            if (properties.getBottomBorder() != null) {
                layout.bottomBorder = properties.getBottomBorder();
            }
            if (properties.getLeftBorder() != null) {
                layout.leftBorder = properties.getLeftBorder();
            }
            if (properties.getRightBorder() != null) {
                layout.rightBorder = properties.getRightBorder();
            }
            if (properties.getHorizontalInsideBorder() != null) {
                layout.insideHBorder = properties.getHorizontalInsideBorder();
            }
            if (properties.getVerticalInsideBorder() != null) {
                layout.insideVBorder = properties.getVerticalInsideBorder();
            }
        }
        if (table.getTopBorder() != null) {
            layout.topBorder = table.getTopBorder();
        }
        if (table.getBottomBorder() != null) {
            layout.bottomBorder = table.getBottomBorder();
        }
        if (table.getLeftBorder() != null) {
            layout.leftBorder = table.getLeftBorder();
        }
        if (table.getRightBorder() != null) {
            layout.rightBorder = table.getRightBorder();
        }
        if (table.getHorizontalInsideBorder() != null) {
            layout.insideHBorder = table.getHorizontalInsideBorder();
        }
        if (table.getVerticalInsideBorder() != null) {
            layout.insideVBorder = table.getVerticalInsideBorder();
        }
    }

    private void applyTableMargins(Table table, TableLayout layout) {
        // Default cell margins in points.
        layout.paddingLeft = 5.4;
        layout.paddingRight = 5.4;
        layout.paddingTop = 2;
        layout.paddingBottom = 2;

        for (Style style : getStyleChain(table.getStyleName())) {
            TableProperties properties = style.getTableProperties();
            if (properties == null) {
                continue;
            }
            layout.paddingLeft = resolveWidth(properties.getCellLeftMargin(), layout.paddingLeft);
            layout.paddingRight = resolveWidth(properties.getCellRightMargin(), layout.paddingRight);
            layout.paddingTop = resolveWidth(properties.getCellTopMargin(), layout.paddingTop);
            layout.paddingBottom = resolveWidth(properties.getCellBottomMargin(), layout.paddingBottom);
        }
        layout.paddingLeft = resolveWidth(table.getCellLeftMargin(), layout.paddingLeft);
        layout.paddingRight = resolveWidth(table.getCellRightMargin(), layout.paddingRight);
        layout.paddingTop = resolveWidth(table.getCellTopMargin(), layout.paddingTop);
        layout.paddingBottom = resolveWidth(table.getCellBottomMargin(), layout.paddingBottom);

        // Top and bottom padding never fall below 1.5 points, even when zero is set.
        if (layout.paddingTop < 1.5) {
            layout.paddingTop = 1.5;
        }
        if (layout.paddingBottom < 1.5) {
            layout.paddingBottom = 1.5;
        }
    }

    private static double resolveWidth(Width width, double current) {
        // Only point values count. A zero margin is accepted and overrides the current value,
        // while negative values or other units keep it.
        if (width != null && width.getType() == TableWidthUnit.POINT && width.getValue() >= 0) {
            return width.getValue() / 20.0;
        }
        return current;
    }

    private void drawTableRow(PageLayout pageLayout, TableLayout layout, int rowIndex, double tableLeft, double rowTop) {
        RowLayout rowLayout = layout.rows.get(rowIndex);

        for (CellLayout cellLayout : rowLayout.cells) {
            if (cellLayout.isMerged) {
                continue;
            }

            double cellLeft = tableLeft + sumColumnWidths(layout.columnWidths, 0, cellLayout.columnIndex);
            double cellWidth = sumColumnWidths(layout.columnWidths, cellLayout.columnIndex, cellLayout.colSpan);
            double cellHeight = rowLayout.height;
            // A spanning cell is drawn from its first row down across all the rows it spans,
            // clipped at the table's last row.
            if (cellLayout.rowSpan > 1) {
                cellHeight = 0;
                int endRow = rowIndex + cellLayout.rowSpan - 1;
                if (endRow >= layout.rows.size()) {
                    endRow = layout.rows.size() - 1;
                }
                for (int i = rowIndex; i <= endRow; i++) {
                    cellHeight += layout.rows.get(i).height;
                }
            }
            double cellBottom = rowTop - cellHeight;

            // Cell shading.
            String shadingHex = cellLayout.cell.getShading() != null ? hexColorOf(cellLayout.cell.getShading().getBackgroundColor()) : null;
            String shadingColor = shadingHex != null ? hexToRgb(shadingHex) : null;
            // Shading is filled before the borders, so the border lines paint over it.
            if (shadingColor != null) {
                pageLayout.canvas.fillRect(cellLeft, cellBottom, cellWidth, cellHeight, shadingColor);
            }

            // Cell borders: own borders win, otherwise the table default inside or
            // edge border.
            boolean isFirstCol = cellLayout.columnIndex == 0;
            boolean isLastCol = cellLayout.columnIndex + cellLayout.colSpan >= layout.columnWidths.length;
            boolean isFirstRow = rowIndex == 0;
            // A spanning cell takes the table's bottom border when its span reaches the last row.
            boolean isLastRow = rowIndex + cellLayout.rowSpan >= layout.rows.size();

            Border leftBorder = chooseBorder(cellLayout.cell.getLeftBorder(), isFirstCol ? layout.leftBorder : layout.insideVBorder);
            Border rightBorder = chooseBorder(cellLayout.cell.getRightBorder(), isLastCol ? layout.rightBorder : layout.insideVBorder);
            Border topBorder = chooseBorder(cellLayout.cell.getTopBorder(), isFirstRow ? layout.topBorder : layout.insideHBorder);
            Border bottomBorder = chooseBorder(cellLayout.cell.getBottomBorder(), isLastRow ? layout.bottomBorder : layout.insideHBorder);

            if (leftBorder != null) {
                drawBorder(pageLayout.canvas, leftBorder, cellLeft, cellBottom, cellLeft, rowTop);
            }
            if (rightBorder != null) {
                drawBorder(pageLayout.canvas, rightBorder, cellLeft + cellWidth, cellBottom, cellLeft + cellWidth, rowTop);
            }
            if (topBorder != null) {
                drawBorder(pageLayout.canvas, topBorder, cellLeft, rowTop, cellLeft + cellWidth, rowTop);
            }
            if (bottomBorder != null) {
                drawBorder(pageLayout.canvas, bottomBorder, cellLeft, cellBottom, cellLeft + cellWidth, cellBottom);
            }

            // Cell content.
            double contentLeft = cellLeft + layout.paddingLeft;
            double contentWidth = cellWidth - layout.paddingLeft - layout.paddingRight;
            // This is the same 5-point threshold as in measureCellHeight, so content skipped here
            // was not measured either.
            if (contentWidth <= 5 || cellLayout.cell.getContent() == null) {
                continue;
            }
            double contentTop = rowTop - layout.paddingTop;
            double contentBottom = cellBottom + layout.paddingBottom;

            if (cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.CENTER
                    || cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.BOTTOM) {
                // cellLayout.height includes the padding, so the padding is removed to compare
                // content with content. Example: with 40 points available and 20 used, the top
                // moves down 10 for center and 20 for bottom. Content taller than the room keeps
                // top alignment.
                double usedHeight = cellLayout.height - layout.paddingTop - layout.paddingBottom;
                double availableHeight = contentTop - contentBottom;
                if (usedHeight > 0 && usedHeight < availableHeight) {
                    if (cellLayout.cell.getVerticalAlignment() == VerticalAlignmentType.CENTER) {
                        contentTop -= (availableHeight - usedHeight) / 2.0;
                    } else {
                        contentTop -= availableHeight - usedHeight;
                    }
                }
            }

            layoutCellContent(pageLayout, cellLayout.cell, contentLeft, contentWidth, contentTop, contentBottom, layout.nestingLevel);
        }
    }

    /**
     * An invisible own border also suppresses the fallback. The table border is used only when the
     * cell sets no border at all on that side.
     */
    private Border chooseBorder(Border own, Border fallback) {
        if (own != null) {
            return isVisibleBorder(own) ? own : null;
        }
        if (fallback != null) {
            return isVisibleBorder(fallback) ? fallback : null;
        }
        return null;
    }

    private double measureCellHeight(PageLayout pageLayout, Cell cell, double contentWidth, int nestingLevel) {
        // Empty or too-narrow cells count as one 12-point line.
        if (cell.getContent() == null || contentWidth <= 5) {
            return 12;
        }
        double height = 0;
        for (IBlockElement block : cell.getContent()) {
            if (block instanceof Paragraph) {
                Paragraph paragraph = (Paragraph) block;
                ParagraphFormat paragraphFormat = resolveParagraphLayout(paragraph);
                RunFormat runFormat = resolveRunFormat(paragraph);
                List runs = collectRuns(null, paragraph, runFormat);
                double maxWidth = contentWidth - paragraphFormat.leftIndent - paragraphFormat.rightIndent;
                // Indents that would leave less than 15 points are ignored for measuring.
                if (maxWidth < 15) {
                    maxWidth = contentWidth;
                }
                List lines = splitIntoLines(runs, maxWidth, 0, paragraphFormat.tabStops, 36.0);
                if (lines.size() == 0) {
                    // An empty paragraph still takes one line.
                    height += computeEmptyLineHeight(runFormat.fontSize, paragraphFormat);
                } else {
                    for (List line : (List<List>) lines) {
                        height += computeLineHeight(line, paragraphFormat.lineSpacing,
                                paragraphFormat.lineSpacingMultiple, paragraphFormat.lineHeight);
                    }
                }
                // Each paragraph adds 2 points beyond its lines.
                height += 2;
            } else if (block instanceof Table && nestingLevel < 2) {
                // Nested tables are measured at the cell width while the nesting
                // level is below 2.
                TableLayout nestedLayout = measureTable(pageLayout, (Table) block, contentWidth, nestingLevel + 1);
                if (nestedLayout != null) {
                    for (RowLayout row : nestedLayout.rows) {
                        height += row.height;
                    }
                    height += 4;
                }
            }
        }
        // Blocks other than paragraphs and tables nested less than two levels deep add nothing.
        // The result is never below 12 points.
        return Math.max(height, 12);
    }

    // --- fonts ---

    static final class GlyphMap {
        EmbeddedFont font;
        String name;
        int ascent;
        int descent;
        int capHeight;
        int italicAngle;
        int stemV;
        // Glyph ID -> Unicode map for /ToUnicode.
        SortedMap<Integer, Integer> charMap = new TreeMap<Integer, Integer>();

        private GlyphMap() {}

        final int encode(char c) {
            // Normalize newline/tab to a space.
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            // charWidth applies the same normalization, so measured widths match the glyphs
            // written.
            int glyph = font.glyphIndex(c);
            // When several characters map to one glyph, /ToUnicode reports the last one encoded.
            charMap.put(glyph, (int) c);
            return glyph;
        }

        final double charWidth(char c) {
            if (c == '\r' || c == '\n' || c == '\t') {
                c = ' ';
            }
            return font.advanceWidth(font.glyphIndex(c));
        }
    }

    static final class TextBlock {
        List<String> lines;
        boolean bold;
        boolean hasSpacing;

        private TextBlock() {}
    }

    static final class StyledText {
        String text;
        int level;
        boolean bold;
        boolean italic;

        private StyledText() {}
    }

    // --- images ---

    // Normalized pixel data for the PDF writer.
    static final class ImageData {
        int width;
        int height;
        boolean hasAlpha;
        byte[] data;
        byte[] alpha;
        int bitsPerComponent;
        int components;
        String colorSpace = "DeviceRGB";

        private ImageData() {}
    }
}
