/*
 * Holds the attributes and nested children of one style:text-properties element, reads them from a
 * streaming XML reader, copies them, and writes them back as XML text. The reading constructor
 * first takes the attributes off the current start element. It converts enum, size, boolean and
 * number values through EnumUtil, Util, Size and TextPosition, then moves the cursor forward,
 * capturing child elements as RawXmlElement objects until the element's own end tag. An unset
 * value is marked by null, a NONE constant, a sentinel number or a companion Specified flag, and
 * toString checks these markers to decide which attributes to write. The setters fill the same
 * fields, so an object built by hand serializes the same way as a parsed one.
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

public class TextProperties
{
	/**
	 * NONE marks an unset variant: parsing replaces it only for a non-empty fo:font-variant value,
	 * and toString skips the attribute while it stays NONE.
	 */
	private FontVariant fontVariant = FontVariant.NONE;
	/**
	 * The companion flag records that a value was given explicitly, so toString writes
	 * fo:text-transform even when the value equals NONE; without the flag, only a non-NONE value
	 * would be written.
	 */
	private TextTransformation textTransformation = TextTransformation.NONE;
	private boolean textTransformationSpecified;
	/**
	 * This group of plain strings is copied from the attributes exactly as read. An empty
	 * attribute value is kept as an empty string and written back as an empty attribute, because
	 * toString tests only for null.
	 */
	private String textAlign;
	private String opacity;
	private String hyphenationNoLastWord;
	private String hyphenationWordCharCount;
	private String hyphenationZone;
	private String hyphenationNoCaps;
	private String textEmphasize;
	private String charShadingValue;
	
	// child elements
	private List<RawXmlElement> childElements = new ArrayList<RawXmlElement>();
	
	
	/**
	 * Set only from a non-empty fo:color value; an empty one leaves it null, so no fo:color is
	 * written.
	 */
	private String color;
	/**
	 * This flag has no Specified companion: toString writes style:use-window-font-color only when
	 * it is true, so a parsed "false" produces no attribute on output.
	 */
	private boolean useWindowFontColor;
	/**
	 * The value and its Specified flag work as a pair: the flag alone decides whether
	 * style:text-outline is written, and the boolean picks "true" or "false".
	 */
	private boolean textOutline;
	private boolean textOutlineSpecified;
	/**
	 * Written when the flag is set or the type differs from NONE, so an explicitly parsed or set
	 * NONE type still reaches the output.
	 */
	private LineType textLineThrough = LineType.NONE;
	private boolean textLineThroughSpecified;
	/**
	 * Has no Specified flag, so a NONE style is indistinguishable from an absent one and is not
	 * written.
	 */
	private LineStyle textLineThroughStyle = LineStyle.NONE;
	private String textLineThroughWidth;
	private String textLineThroughColor;
	private String textLineThroughText;
	private String textLineThroughTextStyle;
	/**
	 * Null until a non-empty style:text-position value is parsed or a value is set; toString
	 * writes it through the object's own toString.
	 */
	private TextPosition textPosition;
	/**
	 * Fonts come in three parallel sets, western, Asian and complex, each read from its own
	 * attribute and each set independently; the same triple pattern repeats for families, styles,
	 * pitches, sizes, weights, charsets, countries and languages.
	 */
	private String font;
	private String asianFont;
	private String complexFont;
	/**
	 * Filled from fo:font-family when present, otherwise from style:font-family; either way
	 * toString writes it back as fo:font-family.
	 */
	private String fontFamily;
	private String asianFontFamily;
	private String complexFontFamily;
	private GenericFontFamily genericFontFamily = GenericFontFamily.NONE;
	private GenericFontFamily asianGenericFontFamily = GenericFontFamily.NONE;
	private GenericFontFamily complexGenericFontFamily = GenericFontFamily.NONE;
	private String fontStyle;
	private String asianFontStyle;
	private String complexFontStyle;
	private FontPitch fontPitch = FontPitch.NONE;
	private FontPitch asianFontPitch = FontPitch.NONE;
	private FontPitch complexFontPitch = FontPitch.NONE;
	private String fontCharacterSet;
	private String asianFontCharacterSet;
	private String complexFontCharacterSet;
	/**
	 * Size objects are built from the attribute text and stay null when the attribute is missing
	 * or empty; toString writes them through Size.toString.
	 */
	private Size fontSize;
	private Size asianFontSize;
	private Size complexFontSize;
	/**
	 * Relative sizes are separate fields from the absolute ones, so a style can carry both a
	 * fo:font-size and a style:font-size-rel, and both are written if set.
	 */
	private Size relativeFontSize;
	private Size relativeAsianFontSize;
	private Size relativeComplexFontSize;
	private ScriptType scriptType = ScriptType.NONE;
	private FontStyleType fontStyleType = FontStyleType.NONE;
	private FontStyleType asianFontStyleType = FontStyleType.NONE;
	private FontStyleType complexFontStyleType = FontStyleType.NONE;
	private String country;
	private String asianCountry;
	private String complexCountry;
	private String language;
	private String asianLanguage;
	private String complexLanguage;
	private FontWeight fontWeight = FontWeight.NONE;
	private FontWeight asianFontWeight = FontWeight.NONE;
	private FontWeight complexFontWeight = FontWeight.NONE;
	private String backgroundColor;
	private String shadow;
	private FontRelief fontRelief = FontRelief.NONE;
	private boolean fontReliefSpecified;
	private UnderlineType underlineType = UnderlineType.NONE;
	private boolean underlineTypeSpecified;
	private UnderlineStyle underlineStyle = UnderlineStyle.NONE;
	private boolean underlineStyleSpecified;
	private String underlineWidth;
	private String underlineColor;	
	private LineMode underlineWordMode = LineMode.NONE;
	/**
	 * Overline style reuses the UnderlineStyle enum and is parsed and written through the same
	 * EnumUtil conversions as the underline style.
	 */
	private UnderlineStyle overlineStyle = UnderlineStyle.NONE;
	private boolean overlineStyleSpecified;
	private LineMode overlineWordMode = LineMode.NONE;
	private String overlineColor;
	/**
	 * Read from and written under the officeooo prefix namespace, with the value kept as an
	 * unparsed string.
	 */
	private String rsid;
	private String paragraphRsid;
	private String colorLuminanceOff;
	private String colorLuminanceMod;
	/**
	 * The loext fields are kept as raw strings from the loext namespace, read with no conversion
	 * and written back escaped.
	 */
	private String loextBorder;
	private String loextBorderLineWidth;
	private String loextPadding;
	private String loextShadow;
	private LineMode lineThroughWordMode = LineMode.NONE;
	private boolean enableLetterKerning;
	private boolean letterKerningSpecified;
	private boolean enableTextBlinking;
	private TextCombine textCombine = TextCombine.NONE;
	private boolean textCombineSpecified;
	/**
	 * A char value of 0 means unset, because toString writes the start and end characters only
	 * when they compare greater than zero.
	 */
	private char textCombineStartChar;
	private char textCombineEndChar;
	/**
	 * Integer.MIN_VALUE marks an unset angle; toString writes the angle only when it is above that
	 * value, so any real parsed angle, including 0, is written.
	 */
	private int textRotationAngle = Integer.MIN_VALUE;
	private TextRotationScale textRotationScale = TextRotationScale.NONE;
	private boolean enableHyphenation;
	private boolean enableHyphenationSpecified;
	/**
	 * Zero means unset for both counts: toString writes them only when greater than zero, so an
	 * explicit count of 0 or below is not written.
	 */
	private int hyphenationRemainCharCount;
	private int hyphenationPushCharCount;
	/**
	 * Letter spacing is either the keyword "normal", recorded by the flag below, or a Size; the
	 * two are kept apart so "normal" need not be parsed as a measure.
	 */
	private Size letterSpacing;
	private boolean isLetterSpacingNormal;
	/**
	 * -1 marks an unset scale; toString writes it only when it is greater than -1, so 0 is a
	 * writable value.
	 */
	private int textScale = -1;

	/**
	 * True for objects built by the reading constructor and carried over by clone; the public
	 * constructor leaves it false.
	 */
	boolean present;

	/**
	 * Creates an object with every field at its unset marker, so toString yields a bare
	 * style:text-properties element until setters are used.
	 */
	public TextProperties()
	{
		
	}
	
	/**
	 * The reader must be positioned on the style:text-properties start element, because parse
	 * reads the attributes from the current event before moving the cursor.
	 */
	TextProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		present = true;
		
		parse(reader);
	}

	/**
	 * Parsing runs in two phases. First it reads all attributes while the cursor still sits on the
	 * start element. Then it advances until the element's end tag, collecting children. Reordering
	 * these phases would make the attribute lookups run on a later event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The local name and namespace identify the element itself: the loop uses them to stop at
		// its end tag and to keep its own start tag out of the child list.
		String startLocalName = "text-properties";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// Plain string attributes go straight into their fields, so a missing attribute leaves the
		// field null and an empty one leaves it as an empty string.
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
		fontFamily = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-family");
		
		// Falls back to the style namespace only when the fo attribute is absent; an empty fo
		// value is not null, so it is kept and the fallback is not consulted.
		if (fontFamily == null)
		{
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
		overlineColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-overline-color");
		rsid = reader.get().getAttributeValue("http://openoffice.org/2009/office", "rsid");
		paragraphRsid = reader.get().getAttributeValue("http://openoffice.org/2009/office", "paragraph-rsid");
		colorLuminanceOff = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "color-lum-off");
		colorLuminanceMod = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "color-lum-mod");
		loextBorder = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "border");		
		loextBorderLineWidth = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "border-line-width");
		loextPadding = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "padding");
		loextShadow = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "shadow");
		textLineThroughColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-color");
		
		// Values that need conversion or an emptiness check are first held in locals, so the
		// conversions below run only on present, non-empty text.
		String backgroundColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "background-color");
		String colorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "color");
		String fontVariantAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-variant");
		String textTransformationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-transform");
		String useWindowFontColorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "use-window-font-color");
		String textOutlineAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-outline");
		String textLineThroughAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-type");		
		String textLineThroughStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-style");
		String textPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-position");
		String fontPitchAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch");		
		String asianFontPitchAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-asian");
		String complexFontPitchAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-pitch-complex");
		String fontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-size");
		String asianFontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-asian");		
		String complexFontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-complex");
		String relativeFontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel");
		String relativeAsianFontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-asian");
		String relativeComplexFontSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-size-rel-complex");
		String fontStyleTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-style");	
		String asianFontStyleTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-asian");
		String complexFontStyleTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-style-complex");
		String fontWeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "font-weight");
		String asianFontWeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-asian");
		String complexFontWeightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-weight-complex");
		String shadowAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-shadow");
		String genericFontFamilyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic");
		String asianGenericFontFamilyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-asian");
		String complexGenericFontFamilyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-family-generic-complex");
		String scriptTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "script-type");
		String fontReliefAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "font-relief");
		String underlineTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-type");
		String underlineStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-style");
		String underlineWordModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-underline-mode");
		String overlineStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-overline-style");
		String overlineWordModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-overline-mode");
		String lineThroughWordModeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-line-through-mode");
		String enableLetterKerningAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "letter-kerning");
		String enableTextBlinkingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-blinking");
		String textCombineAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine");
		String textCombineStartCharAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-start-char");
		String textCombineEndCharAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-combine-end-char");
		String textRotationAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-angle");
		String textRotationScaleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-rotation-scale");
		String enableHyphenationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenate");
		String hyphenationRemainCharCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-remain-char-count");
		String hyphenationPushCharCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "hyphenation-push-char-count");
		String letterSpacingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "letter-spacing");
		String textScaleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-scale");
		
		// Each check below skips both null and empty text, so an empty attribute leaves the field
		// at its default marker instead of storing an empty value or calling a parser with it.
		if (backgroundColorAttribute != null && backgroundColorAttribute.length() > 0)
		{
			backgroundColor = backgroundColorAttribute;
		}

		if (colorAttribute != null && colorAttribute.length() > 0)
		{
			color = colorAttribute;
		}

		if (fontVariantAttribute != null && fontVariantAttribute.length() > 0)
		{
			fontVariant = EnumUtil.parseFontVariant(fontVariantAttribute);
		}

		if (textTransformationAttribute != null && textTransformationAttribute.length() > 0)
		{
			// Setting the flag beside the value lets toString reproduce the attribute even if the
			// parsed result is NONE.
			textTransformation = EnumUtil.parseTextTransformation(textTransformationAttribute);
			textTransformationSpecified = true;
		}

		// These attributes are read after the conversions above, but still before the loop moves
		// the cursor, so the start element is still the current event.
		textAlign = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "text-align");
		opacity = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "opacity");
		hyphenationNoLastWord = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-no-last-word");
		hyphenationWordCharCount = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-word-char-count");
		hyphenationZone = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-zone");
		hyphenationNoCaps = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "hyphenation-no-caps");
		textEmphasize = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "text-emphasize");
		charShadingValue = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "char-shading-value");

		if (useWindowFontColorAttribute != null && useWindowFontColorAttribute.length() > 0)
		{
			// Only this boolean has no Specified flag, so its output depends solely on whether the
			// parsed value is true.
			useWindowFontColor = Util.parseBoolean(useWindowFontColorAttribute);
		}

		if (textOutlineAttribute != null && textOutlineAttribute.length() > 0)
		{
			textOutline = Util.parseBoolean(textOutlineAttribute);
			textOutlineSpecified = true;
		}

		if (textLineThroughAttribute != null && textLineThroughAttribute.length() > 0)
		{
			textLineThrough = EnumUtil.parseLineType(textLineThroughAttribute);
			textLineThroughSpecified = true;
		}
		
		if (textLineThroughStyleAttribute != null && textLineThroughStyleAttribute.length() > 0)
		{
			textLineThroughStyle = EnumUtil.parseLineStyle(textLineThroughStyleAttribute);			
		}

		if (textPositionAttribute != null && textPositionAttribute.length() > 0)
		{
			// TextPosition receives the whole attribute text and does its own parsing of it.
			textPosition = new TextPosition(textPositionAttribute);
		}

		if (fontPitchAttribute != null && fontPitchAttribute.length() > 0)
		{
			fontPitch = EnumUtil.parseFontPitch(fontPitchAttribute);
		}

		if (asianFontPitchAttribute != null && asianFontPitchAttribute.length() > 0)
		{
			asianFontPitch = EnumUtil.parseFontPitch(asianFontPitchAttribute);
		}
		
		if (complexFontPitchAttribute != null && complexFontPitchAttribute.length() > 0)
		{
			complexFontPitch = EnumUtil.parseFontPitch(complexFontPitchAttribute);
		}

		// Each Size is built from the raw attribute text, for example "12pt", and any parse
		// failure comes from the Size constructor.
		if (fontSizeAttribute != null && fontSizeAttribute.length() > 0)
		{
			fontSize = new Size(fontSizeAttribute);
		}

		if (asianFontSizeAttribute != null && asianFontSizeAttribute.length() > 0)
		{
			asianFontSize = new Size(asianFontSizeAttribute);
		}
		
		if (complexFontSizeAttribute != null && complexFontSizeAttribute.length() > 0)
		{
			complexFontSize = new Size(complexFontSizeAttribute);
		}

		if (relativeFontSizeAttribute != null && relativeFontSizeAttribute.length() > 0)
		{
			relativeFontSize = new Size(relativeFontSizeAttribute);
		}

		if (relativeAsianFontSizeAttribute != null && relativeAsianFontSizeAttribute.length() > 0)
		{
			relativeAsianFontSize = new Size(relativeAsianFontSizeAttribute);
		}
		
		if (relativeComplexFontSizeAttribute != null && relativeComplexFontSizeAttribute.length() > 0)
		{
			relativeComplexFontSize = new Size(relativeComplexFontSizeAttribute);
		}

		if (fontStyleTypeAttribute != null && fontStyleTypeAttribute.length() > 0)
		{
			fontStyleType = EnumUtil.parseFontStyleType(fontStyleTypeAttribute);
		}

		if (asianFontStyleTypeAttribute != null && asianFontStyleTypeAttribute.length() > 0)
		{
			asianFontStyleType = EnumUtil.parseFontStyleType(asianFontStyleTypeAttribute);
		}
				
		if (complexFontStyleTypeAttribute != null && complexFontStyleTypeAttribute.length() > 0)
		{
			complexFontStyleType = EnumUtil.parseFontStyleType(complexFontStyleTypeAttribute);
		}

		if (fontWeightAttribute != null && fontWeightAttribute.length() > 0)
		{
			fontWeight = EnumUtil.parseFontWeight(fontWeightAttribute);
		}

		if (asianFontWeightAttribute != null && asianFontWeightAttribute.length() > 0)
		{
			asianFontWeight = EnumUtil.parseFontWeight(asianFontWeightAttribute);
		}

		if (complexFontWeightAttribute != null && complexFontWeightAttribute.length() > 0)
		{
			complexFontWeight = EnumUtil.parseFontWeight(complexFontWeightAttribute);
		}

		if (shadowAttribute != null && shadowAttribute.length() > 0)
		{
			shadow = shadowAttribute;
		}
		
		if (genericFontFamilyAttribute != null && genericFontFamilyAttribute.length() > 0)
		{
			genericFontFamily = EnumUtil.parseGenericFontFamily(genericFontFamilyAttribute);
		}
		
		if (asianGenericFontFamilyAttribute != null && asianGenericFontFamilyAttribute.length() > 0)
		{
			asianGenericFontFamily = EnumUtil.parseGenericFontFamily(asianGenericFontFamilyAttribute);
		}
		
		if (complexGenericFontFamilyAttribute != null && complexGenericFontFamilyAttribute.length() > 0)
		{
			complexGenericFontFamily = EnumUtil.parseGenericFontFamily(complexGenericFontFamilyAttribute);
		}
		
		if (scriptTypeAttribute != null && scriptTypeAttribute.length() > 0)
		{
			scriptType = EnumUtil.parseScriptType(scriptTypeAttribute);
		}

		if (fontReliefAttribute != null && fontReliefAttribute.length() > 0)
		{
			fontRelief = EnumUtil.parseFontRelief(fontReliefAttribute);
			fontReliefSpecified = true;
		}
		
		if (underlineTypeAttribute != null && underlineTypeAttribute.length() > 0)
		{
			underlineType = EnumUtil.parseUnderlineType(underlineTypeAttribute);
			underlineTypeSpecified = true;
		}

		if (underlineStyleAttribute != null && underlineStyleAttribute.length() > 0)
		{
			underlineStyle = EnumUtil.parseUnderlineStyle(underlineStyleAttribute);
			underlineStyleSpecified = true;
		}

		if (underlineWordModeAttribute != null && underlineWordModeAttribute.length() > 0)
		{
			underlineWordMode = EnumUtil.parseLineMode(underlineWordModeAttribute);			
		}

		if (overlineStyleAttribute != null && overlineStyleAttribute.length() > 0)
		{
			// The overline style is parsed with the underline style parser, since both fields
			// share the UnderlineStyle type.
			overlineStyle = EnumUtil.parseUnderlineStyle(overlineStyleAttribute);
			overlineStyleSpecified = true;
		}		

		if (overlineWordModeAttribute != null && overlineWordModeAttribute.length() > 0)
		{
			overlineWordMode = EnumUtil.parseLineMode(overlineWordModeAttribute);			
		}

		if (lineThroughWordModeAttribute != null && lineThroughWordModeAttribute.length() > 0)
		{
			lineThroughWordMode = EnumUtil.parseLineMode(lineThroughWordModeAttribute);			
		}

		if (enableLetterKerningAttribute != null && enableLetterKerningAttribute.length() > 0)
		{
			enableLetterKerning = Util.parseBoolean(enableLetterKerningAttribute);
			letterKerningSpecified = true;			
		}

		if (enableTextBlinkingAttribute != null && enableTextBlinkingAttribute.length() > 0)
		{
			enableTextBlinking = Util.parseBoolean(enableTextBlinkingAttribute);			
		}

		if (textCombineAttribute != null && textCombineAttribute.length() > 0)
		{
			textCombine = EnumUtil.parseTextCombine(textCombineAttribute);	
			textCombineSpecified = true;
		}

		if (textCombineStartCharAttribute != null && textCombineStartCharAttribute.length() > 0)
		{
			// Only the first character is kept: a value of "((" stores '(' and later writes back
			// as "(".
			textCombineStartChar = textCombineStartCharAttribute.charAt(0);		
		}

		if (textCombineEndCharAttribute != null && textCombineEndCharAttribute.length() > 0)
		{
			textCombineEndChar = textCombineEndCharAttribute.charAt(0);		
		}

		if (textRotationAngleAttribute != null && textRotationAngleAttribute.length() > 0)
		{
			// The parsed integer replaces the MIN_VALUE sentinel, which makes toString write the
			// angle.
			textRotationAngle = Util.parseInteger(textRotationAngleAttribute);			
		}

		if (textRotationScaleAttribute != null && textRotationScaleAttribute.length() > 0)
		{
			textRotationScale = EnumUtil.parseTextRotationScale(textRotationScaleAttribute);
		}

		if (enableHyphenationAttribute != null && enableHyphenationAttribute.length() > 0)
		{
			enableHyphenation = Util.parseBoolean(enableHyphenationAttribute);
			enableHyphenationSpecified = true;
		}

		if (hyphenationRemainCharCountAttribute != null && hyphenationRemainCharCountAttribute.length() > 0)
		{
			hyphenationRemainCharCount = Util.parseInteger(hyphenationRemainCharCountAttribute);			
		}

		if (hyphenationPushCharCountAttribute != null && hyphenationPushCharCountAttribute.length() > 0)
		{
			hyphenationPushCharCount = Util.parseInteger(hyphenationPushCharCountAttribute);			
		}

		if (letterSpacingAttribute != null && letterSpacingAttribute.length() > 0)
		{
			// The keyword is matched case-sensitively: exactly "normal" sets the flag and leaves
			// letterSpacing null, while any other text, such as "0.05cm", goes to Size.
			if (letterSpacingAttribute.equals("normal"))
			{
				isLetterSpacingNormal = true;
			}
			else
			{
				letterSpacing = new Size(letterSpacingAttribute);
			}
		}
		
		if (textScaleAttribute != null && textScaleAttribute.length() > 0)
		{		
			// The stored value is written back with a "%" appended, so a stored 80 produces
			// style:text-scale="80%".
			textScale = Util.parseIntegerPercent(textScaleAttribute);
		}

		// Walks the events after the start tag until the matching end tag. On exit the cursor
		// rests on that end tag, because the break happens before any call to next.
		while(true)
		{

			// Stops only at an end tag with the same local name and namespace as the element being
			// read; end tags of other elements fall through to the final branch.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// This branch does not advance the cursor itself, so the loop relies on
				// RawXmlElement.read moving the reader past the captured child before the next
				// check.
				childElements.add(RawXmlElement.read(reader.get()));
			}
			else
			{
				// Everything else is stepped over: the element's own start tag, text, whitespace
				// and other events that are neither a child start nor the closing tag.
				reader.get().next();
			}
		}
	}
	
	/**
	 * Builds a new object and copies every field across. Strings, enums and primitives are simply
	 * assigned, Size and TextPosition objects are shared by reference between the original and the
	 * copy, and child elements are cloned one by one.
	 */
	public TextProperties clone()
	{
		TextProperties clone = new TextProperties();
		
		// The presence marker is copied, so a clone of a parsed object also reports itself as
		// parsed.
		clone.present = present;
		clone.asianCountry = this.asianCountry;
		clone.asianFont = this.asianFont;
		clone.asianFontCharacterSet = this.asianFontCharacterSet;
		clone.asianFontFamily = this.asianFontFamily;
		clone.asianFontPitch = this.asianFontPitch;
		// Size objects are assigned, not rebuilt, so the original and the clone refer to the same
		// Size instances.
		clone.asianFontSize = this.asianFontSize;
		clone.asianFontStyle = this.asianFontStyle;
		clone.asianFontStyleType = this.asianFontStyleType;
		clone.asianFontWeight = this.asianFontWeight;
		clone.asianGenericFontFamily = this.asianGenericFontFamily;
		clone.asianLanguage = this.asianLanguage;
		clone.backgroundColor = this.backgroundColor;
		clone.color = this.color;
		clone.complexCountry = this.complexCountry;
		clone.complexFont = this.complexFont;
		clone.complexFontCharacterSet = this.complexFontCharacterSet;
		clone.complexFontFamily = this.complexFontFamily;
		clone.complexFontPitch = this.complexFontPitch;
		clone.complexFontSize = this.complexFontSize;
		clone.complexFontStyle = this.complexFontStyle;
		clone.complexFontStyleType = this.complexFontStyleType;
		clone.complexFontWeight = this.complexFontWeight;
		clone.complexGenericFontFamily = this.complexGenericFontFamily;
		clone.complexLanguage = this.complexLanguage;
		clone.country = this.country;
		clone.enableHyphenation = this.enableHyphenation;
		clone.enableHyphenationSpecified = this.enableHyphenationSpecified;
		clone.enableLetterKerning = this.enableLetterKerning;
		clone.letterKerningSpecified = this.letterKerningSpecified;
		clone.enableTextBlinking = this.enableTextBlinking;
		clone.font = this.font;
		clone.fontCharacterSet = this.fontCharacterSet;		
		clone.fontFamily = this.fontFamily;		
		clone.fontPitch = this.fontPitch;
		clone.fontRelief = this.fontRelief;
		clone.fontReliefSpecified = this.fontReliefSpecified;
		clone.fontSize = this.fontSize;
		clone.fontStyle = this.fontStyle;
		clone.fontStyleType = this.fontStyleType;
		clone.fontVariant = this.fontVariant;
		clone.fontWeight = this.fontWeight;
		clone.genericFontFamily = this.genericFontFamily;
		clone.hyphenationPushCharCount = this.hyphenationPushCharCount;
		clone.hyphenationRemainCharCount = this.hyphenationRemainCharCount;
		clone.language = this.language;
		clone.letterSpacing = this.letterSpacing;
		clone.isLetterSpacingNormal = this.isLetterSpacingNormal;
		clone.lineThroughWordMode = this.lineThroughWordMode;
		clone.relativeAsianFontSize = this.relativeAsianFontSize;
		clone.relativeComplexFontSize = this.relativeComplexFontSize;
		clone.relativeFontSize = this.relativeFontSize;
		clone.scriptType = this.scriptType;
		clone.shadow = this.shadow;
		clone.textCombine = this.textCombine;
		clone.textCombineSpecified = this.textCombineSpecified;
		clone.textCombineEndChar = this.textCombineEndChar;
		clone.textCombineStartChar = this.textCombineStartChar;
		clone.textLineThrough = this.textLineThrough;
		clone.textLineThroughSpecified = this.textLineThroughSpecified;
		clone.textLineThroughColor = this.textLineThroughColor;
		clone.textLineThroughStyle = this.textLineThroughStyle;
		clone.textLineThroughText = this.textLineThroughText;
		clone.textLineThroughTextStyle = this.textLineThroughTextStyle;
		clone.textLineThroughWidth = this.textLineThroughWidth;
		clone.textOutline = this.textOutline;
		clone.textOutlineSpecified = this.textOutlineSpecified;
		
		// The TextPosition instance is shared by both objects when it is set; when it is null the
		// clone keeps its own default of null.
		if(this.textPosition != null)
		{
			clone.textPosition = this.textPosition;
		}
		
		clone.textRotationAngle = this.textRotationAngle;
		clone.textRotationScale = this.textRotationScale;
		clone.textScale = this.textScale;		
		clone.textTransformation = this.textTransformation;
		clone.textTransformationSpecified = this.textTransformationSpecified;
		clone.textAlign = this.textAlign;
		clone.opacity = this.opacity;
		clone.hyphenationNoLastWord = this.hyphenationNoLastWord;
		clone.hyphenationWordCharCount = this.hyphenationWordCharCount;
		clone.hyphenationZone = this.hyphenationZone;
		clone.hyphenationNoCaps = this.hyphenationNoCaps;
		clone.textEmphasize = this.textEmphasize;
		clone.charShadingValue = this.charShadingValue;
		
		// Each child is cloned into the clone's own list, so adding or removing children on one
		// object does not change the other's list.
		for(RawXmlElement element : this.childElements)
		{
			clone.childElements.add(element.clone());
		}

		clone.underlineColor = this.underlineColor;
		clone.underlineStyle = this.underlineStyle;
		clone.underlineStyleSpecified = this.underlineStyleSpecified;
		clone.underlineType = this.underlineType;
		clone.underlineTypeSpecified = this.underlineTypeSpecified;
		clone.underlineWidth = this.underlineWidth;
		clone.underlineWordMode = this.underlineWordMode;
		clone.overlineStyle = this.overlineStyle;
		clone.overlineStyleSpecified = this.overlineStyleSpecified;
		clone.overlineWordMode = this.overlineWordMode;
		clone.overlineColor = this.overlineColor;
		clone.rsid = this.rsid;
		clone.paragraphRsid = this.paragraphRsid;
		clone.colorLuminanceOff = this.colorLuminanceOff;
		clone.colorLuminanceMod = this.colorLuminanceMod;
		clone.loextBorder = this.loextBorder;
		clone.loextBorderLineWidth = this.loextBorderLineWidth;
		clone.loextPadding = this.loextPadding;
		clone.loextShadow = this.loextShadow;
		clone.useWindowFontColor = this.useWindowFontColor;
		
		return clone;
	}

	/**
	 * Builds the element as a string. Attributes are appended in a fixed order, each guarded by
	 * its unset marker, and children decide between the open-close form and the self-closing form.
	 */
	public String toString()
	{
		String attributes = "";

		if (fontVariant != FontVariant.NONE)
		{
			// EnumUtil converts the enum back to its attribute text through an overload matching
			// the parse method used when reading.
			attributes += " fo:font-variant=\"" + EnumUtil.parseFontVariant(fontVariant) + "\"";
		}

		// Either condition triggers output: an explicit NONE is written because of the flag, and a
		// value set on the field without the flag is written because it differs from NONE.
		if (textTransformationSpecified || textTransformation != TextTransformation.NONE)
		{
			attributes += " fo:text-transform=\"" + EnumUtil.parseTextTransformation(textTransformation) + "\"";
		}
		
		if(textAlign != null)
		{
			// Free-text values pass through Util.encodeEscapeCharacters before being placed inside
			// the double quotes.
			attributes += " fo:text-align=\""+ Util.encodeEscapeCharacters(textAlign) + "\"";
		}

		if(opacity != null)
		{
			attributes += " loext:opacity=\"" + Util.encodeEscapeCharacters(opacity) + "\"";
		}

		if(hyphenationNoLastWord != null)
		{
			attributes += " loext:hyphenation-no-last-word=\"" + Util.encodeEscapeCharacters(hyphenationNoLastWord) + "\"";
		}
		
		if(hyphenationWordCharCount != null)
		{
			attributes += " loext:hyphenation-word-char-count=\"" + Util.encodeEscapeCharacters(hyphenationWordCharCount) + "\"";
		}

		if(hyphenationZone != null)
		{
			attributes += " loext:hyphenation-zone=\"" + Util.encodeEscapeCharacters(hyphenationZone) + "\"";
		}

		if(hyphenationNoCaps != null)
		{
			attributes += " loext:hyphenation-no-caps=\"" + Util.encodeEscapeCharacters(hyphenationNoCaps) + "\"";
		}

		if (textEmphasize != null)
		{
			attributes += " style:text-emphasize=\"" + Util.encodeEscapeCharacters(textEmphasize) + "\"";
		}

		if(charShadingValue != null)
		{
			attributes += " loext:char-shading-value=\"" + Util.encodeEscapeCharacters(charShadingValue) + "\"";
		}
		
		if (useWindowFontColor)
		{
			// Only the literal "true" is ever written for this attribute, since the check above
			// requires the field to be true.
			attributes += " style:use-window-font-color=\"true\"";
		}

		if (color != null)
		{
			attributes += " fo:color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}
		
		// Writes "false" as well as "true" once the flag is set, so an explicit false survives a
		// read-write round trip.
		if(textOutlineSpecified)
		{
			attributes += " style:text-outline=\"" + (textOutline ? "true" : "false") + "\"";
		}
		
		if(textLineThroughSpecified || textLineThrough != LineType.NONE)
		{
			attributes += " style:text-line-through-type=\"" + EnumUtil.parseLineType(textLineThrough) + "\"";
		}
		
		if(textLineThroughStyle != LineStyle.NONE)
		{
			attributes += " style:text-line-through-style=\"" + EnumUtil.parseLineStyle(textLineThroughStyle) + "\"";
		}

		if(textLineThroughWidth != null)
		{
			attributes += " style:text-line-through-width=\"" + Util.encodeEscapeCharacters(textLineThroughWidth) + "\"";
		}
		
		if(textLineThroughColor != null)
		{
			attributes += " style:text-line-through-color=\"" + Util.encodeEscapeCharacters(textLineThroughColor) + "\"";
		}
		
		if(textLineThroughText != null)
		{
			attributes += " style:text-line-through-text=\"" + Util.encodeEscapeCharacters(textLineThroughText) + "\"";
		}
		
		if(textLineThroughTextStyle != null)
		{
			attributes += " style:text-line-through-text-style=\"" + Util.encodeEscapeCharacters(textLineThroughTextStyle) + "\"";
		}
		
		if(textPosition != null)
		{
			// Size and TextPosition values are inserted through their own toString results instead
			// of going through encodeEscapeCharacters.
			attributes += " style:text-position=\"" + textPosition.toString() + "\"";
		}
		
		if (font != null)
		{
			attributes += " style:font-name=\"" + Util.encodeEscapeCharacters(font) + "\"";
		}

		if (asianFont != null)
		{
			attributes += " style:font-name-asian=\"" + Util.encodeEscapeCharacters(asianFont) + "\"";
		}
		
		if (complexFont != null)
		{
			attributes += " style:font-name-complex=\"" + Util.encodeEscapeCharacters(complexFont) + "\"";
		}
		
		if (fontStyle != null)
		{
			attributes += " style:font-style-name=\"" + Util.encodeEscapeCharacters(fontStyle) + "\"";
		}

		if (asianFontStyle != null)
		{
			attributes += " style:font-style-name-asian=\"" + Util.encodeEscapeCharacters(asianFontStyle) + "\"";
		}
		
		if (complexFontStyle != null)
		{
			attributes += " style:font-style-name-complex=\"" + Util.encodeEscapeCharacters(complexFontStyle) + "\"";
		}

		if (fontSize != null)
		{
			attributes += " fo:font-size=\"" + fontSize.toString() + "\"";
		}

		if (asianFontSize != null)
		{
			attributes += " style:font-size-asian=\"" + asianFontSize.toString() + "\"";
		}
		
		if (complexFontSize != null)
		{
			attributes += " style:font-size-complex=\"" + complexFontSize.toString() + "\"";
		}

		if (relativeFontSize != null)
		{
			attributes += " style:font-size-rel=\"" + relativeFontSize.toString() + "\"";
		}

		if (relativeAsianFontSize != null)
		{
			attributes += " style:font-size-rel-asian=\"" + relativeAsianFontSize.toString() + "\"";
		}
		
		if (relativeComplexFontSize != null)
		{
			attributes += " style:font-size-rel-complex=\"" + relativeComplexFontSize.toString() + "\"";
		}

		if (fontCharacterSet != null)
		{
			attributes += " style:font-charset=\"" + Util.encodeEscapeCharacters(fontCharacterSet) + "\"";
		}

		if (asianFontCharacterSet != null)
		{
			attributes += " style:font-charset-asian=\"" + Util.encodeEscapeCharacters(asianFontCharacterSet) + "\"";
		}
		
		if (complexFontCharacterSet != null)
		{
			attributes += " style:font-charset-complex=\"" + Util.encodeEscapeCharacters(complexFontCharacterSet) + "\"";
		}

		if (fontPitch != FontPitch.NONE)
		{
			attributes += " style:font-pitch=\"" + EnumUtil.parseFontPitch(fontPitch)+ "\"";
		}
		
		if (asianFontPitch != FontPitch.NONE)
		{
			attributes += " style:font-pitch-asian=\"" + EnumUtil.parseFontPitch(asianFontPitch) + "\"";
		}

		if (complexFontPitch != FontPitch.NONE)
		{
			attributes += " style:font-pitch-complex=\"" + EnumUtil.parseFontPitch(complexFontPitch) + "\"";
		}
		
		if (fontWeight != FontWeight.NONE)
		{
			attributes += " fo:font-weight=\"" + EnumUtil.parseFontWeight(fontWeight) + "\"";
		}
		
		if (asianFontWeight != FontWeight.NONE)
		{
			attributes += " style:font-weight-asian=\"" + EnumUtil.parseFontWeight(asianFontWeight) + "\"";
		}
		
		if (complexFontWeight != FontWeight.NONE)
		{
			attributes += " style:font-weight-complex=\"" + EnumUtil.parseFontWeight(complexFontWeight) + "\"";
		}
		
		if (fontFamily != null)
		{
			// Written under the fo prefix even when the value was read from style:font-family.
			attributes += " fo:font-family=\"" + Util.encodeEscapeCharacters(fontFamily) + "\"";
		}

		if (asianFontFamily != null)
		{
			attributes += " style:font-family-asian=\"" + Util.encodeEscapeCharacters(asianFontFamily) + "\"";
		}
		
		if (complexFontFamily != null)
		{
			attributes += " style:font-family-complex=\"" + Util.encodeEscapeCharacters(complexFontFamily) + "\"";
		}
		
		if (genericFontFamily != GenericFontFamily.NONE)
		{
			attributes += " style:font-family-generic=\"" + EnumUtil.parseGenericFontFamily(genericFontFamily) + "\"";
		}

		if (asianGenericFontFamily != GenericFontFamily.NONE)
		{
			attributes += " style:font-family-generic-asian=\"" + EnumUtil.parseGenericFontFamily(asianGenericFontFamily) + "\"";
		}
		
		if (complexGenericFontFamily != GenericFontFamily.NONE)
		{
			attributes += " style:font-family-generic-complex=\"" + EnumUtil.parseGenericFontFamily(complexGenericFontFamily) + "\"";
		}
		
		if (fontStyleType != FontStyleType.NONE)
		{
			attributes += " fo:font-style=\"" + EnumUtil.parseFontStyleType(fontStyleType) +"\"";
		}

		if (asianFontStyleType != FontStyleType.NONE)
		{
			attributes += " style:font-style-asian=\"" + EnumUtil.parseFontStyleType(asianFontStyleType) +"\"";
		}

		if (complexFontStyleType != FontStyleType.NONE)
		{
			attributes += " style:font-style-complex=\"" + EnumUtil.parseFontStyleType(complexFontStyleType) +"\"";
		}

		if (country != null)
		{
			attributes += " fo:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}

		if (asianCountry != null)
		{
			attributes += " style:country-asian=\"" + Util.encodeEscapeCharacters(asianCountry) + "\"";
		}
		
		if (complexCountry != null)
		{
			attributes += " style:country-complex=\"" + Util.encodeEscapeCharacters(complexCountry) + "\"";
		}
		
		if (language != null)
		{
			attributes += " fo:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (asianLanguage != null)
		{
			attributes += " style:language-asian=\"" + Util.encodeEscapeCharacters(asianLanguage) + "\"";
		}
		
		if (complexLanguage != null)
		{
			attributes += " style:language-complex=\"" + Util.encodeEscapeCharacters(complexLanguage) + "\"";
		}

		if (backgroundColor != null)
		{
			attributes += " fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
		}

		if (shadow != null)
		{
			attributes += " fo:text-shadow=\"" + Util.encodeEscapeCharacters(shadow) + "\"";
		}
		
		if (scriptType != ScriptType.NONE)
		{
			attributes += " style:script-type=\"" + EnumUtil.parseScriptType(scriptType) +"\"";
		}
		
		if (fontReliefSpecified || fontRelief != FontRelief.NONE)
		{
			attributes += " style:font-relief=\"" + EnumUtil.parseFontRelief(fontRelief) +"\"";
		}

		if (underlineTypeSpecified || underlineType != UnderlineType.NONE)
		{
			attributes += " style:text-underline-type=\"" + EnumUtil.parseUnderlineType(underlineType) +"\"";
		}

		if (underlineStyleSpecified || underlineStyle != UnderlineStyle.NONE)
		{
			attributes += " style:text-underline-style=\"" + EnumUtil.parseUnderlineStyle(underlineStyle) + "\"";
		}
		
		if (underlineWordMode != LineMode.NONE)
		{
			attributes += " style:text-underline-mode=\"" + EnumUtil.parseLineMode(underlineWordMode) +"\"";
		}
		
		if (underlineWidth != null)
		{
			attributes += " style:text-underline-width=\"" + Util.encodeEscapeCharacters(underlineWidth) + "\"";
		}

		if (overlineStyleSpecified || overlineStyle != UnderlineStyle.NONE)
		{
			attributes += " style:text-overline-style=\"" + EnumUtil.parseUnderlineStyle(overlineStyle) + "\"";
		}

		if (overlineWordMode != LineMode.NONE)
		{
			attributes += " style:text-overline-mode=\"" + EnumUtil.parseLineMode(overlineWordMode) +"\"";
		}

		if (overlineColor != null)
		{
			attributes += " style:text-overline-color=\"" + Util.encodeEscapeCharacters(overlineColor) + "\"";
		}

		if (rsid != null)
		{
			attributes += " officeooo:rsid=\"" + Util.encodeEscapeCharacters(rsid) + "\"";
		}

		if (paragraphRsid != null)
		{
			attributes += " officeooo:paragraph-rsid=\"" + Util.encodeEscapeCharacters(paragraphRsid) + "\"";
		}

		if (colorLuminanceOff != null)
		{
			attributes += " loext:color-lum-off=\"" + Util.encodeEscapeCharacters(colorLuminanceOff) + "\"";
		}

		if (colorLuminanceMod != null)
		{
			attributes += " loext:color-lum-mod=\"" + Util.encodeEscapeCharacters(colorLuminanceMod) + "\"";
		}

		if (loextBorder != null)
		{
			attributes += " loext:border=\"" + Util.encodeEscapeCharacters(loextBorder) + "\"";
		}

		if (loextBorderLineWidth != null)
		{
			attributes += " loext:border-line-width=\"" + Util.encodeEscapeCharacters(loextBorderLineWidth) + "\"";
		}

		if (loextPadding != null)
		{
			attributes += " loext:padding=\"" + Util.encodeEscapeCharacters(loextPadding) + "\"";
		}

		if (loextShadow != null)
		{
			attributes += " loext:shadow=\"" + Util.encodeEscapeCharacters(loextShadow) + "\"";
		}

		if (underlineColor != null)
		{
			attributes += " style:text-underline-color=\"" + Util.encodeEscapeCharacters(underlineColor) + "\"";
		}
		
		if (lineThroughWordMode != LineMode.NONE)
		{
			attributes += " style:text-line-through-mode=\"" + EnumUtil.parseLineMode(lineThroughWordMode) +"\"";
		}
		
		if(letterKerningSpecified)
		{
			attributes += " style:letter-kerning=\"" + (enableLetterKerning ? "true" : "false") + "\"";
		}
		
		if (enableTextBlinking)
		{
			attributes += " style:text-blinking=\"true\"";
		}
		
		if(textCombineSpecified || textCombine != TextCombine.NONE)
		{
			attributes += " style:text-combine=\"" + EnumUtil.parseTextCombine(textCombine) + "\"";
		}

		// A char above zero counts as set; the single character is turned into a one-character
		// string before escaping.
		if (textCombineStartChar > 0)
		{
			attributes += " style:text-combine-start-char=\"" + Util.encodeEscapeCharacters(Character.toString(textCombineStartChar)) + "\"";
		}

		if (textCombineEndChar > 0)
		{
			attributes += " style:text-combine-end-char=\"" + Util.encodeEscapeCharacters(Character.toString(textCombineEndChar)) + "\"";
		}		
		
		// Any angle above the sentinel is written, so negative angles such as -90 are still
		// output.
		if(textRotationAngle > Integer.MIN_VALUE)
		{
			attributes += " style:text-rotation-angle=\"" + textRotationAngle + "\"";
		}

		if (textRotationScale != TextRotationScale.NONE)
		{
			attributes += " style:text-rotation-scale=\"" + EnumUtil.parseTextRotationScale(textRotationScale) + "\"";
		}
				
		if(enableHyphenationSpecified)
		{
			attributes += " fo:hyphenate=\"" + (enableHyphenation ? "true" : "false") +"\"";
		}
		
		// Counts of 0 or below are treated as unset and left out.
		if(hyphenationRemainCharCount > 0)
		{
			attributes += " fo:hyphenation-remain-char-count=\"" + hyphenationRemainCharCount + "\"";
		}
		
		if(hyphenationPushCharCount > 0)
		{
			attributes += " fo:hyphenation-push-char-count=\"" + hyphenationPushCharCount + "\"";				
		}
		
		// The keyword form takes priority: if the flag is set, any Size held in letterSpacing is
		// ignored.
		if(isLetterSpacingNormal)
		{
			attributes += " fo:letter-spacing=\"normal\"";
		}
		else if(letterSpacing != null)
		{
			attributes += " fo:letter-spacing=\"" + letterSpacing.toString() + "\"";
		}

		// A textScale of 0 is written as "0%", while -1 and any lower value leave the attribute
		// out.
		if(textScale > -1)
		{
			attributes += (" style:text-scale=\"" + textScale + "%" + "\"");
		}

		String stringValue;

		// With at least one child, the element gets explicit open and close tags around the
		// children's outer XML; with none, it is written self-closing.
		if(childElements.size() > 0)
		{
			stringValue = "<style:text-properties" + attributes + ">";
			
			for(int i = 0; i < childElements.size(); i++)
			{
				stringValue += childElements.get(i).getOuterXml();
			}
			
			stringValue += "</style:text-properties>";
		}
		else
		{
			stringValue = "<style:text-properties" + attributes + "/>";
		}

		return  stringValue;		
	}
	
	/**
	 * Recognizes the two attribute-free forms: "<style:text-properties/>", which toString produces
	 * when nothing is set and there are no children, and the explicit open-close pair with nothing
	 * between the tags. Any attribute, or a space before "/>", makes the string count as
	 * non-empty.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<style:text-properties/>") || value.equals("<style:text-properties></style:text-properties>"))
		{
			return true;
		}
		
		return false;
	}

	public FontVariant getFontVariant()
	{
		return fontVariant;
	}

	public void setFontVariant(FontVariant fontVariant)
	{
		this.fontVariant = fontVariant;
	}

	public TextTransformation getTextTransformation()
	{
		return textTransformation;
	}

	/**
	 * Also sets the Specified flag, so after this call fo:text-transform is written even when the
	 * value passed is NONE.
	 */
	public void setTextTransformation(TextTransformation textTransformation)
	{
		this.textTransformation = textTransformation;
		this.textTransformationSpecified = true;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public boolean useWindowFontColor()
	{
		return useWindowFontColor;
	}

	/**
	 * Passing false removes the attribute from the output, since only true is written.
	 */
	public void setWindowFontColor(boolean useWindowFontColor)
	{
		this.useWindowFontColor = useWindowFontColor;
	}

	public boolean isTextOutline()
	{
		return textOutline;
	}

	/**
	 * Sets the Specified flag, so calling this with false still writes style:text-outline="false".
	 */
	public void setTextOutline(boolean textOutline)
	{
		this.textOutline = textOutline;
		this.textOutlineSpecified = true;
	}

	public LineType getTextLineThrough()
	{
		return textLineThrough;
	}

	/**
	 * Sets the Specified flag, so the line-through type is written even for NONE.
	 */
	public void setTextLineThrough(LineType textLineThrough)
	{
		this.textLineThrough = textLineThrough;
		this.textLineThroughSpecified = true;
	}

	public LineStyle getTextLineThroughStyle()
	{
		return textLineThroughStyle;
	}

	/**
	 * No flag is set here; passing NONE removes style:text-line-through-style from the output.
	 */
	public void setTextLineThroughStyle(LineStyle textLineThroughStyle)
	{
		this.textLineThroughStyle = textLineThroughStyle;
	}

	public String getTextLineThroughWidth()
	{
		return textLineThroughWidth;
	}

	public void setTextLineThroughWidth(String textLineThroughWidth)
	{
		this.textLineThroughWidth = textLineThroughWidth;
	}

	public String getTextLineThroughColor()
	{
		return textLineThroughColor;
	}

	public void setTextLineThroughColor(String textLineThroughColor)
	{
		this.textLineThroughColor = textLineThroughColor;
	}

	public String getTextLineThroughText()
	{
		return textLineThroughText;
	}

	public void setTextLineThroughText(String textLineThroughText)
	{
		this.textLineThroughText = textLineThroughText;
	}

	public String getTextLineThroughTextStyle()
	{
		return textLineThroughTextStyle;
	}

	public void setTextLineThroughTextStyle(String textLineThroughTextStyle)
	{
		this.textLineThroughTextStyle = textLineThroughTextStyle;
	}

	public TextPosition getTextPosition()
	{
		return textPosition;
	}

	/**
	 * Passing null removes the style:text-position attribute from the output.
	 */
	public void setTextPosition(TextPosition textPosition)
	{
		this.textPosition = textPosition;
	}

	public String getFont()
	{
		return font;
	}

	public void setFont(String font)
	{
		this.font = font;
	}

	public String getAsianFont()
	{
		return asianFont;
	}

	public void setAsianFont(String asianFont)
	{
		this.asianFont = asianFont;
	}
	
	public String getComplexFont()
	{
		return complexFont;
	}

	public void setComplexFont(String complexFont)
	{
		this.complexFont = complexFont;
	}
	
	public String getFontStyle()
	{
		return fontStyle;
	}

	public void setFontStyle(String fontStyle)
	{
		this.fontStyle = fontStyle;
	}
	
	public String getAsianFontStyle()
	{
		return asianFontStyle;
	}

	public void setAsianFontStyle(String asianFontStyle)
	{
		this.asianFontStyle = asianFontStyle;
	}
	
	public String getComplexFontStyle()
	{
		return complexFontStyle;
	}

	public void setComplexFontStyle(String complexFontStyle)
	{
		this.complexFontStyle = complexFontStyle;
	}

	public Size getFontSize()
	{
		return fontSize;
	}

	/**
	 * The Size is stored by reference, so later changes to the passed object show up in this
	 * object's output.
	 */
	public void setFontSize(Size fontSize)
	{
		this.fontSize = fontSize;
	}

	public Size getAsianFontSize()
	{
		return asianFontSize;
	}

	public void setAsianFontSize(Size asianFontSize)
	{
		this.asianFontSize = asianFontSize;
	}
	
	public Size getComplexFontSize()
	{
		return complexFontSize;
	}

	public void setComplexFontSize(Size complexFontSize)
	{
		this.complexFontSize = complexFontSize;
	}
	
	public Size getRelativeFontSize()
	{
		return relativeFontSize;
	}

	public void setRelativeFontSize(Size relativeFontSize)
	{
		this.relativeFontSize = relativeFontSize;
	}

	public Size getRelativeAsianFontSize()
	{
		return relativeAsianFontSize;
	}

	public void setRelativeAsianFontSize(Size relativeAsianFontSize)
	{
		this.relativeAsianFontSize = relativeAsianFontSize;
	}
	
	public Size getRelativeComplexFontSize()
	{
		return relativeComplexFontSize;
	}

	public void setRelativeComplexFontSize(Size relativeComplexFontSize)
	{
		this.relativeComplexFontSize = relativeComplexFontSize;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getAsianCountry()
	{
		return asianCountry;
	}

	public void setAsianCountry(String asianCountry)
	{
		this.asianCountry = asianCountry;
	}

	public String getComplexCountry()
	{
		return complexCountry;
	}

	public void setComplexCountry(String complexCountry)
	{
		this.complexCountry = complexCountry;
	}
	
	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getAsianLanguage()
	{
		return asianLanguage;
	}

	public void setAsianLanguage(String asianLanguage)
	{
		this.asianLanguage = asianLanguage;
	}
	
	public String getComplexLanguage()
	{
		return complexLanguage;
	}

	public void setComplexLanguage(String complexLanguage)
	{
		this.complexLanguage = complexLanguage;
	}
	
	public String getFontCharacterSet()
	{
		return fontCharacterSet;
	}

	public void setFontCharacterSet(String fontCharacterSet)
	{
		this.fontCharacterSet = fontCharacterSet;
	}

	public String getAsianFontCharacterSet()
	{
		return asianFontCharacterSet;
	}

	public void setAsianFontCharacterSet(String asianFontCharacterSet)
	{
		this.asianFontCharacterSet = asianFontCharacterSet;
	}
	
	public String getComplexFontCharacterSet()
	{
		return complexFontCharacterSet;
	}

	public void setComplexFontCharacterSet(String complexFontCharacterSet)
	{
		this.complexFontCharacterSet = complexFontCharacterSet;
	}

	public FontPitch getFontPitch()
	{
		return fontPitch;
	}

	public void setFontPitch(FontPitch fontPitch)
	{
		this.fontPitch = fontPitch;
	}

	public FontPitch getAsianFontPitch()
	{
		return asianFontPitch;
	}

	public void setAsianFontPitch(FontPitch asianFontPitch)
	{
		this.asianFontPitch = asianFontPitch;
	}
	
	public FontPitch getComplexFontPitch()
	{
		return complexFontPitch;
	}

	public void setComplexFontPitch(FontPitch complexFontPitch)
	{
		this.complexFontPitch = complexFontPitch;
	}
	
	public String getFontFamily()
	{
		return fontFamily;
	}

	/**
	 * The value is written as fo:font-family regardless of which namespace it was read from.
	 */
	public void setFontFamily(String fontFamily)
	{
		this.fontFamily = fontFamily;
	}

	public String getAsianFontFamily()
	{
		return asianFontFamily;
	}

	public void setAsianFontFamily(String asianFontFamily)
	{
		this.asianFontFamily = asianFontFamily;
	}

	public String getComplexFontFamily()
	{
		return complexFontFamily;
	}

	public void setComplexFontFamily(String complexFontFamily)
	{
		this.complexFontFamily = complexFontFamily;
	}
	
	public FontWeight getFontWeight()
	{
		return fontWeight;
	}

	public void setFontWeight(FontWeight fontWeight)
	{
		this.fontWeight = fontWeight;
	}

	public FontWeight getAsianFontWeight()
	{
		return asianFontWeight;
	}

	public void setAsianFontWeight(FontWeight asianFontWeight)
	{
		this.asianFontWeight = asianFontWeight;
	}
	
	public FontWeight getComplexFontWeight()
	{
		return complexFontWeight;
	}

	public void setComplexFontWeight(FontWeight complexFontWeight)
	{
		this.complexFontWeight = complexFontWeight;
	}

	public GenericFontFamily getGenericFontFamily()
	{
		return genericFontFamily;
	}

	public void setGenericFontFamily(GenericFontFamily genericFontFamily)
	{
		this.genericFontFamily = genericFontFamily;
	}

	public GenericFontFamily getAsianGenericFontFamily()
	{
		return asianGenericFontFamily;
	}

	public void setAsianGenericFontFamily(GenericFontFamily asianGenericFontFamily)
	{
		this.asianGenericFontFamily = asianGenericFontFamily;
	}
	
	public GenericFontFamily getComplexGenericFontFamily()
	{
		return complexGenericFontFamily;
	}

	public void setComplexGenericFontFamily(GenericFontFamily complexGenericFontFamily)
	{
		this.complexGenericFontFamily = complexGenericFontFamily;
	}

	public FontStyleType getFontStyleType()
	{
		return fontStyleType;
	}

	public void setFontStyleType(FontStyleType fontStyleType)
	{
		this.fontStyleType = fontStyleType;
	}

	public FontStyleType getAsianFontStyleType()
	{
		return asianFontStyleType;
	}

	public void setAsianFontStyleType(FontStyleType asianFontStyleType)
	{
		this.asianFontStyleType = asianFontStyleType;
	}

	public FontStyleType getComplexFontStyleType()
	{
		return complexFontStyleType;
	}

	public void setComplexFontStyleType(FontStyleType complexFontStyleType)
	{
		this.complexFontStyleType = complexFontStyleType;
	}
	
	public String getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	public String getShadow()
	{
		return shadow;
	}

	public void setShadow(String shadow)
	{
		this.shadow = shadow;
	}

	public ScriptType getScriptType()
	{
		return scriptType;
	}

	public void setScriptType(ScriptType scriptType)
	{
		this.scriptType = scriptType;
	}

	public FontRelief getFontRelief()
	{
		return fontRelief;
	}

	/**
	 * Sets the Specified flag, so style:font-relief is written even when the relief passed is
	 * NONE.
	 */
	public void setFontRelief(FontRelief fontRelief)
	{
		this.fontRelief = fontRelief;
		this.fontReliefSpecified = true;
	}

	public UnderlineType getUnderlineType()
	{
		return underlineType;
	}

	/**
	 * Sets the Specified flag, so the underline type is written even when it is NONE.
	 */
	public void setUnderlineType(UnderlineType underlineType)
	{
		this.underlineType = underlineType;
		this.underlineTypeSpecified = true;
	}

	public UnderlineStyle getUnderlineStyle()
	{
		return underlineStyle;
	}

	/**
	 * Sets the Specified flag, so the underline style is written even when it is NONE.
	 */
	public void setUnderlineStyle(UnderlineStyle underlineStyle)
	{
		this.underlineStyle = underlineStyle;
		this.underlineStyleSpecified = true;
	}

	public LineMode getUnderlineWordMode()
	{
		return underlineWordMode;
	}

	public void setUnderlineWordMode(LineMode underlineWordMode)
	{
		this.underlineWordMode = underlineWordMode;
	}

	public String getUnderlineWidth()
	{
		return underlineWidth;
	}

	public void setUnderlineWidth(String underlineWidth)
	{
		this.underlineWidth = underlineWidth;
	}

	public String getUnderlineColor()
	{
		return underlineColor;
	}

	public void setUnderlineColor(String underlineColor)
	{
		this.underlineColor = underlineColor;
	}
	
	public LineMode getLineThroughWordMode()
	{
		return lineThroughWordMode;
	}

	public void setLineThroughWordMode(LineMode lineThroughWordMode)
	{
		this.lineThroughWordMode = lineThroughWordMode;
	}

	public boolean isEnableLetterKerning()
	{
		return enableLetterKerning;
	}

	/**
	 * Sets the Specified flag, so style:letter-kerning is written with "false" as well as "true".
	 */
	public void setEnableLetterKerning(boolean enableLetterKerning)
	{
		this.enableLetterKerning = enableLetterKerning;
		this.letterKerningSpecified = true;
	}

	public boolean isEnableTextBlinking()
	{
		return enableTextBlinking;
	}

	/**
	 * Only true is written; setting false removes style:text-blinking from the output.
	 */
	public void setEnableTextBlinking(boolean enableTextBlinking)
	{
		this.enableTextBlinking = enableTextBlinking;
	}

	public TextCombine getTextCombine()
	{
		return textCombine;
	}

	/**
	 * Sets the Specified flag, so style:text-combine is written even when the value is NONE.
	 */
	public void setTextCombine(TextCombine textCombine)
	{
		this.textCombine = textCombine;
		this.textCombineSpecified = true;
	}

	public char getTextCombineStartChar()
	{
		return textCombineStartChar;
	}

	/**
	 * A char of 0 removes style:text-combine-start-char from the output, because only chars above
	 * zero are written.
	 */
	public void setTextCombineStartChar(char textCombineStartChar)
	{
		this.textCombineStartChar = textCombineStartChar;
	}

	public char getTextCombineEndChar()
	{
		return textCombineEndChar;
	}

	public void setTextCombineEndChar(char textCombineEndChar)
	{
		this.textCombineEndChar = textCombineEndChar;
	}

	/**
	 * Returns Integer.MIN_VALUE when no angle was parsed or set, so callers must test for that
	 * sentinel before using the value.
	 */
	public int getTextRotationAngle()
	{
		return textRotationAngle;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the angle; any other value, including 0 or a negative
	 * angle, is written.
	 */
	public void setTextRotationAngle(int textRotationAngle)
	{
		this.textRotationAngle = textRotationAngle;
	}

	public TextRotationScale getTextRotationScale()
	{
		return textRotationScale;
	}

	public void setTextRotationScale(TextRotationScale textRotationScale)
	{
		this.textRotationScale = textRotationScale;
	}

	public boolean isEnableHyphenation()
	{
		return enableHyphenation;
	}

	/**
	 * Sets the Specified flag, so fo:hyphenate is written with "false" as well as "true".
	 */
	public void setEnableHyphenation(boolean enableHyphenation)
	{
		this.enableHyphenation = enableHyphenation;
		this.enableHyphenationSpecified = true;
	}

	public int getHyphenationRemainCharCount()
	{
		return hyphenationRemainCharCount;
	}

	/**
	 * A value of 0 or below is stored but not written, since toString only writes positive counts.
	 */
	public void setHyphenationRemainCharCount(int hyphenationRemainCharCount)
	{
		this.hyphenationRemainCharCount = hyphenationRemainCharCount;
	}

	public int getHyphenationPushCharCount()
	{
		return hyphenationPushCharCount;
	}

	public void setHyphenationPushCharCount(int hyphenationPushCharCount)
	{
		this.hyphenationPushCharCount = hyphenationPushCharCount;
	}

	public boolean isLetterSpacingNormal()
	{
		return isLetterSpacingNormal;
	}

	/**
	 * While this is true, toString writes "normal" and ignores any Size held in letterSpacing.
	 */
	public void setLetterSpacingNormal(boolean isLetterSpacingNormal)
	{
		this.isLetterSpacingNormal = isLetterSpacingNormal;
	}

	public Size getLetterSpacing()
	{
		return letterSpacing;
	}

	/**
	 * Has effect on output only while the normal flag is false, which takes priority when both are
	 * set.
	 */
	public void setLetterSpacing(Size letterSpacing)
	{
		this.letterSpacing = letterSpacing;
	}

	/**
	 * Returns -1 when no scale was parsed or set.
	 */
	public int getTextScale()
	{
		return textScale;
	}

	/**
	 * The value is written with a "%" suffix; -1 or lower leaves the attribute out.
	 */
	public void setTextScale(int textScale)
	{
		this.textScale = textScale;
	}
}
