package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
*The element <text:meta> contains attributes and elements that shall be
*attached to text content.
*/
public class MetaDataText implements IParagraphContent {
    private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();

    private String id;

    private IContentElement parent;

    /**
    *Creates a new MetaDataText class instance.
    */
    public MetaDataText() {

    }

    /**
    *Appends a new space to the content of the attributed text.
    */
    public void addSpace() {
        addSpace(1);
    }

    /**
    *Appends a new space to the content of the attributed text.
    *
    *param spaceCount An int value
    */
    public void addSpace(int spaceCount) {
        // A count of zero or less adds nothing and raises no error. A count of 3 adds a single
        // Space built with 3, not three separate items.
        if (spaceCount > 0) {
            Space space = new Space(spaceCount);
            content.add(space);
        }
    }

    /**
    *Appends a new tab to the content of the attributed text.
    */
    public void addTab() {
        Tab tab = new Tab();
        content.add(tab);
    }

    /**
    *Appends a new line break to the content of the attributed text.
    */
    public void addLineBreak() {
        LineBreak lineBreak = new LineBreak();
        content.add(lineBreak);
    }

    /**
    *Appends a new text element to the content of the attributed text.
    *
    *param text A String value
    */
    public void add(String text) {
        Text text1 = new Text(text);
        content.add(text1);
    }

    /**
    *Appends a new text element to the content of the attributed text.
    *
    *param text A Text class object
    */
    public void add(Text text) {
        content.add(text);
    }

    /**
    *Appends a new annotation to the content of the attributed text.
    *
    *param annotation An Annotation class object
    */
    public void add(Annotation annotation) {
        content.add(annotation);
    }

    /**
    *Appends a new attributed text element to the content of the attributed text. This is used to nest attributed text elements.
    *
    *param attributedText A MetaDataText class object
    */
    public void add(MetaDataText attributedText) {
        content.add(attributedText);
    }

    /**
    *Appends a new hyperlink to the content of the attributed text.
    *
    *param hyperlink A Hyperlink class object
    */
    public void add(Hyperlink hyperlink) {
        content.add(hyperlink);
    }

    /**
    *Appends a new field to the content of the attributed text.
    *
    *param field A Field class object
    */
    public void add(Field field) {
        content.add(field);
    }

    /**
    *Appends a new bookmark to the content of the attributed text.
    *
    *param bookmark A Bookmark class object
    */
    public void add(Bookmark bookmark) {
        content.add(bookmark);
    }

    /**
    *Appends a new bookmark start to the content of the attributed text.
    *
    *param bookmarkStart A BookmarkStart class object
    */
    public void add(BookmarkStart bookmarkStart) {
        content.add(bookmarkStart);
    }

    /**
    *Appends a new bookmark end to the content of the attributed text.
    *
    *param bookmarkEnd A BookmarkEnd class object
    */
    public void add(BookmarkEnd bookmarkEnd) {
        content.add(bookmarkEnd);
    }

    /**
    *Appends a new change to the content of the attributed text.
    *
    *param change A Change class object
    */
    public void add(Change change) {
        content.add(change);
    }

    /**
    *Appends a new change end to the content of the attributed text.
    *
    *param changeEnd A ChangeEnd class object
    */
    public void add(ChangeEnd changeEnd) {
        content.add(changeEnd);
    }

    /**
    *Appends a new change start to the content of the attributed text.
    *
    *param changeStart A ChangeStart class object
    */
    public void add(ChangeStart changeStart) {
        content.add(changeStart);
    }

    /**
    *Appends a new shape to the content of the attributed text.
    *
    *param shape A Shape class object
    */
    public void add(Shape shape) {
        content.add(shape);
    }

    /**
    *Appends a new note to the content of the attributed text.
    *
    *param note A Note class object
    */
    public void add(Note note) {
        content.add(note);
    }

    /**
    *Appends a new ruby element to the content of the attributed text.
    *
    *param ruby A Ruby class object
    */
    public void add(Ruby ruby) {
        content.add(ruby);
    }

    /**
    *Appends a new point reference to the content of the attributed text.
    *
    *param pointReference A PointReference class object
    */
    public void add(PointReference pointReference) {
        content.add(pointReference);
    }

    /**
    *Appends a new range reference to the content of the attributed text.
    *
    *param rangeReference A RangeReference class object
    */
    public void add(RangeReference rangeReference) {
        content.add(rangeReference);
    }

    /**
    *Appends a new object to the content of the attributed text.
    *
    *param paragraphContent A IParagraphContent class object
    */
    public void add(IParagraphContent paragraphContent) {
        // None of the add overloads checks for null. A null item makes toString and
        // getContentElements fail with a NullPointerException.
        content.add(paragraphContent);
    }

    /**
     * Used when reading a document. The public constructor starts with an empty list instead.
     */
    MetaDataText(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // The reader must be on the text:meta start element, because StAX only allows attribute
        // reads on a start element. A missing xml:id leaves id null, and toString then omits the
        // attribute.
        id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");

        // The parsed children replace the whole list; they are not appended to it.
        content = Paragraph.parse(reader, "meta", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
    }

    public java.util.List<IContentElement> getContentElements() {
        java.util.List<IContentElement> result = new ArrayList<IContentElement>();

        for (IParagraphContent item : content) {
            // Each direct child gets this object as its parent here, so parent links are set by
            // calling this method, not by add(). The result is depth first: each child comes right
            // before everything it contains.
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
     * Children are cloned one by one, so the copy shares no items with this object. The parent is
     * not copied and stays null until a container's getContentElements sets it.
     */
    public MetaDataText clone() {
        MetaDataText clone = new MetaDataText();
        clone.id = this.id;

        for (IParagraphContent item : content) {
            clone.content.add(item.clone());
        }

        return clone;
    }

    /**
    *Converts a MetaDataText class object to its string representation.
    */
    public String toString() {
        String attributes = "";

        // Only a null id drops the attribute. An empty id is written as xml:id="".
        if (id != null) {
            attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        String stringValue = "<text:meta" + attributes + ">";

        // Children are written in insertion order with nothing between them. With no children the
        // result is <text:meta></text:meta>.
        for (int i = 0; i < content.size(); i++) {
            stringValue += content.get(i).toString();
        }

        stringValue += "</text:meta>";

        return stringValue;
    }

    /**
    *Returns the content of the attributed text.
    *
    *return List&lt;IParagraphContent&gt;
    */
    public java.util.List<IParagraphContent> getContent() {
        // This is the live list, not a copy, so changes made through it change what toString
        // writes.
        return this.content;
    }

    /**
    *Gets xml:id attribute value.
    *
    *return A java.lang.String object.
    */
    public String getId() {
        return id;
    }

    /**
    *Sets xml:id attribute value.
    *
    *param id A java.lang.String object.
    */
    public void setId(String id) {
        this.id = id;
    }
}
