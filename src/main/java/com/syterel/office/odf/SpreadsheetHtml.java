/*
 * Converts a Spreadsheet into one HTML page: each table becomes a section holding an HTML table of
 * its used range, followed by any frames and groups rendered as images, chart SVG or text boxes.
 * toHtml creates a one-shot converter, and render walks the sheets in order, so the instance state
 * (the CSS-text-to-class map and the running cell count) builds up across all sheets of one
 * conversion. Cell styles are resolved through their style chain into CSS text, which is
 * deduplicated into generated classes; the style block listing those classes is written only after
 * every sheet body exists. Images are written as files when an output folder is given and the path
 * stays inside it, and are otherwise inlined as base64 data URIs.
 */
package com.syterel.office.odf;

import com.syterel.office.odf.charts.Chart;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.drawing.FrameContentElement;
import com.syterel.office.odf.drawing.Group;
import com.syterel.office.odf.drawing.Image;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.drawing.TextBox;
import com.syterel.office.odf.styles.BooleanStyle;
import com.syterel.office.odf.styles.CellStyle;
import com.syterel.office.odf.styles.ColumnStyle;
import com.syterel.office.odf.styles.CurrencyStyle;
import com.syterel.office.odf.styles.DateStyle;
import com.syterel.office.odf.styles.NumberStyle;
import com.syterel.office.odf.styles.NumberTextStyle;
import com.syterel.office.odf.styles.PercentageStyle;
import com.syterel.office.odf.styles.RowStyle;
import com.syterel.office.odf.styles.Style;
import com.syterel.office.odf.styles.TextAlignment;
import com.syterel.office.odf.styles.TimeStyle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class SpreadsheetHtml {

	/**
	 * Per-column settings expanded from the table's column definitions, one entry per rendered
	 * column; padding entries keep all fields null or false.
	 */
	private static final class HtmlColumnInfo {
		String style;
		String defaultCellStyle;
		boolean hidden;
	}

	/**
	 * Caps how far an area holding only styled or covered cells may extend the used range beyond
	 * real content, in rows and in columns.
	 */
	private static final int STYLED_MARGIN = 64;
	/**
	 * Upper bound on rows times columns rendered for a single sheet; rows beyond it are dropped.
	 */
	private static final int MAXIMUM_RENDERED_CELLS_PER_SHEET = 200000;
	/**
	 * Upper bound on cells rendered across all sheets together, enforced through documentCells.
	 */
	private static final int MAXIMUM_DOCUMENT_CELLS = 1000000;

	private final Spreadsheet spreadsheet;
	private final String imageOutputFolder;
	/**
	 * Maps a cell's CSS declaration text to its generated class name, so identical styling shares
	 * one class.
	 */
	private final Map<String, String> cssClasses = new HashMap<String, String>();
	/**
	 * Keeps CSS texts in first-seen order so the style block is written in the same order classes
	 * were created.
	 */
	private final java.util.List<String> cssClassOrder = new ArrayList<String>();
	/**
	 * Running total of cells rendered by earlier sheets, checked against MAXIMUM_DOCUMENT_CELLS
	 * before each sheet is emitted.
	 */
	private int documentCells = 0;
	/**
	 * Lets OdfNumberFormat.format look up data styles by name through this converter's
	 * findDataStyle.
	 */
	private final OdfNumberFormat.StyleResolver dataStyleResolver = new OdfNumberFormat.StyleResolver()
	{
		public Style resolve(String name) { return findDataStyle(name); }
	};

	private SpreadsheetHtml(Spreadsheet spreadsheet, String imageOutputFolder)
	{
		this.spreadsheet = spreadsheet;
		this.imageOutputFolder = imageOutputFolder;
	}

	/**
	 * Each call uses a fresh converter, so class names and the cell budget start from zero for
	 * every document.
	 */
	static String toHtml(Spreadsheet spreadsheet, String imageOutputFolder) throws IOException
	{
		SpreadsheetHtml converter = new SpreadsheetHtml(spreadsheet, imageOutputFolder);
		return converter.render();
	}

	/**
	 * The body is built first because rendering cells fills cssClasses; the head's style block can
	 * only list the classes once every sheet has been converted.
	 */
	private String render() throws IOException
	{
		StringBuilder body = new StringBuilder(8192);

		java.util.List<Table> tables = spreadsheet.getTables();

		if (tables.size() > 1)
		{
			body.append("<nav class=\"sheets\">\r\n");

			for (int i = 0; i < tables.size(); i++)
			{
				// Unnamed sheets get a one-based fallback name, e.g. index 0 becomes "Sheet1",
				// while the anchor id stays zero-based ("sheet0").
				String sheetName = tables.get(i).getName() != null ? tables.get(i).getName() : ("Sheet" + (i + 1));
				body.append("<a href=\"#sheet").append(i).append("\">").append(OdfHtmlUtil.htmlEncode(sheetName)).append("</a>\r\n");
			}

			body.append("</nav>\r\n");
		}

		// Sheets are converted in order, so earlier sheets consume the shared document cell budget
		// first.
		for (int i = 0; i < tables.size(); i++)
		{
			convertSheetToHtml(body, tables.get(i), i);
		}

		// Capacity is the body size plus room for the fixed head and generated classes, to limit
		// regrowth.
		StringBuilder html = new StringBuilder(body.length() + 2048);
		String title = spreadsheet.getTitle();

		html.append("<!DOCTYPE html>\r\n");
		html.append("<html>\r\n");
		html.append("<head>\r\n");
		html.append("<meta charset=\"UTF-8\">\r\n");
		html.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\r\n");
		html.append("<title>").append(OdfHtmlUtil.htmlEncode(title != null && title.length() != 0 ? title : "Spreadsheet")).append("</title>\r\n");
		html.append("<style>\r\n");
		html.append("body { font-family: sans-serif; margin: 16px; }\r\n");
		html.append("nav.sheets { margin-bottom: 12px; }\r\n");
		html.append("nav.sheets a { margin-right: 12px; }\r\n");
		html.append("h2.sheet-name { font-size: 1.1em; margin: 18px 0 6px 0; }\r\n");
		html.append("table.sheet { border-collapse: collapse; }\r\n");
		html.append(".sheet td, .sheet th { padding: 1px 3px; vertical-align: bottom; white-space: nowrap; overflow: hidden; font-size: 10pt; text-align: left; }\r\n");
		html.append(".sheet .num { text-align: right; }\r\n");
		html.append(".sheet .bool { text-align: center; }\r\n");
		html.append(".sheet-shapes { margin: 8px 0; }\r\n");

		// Each class rule is written as ".cN { css}", taking the declaration text verbatim from
		// the map key.
		for (String css : cssClassOrder)
		{
			html.append(".").append(cssClasses.get(css)).append(" { ").append(css).append("}\r\n");
		}

		html.append("</style>\r\n");
		html.append("</head>\r\n");
		html.append("<body>\r\n");
		html.append(body);
		html.append("</body>\r\n");
		html.append("</html>\r\n");

		return html.toString();
	}

	/**
	 * Computes the used range, clamps it to the per-sheet and document cell limits, then writes
	 * the colgroup, the visible rows and finally the sheet's shapes, all inside one section.
	 */
	private void convertSheetToHtml(StringBuilder body, Table table, int sheetIndex) throws IOException
	{
		java.util.List<Row> allRows = table.getAllRows();
		int[] usedRange = computeUsedRange(allRows);
		int usedRows = usedRange[0];
		int usedColumns = usedRange[1];
		String sheetName = table.getName() != null ? table.getName() : ("Sheet" + (sheetIndex + 1));

		body.append("<section id=\"sheet").append(sheetIndex).append("\">\r\n");
		body.append("<h2 class=\"sheet-name\">").append(OdfHtmlUtil.htmlEncode(sheetName)).append("</h2>\r\n");

		boolean truncated = false;

		// The product is computed in long so a huge used range cannot overflow. Example: 100
		// columns by 5000 rows is 500000 cells, over 200000, so rows drop to 200000 / 100 = 2000;
		// at least one row is kept.
		if (usedColumns > 0 && (long) usedRows * usedColumns > MAXIMUM_RENDERED_CELLS_PER_SHEET)
		{
			usedRows = Math.max(1, MAXIMUM_RENDERED_CELLS_PER_SHEET / usedColumns);
			truncated = true;
		}

		// Applies the budget left for the whole document. Example: 950000 cells already used, 100
		// columns and 2000 rows would reach 1150000, so rows become (1000000 - 950000) / 100 =
		// 500; a spent budget gives zero rows and no table.
		if (usedColumns > 0 && (documentCells + (usedRows * usedColumns)) > MAXIMUM_DOCUMENT_CELLS)
		{
			usedRows = Math.max(0, (MAXIMUM_DOCUMENT_CELLS - documentCells) / usedColumns);
			truncated = true;
		}

		if (usedRows > 0 && usedColumns > 0)
		{
			// The cells are charged to the document budget before rendering, using the clamped row
			// count.
			documentCells += (usedRows * usedColumns);
			java.util.List<HtmlColumnInfo> columns = expandColumns(table, usedColumns);

			body.append("<table class=\"sheet\">\r\n");
			body.append("<colgroup>\r\n");

			for (HtmlColumnInfo column : columns)
			{
				StringBuilder colCss = new StringBuilder();
				ColumnStyle columnStyle = findColumnStyle(column.style);

				if (columnStyle != null && columnStyle.getWidth() != null)
				{
					String width = OdfHtmlUtil.sizeToCssLength(columnStyle.getWidth());

					if (width != null)
					{
						colCss.append("width: ").append(width).append("; ");
					}
				}

				// A hidden column keeps its col element but with zero width; its cells also get
				// display: none in convertCellToHtml.
				if (column.hidden)
				{
					colCss.append("width: 0; ");
				}

				body.append("<col").append(OdfHtmlUtil.styleAttribute(colCss.toString())).append(">\r\n");
			}

			body.append("</colgroup>\r\n");

			int rowIndex = 0;

			// rowIndex counts emitted rows, expanding repeated rows; rows hidden by collapse or
			// filter are skipped as a whole and do not count toward usedRows.
			for (Row row : allRows)
			{
				if (rowIndex >= usedRows)
				{
					break;
				}

				if (isHidden(row.getVisibility()))
				{
					continue;
				}

				int repeat = Math.max(1, row.getNumberOfRepeatedRows());

				// remainingRows lets a cell's rowspan be clipped so it never reaches past the last
				// emitted row.
				for (int r = 0; r < repeat && rowIndex < usedRows; r++, rowIndex++)
				{
					convertRowToHtml(body, row, columns, usedRows - rowIndex);
				}
			}

			body.append("</table>\r\n");
		}

		if (truncated)
		{
			body.append("<p><em>Sheet truncated for display.</em></p>\r\n");
		}

		// The wrapper div is written only when at least one shape produced markup; shapes other
		// than frames and groups add nothing.
		if (table.getShapes() != null && !table.getShapes().isEmpty())
		{
			StringBuilder shapes = new StringBuilder();

			for (Shape shape : table.getShapes())
			{
				appendShapeHtml(shapes, shape);
			}

			if (shapes.length() > 0)
			{
				body.append("<div class=\"sheet-shapes\">\r\n");
				body.append(shapes);
				body.append("</div>\r\n");
			}
		}

		body.append("</section>\r\n");
	}

	/**
	 * Returns {rows, columns} of the area worth rendering: the extent of cells with content, plus
	 * styled-only or covered cells that may extend it by at most STYLED_MARGIN rows and columns.
	 */
	private int[] computeUsedRange(java.util.List<Row> allRows)
	{
		int contentRows = 0;
		int styledRows = 0;
		int contentColumns = 0;
		int styledColumns = 0;
		int rowPosition = 0;

		for (Row row : allRows)
		{
			int repeat = Math.max(1, row.getNumberOfRepeatedRows());
			int columnPosition = 0;
			int lastContent = 0;
			int lastStyled = 0;

			for (Cell cell : row.getCells())
			{
				// A cell can both repeat and span; for the extent check the repeat count is used
				// when it exceeds one, otherwise the span.
				int cellRepeat = Math.max(1, cell.getNumberOfRepeatedCells());
				int span = Math.max(1, cell.getSpannedColumnsCount());
				int width = cellRepeat > 1 ? cellRepeat : span;

				if (hasCellContent(cell))
				{
					lastContent = columnPosition + width;
				}
				else if (cell.getStyle() != null || cell instanceof CoveredCell)
				{
					// Styled-only runs are counted at most 64 columns wide, so a style repeated
					// across thousands of columns adds little. Example: content in column 0 and a
					// style repeated 1000 times gives lastContent 1 and lastStyled 1 + 64 = 65.
					lastStyled = columnPosition + Math.min(width, STYLED_MARGIN);
				}

				// Position advances by the repeat count only; columns covered by a span are
				// advanced by the covered-cell entries that follow in the row.
				columnPosition += cellRepeat;
			}

			if (lastContent > 0)
			{
				// Rows are visited in order, so plain assignment keeps the extent of the last row
				// with content; a single repeated row adds at most 65536 rows.
				contentRows = rowPosition + Math.min(repeat, 65536);
				contentColumns = Math.max(contentColumns, lastContent);
			}

			if (lastStyled > 0)
			{
				// A styled-only repeated row adds at most STYLED_MARGIN rows to the styled extent.
				styledRows = rowPosition + Math.min(repeat, STYLED_MARGIN);
			}

			styledColumns = Math.max(styledColumns, lastStyled);
			rowPosition += repeat;
		}

		// Styled extents count only up to 64 past the content extent. Example: contentColumns 1
		// and styledColumns 65 give max(1, min(65, 65)) = 65; with no content at all, at most 64
		// rows and columns remain.
		int usedRows = Math.max(contentRows, Math.min(styledRows, contentRows + STYLED_MARGIN));
		int usedColumns = Math.max(contentColumns, Math.min(styledColumns, contentColumns + STYLED_MARGIN));

		return new int[]{usedRows, usedColumns};
	}

	/**
	 * Only collapsed and filtered items are treated as hidden; any other visibility value is
	 * rendered.
	 */
	private static boolean isHidden(Visibility visibility)
	{
		return visibility == Visibility.COLLAPSE || visibility == Visibility.FILTER;
	}

	/**
	 * Covered cells never count as content, even if they carry data, because the covering cell
	 * renders them.
	 */
	private static boolean hasCellContent(Cell cell)
	{
		if (cell instanceof CoveredCell)
		{
			return false;
		}

		return cell.getValue() != null || cell.getFormula() != null || (cell.getContent() != null && !cell.getContent().isEmpty());
	}

	/**
	 * Header columns, then table columns, then plain columns are expanded in that order until
	 * usedColumns entries exist; any shortfall is padded with blank entries so every rendered
	 * column has one.
	 */
	private java.util.List<HtmlColumnInfo> expandColumns(Table table, int usedColumns)
	{
		java.util.List<HtmlColumnInfo> columns = new ArrayList<HtmlColumnInfo>();
		appendColumnDefinitions(columns, table.getHeaderColumns(), usedColumns);
		appendColumnDefinitions(columns, table.getTableColumns(), usedColumns);
		appendColumnDefinitions(columns, table.getColumns(), usedColumns);

		while (columns.size() < usedColumns)
		{
			columns.add(new HtmlColumnInfo());
		}

		return columns;
	}

	/**
	 * Appends one entry per repeated column without ever exceeding usedColumns; a null list adds
	 * nothing.
	 */
	private static void appendColumnDefinitions(java.util.List<HtmlColumnInfo> columns, java.util.List<Column> definitions, int usedColumns)
	{
		if (definitions == null)
		{
			return;
		}

		for (Column column : definitions)
		{
			int repeat = Math.max(1, column.getNumberOfRepeatedColumns());

			for (int i = 0; i < repeat && columns.size() < usedColumns; i++)
			{
				HtmlColumnInfo info = new HtmlColumnInfo();
				info.style = column.getStyle();
				info.defaultCellStyle = column.getDefaultCellStyle();
				info.hidden = isHidden(column.getVisibility());
				columns.add(info);
			}

			// Stops scanning further definitions once the limit is reached, since a large repeat
			// count alone can fill it.
			if (columns.size() >= usedColumns)
			{
				break;
			}
		}
	}

	/**
	 * Emits one tr; the row style supplies an inline height and background colour, and cells are
	 * placed by columnIndex, which stops at the number of expanded columns.
	 */
	private void convertRowToHtml(StringBuilder body, Row row, java.util.List<HtmlColumnInfo> columns, int remainingRows) throws IOException
	{
		StringBuilder rowCss = new StringBuilder();
		RowStyle rowStyle = findRowStyle(row.getStyle());

		if (rowStyle != null)
		{
			if (rowStyle.getHeight() != null)
			{
				String height = OdfHtmlUtil.sizeToCssLength(rowStyle.getHeight());

				if (height != null)
				{
					rowCss.append("height: ").append(height).append("; ");
				}
			}

			if (rowStyle.getBackgroundColor() != null && rowStyle.getBackgroundColor().length() > 0)
			{
				rowCss.append("background-color: ").append(rowStyle.getBackgroundColor()).append("; ");
			}
		}

		body.append("<tr").append(OdfHtmlUtil.styleAttribute(rowCss.toString())).append(">");

		int columnIndex = 0;

		for (Cell cell : row.getCells())
		{
			if (columnIndex >= columns.size())
			{
				break;
			}

			int repeat = Math.max(1, cell.getNumberOfRepeatedCells());

			// Covered cells emit no td because a spanning cell above or to the left already
			// occupies them; they only advance the column index.
			if (cell instanceof CoveredCell)
			{
				columnIndex += repeat;
				continue;
			}

			int columnSpan = Math.max(1, cell.getSpannedColumnsCount());
			int rowSpan = Math.max(1, cell.getSpannedRowsCount());

			// Example: a cell spanning 5 rows with 2 rows left to render gets rowspan 2, so the
			// table does not extend past the clipped range.
			if (rowSpan > remainingRows)
			{
				rowSpan = remainingRows;
			}

			// A spanned cell emits one td with colspan, and its span is shortened to the columns
			// that remain; it is not expanded by its repeat count.
			if (columnSpan > 1)
			{
				if (columnIndex + columnSpan > columns.size())
				{
					columnSpan = columns.size() - columnIndex;
				}

				convertCellToHtml(body, cell, row, columns, columnIndex, columnSpan, rowSpan);
				// Advances by one only; the covered-cell entries after it move the index over the
				// rest of the span.
				columnIndex++;
				continue;
			}

			// A repeated cell is emitted once per repeat, each with colspan 1, until the columns
			// run out.
			for (int r = 0; r < repeat && columnIndex < columns.size(); r++, columnIndex++)
			{
				convertCellToHtml(body, cell, row, columns, columnIndex, 1, rowSpan);
			}
		}

		body.append("</tr>\r\n");
	}

	/**
	 * Resolves the cell's style, turns its chain into CSS, renders the content and writes one td
	 * whose classes combine a default alignment class with the generated style class.
	 */
	private void convertCellToHtml(StringBuilder body, Cell cell, Row row, java.util.List<HtmlColumnInfo> columns, int columnIndex, int columnSpan, int rowSpan) throws IOException
	{
		HtmlColumnInfo column = columnIndex < columns.size() ? columns.get(columnIndex) : null;

		// Style fallback order is the cell's own style, then the row's default cell style, then
		// the column's default cell style; an empty name counts as missing.
		String styleName = cell.getStyle();

		if (styleName == null || styleName.length() == 0)
		{
			styleName = row.getDefaultCellStyle();
		}

		if ((styleName == null || styleName.length() == 0) && column != null)
		{
			styleName = column.defaultCellStyle;
		}

		StringBuilder css = new StringBuilder();
		// Each style in the chain appends its declarations in chain order, so for a repeated
		// property the later entry comes later in the CSS text.
		java.util.List<CellStyle> chain = getCellStyleChain(styleName);

		for (CellStyle cellStyle : chain)
		{
			OdfHtmlUtil.appendCellPropertiesToCss(css, cellStyle.getCellProperties());

			if (cellStyle.getCellProperties() != null && cellStyle.getCellProperties().isEnableWrap())
			{
				css.append("white-space: normal; ");
			}

			// NOT_SET and any alignment other than the four handled here add no text-align
			// declaration.
			if (cellStyle.getParagraphProperties() != null && cellStyle.getParagraphProperties().getTextAlignment() != TextAlignment.NOT_SET)
			{
				TextAlignment alignment = cellStyle.getParagraphProperties().getTextAlignment();

				if (alignment == TextAlignment.LEFT) css.append("text-align: left; ");
				else if (alignment == TextAlignment.RIGHT) css.append("text-align: right; ");
				else if (alignment == TextAlignment.CENTER) css.append("text-align: center; ");
				else if (alignment == TextAlignment.JUSTIFY) css.append("text-align: justify; ");
			}

			OdfHtmlUtil.appendTextPropertiesToCss(css, cellStyle.getTextProperties(), spreadsheet.getFonts());
		}

		// Hidden-column cells stay in the markup to keep later columns aligned, but are not
		// displayed.
		if (column != null && column.hidden)
		{
			css.append("display: none; ");
		}

		// One-element arrays act as out-parameters for the annotation text and a colour chosen by
		// the number format.
		String[] annotationTitle = new String[1];
		String[] formatColor = new String[1];
		String content = convertCellContentToHtml(cell, chain, annotationTitle, formatColor);

		if (formatColor[0] != null)
		{
			css.append("color: ").append(formatColor[0]).append("; ");
		}

		String classAttribute = "";
		String alignmentClass = null;

		// The default alignment class applies only when no style set text-align: numbers,
		// currency, percentages, dates and times align right, booleans centre, and other types
		// keep the left alignment from the base rule.
		if (css.indexOf("text-align:") < 0)
		{
			CellValueType type = cell.getType();

			if (type == CellValueType.FLOAT || type == CellValueType.CURRENCY || type == CellValueType.PERCENTAGE || type == CellValueType.DATE || type == CellValueType.TIME)
			{
				alignmentClass = "num";
			}
			else if (type == CellValueType.BOOLEAN)
			{
				alignmentClass = "bool";
			}
		}

		// Returns null for empty CSS, so unstyled cells get no generated class.
		String cssClass = getCssClass(css.toString());

		if (cssClass != null && alignmentClass != null)
		{
			classAttribute = " class=\"" + alignmentClass + " " + cssClass + "\"";
		}
		else if (cssClass != null)
		{
			classAttribute = " class=\"" + cssClass + "\"";
		}
		else if (alignmentClass != null)
		{
			classAttribute = " class=\"" + alignmentClass + "\"";
		}

		body.append("<td");
		body.append(classAttribute);

		if (columnSpan > 1)
		{
			body.append(" colspan=\"").append(columnSpan).append("\"");
		}

		if (rowSpan > 1)
		{
			body.append(" rowspan=\"").append(rowSpan).append("\"");
		}

		if (annotationTitle[0] != null && annotationTitle[0].length() > 0)
		{
			body.append(" title=\"").append(OdfHtmlUtil.htmlEncode(annotationTitle[0])).append("\"");
		}

		body.append(">");
		body.append(content);
		body.append("</td>");
	}

	/**
	 * Renders paragraphs, annotations, frames, shapes and other elements in order; the typed value
	 * is formatted only when no paragraph was present, so paragraph text is used as given and the
	 * value fills in otherwise.
	 */
	private String convertCellContentToHtml(Cell cell, java.util.List<CellStyle> chain, String[] annotationTitle, String[] formatColor)
			throws IOException
	{
		// Out-parameters are cleared first so the caller never sees a value left from another
		// cell.
		annotationTitle[0] = null;
		formatColor[0] = null;

		StringBuilder html = new StringBuilder();
		boolean hasParagraphs = false;

		if (cell.getContent() != null && !cell.getContent().isEmpty())
		{
			boolean first = true;

			for (ICellContent content : cell.getContent())
			{
				if (content instanceof Paragraph)
				{
					Paragraph paragraph = (Paragraph) content;

					if (!first)
					{
						// Paragraphs after the first are separated by a line break.
						html.append("<br>");
					}

					for (IParagraphContent paragraphContent : paragraph.getContent())
					{
						appendCellParagraphContent(html, paragraphContent);
					}

					first = false;
					hasParagraphs = true;
				}
				else if (content instanceof Annotation)
				{
					// Only the text of the last annotation is kept as the cell's title.
					annotationTitle[0] = getAnnotationText((Annotation) content);
				}
				else if (content instanceof Frame)
				{
					appendShapeHtml(html, (Frame) content);
				}
				else if (content instanceof Shape)
				{
					appendShapeHtml(html, (Shape) content);
				}
				else if (content instanceof IContentElement)
				{
					appendPlainTextContent(html, content);
				}
			}
		}

		if (!hasParagraphs && cell.getValue() != null)
		{
			Style dataStyle = findDataStyle(getDataStyleName(chain));
			String formatted = OdfNumberFormat.format(cell, dataStyle, dataStyleResolver, formatColor);
			// When the formatter returns null, the raw value is shown unformatted; either way it
			// is HTML-encoded.
			html.append(OdfHtmlUtil.htmlEncode(formatted != null ? formatted : cell.getValue()));
		}

		return html.toString();
	}

	/**
	 * Appends one paragraph item as HTML; hyperlinks and attributed text recurse into their
	 * children, so nested spans and links are rendered in document order.
	 */
	private void appendCellParagraphContent(StringBuilder html, IParagraphContent content) throws IOException
	{
		if (content instanceof Text)
		{
			html.append(OdfHtmlUtil.htmlEncode(((Text) content).getValue()));
		}
		else if (content instanceof Space)
		{
			// A space element with count zero or less still yields one non-breaking space.
			int count = Math.max(1, ((Space) content).getCount());

			for (int i = 0; i < count; i++)
			{
				html.append("&#160;");
			}
		}
		else if (content instanceof Tab)
		{
			// A tab is approximated by four non-breaking spaces.
			html.append("&#160;&#160;&#160;&#160;");
		}
		else if (content instanceof LineBreak)
		{
			html.append("<br>");
		}
		else if (content instanceof Hyperlink)
		{
			Hyperlink hyperlink = (Hyperlink) content;

			// The link target passes through getSafeLocation and is HTML-encoded before it goes in
			// the href.
			html.append("<a href=\"").append(OdfHtmlUtil.htmlEncode(getSafeLocation(hyperlink.getLocation()))).append("\">");

			for (IParagraphContent linkContent : hyperlink.getContent())
			{
				appendCellParagraphContent(html, linkContent);
			}

			html.append("</a>");
		}
		else if (content instanceof AttributedText)
		{
			AttributedText attributedText = (AttributedText) content;
			StringBuilder spanCss = new StringBuilder();

			OdfHtmlUtil.appendTextStyleToCss(spanCss, attributedText.getStyle(), spreadsheet.getAutomaticStyles(), spreadsheet.getCommonStyles(), spreadsheet.getFonts());

			html.append("<span").append(OdfHtmlUtil.styleAttribute(spanCss.toString())).append(">");

			for (IParagraphContent innerContent : attributedText.getContent())
			{
				appendCellParagraphContent(html, innerContent);
			}

			html.append("</span>");
		}
		else if (content instanceof Frame)
		{
			appendShapeHtml(html, (Frame) content);
		}
		else if (content instanceof IContentElement)
		{
			appendPlainTextContent(html, content);
		}
	}

	/**
	 * Returns the location unchanged unless its scheme is javascript:, vbscript: or data:, in
	 * which case an empty href is used; null also yields an empty string.
	 */
	private static String getSafeLocation(String location)
	{
		if (location == null)
		{
			return "";
		}

		// Characters at or below space are dropped before the scheme test, so "java script:" with
		// a space or control characters inside becomes "javascript:" and is caught.
		StringBuilder scheme = new StringBuilder();

		for (int i = 0; i < location.length(); i++)
		{
			char c = location.charAt(i);

			if (c > ' ')
			{
				scheme.append(c);
			}
		}

		// The ROOT locale keeps lowercasing independent of the default locale.
		String normalized = scheme.toString().toLowerCase(java.util.Locale.ROOT);

		if (normalized.startsWith("javascript:") || normalized.startsWith("vbscript:") || normalized.startsWith("data:"))
		{
			return "";
		}

		return location;
	}

	/**
	 * Text children are HTML-encoded and appended; null children are skipped, and any other child
	 * is descended into.
	 */
	private void appendPlainTextContent(StringBuilder html, IContentElement element)
	{
		// Collects the plain text of nested elements recursively.

		try
		{
			java.util.List<IContentElement> children = element.getContentElements();

			if (children != null)
			{
				for (IContentElement child : children)
				{
					if (child instanceof Text)
					{
						html.append(OdfHtmlUtil.htmlEncode(((Text) child).getValue()));
					}
					else if (child != null)
					{
						appendPlainTextContent(html, child);
					}
				}
			}
		}
		catch (Throwable ignored)
		{
			// Unmodeled content is dropped rather than crashing the whole export.
		}
	}

	/**
	 * Joins the Text pieces of each paragraph with a single space between paragraphs; other
	 * content is ignored, and any failure keeps whatever text was collected so far.
	 */
	private String getAnnotationText(Annotation annotation)
	{
		StringBuilder text = new StringBuilder();

		try
		{
			if (annotation.getContent() != null)
			{
				for (ITextContent content : annotation.getContent())
				{
					if (content instanceof Paragraph)
					{
						if (text.length() > 0)
						{
							text.append(" ");
						}

						for (IParagraphContent paragraphContent : ((Paragraph) content).getContent())
						{
							if (paragraphContent instanceof Text)
							{
								text.append(((Text) paragraphContent).getValue());
							}
						}
					}
				}
			}
		}
		catch (Throwable ignored)
		{
		}

		// Null rather than an empty string, so the caller writes no title attribute.
		return text.length() > 0 ? text.toString() : null;
	}

	/**
	 * Frames render each image, embedded object and text box in their content; groups recurse into
	 * their members; any other shape adds nothing.
	 */
	private void appendShapeHtml(StringBuilder html, Shape shape) throws IOException
	{
		if (shape instanceof Frame)
		{
			Frame frame = (Frame) shape;

			for (FrameContentElement frameContent : frame.getContent())
			{
				if (frameContent instanceof Image)
				{
					appendImageHtml(html, frame, (Image) frameContent);
				}
				else if (frameContent instanceof com.syterel.office.odf.drawing.Object)
				{
					appendObjectHtml(html, frame, (com.syterel.office.odf.drawing.Object) frameContent);
				}
				else if (frameContent instanceof TextBox)
				{
					TextBox textBox = (TextBox) frameContent;

					// Text boxes become an inline bordered div with one p per paragraph;
					// non-paragraph content is skipped.
					html.append("<div style=\"border: 1px solid #ccc; padding: 6px; display: inline-block;\">");

					for (ITextContent textContent : textBox.getContent())
					{
						if (textContent instanceof Paragraph)
						{
							html.append("<p style=\"margin: 2px 0;\">");

							for (IParagraphContent paragraphContent : ((Paragraph) textContent).getContent())
							{
								appendCellParagraphContent(html, paragraphContent);
							}

							html.append("</p>");
						}
					}

					html.append("</div>");
				}
			}

			return;
		}

		if (shape instanceof Group)
		{
			Group group = (Group) shape;

			if (group.getContent() != null)
			{
				for (Shape groupShape : group.getContent())
				{
					appendShapeHtml(html, groupShape);
				}
			}
		}
	}

	/**
	 * Emits an img for a non-empty, browser-supported image, either saved into the output folder
	 * or inlined as a data URI, sized from the frame.
	 */
	private void appendImageHtml(StringBuilder html, Frame frame, Image image) throws IOException
	{
		byte[] imageBuffer = image.getBuffer();

		if (imageBuffer == null || imageBuffer.length == 0 || !OdfHtmlUtil.isBrowserSupportedImage(image.getFileName(), imageBuffer))
		{
			return;
		}

		String fileName = image.getFileName();
		String mimeType = OdfHtmlUtil.getImageMimeType(fileName);
		// Files are written only when the resolved path stays inside the output folder; otherwise,
		// and when no folder is given, the image is inlined.
		File imageFile = imageOutputFolder != null ? new File(new File(imageOutputFolder), fileName) : null;

		if (imageFile != null && isInsideFolder(new File(imageOutputFolder), imageFile))
		{
			File folder = new File(imageOutputFolder);

			if (!folder.exists())
			{
				// The result of mkdirs is not checked here; a failure surfaces when image.save
				// tries to write.
				folder.mkdirs();
			}

			File imageDirectory = imageFile.getParentFile();

			if (imageDirectory != null && !imageDirectory.exists())
			{
				imageDirectory.mkdirs();
			}

			image.save(imageFile.getPath(), true);
			// The src is the folder's own name plus the file name with backslashes turned into
			// slashes, so it resolves relative to the folder's parent directory.
			String relativePath = folder.getName() + "/" + fileName.replace('\\', '/');
			html.append("<img src=\"").append(OdfHtmlUtil.htmlEncode(relativePath)).append("\"");
		}
		else
		{
			String base64 = OdfHtmlUtil.encodeBase64(imageBuffer);
			html.append("<img src=\"data:").append(mimeType).append(";base64,").append(base64).append("\"");
		}

		html.append(getFrameSizeStyleAttribute(frame));
		html.append(" alt=\"\">");
	}

	// An embedded chart is rendered as SVG sized to the frame; otherwise the object's
	// replacement image is used when available.

	private void appendObjectHtml(StringBuilder html, Frame frame, com.syterel.office.odf.drawing.Object drawObject) throws IOException
	{
		// Frame sizes are converted to pixels for the SVG, defaulting to 480 by 320 when a size is
		// missing or not positive.
		double widthPx = getFrameSizePx(frame.getWidth(), 480);
		double heightPx = getFrameSizePx(frame.getHeight(), 320);

		if (drawObject.getDocument() instanceof Chart)
		{
			Chart chart = (Chart) drawObject.getDocument();
			String svg = chart.toSvg(widthPx, heightPx);

			if (svg != null)
			{
				html.append(svg);
				return;
			}
		}

		// When the object is not a chart or its SVG is null, the object's replacement image from
		// the input file table is used; if none is found or it is not a supported image, nothing
		// is emitted.
		byte[] replacement = getObjectReplacementImage(drawObject.getHref());

		if (replacement != null && OdfHtmlUtil.isBrowserSupportedImage(null, replacement))
		{
			String sizeAttribute = getFrameSizeStyleAttribute(frame);

			if (imageOutputFolder != null)
			{
				File folder = new File(imageOutputFolder);

				if (!folder.exists())
				{
					folder.mkdirs();
				}

				// sanitizeFileName leaves only letters, digits and underscores, so the name holds
				// no separator and the file is written directly inside the folder.
				String fileName = sanitizeFileName(drawObject.getHref()) + ".png";
				File imageFile = new File(folder, fileName);
				FileOutputStream stream = new FileOutputStream(imageFile);

				try
				{
					stream.write(replacement);
				}
				finally
				{
					stream.close();
				}

				String relativePath = folder.getName() + "/" + fileName;
				html.append("<img src=\"").append(OdfHtmlUtil.htmlEncode(relativePath)).append("\"").append(sizeAttribute).append(" alt=\"\">");
			}
			else
			{
				// The data URI always declares image/png, the same type used for the written file
				// name.
				String base64 = OdfHtmlUtil.encodeBase64(replacement);
				html.append("<img src=\"data:image/png;base64,").append(base64).append("\"").append(sizeAttribute).append(" alt=\"\">");
			}
		}
	}

	/**
	 * Looks up the replacement image stored under "ObjectReplacements/" for an object href.
	 * Example: "./Object 1/" becomes "Object 1", giving the key "ObjectReplacements/Object 1".
	 */
	private byte[] getObjectReplacementImage(String href)
	{
		if (href == null || href.length() == 0 || spreadsheet.getInputFileTable() == null)
		{
			return null;
		}

		String objectName = href;

		if (objectName.startsWith("./"))
		{
			objectName = objectName.substring(2);
		}

		while (objectName.endsWith("/"))
		{
			objectName = objectName.substring(0, objectName.length() - 1);
		}

		return spreadsheet.getInputFileTable().get("ObjectReplacements/" + objectName);
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. Example:
	 * folder /out and file /out/../x.png give /x.png, which lacks the "/out/" prefix and returns
	 * false; the folder itself is rejected because the path must be longer than the prefix.
	 */
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = new File(folder, ".").getCanonicalPath();
		String path = file.getCanonicalPath();
		// The separator is added so a sibling such as /outside does not match the prefix of /out.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;

		return path.startsWith(prefix) && path.length() > prefix.length();
	}

	/**
	 * Replaces every character that is not a letter or digit with an underscore; a null or empty
	 * name becomes "object". Example: "./Object 1" gives "__Object_1".
	 */
	private static String sanitizeFileName(String name)
	{
		if (name == null || name.length() == 0)
		{
			return "object";
		}

		StringBuilder sanitized = new StringBuilder();

		for (int i = 0; i < name.length(); i++)
		{
			char c = name.charAt(i);
			sanitized.append(Character.isLetterOrDigit(c) ? c : '_');
		}

		return sanitized.toString();
	}

	/**
	 * Builds a style attribute with the frame's width and height as CSS lengths, leaving out
	 * either one that cannot be converted.
	 */
	private String getFrameSizeStyleAttribute(Frame frame)
	{
		String widthCss = OdfHtmlUtil.sizeToCssLength(frame.getWidth());
		String heightCss = OdfHtmlUtil.sizeToCssLength(frame.getHeight());

		StringBuilder sizeCss = new StringBuilder();

		if (widthCss != null)
		{
			sizeCss.append("width: ").append(widthCss).append("; ");
		}

		if (heightCss != null)
		{
			sizeCss.append("height: ").append(heightCss).append("; ");
		}

		return OdfHtmlUtil.styleAttribute(sizeCss.toString());
	}

	private static double getFrameSizePx(Size size, double defaultPx)
	{
		double points = OdfHtmlUtil.sizeToPoints(size);

		if (points <= 0)
		{
			return defaultPx;
		}

		// Points to CSS pixels at 96 pixels per inch and 72 points per inch; for example 72pt
		// gives 96px.
		return points * 96 / 72;
	}

	/**
	 * Returns the class for a CSS text, creating "c" plus the current map size on first use, so
	 * classes are numbered c0, c1 and so on in first-seen order; empty or null CSS gets no class.
	 */
	private String getCssClass(String css)
	{
		if (css == null || css.length() == 0)
		{
			return null;
		}

		String className = cssClasses.get(css);

		if (className == null)
		{
			className = "c" + cssClasses.size();
			cssClasses.put(css, className);
			cssClassOrder.add(css);
		}

		return className;
	}

	/**
	 * Scans the chain from its end, so the last entry that names a data style decides; null when
	 * none does.
	 */
	private static String getDataStyleName(java.util.List<CellStyle> chain)
	{
		for (int i = chain.size() - 1; i >= 0; i--)
		{
			String dataStyle = chain.get(i).getDataStyle();

			if (dataStyle != null && dataStyle.length() > 0)
			{
				return dataStyle;
			}
		}

		return null;
	}

	private java.util.List<CellStyle> getCellStyleChain(String styleName)
	{
		return OdfHtmlUtil.getStyleChain(styleName, CellStyle.class, spreadsheet.getAutomaticStyles(), spreadsheet.getCommonStyles());
	}

	private ColumnStyle findColumnStyle(String name)
	{
		Style style = findStyle(name);
		return style instanceof ColumnStyle ? (ColumnStyle) style : null;
	}

	private RowStyle findRowStyle(String name)
	{
		Style style = findStyle(name);
		return style instanceof RowStyle ? (RowStyle) style : null;
	}

	/**
	 * Only the seven number-format style types are accepted; any other style found under the name
	 * yields null, so the value is formatted without a data style.
	 */
	private Style findDataStyle(String name)
	{
		Style style = findStyle(name);

		if (style instanceof NumberStyle || style instanceof CurrencyStyle || style instanceof PercentageStyle || style instanceof DateStyle
				|| style instanceof TimeStyle || style instanceof BooleanStyle || style instanceof NumberTextStyle)
		{
			return style;
		}

		return null;
	}

	/**
	 * Searches the spreadsheet's automatic and common styles for a style of any type with this
	 * name.
	 */
	private Style findStyle(String name)
	{
		return OdfHtmlUtil.findStyle(name, Style.class, spreadsheet.getAutomaticStyles(), spreadsheet.getCommonStyles());
	}
}
