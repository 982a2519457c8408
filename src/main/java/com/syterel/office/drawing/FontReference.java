/*
 * Models a DrawingML font reference: an optional font collection index taken from the idx
 * attribute, plus an optional color child. The reader constructor fills both from the stream and
 * ends on the fontRef end tag. toString writes them back as an a:fontRef element, with
 * DrawingEnumUtil converting the index between its attribute text and the FontCollectionIndex enum
 * in each direction.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
*This element contains the specifications for the fonts which are to be used within this theme 
*definition for a specific level throughout this theme. 
*/
public class FontReference {
	
	/**
	 * NONE marks an absent idx attribute, and toString leaves the attribute out while the index
	 * holds this value.
	 */
	private FontCollectionIndex index = FontCollectionIndex.NONE;
	/**
	 * Null when no color child was read or set; serialization then emits an empty a:fontRef pair.
	 */
	private ColorChoice colorChoice;

	public FontReference() {
		
	}
	
	public FontReference(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endElementName = "fontRef";
	
		// The attribute is read before the loop calls next, while the current event is still the
		// opening fontRef tag; once the reader moves on, the attributes would belong to another
		// event.
		String idx = reader.get().getAttributeValue(null, "idx");
		
		// An absent or empty idx leaves the index at NONE, so such input round-trips without an
		// idx attribute.
		if (idx != null && idx.length() > 0) {
			index = DrawingEnumUtil.parseFontCollectionIndex(idx);
		}
		
		// A recognized color child in the DrawingML main namespace sets colorChoice, with a later
		// one overwriting an earlier one. The loop stops with the fontRef end tag as the current
		// event.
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
	
	public FontReference clone(){
		FontReference clone = new FontReference();
		
		if(colorChoice != null){
			clone.colorChoice = colorChoice.clone();
		}
		
		// The enum value is shared as is; only the color choice goes through its own clone.
		clone.index = index;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String optionalAttributes = "";

		if (index != FontCollectionIndex.NONE) {
			optionalAttributes += " idx=\"" + DrawingEnumUtil.parseFontCollectionIndex(index) + "\"";
		}

		String value = "<a:fontRef" + optionalAttributes + ">";

		if (colorChoice != null) {
			value += colorChoice.toString();
		}

		value += "</a:fontRef>";

		return value;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public FontCollectionIndex getIndex() {
		return index;
	}

	public void setIndex(FontCollectionIndex index) {
		this.index = index;
	}
}
