/*
 * Holds the content of a radar chart's c:radarChart element. It is filled from a streaming XML
 * reader, deep-copied by clone and written back as markup by toString. The package-private
 * constructor runs parse, which walks reader events and reads the val attributes of the simple
 * elements itself. It hands each ser, dLbls and extLst start element to the reader constructor of
 * the matching class, and stops at the closing radarChart tag in the chart namespace. Absent items
 * are marked by -1, RadarStyle.NONE or null, and clone and toString test those markers to skip
 * them.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RadarChart extends Chart
{
	/**
	 * Axis IDs use -1 for unset. parse fills firstAxisID from the first axId element and
	 * secondAxisID from the second, and toString writes each one only when it is not -1.
	 */
	private long firstAxisID = -1;
    private long secondAxisID = -1;
	private DataLabels dataLabels;
	private RadarStyle style = RadarStyle.NONE;
	private List<RadarChartSerie> series = new ArrayList<RadarChartSerie>();
	/**
	 * Null means the element never appeared, so toString omits it; a Boolean is kept so that this
	 * case differs from an explicit false.
	 */
	private Boolean varyColors;
	private ExtensionList extensionList;
	
	/**
	 * Creates a chart with every item unset; clone starts from this and copies each field over.
	 */
	public RadarChart()
	{
		
	}

	RadarChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The current event is examined before the reader advances, so the event the reader is on when
	 * parse is called is also tested. The loop has no exit other than an end element named
	 * radarChart in the chart namespace, or an exception from the reader.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "radarChart";
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0) 
                {
                    // A third or later axId is ignored once both IDs are set. For example, axId
                    // values 10, 20 and 30 leave firstAxisID at 10 and secondAxisID at 20. A
                    // non-numeric val makes Long.parseLong throw NumberFormatException.
                    if (firstAxisID == -1) 
                    {
						firstAxisID = Long.parseLong(valAttribute);
                    } 
                    else if (secondAxisID == -1)
                    {
						secondAxisID = Long.parseLong(valAttribute);
                    }
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				dataLabels = new DataLabels(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("radarStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valAttribute != null && valAttribute.length() > 0)    
                {
					style = ChartsEnumUtil.parseRadarStyle(valAttribute);
                }                    
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				RadarChartSerie serie = new RadarChartSerie(reader);
				series.add(serie);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)     
                {
                    varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
					varyColors = true;
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				extensionList = new ExtensionList(reader);
            }

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			// Advancing happens after the end-tag test, so the reader is left on the closing
			// radarChart tag when parse returns.
			reader.get().next();
		}
	}
	
	@Override
	public RadarChart clone()
	{
		// Each nested object is cloned rather than shared, so edits to the copy's series, labels
		// or extensions do not reach the original. The enum style and the boxed varyColors are
		// immutable and are copied by reference.
		RadarChart clone = new RadarChart();
		
		clone.firstAxisID = this.firstAxisID;
		clone.secondAxisID = this.secondAxisID;
		
		if (this.dataLabels != null)
		{
			clone.dataLabels = this.dataLabels.clone();
		}
		
		clone.style = this.style;
		
		for (RadarChartSerie serie : series)
			clone.series.add(serie.clone());
		
		clone.varyColors = this.varyColors;
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();	
		}
	
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "<c:radarChart>";  
	
		// Children are written in a fixed order, whatever order parse met them in: radarStyle,
		// varyColors, the series, dLbls, the two axId elements, then extLst.
		if (style != RadarStyle.NONE)
		{
			stringValue += "<c:radarStyle val=\"" + ChartsEnumUtil.parseRadarStyle(style) + "\" />";
		}

		if (varyColors != null) 
		{ 
			stringValue += varyColors.booleanValue() ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}

		for (int i = 0; i < series.size(); i++)
		{
			stringValue += series.get(i).toString();
		}

		if (dataLabels != null)
		{
			stringValue += dataLabels.toString();
		}
		
		// Each axis ID is tested on its own, so an ID set only through setSecondAxisID is written
		// as the sole axId.
		if (firstAxisID != -1)
		{
			stringValue += "<c:axId val=\"" + firstAxisID + "\" />";
		}
		if (secondAxisID != -1)
		{
			stringValue += "<c:axId val=\"" + secondAxisID + "\" />";
		}
		
		if (extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:radarChart>";
			
		return stringValue;
	}

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}

	public long getFirstAxisID() 
	{
		return firstAxisID;
	}

	public void setFirstAxisID(long firstAxisID) 
	{
		this.firstAxisID = firstAxisID;
	}

	public long getSecondAxisID() 
	{
		return secondAxisID;
	}

	public void setSecondAxisID(long secondAxisID) 
	{
		this.secondAxisID = secondAxisID;
	}

	public DataLabels getDataLabels() 
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels) 
	{
		this.dataLabels = dataLabels;
	}

	public RadarStyle getStyle() 
	{
		return style;
	}

	public void setStyle(RadarStyle style) 
	{
		this.style = style;
	}

	/**
	 * Returns the live list, so callers add or remove series on this chart directly; clone and
	 * toString see those changes.
	 */
	public List<RadarChartSerie> getSeries() 
	{
		return series;
	}

	public boolean hasVaryColors() 
	{
		// Absent counts as false here, even though parse reads an empty varyColors as true.
		return varyColors != null ? varyColors.booleanValue() : false;
	}

	public void setVaryColors(boolean varyColors) 
	{
		this.varyColors = varyColors;
	}
}
