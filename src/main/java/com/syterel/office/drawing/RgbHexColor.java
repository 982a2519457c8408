/*
 * Reads a DrawingML srgbClr element from an XML stream into an object holding the colour's val
 * attribute plus an ordered series of colour transforms, and writes the same element back out as a
 * string. The constructor that takes a reader hands it to parse, which reads the attribute first
 * and then walks events until the matching closing tag. Each recognised child becomes a transform
 * object and is appended to the colorTransforms collection inherited from ColorChoice. clone and
 * toString both walk that collection in order, so the transform order read from input is the order
 * written out and copied.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * Concrete colour choice for a hex RGB value; the transform handling lives in this class, while
 * the storage for transforms comes from the parent.
 */
public class RgbHexColor extends ColorChoice
{
	/**
	 * Raw text of the val attribute; it stays null when the element has no such attribute or the
	 * no-argument constructor is used, and toString then omits the attribute.
	 */
	private String val;
	
	/**
	 * Builds an empty colour with a null value and no transforms; clone relies on this and then
	 * fills the copy itself.
	 */
	public RgbHexColor()
    {
		
    }
	
	/**
	 * Expects the reader to be positioned on the srgbClr start element, because parse reads the
	 * attribute from whatever event is current.
	 */
	public RgbHexColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Consumes events up to and including the point where the current event is the closing srgbClr
	 * tag in the DrawingML main namespace, leaving the reader there for the caller.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		// Only the closing-tag test uses this name; child matching uses literal names.
		String startLocalName = "srgbClr";
		
		
		// A missing attribute gives null here rather than an error.
		val = reader.get().getAttributeValue(null, "val");

		// On the first pass the current event is the srgbClr start tag itself, which matches no
		// branch and is skipped by next(). Elements that match no branch are passed over one event
		// at a time, so unknown children are ignored rather than rejected.
		while (true)
		{
			// Every branch requires a start element whose local name and namespace are both
			// non-null and equal to the expected pair, so an element with the same local name in
			// another namespace is skipped.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Transforms built with the reader get to read their own element from the current
				// position; the closing-tag test and next() below then continue from wherever that
				// constructor leaves the reader.
				Alpha alpha = new Alpha(reader);
				// Appending in encounter order keeps the sequence of transforms as written in the
				// source, which toString later reproduces.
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
				// Complement, like Gamma, Gray, Inverse and InverseGamma below, is built without
				// the reader, so none of its attributes are read and the loop just moves past its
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

			
			// Checked after the child branches so that a transform constructor leaving the reader
			// on the closing srgbClr tag still ends the loop instead of stepping past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Advances exactly one event per pass; if the stream ends before the closing tag, the
            // reader's own behaviour at end of input decides what happens.
            reader.get().next();
		}
	}
	
	/**
	 * Produces a separate RgbHexColor whose collection holds the result of calling clone() on each
	 * transform, rather than the same transform references.
	 */
	public RgbHexColor clone()
	{
		// Starts from the empty constructor so no parsing is needed.
		RgbHexColor clone = new RgbHexColor();
		
		// Iterating the original in order keeps the copy's transform sequence identical to the
		// source.
		for (ColorTransform colorTransform : colorTransforms)
		{
			clone.colorTransforms.add(colorTransform.clone());
		}
	
		// Sharing the String reference is enough because Strings cannot be changed.
		clone.val = val;
		
		return clone;
	}
	
	/**
	 * Serialises as an a:srgbClr element, for example a val of FF0000 with no transforms gives
	 * <a:srgbClr val="FF0000"></a:srgbClr>, and a null val gives <a:srgbClr></a:srgbClr>.
	 */
	public String toString()
	{
		// Despite its name, this variable only collects the attribute text placed inside the start
		// tag.
		String xmlns = "";
		String stringValue = "";
		
		// The value passes through Util.encodeEscapeCharacters before being placed inside the
		// quotes, so characters that would break the attribute are handled there.
		if (val != null)
		{
			xmlns = xmlns + " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}
	
		// The a: prefix is written as a literal and no namespace declaration is emitted, so the
		// output relies on the surrounding document binding that prefix.
		stringValue = stringValue + "<a:srgbClr" + xmlns + ">";
		
		// Each transform contributes its own markup via toString, in collection order.
		for (int i = 0; i < colorTransforms.size(); i++)
		{
			stringValue = stringValue + colorTransforms.get(i).toString();
		}
		
		// A closing tag is always written, even with no transforms, so an empty element is never
		// produced in self-closing form.
		stringValue = stringValue + "</a:srgbClr>";
		
		return stringValue;
	}

	/**
	 * Returns the raw attribute text as read or set, unescaped, or null when none was given.
	 */
	public String getValue() {
		return val;
	}

	/**
	 * Stores the text without checking its format; it is escaped only when written out by
	 * toString, and null removes the attribute from the output.
	 */
	public void setValue(String val) {
		this.val = val;
	}
}
