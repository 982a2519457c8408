/*
 * Models a chart trendline: it reads a c:trendline element from the reader into fields, copies
 * them with clone and writes them back with toString. Numeric settings use sentinel defaults
 * instead of nullable wrappers. The distances and intercept start at Integer.MIN_VALUE, order and
 * period start at -1, and toString writes each one only when its value passes a range test. The
 * two display flags are nullable Booleans, so an absent flag can be told apart from false. The
 * label and shape properties are handled by their own types, which parse from the same reader and
 * render into the same string.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class Trendline
{
	/**
	 * Integer.MIN_VALUE is widened to double. toString writes backward and forward only when they
	 * are above -1, and intercept only when it differs from this default, so it is never emitted.
	 */
	private double backward = Integer.MIN_VALUE;
	private Boolean displayEquation;
	private Boolean displayRSquaredValue;
	private double forward = Integer.MIN_VALUE;
	private double intercept = Integer.MIN_VALUE;
	private String name;
	/**
	 * -1 marks order as unset. Parse stores any integer, so a value read as 1 is kept here but
	 * dropped by toString.
	 */
	private int order = -1;
	/**
	 * -1 marks period as unset; only 2 to 255 is written.
	 */
	private int period = -1;
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private TrendlineLabel label;
	/**
	 * NONE is the unset value: toString writes no trendlineType element for it.
	 */
	private TrendlineType type = TrendlineType.NONE;
	private ExtensionList extensionList;
	
	public Trendline()
    {
		
    }
	
	/**
	 * Expects the reader at or inside the trendline element, and returns with it on the closing
	 * c:trendline event.
	 */
	Trendline(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
		String startLocalName = "trendline";
		
        while (true)
        {
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("backward") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	// An absent or empty val keeps the sentinel, so the distance stays unwritten. A
            	// val that is not a number makes Double.parseDouble throw NumberFormatException
            	// out of parse.
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		backward = Double.parseDouble(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispEq") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		displayEquation = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
            	{
            		displayEquation = true;
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dispRSqr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		displayRSquaredValue = ChartsEnumUtil.parseBoolean(valAttribute);
            	}
            	else
            	{
            		displayRSquaredValue = true;
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forward") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		forward = Double.parseDouble(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("intercept") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		intercept = Double.parseDouble(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// getElementText reads the text content and leaves the reader on name's end event.
            	// That event does not match the trendline end test, so the loop carries on.
            	name = reader.get().getElementText();
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("order") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		// Integer.parseInt rejects decimal text such as "2.0" with a
            		// NumberFormatException that propagates out of parse.
            		order = Integer.parseInt(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("period") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		period = Integer.parseInt(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	shapeProperties = new ChartShapeProperties(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendlineLbl") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	label = new TrendlineLabel(reader);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("trendlineType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String valAttribute = reader.get().getAttributeValue(null, "val");
            	
            	if(valAttribute != null && valAttribute.length() > 0)
            	{
            		// ChartsEnumUtil has overloads for both directions: this one maps the
            		// attribute text to the enum, and toString uses the other to map it back.
            		type = ChartsEnumUtil.parseTrendlineType(valAttribute);
            	}
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }
            
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }

            // This is reached only when the current event is not the closing trendline tag, so
            // parse returns with the reader on that tag.
            reader.get().next();
        }
    }
	
	public Trendline clone()
    {
		Trendline clone = new Trendline();
		
		// Every scalar field, including the sentinels and the nullable flags, is copied as is, so
		// an unset value stays unset in the copy.
		clone.backward = backward;
		clone.displayEquation = displayEquation;
		clone.displayRSquaredValue = displayRSquaredValue;
		clone.forward = forward;
		clone.intercept = intercept;
		clone.name = name;
		clone.order = order;
		clone.period = period;
		// Shape properties are never null and are cloned without a check; the label and extensions
		// may be null and are cloned only when present.
		clone.shapeProperties = shapeProperties.clone();
		
		if(label != null)
		{
			clone.label = label.clone();
		}
		
		clone.type = type;
		
		if(extensionList != null)
		{
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
    }
	
	public String toString()
    {
		// Children are written in a fixed order: name, shape properties, type, order, period,
		// forward, backward, intercept, R-squared flag, equation flag, label, extensions.
		String stringValue = "<c:trendline>";
		
		if(name != null)
		{
			// The name is stored as the reader returned it and is passed through
			// Util.encodeEscapeCharacters only when written.
			stringValue += "<c:name>" + Util.encodeEscapeCharacters(name) + "</c:name>";
		}
		
		String shapePropertiesString = shapeProperties.toString();
		
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		if(type != TrendlineType.NONE)
		{
			stringValue += "<c:trendlineType val=\"" + ChartsEnumUtil.parseTrendlineType(type) + "\" />";
		}
		
		// Both bounds are exclusive, so only 2 through 6 pass; 7 is omitted along with the -1
		// default.
		if(order > 1 && order < 7)
		{
			stringValue += "<c:order val=\"" + order + "\" />";
		}
		
		// Period 2 through 255 is written; 1 and 256 are both omitted, as is the -1 default.
		if(period > 1 && period < 256)
		{
			stringValue += "<c:period val=\"" + period + "\" />";
		}
		
		// Any value above -1 is written, so 0 and -0.5 appear. Values of -1 and below, including
		// the default, do not. The same rule applies to backward. Intercept is written unless it
		// is still at its default.
		if(forward > -1)
		{
			stringValue += "<c:forward val=\"" + Util.formatNumber(forward) + "\" />";
		}
		
		if(backward > -1)
		{
			stringValue += "<c:backward val=\"" + Util.formatNumber(backward) + "\" />";
		}
		
		// An intercept of exactly -2147483648 can never be written, because it equals the default;
		// any other value, negative ones included, is written.
		if(intercept != Integer.MIN_VALUE)
		{
			stringValue += "<c:intercept val=\"" + Util.formatNumber(intercept) + "\" />";
		}
		
		if(displayRSquaredValue != null)
		{
			// A flag set to false is written as val="0" rather than left out, since only null
			// suppresses the element.
			stringValue += displayRSquaredValue.booleanValue() ? "<c:dispRSqr val=\"1\" />" : "<c:dispRSqr val=\"0\" />";
		}
		
		if(displayEquation != null)
		{
			stringValue += displayEquation.booleanValue() ? "<c:dispEq val=\"1\" />" : "<c:dispEq val=\"0\" />";
		}
		
		if(label != null)
		{
			stringValue += label.toString();
		}
		
		if(extensionList != null)
		{
			stringValue += extensionList.toXml("c:extLst");
		}
		
		stringValue += "</c:trendline>";
		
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

	public double getBackward() 
	{
		// Returns -2147483648.0 when no backward value was read or set; compare with > -1, as
		// toString does, to tell it apart.
		return backward;
	}

	public void setBackward(double backward) 
	{
		this.backward = backward;
	}

	public boolean isDisplayEquation() 
	{
		// Null reads as false, although parse sets true for a dispEq element that has no usable
		// val.
		return displayEquation != null ? displayEquation.booleanValue() : false;
	}

	public void setDisplayEquation(boolean displayEquation) 
	{
		this.displayEquation = displayEquation;
	}

	public boolean isDisplayRSquaredValue() 
	{
		return displayRSquaredValue != null ? displayRSquaredValue.booleanValue() : false;
	}

	public void setDisplayRSquaredValue(boolean displayRSquaredValue) 
	{
		this.displayRSquaredValue = displayRSquaredValue;
	}

	public double getForward() 
	{
		// Carries the same sentinel as getBackward when unset.
		return forward;
	}

	public void setForward(double forward) 
	{
		this.forward = forward;
	}

	public double getIntercept() 
	{
		// Returns the Integer.MIN_VALUE default when no intercept was read or set.
		return intercept;
	}

	public void setIntercept(double intercept) 
	{
		this.intercept = intercept;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public int getOrder() 
	{
		return order;
	}

	public void setOrder(int order) 
	{
		// There is no range check here; a value outside 2 to 6 is stored but not written by
		// toString.
		this.order = order;
	}

	public int getPeriod() 
	{
		return period;
	}

	public void setPeriod(int period) 
	{
		// Stored without checks; toString writes only values from 2 to 255.
		this.period = period;
	}

	public ChartShapeProperties getChartShapeProperties() 
	{
		// The live object is returned; there is no setter, so any change goes through this
		// instance.
		return shapeProperties;
	}

	public TrendlineLabel getLabel() 
	{
		return label;
	}

	public void setLabel(TrendlineLabel label) 
	{
		this.label = label;
	}

	public TrendlineType getType() 
	{
		return type;
	}

	public void setType(TrendlineType type) 
	{
		this.type = type;
	}
}
