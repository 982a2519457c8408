/*
 * Models the DrawingML nvPicPr element, which groups a picture's common non-visual properties
 * (cNvPr) with its picture-specific ones (cNvPicPr). Parsing hands each recognized child to its
 * own class. The ID, name, description, hidden and locking accessors forward to those two
 * children, so changes made through them reach the objects that toString serializes. Both children
 * start as empty instances, and parsing only replaces them with newly constructed ones.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GvmlPictureNonVisualProperties 
{
    /**
     * Both fields are created here and have no setter; clone, toString and the forwarding
     * accessors dereference them without null checks and rely on that.
     */
    private NonVisualProperties nonVisualProperties = new NonVisualProperties();
    private GvmlPictureNonVisualDrawingProperties nonVisualDrawingProperties = new GvmlPictureNonVisualDrawingProperties();

    GvmlPictureNonVisualProperties() 
    {
    }

    GvmlPictureNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Advances the shared reader from the nvPicPr start to its end tag in the DrawingML main
     * namespace. A cNvPr or cNvPicPr start tag builds the matching child from the same reader, and
     * other events are stepped over.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "nvPicPr";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                nonVisualProperties = new NonVisualProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cNvPicPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // If cNvPicPr is absent, the default empty GvmlPictureNonVisualDrawingProperties
                // stays in place, so toString still writes an empty cNvPicPr element.
                nonVisualDrawingProperties = new GvmlPictureNonVisualDrawingProperties(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    protected GvmlPictureNonVisualProperties clone()
    {
        GvmlPictureNonVisualProperties clone = new GvmlPictureNonVisualProperties();

        clone.nonVisualProperties = nonVisualProperties.clone();
        clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
 
        return clone;
    }

    /**
     * Always writes both children, cNvPr first and then cNvPicPr, even when they hold nothing.
     */
    @Override
    public String toString()
    {
        String stringValue = "<a:nvPicPr>";

        String nonVisualPropertiesString = nonVisualProperties.toString();
        stringValue = stringValue + nonVisualPropertiesString;

        String nonVisualDrawingPropertiesString = nonVisualDrawingProperties.toString();
        stringValue = stringValue + nonVisualDrawingPropertiesString;

        stringValue = stringValue + "</a:nvPicPr>";

        return stringValue;
    }

    /**
     * Exact string comparison against the element with no content; because toString here always
     * includes the children's output, a match needs both child strings to be empty.
     */
    static boolean isEmpty(String value)
    {
        if (value.equals("<a:nvPicPr></a:nvPicPr>"))
        {
            return true;
        }

        return false;
    }

    String getID()
    {
        return nonVisualProperties.getID();
    }

    /**
     * Writes through to the held NonVisualProperties instead of replacing it, so toString shows
     * the change.
     */
    void setID(String id)
    {
        nonVisualProperties.setID(id);
    }

    String getName()
    {
        return nonVisualProperties.getName();
    }

    void setName(String name)
    {
        nonVisualProperties.setName(name);
    }

    String getDescription()
    {
        return nonVisualProperties.getDescription();
    }

    void setDescription(String description)
    {
        nonVisualProperties.setDescription(description);
    }

    boolean isHidden()
    {
        return nonVisualProperties.isHidden();
    }

    void setHidden(boolean isHidden)
    {
        nonVisualProperties.setHidden(isHidden);
    }

    PictureLocking getLocking()
    {
        return nonVisualDrawingProperties.getLocking();
    }

    void setLocking(PictureLocking locking)
    {
        nonVisualDrawingProperties.setLocking(locking);
    }
}
