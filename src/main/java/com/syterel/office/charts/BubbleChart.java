/*
 * Holds a bubble chart group that is read from, or written as, a c:bubbleChart element in the
 * DrawingML chart namespace. Parsing walks the reader's events until the closing bubbleChart
 * element. Each ser element goes to BubbleChartSerie, data labels and the extension list go to
 * their own constructors, and scalar settings are read from val attributes. Sentinels (-1, null,
 * SizeRepresents.NONE) mark settings that were never read or set, and toString leaves them out.
 * clone copies the settings and clones each series.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BubbleChart extends Chart
{
	/**
	 * The first two axId values read fill these two fields in document order; -1 means no axis id.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private Boolean bubble3D;
	/**
	 * -1 means no bubbleScale element; toString writes only values from 0 to 300.
	 */
	private int scale = -1;
	private DataLabels dataLabels;
	private List<BubbleChartSerie> series = new ArrayList<BubbleChartSerie>();
	/**
	 * Null means the element is absent; a Boolean keeps that state apart from false.
	 */
	private Boolean showNegativeBubbles;
	private SizeRepresents sizeRepresents = SizeRepresents.NONE;
	private Boolean varyColors;
	private ExtensionList extensionList;
	
	
	public BubbleChart()
	{
		
	}
	
	/**
	 * Parses from the reader's current position and returns once the closing bubbleChart element
	 * in the chart namespace is the current event.
	 */
	BubbleChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bubbleChart";
		
		while (true)
        { 
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Fills the first empty slot. For example, axId 500 then 600 gives first 500
					// and second 600, and a third axId is ignored. A parsed value of -1 leaves its
					// slot looking empty, so the next axId lands in the same slot.
					if(firstAxisID == -1)
					{
						firstAxisID = Long.parseLong(valAttribute);
					}
					else if(secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(valAttribute);
					}
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					bubble3D = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// A bubble3D element with no val is taken as true.
					bubble3D = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubbleScale") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					// Stored unchecked, because range filtering happens only at output.
					scale = Integer.parseInt(valAttribute);
				}	
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Each ser is parsed from the shared reader into its own series object and
				// appended in document order.
				BubbleChartSerie serie = new BubbleChartSerie(reader);
				series.add(serie);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("showNegBubbles") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0 )
				{
					showNegativeBubbles = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					// As with bubble3D, a showNegBubbles element with no val means true.
					showNegativeBubbles = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sizeRepresents") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					sizeRepresents = ChartsEnumUtil.parseSizeRepresents(valAttribute);
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null,"val");
				
				if(valAttribute != null && valAttribute.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else
				{
					varyColors = true;
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);		
			}

			// Only this end element stops the loop; the end elements of children fall through to
			// next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next(); 

        }	
	}

	
	/**
	 * Copies the scalars, Booleans and enum directly, and clones dataLabels, each series and the
	 * extension list when present, so the copy gets its own series list.
	 */
	@Override
	public BubbleChart clone()
	{
		BubbleChart clone = new BubbleChart();
		clone.firstAxisID = firstAxisID;
		clone.secondAxisID = secondAxisID;
		clone.bubble3D = bubble3D;
		clone.scale = scale;
		
		if(dataLabels != null)
		{
			clone.dataLabels = dataLabels.clone();
		}
		
		for(BubbleChartSerie serie: series)
		{
			clone.series.add(serie.clone());
		}
		
		clone.showNegativeBubbles = showNegativeBubbles;
		clone.sizeRepresents = sizeRepresents;
		clone.varyColors = varyColors;
		
		if(extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}


	/**
	 * Appends varyColors, the series, dLbls, bubble3D, bubbleScale, showNegBubbles,
	 * sizeRepresents, the two axId elements and extLst in that order, the sequence the chart
	 * schema sets for a bubble chart, whatever order parsing saw them in.
	 */
	@Override
	public String toString()
	{
		String stringValue = "<c:bubbleChart>";
		
		if(varyColors != null)
		{
			stringValue = stringValue + (varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />");
		}
		
		for(int i=0; i<series.size(); i++)
		{
			stringValue = stringValue + series.get(i).toString();
		}
		
		if(dataLabels != null)
		{
			stringValue = stringValue + dataLabels.toString();
		}
		
		if(bubble3D != null)
		{
			stringValue = stringValue + ( bubble3D ? "<c:bubble3D val=\"1\" />" : "<c:bubble3D val=\"0\" />");
		}
		
		// Example: scale 150 writes <c:bubbleScale val="150" />, while 350 or the -1 sentinel
		// writes nothing, although getScale still returns the stored value.
		if(scale > -1 && scale < 301)
		{
			stringValue = stringValue + "<c:bubbleScale val=\"" + scale + "\" />";
		}
		
		if(showNegativeBubbles != null)
		{
			stringValue = stringValue + ( showNegativeBubbles ? "<c:showNegBubbles val=\"1\" />" : "<c:showNegBubbles val=\"0\" />");
		}
		
		if(sizeRepresents != SizeRepresents.NONE)
		{
			stringValue = stringValue + ("<c:sizeRepresents val=\"" + ChartsEnumUtil.parseSizeRepresents(sizeRepresents) + "\" />");
		}
		
		// Each id is tested against -1 on its own, so a chart with only the first id set writes
		// one axId.
		if(firstAxisID != -1)
		{
			stringValue = stringValue + ("<c:axId val=\"" + firstAxisID + "\" />");
		}
		
		if(secondAxisID != -1)
		{
			stringValue = stringValue + ("<c:axId val=\"" + secondAxisID + "\" />");
		}
				
		if(extensionList != null)
		{
			stringValue = stringValue + extensionList.toXml("c:extLst");
		}
		
		stringValue = stringValue + "</c:bubbleChart>";
		return stringValue;
	}


	public ExtensionList getExtensionList() {
		return extensionList;
	}


	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}


	public long getFirstAxisID() {
		return firstAxisID;
	}


	public void setFirstAxisID(long firstAxisID) {
		this.firstAxisID = firstAxisID;
	}


	public long getSecondAxisID() {
		return secondAxisID;
	}


	public void setSecondAxisID(long secondAxisID) {
		this.secondAxisID = secondAxisID;
	}


	/**
	 * Null reads as false, so this cannot tell an unset value from an explicit false.
	 */
	public boolean isBubble3D() {
		return bubble3D != null ? bubble3D : false;
	}


	public void setBubble3D(boolean bubble3D) {
		this.bubble3D = bubble3D;
	}


	public int getScale() {
		return scale;
	}


	public void setScale(int scale) {
		this.scale = scale;
	}


	public DataLabels getDataLabels() {
		return dataLabels;
	}


	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}


	/**
	 * Returns the live list; series are added or removed through it, since there is no setter.
	 */
	public List<BubbleChartSerie> getSeries() {
		return series;
	}


	public boolean isShowNegativeBubbles() {
		return showNegativeBubbles != null ? showNegativeBubbles : false;
	}


	public void setShowNegativeBubbles(boolean showNegativeBubbles) {
		this.showNegativeBubbles = showNegativeBubbles;
	}


	public SizeRepresents getSizeRepresents() {
		return sizeRepresents;
	}


	public void setSizeRepresents(SizeRepresents sizeRepresents) {
		this.sizeRepresents = sizeRepresents;
	}


	/**
	 * Same null-as-false rule as the other Boolean getters.
	 */
	public boolean hasVaryColors() {
		return varyColors != null ? varyColors : false;
	}


	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}

}
