/*
 * Holds one gradient stop, an optional color and an integer position, which can be read from a
 * streaming XML reader, deep-copied, and written back as an a:gs element. Parsing first reads the
 * pos attribute from the current start element. It then steps through events until the matching gs
 * end tag in the DrawingML main namespace, building a color object from whichever of six
 * recognised color children it meets. A position of -1 means no position was given, and toString
 * leaves the attribute out in that case.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Defines one of the colors used in a gradient and the position it occurs at
 * along the length of the gradient.
 */
public class GradientStop
{
    /**
     * Stays null until a color child is parsed or set; if the element holds several color
     * children, the last one parsed replaces the earlier ones.
     */
    private ColorChoice colorChoice;
    /**
     * -1 marks an unset position; any value of 0 or more is written out.
     */
    private int position = -1;

    public GradientStop()
    {

    }

    /**
     * The reader must sit on the gs start element, since the pos attribute is taken from the
     * current event before any call to next().
     */
    GradientStop(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String ELEMENT_LOCAL_NAME = "gs";
        final String ATTRIBUTE_POSITION = "pos";

        String attribute = reader.get().getAttributeValue(null, ATTRIBUTE_POSITION);

        // A missing or empty pos leaves the -1 default; a non-numeric value makes Integer.parseInt
        // throw NumberFormatException.
        if (attribute != null && attribute.length() > 0)
        {
            position = Integer.parseInt(attribute);
        }

        // Each pass tests the current event for a color child, then for the closing gs tag, and
        // only then advances, so after a color constructor returns there is still one next() here
        // before the next test.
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

            // Breaking on the end tag leaves the reader on the closing gs tag for the caller to
            // advance past.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Deep copy: the color is cloned rather than shared, so changing the copy's color leaves this
     * stop untouched.
     */
    public GradientStop clone()
    {
        GradientStop cloned = new GradientStop();

        if (colorChoice != null)
        {
            cloned.colorChoice = colorChoice.clone();
        }

        cloned.position = position;

        return cloned;
    }

    public String toString()
    {
        String attributes = "";

        // Position 0 is kept: position 0 gives <a:gs pos="0">, while -1 gives a bare <a:gs>.
        if (position > - 1)
        {
            attributes = attributes + " pos=\"" + position + "\""; //$NON-NLS-1$
        }

        String str = "<a:gs" + attributes + ">"; //$NON-NLS-1$ //$NON-NLS-2$

        if (this.colorChoice != null)
        {
            str = str + this.colorChoice.toString();
        }

        str = str + "</a:gs>"; //$NON-NLS-1$
        return str;
    }

    public ColorChoice getColorChoice()
    {
        return colorChoice;
    }

    public void setColorChoice(ColorChoice colorChoice)
    {
        this.colorChoice = colorChoice;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

}
