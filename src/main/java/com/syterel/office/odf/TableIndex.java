package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a &lt;text:table-index&gt; element in the ODF document.
 *
 */
public class TableIndex implements ITextContent, IHeaderFooterContent
{
    /**
     * A null name is written as "table-index" (see toString).
     */
    private String name; 
    private String style;
    private boolean isProtected;
    private String protectionKey;
    private TableIndexSource source;
    private IndexBody indexBody;
    
    private IContentElement parent;

    public TableIndex()
    {

    }
    
    /**
     * Expects the reader to be on the text:table-index start element. On return it is on the
     * matching end element.
     */
    public TableIndex(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "table-index";
    	String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

    	// Attributes are read before the loop, because the loop moves the reader off the start
    	// element.
    	name = reader.get().getAttributeValue(startNamespaceURI, "name");
    	style = reader.get().getAttributeValue(startNamespaceURI, "style-name");

    	protectionKey = reader.get().getAttributeValue(startNamespaceURI, "protection-key");	

    	String isProtectedAttribute = reader.get().getAttributeValue(startNamespaceURI, "protected");

    	// A missing or empty text:protected leaves isProtected false.
    	if (isProtectedAttribute != null && isProtectedAttribute.length() > 0)
    	{
    		isProtected = Util.parseBoolean(isProtectedAttribute);
    	}

    	// Each child constructor reads up to its own end tag, and next() then steps past it. A
    	// repeated table-index-source or index-body replaces the earlier one, and other children
    	// are skipped.
    	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
    	{
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index-source") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			source = new TableIndexSource(reader);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-body") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			indexBody = new IndexBody(reader);
    		}

    		reader.get().next();
    	}
    }

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		// The index body comes first, followed by its own content elements. The list is empty when
		// there is no body.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		if (this.indexBody != null)
		{
			elements.add(this.indexBody);
			elements.addAll(this.indexBody.getContentElements());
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
	public TableIndex clone()
	{
		// The parent is not copied, so the clone starts with a null parent. Source and body are
		// cloned, not shared.
		TableIndex clone = new TableIndex();
		
		clone.name = name;
		clone.style = style;
		clone.isProtected = isProtected;
		clone.protectionKey = protectionKey;
		
		if(source != null)
		{
			clone.source = source.clone();
		}
		
		if(indexBody != null)
		{
			clone.indexBody = indexBody.clone();
		}

		return clone;
	}	
	
	@Override  
	public String toString()
	{
		String attributes = "";
		// text:name is always written. A null name becomes "table-index", so an index parsed
		// without a name gains one on output.
		attributes += " text:name=\"" + ((name != null) ? Util.encodeEscapeCharacters(name) : "table-index") + "\"";
    	
    	if (style != null)
    	{
    		attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
    	}

    	// Only true is written, so an explicit text:protected="false" in the input is dropped on
    	// output.
    	if (isProtected)
    	{
    		attributes += " text:protected=\"true\"";
    	}
    	
    	if (protectionKey != null)
    	{
    		attributes += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
    	}

		String stringValue = "<text:table-index" + attributes + ">";
		// The source is written before the body, whatever order they were parsed in.
		if (source != null)
		{
		    stringValue += source.toString();
		}

		if (indexBody != null)
		{
		    stringValue += indexBody.toString();
		}

		stringValue += "</text:table-index>";
		
		return stringValue;
	}

	/**
	 * Gets the table-index-source object of TableIndex object.
	 */
	public TableIndexSource getSource()
	{
		return source;
	}

	/**
	 * Sets the table-index-source object of TableIndex object.
	 * @param source the table-index-source object of TableIndex object
	 */
	public void setSource(TableIndexSource source)
	{
		this.source = source;
	}

	/**
	 * Gets the index-body object of TableIndex object.
	 */
	public IndexBody getIndexBody()
	{
		return indexBody;
	}

	/**
	 * Sets the index-body object of TableIndex object.
	 * @param indexBody the index-body object of TableIndex object
	 */
	public void setIndexBody(IndexBody indexBody)
	{
		this.indexBody = indexBody;
	}

	/**
	 * Gets the name attribute of TableIndex object.
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name attribute of TableIndex object.
	 * @param name the name attribute of TableIndex object
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the style name attribute of TableIndex object.
	 */
	public String getStyle()
	{
		return style;
	}

	/**
	 * Sets the style name attribute of TableIndex object.
	 * @param style the style name attribute of TableIndex object
	 */
	public void setStyle(String style)
	{
		this.style = style;
	}

	/**
	 * Gets the is protected attribute of TableIndex object.
	 */
	public boolean isProtected()
	{
		return isProtected;
	}

	/**
	 * Sets the is protected attribute of TableIndex object.
	 * @param isProtected the is protected attribute of TableIndex object
	 */
	public void setProtected(boolean isProtected)
	{
		this.isProtected = isProtected;
	}

	/**
	 * Gets the protection key attribute of TableIndex object.
	 */
	public String getProtectionKey()
	{
		return protectionKey;
	}

	/**
	 * Sets the protection key attribute of TableIndex object.
	 * @param protectionKey the protection key attribute of TableIndex object
	 */
	public void setProtectionKey(String protectionKey)
	{
		this.protectionKey = protectionKey;
	}
}
