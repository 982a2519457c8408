/*
 * Holds the properties of a DrawingML endParaRPr element, reads them from a stream reader and
 * writes them back as XML text. The package-private constructor reads the attributes of the
 * current start element, then walks the event stream. It stores each recognised child element as
 * an object or a flag until it reaches the matching end tag. Absent scalar attributes keep
 * sentinel values (null, -1, Integer.MIN_VALUE or a NONE enum), and toString treats these as
 * "leave out", so only non-default values are written. clone gives an independent copy whose child
 * objects are cloned in turn, and the setters let callers change any property before output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The reader is not kept after parsing: all state lives in the fields below.
 */
public class EndParagraphTextRunProperties  {
    /**
     * These child-element holders stay null until parse meets the matching child in the drawingml
     * main namespace. A repeated child replaces the earlier one, and toString writes each non-null
     * holder in its own fixed order.
     */
    private PictureFill         pictureFill;
    private ExtensionList       extensionList;
    private ComplexScriptFont   complexScriptFont;
    private EastAsianFont       eastAsianFont;
    private EffectDag           effectDag;
    private EffectList          effectList;
    private GradientFill        gradientFill;
    private GroupFill           groupFill;
    private HighlightColor      highlightColor;
    private LatinFont           latinFont;
    private Outline             outline;
    private NoFill              noFill;
    private PatternFill         patternFill;
    private SolidFill           solidFill;
    private SymbolFont          symbolFont;
    private UnderlineFill       underlineFill;
    /**
     * Set to true when a uFillTx child is met; nothing inside that child is read. It is written
     * back as an empty <a:uFillTx/>.
     */
    private boolean  underlineFillPropertiesFollowText;
    private UnderlineStroke     underlineStroke;
    /**
     * Set to true by a uLnTx child, in the same way as the flag above, and written back as
     * <a:uLnTx/>.
     */
    private boolean  underlineFollowsText;
    /**
     * Null when altLang is absent. The same holds for bookmarkLinkTarget and language, and a null
     * string is never written.
     */
    private String   alternativeLanguage;
    /**
     * Tri-state: null means the b attribute was absent and is not written. The is-getter turns
     * null into false, so it cannot tell absent from explicit false. The other Boolean fields
     * follow the same rule.
     */
    private Boolean  bold;
    /**
     * Integer.MIN_VALUE marks "no baseline". toString writes any other value, negative ones
     * included.
     */
    private int      baseline = Integer.MIN_VALUE;
    private String   bookmarkLinkTarget;
    /**
     * NONE means the cap attribute is left out on output.
     */
    private TextCapsType    cap = TextCapsType.NONE;
    /**
     * Defaults to true, and only false is ever written (as dirty="0"). A parsed dirty="1"
     * therefore comes back out as no attribute at all.
     */
    private boolean  dirty = true;
    private Boolean  spellingError;
    private Boolean  italic;
    /**
     * -1 marks "no kerning". toString writes only values above -1, so 0 is written but any
     * negative value is dropped.
     */
    private int      kerning = -1;
    private Boolean  kumimoji;
    private String   language;
    private Boolean  noProofing;
    private Boolean  normalizeHeights;
    /**
     * Defaults to true; only false is written, as smtClean="0".
     */
    private boolean  smartTagClean = true;
    /**
     * -1 marks "no smtId"; as with kerning, only values above -1 are written.
     */
    private int      smartTagID = -1;
    /**
     * Integer.MIN_VALUE marks "no spacing". Unlike kerning, negative values such as -50 are kept
     * and written as spc="-50".
     */
    private int      spacing = Integer.MIN_VALUE;
    private TextStrikeType  strike = TextStrikeType.NONE;
    /**
     * Size in points, parsed from hundredths of a point. 0 means unset, and the toString range
     * check omits it.
     */
    private double   fontSize;
    private TextUnderlineType   underline = TextUnderlineType.NONE;
    /**
     * True only after parsing. It lets toString pick the self-closing form for an element that has
     * no attributes or children.
     */
    private boolean  present;
    private ClickHyperlink          clickHyperlink;
    private MouseOverHyperlink      mouseOverHyperlink;
    /**
     * Null unless an rtl child was read, in which case it holds that child's val.
     */
    private Boolean                 rightToLeft;
    
    
    /**
     * Starts from the field defaults. Its toString result is the open/close pair with nothing
     * inside, which isEmpty recognises.
     */
    public EndParagraphTextRunProperties()
    {
        
    }


    /**
     * The reader must sit on the endParaRPr start element, because the attributes are read from
     * the current event; XMLStreamReader.getAttributeValue throws IllegalStateException in other
     * states. On return the reader rests on the matching end element and has not been advanced
     * past it.
     */
    EndParagraphTextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }


    private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
    {
        // Only this local name and the drawingml main namespace end the loop; the prefix used in
        // the input plays no part.
        String startTagLocalName = "endParaRPr";
        // Set before anything else, so every parsed instance prints the self-closing form when it
        // is otherwise empty.
        present = true;
        // A null namespace argument makes XMLStreamReader match the attribute by local name alone.
        // Every read below happens while the reader is still on the start element, before the loop
        // moves it.
        alternativeLanguage = reader.get().getAttributeValue(null, "altLang");
        bookmarkLinkTarget = reader.get().getAttributeValue(null, "bmk");
        language = reader.get().getAttributeValue(null, "lang");
        String boldString = reader.get().getAttributeValue(null, "b");
        String baselineString = reader.get().getAttributeValue(null, "baseline");
        String capString = reader.get().getAttributeValue(null, "cap");
        String dirtyString = reader.get().getAttributeValue(null, "dirty");
        String spellingErrorString = reader.get().getAttributeValue(null, "err");
        String italicString = reader.get().getAttributeValue(null, "i");
        String kerningString = reader.get().getAttributeValue(null, "kern");
        String kumimojiString = reader.get().getAttributeValue(null, "kumimoji");
        String noProofingString = reader.get().getAttributeValue(null, "noProof");
        String normalizeHeightsString = reader.get().getAttributeValue(null, "normalizeH");
        String smartTagCleanString = reader.get().getAttributeValue(null, "smtClean");
        String smartTagIDString = reader.get().getAttributeValue(null, "smtId");
        String spacingString = reader.get().getAttributeValue(null, "spc");
        String strikeString = reader.get().getAttributeValue(null, "strike");
        String fontSizeString = reader.get().getAttributeValue(null, "sz");
        String underlineString = reader.get().getAttributeValue(null, "u");
        
        // An empty attribute value counts as absent and keeps the field's default. The same guard
        // is used for each attribute below.
        if (boldString != null && boldString.length() > 0)
        {
            bold = DrawingEnumUtil.parseBoolean(boldString);
        }
        
        if (baselineString != null && baselineString.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException on text such as "30.5". The exception
            // leaves the constructor, so no object is returned.
            baseline = Integer.parseInt(baselineString);
        }
        
        if (capString != null && capString.length() > 0)
        {
            cap = DrawingEnumUtil.parseTextCapsType(capString);
        }
        
        if (dirtyString != null && dirtyString.length() > 0)
        {
            // Stored even when true; only a false value changes what toString writes.
            dirty = DrawingEnumUtil.parseBoolean(dirtyString);
        }
        
        if (spellingErrorString != null && spellingErrorString.length() > 0)
        {
            spellingError = DrawingEnumUtil.parseBoolean(spellingErrorString);
        }
        
        if (italicString != null && italicString.length() > 0)
        {
            italic = DrawingEnumUtil.parseBoolean(italicString);
        }
        
        if (kerningString != null && kerningString.length() > 0)
        {
            // A negative kern value is stored as given but then skipped by toString, because only
            // values above -1 are written.
            kerning = Integer.parseInt(kerningString);
        }
        
        if (kumimojiString != null && kumimojiString.length() > 0)
        {
            kumimoji = DrawingEnumUtil.parseBoolean(kumimojiString);
        }
        
        if (noProofingString != null && noProofingString.length() > 0)
        {
            noProofing = DrawingEnumUtil.parseBoolean(noProofingString);
        }
        
        if (normalizeHeightsString != null && normalizeHeightsString.length() > 0)
        {
            normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeightsString);
        }
        
        if (smartTagCleanString != null && smartTagCleanString.length() > 0)
        {
            smartTagClean = DrawingEnumUtil.parseBoolean(smartTagCleanString);
        }
        
        if (smartTagIDString != null && smartTagIDString.length() > 0)
        {
            // Parsed like kern; values of -1 or below are stored but not written back.
            smartTagID = Integer.parseInt(smartTagIDString);
        }
        
        if (spacingString != null && spacingString.length() > 0)
        {
            // Any integer is accepted; only Integer.MIN_VALUE would be taken as unset.
            spacing = Integer.parseInt(spacingString);
        }
        
        if (strikeString != null && strikeString.length() > 0)
        {
            strike = DrawingEnumUtil.parseTextStrikeType(strikeString);
        }
        
        if (fontSizeString != null && fontSizeString.length() > 0)
        {
            // The value is parsed as an integer count of hundredths. A decimal such as "10.5"
            // throws NumberFormatException instead of being read.
            fontSize = Integer.parseInt(fontSizeString);
            // Division on the double field keeps the fraction: sz="1050" gives 1050.0, then 10.5.
            // A small value such as sz="50" gives 0.5, which toString then leaves out because it
            // is below 1.
            fontSize /= 100;
        }
        
        if (underlineString != null && underlineString.length() > 0)
        {
            underline = DrawingEnumUtil.parseTextUnderlineType(underlineString);
        }
        

        // The first pass examines the endParaRPr start event itself, which matches no child name
        // and falls through to the end check. Events that match no branch, such as text or unknown
        // elements, are skipped by the next() at the bottom.
        while (true)
        {
            // Each branch checks the local name and the namespace for null before comparing, so an
            // event without a namespace never matches. The same local name in another namespace is
            // ignored.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                pictureFill = new PictureFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                complexScriptFont = new ComplexScriptFont(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                eastAsianFont = new EastAsianFont(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectDag = new EffectDag(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                effectList = new EffectList(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                gradientFill = new GradientFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Built without the reader, so nothing inside grpFill is read here. Any inner
                // events are visited by this loop like any other.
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
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                outline = new Outline(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Built without the reader, as with grpFill; only its presence is recorded.
                noFill = new NoFill();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                patternFill = new PatternFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                solidFill = new SolidFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                symbolFont = new SymbolFont(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                underlineFill = new UnderlineFill(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFillTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Only the flag is set; the loop itself moves past the element.
                underlineFillPropertiesFollowText = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                underlineStroke = new UnderlineStroke(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLnTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                underlineFollowsText = true;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkClick") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The previously parsed hyperlink, if any, is replaced by this one.
                ClickHyperlink parsedClickHyperlink = new ClickHyperlink(reader);
                clickHyperlink = parsedClickHyperlink;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rtl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The rtl element carries its value in a val attribute of its own, read while the
                // reader is on the rtl start event.
                String val = reader.get().getAttributeValue(null, "val");

                if (val != null && val.length() != 0)
                {
                    rightToLeft = DrawingEnumUtil.parseBoolean(val);
                }
                else
                {
                    // An absent or empty val counts as true, so <a:rtl/> gives rightToLeft = true.
                    rightToLeft = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkMouseOver") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                MouseOverHyperlink parsedMouseOverHyperlink = new MouseOverHyperlink(reader);
                mouseOverHyperlink = parsedMouseOverHyperlink;
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // A repeated extLst replaces the earlier one.
                extensionList = new ExtensionList(reader);
            }
            
            // This end check runs on the same event the dispatch just handled, before next() moves
            // on. If it came after next(), the loop would step past the closing tag and go on
            // reading sibling content.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startTagLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }
            
            // Advances by one event. Child constructors that took the reader may have moved it
            // already, and the loop continues from wherever the reader is left.
            reader.get().next();
        }   
    }

    
    /**
     * Builds the copy through the public constructor rather than super.clone, then overwrites
     * every field. Non-null child objects are cloned one by one, while Strings, Boolean wrappers
     * and enum constants are shared by reference.
     */
    public EndParagraphTextRunProperties clone()
    {
        EndParagraphTextRunProperties copy = new EndParagraphTextRunProperties();
        
        if (pictureFill != null)
        {
            copy.pictureFill = pictureFill.clone();
        }
        
        if (complexScriptFont != null)
        {
            copy.complexScriptFont = complexScriptFont.clone();
        }
        
        if (eastAsianFont != null)
        {
            copy.eastAsianFont = eastAsianFont.clone();
        }
        
        if (effectDag != null)
        {
            copy.effectDag = effectDag.clone();
        }
        
        if (effectList != null)
        {
            copy.effectList = effectList.clone();
        }
        
        if (gradientFill != null)
        {
            copy.gradientFill = gradientFill.clone();
        }
        
        if (groupFill != null)
        {
            copy.groupFill = groupFill.clone();
        }
        
        if (highlightColor != null)
        {
            copy.highlightColor = highlightColor.clone();
        }
        
        if (latinFont != null)
        {
            copy.latinFont = latinFont.clone();
        }
        
        if (outline != null)
        {
            copy.outline = outline.clone();
        }
        
        if (noFill != null)
        {
            copy.noFill = noFill.clone();
        }
        
        if (patternFill != null)
        {
            copy.patternFill = patternFill.clone();
        }
        
        if (solidFill != null)
        {
            copy.solidFill = solidFill.clone();
        }
        
        if (symbolFont != null)
        {
            copy.symbolFont = symbolFont.clone();
        }
        
        if (underlineFill != null)
        {
            copy.underlineFill = underlineFill.clone();
        }
        
        // Plain flags are copied as they are; they have no child object to clone.
        copy.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
       
        if (underlineStroke != null)
        {
            copy.underlineStroke = underlineStroke.clone();
        }
        
        copy.underlineFollowsText = underlineFollowsText;
        copy.alternativeLanguage = alternativeLanguage;
        copy.bold = bold;
        copy.baseline = baseline;
        copy.bookmarkLinkTarget = bookmarkLinkTarget;
        copy.cap = cap;
        copy.dirty = dirty;
        copy.spellingError = spellingError;
        copy.italic = italic;
        copy.kerning = kerning;
        copy.kumimoji = kumimoji;
        copy.language = language;
        copy.noProofing = noProofing;
        copy.normalizeHeights = normalizeHeights;
        copy.smartTagClean = smartTagClean;
        copy.smartTagID = smartTagID;
        copy.spacing = spacing;
        copy.strike = strike;
        copy.fontSize = fontSize;
        copy.underline = underline;
        // Copying present makes an empty copy print the same self-closing form as the source.
        copy.present = present;
       
        if (clickHyperlink != null)
        {
            copy.clickHyperlink = clickHyperlink.clone();
        }
        
        if (mouseOverHyperlink != null)
        {
            copy.mouseOverHyperlink = mouseOverHyperlink.clone();
        }
        
        copy.rightToLeft = rightToLeft;
        
        if (extensionList != null)
        {
            copy.extensionList = extensionList.clone();
        }
        
        return copy;
    }


    /**
     * Writes the attributes in a fixed order, then the child elements in a fixed order, using the
     * sentinels to decide what to leave out. The order does not depend on the order in the parsed
     * input.
     */
    public String toString()
    {
        // Each attribute fragment below starts with its own leading space, so the tag name can be
        // joined to the string directly.
        String tag = "";
    
        if (kumimoji != null)
        {
            // Boolean attributes are written as "1" or "0"; null leaves the attribute out.
            tag += " kumimoji=\"" + (kumimoji.booleanValue() ? "1" : "0") + "\"";
        }
        
        if (language != null)
        {
            // String attributes go through Util.encodeEscapeCharacters before quoting, while
            // numeric attributes are written raw.
            tag += " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
        }
        
        if (alternativeLanguage != null)
        {
            tag += " altLang=\"" + Util.encodeEscapeCharacters(alternativeLanguage) + "\"";
        }
        
        // Zero is the default and means no size, so nothing is written. Sizes below 1 or above
        // 4000 points are also left out. The value is rounded to the nearest hundredth: 10.5
        // writes sz="1050".
        if (fontSize >= 1.0 && fontSize <= 4000.0)
        {
            int value = (int)Math.round(fontSize * 100);
            tag += " sz=\"" + value + "\"";
        }
        
        if (bold != null)
        {
            tag += " b=\"" + (bold.booleanValue() ? "1" : "0") + "\"";
        }
        
        if (italic != null)
        {
            tag += " i=\"" + (italic.booleanValue() ? "1" : "0") + "\"";
        }
        
        if (underline != TextUnderlineType.NONE)
        {
            // This call uses the enum-to-text overload of parseTextUnderlineType to turn the
            // stored enum back into attribute text.
            tag += " u=\"" + DrawingEnumUtil.parseTextUnderlineType(underline) + "\"";
        }
        
        if (strike != TextStrikeType.NONE)
        {
            tag += " strike=\"" + DrawingEnumUtil.parseTextStrikeType(strike) + "\"";
        }
        
        // A kerning of 0 is written as kern="0". Any negative value is omitted.
        if (kerning > -1)
        {
            tag += " kern=\"" + kerning + "\"";
        }
        
        if (cap != TextCapsType.NONE)
        {
            tag += " cap=\"" + DrawingEnumUtil.parseTextCapsType(cap) + "\"";
        }
        
        // Any value except the Integer.MIN_VALUE sentinel is written.
        if (spacing > Integer.MIN_VALUE)
        {
            tag += " spc=\"" + spacing + "\"";
        }
        
        if (normalizeHeights != null)
        {
            tag += " normalizeH=\"" + (normalizeHeights.booleanValue() ? "1" : "0") + "\"";
        }
        
        if (baseline > Integer.MIN_VALUE)
        {
            tag += " baseline=\"" + baseline + "\"";
        }
        
        if (noProofing != null)
        {
            tag += " noProof=\"" + (noProofing.booleanValue() ? "1" : "0") + "\"";
        }
        
        // Only the non-default false is written; true produces nothing.
        if (!dirty)
        {
            tag += " dirty=\"0\"";
        }
        
        if (spellingError != null)
        {
            tag += " err=\"" + (spellingError.booleanValue() ? "1" : "0") + "\"";
        }
        
        // Mirrors dirty: only the non-default false is written.
        if (!smartTagClean)
        {
            tag += " smtClean=\"0\"";
        }
        
        if (smartTagID > -1)
        {
            tag += " smtId=\"" + smartTagID + "\"";
        }
        
        if (bookmarkLinkTarget != null)
        {
            tag += " bmk=\"" + Util.encodeEscapeCharacters(bookmarkLinkTarget) + "\"";
        }

        // The a: prefix is always used, whatever prefix the input had.
        String outerTagStart = "<a:endParaRPr" + tag + ">";
        String outerTagEnd = "</a:endParaRPr>";
        String content = "";
        
        // Children come out in this fixed order. An input that listed latin before ln is written
        // with ln first.
        if (outline != null)
        {
            content += outline.toString();
        }
        
        if (noFill != null)
        {
            content += noFill.toString();
        }
        
        if (solidFill != null)
        {
            content += solidFill.toString();
        }
        
        if (gradientFill != null)
        {
            content += gradientFill.toString();
        }
        
        if (pictureFill != null)
        {
            content += pictureFill.toString();
        }
        
        if (patternFill != null)
        {
            content += patternFill.toString();
        }
        
        if (groupFill != null)
        {
            content += groupFill.toString();
        }
        
        if (effectList != null)
        {
            content += effectList.toString();
        }
        
        if (effectDag != null)
        {
            content += effectDag.toString();
        }
        
        if (highlightColor != null)
        {
            content += highlightColor.toString();
        }
        
        // Each flag element comes before its matching object: uLnTx before uLn, and uFillTx before
        // uFill.
        if (underlineFollowsText)
        {
            content += "<a:uLnTx/>";
        }
        
        if (underlineStroke != null)
        {
            content += underlineStroke.toString();
        }
        
        if (underlineFillPropertiesFollowText)
        {
            content += "<a:uFillTx/>";
        }
        
        if (underlineFill != null)
        {
            content += underlineFill.toString();
        }
        
        if (latinFont != null)
        {
            content += latinFont.toString();
        }

        if (eastAsianFont != null)
        {
            content += eastAsianFont.toString();
        }

        if (complexScriptFont != null)
        {
            content += complexScriptFont.toString();
        }

        if (symbolFont != null)
        {
            content += symbolFont.toString();
        }

        if (clickHyperlink != null)
        {
            content += clickHyperlink.toString();
        }
        
        if (mouseOverHyperlink != null)
        {
            content += mouseOverHyperlink.toString();
        }
        
        if (rightToLeft != null)
        {
            // Always written with an explicit val, so a parsed <a:rtl/> comes back as <a:rtl
            // val="1"/>.
            content += "<a:rtl val=\"" + (rightToLeft.booleanValue() ? "1" : "0") + "\"/>";
        }
       
        if (extensionList != null)
        {
            // The extension list is written through toXml with its tag name given, not through
            // toString.
            content += extensionList.toXml("a:extLst");
        }
        
        String value = "";

        value = outerTagStart + content + outerTagEnd;
       
        // The self-closing form is used only for parsed instances with no attributes or children.
        // An empty instance from the public constructor keeps the open/close pair.
        if (present && value.equals("<a:endParaRPr></a:endParaRPr>"))
        {
            value = "<a:endParaRPr/>"; 
        }
        
        return value;
    }

    
    /**
     * Returns true only for the exact open/close pair with nothing inside; the self-closing form
     * returns false. A null value throws NullPointerException from equals.
     */
    static boolean isEmpty(String value)
    {
        if (value.equals("<a:endParaRPr></a:endParaRPr>"))
        {
            return true;
        }
        
        return false;
    }


    public ClickHyperlink getClickHyperlink() {
        return clickHyperlink;
    }


    /**
     * Passing null removes the hyperlink, so toString stops writing it. The other object setters
     * behave the same way.
     */
    public void setClickHyperlink(ClickHyperlink clickHyperlink) {
        this.clickHyperlink = clickHyperlink;
    }


    public MouseOverHyperlink getMouseOverHyperlink() {
        return mouseOverHyperlink;
    }


    public void setMouseOverHyperlink(MouseOverHyperlink mouseOverHyperlink) {
        this.mouseOverHyperlink = mouseOverHyperlink;
    }


    public ExtensionList getExtensionList() {
        return extensionList;
    }


    public void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }


    public PictureFill getPictureFill() {
        return pictureFill;
    }


    public void setPictureFill(PictureFill pictureFill) {
        this.pictureFill = pictureFill;
    }


    public ComplexScriptFont getComplexScriptFont() {
        return complexScriptFont;
    }


    public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
        this.complexScriptFont = complexScriptFont;
    }


    public EastAsianFont getEastAsianFont() {
        return eastAsianFont;
    }


    public void setEastAsianFont(EastAsianFont eastAsianFont) {
        this.eastAsianFont = eastAsianFont;
    }


    public EffectDag getEffectDag() {
        return effectDag;
    }


    public void setEffectDag(EffectDag effectDag) {
        this.effectDag = effectDag;
    }


    public EffectList getEffectList() {
        return effectList;
    }


    public void setEffectList(EffectList effectList) {
        this.effectList = effectList;
    }


    public GradientFill getGradientFill() {
        return gradientFill;
    }


    public void setGradientFill(GradientFill gradientFill) {
        this.gradientFill = gradientFill;
    }


    public GroupFill getGroupFill() {
        return groupFill;
    }


    public void setGroupFill(GroupFill groupFill) {
        this.groupFill = groupFill;
    }


    public HighlightColor getHighlightColor() {
        return highlightColor;
    }


    public void setHighlightColor(HighlightColor highlightColor) {
        this.highlightColor = highlightColor;
    }


    public LatinFont getLatinFont() {
        return latinFont;
    }


    public void setLatinFont(LatinFont latinFont) {
        this.latinFont = latinFont;
    }


    public Outline getOutline() {
        return outline;
    }


    public void setOutline(Outline outline) {
        this.outline = outline;
    }


    public NoFill getNoFill() {
        return noFill;
    }


    public void setNoFill(NoFill noFill) {
        this.noFill = noFill;
    }


    public PatternFill getPatternFill() {
        return patternFill;
    }


    public void setPatternFill(PatternFill patternFill) {
        this.patternFill = patternFill;
    }


    public SolidFill getSolidFill() {
        return solidFill;
    }


    public void setSolidFill(SolidFill solidFill) {
        this.solidFill = solidFill;
    }


    public SymbolFont getSymbolFont() {
        return symbolFont;
    }


    public void setSymbolFont(SymbolFont symbolFont) {
        this.symbolFont = symbolFont;
    }


    public UnderlineFill getUnderlineFill() {
        return underlineFill;
    }


    public void setUnderlineFill(UnderlineFill underlineFill) {
        this.underlineFill = underlineFill;
    }


    /**
     * Reports the flag set by a uFillTx child or by the setter below.
     */
    public boolean isUnderlineFillPropertiesFollowText() {
        return underlineFillPropertiesFollowText;
    }


    public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText) {
        this.underlineFillPropertiesFollowText = underlineFillPropertiesFollowText;
    }


    public UnderlineStroke getUnderlineStroke() {
        return underlineStroke;
    }


    public void setUnderlineStroke(UnderlineStroke underlineStroke) {
        this.underlineStroke = underlineStroke;
    }


    public boolean isUnderlineFollowsText() {
        return underlineFollowsText;
    }


    public void setUnderlineFollowsText(boolean underlineFollowsText) {
        this.underlineFollowsText = underlineFollowsText;
    }


    public String getAlternativeLanguage() {
        return alternativeLanguage;
    }


    public void setAlternativeLanguage(String alternativeLanguage) {
        this.alternativeLanguage = alternativeLanguage;
    }


    /**
     * Returns false both when b was absent and when it was explicitly false.
     */
    public boolean isBold() {
        return (bold != null? bold.booleanValue(): false);
    }


    /**
     * Autoboxing stores a non-null Boolean, so b is written on every later toString. None of these
     * boolean setters can return a field to null.
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }


    /**
     * Returns Integer.MIN_VALUE when no baseline was set.
     */
    public int getBaseline() {
        return baseline;
    }


    /**
     * Passing Integer.MIN_VALUE returns the field to unset, and toString then omits it.
     */
    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }


    public String getBookmarkLinkTarget() {
        return bookmarkLinkTarget;
    }


    public void setBookmarkLinkTarget(String bookmarkLinkTarget) {
        this.bookmarkLinkTarget = bookmarkLinkTarget;
    }


    public TextCapsType getCap() {
        return cap;
    }


    public void setCap(TextCapsType cap) {
        this.cap = cap;
    }


    public boolean isDirty() {
        return dirty;
    }


    /**
     * Setting true removes dirty from the output, and setting false writes dirty="0".
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }


    public boolean isSpellingError() {
        return (spellingError != null? spellingError.booleanValue(): false);
        
    }


    public void setSpellingError(boolean spellingError) {
        this.spellingError = spellingError;
    }


    public boolean isItalic() {
        return (italic != null? italic.booleanValue(): false);
    }


    public void setItalic(boolean italic) {
        this.italic = italic;
    }


    /**
     * Returns -1 when no kern value was set.
     */
    public int getKerning() {
        return kerning;
    }


    /**
     * Any negative value stops kern from being written.
     */
    public void setKerning(int kerning) {
        this.kerning = kerning;
    }


    public boolean isKumimoji() {
        return (kumimoji != null? kumimoji.booleanValue(): false);
    }


    public void setKumimoji(boolean kumimoji) {
        this.kumimoji = kumimoji;
    }


    public String getLanguage() {
        return language;
    }


    public void setLanguage(String language) {
        this.language = language;
    }


    public boolean isNoProofing() {
        return (noProofing != null? noProofing.booleanValue(): false);
    }


    public void setNoProofing(boolean noProofing) {
        this.noProofing = noProofing;
    }


    public boolean isNormalizeHeights() {
        return (normalizeHeights != null? normalizeHeights.booleanValue(): false);
    }


    public void setNormalizeHeights(boolean normalizeHeights) {
        this.normalizeHeights = normalizeHeights;
    }


    public boolean isSmartTagClean() {
        return smartTagClean;
    }


    public void setSmartTagClean(boolean smartTagClean) {
        this.smartTagClean = smartTagClean;
    }


    /**
     * Returns -1 when no smtId was set.
     */
    public int getSmartTagID() {
        return smartTagID;
    }


    /**
     * Any value of -1 or below stops smtId from being written.
     */
    public void setSmartTagID(int smartTagID) {
        this.smartTagID = smartTagID;
    }


    /**
     * Returns Integer.MIN_VALUE when no spc value was set.
     */
    public int getSpacing() {
        return spacing;
    }


    /**
     * Passing Integer.MIN_VALUE returns the field to unset; every other value is written.
     */
    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }


    public TextStrikeType getStrike() {
        return strike;
    }


    public void setStrike(TextStrikeType strike) {
        this.strike = strike;
    }


    /**
     * Returns points, not hundredths: a parsed sz="2400" reads back as 24.0.
     */
    public double getFontSize() {
        return fontSize;
    }


    /**
     * Takes points. 0, values below 1 and values above 4000 are kept here but not written. For
     * example, 12.25 is written as sz="1225".
     */
    public void setFontSize(double fontSize) {
        this.fontSize = fontSize;
    }


    public TextUnderlineType getUnderline() {
        return underline;
    }


    public void setUnderline(TextUnderlineType underline) {
        this.underline = underline;
    }
}
