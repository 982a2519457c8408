/*
 * Holds the two child parts of a picture's nvPicPr element, parses each from the shared reader,
 * and writes them back inside an xdr:nvPicPr wrapper. Both fields start as default instances and
 * are only ever replaced by freshly parsed objects, so clone and toString use them without null
 * checks. A child missing from the input therefore still appears in the output in its default
 * form.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class PictureNonVisualProperties
{
	private PictureNonVisualDrawingProperties nonVisualDrawingProperties = new PictureNonVisualDrawingProperties();
	private NonVisualProperties nonVisualProperties = new NonVisualProperties();

	public PictureNonVisualProperties()
	{

	}

	PictureNonVisualProperties(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parse(xmlReader);
	}

	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String startLocalName = "nvPicPr";

		// Children are matched by local name and the spreadsheetDrawing namespace; other events
		// are stepped over, and the loop stops only at the nvPicPr end tag.
		while (true)
		{
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("cNvPicPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				nonVisualDrawingProperties = new PictureNonVisualDrawingProperties(xmlReader);
			}
			else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("cNvPr") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				nonVisualProperties = new NonVisualProperties(xmlReader);
			}

			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(startLocalName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	public PictureNonVisualProperties clone()
	{
		PictureNonVisualProperties copy = new PictureNonVisualProperties();
		copy.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
		copy.nonVisualProperties = nonVisualProperties.clone();

		return copy;
	}

	public String toString()
	{
		String str = "<xdr:nvPicPr>";
		
		// The general properties are written before the picture-specific ones, whatever order they
		// were read in.
		str += nonVisualProperties.toString();
		str += nonVisualDrawingProperties.toString();

		str += "</xdr:nvPicPr>";

		return str;
	}	
	
	/**
	 * Matches only the exact string of an nvPicPr with no content; no trimming or parsing is done.
	 */
	static boolean isEmpty(String str)
	{
		if(str.equals("<xdr:nvPicPr></xdr:nvPicPr>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	PictureNonVisualDrawingProperties getNonVisualDrawingProperties()
	{
		return nonVisualDrawingProperties;
	}

	NonVisualProperties getNonVisualProperties()
	{
		return nonVisualProperties;
	}
}
