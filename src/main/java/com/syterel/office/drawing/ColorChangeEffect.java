/*
 * Represents a:clrChange, pairing a from color and a to color with a useA flag. Parsing reads the
 * flag from the start tag, then hands clrFrom and clrTo child start tags to ChangeColorFrom and
 * ChangeColorTo until the clrChange end tag. toString writes the pieces back, and clone duplicates
 * them.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ColorChangeEffect {
	
	private ChangeColorFrom from;
	private ChangeColorTo to;
	/**
	 * Starts true, so a newly built effect writes no useA attribute.
	 */
	private boolean considerAlphaValues = true;
	
	public ColorChangeEffect() {
		
	}

    ColorChangeEffect(InternalXMLStreamReader reader) throws XMLStreamException{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "clrChange";

		// When useA is absent or empty, considerAlphaValues stays true.
		String considerAlphaValuesAttribute = reader.get().getAttributeValue(null, "useA");
	
		if(considerAlphaValuesAttribute != null && considerAlphaValuesAttribute.length() > 0){
			// Whatever parseBoolean returns is kept, and only a false result makes toString emit
			// useA.
			considerAlphaValues = DrawingEnumUtil.parseBoolean(considerAlphaValuesAttribute);
		}
		
		// A repeated clrFrom or clrTo replaces the one parsed before it; the loop stops on the
		// clrChange end event without advancing.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrFrom") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				from = new ChangeColorFrom(reader);		
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clrTo") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				to = new ChangeColorTo(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public ColorChangeEffect clone() {
		ColorChangeEffect copy = new ColorChangeEffect();
		
		// Each side is cloned only if set, so a missing side stays null in the copy.
		if(from != null){
			copy.from = from.clone();
		}
		
		if(to != null){
			copy.to = to.clone();
		}
		
		copy.considerAlphaValues = considerAlphaValues;
		
		return copy;
	}
	
	public String toString() {
		String attributes = "";
		
		// useA is written only when false, as "0"; true is left to the attribute's absence.
		if(!considerAlphaValues){
			attributes += " useA=\"0\""; 
		}
		
		// Children are always written from before to, whatever their order in the source; an
		// effect with neither becomes <a:clrChange></a:clrChange>.
		String value = "<a:clrChange" + attributes + ">";

		if(from != null){
			value += from.toString();
		}
		
		if(to != null){
			value += to.toString();
		}
		
		value += "</a:clrChange>";
		
		return value;
	}

	public ChangeColorFrom getFrom() {
		return from;
	}
	
	public void setFrom(ChangeColorFrom from) {
		this.from = from;
	}

	public ChangeColorTo getTo() {
		return to;
	}

	public void setTo(ChangeColorTo to) {
		this.to = to;
	}

	public boolean isConsiderAlphaValues() {
		return considerAlphaValues;
	}

	public void setConsiderAlphaValues(boolean considerAlphaValues) {
		this.considerAlphaValues = considerAlphaValues;
	}
}
