/*
 * Holds the on/off lock flags and the extension-handling setting of an office-namespace lock
 * element, and writes them back as an <o:lock/> tag. The reader constructor takes every attribute
 * from the current start element and keeps the defaults for missing or empty values. It then
 * advances the reader to the element's matching end tag. Between reading and writing, callers can
 * change the values through the setters or copy them with clone. Flags default to false and the
 * extension behavior to NONE, and toString writes only values that differ from those defaults.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Counts as both a shape element and a VML element but has no child content; all of its state
 * comes from attributes.
 */
public class Lock implements IShapeElement, IVmlElement
{
    /**
     * Read from and written to the adjusthandles attribute.
     */
    private boolean handles;
    private boolean aspectRatio;
    private boolean cropping;
    /**
     * NONE means the setting is absent: parse keeps NONE when ext is missing or empty, and
     * toString then leaves out v:ext.
     */
    private ExtensionHandlingBehavior extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
    private boolean grouping;
    private boolean position;
    private boolean rotation;
    private boolean selection;
    /**
     * Mapped to the shapetype attribute in both parse and toString.
     */
    private boolean autoShapeType;
    private boolean text;
    private boolean ungrouping;
    /**
     * Mapped to the attribute spelled verticies in both directions, so a value read in is written
     * back under the same name.
     */
    private boolean vertices;

    /**
     * Builds a new empty list on each call, so adding to it does not change this lock.
     */
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }
    
    public Lock()
    {

    }

    /**
     * Copies each of the twelve fields into a new instance; every field is a primitive or an enum
     * constant, so the copy shares no mutable state with this one.
     */
    public Lock clone()
    {
        Lock lock = new Lock();

        lock.aspectRatio = this.aspectRatio;
        lock.autoShapeType = this.autoShapeType;
        lock.cropping = this.cropping;
        lock.extensionHandlingBehavior = this.extensionHandlingBehavior;
        lock.grouping = this.grouping;
        lock.handles = this.handles;
        lock.position = this.position;
        lock.rotation = this.rotation;
        lock.selection = this.selection;
        lock.text = this.text;
        lock.ungrouping = this.ungrouping;        
        lock.vertices = this.vertices;

        return lock;
    }

    /**
     * The reader must be positioned on the lock start element, because the attributes are read
     * from the current event. On return, the reader is on the matching end tag, not past it.
     */
    public Lock(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "lock";
        
        // These lookups pass a null namespace, so each attribute is matched by its local name
        // alone.
        String handlesString = reader.get().getAttributeValue(null, "adjusthandles");
        String aspectRatioString = reader.get().getAttributeValue(null, "aspectratio");
        String croppingString = reader.get().getAttributeValue(null, "cropping");
        // Unlike the other attributes, ext is looked up in the VML namespace, so an ext attribute
        // without that namespace is not picked up.
        String extensionString = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");
        String groupingString = reader.get().getAttributeValue(null, "grouping");
        String positionString = reader.get().getAttributeValue(null, "position");
        String rotationString = reader.get().getAttributeValue(null, "rotation");
        String selectionString = reader.get().getAttributeValue(null, "selection");
        String shapeTypeString = reader.get().getAttributeValue(null, "shapetype");
        String textString = reader.get().getAttributeValue(null, "text");
        String ungroupingString = reader.get().getAttributeValue(null, "ungrouping");
        String verticiesString = reader.get().getAttributeValue(null, "verticies");

        // Each flag is overwritten only when its attribute is present and non-empty; otherwise the
        // false default stays.
        if (handlesString != null && handlesString.length() > 0)
        {
            handles = VmlEnumUtil.parseTrueFalse(handlesString);
        }

        if (aspectRatioString != null && aspectRatioString.length() > 0)
        {
            aspectRatio = VmlEnumUtil.parseTrueFalse(aspectRatioString);
        }

        if (croppingString != null && croppingString.length() > 0)
        {
            cropping = VmlEnumUtil.parseTrueFalse(croppingString);
        }

        if (extensionString != null && extensionString.length() > 0)
        {
            extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionString);
        }

        if (groupingString != null && groupingString.length() > 0)
        {
            grouping = VmlEnumUtil.parseTrueFalse(groupingString);
        }

        if (positionString != null && positionString.length() > 0)
        {
            position = VmlEnumUtil.parseTrueFalse(positionString);
        }

        if (rotationString != null && rotationString.length() > 0)
        {
            rotation = VmlEnumUtil.parseTrueFalse(rotationString);
        }

        if (selectionString != null && selectionString.length() > 0)
        {
            selection = VmlEnumUtil.parseTrueFalse(selectionString);
        }

        if (shapeTypeString != null && shapeTypeString.length() > 0)
        {
            autoShapeType = VmlEnumUtil.parseTrueFalse(shapeTypeString);
        }

        if (textString != null && textString.length() > 0)
        {
            text = VmlEnumUtil.parseTrueFalse(textString);
        }
        
        if (ungroupingString != null && ungroupingString.length() > 0)
        {
            ungrouping = VmlEnumUtil.parseTrueFalse(ungroupingString);
        }

        if (verticiesString != null && verticiesString.length() > 0)
        {
            vertices = VmlEnumUtil.parseTrueFalse(verticiesString);
        }

        // Skips forward until an end tag named lock in the office namespace. For a self-closing
        // <o:lock/>, the first next() lands on that end tag, and any child events are stepped over
        // unread. The loop depends on that closing tag appearing in the stream.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Writes each true flag with the value t, in a fixed order that does not depend on the input
     * order. False flags produce no attribute, so an explicit false read in is not written back.
     * Example: with handles and rotation set and everything else at its default, the result is
     * <o:lock adjusthandles="t" rotation="t"/>.
     */
    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        if (handles)
        {
            attributes += " adjusthandles=\"t\"";
        }

        if (aspectRatio)
        {
            attributes += " aspectratio=\"t\"";
        }

        if (cropping)
        {
            attributes += " cropping=\"t\"";
        }

        if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
        {
            // Uses the same helper as parse, here turning the enum back into attribute text. The v
            // prefix is not declared in this tag, so the surrounding markup must bind it.
            attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
        }

        if (grouping)
        {
            attributes += " grouping=\"t\"";
        }

        if (position)
        {
            attributes += " position=\"t\"";
        }

        if (rotation)
        {
            attributes += " rotation=\"t\"";
        }

        if (selection)
        {
            attributes += " selection=\"t\"";
        }

        if (autoShapeType)
        {
            attributes += " shapetype=\"t\"";
        }

        if (text)
        {
            attributes += " text=\"t\"";
        }

        if (ungrouping)
        {
            attributes += " ungrouping=\"t\"";
        }

        if (vertices)
        {
            attributes += " verticies=\"t\"";
        }

        // Always self-closing, since the lock has no child content; the o prefix is likewise left
        // to the surrounding markup to declare.
        stringValue += "<o:lock" + attributes + "/>";

        return stringValue;
    }

    public boolean isHandles()
    {
        return handles;
    }

    public void setHandles(boolean handles)
    {
        this.handles = handles;
    }

    public boolean isAspectRatio()
    {
        return aspectRatio;
    }

    public void setAspectRatio(boolean aspectRatio)
    {
        this.aspectRatio = aspectRatio;
    }

    public boolean isCropping()
    {
        return cropping;
    }

    public void setCropping(boolean cropping)
    {
        this.cropping = cropping;
    }

    public ExtensionHandlingBehavior getExtensionHandlingBehavior()
    {
        return extensionHandlingBehavior;
    }

    public void setExtensionHandlingBehavior(ExtensionHandlingBehavior extensionHandlingBehavior)
    {
        this.extensionHandlingBehavior = extensionHandlingBehavior;
    }

    public boolean isGrouping()
    {
        return grouping;
    }

    public void setGrouping(boolean grouping)
    {
        this.grouping = grouping;
    }

    public boolean isPosition()
    {
        return position;
    }

    public void setPosition(boolean position)
    {
        this.position = position;
    }

    public boolean isRotation()
    {
        return rotation;
    }

    public void setRotation(boolean rotation)
    {
        this.rotation = rotation;
    }

    public boolean isSelection()
    {
        return selection;
    }

    public void setSelection(boolean selection)
    {
        this.selection = selection;
    }

    public boolean isAutoShapeType()
    {
        return autoShapeType;
    }

    public void setAutoShapeType(boolean shapeType)
    {
        this.autoShapeType = shapeType;
    }

    public boolean isText()
    {
        return text;
    }

    public void setText(boolean text)
    {
        this.text = text;
    }

    public boolean isUngrouping()
    {
        return ungrouping;
    }
    
    public void setUngrouping(boolean ungrouping)
    {
        this.ungrouping = ungrouping;
    }
    
    public boolean isVertices()
    {
        return vertices;
    }

    public void setVertices(boolean vertices)
    {
        this.vertices = vertices;
    }
}
