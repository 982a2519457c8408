package com.syterel.office.drawing;

// Maps preset color names from their text form to PresetColorValue constants.
public class DrawingEnumUtil {

	/**
	 * Returns the constant whose text form equals color exactly. The match is case-sensitive and
	 * nothing is trimmed, so "AliceBlue" or " aliceBlue" both give NONE. The method never throws
	 * and never returns null.
	 */
	static PresetColorValue parsePresetColorValue(String color) {
		// Every branch repeats the null test, so a null color fails all of them and reaches the
		// final NONE instead of throwing. Each name appears once, so reordering the branches
		// changes only how soon a name is found, not the result.
		if (color != null && color.equals("aliceBlue")) {
			return PresetColorValue.ALICE_BLUE;
		} else if (color != null && color.equals("antiqueWhite")) {
			return PresetColorValue.ANTIQUE_WHITE;
		} else if (color != null && color.equals("aqua")) {
			return PresetColorValue.AQUA;
		} else if (color != null && color.equals("aquamarine")) {
			return PresetColorValue.AQUAMARINE;
		} else if (color != null && color.equals("azure")) {
			return PresetColorValue.AZURE;
		} else if (color != null && color.equals("beige")) {
			return PresetColorValue.BEIGE;
		} else if (color != null && color.equals("bisque")) {
			return PresetColorValue.BISQUE;
		} else if (color != null && color.equals("black")) {
			return PresetColorValue.BLACK;
		} else if (color != null && color.equals("blanchedAlmond")) {
			return PresetColorValue.BLANCHED_ALMOND;
		} else if (color != null && color.equals("blue")) {
			return PresetColorValue.BLUE;
		} else if (color != null && color.equals("blueViolet")) {
			return PresetColorValue.BLUE_VIOLET;
		} else if (color != null && color.equals("brown")) {
			return PresetColorValue.BROWN;
		} else if (color != null && color.equals("burlyWood")) {
			return PresetColorValue.BURLY_WOOD;
		} else if (color != null && color.equals("cadetBlue")) {
			return PresetColorValue.CADET_BLUE;
		} else if (color != null && color.equals("chartreuse")) {
			return PresetColorValue.CHARTREUSE;
		} else if (color != null && color.equals("chocolate")) {
			return PresetColorValue.CHOCOLATE;
		} else if (color != null && color.equals("coral")) {
			return PresetColorValue.CORAL;
		} else if (color != null && color.equals("cornflowerBlue")) {
			return PresetColorValue.CORNFLOWER_BLUE;
		} else if (color != null && color.equals("cornsilk")) {
			return PresetColorValue.CORNSILK;
		} else if (color != null && color.equals("crimson")) {
			return PresetColorValue.CRIMSON;
		} else if (color != null && color.equals("cyan")) {
			// "cyan" and "aqua" are separate texts here with separate constants. One is not
			// treated as an alias for the other, and the same holds for "magenta" and "fuchsia".
			return PresetColorValue.CYAN;
		} else if (color != null && color.equals("deepPink")) {
			return PresetColorValue.DEEP_PINK;
		} else if (color != null && color.equals("deepSkyBlue")) {
			return PresetColorValue.DEEP_SKY_BLUE;
		} else if (color != null && color.equals("dimGray")) {
			return PresetColorValue.DIM_GRAY;
		} else if (color != null && color.equals("dkBlue")) {
			// The text form shortens the prefix but the constant spells it out: "dkBlue" gives
			// DARK_BLUE. The full text "darkBlue" matches no branch and gives NONE.
			return PresetColorValue.DARK_BLUE;
		} else if (color != null && color.equals("dkCyan")) {
			return PresetColorValue.DARK_CYAN;
		} else if (color != null && color.equals("dkGoldenrod")) {
			return PresetColorValue.DARK_GOLDENROD;
		} else if (color != null && color.equals("dkGray")) {
			return PresetColorValue.DARK_GRAY;
		} else if (color != null && color.equals("dkGreen")) {
			return PresetColorValue.DARK_GREEN;
		} else if (color != null && color.equals("dkKhaki")) {
			return PresetColorValue.DARK_KHAKI;
		} else if (color != null && color.equals("dkMagenta")) {
			return PresetColorValue.DARK_MAGENTA;
		} else if (color != null && color.equals("dkOliveGreen")) {
			return PresetColorValue.DARK_OLIVE_GREEN;
		} else if (color != null && color.equals("dkOrange")) {
			return PresetColorValue.DARK_ORANGE;
		} else if (color != null && color.equals("dkOrchid")) {
			return PresetColorValue.DARK_ORCHID;
		} else if (color != null && color.equals("dkRed")) {
			return PresetColorValue.DARK_RED;
		} else if (color != null && color.equals("dkSalmon")) {
			return PresetColorValue.DARK_SALMON;
		} else if (color != null && color.equals("dkSeaGreen")) {
			return PresetColorValue.DARK_SEA_GREEN;
		} else if (color != null && color.equals("dkSlateBlue")) {
			return PresetColorValue.DARK_SLATE_BLUE;
		} else if (color != null && color.equals("dkSlateGray")) {
			return PresetColorValue.DARK_SLATE_GRAY;
		} else if (color != null && color.equals("dkTurquoise")) {
			return PresetColorValue.DARK_TURQUOISE;
		} else if (color != null && color.equals("dkViolet")) {
			return PresetColorValue.DARK_VIOLET;
		} else if (color != null && color.equals("dodgerBlue")) {
			return PresetColorValue.DODGER_BLUE;
		} else if (color != null && color.equals("firebrick")) {
			// Case matters inside a name too. "firebrick" keeps a lower-case b, so "fireBrick"
			// gives NONE, while "seaShell" needs its capital S.
			return PresetColorValue.FIREBRICK;
		} else if (color != null && color.equals("floralWhite")) {
			return PresetColorValue.FLORAL_WHITE;
		} else if (color != null && color.equals("forestGreen")) {
			return PresetColorValue.FOREST_GREEN;
		} else if (color != null && color.equals("fuchsia")) {
			return PresetColorValue.FUCHSIA;
		} else if (color != null && color.equals("gainsboro")) {
			return PresetColorValue.GAINSBORO;
		} else if (color != null && color.equals("ghostWhite")) {
			return PresetColorValue.GHOST_WHITE;
		} else if (color != null && color.equals("gold")) {
			return PresetColorValue.GOLD;
		} else if (color != null && color.equals("goldenrod")) {
			return PresetColorValue.GOLDENROD;
		} else if (color != null && color.equals("gray")) {
			// Only the spelling "gray" is listed, here and in "dimGray", "dkGray", "ltGray",
			// "slateGray" and the other gray names. "grey" or "dkGrey" gives NONE.
			return PresetColorValue.GRAY;
		} else if (color != null && color.equals("green")) {
			return PresetColorValue.GREEN;
		} else if (color != null && color.equals("greenYellow")) {
			return PresetColorValue.GREEN_YELLOW;
		} else if (color != null && color.equals("honeydew")) {
			return PresetColorValue.HONEYDEW;
		} else if (color != null && color.equals("hotPink")) {
			return PresetColorValue.HOT_PINK;
		} else if (color != null && color.equals("indianRed")) {
			return PresetColorValue.INDIAN_RED;
		} else if (color != null && color.equals("indigo")) {
			return PresetColorValue.INDIGO;
		} else if (color != null && color.equals("ivory")) {
			return PresetColorValue.IVORY;
		} else if (color != null && color.equals("khaki")) {
			return PresetColorValue.KHAKI;
		} else if (color != null && color.equals("lavender")) {
			return PresetColorValue.LAVENDER;
		} else if (color != null && color.equals("lavenderBlush")) {
			return PresetColorValue.LAVENDER_BLUSH;
		} else if (color != null && color.equals("lawnGreen")) {
			return PresetColorValue.LAWN_GREEN;
		} else if (color != null && color.equals("lemonChiffon")) {
			return PresetColorValue.LEMON_CHIFFON;
		} else if (color != null && color.equals("lime")) {
			return PresetColorValue.LIME;
		} else if (color != null && color.equals("limeGreen")) {
			return PresetColorValue.LIME_GREEN;
		} else if (color != null && color.equals("linen")) {
			return PresetColorValue.LINEN;
		} else if (color != null && color.equals("ltBlue")) {
			// Light colors use the "lt" prefix: "ltBlue" gives LIGHT_BLUE. "lightBlue" gives NONE.
			return PresetColorValue.LIGHT_BLUE;
		} else if (color != null && color.equals("ltCoral")) {
			return PresetColorValue.LIGHT_CORAL;
		} else if (color != null && color.equals("ltCyan")) {
			return PresetColorValue.LIGHT_CYAN;
		} else if (color != null && color.equals("ltGoldenrodYellow")) {
			return PresetColorValue.LIGHT_GOLDENROD_YELLOW;
		} else if (color != null && color.equals("ltGray")) {
			return PresetColorValue.LIGHT_GRAY;
		} else if (color != null && color.equals("ltGreen")) {
			return PresetColorValue.LIGHT_GREEN;
		} else if (color != null && color.equals("ltPink")) {
			return PresetColorValue.LIGHT_PINK;
		} else if (color != null && color.equals("ltSalmon")) {
			return PresetColorValue.LIGHT_SALMON;
		} else if (color != null && color.equals("ltSeaGreen")) {
			return PresetColorValue.LIGHT_SEA_GREEN;
		} else if (color != null && color.equals("ltSkyBlue")) {
			return PresetColorValue.LIGHT_SKY_BLUE;
		} else if (color != null && color.equals("ltSlateGray")) {
			return PresetColorValue.LIGHT_SLATE_GRAY;
		} else if (color != null && color.equals("ltSteelBlue")) {
			return PresetColorValue.LIGHT_STEEL_BLUE;
		} else if (color != null && color.equals("ltYellow")) {
			return PresetColorValue.LIGHT_YELLOW;
		} else if (color != null && color.equals("magenta")) {
			return PresetColorValue.MAGENTA;
		} else if (color != null && color.equals("maroon")) {
			return PresetColorValue.MAROON;
		} else if (color != null && color.equals("medAquamarine")) {
			// Medium colors use the "med" prefix: "medBlue" gives MEDIUM_BLUE. "mediumBlue" gives
			// NONE.
			return PresetColorValue.MEDIUM_AQUAMARINE;
		} else if (color != null && color.equals("medBlue")) {
			return PresetColorValue.MEDIUM_BLUE;
		} else if (color != null && color.equals("medOrchid")) {
			return PresetColorValue.MEDIUM_ORCHID;
		} else if (color != null && color.equals("medPurple")) {
			return PresetColorValue.MEDIUM_PURPLE;
		} else if (color != null && color.equals("medSeaGreen")) {
			return PresetColorValue.MEDIUM_SEA_GREEN;
		} else if (color != null && color.equals("medSlateBlue")) {
			return PresetColorValue.MEDIUM_SLATE_BLUE;
		} else if (color != null && color.equals("medSpringGreen")) {
			return PresetColorValue.MEDIUM_SPRING_GREEN;
		} else if (color != null && color.equals("medTurquoise")) {
			return PresetColorValue.MEDIUM_TURQUOISE;
		} else if (color != null && color.equals("medVioletRed")) {
			return PresetColorValue.MEDIUM_VIOLET_RED;
		} else if (color != null && color.equals("midnightBlue")) {
			return PresetColorValue.MIDNIGHT_BLUE;
		} else if (color != null && color.equals("mintCream")) {
			return PresetColorValue.MINT_CREAM;
		} else if (color != null && color.equals("mistyRose")) {
			return PresetColorValue.MISTY_ROSE;
		} else if (color != null && color.equals("moccasin")) {
			return PresetColorValue.MOCCASIN;
		} else if (color != null && color.equals("navajoWhite")) {
			return PresetColorValue.NAVAJO_WHITE;
		} else if (color != null && color.equals("navy")) {
			return PresetColorValue.NAVY;
		} else if (color != null && color.equals("oldLace")) {
			return PresetColorValue.OLD_LACE;
		} else if (color != null && color.equals("olive")) {
			return PresetColorValue.OLIVE;
		} else if (color != null && color.equals("oliveDrab")) {
			return PresetColorValue.OLIVE_DRAB;
		} else if (color != null && color.equals("orange")) {
			return PresetColorValue.ORANGE;
		} else if (color != null && color.equals("orangeRed")) {
			return PresetColorValue.ORANGE_RED;
		} else if (color != null && color.equals("orchid")) {
			return PresetColorValue.ORCHID;
		} else if (color != null && color.equals("paleGoldenrod")) {
			return PresetColorValue.PALE_GOLDENROD;
		} else if (color != null && color.equals("paleGreen")) {
			return PresetColorValue.PALE_GREEN;
		} else if (color != null && color.equals("paleTurquoise")) {
			return PresetColorValue.PALE_TURQUOISE;
		} else if (color != null && color.equals("paleVioletRed")) {
			return PresetColorValue.PALE_VIOLET_RED;
		} else if (color != null && color.equals("papayaWhip")) {
			return PresetColorValue.PAPAYA_WHIP;
		} else if (color != null && color.equals("peachPuff")) {
			return PresetColorValue.PEACH_PUFF;
		} else if (color != null && color.equals("peru")) {
			return PresetColorValue.PERU;
		} else if (color != null && color.equals("pink")) {
			return PresetColorValue.PINK;
		} else if (color != null && color.equals("plum")) {
			return PresetColorValue.PLUM;
		} else if (color != null && color.equals("powderBlue")) {
			return PresetColorValue.POWDER_BLUE;
		} else if (color != null && color.equals("purple")) {
			return PresetColorValue.PURPLE;
		} else if (color != null && color.equals("red")) {
			return PresetColorValue.RED;
		} else if (color != null && color.equals("rosyBrown")) {
			return PresetColorValue.ROSY_BROWN;
		} else if (color != null && color.equals("royalBlue")) {
			return PresetColorValue.ROYAL_BLUE;
		} else if (color != null && color.equals("saddleBrown")) {
			return PresetColorValue.SADDLE_BROWN;
		} else if (color != null && color.equals("salmon")) {
			return PresetColorValue.SALMON;
		} else if (color != null && color.equals("sandyBrown")) {
			return PresetColorValue.SANDY_BROWN;
		} else if (color != null && color.equals("seaGreen")) {
			return PresetColorValue.SEA_GREEN;
		} else if (color != null && color.equals("seaShell")) {
			return PresetColorValue.SEA_SHELL;
		} else if (color != null && color.equals("sienna")) {
			return PresetColorValue.SIENNA;
		} else if (color != null && color.equals("silver")) {
			return PresetColorValue.SILVER;
		} else if (color != null && color.equals("skyBlue")) {
			return PresetColorValue.SKY_BLUE;
		} else if (color != null && color.equals("slateBlue")) {
			return PresetColorValue.SLATE_BLUE;
		} else if (color != null && color.equals("slateGray")) {
			return PresetColorValue.SLATE_GRAY;
		} else if (color != null && color.equals("snow")) {
			return PresetColorValue.SNOW;
		} else if (color != null && color.equals("springGreen")) {
			return PresetColorValue.SPRING_GREEN;
		} else if (color != null && color.equals("steelBlue")) {
			return PresetColorValue.STEEL_BLUE;
		} else if (color != null && color.equals("tan")) {
			return PresetColorValue.TAN;
		} else if (color != null && color.equals("teal")) {
			return PresetColorValue.TEAL;
		} else if (color != null && color.equals("thistle")) {
			return PresetColorValue.THISTLE;
		} else if (color != null && color.equals("tomato")) {
			return PresetColorValue.TOMATO;
		} else if (color != null && color.equals("turquoise")) {
			return PresetColorValue.TURQUOISE;
		} else if (color != null && color.equals("violet")) {
			return PresetColorValue.VIOLET;
		} else if (color != null && color.equals("wheat")) {
			return PresetColorValue.WHEAT;
		} else if (color != null && color.equals("white")) {
			return PresetColorValue.WHITE;
		} else if (color != null && color.equals("whiteSmoke")) {
			return PresetColorValue.WHITE_SMOKE;
		} else if (color != null && color.equals("yellow")) {
			return PresetColorValue.YELLOW;
		} else if (color != null && color.equals("yellowGreen")) {
			return PresetColorValue.YELLOW_GREEN;
		} else {
			// NONE covers null, any name not listed above and any case or spelling variant. A
			// caller cannot tell from the result which of these it got. A new PresetColorValue
			// constant needs its own branch, or its text form will also parse as NONE.
			return PresetColorValue.NONE;
		}
	}

}
