/*
 * Reads a DrawingML srcRect element's four edge offsets into the fields inherited from
 * RelativeRectangle and writes them back as a:srcRect. parse takes the attributes from the current
 * event, so the reader must sit on the srcRect start tag, then advances to the matching end tag.
 * toString treats Integer.MIN_VALUE as an unset offset.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SourceRectangle extends RelativeRectangle
{
	public SourceRectangle()
	{
		super();
	}
	
	public SourceRectangle(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String elementName = "srcRect";
		
		// Attribute names are single letters: b, l, r and t map to bottom, left, right and top
		// offsets.
		String bottomString = xmlReader.get().getAttributeValue(null, "b");
		String leftString = xmlReader.get().getAttributeValue(null, "l");
		String rightString = xmlReader.get().getAttributeValue(null, "r");
		String topString = xmlReader.get().getAttributeValue(null, "t");
		
		// Missing or empty attributes leave the field untouched; a non-integer value such as
		// "12.5" makes Integer.parseInt throw NumberFormatException.
		if (bottomString != null && bottomString.length() > 0)
		{
			bottomOffset = Integer.parseInt(bottomString);
		}
		
		if (leftString != null && leftString.length() > 0)
		{
			leftOffset = Integer.parseInt(leftString);
		}
		
		if (rightString != null && rightString.length() > 0)
		{
			rightOffset = Integer.parseInt(rightString);
		}
		
		if (topString != null && topString.length() > 0)
		{
			topOffset = Integer.parseInt(topString);
		}
		
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	/**
	 * Copies all four offsets, including unset Integer.MIN_VALUE ones, so the copy serialises the
	 * same attributes.
	 */
	public SourceRectangle clone()
	{
		SourceRectangle sourceRectangle = new SourceRectangle();

		sourceRectangle.bottomOffset = this.bottomOffset;
		sourceRectangle.leftOffset = this.leftOffset;
		sourceRectangle.rightOffset = this.rightOffset;
		sourceRectangle.topOffset = this.topOffset;

		return sourceRectangle;
	}

	@Override
	public String toString()
	{
		// Output order is always l, t, r, b whatever the input order; for example left 5000, top 0
		// and the others at Integer.MIN_VALUE give <a:srcRect l="5000" t="0"/>.
		String attributes = "";

		if (leftOffset > Integer.MIN_VALUE)
		{
			attributes += " l=\"" + leftOffset + "\"";
		}

		if (topOffset > Integer.MIN_VALUE)
		{
			attributes += " t=\"" + topOffset + "\"";
		}

		if (rightOffset > Integer.MIN_VALUE)
		{
			attributes += " r=\"" + rightOffset + "\"";
		}

		if (bottomOffset > Integer.MIN_VALUE)
		{
			attributes += " b=\"" + bottomOffset + "\"";
		}

		return "<a:srcRect" + attributes + "/>";
	}
}
