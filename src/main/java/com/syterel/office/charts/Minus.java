/*
 * Stores the content of a c:minus element as a literal number list, a number reference, or both,
 * filled by parsing or by setters. parse hands numLit and numRef children to their own parsing
 * constructors and stops on the closing minus tag. clone clones whichever parts are set, and
 * toString writes at most one of them.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Minus
{
	/**
	 * Either field, or both, may be null, and nothing here keeps them mutually exclusive.
	 */
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;

	public Minus()
	{

	}
	
	Minus(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "minus";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberLiteral = new NumberLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberReference = new NumberReference(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Stopping here leaves the reader on the closing minus tag for the caller.
				break;
			}

			reader.get().next();
		}

	}
	
	public Minus clone()
	{
		Minus minus = new Minus();

		if(numberLiteral != null) minus.numberLiteral = numberLiteral.clone();
		if(numberReference != null) minus.numberReference = numberReference.clone();

		return minus;
	}

	public String toString()
	{
		String tmp = "<c:minus>";

		// The reference wins: if both are set, only numRef is written, and with neither set the
		// output is an empty <c:minus></c:minus>.
		if (numberReference != null)
		{
			tmp += numberReference.toString();
		}
		else if (numberLiteral != null)
		{
			tmp += numberLiteral.toString();
		}

		tmp += "</c:minus>";

		return tmp;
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
