/*
 * Loads an ODF spreadsheet into the engine's WorkbookModel and writes computed values back into
 * its cells. build walks each table and expands repeated rows and cells into 1-based grid slots,
 * each holding the cached value that parseCachedValue reads from the cell's typed value
 * attributes. It then links array-formula members to their anchor cell and registers named
 * expressions, named ranges and database ranges. writeBack goes the other way, using formatIsoDate
 * and formatDuration to set a cell's type, value and paragraph text. It depends on the odfCell and
 * odfSharedCompressed fields that build sets, and it refuses any slot filled from a repeated row
 * or cell.
 */
package com.syterel.calc.engine;

import com.syterel.office.odf.Cell;
import com.syterel.office.odf.CellValueType;
import com.syterel.office.odf.CoveredCell;
import com.syterel.office.odf.DatabaseRange;
import com.syterel.office.odf.ICellContent;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.LineBreak;
import com.syterel.office.odf.NamedElement;
import com.syterel.office.odf.NamedExpression;
import com.syterel.office.odf.NamedRange;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Row;
import com.syterel.office.odf.Space;
import com.syterel.office.odf.Spreadsheet;
import com.syterel.office.odf.Tab;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.Text;
import com.syterel.office.odf.Visibility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

// ODF backend - builds a SheetModel per table of an ODF Spreadsheet document, reads each cell's
// cached value, fills WorkbookModel.allSheetNames and .sheetsByName, and registers the named
// expressions, named ranges and database ranges as workbook names.
public final class OdfBackend
{
  // ODF date-time epoch: serial 0 = 1899-12-30
  public static final GregorianCalendar DefaultEpoch = createDate(1899, 12, 30);

  /**
   * Holds only static members, so it is never instantiated.
   */
  private OdfBackend() { }

  /**
   * The model is filled in three passes: first sheets and cells, then array membership, then
   * names. The array pass needs every formula cell's arrayArea, so it can only run after all
   * tables are built.
   */
  public static void build(WorkbookModel model, Spreadsheet document)
  {
    model.date1904 = false; // ODF always uses the 1899-12-30 epoch

    // Only non-null tables advance this counter, so a skipped null table leaves no gap in the
    // sheet indexes.
    int sheetIndex = 0;

    for (Table table : document.getTables())
    {
      if (table == null)
      {
        continue;
      }

      SheetModel sm = new SheetModel();

      sm.book = model;
      sm.odfTable = table;
      sm.name = table.getName() != null ? table.getName() : "";
      sm.index = sheetIndex;

      // Every table is listed, even one with an empty or repeated name, so model.sheets and
      // allSheetNames keep the document's table order.
      model.sheets.add(sm);
      model.allSheetNames.add(sm.name);

      // The first table with a given name wins the by-name lookup. A later table with the same
      // name, or any table with an empty name, can only be reached through model.sheets.
      if (sm.name.length() > 0 && !model.sheetsByName.containsKey(sm.name))
      {
        model.sheetsByName.put(sm.name, sm);
      }

      buildTable(sm, table);

      sheetIndex++;
    }

    // Resolve array-formula membership (the formula cell is the anchor; members without their own formula point to it)
    for (SheetModel sm : model.sheets)
    {
      // Anchors are gathered first so that the member loop below, which calls getOrCreateSlot,
      // does not run inside the iteration over sm.cells.
      List<CellSlot> anchors = null;

      for (CellSlot slot : sm.cells.values())
      {
        if (slot.arrayArea != null)
        {
          if (anchors == null) anchors = new ArrayList<CellSlot>();
          anchors.add(slot);
        }
      }

      if (anchors == null) continue;

      for (CellSlot anchor : anchors)
      {
        Area area = anchor.arrayArea;

        // The long cast keeps the product from overflowing int. For example, a 2000 x 2001 area is
        // 4,002,000 cells, which is over the cap, so the anchor loses its area and stays an
        // ordinary formula cell.
        if ((long) area.rowCount() * area.colCount() > 4000000L) // hard per-area cap
        {
          anchor.arrayArea = null; // drop
          continue;
        }

        for (int r = area.r1; r <= area.r2; r++)
        {
          for (int c = area.c1; c <= area.c2; c++)
          {
            // The anchor is skipped so it never becomes its own arrayMaster.
            if (r == anchor.row && c == anchor.col)
            {
              continue;
            }

            // A member slot may not exist yet, because the area can cover cells the document left
            // empty. Such a slot is created here only to carry the link.
            CellSlot member = sm.getOrCreateSlot(r, c);

            // A member with its own formula keeps it and gets no master. Where two areas overlap,
            // the anchor visited later overwrites arrayMaster on the shared members.
            if (!member.hasFormula)
            {
              member.arrayMaster = anchor;
            }
          }
        }
      }
    }

    // ODF named expressions: table:named-expressions (formula) and table:named-range (range address)
    for (NamedElement element : document.getNamedElements())
    {
      // Each element is tried as an expression first and then as a range. An element with a null
      // name or an empty body matches neither and is skipped without an error.
      NamedExpression expression = element instanceof NamedExpression ? (NamedExpression)element : null;

      if (expression != null && expression.getName() != null && expression.getExpression() != null && expression.getExpression().length() > 0)
      {
        NameDef def = new NameDef();

        def.name = expression.getName();
        def.body = expression.getExpression();
        // Expression bodies are stored untrimmed, exactly as the document gives them.
        def.isOdf = true;

        model.addName(def);

        continue;
      }

      NamedRange range = element instanceof NamedRange ? (NamedRange)element : null;

      if (range != null && range.getName() != null && range.getCellRangeAddress() != null && range.getCellRangeAddress().length() > 0)
      {
        NameDef def = new NameDef();

        def.name = range.getName();

        String address = range.getCellRangeAddress().trim();

        // The address is bracketed in ODF reference form: "$Sheet1.$A$1:$B$2" becomes
        // "[$Sheet1.$A$1:$B$2]", while an address that already starts with '[' is kept as is.
        if (!address.startsWith("["))
        {
          address = "[" + address + "]";
        }

        def.body = address;
        def.isOdf = true;

        model.addName(def);
      }
    }

    // ODF database ranges: each table:database-range becomes a workbook defined name whose target
    // range address is wrapped in brackets. The name is stored verbatim.
    for (DatabaseRange dbRange : document.getDatabaseRanges())
    {
      // A database range with no name or no target address adds no workbook name.
      if (dbRange.getName() == null || dbRange.getName().length() == 0 || dbRange.getTargetRangeAddress() == null)
      {
        continue;
      }

      // The emptiness test comes after trimming, so a target made only of whitespace is also
      // skipped.
      String address = dbRange.getTargetRangeAddress().trim();

      if (address.length() == 0)
      {
        continue; // skip an empty address
      }

      if (address.charAt(0) != '[')
      {
        address = "[" + address + "]";
      }

      NameDef def = new NameDef();

      def.name = dbRange.getName();
      def.body = address;
      def.isOdf = true;

      model.addName(def);
    }
  }

  private static void buildTable(SheetModel sm, Table table)
  {
    // The row counter is kept in a mutable holder so processRows can advance it across every row
    // of the table.
    OutInt gridRow = new OutInt();

    gridRow.value = 1; // 1-based

    processRows(sm, table.getAllRows(), gridRow);
  }

  /**
   * Each ODF row takes as many grid rows as its repeat count, and the walk stops once the counter
   * passes A1.MaxRow.
   */
  private static void processRows(SheetModel sm, List<Row> rows, OutInt gridRow)
  {
    if (rows == null)
    {
      return;
    }

    for (Row row : rows)
    {
      if (gridRow.value > A1.MaxRow)
      {
        return; // the engine's row cap
      }

      if (row == null)
      {
        gridRow.value++; // a null ODF row still takes one engine row

        continue;
      }

      // A repeat count of zero or less is treated as one, so every ODF row takes at least one grid
      // row.
      int repeat = Math.max(1, row.getNumberOfRepeatedRows());

      // The count is clamped to the rows left before the cap, using long arithmetic. For example,
      // with gridRow at MaxRow - 2 and a repeat of 10, effective is 3.
      int effective = (int)Math.min(repeat, A1.MaxRow - gridRow.value + 1L);

      // Both collapsed and filtered rows count as hidden. Every other visibility value leaves the
      // row visible.
      boolean hidden = (row.getVisibility() == Visibility.COLLAPSE || row.getVisibility() == Visibility.FILTER);

      // The content test runs once per ODF row. A long run of empty repeated rows then costs only
      // its hidden-row entries, with no cell walk per repeat.
      boolean hasContent = rowHasContent(row); // row-dedup: the content is shared by every repeat

      for (int k = 0; k < effective; k++)
      {
        if (hidden)
        {
          sm.hiddenRows.add(gridRow.value + k);
        }

        if (hasContent)
        {
          // sharedRow follows the raw repeat, not the clamped count. A row repeated 5 times that
          // reaches the cap with only one row left is still marked as shared.
          processCells(sm, row, gridRow.value + k, repeat > 1);
        }
      }

      // The counter grows by the clamped count, so it never goes past MaxRow + 1, and the next row
      // then ends the walk.
      gridRow.value += effective;
    }
  }

  /**
   * Uses the same content test as processCells. Covered cells never count, so a row made only of
   * covered cells is skipped.
   */
  private static boolean rowHasContent(Row row)
  {
    for (Cell cell : row.getCells())
    {
      if (cell != null && !(cell instanceof CoveredCell) && (cell.getFormula() != null || cell.getType() != CellValueType.NONE || hasText(cell)))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Any content item counts as text, even a paragraph with no characters in it.
   */
  private static boolean hasText(Cell cell)
  {
    return cell.getContent() != null && cell.getContent().size() > 0;
  }

  private static void processCells(SheetModel sm, Row row, int gridRow, boolean sharedRow)
  {
    int gridCol = 1; // 1-based

    for (Cell cell : row.getCells())
    {
      // Columns past A1.MaxCol are dropped for this row only; the next row starts again at column
      // 1.
      if (gridCol > A1.MaxCol)
      {
        return;
      }

      if (cell == null)
      {
        gridCol++; // a null ODF cell still takes one engine column

        continue;
      }

      // As with rows, a repeat count of zero or less still takes one column.
      int repeat = Math.max(1, cell.getNumberOfRepeatedCells());

      int effective = (int)Math.min(repeat, A1.MaxCol - gridCol + 1L);

      boolean covered = cell instanceof CoveredCell;
      // A covered cell, like an empty one, creates no slot but still advances the column by its
      // repeat count.
      boolean hasContent = !covered && (cell.getFormula() != null || cell.getType() != CellValueType.NONE || hasText(cell));

      if (hasContent)
      {
        // The value is parsed once and the same CalcValue instance is stored in every repeated
        // slot.
        CalcValue cached = parseCachedValue(cell); // ONCE, shared by all repeats

        // A formula made only of whitespace is not treated as a formula, although the cell still
        // counts as content and gets its cached value.
        boolean hasFormula = cell.getFormula() != null && cell.getFormula().trim().length() > 0;

        for (int k = 0; k < effective; k++)
        {
          CellSlot slot = sm.getOrCreateSlot(gridRow, gridCol + k);

          slot.odfCell = cell;
          // Every repeat points to the same Cell object, so writing one slot back would change all
          // of them. writeBack checks this flag and refuses.
          slot.odfSharedCompressed = sharedRow || effective > 1; // must not be written back
          slot.cachedValue = cached;
          // cachedValue and value start as the same instance, holding the document's stored
          // result.
          slot.value = cached;

          if (hasFormula)
          {
            slot.hasFormula = true;
            slot.formulaText = cell.getFormula();

            // Only the first copy of a cell in a non-repeated row can anchor an array. For
            // example, a matrix cell at row 3, column 2 spanning 2 rows and 3 columns gives the
            // area rows 3 to 4 and columns 2 to 4. A span count of 0 is widened to 1.
            if (k == 0 && !sharedRow && (cell.getMatrixRowsSpannedCount() > 0 || cell.getMatrixColumnsSpannedCount() > 0))
            {
              int rows = Math.max(1, cell.getMatrixRowsSpannedCount());
              int cols = Math.max(1, cell.getMatrixColumnsSpannedCount());

              // Both ends of the area are clamped to the grid caps, so an area starting near the
              // edge becomes narrower rather than going past it.
              slot.arrayArea = new Area(sm, gridRow, gridCol, Math.min(A1.MaxRow, gridRow + rows - 1), Math.min(A1.MaxCol, gridCol + cols - 1));
            }
          }
        }
      }

      gridCol += effective;
    }
  }

  /**
   * Chooses the cached value from the cell's value type. A typed value that cannot be parsed
   * becomes Blank, not an error.
   */
  public static CalcValue parseCachedValue(Cell cell)
  {
    switch (cell.getType())
    {
      case FLOAT:
      case CURRENCY:
      case PERCENTAGE:

        OutDouble d = new OutDouble();

        // The number text is parsed invariantly, so its meaning does not depend on the JVM locale.
        if (cell.getValue() != null && Doubles.tryParseInvariant(cell.getValue(), d))
        {
          // error-cache rule: a formula cell whose cached value is 0 AND whose display text is a
          // localized error token is an error-typed cell, not a number.
          if (d.value == 0.0 && cell.getFormula() != null)
          {
            Out<CalcErrorType> error = new Out<CalcErrorType>();

            // For example, a formula cell with value 0 and text "#DIV/0!" becomes a Div0 error,
            // while the same text with value 1 stays the number 1.
            if (tryParseLocalizedError(getDisplayText(cell), error))
            {
              return CalcValue.err(error.value);
            }
          }

          return CalcValue.num(d.value);
        }

        return CalcValue.Blank;

      case DATE:

        OutDouble serial = new OutDouble();

        // A null or malformed date value fails inside tryParseIsoToSerial and gives Blank.
        if (tryParseIsoToSerial(cell.getValue(), serial))
        {
          return CalcValue.num(serial.value);
        }

        return CalcValue.Blank;

      case TIME:

        OutDouble days = new OutDouble();

        // For example, "PT12H30M" gives 12/24 + 30/1440 = 0.5208333 days.
        if (tryParseDuration(cell.getValue(), days))
        {
          return CalcValue.num(days.value);
        }

        return CalcValue.Blank;

      case BOOLEAN:

        // Only "true", in any letter case, gives True. Any other text, including a missing value,
        // gives False.
        return "true".equalsIgnoreCase(cell.getValue()) ? CalcValue.True : CalcValue.False;

      case STRING:

        // A string cell with no value attribute uses its paragraph text instead, and an empty
        // string if it has none.
        String s = cell.getValue() != null ? cell.getValue() : getDisplayText(cell);

        return CalcValue.str(s != null ? s : "");
    }

    // no value type
    String display = getDisplayText(cell);

    // A cell with no value type, or a type the switch does not handle, arrives here. Text starting
    // with '#' that CalcErrorText recognises becomes an error, and any other text becomes a
    // string. Localized error tokens are not checked on this path.
    if (display != null && display.length() > 0)
    {
      Out<CalcErrorType> error = new Out<CalcErrorType>();

      if (display.charAt(0) == '#' && CalcErrorText.tryParse(display.trim(), error))
      {
        return CalcValue.err(error.value);
      }

      return CalcValue.str(display);
    }

    // With no displayable content the cell is Blank.
    return CalcValue.Blank;
  }

  // if the trimmed cell text is a case-insensitive localized Calc error token, set the matching
  // error and return true; otherwise return false (the error is preset to #VALUE! either way).
  public static boolean tryParseLocalizedError(String s, Out<CalcErrorType> error)
  {
    // The error is set before any return, so callers always get a defined value, even on failure.
    error.value = CalcErrorType.Value;

    if (s == null)
    {
      return false;
    }

    s = s.trim();

    if (s.length() == 0)
    {
      return false;
    }

    // the English error token
    if (s.charAt(0) == '#' && CalcErrorText.tryParse(s, error))
    {
      return true;
    }

    // Upper-casing with Locale.ROOT keeps the match independent of the JVM default locale. For
    // example, "#wert!" matches "#WERT!".
    switch (s.toUpperCase(java.util.Locale.ROOT))
    {
      // #N/A (incl. the localized aliases)
      case "#NV":
      case "#N/D":
      case "#N/B":
      case "#I/T":
      case "#SAKNAS!":
      case "#PUUTTUU!":
        error.value = CalcErrorType.NA;
        return true;

      // #VALUE!
      case "#WERT!":
      case "#VALEUR!":
      case "#¡VALOR!":
      case "#VALOR!":
      case "#VALORE!":
      case "#WAARDE!":
      case "#VÆRDI!":
      case "#VÄRDEFEL!":
      case "#ARVO!":
      case "#ARG!":
      case "#ÉRTÉK!":
        error.value = CalcErrorType.Value;
        return true;

      // #REF!
      case "#BEZUG!":
      case "#¡REF!":
      case "#RIF!":
      case "#VERW!":
      case "#REFERENS!":
      case "#REFERENCE!":
      case "#VIITTAUS!":
      case "#ADR!":
      case "#HIV!":
        error.value = CalcErrorType.Ref;
        return true;

      // #NUM!
      case "#ZAHL!":
      case "#NOMBRE!":
      case "#¡NUM!":
      case "#NÚM!":
      case "#GETAL!":
      case "#TAL!":
      case "#LUKU!":
      case "#LICZBA!":
      case "#SZÁM!":
        error.value = CalcErrorType.Num;
        return true;

      // #NAME?
      case "#NOM?":
      case "#¿NOMBRE?":
      case "#NOME?":
      case "#NAAM?":
      case "#NAVN?":
      case "#NAMN?":
      case "#NIMI?":
      case "#NAZWA?":
      case "#NÉV?":
        error.value = CalcErrorType.Name;
        return true;

      // #NULL!
      case "#NUL!":
      case "#LEEG!":
        error.value = CalcErrorType.Null;
        return true;

      // #DIV/0!
      case "#DEEL/0!":
      case "#¡DIV/0!":
      case "#DIVISION/0!":
      case "#JAKO/0!":
      case "#DZIEL/0!":
        error.value = CalcErrorType.Div0;
        return true;
    }

    // Calc's "Err:nnn" / "Fehler:nnn" codes map to #VALUE!
    if (s.regionMatches(true, 0, "Err:", 0, 4) || s.regionMatches(true, 0, "Fehler:", 0, 7))
    {
      // The prefix test ignores letter case and does not check the rest, so "err:502" and
      // "Fehler:511" both map to Value.
      error.value = CalcErrorType.Value;
      return true;
    }

    return false;
  }

  /**
   * Joins the cell's paragraphs with '\n' and expands spaces, tabs and line breaks. For example,
   * paragraph one with Text "a", Space count 3 and Text "b", and paragraph two with Tab and Text
   * "c", gives "a   b\n\tc". It returns null only when there is no content at all; content with no
   * paragraphs gives "".
   */
  public static String getDisplayText(Cell cell)
  {
    if (cell.getContent() == null || cell.getContent().size() == 0)
    {
      return null;
    }

    StringBuilder sb = new StringBuilder();

    boolean first = true;

    for (ICellContent item : cell.getContent())
    {
      Paragraph paragraph = item instanceof Paragraph ? (Paragraph)item : null;

      // Content items that are not paragraphs add neither text nor a separator.
      if (paragraph == null)
      {
        continue;
      }

      if (!first)
      {
        sb.append('\n');
      }

      first = false;

      for (IContentElement element : paragraph.getContentElements())
      {
        Text text = element instanceof Text ? (Text)element : null;

        if (text != null)
        {
          if (text.getValue() != null)
          {
            sb.append(text.getValue());
          }

          continue;
        }

        Space space = element instanceof Space ? (Space)element : null;

        if (space != null)
        {
          // A count of zero or less still writes one space.
          int count = space.getCount() > 0 ? space.getCount() : 1;

          for (int n = 0; n < count; n++)
          {
            sb.append(' ');
          }

          continue;
        }

        if (element instanceof Tab)
        {
          sb.append('\t');

          continue;
        }

        // Any other element type adds nothing to the text.
        if (element instanceof LineBreak)
        {
          sb.append('\n');
        }
      }
    }

    return sb.toString();
  }

  public static boolean tryParseIsoToSerial(String iso, OutDouble serial)
  {
    // The serial is zeroed first, so every failure leaves it at 0.
    serial.value = 0;

    if (iso == null || iso.length() == 0)
    {
      return false;
    }

    // Parse the ISO-8601 form directly and validate every field, so an impossible date is rejected
    // instead of being normalized into another one.
    GregorianCalendar dt = tryParseIsoDateTime(iso);

    if (dt == null)
    {
      return false;
    }

    return DateSerial.tryDateTimeToSerial(dt, false, serial);
  }

  // Hand-parses an ISO-8601 date/datetime (YYYY-MM-DD[Thh:mm[:ss[.fff]][zone]] or a space separator)
  // and validates the calendar fields WITHOUT any normalization. Returns null on any invalid value.
  private static GregorianCalendar tryParseIsoDateTime(String iso)
  {
    // Only the trimmed text is parsed. Each field is read digit by digit with its width checked,
    // and no sign is accepted, so a negative year fails at once.
    String s = iso.trim();
    int i = 0;
    int len = s.length();

    int y = 0;
    int digits = 0;

    while (i < len && Character.isDigit(s.charAt(i)))
    {
      y = y * 10 + (s.charAt(i) - '0');

      digits++;
      i++;
    }

    // The year allows 4 or 5 digits here. A 5-digit year passes this step but is rejected by the
    // range check below.
    if (digits < 4 || digits > 5 || i >= len || s.charAt(i) != '-') return null;
    i++;

    int m = 0;
    digits = 0;

    while (i < len && Character.isDigit(s.charAt(i)))
    {
      m = m * 10 + (s.charAt(i) - '0');

      digits++;
      i++;
    }

    if (digits < 1 || digits > 2 || i >= len || s.charAt(i) != '-') return null;
    i++;

    int d = 0;
    digits = 0;

    while (i < len && Character.isDigit(s.charAt(i)))
    {
      d = d * 10 + (s.charAt(i) - '0');

      digits++;
      i++;
    }

    // No separator is needed after the day, so a string that ends here is a date-only value with
    // its time at midnight.
    if (digits < 1 || digits > 2) return null;

    int hh = 0, mi = 0, ss = 0, msec = 0;

    // The date and time may be separated by 'T', 't' or a space. Minutes are required once a time
    // is present.
    if (i < len && (s.charAt(i) == 'T' || s.charAt(i) == 't' || s.charAt(i) == ' '))
    {
      i++;

      digits = 0;

      while (i < len && Character.isDigit(s.charAt(i)))
      {
        hh = hh * 10 + (s.charAt(i) - '0');

        digits++;
        i++;
      }

      if (digits < 1 || digits > 2 || i >= len || s.charAt(i) != ':') return null;
      i++;

      digits = 0;

      while (i < len && Character.isDigit(s.charAt(i)))
      {
        mi = mi * 10 + (s.charAt(i) - '0');

        digits++;
        i++;
      }

      if (digits < 1 || digits > 2) return null;

      // Seconds are optional: "T08:15" keeps ss at 0.
      if (i < len && s.charAt(i) == ':')
      {
        i++;

        digits = 0;

        while (i < len && Character.isDigit(s.charAt(i)))
        {
          ss = ss * 10 + (s.charAt(i) - '0');

          digits++;
          i++;
        }

        if (digits < 1 || digits > 2) return null;

        // Any number of fraction digits is accepted and rounded to milliseconds.
        if (i < len && s.charAt(i) == '.')
        {
          i++;

          digits = 0;

          double frac = 0.0;
          double place = 0.1;

          while (i < len && Character.isDigit(s.charAt(i)))
          {
            frac += (s.charAt(i) - '0') * place;

            place /= 10;

            digits++;
            i++;
          }

          if (digits < 1) return null;

          // The cap of 999 stops a carry into the next second. For example, ".9996" rounds to 1000
          // ms and is held at 999.
          msec = Math.min(999, (int)Math.floor(frac * 1000 + 0.5));
        }
      }

      // A zone is only accepted after a time. 'Z' is consumed on its own, and a '+' or '-' offset
      // skips the rest of the string without checking it.
      if (i < len && (s.charAt(i) == 'Z' || s.charAt(i) == 'z'))
      {
        i++;
      }
      else if (i < len && (s.charAt(i) == '+' || s.charAt(i) == '-'))
      {
        i = len; // a zone offset is ignored; the wall-clock fields are kept as they are
      }
    }

    // Any text left over, such as a zone after a date-only value, rejects the whole string.
    if (i != len)
    {
      return null;
    }

    // These checks only bound each field. Day 31 in a 30-day month passes here and is caught by
    // the strict calendar below. Hour 24 is rejected.
    if (y < 1 || y > 9999 || m < 1 || m > 12 || d < 1 || d > 31 || hh > 23 || mi > 59 || ss > 59)
    {
      return null;
    }

    // Strict calendar construction: a non-lenient GregorianCalendar rejects an out-of-range field
    // (Feb 30) when the time is computed. UTC pins the parsed date independent of the JVM default zone.
    GregorianCalendar gc = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC"));

    gc.setGregorianChange(new java.util.Date(Long.MIN_VALUE)); // pure proleptic Gregorian
    gc.clear();
    gc.setLenient(false);

    gc.set(y, m - 1, d, hh, mi, ss);
    gc.set(Calendar.MILLISECOND, msec);

    try
    {
      gc.getTimeInMillis(); // force invalid-field detection (throws on Feb 30 etc.)
    }
    catch (Exception e)
    {
      return null;
    }

    gc.setLenient(true);

    return gc;
  }

  // ODF duration "PT#H#M#S" / "P#DT#H#M#S" -> days
  public static boolean tryParseDuration(String duration, OutDouble days)
  {
    // Zeroed first, so a rejected duration leaves 0 days.
    days.value = 0;

    if (duration == null || duration.length() == 0)
    {
      return false;
    }

    String s = duration.trim();

    int i = 0;
    boolean neg = false;

    // A single leading '-' negates the total; no sign is accepted inside the number parts.
    if (i < s.length() && s.charAt(i) == '-')
    {
      neg = true;
      i++;
    }

    if (i < s.length() && (s.charAt(i) == 'P' || s.charAt(i) == 'p'))
    {
      i++;
    }
    else
    {
      return false; // must be an ISO-8601 duration
    }

    double total = 0;
    boolean time = false;

    while (i < s.length())
    {
      char c = s.charAt(i);

      // After 'T', the unit 'M' means minutes instead of months.
      if (c == 'T' || c == 't')
      {
        time = true;
        i++;

        continue;
      }

      int numStart = i;

      // The number part may only contain digits and '.'. Whether it is a valid number is left to
      // tryParseInvariant.
      while (i < s.length() && (Character.isDigit(s.charAt(i)) || s.charAt(i) == '.'))
      {
        i++;
      }

      // A unit letter with no number before it, or a number at the end with no unit, rejects the
      // duration.
      if (i == numStart || i >= s.length())
      {
        return false;
      }

      OutDouble value = new OutDouble();

      if (!Doubles.tryParseInvariant(s.substring(numStart, i), value))
      {
        return false;
      }

      char unit = Character.toUpperCase(s.charAt(i));

      i++;

      switch (unit)
      {
        // Years and months are fixed at 365 and 30 days. For example, "P1DT12H30M" gives 1 + 0.5 +
        // 0.0208333 = 1.5208333 days. Any other unit letter, such as 'W', rejects the duration.
        case 'Y': total += value.value * 365.0; break;
        case 'M': total += time ? value.value / 1440.0 : value.value * 30.0; break;
        case 'D': total += value.value; break;
        case 'H': total += value.value / 24.0; break;
        case 'S': total += value.value / 86400.0; break;
        default: return false;
      }
    }

    days.value = neg ? -total : total;

    return true;
  }

  // a serial day, as an ODF duration "PT#H#M#S"
  public static String formatDuration(double days)
  {
    boolean neg = days < 0;

    // Rounds to whole milliseconds first, so floating-point noise in the serial cannot leave a
    // stray fraction. Hours are never folded into days: 1.5 days becomes "PT36H00M00S".
    double totalSeconds = Math.rint(Math.abs(days) * 86400.0 * 1000) / 1000.0;

    long whole = (long)Math.floor(totalSeconds);
    double frac = totalSeconds - whole;

    long h = whole / 3600;
    long min = (whole % 3600) / 60;
    long s = whole % 60;

    String secStr;

    // A fraction above half a millisecond is printed with up to three decimals and no zero
    // padding, so 5.25 seconds becomes "5.25S", while whole seconds are padded to two digits.
    if (frac > 0.0005)
    {
      java.text.DecimalFormat sf = new java.text.DecimalFormat("0.###", java.text.DecimalFormatSymbols.getInstance(java.util.Locale.ROOT));

      sf.setRoundingMode(java.math.RoundingMode.HALF_UP);

      secStr = sf.format((s + frac));
    }
    else
    {
      secStr = twoDigits(s);
    }

    return (neg ? "-" : "") + "PT" + twoDigits(h) + "H" + twoDigits(min) + "M" + secStr + "S";
  }

  /**
   * Checks only the whole-day part, against bounds counted in 365-day years from the epoch year.
   * With an epoch year of 1899 this allows -692,405 to 2,956,135 days.
   */
  public static boolean isRepresentableDate(double serial)
  {
    if (Double.isNaN(serial) || Double.isInfinite(serial))
    {
      return false;
    }

    int epochYear = CalcDateSystem.getEpoch().get(Calendar.YEAR);
    double days = Math.floor(serial);

    return days >= -((long)(epochYear - 2) * 365) && days <= (9998 - epochYear) * 365L;
  }

  // a serial day, as the ISO-8601 date [Thh:mm:ss] OpenDocument writes for table:date-value
  public static String formatIsoDate(double serial, OutBool hasTime)
  {
    // The shared epoch calendar is cloned so that adding days does not change it.
    GregorianCalendar dt = (GregorianCalendar)CalcDateSystem.getEpoch().clone();

    // Flooring moves a negative fraction to the day before: -0.25 gives day -1 with a time of 0.75
    // days.
    dt.add(Calendar.DAY_OF_MONTH, (int)Math.floor(serial));

    double frac = serial - Math.floor(serial);

    // Fractions up to 1e-9 of a day count as no time, so the value is written as a date only.
    hasTime.value = frac > 1e-9;

    if (!hasTime.value)
    {
      return formatIsoDatePart(dt);
    }

    OutInt h = new OutInt();
    OutInt m = new OutInt();
    OutInt s = new OutInt();

    DateSerial.getTimeParts(serial, h, m, s);

    // The time is added to a copy of the date, and both the date and the time are then read from
    // that copy. For example, serial 2.5 is the epoch plus two days followed by "T12:00:00".
    GregorianCalendar full = (GregorianCalendar)dt.clone();

    full.add(Calendar.HOUR_OF_DAY, h.value);
    full.add(Calendar.MINUTE, m.value);
    full.add(Calendar.SECOND, s.value);

    return formatIsoDatePart(full) + "T" + twoDigits(full.get(Calendar.HOUR_OF_DAY)) + ":" + twoDigits(full.get(Calendar.MINUTE)) + ":" + twoDigits(full.get(Calendar.SECOND));
  }

  private static String formatIsoDatePart(GregorianCalendar dt)
  {
    int y = dt.get(Calendar.YEAR);
    int m = dt.get(Calendar.MONTH) + 1;
    int d = dt.get(Calendar.DAY_OF_MONTH);

    StringBuilder sb = new StringBuilder();

    String ys = String.valueOf(y);
    // Years below 1000 are zero-padded to four digits, and longer years are printed in full.
    int pad = 4 - ys.length();
    for (int p = 0; p < pad; p++) sb.append('0');

    sb.append(ys);

    sb.append('-');

    sb.append(twoDigits(m));

    sb.append('-');

    sb.append(twoDigits(d));

    return sb.toString();
  }

  private static String twoDigits(long v)
  {
    return v < 10 ? "0" + v : String.valueOf(v);
  }

  /**
   * Takes a 1-based month and converts it to Calendar's 0-based month.
   */
  private static GregorianCalendar createDate(int year, int month, int day)
  {
    GregorianCalendar gc = new GregorianCalendar(java.util.TimeZone.getTimeZone("UTC")); // zone-independent serials

    gc.setGregorianChange(new java.util.Date(Long.MIN_VALUE)); // proleptic Gregorian calendar

    gc.clear();

    gc.set(year, month - 1, day);

    return gc;
  }

  // write a value back into the ODF cell model: scalar only - a cell that belongs to a repeated
  // row or column run is not written back
  public static boolean writeBack(CellSlot slot, CalcValue v, boolean removeFormulas)
  {
    // Nothing is written for a slot with no ODF cell, or for one that shares its cell with other
    // repeats.
    Cell cell = slot.odfCell;

    if (cell == null)
    {
      return false;
    }

    if (slot.odfSharedCompressed)
    {
      return false;
    }

    String display;

    switch (v.kind)
    {
      case Number:

        CellValueType original = cell.getType();

        // A date value that falls outside the representable range is not written as a date. It
        // drops through to the final branch and becomes a FLOAT.
        if (original == CellValueType.DATE && OdfBackend.isRepresentableDate(v.number))
        {
          OutBool hasTime = new OutBool();
          String iso = OdfBackend.formatIsoDate(v.number, hasTime);

          cell.setType(CellValueType.DATE);
          cell.setValue(iso);

          display = iso;
        }
        else if (original == CellValueType.TIME)
        {
          String iso = OdfBackend.formatDuration(v.number);

          cell.setType(CellValueType.TIME);
          cell.setValue(iso);

          display = iso;
        }
        else if (original == CellValueType.PERCENTAGE || original == CellValueType.CURRENCY)
        {
          // Percentage and currency cells keep their type. Only the stored number changes, and the
          // display text is the plain number, without percent or currency formatting.
          cell.setValue(Doubles.toRoundTripString(v.number));

          display = Coercion.numberToText(v.number);
        }
        else
        {
          cell.setType(CellValueType.FLOAT);
          cell.setValue(Doubles.toRoundTripString(v.number));

          display = Coercion.numberToText(v.number);
        }

        break;

      case Text:

        cell.setType(CellValueType.STRING);
        cell.setValue(v.text);

        display = v.text;

        break;

      case Logical:

        cell.setType(CellValueType.BOOLEAN);
        cell.setValue(v.logical ? "true" : "false");

        // The stored value is lower case, while the display text uses the upper-case TRUE and
        // FALSE.
        display = v.logical ? "TRUE" : "FALSE";

        break;

      case Error:

        // no value type, so the error text reads back as an error, not as text
        display = CalcErrorText.toText(v.errorType);

        // Clearing the type and value lets parseCachedValue's no-type branch turn the display text
        // back into the error.
        cell.setType(CellValueType.NONE);
        cell.setValue(null);

        break;

      case Blank:

        cell.setType(CellValueType.NONE);
        cell.setValue(null);

        display = null;

        break;

      default:

        // Any other value kind is written as the number 0.
        cell.setType(CellValueType.FLOAT);
        cell.setValue("0");

        display = "0";

        break;
    }

    // the content renders the display string as one paragraph per line
    cell.getContent().clear();

    // A null display, which only Blank produces, leaves no paragraphs. An empty text value still
    // produces one empty paragraph.
    if (display != null)
    {
      // The -1 limit keeps trailing empty lines, so "a\n" makes two paragraphs. Together with
      // stripping '\r' below, "x\r\ny" becomes the paragraphs "x" and "y".
      for (String line : display.split("\n", -1))
      {
        String text = line;

        // strip trailing carriage returns
        while (text.endsWith("\r"))
        {
          text = text.substring(0, text.length() - 1);
        }

        Paragraph paragraph = new Paragraph();

        paragraph.add(text);

        cell.getContent().add(paragraph);
      }
    }

    // Unless removeFormulas is set, the cell keeps its formula, and the new value becomes its
    // cached result.
    if (removeFormulas && cell.getFormula() != null)
    {
      cell.setFormula(null);
    }

    return true;
  }
}
