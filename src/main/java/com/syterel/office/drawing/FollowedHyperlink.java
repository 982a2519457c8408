/*
 * Reads and writes the DrawingML followed-hyperlink color element. The reader constructor walks
 * the stream from the current event up to the matching folHlink end tag, turning any recognized
 * color child into the inherited colorChoice. toString writes that choice back inside an
 * a:folHlink pair. Because clone and toString look only at colorChoice, an instance built from a
 * stream and one built empty then filled behave alike.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * This element specifies the color to be used for hyperlinks that have already been clicked either during the current session or based on a past
 * session via history.
 */
public class FollowedHyperlink extends Color {

	public FollowedHyperlink() {

	}
	
	/**
	 * Expects the reader to sit on the opening folHlink tag. Parsing leaves the reader positioned
	 * on the folHlink end tag itself, not past it, because the loop breaks before calling next.
	 */
	public FollowedHyperlink(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endElementName = "folHlink";

		// Each pass inspects the current event once. Six child names in the DrawingML main
		// namespace map to six color classes, and a later color child overwrites an earlier one,
		// so the last one wins. The null checks keep equals from being called on a missing name.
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

			// Events that match nothing, including the opening folHlink tag itself, are stepped
			// over here.
			reader.get().next();
		}
	}
	
	public FollowedHyperlink clone() {
		FollowedHyperlink clone = new FollowedHyperlink();

		if (colorChoice != null) {
			clone.colorChoice = colorChoice.clone();
		}

		return clone;
	}
	
	@Override
	public String toString()
	{
		String value = "<a:folHlink>";

		if (colorChoice != null) {
			value += colorChoice.toString();
		}

		// With no color chosen, the output is an empty a:folHlink pair rather than a self-closing
		// tag.
		value += "</a:folHlink>";

		return value;
	}
}
