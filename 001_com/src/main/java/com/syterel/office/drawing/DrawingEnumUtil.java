package com.syterel.office.drawing;

/**
 * This class converts between the short attribute tokens and the drawing enums. Each
 * enum-to-string method must stay the exact inverse of its string-to-enum twin, or values will
 * change when read and written back.
 */
public class DrawingEnumUtil {
	/**
	 * The constructor is private so the class is never instantiated; all members are static.
	 */
	private DrawingEnumUtil() {

	}

    /**
     * Only the exact strings "1" and "true" count as true. "TRUE", "True", "0", "false", the empty
     * string and null all give false, so no input raises an exception.
     */
    public static boolean parseBoolean(String booleanString) {
        if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true"))) {
            return true;
        }

        return false;
    }
    
    /**
     * Matching is exact and case-sensitive, so "SHDW1", " shdw1" and "shdw01" all map to NONE. The
     * branches are in text order ("shdw10" before "shdw2"), but that order does not affect the
     * result because equals never matches a prefix. A new shadow needs a branch here and in the
     * enum-to-string overload.
     */
    static PresetShadowValue parsePresetShadowValue(String shadow) {
        if (shadow != null && shadow.equals("shdw1")) {
            return PresetShadowValue.TOP_LEFT_DROP;
        } else if (shadow != null && shadow.equals("shdw10")) {
            return PresetShadowValue.TOP_LEFT_LARGE_DROP;
        } else if (shadow != null && shadow.equals("shdw11")) {
            return PresetShadowValue.BACK_LEFT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw12")) {
            return PresetShadowValue.BACK_RIGHT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw13")) {
            return PresetShadowValue.TOP_LEFT_DOUBLE_DROP;
        } else if (shadow != null && shadow.equals("shdw14")) {
            return PresetShadowValue.BOTTOM_RIGHT_SMALL_DROP;
        } else if (shadow != null && shadow.equals("shdw15")) {
            return PresetShadowValue.FRONT_LEFT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw16")) {
            return PresetShadowValue.FRONT_RIGHT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw17")) {
            return PresetShadowValue.OUTER_BOX_3D;
        } else if (shadow != null && shadow.equals("shdw18")) {
            return PresetShadowValue.INNER_BOX_3D;
        } else if (shadow != null && shadow.equals("shdw19")) {
            return PresetShadowValue.BACK_CENTER_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw2")) {
            return PresetShadowValue.TOP_RIGHT_DROP;
        } else if (shadow != null && shadow.equals("shdw20")) {
            return PresetShadowValue.FRONT_BOTTOM;
        } else if (shadow != null && shadow.equals("shdw3")) {
            return PresetShadowValue.BACK_LEFT_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw4")) {
            return PresetShadowValue.BACK_RIGHT_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw5")) {
            return PresetShadowValue.BOTTOM_LEFT_DROP;
        } else if (shadow != null && shadow.equals("shdw6")) {
            return PresetShadowValue.BOTTOM_RIGHT_DROP;
        } else if (shadow != null && shadow.equals("shdw7")) {
            return PresetShadowValue.FRONT_LEFT_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw8")) {
            return PresetShadowValue.FRONT_RIGHT_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw9")) {
            return PresetShadowValue.TOP_LEFT_SMALL_DROP;
        } else {
            return PresetShadowValue.NONE;
        }
    }

    /**
     * Despite the name, this overload formats rather than parses. Java picks the overload from the
     * argument's static type, so a bare null literal fails to compile as ambiguous. A typed null
     * variable falls through to "none", the same as NONE.
     */
    static String parsePresetShadowValue(PresetShadowValue shadow) {
        if (shadow == PresetShadowValue.TOP_LEFT_DROP) {
            return "shdw1";
        } else if (shadow == PresetShadowValue.TOP_LEFT_LARGE_DROP) {
            return "shdw10";
        } else if (shadow == PresetShadowValue.BACK_LEFT_LONG_PERSPECTIVE) {
            return "shdw11";
        } else if (shadow == PresetShadowValue.BACK_RIGHT_LONG_PERSPECTIVE) {
            return "shdw12";
        } else if (shadow == PresetShadowValue.TOP_LEFT_DOUBLE_DROP) {
            return "shdw13";
        } else if (shadow == PresetShadowValue.BOTTOM_RIGHT_SMALL_DROP) {
            return "shdw14";
        } else if (shadow == PresetShadowValue.FRONT_LEFT_LONG_PERSPECTIVE) {
            return "shdw15";
        } else if (shadow == PresetShadowValue.FRONT_RIGHT_LONG_PERSPECTIVE) {
            return "shdw16";
        } else if (shadow == PresetShadowValue.OUTER_BOX_3D) {
            return "shdw17";
        } else if (shadow == PresetShadowValue.INNER_BOX_3D) {
            return "shdw18";
        } else if (shadow == PresetShadowValue.BACK_CENTER_PERSPECTIVE) {
            return "shdw19";
        } else if (shadow == PresetShadowValue.TOP_RIGHT_DROP) {
            return "shdw2";
        } else if (shadow == PresetShadowValue.FRONT_BOTTOM) {
            return "shdw20";
        } else if (shadow == PresetShadowValue.BACK_LEFT_PERSPECTIVE) {
            return "shdw3";
        } else if (shadow == PresetShadowValue.BACK_RIGHT_PERSPECTIVE) {
            return "shdw4";
        } else if (shadow == PresetShadowValue.BOTTOM_LEFT_DROP) {
            return "shdw5";
        } else if (shadow == PresetShadowValue.BOTTOM_RIGHT_DROP) {
            return "shdw6";
        } else if (shadow == PresetShadowValue.FRONT_LEFT_PERSPECTIVE) {
            return "shdw7";
        } else if (shadow == PresetShadowValue.FRONT_RIGHT_PERSPECTIVE) {
            return "shdw8";
        } else if (shadow == PresetShadowValue.TOP_LEFT_SMALL_DROP) {
            return "shdw9";
        } else {
            return "none";
        }
    }

    /**
     * Matching is case-sensitive, and several tokens differ only in suffix ("highlight" and
     * "highlightText", "window" and "windowFrame"). Because equals is exact, the branch order
     * never decides which one wins.
     */
    static SystemColorValue parseSystemColorValue(String color) {
        // The token begins with a digit and uses the abbreviation "DkShadow". The formatter
        // returns exactly the same text for DARK_3D, so keep both spellings identical.
        if (color != null && color.equals("3dDkShadow")) {
            return SystemColorValue.DARK_3D;
        } else if (color != null && color.equals("3dLight")) {
            return SystemColorValue.LIGHT_3D;
        } else if (color != null && color.equals("activeBorder")) {
            return SystemColorValue.ACTIVE_BORDER;
        } else if (color != null && color.equals("activeCaption")) {
            return SystemColorValue.ACTIVE_CAPTION;
        } else if (color != null && color.equals("appWorkspace")) {
            return SystemColorValue.APPLICATION_WORKSPACE;
        } else if (color != null && color.equals("background")) {
            return SystemColorValue.BACKGROUND;
        } else if (color != null && color.equals("btnFace")) {
            return SystemColorValue.BUTTON_FACE;
        } else if (color != null && color.equals("btnHighlight")) {
            return SystemColorValue.BUTTON_HIGHLIGHT;
        } else if (color != null && color.equals("btnShadow")) {
            return SystemColorValue.BUTTON_SHADOW;
        } else if (color != null && color.equals("btnText")) {
            return SystemColorValue.BUTTON_TEXT;
        } else if (color != null && color.equals("captionText")) {
            return SystemColorValue.CAPTION_TEXT;
        } else if (color != null && color.equals("gradientActiveCaption")) {
            return SystemColorValue.GRADIENT_ACTIVE_CAPTION;
        } else if (color != null && color.equals("gradientInactiveCaption")) {
            return SystemColorValue.GRADIENT_INACTIVE_CAPTION;
        } else if (color != null && color.equals("grayText")) {
            return SystemColorValue.GRAY_TEXT;
        } else if (color != null && color.equals("highlight")) {
            return SystemColorValue.HIGHLIGHT;
        } else if (color != null && color.equals("highlightText")) {
            return SystemColorValue.HIGHLIGHT_TEXT;
        } else if (color != null && color.equals("hotLight")) {
            return SystemColorValue.HOT_LIGHT;
        } else if (color != null && color.equals("inactiveBorder")) {
            return SystemColorValue.INACTIVE_BORDER;
        } else if (color != null && color.equals("inactiveCaption")) {
            return SystemColorValue.INACTIVE_CAPTION;
        } else if (color != null && color.equals("inactiveCaptionText")) {
            return SystemColorValue.INACTIVE_CAPTION_TEXT;
        } else if (color != null && color.equals("infoBk")) {
            return SystemColorValue.INFO_BACK;
        } else if (color != null && color.equals("infoText")) {
            return SystemColorValue.INFO_TEXT;
        } else if (color != null && color.equals("menu")) {
            return SystemColorValue.MENU;
        } else if (color != null && color.equals("menuBar")) {
            return SystemColorValue.MENU_BAR;
        } else if (color != null && color.equals("menuHighlight")) {
            return SystemColorValue.MENU_HIGHLIGHT;
        } else if (color != null && color.equals("menuText")) {
            return SystemColorValue.MENU_TEXT;
        } else if (color != null && color.equals("scrollBar")) {
            return SystemColorValue.SCROLL_BAR;
        } else if (color != null && color.equals("window")) {
            return SystemColorValue.WINDOW;
        } else if (color != null && color.equals("windowFrame")) {
            return SystemColorValue.WINDOW_FRAME;
        } else if (color != null && color.equals("windowText")) {
            return SystemColorValue.WINDOW_TEXT;
        } else {
            return SystemColorValue.NONE;
        }
    }

    /**
     * Each branch must return exactly the token that the String overload accepts for the same
     * constant. Otherwise a value read and then written changes. Null and NONE give "none".
     */
    static String parseSystemColorValue(SystemColorValue color) {
        if (color == SystemColorValue.DARK_3D) {
            return "3dDkShadow";
        } else if (color == SystemColorValue.LIGHT_3D) {
            return "3dLight";
        } else if (color == SystemColorValue.ACTIVE_BORDER) {
            return "activeBorder";
        } else if (color == SystemColorValue.ACTIVE_CAPTION) {
            return "activeCaption";
        } else if (color == SystemColorValue.APPLICATION_WORKSPACE) {
            return "appWorkspace";
        } else if (color == SystemColorValue.BACKGROUND) {
            return "background";
        } else if (color == SystemColorValue.BUTTON_FACE) {
            return "btnFace";
        } else if (color == SystemColorValue.BUTTON_HIGHLIGHT) {
            return "btnHighlight";
        } else if (color == SystemColorValue.BUTTON_SHADOW) {
            return "btnShadow";
        } else if (color == SystemColorValue.BUTTON_TEXT) {
            return "btnText";
        } else if (color == SystemColorValue.CAPTION_TEXT) {
            return "captionText";
        } else if (color == SystemColorValue.GRADIENT_ACTIVE_CAPTION) {
            return "gradientActiveCaption";
        } else if (color == SystemColorValue.GRADIENT_INACTIVE_CAPTION) {
            return "gradientInactiveCaption";
        } else if (color == SystemColorValue.GRAY_TEXT) {
            return "grayText";
        } else if (color == SystemColorValue.HIGHLIGHT) {
            return "highlight";
        } else if (color == SystemColorValue.HIGHLIGHT_TEXT) {
            return "highlightText";
        } else if (color == SystemColorValue.HOT_LIGHT) {
            return "hotLight";
        } else if (color == SystemColorValue.INACTIVE_BORDER) {
            return "inactiveBorder";
        } else if (color == SystemColorValue.INACTIVE_CAPTION) {
            return "inactiveCaption";
        } else if (color == SystemColorValue.INACTIVE_CAPTION_TEXT) {
            return "inactiveCaptionText";
        } else if (color == SystemColorValue.INFO_BACK) {
            return "infoBk";
        } else if (color == SystemColorValue.INFO_TEXT) {
            return "infoText";
        } else if (color == SystemColorValue.MENU) {
            return "menu";
        } else if (color == SystemColorValue.MENU_BAR) {
            return "menuBar";
        } else if (color == SystemColorValue.MENU_HIGHLIGHT) {
            return "menuHighlight";
        } else if (color == SystemColorValue.MENU_TEXT) {
            return "menuText";
        } else if (color == SystemColorValue.SCROLL_BAR) {
            return "scrollBar";
        } else if (color == SystemColorValue.WINDOW) {
            return "window";
        } else if (color == SystemColorValue.WINDOW_FRAME) {
            return "windowFrame";
        } else if (color == SystemColorValue.WINDOW_TEXT) {
            return "windowText";
        } else {
            return "none";
        }
    }

    /**
     * The token set is wider than ThemeColorReference's: it also includes background, text and
     * placeholder colors.
     */
    static SchemeColorValue parseSchemeColorValue(String color) {
        if (color != null && color.equals("accent1")) {
            return SchemeColorValue.ACCENT_1;
        } else if (color != null && color.equals("accent2")) {
            return SchemeColorValue.ACCENT_2;
        } else if (color != null && color.equals("accent3")) {
            return SchemeColorValue.ACCENT_3;
        } else if (color != null && color.equals("accent4")) {
            return SchemeColorValue.ACCENT_4;
        } else if (color != null && color.equals("accent5")) {
            return SchemeColorValue.ACCENT_5;
        } else if (color != null && color.equals("accent6")) {
            return SchemeColorValue.ACCENT_6;
        } else if (color != null && color.equals("bg1")) {
            return SchemeColorValue.BACKGROUND_1;
        } else if (color != null && color.equals("bg2")) {
            return SchemeColorValue.BACKGROUND_2;
        } else if (color != null && color.equals("dk1")) {
            return SchemeColorValue.DARK_1;
        } else if (color != null && color.equals("dk2")) {
            return SchemeColorValue.DARK_2;
        } else if (color != null && color.equals("folHlink")) {
            return SchemeColorValue.FOLLOWED_HYPERLINK;
        } else if (color != null && color.equals("hlink")) {
            return SchemeColorValue.HYPERLINK;
        } else if (color != null && color.equals("lt1")) {
            return SchemeColorValue.LIGHT_1;
        } else if (color != null && color.equals("lt2")) {
            return SchemeColorValue.LIGHT_2;
        } else if (color != null && color.equals("phClr")) {
            return SchemeColorValue.STYLE;
        } else if (color != null && color.equals("tx1")) {
            return SchemeColorValue.TEXT_1;
        } else if (color != null && color.equals("tx2")) {
            return SchemeColorValue.TEXT_2;
        } else {
            return SchemeColorValue.NONE;
        }
    }

    /**
     * Null or NONE returns "none", which parses back to NONE through the fallback above.
     */
    static String parseSchemeColorValue(SchemeColorValue color) {
        if (color == SchemeColorValue.ACCENT_1) {
            return "accent1";
        } else if (color == SchemeColorValue.ACCENT_2) {
            return "accent2";
        } else if (color == SchemeColorValue.ACCENT_3) {
            return "accent3";
        } else if (color == SchemeColorValue.ACCENT_4) {
            return "accent4";
        } else if (color == SchemeColorValue.ACCENT_5) {
            return "accent5";
        } else if (color == SchemeColorValue.ACCENT_6) {
            return "accent6";
        } else if (color == SchemeColorValue.BACKGROUND_1) {
            return "bg1";
        } else if (color == SchemeColorValue.BACKGROUND_2) {
            return "bg2";
        } else if (color == SchemeColorValue.DARK_1) {
            return "dk1";
        } else if (color == SchemeColorValue.DARK_2) {
            return "dk2";
        } else if (color == SchemeColorValue.FOLLOWED_HYPERLINK) {
            return "folHlink";
        } else if (color == SchemeColorValue.HYPERLINK) {
            return "hlink";
        } else if (color == SchemeColorValue.LIGHT_1) {
            return "lt1";
        } else if (color == SchemeColorValue.LIGHT_2) {
            return "lt2";
        } else if (color == SchemeColorValue.STYLE) {
            return "phClr";
        } else if (color == SchemeColorValue.TEXT_1) {
            return "tx1";
        } else if (color == SchemeColorValue.TEXT_2) {
            return "tx2";
        } else {
            return "none";
        }
    }
    
    /**
     * This method and its reverse are public, while the other converters stay package-private.
     * ThemeColorReference accepts only twelve of the tokens that SchemeColorValue knows. "bg1",
     * "bg2", "tx1", "tx2" and "phClr" fall through to NONE here even though they parse as scheme
     * colors.
     */
    public static ThemeColorReference parseThemeColorReference(String reference) {
        if (reference != null && reference.equals("accent1")) {
            return ThemeColorReference.ACCENT_1;
        } else if (reference != null && reference.equals("accent2")) {
            return ThemeColorReference.ACCENT_2;
        } else if (reference != null && reference.equals("accent3")) {
            return ThemeColorReference.ACCENT_3;
        } else if (reference != null && reference.equals("accent4")) {
            return ThemeColorReference.ACCENT_4;
        } else if (reference != null && reference.equals("accent5")) {
            return ThemeColorReference.ACCENT_5;
        } else if (reference != null && reference.equals("accent6")) {
            return ThemeColorReference.ACCENT_6;
        } else if (reference != null && reference.equals("dk1")) {
            return ThemeColorReference.DARK_1;
        } else if (reference != null && reference.equals("dk2")) {
            return ThemeColorReference.DARK_2;
        } else if (reference != null && reference.equals("folHlink")) {
            return ThemeColorReference.FOLLOWED_HYPERLINK;
        } else if (reference != null && reference.equals("hlink")) {
            return ThemeColorReference.HYPERLINK;
        } else if (reference != null && reference.equals("lt1")) {
            return ThemeColorReference.LIGHT_1;
        } else if (reference != null && reference.equals("lt2")) {
            return ThemeColorReference.LIGHT_2;
        } else {
            return ThemeColorReference.NONE;
        }
    }

    /**
     * Only the twelve listed references write a token. NONE and null give "none", which the String
     * overload maps back to NONE.
     */
    public static String parseThemeColorReference(ThemeColorReference reference) {
        if (reference == ThemeColorReference.ACCENT_1) {
            return "accent1";
        } else if (reference == ThemeColorReference.ACCENT_2) {
            return "accent2";
        } else if (reference == ThemeColorReference.ACCENT_3) {
            return "accent3";
        } else if (reference == ThemeColorReference.ACCENT_4) {
            return "accent4";
        } else if (reference == ThemeColorReference.ACCENT_5) {
            return "accent5";
        } else if (reference == ThemeColorReference.ACCENT_6) {
            return "accent6";
        } else if (reference == ThemeColorReference.DARK_1) {
            return "dk1";
        } else if (reference == ThemeColorReference.DARK_2) {
            return "dk2";
        } else if (reference == ThemeColorReference.FOLLOWED_HYPERLINK) {
            return "folHlink";
        } else if (reference == ThemeColorReference.HYPERLINK) {
            return "hlink";
        } else if (reference == ThemeColorReference.LIGHT_1) {
            return "lt1";
        } else if (reference == ThemeColorReference.LIGHT_2) {
            return "lt2";
        } else {
            return "none";
        }
    }
    
    /**
     * The tokens are short abbreviations ("b", "bl", "ctr", "tl"), and the match is exact. "B",
     * "center" or "top" therefore give NONE.
     */
    static RectangleAlignment parseRectangleAlignment(String alignment) {
        if (alignment != null && alignment.equals("b")) {
            return RectangleAlignment.BOTTOM;
        } else if (alignment != null && alignment.equals("bl")) {
            return RectangleAlignment.BOTTOM_LEFT;
        } else if (alignment != null && alignment.equals("br")) {
            return RectangleAlignment.BOTTOM_RIGHT;
        } else if (alignment != null && alignment.equals("ctr")) {
            return RectangleAlignment.CENTER;
        } else if (alignment != null && alignment.equals("l")) {
            return RectangleAlignment.LEFT;
        } else if (alignment != null && alignment.equals("r")) {
            return RectangleAlignment.RIGHT;
        } else if (alignment != null && alignment.equals("t")) {
            return RectangleAlignment.TOP;
        } else if (alignment != null && alignment.equals("tl")) {
            return RectangleAlignment.TOP_LEFT;
        } else if (alignment != null && alignment.equals("tr")) {
            return RectangleAlignment.TOP_RIGHT;
        } else {
            return RectangleAlignment.NONE;
        }
    }

    /**
     * This is the inverse of the method above. For example, TOP_RIGHT gives "tr" and "tr" parses
     * back to TOP_RIGHT. Null or NONE returns "none".
     */
    static String parseRectangleAlignment(RectangleAlignment alignment) {
        if (alignment == RectangleAlignment.BOTTOM) {
            return "b";
        } else if (alignment == RectangleAlignment.BOTTOM_LEFT) {
            return "bl";
        } else if (alignment == RectangleAlignment.BOTTOM_RIGHT) {
            return "br";
        } else if (alignment == RectangleAlignment.CENTER) {
            return "ctr";
        } else if (alignment == RectangleAlignment.LEFT) {
            return "l";
        } else if (alignment == RectangleAlignment.RIGHT) {
            return "r";
        } else if (alignment == RectangleAlignment.TOP) {
            return "t";
        } else if (alignment == RectangleAlignment.TOP_LEFT) {
            return "tl";
        } else if (alignment == RectangleAlignment.TOP_RIGHT) {
            return "tr";
        } else {
            return "none";
        }
    }

    /**
     * "ctr", "l" and "r" are the same tokens that rectangle alignment uses, but they map to this
     * enum's constants. "dec" is the only token unique to tab alignment.
     */
    static TextTabAlignmentType parseTextTabAlignmentType(String type) {
        if (type != null && type.equals("ctr")) {
            return TextTabAlignmentType.CENTER;
        } else if (type != null && type.equals("dec")) {
            return TextTabAlignmentType.DECIMAL;
        } else if (type != null && type.equals("l")) {
            return TextTabAlignmentType.LEFT;
        } else if (type != null && type.equals("r")) {
            return TextTabAlignmentType.RIGHT;
        } else {
            return TextTabAlignmentType.NONE;
        }
    }
}
