/*
 * Models an ODF text:bookmark-ref element: a named bookmark reference with an optional reference
 * format and its displayed text. The reader constructor takes the ref-name and reference-format
 * attributes, reads the element's text, then advances to the matching end tag. toString writes the
 * element back with the name and text escaped, and clone copies all three values. It holds no
 * child elements, so getContentElements always returns a new empty list.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class BookmarkReference implements IParagraphContent
{
	private String name;
	/**
	 * NONE means toString omits the reference-format attribute; parse replaces it only when the
	 * attribute is present and non-empty.
	 */
	private ReferenceFormat format = ReferenceFormat.NONE;
	private String val;
	private IContentElement parent;
	
	/**
	* Default constructor of the BookmarkReference
	*/
	public BookmarkReference()
	{
		
	}

	BookmarkReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
				
		String startLocalName = "bookmark-ref";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "ref-name");
		
		String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "reference-format");
		
		if (formatAttribute != null && formatAttribute.length() > 0)
		{
			format = EnumUtil.parseReferenceFormat(formatAttribute);
		}
		
		// StAX getElementText needs a start-element event, reads the text-only content, and leaves
		// the reader on the element's end event; it throws an XMLStreamException if a child
		// element appears.
		val = reader.get().getElementText();
		
		// Advances until the closing bookmark-ref tag in the text namespace, so the caller resumes
		// right after this element; after getElementText this usually exits without stepping.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)  && reader.get().getNamespaceURI().equals(startNamespaceURI)))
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
	
	public BookmarkReference clone()
	{
		// Parent is not copied, so the clone starts detached.
		BookmarkReference clone = new BookmarkReference();
		clone.name = name;
		clone.format = format;
		clone.val = val;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if (name != null)
		{
			attributes += " text:ref-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (format != ReferenceFormat.NONE)
		{
			// Uses the enum-to-string overload of EnumUtil.parseReferenceFormat, the reverse of
			// the call in parse.
			attributes += " text:reference-format=\"" + EnumUtil.parseReferenceFormat(format) + "\"";
		}
		
		// Always writes an open and a close tag, even without a value, e.g. name "intro" and no
		// value gives <text:bookmark-ref text:ref-name="intro"></text:bookmark-ref>.
		String stringValue = "<text:bookmark-ref" + attributes + ">";
		
		if (val != null)
		{
			stringValue += Util.encodeEscapeCharacters(val);
		}
		
		stringValue += "</text:bookmark-ref>";
		
		return stringValue;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public ReferenceFormat getFormat()
	{
		return format;
	}
	
	public void setFormat(ReferenceFormat format)
	{
		this.format = format;
	}
	
	public String getValue()
	{
		return val;
	}
	
	public void setValue(String value)
	{
		this.val = value;
	}
}
