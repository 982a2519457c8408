/*
 * Models a scatter chart element from DrawingML chart XML. The reader-taking constructor walks the
 * stream from the reader's current event to the closing scatterChart tag in the chart namespace.
 * Along the way it fills axis IDs, style, the vary-colors flag, data labels, series and
 * extensions, and each series is parsed by ScatterChartSerie. toString writes the same data back
 * as c:-prefixed XML in a fixed element order. clone copies every sub-object through its own
 * clone, so the copy's series, labels and extensions can be edited without touching the original.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ScatterChart extends Chart
{
	/**
	 * Axis IDs use -1 as "not set". parse fills this slot from the first axId element, and
	 * toString omits either ID while it is still -1.
	 */
	private long firstAxisID = -1;
    private long secondAxisID = -1;
    private DataLabels dataLabels;
    /**
     * NONE means no scatterStyle was read or set, and toString then writes no scatterStyle
     * element.
     */
    private ScatterStyle style = ScatterStyle.NONE;
    private List<ScatterChartSerie> series = new ArrayList<ScatterChartSerie>();
    /**
     * This field has three states. null means the element was never read or set, and nothing is
     * written; otherwise the flag is written as 1 or 0.
     */
    private Boolean varyColors;
    private ExtensionList extensionList;

    public ScatterChart()
    {

    }

    /**
     * Package-private, so only code in this package builds a chart from a stream. When this
     * returns, the reader is left on the closing scatterChart tag.
     */
    ScatterChart(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	this.parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "scatterChart";

        // Each pass looks at the current event once and hands a known child element to its own
        // parser or reads its val attribute. It then checks for the closing tag before advancing,
        // and unknown elements are skipped one event at a time.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("axId") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// Axis IDs fill the two slots in document order: axId 500 then 600 gives
                	// first=500 and second=600, and any third axId is ignored. A non-numeric val
                	// makes Long.parseLong throw NumberFormatException.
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
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("dLbls") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                dataLabels = new DataLabels(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
                reader.get().getLocalName().equals("scatterStyle") && 
                reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	style = ChartsEnumUtil.parseScatterStyle(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("ser") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// Series are kept in the order they appear in the stream, which is also the order
            	// toString writes them.
            	ScatterChartSerie serie = new ScatterChartSerie(reader);
            	series.add(serie);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("varyColors") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0)
                {
                	varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
                }
                else
                {
                	// A varyColors element with a missing or empty val counts as true, so the
                	// element's presence alone turns the flag on.
                	varyColors = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            	reader.get().getLocalName().equals("extLst") && 
            	reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }

            // This test runs after the dispatch above, so the position a child parser leaves the
            // reader in is also checked. Only the chart-namespace end tag named scatterChart stops
            // the loop, and the reader is not advanced past it.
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
     * Scalars are copied directly, and the Boolean is immutable. Labels, each series and the
     * extension list are copied through their own clone methods into a fresh instance, so the
     * copy's series list is independent of this one.
     */
    public ScatterChart clone()
    {
    	ScatterChart clone = new ScatterChart();
    	clone.firstAxisID = this.firstAxisID;
    	clone.secondAxisID = this.secondAxisID;

    	if (this.dataLabels != null)
    	{
    		clone.dataLabels = this.dataLabels.clone();
    	}
    	
    	clone.style = this.style;

        for (ScatterChartSerie serie : series)
        {
        	clone.series.add(serie.clone());
        }
        
        clone.varyColors = this.varyColors;

        if (this.extensionList != null)
        {
        	clone.extensionList = this.extensionList.clone();
        }

        return clone;
     }

    public String toString()
    {
    	// Elements are always written in this order: scatterStyle, varyColors, series, dLbls, the
    	// two axId values, then extLst, whatever order they had in the parsed stream.
    	String stringValue = "<c:scatterChart>";

        if (style != ScatterStyle.NONE)
        {
        	stringValue = stringValue + "<c:scatterStyle val=\"" + ChartsEnumUtil.parseScatterStyle(style) + "\" />";
        }
        
        if (varyColors != null)
        {
        	stringValue = stringValue + (varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />");
        }

        for (int i = 0; i < series.size(); i++)
        {
            stringValue = stringValue + series.get(i).toString();
        }
        
        if (dataLabels != null)
        {
            stringValue = stringValue + dataLabels.toString();
        }
        
        if (firstAxisID != -1)
        {
            stringValue = stringValue + "<c:axId val=\"" + firstAxisID + "\" />";
        }
        
        if (secondAxisID != -1)
        {
            stringValue = stringValue + "<c:axId val=\"" + secondAxisID + "\" />";
        }
        
        if (extensionList != null)
        {
            stringValue = stringValue + extensionList.toXml("c:extLst");
        }

        stringValue = stringValue + "</c:scatterChart>";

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

	public ScatterStyle getStyle()
	{
		return style;
	}

	public void setStyle(ScatterStyle style)
	{
		this.style = style;
	}

	public List<ScatterChartSerie> getSeries()
	{
		// Returns the live list, not a copy. There is no setter, so series are added or removed
		// through this list.
		return series;
	}

	public boolean hasVaryColors()
	{
		// An element that was never read or set reports false here, while toString writes nothing
		// for it.
		return varyColors != null ? varyColors : false;
	}

	public void setVaryColors(boolean varyColors)
	{
		// Once this is called the flag can no longer return to null, so toString will always write
		// a varyColors element.
		this.varyColors = varyColors;
	}
}
