/*
 * Holds a chart marker's symbol, size, shape properties and optional extension list, set either
 * through setters or by parsing a c:marker element from an XML stream, and writes them back as
 * c:marker markup. The package-private constructor runs parse, which walks events up to the
 * closing marker tag and hands spPr and extLst subtrees to their own parsing constructors. clone
 * calls clone on the shape properties and on any extension list rather than sharing them. toString
 * emits children in a fixed order, whatever order they were read in.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Marker
{
	/**
	 * -1 means no size was given, and toString writes a size only when it is above 1.
	 */
	private int size = -1;
	/**
	 * Starts non-null and is only ever replaced by a parsed instance, with no setter, so clone and
	 * toString use it without a null check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private MarkerStyle symbol = MarkerStyle.NONE;
	private ExtensionList extensionList;
	
	public Marker()
	{

	}

	/**
	 * The reader must be at or inside the c:marker element, since parse stops only at its end tag,
	 * and it returns with the reader on that end tag.
	 */
	Marker(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "marker";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("size") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					// Non-numeric text throws NumberFormatException, which parse does not catch.
					size = Integer.parseInt(val);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				shapeProperties = new ChartShapeProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("symbol") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				String val = reader.get().getAttributeValue(null, "val");

				if (val != null && val.length() > 0)
				{
					symbol = ChartsEnumUtil.parseMarkerStyle(val);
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

			// The reader advances only after the end-tag check, so the loop exits with the reader
			// still on the closing marker tag for the caller to continue from.
			reader.get().next();
		}

	}

	public Marker clone()
	{
		Marker marker = new Marker();

		marker.size = this.size;
		marker.shapeProperties = this.shapeProperties.clone();
		marker.symbol = this.symbol;

		if (extensionList != null)
		{
			marker.extensionList = extensionList.clone();
		}

		return marker;
	}

	public String toString()
	{
		String tmp = "<c:marker>";

		tmp += "<c:symbol val=\"" + ChartsEnumUtil.parseMarkerStyle(symbol) + "\" />";

		// Both the -1 default and a size of 1 are left out; for example, size 7 gives <c:size
		// val="7" />.
		if (size > 1)
		{
			tmp += "<c:size val=\"" + size + "\" />";
		}

		String shapeProperties = this.shapeProperties.toString();

		if (!ChartShapeProperties.isEmpty(shapeProperties))
		{
			tmp += shapeProperties;
		}
		
		if (extensionList != null)
		{
			tmp += extensionList.toXml("c:extLst");
		}

		tmp += "</c:marker>";

		return tmp;
	}

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}
	
	public int getSize()
	{
		return size;
	}

	public void setSize(int size)
	{
		this.size = size;
	}

	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}

	public MarkerStyle getSymbol()
	{
		return symbol;
	}

	public void setSymbol(MarkerStyle symbol)
	{
		this.symbol = symbol;
	}
}
