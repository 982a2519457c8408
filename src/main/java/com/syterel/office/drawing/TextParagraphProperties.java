/*
 * Parses, copies and writes back the paragraph-level text properties of a DrawingML element whose
 * local name is supplied by the caller. The reading constructor takes the element's attributes
 * into fields, then walks its children with a StAX-style reader. Each child is handed to a
 * dedicated type, or the tab stops are collected inline, until the matching end element is
 * reached. Unset values are held as sentinels (Integer.MIN_VALUE, the NONE enum constants, null
 * references) so that toXml writes back only what was read or set. The present flag decides
 * whether an otherwise empty element is written in self-closing form.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextParagraphProperties {

	private ExtensionList extensionList;
	private TextSpacing lineSpacing;
	private TextSpacing spaceBefore;
	private TextSpacing spaceAfter;
	private TextBulletColor textBulletColor;
	private TextBulletSize textBulletSize;
	private TextBulletTypeface textBulletTypeface;
	private TextBullet textBullet;
	/**
	 * Filled only while parsing a tabLst child or through the live list from getTabStops; toXml
	 * writes whatever it holds.
	 */
	private List<TabStop> tabStops = new ArrayList<TabStop>();
	/**
	 * Never null: it starts as a blank instance, and setDefaultTextRunProperties replaces null
	 * with a new blank one, so clone and toXml use it without a null check.
	 */
	private DefaultTextRunProperties defaultTextRunProperties = new DefaultTextRunProperties();
	/**
	 * NONE means the algn attribute was absent, and toXml then omits it; fontAlignment and level
	 * use the same rule.
	 */
	private TextAlignmentType alignment = TextAlignmentType.NONE;
	/**
	 * Integer.MIN_VALUE means unset; toXml writes defTabSz only when the value is greater, so a
	 * real value of MIN_VALUE can't be expressed.
	 */
	private int defaultTabSize = Integer.MIN_VALUE;
	/**
	 * Tri-state: null means the attribute was absent and is not written; the four other Boolean
	 * fields work the same way.
	 */
	private Boolean eastAsianLineBreak;
	private TextFontAlignmentType fontAlignment = TextFontAlignmentType.NONE;
	private Boolean hangingPunctuation;
	/**
	 * Same MIN_VALUE-as-unset rule as defaultTabSize, also used by leftMargin and rightMargin.
	 */
	private int indent = Integer.MIN_VALUE;
	private Boolean latinLineBreak;
	private TextIndentLevelType level = TextIndentLevelType.NONE;
	private int leftMargin = Integer.MIN_VALUE;
	private int rightMargin = Integer.MIN_VALUE;
	private Boolean rightToLeft;

	/**
	 * True only for instances built by parse, or cloned from one; toXml uses it to choose between
	 * the self-closing and open/close forms of an empty element.
	 */
	private boolean present;
	/**
	 * Records that a tabLst element was read even if it held no tab children, so an empty list is
	 * written back as <a:tabLst/> rather than dropped.
	 */
	private boolean hasTabList;

	/**
	 * Yields an absent, all-unset instance; with no changes, toXml returns the open/close pair,
	 * which isEmpty recognises.
	 */
	public TextParagraphProperties() {

	}

	/**
	 * Expects the reader to be on the start element named localName; parse leaves it on that
	 * element's matching end element.
	 */
	public TextParagraphProperties(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		parse(reader, localName);
	}

	private void parse(InternalXMLStreamReader reader, String localName) throws XMLStreamException {
		present = true;

		// Attributes are looked up with a null namespace, i.e. only unprefixed attributes are
		// seen.
		String algnString = reader.get().getAttributeValue(null, "algn");
		String defTabSzString = reader.get().getAttributeValue(null, "defTabSz");
		String eaLnBrkString = reader.get().getAttributeValue(null, "eaLnBrk");
		String fontAlgnString = reader.get().getAttributeValue(null, "fontAlgn");
		String hangingPunctString = reader.get().getAttributeValue(null, "hangingPunct");
		String indentString = reader.get().getAttributeValue(null, "indent");
		String latinLnBrkString = reader.get().getAttributeValue(null, "latinLnBrk");
	    String lvlString = reader.get().getAttributeValue(null, "lvl");
	    String marLString = reader.get().getAttributeValue(null, "marL");
	    String marRString = reader.get().getAttributeValue(null, "marR");
	    String rtlString = reader.get().getAttributeValue(null, "rtl"); 

	    // An empty attribute value is treated like a missing one, so algn="" leaves alignment at
	    // NONE.
	    if(algnString != null && algnString.length() > 0)
	    {
	    	alignment = DrawingEnumUtil.parseTextAlignmentType(algnString);
	    }

	    if(defTabSzString != null && defTabSzString.length() > 0)
	    {
	    	// Integer.parseInt throws the unchecked NumberFormatException for non-integer text
	    	// such as "1.5", which leaves this constructor without being caught; indent, marL and
	    	// marR behave the same.
	    	defaultTabSize = Integer.parseInt(defTabSzString);
	    }

	    if(eaLnBrkString != null && eaLnBrkString.length() > 0)
	    {
	    	eastAsianLineBreak = DrawingEnumUtil.parseBoolean(eaLnBrkString);
	    }

	    if(fontAlgnString != null && fontAlgnString.length() > 0)
	    {
	    	fontAlignment = DrawingEnumUtil.parseTextFontAlignmentType(fontAlgnString);
	    }

	    if(hangingPunctString != null && hangingPunctString.length() > 0)
	    {
	    	hangingPunctuation = DrawingEnumUtil.parseBoolean(hangingPunctString);
	    }

	    if(indentString != null && indentString.length() > 0)
	    {
	    	indent = Integer.parseInt(indentString);
	    }

	    if(latinLnBrkString != null && latinLnBrkString.length() > 0)
	    {
	    	latinLineBreak = DrawingEnumUtil.parseBoolean(latinLnBrkString);
	    }

	    if(lvlString != null && lvlString.length() > 0)
	    {
	    	level = DrawingEnumUtil.parseTextIndentLevelType(lvlString);
	    }

	    if(marLString != null && marLString.length() > 0)
	    {
	    	leftMargin = Integer.parseInt(marLString);
	    }

	    if(marRString != null && marRString.length() > 0)
	    {
	    	rightMargin = Integer.parseInt(marRString);
	    }

	    if(rtlString != null && rtlString.length() > 0)
	    {
	    	rightToLeft = DrawingEnumUtil.parseBoolean(rtlString);
	    }

	    // Examines the current event first and calls next only at the end of each pass, so the
	    // first pass sees the parent start element itself, which matches no child branch.
	    while (true) {
	    	// Each branch needs a start element with a non-null local name and namespace in the
	    	// DrawingML main namespace; children in other namespaces fall through and are skipped.
	    	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("lnSpc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
	    		lineSpacing = new TextSpacing(reader, "lnSpc");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("spcBef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				spaceBefore = new TextSpacing(reader, "spcBef");
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("spcAft") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				spaceAfter = new TextSpacing(reader, "spcAft");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buClrTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The follow-text variants are built without the reader, so nothing inside buClrTx
				// is consumed; buSzTx, buFontTx and buNone are handled the same way.
				textBulletColor = new TextBulletColorFollowText();
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The child constructor is given the reader, and the outer loop carries on from
				// wherever that constructor leaves it.
				textBulletColor = new TextBulletColorSpecified(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buSzTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBulletSize = new TextBulletSizeFollowText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buSzPct") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBulletSize = new TextBulletSizePercent(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buSzPts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBulletSize = new TextBulletSizePoint(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buFontTx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBulletTypeface = new TextBulletTypefaceFollowText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buFont") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBulletTypeface = new TextFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buNone") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBullet = new NoBullet();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buAutoNum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBullet = new AutoNumberedBullet(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buChar") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBullet = new CharacterBullet(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("buBlip") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				textBullet = new PictureBullet(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("tabLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Set before the inner loop, so a tabLst with no tab children still marks the list
				// as present.
				hasTabList = true;
				
				// Advances event by event until the tabLst end element, adding a TabStop for every
				// tab start element; other content inside tabLst is ignored.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
							reader.get().getLocalName().equals("tab") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						TabStop tabStop = new TabStop(reader);
						tabStops.add(tabStop);
					}

					// Checked after the tab test so that the loop ends on the tabLst end event;
					// the outer loop then tests that event against localName and moves on.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
							reader.get().getLocalName().equals("tabLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}
					reader.get().next();	
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("defRPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				defaultTextRunProperties = new DefaultTextRunProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// The end test runs after the child dispatch in every pass, so the loop stops on the
			// end element of localName and leaves the reader there.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			reader.get().next();
		} 
	}

	@Override
	public TextParagraphProperties clone() {
		TextParagraphProperties copy = new TextParagraphProperties();

		if (lineSpacing != null) {
			copy.lineSpacing = lineSpacing.clone();
		}

		if (spaceBefore != null) {
			copy.spaceBefore = spaceBefore.clone();
		}
		
		if (spaceAfter != null) {
			copy.spaceAfter = spaceAfter.clone();
		}

		if (textBulletColor != null) {
			copy.textBulletColor = textBulletColor.clone();
		}

		if (textBulletSize != null) {
			copy.textBulletSize = textBulletSize.clone();
		}

		if (textBulletTypeface != null) {
			copy.textBulletTypeface = textBulletTypeface.clone();
		}

		if (textBullet != null) {
			copy.textBullet = textBullet.clone();
		}
		
		// The copy's list is filled with clones, so changes to the copy's tab stops never reach
		// this instance.
		for(TabStop tabStop: tabStops) {
			copy.tabStops.add(tabStop.clone());
		}

		// Cloned without a check because the field is never null (see its declaration).
		copy.defaultTextRunProperties = defaultTextRunProperties.clone();

		// Enum constants and Boolean values are immutable, so sharing them between the copy and
		// this instance is enough.
		copy.alignment = alignment;
		copy.defaultTabSize = defaultTabSize;
		copy.eastAsianLineBreak = eastAsianLineBreak;
		copy.fontAlignment = fontAlignment;
		copy.hangingPunctuation = hangingPunctuation;
		copy.indent = indent;
		copy.latinLineBreak = latinLineBreak;
		copy.level = level;
		copy.leftMargin = leftMargin;
		copy.rightMargin = rightMargin;
		copy.rightToLeft = rightToLeft;
		// Copied so that the clone serialises an empty element in the same form as its source.
		copy.present = present;
		copy.hasTabList = hasTabList;

		if (extensionList != null) {
			copy.extensionList = extensionList.clone();
		}

		return copy;
	}

    /**
     * Builds the element as a string: attributes in a fixed order that differs from the parse
     * order, then children in schema order. For example, with localName "pPr", leftMargin 342900
     * and rightToLeft true, the opening tag is <a:pPr marL="342900" rtl="1">.
     */
    public String toXml(String localName) {
        String start = "";

        // A value is written only when it is above the unset sentinel Integer.MIN_VALUE.
        start += (leftMargin > Integer.MIN_VALUE) ? " marL=\"" + leftMargin + "\"" : "";
        start += (rightMargin > Integer.MIN_VALUE) ? " marR=\"" + rightMargin + "\"" : "";
        start += (level != TextIndentLevelType.NONE) ? " lvl=\"" + DrawingEnumUtil.parseTextIndentLevelType(level) + "\"" : "";
        start += (indent > Integer.MIN_VALUE) ? " indent=\"" + indent + "\"" : "";
        start += (alignment != TextAlignmentType.NONE) ? " algn=\"" + DrawingEnumUtil.parseTextAlignmentType(alignment) + "\"" : "";
        start += (defaultTabSize > Integer.MIN_VALUE) ? " defTabSz=\"" + defaultTabSize + "\"" : "";
        // Booleans are written as "1" or "0"; a null field omits the attribute entirely.
        start += (rightToLeft != null) ? " rtl=\"" + (rightToLeft.booleanValue() ? "1" : "0") + "\"" : "";
        start += (eastAsianLineBreak != null) ? " eaLnBrk=\"" + (eastAsianLineBreak.booleanValue() ? "1" : "0") + "\"" : "";
        start += (fontAlignment != TextFontAlignmentType.NONE) ? " fontAlgn=\"" + DrawingEnumUtil.parseTextFontAlignmentType(fontAlignment) + "\"" : "";
        start += (latinLineBreak != null) ? " latinLnBrk=\"" + (latinLineBreak.booleanValue() ? "1" : "0") + "\"" : "";
        start += (hangingPunctuation != null) ? " hangingPunct=\"" + (hangingPunctuation.booleanValue() ? "1" : "0") + "\"" : "";

        // The a: prefix is hard-coded, and attribute values are not escaped here; enum values go
        // through the DrawingEnumUtil converters.
        String result = "<a:" + localName + start + ">";

        if (lineSpacing != null) {
            result += lineSpacing.toXml("lnSpc");
        }

        if (spaceBefore != null) {
            result += spaceBefore.toXml("spcBef");
        }

        if (spaceAfter != null) {
            result += spaceAfter.toXml("spcAft");
        }

        if (textBulletColor != null) {
            // Bullet colour, size, typeface and kind are written through toString rather than a
            // toXml(name) call, unlike the spacing children above.
            result += textBulletColor.toString();
        }

        if (textBulletSize != null) {
            result += textBulletSize.toString();
        }

        if (textBulletTypeface != null) {
            result += textBulletTypeface.toString();
        }

        if (textBullet != null) {
            result += textBullet.toString();
        }

        // A non-empty list is written with its wrapper even if hasTabList is false, for example
        // after adding tabs through getTabStops.
        if (tabStops.size() > 0) {
            result += "<a:tabLst>";

            for (int i = 0; i < tabStops.size(); i++) {
                result += tabStops.get(i).toString();
            }
            result += "</a:tabLst>";
        } else if (hasTabList) {
            result += "<a:tabLst/>";
        }

        String defaultTextRunPropertiesString = defaultTextRunProperties.toString();

        // The default run properties are left out whenever DefaultTextRunProperties.isEmpty
        // reports their text as empty, so a blank instance adds nothing.
        if (!DefaultTextRunProperties.isEmpty(defaultTextRunPropertiesString)) {
            result += defaultTextRunPropertiesString;
        }

        if (extensionList != null) {
            result += extensionList.toXml("a:extLst");
        }

        result += "</a:" + localName + ">";

        // Only parsed instances collapse to <a:pPr/>; an unparsed empty instance keeps the
        // open/close pair, which isEmpty matches, so callers can drop it while a parsed empty
        // element survives.
        if (this.present && result.equals("<a:" + localName + "></a:" + localName + ">")) {
            result = "<a:" + localName + "/>";
        }

        return result;
    }

    /**
     * True only for the exact empty open/close pair toXml writes for an unparsed, unset instance;
     * the self-closing form and any attribute or child make it false.
     */
    public static boolean isEmpty(String stringToTest, String localName) {
        if (stringToTest.equals("<a:" + localName + "></a:" + localName + ">")) {
            return true;
        }

        return false;
    }

    public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public TextSpacing getLineSpacing() {
		return lineSpacing;
	}

	public void setLineSpacing(TextSpacing lineSpacing) {
		this.lineSpacing = lineSpacing;
	}

	public TextSpacing getSpaceBefore() {
		return spaceBefore;
	}

	public void setSpaceBefore(TextSpacing spaceBefore) {
		this.spaceBefore = spaceBefore;
	}

	public TextSpacing getSpaceAfter() {
		return spaceAfter;
	}

	public void setSpaceAfter(TextSpacing spaceAfter) {
		this.spaceAfter = spaceAfter;
	}

	public TextBulletColor getTextBulletColor() {
		return textBulletColor;
	}

	public void setTextBulletColor(TextBulletColor textBulletColor) {
		this.textBulletColor = textBulletColor;
	}

	public TextBulletSize getTextBulletSize() {
		return textBulletSize;
	}

	public void setTextBulletSize(TextBulletSize textBulletSize) {
		this.textBulletSize = textBulletSize;
	}

	public TextBulletTypeface getTextBulletTypeface() {
		return textBulletTypeface;
	}

	public void setTextBulletTypeface(TextBulletTypeface textBulletTypeface) {
		this.textBulletTypeface = textBulletTypeface;
	}

	public TextBullet getTextBullet() {
		return textBullet;
	}

	public void setTextBullet(TextBullet textBullet) {
		this.textBullet = textBullet;
	}
	
	/**
	 * Returns the internal list itself, so additions and removals change what toXml writes.
	 */
	public List<TabStop> getTabStops() {
		return tabStops;
	}

	public DefaultTextRunProperties getDefaultTextRunProperties() {
		return defaultTextRunProperties;
	}

	public void setDefaultTextRunProperties(DefaultTextRunProperties defaultTextRunProperties) {
		// Null is replaced by a fresh blank instance to keep the field non-null.
		this.defaultTextRunProperties = (defaultTextRunProperties != null) ? defaultTextRunProperties : new DefaultTextRunProperties();
	}

	public TextAlignmentType getAlignment() {
		return alignment;
	}

	public void setAlignment(TextAlignmentType alignment) {
		this.alignment = alignment;
	}

	public int getDefaultTabSize() {
		return defaultTabSize;
	}

	/**
	 * Passing Integer.MIN_VALUE returns the field to unset, and toXml then omits defTabSz; the
	 * indent and margin setters behave the same.
	 */
	public void setDefaultTabSize(int defaultTabSize) {
		this.defaultTabSize = defaultTabSize;
	}

	public boolean isEastAsianLineBreak() {
		// A null (absent) value is reported as false, so this getter can't tell absent from an
		// explicit "0".
		return (eastAsianLineBreak != null) ? eastAsianLineBreak : false;
	}

	/**
	 * Takes a primitive, so once set, the field can't be returned to null and the attribute is
	 * always written.
	 */
	public void setEastAsianLineBreak(boolean eastAsianLineBreak) {
		this.eastAsianLineBreak = eastAsianLineBreak;
	}

	public TextFontAlignmentType getFontAlignment() {
		return fontAlignment;
	}

	public void setFontAlignment(TextFontAlignmentType fontAlignment) {
		this.fontAlignment = fontAlignment;
	}

	public boolean isHangingPunctuation() {
		return (hangingPunctuation != null) ? hangingPunctuation : false;
	}

	public void setHangingPunctuation(boolean hangingPunctuation) {
		this.hangingPunctuation = hangingPunctuation;
	}

	public int getIndent() {
		return indent;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

	public boolean isLatinLineBreak() {
		return (latinLineBreak != null) ? latinLineBreak : false;
	}

	public void setLatinLineBreak(boolean latinLineBreak) {
		this.latinLineBreak = latinLineBreak;
	}

	public TextIndentLevelType getLevel() {
		return level;
	}

	public void setLevel(TextIndentLevelType level) {
		this.level = level;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}

	public boolean isRightToLeft() {
		return (rightToLeft != null) ? rightToLeft : false;
	}

	public void setRightToLeft(boolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}
}
