/*
 * Groups the optional locks and extension list of a graphic frame's cNvGraphicFramePr element.
 * They are parsed from a streaming reader positioned on that element and serialized back with the
 * locks first, then the extension list. isEmpty lets a caller test a serialized string against the
 * form this class produces when both parts are null.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class GraphicFrameNonVisualDrawingProperties
{
    /**
     * Null unless a graphicFrameLocks child was parsed or set; toString then writes nothing for
     * it.
     */
    private GraphicFrameLocking locking;
    private ExtensionList extensionList;

    public GraphicFrameNonVisualDrawingProperties()
    {

    }

    /**
     * The reader must be on the cNvGraphicFramePr start element; parsing stops on its end tag and
     * leaves the reader there.
     */
    GraphicFrameNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        final String ELEMENT_LOCAL_NAME = "cNvGraphicFramePr";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrameLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                locking = new GraphicFrameLocking(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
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
     * Deep copy: the locks and the extension list are cloned, not shared.
     */
    public GraphicFrameNonVisualDrawingProperties clone()
    {
        GraphicFrameNonVisualDrawingProperties cloned = new GraphicFrameNonVisualDrawingProperties();

        if (locking != null)
        {
            cloned.locking = this.locking.clone();
        }

        if (extensionList != null)
        {
            cloned.extensionList = this.extensionList.clone();
        }

        return cloned;
    }

    public String toString()
    {
        String str = "<a:cNvGraphicFramePr>";

        if (locking != null)
        {
            str = str + locking.toString();
        }

        if (extensionList != null)
        {
            str = str + this.extensionList.toXml("a:extLst");
        }

        str = str + "</a:cNvGraphicFramePr>";

        return str;
    }

    /**
     * Compares against the exact toString output of an instance with no locks and no extension
     * list, so calling it on a new instance's toString returns true. A null value throws
     * NullPointerException, and a self-closing cNvGraphicFramePr tag returns false.
     */
    static boolean isEmpty(String value)
    {
        if (value.equals("<a:cNvGraphicFramePr></a:cNvGraphicFramePr>"))
        {
            return true;
        }

        return false;
    }

    ExtensionList getExtensionList()
    {
        return extensionList;
    }

    void setExtensionList(ExtensionList extensionList)
    {
        this.extensionList = extensionList;
    }

    GraphicFrameLocking getLocking()
    {
        return locking;
    }

    void setLocking(GraphicFrameLocking locking)
    {
        this.locking = locking;
    }
}
