/*
 * Holds the text run properties of one DrawingML rPr element. It reads them from a StAX-style
 * reader, copies them deeply, and writes them back as an a:rPr XML string. Parsing first reads
 * every attribute from the current start element. It then walks forward one event at a time,
 * building a child object for each recognised element in the drawingml main namespace, until the
 * closing rPr tag. Unset values are kept as sentinels (null Booleans, Integer.MIN_VALUE or -1
 * ints, NONE enums, zero font size), and toString writes only values that differ from them, in a
 * fixed order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * A mutable holder. Getters return the stored child objects themselves, so changes made through
 * them alter this instance, while clone gives an independent copy.
 */
public class TextRunProperties 
{
	/**
	 * Each child element stays null when its element is absent, and toString emits only the
	 * non-null ones.
	 */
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
	 * Set only by an empty uFillTx element, and written back as a:uFillTx/ when true.
	 */
	private boolean underlineFillPropertiesFollowText;
	private UnderlineStroke underlineStroke;
	/**
	 * Set only by an empty uLnTx element, and written back as a:uLnTx/ when true.
	 */
	private boolean underlineFollowsText;
	
	private String alternativeLanguage;
	/**
	 * Nullable, so that an absent b attribute (null) differs from b="0" (false); the other Boolean
	 * fields below work the same way.
	 */
	private Boolean bold;
	/**
	 * Integer.MIN_VALUE marks an absent baseline attribute; toString writes baseline only above
	 * it, so zero and negative values are kept.
	 */
	private int baseline = Integer.MIN_VALUE;
	private String bookmarkLinkTarget;
	/**
	 * NONE doubles as "absent": a cap attribute that parses to NONE is not written back, and the
	 * same goes for strike and underline.
	 */
	private TextCapsType cap = TextCapsType.NONE;
	/**
	 * Defaults to true, so toString writes dirty only as 0; a parsed dirty="1" looks the same as
	 * no attribute at all.
	 */
	private boolean dirty = true;
	private Boolean spellingError;
	private Boolean italic;
	/**
	 * -1 means no kern attribute; toString writes it for 0 and above.
	 */
	private int kerning = -1;
	private Boolean kumimoji;
	private String language;
	private Boolean noProofing;
	private Boolean normalizeHeights;
	/**
	 * Defaults to true like dirty, so only a false value is ever written as smtClean.
	 */
	private boolean smartTagClean = true;
	/**
	 * -1 means absent; any value from 0 up is written as smtId.
	 */
	private int smartTagID = -1;
	/**
	 * Integer.MIN_VALUE marks an absent spc attribute, so zero and negative spacing are still
	 * written.
	 */
	private int spacing = Integer.MIN_VALUE;
	private TextStrikeType strike = TextStrikeType.NONE;
	/**
	 * Stored as the sz attribute divided by 100, so sz="1050" gives 10.5; 0 means unset, and
	 * toString writes only values from 1 to 4000.
	 */
	private double fontSize;
	private TextUnderlineType underline = TextUnderlineType.NONE;

	/**
	 * True only for instances built by parsing; it lets an empty parsed element print as a:rPr/
	 * while a blank new instance prints as an open and close pair.
	 */
	private boolean present;
	private ClickHyperlink clickHyperlink;
	private MouseOverHyperlink mouseOverHyperlink;
	/**
	 * Null when no rtl child was read; otherwise its value is written back as val 1 or 0.
	 */
	private Boolean rightToLeft;

	/**
	 * Leaves every field at its sentinel default and present false, so toString of a fresh
	 * instance gives the open and close tags with nothing between them.
	 */
	public TextRunProperties()
	{
	}

	/**
	 * The reader must sit on the rPr start element, because parse takes all attributes from the
	 * current event before moving on.
	 */
	TextRunProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end tag with this local name in the drawingml main namespace stops the loop
		// below.
		String startLocalName = "rPr";

		present = true;

		// Missing string attributes stay null and are therefore left out of toString.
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

		// Each attribute is applied only when present and non-empty; otherwise the field keeps its
		// default, so an empty value such as b="" acts as absent.
		if (boldAttribute != null && boldAttribute.length() > 0)
		{
			bold = DrawingEnumUtil.parseBoolean(boldAttribute);
		}

		if (baselineAttribute != null && baselineAttribute.length() > 0)
		{
			// Non-integer text makes Integer.parseInt throw NumberFormatException out of the
			// constructor; kern, smtId, spc and sz are read the same way.
			baseline = Integer.parseInt(baselineAttribute);
		}

		if (capAttribute != null && capAttribute.length() > 0)
		{
			cap = DrawingEnumUtil.parseTextCapsType(capAttribute);
		}

		if (dirtyAttribute != null && dirtyAttribute.length() > 0)
		{
			dirty = DrawingEnumUtil.parseBoolean(dirtyAttribute);
		}

		if (spellingErrorAttribute != null && spellingErrorAttribute.length() > 0)
		{
			spellingError = DrawingEnumUtil.parseBoolean(spellingErrorAttribute);
		}

		if (italicAttribute != null && italicAttribute.length() > 0)
		{
			italic = DrawingEnumUtil.parseBoolean(italicAttribute);
		}

		if (kerningAttribute != null && kerningAttribute.length() > 0)
		{
			kerning = Integer.parseInt(kerningAttribute);
		}

		if (kumimojiAttribute != null && kumimojiAttribute.length() > 0)
		{
			kumimoji = DrawingEnumUtil.parseBoolean(kumimojiAttribute);
		}

		if (noProofingAttribute != null && noProofingAttribute.length() > 0)
		{
			noProofing = DrawingEnumUtil.parseBoolean(noProofingAttribute);
		}

		if (normalizeHeightsAttribute != null && normalizeHeightsAttribute.length() > 0)
		{
			normalizeHeights = DrawingEnumUtil.parseBoolean(normalizeHeightsAttribute);
		}

		if (smartTagCleanAttribute != null && smartTagCleanAttribute.length() > 0)
		{
			smartTagClean = DrawingEnumUtil.parseBoolean(smartTagCleanAttribute);
		}

		if (smartTagIDAttribute != null && smartTagIDAttribute.length() > 0)
		{
			smartTagID = Integer.parseInt(smartTagIDAttribute);
		}

		if (spacingAttribute != null && spacingAttribute.length() > 0)
		{
			spacing = Integer.parseInt(spacingAttribute);
		}

		if (strikeAttribute != null && strikeAttribute.length() > 0)
		{
			strike = DrawingEnumUtil.parseTextStrikeType(strikeAttribute);
		}

		if (fontSizeAttribute != null && fontSizeAttribute.length() > 0)
		{
			// Parsed as an int first, so a fractional sz such as "10.5" throws; the int is widened
			// to double before the division, so sz="1050" gives 10.5, not 10.
			fontSize = Integer.parseInt(fontSizeAttribute);
			fontSize = fontSize / 100;
		}

		if (underlineAttribute != null && underlineAttribute.length() > 0)
		{
			underline = DrawingEnumUtil.parseTextUnderlineType(underlineAttribute);
		}

		// Each pass first checks the current event once against the known child names, then checks
		// for the closing rPr, then advances one event with next(). The first pass sees the rPr
		// start tag itself, which matches no child name and is skipped. A repeated child element
		// replaces the object stored from the earlier one.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureFill = new PictureFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				complexScriptFont = new ComplexScriptFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				eastAsianFont = new EastAsianFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectDag") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectDag = new EffectDag(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectLst") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				effectList = new EffectList(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				gradientFill = new GradientFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// No content of grpFill or noFill is read here, so their objects are built without
				// the reader.
				groupFill = new GroupFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("highlight") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				highlightColor = new HighlightColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latinFont = new LatinFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ln") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				outline = new Outline(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				noFill = new NoFill();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				patternFill = new PatternFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				solidFill = new SolidFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sym") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				symbolFont = new SymbolFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFill") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineFill = new UnderlineFill(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uFillTx") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Only the flag is kept; nothing inside the element is read.
				underlineFillPropertiesFollowText = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLn") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineStroke = new UnderlineStroke(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("uLnTx") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				underlineFollowsText = true;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkClick") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				ClickHyperlink parsedClickHyperlink = new ClickHyperlink(reader);
				clickHyperlink = parsedClickHyperlink;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rtl") && 
					 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				String rightToLeftAttribute = reader.get().getAttributeValue(null, "val");

				// A missing or empty val counts as true, so a bare rtl element gives TRUE;
				// otherwise val goes through the same boolean parser as the attributes.
				rightToLeft = (rightToLeftAttribute == null || rightToLeftAttribute.length() == 0) ? Boolean.TRUE : DrawingEnumUtil.parseBoolean(rightToLeftAttribute);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkMouseOver") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				MouseOverHyperlink parsedMouseOverHyperlink = new MouseOverHyperlink(reader);
				mouseOverHyperlink = parsedMouseOverHyperlink;
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") &&
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			// This check runs after the child checks in the same pass, so it sees the current
			// event as any child constructor above left it. When it matches, the loop exits
			// without calling next(), leaving the reader on the closing rPr tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Builds a new instance and copies every field. Child objects are copied through their own
	 * clone methods, while Strings and Booleans are assigned directly, which is enough because
	 * they are immutable.
	 */
	public TextRunProperties clone()
	{
		TextRunProperties clone = new TextRunProperties();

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

		// The two follow-text flags are plain booleans and are copied alongside their related
		// underline children.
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

		// Copying present keeps the clone's empty-output form (a:rPr/ versus an open and close
		// pair) the same as the source's.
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

	/**
	 * Builds the a:rPr element by string concatenation: attributes in a fixed order, then children
	 * in a fixed order, each only when it differs from its unset sentinel. This order does not
	 * depend on the order in which parse met the attributes or children.
	 */
	public String toString()
	{
		String attributes = "";

		if (kumimoji != null)
		{
			// Booleans are written as 1 or 0, never as true or false.
			attributes = attributes + " kumimoji=\"" + (kumimoji ? "1" : "0") + "\"";
		}

		if (language != null)
		{
			// Strings go through Util.encodeEscapeCharacters before being placed between the
			// quotes.
			attributes = attributes + " lang=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (alternativeLanguage != null)
		{
			attributes = attributes + " altLang=\"" + Util.encodeEscapeCharacters(alternativeLanguage) + "\"";
		}

		// The default fontSize of 0 is skipped, as is any value outside 1 to 4000, so
		// setFontSize(0.5) or setFontSize(5000) leaves sz out of the output.
		if (fontSize >= 1 && fontSize <= 4000)
		{
			// The value is rounded to the nearest hundredth: 10.5 gives 1050, and any smaller
			// fraction is lost.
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
			// Uses the overload of parseTextUnderlineType that takes the enum and appends its
			// result as the u value; strike and cap below are written the same way.
			attributes = attributes + " u=\"" + DrawingEnumUtil.parseTextUnderlineType(underline) + "\"";
		}

		if (strike != TextStrikeType.NONE)
		{
			attributes = attributes + " strike=\"" + DrawingEnumUtil.parseTextStrikeType(strike) + "\"";
		}

		// Zero kerning is written as kern="0"; only the -1 default is left out.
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

		// Only the non-default false is written, so a dirty="1" from the input is dropped on
		// output; smtClean below works the same way.
		if (!dirty)
		{
			attributes = attributes + " dirty=\"0\"";
		}

		if (spellingError != null)
		{
			attributes = attributes + " err=\"" + (spellingError ? "1" : "0") + "\"";
		}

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

		// The open tag is closed here before any child is appended. Children then follow in a
		// fixed order: outline, fills, effects, highlight, underline line and fill, fonts,
		// hyperlinks, rtl and extensions.
		String stringValue = "<a:rPr" + attributes + ">";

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

		// Each follow-text flag is written just before its matching underline child: uLnTx before
		// uLn, and uFillTx before uFill.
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
			// rtl is written as a child element with val 1 or 0, not as an attribute of rPr.
			stringValue = stringValue + "<a:rtl val=\"" + (rightToLeft ? "1" : "0") + "\"/>";
		}

		if (extensionList != null)
		{
			// Unlike the other children, the extension list is serialized through toXml, with the
			// tag name passed in.
			stringValue = stringValue + extensionList.toXml("a:extLst");
		}

		stringValue = stringValue + "</a:rPr>";

		// Collapses to the self-closing form only for parsed instances; a blank instance from the
		// public constructor returns the open and close pair, which isEmpty recognises.
		if (present && stringValue.equals("<a:rPr></a:rPr>"))
		{
			return "<a:rPr/>";
		}

		return stringValue;
	}

	/**
	 * Matches only the exact open-and-close string that toString gives for a blank, unparsed
	 * instance; the self-closing a:rPr/ returns false, and a null value throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<a:rPr></a:rPr>"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns the stored object itself, not a copy, so changes made through it show in this
	 * instance's output; the other child getters behave the same way.
	 */
	public ClickHyperlink getClickHyperlink()
	{
		return clickHyperlink;
	}

	/**
	 * Passing null removes the hyperlink child from the toString output; the same holds for every
	 * child setter.
	 */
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

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
	{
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

	public void setLatinFont(LatinFont latinFont)
	{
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

	public void setNoFill(NoFill noFill)
	{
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

	/**
	 * True when a uFillTx element was read or the flag was set; toString then writes a:uFillTx/.
	 */
	public boolean isUnderlineFillPropertiesFollowText()
	{
		return underlineFillPropertiesFollowText;
	}

	public void setUnderlineFillPropertiesFollowText(boolean underlineFillPropertiesFollowText)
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
	 * Returns false both for b="0" and for no b attribute, so callers cannot tell the two apart
	 * here; the other Boolean getters below do the same.
	 */
	public boolean isBold()
	{
		if (bold != null)
		{
			return bold;
		}

		return false;
	}

	/**
	 * Stores a non-null value, so once this is called the b attribute is always written, even for
	 * false; this setter offers no way back to unset.
	 */
	public void setBold(boolean bold)
	{
		this.bold = bold;
	}

	/**
	 * Returns Integer.MIN_VALUE when no baseline was read or set.
	 */
	public int getBaseline()
	{
		return baseline;
	}

	/**
	 * Setting Integer.MIN_VALUE removes baseline from the output; any other value, negative ones
	 * included, is written.
	 */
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

	/**
	 * Setting NONE removes cap from the output, since toString skips that value.
	 */
	public void setCap(TextCapsType cap)
	{
		this.cap = cap;
	}

	/**
	 * True by default and also after parsing dirty="1".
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
		if (spellingError != null)
		{
			return spellingError;
		}

		return false;
	}

	public void setSpellingError(boolean spellingError)
	{
		this.spellingError = spellingError;
	}

	public boolean isItalic()
	{
		if (italic != null)
		{
			return italic;
		}

		return false;
	}

	public void setItalic(boolean isItalic)
	{
		italic = isItalic;
	}

	/**
	 * Returns -1 when no kern attribute was read.
	 */
	public int getKerning()
	{
		return kerning;
	}

	/**
	 * Any value below 0 keeps kern out of the output.
	 */
	public void setKerning(int kerning)
	{
		this.kerning = kerning;
	}

	public boolean isKumimoji()
	{
		if (kumimoji != null)
		{
			return kumimoji;
		}

		return false;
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
		if (noProofing != null)
		{
			return noProofing;
		}

		return false;
	}

	public void setNoProofing(boolean noProofing)
	{
		this.noProofing = noProofing;
	}

	public boolean isNormalizeHeights()
	{
		if (normalizeHeights != null)
		{
			return normalizeHeights;
		}

		return false;
	}

	public void setNormalizeHeights(boolean normalizeHeights)
	{
		this.normalizeHeights = normalizeHeights;
	}

	/**
	 * True unless smtClean was parsed or set as false.
	 */
	public boolean isSmartTagClean()
	{
		return smartTagClean;
	}

	public void setSmartTagClean(boolean smartTagClean)
	{
		this.smartTagClean = smartTagClean;
	}

	/**
	 * Returns -1 when absent; setting a negative value hides smtId from toString.
	 */
	public int getSmartTagID()
	{
		return smartTagID;
	}

	public void setSmartTagID(int smartTagID)
	{
		this.smartTagID = smartTagID;
	}

	/**
	 * Returns Integer.MIN_VALUE when no spc attribute was read or set.
	 */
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

	/**
	 * As with underline, NONE keeps strike out of the output.
	 */
	public void setStrike(TextStrikeType strike)
	{
		this.strike = strike;
	}
	
	/**
	 * Returns the sz value divided by 100, so sz="1200" reads as 12.0; returns 0 when no sz was
	 * read.
	 */
	public double getFontSize()
	{
		return fontSize;
	}

	/**
	 * Takes the same scale as the getter; toString multiplies it by 100 and writes it only for
	 * values from 1 to 4000.
	 */
	public void setFontSize(double fontSize)
	{
		this.fontSize = fontSize;
	}

	public TextUnderlineType getUnderline()
	{
		return underline;
	}

	/**
	 * Setting NONE removes u from the output, since toString skips that value.
	 */
	public void setUnderline(TextUnderlineType underline)
	{
		this.underline = underline;
	}
}
