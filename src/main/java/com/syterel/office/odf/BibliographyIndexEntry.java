/*
 * Represents one placeholder inside an entry template that names which bibliography data field to
 * print, along with an optional style. It can be used both as table-of-contents and as
 * illustration-index template content. The reader constructor reads the style and data-field
 * attributes, then skips forward to the element's end tag, since it has no children of its own.
 * toString always writes a self-closing tag, and clone copies both fields.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class BibliographyIndexEntry implements ITableOfContentsEntryTemplateContent, IIllustrationIndexEntryTemplateContent
{
	private String style;
	/**
	 * NONE means no field was given. It stays NONE when the attribute is missing or empty.
	 */
	private BibliographyDataField dataField = BibliographyDataField.NONE;

	public BibliographyIndexEntry()
	{
		
	}

	public BibliographyIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "index-entry-bibliography";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
				
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		
		String dataFieldAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "bibliography-data-field");
		if(dataFieldAttribute != null && dataFieldAttribute.length() > 0)
		{
			dataField = EnumUtil.parseBibliographyDataField(dataFieldAttribute);
		}
		
		// The element has no children to parse, but the reader must still be advanced to its end
		// tag so the caller's loop resumes after it.
		do
		{
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				return;
			}
			
			reader.get().next();
			
		}
		while (true);
	}

	@Override
	public BibliographyIndexEntry clone()
	{
		BibliographyIndexEntry clone = new BibliographyIndexEntry();
		
		clone.style = style;
		clone.dataField = dataField;
		
		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";
		
		if(style != null)
		{
			attributes = attributes + " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		// The data field is always written. NONE comes out as "identifier", and every other value
		// is converted by EnumUtil.
		attributes = attributes + " text:bibliography-data-field=\"" + (dataField == BibliographyDataField.NONE ? "identifier" : EnumUtil.parseBibliographyDataField(dataField)) + "\"";
		
		return "<text:index-entry-bibliography" + attributes + "/>";
	}

	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public BibliographyDataField getDataField()
	{
		return dataField;
	}

	public void setDataField(BibliographyDataField dataField)
	{
		this.dataField = dataField;
	}
}
