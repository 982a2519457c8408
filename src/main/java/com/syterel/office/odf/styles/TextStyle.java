/*
 * Models a text-family style: it reads a style:style element from an XML stream reader, putting
 * its attributes into BaseStyle fields, its text-properties child into one TextProperties object,
 * its style:map children into styleMappings and every other child element into raw XML. toString
 * writes the text properties and raw children back out and passes that content to BaseStyle's
 * toString(String). Most methods are thin getters and setters that forward to the single
 * textProperties instance. Changes made through them, through getTextProperties() or by parsing
 * all land in that same object. clone gives the copy its own base fields, mappings and properties,
 * but its list of raw children holds the same element objects.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextStyle extends BaseStyle
{
	/**
	 * Child elements that parse did not recognize, kept in the order read. toString appends them
	 * after the text properties so they are written back rather than lost.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Starts as an empty TextProperties so the forwarding accessors work on a style built in code
	 * without parsing. parse replaces it, and if several text-properties elements occur the last
	 * one wins.
	 */
	private TextProperties textProperties = new TextProperties();
	
	/**
	 * Every constructor sets family to TEXT. This one leaves name and the other base fields at
	 * their defaults.
	 */
	public TextStyle()
	{
		family = StyleFamily.TEXT;
	}
	
	/**
	 * Apart from family, only name is set here; textProperties stays the empty instance from its
	 * initializer.
	 */
	public TextStyle(String name)
	{
		family = StyleFamily.TEXT;
		this.name = name;
	}
	
	/**
	 * The reader must sit on the style:style start element, because parse reads the attributes
	 * from the current event before advancing. parse returns with the reader on the matching end
	 * element.
	 */
	TextStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		family = StyleFamily.TEXT;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Together these name the element being parsed. The catch-all branch uses them to skip the
		// opening tag, and the end check uses them to find the closing tag.
		String startLocalName = "style";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        // Attributes can only be read while the reader is on the start element, so all of them are
        // taken before the loop moves the reader on. A missing attribute yields null, which is
        // stored as is.
        this.name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
        this.displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
        this.parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
        this.nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
        // This one attribute comes from an experimental extension namespace rather than the style
        // namespace.
        this.linkedStyleName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "linked-style-name");
        this.listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
        this.masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
        this.dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
        this.className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
        
        String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
        String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

        // A missing or empty value leaves the BaseStyle default in place; only non-empty strings
        // go through the Util parsers.
        if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
        {
            this.setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
        }

        if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
        {
            this.setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
        }

        // Each pass looks at one event. A start element is dispatched by name, then the end check
        // runs, then the reader advances.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                // The TextProperties constructor gets the reader positioned on this element and
                // builds the properties from it, replacing any earlier instance.
                textProperties = new TextProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                // Each style:map is appended in document order to the styleMappings list inherited
                // from BaseStyle.
                StyleMapping styleMapping = new StyleMapping(reader);
                styleMappings.add(styleMapping);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
            {
                unknownChildren.add(RawXmlElement.read(reader.get()));
            }

            // The end check runs after the dispatch, so the loop stops on the closing style:style
            // and leaves the reader there for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
	}
	
	/**
	 * Base fields are copied one by one, and the mappings and properties are replaced with the
	 * results of their own clone methods.
	 */
	@Override
	public TextStyle clone()
	{
		TextStyle clone = new TextStyle();
		
		clone.className = className;
		clone.dataStyle = dataStyle;
		clone.displayName = displayName;
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.family = family;
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.name = name;
		clone.nextStyle = nextStyle;
		clone.outlineNumberingLevel = outlineNumberingLevel;
		clone.parentStyle = parentStyle;
		clone.linkedStyleName = linkedStyleName;
		
		// The clone's list receives what StyleMapping.clone() returns for each entry, in the same
		// order.
		for(StyleMapping style : styleMappings)
		{
			clone.styleMappings.add(style.clone());
		}
		
		// The copy gets its own TextProperties object, so later setter calls on one style go to a
		// different object than on the other.
		clone.textProperties = textProperties.clone();
		// addAll copies references: the new list holds the same RawXmlElement objects as the
		// original.
		clone.unknownChildren.addAll(unknownChildren);
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";
		
		String textPropertiesString = textProperties.toString();
		
		// Text properties are written when flagged present, or when their serialized form is not
		// empty. An untouched TextProperties built in code therefore adds nothing.
		if(textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}
		
		// Raw children always follow the text properties. A child that came before text-properties
		// in the source is written after it.
		for(int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		// The combined inner content goes to BaseStyle.toString(String), which produces the final
		// string.
		return super.toString(stringValue);
	}

	/**
	 * Returns the live instance, not a copy. Edits through it show up in the forwarding getters
	 * below and in toString.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}
	
	/**
	 * From here on, each getter and setter calls the matching method on textProperties, and
	 * TextStyle stores none of these values itself. A value set here is serialized by toString
	 * through textProperties and carried into a clone through textProperties.clone().
	 */
	public FontVariant getFontVariant()
	{
		return textProperties.getFontVariant();
	}

	public void setFontVariant(FontVariant fontVariant)
	{
		textProperties.setFontVariant( fontVariant);
	}

	public TextTransformation getTextTransformation()
	{
		return textProperties.getTextTransformation();
	}

	public void setTextTransformation(TextTransformation textTransformation)
	{
		textProperties.setTextTransformation( textTransformation);
	}

	/**
	 * Color and window-font-color go to separate TextProperties calls, and this class does nothing
	 * to relate one to the other.
	 */
	public String getColor()
	{
		return textProperties.getColor();
	}

	public void setColor(String color)
	{
		textProperties.setColor( color);
	}

	public boolean useWindowFontColor()
	{
		return textProperties.useWindowFontColor();
	}

	public void setWindowFontColor(boolean useWindowFontColor)
	{
		textProperties.setWindowFontColor( useWindowFontColor);
	}

	public boolean isTextOutline()
	{
		return textProperties.isTextOutline();
	}

	public void setTextOutline(boolean textOutline)
	{
		textProperties.setTextOutline( textOutline);
	}

	/**
	 * Line-through type, style, width, color, text and text style are each forwarded on their own.
	 * TextStyle does not check that they fit together.
	 */
	public LineType getTextLineThrough()
	{
		return textProperties.getTextLineThrough();
	}

	public void setTextLineThrough(LineType textLineThrough)
	{
		textProperties.setTextLineThrough( textLineThrough);
	}

	public LineStyle getTextLineThroughStyle()
	{
		return textProperties.getTextLineThroughStyle();
	}

	public void setTextLineThroughStyle(LineStyle textLineThroughStyle)
	{
		textProperties.setTextLineThroughStyle( textLineThroughStyle);
	}

	public String getTextLineThroughWidth()
	{
		return textProperties.getTextLineThroughWidth();
	}

	public void setTextLineThroughWidth(String textLineThroughWidth)
	{
		textProperties.setTextLineThroughWidth( textLineThroughWidth);
	}

	public String getTextLineThroughColor()
	{
		return textProperties.getTextLineThroughColor();
	}

	public void setTextLineThroughColor(String textLineThroughColor)
	{
		textProperties.setTextLineThroughColor( textLineThroughColor);
	}

	public String getTextLineThroughText()
	{
		return textProperties.getTextLineThroughText();
	}

	public void setTextLineThroughText(String textLineThroughText)
	{
		textProperties.setTextLineThroughText( textLineThroughText);
	}

	public String getTextLineThroughTextStyle()
	{
		return textProperties.getTextLineThroughTextStyle();
	}

	public void setTextLineThroughTextStyle(String textLineThroughTextStyle)
	{
		textProperties.setTextLineThroughTextStyle( textLineThroughTextStyle);
	}

	/**
	 * The TextPosition object passes through untouched. When its font height is -1, its string
	 * form carries only the vertical position, such as "super" rather than "super 58%".
	 */
	public TextPosition getTextPosition()
	{
		return textProperties.getTextPosition();
	}

	public void setTextPosition(TextPosition textPosition)
	{
		textProperties.setTextPosition( textPosition);
	}

	/**
	 * Font, font style, size, relative size, country, language, character set, pitch, family,
	 * weight, generic family and style type each come in a plain, Asian and complex form. Each
	 * form calls its own TextProperties method, so a plain setter here reaches only the plain
	 * accessor.
	 */
	public String getFont()
	{
		return textProperties.getFont();
	}

	public void setFont(String font)
	{
		textProperties.setFont( font);
	}

	public String getAsianFont()
	{
		return textProperties.getAsianFont();
	}

	public void setAsianFont(String asianFont)
	{
		textProperties.setAsianFont( asianFont);
	}

	public String getComplexFont()
	{
		return textProperties.getComplexFont();
	}

	public void setComplexFont(String complexFont)
	{
		textProperties.setComplexFont( complexFont);
	}

	public String getFontStyle()
	{
		return textProperties.getFontStyle();
	}

	public void setFontStyle(String fontStyle)
	{
		textProperties.setFontStyle( fontStyle);
	}

	public String getAsianFontStyle()
	{
		return textProperties.getAsianFontStyle();
	}

	public void setAsianFontStyle(String asianFontStyle)
	{
		textProperties.setAsianFontStyle( asianFontStyle);
	}

	public String getComplexFontStyle()
	{
		return textProperties.getComplexFontStyle();
	}

	public void setComplexFontStyle(String complexFontStyle)
	{
		textProperties.setComplexFontStyle( complexFontStyle);
	}

	/**
	 * Sizes pass through as Size objects with no unit conversion here. Absolute and relative sizes
	 * use separate accessors, and TextStyle does not choose between them.
	 */
	public Size getFontSize()
	{
		return textProperties.getFontSize();
	}

	public void setFontSize(Size fontSize)
	{
		textProperties.setFontSize( fontSize);
	}

	public Size getAsianFontSize()
	{
		return textProperties.getAsianFontSize();
	}

	public void setAsianFontSize(Size asianFontSize)
	{
		textProperties.setAsianFontSize( asianFontSize);
	}

	public Size getComplexFontSize()
	{
		return textProperties.getComplexFontSize();
	}

	public void setComplexFontSize(Size complexFontSize)
	{
		textProperties.setComplexFontSize( complexFontSize);
	}

	public Size getRelativeFontSize()
	{
		return textProperties.getRelativeFontSize();
	}

	public void setRelativeFontSize(Size relativeFontSize)
	{
		textProperties.setRelativeFontSize( relativeFontSize);
	}

	public Size getRelativeAsianFontSize()
	{
		return textProperties.getRelativeAsianFontSize();
	}

	public void setRelativeAsianFontSize(Size relativeAsianFontSize)
	{
		textProperties.setRelativeAsianFontSize( relativeAsianFontSize);
	}

	public Size getRelativeComplexFontSize()
	{
		return textProperties.getRelativeComplexFontSize();
	}

	public void setRelativeComplexFontSize(Size relativeComplexFontSize)
	{
		textProperties.setRelativeComplexFontSize( relativeComplexFontSize);
	}

	/**
	 * Country and language strings are forwarded without any format check in this class.
	 */
	public String getCountry()
	{
		return textProperties.getCountry();
	}

	public void setCountry(String country)
	{
		textProperties.setCountry( country);
	}

	public String getAsianCountry()
	{
		return textProperties.getAsianCountry();
	}

	public void setAsianCountry(String asianCountry)
	{
		textProperties.setAsianCountry( asianCountry);
	}

	public String getComplexCountry()
	{
		return textProperties.getComplexCountry();
	}

	public void setComplexCountry(String complexCountry)
	{
		textProperties.setComplexCountry( complexCountry);
	}

	public String getLanguage()
	{
		return textProperties.getLanguage();
	}

	public void setLanguage(String language)
	{
		textProperties.setLanguage( language);
	}

	public String getAsianLanguage()
	{
		return textProperties.getAsianLanguage();
	}

	public void setAsianLanguage(String asianLanguage)
	{
		textProperties.setAsianLanguage( asianLanguage);
	}

	public String getComplexLanguage()
	{
		return textProperties.getComplexLanguage();
	}

	public void setComplexLanguage(String complexLanguage)
	{
		textProperties.setComplexLanguage( complexLanguage);
	}

	public String getFontCharacterSet()
	{
		return textProperties.getFontCharacterSet();
	}

	public void setFontCharacterSet(String fontCharacterSet)
	{
		textProperties.setFontCharacterSet( fontCharacterSet);
	}

	public String getAsianFontCharacterSet()
	{
		return textProperties.getAsianFontCharacterSet();
	}

	public void setAsianFontCharacterSet(String asianFontCharacterSet)
	{
		textProperties.setAsianFontCharacterSet( asianFontCharacterSet);
	}

	public String getComplexFontCharacterSet()
	{
		return textProperties.getComplexFontCharacterSet();
	}

	public void setComplexFontCharacterSet(String complexFontCharacterSet)
	{
		textProperties.setComplexFontCharacterSet( complexFontCharacterSet);
	}

	/**
	 * Pitch, like the other enum-typed values, is forwarded as the constant given, including null
	 * if a caller passes it.
	 */
	public FontPitch getFontPitch()
	{
		return textProperties.getFontPitch();
	}

	public void setFontPitch(FontPitch fontPitch)
	{
		textProperties.setFontPitch( fontPitch);
	}

	public FontPitch getAsianFontPitch()
	{
		return textProperties.getAsianFontPitch();
	}

	public void setAsianFontPitch(FontPitch asianFontPitch)
	{
		textProperties.setAsianFontPitch( asianFontPitch);
	}

	public FontPitch getComplexFontPitch()
	{
		return textProperties.getComplexFontPitch();
	}

	public void setComplexFontPitch(FontPitch complexFontPitch)
	{
		textProperties.setComplexFontPitch( complexFontPitch);
	}

	public String getFontFamily()
	{
		return textProperties.getFontFamily();
	}

	public void setFontFamily(String fontFamily)
	{
		textProperties.setFontFamily( fontFamily);
	}

	public String getAsianFontFamily()
	{
		return textProperties.getAsianFontFamily();
	}

	public void setAsianFontFamily(String asianFontFamily)
	{
		textProperties.setAsianFontFamily( asianFontFamily);
	}

	public String getComplexFontFamily()
	{
		return textProperties.getComplexFontFamily();
	}

	public void setComplexFontFamily(String complexFontFamily)
	{
		textProperties.setComplexFontFamily( complexFontFamily);
	}

	public FontWeight getFontWeight()
	{
		return textProperties.getFontWeight();
	}

	public void setFontWeight(FontWeight fontWeight)
	{
		textProperties.setFontWeight( fontWeight);
	}

	public FontWeight getAsianFontWeight()
	{
		return textProperties.getAsianFontWeight();
	}

	public void setAsianFontWeight(FontWeight asianFontWeight)
	{
		textProperties.setAsianFontWeight( asianFontWeight);
	}

	public FontWeight getComplexFontWeight()
	{
		return textProperties.getComplexFontWeight();
	}

	public void setComplexFontWeight(FontWeight complexFontWeight)
	{
		textProperties.setComplexFontWeight( complexFontWeight);
	}

	public GenericFontFamily getGenericFontFamily()
	{
		return textProperties.getGenericFontFamily();
	}

	public void setGenericFontFamily(GenericFontFamily genericFontFamily)
	{
		textProperties.setGenericFontFamily( genericFontFamily);
	}

	public GenericFontFamily getAsianGenericFontFamily()
	{
		return textProperties.getAsianGenericFontFamily();
	}

	public void setAsianGenericFontFamily(GenericFontFamily asianGenericFontFamily)
	{
		textProperties.setAsianGenericFontFamily( asianGenericFontFamily);
	}

	public GenericFontFamily getComplexGenericFontFamily()
	{
		return textProperties.getComplexGenericFontFamily();
	}

	public void setComplexGenericFontFamily(GenericFontFamily complexGenericFontFamily)
	{
		textProperties.setComplexGenericFontFamily( complexGenericFontFamily);
	}

	public FontStyleType getFontStyleType()
	{
		return textProperties.getFontStyleType();
	}

	public void setFontStyleType(FontStyleType fontStyleType)
	{
		textProperties.setFontStyleType( fontStyleType);
	}

	public FontStyleType getAsianFontStyleType()
	{
		return textProperties.getAsianFontStyleType();
	}

	public void setAsianFontStyleType(FontStyleType asianFontStyleType)
	{
		textProperties.setAsianFontStyleType( asianFontStyleType);
	}

	public FontStyleType getComplexFontStyleType()
	{
		return textProperties.getComplexFontStyleType();
	}

	public void setComplexFontStyleType(FontStyleType complexFontStyleType)
	{
		textProperties.setComplexFontStyleType( complexFontStyleType);
	}

	/**
	 * Background color and shadow are plain strings handed to textProperties exactly as given.
	 */
	public String getBackgroundColor()
	{
		return textProperties.getBackgroundColor();
	}

	public void setBackgroundColor(String backgroundColor)
	{
		textProperties.setBackgroundColor( backgroundColor);
	}

	public String getShadow()
	{
		return textProperties.getShadow();
	}

	public void setShadow(String shadow)
	{
		textProperties.setShadow( shadow);
	}

	public ScriptType getScriptType()
	{
		return textProperties.getScriptType();
	}

	public void setScriptType(ScriptType scriptType)
	{
		textProperties.setScriptType( scriptType);
	}

	public FontRelief getFontRelief()
	{
		return textProperties.getFontRelief();
	}

	public void setFontRelief(FontRelief fontRelief)
	{
		textProperties.setFontRelief( fontRelief);
	}

	/**
	 * Underline type, style, word mode, width and color are separate values, and setting one here
	 * does not change the others.
	 */
	public UnderlineType getUnderlineType()
	{
		return textProperties.getUnderlineType();
	}

	public void setUnderlineType(UnderlineType underlineType)
	{
		textProperties.setUnderlineType( underlineType);
	}

	public UnderlineStyle getUnderlineStyle()
	{
		return textProperties.getUnderlineStyle();
	}

	public void setUnderlineStyle(UnderlineStyle underlineStyle)
	{
		textProperties.setUnderlineStyle( underlineStyle);
	}

	public LineMode getUnderlineWordMode()
	{
		return textProperties.getUnderlineWordMode();
	}

	public void setUnderlineWordMode(LineMode underlineWordMode)
	{
		textProperties.setUnderlineWordMode( underlineWordMode);
	}

	public String getUnderlineWidth()
	{
		return textProperties.getUnderlineWidth();
	}

	public void setUnderlineWidth(String underlineWidth)
	{
		textProperties.setUnderlineWidth( underlineWidth);
	}

	public String getUnderlineColor()
	{
		return textProperties.getUnderlineColor();
	}

	public void setUnderlineColor(String underlineColor)
	{
		textProperties.setUnderlineColor( underlineColor);
	}

	/**
	 * This word-mode accessor sits apart from the line-through group above but reaches the same
	 * textProperties object.
	 */
	public LineMode getLineThroughWordMode()
	{
		return textProperties.getLineThroughWordMode();
	}

	public void setLineThroughWordMode(LineMode lineThroughWordMode)
	{
		textProperties.setLineThroughWordMode( lineThroughWordMode);
	}

	/**
	 * These flags are primitive booleans, so through these accessors a caller always gets true or
	 * false and cannot express an unset state.
	 */
	public boolean isEnableLetterKerning()
	{
		return textProperties.isEnableLetterKerning();
	}

	public void setEnableLetterKerning(boolean enableLetterKerning)
	{
		textProperties.setEnableLetterKerning( enableLetterKerning);
	}

	public boolean isEnableTextBlinking()
	{
		return textProperties.isEnableTextBlinking();
	}

	public void setEnableTextBlinking(boolean enableTextBlinking)
	{
		textProperties.setEnableTextBlinking( enableTextBlinking);
	}

	public TextCombine getTextCombine()
	{
		return textProperties.getTextCombine();
	}

	public void setTextCombine(TextCombine textCombine)
	{
		textProperties.setTextCombine( textCombine);
	}

	/**
	 * The start and end characters are forwarded as single chars, separately from the TextCombine
	 * mode they go with.
	 */
	public char getTextCombineStartChar()
	{
		return textProperties.getTextCombineStartChar();
	}

	public void setTextCombineStartChar(char textCombineStartChar)
	{
		textProperties.setTextCombineStartChar( textCombineStartChar);
	}

	public char getTextCombineEndChar()
	{
		return textProperties.getTextCombineEndChar();
	}

	public void setTextCombineEndChar(char textCombineEndChar)
	{
		textProperties.setTextCombineEndChar( textCombineEndChar);
	}

	/**
	 * The angle is an int passed through unchanged; no range normalization happens here, so 450
	 * stays 450.
	 */
	public int getTextRotationAngle()
	{
		return textProperties.getTextRotationAngle();
	}

	public void setTextRotationAngle(int textRotationAngle)
	{
		textProperties.setTextRotationAngle( textRotationAngle);
	}

	public TextRotationScale getTextRotationScale()
	{
		return textProperties.getTextRotationScale();
	}

	public void setTextRotationScale(TextRotationScale textRotationScale)
	{
		textProperties.setTextRotationScale( textRotationScale);
	}

	public boolean isEnableHyphenation()
	{
		return textProperties.isEnableHyphenation();
	}

	public void setEnableHyphenation(boolean enableHyphenation)
	{
		textProperties.setEnableHyphenation( enableHyphenation);
	}

	/**
	 * Both hyphenation counts are ints forwarded without range checks, so zero or negative values
	 * reach textProperties as given.
	 */
	public int getHyphenationRemainCharCount()
	{
		return textProperties.getHyphenationRemainCharCount();
	}

	public void setHyphenationRemainCharCount(int hyphenationRemainCharCount)
	{
		textProperties.setHyphenationRemainCharCount( hyphenationRemainCharCount);
	}

	public int getHyphenationPushCharCount()
	{
		return textProperties.getHyphenationPushCharCount();
	}

	public void setHyphenationPushCharCount(int hyphenationPushCharCount)
	{
		textProperties.setHyphenationPushCharCount( hyphenationPushCharCount);
	}

	/**
	 * The normal-spacing flag and the Size value are separate calls, and setting one does not
	 * clear the other in this class.
	 */
	public boolean isLetterSpacingNormal()
	{
		return textProperties.isLetterSpacingNormal();
	}

	public void setLetterSpacingNormal(boolean isLetterSpacingNormal)
	{
		textProperties.setLetterSpacingNormal( isLetterSpacingNormal);
	}

	public Size getLetterSpacing()
	{
		return textProperties.getLetterSpacing();
	}

	public void setLetterSpacing(Size letterSpacing)
	{
		textProperties.setLetterSpacing( letterSpacing);
	}

	/**
	 * textScale is forwarded as a bare int, with no unit or bounds applied by TextStyle.
	 */
	public int getTextScale()
	{
		return textProperties.getTextScale();
	}

	public void setTextScale(int textScale)
	{
		textProperties.setTextScale( textScale);
	}

}
