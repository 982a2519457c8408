/*
 * Holds six lock flags and an optional extension list for a graphic frame, read from the
 * attributes and children of a graphicFrameLocks element and written back in the same form.
 * Parsing takes all attributes from the current start element first, then scans for an extLst
 * child until the closing tag. Serialization writes only the flags that are true, each as "1", and
 * declares the a prefix on the element itself. It uses a self-closing tag when there is no
 * extension list.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Specifies a set of locks which restrict the user from making various types of
 * modifications to the contents of a graphic frame.
 */
public class GraphicFrameLocking
{
    /**
     * All six flags default to false, which is also what an absent attribute means on output.
     */
    private boolean disallowAspectRatioChange;
    private boolean disallowSelectionOfChildShapes;
    private boolean disallowGrouping;
    private boolean disallowMove;
    private boolean disallowResize;
    private boolean disallowSelection;
    /**
     * Null unless an extLst child was parsed or one was set; whether it is present decides between
     * the self-closing and the open-close form in toString.
     */
    private ExtensionList extensionList;

    public GraphicFrameLocking()
    {

    }

    /**
     * The reader must be on the graphicFrameLocks start element, because all six attributes are
     * read from the current event before the reader moves.
     */
    public GraphicFrameLocking(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String ELEMENT_LOCAL_NAME = "graphicFrameLocks";
        final String ATTRIBUTE_NO_CHANGE_ASPECT = "noChangeAspect";
        final String ATTRIBUTE_NO_DRILLDOWN = "noDrilldown";
        final String ATTRIBUTE_NO_GRP = "noGrp";
        final String ATTRIBUTE_NO_MOVE = "noMove";
        final String ATTRIBUTE_NO_RESIZE = "noResize";
        final String ATTRIBUTE_NO_SELECT = "noSelect";

        // Attributes are looked up with a null namespace, so only unprefixed attributes match.
        String noChangeAspectAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_CHANGE_ASPECT);
        String noDrilldownAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_DRILLDOWN);
        String noGrpAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_GRP);
        String noMoveAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_MOVE);
        String noResizeAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_RESIZE);
        String noSelectAttribute = reader.get().getAttributeValue(null, ATTRIBUTE_NO_SELECT);

        // A missing or empty attribute leaves its flag false; any other value is passed to
        // DrawingEnumUtil.parseBoolean.
        if (noChangeAspectAttribute != null && noChangeAspectAttribute.length() > 0)
        {
            disallowAspectRatioChange = DrawingEnumUtil.parseBoolean(noChangeAspectAttribute);
        }

        if (noDrilldownAttribute != null && noDrilldownAttribute.length() > 0)
        {
            disallowSelectionOfChildShapes = DrawingEnumUtil.parseBoolean(noDrilldownAttribute);
        }

        if (noGrpAttribute != null && noGrpAttribute.length() > 0)
        {
            disallowGrouping = DrawingEnumUtil.parseBoolean(noGrpAttribute);
        }

        if (noMoveAttribute != null && noMoveAttribute.length() > 0)
        {
            disallowMove = DrawingEnumUtil.parseBoolean(noMoveAttribute);
        }

        if (noResizeAttribute != null && noResizeAttribute.length() > 0)
        {
            disallowResize = DrawingEnumUtil.parseBoolean(noResizeAttribute);
        }

        if (noSelectAttribute != null && noSelectAttribute.length() > 0)
        {
            disallowSelection = DrawingEnumUtil.parseBoolean(noSelectAttribute);
        }

        // The loop stops on the closing graphicFrameLocks tag and leaves the reader there for the
        // caller.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_LOCAL_NAME) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies all six flags and clones the extension list, so the copy does not share it with this
     * object.
     */
    public GraphicFrameLocking clone()
    {
        GraphicFrameLocking cloned = new GraphicFrameLocking();

        cloned.disallowAspectRatioChange = this.disallowAspectRatioChange;
        cloned.disallowGrouping = this.disallowGrouping;
        cloned.disallowMove = this.disallowMove;
        cloned.disallowResize = this.disallowResize;
        cloned.disallowSelection = this.disallowSelection;
        cloned.disallowSelectionOfChildShapes = this.disallowSelectionOfChildShapes;

        if (extensionList != null)
        {
            cloned.extensionList = this.extensionList.clone();
        }

        return cloned;
    }

    public String toString()
    {
        String attributes = "";

        // False flags are omitted rather than written as "0", so an input noMove="0" comes back
        // with no noMove attribute; both forms read back as false.
        if (this.disallowAspectRatioChange)
        {
            attributes = attributes + " noChangeAspect=\"1\"";
        }
        if (this.disallowSelectionOfChildShapes)
        {
            attributes = attributes + " noDrilldown=\"1\"";
        }
        if (this.disallowGrouping)
        {
            attributes = attributes + " noGrp=\"1\"";
        }
        if (this.disallowMove)
        {
            attributes = attributes + " noMove=\"1\"";
        }
        if (this.disallowResize)
        {
            attributes = attributes + " noResize=\"1\"";
        }
        if (this.disallowSelection)
        {
            attributes = attributes + " noSelect=\"1\"";
        }

        // Example: with only disallowMove set and no extension list, the result is a self-closing
        // graphicFrameLocks element carrying the namespace declaration and noMove="1".
        String str = "";

        if (this.extensionList != null)
        {
            // The element declares the a prefix itself, so the prefix resolves even when the
            // surrounding markup does not declare it.
            str = "<a:graphicFrameLocks xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"" + attributes + ">" + this.extensionList.toXml("a:extLst") + "</a:graphicFrameLocks>";
        }
        else
        {
            str = "<a:graphicFrameLocks xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"" + attributes + "/>";
        }

        return str;
    }

    public ExtensionList getExtensionList()
    {
        return extensionList;
    }

    public void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    public boolean isDisallowAspectRatioChange()
    {
        return this.disallowAspectRatioChange;
    }

    public void setDisallowAspectRatioChange(boolean disallowAspectRatioChange)
    {
        this.disallowAspectRatioChange = disallowAspectRatioChange;
    }

    public boolean isDisallowSelectionOfChildShapes()
    {
        return this.disallowSelectionOfChildShapes;
    }

    public void setDisallowSelectionOfChildShapes(boolean disallowSelectionOfChildShapes)
    {
        this.disallowSelectionOfChildShapes = disallowSelectionOfChildShapes;
    }

    public boolean isDisallowGrouping()
    {
        return this.disallowGrouping;
    }

    public void setDisallowGrouping(boolean disallowGrouping)
    {
        this.disallowGrouping = disallowGrouping;
    }

    public boolean isDisallowMove()
    {
        return this.disallowMove;
    }

    public void setDisallowMove(boolean disallowMove)
    {
        this.disallowMove = disallowMove;
    }

    public boolean isDisallowResize()
    {
        return this.disallowResize;
    }

    public void setDisallowResize(boolean disallowResize)
    {
        this.disallowResize = disallowResize;
    }

    public boolean isDisallowSelection()
    {
        return this.disallowSelection;
    }

    public void setDisallowSelection(boolean disallowSelection)
    {
        this.disallowSelection = disallowSelection;
    }

}
