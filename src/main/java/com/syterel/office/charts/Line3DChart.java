/*
 * Holds the settings of a three-dimensional line chart element and writes them back as chart XML.
 * The reader constructor walks the element's events until its closing tag. Along the way it fills
 * up to three axis IDs, the gap depth, the grouping and the vary-colors flag, and it hands data
 * labels, drop lines, series and the extension list to their own reader constructors. Unset values
 * stay at -1, NONE or null and are left out or written bare by toString. The public no-argument
 * constructor and the setters let callers build a chart without parsing.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Line3DChart extends Chart {

	/**
	 * -1 marks an axis slot as empty: parse fills the three slots in document order, and toString
	 * skips any slot still at -1.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private long thirdAxisID = -1;
	private DataLabels dataLabels;
	private DropLines dropLines;
	/**
	 * -1 means no gap depth was read or set; toString writes the element for any value of 0 or
	 * more.
	 */
	private int gapDepth = -1;
	/**
	 * NONE is the unset state and is written as a grouping element with no val attribute.
	 */
	private Grouping grouping = Grouping.NONE;
	private List<LineChartSerie> series = new ArrayList<LineChartSerie>();
	/**
	 * Null means absent, which toString omits and hasVaryColors reports as false.
	 */
	private Boolean varyColors;
	private ExtensionList extensionList;

	public Line3DChart() {

	}

	/**
	 * parse only stops at this element's end tag, so the reader must not already be past it.
	 */
	Line3DChart(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "line3DChart";

		// Each pass looks at the current event and handles it if it is a known child in the chart
		// namespace. It stops at the closing line3DChart tag and otherwise advances one event, so
		// other names, other namespaces and the opening tag itself are skipped.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					// Axis IDs fill the first empty slot, so IDs 10, 20 and 30 land in first,
					// second and third and a fourth axId is ignored. A missing or empty val is
					// skipped, and a non-numeric val makes Long.parseLong throw.
					if (firstAxisID == -1) {
						firstAxisID = Long.parseLong(valAttribute);
					} else if (secondAxisID == -1) {
						secondAxisID = Long.parseLong(valAttribute);
					} else if (thirdAxisID == -1) {
						thirdAxisID = Long.parseLong(valAttribute);
					}
				}
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				// The nested reader constructors share this reader; afterwards the loop runs its
				// end-tag test and advances from wherever they left it.
				dataLabels = new DataLabels(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				dropLines = new DropLines(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gapDepth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					// A missing or empty val keeps the earlier gap depth, which is -1 if none was
					// read.
					gapDepth = Integer.parseInt(valAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grouping") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					grouping = ChartsEnumUtil.parseGrouping(valAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				LineChartSerie serie = new LineChartSerie(reader);
				series.add(serie);
				
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if(valAttribute != null && valAttribute.length() > 0) {
					varyColors = ChartsEnumUtil.parseBoolean(valAttribute);
				}
				else {
					// A varyColors element with no val, or an empty one, counts as true.
					varyColors = true;
				}
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				extensionList = new ExtensionList(reader);
			} 
			
			// Only an end tag with this local name in the chart namespace ends the loop; other end
			// tags fall through to next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public Line3DChart clone() {
		
		Line3DChart clone = new Line3DChart();
		
		clone.firstAxisID = firstAxisID;
		clone.secondAxisID = secondAxisID;
		clone.thirdAxisID = thirdAxisID;
		
		if(dataLabels != null) {
			clone.dataLabels = dataLabels.clone();
		}
		
		if(dropLines != null) {
			clone.dropLines = dropLines.clone();
		}
		
		clone.gapDepth = gapDepth;
		clone.grouping = grouping;
		
		for (LineChartSerie serie : series) {
			clone.series.add(serie.clone());
		}
		
		clone.varyColors = varyColors;
		
		if(extensionList != null) {
			clone.extensionList = extensionList.clone();
		}
	
		return clone;
	}
	
	@Override
	public String toString() {
		String stringValue = "<c:line3DChart>";
		
		if (grouping != Grouping.NONE) {
			stringValue += "<c:grouping val=\"" + ChartsEnumUtil.parseGrouping(grouping) + "\" />";
		} else {
			stringValue += "<c:grouping />";
		}

		if(varyColors != null) {
			stringValue += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}
	
		for (int i = 0; i < series.size(); i++) {
			stringValue += series.get(i).toString();
		}
		
		if (dataLabels != null) {
			stringValue += dataLabels.toString();
		}
		
		if (dropLines != null) {
			stringValue += dropLines.toString();
		}
		
		if (gapDepth > -1) {
			stringValue += "<c:gapDepth val=\"" + gapDepth + "\" />";
		}
		
		if (firstAxisID != -1) {
			stringValue += "<c:axId val=\"" + firstAxisID + "\" />";
		}
		
		if (secondAxisID != -1) {
			stringValue += "<c:axId val=\"" + secondAxisID + "\" />";
		}
		
		if (thirdAxisID != -1) {
			stringValue += "<c:axId val=\"" + thirdAxisID + "\" />";
		}
		
		if (extensionList != null) {
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:line3DChart>";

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

	public long getThirdAxisID() {
		return thirdAxisID;
	}

	public void setThirdAxisID(long thirdAxisID) {
		this.thirdAxisID = thirdAxisID;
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

	public int getGapDepth() {
		return gapDepth;
	}

	public void setGapDepth(int gapDepth) {
		this.gapDepth = gapDepth;
	}

	public Grouping getGrouping() {
		return grouping;
	}

	public void setGrouping(Grouping grouping) {
		this.grouping = grouping;
	}

	public List<LineChartSerie> getSeries() {
		// Returns the live list, so adding or removing series here changes what toString and clone
		// produce.
		return series;
	}

	public boolean hasVaryColors() {
		// Gives false when varyColors was never read or set; the setter cannot bring it back to
		// absent.
		return varyColors != null ? varyColors : false;
	}

	public void setVaryColors(boolean varyColors) {
		this.varyColors = varyColors;
	}

}
