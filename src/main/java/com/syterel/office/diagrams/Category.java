/*
 * Represents a diagram category entry with a free-text type and a numeric priority, read from the
 * attributes of a cat element and written back as a self-closing dgm:cat tag. parse takes both
 * attributes from the current start tag, then skips events without reading any content until the
 * cat end tag in the diagram namespace.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Category 
{
    private String type;
    /**
     * -1 means no pri attribute, and toString writes only values above -1.
     */
    private long priority = -1;

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String START_ELEMENT = "cat";
        
		type = reader.get().getAttributeValue(null, "type");
        String priorityString = reader.get().getAttributeValue(null, "pri");
        
        if (priorityString != null && priorityString.length() > 0)
		{
			priority = Long.parseLong(priorityString);
		}

		while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(START_ELEMENT) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram"))
            {
                break;
            }

            reader.get().next();
        }
	}

	public Category()
	{
	}

	Category(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}    

	public Category clone()
    {
		Category copy = new Category();

		copy.type = this.type;
        copy.priority = this.priority;

		return copy;
    }

	/**
	 * A null type with priority -1 gives <dgm:cat/>, and a null type with priority 2 gives
	 * <dgm:cat pri="2"/>; a non-null type is passed through Util.encodeEscapeCharacters before
	 * quoting.
	 */
	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();
        StringBuilder attributeValue = new StringBuilder();

        if (type != null)
		{
			attributeValue.append(" type=\"" + Util.encodeEscapeCharacters(type) + "\"");
		}

        if (priority > -1)
		{
			attributeValue.append(" pri=\"" + priority + "\"");
		}

		stringValue.append("<dgm:cat" + attributeValue.toString() + "/>");		

		return stringValue.toString();
	}

    public String getType()
    {
        return this.type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public long getPriority()
    {
        return this.priority;
    }

    public void setPriority(long priority)
    {
        this.priority = priority;
    }
}
