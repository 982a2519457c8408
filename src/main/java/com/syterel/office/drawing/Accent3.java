/*
 * Holds the accent3 entry of a DrawingML colour scheme as one colour object in colorChoice, a
 * field inherited from Color. The reader constructor consumes events up to the accent3 end tag,
 * dispatching each known colour child element to the matching colour class. clone copies that
 * colour deeply, and toString wraps its markup in a:accent3 tags using a fixed prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Accent3 extends Color
{
    public Accent3()
    {

    }

    public Accent3(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "accent3";

        // Because the event is tested before next() is called, the opening accent3 tag is simply
        // passed over, and if more than one colour child is present the last one assigned wins.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new HslColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new PresetColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SchemeColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new RgbHexColor(reader);
            }     
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                colorChoice = new SystemColor(reader);
            }

            // Independent of the colour branches so it is evaluated on every pass; breaking leaves
            // the stream positioned on the accent3 end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // Only after both checks does the stream move on, so a tag handed back by a colour
            // constructor is tested before being skipped.
            reader.get().next();
        }
    }

    /**
     * Clones the nested colour instead of sharing it; null stays null.
     */
    public Accent3 clone()
    {
        Accent3 copy = new Accent3();

        if (colorChoice != null)
        {
            copy.colorChoice = colorChoice.clone();
        }

        return copy;
    }
    
    /**
     * Builds the text by plain concatenation with no escaping; an empty slot gives
     * <a:accent3></a:accent3>.
     */
    public String toString()
    {
        String stringValue = "<a:accent3>";

        if (colorChoice != null)
        {
            stringValue += colorChoice.toString();
        }        

        stringValue += "</a:accent3>";

        return stringValue;
    }
}
