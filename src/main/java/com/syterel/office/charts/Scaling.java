/*
 * Represents an axis scaling element: orientation, optional minimum and maximum, an optional
 * logarithmic base and extensions. parse reads the val attribute of each child start element in
 * the chart namespace, passes extLst to ExtensionList, and stops at the closing scaling tag.
 * toString writes only the values that differ from their unset markers. clone copies the numbers
 * and the enum and deep-copies the extension list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

/**
 * Axis scaling, the c:scaling element. minimum and maximum use Integer.MIN_VALUE, widened to
 * double, as the unset marker. logarithmicBase uses 0 for unset.
 */
public class Scaling
{
	private Orientation orientation = Orientation.NONE;
	private double minimum = Integer.MIN_VALUE;
	private double maximum = Integer.MIN_VALUE;
	private int logarithmicBase;
	private ExtensionList extensionList;
	
	public Scaling()
	{
		
	}
	
	Scaling(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The current event is examined before next is called. The loop ends only on an end element
	 * named scaling in the chart namespace, leaving the reader on that tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "scaling";
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("orientation") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");

                if (valAttribute != null && valAttribute.length() > 0) 
                {
					orientation = ChartsEnumUtil.parseOrientation(valAttribute);
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("min") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
				if (valAttribute != null && valAttribute.length() > 0) 
				{
					// Double.parseDouble throws NumberFormatException on text that is not a
					// number, which aborts the whole parse.
					minimum = Double.parseDouble(valAttribute);
				}
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("max") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0) 
                {
					maximum = Double.parseDouble(valAttribute);
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("logBase") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String valAttribute = reader.get().getAttributeValue(null, "val");
				
                if (valAttribute != null && valAttribute.length() > 0) 
                {
                    // The value is read as a float and truncated toward zero, so 2.5 becomes 2. A
                    // value beyond the int range, such as 1e10, saturates to Integer.MAX_VALUE,
                    // which toString then leaves out.
                    logarithmicBase = (int)Float.parseFloat(valAttribute);
                }
            }
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
				extensionList = new ExtensionList(reader);
            }

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public Scaling clone()
	{
		// Every field is a primitive or an enum except the extension list, so only that one needs
		// its own clone.
		Scaling clone = new Scaling();
		
		clone.maximum = this.maximum;
		clone.minimum = this.minimum;
		clone.orientation = this.orientation;
		clone.logarithmicBase = this.logarithmicBase;
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();	
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Children are written in the fixed order logBase, orientation, max, min, extLst, whatever
		// order they were read in.
		String stringValue = "<c:scaling>"; 
		
		// Only bases from 2 to 1000 are written, so a base of 10 gives logBase val 10. The unset
		// 0, a base of 1 and anything above 1000 are dropped.
		if (logarithmicBase > 1 && logarithmicBase < 1001)
		{
			stringValue += "<c:logBase val=\"" + logarithmicBase + "\" />";
		}
		
		if (orientation != Orientation.NONE)
        {
			stringValue += "<c:orientation val=\"" + ChartsEnumUtil.parseOrientation(orientation) + "\" />";
        }
		
		// Because the test is against the marker, any bound at or below Integer.MIN_VALUE is
		// treated as unset. For example, a maximum of 0 is written, while a parsed minimum of -3e9
		// is left out.
		if (maximum > Integer.MIN_VALUE)
        {
			stringValue +=  "<c:max val=\"" + Util.formatNumber(maximum) + "\" />";
        }
		
		if (minimum > Integer.MIN_VALUE)
        {
			stringValue += "<c:min val=\"" + Util.formatNumber(minimum) + "\" />";
        }
		
		if (extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
				
		stringValue += "</c:scaling>";  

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

	public Orientation getOrientation() 
	{
		return orientation;
	}

	public void setOrientation(Orientation orientation) 
	{
		this.orientation = orientation;
	}

	public double getMinimum() 
	{
		return minimum;
	}

	/**
	 * Passing Integer.MIN_VALUE, or anything below it, makes toString treat the bound as unset.
	 */
	public void setMinimum(double minimum) 
	{
		this.minimum = minimum;
	}

	public double getMaximum() 
	{
		return maximum;
	}

	public void setMaximum(double maximum) 
	{
		this.maximum = maximum;
	}

	public int getLogarithmicBase() 
	{
		return logarithmicBase;
	}

	/**
	 * Stored as given. Setting 0 restores the unset state, and bases outside 2 to 1000 are kept
	 * but not written.
	 */
	public void setLogarithmicBase(int logarithmicBase) 
	{
		this.logarithmicBase = logarithmicBase;
	}
}
