package com.syterel.office.word.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;
import com.syterel.office.UnitType;

import javax.xml.stream.XMLStreamException;

/**
 * Holds the wp:extent cx and cy values. Either may be null and is then left out of the XML.
 */
public class DrawingObjectSize 
{
	private Unit width;
	private Unit height;
	
	/**
	 * Default constructor
	 */
	public DrawingObjectSize()
	{
		
	}
	
	/**
     * Constructor
     * 
     * @param width Total width
     * @param height Total height
     */
	public DrawingObjectSize(Unit width, Unit height)
	{
		this.width = width;
		this.height = height;
	}
	
	/**
     * Constructor
     * 
     * @param width Total width
     * @param height Total height
     */
	public DrawingObjectSize(long width, long height)
	{
		// Raw values are taken as English Metric Units.
		this.width = new Unit(width, UnitType.ENGLISH_METRIC_UNIT);
		this.height = new Unit(height, UnitType.ENGLISH_METRIC_UNIT);
	}
	
	DrawingObjectSize(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		readFromReader(reader);
    }
	
	private void readFromReader(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// Attributes are read first, because once the loop below advances, the reader no longer
		// sits on the start element.
		String widthValue = reader.get().getAttributeValue(null, "cx");
		String heightValue = reader.get().getAttributeValue(null, "cy");
		
		if (widthValue != null && widthValue.length() > 0)
		{
			width = new Unit(widthValue);
		}
		if (heightValue != null && heightValue.length() > 0)
		{
			height = new Unit(heightValue);
		}

		// Advances to the closing wp:extent in the wordprocessingDrawing namespace and leaves the
		// reader on it, so the caller resumes after this element.
		while(true) 
	    {
	        if (reader.get().isEndElement()) 
	        {
	            if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) 
	            {
	                if (reader.get().getLocalName().equals("extent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing"))
	                {
	                	break;
	                }
	            }
	        }

	        reader.get().next(); 
	    }
	}
	
	/**
	 * Copies each Unit instead of sharing it.
	 */
	public DrawingObjectSize clone()
	{
		DrawingObjectSize copy = new DrawingObjectSize();
		
		if (height != null)
		{
			copy.height = height.clone();
		}
		
		if (width != null)
		{
			copy.width = width.clone();
		}
		
		return copy;
	}
	
	public String toString()
	{
		String content = "";
		
		if(width != null)
		{
			content += " cx=\"" + width.toEnglishMetricUnit() + "\"";
		}
		
		if(height != null)
		{
			content += " cy=\"" + height.toEnglishMetricUnit() + "\"";
		}
		
		// Values are written in EMUs, whatever unit they were given in.
		content = "<wp:extent" + content + "/>";

		return content;
	}

	/**
     * Gets total width. 
     * 
     * @return A value representing total width
     */
	public Unit getWidth()
	{
		return width;
	}
	
	/**
     * Sets total width. 
     * 
     * @param value A value representing total width
     */
	public void setWidth(Unit value)
	{
		width = value;
	}
	
	/**
     * Gets total height. 
     * 
     * @return A value representing total height
     */
	public Unit getHeight()
	{
		return height;
	}
	
	/**
     * Sets total height. 
     * 
     * @param value A value representing total height
     */
	public void setHeight(Unit value)
	{
		height = value;
	}
}
