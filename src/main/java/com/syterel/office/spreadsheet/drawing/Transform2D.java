/*
 * Holds the 2D transform of a spreadsheet drawing element: flip flags, rotation, offset and
 * extents. It is built from constructors and setters or by parsing an xfrm element, and toString
 * writes it back as an xdr:xfrm fragment. Parsing reads the three attributes from the current
 * element first, then walks the children, handing off and ext to the Offset and Extents parsers,
 * until the xfrm end tag. Rotation uses Integer.MIN_VALUE as its unset marker.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.Extents;
import com.syterel.office.drawing.Offset;

import javax.xml.stream.XMLStreamException;

public class Transform2D
{
    private boolean horizontalFlip;
    private boolean verticalFlip;
    /**
     * toString writes rot only for values above Integer.MIN_VALUE, so a rotation of 0 is still
     * written.
     */
    private int rotation = Integer.MIN_VALUE;
    private Extents extents;
    private Offset offset;

    public Transform2D()
    {

    }

    public Transform2D(Offset offset)
    {
        this.offset = offset;
    }

    public Transform2D(Extents extents)
    {
        this.extents = extents;
    }

    public Transform2D(Offset offset, Extents extents)
    {
        this.offset = offset;
        this.extents = extents;
    }

    public Transform2D(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "xfrm";

        // The attributes are read before the loop, so the reader must be positioned on the xfrm
        // start element when parse is called.
        String horizontalFlipAttribute = reader.get().getAttributeValue(null, "flipH");
        String verticalFlipAttribute = reader.get().getAttributeValue(null, "flipV");
        String rotationAttribute = reader.get().getAttributeValue(null, "rot");

        if (horizontalFlipAttribute != null && horizontalFlipAttribute.length() > 0)
        {
            horizontalFlip = DrawingEnumUtil.parseBoolean(horizontalFlipAttribute);
        }

        if (verticalFlipAttribute != null && verticalFlipAttribute.length() > 0)
        {
            verticalFlip = DrawingEnumUtil.parseBoolean(verticalFlipAttribute);
        }

        if (rotationAttribute != null && rotationAttribute.length() > 0)
        {
            rotation = Integer.parseInt(rotationAttribute);
        }

        // The off and ext children are matched in the DrawingML main namespace, while the closing
        // xfrm tag is matched in the spreadsheet drawing namespace; the loop runs until that tag
        // appears.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				// Extents and Offset read from the shared reader; after they return, the end check
				// and next() below continue from wherever they left it.
				extents = new Extents(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
				offset = new Offset(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override 
    public Transform2D clone() 
    {
        // Extents and offset go through their own clone methods; null ones stay null.
        Transform2D clone = new Transform2D();

        if (extents != null)
        {
            clone.extents = extents.clone();
        }

        clone.horizontalFlip = horizontalFlip;

        if (offset != null)
        {
            clone.offset = offset.clone();
        }

        clone.rotation = rotation;
        clone.verticalFlip = verticalFlip;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        // Example: rotation 60000 with only horizontalFlip set gives <xdr:xfrm rot="60000"
        // flipH="1">. Flips are written only when true and always as "1", so a parsed false flip
        // is simply omitted.
        if (rotation > Integer.MIN_VALUE)
        {
            attributes = attributes + " rot=\"" + rotation + "\"";
        }

        if (horizontalFlip)
        {
            attributes = attributes + " flipH=\"1\"";
        }

        if (verticalFlip)
        {
            attributes = attributes + " flipV=\"1\"";
        }

        String stringValue = "<xdr:xfrm" + attributes + ">";

        // Offset is written before extents regardless of the order they were parsed in.
        if (offset != null)
        {
            stringValue = stringValue + offset.toString();
        }

        if (extents != null)
        {
            stringValue = stringValue + extents.toString();
        }

        stringValue = stringValue + "</xdr:xfrm>";

        return stringValue;
    }

    public boolean isHorizontalFlip()
    {
        return horizontalFlip;
    }

    public void setHorizontalFlip(boolean horizontalFlip)
    {
        this.horizontalFlip = horizontalFlip;
    } 

    public boolean isVerticalFlip()
    {
        return verticalFlip;
    }

    public void setVerticalFlip(boolean verticalFlip)
    {
        this.verticalFlip = verticalFlip;
    } 

    public int getRotation()
    {
        return rotation;
    }

    public void setRotation(int rotation)
    {
        this.rotation = rotation;
    } 

    public Extents getExtents()
    {
        return extents;
    }

    public void setExtents(Extents extents)
    {
        this.extents = extents;
    } 

    public Offset getOffset()
    {
        return offset;
    }

    public void setOffset(Offset offset)
    {
        this.offset = offset;
    } 
}
