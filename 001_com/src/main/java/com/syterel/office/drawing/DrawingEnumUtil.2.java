package com.syterel.office.drawing;

/**
 * Converts between the drawing enums and the short string tokens used for their attribute values.
 * Each reader pairs with a writer of the same name, and the two must stay in step. Readers map
 * null, empty or unrecognised text to NONE. Writers map NONE, null and any constant they do not
 * list to "none".
 */
public class DrawingEnumUtil {
	
	/**
	 * Writes the tab alignment token. Only the four listed constants produce their own token.
	 * Everything else, including null, produces "none".
	 */
	static String parseTextTabAlignmentType(TextTabAlignmentType type) {
		if (type == TextTabAlignmentType.CENTER) {
			return "ctr";
		} else if (type == TextTabAlignmentType.DECIMAL) {
			return "dec";
		} else if (type == TextTabAlignmentType.LEFT) {
			return "l";
		} else if (type == TextTabAlignmentType.RIGHT) {
			return "r";
		} else {
			return "none";
		}
	}
	
	/**
	 * Reads a blend-mode token. A null check comes before each equals, so a null argument falls
	 * through to NONE instead of throwing. "none" has no branch of its own and reaches NONE
	 * through the final else. That keeps the writer's "none" output round-tripping.
	 */
	static BlendMode parseBlendMode(String mode) {
		if (mode != null && mode.equals("darken")) {
			return BlendMode.DARKEN;
		} else if (mode != null && mode.equals("lighten")) {
			return BlendMode.LIGHTEN;
		} else if (mode != null && mode.equals("mult")) {
			return BlendMode.MULTIPLY;
		} else if (mode != null && mode.equals("over")) {
			return BlendMode.OVERLAY;
		} else if (mode != null && mode.equals("screen")) {
			return BlendMode.SCREEN;
		} else {
			return BlendMode.NONE;
		}
	}

	/**
	 * Writes the token for a blend mode. It uses reference comparison, so a null mode returns
	 * "none" without throwing. Every token returned here except "none" has a matching branch in
	 * the reader above.
	 */
	static String parseBlendMode(BlendMode mode) {
		if (mode == BlendMode.DARKEN) {
			return "darken";
		} else if (mode == BlendMode.LIGHTEN) {
			return "lighten";
		} else if (mode == BlendMode.MULTIPLY) {
			return "mult";
		} else if (mode == BlendMode.OVERLAY) {
			return "over";
		}  else if (mode == BlendMode.SCREEN) {
			return "screen";
		}  else {
			return "none";
		}
	}

	/**
	 * Reads a black-and-white mode token. Case matters: "Gray" or "GRAY" gives NONE, not GRAY.
	 * COLOR is read from the abbreviated token "clr", so a value written as "color" would come
	 * back as NONE.
	 */
	public static BlackWhiteMode parseBlackWhiteMode(String mode) {
		if (mode != null && mode.equals("auto")) {
			return BlackWhiteMode.AUTO;
		} else if (mode != null && mode.equals("black")) {
			return BlackWhiteMode.BLACK;
		} else if (mode != null && mode.equals("blackGray")) {
			return BlackWhiteMode.BLACK_GRAY;
		} else if (mode != null && mode.equals("blackWhite")) {
			return BlackWhiteMode.BLACK_WHITE;
		} else if (mode != null && mode.equals("clr")) {
			return BlackWhiteMode.COLOR;
		} else if (mode != null && mode.equals("gray")) {
			return BlackWhiteMode.GRAY;
		} else if (mode != null && mode.equals("grayWhite")) {
			return BlackWhiteMode.GRAY_WHITE;
		} else if (mode != null && mode.equals("hidden")) {
			return BlackWhiteMode.HIDDEN;
		} else if (mode != null && mode.equals("invGray")) {
			return BlackWhiteMode.INVERSE_GRAY;
		} else if (mode != null && mode.equals("ltGray")) {
			return BlackWhiteMode.LIGHT_GRAY;
		} else if (mode != null && mode.equals("white")) {
			return BlackWhiteMode.WHITE;
		} else {
			return BlackWhiteMode.NONE;
		}
	}

	/**
	 * Inverse of the string reader above. Each constant's token must equal the string that reader
	 * tests for that constant, or a write-then-read cycle changes the value.
	 */
	public static String parseBlackWhiteMode(BlackWhiteMode mode) {
		if (mode == BlackWhiteMode.AUTO) {
			return "auto";
		} else if (mode == BlackWhiteMode.BLACK) {
			return "black";
		} else if (mode == BlackWhiteMode.BLACK_GRAY) {
			return "blackGray";
		} else if (mode == BlackWhiteMode.BLACK_WHITE) {
			return "blackWhite";
		}  else if (mode == BlackWhiteMode.COLOR) {
			return "clr";
		}  else if (mode == BlackWhiteMode.GRAY) {
			return "gray";
		}  else if (mode == BlackWhiteMode.GRAY_WHITE) {
			return "grayWhite";
		}  else if (mode == BlackWhiteMode.HIDDEN) {
			return "hidden";
		}  else if (mode == BlackWhiteMode.INVERSE_GRAY) {
			return "invGray";
		}  else if (mode == BlackWhiteMode.LIGHT_GRAY) {
			return "ltGray";
		}  else if (mode == BlackWhiteMode.WHITE) {
			return "white";
		}  else {
			return "none";
		}
	}
	
	/**
	 * Reads a preset material token. Anything not listed, including a differently cased token,
	 * yields NONE rather than an error. Callers therefore cannot tell a missing value from an
	 * unsupported one.
	 */
	public static PresetMaterialType parsePresetMaterialType(String type) {
		if (type != null && type.equals("clear")) {
			return PresetMaterialType.CLEAR;
		} else if (type != null && type.equals("dkEdge")) {
			return PresetMaterialType.DARK_EDGE;
		} else if (type != null && type.equals("flat")) {
			return PresetMaterialType.FLAT;
		} else if (type != null && type.equals("legacyMatte")) {
			return PresetMaterialType.LEGACY_MATTE;
		} else if (type != null && type.equals("legacyMetal")) {
			return PresetMaterialType.LEGACY_METAL;
		} else if (type != null && type.equals("legacyPlastic")) {
			return PresetMaterialType.LEGACY_PLASTIC;
		} else if (type != null && type.equals("legacyWireframe")) {
			return PresetMaterialType.LEGACY_WIREFRAME;
		} else if (type != null && type.equals("matte")) {
			return PresetMaterialType.MATTE;
		} else if (type != null && type.equals("metal")) {
			return PresetMaterialType.METAL;
		} else if (type != null && type.equals("plastic")) {
			return PresetMaterialType.PLASTIC;
		} else if (type != null && type.equals("powder")) {
			return PresetMaterialType.POWDER;
		} else if (type != null && type.equals("softEdge")) {
			return PresetMaterialType.SOFT_EDGE;
		} else if (type != null && type.equals("softmetal")) {
			return PresetMaterialType.SOFT_METAL;
		} else if (type != null && type.equals("translucentPowder")) {
			return PresetMaterialType.TRANSLUCENT_POWDER;
		} else if (type != null && type.equals("warmMatte")) {
			return PresetMaterialType.WARM_MATTE;
		} else {
			return PresetMaterialType.NONE;
		}
	}

	/**
	 * Writes the preset material token. The tokens must match the reader's strings exactly,
	 * including "dkEdge" for DARK_EDGE and "softmetal" for SOFT_METAL.
	 */
	public static String parsePresetMaterialType(PresetMaterialType type) {
		if (type == PresetMaterialType.CLEAR) {
			return "clear";
		} else if (type == PresetMaterialType.DARK_EDGE) {
			return "dkEdge";
		} else if (type == PresetMaterialType.FLAT) {
			return "flat";
		}  else if (type == PresetMaterialType.LEGACY_MATTE) {
			return "legacyMatte";
		}  else if (type == PresetMaterialType.LEGACY_METAL) {
			return "legacyMetal";
		}  else if (type == PresetMaterialType.LEGACY_PLASTIC) {
			return "legacyPlastic";
		}  else if (type == PresetMaterialType.LEGACY_WIREFRAME) {
			return "legacyWireframe";
		}  else if (type == PresetMaterialType.MATTE) {
			return "matte";
		}  else if (type == PresetMaterialType.METAL) {
			return "metal";
		}  else if (type == PresetMaterialType.PLASTIC) {
			return "plastic";
		}  else if (type == PresetMaterialType.POWDER) {
			return "powder";
		}  else if (type == PresetMaterialType.SOFT_EDGE) {
			return "softEdge";
		}  else if (type == PresetMaterialType.SOFT_METAL) {
			return "softmetal";
		}  else if (type == PresetMaterialType.TRANSLUCENT_POWDER) {
			return "translucentPowder";
		}  else if (type == PresetMaterialType.WARM_MATTE) {
			return "warmMatte";
		}  else {
			return "none";
		}
	}	

	/**
	 * Reads an underline token. Several tokens are abbreviations, such as "sng" for SINGLE and
	 * "dbl" for DOUBLE. The full words "single" and "double" are not matched and give NONE.
	 */
	static TextUnderlineType parseTextUnderlineType(String type) {
		// Matching uses exact, case-sensitive equals, so branch order does not matter. "dashHeavy"
		// never matches the "dash" branch, and reordering these tests does not change any result.
		if (type != null && type.equals("dash")) {
			return TextUnderlineType.DASHED;
		} else if (type != null && type.equals("dashHeavy")) {
			return TextUnderlineType.HEAVY_DASHED;
		}else if (type != null && type.equals("dashLong")) {
			return TextUnderlineType.LONG_DASHED;
		} else if (type != null && type.equals("dashLongHeavy")) {
			return TextUnderlineType.HEAVY_LONG_DASHED;
		} else if (type != null && type.equals("dbl")) {
			return TextUnderlineType.DOUBLE;
		} else if (type != null && type.equals("dotDash")) {
			return TextUnderlineType.DOT_DASH;
		}  else if (type != null && type.equals("dotDashHeavy")) {
			return TextUnderlineType.HEAVY_DOT_DASH;
		}  else if (type != null && type.equals("dotDotDash")) {
			return TextUnderlineType.DOT_DOT_DASH;
		}  else if (type != null && type.equals("dotDotDashHeavy")) {
			return TextUnderlineType.HEAVY_DOT_DOT_DASH;
		}  else if (type != null && type.equals("dotted")) {
			return TextUnderlineType.DOTTED;
		}  else if (type != null && type.equals("dottedHeavy")) {
			return TextUnderlineType.HEAVY_DOTTED;
		}  else if (type != null && type.equals("heavy")) {
			return TextUnderlineType.HEAVY;
		}  else if (type != null && type.equals("sng")) {
			return TextUnderlineType.SINGLE;
		}  else if (type != null && type.equals("wavy")) {
			return TextUnderlineType.WAVY;
		}  else if (type != null && type.equals("wavyDbl")) {
			return TextUnderlineType.DOUBLE_WAVY;
		}  else if (type != null && type.equals("wavyHeavy")) {
			return TextUnderlineType.HEAVY_WAVY;
		}  else if (type != null && type.equals("words")) {
			return TextUnderlineType.WORDS;
		}  else {
			return TextUnderlineType.NONE;
		}
	}
	
	/**
	 * Writes an underline token. The heavy variants put "Heavy" at the end of the token, for
	 * example HEAVY_DOT_DASH becomes "dotDashHeavy". This order must match the reader's strings.
	 */
	static String parseTextUnderlineType(TextUnderlineType type) {
		if (type == TextUnderlineType.DASHED) {
			return "dash";
		} else if (type == TextUnderlineType.HEAVY_DASHED) {
			return "dashHeavy";
		}  else if (type == TextUnderlineType.LONG_DASHED) {
			return "dashLong";
		}  else if (type == TextUnderlineType.HEAVY_LONG_DASHED) {
			return "dashLongHeavy";
		}  else if (type == TextUnderlineType.DOUBLE) {
			return "dbl";
		}  else if (type == TextUnderlineType.DOT_DASH) {
			return "dotDash";
		}  else if (type == TextUnderlineType.HEAVY_DOT_DASH) {
			return "dotDashHeavy";
		}  else if (type == TextUnderlineType.DOT_DOT_DASH) {
			return "dotDotDash";
		}  else if (type == TextUnderlineType.HEAVY_DOT_DOT_DASH) {
			return "dotDotDashHeavy";
		}  else if (type == TextUnderlineType.DOTTED) {
			return "dotted";
		}  else if (type == TextUnderlineType.HEAVY_DOTTED) {
			return "dottedHeavy";
		}  else if (type == TextUnderlineType.HEAVY) {
			return "heavy";
		}  else if (type == TextUnderlineType.SINGLE) {
			return "sng";
		}  else if (type == TextUnderlineType.WAVY) {
			return "wavy";
		}  else if (type == TextUnderlineType.DOUBLE_WAVY) {
			return "wavyDbl";
		}  else if (type == TextUnderlineType.HEAVY_WAVY) {
			return "wavyHeavy";
		}  else if (type == TextUnderlineType.WORDS) {
			return "words";
		}  else {
			return "none";
		}
	}
	
	/**
	 * Reads a preset camera token. Only the exact names listed are recognised. Null, empty or any
	 * other text returns NONE.
	 */
	static PresetCameraType parsePresetCameraType(String type) {
		if (type != null && type.equals("isometricBottomDown")) {
			return PresetCameraType.ISOMETRIC_BOTTOM_DOWN;
		} else if (type != null && type.equals("isometricBottomUp")) {
			return PresetCameraType.ISOMETRIC_BOTTOM_UP;
		} else if (type != null && type.equals("isometricLeftDown")) {
			return PresetCameraType.ISOMETRIC_LEFT_DOWN;
		} else if (type != null && type.equals("isometricLeftUp")) {
			return PresetCameraType.ISOMETRIC_LEFT_UP;
		} else if (type != null && type.equals("isometricOffAxis1Left")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_1_LEFT;
		} else if (type != null && type.equals("isometricOffAxis1Right")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_1_RIGHT;
		} else if (type != null && type.equals("isometricOffAxis1Top")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_1_TOP;
		} else if (type != null && type.equals("isometricOffAxis2Left")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_2_LEFT;
		} else if (type != null && type.equals("isometricOffAxis2Right")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_2_RIGHT;
		} else if (type != null && type.equals("isometricOffAxis2Top")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_2_TOP;
		} else if (type != null && type.equals("isometricOffAxis3Bottom")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_3_BOTTOM;
		} else if (type != null && type.equals("isometricOffAxis3Left")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_3_LEFT;
		} else if (type != null && type.equals("isometricOffAxis3Right")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_3_RIGHT;
		} else if (type != null && type.equals("isometricOffAxis4Bottom")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_4_BOTTOM;
		} else if (type != null && type.equals("isometricOffAxis4Left")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_4_LEFT;
		} else if (type != null && type.equals("isometricOffAxis4Right")) {
			return PresetCameraType.ISOMETRIC_OFF_AXIS_4_RIGHT;
		}  else if (type != null && type.equals("isometricRightDown")) {
			return PresetCameraType.ISOMETRIC_RIGHT_DOWN;
		}  else if (type != null && type.equals("isometricRightUp")) {
			return PresetCameraType.ISOMETRIC_RIGHT_UP;
		}  else if (type != null && type.equals("isometricTopDown")) {
			return PresetCameraType.ISOMETRIC_TOP_DOWN;
		}  else if (type != null && type.equals("isometricTopUp")) {
			return PresetCameraType.ISOMETRIC_TOP_UP;
		}  else if (type != null && type.equals("legacyObliqueBottom")) {
			return PresetCameraType.LEGACY_OBLIQUE_BOTTOM;
		}  else if (type != null && type.equals("legacyObliqueBottomLeft")) {
			return PresetCameraType.LEGACY_OBLIQUE_BOTTOM_LEFT;
		}  else if (type != null && type.equals("legacyObliqueBottomRight")) {
			return PresetCameraType.LEGACY_OBLIQUE_BOTTOM_RIGHT;
		}  else if (type != null && type.equals("legacyObliqueFront")) {
			return PresetCameraType.LEGACY_OBLIQUE_FRONT;
		}  else if (type != null && type.equals("legacyObliqueLeft")) {
			return PresetCameraType.LEGACY_OBLIQUE_LEFT;
		}  else if (type != null && type.equals("legacyObliqueRight")) {
			return PresetCameraType.LEGACY_OBLIQUE_RIGHT;
		}  else if (type != null && type.equals("legacyObliqueTop")) {
			return PresetCameraType.LEGACY_OBLIQUE_TOP;
		}  else if (type != null && type.equals("legacyObliqueTopLeft")) {
			return PresetCameraType.LEGACY_OBLIQUE_TOP_LEFT;
		}  else if (type != null && type.equals("legacyObliqueTopRight")) {
			return PresetCameraType.LEGACY_OBLIQUE_TOP_RIGHT;
		}  else if (type != null && type.equals("legacyPerspectiveBottom")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM;
		}  else if (type != null && type.equals("legacyPerspectiveBottomLeft")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM_LEFT;
		}  else if (type != null && type.equals("legacyPerspectiveBottomRight")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_BOTTOM_RIGHT;
		}  else if (type != null && type.equals("legacyPerspectiveFront")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_FRONT;
		}  else if (type != null && type.equals("legacyPerspectiveLeft")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_LEFT;
		}  else if (type != null && type.equals("legacyPerspectiveRight")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_RIGHT;
		}  else if (type != null && type.equals("legacyPerspectiveTop")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_TOP;
		}  else if (type != null && type.equals("legacyPerspectiveTopLeft")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_TOP_LEFT;
		}  else if (type != null && type.equals("legacyPerspectiveTopRight")) {
			return PresetCameraType.LEGACY_PERSPECTIVE_TOP_RIGHT;
		}  else if (type != null && type.equals("obliqueBottom")) {
			return PresetCameraType.OBLIQUE_BOTTOM;
		}  else if (type != null && type.equals("obliqueBottomLeft")) {
			return PresetCameraType.OBLIQUE_BOTTOM_LEFT;
		}  else if (type != null && type.equals("obliqueBottomRight")) {
			return PresetCameraType.OBLIQUE_BOTTOM_RIGHT;
		}  else if (type != null && type.equals("obliqueLeft")) {
			return PresetCameraType.OBLIQUE_LEFT;
		}  else if (type != null && type.equals("obliqueRight")) {
			return PresetCameraType.OBLIQUE_RIGHT;
		}  else if (type != null && type.equals("obliqueTop")) {
			return PresetCameraType.OBLIQUE_TOP;
		}  else if (type != null && type.equals("obliqueTopLeft")) {
			return PresetCameraType.OBLIQUE_TOP_LEFT;
		}  else if (type != null && type.equals("obliqueTopRight")) {
			return PresetCameraType.OBLIQUE_TOP_RIGHT;
		}  else if (type != null && type.equals("orthographicFront")) {
			return PresetCameraType.ORTHOGRAPHIC_FRONT;
		}  else if (type != null && type.equals("perspectiveAbove")) {
			return PresetCameraType.PERSPECTIVE_ABOVE;
		}  else if (type != null && type.equals("perspectiveAboveLeftFacing")) {
			return PresetCameraType.PERSPECTIVE_ABOVE_LEFT_FACING;
		}  else if (type != null && type.equals("perspectiveAboveRightFacing")) {
			// The constant keeps its spelling PERSPECTIVE_ABOVE_RIGTH_FACING, while the token it
			// maps from is "perspectiveAboveRightFacing". Renaming the constant means updating
			// this reference too.
			return PresetCameraType.PERSPECTIVE_ABOVE_RIGTH_FACING;
		}  else if (type != null && type.equals("perspectiveBelow")) {
			return PresetCameraType.PERSPECTIVE_BELOW;
		}  else if (type != null && type.equals("perspectiveContrastingLeftFacing")) {
			return PresetCameraType.PERSPECTIVE_CONTRASTING_LEFT_FACING;
		}  else if (type != null && type.equals("perspectiveContrastingRightFacing")) {
			return PresetCameraType.PERSPECTIVE_CONTRASTING_RIGHT_FACING;
		}  else if (type != null && type.equals("perspectiveFront")) {
			return PresetCameraType.PERSPECTIVE_FRONT;
		}  else if (type != null && type.equals("perspectiveHeroicExtremeLeftFacing")) {
			return PresetCameraType.PERSPECTIVE_HEROIC_EXTREME_LEFT_FACING;
		}  else if (type != null && type.equals("perspectiveHeroicExtremeRightFacing")) {
			return PresetCameraType.PERSPECTIVE_HEROIC_EXTREME_RIGHT_FACING;
		}  else if (type != null && type.equals("perspectiveHeroicLeftFacing")) {
			return PresetCameraType.PERSPECTIVE_HEROIC_LEFT_FACING;
		}  else if (type != null && type.equals("perspectiveHeroicRightFacing")) {
			return PresetCameraType.PERSPECTIVE_HEROIC_RIGHT_FACING;
		}  else if (type != null && type.equals("perspectiveLeft")) {
			return PresetCameraType.PERSPECTIVE_LEFT;
		}  else if (type != null && type.equals("perspectiveRelaxed")) {
			return PresetCameraType.PERSPECTIVE_RELAXED;
		}  else if (type != null && type.equals("perspectiveRelaxedModerately")) {
			return PresetCameraType.PERSPECTIVE_RELAXED_MODERATELY;
		}  else if (type != null && type.equals("perspectiveRight")) {
			return PresetCameraType.PERSPECTIVE_RIGHT;
		}  else {
			return PresetCameraType.NONE;
		}
	}	
}
