/*
 * Holds the cNvGraphicFramePr element of a chart-drawing graphic frame: an optional locking
 * element and an optional extension list. Both are parsed from a stream reader, deep-copied by
 * clone and written back by toString.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GraphicFrameLocking;

import javax.xml.stream.XMLStreamException;

public class GraphicFrameNonVisualDrawingProperties {

	private GraphicFrameLocking locking;
	private ExtensionList extensionList;

	public GraphicFrameNonVisualDrawingProperties() {

	}

	GraphicFrameNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * The reader must be on the cNvGraphicFramePr start element. The loop stops on its end element
	 * without advancing, so the enclosing parser's next() moves past it. Unknown children are
	 * stepped over event by event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cNvGraphicFramePr";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("graphicFrameLocks")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				locking = new GraphicFrameLocking(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("extLst")
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI()
							.equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * A child that was absent in the source stays null in the copy.
	 */
	public GraphicFrameNonVisualDrawingProperties clone() {
		GraphicFrameNonVisualDrawingProperties clone = new GraphicFrameNonVisualDrawingProperties();

		if (locking != null) {
			clone.locking = locking.clone();
		}

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}
	
	/**
	 * With neither child set, this yields only the open and close tags, which is exactly the
	 * string isEmpty tests for.
	 */
	public String toString() {
	    String stringValue = "<cdr:cNvGraphicFramePr>";

        if (locking != null) {
            stringValue += locking.toString();
        }

        if (extensionList != null) {
            stringValue += extensionList.toXml("a:extLst");
        }

        stringValue += "</cdr:cNvGraphicFramePr>";

        return stringValue;
	}

	/**
	 * Uses an exact text comparison, so any added whitespace or different prefix counts as not
	 * empty. A null argument throws NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<cdr:cNvGraphicFramePr></cdr:cNvGraphicFramePr>")) {
			return true;
		} else {
			return false;
		}
	}

	public GraphicFrameLocking getLocking() {
		return locking;
	}

	public void setLocking(GraphicFrameLocking locking) {
		this.locking = locking;
	}
}
