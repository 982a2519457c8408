/*
 * Holds an office-namespace proxy element's idref reference, connection location and start/end
 * flags, read from the reader and written back as <o:proxy/>. Rule's parser creates one Proxy for
 * each proxy child it meets, through the package-private reader constructor. Rule.toString then
 * embeds each proxy's output in its own markup. Unset values are marked by null, false or
 * Integer.MIN_VALUE, and toString leaves them out.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Proxy
{
    /**
     * Integer.MIN_VALUE means there is no connectloc. toString writes the attribute only for
     * values above it, so MIN_VALUE itself can never be written out.
     */
    private int connectionLocation = Integer.MIN_VALUE;
    private boolean isEndPointConnected;
    private String reference;
    private boolean isStartPointConnected;

    
    public Proxy()
    {

    }

    public Proxy clone()
    {
        Proxy proxy = new Proxy();

        proxy.connectionLocation = this.connectionLocation;
        proxy.isEndPointConnected = this.isEndPointConnected;
        proxy.reference = this.reference;
        proxy.isStartPointConnected = this.isStartPointConnected;

        return proxy;
    }

    /**
     * Package-private; Rule's parser calls it on a proxy start element, and it leaves the reader
     * on the proxy's end tag.
     */
    Proxy(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "proxy";
        
        // Stored as read, without the emptiness check the other attributes get. A missing idref
        // gives null and is omitted later, while an empty one is kept and written back as
        // idref="".
        reference = reader.get().getAttributeValue(null, "idref");

        String connectionLocationString = reader.get().getAttributeValue(null, "connectloc");
        String isEndPointConnectedString = reader.get().getAttributeValue(null, "end");
        String isStartPointConnectedString = reader.get().getAttributeValue(null, "start");

        if (connectionLocationString != null && connectionLocationString.length() > 0)
        {
            // Integer.parseInt throws NumberFormatException for non-numeric text, and that
            // exception propagates out of the constructor.
            connectionLocation = Integer.parseInt(connectionLocationString);
        }

        if (isEndPointConnectedString != null && isEndPointConnectedString.length() > 0)
        {
            isEndPointConnected = VmlEnumUtil.parseTrueFalse(isEndPointConnectedString);
        }

        if (isStartPointConnectedString != null && isStartPointConnectedString.length() > 0)
        {
            isStartPointConnected = VmlEnumUtil.parseTrueFalse(isStartPointConnectedString);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Writes flags with the value true rather than t, in the order start, end, idref, connectloc.
     * Example: with start set, no reference and a location of 2, the result is <o:proxy
     * start="true" connectloc="2"/>.
     */
    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        if (isStartPointConnected)
        {
            attributes += " start=\"true\"";
        }

        if (isEndPointConnected)
        {
            attributes += " end=\"true\"";
        }

        if (reference != null)
        {
            // The reference is passed through Util.encodeEscapeCharacters before it is placed
            // inside the quoted attribute value.
            attributes += " idref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }

        if (connectionLocation > Integer.MIN_VALUE)
        {
            attributes += " connectloc=\"" + connectionLocation + "\"";
        }

        stringValue += "<o:proxy" + attributes + "/>";

        return stringValue;
    }

    public int getConnectionLocation()
    {
        return connectionLocation;
    }

    public void setConnectionLocation(int connectionLocation)
    {
        this.connectionLocation = connectionLocation;
    }

    public boolean isEndPointConnected()
    {
        return isEndPointConnected;
    }

    public void setEndPointConnected(boolean endPointConnected)
    {
        this.isEndPointConnected = endPointConnected;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public boolean isStartPointConnected()
    {
        return isStartPointConnected;
    }

    public void setStartPointConnected(boolean startPointConnected)
    {
        this.isStartPointConnected = startPointConnected;
    }
}
