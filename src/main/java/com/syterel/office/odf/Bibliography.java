/*
 * Models a bibliography block in a text document: it reads the element's attributes, then its
 * source and body children, from an XML stream, and writes the same structure back out as markup.
 * The reader constructor expects the stream to sit on the bibliography start tag. It reads the
 * attributes first, then hands each recognised child tag to that child's own reader constructor,
 * and stops at the matching end tag. The no-argument constructor and setters build the same object
 * by hand. clone copies the object deeply, and toString writes the attributes, then the source,
 * then the body.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Bibliography implements ITextContent, IHeaderFooterContent
{
	private String name;
	private String style;
	private boolean isProtected;
	private String protectionKey;

	private BibliographySource source;
	private IndexBody indexBody;
	/**
	 * Set only through setParent; parse never fills it and clone leaves it null, so a copy starts
	 * with no parent.
	 */
	private IContentElement parent;

	public Bibliography()
	{
		
	}

	public Bibliography(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Attributes must be read while the reader is still on the start tag, because the loop below
	 * moves the stream past it. A missing protected attribute leaves isProtected false.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bibliography";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");
		
		String isProtectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");
		if(isProtectedAttribute != null && isProtectedAttribute.length() > 0)
		{
			isProtected = Util.parseBoolean(isProtectedAttribute);
		}
		
		// Each step looks at the current event, hands recognised child start tags to a child
		// parser, and returns on this element's own end tag. Any other event, including unknown
		// child tags, is stepped over one event at a time. If a child appears more than once, the
		// last one read replaces the earlier ones.
		do
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography-source") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// The child constructor leaves the stream on the child's end tag, so the end check
				// below fails for it and next() moves on.
				source = new BibliographySource(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-body") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				indexBody = new IndexBody(reader);
			}

			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				return;
			}
			
			reader.get().next();

		}
		while (true);
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Flattens depth first: the index body comes first, then everything it reports. The source
		// holds templates, not content, so it is never listed. With no body the list is empty.
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		if(indexBody != null)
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
	public Bibliography clone()
	{
		// source and indexBody are cloned rather than shared, so editing a copy never changes this
		// object's templates or body.
		Bibliography clone = new Bibliography();
		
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
		
		// text:name is always written. A null name comes out as text:name="bibliography".
		attributes = attributes + " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "bibliography") + "\"";
		
		if(style != null)
		{
			attributes = attributes + " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		// text:protected is written only when true, so a parsed false is dropped on output.
		if(isProtected)
		{
			attributes = attributes + " text:protected=\"true\"";
		}
		
		if(protectionKey != null)
		{
			attributes = attributes + " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
		}
		
		// The source is written before the body, whatever order the children had when read.
		String stringValue = "<text:bibliography" + attributes + ">";
		
		if(source != null)
		{
			stringValue = stringValue + source.toString();
		}
		
		if(indexBody != null)
		{
			stringValue = stringValue + indexBody.toString();
		}
		
		stringValue = stringValue + "</text:bibliography>";
		
		return stringValue;
	}

	public BibliographySource getSource()
	{
		return source;
	}

	public void setSource(BibliographySource source)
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
