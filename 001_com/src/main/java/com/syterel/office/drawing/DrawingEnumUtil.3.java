package com.syterel.office.drawing;

// Static helpers that map drawing enum values to their string forms and back.
public class DrawingEnumUtil {

	/**
	 * One-way mapping with no string-to-enum counterpart in this class. Each token is a literal,
	 * so renaming a constant never changes what is written. Any constant not listed here,
	 * including one added to the enum later, falls through to "none".
	 */
	static String parsePresetCameraType(PresetCameraType type) {
		if (type == PresetCameraType.ISOMETRIC_BOTTOM_DOWN) {
			return "isometricBottomDown";
		} else if (type == PresetCameraType.ISOMETRIC_BOTTOM_UP) {
			return "isometricBottomUp";
		} else if (type == PresetCameraType.ISOMETRIC_LEFT_DOWN) {
			return "isometricLeftDown";
		} else if (type == PresetCameraType.ISOMETRIC_LEFT_UP) {
			return "isometricLeftUp";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_1_LEFT) {
			return "isometricOffAxis1Left";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_1_RIGHT) {
			return "isometricOffAxis1Right";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_1_TOP) {
			return "isometricOffAxis1Top";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_2_LEFT) {
			return "isometricOffAxis2Left";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_2_RIGHT) {
			return "isometricOffAxis2Right";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_2_TOP) {
			return "isometricOffAxis2Top";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_3_BOTTOM) {
			return "isometricOffAxis3Bottom";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_3_LEFT) {
			return "isometricOffAxis3Left";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_3_RIGHT) {
			return "isometricOffAxis3Right";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_4_BOTTOM) {
			return "isometricOffAxis4Bottom";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_4_LEFT) {
			return "isometricOffAxis4Left";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_4_RIGHT) {
			return "isometricOffAxis4Right";
		} else if (type == PresetCameraType.ISOMETRIC_RIGHT_DOWN) {
			return "isometricRightDown";
		} else if (type == PresetCameraType.ISOMETRIC_RIGHT_UP) {
			return "isometricRightUp";
		} else if (type == PresetCameraType.ISOMETRIC_TOP_DOWN) {
			return "isometricTopDown";
		} else if (type == PresetCameraType.ISOMETRIC_TOP_UP) {
			return "isometricTopUp";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_BOTTOM) {
			return "legacyObliqueBottom";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_BOTTOM_LEFT) {
			return "legacyObliqueBottomLeft";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_BOTTOM_RIGHT) {
			return "legacyObliqueBottomRight";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_FRONT) {
			return "legacyObliqueFront";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_LEFT) {
			return "legacyObliqueLeft";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_RIGHT) {
			return "legacyObliqueRight";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_TOP) {
			return "legacyObliqueTop";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_TOP_LEFT) {
			return "legacyObliqueTopLeft";
		} else if (type == PresetCameraType.LEGACY_OBLIQUE_TOP_RIGHT) {
			return "legacyObliqueTopRight";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM) {
			return "legacyPerspectiveBottom";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM_LEFT) {
			return "legacyPerspectiveBottomLeft";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM_RIGHT) {
			return "legacyPerspectiveBottomRight";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_FRONT) {
			return "legacyPerspectiveFront";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_LEFT) {
			return "legacyPerspectiveLeft";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_RIGHT) {
			return "legacyPerspectiveRight";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_TOP) {
			return "legacyPerspectiveTop";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_TOP_LEFT) {
			return "legacyPerspectiveTopLeft";
		} else if (type == PresetCameraType.LEGACY_PERSPECTIVE_TOP_RIGHT) {
			return "legacyPerspectiveTopRight";
		} else if (type == PresetCameraType.OBLIQUE_BOTTOM) {
			return "obliqueBottom";
		} else if (type == PresetCameraType.OBLIQUE_BOTTOM_LEFT) {
			return "obliqueBottomLeft";
		} else if (type == PresetCameraType.OBLIQUE_BOTTOM_RIGHT) {
			return "obliqueBottomRight";
		} else if (type == PresetCameraType.OBLIQUE_LEFT) {
			return "obliqueLeft";
		} else if (type == PresetCameraType.OBLIQUE_RIGHT) {
			return "obliqueRight";
		} else if (type == PresetCameraType.OBLIQUE_TOP) {
			return "obliqueTop";
		} else if (type == PresetCameraType.OBLIQUE_TOP_LEFT) {
			return "obliqueTopLeft";
		} else if (type == PresetCameraType.OBLIQUE_TOP_RIGHT) {
			return "obliqueTopRight";
		} else if (type == PresetCameraType.ORTHOGRAPHIC_FRONT) {
			return "orthographicFront";
		} else if (type == PresetCameraType.PERSPECTIVE_ABOVE) {
			return "perspectiveAbove";
		} else if (type == PresetCameraType.PERSPECTIVE_ABOVE_LEFT_FACING) {
			return "perspectiveAboveLeftFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_ABOVE_RIGTH_FACING) {
			return "perspectiveAboveRightFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_BELOW) {
			return "perspectiveBelow";
		} else if (type == PresetCameraType.PERSPECTIVE_CONTRASTING_LEFT_FACING) {
			return "perspectiveContrastingLeftFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_CONTRASTING_RIGHT_FACING) {
			return "perspectiveContrastingRightFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_FRONT) {
			return "perspectiveFront";
		} else if (type == PresetCameraType.PERSPECTIVE_HEROIC_EXTREME_LEFT_FACING) {
			return "perspectiveHeroicExtremeLeftFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_HEROIC_EXTREME_RIGHT_FACING) {
			return "perspectiveHeroicExtremeRightFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_HEROIC_LEFT_FACING) {
			return "perspectiveHeroicLeftFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_HEROIC_RIGHT_FACING) {
			return "perspectiveHeroicRightFacing";
		} else if (type == PresetCameraType.PERSPECTIVE_LEFT) {
			return "perspectiveLeft";
		} else if (type == PresetCameraType.PERSPECTIVE_RELAXED) {
			return "perspectiveRelaxed";
		} else if (type == PresetCameraType.PERSPECTIVE_RELAXED_MODERATELY) {
			return "perspectiveRelaxedModerately";
		} else if (type == PresetCameraType.PERSPECTIVE_RIGHT) {
			return "perspectiveRight";
		} else {
			// This is also the result for a null argument, because == on a null reference simply
			// fails every branch instead of throwing.
			return "none";
		}
	}

	/**
	 * The string-to-enum parsers all follow the same contract. Matching is exact and
	 * case-sensitive, and null, empty, unknown or differently-cased input yields NONE instead of
	 * an exception. For example, "Auto" or " auto" gives NONE. The token "none" is never matched,
	 * so it also gives NONE, which lets NONE survive a write/read round trip.
	 */
	static TextFontAlignmentType parseTextFontAlignmentType(String type) {
		if (type != null && type.equals("auto")) {
			return TextFontAlignmentType.AUTO;
		} else if (type != null && type.equals("b")) {
			return TextFontAlignmentType.BOTTOM;
		} else if (type != null && type.equals("base")) {
			return TextFontAlignmentType.BASELINE;
		} else if (type != null && type.equals("ctr")) {
			// "ctr" is also the token for TextAlignmentType.CENTER and PenAlignmentType.CENTER.
			// Its meaning depends only on which parser the caller picks, so callers must pass the
			// attribute to the parser for its own type.
			return TextFontAlignmentType.CENTER;
		} else if (type != null && type.equals("t")) {
			return TextFontAlignmentType.TOP;
		} else {
			return TextFontAlignmentType.NONE;
		}
	}

	/**
	 * Inverse of the parser above; every token it returns is accepted back unchanged. Null and
	 * NONE both produce "none". When adding a constant, update both directions together, or values
	 * will silently come back as NONE.
	 */
	static String parseTextFontAlignmentType(TextFontAlignmentType type) {
		if (type == TextFontAlignmentType.AUTO) {
			return "auto";
		} else if (type == TextFontAlignmentType.BOTTOM) {
			return "b";
		} else if (type == TextFontAlignmentType.BASELINE) {
			return "base";
		} else if (type == TextFontAlignmentType.CENTER) {
			return "ctr";
		} else if (type == TextFontAlignmentType.TOP) {
			return "t";
		} else {
			return "none";
		}
	}

	/**
	 * The level is matched as text, not parsed as an integer. Only the nine single-digit strings
	 * "0" to "8" are recognised, so "9", "10", "01", "+1" or " 1" all give NONE.
	 */
	static TextIndentLevelType parseTextIndentLevelType(String type) {
		if (type != null && type.equals("0")) {
			return TextIndentLevelType.LEVEL_0;
		} else if (type != null && type.equals("1")) {
			return TextIndentLevelType.LEVEL_1;
		} else if (type != null && type.equals("2")) {
			return TextIndentLevelType.LEVEL_2;
		} else if (type != null && type.equals("3")) {
			return TextIndentLevelType.LEVEL_3;
		} else if (type != null && type.equals("4")) {
			return TextIndentLevelType.LEVEL_4;
		} else if (type != null && type.equals("5")) {
			return TextIndentLevelType.LEVEL_5;
		} else if (type != null && type.equals("6")) {
			return TextIndentLevelType.LEVEL_6;
		} else if (type != null && type.equals("7")) {
			return TextIndentLevelType.LEVEL_7;
		} else if (type != null && type.equals("8")) {
			return TextIndentLevelType.LEVEL_8;
		} else {
			return TextIndentLevelType.NONE;
		}
	}

	/**
	 * LEVEL_0 maps to "0" and LEVEL_8 to "8". NONE and null give "none", which is not a digit, so
	 * it never collides with a real level.
	 */
	static String parseTextIndentLevelType(TextIndentLevelType type) {
		if (type == TextIndentLevelType.LEVEL_0) {
			return "0";
		} else if (type == TextIndentLevelType.LEVEL_1) {
			return "1";
		} else if (type == TextIndentLevelType.LEVEL_2) {
			return "2";
		} else if (type == TextIndentLevelType.LEVEL_3) {
			return "3";
		} else if (type == TextIndentLevelType.LEVEL_4) {
			return "4";
		} else if (type == TextIndentLevelType.LEVEL_5) {
			return "5";
		} else if (type == TextIndentLevelType.LEVEL_6) {
			return "6";
		} else if (type == TextIndentLevelType.LEVEL_7) {
			return "7";
		} else if (type == TextIndentLevelType.LEVEL_8) {
			return "8";
		} else {
			return "none";
		}
	}

	/**
	 * "just" and "justLow" are distinct tokens, and equals compares the whole string. "justLow" is
	 * therefore never taken as "just", so branch order does not matter here.
	 */
	static TextAlignmentType parseTextAlignmentType(String type) {
		if (type != null && type.equals("ctr")) {
			return TextAlignmentType.CENTER;
		} else if (type != null && type.equals("dist")) {
			return TextAlignmentType.DISTRIBUTED;
		} else if (type != null && type.equals("just")) {
			return TextAlignmentType.JUSTIFIED;
		} else if (type != null && type.equals("justLow")) {
			return TextAlignmentType.JUSTIFIED_LOW;
		} else if (type != null && type.equals("l")) {
			return TextAlignmentType.LEFT;
		} else if (type != null && type.equals("r")) {
			return TextAlignmentType.RIGHT;
		} else if (type != null && type.equals("thaiDist")) {
			return TextAlignmentType.THAI_DISTRIBUTED;
		} else {
			return TextAlignmentType.NONE;
		}
	}

	/**
	 * Each token here must match the one the parser above accepts. If they drift apart, a value
	 * written by this method would be read back as NONE.
	 */
	static String parseTextAlignmentType(TextAlignmentType type) {
		if (type == TextAlignmentType.CENTER) {
			return "ctr";
		} else if (type == TextAlignmentType.DISTRIBUTED) {
			return "dist";
		} else if (type == TextAlignmentType.JUSTIFIED) {
			return "just";
		} else if (type == TextAlignmentType.JUSTIFIED_LOW) {
			return "justLow";
		} else if (type == TextAlignmentType.LEFT) {
			return "l";
		} else if (type == TextAlignmentType.RIGHT) {
			return "r";
		} else if (type == TextAlignmentType.THAI_DISTRIBUTED) {
			return "thaiDist";
		} else {
			return "none";
		}
	}

	/**
	 * NO_STRIKE and NONE are different results. NO_STRIKE is an explicit value read from
	 * "noStrike", while NONE means the input was absent or unrecognised.
	 */
	static TextStrikeType parseTextStrikeType(String type) {
		if (type != null && type.equals("dblStrike")) {
			return TextStrikeType.DOUBLE_STRIKE;
		} else if (type != null && type.equals("noStrike")) {
			return TextStrikeType.NO_STRIKE;
		} else if (type != null && type.equals("sngStrike")) {
			return TextStrikeType.SINGLE_STRIKE;
		} else {
			return TextStrikeType.NONE;
		}
	}

	/**
	 * NO_STRIKE is written as "noStrike" and NONE as "none", so the two states stay
	 * distinguishable after a round trip.
	 */
	static String parseTextStrikeType(TextStrikeType type) {
		if (type == TextStrikeType.DOUBLE_STRIKE) {
			return "dblStrike";
		} else if (type == TextStrikeType.NO_STRIKE) {
			return "noStrike";
		} else if (type == TextStrikeType.SINGLE_STRIKE) {
			return "sngStrike";
		} else {
			return "none";
		}
	}

	static TextCapsType parseTextCapsType(String type) {
		if (type != null && type.equals("all")) {
			return TextCapsType.ALL;
		} else if (type != null && type.equals("small")) {
			return TextCapsType.SMALL;
		} else {
			return TextCapsType.NONE;
		}
	}

	static String parseTextCapsType(TextCapsType type) {
		if (type == TextCapsType.ALL) {
			return "all";
		} else if (type == TextCapsType.SMALL) {
			return "small";
		} else {
			return "none";
		}
	}

	static EffectContainerType parseEffectContainerType(String type) {
		if (type != null && type.equals("sib")) {
			return EffectContainerType.SIBLING;
		} else if (type != null && type.equals("tree")) {
			return EffectContainerType.TREE;
		} else {
			return EffectContainerType.NONE;
		}
	}

	static String parseEffectContainerType(EffectContainerType type) {
		if (type == EffectContainerType.SIBLING) {
			return "sib";
		} else if (type == EffectContainerType.TREE) {
			return "tree";
		} else {
			return "none";
		}
	}

	static PenAlignmentType parsePenAlignmentType(String type) {
		if (type != null && type.equals("ctr")) {
			return PenAlignmentType.CENTER;
		} else if (type != null && type.equals("in")) {
			return PenAlignmentType.INSET;
		} else {
			return PenAlignmentType.NONE;
		}
	}

	static String parsePenAlignmentType(PenAlignmentType type) {
		if (type == PenAlignmentType.CENTER) {
			return "ctr";
		} else if (type == PenAlignmentType.INSET) {
			return "in";
		} else {
			return "none";
		}
	}

	static LineCap parseLineCap(String cap) {
		if (cap != null && cap.equals("flat")) {
			return LineCap.FLAT;
		} else if (cap != null && cap.equals("rnd")) {
			return LineCap.ROUND;
		} else if (cap != null && cap.equals("sq")) {
			return LineCap.SQUARE;
		} else {
			return LineCap.NONE;
		}
	}

	static String parseLineCap(LineCap cap) {
		if (cap == LineCap.FLAT) {
			return "flat";
		} else if (cap == LineCap.ROUND) {
			return "rnd";
		} else if (cap == LineCap.SQUARE) {
			return "sq";
		} else {
			return "none";
		}
	}

	/**
	 * "tri" maps to THIN_THICK_THIN_TRIPLE even though the token does not spell out the pattern.
	 * The writer below must keep using the same pairing.
	 */
	static CompoundLineType parseCompoundLineType(String type) {
		if (type != null && type.equals("dbl")) {
			return CompoundLineType.DOUBLE;
		} else if (type != null && type.equals("sng")) {
			return CompoundLineType.SINGLE;
		} else if (type != null && type.equals("thickThin")) {
			return CompoundLineType.THICK_THIN_DOUBLE;
		} else if (type != null && type.equals("thinThick")) {
			return CompoundLineType.THIN_THICK_DOUBLE;
		} else if (type != null && type.equals("tri")) {
			return CompoundLineType.THIN_THICK_THIN_TRIPLE;
		} else {
			return CompoundLineType.NONE;
		}
	}

	/**
	 * The token "dbl" belongs to DOUBLE, not to either of the thickThin/thinThick double variants.
	 */
	static String parseCompoundLineType(CompoundLineType type) {
		if (type == CompoundLineType.DOUBLE) {
			return "dbl";
		} else if (type == CompoundLineType.SINGLE) {
			return "sng";
		} else if (type == CompoundLineType.THICK_THIN_DOUBLE) {
			return "thickThin";
		} else if (type == CompoundLineType.THIN_THICK_DOUBLE) {
			return "thinThick";
		} else if (type == CompoundLineType.THIN_THICK_THIN_TRIPLE) {
			return "tri";
		} else {
			return "none";
		}
	}

	/**
	 * Each "sys" token is a separate value from its plain counterpart. "sysDash" gives
	 * SYSTEM_DASH, never DASH, because the match is on the full string.
	 */
	static PresetLineDash parsePresetLineDash(String dash) {
		if (dash != null && dash.equals("dash")) {
			return PresetLineDash.DASH;
		} else if (dash != null && dash.equals("dashDot")) {
			return PresetLineDash.DASH_DOT;
		} else if (dash != null && dash.equals("dot")) {
			return PresetLineDash.DOT;
		} else if (dash != null && dash.equals("lgDash")) {
			return PresetLineDash.LARGE_DASH;
		} else if (dash != null && dash.equals("lgDashDot")) {
			return PresetLineDash.LARGE_DASH_DOT;
		} else if (dash != null && dash.equals("lgDashDotDot")) {
			return PresetLineDash.LARGE_DASH_DOT_DOT;
		} else if (dash != null && dash.equals("solid")) {
			return PresetLineDash.SOLID;
		} else if (dash != null && dash.equals("sysDash")) {
			return PresetLineDash.SYSTEM_DASH;
		} else if (dash != null && dash.equals("sysDashDot")) {
			return PresetLineDash.SYSTEM_DASH_DOT;
		} else if (dash != null && dash.equals("sysDashDotDot")) {
			return PresetLineDash.SYSTEM_DASH_DOT_DOT;
		} else if (dash != null && dash.equals("sysDot")) {
			return PresetLineDash.SYSTEM_DOT;
		} else {
			return PresetLineDash.NONE;
		}
	}

	/**
	 * SOLID is an explicit value written as "solid". Only NONE, null or an unlisted constant
	 * produce "none".
	 */
	static String parsePresetLineDash(PresetLineDash dash) {
		if (dash == PresetLineDash.DASH) {
			return "dash";
		} else if (dash == PresetLineDash.DASH_DOT) {
			return "dashDot";
		} else if (dash == PresetLineDash.DOT) {
			return "dot";
		} else if (dash == PresetLineDash.LARGE_DASH) {
			return "lgDash";
		} else if (dash == PresetLineDash.LARGE_DASH_DOT) {
			return "lgDashDot";
		} else if (dash == PresetLineDash.LARGE_DASH_DOT_DOT) {
			return "lgDashDotDot";
		} else if (dash == PresetLineDash.SOLID) {
			return "solid";
		} else if (dash == PresetLineDash.SYSTEM_DASH) {
			return "sysDash";
		} else if (dash == PresetLineDash.SYSTEM_DASH_DOT) {
			return "sysDashDot";
		} else if (dash == PresetLineDash.SYSTEM_DASH_DOT_DOT) {
			return "sysDashDotDot";
		} else if (dash == PresetLineDash.SYSTEM_DOT) {
			return "sysDot";
		} else {
			return "none";
		}
	}

	/**
	 * Same contract as the other parsers: only "major" and "minor" are recognised, and null or
	 * anything else yields NONE.
	 */
	static FontCollectionIndex parseFontCollectionIndex(String index) {
		if (index != null && index != null && index.equals("major")) {
			return FontCollectionIndex.MAJOR;
		} else if (index != null && index != null && index.equals("minor")) {
			return FontCollectionIndex.MINOR;
		} else {
			return FontCollectionIndex.NONE;
		}
	}

	/**
	 * Returns "none" for NONE and null alike. Passing that back to the parser above gives NONE
	 * again.
	 */
	static String parseFontCollectionIndex(FontCollectionIndex index) {
		if (index == FontCollectionIndex.MAJOR) {
			return "major";
		} else if (index == FontCollectionIndex.MINOR) {
			return "minor";
		} else {
			return "none";
		}
	}

}
