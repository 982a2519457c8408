/*
 * Models a line break element, br, that may carry its own run properties. Parsing replaces the
 * default properties with an rPr child if one appears before the br end tag, and toString wraps
 * the properties' markup in a:br only when TextRunProperties.isEmpty rejects it. Every other
 * accessor forwards straight to that one properties object, so reading or setting a format on the
 * break reads or sets it there. clone gives the copy the properties' own clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TextLineBreak implements ITextParagraphContent
{
	/**
	 * Starts as an empty instance and is reassigned only by parse and clone, which lets each
	 * forwarding accessor call it without a null check.
	 */
	private TextRunProperties properties = new TextRunProperties();

	public TextLineBreak()
	{

	}	
	
	/**
	 * Expects the reader on the br start tag and returns with it on the matching br end tag.
	 */
	TextLineBreak(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "br";
		
		while(true)
		{	
			// If several rPr children appear, the last one parsed replaces the others.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				properties = new TextRunProperties(reader);
			}
			
			// Only the br end tag in the DrawingML namespace ends the loop; other end tags fall
			// through to next().
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	public TextLineBreak clone()
	{
		TextLineBreak clone = new TextLineBreak();
		clone.properties = properties.clone();

		return clone;
	}

	public String toString()
	{
		// A start and end tag pair is written even when nothing goes between them.
		String stringValue = "<a:br>";

		String propertiesString = this.properties.toString();
		
		if(!TextRunProperties.isEmpty(propertiesString))
		{
			stringValue = stringValue + propertiesString;
		}
		
		stringValue = stringValue + "</a:br>";

		return stringValue;
	}
	
	/**
	 * Fill accessors pass values through unchanged, and this class makes no check on which fill
	 * kinds are set at the same time.
	 */
	public PictureFill getPictureFill()
	{
		return properties.getPictureFill();
	}

	public void setPictureFill(PictureFill pictureFill)
	{
		properties.setPictureFill(pictureFill);
	}

	/**
	 * Font accessors for the complex script, East Asian, Latin and symbol slots all go to the same
	 * properties object as the fills.
	 */
	public ComplexScriptFont getComplexScriptFont()
	{
		return properties.getComplexScriptFont();
	}

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
	{
		properties.setComplexScriptFont(complexScriptFont);
	}

	public EastAsianFont getEastAsianFont()
	{
		return properties.getEastAsianFont();
	}

	public void setEastAsianFont(EastAsianFont eastAsianFont)
	{
		properties.setEastAsianFont(eastAsianFont);
	}

	/**
	 * Effect accessors forward both the DAG form and the list form; this class does not decide
	 * between them.
	 */
	public EffectDag getEffectDag()
	{
		return properties.getEffectDag();
	}

	public void setEffectDag(EffectDag effectDag)
	{
		properties.setEffectDag(effectDag);
	}

	public EffectList getEffectList()
	{
		return properties.getEffectList();
	}

	public void setEffectList(EffectList effectList)
	{
		properties.setEffectList(effectList);
	}

	public GradientFill getGradientFill()
	{
		return properties.getGradientFill();
	}

	public void setGradientFill(GradientFill gradientFill)
	{
		properties.setGradientFill(gradientFill);
	}

	public GroupFill getGroupFill()
	{
		return properties.getGroupFill();
	}

	public void setGroupFill(GroupFill groupFill)
	{
		properties.setGroupFill(groupFill);
	}

	/**
	 * Highlight color is stored on the properties like any other format of the break.
	 */
	public HighlightColor getHighlightColor()
	{
		return properties.getHighlightColor();
	}

	public void setHighlightColor(HighlightColor highlightColor)
	{
		properties.setHighlightColor(highlightColor);
	}

	public LatinFont getLatinFont()
	{
		return properties.getLatinFont();
	}

	public void setLatinFont(LatinFont latinFont)
	{
		properties.setLatinFont(latinFont);
	}

	public Outline getOutline()
	{
		return properties.getOutline();
	}

	public void setOutline(Outline outline)
	{
		properties.setOutline(outline);
	}

	public NoFill getNoFill()
	{
		return properties.getNoFill();
	}

	public void setNoFill(NoFill noFill)
	{
		properties.setNoFill(noFill);
	}

	public PatternFill getPatternFill()
	{
		return properties.getPatternFill();
	}

	public void setPatternFill(PatternFill patternFill)
	{
		properties.setPatternFill(patternFill);
	}

	public SolidFill getSolidFill()
	{
		return properties.getSolidFill();
	}

	public void setSolidFill(SolidFill solidFill)
	{
		properties.setSolidFill(solidFill);
	}

	public SymbolFont getSymbolFont()
	{
		return properties.getSymbolFont();
	}

	public void setSymbolFont(SymbolFont symbolFont)
	{
		properties.setSymbolFont(symbolFont);
	}

	/**
	 * The underline fill and the flag for underline fill following text are separate values in the
	 * properties, each with its own pair of accessors here.
	 */
	public UnderlineFill getUnderlineFill()
	{
		return properties.getUnderlineFill();
	}

	public void setUnderlineFill(UnderlineFill underlineFill)
	{
		properties.setUnderlineFill(underlineFill);
	}

	public boolean isUnderlineFillPropertiesFollowText()
	{
		return properties.isUnderlineFillPropertiesFollowText();
	}

	public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText)
	{
		properties.setUnderlineFillPropertiesFollowText(underlineFillPropertiesFollowText);
	}

	public UnderlineStroke getUnderlineStroke()
	{
		return properties.getUnderlineStroke();
	}

	public void setUnderlineStroke(UnderlineStroke underlineStroke)
	{
		properties.setUnderlineStroke(underlineStroke);
	}

	public boolean isUnderlineFollowsText()
	{
		return properties.isUnderlineFollowsText();
	}

	public void setUnderlineFollowsText(boolean underlineFollowsText)
	{
		properties.setUnderlineFollowsText(underlineFollowsText);
	}

	/**
	 * Language strings pass through as given, with no format check here.
	 */
	public String getAlternativeLanguage()
	{
		return properties.getAlternativeLanguage();
	}

	public void setAlternativeLanguage(String alternativeLanguage)
	{
		properties.setAlternativeLanguage(alternativeLanguage);
	}

	/**
	 * Boolean flags are plain pass-throughs; whether a false value is written out is up to the
	 * properties' toString.
	 */
	public boolean isBold()
	{
		return properties.isBold();
	}

	public void setBold(boolean bold)
	{
		properties.setBold(bold);
	}

	/**
	 * Numeric values such as baseline, kerning, spacing and font size are handed over as given,
	 * with no unit conversion or range check in this class.
	 */
	public int getBaseline()
	{
		return properties.getBaseline();
	}

	public void setBaseline(int baseline)
	{
		properties.setBaseline(baseline);
	}

	public String getBookmarkLinkTarget()
	{
		return properties.getBookmarkLinkTarget();
	}

	public void setBookmarkLinkTarget(String bookmarkLinkTarget)
	{
		properties.setBookmarkLinkTarget(bookmarkLinkTarget);
	}

	/**
	 * Enum values are passed on unchecked, null included.
	 */
	public TextCapsType getCap()
	{
		return properties.getCap();
	}

	public void setCap(TextCapsType cap)
	{
		properties.setCap(cap);
	}

	public boolean isDirty()
	{
		return properties.isDirty();
	}

	public void setDirty(boolean dirty)
	{
		properties.setDirty(dirty);
	}

	public boolean isSpellingError()
	{
		return properties.isSpellingError();
	}

	public void setSpellingError(boolean spellingError)
	{
		properties.setSpellingError(spellingError);
	}

	public boolean isItalic()
	{
		return properties.isItalic();
	}

	public void setItalic(boolean italic)
	{
		properties.setItalic(italic);
	}

	public int getKerning()
	{
		return properties.getKerning();
	}

	public void setKerning(int kerning)
	{
		properties.setKerning(kerning);
	}

	public boolean isKumimoji()
	{
		return properties.isKumimoji();
	}

	public void setKumimoji(boolean kumimoji)
	{
		properties.setKumimoji(kumimoji);
	}

	public String getLanguage()
	{
		return properties.getLanguage();
	}

	public void setLanguage(String language)
	{
		properties.setLanguage(language);
	}

	public boolean isNoProofing()
	{
		return properties.isNoProofing();
	}

	public void setNoProofing(boolean noProofing)
	{
		properties.setNoProofing(noProofing);
	}

	public boolean isNormalizeHeights()
	{
		return properties.isNormalizeHeights();
	}

	public void setNormalizeHeights(boolean normalizeHeights)
	{
		properties.setNormalizeHeights(normalizeHeights);
	}

	public boolean isSmartTagClean()
	{
		return properties.isSmartTagClean();
	}

	public void setSmartTagClean(boolean smartTagClean)
	{
		properties.setSmartTagClean(smartTagClean);
	}

	/**
	 * The smart tag ID goes straight to the properties like the other integer settings.
	 */
	public int getSmartTagID()
	{
		return properties.getSmartTagID();
	}

	public void setSmartTagID(int smartTagID)
	{
		properties.setSmartTagID(smartTagID);
	}

	public int getSpacing()
	{
		return properties.getSpacing();
	}

	public void setSpacing(int spacing)
	{
		properties.setSpacing(spacing);
	}

	public TextStrikeType getStrike()
	{
		return properties.getStrike();
	}

	public void setStrike(TextStrikeType strike)
	{
		properties.setStrike(strike);
	}

	/**
	 * Font size travels as a double; this class applies no rounding of its own.
	 */
	public double getFontSize()
	{
		return properties.getFontSize();
	}

	public void setFontSize(double fontSize)
	{
		properties.setFontSize(fontSize);
	}

	public TextUnderlineType getUnderline()
	{
		return properties.getUnderline();
	}

	/**
	 * Like all the others, this accessor writes straight into the properties object held by this
	 * break.
	 */
	public void setUnderline(TextUnderlineType underline)
	{
		properties.setUnderline(underline);
	}	
}
