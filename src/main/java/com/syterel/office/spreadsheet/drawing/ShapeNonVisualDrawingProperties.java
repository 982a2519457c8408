/*
 * Reads and writes the shape's cNvSpPr element, which carries the text-box flag and an optional
 * shape-lock child. Parsing starts on the start tag, reads txBox, then walks events to the
 * matching end tag. Along the way it hands spLocks start tags to ShapeLocking and skips any
 * extension list, which is not kept. A default instance writes an element with no attributes or
 * children, which is what isEmpty tests for.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ShapeLocking;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualDrawingProperties
{
	/**
	 * A plain boolean, so an absent attribute and an explicit false end up the same, and neither
	 * is written out.
	 */
	private boolean isTextBox;
	private ShapeLocking locking;

	public ShapeNonVisualDrawingProperties()
	{

	}

	ShapeNonVisualDrawingProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "cNvSpPr";

		// An empty or absent txBox leaves the flag false.
		String inputString = xmlReader.get().getAttributeValue(null, "txBox");

		if (inputString != null && inputString.length() > 0)
		{
			isTextBox = ChartsEnumUtil.parseBoolean(inputString);
		}

		while (true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("spLocks") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				locking = new ShapeLocking(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The extension list is passed over to its own end tag, and the outer next() then
				// steps beyond it, so its content is dropped.
				while (!(xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					xmlReader.get().next();
				}
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public ShapeNonVisualDrawingProperties clone()
	{
		ShapeNonVisualDrawingProperties copy = new ShapeNonVisualDrawingProperties();
		copy.isTextBox = isTextBox;

		if (locking != null)
		{
			copy.locking = locking.clone();
		}

		return copy;
	}

	public String toString()
	{
		String attributes = "";

		if (isTextBox)
		{
			attributes += " txBox=\"1\"";
		}

		String str = "<xdr:cNvSpPr" + attributes + ">";

		if (locking != null)
		{
			str += locking.toString();
		}

		str += "</xdr:cNvSpPr>";

		return str;
	}	
	
	/**
	 * Example: new ShapeNonVisualDrawingProperties().toString() is exactly
	 * <xdr:cNvSpPr></xdr:cNvSpPr>, so this returns true for it; setting txBox or a lock makes it
	 * false.
	 */
	static boolean isEmpty(String str)
	{
		if(str.equals("<xdr:cNvSpPr></xdr:cNvSpPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	ShapeLocking getLocking()
	{
		return locking;
	}

	void setLocking(ShapeLocking locking)
	{
		this.locking = locking;
	}

	boolean isTextBox()
	{
		return isTextBox;
	}

	void setTextBox(boolean isTextBox)
	{
		this.isTextBox = isTextBox;
	}
}
