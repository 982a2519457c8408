/*
 * Holds the character formatting of an ODF style:text-properties element and writes it back as
 * XML. The package-private constructor reads every known attribute from the reader's current start
 * tag into typed fields, then walks forward to the matching end tag and keeps unknown child
 * elements as raw XML. toString writes the fields back as attributes in a fixed order, and
 * isEmptyXml recognizes its output when nothing was written. Absence is encoded per field: null
 * for strings, sizes and the text position, a NONE constant for enums, sentinel numbers for some
 * ints, and companion Set flags where an explicit value could not otherwise be told apart from the
 * default. Setters and clone work on the same fields, so an object built by hand or copied is
 * serialized by the same rules as one read from a document.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextProperties {

	/**
	 * Enum fields start at NONE, which toString treats as absent: an enum left at NONE writes no
	 * attribute unless it has a companion Set flag that is true, as textTransformation,
	 * textLineThrough, fontRelief, underlineType, underlineStyle and textCombine do.
	 */
	private FontVariant               fontVariant          = FontVariant.NONE;
	private TextTransformation        textTransformation   = TextTransformation.NONE;
	/**
	 * Set when a non-empty text-transform value was read or setTextTransformation was called, so
	 * toString writes the attribute even when the stored value is NONE; without the flag an
	 * explicit NONE would disappear on a read-write round trip.
	 */
	private boolean                   textTransformationSet;

	/**
	 * Raw attribute strings with no parsing: null means the attribute was missing, and any other
	 * value, including an empty string, is escaped and written back by toString.
	 */
	private String     opacity;
	private String     hyphenationNoLastWord;
	private String     hyphenationWordCharCount;
	private String     hyphenationZone;
	private String     hyphenationNoCaps;
	private String     textEmphasize;
	private String     charShadingValue;
	/**
	 * Child elements of text-properties that this class does not model, captured in document order
	 * by readProperties and written back after the attributes; a non-empty list makes toString
	 * emit an open and a close tag instead of a self-closing element.
	 */
	private List<RawXmlElement> extraElements = new ArrayList<RawXmlElement>();

	/**
	 * Unlike the raw strings, backgroundColor and color are only assigned when the attribute is
	 * non-empty, so an empty fo:color or fo:background-color in the input leaves them null and
	 * drops the attribute on output.
	 */
	private String                    backgroundColor;
	private String                    color;
	/**
	 * Has no companion flag: toString writes use-window-font-color only when this is true, so a
	 * value of false read from a document is not written back.
	 */
	private boolean                   useWindowFontColor;
	/**
	 * textOutlineSet records that text-outline was given at all, so an explicit false survives:
	 * toString writes the attribute whenever the flag is set, as "true" or "false".
	 */
	private boolean                   textOutline;
	private boolean                   textOutlineSet;
	/**
	 * textLineThroughSet lets toString write text-line-through-type even when the value is NONE,
	 * as long as it was read or set explicitly.
	 */
	private LineType                  textLineThrough              = LineType.NONE;
	private boolean                   textLineThroughSet;
	private LineStyle                 textLineThroughStyle         = LineStyle.NONE;
	/**
	 * textLineThroughWidth, textLineThroughText and textLineThroughTextStyle are stored straight
	 * from the attributes, so an empty attribute is kept as an empty string and written back.
	 */
	private String                    textLineThroughWidth;
	private String                    textLineThroughColor;
	private String                    textLineThroughText;
	private String                    textLineThroughTextStyle;
	/**
	 * Null unless a non-empty text-position attribute was parsed into a TextPosition; toString
	 * writes its toString() output unescaped.
	 */
	private TextPosition              textPosition;
	/**
	 * The plain, asian and complex fields form parallel triples; the asian and complex members
	 * always map to style:...-asian and style:...-complex attributes, while several plain members
	 * use the fo: namespace instead.
	 */
	private String                    font;
	private String                    asianFont;
	private String                    complexFont;
	/**
	 * Read from fo:font-family first, falling back to style:font-family only when the fo:
	 * attribute is missing, but always written back as fo:font-family.
	 */
	private String                    fontFamily;
	private String                    asianFontFamily;
	private String                    complexFontFamily;
	private GenericFontFamily         genericFontFamily      = GenericFontFamily.NONE;
	private GenericFontFamily         asianGenericFontFamily = GenericFontFamily.NONE;
	private GenericFontFamily         complexGenericFontFamily = GenericFontFamily.NONE;
	/**
	 * These hold the style:font-style-name* strings; the fo:font-style value lives separately in
	 * fontStyleType.
	 */
	private String                    fontStyle;
	private String                    asianFontStyle;
	private String                    complexFontStyle;
	private FontPitch                 fontPitch           = FontPitch.NONE;
	private FontPitch                 asianFontPitch      = FontPitch.NONE;
	private FontPitch                 complexFontPitch    = FontPitch.NONE;
	private String                    fontCharacterSet;
	private String                    asianFontCharacterSet;
	private String                    complexFontCharacterSet;
	/**
	 * Null unless a non-empty attribute was parsed into a Size; toString writes each with
	 * Size.toString() and no escaping.
	 */
	private Size                      fontSize;
	private Size                      asianFontSize;
	private Size                      complexFontSize;
	/**
	 * Relative sizes come from the style:font-size-rel, -rel-asian and -rel-complex attributes and
	 * are written back under the same names.
	 */
	private Size                      relativeFontSize;
	private Size                      relativeAsianFontSize;
	private Size                      relativeComplexFontSize;
	private ScriptType                scriptType                   = ScriptType.NONE;
	private FontStyleType             fontStyleType                = FontStyleType.NONE;
	private FontStyleType             asianFontStyleType           = FontStyleType.NONE;
	private FontStyleType             complexFontStyleType         = FontStyleType.NONE;
	/**
	 * Country and language strings are stored as read, so an empty attribute is kept and written
	 * back; the plain pair uses fo:country and fo:language.
	 */
	private String                    country;
	private String                    asianCountry;
	private String                    complexCountry;
	private String                    language;
	private String                    asianLanguage;
	private String                    complexLanguage;
	private FontWeight                fontWeight             = FontWeight.NONE;
	private FontWeight                asianFontWeight        = FontWeight.NONE;
	private FontWeight                complexFontWeight      = FontWeight.NONE;
	/**
	 * Assigned only from a non-empty fo:text-shadow, so an empty one reads as null.
	 */
	private String                    shadow;
	private FontRelief                fontRelief                   = FontRelief.NONE;
	/**
	 * Allows an explicitly given relief equal to NONE to still be written by toString.
	 */
	private boolean                   fontReliefSet;
	private UnderlineType             underlineType                = UnderlineType.NONE;
	/**
	 * underlineTypeSet and underlineStyleSet work the same way as the other Set flags: once true,
	 * the matching attribute is written whatever the enum value.
	 */
	private boolean                   underlineTypeSet;
	private UnderlineStyle            underlineStyle               = UnderlineStyle.NONE;
	private boolean                   underlineStyleSet;
	/**
	 * Both underline strings are raw: empty values are kept and written back.
	 */
	private String                    underlineWidth;
	private String                    underlineColor;
	/**
	 * Word modes have no flag, so NONE in either means the text-underline-mode or
	 * text-line-through-mode attribute is not written.
	 */
	private LineMode                  underlineWordMode            = LineMode.NONE;
	private LineMode                  lineThroughWordMode          = LineMode.NONE;
	/**
	 * letterKerningSet makes toString write letter-kerning as "true" or "false" whenever it was
	 * given, independent of enableLetterKerning.
	 */
	private boolean                   enableLetterKerning;
	private boolean                   letterKerningSet;
	/**
	 * No companion flag: text-blinking is written only when this is true.
	 */
	private boolean                   enableTextBlinking;
	/**
	 * textCombineSet allows text-combine to be written even when the value is NONE.
	 */
	private TextCombine               textCombine           = TextCombine.NONE;
	private boolean                   textCombineSet;
	/**
	 * Only the first character of the start or end attribute is kept, or char 0 when absent; a
	 * value such as "((" is stored as '('. toString writes a character only when it is above 0.
	 */
	private char                      textCombineStartChar;
	private char                      textCombineEndChar;
	/**
	 * Integer.MIN_VALUE marks an unset angle; toString writes any larger value, so an angle of 0
	 * is still written, unlike the hyphenation counts.
	 */
	private int                       textRotationAngle     = Integer.MIN_VALUE;
	/**
	 * NONE means the text-rotation-scale attribute is not written.
	 */
	private TextRotationScale         textRotationScale     = TextRotationScale.NONE;
	/**
	 * hyphenationSet lets fo:hyphenate="false" be kept and written back; without it only the
	 * boolean would remain and false could not be told apart from unset.
	 */
	private boolean                   enableHyphenation;
	private boolean                   hyphenationSet;
	/**
	 * Zero means unset for both counts: toString writes them only when above 0, so a read value of
	 * 0 or below is not written back.
	 */
	private int                       hyphenationRemainCharCount;
	private int                       hyphenationPushCharCount;
	/**
	 * letterSpacingNormal takes precedence over letterSpacing in toString; readProperties sets at
	 * most one of the two from the single fo:letter-spacing attribute.
	 */
	private Size                      letterSpacing;
	private boolean                   letterSpacingNormal;
	/**
	 * -1 means unset; toString writes any value of 0 or more followed by a percent sign, so 80
	 * becomes style:text-scale="80%".
	 */
	private int                       textScale             = -1;

	/**
	 * Starts with every property absent, so toString on a fresh instance returns
	 * "<style:text-properties/>", the exact string isEmptyXml recognizes.
	 */
	public TextProperties() {

	}

	/**
	 * The reader must be positioned on the start tag of style:text-properties; on return it sits
	 * on that element's end tag rather than past it.
	 */
	TextProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		readProperties(reader);
	}

	/**
	 * Works in two phases: first every attribute of the current start tag is fetched, which does
	 * not move the reader, then the loop at the end advances it; the order matters because once
	 * the reader leaves the start tag its attributes can no longer be queried.
	 */
	private void readProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		// tagName and namespaceUri identify the end tag the closing loop waits for and the opening
		// tag it must not capture as an extra element.
		String tagName = "text-properties";
		String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		// Strings read in this first block are stored as given, including an empty string; a
		// missing attribute yields null, which toString treats as absent.
		textLineThroughWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-width");
		textLineThroughText = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text");
		textLineThroughTextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-text-style");
        font = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name");
        asianFont = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-asian");
        complexFont = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-name-complex");
        fontStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name");
        asianFontStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-asian");
        complexFontStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-name-complex");
        fontCharacterSet = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset");
        asianFontCharacterSet = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset-asian");
        complexFontCharacterSet = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-charset-complex");
        // fo:font-family is tried first; the style: variant is consulted only if the fo: one
        // returned null, and an empty fo: value wins over any style: value.
        fontFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");

        if (fontFamily == null) {
            fontFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family");
        }

        asianFontFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-asian");
        complexFontFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-complex");
        country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
        asianCountry = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-asian");
        complexCountry = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "country-complex");
        language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
        asianLanguage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-asian");
        complexLanguage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "language-complex");
        underlineWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-width");
        underlineColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-color");
        textLineThroughColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-color");
        // Values from here on are only collected into locals; each is checked for null and empty
        // further down and converted, so an empty attribute leaves its field at the default.
        String backgroundColorValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
        String colorValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "color");
        String fontVariantValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-variant");
        String textTransformValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-transform");
        String useWindowFontColorValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "use-window-font-color");
        String textOutlineValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-outline");
        String lineThroughTypeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-type");
        String lineThroughStyleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-style");
        String textPositionValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
        String fontPitchValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-name");
        String asianFontPitchValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
        String complexFontPitchValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
        String fontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
        String asianFontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");
        String complexFontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
        String relativeFontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
        String relativeAsianFontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
        String relativeComplexFontSizeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
        String fontStyleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");
        String asianFontStyleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
        String complexFontStyleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
        String fontWeightValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight");
        String asianFontWeightValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-asian");
        String complexFontWeightValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-complex");
        String shadowValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
        String genericFontFamilyValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
        String asianGenericFontFamilyValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
        String complexGenericFontFamilyValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
        String scriptTypeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
        String fontReliefValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
        String underlineTypeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
        String underlineStyleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
        String underlineModeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-mode");
        String lineThroughModeValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-mode");
        String letterKerningValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "letter-kerning");
        String textBlinkingValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-blinking");
        String textCombineValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine");
        String textCombineStartCharValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-start-char");
        String textCombineEndCharValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-end-char");
        String textRotationAngleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-angle");
        String textRotationScaleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-scale");
        String hyphenateValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenate");
        String hyphenationRemainCharCountValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-remain-char-count");
        String hyphenationPushCharCountValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-push-char-count");
        String letterSpacingValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
        String textScaleValue =  reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-scale");

        // A non-empty check guards each conversion below; on a null or empty value the field keeps
        // its initial default, such as null or NONE.
        if (backgroundColorValue != null && backgroundColorValue.length() > 0) {
        	backgroundColor = backgroundColorValue;
        }

        if (colorValue != null && colorValue.length() > 0) {
        	color = colorValue;
        }

        // No flag is set here, so toString writes font-variant only if the stored value is not
        // NONE.
        if (fontVariantValue != null && fontVariantValue.length() > 0) {
        	fontVariant = EnumUtil.parseFontVariant(fontVariantValue);
        }

        // The flag is set together with the value so that any parsed transform, even NONE, is
        // written back.
        if (textTransformValue != null && textTransformValue.length() > 0) {
        	textTransformation = EnumUtil.parseTextTransformation(textTransformValue);
        	textTransformationSet = true;
        }
        
        // These strings are fetched after some conversions already ran; that order has no effect
        // because reading attributes does not advance the reader. Like the other raw strings,
        // empty values are stored as they are.
        opacity = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "opacity");
        hyphenationNoLastWord = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-no-last-word");
        hyphenationWordCharCount = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-word-char-count");
        hyphenationZone = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-zone");
        hyphenationNoCaps = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-no-caps");
        textEmphasize = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-emphasize");
        charShadingValue = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "char-shading-value");
        
        // Parsed by Util.parseBoolean but without a flag, so only a true result is written back by
        // toString.
        if (useWindowFontColorValue != null && useWindowFontColorValue.length() > 0) {
        	useWindowFontColor = Util.parseBoolean(useWindowFontColorValue);
        }
        
        // The flag is set whenever the attribute is non-empty, independent of what parseBoolean
        // returns.
        if (textOutlineValue != null && textOutlineValue.length() > 0) {
        	textOutline = Util.parseBoolean(textOutlineValue);
        	textOutlineSet = true;
        }
        
        // Marks the line-through type explicit so toString keeps it even when it parses to NONE.
        if (lineThroughTypeValue != null && lineThroughTypeValue.length() > 0) {
        	textLineThrough = EnumUtil.parseLineType(lineThroughTypeValue);
        	textLineThroughSet = true;
        }
        
        // Line-through style has no flag; a value of NONE is not written back.
        if (lineThroughStyleValue != null && lineThroughStyleValue.length() > 0) {
        	textLineThroughStyle = EnumUtil.parseLineStyle(lineThroughStyleValue);
        }
        
        // The raw text is handed to the TextPosition constructor; an empty string leaves
        // textPosition null.
        if (textPositionValue != null && textPositionValue.length() > 0) {
        	textPosition = new TextPosition(textPositionValue);
        }
        
        if (fontPitchValue != null && fontPitchValue.length() > 0) {
        	fontPitch = EnumUtil.parseFontPitch(fontPitchValue);
        }
        
        if (asianFontPitchValue != null && asianFontPitchValue.length() > 0) {
        	asianFontPitch = EnumUtil.parseFontPitch(asianFontPitchValue);
        }
        
        if (complexFontPitchValue != null && complexFontPitchValue.length() > 0) {
        	complexFontPitch = EnumUtil.parseFontPitch(complexFontPitchValue);
        }
        
        // Each absolute and relative size is converted through the Size constructor only when its
        // text is non-empty.
        if (fontSizeValue != null && fontSizeValue.length() > 0) {
        	fontSize = new Size(fontSizeValue);
        }
        
        if (asianFontSizeValue != null && asianFontSizeValue.length() > 0) {
        	asianFontSize = new Size(asianFontSizeValue);
        }
        
        if (complexFontSizeValue != null && complexFontSizeValue.length() > 0) {
        	complexFontSize = new Size(complexFontSizeValue);
        }
        
        if (relativeFontSizeValue != null && relativeFontSizeValue.length() > 0) {
        	relativeFontSize = new Size(relativeFontSizeValue);
        }
        
        if (relativeAsianFontSizeValue != null && relativeAsianFontSizeValue.length() > 0) {
        	relativeAsianFontSize = new Size(relativeAsianFontSizeValue);
        }
        
        if (relativeComplexFontSizeValue != null && relativeComplexFontSizeValue.length() > 0) {
        	relativeComplexFontSize = new Size(relativeComplexFontSizeValue);
        }
        
        // fo:font-style and its asian and complex variants are parsed into FontStyleType, distinct
        // from the font-style-name strings read at the top.
        if (fontStyleValue != null && fontStyleValue.length() > 0) {
        	fontStyleType = EnumUtil.parseFontStyleType(fontStyleValue);
        }
        
        if (asianFontStyleValue != null && asianFontStyleValue.length() > 0) {
        	asianFontStyleType = EnumUtil.parseFontStyleType(asianFontStyleValue);
        }
        
        if (complexFontStyleValue != null && complexFontStyleValue.length() > 0) {
        	complexFontStyleType = EnumUtil.parseFontStyleType(complexFontStyleValue);
        }
        
        // Weights use the fo: attribute for the plain value and style:font-weight-asian and
        // style:font-weight-complex for the others.
        if (fontWeightValue != null && fontWeightValue.length() > 0) {
        	fontWeight = EnumUtil.parseFontWeight(fontWeightValue);
        }
        
        if (asianFontWeightValue != null && asianFontWeightValue.length() > 0) {
        	asianFontWeight = EnumUtil.parseFontWeight(asianFontWeightValue);
        }
        
        if (complexFontWeightValue != null && complexFontWeightValue.length() > 0) {
        	complexFontWeight = EnumUtil.parseFontWeight(complexFontWeightValue);
        }
        
        // Copied unparsed; the non-empty check is the only difference from the raw strings above.
        if (shadowValue != null && shadowValue.length() > 0) {
        	shadow = shadowValue;
        }
        
        // Generic families are parsed into GenericFontFamily; left at NONE they are not written.
        if (genericFontFamilyValue != null && genericFontFamilyValue.length() > 0) {
        	genericFontFamily = EnumUtil.parseGenericFontFamily(genericFontFamilyValue);
        }
        
        if (asianGenericFontFamilyValue != null && asianGenericFontFamilyValue.length() > 0) {
        	asianGenericFontFamily = EnumUtil.parseGenericFontFamily(asianGenericFontFamilyValue);
        }
        
        if (complexGenericFontFamilyValue != null && complexGenericFontFamilyValue.length() > 0) {
        	complexGenericFontFamily = EnumUtil.parseGenericFontFamily(complexGenericFontFamilyValue);
        }
       
        // Script type has no flag, so NONE means not written.
        if (scriptTypeValue != null && scriptTypeValue.length() > 0) {
        	scriptType = EnumUtil.parseScriptType(scriptTypeValue);
        }
       
        // Relief, underline type and underline style all set their flags here, so an explicit
        // value survives a round trip.
        if (fontReliefValue != null && fontReliefValue.length() > 0) {
        	fontRelief = EnumUtil.parseFontRelief(fontReliefValue);
        	fontReliefSet = true;
        }
       
        if (underlineTypeValue != null && underlineTypeValue.length() > 0) {
        	underlineType = EnumUtil.parseUnderlineType(underlineTypeValue);
        	underlineTypeSet = true;
        }

        if (underlineStyleValue != null && underlineStyleValue.length() > 0) {
        	underlineStyle = EnumUtil.parseUnderlineStyle(underlineStyleValue);
        	underlineStyleSet = true;
        }
       
        // Both mode attributes are parsed with the same EnumUtil.parseLineMode into separate
        // fields.
        if (underlineModeValue != null && underlineModeValue.length() > 0) {
        	underlineWordMode = EnumUtil.parseLineMode(underlineModeValue);
        }
       
        if (lineThroughModeValue != null && lineThroughModeValue.length() > 0) {
        	lineThroughWordMode = EnumUtil.parseLineMode(lineThroughModeValue);
        }
        
        // letterKerningSet is raised for any non-empty value, so letter-kerning="false" is written
        // back as "false".
        if (letterKerningValue != null && letterKerningValue.length() > 0) {
        	enableLetterKerning = Util.parseBoolean(letterKerningValue);
        	letterKerningSet = true;
        }
        
        // No flag: a parsed false is indistinguishable from unset and is not written back.
        if (textBlinkingValue != null && textBlinkingValue.length() > 0) {
        	enableTextBlinking = Util.parseBoolean(textBlinkingValue);
        }
        
        // textCombineSet is raised alongside the parsed value.
        if (textCombineValue != null && textCombineValue.length() > 0) {
        	textCombine = EnumUtil.parseTextCombine(textCombineValue);
        	textCombineSet = true;
        }
        
        // Only charAt(0) is kept; the non-empty check is what keeps charAt from throwing on an
        // empty attribute.
        if (textCombineStartCharValue != null && textCombineStartCharValue.length() > 0) {
        	textCombineStartChar = textCombineStartCharValue.charAt(0);
        }
        
        if (textCombineEndCharValue != null && textCombineEndCharValue.length() > 0) {
        	textCombineEndChar = textCombineEndCharValue.charAt(0);
        }
        
        // Whatever Util.parseInteger returns replaces the Integer.MIN_VALUE sentinel; a result
        // equal to that sentinel would read as unset.
        if (textRotationAngleValue != null && textRotationAngleValue.length() > 0) {
        	textRotationAngle  = Util.parseInteger(textRotationAngleValue);
        }
                
        if (textRotationScaleValue != null && textRotationScaleValue.length() > 0) {
        	textRotationScale = EnumUtil.parseTextRotationScale(textRotationScaleValue);
        }
        
        // hyphenationSet records presence so fo:hyphenate="false" is written back.
        if (hyphenateValue != null && hyphenateValue.length() > 0) {
        	enableHyphenation  = Util.parseBoolean(hyphenateValue);
        	hyphenationSet = true;
        }
        
        // Parsed counts of 0 or less are kept in the fields but will not be written back by
        // toString.
        if (hyphenationRemainCharCountValue != null && hyphenationRemainCharCountValue.length() > 0) {
        	hyphenationRemainCharCount  = Util.parseInteger(hyphenationRemainCharCountValue);
        }
        
        if (hyphenationPushCharCountValue != null && hyphenationPushCharCountValue.length() > 0) {
        	hyphenationPushCharCount  = Util.parseInteger(hyphenationPushCharCountValue);
        }
        
        if (letterSpacingValue != null && letterSpacingValue.length() > 0) {
        	
        	// The comparison is case-sensitive: only the exact text "normal" sets the flag, and
        	// anything else, such as "Normal", goes to the Size constructor.
        	if (letterSpacingValue.equals("normal")) {
        		letterSpacingNormal = true;
        	}
        	else {
        		letterSpacing = new Size(letterSpacingValue);
        	}
        }
        
        // The percentage text is parsed by Util.parseIntegerPercent; toString adds the percent
        // sign back.
        if (textScaleValue != null && textScaleValue.length() > 0) {
        	textScale = Util.parseIntegerPercent(textScaleValue);
        }

        // Runs until the reader is on an end tag named text-properties in the style namespace; the
        // null checks keep the equals calls from running on events without a local name or
        // namespace. On entry the reader is on the opening tag, which is not an end tag, so the
        // body runs at least once.
        while ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tagName) && reader.get().getNamespaceURI().equals(namespaceUri)) == false) {

        	// A start tag of any other element is handed to RawXmlElement.read and stored; the
        	// opening text-properties tag is excluded here so it is stepped over rather than
        	// captured. Each read must leave the reader past that child's start tag, or this
        	// branch would capture the same child again on the next pass.
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && ((reader.get().getLocalName().equals(tagName) && reader.get().getNamespaceURI().equals(namespaceUri)) == false)) {
                extraElements.add(RawXmlElement.read(reader.get()));
        	}
            else {
                // Text, comments, child end tags and the opening text-properties tag itself are
                // stepped over one event at a time.
                reader.get().next();
            }
        }
	}
	
	/**
	 * Creates a copy of the current object.
	 * 
	 * @return a copy of the current object
	 */
	@Override
	public TextProperties clone() {
		// Starts from a fresh default instance and copies every field; Size and TextPosition
		// fields are assigned by reference, so the copy and the original point at the same
		// objects.
		TextProperties copy = new TextProperties();

		copy.asianCountry = asianCountry;
		copy.asianFont = asianFont;
		copy.asianFontCharacterSet = asianFontCharacterSet;
		copy.asianFontFamily = asianFontFamily;
		copy.asianFontPitch = asianFontPitch;
		copy.asianFontSize = asianFontSize;
		copy.asianFontStyle = asianFontStyle;
		copy.asianFontStyleType = asianFontStyleType;
		copy.asianFontWeight = asianFontWeight;
		copy.asianGenericFontFamily = asianGenericFontFamily;
		copy.asianLanguage = asianLanguage;
		copy.backgroundColor = backgroundColor;
		copy.color = color;
		copy.complexCountry = complexCountry;
		copy.complexFont = complexFont;
		copy.complexFontCharacterSet = complexFontCharacterSet;
		copy.complexFontFamily = complexFontFamily;
		copy.complexFontPitch = complexFontPitch;
		copy.complexFontSize = complexFontSize;
		copy.complexFontStyle = complexFontStyle;
		copy.complexFontStyleType = complexFontStyleType;
		copy.complexFontWeight = complexFontWeight;
		copy.complexGenericFontFamily = complexGenericFontFamily;
		copy.complexLanguage = complexLanguage;
		copy.country = country;
		// Each Set flag is copied along with its value; copying the value alone would make the
		// copy drop explicit defaults such as text-outline="false" when written.
		copy.enableHyphenation = enableHyphenation;
		copy.hyphenationSet = hyphenationSet;
		copy.enableLetterKerning = enableLetterKerning;
		copy.letterKerningSet = letterKerningSet;
		copy.enableTextBlinking = enableTextBlinking;
		copy.font = font;
		copy.fontCharacterSet = fontCharacterSet;
		copy.fontFamily = fontFamily;
		copy.fontPitch = fontPitch;
		copy.fontRelief = fontRelief;
		copy.fontReliefSet = fontReliefSet;
		copy.fontSize = fontSize;
		copy.fontStyle = fontStyle;
		copy.fontStyleType = fontStyleType;
		copy.fontVariant = fontVariant;
		copy.fontWeight = fontWeight;
		copy.genericFontFamily = genericFontFamily;
		copy.hyphenationPushCharCount = hyphenationPushCharCount;
		copy.hyphenationRemainCharCount = hyphenationRemainCharCount;
		copy.language = language;
		copy.letterSpacing = letterSpacing;
		copy.letterSpacingNormal = letterSpacingNormal;
		copy.lineThroughWordMode = lineThroughWordMode;
		copy.relativeComplexFontSize = relativeComplexFontSize;
		copy.relativeAsianFontSize = relativeAsianFontSize;
		copy.relativeFontSize = relativeFontSize;
		copy.scriptType = scriptType;
		copy.shadow = shadow;
		copy.textCombine = textCombine;
		copy.textCombineSet = textCombineSet;
		copy.textCombineEndChar = textCombineEndChar;
		copy.textCombineStartChar = textCombineStartChar;
		copy.textLineThrough = textLineThrough;
		copy.textLineThroughSet = textLineThroughSet;
		copy.textLineThroughColor = textLineThroughColor;
		copy.textLineThroughStyle = textLineThroughStyle;
		copy.textLineThroughText = textLineThroughText;
		copy.textLineThroughTextStyle = textLineThroughTextStyle;
		copy.textLineThroughWidth = textLineThroughWidth;
		copy.textOutline = textOutline;
		copy.textOutlineSet = textOutlineSet;
		
		if (textPosition != null){
			copy.textPosition = textPosition;
		}
		
		// The sentinel values travel with the copy, so an unset rotation angle or text scale stays
		// unset and is still omitted by toString.
		copy.textRotationAngle = textRotationAngle;
		copy.textRotationScale = textRotationScale;
		copy.textScale = textScale;
		copy.textTransformation = textTransformation;
		copy.textTransformationSet = textTransformationSet;
		copy.opacity = opacity;
		copy.hyphenationNoLastWord = hyphenationNoLastWord;
		copy.hyphenationWordCharCount = hyphenationWordCharCount;
		copy.hyphenationZone = hyphenationZone;
		copy.hyphenationNoCaps = hyphenationNoCaps;
		copy.textEmphasize = textEmphasize;
		copy.charShadingValue = charShadingValue;
		
		// Extra elements are cloned one by one into the copy's own list, so adding to or removing
		// from the copy's list leaves the original's list unchanged.
		for (RawXmlElement element : extraElements) {
			copy.extraElements.add(element.clone());
		}
		
		copy.underlineColor = underlineColor;
		copy.underlineStyle = underlineStyle;
		copy.underlineStyleSet = underlineStyleSet;
		copy.underlineType = underlineType;
		copy.underlineTypeSet = underlineTypeSet;
		copy.underlineWidth = underlineWidth;
		copy.underlineWordMode = underlineWordMode;
		copy.useWindowFontColor = useWindowFontColor;

		return copy;
	}

	@Override
	public String toString() {
		// Builds the attribute text first and wraps it in the element at the end; each attribute
		// fragment begins with a space so it can follow the element name directly.
		String xml = "";
		
		// Attributes are appended in a fixed order that does not follow the input document; enum
		// texts come from the EnumUtil overloads that map an enum back to a string.
		if (fontVariant != FontVariant.NONE)
        {
            xml += " fo:font-variant=\"" + EnumUtil.parseFontVariant(fontVariant) + "\"";
        }

        // Written when explicitly set or when not NONE, so
        // setTextTransformation(TextTransformation.NONE) still produces the attribute with
        // whatever text EnumUtil gives for NONE.
        if ((textTransformationSet || textTransformation != TextTransformation.NONE))
        {
            xml += " fo:text-transform=\"" + EnumUtil.parseTextTransformation(textTransformation) + "\"";
        }
        
        // Raw strings pass through Util.encodeEscapeCharacters because they land inside
        // double-quoted attribute values; enum texts are appended without escaping.
        if (opacity != null) {
        	xml += " loext:opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
        }
        
        if (hyphenationNoLastWord != null) {
        	xml += " loext:hyphenation-no-last-word=\"" + Util.encodeEscapeCharacters(hyphenationNoLastWord) + "\"";
        }
        
        if (hyphenationWordCharCount != null) {
        	xml +=  " loext:hyphenation-word-char-count=\"" + Util.encodeEscapeCharacters(hyphenationWordCharCount) + "\"";
        }
        
        if (hyphenationZone != null) {
        	xml += " loext:hyphenation-zone=\"" + Util.encodeEscapeCharacters(hyphenationZone) + "\"";
        }
        
        if (hyphenationNoCaps != null) {
        	xml += " loext:hyphenation-no-caps=\"" + Util.encodeEscapeCharacters(hyphenationNoCaps) + "\"";
        }
        
        if (textEmphasize != null) {
        	xml += " style:text-emphasize=\"" + Util.encodeEscapeCharacters(textEmphasize) + "\"";
        }
        
        if (charShadingValue != null) {
        	xml += " loext:char-shading-value=\"" + Util.encodeEscapeCharacters(charShadingValue) + "\"";
        }
        
        // Only true is written; false and unset both produce nothing.
        if (useWindowFontColor) {
        	xml += " style:use-window-font-color=\"true\""; 
        }
        
        if (color != null)
        {
            xml += " fo:color=\"" + Util.encodeEscapeCharacters(color) + "\"";
        }
        
        // Decided by the flag alone, so a set but false outline is written as "false".
        if (textOutlineSet)
        {
            xml += " style:text-outline=\"" + (textOutline ? "true" : "false") + "\""; 
        }

        // Set flag or a non-NONE value triggers output; an unset NONE line-through type is left
        // out.
        if ((textLineThroughSet || textLineThrough != LineType.NONE))
        {
            xml += " style:text-line-through-type=\"" + EnumUtil.parseLineType(textLineThrough) + "\"";
        }

        if (textLineThroughStyle != LineStyle.NONE)
        {
            xml += " style:text-line-through-style=\"" + EnumUtil.parseLineStyle(textLineThroughStyle) + "\"";
        }

        if (textLineThroughWidth != null)
        {
            xml += " style:text-line-through-width=\"" + Util.encodeEscapeCharacters(textLineThroughWidth) + "\"";
        }

        if (textLineThroughColor != null)
        {
            xml += " style:text-line-through-color=\"" + Util.encodeEscapeCharacters(textLineThroughColor) + "\"";
        }

        if (textLineThroughText != null)
        {
            xml += " style:text-line-through-text=\"" + Util.encodeEscapeCharacters(textLineThroughText) + "\"";
        }

        if (textLineThroughTextStyle != null)
        {
            xml += " style:text-line-through-text-style=\"" + Util.encodeEscapeCharacters(textLineThroughTextStyle) + "\"";
        }

        // TextPosition, like the Size fields below, is written through its own toString() without
        // escaping.
        if (textPosition != null)
        {
            xml += " style:text-position=\"" + textPosition.toString() + "\"";
        }

        if (font != null)
        {
            xml += " style:font-name=\"" + Util.encodeEscapeCharacters(font) + "\"";
        }

        if (asianFont != null)
        {
            xml += " style:font-name-asian=\"" + Util.encodeEscapeCharacters(asianFont) + "\"";
        }

        if (complexFont != null)
        {
            xml += " style:font-name-complex=\"" + Util.encodeEscapeCharacters(complexFont) + "\"";
        }

        if (fontStyle != null)
        {
            xml += " style:font-style-name=\"" + Util.encodeEscapeCharacters(fontStyle) + "\"";
        }

        if (asianFontStyle != null)
        {
            xml += " style:font-style-name-asian=\"" + Util.encodeEscapeCharacters(asianFontStyle) + "\"";
        }

        if (complexFontStyle != null)
        {
            xml += " style:font-style-name-complex=\"" + Util.encodeEscapeCharacters(complexFontStyle) + "\"";
        }

        // Absolute sizes use fo:font-size for the plain value and style: names for the asian and
        // complex ones.
        if (fontSize != null)
        {
            xml += " fo:font-size=\"" + fontSize.toString() + "\"";
        }

        if (asianFontSize != null)
        {
            xml += " style:font-size-asian=\"" + asianFontSize.toString() + "\"";
        }

        if (complexFontSize != null)
        {
            xml += " style:font-size-complex=\"" + complexFontSize.toString() + "\"";
        }

        if (relativeFontSize != null)
        {
            xml += " style:font-size-rel=\"" + relativeFontSize.toString() + "\"";
        }

        if (relativeAsianFontSize != null)
        {
            xml += " style:font-size-rel-asian=\"" + relativeAsianFontSize.toString() + "\"";
        }

        if (relativeComplexFontSize != null)
        {
            xml += " style:font-size-rel-complex=\"" + relativeComplexFontSize.toString() + "\"";
        }

        if (fontCharacterSet != null)
        {
            xml += " style:font-charset=\"" + Util.encodeEscapeCharacters(fontCharacterSet) + "\"";
        }

        if (asianFontCharacterSet != null)
        {
            xml += " style:font-charset-asian=\"" + Util.encodeEscapeCharacters(asianFontCharacterSet) + "\"";
        }

        if (complexFontCharacterSet != null)
        {
            xml += " style:font-charset-complex=\"" + Util.encodeEscapeCharacters(complexFontCharacterSet) + "\"";
        }

        if (fontPitch != FontPitch.NONE)
        {
            xml += " style:font-pitch-name=\"" + EnumUtil.parseFontPitch(fontPitch) + "\"";
        }

        if (asianFontPitch != FontPitch.NONE)
        {
            xml += " style:font-pitch-asian=\"" + EnumUtil.parseFontPitch(asianFontPitch) + "\"";
        }

        if (complexFontPitch != FontPitch.NONE)
        {
            xml += " style:font-pitch-complex=\"" + EnumUtil.parseFontPitch(complexFontPitch) + "\"";
        }

        if (fontWeight != FontWeight.NONE)
        {
            xml += " fo:font-weight=\"" + EnumUtil.parseFontWeight(fontWeight) + "\"";
        }

        if (asianFontWeight != FontWeight.NONE)
        {
            xml += " style:font-weight-asian=\"" + EnumUtil.parseFontWeight(asianFontWeight) + "\"";
        }

        if (complexFontWeight != FontWeight.NONE)
        {
            xml += " style:font-weight-complex=\"" + EnumUtil.parseFontWeight(complexFontWeight) + "\"";
        }

        // Written under fo:font-family whichever namespace it was read from.
        if (fontFamily != null)
        {
            xml += " fo:font-family=\"" + Util.encodeEscapeCharacters(fontFamily) + "\"";
        }

        if (asianFontFamily != null)
        {
            xml += " style:font-family-asian=\"" + Util.encodeEscapeCharacters(asianFontFamily) + "\"";
        }

        if (complexFontFamily != null)
        {
            xml += " style:font-family-complex=\"" + Util.encodeEscapeCharacters(complexFontFamily) + "\"";
        }

        if (genericFontFamily != GenericFontFamily.NONE)
        {
            xml += " style:font-family-generic=\"" + EnumUtil.parseGenericFontFamily(genericFontFamily) + "\"";
        }

        if (asianGenericFontFamily != GenericFontFamily.NONE)
        {
            xml += " style:font-family-generic-asian=\"" + EnumUtil.parseGenericFontFamily(asianGenericFontFamily) + "\"";
        }

        if (complexGenericFontFamily != GenericFontFamily.NONE)
        {
            xml += " style:font-family-generic-complex=\"" + EnumUtil.parseGenericFontFamily(complexGenericFontFamily) + "\"";
        }

        // fo:font-style comes from fontStyleType, not from the fontStyle string, which was written
        // above as style:font-style-name.
        if (fontStyleType != FontStyleType.NONE)
        {
            xml += " fo:font-style=\"" + EnumUtil.parseFontStyleType(fontStyleType) + "\"";
        }

        if (asianFontStyleType != FontStyleType.NONE)
        {
            xml += " style:font-style-asian=\"" + EnumUtil.parseFontStyleType(asianFontStyleType) + "\"";
        }

        if (complexFontStyleType != FontStyleType.NONE)
        {
            xml += " style:font-style-complex=\"" + EnumUtil.parseFontStyleType(complexFontStyleType) + "\"";
        }

        if (country != null)
        {
            xml += " fo:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
        }

        if (asianCountry != null)
        {
            xml += " style:country-asian=\"" + Util.encodeEscapeCharacters(asianCountry) + "\"";
        }

        if (complexCountry != null)
        {
            xml += " style:country-complex=\"" + Util.encodeEscapeCharacters(complexCountry) + "\"";
        }

        if (language != null)
        {
            xml += " fo:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
        }

        if (asianLanguage != null)
        {
            xml += " style:language-asian=\"" + Util.encodeEscapeCharacters(asianLanguage) + "\"";
        }

        if (complexLanguage != null)
        {
            xml += " style:language-complex=\"" + Util.encodeEscapeCharacters(complexLanguage) + "\"";
        }

        if (backgroundColor != null)
        {
            xml += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
        }

        if (shadow != null)
        {
            xml += " fo:text-shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
        }

        if (scriptType != ScriptType.NONE)
        {
            xml += " style:script-type=\"" + EnumUtil.parseScriptType(scriptType) + "\"";
        }

        // fontRelief, underlineType and underlineStyle follow the same rule: written if flagged or
        // not NONE.
        if (fontReliefSet || fontRelief != FontRelief.NONE)
        {
            xml += " style:font-relief=\"" + EnumUtil.parseFontRelief(fontRelief) + "\"";
        }

        if (underlineTypeSet || underlineType != UnderlineType.NONE)
        {
            xml += " style:text-underline-type=\"" + EnumUtil.parseUnderlineType(underlineType) + "\"";
        }

        if (underlineStyleSet || underlineStyle != UnderlineStyle.NONE)
        {
            xml += " style:text-underline-style=\"" + EnumUtil.parseUnderlineStyle(underlineStyle) + "\"";
        }

        if (underlineWordMode != LineMode.NONE)
        {
            xml += " style:text-underline-mode=\"" + EnumUtil.parseLineMode(underlineWordMode) + "\"";
        }

        if (underlineWidth != null)
        {
            xml += " style:text-underline-width=\"" + Util.encodeEscapeCharacters(underlineWidth) + "\"";
        }

        if (underlineColor != null)
        {
            xml += " style:text-underline-color=\"" + Util.encodeEscapeCharacters(underlineColor) + "\"";
        }

        if (lineThroughWordMode != LineMode.NONE)
        {
            xml += " style:text-line-through-mode=\"" + EnumUtil.parseLineMode(lineThroughWordMode) + "\"";
        }

        // Driven by the flag so false is written explicitly; an unset kerning writes nothing.
        if (letterKerningSet)
        {
            xml += " style:letter-kerning=\"" + (enableLetterKerning ? "true" : "false") + "\"";
        }

        // Only true is written because there is no flag for blinking.
        if (enableTextBlinking)
        {
            xml += " style:text-blinking=\"true\"";
        }

        if (textCombineSet || textCombine != TextCombine.NONE)
        {
            xml += " style:text-combine=\"" + EnumUtil.parseTextCombine(textCombine) + "\"";
        }

        // A char above 0 becomes a one-character string and is escaped like the other strings
        // since it lands inside a quoted attribute.
        if (textCombineStartChar > 0)
        {
            xml += " style:text-combine-start-char=\"" + Util.encodeEscapeCharacters(Character.toString(textCombineStartChar)) + "\"";
        }

        if (textCombineEndChar > 0)
        {
            xml += " style:text-combine-end-char=\"" + Util.encodeEscapeCharacters(Character.toString(textCombineEndChar)) + "\"";
        }

        // Any angle above the sentinel is written as a plain integer, so 270 gives
        // style:text-rotation-angle="270" and 0 is written too.
        if (textRotationAngle > Integer.MIN_VALUE)
        {
            xml += " style:text-rotation-angle=\"" + textRotationAngle + "\"";
        }

        if (textRotationScale != TextRotationScale.NONE)
        {
            xml += " style:text-rotation-scale=\"" + EnumUtil.parseTextRotationScale(textRotationScale) + "\"";
        }

        // Driven by the flag, so fo:hyphenate="false" survives the round trip.
        if (hyphenationSet)
        {
            xml += " fo:hyphenate=\"" + (enableHyphenation ? "true" : "false") + "\"";
        }

        // Counts of 0 or below are treated as unset and omitted.
        if (hyphenationRemainCharCount > 0)
        {
            xml += " fo:hyphenation-remain-char-count=\"" + hyphenationRemainCharCount + "\"";
        }

        if (hyphenationPushCharCount > 0)
        {
            xml += " fo:hyphenation-push-char-count=\"" + hyphenationPushCharCount + "\"";
        }

        // The normal flag wins: if it is true, any stored letterSpacing Size is ignored for
        // output.
        if (letterSpacingNormal)
        {
            xml += " fo:letter-spacing=\"normal\"";
        }
        else if (letterSpacing != null)
        {
            xml += " fo:letter-spacing=\"" + letterSpacing.toString() + "\"";
        }
        
        // -1 and any other negative value are omitted; 0 is written as "0%".
        if (textScale >= 0)
        {
            xml += " style:text-scale=\"" + textScale + "%\"";
        }

        // With extra children the element gets an explicit open tag, each child's getOuterXml in
        // stored order, and a closing tag; otherwise it self-closes, so no attributes and no
        // children give "<style:text-properties/>".
        if (extraElements.size() > 0) {
			xml = "<style:text-properties" + xml + ">";

			for (int i = 0; i < extraElements.size(); i++) {
				xml += extraElements.get(i).getOuterXml();
			}

			xml += "</style:text-properties>";
		}
		else {
			xml = "<style:text-properties" + xml + "/>" ;
		}

		return xml;
	}

	/**
	 * True only for the exact text toString produces with no attribute and no extra children; an
	 * element with children but no attributes, or any variation in spacing, returns false.
	 */
	static boolean isEmptyXml(String xml) {
		if (xml.equals("<style:text-properties/>")) {
			return true;
		}

		return false;
	}

	public FontVariant getFontVariant() {
		return fontVariant;
	}

	/**
	 * No flag here: setting NONE removes font-variant from the output.
	 */
	public void setFontVariant(FontVariant fontVariant) {
		this.fontVariant = fontVariant;
	}

	public TextTransformation getTextTransformation() {
		return textTransformation;
	}

	/**
	 * Marks the value explicit, so it is written even when NONE; no method of this class clears
	 * the flag again once it is set.
	 */
	public void setTextTransformation(TextTransformation textTransformation) {
		this.textTransformation = textTransformation;
		this.textTransformationSet = true;
	}

	public String getColor() {
		return color;
	}

	/**
	 * null removes fo:color; an empty string, unlike on the read path, is written as an empty
	 * attribute since toString only checks for null.
	 */
	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * Returns only the stored boolean; a false here may mean either unset or read as false.
	 */
	public boolean useWindowFontColor() {
		return useWindowFontColor;
	}

	/**
	 * Setting false removes the attribute from the output, as there is no flag to keep it.
	 */
	public void setWindowFontColor(boolean useWindowFontColor) {
		this.useWindowFontColor = useWindowFontColor;
	}

	public boolean isTextOutline() {
		return textOutline;
	}

	/**
	 * Always raises textOutlineSet, so even setTextOutline(false) makes toString write
	 * text-outline="false".
	 */
	public void setTextOutline(boolean textOutline) {
		this.textOutline = textOutline;
		this.textOutlineSet = true;
	}

	public LineType getTextLineThrough() {
		return textLineThrough;
	}

	/**
	 * Raises the flag, so passing NONE still writes text-line-through-type.
	 */
	public void setTextLineThrough(LineType textLineThrough) {
		this.textLineThrough = textLineThrough;
		this.textLineThroughSet = true;
	}

	public LineStyle getTextLineThroughStyle() {
		return textLineThroughStyle;
	}

	/**
	 * Without a flag, passing NONE removes text-line-through-style from the output.
	 */
	public void setTextLineThroughStyle(LineStyle textLineThroughStyle) {
		this.textLineThroughStyle = textLineThroughStyle;
	}

	public String getTextLineThroughWidth() {
		return textLineThroughWidth;
	}

	public void setTextLineThroughWidth(String textLineThroughWidth) {
		this.textLineThroughWidth = textLineThroughWidth;
	}

	public String getTextLineThroughColor() {
		return textLineThroughColor;
	}

	public void setTextLineThroughColor(String textLineThroughColor) {
		this.textLineThroughColor = textLineThroughColor;
	}

	public String getTextLineThroughText() {
		return textLineThroughText;
	}

	public void setTextLineThroughText(String textLineThroughText) {
		this.textLineThroughText = textLineThroughText;
	}

	public String getTextLineThroughTextStyle() {
		return textLineThroughTextStyle;
	}

	public void setTextLineThroughTextStyle(String textLineThroughTextStyle) {
		this.textLineThroughTextStyle = textLineThroughTextStyle;
	}

	public TextPosition getTextPosition() {
		return textPosition;
	}

	/**
	 * null removes style:text-position from the output.
	 */
	public void setTextPosition(TextPosition textPosition) {
		this.textPosition = textPosition;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getAsianFont() {
		return asianFont;
	}

	public void setAsianFont(String asianFont) {
		this.asianFont = asianFont;
	}

	public String getComplexFont() {
		return complexFont;
	}

	public void setComplexFont(String complexFont) {
		this.complexFont = complexFont;
	}

	public String getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(String fontStyle) {
		this.fontStyle = fontStyle;
	}

	public String getAsianFontStyle() {
		return asianFontStyle;
	}

	public void setAsianFontStyle(String asianFontStyle) {
		this.asianFontStyle = asianFontStyle;
	}

	public String getComplexFontStyle() {
		return complexFontStyle;
	}

	public void setComplexFontStyle(String complexFontStyle) {
		this.complexFontStyle = complexFontStyle;
	}

	public Size getFontSize() {
		return fontSize;
	}

	/**
	 * null removes fo:font-size; the Size object is stored by reference.
	 */
	public void setFontSize(Size fontSize) {
		this.fontSize = fontSize;
	}

	public Size getAsianFontSize() {
		return asianFontSize;
	}

	public void setAsianFontSize(Size asianFontSize) {
		this.asianFontSize = asianFontSize;
	}

	public Size getComplexFontSize() {
		return complexFontSize;
	}

	public void setComplexFontSize(Size complexFontSize) {
		this.complexFontSize = complexFontSize;
	}

	public Size getRelativeFontSize() {
		return relativeFontSize;
	}

	public void setRelativeFontSize(Size relativeFontSize) {
		this.relativeFontSize = relativeFontSize;
	}

	public Size getRelativeAsianFontSize() {
		return relativeAsianFontSize;
	}

	public void setRelativeAsianFontSize(Size relativeAsianFontSize) {
		this.relativeAsianFontSize = relativeAsianFontSize;
	}

	public Size getRelativeComplexFontSize() {
		return relativeComplexFontSize;
	}

	public void setRelativeComplexFontSize(Size relativeComplexFontSize) {
		this.relativeComplexFontSize = relativeComplexFontSize;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getAsianCountry() {
		return asianCountry;
	}

	public void setAsianCountry(String asianCountry) {
		this.asianCountry = asianCountry;
	}

	public String getComplexCountry() {
		return complexCountry;
	}

	public void setComplexCountry(String complexCountry) {
		this.complexCountry = complexCountry;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAsianLanguage() {
		return asianLanguage;
	}

	public void setAsianLanguage(String asianLanguage) {
		this.asianLanguage = asianLanguage;
	}

	public String getComplexLanguage() {
		return complexLanguage;
	}

	public void setComplexLanguage(String complexLanguage) {
		this.complexLanguage = complexLanguage;
	}

	public String getFontCharacterSet() {
		return fontCharacterSet;
	}

	public void setFontCharacterSet(String fontCharacterSet) {
		this.fontCharacterSet = fontCharacterSet;
	}

	public String getAsianFontCharacterSet() {
		return asianFontCharacterSet;
	}

	public void setAsianFontCharacterSet(String asianFontCharacterSet) {
		this.asianFontCharacterSet = asianFontCharacterSet;
	}

	public String getComplexFontCharacterSet() {
		return complexFontCharacterSet;
	}

	public void setComplexFontCharacterSet(String complexFontCharacterSet) {
		this.complexFontCharacterSet = complexFontCharacterSet;
	}

	public FontPitch getFontPitch() {
		return fontPitch;
	}

	public void setFontPitch(FontPitch fontPitch) {
		this.fontPitch = fontPitch;
	}

	public FontPitch getAsianFontPitch() {
		return asianFontPitch;
	}

	public void setAsianFontPitch(FontPitch asianFontPitch) {
		this.asianFontPitch = asianFontPitch;
	}

	public FontPitch getComplexFontPitch() {
		return complexFontPitch;
	}

	public void setComplexFontPitch(FontPitch complexFontPitch) {
		this.complexFontPitch = complexFontPitch;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	/**
	 * Whatever is set here is written as fo:font-family.
	 */
	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public String getAsianFontFamily() {
		return asianFontFamily;
	}

	public void setAsianFontFamily(String asianFontFamily) {
		this.asianFontFamily = asianFontFamily;
	}

	public String getComplexFontFamily() {
		return complexFontFamily;
	}

	public void setComplexFontFamily(String complexFontFamily) {
		this.complexFontFamily = complexFontFamily;
	}

	public FontWeight getFontWeight() {
		return fontWeight;
	}

	public void setFontWeight(FontWeight fontWeight) {
		this.fontWeight = fontWeight;
	}

	public FontWeight getAsianFontWeight() {
		return asianFontWeight;
	}

	public void setAsianFontWeight(FontWeight asianFontWeight) {
		this.asianFontWeight = asianFontWeight;
	}

	public FontWeight getComplexFontWeight() {
		return complexFontWeight;
	}

	public void setComplexFontWeight(FontWeight complexFontWeight) {
		this.complexFontWeight = complexFontWeight;
	}

	public GenericFontFamily getGenericFontFamily() {
		return genericFontFamily;
	}

	public void setGenericFontFamily(GenericFontFamily genericFontFamily) {
		this.genericFontFamily = genericFontFamily;
	}

	public GenericFontFamily getAsianGenericFontFamily() {
		return asianGenericFontFamily;
	}

	public void setAsianGenericFontFamily(GenericFontFamily asianGenericFontFamily) {
		this.asianGenericFontFamily = asianGenericFontFamily;
	}

	public GenericFontFamily getComplexGenericFontFamily() {
		return complexGenericFontFamily;
	}

	public void setComplexGenericFontFamily(GenericFontFamily complexGenericFontFamily) {
		this.complexGenericFontFamily = complexGenericFontFamily;
	}

	public FontStyleType getFontStyleType() {
		return fontStyleType;
	}

	/**
	 * Controls fo:font-style; setFontStyle controls the separate style:font-style-name string.
	 */
	public void setFontStyleType(FontStyleType fontStyleType) {
		this.fontStyleType = fontStyleType;
	}

	public FontStyleType getAsianFontStyleType() {
		return asianFontStyleType;
	}

	public void setAsianFontStyleType(FontStyleType asianFontStyleType) {
		this.asianFontStyleType = asianFontStyleType;
	}

	public FontStyleType getComplexFontStyleType() {
		return complexFontStyleType;
	}

	public void setComplexFontStyleType(FontStyleType complexFontStyleType) {
		this.complexFontStyleType = complexFontStyleType;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public String getShadow() {
		return shadow;
	}

	public void setShadow(String shadow) {
		this.shadow = shadow;
	}

	public ScriptType getScriptType() {
		return scriptType;
	}

	public void setScriptType(ScriptType scriptType) {
		this.scriptType = scriptType;
	}

	public FontRelief getFontRelief() {
		return fontRelief;
	}

	/**
	 * Raises fontReliefSet, so NONE set here is still written.
	 */
	public void setFontRelief(FontRelief fontRelief) {
		this.fontRelief = fontRelief;
		this.fontReliefSet = true;
	}

	public UnderlineType getUnderlineType() {
		return underlineType;
	}

	/**
	 * Raises underlineTypeSet, so the type is written even when NONE.
	 */
	public void setUnderlineType(UnderlineType underlineType) {
		this.underlineType = underlineType;
		this.underlineTypeSet = true;
	}

	public UnderlineStyle getUnderlineStyle() {
		return underlineStyle;
	}

	/**
	 * Raises underlineStyleSet, so the style is written even when NONE.
	 */
	public void setUnderlineStyle(UnderlineStyle underlineStyle) {
		this.underlineStyle = underlineStyle;
		this.underlineStyleSet = true;
	}

	public LineMode getUnderlineWordMode() {
		return underlineWordMode;
	}

	public void setUnderlineWordMode(LineMode underlineWordMode) {
		this.underlineWordMode = underlineWordMode;
	}

	public String getUnderlineWidth() {
		return underlineWidth;
	}

	public void setUnderlineWidth(String underlineWidth) {
		this.underlineWidth = underlineWidth;
	}

	public String getUnderlineColor() {
		return underlineColor;
	}

	public void setUnderlineColor(String underlineColor) {
		this.underlineColor = underlineColor;
	}

	public LineMode getLineThroughWordMode() {
		return lineThroughWordMode;
	}

	public void setLineThroughWordMode(LineMode lineThroughWordMode) {
		this.lineThroughWordMode = lineThroughWordMode;
	}

	public boolean isEnableLetterKerning() {
		return enableLetterKerning;
	}

	/**
	 * Raises letterKerningSet, so false set here is written as "false".
	 */
	public void setEnableLetterKerning(boolean enableLetterKerning) {
		this.enableLetterKerning = enableLetterKerning;
		this.letterKerningSet = true;
	}

	public boolean isEnableTextBlinking() {
		return enableTextBlinking;
	}

	/**
	 * Setting false removes text-blinking from the output.
	 */
	public void setEnableTextBlinking(boolean enableTextBlinking) {
		this.enableTextBlinking = enableTextBlinking;
	}

	public TextCombine getTextCombine() {
		return textCombine;
	}

	/**
	 * Raises textCombineSet, so NONE set here is still written.
	 */
	public void setTextCombine(TextCombine textCombine) {
		this.textCombine = textCombine;
		this.textCombineSet = true;
	}

	public char getTextCombineStartChar() {
		return textCombineStartChar;
	}

	/**
	 * Passing char 0 removes the attribute, since toString only writes characters above 0.
	 */
	public void setTextCombineStartChar(char textCombineStartChar) {
		this.textCombineStartChar = textCombineStartChar;
	}

	public char getTextCombineEndChar() {
		return textCombineEndChar;
	}

	public void setTextCombineEndChar(char textCombineEndChar) {
		this.textCombineEndChar = textCombineEndChar;
	}

	/**
	 * Returns Integer.MIN_VALUE when no angle is set; callers need to check for it before treating
	 * the value as an angle.
	 */
	public int getTextRotationAngle() {
		return textRotationAngle;
	}

	/**
	 * Passing Integer.MIN_VALUE returns the angle to the unset state; any other value, including 0
	 * or a negative one, is written.
	 */
	public void setTextRotationAngle(int textRotationAngle) {
		this.textRotationAngle = textRotationAngle;
	}

	public TextRotationScale getTextRotationScale() {
		return textRotationScale;
	}

	public void setTextRotationScale(TextRotationScale textRotationScale) {
		this.textRotationScale = textRotationScale;
	}

	public boolean isEnableHyphenation() {
		return enableHyphenation;
	}

	/**
	 * Raises hyphenationSet, so false set here is written as fo:hyphenate="false".
	 */
	public void setEnableHyphenation(boolean enableHyphenation) {
		this.enableHyphenation = enableHyphenation;
		this.hyphenationSet = true;
	}

	public int getHyphenationRemainCharCount() {
		return hyphenationRemainCharCount;
	}

	/**
	 * Values of 0 or below are stored but not written by toString.
	 */
	public void setHyphenationRemainCharCount(int hyphenationRemainCharCount) {
		this.hyphenationRemainCharCount = hyphenationRemainCharCount;
	}

	public int getHyphenationPushCharCount() {
		return hyphenationPushCharCount;
	}

	public void setHyphenationPushCharCount(int hyphenationPushCharCount) {
		this.hyphenationPushCharCount = hyphenationPushCharCount;
	}
	
	public boolean isLetterSpacingNormal() {
		return letterSpacingNormal;
	}

	/**
	 * true hides letterSpacing in the output without clearing it; setting false later lets the
	 * stored Size be written again.
	 */
	public void setLetterSpacingNormal(boolean isLetterSpacingNormal) {
		this.letterSpacingNormal = isLetterSpacingNormal;
	}

	public Size getLetterSpacing() {
		return letterSpacing;
	}

	/**
	 * Has no effect on the output while the normal flag is true.
	 */
	public void setLetterSpacing(Size letterSpacing) {
		this.letterSpacing = letterSpacing;
	}
	
	/**
	 * Returns -1 when no scale is set.
	 */
	public int getTextScale() {
		return textScale;
	}

	/**
	 * -1 clears the scale; a value of 0 or more is written with a percent sign, so 100 gives
	 * "100%".
	 */
	public void setTextScale(int textScale) {
		this.textScale = textScale;
	}
}
