/*
 * Reads the error-bar settings of a chart from a StAX stream, holds them in fields a caller can
 * change, and writes them back out as a c:errBars XML fragment. The package-private constructor
 * hands the reader to Parse. Parse walks events until the closing errBars tag and passes the plus,
 * minus, spPr and extLst children to their own parsing constructors on the same reader. Absent
 * values are marked by NONE enums, null references or a minimum-int sentinel, and toString writes
 * only values that differ from those markers. clone copies every field and clones the nested
 * objects.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ErrorBars
{
	/**
	 * Each of the three enums starts at NONE, which stands for a missing element, and toString
	 * leaves out any that are still NONE.
	 */
	private ErrorBarType type = ErrorBarType.NONE;
	private ErrorBarDirection direction = ErrorBarDirection.NONE;
	private ErrorValueType valueType = ErrorValueType.NONE;
	private Minus minus;
	/**
	 * Null means the noEndCap element was never seen or set, so toString omits it; true or false
	 * is written as 1 or 0.
	 */
	private Boolean noEndCap;
	private Plus plus;
	/**
	 * Starts non-null and is only ever replaced by another instance, never set to null, which
	 * clone and toString rely on when they call it without a check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	/**
	 * Integer.MIN_VALUE (-2147483648) marks an unset value, and toString writes the val element
	 * only for values above it.
	 */
	private double val = Integer.MIN_VALUE;
	private ExtensionList extensionList;
	
	public ErrorBars()
	{
		
	}
	
	/**
	 * Parsing starts from whatever event the reader is on and stops only at the chart-namespace
	 * end tag named errBars, so the reader should be at or inside that element.
	 */
	ErrorBars(InternalXMLStreamReader reader) throws XMLStreamException
	{
		Parse(reader);
	}

	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String END_ELEMENT_NAME = "errBars";
		
		// Each pass looks at the current event once. It may hand the event to one matching child
		// handler, then checks for the closing errBars tag, then advances. Elements in other
		// namespaces or with other names fall through and are skipped.
		while(true)
		{
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errBarType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// A missing or empty val attribute leaves type at its current value instead of
            	// passing an empty string to the enum parser.
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    type = ChartsEnumUtil.parseErrorBarType(attributeValue);
                }              
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errDir") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    direction = ChartsEnumUtil.parseErrorBarDirection(attributeValue);
                }              
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("errValType") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    valueType = ChartsEnumUtil.parseErrorValueType(attributeValue);
                }              
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("minus") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	// Minus reads from the same reader, so the stream position after this call is
            	// wherever Minus stopped, and the end-tag check below runs on that position before
            	// the loop advances.
            	minus = new Minus(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noEndCap") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    noEndCap = ChartsEnumUtil.parseBoolean(attributeValue);
                }
                else
                {
                	// An empty or missing val attribute on noEndCap counts as true.
                	noEndCap = true;
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("plus") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	plus = new Plus(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	shapeProperties = new ChartShapeProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("val") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                if (attributeValue != null && attributeValue.length() > 0)
                {
                    // Double.parseDouble throws NumberFormatException for non-numeric text, and
                    // Parse does not catch it. A parsed value at or below -2147483648 is kept but
                    // will not be written by toString.
                    val = Double.parseDouble(attributeValue);
                }                 
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }
			
			// Only an end tag named errBars in the chart namespace ends the loop. It is matched by
			// local name, so the prefix used in the file does not matter.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{				
				break;
			}
			
			reader.get().next();
		}		
	}
	
	/**
	 * The enums and the Boolean are shared because they are immutable, while minus, plus,
	 * shapeProperties and extensionList are cloned so the copy can be changed without touching
	 * this instance.
	 */
	public ErrorBars clone()
	{
		ErrorBars errorBars = new ErrorBars();
		
		errorBars.type = type;
		
		errorBars.direction = direction;
		
		errorBars.valueType = valueType;

        if (minus != null)
        {
            errorBars.minus = minus.clone();
        }

        errorBars.noEndCap = noEndCap;

        if (plus != null)
        {
            errorBars.plus = plus.clone();
        }

        errorBars.shapeProperties = shapeProperties.clone();

        errorBars.val = val;

        if (extensionList != null)
        {
            errorBars.extensionList = extensionList.clone();
        }
		
		return errorBars;
	}
	
    /**
     * Output order is fixed as errDir, errBarType, errValType, noEndCap, plus, minus, val, spPr,
     * extLst, whatever order the source used.
     */
    public String toString()
    {
        String ret = "";

        String innerXml = "";

        if (direction != ErrorBarDirection.NONE)
        {
            innerXml += "<c:errDir val=\"" + ChartsEnumUtil.parseErrorBarDirection(direction) + "\" />";
        }

        if (type != ErrorBarType.NONE)
        {
            innerXml += "<c:errBarType val=\"" + ChartsEnumUtil.parseErrorBarType(type) + "\" />";
        }
        
        if (valueType != ErrorValueType.NONE)
        {
        	innerXml += "<c:errValType val=\"" + ChartsEnumUtil.parseErrorValueType(valueType) + "\" />";
        }
        
        if (noEndCap != null)
        {
        	innerXml += noEndCap == true ? "<c:noEndCap val=\"1\" />" : "<c:noEndCap val=\"0\" />";
        }

        if (plus != null)
        {
            innerXml += plus.toString();
        }

        if (minus != null)
        {
            innerXml += minus.toString();
        }

        // For example, val 5.0 passes and is written through Util.formatNumber, while the
        // untouched default -2147483648 fails the strict comparison and no val element appears.
        if (val > Integer.MIN_VALUE)
        {
            innerXml += "<c:val val=\"" + Util.formatNumber(val) + "\" />";
        }
        
        String shapePropertiesXml = shapeProperties.toString();

        // The shape properties are rendered first and appended only when
        // ChartShapeProperties.isEmpty reports that the result has content.
        if (!ChartShapeProperties.isEmpty(shapePropertiesXml))
        {
            innerXml += shapePropertiesXml;
        }

        if (extensionList != null)
        {
        	innerXml += extensionList.toXml("c:extLst");
        }

        ret += "<c:errBars>";

        ret += innerXml;

        ret += "</c:errBars>";

        return ret;
    }
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public ErrorBarType getType()
	{
		return type;
	}

	public void setType(ErrorBarType type)
	{
		this.type = type;
	}

	public ErrorBarDirection getDirection()
	{
		return direction;
	}

	public void setDirection(ErrorBarDirection direction)
	{
		this.direction = direction;
	}

	public ErrorValueType getValueType()
	{
		return valueType;
	}

	public void setValueType(ErrorValueType valueType)
	{
		this.valueType = valueType;
	}

	public Minus getMinus()
	{
		return minus;
	}

	public void setMinus(Minus minus)
	{
		this.minus = minus;
	}

	/**
	 * Reports false while noEndCap is still null, so callers cannot tell an unset value from an
	 * explicit false.
	 */
	public boolean isNoEndCap()
	{
		return noEndCap != null ? noEndCap : false;
	}

	/**
	 * After any call the field is non-null, so from then on toString writes a noEndCap element,
	 * even for false.
	 */
	public void setNoEndCap(boolean noEndCap)
	{
		this.noEndCap = noEndCap;
	}

	public Plus getPlus()
	{
		return plus;
	}

	public void setPlus(Plus plus)
	{
		this.plus = plus;
	}

	/**
	 * Returns the held instance rather than a copy, and there is no setter, so shape changes are
	 * made by modifying this object in place.
	 */
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}

	public double getValue()
	{
		return val;
	}

	/**
	 * Passing Integer.MIN_VALUE or anything lower makes toString drop the val element, the same as
	 * never setting it.
	 */
	public void setValue(double val)
	{
		this.val = val;
	}		
}
