/*
 * Holds one template that says how bibliography entries of a given type are laid out, as an
 * ordered list of span, tab-stop and bibliography-field pieces. The reader constructor takes the
 * type and style from the start tag. It then appends each recognised piece in document order until
 * the matching end tag. toString writes the type, the style and then every piece in list order,
 * and clone copies each piece so the new list is independent.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BibliographyEntryTemplate
{
	/**
	 * Mixed piece types share this list, and their order is the order in which they appear in the
	 * entry.
	 */
	private List<ITableOfContentsEntryTemplateContent> content = new ArrayList<ITableOfContentsEntryTemplateContent>();
	/**
	 * NONE stands for "no type given". It stays NONE when the attribute is missing or empty, and
	 * toString passes it to EnumUtil like any other value.
	 */
	private BibliographyType type = BibliographyType.NONE;
	private String style;

	public BibliographyEntryTemplate()
	{
		
	}

	public BibliographyEntryTemplate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Attributes are read before the loop because the loop moves the reader off the start tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bibliography-entry-template";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-type");
		if(typeAttribute != null && typeAttribute.length() > 0)
		{
			type = EnumUtil.parseBibliographyType(typeAttribute);
		}
		
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		
		// Each recognised child start tag is handed to its own class, which reads through to that
		// child's end tag. Unrecognised events are skipped, and the loop returns only on this
		// element's end tag.
		do
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-span") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				SpanIndexEntry entry = new SpanIndexEntry(reader);
				content.add(entry);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-tab-stop") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TabStopIndexEntry entry = new TabStopIndexEntry(reader);
				content.add(entry);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				BibliographyIndexEntry entry = new BibliographyIndexEntry(reader);
				content.add(entry);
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
	public BibliographyEntryTemplate clone()
	{
		BibliographyEntryTemplate clone = new BibliographyEntryTemplate();
		
		for(ITableOfContentsEntryTemplateContent element : content)
		{
			clone.content.add(element.clone());
		}
		
		clone.type = type;
		clone.style = style;
		
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		// text:bibliography-type is always written, converted from the enum by EnumUtil whatever
		// the value, NONE included.
		attributes = attributes + " text:bibliography-type=\"" + EnumUtil.parseBibliographyType(type) + "\"";
		
		// text:style-name is always present. A null style is written as an empty value,
		// text:style-name="".
		attributes = attributes + " text:style-name=\"" + (style != null ? Util.encodeEscapeCharacters(style) : "")  + "\"";
		
		String stringValue = "<text:bibliography-entry-template" + attributes + ">";
		
    	for(int i=0; i<content.size(); i++)
		{
    		stringValue = stringValue + content.get(i).toString();
    	}
    	
    	stringValue = stringValue + "</text:bibliography-entry-template>";

		return stringValue;
	}

	public List<ITableOfContentsEntryTemplateContent> getContent()
	{
		return content;
	}

	public BibliographyType getType()
	{
		return type;
	}

	public void setType(BibliographyType type)
	{
		this.type = type;
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}
}
