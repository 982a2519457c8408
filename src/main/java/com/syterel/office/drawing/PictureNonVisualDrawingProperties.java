/*
 * Models the pic:cNvPicPr element: an optional preferRelativeResize attribute, an optional
 * picLocks child parsed into PictureLocking, and an optional extension list. The reader
 * constructor consumes the element up to its closing tag, and toString writes it back. isEmpty
 * recognises the exact output toString gives for an instance with nothing set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualDrawingProperties
{
	private PictureLocking locking;
	private ExtensionList extensionList;
	/**
	 * Null means the attribute was absent; toString then omits it and isPreferRelativeResize
	 * reports true.
	 */
	private Boolean preferRelativeResize;

	PictureNonVisualDrawingProperties()
	{
	
	}

	PictureNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the cNvPicPr start tag. Children are matched in the DrawingML main
	 * namespace, but the loop ends only on a cNvPicPr end tag in the picture namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "cNvPicPr";

		String preferRelativeResizeString = reader.get().getAttributeValue(null, "preferRelativeResize");

		if (preferRelativeResizeString != null && preferRelativeResizeString.length() > 0)
		{
			preferRelativeResize = DrawingEnumUtil.parseBoolean(preferRelativeResizeString);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picLocks") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				locking = new PictureLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
				reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && 
				reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The lock and extension objects are cloned; the Boolean is shared, which is harmless because
	 * Boolean is immutable.
	 */
	protected PictureNonVisualDrawingProperties clone()
	{
		PictureNonVisualDrawingProperties copy = new PictureNonVisualDrawingProperties();

		if (locking != null)
		{
			copy.locking = locking.clone();
		}

		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}

		copy.preferRelativeResize = preferRelativeResize;

		return copy;
	}

	/**
	 * Always writes an opening and a closing tag, even with nothing inside. For example,
	 * preferRelativeResize false with no children gives <pic:cNvPicPr
	 * preferRelativeResize="0"></pic:cNvPicPr>.
	 */
	public String toString()
	{
		String attributes = "";

		if (preferRelativeResize != null)
		{
			attributes += " preferRelativeResize=\"" + (preferRelativeResize ? "1" : "0") + "\"";
		}

		StringBuilder string = new StringBuilder();
		string.append("<pic:cNvPicPr");
		string.append(attributes);
		string.append(">");

		if (locking != null)
		{
			string.append(locking.toString());
		}

		if (extensionList != null)
		{
			// The extension list is written with its own declaration binding the a prefix to the
			// DrawingML main namespace.
			string.append(extensionList.toXml("a:extLst", " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\""));
		}

		string.append("</pic:cNvPicPr>");

		return string.toString();
	}

	/**
	 * True only for the exact string toString yields when preferRelativeResize is null and there
	 * is no lock or extension list; any attribute or child makes it false.
	 */
	static boolean isEmpty(String xml)
	{
		if (xml.equals("<pic:cNvPicPr></pic:cNvPicPr>"))
		{
			return true;
		}

		return false;
	}

	boolean isPreferRelativeResize()
	{
		// An absent attribute reads as true.
		return preferRelativeResize != null ? preferRelativeResize : true;
	}

	void setPreferRelativeResize(boolean preferRelativeResize)
	{
		this.preferRelativeResize = preferRelativeResize;
	}

	ExtensionList getExtensionList()
	{
		return extensionList;
	}

	void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	PictureLocking getLocking()
	{
		return locking;
	}

	public void setLocking(PictureLocking locking)
	{
		this.locking = locking;
	}

}
