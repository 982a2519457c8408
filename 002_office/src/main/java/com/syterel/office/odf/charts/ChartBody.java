/*
 * Reads the body of a chart document from a shared streaming XML reader and writes it back as an
 * office:body/office:chart/chart:chart string. The constructor walks events until the closing
 * office:body tag. It takes the chart's class, style and size from the chart:chart start tag, and
 * hands the legend, plot area, titles and data table to their own reader constructors, which
 * advance the same reader. toString and clone then work only on the fields filled here, so a
 * parsed body can be copied, changed through setters and serialized again.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.Table;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one chart's attributes and its optional parts; any part left null is skipped by both clone
 * and toString.
 */
public class ChartBody implements IContentElement
{
	private Size       width;
	private Size       height;
	/**
	 * Used when the chart:class attribute is missing or empty, and for bodies built with the
	 * no-argument constructor.
	 */
	private ChartType  type  = ChartType.AREA;
	private String     style;
	private Legend     legend;
	private PlotArea   plotArea;
	private Table      table;
	private Title      title;
	private Subtitle   subtitle;
	/**
	 * Set only through setParent; neither parsing nor clone assigns it, so a clone starts with no
	 * parent.
	 */
	private IContentElement parent;

	public ChartBody()
	{
		 
	}
	
	/**
	 * Expects the reader to sit at or before office:body content; it returns with the reader on
	 * the closing office:body event, which the caller's own loop then moves past.
	 */
	ChartBody(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseElements(xmlReader);
	}
	
	private void parseElements(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		// Each pass tests the current event before calling next, so the event the reader held on
		// entry is examined too. A repeated element replaces the earlier one, since each branch
		// assigns rather than adds.
		while (true)
		{
            if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("chart") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
            {
            	// Null when the tag has no chart:style-name; toString then omits the attribute.
            	style = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");

            	String readClass = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "class");
            	String readWidth = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
            	String readHeight = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");

            	// An absent or empty class keeps the current type, AREA on a fresh instance.
            	if (readClass != null && readClass.length() > 0)
            	{
            		type = EnumUtil.parseChartType(readClass);
            	}
            	
            	// Width and height stay null unless given as non-empty svg-compatible attributes,
            	// and null sizes are not written back.
            	if (readWidth != null && readWidth.length() > 0)
            	{
            		width = new Size(readWidth);
            	}
            	
            	if (readHeight != null && readHeight.length() > 0)
            	{
            		height = new Size(readHeight);
            	}
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("legend") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
            {
            	// The child constructors consume events from the same reader, so the end-of-body
            	// test below sees whatever event they leave current.
            	legend = new Legend(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("plot-area") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
            {
            	plotArea = new PlotArea(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("title") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
            {
            	title = new Title(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("subtitle") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
            {
            	subtitle = new Subtitle(xmlReader);
            }
            else if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("table") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
            {
            	// Unlike the other parts, the data table is matched in the table namespace rather
            	// than the chart namespace.
            	table = new Table(xmlReader);
            }
			
			// Breaking here, before next, leaves the reader on the closing office:body event.
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("body") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				break;
			}
			
			xmlReader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// Returns a fresh empty list on each call; the legend, plot area and other parts are
		// reachable only through their getters.
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		return elements;
	}
	
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	@Override
	public ChartBody clone()
	{
		// Each non-null part is copied through its own clone, while type and style are assigned
		// directly as an enum constant and an immutable String.
		ChartBody chartBody = new ChartBody();
		
		if (width != null)
		{
			chartBody.width = width.clone();	
		}
		
		if (height != null)
		{
			chartBody.height = height.clone();	
		}

		chartBody.type = type;
		chartBody.style = style;

		if (legend != null)
		{
			chartBody.legend = legend.clone();
		}
		
		if (plotArea != null)
		{
			chartBody.plotArea = plotArea.clone();
		}
		
		if (table != null)
		{
			chartBody.table = table.clone();
		}
		
		if (title != null)
		{
			chartBody.title = title.clone();
		}
		
		if (subtitle != null)
		{
			chartBody.subtitle = subtitle.clone();
		}
		
		return chartBody;
	}
	
	@Override
	public String toString()
	{
		String chartAttributes = "";
		
		if (width != null)
		{
			chartAttributes += " svg:width=\"" + width.toString() + "\"";
		}
		
		if (height != null)
		{
			chartAttributes += " svg:height=\"" + height.toString() + "\"";
		}
		
		// chart:class is written on every call, converted from the current type by EnumUtil.
		chartAttributes += " chart:class=\"" + EnumUtil.parseChartType(type) + "\"";
		
		if (style != null)
		{
			// Only the style name is escaped; width and height go out exactly as Size.toString
			// returns them.
			chartAttributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append("<office:body>");
		builder.append("<office:chart>");
		builder.append("<chart:chart" + chartAttributes + ">");
		
		// Parts are written in the fixed order legend, plot area, title, subtitle, table, whatever
		// order they were read in.
		if (legend != null)
		{
			builder.append(legend.toString());			
		}
		
		if (plotArea != null)
		{
			builder.append(plotArea.toString());			
		}
		
		if (title != null)
		{
			builder.append(title.toString());			
		}
		
		if (subtitle != null)
		{
			builder.append(subtitle.toString());			
		}
		
		if (table != null)
		{
			builder.append(table.toString());			
		}
		
		builder.append("</chart:chart>");
		builder.append("</office:chart>");
		builder.append("</office:body>");
		
		return builder.toString();
	}
	
	public Size getWidth()
	{
		return width;
	}

	public void setWidth(Size width)
	{
		this.width = width;
	}

	public Size getHeight()
	{
		return height;
	}

	public void setHeight(Size height)
	{
		this.height = height;
	}

	public ChartType getType()
	{
		return type;
	}

	public void setType(ChartType type)
	{
		this.type = type;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public Legend getLegend()
	{
		return legend;
	}

	public void setLegend(Legend legend)
	{
		this.legend = legend;
	}

	public PlotArea getPlotArea()
	{
		return plotArea;
	}

	public void setPlotArea(PlotArea plotArea)
	{
		this.plotArea = plotArea;
	}

	public Title getTitle()
	{
		return title;
	}

	public void setTitle(Title title)
	{
		this.title = title;
	}

	public Subtitle getSubtitle()
	{
		return subtitle;
	}

	public void setSubtitle(Subtitle subtitle)
	{
		this.subtitle = subtitle;
	}

	public Table getTable()
	{
		return table;
	}

	public void setTable(Table table)
	{
		this.table = table;
	}
}
