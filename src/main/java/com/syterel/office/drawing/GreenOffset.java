/*
 * Green offset color transform with one optional integer val, read from an XML stream and written
 * as a self-closing a:greenOff element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GreenOffset extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE marks val as unset, so toString leaves the attribute out for that exact
	 * value.
	 */
	private int val = Integer.MIN_VALUE;
	
	public GreenOffset()
	{
		
	}
	
	GreenOffset(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "greenOff";

        String valAttribute = reader.get().getAttributeValue(null, "val");

        if (valAttribute != null && valAttribute.length() > 0)
        {
            // Text that is not an integer makes parseInt throw NumberFormatException; a blank
            // value keeps the marker.
            val = Integer.parseInt(valAttribute);
        }

        // Skips events up to the closing greenOff tag in the drawingml main namespace and leaves
        // the reader on it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            reader.get().next();
        }
    }

	@Override
	public GreenOffset clone()
	{ 
		GreenOffset copy = new GreenOffset();
		
		copy.val = val;
		
		return copy;
	}

    @Override
	public String toString()
	{
		String attributes = "";

        // For example, val -20000 gives <a:greenOff val="-20000"/>.
        if (val > Integer.MIN_VALUE)
        {
            attributes = attributes + " val=\"" + val + "\"";
        }

		return "<a:greenOff" + attributes + "/>";
	}

	public int getValue()
	{
		return val;
	}

	public void setValue(int value)
	{
		this.val = value;
	}
}
