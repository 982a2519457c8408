/*
 * Stands for the accent4 slot of a DrawingML colour scheme, wrapping one colour in colorChoice,
 * which Color declares. Parsing starts on the accent4 start tag and ends on its matching end tag,
 * building a colour object through the reader constructor of whichever known colour child appears.
 * clone and toString pass through to that colour, making a deep copy or emitting a:accent4 tags
 * around its markup.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Accent4 extends Color
{
    public Accent4()
    {

    }

    /**
     * The caller positions the reader on the accent4 start tag; the reader is left on the matching
     * end tag afterwards.
     */
    public Accent4(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "accent4";

        // Tests come before the advance at the bottom, so the start tag falls through untouched,
        // and a second colour child replaces the first.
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

            // A plain if rather than another else branch, so the end tag is caught even on a pass
            // that began with a colour child.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The copy gets its own clone of the colour, or null if none is set.
     */
    public Accent4 clone()
    {
        Accent4 copy = new Accent4();

        if (colorChoice != null)
        {
            copy.colorChoice = colorChoice.clone();
        }

        return copy;
    }
    
    /**
     * An unset colour produces <a:accent4></a:accent4>; nothing in the text is escaped.
     */
    public String toString()
    {
        String stringValue = "<a:accent4>";

        if (colorChoice != null)
        {
            stringValue += colorChoice.toString();
        }        

        stringValue += "</a:accent4>";

        return stringValue;
    }
}
