/*
 * Models the text-family default style: it reads a style:default-style element from a stream
 * reader, keeps its style:text-properties child as a TextProperties object and other child
 * elements as raw XML, and writes them back through DefaultStyle's toString(String). Parsing
 * happens once, in the package-private constructor, and leaves the reader on the closing
 * default-style tag. The TextProperties object holds every formatting value the long run of
 * accessors exposes, and they only forward to it. So a change made through them, or through the
 * object getTextProperties returns, shows up in the next toString. clone copies the family, the
 * properties and each raw child, using their own clone() methods.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DefaultTextStyle extends DefaultStyle {
	/**
	 * Children other than style:text-properties, captured by parse so toString can write them back
	 * out; they are always emitted before the text-properties element, so their original position
	 * relative to it is not kept.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();  
	/**
	 * Created eagerly so the forwarding accessors and toString have an object to work on when the
	 * parsed element had no text-properties child or the style was built with the public
	 * constructor.
	 */
	private TextProperties textProperties = new TextProperties();
	
	/**
	 * Builds an empty text default style in code; with nothing set, toString emits a
	 * text-properties child only if the fresh TextProperties counts as present or non-empty.
	 */
	public DefaultTextStyle() {
		family = StyleFamily.TEXT;
	}
	
	/**
	 * Expects the reader to be on the start tag of style:default-style; the family is fixed to
	 * TEXT whatever the XML says, since parse reads no attributes.
	 */
	DefaultTextStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		family = StyleFamily.TEXT;
		
		parse(reader);
	}
	
	/**
	 * Walks the events until the matching end tag, calling next() only after each event has been
	 * checked; the opening tag has the same name and namespace as tag, so it falls through both
	 * branches and is not stored.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String tag = "default-style";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		while (true) {
			// A text-properties child in the style namespace is handed to TextProperties' reader
			// constructor; if several appear, the last one replaces the earlier ones.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				textProperties = new TextProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(tag) || !reader.get().getNamespaceURI().equals(namespace))) {
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// The end check runs after the branches, so the loop stops on the closing
			// default-style tag and leaves the reader there for the caller instead of calling
			// next() past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tag) && reader.get().getNamespaceURI().equals(namespace)) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public DefaultTextStyle clone() {
		DefaultTextStyle clone = new DefaultTextStyle();
		
		clone.family = family;
		clone.textProperties = textProperties.clone();
		
		for (RawXmlElement element : unknownChildElements) {
			clone.unknownChildElements.add(element.clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString() {
		String innerXml = "";
		
		for (int i = 0; i < unknownChildElements.size(); i++) {
			innerXml += unknownChildElements.get(i).getOuterXml();
		}
		
		String textPropertiesString = textProperties.toString();
		
		// The text-properties string is added when TextProperties is flagged present or when
		// TextProperties.isEmpty rejects its rendered string, so an absent properties object that
		// renders empty adds nothing.
		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString)) {
			innerXml += textPropertiesString;
		}
		
		return super.toString(innerXml);
	}
	
	/**
	 * Returns the object held by this style, not a copy; changes made to it appear in the next
	 * toString and in every accessor below.
	 */
	public TextProperties getTextProperties() {
		return textProperties;
	}
	
	/**
	 * From here to the end, each accessor forwards straight to textProperties with no checks or
	 * conversion, so null handling, defaults and value ranges are whatever TextProperties applies.
	 */
	public FontVariant getFontVariant() {
		return textProperties.getFontVariant();
	}
	
	public void setFontVariant(FontVariant fontVariant) {
		textProperties.setFontVariant(fontVariant);
	}
	
	public TextTransformation getTextTransformation() {
		return textProperties.getTextTransformation();
	}
	
	public void setTextTransformation(TextTransformation textTransformation) {
		textProperties.setTextTransformation(textTransformation);
	}
	
	/**
	 * The colour string and the window-font-colour flag are separate TextProperties values;
	 * nothing in this class reconciles them.
	 */
	public String getColor() {
		return textProperties.getColor();
	}
	
	public void setColor(String color) {
		textProperties.setColor(color);
	}
	
	public boolean useWindowFontColor() {
		return textProperties.useWindowFontColor();
	}
	
	public void setWindowFontColor(boolean useWindowFontColor) {
		textProperties.setWindowFontColor(useWindowFontColor);
	}
	
	public boolean isTextOutline() {
		return textProperties.isTextOutline();
	}
	
	public void setTextOutline(boolean textOutline) {
		textProperties.setTextOutline(textOutline);
	}
	
	/**
	 * The line-through type and style pass as LineType and LineStyle, while width, colour, text
	 * and text style pass as raw strings; the matching word mode is set through
	 * setLineThroughWordMode further down.
	 */
	public LineType getTextLineThrough() {
		return textProperties.getTextLineThrough();
	}
	
	public void setTextLineThrough(LineType textLineThrough) {
		textProperties.setTextLineThrough(textLineThrough);
	}
	
	public LineStyle getTextLineThroughStyle() {
		return textProperties.getTextLineThroughStyle();
	}
	
	public void setTextLineThroughStyle(LineStyle textLineThroughStyle) {
		textProperties.setTextLineThroughStyle(textLineThroughStyle);
	}
	
	public String getTextLineThroughWidth() {
		return textProperties.getTextLineThroughWidth();
	}
	
	public void setTextLineThroughWidth(String textLineThroughWidth) {
		textProperties.setTextLineThroughWidth(textLineThroughWidth);
	}
	
	public String getTextLineThroughColor() {
		return textProperties.getTextLineThroughColor();
	}
	
	public void setTextLineThroughColor(String textLineThroughColor) {
		textProperties.setTextLineThroughColor(textLineThroughColor);
	}
	
	public String getTextLineThroughText() {
		return textProperties.getTextLineThroughText();
	}
	
	public void setTextLineThroughText(String textLineThroughText) {
		textProperties.setTextLineThroughText(textLineThroughText);
	}
	
	public String getTextLineThroughTextStyle() {
		return textProperties.getTextLineThroughTextStyle();
	}
	
	public void setTextLineThroughTextStyle(String textLineThroughTextStyle) {
		textProperties.setTextLineThroughTextStyle(textLineThroughTextStyle);
	}
	
	public TextPosition getTextPosition() {
		return textProperties.getTextPosition();
	}
	
	public void setTextPosition(TextPosition textPosition) {
		textProperties.setTextPosition(textPosition);
	}
	
	/**
	 * Font names come in three parallel forms, plain, Asian and complex, each with its own getter
	 * and setter forwarding to a matching TextProperties method; the same triple pattern repeats
	 * below for style, size, relative size, country, language, character set, pitch, family,
	 * weight, generic family and style type.
	 */
	public String getFont() {
		return textProperties.getFont();
	}
	
	public void setFont(String font) {
		textProperties.setFont(font);
	}
	
	public String getAsianFont() {
		return textProperties.getAsianFont();
	}
	
	public void setAsianFont(String asianFont) {
		textProperties.setAsianFont(asianFont);
	}
	
	public String getComplexFont() {
		return textProperties.getComplexFont();
	}
	
	public void setComplexFont(String complexFont) {
		textProperties.setComplexFont(complexFont);
	}
	
	public String getFontStyle() {
		return textProperties.getFontStyle();
	}
	
	public void setFontStyle(String fontStyle) {
		textProperties.setFontStyle(fontStyle);
	}
	
	public String getAsianFontStyle() {
		return textProperties.getAsianFontStyle();
	}
	
	public void setAsianFontStyle(String asianFontStyle) {
		textProperties.setAsianFontStyle(asianFontStyle);
	}
	
	public String getComplexFontStyle() {
		return textProperties.getComplexFontStyle();
	}
	
	public void setComplexFontStyle(String complexFontStyle) {
		textProperties.setComplexFontStyle(complexFontStyle);
	}
	
	/**
	 * Absolute and relative sizes are both typed as Size; nothing here chooses between them when
	 * both are set.
	 */
	public Size getFontSize() {
		return textProperties.getFontSize();
	}
	
	public void setFontSize(Size fontSize) {
		textProperties.setFontSize(fontSize);
	}
	
	public Size getAsianFontSize() {
		return textProperties.getAsianFontSize();
	}
	
	public void setAsianFontSize(Size asianFontSize) {
		textProperties.setAsianFontSize(asianFontSize);
	}
	
	public Size getComplexFontSize() {
		return textProperties.getComplexFontSize();
	}
	
	public void setComplexFontSize(Size complexFontSize) {
		textProperties.setComplexFontSize(complexFontSize);
	}
	
	public Size getRelativeFontSize() {
		return textProperties.getRelativeFontSize();
	}
	
	public void setRelativeFontSize(Size relativeFontSize) {
		textProperties.setRelativeFontSize(relativeFontSize);
	}
	
	public Size getRelativeAsianFontSize() {
		return textProperties.getRelativeAsianFontSize();
	}
	
	public void setRelativeAsianFontSize(Size relativeAsianFontSize) {
		textProperties.setRelativeAsianFontSize(relativeAsianFontSize);
	}
	
	public Size getRelativeComplexFontSize() {
		return textProperties.getRelativeComplexFontSize();
	}
	
	public void setRelativeComplexFontSize(Size relativeComplexFontSize) {
		textProperties.setRelativeComplexFontSize(relativeComplexFontSize);
	}
	
	/**
	 * Country and language codes pass as plain strings with no format check at this level.
	 */
	public String getCountry() {
		return textProperties.getCountry();
	}
	
	public void setCountry(String country) {
		textProperties.setCountry(country);
	}
	
	public String getAsianCountry() {
		return textProperties.getAsianCountry();
	}
	
	public void setAsianCountry(String asianCountry) {
		textProperties.setAsianCountry(asianCountry);
	}
	
	public String getComplexCountry() {
		return textProperties.getComplexCountry();
	}
	
	public void setComplexCountry(String complexCountry) {
		textProperties.setComplexCountry(complexCountry);
	}
	
	public String getLanguage() {
		return textProperties.getLanguage();
	}
	
	public void setLanguage(String language) {
		textProperties.setLanguage(language);
	}
	
	public String getAsianLanguage() {
		return textProperties.getAsianLanguage();
	}
	
	public void setAsianLanguage(String asianLanguage) {
		textProperties.setAsianLanguage(asianLanguage);
	}
	
	public String getComplexLanguage() {
		return textProperties.getComplexLanguage();
	}
	
	public void setComplexLanguage(String complexLanguage) {
		textProperties.setComplexLanguage(complexLanguage);
	}
	
	public String getFontCharacterSet() {
		return textProperties.getFontCharacterSet();
	}
	
	public void setFontCharacterSet(String fontCharacterSet) {
		textProperties.setFontCharacterSet(fontCharacterSet);
	}
	
	public String getAsianFontCharacterSet() {
		return textProperties.getAsianFontCharacterSet();
	}
	
	public void setAsianFontCharacterSet(String asianFontCharacterSet) {
		textProperties.setAsianFontCharacterSet(asianFontCharacterSet);
	}
	
	public String getComplexFontCharacterSet() {
		return textProperties.getComplexFontCharacterSet();
	}
	
	public void setComplexFontCharacterSet(String complexFontCharacterSet) {
		textProperties.setComplexFontCharacterSet(complexFontCharacterSet);
	}
	
	public FontPitch getFontPitch() {
		return textProperties.getFontPitch();
	}
	
	public void setFontPitch(FontPitch fontPitch) {
		textProperties.setFontPitch(fontPitch);
	}
	
	public FontPitch getAsianFontPitch() {
		return textProperties.getAsianFontPitch();
	}
	
	public void setAsianFontPitch(FontPitch asianFontPitch) {
		textProperties.setAsianFontPitch(asianFontPitch);
	}
	
	public FontPitch getComplexFontPitch() {
		return textProperties.getComplexFontPitch();
	}
	
	public void setComplexFontPitch(FontPitch complexFontPitch) {
		textProperties.setComplexFontPitch(complexFontPitch);
	}
	
	public String getFontFamily() {
		return textProperties.getFontFamily();
	}
	
	public void setFontFamily(String fontFamily) {
		textProperties.setFontFamily(fontFamily);
	}
	
	public String getAsianFontFamily() {
		return textProperties.getAsianFontFamily();
	}
	
	public void setAsianFontFamily(String asianFontFamily) {
		textProperties.setAsianFontFamily(asianFontFamily);
	}
	
	public String getComplexFontFamily() {
		return textProperties.getComplexFontFamily();
	}
	
	public void setComplexFontFamily(String complexFontFamily) {
		textProperties.setComplexFontFamily(complexFontFamily);
	}
	
	public FontWeight getFontWeight() {
		return textProperties.getFontWeight();
	}
	
	public void setFontWeight(FontWeight fontWeight) {
		textProperties.setFontWeight(fontWeight);
	}
	
	public FontWeight getAsianFontWeight() {
		return textProperties.getAsianFontWeight();
	}
	
	public void setAsianFontWeight(FontWeight asianFontWeight) {
		textProperties.setAsianFontWeight(asianFontWeight);
	}
	
	public FontWeight getComplexFontWeight() {
		return textProperties.getComplexFontWeight();
	}
	
	public void setComplexFontWeight(FontWeight complexFontWeight) {
		textProperties.setComplexFontWeight(complexFontWeight);
	}
	
	public GenericFontFamily getGenericFontFamily() {
		return textProperties.getGenericFontFamily();
	}
	
	public void setGenericFontFamily(GenericFontFamily genericFontFamily) {
		textProperties.setGenericFontFamily(genericFontFamily);
	}
	
	public GenericFontFamily getAsianGenericFontFamily() {
		return textProperties.getAsianGenericFontFamily();
	}
	
	public void setAsianGenericFontFamily(GenericFontFamily asianGenericFontFamily) {
		textProperties.setAsianGenericFontFamily(asianGenericFontFamily);
	}
	
	public GenericFontFamily getComplexGenericFontFamily() {
		return textProperties.getComplexGenericFontFamily();
	}
	
	public void setComplexGenericFontFamily(GenericFontFamily complexGenericFontFamily) {
		textProperties.setComplexGenericFontFamily(complexGenericFontFamily);
	}
	
	public FontStyleType getFontStyleType() {
		return textProperties.getFontStyleType();
	}
	
	public void setFontStyleType(FontStyleType fontStyleType) {
		textProperties.setFontStyleType(fontStyleType);
	}
	
	public FontStyleType getAsianFontStyleType() {
		return textProperties.getAsianFontStyleType();
	}
	
	public void setAsianFontStyleType(FontStyleType asianFontStyleType) {
		textProperties.setAsianFontStyleType(asianFontStyleType);
	}
	
	public FontStyleType getComplexFontStyleType() {
		return textProperties.getComplexFontStyleType();
	}
	
	public void setComplexFontStyleType(FontStyleType complexFontStyleType) {
		textProperties.setComplexFontStyleType(complexFontStyleType);
	}
	
	/**
	 * Background colour and shadow are raw strings forwarded unchanged, so any syntax check is
	 * left to TextProperties or the consumer of the XML.
	 */
	public String getBackgroundColor() {
		return textProperties.getBackgroundColor();
	}
	
	public void setBackgroundColor(String backgroundColor) {
		textProperties.setBackgroundColor(backgroundColor);
	}
	
	public String getShadow() {
		return textProperties.getShadow();
	}
	
	public void setShadow(String shadow) {
		textProperties.setShadow(shadow);
	}

	public ScriptType getScriptType() {
		return textProperties.getScriptType();
	}
	
	public void setScriptType(ScriptType scriptType) {
		textProperties.setScriptType(scriptType);
	}
	
	public FontRelief getFontRelief() {
		return textProperties.getFontRelief();
	}
	
	public void setFontRelief(FontRelief fontRelief) {
		textProperties.setFontRelief(fontRelief);
	}
	
	/**
	 * Underline settings are split between enum-typed type, style and word mode and string-typed
	 * width and colour.
	 */
	public UnderlineType getUnderlineType() {
		return textProperties.getUnderlineType();
	}
	
	public void setUnderlineType(UnderlineType underlineType) {
		textProperties.setUnderlineType(underlineType);
	}
	
	public UnderlineStyle getUnderlineStyle() {
		return textProperties.getUnderlineStyle();
	}
	
	public void setUnderlineStyle(UnderlineStyle underlineStyle) {
		textProperties.setUnderlineStyle(underlineStyle);
	}
	
	public LineMode getUnderlineWordMode() {
		return textProperties.getUnderlineWordMode();
	}
	
	public void setUnderlineWordMode(LineMode underlineWordMode) {
		textProperties.setUnderlineWordMode(underlineWordMode);
	}
	
	public String getUnderlineWidth() {
		return textProperties.getUnderlineWidth();
	}
	
	public void setUnderlineWidth(String underlineWidth) {
		textProperties.setUnderlineWidth(underlineWidth);
	}
	
	public String getUnderlineColor() {
		return textProperties.getUnderlineColor();
	}
	
	public void setUnderlineColor(String underlineColor) {
		textProperties.setUnderlineColor(underlineColor);
	}
	
	public LineMode getLineThroughWordMode() {
		return textProperties.getLineThroughWordMode();
	}
	
	public void setLineThroughWordMode(LineMode lineThroughWordMode) {
		textProperties.setLineThroughWordMode(lineThroughWordMode);
	}
	
	public boolean isEnableLetterKerning() {
		return textProperties.isEnableLetterKerning();
	}
	
	public void setEnableLetterKerning(boolean enableLetterKerning) {
		textProperties.setEnableLetterKerning(enableLetterKerning);
	}
	
	public boolean isEnableTextBlinking() {
		return textProperties.isEnableTextBlinking();
	}
	
	public void setEnableTextBlinking(boolean enableTextBlinking) {
		textProperties.setEnableTextBlinking(enableTextBlinking);
	}
	
	public TextCombine getTextCombine() {
		return textProperties.getTextCombine();
	}
	
	public void setTextCombine(TextCombine textCombine) {
		textProperties.setTextCombine(textCombine);
	}
	
	/**
	 * The combine start and end characters are primitive chars, so they can never be null; the
	 * getter returns whatever char TextProperties holds.
	 */
	public char getTextCombineStartChar() {
		return textProperties.getTextCombineStartChar();
	}
	
	public void setTextCombineStartChar(char textCombineStartChar) {
		textProperties.setTextCombineStartChar(textCombineStartChar);
	}
	
	public char getTextCombineEndChar() {
		return textProperties.getTextCombineEndChar();
	}
	
	public void setTextCombineEndChar(char textCombineEndChar) {
		textProperties.setTextCombineEndChar(textCombineEndChar);
	}
	
	/**
	 * The rotation angle is a plain int passed through unchanged; no range is enforced at this
	 * level.
	 */
	public int getTextRotationAngle() {
		return textProperties.getTextRotationAngle();
	}
	
	public void setTextRotationAngle(int textRotationAngle) {
		textProperties.setTextRotationAngle(textRotationAngle);
	}
	
	public TextRotationScale getTextRotationScale() {
		return textProperties.getTextRotationScale();
	}
	
	public void setTextRotationScale(TextRotationScale textRotationScale) {
		textProperties.setTextRotationScale(textRotationScale);
	}
	
	public boolean isEnableHyphenation() {
		return textProperties.isEnableHyphenation();
	}
	
	public void setEnableHyphenation(boolean enableHyphenation) {
		textProperties.setEnableHyphenation(enableHyphenation);
	}
	
	/**
	 * Both hyphenation counts are ints forwarded unchanged; this class does not tie them to the
	 * hyphenation flag.
	 */
	public int getHyphenationRemainCharCount() {
		return textProperties.getHyphenationRemainCharCount();
	}
	
	public void setHyphenationRemainCharCount(int hyphenationRemainCharCount) {
		textProperties.setHyphenationRemainCharCount(hyphenationRemainCharCount);
	}
	
	public int getHyphenationPushCharCount() {
		return textProperties.getHyphenationPushCharCount();
	}
	
	public void setHyphenationPushCharCount(int hyphenationPushCharCount) {
		textProperties.setHyphenationPushCharCount(hyphenationPushCharCount);
	}
	
	/**
	 * The normal-spacing flag and the Size spacing value go to separate TextProperties setters;
	 * this class does not make setting one clear the other.
	 */
	public boolean isLetterSpacingNormal() {
		return textProperties.isLetterSpacingNormal();
	}
	
	public void setLetterSpacingNormal(boolean isLetterSpacingNormal) {
		textProperties.setLetterSpacingNormal(isLetterSpacingNormal);
	}
	
	public Size getLetterSpacing() {
		return textProperties.getLetterSpacing();
	}
	
	public void setLetterSpacing(Size letterSpacing) {
		textProperties.setLetterSpacing(letterSpacing);
	}
	
	/**
	 * The text scale is an int forwarded as given, with no limits checked here.
	 */
	public int getTextScale() {
		return textProperties.getTextScale();
	}
	
	public void setTextScale(int textScale) {
		textProperties.setTextScale(textScale);
	}
}
