/*
 * Reads three tables out of a Word table stream and keeps them for lookup, finding each through an
 * fc/lcb pair from the FIB (slots 1, 15 and 51). Style records become Entry objects. Their parent
 * links let collectSprms build root-first sprm chains. Font names are stored by record index, and
 * author strings are kept in read order. All three tables are parsed once in the constructor, and
 * the accessors only read the filled collections.
 */
package com.syterel.office.word.doc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads three sections of the table stream located through the FIB: linked styles carrying
 * paragraph and character sprms, font names indexed by record position, and the revision authors.
 */
final class TableStreamData
{
    /**
     * One Entry per style record in file order, including short or unparsed ones, so a list
     * position is the style index that parent links use.
     */
    private final List<Entry> styles = new ArrayList<Entry>();
    /**
     * Only fonts whose name came out non-empty are stored, so the keys can have gaps.
     */
    private final Map<Integer, String> fontNames = new HashMap<Integer, String>();
    private final List<String> authors = new ArrayList<String>();

    TableStreamData(byte[] stream, FibReader fib)
    {
        // Each section is parsed under its own catch, so an exception in one keeps whatever it had
        // added so far and the other two sections are still read.
        try { parseStyles(stream, fib); } catch (Exception ex) {}
        try { parseFontNames(stream, fib); } catch (Exception ex) {}
        try { parseAuthors(stream, fib); } catch (Exception ex) {}
    }

    /**
     * Returns null when the record at fontIndex was absent, malformed or had an empty name.
     */
    final String getFontName(int fontIndex)
    {
        return fontNames.get(fontIndex);
    }

    final String getAuthor(int id)
    {
        // Ids outside the list, negatives included, give null rather than an exception.
        return id >= 0 && id < authors.size() ? authors.get(id) : null;
    }

    /**
     * Gives the paragraph sprms of the entry's parent chain, outermost ancestor first and the
     * entry's own sprms last.
     */
    final List<SprmList> getParagraphSprms(int index)
    {
        List<SprmList> result = new ArrayList<SprmList>();
        collectSprms(index, true, result, new HashSet<Integer>());
        return result;
    }

    final List<SprmList> getCharacterSprms(int index)
    {
        List<SprmList> result = new ArrayList<SprmList>();
        collectSprms(index, false, result, new HashSet<Integer>());
        return result;
    }

    /**
     * Builds exactly the same list as getCharacterSprms.
     */
    final List<SprmList> getCharacterSprmChain(int index)
    {
        List<SprmList> result = new ArrayList<SprmList>();
        collectSprms(index, false, result, new HashSet<Integer>());
        return result;
    }

    /**
     * The parent is visited before this entry's sprms are added, which gives root-first order. The
     * visited set stops parent cycles, and 0xFFF marks no parent.
     */
    private void collectSprms(int index, boolean paragraph, List<SprmList> result, Set<Integer> visited)
    {
        // A fresh visited set per public call ends a cycle such as 3 -> 5 -> 3 when 3 is met
        // again, giving [5's sprms, 3's sprms].
        if (index < 0 || index >= styles.size() || index == 0xFFF || !visited.add(index))
        {
            return;
        }

        Entry e = styles.get(index);
        // An incomplete entry returns before recursing, so its ancestors drop out of the chain as
        // well.
        if (e == null || !e.complete)
        {
            return;
        }

        if (e.parentIndex != 0xFFF && e.parentIndex != index)
        {
            collectSprms(e.parentIndex, paragraph, result, visited);
        }

        SprmList p = paragraph ? e.paragraphSprms : e.characterSprms;
        // Empty sprm lists are left out.
        if (p.data != null && p.length > 0)
        {
            result.add(p);
        }
    }

    private void parseStyles(byte[] stream, FibReader fib)
    {
        // An empty or out-of-range style table leaves styles empty.
        int fc = (int)fib.getFc(1);
        int lcb = (int)fib.getLcb(1);
        if (stream == null || lcb <= 0 || fc < 0 || fc + lcb > stream.length)
        {
            return;
        }

        int offset = fc;
        // The first ushort is the size of the header that follows it, and count and the fixed
        // entry size are read from the start of that header.
        int cbGrpprl = Bytes.readUnsignedShort(stream, offset);
        offset += 2;
        int count = Bytes.readUnsignedShort(stream, offset);
        int entrySize = Bytes.readUnsignedShort(stream, offset + 2);
        if (entrySize < 8)
        {
            entrySize = 10;
        }

        // Skipping cbGrpprl bytes past the size field reaches the first record; for example
        // cbGrpprl 18 puts it at fc + 20.
        offset += cbGrpprl;
        int limit = fc + lcb;
        // Each record is a ushort length plus that many bytes, and the loop stops at count or when
        // no length field fits before fc + lcb.
        for (int i = 0; i < count && offset + 2 <= limit; i++)
        {
            int cb = Bytes.readUnsignedShort(stream, offset);
            offset += 2;
            Entry e = new Entry();
            // Records too short for the fixed part, such as cb 0, are still added as incomplete
            // placeholders so that later indices stay aligned.
            if (cb >= 2 + entrySize)
            {
                parseStyle(stream, offset, offset + cb, entrySize, e);
            }
            styles.add(e);
            offset += cb;
        }
    }

    private void parseStyle(byte[] stream, int offset, int end, int entrySize, Entry e)
    {
        int j = offset;
        // Example: flags 0x0031 gives kind 1 and parent 3.
        int flags = Bytes.readUnsignedShort(stream, j + 2);
        e.kind = flags & 0xF;
        e.parentIndex = (flags >> 4) & 0xFFF;

        // The low four bits give the number of variable pieces, at most 15.
        int cp = Bytes.readUnsignedShort(stream, j + 4) & 0xF;
        j += entrySize;
        // count of 2-byte units that precede the pieces
        int cbGrpprl = Bytes.readUnsignedShort(stream, j);
        // Moves past the count field, the 2-byte units and two more bytes; for example cbGrpprl 3
        // advances 10 bytes.
        j += 2 + (cbGrpprl << 1) + 2;

        for (int p = 0; p < cp && j + 2 <= end; p++)
        {
            int cb = Bytes.readUnsignedShort(stream, j);
            j += 2;
            // A length running past the record is cut at the record end, and a negative remainder
            // becomes zero.
            if (j + cb > end) cb = end - j;
            if (cb < 0) cb = 0;

            if (e.kind == 1)
            {
                if (p == 0 && cb >= 2)
                {
                    // The first two bytes of the paragraph piece are left out, so a piece with cb
                    // 6 yields 4 bytes of sprms.
                    e.paragraphSprms = new SprmList(stream, j + 2, cb - 2);
                }
                else if (p == 1)
                {
                    e.characterSprms = new SprmList(stream, j, cb);
                }
            }
            else if (e.kind == 2)
            {
                // Kind 2 has only character sprms. Other kinds keep both lists empty but still
                // count as complete.
                if (p == 0)
                {
                    e.characterSprms = new SprmList(stream, j, cb);
                }
            }

            j += cb;
            // Each piece ends padded to an even stream position; for example j at 101 moves to
            // 102.
            if ((j & 1) != 0) j++;
        }

        e.complete = true;
    }

    private void parseFontNames(byte[] stream, FibReader fib)
    {
        int fc = (int)fib.getFc(15);
        int lcb = (int)fib.getLcb(15);
        if (stream == null || lcb <= 4 || fc < 0 || fc + lcb > stream.length)
        {
            return;
        }

        // Only the first header ushort is used, as the record count, and records start after the
        // 4-byte header.
        int cData = Bytes.readUnsignedShort(stream, fc);
        int offset = fc + 4;
        int end = fc + lcb;

        for (int index = 0; index < cData && offset < end; index++)
        {
            // The first byte is the length of the rest, so a record spans cb + 1 bytes and its
            // name starts 40 bytes in; for example cb 47 leaves 8 bytes, or up to 4 characters.
            int cb = stream[offset] & 0xFF;
            int start = offset + 40;
            offset += cb + 1;
            // A record too short to reach its name, or one running past the table, stops parsing
            // of all remaining fonts.
            if (start >= offset || offset > end)
            {
                break;
            }

            StringBuilder builder = new StringBuilder();
            // Characters are two bytes each, and the name ends at the first zero or at the record
            // end.
            for (int j = start; j + 1 < offset; j += 2)
            {
                char ch = (char)Bytes.readUnsignedShort(stream, j);
                if (ch == 0)
                {
                    break;
                }
                builder.append(ch);
            }

            if (builder.length() > 0)
            {
                fontNames.put(index, builder.toString());
            }
        }
    }

    private void parseAuthors(byte[] stream, FibReader fib)
    {
        int fc = (int)fib.getFc(51);
        int lcb = (int)fib.getLcb(51);
        if (stream == null || lcb <= 6 || fc < 0 || fc + lcb > stream.length)
        {
            return;
        }

        int offset = fc;
        // A leading 0xFFFF selects two-byte characters and is skipped. Without it the count sits
        // at the start and the characters are single cp1252 bytes.
        boolean unicode = Bytes.readUnsignedShort(stream, offset) == 0xFFFF;
        if (unicode)
        {
            offset += 2;
        }

        int cData = Bytes.readUnsignedShort(stream, offset);
        offset += 2;
        // cbExtra bytes follow each string and are skipped.
        int cbExtra = Bytes.readUnsignedShort(stream, offset);
        offset += 2;
        int end = fc + lcb;

        for (int index = 0; index < cData && offset < end; index++)
        {
            int length;
            if (unicode)
            {
                length = Bytes.readUnsignedShort(stream, offset);
                offset += 2;
            }
            else
            {
                length = stream[offset] & 0xFF;
                offset++;
            }

            StringBuilder builder = new StringBuilder(length);
            // Reading stops at the table end, so a truncated last string keeps the characters read
            // so far. The two-byte case also needs its second byte inside the table.
            for (int i = 0; i < length && offset + (unicode ? 1 : 0) < end; i++)
            {
                if (unicode)
                {
                    builder.append((char)Bytes.readUnsignedShort(stream, offset));
                    offset += 2;
                }
                else
                {
                    builder.append(Bytes.cp1252ToChar(stream[offset]));
                    offset++;
                }
            }

            offset += cbExtra;
            // Empty strings are added too, which keeps each author at its own index.
            authors.add(builder.toString());
        }
    }

    static final class Entry
    {
        int kind;
        int parentIndex = 0xFFF;
        /**
         * Both lists start empty, and collectSprms skips empty lists, so a kind without a matching
         * piece contributes nothing.
         */
        SprmList paragraphSprms = new SprmList();
        SprmList characterSprms = new SprmList();
        /**
         * Set only when parseStyle runs to the end.
         */
        boolean complete;
    }
}
