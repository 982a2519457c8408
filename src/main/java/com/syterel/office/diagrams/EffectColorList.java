/*
 * Reads, copies and writes a diagram effect color list. It holds a hue direction and a color
 * application method as enums plus an ordered list of colors, all kept in the inherited ColorList
 * fields. The reader constructor maps the hueDir and meth attributes to enums through
 * DiagramsEnumUtil, then appends one color object for each recognised color child in document
 * order. toString turns the enums back into attribute text with the same utility and writes the
 * colors in list order, so their order survives a read, a clone and a write.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ColorChoice;
import com.syterel.office.drawing.HslColor;
import com.syterel.office.drawing.PresetColor;
import com.syterel.office.drawing.RgbColor;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SchemeColor;
import com.syterel.office.drawing.SystemColor;

import javax.xml.stream.XMLStreamException;

public class EffectColorList extends ColorList
{	
	public EffectColorList()
	{
		
	}
	
	EffectColorList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the effectClrLst start tag for the attributes and leaves it on the
	 * matching end tag in the diagram namespace. A missing or empty attribute leaves the inherited
	 * value unchanged.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String hueDirectionAttribute = reader.get().getAttributeValue(null, "hueDir");
		String methodAttribute = reader.get().getAttributeValue(null, "meth");

		if(hueDirectionAttribute != null && hueDirectionAttribute.length() > 0)
		{
			hueDirection = DiagramsEnumUtil.parseHueDirection(hueDirectionAttribute);
		}
		
		if(methodAttribute != null && methodAttribute.length() > 0)
		{
			method = DiagramsEnumUtil.parseColorApplicationMethod(methodAttribute);
		}
		
		while(true)
		{
			// Six color element names from the drawingml main namespace are accepted, each mapped
			// to its own class. Every match adds a new entry, so two srgbClr children give two
			// list items rather than one replacing the other.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HslColor color = new HslColor(reader);
				colorChoices.add(color);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				PresetColor color = new PresetColor(reader);
				colorChoices.add(color);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SchemeColor color = new SchemeColor(reader);
				colorChoices.add(color);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RgbColor color = new RgbColor(reader);
				colorChoices.add(color);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RgbHexColor color = new RgbHexColor(reader);
				colorChoices.add(color);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SystemColor color = new SystemColor(reader);
				colorChoices.add(color);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("effectClrLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * The copy gets its own list filled with each color's clone rather than the source's color
	 * objects, while the enum values are copied as they are.
	 */
	public EffectColorList clone()
	{
		EffectColorList clone = new EffectColorList();
		
		for(ColorChoice colorChoice : colorChoices)
		{
			clone.colorChoices.add(colorChoice.clone());
		}
		
		clone.hueDirection = this.hueDirection;
		clone.method = this.method;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		// NONE means the attribute is left out, so a value set to NONE does not appear in the
		// output.
		if(hueDirection != HueDirection.NONE)
		{
			attributes += " hueDir=\"" + DiagramsEnumUtil.parseHueDirection(hueDirection) + "\"";
		}
		
		if(method != ColorApplicationMethod.NONE)
		{
			attributes += " meth=\"" + DiagramsEnumUtil.parseColorApplicationMethod(method) + "\"";
		}
		
		String stringValue = "<dgm:effectClrLst" + attributes + ">";
		
		for(int i = 0; i < colorChoices.size(); i++)
		{
			stringValue += colorChoices.get(i).toString();
		}
		
		stringValue += "</dgm:effectClrLst>";

		return stringValue;
	}
}
