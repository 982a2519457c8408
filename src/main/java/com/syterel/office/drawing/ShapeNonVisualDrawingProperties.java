/*
 * Represents a DrawingML cNvSpPr element: a text-box flag plus optional ShapeLocking and
 * extension-list children, read from a streaming XML reader and written back as an a:cNvSpPr
 * string. parse sends the spLocks and extLst start elements to their own readers and stops at the
 * cNvSpPr end tag. isEmpty lets a caller recognise serialised output that carries nothing.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualDrawingProperties 
{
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
		String endTagName = "cNvSpPr";
		
		// A missing or empty txBox leaves isTextBox false.
		String txBox = reader.get().getAttributeValue(null, "txBox");
		
		if(txBox != null && txBox.length() > 0)
		{
			isTextBox = DrawingEnumUtil.parseBoolean(txBox);
		}
		
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The same reader is handed down, so ShapeLocking reads from this spLocks start
				// element, and the loop resumes from wherever ShapeLocking leaves the stream.
				locking = new ShapeLocking(reader);
			}	
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The locking and extension-list children are copied through their own clone methods; the
	 * boolean is copied directly.
	 */
	protected ShapeNonVisualDrawingProperties clone() 
	{
		ShapeNonVisualDrawingProperties value = new ShapeNonVisualDrawingProperties();
		
		value.isTextBox = isTextBox;
		
		if(locking != null)
		{
			value.locking = locking.clone();
		}
		
		if(extensionList != null)
		{
			value.extensionList = extensionList.clone();
		}
		
		return value;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		if(isTextBox)
		{
			value += " txBox=\"1\"";
		}
		
		// Unlike ShapeLocking, this element always has an open and close tag, even with no
		// children.
		value = "<a:cNvSpPr" + value + ">";
		
		if(locking != null)
		{
			value += locking.toString();
		}
		
		if(extensionList != null)
		{
			value += extensionList.toXml("a:extLst");
		}

		value += "</a:cNvSpPr>";

		return value;
	}
	
	/**
	 * Compares against the exact string that toString produces when isTextBox is false and both
	 * children are null, so it only recognises that output; a null argument throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<a:cNvSpPr></a:cNvSpPr>"))
		{
			return true;
		}
		
		return false;
	}

	ExtensionList getExtensionList()
	{
		return extensionList;
	}

	void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	boolean isTextBox()
	{
		return isTextBox;
	}

	void setTextBox(boolean isTextBox)
	{
		this.isTextBox = isTextBox;
	}

	ShapeLocking getLocking()
	{
		return locking;
	}

	void setLocking(ShapeLocking locking)
	{
		this.locking = locking;
	}
}
