/*
 * Represents one alphabetical-index-entry-template element. Parse reads its outline level and
 * style, then collects its index-entry children in document order into one content list, and
 * toString writes them back in that same order. Five child element kinds are recognised, and each
 * is parsed by its own class on the shared reader. The content list is the state that parse,
 * clone, toString and getContent all work on. The reader must be on the template's start element
 * when the streaming constructor runs.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

public class AlphabeticalIndexEntryTemplate
{
	/**
	 * Ordered template parts; the order in which parse appends them is the order toString writes
	 * them.
	 */
	private java.util.List<ITableOfContentsEntryTemplateContent> content = new java.util.ArrayList<ITableOfContentsEntryTemplateContent>();
	private String outlineLevel;
	private String style;
	
	public AlphabeticalIndexEntryTemplate()
	{
		
	}
	
	public AlphabeticalIndexEntryTemplate(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "alphabetical-index-entry-template"; //NON NLS
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0"; //NON NLS
		
		// Both attributes are kept as raw strings; outline-level is not converted to a number.
		outlineLevel = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level"); //NON NLS
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name"); //NON NLS
		
		 while (true)
		 {
		    // Each recognised child is appended as it is met, so a span followed by a tab stop
		    // keeps that order. Unrecognised elements and text are passed over by the next() at
		    // the end of the loop.
		    if (reader.get().isStartElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals("index-entry-span") && //NON NLS
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	SpanIndexEntry entry = new SpanIndexEntry(reader);
		    	content.add(entry);
		    }
		    else if (reader.get().isStartElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals("index-entry-tab-stop") && //NON NLS
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	TabStopIndexEntry entry = new TabStopIndexEntry(reader);
		    	content.add(entry);
		    }
		    else if (reader.get().isStartElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals("index-entry-chapter") && //NON NLS
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	ChapterIndexEntry entry = new ChapterIndexEntry(reader);
		    	content.add(entry);
		    }
		    else if (reader.get().isStartElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals("index-entry-page-number") && //NON NLS
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	PageNumberIndexEntry entry = new PageNumberIndexEntry(reader);
		    	content.add(entry);
		    }
		    else if (reader.get().isStartElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals("index-entry-text") && //NON NLS
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	TextIndexEntry entry = new TextIndexEntry(reader);
		    	content.add(entry);
		    }
		    
		    // Stopping on this element's own end tag leaves the reader there for the caller.
		    if (reader.get().isEndElement() && 
		    		reader.get().getLocalName() != null && 
		    		reader.get().getNamespaceURI() != null && 
		    		reader.get().getLocalName().equals(startLocalName) && 
		    		reader.get().getNamespaceURI().equals(startNamespaceURI))
		    {
		    	break;
		    }
		    
		    reader.get().next();
		  }
	}
	
	@Override
	public AlphabeticalIndexEntryTemplate clone()
	{
		AlphabeticalIndexEntryTemplate clone = new AlphabeticalIndexEntryTemplate();
		
		// The copy gets a new list filled with element.clone() results, so adding or removing
		// parts on one template leaves the other's list unchanged.
		for (ITableOfContentsEntryTemplateContent element : content)
		{
			 clone.content.add(element.clone());
		}
		
		clone.outlineLevel = outlineLevel;
		clone.style = style;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
        
        // Both attributes are always written, and a null value becomes an empty attribute. For
        // example, a null style gives text:style-name="", which a later parse reads as an empty
        // string rather than null.
        attributes += " text:outline-level=\"" + (outlineLevel != null ? Util.encodeEscapeCharacters(outlineLevel) : "") + "\""; //NON NLS
        attributes += " text:style-name=\"" + (style != null ? Util.encodeEscapeCharacters(style) : "") + "\""; //NON NLS

        String stringValue = "<text:alphabetical-index-entry-template" + attributes + ">"; //NON NLS
        
        for (int i = 0; i < content.size(); i++)
        {
        	stringValue += content.get(i).toString();
        }
        
        stringValue += "</text:alphabetical-index-entry-template>"; //NON NLS

        return stringValue;
	}
	
	/**
	 * Returns the live list, so callers add or remove parts directly through it.
	 */
	public java.util.List<ITableOfContentsEntryTemplateContent> getContent()
	{
		return content;
	}
	
	public String getOutlineLevel()
	{
		return outlineLevel;
	}
	
	public void setOutlineLevel(String outlineLevel)
	{
		this.outlineLevel = outlineLevel;
	}
	
	public String getStyle() 
	{
		return style;
	}
	
	public void setStyle(String style) 
	{
		this.style = style;
	}
}
