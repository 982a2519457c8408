/*
 * Holds the integer val of a DrawingML hue colour transform. It parses val from the current start
 * tag, skips to the matching hue end tag, and writes back a self-closing a:hue element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Hue extends ColorTransform
{
    /**
     * Integer.MIN_VALUE means "no val". Any other value, including 0 or a negative number, is
     * written by toString.
     */
    private int val;
	
	public Hue()
    {
    	this.val = Integer.MIN_VALUE;
    }

    Hue(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	this.val = Integer.MIN_VALUE;
    	
    	parse(reader);
    }
    
    /**
     * The reader must be on the hue start tag. Afterwards it is left on the end tag, which is
     * where HslColor's loop expects to resume.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "hue";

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
    
	public Hue clone() 
	{
		Hue clone = new Hue();
		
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
       
    	return "<a:hue" + attributes + "/>";
    }
    
	public int getValue() {
		return val;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the value, so toString writes <a:hue/>.
	 */
	public void setValue(int value) {
		this.val = value;
	}
    
}
