/*
 * Holds the settings of a published web object and maps them to and from a webPublishObject XML
 * element. Parsing copies whichever attributes are present into fields, then moves the reader to
 * the element's end tag. toString emits only the fields that differ from their unset values and
 * escapes the free-text ones through Util.encodeEscapeCharacters. The class carries the same
 * fields as WebPublishingItem except sourceRef and sourceType.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WebPublishingObject 
{
    private boolean autoRepublish;
    private String destinationFile;
    private String divID;
    /**
     * -1 stands for no id, and only values above -1 are serialized.
     */
    private int id = -1;
    private String sourceObject;
    private String title;

    public WebPublishingObject() 
    {

    }

    WebPublishingObject(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "webPublishObject";

        String autoRepublish = reader.get().getAttributeValue(null, "autoRepublish");
        String destinationFile = reader.get().getAttributeValue(null, "destinationFile");
        String divId = reader.get().getAttributeValue(null, "divId");
        String id = reader.get().getAttributeValue(null, "id");
        String sourceObject = reader.get().getAttributeValue(null, "sourceObject");
        String title = reader.get().getAttributeValue(null, "title");

        // An empty autoRepublish attribute is treated like a missing one and leaves the field
        // false.
        if (autoRepublish != null && autoRepublish.length() > 0)
        {
            this.autoRepublish = SpreadsheetEnumUtil.parseBoolean(autoRepublish);
        }

        // A text attribute that is present but empty is still stored, so it is written back as an
        // empty attribute rather than dropped.
        if (destinationFile != null)
        {
            this.destinationFile = destinationFile;
        }

        if (divId != null)
        {
            this.divID = divId;
        }

        if (id != null && id.length() > 0)
        {
            // A non-numeric id makes Integer.parseInt throw NumberFormatException out of the
            // constructor.
            this.id = Integer.parseInt(id);
        }

        if (sourceObject != null)
        {
            this.sourceObject = sourceObject;
        }

        if (title != null)
        {
            this.title = title;
        }

        // Skips forward until the reader reaches the webPublishObject end tag in namespace Util.S,
        // and leaves the reader on that tag.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * The strings are shared with the original, which is enough because String is immutable.
     */
    public WebPublishingObject clone() 
    {
        WebPublishingObject webPublishingObject = new WebPublishingObject();

        webPublishingObject.autoRepublish = this.autoRepublish;
        webPublishingObject.destinationFile = this.destinationFile;
        webPublishingObject.divID = this.divID;
        webPublishingObject.id = this.id;
        webPublishingObject.sourceObject = this.sourceObject;
        webPublishingObject.title = this.title;

        return webPublishingObject;
    }

    public String toString()
    {
        // Output order is autoRepublish, destinationFile, divId, id, sourceObject, title. An
        // object whose only set field is id 7 renders as <webPublishObject id="7"/>.
        String attributes = "";

        if (autoRepublish)
        {
            attributes += " autoRepublish=\"1\"";
        }

        if (destinationFile != null)
        {
            attributes += " destinationFile=\"" + Util.encodeEscapeCharacters(destinationFile) + "\"";
        }

        if (divID != null)
        {
            attributes += " divId=\"" + Util.encodeEscapeCharacters(divID) + "\"";
        }

        if (id > -1) 
        {
            attributes += " id=\"" + id + "\"";
        }

        if (sourceObject != null)
        {
            attributes += " sourceObject=\"" + Util.encodeEscapeCharacters(sourceObject) + "\"";
        }

        if (title != null)
        {
            attributes += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        // With every field unset the result is the bare <webPublishObject/>.
        return "<webPublishObject" + attributes + "/>";
    }

    public boolean isAutoRepublish()
    {
        return autoRepublish;
    }

    public void setAutoRepublish(boolean value)
    {
        autoRepublish = value;
    }

    public String getDestinationFile()
    {
        return destinationFile;
    }

    public void setDestinationFile(String value)
    {
        destinationFile = value;
    }

    public String getDivID()
    {
        return divID;
    }

    public void setDivID(String value)
    {
        divID = value;
    }

    public int getID()
    {
        return id;
    }

    public void setID(int value)
    {
        id = value;
    }

    public String getSourceObject()
    {
        return sourceObject;
    }

    public void setSourceObject(String value)
    {
        sourceObject = value;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String value)
    {
        title = value;
    }
}
