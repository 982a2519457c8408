/*
 * Represents a two-cell anchor in a spreadsheet drawing: an editAs setting, a from corner, a to
 * corner, one anchored drawing element and client data, where element and clientData are the
 * fields inherited from Anchor. parse reads editAs from the current start element, then scans the
 * children, handing each recognised one to its own parser, until the twoCellAnchor end tag in the
 * spreadsheet drawing namespace. toString rebuilds the xdr:twoCellAnchor markup in a fixed order,
 * and clone copies each part through its own clone method.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class TwoCellAnchor extends Anchor
{
    /**
     * EditAs.NONE stands for no editAs attribute; toString leaves the attribute out in that case.
     */
    private EditAs editAs = EditAs.NONE;
    private StartAnchorPoint start;
    private EndAnchorPoint end;

    TwoCellAnchor(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    public TwoCellAnchor()
    {
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "twoCellAnchor";

        // The attribute is read before the loop advances, so the reader must be on the
        // twoCellAnchor start element when parse is called.
        String editAsAttribute = reader.get().getAttributeValue(null, "editAs");

        if (editAsAttribute != null && editAsAttribute.length() > 0)
        {
            editAs = SpreadsheetEnumUtil.parseEditAs(editAsAttribute);
        }

        while (true)
        {
            // Every anchored element kind (pic, graphicFrame, sp, grpSp, cxnSp, AlternateContent)
            // assigns the same element field, so if the stream holds more than one, only the last
            // is kept.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pic") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
	            element = new Picture(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("clientData") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
	            clientData = new ClientData(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("from") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
				// The package constructor of StartAnchorPoint stops at the from end tag in the
				// spreadsheet drawing namespace, the same namespace tested here.
				start = new StartAnchorPoint(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("to") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                end = new EndAnchorPoint(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphicFrame") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
				element = new GraphicFrame(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                element = new Shape(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
				element = new GroupShape(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSp") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                element = new ConnectionShape(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/markup-compatibility/2006"))
            {
                // AlternateContent blocks from the markup-compatibility namespace are not
                // interpreted; RawXmlElement reads the whole subtree, and its outer XML is kept as
                // text so toString can write it back.
                element = new VerbatimDrawingElement(RawXmlElement.read(reader.get()).getOuterXml());
            }

            // Child parsers consume their own subtrees on the shared reader before this check
            // runs, so only the anchor's own end tag ends the scan.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override 
    public TwoCellAnchor clone() 
    {
        TwoCellAnchor clone = new TwoCellAnchor();

        if (element != null)
        {
            clone.element = element.clone();
        }

        if (clientData != null)
        {
            clone.clientData = clientData.clone();
        }

        // editAs is an enum constant, so plain assignment is enough.
        clone.editAs = editAs;

        if (start != null)
        {
            clone.start = start.clone();
        }

        if (end != null)
        {
            clone.end = end.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        if (editAs != EditAs.NONE)
        {
            // SpreadsheetEnumUtil.parseEditAs works in both directions: string to EditAs when
            // parsing, and EditAs back to its attribute text here.
            attributes = attributes + " editAs=\"" + SpreadsheetEnumUtil.parseEditAs(editAs) + "\"";
        }

        String stringValue = "<xdr:twoCellAnchor" + attributes + ">";

        // Parts are written as from, to, element, clientData, and a null part is skipped, so an
        // anchor from the no-argument constructor yields just
        // <xdr:twoCellAnchor></xdr:twoCellAnchor>.
        if (start != null)
        {
            stringValue = stringValue + start.toString();
        }

        if (end != null)
        {
            stringValue = stringValue + end.toString();
        }

        if (element != null)
        {
            stringValue = stringValue + element.toString();
        }

        if (clientData != null)
        {
            stringValue = stringValue + clientData.toString();
        }

        stringValue = stringValue + "</xdr:twoCellAnchor>";

        return stringValue;
    }

    public EditAs getEditAs()
    {
        return editAs;
    }

    public void setEditAs(EditAs editAs)
    {
        this.editAs = editAs;
    } 

    public StartAnchorPoint getStart()
    {
        return start;
    }

    public void setStart(StartAnchorPoint start)
    {
        this.start = start;
    } 

    public EndAnchorPoint getEnd()
    {
        return end;
    }

    public void setEnd(EndAnchorPoint end)
    {
        this.end = end;
    } 
}
