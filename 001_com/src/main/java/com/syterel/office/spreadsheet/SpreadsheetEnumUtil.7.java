package com.syterel.office.spreadsheet;
import com.syterel.office.spreadsheet.styles.BorderStyle;
import com.syterel.office.spreadsheet.styles.PatternType;
import com.syterel.office.spreadsheet.styles.TableStyleType;

/**
 * Converts between the style enums and the text values they are stored as. Each String-to-enum
 * method and its enum-to-String overload must list the same pairs, or a value read and written
 * back comes out different. Both directions share one name, so a bare null literal argument to an
 * overloaded pair does not compile as ambiguous; a typed null variable picks one overload.
 */
public class SpreadsheetEnumUtil {
	
	/**
	 * Enum to text only; this class has no text-to-BorderStyle method. Null and any constant not
	 * listed below, including one added to BorderStyle later, become "none".
	 */
	public static String parseBorderStyle(BorderStyle style) {    	
    	if (style == BorderStyle.DASH_DOT) {
    		return "dashDot";
    	} else if (style == BorderStyle.DASH_DOT_DOT) {
    		return "dashDotDot";
    	} else if (style == BorderStyle.DASHED) {
    		return "dashed";
    	} else if (style == BorderStyle.DOTTED) {
    		return "dotted";
    	} else if (style == BorderStyle.DOUBLE) {
    		return "double";
    	} else if (style == BorderStyle.HAIR) {
    		return "hair";
    	} else if (style == BorderStyle.MEDIUM) {
    		return "medium";
    	} else if (style == BorderStyle.MEDIUM_DASH_DOT) {
    		return "mediumDashDot";
    	} else if (style == BorderStyle.MEDIUM_DASH_DOT_DOT) {
    		return "mediumDashDotDot";
    	} else if (style == BorderStyle.MEDIUM_DASHED) {
    		return "mediumDashed";
    	} else if (style == BorderStyle.SLANT_DASH_DOT) {
    		return "slantDashDot";
    	} else if (style == BorderStyle.THICK) {
    		return "thick";
    	} else if (style == BorderStyle.THIN) {
    		return "thin";
    	} else {
    		// A null style lands here as well, because == against each constant is simply false
    		// for null.
    		return "none";
    	}
    }
	
	/**
	 * Only PatternType.NONE gives "none"; null, NOT_DEFINED and any unlisted constant give
	 * "notdefined". The text-to-enum overload has no "notdefined" branch but still returns
	 * NOT_DEFINED for it through its fallback, so that value survives a round trip.
	 */
	public static String parsePatternType(PatternType type) {   
		if (type == PatternType.DARK_DOWN) {
			return "darkDown";
		} else if (type == PatternType.DARK_GRAY) {
			return "darkGray";
		} else if (type == PatternType.DARK_GRID) {
			return "darkGrid";
		} else if (type == PatternType.DARK_HORIZONTAL) {
			return "darkHorizontal";
		} else if (type == PatternType.DARK_TRELLIS) {
			return "darkTrellis";
		} else if (type == PatternType.DARK_UP) {
			return "darkUp";
		} else if (type == PatternType.DARK_VERTICAL) {
			return "darkVertical";
		} else if (type == PatternType.GRAY_0625) {
			return "gray0625";
		} else if (type == PatternType.GRAY_125) {
			return "gray125";
		} else if (type == PatternType.LIGHT_DOWN) {
			return "lightDown";
		} else if (type == PatternType.LIGHT_GRAY) {
			return "lightGray";
		} else if (type == PatternType.LIGHT_GRID) {
			return "lightGrid";
		} else if (type == PatternType.LIGHT_HORIZONTAL) {
			return "lightHorizontal";
		} else if (type == PatternType.LIGHT_TRELLIS) {
			return "lightTrellis";
		} else if (type == PatternType.LIGHT_UP) {
			return "lightUp";
		} else if (type == PatternType.LIGHT_VERTICAL) {
			return "lightVertical";
		} else if (type == PatternType.MEDIUM_GRAY) {
			return "mediumGray";
		} else if (type == PatternType.SOLID) {
			return "solid";
		} else if (type == PatternType.NONE) {
			return "none";
		} else {
			return "notdefined";
		}
	}
	
	/**
	 * Matching is exact and case-sensitive, with no trimming: "Solid" or " solid" returns
	 * NOT_DEFINED, as do null and the empty string. Unknown text is never reported as an error.
	 */
	public static PatternType parsePatternType(String type) {   
		// The null check on every branch keeps equals from being called on null; a null type fails
		// each test and falls through to NOT_DEFINED.
		if (type != null && type.equals("darkDown")) {
			return PatternType.DARK_DOWN;
		} else if (type != null && type.equals("darkGray")) {
			return PatternType.DARK_GRAY;
		} else if (type != null && type.equals("darkGrid")) {
			return PatternType.DARK_GRID;
		} else if (type != null && type.equals("darkHorizontal")) {
			return PatternType.DARK_HORIZONTAL;
		} else if (type != null && type.equals("darkTrellis")) {
			return PatternType.DARK_TRELLIS;
		} else if (type != null && type.equals("darkUp")) {
			return PatternType.DARK_UP;
		} else if (type != null && type.equals("darkVertical")) {
			return PatternType.DARK_VERTICAL;
		} else if (type != null && type.equals("gray0625")) {
			return PatternType.GRAY_0625;
		} else if (type != null && type.equals("gray125")) {
			return PatternType.GRAY_125;
		} else if (type != null && type.equals("lightDown")) {
			return PatternType.LIGHT_DOWN;
		} else if (type != null && type.equals("lightGray")) {
			return PatternType.LIGHT_GRAY;
		} else if (type != null && type.equals("lightGrid")) {
			return PatternType.LIGHT_GRID;
		} else if (type != null && type.equals("lightHorizontal")) {
			return PatternType.LIGHT_HORIZONTAL;
		} else if (type != null && type.equals("lightTrellis")) {
			return PatternType.LIGHT_TRELLIS;
		} else if (type != null && type.equals("lightUp")) {
			return PatternType.LIGHT_UP;
		} else if (type != null && type.equals("lightVertical")) {
			return PatternType.LIGHT_VERTICAL;
		} else if (type != null && type.equals("mediumGray")) {
			return PatternType.MEDIUM_GRAY;
		} else if (type != null && type.equals("solid")) {
			return PatternType.SOLID;
		} else if (type != null && type.equals("none")) {
			// "none" is matched explicitly so that it maps to NONE rather than to the NOT_DEFINED
			// fallback; the two must stay distinct.
			return PatternType.NONE;
		} else {
			return PatternType.NOT_DEFINED;
		}
	}
	
	/**
	 * Unknown, null or differently cased text returns TableStyleType.NONE. There is no "none"
	 * branch, but "none" also reaches NONE through the fallback, and the reverse method writes
	 * NONE as "none", so NONE round-trips.
	 */
	public static TableStyleType parseTableStyleType(String type) {
		if (type != null && type.equals("blankRow")) {
			return TableStyleType.BLANK_ROW;
		} else if (type != null && type.equals("firstColumn")) {
			return TableStyleType.FIRST_COLUMN;
		} else if (type != null && type.equals("firstColumnStripe")) {
			return TableStyleType.FIRST_COLUMN_STRIPE;
		} else if (type != null && type.equals("firstColumnSubheading")) {
			return TableStyleType.FIRST_COLUMN_SUBHEADING;
		} else if (type != null && type.equals("firstHeaderCell")) {
			return TableStyleType.FIRST_HEADER_ROW;
		} else if (type != null && type.equals("firstRowStripe")) {
			return TableStyleType.FIRST_ROW_STRIPE;
		} else if (type != null && type.equals("firstRowSubheading")) {
			return TableStyleType.FIRST_ROW_SUBHEADING;
		} else if (type != null && type.equals("firstSubtotalColumn")) {
			return TableStyleType.FIRST_SUBTOTAL_COLUMN;
		} else if (type != null && type.equals("firstSubtotalRow")) {
			return TableStyleType.FIRST_SUBTOTAL_ROW;
		} else if (type != null && type.equals("firstTotalCell")) {
			return TableStyleType.FIRST_TOTAL_ROW;
		} else if (type != null && type.equals("headerRow")) {
			return TableStyleType.HEADER_ROW;
		} else if (type != null && type.equals("lastColumn")) {
			return TableStyleType.LAST_COLUMN;
		} else if (type != null && type.equals("lastHeaderCell")) {
			return TableStyleType.LAST_HEADER;
		} else if (type != null && type.equals("lastTotalCell")) {
			return TableStyleType.LAST_TOTAL_ROW;
		} else if (type != null && type.equals("pageFieldLabels")) {
			return TableStyleType.PAGE_FIELD_LABELS;
		} else if (type != null && type.equals("pageFieldValues")) {
			return TableStyleType.PAGE_FIELD_VALUES;
		} else if (type != null && type.equals("secondColumnStripe")) {
			return TableStyleType.SECOND_COLUMN_STRIPE;
		} else if (type != null && type.equals("secondColumnSubheading")) {
			return TableStyleType.SECOND_COLUMN_SUBHEADING;
		} else if (type != null && type.equals("secondRowStripe")) {
			return TableStyleType.SECOND_ROW_STRIPE;
		} else if (type != null && type.equals("secondRowSubheading")) {
			return TableStyleType.SECOND_ROW_SUBHEADING;
		} else if (type != null && type.equals("secondSubtotalColumn")) {
			return TableStyleType.SECOND_SUBTOTAL_COLUMN;
		} else if (type != null && type.equals("secondSubtotalRow")) {
			return TableStyleType.SECOND_SUBTOTAL_ROW;
		} else if (type != null && type.equals("thirdColumnSubheading")) {
			return TableStyleType.THIRD_COLUMN_SUBHEADING;
		} else if (type != null && type.equals("thirdRowSubheading")) {
			return TableStyleType.THIRD_ROW_SUBHEADING;
		} else if (type != null && type.equals("thirdSubtotalColumn")) {
			return TableStyleType.THIRD_SUBTOTAL_COLUMN;
		} else if (type != null && type.equals("thirdSubtotalRow")) {
			return TableStyleType.THIRD_SUBTOTAL_ROW;
		} else if (type != null && type.equals("totalRow")) {
			return TableStyleType.TOTAL_ROW;
		} else if (type != null && type.equals("wholeTable")) {
			return TableStyleType.WHOLE_TABLE;
		} else {
			return TableStyleType.NONE;
		}
	}
	
	/**
	 * Reverse of the method above. Null and any constant without a branch are written as "none",
	 * which reads back as NONE.
	 */
	public static String parseTableStyleType(TableStyleType type) {
		if (type == TableStyleType.BLANK_ROW) {
			return "blankRow";
		} else if (type == TableStyleType.FIRST_COLUMN) {
			return "firstColumn";
		} else if (type == TableStyleType.FIRST_COLUMN_STRIPE) {
			return "firstColumnStripe";
		} else if (type == TableStyleType.FIRST_COLUMN_SUBHEADING) {
			return "firstColumnSubheading";
		} else if (type == TableStyleType.FIRST_HEADER_ROW) {
			return "firstHeaderCell";
		} else if (type == TableStyleType.FIRST_ROW_STRIPE) {
			return "firstRowStripe";
		} else if (type == TableStyleType.FIRST_ROW_SUBHEADING) {
			return "firstRowSubheading";
		} else if (type == TableStyleType.FIRST_SUBTOTAL_COLUMN) {
			return "firstSubtotalColumn";
		} else if (type == TableStyleType.FIRST_SUBTOTAL_ROW) {
			return "firstSubtotalRow";
		} else if (type == TableStyleType.FIRST_TOTAL_ROW) {
			return "firstTotalCell";
		} else if (type == TableStyleType.HEADER_ROW) {
			return "headerRow";
		} else if (type == TableStyleType.LAST_COLUMN) {
			return "lastColumn";
		} else if (type == TableStyleType.LAST_HEADER) {
			return "lastHeaderCell";
		} else if (type == TableStyleType.LAST_TOTAL_ROW) {
			return "lastTotalCell";
		} else if (type == TableStyleType.PAGE_FIELD_LABELS) {
			return "pageFieldLabels";
		} else if (type == TableStyleType.PAGE_FIELD_VALUES) {
			return "pageFieldValues";
		} else if (type == TableStyleType.SECOND_COLUMN_STRIPE) {
			return "secondColumnStripe";
		} else if (type == TableStyleType.SECOND_COLUMN_SUBHEADING) {
			return "secondColumnSubheading";
		} else if (type == TableStyleType.SECOND_ROW_STRIPE) {
			return "secondRowStripe";
		} else if (type == TableStyleType.SECOND_ROW_SUBHEADING) {
			return "secondRowSubheading";
		} else if (type == TableStyleType.SECOND_SUBTOTAL_COLUMN) {
			return "secondSubtotalColumn";
		} else if (type == TableStyleType.SECOND_SUBTOTAL_ROW) {
			return "secondSubtotalRow";
		} else if (type == TableStyleType.THIRD_COLUMN_SUBHEADING) {
			return "thirdColumnSubheading";
		} else if (type == TableStyleType.THIRD_ROW_SUBHEADING) {
			return "thirdRowSubheading";
		} else if (type == TableStyleType.THIRD_SUBTOTAL_COLUMN) {
			return "thirdSubtotalColumn";
		} else if (type == TableStyleType.THIRD_SUBTOTAL_ROW) {
			return "thirdSubtotalRow";
		} else if (type == TableStyleType.TOTAL_ROW) {
			return "totalRow";
		} else if (type == TableStyleType.WHOLE_TABLE) {
			return "wholeTable";
		} else {
			return "none";
		}
	}
	
	/**
	 * These values begin with a digit, so they cannot be enum constant names, and each one is
	 * mapped by hand. Unknown text or null gives IconSetType.NONE.
	 */
	public static IconSetType parseIconSetType(String type) {
		if (type != null && type.equals("3Arrows")) {
			return IconSetType.THREE_ARROWS;
		} else if (type != null && type.equals("3ArrowsGray")) {
			return IconSetType.THREE_ARROWS_GRAY;
		} else if (type != null && type.equals("3Flags")) {
			return IconSetType.THREE_FLAGS;
		} else if (type != null && type.equals("3TrafficLights1")) {
			return IconSetType.THREE_TRAFFIC_LIGHTS;
		} else if (type != null && type.equals("3TrafficLights2")) {
			return IconSetType.THREE_TRAFFIC_LIGHTS_BLACK;
		} else if (type != null && type.equals("3Signs")) {
			return IconSetType.THREE_SIGNS;
		} else if (type != null && type.equals("3Symbols")) {
			return IconSetType.THREE_SYMBOLS;
		} else if (type != null && type.equals("3Symbols2")) {
			return IconSetType.THREE_SYMBOLS_2;
		} else if (type != null && type.equals("4Arrows")) {
			return IconSetType.FOUR_ARROWS;
		} else if (type != null && type.equals("4ArrowsGray")) {
			return IconSetType.FOUR_ARROWS_GRAY;
		} else if (type != null && type.equals("4RedToBlack")) {
			return IconSetType.FOUR_RED_TO_BLACK;
		} else if (type != null && type.equals("4Rating")) {
			return IconSetType.FOUR_RATINGS;
		} else if (type != null && type.equals("4TrafficLights")) {
			return IconSetType.FOUR_TRAFFIC_LIGHTS;
		} else if (type != null && type.equals("5Arrows")) {
			return IconSetType.FIVE_ARROWS;
		} else if (type != null && type.equals("5ArrowsGray")) {
			return IconSetType.FIVE_ARROWS_GRAY;
		} else if (type != null && type.equals("5Rating")) {
			return IconSetType.FIVE_RATINGS;
		} else if (type != null && type.equals("5Quarters")) {
			return IconSetType.FIVE_QUARTERS;
		} else {
			return IconSetType.NONE;
		}
	}
	
	/**
	 * Null, NONE and any unlisted constant are written as "none". The reader has no "none" branch
	 * but returns NONE for it through its fallback.
	 */
	public static String parseIconSetType(IconSetType type) {
		if (type == IconSetType.THREE_ARROWS) {
			return "3Arrows";
		} else if (type == IconSetType.THREE_ARROWS_GRAY) {
			return "3ArrowsGray";
		} else if (type == IconSetType.THREE_FLAGS) {
			return "3Flags";
		} else if (type == IconSetType.THREE_TRAFFIC_LIGHTS) {
			return "3TrafficLights1";
		} else if (type == IconSetType.THREE_TRAFFIC_LIGHTS_BLACK) {
			return "3TrafficLights2";
		} else if (type == IconSetType.THREE_SIGNS) {
			return "3Signs";
		} else if (type == IconSetType.THREE_SYMBOLS) {
			return "3Symbols";
		} else if (type == IconSetType.THREE_SYMBOLS_2) {
			return "3Symbols2";
		} else if (type == IconSetType.FOUR_ARROWS) {
			return "4Arrows";
		} else if (type == IconSetType.FOUR_ARROWS_GRAY) {
			return "4ArrowsGray";
		} else if (type == IconSetType.FOUR_RED_TO_BLACK) {
			return "4RedToBlack";
		} else if (type == IconSetType.FOUR_RATINGS) {
			return "4Rating";
		} else if (type == IconSetType.FOUR_TRAFFIC_LIGHTS) {
			return "4TrafficLights";
		} else if (type == IconSetType.FIVE_ARROWS) {
			return "5Arrows";
		} else if (type == IconSetType.FIVE_ARROWS_GRAY) {
			return "5ArrowsGray";
		} else if (type == IconSetType.FIVE_RATINGS) {
			return "5Rating";
		} else if (type == IconSetType.FIVE_QUARTERS) {
			return "5Quarters";
		} else {
			return "none";
		}
	}
	
	/**
	 * Unknown text or null gives DynamicFilterType.NONE, and matching is case-sensitive, so "m1"
	 * or "q1" do not match.
	 */
	public static DynamicFilterType parseDynamicFilterType(String type) {
		if (type != null && type.equals("aboveAverage")) {
			return DynamicFilterType.ABOVE_AVERAGE;
		} else if (type != null && type.equals("belowAverage")) {
			return DynamicFilterType.BELOW_AVERAGE;
		} else if (type != null && type.equals("lastMonth")) {
			return DynamicFilterType.LAST_MONTH;
		} else if (type != null && type.equals("lastQuarter")) {
			return DynamicFilterType.LAST_QUARTER;
		} else if (type != null && type.equals("lastWeek")) {
			return DynamicFilterType.LAST_WEEK;
		} else if (type != null && type.equals("lastYear")) {
			return DynamicFilterType.LAST_YEAR;
		} else if (type != null && type.equals("M1")) {
			return DynamicFilterType.JANUARY;
		} else if (type != null && type.equals("M2")) {
			return DynamicFilterType.FEBRUARY;
		} else if (type != null && type.equals("M3")) {
			return DynamicFilterType.MARCH;
		} else if (type != null && type.equals("M4")) {
			return DynamicFilterType.APRIL;
		} else if (type != null && type.equals("M5")) {
			return DynamicFilterType.MAY;
		} else if (type != null && type.equals("M6")) {
			return DynamicFilterType.JUNE;
		} else if (type != null && type.equals("M7")) {
			return DynamicFilterType.JULY;
		} else if (type != null && type.equals("M8")) {
			return DynamicFilterType.AUGUST;
		} else if (type != null && type.equals("M9")) {
			return DynamicFilterType.SEPTEMBER;
		} else if (type != null && type.equals("M10")) {
			return DynamicFilterType.OCTOBER;
		} else if (type != null && type.equals("M11")) {
			return DynamicFilterType.NOVEMBER;
		} else if (type != null && type.equals("M12")) {
			return DynamicFilterType.DECEMBER;
		} else if (type != null && type.equals("nextMonth")) {
			return DynamicFilterType.NEXT_MONTH;
		} else if (type != null && type.equals("nextQuarter")) {
			return DynamicFilterType.NEXT_QUARTER;
		} else if (type != null && type.equals("nextWeek")) {
			return DynamicFilterType.NEXT_WEEK;
		} else if (type != null && type.equals("nextYear")) {
			return DynamicFilterType.NEXT_YEAR;
		} else if (type != null && type.equals("Q1")) {
			return DynamicFilterType.FIRST_QUARTER;
		} else if (type != null && type.equals("Q2")) {
			return DynamicFilterType.SECOND_QUARTER;
		} else if (type != null && type.equals("Q3")) {
			return DynamicFilterType.THIRD_QUARTER;
		} else if (type != null && type.equals("Q4")) {
			return DynamicFilterType.FOURTH_QUARTER;
		} else if (type != null && type.equals("thisMonth")) {
			return DynamicFilterType.THIS_MONTH;
		} else if (type != null && type.equals("thisQuarter")) {
			return DynamicFilterType.THIRD_QUARTER;
		} else if (type != null && type.equals("thisWeek")) {
			return DynamicFilterType.THIS_WEEK;
		} else if (type != null && type.equals("thisYear")) {
			return DynamicFilterType.THIS_YEAR;
		} else if (type != null && type.equals("today")) {
			return DynamicFilterType.TODAY;
		} else if (type != null && type.equals("tomorrow")) {
			return DynamicFilterType.TOMORROW;
		} else if (type != null && type.equals("yearToDate")) {
			return DynamicFilterType.YEAR_TO_DATE;
		} else if (type != null && type.equals("yesterday")) {
			return DynamicFilterType.YESTERDAY;
		} else {
			return DynamicFilterType.NONE;
		}
	}
	
	/**
	 * Null, NONE and any unlisted constant return the four-letter text "null", not a Java null
	 * reference, so callers can always use the result as a string. The reader has no branch for
	 * "null" and maps it to NONE.
	 */
	public static String parseDynamicFilterType(DynamicFilterType type) {
		if (type == DynamicFilterType.ABOVE_AVERAGE) {
			return "aboveAverage";
		} else if (type == DynamicFilterType.BELOW_AVERAGE) {
			return "belowAverage";
		} else if (type == DynamicFilterType.LAST_MONTH) {
			return "lastMonth";
		} else if (type == DynamicFilterType.LAST_QUARTER) {
			return "lastQuarter";
		} else if (type == DynamicFilterType.LAST_WEEK) {
			return "lastWeek";
		} else if (type == DynamicFilterType.LAST_YEAR) {
			return "lastYear";
		} else if (type == DynamicFilterType.JANUARY) {
			return "M1";
		} else if (type == DynamicFilterType.FEBRUARY) {
			return "M2";
		} else if (type == DynamicFilterType.MARCH) {
			return "M3";
		} else if (type == DynamicFilterType.APRIL) {
			return "M4";
		} else if (type == DynamicFilterType.MAY) {
			return "M5";
		} else if (type == DynamicFilterType.JUNE) {
			return "M6";
		} else if (type == DynamicFilterType.JULY) {
			return "M7";
		} else if (type == DynamicFilterType.AUGUST) {
			return "M8";
		} else if (type == DynamicFilterType.SEPTEMBER) {
			return "M9";
		} else if (type == DynamicFilterType.OCTOBER) {
			return "M10";
		} else if (type == DynamicFilterType.NOVEMBER) {
			return "M11";
		} else if (type == DynamicFilterType.DECEMBER) {
			return "M12";
		} else if (type == DynamicFilterType.NEXT_MONTH) {
			return "nextMonth";
		} else if (type == DynamicFilterType.NEXT_QUARTER) {
			return "nextQuarter";
		} else if (type == DynamicFilterType.NEXT_WEEK) {
			return "nextWeek";
		} else if (type == DynamicFilterType.NEXT_YEAR) {
			return "nextYear";
		} else if (type == DynamicFilterType.FIRST_QUARTER) {
			return "Q1";
		} else if (type == DynamicFilterType.SECOND_QUARTER) {
			return "Q2";
		} else if (type == DynamicFilterType.THIRD_QUARTER) {
			return "Q3";
		} else if (type == DynamicFilterType.FOURTH_QUARTER) {
			return "Q4";
		} else if (type == DynamicFilterType.THIS_MONTH) {
			return "thisMonth";
		} else if (type == DynamicFilterType.THIRD_QUARTER) {
			return "thisQuarter";
		} else if (type == DynamicFilterType.THIS_WEEK) {
			return "thisWeek";
		} else if (type == DynamicFilterType.THIS_YEAR) {
			return "thisYear";
		} else if (type == DynamicFilterType.TODAY) {
			return "today";
		} else if (type == DynamicFilterType.TOMORROW) {
			return "tomorrow";
		} else if (type == DynamicFilterType.YEAR_TO_DATE) {
			return "yearToDate";
		} else if (type == DynamicFilterType.YESTERDAY) {
			return "yesterday";
		} else {
			return "null";
		}
	}
}
