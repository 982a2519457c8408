package com.syterel.office.drawing;

/**
 * Maps drawing enumeration values to their string names.
 */
public class DrawingEnumUtil {

    /**
     * Returns the scheme name for a constant by comparing references one branch at a time.
     * Matching uses ==, so a null value matches no branch and does not throw.
     */
    static String parseTextAutoNumberScheme(TextAutoNumberScheme value) {
        // Each returned string is a fixed, case-sensitive name that cannot be derived from the
        // constant name. For example, CIRCLE_DOUBLE_BYTE_PLAIN yields "circleNumDbPlain". Renaming
        // a constant leaves its output unchanged.
        if (value == TextAutoNumberScheme.ALPHA_LOW_CASE_BOTH_PARENTHESES) {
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
            return "circleNumWdBlackPlain";
        } else if (value == TextAutoNumberScheme.CIRCLE_WINGDINGS_WHITE_PLAIN) {
            return "circleNumWdWhitePlain";
        } else if (value == TextAutoNumberScheme.SIMPLIFIED_CHINESE_PERIOD) {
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
            return "thaiNumPeriod";
        }

        // Reached both for null and for any constant without a branch above. A constant added to
        // TextAutoNumberScheme without a matching branch is silently reported as "none" instead of
        // failing.
        return "none";
    }
}
