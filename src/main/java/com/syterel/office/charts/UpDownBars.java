/*
 * Holds the up and down bar settings of a chart, which are a gap width and two sets of shape
 * properties, and converts them between chart XML and objects. The package-private constructor
 * fills the object by reading a upDownBars element from a shared streaming reader, and toString
 * writes the same data back as c:-prefixed markup. Fields start at defaults, so elements missing
 * from the input keep an unset gap width and empty shape properties, and toString then leaves
 * those parts out.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class UpDownBars 
{
private ChartShapeProperties downBars;
/**
 * A value of -1 means no gap width was read or set, and toString writes gapWidth only for values
 * of 0 or more.
 */
private int                  gapWidth;
private ChartShapeProperties upBars;

	/**
	 * Starts with empty shape properties and an unset gap width, and clone builds its copy from
	 * this state.
	 */
	public UpDownBars()
	{
		downBars = new ChartShapeProperties();
		gapWidth = -1;
		upBars   = new ChartShapeProperties();
	}
	
	/**
	 * Defaults are set before parsing so that any child element absent from the XML leaves its
	 * field at the default.
	 */
	UpDownBars(InternalXMLStreamReader reader) throws XMLStreamException
	{
		downBars = new ChartShapeProperties();
		gapWidth = -1;
		upBars   = new ChartShapeProperties();
		
	    parse(reader);
	}
	
	/**
	 * Reads from the reader's current event up to the matching upDownBars end element and returns
	 * with the reader still on that end element. Children are matched by local name and the chart
	 * namespace, and all other events are skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String downBarsElement          = "downBars";
		String gapWidthElement          = "gapWidth";
		String spElement                = "spPr";
		String upBarsElement            = "upBars";

		String upDownBarsElement        = "upDownBars";
		String namespace                = "http://schemas.openxmlformats.org/drawingml/2006/chart";
		
	    while(true)
	    {
	        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
	        	reader.get().getLocalName().equals(downBarsElement) && 
	        	reader.get().getNamespaceURI().equals(namespace))
	        {
	            // Walks the events inside downBars until its own end element, so a spPr anywhere
	            // inside it is picked up.
	            while(true)
	            {
			        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
			        	reader.get().getLocalName().equals(spElement) &&
			        	reader.get().getNamespaceURI().equals(namespace))
			        {
		                // ChartShapeProperties reads the spPr subtree from the same reader, so the
		                // loop continues from wherever that constructor leaves the stream.
		                downBars  = new ChartShapeProperties(reader);
			        }
			        
			        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
			        	reader.get().getLocalName().equals(downBarsElement) &&
			        	reader.get().getNamespaceURI().equals(namespace))
			        {
			        	break;
			        }
			        
			        reader.get().next();
	            }
	        }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
		        	 reader.get().getLocalName().equals(gapWidthElement) &&
		        	 reader.get().getNamespaceURI().equals(namespace))
		    {
		    	// An absent or empty val leaves gapWidth at -1. Otherwise Integer.parseInt turns
		    	// "150" into 150 and throws NumberFormatException for non-integer text.
		    	String gapWidthValue = reader.get().getAttributeValue(null, "val");
		            
		        if (gapWidthValue != null && gapWidthValue.length() > 0)
		        {
			        gapWidth = Integer.parseInt(gapWidthValue);
		        }
		    }
	        else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
		        	 reader.get().getLocalName().equals(upBarsElement) &&
		        	 reader.get().getNamespaceURI().equals(namespace))
		    {		        
	            while(true)
	            {
			        if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
			        	reader.get().getLocalName().equals(spElement) &&
			        	reader.get().getNamespaceURI().equals(namespace))
			        {
		                upBars = new ChartShapeProperties(reader);
			        }
			        
			        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
			        	reader.get().getLocalName().equals(upBarsElement) &&
			        	reader.get().getNamespaceURI().equals(namespace))
			        {
			        	break;
			        }
			        
			        reader.get().next();
	            }
		    }
	        
	        // This check also runs right after an inner loop stops on a downBars or upBars end,
	        // and it breaks before next(), so the caller gets the reader on the closing tag.
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  && 
		    	reader.get().getLocalName().equals(upDownBarsElement) &&
		    	reader.get().getNamespaceURI().equals(namespace))
		    {
		    	break;
		    }
	        
	        reader.get().next();
	    }
	}
	
	@Override
	public String toString()
	{
		String element    = "upDownBars";
		String attributes = "";
		
		// No namespace declaration is written, so the c prefix must be bound by whatever markup
		// this string is placed into.
		String stringValue = "<c:" + element + attributes + ">";
		
		// With gapWidth 150 this appends <c:gapWidth val="150" />, and with -1 nothing is
		// appended.
		if (gapWidth > -1)
		{
			stringValue += "<c:gapWidth val=" + "\"" + gapWidth  + "\"" + " /" + ">";
		}
		
		// upBars is always written before downBars, whatever order the input used, and each is
		// wrapped only when its properties string is not empty.
		String upBarsString = upBars.toString();
		
		if (!ChartShapeProperties.isEmpty(upBarsString))
		{
			stringValue += "<c:upBars>";
			stringValue += upBarsString;
			stringValue += "</c:upBars>";
		}
	
		String downBarsString = downBars.toString();
		
		if (!ChartShapeProperties.isEmpty(downBarsString))
		{
			stringValue += "<c:downBars>";
			stringValue += downBarsString;
			stringValue += "</c:downBars>";
		}
		
		stringValue += "</c:" + element + ">";	
		
		return stringValue;
	}
	
	/**
	 * Returns the live object, so changes made through it show up in this instance's toString.
	 */
	public ChartShapeProperties getDownBars()
	{
		return downBars;
	}
	
	public int getGapWidth()
	{
		return gapWidth;
	}
	
	/**
	 * Any negative value makes toString omit gapWidth.
	 */
	public void setGapWidth(int gapWidth)
	{
		this.gapWidth = gapWidth;
	}
	
	public ChartShapeProperties getUpBars()
	{
		return upBars;
	}
	
	/**
	 * Both shape property objects are cloned, so changes to the copy do not reach this instance.
	 */
	@Override
	public UpDownBars clone()
	{
		UpDownBars upDownBars = new UpDownBars();
		upDownBars.downBars   = this.downBars.clone();
		upDownBars.gapWidth   = this.gapWidth;
		upDownBars.upBars     = this.upBars.clone();
		
		return upDownBars;
	}
}
