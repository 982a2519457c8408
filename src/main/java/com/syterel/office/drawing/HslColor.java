/*
 * Parses a DrawingML hslClr element into hue, saturation and luminance integers and an ordered
 * list of colour transforms, and writes the same element back out through toString. The reader
 * constructor sets the three values to the absent marker -1, then parse reads them from the
 * current start tag's attributes. It then walks the events up to the matching end tag and appends
 * one transform object per recognised child element to the colorTransforms collection inherited
 * from ColorChoice. clone and toString both walk that collection in stored order, so the output
 * keeps the children in the order they were read.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Adds three HSL integers to the transform collection inherited from ColorChoice; each integer
 * uses -1 to mean "not set".
 */
public class HslColor extends ColorChoice
{
    /**
     * -1 means the attribute was absent. toString writes a value only when it is greater than -1,
     * so 0 is written but any negative value is left out.
     */
    private int hueValue;	
    private int luminanceValue;
    private int saturationValue;
	
	/**
	 * Builds a colour with no values and no transforms; clone starts from this and then copies the
	 * fields across.
	 */
	public HslColor()
    {
    	this.hueValue = -1;
    	this.luminanceValue = -1;
    	this.saturationValue = -1;
    }

    /**
     * The reader must sit on the hslClr start tag, because parse reads the attributes from the
     * current event. On return the reader is on the matching end tag.
     */
    public HslColor(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	// The defaults are set before parsing so that any attribute missing from the element stays
    	// at -1.
    	this.hueValue = -1;
    	this.luminanceValue = -1;
    	this.saturationValue = -1;
    	
    	parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	// Only the end check uses this name, and that check also requires the DrawingML namespace.
    	// An end tag with the same local name in another namespace therefore does not stop the
    	// loop.
    	String startLocalName = "hslClr";

		// With a null namespace argument, StAX matches the attribute by local name alone.
		String hueValueAttribute = reader.get().getAttributeValue(null, "hue");
		String luminanceValueAttribute = reader.get().getAttributeValue(null, "lum");
		String saturationValueAttribute = reader.get().getAttributeValue(null, "sat");
		
		// A missing or empty attribute leaves the field at -1. Text that is not an integer, such
		// as hue="abc", throws NumberFormatException out of the constructor.
		if (hueValueAttribute != null && hueValueAttribute.length() > 0)
    	{
    		hueValue = Integer.parseInt(hueValueAttribute);
    	}
		
		if(luminanceValueAttribute != null && luminanceValueAttribute.length() > 0)
		{
			luminanceValue = Integer.parseInt(luminanceValueAttribute);
		}
		
		if(saturationValueAttribute != null && saturationValueAttribute.length() > 0)
		{
			saturationValue = Integer.parseInt(saturationValueAttribute);
		}
    	
        // Each pass dispatches on the current event, then tests for the closing hslClr tag, then
        // advances one event. The order matters: a transform parser can leave the reader on a
        // different tag, and the end test must see the event it left.
        while(true)
        {
        	// Transforms are appended in document order. toString replays them in that same order,
        	// so changing the list order changes the output.
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Reader-taking transforms, such as Hue in this package, read their own val
                // attribute and advance to their own end tag. The end test below then sees that
                // child's end tag, not hslClr.
                Alpha alpha = new Alpha(reader);
                colorTransforms.add(alpha);
            }
        	else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                AlphaModulation alphaModulation = new AlphaModulation(reader);
                colorTransforms.add(alphaModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                AlphaOffset alphaOffset = new AlphaOffset(reader);
                colorTransforms.add(alphaOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Blue blue = new Blue(reader);
                colorTransforms.add(blue);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                BlueModulation blueModulation = new BlueModulation(reader);
                colorTransforms.add(blueModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                BlueOffset blueOffset = new BlueOffset(reader);
                colorTransforms.add(blueOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // comp, gamma, gray, inv and invGamma are built without the reader, so any
                // attributes on them are ignored. The reader is not advanced here, and the loop's
                // next() steps over their start and end tags, which match no branch.
                Complement complement = new Complement();
                colorTransforms.add(complement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Gamma gamma = new Gamma();
                colorTransforms.add(gamma);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Gray gray = new Gray();
                colorTransforms.add(gray);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Green green = new Green(reader);
                colorTransforms.add(green);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                GreenModulation greenModulation = new GreenModulation(reader);
                colorTransforms.add(greenModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                GreenOffset greenOffset = new GreenOffset(reader);
                colorTransforms.add(greenOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // A hue child element is a separate thing from the hue attribute read above. The
                // attribute sets hueValue, while this element becomes a Hue transform in the list.
                Hue hue = new Hue(reader);
                colorTransforms.add(hue);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                HueModulation hueModulation = new HueModulation(reader);
                colorTransforms.add(hueModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                HueOffset hueOffset = new HueOffset(reader);
                colorTransforms.add(hueOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Inverse inverse = new Inverse();
                colorTransforms.add(inverse);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                InverseGamma inverseGamma = new InverseGamma();
                colorTransforms.add(inverseGamma);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Luminance luminance = new Luminance(reader);
                colorTransforms.add(luminance);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                LuminanceModulation luminanceModulation = new LuminanceModulation(reader);
                colorTransforms.add(luminanceModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                LuminanceOffset luminanceOffset = new LuminanceOffset(reader);
                colorTransforms.add(luminanceOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Red red = new Red(reader);
                colorTransforms.add(red);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                RedModulation redModulation = new RedModulation(reader);
                colorTransforms.add(redModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                RedOffset redOffset = new RedOffset(reader);
                colorTransforms.add(redOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Saturation saturation = new Saturation(reader);
                colorTransforms.add(saturation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                SaturationModulation saturationModulation = new SaturationModulation(reader);
                colorTransforms.add(saturationModulation);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                SaturationOffset saturationOffset = new SaturationOffset(reader);
                colorTransforms.add(saturationOffset);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Shade shade = new Shade(reader);
                colorTransforms.add(shade);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                Tint tint = new Tint(reader);
                colorTransforms.add(tint);
            }
            
            // This is the loop's only exit: an end tag named hslClr in the DrawingML namespace. If
            // that tag never arrives, the loop keeps calling next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Unrecognised elements, text and end tags of children are passed over one event at a
            // time.
            reader.get().next();
        }
    }
    
	/**
	 * Each transform is copied through its own clone, so adding, removing or changing entries in
	 * the copy's collection does not touch this instance's list. The three integers are copied by
	 * value.
	 */
	public HslColor clone() 
	{
		HslColor clone = new HslColor();
		
		for(ColorTransform colorTransform : colorTransforms)
		{
			clone.colorTransforms.add(colorTransform.clone());
		}
		
		clone.hueValue = this.hueValue;
		clone.luminanceValue = this.luminanceValue;
		clone.saturationValue = this.saturationValue;
		
		return clone;
	}	
    
    /**
     * Attributes are always written in the order hue, sat, lum, whatever their order in the
     * source. For example, hue 0, saturation -1 and luminance 50000 give <a:hslClr hue="0"
     * lum="50000">.
     */
    public String toString()
    {
        String attributes = "";
        
        if(hueValue > -1)
        {
            attributes = attributes + " hue=\"" + hueValue + "\"";
        }

        if(saturationValue > -1)
        {
            attributes = attributes + " sat=\"" + saturationValue + "\"";
        }

        if(luminanceValue > -1)
        {
            attributes = attributes + " lum=\"" + luminanceValue + "\"";
        }
       
    	// The open and close tags are always written, so a colour with no transforms becomes
    	// <a:hslClr></a:hslClr> rather than a self-closing tag.
    	String stringValue ="<a:hslClr" + attributes + ">";
    	
    	for (int i = 0; i < colorTransforms.size(); i++)
    	{
    		stringValue += colorTransforms.get(i).toString();
    	}
    	
    	stringValue += "</a:hslClr>";
    	
    	return stringValue;
    }
    
	/**
	 * Returns -1 when the attribute was absent and has not been set since.
	 */
	public int getHueValue() {
		return hueValue;
	}

	/**
	 * Any int is accepted. A negative value makes toString leave the hue attribute out, in the
	 * same way as an absent one.
	 */
	public void setHueValue(int hueValue) {
		this.hueValue = hueValue;
	}

	public int getLuminanceValue() {
		return luminanceValue;
	}

	public void setLuminanceValue(int luminanceValue) {
		this.luminanceValue = luminanceValue;
	}

	public int getSaturationValue() {
		return saturationValue;
	}

	public void setSaturationValue(int saturationValue) {
		this.saturationValue = saturationValue;
	}
    
}
