/*
 * Parses a group shape's non-visual properties element into two sub-objects, cNvPr and cNvGrpSpPr,
 * and writes them back as xdr:nvGrpSpPr. Both fields start as default instances. A child that is
 * missing from the input therefore leaves its default in place, and the fields are never null.
 * toString writes cNvPr before cNvGrpSpPr and drops either one when it serializes as empty.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

final class NonVisualGroupShapeProperties
{
	/**
	 * There are no setters, so only parse replaces these fields, and always with new instances.
	 * copy and toString rely on this when they call the fields without null checks.
	 */
	private GroupShapeNonVisualDrawingProperties groupLocks = new GroupShapeNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	NonVisualGroupShapeProperties()
	{
	}

	NonVisualGroupShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The reader must be on the nvGrpSpPr start tag; the loop runs until the matching end tag
		// in the spreadsheetDrawing namespace.
		String elementName = "nvGrpSpPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvGrpSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				groupLocks = new GroupShapeNonVisualDrawingProperties(reader);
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

	public final NonVisualGroupShapeProperties copy()
	{
		NonVisualGroupShapeProperties copy = new NonVisualGroupShapeProperties();
		// Both children are cloned, so changes made to the copy never reach this instance.
		copy.groupLocks = groupLocks.clone();
		copy.nonVisualProperties = nonVisualProperties.clone();

		return copy;
	}

	@Override
	public final String toString()
	{
		String tempXml = "<xdr:nvGrpSpPr>";

		String nvPrXml = nonVisualProperties.toString();

		// The output order is fixed at cNvPr first, whatever order the input used.
		if (!NonVisualProperties.isEmpty(nvPrXml))
		{
			tempXml += nvPrXml;
		}

		String cNvGrpSpPrXml = groupLocks.toString();

		// Empty group locks are dropped by exact text match, so this depends on
		// GroupShapeNonVisualDrawingProperties producing exactly this string when nothing is set.
		if (!cNvGrpSpPrXml.equals("<xdr:cNvGrpSpPr></xdr:cNvGrpSpPr>"))
		{
			tempXml += cNvGrpSpPrXml;
		}

		tempXml += "</xdr:nvGrpSpPr>";

		return tempXml;
	}

	/**
	 * Returns the live object, so changes made through it appear in this instance's next toString.
	 */
	final GroupShapeNonVisualDrawingProperties getGroupLocks()
	{
		return groupLocks;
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
