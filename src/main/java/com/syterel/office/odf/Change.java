/*
 * Represents an ODF text:change marker, which carries only a change-id and may sit in text,
 * paragraph or header/footer content. Parsing reads the id and skips to the matching end tag; the
 * element never has children, so getContentElements returns a new empty list.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Change implements ITextContent, IParagraphContent, IHeaderFooterContent
{
	private String id;
	private IContentElement parent;
	
	public Change()
	{
		
	}
	
	public Change(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "change";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "change-id");
		
		// Steps forward until the end event of text:change in the text namespace; on an empty
		// element one next() reaches it.
		while(!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
		{
			reader.get().next();
		}
	}
	
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent()
	{
		return parent;
	}
	
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	public Change clone()
	{
		// Only the id is copied; the clone's parent starts null.
		Change clone = new Change();
		clone.id = id;
	
		return clone;
	}
	
	public String toString()
	{
		// A null or empty id makes toString return an empty string, so an unset Change leaves
		// nothing in the output.
		if (id == null || id.length() == 0)
		{
			return "";
		}
		
		String attributes = "";
		
		if (id != null)
		{
			attributes += " text:change-id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		return "<text:change" + attributes + "/>";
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
