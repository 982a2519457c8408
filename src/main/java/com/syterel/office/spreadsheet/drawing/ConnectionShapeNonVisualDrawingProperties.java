/*
 * Holds the connector-specific non-visual drawing properties: locking settings, the start and end
 * connection targets, and a raw extension list. The reader constructor walks from the cNvCxnSpPr
 * start tag to its end tag and builds each known child from the same reader. toString writes the
 * present parts back, and isEmpty lets a caller tell whether that output carries any content.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.ConnectionEnd;
import com.syterel.office.drawing.ConnectionShapeLocking;
import com.syterel.office.drawing.ConnectionStart;

import javax.xml.stream.XMLStreamException;

class ConnectionShapeNonVisualDrawingProperties {
	private ConnectionShapeLocking locking;  
	private ConnectionEnd end;  
	private ConnectionStart start;  
	private String extensionList;
	
	ConnectionShapeNonVisualDrawingProperties() {
		
	}
	
	ConnectionShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cNvCxnSpPr";
		
		while (true)
		{
			// The children are matched in the main drawing namespace, while the end tag that stops
			// the loop is matched in the spreadsheet-drawing namespace. Changing either namespace
			// would leave children unread or let the loop run past its end.
			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("cxnSpLocks")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				locking = new ConnectionShapeLocking(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("endCxn")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				end = new ConnectionEnd(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("stCxn")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				start = new ConnectionStart(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("extLst")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
			{
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				break;
			}

			reader.get().next();
		}	
	}
	
	/**
	 * Each non-null child is cloned; the extension list string is shared.
	 */
	public ConnectionShapeNonVisualDrawingProperties clone()
	{
		ConnectionShapeNonVisualDrawingProperties clone = new ConnectionShapeNonVisualDrawingProperties();

		clone.extensionList = extensionList;

		if (locking != null)
		{
			clone.locking = locking.clone();
		}

		if (end != null)
		{
			clone.end = end.clone();
		}

		if (start != null)
		{
			clone.start = start.clone();
		}		

		return clone;
	}
	
	@Override
	public String toString()
	{
		// Locking is written first and start before end, so the output order differs from the
		// field order. Null parts and an empty extension list are left out.
		String stringValue = "<xdr:cNvCxnSpPr>";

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

		if (extensionList != null && extensionList.length() > 0)
		{
			stringValue += extensionList;
		}

		stringValue += "</xdr:cNvCxnSpPr>";

		return stringValue;
	}
	
	static boolean isEmpty(String value)
	{
		// Compares a serialised string with the bare element pair. For example, a fresh instance,
		// whose parts are all null, serialises to exactly that pair and gives true. Any difference
		// in spacing or prefix gives false, and a null argument throws NullPointerException.
		if (value.equals("<xdr:cNvCxnSpPr></xdr:cNvCxnSpPr>"))
		{
			return true;
		}

		return false;
	}

	ConnectionShapeLocking getLocking() {
		return locking;
	}

	void setLocking(ConnectionShapeLocking locking) {
		this.locking = locking;
	}

	ConnectionStart getStart() {
		return start;
	}

	void setStart(ConnectionStart start) {
		this.start = start;
	}

	ConnectionEnd getEnd() {
		return end;
	}

	void setEnd(ConnectionEnd end) {
		this.end = end;
	}
}
