/*
 * Parses a DrawingML hlink colour slot that wraps one colour choice, and writes it back as an
 * a:hlink element. parse looks for the six colour element kinds among the children and hands the
 * reader to the matching class, which consumes that child. It keeps the result in the colorChoice
 * field inherited from Color. clone and toString both tolerate a null choice.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class HyperlinkColor extends Color
{
	public HyperlinkColor()
    {
    }

    public HyperlinkColor(InternalXMLStreamReader reader) throws XMLStreamException 
    {
    	parse(reader);
    }
    
    /**
     * No attributes are read, so the reader may start on the hlink start tag. The loop advances
     * past it.
     */
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "hlink";
    	
        while(true)
        {
        	// Each recognised child replaces colorChoice, so if several colour elements appear,
        	// only the last one is kept.
        	if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hslClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		colorChoice = new HslColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("prstClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
        		colorChoice = new PresetColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("schemeClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	colorChoice = new SchemeColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scrgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	// The element scrgbClr maps to RgbColor and srgbClr maps to RgbHexColor, so a
            	// change to either mapping must swap the right pair.
            	colorChoice = new RgbColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("srgbClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	colorChoice = new RgbHexColor(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sysClr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	colorChoice = new SystemColor(reader);
            }
                        
            // A child parser such as HslColor leaves the reader on its own end tag, which fails
            // this test, so the loop goes on. The only exit is </hlink> in the DrawingML
            // namespace.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            reader.get().next();
        }
    }
    
	/**
	 * The colour choice is copied through its own clone, so changing the copy's choice leaves this
	 * one unchanged. A null choice stays null.
	 */
	public HyperlinkColor clone() 
	{
		HyperlinkColor clone = new HyperlinkColor();
			
		if(this.colorChoice != null)
		{
			clone.colorChoice = this.colorChoice.clone();
		}
		
		return clone;
	}	
    
    /**
     * With no colour choice this returns the empty pair <a:hlink></a:hlink>.
     */
    public String toString()
    {
    	String stringValue ="<a:hlink>";
    	
    	if(colorChoice != null)
    	{
    		stringValue += colorChoice.toString();
    	}
    	
    	stringValue += "</a:hlink>";
    	
    	return stringValue;
    }
    
}
