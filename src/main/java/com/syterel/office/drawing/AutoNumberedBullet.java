/*
 * A text bullet for a DrawingML a:buAutoNum element that holds the numbering scheme and an
 * optional start number. Parsing reads startAt and type from the current start element, converting
 * type through DrawingEnumUtil, then advances to the matching end element. toString always writes
 * a type and adds startAt only when it is positive.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AutoNumberedBullet extends TextBullet
{
	/**
	 * Zero when startAt was absent or empty. toString treats any value of 0 or below as unset and
	 * omits it.
	 */
	private int start;
	/**
	 * NONE stands for "no type attribute read or set".
	 */
	private TextAutoNumberScheme type = TextAutoNumberScheme.NONE;
		
	public AutoNumberedBullet()
	{
		
	}
	
	AutoNumberedBullet(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "buAutoNum";
		
		String startString = reader.get().getAttributeValue(null, "startAt");
		String typeString = reader.get().getAttributeValue(null, "type");
		
		if (startString != null && startString.length() > 0)
		{
			start = Integer.parseInt(startString);
		}
		
		if (typeString != null && typeString.length() > 0)
		{
			type = DrawingEnumUtil.parseTextAutoNumberScheme(typeString);
		}
		
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
		{			
			reader.get().next();
		}
	}
	
	@Override
	public AutoNumberedBullet clone()
	{
		AutoNumberedBullet copy = new AutoNumberedBullet();
		copy.start = start;
		copy.type = type;
				
		return copy;
	}
	
	@Override
	public String toString()
	{
		String value = "";
				
		TextAutoNumberScheme writeType = type;
			
	    // The output always carries a type attribute, so an unset scheme is written as
	    // ARABIC_PERIOD instead of NONE. The field itself keeps NONE.
	    if(writeType == TextAutoNumberScheme.NONE)
	    {
	    	writeType = TextAutoNumberScheme.ARABIC_PERIOD;
	    }
	
		// Here the same-named DrawingEnumUtil method is called with the enum value, and its result
		// is concatenated as the attribute text.
		value = value + " type=\"" + DrawingEnumUtil.parseTextAutoNumberScheme(writeType) + "\"";
		
		if (start > 0)
		{
			value = value + " startAt=\"" + start + "\"";
		}
		
		return "<a:buAutoNum" + value + "/>";
	}
		
	public int getStart() 
	{
		return start;
	}

	public void setStart(int start) 
	{
		this.start = start;
	}

	public TextAutoNumberScheme getType() 
	{
		return type;
	}

	public void setType(TextAutoNumberScheme type) 
	{
		this.type = type;
	}
	
}
