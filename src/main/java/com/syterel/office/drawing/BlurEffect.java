/*
 * Models a DrawingML blur effect with a grow flag and an optional radius: the reader constructor
 * fills both from the a:blur attributes, clone deep-copies the radius, and toString writes a
 * self-closing a:blur tag.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class BlurEffect {

	private boolean grow;
	private Unit radius;
	
	public BlurEffect() {
		
	}
	
	BlurEffect(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String currentNodeName = "blur".intern();

		String growStr = reader.get().getAttributeValue(null, "grow");
		// The radius comes from the attribute named rad and is kept as a Unit, so that toString
		// can write it back in English Metric Units.
		String radiusStr = reader.get().getAttributeValue(null, "rad");

		if (growStr != null && growStr.length() > 0) {
			grow = DrawingEnumUtil.parseBoolean(growStr);
		}

		if (radiusStr != null && radiusStr.length() > 0) {
			radius = new Unit(radiusStr);
		}

		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(currentNodeName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	public BlurEffect clone(){
		BlurEffect blurEffect = new BlurEffect();
		
		blurEffect.grow = grow;
		
		if(radius != null) {
			blurEffect.radius = radius.clone();
		}
		
		return blurEffect;
	}
	
	public String toString() {
		String str = "";
		
		if (radius != null) {
			str += " rad=\"" + radius.toEnglishMetricUnit() + "\"";
		}
		
		// Only a true grow is written, as grow="1"; false is left out, so a parsed grow that maps
		// to false round-trips as no attribute at all.
		if (grow) {
			str += " grow=\"1\"";
		}
		
		str = "<a:blur" + str + "/>";
		
		return str;
	}

	public boolean isGrow() {
		return grow;
	}

	public void setGrow(boolean grow) {
		this.grow = grow;
	}

	public Unit getRadius() {
		return radius;
	}

	public void setRadius(Unit radius) {
		this.radius = radius;
	}

}
