/*
 * Reads a cNvSpPr element into a lock object and a text-box flag, and writes them back as
 * xdr-prefixed XML. The reader constructor runs parse, which takes the txBox attribute first. It
 * then walks events until the cNvSpPr end tag in the spreadsheetDrawing namespace, passing spLocks
 * to ShapeLocking and skipping extLst content. copy and clone build a new instance from the same
 * state, and toString rebuilds the element.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.charts.ChartsEnumUtil;
import com.syterel.office.drawing.ShapeLocking;

import javax.xml.stream.XMLStreamException;

/**
 * cNvSpPr holds optional shape locks and the txBox flag. shapeLocks stays null unless it is parsed
 * or set.
 */
final class NonVisualDrawingShapeProperties
{
	private ShapeLocking shapeLocks;
	private boolean textBox = false;

	public NonVisualDrawingShapeProperties()
	{
	}

	NonVisualDrawingShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the cNvSpPr start element and returns with it on the matching end tag,
	 * so the caller's next step starts after this element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "cNvSpPr";

		// This is read while the reader still sits on the cNvSpPr start element, before any
		// next().
		String attributeValue = reader.get().getAttributeValue(null, "txBox");

		// An absent or empty txBox leaves textBox false.
		if (attributeValue != null && attributeValue.length() > 0)
		{
			textBox = ChartsEnumUtil.parseBoolean(attributeValue);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// If spLocks appears more than once, the last one wins.
				shapeLocks = new ShapeLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Extension content is passed over and not stored, so toString never writes an
				// extLst back. The outer next() then moves past the extLst end tag.
				while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	public final NonVisualDrawingShapeProperties copy()
	{
		NonVisualDrawingShapeProperties copy = new NonVisualDrawingShapeProperties();

		// A null shapeLocks stays null in the copy, so no clone is attempted.
		if (shapeLocks != null)
		{
			copy.shapeLocks = shapeLocks.clone();
		}

		copy.textBox = textBox;

		return copy;
	}

	@Override
	public final String toString()
	{
		String tempXml = "";

		if (textBox)
		{
			// Only true is written, as "1". False is left to the attribute's absence.
			tempXml += " txBox=\"1\"";
		}

		// With no locks and no txBox, this yields an empty element. NonVisualShapeProperties still
		// emits it.
		tempXml = "<xdr:cNvSpPr" + tempXml + ">";

		if (shapeLocks != null)
		{
			tempXml += shapeLocks.toString();
		}

		tempXml += "</xdr:cNvSpPr>";

		return tempXml;
	}

	/**
	 * Returns the held object itself, so changes to it show up in later toString output.
	 */
	final ShapeLocking getShapeLocks()
	{
		return shapeLocks;
	}

	final void setShapeLocks(ShapeLocking shapeLocks)
	{
		this.shapeLocks = shapeLocks;
	}

	final boolean getTextBox()
	{
		return textBox;
	}

	final void setTextBox(boolean textBox)
	{
		this.textBox = textBox;
	}
	
	@Override
	public final Object clone() throws CloneNotSupportedException
	{
		return this.copy();
	}
}
