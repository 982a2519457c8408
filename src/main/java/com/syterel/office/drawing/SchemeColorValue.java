/*
 * Enumerates scheme colour slots; it holds every ThemeColorReference value plus background, text
 * and style entries.
 */
package com.syterel.office.drawing;

public enum SchemeColorValue {

    ACCENT_1,
    ACCENT_2,
    ACCENT_3,
    ACCENT_4,
    ACCENT_5,
    ACCENT_6,
    BACKGROUND_1,
    BACKGROUND_2,
    DARK_1,
    DARK_2,
    FOLLOWED_HYPERLINK,
    HYPERLINK,
    LIGHT_1,
    LIGHT_2,
    STYLE,
    TEXT_1,
    TEXT_2,
    NONE
}
