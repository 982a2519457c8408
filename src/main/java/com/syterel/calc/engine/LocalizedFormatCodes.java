/*
 * Rewrites a number format string one character at a time. The language picks the local day and
 * year letters, and the culture's decimal separator decides whether '.' and ',' swap. A single
 * scan copies quoted text, bracket sections, escapes and the fixed tokens as they are, and maps
 * every other character.
 */
package com.syterel.calc.engine;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Translates a culture's localized TEXT format codes into the English codes
 * {@link com.syterel.calc.functions.TextFormatter} understands. Only the literal letter positions of the
 * year/month/day codes swap; literals, escapes, bracket sections, and the
 * AM/PM / A/P / General / Standard tokens pass unchanged.
 */
public final class LocalizedFormatCodes {

    private LocalizedFormatCodes() {}

    public static String toEnglish(String format, Locale culture) {
        // Null or empty formats, or a null culture, come back unchanged.
        if (format == null || format.isEmpty() || culture == null) {
            return format;
        }

        // 0 means no local letter is mapped for that part.
        char localDay = 0;
        char localMonth = 0;
        char localYear = 0;

        // Languages outside this list map no letters, so only the separator swap can apply to
        // them.
        switch (culture.getLanguage()) {
            case "fr" -> {
                localDay = 'J';
                localYear = 'A';
            }
            case "de" -> {
                localDay = 'T';            // "T" in Tag
                localYear = 'J';           // "J" in Jahr
            }
            case "it" -> {
                localDay = 'G';            // "G" in Giorno
                localYear = 'A';           // "A" in Anno
            }
            case "es", "pt" -> localYear = 'A';   // "A" in Año/Ano
            case "nl" -> localYear = 'J';         // "J" in Jaar
            case "da", "no", "nb", "nn", "sv" -> localYear = 'Å';
            default -> {
            }
        }

        // Cultures with a ',' decimal separator write '.' and ',' swapped
        // relative to the English codes.
        boolean swapSeparators = DecimalFormatSymbols.getInstance(culture).getDecimalSeparator() == ',';
        // Nothing would change, so the input is returned without copying.
        if (localDay == 0 && localMonth == 0 && localYear == 0 && !swapSeparators) {
            return format;
        }

        StringBuilder sb = new StringBuilder(format.length());
        int i = 0;
        while (i < format.length()) {
            char ch = format.charAt(i);

            // Quoted text is copied through the closing quote; an unclosed quote copies to the
            // end.
            if (ch == '"') {
                sb.append(ch);
                ++i;
                while (i < format.length()) {
                    sb.append(format.charAt(i));
                    if (format.charAt(i) == '"') {
                        ++i;
                        break;
                    }
                    ++i;
                }
                continue;
            }

            // Copying stops before ']'. The ']' then goes through the general path and is copied
            // unchanged.
            if (ch == '[') {
                while (i < format.length() && format.charAt(i) != ']') {
                    sb.append(format.charAt(i));
                    ++i;
                }
                continue;
            }

            // The escaped character is copied literally, so "\J" stays "J". A trailing backslash
            // is handled as an ordinary character.
            if (ch == '\\' && i + 1 < format.length()) {
                sb.append(ch).append(format.charAt(i + 1));
                i += 2;
                continue;
            }

            // These tokens are matched, ignoring case, before letter mapping. This stops their 'A'
            // from becoming a year letter under "fr", "it", "es" or "pt". AM/PM is tried before
            // A/P.
            if (matchesAt(format, i, "AM/PM")) {
                sb.append(format, i, i + 5);
                i += 5;
                continue;
            }

            if (matchesAt(format, i, "A/P")) {
                sb.append(format, i, i + 3);
                i += 3;
                continue;
            }

            // GENERAL and STANDARD both hold an 'A', and STANDARD also holds a 'D', so they are
            // copied whole.
            if (matchesAt(format, i, "GENERAL")) {
                sb.append(format, i, i + 7);
                i += 7;
                continue;
            }

            if (matchesAt(format, i, "STANDARD")) {
                sb.append(format, i, i + 8);
                i += 8;
                continue;
            }

            // Case is kept: French "jj/mm/aaaa" becomes "dd/mm/yyyy".
            char u = Character.toUpperCase(ch);
            if (u == localDay) {
                sb.append(Character.isLowerCase(ch) ? 'd' : 'D');
            }
            else if (u == localMonth) {
                sb.append(Character.isLowerCase(ch) ? 'm' : 'M');
            }
            else if (u == localYear) {
                sb.append(Character.isLowerCase(ch) ? 'y' : 'Y');
            }
            else if (swapSeparators && ch == ',') {
                sb.append('.');
            }
            else if (swapSeparators && ch == '.') {
                sb.append(',');
            }
            else {
                sb.append(ch);
            }

            ++i;
        }

        return sb.toString();
    }

    private static boolean matchesAt(String s, int index, String token) {
        if (index + token.length() > s.length()) {
            return false;
        }

        // The comparison ignores case, so "am/pm" and "General" also match.
        return s.regionMatches(true, index, token, 0, token.length());
    }
}
