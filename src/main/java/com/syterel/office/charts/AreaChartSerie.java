/*
 * Reads one c:ser chart series from a streaming XML reader into fields, makes deep copies of it,
 * and writes it back out as c:ser markup. The package-private reader constructor runs parse, which
 * walks events until the matching end tag. It hands each recognised child start element to that
 * type's reader constructor and keeps the result in a field or list. clone builds a fresh instance
 * and copies each part through its own clone. toString rebuilds the markup in a fixed child order
 * whatever order the input used, leaving out null parts and integers still at the -1 unset marker.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class AreaChartSerie
{
	/**
	 * Every dPt child, in the order parse meets them; getDataPoints hands out this same list, so
	 * callers edit it directly.
	 */
	private List<DataPoint> dataPoints = new ArrayList<DataPoint>();

	/**
	 * Every trendline child, in document order; getTrendlines returns this live list.
	 */
	private List<Trendline> trendlines = new ArrayList<Trendline>();
	private CategoryAxis categoryAxis;
	private DataLabels dataLabels;
	/**
	 * The first errBars child goes to firstErrorBars and any later one to secondErrorBars, so a
	 * third errBars would replace the second.
	 */
	private ErrorBars firstErrorBars;
	private ErrorBars secondErrorBars;
	private PictureOptions pictureOptions;
	private SeriesText seriesText;
	private Values values;
	private ExtensionList extensionList;
	/**
	 * index and order stay -1 when no idx or order element is read, or when its val is empty;
	 * toString writes them only when above -1, so 0 is written back but -1 is not.
	 */
	private int index = -1;
	private int order = -1;

	/**
	 * Starts non-null and has no setter, which lets clone and toString use it without null checks;
	 * parse replaces it when an spPr child is found.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();

	public AreaChartSerie()
	{

	}

	/**
	 * Expects the reader at the start of, or inside, a c:ser element, and returns once parse stops
	 * on the matching end tag.
	 */
	AreaChartSerie(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only an end element with this local name in the chart namespace ends the loop.
		String startLocalName = "ser";

		while (true)
		{
			// Each branch tests only the current event; a matching local name in any other
			// namespace is ignored, and unmatched events are passed over one at a time by the
			// next() at the bottom of the loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// Each recognised child is built by its own constructor from the same shared
				// reader, and the loop then carries on from whatever event that constructor left
				// current.
				categoryAxis = new CategoryAxis(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dLbls") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				dataLabels = new DataLabels(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dPt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				DataPoint dataPoint = new DataPoint(reader);
				dataPoints.add(dataPoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBars") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				if (firstErrorBars == null)
				{
					firstErrorBars = new ErrorBars(reader);
				}
				else
				{
					secondErrorBars = new ErrorBars(reader);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// A null namespace argument makes StAX match val in any namespace. A missing or
				// empty val keeps the -1 default, and a non-numeric one makes Integer.parseInt
				// throw NumberFormatException, which aborts the parse. For example, val="2" sets
				// index to 2.
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					index = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");

				if (valAttribute != null && valAttribute.length() > 0)
				{
					order = Integer.parseInt(valAttribute);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				pictureOptions = new PictureOptions(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendline") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				Trendline trendline = new Trendline(reader);
				trendlines.add(trendline);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				seriesText = new SeriesText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				values = new Values(reader);
			}

			// This is a separate if rather than another else-if, so it is still tested after a
			// branch above has run, against the event that child's constructor left current.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Tested on every pass after the dispatch above; breaking here leaves the reader on
			// the series' own end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			// Advances one event; without it the loop would test the same event forever.
			reader.get().next();
		}
	}

	@Override
	public AreaChartSerie clone()
	{
		// The new instance starts with empty lists and a fresh shape-properties object, which the
		// steps below fill or replace.
		AreaChartSerie clone = new AreaChartSerie();

		if (categoryAxis != null)
		{
			clone.categoryAxis = categoryAxis.clone();
		}

		if (dataLabels != null)
		{
			clone.dataLabels = dataLabels.clone();
		}

		// The copy gets its own lists filled with cloned items rather than sharing this series'
		// lists.
		for (DataPoint item : this.dataPoints)
		{
			clone.dataPoints.add(item.clone());
		}

		if (firstErrorBars != null)
		{
			clone.firstErrorBars = firstErrorBars.clone();
		}

		if (secondErrorBars != null)
		{
			clone.secondErrorBars = secondErrorBars.clone();
		}

		// The ints copy by value, including the -1 unset marker.
		clone.index = this.index;
		clone.order = this.order;

		if (pictureOptions != null)
		{
			clone.pictureOptions = pictureOptions.clone();
		}

		// shapeProperties is never null here, so it is cloned without a check.
		clone.shapeProperties = shapeProperties.clone();

		for (Trendline item : this.trendlines)
		{
			clone.trendlines.add(item.clone());
		}

		if (seriesText != null)
		{
			clone.seriesText = seriesText.clone();
		}

		if (values != null)
		{
			clone.values = values.clone();
		}

		if (extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}

	@Override
	public String toString()
	{
		// Children are written in this fixed sequence: idx, order, tx, spPr, pictureOptions, dPt,
		// dLbls, trendline, errBars, cat, val, extLst. The c: prefix is hard-coded in each tag.
		String stringValue = "<c:ser>";

		// For example, index 3 gives <c:idx val="3" />, while the default -1 writes nothing.
		if (index > -1)
		{
			stringValue += "<c:idx val=\"" + index + "\" />";
		}

		if (order > -1)
		{
			stringValue += "<c:order val=\"" + order + "\" />";
		}

		if (seriesText != null)
		{
			stringValue += seriesText.toString();
		}

		// The shape properties are rendered once and then tested, so they are left out when
		// ChartShapeProperties.isEmpty judges the rendered text empty.
		String shapePropertiesString = shapeProperties.toString();

		if (!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}

		if (pictureOptions != null)
		{
			stringValue += pictureOptions.toString();
		}

		for (int i = 0; i < dataPoints.size(); i++)
		{
			stringValue += dataPoints.get(i).toString();
		}
		
		if (dataLabels != null)
		{
			stringValue += dataLabels.toString();
		}

		for (int i = 0; i < trendlines.size(); i++)
		{
			stringValue += trendlines.get(i).toString();
		}

		if (firstErrorBars != null)
		{
			stringValue += firstErrorBars.toString();
		}

		if (secondErrorBars != null)
		{
			stringValue += secondErrorBars.toString();
		}

		if (categoryAxis != null)
		{
			stringValue += categoryAxis.toString();
		}

		if (values != null)
		{
			stringValue += values.toString();
		}

		if (extensionList != null)
		{
			// ExtensionList is rendered through toXml with the c:extLst tag name passed in, while
			// the other parts go through toString.
			stringValue += extensionList.toXml("c:extLst");
		}

		stringValue += "</c:ser>";

		return stringValue;
	}

	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public CategoryAxis getCategoryAxis()
	{
		return this.categoryAxis;
	}

	public void setCategoryAxis(CategoryAxis categoryAxis)
	{
		this.categoryAxis = categoryAxis;
	}

	public DataLabels getDataLabels()
	{
		return this.dataLabels;
	}

	public void setDataLabels(DataLabels dataLabels)
	{
		this.dataLabels = dataLabels;
	}

	/**
	 * Returns the live list, not a copy; with no setter, data points are added or removed through
	 * this list.
	 */
	public List<DataPoint> getDataPoints()
	{
		return this.dataPoints;
	}

	public ErrorBars getFirstErrorBars()
	{
		return this.firstErrorBars;
	}

	public void setFirstErrorBars(ErrorBars firstErrorBars)
	{
		this.firstErrorBars = firstErrorBars;
	}

	public ErrorBars getSecondErrorBars()
	{
		return this.secondErrorBars;
	}

	public void setSecondErrorBars(ErrorBars secondErrorBars)
	{
		this.secondErrorBars = secondErrorBars;
	}

	public int getIndex()
	{
		return this.index;
	}

	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getOrder()
	{
		return this.order;
	}

	public void setOrder(int order)
	{
		this.order = order;
	}

	public PictureOptions getPictureOptions()
	{
		return this.pictureOptions;
	}

	public void setPictureOptions(PictureOptions pictureOptions)
	{
		this.pictureOptions = pictureOptions;
	}

	/**
	 * Returns the live object; with no setter, changes to the series' shape properties are made on
	 * it and show in later toString output.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return this.shapeProperties;
	}

	/**
	 * Returns the live trendline list; edits to it change this series.
	 */
	public List<Trendline> getTrendlines()
	{
		return this.trendlines;
	}

	public SeriesText getSeriesText()
	{
		return this.seriesText;
	}

	public void setSeriesText(SeriesText seriesText)
	{
		this.seriesText = seriesText;
	}

	public Values getValues()
	{
		return this.values;
	}

	public void setValues(Values values)
	{
		this.values = values;
	}
}
