/*
 * Theme color slots; TopBorder writes w:themeColor only when the value is not NONE.
 */
package com.syterel.office.word;

public enum ThemeColor {

    DARK_1,
    LIGHT_1,
    DARK_2,
    LIGHT_2,
    ACCENT_1,
    ACCENT_2,
    ACCENT_3,
    ACCENT_4,
    ACCENT_5,
    ACCENT_6,
    HYPERLINK,
    FOLLOWED_HYPERLINK,
    BACKGROUND_1,
    TEXT_1,
    BACKGROUND_2,
    TEXT_2,
    NONE
}
