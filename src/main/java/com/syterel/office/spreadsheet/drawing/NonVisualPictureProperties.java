/*
 * Reads a picture's non-visual drawing properties element and writes it back as xdr:cNvPicPr. It
 * captures the preferRelativeResize attribute and an optional picLocks child. Any extLst subtree
 * is skipped without being stored, so extension content is not written back. When neither value is
 * set, toString yields the bare open and close tags. NonVisualPictureShapeProperties matches that
 * exact text to leave the element out.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

final class NonVisualPictureProperties
{
	/**
	 * Null when the input has no picLocks child; copy and toString both check for null before
	 * using it.
	 */
	private PictureLocking pictureLocks;
	/**
	 * Defaults to false, and only a true value is serialized.
	 */
	private boolean preferRelativeResize = false;

	NonVisualPictureProperties()
	{
	}

	NonVisualPictureProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "cNvPicPr";

		// The attribute must be read while the reader is still on the cNvPicPr start tag, before
		// the loop advances it.
		String attributeValue = reader.get().getAttributeValue(null, "preferRelativeResize");

		if (attributeValue != null && attributeValue.length() > 0)
		{
			preferRelativeResize = SpreadsheetEnumUtil.parseBoolean(attributeValue);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				pictureLocks = new PictureLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Consumes every event up to the extLst end tag, so elements nested inside the
				// extension are never matched as picLocks. The outer end-tag check then fails,
				// because the name is extLst, and next() moves past the skipped block.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public final NonVisualPictureProperties copy()
	{
		NonVisualPictureProperties copy = new NonVisualPictureProperties();

		if (pictureLocks != null)
		{
			copy.pictureLocks = pictureLocks.clone();
		}

		copy.preferRelativeResize = preferRelativeResize;

		return copy;
	}

	@Override
	public final String toString()
	{
		String tempXml = "";

		if (preferRelativeResize)
		{
			// The attribute is written as "1", not "true".
			tempXml += " preferRelativeResize=\"1\"";
		}

		// With no attribute and no locks, this method returns exactly
		// "<xdr:cNvPicPr></xdr:cNvPicPr>". A caller compares against that string, so changing this
		// formatting changes whether the element is omitted.
		tempXml = "<xdr:cNvPicPr" + tempXml + ">";

		if (pictureLocks != null)
		{
			tempXml += pictureLocks.toString();
		}

		tempXml += "</xdr:cNvPicPr>";

		return tempXml;
	}

	final PictureLocking getPictureLocks()
	{
		return pictureLocks;
	}

	/**
	 * Passing null removes picLocks from the serialized output.
	 */
	final void setPictureLocks(PictureLocking pictureLocks)
	{
		this.pictureLocks = pictureLocks;
	}

	final boolean getPreferRelativeResize()
	{
		return preferRelativeResize;
	}

	final void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}

	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return this.copy();
	}
}
