/*
 * Models one ODF text list item: it reads a list-item element from a streaming XML reader into an
 * ordered list of children and writes those children back out as XML. The package-private
 * constructor consumes events up to the matching list-item end tag. Paragraphs, headings and
 * nested lists become their own objects, character data becomes escaped verbatim text, and any
 * other start element is kept as raw verbatim XML. getContentElements flattens the tree
 * depth-first. A startValue of -1 means the attribute is absent.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class ListItem implements IContentElement
{
	/**
	 * Children in document order; toString, clone and getContentElements all walk this list in
	 * that order.
	 */
	private java.util.List<ITextContent> content = new ArrayList<ITextContent>();
	/**
	 * -1 means no text:start-value; toString writes the attribute only when the value is above -1,
	 * so 0 is written out.
	 */
	private int startValue = -1;
	/**
	 * Not set by parse or clone; a clone starts with a null parent until setParent is called.
	 */
	private IContentElement parent;
	
	
	/**
	* Constructor 
	*/	
	public ListItem()
	{
		
	}
	
	
	public void add(Paragraph paragraph)
	{
		content.add((ITextContent)paragraph);
	}
	
	
	public void add(Heading heading)
	{
		content.add((ITextContent)heading);
	}
	
	
	public void add(List list)
	{
		content.add((ITextContent)list);
	}
	
	
	/**
	 * Expects the reader to be on the list-item start tag, because start-value is read from the
	 * current event before the loop advances.
	 */
	ListItem(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "list-item";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";		
		
		String startValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
		
		if (startValueAttribute != null && startValueAttribute.length() > 0)
		{
			startValue = Util.parseInteger(startValueAttribute);
		}
		
		// Each pass handles the current event, then tests for the closing tag, then advances; the
		// reader is left on the list-item end tag.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph paragraph = new Paragraph(reader);
				content.add((ITextContent)paragraph);				
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Heading heading = new Heading(reader);
				content.add((ITextContent)heading);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				List list = new List(reader);
				content.add((ITextContent)list);
			}
			else if (reader.get().isCharacters() || reader.get().isWhiteSpace())
			{
				String textValue = reader.get().getText(); 
				
				if (textValue != null && textValue.length() > 0)
				{
					content.add((ITextContent)new VerbatimContent(Util.encodeEscapeCharacters(textValue)));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				RawXmlElement element = RawXmlElement.read(reader.get());
				content.add((ITextContent)new VerbatimContent(element.getOuterXml()));
			}
			
			// This test runs after the handlers, so the break leaves the reader positioned on this
			// item's end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
		}
		
	}

	
	/**
	 * Returns each child followed by that child's own flattened descendants; for content [p, list]
	 * the result is p, p's descendants, list, then list's descendants. As a side effect, each
	 * direct child's parent is set to this item. Each child must also be an IContentElement, or
	 * the cast throws ClassCastException.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (ITextContent element : content)
		{
			element.setParent(this);
			elements.add((IContentElement)element);
			elements.addAll(element.getContentElements());			
		}
		
		return elements;
	}	
	

	public IContentElement getParent()
	{
		return parent;
	}


	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	
	/**
	 * Deep-copies the children through their own clone and copies startValue; the parent is not
	 * carried over.
	 */
	public ListItem clone()
	{
		ListItem clone = new ListItem();
		
		for (ITextContent element : content)
		{
			clone.content.add(element.clone());
		}
		
		clone.startValue = this.startValue;
		
		return clone;
	}
	
	
	/**
	 * With startValue 3 this yields <text:list-item text:start-value="3">, then each child's XML,
	 * then the closing tag.
	 */
	@Override
	public String toString()
	{		
		String attributes = "";
		
		if (startValue > -1)
		{
			attributes += " " + "text:start-value=\"" + startValue + "\"";
		}
		
		String stringValue = "<text:list-item" + attributes + ">";
		
		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		stringValue += "</text:list-item>";
		
		return stringValue;		
	}


	/**
	 * Returns the live list, so changes made through it show up in toString, clone and
	 * getContentElements.
	 */
	public java.util.List<ITextContent> getContent() 
	{
		return content;
	}


	public int getStartValue()
	{
		return startValue;
	}


	public void setStartValue(int startValue) 
	{
		this.startValue = startValue;
	}	
	
}
