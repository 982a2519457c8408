package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a three-dimensional pie chart.
 */
public class Pie3DChart extends Chart{
	
	private DataLabels dataLabels;
	/**
	 * Series keep document order and are written back in that order. getSeries returns this live
	 * list, so changes made through it affect the output.
	 */
	private List<PieChartSerie> series = new ArrayList<PieChartSerie>();
	/**
	 * Null means there was no varyColors element. A varyColors element without val is read as
	 * true.
	 */
	private Boolean varyColors;	
	private ExtensionList extensionList;
	
	public Pie3DChart() {
	}
	
	Pie3DChart(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pie3DChart";

		// Loops until the pie3DChart end element, matching on both local name and chart namespace,
		// and leaves the reader on that end event. Children other than the four handled here are
		// skipped.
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

				if(valAttribute != null && valAttribute.length() > 0) {
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				} else {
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
			
			reader.get().next();
		}
	}
	
	/**
	 * Series, data labels and the extension list are copied through their own clone(). varyColors
	 * is an immutable Boolean, so sharing the reference is enough.
	 */
	public Pie3DChart clone() {
		Pie3DChart clone = new Pie3DChart();

		if(dataLabels != null) {
			clone.dataLabels = dataLabels.clone();
		}

		for(PieChartSerie serie : series) {
			clone.series.add(serie.clone());
		}

		clone.varyColors = varyColors;

		if(extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}	
	
	public String toString() {
		// Children are written as varyColors, ser, dLbls, extLst, the sequence the chart schema
		// defines for this element. Reordering these blocks breaks schema conformance.
		String stringValue = "<c:pie3DChart>";
		
		if (varyColors != null) {
			stringValue += varyColors ? "<c:varyColors val=\"1\"/>" : "<c:varyColors val=\"0\" />";
		}
		
		for (int i = 0; i < series.size(); i++) {
			stringValue += series.get(i).toString();
		}
		
		if (dataLabels != null) {
			stringValue += dataLabels.toString();
		}
		
		if (extensionList != null) {
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:pie3DChart>";
		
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
	 * Gets pie chart series.
	 *
	 * @return list of series
	 */
	public List<PieChartSerie> getSeries() {
		return series;
	}

	/**
	 * Gets indicates that different colors should be used for each data marker within this series.
	 *
	 * @return the varyColors
	 */
	public boolean hasVaryColors() {
		// An absent value reads as false. After any call to setVaryColors the element is written
		// explicitly.
		return varyColors != null ? varyColors.booleanValue() : false;
	}

	/**
	 * Sets indicates that different colors should be used for each data marker within this series.
	 *
	 * @param varyColors the varyColors to set
	 */
	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}	
}
