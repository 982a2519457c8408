/*
 * Reads a c:backWall chart element from a streaming XML reader, makes deep copies of it, and
 * writes it back as c:backWall markup. parse loops over events until the matching end tag. It
 * hands pictureOptions, spPr and extLst children to their own reader constructors and reads the
 * val attribute of thickness directly. clone and toString then copy or emit those fields, leaving
 * out any that are null or still at -1.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class BackWall
{
	private PictureOptions pictureOptions;
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private ExtensionList extensionList;
	/**
	 * -1 means no thickness was read; toString writes the element only when above -1, so val="0"
	 * round-trips but a missing or empty val does not.
	 */
	private int thickness = -1;

	public BackWall()
	{

	}

	/**
	 * Expects the reader at or inside c:backWall, and returns when parse reaches its end tag.
	 */
	BackWall(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "backWall";

		while (true)
		{
			// Only start elements in the chart namespace are matched; every other event is passed
			// over by the next() at the bottom of the loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					// A non-numeric val makes Integer.parseInt throw NumberFormatException and
					// aborts the parse; for example, val="5" sets thickness to 5.
					thickness = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pictureOptions = new PictureOptions(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Here extLst is part of the else-if chain, so it is tested only when no branch
				// above matched the current event.
				extensionList = new ExtensionList(reader);
			}

			// The loop stops only on the backWall end tag in the chart namespace, leaving the
			// reader on it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public BackWall clone()
	{
		BackWall clone = new BackWall();

		if (pictureOptions != null)
		{
			clone.pictureOptions = pictureOptions.clone();
		}

		// shapeProperties starts non-null and has no setter, so it is cloned without a null check.
		clone.shapeProperties = shapeProperties.clone();
		clone.thickness = this.thickness;

		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}

	@Override
	public String toString()
	{
		// Children are emitted as thickness, spPr, pictureOptions, extLst, regardless of the order
		// parse met them in.
		String stringValue = "<c:backWall>";

		if (thickness > -1)
		{
			stringValue += "<c:thickness val=\"" + thickness + "\" />";
		}

		String shapePropertiesString = shapeProperties.toString();

		// The shape properties are skipped when ChartShapeProperties.isEmpty judges their rendered
		// text empty.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}

		if (pictureOptions != null)
		{
			stringValue += pictureOptions.toString();
		}

		if (extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}

		stringValue += "</c:backWall>";

		return stringValue;
	}

	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public PictureOptions getPictureOptions()
	{
		return this.pictureOptions;
	}

	public void setPictureOptions(PictureOptions pictureOptions)
	{
		this.pictureOptions = pictureOptions;
	}

	/**
	 * Returns the live object; changes to it show in later toString output.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.shapeProperties;
	}

	public int getThickness()
	{
		return this.thickness;
	}

	public void setThickness(int thickness)
	{
		this.thickness = thickness;
	}
}
