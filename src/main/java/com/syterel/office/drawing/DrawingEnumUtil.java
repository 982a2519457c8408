/*
 * Holds no state: each static method decides its result with a chain of if tests that ends at the
 * first match. Apart from parseBoolean, the methods come in same-named pairs, where the String
 * overload reads attribute text, testing for null before each equals and falling back to the
 * enum's NONE, and the enum overload writes text, comparing constants with == and falling back to
 * "none". The two halves share no table, so they agree only where both list the same literal. Most
 * pairs are package-private; the theme colour, black-and-white, material, horizontal overflow,
 * vertical text and anchoring pairs are public.
 */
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
        // The null test sits left of && so that equals is never called on a null reference, and
        // the || inside is evaluated left to right. For "1" the first equals succeeds and the
        // second is skipped; for "true" the first fails and the second succeeds. Any other text
        // fails both and drops to the return below.
        if (booleanString != null && (booleanString.equals("1") || booleanString.equals("true"))) {
            return true;
        }

        // Every other input lands here, including "yes", " 1", "1.0" and the empty string. Unlike
        // the enum readers in this class there is no third NONE-like state, so a missing attribute
        // and an explicit "0" both come back as false; a caller that needs a different default for
        // a missing attribute has to test for null before calling.
        return false;
    }
    
    /**
     * Matching is exact and case-sensitive, so "SHDW1", " shdw1" and "shdw01" all map to NONE. The
     * branches are in text order ("shdw10" before "shdw2"), but that order does not affect the
     * result because equals never matches a prefix. A new shadow needs a branch here and in the
     * enum-to-string overload.
     */
    static PresetShadowValue parsePresetShadowValue(String shadow) {
        // Each call compares the token with the literals from the top until one is equal, so
        // "shdw20" is checked against the twelve branches before its own. "shdw1" stops at this
        // first branch, and the writer below returns "shdw1" for TOP_LEFT_DROP, so that value
        // survives a write followed by a read.
        if (shadow != null && shadow.equals("shdw1")) {
            return PresetShadowValue.TOP_LEFT_DROP;
        } else if (shadow != null && shadow.equals("shdw10")) {
            return PresetShadowValue.TOP_LEFT_LARGE_DROP;
        } else if (shadow != null && shadow.equals("shdw11")) {
            return PresetShadowValue.BACK_LEFT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw12")) {
            return PresetShadowValue.BACK_RIGHT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw13")) {
            // "shdw13" is read as TOP_LEFT_DOUBLE_DROP, and the writer turns TOP_LEFT_DOUBLE_DROP
            // back into "shdw13". Nothing in the code links the two methods, so each pairing has
            // to be checked by number in both lists.
            return PresetShadowValue.TOP_LEFT_DOUBLE_DROP;
        } else if (shadow != null && shadow.equals("shdw14")) {
            return PresetShadowValue.BOTTOM_RIGHT_SMALL_DROP;
        } else if (shadow != null && shadow.equals("shdw15")) {
            return PresetShadowValue.FRONT_LEFT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw16")) {
            return PresetShadowValue.FRONT_RIGHT_LONG_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw17")) {
            // "shdw17" gives OUTER_BOX_3D and "shdw18" on the next branch gives INNER_BOX_3D. The
            // digits are compared as characters and never parsed as numbers, so "shdw017" matches
            // neither.
            return PresetShadowValue.OUTER_BOX_3D;
        } else if (shadow != null && shadow.equals("shdw18")) {
            return PresetShadowValue.INNER_BOX_3D;
        } else if (shadow != null && shadow.equals("shdw19")) {
            return PresetShadowValue.BACK_CENTER_PERSPECTIVE;
        } else if (shadow != null && shadow.equals("shdw2")) {
            // "shdw2" is tested only after all of "shdw10" to "shdw19", so an input of "shdw2"
            // fails those ten equals calls before reaching this branch and returning
            // TOP_RIGHT_DROP. The result is the same as if it were tested earlier.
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
            // "shdw9" maps to TOP_LEFT_SMALL_DROP and is the last numbered token. Taken together,
            // the branches cover "shdw1" through "shdw20", each exactly once, so no number in that
            // range is missing and none appears twice.
            return PresetShadowValue.TOP_LEFT_SMALL_DROP;
        } else {
            // Reached for null, for "shdw0" and "shdw21", for "none" and for any other text. The
            // writer produces "none" for NONE, and since "none" matches no branch above it reads
            // back as NONE, so an unset shadow stays unset across a write and a read.
            return PresetShadowValue.NONE;
        }
    }

    /**
     * Despite the name, this overload formats rather than parses. Java picks the overload from the
     * argument's static type, so a bare null literal fails to compile as ambiguous. A typed null
     * variable falls through to "none", the same as NONE.
     */
    static String parsePresetShadowValue(PresetShadowValue shadow) {
        // Constants are compared by identity, which is exact for enum values, so this chain needs
        // no null test: a null shadow is unequal to every constant and reaches the final "none".
        // TOP_LEFT_DROP stops here and yields "shdw1", the text the reader maps back to it.
        if (shadow == PresetShadowValue.TOP_LEFT_DROP) {
            return "shdw1";
        } else if (shadow == PresetShadowValue.TOP_LEFT_LARGE_DROP) {
            // TOP_LEFT_LARGE_DROP writes "shdw10". The writer lists its constants in the same
            // order as the reader's tokens, which makes the two methods easy to compare line by
            // line; the order has no effect on which text is returned.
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
            // INNER_BOX_3D writes "shdw18", matching the reader's "shdw18" branch, and
            // OUTER_BOX_3D just above writes "shdw17".
            return "shdw18";
        } else if (shadow == PresetShadowValue.BACK_CENTER_PERSPECTIVE) {
            return "shdw19";
        } else if (shadow == PresetShadowValue.TOP_RIGHT_DROP) {
            // TOP_RIGHT_DROP writes the single-digit "shdw2". No branch pads its number, so no
            // constant produces a text such as "shdw02" that the reader would map to NONE.
            return "shdw2";
        } else if (shadow == PresetShadowValue.FRONT_BOTTOM) {
            // FRONT_BOTTOM writes "shdw20", the highest number in the list.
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
            // NONE, null and any constant without a branch above arrive here. Because the reader
            // has no "none" branch, this text reads back as NONE, which keeps an unset shadow
            // unset through a write and a read.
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
            // "3dLight" maps to LIGHT_3D. Like "3dDkShadow" above it begins with a digit, but
            // equals treats it as ordinary text, so no number parsing takes place and "3DLight"
            // with a capital D gives NONE.
            return SystemColorValue.LIGHT_3D;
        } else if (color != null && color.equals("activeBorder")) {
            // "activeBorder" and "activeCaption" below are separate tokens for ACTIVE_BORDER and
            // ACTIVE_CAPTION, and "gradientActiveCaption" further down is a third constant again;
            // whole-string matching keeps all three apart.
            return SystemColorValue.ACTIVE_BORDER;
        } else if (color != null && color.equals("activeCaption")) {
            return SystemColorValue.ACTIVE_CAPTION;
        } else if (color != null && color.equals("appWorkspace")) {
            // The token is shortened to "appWorkspace" while the constant is spelled out as
            // APPLICATION_WORKSPACE. "applicationWorkspace" matches nothing and returns NONE, and
            // the writer emits the short form, so the value round-trips.
            return SystemColorValue.APPLICATION_WORKSPACE;
        } else if (color != null && color.equals("background")) {
            return SystemColorValue.BACKGROUND;
        } else if (color != null && color.equals("btnFace")) {
            // "btnFace" gives BUTTON_FACE. All four button colours use the "btn" prefix:
            // "btnFace", "btnHighlight", "btnShadow" and "btnText". A spelled-out "buttonFace"
            // fails every test and gives NONE.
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
            // "gradientActiveCaption" and "gradientInactiveCaption" map to the two GRADIENT_
            // constants; "gradientCaption" with neither word has no branch and gives NONE.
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
            // "hotLight" gives HOT_LIGHT. The capital L is required, so "hotlight" fails equals
            // and gives NONE.
            return SystemColorValue.HOT_LIGHT;
        } else if (color != null && color.equals("inactiveBorder")) {
            return SystemColorValue.INACTIVE_BORDER;
        } else if (color != null && color.equals("inactiveCaption")) {
            // "inactiveCaption" gives INACTIVE_CAPTION, and the next branch's
            // "inactiveCaptionText" gives INACTIVE_CAPTION_TEXT; neither is read as the other.
            return SystemColorValue.INACTIVE_CAPTION;
        } else if (color != null && color.equals("inactiveCaptionText")) {
            return SystemColorValue.INACTIVE_CAPTION_TEXT;
        } else if (color != null && color.equals("infoBk")) {
            // "infoBk" is the only accepted spelling for INFO_BACK, and "infoBack" gives NONE. The
            // writer emits the same short form, so INFO_BACK survives a write followed by a read.
            return SystemColorValue.INFO_BACK;
        } else if (color != null && color.equals("infoText")) {
            return SystemColorValue.INFO_TEXT;
        } else if (color != null && color.equals("menu")) {
            // "menu" maps to MENU only on an exact match; "menuBar", "menuHighlight" and
            // "menuText" are separate constants on the following branches and are never read as
            // MENU.
            return SystemColorValue.MENU;
        } else if (color != null && color.equals("menuBar")) {
            return SystemColorValue.MENU_BAR;
        } else if (color != null && color.equals("menuHighlight")) {
            return SystemColorValue.MENU_HIGHLIGHT;
        } else if (color != null && color.equals("menuText")) {
            return SystemColorValue.MENU_TEXT;
        } else if (color != null && color.equals("scrollBar")) {
            // "scrollBar" needs its capital B, so "scrollbar" gives NONE.
            return SystemColorValue.SCROLL_BAR;
        } else if (color != null && color.equals("window")) {
            return SystemColorValue.WINDOW;
        } else if (color != null && color.equals("windowFrame")) {
            return SystemColorValue.WINDOW_FRAME;
        } else if (color != null && color.equals("windowText")) {
            return SystemColorValue.WINDOW_TEXT;
        } else {
            // Null, "none" and any unknown or differently cased name such as "Window" or "WINDOW"
            // reach this line. The writer's default "none" therefore reads back as NONE, so an
            // unset system colour stays unset.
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
            // ACTIVE_BORDER writes "activeBorder": for most constants the words run together with
            // each later word capitalised. The exceptions are the abbreviated tokens, such as
            // "appWorkspace", "btnFace", "infoBk" and the two 3D tokens, whose text cannot be
            // rebuilt from the constant name.
            return "activeBorder";
        } else if (color == SystemColorValue.ACTIVE_CAPTION) {
            return "activeCaption";
        } else if (color == SystemColorValue.APPLICATION_WORKSPACE) {
            // APPLICATION_WORKSPACE writes "appWorkspace", the same shortened text the reader
            // accepts for it.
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
            // INFO_BACK writes the short form "infoBk", matching the reader's branch exactly; the
            // text "infoBack" would read back as NONE.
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
            // WINDOW_TEXT writes "windowText", the last system colour in the list.
            return "windowText";
        } else {
            // NONE reaches this line along with null, so the reader receives "none", matches no
            // branch and returns NONE again. A constant added to SystemColorValue without a branch
            // here would also land here and lose its value.
            return "none";
        }
    }

    /**
     * The token set is wider than ThemeColorReference's: it also includes background, text and
     * placeholder colors.
     */
    static SchemeColorValue parseSchemeColorValue(String color) {
        // "accent1" to "accent6" map to ACCENT_1 to ACCENT_6 by their digit, and "accent0" or
        // "accent7" falls through to NONE. The same six texts are accepted by
        // parseThemeColorReference, which returns its own enum's accent constants.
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
            // "bg1" gives BACKGROUND_1 and "bg2" BACKGROUND_2; the spelled-out "background1"
            // matches nothing. The word "background" is a token of parseSystemColorValue instead,
            // so text sent to the wrong reader gives NONE rather than an error.
            return SchemeColorValue.BACKGROUND_1;
        } else if (color != null && color.equals("bg2")) {
            return SchemeColorValue.BACKGROUND_2;
        } else if (color != null && color.equals("dk1")) {
            // "dk1" gives DARK_1 and "dk2" DARK_2, while "lt1" and "lt2" below give LIGHT_1 and
            // LIGHT_2; the "dk" and "lt" prefixes are the same ones the preset colour names use.
            return SchemeColorValue.DARK_1;
        } else if (color != null && color.equals("dk2")) {
            return SchemeColorValue.DARK_2;
        } else if (color != null && color.equals("folHlink")) {
            // "folHlink" keeps a lower-case l after the capital H, so "folHLink" gives NONE rather
            // than FOLLOWED_HYPERLINK; "hlink" on the next branch gives HYPERLINK.
            return SchemeColorValue.FOLLOWED_HYPERLINK;
        } else if (color != null && color.equals("hlink")) {
            return SchemeColorValue.HYPERLINK;
        } else if (color != null && color.equals("lt1")) {
            return SchemeColorValue.LIGHT_1;
        } else if (color != null && color.equals("lt2")) {
            return SchemeColorValue.LIGHT_2;
        } else if (color != null && color.equals("phClr")) {
            // "phClr" maps to the constant STYLE, whose name shares no word with the text; the
            // writer emits "phClr" for STYLE, so the pair still round-trips.
            return SchemeColorValue.STYLE;
        } else if (color != null && color.equals("tx1")) {
            // "tx1" gives TEXT_1 and "tx2" gives TEXT_2, while "text1" matches nothing and gives
            // NONE.
            return SchemeColorValue.TEXT_1;
        } else if (color != null && color.equals("tx2")) {
            return SchemeColorValue.TEXT_2;
        } else {
            // Null, "none", "accent7" and any other text land here. The scheme writer's default
            // "none" therefore comes back as NONE, so an unset scheme colour is preserved.
            return SchemeColorValue.NONE;
        }
    }

    /**
     * Null or NONE returns "none", which parses back to NONE through the fallback above.
     */
    static String parseSchemeColorValue(SchemeColorValue color) {
        // ACCENT_1 is the first of six accent branches that put the accent number after "accent",
        // so ACCENT_4 gives "accent4"; the reader maps each of these texts back to the same
        // constant.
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
            // BACKGROUND_1 writes "bg1" and BACKGROUND_2 writes "bg2", the short forms the reader
            // matches.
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
            // STYLE writes "phClr", the one pairing here where the text cannot be rebuilt from the
            // constant's words; the reader maps "phClr" back to STYLE.
            return "phClr";
        } else if (color == SchemeColorValue.TEXT_1) {
            return "tx1";
        } else if (color == SchemeColorValue.TEXT_2) {
            return "tx2";
        } else {
            // A SchemeColorValue constant missing from this list is written as "none" and then
            // read as NONE, so its value would be lost without any error.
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
        // Shares the accent texts with parseSchemeColorValue but returns the ThemeColorReference
        // constant: "accent1" gives ThemeColorReference.ACCENT_1 here and
        // SchemeColorValue.ACCENT_1 there. Which enum a caller receives depends only on the method
        // it calls.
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
            // "folHlink" gives FOLLOWED_HYPERLINK and "hlink" HYPERLINK, with the same spellings
            // and the same case rules as in the scheme reader.
            return ThemeColorReference.FOLLOWED_HYPERLINK;
        } else if (reference != null && reference.equals("hlink")) {
            return ThemeColorReference.HYPERLINK;
        } else if (reference != null && reference.equals("lt1")) {
            return ThemeColorReference.LIGHT_1;
        } else if (reference != null && reference.equals("lt2")) {
            return ThemeColorReference.LIGHT_2;
        } else {
            // A null reference, an empty string and "none" land here too, so a caller sees NONE
            // both for a missing attribute and for one it does not recognise.
            return ThemeColorReference.NONE;
        }
    }

    /**
     * Only the twelve listed references write a token. NONE and null give "none", which the String
     * overload maps back to NONE.
     */
    public static String parseThemeColorReference(ThemeColorReference reference) {
        // ACCENT_1 to ACCENT_6 write "accent1" to "accent6", the same texts the scheme writer
        // produces for its accent constants, so the written attribute alone does not tell which
        // enum produced it.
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
            // Being public, this may be called from outside the package, but the result is always
            // one of thirteen fixed strings: the twelve tokens above or "none".
            return "none";
        }
    }
    
    /**
     * The tokens are short abbreviations ("b", "bl", "ctr", "tl"), and the match is exact. "B",
     * "center" or "top" therefore give NONE.
     */
    static RectangleAlignment parseRectangleAlignment(String alignment) {
        // "b" gives BOTTOM, and "bl" on the next branch gives BOTTOM_LEFT. A one-letter token is a
        // prefix of the two-letter ones, but equals compares the whole text, so "bl" never stops
        // at this branch.
        if (alignment != null && alignment.equals("b")) {
            return RectangleAlignment.BOTTOM;
        } else if (alignment != null && alignment.equals("bl")) {
            return RectangleAlignment.BOTTOM_LEFT;
        } else if (alignment != null && alignment.equals("br")) {
            return RectangleAlignment.BOTTOM_RIGHT;
        } else if (alignment != null && alignment.equals("ctr")) {
            // "ctr" gives RectangleAlignment.CENTER. The same text passed to
            // parseTextAlignmentType gives TextAlignmentType.CENTER and to
            // parseTextTabAlignmentType gives TextTabAlignmentType.CENTER, so each attribute must
            // go to the reader for its own type.
            return RectangleAlignment.CENTER;
        } else if (alignment != null && alignment.equals("l")) {
            return RectangleAlignment.LEFT;
        } else if (alignment != null && alignment.equals("r")) {
            return RectangleAlignment.RIGHT;
        } else if (alignment != null && alignment.equals("t")) {
            // "t" gives TOP, and "tl" and "tr" give the top corners. parseLightRigDirection
            // accepts every token of this reader except "ctr".
            return RectangleAlignment.TOP;
        } else if (alignment != null && alignment.equals("tl")) {
            return RectangleAlignment.TOP_LEFT;
        } else if (alignment != null && alignment.equals("tr")) {
            return RectangleAlignment.TOP_RIGHT;
        } else {
            // Reached for "none", null, "middle" and any other text, so RectangleAlignment.NONE
            // covers both an absent and an unrecognised alignment; the writer turns NONE into
            // "none", which comes back here.
            return RectangleAlignment.NONE;
        }
    }

    /**
     * This is the inverse of the method above. For example, TOP_RIGHT gives "tr" and "tr" parses
     * back to TOP_RIGHT. Null or NONE returns "none".
     */
    static String parseRectangleAlignment(RectangleAlignment alignment) {
        // Each constant maps to one to three letters: BOTTOM to "b", BOTTOM_LEFT to "bl", CENTER
        // to "ctr". The reader matches the same letters, so all nine listed constants round-trip,
        // and "none" is returned only when none of them matches.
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
        // "ctr" gives TextTabAlignmentType.CENTER, and the writer below returns "ctr" for CENTER,
        // so the value survives a write and a read. Of the rectangle alignment tokens, only "ctr",
        // "l" and "r" are accepted here.
        if (type != null && type.equals("ctr")) {
            return TextTabAlignmentType.CENTER;
        } else if (type != null && type.equals("dec")) {
            // "dec" maps to DECIMAL; "decimal" written in full matches no branch and gives NONE,
            // so only the abbreviation is understood.
            return TextTabAlignmentType.DECIMAL;
        } else if (type != null && type.equals("l")) {
            return TextTabAlignmentType.LEFT;
        } else if (type != null && type.equals("r")) {
            return TextTabAlignmentType.RIGHT;
        } else {
            // Null, "none", "t", "b" and any other text give NONE, which the writer turns back
            // into "none".
            return TextTabAlignmentType.NONE;
        }
    }

	
	/**
	 * Writes the tab alignment token. Only the four listed constants produce their own token.
	 * Everything else, including null, produces "none".
	 */
	static String parseTextTabAlignmentType(TextTabAlignmentType type) {
		// CENTER writes "ctr", the same text that RectangleAlignment.CENTER writes, so the output
		// alone does not reveal which enum produced it; the attribute it is placed in decides that
		// when it is read back.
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
		// "darken" maps to DARKEN and "lighten" to LIGHTEN. "Darken" with a capital gives NONE,
		// since equals is case-sensitive and nothing is lower-cased first.
		if (mode != null && mode.equals("darken")) {
			return BlendMode.DARKEN;
		} else if (mode != null && mode.equals("lighten")) {
			return BlendMode.LIGHTEN;
		} else if (mode != null && mode.equals("mult")) {
			// "mult" is the short token for MULTIPLY, so "multiply" spelled out matches no branch
			// and returns NONE; the writer emits "mult" for MULTIPLY.
			return BlendMode.MULTIPLY;
		} else if (mode != null && mode.equals("over")) {
			// "over" maps to OVERLAY in the same shortened way, while "screen" below is written
			// out in full; each spelling has to be matched exactly as listed.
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
		// Each listed constant writes the token its reader branch tests, such as MULTIPLY to
		// "mult" and OVERLAY to "over", so all five modes round-trip.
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
		// "auto" gives AUTO. Being public, this reader may be called from outside the package, and
		// it still never throws: null fails every null test and reaches the final NONE.
		if (mode != null && mode.equals("auto")) {
			return BlackWhiteMode.AUTO;
		} else if (mode != null && mode.equals("black")) {
			return BlackWhiteMode.BLACK;
		} else if (mode != null && mode.equals("blackGray")) {
			// "blackGray" and "blackWhite" are separate tokens from "black"; a whole-string equals
			// keeps each in its own branch, so "blackGray" never comes back as BLACK.
			return BlackWhiteMode.BLACK_GRAY;
		} else if (mode != null && mode.equals("blackWhite")) {
			return BlackWhiteMode.BLACK_WHITE;
		} else if (mode != null && mode.equals("clr")) {
			return BlackWhiteMode.COLOR;
		} else if (mode != null && mode.equals("gray")) {
			return BlackWhiteMode.GRAY;
		} else if (mode != null && mode.equals("grayWhite")) {
			// "grayWhite" gives GRAY_WHITE, distinct from both "gray" above and "white" below.
			return BlackWhiteMode.GRAY_WHITE;
		} else if (mode != null && mode.equals("hidden")) {
			return BlackWhiteMode.HIDDEN;
		} else if (mode != null && mode.equals("invGray")) {
			// "invGray" maps to INVERSE_GRAY and "ltGray" below to LIGHT_GRAY; the long forms
			// "inverseGray" and "lightGray" give NONE.
			return BlackWhiteMode.INVERSE_GRAY;
		} else if (mode != null && mode.equals("ltGray")) {
			return BlackWhiteMode.LIGHT_GRAY;
		} else if (mode != null && mode.equals("white")) {
			return BlackWhiteMode.WHITE;
		} else {
			// Null, "none" and any unknown text arrive here and give NONE, and the writer's "none"
			// for NONE reads back the same way.
			return BlackWhiteMode.NONE;
		}
	}

	/**
	 * Inverse of the string reader above. Each constant's token must equal the string that reader
	 * tests for that constant, or a write-then-read cycle changes the value.
	 */
	public static String parseBlackWhiteMode(BlackWhiteMode mode) {
		// AUTO writes "auto"; the branches follow the reader's order, so each constant can be
		// checked against its reader line by position.
		if (mode == BlackWhiteMode.AUTO) {
			return "auto";
		} else if (mode == BlackWhiteMode.BLACK) {
			return "black";
		} else if (mode == BlackWhiteMode.BLACK_GRAY) {
			return "blackGray";
		} else if (mode == BlackWhiteMode.BLACK_WHITE) {
			return "blackWhite";
		}  else if (mode == BlackWhiteMode.COLOR) {
			// COLOR writes the short form "clr", so a mode set to COLOR appears as "clr" in the
			// written attribute, and reading "clr" gives COLOR back.
			return "clr";
		}  else if (mode == BlackWhiteMode.GRAY) {
			return "gray";
		}  else if (mode == BlackWhiteMode.GRAY_WHITE) {
			return "grayWhite";
		}  else if (mode == BlackWhiteMode.HIDDEN) {
			return "hidden";
		}  else if (mode == BlackWhiteMode.INVERSE_GRAY) {
			// INVERSE_GRAY writes "invGray", matching the abbreviation the reader requires.
			return "invGray";
		}  else if (mode == BlackWhiteMode.LIGHT_GRAY) {
			return "ltGray";
		}  else if (mode == BlackWhiteMode.WHITE) {
			return "white";
		}  else {
			// The "none" written for NONE or null reads back as NONE, because the reader has no
			// "none" branch.
			return "none";
		}
	}
	
	/**
	 * Reads a preset material token. Anything not listed, including a differently cased token,
	 * yields NONE rather than an error. Callers therefore cannot tell a missing value from an
	 * unsupported one.
	 */
	public static PresetMaterialType parsePresetMaterialType(String type) {
		// "clear" gives CLEAR. Tokens with a "legacy" prefix are distinct from their plain forms,
		// so "matte" gives MATTE and "legacyMatte" gives LEGACY_MATTE, with no overlap between
		// them.
		if (type != null && type.equals("clear")) {
			return PresetMaterialType.CLEAR;
		} else if (type != null && type.equals("dkEdge")) {
			return PresetMaterialType.DARK_EDGE;
		} else if (type != null && type.equals("flat")) {
			return PresetMaterialType.FLAT;
		} else if (type != null && type.equals("legacyMatte")) {
			// The four legacy materials are "legacyMatte", "legacyMetal", "legacyPlastic" and
			// "legacyWireframe"; "legacyFlat" has no branch and gives NONE.
			return PresetMaterialType.LEGACY_MATTE;
		} else if (type != null && type.equals("legacyMetal")) {
			return PresetMaterialType.LEGACY_METAL;
		} else if (type != null && type.equals("legacyPlastic")) {
			return PresetMaterialType.LEGACY_PLASTIC;
		} else if (type != null && type.equals("legacyWireframe")) {
			return PresetMaterialType.LEGACY_WIREFRAME;
		} else if (type != null && type.equals("matte")) {
			// "matte" gives MATTE, while "warmMatte" at the end and "legacyMatte" above are
			// separate constants found only by their full text.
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
			// "softmetal" is all lower case, unlike "softEdge" two branches above, so "softMetal"
			// returns NONE.
			return PresetMaterialType.SOFT_METAL;
		} else if (type != null && type.equals("translucentPowder")) {
			return PresetMaterialType.TRANSLUCENT_POWDER;
		} else if (type != null && type.equals("warmMatte")) {
			return PresetMaterialType.WARM_MATTE;
		} else {
			// Null reaches NONE too, because each branch's null test fails before equals is
			// called.
			return PresetMaterialType.NONE;
		}
	}

	/**
	 * Writes the preset material token. The tokens must match the reader's strings exactly,
	 * including "dkEdge" for DARK_EDGE and "softmetal" for SOFT_METAL.
	 */
	public static String parsePresetMaterialType(PresetMaterialType type) {
		// CLEAR writes "clear". Each branch returns a literal, so renaming a constant leaves the
		// text it writes unchanged, and only editing the literal changes the output.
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
			// SOFT_METAL writes "softmetal" in lower case, the only spelling the reader maps back
			// to SOFT_METAL.
			return "softmetal";
		}  else if (type == PresetMaterialType.TRANSLUCENT_POWDER) {
			return "translucentPowder";
		}  else if (type == PresetMaterialType.WARM_MATTE) {
			return "warmMatte";
		}  else {
			// NONE and null write "none", which the reader has no branch for and therefore maps
			// back to NONE.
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
			// "dbl" maps to DOUBLE; "wavyDbl" further down is a different constant, DOUBLE_WAVY,
			// matched only by its full text.
			return TextUnderlineType.DOUBLE;
		} else if (type != null && type.equals("dotDash")) {
			return TextUnderlineType.DOT_DASH;
		}  else if (type != null && type.equals("dotDashHeavy")) {
			return TextUnderlineType.HEAVY_DOT_DASH;
		}  else if (type != null && type.equals("dotDotDash")) {
			// "dotDotDash" gives DOT_DOT_DASH and "dotDotDashHeavy" on the next branch its heavy
			// form; "dotDash" above is a third, separate constant.
			return TextUnderlineType.DOT_DOT_DASH;
		}  else if (type != null && type.equals("dotDotDashHeavy")) {
			return TextUnderlineType.HEAVY_DOT_DOT_DASH;
		}  else if (type != null && type.equals("dotted")) {
			return TextUnderlineType.DOTTED;
		}  else if (type != null && type.equals("dottedHeavy")) {
			return TextUnderlineType.HEAVY_DOTTED;
		}  else if (type != null && type.equals("heavy")) {
			// "heavy" alone gives HEAVY, while every other heavy token puts the pattern first,
			// such as "dottedHeavy" for HEAVY_DOTTED; "heavyDotted" gives NONE.
			return TextUnderlineType.HEAVY;
		}  else if (type != null && type.equals("sng")) {
			// "sng" gives SINGLE. The same three letters are a token of parseCompoundLineType,
			// where they give CompoundLineType.SINGLE.
			return TextUnderlineType.SINGLE;
		}  else if (type != null && type.equals("wavy")) {
			return TextUnderlineType.WAVY;
		}  else if (type != null && type.equals("wavyDbl")) {
			return TextUnderlineType.DOUBLE_WAVY;
		}  else if (type != null && type.equals("wavyHeavy")) {
			return TextUnderlineType.HEAVY_WAVY;
		}  else if (type != null && type.equals("words")) {
			// "words" maps to WORDS, the last listed token.
			return TextUnderlineType.WORDS;
		}  else {
			// Null and "none" also land here, so the "none" that the writer emits for NONE reads
			// back unchanged.
			return TextUnderlineType.NONE;
		}
	}
	
	/**
	 * Writes an underline token. The heavy variants put "Heavy" at the end of the token, for
	 * example HEAVY_DOT_DASH becomes "dotDashHeavy". This order must match the reader's strings.
	 */
	static String parseTextUnderlineType(TextUnderlineType type) {
		// DASHED writes "dash" and HEAVY_DASHED writes "dashHeavy"; the branches run in the
		// reader's token order, so they can be checked pair by pair.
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
			// SINGLE writes the abbreviation "sng", the same text the reader maps to SINGLE.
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
			// Any constant not listed above, NONE and null write "none".
			return "none";
		}
	}
	
	/**
	 * Reads a preset camera token. Only the exact names listed are recognised. Null, empty or any
	 * other text returns NONE.
	 */
	static PresetCameraType parsePresetCameraType(String type) {
		// "isometricBottomDown" gives ISOMETRIC_BOTTOM_DOWN, and the enum overload below writes
		// that constant back as "isometricBottomDown", so the pair round-trips even though both
		// methods list every camera separately.
		if (type != null && type.equals("isometricBottomDown")) {
			return PresetCameraType.ISOMETRIC_BOTTOM_DOWN;
		} else if (type != null && type.equals("isometricBottomUp")) {
			return PresetCameraType.ISOMETRIC_BOTTOM_UP;
		} else if (type != null && type.equals("isometricLeftDown")) {
			return PresetCameraType.ISOMETRIC_LEFT_DOWN;
		} else if (type != null && type.equals("isometricLeftUp")) {
			return PresetCameraType.ISOMETRIC_LEFT_UP;
		} else if (type != null && type.equals("isometricOffAxis1Left")) {
			// The off-axis tokens carry a digit in the middle, as in "isometricOffAxis1Left". Axes
			// 1 and 2 list Left, Right and Top, while axes 3 and 4 list Bottom, Left and Right, so
			// "isometricOffAxis3Top" gives NONE.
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
			// The legacy oblique tokens all begin "legacyOblique"; since equals matches the whole
			// token, "legacyObliqueBottomLeft" never stops at the shorter "legacyObliqueBottom"
			// branch just before it.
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
			// The legacy perspective tokens repeat the nine directions of the legacy oblique ones:
			// Bottom, BottomLeft, BottomRight, Front, Left, Right, Top, TopLeft and TopRight.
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
			// The non-legacy oblique tokens have no Front entry: "obliqueFront" gives NONE, though
			// "legacyObliqueFront" is recognised.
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
			// "orthographicFront" is the only orthographic token and maps to ORTHOGRAPHIC_FRONT.
			return PresetCameraType.ORTHOGRAPHIC_FRONT;
		}  else if (type != null && type.equals("perspectiveAbove")) {
			// "perspectiveAbove" gives PERSPECTIVE_ABOVE, while "perspectiveAboveLeftFacing" and
			// "perspectiveAboveRightFacing" on the next branches are separate constants;
			// whole-string matching keeps the shorter token from capturing them.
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
			// "perspectiveHeroicExtremeLeftFacing" is tested before "perspectiveHeroicLeftFacing",
			// but both tests compare whole strings, so neither can take the other's input.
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
			// Null, "none", "perspectiveBack" and any other text reach NONE. The camera writer's
			// "none" therefore reads back as NONE.
			return PresetCameraType.NONE;
		}
	}


	/**
	 * One-way mapping with no string-to-enum counterpart in this class. Each token is a literal,
	 * so renaming a constant never changes what is written. Any constant not listed here,
	 * including one added to the enum later, falls through to "none".
	 */
	static String parsePresetCameraType(PresetCameraType type) {
		// ISOMETRIC_BOTTOM_DOWN writes "isometricBottomDown", the exact token that the String
		// overload above turns back into ISOMETRIC_BOTTOM_DOWN.
		if (type == PresetCameraType.ISOMETRIC_BOTTOM_DOWN) {
			return "isometricBottomDown";
		} else if (type == PresetCameraType.ISOMETRIC_BOTTOM_UP) {
			return "isometricBottomUp";
		} else if (type == PresetCameraType.ISOMETRIC_LEFT_DOWN) {
			return "isometricLeftDown";
		} else if (type == PresetCameraType.ISOMETRIC_LEFT_UP) {
			return "isometricLeftUp";
		} else if (type == PresetCameraType.ISOMETRIC_OFF_AXIS_1_LEFT) {
			// ISOMETRIC_OFF_AXIS_1_LEFT writes "isometricOffAxis1Left"; the digit that stands
			// alone as a word in the constant name sits in the middle of the text.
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
			// LEGACY_OBLIQUE_BOTTOM begins eighteen legacy branches, nine oblique and nine
			// perspective, each writing "legacy" followed by the family and the direction.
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
			// The text written here is the reader's token for this constant, so a write followed
			// by a read returns the same value.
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
			// PERSPECTIVE_RIGHT writes "perspectiveRight", the last camera in the list.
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
		// "auto" gives AUTO; "b" below gives BOTTOM, but the word "bottom" has no branch and gives
		// NONE.
		if (type != null && type.equals("auto")) {
			return TextFontAlignmentType.AUTO;
		} else if (type != null && type.equals("b")) {
			return TextFontAlignmentType.BOTTOM;
		} else if (type != null && type.equals("base")) {
			// "base" maps to BASELINE, while "baseline" written in full matches nothing.
			return TextFontAlignmentType.BASELINE;
		} else if (type != null && type.equals("ctr")) {
			// "ctr" is also the token for TextAlignmentType.CENTER and PenAlignmentType.CENTER.
			// Its meaning depends only on which parser the caller picks, so callers must pass the
			// attribute to the parser for its own type.
			return TextFontAlignmentType.CENTER;
		} else if (type != null && type.equals("t")) {
			// "t" maps to TOP. Single letters "b" and "t" are also tokens of
			// parseLightRigDirection and parseTextAnchoringType, where they give those enums'
			// constants.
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
		// AUTO writes "auto" and BOTTOM writes "b"; each branch returns its literal at once.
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
		// "0" maps to LEVEL_0; in each branch the digit equals the number in the constant's name,
		// from LEVEL_0 to LEVEL_8.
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
			// Negative text such as "-1", "none" and null also arrive here, since only the exact
			// strings "0" to "8" have branches.
			return TextIndentLevelType.NONE;
		}
	}

	/**
	 * LEVEL_0 maps to "0" and LEVEL_8 to "8". NONE and null give "none", which is not a digit, so
	 * it never collides with a real level.
	 */
	static String parseTextIndentLevelType(TextIndentLevelType type) {
		// LEVEL_0 writes "0"; each branch returns the digit for its constant, so level n written
		// and read back is level n again for every n from 0 to 8.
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
			// "dist" maps to DISTRIBUTED, while "thaiDist" further down is a separate constant,
			// THAI_DISTRIBUTED, found only by its full text.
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
			// Null, "none" and unknown text give NONE, which the writer emits as "none".
			return TextAlignmentType.NONE;
		}
	}

	/**
	 * Each token here must match the one the parser above accepts. If they drift apart, a value
	 * written by this method would be read back as NONE.
	 */
	static String parseTextAlignmentType(TextAlignmentType type) {
		// CENTER writes "ctr"; all seven listed constants write the literal their reader branch
		// matches, such as JUSTIFIED_LOW to "justLow".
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
		// "dblStrike" gives DOUBLE_STRIKE. The bare "dbl" accepted by parseTextUnderlineType
		// matches no branch here and gives NONE.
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
		// DOUBLE_STRIKE writes "dblStrike"; each of the three listed constants writes the exact
		// text its reader branch matches.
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

	/**
	 * Reads a caps token. Only "all" and "small" are recognised, matched exactly and
	 * case-sensitively; null, "none", "ALL" or any other text give NONE without throwing.
	 */
	static TextCapsType parseTextCapsType(String type) {
		if (type != null && type.equals("all")) {
			return TextCapsType.ALL;
		} else if (type != null && type.equals("small")) {
			return TextCapsType.SMALL;
		} else {
			return TextCapsType.NONE;
		}
	}

	/**
	 * Writes a caps token: ALL gives "all", SMALL gives "small", and NONE, null or any other
	 * constant gives "none", which the reader above maps back to NONE.
	 */
	static String parseTextCapsType(TextCapsType type) {
		if (type == TextCapsType.ALL) {
			return "all";
		} else if (type == TextCapsType.SMALL) {
			return "small";
		} else {
			return "none";
		}
	}

	/**
	 * Reads an effect container token. "sib" gives SIBLING and "tree" gives TREE; the long form
	 * "sibling" and every other text, including null, give NONE.
	 */
	static EffectContainerType parseEffectContainerType(String type) {
		if (type != null && type.equals("sib")) {
			return EffectContainerType.SIBLING;
		} else if (type != null && type.equals("tree")) {
			return EffectContainerType.TREE;
		} else {
			return EffectContainerType.NONE;
		}
	}

	/**
	 * Writes SIBLING as "sib" and TREE as "tree", the texts the reader accepts; anything else
	 * writes "none", which reads back as NONE.
	 */
	static String parseEffectContainerType(EffectContainerType type) {
		if (type == EffectContainerType.SIBLING) {
			return "sib";
		} else if (type == EffectContainerType.TREE) {
			return "tree";
		} else {
			return "none";
		}
	}

	/**
	 * Reads a pen alignment token. "ctr" gives CENTER and "in" gives INSET; "inset" spelled out,
	 * null and any other text give NONE.
	 */
	static PenAlignmentType parsePenAlignmentType(String type) {
		if (type != null && type.equals("ctr")) {
			return PenAlignmentType.CENTER;
		} else if (type != null && type.equals("in")) {
			return PenAlignmentType.INSET;
		} else {
			return PenAlignmentType.NONE;
		}
	}

	/**
	 * Writes CENTER as "ctr" and INSET as "in". The "ctr" output is the same text several other
	 * writers here produce for their own CENTER constants, so the attribute it is written to
	 * decides its meaning when read.
	 */
	static String parsePenAlignmentType(PenAlignmentType type) {
		if (type == PenAlignmentType.CENTER) {
			return "ctr";
		} else if (type == PenAlignmentType.INSET) {
			return "in";
		} else {
			return "none";
		}
	}

	/**
	 * Reads a line cap token. "flat", "rnd" and "sq" give FLAT, ROUND and SQUARE; "round",
	 * "square", null and anything else give NONE.
	 */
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

	/**
	 * Writes FLAT, ROUND and SQUARE as "flat", "rnd" and "sq", matching the reader above; any
	 * other value writes "none", which reads back as NONE.
	 */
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
		// "dbl" gives DOUBLE and "sng" gives SINGLE, the same texts parseTextUnderlineType maps to
		// its own DOUBLE and SINGLE; the enum returned depends only on the reader called.
		if (type != null && type.equals("dbl")) {
			return CompoundLineType.DOUBLE;
		} else if (type != null && type.equals("sng")) {
			return CompoundLineType.SINGLE;
		} else if (type != null && type.equals("thickThin")) {
			// "thickThin" maps to THICK_THIN_DOUBLE and "thinThick" to THIN_THICK_DOUBLE, with the
			// two words in the same order as in the constant name.
			return CompoundLineType.THICK_THIN_DOUBLE;
		} else if (type != null && type.equals("thinThick")) {
			return CompoundLineType.THIN_THICK_DOUBLE;
		} else if (type != null && type.equals("tri")) {
			return CompoundLineType.THIN_THICK_THIN_TRIPLE;
		} else {
			// Null, "none" and any other text, including "triple", give NONE.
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
		// "dash" gives DASH; "dashDot" on the next branch is a separate constant, and because
		// equals compares the whole text the shorter token never captures the longer one.
		if (dash != null && dash.equals("dash")) {
			return PresetLineDash.DASH;
		} else if (dash != null && dash.equals("dashDot")) {
			return PresetLineDash.DASH_DOT;
		} else if (dash != null && dash.equals("dot")) {
			return PresetLineDash.DOT;
		} else if (dash != null && dash.equals("lgDash")) {
			// The "lg" prefix marks the large variants: "lgDash", "lgDashDot" and "lgDashDotDot"
			// give LARGE_DASH, LARGE_DASH_DOT and LARGE_DASH_DOT_DOT.
			return PresetLineDash.LARGE_DASH;
		} else if (dash != null && dash.equals("lgDashDot")) {
			return PresetLineDash.LARGE_DASH_DOT;
		} else if (dash != null && dash.equals("lgDashDotDot")) {
			return PresetLineDash.LARGE_DASH_DOT_DOT;
		} else if (dash != null && dash.equals("solid")) {
			// "solid" is a real dash style, SOLID, and not an absence of one; only unmatched text
			// gives NONE.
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
			// Null, "none", "largeDash" and any other text give NONE.
			return PresetLineDash.NONE;
		}
	}

	/**
	 * SOLID is an explicit value written as "solid". Only NONE, null or an unlisted constant
	 * produce "none".
	 */
	static String parsePresetLineDash(PresetLineDash dash) {
		// DASH writes "dash"; each listed constant writes the exact text its reader branch
		// matches, so all eleven round-trip.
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
		// "major" gives MAJOR and "minor" gives MINOR; "Major" or " major" fails equals and ends
		// at NONE.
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
		// MAJOR writes "major" and MINOR writes "minor", the texts the reader matches.
		if (index == FontCollectionIndex.MAJOR) {
			return "major";
		} else if (index == FontCollectionIndex.MINOR) {
			return "minor";
		} else {
			return "none";
		}
	}


    /**
     * Readers in this class share one contract. Matching is exact and case-sensitive, so "X" or "
     * x" give NONE. Null and any unlisted token also give NONE, and nothing is thrown. The null
     * checks on each branch are what keep a null input from throwing.
     */
    static TileFlipMode parseTileFlipMode(String mode) {
        // "x" gives HORIZONTAL and "y" below gives VERTICAL; "xy" gives HORIZONTAL_AND_VERTICAL
        // and is not confused with "x", because equals compares whole strings.
        if (mode != null && mode.equals("x")) {
            return TileFlipMode.HORIZONTAL;
        } else if (mode != null && mode.equals("xy")) {
            return TileFlipMode.HORIZONTAL_AND_VERTICAL;
        } else if (mode != null && mode.equals("y")) {
            return TileFlipMode.VERTICAL;
        } else {
            // Null, "none", "yx" and any other text give NONE; "yx" is not treated as a spelling
            // of "xy".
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

        // HORIZONTAL replaces the starting value with "x", HORIZONTAL_AND_VERTICAL with "xy" and
        // VERTICAL with "y".
        if (mode == TileFlipMode.HORIZONTAL) {
            tileFlipMode = "x";
        } else if (mode == TileFlipMode.HORIZONTAL_AND_VERTICAL) {
            tileFlipMode = "xy";
        } else if (mode == TileFlipMode.VERTICAL) {
            tileFlipMode = "y";
        }

        // A single return serves every path, so one of four strings ends up here: "x", "xy", "y"
        // or "none".
        return tileFlipMode;
    }

    /**
     * "circle" is also a bevel preset token in parseBevelPresetType; the enum returned depends
     * only on which method is called.
     */
    static PathShadeType parsePathShadeType(String type) {
        // "circle" gives PathShadeType.CIRCLE; "Circle" or "circles" fails equals and gives NONE.
        if (type != null && type.equals("circle")) {
            return PathShadeType.CIRCLE;
        } else if (type != null && type.equals("rect")) {
            // The text is "rect", while the constant is RECTANGLE; the writer must emit the same
            // short form for the value to round-trip.
            return PathShadeType.RECTANGLE;
        } else if (type != null && type.equals("shape")) {
            return PathShadeType.SHAPE;
        } else {
            // Null, "none", "rectangle" and any other text give NONE.
            return PathShadeType.NONE;
        }
    }

    /**
     * PathShadeType.NONE writes "none", which the reader does not list and so maps back to NONE.
     */
    static String parsePathShadeType(PathShadeType type) {
        // The "none" start value is kept when no branch below replaces it, which happens for NONE,
        // null and any unlisted constant.
        String shadeType = "none";

        if (type == PathShadeType.CIRCLE) {
            shadeType = "circle";
        } else if (type == PathShadeType.RECTANGLE) {
            shadeType = "rect";
        } else if (type == PathShadeType.SHAPE) {
            shadeType = "shape";
        }

        // Returns one of four strings: "circle", "rect", "shape" or "none".
        return shadeType;
    }

    /**
     * "ellipsis" is valid here but not for the horizontal reader, so moving a value between the
     * two can turn it into NONE.
     */
    static TextVerticalOverflowType parseTextVerticalOverflowType(String type) {
        // "clip" gives CLIP; the same text passed to parseTextHorizontalOverflowType gives
        // TextHorizontalOverflowType.CLIP.
        if (type != null && type.equals("clip")) {
            return TextVerticalOverflowType.CLIP;
        } else if (type != null && type.equals("ellipsis")) {
            return TextVerticalOverflowType.ELLIPSIS;
        } else if (type != null && type.equals("overflow")) {
            return TextVerticalOverflowType.OVERFLOW;
        } else {
            // Null, "none" and any other text, such as "hidden", give NONE.
            return TextVerticalOverflowType.NONE;
        }
    }

    /**
     * Null or NONE writes "none". For this enum that round-trips to NONE because "none" has no
     * branch in the reader.
     */
    static String parseTextVerticalOverflowType(TextVerticalOverflowType type) {
        // Starts from "none" and replaces it only when one of the three branches below matches, so
        // null reaches the return with "none" unchanged.
        String verticalOverflowType = "none";

        if (type == TextVerticalOverflowType.CLIP) {
            verticalOverflowType = "clip";
        } else if (type == TextVerticalOverflowType.ELLIPSIS) {
            verticalOverflowType = "ellipsis";
        } else if (type == TextVerticalOverflowType.OVERFLOW) {
            verticalOverflowType = "overflow";
        }

        // Returns "clip", "ellipsis", "overflow" or "none"; no other text can come from this
        // method.
        return verticalOverflowType;
    }

    /**
     * "square" is the only recognized token; any other wrapping text, including "none", gives
     * NONE.
     */
    static TextWrappingType parseTextWrappingType(String type) {
        // Only one branch exists: "square" gives SQUARE, and "Square", "tight" or null give NONE.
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

        // The result is always one of two strings, "square" or "none".
        return wrappingType;
    }

    /**
     * This method and its writer are public, while most helpers here are package-private. "clip"
     * and "overflow" are shared with the vertical overflow readers, but "ellipsis" is accepted
     * only there and gives NONE here.
     */
    public static TextHorizontalOverflowType parseTextHorizontalOverflowType(String type) {
        // "clip" gives CLIP and "overflow" gives OVERFLOW; only these two texts are recognised.
        if (type != null && type.equals("clip")) {
            return TextHorizontalOverflowType.CLIP;
        } else if (type != null && type.equals("overflow")) {
            return TextHorizontalOverflowType.OVERFLOW;
        } else {
            // Null, "none" and unknown text give NONE here.
            return TextHorizontalOverflowType.NONE;
        }
    }

    /**
     * Only CLIP and OVERFLOW have text; everything else writes "none".
     */
    public static String parseTextHorizontalOverflowType(TextHorizontalOverflowType type) {
        // The local variable starts at "none", the result for NONE, null and any constant without
        // a branch below.
        String verticalOverflowType = "none";

        if (type == TextHorizontalOverflowType.CLIP) {
            verticalOverflowType = "clip";
        } else if (type == TextHorizontalOverflowType.OVERFLOW) {
            verticalOverflowType = "overflow";
        }

        // Returns "clip", "overflow" or "none".
        return verticalOverflowType;
    }

    /**
     * Tokens are mixed-case, for example "eaVert" and "wordArtVertRtl", and must match exactly;
     * "eavert" gives NONE.
     */
    public static VerticalTextType parseVerticalTextType(String type) {
        // "eaVert" gives EAST_ASIAN_VERTICAL and "mongolianVert" gives MONGOLIAN_VERTICAL; the
        // suffix "Vert" is matched as part of each whole token.
        if (type != null && type.equals("eaVert")) {
            return VerticalTextType.EAST_ASIAN_VERTICAL;
        } else if (type != null && type.equals("horz")) {
            return VerticalTextType.HORIZONTAL;
        } else if (type != null && type.equals("mongolianVert")) {
            return VerticalTextType.MONGOLIAN_VERTICAL;
        } else if (type != null && type.equals("vert")) {
            // "vert" gives VERTICAL, while "vert270" on the next branch gives VERTICAL_270; the
            // whole-string match keeps the longer token from being read as "vert".
            return VerticalTextType.VERTICAL;
        } else if (type != null && type.equals("vert270")) {
            return VerticalTextType.VERTICAL_270;
        } else if (type != null && type.equals("wordArtVert")) {
            // "wordArtVert" gives WORD_ART_VERTICAL and "wordArtVertRtl" gives
            // WORD_ART_VERTICAL_RIGHT_TO_LEFT; the two are kept apart by whole-string matching.
            return VerticalTextType.WORD_ART_VERTICAL;
        } else if (type != null && type.equals("wordArtVertRtl")) {
            return VerticalTextType.WORD_ART_VERTICAL_RIGHT_TO_LEFT;
        } else {
            // Null, "none", "vertical" and any other text give NONE.
            return VerticalTextType.NONE;
        }
    }

    /**
     * Each branch must use the same token as the reader above. For example, VERTICAL_270 writes
     * "vert270", and "vert270" reads back as VERTICAL_270.
     */
    public static String parseVerticalTextType(VerticalTextType type) {
        // Begins at "none" so that NONE, null and unlisted constants need no branch of their own.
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

        // One of eight strings reaches this return: the seven tokens or "none".
        return verticalTextType;
    }

    /**
     * The twelve legacy variants are distinct tokens with a trailing digit 1 to 4. A token outside
     * that range, such as "legacyFlat5", gives NONE.
     */
    static LightRigType parseLightRigType(String type) {
        // "balanced" gives BALANCED. Each rig name is matched exactly, so "Balanced" gives NONE.
        if (type != null && type.equals("balanced")) {
            return LightRigType.BALANCED;
        } else if (type != null && type.equals("brightRoom")) {
            return LightRigType.BRIGHT_ROOM;
        } else if (type != null && type.equals("chilly")) {
            return LightRigType.CHILLY;
        } else if (type != null && type.equals("contrasting")) {
            return LightRigType.CONTRASTING;
        } else if (type != null && type.equals("flat")) {
            // "flat" gives LightRigType.FLAT; the same text passed to parsePresetMaterialType
            // gives PresetMaterialType.FLAT, and to parseLineCap gives LineCap.FLAT.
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
            // "legacyFlat1" gives LEGACY_FLAT_1; the digit in each legacy token matches the number
            // at the end of its constant.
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
            // "threePt" gives THREE_POINT and "twoPt" gives TWO_POINT; the number is spelled as a
            // word, so "3Pt" or "threePoint" gives NONE.
            return LightRigType.THREE_POINT;
        } else if (type != null && type.equals("twoPt")) {
            return LightRigType.TWO_POINT;
        } else {
            // Null, "none" and any other text give NONE.
            return LightRigType.NONE;
        }
    }

    /**
     * This list mirrors the reader one for one. A constant present in one list and not the other
     * breaks the round-trip for that constant.
     */
    static String parseLightRigType(LightRigType type) {
        String lightRigType = "none";

        // BALANCED writes "balanced"; each branch replaces the "none" start value with the text
        // its reader branch matches.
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

        // Returns "none" when no branch above replaced it, which the reader maps back to NONE.
        return lightRigType;
    }

    /**
     * "b", "t" and the other short tokens are also used by parseTextAnchoringType with a different
     * meaning. The caller decides which enum applies, because the text alone does not say.
     */
    static LightRigDirection parseLightRigDirection(String type) {
        // "b" gives BOTTOM and "bl" gives BOTTOM_LEFT; the whole-string match keeps the two-letter
        // tokens from being read as their one-letter prefixes.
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
            // Null, "none", "ctr" and any other text give NONE; unlike parseRectangleAlignment,
            // there is no center token here.
            return LightRigDirection.NONE;
        }
    }

    /**
     * A direction with no branch, including NONE and null, writes "none" and reads back as NONE.
     */
    static String parseLightRigDirection(LightRigDirection type) {
        // Starts at "none"; each of the eight directions below replaces it with one or two
        // letters.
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

        // Returns one of nine strings: the eight direction tokens or "none".
        return lightRigDirection;
    }

    /**
     * "b" and "t" overlap with the light rig direction tokens. "ctr", "dist" and "just" appear
     * only here.
     */
    public static TextAnchoringType parseTextAnchoringType(String type) {
        // "b" gives TextAnchoringType.BOTTOM; "bl" or "br" give NONE here, because no corner
        // anchors are listed.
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
            // Null, "none", "l", "r" and any other text give NONE; left and right have no branch
            // in this reader.
            return TextAnchoringType.NONE;
        }
    }

    /**
     * Same fall-through as the other writers: anything other than the five listed constants writes
     * "none".
     */
    public static String parseTextAnchoringType(TextAnchoringType type) {
        // The start value "none" is what any constant without a branch below returns, and the
        // reader maps it back to NONE.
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

        // Returns "b", "ctr", "dist", "just", "t" or "none".
        return textAnchoringType;
    }

    /**
     * "circle" is shared with parsePathShadeType, so it maps to BevelPresetType.CIRCLE only
     * because this method was called.
     */
    static BevelPresetType parseBevelPresetType(String type) {
        // "angle" gives ANGLE; tokens are matched exactly, so "Angle" or "angled" give NONE.
        if (type != null && type.equals("angle")) {
            return BevelPresetType.ANGLE;
        } else if (type != null && type.equals("artDeco")) {
            // "artDeco" and "coolSlant" below need their inner capital, so "artdeco" gives NONE.
            return BevelPresetType.ART_DECO;
        } else if (type != null && type.equals("circle")) {
            return BevelPresetType.CIRCLE;
        } else if (type != null && type.equals("convex")) {
            return BevelPresetType.CONVEX;
        } else if (type != null && type.equals("coolSlant")) {
            return BevelPresetType.COOL_SLANT;
        } else if (type != null && type.equals("cross")) {
            // "cross" gives BevelPresetType.CROSS here and PatternFillType.CROSS in
            // parsePatternFillType.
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
            // Null, "none" and unknown names such as "round" give NONE; "softRound" is matched
            // only in full.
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
            // CIRCLE writes "circle", the same text PathShadeType.CIRCLE writes, so the attribute
            // being written decides which enum it reads back as.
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

        // Returns one of thirteen strings: the twelve preset tokens or "none".
        return bevelPresetType;
    }

    /**
     * "hqprint" is all lower case and one word; "hqPrint" or "hq_print" give NONE.
     */
    static BlipCompressionType parseBlipCompressionType(String type) {
        // "email" gives EMAIL and "print" gives PRINTING; the constant names are longer than the
        // tokens, so "printing" gives NONE.
        if (type != null && type.equals("email")) {
            return BlipCompressionType.EMAIL;
        } else if (type != null && type.equals("hqprint")) {
            return BlipCompressionType.HIGH_QUALITY_PRINTING;
        } else if (type != null && type.equals("print")) {
            return BlipCompressionType.PRINTING;
        } else if (type != null && type.equals("screen")) {
            // "screen" gives SCREEN_VIEWING, while "screenViewing" gives NONE.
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
        // Starts from "none"; each of the four branches below replaces it with the reader's token
        // for that constant.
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

        // Returns "email", "hqprint", "print", "screen" or "none".
        return blipCompressionType;
    }

    /**
     * The token "none" here is a real value and maps to NO_END, not NONE. NONE is returned only
     * for null or an unlisted token, so "none" is the one text value in this class that does not
     * parse to a NONE constant.
     */
    static LineEndType parseLineEndType(String type) {
        // "arrow" gives ARROW_HEAD, and "stealth" and "triangle" below give STEALTH_ARROW and
        // TRIANGLE_ARROW_HEAD.
        if (type != null && type.equals("arrow")) {
            return LineEndType.ARROW_HEAD;
        } else if (type != null && type.equals("diamond")) {
            return LineEndType.DIAMOND;
        } else if (type != null && type.equals("none")) {
            // This branch is what makes "none" a real value here: an attribute of "none" reads as
            // NO_END, while a missing attribute passed as null reads as NONE.
            return LineEndType.NO_END;
        } else if (type != null && type.equals("oval")) {
            return LineEndType.OVAL;
        } else if (type != null && type.equals("stealth")) {
            return LineEndType.STEALTH_ARROW;
        } else if (type != null && type.equals("triangle")) {
            return LineEndType.TRIANGLE_ARROW_HEAD;
        } else {
            // Null and unknown text such as "square" give NONE; "none" never reaches this line
            // because the branch above takes it.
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

        // Returns "arrow", "diamond", "none", "oval", "stealth" or "triangle".
        return lineEndType;
    }

    /**
     * Width and length use the same tokens "lg", "med" and "sm" but return different enums, so the
     * caller chooses the method by attribute.
     */
    static LineEndWidth parseLineEndWidth(String width) {
        // "lg", "med" and "sm" give LARGE, MEDIUM and SMALL; "large", "medium" and "small" spelled
        // out give NONE.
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
        // Starts at "none"; each of the three sizes below replaces it with its two- or
        // three-letter token.
        String lineEndWidth = "none";

        if (width == LineEndWidth.LARGE) {
            lineEndWidth = "lg";
        } else if (width == LineEndWidth.MEDIUM) {
            lineEndWidth = "med";
        } else if (width == LineEndWidth.SMALL) {
            lineEndWidth = "sm";
        }

        // Returns "lg", "med", "sm" or "none".
        return lineEndWidth;
    }

    /**
     * Same tokens and rules as parseLineEndWidth, mapped to LineEndLength.
     */
    static LineEndLength parseLineEndLength(String length) {
        // "lg" gives LineEndLength.LARGE; the same text given to parseLineEndWidth gives
        // LineEndWidth.LARGE.
        if (length != null && length.equals("lg")) {
            return LineEndLength.LARGE;
        } else if (length != null && length.equals("med")) {
            return LineEndLength.MEDIUM;
        } else if (length != null && length.equals("sm")) {
            return LineEndLength.SMALL;
        } else {
            // Null, "none" and anything else give LineEndLength.NONE.
            return LineEndLength.NONE;
        }
    }

    /**
     * Mirrors the length reader; "none" for null or NONE reads back as NONE.
     */
    static String parseLineEndLength(LineEndLength length) {
        // Starts at "none", which is kept for NONE, null and any constant with no branch below.
        String lineEndLength = "none";

        if (length == LineEndLength.LARGE) {
            lineEndLength = "lg";
        } else if (length == LineEndLength.MEDIUM) {
            lineEndLength = "med";
        } else if (length == LineEndLength.SMALL) {
            lineEndLength = "sm";
        }

        // Returns "lg", "med", "sm" or "none", the same four strings as the width writer.
        return lineEndLength;
    }

	
	// Maps a shape type name to its ShapeType constant; null or unknown names give NONE.
	static ShapeType parseShapeType(String type)
	{
		// Matching uses String.equals, so it is exact and case-sensitive and the input is not
		// trimmed. "Rect" or " rect" falls through to NONE. Every branch repeats the null test, so
		// a null type fails each test in turn and reaches NONE without a NullPointerException.
		// Each test is a full equality, so no name can shadow another: "accentBorderCallout1"
		// never matches the "accentCallout1" branch, and branch order changes only speed, not
		// results. An unrecognised name is compared against all 187 names before returning.
		if (type != null && type.equals("accentBorderCallout1"))
		{
			// Constant names do not follow the word order of the input. "accentBorderCallout1"
			// gives CALLOUT_1_WITH_BORDER_AND_ACCENT, with the number placed before the
			// qualifiers. A reverse lookup therefore cannot be built by reformatting the constant
			// name.
			return ShapeType.CALLOUT_1_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentBorderCallout2"))
		{
			// "accentBorderCallout2" gives CALLOUT_2_WITH_BORDER_AND_ACCENT; the digit in the text
			// moves to just after CALLOUT_ in the constant, as for numbers 1 and 3.
			return ShapeType.CALLOUT_2_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentBorderCallout3"))
		{
			// "accentBorderCallout3" gives CALLOUT_3_WITH_BORDER_AND_ACCENT. No callout family
			// lists a fourth number, so "accentBorderCallout4" gives NONE.
			return ShapeType.CALLOUT_3_WITH_BORDER_AND_ACCENT;
		}
		else if (type != null && type.equals("accentCallout1"))
		{
			// "accentCallout1" gives ACCENT_CALLOUT_1, keeping the text's word order, unlike the
			// border callouts just above.
			return ShapeType.ACCENT_CALLOUT_1;
		}
		else if (type != null && type.equals("accentCallout2"))
		{
			return ShapeType.ACCENT_CALLOUT_2;
		}
		else if (type != null && type.equals("accentCallout3"))
		{
			return ShapeType.ACCENT_CALLOUT_3;
		}
		else if (type != null && type.equals("actionButtonBackPrevious"))
		{
			// The action button tokens all begin "actionButton", and the constant drops that
			// prefix: "actionButtonBackPrevious" gives BACK_PREVIOUS_BUTTON.
			return ShapeType.BACK_PREVIOUS_BUTTON;
		}
		else if (type != null && type.equals("actionButtonBeginning"))
		{
			return ShapeType.BEGINNING_BUTTON;
		}
		else if (type != null && type.equals("actionButtonBlank"))
		{
			// "actionButtonBlank" gives BLANK_BUTTON; "actionButton" with no suffix matches no
			// branch and gives NONE.
			return ShapeType.BLANK_BUTTON;
		}
		else if (type != null && type.equals("actionButtonDocument"))
		{
			return ShapeType.DOCUMENT_BUTTON;
		}
		else if (type != null && type.equals("actionButtonEnd"))
		{
			// "actionButtonEnd" gives END_BUTTON and "actionButtonBeginning" above gives
			// BEGINNING_BUTTON; the text after the prefix is matched in full, so
			// "actionButtonBegin" gives NONE.
			return ShapeType.END_BUTTON;
		}
		else if (type != null && type.equals("actionButtonForwardNext"))
		{
			return ShapeType.FORWARD_NEXT_BUTTON;
		}
		else if (type != null && type.equals("actionButtonHelp"))
		{
			// "actionButtonHelp", "actionButtonHome" and "actionButtonInformation" give
			// HELP_BUTTON, HOME_BUTTON and INFORMATION_BUTTON; "actionButtonInfo" has no branch.
			return ShapeType.HELP_BUTTON;
		}
		else if (type != null && type.equals("actionButtonHome"))
		{
			return ShapeType.HOME_BUTTON;
		}
		else if (type != null && type.equals("actionButtonInformation"))
		{
			return ShapeType.INFORMATION_BUTTON;
		}
		else if (type != null && type.equals("actionButtonMovie"))
		{
			return ShapeType.MOVIE_BUTTON;
		}
		else if (type != null && type.equals("actionButtonReturn"))
		{
			return ShapeType.RETURN_BUTTON;
		}
		else if (type != null && type.equals("actionButtonSound"))
		{
			return ShapeType.SOUND_BUTTON;
		}
		else if (type != null && type.equals("arc"))
		{
			// "arc" gives CURVED_ARC, not a constant named ARC. Several constants here differ from
			// a plain uppercase form of the input.
			return ShapeType.CURVED_ARC;
		}
		else if (type != null && type.equals("bentArrow"))
		{
			return ShapeType.BENT_ARROW;
		}
		else if (type != null && type.equals("bentConnector2"))
		{
			// Only the numbered forms 2 to 5 exist for bent connectors, so "bentConnector1" or
			// "bentConnector6" returns NONE.
			return ShapeType.BENT_CONNECTOR_2;
		}
		else if (type != null && type.equals("bentConnector3"))
		{
			return ShapeType.BENT_CONNECTOR_3;
		}
		else if (type != null && type.equals("bentConnector4"))
		{
			return ShapeType.BENT_CONNECTOR_4;
		}
		else if (type != null && type.equals("bentConnector5"))
		{
			return ShapeType.BENT_CONNECTOR_5;
		}
		else if (type != null && type.equals("bentUpArrow"))
		{
			return ShapeType.BENT_UP_ARROW;
		}
		else if (type != null && type.equals("bevel"))
		{
			// "bevel" gives ShapeType.BEVEL here, while parseBevelPresetType has no "bevel" token
			// and would return BevelPresetType.NONE for it.
			return ShapeType.BEVEL;
		}
		else if (type != null && type.equals("blockArc"))
		{
			// "blockArc" gives BLOCK_ARC, a separate constant from the CURVED_ARC that "arc"
			// gives.
			return ShapeType.BLOCK_ARC;
		}
		else if (type != null && type.equals("borderCallout1"))
		{
			// "borderCallout1" gives CALLOUT_1_WITH_BORDER; with "accentBorderCallout1",
			// "accentCallout1" and "callout1" that makes four distinct callout-1 constants.
			return ShapeType.CALLOUT_1_WITH_BORDER;
		}
		else if (type != null && type.equals("borderCallout2"))
		{
			return ShapeType.CALLOUT_2_WITH_BORDER;
		}
		else if (type != null && type.equals("borderCallout3"))
		{
			return ShapeType.CALLOUT_3_WITH_BORDER;
		}
		else if (type != null && type.equals("bracePair"))
		{
			// "bracePair" and "bracketPair" give BRACE_PAIR and BRACKET_PAIR; the single braces
			// and brackets, such as "leftBrace", have their own branches further down.
			return ShapeType.BRACE_PAIR;
		}
		else if (type != null && type.equals("bracketPair"))
		{
			return ShapeType.BRACKET_PAIR;
		}
		else if (type != null && type.equals("callout1"))
		{
			// "callout1" gives plain CALLOUT_1, the form without border or accent.
			return ShapeType.CALLOUT_1;
		}
		else if (type != null && type.equals("callout2"))
		{
			return ShapeType.CALLOUT_2;
		}
		else if (type != null && type.equals("callout3"))
		{
			return ShapeType.CALLOUT_3;
		}
		else if (type != null && type.equals("can"))
		{
			// "can" gives CAN. Short names like this are matched in full, so "cane" or "ca" give
			// NONE.
			return ShapeType.CAN;
		}
		else if (type != null && type.equals("chartPlus"))
		{
			// "chartPlus", "chartStar" and "chartX" give CHART_PLUS, CHART_STAR and CHART_X.
			return ShapeType.CHART_PLUS;
		}
		else if (type != null && type.equals("chartStar"))
		{
			return ShapeType.CHART_STAR;
		}
		else if (type != null && type.equals("chartX"))
		{
			return ShapeType.CHART_X;
		}
		else if (type != null && type.equals("chevron"))
		{
			// "chevron" gives ShapeType.CHEVRON; "textChevron" belongs to parseTextShapeType and
			// gives NONE here.
			return ShapeType.CHEVRON;
		}
		else if (type != null && type.equals("chord"))
		{
			return ShapeType.CHORD;
		}
		else if (type != null && type.equals("circularArrow"))
		{
			// "circularArrow" gives CIRCULAR_ARROW, while "leftCircularArrow" and
			// "leftRightCircularArrow" further down are separate constants.
			return ShapeType.CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("cloud"))
		{
			return ShapeType.CLOUD;
		}
		else if (type != null && type.equals("cloudCallout"))
		{
			// A trailing "Callout" in the input becomes a leading CALLOUT_ in the constant.
			// "cloudCallout" gives CALLOUT_CLOUD, and the arrow and wedge callouts follow the same
			// pattern.
			return ShapeType.CALLOUT_CLOUD;
		}
		else if (type != null && type.equals("corner"))
		{
			return ShapeType.CORNER;
		}
		else if (type != null && type.equals("cornerTabs"))
		{
			// "cornerTabs", "plaqueTabs" and "squareTabs" are the three tab shapes, each matched
			// by its full text.
			return ShapeType.CORNER_TABS;
		}
		else if (type != null && type.equals("cube"))
		{
			// "cube" gives CUBE, and "can" above gives CAN; short names still need an exact match.
			return ShapeType.CUBE;
		}
		else if (type != null && type.equals("curvedConnector2"))
		{
			// Curved connectors, like bent connectors, exist only as numbers 2 to 5:
			// "curvedConnector2" gives CURVED_CONNECTOR_2, and "curvedConnector1" gives NONE.
			return ShapeType.CURVED_CONNECTOR_2;
		}
		else if (type != null && type.equals("curvedConnector3"))
		{
			return ShapeType.CURVED_CONNECTOR_3;
		}
		else if (type != null && type.equals("curvedConnector4"))
		{
			return ShapeType.CURVED_CONNECTOR_4;
		}
		else if (type != null && type.equals("curvedConnector5"))
		{
			return ShapeType.CURVED_CONNECTOR_5;
		}
		else if (type != null && type.equals("curvedDownArrow"))
		{
			// "curvedDownArrow", "curvedLeftArrow", "curvedRightArrow" and "curvedUpArrow" give
			// the four CURVED_ arrow constants, one per direction.
			return ShapeType.CURVED_DOWN_ARROW;
		}
		else if (type != null && type.equals("curvedLeftArrow"))
		{
			return ShapeType.CURVED_LEFT_ARROW;
		}
		else if (type != null && type.equals("curvedRightArrow"))
		{
			return ShapeType.CURVED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("curvedUpArrow"))
		{
			return ShapeType.CURVED_UP_ARROW;
		}
		else if (type != null && type.equals("decagon"))
		{
			// "decagon" gives DECAGON and "dodecagon" below gives DODECAGON; neither is read as
			// the other because each is compared whole.
			return ShapeType.DECAGON;
		}
		else if (type != null && type.equals("diagStripe"))
		{
			// The abbreviated "diagStripe" is the only accepted spelling. "diagonalStripe" returns
			// NONE.
			return ShapeType.DIAGONAL_STRIPE;
		}
		else if (type != null && type.equals("diamond"))
		{
			// "diamond" gives ShapeType.DIAMOND; parseLineEndType also accepts "diamond" and
			// returns LineEndType.DIAMOND, so the meaning comes from the reader called.
			return ShapeType.DIAMOND;
		}
		else if (type != null && type.equals("dodecagon"))
		{
			return ShapeType.DODECAGON;
		}
		else if (type != null && type.equals("donut"))
		{
			// "donut" gives DONUT, and "doughnut" has no branch and gives NONE.
			return ShapeType.DONUT;
		}
		else if (type != null && type.equals("doubleWave"))
		{
			return ShapeType.DOUBLE_WAVE;
		}
		else if (type != null && type.equals("downArrow"))
		{
			return ShapeType.DOWN_ARROW;
		}
		else if (type != null && type.equals("downArrowCallout"))
		{
			// "downArrowCallout" gives CALLOUT_DOWN_ARROW, while "downArrow" just above gives
			// DOWN_ARROW.
			return ShapeType.CALLOUT_DOWN_ARROW;
		}
		else if (type != null && type.equals("ellipse"))
		{
			// "ellipse" gives ELLIPSE, separate from "ellipseRibbon" and "ellipseRibbon2" just
			// below.
			return ShapeType.ELLIPSE;
		}
		else if (type != null && type.equals("ellipseRibbon"))
		{
			// "ellipseRibbon" and "ellipseRibbon2" give different constants. The trailing 2
			// selects a separate shape, not a count.
			return ShapeType.ELLIPSE_RIBBON;
		}
		else if (type != null && type.equals("ellipseRibbon2"))
		{
			return ShapeType.ELLIPSE_RIBBON_2;
		}
		else if (type != null && type.equals("flowChartAlternateProcess"))
		{
			// Flow chart tokens begin with "flowChart", and each constant moves that to the end as
			// _FLOW_CHART: "flowChartAlternateProcess" gives ALTERNATE_PROCESS_FLOW_CHART.
			return ShapeType.ALTERNATE_PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartCollate"))
		{
			return ShapeType.COLLATE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartConnector"))
		{
			return ShapeType.CONNECTOR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDecision"))
		{
			// "flowChartDecision" gives DECISION_FLOW_CHART; "decision" on its own has no branch,
			// because every flow chart shape needs the "flowChart" prefix.
			return ShapeType.DECISION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDelay"))
		{
			return ShapeType.DELAY_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDisplay"))
		{
			return ShapeType.DISPLAY_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartDocument"))
		{
			return ShapeType.DOCUMENT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartExtract"))
		{
			return ShapeType.EXTRACT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartInputOutput"))
		{
			return ShapeType.INPUT_OUTPUT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartInternalStorage"))
		{
			return ShapeType.INTERNAL_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticDisk"))
		{
			// "flowChartMagneticDisk", "flowChartMagneticDrum" and "flowChartMagneticTape" give
			// the three MAGNETIC_ flow chart constants.
			return ShapeType.MAGNETIC_DISK_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticDrum"))
		{
			return ShapeType.MAGNETIC_DRUM_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMagneticTape"))
		{
			return ShapeType.MAGNETIC_TAPE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartManualInput"))
		{
			return ShapeType.MANUAL_INPUT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartManualOperation"))
		{
			return ShapeType.MANUAL_OPERATION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMerge"))
		{
			return ShapeType.MERGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartMultidocument"))
		{
			// "flowChartMultidocument" has a lower-case d, yet the constant is
			// MULTI_DOCUMENT_FLOW_CHART; "flowChartMultiDocument" gives NONE.
			return ShapeType.MULTI_DOCUMENT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOfflineStorage"))
		{
			return ShapeType.OFFLINE_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOffpageConnector"))
		{
			// "flowChartOffpageConnector" has a lower-case p and gives
			// OFF_PAGE_CONNECTOR_FLOW_CHART; "flowChartOffPageConnector" gives NONE.
			return ShapeType.OFF_PAGE_CONNECTOR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOnlineStorage"))
		{
			return ShapeType.ONLINE_STORAGE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartOr"))
		{
			return ShapeType.OR_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPredefinedProcess"))
		{
			return ShapeType.PREDEFINED_PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPreparation"))
		{
			return ShapeType.PREPARATION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartProcess"))
		{
			// "flowChartProcess" gives PROCESS_FLOW_CHART, separate from
			// "flowChartAlternateProcess" and "flowChartPredefinedProcess".
			return ShapeType.PROCESS_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPunchedCard"))
		{
			return ShapeType.PUNCHED_CARD_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartPunchedTape"))
		{
			return ShapeType.PUNCHED_TAPE_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartSort"))
		{
			return ShapeType.SORT_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartSummingJunction"))
		{
			return ShapeType.SUMMING_JUNCTION_FLOW_CHART;
		}
		else if (type != null && type.equals("flowChartTerminator"))
		{
			// "flowChartTerminator" gives TERMINATOR_FLOW_CHART, the last flow chart token.
			return ShapeType.TERMINATOR_FLOW_CHART;
		}
		else if (type != null && type.equals("foldedCorner"))
		{
			// "foldedCorner" gives FOLDED_CORNER; "corner" and "cornerTabs" higher up are separate
			// constants.
			return ShapeType.FOLDED_CORNER;
		}
		else if (type != null && type.equals("frame"))
		{
			return ShapeType.FRAME;
		}
		else if (type != null && type.equals("funnel"))
		{
			return ShapeType.FUNNEL;
		}
		else if (type != null && type.equals("gear6"))
		{
			// Only "gear6" and "gear9" are recognised. Any other gear number returns NONE.
			return ShapeType.GEAR_6;
		}
		else if (type != null && type.equals("gear9"))
		{
			return ShapeType.GEAR_9;
		}
		else if (type != null && type.equals("halfFrame"))
		{
			// "halfFrame" gives HALF_FRAME, separate from "frame", which gives FRAME.
			return ShapeType.HALF_FRAME;
		}
		else if (type != null && type.equals("heart"))
		{
			return ShapeType.HEART;
		}
		else if (type != null && type.equals("heptagon"))
		{
			// "heptagon" gives HEPTAGON and "hexagon" gives HEXAGON; with "pentagon", "octagon",
			// "decagon" and "dodecagon" these polygons each have a branch, but "nonagon" does not.
			return ShapeType.HEPTAGON;
		}
		else if (type != null && type.equals("hexagon"))
		{
			return ShapeType.HEXAGON;
		}
		else if (type != null && type.equals("homePlate"))
		{
			return ShapeType.HOME_PLATE;
		}
		else if (type != null && type.equals("horizontalScroll"))
		{
			return ShapeType.HORIZONTAL_SCROLL;
		}
		else if (type != null && type.equals("irregularSeal1"))
		{
			// "irregularSeal1" and "irregularSeal2" give IRREGULAR_SEAL_1 and IRREGULAR_SEAL_2; no
			// other seal number has a branch.
			return ShapeType.IRREGULAR_SEAL_1;
		}
		else if (type != null && type.equals("irregularSeal2"))
		{
			return ShapeType.IRREGULAR_SEAL_2;
		}
		else if (type != null && type.equals("leftArrow"))
		{
			return ShapeType.LEFT_ARROW;
		}
		else if (type != null && type.equals("leftArrowCallout"))
		{
			return ShapeType.CALLOUT_LEFT_ARROW;
		}
		else if (type != null && type.equals("leftBrace"))
		{
			return ShapeType.LEFT_BRACE;
		}
		else if (type != null && type.equals("leftBracket"))
		{
			return ShapeType.LEFT_BRACKET;
		}
		else if (type != null && type.equals("leftCircularArrow"))
		{
			return ShapeType.LEFT_CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("leftRightArrow"))
		{
			// "leftRightArrow", "leftRightArrowCallout", "leftRightCircularArrow",
			// "leftRightRibbon" and "leftRightUpArrow" each have a branch; the shared "leftRight"
			// start does not matter to equals.
			return ShapeType.LEFT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("leftRightArrowCallout"))
		{
			return ShapeType.CALLOUT_LEFT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("leftRightCircularArrow"))
		{
			return ShapeType.LEFT_RIGHT_CIRCULAR_ARROW;
		}
		else if (type != null && type.equals("leftRightRibbon"))
		{
			return ShapeType.LEFT_RIGHT_RIBBON;
		}
		else if (type != null && type.equals("leftRightUpArrow"))
		{
			return ShapeType.LEFT_RIGHT_UP_ARROW;
		}
		else if (type != null && type.equals("leftUpArrow"))
		{
			return ShapeType.LEFT_UP_ARROW;
		}
		else if (type != null && type.equals("lightningBolt"))
		{
			// "lightningBolt" gives LIGHTNING_BOLT; the capital B is required.
			return ShapeType.LIGHTNING_BOLT;
		}
		else if (type != null && type.equals("line"))
		{
			return ShapeType.LINE;
		}
		else if (type != null && type.equals("lineInv"))
		{
			// "lineInv" gives LINE_INVERSE. It is separate from "line", and the exact match keeps
			// the two apart even though one name is a prefix of the other.
			return ShapeType.LINE_INVERSE;
		}
		else if (type != null && type.equals("mathDivide"))
		{
			// The math tokens begin "math" and map to MATH_ constants with the same words:
			// "mathNotEqual" gives MATH_NOT_EQUAL.
			return ShapeType.MATH_DIVIDE;
		}
		else if (type != null && type.equals("mathEqual"))
		{
			return ShapeType.MATH_EQUAL;
		}
		else if (type != null && type.equals("mathMinus"))
		{
			return ShapeType.MATH_MINUS;
		}
		else if (type != null && type.equals("mathMultiply"))
		{
			return ShapeType.MATH_MULTIPLY;
		}
		else if (type != null && type.equals("mathNotEqual"))
		{
			return ShapeType.MATH_NOT_EQUAL;
		}
		else if (type != null && type.equals("mathPlus"))
		{
			return ShapeType.MATH_PLUS;
		}
		else if (type != null && type.equals("moon"))
		{
			// "moon" gives MOON, and "sun" further down gives SUN.
			return ShapeType.MOON;
		}
		else if (type != null && type.equals("nonIsoscelesTrapezoid"))
		{
			// "nonIsoscelesTrapezoid" gives NON_ISOSCELES_TRAPEZOID, separate from "trapezoid"
			// further down.
			return ShapeType.NON_ISOSCELES_TRAPEZOID;
		}
		else if (type != null && type.equals("noSmoking"))
		{
			// "noSmoking" gives NO_SMOKING; it is a shape like any other and is unrelated to the
			// NONE fallback.
			return ShapeType.NO_SMOKING;
		}
		else if (type != null && type.equals("notchedRightArrow"))
		{
			return ShapeType.NOTCHED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("octagon"))
		{
			return ShapeType.OCTAGON;
		}
		else if (type != null && type.equals("parallelogram"))
		{
			return ShapeType.PARALLELOGRAM;
		}
		else if (type != null && type.equals("pentagon"))
		{
			return ShapeType.PENTAGON;
		}
		else if (type != null && type.equals("pie"))
		{
			return ShapeType.PIE;
		}
		else if (type != null && type.equals("pieWedge"))
		{
			return ShapeType.PIE_WEDGE;
		}
		else if (type != null && type.equals("plaque"))
		{
			// "plaque" gives PLAQUE, and "plaqueTabs" on the next branch gives PLAQUE_TABS.
			return ShapeType.PLAQUE;
		}
		else if (type != null && type.equals("plaqueTabs"))
		{
			return ShapeType.PLAQUE_TABS;
		}
		else if (type != null && type.equals("plus"))
		{
			// "plus" gives PLUS, separate from "mathPlus" and "chartPlus", which map to MATH_PLUS
			// and CHART_PLUS.
			return ShapeType.PLUS;
		}
		else if (type != null && type.equals("quadArrow"))
		{
			// "quadArrow" gives QUAD_ARROW and "quadArrowCallout" gives CALLOUT_QUAD_ARROW.
			return ShapeType.QUAD_ARROW;
		}
		else if (type != null && type.equals("quadArrowCallout"))
		{
			return ShapeType.CALLOUT_QUAD_ARROW;
		}
		else if (type != null && type.equals("rect"))
		{
			// Only the short form "rect" is accepted. "rectangle" returns NONE even though the
			// constant is RECTANGLE.
			return ShapeType.RECTANGLE;
		}
		else if (type != null && type.equals("ribbon"))
		{
			return ShapeType.RIBBON;
		}
		else if (type != null && type.equals("ribbon2"))
		{
			// "ribbon2" gives RIBBON_2, like "ellipseRibbon2" above; "ribbon1" has no branch and
			// gives NONE.
			return ShapeType.RIBBON_2;
		}
		else if (type != null && type.equals("rightArrow"))
		{
			return ShapeType.RIGHT_ARROW;
		}
		else if (type != null && type.equals("rightArrowCallout"))
		{
			return ShapeType.CALLOUT_RIGHT_ARROW;
		}
		else if (type != null && type.equals("rightBrace"))
		{
			// "rightBrace" and "rightBracket" mirror "leftBrace" and "leftBracket" above.
			return ShapeType.RIGHT_BRACE;
		}
		else if (type != null && type.equals("rightBracket"))
		{
			return ShapeType.RIGHT_BRACKET;
		}
		else if (type != null && type.equals("round1Rect"))
		{
			// Abbreviated rectangle names expand into constants that count corners. "round1Rect"
			// gives ONE_ROUND_CORNER_RECTANGLE and "round2DiagRect" gives
			// TWO_DIAGONAL_ROUND_CORNER_RECTANGLE. "roundRect" with no number gives
			// ROUND_CORNER_RECTANGLE.
			return ShapeType.ONE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("round2DiagRect"))
		{
			return ShapeType.TWO_DIAGONAL_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("round2SameRect"))
		{
			// "round2SameRect" gives TWO_SAME_SIDE_ROUND_CORNER_RECTANGLE, where "Same" becomes
			// SAME_SIDE in the constant.
			return ShapeType.TWO_SAME_SIDE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("roundRect"))
		{
			return ShapeType.ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("rtTriangle"))
		{
			// "rtTriangle" gives RIGHT_TRIANGLE, and "rightTriangle" spelled out gives NONE.
			return ShapeType.RIGHT_TRIANGLE;
		}
		else if (type != null && type.equals("smileyFace"))
		{
			return ShapeType.SMILEY_FACE;
		}
		else if (type != null && type.equals("snip1Rect"))
		{
			// "snip1Rect" gives ONE_SNIP_CORNER_RECTANGLE, following the same corner-counting
			// pattern as the rounded rectangles just above.
			return ShapeType.ONE_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snip2DiagRect"))
		{
			// "snip2DiagRect" and "snip2SameRect" give the TWO_DIAGONAL_ and TWO_SAME_SIDE_ snip
			// rectangles; "snipRect" without a number gives NONE.
			return ShapeType.TWO_DIAGONAL_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snip2SameRect"))
		{
			return ShapeType.TWO_SAME_SIDE_SNIP_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("snipRoundRect"))
		{
			// "snipRoundRect" mixes both corner kinds and gives
			// ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE.
			return ShapeType.ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE;
		}
		else if (type != null && type.equals("squareTabs"))
		{
			return ShapeType.SQUARE_TABS;
		}
		else if (type != null && type.equals("star10"))
		{
			// The star entries are in string order, so "star10" through "star32" come before
			// "star4". That order has no effect on the result. Keeping new entries in the same
			// lexical order makes gaps and duplicates easy to spot.
			return ShapeType.STAR_10;
		}
		else if (type != null && type.equals("star12"))
		{
			return ShapeType.STAR_12;
		}
		else if (type != null && type.equals("star16"))
		{
			return ShapeType.STAR_16;
		}
		else if (type != null && type.equals("star24"))
		{
			return ShapeType.STAR_24;
		}
		else if (type != null && type.equals("star32"))
		{
			return ShapeType.STAR_32;
		}
		else if (type != null && type.equals("star4"))
		{
			// "star4" is the smallest star number listed, so "star3" gives NONE, as does "star9".
			return ShapeType.STAR_4;
		}
		else if (type != null && type.equals("star5"))
		{
			return ShapeType.STAR_5;
		}
		else if (type != null && type.equals("star6"))
		{
			return ShapeType.STAR_6;
		}
		else if (type != null && type.equals("star7"))
		{
			return ShapeType.STAR_7;
		}
		else if (type != null && type.equals("star8"))
		{
			return ShapeType.STAR_8;
		}
		else if (type != null && type.equals("straightConnector1"))
		{
			// Only "straightConnector1" is recognised. "straightConnector2" returns NONE.
			return ShapeType.STRAIGHT_CONNECTOR_1;
		}
		else if (type != null && type.equals("stripedRightArrow"))
		{
			// "stripedRightArrow" gives STRIPED_RIGHT_ARROW, separate from "rightArrow" and
			// "notchedRightArrow".
			return ShapeType.STRIPED_RIGHT_ARROW;
		}
		else if (type != null && type.equals("sun"))
		{
			return ShapeType.SUN;
		}
		else if (type != null && type.equals("swooshArrow"))
		{
			return ShapeType.SWOOSH_ARROW;
		}
		else if (type != null && type.equals("teardrop"))
		{
			// "teardrop" is all lower case and gives TEARDROP; "tearDrop" gives NONE.
			return ShapeType.TEARDROP;
		}
		else if (type != null && type.equals("trapezoid"))
		{
			return ShapeType.TRAPEZOID;
		}
		else if (type != null && type.equals("triangle"))
		{
			return ShapeType.TRIANGLE;
		}
		else if (type != null && type.equals("upArrow"))
		{
			return ShapeType.UP_ARROW;
		}
		else if (type != null && type.equals("upArrowCallout"))
		{
			// "upArrowCallout" gives CALLOUT_UP_ARROW and "upDownArrowCallout" below gives
			// CALLOUT_UP_DOWN_ARROW.
			return ShapeType.CALLOUT_UP_ARROW;
		}
		else if (type != null && type.equals("upDownArrow"))
		{
			return ShapeType.UP_DOWN_ARROW;
		}
		else if (type != null && type.equals("upDownArrowCallout"))
		{
			return ShapeType.CALLOUT_UP_DOWN_ARROW;
		}
		else if (type != null && type.equals("uturnArrow"))
		{
			// "uturnArrow" is written in lowercase after the first letter, and the exact match
			// means "uTurnArrow" returns NONE.
			return ShapeType.U_TURN_ARROW;
		}
		else if (type != null && type.equals("verticalScroll"))
		{
			// "verticalScroll" gives VERTICAL_SCROLL, the counterpart of "horizontalScroll" above.
			return ShapeType.VERTICAL_SCROLL;
		}
		else if (type != null && type.equals("wave"))
		{
			// "wave" gives ShapeType.WAVE; "doubleWave" above gives DOUBLE_WAVE.
			return ShapeType.WAVE;
		}
		else if (type != null && type.equals("wedgeEllipseCallout"))
		{
			// The three wedge callouts, "wedgeEllipseCallout", "wedgeRectCallout" and
			// "wedgeRoundRectCallout", give CALLOUT_WEDGE_ELLIPSE, CALLOUT_WEDGE_RECTANGLE and
			// CALLOUT_WEDGE_ROUND_RECTANGLE, with "Rect" spelled out in the constants.
			return ShapeType.CALLOUT_WEDGE_ELLIPSE;
		}
		else if (type != null && type.equals("wedgeRectCallout"))
		{
			return ShapeType.CALLOUT_WEDGE_RECTANGLE;
		}
		else if (type != null && type.equals("wedgeRoundRectCallout"))
		{
			// "wedgeRoundRectCallout" is the last listed name; anything after it in text order,
			// such as "zigZag", has no branch and gives NONE.
			return ShapeType.CALLOUT_WEDGE_ROUND_RECTANGLE;
		}
		else
		{
			// Null, the empty string and any unrecognised or misspelled name all arrive here and
			// share NONE. A caller cannot tell from the result alone which of these it received.
			return ShapeType.NONE;
		}
	}
	
	// Maps a ShapeType value to its matching DrawingML preset shape name, returning "none" when no mapping exists.
	static String parseShapeType(ShapeType type)
    {
		// The branches follow the same order and pairings as the reader above, so each constant
		// here writes exactly the text that maps back to it: CURVED_ARC writes "arc", RECTANGLE
		// writes "rect" and U_TURN_ARROW writes "uturnArrow". Each test returns at once, so the
		// final return is reached only when all tests fail.
		if (type == ShapeType.CALLOUT_1_WITH_BORDER_AND_ACCENT)               return "accentBorderCallout1";
        else if (type == ShapeType.CALLOUT_2_WITH_BORDER_AND_ACCENT)          return "accentBorderCallout2";
        else if (type == ShapeType.CALLOUT_3_WITH_BORDER_AND_ACCENT)          return "accentBorderCallout3";
        else if (type == ShapeType.ACCENT_CALLOUT_1)                          return "accentCallout1";
        else if (type == ShapeType.ACCENT_CALLOUT_2)                          return "accentCallout2";
        else if (type == ShapeType.ACCENT_CALLOUT_3)                          return "accentCallout3";
        else if (type == ShapeType.BACK_PREVIOUS_BUTTON)                      return "actionButtonBackPrevious";
        else if (type == ShapeType.BEGINNING_BUTTON)                          return "actionButtonBeginning";
        else if (type == ShapeType.BLANK_BUTTON)                              return "actionButtonBlank";
        else if (type == ShapeType.DOCUMENT_BUTTON)                           return "actionButtonDocument";
        else if (type == ShapeType.END_BUTTON)                                return "actionButtonEnd";
        else if (type == ShapeType.FORWARD_NEXT_BUTTON)                       return "actionButtonForwardNext";
        else if (type == ShapeType.HELP_BUTTON)                               return "actionButtonHelp";
        else if (type == ShapeType.HOME_BUTTON)                               return "actionButtonHome";
        else if (type == ShapeType.INFORMATION_BUTTON)                        return "actionButtonInformation";
        else if (type == ShapeType.MOVIE_BUTTON)                              return "actionButtonMovie";
        else if (type == ShapeType.RETURN_BUTTON)                             return "actionButtonReturn";
        else if (type == ShapeType.SOUND_BUTTON)                              return "actionButtonSound";
        else if (type == ShapeType.CURVED_ARC)                                return "arc";
        else if (type == ShapeType.BENT_ARROW)                                return "bentArrow";
        else if (type == ShapeType.BENT_CONNECTOR_2)                          return "bentConnector2";
        else if (type == ShapeType.BENT_CONNECTOR_3)                          return "bentConnector3";
        else if (type == ShapeType.BENT_CONNECTOR_4)                          return "bentConnector4";
        else if (type == ShapeType.BENT_CONNECTOR_5)                          return "bentConnector5";
        else if (type == ShapeType.BENT_UP_ARROW)                             return "bentUpArrow";
        else if (type == ShapeType.BEVEL)                                     return "bevel";
        else if (type == ShapeType.BLOCK_ARC)                                 return "blockArc";
        else if (type == ShapeType.CALLOUT_1_WITH_BORDER)                     return "borderCallout1";
        else if (type == ShapeType.CALLOUT_2_WITH_BORDER)                     return "borderCallout2";
        else if (type == ShapeType.CALLOUT_3_WITH_BORDER)                     return "borderCallout3";
        else if (type == ShapeType.BRACE_PAIR)                                return "bracePair";
        else if (type == ShapeType.BRACKET_PAIR)                              return "bracketPair";
        else if (type == ShapeType.CALLOUT_1)                                 return "callout1";
        else if (type == ShapeType.CALLOUT_2)                                 return "callout2";
        else if (type == ShapeType.CALLOUT_3)                                 return "callout3";
        else if (type == ShapeType.CAN)                                       return "can";
        else if (type == ShapeType.CHART_PLUS)                                return "chartPlus";
        else if (type == ShapeType.CHART_STAR)                                return "chartStar";
        else if (type == ShapeType.CHART_X)                                   return "chartX";
        else if (type == ShapeType.CHEVRON)                                   return "chevron";
        else if (type == ShapeType.CHORD)                                     return "chord";
        else if (type == ShapeType.CIRCULAR_ARROW)                            return "circularArrow";
        else if (type == ShapeType.CLOUD)                                     return "cloud";
        else if (type == ShapeType.CALLOUT_CLOUD)                             return "cloudCallout";
        else if (type == ShapeType.CORNER)                                    return "corner";
        else if (type == ShapeType.CORNER_TABS)                               return "cornerTabs";
        else if (type == ShapeType.CUBE)                                      return "cube";
        else if (type == ShapeType.CURVED_CONNECTOR_2)                        return "curvedConnector2";
        else if (type == ShapeType.CURVED_CONNECTOR_3)                        return "curvedConnector3";
        else if (type == ShapeType.CURVED_CONNECTOR_4)                        return "curvedConnector4";
        else if (type == ShapeType.CURVED_CONNECTOR_5)                        return "curvedConnector5";
        else if (type == ShapeType.CURVED_DOWN_ARROW)                         return "curvedDownArrow";
        else if (type == ShapeType.CURVED_LEFT_ARROW)                         return "curvedLeftArrow";
        else if (type == ShapeType.CURVED_RIGHT_ARROW)                        return "curvedRightArrow";
        else if (type == ShapeType.CURVED_UP_ARROW)                           return "curvedUpArrow";
        else if (type == ShapeType.DECAGON)                                   return "decagon";
        else if (type == ShapeType.DIAGONAL_STRIPE)                           return "diagStripe";
        else if (type == ShapeType.DIAMOND)                                   return "diamond";
        else if (type == ShapeType.DODECAGON)                                 return "dodecagon";
        else if (type == ShapeType.DONUT)                                     return "donut";
        else if (type == ShapeType.DOUBLE_WAVE)                               return "doubleWave";
        else if (type == ShapeType.DOWN_ARROW)                                return "downArrow";
        else if (type == ShapeType.CALLOUT_DOWN_ARROW)                        return "downArrowCallout";
        else if (type == ShapeType.ELLIPSE)                                   return "ellipse";
        else if (type == ShapeType.ELLIPSE_RIBBON)                            return "ellipseRibbon";
        else if (type == ShapeType.ELLIPSE_RIBBON_2)                          return "ellipseRibbon2";
        else if (type == ShapeType.ALTERNATE_PROCESS_FLOW_CHART)              return "flowChartAlternateProcess";
        else if (type == ShapeType.COLLATE_FLOW_CHART)                        return "flowChartCollate";
        else if (type == ShapeType.CONNECTOR_FLOW_CHART)                      return "flowChartConnector";
        else if (type == ShapeType.DECISION_FLOW_CHART)                       return "flowChartDecision";
        else if (type == ShapeType.DELAY_FLOW_CHART)                          return "flowChartDelay";
        else if (type == ShapeType.DISPLAY_FLOW_CHART)                        return "flowChartDisplay";
        else if (type == ShapeType.DOCUMENT_FLOW_CHART)                       return "flowChartDocument";
        else if (type == ShapeType.EXTRACT_FLOW_CHART)                        return "flowChartExtract";
        else if (type == ShapeType.INPUT_OUTPUT_FLOW_CHART)                   return "flowChartInputOutput";
        else if (type == ShapeType.INTERNAL_STORAGE_FLOW_CHART)               return "flowChartInternalStorage";
        else if (type == ShapeType.MAGNETIC_DISK_FLOW_CHART)                  return "flowChartMagneticDisk";
        else if (type == ShapeType.MAGNETIC_DRUM_FLOW_CHART)                  return "flowChartMagneticDrum";
        else if (type == ShapeType.MAGNETIC_TAPE_FLOW_CHART)                  return "flowChartMagneticTape";
        else if (type == ShapeType.MANUAL_INPUT_FLOW_CHART)                   return "flowChartManualInput";
        else if (type == ShapeType.MANUAL_OPERATION_FLOW_CHART)               return "flowChartManualOperation";
        else if (type == ShapeType.MERGE_FLOW_CHART)                          return "flowChartMerge";
        else if (type == ShapeType.MULTI_DOCUMENT_FLOW_CHART)                 return "flowChartMultidocument";
        else if (type == ShapeType.OFFLINE_STORAGE_FLOW_CHART)                return "flowChartOfflineStorage";
        else if (type == ShapeType.OFF_PAGE_CONNECTOR_FLOW_CHART)             return "flowChartOffpageConnector";
        else if (type == ShapeType.ONLINE_STORAGE_FLOW_CHART)                 return "flowChartOnlineStorage";
        else if (type == ShapeType.OR_FLOW_CHART)                             return "flowChartOr";
        else if (type == ShapeType.PREDEFINED_PROCESS_FLOW_CHART)             return "flowChartPredefinedProcess";
        else if (type == ShapeType.PREPARATION_FLOW_CHART)                    return "flowChartPreparation";
        else if (type == ShapeType.PROCESS_FLOW_CHART)                        return "flowChartProcess";
        else if (type == ShapeType.PUNCHED_CARD_FLOW_CHART)                   return "flowChartPunchedCard";
        else if (type == ShapeType.PUNCHED_TAPE_FLOW_CHART)                   return "flowChartPunchedTape";
        else if (type == ShapeType.SORT_FLOW_CHART)                           return "flowChartSort";
        else if (type == ShapeType.SUMMING_JUNCTION_FLOW_CHART)               return "flowChartSummingJunction";
        else if (type == ShapeType.TERMINATOR_FLOW_CHART)                     return "flowChartTerminator";
        else if (type == ShapeType.FOLDED_CORNER)                             return "foldedCorner";
        else if (type == ShapeType.FRAME)                                     return "frame";
        else if (type == ShapeType.FUNNEL)                                    return "funnel";
        else if (type == ShapeType.GEAR_6)                                    return "gear6";
        else if (type == ShapeType.GEAR_9)                                    return "gear9";
        else if (type == ShapeType.HALF_FRAME)                                return "halfFrame";
        else if (type == ShapeType.HEART)                                     return "heart";
        else if (type == ShapeType.HEPTAGON)                                  return "heptagon";
        else if (type == ShapeType.HEXAGON)                                   return "hexagon";
        else if (type == ShapeType.HOME_PLATE)                                return "homePlate";
        else if (type == ShapeType.HORIZONTAL_SCROLL)                         return "horizontalScroll";
        else if (type == ShapeType.IRREGULAR_SEAL_1)                          return "irregularSeal1";
        else if (type == ShapeType.IRREGULAR_SEAL_2)                          return "irregularSeal2";
        else if (type == ShapeType.LEFT_ARROW)                                return "leftArrow";
        else if (type == ShapeType.CALLOUT_LEFT_ARROW)                        return "leftArrowCallout";
        else if (type == ShapeType.LEFT_BRACE)                                return "leftBrace";
        else if (type == ShapeType.LEFT_BRACKET)                              return "leftBracket";
        else if (type == ShapeType.LEFT_CIRCULAR_ARROW)                       return "leftCircularArrow";
        else if (type == ShapeType.LEFT_RIGHT_ARROW)                          return "leftRightArrow";
        else if (type == ShapeType.CALLOUT_LEFT_RIGHT_ARROW)                  return "leftRightArrowCallout";
        else if (type == ShapeType.LEFT_RIGHT_CIRCULAR_ARROW)                 return "leftRightCircularArrow";
        else if (type == ShapeType.LEFT_RIGHT_RIBBON)                         return "leftRightRibbon";
        else if (type == ShapeType.LEFT_RIGHT_UP_ARROW)                       return "leftRightUpArrow";
        else if (type == ShapeType.LEFT_UP_ARROW)                             return "leftUpArrow";
        else if (type == ShapeType.LIGHTNING_BOLT)                            return "lightningBolt";
        else if (type == ShapeType.LINE)                                      return "line";
        else if (type == ShapeType.LINE_INVERSE)                              return "lineInv";
        else if (type == ShapeType.MATH_DIVIDE)                               return "mathDivide";
        else if (type == ShapeType.MATH_EQUAL)                                return "mathEqual";
        else if (type == ShapeType.MATH_MINUS)                                return "mathMinus";
        else if (type == ShapeType.MATH_MULTIPLY)                             return "mathMultiply";
        else if (type == ShapeType.MATH_NOT_EQUAL)                            return "mathNotEqual";
        else if (type == ShapeType.MATH_PLUS)                                 return "mathPlus";
        else if (type == ShapeType.MOON)                                      return "moon";
        else if (type == ShapeType.NON_ISOSCELES_TRAPEZOID)                   return "nonIsoscelesTrapezoid";
        else if (type == ShapeType.NO_SMOKING)                                return "noSmoking";
        else if (type == ShapeType.NOTCHED_RIGHT_ARROW)                       return "notchedRightArrow";
        else if (type == ShapeType.OCTAGON)                                   return "octagon";
        else if (type == ShapeType.PARALLELOGRAM)                             return "parallelogram";
        else if (type == ShapeType.PENTAGON)                                  return "pentagon";
        else if (type == ShapeType.PIE)                                       return "pie";
        else if (type == ShapeType.PIE_WEDGE)                                 return "pieWedge";
        else if (type == ShapeType.PLAQUE)                                    return "plaque";
        else if (type == ShapeType.PLAQUE_TABS)                               return "plaqueTabs";
        else if (type == ShapeType.PLUS)                                      return "plus";
        else if (type == ShapeType.QUAD_ARROW)                                return "quadArrow";
        else if (type == ShapeType.CALLOUT_QUAD_ARROW)                        return "quadArrowCallout";
        else if (type == ShapeType.RECTANGLE)                                 return "rect";
        else if (type == ShapeType.RIBBON)                                    return "ribbon";
        else if (type == ShapeType.RIBBON_2)                                  return "ribbon2";        
        else if (type == ShapeType.RIGHT_ARROW)                               return "rightArrow";
        else if (type == ShapeType.CALLOUT_RIGHT_ARROW)                       return "rightArrowCallout";
        else if (type == ShapeType.RIGHT_BRACE)                               return "rightBrace";
        else if (type == ShapeType.RIGHT_BRACKET)                             return "rightBracket";
        else if (type == ShapeType.ONE_ROUND_CORNER_RECTANGLE)                return "round1Rect";
        else if (type == ShapeType.TWO_DIAGONAL_ROUND_CORNER_RECTANGLE)       return "round2DiagRect";
        else if (type == ShapeType.TWO_SAME_SIDE_ROUND_CORNER_RECTANGLE)      return "round2SameRect";
        else if (type == ShapeType.ROUND_CORNER_RECTANGLE)                    return "roundRect";
        else if (type == ShapeType.RIGHT_TRIANGLE)                            return "rtTriangle";        
        else if (type == ShapeType.SMILEY_FACE)                               return "smileyFace";
        else if (type == ShapeType.ONE_SNIP_CORNER_RECTANGLE)                 return "snip1Rect";
        else if (type == ShapeType.TWO_DIAGONAL_SNIP_CORNER_RECTANGLE)        return "snip2DiagRect";
        else if (type == ShapeType.TWO_SAME_SIDE_SNIP_CORNER_RECTANGLE)       return "snip2SameRect";
        else if (type == ShapeType.ONE_SNIP_ONE_ROUND_CORNER_RECTANGLE)       return "snipRoundRect";
        else if (type == ShapeType.SQUARE_TABS)                               return "squareTabs";
        else if (type == ShapeType.STAR_10)                                   return "star10";
        else if (type == ShapeType.STAR_12)                                   return "star12";                
        else if (type == ShapeType.STAR_16)                                   return "star16";
        else if (type == ShapeType.STAR_24)                                   return "star24";
        else if (type == ShapeType.STAR_32)                                   return "star32";
        else if (type == ShapeType.STAR_4)                                    return "star4";
        else if (type == ShapeType.STAR_5)                                    return "star5";
        else if (type == ShapeType.STAR_6)                                    return "star6";
        else if (type == ShapeType.STAR_7)                                    return "star7";
        else if (type == ShapeType.STAR_8)                                    return "star8";
        else if (type == ShapeType.STRAIGHT_CONNECTOR_1)                      return "straightConnector1";
        else if (type == ShapeType.STRIPED_RIGHT_ARROW)                       return "stripedRightArrow";
        else if (type == ShapeType.SUN)                                       return "sun";
        else if (type == ShapeType.SWOOSH_ARROW)                              return "swooshArrow";
        else if (type == ShapeType.TEARDROP)                                  return "teardrop";
        else if (type == ShapeType.TRAPEZOID)                                 return "trapezoid";
        else if (type == ShapeType.TRIANGLE)                                  return "triangle";
        else if (type == ShapeType.UP_ARROW)                                  return "upArrow";
        else if (type == ShapeType.CALLOUT_UP_ARROW)                          return "upArrowCallout";
        else if (type == ShapeType.UP_DOWN_ARROW)                             return "upDownArrow";
        else if (type == ShapeType.CALLOUT_UP_DOWN_ARROW)                     return "upDownArrowCallout";
        else if (type == ShapeType.U_TURN_ARROW)                              return "uturnArrow";
        else if (type == ShapeType.VERTICAL_SCROLL)                           return "verticalScroll";        
        else if (type == ShapeType.WAVE)                                      return "wave";
        else if (type == ShapeType.CALLOUT_WEDGE_ELLIPSE)                     return "wedgeEllipseCallout";
        else if (type == ShapeType.CALLOUT_WEDGE_RECTANGLE)                   return "wedgeRectCallout";
        else if (type == ShapeType.CALLOUT_WEDGE_ROUND_RECTANGLE)             return "wedgeRoundRectCallout";

        // Any value without its own line above ends up here, including a null argument and any
        // ShapeType constant added later without a matching line. No exception is thrown, so a
        // missing mapping shows up only as the text "none" in the output, not as an error at the
        // call site. When adding a constant to ShapeType, add its line above as well, or it will
        // quietly produce "none".
        return "none";        
    }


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
			// "cross" gives CROSS; "diagCross" a few branches down gives DIAGONAL_CROSS, and the
			// exact match keeps the two apart.
			return PatternFillType.CROSS;
		} else if (type != null && type.equals("dashDnDiag")) {
			// The "dash" prefix marks dashed patterns: "dashDnDiag", "dashHorz", "dashUpDiag" and
			// "dashVert"; "Dn" and "Up" become DOWNWARD and UPWARD in the constants.
			return PatternFillType.DASHED_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dashHorz")) {
			return PatternFillType.DASHED_HORIZONTAL;
		} else if (type != null && type.equals("dashUpDiag")) {
			return PatternFillType.DASHED_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("dashVert")) {
			return PatternFillType.DASHED_VERTICAL;
		} else if (type != null && type.equals("diagBrick")) {
			// "diagBrick" gives DIAGONAL_BRICK and "horzBrick" gives HORIZONTAL_BRICK; "brick"
			// alone matches nothing.
			return PatternFillType.DIAGONAL_BRICK;
		} else if (type != null && type.equals("diagCross")) {
			return PatternFillType.DIAGONAL_CROSS;
		} else if (type != null && type.equals("divot")) {
			// "divot" gives PatternFillType.DIVOT; the same text given to parseBevelPresetType
			// gives BevelPresetType.DIVOT.
			return PatternFillType.DIVOT;
		} else if (type != null && type.equals("dkDnDiag")) {
			// The "dk" prefix gives the DARK_ patterns, such as "dkHorz" for DARK_HORIZONTAL;
			// "darkHorz" gives NONE.
			return PatternFillType.DARK_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dkHorz")) {
			return PatternFillType.DARK_HORIZONTAL;
		} else if (type != null && type.equals("dkUpDiag")) {
			return PatternFillType.DARK_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("dkVert")) {
			return PatternFillType.DARK_VERTICAL;
		} else if (type != null && type.equals("dnDiag")) {
			// "dnDiag" gives DOWNWARD_DIAGONAL, the plain form; "dkDnDiag", "ltDnDiag",
			// "dashDnDiag" and "wdDnDiag" are separate constants.
			return PatternFillType.DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("dotDmnd")) {
			// "dotDmnd" gives DOTTED_DIAMOND and "dotGrid" gives DOTTED_GRID, both using the short
			// "dot" for the DOTTED_ prefix.
			return PatternFillType.DOTTED_DIAMOND;
		} else if (type != null && type.equals("dotGrid")) {
			return PatternFillType.DOTTED_GRID;
		} else if (type != null && type.equals("horz")) {
			// "horz" gives PatternFillType.HORIZONTAL; the same text is a token of
			// parseVerticalTextType, where it gives VerticalTextType.HORIZONTAL.
			return PatternFillType.HORIZONTAL;
		} else if (type != null && type.equals("horzBrick")) {
			return PatternFillType.HORIZONTAL_BRICK;
		} else if (type != null && type.equals("lgCheck")) {
			// "lgCheck" gives LARGE_CHECKER_BOARD and "smCheck" further down gives
			// SMALL_CHECKER_BOARD; "check" alone gives NONE.
			return PatternFillType.LARGE_CHECKER_BOARD;
		} else if (type != null && type.equals("lgConfetti")) {
			return PatternFillType.LARGE_CONFETTI;
		} else if (type != null && type.equals("lgGrid")) {
			return PatternFillType.LARGE_GRID;
		} else if (type != null && type.equals("ltDnDiag")) {
			// The "lt" prefix gives the LIGHT_ patterns, such as "ltVert" for LIGHT_VERTICAL.
			return PatternFillType.LIGHT_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("ltHorz")) {
			return PatternFillType.LIGHT_HORIZONTAL;
		} else if (type != null && type.equals("ltUpDiag")) {
			return PatternFillType.LIGHT_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("ltVert")) {
			return PatternFillType.LIGHT_VERTICAL;
		} else if (type != null && type.equals("narHorz")) {
			// "narHorz" and "narVert" give NARROW_HORIZONTAL and NARROW_VERTICAL; there is no
			// narrow diagonal token.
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
			// The percent tokens listed are 5, 10, 20, 25, 30, 40, 50, 60, 70, 75, 80 and 90, so
			// "pct15" or "pct100" gives NONE.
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
			// "plaid", "shingle", "sphere", "trellis" and "weave" are plain words whose constants
			// are the same word in upper case.
			return PatternFillType.PLAID;
		} else if (type != null && type.equals("shingle")) {
			return PatternFillType.SHINGLE;
		} else if (type != null && type.equals("smCheck")) {
			// "smCheck", "smConfetti" and "smGrid" each have a large "lg" counterpart above with
			// the same ending.
			return PatternFillType.SMALL_CHECKER_BOARD;
		} else if (type != null && type.equals("smConfetti")) {
			return PatternFillType.SMALL_CONFETTI;
		} else if (type != null && type.equals("smGrid")) {
			return PatternFillType.SMALL_GRID;
		} else if (type != null && type.equals("solidDmnd")) {
			// "solidDmnd" gives SOLID_DIAMOND; with "dotDmnd" and "openDmnd" these are the three
			// diamond tokens, each using the short "Dmnd".
			return PatternFillType.SOLID_DIAMOND;
		} else if (type != null && type.equals("sphere")) {
			return PatternFillType.SPHERE;
		} else if (type != null && type.equals("trellis")) {
			return PatternFillType.TRELLIS;
		} else if (type != null && type.equals("upDiag")) {
			// "upDiag" gives UPWARD_DIAGONAL, the plain form of the "UpDiag" family.
			return PatternFillType.UPWARD_DIAGONAL;
		} else if (type != null && type.equals("vert")) {
			// "vert" gives PatternFillType.VERTICAL; the same text passed to parseVerticalTextType
			// gives VerticalTextType.VERTICAL.
			return PatternFillType.VERTICAL;
		} else if (type != null && type.equals("wave")) {
			// "wave" gives PatternFillType.WAVE here and ShapeType.WAVE when passed to
			// parseShapeType.
			return PatternFillType.WAVE;
		} else if (type != null && type.equals("wdDnDiag")) {
			// The "wd" prefix gives the WIDE_ diagonals, "wdDnDiag" and "wdUpDiag".
			return PatternFillType.WIDE_DOWNWARD_DIAGONAL;
		} else if (type != null && type.equals("wdUpDiag")) {
			return PatternFillType.WIDE_UPWARD_DIAGONAL;
		} else if (type != null && type.equals("weave")) {
			return PatternFillType.WEAVE;
		} else if (type != null && type.equals("zigZag")) {
			// "zigZag" needs its capital Z in the middle, so "zigzag" gives NONE.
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
			// CROSS writes "cross"; each listed constant returns at once with the literal its
			// reader branch matches.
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
			// DARK_DOWNWARD_DIAGONAL writes the abbreviated "dkDnDiag", the exact form the reader
			// accepts.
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
			// HORIZONTAL writes "horz", the abbreviation the reader matches.
			return "horz";
		} else if (type == PatternFillType.HORIZONTAL_BRICK) {
			return "horzBrick";
		} else if (type == PatternFillType.LARGE_CHECKER_BOARD) {
			// LARGE_CHECKER_BOARD writes "lgCheck"; the two words CHECKER_BOARD become the single
			// "Check".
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
			// OUTLINED_DIAMOND writes "openDmnd", the one text that the reader maps back to
			// OUTLINED_DIAMOND.
			return "openDmnd";
		} else if (type == PatternFillType.PERCENT_05) {
			// Written without a leading zero, to match what the String overload accepts.
			return "pct5";
		} else if (type == PatternFillType.PERCENT_10) {
			// PERCENT_10 writes "pct10"; from here on the numbers have two digits, so only
			// PERCENT_05 needed its leading zero dropped.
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
			// VERTICAL writes "vert", the same text VerticalTextType.VERTICAL writes in
			// parseVerticalTextType.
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
			// ZIG_ZAG writes "zigZag", with the capital Z the reader requires.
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
		// Every text shape token begins with "text"; the constant drops that prefix and often
		// reorders the words, so "textArchDown" gives DOWNWARD_ARCH.
		if (type != null && type.equals("textArchDown")) {
			return TextShapeType.DOWNWARD_ARCH;
		} else if (type != null && type.equals("textArchDownPour")) {
			// "textArchDownPour" gives DOWNWARD_POUR_ARCH, a separate constant from
			// "textArchDown"; whole-string matching keeps them apart.
			return TextShapeType.DOWNWARD_POUR_ARCH;
		} else if (type != null && type.equals("textArchUp")) {
			return TextShapeType.UPWARD_ARCH;
		} else if (type != null && type.equals("textArchUpPour")) {
			return TextShapeType.UPWARD_POUR_ARCH;
		} else if (type != null && type.equals("textButton")) {
			// "textButton" gives BUTTON and "textButtonPour" gives BUTTON_POUR; the Pour variants
			// exist for the two arches, the button and the circle.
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
			// "textChevron" gives CHEVRON and "textChevronInverted" gives INVERTED_CHEVRON, with
			// "Inverted" moved to the front of the constant.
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
			// The deflate tokens are "textDeflate", "textDeflateBottom", "textDeflateInflate",
			// "textDeflateInflateDeflate" and "textDeflateTop"; each needs its full text to match.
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
			// The four fade tokens end in a direction: "textFadeDown" gives DOWNWARD_FADE,
			// "textFadeLeft" LEFT_FADE, "textFadeRight" RIGHT_FADE and "textFadeUp" UPWARD_FADE.
			return TextShapeType.DOWNWARD_FADE;
		} else if (type != null && type.equals("textFadeLeft")) {
			return TextShapeType.LEFT_FADE;
		} else if (type != null && type.equals("textFadeRight")) {
			return TextShapeType.RIGHT_FADE;
		} else if (type != null && type.equals("textFadeUp")) {
			return TextShapeType.UPWARD_FADE;
		} else if (type != null && type.equals("textInflate")) {
			// "textInflate", "textInflateBottom" and "textInflateTop" give INFLATE, BOTTOM_INFLATE
			// and TOP_INFLATE; the position word moves to the front of the constant.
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
			// "textPlain" gives PLAIN, a real text shape distinct from both NO_TEXT_SHAPE and
			// NONE.
			return TextShapeType.PLAIN;
		} else if (type != null && type.equals("textRingInside")) {
			// "textRingInside" gives INSIDE_RING and "textRingOutside" gives OUTSIDE_RING.
			return TextShapeType.INSIDE_RING;
		} else if (type != null && type.equals("textRingOutside")) {
			return TextShapeType.OUTSIDE_RING;
		} else if (type != null && type.equals("textSlantDown")) {
			// "textSlantDown" and "textSlantUp" give DOWNWARD_SLANT and UPWARD_SLANT.
			return TextShapeType.DOWNWARD_SLANT;
		} else if (type != null && type.equals("textSlantUp")) {
			return TextShapeType.UPWARD_SLANT;
		} else if (type != null && type.equals("textStop")) {
			// The short name "textStop" maps to STOP_SIGN.
			return TextShapeType.STOP_SIGN;
		} else if (type != null && type.equals("textTriangle")) {
			// "textTriangle" gives TRIANGLE and "textTriangleInverted" gives INVERTED_TRIANGLE;
			// "triangle" without the prefix gives NONE here.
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
		// DOWNWARD_ARCH writes "textArchDown"; each branch returns the literal its reader branch
		// matches, with the "text" prefix restored.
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
			// CHEVRON writes "textChevron" and INVERTED_CHEVRON writes "textChevronInverted",
			// putting "Inverted" back at the end.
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
			// STOP_SIGN writes the short "textStop", the only text that the reader maps to
			// STOP_SIGN.
			return "textStop";
		} else if (type == TextShapeType.TRIANGLE) {
			return "textTriangle";
		} else if (type == TextShapeType.INVERTED_TRIANGLE) {
			return "textTriangleInverted";
		} else if (type == TextShapeType.WAVE_1) {
			// WAVE_1 writes "textWave1"; WAVE_2 and WAVE_4 follow, and there is no branch for a
			// third wave, just as the reader has none.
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
			// "aliceBlue" gives ALICE_BLUE; for most names the constant is the text in upper case
			// with an underscore before each inner capital.
			return PresetColorValue.ALICE_BLUE;
		} else if (color != null && color.equals("antiqueWhite")) {
			return PresetColorValue.ANTIQUE_WHITE;
		} else if (color != null && color.equals("aqua")) {
			// "aqua" gives AQUA and "aquamarine" gives AQUAMARINE; equals compares the whole text,
			// so "aquamarine" never stops at the shorter "aqua" branch.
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
			// "black" gives PresetColorValue.BLACK; the same text passed to parseBlackWhiteMode
			// gives BlackWhiteMode.BLACK.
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
			// "dkTurquoise" gives DARK_TURQUOISE, while "turquoise", "medTurquoise" and
			// "paleTurquoise" give their own constants.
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
			// "fuchsia" gives FUCHSIA; its spelling must match exactly, so "fuschia" gives NONE.
			return PresetColorValue.FUCHSIA;
		} else if (color != null && color.equals("gainsboro")) {
			return PresetColorValue.GAINSBORO;
		} else if (color != null && color.equals("ghostWhite")) {
			return PresetColorValue.GHOST_WHITE;
		} else if (color != null && color.equals("gold")) {
			// "gold" gives GOLD; "goldenrod" on the next branch, and "dkGoldenrod",
			// "ltGoldenrodYellow" and "paleGoldenrod" elsewhere, are separate constants.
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
			// "greenYellow" gives GREEN_YELLOW and "yellowGreen" near the end gives YELLOW_GREEN,
			// so word order matters.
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
			// "ltGray" gives LIGHT_GRAY; the same text passed to parseBlackWhiteMode gives
			// BlackWhiteMode.LIGHT_GRAY.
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
			// "midnightBlue" gives MIDNIGHT_BLUE; "mid" is not one of the short prefixes, so the
			// full word is required.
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
			// "paleGoldenrod", "paleGreen", "paleTurquoise" and "paleVioletRed" spell "pale" in
			// full; it has no short form.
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
			// "red" gives RED; "dkRed", "indianRed", "orangeRed", "medVioletRed" and
			// "paleVioletRed" are separate constants matched only in full.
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
			// "tan" gives TAN, a three-letter name that only the exact text matches, so "tans" or
			// "Tan" give NONE.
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
			// "white" gives PresetColorValue.WHITE, and the same text gives BlackWhiteMode.WHITE
			// in parseBlackWhiteMode; "whiteSmoke" and names ending in White, such as
			// "ghostWhite", are separate constants.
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
            // ALICE_BLUE writes "aliceBlue"; each branch assigns the literal its reader branch
            // matches, and control then goes to the single return at the end.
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
            // CYAN writes "cyan" and AQUA above writes "aqua", two texts for two constants, so
            // each reads back as itself.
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
            // DARK_VIOLET writes "dkViolet", the last of the seventeen "dk" names.
            value = "dkViolet";
        } else if (color == PresetColorValue.DODGER_BLUE) {
            value = "dodgerBlue";
        } else if (color == PresetColorValue.FIREBRICK) {
            // FIREBRICK writes "firebrick", all in lower case, the exact spelling the reader
            // accepts.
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
            // GRAY writes "gray"; no branch writes "grey", which the reader would map to NONE.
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
            // MEDIUM_VIOLET_RED writes "medVioletRed", the last of the nine "med" names.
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
            // SEA_SHELL writes "seaShell", with the capital S the reader requires.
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
            // YELLOW_GREEN writes "yellowGreen", the last named colour in the list.
            value = "yellowGreen";
        } else {
            // Null, NONE and unlisted constants write "none", which the reader maps back to NONE,
            // so an unset colour keeps its value across a write and a read.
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
            // "alphaLcParenBoth" gives ALPHA_LOW_CASE_BOTH_PARENTHESES; the value is kept in
            // result and returned after the chain rather than from inside the branch.
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("alphaLcParenR")) {
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("alphaLcPeriod")) {
            result = TextAutoNumberScheme.ALPHA_LOW_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("alphaUcParenBoth")) {
            // The "Uc" forms mirror the "Lc" forms above, so "alphaUcParenR" gives
            // ALPHA_UPPER_CASE_RIGHT_PARENTHESIS.
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_BOTH_PARENTHESES;
        } else if (scheme != null && scheme.equals("alphaUcParenR")) {
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("alphaUcPeriod")) {
            result = TextAutoNumberScheme.ALPHA_UPPER_CASE_PERIOD;
        } else if (scheme != null && scheme.equals("arabic1Minus")) {
            // "arabic1Minus" and "arabic2Minus" give ARABIC_1_MINUS and ARABIC_2_MINUS; the digit
            // is matched as text.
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
            // "arabicPlain" gives ARABIC_PLAIN; "arabic" alone has no branch and leaves result at
            // NONE.
            result = TextAutoNumberScheme.ARABIC_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumDbPlain")) {
            // "circleNumDbPlain" gives CIRCLE_DOUBLE_BYTE_PLAIN, the only circle scheme with "Db".
            result = TextAutoNumberScheme.CIRCLE_DOUBLE_BYTE_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumWdBlackPlain")) {
            // The "WdBlack" and "WdWhite" names map to the CIRCLE_WINGDINGS_BLACK_PLAIN and
            // CIRCLE_WINGDINGS_WHITE_PLAIN constants. "circleNumDbPlain" maps to the DOUBLE_BYTE
            // constant instead.
            result = TextAutoNumberScheme.CIRCLE_WINGDINGS_BLACK_PLAIN;
        } else if (scheme != null && scheme.equals("circleNumWdWhitePlain")) {
            result = TextAutoNumberScheme.CIRCLE_WINGDINGS_WHITE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1ChsPeriod")) {
            // "ea1ChsPeriod" gives SIMPLIFIED_CHINESE_PERIOD and "ea1ChtPeriod" below gives
            // TRADITIONAL_CHINESE_PERIOD; one letter, s or t, separates the two.
            result = TextAutoNumberScheme.SIMPLIFIED_CHINESE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1ChsPlain")) {
            result = TextAutoNumberScheme.SIMPLIFIED_CHINESE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1ChtPeriod")) {
            result = TextAutoNumberScheme.TRADITIONAL_CHINESE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1ChtPlain")) {
            result = TextAutoNumberScheme.TRADITIONAL_CHINESE_PLAIN;
        } else if (scheme != null && scheme.equals("ea1JpnChsDbPeriod")) {
            // "ea1JpnChsDbPeriod" gives JAPANESE_DOUBLE_BYTE_PERIOD; although it contains "Chs",
            // it is a separate token from "ea1ChsPeriod" and matches only in full.
            result = TextAutoNumberScheme.JAPANESE_DOUBLE_BYTE_PERIOD;
        } else if (scheme != null && scheme.equals("ea1JpnKorPeriod")) {
            result = TextAutoNumberScheme.JAPANESE_KOREAN_PERIOD;
        } else if (scheme != null && scheme.equals("ea1JpnKorPlain")) {
            result = TextAutoNumberScheme.JAPANESE_KOREAN_PLAIN;
        } else if (scheme != null && scheme.equals("hebrew2Minus")) {
            // "hebrew2Minus" gives HEBREW_2_MINUS, and "hebrew1Minus" has no branch, so it gives
            // NONE.
            result = TextAutoNumberScheme.HEBREW_2_MINUS;
        } else if (scheme != null && scheme.equals("hindiAlpha1Period")) {
            // "hindiAlpha1Period" and "hindiAlphaPeriod" are separate tokens for
            // HINDI_ALPHA_1_PERIOD and HINDI_ALPHA_PERIOD.
            result = TextAutoNumberScheme.HINDI_ALPHA_1_PERIOD;
        } else if (scheme != null && scheme.equals("hindiAlphaPeriod")) {
            result = TextAutoNumberScheme.HINDI_ALPHA_PERIOD;
        } else if (scheme != null && scheme.equals("hindiNumParenR")) {
            // "hindiNumParenR" and "hindiNumPeriod" are the two Hindi numeric forms;
            // "hindiNumParenBoth" has no branch and gives NONE.
            result = TextAutoNumberScheme.HINDI_NUMERICAL_RIGHT_PARENTHESIS;
        } else if (scheme != null && scheme.equals("hindiNumPeriod")) {
            result = TextAutoNumberScheme.HINDI_NUMERICAL_PERIOD;
        } else if (scheme != null && scheme.equals("romanLcParenBoth")) {
            // The roman tokens repeat the alpha pattern of Lc or Uc with ParenBoth, ParenR or
            // Period, giving six constants.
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
            // The Thai tokens come in two sets of three, Alpha and Num, each with ParenBoth,
            // ParenR and Period.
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
            // "thaiNumPeriod" gives THAI_NUMERICAL_PERIOD. There is no else, so an unmatched
            // scheme leaves result at NONE.
            result = TextAutoNumberScheme.THAI_NUMERICAL_PERIOD;
        }

        // When no branch matched, result still holds the NONE default, so this method never
        // returns null.
        return result;
    }


    /**
     * Returns the scheme name for a constant by comparing references one branch at a time.
     * Matching uses ==, so a null value matches no branch and does not throw.
     */
    static String parseTextAutoNumberScheme(TextAutoNumberScheme value) {
        // Each returned string is a fixed, case-sensitive name that cannot be derived from the
        // constant name. For example, CIRCLE_DOUBLE_BYTE_PLAIN yields "circleNumDbPlain". Renaming
        // a constant leaves its output unchanged.
        if (value == TextAutoNumberScheme.ALPHA_LOW_CASE_BOTH_PARENTHESES) {
            // ALPHA_LOW_CASE_BOTH_PARENTHESES writes "alphaLcParenBoth", the text the reader maps
            // back to it; each branch returns at once.
            return "alphaLcParenBoth";
        } else if (value == TextAutoNumberScheme.ALPHA_LOW_CASE_RIGHT_PARENTHESIS) {
            return "alphaLcParenR";
        } else if (value == TextAutoNumberScheme.ALPHA_LOW_CASE_PERIOD) {
            return "alphaLcPeriod";
        } else if (value == TextAutoNumberScheme.ALPHA_UPPER_CASE_BOTH_PARENTHESES) {
            return "alphaUcParenBoth";
        } else if (value == TextAutoNumberScheme.ALPHA_UPPER_CASE_RIGHT_PARENTHESIS) {
            return "alphaUcParenR";
        } else if (value == TextAutoNumberScheme.ALPHA_UPPER_CASE_PERIOD) {
            return "alphaUcPeriod";
        } else if (value == TextAutoNumberScheme.ARABIC_1_MINUS) {
            // ARABIC_1_MINUS writes "arabic1Minus", with the digit in the same position in the
            // text and in the constant.
            return "arabic1Minus";
        } else if (value == TextAutoNumberScheme.ARABIC_2_MINUS) {
            return "arabic2Minus";
        } else if (value == TextAutoNumberScheme.ARABIC_DOUBLE_BYTE_PERIOD) {
            return "arabicDbPeriod";
        } else if (value == TextAutoNumberScheme.ARABIC_DOUBLE_BYTE_PLAIN) {
            return "arabicDbPlain";
        } else if (value == TextAutoNumberScheme.ARABIC_BOTH_PARENTHESES) {
            return "arabicParenBoth";
        } else if (value == TextAutoNumberScheme.ARABIC_RIGHT_PARENTHESIS) {
            return "arabicParenR";
        } else if (value == TextAutoNumberScheme.ARABIC_PERIOD) {
            return "arabicPeriod";
        } else if (value == TextAutoNumberScheme.ARABIC_PLAIN) {
            return "arabicPlain";
        } else if (value == TextAutoNumberScheme.CIRCLE_DOUBLE_BYTE_PLAIN) {
            return "circleNumDbPlain";
        } else if (value == TextAutoNumberScheme.CIRCLE_WINGDINGS_BLACK_PLAIN) {
            // CIRCLE_WINGDINGS_BLACK_PLAIN writes "circleNumWdBlackPlain", and the white form
            // below writes "circleNumWdWhitePlain", the texts the reader accepts.
            return "circleNumWdBlackPlain";
        } else if (value == TextAutoNumberScheme.CIRCLE_WINGDINGS_WHITE_PLAIN) {
            return "circleNumWdWhitePlain";
        } else if (value == TextAutoNumberScheme.SIMPLIFIED_CHINESE_PERIOD) {
            // SIMPLIFIED_CHINESE_PERIOD writes "ea1ChsPeriod"; this and the next six branches all
            // write texts beginning with "ea1".
            return "ea1ChsPeriod";
        } else if (value == TextAutoNumberScheme.SIMPLIFIED_CHINESE_PLAIN) {
            return "ea1ChsPlain";
        } else if (value == TextAutoNumberScheme.TRADITIONAL_CHINESE_PERIOD) {
            return "ea1ChtPeriod";
        } else if (value == TextAutoNumberScheme.TRADITIONAL_CHINESE_PLAIN) {
            return "ea1ChtPlain";
        } else if (value == TextAutoNumberScheme.JAPANESE_DOUBLE_BYTE_PERIOD) {
            // This name differs from its constant's wording, since it contains "Chs" rather than a
            // Japanese-only form. Keep the string exactly as written, because only the string
            // reaches the caller.
            return "ea1JpnChsDbPeriod";
        } else if (value == TextAutoNumberScheme.JAPANESE_KOREAN_PERIOD) {
            return "ea1JpnKorPeriod";
        } else if (value == TextAutoNumberScheme.JAPANESE_KOREAN_PLAIN) {
            return "ea1JpnKorPlain";
        } else if (value == TextAutoNumberScheme.HEBREW_2_MINUS) {
            return "hebrew2Minus";
        } else if (value == TextAutoNumberScheme.HINDI_ALPHA_1_PERIOD) {
            return "hindiAlpha1Period";
        } else if (value == TextAutoNumberScheme.HINDI_ALPHA_PERIOD) {
            return "hindiAlphaPeriod";
        } else if (value == TextAutoNumberScheme.HINDI_NUMERICAL_RIGHT_PARENTHESIS) {
            return "hindiNumParenR";
        } else if (value == TextAutoNumberScheme.HINDI_NUMERICAL_PERIOD) {
            return "hindiNumPeriod";
        } else if (value == TextAutoNumberScheme.ROMAN_LOW_CASE_BOTH_PARENTHESES) {
            return "romanLcParenBoth";
        } else if (value == TextAutoNumberScheme.ROMAN_LOW_CASE_RIGHT_PARENTHESIS) {
            return "romanLcParenR";
        } else if (value == TextAutoNumberScheme.ROMAN_LOW_CASE_PERIOD) {
            return "romanLcPeriod";
        } else if (value == TextAutoNumberScheme.ROMAN_UPPER_CASE_BOTH_PARENTHESES) {
            return "romanUcParenBoth";
        } else if (value == TextAutoNumberScheme.ROMAN_UPPER_CASE_RIGHT_PARENTHESIS) {
            return "romanUcParenR";
        } else if (value == TextAutoNumberScheme.ROMAN_UPPER_CASE_PERIOD) {
            return "romanUcPeriod";
        } else if (value == TextAutoNumberScheme.THAI_ALPHA_BOTH_PARENTHESES) {
            return "thaiAlphaParenBoth";
        } else if (value == TextAutoNumberScheme.THAI_ALPHA_RIGHT_PARENTHESIS) {
            return "thaiAlphaParenR";
        } else if (value == TextAutoNumberScheme.THAI_ALPHA_PERIOD) {
            return "thaiAlphaPeriod";
        } else if (value == TextAutoNumberScheme.THAI_NUMERICAL_BOTH_PARENTHESES) {
            return "thaiNumParenBoth";
        } else if (value == TextAutoNumberScheme.THAI_NUMERICAL_RIGHT_PARENTHESIS) {
            return "thaiNumParenR";
        } else if (value == TextAutoNumberScheme.THAI_NUMERICAL_PERIOD) {
            // THAI_NUMERICAL_PERIOD writes "thaiNumPeriod", the last listed scheme.
            return "thaiNumPeriod";
        }

        // Reached both for null and for any constant without a branch above. A constant added to
        // TextAutoNumberScheme without a matching branch is silently reported as "none" instead of
        // failing.
        return "none";
    }
}
