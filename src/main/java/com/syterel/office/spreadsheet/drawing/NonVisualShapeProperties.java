/*
 * Parses a shape's non-visual properties element into its cNvPr and cNvSpPr children and writes
 * them back as xdr:nvSpPr. Both fields start as default instances and are replaced only by parsed
 * children, so neither is null. toString drops cNvPr when it is empty but always writes cNvSpPr.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

final class NonVisualShapeProperties
{
	private NonVisualDrawingShapeProperties cNvSpProperties = new NonVisualDrawingShapeProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	NonVisualShapeProperties()
	{
	}

	NonVisualShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader must be on the nvSpPr start tag; the loop stops at its end tag in the
		// spreadsheetDrawing namespace.
		String elementName = "nvSpPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				cNvSpProperties = new NonVisualDrawingShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				nonVisualProperties = new NonVisualProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public final NonVisualShapeProperties copy()
	{
		NonVisualShapeProperties copy = new NonVisualShapeProperties();
		// The shape properties are duplicated with copy() and the general properties with clone(),
		// so the copy shares neither object.
		copy.cNvSpProperties = cNvSpProperties.copy();
		copy.nonVisualProperties = nonVisualProperties.clone();

		return copy;
	}

	@Override
	public final String toString()
	{
		String tempXml = "<xdr:nvSpPr>";

		String nvPrXml = nonVisualProperties.toString();

		// cNvPr is left out when NonVisualProperties.isEmpty reports its text to be empty.
		if (!NonVisualProperties.isEmpty(nvPrXml))
		{
			tempXml += nvPrXml;
		}

		// Unlike the group and picture variants, cNvSpPr is written with no emptiness check, so it
		// appears even when nothing in it is set.
		tempXml += cNvSpProperties.toString();

		tempXml += "</xdr:nvSpPr>";

		return tempXml;
	}

	final NonVisualDrawingShapeProperties getCNvSpProperties()
	{
		return cNvSpProperties;
	}

	final NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return this.copy();
	}
}
