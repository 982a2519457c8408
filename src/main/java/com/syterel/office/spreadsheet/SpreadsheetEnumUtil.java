/*
 * Maps spreadsheet model enum constants to and from the short string codes used for them. Codes
 * are either words such as "oneCell" or decimal integers such as "9". Each enum has a pair of
 * static overloads under one parse name: one reads a String and returns a constant, the other
 * takes a constant and returns its code. Readers compare the input with each known code using
 * exact, case-sensitive equals, and turn null, empty or unknown text into the enum's NONE (or
 * NOT_DEFINED) constant. Writers compare by identity and fall back to "none" in most cases, but
 * some fall back to a real code, "notdefined" or "null". The class holds no state, so calls can
 * come in any order.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.CommentDisplayType;
import com.syterel.office.spreadsheet.connections.CommandType;
import com.syterel.office.spreadsheet.connections.CredentialsMethod;
import com.syterel.office.spreadsheet.connections.DatabaseSourceType;
import com.syterel.office.spreadsheet.connections.FileType;
import com.syterel.office.spreadsheet.connections.HtmlFormattingHandling;
import com.syterel.office.spreadsheet.connections.ParameterType;
import com.syterel.office.spreadsheet.connections.Qualifier;
import com.syterel.office.spreadsheet.connections.ReconnectionMethod;
import com.syterel.office.spreadsheet.connections.TextFieldDataType;
import com.syterel.office.spreadsheet.drawing.EditAs;
import com.syterel.office.spreadsheet.externalLinks.DdeValueType;
import com.syterel.office.spreadsheet.pivotTables.DisplayFormat;
import com.syterel.office.spreadsheet.pivotTables.FieldSortType;
import com.syterel.office.spreadsheet.pivotTables.PivotAreaType;
import com.syterel.office.spreadsheet.pivotTables.PivotItemType;
import com.syterel.office.spreadsheet.pivotTables.PivotTableAxis;
import com.syterel.office.spreadsheet.pivotTables.PivotTableFormatType;
import com.syterel.office.spreadsheet.pivotTables.SourceType;
import com.syterel.office.spreadsheet.queryTables.GrowShrinkType;
import com.syterel.office.spreadsheet.revisions.FormulaExpressionType;
import com.syterel.office.spreadsheet.revisions.RevisionAction;
import com.syterel.office.spreadsheet.revisions.RowColumnActionType;
import com.syterel.office.spreadsheet.styles.BorderStyle;
import com.syterel.office.spreadsheet.styles.GradientType;
import com.syterel.office.spreadsheet.styles.HorizontalAlignment;
import com.syterel.office.spreadsheet.styles.PatternType;
import com.syterel.office.spreadsheet.styles.TableStyleType;
import com.syterel.office.spreadsheet.styles.VerticalAlignment;
import com.syterel.office.spreadsheet.tables.TableType;
import com.syterel.office.spreadsheet.tables.TotalsRowFunction;
import com.syterel.office.spreadsheet.tables.XmlDataType;

// Converts boolean strings, paper sizes, totals row functions and indexed colors
// between their string codes and enum values.
public class SpreadsheetEnumUtil {
	
	/**
	 * Private and empty so the class cannot be instantiated from outside; every member is static
	 * and there are no fields, so nothing is shared between calls.
	 */
	private SpreadsheetEnumUtil() {
	}

	/**
	 * Returns true only for the exact strings "1" and "true". The test is case-sensitive and does
	 * not trim, so "TRUE", "True", " true", "0", "false", an empty string and null all give false.
	 * For example, "1" passes the null guard and the first equals, giving true, while "yes" fails
	 * both tests and reaches the else.
	 */
	public static boolean parseBoolean(String booleanString) {
		// The null check comes first so the short-circuit && never calls equals on a null
		// reference; every reader below uses the same guard on every branch.
		if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reads a paper size code written as a decimal integer string, testing one code per branch.
	 * Each code appears in only one branch, so branch order does not change the result. Accepted
	 * codes are "1" through "68" except "48" and "49"; "9" gives A4_PAPER. "09", "9.0", " 9", "0",
	 * "48", "69" and null all reach NONE. Calling this name with a bare null literal does not
	 * compile, because both overloads accept null; a typed String null is accepted.
	 */
	public static PaperSize parsePaperSize(String size) {
		if (size != null && size.equals("1")) {
			return PaperSize.LETTER_PAPER;
		} else if (size != null && size.equals("5")) {
			return PaperSize.LEGAL_PAPER;
		} else if (size != null && size.equals("45")) {
			return PaperSize.STANDARD_PAPER_10X11;
		} else if (size != null && size.equals("16")) {
			return PaperSize.STANDARD_PAPER_10X14;
		} else if (size != null && size.equals("17")) {
			return PaperSize.STANDARD_PAPER_11X17;
		} else if (size != null && size.equals("46")) {
			return PaperSize.STANDARD_PAPER_15X11;
		} else if (size != null && size.equals("44")) {
			return PaperSize.STANDARD_PAPER_9X11;
		} else if (size != null && size.equals("57")) {
			return PaperSize.SUPER_A_PAPER;
		} else if (size != null && size.equals("66")) {
			return PaperSize.A2_PAPER;
		} else if (size != null && size.equals("8")) {
			return PaperSize.A3_PAPER;
		} else if (size != null && size.equals("63")) {
			return PaperSize.A3_EXTRA_PAPER;
		} else if (size != null && size.equals("68")) {
			return PaperSize.A3_EXTRA_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("67")) {
			return PaperSize.A3_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("9")) {
			return PaperSize.A4_PAPER;
		} else if (size != null && size.equals("53")) {
			return PaperSize.A4_EXTRA_PAPER;
		} else if (size != null && size.equals("60")) {
			return PaperSize.A4_PLUS_PAPER;
		} else if (size != null && size.equals("55")) {
			return PaperSize.A4_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("10")) {
			return PaperSize.A4_SMALL_PAPER;
		} else if (size != null && size.equals("11")) {
			return PaperSize.A5_PAPER;
		} else if (size != null && size.equals("64")) {
			return PaperSize.A5_EXTRA_PAPER;
		} else if (size != null && size.equals("61")) {
			return PaperSize.A5_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("58")) {
			return PaperSize.SUPER_B_PAPER;
		} else if (size != null && size.equals("12")) {
			return PaperSize.B4_PAPER;
		} else if (size != null && size.equals("13")) {
			return PaperSize.B5_PAPER;
		} else if (size != null && size.equals("65")) {
			return PaperSize.ISO_B5_EXTRA_PAPER;
		} else if (size != null && size.equals("62")) {
			return PaperSize.JIS_B5_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("24")) {
			return PaperSize.C_PAPER;
		} else if (size != null && size.equals("25")) {
			return PaperSize.D_PAPER;
		} else if (size != null && size.equals("20")) {
			return PaperSize.POUND_10_ENVELOPE;
		} else if (size != null && size.equals("21")) {
			return PaperSize.POUND_11_ENVELOPE;
		} else if (size != null && size.equals("22")) {
			return PaperSize.POUND_12_ENVELOPE;
		} else if (size != null && size.equals("23")) {
			return PaperSize.POUND_14_ENVELOPE;
		} else if (size != null && size.equals("19")) {
			return PaperSize.POUND_9_ENVELOPE;
		} else if (size != null && size.equals("33")) {
			return PaperSize.B4_ENVELOPE;
		} else if (size != null && size.equals("34")) {
			return PaperSize.B5_ENVELOPE;
		} else if (size != null && size.equals("35")) {
			return PaperSize.B6_ENVELOPE;
		} else if (size != null && size.equals("29")) {
			return PaperSize.C3_ENVELOPE;
		} else if (size != null && size.equals("30")) {
			return PaperSize.C4_ENVELOPE;
		} else if (size != null && size.equals("28")) {
			return PaperSize.C5_ENVELOPE;
		} else if (size != null && size.equals("31")) {
			return PaperSize.C6_ENVELOPE;
		} else if (size != null && size.equals("32")) {
			return PaperSize.C65_ENVELOPE;
		} else if (size != null && size.equals("27")) {
			return PaperSize.DL_ENVELOPE;
		} else if (size != null && size.equals("47")) {
			return PaperSize.INVITE_ENVELOPE;
		} else if (size != null && size.equals("36")) {
			return PaperSize.ITALY_ENVELOPE;
		} else if (size != null && size.equals("37")) {
			return PaperSize.MONARCH_ENVELOPE;
		} else if (size != null && size.equals("38")) {
			return PaperSize.ENVELOPE_634;
		} else if (size != null && size.equals("26")) {
			return PaperSize.E_PAPER;
		} else if (size != null && size.equals("7")) {
			return PaperSize.EXECUTIVE_PAPER;
		} else if (size != null && size.equals("41")) {
			return PaperSize.GERMAN_LEGAL_FANFOLD;
		} else if (size != null && size.equals("40")) {
			return PaperSize.GERMAN_STANDARD_FANFOLD;
		} else if (size != null && size.equals("39")) {
			return PaperSize.US_STANDARD_FANFOLD;
		} else if (size != null && size.equals("14")) {
			return PaperSize.FOLIO_PAPER;
		} else if (size != null && size.equals("42")) {
			return PaperSize.ISO_B4;
		} else if (size != null && size.equals("43")) {
			return PaperSize.JAPANESE_DOUBLE_POSTCARD;
		} else if (size != null && size.equals("4")) {
			return PaperSize.LEDGER_PAPER;
		} else if (size != null && size.equals("51")) {
			return PaperSize.LEGAL_EXTRA_PAPER;
		} else if (size != null && size.equals("50")) {
			return PaperSize.LETTER_EXTRA_PAPER;
		} else if (size != null && size.equals("56")) {
			return PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("59")) {
			return PaperSize.LETTER_PLUS_PAPER;
		} else if (size != null && size.equals("54")) {
			return PaperSize.LETTER_TRANSVERSE_PAPER;
		} else if (size != null && size.equals("2")) {
			return PaperSize.LETTER_SMALL_PAPER;
		} else if (size != null && size.equals("18")) {
			return PaperSize.NOTE_PAPER;
		} else if (size != null && size.equals("15")) {
			return PaperSize.QUARTO_PAPER;
		} else if (size != null && size.equals("6")) {
			return PaperSize.STATEMENT_PAPER;
		} else if (size != null && size.equals("3")) {
			return PaperSize.TABLOID_PAPER;
		} else if (size != null && size.equals("52")) {
			return PaperSize.TABLOID_EXTRA_PAPER;
		} else {
			// Reached for null, empty or any unlisted code, so callers can test for NONE instead
			// of catching an exception.
			return PaperSize.NONE;
		}
	}

	/**
	 * Inverse of the reader. Each constant the reader can produce is written back as the code it
	 * was read from, so reading then writing any accepted code returns the same text: A3_PAPER
	 * gives "8" and "8" reads back as A3_PAPER. NONE, null and any other constant fall to the else
	 * instead, giving "1".
	 */
	public static String parsePaperSize(PaperSize size) {
		if (size == PaperSize.LETTER_PAPER) {
			return "1";
		} else if (size == PaperSize.LEGAL_PAPER) {
			return "5";
		} else if (size == PaperSize.STANDARD_PAPER_10X11) {
			return "45";
		} else if (size == PaperSize.STANDARD_PAPER_10X14) {
			return "16";
		} else if (size == PaperSize.STANDARD_PAPER_11X17) {
			return "17";
		} else if (size == PaperSize.STANDARD_PAPER_15X11) {
			return "46";
		} else if (size == PaperSize.STANDARD_PAPER_9X11) {
			return "44";
		} else if (size == PaperSize.SUPER_A_PAPER) {
			return "57";
		} else if (size == PaperSize.A2_PAPER) {
			return "66";
		} else if (size == PaperSize.A3_PAPER) {
			return "8";
		} else if (size == PaperSize.A3_EXTRA_PAPER) {
			return "63";
		} else if (size == PaperSize.A3_EXTRA_TRANSVERSE_PAPER) {
			return "68";
		} else if (size == PaperSize.A3_TRANSVERSE_PAPER) {
			return "67";
		} else if (size == PaperSize.A4_PAPER) {
			return "9";
		} else if (size == PaperSize.A4_EXTRA_PAPER) {
			return "53";
		} else if (size == PaperSize.A4_PLUS_PAPER) {
			return "60";
		} else if (size == PaperSize.A4_TRANSVERSE_PAPER) {
			return "55";
		} else if (size == PaperSize.A4_SMALL_PAPER) {
			return "10";
		} else if (size == PaperSize.A5_PAPER) {
			return "11";
		} else if (size == PaperSize.A5_EXTRA_PAPER) {
			return "64";
		} else if (size == PaperSize.A5_TRANSVERSE_PAPER) {
			return "61";
		} else if (size == PaperSize.SUPER_B_PAPER) {
			return "58";
		} else if (size == PaperSize.B4_PAPER) {
			return "12";
		} else if (size == PaperSize.B5_PAPER) {
			return "13";
		} else if (size == PaperSize.ISO_B5_EXTRA_PAPER) {
			return "65";
		} else if (size == PaperSize.JIS_B5_TRANSVERSE_PAPER) {
			return "62";
		} else if (size == PaperSize.C_PAPER) {
			return "24";
		} else if (size == PaperSize.D_PAPER) {
			return "25";
		} else if (size == PaperSize.POUND_10_ENVELOPE) {
			return "20";
		} else if (size == PaperSize.POUND_11_ENVELOPE) {
			return "21";
		} else if (size == PaperSize.POUND_12_ENVELOPE) {
			return "22";
		} else if (size == PaperSize.POUND_14_ENVELOPE) {
			return "23";
		} else if (size == PaperSize.POUND_9_ENVELOPE) {
			return "19";
		} else if (size == PaperSize.B4_ENVELOPE) {
			return "33";
		} else if (size == PaperSize.B5_ENVELOPE) {
			return "34";
		} else if (size == PaperSize.B6_ENVELOPE) {
			return "35";
		} else if (size == PaperSize.C3_ENVELOPE) {
			return "29";
		} else if (size == PaperSize.C4_ENVELOPE) {
			return "30";
		} else if (size == PaperSize.C5_ENVELOPE) {
			return "28";
		} else if (size == PaperSize.C6_ENVELOPE) {
			return "31";
		} else if (size == PaperSize.C65_ENVELOPE) {
			return "32";
		} else if (size == PaperSize.DL_ENVELOPE) {
			return "27";
		} else if (size == PaperSize.INVITE_ENVELOPE) {
			return "47";
		} else if (size == PaperSize.ITALY_ENVELOPE) {
			return "36";
		} else if (size == PaperSize.MONARCH_ENVELOPE) {
			return "37";
		} else if (size == PaperSize.ENVELOPE_634) {
			return "38";
		} else if (size == PaperSize.E_PAPER) {
			return "26";
		} else if (size == PaperSize.EXECUTIVE_PAPER) {
			return "7";
		} else if (size == PaperSize.GERMAN_LEGAL_FANFOLD) {
			return "41";
		} else if (size == PaperSize.GERMAN_STANDARD_FANFOLD) {
			return "40";
		} else if (size == PaperSize.US_STANDARD_FANFOLD) {
			return "39";
		} else if (size == PaperSize.FOLIO_PAPER) {
			return "14";
		} else if (size == PaperSize.ISO_B4) {
			return "42";
		} else if (size == PaperSize.JAPANESE_DOUBLE_POSTCARD) {
			return "43";
		} else if (size == PaperSize.LEDGER_PAPER) {
			return "4";
		} else if (size == PaperSize.LEGAL_EXTRA_PAPER) {
			return "51";
		} else if (size == PaperSize.LETTER_EXTRA_PAPER) {
			return "50";
		} else if (size == PaperSize.LETTER_EXTRA_TRANSVERSE_PAPER) {
			return "56";
		} else if (size == PaperSize.LETTER_PLUS_PAPER) {
			return "59";
		} else if (size == PaperSize.LETTER_TRANSVERSE_PAPER) {
			return "54";
		} else if (size == PaperSize.LETTER_SMALL_PAPER) {
			return "2";
		} else if (size == PaperSize.NOTE_PAPER) {
			return "18";
		} else if (size == PaperSize.QUARTO_PAPER) {
			return "15";
		} else if (size == PaperSize.STATEMENT_PAPER) {
			return "6";
		} else if (size == PaperSize.TABLOID_PAPER) {
			return "3";
		} else if (size == PaperSize.TABLOID_EXTRA_PAPER) {
			return "52";
		} else {
			// The fallback is the code the reader turns into LETTER_PAPER, not "none", so a NONE
			// size comes back as LETTER_PAPER after a write and re-read. Callers that must keep an
			// unset size apart need to check for NONE before calling.
			return "1";
		}
	}

	/**
	 * Maps the camel-case totals function codes to TotalsRowFunction constants. "count" gives
	 * NON_EMPTY_CELL_COUNT, "countNums" gives COUNT_NUMBERS and "custom" gives CUSTOM_FORMULA.
	 * "stdDev" and "var" give STANDARD_DEVIATION and VARIANCE. Matching is exact, so "Sum", "SUM",
	 * "none", null and the empty string all give NONE.
	 */
	public static TotalsRowFunction parseTotalsRowFunction(String function) {
		if (function != null && function.equals("average")) {
			return TotalsRowFunction.AVERAGE;
		} else if (function != null && function.equals("count")) {
			return TotalsRowFunction.NON_EMPTY_CELL_COUNT;
		} else if (function != null && function.equals("countNums")) {
			return TotalsRowFunction.COUNT_NUMBERS;
		} else if (function != null && function.equals("custom")) {
			return TotalsRowFunction.CUSTOM_FORMULA;
		} else if (function != null && function.equals("max")) {
			return TotalsRowFunction.MAXIMUM;
		} else if (function != null && function.equals("min")) {
			return TotalsRowFunction.MINIMUM;
		} else if (function != null && function.equals("stdDev")) {
			return TotalsRowFunction.STANDARD_DEVIATION;
		} else if (function != null && function.equals("sum")) {
			return TotalsRowFunction.SUM;
		} else if (function != null && function.equals("var")) {
			return TotalsRowFunction.VARIANCE;
		} else {
			return TotalsRowFunction.NONE;
		}
	}

	/**
	 * Writes the code for each of the nine constants the reader produces, so those codes
	 * round-trip unchanged. NONE, null or any other constant give "none". The reader has no "none"
	 * branch, but its fallback turns that text back into NONE, so NONE round-trips too.
	 */
	public static String parseTotalsRowFunction(TotalsRowFunction function) {
		if (function == TotalsRowFunction.AVERAGE) {
			return "average";
		} else if (function == TotalsRowFunction.NON_EMPTY_CELL_COUNT) {
			return "count";
		} else if (function == TotalsRowFunction.COUNT_NUMBERS) {
			return "countNums";
		} else if (function == TotalsRowFunction.CUSTOM_FORMULA) {
			return "custom";
		} else if (function == TotalsRowFunction.MAXIMUM) {
			return "max";
		} else if (function == TotalsRowFunction.MINIMUM) {
			return "min";
		} else if (function == TotalsRowFunction.STANDARD_DEVIATION) {
			return "stdDev";
		} else if (function == TotalsRowFunction.SUM) {
			return "sum";
		} else if (function == TotalsRowFunction.VARIANCE) {
			return "var";
		} else {
			return "none";
		}
	}

	/**
	 * Accepts decimal index strings, several of which map to one constant: "0" and "8" both give
	 * BLACK, and "4", "12" and "38" give BLUE. Branches are tested top to bottom and the first
	 * match wins, so a code listed under two constants resolves to the earlier one: "37" appears
	 * under MAROON and under TEAL and yields MAROON. Codes with no branch, such as "39", "66",
	 * "-1" or "08", and null give NONE.
	 */
	public static IndexedColor parseIndexedColor(String color) {
		if (color != null && (color.equals("0") || color.equals("8"))) {
			return IndexedColor.BLACK;
		} else if (color != null && (color.equals("1") || color.equals("9"))) {
			return IndexedColor.WHITE;
		} else if (color != null && (color.equals("2") || color.equals("10"))) {
			return IndexedColor.RED;
		} else if (color != null && (color.equals("3") || color.equals("11"))) {
			return IndexedColor.LIME;
		} else if (color != null && (color.equals("4") || color.equals("12") || color.equals("38"))) {
			return IndexedColor.BLUE;
		} else if (color != null && (color.equals("5") || color.equals("13") || color.equals("34"))) {
			return IndexedColor.YELLOW;
		} else if (color != null && (color.equals("6") || color.equals("14") || color.equals("33"))) {
			return IndexedColor.MAGENTA;
		} else if (color != null && (color.equals("7") || color.equals("15") || color.equals("35"))) {
			return IndexedColor.CYAN;
		} else if (color != null && (color.equals("16") || color.equals("37"))) {
			return IndexedColor.MAROON;
		} else if (color != null && color.equals("17")) {
			return IndexedColor.GREEN;
		} else if (color != null && (color.equals("18") || color.equals("32"))) {
			return IndexedColor.NAVY;
		} else if (color != null && color.equals("19")) {
			return IndexedColor.OLIVE;
		} else if (color != null && (color.equals("20") || color.equals("36"))) {
			return IndexedColor.PURPLE;
		} else if (color != null && (color.equals("21") || color.equals("37"))) {
			return IndexedColor.TEAL;
		} else if (color != null && color.equals("22")) {
			return IndexedColor.SILVER;
		} else if (color != null && color.equals("23")) {
			return IndexedColor.GRAY;
		} else if (color != null && color.equals("24")) {
			return IndexedColor.ARGB_009999FF;
		} else if (color != null && (color.equals("25") || color.equals("61"))) {
			return IndexedColor.PLUM;
		} else if (color != null && color.equals("26")) {
			return IndexedColor.ANTIQUE_WHITE;
		} else if (color != null && (color.equals("27") || color.equals("41"))) {
			return IndexedColor.LIGHT_TURQUOISE;
		} else if (color != null && color.equals("28")) {
			return IndexedColor.ARGB_00660066;
		} else if (color != null && color.equals("29")) {
			return IndexedColor.ARGB_00FF8080;
		} else if (color != null && color.equals("30")) {
			return IndexedColor.ARGB_000066CC;
		} else if (color != null && color.equals("31")) {
			return IndexedColor.POWDER_BLUE;
		} else if (color != null && color.equals("40")) {
			return IndexedColor.SKY_BLUE;
		} else if (color != null && color.equals("42")) {
			return IndexedColor.LIGHT_GREEN;
		} else if (color != null && color.equals("43")) {
			return IndexedColor.LIGHT_YELLOW;
		} else if (color != null && color.equals("44")) {
			return IndexedColor.PALE_BLUE;
		} else if (color != null && color.equals("45")) {
			return IndexedColor.ROSE;
		} else if (color != null && color.equals("46")) {
			return IndexedColor.LAVENDER;
		} else if (color != null && color.equals("47")) {
			return IndexedColor.TAN;
		} else if (color != null && color.equals("48")) {
			return IndexedColor.LIGHT_BLUE;
		} else if (color != null && color.equals("49")) {
			return IndexedColor.AQUA;
		} else if (color != null && color.equals("50")) {
			return IndexedColor.ARGB_0099CC00;
		} else if (color != null && color.equals("51")) {
			return IndexedColor.GOLD;
		} else if (color != null && color.equals("52")) {
			return IndexedColor.LIGHT_ORANGE;
		} else if (color != null && color.equals("53")) {
			return IndexedColor.ORANGE;
		} else if (color != null && color.equals("54")) {
			return IndexedColor.BLUE_GRAY;
		} else if (color != null && color.equals("55")) {
			return IndexedColor.GRAY_40;
		} else if (color != null && color.equals("56")) {
			return IndexedColor.DARK_TEAL;
		} else if (color != null && color.equals("57")) {
			return IndexedColor.SEA_GREEN;
		} else if (color != null && color.equals("58")) {
			return IndexedColor.DARK_GREEN;
		} else if (color != null && color.equals("59")) {
			return IndexedColor.OLIVE_GREEN;
		} else if (color != null && color.equals("60")) {
			return IndexedColor.BROWN;
		} else if (color != null && color.equals("62")) {
			return IndexedColor.INDIGO;
		} else if (color != null && color.equals("63")) {
			return IndexedColor.GRAY_80;
		} else if (color != null && color.equals("64")) {
			return IndexedColor.SYSTEM_FOREGROUND;
		} else if (color != null && color.equals("65")) {
			return IndexedColor.SYSTEM_BACKGROUND;
		} else {
			// Covers null, text that is not a listed index, and indexes above the last one the
			// chain tests.
			return IndexedColor.NONE;
		}
	}

	/**
	 * Writes one code per constant, always the lowest index the reader maps to it. BLUE gives "4"
	 * although "12" and "38" also read as BLUE, and PLUM gives "25" rather than "61". Reading an
	 * index and writing it back can therefore change the number while keeping the same constant.
	 * Unlisted constants, NONE and null give "none", which reads back as NONE.
	 */
	public static String parseIndexedColor(IndexedColor color)
	{
		if (color == IndexedColor.BLACK)
		{
			return "0";
		}
		else if (color == IndexedColor.WHITE)
		{
			return "1";
		}
		else if (color == IndexedColor.RED)
		{
			return "2";
		}
		else if (color == IndexedColor.LIME)
		{
			return "3";
		}
		else if (color == IndexedColor.BLUE)
		{
			return "4";
		}
		else if (color == IndexedColor.YELLOW)
		{
			return "5";
		}
		else  if (color == IndexedColor.MAGENTA)
		{
			return "6";
		}
		else if (color == IndexedColor.CYAN)
		{
			return "7";
		}
		else if (color == IndexedColor.MAROON)
		{
			return "16";
		}
		else if (color == IndexedColor.GREEN)
		{
			return "17";
		}
		else if (color == IndexedColor.NAVY)
		{
			return "18";
		}
		else if (color == IndexedColor.OLIVE)
		{
			return "19";
		}
		else if (color == IndexedColor.PURPLE)
		{
			return "20";
		}
		else if (color == IndexedColor.TEAL)
		{
			return "21";
		}
		else if (color == IndexedColor.SILVER)
		{
			return "22";
		}
		else if (color == IndexedColor.GRAY)
		{
			return "23";
		}
		else if (color == IndexedColor.ARGB_009999FF)
		{
			return "24";
		}
		else if (color == IndexedColor.PLUM)
		{
			return "25";
		}
		else if (color == IndexedColor.ANTIQUE_WHITE)
		{
			return "26";
		}
		else if (color == IndexedColor.LIGHT_TURQUOISE)
		{
			return "27";
		}
		else if (color == IndexedColor.ARGB_00660066)
		{
			return "28";
		}
		else if (color == IndexedColor.ARGB_00FF8080)
		{
			return "29";
		}
		else if (color == IndexedColor.ARGB_000066CC)
		{
			return "30";
		}
		else if (color == IndexedColor.POWDER_BLUE)
		{
			return "31";
		}
		else if (color == IndexedColor.SKY_BLUE)
		{
			return "40";
		}
		else if (color == IndexedColor.LIGHT_GREEN)
		{
			return "42";
		}
		else if (color == IndexedColor.LIGHT_YELLOW)
		{
			return "43";
		}
		else if (color == IndexedColor.PALE_BLUE)
		{
			return "44";
		}
		else if (color == IndexedColor.ROSE)
		{
			return "45";
		}
		else if (color == IndexedColor.LAVENDER)
		{
			return "46";
		}
		else if (color == IndexedColor.TAN)
		{
			return "47";
		}
		else if (color == IndexedColor.LIGHT_BLUE)
		{
			return "48";
		}
		else if (color == IndexedColor.AQUA)
		{
			return "49";
		}
		else if (color == IndexedColor.ARGB_0099CC00)
		{
			return "50";
		}
		else if (color == IndexedColor.GOLD)
		{
			return "51";
		}
		else if (color == IndexedColor.LIGHT_ORANGE)
		{
			return "52";
		}
		else if (color == IndexedColor.ORANGE)
		{
			return "53";
		}
		else if (color == IndexedColor.BLUE_GRAY)
		{
			return "54";
		}
		else if (color == IndexedColor.GRAY_40)
		{
			return "55";
		}
		else if (color == IndexedColor.DARK_TEAL)
		{
			return "56";
		}
		else if (color == IndexedColor.SEA_GREEN)
		{
			return "57";
		}
		else if (color == IndexedColor.DARK_GREEN)
		{
			return "58";
		}
		else if (color == IndexedColor.OLIVE_GREEN)
		{
			return "59";
		}
		else if (color == IndexedColor.BROWN)
		{
			return "60";
		}
		else if (color == IndexedColor.INDIGO)
		{
			return "62";
		}
		else if (color == IndexedColor.GRAY_80)
		{
			return "63";
		}
		else if (color == IndexedColor.SYSTEM_FOREGROUND)
		{
			return "64";
		}
		else if (color == IndexedColor.SYSTEM_BACKGROUND)
		{
			return "65";
		}
		else
		{
			// The reader has no "none" branch; its fallback maps this text to NONE.
			return "none";
		}
	}	
	
	/**
	 * "1", "2" and "3" give AS_REQUIRED, ALWAYS and NEVER. Any other input gives NONE, including
	 * "0", "4", null, or a word such as "never", since this reader accepts only digits.
	 */
	public static ReconnectionMethod parseReconnectionMethod(String method)
	{		
		if (method != null && method.equals("1"))
		{
			return ReconnectionMethod.AS_REQUIRED;
		}
		else if (method != null && method.equals("2"))
		{
			return ReconnectionMethod.ALWAYS;
		}
		else if (method != null && method.equals("3"))
		{
			return ReconnectionMethod.NEVER;
		}
		else
		{
			return ReconnectionMethod.NONE;
		}
	}
	
	/**
	 * Writes "1", "2" or "3" for the three named methods, matching the reader. The else also
	 * yields a real code rather than "none".
	 */
	public static String parseReconnectionMethod(ReconnectionMethod method)
	{		
		if (method == ReconnectionMethod.AS_REQUIRED)
		{
			return "1";
		}
		else if (method == ReconnectionMethod.ALWAYS)
		{
			return "2";
		}
		else if (method == ReconnectionMethod.NEVER)
		{
			return "3";
		}
		else
		{
			// Same code as the NEVER branch, so NONE or null are written as "3" and read back as
			// NEVER. A caller that must keep an unset method distinct has to handle NONE before
			// calling.
			return "3";
		}
	}	
	
	/**
	 * Reads the lowercase words "integrated", "prompt" and "stored" into the three credential
	 * constants. Matching is exact, so "Stored", "stored " or "INTEGRATED" give NONE, as does
	 * null.
	 */
	public static CredentialsMethod parseCredentialsMethod(String method)
	{		
		if (method != null && method.equals("integrated"))
		{
			return CredentialsMethod.INTEGRATED_AUTHENTICATION;
		}
		else if (method != null && method.equals("prompt"))
		{
			return CredentialsMethod.PROMPT_CREDENTIALS;
		}
		else if (method != null && method.equals("stored"))
		{
			return CredentialsMethod.STORED_CREDENTIALS;
		}
		else
		{
			return CredentialsMethod.NONE;
		}
	}
	
	/**
	 * Each named constant is written as the word its reader accepts. NONE or null give "none",
	 * which the reader's fallback maps back to NONE, so all four constants survive a round trip.
	 */
	public static String parseCredentialsMethod(CredentialsMethod method)
	{		
		if (method == CredentialsMethod.INTEGRATED_AUTHENTICATION)
		{
			return "integrated";
		}
		else if (method == CredentialsMethod.PROMPT_CREDENTIALS)
		{
			return "prompt";
		}
		else if (method == CredentialsMethod.STORED_CREDENTIALS)
		{
			return "stored";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * "cell", "prompt" and "value" give CELL, PROMPT and VALUE. "prompt" is also a credentials
	 * code, but the readers are independent, so the enum returned depends only on which reader the
	 * caller picks. Anything else, including null, gives NONE.
	 */
	public static ParameterType parseParameterType(String type)
	{		
		if (type != null && type.equals("cell"))
		{
			return ParameterType.CELL;
		}
		else if (type != null && type.equals("prompt"))
		{
			return ParameterType.PROMPT;
		}
		else if (type != null && type.equals("value"))
		{
			return ParameterType.VALUE;
		}
		else
		{
			return ParameterType.NONE;
		}
	}	
	
	/**
	 * Writes "cell", "prompt" or "value" for the three named types and "none" for NONE or null;
	 * each output reads back through the String overload to the constant it came from.
	 */
	public static String parseParameterType(ParameterType type)
	{		
		if (type == ParameterType.CELL)
		{
			return "cell";
		}
		else if (type == ParameterType.PROMPT)
		{
			return "prompt";
		}
		else if (type == ParameterType.VALUE)
		{
			return "value";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "all" gives ALL and the short code "rtf" gives RICH_TEXT. Any other text gives NONE, such as
	 * "RTF", "richText" or "none", and null does too.
	 */
	public static HtmlFormattingHandling parseHtmlFormattingHandling(String handling)
	{		
		if (handling != null && handling.equals("all"))
		{
			return HtmlFormattingHandling.ALL;
		}
		else if (handling != null && handling.equals("rtf"))
		{
			return HtmlFormattingHandling.RICH_TEXT;
		}
		else
		{
			return HtmlFormattingHandling.NONE;
		}
	}
	
	/**
	 * RICH_TEXT is written as "rtf" rather than a spelled-out name, matching the only text the
	 * reader accepts for it; NONE and null give "none".
	 */
	public static String parseHtmlFormattingHandling(HtmlFormattingHandling handling)
	{		
		if (handling == HtmlFormattingHandling.ALL)
		{
			return "all";
		}
		else if (handling == HtmlFormattingHandling.RICH_TEXT)
		{
			return "rtf";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "add" and "delete" give ADD and DELETE. Any other text, including "Add", "remove" and null,
	 * gives NONE.
	 */
	public static RevisionAction parseRevisionAction(String action)
	{		
		if (action != null && action.equals("add"))
		{
			return RevisionAction.ADD;
		}
		else if (action != null && action.equals("delete"))
		{
			return RevisionAction.DELETE;
		}
		else
		{
			return RevisionAction.NONE;
		}
	}
	
	/**
	 * Writes "add" or "delete" for the two actions and "none" otherwise; the reader's fallback
	 * maps "none" to NONE, so every constant round-trips.
	 */
	public static String parseRevisionAction(RevisionAction action)
	{		
		if (action == RevisionAction.ADD)
		{
			return "add";
		}
		else if (action == RevisionAction.DELETE)
		{
			return "delete";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "absolute", "oneCell" and "twoCell" give ABSOLUTE, ONE_CELL and TWO_CELLS. The code for
	 * TWO_CELLS is singular: "twoCells" matches nothing and gives NONE, as do null and "OneCell".
	 */
	public static EditAs parseEditAs(String edit)
	{		
		if (edit != null && edit.equals("absolute"))
		{
			return EditAs.ABSOLUTE;
		}
		else if (edit != null && edit.equals("oneCell"))
		{
			return EditAs.ONE_CELL;
		}
		else if (edit != null && edit.equals("twoCell"))
		{
			return EditAs.TWO_CELLS;
		}
		else
		{
			return EditAs.NONE;
		}
	}
	
	/**
	 * Writes the singular "twoCell" for TWO_CELLS so the output is the exact text the reader
	 * accepts; NONE and null give "none".
	 */
	public static String parseEditAs(EditAs edit)
	{		
		if (edit == EditAs.ABSOLUTE)
		{
			return "absolute";
		}
		else if (edit == EditAs.ONE_CELL)
		{
			return "oneCell";
		}
		else if (edit == EditAs.TWO_CELLS)
		{
			return "twoCell";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "doubleQuote" and "singleQuote" give DOUBLE_QUOTE and SINGLE_QUOTE. Anything else, including
	 * "none", a literal quote character or null, gives NONE.
	 */
	public static Qualifier parseQualifier(String qualifier)
	{		
		if (qualifier != null && qualifier.equals("doubleQuote"))
		{
			return Qualifier.DOUBLE_QUOTE;
		}
		else if (qualifier != null && qualifier.equals("singleQuote"))
		{
			return Qualifier.SINGLE_QUOTE;
		}
		else
		{
			return Qualifier.NONE;
		}
	}
	
	/**
	 * Writes "doubleQuote" or "singleQuote" for the two quote constants and "none" for NONE or
	 * null, each of which the reader maps back to the same constant.
	 */
	public static String parseQualifier(Qualifier qualifier)
	{		
		if (qualifier == Qualifier.DOUBLE_QUOTE)
		{
			return "doubleQuote";
		}
		else if (qualifier == Qualifier.SINGLE_QUOTE)
		{
			return "singleQuote";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Reads five formula expression codes: "area", "areaError", "computedArea", "ref" and
	 * "refError". Each test is a whole-string equals, so "area" never matches "areaError" and
	 * "ref" never matches "refError". "ref" gives REFERENCE and "refError" gives
	 * REFERENCE_IS_ERROR; null and unknown text give NONE.
	 */
	public static FormulaExpressionType parseFormulaExpressionType(String type)
	{		
		if (type != null && type.equals("area"))
		{
			return FormulaExpressionType.AREA;
		}
		else if (type != null && type.equals("areaError"))
		{
			return FormulaExpressionType.AREA_ERROR;
		}
		else if (type != null && type.equals("computedArea"))
		{
			return FormulaExpressionType.COMPUTED_AREA;
		}
		else if (type != null && type.equals("ref"))
		{
			return FormulaExpressionType.REFERENCE;
		}
		else if (type != null && type.equals("refError"))
		{
			return FormulaExpressionType.REFERENCE_IS_ERROR;
		}
		else
		{
			return FormulaExpressionType.NONE;
		}
	}
	
	/**
	 * Writes the short codes: REFERENCE gives "ref" and REFERENCE_IS_ERROR gives "refError", not
	 * spelled-out names. NONE and null give "none"; all six constants round-trip through the
	 * reader.
	 */
	public static String parseFormulaExpressionType(FormulaExpressionType type)
	{		
		if (type == FormulaExpressionType.AREA)
		{
			return "area";
		}
		else if (type == FormulaExpressionType.AREA_ERROR)
		{
			return "areaError";
		}
		else if (type == FormulaExpressionType.COMPUTED_AREA)
		{
			return "computedArea";
		}
		else if (type == FormulaExpressionType.REFERENCE)
		{
			return "ref";
		}
		else if (type == FormulaExpressionType.REFERENCE_IS_ERROR)
		{
			return "refError";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "dos", "mac" and "win" give DOS, MACINTOSH and WINDOWS. Other text such as "unix", "Mac" or
	 * "windows" gives NONE, as does null.
	 */
	public static FileType parseFileType(String type)
	{		
		if (type != null && type.equals("dos"))
		{
			return FileType.DOS;
		}
		else if (type != null && type.equals("mac"))
		{
			return FileType.MACINTOSH;
		}
		else if (type != null && type.equals("win"))
		{
			return FileType.WINDOWS;
		}
		else
		{
			return FileType.NONE;
		}
	}
	
	/**
	 * MACINTOSH is written as "mac" and WINDOWS as "win", the only spellings the reader accepts;
	 * NONE and null give "none".
	 */
	public static String parseFileType(FileType type)
	{		
		if (type == FileType.DOS)
		{
			return "dos";
		}
		else if (type == FileType.MACINTOSH)
		{
			return "mac";
		}
		else if (type == FileType.WINDOWS)
		{
			return "win";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "1" to "5" give CUBE_NAME, SQL_STATEMENT, TABLE_NAME, DEFAULT and LIST_DATA_PROVIDER in that
	 * order. "0", "6", "2.0", null and words all give NONE.
	 */
	public static CommandType parseCommandType(String type)
	{		
		if (type != null && type.equals("1"))
		{
			return CommandType.CUBE_NAME;
		}
		else if (type != null && type.equals("2"))
		{
			return CommandType.SQL_STATEMENT;
		}
		else if (type != null && type.equals("3"))
		{
			return CommandType.TABLE_NAME;
		}
		else if (type != null && type.equals("4"))
		{
			return CommandType.DEFAULT;
		}
		else if (type != null && type.equals("5"))
		{
			return CommandType.LIST_DATA_PROVIDER;
		}
		else
		{
			return CommandType.NONE;
		}
	}
	
	/**
	 * Writes "1" to "5" for the five named command types, the inverse of the reader.
	 */
	public static String parseCommandType(CommandType type)
	{		
		if (type == CommandType.CUBE_NAME)
		{
			return "1";
		}
		else if (type == CommandType.SQL_STATEMENT)
		{
			return "2";
		}
		else if (type == CommandType.TABLE_NAME)
		{
			return "3";
		}
		else if (type == CommandType.DEFAULT)
		{
			return "4";
		}
		else if (type == CommandType.LIST_DATA_PROVIDER)
		{
			return "5";
		}
		else
		{
			// A real code is returned instead of "none": it equals the TABLE_NAME code, so NONE or
			// null read back as TABLE_NAME. Check for NONE before calling if that difference
			// matters.
			return "3";
		}
	}
	
	/**
	 * Date-order codes are three uppercase letters naming the order of day, month and year: "YDM"
	 * gives YEAR_DAY_MONTH and "MDY" gives MONTH_DAY_YEAR. "EMD" gives EAST_ASIAN_YEAR_MONTH_DAY.
	 * "general", "skip" and "text" are lowercase words. Case matters both ways, so "dmy" and
	 * "TEXT" give NONE, as does null.
	 */
	public static TextFieldDataType parseTextFieldDataType(String type)
	{		
		if (type != null && type.equals("DMY"))
		{
			return TextFieldDataType.DAY_MONTH_YEAR;
		}
		else if (type != null && type.equals("DYM"))
		{
			return TextFieldDataType.DAY_YEAR_MONTH;
		}
		else if (type != null && type.equals("EMD"))
		{
			return TextFieldDataType.EAST_ASIAN_YEAR_MONTH_DAY;
		}
		else if (type != null && type.equals("general"))
		{
			return TextFieldDataType.GENERAL;
		}
		else if (type != null && type.equals("MDY"))
		{
			return TextFieldDataType.MONTH_DAY_YEAR;
		}
		else if (type != null && type.equals("MYD"))
		{
			return TextFieldDataType.MONTH_YEAR_DAY;
		}
		else if (type != null && type.equals("skip"))
		{
			return TextFieldDataType.SKIP;
		}
		else if (type != null && type.equals("text"))
		{
			return TextFieldDataType.TEXT;
		}
		else if (type != null && type.equals("YDM"))
		{
			return TextFieldDataType.YEAR_DAY_MONTH;
		}
		else if (type != null && type.equals("YMD"))
		{
			return TextFieldDataType.YEAR_MONTH_DAY;
		}
		else
		{
			return TextFieldDataType.NONE;
		}
	}
	
	/**
	 * Writes uppercase three-letter codes for the date orders and lowercase words for GENERAL,
	 * SKIP and TEXT, mirroring the reader so all ten named constants round-trip; NONE and null
	 * give "none".
	 */
	public static String parseTextFieldDataType(TextFieldDataType type)
	{		
		if (type == TextFieldDataType.DAY_MONTH_YEAR)
		{
			return "DMY";
		}
		else if (type == TextFieldDataType.DAY_YEAR_MONTH)
		{
			return "DYM";
		}
		else if (type == TextFieldDataType.EAST_ASIAN_YEAR_MONTH_DAY)
		{
			return "EMD";
		}
		else if (type == TextFieldDataType.GENERAL)
		{
			return "general";
		}
		else if (type == TextFieldDataType.MONTH_DAY_YEAR)
		{
			return "MDY";
		}
		else if (type == TextFieldDataType.MONTH_YEAR_DAY)
		{
			return "MYD";
		}
		else if (type == TextFieldDataType.SKIP)
		{
			return "skip";
		}
		else if (type == TextFieldDataType.TEXT)
		{
			return "text";
		}
		else if (type == TextFieldDataType.YEAR_DAY_MONTH)
		{
			return "YDM";
		}
		else if (type == TextFieldDataType.YEAR_MONTH_DAY)
		{
			return "YMD";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * "1" to "8" give ODBC, DAO, FILE, WEB_QUERY, OLE_DB, TEXT, ADO and DSP in that order. "0",
	 * "9", null and non-numeric text give NONE.
	 */
	public static DatabaseSourceType parseDatabaseSourceType(String type)
	{		
		if (type != null && type.equals("1"))
		{
			return DatabaseSourceType.ODBC;
		}
		else if (type != null && type.equals("2"))
		{
			return DatabaseSourceType.DAO;
		}
		else if (type != null && type.equals("3"))
		{
			return DatabaseSourceType.FILE;
		}
		else if (type != null && type.equals("4"))
		{
			return DatabaseSourceType.WEB_QUERY;
		}
		else if (type != null && type.equals("5"))
		{
			return DatabaseSourceType.OLE_DB;
		}
		else if (type != null && type.equals("6"))
		{
			return DatabaseSourceType.TEXT;
		}
		else if (type != null && type.equals("7"))
		{
			return DatabaseSourceType.ADO;
		}
		else if (type != null && type.equals("8"))
		{
			return DatabaseSourceType.DSP;
		}
		else
		{
			return DatabaseSourceType.NONE;
		}
	}
	
	/**
	 * Writes "1" to "8" for the eight source types. Unlike the command type writer, the fallback
	 * here is "none", so NONE or null are not confused with a real source; the reader maps "none"
	 * back to NONE.
	 */
	public static String parseDatabaseSourceType(DatabaseSourceType type)
	{		
		if (type == DatabaseSourceType.ODBC)
		{
			return "1";
		}
		else if (type == DatabaseSourceType.DAO)
		{
			return "2";
		}
		else if (type == DatabaseSourceType.FILE)
		{
			return "3";
		}
		else if (type == DatabaseSourceType.WEB_QUERY)
		{
			return "4";
		}
		else if (type == DatabaseSourceType.OLE_DB)
		{
			return "5";
		}
		else if (type == DatabaseSourceType.TEXT)
		{
			return "6";
		}
		else if (type == DatabaseSourceType.ADO)
		{
			return "7";
		}
		else if (type == DatabaseSourceType.DSP)
		{
			return "8";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Reads the short cell type codes: "s" is SHARED_STRING, "str" STRING, "n" NUMBER, "b"
	 * BOOLEAN, "e" ERROR and "inlineStr" INLINE_STRING. Because each test is a whole-string
	 * equals, "str" does not match the "s" branch. Case matters, so "S" or "inlinestr" give NONE,
	 * as does null.
	 */
	public static CellType parseCellType(String type)
	{		
		if (type != null && type.equals("s"))
		{
			return CellType.SHARED_STRING;
		}
		else if (type != null && type.equals("str"))
		{
			return CellType.STRING;
		}
		else if (type != null && type.equals("n"))
		{
			return CellType.NUMBER;
		}
		else if (type != null && type.equals("b"))
		{
			return CellType.BOOLEAN;
		}
		else if (type != null && type.equals("e"))
		{
			return CellType.ERROR;
		}
		else if (type != null && type.equals("inlineStr"))
		{
			return CellType.INLINE_STRING;
		}
		else
		{
			return CellType.NONE;
		}
	}
	
	/**
	 * Writes the one- to nine-character code for each cell type, the inverse of the reader; NONE
	 * and null give "none", which the reader maps back to NONE.
	 */
	public static String parseCellType(CellType type)
	{		
		if (type == CellType.SHARED_STRING)
		{
			return "s";
		}
		else if (type == CellType.STRING)
		{
			return "str";
		}
		else if (type == CellType.NUMBER)
		{
			return "n";
		}
		else if (type == CellType.BOOLEAN)
		{
			return "b";
		}
		else if (type == CellType.ERROR)
		{
			return "e";
		}
		else if (type == CellType.INLINE_STRING)
		{
			return "inlineStr";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Writes "ascending", "descending" or "manual" for the three sort constants; NONE, null or any
	 * other constant give "none". The String overload follows and is the exact inverse.
	 */
	public static String parseFieldSortType(FieldSortType type)
	{
		if (type == FieldSortType.ASCENDING)
		{
			return "ascending";
		}
		else if (type == FieldSortType.DESCENDING)
		{
			return "descending";
		}
		else if (type == FieldSortType.MANUAL)
		{
			return "manual";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * "ascending", "descending" and "manual" give the three sort constants. Abbreviations such as
	 * "asc" or "desc", differently cased text, "none" and null give NONE.
	 */
	public static FieldSortType parseFieldSortType(String type)
	{		
		if (type != null && type.equals("ascending"))
		{
			return FieldSortType.ASCENDING;
		}
		else if (type != null && type.equals("descending"))
		{
			return FieldSortType.DESCENDING;
		}
		else if (type != null && type.equals("manual"))
		{
			return FieldSortType.MANUAL;
		}
		else
		{
			return FieldSortType.NONE;
		}
	}
	
	/**
	 * "blank", "drill", "formatting" and "formula" give the four format constants. "formula" and
	 * "formatting" are distinct whole strings, so neither is taken for the other; anything else or
	 * null gives NONE.
	 */
	public static PivotTableFormatType parsePivotTableFormatType(String type)
	{		
		if (type != null && type.equals("blank"))
		{
			return PivotTableFormatType.BLANK;
		}
		else if (type != null && type.equals("drill"))
		{
			return PivotTableFormatType.DRILL;
		}
		else if (type != null && type.equals("formatting"))
		{
			return PivotTableFormatType.FORMATTING;
		}
		else if (type != null && type.equals("formula"))
		{
			return PivotTableFormatType.FORMULA;
		}
		else
		{
			return PivotTableFormatType.NONE;
		}
	}
	
	/**
	 * Writes the lowercase word for each of the four format types and "none" for NONE or null;
	 * every output reads back to the same constant.
	 */
	public static String parsePivotTableFormatType(PivotTableFormatType type)
	{		
		if (type == PivotTableFormatType.BLANK)
		{
			return "blank";
		}
		else if (type == PivotTableFormatType.DRILL)
		{
			return "drill";
		}
		else if (type == PivotTableFormatType.FORMATTING)
		{
			return "formatting";
		}
		else if (type == PivotTableFormatType.FORMULA)
		{
			return "formula";
		}
		else
		{
			return "none";
		}
	}	
	
	/**
	 * Reads fifteen pivot item codes. AVERAGE uses "avg" rather than "average", and "countA",
	 * "stdDevP" and "varP" end in a capital letter, separate from "count", "stdDev" and "var". The
	 * consolidate function reader spells its population codes with a lowercase "p", so "stdDevp"
	 * gives NONE here. "grand" gives GRAND_TOTAL; null and unlisted text give NONE.
	 */
	public static PivotItemType parsePivotItemType(String type)
	{		
		if (type != null && type.equals("avg"))
		{
			return PivotItemType.AVERAGE;
		}
		else if (type != null && type.equals("blank"))
		{
			return PivotItemType.BLANK;
		}
		else if (type != null && type.equals("count"))
		{
			return PivotItemType.COUNT;
		}
		else if (type != null && type.equals("countA"))
		{
			return PivotItemType.COUNT_A;
		}
		else if (type != null && type.equals("data"))
		{
			return PivotItemType.DATA;
		}
		else if (type != null && type.equals("default"))
		{
			return PivotItemType.DEFAULT;
		}
		else if (type != null && type.equals("grand"))
		{
			return PivotItemType.GRAND_TOTAL;
		}
		else if (type != null && type.equals("max"))
		{
			return PivotItemType.MAXIMUM;
		}
		else if (type != null && type.equals("min"))
		{
			return PivotItemType.MINIMUM;
		}
		else if (type != null && type.equals("product"))
		{
			return PivotItemType.PRODUCT;
		}
		else if (type != null && type.equals("stdDev"))
		{
			return PivotItemType.STANDARD_DEVIATION;
		}
		else if (type != null && type.equals("stdDevP"))
		{
			return PivotItemType.STANDARD_DEVIATION_POPULATION;
		}
		else if (type != null && type.equals("sum"))
		{
			return PivotItemType.SUM;
		}
		else if (type != null && type.equals("var"))
		{
			return PivotItemType.VARIANCE;
		}
		else if (type != null && type.equals("varP"))
		{
			return PivotItemType.VARIANCE_POPULATION;
		}
		else
		{
			return PivotItemType.NONE;
		}
	}
	
	/**
	 * Writes the short codes, for example AVERAGE as "avg" and STANDARD_DEVIATION_POPULATION as
	 * "stdDevP", so that each output is accepted unchanged by the reader; NONE and null give
	 * "none".
	 */
	public static String parsePivotItemType(PivotItemType type)
	{		
		if (type == PivotItemType.AVERAGE)
		{
			return "avg";
		}
		else if (type == PivotItemType.BLANK)
		{
			return "blank";
		}
		else if (type == PivotItemType.COUNT)
		{
			return "count";
		}
		else if (type == PivotItemType.COUNT_A)
		{
			return "countA";
		}
		else if (type == PivotItemType.DATA)
		{
			return "data";
		}
		else if (type == PivotItemType.DEFAULT)
		{
			return "default";
		}
		else if (type == PivotItemType.GRAND_TOTAL)
		{
			return "grand";
		}
		else if (type == PivotItemType.MAXIMUM)
		{
			return "max";
		}
		else if (type == PivotItemType.MINIMUM)
		{
			return "min";
		}
		else if (type == PivotItemType.PRODUCT)
		{
			return "product";
		}
		else if (type == PivotItemType.STANDARD_DEVIATION)
		{
			return "stdDev";
		}	
		else if (type == PivotItemType.STANDARD_DEVIATION_POPULATION)
		{
			return "stdDevP";
		}
		else if (type == PivotItemType.SUM)
		{
			return "sum";
		}
		else if (type == PivotItemType.VARIANCE)
		{
			return "var";
		}
		else if (type == PivotItemType.VARIANCE_POPULATION)
		{
			return "varP";
		}
		else
		{
			return "none";
		}
	}
	
	/**
	 * Writes "axisCol", "axisPage", "axisRow" or "axisValues" for the four axes. COLUMN uses the
	 * abbreviation "Col". NONE and null give "none".
	 */
	public static String parsePivotTableAxis(PivotTableAxis axis)
	{		
		if (axis == PivotTableAxis.COLUMN)
		{
			return "axisCol";
		}
		else if (axis == PivotTableAxis.PAGE)
		{
			return "axisPage";
		}
		else if (axis == PivotTableAxis.ROW)
		{
			return "axisRow";
		}
		else if (axis == PivotTableAxis.VALUES)
		{
			return "axisValues";
		}
		else
		{
			return "none";
		}
	}

	
	/**
	 * Inverse of the writer above. "axisCol" gives COLUMN; "axisColumn", "col", "AxisCol" and null
	 * give NONE.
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
	 * Writes "top", "center", "bottom", "justify" or "distributed" for the five vertical
	 * alignments, and "none" for NONE or null; the reader that follows accepts each output
	 * unchanged.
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
	 * Five lowercase words give the matching vertical alignment; "middle", "Center" and null give
	 * NONE. "center", "justify" and "distributed" are also horizontal alignment codes, but this
	 * reader returns only VerticalAlignment constants.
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
	
	/**
	 * Reads four phonetic type codes. HIRAGANA is spelled with a capital H, "Hiragana", so
	 * lowercase "hiragana" gives NONE here, although the IME mode reader accepts only the
	 * lowercase form. "fullwidthKatakana" and "halfwidthKatakana" have a lowercase w;
	 * "fullWidthKatakana" gives NONE.
	 */
	public static PhoneticType parsePhoneticType(String type) {
		if (type != null && type.equals("fullwidthKatakana")) {
			return PhoneticType.FULL_WIDTH_KATAKANA;
		} else if (type != null && type.equals("halfwidthKatakana")) {
			return PhoneticType.HALF_WIDTH_KATAKANA;
		} else if (type != null && type.equals("Hiragana")) {
			return PhoneticType.HIRAGANA;
		} else if (type != null && type.equals("noConversion")) {
			return PhoneticType.NO_CONVERSION;
		} else {
			return PhoneticType.NONE;
		}
	}
	
	/**
	 * Writes the codes with their exact casing, including the capitalised "Hiragana", so each
	 * output is accepted by the reader; NONE and null give "none".
	 */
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
	
	/**
	 * "center", "distributed", "left" and "noControl" give the four phonetic alignments. There is
	 * no "right" code, so "right" gives NONE, as does null.
	 */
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
	
	/**
	 * Writes the four phonetic alignment codes and "none" for NONE or null; "noControl" keeps its
	 * capital C so the reader matches it.
	 */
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
	 * "1" to "16" give the sixteen function groups in the order FINANCIAL, DATE_TIME, MATH and so
	 * on up to CUBE. "0", "17", "01" and null give NONE.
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
	
	/**
	 * Writes "1" to "16" for the sixteen groups. The fallback is "none" rather than a number, so
	 * NONE or null are not mistaken for a real group when read back.
	 */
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
			return "none";
		}
	}
	
	/**
	 * Reads twelve comparison and text operator codes. "notContains" gives DOES_NOT_CONTAIN while
	 * "containsText" gives CONTAINS_TEXT, so the two are not symmetric in spelling. "greaterThan"
	 * and "greaterThanOrEqual" are distinct whole strings. Null and unlisted text give NONE.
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
			return ConditionalFormatOperator.DOES_NOT_CONTAIN;
		} else if (formatOperator != null && formatOperator.equals("notEqual")) {
			return ConditionalFormatOperator.NOT_EQUAL;
		} else {
			return ConditionalFormatOperator.NONE;
		}
	}
	
	/**
	 * Writes the twelve operator codes, DOES_NOT_CONTAIN as "notContains", matching the reader
	 * exactly; NONE and null give "none".
	 */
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
	 * Reads only six comparison codes. "between", "notBetween" and the text operators are not
	 * listed, so this reader returns NONE for them, even though the conditional format and data
	 * validation readers accept "between".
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
	
	/**
	 * Writes the six comparison codes and "none" for NONE, null or any other constant; each output
	 * reads back to the same constant.
	 */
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
	 * "baseline", "subscript" and "superscript" give the three run alignments; "sub",
	 * "Superscript" and null give NONE.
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
	
	/**
	 * Writes the three run alignment words and "none" for NONE or null, each of which the reader
	 * maps back unchanged.
	 */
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
	
	/**
	 * Writes "pinYin" with a capital Y for PIN_YIN and "stroke" for STROKE; NONE and null give
	 * "none".
	 */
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
	 * "pinYin" gives PIN_YIN and "stroke" gives STROKE. Because of the capital Y, "pinyin" gives
	 * NONE, as do null and other text.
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
	 * "auto", "autoNoTable" and "manual" give the three calculation modes. "auto" and
	 * "autoNoTable" are compared as whole strings, so neither matches the other; null and other
	 * text give NONE.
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
	
	/**
	 * Writes "auto", "autoNoTable" or "manual" for the three modes and "none" for NONE or null,
	 * each accepted by the reader above.
	 */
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
	 * "A1" gives A1 and "R1C1" gives R1_C1, both in uppercase; "a1", "r1c1" and null give NONE.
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
	
	/**
	 * Writes "A1" or "R1C1" in uppercase so the reader matches them; NONE and null give "none".
	 */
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
	 * Writes "bottomLeft", "bottomRight", "topLeft" or "topRight" for the four panes, and "none"
	 * for NONE or null; the reader that follows is the exact inverse.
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
	
	/**
	 * Four camel-case pane codes give the matching constant; "top-left", "TopLeft" and null give
	 * NONE.
	 */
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
	 * Reads the uppercase, underscore-separated codes "OLEUPDATE_ALWAYS" and "OLEUPDATE_ONCALL";
	 * the bare words "always" or "onCall" give NONE, as does null.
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
	
	/**
	 * Writes the full uppercase codes for ALWAYS and ON_CALL so they read back unchanged; NONE and
	 * null give "none" in lowercase, which the reader also maps to NONE.
	 */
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
	 * "DVASPECT_CONTENT" gives CONTENT and "DVASPECT_ICON" gives ICON. The prefix is required and
	 * case matters, so "content" or "icon" give NONE.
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
	
	/**
	 * Writes the prefixed uppercase codes for CONTENT and ICON and "none" for NONE or null; each
	 * output reads back to the constant it came from.
	 */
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
	 * "always", "never" and "userSet" give the three link update types; "userset" differs in case
	 * and gives NONE, as does null.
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
	
	/**
	 * Writes the three update codes, keeping the capital S of "userSet", and "none" for NONE or
	 * null.
	 */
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
	 * Writes eleven IME mode codes. FULL_WIDTH_ALPHA_NUMERIC is written "fullAlpha", and HIRAGANA
	 * is written in lowercase, unlike the capitalised phonetic type code. NONE and null give
	 * "none"; every output is accepted unchanged by the reader that follows.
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
	
	/**
	 * Inverse of the writer above: eleven codes such as "fullAlpha", "halfHangul" and "noControl"
	 * give the matching constant. "Hiragana" with a capital H gives NONE here; null and unknown
	 * text do too.
	 */
	public static DataValidationImeMode parseDataValidationImeMode(String mode) {
		if (mode != null && mode.equals("disabled")) {
			return DataValidationImeMode.DISABLED;
		} else if (mode != null && mode.equals("fullAlpha")) {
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
	 * "custom", "date", "decimal", "list", "textLength", "time" and "whole" give the seven
	 * validation types; "whole" maps to WHOLE_NUMBER, so "wholeNumber" gives NONE. The
	 * enum-to-String overload appears further down.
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
	 * Writes each screen size as width, a lowercase x and height, such as "1024x768"; NONE and
	 * null give "none".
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
	


	/**
	 * Accepts only the eleven listed sizes, written with a lowercase x, so "1024X768", "1024 x
	 * 768" and sizes not in the list such as "1366x768" give NONE. Each branch returns, so the
	 * chain needs no final else.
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

		// Reached for null and for any text no branch above matched.
		return ScreenSize.NONE;
	}

	/**
	 * Writes the seven validation type codes, WHOLE_NUMBER as "whole", and "none" for NONE or
	 * null, each of which parseDataValidationType(String) maps back to the same constant.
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
	 * Reads eight comparison codes, including "between" and "notBetween"; the text operators
	 * accepted by the conditional format reader, such as "containsText", give NONE here.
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
	 * Writes the eight operator codes, the inverse of the reader above; NONE and null give "none".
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
	 * "information", "stop" and "warning" give the three error styles; "info", "Stop" and null
	 * give NONE.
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
	 * Writes the three error style words and "none" for NONE or null, each accepted unchanged by
	 * the reader.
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
	 * Reads eleven aggregate codes. The population variants are "stdDevp" and "varp" with a
	 * lowercase p, unlike the pivot item reader's "stdDevP" and "varP", so the capitalised forms
	 * give NONE here. "count" gives COUNT here, whereas the totals row reader maps it to
	 * NON_EMPTY_CELL_COUNT.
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
	 * Writes the eleven codes with the lowercase-p spelling for the population variants, matching
	 * the reader above; NONE and null give "none".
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
	 * "formula", "max", "min", "num", "percent" and "percentile" give the six value object types.
	 * "percent" and "percentile" are compared as whole strings, so neither shadows the other;
	 * "number" gives NONE since only "num" is listed.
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
	 * Writes the short codes, for example MAXIMUM as "max" and NUMBER as "num", and "none" for
	 * NONE or null; all outputs round-trip through the reader.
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
	 * Reads twelve calendar codes. Several are short forms: "gregorianMeFrench" gives
	 * GREGORIAN_MIDDLE_EAST_FRENCH, "gregorianXlitEnglish" gives GREGORIAN_TRANSLITERATED_ENGLISH,
	 * "japan" gives JAPANESE_EMPEROR_ERA and "korea" gives KOREAN_TUNGUN_ERA. Null and other text
	 * give NONE.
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
	 * Writes the short calendar codes used by the reader, for example TAIWAN_ERA as "taiwan", and
	 * "none" for NONE or null.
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
	 * "cellColor", "fontColor", "icon" and "value" give the four sort keys; "cellColour" or
	 * "CellColor" give NONE, as does null.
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
	 * Writes the four sort key codes and "none" for NONE or null; each output reads back
	 * unchanged.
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
	 * Only "all" and "placeholders" are recognised; anything else, including "none", gives NONE
	 * through the fallback.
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
	 * Writes "all" or "placeholders" for the two display types and "none" for NONE or null.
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
	 * "commIndAndComment", "commIndicator" and "commNone" give the three comment display types.
	 * NO_COMMENTS, from "commNone", is a separate constant from NONE, which is only the fallback
	 * for null or unknown text such as "none".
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
	 * NO_COMMENTS is written "commNone" while NONE and null are written "none", so the two
	 * constants stay apart after a round trip.
	 */
	public static String parseCommentDisplayType(CommentDisplayType type) {
		if (type == CommentDisplayType.INDICATOR_AND_COMMENT) {
			return "commIndAndComment";
		} else if (type == CommentDisplayType.INDICATOR) {
			return "commIndicator";
		} else if (type == CommentDisplayType.NO_COMMENTS) {
			return "commNone";
		}

		return "none";
	}

	/**
	 * Reads six pivot area codes; "topRight" gives TOP_RIGHT. The same text is also a pane code,
	 * but this reader only ever returns PivotAreaType constants. Null and other text give NONE.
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
	 * Writes the six pivot area codes and "none" for NONE or null; each output is accepted by the
	 * reader above.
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
	 * "queryTable", "worksheet" and "xml" give the three table types; "XML" and "query" give NONE.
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
	 * Writes "queryTable", "worksheet" or "xml" and "none" for NONE or null; every constant
	 * round-trips.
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
	 * Reads signed decimal codes, negative ones included, into SqlDataType constants: "12" gives
	 * VARCHAR, "-9" gives UNICODE_VARCHAR and "107" gives INTERVAL_YEAR_TO_MONTH. The code "0" is
	 * a real value, UNKNOWN, distinct from the NONE fallback. Text must match exactly, so "+1",
	 * "01" and " 4" give NONE.
	 */
	public static SqlDataType parseSqlDataType(String type) {
		if (type != null && type.equals("0")) {
			return SqlDataType.UNKNOWN;
		} else if (type != null && type.equals("1")) {
			return SqlDataType.CHAR;
		} else if (type != null && type.equals("12")) {
			return SqlDataType.VARCHAR;
		} else if (type != null && type.equals("-1")) {
			return SqlDataType.LONG_VARCHAR;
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

		// Reached for null, unlisted numbers and non-numeric text.
		return SqlDataType.NONE;
	}


    /**
     * Writes the signed code for each of the thirty-seven constants the reader produces, so those
     * codes round-trip; SMALL_INT gives "5" and GUID gives "-11".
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

        // The fallback equals the UNKNOWN code, so NONE or null are written as "0" and read back
        // as UNKNOWN. Callers that need to keep NONE must check for it before calling.
        return "0";
    }

    /**
     * "insertClear", "insertDelete" and "overwriteClear" give the three grow-shrink types;
     * "overwriteDelete" is not listed and gives NONE, as do null and other text.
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

    /**
     * Writes the three grow-shrink codes and "none" for NONE or null; each output reads back to
     * the same constant.
     */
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

    /**
     * "deleteCol", "deleteRow", "insertCol" and "insertRow" give the four row and column actions.
     * Columns use "Col", so "deleteColumn" gives NONE.
     */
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
     * Writes the abbreviated "Col" codes for the column actions and "none" for NONE or null, each
     * accepted unchanged by the reader.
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
     * Reads eight web source codes. "query" gives QUERY_TABLE, so "queryTable" gives NONE here,
     * although the table type reader accepts that spelling. "printArea" gives PRINT_AREA; null and
     * other text give NONE.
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

    /**
     * Writes "query" for QUERY_TABLE and the matching code for the other seven types, so every
     * output reads back unchanged; NONE and null give "none".
     */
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
     * "consolidation" gives CONSOLIDATION_RANGES, "external" gives EXTERNAL, "scenario" gives
     * SCENARIO_SUMMARY_REPORT and "worksheet" gives WORKSHEET. Null and anything else give NONE.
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

    /**
     * Writes the single-word codes, for example SCENARIO_SUMMARY_REPORT as "scenario", and "none"
     * for NONE or null.
     */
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
     * Reads the short value type codes "b", "e", "n", "nil" and "str"; "n" gives REAL_NUMBER. NIL,
     * read from "nil", is a separate constant from the NONE fallback. Several codes match the cell
     * type reader's but give different enums.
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

    /**
     * Writes the short codes for the five value types; NIL gives "nil" and NONE or null give
     * "none", so the two stay distinct when read back.
     */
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
     * "1" to "4" give NORMAL, DELAY_LOAD, ASYNCHRONOUS and OBJECT_MODEL. "0", "5", null and other
     * text give NONE.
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
     * Writes "1" to "4" for the four load modes.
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

        // The fallback is "0", not "none". The reader has no "0" branch, so its own fallback
        // returns NONE for it and NONE still survives a write and re-read.
        return "0";
    }

    /**
     * "hidden", "veryHidden" and "visible" give the three visibility states; "veryhidden" differs
     * in case and gives NONE, as do null and other text.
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

    /**
     * Writes the three visibility codes, keeping the capital H of "veryHidden", and "none" for
     * NONE or null.
     */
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
     * Reads nine display format codes. "percent" gives PERCENTAGE, "percentDiff" gives
     * PERCENTAGE_DIFFERENCE and "runTotal" gives RUNNING_TOTAL. "percent" is compared as a whole
     * string, so it never matches "percentOfRow" and the like; null and unlisted text give NONE.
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

    /**
     * Writes the short codes for the nine display formats, such as "percentOfCol" for
     * PERCENTAGE_OF_COLUMN, and "none" for NONE or null.
     */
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
     * Unlike most readers here, "none" is itself a recognised code and gives the NONE constant, so
     * NONE means underlining is explicitly off. Null and unknown text give NOT_DEFINED instead;
     * "single", "double" and their "Accounting" forms give the other four constants.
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

        // Reached for null, empty and unknown text, keeping an absent value apart from an explicit
        // "none".
        return UnderlineType.NOT_DEFINED;
    }

    /**
     * Writes the five recognised codes, NONE included as "none".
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

        // NOT_DEFINED, null and any other constant give "notdefined". The reader has no branch for
        // it, so its fallback turns it back into NOT_DEFINED, and both NONE and NOT_DEFINED
        // survive a round trip.
        return "notdefined";
    }

    /**
     * Writes "linear" or "path" for the two gradient kinds and "none" for NONE or null; the reader
     * that follows maps each output back.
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

    /**
     * "linear" and "path" give LINEAR and PATH; "radial", "Linear" and null give NONE.
     */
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
     * Reads forty-four XML data type names with their exact mixed casing. "ENTITIES", "ID" and
     * "NMTOKEN" are uppercase, "Name", "NCName" and "QName" are capitalised, and STRING is read
     * only from "String", so "string" gives NONE. "int" and "integer" are distinct whole strings
     * giving INT and INTEGER. Null and unlisted names give NONE.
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


    /**
     * Writes each XML data type name with the same casing the reader requires, for example
     * NON_COLONIZED_NAME as "NCName" and STRING as "String"; NONE and null give "none".
     */
    public static String parseXmlDataType(XmlDataType type) {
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
            return "none";
        }
    }

    /**
     * "all" and "noIndicator" give ALL and NO_INDICATOR; anything else, including "none" and null,
     * gives NONE.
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
     * Writes "all" or "noIndicator" and "none" for NONE or null; all three constants round-trip.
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
     * "downThenOver" and "overThenDown" give the two page orders; any other spelling or null gives
     * NONE.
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

    /**
     * Writes the two page order codes and "none" for NONE or null, each accepted unchanged by the
     * reader.
     */
    public static String parsePageOrder(PageOrder order) {
        if (order == PageOrder.DOWN_THEN_OVER) {
            return "downThenOver";
        } else if (order == PageOrder.OVER_THEN_DOWN) {
            return "overThenDown";
        } else {
            return "none";
        }
    }

    /**
     * "blank", "dash", "displayed" and "NA" give the four print error modes. "NA" is uppercase, so
     * "na" or "n/a" give NONE, as does null.
     */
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

    /**
     * Writes the four print error codes, NA in uppercase, and "none" for NONE or null.
     */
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

    /**
     * "asDisplayed" gives PRINT_COMMENTS_AS_DISPLAYED and "atEnd" gives PRINT_AT_END; any other
     * text or null gives NONE.
     */
    public static CellComment parseCellComment(String comment) {
        if (comment != null && comment.equals("asDisplayed")) {
            return CellComment.PRINT_COMMENTS_AS_DISPLAYED;
        } else if (comment != null && comment.equals("atEnd")) {
            return CellComment.PRINT_AT_END;
        } else {
            return CellComment.NONE;
        }
    }

    /**
     * Writes "asDisplayed" or "atEnd" and "none" for NONE or null; the three constants survive a
     * round trip.
     */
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
     * "default", "landscape" and "portrait" give DEFAULT, LANDSCAPE and PORTRAIT. DEFAULT is a
     * real value read from "default", separate from NONE, which only null and unknown text
     * produce.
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

    /**
     * Writes "default" for DEFAULT and "none" for NONE or null, so the two stay distinct when read
     * back; the other two orientations write their lowercase names.
     */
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

    /**
     * "frozen", "frozenSplit" and "split" give the three pane states. Each is compared as a whole
     * string, so "split" does not match "frozenSplit"; null and other text give NONE.
     */
    public static PaneState parsePaneState(String state) {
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

    /**
     * Writes the three pane state codes and "none" for NONE or null, each of which the reader maps
     * back unchanged.
     */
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
     * Takes SheetViewType although the method is named for worksheet views; writes "normal",
     * "pageBreakPreview" or "pageLayout", and "none" for NONE or null.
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
     * Inverse of the writer above: the three view codes give the matching SheetViewType, and null
     * or any other text gives NONE.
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
     * "array", "dataTable", "normal" and "shared" give the four formula types; "datatable" differs
     * in case and gives NONE, as does null.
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

    /**
     * Writes the four formula type codes and "none" for NONE or null; every constant round-trips
     * through the reader.
     */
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

    /**
     * Reads ten time period codes. LAST_SEVEN_DAYS is read from "last7Days" with a digit, so
     * "lastSevenDays" gives NONE. The others are camel-case words such as "thisWeek" and
     * "yesterday"; null gives NONE.
     */
    public static TimePeriod parseTimePeriod(String timePeriod) {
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
     * Writes "last7Days" for LAST_SEVEN_DAYS and the camel-case word for the other nine periods,
     * and "none" for NONE or null.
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
     * Reads eighteen rule type codes. "aboveAverage" gives ABOVE_OR_BELOW_AVERAGE, "top10" gives
     * TOP, and the "notContains..." codes give the DOES_NOT_CONTAIN_... constants. "containsText"
     * is a whole-string match, separate from "notContainsText"; null and unlisted text give NONE.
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
     * Writes the eighteen rule type codes, TOP as "top10" and ABOVE_OR_BELOW_AVERAGE as
     * "aboveAverage", so each output is what the reader accepts; NONE and null give "none".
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
     * "major" and "minor" give MAJOR and MINOR; anything else, including "Major" and null, gives
     * NONE.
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

    /**
     * Writes "major" or "minor" and "none" for NONE or null; all three constants round-trip.
     */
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
     * "day", "hour", "minute", "month", "second" and "year" give the six grouping levels; plural
     * or capitalised forms such as "days" give NONE, as does null.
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

    /**
     * Writes the six singular lowercase grouping words and "none" for NONE or null, each accepted
     * unchanged by the reader.
     */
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

    /**
     * Reads eight horizontal alignment codes. "center" and "centerContinuous" are separate
     * whole-string matches, and "general" gives GENERAL, a real value distinct from NONE. Null and
     * other text give NONE.
     */
    public static HorizontalAlignment parseHorizontalAlignment(String alignment) {
        if (alignment != null && alignment.equals("center")) {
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
     * Writes the eight horizontal alignment codes and "none" for NONE or null; GENERAL and NONE
     * therefore stay distinct when read back.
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
     * Reads thirteen border style codes, including "hair" and "slantDashDot". "none" has no branch
     * and reaches the fallback, so it gives NONE just as null and unknown text do. "dashed" and
     * "mediumDashed" are distinct whole strings.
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


	
	/**
	 * Writes the thirteen border style codes and "none" for NONE or null, so every constant the
	 * reader produces is written back as text it accepts.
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
    		return "none";
    	}
    }
	
	/**
	 * Like the underline writer, NONE is an explicit value written as "none", while null and any
	 * constant not listed, including NOT_DEFINED, give "notdefined".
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
			// The reader has no "notdefined" branch, so its fallback maps this text back to
			// NOT_DEFINED and the value still round-trips.
			return "notdefined";
		}
	}
	
	/**
	 * "none" is a recognised code here and gives NONE; null, empty and unknown text give
	 * NOT_DEFINED. The other eighteen codes give their matching pattern, for example "gray0625"
	 * gives GRAY_0625 and "solid" gives SOLID.
	 */
	public static PatternType parsePatternType(String type) {   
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
			return PatternType.NONE;
		} else {
			// Keeps an absent or unknown pattern apart from an explicit "none".
			return PatternType.NOT_DEFINED;
		}
	}
	
	/**
	 * Reads twenty-eight table style element codes. Some code names differ from their constants:
	 * "firstHeaderCell" gives FIRST_HEADER_ROW, "firstTotalCell" gives FIRST_TOTAL_ROW,
	 * "lastHeaderCell" gives LAST_HEADER and "lastTotalCell" gives LAST_TOTAL_ROW. Each test is a
	 * whole-string equals, so "firstColumn" does not match "firstColumnStripe"; null and unlisted
	 * text give NONE.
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
	 * Writes the code each constant is read from, for example FIRST_HEADER_ROW as
	 * "firstHeaderCell" rather than a name built from the constant, so output round-trips; NONE
	 * and null give "none".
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
	 * Reads seventeen icon set codes, each starting with its icon count as a digit.
	 * "3TrafficLights1" gives THREE_TRAFFIC_LIGHTS and "3TrafficLights2" gives
	 * THREE_TRAFFIC_LIGHTS_BLACK, so "3TrafficLights" without the suffix gives NONE. "4Rating" and
	 * "5Rating" are singular and give the RATINGS constants; null and other text give NONE.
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
	 * Writes the digit-prefixed code for each of the seventeen icon sets, including the "1" and
	 * "2" suffixes on the traffic light sets, and "none" for NONE or null.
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
	 * Reads thirty-four dynamic filter codes. Months are "M1" to "M12" and quarters "Q1" to "Q4",
	 * with no zero padding and an uppercase letter, so "M01" or "q1" give NONE. The relative
	 * periods are camel-case words such as "lastQuarter" and "yearToDate"; null gives NONE.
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
			return DynamicFilterType.THIS_QUARTER;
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
	 * Writes "M1" to "M12" for the months, "Q1" to "Q4" for the quarters and the camel-case word
	 * for each relative period, matching the reader exactly.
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
		} else if (type == DynamicFilterType.THIS_QUARTER) {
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
			// The fallback is the four-letter string "null", not a Java null reference and not
			// "none". The reader has no branch for it, so its fallback maps it back to NONE.
			return "null";
		}
	}
}
