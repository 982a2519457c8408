/*
 * Holds the row-level formatting of an ODF table-row style and converts it both ways. The
 * package-private constructor reads the attributes and child elements of a
 * style:table-row-properties element from a stream reader, and toString writes the same element
 * back as XML text. Heights, colour, break and keep-together settings, and an optional background
 * image, live in fields that the getters and setters expose directly. clone gives an independent
 * copy by cloning the Size and BackgroundImage objects. isEmptyElement recognises the text of a
 * row style with nothing set.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class RowProperties
{
	private Size height;
	private Size minHeight;	
	private boolean useOptimalHeight;
	/**
	 * Records whether use-optimal-row-height was given, so toString can tell an explicit false
	 * apart from no value. Both parsing and setUseOptimalHeight set it, and nothing clears it.
	 */
	private boolean useOptimalHeightSet;
	private String backgroundColor;
	/**
	 * Break.NONE and KeepTogether.NONE mean not set, and toString leaves out any attribute still
	 * holding NONE.
	 */
	private Break breakBefore = Break.NONE;
	private Break breakAfter = Break.NONE;
	private KeepTogether keepTogether = KeepTogether.NONE;
	private BackgroundImage backgroundImage;
	
	public RowProperties() {
		
	}
	
	/**
	 * Expects the reader to be positioned on the style:table-row-properties start element, because
	 * parseElement reads attributes from the current event before it moves on.
	 */
	RowProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseElement( reader);
	}
	
	/**
	 * Reads all attributes first, while the current event is still the start element. It then
	 * walks events until the matching end element, leaving the reader on that end tag.
	 */
	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException {
		String tableRowProperties = "table-row-properties";
		String tableRowPropertiesUri = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String xslfoCompatible1Uri = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";
		String backgroundColor = reader.get().getAttributeValue(xslfoCompatible1Uri, "background-color");

		String style1_0_uri = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String rowHeightValue = reader.get().getAttributeValue(style1_0_uri, "row-height");
		String minRowHeight = reader.get().getAttributeValue(style1_0_uri, "min-row-height");
		String useOptimalRowHeight = reader.get().getAttributeValue(style1_0_uri, "use-optimal-row-height");
		
		String breakBeforeValue = reader.get().getAttributeValue(xslfoCompatible1Uri, "break-before");
		String breakAfterValue = reader.get().getAttributeValue(xslfoCompatible1Uri, "break-after");
		String keepTogetherValue = reader.get().getAttributeValue(xslfoCompatible1Uri, "keep-together");
		
		// An absent (null) or empty attribute leaves the field at its default: null for the colour
		// and sizes, false for the optimal-height flag, and NONE for the enums.
		if (backgroundColor != null && backgroundColor.length() > 0) {
			this.backgroundColor = backgroundColor;
		}

		if (rowHeightValue != null && rowHeightValue.length() > 0) {
			height = new Size(rowHeightValue);
		}

		if (minRowHeight != null && minRowHeight.length() > 0) {
			this.minHeight = new Size(minRowHeight);
		}
		
		if (useOptimalRowHeight != null && useOptimalRowHeight.length() > 0) {
			 this.useOptimalHeight = Util.parseBoolean(useOptimalRowHeight);
			 this.useOptimalHeightSet = true;
		}
		
		if (breakBeforeValue != null && breakBeforeValue.length() > 0) {
			breakBefore = EnumUtil.parseBreak(breakBeforeValue);
		}

		if (breakAfterValue != null && breakAfterValue.length() > 0) {
			breakAfter = EnumUtil.parseBreak(breakAfterValue);
		}
		
		if(keepTogetherValue != null && keepTogetherValue.length() > 0) {
			keepTogether = EnumUtil.parseKeepTogether(keepTogetherValue);
		}

		// The first pass sees the opening element itself, which matches neither test. An empty
		// element still yields a separate end event in StAX, so the loop stops there too. If
		// several background-image children appear, only the last is kept.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				backgroundImage = new BackgroundImage(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tableRowProperties) && reader.get().getNamespaceURI().equals(tableRowPropertiesUri)) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Strings and enum values are immutable and are shared. Size and BackgroundImage are cloned,
	 * so edits to the copy do not reach this object.
	 */
	public RowProperties clone() {
        RowProperties copy = new RowProperties();
        copy.backgroundColor = backgroundColor;
        copy.breakAfter = breakAfter;
        copy.breakBefore = breakBefore;

        if (height != null) {
            copy.height = height.clone();
        }

        copy.keepTogether = keepTogether;

        if (minHeight != null) {
            copy.minHeight = minHeight.clone();
        }
        
        copy.useOptimalHeight = useOptimalHeight;
        copy.useOptimalHeightSet = useOptimalHeightSet;

        if (backgroundImage != null) {
            copy.backgroundImage = backgroundImage.clone();
        }

        return copy;
    }
	
	/**
	 * Attributes are joined with single spaces in a fixed order, and the element is always written
	 * with an explicit closing tag. For example, after only setUseOptimalHeight(false) the result
	 * is <style:table-row-properties
	 * style:use-optimal-row-height="false"></style:table-row-properties>.
	 */
	public String toString() {
        String backgroundImageString = "";
        String fontString = "";

        if (height != null) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "style:row-height=\"" + height.toString() + "\"";
        }
        
        if(minHeight != null) {
        	if (fontString.length() > 0) {
                fontString += " ";
            }
        	
        	 fontString = fontString + "style:min-row-height=\"" + minHeight.toString() + "\"";
        }
        
        if (useOptimalHeightSet) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "style:use-optimal-row-height=\"" + (useOptimalHeight ? "true" : "false") + "\"";
        }

        // Only null is tested here, so an empty colour passed through setBackgroundColor is
        // written as an empty attribute. Parsing never stores an empty colour.
        if (backgroundColor != null) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "fo:background-color=\"" + Util.encodeEscapeCharacters(backgroundColor) + "\"";
        }

        // break-before and break-after are alternatives here. When breakBefore is anything other
        // than NONE, breakAfter is not written at all, even if it is also set.
        if (breakBefore != Break.NONE) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "fo:break-before=\"" + EnumUtil.parseBreak(breakBefore) + "\"";
        } else if (breakAfter != Break.NONE) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "fo:break-after=\"" + EnumUtil.parseBreak(breakAfter) + "\"";
        }

        if (keepTogether != KeepTogether.NONE) {
            if (fontString.length() > 0) {
                fontString += " ";
            }

            fontString = fontString + "fo:keep-together=\"" + EnumUtil.parseKeepTogether(keepTogether) + "\"";
        }

        // With no attributes set, the tag has no trailing space, which gives exactly the
        // open-and-close form that isEmptyElement accepts.
        String value = "<style:table-row-properties" + (fontString.length() > 0 ? " " + fontString : "") + ">";

        if (backgroundImage != null) {
            backgroundImageString = backgroundImage.toString();
        }

        value += backgroundImageString + "</style:table-row-properties>";

        return value;
    }
	
	/**
	 * Accepts both the self-closing and the open-and-close spelling of an element with no
	 * attributes or children. Any other string, including one carrying attributes or a background
	 * image, returns false.
	 */
	static boolean isEmptyElement(String value) {
        if (value.equals("<style:table-row-properties/>") || value.equals("<style:table-row-properties></style:table-row-properties>")) {
            return true;
        }

        return false;
    }
	
	public Size getHeight() {
		return height;
	}

	public void setHeight(Size height) {
		this.height = height;
	}

	public Size getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(Size minHeight) {
		this.minHeight = minHeight;
	}
	
	public boolean useOptimalHeight() {
		return useOptimalHeight;
	}

	/**
	 * Also marks the value as set, so from then on toString writes the attribute even when it is
	 * false.
	 */
	public void setUseOptimalHeight(boolean useOptimalHeight) {
		this.useOptimalHeight = useOptimalHeight;
		this.useOptimalHeightSet = true;
	}

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Break getBreakBefore() {
		return breakBefore;
	}

	public void setBreakBefore(Break breakBefore) {
		this.breakBefore = breakBefore;
	}

	public Break getBreakAfter() {
		return breakAfter;
	}

	public void setBreakAfter(Break breakAfter) {
		this.breakAfter = breakAfter;
	}

	public KeepTogether getKeepTogether() {
		return keepTogether;
	}

	public void setKeepTogether(KeepTogether keepTogether) {
		this.keepTogether = keepTogether;
	}

	public BackgroundImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
}
