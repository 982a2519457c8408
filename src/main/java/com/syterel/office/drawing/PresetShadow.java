/*
 * Reads a DrawingML preset shadow element (prstShdw), taking its prst, dist and dir attributes and
 * one color child, and writes it back as markup. Six color element names are recognised, each
 * mapped to its own color class and stored in the inherited colorChoice field. clone copies the
 * color and the distance through their own clone methods, and toString writes the attributes
 * followed by the color markup.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class PresetShadow extends Color 
{	
	/**
	 * -1 marks an absent dir attribute; toString writes dir only for values above -1, so 0 is
	 * written but any negative value is left out.
	 */
	private int direction = -1;
	/**
	 * Null means no dist attribute, and toString then omits it.
	 */
	private Unit distance;
	private PresetShadowValue val = PresetShadowValue.NONE;
	
	public PresetShadow()
	{
		
	}

	/**
	 * Package-private; the reader must be on the prstShdw start tag.
	 */
	PresetShadow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "prstShdw";

		// All three attributes are read before the loop, while the start tag is still the current
		// event.
		String directionAttribute = reader.get().getAttributeValue(null, "dir");
		String distanceAttribute = reader.get().getAttributeValue(null, "dist");
		String valAttribute =  reader.get().getAttributeValue(null, "prst");

		if (directionAttribute != null && directionAttribute.length() > 0)
		{
			// parseInt throws NumberFormatException for text such as "12.5", and it propagates out
			// of the constructor.
			direction = Integer.parseInt(directionAttribute);
		}

		if (distanceAttribute != null && distanceAttribute.length() > 0)
		{
			distance = new Unit(distanceAttribute);
		}

		if (valAttribute != null && valAttribute.length() > 0)
		{
			val = DrawingEnumUtil.parsePresetShadowValue(valAttribute);
		}

		while (true)
		{
			// Each match replaces colorChoice, so when several color children occur the last one
			// wins.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new HslColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new PresetColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SchemeColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new RgbHexColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				colorChoice = new SystemColor(reader);
			}

			// Breaking without next() leaves the closing prstShdw tag current for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public PresetShadow clone()
	{
		PresetShadow clone = new PresetShadow();

		// A null color or distance stays null in the copy instead of being cloned.
		if (colorChoice != null)
		{
			clone.colorChoice = colorChoice.clone();
		}

		clone.direction = direction;

		if (distance != null)
		{
			clone.distance = distance.clone();
		}

		clone.val = val;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// Attributes come out in the order prst, dist, dir, whatever their order in the source.
		if (val != PresetShadowValue.NONE)
		{
			attributes = attributes + " prst=" + "\"" + DrawingEnumUtil.parsePresetShadowValue(val) + "\"";
		}

		if (distance != null)
		{
			// Written through toEnglishMetricUnit, not as the text that was parsed.
			attributes = attributes + " dist=" + "\"" + distance.toEnglishMetricUnit() + "\"";
		}

		if (direction > -1)
		{
			attributes = attributes + " dir=" + "\"" + direction + "\"";
		}

		String stringValue = "<a:prstShdw" + attributes + ">";

		if (colorChoice != null)
		{
			stringValue = stringValue + colorChoice.toString();
		}

		stringValue = stringValue + "</a:prstShdw>";

		return stringValue;
	}
	
	public int getDirection()
	{
		return direction;
	}
	
	/**
	 * Any value of -1 or less removes dir from toString output.
	 */
	public void setDirection(int direction)
	{
		this.direction = direction;
	}
	
	public Unit getDistance()
	{
		return distance;
	}
	
	public void setDistance(Unit distance)
	{
		this.distance = distance;
	}
	
	public PresetShadowValue getValue()
	{
		return val;
	}
	
	public void setValue(PresetShadowValue val)
	{
		this.val = val;
	}
}
