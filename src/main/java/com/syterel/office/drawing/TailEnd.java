/*
 * Reads and writes a DrawingML tailEnd element with three optional enum attributes, length, type
 * and width, each defaulting to NONE. The parsing constructor converts the len, type and w
 * attributes through DrawingEnumUtil and then advances the reader to the matching tailEnd end
 * element, skipping anything between. toString converts the values back and writes only the
 * non-NONE ones on a self-closing a:tailEnd. clone copies the three values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TailEnd
{
	private LineEndLength length = LineEndLength.NONE;
	private LineEndType type = LineEndType.NONE;
	private LineEndWidth width = LineEndWidth.NONE;
	  
	public TailEnd()
	{
	}
	
	/**
	 * The reader must be on the tailEnd start element, since the attributes are read from the
	 * current event before the reader moves.
	 */
	TailEnd(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
	    String tempLocalName = "tailEnd";
	    String tempNamespace = "http://schemas.openxmlformats.org/drawingml/2006/main";
	    
	    String lengthAttribute = reader.get().getAttributeValue(null, "len");
	    String typeAttribute = reader.get().getAttributeValue(null, "type");
	    String widthAttribute = reader.get().getAttributeValue(null, "w");
	    
	    // An empty attribute is treated as absent and leaves its field at NONE; the other two
	    // attributes are handled the same way.
	    if(lengthAttribute != null && lengthAttribute.length() > 0)
	    {
	    	length = DrawingEnumUtil.parseLineEndLength(lengthAttribute);
	    }

	    if(typeAttribute != null && typeAttribute.length() > 0)
	    {
	    	type = DrawingEnumUtil.parseLineEndType(typeAttribute);
	    }
	    
	    if(widthAttribute != null && widthAttribute.length() > 0)
	    {
	    	width = DrawingEnumUtil.parseLineEndWidth(widthAttribute);
	    }
	    
	    // Only a tailEnd end element in the DrawingML main namespace exits the loop; child content
	    // is passed over unread.
	    while (true)
		{
	    	if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(tempLocalName) && reader.get().getNamespaceURI().equals(tempNamespace))
			{
	    		break;
			}

	    	reader.get().next();
		}
	}
	
	public TailEnd clone() 
	{
		TailEnd clone = new TailEnd();
		
		// All three fields are enums, so copying the references gives a complete copy.
		clone.length = length;
		clone.type = type;
		clone.width = width;
		
		return clone;
	}
	
	public String toString() 
	{
		String attributes = "";
		
		// Attributes are written in type, w, len order, not the order they are read in. For
		// example, width and length set with type NONE give <a:tailEnd w="..." len="..."/>.
		if (type != LineEndType.NONE)
		{
			attributes += " type=\"" + DrawingEnumUtil.parseLineEndType(type) + "\"";
		}
		
		if (width != LineEndWidth.NONE)
		{
			attributes += " w=\"" + DrawingEnumUtil.parseLineEndWidth(width) + "\"";
		}
		
		if (length != LineEndLength.NONE)
		{
			attributes += " len=\"" + DrawingEnumUtil.parseLineEndLength(length) + "\"";
		}
		
		return "<a:tailEnd" + attributes + "/>";
	}
	
	public LineEndLength getLength() 
	{
	    return length;
	}
	  
	/**
	 * Setting NONE removes len from toString output; the type and width setters work the same way
	 * for their attributes.
	 */
	public void setLength(LineEndLength length) 
	{
	    this.length = length;
	}
	  
	public LineEndType getType() 
	{
		return type;
	}
	
	public void setType(LineEndType type) 
	{
		this.type = type;
	}
	
	public LineEndWidth getWidth() 
	{
		return width;
	}
	
	public void setWidth(LineEndWidth width) 
	{
		this.width = width;
	}
}
