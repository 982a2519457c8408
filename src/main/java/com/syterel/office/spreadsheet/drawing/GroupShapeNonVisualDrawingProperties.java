/*
 * Holds the cNvGrpSpPr part of a group shape: an optional locking element and an optional
 * extension list kept as raw XML text. It is read from a StAX stream, copied by clone and written
 * back by toString; isEmpty recognises the text of an empty element.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.drawing.GroupShapeLocking;

import javax.xml.stream.XMLStreamException;

class GroupShapeNonVisualDrawingProperties {
	
	private GroupShapeLocking locking;
	private String extensionList;
	
	public GroupShapeNonVisualDrawingProperties() {
		
	}
	
	GroupShapeNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * No initial next() is needed, because the cNvGrpSpPr start element matches neither branch and
	 * the first pass just steps past it. A self-closing element arrives as a start event and then
	 * an end event, so the loop still stops on its end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cNvGrpSpPr";
		
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				locking = new GroupShapeLocking(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The extension list is not interpreted; its outer XML is stored and appended
				// unchanged by toString.
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing")) {
				break;
			}
			
			reader.get().next();
		}
	}

	public GroupShapeNonVisualDrawingProperties clone() {
		GroupShapeNonVisualDrawingProperties clone = new GroupShapeNonVisualDrawingProperties();
		// Strings are immutable, so sharing the reference is enough for the copy.
		clone.extensionList = extensionList;
		
		if (locking != null) {
			clone.locking = locking.clone();
		}
		
		return clone;
	}
	
	public String toString() {
		String stringValue = "<xdr:cNvGrpSpPr>";
		
		if (locking != null) {
			stringValue += locking.toString();
		}
		
		if (extensionList != null && extensionList.length() >  0) {
			stringValue += extensionList;
		}
		
		stringValue += "</xdr:cNvGrpSpPr>";
		
		return stringValue;
	}
	
	/**
	 * True only for the exact text toString yields when both parts are absent, e.g. new
	 * GroupShapeNonVisualDrawingProperties().toString(); an empty extension string is skipped too,
	 * so it yields the same text.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<xdr:cNvGrpSpPr></xdr:cNvGrpSpPr>")) {
			return true;
		} else {
			return false;
		}
	}
	
	GroupShapeLocking getLocking() {
		return locking;
	}
	
	void setLocking(GroupShapeLocking locking) {
		this.locking = locking;
	}
	
}
