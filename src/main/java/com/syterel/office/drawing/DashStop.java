/*
 * Holds one a:ds dash stop, with its d and sp attributes stored in dashLength and spaceLength. The
 * values are read from a StAX stream, copied by clone, and written back as a self-closing a:ds
 * tag. A value of -1 marks an attribute that was absent, and such an attribute is omitted on
 * output.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class DashStop 
{
	private int dashLength = -1;
	private int spaceLength = -1;
	
	public DashStop()
	{
		
	}
	
	/**
	 * Package-private, so only code in this package can build a stop from a reader. The reader
	 * must be positioned on the ds start element.
	 */
	DashStop(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "ds";
		
		String dashLengthAttribute = reader.get().getAttributeValue(null, "d");
		String spaceLengthAttribute = reader.get().getAttributeValue(null, "sp");
		
		// An absent or empty attribute keeps -1, and a non-numeric value makes Integer.parseInt
		// throw NumberFormatException.
		if(dashLengthAttribute != null && dashLengthAttribute.length() > 0)
		{
			dashLength = Integer.parseInt(dashLengthAttribute);
		}
		
		if(spaceLengthAttribute != null && spaceLengthAttribute.length() > 0)
		{
			spaceLength = Integer.parseInt(spaceLengthAttribute);
		}
		
		// Skips any content of ds until its end tag in the DrawingML main namespace.
		while (true) 
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	public DashStop clone()
	{
		DashStop clone = new DashStop();
		clone.dashLength = dashLength;		
		clone.spaceLength = spaceLength;
		
		return clone;
	}
	
	public String toString()
	{	
		String attributes = "";
		
		// Example: d 100000 and sp -1 give <a:ds d="100000"/>.
		if(dashLength > -1)
		{
			attributes += " d=\"" + dashLength + "\"";
		}
		
		if(spaceLength > -1)
		{
			attributes += " sp=\"" + spaceLength + "\"";
		}
		
		return "<a:ds" + attributes + "/>";
	}
	
	public int getDashLength()
	{
		return dashLength;
	}
	
	public void setDashLength(int dashLength)
	{
		this.dashLength = dashLength;
	}
	
	public int getSpaceLength()
	{
		return spaceLength;
	}
	
	public void setSpaceLength(int spaceLength)
	{
		this.spaceLength = spaceLength;
	}
}
