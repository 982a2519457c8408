/*
 * Models a DrawingML scrgbClr color element: it reads the integer r, g and b attributes and the
 * child color-transform elements from an XML stream, and writes the same element back out as text.
 * Parsing uses the stream held by an InternalXMLStreamReader, which must sit on the scrgbClr start
 * element when the reading constructor runs. The loop then walks forward, handing each recognized
 * child to its transform class, until it reaches the matching end element. The three channel
 * fields use -1 for "absent", and toString leaves out any channel below 0. Transforms are kept in
 * the inherited colorTransforms list in document order, and clone copies each of them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class RgbColor extends ColorChoice
{
	/**
	 * Each channel starts at -1 to mark its attribute as missing; toString writes a channel only
	 * when its value is above -1, so negative values are never written.
	 */
	private int blueValue = -1;
	private int greenValue = -1;
	private int redValue = -1;
	
	/**
	 * Leaves all three channels at -1 and adds no transforms; clone uses it as a blank target
	 * before copying state into it.
	 */
	public RgbColor()
	{
		
	}

	/**
	 * Fills the object from the stream; on return the reader sits on the scrgbClr end element, not
	 * past it.
	 */
	public RgbColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The attributes are read from the current event, so the reader must be on the scrgbClr start
	 * element; passing null as the namespace to getAttributeValue matches by local name without
	 * checking the namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The loop stops only at an end element with this local name in the DrawingML main
		// namespace.
		String startLocalName = "scrgbClr";
		
		String blueValueAttribute = reader.get().getAttributeValue(null, "b");
		String greenValueAttribute = reader.get().getAttributeValue(null, "g");
		String redValueAttribute = reader.get().getAttributeValue(null, "r");
		
		// A missing or empty attribute keeps -1; any other text goes to Integer.parseInt, which
		// throws NumberFormatException for text such as "12.5" or "abc" and ends the parse. For
		// example, r="" leaves redValue at -1, while r="40" sets it to 40.
		if(blueValueAttribute != null && blueValueAttribute.length() > 0)
		{
			blueValue = Integer.parseInt(blueValueAttribute);
		}

		if(greenValueAttribute != null && greenValueAttribute.length() > 0)
		{
			greenValue = Integer.parseInt(greenValueAttribute);
		}
		
		if(redValueAttribute != null && redValueAttribute.length() > 0)
		{
			redValue = Integer.parseInt(redValueAttribute);
		}

		// Each pass looks at the current event once: if it is a start element of a known transform
		// in the main namespace, the matching class is built; then the end test runs on wherever
		// the reader now is, and otherwise next() advances. The first pass sees the scrgbClr start
		// element itself, which matches no transform name. Other start elements, including known
		// names in other namespaces, fall through every branch and are stepped over.
		while (true)
		{
			// The null checks on local name and namespace run before equals, so equals is never
			// called on a null value from the reader.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Constructors that take the reader may move it forward while reading their own
				// element, so the end check below runs on the position they leave.
				Alpha alpha = new Alpha(reader);
				this.colorTransforms.add(alpha);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaModulation alphaModulation = new AlphaModulation(reader);
				this.colorTransforms.add(alphaModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphaOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				AlphaOffset alphaOffset = new AlphaOffset(reader);
				this.colorTransforms.add(alphaOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Blue blue = new Blue(reader);
				this.colorTransforms.add(blue);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueModulation blueModulation = new BlueModulation(reader);
				this.colorTransforms.add(blueModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				BlueOffset blueOffset = new BlueOffset(reader);
				this.colorTransforms.add(blueOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("comp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Complement, Gamma, Gray, Inverse and InverseGamma are built without the reader,
				// so no attributes are read from those elements, and the reader stays on their
				// start element until next() below.
				Complement complement = new Complement();
				this.colorTransforms.add(complement);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gamma gamma = new Gamma();
				this.colorTransforms.add(gamma);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gray") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Gray gray = new Gray();
				this.colorTransforms.add(gray);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("green") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Green green = new Green(reader);
				this.colorTransforms.add(green);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenModulation greenModulation = new GreenModulation(reader);
				this.colorTransforms.add(greenModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("greenOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				GreenOffset greenOffset = new GreenOffset(reader);
				this.colorTransforms.add(greenOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hue") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Hue hue = new Hue(reader);
				this.colorTransforms.add(hue);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueModulation hueModulation = new HueModulation(reader);
				this.colorTransforms.add(hueModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hueOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HueOffset hueOffset = new HueOffset(reader);
				this.colorTransforms.add(hueOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("inv") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Inverse inverse = new Inverse();
				this.colorTransforms.add(inverse);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invGamma") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				InverseGamma inverseGamma = new InverseGamma();
				this.colorTransforms.add(inverseGamma);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lum") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Luminance luminance = new Luminance(reader);
				this.colorTransforms.add(luminance);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceModulation luminanceModulation = new LuminanceModulation(reader);
				this.colorTransforms.add(luminanceModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lumOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				LuminanceOffset luminanceOffset = new LuminanceOffset(reader);
				this.colorTransforms.add(luminanceOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("red") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Red red = new Red(reader);
				this.colorTransforms.add(red);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedModulation redModulation = new RedModulation(reader);
				this.colorTransforms.add(redModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("redOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RedOffset redOffset = new RedOffset(reader);
				this.colorTransforms.add(redOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Saturation saturation = new Saturation(reader);
				this.colorTransforms.add(saturation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satMod") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationModulation saturationModulation = new SaturationModulation(reader);
				this.colorTransforms.add(saturationModulation);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationOffset saturationOffset = new SaturationOffset(reader);
				this.colorTransforms.add(saturationOffset);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shade") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Shade shade = new Shade(reader);
				this.colorTransforms.add(shade);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tint") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				Tint tint = new Tint(reader);
				this.colorTransforms.add(tint);
			}

			// This runs even in a pass where a child was handled. A child's own end element never
			// matches, because its local name is not scrgbClr.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}	

			// Advancing comes last so that both the child checks and the end check see every
			// event, including the opening one.
			reader.get().next();
		}
	}
	
	@Override
	public RgbColor clone()
	{
		// The no-argument constructor gives a blank copy, and every field is then set from this
		// object.
		RgbColor clone = new RgbColor();

		// The copy gets its own list entries, each produced by that transform's clone(), added in
		// the same order.
		for(ColorTransform colorTransform : this.colorTransforms) {
			clone.colorTransforms.add(colorTransform.clone());
		}

		// The -1 "absent" markers are copied as well, so the copy omits the same attributes in
		// toString.
		clone.blueValue = this.blueValue;
		clone.greenValue = this.greenValue;
		clone.redValue = this.redValue;

		return clone;
	}
	
	/**
	 * Writes r, g and b in that fixed order, whatever their order in the source, and writes 0
	 * because 0 is above -1. For example, red 255, green -1 and blue 0 give <a:scrgbClr r="255"
	 * b="0"> followed by the transforms and </a:scrgbClr>. The fixed "a:" prefix is written with
	 * no namespace declaration.
	 */
	@Override
	public String toString()
	{
	String attributes = "";
		
		if(redValue > -1)
		{
			attributes = attributes + " r=\"" +redValue +"\"";
		}
		
		if(greenValue > -1)
		{
			attributes = attributes + " g=\"" +greenValue +"\"";
		}

		if(blueValue > -1)
		{
			attributes = attributes + " b=\"" +blueValue +"\"";
		}
		
		String stringValue = "<a:scrgbClr" + attributes + ">";
		
		// Appends each transform's own text in list order, which is document order for a parsed
		// color; an empty list yields an element with no children.
		for(int i = 0; i < colorTransforms.size(); i++)
		{
			stringValue = stringValue + colorTransforms.get(i).toString();
		}

		stringValue = stringValue + "</a:scrgbClr>";

		return stringValue;
	}

	public int getBlueValue()
	{
		return blueValue;
	}

	/**
	 * No range check is done; a negative value hides the b attribute from toString.
	 */
	public void setBlueValue(int value)
	{
		blueValue = value;
	}
	
	public int getGreenValue()
	{
		return greenValue;
	}

	/**
	 * No range check is done; a negative value hides the g attribute from toString.
	 */
	public void setGreenValue(int value)
	{
		greenValue = value;
	}
	
	public int getRedValue()
	{
		return redValue;
	}

	/**
	 * No range check is done; a negative value hides the r attribute from toString.
	 */
	public void setRedValue(int value)
	{
		redValue = value;
	}
}
