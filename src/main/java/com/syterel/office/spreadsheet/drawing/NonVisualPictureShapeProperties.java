/*
 * Parses a picture's non-visual properties element into its cNvPr and cNvPicPr children and writes
 * them back as xdr:nvPicPr. Both fields start as default instances and are replaced only when the
 * matching child appears in the input. toString writes cNvPr first and omits either child when it
 * serializes as empty.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

final class NonVisualPictureShapeProperties
{
	private NonVisualPictureProperties cNvPicProperties = new NonVisualPictureProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	public NonVisualPictureShapeProperties()
	{
	}

	NonVisualPictureShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader must be on the nvPicPr start tag; parsing stops at its end tag in the
		// spreadsheetDrawing namespace.
		String elementName = "nvPicPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				cNvPicProperties = new NonVisualPictureProperties(reader);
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

	public final NonVisualPictureShapeProperties copy()
	{
		NonVisualPictureShapeProperties copy = new NonVisualPictureShapeProperties();
		// The picture properties are duplicated with copy() and the general properties with
		// clone(); both give the copy its own instances.
		copy.cNvPicProperties = cNvPicProperties.copy();
		copy.nonVisualProperties = nonVisualProperties.clone();

		return copy;
	}

	@Override
	public final String toString()
	{
		String tempXml = "<xdr:nvPicPr>";

		String nvPrXml = nonVisualProperties.toString();

		// cNvPr is written first, whatever order the input used.
		if (!NonVisualProperties.isEmpty(nvPrXml))
		{
			tempXml += nvPrXml;
		}

		String cNvPicPrXml = cNvPicProperties.toString();

		// Omitted only when the text matches the empty form exactly, which happens when
		// preferRelativeResize is false and there are no picture locks. For example, setting
		// preferRelativeResize to true makes the text differ, so the element is kept.
		if (!cNvPicPrXml.equals("<xdr:cNvPicPr></xdr:cNvPicPr>"))
		{
			tempXml += cNvPicPrXml;
		}

		tempXml += "</xdr:nvPicPr>";

		return tempXml;
	}

	final NonVisualPictureProperties getCNvPicProperties()
	{
		return cNvPicProperties;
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
