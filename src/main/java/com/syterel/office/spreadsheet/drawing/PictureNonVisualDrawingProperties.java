/*
 * Parses and writes the picture's cNvPicPr element. Parse fills an optional resize flag, a
 * PictureLocking from the picLocks child, and the extension list as raw XML; toString writes back
 * only what is set. A default instance therefore serialises to the bare element that isEmpty
 * matches.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.PictureLocking;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualDrawingProperties
{
	private PictureLocking locking;
	/**
	 * Boxed so that an absent attribute (null) stays distinct from an explicit false; only a
	 * non-null value is written.
	 */
	private Boolean preferRelativeResize;
	private String extensionList;

	PictureNonVisualDrawingProperties()
	{

	}

	PictureNonVisualDrawingProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "cNvPicPr";

		String preferRelativeResizeInString = xmlReader.get().getAttributeValue(null, "preferRelativeResize");

		if (preferRelativeResizeInString != null && preferRelativeResizeInString.length() > 0)
		{
			preferRelativeResize = SpreadsheetEnumUtil.parseBoolean(preferRelativeResizeInString);
		}

		// The only exit is the cNvPicPr end tag in the spreadsheetDrawing namespace; every other
		// event, including the one a child parser stops on, is passed by the next() at the bottom.
		while (true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("picLocks") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				locking = new PictureLocking(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = RawXmlElement.read(xmlReader.get()).getOuterXml();
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public PictureNonVisualDrawingProperties clone()
	{
		PictureNonVisualDrawingProperties copy = new PictureNonVisualDrawingProperties();
		// The extension text is shared, as strings are immutable; the lock is cloned so that
		// changes to the copy stay local.
		copy.preferRelativeResize = preferRelativeResize;
		copy.extensionList = extensionList;

		if (locking != null)
		{
			copy.locking = locking.clone();
		}

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		if (preferRelativeResize != null)
		{
			// Example: after setPreferRelativeResize(false) this writes preferRelativeResize="0",
			// while an instance never given a value writes no attribute.
			attributes += preferRelativeResize.booleanValue() ? " preferRelativeResize=\"1\"" : " preferRelativeResize=\"0\"";
		}

		String str = "<xdr:cNvPicPr" + attributes + ">";

		if (locking != null)
		{
			str += locking.toString();
		}

		if (extensionList != null && extensionList.length() > 0)
		{
			str += extensionList;
		}

		str += "</xdr:cNvPicPr>";

		return str;
	}	
	
	/**
	 * Exact match with no trimming: a default instance's toString output returns true, while any
	 * attribute, child or extra whitespace makes it false.
	 */
	static boolean isEmpty(String str)
	{
		if(str.equals("<xdr:cNvPicPr></xdr:cNvPicPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	PictureLocking getLocking()
    {
		return locking;
	}

	void setLocking(PictureLocking locking)
    {
		this.locking = locking;
	}

	boolean isPreferRelativeResize()
	{
		return preferRelativeResize != null ? preferRelativeResize.booleanValue() : false;
	}

	void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}
}
