/*
 * Holds the values of a chart c:val element, given either as inline numbers (numLit) or as a
 * number reference (numRef). The reader constructor walks events until the closing val, building
 * whichever child parts it finds. toString writes at most one of them back, preferring the
 * reference.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Values
{
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;

	public Values()
	{		
	}
	
	Values(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Returns with the reader on the closing val event, not past it.
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "val";
		
		while (true)
		{
			// Both children may be read and stored. A repeated child overwrites the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberLiteral = new NumberLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberReference = new NumberReference(reader);
			}			
			
			// Only a chart-namespace val end element ends the loop; nested parts share the reader,
			// so their final event is what gets checked here.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	public Values clone()
	{
		Values clone = new Values();
		
		if (numberLiteral != null)
		{
			clone.numberLiteral = numberLiteral.clone();
		}
		
		if (numberReference != null)
		{
			clone.numberReference = numberReference.clone();
		}
		
		return clone;
	}	
	
	public String toString()
	{
		String stringValue = "<c:val>";
		
		// When both are set, only the reference is written. When neither is set, the output is an
		// empty c:val element.
		if (numberReference != null)
		{
			stringValue += numberReference.toString();
		}
		else if (numberLiteral != null)
		{
			stringValue += numberLiteral.toString();
		}

		stringValue += "</c:val>";
		
		return stringValue;
	}
	
	public NumberReference getNumberReference()
	{
		return numberReference;
	}

	public void setNumberReference(NumberReference numberReference)
	{
		this.numberReference = numberReference;
	}

	public NumberLiteral getNumberLiteral()
	{
		return numberLiteral;
	}

	public void setNumberLiteral(NumberLiteral numberLiteral)
	{
		this.numberLiteral = numberLiteral;
	}
}
