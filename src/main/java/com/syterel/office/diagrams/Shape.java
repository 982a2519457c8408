/*
 * Holds a diagram layout shape: a shape type, a rotation, a z-order offset, three flags and a list
 * of shape adjustments. The package-private constructor reads the attributes from a stream reader
 * on a shape element, then turns each adj child of adjLst into a ShapeAdjust. clone deep-copies
 * the adjustments, and toString writes everything back as a dgm:shape element. The numbers use
 * Integer.MIN_VALUE as an unset marker, and the flags default to false.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Shape implements IElement, ILayoutNodeElement {

	/**
	 * Never null. getShapeAdjusts returns this same list, so callers add or remove adjustments by
	 * changing it directly.
	 */
	private List<ShapeAdjust> shapeAdjusts = new ArrayList<ShapeAdjust>();
	private boolean useImagePlaceholder;
	private boolean hideGeometry;
	private boolean preventTextEditing;
	/**
	 * Unset marker. toString writes rot only when the value is greater than Integer.MIN_VALUE, so
	 * a NaN rotation is not written either, because comparisons with NaN are false.
	 */
	private double rotation = Integer.MIN_VALUE;
	private String type;
	/**
	 * The same marker as an int: a zOrderOff of exactly -2147483648 parses without error but is
	 * then treated as unset and left out of the output.
	 */
	private int zOrderOffset = Integer.MIN_VALUE;
	
	public Shape() {
		
	}
	
	Shape(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		String startLocalName = "shape";
		
		type = reader.get().getAttributeValue(null, "type");
			
		String value = reader.get().getAttributeValue(null, "blipPhldr");
		
		if(value != null && value.length() > 0)
		{
			useImagePlaceholder = DiagramsEnumUtil.parseBoolean(value);
		}
		
		value = reader.get().getAttributeValue(null, "hideGeom");
		
		if(value != null && value.length() > 0)
		{
			hideGeometry = DiagramsEnumUtil.parseBoolean(value);
		}
			
		value = reader.get().getAttributeValue(null, "lkTxEntry");
		
		if(value != null && value.length() > 0)
		{
			preventTextEditing = DiagramsEnumUtil.parseBoolean(value);
		}
		
		// Double.parseDouble and Integer.parseInt throw NumberFormatException on malformed text,
		// which ends the parse. For example, rot="45.5" gives 45.5, while zOrderOff="1.5" throws.
		value = reader.get().getAttributeValue(null, "rot");
		
		if(value != null && value.length() > 0)
		{
			rotation = Double.parseDouble(value);
		}
		
		value = reader.get().getAttributeValue(null, "zOrderOff");
		
		if(value != null && value.length() > 0)
		{
			zOrderOffset = Integer.parseInt(value);
		}
			
		while(true)
        {
            // On the adjLst start element an inner loop takes over. It builds one ShapeAdjust per
            // adj child in document order and stops on the adjLst end element. The outer loop then
            // tests that same event against the shape end before advancing.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adjLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
            	while(true)
                {
            		if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adj") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
                    {
            			ShapeAdjust shapeAdjust = new ShapeAdjust(reader);
            			shapeAdjusts.add(shapeAdjust);
                    }
            		
            		if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("adjLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
                    {
                        break;
                    }
            		
            		reader.get().next();
                }
            }
            
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	public Shape clone()
	{
		Shape copy = new Shape();
		
		// Each ShapeAdjust is cloned, so the copy's list and its entries can change without
		// touching this shape.
		for(ShapeAdjust item : this.shapeAdjusts)
		{
			copy.shapeAdjusts.add(item.clone());
		}
		
		copy.useImagePlaceholder = this.useImagePlaceholder;
		copy.hideGeometry = this.hideGeometry;
		copy.preventTextEditing = this.preventTextEditing;
		copy.rotation = this.rotation;
		copy.type = this.type;
		copy.zOrderOffset = this.zOrderOffset;
		
        
        return copy;
	}
	
	public String toString()
	{
		String tagName = "dgm:shape";
        String namespaces = "";
	    String attributes = "";
	    
	    // Attributes come out in the order rot, type, zOrderOff, hideGeom, lkTxEntry, blipPhldr.
	    // The flags are written only as 1 and only when true, so false and absent give the same
	    // output.
	    if(this.rotation > Integer.MIN_VALUE)
	    {
	    	attributes += " rot=\"" + Util.formatNumber(rotation) + "\"";
	    }
	    
	    if(this.type != null)
	    {
	    	attributes += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
	    }
	    
	    if(this.zOrderOffset > Integer.MIN_VALUE)
	    {
	    	attributes += " zOrderOff=\"" + (zOrderOffset) + "\"";
	    }
	    
	    if(this.hideGeometry)
	    {
	    	attributes += " hideGeom=\"1\"";
	    }
	    
	    if(this.preventTextEditing)
	    {
	    	attributes += " lkTxEntry=\"1\"";
	    }
	    
	    if(this.useImagePlaceholder)
	    {
	    	attributes += " blipPhldr=\"1\"";
	    }
	    
	    String stringValue = "<" + tagName + namespaces + attributes + ">";
        
        // The adjLst wrapper is written even with no adjustments, which gives an empty dgm:adjLst
        // element.
        stringValue += "<dgm:adjLst>";
	    
	    for(int i = 0; i < shapeAdjusts.size(); i++)
        {
	    	stringValue += shapeAdjusts.get(i).toString();
        }
        
        stringValue += "</dgm:adjLst>";
        
        stringValue += "</" + tagName + ">";
                
        return stringValue;
	}
	
	
	public List<ShapeAdjust> getShapeAdjusts() {
		return shapeAdjusts;
	}
	
	public boolean isUseImagePlaceholder() {
		return useImagePlaceholder;
	}

	public void setUseImagePlaceholder(boolean useImagePlaceholder) {
		this.useImagePlaceholder = useImagePlaceholder;
	}

	public boolean isHideGeometry() {
		return hideGeometry;
	}

	public void setHideGeometry(boolean hideGeometry) {
		this.hideGeometry = hideGeometry;
	}

	public boolean isPreventTextEditing() {
		return preventTextEditing;
	}

	public void setPreventTextEditing(boolean preventTextEditing) {
		this.preventTextEditing = preventTextEditing;
	}

	public double getRotation() {
		return rotation;
	}

	public void setRotation(double rotation) {
		this.rotation = rotation;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getZOrderOffset() {
		return zOrderOffset;
	}

	public void setZOrderOffset(int zOrderOffset) {
		this.zOrderOffset = zOrderOffset;
	}
}
