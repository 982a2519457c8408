/*
 * Reads and writes the DrawingML cNvPicPr element of a picture. The constructor that takes a
 * reader walks the stream to the matching end tag, keeping an optional picLocks child as a
 * PictureLocking and an optional extLst child as an ExtensionList. toString rebuilds the element
 * from whichever children are set, and clone copies them through their own clone methods. isEmpty
 * recognizes the exact serialized form that has no children.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class GvmlPictureNonVisualDrawingProperties
{
    private PictureLocking locking;
    private ExtensionList extensionList;

    GvmlPictureNonVisualDrawingProperties() 
    {
    }

    GvmlPictureNonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Expects the reader to be at or inside the cNvPicPr start tag. Each child constructor gets
     * the same reader and advances it; after that the loop moves one event at a time, stepping
     * over anything it does not recognize, until it meets the cNvPicPr end tag in the DrawingML
     * main namespace.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "cNvPicPr";

        while (true)
        {
            // A repeated picLocks or extLst child replaces the earlier one, so the last occurrence
            // wins.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                locking = new PictureLocking(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                extensionList = new ExtensionList(reader);
            }

            // The end check runs after the child handlers, so it tests the reader wherever a child
            // constructor left it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Children that were never set stay null in the copy; children that are set are duplicated
     * through their own clone methods.
     */
    @Override
    protected GvmlPictureNonVisualDrawingProperties clone()
    {
        GvmlPictureNonVisualDrawingProperties clone = new GvmlPictureNonVisualDrawingProperties();

        if (locking != null)
        {
            clone.locking = locking.clone();
        }

        if (extensionList != null)
        {
            clone.extensionList = extensionList.clone();
        }
        
        return clone;
    }

    /**
     * Children are written in schema order, locking before the extension list; with neither set
     * the result is <a:cNvPicPr></a:cNvPicPr>, which isEmpty reports as empty.
     */
    @Override
    public String toString()
    {
        String stringValue = "<a:cNvPicPr>";
        
        if (locking != null)
        {
            stringValue = stringValue + locking.toString();
        }
        
        if (extensionList != null)
        {
            stringValue = stringValue + extensionList.toXml("a:extLst");
        }
        
        stringValue = stringValue + "</a:cNvPicPr>";

        return stringValue;
    }
    
    /**
     * Only an exact match with the childless serialization counts, so added whitespace or
     * attributes make the value non-empty, and a null value throws NullPointerException.
     */
    static boolean isEmpty(String value)
    {
        if (value.equals("<a:cNvPicPr></a:cNvPicPr>"))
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

    public PictureLocking getLocking()
    {
        return  locking;
    }

    public void setLocking( PictureLocking value)
    {
        locking = value;
    }
}
