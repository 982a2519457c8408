/*
 * Holds a shape's style references (line, fill, effect and font), each optional and parsed from
 * the DrawingML main namespace. The reader constructor scans events from the current position
 * until the style end tag in the spreadsheetDrawing namespace. For each matching child start tag,
 * it passes the shared reader to that reference's constructor. toString wraps the non-null
 * references in xdr:style in a fixed order, and clone deep-copies each one that is present.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.EffectReference;
import com.syterel.office.drawing.FillReference;
import com.syterel.office.drawing.FontReference;
import com.syterel.office.drawing.LineReference;

import javax.xml.stream.XMLStreamException;

public class ShapeStyle
{
    /**
     * All four references stay null unless read or set. Null ones are left out of toString, so a
     * fresh instance writes "<xdr:style></xdr:style>".
     */
    private EffectReference effectReference;
    private FillReference fillReference;
    private FontReference fontReference;
    private LineReference lineReference;

    public ShapeStyle()
    {

    }

    public ShapeStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "style";

        while(true)
        {
            // Unqualified elements report a null namespace and are passed over here instead of
            // causing a NullPointerException.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                if(reader.get().getLocalName().equals("effectRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    // A repeated reference element replaces the earlier one; only the last of each
                    // kind is kept.
                    effectReference = new EffectReference(reader);
                }
                else if(reader.get().getLocalName().equals("fillRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    fillReference = new FillReference(reader);
                }
                else if(reader.get().getLocalName().equals("fontRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    fontReference = new FontReference(reader);
                }
                else if(reader.get().getLocalName().equals("lnRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
                {
                    lineReference = new LineReference(reader);
                }
            }

            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
            {
                // The loop stops only on a style end tag in the spreadsheetDrawing namespace.
                if(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing"))
                {
                    break;
                }
            }
            // Moves one event forward. Unknown elements are walked through event by event, so
            // matching names nested in them are still read.
            reader.get().next();
        }
    }

    public ShapeStyle clone()
    {
        ShapeStyle clone = new ShapeStyle();
        
        if (effectReference != null) { clone.effectReference = effectReference.clone(); }
        if (fillReference != null) { clone.fillReference = fillReference.clone(); }
        if (fontReference != null) { clone.fontReference = fontReference.clone(); }
        if (lineReference != null) { clone.lineReference = lineReference.clone(); }
        
        return clone;
    }

    public String toString()
    {
        String stringValue="";

        stringValue += "<xdr:style>";

        // References are written as lnRef, fillRef, effectRef, fontRef, regardless of the order
        // they were read in.
        if(lineReference != null)
        {
            stringValue += lineReference.toString();
        }

        if(fillReference != null)
        {
            stringValue += fillReference.toString();
        }

        if(effectReference != null)
        {
            stringValue += effectReference.toString();
        }

        if(fontReference != null)
        {
            stringValue += fontReference.toString();
        }

        stringValue += "</xdr:style>";

        return stringValue;
    }

    public EffectReference getEffectReference()
    {
        // Returns the held object, not a copy, so edits to it appear in later toString and clone
        // results.
        return effectReference;
    }

    public void setEffectReference(EffectReference effectReference)
    {
        // Setters keep the given object itself. Passing null removes that reference from the
        // output.
        this.effectReference = effectReference;
    }

    public FillReference getFillReference()
    {
        return fillReference;
    }

    public void setFillReference(FillReference fillReference)
    {
        this.fillReference = fillReference;
    }

    public FontReference getFontReference()
    {
        return fontReference;
    }

    public void setFontReference(FontReference fontReference)
    {
        this.fontReference = fontReference;
    }

    public LineReference getLineReference()
    {
        return lineReference;
    }

    public void setLineReference(LineReference lineReference)
    {
        this.lineReference = lineReference;
    }
}
