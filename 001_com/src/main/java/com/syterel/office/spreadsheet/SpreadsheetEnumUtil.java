package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.tables.TotalsRowFunction;

// Converts boolean strings, paper sizes, totals row functions and indexed colors
// between their string codes and enum values.
public class SpreadsheetEnumUtil {
	
	/**
	 * Private so the class is only used through its static methods and is never instantiated from
	 * outside.
	 */
	private SpreadsheetEnumUtil() {
	}

	/**
	 * Only the exact strings "1" and "true" give true. Null, "0", "false", "" and other spellings
	 * such as "TRUE" or "True" all give false, and no exception is thrown.
	 */
	public static boolean parseBoolean(String booleanString) {
		if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true"))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Maps a numeric paper size code to its enum value by exact, case-sensitive string comparison.
	 * Not every number between "1" and "68" has a branch: "48" and "49", for instance, give NONE.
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
			// Null, empty and unlisted codes give NONE instead of failing. This includes numbers
			// written with leading zeros or spaces, such as "09".
			return PaperSize.NONE;
		}
	}

	/**
	 * Writes the numeric code for a paper size. Every constant handled here uses the same code
	 * that parsePaperSize(String) accepts, so the two chains must be edited together. For example,
	 * A4_PAPER becomes "9" and reads back as A4_PAPER.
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
			// Null, NONE and any constant not listed above are all written as "1", the same code
			// as LETTER_PAPER. So a NONE setting reads back through parsePaperSize(String) as
			// LETTER_PAPER, not NONE.
			return "1";
		}
	}

	/**
	 * Maps a totals row function name to its enum value. Names are matched case-sensitively:
	 * "count" gives NON_EMPTY_CELL_COUNT, while "countNums" gives COUNT_NUMBERS.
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
			// Null, "none" and any unlisted or differently cased name, for example "Sum" or
			// "AVERAGE", give NONE.
			return TotalsRowFunction.NONE;
		}
	}

	/**
	 * Inverse of parseTotalsRowFunction(String). Each listed constant returns exactly the name
	 * that method accepts, so a name changed in one chain must be changed in the other.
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
			// Null and NONE are both written as "none". That string has no branch in
			// parseTotalsRowFunction(String) but falls through to NONE there, so NONE still reads
			// back as NONE.
			return "none";
		}
	}

	/**
	 * Maps an indexed color code to its enum value. Several codes share one color: "0" and "8"
	 * both give BLACK, and "4", "12" and "38" all give BLUE. Codes with no branch, such as "39" or
	 * anything above "65", fall through to NONE. Matching is exact string equality, so "08" or "
	 * 8" also give NONE.
	 */
	public static IndexedColor parseIndexedColor(String color) {
		// Branches are tested top to bottom and the first match wins. A code listed in more than
		// one branch returns the color of the earliest one, so reordering branches can change
		// results.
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
			return IndexedColor.NONE;
		}
	}
}
