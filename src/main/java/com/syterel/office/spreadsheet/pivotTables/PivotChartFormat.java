/*
 * Reads a chartFormat element, with its chart, format and series attributes and optional pivotArea
 * child, and writes it back as markup. parse takes the attributes while on the start tag, then
 * walks the shared reader, handing any pivotArea element to PivotArea, until the matching
 * chartFormat end tag. clone copies the attributes and clones pivotArea. toString writes only the
 * attributes that differ from their absent states.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class PivotChartFormat 
{
	/**
	 * Null when the element had no pivotArea child.
	 */
	private PivotArea pivotArea;
	/**
	 * -1 marks chart and format as absent; toString writes them only when greater than -1.
	 */
	private int chartIndex = -1;
	private int formatID = -1;
	/**
	 * Defaults to false and is written only as series="1".
	 */
	private boolean seriesFormat;
	
	public PivotChartFormat()
	{
		
	}
	
	/**
	 * The reader must be on the chartFormat start element. On return it sits on the matching end
	 * tag.
	 */
	PivotChartFormat(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "chartFormat";
		
		// Attributes must be read before advancing, while the start tag is still the current
		// event.
		String chartIndexAttribute = reader.get().getAttributeValue(null, "chart");
		String formatIDAttribute = reader.get().getAttributeValue(null, "format");
		String seriesFormatAttribute = reader.get().getAttributeValue(null, "series");
		
		if(chartIndexAttribute != null && chartIndexAttribute.length() > 0)
		{
			// Integer.parseInt throws NumberFormatException on non-numeric text, for example
			// chart="x".
			chartIndex = Integer.parseInt(chartIndexAttribute);
		}
		
		if(formatIDAttribute != null && formatIDAttribute.length() > 0)
		{
			formatID = Integer.parseInt(formatIDAttribute);
		}
		
		if(seriesFormatAttribute != null && seriesFormatAttribute.length() > 0)
		{
			seriesFormat = SpreadsheetEnumUtil.parseBoolean(seriesFormatAttribute);
		}
		
		// Each pass checks the current event, then calls next(). A second pivotArea element would
		// overwrite the first.
		while(true)
		{	
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if(reader.get().getLocalName().equals("pivotArea") && reader.get().getNamespaceURI().equals(Util.S))
				{
					pivotArea =new PivotArea(reader);	   
				}
			}
			
            // Matching uses name and namespace only, so the first chartFormat end tag in Util.S
            // ends the walk.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
                {
                	break;
                }
            }

            reader.get().next();
		}
	}
	
	/**
	 * pivotArea is copied through its own clone, so edits to the copy's area don't reach the
	 * original.
	 */
	@Override
	public PivotChartFormat clone()
	{
		PivotChartFormat clone  = new PivotChartFormat();
		
		if(this.pivotArea != null)
		{
			clone.pivotArea = this.pivotArea.clone();
		}
		
		clone.chartIndex = this.chartIndex;
		clone.formatID = this.formatID;
		clone.seriesFormat = this.seriesFormat;
	
		return clone;
	}
	
	/**
	 * Example: chartIndex 0, formatID 5, seriesFormat true and no pivotArea give <chartFormat
	 * chart="0" format="5" series="1"></chartFormat>.
	 */
	public String toString()
	{
		String attributes = "";
		
		if(chartIndex > -1)
		{
			attributes += (" chart=\"" + chartIndex + "\"");
		}
		
		if(formatID > -1)
		{
			attributes += (" format=\"" + formatID + "\"");
		}
		
		if(seriesFormat)
		{
			attributes += (" series=\"1\"");
		}
		
		String stringValue =  "<chartFormat" + attributes + ">";
		
		if(pivotArea != null)
		{
			stringValue += pivotArea.toString();
		}
		
		stringValue += "</chartFormat>";

		return stringValue;
	}
	
	public int getChartIndex() 
	{
		return chartIndex;
	}
	
	/**
	 * Any negative value, not only -1, makes toString omit the chart attribute.
	 */
	public void setChartIndex(int chartIndex) 
	{
		this.chartIndex = chartIndex;
	}
	
	public int getFormatID() 
	{
		return formatID;
	}
	
	public void setFormatID(int formatID) 
	{
		this.formatID = formatID;
	}
	
	public boolean isSeriesFormat() 
	{
		return seriesFormat;
	}
	
	public void setSeriesFormat(boolean seriesFormat) 
	{
		this.seriesFormat = seriesFormat;
	}
}
