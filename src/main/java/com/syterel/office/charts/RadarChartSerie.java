/*
 * Represents one c:ser series of a radar chart. It is built from a streaming XML reader inside
 * RadarChart's parse, deep-copied by clone and turned back into markup by toString. parse walks
 * events until the closing ser tag in the chart namespace. It reads idx and order itself and
 * passes cat, dLbls, dPt, marker, spPr, tx, val and extLst start elements to the reader
 * constructors of their classes. Unset items are null, or -1 for index and order, and clone and
 * toString skip them. The shape properties are the exception: they are always present and are left
 * out of the output only when their markup counts as empty.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RadarChartSerie
{
	private CategoryAxis categoryAxis;
	private DataLabels dataLabels;
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	/**
	 * Index and order use -1 for unset. toString writes them when they are above -1, so 0 is a
	 * real value and is written.
	 */
	private int index = -1;
	private Marker marker;
	private int order = -1;
	/**
	 * Never null: it starts as a default instance, parse can only replace it with a parsed one,
	 * and there is no setter. This is why clone and toString use it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties ();
	private SeriesText seriesText;
	private Values values;
	private ExtensionList extensionList;
	
	public RadarChartSerie()
	{
		
	}

	RadarChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Works like the loop in RadarChart. The current event is examined before next is called, and
	 * only an end element named ser in the chart namespace ends the loop.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "ser";
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				categoryAxis =  new CategoryAxis(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				dataLabels = new DataLabels(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				// Every dPt element is appended in document order, so repeated data points are all
				// kept.
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                // A val that is not a decimal integer, such as 2.0, makes Integer.parseInt throw
                // NumberFormatException and aborts the parse.
                if (valAttribute != null && valAttribute.length() > 0)     
                {
					index = Integer.parseInt(valAttribute);
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				marker = new Marker(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)     
                {
					order = Integer.parseInt(valAttribute);
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				shapeProperties = new ChartShapeProperties(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				seriesText = new SeriesText(reader);
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				values =  new Values(reader);
            }
			
			// Unlike the tests above, this one is not chained with else, so it is evaluated even
			// on an iteration where an earlier branch matched.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				extensionList = new ExtensionList(reader);
            }

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			// Called only after the end-tag test, so parse returns with the reader on the closing
			// ser tag.
			reader.get().next();
		}
	}
	
	@Override
	public RadarChartSerie clone()
	{
		// Starts from an empty series, so every list and optional item is filled only from this
		// series' own values.
		RadarChartSerie clone = new RadarChartSerie();
		
		if (categoryAxis != null)
		{
			clone.categoryAxis = this.categoryAxis.clone();
		}
		
		if (dataLabels != null)
		{
			clone.dataLabels = this.dataLabels.clone();
		}

		for (DataPoint dataPoint : dataPoints)
		{
			clone.dataPoints.add(dataPoint.clone());
		}
		
		clone.index = this.index;
		
		if (this.marker != null)
		{
			clone.marker = this.marker.clone();
		}
		
		clone.order = this.order;
		
		// No null test is needed because shapeProperties is never null; the copy's default
		// instance is replaced by a clone of the source's.
		clone.shapeProperties = this.shapeProperties.clone();
	
		if (seriesText != null)
		{
			clone.seriesText = this.seriesText.clone();	
		}
		
		if (values != null)
		{
			clone.values = this.values.clone();	
		}

		if (extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();	
		}
	
		return clone;
	}

	@Override
	public String toString()
	{
		// Elements are written in a fixed order, whatever order the source had: idx, order, tx,
		// spPr, marker, each dPt, dLbls, cat, val, then extLst.
		String stringValue = "<c:ser>";
		
		// For example, index 0 and order 1 give idx val 0 and order val 1, while a new series with
		// both at -1 writes neither.
		if (index > -1)
		{
			stringValue += "<c:idx val=\"" + index + "\" />";
		}
	
		if (order > -1)
		{
			stringValue += "<c:order val=\"" + order + "\" />";
		}
		
		if (seriesText != null)
		{
			stringValue += seriesText.toString();
		}
		
		// The shape properties are rendered first and the string is tested with
		// ChartShapeProperties.isEmpty, so an instance with nothing set adds no spPr element.
		String shapePropertiesString = shapeProperties.toString();
		
		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		if (marker != null)
		{
			stringValue += marker.toString();
		}
		
		for (int i = 0; i < dataPoints.size(); i++)
		{
			stringValue += dataPoints.get(i).toString();
		}
		
		if (dataLabels != null)
		{
			stringValue += dataLabels.toString();
		}
		
		if (categoryAxis != null)
		{
			stringValue += categoryAxis.toString();
		}
		
		if (values != null)
		{
			stringValue += values.toString();
		}

		if (extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
			
		stringValue += "</c:ser>";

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

	public CategoryAxis getCategoryAxis() 
	{
		return categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis categoryAxis) 
	{
		this.categoryAxis = categoryAxis;
	}

	public DataLabels getDataLabels() 
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels) 
	{
		this.dataLabels = dataLabels;
	}

	/**
	 * Returns the live list; data points added to it are written by toString and copied by clone.
	 */
	public List<DataPoint> getDataPoints() 
	{
		return dataPoints;
	}

	public int getIndex() 
	{
		return index;
	}

	public void setIndex(int index) 
	{
		this.index = index;
	}

	public Marker getMarker() 
	{
		return marker;
	}

	public void setMarker(Marker marker) 
	{
		this.marker = marker;
	}

	public int getOrder() 
	{
		return order;
	}

	public void setOrder(int order) 
	{
		this.order = order;
	}

	/**
	 * There is no setter, so callers change the shape properties by editing the returned instance
	 * in place.
	 */
	public ChartShapeProperties getChartShapeProperties() 
	{
		return shapeProperties;
	}

	public SeriesText getSeriesText() 
	{
		return seriesText;
	}

	public void setSeriesText(SeriesText seriesText) 
	{
		this.seriesText = seriesText;
	}

	public Values getValues() 
	{
		return values;
	}

	public void setValues(Values values) 
	{
		this.values = values;
	}
}
