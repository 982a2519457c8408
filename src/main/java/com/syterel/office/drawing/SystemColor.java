/*
 * Reads and writes a DrawingML sysClr element, a system-defined color followed by an ordered list
 * of color transforms. The parsing constructor takes the val and lastClr attributes from the
 * current start event. It then walks the stream, turning each recognized child element into a
 * transform in the inherited colorTransforms list in document order, until it meets the matching
 * end tag. toString rebuilds the element from the same state: attributes only when set, then each
 * transform's markup in list order, so parsed transforms are written back in their original
 * sequence. clone copies the attributes and adds a clone of each transform to the new instance.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SystemColor extends ColorChoice
{
	/**
	 * NONE means no val attribute: parse leaves it at NONE when the attribute is absent or empty,
	 * and toString writes val only when it differs from NONE.
	 */
	private SystemColorValue val = SystemColorValue.NONE;
	/**
	 * Raw lastClr attribute text, null when absent; it is escaped on output but not validated or
	 * converted here.
	 */
	private String lastColor;

	/**
	 * Creates a color with val NONE, no lastColor and no transforms; clone starts from this state
	 * and then fills it in.
	 */
	public SystemColor()
	{
	}
	
	/**
	 * The reader's current event must be the sysClr start element, because the attributes are read
	 * from it before the reader is moved. Parsing ends with the reader on the matching end
	 * element.
	 */
	public SystemColor(InternalXMLStreamReader reader) throws XMLStreamException
    {
		parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name of the end tag that stops the loop below; it is compared together with the
		// DrawingML main namespace, so a sysClr end in another namespace does not end parsing.
		String tempLocalName = "sysClr";
		
		// Both attributes are read first because they belong to the start event, and the loop
		// below moves the reader away from it.
		lastColor = reader.get().getAttributeValue(null, "lastClr");
		String valString = reader.get().getAttributeValue(null, "val");
		 
		// An empty attribute is treated like a missing one and leaves val at NONE instead of
		// passing an empty string to the enum conversion.
		if (valString != null && valString.length() > 0)
		{
			 val = DrawingEnumUtil.parseSystemColorValue(valString);
		}
		
		// The first pass sees the sysClr start event itself, which matches no transform name and
		// falls through to next(). On each later pass a matching child start event is handed to
		// that transform's constructor before the end-tag check runs, so transforms are added in
		// the order they appear. Unrecognized children and text are stepped over one event at a
		// time.
		while (true)
		{
			if (reader.get().isStartElement())
			{
				// Each branch matches one local name in the DrawingML main namespace; both names
				// are checked for null before equals is called on them.
				if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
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
					// comp, gamma, gray, inv and invGamma are built without the reader, so nothing
					// is read from those elements; the loop itself steps past their start and end
					// events.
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
			}

			// Runs on every pass, including right after a child constructor returns. Only a sysClr
			// end tag in the DrawingML main namespace matches, and this is the loop's only exit,
			// so the element must be closed in the stream.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tempLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Advances one event; text and child elements with no matching branch are passed over
			// this way.
			reader.get().next();
		}
	}
	
	/**
	 * val is an enum and lastColor a String, both immutable, so copying the references is enough
	 * for them.
	 */
	public SystemColor clone() 
	{
		SystemColor clone = new SystemColor();
		
		// Each transform is cloned rather than shared, so changes to a transform held by the copy
		// do not reach this instance.
		for(ColorTransform colorTransform : colorTransforms)
		{
			clone.colorTransforms.add(colorTransform.clone());
		}
		
		clone.val = val;
		clone.lastColor = lastColor;
		
		return clone;
	}
	
	/**
	 * Builds the markup by concatenation with the a: prefix written literally. For example, val
	 * NONE, lastColor "FFFFFF" and one transform gives <a:sysClr lastClr="FFFFFF">, then that
	 * transform's toString output, then </a:sysClr>. With no transforms the element is still
	 * written as an open tag and a close tag rather than self-closed.
	 */
	public String toString() 
	{
		String attributes = "";
		
		// The overload taking the enum turns val back into its attribute text; NONE leaves the
		// attribute out.
		if (val != SystemColorValue.NONE)
		{
			attributes += " val=\"" + DrawingEnumUtil.parseSystemColorValue(val) + "\"";
		}
		
		if (lastColor != null)
		{
			// lastColor goes through escaping because it is placed inside a quoted attribute; val
			// comes from the enum conversion and is written as returned.
			attributes += " lastClr=\"" + Util.encodeEscapeCharacters(lastColor) + "\"";
		}
		
		// Attributes always appear in val, lastClr order, whatever order they had in the input.
		String stringValue = "<a:sysClr" + attributes + ">";
		
		// Transforms are written in list order, so the order from parsing, or from later edits to
		// the list, is what comes out.
		for (int i = 0; i < colorTransforms.size(); i++)
		{
			stringValue += colorTransforms.get(i).toString();
		}
		
		stringValue += "</a:sysClr>";
		
		return stringValue;
	}
	
	/**
	 * Returns NONE when no value was parsed or set.
	 */
	public SystemColorValue getValue() 
	{
		return val;
	}
	
	/**
	 * Setting NONE removes the val attribute from toString output.
	 */
	public void setValue(SystemColorValue val) 
	{
		this.val = val;
	}
	
	public String getLastColor() 
	{
		return lastColor;
	}
	
	/**
	 * Stored unescaped; toString escapes it when writing, and null leaves the lastClr attribute
	 * out.
	 */
	public void setLastColor(String lastColor) 
	{
		this.lastColor = lastColor;
	}
}
