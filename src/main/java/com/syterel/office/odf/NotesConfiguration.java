/*
 * Models a text:notes-configuration element, which holds the numbering and styling settings for
 * one class of notes in an ODF document. The reader constructor copies attributes from the current
 * start element into fields. It then walks the stream, collecting the text of the two
 * continuation-notice children, until it reaches the matching end element. toString rebuilds the
 * element from the same fields. Missing attributes are stored as null strings, NONE enums and a
 * start value of -1, and toString omits the attribute for each of these markers, so a parsed
 * element is written back without attributes it did not have.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NotesConfiguration
{
    private NoteClass noteClass = NoteClass.NONE;
    private String citationStyle;
    private String citationBodyStyle;
    private String defaultNoteParagraphStyle;
    private String masterPage;
    /**
     * -1 means no start value. Any value of 0 or more is written by toString, so 0 is a real start
     * value and not a missing one.
     */
    private int startValue = -1;
    private String numberFormat;
    private NumberingScheme numberingScheme = NumberingScheme.NONE;
    private FootnotesPosition footnotesPosition = FootnotesPosition.NONE;
    private String noteContinuationNoticeForward;
    private String noteContinuationNoticeBackward;
    
    public NotesConfiguration()
    {        
    }
    
    /**
     * The reader must be on the notes-configuration start element, because parse reads the
     * attributes from the current event before moving on.
     */
    public NotesConfiguration(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "notes-configuration";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        citationStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-style-name");
        citationBodyStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "citation-body-style-name");
        defaultNoteParagraphStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "default-style-name");
        masterPage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "master-page-name");
        // num-format is the only attribute taken from the style namespace, and toString writes it
        // back with the style: prefix to match.
        numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");

        String noteClassAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "note-class");
        String startValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
        String numberingSchemeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-numbering-at");
        String footnotesPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "footnotes-position");
        
        // An empty attribute string is treated like a missing one. The field keeps its NONE or -1
        // default, and the empty string is never passed to the converters.
        if (noteClassAttribute != null && noteClassAttribute.length() > 0)
        {
            noteClass = EnumUtil.parseNoteClass(noteClassAttribute);
        }        
        
        // An empty or missing value leaves startValue at -1. For example, start-value="1" stores
        // 1, which is written back as text:start-value="1".
        if (startValueAttribute != null && startValueAttribute.length() > 0)
        {
            startValue = Util.parseInteger(startValueAttribute);
        }
        
        if (numberingSchemeAttribute != null && numberingSchemeAttribute.length() > 0)
        {
            numberingScheme = EnumUtil.parseNumberingScheme(numberingSchemeAttribute);
        }
        
        if (footnotesPositionAttribute != null && footnotesPositionAttribute.length() > 0)
        {
            footnotesPosition = EnumUtil.parseFootnotesPosition(footnotesPositionAttribute);
        }

        // Scans forward one event at a time. Each pass first handles a notice start element, then
        // stops on the notes-configuration end element, and otherwise advances. Any other child
        // element is passed over without being read.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("note-continuation-notice-forward") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {               
                // getElementText leaves the reader on the notice's end element, so the end check
                // below does not match and next() moves past it. If a notice appears twice, the
                // later text replaces the earlier one.
                noteContinuationNoticeForward = reader.get().getElementText();
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("note-continuation-notice-backward") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
            {
                noteContinuationNoticeBackward = reader.get().getElementText();
            }

            // Breaking before next() leaves the reader on this element's end tag, which is where
            // the caller resumes.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    public NotesConfiguration clone()
    {
        // Every field is a string, an enum or an int, so copying the fields one by one gives an
        // independent copy.
        NotesConfiguration clone = new NotesConfiguration();
        clone.noteClass = noteClass;
        clone.citationStyle = citationStyle;
        clone.citationBodyStyle = citationBodyStyle;
        clone.defaultNoteParagraphStyle = defaultNoteParagraphStyle;
        clone.masterPage = masterPage;
        clone.startValue = startValue;
        clone.numberFormat = numberFormat;
        clone.numberingScheme = numberingScheme;
        clone.footnotesPosition = footnotesPosition;
        clone.noteContinuationNoticeForward = noteContinuationNoticeForward;
        clone.noteContinuationNoticeBackward = noteContinuationNoticeBackward;

        return clone;
    }

    public String toString()
    {
        // Attributes are appended in a fixed order, not in the order of the input document. String
        // values are escaped; enum values and the start number are not.
        String attributes = "";
        
        if (noteClass != NoteClass.NONE)
        {
            attributes = attributes + " text:note-class=\"" + EnumUtil.parseNoteClass(noteClass) + "\""; 
        }

        if (citationStyle != null)
        {
            attributes = attributes + " text:citation-style-name=\"" + Util.encodeEscapeCharacters(citationStyle) + "\"";
        }

        if (citationBodyStyle != null)
        {
            attributes = attributes + " text:citation-body-style-name=\"" + Util.encodeEscapeCharacters(citationBodyStyle) + "\"";
        }
        
        if (defaultNoteParagraphStyle != null)
        {
            attributes = attributes + " text:default-style-name=\"" + Util.encodeEscapeCharacters(defaultNoteParagraphStyle) + "\"";
        }
        
        if (masterPage != null)
        {
            attributes = attributes + " text:master-page-name=\"" + Util.encodeEscapeCharacters(masterPage) + "\"";
        }
        
        if (startValue > -1)
        {
            attributes = attributes + " text:start-value=\"" + startValue + "\"";
        }
        
        if (numberFormat != null)
        {
            attributes = attributes + " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
        }
        
        if (numberingScheme != NumberingScheme.NONE)
        {
            attributes = attributes + " text:start-numbering-at=\"" + EnumUtil.parseNumberingScheme(numberingScheme) + "\"";
        }
        
        if (footnotesPosition != FootnotesPosition.NONE)
        {
            attributes = attributes + " text:footnotes-position=\"" + EnumUtil.parseFootnotesPosition(footnotesPosition) + "\"";
        }
        
        // The element is always written with an explicit end tag, even when it has no notice
        // children.
        String stringValue = "<text:notes-configuration" + attributes + ">";

        // The forward notice is written before the backward one, whatever order they were parsed
        // in. A null notice is left out, but an empty string still produces an empty child
        // element.
        if(noteContinuationNoticeForward != null)
        {
            stringValue +=  "<text:note-continuation-notice-forward>" + Util.encodeEscapeCharacters(noteContinuationNoticeForward) + "</text:note-continuation-notice-forward>";
        }
        
        if(noteContinuationNoticeBackward != null)
        {
            stringValue +=  "<text:note-continuation-notice-backward>" + Util.encodeEscapeCharacters(noteContinuationNoticeBackward) + "</text:note-continuation-notice-backward>";
        }

        stringValue = stringValue + "</text:notes-configuration>";
        
        return stringValue;
    }

    public NoteClass getNoteClass()
    {
        return noteClass;
    }

    public void setNoteClass(NoteClass noteClass)
    {
        this.noteClass = noteClass;
    }

    public String getCitationStyle()
    {
        return citationStyle;
    }

    public void setCitationStyle(String citationStyle)
    {
        this.citationStyle = citationStyle;
    }

    public String getCitationBodyStyle()
    {
        return citationBodyStyle;
    }

    public void setCitationBodyStyle(String citationBodyStyle)
    {
        this.citationBodyStyle = citationBodyStyle;
    }

    public String getDefaultNoteParagraphStyle()
    {
        return defaultNoteParagraphStyle;
    }

    public void setDefaultNoteParagraphStyle(String defaultNoteParagraphStyle)
    {
        this.defaultNoteParagraphStyle = defaultNoteParagraphStyle;
    }

    public String getMasterPage()
    {
        return masterPage;
    }

    public void setMasterPage(String masterPage)
    {
        this.masterPage = masterPage;
    }

    public int getStartValue()
    {
        return startValue;
    }

    /**
     * Passing -1 removes the start value from the output. toString also omits any other negative
     * value, because it only writes values above -1.
     */
    public void setStartValue(int startValue)
    {
        this.startValue = startValue;
    }

    public String getNumberFormat()
    {
        return numberFormat;
    }

    public void setNumberFormat(String numberFormat)
    {
        this.numberFormat = numberFormat;
    }

    public NumberingScheme getNumberingScheme()
    {
        return numberingScheme;
    }

    public void setNumberingScheme(NumberingScheme numberingScheme)
    {
        this.numberingScheme = numberingScheme;
    }

    public FootnotesPosition getFootnotesPosition()
    {
        return footnotesPosition;
    }

    public void setFootnotesPosition(FootnotesPosition footnotesPosition)
    {
        this.footnotesPosition = footnotesPosition;
    }

    public String getNoteContinuationNoticeForward()
    {
        return noteContinuationNoticeForward;
    }

    public void setNoteContinuationNoticeForward(String noteContinuationNoticeForward)
    {
        this.noteContinuationNoticeForward = noteContinuationNoticeForward;
    }

    public String getNoteContinuationNoticeBackward()
    {
        return noteContinuationNoticeBackward;
    }

    public void setNoteContinuationNoticeBackward(String noteContinuationNoticeBackward)
    {
        this.noteContinuationNoticeBackward = noteContinuationNoticeBackward;
    }    
}
