/*
 * Provides pairs of same-named static overloads, one pair per enum. The String overload walks an
 * if-else chain of equals tests, and the enum overload walks the matching chain of identity tests.
 * The argument type alone picks the direction, so parseTabType("bar") gives TabType.BAR and
 * parseTabType(TabType.BAR) gives "bar". Nothing is stored between calls, so the methods can be
 * called in any order and from any caller without setup. Readers such as TopBorder call the String
 * side while parsing attributes and the enum side while building element text.
 */
package com.syterel.office.word;

import com.syterel.office.word.drawing.HorizontalRelativePositioning;
import com.syterel.office.word.drawing.RelativeHorizontalAlignment;
import com.syterel.office.word.fields.InfoTextType;
import com.syterel.office.word.footnoteEndnote.EndnotePositioningLocation;
import com.syterel.office.word.footnoteEndnote.FootnotePositioningLocation;
import com.syterel.office.word.footnoteEndnote.RestartNumber;
import com.syterel.office.word.numbering.MultiLevelType;
import com.syterel.office.word.tables.AnchorLocation;
import com.syterel.office.word.tables.HorizontalAlignmentLocation;
import com.syterel.office.word.tables.MergeCellType;
import com.syterel.office.word.tables.TableLayout;
import com.syterel.office.word.tables.TableOverlap;
import com.syterel.office.word.tables.TableStyleConditionalFormattingType;
import com.syterel.office.word.tables.TableWidthUnit;
import com.syterel.office.word.tables.VerticalAlignmentLocation;

/**
 * Converts between WordprocessingML attribute values and the Word enums. Each enum-to-string
 * method is the exact inverse of its string-to-enum twin, so values survive being read and
 * written back. Matching is exact and case-sensitive; an unknown or null value gives NONE, and
 * NONE is written as "none".
 */
public class WordEnumUtil {

    /**
     * The constructor is private so that this holder of static converters cannot be instantiated
     * from outside.
     */
    private WordEnumUtil() {
    }

    /**
     * Tests the three anchor strings in turn. Each test checks for null first, so a null attribute
     * reaches the final else and gives NONE instead of throwing. "Page" with a capital letter also
     * gives NONE.
     */
    public static AnchorLocation parseAnchorLocation(String value) {
        if (value != null && value.equals("text")) {
            return AnchorLocation.TEXT;
        } else if (value != null && value.equals("margin")) {
            return AnchorLocation.MARGIN;
        } else if (value != null && value.equals("page")) {
            return AnchorLocation.PAGE;
        } else {
            // Reached for null, for the empty string and for any word not tested above, so a
            // caller cannot tell these cases apart from the result alone.
            return AnchorLocation.NONE;
        }
    }

    /**
     * Compares by identity. A null argument matches no branch and is written as "none", the same
     * text NONE gets.
     */
    public static String parseAnchorLocation(AnchorLocation value) {
        if (value == AnchorLocation.TEXT) {
            return "text";
        } else if (value == AnchorLocation.MARGIN) {
            return "margin";
        } else if (value == AnchorLocation.PAGE) {
            return "page";
        } else {
            // Reached for NONE and also for a null argument, since comparing null against a
            // constant with == is simply false and throws nothing.
            return "none";
        }
    }

    /**
     * Maps "all", "left" and "right". The string "none" has no branch of its own, but it still
     * yields BreakClear.NONE through the final else, so it reads back to the value that wrote it.
     */
    public static BreakClear parseBreakClear(String value) {
        if (value != null && value.equals("all")) {
            return BreakClear.ALL;
        } else if (value != null && value.equals("left")) {
            return BreakClear.LEFT;
        } else if (value != null && value.equals("right")) {
            return BreakClear.RIGHT;
        } else {
            return BreakClear.NONE;
        }
    }

    /**
     * Inverse of the reader above: ALL becomes "all", and NONE or null fall through to "none",
     * which the reader turns back into NONE.
     */
    public static String parseBreakClear(BreakClear value) {
        if (value == BreakClear.ALL) {
            return "all";
        } else if (value == BreakClear.LEFT) {
            return "left";
        } else if (value == BreakClear.RIGHT) {
            return "right";
        } else {
            return "none";
        }
    }

    /**
     * Three break kinds are recognised; for example "column" gives COLUMN, while an empty string
     * fails every equals test and gives NONE.
     */
    public static BreakType parseBreakType(String value) {
        if (value != null && value.equals("page")) {
            return BreakType.PAGE;
        } else if (value != null && value.equals("column")) {
            return BreakType.COLUMN;
        } else if (value != null && value.equals("textWrapping")) {
            // The attribute text "textWrapping" is stored as LINE. The constant name differs from
            // the string, so search by the string when changing this pair.
            return BreakType.LINE;
        } else {
            return BreakType.NONE;
        }
    }

    /**
     * Writes LINE back as "textWrapping", mirroring the reader, so a break read from that
     * attribute keeps its text when written out again.
     */
    public static String parseBreakType(BreakType value) {
        if (value == BreakType.PAGE) {
            return "page";
        } else if (value == BreakType.COLUMN) {
            return "column";
        } else if (value == BreakType.LINE) {
            return "textWrapping";
        } else {
            return "none";
        }
    }

    /**
     * Only "above" and "below" are known. Any other string, including a padded one such as "
     * above", gives NONE because equals compares the whole text.
     */
    public static CaptionPosition parseCaptionPosition(String value) {
        if (value != null && value.equals("above")) {
            return CaptionPosition.ABOVE;
        } else if (value != null && value.equals("below")) {
            return CaptionPosition.BELOW;
        } else {
            return CaptionPosition.NONE;
        }
    }

    /**
     * ABOVE and BELOW write their lower-case names; every other value, null included, writes
     * "none".
     */
    public static String parseCaptionPosition(CaptionPosition value) {
        if (value == CaptionPosition.ABOVE) {
            return "above";
        } else if (value == CaptionPosition.BELOW) {
            return "below";
        } else {
            return "none";
        }
    }

    /**
     * Five separator names are matched in order. Camel case matters, so "emDash" gives EM_DASH but
     * "emdash" gives NONE.
     */
    public static ChapterSeparator parseChapterSeparator(String value) {
        if (value != null && value.equals("colon")) {
            return ChapterSeparator.COLON;
        } else if (value != null && value.equals("emDash")) {
            return ChapterSeparator.EM_DASH;
        } else if (value != null && value.equals("enDash")) {
            return ChapterSeparator.EN_DASH;
        } else if (value != null && value.equals("hyphen")) {
            return ChapterSeparator.HYPHEN;
        } else if (value != null && value.equals("period")) {
            return ChapterSeparator.PERIOD;
        } else {
            return ChapterSeparator.NONE;
        }
    }

    /**
     * Writes the camel-case forms "emDash" and "enDash" for EM_DASH and EN_DASH, the same strings
     * the reader accepts, so the pair round-trips.
     */
    public static String parseChapterSeparator(ChapterSeparator value) {
        if (value == ChapterSeparator.COLON) {
            return "colon";
        } else if (value == ChapterSeparator.EM_DASH) {
            return "emDash";
        } else if (value == ChapterSeparator.EN_DASH) {
            return "enDash";
        } else if (value == ChapterSeparator.HYPHEN) {
            return "hyphen";
        } else if (value == ChapterSeparator.PERIOD) {
            return "period";
        } else {
            return "none";
        }
    }

    /**
     * Recognises "next" and "prev"; the full word "previous" is not accepted and gives NONE.
     */
    public static DisplacedByCustomXml parseDisplacedByCustomXml(String value) {
        if (value != null && value.equals("next")) {
            return DisplacedByCustomXml.NEXT;
        } else if (value != null && value.equals("prev")) {
            // The short attribute text "prev" is stored as PREVIOUS.
            return DisplacedByCustomXml.PREVIOUS;
        } else {
            return DisplacedByCustomXml.NONE;
        }
    }

    /**
     * PREVIOUS is written back in its short form "prev", matching what the reader accepts.
     */
    public static String parseDisplacedByCustomXml(DisplacedByCustomXml value) {
        if (value == DisplacedByCustomXml.NEXT) {
            return "next";
        } else if (value == DisplacedByCustomXml.PREVIOUS) {
            return "prev";
        } else {
            return "none";
        }
    }

    /**
     * Endnotes have only two places here, "sectEnd" and "docEnd". A footnote-only value such as
     * "pageBottom" gives NONE for endnotes.
     */
    public static EndnotePositioningLocation parseEndnotePositioningLocation(String value) {
        if (value != null && value.equals("sectEnd")) {
            return EndnotePositioningLocation.SECTION_END;
        } else if (value != null && value.equals("docEnd")) {
            return EndnotePositioningLocation.DOCUMENT_END;
        } else {
            return EndnotePositioningLocation.NONE;
        }
    }

    /**
     * Writes SECTION_END as "sectEnd" and DOCUMENT_END as "docEnd", the same strings the footnote
     * writer uses for its matching constants.
     */
    public static String parseEndnotePositioningLocation(EndnotePositioningLocation value) {
        if (value == EndnotePositioningLocation.SECTION_END) {
            return "sectEnd";
        } else if (value == EndnotePositioningLocation.DOCUMENT_END) {
            return "docEnd";
        } else {
            return "none";
        }
    }

    /**
     * Accepts the two endnote places plus "pageBottom" and "beneathText". The shared strings map
     * to this enum's own constants, so "sectEnd" gives FootnotePositioningLocation.SECTION_END
     * here.
     */
    public static FootnotePositioningLocation parseFootnotePositioningLocation(String value) {
        if (value != null && value.equals("pageBottom")) {
            return FootnotePositioningLocation.PAGE_BOTTOM;
        } else if (value != null && value.equals("beneathText")) {
            return FootnotePositioningLocation.BENEATH_TEXT;
        } else if (value != null && value.equals("sectEnd")) {
            return FootnotePositioningLocation.SECTION_END;
        } else if (value != null && value.equals("docEnd")) {
            return FootnotePositioningLocation.DOCUMENT_END;
        } else {
            return FootnotePositioningLocation.NONE;
        }
    }

    /**
     * The four known constants map to their attribute strings, with PAGE_BOTTOM giving
     * "pageBottom"; NONE and null both write "none".
     */
    public static String parseFootnotePositioningLocation(FootnotePositioningLocation value) {
        if (value == FootnotePositioningLocation.PAGE_BOTTOM) {
            return "pageBottom";
        } else if (value == FootnotePositioningLocation.BENEATH_TEXT) {
            return "beneathText";
        } else if (value == FootnotePositioningLocation.SECTION_END) {
            return "sectEnd";
        } else if (value == FootnotePositioningLocation.DOCUMENT_END) {
            return "docEnd";
        } else {
            return "none";
        }
    }

    /**
     * Five positions: "inside" and "outside" are accepted alongside left, center and right.
     * Anything else, such as "both", gives NONE.
     */
    public static HorizontalAlignmentLocation parseHorizontalAlignmentLocation(String value) {
        if (value != null && value.equals("left")) {
            return HorizontalAlignmentLocation.LEFT;
        } else if (value != null && value.equals("center")) {
            return HorizontalAlignmentLocation.CENTER;
        } else if (value != null && value.equals("right")) {
            return HorizontalAlignmentLocation.RIGHT;
        } else if (value != null && value.equals("inside")) {
            return HorizontalAlignmentLocation.INSIDE;
        } else if (value != null && value.equals("outside")) {
            return HorizontalAlignmentLocation.OUTSIDE;
        } else {
            return HorizontalAlignmentLocation.NONE;
        }
    }

    /**
     * Each of the five constants writes its lower-case name, so LEFT gives "left" and INSIDE gives
     * "inside".
     */
    public static String parseHorizontalAlignmentLocation(HorizontalAlignmentLocation value) {
        if (value == HorizontalAlignmentLocation.LEFT) {
            return "left";
        } else if (value == HorizontalAlignmentLocation.CENTER) {
            return "center";
        } else if (value == HorizontalAlignmentLocation.RIGHT) {
            return "right";
        } else if (value == HorizontalAlignmentLocation.INSIDE) {
            return "inside";
        } else if (value == HorizontalAlignmentLocation.OUTSIDE) {
            return "outside";
        } else {
            return "none";
        }
    }

    /**
     * Seven alignment strings. Unlike the location parser above, "both", "distribute", "start" and
     * "end" are valid here, while "inside" gives NONE.
     */
    public static HorizontalAlignmentType parseHorizontalAlignmentType(String value) {
        if (value != null && value.equals("left")) {
            return HorizontalAlignmentType.LEFT;
        } else if (value != null && value.equals("center")) {
            return HorizontalAlignmentType.CENTER;
        } else if (value != null && value.equals("right")) {
            return HorizontalAlignmentType.RIGHT;
        } else if (value != null && value.equals("both")) {
            return HorizontalAlignmentType.BOTH;
        } else if (value != null && value.equals("distribute")) {
            return HorizontalAlignmentType.DISTRIBUTE;
        } else if (value != null && value.equals("start")) {
            return HorizontalAlignmentType.START;
        } else if (value != null && value.equals("end")) {
            return HorizontalAlignmentType.END;
        } else {
            return HorizontalAlignmentType.NONE;
        }
    }

    /**
     * Mirrors the reader constant for constant, so BOTH writes "both" and START writes "start".
     */
    public static String parseHorizontalAlignmentType(HorizontalAlignmentType value) {
        if (value == HorizontalAlignmentType.LEFT) {
            return "left";
        } else if (value == HorizontalAlignmentType.CENTER) {
            return "center";
        } else if (value == HorizontalAlignmentType.RIGHT) {
            return "right";
        } else if (value == HorizontalAlignmentType.BOTH) {
            return "both";
        } else if (value == HorizontalAlignmentType.DISTRIBUTE) {
            return "distribute";
        } else if (value == HorizontalAlignmentType.START) {
            return "start";
        } else if (value == HorizontalAlignmentType.END) {
            return "end";
        } else {
            return "none";
        }
    }

    /**
     * Eight reference frames. The margin variants are camel case, so "leftMargin" gives
     * LEFT_MARGIN while "leftmargin" gives NONE.
     */
    public static HorizontalRelativePositioning parseHorizontalRelativePositioning(String value) {
        if (value != null && value.equals("margin")) {
            return HorizontalRelativePositioning.MARGIN;
        } else if (value != null && value.equals("page")) {
            return HorizontalRelativePositioning.PAGE;
        } else if (value != null && value.equals("column")) {
            return HorizontalRelativePositioning.COLUMN;
        } else if (value != null && value.equals("character")) {
            return HorizontalRelativePositioning.CHARACTER;
        } else if (value != null && value.equals("leftMargin")) {
            return HorizontalRelativePositioning.LEFT_MARGIN;
        } else if (value != null && value.equals("rightMargin")) {
            return HorizontalRelativePositioning.RIGHT_MARGIN;
        } else if (value != null && value.equals("insideMargin")) {
            return HorizontalRelativePositioning.INSIDE_MARGIN;
        } else if (value != null && value.equals("outsideMargin")) {
            return HorizontalRelativePositioning.OUTSIDE_MARGIN;
        } else {
            return HorizontalRelativePositioning.NONE;
        }
    }

    /**
     * Writes the camel-case margin names back exactly, so INSIDE_MARGIN gives "insideMargin" and
     * MARGIN alone gives "margin".
     */
    public static String parseHorizontalRelativePositioning(HorizontalRelativePositioning value) {
        if (value == HorizontalRelativePositioning.MARGIN) {
            return "margin";
        } else if (value == HorizontalRelativePositioning.PAGE) {
            return "page";
        } else if (value == HorizontalRelativePositioning.COLUMN) {
            return "column";
        } else if (value == HorizontalRelativePositioning.CHARACTER) {
            return "character";
        } else if (value == HorizontalRelativePositioning.LEFT_MARGIN) {
            return "leftMargin";
        } else if (value == HorizontalRelativePositioning.RIGHT_MARGIN) {
            return "rightMargin";
        } else if (value == HorizontalRelativePositioning.INSIDE_MARGIN) {
            return "insideMargin";
        } else if (value == HorizontalRelativePositioning.OUTSIDE_MARGIN) {
            return "outsideMargin";
        } else {
            return "none";
        }
    }

    /**
     * Two kinds: "text" gives TEXT and "autoText" gives AUTO_TEXT, while "autotext" in lower case
     * gives NONE.
     */
    public static InfoTextType parseInfoTextType(String value) {
        if (value != null && value.equals("text")) {
            return InfoTextType.TEXT;
        } else if (value != null && value.equals("autoText")) {
            return InfoTextType.AUTO_TEXT;
        } else {
            return InfoTextType.NONE;
        }
    }

    /**
     * AUTO_TEXT is written in camel case as "autoText" to match the reader.
     */
    public static String parseInfoTextType(InfoTextType value) {
        if (value == InfoTextType.TEXT) {
            return "text";
        } else if (value == InfoTextType.AUTO_TEXT) {
            return "autoText";
        } else {
            return "none";
        }
    }

    /**
     * Three rules; "auto" and "exact" match their constant names, and the third is renamed below.
     */
    public static LineSpacingRule parseLineSpacingRule(String value) {
        if (value != null && value.equals("auto")) {
            return LineSpacingRule.AUTO;
        } else if (value != null && value.equals("exact")) {
            return LineSpacingRule.EXACT;
        } else if (value != null && value.equals("atLeast")) {
            // The attribute text "atLeast" is stored as MINIMUM, so a search for a constant named
            // after the string finds nothing.
            return LineSpacingRule.MINIMUM;
        } else {
            return LineSpacingRule.NONE;
        }
    }

    /**
     * MINIMUM writes "atLeast", the inverse of the reader's one renamed case.
     */
    public static String parseLineSpacingRule(LineSpacingRule value) {
        if (value == LineSpacingRule.AUTO) {
            return "auto";
        } else if (value == LineSpacingRule.EXACT) {
            return "exact";
        } else if (value == LineSpacingRule.MINIMUM) {
            return "atLeast";
        } else {
            return "none";
        }
    }

    /**
     * A merge marker is either "restart" or "continue"; null and any other word give NONE.
     */
    public static MergeCellType parseMergeCellType(String value) {
        if (value != null && value.equals("restart")) {
            return MergeCellType.RESTART;
        } else if (value != null && value.equals("continue")) {
            return MergeCellType.CONTINUE;
        } else {
            return MergeCellType.NONE;
        }
    }

    /**
     * RESTART and CONTINUE write their lower-case names; anything else writes "none".
     */
    public static String parseMergeCellType(MergeCellType value) {
        if (value == MergeCellType.RESTART) {
            return "restart";
        } else if (value == MergeCellType.CONTINUE) {
            return "continue";
        } else {
            return "none";
        }
    }

    /**
     * Capitalisation differs between the strings: "multilevel" is all lower case while
     * "hybridMultilevel" capitalises only the M, and each must match as written.
     */
    public static MultiLevelType parseMultiLevelType(String value) {
        if (value != null && value.equals("singleLevel")) {
            return MultiLevelType.SINGLE_LEVEL;
        } else if (value != null && value.equals("multilevel")) {
            return MultiLevelType.MULTI_LEVEL;
        } else if (value != null && value.equals("hybridMultilevel")) {
            return MultiLevelType.HYBRID_MULTI_LEVEL;
        } else {
            return MultiLevelType.NONE;
        }
    }

    /**
     * Writes the same mixed capitalisation the reader expects, so MULTI_LEVEL gives "multilevel",
     * not "multiLevel".
     */
    public static String parseMultiLevelType(MultiLevelType value) {
        if (value == MultiLevelType.SINGLE_LEVEL) {
            return "singleLevel";
        } else if (value == MultiLevelType.MULTI_LEVEL) {
            return "multilevel";
        } else if (value == MultiLevelType.HYBRID_MULTI_LEVEL) {
            return "hybridMultilevel";
        } else {
            return "none";
        }
    }

    /**
     * Ten numbering formats are matched one after another. "bullet" is the last test, so a bullet
     * value passes nine failed comparisons before it matches.
     */
    public static NumberingFormat parseNumberingFormat(String value) {
        if (value != null && value.equals("decimal")) {
            return NumberingFormat.DECIMAL;
        } else if (value != null && value.equals("decimalZero")) {
            return NumberingFormat.DECIMAL_ZERO;
        } else if (value != null && value.equals("upperRoman")) {
            return NumberingFormat.UPPER_ROMAN;
        } else if (value != null && value.equals("lowerRoman")) {
            return NumberingFormat.LOWER_ROMAN;
        } else if (value != null && value.equals("upperLetter")) {
            return NumberingFormat.UPPER_LETTER;
        } else if (value != null && value.equals("lowerLetter")) {
            return NumberingFormat.LOWER_LETTER;
        } else if (value != null && value.equals("ordinal")) {
            return NumberingFormat.ORDINAL;
        } else if (value != null && value.equals("cardinalText")) {
            return NumberingFormat.CARDINAL_TEXT;
        } else if (value != null && value.equals("ordinalText")) {
            return NumberingFormat.ORDINAL_TEXT;
        } else if (value != null && value.equals("bullet")) {
            return NumberingFormat.BULLET;
        } else {
            return NumberingFormat.NONE;
        }
    }

    /**
     * Each of the ten constants writes its camel-case string, for example UPPER_ROMAN gives
     * "upperRoman". The order of the tests does not change the result, since only one can match.
     */
    public static String parseNumberingFormat(NumberingFormat value) {
        if (value == NumberingFormat.DECIMAL) {
            return "decimal";
        } else if (value == NumberingFormat.DECIMAL_ZERO) {
            return "decimalZero";
        } else if (value == NumberingFormat.UPPER_ROMAN) {
            return "upperRoman";
        } else if (value == NumberingFormat.LOWER_ROMAN) {
            return "lowerRoman";
        } else if (value == NumberingFormat.UPPER_LETTER) {
            return "upperLetter";
        } else if (value == NumberingFormat.LOWER_LETTER) {
            return "lowerLetter";
        } else if (value == NumberingFormat.ORDINAL) {
            return "ordinal";
        } else if (value == NumberingFormat.CARDINAL_TEXT) {
            return "cardinalText";
        } else if (value == NumberingFormat.ORDINAL_TEXT) {
            return "ordinalText";
        } else if (value == NumberingFormat.BULLET) {
            return "bullet";
        } else {
            return "none";
        }
    }

    /**
     * Reads "clean" or "dirty"; the enum has no other real constants, so everything else maps to
     * NONE.
     */
    public static ProofStateType parseProofStateType(String value) {
        if (value != null && value.equals("clean")) {
            return ProofStateType.CLEAN;
        } else if (value != null && value.equals("dirty")) {
            return ProofStateType.DIRTY;
        } else {
            return ProofStateType.NONE;
        }
    }

    /**
     * CLEAN and DIRTY write their lower-case names; NONE and null write "none".
     */
    public static String parseProofStateType(ProofStateType value) {
        if (value == ProofStateType.CLEAN) {
            return "clean";
        } else if (value == ProofStateType.DIRTY) {
            return "dirty";
        } else {
            return "none";
        }
    }

    /**
     * Spell markers use the full word ("spellStart"), but grammar markers use the short prefix
     * ("gramStart"), which maps to the GRAMMAR_ constants.
     */
    public static ProofingErrorType parseProofingErrorType(String value) {
        if (value != null && value.equals("spellStart")) {
            return ProofingErrorType.SPELL_START;
        } else if (value != null && value.equals("spellEnd")) {
            return ProofingErrorType.SPELL_END;
        } else if (value != null && value.equals("gramStart")) {
            return ProofingErrorType.GRAMMAR_START;
        } else if (value != null && value.equals("gramEnd")) {
            return ProofingErrorType.GRAMMAR_END;
        } else {
            return ProofingErrorType.NONE;
        }
    }

    /**
     * Writes GRAMMAR_START and GRAMMAR_END with the short "gram" prefix, the same text the reader
     * matches.
     */
    public static String parseProofingErrorType(ProofingErrorType value) {
        if (value == ProofingErrorType.SPELL_START) {
            return "spellStart";
        } else if (value == ProofingErrorType.SPELL_END) {
            return "spellEnd";
        } else if (value == ProofingErrorType.GRAMMAR_START) {
            return "gramStart";
        } else if (value == ProofingErrorType.GRAMMAR_END) {
            return "gramEnd";
        } else {
            return "none";
        }
    }

    /**
     * Six group names, all lower case; a capitalised "Everyone" gives NONE.
     */
    public static RangePermisionEditingGroup parseRangePermisionEditingGroup(String value) {
        if (value != null && value.equals("everyone")) {
            return RangePermisionEditingGroup.EVERYONE;
        } else if (value != null && value.equals("administrators")) {
            return RangePermisionEditingGroup.ADMINISTRATORS;
        } else if (value != null && value.equals("contributors")) {
            return RangePermisionEditingGroup.CONTRIBUTORS;
        } else if (value != null && value.equals("editors")) {
            return RangePermisionEditingGroup.EDITORS;
        } else if (value != null && value.equals("owners")) {
            return RangePermisionEditingGroup.OWNERS;
        } else if (value != null && value.equals("current")) {
            return RangePermisionEditingGroup.CURRENT;
        } else {
            return RangePermisionEditingGroup.NONE;
        }
    }

    /**
     * Each group writes its lower-case name, and null writes "none" just as NONE does.
     */
    public static String parseRangePermisionEditingGroup(RangePermisionEditingGroup value) {
        if (value == RangePermisionEditingGroup.EVERYONE) {
            return "everyone";
        } else if (value == RangePermisionEditingGroup.ADMINISTRATORS) {
            return "administrators";
        } else if (value == RangePermisionEditingGroup.CONTRIBUTORS) {
            return "contributors";
        } else if (value == RangePermisionEditingGroup.EDITORS) {
            return "editors";
        } else if (value == RangePermisionEditingGroup.OWNERS) {
            return "owners";
        } else if (value == RangePermisionEditingGroup.CURRENT) {
            return "current";
        } else {
            return "none";
        }
    }

    /**
     * Takes the same five strings as the table location parser, but here "right" is tested before
     * "center". Only one equals test can succeed, so the order does not change the result.
     */
    public static RelativeHorizontalAlignment parseRelativeHorizontalAlignment(String value) {
        if (value != null && value.equals("left")) {
            return RelativeHorizontalAlignment.LEFT;
        } else if (value != null && value.equals("right")) {
            return RelativeHorizontalAlignment.RIGHT;
        } else if (value != null && value.equals("center")) {
            return RelativeHorizontalAlignment.CENTER;
        } else if (value != null && value.equals("inside")) {
            return RelativeHorizontalAlignment.INSIDE;
        } else if (value != null && value.equals("outside")) {
            return RelativeHorizontalAlignment.OUTSIDE;
        } else {
            return RelativeHorizontalAlignment.NONE;
        }
    }

    /**
     * Writes the five constants as lower-case names, in the same order the reader tests them.
     */
    public static String parseRelativeHorizontalAlignment(RelativeHorizontalAlignment value) {
        if (value == RelativeHorizontalAlignment.LEFT) {
            return "left";
        } else if (value == RelativeHorizontalAlignment.RIGHT) {
            return "right";
        } else if (value == RelativeHorizontalAlignment.CENTER) {
            return "center";
        } else if (value == RelativeHorizontalAlignment.INSIDE) {
            return "inside";
        } else if (value == RelativeHorizontalAlignment.OUTSIDE) {
            return "outside";
        } else {
            return "none";
        }
    }

    /**
     * Three restart rules. "eachSect" is abbreviated while its constant is EACH_SECTION, and
     * "eachSection" spelled out gives NONE.
     */
    public static RestartNumber parseRestartNumber(String value) {
        if (value != null && value.equals("continuous")) {
            return RestartNumber.CONTINUOUS;
        } else if (value != null && value.equals("eachSect")) {
            return RestartNumber.EACH_SECTION;
        } else if (value != null && value.equals("eachPage")) {
            return RestartNumber.EACH_PAGE;
        } else {
            return RestartNumber.NONE;
        }
    }

    /**
     * EACH_SECTION writes the abbreviated "eachSect", so the written value is one the reader
     * accepts.
     */
    public static String parseRestartNumber(RestartNumber value) {
        if (value == RestartNumber.CONTINUOUS) {
            return "continuous";
        } else if (value == RestartNumber.EACH_SECTION) {
            return "eachSect";
        } else if (value == RestartNumber.EACH_PAGE) {
            return "eachPage";
        } else {
            return "none";
        }
    }

    /**
     * Eleven fixed sizes, each written as width, a lower-case x and height. "800X600" with a
     * capital X gives NONE, and so does "800x600 " with a trailing space.
     */
    public static ScreenSize parseScreenSize(String value) {
        if (value != null && value.equals("544x376")) {
            return ScreenSize.SIZE_544X376;
        } else if (value != null && value.equals("640x480")) {
            return ScreenSize.SIZE_640X480;
        } else if (value != null && value.equals("720x512")) {
            return ScreenSize.SIZE_720X512;
        } else if (value != null && value.equals("800x600")) {
            return ScreenSize.SIZE_800X600;
        } else if (value != null && value.equals("1024x768")) {
            return ScreenSize.SIZE_1024X768;
        } else if (value != null && value.equals("1152x882")) {
            return ScreenSize.SIZE_1152X882;
        } else if (value != null && value.equals("1152x900")) {
            return ScreenSize.SIZE_1152X900;
        } else if (value != null && value.equals("1280x1024")) {
            return ScreenSize.SIZE_1280X1024;
        } else if (value != null && value.equals("1600x1200")) {
            return ScreenSize.SIZE_1600X1200;
        } else if (value != null && value.equals("1800x1440")) {
            return ScreenSize.SIZE_1800X1440;
        } else if (value != null && value.equals("1920x1200")) {
            return ScreenSize.SIZE_1920X1200;
        } else {
            return ScreenSize.NONE;
        }
    }

    /**
     * Writes each size with a lower-case x; for example SIZE_1024X768 gives "1024x768", which
     * differs from the constant name only by the SIZE_ prefix and the case of the x.
     */
    public static String parseScreenSize(ScreenSize value) {
        if (value == ScreenSize.SIZE_544X376) {
            return "544x376";
        } else if (value == ScreenSize.SIZE_640X480) {
            return "640x480";
        } else if (value == ScreenSize.SIZE_720X512) {
            return "720x512";
        } else if (value == ScreenSize.SIZE_800X600) {
            return "800x600";
        } else if (value == ScreenSize.SIZE_1024X768) {
            return "1024x768";
        } else if (value == ScreenSize.SIZE_1152X882) {
            return "1152x882";
        } else if (value == ScreenSize.SIZE_1152X900) {
            return "1152x900";
        } else if (value == ScreenSize.SIZE_1280X1024) {
            return "1280x1024";
        } else if (value == ScreenSize.SIZE_1600X1200) {
            return "1600x1200";
        } else if (value == ScreenSize.SIZE_1800X1440) {
            return "1800x1440";
        } else if (value == ScreenSize.SIZE_1920X1200) {
            return "1920x1200";
        } else {
            return "none";
        }
    }

    /**
     * The longest chain here: clear and solid fills, stripes and crosses, thin variants, then
     * percentage patterns from "pct5" to "pct95". Only the listed steps exist, so "pct12" and
     * "pct37" match but "pct13" gives NONE.
     */
    public static ShadingPattern parseShadingPattern(String value) {
        if (value != null && value.equals("clear")) {
            return ShadingPattern.CLEAR;
        } else if (value != null && value.equals("solid")) {
            return ShadingPattern.SOLID;
        } else if (value != null && value.equals("nil")) {
            // The literal string "nil" gives NIL, which stays distinct from NONE; NONE comes only
            // from an unmatched or null value.
            return ShadingPattern.NIL;
        } else if (value != null && value.equals("horzStripe")) {
            // Abbreviated names such as "horzStripe" and "diagStripe" map to spelled-out
            // constants, and the abbreviation must match as written.
            return ShadingPattern.HORIZONTAL_STRIPE;
        } else if (value != null && value.equals("vertStripe")) {
            return ShadingPattern.VERTICAL_STRIPE;
        } else if (value != null && value.equals("reverseDiagStripe")) {
            return ShadingPattern.REVERSE_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("diagStripe")) {
            return ShadingPattern.DIAGONAL_STRIPE;
        } else if (value != null && value.equals("horzCross")) {
            return ShadingPattern.HORIZONTAL_CROSS;
        } else if (value != null && value.equals("diagCross")) {
            return ShadingPattern.DIAGONAL_CROSS;
        } else if (value != null && value.equals("thinHorzStripe")) {
            return ShadingPattern.THIN_HORIZONTAL_STRIPE;
        } else if (value != null && value.equals("thinVertStripe")) {
            return ShadingPattern.THIN_VERTICAL_STRIPE;
        } else if (value != null && value.equals("thinReverseDiagStripe")) {
            return ShadingPattern.THIN_REVERSE_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("thinDiagStripe")) {
            return ShadingPattern.THIN_DIAGONAL_STRIPE;
        } else if (value != null && value.equals("thinHorzCross")) {
            return ShadingPattern.THIN_HORIZONTAL_CROSS;
        } else if (value != null && value.equals("thinDiagCross")) {
            return ShadingPattern.THIN_DIAGONAL_CROSS;
        } else if (value != null && value.equals("pct5")) {
            return ShadingPattern.PERCENT_5;
        } else if (value != null && value.equals("pct10")) {
            return ShadingPattern.PERCENT_10;
        } else if (value != null && value.equals("pct12")) {
            return ShadingPattern.PERCENT_12;
        } else if (value != null && value.equals("pct15")) {
            return ShadingPattern.PERCENT_15;
        } else if (value != null && value.equals("pct20")) {
            return ShadingPattern.PERCENT_20;
        } else if (value != null && value.equals("pct25")) {
            return ShadingPattern.PERCENT_25;
        } else if (value != null && value.equals("pct30")) {
            return ShadingPattern.PERCENT_30;
        } else if (value != null && value.equals("pct35")) {
            return ShadingPattern.PERCENT_35;
        } else if (value != null && value.equals("pct37")) {
            return ShadingPattern.PERCENT_37;
        } else if (value != null && value.equals("pct40")) {
            return ShadingPattern.PERCENT_40;
        } else if (value != null && value.equals("pct45")) {
            return ShadingPattern.PERCENT_45;
        } else if (value != null && value.equals("pct50")) {
            return ShadingPattern.PERCENT_50;
        } else if (value != null && value.equals("pct55")) {
            return ShadingPattern.PERCENT_55;
        } else if (value != null && value.equals("pct60")) {
            return ShadingPattern.PERCENT_60;
        } else if (value != null && value.equals("pct62")) {
            return ShadingPattern.PERCENT_62;
        } else if (value != null && value.equals("pct65")) {
            return ShadingPattern.PERCENT_65;
        } else if (value != null && value.equals("pct70")) {
            return ShadingPattern.PERCENT_70;
        } else if (value != null && value.equals("pct75")) {
            return ShadingPattern.PERCENT_75;
        } else if (value != null && value.equals("pct80")) {
            return ShadingPattern.PERCENT_80;
        } else if (value != null && value.equals("pct85")) {
            return ShadingPattern.PERCENT_85;
        } else if (value != null && value.equals("pct87")) {
            return ShadingPattern.PERCENT_87;
        } else if (value != null && value.equals("pct90")) {
            return ShadingPattern.PERCENT_90;
        } else if (value != null && value.equals("pct95")) {
            return ShadingPattern.PERCENT_95;
        } else {
            return ShadingPattern.NONE;
        }
    }

    /**
     * Writes NIL as "nil" and NONE as "none", so the two keep their difference through a read and
     * write.
     */
    public static String parseShadingPattern(ShadingPattern value) {
        if (value == ShadingPattern.CLEAR) {
            return "clear";
        } else if (value == ShadingPattern.SOLID) {
            return "solid";
        } else if (value == ShadingPattern.NIL) {
            return "nil";
        } else if (value == ShadingPattern.HORIZONTAL_STRIPE) {
            return "horzStripe";
        } else if (value == ShadingPattern.VERTICAL_STRIPE) {
            return "vertStripe";
        } else if (value == ShadingPattern.REVERSE_DIAGONAL_STRIPE) {
            return "reverseDiagStripe";
        } else if (value == ShadingPattern.DIAGONAL_STRIPE) {
            return "diagStripe";
        } else if (value == ShadingPattern.HORIZONTAL_CROSS) {
            return "horzCross";
        } else if (value == ShadingPattern.DIAGONAL_CROSS) {
            return "diagCross";
        } else if (value == ShadingPattern.THIN_HORIZONTAL_STRIPE) {
            return "thinHorzStripe";
        } else if (value == ShadingPattern.THIN_VERTICAL_STRIPE) {
            return "thinVertStripe";
        } else if (value == ShadingPattern.THIN_REVERSE_DIAGONAL_STRIPE) {
            return "thinReverseDiagStripe";
        } else if (value == ShadingPattern.THIN_DIAGONAL_STRIPE) {
            return "thinDiagStripe";
        } else if (value == ShadingPattern.THIN_HORIZONTAL_CROSS) {
            return "thinHorzCross";
        } else if (value == ShadingPattern.THIN_DIAGONAL_CROSS) {
            return "thinDiagCross";
        } else if (value == ShadingPattern.PERCENT_5) {
            // Percentage constants write "pct" followed by the number from the constant name, so
            // PERCENT_62 gives "pct62".
            return "pct5";
        } else if (value == ShadingPattern.PERCENT_10) {
            return "pct10";
        } else if (value == ShadingPattern.PERCENT_12) {
            return "pct12";
        } else if (value == ShadingPattern.PERCENT_15) {
            return "pct15";
        } else if (value == ShadingPattern.PERCENT_20) {
            return "pct20";
        } else if (value == ShadingPattern.PERCENT_25) {
            return "pct25";
        } else if (value == ShadingPattern.PERCENT_30) {
            return "pct30";
        } else if (value == ShadingPattern.PERCENT_35) {
            return "pct35";
        } else if (value == ShadingPattern.PERCENT_37) {
            return "pct37";
        } else if (value == ShadingPattern.PERCENT_40) {
            return "pct40";
        } else if (value == ShadingPattern.PERCENT_45) {
            return "pct45";
        } else if (value == ShadingPattern.PERCENT_50) {
            return "pct50";
        } else if (value == ShadingPattern.PERCENT_55) {
            return "pct55";
        } else if (value == ShadingPattern.PERCENT_60) {
            return "pct60";
        } else if (value == ShadingPattern.PERCENT_62) {
            return "pct62";
        } else if (value == ShadingPattern.PERCENT_65) {
            return "pct65";
        } else if (value == ShadingPattern.PERCENT_70) {
            return "pct70";
        } else if (value == ShadingPattern.PERCENT_75) {
            return "pct75";
        } else if (value == ShadingPattern.PERCENT_80) {
            return "pct80";
        } else if (value == ShadingPattern.PERCENT_85) {
            return "pct85";
        } else if (value == ShadingPattern.PERCENT_87) {
            return "pct87";
        } else if (value == ShadingPattern.PERCENT_90) {
            return "pct90";
        } else if (value == ShadingPattern.PERCENT_95) {
            return "pct95";
        } else {
            return "none";
        }
    }

    /**
     * TopBorder calls this for w:val only when the attribute is present. Any word not listed,
     * "none" included, gives NONE.
     */
    public static StandardBorderStyle parseStandardBorderStyle(String value) {
        if (value != null && value.equals("nil")) {
            return StandardBorderStyle.NIL;
        } else if (value != null && value.equals("single")) {
            // Several strings map to constants with a _LINE suffix, so "single" gives SINGLE_LINE
            // and "double" gives DOUBLE_LINE.
            return StandardBorderStyle.SINGLE_LINE;
        } else if (value != null && value.equals("thick")) {
            return StandardBorderStyle.THICK_LINE;
        } else if (value != null && value.equals("double")) {
            return StandardBorderStyle.DOUBLE_LINE;
        } else if (value != null && value.equals("dotted")) {
            return StandardBorderStyle.DOTTED;
        } else if (value != null && value.equals("dashed")) {
            return StandardBorderStyle.DASHED;
        } else if (value != null && value.equals("dotDash")) {
            return StandardBorderStyle.DOT_DASH_LINE;
        } else if (value != null && value.equals("dotDotDash")) {
            return StandardBorderStyle.DOT_DOT_DASH_LINE;
        } else if (value != null && value.equals("triple")) {
            return StandardBorderStyle.TRIPLE_LINE;
        } else if (value != null && value.equals("wave")) {
            return StandardBorderStyle.WAVE;
        } else if (value != null && value.equals("doubleWave")) {
            return StandardBorderStyle.DOUBLE_WAVE;
        } else if (value != null && value.equals("dashSmallGap")) {
            return StandardBorderStyle.DASHED_LINE_SMALL_GAP;
        } else if (value != null && value.equals("dashDotStroked")) {
            // The string "dashDotStroked" is stored as DASHED_LINE. The constant name does not
            // follow the string here, so check this branch before reusing DASHED_LINE.
            return StandardBorderStyle.DASHED_LINE;
        } else if (value != null && value.equals("threeDEmboss")) {
            return StandardBorderStyle.THREE_D_EMBOSS;
        } else if (value != null && value.equals("threeDEngrave")) {
            return StandardBorderStyle.THREE_D_ENGRAVE;
        } else if (value != null && value.equals("outset")) {
            return StandardBorderStyle.OUTSET;
        } else if (value != null && value.equals("inset")) {
            return StandardBorderStyle.INSET;
        } else {
            return StandardBorderStyle.NONE;
        }
    }

    /**
     * TopBorder.toString calls this to build w:val and always writes the result, so a border whose
     * style is NONE is written with w:val="none".
     */
    public static String parseStandardBorderStyle(StandardBorderStyle value) {
        if (value == StandardBorderStyle.NIL) {
            return "nil";
        } else if (value == StandardBorderStyle.SINGLE_LINE) {
            return "single";
        } else if (value == StandardBorderStyle.THICK_LINE) {
            return "thick";
        } else if (value == StandardBorderStyle.DOUBLE_LINE) {
            return "double";
        } else if (value == StandardBorderStyle.DOTTED) {
            return "dotted";
        } else if (value == StandardBorderStyle.DASHED) {
            return "dashed";
        } else if (value == StandardBorderStyle.DOT_DASH_LINE) {
            return "dotDash";
        } else if (value == StandardBorderStyle.DOT_DOT_DASH_LINE) {
            return "dotDotDash";
        } else if (value == StandardBorderStyle.TRIPLE_LINE) {
            return "triple";
        } else if (value == StandardBorderStyle.WAVE) {
            return "wave";
        } else if (value == StandardBorderStyle.DOUBLE_WAVE) {
            return "doubleWave";
        } else if (value == StandardBorderStyle.DASHED_LINE_SMALL_GAP) {
            return "dashSmallGap";
        } else if (value == StandardBorderStyle.DASHED_LINE) {
            // DASHED_LINE writes "dashDotStroked", the inverse of the reader's renamed case.
            return "dashDotStroked";
        } else if (value == StandardBorderStyle.THREE_D_EMBOSS) {
            return "threeDEmboss";
        } else if (value == StandardBorderStyle.THREE_D_ENGRAVE) {
            return "threeDEngrave";
        } else if (value == StandardBorderStyle.OUTSET) {
            return "outset";
        } else if (value == StandardBorderStyle.INSET) {
            return "inset";
        } else {
            return "none";
        }
    }

    /**
     * Five leader characters; "middleDot" is camel case and gives MIDDLE_DOT.
     */
    public static TabLeaderCharacter parseTabLeaderCharacter(String value) {
        if (value != null && value.equals("dot")) {
            return TabLeaderCharacter.DOT;
        } else if (value != null && value.equals("hyphen")) {
            return TabLeaderCharacter.HYPHEN;
        } else if (value != null && value.equals("underscore")) {
            return TabLeaderCharacter.UNDERSCORE;
        } else if (value != null && value.equals("heavy")) {
            return TabLeaderCharacter.HEAVY;
        } else if (value != null && value.equals("middleDot")) {
            return TabLeaderCharacter.MIDDLE_DOT;
        } else {
            return TabLeaderCharacter.NONE;
        }
    }

    /**
     * Inverse of the reader: MIDDLE_DOT writes "middleDot", and DOT writes "dot".
     */
    public static String parseTabLeaderCharacter(TabLeaderCharacter value) {
        if (value == TabLeaderCharacter.DOT) {
            return "dot";
        } else if (value == TabLeaderCharacter.HYPHEN) {
            return "hyphen";
        } else if (value == TabLeaderCharacter.UNDERSCORE) {
            return "underscore";
        } else if (value == TabLeaderCharacter.HEAVY) {
            return "heavy";
        } else if (value == TabLeaderCharacter.MIDDLE_DOT) {
            return "middleDot";
        } else {
            return "none";
        }
    }

    /**
     * Nine tab kinds. "clear" is accepted as a value of its own and gives CLEAR, distinct from
     * NONE for an unknown value.
     */
    public static TabType parseTabType(String value) {
        if (value != null && value.equals("clear")) {
            return TabType.CLEAR;
        } else if (value != null && value.equals("left")) {
            return TabType.LEFT;
        } else if (value != null && value.equals("center")) {
            return TabType.CENTER;
        } else if (value != null && value.equals("right")) {
            return TabType.RIGHT;
        } else if (value != null && value.equals("decimal")) {
            return TabType.DECIMAL;
        } else if (value != null && value.equals("bar")) {
            return TabType.BAR;
        } else if (value != null && value.equals("num")) {
            // The abbreviated "num" is stored as NUMBER; "number" spelled out gives NONE.
            return TabType.NUMBER;
        } else if (value != null && value.equals("start")) {
            return TabType.START;
        } else if (value != null && value.equals("end")) {
            return TabType.END;
        } else {
            return TabType.NONE;
        }
    }

    /**
     * NUMBER writes "num" back, so the written text matches what the reader accepts.
     */
    public static String parseTabType(TabType value) {
        if (value == TabType.CLEAR) {
            return "clear";
        } else if (value == TabType.LEFT) {
            return "left";
        } else if (value == TabType.CENTER) {
            return "center";
        } else if (value == TabType.RIGHT) {
            return "right";
        } else if (value == TabType.DECIMAL) {
            return "decimal";
        } else if (value == TabType.BAR) {
            return "bar";
        } else if (value == TabType.NUMBER) {
            return "num";
        } else if (value == TabType.START) {
            return "start";
        } else if (value == TabType.END) {
            return "end";
        } else {
            return "none";
        }
    }

    /**
     * The string is all lower case: "autofit" gives AUTO_FIT, while "autoFit" fails the comparison
     * and gives NONE.
     */
    public static TableLayout parseTableLayout(String value) {
        if (value != null && value.equals("fixed")) {
            return TableLayout.FIXED;
        } else if (value != null && value.equals("autofit")) {
            return TableLayout.AUTO_FIT;
        } else {
            return TableLayout.NONE;
        }
    }

    /**
     * AUTO_FIT writes "autofit" entirely in lower case, matching the reader.
     */
    public static String parseTableLayout(TableLayout value) {
        if (value == TableLayout.FIXED) {
            return "fixed";
        } else if (value == TableLayout.AUTO_FIT) {
            return "autofit";
        } else {
            return "none";
        }
    }

    /**
     * Two values, "never" and "overlap"; anything else, null included, gives NONE.
     */
    public static TableOverlap parseTableOverlap(String value) {
        if (value != null && value.equals("never")) {
            return TableOverlap.NEVER;
        } else if (value != null && value.equals("overlap")) {
            return TableOverlap.OVERLAP;
        } else {
            return TableOverlap.NONE;
        }
    }

    /**
     * NEVER and OVERLAP write their lower-case names.
     */
    public static String parseTableOverlap(TableOverlap value) {
        if (value == TableOverlap.NEVER) {
            return "never";
        } else if (value == TableOverlap.OVERLAP) {
            return "overlap";
        } else {
            return "none";
        }
    }

    /**
     * Thirteen table regions. Column names use "Col", and band names put the number before "Vert"
     * or "Horz", so "band1Vert" gives BAND_1_VERTICAL.
     */
    public static TableStyleConditionalFormattingType parseTableStyleConditionalFormattingType(String value) {
        if (value != null && value.equals("wholeTable")) {
            return TableStyleConditionalFormattingType.WHOLE_TABLE;
        } else if (value != null && value.equals("firstRow")) {
            return TableStyleConditionalFormattingType.FIRST_ROW;
        } else if (value != null && value.equals("lastRow")) {
            return TableStyleConditionalFormattingType.LAST_ROW;
        } else if (value != null && value.equals("firstCol")) {
            return TableStyleConditionalFormattingType.FIRST_COLUMN;
        } else if (value != null && value.equals("lastCol")) {
            return TableStyleConditionalFormattingType.LAST_COLUMN;
        } else if (value != null && value.equals("band1Vert")) {
            return TableStyleConditionalFormattingType.BAND_1_VERTICAL;
        } else if (value != null && value.equals("band2Vert")) {
            return TableStyleConditionalFormattingType.BAND_2_VERTICAL;
        } else if (value != null && value.equals("band1Horz")) {
            return TableStyleConditionalFormattingType.BAND_1_HORIZONTAL;
        } else if (value != null && value.equals("band2Horz")) {
            return TableStyleConditionalFormattingType.BAND_2_HORIZONTAL;
        } else if (value != null && value.equals("neCell")) {
            // The corner cells use two-letter prefixes: "neCell" gives NORTH_EAST_CELL and
            // "swCell" gives SOUTH_WEST_CELL.
            return TableStyleConditionalFormattingType.NORTH_EAST_CELL;
        } else if (value != null && value.equals("nwCell")) {
            return TableStyleConditionalFormattingType.NORTH_WEST_CELL;
        } else if (value != null && value.equals("seCell")) {
            return TableStyleConditionalFormattingType.SOUTH_EAST_CELL;
        } else if (value != null && value.equals("swCell")) {
            return TableStyleConditionalFormattingType.SOUTH_WEST_CELL;
        } else {
            return TableStyleConditionalFormattingType.NONE;
        }
    }

    /**
     * Writes the short forms back, so FIRST_COLUMN gives "firstCol" and NORTH_WEST_CELL gives
     * "nwCell".
     */
    public static String parseTableStyleConditionalFormattingType(TableStyleConditionalFormattingType value) {
        if (value == TableStyleConditionalFormattingType.WHOLE_TABLE) {
            return "wholeTable";
        } else if (value == TableStyleConditionalFormattingType.FIRST_ROW) {
            return "firstRow";
        } else if (value == TableStyleConditionalFormattingType.LAST_ROW) {
            return "lastRow";
        } else if (value == TableStyleConditionalFormattingType.FIRST_COLUMN) {
            return "firstCol";
        } else if (value == TableStyleConditionalFormattingType.LAST_COLUMN) {
            return "lastCol";
        } else if (value == TableStyleConditionalFormattingType.BAND_1_VERTICAL) {
            return "band1Vert";
        } else if (value == TableStyleConditionalFormattingType.BAND_2_VERTICAL) {
            return "band2Vert";
        } else if (value == TableStyleConditionalFormattingType.BAND_1_HORIZONTAL) {
            return "band1Horz";
        } else if (value == TableStyleConditionalFormattingType.BAND_2_HORIZONTAL) {
            return "band2Horz";
        } else if (value == TableStyleConditionalFormattingType.NORTH_EAST_CELL) {
            return "neCell";
        } else if (value == TableStyleConditionalFormattingType.NORTH_WEST_CELL) {
            return "nwCell";
        } else if (value == TableStyleConditionalFormattingType.SOUTH_EAST_CELL) {
            return "seCell";
        } else if (value == TableStyleConditionalFormattingType.SOUTH_WEST_CELL) {
            return "swCell";
        } else {
            return "none";
        }
    }

    /**
     * Four units. "nil" gives NIL and is kept apart from NONE, which only unknown or null values
     * produce.
     */
    public static TableWidthUnit parseTableWidthUnit(String value) {
        if (value != null && value.equals("nil")) {
            return TableWidthUnit.NIL;
        } else if (value != null && value.equals("pct")) {
            return TableWidthUnit.PERCENT;
        } else if (value != null && value.equals("dxa")) {
            // The string "dxa" is stored as POINT; the constant name does not repeat the attribute
            // text.
            return TableWidthUnit.POINT;
        } else if (value != null && value.equals("auto")) {
            return TableWidthUnit.AUTO;
        } else {
            return TableWidthUnit.NONE;
        }
    }

    /**
     * POINT writes "dxa" and PERCENT writes "pct", the inverses of the reader's renamed cases.
     */
    public static String parseTableWidthUnit(TableWidthUnit value) {
        if (value == TableWidthUnit.NIL) {
            return "nil";
        } else if (value == TableWidthUnit.PERCENT) {
            return "pct";
        } else if (value == TableWidthUnit.POINT) {
            return "dxa";
        } else if (value == TableWidthUnit.AUTO) {
            return "auto";
        } else {
            return "none";
        }
    }

    /**
     * Sixteen theme slots. TopBorder calls this only for a non-empty themeColor attribute, and an
     * unknown name gives NONE, which TopBorder then leaves out when it writes.
     */
    public static ThemeColor parseThemeColor(String value) {
        if (value != null && value.equals("dark1")) {
            return ThemeColor.DARK_1;
        } else if (value != null && value.equals("light1")) {
            return ThemeColor.LIGHT_1;
        } else if (value != null && value.equals("dark2")) {
            return ThemeColor.DARK_2;
        } else if (value != null && value.equals("light2")) {
            return ThemeColor.LIGHT_2;
        } else if (value != null && value.equals("accent1")) {
            return ThemeColor.ACCENT_1;
        } else if (value != null && value.equals("accent2")) {
            return ThemeColor.ACCENT_2;
        } else if (value != null && value.equals("accent3")) {
            return ThemeColor.ACCENT_3;
        } else if (value != null && value.equals("accent4")) {
            return ThemeColor.ACCENT_4;
        } else if (value != null && value.equals("accent5")) {
            return ThemeColor.ACCENT_5;
        } else if (value != null && value.equals("accent6")) {
            return ThemeColor.ACCENT_6;
        } else if (value != null && value.equals("hyperlink")) {
            return ThemeColor.HYPERLINK;
        } else if (value != null && value.equals("followedHyperlink")) {
            // "followedHyperlink" is camel case and gives FOLLOWED_HYPERLINK; "followedhyperlink"
            // gives NONE.
            return ThemeColor.FOLLOWED_HYPERLINK;
        } else if (value != null && value.equals("background1")) {
            return ThemeColor.BACKGROUND_1;
        } else if (value != null && value.equals("text1")) {
            return ThemeColor.TEXT_1;
        } else if (value != null && value.equals("background2")) {
            return ThemeColor.BACKGROUND_2;
        } else if (value != null && value.equals("text2")) {
            return ThemeColor.TEXT_2;
        } else {
            return ThemeColor.NONE;
        }
    }

    /**
     * Digits follow the word with no separator, so ACCENT_3 gives "accent3" and BACKGROUND_2 gives
     * "background2".
     */
    public static String parseThemeColor(ThemeColor value) {
        if (value == ThemeColor.DARK_1) {
            return "dark1";
        } else if (value == ThemeColor.LIGHT_1) {
            return "light1";
        } else if (value == ThemeColor.DARK_2) {
            return "dark2";
        } else if (value == ThemeColor.LIGHT_2) {
            return "light2";
        } else if (value == ThemeColor.ACCENT_1) {
            return "accent1";
        } else if (value == ThemeColor.ACCENT_2) {
            return "accent2";
        } else if (value == ThemeColor.ACCENT_3) {
            return "accent3";
        } else if (value == ThemeColor.ACCENT_4) {
            return "accent4";
        } else if (value == ThemeColor.ACCENT_5) {
            return "accent5";
        } else if (value == ThemeColor.ACCENT_6) {
            return "accent6";
        } else if (value == ThemeColor.HYPERLINK) {
            return "hyperlink";
        } else if (value == ThemeColor.FOLLOWED_HYPERLINK) {
            return "followedHyperlink";
        } else if (value == ThemeColor.BACKGROUND_1) {
            return "background1";
        } else if (value == ThemeColor.TEXT_1) {
            return "text1";
        } else if (value == ThemeColor.BACKGROUND_2) {
            return "background2";
        } else if (value == ThemeColor.TEXT_2) {
            return "text2";
        } else {
            return "none";
        }
    }

    /**
     * Seventeen patterns with irregular strings: "dash" and "dashedHeavy" use different stems, and
     * "wave" sits beside "wavyHeavy", so each must match as listed.
     */
    public static UnderlinePattern parseUnderlinePattern(String value) {
        if (value != null && value.equals("single")) {
            return UnderlinePattern.SINGLE;
        } else if (value != null && value.equals("words")) {
            return UnderlinePattern.WORDS;
        } else if (value != null && value.equals("double")) {
            return UnderlinePattern.DOUBLE;
        } else if (value != null && value.equals("thick")) {
            return UnderlinePattern.THICK;
        } else if (value != null && value.equals("dotted")) {
            return UnderlinePattern.DOTTED;
        } else if (value != null && value.equals("dottedHeavy")) {
            return UnderlinePattern.DOTTED_HEAVY;
        } else if (value != null && value.equals("dash")) {
            return UnderlinePattern.DASH;
        } else if (value != null && value.equals("dashedHeavy")) {
            return UnderlinePattern.DASHED_HEAVY;
        } else if (value != null && value.equals("dashLong")) {
            return UnderlinePattern.DASH_LONG;
        } else if (value != null && value.equals("dashLongHeavy")) {
            return UnderlinePattern.DASH_LONG_HEAVY;
        } else if (value != null && value.equals("dotDash")) {
            return UnderlinePattern.DOT_DASH;
        } else if (value != null && value.equals("dashDotHeavy")) {
            return UnderlinePattern.DASH_DOT_HEAVY;
        } else if (value != null && value.equals("dotDotDash")) {
            return UnderlinePattern.DOT_DOT_DASH;
        } else if (value != null && value.equals("dashDotDotHeavy")) {
            return UnderlinePattern.DASH_DOT_DOT_HEAVY;
        } else if (value != null && value.equals("wave")) {
            return UnderlinePattern.WAVE;
        } else if (value != null && value.equals("wavyHeavy")) {
            return UnderlinePattern.WAVY_HEAVY;
        } else if (value != null && value.equals("wavyDouble")) {
            return UnderlinePattern.WAVY_DOUBLE;
        } else {
            return UnderlinePattern.NONE;
        }
    }

    /**
     * Writes the same irregular stems the reader accepts, so DASHED_HEAVY gives "dashedHeavy" and
     * DASH gives "dash".
     */
    public static String parseUnderlinePattern(UnderlinePattern value) {
        if (value == UnderlinePattern.SINGLE) {
            return "single";
        } else if (value == UnderlinePattern.WORDS) {
            return "words";
        } else if (value == UnderlinePattern.DOUBLE) {
            return "double";
        } else if (value == UnderlinePattern.THICK) {
            return "thick";
        } else if (value == UnderlinePattern.DOTTED) {
            return "dotted";
        } else if (value == UnderlinePattern.DOTTED_HEAVY) {
            return "dottedHeavy";
        } else if (value == UnderlinePattern.DASH) {
            return "dash";
        } else if (value == UnderlinePattern.DASHED_HEAVY) {
            return "dashedHeavy";
        } else if (value == UnderlinePattern.DASH_LONG) {
            return "dashLong";
        } else if (value == UnderlinePattern.DASH_LONG_HEAVY) {
            return "dashLongHeavy";
        } else if (value == UnderlinePattern.DOT_DASH) {
            return "dotDash";
        } else if (value == UnderlinePattern.DASH_DOT_HEAVY) {
            return "dashDotHeavy";
        } else if (value == UnderlinePattern.DOT_DOT_DASH) {
            return "dotDotDash";
        } else if (value == UnderlinePattern.DASH_DOT_DOT_HEAVY) {
            return "dashDotDotHeavy";
        } else if (value == UnderlinePattern.WAVE) {
            return "wave";
        } else if (value == UnderlinePattern.WAVY_HEAVY) {
            return "wavyHeavy";
        } else if (value == UnderlinePattern.WAVY_DOUBLE) {
            return "wavyDouble";
        } else {
            return "none";
        }
    }

    /**
     * Six positions; "inline" gives INLINE and is tested first, but the order does not affect
     * which constant matches.
     */
    public static VerticalAlignmentLocation parseVerticalAlignmentLocation(String value) {
        if (value != null && value.equals("inline")) {
            return VerticalAlignmentLocation.INLINE;
        } else if (value != null && value.equals("top")) {
            return VerticalAlignmentLocation.TOP;
        } else if (value != null && value.equals("center")) {
            return VerticalAlignmentLocation.CENTER;
        } else if (value != null && value.equals("bottom")) {
            return VerticalAlignmentLocation.BOTTOM;
        } else if (value != null && value.equals("inside")) {
            return VerticalAlignmentLocation.INSIDE;
        } else if (value != null && value.equals("outside")) {
            return VerticalAlignmentLocation.OUTSIDE;
        } else {
            return VerticalAlignmentLocation.NONE;
        }
    }

    /**
     * Each constant writes its lower-case name; the last branch returns "none" for NONE and for
     * null alike.
     */
    public static String parseVerticalAlignmentLocation(VerticalAlignmentLocation value) {
        if (value == VerticalAlignmentLocation.INLINE) {
            return "inline";
        } else if (value == VerticalAlignmentLocation.TOP) {
            return "top";
        } else if (value == VerticalAlignmentLocation.CENTER) {
            return "center";
        } else if (value == VerticalAlignmentLocation.BOTTOM) {
            return "bottom";
        } else if (value == VerticalAlignmentLocation.INSIDE) {
            return "inside";
        } else if (value == VerticalAlignmentLocation.OUTSIDE) {
            return "outside";
        } else {
            return "none";
        }
    }
}
