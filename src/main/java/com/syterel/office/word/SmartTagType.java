/*
 * Holds a smart tag type's name, namespace URI and URL, read from a w:smartTagType start element,
 * and writes them back as an empty w:smartTagType element. Attributes that are missing stay null
 * and are left out on output.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SmartTagType 
{
	private String name;
	private String namespace;
	private String url;
	
	public SmartTagType()
	{
		
	}
	
	SmartTagType(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Expects the reader on a w:smartTagType start element; it returns with the reader on the
		// matching end element.
		readXml(reader);	
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementLocalName = "smartTagType";
		
		name = reader.get().getAttributeValue(Util.W, "name");
		namespace = reader.get().getAttributeValue(Util.W, "namespaceuri");
		url = reader.get().getAttributeValue(Util.W, "url");
		
		// skip to the end of this element
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementLocalName) || !reader.get().getNamespaceURI().equals(Util.W))
        {
            // Moves forward until the w:smartTagType end tag in the Util.W namespace, skipping any
            // child content.
            reader.get().next();
        }
	}
	
	@Override
	public SmartTagType clone()
	{
		SmartTagType clone = new SmartTagType();
		clone.name = name;
		clone.namespace = namespace;
		clone.url = url;
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String xml = "";
		
		String attributes = "";
		
		// Attributes are emitted in the order namespaceuri, name, url, each escaped through
		// Util.encodeEscapeCharacters.
		if(namespace != null)
		{
			attributes += " w:namespaceuri=\"" + Util.encodeEscapeCharacters(namespace) + "\"";
		}
		
		if(name != null)
		{
			attributes += " w:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(url != null)
		{
			attributes += " w:url=\"" + Util.encodeEscapeCharacters(url) + "\"";
		}
		
		xml += "<w:smartTagType" + attributes + "/>";
		
		return xml;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public String getNamespace() 
	{
		return namespace;
	}

	public void setNamespace(String namespaceUri) 
	{
		this.namespace = namespaceUri;
	}

	public String getUrl() 
	{
		return url;
	}

	public void setUrl(String url) 
	{
		this.url = url;
	}
}
