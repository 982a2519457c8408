/*
 * Models one series of a scatter chart. The package-private constructor walks the stream until the
 * closing ser tag in the chart namespace, storing index and order, name text, shape properties,
 * marker, data points, labels, trendlines, up to two error-bar sets, x and y values, smoothing and
 * extensions. Each nested element is handed to its own class's reader constructor. toString
 * reassembles the parts as a c:ser element in a fixed order, regardless of input order. clone
 * copies every sub-object through its own clone, and the list getters return the live lists, which
 * have no setters.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ScatterChartSerie
{
    private DataLabels dataLabels;
    private List<DataPoint> dataPoints = new ArrayList<DataPoint>();
    /**
     * There are two error-bar slots: the first errBars read goes into firstErrorBars, and any
     * later one goes into secondErrorBars.
     */
    private ErrorBars firstErrorBars;
    private ErrorBars secondErrorBars;
    /**
     * index and order use -1 as "not set". toString writes idx or order only for values above -1,
     * so 0 is still written.
     */
    private int index = -1;
    private Marker marker;
    private int order = -1;
    /**
     * null means no smooth element was read or set, and toString then writes none.
     */
    private Boolean smoothing;
    /**
     * Never null: the field is created here and only ever replaced by a newly built object. clone
     * and toString rely on that, because they call it without a null check.
     */
    private ChartShapeProperties shapeProperties = new ChartShapeProperties();
    private List<Trendline> trendlines = new ArrayList<Trendline>();
    private SeriesText seriesText;
    private XValues xValues;
    private YValues yValues;
    private ExtensionList extensionList;

    public ScatterChartSerie()
    {

    }

    /**
     * Reads one ser element from the stream. On return the reader sits on the ser closing tag,
     * which the ScatterChart loop then advances past.
     */
    ScatterChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	this.parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "ser";

        // Each pass inspects the current event. Known chart-namespace children go to their own
        // parsers or have their val read, and other events are skipped. The loop ends only at the
        // chart-namespace end tag named ser.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("dLbls") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	dataLabels = new DataLabels(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("dPt") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	DataPoint dataPoint = new DataPoint(reader);
            	dataPoints.add(dataPoint);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("errBars") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// With three errBars elements, the first stays in firstErrorBars. The second is
            	// stored in secondErrorBars and then replaced there by the third.
            	if (firstErrorBars == null)
            	{
            		firstErrorBars = new ErrorBars(reader);
            	}
            	else
            	{
            		secondErrorBars = new ErrorBars(reader);
            	}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("idx") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// A missing or empty val leaves the value at -1. Non-numeric text makes
                	// Integer.parseInt throw NumberFormatException, and the same holds for order
                	// below.
                	index = Integer.parseInt(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("marker") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	marker = new Marker(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("order") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	order = Integer.parseInt(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("smooth") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	smoothing = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                	// A smooth element without a usable val counts as true.
                	smoothing = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("spPr") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// Replaces the default empty properties object with one read from the stream.
            	shapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("trendline") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	Trendline trendline = new Trendline(reader);
            	trendlines.add(trendline);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("tx") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	seriesText = new SeriesText(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("xVal") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	xValues = new XValues(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("yVal") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	yValues = new YValues(reader);
            }

            // This is a separate if, not part of the chain above, so it is tested on every pass.
            // That includes a pass where a branch above has just built a sub-object and the reader
            // now sits on an extLst start tag.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("extLst") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }

            // Only the end tag is matched, so the loop does not move past the closing ser and
            // leaves that to the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals(startLocalName) && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                return;
            }

            reader.get().next();
        }
    }

    /**
     * Lists are rebuilt from cloned elements, and optional sub-objects are cloned only when
     * present. index, order and the immutable smoothing Boolean are copied as values.
     */
    public ScatterChartSerie clone()
    {
    	ScatterChartSerie clone = new ScatterChartSerie();

    	if (this.dataLabels != null)
    	{
    		clone.dataLabels = this.dataLabels.clone();
    	}
    	
    	for (DataPoint dataPoint : dataPoints)
        {
        	clone.dataPoints.add(dataPoint.clone());
        }

    	if (this.firstErrorBars != null)
    	{
    		clone.firstErrorBars = this.firstErrorBars.clone();
    	}

    	if (this.secondErrorBars != null)
    	{
    		clone.secondErrorBars = this.secondErrorBars.clone();
    	}

    	clone.index = this.index;

    	if (this.marker != null)
    	{
    		clone.marker = this.marker.clone();
    	}

    	clone.order = this.order;
    	clone.smoothing = this.smoothing;
    	// Cloned without a null check because shapeProperties is never null.
    	clone.shapeProperties = this.shapeProperties.clone();

        for (Trendline trendline : trendlines)
        {
        	clone.trendlines.add(trendline.clone());
        }

        if (this.seriesText != null)
    	{
    		clone.seriesText = this.seriesText.clone();
    	}

        if (this.xValues != null)
    	{
    		clone.xValues = this.xValues.clone();
    	}

        if (this.yValues != null)
    	{
    		clone.yValues = this.yValues.clone();
    	}

        if (this.extensionList != null)
        {
        	clone.extensionList = this.extensionList.clone();
        }

        return clone;
     }

    public String toString()
    {
    	// Output order is fixed: idx, order, tx, spPr, marker, dPt, dLbls, trendline, both
    	// errBars, xVal, yVal, smooth, then extLst.
    	String stringValue = "<c:ser>";

        if (index > -1)
        {
        	stringValue = stringValue + "<c:idx val=\"" + index + "\" />";
        }
        
        if (order > -1)
        {
        	stringValue = stringValue + "<c:order val=\"" + order + "\" />";
        }

        if (seriesText != null)
        {
        	stringValue = stringValue + seriesText.toString();
        }

        // The field always holds an object even when nothing was read. So the shape properties are
        // rendered first and written only when ChartShapeProperties.isEmpty does not judge that
        // text empty.
        String shapePropertiesString = shapeProperties.toString();

        if (!ChartShapeProperties.isEmpty(shapePropertiesString))
        {
        	stringValue = stringValue + shapePropertiesString;
        }
        
        if (marker != null)
        {
        	stringValue = stringValue + marker.toString();
        }

        for (int i = 0; i < dataPoints.size(); i++)
        {
            stringValue = stringValue + dataPoints.get(i).toString();
        }
        
        if (dataLabels != null)
        {
            stringValue = stringValue + dataLabels.toString();
        }

        for (int i = 0; i < trendlines.size(); i++)
        {
            stringValue = stringValue + trendlines.get(i).toString();
        }

        // Error bars are written back in slot order, so first and second keep the order they were
        // read in.
        if (firstErrorBars != null)
        {
            stringValue = stringValue + firstErrorBars.toString();
        }

        if (secondErrorBars != null)
        {
            stringValue = stringValue + secondErrorBars.toString();
        }

        if (xValues != null)
        {
            stringValue = stringValue + xValues.toString();
        }

        if (yValues != null)
        {
            stringValue = stringValue + yValues.toString();
        }
        
        if (smoothing != null)
        {
            stringValue = stringValue + (smoothing.booleanValue() ? "<c:smooth val=\"1\" />" : "<c:smooth val=\"0\" />");
        }

        if (extensionList != null)
        {
            stringValue = stringValue + extensionList.toXml("c:extLst");
        }

        stringValue = stringValue + "</c:ser>";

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
		// Live list; data points are added or removed through it.
		return dataPoints;
	}

	public ErrorBars getFirstErrorBars()
	{
		return firstErrorBars;
	}

	public void setFirstErrorBars(ErrorBars firstErrorBars)
	{
		this.firstErrorBars = firstErrorBars;
	}

	public ErrorBars getSecondErrorBars()
	{
		return secondErrorBars;
	}

	public void setSecondErrorBars(ErrorBars secondErrorBars)
	{
		this.secondErrorBars = secondErrorBars;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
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

	public boolean isSmoothing()
	{
		// A smooth element that was never read or set reports false.
		return smoothing != null ? smoothing : false;
	}

	public void setSmoothing(boolean smoothing)
	{
		// After this call smoothing is never null again, so toString always writes a smooth
		// element.
		this.smoothing = smoothing;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}

	public List<Trendline> getTrendlines()
	{
		// Live list; trendlines are added or removed through it.
		return trendlines;
	}

	public SeriesText getSeriesText()
	{
		return seriesText;
	}

	public void setSeriesText(SeriesText seriesText)
	{
		this.seriesText = seriesText;
	}

	public XValues getXValues()
	{
		return xValues;
	}

	public void setXValues(XValues xValues) {
		this.xValues = xValues;
	}

	public YValues getYValues()
	{
		return yValues;
	}

	public void setYValues(YValues yValues) {
		this.yValues = yValues;
	}
}
