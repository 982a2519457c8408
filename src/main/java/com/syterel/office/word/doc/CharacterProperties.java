/*
 * Builds up run formatting from SPRM property lists. applySprm parses one list with
 * SprmList.parseSprms and overwrites the field tied to each recognised opcode, so a later SPRM or
 * list wins over an earlier one. copy takes an independent snapshot so a base formatting can be
 * layered on without changing the original. applyTo then writes only the enabled or set values
 * onto a Run, resolving the font through TableStreamData. toKey turns the formatting into a string
 * for merging runs.
 */
package com.syterel.office.word.doc;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.Color;
import com.syterel.office.word.Run;
import com.syterel.office.word.RunContentColor;
import com.syterel.office.word.Underline;
import com.syterel.office.word.UnderlinePattern;
import com.syterel.office.word.VerticalAlignment;

/**
 * <p>Character (run) formatting accumulated from SPRM operations and applied onto Run objects.</p>
 */
final class CharacterProperties
{
    /**
     * Null means no applied list set the property; applyTo and toKey treat null and false alike.
     */
    private Boolean bold;
    private Boolean italic;
    private Boolean strikethrough;
    private Boolean smallCaps;
    private Boolean allCaps;
    private Boolean underline;
    private Integer fontSize;
    private Integer fontIndex;
    /**
     * Six uppercase hex digits in RRGGBB order, or null; the palette opcode and the colour-value
     * opcode both write it, and whichever comes last wins.
     */
    private String color;
    /**
     * applyTo ignores any value other than 1 and 2, so the run's vertical alignment is left as it
     * was.
     */
    private int verticalAlignment; // 0=normal, 1=super, 2=sub
    boolean revisionInserted;

    boolean revisionDeleted;

    /**
     * -1 means no applied list gave an author index.
     */
    int insertAuthorIndex = -1;
    int deleteAuthorIndex = -1;
    int insertDate;

    int deleteDate;

    private boolean hidden;

    boolean hasPicture;
    int pictureOffset;

    private boolean embossed;

    private int characterStyleIndex = -1;

    /**
     * Copies field by field, so any new field must also be added here or copies will lose it. The
     * boxed and String values are immutable, so sharing their references does not link the copy to
     * the original.
     */
    final CharacterProperties copy()
    {
        CharacterProperties copy = new CharacterProperties();

        copy.bold = bold;

        copy.italic = italic;

        copy.strikethrough = strikethrough;

        copy.smallCaps = smallCaps;

        copy.allCaps = allCaps;

        copy.underline = underline;

        copy.fontSize = fontSize;

        copy.fontIndex = fontIndex;

        copy.color = color;

        copy.verticalAlignment = verticalAlignment;

        copy.revisionInserted = revisionInserted;

        copy.revisionDeleted = revisionDeleted;

        copy.insertAuthorIndex = insertAuthorIndex;

        copy.deleteAuthorIndex = deleteAuthorIndex;

        copy.insertDate = insertDate;

        copy.deleteDate = deleteDate;

        copy.hidden = hidden;

        copy.hasPicture = hasPicture;

        copy.pictureOffset = pictureOffset;

        copy.embossed = embossed;

        copy.characterStyleIndex = characterStyleIndex;

        return copy;
    }

    /** Applies an ordered list of property lists, later ones over earlier ones. */
    final void applySprmList(java.util.List<SprmList> instanceList)
    {
        if (instanceList == null)
        {
            return;
        }

        // Lists are applied in order; fields a later list does not touch keep the values set by
        // earlier lists.
        for (SprmList instance : instanceList)
        {
            applySprm(instance);
        }
    }

    /** Applies the SPRMs of one property list. */
    final void applySprm(SprmList grpprl)
    {
        // A null list, missing data or a non-positive length leaves every field unchanged.
        if (grpprl == null || grpprl.data == null || grpprl.length <= 0)
        {
            return;
        }

        // Opcodes not listed fall through to the default branch and are ignored.
        for (SprmList.Sprm sprm : SprmList.parseSprms(grpprl.data, grpprl.offset, grpprl.length))
        {
            switch (sprm.opcode)
            {
                // For the flag opcodes, any non-zero byte stores true and 0 stores false, so a
                // later 0 cancels an earlier true.
                case 2049:

                    revisionInserted = sprm.getByteOperand() != 0;
                    break;

                case 2048:

                    revisionDeleted = sprm.getByteOperand() != 0;
                    break;

                case 2101:

                    bold = sprm.getByteOperand() != 0;
                    break;

                case 2102:

                    italic = sprm.getByteOperand() != 0;
                    break;

                case 2103:

                    strikethrough = sprm.getByteOperand() != 0;
                    break;

                case 2106:

                    smallCaps = sprm.getByteOperand() != 0;
                    break;

                case 2107:

                    allCaps = sprm.getByteOperand() != 0;
                    break;

                case 2133:

                    hidden = sprm.getByteOperand() != 0;
                    break;

                case 10814:

                    // Any non-zero underline kind is treated as a single underline.
                    underline = sprm.getByteOperand() != 0;
                    break;

                case 10818:

                    // colorIndexToHex returns null for 0 or anything above 16, which clears a
                    // colour set earlier, so applyTo then sets none.
                    color = colorIndexToHex(sprm.getByteOperand());
                    break;

                case 10821:

                    embossed = sprm.getByteOperand() != 0;
                    break;

                case 10824:

                    verticalAlignment = sprm.getByteOperand();
                    break;

                case 18436:

                    insertAuthorIndex = sprm.getUnsignedShortOperand();
                    break;

                case 18531:

                    deleteAuthorIndex = sprm.getUnsignedShortOperand();
                    break;

                case 18992:

                    characterStyleIndex = sprm.getUnsignedShortOperand();
                    break;

                case 19011:

                    fontSize = sprm.getUnsignedShortOperand();
                    break;

                case 19023:

                    fontIndex = sprm.getUnsignedShortOperand();
                    break;

                case 26629:

                    insertDate = sprm.getIntOperand();
                    break;

                case 26724:

                    deleteDate = sprm.getIntOperand();
                    break;

                case 26736:

                    // A later colour value replaces a palette colour set by opcode 10818, and the
                    // reverse also holds.
                    color = colorRefToHex(sprm.getLongOperand());
                    break;

                case 27139:

                    // Once set, hasPicture stays true, even if a later operand is 0.
                    hasPicture = true;
                    pictureOffset = sprm.getIntOperand();
                    break;

                default:

                    break;
            }
        }
    }

    /** Applies all explicitly set character formatting onto the run. */
    final void applyTo(Run run, TableStreamData tableData)
    {
        // applyTo only ever sets TRUE; a false or unset flag leaves whatever value the run already
        // has.
        if (bold != null && bold.booleanValue())
        {
            run.setBold(ExtendedBoolean.TRUE);
        }

        if (italic != null && italic.booleanValue())
        {
            run.setItalic(ExtendedBoolean.TRUE);
        }

        if (strikethrough != null && strikethrough.booleanValue())
        {
            run.setSingleStrikethrough(ExtendedBoolean.TRUE);
        }

        if (smallCaps != null && smallCaps.booleanValue())
        {
            run.setSmallCaps(ExtendedBoolean.TRUE);
        }

        if (allCaps != null && allCaps.booleanValue())
        {
            run.setCapitalLetters(ExtendedBoolean.TRUE);
        }

        if (underline != null && underline.booleanValue())
        {
            run.setUnderline(new Underline(UnderlinePattern.SINGLE));
        }

        // An unset size or a size of 0 is skipped; any other value goes to the run unchanged.
        if (fontSize != null && fontSize.intValue() > 0)
        {
            run.setFontSize(fontSize);
        }

        if (verticalAlignment == 1)
        {
            run.setVerticalAlignment(VerticalAlignment.SUPERSCRIPT);
        }
        else if (verticalAlignment == 2)
        {
            run.setVerticalAlignment(VerticalAlignment.SUBSCRIPT);
        }

        // The font name comes from tableData.getFontName. Without a tableData, or with a null or
        // empty name, no font is set. The same name goes to both the ASCII and high-ANSI slots.
        if (fontIndex != null && tableData != null)
        {
            String fontName = tableData.getFontName(fontIndex);

            if (fontName != null && fontName.length() > 0)
            {
                run.setAsciiFont(fontName);
                run.setHighAnsiFont(fontName);
            }
        }

        // A null colour, as left by palette index 0, sets nothing.
        if (color != null && color.length() > 0)
        {
            run.setColor(new RunContentColor(new Color(color)));
        }
    }

    /** Stable key for run-style merging. */
    final String toKey()
    {
        // For example, bold and underline, size 24, no font, colour FF0000, vertical alignment 0
        // and inserted give "bu|24|-1|FF0000|0I". Fields not listed here, such as author indices,
        // dates, hidden, style and picture data, do not affect the key.
        return (bold != null && bold.booleanValue() ? "b" : "") +
               (italic != null && italic.booleanValue() ? "i" : "") +
               (strikethrough != null && strikethrough.booleanValue() ? "s" : "") +
               (smallCaps != null && smallCaps.booleanValue() ? "k" : "") +
               (allCaps != null && allCaps.booleanValue() ? "c" : "") +
               (underline != null && underline.booleanValue() ? "u" : "") + "|" +
               (fontSize != null ? fontSize : -1) + "|" + (fontIndex != null ? fontIndex : -1) + "|" +
               (color != null ? color : "") + "|" + verticalAlignment +
               (revisionInserted ? "I" : "") + (revisionDeleted ? "D" : "");
    }

    /** Palette index to hex foreground color. */
    private static String colorIndexToHex(int index)
    {
        // Indices 1 to 16 map to fixed colours; 0 and every other index give null.
        switch (index)
        {
            case 1: return "000000";
            case 2: return "0000FF";
            case 3: return "00FFFF";
            case 4: return "00FF00";
            case 5: return "FF00FF";
            case 6: return "FF0000";
            case 7: return "FFFF00";
            case 8: return "FFFFFF";
            case 9: return "000080";
            case 10: return "008080";
            case 11: return "008000";
            case 12: return "800080";
            case 13: return "800000";
            case 14: return "808000";
            case 15: return "808080";
            case 16: return "C0C0C0";
            default:
                return null;
        }
    }

    /**
     * The low byte is red, the next green and the third blue, and the top byte is dropped:
     * 0x00336699 gives "996633".
     */
    private static String colorRefToHex(long colorRef)
    {
        int r = (int)(colorRef & 0xFF);
        int g = (int)((colorRef >> 8) & 0xFF);
        int b = (int)((colorRef >> 16) & 0xFF);

        return toHexByte(r) + toHexByte(g) + toHexByte(b);
    }

    private static String toHexByte(int value)
    {
        String hex = Integer.toHexString(value & 0xFF).toUpperCase();

        // Single digits are zero-padded, for example 10 gives "A" and then "0A", so each component
        // is always two characters.
        if (hex.length() < 2)
        {
            return "0" + hex;
        }

        return hex;
    }
}
