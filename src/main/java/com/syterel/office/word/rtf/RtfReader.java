/*
 * Converts a byte array of RTF into paragraphs, runs, tables and inline pictures appended to a
 * Body. Parse walks the bytes with a single cursor: '{' pushes a copy of the live GroupState and
 * '}' restores it, backslashes go through readControl and handleWord, and other bytes are routed
 * by the current destination into font names, color entries, hex picture data or text. Text
 * collects in runText under one CharFormat snapshot and becomes a Run when the format changes.
 * Bytes of 0x80 and above wait in textBytes until they are decoded with the active code page.
 * Paragraphs go to the body, or into cellParagraphs while in table mode; endCell and endRow build
 * cells and rows, and the pending table is added before the next non-table paragraph and at end of
 * input.
 */
package com.syterel.office.word.rtf;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.drawing.Picture;
import com.syterel.office.word.Body;
import com.syterel.office.word.Break;
import com.syterel.office.word.BreakType;
import com.syterel.office.word.Color;
import com.syterel.office.word.DrawingObject;
import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.IRunContent;
import com.syterel.office.word.Paragraph;
import com.syterel.office.word.Run;
import com.syterel.office.word.RunContentColor;
import com.syterel.office.word.Tab;
import com.syterel.office.word.Underline;
import com.syterel.office.word.UnderlinePattern;
import com.syterel.office.word.VerticalAlignment;
import com.syterel.office.word.drawing.DrawingObjectSize;
import com.syterel.office.word.drawing.Inline;
import com.syterel.office.word.tables.Cell;
import com.syterel.office.word.tables.Row;
import com.syterel.office.word.tables.Table;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * RTF reader. Parses RTF text into a Word document model (Body).
 * Includes embedded picture extraction (\pngblip / \jpegblip).
 * 
 * Reads the font and color tables (stylesheet and info groups are skipped), inline formatting,
 * text characters, symbols, bullets, non-breaking spaces, Unicode escapes, tables,
 * and embedded PNG/JPEG pictures.
 */
final class RtfReader
{
    /**
     * The read cursor pos is shared by Parse, readControl, skipUnicodeFallback and skipBinary, and
     * each advances it past what it consumes.
     */
    private final byte[] data;
    private int pos;
    private final Body body;
    /**
     * Holds the GroupState saved at each '{'; the matching '}' pops it back into state, so changes
     * made inside a group end with that group.
     */
    private final Deque<GroupState> stateStack = new ArrayDeque<GroupState>();
    private GroupState state = new GroupState();
    /**
     * Font names keyed by the \fN index of each font-table entry, filled by endFontName and read
     * when a run is built.
     */
    private final Map<Integer, String> fontNames = new HashMap<Integer, String>();
    // character set (RTF \fcharset value) per font-table index, mapped to a code page
    private final Map<Integer, Integer> fontCharsets = new HashMap<Integer, Integer>();
    /**
     * One entry per ';' in the color table, as six uppercase hex digits (for example
     * \red255\green0\blue128; gives "FF0080"), or null when the entry had no components.
     */
    private final List<String> colorNames = new ArrayList<String>();
    /**
     * Document code page from \ansicpg, used by currentCodePage only when the active font has no
     * usable charset.
     */
    private int codePage = 1252;
    /**
     * Font index from \deff, used whenever the character format has font index -1.
     */
    private int defaultFont = -1;
    /**
     * Font-table entry currently being read; stays -1 until the first \f, so names and charsets
     * read before it are not recorded.
     */
    private int fontIndex = -1;
    private final StringBuilder fontNameBuf = new StringBuilder();
    /**
     * Color components gathered until the next ';'; colorPending tells a real entry from an empty
     * auto entry.
     */
    private int redValue, greenValue, blueValue;
    private boolean colorPending;
    // output construction
    private Paragraph paragraph;
    /**
     * Text of the run being built. runFormat is the format copied when its first character
     * arrived, and later text joins it only while the format still matches.
     */
    private final StringBuilder runText = new StringBuilder();
    private CharFormat runFormat = new CharFormat();
    /**
     * Buffers raw bytes of 0x80 and above, so a multi-byte sequence spread over several \'xx
     * escapes is decoded in one piece; it is flushed before any font or format change.
     */
    private final java.io.ByteArrayOutputStream textBytes = new java.io.ByteArrayOutputStream();
    /**
     * Rows built since the last non-table paragraph; cellParagraphs collects the current cell and
     * cells the current row.
     */
    private Table table;
    private final List<Paragraph> cellParagraphs = new ArrayList<Paragraph>();
    private final List<Cell> cells = new ArrayList<Cell>();
    // embedded picture capture (\pngblip / \jpegblip)
    private String pictType;
    private final java.io.ByteArrayOutputStream pictData = new java.io.ByteArrayOutputStream();
    /**
     * Picture goal size in twips from \picwgoal and \pichgoal; 0 means no size was given.
     */
    private int picWidth, picHeight;
    /**
     * High nibble of a half-read hex byte, or -1 when no nibble is pending.
     */
    private int pendingHex = -1;
    /**
     * Counts emitted pictures from 1 and numbers their file names, ids and display names.
     */
    private int pictCount;

    RtfReader(byte[] data, Body body)
    {
        this.data = data;
        this.body = body;
        // Font -1 means no font selected yet, so currentCodePage and applyRunFormat fall back to
        // the \deff font.
        state.charFormat.fontIndex = -1;
    }

    void Parse()
    {
        while (pos < data.length)
        {
            int b = data[pos] & 0xFF;
            if (b == '{')
            {
                pos++;
                // Pending bytes are decoded before the push, so they use the code page of the
                // group they were read in.
                flushText();
                stateStack.push(state.copy());
            }
            else if (b == '}')
            {
                pos++;
                flushText();
                // Runs while the inner group's destination is still active: a last font name with
                // no ';' is stored, and a finished picture is emitted.
                if (state.destination == Destination.FONT_TABLE)
                {
                    endFontName();
                }
                else if (state.destination == Destination.PICTURE)
                {
                    endPicture();
                }
                // An unmatched '}' with an empty stack keeps the current state instead of failing.
                if (stateStack.size() > 0)
                {
                    state = stateStack.pop();
                }
            }
            else if (b == '\\')
            {
                pos++;
                readControl();
            }
            else if (b == '\r' || b == '\n')
            {
                // RTF: CR/LF in the raw stream is not significant; \par conveys paragraph breaks
                pos++;
            }
            else
            {
                pos++;
                // Plain bytes inside hidden groups, such as \nonshppict fallbacks and ignored \*
                // groups, are dropped here before any destination sees them.
                if (state.hidden) { continue; }
                if (state.destination == Destination.PICTURE)
                {
                    // hex chars in \pict data, two chars form one byte (non-hex chars are ignored)
                    int v = hexValue(b);
                    if (v >= 0)
                    {
                        if (pendingHex < 0)
                        {
                            pendingHex = v;
                        }
                        else
                        {
                            pictData.write((pendingHex << 4) + v);
                            pendingHex = -1;
                        }
                    }
                    continue;
                }
                if (state.destination == Destination.FONT_TABLE)
                {
                    if (b == ';')
                    {
                        endFontName();
                    }
                    else if (b >= 0x20)
                    {
                        fontNameBuf.append((char)b);
                    }
                }
                else if (state.destination == Destination.COLOR_TABLE)
                {
                    if (b == ';')
                    {
                        // A ';' closes one entry, so colorNames indexes match the \cf numbers used
                        // later.
                        if (colorPending)
                        {
                            colorNames.add(Hex2(redValue) + Hex2(greenValue) + Hex2(blueValue));
                        }
                        else
                        {
                            colorNames.add(null); // auto
                        }
                        redValue = 0; greenValue = 0; blueValue = 0; colorPending = false;
                    }
                }
                else if (state.destination == Destination.TEXT)
                {
                    // Pending high bytes are decoded first so they keep their place before this
                    // ASCII character.
                    if (b < 0x80)
                    {
                        flushText();
                        appendText(String.valueOf((char)b));
                    }
                    else
                    {
                        textBytes.write(b); // raw byte, decoded with the active code page
                    }
                }
            }
        }
        // At end of input, a paragraph left open without a closing \par is still saved, an empty
        // one is not, and any table still pending is added.
        flushText();
        endParagraph(false);
        flushTable();
    }

    private void flushText()
    {
        if (textBytes.size() == 0)
        {
            return;
        }
        // Bytes are decoded with the code page of the group active at flush time, which is why
        // flushes happen before font changes and brace transitions.
        String s = decodeWithCodePage(textBytes.toByteArray(), currentCodePage());
        textBytes.reset();
        if (state.destination == Destination.TEXT && !state.hidden)
        {
            appendText(s);
        }
    }

    private int currentCodePage()
    {
        // Example: a font declared with \fcharset204 maps to 1251, so its bytes decode as
        // Cyrillic. Unknown charsets map to 0, which fails the csid > 0 test and falls back to
        // codePage.
        int idx = state.charFormat.fontIndex >= 0 ? state.charFormat.fontIndex : defaultFont;
        if (idx >= 0)
        {
            Integer csid = fontCharsets.get(idx);
            if (csid != null && csid > 0)
            {
                return csid;
            }
        }
        return codePage;
    }

    private void readControl()
    {
        if (pos >= data.length) return;
        int b = data[pos] & 0xFF;
        if (isAsciiLetter(b))
        {
            int start = pos;
            while (pos < data.length && isAsciiLetter(data[pos] & 0xFF)) pos++;
            String word = new String(data, start, pos - start, StandardCharsets.US_ASCII);
            boolean hasParam = false;
            int param = 0;
            int sign = 1;
            if (pos < data.length && (data[pos] & 0xFF) == '-')
            {
                sign = -1;
                pos++;
            }
            while (pos < data.length)
            {
                int c = data[pos] & 0xFF;
                if (c >= '0' && c <= '9')
                {
                    hasParam = true;
                    param = param * 10 + (c - '0');
                    pos++;
                }
                else
                {
                    break;
                }
            }
            param *= sign;
            // one delimiter space that is part of the control word itself
            if (pos < data.length && (data[pos] & 0xFF) == ' ') pos++;
            handleWord(word, param, hasParam);
        }
        else
        {
            // Control symbol: one non-letter character after the backslash.
            pos++;
            char sym = (char)b;
            switch (sym)
            {
                case '\\':
                case '{':
                case '}':
                    if (!state.hidden && state.destination == Destination.TEXT) { flushText(); appendText(String.valueOf(sym)); }
                    break;
                // A non-breaking space is emitted as an ordinary space.
                case '~':
                    if (!state.hidden && state.destination == Destination.TEXT) { flushText(); appendText(" "); }
                    break;
                case '-':
                    // optional hyphen: nothing to emit
                    break;
                case '_':
                    if (!state.hidden && state.destination == Destination.TEXT) { flushText(); appendText("-"); }
                    break;
                case '\'':
                    // Needs two bytes after the quote, otherwise nothing more is consumed.
                    // Example: \'e9 in text puts 0xE9 into textBytes, which cp1252 decodes to char
                    // 0xE9. In a picture the byte goes straight to pictData.
                    if (pos + 1 < data.length)
                    {
                        int hi = hexValue(data[pos] & 0xFF);
                        int lo = hexValue(data[pos + 1] & 0xFF);
                        pos += 2;
                        if (hi >= 0 && lo >= 0)
                        {
                            int val = (hi << 4) + lo;
                            if (state.destination == Destination.PICTURE)
                            {
                                pictData.write(val);
                            }
                            else if (!state.hidden && state.destination == Destination.TEXT)
                            {
                                textBytes.write(val);
                            }
                        }
                    }
                    break;
                case '*':
                    // ignorable destination: skip the whole group unless understood
                    pendingIgnore = true;
                    break;
                // A backslash followed by a raw line break acts like \par.
                case '\r':
                case '\n':
                    if (!state.hidden && state.destination == Destination.TEXT) endParagraph(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set by \* and consumed by the very next control word only.
     */
    private boolean pendingIgnore;

    private void handleWord(String word, int param, boolean hasParam)
    {
        // After \*, every word except shppict hides the current group. Nested groups inherit
        // hidden through GroupState.copy, and it ends at this group's '}'. shppict stays visible
        // so the \pict inside it is read.
        boolean ig = pendingIgnore;
        pendingIgnore = false;
        if (ig && !"shppict".equals(word))
        {
            state.hidden = true;
            return;
        }
        switch (word)
        {
            // destinations
            case "fonttbl": state.destination = Destination.FONT_TABLE; fontIndex = -1; fontNameBuf.setLength(0); break;
            case "colortbl": state.destination = Destination.COLOR_TABLE; redValue = 0; greenValue = 0; blueValue = 0; colorPending = false; break;
            case "stylesheet": state.destination = Destination.STYLESHEET; break;
            // info reuses the STYLESHEET destination. No branch consumes bytes for it, so its text
            // is dropped.
            case "info": state.destination = Destination.STYLESHEET; break;
            case "shppict": /* picture captured within; keep current state */ break;
            case "pict":
                // The capture buffers are reset per picture. The picture is finished by endPicture
                // at the '}' of the group that set this destination.
                state.destination = Destination.PICTURE;
                pictType = null;
                pictData.reset();
                picWidth = 0;
                picHeight = 0;
                pendingHex = -1;
                break;
            case "pngblip": pictType = "png"; break;
            case "jpegblip": pictType = "jpeg"; break;
            case "emfblip":
            case "wmetafile":
            case "dibitmap":
            case "wbitmap": pictType = "unsupported"; break;
            case "picwgoal": picWidth = param; break;
            case "pichgoal": picHeight = param; break;
            // Hides the non-picture fallback that accompanies a \shppict picture, so the image is
            // not produced twice.
            case "nonshppict": state.hidden = true; break;
            // document header
            case "ansicpg":
                if (hasParam) { codePage = param; }
                break;
            case "deff":
                if (hasParam) { defaultFont = param; }
                break;
            case "fcharset":
                // character set for the font-table entry currently being read
                if (state.destination == Destination.FONT_TABLE && fontIndex >= 0)
                {
                    fontCharsets.put(fontIndex, charsetToCodePage(param));
                }
                break;
            case "f":
                // Inside the font table \f starts a new entry, first saving the previous name if
                // it had no ';'. Elsewhere it selects the run font, and the flush beforehand keeps
                // earlier bytes on the old code page. Without a digit the index is 0.
                if (state.destination == Destination.FONT_TABLE)
                {
                    endFontName();
                    fontIndex = param;
                    fontNameBuf.setLength(0);
                }
                else
                {
                    flushText();
                    state.charFormat.fontIndex = param;
                }
                break;
            case "red": redValue = param; colorPending = true; break;
            case "green": greenValue = param; colorPending = true; break;
            case "blue": blueValue = param; colorPending = true; break;
            // paragraph properties
            case "pard":
                state.alignment = HorizontalAlignmentType.NONE;
                state.inTable = false;
                break;
            case "ql": state.alignment = HorizontalAlignmentType.LEFT; break;
            case "qr": state.alignment = HorizontalAlignmentType.RIGHT; break;
            case "qc": state.alignment = HorizontalAlignmentType.CENTER; break;
            case "qj": state.alignment = HorizontalAlignmentType.BOTH; break;
            case "par": if (!state.hidden && state.destination == Destination.TEXT) endParagraph(true); break;
            // Line breaks, page breaks and tabs are not text; appendContent gives each one its own
            // run.
            case "line": appendContent(new Break()); break;
            case "page": appendContent(new Break(BreakType.PAGE)); break;
            case "tab": appendContent(new Tab()); break;
            case "sect": if (!state.hidden && state.destination == Destination.TEXT) endParagraph(true); break;
            // Paragraphs ended after \intbl go into cellParagraphs until a \pard clears the flag.
            case "intbl": state.inTable = true; break;
            case "cell": if (!state.hidden && state.destination == Destination.TEXT) endCell(); break;
            case "row": if (!state.hidden && state.destination == Destination.TEXT) endRow(); break;
            case "nestcell": if (!state.hidden && state.destination == Destination.TEXT) endCell(); break;
            // A nested row ends inside the ignored {\*\nesttableprops} group, so \nestrow acts there too.
            case "nestrow": endRow(); break;
            // character properties
            case "plain":
                // Resets to the default format with no font, so the \deff font applies again.
                flushText();
                state.charFormat = new CharFormat();
                state.charFormat.fontIndex = -1;
                break;
            // A bare word or a nonzero parameter switches the property on, so \b turns bold on and
            // \b0 turns it off.
            case "b": flushText(); state.charFormat.bold = !hasParam || param != 0; break;
            case "i": flushText(); state.charFormat.italic = !hasParam || param != 0; break;
            case "ul": flushText(); state.charFormat.underline = !hasParam || param != 0; break;
            case "ulnone": flushText(); state.charFormat.underline = false; break;
            case "strike": flushText(); state.charFormat.strike = !hasParam || param != 0; break;
            case "scaps": flushText(); state.charFormat.smallCaps = !hasParam || param != 0; break;
            case "caps": flushText(); state.charFormat.allCaps = !hasParam || param != 0; break;
            case "super": flushText(); state.charFormat.verticalAlign = 1; break;
            case "sub": flushText(); state.charFormat.verticalAlign = -1; break;
            case "nosupersub": flushText(); state.charFormat.verticalAlign = 0; break;
            // The raw \fs value is kept as is; \fs with no number stores 0, and applyRunFormat
            // then sets no size.
            case "fs": flushText(); state.charFormat.fontSize = hasParam ? param : 0; break;
            // Index into colorNames; applyRunFormat ignores 0 and indexes past the table.
            case "cf": flushText(); state.charFormat.colorIndex = param; break;
            // symbols
            case "emdash": appendChar('\u2014'); break;
            case "endash": appendChar('\u2013'); break;
            case "bullet": appendChar('\u2022'); break;
            case "lquote": appendChar('\u2018'); break;
            case "rquote": appendChar('\u2019'); break;
            case "ldblquote": appendChar('\u201C'); break;
            case "rdblquote": appendChar('\u201D'); break;
            // Em and en spaces are emitted as ordinary spaces.
            case "emspace": appendChar(' '); break;
            case "enspace": appendChar(' '); break;
            // unicode
            case "u":
                {
                    int code = param;
                    if (code < 0) code += 65536;
                    if (!state.hidden && state.destination == Destination.TEXT)
                    {
                        flushText();
                        appendText(String.valueOf((char)code));
                    }
                    skipUnicodeFallback(state.ucSkip);
                }
                break;
            case "uc": state.ucSkip = hasParam ? param : 1; break;
            // \bin N consumes the next N raw bytes without parsing them.
            case "bin": skipBinary(param); break;
            case "rtf":
            default:
                break;
        }
    }

    private void appendChar(char c)
    {
        if (state.hidden || state.destination != Destination.TEXT) return;
        flushText();
        appendText(String.valueOf(c));
    }

    private void skipUnicodeFallback(int countTokens)
    {
        int skipped = 0;
        while (skipped < countTokens && pos < data.length)
        {
            int b = data[pos] & 0xFF;
            if (b == '\\')
            {
                pos++;
                if (pos < data.length && (data[pos] & 0xFF) == '\'')
                {
                    pos += 3; // \'xx
                    skipped++;
                }
                else if (pos < data.length && isAsciiLetter(data[pos] & 0xFF))
                {
                    while (pos < data.length && isAsciiLetter(data[pos] & 0xFF)) pos++;
                    if (pos < data.length && (data[pos] & 0xFF) == '-') pos++;
                    while (pos < data.length && (data[pos] & 0xFF) >= '0' && (data[pos] & 0xFF) <= '9') pos++;
                    if (pos < data.length && (data[pos] & 0xFF) == ' ') pos++;
                    skipped++;
                }
                else
                {
                    pos++;
                    skipped++;
                }
            }
            else if (b == '{' || b == '}')
            {
                return;
            }
            else
            {
                pos++;
                skipped++;
            }
        }
    }

    /**
     * The end is clamped to the data length. Bytes are copied into pictData only inside a picture
     * of a supported type; otherwise they are just passed over.
     */
    private void skipBinary(int count)
    {
        if (count <= 0) return;
        int end = Math.min(pos + count, data.length);
        if (state.destination == Destination.PICTURE && !"unsupported".equals(pictType))
        {
            for (int i = pos; i < end; i++)
            {
                pictData.write(data[i] & 0xFF);
            }
        }
        pos = end;
    }

    /**
     * Opens a paragraph if needed. When the active format differs from the pending run's snapshot,
     * that run is closed first. Example: "a\b b" makes a plain run "a" and a bold run "b".
     */
    private void appendText(String text)
    {
        if (text == null || text.length() == 0) return;
        ensureParagraph();
        if (runText.length() > 0 && !runFormat.matches(state.charFormat))
        {
            flushRun();
        }
        if (runText.length() == 0)
        {
            runFormat = state.charFormat.copy();
        }
        runText.append(text);
    }

    /**
     * The pending text run is flushed first so the break or tab keeps its place after it. The
     * content gets its own run with the current format.
     */
    private void appendContent(IRunContent content)
    {
        if (state.hidden || state.destination != Destination.TEXT) return;
        flushText();
        ensureParagraph();
        flushRun();
        Run run = new Run();
        applyRunFormat(run, state.charFormat);
        run.add(content);
        paragraph.add(run);
    }

    private void ensureParagraph()
    {
        if (paragraph == null)
        {
            paragraph = new Paragraph();
        }
    }

    /**
     * Callers ensure a paragraph exists before text is buffered, so paragraph is non-null whenever
     * runText holds text.
     */
    private void flushRun()
    {
        if (runText.length() == 0) return;
        Run run = new Run();
        applyRunFormat(run, runFormat);
        run.addText(runText.toString());
        paragraph.add(run);
        runText.setLength(0);
    }

    /**
     * Only properties that are on are set, and the rest are left unset on the run. Font names and
     * colors are looked up now, so they must have been read before the run is flushed.
     */
    private void applyRunFormat(Run run, CharFormat cf)
    {
        if (cf.bold) run.setBold(ExtendedBoolean.TRUE);
        if (cf.italic) run.setItalic(ExtendedBoolean.TRUE);
        if (cf.underline) run.setUnderline(new Underline(UnderlinePattern.SINGLE));
        if (cf.strike) run.setSingleStrikethrough(ExtendedBoolean.TRUE);
        if (cf.smallCaps) run.setSmallCaps(ExtendedBoolean.TRUE);
        if (cf.allCaps) run.setCapitalLetters(ExtendedBoolean.TRUE);
        if (cf.verticalAlign == 1) run.setVerticalAlignment(VerticalAlignment.SUPERSCRIPT);
        else if (cf.verticalAlign == -1) run.setVerticalAlignment(VerticalAlignment.SUBSCRIPT);
        if (cf.fontSize > 0) run.setFontSize(cf.fontSize);
        int idx = cf.fontIndex >= 0 ? cf.fontIndex : defaultFont;
        if (idx >= 0)
        {
            String name = fontNames.get(idx);
            if (name != null && name.length() > 0)
            {
                run.setAsciiFont(name);
                run.setHighAnsiFont(name);
            }
        }
        if (cf.colorIndex > 0 && cf.colorIndex < colorNames.size())
        {
            String c = colorNames.get(cf.colorIndex);
            if (c != null && c.length() > 0)
            {
                run.setColor(new RunContentColor(new Color(c)));
            }
        }
    }

    /**
     * With explicit false, called at end of input, nothing happens if no paragraph is open. With
     * explicit true, a \par with no text still adds an empty paragraph. The table is flushed first
     * so it comes before the paragraph that follows it.
     */
    private void endParagraph(boolean explicit)
    {
        flushText();
        if (paragraph == null && !explicit) return;
        ensureParagraph();
        flushRun();
        if (state.alignment != HorizontalAlignmentType.NONE)
        {
            paragraph.setHorizontalTextAlignment(state.alignment);
        }
        if (state.inTable)
        {
            cellParagraphs.add(paragraph);
        }
        else
        {
            flushTable();
            body.add(paragraph);
        }
        paragraph = null;
    }

    /**
     * A paragraph is always created and added, so the cell gets at least one paragraph even for an
     * empty \cell.
     */
    private void endCell()
    {
        flushText();
        ensureParagraph();
        flushRun();
        cellParagraphs.add(paragraph);
        paragraph = null;
        Cell cell = new Cell();
        if (cellParagraphs.size() == 0) cell.add(new Paragraph());
        for (Paragraph p : cellParagraphs) cell.add(p);
        cellParagraphs.clear();
        cells.add(cell);
    }

    /**
     * A \row with no completed cells adds nothing. The table is created by the first row and stays
     * open until flushTable.
     */
    private void endRow()
    {
        if (cells.size() == 0) return;
        if (table == null) table = new Table();
        Row row = new Row();
        for (Cell c : cells) row.add(c);
        cells.clear();
        table.add(row);
    }

    private void flushTable()
    {
        if (table != null)
        {
            body.add(table);
            table = null;
        }
    }

    /**
     * Trailing semicolons and spaces are removed. An empty name is not stored, so that index has
     * no entry and runs using it get no font name.
     */
    private void endFontName()
    {
        if (state.destination == Destination.FONT_TABLE && fontIndex >= 0)
        {
            String name = fontNameBuf.toString().trim();
            // strip trailing ';'
            name = name.replaceAll(";+$", "").trim();
            if (name.length() > 0)
            {
                fontNames.put(fontIndex, name);
            }
            fontNameBuf.setLength(0);
        }
    }

    private static boolean isAsciiLetter(int c)
    {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    private static int hexValue(int c)
    {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /**
     * Clamps to 0..255 and pads to two uppercase digits, for example 10 gives "0A" and 300 gives
     * "FF".
     */
    private static String Hex2(int v)
    {
        if (v < 0) v = 0;
        if (v > 255) v = 255;
        String h = Integer.toHexString(v).toUpperCase();
        return h.length() < 2 ? "0" + h : h;
    }

    /**
     * Code page 0 is handled like 1252. For others the charset name is "Cp" plus the number, for
     * example "Cp1251". Any lookup or decode exception falls back to cp1252.
     */
    private static String decodeWithCodePage(byte[] bytes, int cp)
    {
        // \'xx bytes use the current code page; map windows-1252 specially for the upper range
        if (cp == 1252 || cp == 0)
        {
            return decodeCp1252(bytes);
        }
        try
        {
            Charset charset = Charset.forName("Cp" + cp);
            return new String(bytes, charset);
        }
        catch (Exception ex)
        {
            return decodeCp1252(bytes);
        }
    }

    // maps an RTF \fcharset value to the corresponding Windows code page so \'xx text decodes correctly
    private static int charsetToCodePage(int fcharset)
    {
        switch (fcharset)
        {
            case 0:
                return 1252; // ANSI
            case 77:
                return 10000; // Mac Roman
            case 128:
                return 932; // Shift JIS (Japanese)
            case 129:
                return 949; // Hangul (Korean)
            case 134:
                return 936; // GB2312 (Simplified Chinese)
            case 136:
                return 950; // Big5 (Traditional Chinese)
            case 161:
                return 1253; // Greek
            case 162:
                return 1254; // Turkish
            case 163:
                return 1258; // Vietnamese
            case 177:
                return 1255; // Hebrew
            case 178:
                return 1256; // Arabic
            case 186:
                return 1257; // Baltic
            case 204:
                return 1251; // Cyrillic
            case 222:
                return 874; // Thai
            case 238:
                return 1250; // Eastern European
            default:
                return 0;
        }
    }

    /**
     * One entry per byte 0x80 to 0x9F, looked up at b - 0x80.
     */
    private static final int[] cp1252Map = new int[]
    {
        0x20AC,0x0081,0x201A,0x0192,0x201E,0x2026,0x2020,0x2021,
        0x02C6,0x2030,0x0160,0x2039,0x0152,0x008D,0x017D,0x008F,
        0x0090,0x2018,0x2019,0x201C,0x201D,0x2022,0x2013,0x2014,
        0x02DC,0x2122,0x0161,0x203A,0x0153,0x009D,0x017E,0x0178
    };

    /**
     * Bytes outside 0x80 to 0x9F become the char with the same number, so 0xE9 becomes U+00E9.
     */
    private static String decodeCp1252(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length);
        for (byte by : bytes)
        {
            int b = by & 0xFF;
            if (b >= 0x80 && b < 0xA0)
            {
                sb.append((char)cp1252Map[b - 0x80]);
            }
            else
            {
                sb.append((char)b);
            }
        }
        return sb.toString();
    }

    /**
     * Character properties of one group. matches compares all ten fields, and any difference
     * starts a new run.
     */
    private static final class CharFormat
    {
        boolean bold;
        boolean italic;
        boolean underline;
        boolean strike;
        boolean smallCaps;
        boolean allCaps;
        int verticalAlign; // 1 super, -1 sub
        int fontSize;
        int fontIndex;
        int colorIndex;

        CharFormat copy()
        {
            CharFormat result = new CharFormat();
            result.bold = bold;
            result.italic = italic;
            result.underline = underline;
            result.strike = strike;
            result.smallCaps = smallCaps;
            result.allCaps = allCaps;
            result.verticalAlign = verticalAlign;
            result.fontSize = fontSize;
            result.fontIndex = fontIndex;
            result.colorIndex = colorIndex;
            return result;
        }

        boolean matches(CharFormat other)
        {
            return bold == other.bold
                    && italic == other.italic
                    && underline == other.underline
                    && strike == other.strike
                    && smallCaps == other.smallCaps
                    && allCaps == other.allCaps
                    && verticalAlign == other.verticalAlign
                    && fontSize == other.fontSize
                    && fontIndex == other.fontIndex
                    && colorIndex == other.colorIndex;
        }
    }

    /**
     * Everything a '{' saves and a '}' restores. copy duplicates charFormat as well, because
     * handleWord changes its fields in place and a shared instance would leak nested changes into
     * the outer group.
     */
    private static final class GroupState
    {
        CharFormat charFormat = new CharFormat();
        int destination = Destination.TEXT;
        int ucSkip = 1;
        boolean hidden;
        HorizontalAlignmentType alignment = HorizontalAlignmentType.NONE;
        boolean inTable;

        GroupState copy()
        {
            GroupState result = new GroupState();
            result.charFormat = charFormat.copy();
            result.destination = destination;
            result.ucSkip = ucSkip;
            result.hidden = hidden;
            result.alignment = alignment;
            result.inTable = inTable;
            return result;
        }
    }

    /**
     * Integer destination codes compared with ==; only TEXT, FONT_TABLE, COLOR_TABLE and PICTURE
     * have handling in Parse.
     */
    private static final class Destination
    {
        public static final int TEXT = 1;
        public static final int FONT_TABLE = 2;
        public static final int COLOR_TABLE = 3;
        private static int RESERVED_4 = 4;
        private static int RESERVED_5 = 5;
        public static final int PICTURE = 6;
        public static final int STYLESHEET = 7;

        private final static int[] MODES = new int[]
        {
            TEXT, FONT_TABLE, COLOR_TABLE, RESERVED_4, RESERVED_5,
            PICTURE, STYLESHEET
        };

        private Destination()
        {
        }
    }

    /**
     * Emits the captured picture as an inline drawing in the current paragraph, only for PNG or
     * JPEG data that is not empty. One twip is 635 EMU, so \picwgoal2880 gives 1828800 EMU (two
     * inches). A missing size defaults to 914400 EMU. The pending run is flushed first so the
     * image follows the text before it.
     */
    private void endPicture()
    {
        if (!("png".equals(pictType) || "jpeg".equals(pictType)) || pictData.size() == 0)
        {
            return;
        }
        // convert twips to English Metric Units (EMU) for the DrawingObjectSize; one inch when no size is given
        long emuX = picWidth > 0 ? picWidth * 635L : 914400L;
        long emuY = picHeight > 0 ? picHeight * 635L : 914400L;
        state.destination = Destination.TEXT;
        ensureParagraph();
        flushRun();
        pictCount++;
        String ext = "jpeg".equals(pictType) ? ".jpg" : ".png";
        Picture image = new Picture("image" + pictCount + ext, pictData.toByteArray());
        Inline inline = new Inline(image);
        inline.setSize(new DrawingObjectSize(emuX, emuY));
        inline.setID(Integer.toString(pictCount));
        inline.setName("Picture " + pictCount);
        DrawingObject drawingObject = new DrawingObject(inline);
        Run run = new Run();
        run.add(drawingObject);
        paragraph.add(run);
        pictData.reset();
    }
}
