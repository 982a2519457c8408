/*
 * Holds a text:alphabetical-index element from an ODF text-namespace stream. The streaming
 * constructor reads its attributes and its source and body children, the setters let code build or
 * change one, and toString writes it back as XML. Parsing needs the reader positioned on the
 * element's start tag and stops on the matching end tag. Child parsing is handed to
 * AlphabeticalIndexSource and IndexBody on the same shared reader, and clone and toString use the
 * same pair in source-then-body order. The parent link is set from outside; it is never read from
 * XML and is not copied by clone.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

public class AlphabeticalIndex implements ITextContent, IHeaderFooterContent
{
	private String name;
	private String style;
	private boolean isProtected;
	private String protectionKey;
	private AlphabeticalIndexSource source;
	private IndexBody indexBody;
	/**
	 * Owning element, set only through setParent; it is null until then, and it is null in every
	 * clone.
	 */
	private IContentElement parent;
	
	public AlphabeticalIndex()
	{
		
	}
	
	/**
	 * The reader must sit on the alphabetical-index start element, because parse reads the
	 * attributes from the current event before it advances.
	 */
	public AlphabeticalIndex(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "alphabetical-index"; //NON NLS
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0"; //NON NLS
		
		name = reader.get().getAttributeValue(startNamespaceURI, "name"); //NON NLS
		style = reader.get().getAttributeValue(startNamespaceURI, "style-name"); //NON NLS
		protectionKey = reader.get().getAttributeValue(startNamespaceURI, "protection-key"); //NON NLS
		
		String isProtectedAttribute = reader.get().getAttributeValue(startNamespaceURI, "protected"); //NON NLS

        // An absent or empty protected attribute leaves isProtected at its default of false.
        if (isProtectedAttribute != null && isProtectedAttribute.length() > 0)
        {
            isProtected = Util.parseBoolean(isProtectedAttribute);
        }
		
		while (true)
		{
			// Only these two child elements are kept; any other event inside the index is stepped
			// over by the next() at the end of the loop. If a child appears twice, the later one
			// replaces the earlier.
			if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("alphabetical-index-source") && //NON NLS
					reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				source = new AlphabeticalIndexSource(reader);
			}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("index-body") && //NON NLS
					reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				indexBody = new IndexBody(reader);
			}
			
			// The loop ends on this element's own closing tag and leaves the reader there for the
			// caller to advance.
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
		// A new list is built on each call: the body itself first, then the body's own content
		// elements. The source is not included, and with no body the list is empty.
		java.util.List<IContentElement> elements = new java.util.ArrayList<IContentElement>();
		
		if (indexBody != null)
		{
			elements.add(indexBody);
			elements.addAll(indexBody.getContentElements());
		}
		
		return elements;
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
	public AlphabeticalIndex clone()
	{
		// The parent is left unset in the copy. Source and body are copied through their own clone
		// methods, while the immutable strings are shared.
		AlphabeticalIndex clone = new AlphabeticalIndex();
		
		clone.name = name;
		clone.style = style;
		clone.isProtected = isProtected;
		clone.protectionKey = protectionKey;
		
		if (source != null)
		{
			clone.source = source.clone();
		}
		
		if (indexBody != null)
		{
			clone.indexBody = indexBody.clone();
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		// A missing name falls back to "alphabetical-index", so the output always carries
		// text:name; for example, a null name yields text:name="alphabetical-index".
		attributes += " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "alphabetical-index") + "\""; //NON NLS
		
		if (style != null)
		{
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\""; //NON NLS
		}
               
        // Only true is written; false is left out, and the missing attribute reads back as false
        // through parse.
        if (isProtected)
        {
            attributes += " text:protected=\"true\""; //NON NLS
        }
        
        if (protectionKey != null)
        {
        	 attributes += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\""; //NON NLS
        }

        String stringValue = "<text:alphabetical-index" + attributes + ">"; //NON NLS
        
        if (source != null)
        {
        	stringValue += source.toString();
        }
        
        if (indexBody != null)
        {
        	stringValue += indexBody.toString();
        }
        
        stringValue += "</text:alphabetical-index>"; //NON NLS

        return stringValue;
	}
	
	public AlphabeticalIndexSource getSource() 
	{
		return source;
	}
	
	public void setSource(AlphabeticalIndexSource source)
	{
		this.source = source;
	}
	
	public IndexBody getIndexBody()
	{
		return indexBody;
	}
	
	public void setIndexBody(IndexBody indexBody) 
	{
		this.indexBody = indexBody;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getStyle() 
	{
		return style;
	}
	
	public void setStyle(String style)
	{
		this.style = style;
	}
	
	public boolean isProtected() 
	{
		return isProtected;
	}
	
	public void setProtected(boolean isProtected)
	{
		this.isProtected = isProtected;
	}
	
	public String getProtectionKey() 
	{
		return protectionKey;
	}
	
	public void setProtectionKey(String protectionKey) 
	{
		this.protectionKey = protectionKey;
	}
}
