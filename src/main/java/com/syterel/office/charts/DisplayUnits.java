/*
 * Reads and writes the chart display-units element. The package-private constructor walks an XML
 * stream reader through one dispUnits element, filling in the built-in unit, custom unit, label
 * and extension list, and toString turns those fields back into c:-prefixed markup. Nested
 * elements go to their own parsing constructors, which move the reader up to their own end tag
 * before this loop resumes. clone gives a separate copy whose label and extension list are cloned,
 * not shared.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class DisplayUnits 
{
	/**
	 * NONE stands for an absent builtInUnit, and toString skips that element in this case.
	 */
	private BuiltInUnit unit = BuiltInUnit.NONE;
	/**
	 * Integer.MIN_VALUE serves as the "not set" marker, and toString writes custUnit only for
	 * values strictly above it.
	 */
	private double customUnit = Integer.MIN_VALUE;
	private DisplayUnitsLabel label;
	private ExtensionList extensionList;

	public DisplayUnits()
	{
	}

	/**
	 * Expects the reader to be at or inside a dispUnits element, and returns with the reader on
	 * its closing tag so the enclosing parser can carry on from there.
	 */
	DisplayUnits(InternalXMLStreamReader reader) throws XMLStreamException
	{
        parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
        String startLocalName = "dispUnits";

        // Each pass inspects the current event and then advances one step. The end check runs
        // after the dispatch, so a child parser that stops on its own end tag is followed by a
        // plain next().
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("builtInUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                // An absent or empty val leaves the previous value, so BuiltInUnit.NONE stays
                // unless a value is given.
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	unit = ChartsEnumUtil.parseBuiltInUnit(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custUnit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0)
                {
                	// A non-numeric val makes Double.parseDouble throw NumberFormatException,
                	// which propagates out of this constructor.
                	customUnit = Double.parseDouble(valAttribute);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispUnitsLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {            	
                label = new DisplayUnitsLabel(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                extensionList = new ExtensionList(reader);
            }
			
            // Only the closing dispUnits tag in the chart namespace ends the loop; the closing
            // tags of children fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

			reader.get().next();
        }
	}
	
	/**
	 * The enum and the double are copied directly, while label and extension list are cloned only
	 * when present, so the copy holds its own children.
	 */
	public DisplayUnits clone()
	{
		DisplayUnits displayUnits = new DisplayUnits();
		
		displayUnits.unit = unit;
		displayUnits.customUnit = customUnit;
		
		if (label != null)
		{
			displayUnits.label = label.clone();
		}
		
		if (extensionList != null)
		{
			displayUnits.extensionList = extensionList.clone();
		}
		
		return displayUnits;
	}
	
	public String toString()
    {
        String stringValue = "<c:dispUnits>";
        
        // For example, after parsing val="1000" the value 1000.0 lies above the marker and is
        // written through Util.formatNumber, while a fresh object writes no custUnit.
        if (customUnit > Integer.MIN_VALUE)
        {
        	stringValue += "<c:custUnit val=\"" + Util.formatNumber(customUnit) + "\" />";
        }
        
        // When both are set, custUnit and builtInUnit are both written. The output order is
        // custUnit, builtInUnit, label, then extension list.
        if (unit != BuiltInUnit.NONE)
        {
        	stringValue += "<c:builtInUnit val=\"" + ChartsEnumUtil.parseBuiltInUnit(unit) + "\" />";
        }

        if (label != null)
        {
        	stringValue += label.toString();
        }
        
        if (extensionList != null)
		{
        	stringValue += extensionList.toXml("c:extLst");		
		}
        
        stringValue += "</c:dispUnits>";

        return stringValue; 
    }

    public ExtensionList getExtensionList()
    {
        return extensionList;
    }
    
    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    public BuiltInUnit getUnit()
    {
        return unit;
    }

    public void setUnit(BuiltInUnit unit)
    {
        this.unit = unit;
    }

    public double getCustomUnit()
    {
        return customUnit;
    }

    public void setCustomUnit(double customUnit)
    {
        this.customUnit = customUnit;
    }

    public DisplayUnitsLabel getLabel()
    {
        return label;
    }

    public void setLabel(DisplayUnitsLabel label)
    {
        this.label = label;
    }
}
