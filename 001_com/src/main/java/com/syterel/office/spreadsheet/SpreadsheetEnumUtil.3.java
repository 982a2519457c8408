package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.pivotTables.PivotTableAxis;
import com.syterel.office.spreadsheet.styles.VerticalAlignment;

/**
 * Converts between the text tokens stored in spreadsheet markup and this library's enums. Each
 * String-to-enum method has an enum-to-String overload with the same name, so the two must change
 * together or a value will not survive a read-write round trip. Because the overloads share a
 * name, a bare null argument does not compile, so cast it to pick the direction.
 */
public class SpreadsheetEnumUtil {
	
	/**
	 * This mapping only reads: the class has no enum-to-String counterpart for it. Null or any
	 * unlisted token, including one in a different letter case, yields NONE rather than an
	 * exception.
	 */
	public static PivotTableAxis parsePivotTableAxis(String axis) {
		if (axis != null && axis.equals("axisCol")) {
			return PivotTableAxis.COLUMN;
		} else if (axis != null && axis.equals("axisPage")) {
			return PivotTableAxis.PAGE;
		} else if (axis != null && axis.equals("axisRow")) {
			return PivotTableAxis.ROW;
		} else if (axis != null && axis.equals("axisValues")) {
			return PivotTableAxis.VALUES;
		} else {
			return PivotTableAxis.NONE;
		}
	}
	
	/**
	 * Null and NONE both produce "none", since == comparisons against enum constants never
	 * dereference the argument. "none" in turn parses back to NONE.
	 */
	public static String parseVerticalAlignment(VerticalAlignment alignment) {
		if (alignment == VerticalAlignment.TOP) {
			return "top";
		} else if (alignment == VerticalAlignment.CENTER) {
			return "center";
		} else if (alignment == VerticalAlignment.BOTTOM) {
			return "bottom";
		} else if (alignment == VerticalAlignment.JUSTIFY) {
			return "justify";
		} else if (alignment == VerticalAlignment.DISTRIBUTED) {
			return "distributed";
		} else {
			return "none";
		}
	}
	
	/**
	 * "center" and "distributed" are also phonetic-alignment tokens. Which enum results depends
	 * only on which parser is called, not on the text.
	 */
	public static VerticalAlignment parseVerticalAlignment(String alignment) {
		if (alignment != null && alignment.equals("top")) {
			return VerticalAlignment.TOP;
		} else if (alignment != null && alignment.equals("center")) {
			return VerticalAlignment.CENTER;
		} else if (alignment != null && alignment.equals("bottom")) {
			return VerticalAlignment.BOTTOM;
		} else if (alignment != null && alignment.equals("justify")) {
			return VerticalAlignment.JUSTIFY;
		} else if (alignment != null && alignment.equals("distributed")) {
			return VerticalAlignment.DISTRIBUTED;
		} else {
			return VerticalAlignment.NONE;
		}
	}
	
	public static PhoneticType parsePhoneticType(String type) {
		if (type != null && type.equals("fullwidthKatakana")) {
			return PhoneticType.FULL_WIDTH_KATAKANA;
		} else if (type != null && type.equals("halfwidthKatakana")) {
			return PhoneticType.HALF_WIDTH_KATAKANA;
		} else if (type != null && type.equals("Hiragana")) {
			// Matching uses String.equals and is case-sensitive, so this token keeps its capital
			// H. "hiragana" falls through to NONE here, even though the IME-mode parser below
			// accepts exactly that spelling.
			return PhoneticType.HIRAGANA;
		} else if (type != null && type.equals("noConversion")) {
			return PhoneticType.NO_CONVERSION;
		} else {
			return PhoneticType.NONE;
		}
	}
	
	public static String parsePhoneticType(PhoneticType type) {
		if (type == PhoneticType.FULL_WIDTH_KATAKANA) {
			return "fullwidthKatakana";
		} else if (type == PhoneticType.HALF_WIDTH_KATAKANA) {
			return "halfwidthKatakana";
		} else if (type == PhoneticType.HIRAGANA) {
			return "Hiragana";
		} else if (type == PhoneticType.NO_CONVERSION) {
			return "noConversion";
		} else {
			return "none";
		}
	}
	
	public static PhoneticAlignment parsePhoneticAlignment(String alignment) {
		if (alignment != null && alignment.equals("center")) {
			return PhoneticAlignment.CENTER;
		} else if (alignment != null && alignment.equals("distributed")) {
			return PhoneticAlignment.DISTRIBUTED;
		} else if (alignment != null && alignment.equals("left")) {
			return PhoneticAlignment.LEFT;
		} else if (alignment != null && alignment.equals("noControl")) {
			return PhoneticAlignment.NO_CONTROL;
		} else {
			return PhoneticAlignment.NONE;
		}
	}
	
	public static String parsePhoneticAlignment(PhoneticAlignment alignment) {
		if (alignment == PhoneticAlignment.CENTER) {
			return "center";
		} else if (alignment == PhoneticAlignment.DISTRIBUTED) {
			return "distributed";
		} else if (alignment == PhoneticAlignment.LEFT) {
			return "left";
		} else if (alignment == PhoneticAlignment.NO_CONTROL) {
			return "noControl";
		} else {
			return "none";
		}
	}
	
	/**
	 * Categories travel as decimal text, not names: "1" gives FINANCIAL and "16" gives CUBE. Only
	 * these exact strings match, so "01", " 1" or "17" all yield NONE.
	 */
	public static FunctionGroupCategory parseFunctionGroupCategory(String group) {
		if (group != null && group.equals("1")) {
			return FunctionGroupCategory.FINANCIAL;
		} else if (group != null && group.equals("2")) {
			return FunctionGroupCategory.DATE_TIME;
		} else if (group != null && group.equals("3")) {
			return FunctionGroupCategory.MATH;
		} else if (group != null && group.equals("4")) {
			return FunctionGroupCategory.STATISTICAL;
		} else if (group != null && group.equals("5")) {
			return FunctionGroupCategory.LOOKUP_REFERENCE;
		} else if (group != null && group.equals("6")) {
			return FunctionGroupCategory.DATABASE;
		} else if (group != null && group.equals("7")) {
			return FunctionGroupCategory.TEXT;
		} else if (group != null && group.equals("8")) {
			return FunctionGroupCategory.LOGICAL;
		} else if (group != null && group.equals("9")) {
			return FunctionGroupCategory.INFORMATION;
		} else if (group != null && group.equals("10")) {
			return FunctionGroupCategory.COMMANDS;
		} else if (group != null && group.equals("11")) {
			return FunctionGroupCategory.CUSTOMIZING;
		} else if (group != null && group.equals("12")) {
			return FunctionGroupCategory.MACRO_CONTROL;
		} else if (group != null && group.equals("13")) {
			return FunctionGroupCategory.EXTERNAL;
		} else if (group != null && group.equals("14")) {
			return FunctionGroupCategory.USER_DEFINED;
		} else if (group != null && group.equals("15")) {
			return FunctionGroupCategory.ENGINEERING;
		} else if (group != null && group.equals("16")) {
			return FunctionGroupCategory.CUBE;
		} else {
			return FunctionGroupCategory.NONE;
		}
	}
	
	public static String parseFunctionGroupCategory(FunctionGroupCategory group) {
		if (group == FunctionGroupCategory.FINANCIAL) {
			return "1";
		} else if (group == FunctionGroupCategory.DATE_TIME) {
			return "2";
		} else if (group == FunctionGroupCategory.MATH) {
			return "3";
		} else if (group == FunctionGroupCategory.STATISTICAL) {
			return "4";
		} else if (group == FunctionGroupCategory.LOOKUP_REFERENCE) {
			return "5";
		} else if (group == FunctionGroupCategory.DATABASE) {
			return "6";
		} else if (group == FunctionGroupCategory.TEXT) {
			return "7";
		} else if (group == FunctionGroupCategory.LOGICAL) {
			return "8";
		} else if (group == FunctionGroupCategory.INFORMATION) {
			return "9";
		} else if (group == FunctionGroupCategory.COMMANDS) {
			return "10";
		} else if (group == FunctionGroupCategory.CUSTOMIZING) {
			return "11";
		} else if (group == FunctionGroupCategory.MACRO_CONTROL) {
			return "12";
		} else if (group == FunctionGroupCategory.EXTERNAL) {
			return "13";
		} else if (group == FunctionGroupCategory.USER_DEFINED) {
			return "14";
		} else if (group == FunctionGroupCategory.ENGINEERING) {
			return "15";
		} else if (group == FunctionGroupCategory.CUBE) {
			return "16";
		} else {
			// NONE and null come out as "none" rather than a number. Parsing "none" falls to the
			// final branch and gives NONE, so the round trip still holds.
			return "none";
		}
	}
	
	/**
	 * Twelve operators, each matched exactly. Null and anything else map to NONE.
	 */
	public static ConditionalFormatOperator parseConditionalFormatOperator(String formatOperator) {
		if (formatOperator != null && formatOperator.equals("beginsWith")) {
			return ConditionalFormatOperator.BEGINS_WITH;
		} else if (formatOperator != null && formatOperator.equals("between")) {
			return ConditionalFormatOperator.BETWEEN;
		} else if (formatOperator != null && formatOperator.equals("containsText")) {
			return ConditionalFormatOperator.CONTAINS_TEXT;
		} else if (formatOperator != null && formatOperator.equals("endsWith")) {
			return ConditionalFormatOperator.ENDS_WITH;
		} else if (formatOperator != null && formatOperator.equals("equal")) {
			return ConditionalFormatOperator.EQUAL;
		} else if (formatOperator != null && formatOperator.equals("greaterThan")) {
			return ConditionalFormatOperator.GREATER_THAN;
		} else if (formatOperator != null && formatOperator.equals("greaterThanOrEqual")) {
			return ConditionalFormatOperator.GREATER_THAN_OR_EQUAL;
		} else if (formatOperator != null && formatOperator.equals("lessThan")) {
			return ConditionalFormatOperator.LESS_THAN;
		} else if (formatOperator != null && formatOperator.equals("lessThanOrEqual")) {
			return ConditionalFormatOperator.LESS_THAN_OR_EQUAL;
		} else if (formatOperator != null && formatOperator.equals("notBetween")) {
			return ConditionalFormatOperator.NOT_BETWEEN;
		} else if (formatOperator != null && formatOperator.equals("notContains")) {
			// The token is "notContains" while the constant is DOES_NOT_CONTAIN. Both directions
			// must keep this spelling.
			return ConditionalFormatOperator.DOES_NOT_CONTAIN;
		} else if (formatOperator != null && formatOperator.equals("notEqual")) {
			return ConditionalFormatOperator.NOT_EQUAL;
		} else {
			return ConditionalFormatOperator.NONE;
		}
	}
	
	public static String parseConditionalFormatOperator(ConditionalFormatOperator formatOperator) {
		if (formatOperator == ConditionalFormatOperator.BEGINS_WITH) {
			return "beginsWith";
		} else if (formatOperator == ConditionalFormatOperator.BETWEEN) {
			return "between";
		} else if (formatOperator == ConditionalFormatOperator.CONTAINS_TEXT) {
			return "containsText";
		} else if (formatOperator == ConditionalFormatOperator.ENDS_WITH) {
			return "endsWith";
		} else if (formatOperator == ConditionalFormatOperator.EQUAL) {
			return "equal";
		} else if (formatOperator == ConditionalFormatOperator.GREATER_THAN) {
			return "greaterThan";
		} else if (formatOperator == ConditionalFormatOperator.GREATER_THAN_OR_EQUAL) {
			return "greaterThanOrEqual";
		} else if (formatOperator == ConditionalFormatOperator.LESS_THAN) {
			return "lessThan";
		} else if (formatOperator == ConditionalFormatOperator.LESS_THAN_OR_EQUAL) {
			return "lessThanOrEqual";
		} else if (formatOperator == ConditionalFormatOperator.NOT_BETWEEN) {
			return "notBetween";
		} else if (formatOperator == ConditionalFormatOperator.DOES_NOT_CONTAIN) {
			return "notContains";
		} else if (formatOperator == ConditionalFormatOperator.NOT_EQUAL) {
			return "notEqual";
		} else {
			return "none";
		}
	}
	
	/**
	 * Uses the same tokens as six of the conditional-format operators but a separate enum. A token
	 * valid there but not listed here, such as "between", gives NONE.
	 */
	public static FilterOperator parseFilterOperator(String filterOperator) {
		if (filterOperator != null && filterOperator.equals("equal")) {
			return FilterOperator.EQUAL;
		} else if (filterOperator != null && filterOperator.equals("greaterThan")) {
			return FilterOperator.GREATER_THAN;
		} else if (filterOperator != null && filterOperator.equals("greaterThanOrEqual")) {
			return FilterOperator.GREATER_THAN_OR_EQUAL;
		} else if (filterOperator != null && filterOperator.equals("lessThan")) {
			return FilterOperator.LESS_THAN;
		} else if (filterOperator != null && filterOperator.equals("lessThanOrEqual")) {
			return FilterOperator.LESS_THAN_OR_EQUAL;
		} else if (filterOperator != null && filterOperator.equals("notEqual")) {
			return FilterOperator.NOT_EQUAL;
		} else {
			return FilterOperator.NONE;
		}
	}
	
	public static String parseFilterOperator(FilterOperator filterOperator) {
		if (filterOperator == FilterOperator.EQUAL) {
			return "equal";
		} else if (filterOperator == FilterOperator.GREATER_THAN) {
			return "greaterThan";
		} else if (filterOperator == FilterOperator.GREATER_THAN_OR_EQUAL) {
			return "greaterThanOrEqual";
		} else if (filterOperator == FilterOperator.LESS_THAN) {
			return "lessThan";
		} else if (filterOperator == FilterOperator.LESS_THAN_OR_EQUAL) {
			return "lessThanOrEqual";
		} else if (filterOperator == FilterOperator.NOT_EQUAL) {
			return "notEqual";
		} else {
			return "none";
		}
	}
	
	/**
	 * Three positions are recognised. Null or any other text, including a different letter case,
	 * gives NONE.
	 */
	public static RunVerticalAlignment parseRunVerticalAlignment(String alignment) {
		if (alignment != null && alignment.equals("baseline")) {
			return RunVerticalAlignment.BASELINE;
		} else if (alignment != null && alignment.equals("subscript")) {
			return RunVerticalAlignment.SUBSCRIPT;
		} else if (alignment != null && alignment.equals("superscript")) {
			return RunVerticalAlignment.SUPERSCRIPT;
		} else {
			return RunVerticalAlignment.NONE;
		}
	}
	
	public static String parseRunVerticalAlignment(RunVerticalAlignment alignment) {
		if (alignment == RunVerticalAlignment.BASELINE) {
			return "baseline";
		} else if (alignment == RunVerticalAlignment.SUBSCRIPT) {
			return "subscript";
		} else if (alignment == RunVerticalAlignment.SUPERSCRIPT) {
			return "superscript";
		} else {
			return "none";
		}
	}
	
	public static String parseSortMethod(SortMethod method) {
		if (method == SortMethod.PIN_YIN) {
			return "pinYin";
		} else if (method == SortMethod.STROKE) {
			return "stroke";
		} else {
			return "none";
		}
	}
	
	/**
	 * Only "pinYin", with its inner capital Y, and "stroke" are recognised.
	 */
	public static SortMethod parseSortMethod(String method) {
		if (method != null && method.equals("pinYin")) {
			return SortMethod.PIN_YIN;
		} else if (method != null && method.equals("stroke")) {
			return SortMethod.STROKE;
		} else {
			return SortMethod.NONE;
		}
	}
	
	/**
	 * "autoNoTable" is matched whole. The check for "auto" uses equals, not startsWith, so the
	 * order of the branches does not matter.
	 */
	public static CalculationMode parseCalculationMode(String mode) {
		if (mode != null && mode.equals("auto")) {
			return CalculationMode.AUTO;
		} else if (mode != null && mode.equals("autoNoTable")) {
			return CalculationMode.AUTO_NO_TABLE;
		} else if (mode != null && mode.equals("manual")) {
			return CalculationMode.MANUAL;
		} else {
			return CalculationMode.NONE;
		}
	}
	
	public static String parseCalculationMode(CalculationMode mode) {
		if (mode == CalculationMode.AUTO) {
			return "auto";
		} else if (mode == CalculationMode.AUTO_NO_TABLE) {
			return "autoNoTable";
		} else if (mode == CalculationMode.MANUAL) {
			return "manual";
		} else {
			return "none";
		}
	}
	
	/**
	 * The constant R1_C1 corresponds to the token "R1C1" without an underscore. The reverse method
	 * emits the same spelling.
	 */
	public static ReferenceMode parseReferenceMode(String mode) {
		if (mode != null && mode.equals("A1")) {
			return ReferenceMode.A1;
		} else if (mode != null && mode.equals("R1C1")) {
			return ReferenceMode.R1_C1;
		} else {
			return ReferenceMode.NONE;
		}
	}
	
	public static String parseReferenceMode(ReferenceMode mode) {
		if (mode == ReferenceMode.A1) {
			return "A1";
		} else if (mode == ReferenceMode.R1_C1) {
			return "R1C1";
		} else {
			return "none";
		}
	}
	
	/**
	 * Pane tokens are camel case, e.g. BOTTOM_LEFT gives "bottomLeft". NONE or null gives "none",
	 * which the parser below maps back to NONE.
	 */
	public static String parsePaneType(PaneType type) {
		if (type == PaneType.BOTTOM_LEFT) {
			return "bottomLeft";
		} else if (type == PaneType.BOTTOM_RIGHT) {
			return "bottomRight";
		} else if (type == PaneType.TOP_LEFT) {
			return "topLeft";
		} else if (type == PaneType.TOP_RIGHT) {
			return "topRight";
		} else {
			return "none";
		}
	}
	
	public static PaneType parsePaneType(String type) {
		if (type != null && type.equals("bottomLeft")) {
			return PaneType.BOTTOM_LEFT;
		} else if (type != null && type.equals("bottomRight")) {
			return PaneType.BOTTOM_RIGHT;
		} else if (type != null && type.equals("topLeft")) {
			return PaneType.TOP_LEFT;
		} else if (type != null && type.equals("topRight")) {
			return PaneType.TOP_RIGHT;
		} else {
			return PaneType.NONE;
		}
	}
	
	/**
	 * These tokens are upper case with underscores, unlike the camel-case tokens elsewhere. An
	 * exact match is required.
	 */
	public static OleUpdateType parseOleUpdateType(String type) {
		if (type != null && type.equals("OLEUPDATE_ALWAYS")) {
			return OleUpdateType.ALWAYS;
		} else if (type != null && type.equals("OLEUPDATE_ONCALL")) {
			return OleUpdateType.ON_CALL;
		} else {
			return OleUpdateType.NONE;
		}
	}
	
	public static String parseOleUpdateType(OleUpdateType type) {
		if (type == OleUpdateType.ALWAYS) {
			return "OLEUPDATE_ALWAYS";
		} else if (type == OleUpdateType.ON_CALL) {
			return "OLEUPDATE_ONCALL";
		} else {
			return "none";
		}
	}
	
	/**
	 * Same upper-case convention as the OLE update tokens: only "DVASPECT_CONTENT" and
	 * "DVASPECT_ICON" are recognised.
	 */
	public static DataViewAspectType parseDataViewAspectType(String type) {
		if (type != null && type.equals("DVASPECT_CONTENT")) {
			return DataViewAspectType.CONTENT;
		} else if (type != null && type.equals("DVASPECT_ICON")) {
			return DataViewAspectType.ICON;
		} else {
			return DataViewAspectType.NONE;
		}
	}
	
	public static String parseDataViewAspectType(DataViewAspectType type) {
		if (type == DataViewAspectType.CONTENT) {
			return "DVASPECT_CONTENT";
		} else if (type == DataViewAspectType.ICON) {
			return "DVASPECT_ICON";
		} else {
			return "none";
		}
	}
	
	/**
	 * "userSet" needs its capital S. Null or other text gives NONE.
	 */
	public static UpdateLinksType parseUpdateLinksType(String type) {
		if (type != null && type.equals("always")) {
			return UpdateLinksType.ALWAYS;
		} else if (type != null && type.equals("never")) {
			return UpdateLinksType.NEVER;
		} else if (type != null && type.equals("userSet")) {
			return UpdateLinksType.USER_SET;
		} else {
			return UpdateLinksType.NONE;
		}
	}
	
	public static String parseUpdateLinksType(UpdateLinksType type) {
		if (type == UpdateLinksType.ALWAYS) {
			return "always";
		} else if (type == UpdateLinksType.NEVER) {
			return "never";
		} else if (type == UpdateLinksType.USER_SET) {
			return "userSet";
		} else {
			return "none";
		}
	}
	
	/**
	 * Eleven modes plus a "none" fallback for NONE or null. Each token here must match one
	 * accepted by the String overload below.
	 */
	public static String parseDataValidationImeMode(DataValidationImeMode mode) {
		if (mode == DataValidationImeMode.DISABLED) {
			return "disabled";
		} else if (mode == DataValidationImeMode.FULL_WIDTH_ALPHA_NUMERIC) {
			return "fullAlpha";
		} else if (mode == DataValidationImeMode.FULL_WIDTH_HANGUL) {
			return "fullHangul";
		} else if (mode == DataValidationImeMode.FULL_KATAKANA) {
			return "fullKatakana";
		} else if (mode == DataValidationImeMode.HALF_ALPHA) {
			return "halfAlpha";
		} else if (mode == DataValidationImeMode.HALF_WIDTH_HANGUL) {
			return "halfHangul";
		} else if (mode == DataValidationImeMode.HALF_WIDTH_KATAKANA) {
			return "halfKatakana";
		} else if (mode == DataValidationImeMode.HIRAGANA) {
			return "hiragana";
		} else if (mode == DataValidationImeMode.NO_CONTROL) {
			return "noControl";
		} else if (mode == DataValidationImeMode.OFF) {
			return "off";
		} else if (mode == DataValidationImeMode.ON) {
			return "on";
		} else {
			return "none";
		}
	}
	
	public static DataValidationImeMode parseDataValidationImeMode(String mode) {
		if (mode != null && mode.equals("disabled")) {
			return DataValidationImeMode.DISABLED;
		} else if (mode != null && mode.equals("fullAlpha")) {
			// Token names do not mirror the constants: "fullAlpha" maps to
			// FULL_WIDTH_ALPHA_NUMERIC and "halfHangul" to HALF_WIDTH_HANGUL. The writer above
			// uses the same pairs, so edit both.
			return DataValidationImeMode.FULL_WIDTH_ALPHA_NUMERIC;
		} else if (mode != null && mode.equals("fullHangul")) {
			return DataValidationImeMode.FULL_WIDTH_HANGUL;
		} else if (mode != null && mode.equals("fullKatakana")) {
			return DataValidationImeMode.FULL_KATAKANA;
		} else if (mode != null && mode.equals("halfAlpha")) {
			return DataValidationImeMode.HALF_ALPHA;
		} else if (mode != null && mode.equals("halfHangul")) {
			return DataValidationImeMode.HALF_WIDTH_HANGUL;
		} else if (mode != null && mode.equals("halfKatakana")) {
			return DataValidationImeMode.HALF_WIDTH_KATAKANA;
		} else if (mode != null && mode.equals("hiragana")) {
			return DataValidationImeMode.HIRAGANA;
		} else if (mode != null && mode.equals("noControl")) {
			return DataValidationImeMode.NO_CONTROL;
		} else if (mode != null && mode.equals("off")) {
			return DataValidationImeMode.OFF;
		} else if (mode != null && mode.equals("on")) {
			return DataValidationImeMode.ON;
		} else {
			return DataValidationImeMode.NONE;
		}
	}
	
	/**
	 * This mapping only reads, with no writer in this class. "whole" maps to WHOLE_NUMBER, and
	 * null or unknown text gives NONE.
	 */
	public static DataValidationType parseDataValidationType(String type) {
		if (type != null && type.equals("custom")) {
			return DataValidationType.CUSTOM;
		} else if (type != null && type.equals("date")) {
			return DataValidationType.DATE;
		} else if (type != null && type.equals("decimal")) {
			return DataValidationType.DECIMAL;
		} else if (type != null && type.equals("list")) {
			return DataValidationType.LIST;
		} else if (type != null && type.equals("textLength")) {
			return DataValidationType.TEXT_LENGTH;
		} else if (type != null && type.equals("time")) {
			return DataValidationType.TIME;
		} else if (type != null && type.equals("whole")) {
			return DataValidationType.WHOLE_NUMBER;
		} else {
			return DataValidationType.NONE;
		}
	}
	
	/**
	 * This mapping only writes, with no parser for these tokens in this class. Each token is
	 * width, lowercase x, height: SIZE_1024X768 gives "1024x768". NONE or null gives "none".
	 */
	public static String parseScreenSize(ScreenSize size) {
		if (size == ScreenSize.SIZE_1024X768) {
			return "1024x768";
		} else if (size == ScreenSize.SIZE_1152X882) {
			return "1152x882";
		} else if (size == ScreenSize.SIZE_1152X900) {
			return "1152x900";
		} else if (size == ScreenSize.SIZE_1280X1024) {
			return "1280x1024";
		} else if (size == ScreenSize.SIZE_1600X1200) {
			return "1600x1200";
		} else if (size == ScreenSize.SIZE_1800X1440) {
			return "1800x1440";
		} else if (size == ScreenSize.SIZE_1920X1200) {
			return "1920x1200";
		} else if (size == ScreenSize.SIZE_544X376) {
			return "544x376";
		} else if (size == ScreenSize.SIZE_640X480) {
			return "640x480";
		} else if (size == ScreenSize.SIZE_720X512) {
			return "720x512";
		} else if (size == ScreenSize.SIZE_800X600) {
			return "800x600";
		} else {
			return "none";
		}
	}
	
}
