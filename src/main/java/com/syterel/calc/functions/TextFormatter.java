/*
 * Renders a calculation value as text under a spreadsheet-style number format code. format splits
 * the code into semicolon sections, picks one by the value's kind and sign, turns [$…] tokens into
 * literals, drops colour and condition brackets, then routes the section to one of three paths:
 * dates and times (formatDate), fractions (formatFraction), or plain and scientific numbers
 * (render). A numeric section is first tokenised by parseNumeric into a NumSpec, which
 * detectFraction may rewrite in place before any renderer reads it. Decimal and grouping
 * separators come from CalcCulture.effective(), while a [$…-code] locale only changes month and
 * weekday names.
 */
package com.syterel.calc.functions;

import com.syterel.calc.engine.CalcCulture;
import com.syterel.calc.engine.CalcValue;
import com.syterel.calc.engine.CalcValueKind;
import com.syterel.calc.engine.Coercion;
import com.syterel.calc.engine.DateSerial;
import com.syterel.calc.engine.Out;
import com.syterel.calc.engine.OutInt;
import com.syterel.calc.engine.OutLong;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * All members are static and keep no state between calls; the private constructor prevents
 * instances.
 */
public final class TextFormatter {

    private TextFormatter() {
    }

    /**
     * Text, logical and blank values use the fourth section when four or more exist, or a lone
     * section containing '@'; otherwise their display text is returned unchanged and numeric
     * sections are ignored. Errors pass through untouched. A number picks its section by sign: one
     * section serves every value; with two, zero shares the first section; with three or more,
     * zero uses the third. date1904 only reaches the conversion of serials to date parts.
     */
    public static CalcValue format(CalcValue value, String format, boolean date1904) {
        List<String> sections = splitSections(format);
        if (value.kind == CalcValueKind.Text || value.kind == CalcValueKind.Logical || value.kind == CalcValueKind.Blank) {
            String text = Coercion.toDisplayText(value);
            if (sections.size() >= 4) {
                return CalcValue.str(applyTextSection(sections.get(3), text));
            }

            if (sections.size() == 1 && sections.get(0).indexOf('@') >= 0) {
                return CalcValue.str(applyTextSection(sections.get(0), text));
            }

            return CalcValue.str(text);
        }

        if (value.isError()) {
            return value;
        }

        double number = value.number;
        // Set only when the second section is chosen, because that section supplies its own sign
        // marks and gets the magnitude. Example: -5 under "0;(0)" formats 5 into (5), while -5
        // under the single section "0" keeps its sign and render prefixes '-', giving -5.
        boolean negativeSection = false;
        String section;
        if (sections.size() == 1) {
            section = sections.get(0);
        } else if (number > 0 || (number == 0 && sections.size() < 3)) {
            // Zero lands here only when there are fewer than three sections; with three or more it
            // falls through to the last branch.
            section = sections.get(0);
        } else if (number < 0) {
            section = sections.get(1);
            negativeSection = true;
        } else {
            section = sections.get(2);
        }

        // Locale tokens are pulled out before stripConditionsAndColors runs, because that method
        // deletes every non-elapsed bracket group and would take the currency symbol with it.
        Out<java.util.Locale> namesCultureOut = new Out<java.util.Locale>();
        section = extractLocaleTokens(section, namesCultureOut);
        // Null means no recognised locale code was found, so the effective calculation culture
        // supplies month and weekday names.
        java.util.Locale namesCulture = namesCultureOut.value != null ? namesCultureOut.value : CalcCulture.effective();

        section = stripConditionsAndColors(section);

        // A blank section or the General keyword, in any letter case, skips format parsing and
        // uses Coercion.numberToText on the original signed number.
        if (section.trim().equalsIgnoreCase("GENERAL") || section.trim().length() == 0) {
            return CalcValue.str(Coercion.numberToText(number));
        }

        // Any unquoted date or time letter sends the section to the date renderer; a null from it,
        // for a negative serial or one DateSerial cannot split into a date, becomes the error
        // value.
        if (isDateSection(section)) {
            String text = formatDate(number, section, date1904, namesCulture);
            return text == null ? CalcValue.ErrValue : CalcValue.str(text);
        }

        double magnitude = negativeSection ? Math.abs(number) : number;
        return CalcValue.str(formatNumber(magnitude, section));
    }

    /**
     * Rewrites each unquoted [$symbol-hex] group into a quoted literal of the symbol and reports a
     * locale through culture for every hex code that parses. Example: [$USD-409] 0.00 becomes
     * "USD" 0.00 with culture set to Locale.US. The split uses the last '-', so a symbol may
     * itself contain dashes; a group without a dash is all symbol; a hex part that fails to parse
     * is ignored. Quote characters inside the symbol are removed so the emitted literal cannot end
     * early.
     */
    private static String extractLocaleTokens(String section, Out<java.util.Locale> culture) {
        // Reset first so a section without locale tokens reports no locale.
        culture.value = null;
        // With no "[$" anywhere the section is returned unchanged.
        if (section.indexOf("[$") < 0) {
            return section;
        }

        StringBuilder sb = new StringBuilder(section.length());
        boolean inQuote = false;
        int i = 0;
        while (i < section.length()) {
            char ch = section.charAt(i);
            // Quote tracking stops a literal "[$" inside quoted text from being read as a token.
            if (ch == '"') {
                inQuote = !inQuote;
                sb.append(ch);
            } else if (!inQuote && ch == '[' && i + 1 < section.length() && section.charAt(i + 1) == '$') {
                int end = section.indexOf(']', i);
                if (end < 0) {
                    break;
                }

                String content = section.substring(i + 2, end);
                int dash = content.lastIndexOf('-');
                String symbol = dash >= 0 ? content.substring(0, dash) : content;
                String lcidHex = dash >= 0 ? content.substring(dash + 1) : "";
                if (lcidHex.length() > 0) {
                    int lcid = 0;
                    boolean lcidParsed = false;
                    try {
                        lcid = Integer.parseInt(lcidHex.trim(), 16);
                        lcidParsed = true;
                    } catch (NumberFormatException ignored) {
                    }

                    if (lcidParsed) {
                        // System long-date and long-time codes map to fixed patterns
                        if (lcid == 63488) {
                            // Returning here replaces the whole section with the fixed pattern, so
                            // placeholders and literals around the token are dropped and no later
                            // groups are read.
                            return "dddd, mmmm d, yyyy";
                        }

                        if (lcid == 62464) {
                            return "h:mm:ss AM/PM";
                        }

                        // Only the low 16 bits choose the locale; for example hex 20409 masks to
                        // 0x0409 and maps to Locale.US.
                        culture.value = localeFromLcid(lcid & 0xFFFF);
                    }
                }

                if (symbol.length() > 0) {
                    sb.append('"').append(symbol.replace("\"", "")).append('"');
                }
                // i now points at the closing bracket; the shared i++ below moves past it.
                i = end;
            } else {
                sb.append(ch);
            }
            i++;
        }

        return sb.toString();
    }

    /**
     * Tries the code first as an exact language-and-region pair, then by its low ten bits as a
     * language-only locale, so an unlisted regional variant still gets its language's names.
     * Example: 0x0C09 matches exactly to en-AU, while 0x1409 is not listed, masks to 0x09 and
     * gives Locale.ENGLISH. Codes matching neither table return null, and format then falls back
     * to the effective culture.
     */
    private static java.util.Locale localeFromLcid(int lcid) {
        switch (lcid) {
            case 0x0401: return new java.util.Locale("ar", "SA");
            case 0x0402: return new java.util.Locale("bg", "BG");
            case 0x0403: return new java.util.Locale("ca", "ES");
            case 0x0404: return new java.util.Locale("zh", "TW");
            case 0x0405: return new java.util.Locale("cs", "CZ");
            case 0x0406: return new java.util.Locale("da", "DK");
            case 0x0407: return new java.util.Locale("de", "DE");
            case 0x0408: return new java.util.Locale("el", "GR");
            case 0x0409: return java.util.Locale.US;
            case 0x040A: return new java.util.Locale("es", "ES");
            case 0x040B: return new java.util.Locale("fi", "FI");
            case 0x040C: return java.util.Locale.FRANCE;
            case 0x040D: return new java.util.Locale("he", "IL");
            case 0x040E: return new java.util.Locale("hu", "HU");
            case 0x0410: return java.util.Locale.ITALY;
            case 0x0411: return new java.util.Locale("ja", "JP");
            case 0x0412: return java.util.Locale.KOREA;
            case 0x0413: return new java.util.Locale("nl", "NL");
            case 0x0414: return new java.util.Locale("nb", "NO");
            case 0x0415: return new java.util.Locale("pl", "PL");
            case 0x0416: return new java.util.Locale("pt", "BR");
            case 0x0418: return new java.util.Locale("ro", "RO");
            case 0x0419: return new java.util.Locale("ru", "RU");
            case 0x041A: return new java.util.Locale("hr", "HR");
            case 0x041B: return new java.util.Locale("sk", "SK");
            case 0x041D: return new java.util.Locale("sv", "SE");
            case 0x041E: return new java.util.Locale("th", "TH");
            case 0x041F: return new java.util.Locale("tr", "TR");
            case 0x0421: return new java.util.Locale("id", "ID");
            case 0x0422: return new java.util.Locale("uk", "UA");
            case 0x0424: return new java.util.Locale("sl", "SI");
            case 0x0425: return new java.util.Locale("et", "EE");
            case 0x0426: return new java.util.Locale("lv", "LV");
            case 0x0427: return new java.util.Locale("lt", "LT");
            case 0x042A: return new java.util.Locale("vi", "VN");
            case 0x0439: return new java.util.Locale("hi", "IN");
            case 0x043E: return new java.util.Locale("ms", "MY");

            case 0x0804: return java.util.Locale.CHINA;
            case 0x0807: return new java.util.Locale("de", "CH");
            case 0x0809: return java.util.Locale.UK;
            case 0x080A: return new java.util.Locale("es", "MX");
            case 0x080C: return new java.util.Locale("fr", "BE");
            case 0x0816: return new java.util.Locale("pt", "PT");

            case 0x0C07: return new java.util.Locale("de", "AT");
            case 0x0C09: return new java.util.Locale("en", "AU");
            case 0x0C0A: return new java.util.Locale("es", "ES");
            case 0x0C0C: return new java.util.Locale("fr", "CA");

            case 0x1009: return new java.util.Locale("en", "CA");
            case 0x100C: return new java.util.Locale("fr", "CH");
        }

        switch (lcid & 0x3FF) {
            case 0x01: return new java.util.Locale("ar");
            case 0x02: return new java.util.Locale("bg");
            case 0x03: return new java.util.Locale("ca");
            case 0x04: return new java.util.Locale("zh");
            case 0x05: return new java.util.Locale("cs");
            case 0x06: return new java.util.Locale("da");
            case 0x07: return java.util.Locale.GERMAN;
            case 0x08: return new java.util.Locale("el");
            case 0x09: return java.util.Locale.ENGLISH;
            case 0x0A: return new java.util.Locale("es");
            case 0x0B: return new java.util.Locale("fi");
            case 0x0C: return java.util.Locale.FRENCH;
            case 0x0D: return new java.util.Locale("he");
            case 0x0E: return new java.util.Locale("hu");
            case 0x10: return java.util.Locale.ITALIAN;
            case 0x11: return new java.util.Locale("ja");
            case 0x12: return java.util.Locale.KOREAN;
            case 0x13: return new java.util.Locale("nl");
            case 0x14: return new java.util.Locale("nb");
            case 0x15: return new java.util.Locale("pl");
            case 0x16: return new java.util.Locale("pt");
            case 0x18: return new java.util.Locale("ro");
            case 0x19: return new java.util.Locale("ru");
            case 0x1A: return new java.util.Locale("hr");
            case 0x1B: return new java.util.Locale("sk");
            case 0x1D: return new java.util.Locale("sv");
            case 0x1E: return new java.util.Locale("th");
            case 0x1F: return new java.util.Locale("tr");
            case 0x21: return new java.util.Locale("id");
            case 0x22: return new java.util.Locale("uk");
            case 0x24: return new java.util.Locale("sl");
            case 0x25: return new java.util.Locale("et");
            case 0x26: return new java.util.Locale("lv");
            case 0x27: return new java.util.Locale("lt");
            case 0x2A: return new java.util.Locale("vi");
            case 0x39: return new java.util.Locale("hi");
            case 0x3E: return new java.util.Locale("ms");
        }

        return null;
    }

    /**
     * Splits on semicolons that are outside double quotes and outside square brackets, keeping
     * quotes and brackets in the pieces. The last piece is always added, so the list is never
     * empty: an empty code yields one empty section and a trailing semicolon yields an empty final
     * section. Example: 0;"x;y" splits into 0 and "x;y".
     */
    private static List<String> splitSections(String code) {
        List<String> parts = new ArrayList<String>();
        StringBuilder current = new StringBuilder();
        boolean inQuote = false;
        boolean inBracket = false;
        for (int i = 0; i < code.length(); i++) {
            char ch = code.charAt(i);
            // A quote inside brackets does not toggle quoting, so a bracket group holding a quote
            // character cannot upset the split.
            if (ch == '"' && !inBracket) {
                inQuote = !inQuote;
                current.append(ch);
            } else if (!inQuote && ch == '[') {
                inBracket = true;
                current.append(ch);
            } else if (!inQuote && ch == ']') {
                inBracket = false;
                current.append(ch);
            } else if (ch == ';' && !inQuote && !inBracket) {
                parts.add(current.toString());
                current.setLength(0);
            } else {
                current.append(ch);
            }
        }

        parts.add(current.toString());
        return parts;
    }

    /**
     * Removes every bracket group outside quotes except elapsed-time tokens made of one repeated
     * h, m or s, such as [h] or [mm]; colours like [Red] and conditions like [>100] disappear.
     * Quoted text is copied whole, so brackets inside it survive. An unterminated quote copies the
     * rest of the section verbatim.
     */
    private static String stripConditionsAndColors(String section) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < section.length()) {
            char ch = section.charAt(i);
            if (ch == '"') {
                int end = section.indexOf('"', i + 1);
                if (end < 0) {
                    sb.append(section, i, section.length());
                    return sb.toString();
                }

                sb.append(section, i, end + 1);
                i = end + 1;
            } else if (ch == '[') {
                int end = section.indexOf(']', i);
                if (end < 0) {
                    break;
                }

                String inner = section.substring(i + 1, end);
                String lower = inner.toLowerCase(Locale.ROOT);
                // Case is ignored, so [H] and [MM] are kept as well; mixed groups such as [hm] are
                // dropped.
                boolean elapsed = lower.length() > 0 && (isAllChar(lower, 'h') || isAllChar(lower, 'm') || isAllChar(lower, 's'));
                if (elapsed) {
                    sb.append(section, i, end + 1);
                }

                i = end + 1;
            } else {
                sb.append(ch);
                i++;
            }
        }

        return sb.toString();
    }

    /**
     * Returns true at the first unquoted y, d, h, s or m in either case, or an unquoted AM/PM or
     * A/P marker. A backslash or underscore skips the character after it, since that character is
     * an escaped literal or a width marker. Words in a numeric format must therefore be quoted or
     * escaped: 0 "days" stays numeric, but unquoted 0 days is sent to the date renderer.
     */
    private static boolean isDateSection(String section) {
        boolean inQuote = false;
        for (int i = 0; i < section.length(); i++) {
            char ch = section.charAt(i);
            if (ch == '"') {
                inQuote = !inQuote;
            } else if (!inQuote && ch == '\\') {
                i++;
            } else if (!inQuote && ch == '_') {
                i++;
            } else if (!inQuote) {
                char lower = Character.toLowerCase(ch);
                if (lower == 'y' || lower == 'd' || lower == 'h' || lower == 's') {
                    return true;
                }

                // 'm' could be minute or month; either way it is a date section
                if (lower == 'm') {
                    return true;
                }

                if (lower == 'a' && i + 1 < section.length()) {
                    String rest = section.substring(i).toUpperCase(Locale.ROOT);
                    if (rest.startsWith("AM/PM") || rest.startsWith("A/P")) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Puts the text in place of each '@', unwraps quoted literals, resolves backslash escapes,
     * turns _x into one space and drops *x fill pairs. If the section holds no '@', the text is
     * returned unchanged and the literals are discarded. Example: "Name: "@ with the text abc
     * gives Name: abc.
     */
    private static String applyTextSection(String section, String text) {
        StringBuilder sb = new StringBuilder();
        boolean used = false;
        int i = 0;
        while (i < section.length()) {
            char ch = section.charAt(i);
            if (ch == '"') {
                int end = section.indexOf('"', i + 1);
                if (end < 0) {
                    break;
                }

                sb.append(section, i + 1, end);
                i = end + 1;
            } else if (ch == '\\' && i + 1 < section.length()) {
                sb.append(section.charAt(i + 1));
                i += 2;
            } else if (ch == '_' && i + 1 < section.length()) {
                sb.append(' ');
                i += 2;
            } else if (ch == '*' && i + 1 < section.length()) {
                i += 2;
            } else if (ch == '@') {
                sb.append(text);
                used = true;
                i++;
            } else {
                sb.append(ch);
                i++;
            }
        }

        return used ? sb.toString() : text;
    }

    /**
     * Scales the value before anything else: each % multiplies by 100 and each scaling comma
     * divides by 1000, so "0.0%" turns 0.125 into 12.5 and "0," turns 12345 into 12.345 before
     * rounding. Fractions and scientific layouts then take their own paths; everything else is
     * rounded, split into integer and fraction digit strings and passed to render.
     */
    private static String formatNumber(double n, String section) {
        NumSpec spec = parseNumeric(section);
        // detectFraction rewrites spec in place, flagging numerator and denominator placeholders
        // and lowering intPlaceholders, so it has to run before any branch below reads spec.
        detectFraction(spec);
        for (int i = 0; i < spec.percentCount; i++) {
            n *= 100;
        }

        for (int i = 0; i < spec.scaleCommas; i++) {
            n /= 1000;
        }

        if (spec.fraction) {
            return formatFraction(n, spec);
        }

        if (spec.scientific) {
            return formatScientific(n, spec);
        }

        // A section with no digit placeholders prints only its literal characters, so neither the
        // number nor its sign appears; a quoted label such as "none" yields none for every value.
        if (spec.intPlaceholders == 0 && spec.fracPlaceholders == 0) {
            StringBuilder lit = new StringBuilder();
            for (Object tok : spec.tokens) {
                if (tok instanceof Character) {
                    lit.append(((Character)tok).charValue());
                }
            }

            return lit.toString();
        }

        boolean negative = n < 0;
        double abs = Math.abs(n);

        // round to the fraction width before splitting into integer and fraction digits
        double rounded = MathFunctions.excelRound(abs, spec.fracPlaceholders, MathFunctions.RoundNearest);
        // Integer digits come from the already rounded value, so carries are included: with two
        // fraction places 9.996 rounds to 10.00 and yields 10, not 9.
        String intDigits = formatF0(Math.floor(rounded));
        // When there is a decimal point, a zero integer part becomes empty so '#' prints nothing:
        // "#.00" shows 0.5 as .50, while "0.00" still shows 0.50 because render writes '0' for a
        // '0' placeholder with no digit left.
        if (intDigits.equals("0") && spec.hasDecimal) {
            intDigits = "";
        }

        // formatFixed writes exactly fracPlaceholders digits after the point, and only those
        // digits are kept.
        double frac = rounded - Math.floor(rounded);
        String fracDigits = "";
        if (spec.fracPlaceholders > 0) {
            fracDigits = formatFixed(frac, spec.fracPlaceholders);
            int dot = fracDigits.indexOf('.');
            fracDigits = dot >= 0 ? fracDigits.substring(dot + 1) : "";
        }

        return render(spec, intDigits, fracDigits, negative);
    }

    /**
     * The exponent is the floor of log10, rounded down to a multiple of the integer placeholder
     * count, which gives engineering notation for formats such as ##0.0E+0. Example: 12345 under
     * "0.00E+00" has exponent 4 and mantissa 1.2345 rounded to 1.23, giving 1.23E+04; under
     * "##0.0E+0" the exponent becomes 3 and the output 12.3E+3. Zero keeps exponent 0.
     */
    private static String formatScientific(double n, NumSpec spec) {
        boolean negative = n < 0;
        double abs = Math.abs(n);
        int mantissaInt = Math.max(1, spec.intPlaceholders);
        int exponent = 0;
        if (abs != 0) {
            exponent = (int)Math.floor(Math.log10(abs));
            // Floor division keeps the mantissa at 1 or above for negative exponents too: 0.0123
            // has log exponent -2, which floors to -3 for three placeholders and leaves mantissa
            // 12.3.
            exponent = (int)(Math.floor((double)exponent / mantissaInt) * mantissaInt);
            abs = abs / Math.pow(10, exponent);
        }

        // round the mantissa to the fraction width
        abs = MathFunctions.excelRound(abs, spec.fracPlaceholders, MathFunctions.RoundNearest);
        // Rounding can push the mantissa up to the next group, as 9.996 under "0.00E+00" rounds to
        // 10.00; the exponent then grows by one group and the mantissa is divided back down,
        // giving 1.00E+01.
        if (abs >= Math.pow(10, mantissaInt)) {
            exponent += mantissaInt;
            abs = MathFunctions.excelRound(abs / Math.pow(10, mantissaInt), spec.fracPlaceholders, MathFunctions.RoundNearest);
        }
        String intDigits = formatF0(Math.floor(abs));
        double frac = abs - Math.floor(abs);
        String fracDigits = "";
        if (spec.fracPlaceholders > 0) {
            fracDigits = formatFixed(frac, spec.fracPlaceholders);
            int dot = fracDigits.indexOf('.');
            fracDigits = dot >= 0 ? fracDigits.substring(dot + 1) : "";
        }

        // padLeft never truncates, so an exponent wider than its placeholders prints in full; the
        // sign is '-' for negative exponents and '+' only when the format used E+.
        String expText = padLeft(Integer.toString(Math.abs(exponent)), spec.expDigits, '0');
        String expSign = exponent < 0 ? "-" : (spec.expPlus ? "+" : "");
        // Exponent placeholders are flagged in the tokens and skipped by render, so the mantissa
        // string holds no exponent digits.
        String mantissa = render(spec, intDigits, fracDigits, negative);
        return mantissa + "E" + expSign + expText;
    }

    /**
     * Recognises a fraction layout as a run of placeholders, a slash, then either placeholders or
     * a literal number as the denominator; sections with a decimal point or an exponent are never
     * fractions. On success the numerator and denominator placeholders are flagged and subtracted
     * from intPlaceholders, leaving only whole-number placeholders counted there. Example: "# ?/8"
     * gives one numerator placeholder, fixed denominator 8 and one integer placeholder.
     */
    private static void detectFraction(NumSpec spec) {
        if (spec.hasDecimal || spec.scientific) {
            return;
        }

        int slash = -1;
        for (int i = 1; i < spec.tokens.size(); i++) {
            // The first slash that directly follows a placeholder is taken; any earlier slash
            // stays a literal.
            if (spec.tokens.get(i) instanceof Character && (Character)spec.tokens.get(i) == '/' && (spec.tokens.get(i - 1) instanceof Placeholder)) {
                slash = i;
                break;
            }
        }

        if (slash < 0) {
            return;
        }

        // Walks left from the slash over the unbroken run of placeholders; a space or other
        // literal ends the numerator.
        int numeratorCount = 0;
        for (int i = slash - 1; i >= 0; i--) {
            if (!(spec.tokens.get(i) instanceof Placeholder)) {
                break;
            }

            Placeholder p = (Placeholder)spec.tokens.get(i);
            p.numerator = true;
            numeratorCount++;
        }

        int denominatorCount = 0;
        long fixedDenominator = 0;
        for (int i = slash + 1; i < spec.tokens.size(); i++) {
            if (spec.tokens.get(i) instanceof Placeholder) {
                // A digit literal has started a fixed denominator, so a following '0' placeholder
                // is really its next digit: in "# ?/10" the 1 is a literal but the 0 was parsed as
                // a placeholder, so it becomes the literal '0', the integer count drops by one and
                // the denominator becomes 10. Any other placeholder ends the denominator.
                if (fixedDenominator > 0) {
                    if (((Placeholder)spec.tokens.get(i)).kind != '0') {
                        break;
                    }

                    spec.tokens.set(i, Character.valueOf('0'));
                    spec.intPlaceholders--;
                    fixedDenominator = fixedDenominator * 10;
                    continue;
                }

                Placeholder p = (Placeholder)spec.tokens.get(i);
                p.denominator = true;
                denominatorCount++;
            } else if (spec.tokens.get(i) instanceof Character && (Character)spec.tokens.get(i) >= '0' && (Character)spec.tokens.get(i) <= '9' && denominatorCount == 0) {
                // Digit literals build the fixed denominator only before any denominator
                // placeholder has been seen, so a denominator is either placeholders or a fixed
                // number, never both.
                char c = (Character)spec.tokens.get(i);
                fixedDenominator = fixedDenominator * 10 + (c - '0');
            } else {
                break;
            }
        }

        // With no numerator, or with neither denominator placeholders nor a literal denominator,
        // the section stays an ordinary number format.
        if (numeratorCount == 0 || (denominatorCount == 0 && fixedDenominator == 0)) {
            return;
        }

        spec.fraction = true;
        spec.numeratorPlaceholders = numeratorCount;
        spec.denominatorPlaceholders = denominatorCount;
        spec.fixedDenominator = fixedDenominator;
        spec.intPlaceholders -= numeratorCount + denominatorCount;
    }

    /**
     * Approximates x by continued-fraction convergents, keeping the last one whose denominator
     * does not exceed maxDenominator. Each step takes the floor as the next term and inverts the
     * remainder; the loop stops after 64 terms, when the remainder falls below 1e-12, or when the
     * next denominator would be too large. Example, x = 0.75 and limit 9: terms 0, 1, 3 give 0/1,
     * 1/1 and 3/4, the remainder then vanishes and the result is 3/4.
     */
    private static void bestFraction(double x, long maxDenominator, OutLong numerator, OutLong denominator) {
        // The pairs start from the seeds 0/1 and 1/0, so the first term t yields t/1.
        long prevNum = 0, prevDen = 1;
        long currNum = 1, currDen = 0;
        double value = x;
        for (int i = 0; i < 64; i++) {
            long term = (long)Math.floor(value);
            long newNum = term * currNum + prevNum;
            long newDen = term * currDen + prevDen;
            if (newDen > maxDenominator) {
                break;
            }

            prevNum = currNum;
            prevDen = currDen;
            currNum = newNum;
            currDen = newDen;
            double remainder = value - term;
            if (remainder < 1e-12) {
                break;
            }

            value = 1 / remainder;
        }

        // currDen stays 0 only when even the first convergent, with denominator 1, is over the
        // limit; x is then rounded onto maxDenominator itself.
        if (currDen == 0) {
            numerator.value = (long)Math.rint(x * maxDenominator);
            denominator.value = maxDenominator;
        } else {
            numerator.value = currNum;
            denominator.value = currDen;
        }
    }

    /**
     * With integer placeholders the whole part is printed apart and only the remainder becomes the
     * fraction; without them the entire magnitude goes into the fraction, so 1.5 under "?/?" gives
     * 3/2. A fixed denominator rounds the numerator half up; otherwise the closest fraction is
     * searched with a denominator of at most 9, 99 and so on by placeholder count. Example: 1.3
     * under "# ?/8" gives whole 1, numerator floor(2.4 + 0.5) = 2, output 1 2/8.
     */
    private static String formatFraction(double n, NumSpec spec) {
        boolean negative = n < 0;
        double abs = Math.abs(n);
        boolean hasIntegerPart = spec.intPlaceholders > 0;
        long whole = hasIntegerPart ? (long)Math.floor(abs) : 0;
        double frac = hasIntegerPart ? abs - whole : abs;
        long num;
        long den;
        if (spec.fixedDenominator > 0) {
            den = spec.fixedDenominator;
            num = (long)Math.floor(frac * den + 0.5);
        } else {
            long maxDen = 1;
            // The exponent is capped at 15 so maxDen, 10^k - 1, stays within a long.
            for (int i = 0; i < Math.min(spec.denominatorPlaceholders, 15); i++) {
                maxDen *= 10;
            }

            maxDen -= 1;
            OutLong numOut = new OutLong();
            OutLong denOut = new OutLong();
            bestFraction(frac, Math.max(1, maxDen), numOut, denOut);
            num = numOut.value;
            den = denOut.value;
        }

        // A fraction that rounds up to one whole carries into the integer part: 0.97 under "# ?/8"
        // gives 8/8, which becomes whole 1 with numerator 0.
        if (den > 0 && num == den && hasIntegerPart) {
            whole += 1;
            num = 0;
        }

        // A zero numerator with an integer part blanks the fraction when no numerator or
        // denominator placeholder is '0': the slash, fixed denominator digits and '?' placeholders
        // turn into spaces so columns stay aligned, and '#' placeholders vanish. The 0.97 example
        // therefore prints 1 followed by four spaces.
        boolean suppressZeroFraction = num == 0 && hasIntegerPart && allSoftFractionPlaceholders(spec);
        // A zero whole part is hidden when a nonzero fraction follows and no integer placeholder
        // is '0', so 0.5 under "# ?/?" renders as a space then 1/2.
        String intDigits = whole == 0 && hasIntegerPart && num > 0 && allSoft(spec, false) ? "" : Long.toString(whole);
        if (!hasIntegerPart) {
            intDigits = "";
        }

        String numDigits = Long.toString(num);
        String denDigits = Long.toString(den);
        StringBuilder output = new StringBuilder();
        int placeholderIndex = 0;
        int numSeen = 0;
        int denSeen = 0;
        // The grouping separator comes from the effective calculation culture, not from a [$…]
        // locale.
        String culturedGroup = String.valueOf(DecimalFormatSymbols.getInstance(CalcCulture.effective()).getGroupingSeparator());
        for (Object tok : spec.tokens) {
            if (tok instanceof Character) {
                char ch = (Character)tok;
                output.append(ch == '/' && suppressZeroFraction
                    ? ' '
                    : ((ch >= '0' && ch <= '9' && spec.fixedDenominator > 0 && suppressZeroFraction) ? ' ' : ch));
            } else {
                Placeholder p = (Placeholder)tok;
                if (p.numerator) {
                    numSeen++;
                    int posFromRight = spec.numeratorPlaceholders - numSeen;
                    appendAlignedDigit(output, numDigits, spec.numeratorPlaceholders, numSeen, posFromRight, p.kind, suppressZeroFraction);
                } else if (p.denominator) {
                    // Denominator digits are written left to right, one per placeholder, and spare
                    // placeholders pad on the right with '0' or a space, so 1/2 under "?/??" keeps
                    // its width; the search limit keeps the denominator no wider than its
                    // placeholders.
                    denSeen++;
                    if (suppressZeroFraction) {
                        output.append(p.kind == '?' ? " " : "");
                    } else if (denSeen <= denDigits.length()) {
                        if (denSeen == denDigits.length() || denSeen < denDigits.length()) {
                            output.append(denDigits.charAt(denSeen - 1));
                        }
                    } else if (p.kind == '0') {
                        output.append('0');
                    } else if (p.kind == '?') {
                        output.append(' ');
                    }
                } else {
                    // Whole-number digits are right-aligned into the integer placeholders as in
                    // render: the first placeholder takes every surplus leading digit and each
                    // later one takes a single digit counted from the right.
                    placeholderIndex++;
                    int digitsForThis;
                    int startIdx;
                    if (placeholderIndex == 1) {
                        digitsForThis = Math.max(0, intDigits.length() - (spec.intPlaceholders - 1));
                        startIdx = 0;
                    } else {
                        int posFromRight = spec.intPlaceholders - placeholderIndex;
                        int idx = intDigits.length() - 1 - posFromRight;
                        digitsForThis = idx >= 0 ? 1 : 0;
                        startIdx = idx;
                    }
                    if (digitsForThis > 0) {
                        int start = Math.max(0, startIdx);
                        output.append(intDigits, start, start + digitsForThis);
                    } else if (p.kind == '0') {
                        output.append('0');
                    } else if (p.kind == '?') {
                        output.append(' ');
                    }
                }
            }
        }

        String result = output.toString();
        // Grouping works on the finished string and only splits its first run of digits; see
        // applyGrouping.
        if (spec.grouping) {
            result = applyGrouping(result, culturedGroup);
        }

        if (negative) {
            result = "-" + result;
        }

        return result;
    }

    /**
     * Right-aligns the numerator's digits across its placeholders: the first receives every digit
     * beyond the placeholder count, later ones one digit each counted from the right, and a
     * placeholder without a digit prints '0', a space for '?', or nothing for '#'. Examples over
     * "??": 123 puts 12 on the first placeholder and 3 on the second; 7 gives a space then 7.
     */
    private static void appendAlignedDigit(StringBuilder output, String digits, int placeholderCount, int seen, int posFromRight, char kind, boolean suppress) {
        if (suppress) {
            output.append(kind == '?' ? " " : "");
            return;
        }

        if (seen == 1) {
            int forThis = Math.max(0, digits.length() - (placeholderCount - 1));
            if (forThis > 0) {
                output.append(digits, 0, forThis);
                return;
            }
        } else {
            int idx = digits.length() - 1 - posFromRight;
            if (idx >= 0) {
                output.append(digits.charAt(idx));
                return;
            }
        }

        if (kind == '0') {
            output.append('0');
        } else if (kind == '?') {
            output.append(' ');
        }
    }

    /**
     * True unless some numerator or denominator placeholder is '0'; decides whether a zero
     * fraction may be blanked.
     */
    private static boolean allSoftFractionPlaceholders(NumSpec spec) {
        for (Object tok : spec.tokens) {
            if (tok instanceof Placeholder) {
                Placeholder p = (Placeholder)tok;
                if ((p.numerator || p.denominator) && p.kind == '0') {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * True when no integer placeholder, one not flagged as numerator, denominator, fraction or
     * exponent, is '0'; decides whether a zero whole part may be hidden.
     */
    private static boolean allSoft(NumSpec spec, boolean fraction) {
        for (Object tok : spec.tokens) {
            if (tok instanceof Placeholder) {
                Placeholder p = (Placeholder)tok;
                if (!p.numerator && !p.denominator && !p.fraction && !p.exponent && p.kind == '0') {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Lays the tokens out in order: literals are copied, the first '.' of a section with a decimal
     * point becomes the culture's decimal separator, integer placeholders get right-aligned digits
     * and fraction placeholders take fracDigits left to right. Example: 12345 under "#,##0.00" has
     * four integer placeholders; the first takes the surplus 12, the others 3, 4 and 5, then .00
     * follows, and grouping gives 12,345.00 in a comma culture. Grouping and the minus sign are
     * applied to the joined string.
     */
    private static String render(NumSpec spec, String intDigits, String fracDigits, boolean negative) {
        StringBuilder output = new StringBuilder();
        // right-align integer digits into the integer placeholders
        int intUsed = 0;
        int intCount = spec.intPlaceholders;
        List<String> pieces = new ArrayList<String>();
        int placeholderIndex = 0;
        int fracIndex = 0;
        boolean decimalEmitted = false;
        DecimalFormatSymbols numberFormat = DecimalFormatSymbols.getInstance(CalcCulture.effective());
        for (Object tok : spec.tokens) {
            if (tok instanceof Character) {
                char c = (Character)tok;
                if (c == '.' && spec.hasDecimal && !decimalEmitted) {
                    decimalEmitted = true;
                    pieces.add(String.valueOf(numberFormat.getDecimalSeparator()));
                } else {
                    pieces.add(String.valueOf(c));
                }
            } else {
                Placeholder p = (Placeholder)tok;
                if (!p.exponent) {
                    if (!p.fraction) {
                        placeholderIndex++;
                        int digitsForThis;
                        // The first placeholder absorbs every digit beyond the placeholder count,
                        // so large numbers are never cut: 12345 under "0" prints all five digits.
                        if (placeholderIndex == 1) {
                            digitsForThis = Math.max(0, intDigits.length() - (intCount - 1));
                        } else {
                            int posFromRight = intCount - placeholderIndex;
                            int idx = intDigits.length() - 1 - posFromRight;
                            digitsForThis = idx >= 0 ? 1 : 0;
                        }
                        if (digitsForThis > 0) {
                            // startIdx is the same index as idx above: the digit posFromRight
                            // places from the end of intDigits.
                            int startIdx = placeholderIndex == 1 ? 0 : intDigits.length() - (intCount - placeholderIndex) - 1;
                            int start = Math.max(0, startIdx);
                            pieces.add(intDigits.substring(start, start + digitsForThis));
                            intUsed += digitsForThis;
                        } else if (p.kind == '0') {
                            pieces.add("0");
                        } else if (p.kind == '?') {
                            pieces.add(" ");
                        }
                    } else {
                        String digit = fracIndex < fracDigits.length() ? String.valueOf(fracDigits.charAt(fracIndex)) : "";
                        fracIndex++;
                        if (digit.length() > 0) {
                            // '#' drops trailing zeros
                            boolean trailing = p.kind == '#' && isAllZeroFrom(fracDigits, fracIndex - 1);
                            if (!trailing) {
                                pieces.add(digit);
                            } else if (p.kind == '0') {
                                pieces.add("0");
                            } else if (p.kind == '?') {
                                pieces.add(" ");
                            }
                        } else if (p.kind == '0') {
                            pieces.add("0");
                        } else if (p.kind == '?') {
                            pieces.add(" ");
                        }
                    }
                }
            }
        }

        StringBuilder concat = new StringBuilder();
        for (String part : pieces) {
            concat.append(part);
        }

        String result = concat.toString();
        if (spec.grouping) {
            result = applyGrouping(result, String.valueOf(numberFormat.getGroupingSeparator()));
        }

        if (negative) {
            result = "-" + result;
        }

        return result;
    }

    /**
     * Also true for an index at or past the end, since nothing is left to check.
     */
    private static boolean isAllZeroFrom(String digits, int index) {
        for (int i = index; i < digits.length(); i++) {
            if (digits.charAt(i) != '0') {
                return false;
            }
        }

        return true;
    }

    /**
     * Finds the first run of digits, letting spaces continue it, and stops at the first other
     * character after it; only that run is grouped, in threes from the right, and runs of three
     * digits or fewer are left alone. Example: 1234567.89 becomes 1,234,567.89, and the fraction
     * digits are untouched because the scan stops at the point.
     */
    private static String applyGrouping(String text, String separator) {
        int start = -1;
        int end = -1;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                if (start < 0) {
                    start = i;
                }

                end = i;
            } else if (start >= 0 && text.charAt(i) != ' ') {
                break;
            }
        }

        if (start < 0) {
            return text;
        }

        String run = text.substring(start, end + 1);
        if (run.length() <= 3) {
            return text;
        }

        StringBuilder sb = new StringBuilder();
        int digitsLeft = run.length();
        for (int i = 0; i < run.length(); i++) {
            sb.append(run.charAt(i));
            digitsLeft--;
            // digitsLeft counts characters still to copy, so a separator follows a character
            // whenever a nonzero multiple of three remains: for 1234567 that is after the 1 and
            // after the 4.
            if (digitsLeft > 0 && (digitsLeft % 3) == 0) {
                sb.append(separator);
            }
        }

        return text.substring(0, start) + sb + text.substring(end + 1);
    }

    /**
     * Tokenises a numeric section into Character literals and Placeholder tokens for 0, # and ?,
     * counting integer, fraction and exponent placeholders as it goes. Quoted text, backslash
     * escapes and _x widths become literals, *x fills are dropped, the first '.' starts the
     * fraction part, and E+ or E- starts the exponent. Commas never become placeholders: by their
     * neighbours they switch on grouping, count as a scale by 1000, or stay literal.
     */
    private static NumSpec parseNumeric(String section) {
        NumSpec spec = new NumSpec();
        boolean inFraction = false;
        boolean inExponent = false;
        int i = 0;
        while (i < section.length()) {
            char ch = section.charAt(i);
            if (ch == '"') {
                int end = section.indexOf('"', i + 1);
                if (end < 0) {
                    break;
                }

                // Quoted text is split into single-character tokens so later stages treat every
                // literal alike.
                for (int j = i + 1; j < end; j++) {
                    spec.tokens.add(Character.valueOf(section.charAt(j)));
                }

                i = end + 1;
            } else if (ch == '\\' && i + 1 < section.length()) {
                spec.tokens.add(Character.valueOf(section.charAt(i + 1)));
                i += 2;
            } else if (ch == '_' && i + 1 < section.length()) {
                spec.tokens.add(Character.valueOf(' '));
                i += 2;
            } else if (ch == '*' && i + 1 < section.length()) {
                i += 2;
            } else if (ch == '0' || ch == '#' || ch == '?') {
                Placeholder p = new Placeholder();
                p.kind = ch;
                // Placeholders after E+ count as exponent digits, not fraction digits, even when
                // the mantissa has a decimal point.
                p.fraction = inFraction && !inExponent;
                p.exponent = inExponent;
                spec.tokens.add(p);
                if (inExponent) {
                    spec.expDigits++;
                } else if (inFraction) {
                    spec.fracPlaceholders++;
                } else {
                    spec.intPlaceholders++;
                }

                i++;
            } else if (ch == '.' && !inFraction) {
                // Only the first point starts the fraction; a later '.' goes to the literal
                // branch.
                inFraction = true;
                spec.hasDecimal = true;
                spec.tokens.add(Character.valueOf('.'));
                i++;
            } else if (ch == ',') {
                // A comma with placeholders both before it and after it, skipping further commas,
                // enables grouping, as in #,##0; one with placeholders only before it scales by
                // 1000, so 0,, divides by a million; a comma before any placeholder stays a
                // literal.
                boolean digitsBefore = spec.intPlaceholders > 0;
                boolean digitsAfter = false;
                for (int j = i + 1; j < section.length(); j++) {
                    char nc = section.charAt(j);
                    if (nc == '0' || nc == '#' || nc == '?') {
                        digitsAfter = true;
                        break;
                    } else if (nc != ',') {
                        break;
                    }
                }

                if (digitsBefore && digitsAfter) {
                    spec.grouping = true;
                } else if (digitsBefore) {
                    spec.scaleCommas++;
                } else {
                    spec.tokens.add(Character.valueOf(','));
                }

                i++;
            } else if (ch == '%') {
                // The percent sign both scales the value by 100 in formatNumber and prints as a
                // literal.
                spec.percentCount++;
                spec.tokens.add(Character.valueOf('%'));
                i++;
            } else if ((ch == 'E' || ch == 'e') && i + 1 < section.length() && (section.charAt(i + 1) == '+' || section.charAt(i + 1) == '-')) {
                // E or e without a following sign is not an exponent and falls to the literal
                // branch; the sign after it is consumed rather than tokenised.
                spec.scientific = true;
                spec.expPlus = section.charAt(i + 1) == '+';
                inExponent = true;
                i += 2;
            } else if (ch == '@') {
                // @ has no meaning in a numeric section; skip it
                i++;
            } else {
                spec.tokens.add(Character.valueOf(ch));
                i++;
            }
        }

        return spec;
    }

    /**
     * Walks the section: quoted text, escapes and _x widths are copied as in the numeric path,
     * [h], [m] and [s] print elapsed totals from the raw serial, AM/PM and A/P print the half-day
     * marker, and each run of y, m, d, h or s goes to appendDateToken with its length. Negative
     * serials and serials DateSerial cannot split into a date return null, which format turns into
     * the error value.
     */
    private static String formatDate(double serial, String section, boolean date1904, java.util.Locale namesCulture) {
        if (serial < 0) {
            return null;
        }

        // After stripping, unquoted brackets can only be elapsed-time tokens.
        boolean hasElapsed = section.indexOf('[') >= 0;
        int year = 1900;
        int month = 1;
        int day = 0;
        // Elapsed formats without y or d skip date conversion, so durations such as [h]:mm still
        // render when tryGetDateParts would reject the serial; the check scans the whole
        // lowercased section, quoted text included.
        if (!hasElapsed || needsDateParts(section)) {
            OutInt oy = new OutInt();
            OutInt om = new OutInt();
            OutInt od = new OutInt();
            if (!DateSerial.tryGetDateParts(serial, date1904, oy, om, od)) {
                return null;
            }

            year = oy.value;
            month = om.value;
            day = od.value;
        }

        OutInt oh = new OutInt();
        OutInt omm = new OutInt();
        OutInt os = new OutInt();
        // Time parts are taken from the serial for the h, m and s tokens and the AM/PM marker.
        DateSerial.getTimeParts(serial, oh, omm, os);
        int hour = oh.value;
        int minute = omm.value;
        int second = os.value;

        // Found once for the whole section, so an h token written before the marker already uses
        // the 12-hour clock.
        boolean hasAmPm = section.toUpperCase(Locale.ROOT).contains("AM/PM") || section.toUpperCase(Locale.ROOT).contains("A/P");
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // A one-element array lets appendDateToken update the last token kind for this loop; it
        // drives the minute-or-month choice for m.
        char[] lastDateToken = { ' ' };
        while (i < section.length()) {
            char ch = section.charAt(i);
            if (ch == '"') {
                int end = section.indexOf('"', i + 1);
                if (end < 0) {
                    break;
                }

                sb.append(section, i + 1, end);
                i = end + 1;
            } else if (ch == '\\' && i + 1 < section.length()) {
                sb.append(section.charAt(i + 1));
                i += 2;
            } else if (ch == '_' && i + 1 < section.length()) {
                sb.append(' ');
                i += 2;
            } else if (ch == '*' && i + 1 < section.length()) {
                i += 2;
            } else if (ch == '[') {
                int end = section.indexOf(']', i);
                if (end < 0) {
                    break;
                }

                String inner = section.substring(i + 1, end).toLowerCase(Locale.ROOT);
                if (inner.length() > 0 && isAllChar(inner, 'h')) {
                    // small epsilon absorbs floating-point error in the serial
                    long totalHours = (long)Math.floor((serial * 24) + 1e-9);
                    sb.append(padLeft(Long.toString(totalHours), inner.length(), '0'));
                    lastDateToken[0] = 'h';
                } else if (inner.length() > 0 && isAllChar(inner, 'm')) {
                    long totalMinutes = (long)Math.floor((serial * 1440) + 1e-9);
                    sb.append(padLeft(Long.toString(totalMinutes), inner.length(), '0'));
                    lastDateToken[0] = 'm';
                } else if (inner.length() > 0 && isAllChar(inner, 's')) {
                    // Seconds use Math.rint, rounding to the nearest whole second with ties to
                    // even, where hours and minutes floor.
                    long totalSeconds = (long)Math.rint(serial * 86400);
                    sb.append(padLeft(Long.toString(totalSeconds), inner.length(), '0'));
                    lastDateToken[0] = 's';
                }

                i = end + 1;
            } else {
                char lower = Character.toLowerCase(ch);
                // The marker is matched in any case but always printed as upper-case AM/PM or A/P,
                // with hours below 12 taking the first form.
                if (lower == 'a') {
                    String rest = section.substring(i).toUpperCase(Locale.ROOT);
                    if (rest.startsWith("AM/PM")) {
                        sb.append(hour < 12 ? "AM" : "PM");
                        i += 5;
                        continue;
                    } else if (rest.startsWith("A/P")) {
                        sb.append(hour < 12 ? "A" : "P");
                        i += 3;
                        continue;
                    }
                }

                if (lower == 'y' || lower == 'd' || lower == 'h' || lower == 's' || lower == 'm') {
                    int count = 0;
                    // Counts the run of the same letter in either case, so mmm and MMM are read
                    // alike.
                    while (i + count < section.length() && Character.toLowerCase(section.charAt(i + count)) == lower) {
                        count++;
                    }

                    appendDateToken(sb, lower, count, year, month, day, hour, minute, second, hasAmPm, lastDateToken, section, i + count, namesCulture);
                    i += count;
                } else {
                    sb.append(ch);
                    // An unquoted literal letter resets the last token so a later m is not read as
                    // minutes of an earlier h; separators such as ':' leave it alone.
                    if (Character.isLetter(ch)) {
                        lastDateToken[0] = ' ';
                    }
                    i++;
                }
            }
        }

        return sb.toString();
    }

    /**
     * Scans the entire section, quoted literals included, for y or d.
     */
    private static boolean needsDateParts(String section) {
        String lower = section.toLowerCase(Locale.ROOT);
        return lower.indexOf('y') >= 0 || lower.indexOf('d') >= 0;
    }

    /**
     * Null and the root locale fall back to English for month and weekday names.
     */
    private static java.util.Locale nameSymbolsCulture(java.util.Locale culture) {
        return culture != null && !java.util.Locale.ROOT.equals(culture) ? culture : java.util.Locale.ENGLISH;
    }

    /**
     * Writes one field for a run of count identical letters. y or yy print two year digits and
     * longer runs four; d and dd give the day number, ddd the short weekday and longer runs the
     * full weekday; an m run becomes minutes or month as decided below, with mmm the short month
     * name, mmmmm its first letter and mmmm or any other length the full name; h and s print one
     * or two digits. Each branch records its kind in lastDateToken, uppercase M for a month.
     */
    private static void appendDateToken(StringBuilder sb, char token, int count, int year, int month, int day, int hour, int minute, int second, boolean hasAmPm, char[] lastDateToken, String section, int nextIndex, java.util.Locale namesCulture) {
        java.text.DateFormatSymbols names = java.text.DateFormatSymbols.getInstance(nameSymbolsCulture(namesCulture));
        switch (token) {
            case 'y':
                // Example: 1999 prints 99 for yy and 1999 for yyyy; years below 1000 are
                // zero-padded to four digits.
                sb.append(count <= 2 ? padLeft(Integer.toString(year % 100), 2, '0') : padLeft(Integer.toString(year), 4, '0'));
                lastDateToken[0] = 'y';
                break;

            case 'm':
                // 'm' means minutes only when the last token written was an hour token (a literal
                // letter in between resets that) or when an 's' follows before any other letter.
                // Otherwise it is read as a month.
                boolean isMinute = lastDateToken[0] == 'h';
                if (!isMinute) {
                    for (int j = nextIndex; j < section.length(); j++) {
                        char nc = Character.toLowerCase(section.charAt(j));
                        if (nc == 's') {
                            isMinute = true;
                            break;
                        } else if (nc == 'y' || nc == 'd' || nc == 'h' || nc == 'm' || Character.isLetter(nc)) {
                            break;
                        }
                    }
                }

                if (isMinute) {
                    sb.append(count == 1 ? Integer.toString(minute) : padLeft(Integer.toString(minute), 2, '0'));
                    lastDateToken[0] = 'm';
                } else {
                    // DateFormatSymbols month arrays are zero-based, hence month - 1.
                    String monthName = names.getMonths()[month - 1];
                    if (count == 1) {
                        sb.append(Integer.toString(month));
                    } else if (count == 2) {
                        sb.append(padLeft(Integer.toString(month), 2, '0'));
                    } else if (count == 3) {
                        sb.append(names.getShortMonths()[month - 1]);
                    } else if (count == 5) {
                        sb.append(monthName.length() > 0 ? monthName.substring(0, 1) : "");
                    } else {
                        sb.append(monthName);
                    }
                    lastDateToken[0] = 'M';
                }
                break;

            case 'd':
                if (count == 1) {
                    sb.append(Integer.toString(day));
                } else if (count == 2) {
                    sb.append(padLeft(Integer.toString(day), 2, '0'));
                } else if (count == 3) {
                    // DateFormatSymbols weekday arrays are indexed by Calendar constants starting
                    // at 1 for Sunday, so the zero-based index from dayOfWeekIndex is shifted by
                    // one.
                    sb.append(names.getShortWeekdays()[dayOfWeekIndex(year, month, day) + 1]);
                } else {
                    sb.append(names.getWeekdays()[dayOfWeekIndex(year, month, day) + 1]);
                }
                lastDateToken[0] = 'd';
                break;

            case 'h':
                int h = hour;
                // With an AM/PM marker anywhere in the section the hour is 12-hour: 0 becomes 12
                // and 13 becomes 1.
                if (hasAmPm) {
                    h = hour % 12;
                    if (h == 0) {
                        h = 12;
                    }
                }

                sb.append(count == 1 ? Integer.toString(h) : padLeft(Integer.toString(h), 2, '0'));
                lastDateToken[0] = 'h';
                break;

            case 's':
                sb.append(count == 1 ? Integer.toString(second) : padLeft(Integer.toString(second), 2, '0'));
                lastDateToken[0] = 's';
                break;
        }
    }

    /**
     * Returns 0 for Sunday through 6 for Saturday from a purely Gregorian calendar: moving the
     * Gregorian change to the earliest possible date removes the Julian switch. Month is clamped
     * to 1 through 12 and day to 1 through the month's length, so the day 0 left when no date
     * parts were read maps to the first of the month; any exception yields 0.
     */
    private static int dayOfWeekIndex(int year, int month, int day) {
        try {
            int d = Math.max(1, day);
            int m = Math.max(1, Math.min(12, month));
            java.util.GregorianCalendar dt = new java.util.GregorianCalendar();
            dt.setGregorianChange(new java.util.Date(Long.MIN_VALUE));
            dt.clear();
            // clear() before set() drops the current time, so only the given date is used.
            dt.set(year, m - 1, Math.min(d, daysInMonth(year, m)));
            return dt.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    private static int daysInMonth(int year, int month) {
        switch (month) {
            // Gregorian leap rule: 2000 has 29 days in February, 1900 only 28.
            case 2: return ((year % 4 == 0) && (year % 100 != 0 || year % 400 == 0)) ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11: return 30;
            default: return 31;
        }
    }

    private static boolean isAllChar(String s, char c) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) != c) {
                return false;
            }
        }

        return true;
    }

    /**
     * Never truncates; a string already at or past totalWidth is returned unchanged.
     */
    private static String padLeft(String s, int totalWidth, char padChar) {
        if (s.length() >= totalWidth) {
            return s;
        }

        StringBuilder sb = new StringBuilder(totalWidth);
        for (int i = s.length(); i < totalWidth; i++) {
            sb.append(padChar);
        }

        sb.append(s);
        return sb.toString();
    }

    /**
     * BigDecimal rejects NaN and infinities, so those are printed by Double.toString; otherwise
     * the exact binary value of d is rounded half up to a whole number.
     */
    private static String formatF0(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return Double.toString(d);
        }

        return new BigDecimal(d).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Like formatF0 but keeps exactly digits places after the point, for example 0.5 with 2 digits
     * gives 0.50.
     */
    private static String formatFixed(double d, int digits) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return Double.toString(d);
        }

        return new BigDecimal(d).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Parsed form of one numeric section, built by parseNumeric and then adjusted by
     * detectFraction; tokens mixes Character literals with Placeholder objects in section order.
     */
    private static final class NumSpec {
        public List<Object> tokens = new ArrayList<Object>();
        /**
         * Counts whole-number placeholders; after detectFraction it no longer includes numerator
         * and denominator placeholders.
         */
        public int intPlaceholders;
        public int fracPlaceholders;
        public boolean hasDecimal;
        public boolean grouping;
        /**
         * Number of scaling commas, each dividing the value by 1000.
         */
        public int scaleCommas;
        public int percentCount;
        public boolean scientific;
        /**
         * Minimum exponent width, from the placeholders after E+ or E-.
         */
        public int expDigits;
        public boolean expPlus;
        public boolean fraction;
        public int numeratorPlaceholders;
        public int denominatorPlaceholders;
        /**
         * Literal denominator, such as the 8 in ?/8; zero when the denominator uses placeholders.
         */
        public long fixedDenominator;
    }

    /**
     * One 0, # or ? digit position; at most one of its flags is set, naming the part of the number
     * it belongs to, and none means an integer placeholder.
     */
    private static final class Placeholder {
        /**
         * '0' prints a zero when no digit is left for it, '?' a space, '#' nothing.
         */
        public char kind;
        public boolean fraction;
        public boolean exponent;
        public boolean numerator;
        public boolean denominator;
    }
}
