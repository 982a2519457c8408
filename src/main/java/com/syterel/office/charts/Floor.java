/*
 * Parses the floor element of a chart from a StAX stream into thickness, picture options, shape
 * properties and an extension list, and serializes them back as a c:floor fragment. The
 * package-private constructor runs Parse, which scans events until the closing floor tag. Parse
 * reads thickness from its val attribute and passes pictureOptions, spPr and extLst to their own
 * constructors on the same reader. toString writes only what is set, and clone deep-copies the
 * nested objects.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Floor
{
	private PictureOptions pictureOptions;
	/**
	 * Never null, because it starts as a default instance and Parse only replaces it, which lets
	 * clone and toString use it unchecked.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	/**
	 * -1 marks an unset thickness; toString writes any value above it, so 0 is written but -1 is
	 * not.
	 */
	private int thickness = -1;
	private ExtensionList extensionList;
	
	public Floor()
	{
		
	}
	
	Floor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String END_ELEMENT_NAME = "floor";
		
		while(true)
		{
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("thickness") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    // Integer.parseInt throws NumberFormatException on non-integer text such as
                    // 2.5. A parsed negative value is stored but fails the greater-than -1 test
                    // and is never written.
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
			
			// The loop has no other exit. It ends only on the chart-namespace end tag named floor,
			// checked after any child handler has moved the reader.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{				
				break;
			}
			
			reader.get().next();
		}		
	}
	
	public Floor clone()
	{
		Floor floor = new Floor();
		
		if (pictureOptions != null)
		{
			floor.pictureOptions = pictureOptions.clone();
		}
		
		floor.shapeProperties = shapeProperties.clone();
		
		floor.thickness = thickness;
		
		if (extensionList != null)
		{
			floor.extensionList = extensionList.clone();
		}		
		
		return floor;
	}
	
    public String toString()
    {
        String ret = "";

        String innerXml = "";

        // Output order is thickness, spPr, pictureOptions, extLst regardless of input order. With
        // thickness 0 this test passes and a thickness element with val 0 is written.
        if (thickness > -1)
        {
            innerXml += "<c:thickness val=\"" + thickness + "\" />";
        }

        String shapeProperiesXml = shapeProperties.toString();

        if (!ChartShapeProperties.isEmpty(shapeProperiesXml))
        {
            innerXml += shapeProperiesXml;
        }

        if (pictureOptions != null)
        {
            innerXml += pictureOptions.toString();
        }

        if (extensionList != null)
        {
            innerXml += extensionList.toXml("c:extLst");
        }

        ret += "<c:floor>";

        ret += innerXml;

        ret += "</c:floor>";

        return ret;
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

	public ChartShapeProperties getChartShapeProperties()
	{
		// Returns the live instance, and with no setter, callers change shape properties through
		// it.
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
