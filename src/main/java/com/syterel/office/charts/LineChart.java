/*
 * Holds the settings of a two-dimensional line chart element and writes them back as chart XML.
 * The reader constructor steps through the element's events until its closing tag. It reads two
 * axis IDs, the grouping and three flags (marker, smooth and vary-colors), and it passes data
 * labels, drop lines, high-low lines, up-down bars, series and the extension list to their own
 * reader constructors. Fields never read stay at -1, NONE or null, and toString then omits them or
 * writes them bare; clone copies every field and clones nested objects.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class LineChart extends Chart
{
	/**
	 * -1 marks an empty axis slot; parse fills the two slots in document order, and toString
	 * writes only slots that are not -1.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private DataLabels dataLabels;
	private DropLines dropLines;
	/**
	 * NONE is the unset state and still produces a grouping element, just without a val attribute.
	 */
	private Grouping grouping = Grouping.NONE;
	private HiLowLines hiLowLines;
	/**
	 * Filled from the marker element; null means absent, which toString omits and isShowMarker
	 * reports as false.
	 */
	private Boolean showMarker;
	private List<LineChartSerie> series = new ArrayList<LineChartSerie>();
	/**
	 * Filled from the smooth element, with the same null-means-absent rule as showMarker.
	 */
	private Boolean smoothing;
	private UpDownBars upDownBars;
	private Boolean varyColors;
	private ExtensionList extensionList;	
	
	public LineChart() {
		
	}

	/**
	 * parse runs until the lineChart end tag in the chart namespace, so the reader must not
	 * already be past that tag.
	 */
	LineChart(InternalXMLStreamReader reader) throws XMLStreamException {
		
		parse( reader);
		
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException  {

		String startLocalName = "lineChart";
		
		// Each pass checks the current event against the known child names in the chart namespace
		// and handles a match. It then ends the loop on the closing lineChart tag or moves to the
		// next event, so unknown elements and the opening tag are passed over.
		while (true) {
		
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					// Axis IDs fill the first empty slot: with axId values 10, 20 and 30, first
					// becomes 10 and second 20, while 30 is dropped and never written back. A
					// missing or empty val is skipped; a non-numeric one makes Long.parseLong
					// throw.
					if (firstAxisID == -1) {
						firstAxisID = Long.parseLong(valAttribute);
					} else if (secondAxisID == -1) {
						secondAxisID = Long.parseLong(valAttribute);
					}
				}
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				// The nested reader constructors use the same reader; after they return, the loop
				// runs its end-tag test and advances from the event they left current.
				dataLabels = new DataLabels( reader);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				dropLines = new DropLines( reader);
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					// A missing or empty val leaves grouping unchanged, NONE if nothing was read.
					grouping = ChartsEnumUtil.parseGrouping(valAttribute);
				}
			
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hiLowLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				hiLowLines = new HiLowLines( reader);
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					showMarker = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else {
					// A marker element with no val, or an empty one, counts as true; the smooth
					// and varyColors branches below follow the same rule.
					showMarker = true;
				}
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			
				LineChartSerie serie = new LineChartSerie(reader);
				series.add(serie);

			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("smooth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					smoothing = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else {
					smoothing = true;
				}
			
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("upDownBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				upDownBars = new UpDownBars( reader);
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
			
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else {
					varyColors = true;
				}
			
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				extensionList = new ExtensionList( reader);
			} 
			
			// Only the end tag with this local name in the chart namespace stops the loop; any
			// other end tag reaches next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public LineChart clone()
	{
		LineChart clone = new LineChart();
		
		clone.firstAxisID = firstAxisID;
		clone.secondAxisID = secondAxisID;
		
		if(dataLabels != null) {
			clone.dataLabels = dataLabels.clone();
		}
		
		if(dropLines != null) {
			clone.dropLines = dropLines.clone();
		}
		
		clone.grouping = grouping;
		
		if(hiLowLines != null) {
			clone.hiLowLines = hiLowLines.clone();
		}
		
		clone.showMarker = showMarker;
		
		for (LineChartSerie serie : series) {
			clone.series.add(serie.clone());
		}
	
		clone.smoothing = smoothing;
		
		if(upDownBars != null) {
			clone.upDownBars = upDownBars.clone();
		}
		
		clone.varyColors = varyColors;
		
		if(extensionList != null) {
			clone.extensionList = extensionList.clone();
		}
	
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<c:lineChart>";
		
		if(grouping != Grouping.NONE) {
			stringValue += "<c:grouping val=\"" + ChartsEnumUtil.parseGrouping(grouping) + "\" />";
		}
		else {
			stringValue += "<c:grouping />";
		}
		
		if(varyColors != null) {
			stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}
		
		for(int i = 0; i < series.size(); i++) {
			stringValue += series.get(i).toString();
		}
		
		if(dataLabels != null) {
			stringValue += dataLabels.toString();
		}
		
		if(dropLines != null) {
			stringValue += dropLines.toString();
		}
		
		if(hiLowLines != null) {
			stringValue += hiLowLines.toString();
		}
		
		if(upDownBars != null) {
			stringValue += upDownBars.toString();
		}
		
		if(showMarker != null) {
			// The marker element is written from showMarker as val 1 or 0, only when the flag was
			// read or set.
			stringValue += showMarker ? "<c:marker val=\"1\" />" : "<c:marker val=\"0\" />";
		}
		
		if(smoothing != null) {
			stringValue += smoothing ? "<c:smooth val=\"1\" />" : "<c:smooth val=\"0\" />";
		}
		
		if(firstAxisID != -1) {
			stringValue += "<c:axId val=\"" + firstAxisID + "\" />";
		}
		
		if(secondAxisID != -1) {
			stringValue += "<c:axId val=\"" + secondAxisID + "\" />";
		}
		
		if(extensionList != null) {
			stringValue += extensionList.toXml( "c:extLst");
		}
		
		stringValue += "</c:lineChart>";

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

	public DataLabels getDataLabels() {
		return dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels) {
		this.dataLabels = dataLabels;
	}

	public DropLines getDropLines() {
		return dropLines;
	}

	public void setDropLines(DropLines dropLines) {
		this.dropLines = dropLines;
	}

	public Grouping getGrouping() {
		return grouping;
	}

	public void setGrouping(Grouping grouping) {
		this.grouping = grouping;
	}

	public HiLowLines getHiLowLines() {
		return hiLowLines;
	}

	public void setHiLowLines(HiLowLines hiLowLines) {
		this.hiLowLines = hiLowLines;
	}

	public boolean isShowMarker() {
		// Gives false when no marker element was read and the setter was never called; once set,
		// the flag cannot return to absent.
		return showMarker != null ? showMarker : false;
	}

	public void setShowMarker(boolean showMarker) {
		this.showMarker = showMarker;
	}

	public List<LineChartSerie> getSeries() {
		// Returns the live list, so changes made through it show up in later toString and clone
		// calls.
		return series;
	}

	public boolean isSmoothing() {
		// Gives false when smoothing was never read or set.
		return smoothing != null ? smoothing : false;
	}

	public void setSmoothing(boolean smoothing) {
		this.smoothing = smoothing;
	}

	public UpDownBars getUpDownBars() {
		return upDownBars;
	}

	public void setUpDownBars(UpDownBars upDownBars) {
		this.upDownBars = upDownBars;
	}

	public boolean hasVaryColors() {
		// Gives false when varyColors was never read or set.
		return varyColors != null ? varyColors : false;
	}

	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}
}
