/*
 * Holds a DrawingML bevel, meaning a width, a height and a preset type, read from attributes of a
 * bevel element and written back as a self-closing tag. Parsing takes only the attributes and
 * skips any content up to the bevel end tag. Accessors expose the fields directly, clone copies
 * both sizes, and toString omits any value still at its default.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class Bevel 
{
    private Unit height;
    private Unit width;

    private BevelPresetType presetType = BevelPresetType.NONE;

    public Bevel()
    {

    }

    public Bevel(InternalXMLStreamReader reader) throws XMLStreamException
    {
       parse(reader);
    }

    /**
     * Attributes are read from the current event, so the reader must sit on the bevel start tag. A
     * missing or empty attribute keeps its default: null for the sizes and NONE for the preset.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	final String startLocalName = "bevel";
    	String heightAttribute = reader.get().getAttributeValue(null, "h");
    	String widthAttribute = reader.get().getAttributeValue(null, "w");
    	String presetTypeAttribute = reader.get().getAttributeValue(null, "prst");    	
    	
    	if (heightAttribute != null && heightAttribute.length() > 0)
        {
            height = new Unit(heightAttribute);            
        }
    	
    	if (widthAttribute != null && widthAttribute.length() > 0)
        {
    		width = new Unit(widthAttribute);            
        }
    	
    	if (presetTypeAttribute != null && presetTypeAttribute.length() > 0)
        {
    		presetType = DrawingEnumUtil.parseBevelPresetType(presetTypeAttribute);
        }

        // Loops until the current event is the end tag named bevel in the main namespace,
        // discarding any child elements. It leaves the reader on that end tag.
        while(!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
        {
            reader.get().next();
        }
    }

    public Bevel clone()
    {
        Bevel clone = new Bevel();
        
        if (height != null)
        {
            clone.height = height.clone();
        }
        
        if (width != null)
        {
           clone.width = width.clone();
        }
        
        // The preset is an enum constant, so it is shared rather than copied.
        clone.presetType = presetType;        

        return clone;
    }

    public String toString()
    {
        String attributes = "";

        // Width is written before height whatever order the input had. A null size or a NONE
        // preset is left out, so a default Bevel serialises as "<a:bevel/>", and an empty h
        // attribute on input is dropped on output.
        if (width != null)
        {
            attributes += " w=\"" + width.toEnglishMetricUnit() + "\"";
        }

        if (height != null)
        {
            attributes += " h=\"" + height.toEnglishMetricUnit() + "\"";
        }

        if (presetType != BevelPresetType.NONE)
        {
            attributes += " prst=\"" + DrawingEnumUtil.parseBevelPresetType(presetType) + "\"";
        }

        return "<a:bevel" + attributes + "/>";
    }

    public Unit getHeight()
    {
        return height;
    }

    public void setHeight(Unit height)
    {
        this.height = height;
    }    

    public Unit getWidth()
    {
        return width;
    }

    public void setWidth(Unit width)
    {
       this.width = width;
    }

    public BevelPresetType getPresetType()
    {
        return presetType;
    }

    public void setPresetType(BevelPresetType presetType)
    {
       this.presetType = presetType;
    }

}
