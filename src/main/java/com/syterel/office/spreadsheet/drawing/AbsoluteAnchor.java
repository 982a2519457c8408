/*
 * Reads and writes an absolute drawing anchor, a spreadsheet-drawing element that holds a
 * position, an extent, one drawn element and client data. The reader constructor walks the XML
 * events from the anchor's start tag to its matching end tag. It hands each recognised child to
 * that child type's own reader constructor and keeps the result in a field. toString writes the
 * fields back as markup in a fixed order. The drawn element and the client data live in fields of
 * the Anchor base class, which this class fills and copies alongside its own position and extent.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;

import javax.xml.stream.XMLStreamException;

public class AbsoluteAnchor extends Anchor { 
	private Position position;
	private ShapeExtent  extent;
		
	public AbsoluteAnchor() {
		
	}
	
	/**
	 * Expects the reader to sit on the absoluteAnchor start tag. On return the reader sits on the
	 * matching end tag, because the loop breaks there without calling next, so the caller's own
	 * loop can step past it.
	 */
	AbsoluteAnchor(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "absoluteAnchor";

		// Each pass tests the current event against the known children, and a match hands the same
		// reader to that child's constructor. Only one drawn element is kept: if several of pic,
		// sp, grpSp, cxnSp, graphicFrame or AlternateContent appear, the last one read replaces
		// the others, and a repeated pos or ext likewise overwrites the earlier one. Unrecognised
		// events are stepped over one at a time.
		while (true)
		{
			if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("pic")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				element = new Picture(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("clientData")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				clientData = new ClientData(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("pos")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				position = new Position(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("ext")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				extent = new ShapeExtent(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("graphicFrame")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				element = new GraphicFrame(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("sp")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				element = new Shape(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("grpSp")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				element = new GroupShape(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("cxnSp")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				element = new ConnectionShape(reader);
			}
			else if ((reader.get().isStartElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals("AlternateContent")) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006")))
			{
				// Markup-compatibility content is not interpreted; its whole outer XML is kept as
				// text and wrapped as the drawn element.
				element = new VerbatimDrawingElement(RawXmlElement.read(reader.get()).getOuterXml());
			}

			// Both the local name and the spreadsheet-drawing namespace must match, so an end tag
			// of the same name in another namespace does not stop the loop.
			if ((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Produces a deep copy: each non-null part is cloned by its own clone method, and null parts
	 * stay null in the copy.
	 */
	public AbsoluteAnchor clone()
	{
		AbsoluteAnchor clone = new AbsoluteAnchor();

		if (element != null)
		{
			clone.element = element.clone();
		}

		if (clientData != null)
		{
			clone.clientData = clientData.clone();
		}

		if (position != null)
		{
			clone.position = position.clone();
		}

		if (extent != null)
		{
			clone.extent = extent.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		// The output order is fixed as position, extent, drawn element, client data, whatever the
		// order in the source. Null parts are left out, so a fresh instance yields just the empty
		// absoluteAnchor element pair.
		String stringValue = "<xdr:absoluteAnchor>";

		if (position != null)
		{
			stringValue += position.toString();
		}

		if (extent != null)
		{
			stringValue += extent.toString();
		}

		if (element != null)
		{
			stringValue += element.toString();
		}

		if (clientData != null)
		{
			stringValue += clientData.toString();
		}

		stringValue += "</xdr:absoluteAnchor>";

		return stringValue;
	}
	
	public Position getPosition() {
		return position;
	}

	public void setPosition(Position position) {
		this.position = position;
	}

	public ShapeExtent getExtent() {
		return extent;
	}

	public void setExtent(ShapeExtent extent) {
		this.extent = extent;
	}
}
