/*
 * Turns a DrawingML font element read from a StAX-style reader into bold and italic flags plus
 * optional complex-script, East Asian, supplemental, Latin and extension children, and turns them
 * back into an a:font string. The package-private constructor expects the reader on the element's
 * start tag and consumes events up to its end tag. The flags keep three states, so an absent
 * attribute, an explicit on and an explicit off each survive a parse and rewrite. clone copies
 * each child through that child's own clone, and the setters let callers build or adjust a font
 * without any XML.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ComplexScriptFont;
import com.syterel.office.drawing.EastAsianFont;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.LatinFont;
import com.syterel.office.drawing.SupplementalFont;

import javax.xml.stream.XMLStreamException;

public class Font {
	/**
	 * FALSE marks an attribute that was absent or never set, and toString leaves it out; OFF marks
	 * an explicit off and is written as "0".
	 */
	private ExtendedBoolean bold = ExtendedBoolean.FALSE;
	private ExtendedBoolean italic = ExtendedBoolean.FALSE;

	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	private SupplementalFont supplementalFont;
	private LatinFont latinFont;
	private ExtensionList extensionList;
	
	public Font() {
	}
	
	Font(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "font";
		
		// Both attributes are read without a namespace and must be taken now, while the current
		// event is still the font start tag that carries them.
		String attributeBold = reader.get().getAttributeValue(null, "b");
		String attributeItalic = reader.get().getAttributeValue(null, "i");

		// An absent attribute leaves FALSE; a present one maps to TRUE or OFF by its on/off value,
		// so b="0" becomes OFF and is later written back as b="0" instead of being dropped.
		if (attributeBold != null) {
			if (EnumUtil.parseOnOff(attributeBold)) {
				bold = ExtendedBoolean.TRUE;
			} else {
				bold = ExtendedBoolean.OFF;
			}
		}
		
		if (attributeItalic != null) {
			if (EnumUtil.parseOnOff(attributeItalic)) {
				italic = ExtendedBoolean.TRUE;
			} else {
				italic = ExtendedBoolean.OFF;
			}
		}

		// Step off this element's own start tag so it is not taken for a supplemental font child.
		reader.get().next();

		// Loops until the DrawingML font end tag, handing known DrawingML child start tags to
		// their parsers; other start tags, including any outside that namespace, are passed over
		// by the trailing next. A repeated child replaces the one read before it.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				complexScriptFont = new ComplexScriptFont(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				eastAsianFont = new EastAsianFont(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				supplementalFont = new SupplementalFont(reader);
				// The child stops on its own font end tag, which must not end this element.
				reader.get().next();
				// This skips both the end-tag test and the trailing next, because the reader was
				// already advanced once just above.
				continue;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				latinFont = new LatinFont(reader);
			}  else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Copies each non-null child through its own clone and leaves null children null; the bold and
	 * italic values are assigned as they are.
	 */
	public Font clone() {
		Font copy = new Font();
		
		if (complexScriptFont != null) {
			copy.complexScriptFont = complexScriptFont.clone();
		}
		
		if (eastAsianFont != null) {
			copy.eastAsianFont = eastAsianFont.clone();
		}
		
		if (supplementalFont != null) {
			copy.supplementalFont = supplementalFont.clone();
		}

		if (latinFont != null) {
			copy.latinFont = latinFont.clone();
		}
		
		copy.bold = bold;
		copy.italic = italic;
		
		if (extensionList != null) {
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	/**
	 * Children are written in a fixed order, latin, ea, cs, font, then extLst, whatever order they
	 * were read in; a font with nothing set gives <a:font></a:font>.
	 */
	public String toString() {
		String attributes = "";
		
		// Any state besides FALSE and TRUE is written as "0".
		if (bold != ExtendedBoolean.FALSE) {
			if (bold == ExtendedBoolean.TRUE) {
				attributes += " b=\"1\"";
			} else {
				attributes += " b=\"0\"";
			}
		}
		
		if (italic != ExtendedBoolean.FALSE) {
			if (italic == ExtendedBoolean.TRUE) {
				attributes += " i=\"1\"";
			} else {
				attributes += " i=\"0\"";
			}
		}
		
		String stringValue = "<a:font" + attributes + ">";
		
		if (latinFont != null) {
			stringValue += latinFont.toString();
		}
		
		if (eastAsianFont != null) {
			stringValue += eastAsianFont.toString();
		}
		
		if (complexScriptFont != null) {
			stringValue += complexScriptFont.toString();
		}
		
		if (supplementalFont != null) {
			stringValue += supplementalFont.toString();
		}
		
		if (extensionList != null) {
			stringValue += extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:font>";
		
		return stringValue;
	}
	
	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}	
	
	public ComplexScriptFont getComplexScriptFont() {
		return complexScriptFont;
	}

	public void setComplexScriptFont(ComplexScriptFont complexScriptFont) {
		this.complexScriptFont = complexScriptFont;
	}

	public EastAsianFont getEastAsianFont() {
		return eastAsianFont;
	}

	public void setEastAsianFont(EastAsianFont eastAsianFont) {
		this.eastAsianFont = eastAsianFont;
	}

	public SupplementalFont getSupplementalFont() {
		return supplementalFont;
	}

	public void setSupplementalFont(SupplementalFont supplementalFont) {
		this.supplementalFont = supplementalFont;
	}	
	
	public LatinFont getLatinFont() {
		return latinFont;
	}

	public void setLatinFont(LatinFont latinFont) {
		this.latinFont = latinFont;
	}

	public ExtendedBoolean getBold() {
		return bold;
	}

	public void setBold(ExtendedBoolean bold) {
		this.bold = bold;
	}

	public ExtendedBoolean getItalic() {
		return italic;
	}

	public void setItalic(ExtendedBoolean italic) {
		this.italic = italic;
	}
}
