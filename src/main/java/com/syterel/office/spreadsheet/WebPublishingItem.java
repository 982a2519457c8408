/*
 * Represents one published web item and converts it between a webPublishItem XML element and plain
 * fields. The reader constructor copies each attribute that is present into its field and keeps
 * the field's default otherwise, then advances the reader to the element's end tag. toString goes
 * the other way: it emits only the attributes whose fields differ from their unset values and
 * passes free-text values through Util.encodeEscapeCharacters. clone copies every field into a new
 * instance.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WebPublishingItem 
{
    private boolean autoRepublish;
    private String destinationFile;
    private String divID;
    /**
     * -1 marks an unset id. toString writes id only when it is greater than -1, so any negative
     * value given to setID is dropped from the output.
     */
    private int id = -1;
    private String sourceObject;
    /**
     * Filled from the sourceRef attribute and written back under that same name.
     */
    private String sourceID;
    private WebSourceType sourceType = WebSourceType.NONE;
    private String title;

    public WebPublishingItem() 
    {

    }

    WebPublishingItem(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "webPublishItem";

        // All attributes are read up front, while the reader still sits on the start element,
        // because the loop below moves it away.
        String autoRepublish = reader.get().getAttributeValue(null, "autoRepublish");
        String destinationFile = reader.get().getAttributeValue(null, "destinationFile");
        String divId = reader.get().getAttributeValue(null, "divId");
        String id = reader.get().getAttributeValue(null, "id");
        String sourceObject = reader.get().getAttributeValue(null, "sourceObject");
        String sourceRef = reader.get().getAttributeValue(null, "sourceRef");
        String sourceType = reader.get().getAttributeValue(null, "sourceType");
        String title = reader.get().getAttributeValue(null, "title");

        if (autoRepublish != null && autoRepublish.length() > 0)
        {
            this.autoRepublish = SpreadsheetEnumUtil.parseBoolean(autoRepublish);
        }

        // Text attributes are kept even when empty, so destinationFile="" round-trips as an empty
        // string. sourceRef below, by contrast, needs a non-empty value to be stored.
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
            // Integer.parseInt throws NumberFormatException for a non-numeric id, and the
            // exception propagates out of the constructor.
            this.id = Integer.parseInt(id);
        }

        if (sourceObject != null)
        {
            this.sourceObject = sourceObject;
        }

        if (sourceRef != null && sourceRef.length() > 0)
        {
            this.sourceID = sourceRef;
        }

        if (sourceType != null && sourceType.length() > 0)
        {
            this.sourceType = SpreadsheetEnumUtil.parseWebSourceType(sourceType);
        }

        if (title != null)
        {
            this.title = title;
        }

        // Consumes events until the webPublishItem end tag in namespace Util.S and leaves the
        // reader on that tag.
        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    public WebPublishingItem clone() 
    {
        WebPublishingItem webPublishingItem = new WebPublishingItem();

        webPublishingItem.autoRepublish = this.autoRepublish;
        webPublishingItem.destinationFile = this.destinationFile;
        webPublishingItem.divID = this.divID;
        webPublishingItem.id = this.id;
        webPublishingItem.sourceObject = this.sourceObject;
        webPublishingItem.sourceID = this.sourceID;
        webPublishingItem.sourceType = this.sourceType;
        webPublishingItem.title = this.title;

        return webPublishingItem;
    }

    public String toString()
    {
        String attributes = "";

        // Attributes are written in a fixed order that differs from the parse order. For example,
        // id 3 with autoRepublish true gives <webPublishItem id="3" autoRepublish="1"/>. id is
        // written as a plain int and is not escaped.
        if (id > -1) 
        {
            attributes += " id=\"" + id + "\"";
        }

        if (divID != null)
        {
            attributes += " divId=\"" + Util.encodeEscapeCharacters(divID) + "\"";
        }

        // NONE is the unset marker for sourceType, so it is never written.
        if (sourceType != WebSourceType.NONE) 
        {
            attributes += " sourceType=\"" + SpreadsheetEnumUtil.parseWebSourceType(sourceType) + "\"";
        }

        if (sourceID != null)
        {
            attributes += " sourceRef=\"" + Util.encodeEscapeCharacters(sourceID) + "\"";
        }

        if (sourceObject != null)
        {
            attributes += " sourceObject=\"" + Util.encodeEscapeCharacters(sourceObject) + "\"";
        }

        if (destinationFile != null)
        {
            attributes += " destinationFile=\"" + Util.encodeEscapeCharacters(destinationFile) + "\"";
        }

        if (title != null)
        {
            attributes += " title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        // autoRepublish is written only when true, so a parsed value that
        // SpreadsheetEnumUtil.parseBoolean turns into false disappears on output.
        if (autoRepublish) 
        {
            attributes += " autoRepublish=\"1\"";
        }

        return "<webPublishItem" + attributes + "/>";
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

    public String getSourceID()
    {
        return sourceID;
    }

    public void setSourceID(String value)
    {
        sourceID = value;
    }

    public WebSourceType getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(WebSourceType value)
    {
        sourceType = value;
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
