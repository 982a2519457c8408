/*
 * Holds one form:item entry and keeps only its label. parse reads the label from the current start
 * element and skips ahead to the matching end tag. toString writes the entry back as a
 * self-closing element.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Item implements IContentElement
{
	private String label;
	private IContentElement parent;
	
	public Item()
	{	
	}
	
	Item(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse( reader);
	}
	 
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "item";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0"; 
		
		label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
	
		// Any child content of the item is passed over unread; the loop stops on the item's own
		// end tag and leaves the reader there.
		while (true)
    	{
    		if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			break;
    		}
    		
    		reader.get().next();
    	}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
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
	
	/**
	 * Copies only the label; parent is not carried over.
	 */
	@Override
	public Item clone()
	{
		Item clone = new Item();
		
		clone.label = label;		
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String attributes = "";		
		
		if(label != null)
		{
			attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
		}		
		
		// Always self-closing; with a null label the element is written with no attributes.
		return "<form:item" + attributes + "/>";
	}
	
	public String getLabel() 
	{
		return label;
	}

	public void setLabel(String label) 
	{
		this.label = label;
	}		
}
