/*
 * Reads and writes the cNvSpPr element: a text-box flag plus an optional shape locking and an
 * optional extension list. Shape reaches it through ShapeNonVisualProperties for its text-box and
 * locking accessors. Parsing takes the txBox attribute while still on the start tag, then loops
 * over the children until the closing tag.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.ShapeLocking;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualDrawingProperties 
{
	/**
	 * Defaults to false and is written only when true, so false and absent render the same.
	 */
	private boolean isTextBox;
	private ShapeLocking locking;
	private ExtensionList extensionList;
	
	public ShapeNonVisualDrawingProperties()
	{
	}
	
	ShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		final String START_LOCAL_NAME = "cNvSpPr";
		
		boolean done = false;

		String attributeTextBox = reader.get().getAttributeValue(null, "txBox");

		if (attributeTextBox != null && attributeTextBox.length() > 0) 
		{
			isTextBox = ChartsEnumUtil.parseBoolean(attributeTextBox);
		}

		while (!done) 
		{
			// spLocks and extLst are matched in the main drawingml namespace, while the closing
			// tag is matched in chartDrawing.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				locking = new ShapeLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// The loop stops on its own closing tag without next(), so the parent's loop sees it
			// and advances.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				done = true;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	public ShapeNonVisualDrawingProperties clone()
	{
		ShapeNonVisualDrawingProperties c = new ShapeNonVisualDrawingProperties();
		
		c.isTextBox = isTextBox;
		
		if (locking != null)
		{
			c.locking = locking.clone();
		}
		
		if (extensionList != null)
		{
			c.extensionList = extensionList.clone();
		}
			
		return c;
	}
	
	public String toString()
	{		
		String attributes = "";
		
		// Example: a text box with no locking and no extensions renders as <cdr:cNvSpPr
		// txBox="1"></cdr:cNvSpPr>; a default instance renders as exactly the string isEmpty tests
		// for.
		if (isTextBox)
		{
			attributes += " txBox=\"1\"";
		}
		
		String stringValue = "<cdr:cNvSpPr" + attributes + ">";

		if (locking != null)
		{
			stringValue += locking.toString();
		}

        if (extensionList != null)
        {
            stringValue += extensionList.toXml("a:extLst");
        }
				
		stringValue += "</cdr:cNvSpPr>";

		return stringValue;
	}
	
	/**
	 * True only for that exact string; a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<cdr:cNvSpPr></cdr:cNvSpPr>"))
		{
			return true;
		}
		
		return false;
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
