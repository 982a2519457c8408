/*
 * Reads a Word binary document from compound-file bytes and fills a WordDocument with its body,
 * footnotes, endnotes, comments, headers, footers, numbering and page settings. convert checks the
 * streams and the FIB, works out back-to-back character ranges for each story, and passes each
 * range to convertRange, which splits the text into paragraphs at 0x0D and 0x07 marks. Each
 * paragraph's characters go through handleChar, which builds runs, fields, hyperlinks, references
 * and pictures. finishParagraph then sends the paragraph to the current sink or into per-level
 * table builders. All parsing state lives in instance fields shared by every story of one convert
 * call, and setSinks must come before every convertRange because output goes to whichever sinks
 * are set.
 */
package com.syterel.office.word.doc;

import com.syterel.io.structuredstorage.CompoundFile;
import com.syterel.io.structuredstorage.DirectoryEntry;
import com.syterel.io.structuredstorage.Stream;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.drawing.Picture;
import com.syterel.office.word.Body;
import com.syterel.office.word.BreakType;
import com.syterel.office.word.Comment;
import com.syterel.office.word.CommentReference;
import com.syterel.office.word.DeletedRunContent;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.Hyperlink;
import com.syterel.office.word.IBlockElement;
import com.syterel.office.word.IParagraphContent;
import com.syterel.office.word.InsertedRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.TrackChange;
import com.syterel.office.word.WordDocument;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.footnoteEndnote.Endnote;
import com.syterel.office.word.footnoteEndnote.EndnoteReference;
import com.syterel.office.word.footnoteEndnote.Footnote;
import com.syterel.office.word.footnoteEndnote.FootnoteReference;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.headerFooter.HeaderFooterType;
import com.syterel.office.word.numbering.NumberingDefinitions;
import com.syterel.office.word.numbering.NumberingReference;
import com.syterel.office.word.sections.PageMargins;
import com.syterel.office.word.sections.PageOrientation;
import com.syterel.office.word.sections.PageSize;
import com.syterel.office.word.sections.Section;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;
import com.syterel.office.word.tables.TableGrid;
import com.syterel.office.word.tables.TableGridColumn;
import com.syterel.office.word.tables.VerticallyMergedCell;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

// Converts a Word binary (.doc) document into the WordDocument model.
final class BinaryDocConverter
{
    /**
     * Whole compound-file image handed to the constructor; it is parsed only when convert runs.
     */
    private final byte[] wordBytes;
    private final WordDocument document;
    private final Body body;

    /**
     * Buffers of the three streams read in convert; dataStream stays null when the file has no
     * Data stream, and findImage checks for that before reading.
     */
    private byte[] wordStream;
    private byte[] tableStream;
    private byte[] dataStream;

    /**
     * Parsers built in convert from the streams above; every step after the FIB check reads
     * through them, so none of them exists before convert creates them.
     */
    private FibReader fib;
    private TableStreamData tableData;
    private PlainText textReader;
    private PlcTable characterTable;
    private PlcTable paragraphTable;
    private NumberingParser numberingReader;
    private PictureStore imageStore;

    /**
     * Destinations for the top-level paragraphs and tables of the story being converted; each
     * story points them elsewhere with setSinks before its convertRange call.
     */
    private java.util.function.Consumer<Paragraph> paragraphSink;
    private java.util.function.Consumer<Table> tableSink;

    /**
     * Paragraph being filled by convertParagraph; finishParagraph hands it to a sink or table
     * builder and then resets it to null.
     */
    private Paragraph currentParagraph;

    /**
     * Text of the pending run, not yet turned into a Run by flushText.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * Properties of the pending run and their toKey string; runKey is null when no run is pending,
     * so the next appended character starts a new one.
     */
    private CharacterProperties runProperties;
    private String runKey;

    /**
     * Table builders keyed by nesting level, 1 being the outermost table; an entry stays until
     * closeTablesAbove removes it.
     */
    private final Map<Integer, TableBuilder> tableRows = new HashMap<Integer, TableBuilder>();
    /**
     * Highest level present in tableRows, recomputed at the end of each closeTablesAbove.
     */
    private int tableDepth;

    /**
     * One entry per field begin mark not yet matched by an end mark, innermost last; it survives
     * paragraph ends and is cleared only at the start of each convertRange.
     */
    private final List<FieldState> fieldStack = new ArrayList<FieldState>();
    /**
     * Innermost hyperlink field whose separator has been read; while it is non-null, addContent
     * puts runs into it instead of the paragraph.
     */
    private Hyperlink currentHyperlink;

    /**
     * Maps from a character position to a 1-based reference id, filled by readPlcMap before any
     * story is converted and checked for every character in convertParagraph.
     */
    private final Map<Integer, Integer> footnoteRefs = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> endnoteRefs = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> commentRefs = new HashMap<Integer, Integer>();
    /**
     * Floating pictures keyed by the character position they are anchored to.
     */
    private final Map<Integer, ShapeAnchor> shapeAnchors = new HashMap<Integer, ShapeAnchor>();

    /**
     * Counter shared by inline and floating pictures; it gives the file names image1, image2 and
     * so on, plus each drawing's id and name.
     */
    private int pictureCount;
    /**
     * Last id given to a tracked change; each revision run takes the next value, so ids go up
     * across all stories of one conversion.
     */
    private int revisionId;

    /**
     * Keeps references only; no parsing happens until convert is called.
     */
    BinaryDocConverter(byte[] wordBytes, WordDocument document)
    {
        this.wordBytes = wordBytes;
        this.document = document;
        this.body = document.getBody();
    }

    /**
     * Order matters here. Streams and parsers are created first. Reference and anchor maps are
     * read before any story is converted because convertParagraph looks them up. The main text is
     * converted before notes, headers and footers, and text boxes come last.
     */
    void convert()
    {
        CompoundFile compoundFile;

        // Any failure from the compound-file parser is rethrown as IllegalStateException, so
        // unreadable input surfaces as one exception type.
        try
        {
            compoundFile = new CompoundFile(new java.io.ByteArrayInputStream(wordBytes));
        }
        catch (Exception e)
        {
            throw new IllegalStateException("Not a valid Word binary document.", e);
        }

        wordStream = readStream(compoundFile, "WordDocument");

        if (wordStream == null)
        {
            throw new IllegalStateException("Not a valid Word binary document (missing WordDocument stream).");
        }

        fib = new FibReader(wordStream);

        // wIdent must equal the fixed signature value before any other FIB field is used.
        if (fib.wIdent != 0xA5EC)
        {
            throw new IllegalStateException("Not a valid Word binary document (bad FIB signature).");
        }

        // Encrypted files stop here with UnsupportedOperationException, before any stream other
        // than the word stream is read.
        if (fib.isEncrypted())
        {
            throw new UnsupportedOperationException("This Word document is encrypted and requires a password.");
        }

        // The FIB supplies the name of the table stream to read; the Data stream is optional and
        // may come back null.
        tableStream = readStream(compoundFile, fib.getTableStreamName());
        dataStream = readStream(compoundFile, "Data");

        tableData = new TableStreamData(tableStream, fib);
        textReader = new PlainText(wordStream, tableStream, fib);
        numberingReader = new NumberingParser(tableStream, fib, tableData);
        imageStore = new PictureStore(tableStream, wordStream, fib);
        // Character and paragraph property tables come from FIB pointer slots 12 and 13; the last
        // argument is true for the character table and false for the paragraph table.
        characterTable = PlcTable.fromStream(wordStream, tableStream, (int)fib.getFc(12), (int)fib.getLcb(12), true);
        paragraphTable = PlcTable.fromStream(wordStream, tableStream, (int)fib.getFc(13), (int)fib.getLcb(13), false);

        // Numbering definitions are created only when the document has none yet, and the parsed
        // lists are then added to them.
        if (numberingReader.hasNumberings())
        {
            if (document.getNumberingDefinitions() == null)
            {
                document.setNumberingDefinitions(new NumberingDefinitions());
            }

            numberingReader.addTo(document.getNumberingDefinitions());
        }

        // The stories sit back to back in one text: main, footnotes, headers, comments, endnotes,
        // then text boxes, each starting where the previous one ends. For example, ccpText 100 and
        // ccpFtn 20 put footnotes at 100 to 120 and start headers at 120.
        int mainEnd = fib.ccpText;
        int footnoteStart = mainEnd;
        int footnoteEnd = footnoteStart + fib.ccpFtn;
        int headerStart = footnoteEnd;
        int headerEnd = headerStart + fib.ccpHdd;
        int commentStart = headerEnd;
        int commentEnd = commentStart + fib.ccpAtn;
        int endnoteStart = commentEnd;
        int endnoteEnd = endnoteStart + fib.ccpEdn;
        int textBoxStart = endnoteEnd;
        int textBoxEnd = textBoxStart + fib.ccpTxbx;

        // Footnote and endnote reference entries carry 2 data bytes each and comment entries carry
        // 30, which readPlcMap needs to work out the entry count.
        readPlcMap(2, footnoteRefs, 2);
        readPlcMap(46, endnoteRefs, 2);
        readPlcMap(4, commentRefs, 30);
        readShapeAnchors();

        // Main text paragraphs and tables go straight into the body; the end is capped at the
        // decoded text length in case the FIB count is larger.
        setSinks(body::add, body::add);
        convertRange(0, Math.min(mainEnd, textReader.text.length()));

        // Each of these points the sinks at each note in turn, so the body sinks are no longer set
        // after they return.
        addFootnotes(footnoteStart, footnoteEnd);
        addEndnotes(endnoteStart, endnoteEnd);
        addComments(commentStart, commentEnd);

        // Header and footer positions are read only when the header story is non-empty; more than
        // six entries are needed because per-section entries start at index 6.
        int[] headerFooters = fib.ccpHdd > 0 ? readIntArray(11) : null;

        if (headerFooters != null && headerFooters.length > 6)
        {
            int sections = countSections();
            Section section = body.getSection();

            // Per-section slot by storyOffset: 0 even header, 1 default header, 2 even footer, 3
            // default footer, 4 and 5 first-page header and footer. Each call takes the last
            // section that has a non-empty story in that slot.
            applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 0, HeaderFooterType.EVEN, section, true);
            applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 1, HeaderFooterType.DEFAULT, section, true);
            applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 2, HeaderFooterType.EVEN, section, false);
            applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 3, HeaderFooterType.DEFAULT, section, false);

            // When the title-page flag is set, the first-page header and footer come from indexes
            // 10 and 11, which are slots 4 and 5 of the first section (6 + 0 * 6 + 4 = 10), and
            // the section is marked as using them.
            if (hasTitlePage(0))
            {
                section.setFirstPageHeadersAndFooters(ExtendedBoolean.TRUE);
                applyHeaderFooter(headerFooters, headerStart, headerEnd, 10, HeaderFooterType.FIRST, section, true);
                applyHeaderFooter(headerFooters, headerStart, headerEnd, 11, HeaderFooterType.FIRST, section, false);
            }
            else
            {
                applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 4, HeaderFooterType.FIRST, section, true);
                applyHeaderFooterForSection(headerFooters, headerStart, headerEnd, sections, 5, HeaderFooterType.FIRST, section, false);
            }
        }

        // Page size and margins come from the last section only and are written to the single body
        // section.
        applySectionProperties();

        // Text box text is appended to the body after everything else; the body sinks are set
        // again because the note and header conversions replaced them.
        if (fib.ccpTxbx > 0)
        {
            setSinks(body::add, body::add);
            convertRange(textBoxStart, Math.min(textBoxEnd, textReader.text.length()));
        }
    }

    /**
     * Looks up a top-level entry of the compound file by name and returns its buffer; a missing
     * name, or an entry of that name that is not a Stream, gives null.
     */
    private static byte[] readStream(CompoundFile compoundFile, String streamName)
    {
        DirectoryEntry entry = compoundFile.getRoot().getDirectoryEntries().get(streamName);

        if (entry instanceof Stream)
        {
            return ((Stream)entry).getBuffer();
        }

        return null;
    }

    private void setSinks(java.util.function.Consumer<Paragraph> paragraphs, java.util.function.Consumer<Table> tables)
    {
        this.paragraphSink = paragraphs;
        this.tableSink = tables;
    }

    /**
     * Resets the per-story state, then cuts the range into paragraphs at each 0x0D or 0x07 mark
     * and passes the mark on so table cells can be told apart. Text after the last mark becomes
     * one more paragraph treated as ending with 0x0D. The final closeTablesAbove(0) sends any
     * table still open at the end of the range to the current table sink.
     */
    private void convertRange(int startCp, int endCp)
    {
        String text = textReader.text;
        int[] charToByte = textReader.characterPositions;

        // Callers may pass an end past the decoded text; clipping it keeps charAt inside the
        // string.
        if (endCp > text.length())
        {
            endCp = text.length();
        }

        // State left over from a previous story is dropped, so an open field, hyperlink or table
        // there does not carry into this range.
        currentParagraph = null;
        tableRows.clear();
        tableDepth = 0;
        fieldStack.clear();
        currentHyperlink = null;
        textBuffer.setLength(0);

        int paragraphStart = startCp;

        // Example: for the text "ab\rcd" from 0 to 5, the mark at 2 gives the paragraph 0..2, and
        // the trailing "cd" gives the paragraph 3..5 through the check below.
        for (int i = startCp; i < endCp; i++)
        {
            char character = text.charAt(i);

            if (character == 0x0D || character == 0x07)
            {
                convertParagraph(text, charToByte, paragraphStart, i, character);
                paragraphStart = i + 1;
            }
        }

        if (paragraphStart < endCp)
        {
            convertParagraph(text, charToByte, paragraphStart, endCp, (char)0x0D);
        }

        closeTablesAbove(0);
    }

    /**
     * Builds one paragraph from the characters startCp up to endCp, without the mark itself.
     * Paragraph properties are the style's sprms overlaid with the direct sprms found for the
     * mark. Character properties start from the style's character sprms and are refined for each
     * character.
     */
    private void convertParagraph(String text, int[] charToByte, int startCp, int endCp, char markCharacter)
    {
        // Paragraph properties are looked up by the position that charToByte gives for the mark at
        // endCp; when endCp is past that table, the last entry is used, and 0 when the table is
        // empty.
        int paragraphFc = endCp < charToByte.length ? charToByte[endCp] : (charToByte.length > 0 ? charToByte[charToByte.length - 1] : 0);

        PlcTable.PropertyEntry paraEntry = paragraphTable.findProperties(paragraphFc);
        int paraSprmOffset = paraEntry != null ? paraEntry.offset : 0;
        int paraSprmLength = paraEntry != null ? paraEntry.length : 0;
        int paraStyleId = paraEntry != null ? paraEntry.style : 0;

        DocParagraphProperties paraProperties = new DocParagraphProperties();
        // Style sprms are applied first so that the paragraph's own sprms, applied next, override
        // them.
        paraProperties.applySprmList(tableData.getParagraphSprms(paraStyleId));

        if (paraEntry != null && paraSprmLength > 0)
        {
            paraProperties.applySprm(new SprmList(wordStream, paraSprmOffset, paraSprmLength));
        }

        // Base character properties for this paragraph come from its style only; runPropertiesFor
        // layers per-run sprms onto copies of them.
        CharacterProperties paraMarkProperties = new CharacterProperties();
        paraMarkProperties.applySprmList(tableData.getCharacterSprms(paraStyleId));

        currentParagraph = new Paragraph();
        textBuffer.setLength(0);
        runProperties = null;
        runKey = null;

        // The cache lives for one paragraph because its entries are built from this paragraph's
        // style properties.
        Map<Integer, CharacterProperties> runCache = new HashMap<Integer, CharacterProperties>();

        for (int i = startCp; i < endCp; i++)
        {
            Integer footnoteId;

            // Note, comment and picture anchors replace the character at their position: the
            // character is skipped and a reference or drawing is emitted instead, checked in this
            // order.
            if (!footnoteRefs.isEmpty() && (footnoteId = footnoteRefs.get(i)) != null)
            {
                addFootnoteReference(footnoteId);
                continue;
            }

            Integer endnoteId;

            if (!endnoteRefs.isEmpty() && (endnoteId = endnoteRefs.get(i)) != null)
            {
                addEndnoteReference(endnoteId);
                continue;
            }

            Integer commentId;

            if (!commentRefs.isEmpty() && (commentId = commentRefs.get(i)) != null)
            {
                addCommentReference(commentId);
                continue;
            }

            ShapeAnchor anchor;

            if (!shapeAnchors.isEmpty() && (anchor = shapeAnchors.get(i)) != null)
            {
                addFloatingPicture(anchor);
                continue;
            }

            char character = text.charAt(i);
            // Positions past the mapping table fall back to 0 for the character property lookup.
            int fc = i < charToByte.length ? charToByte[i] : 0;
            PlcTable.PropertyEntry charEntry = characterTable.findProperties(fc);
            int charSprmOffset = charEntry != null ? charEntry.offset : 0;
            int charSprmLength = charEntry != null ? charEntry.length : 0;

            CharacterProperties properties = runPropertiesFor(paraMarkProperties, runCache, charSprmOffset, charSprmLength);

            handleChar(character, properties);
        }

        // The last pending run is flushed before the paragraph properties are applied and the
        // paragraph is routed.
        flushText();
        paraProperties.applyTo(currentParagraph);

        applyNumbering(paraProperties);
        // The paragraph's direct sprms are passed on so finishParagraph can read a table
        // definition from a row-ending paragraph; with no property entry, an empty list is passed.
        SprmList sectionSprms = paraEntry != null ? new SprmList(wordStream, paraSprmOffset, paraSprmLength) : new SprmList();

        finishParagraph(paraProperties, markCharacter, sectionSprms);
    }

    /**
     * The table nesting level comes from these paragraph fields, and is capped at 20. At level 1, a
     * 0x07 mark ends a cell, and tableRowEnd instead marks the end of the row.
     */
    private static ParagraphLevel paragraphLevel(DocParagraphProperties paraProperties, char markCharacter)
    {
        int level = paraProperties.tableDepth;

        // Inner-table flags raise the level to at least 2 even when the stored depth is lower; the
        // outer flags only lift a depth of zero or less to 1.
        if (paraProperties.innerTableCell || paraProperties.innerTableRowEnd)
        {
            if (level < 2)
            {
                level = 2;
            }
        }
        else if (level <= 0)
        {
            if (paraProperties.inTable || paraProperties.tableRowEnd)
            {
                level = 1;
            }
        }

        if (level > 20)
        {
            level = 20;
        }

        ParagraphLevel result = new ParagraphLevel();
        result.level = level;

        // At level 0 neither flag is set, so the paragraph is treated as outside any table.
        if (level >= 2)
        {
            result.endsRow = paraProperties.innerTableRowEnd;
            result.endsCell = paraProperties.innerTableCell && !result.endsRow;
        }
        else if (level == 1)
        {
            result.endsRow = paraProperties.tableRowEnd;
            result.endsCell = markCharacter == 0x07 && !result.endsRow;
        }

        return result;
    }

    /**
     * A list instance of 0 or less means the paragraph is not numbered; an instance that
     * mapInstance cannot map leaves the paragraph without numbering.
     */
    private void applyNumbering(DocParagraphProperties paraProperties)
    {
        if (paraProperties.listInstance <= 0)
        {
            return;
        }

        Integer numberingId = numberingReader.mapInstance(paraProperties.listInstance);

        if (numberingId != null)
        {
            currentParagraph.setNumberingReference(new NumberingReference(numberingId, paraProperties.listLevel));
        }
    }

    /**
     * Returns the properties for a character whose direct sprms lie at sprmOffset. The cache key
     * is that offset, or 0 when there are none, so all plain characters of a paragraph share one
     * object and appendText keeps them in one run. The character style chain is applied before the
     * direct sprms so that those override it.
     */
    private CharacterProperties runPropertiesFor(CharacterProperties paraMarkProperties, Map<Integer, CharacterProperties> cache, int sprmOffset, int sprmLength)
    {
        int key = sprmLength > 0 ? sprmOffset : 0;
        CharacterProperties cached = cache.get(key);

        if (cached != null)
        {
            return cached;
        }

        // A copy is taken so that later sprms never change the shared paragraph-mark properties.
        CharacterProperties properties = paraMarkProperties.copy();

        if (sprmLength > 0)
        {
            SprmList sprmList = new SprmList(wordStream, sprmOffset, sprmLength);
            int characterStyleId = findSprmValue(sprmList);

            if (characterStyleId >= 0)
            {
                properties.applySprmList(tableData.getCharacterSprmChain(characterStyleId));
            }

            properties.applySprm(sprmList);
        }

        cache.put(key, properties);

        return properties;
    }

    /**
     * Returns the unsigned 16-bit operand of the first sprm with opcode 0x4A30, which
     * runPropertiesFor uses as a character style id, or -1 when there is no such sprm.
     */
    private static int findSprmValue(SprmList sprmList)
    {
        List<SprmList.Sprm> list = SprmList.parseSprms(sprmList.data, sprmList.offset, sprmList.length);

        for (SprmList.Sprm sprm : list)
        {
            if (sprm.opcode == 0x4A30)
            {
                return sprm.getUnsignedShortOperand();
            }
        }

        return -1;
    }

    /**
     * Field marks are handled first so they work even inside field code. While the innermost field
     * is still in its code part, every other character is collected as field code and produces no
     * output. Other control characters become tabs, breaks or replacement characters, and any
     * remaining code below 0x20 is dropped.
     */
    private void handleChar(char character, CharacterProperties properties)
    {
        switch (character)
        {
            case 0x13:
                beginField();
                return;
            case 0x14:
                separateField();
                return;
            case 0x15:
                endField();
                return;
        }

        if (fieldStack.size() > 0 && fieldStack.get(fieldStack.size() - 1).open)
        {
            fieldStack.get(fieldStack.size() - 1).text.append(character);
            return;
        }

        switch (character)
        {
            // 0x01 is a picture placeholder only when hasPicture is set. pictureOffset is then
            // used as the Data stream offset.
            case 0x01:
                if (properties.hasPicture)
                {
                    addInlinePicture(properties);
                }

                return;
            // 0x08, 0x0A and 0x1F are dropped here, like the other codes below 0x20 further down.
            case 0x08:
                return;
            case 0x09:
                // Pending text is flushed first so that the tab or break run comes after it.
                flushText();
                appendSpecialChar(properties, BreakKind.TAB);
                return;
            case 0x0A:
                return;
            case 0x0B:
                flushText();
                appendSpecialChar(properties, BreakKind.LINE_BREAK);
                return;
            // 0x0C and 0x0E both become page breaks.
            case 0x0C:
            case 0x0E:
                flushText();
                appendSpecialChar(properties, BreakKind.PAGE_BREAK);
                return;
            // 0x1E is written as U+2011, a non-breaking hyphen, and 0xA0 is kept as a no-break
            // space.
            case 0x1E:
                appendText('\u2011', properties);
                return;
            case 0x1F:
                return;
            case 0xA0:
                appendText('\u00A0', properties);
                return;
        }

        if (character < 0x20)
        {
            return;
        }

        appendText(character, properties);
    }

    /**
     * Flushes so that text before the field stays outside it, then opens a field that collects
     * code.
     */
    private void beginField()
    {
        flushText();
        fieldStack.add(new FieldState());
    }

    /**
     * Ends the code part of the innermost field; if the code parses as a hyperlink, runs up to the
     * field end go into that hyperlink. A separator with no open field is ignored.
     */
    private void separateField()
    {
        if (fieldStack.size() == 0)
        {
            return;
        }

        flushText();

        FieldState field = fieldStack.get(fieldStack.size() - 1);
        field.open = false;

        Hyperlink hyperlink = parseHyperlink(field.text.toString());

        if (hyperlink != null)
        {
            field.hyperlink = hyperlink;
            currentHyperlink = hyperlink;
        }
    }

    /**
     * Pops the innermost field. A hyperlink field is added to the current paragraph only now,
     * already holding its result runs, and currentHyperlink falls back to an enclosing hyperlink
     * if there is one. An end mark with no open field is ignored.
     */
    private void endField()
    {
        if (fieldStack.size() == 0)
        {
            return;
        }

        flushText();

        FieldState field = fieldStack.get(fieldStack.size() - 1);
        fieldStack.remove(fieldStack.size() - 1);

        if (field.hyperlink != null)
        {
            currentParagraph.add(field.hyperlink);
            updateHyperlink();
        }
    }

    /**
     * Scans from the innermost remaining field outward for one that has a hyperlink and whose code
     * part is closed.
     */
    private void updateHyperlink()
    {
        currentHyperlink = null;

        for (int i = fieldStack.size() - 1; i >= 0; i--)
        {
            if (fieldStack.get(i).hyperlink != null && !fieldStack.get(i).open)
            {
                currentHyperlink = fieldStack.get(i).hyperlink;
                return;
            }
        }
    }

    /**
     * The target is the first quoted string in the code, when it appears before any \l. The
     * anchor is the first quoted string after \l. The result is null when neither is found.
     */
    private static Hyperlink parseHyperlink(String fieldText)
    {
        if (isNullOrEmpty(fieldText))
        {
            return null;
        }

        String field = fieldText.trim();

        // The field code must start with HYPERLINK, compared without regard to case after
        // trimming.
        if (!field.regionMatches(true, 0, "HYPERLINK", 0, 9))
        {
            return null;
        }

        String target = null;
        String anchor = null;

        int firstQuote = field.indexOf('"');
        int anchorSwitch = field.indexOf("\\l");

        // A quote that comes after \l belongs to the anchor, so it is not taken as the target; for
        // example, HYPERLINK \l "top" gives no target and the anchor top.
        if (firstQuote >= 0 && (anchorSwitch < 0 || firstQuote < anchorSwitch))
        {
            int secondQuote = field.indexOf('"', firstQuote + 1);

            if (secondQuote > firstQuote)
            {
                target = field.substring(firstQuote + 1, secondQuote);
            }
        }

        int anchorIndex = field.indexOf("\\l");

        if (anchorIndex >= 0)
        {
            int firstAnchorQuote = field.indexOf('"', anchorIndex);

            if (firstAnchorQuote >= 0)
            {
                int secondAnchorQuote = field.indexOf('"', firstAnchorQuote + 1);

                if (secondAnchorQuote > firstAnchorQuote)
                {
                    anchor = field.substring(firstAnchorQuote + 1, secondAnchorQuote);
                }
            }
        }

        Hyperlink hyperlink = new Hyperlink();

        if (!isNullOrEmpty(target))
        {
            hyperlink.setTarget(target);
        }

        if (!isNullOrEmpty(anchor))
        {
            hyperlink.setAnchor(anchor);
        }

        // Empty strings are not set on the hyperlink, but only null values count as not found in
        // this check.
        if (target == null && anchor == null)
        {
            return null;
        }

        return hyperlink;
    }

    /**
     * Adds a character to the pending run, flushing first when the key of its properties differs,
     * so each Run holds characters with one set of properties.
     */
    private void appendText(char character, CharacterProperties properties)
    {
        String key = properties.toKey();

        if (runKey == null)
        {
            runKey = key;
            runProperties = properties;
        }
        else if (!key.equals(runKey))
        {
            flushText();
            runKey = key;
            runProperties = properties;
        }

        textBuffer.append(character);
    }

    /**
     * Turns the pending text into a Run with runProperties applied, then clears the buffer and
     * key. Deleted text wins over inserted text when both flags are set, and either kind is
     * wrapped in a revision container with its author and date.
     */
    private void flushText()
    {
        if (textBuffer.length() == 0)
        {
            return;
        }

        Run run = new Run();

        if (runProperties != null)
        {
            runProperties.applyTo(run, tableData);
        }

        String text = textBuffer.toString();
        textBuffer.setLength(0);
        runKey = null;

        if (runProperties != null && runProperties.revisionDeleted)
        {
            run.addDeletedText(text);

            DeletedRunContent deletedContent = new DeletedRunContent();
            applyRevision(deletedContent, runProperties.deleteAuthorIndex, runProperties.deleteDate);
            deletedContent.add(run);
            addContent(deletedContent);
        }
        else if (runProperties != null && runProperties.revisionInserted)
        {
            run.addText(text);

            InsertedRunContent insertedContent = new InsertedRunContent();
            applyRevision(insertedContent, runProperties.insertAuthorIndex, runProperties.insertDate);
            insertedContent.add(run);
            addContent(insertedContent);
        }
        else
        {
            run.addText(text);
            addContent(run);
        }
    }

    /**
     * Gives the revision the next id; an author index that getAuthor cannot resolve gives an empty
     * author, and a date is set only when toDate can decode one.
     */
    private void applyRevision(TrackChange revision, int authorIndex, int dateValue)
    {
        revisionId++;
        revision.setID(revisionId);

        String author = tableData.getAuthor(authorIndex);

        revision.setAuthor(author != null ? author : "");

        Date date = toDate(dateValue);

        if (date != null)
        {
            revision.setDate(date);
        }
    }

    /**
     * Unpacks a packed date-time: bits 0 to 5 are the minute, 6 to 10 the hour, 11 to 15 the day,
     * 16 to 19 the month, and 20 to 28 the years after 1900. Zero means no date, and fields out of
     * range give null.
     */
    private static Date toDate(int dttm)
    {
        if (dttm == 0)
        {
            return null;
        }

        int minute = dttm & 0x3F;
        int hour = (dttm >> 6) & 0x1F;
        int day = (dttm >> 11) & 0x1F;
        int month = (dttm >> 16) & 0xF;
        int year = ((dttm >> 20) & 0x1FF) + 1900;

        if (month <= 0 || month > 12 || day <= 0 || day > 31 || hour > 23 || minute > 59)
        {
            return null;
        }

        try
        {
            // The calendar is cleared first so seconds and milliseconds are zero, and it works in
            // UTC; it stays lenient, so a day such as 31 in a shorter month rolls into the next
            // month instead of failing.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.clear();
            calendar.set(year, month - 1, day, hour, minute, 0);

            return calendar.getTime();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Content inside an open hyperlink field goes into the hyperlink, which endField later adds to
     * the paragraph as a whole.
     */
    private void addContent(IParagraphContent content)
    {
        if (currentHyperlink != null)
        {
            currentHyperlink.add(content);
        }
        else
        {
            currentParagraph.add(content);
        }
    }

    /**
     * Builds a one-item run for a tab, line break or page break, with the character's properties
     * applied.
     */
    private void appendSpecialChar(CharacterProperties properties, int kind)
    {
        Run run = new Run();

        if (properties != null)
        {
            properties.applyTo(run, tableData);
        }

        switch (kind)
        {
            case BreakKind.TAB:
                run.addTab();
                break;

            case BreakKind.LINE_BREAK:
                run.addBreak();
                break;

            case BreakKind.PAGE_BREAK:
                run.addBreak(BreakType.PAGE);
                break;
        }

        addContent(run);
    }

    /**
     * Flushes pending text so the reference follows it, then adds a run that holds only the
     * reference and has no character properties.
     */
    private void addFootnoteReference(int id)
    {
        flushText();

        Run run = new Run();
        run.add(new FootnoteReference(id));

        addContent(run);
    }

    /**
     * Same pattern as addFootnoteReference, for endnotes.
     */
    private void addEndnoteReference(int id)
    {
        flushText();

        Run run = new Run();
        run.add(new EndnoteReference(id));

        addContent(run);
    }

    /**
     * Same pattern as addFootnoteReference, for comments.
     */
    private void addCommentReference(int id)
    {
        flushText();

        Run run = new Run();
        run.add(new CommentReference(id));

        addContent(run);
    }

    /**
     * Looks up the anchored picture by its blip index and adds it as an inline drawing sized from
     * the anchor. A missing store or image means the anchor character produces no output, and any
     * exception is caught so one bad picture does not stop the paragraph.
     */
    private void addFloatingPicture(ShapeAnchor anchor)
    {
        try
        {
            if (imageStore == null)
            {
                return;
            }

            FibReader.PictureData image = imageStore.getImageById(anchor.blipIndex);

            if (image == null)
            {
                return;
            }

            flushText();

            // The counter moves only after an image is found, so skipped anchors leave no gaps in
            // the names.
            pictureCount++;

            Picture picture = new Picture("image" + pictureCount + image.extension, image.data);

            Inline inline = new Inline(picture);
            inline.setSize(new DrawingObjectSize(anchor.widthEmu, anchor.heightEmu));
            inline.setID(Integer.toString(pictureCount));
            inline.setName("Picture " + pictureCount);

            DrawingObject drawing = new DrawingObject(inline);

            Run run = new Run();
            run.add(drawing);

            addContent(run);
        }
        catch (Exception e)
        {
            // Skip pictures that cannot be decoded.
        }
    }

    /**
     * Same shape as addFloatingPicture, but the image and its size come from the Data stream at
     * the character's picture offset.
     */
    private void addInlinePicture(CharacterProperties properties)
    {
        try
        {
            ImageData image = findImage(properties.pictureOffset);

            if (image == null)
            {
                return;
            }

            flushText();

            pictureCount++;

            Picture picture = new Picture("image" + pictureCount + image.extension, image.data);

            Inline inline = new Inline(picture);
            inline.setSize(new DrawingObjectSize(image.width, image.height));
            inline.setID(Integer.toString(pictureCount));
            inline.setName("Picture " + pictureCount);

            DrawingObject drawing = new DrawingObject(inline);

            Run run = new Run();
            run.add(drawing);

            addContent(run);
        }
        catch (Exception e)
        {
            // Skip pictures that cannot be decoded.
        }
    }

    /**
     * Reads a picture record from the Data stream at offset: a 4-byte total length, a 2-byte
     * header length, and 16-bit width and height at 28 and 30. Three searches over the bytes after
     * the header are then tried in order: image records recognised by FibReader, raw JPEG or PNG
     * signatures, and a blip index looked up in the picture store. The first hit is returned, and
     * null means none matched.
     */
    private ImageData findImage(int offset)
    {
        if (dataStream == null || offset < 0 || offset + 8 > dataStream.length)
        {
            return null;
        }

        int length = Bytes.readInt(dataStream, offset);
        int headerLength = Bytes.readUnsignedShort(dataStream, offset + 4);

        // The total length must exceed the header length and end inside the stream, or there are
        // no picture bytes to search.
        if (length <= headerLength || offset + length > dataStream.length)
        {
            return null;
        }

        ImageData result = new ImageData();

        // Sizes outside 1 to 31679 keep the default of 914400; valid values are multiplied by 635,
        // so 1440 becomes 914400.
        short picturaWidth = Bytes.readShort(dataStream, offset + 28);
        short picturaHeight = Bytes.readShort(dataStream, offset + 30);

        if (picturaWidth > 0 && picturaWidth < 31680)
        {
            result.width = picturaWidth * 635L;
        }

        if (picturaHeight > 0 && picturaHeight < 31680)
        {
            result.height = picturaHeight * 635L;
        }

        int dataStart = offset + headerLength;
        int dataEnd = offset + length;

        // Every byte position is tried as a record header because the start of the image record is
        // not known; a type or length that does not fit moves on to the next byte.
        for (int i = dataStart; i + 8 < dataEnd; i++)
        {
            int record = Bytes.readUnsignedShort(dataStream, i + 2);

            if (!FibReader.isImageRecordType(record))
            {
                continue;
            }

            long recordLength = Bytes.readUnsignedInt(dataStream, i + 4);

            if (recordLength == 0 || recordLength > dataEnd - i)
            {
                continue;
            }

            FibReader.PictureData picture = FibReader.extractPicture(dataStream, i, dataEnd);

            if (picture != null)
            {
                result.data = picture.data;
                result.extension = picture.extension;

                return result;
            }
        }

        // Fallback: the first JPEG start bytes or PNG signature found is taken as the image,
        // running to the end of the record.
        for (int i = dataStart; i < dataEnd - 4; i++)
        {
            if ((dataStream[i] & 0xFF) == 0xFF && (dataStream[i + 1] & 0xFF) == 0xD8 && (dataStream[i + 2] & 0xFF) == 0xFF)
            {
                result.data = copyRange(dataStream, i, dataEnd);
                result.extension = ".jpg";

                return result;
            }

            if ((dataStream[i] & 0xFF) == 0x89 && (dataStream[i + 1] & 0xFF) == 0x50 && (dataStream[i + 2] & 0xFF) == 0x4E && (dataStream[i + 3] & 0xFF) == 0x47)
            {
                result.data = copyRange(dataStream, i, dataEnd);
                result.extension = ".png";

                return result;
            }
        }

        // Last resort: a blip index found in the record's property tables selects an image from
        // the picture store; a result of 0 or less counts as none.
        int blipIndex = findBlip(dataStart, dataEnd);

        FibReader.PictureData image = blipIndex > 0 && imageStore != null ? imageStore.getImage(blipIndex) : null;

        if (image != null)
        {
            result.data = image.data;
            result.extension = image.extension;

            return result;
        }

        return null;
    }

    /**
     * Copies buffer[start..end) into a new array of exactly that length.
     */
    private static byte[] copyRange(byte[] buffer, int start, int end)
    {
        byte[] result = new byte[end - start];
        System.arraycopy(buffer, start, result, 0, result.length);

        return result;
    }

    /**
     * Walks records that each start with an 8-byte header: the low nibble of the first byte is the
     * version, bytes 2 and 3 the type, and bytes 4 to 7 the length. A record of type 0xF00B is
     * searched for a blip index, and a record with version 0xF is walked recursively as a
     * container. For example, a record at 100 with length 20 puts the next header at 128.
     */
    private int findBlip(int start, int end)
    {
        for (int i = start; i + 8 <= end;)
        {
            int version = dataStream[i] & 0xF;
            int type = Bytes.readUnsignedShort(dataStream, i + 2);
            long length = Bytes.readUnsignedInt(dataStream, i + 4);
            int recordStart = i + 8;
            // The child range is clipped to end, so a length that is too large cannot carry the
            // recursion past its parent.
            int recordEnd = (int)Math.min(end, i + 8 + length);

            if (type == 0xF00B)
            {
                int instance = Bytes.readUnsignedShort(dataStream, i) >> 4;
                int blip = findBlipIndex(recordStart, recordEnd, instance);

                if (blip > 0)
                {
                    return blip;
                }
            }
            else if (version == 0xF)
            {
                int blip = findBlip(recordStart, recordEnd);

                if (blip > 0)
                {
                    return blip;
                }
            }

            // A zero length would never move i forward, so the walk stops there.
            if (length == 0)
            {
                break;
            }

            i = (int)(i + 8 + length);
        }

        return -1;
    }

    /**
     * Reads up to instance 6-byte entries, each a 2-byte id and a 4-byte value. It returns the
     * first value whose id has 0x0104 in its low 14 bits and its top bit clear and that is
     * positive, and -1 otherwise.
     */
    private int findBlipIndex(int start, int end, int instance)
    {
        for (int i = start, index = 0; index < instance && i + 6 <= end; i += 6, index++)
        {
            int flags = Bytes.readUnsignedShort(dataStream, i);
            int blip = Bytes.readInt(dataStream, i + 2);

            if ((flags & 0x3FFF) != 0x0104 || (flags & 0x8000) != 0 || blip <= 0)
            {
                continue;
            }

            return blip;
        }

        return -1;
    }

    /**
     * Closes any tables deeper than this paragraph's level, then routes the paragraph: outside
     * tables it goes to the paragraph sink, and inside one it goes into the builder for its level
     * as cell content, a cell end or a row end.
     */
    private void finishParagraph(DocParagraphProperties paraProperties, char markCharacter, SprmList sprmList)
    {
        ParagraphLevel level = paragraphLevel(paraProperties, markCharacter);

        closeTablesAbove(level.level);

        if (level.level <= 0)
        {
            paragraphSink.accept(currentParagraph);
            currentParagraph = null;
            return;
        }

        TableBuilder row = getTableRow(level.level);

        // A paragraph that ends the row closes it. Its own text is not added to any cell. Its sprms
        // carry the table definition for the row being closed. So pendingBoundaries must be set
        // before finishRow copies them into the row lists.
        if (level.endsRow)
        {
            if (sprmList.data != null && sprmList.length > 0)
            {
                TableDefinition definition = readTableDefinition(sprmList);
                row.pendingBoundaries = definition != null ? definition.columnBoundaries : null;
                row.pendingMergeFlags = definition != null ? definition.mergeTypes : null;
            }

            // Content collected since the last cell end is closed as one last cell before the row
            // is finished.
            if (row.paragraphs.size() > 0)
            {
                finishCell(row);
            }

            finishRow(row);
        }
        else if (level.endsCell)
        {
            row.paragraphs.add(currentParagraph);
            finishCell(row);
        }
        else
        {
            row.paragraphs.add(currentParagraph);
        }

        currentParagraph = null;
    }

    /**
     * Returns the builder for a level, creating it on first use and raising tableDepth to match.
     */
    private TableBuilder getTableRow(int level)
    {
        TableBuilder row = tableRows.get(level);

        if (row == null)
        {
            row = new TableBuilder();
            tableRows.put(level, row);
        }

        if (level > tableDepth)
        {
            tableDepth = level;
        }

        return row;
    }

    /**
     * Finishes every table deeper than level, deepest first. The pending cell and row are closed,
     * and a table with rows is nested into the current cell of the level above or, at level 1,
     * sent to the table sink; builders without rows are dropped. For example, a depth-2 table
     * closed by a level-1 paragraph lands in the level-1 builder's paragraphs, ahead of that
     * paragraph.
     */
    private void closeTablesAbove(int level)
    {
        for (int i = tableDepth; i > level; i--)
        {
            TableBuilder row = tableRows.get(i);

            if (row == null)
            {
                continue;
            }

            if (row.paragraphs.size() > 0)
            {
                finishCell(row);
            }

            if (row.cells.size() > 0)
            {
                finishRow(row);
            }

            if (row.hasRows)
            {
                Table table = buildTable(row);

                if (i - 1 > 0)
                {
                    getTableRow(i - 1).paragraphs.add(table);
                }
                else
                {
                    tableSink.accept(table);
                }
            }

            tableRows.remove(i);
        }

        // tableDepth is recomputed from the levels still present, which can be lower than level if
        // some levels were never created.
        tableDepth = 0;

        for (int key : tableRows.keySet())
        {
            if (key > tableDepth)
            {
                tableDepth = key;
            }
        }
    }

    /**
     * Moves the collected blocks into a new Cell appended to the row; a cell with no blocks gets
     * one empty paragraph.
     */
    private static void finishCell(TableBuilder row)
    {
        Cell cell = new Cell();

        if (row.paragraphs.size() == 0)
        {
            cell.add(new Paragraph());
        }
        else
        {
            for (IBlockElement block : row.paragraphs)
            {
                cell.add(block);
            }
        }

        row.paragraphs.clear();
        row.cells.add(cell);
    }

    /**
     * Stores the row's cells, with the pending boundaries and merge flags at the same index in the
     * parallel lists, then clears the pending values. A row without cells does nothing, so its
     * pending definition is kept for the next row.
     */
    private static void finishRow(TableBuilder row)
    {
        if (row.cells.size() == 0)
        {
            return;
        }

        row.rows.add(new ArrayList<Cell>(row.cells));
        row.boundaries.add(row.pendingBoundaries);
        row.mergeFlags.add(row.pendingMergeFlags);
        row.cells.clear();
        row.pendingBoundaries = null;
        row.pendingMergeFlags = null;
        row.hasRows = true;
    }

    /**
     * Builds a Table from the finished rows. With a grid, each cell's grid span is the number of
     * grid lines inside its boundaries; merge flag 1 becomes RESTART and 2 becomes CONTINUE.
     */
    private static Table buildTable(TableBuilder row)
    {
        Table table = new Table();

        // A grid is only built when every row has boundaries matching its cell count.
        boolean useFullFidelityBoundaries = row.rows.size() > 0;

        for (int i = 0; i < row.rows.size(); i++)
        {
            int[] boundaries = row.boundaries.get(i);

            if (boundaries == null || boundaries.length != row.rows.get(i).size() + 1)
            {
                useFullFidelityBoundaries = false;
                break;
            }
        }

        // Example: rows with boundaries [0,100,300] and [0,200,300] give the grid [0,100,200,300],
        // which is three columns of width 100.
        int[] grid = useFullFidelityBoundaries ? mergeBoundaries(row.boundaries) : new int[0];

        if (grid.length >= 2)
        {
            TableGrid tableGrid = new TableGrid();

            for (int i = 0; i < grid.length - 1; i++)
            {
                tableGrid.getColumns().add(new TableGridColumn(grid[i + 1] - grid[i]));
            }

            table.setGrid(tableGrid);
        }

        for (int i = 0; i < row.rows.size(); i++)
        {
            List<Cell> cells = row.rows.get(i);
            int[] boundaries = row.boundaries.get(i);
            int[] mergeFlags = row.mergeFlags.get(i);

            Row tableRow = new Row();

            for (int j = 0; j < cells.size(); j++)
            {
                // boundaries[j + 1] exists here because the grid is built only when every row has
                // exactly one more boundary than cells.
                if (grid.length >= 2)
                {
                    int span = countSpans(grid, boundaries[j], boundaries[j + 1]);

                    if (span > 1)
                    {
                        cells.get(j).setGridSpan(span);
                    }
                }

                if (mergeFlags != null && j < mergeFlags.length && mergeFlags[j] != 0)
                {
                    cells.get(j).setVerticallyMergedCell(new VerticallyMergedCell(mergeFlags[j] == 1 ? MergeCellType.RESTART : MergeCellType.CONTINUE));
                }

                tableRow.add(cells.get(j));
            }

            table.add(tableRow);
        }

        return table;
    }

    /**
     * Returns the sorted union of all boundary values, with the TreeSet removing duplicates;
     * arrays with fewer than two values are skipped.
     */
    private static int[] mergeBoundaries(List<int[]> boundaries)
    {
        java.util.TreeSet<Integer> all = new java.util.TreeSet<Integer>();

        for (int[] cellBoundaries : boundaries)
        {
            if (cellBoundaries == null || cellBoundaries.length < 2)
            {
                continue;
            }

            for (int boundary : cellBoundaries)
            {
                all.add(boundary);
            }
        }

        int[] result = new int[all.size()];
        int index = 0;

        for (int value : all)
        {
            result[index++] = value;
        }

        return result;
    }

    /**
     * Counts grid lines in the range start exclusive to end inclusive; with the grid
     * [0,100,200,300], start 0 and end 200 give a span of 2.
     */
    private static int countSpans(int[] grid, int start, int end)
    {
        int count = 0;

        for (int i = 0; i < grid.length; i++)
        {
            if (grid[i] > start && grid[i] <= end)
            {
                count++;
            }
        }

        return count;
    }

    /**
     * Reads the first sprm with opcode 0xD608. Two bytes are skipped, then come a cell-count byte,
     * count + 1 signed 16-bit boundaries, and one 20-byte descriptor per cell whose first 2 bytes
     * hold the merge bits. A count of 0 or over 64, or boundaries that run past the data, give
     * null.
     */
    private static TableDefinition readTableDefinition(SprmList sprmList)
    {
        List<SprmList.Sprm> list = SprmList.parseSprms(sprmList.data, sprmList.offset, sprmList.length);

        for (SprmList.Sprm sprm : list)
        {
            if (sprm.opcode != 0xD608)
            {
                continue;
            }

            int offset = sprm.operandOffset + 2;

            if (offset >= sprmList.data.length)
            {
                return null;
            }

            int cellCount = sprmList.data[offset] & 0xFF;
            offset++;

            if (cellCount <= 0 || cellCount > 64 || offset + ((cellCount + 1) * 2) > sprmList.data.length)
            {
                return null;
            }

            int[] boundaries = new int[cellCount + 1];

            for (int i = 0; i <= cellCount; i++)
            {
                boundaries[i] = Bytes.readShort(sprmList.data, offset + (i * 2));
            }

            int descriptorOffset = offset + ((cellCount + 1) * 2);
            int[] mergeFlags = new int[cellCount];

            for (int i = 0; i < cellCount; i++)
            {
                int position = descriptorOffset + (i * 20);

                if (position + 2 <= sprmList.data.length)
                {
                    int flags = Bytes.readUnsignedShort(sprmList.data, position);
                    boolean start = (flags & 0x0020) != 0;
                    boolean end = (flags & 0x0040) != 0;
                    // With bit 0x20 clear the flag is 0; with 0x20 set, bit 0x40 set gives 1
                    // (RESTART) and clear gives 2 (CONTINUE). A descriptor beyond the data leaves
                    // 0.
                    mergeFlags[i] = !start ? 0 : (end ? 1 : 2);
                }
            }

            TableDefinition definition = new TableDefinition();
            definition.columnBoundaries = boundaries;
            definition.mergeTypes = mergeFlags;
            return definition;
        }

        return null;
    }

    /**
     * Parses the PLC at FIB slot 40: count + 1 four-byte positions followed by count 26-byte
     * entries, so lcb = 30 * count + 4. For lcb 64 that is 2 anchors, with entries starting at fc
     * + 12. Each entry gives a blip index and a rectangle whose width and height go through toEmu.
     */
    private void readShapeAnchors()
    {
        int fc = (int)fib.getFc(40);
        int lcb = (int)fib.getLcb(40);

        if (tableStream == null || lcb <= 4 || fc < 0 || fc + lcb > tableStream.length)
        {
            return;
        }

        int count = (lcb - 4) / 30;
        int arrayOffset = fc + ((count + 1) * 4);

        for (int i = 0; i < count; i++)
        {
            int charPosition = Bytes.readInt(tableStream, fc + (i * 4));
            int position = arrayOffset + (i * 26);
            ShapeAnchor anchor = new ShapeAnchor();
            anchor.blipIndex = Bytes.readInt(tableStream, position);

            int left = Bytes.readInt(tableStream, position + 4);
            int top = Bytes.readInt(tableStream, position + 8);
            int right = Bytes.readInt(tableStream, position + 12);
            int bottom = Bytes.readInt(tableStream, position + 16);

            anchor.widthEmu = toEmu(right - left);
            anchor.heightEmu = toEmu(bottom - top);

            shapeAnchors.put(charPosition, anchor);
        }
    }

    /**
     * Multiplies by 635, so 1440 becomes 914400; a value of 0 or less, or above 31680, uses 914400
     * instead.
     */
    private static long toEmu(int twips)
    {
        if (twips <= 0 || twips > 31680)
        {
            return 914400L; // 1 inch fallback.
        }

        return twips * 635L;
    }

    /**
     * Maps each position in a PLC's position array to its 1-based index. With items of itemSize
     * bytes, lcb = 4 * (count + 1) + itemSize * count, so count = (lcb - 4) / (4 + itemSize); lcb
     * 16 with itemSize 2 gives 2 entries. These ids match the note and comment ids built in
     * addFootnotes, addEndnotes and addComments.
     */
    private void readPlcMap(int pointerIndex, Map<Integer, Integer> map, int itemSize)
    {
        int fc = (int)fib.getFc(pointerIndex);
        int lcb = (int)fib.getLcb(pointerIndex);

        if (tableStream == null || lcb <= 4 || fc < 0 || fc + lcb > tableStream.length)
        {
            return;
        }

        int count = (lcb - 4) / (4 + itemSize);

        for (int i = 0; i < count; i++)
        {
            int position = Bytes.readInt(tableStream, fc + (i * 4));
            map.put(position, i + 1);
        }
    }

    /**
     * Converts each footnote's range into its own Footnote, using the footnote text positions from
     * FIB slot 3.
     */
    private void addFootnotes(int startCp, int endCp)
    {
        if (fib.ccpFtn <= 0)
        {
            return;
        }

        int[] references = readIntArray(3);

        if (references == null || references.length < 2)
        {
            return;
        }

        // Note i spans references[i-1]..references[i], relative to the story start. An empty or
        // out-of-range span is skipped, but i still advances, so note ids stay aligned with the
        // reference map. The last span is the story's closing paragraph mark, not a note.
        for (int i = 1; i < references.length - 1; i++)
        {
            int noteStart = startCp + references[i - 1];
            int noteEnd = startCp + references[i];

            if (noteEnd <= noteStart || noteStart < startCp || noteEnd > endCp)
            {
                continue;
            }

            Footnote footnote = new Footnote(i);
            // The sinks point at this note only for its convertRange call; the next note or story
            // replaces them.
            setSinks(footnote::add, footnote::add);

            convertRange(noteStart, noteEnd);

            document.getFootnotes().add(footnote);
        }
    }

    /**
     * Same layout and id rule as addFootnotes, using FIB slot 47 and the endnote story range.
     */
    private void addEndnotes(int startCp, int endCp)
    {
        if (fib.ccpEdn <= 0)
        {
            return;
        }

        int[] references = readIntArray(47);

        if (references == null || references.length < 2)
        {
            return;
        }

        for (int i = 1; i < references.length - 1; i++)
        {
            int noteStart = startCp + references[i - 1];
            int noteEnd = startCp + references[i];

            if (noteEnd <= noteStart || noteStart < startCp || noteEnd > endCp)
            {
                continue;
            }

            Endnote endnote = new Endnote(i);
            setSinks(endnote::add, endnote::add);

            convertRange(noteStart, noteEnd);

            document.getEndnotes().add(endnote);
        }
    }

    /**
     * Same layout and id rule as addFootnotes, using FIB slot 5 and the comment story range.
     */
    private void addComments(int startCp, int endCp)
    {
        if (fib.ccpAtn <= 0)
        {
            return;
        }

        int[] referenceSizes = readIntArray(5);

        if (referenceSizes == null || referenceSizes.length < 2)
        {
            return;
        }

        for (int i = 1; i < referenceSizes.length - 1; i++)
        {
            int noteStart = startCp + referenceSizes[i - 1];
            int noteEnd = startCp + referenceSizes[i];

            if (noteEnd <= noteStart || noteStart < startCp || noteEnd > endCp)
            {
                continue;
            }

            Comment comment = new Comment(i);
            setSinks(comment::add, comment::add);

            convertRange(noteStart, noteEnd);

            document.getComments().add(comment);
        }
    }

    /**
     * Finds the sprms of one section through the PLC at FIB slot 6, whose 12-byte entries give lcb
     * = 16 * count + 4, so lcb 36 means 2 sections. Bytes 2 to 5 of an entry hold a word-stream
     * offset where a 2-byte length comes before the sprms. Any value out of range gives null.
     */
    private SprmList getSectionProperties(int section)
    {
        int fc = (int)fib.getFc(6);
        int lcb = (int)fib.getLcb(6);

        if (tableStream == null || lcb <= 4 || fc < 0 || fc + lcb > tableStream.length)
        {
            return null;
        }

        int sectionCount = (lcb - 4) / 16;

        if (section < 0 || section >= sectionCount)
        {
            return null;
        }

        int arrayOffset = fc + ((sectionCount + 1) * 4);
        int descriptorOffset = arrayOffset + (section * 12);
        int sprmOffset = Bytes.readInt(tableStream, descriptorOffset + 2);

        if (sprmOffset < 0 || sprmOffset + 2 > wordStream.length)
        {
            return null;
        }

        int sprmLength = Bytes.readUnsignedShort(wordStream, sprmOffset);

        if (sprmLength <= 0 || sprmOffset + 2 + sprmLength > wordStream.length)
        {
            return null;
        }

        return new SprmList(wordStream, sprmOffset + 2, sprmLength);
    }

    /**
     * Reports whether the first section's sprm 0x300A has a non-zero byte operand; no sprms, or no
     * such sprm, mean false.
     */
    private boolean hasTitlePage(int section)
    {
        SprmList sectionSprms = getSectionProperties(0);

        if (sectionSprms == null)
        {
            return false;
        }

        for (SprmList.Sprm sprm : SprmList.parseSprms(sectionSprms.data, sectionSprms.offset, sectionSprms.length))
        {
            if (sprm.opcode == 0x300A)
            {
                return sprm.getByteOperand() != 0;
            }
        }

        return false;
    }

    /**
     * Collects page size and margin values from the last section's sprms, with later duplicates
     * overriding earlier ones, and writes them to the body section. A missing width or height
     * falls back to 12240 or 15840, and orientation 2 sets landscape. Margins are set only for the
     * values found, and only top and bottom are read as signed.
     */
    private void applySectionProperties()
    {
        SprmList sectionSprms = getSectionProperties(countSections() - 1);

        if (sectionSprms == null)
        {
            return;
        }

        Integer pageWidth = null;
        Integer pageHeight = null;
        Integer leftMargin = null;
        Integer rightMargin = null;
        Integer topMargin = null;
        Integer bottomMargin = null;
        Integer headerDistance = null;
        Integer footerDistance = null;
        Integer gutter = null;
        int orientation = -1;

        for (SprmList.Sprm sprm : SprmList.parseSprms(sectionSprms.data, sectionSprms.offset, sectionSprms.length))
        {
            switch (sprm.opcode)
            {
                case 0xB01F:
                    pageWidth = sprm.getUnsignedShortOperand();
                    break;

                case 0xB020:
                    pageHeight = sprm.getUnsignedShortOperand();
                    break;

                case 0x301D:
                    orientation = sprm.getByteOperand();
                    break;

                case 0xB017:
                    headerDistance = sprm.getUnsignedShortOperand();
                    break;

                case 0xB018:
                    footerDistance = sprm.getUnsignedShortOperand();
                    break;

                case 0xB021:
                    leftMargin = sprm.getUnsignedShortOperand();
                    break;

                case 0xB022:
                    rightMargin = sprm.getUnsignedShortOperand();
                    break;

                case 0xB025:
                    gutter = sprm.getUnsignedShortOperand();
                    break;

                case 0x9023:
                    topMargin = sprm.getShortOperand();
                    break;

                case 0x9024:
                    bottomMargin = sprm.getShortOperand();
                    break;
            }
        }

        Section section = body.getSection();

        if (pageWidth != null || pageHeight != null)
        {
            int width = pageWidth != null ? pageWidth : 12240;
            int height = pageHeight != null ? pageHeight : 15840;

            if (orientation == 2)
            {
                section.setPageSize(new PageSize(width, height, PageOrientation.LANDSCAPE));
            }
            else
            {
                section.setPageSize(new PageSize(width, height));
            }
        }

        if (leftMargin != null || rightMargin != null || topMargin != null || bottomMargin != null || headerDistance != null || footerDistance != null || gutter != null)
        {
            PageMargins margins = new PageMargins();

            if (topMargin != null)
            {
                margins.setTop(topMargin);
            }

            if (bottomMargin != null)
            {
                margins.setBottom(bottomMargin);
            }

            if (leftMargin != null)
            {
                margins.setLeft(leftMargin);
            }

            if (rightMargin != null)
            {
                margins.setRight(rightMargin);
            }

            if (headerDistance != null)
            {
                margins.setHeader(headerDistance);
            }

            if (footerDistance != null)
            {
                margins.setFooter(footerDistance);
            }

            if (gutter != null)
            {
                margins.setGutter(gutter);
            }

            section.setPageMargins(margins);
        }
    }

    /**
     * Adds the story at a fixed plcIndex only when its end position is past its start, that is,
     * when it holds text.
     */
    private void applyHeaderFooter(int[] headerFooters, int baseCp, int endCp, int plcIndex, HeaderFooterType type, Section section, boolean isHeader)
    {
        if (plcIndex + 1 >= headerFooters.length)
        {
            return;
        }

        if (headerFooters[plcIndex + 1] > headerFooters[plcIndex])
        {
            addHeaderFooter(headerFooters, baseCp, endCp, plcIndex, type, section, isHeader);
        }
    }

    /**
     * Entry count of the section PLC at slot 6, worked out as in getSectionProperties but never
     * below 1, so callers can use count - 1 as an index.
     */
    private int countSections()
    {
        int lcb = (int)fib.getLcb(6);

        if (lcb <= 4)
        {
            return 1;
        }

        int count = (lcb - 4) / 16;

        return count > 0 ? count : 1;
    }

    /**
     * Uses the story of the last section that has one for this slot, scanning backwards from the
     * final section. For example, with 2 sections and storyOffset 3, index 15 is tried before
     * index 9.
     */
    private void applyHeaderFooterForSection(int[] headerFooters, int baseCp, int endCp, int sectionCount, int storyOffset, HeaderFooterType type, Section section, boolean isHeader)
    {
        for (int i = sectionCount - 1; i >= 0; i--)
        {
            int plcIndex = 6 + (i * 6) + storyOffset;

            if (plcIndex + 1 >= headerFooters.length || headerFooters[plcIndex + 1] <= headerFooters[plcIndex])
            {
                continue;
            }

            addHeaderFooter(headerFooters, baseCp, endCp, plcIndex, type, section, isHeader);
            return;
        }
    }

    /**
     * Converts the story between two consecutive positions, relative to the header story start,
     * into a new Header or Footer and stores it in the section by type. The range must lie inside
     * the header story.
     */
    private void addHeaderFooter(int[] headerFooters, int baseCp, int endCp, int plcIndex, HeaderFooterType type, Section section, boolean isHeader)
    {
        if (plcIndex + 1 >= headerFooters.length)
        {
            return;
        }

        int start = baseCp + headerFooters[plcIndex];
        int end = baseCp + headerFooters[plcIndex + 1];

        if (end <= start || start < baseCp || end > endCp)
        {
            return;
        }

        if (isHeader)
        {
            Header header = new Header();
            header.setType(type);
            setSinks(header::add, header::add);

            convertRange(start, end);

            setHeader(section, type, header);
        }
        else
        {
            Footer footer = new Footer();
            footer.setType(type);
            setSinks(footer::add, footer::add);

            convertRange(start, end);

            setFooter(section, type, footer);
        }
    }

    /**
     * EVEN and FIRST have their own setters; any other type becomes the default header.
     */
    private static void setHeader(Section section, HeaderFooterType type, Header header)
    {
        switch (type)
        {
            case EVEN:
                section.setEvenPageHeader(header);
                break;

            case FIRST:
                section.setFirstPageHeader(header);
                break;

            default:
                section.setHeader(header);
                break;
        }
    }

    /**
     * Same mapping as setHeader, for footers.
     */
    private static void setFooter(Section section, HeaderFooterType type, Footer footer)
    {
        switch (type)
        {
            case EVEN:
                section.setEvenPageFooter(footer);
                break;

            case FIRST:
                section.setFirstPageFooter(footer);
                break;

            default:
                section.setFooter(footer);
                break;
        }
    }

    /**
     * Reads a whole FIB-pointed block as lcb / 4 four-byte integers; fewer than 8 bytes, a
     * negative offset or a block past the table stream gives null.
     */
    private int[] readIntArray(int pointerIndex)
    {
        int fc = (int)fib.getFc(pointerIndex);
        int lcb = (int)fib.getLcb(pointerIndex);

        if (tableStream == null || lcb < 8 || fc < 0 || fc + lcb > tableStream.length)
        {
            return null;
        }

        int length = lcb / 4;
        int[] result = new int[length];

        for (int i = 0; i < length; i++)
        {
            result[i] = Bytes.readInt(tableStream, fc + (i * 4));
        }

        return result;
    }

    private static boolean isNullOrEmpty(String value)
    {
        return value == null || value.length() == 0;
    }

    /**
     * Result of findImage; the 914400 defaults are kept when the recorded size is unusable.
     */
    static final class ImageData
    {
        byte[] data;
        String extension;
        long width = 914400;
        long height = 914400;
    }

    /**
     * open is true while the field's code is being read and false after its separator; hyperlink
     * is set only when that code parsed as one.
     */
    static final class FieldState
    {
        boolean open = true;
        final StringBuilder text = new StringBuilder();
        Hyperlink hyperlink;
    }

    /**
     * Table under construction at one level: paragraphs is the current cell's content, cells is
     * the current row, and rows holds the finished rows, with boundaries and mergeFlags keeping
     * one entry per row at the same index. The pending arrays wait for finishRow, and hasRows
     * tells closeTablesAbove that there is a table to emit.
     */
    static final class TableBuilder
    {
        final List<IBlockElement> paragraphs = new ArrayList<IBlockElement>();
        final List<Cell> cells = new ArrayList<Cell>();
        final List<List<Cell>> rows = new ArrayList<List<Cell>>();
        final List<int[]> boundaries = new ArrayList<int[]>();
        final List<int[]> mergeFlags = new ArrayList<int[]>();
        int[] pendingBoundaries;
        int[] pendingMergeFlags;
        boolean hasRows;
    }

    /**
     * Column boundaries (cell count + 1 values) and per-cell merge flags read from a row-ending
     * paragraph.
     */
    static final class TableDefinition
    {
        int[] columnBoundaries;
        int[] mergeTypes;
    }

    /**
     * Table level of a paragraph (0 outside tables) and whether it ends a cell or a row;
     * paragraphLevel never sets both.
     */
    static final class ParagraphLevel
    {
        int level;
        boolean endsRow;
        boolean endsCell;
    }

    /**
     * Picture store index and display size of a floating picture, as produced by toEmu.
     */
    static final class ShapeAnchor
    {
        int blipIndex;
        long widthEmu;
        long heightEmu;
    }

    /**
     * Kinds of special character passed to appendSpecialChar.
     */
    static final class BreakKind
    {
        public static final int TAB = 1;
        public static final int LINE_BREAK = 2;
        public static final int PAGE_BREAK = 3;
    }
}
