/*
 * Holds one doughnut chart group of a DrawingML chart. The reader constructor runs parse, which
 * walks an XML stream from the doughnutChart start tag to its end tag. It fills fields from the
 * child elements it recognises and hands ser, dLbls and extLst to PieChartSerie, DataLabels and
 * ExtensionList. toString rebuilds the c:doughnutChart markup from these fields, and clone makes a
 * copy with its own series list, data labels and extension list. Unset numbers are marked by -1
 * and unset objects by null, and toString leaves out anything unset or outside its allowed range.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DoughnutChart extends Chart 
{
	/**
	 * Stays NONE when barDir is absent or has an empty val; toString does not write it.
	 */
	private BarDirection barDirection = BarDirection.NONE;
	private BarGrouping barGrouping = BarGrouping.NONE;
	/**
	 * Filled in document order by parse and written in list order by toString.
	 */
	private List<PieChartSerie> series = new ArrayList<PieChartSerie>();
	/**
	 * null when no dLbls was read or set, and toString then writes no dLbls.
	 */
	private DataLabels dataLabels;
	/**
	 * -1 marks an empty slot, and parse fills this slot before secondAxisID; toString writes
	 * neither axis ID.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	/**
	 * null means the element was absent. A varyColors element without a val attribute counts as
	 * true.
	 */
	private Boolean varyColors;
	/**
	 * -1 means unset. toString writes firstSliceAng only for 0..360 inclusive: 360 is written, 361
	 * or -1 is silently left out.
	 */
	private int firstSliceAngle = -1;
	/**
	 * -1 means unset. toString writes holeSize only for 10..90 inclusive: 50 is written, 5 or 95
	 * is kept in the object but not output.
	 */
	private int holeSize = -1;
	/**
	 * null when no extLst was read or set, and toString then writes no extLst.
	 */
	private ExtensionList extensionList;
	
	/**
	 * With every field at its default, toString on a new instance returns just
	 * <c:doughnutChart></c:doughnutChart>.
	 */
	public DoughnutChart()
	{
		
	}

	/**
	 * Package-private; builds the object straight from a stream positioned on the doughnutChart
	 * start tag.
	 */
	DoughnutChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
        parse(reader);
	}

	/**
	 * Expects the reader on the doughnutChart start tag. Every ser element adds one serie, in
	 * document order.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{        
		// The loop ends only on an end tag with this local name in the chart namespace.
		String startLocalName = "doughnutChart";

        // Each pass checks the current event, dispatches on local name and namespace, and then
        // advances once. Events that match no branch, such as text or elements from other
        // namespaces, are passed over.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("barDir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {                
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                // A missing or empty val keeps the NONE default.
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	barDirection = ChartsEnumUtil.parseBarDirection(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	barGrouping = ChartsEnumUtil.parseBarGrouping(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// PieChartSerie reads from the same stream, so this loop resumes wherever that
            	// reader leaves it.
            	PieChartSerie serie = new PieChartSerie(reader);
            	series.add(serie);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// A later dLbls replaces an earlier one.
            	dataLabels = new DataLabels(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// The first axId fills firstAxisID and later ones go to secondAxisID, so a
                	// third axId overwrites the second. A val of "-1" leaves the first slot open
                	// for the next one.
                	if (firstAxisID == -1)
                	{
                		// Long.parseLong throws NumberFormatException on malformed text.
                		firstAxisID = Long.parseLong(valAttribute);
                	}
                	else
                	{
                		secondAxisID = Long.parseLong(valAttribute);
                	}
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// The val text is turned into a Boolean by ChartsEnumUtil.parseBoolean.
                	varyColors = ChartsEnumUtil.parseBoolean(valAttribute); 
                }
                else
                {
                	varyColors = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstSliceAng") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// Integer.parseInt throws NumberFormatException on non-integer text such as
                	// "50.5".
                	firstSliceAngle = Integer.parseInt(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("holeSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// This is parsed the same way as firstSliceAng; the 10..90 range is checked
                	// only when writing, not here.
                	holeSize = Integer.parseInt(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// A later extLst replaces an earlier one.
            	extensionList = new ExtensionList(reader);
            }
			
            // Checked after the dispatch in the same pass. Breaking here skips next(), so the
            // reader is left on the doughnutChart end tag for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

			reader.get().next();
        }
	}
	
	/**
	 * Enums, numbers and the Boolean are copied by value. dataLabels and extensionList are cloned
	 * only when present, so a null stays null in the copy.
	 */
	public DoughnutChart clone()
	{
		DoughnutChart lineChart = new DoughnutChart();
		
		lineChart.barDirection = barDirection;
		lineChart.barGrouping = barGrouping;
		
		if (dataLabels != null)
		{
			lineChart.dataLabels = dataLabels.clone();
		}

		lineChart.firstAxisID = firstAxisID;
		lineChart.secondAxisID = secondAxisID;
		
		// Each serie is cloned, keeping list order, so edits to the copy do not reach this chart.
		for (PieChartSerie lineChartSerie : series)
		{
			lineChart.series.add(lineChartSerie.clone());
		}

		lineChart.varyColors = varyColors;
		lineChart.firstSliceAngle = firstSliceAngle;
		lineChart.holeSize = holeSize;
		
		if (extensionList != null)
		{
			lineChart.extensionList = extensionList.clone();
		}
		
		return lineChart;
	}
	
	/**
	 * Builds the markup by repeated string concatenation; barDirection, barGrouping and the axis
	 * IDs are not part of the output.
	 */
	public String toString()
    {
        // The output order is varyColors, series, dLbls, firstSliceAng, holeSize, extLst.
        String stringValue = "<c:doughnutChart>";
        
        if (varyColors != null)
		{
			// true becomes val="1" and false becomes val="0"; a null varyColors writes nothing.
			stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}
        
        for (int i = 0; i < series.size(); i++)
        {
        	stringValue += series.get(i).toString();
        }

        if (dataLabels != null)
        {
        	stringValue += dataLabels.toString();
        }

        // Example: with firstSliceAngle 90 and holeSize 50, the text after the series and dLbls is
        // <c:firstSliceAng val="90"/><c:holeSize val="50"/>, followed by any extLst.
        if (firstSliceAngle > -1 && firstSliceAngle < 361)
        {
        	stringValue += "<c:firstSliceAng val=\"" + firstSliceAngle + "\"/>";
        }
        
        if (holeSize > 9 && holeSize < 91)
        {
        	stringValue += "<c:holeSize val=\"" + holeSize + "\"/>";
        }
        
        if (extensionList != null)
		{
        	// The extension list writes itself under the c:extLst tag name given here.
        	stringValue += extensionList.toXml("c:extLst");			
		}
        
        stringValue += "</c:doughnutChart>";

        return stringValue; 
    }
	
    public ExtensionList getExtensionList()
    {
        return extensionList;
    }
    
    /**
     * Passing null removes the extLst from toString output.
     */
    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }
    
    public BarDirection getBarDirection()
    {
        return barDirection;
    }
    
    public void setBarDirection(BarDirection barDirection)
    {
        this.barDirection = barDirection;
    }
    
    public BarGrouping getBarGrouping()
    {
        return barGrouping;
    }
    
    public void setBarGrouping(BarGrouping barGrouping)
    {
        this.barGrouping = barGrouping;
    }
    
    public DataLabels getDataLabels()
    {
        return dataLabels;
    }
    
    /**
     * Passing null removes the dLbls from toString output.
     */
    public void setDataLabels(DataLabels dataLabels)
    {
        this.dataLabels = dataLabels;
    }
    
    /**
     * This returns the held list, so adding or removing series here changes what toString writes.
     */
    public List<PieChartSerie> getBarChartSeries()
    {
        return series;
    }

    public long getFirstAxisID()
    {
        return firstAxisID;
    }
    
    /**
     * Any long is accepted, including -1, the value that marks an unset axis.
     */
    public void setFirstAxisID(long id)
    {
    	this.firstAxisID = id;
    }
    
    public long getSecondAxisID()
    {
        return secondAxisID;
    }
    
    public void setSecondAxisID(long id)
    {
    	this.secondAxisID = id;
    }

    /**
     * An absent varyColors reads as false here, while an element with no val parses as true.
     */
    public boolean hasVaryColors()
    {
        return varyColors != null ? varyColors : false;
    }
    
    /**
     * After any call varyColors is non-null, so toString writes it even when it is false.
     */
    public void setVaryColors(boolean varyColors)
    {
    	this.varyColors = varyColors;
    }
    
    public int getFirstSliceAngle()
    {
        return firstSliceAngle;
    }
    
    public void setFirstSliceAngle(int firstSliceAngle)
    {
    	// No range check is made here; toString applies the 0..360 filter when writing.
    	this.firstSliceAngle = firstSliceAngle;
    }
    
    public int getHoleSize()
    {
        return holeSize;
    }
    
    public void setHoleSize(int holeSize)
    {
    	// No range check is made here; the value is kept as given even if toString will not write
    	// it.
    	this.holeSize = holeSize;
    }
}
