/*
 * Reads and writes a diagram style's text-line colour list. The reader-based constructor reads the
 * hueDir and meth attributes and each DrawingML colour child into the inherited fields. clone
 * makes an independent copy, and toString writes the element back with the dgm prefix. The reader
 * must already be on the list's start tag, because the attributes are read from the current event.
 * Parsing stops on the matching end tag and leaves the reader there.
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

public class TextLineColorList extends ColorList
{
	public TextLineColorList()
	{
	}

	TextLineColorList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Walks events from the current one onward. Each recognised colour start tag passes the same
	 * reader to that colour's constructor, and the result is appended, so colours keep document
	 * order. Unrecognised events are stepped over one at a time.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String endTagName = "txLinClrLst";

		String hueDirection = reader.get().getAttributeValue(null, "hueDir");
		String method = reader.get().getAttributeValue(null, "meth");

		// An absent or empty attribute leaves the inherited value as it was, so a missing hueDir
		// keeps whatever value ColorList starts with.
		if (hueDirection != null && hueDirection.length() > 0)
		{
			this.hueDirection = DiagramsEnumUtil.parseHueDirection(hueDirection);
		}

		if (method != null && method.length() > 0)
		{
			this.method = DiagramsEnumUtil.parseColorApplicationMethod(method);
		}

		while (true)
		{
			// Colour children are matched in the DrawingML main namespace, while the closing tag
			// below is matched in the diagram namespace. A colour element in any other namespace
			// is ignored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				HslColor color = new HslColor(reader);
				colorChoices.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				PresetColor color = new PresetColor(reader);
				colorChoices.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SchemeColor color = new SchemeColor(reader);
				colorChoices.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RgbColor color = new RgbColor(reader);
				colorChoices.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				RgbHexColor color = new RgbHexColor(reader);
				colorChoices.add(color);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				SystemColor color = new SystemColor(reader);
				colorChoices.add(color);
			}

			// Checked after the colour branches, so only the list's own end tag in the diagram
			// namespace ends the loop. Nested end tags with other names or namespaces do not stop
			// it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTagName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TextLineColorList clone()
	{
		TextLineColorList copy = new TextLineColorList();

		// Each colour is cloned, so later edits to the copy's colours do not reach the original.
		// The two enum fields are copied by assignment.
		for (ColorChoice colorChoice : colorChoices)
		{
			copy.colorChoices.add(colorChoice.clone());
		}

		copy.hueDirection = hueDirection;
		copy.method = method;

		return copy;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// NONE counts as unset, so the attribute is left out. The overloaded DiagramsEnumUtil call
		// turns the enum back into its attribute text.
		if (hueDirection != HueDirection.NONE)
		{
			attributes += " hueDir=\"" + DiagramsEnumUtil.parseHueDirection(hueDirection) + "\"";
		}

		if (method != ColorApplicationMethod.NONE)
		{
			attributes += " meth=\"" + DiagramsEnumUtil.parseColorApplicationMethod(method) + "\"";
		}

		String value = "<dgm:txLinClrLst" + attributes + ">";

		// Colours are written in list order. An empty list still produces an open and close tag
		// pair, not a self-closed element.
		for (int i = 0; i < colorChoices.size(); i++)
		{
			value += colorChoices.get(i).toString();
		}

		value += "</dgm:txLinClrLst>";

		return value;
	}
}
