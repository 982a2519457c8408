/*
 * Models a c:stockChart element. The reader constructor collects up to two axis ids, data labels,
 * drop lines, high-low lines, up-down bars, an extension list and any number of c:ser series.
 * clone copies these deeply, and toString writes them back in a fixed order. Axis ids use -1 as an
 * unset marker and the other single children use null, so only parts that are present get written.
 * The series list is created with the object and never replaced, so callers add series through
 * getSeries.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class StockChart extends Chart
{
	/**
	 * -1 marks an id as unset; parse fills firstAxisID before secondAxisID, and toString skips
	 * either one while it is -1.
	 */
	private long firstAxisID = -1;
	private long secondAxisID = -1;
	private DataLabels dataLabels;
	private DropLines dropLines;
	private HiLowLines hiLowLines;
	/**
	 * Never null; it holds the c:ser elements in document order and is the same list getSeries
	 * hands out.
	 */
	private List<LineChartSerie> series = new ArrayList<LineChartSerie>();
	private UpDownBars upDownBars;
	private ExtensionList extensionList;
	
	public StockChart()
	{
		
	}
	
	StockChart(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// parse returns with the reader on the c:stockChart end element.
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "stockChart";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("axId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String attributeValue = reader.get().getAttributeValue(null, "val");

				if (attributeValue != null && attributeValue.length() > 0)
				{
					// Axis ids are taken in arrival order: for ids 10, 20, 30 the fields get 10
					// and 20, and the third is ignored. If the first id parsed is itself -1, the
					// field still reads as unset and the next id also lands in firstAxisID.
					// Long.parseLong throws NumberFormatException for non-numeric text.
					if (firstAxisID == -1)
					{
						firstAxisID = Long.parseLong(attributeValue);
					}
					else if (secondAxisID == -1)
					{
						secondAxisID = Long.parseLong(attributeValue);
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dropLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dropLines = new DropLines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hiLowLines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				hiLowLines = new HiLowLines(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ser") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Each c:ser appends a new LineChartSerie, so repeated elements accumulate; the
				// single children above are instead overwritten by their last occurrence.
				LineChartSerie newSerie = new LineChartSerie(reader);
				series.add(newSerie);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("upDownBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				upDownBars = new UpDownBars(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Only the stockChart end tag in the chart namespace ends the loop; any other element
			// is stepped over by next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public StockChart clone()
	{
		// The new object starts with an empty series list and both ids at -1 before the copies
		// below fill it.
		StockChart newStockChart = new StockChart();
		newStockChart.firstAxisID = firstAxisID;
		newStockChart.secondAxisID = secondAxisID;
		
		if (dataLabels != null)
		{
			newStockChart.dataLabels = dataLabels.clone();
		}

		if (dropLines != null)
		{
			newStockChart.dropLines = dropLines.clone();
		}

		if (hiLowLines != null)
		{
			newStockChart.hiLowLines = hiLowLines.clone();
		}

		// Each series is cloned, so editing a series in the copy leaves the original untouched.
		for (LineChartSerie currentSerie : series)
		{
			newStockChart.series.add(currentSerie.clone());
		}

		if (upDownBars != null)
		{
			newStockChart.upDownBars = upDownBars.clone();
		}

		if (extensionList != null)
		{
			newStockChart.extensionList = extensionList.clone();
		}
		
		return newStockChart;
	}

	@Override
	public String toString()
	{
		// Output order is fixed regardless of input order: series, dLbls, dropLines, hiLowLines,
		// upDownBars, then the axis ids, then extLst.
		String xml = "<c:stockChart>";

		for (int i = 0; i < series.size(); i++)
		{
			xml += series.get(i).toString();
		}

		if (dataLabels != null)
		{
			xml += dataLabels.toString();
		}

		if (dropLines != null)
		{
			xml += dropLines.toString();
		}

		if (hiLowLines != null)
		{
			xml += hiLowLines.toString();
		}

		if (upDownBars != null)
		{
			xml += upDownBars.toString();
		}

		// The ids are checked separately: with firstAxisID -1 and secondAxisID 5, a single c:axId
		// with val="5" is written.
		if (firstAxisID != -1)
		{
			xml += "<c:axId val=\"" + firstAxisID + "\" />";
		}

		if (secondAxisID != -1)
		{
			xml += "<c:axId val=\"" + secondAxisID + "\" />";
		}

		if (extensionList != null)
		{
			xml += extensionList.toXml("c:extLst");
		}
		
		xml += "</c:stockChart>";

		return xml;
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

	public DropLines getDropLines()
	{
		return dropLines;
	}

	public void setDropLines(DropLines dropLines)
	{
		this.dropLines = dropLines;
	}

	public HiLowLines getHiLowLines()
	{
		return hiLowLines;
	}

	public void setHiLowLines(HiLowLines hiLowLines)
	{
		this.hiLowLines = hiLowLines;
	}

	/**
	 * Returns the live list, so adding or removing series here changes what clone and toString
	 * see; there is no setter.
	 */
	public List<LineChartSerie> getSeries()
	{
		return series;
	}

	public UpDownBars getUpDownBars()
	{
		return upDownBars;
	}

	public void setUpDownBars(UpDownBars upDownBars)
	{
		this.upDownBars = upDownBars;
	}
}
