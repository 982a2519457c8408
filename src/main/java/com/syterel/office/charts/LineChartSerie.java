/*
 * Holds one line-chart series, read from a c:ser element in the chart namespace, and writes it
 * back as c:ser markup. The package-private constructor runs parse, which walks the shared reader
 * one event at a time. It hands each known child element to that child class's reader constructor
 * and stores the val attributes of idx, order and smooth directly. toString then puts the children
 * back together in a fixed sequence, and clone builds a deep copy through each child's own clone.
 * Unset scalars are kept as -1 or null so that toString can leave their elements out.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class LineChartSerie
{
	private CategoryAxis			categoryAxis;
	private DataLabels				dataLabels;
	/**
	 * Repeated c:dPt elements are appended here in document order; the getter hands out this same
	 * list and there is no setter.
	 */
	private List<DataPoint>			dataPoints				= new ArrayList<DataPoint>();
	private ErrorBars				errorBars;
	/**
	 * -1 marks an absent c:idx. toString writes the element only for values above -1, so index 0
	 * is still written as val="0".
	 */
	private int						index					= -1;
	private Marker					marker;
	private int						order					= -1;
	/**
	 * Boxed so that null can mean there was no c:smooth element at all. toString then omits it and
	 * isSmoothing reports false.
	 */
	private Boolean					smoothing;	
	/**
	 * Never null: it starts as an empty instance, has no setter, and parse only replaces it with a
	 * newly parsed one. That is why clone and toString use it without a null check.
	 */
	private ChartShapeProperties	shapeProperties 		= new ChartShapeProperties();
	private List<Trendline>			trendlines 				= new ArrayList<Trendline>();
	private SeriesText				seriesText;
	private Values					values;
	private ExtensionList			extensionList;
	
	public LineChartSerie()
	{
	}	
	
	/**
	 * Reads from the reader's current event onward until the c:ser end element in the chart
	 * namespace.
	 */
	LineChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end element with this local name in the chart namespace stops the loop; there is
		// no other exit.
		String startLocalName = "ser";
		
		while(true)
	    {
			// Each branch checks the event kind, non-null names and the chart namespace before
			// comparing, so an element with the same local name in another namespace is passed
			// over. Child constructors get this same reader, so the loop carries on from wherever
			// the child's parse leaves it.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				categoryAxis = new CategoryAxis(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Data points pile up in the list, whereas a second c:cat, c:dLbls or similar
				// single child overwrites the one read before it.
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				errorBars = new ErrorBars(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String indexAttribute = reader.get().getAttributeValue(null, "val");

				// A missing or empty val leaves index at -1. Non-numeric text makes
				// Integer.parseInt throw NumberFormatException, which is unchecked and escapes
				// parse.
				if(indexAttribute != null && indexAttribute.length() > 0)
				{
					index = Integer.parseInt(indexAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				marker = new Marker(reader);
			}			
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String orderAttribute = reader.get().getAttributeValue(null, "val");
                
                if(orderAttribute != null && orderAttribute.length() > 0)
                {
                    order = Integer.parseInt(orderAttribute);
                }
            }
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("smooth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String smoothingAttribute = reader.get().getAttributeValue(null, "val");
				
				// A missing or empty val counts as true, so a bare c:smooth turns smoothing on. A
				// present value such as "0" goes through ChartsEnumUtil.parseBoolean instead.
				if(smoothingAttribute != null && smoothingAttribute.length() > 0)
				{
					smoothing = ChartsEnumUtil.parseBoolean(smoothingAttribute);
				}
				else
				{
					smoothing = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				Trendline trendline = new Trendline(reader);
				trendlines.add(trendline);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				seriesText = new SeriesText(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				values = new Values(reader);
			}
			
			// A separate if rather than the last else-if, so it is also checked after a branch
			// above has run, against whatever event the reader is then on.
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}			
			
			// Checked after the start-element tests on the same event, so on return the reader is
			// still positioned on the c:ser end tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	        {
	            break;
	        }
			
	        reader.get().next();
	    }
	}	
	
	/**
	 * Deep copy: each present child object, every data point and every trendline is copied with
	 * its own clone. index, order and smoothing are copied as plain values, so the copy shares no
	 * child objects with this instance.
	 */
	public LineChartSerie clone()
	{
		LineChartSerie copy = new LineChartSerie();
		
		if(this.categoryAxis != null)
		{
			copy.categoryAxis = this.categoryAxis.clone();
		}

    	if(this.dataLabels != null)
		{
			copy.dataLabels = this.dataLabels.clone();
		}	    		
		
		for(DataPoint dataPoint : this.dataPoints)
		{
			copy.dataPoints.add(dataPoint.clone());
		}
		
		if(this.errorBars != null)
		{
			copy.errorBars = this.errorBars.clone();
		}
		
		copy.index = this.index;
		
		if(this.marker != null)
		{
			copy.marker = this.marker.clone();
		}
        
        copy.order = this.order;
        copy.smoothing = this.smoothing;
        copy.shapeProperties = this.shapeProperties.clone();
		
		for(Trendline trendline : this.trendlines)
		{
			copy.trendlines.add(trendline.clone());
		}
		
        if(this.seriesText != null)
        {
            copy.seriesText = this.seriesText.clone();
        }        
        
        if(this.values != null)
        {
            copy.values = this.values.clone();
        }   
        
        if(this.extensionList != null)
        {
            copy.extensionList = this.extensionList.clone();
        }	
        
        return copy;
	}
	
	/**
	 * Builds the markup by concatenation in the order idx, order, tx, spPr, marker, dPt, dLbls,
	 * trendline, errBars, cat, val, smooth, extLst, which is the sequence the chart schema gives a
	 * line series. Moving a block can produce output that readers reject.
	 */
	public String toString()
	{
		String xml = "<c:ser>";
        
        if(this.index > -1)
        {
        	xml += "<c:idx val=\"" + this.index + "\" />";
        }
        
        if(this.order > -1)
        {
        	xml += "<c:order val=\"" + this.order + "\" />";
        }
        
        if(this.seriesText != null)
        {
            xml += this.seriesText.toString();
        }
        
        // Rendered first and then tested, so shape properties that ChartShapeProperties.isEmpty
        // reports as empty are left out instead of being written.
        String shapePropertiesXml = this.shapeProperties.toString();
        
        if(!ChartShapeProperties.isEmpty(shapePropertiesXml))
        {
            xml += shapePropertiesXml;
        }
        
    	if(this.marker != null)
		{
			xml += this.marker.toString();
		}	
    	
    	for(int i=0; i<this.dataPoints.size(); i++)
    	{
    		xml += dataPoints.get(i).toString();
    	}
    	
    	if(this.dataLabels != null)
		{
			xml += this.dataLabels.toString();
		}	
    	
        for(int i=0; i<this.trendlines.size(); i++)
        {
            xml += trendlines.get(i).toString();
        }
    	
    	if(this.errorBars != null)
		{
			xml += this.errorBars.toString();
		}		
    	
        if(this.categoryAxis != null)
        {
            xml += this.categoryAxis.toString();
        }		
    	
        if(this.values != null)
        {
            xml += this.values.toString();
        }

        if(this.smoothing != null)
        {
        	// Written as 1 or 0, whatever text was originally parsed.
        	xml += smoothing ? "<c:smooth val=\"1\" />" : "<c:smooth val=\"0\" />";
        }
        
        if(this.extensionList != null)
        {
            // The element name is passed in; here the list is written under the c: prefix.
            xml += this.extensionList.toXml("c:extLst");
        }
        
        xml += "</c:ser>";
        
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
	 * Returns the live list, not a copy; callers add or remove data points through it.
	 */
	public List<DataPoint> getDataPoints()
	{
		return dataPoints;
	}	

	public ErrorBars getErrorBars()
	{
		return errorBars;
	}

	public void setErrorBars(ErrorBars errorBars)
	{
		this.errorBars = errorBars;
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
	 * Returns false both when c:smooth was absent and when it was explicitly off.
	 */
	public boolean isSmoothing()
	{
		return smoothing != null ? smoothing : false;
	}

	/**
	 * Any call makes smoothing non-null, so from then on toString writes c:smooth, even for false.
	 */
	public void setSmoothing(boolean smoothing)
	{
		this.smoothing = smoothing;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}	
	
	/**
	 * Live list, as with getDataPoints; trendlines are edited through it.
	 */
	public List<Trendline> getTrendlines()
	{
		return trendlines;
	}

	public SeriesText getSeriesText()
	{
		return seriesText;
	}

	public void setSeriesText(SeriesText serieText)
	{
		this.seriesText = serieText;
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
