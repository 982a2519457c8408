/*
 * Models the accent2 colour-scheme slot as a single nested colour kept in colorChoice, which comes
 * from Color. Parsing runs from the accent2 start tag to its matching end tag, and each DrawingML
 * colour child found on the way is built by its own type's reader constructor. The copy and string
 * forms both hand off to that nested colour.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Accent2 extends Color
{
    public Accent2()
    {

    }

    /**
     * The reader should sit on the accent2 start tag; on return it rests on the matching end tag,
     * not past it.
     */
    public Accent2(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "accent2";

        // Each pass inspects the current event first and advances only at the bottom, so a
        // repeated colour child overwrites the one before it.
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

            // Checked on every pass, even right after a colour constructor returns, so the end tag
            // is never stepped past; no branch above matches an end event.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            // The only advance in this method; the loop stops at the accent2 end tag or when
            // next() throws.
            reader.get().next();
        }
    }

    /**
     * Deep copy: the colour is cloned, and a missing colour leaves the copy's colorChoice null.
     */
    public Accent2 clone()
    {
        Accent2 copy = new Accent2();

        if (colorChoice != null)
        {
            copy.colorChoice = colorChoice.clone();
        }

        return copy;
    }
    
    /**
     * With no colour the output is <a:accent2></a:accent2>; otherwise the colour's own markup sits
     * between the tags.
     */
    public String toString()
    {
        String stringValue = "<a:accent2>";

        if (colorChoice != null)
        {
            stringValue += colorChoice.toString();
        }        

        stringValue += "</a:accent2>";

        return stringValue;
    }
}
