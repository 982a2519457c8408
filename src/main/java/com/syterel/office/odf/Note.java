package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Note implements IParagraphContent {
    private java.util.List<ITextContent> content = new ArrayList<ITextContent>();

    private String id;
    /**
     * New notes are footnotes unless the class is set, or read from the attribute.
     */
    private NoteClass noteClass = NoteClass.FOOTNOTE;
    private String label;
    private String citation;

    private IContentElement parent;

    /**
    *Creates a new Note class instance.
    */
    public Note() {

    }

    /**
    *Appends a new change to the content of the note.
    *
    *param change A Change class object
    */
    public void add(Change change) {
        content.add(change);
    }

    /**
    *Appends a new change end to the content of the note.
    *
    *param changeEnd A ChangeEnd class object
    */
    public void add(ChangeEnd changeEnd) {
        content.add(changeEnd);
    }

    /**
    *Appends a new change start to the content of the note.
    *
    *param changeStart A ChangeStart class object
    */
    public void add(ChangeStart changeStart) {
        content.add(changeStart);
    }

    /**
    *Appends a new shape to the content of the note.
    *
    *param shape A Shape class object
    */
    public void add(Shape shape) {
        content.add(shape);
    }

    /**
    *Appends a new object to the content of the note.
    *
    *param index An IndexOfIllustrations class object.
    */
    public void add(IndexOfIllustrations index) {
        content.add(index);
    }

    /**
    *Appends a new heading to the content of the note.
    *
    *param heading A Heading class object.
    */
    public void add(Heading heading) {
        content.add(heading);
    }

    /**
    *Appends a new list to the content of the note.
    *
    *param list A List class object.
    */
    public void add(List list) {
        content.add(list);
    }

    /**
    *Appends a new paragraph to the content of the note.
    *
    *param paragraph A Paragraph class object.
    */
    public void add(Paragraph paragraph) {
        content.add(paragraph);
    }

    /**
    *Appends a new section to the content of the note.
    *
    *param section A Section class object.
    */
    public void add(Section section) {
        content.add(section);
    }

    /**
    *Appends a new table to the content of the note.
    *
    *param table A table class object.
    */
    public void add(Table table) {
        content.add(table);
    }

    /**
    *Appends a new table of content to the content of the note.
    *
    *param toc A TableOfContents class object.
    */
    public void add(TableOfContents toc) {
        content.add(toc);
    }

    /**
    *Appends a new object to the content of the note.
    *
    *param textContent A ITextContent class object.
    */
    public void add(ITextContent textContent) {
        content.add(textContent);
    }

    Note(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "note";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // The reader must be on the text:note start element. The id comes from the text namespace,
        // not xml:id, and is written back as text:id.
        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "id");

        String noteClassAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class");

        // A missing or empty note-class keeps the FOOTNOTE default set on the field.
        if (noteClassAttribute != null && noteClassAttribute.length() > 0) {
            noteClass = EnumUtil.parseNoteClass(noteClassAttribute);
        }

        // Walks from the text:note start element to its matching end element. Only note-citation
        // and note-body are read. Any other child is passed over, so it is lost when the note is
        // written back.
        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("note-citation") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "label");
                // getElementText leaves the reader on the note-citation end element. It throws
                // XMLStreamException if the citation holds a child element instead of plain text.
                // If several citations appear, the last one wins.
                citation = reader.get().getElementText();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("note-body") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                // Reads the children of note-body. Each listed element is built from the reader,
                // and elements not listed here, shapes included, are skipped.
                while (true) {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        Paragraph paragraph = new Paragraph(reader);
                        content.add(paragraph);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        Heading heading = new Heading(reader);
                        content.add(heading);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        List list = new List(reader);
                        content.add(list);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        TableOfContents tableOfContents = new TableOfContents(reader);
                        content.add(tableOfContents);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
                        content.add(alphabeticalIndex);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        Bibliography bibliography = new Bibliography(reader);
                        content.add(bibliography);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        TableIndex tableIndex = new TableIndex(reader);
                        content.add(tableIndex);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        UserIndex userIndex = new UserIndex(reader);
                        content.add(userIndex);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        ObjectIndex objectIndex = new ObjectIndex(reader);
                        content.add(objectIndex);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        IndexOfIllustrations index = new IndexOfIllustrations(reader);
                        content.add(index);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        Section section = new Section(reader);
                        content.add(section);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        Change change = new Change(reader);
                        content.add(change);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-start") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        ChangeStart changeStart = new ChangeStart(reader);
                        content.add(changeStart);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-end") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        ChangeEnd changeEnd = new ChangeEnd(reader);
                        content.add(changeEnd);
                    }

                    // The end check comes before next(), so this loop stops while still on the
                    // note-body end tag. The outer loop then moves past it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("note-body") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }

            // startLocalName and startNamespaceURI name the element this parse began on. Stopping
            // here leaves the reader on the text:note end tag.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    public java.util.List<IContentElement> getContentElements() {
        java.util.List<IContentElement> result = new ArrayList<IContentElement>();

        for (ITextContent item : content) {
            // Parent links for the body content are set here, not when items are added. The
            // citation is plain text, not an element, so it is not listed.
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
     * Children are deep copied through clone(). The parent is not copied and stays null.
     */
    public Note clone() {
        Note clone = new Note();
        clone.citation = this.citation;

        for (ITextContent item : content) {
            clone.content.add(item.clone());
        }

        clone.id = this.id;
        clone.label = this.label;
        clone.noteClass = this.noteClass;

        return clone;
    }

    /**
    *Returns string presentation of the Note object.
    */
    public String toString() {
        String attributes = "";

        if (id != null) {
            attributes += " text:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        // note-class is written on every note, including the default, so the output always states
        // the class.
        attributes += " text:note-class=\"" + EnumUtil.parseNoteClass(noteClass) + "\"";

        String stringValue = "<text:note" + attributes + ">";

        // The citation element is written only if a label or a citation is set. With only a label
        // set, the element is written empty.
        if (label != null || citation != null) {

            String citationAttributes = "";

            if (label != null) {
                citationAttributes += " text:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
            }

            stringValue += "<text:note-citation" + citationAttributes + ">";

            if (citation != null) {
                stringValue += Util.encodeEscapeCharacters(citation);
            }

            stringValue += "</text:note-citation>";
        }

        // The note-body element is left out when there is no content, so a note read with an empty
        // body is written without one.
        if (content.size() > 0) {
            stringValue += "<text:note-body>";

            for (int i = 0; i < content.size(); i++) {
                stringValue += content.get(i).toString();
            }

            stringValue += "</text:note-body>";
        }

        stringValue += "</text:note>";

        return stringValue;
    }

    /**
    *Returns the content of the note.
    *
    *return List&lt;ITextContent&gt;
    */
    public java.util.List<ITextContent> getContent() {
        // Live list, so edits through it change the note body.
        return this.content;
    }

    /**
    *Gets text:id attribute value.
    *
    *return A java.lang.String object.
    */
    public String getID() {
        return id;
    }

    /**
    *Sets text:id attribute value.
    *
    *param id A java.lang.String object.
    */
    public void setID(String id) {
        this.id = id;
    }

    /**
    *Gets text:note-class attribute value.
    *
    *return A NoteClass enum object.
    */
    public NoteClass getNoteClass() {
        return noteClass;
    }

    /**
    *Sets text:note-class attribute value.
    *
    *param noteClass A NoteClass enum object.
    */
    public void setNoteClass(NoteClass noteClass) {
        this.noteClass = noteClass;
    }

    /**
    *Gets label of the note citation.
    *
    *return A java.lang.String object.
    */
    public String getLabel() {
        return label;
    }

    /**
    *Sets label.
    *
    *param label A java.lang.String object.
    */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
    *Gets citation of the note citation.
    *
    *return A java.lang.String object.
    */
    public String getCitation() {
        return citation;
    }

    /**
    *Sets citation of the note citation.
    *
    *param citation A java.lang.String object.
    */
    public void setCitation(String citation) {
        this.citation = citation;
    }
}
