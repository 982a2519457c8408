/*
 * Reads a DrawingML preset color element (prstClr) from a streaming XML reader into an enum value
 * plus an ordered list of color transforms, and writes the same structure back out as markup.
 * Parsing starts from the reader's current event, which must be the prstClr start tag, because the
 * val attribute is read from that event before the loop begins. Each recognised child element
 * becomes a ColorTransform appended to the inherited colorTransforms list, and toString emits the
 * transforms in that same order. clone builds a copy whose list holds cloned transforms.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PresetColor extends ColorChoice
{	
	/**
	 * NONE stands for an absent val: it stays when the attribute is missing or empty, and toString
	 * then leaves val out entirely.
	 */
	private PresetColorValue val = PresetColorValue.NONE;
	
	/**
	 * Leaves val at NONE; clone relies on this to get a blank instance before copying fields into
	 * it.
	 */
	public PresetColor()
	{
		
	}
	
	/**
	 * The reader must be on the prstClr start tag; when the constructor returns, the current event
	 * is the matching prstClr end tag.
	 */
	public PresetColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Compared only against end tags, so the loop stops at the closing prstClr tag in the
		// drawingml namespace rather than at the end of some child.
		String startLocalName = "prstClr";

		// Looked up with no namespace, matching an unprefixed val attribute; this has to happen
		// before the loop calls next(), since attributes can only be read while the start tag is
		// the current event.
		String valString = reader.get().getAttributeValue(null, "val");

		// A missing or empty val keeps the default NONE instead of handing an empty string to
		// DrawingEnumUtil.
		if (valString != null && valString.length() > 0)
		{
			val = DrawingEnumUtil.parsePresetColorValue(valString);
		}

		// Walks every event up to the closing prstClr tag, so matching elements are picked up at
		// any depth and anything unrecognised is stepped over. Each pass tests the current event
		// against the child names, then the end condition, then advances.
		while (true)
		{
			// isStartElement is tested first so the short-circuit keeps getLocalName away from
			// events that have no name, and the null checks keep equals off an element with no
			// namespace. Only drawingml main namespace elements match, and because the chain is
			// else-if, at most one transform is created per event.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alpha") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// The child constructor gets the reader so it can read its own element; whatever
				// event it leaves current is then tested against the prstClr end tag below and
				// stepped past by next().
				Alpha alpha = new Alpha(reader);
				// Appending keeps document order, which toString reproduces; for children lumMod
				// then alpha, index 0 holds a LuminanceModulation and index 1 an Alpha.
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
				// comp, gamma, gray, inv and invGamma are built without the reader, so nothing is
				// read from those elements; the loop's own next() moves past them.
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
				SaturationModulation satModulation = new SaturationModulation(reader);
				colorTransforms.add(satModulation);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("satOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SaturationOffset satOffset = new SaturationOffset(reader);
				colorTransforms.add(satOffset);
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

			// A separate if, not part of the chain, so the end test also runs on the event a child
			// constructor left current. Breaking here without next() leaves the closing prstClr
			// tag as the current event for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			// Without this step the loop would test the same event forever.
			reader.get().next();
		}
	}

	@Override
	public PresetColor clone()
	{
		// Each transform is cloned one by one, so editing a transform in the copy does not change
		// the original's; the val enum constant can be shared as is.
		PresetColor clone = new PresetColor();

		for (ColorTransform colorTransform : colorTransforms)
		{
			clone.colorTransforms.add(colorTransform.clone());
		}

		clone.val = val;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Because val is written only when not NONE, an element parsed with a missing or empty val
		// comes back out with no val attribute.
		if (val != PresetColorValue.NONE)
		{
			// The overload taking the enum maps it back to attribute text, the reverse of the call
			// in parse.
			attributes = attributes + " val=" + "\"" + DrawingEnumUtil.parsePresetColorValue(val) + "\"";
		}

		// No namespace declaration is written, so the a prefix has to be bound by whatever markup
		// this string is placed into.
		String stringValue = "<a:prstClr" + attributes + ">";

		// Each transform writes its own element; an empty list yields an empty prstClr element
		// with nothing between the tags.
		for (int i = 0; i < colorTransforms.size(); i++)
		{
			stringValue = stringValue + colorTransforms.get(i).toString();
		}

		stringValue = stringValue + "</a:prstClr>";

		return stringValue;
	}

	public PresetColorValue getValue()
	{
		return val;
	}

	/**
	 * Setting NONE makes toString drop the val attribute.
	 */
	public void setValue(PresetColorValue val)
	{
		this.val = val;
	}
}
