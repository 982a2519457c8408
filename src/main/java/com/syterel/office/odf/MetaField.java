package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
*The element <text:meta-field> contains text with formatting-related
*metadata for text content.
*/
public class MetaField implements IParagraphContent {
    private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();

    private String id;

    private String dataStyle;

    private IContentElement parent;

    /**
    *Creates a new MetaField class instance.
    */
    public MetaField() {

    }

    public MetaField(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
    *Appends a new object to the content of the attributed text field.
    *
    *param paragraphContent A IParagraphContent class object
    */
    public void add(IParagraphContent paragraphContent) {
        content.add(paragraphContent);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // Both attributes come from the current start element, and either is null when absent. A
        // null data style is left out on output.
        id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
        dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
        // The parsed children replace the list; they are not appended to it.
        content = Paragraph.parse(reader, "meta-field", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
    }

    public java.util.List<IContentElement> getContentElements() {
        java.util.List<IContentElement> result = new ArrayList<IContentElement>();

        for (IContentElement item : content) {
            // Parent links are set as a side effect of this call. The result lists each child
            // followed by its descendants.
            item.setParent(this);
            result.add(item);

            result.addAll(item.getContentElements());
        }

        return result;
    }

    public IContentElement getParent() {
        return parent;
    }

    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    /**
     * Children are deep copied through clone(). The parent is not copied.
     */
    public MetaField clone() {
        MetaField clone = new MetaField();

        for (IParagraphContent item : content) {
            clone.content.add(item.clone());
        }

        clone.id = this.id;
        clone.dataStyle = this.dataStyle;

        return clone;
    }

    /**
    *Converts a MetaField class object to its string representation.
    */
    public String toString() {
        // Unlike text:meta, this element always gets xml:id. A null id is written as xml:id=""
        // rather than being left out.
        String attributes = " xml:id=\"" + ((id != null) ? Util.encodeEscapeCharacters(id) : "") + "\"";

        if (dataStyle != null) {
            attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(dataStyle) + "\"";
        }

        String stringValue = "<text:meta-field" + attributes + ">";

        for (int i = 0; i < content.size(); i++) {
            stringValue += content.get(i).toString();
        }

        stringValue += "</text:meta-field>";

        return stringValue;
    }

    /**
    *Returns the content of the attributed text field.
    *
    *return List&lt;IParagraphContent&gt;
    */
    public java.util.List<IParagraphContent> getContent() {
        // Live list, not a copy.
        return this.content;
    }

    /**
    *Gets xml:id attribute value.
    *
    *return A java.lang.String object.
    */
    public String getID() {
        return id;
    }

    /**
    *Sets xml:id attribute value.
    *
    *param id A java.lang.String object.
    */
    public void setID(String id) {
        this.id = id;
    }

    /**
    *Gets style:data-style-name attribute value.
    *
    *return A java.lang.String object.
    */
    public String getDataStyle() {
        return dataStyle;
    }

    /**
    *Sets style:data-style-name attribute value.
    *
    *param dataStyle A java.lang.String object.
    */
    public void setDataStyle(String dataStyle) {
        this.dataStyle = dataStyle;
    }
}
