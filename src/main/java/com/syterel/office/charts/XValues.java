/*
 * Holds the X values of a chart series, which can come from five kinds of source: a multi-level
 * string reference, a number literal or reference, or a string literal or reference. The
 * package-private constructor reads the children of a c:xVal element and builds each recognised
 * kind through that kind's own reader-based constructor. toString writes the kinds back inside
 * c:xVal. Nothing limits the object to one kind: parse keeps every kind it meets, and toString
 * writes every non-null one.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class XValues
{
	/**
	 * Each field is null when its kind did not appear in the XML and has not been set.
	 */
	private MultiLevelStringReference multiLevelStringReference;
	private NumberLiteral numberLiteral;
	private NumberReference numberReference;
	private StringLiteral stringLiteral;
	private StringReference stringReference;

	public XValues()
	{
		
	}
	
	XValues(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Hands each chart-namespace start element it recognises to the matching constructor and skips
	 * all other events one at a time until the xVal end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// The loop stops only at an end element with this local name in the chart namespace.
		String startLocalName = "xVal";
		
		while(true)
		{
			// Each kind is stored on its own, so a second element of the same kind replaces the
			// first and does not clear the other kinds.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("multiLvlStrRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				multiLevelStringReference = new MultiLevelStringReference(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberLiteral = new NumberLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberReference = new NumberReference(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				stringLiteral = new StringLiteral(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				stringReference = new StringReference(reader);
			}
			
			// Checked on every event, including the event left current after a child constructor
			// returns.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Each present source is copied through its own clone; absent ones stay null in the copy.
	 */
	public XValues clone()
	{
		XValues clone = new XValues();
		
		if(multiLevelStringReference != null)
		{
			clone.multiLevelStringReference = multiLevelStringReference.clone();
		}
		
    	if(numberLiteral != null)
    	{
    		clone.numberLiteral = numberLiteral.clone();
    	}
    	
    	if(numberReference != null)
    	{
    		clone.numberReference = numberReference.clone();
    	}
    	
    	if(stringLiteral != null)
    	{
    		clone.stringLiteral = stringLiteral.clone();
    	}
    	
    	if(stringReference != null)
    	{
    		clone.stringReference = stringReference.clone();
    	}
		
		return clone;
	}
	
    /**
     * Writes the kinds in a fixed order (multiLvlStrRef, numRef, numLit, strRef, strLit) that
     * differs from the field order. With nothing set, the result is just <c:xVal></c:xVal>.
     */
    public String toString()
    {
    	String stringValue = "<c:xVal>";
        
        if(multiLevelStringReference != null)
        {
        	stringValue += multiLevelStringReference.toString();
        }
        
        if(numberReference != null)
        {
        	stringValue += numberReference.toString();
        }
        
        if(numberLiteral != null)
        {
        	stringValue += numberLiteral.toString();
        }
        
        if(stringReference != null)
        {
        	stringValue += stringReference.toString();
        }
        
        if(stringLiteral != null)
        {
        	stringValue += stringLiteral.toString();
        }
        
        stringValue += "</c:xVal>";

        return stringValue;
    }
	
	public MultiLevelStringReference getMultiLevelStringReference()
	{
		return multiLevelStringReference;
	}
	
	/**
	 * Setting one kind leaves the others as they are; to emit a single source, set the rest to
	 * null.
	 */
	public void setMultiLevelStringReference(MultiLevelStringReference multiLevelStringReference)
	{
		this.multiLevelStringReference = multiLevelStringReference;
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
	
	public StringLiteral getStringLiteral() 
	{
		return stringLiteral;
	}

	public void setStringLiteral(StringLiteral stringLiteral) 
	{
		this.stringLiteral = stringLiteral;
	}
	
	public StringReference getStringReference() 
	{
		return stringReference;
	}

	public void setStringReference(StringReference stringReference) 
	{
		this.stringReference = stringReference;
	}
	
}
