/*
 * Holds the formatting of one chart data point, read from a c:dPt element and written back as one.
 * The reader constructor walks the stream up to the closing dPt element, storing flags, two
 * integers and nested marker, picture, shape and extension objects. toString writes them in a
 * fixed order, and clone copies each nested object. The integers use -1 and the Boolean flags use
 * null to mean the element was absent, and such values are left out of the output.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class DataPoint 
{
	private Boolean bubble3D;
	/**
	 * -1 means unset. toString writes explosion only when it is 0 or more, so a parsed negative
	 * value such as -5 is kept but never written.
	 */
	private int explosion = -1;
	/**
	 * Same -1 convention: c:idx is written only above -1, so setIndex(0) writes val="0".
	 */
	private int index = -1;
	private Boolean invertIfNegative;
	private Marker marker;
	private PictureOptions pictureOptions;
	/**
	 * Never null: created here and only replaced by a freshly parsed object, which clone and
	 * toString call without a check.
	 */
	private ChartShapeProperties shapeProperties = new ChartShapeProperties();
	private ExtensionList extensionList;
	
	public DataPoint()
	{
	}
	
	/**
	 * Reading starts at the reader's current event and stops on the closing dPt element without
	 * stepping past it.
	 */
	DataPoint(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{        
    	String startLocalName = "dPt";

        while (true)
        {
            // As with every flag element here, a bubble3D with a missing or empty val counts as
            // true.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bubble3D") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attValue = reader.get().getAttributeValue(null, "val");

            	if (attValue != null && attValue.length() > 0)
            	{
            		bubble3D = ChartsEnumUtil.parseBoolean(attValue);
            	}
            	else
    			{
            		bubble3D = true;
    			}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("explosion") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attValue = reader.get().getAttributeValue(null, "val");

            	if (attValue != null && attValue.length() > 0)
            	{
            		// Integer.parseInt throws NumberFormatException on non-numeric text; it is
            		// unchecked, so it leaves this constructor undeclared. A missing or empty val
            		// leaves the value at -1, and the same holds for idx below.
            		explosion = Integer.parseInt(attValue);
            	}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("idx") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attValue = reader.get().getAttributeValue(null, "val");

            	if (attValue != null && attValue.length() > 0)
            	{
            		index = Integer.parseInt(attValue);
            	}
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("invertIfNegative") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	String attValue = reader.get().getAttributeValue(null, "val");

            	if (attValue != null && attValue.length() > 0)
            	{
            		invertIfNegative = ChartsEnumUtil.parseBoolean(attValue);
            	}
            	else
    			{
            		invertIfNegative = true;
    			}
            }           
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("marker") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	marker = new Marker(reader);
            }             
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pictureOptions") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	pictureOptions = new PictureOptions(reader);
            }             
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("spPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	shapeProperties = new ChartShapeProperties(reader);
            } 
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
            	extensionList = new ExtensionList(reader);
            }
          
            // Only the closing dPt element in the chart namespace ends the loop. Unknown elements
            // and their contents are stepped over one event at a time by the next() call below.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	/**
	 * Nested objects are copied through their own clone, while the ints and immutable Boolean
	 * values are copied directly. An absent marker, picture options or extension list stays null
	 * in the copy.
	 */
	@Override
	public DataPoint clone()
	{
		DataPoint clone = new DataPoint();
		
		clone.bubble3D = bubble3D;
		clone.explosion = explosion;
		clone.index = index;
		clone.invertIfNegative = invertIfNegative;
		
		if (marker != null) clone.marker = marker.clone();
		if (pictureOptions != null) clone.pictureOptions = pictureOptions.clone();
		clone.shapeProperties = shapeProperties.clone();
		
		if (extensionList != null) clone.extensionList = extensionList.clone();
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Writes idx first and the other children in this fixed order, whatever order they were
		// read in. The c prefix is not declared here.
		String stringValue = "<c:dPt>";
		
		if(index > -1)
		{
			stringValue += "<c:idx val=\"" + index + "\" />";
		}

		if(invertIfNegative != null)
		{
			stringValue += invertIfNegative ? "<c:invertIfNegative val=\"1\" />" : "<c:invertIfNegative val=\"0\" />";
		}	
		
		if(marker != null)
		{
			stringValue += marker.toString();
		}	
		
		if(bubble3D != null)
		{
			stringValue += bubble3D ? "<c:bubble3D val=\"1\"/>" : "<c:bubble3D val=\"0\"/>";
		}
		
		if(explosion > -1)
		{
			stringValue += "<c:explosion val=\"" + explosion + "\" />";
		}
		
		// The shape properties are rendered first and tested as a string, so an instance with
		// nothing set adds no spPr.
		String shapePropertiesString = shapeProperties.toString();
		
		if(!ChartShapeProperties.isEmpty(shapePropertiesString))
		{
			stringValue += shapePropertiesString;
		}
		
		if(pictureOptions != null)
		{
			stringValue += pictureOptions.toString();
		}
		
		if(extensionList != null)
        {
        	stringValue += extensionList.toXml("c:extLst");
        }
		
		stringValue += "</c:dPt>";
		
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

	/**
	 * An absent bubble3D and an explicit false both read as false here. isInvertIfNegative folds
	 * its null the same way.
	 */
	public boolean isBubble3D() 
	{
		return bubble3D == null ? false : bubble3D;
	}

	public void setBubble3D(boolean bubble3D) 
	{
		this.bubble3D = bubble3D;
	}

	public int getExplosion() 
	{
		return explosion;
	}

	public void setExplosion(int explosion) 
	{
		this.explosion = explosion;
	}

	public int getIndex() 
	{
		return index;
	}

	/**
	 * No range check: -1 unsets the index, and any lower value also keeps c:idx out of the output.
	 */
	public void setIndex(int index) 
	{
		this.index = index;
	}

	public boolean isInvertIfNegative() 
	{
		return invertIfNegative != null ? invertIfNegative : false;
	}

	public void setInvertIfNegative(boolean invertIfNegative) 
	{
		this.invertIfNegative = invertIfNegative;
	}

	public Marker getMarker() 
	{
		return marker;
	}

	public void setMarker(Marker marker) 
	{
		this.marker = marker;
	}

	public PictureOptions getPictureOptions() 
	{
		return pictureOptions;
	}

	public void setPictureOptions(PictureOptions pictureOptions) 
	{
		this.pictureOptions = pictureOptions;
	}
	
	public ChartShapeProperties getChartShapeProperties()
	{
		return shapeProperties;
	}	
}
