/*
 * Models a pie-of-pie or bar-of-pie chart: its series, data labels, split rule, custom split
 * points, gap width, second pie size, series lines, colour variation and extensions. The reader
 * constructor sets the "unset" markers first, then parse walks the stream to the closing
 * ofPieChart tag and hands child elements to their own parsers. clone builds a deep copy through
 * the no-argument constructor. toString writes only the parts that differ from their markers, in a
 * fixed order.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class OfPieChart extends Chart
{
	/**
	 * Points listed under custSplit; the list is never null, so getters and clone may add to it
	 * directly.
	 */
	private List<SecondPiePoint> customSplit;
	private DataLabels dataLabels;
	/**
	 * -1 means no gapWidth was read or set; toString omits it then.
	 */
	private int gapWidth;
	private OfPieType type;
	private int secondPieSize;
	private List<PieChartSerie> series;
	private SeriesLines seriesLines;
	/**
	 * A double that uses Integer.MIN_VALUE as its "unset" marker, compared the same way in
	 * toString.
	 */
	private double splitPosition;
	private SplitType splitType;
	/**
	 * Boxed so that null can mean the element was absent; hasVaryColors reports null as false.
	 */
	private Boolean varyColors;
	private ExtensionList extensionList;

	/**
	 * Same markers as the reader constructor: -1 for the integer sizes, Integer.MIN_VALUE for the
	 * split position, NONE for both enums.
	 */
	public OfPieChart()
	{
		customSplit = new ArrayList<SecondPiePoint>();
		gapWidth = -1;
		type = OfPieType.NONE;
		secondPieSize = -1;
		series = new ArrayList<PieChartSerie>();
		splitPosition = Integer.MIN_VALUE;
		splitType = SplitType.NONE;
	}

	/**
	 * The markers must be set before parse, so elements missing from the XML stay unset rather
	 * than 0.
	 */
	OfPieChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		customSplit = new ArrayList<SecondPiePoint>();
		gapWidth = -1;
		type = OfPieType.NONE;
		secondPieSize = -1;
		series = new ArrayList<PieChartSerie>();
		splitPosition = Integer.MIN_VALUE;
		splitType = SplitType.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String ofPieChart = "ofPieChart";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custSplit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Inner loop gathers every secondPiePt until the closing custSplit tag; the outer
				// end check then sees that tag, does not match, and the reader advances.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("secondPiePt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
					{
						SecondPiePoint secondPiePoint = new SecondPiePoint(reader);
						customSplit.add(secondPiePoint);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custSplit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gapWidth") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				// An empty or absent val leaves the -1 marker; a non-numeric one throws
				// NumberFormatException.
				if (val != null && val.length() > 0)
				{
					gapWidth = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ofPieType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// The enum mapping lives in ChartsEnumUtil; type stays NONE when val is
					// missing.
					type = ChartsEnumUtil.parseOfPieType(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("secondPieSize") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					secondPieSize = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				PieChartSerie pieChartSerie = new PieChartSerie(reader);
				series.add(pieChartSerie);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("serLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				seriesLines = new SeriesLines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("splitPos") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// splitPos is parsed as a double, so fractional values such as "2.5" are kept.
					splitPosition = Double.parseDouble(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("splitType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					splitType = ChartsEnumUtil.parseSplitType(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("varyColors") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				// A varyColors element without val, or with an empty one, is taken as true; only a
				// present value goes through ChartsEnumUtil.parseBoolean.
				if (val != null && val.length() > 0)
				{
					varyColors = ChartsEnumUtil.parseBoolean(val);
				}
				else
				{
					varyColors = true;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Stops at the first closing ofPieChart tag in the chart namespace; until then,
			// elements matching no branch are skipped.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ofPieChart) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Lists are copied point by point and series by series via each element's clone; enums,
	 * primitives and the Boolean are shared as values.
	 */
	public OfPieChart clone()
	{
		OfPieChart copy = new OfPieChart();

		for (int i = 0; i < customSplit.size(); i++)
		{
			copy.customSplit.add(customSplit.get(i).clone());
		}

		if (dataLabels != null)
		{
			copy.dataLabels = dataLabels.clone();
		}

		copy.gapWidth = this.gapWidth;
		copy.type = this.type;
		copy.secondPieSize = this.secondPieSize;

		for (int i = 0; i < series.size(); i++)
		{
			copy.series.add(series.get(i).clone());
		}

		if (seriesLines != null)
		{
			copy.seriesLines = seriesLines.clone();
		}

		copy.splitPosition = this.splitPosition;
		copy.splitType = this.splitType;
		copy.varyColors = this.varyColors;

		if (this.extensionList != null)
		{
			copy.extensionList = this.extensionList.clone();
		}

		return copy;
	}

	/**
	 * The write order below is fixed by the code and does not follow the order in which elements
	 * were read.
	 */
	public String toString()
	{
		String xml = "<c:ofPieChart>";

		// With NONE, no ofPieType element is written, so a parsed file lacking it round-trips the
		// same way.
		if (type != OfPieType.NONE)
		{
			xml += "<c:ofPieType val=\"" + ChartsEnumUtil.parseOfPieType(type) + "\" />";
		}

		if (varyColors != null)
		{
			// Booleans are written as 1 or 0; a null varyColors writes nothing.
			xml += varyColors ? "<c:varyColors val=\"1\" />" : "<c:varyColors val=\"0\" />";
		}

		for (int i = 0; i < series.size(); i++)
		{
			xml += series.get(i).toString();
		}

		if (dataLabels != null)
		{
			xml += dataLabels.toString();
		}

		// The check is > -1, so 0 is written; gapWidth 150 gives <c:gapWidth val="150" />.
		if (gapWidth > -1)
		{
			xml += "<c:gapWidth val=\"" + gapWidth + "\" />";
		}

		if (splitType != SplitType.NONE)
		{
			xml += "<c:splitType val=\"" + ChartsEnumUtil.parseSplitType(splitType) + "\" />";
		}

		// Any value above the marker is written; for example, 2.0 goes through Util.formatNumber,
		// while the untouched -2147483648.0 is skipped.
		if (splitPosition > Integer.MIN_VALUE)
		{
			xml += "<c:splitPos val=\"" + Util.formatNumber(splitPosition) + "\" />";
		}

		// An empty list writes no custSplit wrapper at all, so an empty custSplit element read
		// from XML is dropped on output.
		if (customSplit.size() > 0)
		{
			xml += "<c:custSplit>";
			
			for (int i = 0; i < customSplit.size(); i++)
			{
				xml += customSplit.get(i).toString();
			}
			
			xml += "</c:custSplit>";
		}

		// Like gapWidth, 0 is written and only the -1 marker is suppressed.
		if (secondPieSize > -1)
		{
			xml += "<c:secondPieSize val=\"" + secondPieSize + "\" />";
		}

		if (seriesLines != null)
		{
			xml += seriesLines.toString();
		}
		
		if (extensionList != null)
		{
			xml += extensionList.toXml("c:extLst");
		}

		xml += "</c:ofPieChart>";

		return xml;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}
	
	public void setExtensionList(ExtensionList value)
	{
		this.extensionList = value;
	}

	/**
	 * Returns the live list, not a copy; callers add or remove split points through it, as there
	 * is no setter.
	 */
	public List<SecondPiePoint> getCustomSplit()
	{
		return customSplit;
	}

	public DataLabels getDataLabels()
	{
		return dataLabels;
	}

	public void setDataLabels(DataLabels value)
	{
		this.dataLabels = value;
	}

	public int getGapWidth()
	{
		return gapWidth;
	}

	public void setGapWidth(int value)
	{
		this.gapWidth = value;
	}

	public OfPieType getType()
	{
		return type;
	}

	public void setType(OfPieType value)
	{
		this.type = value;
	}

	public int getSecondPieSize()
	{
		return secondPieSize;
	}

	public void setSecondPieSize(int value)
	{
		this.secondPieSize = value;
	}

	/**
	 * Also the live list; series are added through it.
	 */
	public List<PieChartSerie> getSeries()
	{
		return series;
	}

	public SeriesLines getSeriesLines()
	{
		return seriesLines;
	}

	public void setSeriesLines(SeriesLines value)
	{
		this.seriesLines = value;
	}

	public double getSplitPosition()
	{
		return splitPosition;
	}

	public void setSplitPosition(double value)
	{
		this.splitPosition = value;
	}

	public SplitType getSplitType()
	{
		return splitType;
	}

	public void setSplitType(SplitType value)
	{
		this.splitType = value;
	}

	/**
	 * Null, meaning never read or set, counts as false, although a val-less varyColors element
	 * parses as true.
	 */
	public boolean hasVaryColors()
	{
		return varyColors != null ? varyColors : false;
	}

	/**
	 * Autoboxing stores a non-null value, so toString will write varyColors from then on.
	 */
	public void setVaryColors(boolean value)
	{
		this.varyColors = value;
	}
}
