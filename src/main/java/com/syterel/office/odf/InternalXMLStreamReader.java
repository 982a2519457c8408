/*
 * Wraps a StAX XMLStreamReader built from an input stream, which the element parsers here advance
 * through get(), together with an optional main Document. The factory is set so that DTDs and
 * external entities are not processed. The raw reader is wrapped in
 * OdfCompatibilityXMLStreamReader before use.
 */
package com.syterel.office.odf;

import java.io.InputStream;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class InternalXMLStreamReader {
    private XMLStreamReader xmlStreamReader;
    private Document mainDocument;

    /**
     * Keeps instances from existing without an underlying reader.
     */
    private InternalXMLStreamReader() {
    	// no implementation
    }
    
    public InternalXMLStreamReader(InputStream inputStream) throws XMLStreamException {
        // Leaves the main document null.
        this(inputStream, null);
    }
    
    public InternalXMLStreamReader(InputStream inputStream, Document mainDocument) throws XMLStreamException {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        
        // Disable XXE
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        xmlInputFactory.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);

        xmlStreamReader = new OdfCompatibilityXMLStreamReader(xmlInputFactory.createXMLStreamReader(inputStream));
        
        this.mainDocument = mainDocument;
    }
   
    public XMLStreamReader get(){
        return xmlStreamReader;
    }
    
    public Document getMainDocument(){
        return mainDocument;
    }
}
