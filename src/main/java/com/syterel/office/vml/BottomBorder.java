/*
 * Reads and writes a Word bottom border element on top of the type, width and shadow state
 * inherited from Border. The reader constructor takes attributes from the current start tag and
 * skips events to the matching end tag; toString emits a self-closing w10:borderbottom tag with
 * only the values that are set.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BottomBorder extends Border implements IShapeElement
{
	public BottomBorder()
	{
		
	}
	
	/**
	 * Package-private, so only code in this package can build a border from a reader.
	 */
	BottomBorder(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "borderbottom";
		
		String shadowAttribute = reader.get().getAttributeValue(null, "shadow");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String widthAttribute = reader.get().getAttributeValue(null, "width");

		if (shadowAttribute != null)
		{
			setShadow(VmlEnumUtil.parseTrueFalse(shadowAttribute));
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			setType(VmlEnumUtil.parseBorderType(typeAttribute));
		}

		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			// Width must be a plain integer; Integer.parseInt throws NumberFormatException for
			// text such as 1.5.
			setWidth(Integer.parseInt(widthAttribute));
		}

		while (true)
		{
			// Stops on the borderbottom end tag in the Word namespace without advancing past it;
			// anything nested is skipped unread.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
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
	
	public BottomBorder clone()
	{
		BottomBorder clone = new BottomBorder();
		
		clone.setShadow(hasShadow());
		clone.setType(getType());
		clone.setWidth(getWidth());

		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		if (getType() != BorderType.NONE)
		{
			attributes += " type=\"" + VmlEnumUtil.parseBorderType(getType()) + "\"";
		}

		// Because -1 is the unset marker, a width of 0 is still written; width 4 with shadow on
		// gives <w10:borderbottom width="4" shadow="t"/>.
		if (getWidth() > -1)
		{
			attributes += " width=\"" + getWidth() + "\"";
		}
		
		if (hasShadow())
		{
			attributes += " shadow=\"t\"";
		}
		
		return "<w10:borderbottom" + attributes + "/>";
	}
}
