/*
 * Holds the connector-specific non-visual settings of a chart-drawing connection shape: locking,
 * the start and end connections, and an extension list. It is read from a cNvCxnSpPr element,
 * deep-copied by clone and written back by toString. ConnectionShape reaches the locking, start
 * and end values through ConnectionShapeNonVisualProperties.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ConnectionEnd;
import com.syterel.office.drawing.ConnectionShapeLocking;
import com.syterel.office.drawing.ConnectionStart;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualDrawingProperties
{
	private ConnectionShapeLocking locking;
	private ConnectionEnd end;
	private ConnectionStart start;
	private ExtensionList extensionList;

	ConnectionShapeNonVisualDrawingProperties()
	{

	}

	ConnectionShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The child tags are matched in the DrawingML main namespace, while the closing cNvCxnSpPr tag
	 * is matched in the chart-drawing namespace. A child with the right name but the other
	 * namespace is skipped, and a repeated child replaces the earlier value.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "cNvCxnSpPr";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				locking = new ConnectionShapeLocking(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				end = new ConnectionEnd(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				start = new ConnectionStart(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies each non-null part with its own clone; absent parts stay null.
	 */
	public ConnectionShapeNonVisualDrawingProperties clone()
	{
		ConnectionShapeNonVisualDrawingProperties properties = new ConnectionShapeNonVisualDrawingProperties();
		
		if (locking != null)
		{
			properties.locking = locking.clone();
		}
		
		if (end != null)
		{
			properties.end = end.clone();
		}
		
		if (start != null)
		{
			properties.start = start.clone();
		}
		
		if (extensionList != null)
		{
			properties.extensionList = extensionList.clone();	
		}
		
		return properties;
	}

	/**
	 * Output order is locking, stCxn, endCxn, extLst, independent of input order. The extension
	 * list is written under the a:extLst tag name passed to toXml.
	 */
	public String toString()
	{
		String stringValue = "<cdr:cNvCxnSpPr>";

		if (locking != null)
		{
			stringValue += locking.toString();
		}
		
		if (start != null)
		{
			stringValue += start.toString();
		}
		
		if (end != null)
		{
			stringValue += end.toString();
		}
		
		if (extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</cdr:cNvCxnSpPr>";

		return stringValue;
	}

	/**
	 * Tests a string produced by toString, not an instance. It is true only for the exact empty
	 * wrapper that toString gives when all four parts are null. A value with extra whitespace or
	 * another prefix counts as non-empty, and a null value throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if(value.equals("<cdr:cNvCxnSpPr></cdr:cNvCxnSpPr>"))
		{
			return true;
		}
		
		return false;
	}

	ConnectionShapeLocking getLocking()
	{
		return locking;
	}

	void setLocking(ConnectionShapeLocking locking)
	{
		this.locking = locking;
	}

	ConnectionStart getStart()
	{
		return start;
	}

	void setStart(ConnectionStart start)
	{
		this.start = start;
	}

	ConnectionEnd getEnd()
	{
		return end;
	}

	void setEnd(ConnectionEnd end)
	{
		this.end = end;
	}
}
