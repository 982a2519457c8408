/*
 * Represents a draw:equation element holding a name and a formula string. It is read from a stream
 * positioned on the element's start tag and written back as a self-closing tag. parse takes both
 * attributes, then skips every event up to the matching end tag, ignoring any content. clone
 * copies the two strings, and toString omits whichever of them is null.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Equation
{
	private String name;
	private String formula;

	public Equation()
	{

	}

	public Equation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "equation";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "formula");

		// Discards all events until the draw:equation end tag and leaves the cursor on it for the
		// enclosing loop to step past.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Equation clone()
	{
		Equation equation = new Equation();
		equation.name = name;
		equation.formula = formula;

		return equation;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (formula != null)
		{
			attributes += " draw:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}

		return "<draw:equation" + attributes + "/>";
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String value)
	{
		formula = value;
	}
}
