/*
 * Models a draw:hatch fill definition: a name, a display name, a hatch style, a color, a line
 * distance and a rotation. It is filled either through setters or by reading the attributes of a
 * draw:hatch element from a shared reader, skipping any content up to the matching end tag. clone
 * copies every field, and toString writes a self-closing draw:hatch element, or nothing if the
 * hatch has no name.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import javax.xml.stream.XMLStreamException;

public class Hatch
{
	private String name;
	private String displayName;
	/**
	 * NONE means unset; toString writes SINGLE in its place.
	 */
	private HatchStyle style = HatchStyle.NONE;
	private String color;
	private Size distance;
	/**
	 * Integer.MIN_VALUE means no rotation was given; toString leaves the attribute out while it
	 * holds this value.
	 */
	private int angle = Integer.MIN_VALUE;

	public Hatch()
	{
		
	}
	
	/**
	 * Expects the reader on the draw:hatch start element, and leaves it on that element's end
	 * event.
	 */
	Hatch(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "hatch";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "display-name");
		String styleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style");
		String colorAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "color");
		String distanceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "distance");
		String angleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "rotation");
		
		// An empty attribute counts as absent, so the field defaults stay in place.
		if (styleAttribute != null && styleAttribute.length() > 0)
		{
			style = EnumUtil.parseHatchStyle(styleAttribute);
		}
		
		if (colorAttribute != null && colorAttribute.length() > 0)
		{
			color = colorAttribute;
		}
		
		if (distanceAttribute != null && distanceAttribute.length() > 0)
		{
			distance = new Size(distanceAttribute);
		}
		
		if (angleAttribute != null && angleAttribute.length() > 0)
		{
			// For example, rotation="450" stores 450, and toString writes draw:rotation="450" back
			// out.
			angle = Util.parseInteger(angleAttribute);
		}
		
		// Child elements are not modeled; events are skipped until the draw:hatch end tag, so the
		// caller resumes after this element.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
		{
			reader.get().next();
		}
	}

	public Hatch clone()
	{
		Hatch clone = new Hatch();

		clone.name = this.name;
		clone.displayName = this.displayName;
		clone.style = this.style;
		clone.color = this.color;

		// Size is cloned so the copy can change its distance independently; a null distance stays
		// null.
		if (this.distance != null)
		{
			clone.distance = this.distance.clone();
		}
		
		clone.angle = this.angle;
		
		return clone;
	}

	public String toString()
	{
		// A hatch without a name writes nothing at all, not even the element tag.
		if (name == null || name.length() == 0)
		{
			return "";
		}

		String attributes = "";

		attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";

		if (displayName != null)
		{
			attributes += " draw:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		HatchStyle writtenStyle = HatchStyle.SINGLE;
		if (style != HatchStyle.NONE)
		{
			writtenStyle = style;
		}
		attributes += " draw:style=\"" + EnumUtil.parseHatchStyle(writtenStyle) + "\"";

		if (color != null)
		{
			attributes += " draw:color=\"" + Util.encodeEscapeCharacters(color) + "\"";
		}

		if (distance != null)
		{
			attributes += " draw:distance=\"" + distance.toString() + "\"";
		}

		// Any value above the sentinel is written, including zero and negative angles.
		if (angle > Integer.MIN_VALUE)
		{
			attributes += " draw:rotation=\"" + angle + "\"";
		}

		return "<draw:hatch" + attributes + "/>";
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	public HatchStyle getStyle()
	{
		return style;
	}

	public void setStyle(HatchStyle style)
	{
		this.style = style;
	}

	public String getColor()
	{
		return color;
	}

	public void setColor(String color)
	{
		this.color = color;
	}

	public Size getDistance()
	{
		return distance;
	}

	public void setDistance(Size distance)
	{
		this.distance = distance;
	}

	public int getAngle()
	{
		return angle;
	}

	/**
	 * Passing Integer.MIN_VALUE clears the rotation, so toString omits it.
	 */
	public void setAngle(int angle)
	{
		this.angle = angle;
	}
}
