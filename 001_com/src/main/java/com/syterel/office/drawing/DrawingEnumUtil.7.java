package com.syterel.office.drawing;

/*
 * Conversion helpers that map pattern fill and text shape type names to their enum constants and back.
 */
public class DrawingEnumUtil {

	/**
	 * Maps a pattern name to its constant. The match is exact and case-sensitive, so "Cross" or "
	 * cross" is not recognised. Null, an empty string and any unknown name all return
	 * PatternFillType.NONE rather than throwing, so a caller cannot tell a missing value from an
	 * unsupported one.
	 */
	static PatternFillType parsePatternFillType(String type) {
		// Each branch repeats the null test so equals is never called on null. Branch order
		// carries no meaning because every name appears once.
		if (type != null && type.equals("cross")) {
			return PatternFillType.CROSS;
		} else if (type != null && type.equals("dashDnDiag")) {
			return PatternFillType.DASHED_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dashHorz")) {
			return PatternFillType.DASHED_HORIZONTAL;
		} else if (type != null && type.equals("dashUpDiag")) {
			return PatternFillType.DASHED_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("dashVert")) {
			return PatternFillType.DASHED_VERTICAL;
		} else if (type != null && type.equals("diagBrick")) {
			return PatternFillType.DIAGONAL_BRICK;
		} else if (type != null && type.equals("diagCross")) {
			return PatternFillType.DIAGONAL_CROSS;
		} else if (type != null && type.equals("divot")) {
			return PatternFillType.DIVOT;
		} else if (type != null && type.equals("dkDnDiag")) {
			return PatternFillType.DARK_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dkHorz")) {
			return PatternFillType.DARK_HORIZONTAL;
		} else if (type != null && type.equals("dkUpDiag")) {
			return PatternFillType.DARK_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("dkVert")) {
			return PatternFillType.DARK_VERTICAL;
		} else if (type != null && type.equals("dnDiag")) {
			return PatternFillType.DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dotDmnd")) {
			return PatternFillType.DOTTED_DIAMOND;
		} else if (type != null && type.equals("dotGrid")) {
			return PatternFillType.DOTTED_GRID;
		} else if (type != null && type.equals("horz")) {
			return PatternFillType.HORIZONTAL;
		} else if (type != null && type.equals("horzBrick")) {
			return PatternFillType.HORIZONTAL_BRICK;
		} else if (type != null && type.equals("lgCheck")) {
			return PatternFillType.LARGE_CHECKER_BOARD;
		} else if (type != null && type.equals("lgConfetti")) {
			return PatternFillType.LARGE_CONFETTI;
		} else if (type != null && type.equals("lgGrid")) {
			return PatternFillType.LARGE_GRID;
		} else if (type != null && type.equals("ltDnDiag")) {
			return PatternFillType.LIGHT_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("ltHorz")) {
			return PatternFillType.LIGHT_HORIZONTAL;
		} else if (type != null && type.equals("ltUpDiag")) {
			return PatternFillType.LIGHT_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("ltVert")) {
			return PatternFillType.LIGHT_VERTICAL;
		} else if (type != null && type.equals("narHorz")) {
			return PatternFillType.NARROW_HORIZONTAL;
		} else if (type != null && type.equals("narVert")) {
			return PatternFillType.NARROW_VERTICAL;
		} else if (type != null && type.equals("openDmnd")) {
			// The written name is worded differently from the constant: "openDmnd" maps to
			// OUTLINED_DIAMOND. The reverse method must return the same string for the pair to
			// round-trip.
			return PatternFillType.OUTLINED_DIAMOND;
		} else if (type != null && type.equals("pct5")) {
			// Percent names have no leading zero: "pct5" maps to PERCENT_05, and "pct05" falls
			// through to NONE.
			return PatternFillType.PERCENT_05;
		} else if (type != null && type.equals("pct10")) {
			return PatternFillType.PERCENT_10;
		} else if (type != null && type.equals("pct20")) {
			return PatternFillType.PERCENT_20;
		} else if (type != null && type.equals("pct25")) {
			return PatternFillType.PERCENT_25;
		} else if (type != null && type.equals("pct30")) {
			return PatternFillType.PERCENT_30;
		} else if (type != null && type.equals("pct40")) {
			return PatternFillType.PERCENT_40;
		} else if (type != null && type.equals("pct50")) {
			return PatternFillType.PERCENT_50;
		} else if (type != null && type.equals("pct60")) {
			return PatternFillType.PERCENT_60;
		} else if (type != null && type.equals("pct70")) {
			return PatternFillType.PERCENT_70;
		} else if (type != null && type.equals("pct75")) {
			return PatternFillType.PERCENT_75;
		} else if (type != null && type.equals("pct80")) {
			return PatternFillType.PERCENT_80;
		} else if (type != null && type.equals("pct90")) {
			return PatternFillType.PERCENT_90;
		} else if (type != null && type.equals("plaid")) {
			return PatternFillType.PLAID;
		} else if (type != null && type.equals("shingle")) {
			return PatternFillType.SHINGLE;
		} else if (type != null && type.equals("smCheck")) {
			return PatternFillType.SMALL_CHECKER_BOARD;
		} else if (type != null && type.equals("smConfetti")) {
			return PatternFillType.SMALL_CONFETTI;
		} else if (type != null && type.equals("smGrid")) {
			return PatternFillType.SMALL_GRID;
		} else if (type != null && type.equals("solidDmnd")) {
			return PatternFillType.SOLID_DIAMOND;
		} else if (type != null && type.equals("sphere")) {
			return PatternFillType.SPHERE;
		} else if (type != null && type.equals("trellis")) {
			return PatternFillType.TRELLIS;
		} else if (type != null && type.equals("upDiag")) {
			return PatternFillType.UPWARD_DIAGONAL;
		} else if (type != null && type.equals("vert")) {
			return PatternFillType.VERTICAL;
		} else if (type != null && type.equals("wave")) {
			return PatternFillType.WAVE;
		} else if (type != null && type.equals("wdDnDiag")) {
			return PatternFillType.WIDE_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("wdUpDiag")) {
			return PatternFillType.WIDE_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("weave")) {
			return PatternFillType.WEAVE;
		} else if (type != null && type.equals("zigZag")) {
			return PatternFillType.ZIG_ZAG;
		} else {
			// Also reached for the literal "none", which is what the reverse method writes for
			// NONE, so NONE survives a write and a read.
			return PatternFillType.NONE;
		}
	}

	/**
	 * Reverse of the String overload. Every constant listed here must appear there with the same
	 * string, or a written value will read back as NONE. Because both overloads share a name, a
	 * bare null argument is ambiguous at compile time and needs a cast.
	 */
	static String parsePatternFillType(PatternFillType type) {
		// Enum constants are single instances, so == is enough to compare them. A null argument
		// matches no branch and does not throw.
		if (type == PatternFillType.CROSS) {
			return "cross";
		} else if (type == PatternFillType.DASHED_DOWNWARD_DIAGONAL) {
			return "dashDnDiag";
		} else if (type == PatternFillType.DASHED_HORIZONTAL) {
			return "dashHorz";
		} else if (type == PatternFillType.DASHED_UPWARD_DIAGONAL) {
			return "dashUpDiag";
		} else if (type == PatternFillType.DASHED_VERTICAL) {
			return "dashVert";
		} else if (type == PatternFillType.DIAGONAL_BRICK) {
			return "diagBrick";
		} else if (type == PatternFillType.DIAGONAL_CROSS) {
			return "diagCross";
		} else if (type == PatternFillType.DIVOT) {
			return "divot";
		} else if (type == PatternFillType.DARK_DOWNWARD_DIAGONAL) {
			return "dkDnDiag";
		} else if (type == PatternFillType.DARK_HORIZONTAL) {
			return "dkHorz";
		} else if (type == PatternFillType.DARK_UPWARD_DIAGONAL) {
			return "dkUpDiag";
		} else if (type == PatternFillType.DARK_VERTICAL) {
			return "dkVert";
		} else if (type == PatternFillType.DOWNWARD_DIAGONAL) {
			return "dnDiag";
		} else if (type == PatternFillType.DOTTED_DIAMOND) {
			return "dotDmnd";
		} else if (type == PatternFillType.DOTTED_GRID) {
			return "dotGrid";
		} else if (type == PatternFillType.HORIZONTAL) {
			return "horz";
		} else if (type == PatternFillType.HORIZONTAL_BRICK) {
			return "horzBrick";
		} else if (type == PatternFillType.LARGE_CHECKER_BOARD) {
			return "lgCheck";
		} else if (type == PatternFillType.LARGE_CONFETTI) {
			return "lgConfetti";
		} else if (type == PatternFillType.LARGE_GRID) {
			return "lgGrid";
		} else if (type == PatternFillType.LIGHT_DOWNWARD_DIAGONAL) {
			return "ltDnDiag";
		} else if (type == PatternFillType.LIGHT_HORIZONTAL) {
			return "ltHorz";
		} else if (type == PatternFillType.LIGHT_UPWARD_DIAGONAL) {
			return "ltUpDiag";
		} else if (type == PatternFillType.LIGHT_VERTICAL) {
			return "ltVert";
		} else if (type == PatternFillType.NARROW_HORIZONTAL) {
			return "narHorz";
		} else if (type == PatternFillType.NARROW_VERTICAL) {
			return "narVert";
		} else if (type == PatternFillType.OUTLINED_DIAMOND) {
			return "openDmnd";
		} else if (type == PatternFillType.PERCENT_05) {
			// Written without a leading zero, to match what the String overload accepts.
			return "pct5";
		} else if (type == PatternFillType.PERCENT_10) {
			return "pct10";
		} else if (type == PatternFillType.PERCENT_20) {
			return "pct20";
		} else if (type == PatternFillType.PERCENT_25) {
			return "pct25";
		} else if (type == PatternFillType.PERCENT_30) {
			return "pct30";
		} else if (type == PatternFillType.PERCENT_40) {
			return "pct40";
		} else if (type == PatternFillType.PERCENT_50) {
			return "pct50";
		} else if (type == PatternFillType.PERCENT_60) {
			return "pct60";
		} else if (type == PatternFillType.PERCENT_70) {
			return "pct70";
		} else if (type == PatternFillType.PERCENT_75) {
			return "pct75";
		} else if (type == PatternFillType.PERCENT_80) {
			return "pct80";
		} else if (type == PatternFillType.PERCENT_90) {
			return "pct90";
		} else if (type == PatternFillType.PLAID) {
			return "plaid";
		} else if (type == PatternFillType.SHINGLE) {
			return "shingle";
		} else if (type == PatternFillType.SMALL_CHECKER_BOARD) {
			return "smCheck";
		} else if (type == PatternFillType.SMALL_CONFETTI) {
			return "smConfetti";
		} else if (type == PatternFillType.SMALL_GRID) {
			return "smGrid";
		} else if (type == PatternFillType.SOLID_DIAMOND) {
			return "solidDmnd";
		} else if (type == PatternFillType.SPHERE) {
			return "sphere";
		} else if (type == PatternFillType.TRELLIS) {
			return "trellis";
		} else if (type == PatternFillType.UPWARD_DIAGONAL) {
			return "upDiag";
		} else if (type == PatternFillType.VERTICAL) {
			return "vert";
		} else if (type == PatternFillType.WAVE) {
			return "wave";
		} else if (type == PatternFillType.WIDE_DOWNWARD_DIAGONAL) {
			return "wdDnDiag";
		} else if (type == PatternFillType.WIDE_UPWARD_DIAGONAL) {
			return "wdUpDiag";
		} else if (type == PatternFillType.WEAVE) {
			return "weave";
		} else if (type == PatternFillType.ZIG_ZAG) {
			return "zigZag";
		} else {
			// NONE, null and any constant not listed above all become "none".
			return "none";
		}
	}

	/**
	 * Follows the same contract as the pattern parser: an exact, case-sensitive match, with null,
	 * empty or unknown names returning TextShapeType.NONE.
	 */
	static TextShapeType parseTextShapeType(String type) {
		if (type != null && type.equals("textArchDown")) {
			return TextShapeType.DOWNWARD_ARCH;
		} else if (type != null && type.equals("textArchDownPour")) {
			return TextShapeType.DOWNWARD_POUR_ARCH;
		} else if (type != null && type.equals("textArchUp")) {
			return TextShapeType.UPWARD_ARCH;
		} else if (type != null && type.equals("textArchUpPour")) {
			return TextShapeType.UPWARD_POUR_ARCH;
		} else if (type != null && type.equals("textButton")) {
			return TextShapeType.BUTTON;
		} else if (type != null && type.equals("textButtonPour")) {
			return TextShapeType.BUTTON_POUR;
		} else if (type != null && type.equals("textCanDown")) {
			return TextShapeType.DOWNWARD_CAN;
		} else if (type != null && type.equals("textCanUp")) {
			return TextShapeType.UPWARD_CAN;
		} else if (type != null && type.equals("textCascadeDown")) {
			return TextShapeType.DOWNWARD_CASCADE;
		} else if (type != null && type.equals("textCascadeUp")) {
			return TextShapeType.UPWARD_CASCADE;
		} else if (type != null && type.equals("textChevron")) {
			return TextShapeType.CHEVRON;
		} else if (type != null && type.equals("textChevronInverted")) {
			return TextShapeType.INVERTED_CHEVRON;
		} else if (type != null && type.equals("textCircle")) {
			return TextShapeType.CIRCLE;
		} else if (type != null && type.equals("textCirclePour")) {
			return TextShapeType.CIRCLE_POUR;
		} else if (type != null && type.equals("textCurveDown")) {
			return TextShapeType.DOWNWARD_CURVE;
		} else if (type != null && type.equals("textCurveUp")) {
			return TextShapeType.UPWARD_CURVE;
		} else if (type != null && type.equals("textDeflate")) {
			return TextShapeType.DEFLATE;
		} else if (type != null && type.equals("textDeflateBottom")) {
			return TextShapeType.BOTTOM_DEFLATE;
		} else if (type != null && type.equals("textDeflateInflate")) {
			return TextShapeType.DEFLATE_INFLATE;
		} else if (type != null && type.equals("textDeflateInflateDeflate")) {
			return TextShapeType.DEFLATE_INFLATE_DEFLATE;
		} else if (type != null && type.equals("textDeflateTop")) {
			return TextShapeType.TOP_DEFLATE;
		} else if (type != null && type.equals("textDoubleWave1")) {
			// The trailing 1 is part of the name, so "textDoubleWave" without it is not
			// recognised. The constant it maps to, DOUBLE_WAVE, carries no number.
			return TextShapeType.DOUBLE_WAVE;
		} else if (type != null && type.equals("textFadeDown")) {
			return TextShapeType.DOWNWARD_FADE;
		} else if (type != null && type.equals("textFadeLeft")) {
			return TextShapeType.LEFT_FADE;
		} else if (type != null && type.equals("textFadeRight")) {
			return TextShapeType.RIGHT_FADE;
		} else if (type != null && type.equals("textFadeUp")) {
			return TextShapeType.UPWARD_FADE;
		} else if (type != null && type.equals("textInflate")) {
			return TextShapeType.INFLATE;
		} else if (type != null && type.equals("textInflateBottom")) {
			return TextShapeType.BOTTOM_INFLATE;
		} else if (type != null && type.equals("textInflateTop")) {
			return TextShapeType.TOP_INFLATE;
		} else if (type != null && type.equals("textNoShape")) {
			// "textNoShape" is a real value with its own constant, NO_TEXT_SHAPE, which is
			// distinct from the NONE returned for unrecognised input.
			return TextShapeType.NO_TEXT_SHAPE;
		} else if (type != null && type.equals("textPlain")) {
			return TextShapeType.PLAIN;
		} else if (type != null && type.equals("textRingInside")) {
			return TextShapeType.INSIDE_RING;
		} else if (type != null && type.equals("textRingOutside")) {
			return TextShapeType.OUTSIDE_RING;
		} else if (type != null && type.equals("textSlantDown")) {
			return TextShapeType.DOWNWARD_SLANT;
		} else if (type != null && type.equals("textSlantUp")) {
			return TextShapeType.UPWARD_SLANT;
		} else if (type != null && type.equals("textStop")) {
			// The short name "textStop" maps to STOP_SIGN.
			return TextShapeType.STOP_SIGN;
		} else if (type != null && type.equals("textTriangle")) {
			return TextShapeType.TRIANGLE;
		} else if (type != null && type.equals("textTriangleInverted")) {
			return TextShapeType.INVERTED_TRIANGLE;
		} else if (type != null && type.equals("textWave1")) {
			// The numbered waves accepted are 1, 2 and 4 only; "textWave3" returns NONE.
			return TextShapeType.WAVE_1;
		} else if (type != null && type.equals("textWave2")) {
			return TextShapeType.WAVE_2;
		} else if (type != null && type.equals("textWave4")) {
			return TextShapeType.WAVE_4;
		} else {
			// Also reached for "none", the string the reverse method emits for NONE.
			return TextShapeType.NONE;
		}
	}

	/**
	 * Must stay the exact inverse of the String overload. A constant added to one and not the
	 * other will either read back as NONE or be written as "none".
	 */
	static String parseTextShapeType(TextShapeType type) {
		if (type == TextShapeType.DOWNWARD_ARCH) {
			return "textArchDown";
		} else if (type == TextShapeType.DOWNWARD_POUR_ARCH) {
			return "textArchDownPour";
		} else if (type == TextShapeType.UPWARD_ARCH) {
			return "textArchUp";
		} else if (type == TextShapeType.UPWARD_POUR_ARCH) {
			return "textArchUpPour";
		} else if (type == TextShapeType.BUTTON) {
			return "textButton";
		} else if (type == TextShapeType.BUTTON_POUR) {
			return "textButtonPour";
		} else if (type == TextShapeType.DOWNWARD_CAN) {
			return "textCanDown";
		} else if (type == TextShapeType.UPWARD_CAN) {
			return "textCanUp";
		} else if (type == TextShapeType.DOWNWARD_CASCADE) {
			return "textCascadeDown";
		} else if (type == TextShapeType.UPWARD_CASCADE) {
			return "textCascadeUp";
		} else if (type == TextShapeType.CHEVRON) {
			return "textChevron";
		} else if (type == TextShapeType.INVERTED_CHEVRON) {
			return "textChevronInverted";
		} else if (type == TextShapeType.CIRCLE) {
			return "textCircle";
		} else if (type == TextShapeType.CIRCLE_POUR) {
			return "textCirclePour";
		} else if (type == TextShapeType.DOWNWARD_CURVE) {
			return "textCurveDown";
		} else if (type == TextShapeType.UPWARD_CURVE) {
			return "textCurveUp";
		} else if (type == TextShapeType.DEFLATE) {
			return "textDeflate";
		} else if (type == TextShapeType.BOTTOM_DEFLATE) {
			return "textDeflateBottom";
		} else if (type == TextShapeType.DEFLATE_INFLATE) {
			return "textDeflateInflate";
		} else if (type == TextShapeType.DEFLATE_INFLATE_DEFLATE) {
			return "textDeflateInflateDeflate";
		} else if (type == TextShapeType.TOP_DEFLATE) {
			return "textDeflateTop";
		} else if (type == TextShapeType.DOUBLE_WAVE) {
			// DOUBLE_WAVE is written with the trailing 1 so that the parser maps it back to the
			// same constant.
			return "textDoubleWave1";
		} else if (type == TextShapeType.DOWNWARD_FADE) {
			return "textFadeDown";
		} else if (type == TextShapeType.LEFT_FADE) {
			return "textFadeLeft";
		} else if (type == TextShapeType.RIGHT_FADE) {
			return "textFadeRight";
		} else if (type == TextShapeType.UPWARD_FADE) {
			return "textFadeUp";
		} else if (type == TextShapeType.INFLATE) {
			return "textInflate";
		} else if (type == TextShapeType.BOTTOM_INFLATE) {
			return "textInflateBottom";
		} else if (type == TextShapeType.TOP_INFLATE) {
			return "textInflateTop";
		} else if (type == TextShapeType.NO_TEXT_SHAPE) {
			// NO_TEXT_SHAPE writes "textNoShape", not "none". Only NONE and unlisted values use
			// "none".
			return "textNoShape";
		} else if (type == TextShapeType.PLAIN) {
			return "textPlain";
		} else if (type == TextShapeType.INSIDE_RING) {
			return "textRingInside";
		} else if (type == TextShapeType.OUTSIDE_RING) {
			return "textRingOutside";
		} else if (type == TextShapeType.DOWNWARD_SLANT) {
			return "textSlantDown";
		} else if (type == TextShapeType.UPWARD_SLANT) {
			return "textSlantUp";
		} else if (type == TextShapeType.STOP_SIGN) {
			return "textStop";
		} else if (type == TextShapeType.TRIANGLE) {
			return "textTriangle";
		} else if (type == TextShapeType.INVERTED_TRIANGLE) {
			return "textTriangleInverted";
		} else if (type == TextShapeType.WAVE_1) {
			return "textWave1";
		} else if (type == TextShapeType.WAVE_2) {
			return "textWave2";
		} else if (type == TextShapeType.WAVE_4) {
			return "textWave4";
		} else {
			// Covers NONE, null and any constant not listed above.
			return "none";
		}
	}

}
