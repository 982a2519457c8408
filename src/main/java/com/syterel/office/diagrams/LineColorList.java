/*
 * Reads a linClrLst element into the state inherited from ColorList, a hue direction, an
 * application method and an ordered list of color choices, and writes it back as dgm-prefixed XML.
 * The reading constructor takes both attributes from the current event, then parse walks events
 * until the linClrLst end tag, handing each of six DrawingML color elements to its own class along
 * with the shared reader. clone copies each color, and toString rebuilds the element from the
 * fields.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ColorChoice;
import com.syterel.office.drawing.HslColor;
import com.syterel.office.drawing.PresetColor;
import com.syterel.office.drawing.RgbColor;
import com.syterel.office.drawing.RgbHexColor;
import com.syterel.office.drawing.SchemeColor;
import com.syterel.office.drawing.SystemColor;

import javax.xml.stream.XMLStreamException;

public class LineColorList extends ColorList {

	public LineColorList() {

	}

	LineColorList(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "linClrLst";

		String hueDirValue = reader.get().getAttributeValue(null, "hueDir");
		String methValue = reader.get().getAttributeValue(null, "meth");

		// A missing or empty attribute leaves the inherited field unchanged instead of passing an
		// empty string to the enum parser.
		if (hueDirValue != null && hueDirValue.length() > 0) {
			hueDirection = DiagramsEnumUtil.parseHueDirection(hueDirValue);
		}

		if (methValue != null && methValue.length() > 0) {
			method = DiagramsEnumUtil.parseColorApplicationMethod(methValue);
		}

		while (true) {
			// Color children are matched in the DrawingML main namespace, whereas the closing
			// linClrLst tag below is matched in the diagram namespace; each color found is
			// appended in document order.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				HslColor color = new HslColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				PresetColor color = new PresetColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SchemeColor color = new SchemeColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbColor color = new RgbColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbHexColor color = new RgbHexColor(reader);
				colorChoices.add(color);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SystemColor color = new SystemColor(reader);
				colorChoices.add(color);
			}

			// The loop stops on the list's own end tag without advancing past it, leaving that to
			// the caller; other elements, including color kinds not tested above, are walked over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LineColorList clone() {
		LineColorList copy = new LineColorList();

		for (ColorChoice colorChoice : colorChoices) {
			// Colors are cloned one by one so the copy's list is independent of this one; the two
			// enum values are copied directly.
			copy.colorChoices.add(colorChoice.clone());
		}

		copy.hueDirection = hueDirection;
		copy.method = method;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		// Each attribute is left out when it holds NONE; with both unset and two colors, the
		// result is the bare start tag, the two colors' markup and the end tag.
		if (hueDirection != HueDirection.NONE) {
			attributes += " hueDir=\"" + DiagramsEnumUtil.parseHueDirection(hueDirection) + "\"";
		}

		if (method != ColorApplicationMethod.NONE) {
			attributes += " meth=\"" + DiagramsEnumUtil.parseColorApplicationMethod(method) + "\"";
		}

		String toStringValue = "<dgm:linClrLst" + attributes + ">";

		for (int i = 0; i < colorChoices.size(); i++) {
			toStringValue += colorChoices.get(i).toString();
		}

		toStringValue += "</dgm:linClrLst>";

		return toStringValue;
	}

}
