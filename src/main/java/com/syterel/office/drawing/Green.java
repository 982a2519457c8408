/*
 * Green color transform with one optional integer val, read from an XML stream and written as a
 * self-closing a:green element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Green extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE marks val as unset, so a value read or set to exactly that number is never
	 * written out.
	 */
	private int val = Integer.MIN_VALUE;
	
	public Green()
	{
		
	}
	
	Green(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "green";

        String valAttribute = reader.get().getAttributeValue(null, "val");

        if (valAttribute != null && valAttribute.length() > 0)
        {
            // Text that is not an integer makes parseInt throw NumberFormatException.
            val = Integer.parseInt(valAttribute);
        }

        // Skips events up to this element's closing tag in the drawingml main namespace, leaving
        // the reader on it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            reader.get().next();
        }
    }

	@Override
	public Green clone()
	{ 
		Green copy = new Green();
		
		copy.val = val;
		
		return copy;
	}

    @Override
	public String toString()
	{
		String attributes = "";

        // For example, val 50000 yields <a:green val="50000"/>, while an unset val yields
        // <a:green/>.
        if (val > Integer.MIN_VALUE)
        {
            attributes = attributes + " val=\"" + val + "\"";
        }

		return "<a:green" + attributes + "/>";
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
