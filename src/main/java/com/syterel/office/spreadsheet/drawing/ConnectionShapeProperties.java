/*
 * Holds the non-visual connector properties of a spreadsheet drawing shape: optional locking,
 * start-connection and end-connection children. The reader constructor scans a streamed cNvCxnSpPr
 * element. It builds each known child from the same reader, skips extension lists, and stops on
 * the closing tag. copy and clone build a copy from each child's clone. toString writes the
 * element back as xdr-prefixed XML, emitting locking, then start, then end connection.
 */
package com.syterel.office.spreadsheet.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ConnectionEnd;
import com.syterel.office.drawing.ConnectionShapeLocking;
import com.syterel.office.drawing.ConnectionStart;

import javax.xml.stream.XMLStreamException;

final class ConnectionShapeProperties
{
    private ConnectionShapeLocking locking;
    private ConnectionEnd endConnection;
    private ConnectionStart startConnection;

    /**
     * Leaves all three children null; copy starts from this and fills in only the children that
     * are present.
     */
    ConnectionShapeProperties()    
    {
        
    }
    
    /**
     * On return the reader sits on the cNvCxnSpPr end tag, because the loop breaks before
     * advancing.
     */
    ConnectionShapeProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // The closing tag is matched in the spreadsheetDrawing namespace, while the children are
        // matched in the drawingml main namespace.
        String elementNamespace = "http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing";

        String elementName = "cNvCxnSpPr";

        while (true)
        {
            // The null checks on the local name and namespace guard the equals calls. Each child
            // constructor reads its element from the shared reader, and a repeated child replaces
            // the earlier one.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cxnSpLocks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.locking = new ConnectionShapeLocking(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("endCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.endConnection = new ConnectionEnd(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("stCxn") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                this.startConnection = new ConnectionStart(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // Advances to the extLst end tag, discarding its content; the next outer step then
                // moves past that end tag.
                while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
                {
                    reader.get().next();
                }
            }

            // This end-tag test runs after the child branches in the same iteration, so it sees
            // wherever a child constructor left the reader.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(elementNamespace))
            {
                break;
            }

            // Unknown elements, text and other events are passed over one event at a time.
            reader.get().next();
        }
    }

    /**
     * Children that are null stay null in the copy; each present child is replaced by its clone().
     */
    public final ConnectionShapeProperties copy()
    {
        ConnectionShapeProperties copy = new ConnectionShapeProperties();

        if (this.locking != null)
        {
            copy.locking = this.locking.clone();
        }

        if (this.endConnection != null)
        {
            copy.endConnection = this.endConnection.clone();
        }

        if (this.startConnection != null)
        {
            copy.startConnection = this.startConnection.clone();
        }

        return copy;
    }

    public final String toString()
    {
        // Each child writes its own markup. With no children the result is just the start and end
        // tags.
        String str = "<xdr:cNvCxnSpPr>";

        if (this.locking != null)
        {
            str += this.locking.toString();
        }

        if (this.startConnection != null)
        {
            str += this.startConnection.toString();
        }

        if (this.endConnection != null)
        {
            str += this.endConnection.toString();
        }

        str += "</xdr:cNvCxnSpPr>";

        return str;
    }

    final ConnectionShapeLocking getLocking()
    {
        return locking;
    }

    final void setLocking(ConnectionShapeLocking value)
    {
        locking = value;
    }

    final ConnectionStart getStartConnection()
    {
        return startConnection;
    }

    final void setStartConnection(ConnectionStart value)
    {
        startConnection = value;
    }

    final ConnectionEnd getEndConnection()
    {
        return endConnection;
    }

    final void setEndConnection(ConnectionEnd value)
    {
        endConnection = value;
    }
    /**
     * Delegates to copy, so Object.clone is never called and the declared exception is not raised
     * here.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
    	return copy();
    }
}
