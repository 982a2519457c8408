/*
 * Holds the non-visual part of a shape: a `cNvPr` child and a `cNvSpPr` child, both from the
 * DrawingML main namespace. The reader constructor walks events until the closing `nvSpPr` tag and
 * hands each recognised start tag to the matching child type's reader constructor. Both fields
 * start as default instances and are only ever replaced with new objects, so neither is null. That
 * lets `clone` and `toString` use them without checks.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualProperties
{

	/**
	 * Filled from the `cNvSpPr` element, while `nonVisualProperties` below is filled from `cNvPr`;
	 * the field names do not follow the tag names.
	 */
	private ShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties();
	private NonVisualDrawingProperties nonVisualProperties = new NonVisualDrawingProperties();
	
	ShapeNonVisualProperties()
	{
	}
	
	ShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Parsing stops only on the end tag with this local name in the DrawingML main namespace;
		// elements with the same name in another namespace are skipped.
		String startLocalName = "nvSpPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// A second `cNvSpPr` or `cNvPr` in the same block replaces the earlier object
				// rather than merging with it.
				nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				nonVisualProperties = new NonVisualDrawingProperties(reader);
			}

			// Checked after the child dispatch, against whatever event the child constructor left
			// current; any other event just advances the reader.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	@Override
	protected ShapeNonVisualProperties clone()
	{
		ShapeNonVisualProperties clone = new ShapeNonVisualProperties();

		clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		clone.nonVisualProperties = nonVisualProperties.clone();

		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "";
		stringValue += "<a:nvSpPr>";

		// Writes `cNvPr` before `cNvSpPr`, whatever order they were read in.
		String nonVisualPropertiesString = nonVisualProperties.toString();
		stringValue += nonVisualPropertiesString;
		
		String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
		stringValue += nonVisualDrawingPropertiesString;
		
		stringValue += "</a:nvSpPr>";	

		return stringValue;
	}
	
	/**
	 * True only for the exact text `<a:nvSpPr></a:nvSpPr>`, i.e. when both children rendered as
	 * empty strings; a null argument throws `NullPointerException`.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<a:nvSpPr></a:nvSpPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	ShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	NonVisualDrawingProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
