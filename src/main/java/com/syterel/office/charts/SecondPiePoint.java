/*
 * Holds the integer value of a chart secondPiePt element. The value is read from the element's own
 * val attribute and written back as a self-closing c:secondPiePt tag.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SecondPiePoint 
{
    /**
     * -1 means not set.
     */
    private int val = -1;

    public SecondPiePoint()
    {

    }

    public SecondPiePoint(int value)
    {
    	val = value;
    }

    SecondPiePoint(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	this.parse(reader);
    }

    /**
     * The val is taken from the secondPiePt start tag itself, so the reader must be on or before
     * that tag. The loop returns at the matching end tag without advancing.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "secondPiePt";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals(startLocalName) && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	val = Integer.parseInt(valAttribute);
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals(startLocalName) && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                return;
            }

            reader.get().next();
        }
    }

    public SecondPiePoint clone()
    {
    	SecondPiePoint clone = new SecondPiePoint();
    	clone.val = this.val;
    	
        return clone;
     }

    public String toString()
    {
    	// An unset value of -1 is written as val="0", though getValue still returns -1.
    	return "<c:secondPiePt val=\"" + (val > -1 ? val : 0) + "\"/>";
    }

	public int getValue()
	{
		return val;
	}

	public void setValue(int value)
	{
		this.val = value;
	}
}
