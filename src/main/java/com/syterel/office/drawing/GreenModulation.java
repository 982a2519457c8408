/*
 * Green modulation color transform with one optional integer val, read from an XML stream and
 * written as a self-closing a:greenMod element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GreenModulation extends ColorTransform
{
	/**
	 * Integer.MIN_VALUE serves as the unset marker, so that exact value is never written.
	 */
	private int val = Integer.MIN_VALUE;
	
	public GreenModulation()
	{
		
	}
	
	GreenModulation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "greenMod";

        String valAttribute = reader.get().getAttributeValue(null, "val");

        if (valAttribute != null && valAttribute.length() > 0)
        {
            // A blank attribute leaves the marker in place; text that is not an integer throws
            // NumberFormatException.
            val = Integer.parseInt(valAttribute);
        }

        // Skips events up to the closing greenMod tag in the drawingml main namespace and leaves
        // the reader on it.
        while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
        {
            reader.get().next();
        }
    }

	@Override
	public GreenModulation clone()
	{ 
		GreenModulation copy = new GreenModulation();
		
		copy.val = val;
		
		return copy;
	}

    @Override
	public String toString()
	{
		String attributes = "";

        // For example, val 75000 gives <a:greenMod val="75000"/>, while an unset val gives
        // <a:greenMod/>.
        if (val > Integer.MIN_VALUE)
        {
            attributes = attributes + " val=\"" + val + "\"";
        }

		return "<a:greenMod" + attributes + "/>";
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
