/*
 * Reads and writes a DrawingML tab element made of an optional position and an alignment. The
 * package-private parsing constructor reads pos and algn from the current start event, then
 * advances the reader to the matching tab end element without reading any content. toString writes
 * both attributes back on a self-closing a:tab, with the position converted to English Metric
 * Units. clone gives the copy its own Unit.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class TabStop
{
	/**
	 * Null when no pos attribute was present or it was empty; toString then omits pos.
	 */
	private Unit position;
	/**
	 * NONE means no algn attribute, and toString then omits it.
	 */
	private TextTabAlignmentType alignment = TextTabAlignmentType.NONE;
	  
	public TabStop()
	{
	}
	
	TabStop(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    String tempLocalName = "tab";
	    String tempNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
	    
	    String positionAttribute = reader.get().getAttributeValue(null, "pos");
	    String alignmentAttribute = reader.get().getAttributeValue(null, "algn");
	    
	    if(positionAttribute != null && positionAttribute.length() > 0)
	    {
	    	// The pos text goes to Unit's string constructor; toString writes it back through
	    	// toEnglishMetricUnit.
	    	position = new Unit(positionAttribute);
	    }

	    if(alignmentAttribute != null && alignmentAttribute.length() > 0)
	    {
	    	alignment = DrawingEnumUtil.parseTextTabAlignmentType(alignmentAttribute);
	    }
	    
	    // Every event is skipped until a tab end element in the DrawingML main namespace, which is
	    // the only exit.
	    while (true)
		{
	    	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tempLocalName) && reader.get().getNamespaceURI().equals(tempNamespace))
			{
	    		break;
			}

	    	reader.get().next();
		}
	}
	
	public TabStop clone() 
	{
		TabStop clone = new TabStop();
		
		if(position != null)
		{
		    // The Unit is cloned, so the copy does not share the position object with this tab
		    // stop.
		    clone.position = position.clone();
		}
		
		clone.alignment = alignment;
		
		return clone;
	}
	
	public String toString() 
	{
		String attributes = "";
		
		if(position != null)
		{
			attributes += " pos=\"" + position.toEnglishMetricUnit() + "\"";
		}
		
		if (alignment != TextTabAlignmentType.NONE)
		{
			attributes += " algn=\"" + DrawingEnumUtil.parseTextTabAlignmentType(alignment) + "\"";
		}
		
		return "<a:tab" + attributes + "/>";
	}
	
	public Unit getPosition() 
	{
	    return position;
	}
	  
	public void setPosition(Unit position) 
	{
	    this.position = position;
	}
	  
	public TextTabAlignmentType getAlignment() 
	{
		return alignment;
	}
	
	public void setAlignment(TextTabAlignmentType alignment) 
	{
		this.alignment = alignment;
	}
}
