/*
 * Models the manual placement of a chart element: its position, its size, how each is read, and
 * the layout target, taken from c:manualLayout and written back as the same element. parse walks
 * the reader's events and turns each child's val attribute into a double, or into a mode or target
 * through ChartsEnumUtil, until the c:manualLayout end tag in the chart namespace. Unset numbers
 * keep an Integer.MIN_VALUE sentinel and unset modes and target stay NONE. toString writes only
 * the elements that differ from those defaults, and clone copies every value and clones the
 * extension list.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ManualLayout
{
	/**
	 * Integer.MIN_VALUE, widened to -2147483648.0, marks an unset coordinate. toString writes a
	 * value only when it is greater, so a value at or below it is not written, and a getter on an
	 * unset field returns the sentinel itself.
	 */
	private double				height				= Integer.MIN_VALUE;
	private double				width				= Integer.MIN_VALUE;
	private double				left				= Integer.MIN_VALUE;
	private double				top		            = Integer.MIN_VALUE;
	/**
	 * NONE means no mode element was read or set; toString writes none for it.
	 */
	private LayoutMode			heightMode        = LayoutMode.NONE;
	private LayoutMode			widthMode         = LayoutMode.NONE;
	private LayoutMode			leftMode          = LayoutMode.NONE;
	private LayoutMode			topMode           = LayoutMode.NONE;
	/**
	 * NONE means no c:layoutTarget was read or set, and toString then leaves that element out.
	 */
	private LayoutTarget		target             = LayoutTarget.NONE;
	private ExtensionList		extensionList;
	
	public ManualLayout()
	{
		
	}
	
	ManualLayout(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The loop's only exit is the end element with this local name in the chart namespace,
		// which is still the reader's current event on return.
		String startLocalName  = "manualLayout";
		
		while(true)
	    {
            // The local names h, w, x and y map to height, width, left and top. Each val goes
            // through Double.parseDouble, so "0.25" gives 0.25, while non-numeric text throws an
            // unchecked NumberFormatException out of parse.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String heightAttribute = reader.get().getAttributeValue(null, "val");
                
                // A missing or empty val leaves the sentinel in place, so the value still counts
                // as unset on output.
                if(heightAttribute != null && heightAttribute.length() > 0)
                {
                    height = Double.parseDouble(heightAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("w") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String widthAttribute = reader.get().getAttributeValue(null, "val");
                
                if(widthAttribute != null && widthAttribute.length() > 0)
                {
                    width = Double.parseDouble(widthAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String leftAttribute = reader.get().getAttributeValue(null, "val");
                
                if(leftAttribute != null && leftAttribute.length() > 0)
                {
                    left = Double.parseDouble(leftAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("y") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String topAttribute = reader.get().getAttributeValue(null, "val");
                
                if(topAttribute != null && topAttribute.length() > 0)
                {
                    top = Double.parseDouble(topAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("hMode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String heightModeAttribute = reader.get().getAttributeValue(null, "val");
                
                if(heightModeAttribute != null && heightModeAttribute.length() > 0)
                {
                	// The String overload of ChartsEnumUtil.parseLayoutMode turns the text into a
                	// mode; toString uses the LayoutMode overload to turn it back into text.
                	heightMode = ChartsEnumUtil.parseLayoutMode(heightModeAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("wMode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String widthModeAttribute = reader.get().getAttributeValue(null, "val");
                
                if(widthModeAttribute != null && widthModeAttribute.length() > 0)
                {
                	widthMode = ChartsEnumUtil.parseLayoutMode(widthModeAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("xMode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String leftModeAttribute = reader.get().getAttributeValue(null, "val");
                
                if(leftModeAttribute != null && leftModeAttribute.length() > 0)
                {
                	leftMode = ChartsEnumUtil.parseLayoutMode(leftModeAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("yMode") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String topModeAttribute = reader.get().getAttributeValue(null, "val");
                
                if(topModeAttribute != null && topModeAttribute.length() > 0)
                {
                	topMode = ChartsEnumUtil.parseLayoutMode(topModeAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("layoutTarget") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                String targetAttribute = reader.get().getAttributeValue(null, "val");
                
                if(targetAttribute != null && targetAttribute.length() > 0)
                {
                	target = ChartsEnumUtil.parseLayoutTarget(targetAttribute);
                }
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                extensionList = new ExtensionList(reader);
            }			
			
			// Checked on every event after the branches above, so the loop stops with the reader
			// on the c:manualLayout end tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
	        {
	            break;
	        }
			
	        reader.get().next();
	    }
	}
	
	/**
	 * Coordinates, modes and target are assigned directly; only the extension list is cloned, so
	 * the copy and this instance never share it.
	 */
	public ManualLayout clone()
	{
		ManualLayout copy = new ManualLayout();
		
		copy.height = this.height;
		copy.heightMode = this.heightMode;
		copy.left = this.left;
		copy.leftMode = this.leftMode;
		copy.target = this.target;
		copy.top = this.top;
		copy.topMode = this.topMode;
		copy.width = this.width;
		copy.widthMode = this.widthMode;
		
        if(this.extensionList != null)
        {
            copy.extensionList = this.extensionList.clone();
        }	
		
		return copy;
	}
	
	/**
	 * Writes layoutTarget, xMode, yMode, wMode, hMode, x, y, w, h and then extLst, the sequence
	 * the chart schema sets for a manual layout; reordering these blocks can give markup that
	 * readers reject. With every field at its default, the result is just the opening and closing
	 * c:manualLayout tags.
	 */
	public String toString()
	{
		String xml = "<c:manualLayout>";
		
		if(this.target != LayoutTarget.NONE)
		{
			xml += "<c:layoutTarget val=\"" + ChartsEnumUtil.parseLayoutTarget(this.target) + "\"/>"; 
		}
		
		if(this.leftMode != LayoutMode.NONE)
		{
			xml += "<c:xMode val=\"" + ChartsEnumUtil.parseLayoutMode(this.leftMode) + "\"/>"; 
		}		
		
		if(this.topMode != LayoutMode.NONE)
		{
			xml += "<c:yMode val=\"" + ChartsEnumUtil.parseLayoutMode(this.topMode) + "\"/>"; 
		}
		
		if(this.widthMode != LayoutMode.NONE)
		{
			xml += "<c:wMode val=\"" + ChartsEnumUtil.parseLayoutMode(this.widthMode) + "\"/>"; 
		}		
		
		if(this.heightMode != LayoutMode.NONE)
		{
			xml += "<c:hMode val=\"" + ChartsEnumUtil.parseLayoutMode(this.heightMode) + "\"/>"; 
		}		
		
		// Compared against the sentinel rather than zero, so left = 0.0 is still written. Numbers
		// are formatted through Util.formatNumber rather than plain concatenation.
		if(this.left > Integer.MIN_VALUE)
		{
			xml += "<c:x val=\"" + Util.formatNumber(this.left) + "\"/>"; 
		}		
		
		if(this.top > Integer.MIN_VALUE)
		{
			xml += "<c:y val=\"" + Util.formatNumber(this.top) + "\"/>"; 
		}
		
		if(this.width > Integer.MIN_VALUE)
		{
			xml += "<c:w val=\"" + Util.formatNumber(this.width) + "\"/>"; 
		}		
		
		if(this.height > Integer.MIN_VALUE)
		{
			xml += "<c:h val=\"" + Util.formatNumber(this.height) + "\"/>"; 
		}		
		
        if(this.extensionList != null)
        {
            xml += this.extensionList.toXml("c:extLst");
        }
		
		xml += "</c:manualLayout>";
		
		return xml;
	}
	
    public ExtensionList getExtensionList()
    {
        return extensionList;
    }
    
    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }		

	/**
	 * Returns Integer.MIN_VALUE as a double when no height was read or set, so compare against it
	 * before using the value.
	 */
	public double getHeight()
	{
		return height;
	}

	/**
	 * Any value above Integer.MIN_VALUE makes toString write c:h; setting the sentinel back drops
	 * the element again.
	 */
	public void setHeight(double height)
	{
		this.height = height;
	}

	public double getWidth()
	{
		return width;
	}

	public void setWidth(double width)
	{
		this.width = width;
	}

	public double getLeft()
	{
		return left;
	}

	public void setLeft(double left)
	{
		this.left = left;
	}

	public double getTop()
	{
		return top;
	}

	public void setTop(double top)
	{
		this.top = top;
	}

	public LayoutMode getHeightMode()
	{
		return heightMode;
	}

	public void setHeightMode(LayoutMode heightMode)
	{
		this.heightMode = heightMode;
	}

	public LayoutMode getWidthMode()
	{
		return widthMode;
	}

	public void setWidthMode(LayoutMode widthMode)
	{
		this.widthMode = widthMode;
	}

	public LayoutMode getLeftMode()
	{
		return leftMode;
	}

	public void setLeftMode(LayoutMode leftMode)
	{
		this.leftMode = leftMode;
	}

	public LayoutMode getTopMode()
	{
		return topMode;
	}

	public void setTopMode(LayoutMode topMode)
	{
		this.topMode = topMode;
	}

	public LayoutTarget getTarget()
	{
		return target;
	}

	/**
	 * Setting LayoutTarget.NONE removes c:layoutTarget from the output.
	 */
	public void setTarget(LayoutTarget target)
	{
		this.target = target;
	}	
}
