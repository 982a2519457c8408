/*
 * Reads and writes the cNvGrpSpPr element, which holds an optional grpSpLocks child and an
 * optional extLst child. parse loops over events from the start tag, hands each recognised child
 * to its own class's reading constructor, and stops on the cNvGrpSpPr end element. toString writes
 * the locks before the extension list, and isEmpty recognises the text produced when neither is
 * set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualDrawingProperties 
{
    private GroupShapeLocking locking;
    private ExtensionList extensionList;
    
	public GroupShapeNonVisualDrawingProperties()
	{		
	}

	GroupShapeNonVisualDrawingProperties(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		parse(xmlStreamReader);		
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		String startLocalName = "cNvGrpSpPr";

		while (true)
		{
			// A repeated grpSpLocks or extLst child replaces the one read before it; children with
			// any other name or namespace are skipped.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null)
			{							 
				if (xmlStreamReader.get().getLocalName().equals("grpSpLocks") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					locking = new GroupShapeLocking(xmlStreamReader);                        	
				}
				else if (xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					extensionList = new ExtensionList(xmlStreamReader);
				}
			}

			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(startLocalName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * A child that is absent here stays null in the copy; a present child is copied through its
	 * own clone.
	 */
	@Override
	protected GroupShapeNonVisualDrawingProperties clone()
	{
		GroupShapeNonVisualDrawingProperties clone = new GroupShapeNonVisualDrawingProperties();

		if (locking != null)
		{
		    clone.locking = this.locking.clone();
		}

		if (extensionList != null)
		{
		    clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<a:cNvGrpSpPr>";

		if (locking != null)
		{
			stringValue += locking.toString();
		}

		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:cNvGrpSpPr>";

		return stringValue;
	}
	
	/**
	 * True only for the exact text toString gives with no locking and no extension list;
	 * whitespace or attributes make it false, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<a:cNvGrpSpPr></a:cNvGrpSpPr>"))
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

	GroupShapeLocking getLocking()
	{
		return locking;
	}

	void setLocking(GroupShapeLocking locking)
	{
		this.locking = locking;
	}
}
