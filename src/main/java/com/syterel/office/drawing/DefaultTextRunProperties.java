/*
 * Holds the default text run formatting of a DrawingML paragraph: it reads a defRPr element from a
 * streaming XML reader and writes it back as XML text. The package-private constructor hands the
 * reader to parse, which reads the element's attributes first and then walks forward event by
 * event, giving each recognised child element to its own class's constructor on the same shared
 * reader until the matching end tag is seen. Unset values are kept as sentinels (null Booleans,
 * Integer.MIN_VALUE, -1, 0 or NONE), and toString writes only values that differ from them. clone
 * copies every scalar field and clones each child object, and toString emits the children in a
 * fixed order whatever order they were read in.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DefaultTextRunProperties
{
	private PictureFill pictureFill;	
	private ExtensionList extensionList;
	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	private EffectDag effectDag;
	private EffectList effectList;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private HighlightColor highlightColor;
	private LatinFont latinFont;
	private Outline outline;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	private SymbolFont symbolFont;
	private UnderlineFill underlineFill;
	/**
	 * Set only by an empty uFillTx child and written back as an empty a:uFillTx element; parse
	 * never resets it to false.
	 */
	private boolean underlineFillPropertiesFollowText;
	private UnderlineStroke underlineStroke;
	/**
	 * Set only by an empty uLnTx child and written back as an empty a:uLnTx element; like the flag
	 * above, parse only ever sets it to true.
	 */
	private boolean underlineFollowsText;
	private String alternativeLanguage;
	/**
	 * Null means the b attribute was absent, and toString then omits it; the same holds for the
	 * other Boolean fields.
	 */
	private Boolean bold;
	/**
	 * Integer.MIN_VALUE marks an unset baseline, so toString writes any other value, including 0
	 * and negatives.
	 */
	private int baseline = Integer.MIN_VALUE;
	private String bookmarkLinkTarget;
	/**
	 * NONE doubles as "unset": toString never writes cap="none", even when the source had it.
	 */
	private TextCapsType cap = TextCapsType.NONE;	
	/**
	 * Defaults to true and is written only when false, so an explicit dirty="1" in the source is
	 * not written back.
	 */
	private boolean dirty = true;
	private Boolean spellingError;
	private Boolean italic;
	/**
	 * -1 marks unset; toString writes only values above -1, so kern="0" survives but any negative
	 * value is dropped.
	 */
	private int kerning = -1;
	private Boolean kumimoji;
	private String language;
	private Boolean noProofing;
	private Boolean normalizeHeights;
	/**
	 * Defaults to true and is written only as smtClean="0".
	 */
	private boolean smartTagClean = true;
	/**
	 * -1 marks unset, as with kerning; toString writes only values above -1.
	 */
	private int smartTagID = -1;
	/**
	 * Integer.MIN_VALUE marks unset, so negative spacing values are still written.
	 */
	private int spacing = Integer.MIN_VALUE;
	private TextStrikeType strike = TextStrikeType.NONE;
	/**
	 * Size in points, after dividing the hundredths-of-a-point sz attribute by 100; 0 means unset.
	 */
	private double fontSize;
	private TextUnderlineType underline = TextUnderlineType.NONE;
	/**
	 * True only for instances built by parse or cloned from one, and it decides whether an empty
	 * element is written in self-closing form.
	 */
	private boolean present;
	private ClickHyperlink clickHyperlink;
	private MouseOverHyperlink mouseOverHyperlink;
	/**
	 * Null when no rtl child was read; toString then writes no rtl element.
	 */
	private Boolean rightToLeft;

	/**
	 * Leaves every field at its unset value and present false, so toString yields the open/close
	 * pair with nothing inside until something is set.
	 */
	public DefaultTextRunProperties()
	{
		
	}
	
	/**
	 * The reader must sit on the defRPr start element, because parse reads the attributes from the
	 * current event before it advances.
	 */
	DefaultTextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name of the end tag that stops the loop below; only the local name and the DrawingML
		// main namespace are compared, not the prefix.
		String startLocalName = "defRPr";
		// Marked before any attribute is read, so even an element with no attributes or children
		// counts as present.
		present = true;

		// Attributes are looked up with a null namespace, which matches unprefixed attributes;
		// these three strings are stored as given, and an empty value is kept as an empty string.
		alternativeLanguage = reader.get().getAttributeValue(null, "altLang");
		bookmarkLinkTarget = reader.get().getAttributeValue(null, "bmk");
		language = reader.get().getAttributeValue(null, "lang");
		
		String boldAttribute = reader.get().getAttributeValue(null, "b");
		String baselineAttribute = reader.get().getAttributeValue(null, "baseline");
		String capAttribute = reader.get().getAttributeValue(null, "cap");
		String dirtyAttribute = reader.get().getAttributeValue(null, "dirty");
		String spellingErrorAttribute = reader.get().getAttributeValue(null, "err");
        String italicAttribute = reader.get().getAttributeValue(null, "i");
        String kerningAttribute = reader.get().getAttributeValue(null, "kern");
        String kumimojiAttribute = reader.get().getAttributeValue(null, "kumimoji");
		String noProofingAttribute = reader.get().getAttributeValue(null, "noProof");
		String normalizeHeightsAttribute = reader.get().getAttributeValue(null, "normalizeH");
		
		String smartTagCleanAttribute = reader.get().getAttributeValue(null, "smtClean");
		String smartTagIDAttribute = reader.get().getAttributeValue(null, "smtId");

		String spacingAttribute = reader.get().getAttributeValue(null, "spc");
		String strikeAttribute = reader.get().getAttributeValue(null, "strike");
		
        String fontSizeAttribute = reader.get().getAttributeValue(null, "sz");
        String underlineAttribute = reader.get().getAttributeValue(null, "u");
		
		
		// An absent or empty attribute leaves the field at its default; each attribute below
		// follows the same rule.
		if(boldAttribute != null && boldAttribute.length() > 0)
		{
			bold = DrawingEnumUtil.parseBoolean(boldAttribute);
		}
		
		if(baselineAttribute != null && baselineAttribute.length() > 0)
		{
			// A value that is not a plain integer makes Integer.parseInt throw
			// NumberFormatException, which leaves parse and the constructor.
			baseline = Integer.parseInt(baselineAttribute);
		}
		
		if(capAttribute != null && capAttribute.length() > 0)
		{
			cap = DrawingEnumUtil.parseTextCapsType(capAttribute);
		}
		
		if(dirtyAttribute != null && dirtyAttribute.length() > 0)
		{
			dirty = DrawingEnumUtil.parseBoolean(dirtyAttribute);
		}
		
		if(spellingErrorAttribute != null && spellingErrorAttribute.length() > 0)
		{
			spellingError = DrawingEnumUtil.parseBoolean(spellingErrorAttribute);
		}

        if(italicAttribute != null && italicAttribute.length() > 0)
		{
			italic = DrawingEnumUtil.parseBoolean(italicAttribute);
		}

        if (kerningAttribute != null && kerningAttribute.length() > 0)
        {
            kerning = Integer.parseInt(kerningAttribute);
        }

        if(kumimojiAttribute != null && kumimojiAttribute.length() > 0)
		{
			kumimoji = DrawingEnumUtil.parseBoolean(kumimojiAttribute);
		}
		
		if(noProofingAttribute != null && noProofingAttribute.length() > 0)
		{
			noProofing = DrawingEnumUtil.parseBoolean(noProofingAttribute);
		}
		
		if(normalizeHeightsAttribute != null && normalizeHeightsAttribute.length() > 0)
		{
			normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeightsAttribute);
		}
		
		if(smartTagCleanAttribute != null && smartTagCleanAttribute.length() > 0)
		{
			smartTagClean = DrawingEnumUtil.parseBoolean(smartTagCleanAttribute);
		}
		
		if(smartTagIDAttribute != null && smartTagIDAttribute.length() > 0)
		{
			smartTagID = Integer.parseInt(smartTagIDAttribute);
		}
		
		if(spacingAttribute != null && spacingAttribute.length() > 0)
		{
			spacing = Integer.parseInt(spacingAttribute);
		}
		
		if(strikeAttribute != null && strikeAttribute.length() > 0)
		{
			strike = DrawingEnumUtil.parseTextStrikeType(strikeAttribute);
		}
		
		if (fontSizeAttribute != null && fontSizeAttribute.length() > 0)
        {
            // sz="1850" gives 1850; because fontSize is a double, the next line divides in
            // floating point and yields 18.5 rather than truncating to 18.
            fontSize = Integer.parseInt(fontSizeAttribute);
            fontSize = fontSize / 100;
        }
		
		if (underlineAttribute != null && underlineAttribute.length() > 0)
        {
            underline = DrawingEnumUtil.parseTextUnderlineType(underlineAttribute);
        }
		
        // Repeats until the defRPr end tag in the main namespace is reached; every event that
        // matches no branch is skipped by the next() call at the bottom.
        while (true)
        {
            // On the first pass the current event is the defRPr start itself, which matches none
            // of these names, so the loop just advances; a repeated child overwrites the object
            // read earlier.
            if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("blipFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                pictureFill = new PictureFill(reader);                
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("cs")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                complexScriptFont = new ComplexScriptFont(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("ea")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                eastAsianFont = new EastAsianFont(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("effectDag")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                effectDag = new EffectDag(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("effectLst")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                effectList = new EffectList(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("gradFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                gradientFill = new GradientFill(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("grpFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                // Built without the reader, so nothing from the grpFill element is stored; only
                // its presence is recorded. The noFill branch below works the same way.
                groupFill = new GroupFill();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("highlight") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                highlightColor = new HighlightColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                latinFont = new LatinFont(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("ln")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                outline = new Outline(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("noFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                noFill = new NoFill();
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("pattFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                patternFill = new PatternFill(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("solidFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                solidFill = new SolidFill(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("sym")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                symbolFont = new SymbolFont(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("uFill")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                underlineFill = new UnderlineFill(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("uFillTx")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
            	// A flag child: only its presence matters, and parse reads no attributes from it.
            	underlineFillPropertiesFollowText = true;
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("uLn")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                underlineStroke = new UnderlineStroke(reader);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("uLnTx")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                underlineFollowsText = true;
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("hlinkClick")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
            	ClickHyperlink parsedClickHyperlink = new ClickHyperlink(reader);
                clickHyperlink = parsedClickHyperlink;                
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("rtl")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
            	String rightToLeftAttribute = reader.get().getAttributeValue(null, "val");
				// An rtl element with a missing or empty val counts as true; otherwise val is
				// parsed as a boolean, so <a:rtl/> gives true and val="0" gives false.
				rightToLeft = (rightToLeftAttribute != null && rightToLeftAttribute.length() != 0) ? DrawingEnumUtil.parseBoolean(rightToLeftAttribute) : true;
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("hlinkMouseOver")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                MouseOverHyperlink parsedMouseOverHyperlink = new MouseOverHyperlink(reader);
                mouseOverHyperlink = parsedMouseOverHyperlink;               
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("extLst")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                extensionList = new ExtensionList(reader);
            }            

            // This test is separate from the chain above, so after a child constructor returns,
            // the event the reader now sits on is also checked for the defRPr end before
            // advancing.
            if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
            {
                return;
            }
            else
            {
                // Advances one event at a time, so unrecognised elements and their content are
                // passed over without being stored.
                reader.get().next();    
            }
        }
	}


	@Override
	public DefaultTextRunProperties clone()
	{
		// Built with the no-argument constructor, so the copy's present flag comes only from the
		// assignment further down.
		DefaultTextRunProperties clone = new DefaultTextRunProperties();
		
		// Each child object is cloned rather than shared, so changing a child of the copy leaves
		// the original unchanged; a null child stays null.
		if (pictureFill != null)
		{
			clone.pictureFill = pictureFill.clone();
		}
				
		if (complexScriptFont != null)
		{
            clone.complexScriptFont = complexScriptFont.clone();
		}
		
		if (eastAsianFont != null)
		{
            clone.eastAsianFont = eastAsianFont.clone();
		}
		
		if (effectDag != null)
		{
            clone.effectDag = effectDag.clone();
		}
		
		if (effectList != null)
		{
            clone.effectList = effectList.clone();
		}
		
		if (gradientFill != null)
		{
            clone.gradientFill = gradientFill.clone();
		}
		
		if (groupFill != null)
		{
            clone.groupFill = groupFill.clone();
		}
		
		if (highlightColor != null)
		{
            clone.highlightColor = highlightColor.clone();
		}
		
		if (latinFont != null)
		{
            clone.latinFont = latinFont.clone();
		}
		
		if (outline != null)
		{
            clone.outline = outline.clone();
		}
		
		if (noFill != null)
		{
            clone.noFill = noFill.clone();
		}
		
		if (patternFill != null)
		{
            clone.patternFill = patternFill.clone();
		}
		
		if (solidFill != null)
		{
            clone.solidFill = solidFill.clone();
		}
		
		if (symbolFont != null)
		{
            clone.symbolFont = symbolFont.clone();
		}
				
		if (underlineFill != null)
		{
            clone.underlineFill = underlineFill.clone();
		}
		
		// Primitive flags, strings, enums and boxed Booleans are copied directly, since these
		// values are immutable or primitive.
		clone.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
		
		if (underlineStroke != null)
		{
            clone.underlineStroke = underlineStroke.clone();
		}
		
		clone.underlineFollowsText = underlineFollowsText;
		clone.alternativeLanguage = alternativeLanguage;
		clone.bold = bold;
		clone.baseline = baseline;
		clone.bookmarkLinkTarget = bookmarkLinkTarget;
		clone.cap = cap;
		clone.dirty = dirty;
		clone.spellingError = spellingError;
		clone.italic = italic;
		clone.kerning = kerning;
		clone.kumimoji = kumimoji;
		clone.language = language;
		clone.noProofing = noProofing;
		clone.normalizeHeights = normalizeHeights;
		clone.smartTagClean = smartTagClean;
		clone.smartTagID = smartTagID;
		clone.spacing = spacing;
		clone.strike = strike;
		clone.fontSize = fontSize;
		clone.underline = underline;
		// Copying present keeps the self-closing form of an empty element in the copy's toString
		// output.
		clone.present = present;
			
		if (clickHyperlink != null)
		{
            clone.clickHyperlink = clickHyperlink.clone();
		}
		
		if (mouseOverHyperlink != null)
		{
            clone.mouseOverHyperlink = mouseOverHyperlink.clone();
		}
		
		clone.rightToLeft = rightToLeft;
		
		if (extensionList != null)
		{
            clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}
			
	@Override
	public String toString()
	{
		// Attributes are appended in a fixed order that differs from the order parse reads them;
		// each one is written only when its field is not at its unset value.
		String attributes = "";
		
		if (kumimoji != null)
        {
            // Boolean attributes are written as "1" or "0" whatever spelling the source used.
            attributes = attributes + " kumimoji=\"" + (kumimoji ? "1" : "0") + "\"";
        }
		
		if (language != null)
        {
            // Free-text attributes go through Util.encodeEscapeCharacters before being put inside
            // the quotes; the same applies to altLang and bmk.
            attributes = attributes + " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
        }
		
		if (alternativeLanguage != null)
        {
            attributes = attributes + " altLang=\"" + Util.encodeEscapeCharacters(alternativeLanguage) + "\"";
        }
		
        // sz is written only for 1 to 4000 points and scaled back to hundredths. 18.5 gives
        // sz="1850". The value is rounded to the nearest hundredth. A size of 0 (unset) or one
        // above 4000 is omitted.
        if (fontSize >= 1 && fontSize <= 4000)
        {
        	int fontSizeValue = (int)Math.round(fontSize * 100);
            attributes = attributes + " sz=\"" + fontSizeValue + "\"";
        }

        if (bold != null)
        {
            attributes = attributes + " b=\"" + (bold ? "1" : "0") + "\"";
        }

        if (italic != null)
        {
            attributes = attributes + " i=\"" + (italic ? "1" : "0") + "\"";
        }
        
        if (underline != TextUnderlineType.NONE)
        {
            // The enum overload of parseTextUnderlineType turns the value back into its attribute
            // text; strike and cap below use the matching overloads.
            attributes = attributes + " u=\"" + DrawingEnumUtil.parseTextUnderlineType(underline) + "\"";
        }
        
        if (strike != TextStrikeType.NONE)
        {
            attributes = attributes + " strike=\"" + DrawingEnumUtil.parseTextStrikeType(strike) + "\"";
        }

        // kern="0" is written, since only values above -1 count as set.
        if (kerning > -1)
        {
            attributes = attributes + " kern=\"" + kerning + "\"";
        }
        
        if (cap != TextCapsType.NONE)
        {
            attributes = attributes + " cap=\"" + DrawingEnumUtil.parseTextCapsType(cap) + "\"";
        }
        
        if (spacing > Integer.MIN_VALUE)
        {
            attributes = attributes + " spc=\"" + spacing + "\"";
        }

        if (normalizeHeights != null)
        {
            attributes = attributes + " normalizeH=\"" + (normalizeHeights ? "1" : "0") + "\"";
        }
        
        if (baseline > Integer.MIN_VALUE)
        {
            attributes = attributes + " baseline=\"" + baseline + "\"";
        }
        
        if (noProofing != null)
        {
            attributes = attributes + " noProof=\"" + (noProofing ? "1" : "0") + "\"";
        }
        
        // Only false is written, because true is the default parse assumes when the attribute is
        // absent.
        if (!dirty)
        {
            attributes = attributes + " dirty=\"0\"";
        }
        
        if (spellingError != null)
        {
            attributes = attributes + " err=\"" + (spellingError ? "1" : "0") + "\"";
        }
        
        // Written only as "0" for the same reason as dirty: true is the default.
        if (!smartTagClean)
        {
            attributes = attributes + " smtClean=\"0\"";
        }
        
        if (smartTagID > -1)
        {
            attributes = attributes + " smtId=\"" + smartTagID + "\"";
        }
        		
		if (bookmarkLinkTarget != null)
        {
            attributes = attributes + " bmk=\"" + Util.encodeEscapeCharacters(bookmarkLinkTarget) + "\"";
        }
		        
		// The element is always opened as a full start tag; the self-closing form is chosen only
		// at the end, by comparing the finished string.
		String stringValue = "<a:defRPr" + attributes + ">";

		// Children are appended in this fixed order: outline, fills, effects, highlight, underline
		// settings, fonts, hyperlinks, rtl and finally the extension list.
		if (outline != null)
	    {
			stringValue = stringValue + outline.toString();
	    }
		
		if (noFill != null)
	    {
			stringValue = stringValue + noFill.toString();
	    }
		
		if (solidFill != null)
	    {
			stringValue = stringValue + solidFill.toString();
	    }
		
		if (gradientFill != null)
	    {
			stringValue = stringValue + gradientFill.toString();
	    }
		
		if (pictureFill != null)
	    {
			stringValue = stringValue + pictureFill.toString();
	    }
		
		if (patternFill != null)
	    {
			stringValue = stringValue + patternFill.toString();
	    }
		
		if (groupFill != null)
	    {
			stringValue = stringValue + groupFill.toString();
	    }
		
		if (effectList != null)
	    {
			stringValue = stringValue + effectList.toString();
	    }
		
		if (effectDag != null)
	    {
			stringValue = stringValue + effectDag.toString();
	    }
		
		if (highlightColor != null)
	    {
			stringValue = stringValue + highlightColor.toString();
	    }
		
		// The uLnTx flag is written just before the uLn stroke, and uFillTx just before the uFill
		// element below.
		if (underlineFollowsText)
	    {
			stringValue = stringValue + "<a:uLnTx/>";
	    }
		
		if (underlineStroke != null)
	    {
			stringValue = stringValue + underlineStroke.toString();
	    }
		
		if (underlineFillPropertiesFollowText)
	    {
			stringValue = stringValue + "<a:uFillTx/>";
	    }
		
		if (underlineFill != null)
	    {
			stringValue = stringValue + underlineFill.toString();
	    }
		
		if (latinFont != null)
	    {
			stringValue = stringValue + latinFont.toString();
	    }
		
		if (eastAsianFont != null)
	    {
			stringValue = stringValue + eastAsianFont.toString();
	    }
		
		if (complexScriptFont != null)
	    {
			stringValue = stringValue + complexScriptFont.toString();
	    }
		
		if (symbolFont != null)
	    {
			stringValue = stringValue + symbolFont.toString();
	    }
		
		if (clickHyperlink != null)
	    {
			stringValue = stringValue + clickHyperlink.toString();
	    }
		
		if (mouseOverHyperlink != null)
	    {
			stringValue = stringValue + mouseOverHyperlink.toString();
	    }
		
		if (rightToLeft != null)
	    {
			// Written with an explicit val, so a parsed <a:rtl/> comes back as <a:rtl val="1"/>.
			stringValue = stringValue + "<a:rtl val=\"" + (rightToLeft ? "1" : "0") + "\"/>";
	    }
		
		if (extensionList != null)
	    {
			// The extension list is told which tag name to use instead of supplying its own.
			stringValue = stringValue + extensionList.toXml("a:extLst");
	    }
		
		stringValue = stringValue + "</a:defRPr>";
		
		// For a parsed element with no attributes or children, 18.5 points of nothing, say, the
		// pair collapses to <a:defRPr/>; an unparsed empty instance keeps the pair form.
		if (present && stringValue.equals("<a:defRPr></a:defRPr>"))
		{
		    return "<a:defRPr/>";
		}
		else
		{
		    return stringValue;
		}
	}
	
	/**
	 * Matches only the open/close pair with nothing inside, which toString returns just for an
	 * instance that was not parsed and has nothing set; a parsed empty instance yields <a:defRPr/>
	 * and does not match.
	 */
	static boolean isEmpty(String value)
    {
        if (value.equals("<a:defRPr></a:defRPr>"))
        {
            return true;
        }
        
        return false;
    }

		
	public ClickHyperlink getClickHyperlink() 
	{
		return clickHyperlink;
	}

	public void setClickHyperlink(ClickHyperlink clickHyperlink) 
	{
		this.clickHyperlink = clickHyperlink;
	}
	
	public MouseOverHyperlink getMouseOverHyperlink() 
	{
		return mouseOverHyperlink;
	}

	public void setMouseOverHyperlink(MouseOverHyperlink mouseOverHyperlink) 
	{
		this.mouseOverHyperlink = mouseOverHyperlink;
	}
	
	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}

	public PictureFill getPictureFill() 
	{
		return pictureFill;
	}

	public void setPictureFill(PictureFill pictureFill) 
	{
		this.pictureFill = pictureFill;
	}

	public ComplexScriptFont getComplexScriptFont() 
	{
		return complexScriptFont;
	}

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
		this.complexScriptFont = complexScriptFont;
	}

	public EastAsianFont getEastAsianFont() 
	{
		return eastAsianFont;
	}

	public void setEastAsianFont(EastAsianFont eastAsianFont) 
	{
		this.eastAsianFont = eastAsianFont;
	}

	public EffectDag getEffectDag() 
	{
		return effectDag;
	}

	public void setEffectDag(EffectDag effectDag) 
	{
		this.effectDag = effectDag;
	}

	public EffectList getEffectList() 
	{
		return effectList;
	}

	public void setEffectList(EffectList effectList) 
	{
		this.effectList = effectList;
	}

	public GradientFill getGradientFill() 
	{
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) 
	{
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill() 
	{
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill) 
	{
		this.groupFill = groupFill;
	}

	public HighlightColor getHighlightColor() 
	{
		return highlightColor;
	}

	public void setHighlightColor(HighlightColor highlightColor) 
	{
		this.highlightColor = highlightColor;
	}

	public LatinFont getLatinFont() 
	{
		return latinFont;
	}

	public void setLatinFont(LatinFont latinFont) {
		this.latinFont = latinFont;
	}

	public Outline getOutline() 
	{
		return outline;
	}

	public void setOutline(Outline outline) 
	{
		this.outline = outline;
	}

	public NoFill getNoFill() 
	{
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() 
	{
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) 
	{
		this.patternFill = patternFill;
	}

	public SolidFill getSolidFill() 
	{
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) 
	{
		this.solidFill = solidFill;
	}

	public SymbolFont getSymbolFont() 
	{
		return symbolFont;
	}

	public void setSymbolFont(SymbolFont symbolFont) 
	{
		this.symbolFont = symbolFont;
	}

	public UnderlineFill getUnderlineFill() 
	{
		return underlineFill;
	}

	public void setUnderlineFill(UnderlineFill underlineFill) 
	{
		this.underlineFill = underlineFill;
	}
	
	public boolean isUnderlineFillPropertiesFollowText() 
	{
		return underlineFillPropertiesFollowText;
	}

	public void setUnderlineFillPropertiesFollowText(
			boolean underlineFillPropertiesFollowText) 
	{
		this.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
	}

	public UnderlineStroke getUnderlineStroke() 
	{
		return underlineStroke;
	}

	public void setUnderlineStroke(UnderlineStroke underlineStroke) 
	{
		this.underlineStroke = underlineStroke;
	}
	
	public boolean isUnderlineFollowsText() 
	{
		return underlineFollowsText;
	}

	public void setUnderlineFollowsText(boolean underlineFollowsText) 
	{
		this.underlineFollowsText = underlineFollowsText;
	}

	public String getAlternativeLanguage() 
	{
		return alternativeLanguage;
	}

	public void setAlternativeLanguage(String alternativeLanguage) 
	{
		this.alternativeLanguage = alternativeLanguage;
	}

	/**
	 * Returns false both when b was absent and when it was "0", so callers cannot tell the two
	 * apart through this getter; the other Boolean getters behave the same way.
	 */
	public boolean isBold() 
	{
		return bold != null ? bold.booleanValue() : false;
	}

	/**
	 * Always stores an explicit value, so after setBold(false) toString writes b="0" where before
	 * it wrote nothing; the other Boolean setters act the same way.
	 */
	public void setBold(boolean bold) 
	{
		this.bold = bold;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset; passing that value to setBaseline clears the attribute
	 * from the output.
	 */
	public int getBaseline() 
	{
		return baseline;
	}

	public void setBaseline(int baseline) 
	{
		this.baseline = baseline;
	}

	public String getBookmarkLinkTarget() 
	{
		return bookmarkLinkTarget;
	}

	public void setBookmarkLinkTarget(String bookmarkLinkTarget) 
	{
		this.bookmarkLinkTarget = bookmarkLinkTarget;
	}

	public TextCapsType getCap() 
	{
		return cap;
	}

	public void setCap(TextCapsType cap) 
	{
		this.cap = cap;
	}

	/**
	 * Returns true both when the attribute was absent and when it was "1", since true is the
	 * default.
	 */
	public boolean isDirty() 
	{
		return dirty;
	}

	public void setDirty(boolean dirty) 
	{
		this.dirty = dirty;
	}

	public boolean isSpellingError() 
	{
		return spellingError != null ? spellingError.booleanValue() : false;
	}

	public void setSpellingError(boolean spellingError) 
	{
		this.spellingError = spellingError;
	}

	public boolean isItalic() 
	{
		return italic != null ? italic.booleanValue() : false;
	}

	public void setItalic(boolean italic) 
	{
		this.italic = italic;
	}

	/**
	 * Returns -1 when unset; setting any negative value keeps kern out of the output.
	 */
	public int getKerning() 
	{
		return kerning;
	}

	public void setKerning(int kerning) 
	{
		this.kerning = kerning;
	}

	public boolean isKumimoji() 
	{
		return kumimoji != null ? kumimoji.booleanValue() : false;
	}

	public void setKumimoji(boolean kumimoji) 
	{
		this.kumimoji = kumimoji;
	}

	public String getLanguage() 
	{
		return language;
	}

	public void setLanguage(String language) 
	{
		this.language = language;
	}

	public boolean isNoProofing() 
	{
		return noProofing != null ? noProofing.booleanValue() : false;
	}

	public void setNoProofing(boolean noProofing) 
	{
		this.noProofing = noProofing;
	}

	public boolean isNormalizeHeights() 
	{
		return normalizeHeights != null ? normalizeHeights.booleanValue() : false;
	}

	public void setNormalizeHeights(boolean normalizeHeights) 
	{
		this.normalizeHeights = normalizeHeights;
	}

	public boolean isSmartTagClean() 
	{
		return smartTagClean;
	}

	public void setSmartTagClean(boolean smartTagClean) 
	{
		this.smartTagClean = smartTagClean;
	}

	/**
	 * Returns -1 when unset; as with kerning, a negative value keeps smtId out of the output.
	 */
	public int getSmartTagID() 
	{
		return smartTagID;
	}

	public void setSmartTagID(int smartTagID) 
	{
		this.smartTagID = smartTagID;
	}

	public int getSpacing() 
	{
		return spacing;
	}

	public void setSpacing(int spacing) 
	{
		this.spacing = spacing;
	}

	public TextStrikeType getStrike() 
	{
		return strike;
	}

	public void setStrike(TextStrikeType strike) 
	{
		this.strike = strike;
	}

	/**
	 * In points, e.g. 18.5 for sz="1850"; 0 means no size was read or set.
	 */
	public double getFontSize() 
	{
		return fontSize;
	}

	/**
	 * Takes points; toString writes the size only in the 1 to 4000 range, so 0 clears it.
	 */
	public void setFontSize(double fontSize) 
	{
		this.fontSize = fontSize;
	}
	
	public TextUnderlineType getUnderline() 
	{
		return underline;
	}

	public void setUnderline(TextUnderlineType underline) 
	{
		this.underline = underline;
	}
	
	
}
