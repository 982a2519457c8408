package com.syterel.office.spreadsheet.xls;

import com.syterel.io.structuredstorage.CompoundFile;
import com.syterel.io.structuredstorage.DirectoryEntry;
import com.syterel.io.structuredstorage.Stream;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.Offset;
import com.syterel.office.spreadsheet.AutoFilter;
import com.syterel.office.spreadsheet.Break;
import com.syterel.office.spreadsheet.Cell;
import com.syterel.office.spreadsheet.CellType;
import com.syterel.office.spreadsheet.ChartSheet;
import com.syterel.office.spreadsheet.ChartSheetView;
import com.syterel.office.spreadsheet.ColorScale;
import com.syterel.office.spreadsheet.Column;
import com.syterel.office.spreadsheet.ConditionalFormatOperator;
import com.syterel.office.spreadsheet.ConditionalFormatType;
import com.syterel.office.spreadsheet.ConditionalFormatValueObject;
import com.syterel.office.spreadsheet.ConditionalFormatValueObjectType;
import com.syterel.office.spreadsheet.ConditionalFormatting;
import com.syterel.office.spreadsheet.ConditionalFormattingRule;
import com.syterel.office.spreadsheet.DataBar;
import com.syterel.office.spreadsheet.DataBarColor;
import com.syterel.office.spreadsheet.DataValidation;
import com.syterel.office.spreadsheet.DataValidationErrorStyle;
import com.syterel.office.spreadsheet.DataValidationOperator;
import com.syterel.office.spreadsheet.DataValidationType;
import com.syterel.office.spreadsheet.DataValidations;
import com.syterel.office.spreadsheet.DefinedName;
import com.syterel.office.spreadsheet.Font;
import com.syterel.office.spreadsheet.Formula;
import com.syterel.office.spreadsheet.FormulaType;
import com.syterel.office.spreadsheet.Hyperlink;
import com.syterel.office.spreadsheet.IconSet;
import com.syterel.office.spreadsheet.IconSetType;
import com.syterel.office.spreadsheet.MergedCell;
import com.syterel.office.spreadsheet.Orientation;
import com.syterel.office.spreadsheet.PageMargins;
import com.syterel.office.spreadsheet.PageOrder;
import com.syterel.office.spreadsheet.PageSetupSettings;
import com.syterel.office.spreadsheet.PaneState;
import com.syterel.office.spreadsheet.PaneType;
import com.syterel.office.spreadsheet.PrintOptions;
import com.syterel.office.spreadsheet.RichTextInline;
import com.syterel.office.spreadsheet.Row;
import com.syterel.office.spreadsheet.Run;
import com.syterel.office.spreadsheet.Sheet;
import com.syterel.office.spreadsheet.SheetProtection;
import com.syterel.office.spreadsheet.SheetView;
import com.syterel.office.spreadsheet.SheetViewPane;
import com.syterel.office.spreadsheet.SheetVisibilityType;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;
import com.syterel.office.spreadsheet.Text;
import com.syterel.office.spreadsheet.TimePeriod;
import com.syterel.office.spreadsheet.Underline;
import com.syterel.office.spreadsheet.UnderlineType;
import com.syterel.office.spreadsheet.Workbook;
import com.syterel.office.spreadsheet.Worksheet;
import com.syterel.office.spreadsheet.comments.Author;
import com.syterel.office.spreadsheet.comments.Comment;
import com.syterel.office.spreadsheet.comments.CommentSet;
import com.syterel.office.spreadsheet.drawing.AbsoluteAnchor;
import com.syterel.office.spreadsheet.drawing.ClientData;
import com.syterel.office.spreadsheet.drawing.DrawingObjects;
import com.syterel.office.spreadsheet.drawing.EndAnchorPoint;
import com.syterel.office.spreadsheet.drawing.GraphicFrame;
import com.syterel.office.spreadsheet.drawing.Position;
import com.syterel.office.spreadsheet.drawing.ShapeExtent;
import com.syterel.office.spreadsheet.drawing.StartAnchorPoint;
import com.syterel.office.spreadsheet.drawing.Transform2D;
import com.syterel.office.spreadsheet.drawing.TwoCellAnchor;
import com.syterel.office.spreadsheet.styles.BackgroundColor;
import com.syterel.office.spreadsheet.styles.Border;
import com.syterel.office.spreadsheet.styles.BorderColor;
import com.syterel.office.spreadsheet.styles.BorderStyle;
import com.syterel.office.spreadsheet.styles.CellAlignment;
import com.syterel.office.spreadsheet.styles.CellBorder;
import com.syterel.office.spreadsheet.styles.CellFormat;
import com.syterel.office.spreadsheet.styles.Fill;
import com.syterel.office.spreadsheet.styles.ForegroundColor;
import com.syterel.office.spreadsheet.styles.Format;
import com.syterel.office.spreadsheet.styles.HorizontalAlignment;
import com.syterel.office.spreadsheet.styles.NumberFormat;
import com.syterel.office.spreadsheet.styles.PatternFill;
import com.syterel.office.spreadsheet.styles.PatternType;
import com.syterel.office.spreadsheet.styles.Protection;
import com.syterel.office.spreadsheet.styles.VerticalAlignment;
import com.syterel.office.vml.Anchor;
import com.syterel.office.vml.ObjectType;
import com.syterel.office.vml.Shape;
import com.syterel.office.vml.ShapeStyle;
import com.syterel.office.vml.ShapeTemplate;
import com.syterel.office.vml.TextBox;
import com.syterel.office.vml.Visibility;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Reads the legacy binary BIFF8 workbook (.xls) into the same {@link Workbook}
 * object model used for .xlsx. The compound file is opened with structured
 * storage and the "Workbook" stream is walked record by record: global data
 * (sheet list, date system, number formats, fonts, cell formats, palette,
 * shared strings, extern sheets and defined names) followed by each sheet
 * substream (columns, rows, cells with their formulas, merged cells,
 * comments, data validations, hyperlinks, conditional formatting,
 * auto-filter, sheet view, protection and print setup). Embedded charts and
 * chart sheets are converted into drawing objects.
 */
public final class XlsReader {

	/**
	 * Raw bytes of the compound file as given to the constructor; the array is kept as is and only
	 * read by parse.
	 */
	private final byte[] data;
	/**
	 * Target model: parse appends sheets, defined names and style pool entries to it instead of
	 * building a new workbook.
	 */
	private final Workbook workbook;

	/**
	 * Every record of the workbook stream in stream order, globals and all sheet and chart
	 * substreams together; sheets, chart substreams, CONTINUE runs and TXO text are all addressed
	 * by index into this list.
	 */
	private final List<BiffRecord> records = new ArrayList<BiffRecord>();
	/**
	 * Maps the byte offset where each record starts to its index in records. BOUNDSHEET stores the
	 * stream offset of a sheet's BOF, so this map is how a sheet finds its first record; an offset
	 * that matches no record start makes the sheet be skipped.
	 */
	private final Map<Integer, Integer> offsetToIndex = new LinkedHashMap<Integer, Integer>();

	/**
	 * Sheets in BOUNDSHEET order; position plus one is the itab that defined names and
	 * _FilterDatabase ranges use to refer to a sheet.
	 */
	private final List<BoundSheet> boundSheets = new ArrayList<BoundSheet>();
	/**
	 * Sanitized plain texts of the shared string table in SST index order, rebuilt each time an
	 * SST record is read.
	 */
	private List<String> sharedStrings = new ArrayList<String>();
	/**
	 * Full SST entries including rich-text runs; LABELSST cells index into this list, and it stays
	 * empty until an SST is read, so lookups before that fall back to an empty string.
	 */
	private List<SstEntry> sharedStringEntries = new ArrayList<SstEntry>();
	/**
	 * Set by a DATE1904 record with a non-zero flag and copied to the workbook right after the
	 * globals are parsed.
	 */
	private boolean date1904;
	/**
	 * True when the stream was replaced by its decrypted form; parseGlobals uses it to decide
	 * whether a FILEPASS record aborts the import.
	 */
	private boolean decrypted;

	/**
	 * FORMAT record codes keyed by format id; an entry reaches the workbook's number formats only
	 * when formatFor meets an XF that uses that id and the id is 164 or higher.
	 */
	private final Map<Integer, String> customFormats = new LinkedHashMap<Integer, String>();
	/**
	 * Number format id of each XF in XF order, 0 when the XF record is shorter than 4 bytes.
	 */
	private final List<Integer> xfNumberFormats = new ArrayList<Integer>();
	/**
	 * CellFormat for each decoded XF index; null values are cached too, so an XF that expresses
	 * nothing is still decoded only once.
	 */
	private final Map<Integer, CellFormat> formatCache = new LinkedHashMap<Integer, CellFormat>();

	/**
	 * Raw XF payloads; the XF index (ixfe) carried by cell, column and row records is a position
	 * in this list.
	 */
	private final List<byte[]> xfRecords = new ArrayList<byte[]>();

	/**
	 * Raw FONT payloads in record order; fontFor maps a font index onto this list.
	 */
	private final List<byte[]> fontRecords = new ArrayList<byte[]>();
	/**
	 * Decoded fonts keyed by the font index used in XF records and rich-text runs, including null
	 * for indexes that have no readable record.
	 */
	private final Map<Integer, Font> fontCache = new LinkedHashMap<Integer, Font>();

	/**
	 * Colors from a PALETTE record keyed by color index starting at 8; icvToRgb prefers these over
	 * the default palette.
	 */
	private final Map<Integer, String> paletteColors = new LinkedHashMap<Integer, String>();
	/**
	 * XF index to the position of its CellFormat in the workbook cell format pool; only XFs that
	 * produced a non-null format get an entry, and column and row styles are resolved through it.
	 */
	private final Map<Integer, Integer> formatIndexCache = new LinkedHashMap<Integer, Integer>();

	/**
	 * Fills keyed by "pattern|foreground|background" so XFs with the same pattern and colors share
	 * one pool entry.
	 */
	private final Map<String, Fill> fillCache = new LinkedHashMap<String, Fill>();

	/**
	 * Borders keyed by all eleven style, color and diagonal values joined with "|", one pool entry
	 * per distinct combination.
	 */
	private final Map<String, CellBorder> borderCache = new LinkedHashMap<String, CellBorder>();

	// differential formats already registered in the workbook styles, keyed
	// by their serialized signature
	private final Map<String, Integer> dxfIndexCache = new LinkedHashMap<String, Integer>();

	/**
	 * State shared with FormulaDecoder and ChartReader: sheet names, SupBook and ExternName lists,
	 * XTI entries and defined names. parseGlobals fills it completely before any formula is
	 * decoded, because formulas refer to these tables by position.
	 */
	private final DecodeContext decodeContext = new DecodeContext();
	/**
	 * Auto-filter range per 1-based itab, taken from _FilterDatabase names, e.g. 2 -> "A1:D20";
	 * parseSheet looks its own itab up here.
	 */
	private final Map<Integer, String> autoFilterRanges = new LinkedHashMap<Integer, String>();

	// Standard BIFF8 palette (indices 0-63).
	private static final String[] DEFAULT_PALETTE = { "FF000000", "FFFFFFFF", "FFFF0000", "FF00FF00", "FF0000FF",
			"FFFFFF00", "FFFF00FF", "FF00FFFF", "FF000000", "FFFFFFFF", "FFFF0000", "FF00FF00", "FF0000FF",
			"FFFFFF00", "FFFF00FF", "FF00FFFF", "FF800000", "FF008000", "FF000080", "FF808000", "FF800080",
			"FF008080", "FFC0C0C0", "FF808080", "FF9999FF", "FF993366", "FFFFFFCC", "FFCCFFFF", "FF660066",
			"FFFF8080", "FF0066CC", "FFCCCCFF", "FF000080", "FFFF00FF", "FFFFFF00", "FF00FFFF", "FF800080",
			"FF800000", "FF008080", "FF0000FF", "FF00CCFF", "FFCCFFFF", "FFCCFFCC", "FFFFFF99", "FF99CCFF",
			"FFFF99CC", "FFCC99FF", "FFFFCC99", "FF3366FF", "FF33CCCC", "FF99CC00", "FFFFCC00", "FFFF9900",
			"FFFF6600", "FF666699", "FF969696", "FF003366", "FF339966", "FF003300", "FF333300", "FF993300",
			"FF993366", "FF333399", "FF333333" };

	/**
	 * Fixed EMU size of the absolute anchor that each chart sheet's chart is placed in, at
	 * position 0,0.
	 */
	private static final long DEFAULT_CHART_SHEET_WIDTH_EMU = 8886825L;
	private static final long DEFAULT_CHART_SHEET_HEIGHT_EMU = 5934075L;
	/**
	 * Counter shared by all charts of the whole workbook and incremented before use, so the first
	 * frame gets id "2" and name "Chart 1", and numbering continues across sheets and chart
	 * sheets.
	 */
	private int graphicFrameId = 1;
	/**
	 * EMU width of one column used to scale anchor offsets; offsetToEmu treats 1024 as a whole
	 * cell, so an offset of 512 becomes round(0.5 * 609600) = 304800 EMU.
	 */
	private static final long DEFAULT_COLUMN_EMU = 609600L;
	/**
	 * EMU height of one row for the same scaling, e.g. an offset of 256 gives round(0.25 * 190500)
	 * = 47625 EMU.
	 */
	private static final long DEFAULT_ROW_EMU = 190500L;

	/**
	 * Only stores the input; nothing is read until parse is called.
	 */
	public XlsReader(final byte[] data, final Workbook workbook) {
		this.data = data;
		this.workbook = workbook;
	}

	/**
	 * Runs the whole import in an order each step depends on: records before globals, globals
	 * (formats, fonts, strings, names) before any sheet, and sheets in BOUNDSHEET order so the
	 * workbook's sheet list matches the file. Failures to open the stream or to decrypt end the
	 * import; most per-feature failures inside sheets are swallowed further down.
	 */
	public void parse() throws IOException {
		CompoundFile compoundFile = new CompoundFile(new ByteArrayInputStream(data));

		// The usual stream name is tried first; a stream named Book is the fallback, and anything
		// that is not a stream counts as missing.
		byte[] workbookStream = getStream(compoundFile, "Workbook");

		if (workbookStream == null) {
			workbookStream = getStream(compoundFile, "Book");
		}

		if (workbookStream == null) {
			throw new IllegalStateException("Not a valid Excel binary workbook (missing Workbook stream).");
		}

		// decrypt the stream when the decryptor supports its encryption
		byte[] decrypted = XlsDecryptor.tryDecrypt(workbookStream);

		// A non-null result replaces the stream and sets the flag, which is what later lets a
		// FILEPASS record pass without an exception.
		if (decrypted != null) {
			workbookStream = decrypted;
			this.decrypted = true;
		}

		// Splitting into records must come first: every later step works on record indexes and the
		// offset map built here.
		readRecords(workbookStream);

		// Globals fill the style, string and name tables and the DecodeContext that every sheet
		// parse relies on.
		parseGlobals();

		this.workbook.setDate1904(date1904);

		// Called after the globals, when the FONT records are available; it only replaces existing
		// pool slots.
		applyDefaultFont();

		// si + 1 is the 1-based itab the sheet is known by in defined names and auto-filter
		// ranges.
		for (int si = 0; si < boundSheets.size(); si++) {

			// Type 0 is parsed as a worksheet and type 2 as a chart sheet; any other sheet type is
			// not imported and adds no sheet.
			if (boundSheets.get(si).sheetType == 0) {
				parseSheet(boundSheets.get(si), si + 1);
			} else if (boundSheets.get(si).sheetType == 2) {
				parseChartSheet(boundSheets.get(si));
			}
		}

		// a workbook must keep at least one visible sheet
		boolean anyVisible = false;

		// A sheet counts as visible unless it is HIDDEN or VERY_HIDDEN.
		for (Sheet sheet : workbook.getSheets()) {
			if (sheet.getVisibilityState() != SheetVisibilityType.HIDDEN && sheet.getVisibilityState() != SheetVisibilityType.VERY_HIDDEN) {
				anyVisible = true;
				break;
			}
		}

		// When every imported sheet is hidden, the first one in the list is forced visible; with
		// no sheets at all nothing changes.
		if (!anyVisible && workbook.getSheets().size() > 0) {
			workbook.getSheets().get(0).setVisibilityState(SheetVisibilityType.VISIBLE);
		}
	}

	/**
	 * Makes font record 0 the workbook default by overwriting slot 0 of the font pool and the font
	 * of the first master and first cell format. The same cached instance is used that fontFor
	 * returns later, so the identity check in containsSame never adds font 0 to the pool a second
	 * time.
	 */
	private void applyDefaultFont() {
		// Index 0 passes through fontFor unchanged; a missing or short first FONT record leaves
		// the model's defaults untouched.
		Font font = fontFor(0);

		if (font == null) {
			return;
		}

		if (workbook.getStyles().getFonts().size() > 0) {
			workbook.getStyles().getFonts().set(0, font);
		}

		if (workbook.getStyles().getMasterCellFormats().size() > 0) {
			workbook.getStyles().getMasterCellFormats().get(0).setFont(font);
		}

		if (workbook.getStyles().getCellFormats().size() > 0) {
			workbook.getStyles().getCellFormats().get(0).setFont(font);
		}
	}

	/**
	 * Looks only at direct children of the root storage; a missing name or an entry that is not a
	 * stream both give null.
	 */
	private static byte[] getStream(final CompoundFile compoundFile, final String streamName) {
		DirectoryEntry entry = compoundFile.getRoot().getDirectoryEntries().get(streamName);

		if (entry instanceof Stream) {
			return ((Stream) entry).getBuffer();
		}

		return null;
	}

	/**
	 * Reads records until BiffReader.read returns null; the one-element array lets the reader
	 * carry its position from call to call.
	 */
	private void readRecords(final byte[] workbookStream) {
		int[] pos = new int[] { 0 };

		while (true) {
			BiffRecord record = BiffReader.read(workbookStream, pos);

			if (record == null) {
				break;
			}

			// The index is taken before the add, so the map value equals the record's position in
			// records.
			offsetToIndex.put(record.offset, records.size());
			records.add(record);
		}
	}

	/**
	 * Scans the globals substream, which ends at the first EOF. NAME records are only collected
	 * and named here; their formulas are decoded after the loop, once all sheet names and extern
	 * tables are known, since a name may refer to a sheet listed later.
	 */
	private void parseGlobals() {
		List<BiffRecord> nameRecords = new ArrayList<BiffRecord>();

		for (int i = 0; i < records.size(); i++) {
			BiffRecord record = records.get(i);

			if (record.sid == BiffSid.EOF) {
				break;
			} else if (record.sid == BiffSid.FILE_PASS) {

				// An encrypted stream that could not be decrypted stops the import here, before
				// any garbled record is interpreted.
				if (!decrypted) {
					throw new UnsupportedOperationException("This Excel workbook is encrypted and requires a password.");
				}
			} else if (record.sid == BiffSid.BOUND_SHEET) {
				// Sheet entries are recorded in order; their substreams are parsed later by parse.
				parseBoundSheet(record);
			} else if (record.sid == BiffSid.SUP_BOOK) {
				// SUPBOOK, EXTERNNAME and EXTERNSHEET build the tables formulas use to resolve 3-D
				// and external references.
				parseSupBook(record.data);
			} else if (record.sid == BiffSid.EXTERN_NAME) {
				parseExternName(record.data);
			} else if (record.sid == BiffSid.EXTERN_SHEET) {
				parseExternSheet(record.data);
			} else if (record.sid == BiffSid.LBL) { // NAME
				// The record is kept and its name decoded at the same time, so position i in
				// nameRecords and in decodeContext.definedNames refers to the same name;
				// parseLblName adds null for an unreadable name to keep that alignment.
				nameRecords.add(record);
				parseLblName(record.data);
			} else if (record.sid == BiffSid.DATE1904) {

				// Any non-zero first word switches to the 1904 date system; a short record leaves
				// the 1900 system.
				if (record.data.length >= 2 && BiffReader.getUInt16(record.data, 0) != 0) {
					date1904 = true;
				}
			} else if (record.sid == BiffSid.FORMAT) {

				// Five bytes is the least a FORMAT record can hold: a 2-byte id plus the 3-byte
				// string header.
				if (record.data.length >= 5) {
					int ifmt = BiffReader.getUInt16(record.data, 0);
					// Later FORMAT records with the same id replace earlier ones.
					customFormats.put(ifmt, readXLUnicodeString(record.data, 2));
				}
			} else if (record.sid == BiffSid.XF) {
				// Both lists grow together, so XF index n is position n in each.
				xfNumberFormats.add(record.data.length >= 4 ? BiffReader.getUInt16(record.data, 2) : 0);
				xfRecords.add(record.data);
			} else if (record.sid == BiffSid.FONT) {
				fontRecords.add(record.data);
			} else if (record.sid == BiffSid.PALETTE) {
				// BIFF8 palette override: 16-bit color count, then
				// 4-byte colors (red, green, blue, unused)
				if (record.data.length >= 2) {
					// Color count from the record; a count larger than the payload is cut short by
					// the bounds test below.
					int ccv = BiffReader.getUInt16(record.data, 0);

					for (int c = 0; c < ccv; c++) {

						// Each entry needs all four bytes, including the unused fourth, or reading
						// stops.
						if (2 + c * 4 + 3 >= record.data.length) {
							break;
						}

						int red = record.data[2 + c * 4] & 0xFF;
						int green = record.data[2 + c * 4 + 1] & 0xFF;
						int blue = record.data[2 + c * 4 + 2] & 0xFF;
						// Overrides start at index 8, e.g. entry 0 with bytes 0x12 0x34 0x56
						// becomes index 8 -> "FF123456".
						paletteColors.put(8 + c, String.format(Locale.US, "FF%02X%02X%02X", red, green, blue));
					}
				}
			} else if (record.sid == BiffSid.SST) {
				// Shared strings can span many records; all parts are gathered so SstReader sees
				// one logical table.
				List<byte[]> continuation = new ArrayList<byte[]>();
				continuation.add(record.data);

				// the SST is split across the CONTINUE records that
				// immediately follow it
				while (i + 1 < records.size() && records.get(i + 1).sid == BiffSid.CONTINUE) {
					// The outer index is advanced past the consumed CONTINUE records so they are
					// not visited again by this loop.
					i++;
					continuation.add(records.get(i).data);
				}

				// A second SST record would replace the whole table.
				sharedStringEntries = new SstReader(continuation).read();
				sharedStrings = new ArrayList<String>(sharedStringEntries.size());

				for (int j = 0; j < sharedStringEntries.size(); j++) {
					// Texts are sanitized in place so LABELSST cells and rich-text runs, which
					// slice the same text, see identical characters.
					sharedStringEntries.get(j).text = sanitize(sharedStringEntries.get(j).text);
					sharedStrings.add(sharedStringEntries.get(j).text);
				}
			}
		}

		// Sheet names are added in bound-sheet order, so the sheet indexes in XTI entries resolve
		// to the right name.
		for (BoundSheet boundSheet : boundSheets) {
			decodeContext.sheetNames.add(boundSheet.name);
		}

		// Runs after the loop so every name, sheet and extern entry exists when a name's formula
		// refers to it.
		for (int i = 0; i < nameRecords.size(); i++) {
			importDefinedName(nameRecords.get(i).data, i);
		}
	}

	/**
	 * Appends one entry to both SupBook lists, keeping their positions equal to SupBook order,
	 * which XTI entries refer to. Only a 4-byte record whose second word is 0x0401 counts as the
	 * internal workbook.
	 */
	private void parseSupBook(final byte[] d) {
		// internal-workbook SupBook marker (0x0401); each SupBook opens its
		// own ExternName sequence
		boolean isInternal = d.length == 4 && BiffReader.getUInt16(d, 2) == 0x0401;
		// The ExternName list opened here is where following EXTERNNAME records land until the
		// next SUPBOOK.
		decodeContext.supBookInternal.add(isInternal);
		decodeContext.supBookNames.add(new ArrayList<String>());
	}

	/**
	 * Adds the name to the list of the most recent SupBook; an EXTERNNAME before any SUPBOOK is
	 * ignored.
	 */
	private void parseExternName(final byte[] d) {

		if (decodeContext.supBookNames.size() == 0) {
			return;
		}

		String name = null;

		try {

			// Layout used here: name length byte at 6, encoding flag at 7, characters from 8.
			if (d.length >= 8) {
				int cch = d[6] & 0xFF;
				int grbit = d[7] & 0xFF;
				name = readChars(d, 8, cch, (grbit & 0x01) != 0);
			}
		} catch (Exception e) {
			// An unreadable name still adds a null entry so later names keep their positions.
			name = null;
		}

		decodeContext.supBookNames.get(decodeContext.supBookNames.size() - 1).add(name);
	}

	/**
	 * Appends one XTI entry per 6-byte block: SupBook index, then first and last sheet index read
	 * as signed values. A count of 2 reads blocks at offsets 2 and 8 and needs 14 bytes; a shorter
	 * record stops after the last whole block.
	 */
	private void parseExternSheet(final byte[] d) {

		if (d.length < 2) {
			return;
		}

		int count = BiffReader.getUInt16(d, 0);

		for (int i = 0; i < count; i++) {
			int p = 2 + i * 6;

			if (p + 6 > d.length) {
				break;
			}

			decodeContext.xtiSupBook.add(BiffReader.getUInt16(d, p));
			decodeContext.xtiFirst.add((int) BiffReader.getInt16(d, p + 2));
			decodeContext.xtiLast.add((int) BiffReader.getInt16(d, p + 4));
		}
	}

	/**
	 * Always adds exactly one entry, null when decoding fails, so definedNames stays aligned with
	 * the NAME record order.
	 */
	private void parseLblName(final byte[] d) {
		String name = null;

		try {
			name = readLblName(d);
		} catch (Exception e) {
			name = null;
		}

		decodeContext.definedNames.add(name);
	}

	/**
	 * NAME layout read here: option word at 0, name length at 3, encoding flag at 14, name
	 * characters from 15. Records shorter than 15 bytes give null.
	 */
	private static String readLblName(final byte[] d) {

		if (d.length < 15) {
			return null;
		}

		int grbit = BiffReader.getUInt16(d, 0);
		int cch = d[3] & 0xFF;
		boolean builtin = (grbit & 0x20) != 0;
		int optionFlags = d[14] & 0xFF;
		boolean highByte = (optionFlags & 0x01) != 0;

		// a built-in name with a 1-char name stores the built-in id in that
		// char instead of literal text
		if (builtin && cch == 1) {
			// The built-in code is read as one or two bytes according to the encoding flag; codes
			// above 13 give null.
			int code = highByte ? BiffReader.getUInt16(d, 15) : d[15] & 0xFF;

			switch (code) {
				case 0:
					return "Consolidate_Area";
				case 1:
					return "Auto_Open";
				case 2:
					return "Auto_Close";
				case 3:
					return "Extract";
				case 4:
					return "Database";
				case 5:
					return "Criteria";
				case 6:
					return "Print_Area";
				case 7:
					return "Print_Titles";
				case 8:
					return "Recorder";
				case 9:
					return "Data_Form";
				case 10:
					return "Auto_Activate";
				case 11:
					return "Auto_Deactivate";
				case 12:
					return "Sheet_Title";
				case 13:
					return "_FilterDatabase";
				default:
					return null;
			}
		}

		// Non-built-in names, and built-in names longer than one character, are read as literal
		// text.
		return readChars(d, 15, cch, highByte);
	}

	/**
	 * Turns a NAME record into a workbook defined name; nameIndex is its position among the NAME
	 * records and selects the name decoded earlier. Any exception drops just this name.
	 */
	private void importDefinedName(final byte[] d, final int nameIndex) {

		try {
			String name = decodeContext.definedNames.get(nameIndex);

			// _FilterDatabase records the sheet's auto-filter range
			if ("_FilterDatabase".equals(name)) {
				// Checked first because _FilterDatabase is built-in and would otherwise be dropped
				// by the built-in test below.
				captureAutoFilterRange(d);
				return;
			}

			if (name == null || name.length() == 0) {
				return;
			}

			// names with the _xlfn. prefix are skipped
			if ((name.charAt(0) == '_' && name.length() >= 6 && name.substring(0, 6).equalsIgnoreCase("_xlfn."))) {
				// The prefix test ignores case, so "_XLFN.ABC" is skipped as well.
				return;
			}

			int grbit = BiffReader.getUInt16(d, 0);

			// skip built-in, function and macro names
			if ((grbit & 0x20) != 0 || (grbit & 0x0E) != 0) {
				// Bit 0x20 marks a built-in name and bits 0x0E the function and macro kinds; none
				// of these become defined names.
				return;
			}

			int cch = d[3] & 0xFF;
			int cce = BiffReader.getUInt16(d, 4);

			// A name without formula tokens has no body to store.
			if (cce == 0) {
				return;
			}

			// Sheet scope word at offset 8; 0 means the name is workbook-wide.
			int itab = BiffReader.getUInt16(d, 8);

			int optionFlags = d[14] & 0xFF;
			boolean highByte = (optionFlags & 0x01) != 0;
			// Formula tokens start after the name characters, e.g. a 5-character name begins them
			// at 20 in single-byte form or at 25 in two-byte form.
			int rgceOffset = 15 + (highByte ? cch * 2 : cch);

			// Host cell 0,0 because a name has no cell of its own.
			String body = FormulaDecoder.decode(d, rgceOffset, cce, decodeContext, 0, 0);

			if (body == null || body.length() == 0) {
				return;
			}

			DefinedName definedName = new DefinedName(name);
			definedName.setBody(body);

			// itab is the 1-based local sheet the name is confined to
			if (itab > 0) {
				// The model's local sheet id is 0-based, e.g. itab 3 becomes 2.
				definedName.setLocalSheetID(itab - 1);
			}

			workbook.getDefinedNames().add(definedName);
		} catch (Exception e) {
			// defined names are non-essential; a failure must not abort the import
		}
	}

	/**
	 * Stores a sheet's auto-filter range from its _FilterDatabase name, keyed by the name's itab.
	 * A workbook-wide name (itab 0) has no sheet to attach to and is ignored.
	 */
	private void captureAutoFilterRange(final byte[] d) {

		try {
			int cch = d[3] & 0xFF;
			int cce = BiffReader.getUInt16(d, 4);
			int itab = BiffReader.getUInt16(d, 8);

			if (itab == 0 || cce == 0) {
				return;
			}

			int optionFlags = d[14] & 0xFF;
			boolean highByte = (optionFlags & 0x01) != 0;
			int rgceOffset = 15 + (highByte ? cch * 2 : cch);
			String body = FormulaDecoder.decode(d, rgceOffset, cce, decodeContext, 0, 0);

			if (body == null) {
				return;
			}

			// strip a leading sheet prefix: "Sheet!A1:B2" -> "A1:B2"
			int bang = body.lastIndexOf('!');

			// lastIndexOf is used so a quoted sheet name containing '!' is still removed whole.
			if (bang >= 0) {
				body = body.substring(bang + 1);
			}

			// Absolute markers are dropped, e.g. "$B$3:$F$40" becomes "B3:F40".
			body = body.replace("$", "");

			// Only a real range is kept: a colon after the first character and no '#', so a single
			// cell or a "#REF!" body is discarded.
			if (body.length() > 0 && body.indexOf(':') > 0 && body.indexOf('#') < 0) {
				autoFilterRanges.put(itab, body);
			}
		} catch (Exception e) {
			// the auto-filter is non-essential; a failure must not abort the import
		}
	}

	/**
	 * BOUNDSHEET layout: BOF stream offset at 0, visibility in the low two bits of byte 4, sheet
	 * type at 5, name length at 6, encoding flag at 7, name from 8. Records under 8 bytes add no
	 * sheet, which shifts the itab of every later sheet.
	 */
	private void parseBoundSheet(final BiffRecord record) {
		byte[] d = record.data;

		if (d.length < 8) {
			return;
		}

		int offset = BiffReader.getInt32(d, 0);
		int hiddenState = d[4] & 0x03;
		int sheetType = d[5] & 0xFF;
		int cch = d[6] & 0xFF;
		int grbit = d[7] & 0xFF;
		boolean highByte = (grbit & 0x01) != 0;
		String name = readChars(d, 8, cch, highByte);

		BoundSheet boundSheet = new BoundSheet();
		boundSheet.name = name;
		boundSheet.offset = offset;
		boundSheet.sheetType = sheetType;
		boundSheet.hiddenState = hiddenState;
		boundSheets.add(boundSheet);
	}

	/**
	 * Builds one worksheet from the records between its BOF and the matching EOF; itab is the
	 * 1-based position of the sheet. Cells, row flags and other parts are first gathered in local
	 * variables and only assembled into the model after the walk, because related records (FORMULA
	 * and STRING, OBJ, TXO and NOTE, drawing and chart substreams) are spread over the substream.
	 */
	private void parseSheet(final BoundSheet boundSheet, final int itab) {
		Integer indexObject = offsetToIndex.get(boundSheet.offset);

		if (indexObject == null) {
			return;
		}

		int index = indexObject.intValue();

		Worksheet worksheet = new Worksheet(boundSheet.name);

		// 1 hides the sheet and 2 makes it very hidden; 0 keeps the model's default visibility.
		if (boundSheet.hiddenState == 1) {
			worksheet.setVisibilityState(SheetVisibilityType.HIDDEN);
		} else if (boundSheet.hiddenState == 2) {
			worksheet.setVisibilityState(SheetVisibilityType.VERY_HIDDEN);
		}

		// Per-row data keyed by 0-based row; buildRows merges all these maps, so a row appears if
		// any of them mentions it.
		Map<Integer, List<Cell>> rows = new LinkedHashMap<Integer, List<Cell>>();
		Map<Integer, Double> rowHeights = new LinkedHashMap<Integer, Double>();
		Set<Integer> hiddenRows = new HashSet<Integer>();
		Map<Integer, Integer> rowOutlineLevels = new LinkedHashMap<Integer, Integer>();
		Set<Integer> collapsedRows = new HashSet<Integer>();
		Map<Integer, Integer> rowStyleIndexes = new LinkedHashMap<Integer, Integer>();

		// BOF/EOF nesting depth: the sheet's own records sit at depth 1,
		// embedded chart substreams deeper
		int depth = 0;

		// STRING formula results follow their FORMULA record
		int pendingFormulaRow = -1;

		// Column of the FORMULA that awaits its STRING result; both are -1 when nothing is
		// pending.
		int pendingFormulaColumn = -1;

		// MSODRAWING payloads and their CONTINUE parts in record order, later joined into one
		// drawing stream.
		List<byte[]> drawingBlocks = new ArrayList<byte[]>();

		// Each entry holds the record indexes of an embedded chart's BOF and its matching EOF.
		List<int[]> chartSubstreams = new ArrayList<int[]>();

		// Index of the BOF that opened the chart substream currently being skipped.
		int chartStartIndex = -1;

		boolean inChartSubstream = false;
		int chartObjectCount = 0;

		// shared formulas (SHRFMLA) keyed by their anchor cell, their ranges,
		// array formulas (ARRAY) and data table anchors (TABLE)
		Map<Integer, BiffRecord> sharedFormulas = new LinkedHashMap<Integer, BiffRecord>();

		// Every SHRFMLA in record order, used for the range search when a formula's anchor is not
		// a SHRFMLA's first cell.
		List<BiffRecord> sharedFormulaRanges = new ArrayList<BiffRecord>();
		Map<Integer, BiffRecord> arrayFormulas = new LinkedHashMap<Integer, BiffRecord>();
		Set<Integer> tableAnchors = new HashSet<Integer>();

		// NOTE payloads of cell comments; their text arrives separately through OBJ and TXO
		// records.
		List<byte[]> commentNotes = new ArrayList<byte[]>();
		Map<Integer, String> commentTextByObj = new LinkedHashMap<Integer, String>();
		// Object id of the last comment OBJ, waiting for the TXO that carries its text; -1 when
		// none is waiting.
		int pendingCommentObjId = -1;

		// First WINDOW2 and first PANE of the sheet, and the zoom from SCL, -1 until one is read.
		byte[] window2 = null;
		byte[] paneRecord = null;
		int zoomScale = -1;

		// Print setup values, each null or false until its record appears, so applyPageSetup can
		// tell which ones the file set.
		byte[] setupRecord = null;
		String headerText = null;
		String footerText = null;
		Double marginLeft = null;
		Double marginRight = null;
		Double marginTop = null;
		Double marginBottom = null;
		boolean horizontalCentered = false;
		boolean verticalCentered = false;
		boolean printGridLines = false;
		boolean printHeaders = false;

		// Page breaks as {index, start, end} triples in record order.
		List<int[]> horizontalBreaks = new ArrayList<int[]>();
		List<int[]> verticalBreaks = new ArrayList<int[]>();

		// Protection flags and the 16-bit password hash; a SheetProtection is created only when
		// one of them is set.
		boolean sheetProtected = false;
		boolean objectsLocked = false;
		boolean scenariosLocked = false;
		int sheetPassword = 0;

		// the classic CONDFMT/CF block currently open, and the CONDFMT12/CF12
		// block; a CF12 without its own block is merged into the classic one
		ConditionalFormatting currentConditionalFormatting = null;
		// Top-left cell of the open CONDFMT's bounding range, which CF formulas are decoded
		// relative to.
		int[] conditionalFormattingHost = new int[2];
		// Priority counter shared by all classic CF rules of this sheet, starting at 1.
		int[] conditionalFormattingPriority = new int[] { 1 };
		ConditionalFormatting currentConditionalFormatting12 = null;
		// Host cell of the open CONDFMT12 block.
		int[] conditionalFormatting12Host = new int[2];

		// pre-scan the sheet substream for shared, array and table formulas,
		// which may follow the FORMULA records that refer to them
		int preDepth = 0;

		// Pre-scan from the sheet's BOF that records shared, array and table formula records by
		// their anchor key, so FORMULA records met earlier in the stream can still resolve them.
		for (int i = index; i < records.size(); i++) {
			BiffRecord record = records.get(i);

			if (record.sid == BiffSid.BOF) {
				preDepth++;
			} else if (record.sid == BiffSid.EOF) {

				// Ends at the sheet's own EOF; embedded substreams raise and lower the depth in
				// between.
				if (--preDepth <= 0) {
					break;
				}
			} else if (preDepth == 1 && record.data.length >= 6) {

				if (record.sid == BiffSid.SHR_FMLA) {

					if (record.data.length >= 10) {
						int rw = BiffReader.getUInt16(record.data, 0);
						int col = record.data[4] & 0xFF;
						// Anchor key packs row and column, e.g. row 3, column 2 -> (3 << 16) | 2 =
						// 196610; FORMULA lookups build the same key.
						sharedFormulas.put((rw << 16) | col, record);
						sharedFormulaRanges.add(record);
					}
				} else if (record.sid == BiffSid.ARRAY_FORMULA) { // ARRAY

					if (record.data.length >= 14) {
						int rw = BiffReader.getUInt16(record.data, 0);
						int col = record.data[4] & 0xFF;
						arrayFormulas.put((rw << 16) | col, record);
					}
				} else if (record.sid == BiffSid.TABLE_OP) { // TABLE
					int rw = BiffReader.getUInt16(record.data, 0);
					int col = record.data[4] & 0xFF;
					// TABLE anchors use the same key form.
					tableAnchors.add((rw << 16) | col);
				}
			}
		}

		// Main pass over the same substream; only records at depth 1 are interpreted, so records
		// inside embedded chart substreams are passed over here and handed to ChartReader later by
		// index range.
		for (int i = index; i < records.size(); i++) {
			BiffRecord record = records.get(i);

			if (record.sid == BiffSid.BOF) {

				// A BOF directly inside the sheet whose type word is 0x0020 opens an embedded
				// chart substream.
				if (depth == 1 && record.data.length >= 4 && BiffReader.getUInt16(record.data, 2) == 0x0020) {
					chartStartIndex = i;
					inChartSubstream = true;
				}

				depth++;
			} else if (record.sid == BiffSid.EOF) {
				depth--;

				if (depth == 1 && inChartSubstream) {
					// The pair includes both the chart's BOF and EOF indexes.
					chartSubstreams.add(new int[] { chartStartIndex, i });
					inChartSubstream = false;
				}

				// The EOF that brings the depth back to 0 closes the sheet.
				if (depth <= 0) {
					break;
				}
			} else if (depth == 1) {
				byte[] d = record.data;

				switch (record.sid) {
					case BiffSid.FORMULA:

						// FORMULA layout used here: row 0, column 2, XF 4, cached result 6-13,
						// token length at 20, tokens from 22.
						if (d.length >= 14) {
							int row = BiffReader.getUInt16(d, 0);
							int column = BiffReader.getUInt16(d, 2);
							boolean[] expectString = new boolean[1];
							// The cell starts with the cached result; when that result is text,
							// the value arrives in a following STRING record and expectString is
							// set.
							Cell cell = formulaResultCell(d, expectString);
							applyFormat(cell, BiffReader.getUInt16(d, 4));

							if (d.length >= 22) {
								int cce = BiffReader.getUInt16(d, 20);

								// a lone PtgExp token refers to a shared or array
								// formula anchored at the given cell
								if (cce == 5 && d.length >= 27 && (d[22] & 0xFF) == 1) {
									int anchorRow = BiffReader.getUInt16(d, 23);
									int anchorColumn = BiffReader.getUInt16(d, 25);
									int key = (anchorRow << 16) | anchorColumn;
									BiffRecord definition = sharedFormulas.get(key);

									// When the anchor is not the first cell of a SHRFMLA and no
									// ARRAY is anchored there, the SHRFMLA whose range contains
									// the anchor is used and cached under this key for the next
									// cell that refers to it.
									if (definition == null && !arrayFormulas.containsKey(key)) {

										for (BiffRecord candidate : sharedFormulaRanges) {
											byte[] c = candidate.data;
											int rwFirst = BiffReader.getUInt16(c, 0);
											int rwLast = BiffReader.getUInt16(c, 2);
											int colFirst = c[4] & 0xFF;
											int colLast = c[5] & 0xFF;

											if (anchorRow >= rwFirst && anchorRow <= rwLast && anchorColumn >= colFirst && anchorColumn <= colLast) {
												definition = candidate;
												sharedFormulas.put(key, candidate);
												break;
											}
										}
									}

									if (definition != null) {
										byte[] s = definition.data;
										// SHRFMLA keeps its token length at 8 and tokens from 10;
										// decoding with this cell as host shifts the relative
										// references for each cell that shares the formula.
										int shrCce = BiffReader.getUInt16(s, 8);
										String body = FormulaDecoder.decode(s, 10, shrCce, decodeContext, row, column);

										if (body != null) {
											cell.setFormula(new Formula(body));
										}
									} else {
										definition = arrayFormulas.get(key);

										// Only the anchor cell of an array formula gets the
										// formula; the other cells of the array keep just their
										// cached values.
										if (definition != null && row == anchorRow && column == anchorColumn) {
											byte[] s = definition.data;
											// ARRAY keeps its token length at 12, tokens from 14,
											// last row at 2 and last column at 5.
											int arrCce = BiffReader.getUInt16(s, 12);
											String body = FormulaDecoder.decode(s, 14, arrCce, decodeContext, row, column);

											if (body != null) {
												Formula arrayFormula = new Formula(body);
												arrayFormula.setType(FormulaType.ARRAY);
												int rwLast = BiffReader.getUInt16(s, 2);
												int colLast = s[5] & 0xFF;
												String anchor = Util.convertColumnIndex(column + 1) + (row + 1);
												String corner = Util.convertColumnIndex(colLast + 1) + (rwLast + 1);
												// The range runs from the anchor to the array's last
												// cell, e.g. anchor B2 with last row 3 and last
												// column 2 gives "B2:C4"; a one-cell array gives
												// just "B2".
												arrayFormula.setRangeOfCells(anchor.equals(corner) ? anchor : anchor + ":" + corner);
												cell.setFormula(arrayFormula);
											}
										}
									}
								} else if (cce > 0 && (d[22] & 0xFF) != 2) {
									String formulaBody = FormulaDecoder.decode(d, 22, cce, decodeContext, row, column);

									if (formulaBody != null) {
										cell.setFormula(new Formula(formulaBody));
									}
								}
							}

							// The cell is stored before the pending marks are set, so a following
							// STRING record finds it with getCell.
							setCell(rows, row, column, cell);

							if (expectString[0]) {
								pendingFormulaRow = row;
								pendingFormulaColumn = column;
							}
						}

						break;
					case BiffSid.PROTECT:

						// Any non-zero flag locks the sheet.
						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							sheetProtected = true;
						}

						break;
					case BiffSid.PASSWORD:

						if (d.length >= 2) {
							// Stored as the raw 16-bit hash value.
							sheetPassword = BiffReader.getUInt16(d, 0);
						}

						break;
					case BiffSid.HEADER:
						// A record shorter than a string header leaves no header text.
						headerText = d.length >= 3 ? readXLUnicodeString(d, 0) : null;
						break;
					case BiffSid.FOOTER:
						footerText = d.length >= 3 ? readXLUnicodeString(d, 0) : null;
						break;
					case BiffSid.VERTICAL_PAGE_BREAKS:
						parseBreaks(d, verticalBreaks);
						break;
					case BiffSid.HORIZONTAL_PAGE_BREAKS:
						parseBreaks(d, horizontalBreaks);
						break;
					case BiffSid.NOTE:

						// Notes shorter than 10 bytes are dropped, since buildComments reads the
						// author string from offset 8.
						if (d.length >= 10) {
							commentNotes.add(d);
						}

						break;
					case BiffSid.LEFT_MARGIN:

						if (d.length >= 8) {
							// Margins are doubles read from the start of each margin record.
							marginLeft = BiffReader.getDouble(d, 0);
						}

						break;
					case BiffSid.RIGHT_MARGIN:

						if (d.length >= 8) {
							marginRight = BiffReader.getDouble(d, 0);
						}

						break;
					case BiffSid.TOP_MARGIN:

						if (d.length >= 8) {
							marginTop = BiffReader.getDouble(d, 0);
						}

						break;
					case BiffSid.BOTTOM_MARGIN:

						if (d.length >= 8) {
							marginBottom = BiffReader.getDouble(d, 0);
						}

						break;
					case BiffSid.PRINT_HEADERS:

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							printHeaders = true;
						}

						break;
					case BiffSid.PRINT_GRID_LINES:

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							printGridLines = true;
						}

						break;
					case BiffSid.PANE:

						// Only the first PANE is used, as with WINDOW2.
						if (paneRecord == null) {
							paneRecord = d;
						}

						break;
					case BiffSid.DEF_COL_WIDTH:

						// DEFCOLWIDTH gives whole characters, STANDARDWIDTH below gives 1/256
						// characters; the record met later overwrites the earlier value.
						if (d.length >= 2) {
							worksheet.setDefaultColumnWidth(BiffReader.getUInt16(d, 0));
						}

						break;
					case BiffSid.OBJ:

						// the leading ftCmo subrecord gives the object type
						// (0x19 = note of a cell comment, 0x05 = chart)
						if (d.length >= 8 && BiffReader.getUInt16(d, 0) == 0x0015 && BiffReader.getUInt16(d, 4) == 0x0019) {
							// The leading subrecord must have type 0x0015; its object type word at
							// 4 and object id at 6 are read. Comment notes remember their id for
							// the next TXO.
							pendingCommentObjId = BiffReader.getUInt16(d, 6);
						} else {
							// Any other object cancels a waiting comment, so a TXO after it is not
							// taken as comment text.
							pendingCommentObjId = -1;

							if (d.length >= 8 && BiffReader.getUInt16(d, 0) == 0x0015 && BiffReader.getUInt16(d, 4) == 0x0005) {
								// Chart objects are counted and passed to buildDrawings.
								chartObjectCount++;
							}
						}

						break;
					case BiffSid.OBJ_PROTECT:

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							objectsLocked = true;
						}

						break;
					case BiffSid.COL_INFO:
						parseColInfo(worksheet, d);
						break;
					case BiffSid.WS_BOOL:

						// Bit 0x0100 of the WSBOOL options turns on fit-to-page.
						if (d.length >= 2 && (BiffReader.getUInt16(d, 0) & 0x0100) != 0) {
							worksheet.getPageSetupProperties().setFitToPage(true);
						}

						break;
					case BiffSid.HORIZONTAL_CENTERED: // HCENTER

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							horizontalCentered = true;
						}

						break;
					case BiffSid.VERTICAL_CENTERED: // VCENTER

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							verticalCentered = true;
						}

						break;
					case BiffSid.STANDARD_WIDTH:

						if (d.length >= 2) {
							// STANDARDWIDTH is in 1/256 of a character, e.g. 2304 gives 9.0.
							worksheet.setDefaultColumnWidth(BiffReader.getUInt16(d, 0) / 256.0D);
						}

						break;
					case BiffSid.SCL:

						if (d.length >= 4) {
							int num = BiffReader.getUInt16(d, 0);
							int den = BiffReader.getUInt16(d, 2);

							if (den != 0) {
								// The zoom is a percentage from the fraction, with integer
								// division, e.g. 3/2 -> 150 and 1/3 -> 33; a zero denominator
								// leaves the zoom unset.
								zoomScale = num * 100 / den;
							}
						}

						break;
					case BiffSid.SETUP:
						// A later SETUP record replaces an earlier one.
						setupRecord = d;
						break;
					case BiffSid.MUL_RK:
						parseMulRk(rows, d);
						break;
					case BiffSid.MUL_BLANK:

						if (d.length >= 8) {
							int blankRow = BiffReader.getUInt16(d, 0);
							int blankFirstColumn = BiffReader.getUInt16(d, 2);
							// MULBLANK holds row, first column, one 2-byte XF per cell and a final
							// 2-byte last column, so (length - 6) / 2 is the cell count, e.g. 12
							// bytes -> 3 cells.
							int blankCount = (d.length - 6) / 2;

							for (int k = 0; k < blankCount; k++) {
								CellFormat blankFormat = formatFor(BiffReader.getUInt16(d, 4 + k * 2));

								// A blank cell whose XF expresses no format is not stored at all.
								if (blankFormat != null) {
									Cell blankCell = new Cell();
									blankCell.setFormat(blankFormat);
									setCell(rows, blankRow, blankFirstColumn + k, blankCell);
								}
							}
						}

						break;
					case BiffSid.RSTRING:
					case BiffSid.LABEL:

						if (d.length >= 8) {
							// The text starts at offset 6 after row, column and XF; formatting
							// runs of RSTRING are not read, so the cell gets plain text.
							String text = readXLUnicodeString(d, 6);
							setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2), applyFormat(stringCell(text), BiffReader.getUInt16(d, 4)));
						}

						break;
					case BiffSid.SCEN_PROTECT:

						if (d.length >= 2 && BiffReader.getUInt16(d, 0) != 0) {
							scenariosLocked = true;
						}

						break;
					case BiffSid.MERGED_CELLS: // MERGECELLS
						parseMergedCells(worksheet, d);
						break;
					case BiffSid.MSO_DRAWING:
						// collect the sheet's drawing data together with its
						// CONTINUE records for chart anchoring
						drawingBlocks.add(d);

						// The following CONTINUE records belong to this drawing block; the loop
						// index is moved past them.
						while (i + 1 < records.size() && records.get(i + 1).sid == BiffSid.CONTINUE) {
							i++;
							drawingBlocks.add(records.get(i).data);
						}

						break;
					case BiffSid.LABEL_SST:

						if (d.length >= 10) {
							// A negative or out-of-range string index yields an empty string cell.
							int isst = BiffReader.getInt32(d, 6);
							SstEntry entry = isst >= 0 && isst < sharedStringEntries.size() ? sharedStringEntries.get(isst) : null;
							Cell stringCellValue;

							// An entry with runs becomes an inline rich-text cell, otherwise a
							// plain string cell.
							if (entry != null && entry.runs != null && entry.runs.size() > 0) {
								stringCellValue = richTextCell(entry);
							} else {
								stringCellValue = stringCell(entry != null ? entry.text : "");
							}

							setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2), applyFormat(stringCellValue, BiffReader.getUInt16(d, 4)));
						}

						break;
					case BiffSid.COND_FMT:
						// Each CONDFMT opens a new block, replacing the previous one as the target
						// of CF records, and sets the host cell for their formulas.
						currentConditionalFormatting = parseCondFmt(worksheet, mergeContinuation(records, i), conditionalFormattingHost);
						break;
					case BiffSid.CF:

						// A CF with no open block, or after a CONDFMT that produced no block, is
						// ignored.
						if (currentConditionalFormatting != null) {
							parseCf(currentConditionalFormatting, mergeContinuation(records, i), conditionalFormattingHost[0], conditionalFormattingHost[1],
									conditionalFormattingPriority);
						}

						break;
					case BiffSid.TXO:

						// cchText sits at offset 10; the text runs through the
						// following CONTINUE records
						if (pendingCommentObjId >= 0 && d.length >= 14) {
							// The comment's text replaces any earlier text for the same object id,
							// and the waiting id is cleared.
							int cchText = BiffReader.getUInt16(d, 10);
							commentTextByObj.put(pendingCommentObjId, readTxoText(i, cchText));
							pendingCommentObjId = -1;
						}

						break;
					case BiffSid.HLINK:
						parseHyperlink(worksheet, d);
						break;
					case BiffSid.DV:
						parseDataValidation(worksheet, d);
						break;
					case BiffSid.BLANK:

						if (d.length >= 6) {
							CellFormat blankFormat = formatFor(BiffReader.getUInt16(d, 4));

							if (blankFormat != null) {
								Cell blankCell = new Cell();
								blankCell.setFormat(blankFormat);
								setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2), blankCell);
							}
						}

						break;
					case BiffSid.NUMBER:

						if (d.length >= 14) {
							double value = BiffReader.getDouble(d, 6);
							setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2), numberCell(value, BiffReader.getUInt16(d, 4)));
						}

						break;
					case BiffSid.BOOL_ERR:

						if (d.length >= 8) {
							setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2),
									applyFormat(boolErrCell(d[6] & 0xFF, d[7] != 0), BiffReader.getUInt16(d, 4)));
						}

						break;
					case BiffSid.STRING_VALUE: // STRING

						// Only the cell of the last FORMULA that expected text is filled; the
						// marks are cleared afterwards, so an unexpected STRING record changes
						// nothing.
						if (pendingFormulaRow >= 0) {
							String text = readXLUnicodeString(d, 0);
							Cell cell = getCell(rows, pendingFormulaRow, pendingFormulaColumn);

							if (cell != null) {
								cell.setValue(text);
								cell.setType(CellType.STRING);
							}

							pendingFormulaRow = -1;
							pendingFormulaColumn = -1;
						}

						break;
					case BiffSid.ROW:

						// ROW layout used here: row at 0, height at 6, option flags as a 32-bit
						// word at 12.
						if (d.length >= 16) {
							int rw = BiffReader.getUInt16(d, 0);
							long grbit = BiffReader.getUInt32(d, 12);

							// Flag 0x40 marks a custom height; the height is in twips with its top
							// bit masked, e.g. 300 -> 15.0 points.
							if ((grbit & 0x40L) != 0) {
								rowHeights.put(rw, (BiffReader.getUInt16(d, 6) & 0x7FFF) / 20.0D);
							}

							if ((grbit & 0x20L) != 0) {
								hiddenRows.add(rw);
							}

							// The low three bits hold the outline level; level 0 is not recorded.
							int outlineLevel = (int) (grbit & 0x07L);

							if (outlineLevel > 0) {
								rowOutlineLevels.put(rw, outlineLevel);
							}

							if ((grbit & 0x10L) != 0) {
								collapsedRows.add(rw);
							}

							// Flag 0x80 means the row has its own XF, stored in bits 16-27; only a
							// format at pool position above 0 is kept as the row style.
							if ((grbit & 0x80L) != 0) {
								int rowStyle = formatIndexFor((int) ((grbit >> 16) & 0xFFF));

								if (rowStyle > 0) {
									rowStyleIndexes.put(rw, rowStyle);
								}
							}
						}

						break;
					case BiffSid.DEFAULT_ROW_HEIGHT:

						if (d.length >= 4) {
							// Default height in twips at offset 2, e.g. 255 -> 12.75; bit 0 of the
							// first word marks it as custom.
							worksheet.setDefaultRowHeight(BiffReader.getUInt16(d, 2) / 20.0D);

							if ((BiffReader.getUInt16(d, 0) & 0x0001) != 0) {
								worksheet.setCustomHeight(1);
							}
						}

						break;
					case BiffSid.WINDOW2:

						if (window2 == null) {
							window2 = d;
						}

						break;
					case BiffSid.RK:

						if (d.length >= 10) {
							// An RK cell packs its number into 32 bits at offset 6; decodeRk
							// expands it.
							double value = decodeRk(BiffReader.getInt32(d, 6));
							setCell(rows, BiffReader.getUInt16(d, 0), BiffReader.getUInt16(d, 2), numberCell(value, BiffReader.getUInt16(d, 4)));
						}

						break;
					case BiffSid.COND_FMT12:
						// Opens a new CONDFMT12 block, which receives CF12 records from then on.
						currentConditionalFormatting12 = parseCondFmt12(worksheet, mergeContinuation(records, i), conditionalFormatting12Host);
						break;
					case BiffSid.CF12:
						// A CF12 record is decoded relative to its own block's host when one is
						// open, otherwise relative to the classic block's host.
						parseCf12(mergeContinuation(records, i), currentConditionalFormatting12, currentConditionalFormatting,
								currentConditionalFormatting12 != null ? conditionalFormatting12Host[0] : conditionalFormattingHost[0],
								currentConditionalFormatting12 != null ? conditionalFormatting12Host[1] : conditionalFormattingHost[1]);
						break;
					default:
						break;
				}
			}
		}

		// Assembly runs in this order after the whole substream is read, so every cell, note text
		// and chart substream is known.
		buildRows(worksheet, rows, rowHeights, hiddenRows, rowOutlineLevels, collapsedRows, rowStyleIndexes);

		buildComments(worksheet, commentNotes, commentTextByObj);

		buildDrawings(worksheet, drawingBlocks, chartSubstreams, chartObjectCount);

		applyView(worksheet, window2, paneRecord, zoomScale);

		applyPageSetup(worksheet, setupRecord, headerText, footerText, marginLeft, marginRight, marginTop, marginBottom, horizontalCentered, verticalCentered,
				printGridLines, printHeaders, horizontalBreaks, verticalBreaks);

		if (sheetProtected || objectsLocked || scenariosLocked || sheetPassword != 0) {
			SheetProtection protection = new SheetProtection();
			protection.setSheetLocked(sheetProtected);
			protection.setObjectsLocked(objectsLocked);
			protection.setScenariosLocked(scenariosLocked);

			if (sheetPassword != 0) {
				// the legacy 16-bit password hash, written as hex
				protection.setPassword(String.format(Locale.US, "%04X", sheetPassword));
			}

			worksheet.setSheetProtection(protection);
		}

		// Uses the itab from the _FilterDatabase name found among the globals.
		String autoFilterRange = autoFilterRanges.get(itab);

		if (autoFilterRange != null) {
			worksheet.setAutoFilter(new AutoFilter(autoFilterRange));
		}

		// Sheets are added in bound-sheet order, chart sheets interleaved, so model positions
		// match the file.
		workbook.getSheets().add(worksheet);
	}

	/**
	 * Decodes XF number ixfe into a CellFormat holding only the parts that differ from defaults
	 * and returns null when none do. On first decode the format and any number format, font, fill
	 * and border it needs are added to the workbook style pools; later calls return the cached
	 * result. Out-of-range indexes give null without caching.
	 */
	private CellFormat formatFor(final int ixfe) {

		if (ixfe < 0 || ixfe >= xfRecords.size()) {
			return null;
		}

		if (formatCache.containsKey(ixfe)) {
			return formatCache.get(ixfe);
		}

		byte[] d = xfRecords.get(ixfe);
		CellFormat format = null;

		// Font index 0 and number format 0 are treated as defaults and add nothing.
		int ifnt = d.length >= 2 ? BiffReader.getUInt16(d, 0) : 0;
		int ifmt = d.length >= 4 ? BiffReader.getUInt16(d, 2) : 0;

		if (ifmt != 0) {

			if (format == null) {
				format = new CellFormat();
			}

			format.setNumberFormatID(ifmt);
			format.setApplyNumberFormat(true);

			// Ids below 164 are left to the built-in formats; a custom id is added to the pool
			// only once, checked by scanning its ids.
			if (ifmt >= 164 && customFormats.containsKey(ifmt)) {
				String code = customFormats.get(ifmt);

				boolean exists = false;

				for (NumberFormat numberFormat : workbook.getStyles().getNumberFormats()) {

					if (numberFormat.getID() == ifmt) {
						exists = true;
						break;
					}
				}

				if (!exists) {
					workbook.getStyles().getNumberFormats().add(new NumberFormat(ifmt, code));
				}
			}
		}

		// Font 0 is skipped because applyDefaultFont already made it the default font.
		if (ifnt != 0) {
			Font font = fontFor(ifnt);

			if (font != null) {

				if (format == null) {
					format = new CellFormat();
				}

				format.setFont(font);
				format.setApplyFont(true);

				// each distinct font is added to the pool only once
				if (!containsSame(workbook.getStyles().getFonts(), font)) {
					// Reuses the identity test, so the same cached Font instance enters the pool
					// once however many XFs use it.
					workbook.getStyles().getFonts().add(font);
				}
			}
		}

		// Alignment, border, fill and protection are read only from XFs at least 20 bytes long.
		if (d.length >= 20) {
			// Byte 6 holds horizontal alignment (bits 0-2), wrap (bit 3) and vertical alignment
			// (bits 4-6); byte 7 the rotation; byte 8 the indent (low 4 bits) and shrink-to-fit
			// (0x10).
			int b6 = d[6] & 0xFF;
			int alc = b6 & 0x07;
			boolean wrap = (b6 & 0x08) != 0;
			int alcV = (b6 >> 4) & 0x07;
			int trot = d[7] & 0xFF;
			int indent = d[8] & 0x0F;
			boolean shrink = (d[8] & 0x10) != 0;

			// only alignments that differ from the defaults (general
			// horizontal, bottom vertical) are written
			if (alc != 0 || alcV != 2 || wrap || trot != 0 || indent > 0 || shrink) {
				// Reached only when something differs from general horizontal and bottom (code 2)
				// vertical alignment.
				CellAlignment alignment = new CellAlignment();

				if (alc >= 0 && alc <= 7) {
					// Codes map by enum ordinal, so the order of HorizontalAlignment must stay
					// aligned with codes 0-7, and VerticalAlignment with codes 0-4.
					alignment.setHorizontalAlignment(HorizontalAlignment.values()[alc]);
				}

				if (alcV >= 0 && alcV <= 4) {
					alignment.setVerticalAlignment(VerticalAlignment.values()[alcV]);
				}

				if (wrap) {
					alignment.setWrapText(true);
				}

				if (trot != 0) {
					alignment.setTextRotation(trot);
				}

				if (indent > 0) {
					alignment.setIndent(indent);
				}

				if (shrink) {
					alignment.setShrinkToFit(true);
				}

				if (format == null) {
					format = new CellFormat();
				}

				format.setAlignment(alignment);
				format.setApplyAlignment(true);
			}

			// Word 10 holds the four side styles, 4 bits each from left to bottom; word 12 the
			// left and right colors (7 bits each) and the diagonal flags in bits 14-15, e.g. a
			// word 10 of 0x0021 gives left style 1 and right style 2.
			int border1 = BiffReader.getUInt16(d, 10);
			int border2 = BiffReader.getUInt16(d, 12);
			long b14 = BiffReader.getUInt32(d, 14);
			int b18 = BiffReader.getUInt16(d, 18);

			int dgLeft = border1 & 0x0F;
			int dgRight = (border1 >> 4) & 0x0F;
			int dgTop = (border1 >> 8) & 0x0F;
			int dgBottom = (border1 >> 12) & 0x0F;
			int icvLeft = border2 & 0x7F;
			int icvRight = (border2 >> 7) & 0x7F;
			int grbitDiag = (border2 >> 14) & 0x03;

			// The 32-bit word at 14 holds top, bottom and diagonal colors (7 bits each), diagonal
			// style (bits 21-24) and fill pattern (bits 26-31); word 18 holds the pattern
			// foreground and background colors.
			int icvTop = (int) (b14 & 0x7F);
			int icvBottom = (int) ((b14 >> 7) & 0x7F);
			int icvDiag = (int) ((b14 >> 14) & 0x7F);
			int dgDiag = (int) ((b14 >> 21) & 0x0F);
			int fls = (int) ((b14 >> 26) & 0x3F);

			int icvFore = b18 & 0x7F;
			int icvBack = (b18 >> 7) & 0x7F;

			// A diagonal counts only when both a direction and a style are set.
			if (dgLeft != 0 || dgRight != 0 || dgTop != 0 || dgBottom != 0 || (grbitDiag != 0 && dgDiag != 0)) {
				CellBorder border = borderFor(dgLeft, icvLeft, dgRight, icvRight, dgTop, icvTop, dgBottom, icvBottom, dgDiag, icvDiag, grbitDiag);

				if (format == null) {
					format = new CellFormat();
				}

				format.setBorder(border);
				format.setApplyBorder(true);
			}

			// Pattern 0 means no fill; fillFor also returns null for codes above 18.
			if (fls != 0) {
				Fill fill = fillFor(fls, icvFore, icvBack);

				if (fill != null) {

					if (format == null) {
						format = new CellFormat();
					}

					format.setFill(fill);
					format.setApplyFill(true);
				}
			}

			// only a deviation from the Excel defaults (locked, not hidden)
			// writes an explicit protection section
			int flags = BiffReader.getUInt16(d, 4);
			// Word 4 holds locked (bit 0) and hidden (bit 1).
			boolean locked = (flags & 0x0001) != 0;
			boolean hidden = (flags & 0x0002) != 0;

			if (!locked || hidden) {
				Protection protection = new Protection();
				protection.setLocked(locked);
				protection.setHidden(hidden);

				if (format == null) {
					format = new CellFormat();
				}

				format.setProtection(protection);
				format.setApplyProtection(true);
			}
		}

		// The pool position is remembered so columns and rows can refer to the format by index.
		if (format != null) {
			workbook.getStyles().getCellFormats().add(format);
			formatIndexCache.put(ixfe, workbook.getStyles().getCellFormats().size() - 1);
		}

		// Null is cached as well, so an XF with nothing to express is not decoded again.
		formatCache.put(ixfe, format);
		return format;
	}

	/**
	 * Compares by identity rather than equals, so only the very same instance counts as present;
	 * an equal but separate Font would be added again.
	 */
	private static <T> boolean containsSame(final List<T> list, final T item) {

		for (int i = 0; i < list.size(); i++) {

			if (list.get(i) == item) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the pool position of the XF's format, or -1 when the XF is out of range or expresses
	 * nothing; formatFor is called first so the format is registered before its index is read.
	 */
	private int formatIndexFor(final int ixfe) {

		if (formatFor(ixfe) == null) {
			return -1;
		}

		Integer index = formatIndexCache.get(ixfe);

		return index != null ? index.intValue() : -1;
	}

	/**
	 * Decodes and caches a font by its index as used in XF records and rich-text runs; indexes
	 * from 4 up are shifted down by one, e.g. 5 reads the fifth stored FONT record (position 4).
	 * Missing or records shorter than 16 bytes give a cached null.
	 */
	private Font fontFor(final int ifnt) {

		if (fontCache.containsKey(ifnt)) {
			return fontCache.get(ifnt);
		}

		// index 4 is reserved (a Font record is not stored for it)
		int index = ifnt >= 4 ? ifnt - 1 : ifnt;

		if (index < 0 || index >= fontRecords.size()) {
			fontCache.put(ifnt, null);
			return null;
		}

		byte[] d = fontRecords.get(index);

		if (d.length < 16) {
			fontCache.put(ifnt, null);
			return null;
		}

		// Height in twips, e.g. 220 -> 11.0 points; then option flags, color index, weight,
		// underline at 10, family at 11, charset at 12, name length at 14, encoding flag at 15,
		// name from 16.
		double size = BiffReader.getUInt16(d, 0) / 20.0D;
		int grbit = BiffReader.getUInt16(d, 2);
		int icv = BiffReader.getUInt16(d, 4);
		int bls = BiffReader.getUInt16(d, 6);
		int uls = d[10] & 0xFF;
		int family = d[11] & 0xFF;
		int charSet = d[12] & 0xFF;
		int cch = d[14] & 0xFF;
		boolean highByte = (d[15] & 0x01) != 0;
		String name = readChars(d, 16, cch, highByte);

		Font font = new Font();
		font.setSize(size);

		if (name != null && name.length() > 0) {
			font.setName(name);
		}

		// A weight of 600 or more is treated as bold.
		if (bls >= 600) {
			font.setBold(true);
		}

		if ((grbit & 0x02) != 0) {
			font.setItalic(true);
		}

		if ((grbit & 0x08) != 0) {
			font.setStrikeThrough(true);
		}

		// Underline codes 1, 2, 0x21 and 0x22 map to single, double and the two accounting styles;
		// any other code leaves no underline.
		if (uls == 1) {
			font.setUnderline(new Underline(UnderlineType.SINGLE));
		} else if (uls == 2) {
			font.setUnderline(new Underline(UnderlineType.DOUBLE));
		} else if (uls == 0x21) {
			font.setUnderline(new Underline(UnderlineType.SINGLE_ACCOUNTING));
		} else if (uls == 0x22) {
			font.setUnderline(new Underline(UnderlineType.DOUBLE_ACCOUNTING));
		}

		String rgb = icvToRgb(icv);

		if (rgb != null) {
			// Color indexes of 64 and above give no RGB, so the font keeps no color.
			font.setColor(dataBarColor(rgb));
		}

		// Family and charset 0 are not written.
		if (family > 0) {
			font.setFamily(family);
		}

		if (charSet > 0) {
			font.setCharacterSet(charSet);
		}

		fontCache.put(ifnt, font);
		return font;
	}

	/**
	 * Returns the shared Fill for a pattern code and two color indexes, creating and pooling it on
	 * first use; codes 0 and above 18 give a cached null.
	 */
	private Fill fillFor(final int fls, final int icvFore, final int icvBack) {
		String key = fls + "|" + icvFore + "|" + icvBack;

		if (fillCache.containsKey(key)) {
			return fillCache.get(key);
		}

		PatternType type;

		switch (fls) {
			case 1:
				type = PatternType.SOLID;
				break;
			case 2:
				type = PatternType.MEDIUM_GRAY;
				break;
			case 3:
				type = PatternType.DARK_GRAY;
				break;
			case 4:
				type = PatternType.LIGHT_GRAY;
				break;
			case 5:
				type = PatternType.DARK_HORIZONTAL;
				break;
			case 6:
				type = PatternType.DARK_VERTICAL;
				break;
			case 7:
				type = PatternType.DARK_DOWN;
				break;
			case 8:
				type = PatternType.DARK_UP;
				break;
			case 9:
				type = PatternType.DARK_GRID;
				break;
			case 10:
				type = PatternType.DARK_TRELLIS;
				break;
			case 11:
				type = PatternType.LIGHT_HORIZONTAL;
				break;
			case 12:
				type = PatternType.LIGHT_VERTICAL;
				break;
			case 13:
				type = PatternType.LIGHT_DOWN;
				break;
			case 14:
				type = PatternType.LIGHT_UP;
				break;
			case 15:
				type = PatternType.LIGHT_GRID;
				break;
			case 16:
				type = PatternType.LIGHT_TRELLIS;
				break;
			case 17:
				type = PatternType.GRAY_125;
				break;
			case 18:
				type = PatternType.GRAY_0625;
				break;
			default:
				fillCache.put(key, null);
				return null;
		}

		PatternFill pattern = new PatternFill();
		pattern.setType(type);

		String fore = icvToRgb(icvFore);
		String back = icvToRgb(icvBack);

		if (fore != null) {
			pattern.setForegroundColor(foregroundColor(fore));
		}

		if (back != null) {
			pattern.setBackgroundColor(backgroundColor(back));
		}

		Fill fill = new Fill();
		fill.setPattern(pattern);

		// Added to the pool once per distinct key; later XFs with the same key get this instance
		// back.
		workbook.getStyles().getFills().add(fill);

		fillCache.put(key, fill);
		return fill;
	}

	/**
	 * Returns the shared CellBorder for the given styles, colors and diagonal flags, creating it
	 * and adding it to the border pool on first use; sides with style 0 are left unset.
	 */
	private CellBorder borderFor(final int dgLeft, final int icvLeft, final int dgRight, final int icvRight, final int dgTop, final int icvTop, final int dgBottom,
			final int icvBottom, final int dgDiag, final int icvDiag, final int grbitDiag) {
		String key = dgLeft + "|" + icvLeft + "|" + dgRight + "|" + icvRight + "|" + dgTop + "|" + icvTop + "|" + dgBottom + "|" + icvBottom + "|" + dgDiag + "|" + icvDiag
				+ "|" + grbitDiag;

		if (borderCache.containsKey(key)) {
			return borderCache.get(key);
		}

		CellBorder border = new CellBorder();

		if (dgLeft != 0) {
			border.setLeft(singleBorder(dgLeft, icvLeft));
		}

		if (dgRight != 0) {
			border.setRight(singleBorder(dgRight, icvRight));
		}

		if (dgTop != 0) {
			border.setTop(singleBorder(dgTop, icvTop));
		}

		if (dgBottom != 0) {
			border.setBottom(singleBorder(dgBottom, icvBottom));
		}

		if ((grbitDiag != 0) && (dgDiag != 0)) {
			border.setDiagonal(singleBorder(dgDiag, icvDiag));

			// Bit 0 of the diagonal flags marks a down diagonal and bit 1 an up diagonal; both may
			// be set.
			if ((grbitDiag & 0x01) != 0) {
				border.setDiagonalDown(true);
			}

			if ((grbitDiag & 0x02) != 0) {
				border.setDiagonalUp(true);
			}
		}

		workbook.getStyles().getCellBorders().add(border);

		borderCache.put(key, border);
		return border;
	}

	/**
	 * Style codes 0-13 map by BorderStyle ordinal, anything higher becomes THIN; a color index
	 * without RGB leaves the border uncolored.
	 */
	private Border singleBorder(final int dg, final int icv) {
		BorderStyle style = (dg >= 0 && dg <= 13) ? BorderStyle.values()[dg] : BorderStyle.THIN;
		String rgb = icvToRgb(icv);

		if (rgb != null) {
			return new Border(borderColor(rgb), style);
		}

		return new Border(null, style);
	}

	/**
	 * These helpers wrap an ARGB string in the color type each style property expects.
	 */
	private static DataBarColor dataBarColor(final String rgb) {
		DataBarColor color = new DataBarColor();
		color.setColor(rgb);
		return color;
	}

	private static BorderColor borderColor(final String rgb) {
		BorderColor color = new BorderColor();
		color.setColor(rgb);
		return color;
	}

	private static ForegroundColor foregroundColor(final String rgb) {
		ForegroundColor color = new ForegroundColor();
		color.setColor(rgb);
		return color;
	}

	private static BackgroundColor backgroundColor(final String rgb) {
		BackgroundColor color = new BackgroundColor();
		color.setColor(rgb);
		return color;
	}

	/**
	 * Resolves a color index to an ARGB string: PALETTE overrides first, then the default table,
	 * e.g. 8 gives the override for 8 if a PALETTE set one, else DEFAULT_PALETTE[8]. Indexes of 64
	 * and above give null, which callers treat as "no color".
	 */
	private String icvToRgb(final int icv) {

		if (icv >= 0x40) {
			return null;
		}

		String overridden = paletteColors.get(icv);

		if (overridden != null) {
			return overridden;
		}

		if (icv >= 0 && icv < DEFAULT_PALETTE.length) {
			return DEFAULT_PALETTE[icv];
		}

		return null;
	}

	/**
	 * COLINFO layout: first and last column at 0 and 2, width in 1/256 characters at 4, XF at 6,
	 * options at 8, e.g. 2560 -> width 10.0, capped at 255. Columns become 1-based, and each
	 * record is marked custom width.
	 */
	private void parseColInfo(final Worksheet worksheet, final byte[] d) {

		if (d.length < 10) {
			return;
		}

		int columnFirst = BiffReader.getUInt16(d, 0);
		int columnLast = BiffReader.getUInt16(d, 2);
		int coldx = BiffReader.getUInt16(d, 4);
		int ixfe = BiffReader.getUInt16(d, 6);
		int grbit = BiffReader.getUInt16(d, 8);

		Column column = new Column(columnFirst + 1, columnLast + 1);
		column.setWidth(Math.min(coldx / 256.0D, 255.0D));
		column.setCustomWidth(true);

		if ((grbit & 0x0001) != 0) {
			column.setHidden(true);
		}

		// Options bits 8-10 hold the outline level; the worksheet's column outline level tracks
		// the highest level seen.
		int outlineLevel = (grbit >> 8) & 0x07;

		if (outlineLevel > 0) {
			column.setOutlineLevel(outlineLevel);

			if (outlineLevel > worksheet.getOutlineLevelColumn()) {
				worksheet.setOutlineLevelColumn(outlineLevel);
			}
		}

		// Bit 0x1000 marks the column collapsed.
		if ((grbit & 0x1000) != 0) {
			column.setCollapsed(true);
		}

		int styleIndex = formatIndexFor(ixfe);

		// Pool position 0 is not written as a column style, matching rows.
		if (styleIndex > 0) {
			column.setStyleID(styleIndex);
		}

		worksheet.getColumns().add(column);
	}

	/**
	 * HLINK layout: cell range in the first 8 bytes, class id and version in 8-27, option word at
	 * 28, then optional strings in a fixed order. Each flag consumes its string even when unused,
	 * because the cursor must move past it before the next one. A link with neither target nor
	 * location is dropped.
	 */
	private static void parseHyperlink(final Worksheet worksheet, final byte[] d) {

		if (d.length < 32) {
			return;
		}

		int rowFirst = BiffReader.getUInt16(d, 0);
		int rowLast = BiffReader.getUInt16(d, 2);
		int columnFirst = BiffReader.getUInt16(d, 4);
		int columnLast = BiffReader.getUInt16(d, 6);
		// bytes 8-27: the hyperlink class id and stream version
		long grbit = BiffReader.getUInt32(d, 28);

		// Shared cursor for the string readers below, starting after the option word.
		int[] p = new int[] { 32 };

		String display = null;
		String target = null;
		String location = null;

		// display text
		if ((grbit & 0x00000010) != 0) {
			display = readHyperlinkString(d, p);
		}

		// target frame name
		if ((grbit & 0x00000080) != 0) {
			// The target frame is read only to advance the cursor.
			readHyperlinkString(d, p);
		}

		// moniker: external file or URL
		if ((grbit & 0x00000001) != 0) {

			// Flag 0x100 stores the target as a plain counted string instead of a moniker.
			if ((grbit & 0x00000100) != 0) {
				target = readHyperlinkString(d, p);
			} else if (p[0] + 16 <= d.length) {
				// The first four bytes of the 16-byte class id select a URL or a file moniker; any
				// other kind leaves the target empty after the class id is skipped.
				boolean urlMoniker = (d[p[0]] & 0xFF) == 0xE0 && (d[p[0] + 1] & 0xFF) == 0xC9 && (d[p[0] + 2] & 0xFF) == 0xEA && (d[p[0] + 3] & 0xFF) == 0x79;
				boolean fileMoniker = (d[p[0]] & 0xFF) == 0x03 && (d[p[0] + 1] & 0xFF) == 0x03 && (d[p[0] + 2] & 0xFF) == 0x00 && (d[p[0] + 3] & 0xFF) == 0x00;
				p[0] += 16;

				if (urlMoniker) {
					target = readUrlMoniker(d, p);
				} else if (fileMoniker) {
					target = readFileMoniker(d, p);
				}
			}
		}

		// plain text location (used for internal links)
		if ((grbit & 0x00000008) != 0) {
			location = readHyperlinkString(d, p);
		}

		// A one-cell link gives "B3"; a range gives "B3:D5".
		String reference = Util.convertColumnIndex(columnFirst + 1) + (rowFirst + 1);

		if (rowLast != rowFirst || columnLast != columnFirst) {
			reference = reference + ":" + Util.convertColumnIndex(columnLast + 1) + (rowLast + 1);
		}

		Hyperlink hyperlink = new Hyperlink();
		hyperlink.setReference(reference);

		if (display != null && display.length() > 0) {
			hyperlink.setDisplay(display);
		}

		// An external target wins over a location; the location is used only for links with no
		// target.
		if (target != null && target.length() > 0) {
			hyperlink.setLocation(target);
			hyperlink.setExternal(true);
		} else if (location != null && location.length() > 0) {
			hyperlink.setLocation(location);
			hyperlink.setExternal(false);
		} else {
			return;
		}

		worksheet.getHyperlinks().add(hyperlink);
	}

	/**
	 * Reads a 32-bit character count, terminator included, then that many UTF-16LE characters; a
	 * field cut off before its count moves the cursor to the end and gives an empty string.
	 */
	private static String readHyperlinkString(final byte[] d, final int[] p) {

		if (p[0] + 4 > d.length) {
			p[0] = d.length;
			return "";
		}

		// the count includes the terminating zero
		int length = BiffReader.getInt32(d, p[0]);
		p[0] += 4;
		return readUtf16(d, p, length);
	}

	/**
	 * The URL length is given in bytes, so half of it is the character count, e.g. 24 bytes -> 12
	 * characters.
	 */
	private static String readUrlMoniker(final byte[] d, final int[] p) {

		if (p[0] + 4 > d.length) {
			p[0] = d.length;
			return "";
		}

		int byteLength = BiffReader.getInt32(d, p[0]);
		p[0] += 4;
		return readUtf16(d, p, byteLength / 2);
	}

	/**
	 * File moniker: a 2-byte parent depth that is skipped, a 32-bit byte length, then single-byte
	 * characters with zero bytes dropped.
	 */
	private static String readFileMoniker(final byte[] d, final int[] p) {

		if (p[0] + 6 > d.length) {
			p[0] = d.length;
			return "";
		}

		// cAnti: up-level parent-directory depth - not representable
		p[0] += 2;
		int ansiLength = BiffReader.getInt32(d, p[0]);
		p[0] += 4;

		StringBuilder builder = new StringBuilder(ansiLength > 0 ? ansiLength : 0);

		for (int i = 0; i < ansiLength && p[0] < d.length; i++) {
			int b = d[p[0]++] & 0xFF;

			if (b != 0) {
				builder.append((char) b);
			}
		}

		return builder.toString();
	}

	/**
	 * Reads chars UTF-16LE characters and keeps text only up to the first zero, but still advances
	 * past all of them so the cursor ends after the whole field; reading stops early at the end of
	 * the data.
	 */
	private static String readUtf16(final byte[] d, final int[] p, final int chars) {
		StringBuilder builder = new StringBuilder(chars > 0 ? chars : 0);

		boolean terminated = false;

		for (int i = 0; i < chars; i++) {

			if (p[0] + 1 >= d.length) {
				p[0] = d.length;
				break;
			}

			char c = (char) ((d[p[0]] & 0xFF) | ((d[p[0] + 1] & 0xFF) << 8));
			p[0] += 2;

			if (c == 0) {
				terminated = true;
			} else if (!terminated) {
				builder.append(c);
			}
		}

		return builder.toString();
	}

	/**
	 * MERGECELLS holds a count and then 8-byte ranges (first row, last row, first column, last
	 * column), e.g. rows 0-1 and columns 0-2 give "A1:C2"; a truncated list stops at its last
	 * whole range.
	 */
	private static void parseMergedCells(final Worksheet worksheet, final byte[] d) {

		if (d.length < 2) {
			return;
		}

		int count = BiffReader.getUInt16(d, 0);
		int p = 2;

		for (int i = 0; i < count; i++) {

			if (p + 8 > d.length) {
				break;
			}

			int rowFirst = BiffReader.getUInt16(d, p);
			int rowLast = BiffReader.getUInt16(d, p + 2);
			int columnFirst = BiffReader.getUInt16(d, p + 4);
			int columnLast = BiffReader.getUInt16(d, p + 6);
			p += 8;

			String reference = Util.convertColumnIndex(columnFirst + 1) + (rowFirst + 1) + ":" + Util.convertColumnIndex(columnLast + 1) + (rowLast + 1);

			worksheet.getMergedCells().add(new MergedCell(reference));
		}
	}

	/**
	 * MULRK holds row and first column, then 6-byte XF and RK pairs, then a 2-byte last column, so
	 * (length - 6) / 6 is the cell count, e.g. 24 bytes -> 3 cells in consecutive columns.
	 */
	private void parseMulRk(final Map<Integer, List<Cell>> rows, final byte[] d) {

		if (d.length < 6) {
			return;
		}

		int row = BiffReader.getUInt16(d, 0);
		int firstColumn = BiffReader.getUInt16(d, 2);
		int count = (d.length - 6) / 6;

		for (int k = 0; k < count; k++) {
			int ixfe = BiffReader.getUInt16(d, 4 + k * 6);
			int rk = BiffReader.getInt32(d, 4 + k * 6 + 2);

			setCell(rows, row, firstColumn + k, numberCell(decodeRk(rk), ixfe));
		}
	}

	/**
	 * A cached result whose bytes 12-13 are both 0xFF is not a number: byte 6 then gives its kind
	 * (0 text from a following STRING record, 1 boolean, 2 error) and byte 8 the value. Any other
	 * result is the double at offset 6.
	 */
	private static Cell formulaResultCell(final byte[] d, final boolean[] expectString) {
		expectString[0] = false;

		if ((d[12] & 0xFF) == 0xFF && (d[13] & 0xFF) == 0xFF) {
			int kind = d[6] & 0xFF;

			if (kind == 0) {
				expectString[0] = true;
				return stringCell("");
			}

			if (kind == 1) {
				return boolErrCell(d[8] & 0xFF, false);
			}

			if (kind == 2) {
				return boolErrCell(d[8] & 0xFF, true);
			}

			// empty text and unknown result codes give empty text
			return stringCell("");
		}

		return new Cell(BiffReader.getDouble(d, 6));
	}

	/**
	 * Reads a comment's text from the CONTINUE records after its TXO. Each block starts with a
	 * flag byte whose bit 0 selects two-byte characters for that block, so the encoding can change
	 * between blocks; reading stops once cchText characters are read or a record other than
	 * CONTINUE is met.
	 */
	private String readTxoText(final int txoRecordIndex, final int cchText) {

		if (cchText <= 0) {
			return "";
		}

		StringBuilder builder = new StringBuilder(cchText);
		int remaining = cchText;

		for (int j = txoRecordIndex + 1; j < records.size() && remaining > 0; j++) {

			if (records.get(j).sid != BiffSid.CONTINUE) {
				break;
			}

			byte[] block = records.get(j).data;

			// an empty CONTINUE is skipped
			if (block.length == 0) {
				continue;
			}

			boolean highByte = (block[0] & 0x01) != 0;
			int p = 1;

			while (remaining > 0) {

				if (highByte) {

					if (p + 1 >= block.length) {
						break;
					}

					builder.append((char) ((block[p] & 0xFF) | ((block[p + 1] & 0xFF) << 8)));
					p += 2;
				} else {

					if (p >= block.length) {
						break;
					}

					builder.append((char) (block[p] & 0xFF));
					p++;
				}

				remaining--;
			}
		}

		return sanitize(builder.toString());
	}

	// embedded charts are matched by position with the anchored shapes of
	// the sheet's drawing; charts without a shape get a default anchor
	private void buildDrawings(final Worksheet worksheet, final List<byte[]> drawingBlocks, final List<int[]> chartSubstreams, final int chartObjectCount) {

		// Embedded charts are only placed when the sheet has chart substreams; drawing data alone
		// adds nothing.
		if (chartSubstreams.size() == 0) {
			return;
		}

		byte[] escherStream = concat(drawingBlocks);
		// Only shapes with an anchor take part in the positional match; the c-th chart gets the
		// c-th anchored shape.
		List<EscherShape> shapes = EscherReader.read(escherStream);

		List<EscherShape> anchoredShapes = new ArrayList<EscherShape>();

		for (EscherShape shape : shapes) {

			if (shape.hasAnchor) {
				anchoredShapes.add(shape);
			}
		}

		DrawingObjects drawingObjects = null;

		for (int c = 0; c < chartSubstreams.size(); c++) {
			ChartSpace chartSpace = new ChartReader(records, chartSubstreams.get(c)[0], chartSubstreams.get(c)[1], decodeContext).read();

			// A chart ChartReader cannot read is skipped, but the next chart still takes the next
			// anchored shape by index.
			if (chartSpace == null) {
				continue;
			}

			EscherShape anchor = c < anchoredShapes.size() ? anchoredShapes.get(c) : null;

			TwoCellAnchor twoCellAnchor = new TwoCellAnchor();
			twoCellAnchor.setStart(makeStartPoint(anchor));
			twoCellAnchor.setEnd(makeEndPoint(anchor));
			twoCellAnchor.setElement(makeGraphicFrame(chartSpace));
			twoCellAnchor.setClientData(new ClientData());

			if (drawingObjects == null) {
				// Existing drawing objects of the worksheet are reused so the charts are appended
				// to them.
				drawingObjects = worksheet.getDrawingObjects() != null ? worksheet.getDrawingObjects() : new DrawingObjects();
			}

			drawingObjects.getAnchors().add(twoCellAnchor);
		}

		if (drawingObjects != null) {
			worksheet.setDrawingObjects(drawingObjects);
		}
	}

	/**
	 * Builds a chart sheet from the whole substream between its BOF and the matching EOF, or up to
	 * the last record when no EOF closes it. The chart fills one absolute anchor at 0,0 with the
	 * fixed default size; a chart that cannot be read leaves the sheet without drawings, but the
	 * sheet is still added.
	 */
	private void parseChartSheet(final BoundSheet boundSheet) {
		Integer indexObject = offsetToIndex.get(boundSheet.offset);

		if (indexObject == null) {
			return;
		}

		int index = indexObject.intValue();
		int endIndex = -1;
		int depth = 0;

		for (int i = index; i < records.size(); i++) {

			if (records.get(i).sid == BiffSid.BOF) {
				depth++;
			} else if (records.get(i).sid == BiffSid.EOF) {

				if (--depth <= 0) {
					endIndex = i;
					break;
				}
			}
		}

		if (endIndex < 0) {
			endIndex = records.size() - 1;
		}

		ChartSheet chartSheet = new ChartSheet(boundSheet.name);

		ChartSheetView chartSheetView = new ChartSheetView();
		chartSheetView.setWorkbookViewID(0);
		chartSheet.getViews().add(chartSheetView);

		if (boundSheet.hiddenState == 1) {
			chartSheet.setVisibilityState(SheetVisibilityType.HIDDEN);
		} else if (boundSheet.hiddenState == 2) {
			chartSheet.setVisibilityState(SheetVisibilityType.VERY_HIDDEN);
		}

		ChartSpace chartSpace = new ChartReader(records, index, endIndex, decodeContext).read();

		if (chartSpace != null) {
			AbsoluteAnchor absoluteAnchor = new AbsoluteAnchor();
			absoluteAnchor.setPosition(new Position(0L, 0L));
			absoluteAnchor.setExtent(new ShapeExtent(DEFAULT_CHART_SHEET_WIDTH_EMU, DEFAULT_CHART_SHEET_HEIGHT_EMU));
			absoluteAnchor.setElement(makeGraphicFrame(chartSpace));
			absoluteAnchor.setClientData(new ClientData());

			DrawingObjects drawingObjects = new DrawingObjects();
			drawingObjects.getAnchors().add(absoluteAnchor);
			chartSheet.setDrawingObjects(drawingObjects);
		}

		workbook.getSheets().add(chartSheet);
	}

	/**
	 * The counter is incremented first, so the frame id is one above the number in its name, e.g.
	 * the first chart gets id "2" and name "Chart 1".
	 */
	private GraphicFrame makeGraphicFrame(final ChartSpace chartSpace) {
		graphicFrameId++;

		GraphicFrame graphicFrame = new GraphicFrame(chartSpace);
		graphicFrame.setID(Integer.toString(graphicFrameId));
		graphicFrame.setName("Chart " + Integer.toString(graphicFrameId - 1));
		graphicFrame.setTransform2D(new Transform2D(new Offset(0L, 0L), new Extents(0L, 0L)));
		return graphicFrame;
	}

	/**
	 * Offsets are in 1024ths of a cell, e.g. 512 over a 609600 EMU column gives 304800 EMU.
	 */
	private static Unit offsetToEmu(final int offset, final long cellEmu) {
		long emu = Math.round((offset / 1024.0D) * cellEmu);
		return new Unit(emu, UnitType.ENGLISH_METRIC_UNIT);
	}

	// without a drawing shape the chart gets a default position
	private static StartAnchorPoint makeStartPoint(final EscherShape shape) {
		// A missing shape puts the chart at column 3, row 1 with no offset; makeEndPoint ends it
		// at column 11, row 16.
		StartAnchorPoint point = new StartAnchorPoint();

		if (shape == null) {
			point.setColumn(3);
			point.setRow(1);
			point.setColumnOffset(offsetToEmu(0, DEFAULT_COLUMN_EMU));
			point.setRowOffset(offsetToEmu(0, DEFAULT_ROW_EMU));
		} else {
			point.setColumn(shape.fromColumn);
			point.setRow(shape.fromRow);
			point.setColumnOffset(offsetToEmu(shape.fromColumnOffset, DEFAULT_COLUMN_EMU));
			point.setRowOffset(offsetToEmu(shape.fromRowOffset, DEFAULT_ROW_EMU));
		}

		return point;
	}

	private static EndAnchorPoint makeEndPoint(final EscherShape shape) {
		EndAnchorPoint point = new EndAnchorPoint();

		if (shape == null) {
			point.setColumn(11);
			point.setRow(16);
			point.setColumnOffset(offsetToEmu(0, DEFAULT_COLUMN_EMU));
			point.setRowOffset(offsetToEmu(0, DEFAULT_ROW_EMU));
		} else {
			point.setColumn(shape.toColumn);
			point.setRow(shape.toRow);
			point.setColumnOffset(offsetToEmu(shape.toColumnOffset, DEFAULT_COLUMN_EMU));
			point.setRowOffset(offsetToEmu(shape.toRowOffset, DEFAULT_ROW_EMU));
		}

		return point;
	}

	/**
	 * Joins the drawing blocks into one array in list order so EscherReader sees one continuous
	 * stream.
	 */
	private static byte[] concat(final List<byte[]> blocks) {
		int total = 0;

		for (byte[] b : blocks) {
			total += b.length;
		}

		byte[] result = new byte[total];
		int p = 0;

		for (byte[] b : blocks) {
			System.arraycopy(b, 0, result, p, b.length);
			p += b.length;
		}

		return result;
	}

	/**
	 * Builds the comment set and the matching VML note shapes from the NOTE records. NOTE layout:
	 * row at 0, column at 2, flags at 4, object id at 6, author string at 8; the text comes from
	 * the TXO collected under the same object id, or is empty when none was found.
	 */
	private void buildComments(final Worksheet worksheet, final List<byte[]> commentNotes, final Map<Integer, String> commentTextByObj) {
		CommentSet commentSet = null;
		Map<String, Integer> authorIndexes = new LinkedHashMap<String, Integer>();
		boolean templateAdded = false;

		// VML comment shapes are numbered from 1024 on each sheet
		int shapeNumber = 1024;

		// Comments keep NOTE order, and shape numbers and z-order follow it.
		for (byte[] d : commentNotes) {
			int row = BiffReader.getUInt16(d, 0);
			int column = BiffReader.getUInt16(d, 2);
			int grbit = BiffReader.getUInt16(d, 4);
			int idObj = BiffReader.getUInt16(d, 6);
			String author = readXLUnicodeString(d, 8);

			String text = commentTextByObj.get(idObj);

			if (text == null) {
				text = "";
			}

			if (commentSet == null) {
				commentSet = new CommentSet();
			}

			String authorKey = author != null ? author : "";
			Integer authorIndexObject = authorIndexes.get(authorKey);
			int authorIndex;

			// Authors are listed once each in first-seen order and comments refer to them by that
			// position, e.g. authors A, B, A give ids 0, 1, 0.
			if (authorIndexObject == null) {
				authorIndex = authorIndexes.size();
				authorIndexes.put(authorKey, authorIndex);
				commentSet.getAuthors().add(new Author(authorKey));
			} else {
				authorIndex = authorIndexObject.intValue();
			}

			Comment comment = new Comment();
			comment.setCellReference(Util.convertColumnIndex(column + 1) + (row + 1));
			comment.setAuthorID(authorIndex);
			comment.setText(text);
			commentSet.getComments().add(comment);

			// Flag 0x0002 marks a comment shown at all times; other comments get a hidden shape.
			boolean visible = (grbit & 0x0002) != 0;

			// The shape type is added once per sheet, before its first note shape.
			if (!templateAdded) {
				ShapeTemplate template = new ShapeTemplate();
				template.setID("_x0000_t202");
				template.setCoordinateSpaceSize("21600,21600");
				template.setEdgePath("m,l,21600r21600,l21600,xe");
				worksheet.getVmlObjects().add(template);
				templateAdded = true;
			}

			Shape shape = new Shape();
			// The first comment on each sheet becomes _x0000_s1024 with z-index 1, the second
			// _x0000_s1025 with 2.
			shape.setID("_x0000_s" + (shapeNumber++));
			shape.setTypeReference("#_x0000_t202");
			shape.setFillColor("#ffffe1");

			ShapeStyle shapeStyle = new ShapeStyle();
			shapeStyle.setPosition(com.syterel.office.vml.Position.ABSOLUTE);
			shapeStyle.setLeftMargin("80pt");
			shapeStyle.setTopMargin("2pt");
			shapeStyle.setWidth("108pt");
			shapeStyle.setHeight("60pt");
			shapeStyle.setZIndex(Integer.toString(shapeNumber - 1024));

			if (!visible) {
				shapeStyle.setVisibility(Visibility.HIDDEN);
			}

			shape.setStyle(shapeStyle);
			shape.getContent().add(new TextBox());

			com.syterel.office.vml.ClientData clientData = new com.syterel.office.vml.ClientData();
			clientData.setObjectType(ObjectType.NOTE);
			clientData.setMoveWithCells(true);
			clientData.setSizeWithCells(true);
			// The note box is placed relative to the cell, e.g. a comment on A1 (row 0, column 0)
			// gets an anchor of 1, 15, 0, 10, 3, 15, 3, 4; Math.max keeps the top row from going
			// below 0.
			clientData.setAnchor(new Anchor(column + 1, 15, Math.max(0, row - 1), 10, column + 3, 15, row + 3, 4));
			clientData.setCommentRow(row);
			clientData.setCommentColumn(column);

			if (visible) {
				clientData.setCommentVisibility(true);
			}

			shape.getContent().add(clientData);
			worksheet.getVmlObjects().add(shape);
		}

		if (commentSet != null) {
			worksheet.setCommentSet(commentSet);
		}
	}

	/**
	 * Decodes one DV record into a data validation. Layout: 32-bit options, four counted strings
	 * (prompt title, error title, prompt, error), two formulas each as length, 2 unused bytes and
	 * tokens, then a count of 8-byte ranges. Any exception drops just this validation.
	 */
	private void parseDataValidation(final Worksheet worksheet, final byte[] d) {

		try {

			if (d.length < 4) {
				return;
			}

			long flags = BiffReader.getUInt32(d, 0);
			// Options: type in bits 0-3, error style in bits 4-6, allow blank 0x100, suppress
			// drop-down 0x200, show input 0x40000, show error 0x80000, operator in bits 20-23.
			int valType = (int) (flags & 0x0F);
			int errStyle = (int) ((flags >> 4) & 0x07);
			boolean allowBlank = (flags & 0x0100) != 0;
			boolean suppressCombo = (flags & 0x0200) != 0;
			boolean showInput = (flags & 0x00040000) != 0;
			boolean showError = (flags & 0x00080000) != 0;
			int op = (int) ((flags >> 20) & 0x0F);

			int[] p = new int[] { 4 };
			String promptTitle = readDvString(d, p);
			String errorTitle = readDvString(d, p);
			String prompt = readDvString(d, p);
			String error = readDvString(d, p);

			// each formula: cce, 2 reserved bytes, then the rgce
			int cce1 = BiffReader.getUInt16(d, p[0]);
			// The cursor skips the length and 2 unused bytes, e.g. a length of 5 at offset p puts
			// the tokens at p + 4 and the next field at p + 9.
			p[0] += 4;
			int rgce1 = p[0];
			p[0] += cce1;

			int cce2 = BiffReader.getUInt16(d, p[0]);
			p[0] += 4;
			int rgce2 = p[0];
			p[0] += cce2;

			int cref = BiffReader.getUInt16(d, p[0]);
			p[0] += 2;

			List<String> references = new ArrayList<String>();

			// formulas are decoded relative to the first cell of the first range
			int hostRow = 0;
			// With no ranges the host stays 0,0, but the validation is then discarded below.
			int hostColumn = 0;

			for (int r = 0; r < cref; r++) {

				if (p[0] + 8 > d.length) {
					break;
				}

				int rwFirst = BiffReader.getUInt16(d, p[0]);
				int rwLast = BiffReader.getUInt16(d, p[0] + 2);
				int colFirst = BiffReader.getUInt16(d, p[0] + 4);
				int colLast = BiffReader.getUInt16(d, p[0] + 6);
				p[0] += 8;

				if (r == 0) {
					hostRow = rwFirst;
					hostColumn = colFirst;
				}

				String reference = Util.convertColumnIndex(colFirst + 1) + (rwFirst + 1);

				if (rwLast != rwFirst || colLast != colFirst) {
					reference = reference + ":" + Util.convertColumnIndex(colLast + 1) + (rwLast + 1);
				}

				references.add(reference);
			}

			if (references.size() == 0) {
				return;
			}

			DataValidation validation = new DataValidation();
			// The type code is range-checked here and mapped again in dataValidationTypeFor, so 0
			// and anything out of range become NONE.
			validation.setType((valType < 0 || valType > 7) ? DataValidationType.NONE : dataValidationTypeFor(valType));
			// Error style 1 is a warning, 2 information, and every other value stop.
			validation.setErrorStyle(errStyle == 1 ? DataValidationErrorStyle.WARNING : (errStyle == 2) ? DataValidationErrorStyle.INFORMATION : DataValidationErrorStyle.STOP);
			validation.setAllowBlank(allowBlank);
			// The suppress flag value is stored as read into the drop-down setting.
			validation.setShowDropDown(suppressCombo);
			validation.setShowInputMessage(showInput);
			validation.setShowErrorMessage(showError);
			validation.setOperator(operatorFor(op));
			// Ranges are joined with single spaces, e.g. "A1:A10 C1".
			validation.setReferenceSequence(join(references, " "));

			if (promptTitle != null) {
				validation.setPromptTitle(promptTitle);
			}

			if (errorTitle != null) {
				validation.setErrorTitle(errorTitle);
			}

			if (prompt != null) {
				validation.setPrompt(prompt);
			}

			if (error != null) {
				validation.setErrorMessage(error);
			}

			if (cce1 > 0) {
				String f1 = FormulaDecoder.decode(d, rgce1, cce1, decodeContext, hostRow, hostColumn);

				if (f1 != null) {
					validation.setFormula1(sanitize(f1));
				}
			}

			if (cce2 > 0) {
				String f2 = FormulaDecoder.decode(d, rgce2, cce2, decodeContext, hostRow, hostColumn);

				if (f2 != null) {
					validation.setFormula2(sanitize(f2));
				}
			}

			if (worksheet.getDataValidations() == null) {
				worksheet.setDataValidations(new DataValidations());
			}

			worksheet.getDataValidations().getItems().add(validation);
		} catch (Exception e) {
			// data validations are non-essential; a failure must not abort the import
		}
	}

	/**
	 * Joins the values with the separator and returns "" for an empty list.
	 */
	private static String join(final List<String> values, final String separator) {
		StringBuilder builder = new StringBuilder();

		for (int i = 0; i < values.size(); i++) {

			if (i > 0) {
				builder.append(separator);
			}

			builder.append(values.get(i));
		}

		return builder.toString();
	}

	private static DataValidationType dataValidationTypeFor(final int valType) {

		switch (valType) {
			case 1:
				return DataValidationType.WHOLE_NUMBER;
			case 2:
				return DataValidationType.DECIMAL;
			case 3:
				return DataValidationType.LIST;
			case 4:
				return DataValidationType.DATE;
			case 5:
				return DataValidationType.TIME;
			case 6:
				return DataValidationType.TEXT_LENGTH;
			case 7:
				return DataValidationType.CUSTOM;
			default:
				return DataValidationType.NONE;
		}
	}

	private static DataValidationOperator operatorFor(final int op) {

		switch (op) {
			case 0:
				return DataValidationOperator.BETWEEN;
			case 1:
				return DataValidationOperator.NOT_BETWEEN;
			case 2:
				return DataValidationOperator.EQUAL;
			case 3:
				return DataValidationOperator.NOT_EQUAL;
			case 4:
				return DataValidationOperator.GREATER_THAN;
			case 5:
				return DataValidationOperator.LESS_THAN;
			case 6:
				return DataValidationOperator.GREATER_THAN_OR_EQUAL;
			case 7:
				return DataValidationOperator.LESS_THAN_OR_EQUAL;
			default:
				return DataValidationOperator.NONE;
		}
	}

	/**
	 * Reads a counted string (16-bit count, encoding flag byte, characters) at the cursor and
	 * advances it; a field cut off before its header gives null and moves the cursor to the end.
	 * The result is sanitized.
	 */
	private static String readDvString(final byte[] d, final int[] p) {

		if (p[0] + 3 > d.length) {
			p[0] = d.length;
			return null;
		}

		int cch = BiffReader.getUInt16(d, p[0]);
		boolean highByte = (d[p[0] + 2] & 0x01) != 0;
		p[0] += 3;
		StringBuilder builder = new StringBuilder(cch > 0 ? cch : 0);

		for (int i = 0; i < cch; i++) {

			if (highByte) {

				if (p[0] + 1 >= d.length) {
					p[0] = d.length;
					break;
				}

				char c = (char) ((d[p[0]] & 0xFF) | ((d[p[0] + 1] & 0xFF) << 8));
				builder.append(c);
				p[0] += 2;
			} else {

				if (p[0] >= d.length) {
					p[0] = d.length;
					break;
				}

				builder.append((char) (d[p[0]] & 0xFF));
				p[0] += 1;
			}
		}

		String text = builder.toString();

		// an empty string is written as a single zero character
		if (text.length() == 1 && text.charAt(0) == 0) {
			// A lone zero character means the field is empty and gives null, so no empty title or
			// message is set.
			return null;
		}

		return sanitize(text);
	}

	// records longer than the BIFF record size continue in CONTINUE records;
	// they are merged so the payload can be addressed as one block
	private static byte[] mergeContinuation(final List<BiffRecord> records, final int i) {

		// Returns the record's own payload when no CONTINUE follows; otherwise a new array with
		// the payload and every following CONTINUE payload appended in order, e.g. 8224 + 100
		// bytes give one 8324-byte block.
		if (i + 1 < records.size() && records.get(i + 1).sid == BiffSid.CONTINUE) {
			int total = records.get(i).data.length;

			for (int j = i + 1; j < records.size() && records.get(j).sid == BiffSid.CONTINUE; j++) {
				total += records.get(j).data.length;
			}

			byte[] merged = new byte[total];
			int offset = 0;
			System.arraycopy(records.get(i).data, 0, merged, offset, records.get(i).data.length);
			offset += records.get(i).data.length;

			for (int j = i + 1; j < records.size() && records.get(j).sid == BiffSid.CONTINUE; j++) {
				System.arraycopy(records.get(j).data, 0, merged, offset, records.get(j).data.length);
				offset += records.get(j).data.length;
			}

			return merged;
		}

		return records.get(i).data;
	}

	/**
	 * Opens a conditional formatting block from a CONDFMT payload: bounding range with first row
	 * at 4 and first column at 8, range count at 12, 8-byte ranges from 14. The host cell is reset
	 * first, so it is 0,0 when the record is too short or lists no range; then null is returned
	 * and no block is added.
	 */
	private ConditionalFormatting parseCondFmt(final Worksheet worksheet, final byte[] d, final int[] host) {

		host[0] = 0;
		host[1] = 0;

		if (d.length < 14) {
			return null;
		}

		int rwFirst = BiffReader.getUInt16(d, 4);
		int colFirst = BiffReader.getUInt16(d, 8);
		host[0] = rwFirst;
		host[1] = colFirst;

		int cref = BiffReader.getUInt16(d, 12);
		int p = 14;

		List<String> references = new ArrayList<String>();

		for (int r = 0; r < cref; r++) {

			if (p + 8 > d.length) {
				break;
			}

			int rwFirstR = BiffReader.getUInt16(d, p);
			int rwLastR = BiffReader.getUInt16(d, p + 2);
			int colFirstR = BiffReader.getUInt16(d, p + 4);
			int colLastR = BiffReader.getUInt16(d, p + 6);
			p += 8;

			String reference = Util.convertColumnIndex(colFirstR + 1) + (rwFirstR + 1);

			if (rwLastR != rwFirstR || colLastR != colFirstR) {
				reference = reference + ":" + Util.convertColumnIndex(colLastR + 1) + (rwLastR + 1);
			}

			references.add(reference);
		}

		if (references.size() == 0) {
			return null;
		}

		ConditionalFormatting conditionalFormatting = new ConditionalFormatting();
		// Ranges are joined with spaces, e.g. "A1:B5 D1".
		conditionalFormatting.setReference(join(references, " "));

		worksheet.getConditionalFormattings().add(conditionalFormatting);
		return conditionalFormatting;
	}

	/**
	 * Adds one classic conditional formatting rule. CF layout: condition type at 0, operator at 1,
	 * formula lengths at 2 and 4, a formatting block from 6, and the two formulas at the end. Any
	 * exception drops just this rule.
	 */
	private void parseCf(final ConditionalFormatting conditionalFormatting, final byte[] d, final int hostRow, final int hostColumn, final int[] priority) {

		try {

			if (d.length < 6) {
				return;
			}

			int ct = d[0] & 0xFF;
			int cp = d[1] & 0xFF;
			int cce1 = BiffReader.getUInt16(d, 2);
			int cce2 = BiffReader.getUInt16(d, 4);

			// rgce1 and rgce2 end the record, after a formatting block of
			// variable size, so they are located from the tail
			int rgce1Offset = d.length - cce1 - cce2;
			// Located from the tail, e.g. a 40-byte record with lengths 7 and 0 puts formula 1 at
			// 33 and formula 2 at 40, leaving bytes 6-32 for the formatting block.
			int rgce2Offset = d.length - cce2;

			if (rgce1Offset < 6) {
				return;
			}

			ConditionalFormattingRule rule = new ConditionalFormattingRule();
			// Priorities follow record order across all classic rules of the sheet.
			rule.setPriority(priority[0]++);

			// Type 2 makes an expression rule; every other type is a cell-value rule with an
			// operator.
			if (ct == 2) {
				rule.setType(ConditionalFormatType.EXPRESSION);
			} else {
				rule.setType(ConditionalFormatType.CELL_IS);
				rule.setConditionalFormatOperator(conditionalFormatOperatorFor(cp));
			}

			if (cce1 > 0) {
				String f1 = FormulaDecoder.decode(d, rgce1Offset, cce1, decodeContext, hostRow, hostColumn);

				if (f1 != null) {
					rule.setFormula1(sanitize(f1));
				}
			}

			if (cce2 > 0) {
				String f2 = FormulaDecoder.decode(d, rgce2Offset, cce2, decodeContext, hostRow, hostColumn);

				if (f2 != null) {
					rule.setFormula2(sanitize(f2));
				}
			}

			// A formatting block exists only when the formulas start after offset 6.
			if (rgce1Offset > 6) {
				int dxfId = parseDxfn(d, 6, rgce1Offset);

				if (dxfId >= 0) {
					rule.setFormatID(dxfId);
				}
			}

			conditionalFormatting.getRules().add(rule);
		} catch (Exception e) {
			// non-essential; a failure must not abort the import
		}
	}

	/**
	 * Maps CF comparison codes 1-8; other codes give NONE.
	 */
	private static ConditionalFormatOperator conditionalFormatOperatorFor(final int cp) {

		switch (cp) {
			case 1:
				return ConditionalFormatOperator.BETWEEN;
			case 2:
				return ConditionalFormatOperator.NOT_BETWEEN;
			case 3:
				return ConditionalFormatOperator.EQUAL;
			case 4:
				return ConditionalFormatOperator.NOT_EQUAL;
			case 5:
				return ConditionalFormatOperator.GREATER_THAN;
			case 6:
				return ConditionalFormatOperator.LESS_THAN;
			case 7:
				return ConditionalFormatOperator.GREATER_THAN_OR_EQUAL;
			case 8:
				return ConditionalFormatOperator.LESS_THAN_OR_EQUAL;
			default:
				return ConditionalFormatOperator.NONE;
		}
	}

	// parses a DXFN block and registers it as a workbook differential format;
	// returns its index, or -1 when it carries no formatting
	private int parseDxfn(final byte[] d, final int start, final int end) {

		// The block needs at least 6 bytes and must lie inside the data. A 32-bit flag word at
		// start selects which parts follow; after 6 header bytes come number format, font (118),
		// alignment (8), border (8), pattern (4) and protection (2), each only when its flag is
		// set.
		if (end - start < 6 || end > d.length) {
			return -1;
		}

		long flags = BiffReader.getUInt32(d, start);
		// The "ninch" flags mark values that this format does not change.
		boolean lockedNinch = ((flags >> 8) & 0x01) != 0;
		boolean hiddenNinch = ((flags >> 9) & 0x01) != 0;
		boolean icvFNinch = ((flags >> 17) & 0x01) != 0;
		boolean icvBNinch = ((flags >> 18) & 0x01) != 0;

		boolean hasNum = ((flags >> 25) & 0x01) != 0;
		boolean hasFont = ((flags >> 26) & 0x01) != 0;
		boolean hasAlc = ((flags >> 27) & 0x01) != 0;
		boolean hasBdr = ((flags >> 28) & 0x01) != 0;
		boolean hasPat = ((flags >> 29) & 0x01) != 0;
		boolean hasProt = ((flags >> 30) & 0x01) != 0;

		// Size of the fixed parts after the number format; the number format part is whatever
		// space remains before them.
		int fixedAfterNum = (hasFont ? 118 : 0) + (hasAlc ? 8 : 0) + (hasBdr ? 8 : 0) + (hasPat ? 4 : 0) + (hasProt ? 2 : 0);
		int p = start + 6;

		Format dxf = new Format();
		boolean any = false;

		if (hasNum) {
			// E.g. number format and pattern only, start 6, end 20: fixed parts are 4 bytes, the
			// number format starts at 12 and takes 20 - 12 - 4 = 4 bytes.
			int numSize = end - p - fixedAfterNum;

			if (numSize < 0) {
				return -1;
			}

			// The number format itself is skipped, not decoded.
			p += numSize;
		}

		if (hasFont) {

			// A truncated font, border or pattern part rejects the whole block with -1.
			if (p + 118 > end) {
				return -1;
			}

			Font font = buildDxfFont(d, p);

			if (font != null) {
				dxf.setFont(font);
				any = true;
			}

			p += 118;
		}

		if (hasAlc) {
			// alignment is skipped
			p += 8;
		}

		if (hasBdr) {

			if (p + 8 > end) {
				return -1;
			}

			CellBorder border = buildDxfBorder(d, p);

			if (border != null) {
				dxf.setBorder(border);
				any = true;
			}

			p += 8;
		}

		if (hasPat) {

			if (p + 4 > end) {
				return -1;
			}

			Fill fill = buildDxfFill(d, p, icvFNinch, icvBNinch);

			if (fill != null) {
				dxf.setFill(fill);
				any = true;
			}

			p += 4;
		}

		if (hasProt) {

			// Protection is written only when locked or hidden is changed, and only the changed
			// one is set.
			if (p + 2 <= end && !(lockedNinch && hiddenNinch)) {
				int prot = BiffReader.getUInt16(d, p);
				Protection protection = new Protection();

				if (!lockedNinch) {
					protection.setLocked((prot & 0x0001) != 0);
				}

				if (!hiddenNinch) {
					protection.setHidden((prot & 0x0002) != 0);
				}

				dxf.setProtection(protection);
				any = true;
			}

			// The cursor moves past the protection part even when it is not used.
			p += 2;
		}

		// A block that sets nothing gets no differential format and returns -1.
		return any ? registerDxf(dxf) : -1;
	}

	// a DXF font applies only the attributes whose "not changed" flags are
	// clear; returns null when nothing is set
	private Font buildDxfFont(final byte[] d, final int start) {
		// Font part layout: name length at 0, encoding flag at 1, name from 2; height, style and
		// weight at 64, 68 and 72, underline at 76; color at 80; style-unchanged flags at 88,
		// underline-unchanged at 96, weight-unchanged at 100.
		Font font = new Font();
		boolean any = false;

		int cchFont = d[start] & 0xFF;

		if (cchFont > 0) {
			boolean highByte = (d[start + 1] & 0x01) != 0;
			String name = readChars(d, start + 2, cchFont, highByte);

			if (name != null && name.length() > 0) {
				font.setName(name);
				any = true;
			}
		}

		int sp = start + 64;

		long twpHeight = BiffReader.getUInt32(d, sp);
		int ts = (int) BiffReader.getUInt32(d, sp + 4);
		int bls = BiffReader.getUInt16(d, sp + 8);
		int uls = d[sp + 12] & 0xFF;

		int icvFore = BiffReader.getInt32(d, start + 80);
		int tsNinch = (int) BiffReader.getUInt32(d, start + 88);
		long fUlsNinch = BiffReader.getUInt32(d, start + 96);
		long fBlsNinch = BiffReader.getUInt32(d, start + 100);

		// A height of all ones means unchanged; otherwise twips, e.g. 240 -> 12.0 points.
		if (twpHeight != 0xFFFFFFFFL) {
			font.setSize(twpHeight / 20.0D);
			any = true;
		}

		// Unlike FONT records, bold here needs a weight of 700 or more.
		if (fBlsNinch == 0 && bls >= 700) {
			font.setBold(true);
			any = true;
		}

		// Bit 0x02 of the style word is italic and 0x80 strikethrough, each applied only when its
		// unchanged bit is clear.
		if ((tsNinch & 0x02) == 0 && (ts & 0x02) != 0) {
			font.setItalic(true);
			any = true;
		}

		if ((tsNinch & 0x80) == 0 && (ts & 0x80) != 0) {
			font.setStrikeThrough(true);
			any = true;
		}

		if (fUlsNinch == 0 && uls != 0) {
			// Codes 2, 0x21 and 0x22 are double and the two accounting styles; any other non-zero
			// code gives single.
			UnderlineType underline = uls == 2 ? UnderlineType.DOUBLE
					: (uls == 0x21) ? UnderlineType.SINGLE_ACCOUNTING : (uls == 0x22) ? UnderlineType.DOUBLE_ACCOUNTING : UnderlineType.SINGLE;
			font.setUnderline(new Underline(underline));
			any = true;
		}

		// -1 and 0x7FFF leave the color unset
		if (icvFore != -1 && icvFore != 0x7FFF) {
			// A color index without RGB is not set and does not count as a change.
			String rgb = icvToRgb(icvFore);

			if (rgb != null) {
				font.setColor(dataBarColor(rgb));
				any = true;
			}
		}

		return any ? font : null;
	}

	/**
	 * Border part layout: the first word holds the four side styles (4 bits each), left and right
	 * colors in bits 16-22 and 23-29, diagonal down and up in bits 30 and 31; the second word
	 * holds top, bottom and diagonal colors and the diagonal style. Unlike borderFor, the result
	 * is neither cached nor added to the border pool.
	 */
	private CellBorder buildDxfBorder(final byte[] d, final int start) {
		long w1 = BiffReader.getUInt32(d, start);
		long w2 = BiffReader.getUInt32(d, start + 4);

		int dgLeft = (int) (w1 & 0x0F);
		int dgRight = (int) ((w1 >> 4) & 0x0F);
		int dgTop = (int) ((w1 >> 8) & 0x0F);
		int dgBottom = (int) ((w1 >> 12) & 0x0F);
		int icvLeft = (int) ((w1 >> 16) & 0x7F);
		int icvRight = (int) ((w1 >> 23) & 0x7F);

		int bitDiagDown = (int) ((w1 >> 30) & 0x01);
		int bitDiagUp = (int) ((w1 >> 31) & 0x01);

		int icvTop = (int) (w2 & 0x7F);
		int icvBottom = (int) ((w2 >> 7) & 0x7F);
		int icvDiag = (int) ((w2 >> 14) & 0x7F);
		int dgDiag = (int) ((w2 >> 21) & 0x0F);
		int grbitDiag = bitDiagDown | (bitDiagUp << 1);

		// Nothing set on any side, and no complete diagonal, gives null.
		if (dgLeft == 0 && dgRight == 0 && dgTop == 0 && dgBottom == 0 && (grbitDiag == 0 || dgDiag == 0)) {
			return null;
		}

		CellBorder border = new CellBorder();

		if (dgLeft != 0) {
			border.setLeft(singleBorder(dgLeft, icvLeft));
		}

		if (dgRight != 0) {
			border.setRight(singleBorder(dgRight, icvRight));
		}

		if (dgTop != 0) {
			border.setTop(singleBorder(dgTop, icvTop));
		}

		if (dgBottom != 0) {
			border.setBottom(singleBorder(dgBottom, icvBottom));
		}

		if (grbitDiag != 0 && dgDiag != 0) {
			border.setDiagonal(singleBorder(dgDiag, icvDiag));

			if ((grbitDiag & 0x01) != 0) {
				border.setDiagonalDown(true);
			}

			if ((grbitDiag & 0x02) != 0) {
				border.setDiagonalUp(true);
			}
		}

		return border;
	}

	/**
	 * Pattern part: style in bits 10-15, foreground color in bits 16-22, background in bits 23-29.
	 * Colors are applied only when their unchanged flags are clear; unlike fillFor, the fill is
	 * neither cached nor added to the fill pool.
	 */
	private Fill buildDxfFill(final byte[] d, final int start, final boolean icvFNinch, final boolean icvBNinch) {
		long w = BiffReader.getUInt32(d, start);
		int fls = (int) ((w >> 10) & 0x3F);
		int icvFore = (int) ((w >> 16) & 0x7F);
		int icvBack = (int) ((w >> 23) & 0x7F);

		PatternFill pattern = new PatternFill();
		boolean any = false;

		PatternType type = dxfFillPattern(fls);

		if (type != PatternType.NOT_DEFINED) {
			pattern.setType(type);
			any = true;
		}

		if (!icvFNinch) {
			String fore = icvToRgb(icvFore);

			if (fore != null) {
				pattern.setForegroundColor(foregroundColor(fore));
				any = true;
			}
		}

		if (!icvBNinch) {
			String back = icvToRgb(icvBack);

			if (back != null) {
				pattern.setBackgroundColor(backgroundColor(back));
				any = true;
			}
		}

		if (!any) {
			return null;
		}

		Fill fill = new Fill();
		fill.setPattern(pattern);
		return fill;
	}

	/**
	 * Same code mapping as fillFor, but unknown codes give NOT_DEFINED so the caller can still
	 * keep colors without a pattern.
	 */
	private static PatternType dxfFillPattern(final int fls) {

		switch (fls) {
			case 1:
				return PatternType.SOLID;
			case 2:
				return PatternType.MEDIUM_GRAY;
			case 3:
				return PatternType.DARK_GRAY;
			case 4:
				return PatternType.LIGHT_GRAY;
			case 5:
				return PatternType.DARK_HORIZONTAL;
			case 6:
				return PatternType.DARK_VERTICAL;
			case 7:
				return PatternType.DARK_DOWN;
			case 8:
				return PatternType.DARK_UP;
			case 9:
				return PatternType.DARK_GRID;
			case 10:
				return PatternType.DARK_TRELLIS;
			case 11:
				return PatternType.LIGHT_HORIZONTAL;
			case 12:
				return PatternType.LIGHT_VERTICAL;
			case 13:
				return PatternType.LIGHT_DOWN;
			case 14:
				return PatternType.LIGHT_UP;
			case 15:
				return PatternType.LIGHT_GRID;
			case 16:
				return PatternType.LIGHT_TRELLIS;
			case 17:
				return PatternType.GRAY_125;
			case 18:
				return PatternType.GRAY_0625;
			default:
				return PatternType.NOT_DEFINED;
		}
	}

	/**
	 * Adds a differential format to the workbook pool and returns its index; a format whose
	 * toString signature was already registered gets the earlier index back, so identical
	 * conditional formats share one entry.
	 */
	private int registerDxf(final Format dxf) {
		String signature = dxf.toString();
		Integer index = dxfIndexCache.get(signature);

		if (index != null) {
			return index.intValue();
		}

		workbook.getStyles().getFormats().add(dxf);
		int newIndex = workbook.getStyles().getFormats().size() - 1;
		dxfIndexCache.put(signature, newIndex);
		return newIndex;
	}

	/**
	 * A CONDFMT12 record is a 12-byte header followed by a classic CONDFMT payload, so at least 12
	 * + 14 = 26 bytes are needed; the payload is copied out and parsed the classic way.
	 */
	private ConditionalFormatting parseCondFmt12(final Worksheet worksheet, final byte[] d, final int[] host) {

		host[0] = 0;
		host[1] = 0;

		// 12-byte FRT header, then the classic CONDFMT payload
		if (d.length < 26) {
			return null;
		}

		byte[] body = new byte[d.length - 12];
		System.arraycopy(d, 12, body, 0, body.length);
		return parseCondFmt(worksheet, body, host);
	}

	/**
	 * Decodes a CF12 record after its 12-byte header: type, operator, formula lengths, a 32-bit
	 * formatting block size and block, the two formulas, an active-range formula that is skipped,
	 * then flags, priority, template id, template parameters and the type-specific data. A record
	 * cut off at any of the checks is dropped without a rule.
	 */
	private void parseCf12(final byte[] d, final ConditionalFormatting block12, final ConditionalFormatting classicBlock, final int hostRow, final int hostColumn) {

		try {
			int p = 12; // skip the 12-byte FRT header

			if (p + 6 > d.length) {
				return;
			}

			int ct = d[p] & 0xFF;
			int cp = d[p + 1] & 0xFF;
			int cce1 = BiffReader.getUInt16(d, p + 2);
			int cce2 = BiffReader.getUInt16(d, p + 4);
			p += 6;

			int dxfId = -1;

			if (p + 4 > d.length) {
				return;
			}

			long cbDxf = BiffReader.getUInt32(d, p);
			p += 4;

			if (cbDxf > 0) {
				// The block size fixes where the formulas begin, e.g. 20 bytes of block from
				// offset 22 puts formula 1 at 42.
				int dxfnEnd = p + (int) cbDxf;

				if (dxfnEnd > d.length) {
					return;
				}

				dxfId = parseDxfn(d, p, dxfnEnd);
				p = dxfnEnd;
			} else {
				// an empty dxf still occupies 2 bytes
				p += 2;
			}

			String formula1 = null;
			String formula2 = null;

			// A formula running past the end of the data is skipped, but the cursor still moves by
			// its length.
			if (cce1 > 0 && p + cce1 <= d.length) {
				formula1 = sanitize(FormulaDecoder.decode(d, p, cce1, decodeContext, hostRow, hostColumn));
			}

			p += cce1;

			if (cce2 > 0 && p + cce2 <= d.length) {
				formula2 = sanitize(FormulaDecoder.decode(d, p, cce2, decodeContext, hostRow, hostColumn));
			}

			p += cce2;

			// skip the active-range formula
			if (p + 2 > d.length) {
				return;
			}

			int cceActive = BiffReader.getUInt16(d, p);
			// The active-range formula is skipped by its own length word.
			p += 2 + cceActive;

			if (p + 6 > d.length) {
				return;
			}

			int flags = d[p] & 0xFF;
			// Bit 0x02 of the flag byte is stop-if-true; priority and template id are 16-bit words
			// after it, and the parameter size byte follows.
			boolean stopIfTrue = (flags & 0x02) != 0;
			int ipriority = BiffReader.getUInt16(d, p + 1);
			int icfTemplate = BiffReader.getUInt16(d, p + 3);
			int cbTemplateParm = d[p + 5] & 0xFF;
			p += 6;

			// The parameter block holds Top10 and average settings; the color scale, data bar or
			// icon set data starts right after it.
			int paramsOffset = p; // template parameters (Top10, above-average)
			p += cbTemplateParm;

			int rgbCTOffset = p;

			ConditionalFormattingRule rule = new ConditionalFormattingRule();

			// Priority 0 leaves the rule's default priority.
			if (ipriority > 0) {
				rule.setPriority(ipriority);
			}

			if (stopIfTrue) {
				rule.setStopIfTrue(true);
			}

			if (dxfId >= 0) {
				rule.setFormatID(dxfId);
			}

			if (formula1 != null) {
				rule.setFormula1(formula1);
			}

			if (formula2 != null) {
				rule.setFormula2(formula2);
			}

			// Types 3, 4 and 6 carry their own data; all other types are classified by their
			// template id.
			switch (ct) {
				case 0x03:
					rule.setType(ConditionalFormatType.COLOR_SCALE);
					rule.setColorScale(parseCfGradient(d, rgbCTOffset, hostRow, hostColumn));
					break;
				case 0x04:
					rule.setType(ConditionalFormatType.DATA_BAR);
					rule.setDataBar(parseCfDatabar(d, rgbCTOffset, hostRow, hostColumn));
					break;
				case 0x06:
					rule.setType(ConditionalFormatType.ICON_SET);
					rule.setIconSet(parseCfMultistate(d, rgbCTOffset, hostRow, hostColumn));
					break;
				default:
					applyCf12Template(rule, ct, cp, icfTemplate, d, paramsOffset);
					break;
			}

			// The rule goes into the open CONDFMT12 block; without one it is merged into or
			// appended to the open classic block, and with neither it is dropped.
			if (block12 != null) {
				block12.getRules().add(rule);
			} else if (classicBlock != null) {
				ConditionalFormattingRule twin = findCf12Twin(classicBlock, rule);

				if (twin != null) {
					// the classic CF already carries identical conditions; this
					// record only adds the attributes the classic form lacks
					if (rule.getPriority() >= 0) {
						// The twin takes over the CF12 priority and stop flag, and the CF12 format
						// only when the twin has none.
						twin.setPriority(rule.getPriority());
					}

					if (stopIfTrue) {
						twin.setStopIfTrue(true);
					}

					if (dxfId >= 0 && twin.getFormatID() < 0) {
						twin.setFormatID(dxfId);
					}
				} else {
					classicBlock.getRules().add(rule);
				}
			}
		} catch (Exception e) {
			// non-essential; a failure must not abort the import
		}
	}

	/**
	 * Sets the rule type from the CF12 template id; ids without a case fall back to time periods
	 * (15-24) or, like classic CF, to expression for type 2 and cell value otherwise.
	 */
	private void applyCf12Template(final ConditionalFormattingRule rule, final int ct, final int cp, final int icfTemplate, final byte[] d, final int paramsOffset) {

		switch (icfTemplate) {
			case 0:
				rule.setType(ConditionalFormatType.CELL_IS);
				rule.setConditionalFormatOperator(conditionalFormatOperatorFor(cp));
				break;
			case 1:
				rule.setType(ConditionalFormatType.EXPRESSION);
				break;
			case 5:
				rule.setType(ConditionalFormatType.TOP);

				// Top10 parameters: flag byte (bit 0 top, bit 1 percent) and rank word, e.g. flags
				// 3 and rank 10 give a top 10 percent rule.
				if (paramsOffset + 3 <= d.length) {
					int f = d[paramsOffset] & 0xFF;
					rule.setBottom((f & 1) == 0);
					rule.setTopPercent((f & 2) != 0);
					rule.setRank(BiffReader.getUInt16(d, paramsOffset + 1));
				}

				break;
			case 7:
				rule.setType(ConditionalFormatType.UNIQUE_VALUES);
				break;
			case 8:
				rule.setType(ConditionalFormatType.CONTAINS_TEXT);
				rule.setConditionalFormatOperator(ConditionalFormatOperator.CONTAINS_TEXT);
				break;
			case 9:
				rule.setType(ConditionalFormatType.CONTAINS_BLANKS);
				break;
			case 10:
				rule.setType(ConditionalFormatType.DOES_NOT_CONTAIN_BLANKS);
				break;
			case 11:
				rule.setType(ConditionalFormatType.CONTAINS_ERRORS);
				break;
			case 12:
				rule.setType(ConditionalFormatType.DOES_NOT_CONTAIN_ERRORS);
				break;
			case 25:
			case 26:
			case 29:
			case 30:
				rule.setType(ConditionalFormatType.ABOVE_OR_BELOW_AVERAGE);
				// 25 and 29 are above the average, 26 and 30 below; 29 and 30 also include values
				// equal to it.
				rule.setAboveAverage(icfTemplate == 25 || icfTemplate == 29);
				rule.setEqualAverage(icfTemplate == 29 || icfTemplate == 30);

				if (paramsOffset + 2 <= d.length) {
					// A standard deviation count of 0 is not written.
					int stdDev = BiffReader.getUInt16(d, paramsOffset);

					if (stdDev > 0) {
						rule.setStandardDeviationCount(stdDev);
					}
				}

				break;
			case 27:
				rule.setType(ConditionalFormatType.DUPLICATE_VALUES);
				break;
			default:

				if (icfTemplate >= 15 && icfTemplate <= 24) {
					rule.setType(ConditionalFormatType.TIME_PERIOD);
					rule.setTimePeriod(timePeriodForTemplate(icfTemplate));
				} else if (ct == 2) {
					rule.setType((ConditionalFormatType.EXPRESSION));
				} else {
					rule.setType(ConditionalFormatType.CELL_IS);
					rule.setConditionalFormatOperator(conditionalFormatOperatorFor(cp));
				}

				break;
		}
	}

	// color scale block: a 6-byte header (with the interpolation point and
	// gradient counts), the interpolation cfvos, then the gradient colors
	private ColorScale parseCfGradient(final byte[] d, final int off, final int hostRow, final int hostColumn) {

		// Color scale data: interpolation point count at +3, gradient count at +4, then that many
		// value objects, each followed by 8 more bytes, then 24-byte gradient entries.
		if (off + 6 > d.length) {
			return null;
		}

		int cInterp = d[off + 3] & 0xFF;
		int cGradient = d[off + 4] & 0xFF;
		int p = off + 6;
		ColorScale scale = new ColorScale();

		for (int k = 0; k < cInterp; k++) {
			int[] size = new int[1];
			ConditionalFormatValueObject cfvo = readCfvo(d, p, size, hostRow, hostColumn);

			// A value object that cannot be read ends the scale with what was read so far.
			if (size[0] <= 0) {
				return scale;
			}

			p += size[0] + 8;

			if (cfvo != null) {
				scale.getConditionalFormatValueObjects().add(cfvo);
			}
		}

		// each gradient entry is 24 bytes with the color at offset 8
		for (int k = 0; k < cGradient; k++) {

			// A truncated gradient entry stops reading colors.
			if (p + 24 > d.length) {
				break;
			}

			DataBarColor color = readCfColor(d, p + 8);
			p += 24;

			if (color != null) {
				scale.getColors().add(color);
			}
		}

		return scale;
	}

	// data bar block: flags, min/max length percent, a 16-byte color, then
	// two cfvos
	private DataBar parseCfDatabar(final byte[] d, final int off, final int hostRow, final int hostColumn) {

		// Data bar data: flags at +3 (0x02 show value), minimum and maximum length percent at +4
		// and +5, a 16-byte color at +6, then two value objects from +22; a block shorter than 22
		// bytes gives null.
		if (off + 22 > d.length) {
			return null;
		}

		int flags = d[off + 3] & 0xFF;
		boolean showValue = (flags & 0x02) != 0;
		int minPercent = d[off + 4] & 0xFF;
		int maxPercent = d[off + 5] & 0xFF;
		DataBarColor color = readCfColor(d, off + 6);
		int p = off + 6 + 16;

		int[] size = new int[1];
		ConditionalFormatValueObject cfvo1 = readCfvo(d, p, size, hostRow, hostColumn);
		// If the first value object is unreadable its size is 0 and the second is read at the same
		// place.
		p += size[0];
		ConditionalFormatValueObject cfvo2 = readCfvo(d, p, size, hostRow, hostColumn);

		DataBar bar = new DataBar();
		bar.setShowValue(showValue);
		bar.setMinLength(minPercent);
		bar.setMaxLength(maxPercent);

		if (color != null) {
			bar.setColor(color);
		}

		if (cfvo1 != null) {
			bar.setFirstConditionalFormatValueObject(cfvo1);
		}

		if (cfvo2 != null) {
			bar.setSecondConditionalFormatValueObject(cfvo2);
		}

		return bar;
	}

	// icon set block: state count, icon set id and flags, then per state a
	// cfvo followed by its "greater than or equal" byte and 4 more bytes
	private IconSet parseCfMultistate(final byte[] d, final int off, final int hostRow, final int hostColumn) {

		// Icon set data: state count at +3, icon set id at +4, flags at +5 (0x01 icons only, 0x04
		// reversed), then per state a value object, a "greater than or equal" byte and 4 more
		// bytes.
		if (off + 6 > d.length) {
			return null;
		}

		int cStates = d[off + 3] & 0xFF;
		int iIconSet = d[off + 4] & 0xFF;
		int flags = d[off + 5] & 0xFF;
		boolean iconOnly = (flags & 0x01) != 0;
		boolean reverse = (flags & 0x04) != 0;
		int p = off + 6;

		IconSet iconSet = new IconSet();
		iconSet.setType(iconSetForId(iIconSet));

		if (iconOnly) {
			iconSet.setShowValue(false);
		}

		if (reverse) {
			iconSet.setReverse(true);
		}

		for (int k = 0; k < cStates; k++) {
			int[] size = new int[1];
			ConditionalFormatValueObject cfvo = readCfvo(d, p, size, hostRow, hostColumn);

			if (size[0] <= 0) {
				break;
			}

			// The byte right after the value object decides between "greater than or equal" and
			// "greater than".
			if (cfvo != null && p + size[0] < d.length) {
				cfvo.setGreaterThanOrEqual(d[p + size[0]] != 0);
			}

			p += size[0] + 5;

			if (cfvo != null) {
				iconSet.getConditionalFormatValueObjects().add(cfvo);
			}
		}

		return iconSet;
	}

	private ConditionalFormatValueObject readCfvo(final byte[] d, final int off, final int[] size, final int hostRow, final int hostColumn) {
		// Reads a value object: type byte, 16-bit formula length, formula tokens, then an 8-byte
		// number when there is no formula and the type is neither minimum (2) nor maximum (3).
		// size[0] gets the bytes consumed, e.g. a percent with no formula takes 3 + 8 = 11; it
		// stays 0 when even the header is missing.
		size[0] = 0;

		if (off + 3 > d.length) {
			return null;
		}

		int cfvoType = d[off] & 0xFF;
		int cce = BiffReader.getUInt16(d, off + 1);
		int p = off + 3;
		String formula = null;

		// A formula that does not fit is not decoded, but its length still counts toward the
		// consumed size.
		if (cce > 0 && p + cce <= d.length) {
			formula = sanitize(FormulaDecoder.decode(d, p, cce, decodeContext, hostRow, hostColumn));
		}

		p += cce;
		Double number = null;

		// minimum and maximum carry no number
		if (cce == 0 && cfvoType != 2 && cfvoType != 3 && p + 8 <= d.length) {
			number = BiffReader.getDouble(d, p);
			p += 8;
		}

		size[0] = p - off;

		ConditionalFormatValueObject cfvo = new ConditionalFormatValueObject();
		cfvo.setType(cfvoTypeForId(cfvoType, cce > 0));

		if (formula != null) {
			cfvo.setValue(formula);
		} else if (number != null) {
			// A number without fraction is written like "50", others through DoubleText.
			cfvo.setValue(formatNumber(number));
		}

		return cfvo;
	}

	/**
	 * Reads a 16-byte color: 32-bit kind at 0, value at 4, tint double at 8. Kind 0 is automatic,
	 * 1 an indexed color, 2 RGB bytes, 3 a theme with optional tint; other kinds give null.
	 */
	private DataBarColor readCfColor(final byte[] d, final int off) {

		if (off + 16 > d.length) {
			return null;
		}

		long type = BiffReader.getUInt32(d, off);
		DataBarColor color = new DataBarColor();

		if (type == 0L) {
			color.setAuto(true);
		} else if (type == 1L) {
			int icv = (int) (BiffReader.getUInt32(d, off + 4) & 0x7F);
			String rgb = icvToRgb(icv);

			if (rgb != null) {
				color.setColor(rgb);
			} else {
				// An index without a known RGB is kept as an indexed color.
				color.setIndexedColor(icv);
			}
		} else if (type == 2L) {
			color.setColor(String.format(Locale.US, "FF%02X%02X%02X", d[off + 4] & 0xFF, d[off + 5] & 0xFF, d[off + 6] & 0xFF));
		} else if (type == 3L) {
			color.setTheme((int) BiffReader.getUInt32(d, off + 4));
			double tint = BiffReader.getDouble(d, off + 8);

			// A tint of 0, NaN or infinity is not written.
			if (tint != 0.0D && !Double.isNaN(tint) && !Double.isInfinite(tint)) {
				color.setTint(tint);
			}
		} else {
			return null;
		}

		return color;
	}

	/**
	 * Type 1 becomes a formula when it carries tokens, else a number; unknown types are numbers.
	 */
	private static ConditionalFormatValueObjectType cfvoTypeForId(final int type, final boolean hasFormula) {

		switch (type) {
			case 1:
				return hasFormula ? ConditionalFormatValueObjectType.FORMULA : ConditionalFormatValueObjectType.NUMBER;
			case 2:
				return ConditionalFormatValueObjectType.MINIMUM;
			case 3:
				return ConditionalFormatValueObjectType.MAXIMUM;
			case 4:
				return ConditionalFormatValueObjectType.PERCENT;
			case 5:
				return ConditionalFormatValueObjectType.PERCENTILE;
			case 7:
				return ConditionalFormatValueObjectType.FORMULA;
			default:
				return ConditionalFormatValueObjectType.NUMBER;
		}
	}

	/**
	 * Unknown icon set ids fall back to three traffic lights.
	 */
	private static IconSetType iconSetForId(final int id) {

		switch (id) {
			case 0:
				return IconSetType.THREE_ARROWS;
			case 1:
				return IconSetType.THREE_ARROWS_GRAY;
			case 2:
				return IconSetType.THREE_FLAGS;
			case 3:
				return IconSetType.THREE_TRAFFIC_LIGHTS;
			case 4:
				return IconSetType.THREE_SIGNS;
			case 5:
				return IconSetType.THREE_TRAFFIC_LIGHTS_BLACK;
			case 6:
				return IconSetType.THREE_SYMBOLS;
			case 7:
				return IconSetType.THREE_SYMBOLS_2;
			case 8:
				return IconSetType.FOUR_ARROWS;
			case 9:
				return IconSetType.FOUR_ARROWS_GRAY;
			case 10:
				return IconSetType.FOUR_RED_TO_BLACK;
			case 11:
				return IconSetType.FOUR_RATINGS;
			case 12:
				return IconSetType.FOUR_TRAFFIC_LIGHTS;
			case 13:
				return IconSetType.FIVE_ARROWS;
			case 14:
				return IconSetType.FIVE_ARROWS_GRAY;
			case 15:
				return IconSetType.FIVE_RATINGS;
			case 16:
				return IconSetType.FIVE_QUARTERS;
			default:
				return IconSetType.THREE_TRAFFIC_LIGHTS;
		}
	}

	/**
	 * Templates 15-24 map in order to the time periods below; others give NONE.
	 */
	private static TimePeriod timePeriodForTemplate(final int icfTemplate) {

		switch (icfTemplate) {
			case 15:
				return TimePeriod.TODAY;
			case 16:
				return TimePeriod.TOMORROW;
			case 17:
				return TimePeriod.YESTERDAY;
			case 18:
				return TimePeriod.LAST_SEVEN_DAYS;
			case 19:
				return TimePeriod.LAST_MONTH;
			case 20:
				return TimePeriod.NEXT_MONTH;
			case 21:
				return TimePeriod.THIS_WEEK;
			case 22:
				return TimePeriod.NEXT_WEEK;
			case 23:
				return TimePeriod.LAST_WEEK;
			case 24:
				return TimePeriod.THIS_MONTH;
			default:
				return TimePeriod.NONE;
		}
	}

	// whole numbers within the long range are written without a fraction
	private static String formatNumber(final double value) {

		// Whole values within the long range print without a fraction, e.g. 50.0 -> "50"; anything
		// else, such as 12.5, goes through DoubleText.invariant.
		if (!Double.isInfinite(value) && !Double.isNaN(value) && value == Math.floor(value) && value >= -9.223372036854776E18 && value <= 9.223372036854776E18) {
			return Long.toString((long) value);
		}

		return DoubleText.invariant(value);
	}

	/**
	 * Finds the classic rule that a CF12 record repeats: same type and same formulas, searched
	 * from the most recently added rule. Only cell-value and expression rules can have a twin.
	 */
	private static ConditionalFormattingRule findCf12Twin(final ConditionalFormatting block, final ConditionalFormattingRule cf12) {

		if (cf12.getType() != ConditionalFormatType.CELL_IS && cf12.getType() != ConditionalFormatType.EXPRESSION) {
			return null;
		}

		for (int k = block.getRules().size() - 1; k >= 0; k--) {
			ConditionalFormattingRule rule = block.getRules().get(k);

			if (rule.getType() == cf12.getType() && equals(rule.getFormula1(), cf12.getFormula1()) && equals(rule.getFormula2(), cf12.getFormula2())) {
				return rule;
			}
		}

		return null;
	}

	/**
	 * Null-safe string equality; two nulls are equal.
	 */
	private static boolean equals(final String a, final String b) {
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * Reads a count and then 6-byte entries (row or column index, start, end) into {index, start,
	 * end} arrays, stopping at the last whole entry.
	 */
	private static void parseBreaks(final byte[] d, final List<int[]> breaks) {

		if (d.length < 2) {
			return;
		}

		int count = BiffReader.getUInt16(d, 0);
		int p = 2;

		for (int k = 0; k < count && p + 6 <= d.length; k++) {
			breaks.add(new int[] { BiffReader.getUInt16(d, p), BiffReader.getUInt16(d, p + 2), BiffReader.getUInt16(d, p + 4) });
			p += 6;
		}
	}

	/**
	 * Builds the sheet's single view from WINDOW2, PANE and SCL; when none of them appeared the
	 * sheet gets no view at all.
	 */
	private void applyView(final Worksheet worksheet, final byte[] window2, final byte[] paneRecord, final int zoomScale) {

		if (window2 == null && paneRecord == null && zoomScale < 0) {
			return;
		}

		SheetView view = new SheetView();
		view.setIndex(0);

		// 694 is the default WINDOW2 option set
		int grbit = window2 != null && window2.length >= 2 ? BiffReader.getUInt16(window2, 0) : 694;
		// 694 is 0x2B6, which through the tests below shows grid lines, headers, zero values and
		// outline symbols and selects the tab, with formulas, right-to-left and frozen panes off.
		boolean frozen = (grbit & 0x0008) != 0;
		boolean frozenNoSplit = (grbit & 0x0100) != 0;

		view.setShowFormulas((grbit & 0x0001) != 0);
		view.setShowGridLines((grbit & 0x0002) != 0);
		view.setShowHeaders((grbit & 0x0004) != 0);
		view.setShowZeroValues((grbit & 0x0010) != 0);
		view.setRightToLeft((grbit & 0x0040) != 0);
		view.setShowOutlineSymbols((grbit & 0x0080) != 0);
		view.setWorksheetTabSelected((grbit & 0x0200) != 0);

		// Zoom is set only when SCL gave a positive value.
		if (zoomScale > 0) {
			view.setZoomScale(zoomScale);
		}

		if (paneRecord != null && paneRecord.length >= 10) {
			// PANE layout: split positions at 0 and 2, top row at 4, left column at 6, active pane
			// at 8.
			double x = BiffReader.getUInt16(paneRecord, 0);
			double y = BiffReader.getUInt16(paneRecord, 2);
			int rwTop = BiffReader.getUInt16(paneRecord, 4);
			int colLeft = BiffReader.getUInt16(paneRecord, 6);
			int activePane = paneRecord[8] & 0xFF;

			SheetViewPane pane = new SheetViewPane();
			pane.setHorizontalSplitPosition(x);
			pane.setVerticalSplitPosition(y);
			// Frozen without split is FROZEN, frozen with split FROZEN_SPLIT, and not frozen
			// SPLIT.
			pane.setState(frozen ? (frozenNoSplit ? PaneState.FROZEN : PaneState.FROZEN_SPLIT) : PaneState.SPLIT);
			// The first visible cell of the second pane, e.g. top row 10 and left column 2 give
			// "C11".
			pane.setTopLeftVisibleCellLocation(Util.convertColumnIndex(colLeft + 1) + (rwTop + 1));

			// Pane codes 0-3 map to bottom right, top right, bottom left and top left; other codes
			// leave it unset.
			switch (activePane) {
				case 0:
					pane.setActivePane(PaneType.BOTTOM_RIGHT);
					break;
				case 1:
					pane.setActivePane(PaneType.TOP_RIGHT);
					break;
				case 2:
					pane.setActivePane(PaneType.BOTTOM_LEFT);
					break;
				case 3:
					pane.setActivePane(PaneType.TOP_LEFT);
					break;
				default:
					break;
			}

			view.setPane(pane);
		}

		worksheet.getViews().add(view);
	}

	/**
	 * Applies print settings gathered while walking the sheet. SETUP layout: paper size 0, scale
	 * 2, first page 4, fit width 6, fit height 8, options 10, resolutions 12 and 14, header and
	 * footer margins 16 and 24, copies 32; all are read only from a record of at least 34 bytes.
	 */
	private void applyPageSetup(final Worksheet worksheet, final byte[] setup, final String header, final String footer, final Double marginLeft, final Double marginRight,
			final Double marginTop, final Double marginBottom, final boolean horizontalCentered, final boolean verticalCentered, final boolean printGridLines,
			final boolean printHeaders, final List<int[]> horizontalBreaks, final List<int[]> verticalBreaks) {

		if (setup != null && setup.length >= 34) {
			int grbit = BiffReader.getUInt16(setup, 10);
			// Option 0x0004 marks the printer-dependent fields (paper, scale, resolution, copies)
			// as not set, and 0x0040 the orientation.
			boolean noPls = (grbit & 0x0004) != 0;
			boolean noOrientation = (grbit & 0x0040) != 0;
			PageSetupSettings pageSetup = worksheet.getPageSetupSettings();

			if (!noPls) {
				int paperSize = BiffReader.getUInt16(setup, 0);

				if (paperSize > 0) {

					try {
						// The paper size code is passed as text to the model's parser; codes it
						// rejects leave the paper size unset.
						pageSetup.setPaperSize(SpreadsheetEnumUtil.parsePaperSize(Integer.toString(paperSize)));
					} catch (Exception e) {
						// unknown paper sizes are ignored
					}
				}

				int scale = BiffReader.getUInt16(setup, 2);

				if (scale > 0) {
					pageSetup.setPrintScale(scale);
				}

				int horizontalDpi = BiffReader.getUInt16(setup, 12);
				int verticalDpi = BiffReader.getUInt16(setup, 14);
				int copies = BiffReader.getUInt16(setup, 32);

				if (horizontalDpi > 0) {
					pageSetup.setHorizontalDpi(horizontalDpi);
				}

				if (verticalDpi > 0) {
					pageSetup.setVerticalDpi(verticalDpi);
				}

				if (copies > 0) {
					pageSetup.setCopies(copies);
				}
			}

			if (!noOrientation) {
				// Option 0x0002 selects portrait; when clear the sheet is set to landscape.
				pageSetup.setOrientation((grbit & 0x0002) != 0 ? Orientation.PORTRAIT : Orientation.LANDSCAPE);
			}

			if ((grbit & 0x0001) != 0) {
				pageSetup.setPageOrder(PageOrder.OVER_THEN_DOWN);
			}

			if ((grbit & 0x0008) != 0) {
				pageSetup.setBlackAndWhite(true);
			}

			if ((grbit & 0x0010) != 0) {
				pageSetup.setDraft(true);
			}

			// First page number and fit-to values are written whenever SETUP is complete, even
			// when zero.
			pageSetup.setFirstPageNumber(BiffReader.getUInt16(setup, 4));
			pageSetup.setFitToWidth(BiffReader.getUInt16(setup, 6));
			pageSetup.setFitToHeight(BiffReader.getUInt16(setup, 8));

			if ((grbit & 0x0080) != 0) {
				pageSetup.setUseFirstPageNumber(true);
			}
		}

		// Margins are written when any margin record exists or SETUP holds the header and footer
		// margins; sides without a record default to 0.7 inches left and right and 0.75 top and
		// bottom.
		if (marginLeft != null || marginRight != null || marginTop != null || marginBottom != null || (setup != null && setup.length >= 32)) {
			PageMargins margins = new PageMargins();
			margins.setLeft(marginLeft != null ? marginLeft.doubleValue() : 0.7D);
			margins.setRight(marginRight != null ? marginRight.doubleValue() : 0.7D);
			margins.setTop(marginTop != null ? marginTop.doubleValue() : 0.75D);
			margins.setBottom(marginBottom != null ? marginBottom.doubleValue() : 0.75D);
			margins.setHeader(0.3D);
			margins.setFooter(0.3D);

			if (setup != null && setup.length >= 32) {
				margins.setHeader(BiffReader.getDouble(setup, 16));
				margins.setFooter(BiffReader.getDouble(setup, 24));
			}

			worksheet.setPageMargins(margins);
		}

		// Empty header and footer texts are not written.
		if (header != null && header.length() > 0) {
			worksheet.getHeaderFooterSettings().setOddHeader(header);
		}

		if (footer != null && footer.length() > 0) {
			worksheet.getHeaderFooterSettings().setOddFooter(footer);
		}

		// Print options exist only when at least one print flag was set.
		if (horizontalCentered || verticalCentered || printGridLines || printHeaders) {
			PrintOptions printOptions = new PrintOptions();
			printOptions.setHorizontalCentered(horizontalCentered);
			printOptions.setVerticalCentered(verticalCentered);

			if (printGridLines) {
				printOptions.setPrintGridLines(true);
				printOptions.setGridLinesSet(true);
			}

			printOptions.setPrintHeadings(printHeaders);
			worksheet.setPrintOptions(printOptions);
		}

		// Each break keeps its row or column index and its start and end, and is marked manual.
		for (int[] b : horizontalBreaks) {
			Break pageBreak = new Break();
			pageBreak.setID(b[0]);
			pageBreak.setMin(b[1]);
			pageBreak.setMax(b[2]);
			pageBreak.setManual(true);
			worksheet.getHorizontalPageBreaks().add(pageBreak);
		}

		for (int[] b : verticalBreaks) {
			Break pageBreak = new Break();
			pageBreak.setID(b[0]);
			pageBreak.setMin(b[1]);
			pageBreak.setMax(b[2]);
			pageBreak.setManual(true);
			worksheet.getVerticalPageBreaks().add(pageBreak);
		}
	}

	/**
	 * Builds a numeric cell and applies the XF's format when the XF expresses one.
	 */
	private Cell numberCell(final double value, final int ixfe) {
		return applyFormat(new Cell(value), ixfe);
	}

	/**
	 * Cells keep the model's default format when the XF index is out of range or expresses
	 * nothing.
	 */
	private Cell applyFormat(final Cell cell, final int ixfe) {
		CellFormat format = formatFor(ixfe);

		if (format != null) {
			cell.setFormat(format);
		}

		return cell;
	}

	/**
	 * A null text becomes an empty string cell.
	 */
	private static Cell stringCell(final String text) {
		Cell cell = new Cell(text != null ? text : "");
		cell.setType(CellType.STRING);
		return cell;
	}

	// each run starts at its character position and uses its font; text
	// before the first run uses the default font
	private Cell richTextCell(final SstEntry entry) {
		// Splits the entry's text at run starts; each piece takes the font of the run it belongs
		// to. E.g. "Hello World" with runs [0, 5] and [6, 7] gives "Hello " in font 5 and "World"
		// in font 7; a first run starting at 3 leaves characters 0-2 in the default font.
		String text = entry.text != null ? entry.text : "";
		RichTextInline inline = new RichTextInline();
		int previous = 0;

		for (int r = 0; r < entry.runs.size(); r++) {
			int ich = entry.runs.get(r)[0];

			// Run starts past the end of the text are clamped to its length.
			if (ich > text.length()) {
				ich = text.length();
			}

			if (ich > previous) {
				int previousFont = r > 0 ? entry.runs.get(r - 1)[1] : -1;
				inline.getRuns().add(buildRun(text.substring(previous, ich), previousFont));
				previous = ich;
			}
		}

		if (previous < text.length()) {
			int lastFont = entry.runs.size() > 0 ? entry.runs.get(entry.runs.size() - 1)[1] : -1;
			inline.getRuns().add(buildRun(text.substring(previous), lastFont));
		}

		// An entry whose runs produce no piece, such as empty text, still gets one run with the
		// whole text.
		if (inline.getRuns().size() == 0) {
			inline.getRuns().add(buildRun(text, -1));
		}

		Cell cell = new Cell();
		cell.setRichTextInline(inline);
		cell.setType(CellType.INLINE_STRING);
		return cell;
	}

	/**
	 * Copies the attributes of font ifnt onto a rich-text run; a negative index or an unknown font
	 * leaves a plain run. Underline and color are cloned so the run does not share those objects
	 * with the pooled font.
	 */
	private Run buildRun(final String text, final int ifnt) {
		Run run = new Run();
		run.setText(new Text(text));

		if (ifnt < 0) {
			return run;
		}

		Font font = fontFor(ifnt);

		if (font == null) {
			return run;
		}

		if (font.isBold()) {
			run.setBold(true);
		}

		if (font.isItalic()) {
			run.setItalic(true);
		}

		if (font.isStrikeThrough()) {
			run.setStrikeThrough(true);
		}

		if (font.getUnderline() != null) {
			run.setUnderline(font.getUnderline().clone());
		}

		if (font.getSize() > 0.0D) {
			run.setSize(font.getSize());
		}

		if (font.getName() != null) {
			run.setFont(font.getName());
		}

		if (font.getColor() != null) {
			run.setColor(font.getColor().clone());
		}

		if (font.getFamily() > 0) {
			run.setFontFamily(font.getFamily());
		}

		if (font.getCharacterSet() > 0) {
			run.setCharacterSet(font.getCharacterSet());
		}

		return run;
	}

	/**
	 * Error codes become error text cells; booleans are true for any non-zero value.
	 */
	private static Cell boolErrCell(final int value, final boolean isError) {

		if (isError) {
			Cell cell = new Cell();
			cell.setValue(errorText(value));
			cell.setType(CellType.ERROR);
			return cell;
		}

		return new Cell(value != 0);
	}

	/**
	 * Unknown error codes are shown as "#N/A".
	 */
	private static String errorText(final int code) {

		switch (code) {
			case 0:
				return "#NULL!";
			case 7:
				return "#DIV/0!";
			case 15:
				return "#VALUE!";
			case 23:
				return "#REF!";
			case 29:
				return "#NAME?";
			case 36:
				return "#NUM!";
			case 42:
				return "#N/A";
			default:
				return "#N/A";
		}
	}

	// RK value: bit 0 = divide by 100, bit 1 = 30-bit integer, otherwise
	// the upper 30 bits of an IEEE double
	private static double decodeRk(final int rk) {
		// E.g. 402 has bit 1 set and bit 0 clear, so it is 402 >> 2 = 100; 403 also divides by
		// 100, giving 1.0; 0x3FF00000 has neither bit and forms the double bits
		// 0x3FF0000000000000, which is 1.0.
		boolean divideBy100 = (rk & 0x01) != 0;
		boolean isInteger = (rk & 0x02) != 0;
		double value;

		if (isInteger) {
			// The arithmetic shift keeps the sign of negative integers.
			value = rk >> 2;
		} else {
			long bits = ((long) (rk & ~0x03)) << 32;
			value = Double.longBitsToDouble(bits);
		}

		if (divideBy100) {
			value /= 100.0D;
		}

		return value;
	}

	/**
	 * Reads a 16-bit character count and an encoding flag byte, then the characters; a field cut
	 * off before its 3-byte header gives an empty string.
	 */
	private static String readXLUnicodeString(final byte[] d, final int offset) {

		if (offset + 3 > d.length) {
			return "";
		}

		int cch = BiffReader.getUInt16(d, offset);
		int grbit = d[offset + 2] & 0xFF;
		boolean highByte = (grbit & 0x01) != 0;
		return readChars(d, offset + 3, cch, highByte);
	}

	/**
	 * Reads up to cch characters, two bytes each when highByte is set, stopping early at the end
	 * of the data so truncated text is returned shortened rather than failing; the result is
	 * sanitized.
	 */
	private static String readChars(final byte[] d, final int offset, final int cch, final boolean highByte) {
		StringBuilder builder = new StringBuilder(cch > 0 ? cch : 0);
		int p = offset;

		for (int i = 0; i < cch; i++) {

			if (highByte) {

				if (p + 1 >= d.length) {
					break;
				}

				builder.append((char) ((d[p] & 0xFF) | ((d[p + 1] & 0xFF) << 8)));
				p += 2;
			} else {

				if (p >= d.length) {
					break;
				}

				builder.append((char) (d[p] & 0xFF));
				p++;
			}
		}

		return sanitize(builder.toString());
	}

	// removes characters that are not allowed in XML
	static String sanitize(final String text) {

		if (text == null) {
			return null;
		}

		StringBuilder builder = null;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			boolean valid = c == '\t' || c == '\n' || c == '\r' || (c >= ' ' && c <= '\ud7ff') || (c >= '\ue000' && c <= '\ufffd');

			if (valid) {

				if (builder != null) {
					builder.append(c);
				}
			} else if (builder == null) {
				builder = new StringBuilder(text.length());
				builder.append(text, 0, i);
			}
		}

		return builder != null ? builder.toString() : text;
	}

	/**
	 * Stores a cell at its 0-based position in the row list, padding gaps with null, e.g. column 3
	 * in a new row gives [null, null, null, cell]; a second cell for the same position replaces
	 * the first. The cell's reference is set here, e.g. row 4, column 3 -> "D5".
	 */
	private static void setCell(final Map<Integer, List<Cell>> rows, final int row, final int column, final Cell cell) {
		List<Cell> list = rows.get(row);

		if (list == null) {
			list = new ArrayList<Cell>();
			rows.put(row, list);
		}

		while (list.size() < column) {
			list.add(null);
		}

		cell.setReference(Util.convertColumnIndex(column + 1) + (row + 1));

		if (list.size() == column) {
			list.add(cell);
		} else {
			list.set(column, cell);
		}
	}

	/**
	 * Returns null for missing rows, positions outside the list and gap positions.
	 */
	private static Cell getCell(final Map<Integer, List<Cell>> rows, final int row, final int column) {
		List<Cell> list = rows.get(row);

		if (list != null && column >= 0 && column < list.size()) {
			return list.get(column);
		}

		return null;
	}

	/**
	 * Merges the row keys of all maps in ascending order and appends one Row per key, padding the
	 * worksheet's row list with null so a row's list position equals its 0-based index; the Row
	 * itself gets the 1-based index.
	 */
	private static void buildRows(final Worksheet worksheet, final Map<Integer, List<Cell>> rows, final Map<Integer, Double> rowHeights, final Set<Integer> hiddenRows,
			final Map<Integer, Integer> rowOutlineLevels, final Set<Integer> collapsedRows, final Map<Integer, Integer> rowStyleIndexes) {
		Set<Integer> rowSet = new TreeSet<Integer>();
		rowSet.addAll(rows.keySet());
		rowSet.addAll(rowHeights.keySet());
		rowSet.addAll(hiddenRows);
		rowSet.addAll(rowOutlineLevels.keySet());
		rowSet.addAll(collapsedRows);
		rowSet.addAll(rowStyleIndexes.keySet());

		for (Integer rowKey : rowSet) {
			int rowIndex = rowKey.intValue();

			// rows are stored by position, with gaps filled by null
			while (worksheet.getRows().size() < rowIndex) {
				worksheet.getRows().add(null);
			}

			Row row = new Row();
			row.setIndex(rowIndex + 1);

			List<Cell> cells = rows.get(rowIndex);

			if (cells != null) {

				for (int i = 0; i < cells.size(); i++) {
					row.getCells().add(cells.get(i));
				}
			}

			Double height = rowHeights.get(rowIndex);

			if (height != null) {
				row.setHeight(height);
				row.setCustomHeight(true);
			}

			if (hiddenRows.contains(rowIndex)) {
				row.setHidden(true);
			}

			Integer outlineLevel = rowOutlineLevels.get(rowIndex);

			if (outlineLevel != null) {
				row.setOutlineLevel(outlineLevel);

				// The worksheet's row outline level tracks the highest level of any row.
				if (outlineLevel.intValue() > worksheet.getOutlineLevelRow()) {
					worksheet.setOutlineLevelRow(outlineLevel);
				}
			}

			if (collapsedRows.contains(rowIndex)) {
				row.setCollapsed(true);
			}

			Integer styleIndex = rowStyleIndexes.get(rowIndex);

			// Rows with their own style are marked custom format.
			if (styleIndex != null) {
				row.setStyleIndex(styleIndex.intValue());
				row.setCustomFormat(true);
			}

			worksheet.getRows().add(row);
		}
	}

	/**
	 * Entry from a BOUNDSHEET record: name, stream offset of the sheet's BOF, type (0 worksheet, 2
	 * chart sheet) and visibility (1 hidden, 2 very hidden).
	 */
	private static final class BoundSheet {
		String name;
		int offset;
		int sheetType;
		int hiddenState;
	}
}
