/*
 * Builds list definitions from two tables in a table stream: first abstract lists with their level
 * records, then instances that refer to those lists by id. The constructor runs the whole parse,
 * and any exception is swallowed, so whatever was gathered before it is kept.
 * parseAbstractNumberings fills abstractNumberings and idToIndex, then calls
 * parseNumberingInstances, which needs that map to link each instance. addTo then copies both
 * lists into a NumberingDefinitions, and mapInstance answers lookups by one-based instance number.
 */
package com.syterel.office.word.doc;

import com.syterel.office.word.NumberingFormat;
import com.syterel.office.word.fonts.RunFonts;
import com.syterel.office.word.numbering.AbstractNumbering;
import com.syterel.office.word.numbering.MultiLevelType;
import com.syterel.office.word.numbering.NumberingDefinitionInstance;
import com.syterel.office.word.numbering.NumberingDefinitions;
import com.syterel.office.word.numbering.NumberingLevel;
import com.syterel.office.word.numbering.NumberingLevelText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class NumberingParser
{
	private final TableStreamData tableData;
	private final List<AbstractNumbering> abstractNumberings = new ArrayList<AbstractNumbering>();
	private final List<NumberingDefinitionInstance> numberingInstances = new ArrayList<NumberingDefinitionInstance>();
	/**
	 * Maps a stored list id to the index of the first abstract list with it; later duplicates are
	 * ignored.
	 */
	private final Map<Integer, Integer> idToIndex = new HashMap<Integer, Integer>();
	/**
	 * Each linked one-based instance number maps to itself, so mapInstance gives null for
	 * instances whose list id matched nothing.
	 */
	private final Map<Integer, Integer> instanceMap = new HashMap<Integer, Integer>();

	NumberingParser(byte[] tableStream, FibReader fib, TableStreamData tableData)
	{
		this.tableData = tableData;

		try
		{
			// A negative list count or a read past the stream end throws here and leaves the lists
			// parsed so far.
			parseAbstractNumberings(tableStream, fib);
		}
		catch (Exception e)
		{
			// Numbering lists that cannot be parsed are skipped
		}
	}

	boolean hasNumberings()
	{
		return numberingInstances.size() > 0;
	}

	void addTo(NumberingDefinitions numberingDefinitions)
	{
		for (AbstractNumbering numbering : abstractNumberings)
		{
			numberingDefinitions.getAbstractNumberings().add(numbering);
		}

		for (NumberingDefinitionInstance instance : numberingInstances)
		{
			numberingDefinitions.getNumberings().add(instance);
		}
	}

	Integer mapInstance(int ilfo)
	{
		return instanceMap.get(ilfo);
	}

	private void parseAbstractNumberings(byte[] tableStream, FibReader fib)
	{
		int fcPlfLst = (int) fib.getFc(73);
		int lcbPlfLst = (int) fib.getLcb(73);

		// Uses header pair 73; the table must hold more than its 2-byte count.
		if (tableStream == null || lcbPlfLst <= 2 || fcPlfLst < 0 || fcPlfLst + 2 > tableStream.length)
		{
			return;
		}

		int pos = fcPlfLst;
		// The count is signed 16-bit; each 28-byte list header after it has the list id at +0 and
		// a flags byte at +26 whose bit 0 marks a one-level list.
		int count = Bytes.readShort(tableStream, pos);
		pos += 2;

		int[] lsids = new int[count];
		boolean[] isSimpleFlags = new boolean[count];

		for (int i = 0; i < count; i++)
		{
			if (pos + 28 > tableStream.length)
			{
				return;
			}

			lsids[i] = Bytes.readInt(tableStream, pos);

			int flags = tableStream[pos + 26] & 0xFF;
			isSimpleFlags[i] = (flags & 0x01) != 0;

			pos += 28;
		}

		// Level records follow all list headers back to back, so one shared cursor passes through
		// every parseLevel call in order: 1 record for a one-level list, 9 for any other.
		int[] posRef = new int[] { pos };

		for (int i = 0; i < count; i++)
		{
			AbstractNumbering abstractNumbering = new AbstractNumbering();
			// IDs are zero-based positions, not stored list ids; idToIndex links the two.
			abstractNumbering.setID(i);
			abstractNumbering.setMultiLevelType(isSimpleFlags[i] ? MultiLevelType.SINGLE_LEVEL : MultiLevelType.MULTI_LEVEL);

			int levelCount = isSimpleFlags[i] ? 1 : 9;

			for (int lvl = 0; lvl < levelCount; lvl++)
			{
				// A null level (truncated data) leaves the cursor unchanged, so every later level
				// is null as well.
				NumberingLevel level = parseLevel(tableStream, lvl, posRef);

				if (level != null)
				{
					abstractNumbering.getLevels().add(level);
				}
			}

			abstractNumberings.add(abstractNumbering);

			if (!idToIndex.containsKey(lsids[i]))
			{
				idToIndex.put(lsids[i], i);
			}
		}

		// An early return above also skips instances, since linking them needs the finished
		// idToIndex.
		parseNumberingInstances(tableStream, fib);
	}

	private NumberingLevel parseLevel(byte[] tableStream, int level, int[] posRef)
	{
		int pos = posRef[0];

		if (pos + 28 > tableStream.length)
		{
			return null;
		}

		// A level record is a 28-byte header (start +0, format code +4, grpprl sizes +24 and +25),
		// then the paragraph grpprl, the character grpprl, a 16-bit count and that many UTF-16
		// units. Example: header at 1000 with sizes 6 and 10 puts character sprms at 1038, the
		// count at 1044 and, for 3 units, the next record at 1052.
		int start = Bytes.readInt(tableStream, pos);
		int nfc = tableStream[pos + 4] & 0xFF;
		int cbGrpprlChpx = tableStream[pos + 24] & 0xFF;
		int cbGrpprlPapx = tableStream[pos + 25] & 0xFF;

		pos += 28;
		int grpprlChpxOffset = pos + cbGrpprlPapx;
		int endOfSprms = grpprlChpxOffset + cbGrpprlChpx;

		String fontName = null;

		// Without tableData no font is looked up.
		if (cbGrpprlChpx > 0 && tableData != null && endOfSprms <= tableStream.length)
		{
			List<SprmList.Sprm> sprms = SprmList.parseSprms(tableStream, grpprlChpxOffset, cbGrpprlChpx);

			for (SprmList.Sprm sprm : sprms)
			{
				// Only the first sprm with this opcode is used; its operand is an index resolved
				// through the font names.
				if (sprm.opcode == 19023)
				{
					int ftc = sprm.getUnsignedShortOperand();
					fontName = tableData.getFontName(ftc);
					break;
				}
			}
		}

		String text = null;

		if (endOfSprms + 2 <= tableStream.length)
		{
			int cch = Bytes.readShort(tableStream, endOfSprms);
			endOfSprms += 2;
			int textOffset = endOfSprms;

			if (cch > 0 && textOffset + cch * 2 <= tableStream.length)
			{
				StringBuilder sb = new StringBuilder(cch);

				for (int i = 0; i < cch; i++)
				{
					int ch = Bytes.readUnsignedShort(tableStream, textOffset + i * 2);

					// Units 0 to 8 are level placeholders written as %1 to %9: unit 2 becomes
					// "%3".
					if (ch >= 0 && ch <= 8)
					{
						sb.append('%').append((char) ('1' + ch));
					}
					else
					{
						sb.append((char) ch);
					}
				}

				text = sb.toString();
				endOfSprms = textOffset + cch * 2;
			}
		}

		NumberingLevel numberingLevel = new NumberingLevel();
		numberingLevel.setLevel(level);
		numberingLevel.setStart(start);
		numberingLevel.setFormat(toNumberingFormat(nfc));

		if (text != null && text.length() > 0)
		{
			numberingLevel.setText(new NumberingLevelText(text));
		}

		if (fontName != null && fontName.length() > 0)
		{
			// The font is applied only when the level already supplies run properties; otherwise
			// it is dropped.
			if (numberingLevel.getRunProperties() != null)
			{
				RunFonts fonts = new RunFonts();
				fonts.setAsciiFont(fontName);
				fonts.setHighAnsiFont(fontName);
				numberingLevel.getRunProperties().setFonts(fonts);
			}
		}

		// If the count was zero, negative or overran the stream, the next record is taken to start
		// right after the count.
		posRef[0] = endOfSprms;

		return numberingLevel;
	}

	private static NumberingFormat toNumberingFormat(int nfc)
	{
		// Unlisted codes fall back to DECIMAL, as code 0 does.
		switch (nfc)
		{
			case 0:
				return NumberingFormat.DECIMAL;
			case 1:
				return NumberingFormat.UPPER_ROMAN;
			case 2:
				return NumberingFormat.LOWER_ROMAN;
			case 3:
				return NumberingFormat.UPPER_LETTER;
			case 4:
				return NumberingFormat.LOWER_LETTER;
			case 5:
				return NumberingFormat.ORDINAL;
			case 6:
				return NumberingFormat.CARDINAL_TEXT;
			case 7:
				return NumberingFormat.ORDINAL_TEXT;
			case 23:
				return NumberingFormat.BULLET;
			case 255:
				return NumberingFormat.NONE;
			default:
				return NumberingFormat.DECIMAL;
		}
	}

	private void parseNumberingInstances(byte[] tableStream, FibReader fib)
	{
		int fc = (int) fib.getFc(74);
		int lcb = (int) fib.getLcb(74);

		// Uses header pair 74; the table must hold more than its 4-byte count.
		if (lcb <= 4 || fc < 0 || fc + 4 > tableStream.length)
		{
			return;
		}

		int pos = fc;
		int count = Bytes.readInt(tableStream, pos);
		pos += 4;

		// Entries are 16 bytes with the list id first; the loop also stops at the stream end,
		// whatever the count says.
		for (int i = 0; i < count && pos + 16 <= tableStream.length; i++)
		{
			int lsid = Bytes.readInt(tableStream, pos);
			pos += 16;

			// Numbers follow position, so skipped entries leave gaps: if entry 2 of 3 has an
			// unknown id, only instances 1 and 3 exist.
			int ilfoOneBased = i + 1;
			Integer abstractIndex = idToIndex.get(lsid);

			if (abstractIndex == null)
			{
				continue;
			}

			NumberingDefinitionInstance instance = new NumberingDefinitionInstance();
			instance.setID(ilfoOneBased);
			instance.setAbstractNumberingID(abstractIndex);

			numberingInstances.add(instance);
			instanceMap.put(ilfoOneBased, ilfoOneBased);
		}
	}
}
