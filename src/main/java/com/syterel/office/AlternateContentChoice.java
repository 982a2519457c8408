/*
 * Represents one mc:Choice element: its Requires attribute, the namespace URIs those prefixes
 * resolve to where it was read, and its contents as an unparsed XML string. Parsing must start
 * while the reader sits on the Choice start tag, so the attribute and namespace context are read
 * before readInnerXml consumes the body. toString writes the element back with those namespaces
 * declared on it.
 */
package com.syterel.office;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamException;

public class AlternateContentChoice
{
	private String requires;
	private List<Map.Entry<String, String>> requiredNamespaces = new ArrayList<Map.Entry<String, String>>();
	private String innerXml = "";
	
	public AlternateContentChoice()
	{
		
	}
	
	public AlternateContentChoice(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		requires = reader.get().getAttributeValue(null, "Requires"); // Requires = "a b"
		
		if (requires != null)
		{
			NamespaceContext namespaceContext = reader.get().getNamespaceContext();
                
			// Splits on runs of spaces or tabs; a leading blank gives an empty first token, which
			// the loop skips. Example: "wps  w14" yields wps and w14.
			String[] prefixes = requires.split("[ \t]+");
            
            for (String prefix : prefixes)
            {
            	if (prefix.length() == 0)
            	{
        			continue;
            	}
            	
            	String namespaceUri = null;
            	
            	if (namespaceContext != null)
            	{
            		namespaceUri = namespaceContext.getNamespaceURI(prefix);
            	}
            	
                // Only prefixes bound in the current context are kept, so an unknown prefix is
                // left out of the declarations but stays in requires.
                if (namespaceUri != null && namespaceUri.length() > 0)
                {
                	requiredNamespaces.add(new AbstractMap.SimpleEntry<String, String>(prefix, namespaceUri));
                }
            }
		}
		
		innerXml = reader.readInnerXml();
	}
	
	@Override
	public AlternateContentChoice clone()
	{
		AlternateContentChoice clone = new AlternateContentChoice();
		clone.requires = this.requires;
		
		for (Map.Entry<String, String> requiredNamespace : requiredNamespaces)
		{
			// New entries are made so the clone's list can change without touching this one.
			clone.requiredNamespaces.add(new AbstractMap.SimpleEntry<String, String>(requiredNamespace.getKey(), requiredNamespace.getValue()));
		}
		
		clone.innerXml = this.innerXml;
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		for (Map.Entry<String, String> requiredNamespace : requiredNamespaces)
		{
			// Re-declares each required prefix so the written Choice still resolves them outside
			// its original document.
			attributes += " xmlns:" + requiredNamespace.getKey() + "=\"" + requiredNamespace.getValue() + "\"";
		}
		
		if (requires != null)
		{
			attributes += " Requires=\"" + Util.encodeEscapeCharacters(requires) + "\"";
		}
		
		return "<mc:Choice" + attributes + ">" + innerXml + "</mc:Choice>";
	}
	
	public String getRequires()
	{
		return requires;
	}
	
	public void setRequires(String requires)
	{
		this.requires = requires;
	}
	
	public List<Map.Entry<String, String>> getRequiredNamespaces()
	{
		return requiredNamespaces;
	}
	
	public String getInnerXml()
	{
		return innerXml;
	}
	
	public void setInnerXml(String innerXml)
	{
		this.innerXml = innerXml;
	}
}
