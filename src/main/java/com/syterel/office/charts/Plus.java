/*
 * Holds the value source of a chart's plus element, either literal numbers or a reference, parsed
 * from the shared reader until the closing plus tag in the chart namespace and written back as
 * c:plus markup.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class Plus
{
    /**
     * Both fields can be set at once, through the setters or when the input holds both children,
     * but toString writes at most one of them.
     */
    private NumberLiteral numberLiteral;
    private NumberReference numberReference;

    public Plus()
    {
    }

    Plus(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Hands numLit and numRef start tags, with the reader on them, to their constructors and skips
     * every other event. The loop ends with the reader sitting on the plus end tag. A repeated
     * child overwrites the earlier one.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "plus";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            		reader.get().getLocalName().equals("numLit") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                numberLiteral = new NumberLiteral(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("numRef") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                numberReference = new NumberReference(reader);
            } 

            if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Copies each non-null source through its own clone; null ones stay null.
     */
    public Plus clone()
    {
        Plus clone = new Plus();

        if (numberLiteral != null)
        {
            clone.numberLiteral = this.numberLiteral.clone();
        }

        if (numberReference != null)
        {
            clone.numberReference = this.numberReference.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // The reference wins over the literal: with both set only the numRef output appears, and
        // with neither set the result is just <c:plus></c:plus>.
        String stringValue = "<c:plus>";

        if (numberReference != null)
        {
            stringValue += numberReference.toString();
        }
        else if (numberLiteral != null)
        {
            stringValue += numberLiteral.toString();
        }

        stringValue += "</c:plus>";

        return stringValue;
    }

    /**
    Gets the number reference.
    * @return
    */
    public NumberReference getNumberReference()
    {
        return numberReference;
    }

    /**
    Sets the number reference.
    * @param numberReference
    */
    public void setNumberReference(NumberReference numberReference)
    {
        this.numberReference = numberReference;
    }

    /**
    Gets the number literal value.
    * @return
    */
    public NumberLiteral getNumberLiteral()
    {
        return numberLiteral;
    }

    /**
    Sets the number literal value.
    * @param numberLiteral
    */
    public void setNumberLiteral(NumberLiteral numberLiteral)
    {
        this.numberLiteral = numberLiteral;
    }
}
