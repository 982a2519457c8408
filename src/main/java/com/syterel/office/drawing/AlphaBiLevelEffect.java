/*
 * Holds the thresh attribute of a DrawingML alphaBiLevel effect as an int, parsed from the stream
 * and written back as a self-closing a:alphaBiLevel element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class AlphaBiLevelEffect 
{
    /**
     * -1 means absent; because toString tests > -1, any negative threshold, whether parsed or set,
     * is left out of the output.
     */
    private int threshold = -1;
    
    public AlphaBiLevelEffect()
    {

    }    

    AlphaBiLevelEffect(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "alphaBiLevel";

        String attributeValue = reader.get().getAttributeValue(null, "thresh");

        if (attributeValue != null && attributeValue.length() > 0)
        {
            threshold = Integer.parseInt(attributeValue);
        }

        // Skips any child content until the alphaBiLevel end tag, leaving that tag as the current
        // event.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public AlphaBiLevelEffect clone()
    {
        AlphaBiLevelEffect copy = new AlphaBiLevelEffect();
        copy.threshold = threshold;
        
        return copy;
    }
    
    /**
     * A threshold of 50000 gives <a:alphaBiLevel thresh="50000"/>, and -1 gives <a:alphaBiLevel/>.
     */
    public String toString()
    {
        String stringValue = "";

        if (threshold > -1)
        {
            stringValue += " thresh=\"" + threshold + "\"";
        }

        stringValue = "<a:alphaBiLevel" + stringValue + "/>";
        return stringValue;
    }

    public int getThreshold() 
    {
        return threshold;
    }

    public void setThreshold(int threshold) 
    {
        this.threshold = threshold;
    }   
}
