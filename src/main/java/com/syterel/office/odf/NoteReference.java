/*
 * Holds a text:note-ref element from ODF paragraph content. The reader constructor reads its
 * ref-name, reference-format and note-class attributes and its text from a StAX stream, and
 * toString writes the same fields back as XML. The enum attributes default to NONE and are
 * converted in both directions by EnumUtil; a value of NONE leaves the attribute out of the
 * output. The element has no children, so getContentElements returns an empty list.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class NoteReference implements IParagraphContent
{
    private String name;
    /**
     * NONE marks a missing or empty attribute, and toString then skips it; noteClass below uses
     * the same rule.
     */
    private ReferenceFormat format = ReferenceFormat.NONE;
    private String val;
    private NoteClass noteClass = NoteClass.NONE;
    private IContentElement parent;

    public NoteReference()
    {        
    }

    /**
     * Package-private. The reader must be on the text:note-ref start element, because parse reads
     * the attributes from the current event.
     */
    NoteReference(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "note-ref";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ref-name");
        String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "reference-format");
        String noteClassAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class");

        if (formatAttribute != null && formatAttribute.length() > 0)
        {
            format = EnumUtil.parseReferenceFormat(formatAttribute);
        }

        if (noteClassAttribute != null && noteClassAttribute.length() > 0)
        {
            noteClass = EnumUtil.parseNoteClass(noteClassAttribute);
        }

        // getElementText collects the text content and, per StAX, leaves the reader on the
        // matching end element. It throws if the element contains child elements.
        val = reader.get().getElementText();

        // Advances until the reader sits on the note-ref end element in the text namespace, so the
        // caller resumes right after this element. This is normally already true after
        // getElementText, so the loop usually does nothing.
        while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
        {       
            reader.get().next();
        }
    }
    
    public List<IContentElement> getContentElements()
    {
        // A new list is built on each call, so adding to it does not change this reference.
        return new ArrayList<IContentElement>();
    }
    
    public IContentElement getParent()
    {
        return parent;
    }
    
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }
    
    public NoteReference clone()
    {
        // parent is not copied, so the clone has no parent until setParent is called.
        NoteReference clone = new NoteReference();
        clone.name = name;
        clone.format = format;
        clone.val = val;
        clone.noteClass = noteClass;

        return clone;
    }

    public String toString()
    {
        String attributes = "";

        if (name != null)
        {
            attributes = attributes + " text:ref-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (format != ReferenceFormat.NONE)
        {
            attributes = attributes + " text:reference-format=\"" + EnumUtil.parseReferenceFormat(format) + "\"";
        }  
        
        if (noteClass != NoteClass.NONE)
        {
            attributes = attributes + " text:note-class=\"" + EnumUtil.parseNoteClass(noteClass) + "\"";
        }        
        
        // Attributes are written in the fixed order ref-name, reference-format, note-class.
        // Strings are escaped and enum values are written as EnumUtil returns them. For example,
        // with only name "n1" and value "3" the output is <text:note-ref
        // text:ref-name="n1">3</text:note-ref>.
        String stringValue = "<text:note-ref" + attributes + ">";

        if (val != null)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue = stringValue + "</text:note-ref>";
        
        return stringValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public ReferenceFormat getFormat()
    {
        return format;
    }

    public void setFormat(ReferenceFormat format)
    {
        this.format = format;
    }

    public String getValue()
    {
        return val;
    }

    public void setValue(String value)
    {
        this.val = value;
    }

    public NoteClass getNoteClass()
    {
        return noteClass;
    }

    public void setNoteClass(NoteClass noteClass)
    {
        this.noteClass = noteClass;
    }
}
