/*
 * Holds the connection-specific non-visual settings of a connector, the cNvCxnSpPr element: an
 * optional locking block, optional start and end connection references, and an optional extension
 * list. It is filled by parsing from the reader or through package-private setters that
 * ConnectionShape calls. clone deep-copies it and toString writes it back. Any of the four parts
 * may be null, and each one is skipped in the output when it is.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualDrawingProperties
{
	private ConnectionShapeLocking locking;
	private ConnectionEnd end;
	private ConnectionStart start;
	private ExtensionList extensionList;
	
	ConnectionShapeNonVisualDrawingProperties()
	{
		
	}

	ConnectionShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be on the cNvCxnSpPr start tag; each recognized child goes to its own
	 * constructor, and the loop's next() then moves past that child's end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cNvCxnSpPr";
		
			//a:cNvCxnSpPr
		
		while (true)
		{	
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.locking = new ConnectionShapeLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				this.end = new ConnectionEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{	
				this.start = new ConnectionStart(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{	
				this.extensionList = new ExtensionList(reader);
			}
		
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public ConnectionShapeNonVisualDrawingProperties clone()
	{
		ConnectionShapeNonVisualDrawingProperties clone = new ConnectionShapeNonVisualDrawingProperties();
		
		if (this.locking != null)
		{
			clone.locking = this.locking.clone();
		}
		
		if (this.end != null)
		{
			clone.end = this.end.clone();
		}
		
		if (this.start != null)
		{
			clone.start = this.start.clone();
		}
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}
		
		return clone;
	}	
	
	@Override
	public String toString()
	{
		// Children are written as locks, stCxn, endCxn, then extLst, even though parsing accepts
		// them in any order; with no parts set the result is the bare
		// <a:cNvCxnSpPr></a:cNvCxnSpPr>.
		String stringValue = "<a:cNvCxnSpPr>";
		
		if (this.locking != null)
		{
			stringValue += locking.toString();
		}
		
		if (this.start != null)
		{
			stringValue += start.toString();
		}
		
		if (this.end != null)
		{
			stringValue += end.toString();
		}
		
		if (this.extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:cNvCxnSpPr>";
		
		return stringValue;
	}
	
	/**
	 * Takes serialized text, not this object: returns true only for the exact empty open/close
	 * pair toString produces when all four parts are null. A self-closing form or added whitespace
	 * gives false, and a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<a:cNvCxnSpPr></a:cNvCxnSpPr>"))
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
	
	ConnectionShapeLocking getLocking()
	{
		return locking;
	}
	
	void setLocking(ConnectionShapeLocking locking)
	{
		this.locking = locking;
	}
	
	ConnectionStart getStart()
	{
		return start;
	}
	
	void setStart(ConnectionStart start)
	{
		this.start = start;
	}
	
	ConnectionEnd getEnd()
	{
		return end;
	}
	
	void setEnd(ConnectionEnd end)
	{
		this.end = end;
	}
}
