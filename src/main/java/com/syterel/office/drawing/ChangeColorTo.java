/*
 * Reads a DrawingML clrTo element from a streaming reader, keeping the one color child it holds as
 * colorChoice, and writes it back as an a:clrTo string. The reader constructor walks events until
 * the matching end tag, handing each recognized color start tag to the constructor of the matching
 * color class. clone and toString then work only from colorChoice.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ChangeColorTo extends Color {

	public ChangeColorTo() {
		
	}

    ChangeColorTo(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "clrTo";

		while (true) {
			// Each branch checks that the local name and namespace are not null before calling
			// equals, so events without a name or namespace fall through. If several color
			// children appear, the last one overwrites colorChoice.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new HslColor(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbColor(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbHexColor(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(reader);		
			} 

			// The end test runs on whatever event is current after a child constructor returns. On
			// a match, next is skipped, so the caller is left on the clrTo end event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The color is copied through its own clone rather than shared by reference.
	 */
	public ChangeColorTo clone() {
		ChangeColorTo copy = new ChangeColorTo();
		
		if(colorChoice != null){
			copy.colorChoice = colorChoice.clone();
		}
		
		return copy;
	}

	public String toString() {
		String value = "<a:clrTo>";

		// With no color chosen, the output is the empty pair <a:clrTo></a:clrTo>.
		if(colorChoice != null){
			value += colorChoice.toString();
		}
		
		value += "</a:clrTo>";

		return value;
	}	
}
