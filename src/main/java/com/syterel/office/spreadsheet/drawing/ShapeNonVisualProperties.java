/*
 * Reads and rewrites the non-visual properties block of a spreadsheet drawing shape, which holds a
 * cNvPr child and a cNvSpPr child as two sub-objects. The reader constructor walks the stream
 * until the closing nvSpPr tag and passes the shared reader to a child's constructor whenever that
 * child's start tag appears. toString then writes both children inside an xdr:nvSpPr wrapper. Both
 * fields start as default objects and are only ever replaced by new ones, so clone and toString
 * use them without null checks.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

class ShapeNonVisualProperties
{
    /**
     * Holds the parsed cNvSpPr child.
     */
    private ShapeNonVisualDrawingProperties nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties();
    /**
     * Holds the parsed cNvPr child.
     */
    private NonVisualProperties nonVisualProperties = new NonVisualProperties();

    ShapeNonVisualProperties()
    {

    }

    ShapeNonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "nvSpPr";

        while (true)
        {
            // getNamespaceURI returns null for unqualified elements, so these checks keep equals
            // from being called on null, and such elements are passed over.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals("cNvSpPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    nonVisualDrawingProperties = new ShapeNonVisualDrawingProperties(reader);
                }
                else if(reader.get().getLocalName().equals("cNvPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    nonVisualProperties = new NonVisualProperties(reader);
                }
            }
            
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    break;
                }
            }
            
            // The loop moves one event at a time, so an unrecognised element is walked through
            // rather than skipped whole. A cNvPr or cNvSpPr nested inside it would still be read.
            reader.get().next();
        }
    }

    public ShapeNonVisualProperties clone()
    {
        ShapeNonVisualProperties clone = new ShapeNonVisualProperties();
        clone.nonVisualDrawingProperties = nonVisualDrawingProperties.clone();
        clone.nonVisualProperties = nonVisualProperties.clone();
        return clone;
    }

    public String toString()
    {
        String stringValue="";

        stringValue += "<xdr:nvSpPr>";

        // cNvPr is written before cNvSpPr, whatever order they were read in.
        stringValue += nonVisualProperties.toString();

        stringValue += nonVisualDrawingProperties.toString();

        stringValue += "</xdr:nvSpPr>";

        return stringValue;
    }

    static boolean isEmpty(String value)
    {
        // Matches only the bare wrapper text. A null argument throws NullPointerException.
        if(value.equals("<xdr:nvSpPr></xdr:nvSpPr>"))
        {
            return true;
        }
        return false;
    }

    ShapeNonVisualDrawingProperties getNonVisualDrawingProperties()
    {
        return nonVisualDrawingProperties;
    }

    NonVisualProperties getNonVisualProperties()
    {
        return nonVisualProperties;
    }
}
