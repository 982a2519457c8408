package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.CommentDisplayType;
import com.syterel.office.spreadsheet.pivotTables.PivotAreaType;
import com.syterel.office.spreadsheet.tables.TableType;

// Static helpers that convert between spreadsheet enum constants and their string forms in both directions.
public class SpreadsheetEnumUtil {

	/**
	 * Only the exact lowercase "x" form such as "1024x768" matches; "1024X768", padded text or
	 * null give NONE.
	 */
	public static ScreenSize parseScreenSize(String size) {
		if (size != null && size.equals("1024x768")) {
			return ScreenSize.SIZE_1024X768;
		} else if (size != null && size.equals("1152x882")) {
			return ScreenSize.SIZE_1152X882;
		} else if (size != null && size.equals("1152x900")) {
			return ScreenSize.SIZE_1152X900;
		} else if (size != null && size.equals("1280x1024")) {
			return ScreenSize.SIZE_1280X1024;
		} else if (size != null && size.equals("1600x1200")) {
			return ScreenSize.SIZE_1600X1200;
		} else if (size != null && size.equals("1800x1440")) {
			return ScreenSize.SIZE_1800X1440;
		} else if (size != null && size.equals("1920x1200")) {
			return ScreenSize.SIZE_1920X1200;
		} else if (size != null && size.equals("544x376")) {
			return ScreenSize.SIZE_544X376;
		} else if (size != null && size.equals("640x480")) {
			return ScreenSize.SIZE_640X480;
		} else if (size != null && size.equals("720x512")) {
			return ScreenSize.SIZE_720X512;
		} else if (size != null && size.equals("800x600")) {
			return ScreenSize.SIZE_800X600;
		}

		return ScreenSize.NONE;
	}

	/**
	 * Despite the parse prefix this goes from constant to string. WHOLE_NUMBER is written as
	 * "whole" and TEXT_LENGTH as "textLength", not as the constant names; NONE and null both give
	 * "none".
	 */
	public static String parseDataValidationType(DataValidationType type) {

		if (type == DataValidationType.CUSTOM) {
			return "custom";
		} else if (type == DataValidationType.DATE) {
			return "date";
		} else if (type == DataValidationType.DECIMAL) {
			return "decimal";
		} else if (type == DataValidationType.LIST) {
			return "list";
		} else if (type == DataValidationType.TEXT_LENGTH) {
			return "textLength";
		} else if (type == DataValidationType.TIME) {
			return "time";
		} else if (type == DataValidationType.WHOLE_NUMBER) {
			return "whole";
		}

		return "none";
	}

	/**
	 * Matching is exact and case-sensitive, so "GreaterThan" or "greaterthan" returns NONE. Each
	 * string must stay identical to the one the reverse overload writes, or values will not
	 * survive a write and read-back.
	 */
	public static DataValidationOperator parseDataValidationOperator(String op) {
		if (op != null && op.equals("between")) {
			return DataValidationOperator.BETWEEN;
		} else if (op != null && op.equals("equal")) {
			return DataValidationOperator.EQUAL;
		} else if (op != null && op.equals("greaterThan")) {
			return DataValidationOperator.GREATER_THAN;
		} else if (op != null && op.equals("greaterThanOrEqual")) {
			return DataValidationOperator.GREATER_THAN_OR_EQUAL;
		} else if (op != null && op.equals("lessThan")) {
			return DataValidationOperator.LESS_THAN;
		} else if (op != null && op.equals("lessThanOrEqual")) {
			return DataValidationOperator.LESS_THAN_OR_EQUAL;
		} else if (op != null && op.equals("notBetween")) {
			return DataValidationOperator.NOT_BETWEEN;
		} else if (op != null && op.equals("notEqual")) {
			return DataValidationOperator.NOT_EQUAL;
		}

		return DataValidationOperator.NONE;
	}

	/**
	 * Inverse of the string overload above; NONE or null writes "none", which that overload turns
	 * back into NONE.
	 */
	public static String parseDataValidationOperator(DataValidationOperator op) {
		if (op == DataValidationOperator.BETWEEN) {
			return "between";
		} else if (op == DataValidationOperator.EQUAL) {
			return "equal";
		} else if (op == DataValidationOperator.GREATER_THAN) {
			return "greaterThan";
		} else if (op == DataValidationOperator.GREATER_THAN_OR_EQUAL) {
			return "greaterThanOrEqual";
		} else if (op == DataValidationOperator.LESS_THAN) {
			return "lessThan";
		} else if (op == DataValidationOperator.LESS_THAN_OR_EQUAL) {
			return "lessThanOrEqual";
		} else if (op == DataValidationOperator.NOT_BETWEEN) {
			return "notBetween";
		} else if (op == DataValidationOperator.NOT_EQUAL) {
			return "notEqual";
		}

		return "none";
	}

	/**
	 * Any style other than these three, including null, returns NONE rather than one of the listed
	 * styles.
	 */
	public static DataValidationErrorStyle parseDataValidationErrorStyle(String style) {
		if (style != null && style.equals("information")) {
			return DataValidationErrorStyle.INFORMATION;
		} else if (style != null && style.equals("stop")) {
			return DataValidationErrorStyle.STOP;
		} else if (style != null && style.equals("warning")) {
			return DataValidationErrorStyle.WARNING;
		}

		return DataValidationErrorStyle.NONE;
	}

	/**
	 * NONE or null writes "none", which the string overload reads back as NONE.
	 */
	public static String parseDataValidationErrorStyle(DataValidationErrorStyle style) {
		if (style == DataValidationErrorStyle.INFORMATION) {
			return "information";
		} else if (style == DataValidationErrorStyle.STOP) {
			return "stop";
		} else if (style == DataValidationErrorStyle.WARNING) {
			return "warning";
		}

		return "none";
	}

	/**
	 * Spellings are exact and mixed case, for example "countNums" and "stdDevp" with a lowercase
	 * p; "stdDevP" returns NONE.
	 */
	public static DataConsolidateFunction parseDataConsolidateFunction(String function) {
		if (function != null && function.equals("average")) {
			return DataConsolidateFunction.AVERAGE;
		} else if (function != null && function.equals("count")) {
			return DataConsolidateFunction.COUNT;
		} else if (function != null && function.equals("countNums")) {
			return DataConsolidateFunction.COUNT_NUMBERS;
		} else if (function != null && function.equals("max")) {
			return DataConsolidateFunction.MAXIMUM;
		} else if (function != null && function.equals("min")) {
			return DataConsolidateFunction.MINIMUM;
		} else if (function != null && function.equals("product")) {
			return DataConsolidateFunction.PRODUCT;
		} else if (function != null && function.equals("stdDev")) {
			return DataConsolidateFunction.STANDARD_DEVIATION;
		} else if (function != null && function.equals("stdDevp")) {
			return DataConsolidateFunction.STANDARD_DEVIATION_POPULATION;
		} else if (function != null && function.equals("sum")) {
			return DataConsolidateFunction.SUM;
		} else if (function != null && function.equals("var")) {
			return DataConsolidateFunction.VARIANCE;
		} else if (function != null && function.equals("varp")) {
			return DataConsolidateFunction.VARIANCE_POPULATION;
		}

		return DataConsolidateFunction.NONE;
	}

	/**
	 * Each constant writes the short form its string overload accepts, e.g. MAXIMUM writes "max";
	 * NONE or null writes "none".
	 */
	public static String parseDataConsolidateFunction(DataConsolidateFunction function) {
		if (function == DataConsolidateFunction.AVERAGE) {
			return "average";
		} else if (function == DataConsolidateFunction.COUNT) {
			return "count";
		} else if (function == DataConsolidateFunction.COUNT_NUMBERS) {
			return "countNums";
		} else if (function == DataConsolidateFunction.MAXIMUM) {
			return "max";
		} else if (function == DataConsolidateFunction.MINIMUM) {
			return "min";
		} else if (function == DataConsolidateFunction.PRODUCT) {
			return "product";
		} else if (function == DataConsolidateFunction.STANDARD_DEVIATION) {
			return "stdDev";
		} else if (function == DataConsolidateFunction.STANDARD_DEVIATION_POPULATION) {
			return "stdDevp";
		} else if (function == DataConsolidateFunction.SUM) {
			return "sum";
		} else if (function == DataConsolidateFunction.VARIANCE) {
			return "var";
		} else if (function == DataConsolidateFunction.VARIANCE_POPULATION) {
			return "varp";
		}

		return "none";
	}

	/**
	 * "max" and "min" are the same strings DataConsolidateFunction uses; which constant they
	 * become depends only on which parser is called.
	 */
	public static ConditionalFormatValueObjectType parseConditionalFormatValueObjectType(String type) {
		if (type != null && type.equals("formula")) {
			return ConditionalFormatValueObjectType.FORMULA;
		} else if (type != null && type.equals("max")) {
			return ConditionalFormatValueObjectType.MAXIMUM;
		} else if (type != null && type.equals("min")) {
			return ConditionalFormatValueObjectType.MINIMUM;
		} else if (type != null && type.equals("num")) {
			return ConditionalFormatValueObjectType.NUMBER;
		} else if (type != null && type.equals("percent")) {
			return ConditionalFormatValueObjectType.PERCENT;
		} else if (type != null && type.equals("percentile")) {
			return ConditionalFormatValueObjectType.PERCENTILE;
		}

		return ConditionalFormatValueObjectType.NONE;
	}

	/**
	 * NONE or null writes "none", which the string overload reads back as NONE.
	 */
	public static String parseConditionalFormatValueObjectType(ConditionalFormatValueObjectType type) {
		if (type == ConditionalFormatValueObjectType.FORMULA) {
			return "formula";
		} else if (type == ConditionalFormatValueObjectType.MAXIMUM) {
			return "max";
		} else if (type == ConditionalFormatValueObjectType.MINIMUM) {
			return "min";
		} else if (type == ConditionalFormatValueObjectType.NUMBER) {
			return "num";
		} else if (type == ConditionalFormatValueObjectType.PERCENT) {
			return "percent";
		} else if (type == ConditionalFormatValueObjectType.PERCENTILE) {
			return "percentile";
		}

		return "none";
	}

	/**
	 * Short strings such as "gregorianMeFrench" and "japan" map to longer constant names; the
	 * string, not the constant name, is what has to match.
	 */
	public static CalendarType parseCalendarType(String type) {
		if (type != null && type.equals("gregorian")) {
			return CalendarType.GREGORIAN;
		} else if (type != null && type.equals("gregorianArabic")) {
			return CalendarType.GREGORIAN_ARABIC;
		} else if (type != null && type.equals("gregorianMeFrench")) {
			return CalendarType.GREGORIAN_MIDDLE_EAST_FRENCH;
		} else if (type != null && type.equals("gregorianUs")) {
			return CalendarType.GREGORIAN_US;
		} else if (type != null && type.equals("gregorianXlitEnglish")) {
			return CalendarType.GREGORIAN_TRANSLITERATED_ENGLISH;
		} else if (type != null && type.equals("gregorianXlitFrench")) {
			return CalendarType.GREGORIAN_TRANSLITERATED_FRENCH;
		} else if (type != null && type.equals("hebrew")) {
			return CalendarType.HEBREW;
		} else if (type != null && type.equals("hijri")) {
			return CalendarType.HIJRI;
		} else if (type != null && type.equals("japan")) {
			return CalendarType.JAPANESE_EMPEROR_ERA;
		} else if (type != null && type.equals("korea")) {
			return CalendarType.KOREAN_TUNGUN_ERA;
		} else if (type != null && type.equals("taiwan")) {
			return CalendarType.TAIWAN_ERA;
		} else if (type != null && type.equals("thai")) {
			return CalendarType.THAI;
		}

		return CalendarType.NONE;
	}

	/**
	 * Writes the same short strings the string overload accepts, so every listed calendar
	 * round-trips; NONE or null writes "none".
	 */
	public static String parseCalendarType(CalendarType type) {
		if (type == CalendarType.GREGORIAN) {
			return "gregorian";
		} else if (type == CalendarType.GREGORIAN_ARABIC) {
			return "gregorianArabic";
		} else if (type == CalendarType.GREGORIAN_MIDDLE_EAST_FRENCH) {
			return "gregorianMeFrench";
		} else if (type == CalendarType.GREGORIAN_US) {
			return "gregorianUs";
		} else if (type == CalendarType.GREGORIAN_TRANSLITERATED_ENGLISH) {
			return "gregorianXlitEnglish";
		} else if (type == CalendarType.GREGORIAN_TRANSLITERATED_FRENCH) {
			return "gregorianXlitFrench";
		} else if (type == CalendarType.HEBREW) {
			return "hebrew";
		} else if (type == CalendarType.HIJRI) {
			return "hijri";
		} else if (type == CalendarType.JAPANESE_EMPEROR_ERA) {
			return "japan";
		} else if (type == CalendarType.KOREAN_TUNGUN_ERA) {
			return "korea";
		} else if (type == CalendarType.TAIWAN_ERA) {
			return "taiwan";
		} else if (type == CalendarType.THAI) {
			return "thai";
		}

		return "none";
	}

	/**
	 * Case-sensitive; "CellColor" or null returns NONE.
	 */
	public static SortBy parseSortBy(String sort) {
		if (sort != null && sort.equals("cellColor")) {
			return SortBy.CELL_COLOR;
		} else if (sort != null && sort.equals("fontColor")) {
			return SortBy.FONT_COLOR;
		} else if (sort != null && sort.equals("icon")) {
			return SortBy.ICON;
		} else if (sort != null && sort.equals("value")) {
			return SortBy.VALUE;
		}

		return SortBy.NONE;
	}

	/**
	 * Writes the same strings the string overload accepts; NONE or null writes "none".
	 */
	public static String parseSortBy(SortBy sort) {
		if (sort == SortBy.CELL_COLOR) {
			return "cellColor";
		} else if (sort == SortBy.FONT_COLOR) {
			return "fontColor";
		} else if (sort == SortBy.ICON) {
			return "icon";
		} else if (sort == SortBy.VALUE) {
			return "value";
		}

		return "none";
	}

	/**
	 * "all" is also accepted by parsePivotAreaType; the strings are only unique within one enum,
	 * so the caller's choice of parser decides the result.
	 */
	public static ObjectDisplayType parseObjectDisplayType(String type) {
		if (type != null && type.equals("all")) {
			return ObjectDisplayType.ALL;
		} else if (type != null && type.equals("placeholders")) {
			return ObjectDisplayType.PLACEHOLDERS;
		}

		return ObjectDisplayType.NONE;
	}

	/**
	 * NONE or null writes "none", which reads back as NONE.
	 */
	public static String parseObjectDisplayType(ObjectDisplayType type) {
		if (type == ObjectDisplayType.ALL) {
			return "all";
		} else if (type == ObjectDisplayType.PLACEHOLDERS) {
			return "placeholders";
		}

		return "none";
	}

	/**
	 * "commNone" is a real setting and maps to NO_COMMENTS, while NONE only means the value was
	 * null or unrecognized; keep the two apart when writing back.
	 */
	public static CommentDisplayType parseCommentDisplayType(String type) {
		if (type != null && type.equals("commIndAndComment")) {
			return CommentDisplayType.INDICATOR_AND_COMMENT;
		} else if (type != null && type.equals("commIndicator")) {
			return CommentDisplayType.INDICATOR;
		} else if (type != null && type.equals("commNone")) {
			return CommentDisplayType.NO_COMMENTS;
		}

		return CommentDisplayType.NONE;
	}

	/**
	 * NO_COMMENTS writes "commNone" and never "none", so a chosen setting of showing no comments
	 * survives a write and read-back.
	 */
	public static String parseCommentDisplayType(CommentDisplayType type) {
		if (type == CommentDisplayType.INDICATOR_AND_COMMENT) {
			return "commIndAndComment";
		} else if (type == CommentDisplayType.INDICATOR) {
			return "commIndicator";
		} else if (type == CommentDisplayType.NO_COMMENTS) {
			return "commNone";
		}

		// Reached for NONE and for null; "none" matches no branch of the string overload, so it
		// reads back as NONE.
		return "none";
	}

	/**
	 * "topRight" is the only mixed-case string here; "topright" returns NONE.
	 */
	public static PivotAreaType parsePivotAreaType(String type) {
		if (type != null && type.equals("all")) {
			return PivotAreaType.ALL;
		} else if (type != null && type.equals("button")) {
			return PivotAreaType.BUTTON;
		} else if (type != null && type.equals("data")) {
			return PivotAreaType.DATA;
		} else if (type != null && type.equals("normal")) {
			return PivotAreaType.NORMAL;
		} else if (type != null && type.equals("origin")) {
			return PivotAreaType.ORIGIN;
		} else if (type != null && type.equals("topRight")) {
			return PivotAreaType.TOP_RIGHT;
		}

		return PivotAreaType.NONE;
	}

	/**
	 * Writes the same strings the string overload accepts; NONE or null writes "none".
	 */
	public static String parsePivotAreaType(PivotAreaType type) {
		if (type == PivotAreaType.ALL) {
			return "all";
		} else if (type == PivotAreaType.BUTTON) {
			return "button";
		} else if (type == PivotAreaType.DATA) {
			return "data";
		} else if (type == PivotAreaType.NORMAL) {
			return "normal";
		} else if (type == PivotAreaType.ORIGIN) {
			return "origin";
		} else if (type == PivotAreaType.TOP_RIGHT) {
			return "topRight";
		}

		return "none";
	}

	/**
	 * "queryTable" must keep its capital T; null or any other spelling gives NONE.
	 */
	public static TableType parseTableType(String type) {
		if (type != null && type.equals("queryTable")) {
			return TableType.QUERY_TABLE;
		} else if (type != null && type.equals("worksheet")) {
			return TableType.WORKSHEET;
		} else if (type != null && type.equals("xml")) {
			return TableType.XML;
		}

		return TableType.NONE;
	}

	/**
	 * NONE or null writes "none", which the string overload reads back as NONE.
	 */
	public static String parseTableType(TableType type) {
		if (type == TableType.QUERY_TABLE) {
			return "queryTable";
		} else if (type == TableType.WORKSHEET) {
			return "worksheet";
		} else if (type == TableType.XML) {
			return "xml";
		}

		return "none";
	}

	/**
	 * Maps a numeric type code held as text to its SqlDataType constant. The match is on the
	 * string, not the number, so "04", "+4" or " 4" fall through to NONE just as null or an
	 * unknown code does.
	 */
	public static SqlDataType parseSqlDataType(String type) {
		// "0" yields UNKNOWN, which is a parsed value in its own right; only null or an unmatched
		// code yields NONE, so callers can tell the two apart.
		if (type != null && type.equals("0")) {
			return SqlDataType.UNKNOWN;
		} else if (type != null && type.equals("1")) {
			return SqlDataType.CHAR;
		} else if (type != null && type.equals("12")) {
			return SqlDataType.VARCHAR;
		} else if (type != null && type.equals("-1")) {
			return SqlDataType.VAR_BINARY;
		} else if (type != null && type.equals("-8")) {
			return SqlDataType.UNICODE_CHAR;
		} else if (type != null && type.equals("-9")) {
			return SqlDataType.UNICODE_VARCHAR;
		} else if (type != null && type.equals("-10")) {
			return SqlDataType.UNICODE_LONG_VARCHAR;
		} else if (type != null && type.equals("3")) {
			return SqlDataType.DECIMAL;
		} else if (type != null && type.equals("2")) {
			return SqlDataType.NUMERIC;
		} else if (type != null && type.equals("5")) {
			return SqlDataType.SMALL_INT;
		} else if (type != null && type.equals("4")) {
			return SqlDataType.INTEGER;
		} else if (type != null && type.equals("7")) {
			return SqlDataType.REAL;
		} else if (type != null && type.equals("6")) {
			return SqlDataType.FLOAT;
		} else if (type != null && type.equals("8")) {
			return SqlDataType.DOUBLE;
		} else if (type != null && type.equals("-7")) {
			return SqlDataType.BIT;
		} else if (type != null && type.equals("-6")) {
			return SqlDataType.TINY_INT;
		} else if (type != null && type.equals("-5")) {
			return SqlDataType.BIG_INT;
		} else if (type != null && type.equals("-2")) {
			return SqlDataType.BINARY;
		} else if (type != null && type.equals("-3")) {
			return SqlDataType.VAR_BINARY;
		} else if (type != null && type.equals("-4")) {
			return SqlDataType.LONG_VAR_BINARY;
		} else if (type != null && type.equals("9")) {
			return SqlDataType.DATE;
		} else if (type != null && type.equals("10")) {
			return SqlDataType.TIME;
		} else if (type != null && type.equals("11")) {
			return SqlDataType.TIMESTAMP;
		} else if (type != null && type.equals("102")) {
			return SqlDataType.INTERVAL_MONTH;
		} else if (type != null && type.equals("101")) {
			return SqlDataType.INTERVAL_YEAR;
		} else if (type != null && type.equals("107")) {
			return SqlDataType.INTERVAL_YEAR_TO_MONTH;
		} else if (type != null && type.equals("103")) {
			return SqlDataType.INTERVAL_DAY;
		} else if (type != null && type.equals("104")) {
			return SqlDataType.INTERVAL_HOUR;
		} else if (type != null && type.equals("105")) {
			return SqlDataType.INTERVAL_MINUTE;
		} else if (type != null && type.equals("106")) {
			return SqlDataType.INTERVAL_SECOND;
		} else if (type != null && type.equals("108")) {
			return SqlDataType.INTERVAL_DAY_TO_HOUR;
		} else if (type != null && type.equals("109")) {
			return SqlDataType.INTERVAL_DAY_TO_MINUTE;
		} else if (type != null && type.equals("110")) {
			return SqlDataType.INTERVAL_DAY_TO_SECOND;
		} else if (type != null && type.equals("111")) {
			return SqlDataType.INTERVAL_HOUR_TO_MINUTE;
		} else if (type != null && type.equals("112")) {
			return SqlDataType.INTERVAL_HOUR_TO_SECOND;
		} else if (type != null && type.equals("113")) {
			return SqlDataType.INTERVAL_MINUTE_TO_SECOND;
		} else if (type != null && type.equals("-11")) {
			return SqlDataType.GUID;
		} else if (type != null && type.equals("-20")) {
			return SqlDataType.SIGNED_OFFSET;
		} else if (type != null && type.equals("-22")) {
			return SqlDataType.UNSIGNED_OFFSET;
		}

		// Unrecognized input never throws; the caller gets NONE and has to check for it.
		return SqlDataType.NONE;
	}
}
