/*
 * Turns ODF style data into CSS and HTML text for the HTML converter. The append methods write
 * "name: value; " declarations into a caller's StringBuilder from text, paragraph and cell
 * properties. styleAttribute then trims the gathered CSS and HTML-encodes it into a style
 * attribute. Because declarations are written in sequence, a later one for the same property
 * overrides an earlier one; getStyleChain and appendTextStyleToCss rely on this to let a style
 * override its parents. Size conversion, border formatting, image type checks, Base64 and escaping
 * are helpers that those builders and callers share. The only shared state is the constant
 * SIZE_PATTERN.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.AutomaticStyles;
import com.syterel.office.odf.styles.BaseStyle;
import com.syterel.office.odf.styles.Border;
import com.syterel.office.odf.styles.BorderStyle;
import com.syterel.office.odf.styles.Break;
import com.syterel.office.odf.styles.CellProperties;
import com.syterel.office.odf.styles.CellVerticalAlignment;
import com.syterel.office.odf.styles.CommonStyles;
import com.syterel.office.odf.styles.Font;
import com.syterel.office.odf.styles.FontPitch;
import com.syterel.office.odf.styles.FontRelief;
import com.syterel.office.odf.styles.FontStyleType;
import com.syterel.office.odf.styles.FontVariant;
import com.syterel.office.odf.styles.FontWeight;
import com.syterel.office.odf.styles.GenericFontFamily;
import com.syterel.office.odf.styles.KeepTogether;
import com.syterel.office.odf.styles.LineStyle;
import com.syterel.office.odf.styles.LineType;
import com.syterel.office.odf.styles.ParagraphProperties;
import com.syterel.office.odf.styles.Style;
import com.syterel.office.odf.styles.TextAlignment;
import com.syterel.office.odf.styles.TextProperties;
import com.syterel.office.odf.styles.TextStyle;
import com.syterel.office.odf.styles.TextTransformation;
import com.syterel.office.odf.styles.UnderlineStyle;
import com.syterel.office.odf.styles.UnderlineType;
import com.syterel.office.odf.styles.WritingMode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared static utility methods for unit conversions, CSS attribute builders
 * and string helpers used when converting ODF content to HTML.
 */
class OdfHtmlUtil {

    /**
     * The class holds only static methods, so no instance is ever created.
     */
    private OdfHtmlUtil() {}

    /**
     * Converts a size to points: 72 per inch, 28.35 per centimetre, 2.835 per millimetre and 0.75
     * per pixel. For example, 2 cm gives 56.7 and 16 px gives 12. A null size or a percentage
     * gives 0, since neither has an absolute length. A unit not listed returns its value
     * unchanged.
     */
    static double sizeToPoints(Size size) {
        if (size == null) {
            return 0;
        }

        double value = size.getValue();
        Unit unit = size.getUnit();

        if (unit == Unit.INCH) {
            return value * 72;
        } else if (unit == Unit.CENTIMETER) {
            return value * 28.35;
        } else if (unit == Unit.MILLIMETER) {
            return value * 2.835;
        } else if (unit == Unit.POINT) {
            return value;
        } else if (unit == Unit.PIXEL) {
            return value * 0.75;
        } else if (unit == Unit.PERCENTAGE) {
            return 0;
        } else {
            return value;
        }
    }

    /**
     * Returns a CSS pixel length, or null when there is no size. Percentages pass through as
     * Size.toString renders them. Other units go through sizeToPoints and are scaled by 96/72,
     * then rounded to two decimals. For example, 1 in becomes 72 pt, then 96 px; 2.54 cm becomes
     * 72.009 pt, then 96.012 px, rounded to 96.01.
     */
    static String sizeToCssLength(Size size) {
        if (size == null) {
            return null;
        }

        if (size.getUnit() == Unit.PERCENTAGE) {
            return size.toString();
        }

        // A value at or below -2147483648, the smallest int, gives null instead of a length.
        if (size.getValue() <= -2147483648f) {
            return null;
        }

        double pointValue = OdfHtmlUtil.sizeToPoints(size);
        double px = pointValue * 96.0 / 72.0;
        px = Math.round(px * 100.0) / 100.0;

        return Util.formatVmlNumber(px) + "px";
    }

    /**
     * Rounds to two decimals before formatting: 12.3456 becomes Math.round(1234.56) / 100 = 12.35.
     */
    static String formatCssNumber(double n) {
        return Util.formatVmlNumber(Math.round(n * 100.0) / 100.0);
    }

    /**
     * Group 1 matches a signed decimal with an optional exponent, taken as greedily as possible.
     * Group 2 keeps everything after it, normally the unit.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile(
            "^([-+]?[0-9]*\\.?[0-9]+(?:[Ee][-+]?[0-9]+)?)(.*)$");

    /**
     * Renders a size as CSS text, writing an exponent out as plain digits. A null size gives an
     * empty string rather than null, so callers can append the result directly.
     */
    static String sizeToCssValue(Size size) {
        if (size == null) {
            return "";
        }

        String sizeStr = size.toString();

        // Text with no 'e' or 'E' cannot hold an exponent, so it is returned without running the
        // regex.
        if (sizeStr.indexOf('E') < 0 && sizeStr.indexOf('e') < 0) {
            return sizeStr;
        }

        // For example, "1.5E-4cm" splits into "1.5E-4" and "cm", and BigDecimal writes the number
        // as "0.00015cm". A unit that merely contains an 'e', such as "1.5em", matches with no
        // exponent and comes back unchanged.
        Matcher matcher = SIZE_PATTERN.matcher(sizeStr);
        if (matcher.matches()) {
            try {
                BigDecimal numericPart = new BigDecimal(matcher.group(1));
                return numericPart.stripTrailingZeros().toPlainString() + matcher.group(2);
            } catch (NumberFormatException e) {
                // fall through to return the raw string
            }
        }

        return sizeStr;
    }

    /**
     * Builds the value of a CSS border shorthand: width, style and an optional colour. The result
     * is "none" in three cases: no border, style NONE, or style NOT_DEFINED with no width.
     * NOT_DEFINED with a width, like any other unlisted style, is written as solid.
     */
    static String formatBorderCss(Border border) {
        if (border == null || border.getStyle() == BorderStyle.NONE || (border.getStyle() == BorderStyle.NOT_DEFINED && border.getWidth() == null)) {
            return "none";
        }

        StringBuilder sb = new StringBuilder();

        // A missing width falls back to 1px, so the shorthand always has three parts before the
        // colour.
        if (border.getWidth() != null) {
            sb.append(sizeToCssValue(border.getWidth()));
        } else {
            sb.append("1px");
        }

        sb.append(" ");

        BorderStyle style = border.getStyle();
        if (style == BorderStyle.SOLID) {
            sb.append("solid");
        } else if (style == BorderStyle.DOTTED) {
            sb.append("dotted");
        } else if (style == BorderStyle.DASHED) {
            sb.append("dashed");
        } else if (style == BorderStyle.DOUBLE) {
            sb.append("double");
        } else if (style == BorderStyle.GROOVE) {
            sb.append("groove");
        } else if (style == BorderStyle.RIDGE) {
            sb.append("ridge");
        } else if (style == BorderStyle.INSET) {
            sb.append("inset");
        } else if (style == BorderStyle.OUTSET) {
            sb.append("outset");
        } else {
            sb.append("solid");
        }

        // An empty colour string is left out, so the border takes the CSS default colour.
        if (border.getColor() != null && border.getColor().length() > 0) {
            sb.append(" ").append(border.getColor());
        }

        return sb.toString();
    }

    /**
     * Returns the lowercase extension including its dot, or an empty string. The dot only counts
     * when it comes after the last '/' or '\'. For example, "a/b.PNG" gives ".png", but
     * "dir.d/readme" gives "" because the dot sits in a folder name. "file." gives ".".
     */
    static String getFileExtension(String fileName) {
        if (fileName == null || fileName.length() == 0) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        // dot and sep can only be equal when both are -1, and the dot >= 0 test rules that out. So
        // in effect the dot must come after the separator.
        if (dot >= 0 && dot >= sep) {
            return fileName.substring(dot).toLowerCase(Locale.US);
        }
        return "";
    }

    /**
     * Maps an extension to a MIME type. A missing or unrecognised extension defaults to image/png.
     */
    static String getImageMimeType(String fileName) {
        String ext = OdfHtmlUtil.getFileExtension(fileName);
        if (ext.equals(".jpg") || ext.equals(".jpeg")) {
            return "image/jpeg";
        } else if (ext.equals(".png")) {
            return "image/png";
        } else if (ext.equals(".gif")) {
            return "image/gif";
        } else if (ext.equals(".bmp")) {
            return "image/bmp";
        } else if (ext.equals(".svg")) {
            return "image/svg+xml";
        } else if (ext.equals(".webp")) {
            return "image/webp";
        } else {
            return "image/png";
        }
    }

    /**
     * Decides whether an image can be shown inline. Leading bytes are checked first, and
     * extensions only if no signature decides. Data that is null or shorter than 4 bytes skips the
     * byte checks.
     */
    static boolean isBrowserSupportedImage(String fileName, byte[] data) {
        // The signatures are tested in order and the first match decides. The EMF test needs at
        // least 44 bytes, so a shorter buffer starting with those four bytes falls through to the
        // extension check.
        if (data != null && data.length >= 4) {
            // PNG: \x89PNG
            if ((data[0] & 0xFF) == 0x89 && (data[1] & 0xFF) == 0x50 && (data[2] & 0xFF) == 0x4E && (data[3] & 0xFF) == 0x47) {
                return true;
            }
            // JPEG: \xFF\xD8
            if ((data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
                return true;
            }
            // GIF: GIF
            if (data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
                return true;
            }
            // BMP: BM
            if (data[0] == 'B' && data[1] == 'M') {
                return true;
            }
            // Placeable WMF: \xD7\xCD
            if ((data[0] & 0xFF) == 0xD7 && (data[1] & 0xFF) == 0xCD) {
                return false;
            }
            // WMF: \x01\x00\x09\x00
            if ((data[0] & 0xFF) == 0x01 && (data[1] & 0xFF) == 0x00 && (data[2] & 0xFF) == 0x09 && (data[3] & 0xFF) == 0x00) {
                return false;
            }
            // EMF: \x01\x00\x00\x00 at offset 0 with enough length
            if (data.length >= 44 && (data[0] & 0xFF) == 0x01 && (data[1] & 0xFF) == 0x00 && (data[2] & 0xFF) == 0x00 && (data[3] & 0xFF) == 0x00) {
                return false;
            }
            // SVM: VCL
            if (data[0] == 'V' && data[1] == 'C' && data[2] == 'L') {
                return false;
            }
        }

        // Fallback: check by extension
        String ext = OdfHtmlUtil.getFileExtension(fileName);
        if (ext.equals(".wmf") || ext.equals(".emf") || ext.equals(".svm")
                || ext.equals(".tif") || ext.equals(".tiff") || ext.equals(".pct")
                || ext.equals(".pict")) {
            return false;
        }

        return true;
    }

    /**
     * Maps the nine numeric weights to their CSS numbers. Any other value, null included, gives
     * "normal".
     */
    static String fontWeightToCssValue(FontWeight weight) {
        if (weight == FontWeight.WEIGHT_100) {
            return "100";
        } else if (weight == FontWeight.WEIGHT_200) {
            return "200";
        } else if (weight == FontWeight.WEIGHT_300) {
            return "300";
        } else if (weight == FontWeight.WEIGHT_400) {
            return "400";
        } else if (weight == FontWeight.WEIGHT_500) {
            return "500";
        } else if (weight == FontWeight.WEIGHT_600) {
            return "600";
        } else if (weight == FontWeight.WEIGHT_700) {
            return "700";
        } else if (weight == FontWeight.WEIGHT_800) {
            return "800";
        } else if (weight == FontWeight.WEIGHT_900) {
            return "900";
        } else {
            return "normal";
        }
    }

    /**
     * Chooses a text-decoration-style for the underline. A DOUBLE underline type wins over the
     * underline style. Solid and unlisted styles return null, meaning no style declaration is
     * written. textProperties must not be null.
     */
    static String getTextDecorationStyle(TextProperties textProperties) {
        if (textProperties.getUnderlineType() == UnderlineType.DOUBLE) {
            return "double";
        }
        UnderlineStyle underlineStyle = textProperties.getUnderlineStyle();
        if (underlineStyle == UnderlineStyle.DOTTED) {
            return "dotted";
        } else if (underlineStyle == UnderlineStyle.DASH || underlineStyle == UnderlineStyle.LONG_DASH
                || underlineStyle == UnderlineStyle.DOT_DASH || underlineStyle == UnderlineStyle.DOT_DOT_DASH) {
            return "dashed";
        } else if (underlineStyle == UnderlineStyle.WAVE) {
            return "wavy";
        }
        return null;
    }

    /**
     * Finds a generic CSS family to follow a named font. The font list is searched for the first
     * entry whose name equals fontFamily; two nulls count as equal. Its generic family decides the
     * result, and fixed pitch gives monospace when no family matches.
     */
    static String getGenericFontFallback(java.util.List<Font> fonts, String fontFamily) {
        if (fonts == null) {
            return null;
        }
        for (Font font : fonts) {
            if (font.getName() == null ? fontFamily != null : !font.getName().equals(fontFamily)) {
                continue;
            }
            GenericFontFamily generic = font.getGenericFontFamily();
            if (generic == GenericFontFamily.ROMAN) {
                return "serif";
            }
            if (generic == GenericFontFamily.SWISS) {
                return "sans-serif";
            }
            if (generic == GenericFontFamily.MODERN) {
                return "monospace";
            }
            if (generic == GenericFontFamily.SCRIPT) {
                return "cursive";
            }
            if (generic == GenericFontFamily.DECORATIVE) {
                return "fantasy";
            }
            if (generic == GenericFontFamily.SYSTEM) {
                return "sans-serif";
            }
            if (font.getPitch() == FontPitch.FIXED) {
                return "monospace";
            }
            // Only the first font with that name is consulted. If it maps to nothing, the search
            // stops with null instead of trying later fonts with the same name.
            break;
        }
        return null;
    }

    /**
     * The family name is escaped and single-quoted, and a generic fallback is added when one is
     * found. For example, "Body Font" of family ROMAN becomes "font-family: 'Body Font', serif; ".
     */
    static void appendFontFamilyCss(StringBuilder sb, String fontFamily, java.util.List<Font> fonts) {
        sb.append("font-family: '").append(cssEscape(fontFamily)).append("'");
        String fallback = OdfHtmlUtil.getGenericFontFallback(fonts, fontFamily);
        if (fallback != null) {
            sb.append(", ").append(fallback);
        }
        sb.append("; ");
    }

    /**
     * Same as the four-argument overload with decoration included.
     */
    static void appendTextPropertiesToCss(StringBuilder sb, TextProperties textProperties, java.util.List<Font> fonts) {
        OdfHtmlUtil.appendTextPropertiesToCssInternal(sb, textProperties, false, fonts);
    }

    /**
     * Pass suppressDecoration as true to leave out every text-decoration declaration: the line,
     * its colour and its style. All other text CSS is still written.
     */
    static void appendTextPropertiesToCss(StringBuilder sb, TextProperties textProperties, boolean suppressDecoration, java.util.List<Font> fonts) {
        OdfHtmlUtil.appendTextPropertiesToCssInternal(sb, textProperties, suppressDecoration, fonts);
    }

    /**
     * Declarations are written in a fixed order, and several rely on coming later. A text-position
     * font size follows the plain font-size. A relief text-shadow follows the plain shadow. The
     * outline's transparent colour follows the plain colour. In each case the later declaration
     * overrides the earlier one. Null properties append nothing.
     */
    private static void appendTextPropertiesToCssInternal(StringBuilder sb, TextProperties textProperties, boolean suppressDecoration, java.util.List<Font> fonts) {
        if (textProperties == null) {
            return;
        }

        // A named font is quoted and given a generic fallback. A raw font-family string is written
        // as it stands, unquoted and unescaped. The named font takes priority when both are set.
        if (textProperties.getFont() != null && textProperties.getFont().length() > 0) {
            OdfHtmlUtil.appendFontFamilyCss(sb, textProperties.getFont(), fonts);
        } else if (textProperties.getFontFamily() != null && textProperties.getFontFamily().length() > 0) {
            sb.append("font-family: ").append(textProperties.getFontFamily()).append("; ");
        }

        if (textProperties.getFontSize() != null) {
            sb.append("font-size: ").append(sizeToCssValue(textProperties.getFontSize())).append("; ");
        }

        // NONE writes no weight, so the element inherits one. BOLD and NORMAL use the CSS
        // keywords, and every other weight uses its number.
        if (textProperties.getFontWeight() != FontWeight.NONE) {
            if (textProperties.getFontWeight() == FontWeight.BOLD) {
                sb.append("font-weight: bold; ");
            } else if (textProperties.getFontWeight() == FontWeight.NORMAL) {
                sb.append("font-weight: normal; ");
            } else {
                sb.append("font-weight: ").append(OdfHtmlUtil.fontWeightToCssValue(textProperties.getFontWeight())).append("; ");
            }
        }

        if (textProperties.getFontStyleType() != FontStyleType.NONE) {
            if (textProperties.getFontStyleType() == FontStyleType.ITALIC) {
                sb.append("font-style: italic; ");
            } else if (textProperties.getFontStyleType() == FontStyleType.OBLIQUE) {
                sb.append("font-style: oblique; ");
            }
        }

        if (textProperties.getColor() != null && textProperties.getColor().length() > 0) {
            sb.append("color: ").append(textProperties.getColor()).append("; ");
        }

        if (textProperties.getBackgroundColor() != null && textProperties.getBackgroundColor().length() > 0) {
            sb.append("background-color: ").append(textProperties.getBackgroundColor()).append("; ");
        }

        if (!suppressDecoration) {
            java.util.List<String> decorations = new ArrayList<>();
            // Line-through counts as present when either its line type or its line style is set.
            // Both decorations share one text-decoration value, such as "underline line-through".
            if (textProperties.getUnderlineStyle() != UnderlineStyle.NONE) {
                decorations.add("underline");
            }
            if (textProperties.getTextLineThrough() != LineType.NONE || textProperties.getTextLineThroughStyle() != LineStyle.NONE) {
                decorations.add("line-through");
            }

            if (decorations.size() > 0) {
                sb.append("text-decoration: ");
                for (int i = 0; i < decorations.size(); i++) {
                    if (i > 0) {
                        sb.append(" ");
                    }
                    sb.append(decorations.get(i));
                }
                sb.append("; ");
            }

            if (textProperties.getUnderlineStyle() != UnderlineStyle.NONE && textProperties.getUnderlineColor() != null && textProperties.getUnderlineColor().length() > 0) {
                sb.append("text-decoration-color: ").append(textProperties.getUnderlineColor()).append("; ");
            }
            // With coloured underline and line-through both present, two text-decoration-color
            // declarations are written, and the line-through colour, coming second, wins.
            if ((textProperties.getTextLineThrough() != LineType.NONE || textProperties.getTextLineThroughStyle() != LineStyle.NONE) && textProperties.getTextLineThroughColor() != null && textProperties.getTextLineThroughColor().length() > 0) {
                sb.append("text-decoration-color: ").append(textProperties.getTextLineThroughColor()).append("; ");
            }

            // A decoration style is only sought for underlines, so a line-through style never
            // affects text-decoration-style.
            if (textProperties.getUnderlineStyle() != UnderlineStyle.NONE) {
                String dStyle = OdfHtmlUtil.getTextDecorationStyle(textProperties);
                if (dStyle != null) {
                    sb.append("text-decoration-style: ").append(dStyle).append("; ");
                }
            }
        }

        // The vertical position is read as whitespace-separated tokens: a position (super, sub or
        // a percentage) and an optional relative font size.
        if (textProperties.getTextPosition() != null && textProperties.getTextPosition().getVerticalPosition() != null && textProperties.getTextPosition().getVerticalPosition().length() > 0) {
            String vpVal = textProperties.getTextPosition().getVerticalPosition();
            String[] vpParts = vpVal.trim().split("[ \t]+");
            String vpFirst = vpParts.length > 0 ? vpParts[0] : "";
            boolean hasExplicitPosition = false;

            if (vpFirst.equals("super")) {
                sb.append("vertical-align: super; ");
                hasExplicitPosition = true;
            } else if (vpFirst.equals("sub")) {
                sb.append("vertical-align: sub; ");
                hasExplicitPosition = true;
            } else if (vpFirst.endsWith("%")) {
                try {
                    double pctVal = Double.parseDouble(vpFirst.substring(0, vpFirst.length() - 1));
                    if (pctVal != 0) {
                        sb.append("vertical-align: ").append(vpFirst).append("; ");
                        hasExplicitPosition = true;
                    }
                } catch (NumberFormatException e) {
                    // ignore parse errors
                }
            }

            // "super 58%" gives "vertical-align: super; font-size: 58%; ". "sub" on its own adds
            // "font-size: 0.75em; ". "sub 100%" and a second token that is not a percentage add no
            // font size.
            if (hasExplicitPosition) {
                String fontSize = vpParts.length > 1 ? vpParts[1] : null;

                if (fontSize != null && fontSize.length() > 0 && fontSize.endsWith("%") && !fontSize.equals("100%")) {
                    sb.append("font-size: ").append(fontSize).append("; ");
                } else if (fontSize == null) {
                    sb.append("font-size: 0.75em; ");
                }
            }
        }

        // Letter spacing is skipped when the properties mark it as normal, even if a size is
        // present.
        if (textProperties.getLetterSpacing() != null && !textProperties.isLetterSpacingNormal()) {
            sb.append("letter-spacing: ").append(sizeToCssValue(textProperties.getLetterSpacing())).append("; ");
        }

        if (textProperties.getTextTransformation() != TextTransformation.NONE) {
            if (textProperties.getTextTransformation() == TextTransformation.UPPER_CASE) {
                sb.append("text-transform: uppercase; ");
            } else if (textProperties.getTextTransformation() == TextTransformation.LOWER_CASE) {
                sb.append("text-transform: lowercase; ");
            } else if (textProperties.getTextTransformation() == TextTransformation.CAPITALIZE) {
                sb.append("text-transform: capitalize; ");
            }
        }

        if (textProperties.getFontVariant() == FontVariant.SMALL_CAPS) {
            sb.append("font-variant: small-caps; ");
        }

        if (textProperties.getShadow() != null && textProperties.getShadow().length() > 0) {
            sb.append("text-shadow: ").append(textProperties.getShadow()).append("; ");
        }

        // The outline sets color to transparent after any colour written earlier, so only the 1px
        // stroke shows the glyphs.
        if (textProperties.isTextOutline()) {
            sb.append("-webkit-text-stroke: 1px currentColor; color: transparent; ");
        }

        // Relief writes its own text-shadow after any shadow from the properties, so relief
        // overrides that shadow.
        if (textProperties.getFontRelief() == FontRelief.EMBOSSED) {
            sb.append("text-shadow: 1px 1px 1px rgba(255,255,255,0.5), -1px -1px 1px rgba(0,0,0,0.3); ");
        } else if (textProperties.getFontRelief() == FontRelief.ENGRAVED) {
            sb.append("text-shadow: -1px -1px 1px rgba(255,255,255,0.5), 1px 1px 1px rgba(0,0,0,0.3); ");
        }

        String transform = "";
        String rotation = "";

        // The text scale is a percentage of width, formatted with Locale.US so the decimal
        // separator is always a dot. For example, 80 gives scaleX(0.80). Zero, negative values and
        // 100 write no scaling.
        if (textProperties.getTextScale() > 0 && textProperties.getTextScale() != 100) {
            double scaleX = textProperties.getTextScale() / 100.0;
            transform = "scaleX(" + String.format(Locale.US, "%.2f", scaleX) + ")";
        }

        // The angle is negated before use, so 90 becomes rotate(-90deg). Skipping
        // Integer.MIN_VALUE also avoids negating a value that has no positive int counterpart.
        if (textProperties.getTextRotationAngle() != 0 && textProperties.getTextRotationAngle() != Integer.MIN_VALUE) {
            int cssRotation = -textProperties.getTextRotationAngle();
            rotation = "rotate(" + cssRotation + "deg)";
        }

        // Scaling and rotation share one transform declaration, such as "transform: scaleX(0.80)
        // rotate(-90deg); ". display: inline-block is added because CSS transforms do not apply to
        // plain inline boxes.
        if (transform.length() > 0 || rotation.length() > 0) {
            sb.append("transform: ").append(transform).append(transform.length() > 0 && rotation.length() > 0 ? " " : "").append(rotation).append("; display: inline-block; ");
        }
    }

    /**
     * Writes alignment, margins, indent, background, line height, borders, padding, page-break
     * hints, shadow, widows and orphans, and writing mode, in that order. Null properties append
     * nothing.
     */
    static void appendParagraphPropertiesToCss(StringBuilder sb, ParagraphProperties paragraphProperties) {
        if (paragraphProperties == null) {
            return;
        }

        // Only LEFT, RIGHT, CENTER and JUSTIFY are written. Any other set alignment leaves
        // alignment empty and writes nothing.
        if (paragraphProperties.getTextAlignment() != TextAlignment.NOT_SET) {
            String alignment = "";
            if (paragraphProperties.getTextAlignment() == TextAlignment.LEFT) {
                alignment = "left";
            } else if (paragraphProperties.getTextAlignment() == TextAlignment.RIGHT) {
                alignment = "right";
            } else if (paragraphProperties.getTextAlignment() == TextAlignment.CENTER) {
                alignment = "center";
            } else if (paragraphProperties.getTextAlignment() == TextAlignment.JUSTIFY) {
                alignment = "justify";
            }
            if (alignment.length() > 0) {
                sb.append("text-align: ").append(alignment).append("; ");
            }
        }

        if (paragraphProperties.getTopMargin() != null) {
            sb.append("margin-top: ").append(sizeToCssValue(paragraphProperties.getTopMargin())).append("; ");
        }
        if (paragraphProperties.getBottomMargin() != null) {
            sb.append("margin-bottom: ").append(sizeToCssValue(paragraphProperties.getBottomMargin())).append("; ");
        }
        if (paragraphProperties.getLeftMargin() != null) {
            sb.append("margin-left: ").append(sizeToCssValue(paragraphProperties.getLeftMargin())).append("; ");
        }
        if (paragraphProperties.getRightMargin() != null) {
            sb.append("margin-right: ").append(sizeToCssValue(paragraphProperties.getRightMargin())).append("; ");
        }
        if (paragraphProperties.getTextIndent() != null) {
            sb.append("text-indent: ").append(sizeToCssValue(paragraphProperties.getTextIndent())).append("; ");
        }

        if (paragraphProperties.getBackgroundColor() != null && paragraphProperties.getBackgroundColor().length() > 0) {
            sb.append("background-color: ").append(paragraphProperties.getBackgroundColor()).append("; ");
        }

        // A fixed line height is copied as its raw string and takes priority over a minimum line
        // height.
        if (paragraphProperties.getFixedLineHeight() != null && paragraphProperties.getFixedLineHeight().length() > 0) {
            sb.append("line-height: ").append(paragraphProperties.getFixedLineHeight()).append("; ");
        } else if (paragraphProperties.getMinimumLineHeight() != null) {
            sb.append("line-height: ").append(sizeToCssValue(paragraphProperties.getMinimumLineHeight())).append("; ");
        }

        // A border for all sides, when present, replaces the per-side borders entirely, and those
        // are then not written. Padding below follows the same rule.
        if (paragraphProperties.getBorder() != null) {
            sb.append("border: ").append(formatBorderCss(paragraphProperties.getBorder())).append("; ");
        } else {
            if (paragraphProperties.getTopBorder() != null) {
                sb.append("border-top: ").append(formatBorderCss(paragraphProperties.getTopBorder())).append("; ");
            }
            if (paragraphProperties.getBottomBorder() != null) {
                sb.append("border-bottom: ").append(formatBorderCss(paragraphProperties.getBottomBorder())).append("; ");
            }
            if (paragraphProperties.getLeftBorder() != null) {
                sb.append("border-left: ").append(formatBorderCss(paragraphProperties.getLeftBorder())).append("; ");
            }
            if (paragraphProperties.getRightBorder() != null) {
                sb.append("border-right: ").append(formatBorderCss(paragraphProperties.getRightBorder())).append("; ");
            }
        }

        if (paragraphProperties.getPadding() != null) {
            sb.append("padding: ").append(sizeToCssValue(paragraphProperties.getPadding())).append("; ");
        } else {
            if (paragraphProperties.getTopPadding() != null) {
                sb.append("padding-top: ").append(sizeToCssValue(paragraphProperties.getTopPadding())).append("; ");
            }
            if (paragraphProperties.getBottomPadding() != null) {
                sb.append("padding-bottom: ").append(sizeToCssValue(paragraphProperties.getBottomPadding())).append("; ");
            }
            if (paragraphProperties.getLeftPadding() != null) {
                sb.append("padding-left: ").append(sizeToCssValue(paragraphProperties.getLeftPadding())).append("; ");
            }
            if (paragraphProperties.getRightPadding() != null) {
                sb.append("padding-right: ").append(sizeToCssValue(paragraphProperties.getRightPadding())).append("; ");
            }
        }

        // Keep-with-next and a page break after both write page-break-after. If both are set, the
        // later "always" overrides "avoid".
        if (paragraphProperties.getKeepWithNext() == KeepTogether.ALWAYS) {
            sb.append("page-break-after: avoid; ");
        }
        if (paragraphProperties.getBreakBefore() == Break.PAGE) {
            sb.append("page-break-before: always; ");
        }
        if (paragraphProperties.getBreakAfter() == Break.PAGE) {
            sb.append("page-break-after: always; ");
        }

        if (paragraphProperties.getShadow() != null && paragraphProperties.getShadow().length() > 0) {
            sb.append("box-shadow: ").append(paragraphProperties.getShadow()).append("; ");
        }

        // Zero or a negative count writes no widows or orphans declaration.
        if (paragraphProperties.getWidows() > 0) {
            sb.append("widows: ").append(paragraphProperties.getWidows()).append("; ");
        }
        if (paragraphProperties.getOrphans() > 0) {
            sb.append("orphans: ").append(paragraphProperties.getOrphans()).append("; ");
        }

        if (paragraphProperties.getWritingMode() != WritingMode.NONE) {
            OdfHtmlUtil.appendWritingModeToCss(sb, paragraphProperties.getWritingMode());
        }
    }

    /**
     * Left-to-right and right-to-left modes set both direction and horizontal writing.
     * Top-to-bottom modes set only the vertical writing-mode. Any mode not listed appends nothing.
     */
    static void appendWritingModeToCss(StringBuilder sb, WritingMode writingMode) {
        if (writingMode == WritingMode.LEFT_RIGHT_TOP_BOTTOM || writingMode == WritingMode.LEFT_RIGHT) {
            sb.append("direction: ltr; writing-mode: horizontal-tb; ");
        } else if (writingMode == WritingMode.RIGHT_LEFT_TOP_BOTTOM || writingMode == WritingMode.RIGHT_LEFT) {
            sb.append("direction: rtl; writing-mode: horizontal-tb; ");
        } else if (writingMode == WritingMode.TOP_BOTTOM_RIGHT_LEFT) {
            sb.append("writing-mode: vertical-rl; ");
        } else if (writingMode == WritingMode.TOP_BOTTOM_LEFT_RIGHT || writingMode == WritingMode.TOP_BOTTOM) {
            sb.append("writing-mode: vertical-lr; ");
        }
    }

    /**
     * Writes background, vertical alignment, borders, padding and wrapping for a table cell. Null
     * properties append nothing.
     */
    static void appendCellPropertiesToCss(StringBuilder sb, CellProperties cellProperties) {
        if (cellProperties == null) {
            return;
        }

        if (cellProperties.getBackgroundColor() != null && cellProperties.getBackgroundColor().length() > 0) {
            sb.append("background-color: ").append(cellProperties.getBackgroundColor()).append("; ");
        }

        // NOT_SET and NONE write nothing. Any other value that is not TOP, MIDDLE or BOTTOM keeps
        // the "middle" default.
        if (cellProperties.getVerticalAlignment() != CellVerticalAlignment.NOT_SET && cellProperties.getVerticalAlignment() != CellVerticalAlignment.NONE) {
            String vAlign = "middle";
            if (cellProperties.getVerticalAlignment() == CellVerticalAlignment.TOP) {
                vAlign = "top";
            } else if (cellProperties.getVerticalAlignment() == CellVerticalAlignment.MIDDLE) {
                vAlign = "middle";
            } else if (cellProperties.getVerticalAlignment() == CellVerticalAlignment.BOTTOM) {
                vAlign = "bottom";
            }
            sb.append("vertical-align: ").append(vAlign).append("; ");
        }

        // As for paragraphs, a border for all sides suppresses the per-side borders, and
        // whole-cell padding suppresses per-side padding.
        if (cellProperties.getBorder() != null) {
            sb.append("border: ").append(formatBorderCss(cellProperties.getBorder())).append("; ");
        } else {
            if (cellProperties.getTopBorder() != null) {
                sb.append("border-top: ").append(formatBorderCss(cellProperties.getTopBorder())).append("; ");
            }
            if (cellProperties.getBottomBorder() != null) {
                sb.append("border-bottom: ").append(formatBorderCss(cellProperties.getBottomBorder())).append("; ");
            }
            if (cellProperties.getLeftBorder() != null) {
                sb.append("border-left: ").append(formatBorderCss(cellProperties.getLeftBorder())).append("; ");
            }
            if (cellProperties.getRightBorder() != null) {
                sb.append("border-right: ").append(formatBorderCss(cellProperties.getRightBorder())).append("; ");
            }
        }

        if (cellProperties.getPadding() != null) {
            sb.append("padding: ").append(sizeToCssValue(cellProperties.getPadding())).append("; ");
        } else {
            if (cellProperties.getTopPadding() != null) {
                sb.append("padding-top: ").append(sizeToCssValue(cellProperties.getTopPadding())).append("; ");
            }
            if (cellProperties.getBottomPadding() != null) {
                sb.append("padding-bottom: ").append(sizeToCssValue(cellProperties.getBottomPadding())).append("; ");
            }
            if (cellProperties.getLeftPadding() != null) {
                sb.append("padding-left: ").append(sizeToCssValue(cellProperties.getLeftPadding())).append("; ");
            }
            if (cellProperties.getRightPadding() != null) {
                sb.append("padding-right: ").append(sizeToCssValue(cellProperties.getRightPadding())).append("; ");
            }
        }

        if (cellProperties.isEnableWrap()) {
            sb.append("word-wrap: break-word; ");
        }
    }

    /**
     * Finds the style of this name and type: first among the document's automatic styles, then
     * its common styles, then the automatic styles of styles.xml. Null if there is none.
     */
    static <T extends Style> T findStyle(String name, Class<T> type, AutomaticStyles automaticStyles, CommonStyles commonStyles) {
        // A null or empty name gives null. This is also what ends getStyleChain when a style names
        // no parent.
        if (name == null || name.length() == 0) {
            return null;
        }

        // A missing AutomaticStyles passes a null list, which the private lookup treats as having
        // no match.
        T style = findStyle(name, type, automaticStyles != null ? automaticStyles.getStyles() : null);

        if (style == null && commonStyles != null) {
            style = findStyle(name, type, commonStyles.getStyles());

            if (style == null && commonStyles.getAutomaticStyles() != null) {
                style = findStyle(name, type, commonStyles.getAutomaticStyles().getStyles());
            }
        }

        return style;
    }

    /**
     * Returns the first style in list order that is an instance of type and has exactly this name.
     * Later styles with the same name are never reached. Because isInstance is used, subclasses of
     * type also match.
     */
    private static <T extends Style> T findStyle(String name, Class<T> type, java.util.List<Style> styles) {
        if (styles != null) {
            for (Style style : styles) {
                if (type.isInstance(style) && name.equals(style.getName())) {
                    return type.cast(style);
                }
            }
        }

        return null;
    }

    /**
     * The named style of this type and its parents, the farthest parent first, so that CSS built
     * in list order lets each style override its parents. A loop or more than 8 levels ends it.
     */
    static <T extends BaseStyle> java.util.List<T> getStyleChain(String name, Class<T> type, AutomaticStyles automaticStyles, CommonStyles commonStyles) {
        // For example, A with parent B and B with parent C gives [C, B, A].
        java.util.List<T> chain = new ArrayList<T>();
        T style = findStyle(name, type, automaticStyles, commonStyles);

        // contains stops the walk when a style repeats. If A's parent is B and B's parent is A,
        // the walk collects [A, B], finds A again and returns [B, A].
        while (style != null && !chain.contains(style) && chain.size() < 8) {
            chain.add(style);
            style = findStyle(style.getParentStyle(), type, automaticStyles, commonStyles);
        }

        Collections.reverse(chain);
        return chain;
    }

    /**
     * Appends the CSS of the text properties of the named text style and its parents, the
     * farthest parent first.
     */
    static void appendTextStyleToCss(StringBuilder sb, String styleName, AutomaticStyles automaticStyles, CommonStyles commonStyles, java.util.List<Font> fonts) {
        // Each style in the chain appends its text properties in turn, so a child's declarations
        // come after, and override, its parent's. An empty chain or a style without text
        // properties appends nothing.
        for (TextStyle style : getStyleChain(styleName, TextStyle.class, automaticStyles, commonStyles)) {
            appendTextPropertiesToCss(sb, style.getTextProperties(), fonts);
        }
    }

    /**
     * Escapes a value for a single-quoted CSS string, turning "a'b" into "a\'b". Backslashes are
     * doubled first, so the backslashes added before quotes are not doubled again. Null or empty
     * gives "".
     */
    static String cssEscape(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Turns gathered CSS into a leading-space style attribute and HTML-encodes it. Only trailing
     * whitespace is removed, which drops the space after the last "; ". For example, "color: red;
     * " gives ' style="color: red;"'. Null, empty or whitespace-only CSS gives "", so callers can
     * append the result without checking.
     */
    static String styleAttribute(String css) {
        if (css == null || css.length() == 0) {
            return "";
        }

        int end = css.length();
        while (end > 0 && Character.isWhitespace(css.charAt(end - 1))) {
            end--;
        }
        if (end == 0) {
            return "";
        }

        return " style=\"" + OdfHtmlUtil.htmlEncode(css.substring(0, end)) + "\"";
    }

    /**
     * Standard Base64 with '+', '/' and '=' padding. Each 3-byte group becomes 4 characters, so
     * the StringBuilder capacity equals the exact output length. An empty array gives "".
     */
    static String encodeBase64(byte[] data) {
        char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
        int len = data.length;
        StringBuilder sb = new StringBuilder((len + 2) / 3 * 4);

        for (int i = 0; i < len; i += 3) {
            int b0 = data[i] & 0xFF;
            // Missing bytes of the last group are read as zero. Their output positions are then
            // replaced by '=' below. For example, the single byte 'M' (77) gives indexes 19 and
            // 16, which is "TQ==".
            int b1 = (i + 1 < len) ? (data[i + 1] & 0xFF) : 0;
            int b2 = (i + 2 < len) ? (data[i + 2] & 0xFF) : 0;

            sb.append(BASE64_CHARS[b0 >>> 2]);
            sb.append(BASE64_CHARS[((b0 & 0x03) << 4) | (b1 >>> 4)]);

            if (i + 1 < len) {
                sb.append(BASE64_CHARS[((b1 & 0x0F) << 2) | (b2 >>> 6)]);
            } else {
                sb.append('=');
            }

            if (i + 2 < len) {
                sb.append(BASE64_CHARS[b2 & 0x3F]);
            } else {
                sb.append('=');
            }
        }

        return sb.toString();
    }

    /**
     * Replaces &, <, >, " and ' with entities, so the result fits in element text and in double-
     * or single-quoted attributes. Each character is handled once, so no entity written here is
     * encoded again. Null or empty gives "".
     */
    static String htmlEncode(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '&') {
                sb.append("&amp;");
            } else if (c == '<') {
                sb.append("&lt;");
            } else if (c == '>') {
                sb.append("&gt;");
            } else if (c == '"') {
                sb.append("&quot;");
            } else if (c == '\'') {
                sb.append("&#39;");
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
