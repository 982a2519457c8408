/*
 * Reads a chart-namespace pieChart element from a streaming XML reader into series, data labels, a
 * vary-colors flag, a first-slice angle and an extension list, and writes them back as a
 * c:pieChart XML string through toString. parse walks events until the matching closing tag,
 * handing the same reader to the PieChartSerie, DataLabels and ExtensionList constructors for
 * their subtrees, and skips elements it does not recognise. clone gives a copy whose nested
 * objects are cloned, so edits to one do not reach the other's labels, series or extensions.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a two-dimensional pie chart.
 */
public class PieChart extends Chart {

	private DataLabels dataLabels;
	/**
	 * Holds -1 when unset; toString writes only values from 0 to 360.
	 */
	private int firstSliceAngle = -1;
	private List<PieChartSerie> series = new ArrayList<PieChartSerie>();
	/**
	 * Null means the element was absent, which toString uses to omit c:varyColors entirely.
	 */
	private Boolean varyColors;	
	private ExtensionList extensionList;
	
	public PieChart() {
	}
	
	/**
	 * Expects the reader at or before the pieChart start tag; after parse it sits on the matching
	 * end tag, so the caller's next read continues after this element.
	 */
	PieChart(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pieChart";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				PieChartSerie serie = new PieChartSerie(reader);
				series.add(serie);
			} 
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				// A varyColors element with a missing or empty val is read as true.
				if(valAttribute != null && valAttribute.length() > 0) {
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
					varyColors = true;
				}			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("firstSliceAng") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if(valAttribute != null && valAttribute.length() > 0) {
					// A non-integer val throws NumberFormatException, which stops parsing.
					firstSliceAngle = Integer.parseInt(valAttribute);
				}			
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Checked after the child branches, so the closing-tag test runs on whatever event a
			// child parser left the reader on; both the local name and the chart namespace must
			// match to stop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * varyColors and firstSliceAngle are copied by value; series are cloned one by one in their
	 * original order.
	 */
	public PieChart clone() {
		PieChart clone = new PieChart();

		if(dataLabels != null) {
			clone.dataLabels = dataLabels.clone();
		}

		clone.firstSliceAngle = firstSliceAngle;

		for(PieChartSerie serie : series) {
			clone.series.add(serie.clone());
		}

		clone.varyColors = varyColors;

		if(extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	/**
	 * Child elements are written in a fixed order (varyColors, series, dLbls, firstSliceAng,
	 * extLst) whatever order they were read in.
	 */
	public String toString() {
		String stringValue = "<c:pieChart>";
		
		if (varyColors != null) {
			stringValue += varyColors ? "<c:varyColors val=\"1\"/>" : "<c:varyColors val=\"0\" />";
		}
		
		for (int i = 0; i < series.size(); i++) {
			stringValue += series.get(i).toString();
		}
		
		if (dataLabels != null) {
			stringValue += dataLabels.toString();
		}
		
		// For example, 90 is written, while -1 (unset) or 400 is left out although it is still
		// stored.
		if (firstSliceAngle > -1 && firstSliceAngle < 361) {
			stringValue += "<c:firstSliceAng val=\"" + firstSliceAngle + "\"/>";
		}
		
		if (extensionList != null) {
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:pieChart>";
		
		return stringValue;
	}

	/**
	 * Gets extension list of chart.
	 *
	 * @return the extensionList
	 */
	public ExtensionList getExtensionList() {
		return extensionList;
	}

	/**
	 * Sets extension list of chart.
	 *
	 * @param extensionList the extensionList to set
	 */
	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	/**
	 * Gets chart data labels.
	 *
	 * @return the dataLabels
	 */
	public DataLabels getDataLabels() {
		return dataLabels;
	}

	/**
	 * Sets chart data labels.
	 *
	 * @param dataLabels the dataLabels to set
	 */
	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}

	/**
	 * Gets angle of first pie slice.
	 *
	 * @return the firstSliceAngle
	 */
	public int getFirstSliceAngle() {
		return firstSliceAngle;
	}

	/**
	 * Sets angle of first pie slice.
	 *
	 * @param firstSliceAngle the firstSliceAngle to set
	 */
	public void setFirstSliceAngle(int firstSliceAngle) {
		this.firstSliceAngle = firstSliceAngle;
	}

	/**
	 * Gets pie chart series.
	 *
	 * @return list of series
	 */
	public List<PieChartSerie> getSeries() {
		// Returns the live list, so callers add or remove series on it directly; no setter
		// replaces it.
		return series;
	}


	/**
	 * Gets indicates that different colors should be used for each data marker.
	 *
	 * @return the varyColors
	 */
	public boolean hasVaryColors() {
		// An unset flag reads as false.
		return varyColors != null ? varyColors.booleanValue() : false;
	}

	/**
	 * Sets indicates that different colors should be used for each data marker.
	 *
	 * @param varyColors the varyColors to set
	 */
	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}
}
