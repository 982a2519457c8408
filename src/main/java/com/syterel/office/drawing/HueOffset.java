/*
 * Represents a DrawingML hueOff transform with one integer val. It reads val from the start tag,
 * advances to the matching end tag, and writes a self-closing a:hueOff element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HueOffset extends ColorTransform
{
    /**
     * Integer.MIN_VALUE stands for "no val". A value of 0 or below is still written, for example
     * val="-600000".
     */
    private int val;
	
	public HueOffset()
    {
    	this.val = Integer.MIN_VALUE;
    }

    HueOffset(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	this.val = Integer.MIN_VALUE;
    	
    	parse(reader);
    }
    
    /**
     * The reader must be on the hueOff start tag. Any nested content is skipped until the end tag
     * with that name in the DrawingML namespace.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "hueOff";

		String valAttribute = reader.get().getAttributeValue(null, "val");
		
		if(valAttribute != null && valAttribute.length() > 0)
		{
			val = Integer.parseInt(valAttribute);
		}
    	
        while(true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
	public HueOffset clone() 
	{
		HueOffset clone = new HueOffset();
		
		clone.val = this.val;
		
		return clone;
	}	
    
    public String toString()
    {
        String attributes = "";

        if(val > Integer.MIN_VALUE)
        {
            attributes = attributes + " val=\"" + val + "\"";
        }
       
    	return "<a:hueOff" + attributes + "/>";
    }
    
	public int getValue() {
		return val;
	}

	/**
	 * Setting Integer.MIN_VALUE makes toString write <a:hueOff/> with no val.
	 */
	public void setValue(int value) {
		this.val = value;
	}
    
}
