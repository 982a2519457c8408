/*
 * Reads and writes a dgm:txEffectClrLst element, a list of colours stored in the fields inherited
 * from ColorList: hueDirection, method and colorChoices. The package-private constructor calls
 * parse, which turns the hueDir and meth attributes into enum values through DiagramsEnumUtil. It
 * then turns each colour child into the matching drawing colour object and adds it to colorChoices
 * in document order. clone copies each colour choice, and toString writes the attributes and
 * colours back out in the same form.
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

public class TextEffectColorList extends ColorList {

	/**
	* Creates a new TextEffectColorList instance.
	*/
	public TextEffectColorList() {

	}
	
	/**
	 * The reader must be on the txEffectClrLst start element, since the attributes are read from
	 * the current event before anything advances.
	 */
	TextEffectColorList(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String name = "txEffectClrLst";
		
		String hueDir = reader.get().getAttributeValue(null, "hueDir");
		String meth = reader.get().getAttributeValue(null, "meth");
		
		// An absent or empty attribute leaves the inherited value as it was, so a list without
		// meth keeps whatever method ColorList starts with.
		if (hueDir != null && hueDir.length() > 0) {
			hueDirection = DiagramsEnumUtil.parseHueDirection(hueDir);
		}
		
		if (meth != null && meth.length() > 0) {
			method = DiagramsEnumUtil.parseColorApplicationMethod(meth);
		}

		// The six colour kinds are matched only in the drawingml main namespace, while the closing
		// tag is matched in the diagram namespace. Unmatched events fall through to next, and the
		// loop ends only on the txEffectClrLst end tag.
		while (true) {
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				HslColor hslColor = new HslColor(reader);
				colorChoices.add(hslColor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				PresetColor presetColor = new PresetColor(reader);
				colorChoices.add(presetColor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SchemeColor schemeColor = new SchemeColor(reader);
				colorChoices.add(schemeColor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbColor rgbColor = new RgbColor(reader);
				colorChoices.add(rgbColor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				RgbHexColor rgbHexColor = new RgbHexColor(reader);
				colorChoices.add(rgbHexColor);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				SystemColor systemColor = new SystemColor(reader);
				colorChoices.add(systemColor);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}
			
			reader.get().next();
		}	
	}
	
	/**
	 * Each colour choice gets its own clone, so edits to the copy's list or its colours leave this
	 * list untouched; the two enum values are simply shared.
	 */
	public TextEffectColorList clone() {

		TextEffectColorList clone = new TextEffectColorList();

        for(ColorChoice colorChoice : colorChoices)
		{
			clone.colorChoices.add(colorChoice.clone());
		}

        clone.hueDirection = hueDirection;
        clone.method = method;

        return clone;
    }

	public String toString() {
		String xml = "";

		// An attribute is written only when its value differs from NONE, and the enum overload of
		// the DiagramsEnumUtil call turns the value back into its attribute text.
		if(hueDirection != HueDirection.NONE) {
			xml = xml + " hueDir=\"" + DiagramsEnumUtil.parseHueDirection(hueDirection) + "\"";	
		}

		if(method != ColorApplicationMethod.NONE) {
			xml = xml + " meth=\"" + DiagramsEnumUtil.parseColorApplicationMethod(method) + "\"";	
		}

		String elementName = "dgm:txEffectClrLst";
		String value = "<" + elementName + xml + ">";

		// Colours are written in list order, which after parse is document order, so a read
		// followed by a write keeps their sequence.
		for(int i = 0; i < colorChoices.size(); i++) {
			value = value + colorChoices.get(i).toString();
		}

		value = value + "</dgm:txEffectClrLst>";

		return value;
	}
}
