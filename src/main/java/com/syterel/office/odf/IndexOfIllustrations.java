/*
 * Represents an ODF index of illustrations, the text:illustration-index element, as read from or
 * written to a text document's XML. Parsing takes the name, style and protection attributes from
 * the start tag. It then passes the source settings and the generated body to
 * IndexOfIllustrationsSource and IndexBody, which read from the same reader. toString rebuilds the
 * element with the source written before the body, clone copies both parts deeply, and
 * getContentElements exposes the body and everything under it.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

public class IndexOfIllustrations implements ITextContent, IHeaderFooterContent
{
	private IndexOfIllustrationsSource source;
	private IndexBody indexBody;	
	private String name;
	private String style;
	/**
	 * Stays false unless a non-empty text:protected attribute parses as true.
	 */
	private boolean isProtected;
	private String protectionKey;
	private IContentElement parent;

	public IndexOfIllustrations()
	{
		
	}

	public IndexOfIllustrations(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "illustration-index";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// All attributes are read before the loop moves the reader off the start tag.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");

		String isProtectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");

		// An empty or missing attribute leaves the field at its default false instead of being
		// handed to Util.parseBoolean.
		if (isProtectedAttribute != null && isProtectedAttribute.length() > 0)
		{
			isProtected = Util.parseBoolean(isProtectedAttribute);
		}

		while (true)
		{
			// Only the source and body children are recognised; if either appears more than once,
			// the last one read wins. Anything else is stepped over.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index-source") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				source = new IndexOfIllustrationsSource(reader);
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-body") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				indexBody = new IndexBody(reader);
			}			

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The source is not included, only the body (made a child of this index) followed by the
	 * body's own flattened contents. With no body the result is an empty list.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		if (this.indexBody != null)
		{
			this.indexBody.setParent(this);
			elements.add(this.indexBody);

			elements.addAll(this.indexBody.getContentElements());
		}

		return elements;
	}

	public IContentElement getParent()
	{
		return this.parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	* Creates and returns a deep copy clone of this <code>IndexOfIllustrations</code> instance.
	* 
	* @return a deep copy clone of this <code>IndexOfIllustrations</code> instance
	*/
	public IndexOfIllustrations clone()
	{
		// parent is not copied, so the clone starts detached.
		IndexOfIllustrations clone = new IndexOfIllustrations();
		
		if (this.source != null)
		{
			clone.source = this.source.clone();
		}

		if (this.indexBody != null)
		{
			clone.indexBody = this.indexBody.clone();
		}
		
		clone.name = name;
		clone.style = style;
		clone.isProtected = isProtected;
		clone.protectionKey = protectionKey;
	 
		return clone;
	}

	public String toString()
	{
		String stringValue = "";
	
		// A null name is written as Illustration Index, so the element always carries text:name.
		// The style and protection key appear only when set, and text:protected only when true.
		stringValue += " " + "text:name" + "=\"" + (name != null ? Util.encodeEscapeCharacters(name): "Illustration Index") + "\"";

		if (style != null)
		{
			stringValue += " " + "text:style-name" + "=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
	
		if (isProtected)
		{
			stringValue += " " + "text:protected" + "=\"" + "true" + "\"";
		}

		if (protectionKey != null)
		{
			stringValue += " " + "text:protection-key" + "=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
		}

		stringValue = "<text:illustration-index" + stringValue + ">";

		if (source != null)
		{
			stringValue += source.toString();
		}
	
		if (indexBody != null)
		{
			stringValue += indexBody.toString();
		}

		stringValue += "</text:illustration-index>";
		
		return stringValue;
	}

	public IndexOfIllustrationsSource getSource()
	{
		return source;
	}

	public void setSource(IndexOfIllustrationsSource source)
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
