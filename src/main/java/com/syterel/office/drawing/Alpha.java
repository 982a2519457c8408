/*
 * Holds a DrawingML alpha colour transform as one integer, read from the start tag's val attribute
 * and written back as a self-closing a:alpha element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Alpha extends ColorTransform
{
    /**
     * Integer.MIN_VALUE marks the attribute as absent; toString leaves val out only for this exact
     * value.
     */
    private int val = Integer.MIN_VALUE;
    
    public Alpha()
    {

    }

    Alpha(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "alpha";

        // Read before the loop while the start tag is still current, since attributes are only
        // available there; a non-numeric value makes parseInt throw NumberFormatException.
        String attributeValue = reader.get().getAttributeValue(null, "val");

        if (attributeValue != null && attributeValue.length() > 0)
        {
            val = Integer.parseInt(attributeValue);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public Alpha clone()
    {
        Alpha copy = new Alpha();
        copy.val = val;
        
        return copy;
    }

    /**
     * A val of 50000 yields <a:alpha val="50000"/>, and an unset val yields <a:alpha/>.
     */
    public String toString()
    {
        String stringValue = "";

        if (val > Integer.MIN_VALUE)
        {
            stringValue += " val=\"" + val + "\"";
        }

        stringValue = "<a:alpha" + stringValue + "/>";
        return stringValue;
    }

    public int getValue()
    {
        return val;
    }

    public void setValue(int value)
    {
        val = value;
    }
}
