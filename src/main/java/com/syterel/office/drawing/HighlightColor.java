/*
 * Represents a DrawingML highlight element, whose content is a single color in one of six
 * notations. Parsing walks the element to its end tag and stores whichever color child it finds in
 * colorChoice, the field inherited from Color. clone and toString work only through that field,
 * copying it with its own clone or writing its toString output between highlight tags.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HighlightColor extends Color
{
    public HighlightColor()
    {
    }

    HighlightColor(InternalXMLStreamReader reader) throws XMLStreamException 
    {
        parse(reader);
    }

    /**
     * The reader must be at or inside the highlight start tag. Each color constructor receives the
     * same reader and advances it, and the loop stops at the highlight end tag in the DrawingML
     * main namespace.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "highlight";

        while (true)
        {
            // Element names map to classes: hslClr to HslColor, prstClr to PresetColor, schemeClr
            // to SchemeColor, scrgbClr to RgbColor, srgbClr to RgbHexColor and sysClr to
            // SystemColor. Each match overwrites colorChoice, so if more than one color child is
            // present the last one is kept.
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

            // Checked after the color branches and matched by name, so a color constructor that
            // stops on its own end tag does not end this loop; only the highlight end tag does.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public HighlightColor clone()
    {
        HighlightColor clone = new HighlightColor();

        if (colorChoice != null)
        {
            clone.colorChoice = colorChoice.clone();
        }

        return clone;
    }

    /**
     * With no color chosen, the output is an empty <a:highlight></a:highlight> pair rather than
     * nothing.
     */
    @Override
    public String toString()
    {
        String stringValue = "<a:highlight>";

        if (colorChoice != null)
        {
            stringValue = stringValue + colorChoice.toString();
        }

        stringValue = stringValue + "</a:highlight>";

        return stringValue;
    }
}
