/*
 * Holds one pie chart series element (c:ser in the DrawingML chart namespace): it reads the
 * element from a streaming XML reader, deep-copies it, and writes it back as markup. The
 * package-private constructor runs parse, which walks the reader's events and hands each
 * recognised child element to its model class's constructor on the same reader. Simple integer
 * children are read from their val attribute. toString rebuilds the element from the fields in a
 * fixed order and skips anything still null or at -1.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PieChartSerie 
{
	/**
	 * This and the other object fields below, except shapeProperties, stay null when their element
	 * is absent, and toString then leaves that element out.
	 */
	private CategoryAxis categoryAxis;
	private DataLabels dataLabels;
	/**
	 * Created empty here and returned as this same list by getDataPoints, so callers add or remove
	 * points through it; parse appends each dPt in document order.
	 */
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
	/**
	 * -1 marks these three integers as unset: parse keeps it when the element or its val attribute
	 * is missing or empty, and toString writes an element only for values of 0 or more.
	 */
	private int explosion = -1;
	private int index = -1;
	private int order = -1;
	/**
	 * Never null from construction, which lets clone and toString use it without a check; parse
	 * replaces it when an spPr element appears.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private SeriesText seriesText;
	private Values values;
	private ExtensionList extensionList;
	
	public PieChartSerie()
	{
		
	}
	
	/**
	 * Leaves the reader on the closing ser tag, because parse breaks before advancing past it.
	 */
	PieChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end tag with this local name in the chart namespace ends the loop.
		String startLocalName = "ser";

		while (true)
		{
			// Each branch matches only a start element whose local name and namespace are non-null
			// and equal the expected values; child constructors get the same reader, so whatever
			// they consume is not seen again by this loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				categoryAxis = new CategoryAxis(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("explosion") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				if (val != null && val.length() > 0) 
				{
					// A non-numeric val makes Integer.parseInt throw NumberFormatException out of
					// the constructor; a missing or empty val leaves the field at -1.
					explosion = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				if (val != null && val.length() > 0) 
				{
					index = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");
				if (val != null && val.length() > 0) 
				{
					order = Integer.parseInt(val);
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
				values = new Values(reader);
			}			
			// Tested as a separate if, not part of the chain above, so it is also checked at the
			// position where an earlier branch's child parser left the reader.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Breaks before calling next, so the reader stays on this end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// Elements matching no branch are stepped over event by event and not stored.
			reader.get().next();
		}
	}

	/**
	 * Builds a deep copy through the no-arg constructor instead of Object.clone: each non-null
	 * child model is copied with its own clone, points are cloned one by one into the new list,
	 * and the integers are copied as they are.
	 */
	public PieChartSerie clone()
	{
		PieChartSerie clone = new PieChartSerie();
		
		if (this.categoryAxis != null)
		{
			clone.categoryAxis = this.categoryAxis.clone();
		}
		
		if (this.dataLabels != null)
		{
			clone.dataLabels = this.dataLabels.clone();
		}
		
		for (DataPoint point: this.dataPoints)
		{
			clone.dataPoints.add(point.clone());
		}
		
		clone.explosion = this.explosion;
		clone.index = this.index;
		clone.order = this.order;
		clone.shapeProperties = this.shapeProperties.clone();
		
		if (this.seriesText != null)
		{
			clone.seriesText = this.seriesText.clone();
		}

		if (this.values != null)
		{
			clone.values = this.values.clone();
		}
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;
	}

	/**
	 * Uses the fixed c: prefix and always writes children in the order idx, order, tx, spPr,
	 * explosion, dPt, dLbls, cat, val, extLst, whatever the input order was. For example, index 0
	 * and order 2 with nothing else set, and shape properties judged empty, give <c:ser><c:idx
	 * val="0" /><c:order val="2" /></c:ser>.
	 */
	public String toString()
	{
		String stringValue = "<c:ser>";

		if (index > -1)
		{
			stringValue += ("<c:idx val=\"" + index + "\" />");
		}
		
		if (order > -1)
		{
			stringValue += ("<c:order val=\"" + order + "\" />");
		}		

		if (seriesText != null)
		{
			stringValue += seriesText.toString();
		}
		
		String shapePropertiesString = shapeProperties.toString();
		// The shape properties object always exists, so emptiness is judged from its rendered
		// string, and an empty spPr is left out.
		if (!ChartShapeProperties.isEmpty(shapePropertiesString)) 
		{
			stringValue += shapePropertiesString;
		}
		
		if (explosion > -1) 
		{
			stringValue += ("<c:explosion val=\"" + explosion + "\" />");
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
			// The extension list renders itself under the element name passed here.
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
	
	public List<DataPoint> getDataPoints()
	{
		return dataPoints;
	}
	
	public int getExplosion()
	{
		return explosion;
	}
	
	public void setExplosion(int explosion)
	{
		this.explosion = explosion;
	}
	
	/**
	 * True for any value of 0 or more, so an explicit explosion of 0 counts as set and is written
	 * as val="0".
	 */
	public boolean isExplosion()
	{
		return explosion > -1;
	}
	
	/**
	 * Maps true to 1 and false to -1, so any other stored value is lost: setExplosion(true) after
	 * setExplosion(25) leaves 1.
	 */
	public void setExplosion(boolean value)
	{
		this.explosion = value ? 1 : -1;
	}
	
	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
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
	 * Returns the held instance itself, which is the only way to change shape properties outside
	 * parsing.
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
