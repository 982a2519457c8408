package com.syterel.office.spreadsheet;
import com.syterel.office.spreadsheet.styles.BorderStyle;
import com.syterel.office.spreadsheet.styles.HorizontalAlignment;
import com.syterel.office.spreadsheet.tables.XmlDataType;

// Converts between spreadsheet enum constants and their XML string values,
// in both directions.
public class SpreadsheetEnumUtil {

    /**
     * Writes the XML name of an XmlDataType. Each name keeps the exact spelling and case returned
     * for its constant. Some are upper case (ENTITIES, ID, IDREF, NMTOKEN, NOTATION), some are
     * mixed (Name, NCName, QName) and most are lower camel case. Code that writes or compares
     * these values must not change their case.
     */
    public static String parseXmlDataType(XmlDataType type) {
        // Enum constants are compared by identity, so each branch matches exactly one constant and
        // the order of the branches has no effect.
        if (type == XmlDataType.ANY_TYPE) {
            return "anyType";
        } else if (type == XmlDataType.ANY_URI) {
            return "anyURI";
        } else if (type == XmlDataType.BASE_64_ENCODED_BINARY) {
            return "base64Binary";
        } else if (type == XmlDataType.BOOLEAN) {
            return "boolean";
        } else if (type == XmlDataType.BYTE) {
            return "byte";
        } else if (type == XmlDataType.DATE) {
            return "date";
        } else if (type == XmlDataType.DATE_TIME) {
            return "dateTime";
        } else if (type == XmlDataType.DECIMAL) {
            return "decimal";
        } else if (type == XmlDataType.DOUBLE) {
            return "double";
        } else if (type == XmlDataType.DURATION) {
            return "duration";
        } else if (type == XmlDataType.ENTITIES) {
            return "ENTITIES";
        } else if (type == XmlDataType.ENTITY) {
            return "ENTITY";
        } else if (type == XmlDataType.FLOAT) {
            return "float";
        } else if (type == XmlDataType.GREGORIAN_DAY) {
            return "gDay";
        } else if (type == XmlDataType.GREGORIAN_MONTH) {
            return "gMonth";
        } else if (type == XmlDataType.GREGORIAN_MONTH_DAY) {
            return "gMonthDay";
        } else if (type == XmlDataType.GREGORIAN_YEAR) {
            return "gYear";
        } else if (type == XmlDataType.GREGORIAN_YEAR_MONTH) {
            return "gYearMonth";
        } else if (type == XmlDataType.HEX_BINARY) {
            return "hexBinary";
        } else if (type == XmlDataType.ID) {
            return "ID";
        } else if (type == XmlDataType.ID_REF) {
            return "IDREF";
        } else if (type == XmlDataType.ID_REFS) {
            return "IDREFS";
        } else if (type == XmlDataType.INT) {
            return "int";
        } else if (type == XmlDataType.INTEGER) {
            return "integer";
        } else if (type == XmlDataType.LANGUAGE) {
            return "language";
        } else if (type == XmlDataType.LONG) {
            return "long";
        } else if (type == XmlDataType.NAME) {
            return "Name";
        } else if (type == XmlDataType.NON_COLONIZED_NAME) {
            return "NCName";
        } else if (type == XmlDataType.NEGATIVE_INTEGER) {
            return "negativeInteger";
        } else if (type == XmlDataType.NM_TOKEN) {
            return "NMTOKEN";
        } else if (type == XmlDataType.NM_TOKENS) {
            return "NMTOKENS";
        } else if (type == XmlDataType.NON_NEGATIVE_INTEGER) {
            return "nonNegativeInteger";
        } else if (type == XmlDataType.NON_POSITIVE_INTEGER) {
            return "nonPositiveInteger";
        } else if (type == XmlDataType.NORMALIZED_STRING) {
            return "normalizedString";
        } else if (type == XmlDataType.NOTATION) {
            return "NOTATION";
        } else if (type == XmlDataType.POSITIVE_INTEGER) {
            return "positiveInteger";
        } else if (type == XmlDataType.QUALIFIED_NAME) {
            return "QName";
        } else if (type == XmlDataType.SHORT) {
            return "short";
        } else if (type == XmlDataType.STRING) {
            return "String";
        } else if (type == XmlDataType.TIME) {
            return "time";
        } else if (type == XmlDataType.TOKEN) {
            return "token";
        } else if (type == XmlDataType.UNSIGNED_BYTE) {
            return "unsignedByte";
        } else if (type == XmlDataType.UNSIGNED_INTEGER) {
            return "unsignedInt";
        } else if (type == XmlDataType.UNSIGNED_LONG) {
            return "unsignedLong";
        } else if (type == XmlDataType.UNSIGNED_SHORT) {
            return "unsignedShort";
        } else {
            // Null reaches this branch too, because null == X is false for every constant.
            return "none";
        }
    }

    /**
     * Reads a smart tag display value. Matching is exact and case-sensitive. Null, an empty
     * string, "none" and any unrecognised value all give NONE, so bad input never throws. Each
     * branch tests for null before calling equals, because calling equals on a null reference
     * would throw. Since every method name here is overloaded for String and for an enum, a call
     * with a bare null literal is ambiguous and does not compile; cast the null to pick an
     * overload.
     */
    public static SmartTagDisplayType parseSmartTagDisplayType(String type) {
        if (type != null && type.equals("all")) {
            return SmartTagDisplayType.ALL;
        } else if (type != null && type.equals("noIndicator")) {
            return SmartTagDisplayType.NO_INDICATOR;
        } else {
            return SmartTagDisplayType.NONE;
        }
    }

    /**
     * Reverse of the method above. These strings must stay identical to the ones it matches, or a
     * value written and then read back comes back as NONE. NONE, null and any constant not listed
     * all write "none". Reading "none" back gives NONE again, so NONE survives a round trip. An
     * unrecognised string read earlier is already NONE, so its original text is lost on writing.
     */
    public static String parseSmartTagDisplayType(SmartTagDisplayType type) {
        if (type == SmartTagDisplayType.ALL) {
            return "all";
        } else if (type == SmartTagDisplayType.NO_INDICATOR) {
            return "noIndicator";
        } else {
            return "none";
        }
    }

    /**
     * Reads the page print order. Null, "none" and unrecognised values give NONE rather than a
     * default order.
     */
    public static PageOrder parsePageOrder(String order) {
        if (order != null && order.equals("downThenOver")) {
            return PageOrder.DOWN_THEN_OVER;
        } else if (order != null && order.equals("overThenDown")) {
            return PageOrder.OVER_THEN_DOWN;
        } else {
            return PageOrder.NONE;
        }
    }

    public static String parsePageOrder(PageOrder order) {
        if (order == PageOrder.DOWN_THEN_OVER) {
            return "downThenOver";
        } else if (order == PageOrder.OVER_THEN_DOWN) {
            return "overThenDown";
        } else {
            return "none";
        }
    }

    public static PrintError parsePrintError(String error) {
        if (error != null && error.equals("blank")) {
            return PrintError.BLANK;
        } else if (error != null && error.equals("dash")) {
            return PrintError.DASH;
        } else if (error != null && error.equals("displayed")) {
            return PrintError.DISPLAYED;
        } else if (error != null && error.equals("NA")) {
            return PrintError.NA;
        } else {
            return PrintError.NONE;
        }
    }

    public static String parsePrintError(PrintError error) {
        if (error == PrintError.BLANK) {
            return "blank";
        } else if (error == PrintError.DASH) {
            return "dash";
        } else if (error == PrintError.DISPLAYED) {
            return "displayed";
        } else if (error == PrintError.NA) {
            return "NA";
        } else {
            return "none";
        }
    }

    public static CellComment parseCellComment(String comment) {
        // The XML names "asDisplayed" and "atEnd" differ from the constant names. The writer below
        // must return the same two strings.
        if (comment != null && comment.equals("asDisplayed")) {
            return CellComment.PRINT_COMMENTS_AS_DISPLAYED;
        } else if (comment != null && comment.equals("atEnd")) {
            return CellComment.PRINT_AT_END;
        } else {
            return CellComment.NONE;
        }
    }

    public static String parseCellComment(CellComment comment) {
        if (comment == CellComment.PRINT_COMMENTS_AS_DISPLAYED) {
            return "asDisplayed";
        } else if (comment == CellComment.PRINT_AT_END) {
            return "atEnd";
        } else {
            return "none";
        }
    }

    /**
     * "default" is a value of its own and maps to DEFAULT. NONE is reserved for null, "none" and
     * unrecognised input, so the two must not be merged.
     */
    public static Orientation parseOrientation(String orientation) {
        if (orientation != null && orientation.equals("default")) {
            return Orientation.DEFAULT;
        } else if (orientation != null && orientation.equals("landscape")) {
            return Orientation.LANDSCAPE;
        } else if (orientation != null && orientation.equals("portrait")) {
            return Orientation.PORTRAIT;
        } else {
            return Orientation.NONE;
        }
    }

    public static String parseOrientation(Orientation orientation) {
        if (orientation == Orientation.DEFAULT) {
            return "default";
        } else if (orientation == Orientation.LANDSCAPE) {
            return "landscape";
        } else if (orientation == Orientation.PORTRAIT) {
            return "portrait";
        } else {
            return "none";
        }
    }

    public static PaneState parsePaneState(String state) {
        // "frozen" is a prefix of "frozenSplit". Because equals compares the whole string, each
        // value matches only its own branch, and the branches can be listed in any order.
        if (state != null && state.equals("frozen")) {
            return PaneState.FROZEN;
        } else if (state != null && state.equals("frozenSplit")) {
            return PaneState.FROZEN_SPLIT;
        } else if (state != null && state.equals("split")) {
            return PaneState.SPLIT;
        } else {
            return PaneState.NONE;
        }
    }

    public static String parsePaneState(PaneState state) {
        if (state == PaneState.FROZEN) {
            return "frozen";
        } else if (state == PaneState.FROZEN_SPLIT) {
            return "frozenSplit";
        } else if (state == PaneState.SPLIT) {
            return "split";
        } else {
            return "none";
        }
    }

    /**
     * Writes a sheet view type. It must return the same strings that
     * parseWorksheetViewType(String) matches, so that a view type survives a write and a read.
     */
    public static String parseWorksheetViewType(SheetViewType type) {
        if (type == SheetViewType.NORMAL) {
            return "normal";
        } else if (type == SheetViewType.PAGE_BREAK_PREVIEW) {
            return "pageBreakPreview";
        } else if (type == SheetViewType.PAGE_LAYOUT) {
            return "pageLayout";
        } else {
            return "none";
        }
    }

    /**
     * Reads a sheet view type. Matching is exact and case-sensitive; "PageLayout" gives NONE, as
     * do null and "none".
     */
    public static SheetViewType parseWorksheetViewType(String type) {
        if (type != null && type.equals("normal")) {
            return SheetViewType.NORMAL;
        } else if (type != null && type.equals("pageBreakPreview")) {
            return SheetViewType.PAGE_BREAK_PREVIEW;
        } else if (type != null && type.equals("pageLayout")) {
            return SheetViewType.PAGE_LAYOUT;
        } else {
            return SheetViewType.NONE;
        }
    }

    /**
     * Reads a formula type. "normal" is a real value distinct from NONE, which covers only null,
     * "none" and unrecognised input.
     */
    public static FormulaType parseFormulaType(String type) {
        if (type != null && type.equals("array")) {
            return FormulaType.ARRAY;
        } else if (type != null && type.equals("dataTable")) {
            return FormulaType.DATA_TABLE;
        } else if (type != null && type.equals("normal")) {
            return FormulaType.NORMAL;
        } else if (type != null && type.equals("shared")) {
            return FormulaType.SHARED;
        } else {
            return FormulaType.NONE;
        }
    }

    public static String parseFormulaType(FormulaType type) {
        if (type == FormulaType.ARRAY) {
            return "array";
        } else if (type == FormulaType.DATA_TABLE) {
            return "dataTable";
        } else if (type == FormulaType.NORMAL) {
            return "normal";
        } else if (type == FormulaType.SHARED) {
            return "shared";
        } else {
            return "none";
        }
    }

    public static TimePeriod parseTimePeriod(String timePeriod) {
        // The XML name uses the digit "7"; "lastSevenDays" is not matched and gives NONE.
        if (timePeriod != null && timePeriod.equals("last7Days")) {
            return TimePeriod.LAST_SEVEN_DAYS;
        } else if (timePeriod != null && timePeriod.equals("lastMonth")) {
            return TimePeriod.LAST_MONTH;
        } else if (timePeriod != null && timePeriod.equals("lastWeek")) {
            return TimePeriod.LAST_WEEK;
        } else if (timePeriod != null && timePeriod.equals("nextMonth")) {
            return TimePeriod.NEXT_MONTH;
        } else if (timePeriod != null && timePeriod.equals("nextWeek")) {
            return TimePeriod.NEXT_WEEK;
        } else if (timePeriod != null && timePeriod.equals("thisMonth")) {
            return TimePeriod.THIS_MONTH;
        } else if (timePeriod != null && timePeriod.equals("thisWeek")) {
            return TimePeriod.THIS_WEEK;
        } else if (timePeriod != null && timePeriod.equals("today")) {
            return TimePeriod.TODAY;
        } else if (timePeriod != null && timePeriod.equals("tomorrow")) {
            return TimePeriod.TOMORROW;
        } else if (timePeriod != null && timePeriod.equals("yesterday")) {
            return TimePeriod.YESTERDAY;
        } else {
            return TimePeriod.NONE;
        }
    }

    /**
     * Reverse of parseTimePeriod(String). LAST_SEVEN_DAYS writes "last7Days", keeping the digit.
     */
    public static String parseTimePeriod(TimePeriod timePeriod) {
        if (timePeriod == TimePeriod.LAST_SEVEN_DAYS) {
            return "last7Days";
        } else if (timePeriod == TimePeriod.LAST_MONTH) {
            return "lastMonth";
        } else if (timePeriod == TimePeriod.LAST_WEEK) {
            return "lastWeek";
        } else if (timePeriod == TimePeriod.NEXT_MONTH) {
            return "nextMonth";
        } else if (timePeriod == TimePeriod.NEXT_WEEK) {
            return "nextWeek";
        } else if (timePeriod == TimePeriod.THIS_MONTH) {
            return "thisMonth";
        } else if (timePeriod == TimePeriod.THIS_WEEK) {
            return "thisWeek";
        } else if (timePeriod == TimePeriod.TODAY) {
            return "today";
        } else if (timePeriod == TimePeriod.TOMORROW) {
            return "tomorrow";
        } else if (timePeriod == TimePeriod.YESTERDAY) {
            return "yesterday";
        } else {
            return "none";
        }
    }

    /**
     * Reads a conditional format rule type. "aboveAverage" is the only name that maps to
     * ABOVE_OR_BELOW_AVERAGE, so this value alone does not say whether the rule is above or below
     * the average. Null, "none" and unrecognised names give NONE.
     */
    public static ConditionalFormatType parseConditionalFormatType(String type) {
        if (type != null && type.equals("aboveAverage")) {
            return ConditionalFormatType.ABOVE_OR_BELOW_AVERAGE;
        } else if (type != null && type.equals("beginsWith")) {
            return ConditionalFormatType.BEGINS_WITH;
        } else if (type != null && type.equals("cellIs")) {
            return ConditionalFormatType.CELL_IS;
        } else if (type != null && type.equals("colorScale")) {
            return ConditionalFormatType.COLOR_SCALE;
        } else if (type != null && type.equals("containsBlanks")) {
            return ConditionalFormatType.CONTAINS_BLANKS;
        } else if (type != null && type.equals("containsErrors")) {
            return ConditionalFormatType.CONTAINS_ERRORS;
        } else if (type != null && type.equals("containsText")) {
            return ConditionalFormatType.CONTAINS_TEXT;
        } else if (type != null && type.equals("dataBar")) {
            return ConditionalFormatType.DATA_BAR;
        } else if (type != null && type.equals("duplicateValues")) {
            return ConditionalFormatType.DUPLICATE_VALUES;
        } else if (type != null && type.equals("endsWith")) {
            return ConditionalFormatType.ENDS_WITH;
        } else if (type != null && type.equals("expression")) {
            return ConditionalFormatType.EXPRESSION;
        } else if (type != null && type.equals("iconSet")) {
            return ConditionalFormatType.ICON_SET;
        } else if (type != null && type.equals("notContainsBlanks")) {
            return ConditionalFormatType.DOES_NOT_CONTAIN_BLANKS;
        } else if (type != null && type.equals("notContainsErrors")) {
            return ConditionalFormatType.DOES_NOT_CONTAIN_ERRORS;
        } else if (type != null && type.equals("notContainsText")) {
            return ConditionalFormatType.DOES_NOT_CONTAIN_TEXT;
        } else if (type != null && type.equals("timePeriod")) {
            return ConditionalFormatType.TIME_PERIOD;
        } else if (type != null && type.equals("top10")) {
            return ConditionalFormatType.TOP;
        } else if (type != null && type.equals("uniqueValues")) {
            return ConditionalFormatType.UNIQUE_VALUES;
        } else {
            return ConditionalFormatType.NONE;
        }
    }

    /**
     * Reverse of parseConditionalFormatType(String). ABOVE_OR_BELOW_AVERAGE always writes
     * "aboveAverage", whichever direction it stands for.
     */
    public static String parseConditionalFormatType(ConditionalFormatType type) {
        if (type == ConditionalFormatType.ABOVE_OR_BELOW_AVERAGE) {
            return "aboveAverage";
        } else if (type == ConditionalFormatType.BEGINS_WITH) {
            return "beginsWith";
        } else if (type == ConditionalFormatType.CELL_IS) {
            return "cellIs";
        } else if (type == ConditionalFormatType.COLOR_SCALE) {
            return "colorScale";
        } else if (type == ConditionalFormatType.CONTAINS_BLANKS) {
            return "containsBlanks";
        } else if (type == ConditionalFormatType.CONTAINS_ERRORS) {
            return "containsErrors";
        } else if (type == ConditionalFormatType.CONTAINS_TEXT) {
            return "containsText";
        } else if (type == ConditionalFormatType.DATA_BAR) {
            return "dataBar";
        } else if (type == ConditionalFormatType.DUPLICATE_VALUES) {
            return "duplicateValues";
        } else if (type == ConditionalFormatType.ENDS_WITH) {
            return "endsWith";
        } else if (type == ConditionalFormatType.EXPRESSION) {
            return "expression";
        } else if (type == ConditionalFormatType.ICON_SET) {
            return "iconSet";
        } else if (type == ConditionalFormatType.DOES_NOT_CONTAIN_BLANKS) {
            return "notContainsBlanks";
        } else if (type == ConditionalFormatType.DOES_NOT_CONTAIN_ERRORS) {
            return "notContainsErrors";
        } else if (type == ConditionalFormatType.DOES_NOT_CONTAIN_TEXT) {
            return "notContainsText";
        } else if (type == ConditionalFormatType.TIME_PERIOD) {
            return "timePeriod";
        } else if (type == ConditionalFormatType.TOP) {
            return "top10";
        } else if (type == ConditionalFormatType.UNIQUE_VALUES) {
            return "uniqueValues";
        } else {
            return "none";
        }
    }

    /**
     * Reads a font scheme. Null, "none" and anything other than "major" or "minor" give NONE.
     */
    public static FontScheme parseFontScheme(String scheme) {
        if (scheme != null && scheme.equals("major")) {
            return FontScheme.MAJOR;
        } else if (scheme != null && scheme.equals("minor")) {
            return FontScheme.MINOR;
        } else {
            return FontScheme.NONE;
        }
    }

    public static String parseFontScheme(FontScheme scheme) {
        if (scheme == FontScheme.MAJOR) {
            return "major";
        } else if (scheme == FontScheme.MINOR) {
            return "minor";
        } else {
            return "none";
        }
    }

    /**
     * Reads a date-time grouping. Only the lower-case singular names match, so "days" or "Day"
     * gives NONE.
     */
    public static DateTimeGrouping parseDateTimeGrouping(String grouping) {
        if (grouping != null && grouping.equals("day")) {
            return DateTimeGrouping.DAY;
        } else if (grouping != null && grouping.equals("hour")) {
            return DateTimeGrouping.HOUR;
        } else if (grouping != null && grouping.equals("minute")) {
            return DateTimeGrouping.MINUTE;
        } else if (grouping != null && grouping.equals("month")) {
            return DateTimeGrouping.MONTH;
        } else if (grouping != null && grouping.equals("second")) {
            return DateTimeGrouping.SECOND;
        } else if (grouping != null && grouping.equals("year")) {
            return DateTimeGrouping.YEAR;
        } else {
            return DateTimeGrouping.NONE;
        }
    }

    public static String parseDateTimeGrouping(DateTimeGrouping grouping) {
        if (grouping == DateTimeGrouping.DAY) {
            return "day";
        } else if (grouping == DateTimeGrouping.HOUR) {
            return "hour";
        } else if (grouping == DateTimeGrouping.MINUTE) {
            return "minute";
        } else if (grouping == DateTimeGrouping.MONTH) {
            return "month";
        } else if (grouping == DateTimeGrouping.SECOND) {
            return "second";
        } else if (grouping == DateTimeGrouping.YEAR) {
            return "year";
        } else {
            return "none";
        }
    }

    public static HorizontalAlignment parseHorizontalAlignment(String alignment) {
        if (alignment != null && alignment.equals("center")) {
            // "center" is a prefix of "centerContinuous". The exact match keeps the two apart
            // whatever the branch order.
            return HorizontalAlignment.CENTER;
        } else if (alignment != null && alignment.equals("centerContinuous")) {
            return HorizontalAlignment.CENTER_CONTINUOUS;
        } else if (alignment != null && alignment.equals("distributed")) {
            return HorizontalAlignment.DISTRIBUTED;
        } else if (alignment != null && alignment.equals("fill")) {
            return HorizontalAlignment.FILL;
        } else if (alignment != null && alignment.equals("general")) {
            return HorizontalAlignment.GENERAL;
        } else if (alignment != null && alignment.equals("justify")) {
            return HorizontalAlignment.JUSTIFY;
        } else if (alignment != null && alignment.equals("left")) {
            return HorizontalAlignment.LEFT;
        } else if (alignment != null && alignment.equals("right")) {
            return HorizontalAlignment.RIGHT;
        } else {
            return HorizontalAlignment.NONE;
        }
    }

    /**
     * Reverse of parseHorizontalAlignment(String). NONE, null and any constant not listed write
     * "none".
     */
    public static String parseHorizontalAlignment(HorizontalAlignment alignment) {
        if (alignment == HorizontalAlignment.CENTER) {
            return "center";
        } else if (alignment == HorizontalAlignment.CENTER_CONTINUOUS) {
            return "centerContinuous";
        } else if (alignment == HorizontalAlignment.DISTRIBUTED) {
            return "distributed";
        } else if (alignment == HorizontalAlignment.FILL) {
            return "fill";
        } else if (alignment == HorizontalAlignment.GENERAL) {
            return "general";
        } else if (alignment == HorizontalAlignment.JUSTIFY) {
            return "justify";
        } else if (alignment == HorizontalAlignment.LEFT) {
            return "left";
        } else if (alignment == HorizontalAlignment.RIGHT) {
            return "right";
        } else {
            return "none";
        }
    }

    /**
     * Reads a border style. Several names are prefixes of others, for example "dashDot" of
     * "dashDotDot" and "medium" of "mediumDashed". Because equals compares whole strings, each
     * name matches only its own branch and branch order does not matter. Null, "none" and unknown
     * names give NONE.
     */
    public static BorderStyle parseBorderStyle(String style) {
        if (style != null && style.equals("dashDot")) {
            return BorderStyle.DASH_DOT;
        } else if (style != null && style.equals("dashDotDot")) {
            return BorderStyle.DASH_DOT_DOT;
        } else if (style != null && style.equals("dashed")) {
            return BorderStyle.DASHED;
        } else if (style != null && style.equals("dotted")) {
            return BorderStyle.DOTTED;
        } else if (style != null && style.equals("double")) {
            return BorderStyle.DOUBLE;
        } else if (style != null && style.equals("hair")) {
            return BorderStyle.HAIR;
        } else if (style != null && style.equals("medium")) {
            return BorderStyle.MEDIUM;
        } else if (style != null && style.equals("mediumDashDot")) {
            return BorderStyle.MEDIUM_DASH_DOT;
        } else if (style != null && style.equals("mediumDashDotDot")) {
            return BorderStyle.MEDIUM_DASH_DOT_DOT;
        } else if (style != null && style.equals("mediumDashed")) {
            return BorderStyle.MEDIUM_DASHED;
        } else if (style != null && style.equals("slantDashDot")) {
            return BorderStyle.SLANT_DASH_DOT;
        } else if (style != null && style.equals("thick")) {
            return BorderStyle.THICK;
        } else if (style != null && style.equals("thin")) {
            return BorderStyle.THIN;
        } else {
            return BorderStyle.NONE;
        }
    }

}
