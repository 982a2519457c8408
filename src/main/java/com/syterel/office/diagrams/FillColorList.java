/*
 * Reads a fillClrLst element into a list of colour choices plus optional hue-direction and
 * colour-application-method settings, and writes them back as dgm:fillClrLst markup. parse reads
 * the two attributes from the opening tag, then walks events, building one colour object per
 * recognized DrawingML colour tag until the closing fillClrLst tag. The colour list and both
 * settings are inherited from ColorList, and clone and toString read that same state.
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

public class FillColorList extends ColorList {

    /**
     * Leaves the inherited list and settings at whatever ColorList starts them with; clone builds
     * on this.
     */
    public FillColorList() {
        
    }

    /**
     * Expects the reader on the opening fillClrLst tag, because both attributes are read before
     * any event is consumed; returns with the reader on the closing tag.
     */
    FillColorList(InternalXMLStreamReader reader) throws XMLStreamException {
    	parse( reader);
    }

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
	
   	 String startLocalName = "fillClrLst";

		 String hueDirectionAttribute = reader.get().getAttributeValue(null, "hueDir");
		 String methodAttribute = reader.get().getAttributeValue(null, "meth");

        // A missing or zero-length hueDir keeps the inherited value, so only non-empty text
        // reaches the enum parser; meth below is handled the same way.
        if (hueDirectionAttribute != null && hueDirectionAttribute.length() > 0) {
            hueDirection = DiagramsEnumUtil.parseHueDirection(hueDirectionAttribute);
        }

        if (methodAttribute != null && methodAttribute.length() > 0) {
            method = DiagramsEnumUtil.parseColorApplicationMethod(methodAttribute);
        }

        // Colour tags are matched in the DrawingML main namespace, but the closing tag is matched
        // in the diagram namespace. Matching does not track depth, so any listed colour start tag
        // met before the closing fillClrLst, and not consumed by an earlier colour constructor, is
        // collected in document order.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                HslColor color = new HslColor( reader);
                colorChoices.add(color);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                PresetColor color = new PresetColor( reader);
                colorChoices.add(color);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SchemeColor color = new SchemeColor( reader);
                colorChoices.add(color);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                // scrgbClr maps to RgbColor, while srgbClr below maps to RgbHexColor.
                RgbColor color = new RgbColor( reader);
                colorChoices.add(color);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                RgbHexColor color = new RgbHexColor( reader);
                colorChoices.add(color);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                SystemColor color = new SystemColor( reader);
                colorChoices.add(color);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
           		 reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies each colour through its own clone so the two lists are independent; the settings are
     * enum values and are copied directly.
     */
    @Override
    public FillColorList clone() {
        FillColorList clone = new FillColorList();

        for (ColorChoice colorChoice : colorChoices) {
            clone.colorChoices.add(colorChoice.clone());
        }

        clone.hueDirection = this.hueDirection;
        clone.method = this.method;

        return clone;
    }

    /**
     * Each attribute is written only when its setting is not NONE, with hueDir before meth, using
     * the enum-to-text overloads of the DiagramsEnumUtil parsers. With both settings NONE and two
     * colours, the result is <dgm:fillClrLst>, then the two colours' own strings, then
     * </dgm:fillClrLst>.
     */
    @Override
    public String toString() {
        String attributes = "";

        if (hueDirection != HueDirection.NONE) {
            attributes += " hueDir=\"" + DiagramsEnumUtil.parseHueDirection(hueDirection) + "\"";
        }

        if (method != ColorApplicationMethod.NONE) {
            attributes += " meth=\"" + DiagramsEnumUtil.parseColorApplicationMethod(method) + "\"";
        }

        String stringValue = "<dgm:fillClrLst" + attributes + ">";

        for (int i = 0; i < colorChoices.size(); i++) {
            stringValue += colorChoices.get(i).toString();
        }

        stringValue += "</dgm:fillClrLst>";

        return stringValue;
    }
}
