/*
 * Holds a chart's c:sideWall element and writes it back as XML. The reader constructor fills
 * thickness, picture options, shape properties and an extension list from whatever child elements
 * it meets. clone copies each part deeply, and toString rebuilds the element from them. Thickness
 * uses -1 to mean absent. Shape properties are never null after either constructor, so clone and
 * toString call into them without a check.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class SideWall
{
	private PictureOptions pictureOptions;
	private ChartShapeProperties shapeProperties;
	/**
	 * -1 means no c:thickness was read or set; toString writes the element for 0 and above, so 0
	 * gives val="0" while -1 writes nothing.
	 */
	private int thickness;
	private ExtensionList extensionList;
	
	public SideWall()
	{
		// Starts with an empty object so clone and toString can use shapeProperties without a null
		// check.
		shapeProperties = new ChartShapeProperties();
		thickness = -1;
	}
	
	SideWall(InternalXMLStreamReader reader) throws XMLStreamException
	{
		shapeProperties = new ChartShapeProperties();
		thickness = -1;
		// parse returns with the reader on the matching c:sideWall end element, leaving the caller
		// to step past it.
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "sideWall";

		// The loop handles one event per pass; child constructors get the same reader and advance
		// it themselves, so the loop resumes from wherever they leave it.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0)
				{
					// Integer.parseInt throws NumberFormatException for non-numeric text, which
					// aborts the whole parse; an empty or missing val keeps -1.
					thickness = Integer.parseInt(attributeValue);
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
				extensionList = new ExtensionList(reader);
			}

			// Only an end tag named sideWall in the chart namespace stops the loop; unknown
			// children and elements in other namespaces are stepped over without being stored.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public SideWall clone()
	{
		SideWall newSideWall = new SideWall();
		
		if (pictureOptions != null)
		{
			newSideWall.pictureOptions = pictureOptions.clone();
		}
		
		// No null check is needed: both constructors set shapeProperties, and there is no setter
		// that could clear it.
		newSideWall.shapeProperties = shapeProperties.clone();
		newSideWall.thickness = thickness;
		
		if (extensionList != null)
		{
			newSideWall.extensionList = extensionList.clone();
		}
		
		return newSideWall;
	}

	@Override
	public String toString()
	{
		// Children are always written in the order thickness, spPr, pictureOptions, extLst,
		// whatever order they were read in.
		String xml = "<c:sideWall>";

		if (thickness > -1)
		{
			xml += "<c:thickness val=\"" + thickness + "\" />";
		}
		
		String shapePropertiesXml = shapeProperties.toString();
		
		// Shape properties are serialized first and dropped when ChartShapeProperties.isEmpty
		// judges the string empty, so a default object adds no c:spPr child.
		if (!ChartShapeProperties.isEmpty(shapePropertiesXml))
		{
			xml += shapePropertiesXml;
		}
		
		if (pictureOptions != null)
		{
			xml += pictureOptions.toString();
		}
		
		if (extensionList != null)
		{
			xml += extensionList.toXml("c:extLst");
		}
		
		xml += "</c:sideWall>";

		return xml;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public PictureOptions getPictureOptions()
	{
		return pictureOptions;
	}

	public void setPictureOptions(PictureOptions pictureOptions)
	{
		this.pictureOptions = pictureOptions;
	}

	/**
	 * Returns the live object, so changes made through it show up in later toString and clone
	 * calls.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}

	public int getThickness()
	{
		return thickness;
	}

	public void setThickness(int thickness)
	{
		this.thickness = thickness;
	}
}
