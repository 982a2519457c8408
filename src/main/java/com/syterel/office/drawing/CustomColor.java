/*
 * Models an a:custClr element made of an optional name attribute plus one color taken from six
 * DrawingML color types. The reader constructor fills both fields from the stream. clone copies
 * them, with the color deep-copied. toString rebuilds the element and escapes the name through
 * Util. The getters and setters expose both fields without any checks.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CustomColor 
{
	/**
	 * The parsed or assigned color, which is null when the element had no recognised color child.
	 */
	private ColorChoice colorChoice;
	/**
	 * Stored as read, unescaped, and null when the name attribute is missing.
	 */
	private String name;
	
	public CustomColor()
	{
		
	}
	
	public CustomColor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The reader must be on the custClr start element so the name can be read from it. The loop
	 * then walks events until the custClr end tag in the DrawingML main namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "custClr";
		
		name = reader.get().getAttributeValue(null, "name");
		
		while (true) 
		{
			// Each matching child overwrites colorChoice, so with more than one color child only
			// the last is kept. Children with other names are passed over event by event.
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

			// Tested after the dispatch so the event left by a child constructor is checked before
			// advancing.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
	             break;
			}

			reader.get().next();
		}
	}
	
	public CustomColor clone()
	{
		CustomColor clone = new CustomColor();
		
		if(colorChoice != null)
		{
			clone.colorChoice = colorChoice.clone();
		}
		
		// Strings are immutable, so sharing the name reference between original and copy is
		// enough.
		clone.name = name;
		
		return clone;
	}
	
	public String toString()
	{	
		String attributes = "";
		
		// A null name omits the attribute, while an empty string still writes name="".
		if(this.name != null)
		{
			// Escaping happens only at write time, so the field keeps the raw text that was read
			// or set.
			attributes += " name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		String stringValue = "<a:custClr" + attributes + ">";
		
		if(colorChoice != null)
		{
			stringValue += colorChoice.toString();
		}
		
		stringValue += "</a:custClr>";
		
		return stringValue;
	}
	
	public ColorChoice getColorChoice()
	{
		return colorChoice;
	}
	
	public void setColorChoice(ColorChoice colorChoice)
	{
		this.colorChoice = colorChoice;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
}
