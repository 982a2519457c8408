/*
 * Models a:chExt, the width and height pair carried in cx and cy, which is parsed from a reader or
 * built directly, copied by clone and written back by toString. Each dimension is an independent
 * Unit that may be null.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

public class ChildExtents {

	private Unit width;
    private Unit height;
	
	public ChildExtents(){
		
	}
	
    public ChildExtents(Unit width, Unit height){
    	this.width = width;
    	this.height = height;
    }

    /**
     * Raw longs are taken as English Metric Units.
     */
    public ChildExtents(long width, long height){
    	this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
    	this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
    }

    ChildExtents(InternalXMLStreamReader reader) throws XMLStreamException{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "chExt";

		String widthAttributeValue = reader.get().getAttributeValue(null, "cx");
		String heightAttributeValue = reader.get().getAttributeValue(null, "cy");
		
		// An absent or empty attribute leaves the dimension null rather than zero, and toString
		// then omits it.
		if(widthAttributeValue != null && widthAttributeValue.length() > 0){
			width = new Unit(widthAttributeValue);
		}
		
		if(heightAttributeValue != null && heightAttributeValue.length() > 0){
			height = new Unit(heightAttributeValue);
		}

		// Skips to the chExt end event and stops on it without advancing.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
	
			reader.get().next();
		}
	}
	
    public ChildExtents clone(){
    	ChildExtents copy = new ChildExtents();
    	
    	// Each non-null Unit is cloned rather than shared.
    	if(height != null){
    		copy.height = height.clone();
    	}
    	
    	if(width != null){
    		copy.width = width.clone();
    	}
    	
    	return copy;
    }

	public String toString(){
		String attributes = "";
		
		if(width != null){
			// Values are emitted through toEnglishMetricUnit, so a Unit built with another unit
			// type is still written as English Metric Units.
			attributes += " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}
		
		if(height != null){
			attributes += " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}
		
		return "<a:chExt" + attributes  + "/>";
	}
	
	public Unit getWidth() {
		return width;
	}

	public void setWidth(Unit width) {
		this.width = width;
	}

	public Unit getHeight() {
		return height;
	}

	public void setHeight(Unit height) {
		this.height = height;
	}
}
