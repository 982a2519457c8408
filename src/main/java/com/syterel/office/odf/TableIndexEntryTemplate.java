/*
 * Models a table index entry template: a style name plus an ordered list of parts built from its
 * span, tab-stop, chapter, page-number and text child elements. The reader constructor must be
 * called while the reader is on the template's start tag. parse hands each recognised child start
 * tag to that part's own reader constructor, which reads through the child's end tag. The loop's
 * next() then moves past that end tag, and unrecognised events are skipped. clone copies each part
 * through its own clone, and toString writes the parts back in list order inside the template
 * element.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a &lt;text:table-index-entry-template&gt; element in the ODF document.
 *
 */
public class TableIndexEntryTemplate
{
	/**
	 * Holds the parts in document order, which is also the order toString writes them.
	 */
	private java.util.List<ITableOfContentsEntryTemplateContent> content = new ArrayList<ITableOfContentsEntryTemplateContent>();
    private String style;

    public TableIndexEntryTemplate()
    {

    }

    public TableIndexEntryTemplate(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "table-index-entry-template";
    	String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

    	// The style is read before the loop because attributes are only available while the reader
    	// is on the start tag.
    	this.style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");

    	// The loop stops only at an end tag whose local name and text namespace both match this
    	// element; end tags of nested parts do not stop it.
    	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
    	{
    		// Children are recognised only in the text namespace. Each part constructor leaves the
    		// reader on that child's end tag.
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-span") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			SpanIndexEntry entry = new SpanIndexEntry(reader);
    			this.content.add(entry);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-tab-stop") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			TabStopIndexEntry entry = new TabStopIndexEntry(reader);
    			this.content.add(entry);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-chapter") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			ChapterIndexEntry entry = new ChapterIndexEntry(reader);
    			this.content.add(entry);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-page-number") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			PageNumberIndexEntry entry = new PageNumberIndexEntry(reader);
    			this.content.add(entry);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-text") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			TextIndexEntry entry = new TextIndexEntry(reader);
    			this.content.add(entry);
    		}

    		// On the first pass this moves off the template's own start tag; after a part is
    		// parsed, it moves past that part's end tag.
    		reader.get().next();
    	}
    }

	@Override
	public TableIndexEntryTemplate clone()
	{
		TableIndexEntryTemplate clone = new TableIndexEntryTemplate();

		for(ITableOfContentsEntryTemplateContent element : content)
		{
			// Each part is cloned, so editing the copy's parts does not change this template.
			clone.content.add(element.clone());
		}
		
		clone.style = style;

		return clone;
	}	
	
	@Override  
	public String toString()
	{
		String attributes = "";
		// The style-name attribute is always written; a null style produces text:style-name="".
		attributes += " text:style-name=\"" + ((style != null) ? Util.encodeEscapeCharacters(style) : "") + "\"";

		String stringValue = "<text:table-index-entry-template" + attributes + ">";
		// Each part's toString is appended in list order, so a span followed by a tab stop is
		// written as span markup and then tab-stop markup.
		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:table-index-entry-template>";
		
		return stringValue;
	}

	/**
	 * Gets the content of TableIndexEntryTemplate object.
	 */
	public java.util.List<ITableOfContentsEntryTemplateContent> getContent()
	{
		// Returns the list field itself, so adding or removing parts through it changes what clone
		// and toString use.
		return content;
	}

	/**
	 * Gets the style name attribute of TableIndexEntryTemplate object.
	 */
	public String getStyle()
	{
		return style;
	}

	/**
	 * Sets the style name attribute of TableIndexEntryTemplate object.
	 * @param style the style name attribute of TableIndexEntryTemplate object
	 */
	public void setStyle(String style)
	{
		this.style = style;
	}
}
