/*
 * Holds a 2D transform read from an xfrm element in the DrawingML main namespace: two flip flags,
 * a rotation, and an optional offset, extents, child offset and child extents. The parse
 * constructor reads the three attributes first. It then walks the stream, handing the reader to
 * each child type's constructor when that element appears, until the closing xfrm. clone builds a
 * deep copy through the no-arg constructor, and toString rebuilds the element from whichever
 * fields are set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class TransformGroup2D
{
    private boolean horizontalFlip;
    private boolean verticalFlip;

    /**
     * Integer.MIN_VALUE marks rotation as absent, since toString writes rot only for larger
     * values; rot="1200" parses to 1200 and is written back, while a stored MIN_VALUE omits the
     * attribute.
     */
    private int rotation = Integer.MIN_VALUE;

    /**
     * Each of the four parts stays null until parsed or set, and clone and toString skip null
     * parts.
     */
    private Extents extents;
    private Offset offset;
    private ChildExtents childExtents;
    private ChildOffset childOffset;

    public TransformGroup2D()
    {

    }

    public TransformGroup2D(Offset offset)
    {
        this.offset = offset;
    }

    public TransformGroup2D(Extents extents)
    {
        this.extents = extents;
    }

    public TransformGroup2D(Offset offset, Extents extents)
    {
        this.offset = offset;
        this.extents = extents;
    }

    /**
     * The reader must sit on the xfrm start element, because the attributes are read from the
     * current event before any advance.
     */
    public TransformGroup2D(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "xfrm";

        String horizontalFlipAttribute = reader.get().getAttributeValue(null, "flipH");
        String verticalFlipAttribute = reader.get().getAttributeValue(null, "flipV");

        String rotationAttribute = reader.get().getAttributeValue(null, "rot");

        // An absent or empty attribute leaves its field at the default: false for the flips and
        // the MIN_VALUE marker for rotation.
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
            // A non-numeric rot value throws NumberFormatException out of the constructor.
            rotation = Integer.parseInt(rotationAttribute);
        }

        // Children may arrive in any order, and a repeated child replaces the earlier one. After a
        // child constructor returns, the current event is still tested for the closing xfrm before
        // next() moves on.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extents = new Extents(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("off") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                offset = new Offset(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chExt") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                childExtents = new ChildExtents(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chOff") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                childOffset = new ChildOffset(reader);
            }

            // Only an end element named xfrm in the main namespace stops the loop; next() steps
            // over every other element, text or end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }
            reader.get().next();
        }
    }

    /**
     * Rotation and the flags copy as values, including the MIN_VALUE marker, and the four parts
     * are duplicated through their own clone, so the copy shares none of them.
     */
    public TransformGroup2D clone()
    {
        TransformGroup2D copy = new TransformGroup2D();

        if (this.extents != null)
        {
            copy.extents = this.extents.clone();
        }

        copy.horizontalFlip = this.horizontalFlip;

        if (this.offset != null)
        {
            copy.offset = this.offset.clone();
        }

        if (this.childExtents != null)
        {
            copy.childExtents = this.childExtents.clone();
        }

        if (this.childOffset != null)
        {
            copy.childOffset = this.childOffset.clone();
        }

        copy.rotation = this.rotation;
        copy.verticalFlip = this.verticalFlip;

        return copy;
    }

    /**
     * Output uses the literal prefix a and writes the children as off, ext, chOff, chExt, whatever
     * order they were read in. Flags appear only when true, as "1", so a false flag and an absent
     * one print alike; with nothing set the result is <a:xfrm></a:xfrm>.
     */
    public String toString()
    {
        String attributes = "";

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

        String stringValue = "<a:xfrm" + attributes + ">";

        if (offset != null)
        {
            stringValue = stringValue + offset.toString();
        }

        if (extents != null)
        {
            stringValue = stringValue + extents.toString();
        }

        if (childOffset != null)
        {
            stringValue = stringValue + childOffset.toString();
        }

        if (childExtents != null)
        {
            stringValue = stringValue + childExtents.toString();
        }

        stringValue = stringValue + "</a:xfrm>";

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

    /**
     * Passing Integer.MIN_VALUE clears the rotation, so toString drops the rot attribute.
     */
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

    public ChildExtents getChildExtents()
    {
        return childExtents;
    }

    public void setChildExtents(ChildExtents childExtents)
    {
        this.childExtents = childExtents;
    }

    public ChildOffset getChildOffset()
    {
        return childOffset;
    }

    public void setChildOffset(ChildOffset childOffset)
    {
        this.childOffset = childOffset;
    }
}
