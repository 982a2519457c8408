/*
 * Holds one table-of-content-entry-template: an optional style name, an outline level, and an
 * ordered list of the parts that make up one table-of-contents line. Parsing reads the two
 * attributes, then collects the seven recognised index-entry child kinds in document order.
 * toString writes the parts back in that same order, and clone deep-copies each part through its
 * own clone.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class TableOfContentsEntryTemplate {

	/**
	 * A live list handed out by getContent, so callers edit the template's parts in place; list
	 * order is output order.
	 */
	private java.util.List<ITableOfContentsEntryTemplateContent> content; 
	private String style;
	/**
	 * -1 marks an unset level; toString writes the attribute only for values of 0 or above.
	 */
	private int outlineLevel;

	public TableOfContentsEntryTemplate()
	{
		content = new ArrayList<ITableOfContentsEntryTemplateContent>();
		outlineLevel = -1;
	}

	/**
	 * Expects the reader on the template's start element and leaves it on the matching end
	 * element.
	 */
	TableOfContentsEntryTemplate(InternalXMLStreamReader reader) throws XMLStreamException
	{
		content = new ArrayList<ITableOfContentsEntryTemplateContent>();
		outlineLevel = -1;

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "table-of-content-entry-template";
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String value = null;

		style = reader.get().getAttributeValue(NAMESPACE_URI, "style-name");

		// A missing or empty outline-level keeps the -1 set just above.
		if ((value = reader.get().getAttributeValue(NAMESPACE_URI, "outline-level")) != null && value.length() > 0)
		{
			outlineLevel = Util.parseInteger(value);
		}

		// Each matching start element goes to its own constructor and is appended, so two
		// identical children give two list entries; any other element is skipped one event at a
		// time.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-chapter") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				ChapterIndexEntry chapterIndexEntry = new ChapterIndexEntry(reader);
				content.add(chapterIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-page-number") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				PageNumberIndexEntry pageNumberIndexEntry = new PageNumberIndexEntry(reader);
				content.add(pageNumberIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-text") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				TextIndexEntry textIndexEntry = new TextIndexEntry(reader);
				content.add(textIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-span") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				SpanIndexEntry spanIndexEntry = new SpanIndexEntry(reader);
				content.add(spanIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-tab-stop") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				TabStopIndexEntry tabStopIndexEntry = new TabStopIndexEntry(reader);
				content.add(tabStopIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-link-start") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				HyperlinkStartIndexEntry hyperlinkStartIndexEntry = new HyperlinkStartIndexEntry(reader);
				content.add(hyperlinkStartIndexEntry);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-entry-link-end") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				HyperlinkEndIndexEntry hyperlinkEndIndexEntry = new HyperlinkEndIndexEntry(reader);
				content.add(hyperlinkEndIndexEntry);
			}

			// Runs in the same pass after any child parse, on the event that child stopped at;
			// only this template's own closing tag in the text namespace stops the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TableOfContentsEntryTemplate clone()
	{
		// The no-argument constructor supplies a new empty list and -1, which are then filled or
		// overwritten, so the copy shares no list with this one.
		TableOfContentsEntryTemplate copy = new TableOfContentsEntryTemplate();

		for (ITableOfContentsEntryTemplateContent item : content)
		{
			copy.content.add(item.clone());
		}

		copy.outlineLevel = outlineLevel;
		copy.style = style;

		return copy;
	}

	@Override
	public String toString()
	{
		String prefix = "";

		if (style != null)
		{
			prefix += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// Example: a level of 3 gives text:outline-level="3", a level of 0 is still written, and
		// the default -1 gives no attribute.
		if (outlineLevel >= 0)
		{
			prefix += " text:outline-level=\"" + outlineLevel + "\"";
		}

		String result = "<text:table-of-content-entry-template" + prefix + ">";

		for (int i = 0; i < content.size(); i++)
		{
			result = result + content.get(i).toString();
		}

		result = result + "</text:table-of-content-entry-template>";

		return result;
	}

	public java.util.List<ITableOfContentsEntryTemplateContent> getContent()
	{
		return content;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

}
