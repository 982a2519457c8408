/*
 * Models one style:column entry of a section's column layout: a relative width plus four fo:
 * spacing lengths. The reader constructor takes the attributes from the current start tag and
 * leaves the stream on the column's end tag, which SectionProperties relies on while walking the
 * children of style:columns. toString always writes rel-width but writes a spacing only when it is
 * set, and clone deep-copies the Size values.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class SectionColumn
{
	/**
	 * 0 when the attribute is missing or empty; toString writes that as 1*.
	 */
	private int relativeWidth;
	/**
	 * Maps to fo:start-indent, while rightSpace, upperSpace and lowerSpace map to fo:end-indent,
	 * fo:space-before and fo:space-after. Null means the attribute is absent.
	 */
	private Size leftSpace;
	private Size rightSpace;
	private Size upperSpace;
	private Size lowerSpace;

	public SectionColumn()
	{

	}

	/**
	 * Must be called with the reader on a style:column start tag.
	 */
	SectionColumn(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "column";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		String relativeWidthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		String leftSpaceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "start-indent");
		String rightSpaceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "end-indent");
		String upperSpaceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "space-before");
		String lowerSpaceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "space-after");

		if(relativeWidthAttribute != null && relativeWidthAttribute.length() > 0)
		{
			// rel-width carries a trailing asterisk, for example "2500*". Removing every '*'
			// leaves "2500", which parses to 2500.
			relativeWidthAttribute = relativeWidthAttribute.replace("*", "");
			relativeWidth = Util.parseInteger(relativeWidthAttribute);
		}

		if(leftSpaceAttribute != null && leftSpaceAttribute.length() > 0)
		{
			leftSpace = new Size(leftSpaceAttribute);
		}

		if(rightSpaceAttribute != null && rightSpaceAttribute.length() > 0)
		{
			rightSpace = new Size(rightSpaceAttribute);
		}

		if(upperSpaceAttribute != null && upperSpaceAttribute.length() > 0)
		{
			upperSpace = new Size(upperSpaceAttribute);
		}

		if(lowerSpaceAttribute != null && lowerSpaceAttribute.length() > 0)
		{
			lowerSpace = new Size(lowerSpaceAttribute);
		}

		// The attributes were already read above, because StAX only offers them on the start tag;
		// this loop just moves to the end tag.
		while (true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
	}

	public SectionColumn clone()
	{
		SectionColumn clone = new SectionColumn();
		clone.relativeWidth = relativeWidth;

		// Each Size is cloned, so the copy's spacings can be changed without touching this column.
		if(leftSpace != null)
		{
			clone.leftSpace = leftSpace.clone();
		}

		if(rightSpace != null)
		{
			clone.rightSpace = rightSpace.clone();
		}

		if(upperSpace != null)
		{
			clone.upperSpace = upperSpace.clone();
		}

		if(lowerSpace != null)
		{
			clone.lowerSpace = lowerSpace.clone();
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// Relative width is always written. A column read without rel-width (0) or set to a
		// negative value is written as rel-width="1*", while 2500 is written as "2500*".
		attributes += " style:rel-width=\"" + ((relativeWidth > 0) ? relativeWidth : 1) + "*" + "\"";

		if(leftSpace != null)
		{
			attributes += " fo:start-indent=\"" + leftSpace.toString() + "\"";
		}

		if(rightSpace != null)
		{
			attributes += " fo:end-indent=\"" + rightSpace.toString() + "\"";
		}

		if(upperSpace != null)
		{
			attributes += " fo:space-before=\"" + upperSpace.toString() + "\"";
		}

		if(lowerSpace != null)
		{
			attributes += " fo:space-after=\"" + lowerSpace.toString() + "\"";
		}

		return "<style:column" + attributes + "/>";
	}

	public int getRelativeWidth()
	{
		return relativeWidth;
	}

	public void setRelativeWidth(int relativeWidth)
	{
		this.relativeWidth = relativeWidth;
	}

	public Size getLeftSpace()
	{
		return leftSpace;
	}

	public void setLeftSpace(Size leftSpace)
	{
		this.leftSpace = leftSpace;
	}

	public Size getRightSpace()
	{
		return rightSpace;
	}

	public void setRightSpace(Size rightSpace)
	{
		this.rightSpace = rightSpace;
	}

	public Size getUpperSpace()
	{
		return upperSpace;
	}

	public void setUpperSpace(Size upperSpace)
	{
		this.upperSpace = upperSpace;
	}

	public Size getLowerSpace()
	{
		return lowerSpace;
	}

	public void setLowerSpace(Size lowerSpace)
	{
		this.lowerSpace = lowerSpace;
	}
}
