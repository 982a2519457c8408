/*
 * Reads, copies and writes a VML background element: fill color, id, filled flag, three
 * black-and-white modes, target screen size and an optional nested Fill. The reader constructor
 * takes attributes from the current start tag, then walks events to the matching end tag, handing
 * each VML fill start tag it meets to Fill. clone deep-copies the Fill, and toString rebuilds the
 * element with only non-default values, using VmlEnumUtil to turn enum values back into text.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Background implements IVmlElement
{
	/**
	 * The three black-and-white modes start at NONE, which toString treats as absent and omits.
	 */
	private BlackWhiteMode blackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode normalBlackWhiteMode = BlackWhiteMode.NONE;
	private BlackWhiteMode pureBlackWhiteMode = BlackWhiteMode.NONE;

	private String fillColor;
	/**
	 * Defaults to true because a background counts as filled unless the filled attribute says
	 * otherwise; toString writes the attribute only when this is false.
	 */
	private boolean isFilled = true;
	private String id;
	
	private Fill fill;
	private ScreenSize targetScreenSize = ScreenSize.NONE;
	
	public Background()
	{
		
	}
	
	public Background(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the background start element, because attributes are read from the
	 * current event before any advance. An absent or empty attribute leaves its field at the
	 * default instead of reaching VmlEnumUtil.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "background";

		this.fillColor = reader.get().getAttributeValue(null, "fillcolor");
		this.id = reader.get().getAttributeValue(null, "id");
		
		String blackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwmode"); 
		String normalBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwnormal");
		String pureBlackWhiteModeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "bwpure");
		String isFilledAttribute = reader.get().getAttributeValue(null, "filled");
		String targetScreenSizeAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:office:office", "targetscreensize");

		if (blackWhiteModeAttribute != null && blackWhiteModeAttribute.length() > 0)
		{
			blackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(blackWhiteModeAttribute);
		}
		
		if (normalBlackWhiteModeAttribute != null && normalBlackWhiteModeAttribute.length() > 0)
		{
			normalBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteModeAttribute);
		}

		if (pureBlackWhiteModeAttribute != null && pureBlackWhiteModeAttribute.length() > 0)
		{
			pureBlackWhiteMode = VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteModeAttribute);
		}

		if (isFilledAttribute != null && isFilledAttribute.length() > 0)
		{
			isFilled = VmlEnumUtil.parseTrueFalse(isFilledAttribute);
		}

		if (targetScreenSizeAttribute != null && targetScreenSizeAttribute.length() > 0)
		{
			targetScreenSize = VmlEnumUtil.parseScreenSize(targetScreenSizeAttribute);
		}

		// Advances one event at a time and ends with the reader still on the VML background end
		// tag, not past it.
		while (true)
		{
			// Each VML fill start tag replaces the field, so with two fill children only the last
			// one is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fill") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				fill = new Fill(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:vml"))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * The Fill is copied through its own clone so the copy can be edited separately; strings and
	 * enum constants are shared as they are.
	 */
	@Override
	public Background clone()
	{
		Background clone = new Background();
		
		clone.blackWhiteMode = blackWhiteMode;
		
		if (fill != null)
		{
			clone.fill = fill.clone();
		}
		
		clone.fillColor = fillColor;
		clone.id = id;
		clone.isFilled = isFilled;
		clone.normalBlackWhiteMode = normalBlackWhiteMode;
		clone.pureBlackWhiteMode = pureBlackWhiteMode;
		clone.targetScreenSize = targetScreenSize;
	
		return clone;
	}

	/**
	 * Appends id, fillcolor, filled and the o: attributes in that fixed order, each only when set.
	 * The o: and v: prefixes are written literally, so the surrounding XML must bind them.
	 * Example: fillColor red, isFilled false, everything else default gives <v:background
	 * fillcolor="red" filled="f"></v:background>.
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		if (id != null)
		{
			attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (fillColor != null)
		{
			attributes += " fillcolor=\"" + Util.encodeEscapeCharacters(fillColor) + "\"";
		}

		if (!isFilled)
		{
			attributes += " filled=\"f\"";
		}

		if (blackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " o:bwmode=\"" + VmlEnumUtil.parseBlackWhiteMode(blackWhiteMode) + "\"";
		}
		
		if (normalBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " o:bwnormal=\"" + VmlEnumUtil.parseBlackWhiteMode(normalBlackWhiteMode) + "\"";
		}

		if (pureBlackWhiteMode != BlackWhiteMode.NONE)
		{
			attributes += " o:bwpure=\"" + VmlEnumUtil.parseBlackWhiteMode(pureBlackWhiteMode) + "\"";
		}

		if (targetScreenSize != ScreenSize.NONE)
		{
			attributes += " o:targetscreensize=\"" + VmlEnumUtil.parseScreenSize(targetScreenSize) + "\"";
		}
	
		// The element always gets an explicit end tag, even when there is no Fill to put inside
		// it.
		String stringValue = "<v:background" + attributes + ">";

		if (fill != null)
		{
			stringValue += fill.toString();
		}

		stringValue += "</v:background>";
	
		return stringValue;
	}

	public Fill getFill()
	{
		return this.fill;
	}

	public void setFill(Fill fill)
	{
		this.fill = fill;
	}

	public BlackWhiteMode getBlackWhiteMode()
	{
		return blackWhiteMode;
	}

	public void setBlackWhiteMode(BlackWhiteMode blackWhiteMode)
	{
		this.blackWhiteMode = blackWhiteMode;
	}

	public BlackWhiteMode getNormalBlackWhiteMode()
	{
		return normalBlackWhiteMode;
	}

	public void setNormalBlackWhiteMode(BlackWhiteMode normalBlackWhiteMode)
	{
		this.normalBlackWhiteMode = normalBlackWhiteMode;
	}

	public BlackWhiteMode getPureBlackWhiteMode()
	{
		return pureBlackWhiteMode;
	}

	public void setPureBlackWhiteMode(BlackWhiteMode pureBlackWhiteMode)
	{
		this.pureBlackWhiteMode = pureBlackWhiteMode;
	}

	public String getFillColor()
	{
		return fillColor;
	}

	public void setFillColor(String fillColor)
	{
		this.fillColor = fillColor;
	}

	public boolean isFilled()
	{
		return isFilled;
	}

	public void setFilled(boolean isFilled)
	{
		this.isFilled = isFilled;
	}

	public String getID()
	{
		return this.id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public ScreenSize getTargetScreenSize()
	{
		return targetScreenSize;
	}

	public void setTargetScreenSize(ScreenSize targetScreenSize)
	{
		this.targetScreenSize = targetScreenSize;
	}
}
