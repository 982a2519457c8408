/*
 * Holds a shape's text body: body properties, an optional list style and the paragraphs in
 * document order. The reader constructor scans from the current event until the txBody end tag in
 * the spreadsheetDrawing namespace. For each bodyPr, lstStyle or p child it meets, it passes the
 * shared reader to that child's constructor. toString writes the parts back inside xdr:txBody, and
 * clone deep-copies every part.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ShapeTextBody
{
    /**
     * Starts as a default object and is only ever replaced, never nulled, so toString and clone
     * use it without a null check.
     */
    private TextBodyProperties textBodyProperties = new TextBodyProperties();
    private TextListStyle textListStyle;
    /**
     * The list object is never replaced. Paragraphs are appended in the order their p elements
     * appear.
     */
    private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();

    public ShapeTextBody()
    {

    }

    public ShapeTextBody(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "txBody";

        while (true)
        {
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    // A second bodyPr replaces the first, whereas each p adds a new list entry.
                    textBodyProperties = new TextBodyProperties(reader);
                }
                else if(reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    textListStyle = new TextListStyle(reader);
                }
                else if(reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    TextParagraph paragraph = new TextParagraph(reader);
                    paragraphs.add(paragraph);
                }
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    break;
                }
            }

            reader.get().next();
        }
    }

    public ShapeTextBody clone()
    {
        ShapeTextBody clone = new ShapeTextBody();
        clone.textBodyProperties = textBodyProperties.clone();
        
        if (textListStyle != null) { clone.textListStyle = textListStyle.clone(); }
        
        // Each paragraph is cloned, so the copy's list holds new objects in the same order.
        for (TextParagraph element : paragraphs)
        {
            clone.paragraphs.add(element.clone());
        }
        
        return clone;
    }

    public String toString()
    {
        String stringValue="";

        stringValue += "<xdr:txBody>";

        stringValue += textBodyProperties.toString();

        if(textListStyle != null)
        {
            stringValue += textListStyle.toString();
        }

        // Paragraphs are written in list order, after the body properties and the list style.
        for(int i = 0; i < paragraphs.size(); i++)
        {
            stringValue += paragraphs.get(i).toString();
        }
        
        stringValue += "</xdr:txBody>";

        return stringValue;
    }

    public TextBodyProperties getTextBodyProperties()
    {
        // Returns the held object for in-place editing. There is no setter, so it cannot be
        // swapped from outside.
        return textBodyProperties;
    }

    public TextListStyle getTextListStyle()
    {
        return textListStyle;
    }

    public void setTextListStyle(TextListStyle textListStyle)
    {
        this.textListStyle = textListStyle;
    }

    public List<TextParagraph> getParagraphs()
    {
        // Returns the live list, not a copy. Adding, removing or reordering paragraphs through it
        // changes what toString and clone produce.
        return paragraphs;
    }
}
