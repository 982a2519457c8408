/*
 * Models a:chOff, the x and y offset pair, which is parsed from a reader's attributes or set
 * directly, copied by clone and serialized by toString. Either coordinate may be null, and a null
 * coordinate is neither cloned nor written.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

public class ChildOffset {

	private Unit x;
    private Unit y;
	
	public ChildOffset(){
		
	}
	
    public ChildOffset(Unit x, Unit y){
    	this.x = x;
    	this.y = y;
    }

    /**
     * Plain longs are wrapped as English Metric Unit values.
     */
    public ChildOffset(long x, long y){
    	this.x = new Unit(x, UnitType.ENGLISH_METRIC_UNIT);
    	this.y = new Unit(y, UnitType.ENGLISH_METRIC_UNIT);
    }

    ChildOffset(InternalXMLStreamReader reader) throws XMLStreamException{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "chOff";

		String xAttributeValue = reader.get().getAttributeValue(null, "x");
		String yAttributeValue = reader.get().getAttributeValue(null, "y");
		
		// An empty x or y attribute is treated like a missing one, so no Unit is ever built from
		// an empty string.
		if(xAttributeValue != null && xAttributeValue.length() > 0){
			x = new Unit(xAttributeValue);
		}
		
		if(yAttributeValue != null && yAttributeValue.length() > 0){
			y = new Unit(yAttributeValue);
		}
		
		// Stops on the chOff end event, leaving it as the current event for the caller.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
	
			reader.get().next();
		}
	}
	
    public ChildOffset clone(){
    	ChildOffset copy = new ChildOffset();
    	
    	if(x != null){
    		copy.x = x.clone();
    	}
    	
    	if(y != null){
    		copy.y = y.clone();
    	}
    	
    	return copy;
    }

	public String toString(){
		String attributes = "";
		
		if(x != null){
			// Coordinates are written through toEnglishMetricUnit, x before y.
			attributes += " x=\"" + x.toEnglishMetricUnit() + "\"";
		}
		
		if(y != null){
			attributes += " y=\"" + y.toEnglishMetricUnit() + "\"";
		}
		
		return "<a:chOff" + attributes  + "/>";
	}
	
	public Unit getX() {
		return x;
	}

	public void setX(Unit x) {
		this.x = x;
	}

	public Unit getY() {
		return y;
	}

	public void setY(Unit y) {
		this.y = y;
	}
}
