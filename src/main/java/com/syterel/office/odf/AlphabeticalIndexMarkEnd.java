/*
 * Represents the text:alphabetical-index-mark-end element, which closes a ranged index mark by its
 * id. Parse reads only the id and advances to the element's end tag, and toString writes an empty
 * element back with that id.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

public class AlphabeticalIndexMarkEnd implements IParagraphContent
{
	private String id;
	private IContentElement parent;
	
	public AlphabeticalIndexMarkEnd()
	{
		
	}
	
	public AlphabeticalIndexMarkEnd(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "alphabetical-index-mark-end"; //NON NLS
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0"; //NON NLS
		
		// A missing id leaves the field null.
		id = reader.get().getAttributeValue(startNamespaceURI, "id"); //NON NLS
		
        // Nothing inside the element is kept; the loop stops on this element's end tag and leaves
        // the reader there for the caller.
        while (true)
        {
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
	public java.util.List<IContentElement> getContentElements() 
	{
		// There is no child content, so each call returns a new empty list.
		return new java.util.ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}
	
	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}
	
	@Override
	public AlphabeticalIndexMarkEnd clone() 
	{
		// The copy keeps the id but not the parent link.
		AlphabeticalIndexMarkEnd clone = new AlphabeticalIndexMarkEnd();
		
		clone.id = id;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
        
		// The id is always written, as an empty value when null, so the output always has a
		// text:id attribute.
		attributes += " text:id=\"" + (id != null ? Util.encodeEscapeCharacters(id) : "") + "\""; //NON NLS

        return "<text:alphabetical-index-mark-end" + attributes + "/>"; //NON NLS
	}
	
	public String getID() 
	{
		return id;
	}
	
	public void setID(String id)
	{
		this.id = id;
	}
}
