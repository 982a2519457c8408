/*
 * Parses and serializes the foreground color of a pattern fill as an a:fgClr element holding one
 * color choice inherited from Color. The package-private reader constructor scans from the current
 * event to the fgClr end tag, keeping the last recognized color child. clone and toString work
 * only from that stored choice.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * This element specifies the foreground color of a pattern
 */
public class ForegroundColor extends Color {

	public ForegroundColor() {

	}
	
	/**
	 * Package-private, so parsing from a stream is started by classes in this package. When it
	 * returns, the reader is left on the fgClr end tag.
	 */
	ForegroundColor(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endElementName = "fgClr";

		// Any of the six color element names (hslClr, prstClr, schemeClr, scrgbClr, srgbClr,
		// sysClr) in the DrawingML main namespace hands the reader to the matching class. Other
		// events, including the opening fgClr tag, fall through to next().
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new HslColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new PresetColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SchemeColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new RgbHexColor(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				colorChoice = new SystemColor(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(endElementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	public ForegroundColor clone() {
		ForegroundColor clone = new ForegroundColor();

		// A missing choice stays null in the copy, which then serializes as an empty fgClr pair.
		if (colorChoice != null) {
			clone.colorChoice = colorChoice.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		// The output always uses the a prefix, since parsing matches only the namespace URI and
		// local name and keeps no prefix from the input.
		String value = "<a:fgClr>";

		if (colorChoice != null) {
			value += colorChoice.toString();
		}

		value += "</a:fgClr>";

		return value;
	}
}
