package com.syterel.office.drawing;

/**
 * Static helpers that convert between drawing enum constants and their text values, in both directions.
 */
public class DrawingEnumUtil {

    /**
     * Readers in this class share one contract. Matching is exact and case-sensitive, so "X" or "
     * x" give NONE. Null and any unlisted token also give NONE, and nothing is thrown. The null
     * checks on each branch are what keep a null input from throwing.
     */
    static TileFlipMode parseTileFlipMode(String mode) {
        if (mode != null && mode.equals("x")) {
            return TileFlipMode.HORIZONTAL;
        } else if (mode != null && mode.equals("xy")) {
            return TileFlipMode.HORIZONTAL_AND_VERTICAL;
        } else if (mode != null && mode.equals("y")) {
            return TileFlipMode.VERTICAL;
        } else {
            return TileFlipMode.NONE;
        }
    }

    /**
     * Each writer has the same name as its reader and is chosen by overload on the argument type.
     * A bare null argument matches both overloads and will not compile, so a null must be cast or
     * typed. Null, NONE and any constant without a branch all write "none". A constant added to an
     * enum without a branch here is silently written as "none" and reads back as NONE.
     */
    static String parseTileFlipMode(TileFlipMode mode) {
        // Starting from "none" gives the fall-through result for null and unlisted values.
        String tileFlipMode = "none";

        if (mode == TileFlipMode.HORIZONTAL) {
            tileFlipMode = "x";
        } else if (mode == TileFlipMode.HORIZONTAL_AND_VERTICAL) {
            tileFlipMode = "xy";
        } else if (mode == TileFlipMode.VERTICAL) {
            tileFlipMode = "y";
        }

        return tileFlipMode;
    }

    /**
     * "circle" is also a bevel preset token in parseBevelPresetType; the enum returned depends
     * only on which method is called.
     */
    static PathShadeType parsePathShadeType(String type) {
        if (type != null && type.equals("circle")) {
            return PathShadeType.CIRCLE;
        } else if (type != null && type.equals("rect")) {
            // The text is "rect", while the constant is RECTANGLE; the writer must emit the same
            // short form for the value to round-trip.
            return PathShadeType.RECTANGLE;
        } else if (type != null && type.equals("shape")) {
            return PathShadeType.SHAPE;
        } else {
            return PathShadeType.NONE;
        }
    }

    /**
     * PathShadeType.NONE writes "none", which the reader does not list and so maps back to NONE.
     */
    static String parsePathShadeType(PathShadeType type) {
        String shadeType = "none";

        if (type == PathShadeType.CIRCLE) {
            shadeType = "circle";
        } else if (type == PathShadeType.RECTANGLE) {
            shadeType = "rect";
        } else if (type == PathShadeType.SHAPE) {
            shadeType = "shape";
        }

        return shadeType;
    }

    /**
     * "ellipsis" is valid here but not for the horizontal reader, so moving a value between the
     * two can turn it into NONE.
     */
    static TextVerticalOverflowType parseTextVerticalOverflowType(String type) {
        if (type != null && type.equals("clip")) {
            return TextVerticalOverflowType.CLIP;
        } else if (type != null && type.equals("ellipsis")) {
            return TextVerticalOverflowType.ELLIPSIS;
        } else if (type != null && type.equals("overflow")) {
            return TextVerticalOverflowType.OVERFLOW;
        } else {
            return TextVerticalOverflowType.NONE;
        }
    }

    /**
     * Null or NONE writes "none". For this enum that round-trips to NONE because "none" has no
     * branch in the reader.
     */
    static String parseTextVerticalOverflowType(TextVerticalOverflowType type) {
        String verticalOverflowType = "none";

        if (type == TextVerticalOverflowType.CLIP) {
            verticalOverflowType = "clip";
        } else if (type == TextVerticalOverflowType.ELLIPSIS) {
            verticalOverflowType = "ellipsis";
        } else if (type == TextVerticalOverflowType.OVERFLOW) {
            verticalOverflowType = "overflow";
        }

        return verticalOverflowType;
    }

    /**
     * "square" is the only recognized token; any other wrapping text, including "none", gives
     * NONE.
     */
    static TextWrappingType parseTextWrappingType(String type) {
        if (type != null && type.equals("square")) {
            return TextWrappingType.SQUARE;
        } else {
            return TextWrappingType.NONE;
        }
    }

    /**
     * Writes "square" only for SQUARE. Every other value writes "none", which reads back as NONE.
     */
    static String parseTextWrappingType(TextWrappingType type) {
        String wrappingType = "none";

        if (type == TextWrappingType.SQUARE) {
            wrappingType = "square";
        }

        return wrappingType;
    }

    /**
     * This method and its writer are public, while most helpers here are package-private. "clip"
     * and "overflow" are shared with the vertical overflow readers, but "ellipsis" is accepted
     * only there and gives NONE here.
     */
    public static TextHorizontalOverflowType parseTextHorizontalOverflowType(String type) {
        if (type != null && type.equals("clip")) {
            return TextHorizontalOverflowType.CLIP;
        } else if (type != null && type.equals("overflow")) {
            return TextHorizontalOverflowType.OVERFLOW;
        } else {
            return TextHorizontalOverflowType.NONE;
        }
    }

    /**
     * Only CLIP and OVERFLOW have text; everything else writes "none".
     */
    public static String parseTextHorizontalOverflowType(TextHorizontalOverflowType type) {
        String verticalOverflowType = "none";

        if (type == TextHorizontalOverflowType.CLIP) {
            verticalOverflowType = "clip";
        } else if (type == TextHorizontalOverflowType.OVERFLOW) {
            verticalOverflowType = "overflow";
        }

        return verticalOverflowType;
    }

    /**
     * Tokens are mixed-case, for example "eaVert" and "wordArtVertRtl", and must match exactly;
     * "eavert" gives NONE.
     */
    public static VerticalTextType parseVerticalTextType(String type) {
        if (type != null && type.equals("eaVert")) {
            return VerticalTextType.EAST_ASIAN_VERTICAL;
        } else if (type != null && type.equals("horz")) {
            return VerticalTextType.HORIZONTAL;
        } else if (type != null && type.equals("mongolianVert")) {
            return VerticalTextType.MONGOLIAN_VERTICAL;
        } else if (type != null && type.equals("vert")) {
            return VerticalTextType.VERTICAL;
        } else if (type != null && type.equals("vert270")) {
            return VerticalTextType.VERTICAL_270;
        } else if (type != null && type.equals("wordArtVert")) {
            return VerticalTextType.WORD_ART_VERTICAL;
        } else if (type != null && type.equals("wordArtVertRtl")) {
            return VerticalTextType.WORD_ART_VERTICAL_RIGHT_TO_LEFT;
        } else {
            return VerticalTextType.NONE;
        }
    }

    /**
     * Each branch must use the same token as the reader above. For example, VERTICAL_270 writes
     * "vert270", and "vert270" reads back as VERTICAL_270.
     */
    public static String parseVerticalTextType(VerticalTextType type) {
        String verticalTextType = "none";

        if (type == VerticalTextType.EAST_ASIAN_VERTICAL) {
            verticalTextType = "eaVert";
        } else if (type == VerticalTextType.HORIZONTAL) {
            verticalTextType = "horz";
        } else if (type == VerticalTextType.MONGOLIAN_VERTICAL) {
            verticalTextType = "mongolianVert";
        } else if (type == VerticalTextType.VERTICAL) {
            verticalTextType = "vert";
        } else if (type == VerticalTextType.VERTICAL_270) {
            verticalTextType = "vert270";
        } else if (type == VerticalTextType.WORD_ART_VERTICAL) {
            verticalTextType = "wordArtVert";
        } else if (type == VerticalTextType.WORD_ART_VERTICAL_RIGHT_TO_LEFT) {
            verticalTextType = "wordArtVertRtl";
        }

        return verticalTextType;
    }

    /**
     * The twelve legacy variants are distinct tokens with a trailing digit 1 to 4. A token outside
     * that range, such as "legacyFlat5", gives NONE.
     */
    static LightRigType parseLightRigType(String type) {
        if (type != null && type.equals("balanced")) {
            return LightRigType.BALANCED;
        } else if (type != null && type.equals("brightRoom")) {
            return LightRigType.BRIGHT_ROOM;
        } else if (type != null && type.equals("chilly")) {
            return LightRigType.CHILLY;
        } else if (type != null && type.equals("contrasting")) {
            return LightRigType.CONTRASTING;
        } else if (type != null && type.equals("flat")) {
            return LightRigType.FLAT;
        } else if (type != null && type.equals("flood")) {
            return LightRigType.FLOOD;
        } else if (type != null && type.equals("freezing")) {
            return LightRigType.FREEZING;
        } else if (type != null && type.equals("glow")) {
            return LightRigType.GLOW;
        } else if (type != null && type.equals("harsh")) {
            return LightRigType.HARSH;
        } else if (type != null && type.equals("legacyFlat1")) {
            return LightRigType.LEGACY_FLAT_1;
        } else if (type != null && type.equals("legacyFlat2")) {
            return LightRigType.LEGACY_FLAT_2;
        } else if (type != null && type.equals("legacyFlat3")) {
            return LightRigType.LEGACY_FLAT_3;
        } else if (type != null && type.equals("legacyFlat4")) {
            return LightRigType.LEGACY_FLAT_4;
        } else if (type != null && type.equals("legacyHarsh1")) {
            return LightRigType.LEGACY_HARSH_1;
        } else if (type != null && type.equals("legacyHarsh2")) {
            return LightRigType.LEGACY_HARSH_2;
        } else if (type != null && type.equals("legacyHarsh3")) {
            return LightRigType.LEGACY_HARSH_3;
        } else if (type != null && type.equals("legacyHarsh4")) {
            return LightRigType.LEGACY_HARSH_4;
        } else if (type != null && type.equals("legacyNormal1")) {
            return LightRigType.LEGACY_NORMAL_1;
        } else if (type != null && type.equals("legacyNormal2")) {
            return LightRigType.LEGACY_NORMAL_2;
        } else if (type != null && type.equals("legacyNormal3")) {
            return LightRigType.LEGACY_NORMAL_3;
        } else if (type != null && type.equals("legacyNormal4")) {
            return LightRigType.LEGACY_NORMAL_4;
        } else if (type != null && type.equals("morning")) {
            return LightRigType.MORNING;
        } else if (type != null && type.equals("soft")) {
            return LightRigType.SOFT;
        } else if (type != null && type.equals("sunrise")) {
            return LightRigType.SUNRISE;
        } else if (type != null && type.equals("sunset")) {
            return LightRigType.SUNSET;
        } else if (type != null && type.equals("threePt")) {
            return LightRigType.THREE_POINT;
        } else if (type != null && type.equals("twoPt")) {
            return LightRigType.TWO_POINT;
        } else {
            return LightRigType.NONE;
        }
    }

    /**
     * This list mirrors the reader one for one. A constant present in one list and not the other
     * breaks the round-trip for that constant.
     */
    static String parseLightRigType(LightRigType type) {
        String lightRigType = "none";

        if (type == LightRigType.BALANCED) {
            lightRigType = "balanced";
        } else if (type == LightRigType.BRIGHT_ROOM) {
            lightRigType = "brightRoom";
        } else if (type == LightRigType.CHILLY) {
            lightRigType = "chilly";
        } else if (type == LightRigType.CONTRASTING) {
            lightRigType = "contrasting";
        } else if (type == LightRigType.FLAT) {
            lightRigType = "flat";
        } else if (type == LightRigType.FLOOD) {
            lightRigType = "flood";
        } else if (type == LightRigType.FREEZING) {
            lightRigType = "freezing";
        } else if (type == LightRigType.GLOW) {
            lightRigType = "glow";
        } else if (type == LightRigType.HARSH) {
            lightRigType = "harsh";
        } else if (type == LightRigType.LEGACY_FLAT_1) {
            lightRigType = "legacyFlat1";
        } else if (type == LightRigType.LEGACY_FLAT_2) {
            lightRigType = "legacyFlat2";
        } else if (type == LightRigType.LEGACY_FLAT_3) {
            lightRigType = "legacyFlat3";
        } else if (type == LightRigType.LEGACY_FLAT_4) {
            lightRigType = "legacyFlat4";
        } else if (type == LightRigType.LEGACY_HARSH_1) {
            lightRigType = "legacyHarsh1";
        } else if (type == LightRigType.LEGACY_HARSH_2) {
            lightRigType = "legacyHarsh2";
        } else if (type == LightRigType.LEGACY_HARSH_3) {
            lightRigType = "legacyHarsh3";
        } else if (type == LightRigType.LEGACY_HARSH_4) {
            lightRigType = "legacyHarsh4";
        } else if (type == LightRigType.LEGACY_NORMAL_1) {
            lightRigType = "legacyNormal1";
        } else if (type == LightRigType.LEGACY_NORMAL_2) {
            lightRigType = "legacyNormal2";
        } else if (type == LightRigType.LEGACY_NORMAL_3) {
            lightRigType = "legacyNormal3";
        } else if (type == LightRigType.LEGACY_NORMAL_4) {
            lightRigType = "legacyNormal4";
        } else if (type == LightRigType.MORNING) {
            lightRigType = "morning";
        } else if (type == LightRigType.SOFT) {
            lightRigType = "soft";
        } else if (type == LightRigType.SUNRISE) {
            lightRigType = "sunrise";
        } else if (type == LightRigType.SUNSET) {
            lightRigType = "sunset";
        } else if (type == LightRigType.THREE_POINT) {
            lightRigType = "threePt";
        } else if (type == LightRigType.TWO_POINT) {
            lightRigType = "twoPt";
        }

        return lightRigType;
    }

    /**
     * "b", "t" and the other short tokens are also used by parseTextAnchoringType with a different
     * meaning. The caller decides which enum applies, because the text alone does not say.
     */
    static LightRigDirection parseLightRigDirection(String type) {
        if (type != null && type.equals("b")) {
            return LightRigDirection.BOTTOM;
        } else if (type != null && type.equals("bl")) {
            return LightRigDirection.BOTTOM_LEFT;
        } else if (type != null && type.equals("br")) {
            return LightRigDirection.BOTTOM_RIGHT;
        } else if (type != null && type.equals("l")) {
            return LightRigDirection.LEFT;
        } else if (type != null && type.equals("r")) {
            return LightRigDirection.RIGHT;
        } else if (type != null && type.equals("t")) {
            return LightRigDirection.TOP;
        } else if (type != null && type.equals("tl")) {
            return LightRigDirection.TOP_LEFT;
        } else if (type != null && type.equals("tr")) {
            return LightRigDirection.TOP_RIGHT;
        } else {
            return LightRigDirection.NONE;
        }
    }

    /**
     * A direction with no branch, including NONE and null, writes "none" and reads back as NONE.
     */
    static String parseLightRigDirection(LightRigDirection type) {
        String lightRigDirection = "none";

        if (type == LightRigDirection.BOTTOM) {
            lightRigDirection = "b";
        } else if (type == LightRigDirection.BOTTOM_LEFT) {
            lightRigDirection = "bl";
        } else if (type == LightRigDirection.BOTTOM_RIGHT) {
            lightRigDirection = "br";
        } else if (type == LightRigDirection.LEFT) {
            lightRigDirection = "l";
        } else if (type == LightRigDirection.RIGHT) {
            lightRigDirection = "r";
        } else if (type == LightRigDirection.TOP) {
            lightRigDirection = "t";
        } else if (type == LightRigDirection.TOP_LEFT) {
            lightRigDirection = "tl";
        } else if (type == LightRigDirection.TOP_RIGHT) {
            lightRigDirection = "tr";
        }

        return lightRigDirection;
    }

    /**
     * "b" and "t" overlap with the light rig direction tokens. "ctr", "dist" and "just" appear
     * only here.
     */
    public static TextAnchoringType parseTextAnchoringType(String type) {
        if (type != null && type.equals("b")) {
            return TextAnchoringType.BOTTOM;
        } else if (type != null && type.equals("ctr")) {
            return TextAnchoringType.CENTER;
        } else if (type != null && type.equals("dist")) {
            return TextAnchoringType.DISTRIBUTED;
        } else if (type != null && type.equals("just")) {
            return TextAnchoringType.JUSTIFIED;
        } else if (type != null && type.equals("t")) {
            return TextAnchoringType.TOP;
        } else {
            return TextAnchoringType.NONE;
        }
    }

    /**
     * Same fall-through as the other writers: anything other than the five listed constants writes
     * "none".
     */
    public static String parseTextAnchoringType(TextAnchoringType type) {
        String textAnchoringType = "none";

        if (type == TextAnchoringType.BOTTOM) {
            textAnchoringType = "b";
        } else if (type == TextAnchoringType.CENTER) {
            textAnchoringType = "ctr";
        } else if (type == TextAnchoringType.DISTRIBUTED) {
            textAnchoringType = "dist";
        } else if (type == TextAnchoringType.JUSTIFIED) {
            textAnchoringType = "just";
        } else if (type == TextAnchoringType.TOP) {
            textAnchoringType = "t";
        }

        return textAnchoringType;
    }

    /**
     * "circle" is shared with parsePathShadeType, so it maps to BevelPresetType.CIRCLE only
     * because this method was called.
     */
    static BevelPresetType parseBevelPresetType(String type) {
        if (type != null && type.equals("angle")) {
            return BevelPresetType.ANGLE;
        } else if (type != null && type.equals("artDeco")) {
            return BevelPresetType.ART_DECO;
        } else if (type != null && type.equals("circle")) {
            return BevelPresetType.CIRCLE;
        } else if (type != null && type.equals("convex")) {
            return BevelPresetType.CONVEX;
        } else if (type != null && type.equals("coolSlant")) {
            return BevelPresetType.COOL_SLANT;
        } else if (type != null && type.equals("cross")) {
            return BevelPresetType.CROSS;
        } else if (type != null && type.equals("divot")) {
            return BevelPresetType.DIVOT;
        } else if (type != null && type.equals("hardEdge")) {
            return BevelPresetType.HARD_EDGE;
        } else if (type != null && type.equals("relaxedInset")) {
            return BevelPresetType.RELAXED_INSET;
        } else if (type != null && type.equals("riblet")) {
            return BevelPresetType.RIBLET;
        } else if (type != null && type.equals("slope")) {
            return BevelPresetType.SLOPE;
        } else if (type != null && type.equals("softRound")) {
            return BevelPresetType.SOFT_ROUND;
        } else {
            return BevelPresetType.NONE;
        }
    }

    /**
     * Mirrors the bevel reader branch for branch; keep the two lists in step when adding a preset.
     */
    static String parseBevelPresetType(BevelPresetType type) {
        String bevelPresetType = "none";

        if (type == BevelPresetType.ANGLE) {
            bevelPresetType = "angle";
        } else if (type == BevelPresetType.ART_DECO) {
            bevelPresetType = "artDeco";
        } else if (type == BevelPresetType.CIRCLE) {
            bevelPresetType = "circle";
        } else if (type == BevelPresetType.CONVEX) {
            bevelPresetType = "convex";
        } else if (type == BevelPresetType.COOL_SLANT) {
            bevelPresetType = "coolSlant";
        } else if (type == BevelPresetType.CROSS) {
            bevelPresetType = "cross";
        } else if (type == BevelPresetType.DIVOT) {
            bevelPresetType = "divot";
        } else if (type == BevelPresetType.HARD_EDGE) {
            bevelPresetType = "hardEdge";
        } else if (type == BevelPresetType.RELAXED_INSET) {
            bevelPresetType = "relaxedInset";
        } else if (type == BevelPresetType.RIBLET) {
            bevelPresetType = "riblet";
        } else if (type == BevelPresetType.SLOPE) {
            bevelPresetType = "slope";
        } else if (type == BevelPresetType.SOFT_ROUND) {
            bevelPresetType = "softRound";
        }

        return bevelPresetType;
    }

    /**
     * "hqprint" is all lower case and one word; "hqPrint" or "hq_print" give NONE.
     */
    static BlipCompressionType parseBlipCompressionType(String type) {
        if (type != null && type.equals("email")) {
            return BlipCompressionType.EMAIL;
        } else if (type != null && type.equals("hqprint")) {
            return BlipCompressionType.HIGH_QUALITY_PRINTING;
        } else if (type != null && type.equals("print")) {
            return BlipCompressionType.PRINTING;
        } else if (type != null && type.equals("screen")) {
            return BlipCompressionType.SCREEN_VIEWING;
        } else {
            return BlipCompressionType.NONE;
        }
    }

    /**
     * HIGH_QUALITY_PRINTING writes "hqprint" and SCREEN_VIEWING writes "screen", which matches
     * what the reader accepts.
     */
    static String parseBlipCompressionType(BlipCompressionType type) {
        String blipCompressionType = "none";

        if (type == BlipCompressionType.EMAIL) {
            blipCompressionType = "email";
        } else if (type == BlipCompressionType.HIGH_QUALITY_PRINTING) {
            blipCompressionType = "hqprint";
        } else if (type == BlipCompressionType.PRINTING) {
            blipCompressionType = "print";
        } else if (type == BlipCompressionType.SCREEN_VIEWING) {
            blipCompressionType = "screen";
        }

        return blipCompressionType;
    }

    /**
     * The token "none" here is a real value and maps to NO_END, not NONE. NONE is returned only
     * for null or an unlisted token, so "none" is the one text value in this class that does not
     * parse to a NONE constant.
     */
    static LineEndType parseLineEndType(String type) {
        if (type != null && type.equals("arrow")) {
            return LineEndType.ARROW_HEAD;
        } else if (type != null && type.equals("diamond")) {
            return LineEndType.DIAMOND;
        } else if (type != null && type.equals("none")) {
            return LineEndType.NO_END;
        } else if (type != null && type.equals("oval")) {
            return LineEndType.OVAL;
        } else if (type != null && type.equals("stealth")) {
            return LineEndType.STEALTH_ARROW;
        } else if (type != null && type.equals("triangle")) {
            return LineEndType.TRIANGLE_ARROW_HEAD;
        } else {
            return LineEndType.NONE;
        }
    }

    /**
     * Both NO_END and NONE (and null) write "none", and reading "none" back gives NO_END. A NONE
     * value therefore becomes NO_END after one write and read.
     */
    static String parseLineEndType(LineEndType type) {
        String lineEndType = "none";

        if (type == LineEndType.ARROW_HEAD) {
            lineEndType = "arrow";
        } else if (type == LineEndType.DIAMOND) {
            lineEndType = "diamond";
        } else if (type == LineEndType.NO_END) {
            // This branch produces the same text as the default, so removing it would not change
            // the output; it only documents that NO_END is written as "none".
            lineEndType = "none";
        } else if (type == LineEndType.OVAL) {
            lineEndType = "oval";
        } else if (type == LineEndType.STEALTH_ARROW) {
            lineEndType = "stealth";
        } else if (type == LineEndType.TRIANGLE_ARROW_HEAD) {
            lineEndType = "triangle";
        }

        return lineEndType;
    }

    /**
     * Width and length use the same tokens "lg", "med" and "sm" but return different enums, so the
     * caller chooses the method by attribute.
     */
    static LineEndWidth parseLineEndWidth(String width) {
        if (width != null && width.equals("lg")) {
            return LineEndWidth.LARGE;
        } else if (width != null && width.equals("med")) {
            return LineEndWidth.MEDIUM;
        } else if (width != null && width.equals("sm")) {
            return LineEndWidth.SMALL;
        } else {
            return LineEndWidth.NONE;
        }
    }

    /**
     * Null or NONE writes "none", which reads back as NONE because the width reader has no branch
     * for it.
     */
    static String parseLineEndWidth(LineEndWidth width) {
        String lineEndWidth = "none";

        if (width == LineEndWidth.LARGE) {
            lineEndWidth = "lg";
        } else if (width == LineEndWidth.MEDIUM) {
            lineEndWidth = "med";
        } else if (width == LineEndWidth.SMALL) {
            lineEndWidth = "sm";
        }

        return lineEndWidth;
    }

    /**
     * Same tokens and rules as parseLineEndWidth, mapped to LineEndLength.
     */
    static LineEndLength parseLineEndLength(String length) {
        if (length != null && length.equals("lg")) {
            return LineEndLength.LARGE;
        } else if (length != null && length.equals("med")) {
            return LineEndLength.MEDIUM;
        } else if (length != null && length.equals("sm")) {
            return LineEndLength.SMALL;
        } else {
            return LineEndLength.NONE;
        }
    }

    /**
     * Mirrors the length reader; "none" for null or NONE reads back as NONE.
     */
    static String parseLineEndLength(LineEndLength length) {
        String lineEndLength = "none";

        if (length == LineEndLength.LARGE) {
            lineEndLength = "lg";
        } else if (length == LineEndLength.MEDIUM) {
            lineEndLength = "med";
        } else if (length == LineEndLength.SMALL) {
            lineEndLength = "sm";
        }

        return lineEndLength;
    }
}
