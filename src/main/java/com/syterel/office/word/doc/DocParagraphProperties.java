/*
 * Builds up paragraph formatting, table markers and list markers from SPRM property lists, with
 * later SPRMs overwriting earlier ones. applyTo writes alignment, indentation and spacing onto a
 * Paragraph. The table and list values are kept in package-private fields that applyTo does not
 * write.
 */
package com.syterel.office.word.doc;

import com.syterel.office.word.HorizontalAlignmentType;
import com.syterel.office.word.Indentation;
import com.syterel.office.word.LineSpacingRule;
import com.syterel.office.word.Paragraph;

final class DocParagraphProperties
{
    /**
     * -1 means unset; any value outside 0 to 4 leaves the paragraph's alignment untouched in
     * applyTo.
     */
    private int alignment = -1;

    /**
     * The nullable indents and spacings stay null until an opcode sets them and are passed through
     * unchanged.
     */
    private Integer leftIndent;

    private Integer rightIndent;

    private Integer firstLineIndent;

    private Integer spaceBefore;

    private Integer spaceAfter;

    private Integer lineSpacing;

    /**
     * Only setLineSpacingValue changes this, always together with lineSpacing.
     */
    private int lineSpacingRule = -1; // 0=at least, 1=auto, 2=exact

    boolean inTable;

    boolean tableRowEnd;

    boolean innerTableCell;

    boolean innerTableRowEnd;

    /**
     * tableDepth, listInstance and listLevel default to 0 when no SPRM sets them.
     */
    int tableDepth;

    int listInstance;

    int listLevel;

    final void applySprmList(java.util.List<SprmList> instanceList)
    {
        if (instanceList == null)
        {
            return;
        }

        for (SprmList instance : instanceList)
        {
            applySprm(instance);
        }
    }

    final void applySprm(SprmList grpprl)
    {
        // A null list, missing data or a non-positive length is a no-op.
        if (grpprl == null || grpprl.data == null || grpprl.length <= 0)
        {
            return;
        }

        for (SprmList.Sprm sprm : SprmList.parseSprms(grpprl.data, grpprl.offset, grpprl.length))
        {
            switch (sprm.opcode)
            {
                // Two opcodes both set alignment; the one that comes later in the list wins.
                case 9219:
                case 9313: // 0 left, 1 center, 2 right, 3 both, 4 distribute

                    alignment = sprm.getByteOperand();
                    break;

                case 9238:

                    inTable = sprm.getByteOperand() != 0;
                    break;

                case 9239:

                    tableRowEnd = sprm.getByteOperand() != 0;
                    break;

                case 9291:

                    innerTableCell = sprm.getByteOperand() != 0;
                    break;

                case 9292:

                    innerTableRowEnd = sprm.getByteOperand() != 0;
                    break;

                case 9738:

                    listLevel = sprm.getByteOperand();
                    break;

                case 17931:

                    listInstance = sprm.getUnsignedShortOperand();
                    break;

                case 25618:

                    setLineSpacingValue(sprm.getIntOperand());
                    break;

                case 26185:

                    tableDepth = sprm.getIntOperand();
                    break;

                case 33806:

                    rightIndent = sprm.getShortOperand();
                    break;

                case 33807:

                    // Both 33807 and 33886 write leftIndent, so the later one wins.
                    leftIndent = sprm.getShortOperand();
                    break;

                case 33886:

                    leftIndent = sprm.getShortOperand();
                    break;

                case 33888:

                    // A negative value here is turned into a hanging indent by applyTo.
                    firstLineIndent = sprm.getShortOperand();
                    break;

                case 42003:

                    spaceBefore = sprm.getUnsignedShortOperand();
                    break;

                case 42004:

                    spaceAfter = sprm.getUnsignedShortOperand();
                    break;

                default:

                    break;
            }
        }
    }

    /**
     * The low 16 bits are a signed line value and the high 16 bits a flag. For example, 0x000100F0
     * gives auto 240, 0x0000FF10 (value -240) gives exact 240, and 0x000000F0 gives at least 240.
     * A line value of 0 with a flag other than 1 leaves both fields unchanged.
     */
    private void setLineSpacingValue(int dyaLine)
    {
        short value = (short)dyaLine;
        // The mask drops the sign bits that the arithmetic shift copies in when the top bit is
        // set.
        int fmult = (dyaLine >> 16) & 0xFFFF;

        if (fmult == 1)
        {
            lineSpacing = (int)value;
            lineSpacingRule = 1; // Auto
        }
        else if (value < 0)
        {
            lineSpacing = -value;
            lineSpacingRule = 2; // Exact
        }
        else if (value > 0)
        {
            lineSpacing = (int)value;
            lineSpacingRule = 0; // AtLeast
        }
    }

    /** Applies non-null paragraph formatting onto the paragraph. */
    final void applyTo(Paragraph paragraph)
    {
        switch (alignment)
        {
            case 0:

                paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.LEFT);
                break;

            case 1:

                paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.CENTER);
                break;

            case 2:

                paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.RIGHT);
                break;

            case 3:

                paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.BOTH);
                break;

            case 4:

                paragraph.setHorizontalTextAlignment(HorizontalAlignmentType.DISTRIBUTE);
                break;

            default:

                break;
        }

        // An Indentation is built only when at least one indent was set, and it replaces the
        // paragraph's indentation as a whole.
        if (leftIndent != null || rightIndent != null || firstLineIndent != null)
        {
            Indentation indentation = new Indentation();

            if (leftIndent != null)
            {
                indentation.setLeft(leftIndent);
            }

            if (rightIndent != null)
            {
                indentation.setRight(rightIndent);
            }

            if (firstLineIndent != null)
            {
                // A negative first-line indent becomes a hanging indent of the same size: -360
                // gives hanging 360.
                if (firstLineIndent.intValue() < 0)
                {
                    indentation.setHanging(-firstLineIndent.intValue());
                }
                else
                {
                    indentation.setFirstLine(firstLineIndent);
                }
            }

            paragraph.setIndentation(indentation);
        }

        // As with indentation, a new Spacing is created only when some value is set, and it
        // replaces the paragraph's spacing.
        if (spaceBefore != null || spaceAfter != null || lineSpacing != null)
        {
            com.syterel.office.word.Spacing spacing = new com.syterel.office.word.Spacing();

            if (spaceBefore != null)
            {
                spacing.setBefore(spaceBefore);
            }

            if (spaceAfter != null)
            {
                spacing.setAfter(spaceAfter);
            }

            if (lineSpacing != null)
            {
                spacing.setLine(lineSpacing);

                switch (lineSpacingRule)
                {
                    case 0:

                        spacing.setLineRule(LineSpacingRule.MINIMUM);
                        break;

                    case 1:

                        spacing.setLineRule(LineSpacingRule.AUTO);
                        break;

                    case 2:

                        spacing.setLineRule(LineSpacingRule.EXACT);
                        break;

                    default:

                        break;
                }
            }

            paragraph.setSpacing(spacing);
        }
    }
}
