package com.syterel.office.spreadsheet;
import com.syterel.office.spreadsheet.externalLinks.DdeValueType;
import com.syterel.office.spreadsheet.pivotTables.DisplayFormat;
import com.syterel.office.spreadsheet.pivotTables.SourceType;
import com.syterel.office.spreadsheet.queryTables.GrowShrinkType;
import com.syterel.office.spreadsheet.revisions.RowColumnActionType;
import com.syterel.office.spreadsheet.styles.GradientType;
import com.syterel.office.spreadsheet.tables.XmlDataType;

/**
 * Stateless two-way mappings between spreadsheet enum constants and their attribute text. Each
 * reader returns a fallback constant for null or unrecognised text rather than throwing. Each
 * writer returns a fallback string for null or unlisted constants. Where both directions exist
 * they share a name and differ only by parameter type, so a bare null literal argument is
 * ambiguous and will not compile. A typed null variable compiles and hits the fallback. A new
 * constant needs a branch in both directions, or it is written as the fallback and read back as
 * NONE.
 */
public class SpreadsheetEnumUtil {

    /**
     * Writes each SQL type as its numeric code in text form. Several codes are negative, so
     * callers should not treat the result as an unsigned index. A null type, or any constant
     * without a branch here, falls through to "0". That is the same text as UNKNOWN, so the
     * written value cannot tell those cases apart.
     */
    public static String parseSqlDataType(SqlDataType type) {
        if (type == SqlDataType.UNKNOWN) {
            return "0";
        }
        else if (type == SqlDataType.CHAR) {
            return "1";
        }
        else if (type == SqlDataType.VARCHAR) {
            return "12";
        }
        else if (type == SqlDataType.LONG_VARCHAR) {
            return "-1";
        }
        else if (type == SqlDataType.UNICODE_CHAR) {
            return "-8";
        }
        else if (type == SqlDataType.UNICODE_VARCHAR) {
            return "-9";
        }
        else if (type == SqlDataType.UNICODE_LONG_VARCHAR) {
            return "-10";
        }
        else if (type == SqlDataType.DECIMAL) {
            return "3";
        }
        else if (type == SqlDataType.NUMERIC) {
            return "2";
        }
        else if (type == SqlDataType.SMALL_INT) {
            return "5";
        }
        else if (type == SqlDataType.INTEGER) {
            return "4";
        }
        else if (type == SqlDataType.REAL) {
            return "7";
        }
        else if (type == SqlDataType.FLOAT) {
            return "6";
        }
        else if (type == SqlDataType.DOUBLE) {
            return "8";
        }
        else if (type == SqlDataType.BIT) {
            return "-7";
        }
        else if (type == SqlDataType.TINY_INT) {
            return "-6";
        }
        else if (type == SqlDataType.BIG_INT) {
            return "-5";
        }
        else if (type == SqlDataType.BINARY) {
            return "-2";
        }
        else if (type == SqlDataType.VAR_BINARY) {
            return "-3";
        }
        else if (type == SqlDataType.LONG_VAR_BINARY) {
            return "-4";
        }
        else if (type == SqlDataType.DATE) {
            return "9";
        }
        else if (type == SqlDataType.TIME) {
            return "10";
        }
        else if (type == SqlDataType.TIMESTAMP) {
            return "11";
        }
        else if (type == SqlDataType.INTERVAL_MONTH) {
            return "102";
        }
        else if (type == SqlDataType.INTERVAL_YEAR) {
            return "101";
        }
        else if (type == SqlDataType.INTERVAL_YEAR_TO_MONTH) {
            return "107";
        }
        else if (type == SqlDataType.INTERVAL_DAY) {
            return "103";
        }
        else if (type == SqlDataType.INTERVAL_HOUR) {
            return "104";
        }
        else if (type == SqlDataType.INTERVAL_MINUTE) {
            return "105";
        }
        else if (type == SqlDataType.INTERVAL_SECOND) {
            return "106";
        }
        else if (type == SqlDataType.INTERVAL_DAY_TO_HOUR) {
            return "108";
        }
        else if (type == SqlDataType.INTERVAL_DAY_TO_MINUTE) {
            return "109";
        }
        else if (type == SqlDataType.INTERVAL_DAY_TO_SECOND) {
            return "110";
        }
        else if (type == SqlDataType.INTERVAL_HOUR_TO_MINUTE) {
            return "111";
        }
        else if (type == SqlDataType.INTERVAL_HOUR_TO_SECOND) {
            return "112";
        }
        else if (type == SqlDataType.INTERVAL_MINUTE_TO_SECOND) {
            return "113";
        }
        else if (type == SqlDataType.GUID) {
            return "-11";
        }
        else if (type == SqlDataType.SIGNED_OFFSET) {
            return "-20";
        }
        else if (type == SqlDataType.UNSIGNED_OFFSET) {
            return "-22";
        }

        // Reached for null and for any SqlDataType constant later added without a branch above;
        // such values are written as if they were UNKNOWN.
        return "0";
    }

    /**
     * Comparison is exact and case-sensitive. Null, "none" and any other text all give NONE, which
     * the writer below turns into "none", so NONE survives a round trip.
     */
    public static GrowShrinkType parseGrowShrinkType(String type) {
        if (type != null && type.equals("insertClear")) {
            return GrowShrinkType.INSERT_CLEAR;
        }
        else if (type != null && type.equals("insertDelete")) {
            return GrowShrinkType.INSERT_DELETE;
        }
        else if (type != null && type.equals("overwriteClear")) {
            return GrowShrinkType.OVERWRITE_CLEAR;
        }

        return GrowShrinkType.NONE;
    }

    public static String parseGrowShrinkType(GrowShrinkType type) {
        if (type == GrowShrinkType.INSERT_CLEAR) {
            return "insertClear";
        }
        else if (type == GrowShrinkType.INSERT_DELETE) {
            return "insertDelete";
        }
        else if (type == GrowShrinkType.OVERWRITE_CLEAR) {
            return "overwriteClear";
        }

        return "none";
    }

    public static RowColumnActionType parseRowColumnActionType(String type) {
        if (type != null && type.equals("deleteCol")) {
            return RowColumnActionType.DELETE_COLUMN;
        }
        else if (type != null && type.equals("deleteRow")) {
            return RowColumnActionType.DELETE_ROW;
        }
        else if (type != null && type.equals("insertCol")) {
            return RowColumnActionType.INSERT_COLUMN;
        }
        else if (type != null && type.equals("insertRow")) {
            return RowColumnActionType.INSERT_ROW;
        }

        return RowColumnActionType.NONE;
    }

    /**
     * Column actions use the abbreviated "Col" while row actions spell out "Row". These strings
     * must match parseRowColumnActionType(String) exactly for a value to read back as written.
     */
    public static String parseRowColumnActionType(RowColumnActionType type) {
        if (type == RowColumnActionType.DELETE_COLUMN) {
            return "deleteCol";
        }
        else if (type == RowColumnActionType.DELETE_ROW) {
            return "deleteRow";
        }
        else if (type == RowColumnActionType.INSERT_COLUMN) {
            return "insertCol";
        }
        else if (type == RowColumnActionType.INSERT_ROW) {
            return "insertRow";
        }

        return "none";
    }

    /**
     * The text "query" maps to QUERY_TABLE rather than a longer name. The writer uses the same
     * short form, so the two must change together.
     */
    public static WebSourceType parseWebSourceType(String type) {
        if (type != null && type.equals("autoFilter")) {
            return WebSourceType.AUTO_FILTER;
        }
        else if (type != null && type.equals("chart")) {
            return WebSourceType.CHART;
        }
        else if (type != null && type.equals("label")) {
            return WebSourceType.LABEL;
        }
        else if (type != null && type.equals("pivotTable")) {
            return WebSourceType.PIVOT_TABLE;
        }
        else if (type != null && type.equals("printArea")) {
            return WebSourceType.PRINT_AREA;
        }
        else if (type != null && type.equals("query")) {
            return WebSourceType.QUERY_TABLE;
        }
        else if (type != null && type.equals("range")) {
            return WebSourceType.RANGE;
        }
        else if (type != null && type.equals("sheet")) {
            return WebSourceType.SHEET;
        }

        return WebSourceType.NONE;
    }

    public static String parseWebSourceType(WebSourceType type) {
        if (type == WebSourceType.AUTO_FILTER) {
            return "autoFilter";
        }
        else if (type == WebSourceType.CHART) {
            return "chart";
        }
        else if (type == WebSourceType.LABEL) {
            return "label";
        }
        else if (type == WebSourceType.PIVOT_TABLE) {
            return "pivotTable";
        }
        else if (type == WebSourceType.PRINT_AREA) {
            return "printArea";
        }
        else if (type == WebSourceType.QUERY_TABLE) {
            return "query";
        }
        else if (type == WebSourceType.RANGE) {
            return "range";
        }
        else if (type == WebSourceType.SHEET) {
            return "sheet";
        }

        return "none";
    }

    /**
     * Attribute words are shorter than the constant names, for example "scenario" for
     * SCENARIO_SUMMARY_REPORT and "consolidation" for CONSOLIDATION_RANGES. Keep this table and
     * the writer below in step.
     */
    public static SourceType parseSourceType(String type) {
        if (type != null && type.equals("consolidation")) {
            return SourceType.CONSOLIDATION_RANGES;
        }
        else if (type != null && type.equals("external")) {
            return SourceType.EXTERNAL;
        }
        else if (type != null && type.equals("scenario")) {
            return SourceType.SCENARIO_SUMMARY_REPORT;
        }
        else if (type != null && type.equals("worksheet")) {
            return SourceType.WORKSHEET;
        }

        return SourceType.NONE;
    }

    public static String parseSourceType(SourceType type) {
        if (type == SourceType.CONSOLIDATION_RANGES) {
            return "consolidation";
        }
        else if (type == SourceType.EXTERNAL) {
            return "external";
        }
        else if (type == SourceType.SCENARIO_SUMMARY_REPORT) {
            return "scenario";
        }
        else if (type == SourceType.WORKSHEET) {
            return "worksheet";
        }

        return "none";
    }

    /**
     * Value types are one- to three-letter codes. Since equals compares whole strings, "nil" never
     * matches the "n" branch, and the order of the tests does not matter.
     */
    public static DdeValueType parseDdeValueType(String type) {
        if (type != null && type.equals("b")) {
            return DdeValueType.BOOLEAN;
        }
        else if (type != null && type.equals("e")) {
            return DdeValueType.ERROR;
        }
        else if (type != null && type.equals("n")) {
            return DdeValueType.REAL_NUMBER;
        }
        else if (type != null && type.equals("nil")) {
            return DdeValueType.NIL;
        }
        else if (type != null && type.equals("str")) {
            return DdeValueType.STRING;
        }

        return DdeValueType.NONE;
    }

    public static String parseDdeValueType(DdeValueType type) {
        if (type == DdeValueType.BOOLEAN) {
            return "b";
        }
        else if (type == DdeValueType.ERROR) {
            return "e";
        }
        else if (type == DdeValueType.REAL_NUMBER) {
            return "n";
        }
        else if (type == DdeValueType.NIL) {
            return "nil";
        }
        else if (type == DdeValueType.STRING) {
            return "str";
        }

        return "none";
    }

    /**
     * The load mode is stored as a digit string. Matching is whole-text and exact, so "01" or " 1"
     * give NONE rather than NORMAL.
     */
    public static DataBindingLoadMode parseDataBindingLoadMode(String mode) {
        if (mode != null && mode.equals("1")) {
            return DataBindingLoadMode.NORMAL;
        }
        else if (mode != null && mode.equals("2")) {
            return DataBindingLoadMode.DELAY_LOAD;
        }
        else if (mode != null && mode.equals("3")) {
            return DataBindingLoadMode.ASYNCHRONOUS;
        }
        else if (mode != null && mode.equals("4")) {
            return DataBindingLoadMode.OBJECT_MODEL;
        }

        return DataBindingLoadMode.NONE;
    }

    /**
     * NONE and null are written as "0", which the reader above maps back to NONE only through its
     * fallback.
     */
    public static String parseDataBindingLoadMode(DataBindingLoadMode mode) {
        if (mode == DataBindingLoadMode.NORMAL) {
            return "1";
        }
        else if (mode == DataBindingLoadMode.DELAY_LOAD) {
            return "2";
        }
        else if (mode == DataBindingLoadMode.ASYNCHRONOUS) {
            return "3";
        }
        else if (mode == DataBindingLoadMode.OBJECT_MODEL) {
            return "4";
        }

        return "0";
    }

    /**
     * Null, "none" and any unlisted text give NONE, so NONE written as "none" by the method below
     * reads back unchanged.
     */
    public static SheetVisibilityType parseSheetVisibilityType(String type) {
        if (type != null && type.equals("hidden")) {
            return SheetVisibilityType.HIDDEN;
        }
        else if (type != null && type.equals("veryHidden")) {
            return SheetVisibilityType.VERY_HIDDEN;
        }
        else if (type != null && type.equals("visible")) {
            return SheetVisibilityType.VISIBLE;
        }

        return SheetVisibilityType.NONE;
    }

    public static String parseSheetVisibilityType(SheetVisibilityType type) {
        if (type == SheetVisibilityType.HIDDEN) {
            return "hidden";
        }
        else if (type == SheetVisibilityType.VERY_HIDDEN) {
            return "veryHidden";
        }
        else if (type == SheetVisibilityType.VISIBLE) {
            return "visible";
        }

        return "none";
    }

    /**
     * Every test is an exact whole-string match, so "percent" does not catch "percentDiff" or
     * "percentOfTotal" and the branches may be reordered freely.
     */
    public static DisplayFormat parseDisplayFormat(String format) {
        if (format != null && format.equals("difference")) {
            return DisplayFormat.DIFFERENCE;
        }
        else if (format != null && format.equals("index")) {
            return DisplayFormat.INDEX;
        }
        else if (format != null && format.equals("normal")) {
            return DisplayFormat.NORMAL;
        }
        else if (format != null && format.equals("percent")) {
            return DisplayFormat.PERCENTAGE;
        }
        else if (format != null && format.equals("percentDiff")) {
            return DisplayFormat.PERCENTAGE_DIFFERENCE;
        }
        else if (format != null && format.equals("percentOfCol")) {
            return DisplayFormat.PERCENTAGE_OF_COLUMN;
        }
        else if (format != null && format.equals("percentOfRow")) {
            return DisplayFormat.PERCENTAGE_OF_ROW;
        }
        else if (format != null && format.equals("percentOfTotal")) {
            return DisplayFormat.PERCENTAGE_OF_TOTAL;
        }
        else if (format != null && format.equals("runTotal")) {
            return DisplayFormat.RUNNING_TOTAL;
        }

        return DisplayFormat.NONE;
    }

    public static String parseDisplayFormat(DisplayFormat format) {
        if (format == DisplayFormat.DIFFERENCE) {
            return "difference";
        }
        else if (format == DisplayFormat.INDEX) {
            return "index";
        }
        else if (format == DisplayFormat.NORMAL) {
            return "normal";
        }
        else if (format == DisplayFormat.PERCENTAGE) {
            return "percent";
        }
        else if (format == DisplayFormat.PERCENTAGE_DIFFERENCE) {
            return "percentDiff";
        }
        else if (format == DisplayFormat.PERCENTAGE_OF_COLUMN) {
            return "percentOfCol";
        }
        else if (format == DisplayFormat.PERCENTAGE_OF_ROW) {
            return "percentOfRow";
        }
        else if (format == DisplayFormat.PERCENTAGE_OF_TOTAL) {
            return "percentOfTotal";
        }
        else if (format == DisplayFormat.RUNNING_TOTAL) {
            return "runTotal";
        }

        return "none";
    }

    /**
     * Unlike the other readers, "none" is a real value here and maps to NONE. Null and
     * unrecognised text give NOT_DEFINED instead, so an absent attribute and an explicit "none"
     * stay distinct.
     */
    public static UnderlineType parseUnderlineType(String type) {
        if (type != null && type.equals("single")) {
            return UnderlineType.SINGLE;
        }
        else if (type != null && type.equals("singleAccounting")) {
            return UnderlineType.SINGLE_ACCOUNTING;
        }
        else if (type != null && type.equals("double")) {
            return UnderlineType.DOUBLE;
        }
        else if (type != null && type.equals("doubleAccounting")) {
            return UnderlineType.DOUBLE_ACCOUNTING;
        }
        else if (type != null && type.equals("none")) {
            return UnderlineType.NONE;
        }

        return UnderlineType.NOT_DEFINED;
    }

    /**
     * NOT_DEFINED and null are written as "notdefined". The reader above does not list that text,
     * so its fallback turns it back into NOT_DEFINED. NONE is written as "none" and reads back as
     * NONE.
     */
    public static String parseUnderlineType(UnderlineType type) {
        if (type == UnderlineType.SINGLE) {
            return "single";
        }
        else if (type == UnderlineType.SINGLE_ACCOUNTING) {
            return "singleAccounting";
        }
        else if (type == UnderlineType.DOUBLE) {
            return "double";
        }
        else if (type == UnderlineType.DOUBLE_ACCOUNTING) {
            return "doubleAccounting";
        }
        else if (type == UnderlineType.NONE) {
            return "none";
        }

        return "notdefined";
    }

    /**
     * Null and NONE are both written as "none", which parseGradientType(String) maps back to NONE
     * through its fallback.
     */
    public static String parseGradientType(GradientType type) {
        if (type == GradientType.LINEAR) {
            return "linear";
        }
        else if (type == GradientType.PATH) {
            return "path";
        }

        return "none";
    }

    public static GradientType parseGradientType(String type) {
        if (type != null && type.equals("linear")) {
            return GradientType.LINEAR;
        }
        else if (type != null && type.equals("path")) {
            return GradientType.PATH;
        }

        return GradientType.NONE;
    }

    /**
     * Names are matched exactly and case-sensitively. Mixed-case forms such as "NCName", "IDREFS"
     * and "QName" only match in exactly that spelling, and "int" and "integer" are separate types.
     * Null or any unlisted name gives NONE.
     */
    public static XmlDataType parseXmlDataType(String type) {
        if (type != null && type.equals("anyType")) {
            return XmlDataType.ANY_TYPE;
        }
        else if (type != null && type.equals("anyURI")) {
            return XmlDataType.ANY_URI;
        }
        else if (type != null && type.equals("base64Binary")) {
            return XmlDataType.BASE_64_ENCODED_BINARY;
        }
        else if (type != null && type.equals("boolean")) {
            return XmlDataType.BOOLEAN;
        }
        else if (type != null && type.equals("byte")) {
            return XmlDataType.BYTE;
        }
        else if (type != null && type.equals("date")) {
            return XmlDataType.DATE;
        }
        else if (type != null && type.equals("dateTime")) {
            return XmlDataType.DATE_TIME;
        }
        else if (type != null && type.equals("decimal")) {
            return XmlDataType.DECIMAL;
        }
        else if (type != null && type.equals("double")) {
            return XmlDataType.DOUBLE;
        }
        else if (type != null && type.equals("duration")) {
            return XmlDataType.DURATION;
        }
        else if (type != null && type.equals("ENTITIES")) {
            return XmlDataType.ENTITIES;
        }
        else if (type != null && type.equals("ENTITY")) {
            return XmlDataType.ENTITY;
        }
        else if (type != null && type.equals("float")) {
            return XmlDataType.FLOAT;
        }
        else if (type != null && type.equals("gDay")) {
            return XmlDataType.GREGORIAN_DAY;
        }
        else if (type != null && type.equals("gMonth")) {
            return XmlDataType.GREGORIAN_MONTH;
        }
        else if (type != null && type.equals("gMonthDay")) {
            return XmlDataType.GREGORIAN_MONTH_DAY;
        }
        else if (type != null && type.equals("gYear")) {
            return XmlDataType.GREGORIAN_YEAR;
        }
        else if (type != null && type.equals("gYearMonth")) {
            return XmlDataType.GREGORIAN_YEAR_MONTH;
        }
        else if (type != null && type.equals("hexBinary")) {
            return XmlDataType.HEX_BINARY;
        }
        else if (type != null && type.equals("ID")) {
            return XmlDataType.ID;
        }
        else if (type != null && type.equals("IDREF")) {
            return XmlDataType.ID_REF;
        }
        else if (type != null && type.equals("IDREFS")) {
            return XmlDataType.ID_REFS;
        }
        else if (type != null && type.equals("int")) {
            return XmlDataType.INT;
        }
        else if (type != null && type.equals("integer")) {
            return XmlDataType.INTEGER;
        }
        else if (type != null && type.equals("language")) {
            return XmlDataType.LANGUAGE;
        }
        else if (type != null && type.equals("long")) {
            return XmlDataType.LONG;
        }
        else if (type != null && type.equals("Name")) {
            return XmlDataType.NAME;
        }
        else if (type != null && type.equals("NCName")) {
            return XmlDataType.NON_COLONIZED_NAME;
        }
        else if (type != null && type.equals("negativeInteger")) {
            return XmlDataType.NEGATIVE_INTEGER;
        }
        else if (type != null && type.equals("NMTOKEN")) {
            return XmlDataType.NM_TOKEN;
        }
        else if (type != null && type.equals("NMTOKENS")) {
            return XmlDataType.NM_TOKENS;
        }
        else if (type != null && type.equals("nonNegativeInteger")) {
            return XmlDataType.NON_NEGATIVE_INTEGER;
        }
        else if (type != null && type.equals("nonPositiveInteger")) {
            return XmlDataType.NON_POSITIVE_INTEGER;
        }
        else if (type != null && type.equals("normalizedString")) {
            return XmlDataType.NORMALIZED_STRING;
        }
        else if (type != null && type.equals("NOTATION")) {
            return XmlDataType.NOTATION;
        }
        else if (type != null && type.equals("positiveInteger")) {
            return XmlDataType.POSITIVE_INTEGER;
        }
        else if (type != null && type.equals("QName")) {
            return XmlDataType.QUALIFIED_NAME;
        }
        else if (type != null && type.equals("short")) {
            return XmlDataType.SHORT;
        }
        else if (type != null && type.equals("String")) {
            return XmlDataType.STRING;
        }
        else if (type != null && type.equals("time")) {
            return XmlDataType.TIME;
        }
        else if (type != null && type.equals("token")) {
            return XmlDataType.TOKEN;
        }
        else if (type != null && type.equals("unsignedByte")) {
            return XmlDataType.UNSIGNED_BYTE;
        }
        else if (type != null && type.equals("unsignedInt")) {
            return XmlDataType.UNSIGNED_INTEGER;
        }
        else if (type != null && type.equals("unsignedLong")) {
            return XmlDataType.UNSIGNED_LONG;
        }
        else if (type != null && type.equals("unsignedShort")) {
            return XmlDataType.UNSIGNED_SHORT;
        }

        return XmlDataType.NONE;
    }
}
