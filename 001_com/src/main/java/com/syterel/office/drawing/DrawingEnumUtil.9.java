package com.syterel.office.drawing;

/**
 * Helpers that convert between drawing enumeration constants, such as preset
 * colours and text auto-number schemes, and their string names in the drawing markup.
 */
public class DrawingEnumUtil {

    /**
     * Returns the markup name of a preset colour. Names are lower camel case and usually the enum
     * constant with its underscores removed, for example BLUE_VIOLET becomes "blueViolet". The
     * exceptions are the DARK_, LIGHT_ and MEDIUM_ constants, which take the short prefixes "dk",
     * "lt" and "med". A null or unlisted colour gives "none".
     */
    static String parsePresetColorValue(PresetColorValue color) {

        // This initial empty string is never returned. Every path through the chain, including the
        // final else, assigns a non-empty name before the return.
        String value = "";

        // The enum constants are compared by identity, which is exact for enum values. The branch
        // order has no effect on the result because every branch tests a different constant.
        if (color == PresetColorValue.ALICE_BLUE) {
            value = "aliceBlue";
        } else if (color == PresetColorValue.ANTIQUE_WHITE) {
            value = "antiqueWhite";
        } else if (color == PresetColorValue.AQUA) {
            value = "aqua";
        } else if (color == PresetColorValue.AQUAMARINE) {
            value = "aquamarine";
        } else if (color == PresetColorValue.AZURE) {
            value = "azure";
        } else if (color == PresetColorValue.BEIGE) {
            value = "beige";
        } else if (color == PresetColorValue.BISQUE) {
            value = "bisque";
        } else if (color == PresetColorValue.BLACK) {
            value = "black";
        } else if (color == PresetColorValue.BLANCHED_ALMOND) {
            value = "blanchedAlmond";
        } else if (color == PresetColorValue.BLUE) {
            value = "blue";
        } else if (color == PresetColorValue.BLUE_VIOLET) {
            value = "blueViolet";
        } else if (color == PresetColorValue.BROWN) {
            value = "brown";
        } else if (color == PresetColorValue.BURLY_WOOD) {
            value = "burlyWood";
        } else if (color == PresetColorValue.CADET_BLUE) {
            value = "cadetBlue";
        } else if (color == PresetColorValue.CHARTREUSE) {
            value = "chartreuse";
        } else if (color == PresetColorValue.CHOCOLATE) {
            value = "chocolate";
        } else if (color == PresetColorValue.CORAL) {
            value = "coral";
        } else if (color == PresetColorValue.CORNFLOWER_BLUE) {
            value = "cornflowerBlue";
        } else if (color == PresetColorValue.CORNSILK) {
            value = "cornsilk";
        } else if (color == PresetColorValue.CRIMSON) {
            value = "crimson";
        } else if (color == PresetColorValue.CYAN) {
            value = "cyan";
        } else if (color == PresetColorValue.DEEP_PINK) {
            value = "deepPink";
        } else if (color == PresetColorValue.DEEP_SKY_BLUE) {
            value = "deepSkyBlue";
        } else if (color == PresetColorValue.DIM_GRAY) {
            // DIM_GRAY keeps its full word, "dimGray". Only the DARK_ constants below are
            // shortened to "dk".
            value = "dimGray";
        } else if (color == PresetColorValue.DARK_BLUE) {
            // DARK_ constants are written with the "dk" prefix, for example DARK_SLATE_GRAY
            // becomes "dkSlateGray". Writing "darkBlue" would produce a name the parser on the
            // other side does not expect.
            value = "dkBlue";
        } else if (color == PresetColorValue.DARK_CYAN) {
            value = "dkCyan";
        } else if (color == PresetColorValue.DARK_GOLDENROD) {
            value = "dkGoldenrod";
        } else if (color == PresetColorValue.DARK_GRAY) {
            value = "dkGray";
        } else if (color == PresetColorValue.DARK_GREEN) {
            value = "dkGreen";
        } else if (color == PresetColorValue.DARK_KHAKI) {
            value = "dkKhaki";
        } else if (color == PresetColorValue.DARK_MAGENTA) {
            value = "dkMagenta";
        } else if (color == PresetColorValue.DARK_OLIVE_GREEN) {
            value = "dkOliveGreen";
        } else if (color == PresetColorValue.DARK_ORANGE) {
            value = "dkOrange";
        } else if (color == PresetColorValue.DARK_ORCHID) {
            value = "dkOrchid";
        } else if (color == PresetColorValue.DARK_RED) {
            value = "dkRed";
        } else if (color == PresetColorValue.DARK_SALMON) {
            value = "dkSalmon";
        } else if (color == PresetColorValue.DARK_SEA_GREEN) {
            value = "dkSeaGreen";
        } else if (color == PresetColorValue.DARK_SLATE_BLUE) {
            value = "dkSlateBlue";
        } else if (color == PresetColorValue.DARK_SLATE_GRAY) {
            value = "dkSlateGray";
        } else if (color == PresetColorValue.DARK_TURQUOISE) {
            value = "dkTurquoise";
        } else if (color == PresetColorValue.DARK_VIOLET) {
            value = "dkViolet";
        } else if (color == PresetColorValue.DODGER_BLUE) {
            value = "dodgerBlue";
        } else if (color == PresetColorValue.FIREBRICK) {
            value = "firebrick";
        } else if (color == PresetColorValue.FLORAL_WHITE) {
            value = "floralWhite";
        } else if (color == PresetColorValue.FOREST_GREEN) {
            value = "forestGreen";
        } else if (color == PresetColorValue.FUCHSIA) {
            value = "fuchsia";
        } else if (color == PresetColorValue.GAINSBORO) {
            value = "gainsboro";
        } else if (color == PresetColorValue.GHOST_WHITE) {
            value = "ghostWhite";
        } else if (color == PresetColorValue.GOLD) {
            value = "gold";
        } else if (color == PresetColorValue.GOLDENROD) {
            value = "goldenrod";
        } else if (color == PresetColorValue.GRAY) {
            value = "gray";
        } else if (color == PresetColorValue.GREEN) {
            value = "green";
        } else if (color == PresetColorValue.GREEN_YELLOW) {
            value = "greenYellow";
        } else if (color == PresetColorValue.HONEYDEW) {
            value = "honeydew";
        } else if (color == PresetColorValue.HOT_PINK) {
            value = "hotPink";
        } else if (color == PresetColorValue.INDIAN_RED) {
            value = "indianRed";
        } else if (color == PresetColorValue.INDIGO) {
            value = "indigo";
        } else if (color == PresetColorValue.IVORY) {
            value = "ivory";
        } else if (color == PresetColorValue.KHAKI) {
            value = "khaki";
        } else if (color == PresetColorValue.LAVENDER) {
            value = "lavender";
        } else if (color == PresetColorValue.LAVENDER_BLUSH) {
            value = "lavenderBlush";
        } else if (color == PresetColorValue.LAWN_GREEN) {
            value = "lawnGreen";
        } else if (color == PresetColorValue.LEMON_CHIFFON) {
            value = "lemonChiffon";
        } else if (color == PresetColorValue.LIME) {
            value = "lime";
        } else if (color == PresetColorValue.LIME_GREEN) {
            value = "limeGreen";
        } else if (color == PresetColorValue.LINEN) {
            value = "linen";
        } else if (color == PresetColorValue.LIGHT_BLUE) {
            // LIGHT_ constants are written with the "lt" prefix, for example
            // LIGHT_GOLDENROD_YELLOW becomes "ltGoldenrodYellow".
            value = "ltBlue";
        } else if (color == PresetColorValue.LIGHT_CORAL) {
            value = "ltCoral";
        } else if (color == PresetColorValue.LIGHT_CYAN) {
            value = "ltCyan";
        } else if (color == PresetColorValue.LIGHT_GOLDENROD_YELLOW) {
            value = "ltGoldenrodYellow";
        } else if (color == PresetColorValue.LIGHT_GRAY) {
            value = "ltGray";
        } else if (color == PresetColorValue.LIGHT_GREEN) {
            value = "ltGreen";
        } else if (color == PresetColorValue.LIGHT_PINK) {
            value = "ltPink";
        } else if (color == PresetColorValue.LIGHT_SALMON) {
            value = "ltSalmon";
        } else if (color == PresetColorValue.LIGHT_SEA_GREEN) {
            value = "ltSeaGreen";
        } else if (color == PresetColorValue.LIGHT_SKY_BLUE) {
            value = "ltSkyBlue";
        } else if (color == PresetColorValue.LIGHT_SLATE_GRAY) {
            value = "ltSlateGray";
        } else if (color == PresetColorValue.LIGHT_STEEL_BLUE) {
            value = "ltSteelBlue";
        } else if (color == PresetColorValue.LIGHT_YELLOW) {
            value = "ltYellow";
        } else if (color == PresetColorValue.MAGENTA) {
            value = "magenta";
        } else if (color == PresetColorValue.MAROON) {
            value = "maroon";
        } else if (color == PresetColorValue.MEDIUM_AQUAMARINE) {
            // MEDIUM_ constants are written with the "med" prefix, for example MEDIUM_SPRING_GREEN
            // becomes "medSpringGreen".
            value = "medAquamarine";
        } else if (color == PresetColorValue.MEDIUM_BLUE) {
            value = "medBlue";
        } else if (color == PresetColorValue.MEDIUM_ORCHID) {
            value = "medOrchid";
        } else if (color == PresetColorValue.MEDIUM_PURPLE) {
            value = "medPurple";
        } else if (color == PresetColorValue.MEDIUM_SEA_GREEN) {
            value = "medSeaGreen";
        } else if (color == PresetColorValue.MEDIUM_SLATE_BLUE) {
            value = "medSlateBlue";
        } else if (color == PresetColorValue.MEDIUM_SPRING_GREEN) {
            value = "medSpringGreen";
        } else if (color == PresetColorValue.MEDIUM_TURQUOISE) {
            value = "medTurquoise";
        } else if (color == PresetColorValue.MEDIUM_VIOLET_RED) {
            value = "medVioletRed";
        } else if (color == PresetColorValue.MIDNIGHT_BLUE) {
            value = "midnightBlue";
        } else if (color == PresetColorValue.MINT_CREAM) {
            value = "mintCream";
        } else if (color == PresetColorValue.MISTY_ROSE) {
            value = "mistyRose";
        } else if (color == PresetColorValue.MOCCASIN) {
            value = "moccasin";
        } else if (color == PresetColorValue.NAVAJO_WHITE) {
            value = "navajoWhite";
        } else if (color == PresetColorValue.NAVY) {
            value = "navy";
        } else if (color == PresetColorValue.OLD_LACE) {
            value = "oldLace";
        } else if (color == PresetColorValue.OLIVE) {
            value = "olive";
        } else if (color == PresetColorValue.OLIVE_DRAB) {
            value = "oliveDrab";
        } else if (color == PresetColorValue.ORANGE) {
            value = "orange";
        } else if (color == PresetColorValue.ORANGE_RED) {
            value = "orangeRed";
        } else if (color == PresetColorValue.ORCHID) {
            value = "orchid";
        } else if (color == PresetColorValue.PALE_GOLDENROD) {
            value = "paleGoldenrod";
        } else if (color == PresetColorValue.PALE_GREEN) {
            value = "paleGreen";
        } else if (color == PresetColorValue.PALE_TURQUOISE) {
            value = "paleTurquoise";
        } else if (color == PresetColorValue.PALE_VIOLET_RED) {
            value = "paleVioletRed";
        } else if (color == PresetColorValue.PAPAYA_WHIP) {
            value = "papayaWhip";
        } else if (color == PresetColorValue.PEACH_PUFF) {
            value = "peachPuff";
        } else if (color == PresetColorValue.PERU) {
            value = "peru";
        } else if (color == PresetColorValue.PINK) {
            value = "pink";
        } else if (color == PresetColorValue.PLUM) {
            value = "plum";
        } else if (color == PresetColorValue.POWDER_BLUE) {
            value = "powderBlue";
        } else if (color == PresetColorValue.PURPLE) {
            value = "purple";
        } else if (color == PresetColorValue.RED) {
            value = "red";
        } else if (color == PresetColorValue.ROSY_BROWN) {
            value = "rosyBrown";
        } else if (color == PresetColorValue.ROYAL_BLUE) {
            value = "royalBlue";
        } else if (color == PresetColorValue.SADDLE_BROWN) {
            value = "saddleBrown";
        } else if (color == PresetColorValue.SALMON) {
            value = "salmon";
        } else if (color == PresetColorValue.SANDY_BROWN) {
            value = "sandyBrown";
        } else if (color == PresetColorValue.SEA_GREEN) {
            value = "seaGreen";
        } else if (color == PresetColorValue.SEA_SHELL) {
            value = "seaShell";
        } else if (color == PresetColorValue.SIENNA) {
            value = "sienna";
        } else if (color == PresetColorValue.SILVER) {
            value = "silver";
        } else if (color == PresetColorValue.SKY_BLUE) {
            value = "skyBlue";
        } else if (color == PresetColorValue.SLATE_BLUE) {
            value = "slateBlue";
        } else if (color == PresetColorValue.SLATE_GRAY) {
            value = "slateGray";
        } else if (color == PresetColorValue.SNOW) {
            value = "snow";
        } else if (color == PresetColorValue.SPRING_GREEN) {
            value = "springGreen";
        } else if (color == PresetColorValue.STEEL_BLUE) {
            value = "steelBlue";
        } else if (color == PresetColorValue.TAN) {
            value = "tan";
        } else if (color == PresetColorValue.TEAL) {
            value = "teal";
        } else if (color == PresetColorValue.THISTLE) {
            value = "thistle";
        } else if (color == PresetColorValue.TOMATO) {
            value = "tomato";
        } else if (color == PresetColorValue.TURQUOISE) {
            value = "turquoise";
        } else if (color == PresetColorValue.VIOLET) {
            value = "violet";
        } else if (color == PresetColorValue.WHEAT) {
            value = "wheat";
        } else if (color == PresetColorValue.WHITE) {
            value = "white";
        } else if (color == PresetColorValue.WHITE_SMOKE) {
            value = "whiteSmoke";
        } else if (color == PresetColorValue.YELLOW) {
            value = "yellow";
        } else if (color == PresetColorValue.YELLOW_GREEN) {
            value = "yellowGreen";
        } else {
            value = "none";
        }

        return value;
    }

    /**
     * Converts a text auto-number scheme name from the drawing markup into its enum constant.
     * Null, empty or unrecognised names yield NONE. In the markup names, "Lc"/"Uc" map to
     * LOW_CASE/UPPER_CASE, "ParenBoth"/"ParenR" map to BOTH_PARENTHESES/RIGHT_PARENTHESIS, and
     * "Db" maps to DOUBLE_BYTE.
     */
    static TextAutoNumberScheme parseTextAutoNumberScheme(String scheme) {

        // NONE is the default for any input that matches no branch. The caller cannot distinguish
        // an unrecognised scheme name from a missing one.
        TextAutoNumberScheme result = TextAutoNumberScheme.NONE;
        // Every branch repeats the null check, so a null scheme falls through all of them and the
        // method returns NONE without throwing. The comparison is exact and case-sensitive:
        // "ArabicPeriod", " arabicPeriod" or an empty string also yield NONE, the same result as
        // an explicit unknown value.
        if (scheme != null && scheme.equals("alphaLcParenBoth")) {
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("alphaLcParenR")) {
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("alphaLcPeriod")) {
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("alphaUcParenBoth")) {
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("alphaUcParenR")) {
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("alphaUcPeriod")) {
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("arabic1Minus")) {
            result = TextAutoNumberScheme.ARABIC_1_MINUS;
        } else if (scheme != null && scheme.equals("arabic2Minus")) {
            result = TextAutoNumberScheme.ARABIC_2_MINUS;
        } else if (scheme != null && scheme.equals("arabicDbPeriod")) {
            // "arabicDbPeriod" and "arabicDbPlain" are separate names from "arabicPeriod" and
            // "arabicPlain" and map to the DOUBLE_BYTE constants. Equality matching keeps the two
            // groups apart.
            result = TextAutoNumberScheme.ARABIC_DOUBLE_BYTE_PERIOD;
        } else if (scheme != null && scheme.equals("arabicDbPlain")) {
            result = TextAutoNumberScheme.ARABIC_DOUBLE_BYTE_PLAIN;
        } else if (scheme != null && scheme.equals("arabicParenBoth")) {
            result = TextAutoNumberScheme.ARABIC_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("arabicParenR")) {
            result = TextAutoNumberScheme.ARABIC_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("arabicPeriod")) {
            result = TextAutoNumberScheme.ARABIC_PERIOD;
        } else if (scheme != null && scheme.equals("arabicPlain")) {
            result = TextAutoNumberScheme.ARABIC_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumDbPlain")) {
            result = TextAutoNumberScheme.CIRCLE_DOUBLE_BYTE_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumWdBlackPlain")) {
            // The "WdBlack" and "WdWhite" names map to the CIRCLE_WINGDINGS_BLACK_PLAIN and
            // CIRCLE_WINGDINGS_WHITE_PLAIN constants. "circleNumDbPlain" maps to the DOUBLE_BYTE
            // constant instead.
            result = TextAutoNumberScheme.CIRCLE_WINGDINGS_BLACK_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumWdWhitePlain")) {
            result = TextAutoNumberScheme.CIRCLE_WINGDINGS_WHITE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1ChsPeriod")) {
            result = TextAutoNumberScheme.SIMPLIFIED_CHINESE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1ChsPlain")) {
            result = TextAutoNumberScheme.SIMPLIFIED_CHINESE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1ChtPeriod")) {
            result = TextAutoNumberScheme.TRADITIONAL_CHINESE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1ChtPlain")) {
            result = TextAutoNumberScheme.TRADITIONAL_CHINESE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1JpnChsDbPeriod")) {
            result = TextAutoNumberScheme.JAPANESE_DOUBLE_BYTE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1JpnKorPeriod")) {
            result = TextAutoNumberScheme.JAPANESE_KOREAN_PERIOD;
        } else if (scheme != null && scheme.equals("ea1JpnKorPlain")) {
            result = TextAutoNumberScheme.JAPANESE_KOREAN_PLAIN;
        } else if (scheme != null && scheme.equals("hebrew2Minus")) {
            result = TextAutoNumberScheme.HEBREW_2_MINUS;
        } else if (scheme != null && scheme.equals("hindiAlpha1Period")) {
            result = TextAutoNumberScheme.HINDI_ALPHA_1_PERIOD;
        } else if (scheme != null && scheme.equals("hindiAlphaPeriod")) {
            result = TextAutoNumberScheme.HINDI_ALPHA_PERIOD;
        } else if (scheme != null && scheme.equals("hindiNumParenR")) {
            result = TextAutoNumberScheme.HINDI_NUMERICAL_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("hindiNumPeriod")) {
            result = TextAutoNumberScheme.HINDI_NUMERICAL_PERIOD;
        } else if (scheme != null && scheme.equals("romanLcParenBoth")) {
            result = TextAutoNumberScheme.ROMAN_LOW_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("romanLcParenR")) {
            result = TextAutoNumberScheme.ROMAN_LOW_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("romanLcPeriod")) {
            result = TextAutoNumberScheme.ROMAN_LOW_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("romanUcParenBoth")) {
            result = TextAutoNumberScheme.ROMAN_UPPER_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("romanUcParenR")) {
            result = TextAutoNumberScheme.ROMAN_UPPER_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("romanUcPeriod")) {
            result = TextAutoNumberScheme.ROMAN_UPPER_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("thaiAlphaParenBoth")) {
            result = TextAutoNumberScheme.THAI_ALPHA_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("thaiAlphaParenR")) {
            result = TextAutoNumberScheme.THAI_ALPHA_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("thaiAlphaPeriod")) {
            result = TextAutoNumberScheme.THAI_ALPHA_PERIOD;
        } else if (scheme != null && scheme.equals("thaiNumParenBoth")) {
            result = TextAutoNumberScheme.THAI_NUMERICAL_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("thaiNumParenR")) {
            result = TextAutoNumberScheme.THAI_NUMERICAL_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("thaiNumPeriod")) {
            result = TextAutoNumberScheme.THAI_NUMERICAL_PERIOD;
        }

        // When no branch matched, result still holds the NONE default, so this method never
        // returns null.
        return result;
    }
}
