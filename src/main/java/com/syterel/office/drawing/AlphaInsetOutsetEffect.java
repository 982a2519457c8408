/*
 * Reads and writes the rad attribute of a DrawingML a:alphaOutset element as a Unit. The
 * package-private constructor expects the reader to be on that start element. It takes the
 * attribute and then advances to the matching end element. toString emits a self-closing tag, and
 * clone copies the radius.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class AlphaInsetOutsetEffect 
{
	/**
	 * Null when no non-empty rad attribute was read or set; toString then leaves the attribute
	 * out.
	 */
	private Unit radius;
	
	public AlphaInsetOutsetEffect()
	{
		
	}
	
	AlphaInsetOutsetEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "alphaOutset";
		
		String radString = reader.get().getAttributeValue(null, "rad");
		
		if (radString != null && radString.length() > 0)
		{
			radius = new Unit(radString);
		}
		
		// Stops on the a:alphaOutset end element in the DrawingML namespace and leaves the reader
		// there, so the caller's own next() moves past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{			
			reader.get().next();
		}
	}
	
	@Override
	public AlphaInsetOutsetEffect clone()
	{
		AlphaInsetOutsetEffect copy = new AlphaInsetOutsetEffect();
		
		if (radius != null)
		{
			copy.radius = radius.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		if (radius != null)
		{
			value = value + " rad=\"" + radius.toEnglishMetricUnit() + "\"";
		}
		
		return "<a:alphaOutset" + value + "/>";
	}

	public Unit getRadius() 
	{
		return radius;
	}

	public void setRadius(Unit radius) 
	{
		this.radius = radius;
	}
}
