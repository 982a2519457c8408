/*
 * Holds the Y values of a chart series as a number literal, a number reference or both, read from
 * a c:yVal element and written back by toString. parse walks events from the current one, hands
 * numLit and numRef start elements to their constructors, and stops at the chart-namespace yVal
 * end tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class YValues
{
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;

	public YValues()
	{
		
	}
	
	YValues(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "yVal";
		
		while(true)
		{
			// Other children are stepped over, and a repeated kind replaces the earlier one.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberLiteral = new NumberLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberReference = new NumberReference(reader);
			}
			
			// This check applies to the event left current after a child constructor returns as
			// well.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Present values are copied through their own clone; null ones stay null.
	 */
	public YValues clone()
	{
		YValues clone = new YValues();
		
    	if(numberLiteral != null)
    	{
    		clone.numberLiteral = numberLiteral.clone();
    	}
    	
    	if(numberReference != null)
    	{
    		clone.numberReference = numberReference.clone();
    	}
		
		return clone;
	}
	
    /**
     * numRef is written before numLit whatever order they were parsed in. With neither set, the
     * result is <c:yVal></c:yVal>.
     */
    public String toString()
    {
    	String stringValue = "<c:yVal>";
        
        if(numberReference != null)
        {
        	stringValue += numberReference.toString();
        }
        
        if(numberLiteral != null)
        {
        	stringValue += numberLiteral.toString();
        }
        
        stringValue += "</c:yVal>";

        return stringValue;
    }
	
	public NumberLiteral getNumberLiteral() 
	{
		return numberLiteral;
	}

	public void setNumberLiteral(NumberLiteral numberLiteral) 
	{
		this.numberLiteral = numberLiteral;
	}
	
	public NumberReference getNumberReference() 
	{
		return numberReference;
	}

	public void setNumberReference(NumberReference numberReference) 
	{
		this.numberReference = numberReference;
	}
}
