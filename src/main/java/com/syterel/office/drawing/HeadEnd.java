/*
 * Holds the head-end decoration of a DrawingML line: its type, width and length, each an enum
 * whose NONE value means the attribute is absent. Parsing reads the three attributes from the
 * headEnd start tag and then skips forward to its end tag. toString writes only the non-NONE
 * values back as attributes of a self-closing element, using DrawingEnumUtil overloads to convert
 * in both directions.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HeadEnd 
{
    private LineEndLength length = LineEndLength.NONE;
    private LineEndType type = LineEndType.NONE;
    private LineEndWidth width = LineEndWidth.NONE;

    public HeadEnd() 
    {
    }

    HeadEnd(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Attributes are read first because they belong to the start tag, so the reader must be on
     * headEnd when the constructor is called; a missing or empty attribute leaves that field at
     * NONE.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "headEnd";

        String lengthAttribute = reader.get().getAttributeValue(null, "len");
        String typeAttribute = reader.get().getAttributeValue(null, "type");
        String widthAttribute = reader.get().getAttributeValue(null, "w");

        if (lengthAttribute != null && lengthAttribute.length() > 0)
        {
            length = DrawingEnumUtil.parseLineEndLength(lengthAttribute);
        }

        if (typeAttribute != null && typeAttribute.length() > 0)
        {
            type = DrawingEnumUtil.parseLineEndType(typeAttribute);
        }

        if (widthAttribute != null && widthAttribute.length() > 0)
        {
            width = DrawingEnumUtil.parseLineEndWidth(widthAttribute);
        }

        // Any child content is ignored; the loop only steps through events until the headEnd end
        // tag in the DrawingML main namespace.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Each field holds only an enum constant, so copying the references gives a copy whose later
     * reassignments do not affect the original.
     */
    @Override
    public HeadEnd clone()
    {
        HeadEnd clone = new HeadEnd();

        clone.length = this.length;
        clone.type = this.type;
        clone.width = this.width;

        return clone;
    }

    /**
     * Attribute order is type, w, len, whatever the field order. With only type set, the output is
     * <a:headEnd type="…"/> with one attribute; with all three NONE it is <a:headEnd/>.
     */
    @Override
    public String toString()
    {
        String attributes = "";

        if (type != LineEndType.NONE)
        {
            attributes = attributes + " type=\"" + DrawingEnumUtil.parseLineEndType(type) + "\"";
        }

        if (width != LineEndWidth.NONE)
        {
            attributes = attributes + " w=\"" + DrawingEnumUtil.parseLineEndWidth(width) + "\"";
        }

        if (length != LineEndLength.NONE)
        {
            attributes = attributes + " len=\"" + DrawingEnumUtil.parseLineEndLength(length) + "\"";
        }

        return "<a:headEnd" + attributes + "/>";
    }

    public LineEndLength getLength()
    {
        return  length;
    }

    public void setLength( LineEndLength value)
    {
        length = value;
    }

    public LineEndType getType()
    {
        return  type;
    }

    public void setType( LineEndType value)
    {
        type = value;
    }

    public LineEndWidth getWidth()
    {
        return  width;
    }

    public void setWidth( LineEndWidth value)
    {
        width = value;
    }
}
