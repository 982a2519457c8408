/*
 * Models a chart pivotSource element that holds a format id and a name: parse reads it from the
 * shared streaming reader, clone copies it, and toString writes it back. parse reads fmtId from
 * its val attribute and name from its text, and stops on the closing pivotSource tag. Unlike the
 * optional fields in the other chart models, name and fmtId are always written, with defaults
 * filled in when unset.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class PivotSource 
{
	/**
	 * -1 marks an unset id; getFormat returns it as it is, while toString writes 0 in its place.
	 */
	private int formatID = -1;
	private String name;
	private ExtensionList extensionList;
	
	public PivotSource()
	{
		
	}
	
	PivotSource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "pivotSource";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fmtId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				
				if (val != null && val.length() > 0)
				{
					// A non-numeric val makes Integer.parseInt throw NumberFormatException; a
					// missing or empty val leaves -1.
					formatID = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText reads the text content and leaves the reader on the name end tag,
				// which the next call at the bottom of the loop steps past.
				name = reader.get().getElementText();
			}
			
			// A separate if rather than an else branch, so it also sees the event where the name
			// read left the reader; that event is an end tag and cannot match.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Breaks before next, so the reader stays on the closing pivotSource tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Strings are immutable, so sharing name is enough; only the extension list gets its own
	 * clone.
	 */
	public PivotSource clone()
	{
		PivotSource clone = new PivotSource();
		
		clone.formatID = this.formatID;
		clone.name = this.name;
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}
		
		return clone;
	}

	public String toString()
	{
		String stringValue = "<c:pivotSource>";
		
		// A null name is written as an empty name element; the text goes through
		// Util.encodeEscapeCharacters before insertion.
		stringValue += ("<c:name>" + Util.encodeEscapeCharacters(name != null ? name : "") + "</c:name>");
		// An unset id of -1 becomes val="0", so an unset id and an explicit 0 give the same
		// output; 5 stays val="5".
		stringValue += ("<c:fmtId val=\"" + (formatID > -1 ? formatID : 0) + "\" />");
		
		if (extensionList != null) 
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:pivotSource>";

		return stringValue;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}
	
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}	
	
	public int getFormat()
	{
		return formatID;
	}
	
	public void setFormat(int formatID)
	{
		this.formatID = formatID;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
}
