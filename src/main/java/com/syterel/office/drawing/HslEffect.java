/*
 * Reads and writes a DrawingML hsl effect element. It keeps the hue, luminance and saturation
 * attributes and skips any content up to the closing tag. Unset values hold marker defaults, and
 * toString writes a self-closing tag with only the values that are present.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HslEffect 
{
    /**
     * Hue uses -1 as "absent", but luminance and saturation use Integer.MIN_VALUE. As a result a
     * hue of -5 is dropped from the output, while lum="-20000" is written.
     */
    private int hue;	
    private int luminance;
    private int saturation;
	
	public HslEffect()
    {
    	hue = -1;
    	luminance = Integer.MIN_VALUE;
    	saturation = Integer.MIN_VALUE;
    }

    /**
     * The reader must sit on the hsl start tag, because the attributes are read from the current
     * event. Parsing stops on the matching end tag.
     */
    HslEffect(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	hue = -1;
    	luminance = Integer.MIN_VALUE;
    	saturation = Integer.MIN_VALUE;
    	
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "hsl";

        String hueAttribute = reader.get().getAttributeValue(null, "hue");
        String luminanceAttribute = reader.get().getAttributeValue(null, "lum");
        String saturationAttribute = reader.get().getAttributeValue(null, "sat");
        
        // Empty or missing attributes keep their defaults, and non-integer text throws
        // NumberFormatException.
        if(hueAttribute != null && hueAttribute.length() > 0)
    	{
    		hue = Integer.parseInt(hueAttribute);
    	}
        
        if(luminanceAttribute != null && luminanceAttribute.length() > 0)
    	{
    		luminance = Integer.parseInt(luminanceAttribute);
    	}
        
        if(saturationAttribute != null && saturationAttribute.length() > 0)
    	{
    		saturation = Integer.parseInt(saturationAttribute);
    	}
    	
        // Child content is not examined. The only exit is an end tag named hsl in the DrawingML
        // namespace.
        while(true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
	public HslEffect clone() 
	{
		HslEffect clone = new HslEffect();
		
		clone.hue = this.hue;
		clone.luminance = this.luminance;
		clone.saturation = this.saturation;
		
		return clone;
	}	
    
    /**
     * Attributes are written as hue, sat, lum. For example, hue 0 with the other two absent gives
     * <a:hsl hue="0"/>.
     */
    public String toString()
    {
        String attributes = "";

        if(hue > -1)
        {
            attributes = attributes + " hue=\"" + hue + "\"";
        }

        if (saturation > Integer.MIN_VALUE)
        {
            attributes = attributes + " sat=\"" + saturation + "\"";
        }

        if (luminance > Integer.MIN_VALUE)
        {
            attributes = attributes + " lum=\"" + luminance + "\"";
        }
       
    	return "<a:hsl" + attributes + "/>";
    }
    
	public int getHue() {
		return hue;
	}

	public void setHue(int hue) {
		this.hue = hue;
	}

	public int getLuminance() {
		return luminance;
	}

	public void setLuminance(int luminance) {
		this.luminance = luminance;
	}

	public int getSaturation() {
		return saturation;
	}

	public void setSaturation(int saturation) {
		this.saturation = saturation;
	}
    
}
