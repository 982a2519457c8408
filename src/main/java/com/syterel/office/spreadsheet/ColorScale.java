/*
 * Holds a conditional-format colorScale element as ordered lists of value objects (cfvo) and
 * colors, plus an optional extension list kept as raw XML. Parsing walks forward from the current
 * position until the colorScale end tag. It builds a ConditionalFormatValueObject from each cfvo's
 * attributes, lets DataBarColor read each color, and captures extLst verbatim. toString writes all
 * value objects, then all colors, then the extension XML, so the output groups them in that order
 * whatever order they were read in.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ColorScale
{
	/**
	 * The getters return these live lists, so callers add or remove entries directly; list
	 * position is the output order.
	 */
	private List<ConditionalFormatValueObject> conditionalFormatValueObjects = new ArrayList<ConditionalFormatValueObject>();
	private List<DataBarColor> colors = new ArrayList<DataBarColor>();
	private String extensionListXml;
	
	public ColorScale()	
	{
		
	}
	
	ColorScale(InternalXMLStreamReader reader) throws XMLStreamException
	{			
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "colorScale";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("cfvo") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String gteAttribute = reader.get().getAttributeValue(null, "gte");
				String valAttribute = reader.get().getAttributeValue(null, "val");
				String typeAttribute = reader.get().getAttributeValue(null, "type");

				ConditionalFormatValueObject valueObject = new ConditionalFormatValueObject();

				// An absent or empty attribute leaves the value object's default in place, while
				// val is copied even when empty.
				if (gteAttribute != null && gteAttribute.length() > 0)
				{
					valueObject.setGreaterThanOrEqual(SpreadsheetEnumUtil.parseBoolean(gteAttribute));
				}
				
				if (typeAttribute != null && typeAttribute.length() > 0)
				{
					valueObject.setType(SpreadsheetEnumUtil.parseConditionalFormatValueObjectType(typeAttribute));
				}

				if (valAttribute != null)
				{
					valueObject.setValue(valAttribute);
				}

				conditionalFormatValueObjects.add(valueObject);		
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("color") && reader.get().getNamespaceURI().equals(Util.S))
			{
				DataBarColor color = new DataBarColor(reader);
				colors.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// The whole extLst element is stored as its outer XML text and written back
				// unchanged; its content is not interpreted.
				extensionListXml = RawXmlElement.read(reader.get()).getOuterXml();	
			}

			// Checked after the branches above, so the end test also sees the event that a child
			// reader leaves current.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			reader.get().next();
		}
	}
	
	/**
	 * Deep copy: each value object and color is cloned into the new lists, while the extension XML
	 * string is shared.
	 */
	public ColorScale clone()
	{
		ColorScale clone = new ColorScale();
		
		for (ConditionalFormatValueObject valueObject : conditionalFormatValueObjects)
		{
			clone.conditionalFormatValueObjects.add(valueObject.clone());
		}

		for (DataBarColor color : colors)
		{
			clone.colors.add(color.clone());
		}

		clone.extensionListXml = extensionListXml;
		
		return clone;
	}
	
	public String toString()
	{		
		String stringValue = "<colorScale>";

		for (int i = 0; i < conditionalFormatValueObjects.size(); i++)
		{
			stringValue += conditionalFormatValueObjects.get(i).toString();
		}

		for (int i = 0; i < colors.size(); i++)
		{
			stringValue += colors.get(i).toString();
		}

		// An empty extension string is treated like null and writes nothing.
		if (extensionListXml != null && extensionListXml.length() > 0)
		{
			stringValue += extensionListXml;
		}

		stringValue += "</colorScale>";

		return stringValue;
	}
	
	public List<ConditionalFormatValueObject> getConditionalFormatValueObjects()
	{
		return conditionalFormatValueObjects;
	}
	
	public List<DataBarColor> getColors()
	{
		return colors;
	}	
}
