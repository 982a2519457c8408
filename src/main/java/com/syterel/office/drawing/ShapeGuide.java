/*
 * Holds one DrawingML gd shape guide, its name and formula text, read from a streaming XML reader
 * and written back as a self-closing a:gd element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ShapeGuide
{
	private String formula;
	private String name;
	
	public ShapeGuide()
	{
		
	}
	
	ShapeGuide(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "gd";
		
		// Both values are kept as returned: null when the attribute is absent, while an empty
		// string stays empty and is later written as an empty attribute.
		formula = reader.get().getAttributeValue(null, "fmla");
		name = reader.get().getAttributeValue(null, "name");
		
		// Any child content is skipped; the loop only looks for the gd end tag in the DrawingML
		// namespace, and the reader is left on that tag.
		while(true)
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	public ShapeGuide clone()
	{
		ShapeGuide newElement = new ShapeGuide();
		
		newElement.formula = formula;
		newElement.name = name;
		
		return newElement;
	}
	
	@Override
	public String toString()
	{
		String value = "";
		
		// Both values go through Util.encodeEscapeCharacters, name before fmla, and a null value
		// drops its attribute.
		if(name != null)
		{
			value += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(formula != null)
		{
			value += " fmla=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}
		
		value = "<a:gd" + value + "/>";
		
		return value;
	}
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}
}
