/*
 * Models a chart's printSettings element, with three optional parts: header and footer, page
 * margins and page setup. They are read from the shared reader until the closing printSettings tag
 * in the chart namespace and written back as c:printSettings markup. isEmpty lets a caller tell
 * whether toString produced nothing but the bare wrapper.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PrintSettings
{
    /**
     * All three fields start null and stay null unless a matching child is read or a setter is
     * called; clone and toString skip null parts.
     */
    private HeaderFooter headerFooter;
    private PageMargins pageMargins;
    private PageSetup pageSetup;

    public PrintSettings()
    {
    }

    PrintSettings(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
     * Each recognized start tag goes, with the reader on it, to that part's constructor. A second
     * occurrence of the same tag replaces the first, and the loop stops with the reader on the
     * printSettings end tag.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "printSettings";

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            		reader.get().getLocalName().equals("headerFooter") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                headerFooter = new HeaderFooter(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("pageMargins") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                pageMargins = new PageMargins(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
            		reader.get().getLocalName().equals("pageSetup") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
            {
                pageSetup = new PageSetup(reader);
            }

            if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart")))
            {
                break;
            }

            reader.get().next();
        }
    }

    public PrintSettings clone()
    {
        PrintSettings clone = new PrintSettings();

        if (headerFooter != null)
        {
            clone.headerFooter = this.headerFooter.clone();
        }

        if (pageMargins != null)
        {
            clone.pageMargins = this.pageMargins.clone();
        }

        if (pageSetup != null)
        {
            clone.pageSetup = this.pageSetup.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // Parts are always written in the order header and footer, page margins, page setup,
        // whatever their order in the input.
        String stringValue = "<c:printSettings>";

        if (headerFooter != null)
        {
            stringValue += headerFooter.toString();
        }

        if (pageMargins != null)
        {
            stringValue += pageMargins.toString();
        }

        if (pageSetup != null)
        {
            stringValue += pageSetup.toString();
        }

        stringValue += "</c:printSettings>";

        return stringValue;
    }

    /**
     * Matches only the exact text toString gives when all three parts are null, so any other
     * string, even one that differs only by whitespace, counts as non-empty. A null argument
     * throws NullPointerException.
     */
    static boolean isEmpty(String value)
    {
    	if(value.equals("<c:printSettings></c:printSettings>"))
    	{
    		return true;
    	}

    	return false;
    }

    /**
    Gets the header and footer settings.
    * @return
    */
    public HeaderFooter getHeaderFooter()
    {
        return headerFooter;
    }

    /**
    Sets the header and footer settings.
    * @param headerFooter
    */
    public void setHeaderFooter(HeaderFooter headerFooter)
    {
        this.headerFooter = headerFooter;
    }

    /**
    Gets the page margins.
    * @return
    */
    public PageMargins getPageMargins()
    {
        return pageMargins;
    }

    /**
    Sets the page margins.
    * @param pageMargins
    */
    public void setPageMargins(PageMargins pageMargins)
    {
        this.pageMargins = pageMargins;
    }

    /**
    Gets the page setup settings.
    * @return
    */
    public PageSetup getPageSetup()
    {
        return pageSetup;
    }

    /**
    Sets the page setup settings.
    * @param pageSetup
    */
    public void setPageSetup(PageSetup pageSetup)
    {
        this.pageSetup = pageSetup;
    }
}
