/*
 * Holds a txPr element's body properties, optional list style and paragraphs, read from a streamed
 * XML reader and written back as a c:txPr string. Parsing looks for bodyPr, lstStyle and p
 * children in the DrawingML main namespace but ends on the closing txPr tag in the chart
 * namespace. isEmpty lets callers drop output that holds nothing beyond an empty body-properties
 * element.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TextProperties {

    /**
     * Defaults to an empty object and has no setter, so it is never null and is always written,
     * even when no bodyPr was parsed.
     */
    private TextBodyProperties textBodyProperties = new TextBodyProperties();
    private TextListStyle textListStyle;
    /**
     * Paragraphs are kept and written in document order, whereas a repeated bodyPr or lstStyle
     * element replaces the earlier object.
     */
    private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();

    public TextProperties() {

    }

    TextProperties(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    /**
     * The child tests use the DrawingML main namespace while the stop test uses the chart
     * namespace, so a txPr end tag in any other namespace does not end parsing.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "txPr";

        while (true) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                textBodyProperties = new TextBodyProperties(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                textListStyle = new TextListStyle(reader);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
                TextParagraph item = new TextParagraph(reader);
                paragraphs.add(item);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")) {
                break;
            }

            reader.get().next();
        }
    }

    public TextProperties clone() {
        TextProperties clone = new TextProperties();

        for (TextParagraph item : paragraphs) {
            clone.paragraphs.add(item.clone());
        }

        // Cloned unconditionally because it is never null; the list style is copied only when
        // present.
        clone.textBodyProperties = textBodyProperties.clone();

        if (textListStyle != null) {
            clone.textListStyle = textListStyle.clone();
        }

        return clone;
    }

    public String toString() {
        String value = "<c:txPr>";

        String temp = textBodyProperties.toString();
        value = value + temp;

        if (textListStyle != null) {
            value = value + textListStyle.toString();
        }

        for (int i = 0; i < paragraphs.size(); i++) {
            value = value + paragraphs.get(i).toString();
        }

        value = value + "</c:txPr>";

        return value;
    }

    /**
     * Uses an exact string comparison, so any extra content, attribute or spacing in the text
     * makes it return false; a null argument throws NullPointerException.
     */
    static boolean isEmpty(String value) {
        if (value.equals("<c:txPr><a:bodyPr></a:bodyPr></c:txPr>")) {
            return true;
        }

        return false;
    }

    public TextBodyProperties getTextBodyProperties() {
        return textBodyProperties;
    }

    public TextListStyle getTextListStyle() {
        return textListStyle;
    }

    public void setTextListStyle(TextListStyle textListStyle) {
        this.textListStyle = textListStyle;
    }

    public List<TextParagraph> getParagraphs() {
        return paragraphs;
    }

}
