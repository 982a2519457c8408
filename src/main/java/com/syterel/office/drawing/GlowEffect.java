/*
 * Holds a glow effect: a radius from the rad attribute and one color choice from the element's
 * children. The package-private reader constructor fills both and stops on the glow end tag.
 * toString writes an a:glow element whose rad comes from Unit's toEnglishMetricUnit. clone copies
 * both parts through their own clone methods.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

/**
 * This element specifies a glow around the edges of a shape. The rendered shape fill shall be entirely replaced by the glow color.
 */
public class GlowEffect {
	
	private ColorChoice colorChoice;
	/**
	 * Null when rad was absent or empty, in which case toString omits the attribute.
	 */
	private Unit radius;
	
	public GlowEffect() {
		
	}
	
	GlowEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endElementName = "glow";

		// rad has to be taken while the opening glow tag is the current event, before the loop
		// below starts advancing the reader.
		String rad = reader.get().getAttributeValue(null, "rad");
		
		if (rad != null && rad.length() > 0) {
			// The raw attribute text is handed to Unit unchanged; how it is interpreted is decided
			// inside Unit.
			radius = new Unit(rad);
		}
		
		// The last recognized color child wins. Unmatched events, including the opening glow tag,
		// are skipped by the next() call at the bottom.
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
	
	public GlowEffect clone() {
		GlowEffect clone = new GlowEffect();
		
		if(colorChoice != null){
			clone.colorChoice = colorChoice.clone();
		}
		
		// Radius and color are copied independently, so a glow with only one of them set clones
		// with the other still null.
		if(radius != null)
		{
			clone.radius = radius.clone();
		}
		
		return clone; 
	}
	
	@Override
	public String toString()
	{
		String optionalAttributes = "";

		if (radius != null)
		{
			// The attribute value comes from toEnglishMetricUnit, not from the text originally
			// read.
			optionalAttributes += " rad=\"" + radius.toEnglishMetricUnit() + "\"";
		}
		
		String value = "<a:glow" + optionalAttributes + ">";

		if (colorChoice != null) {
			value += colorChoice.toString();
		}

		value += "</a:glow>";

		return value;
	}

	public ColorChoice getColorChoice() {
		return colorChoice;
	}

	public void setColorChoice(ColorChoice colorChoice) {
		this.colorChoice = colorChoice;
	}

	public Unit getRadius() {
		return radius;
	}

	public void setRadius(Unit radius) {
		this.radius = radius;
	}
}
