/*
 * Reads one text:object-index-source element from an ODF stream and writes it back as XML. The
 * reading constructor hands the reader to parse, which takes the index scope and six raw attribute
 * strings from the start tag. It then walks the children, passing title and entry templates to
 * their own constructors. clone deep-copies the templates, and toString writes attributes, title
 * template and entries in a fixed order.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:object-index-source element: an optional title template, the entry templates, the
 * scope and the kinds of objects listed. The use-* flags are kept as their raw strings.
 */
public class ObjectIndexSource
{
	/**
	 * Local names of attributes in the text namespace; flags holds the value for FLAGS[i] at index
	 * i, and toString writes them in this order.
	 */
	private static final String[] FLAGS = { "relative-tab-stop-position", "use-spreadsheet-objects", "use-math-objects", "use-draw-objects", "use-chart-objects", "use-other-objects" };

	private java.util.List<ObjectIndexEntryTemplate> entryTemplates = new ArrayList<ObjectIndexEntryTemplate>();
	private IndexTitleTemplate indexTitleTemplate;
	private IndexScope indexScope = IndexScope.NONE;
	/**
	 * Holds one raw value per FLAGS entry, null where the attribute was absent and so left out on
	 * output; an empty string is kept and written back as an empty attribute.
	 */
	private String[] flags = new String[FLAGS.length];

	public ObjectIndexSource()
	{

	}

	public ObjectIndexSource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Expects the reader on the start tag and leaves it on the matching end tag. A repeated title
	 * template replaces the earlier one; entry templates are kept in document order.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "object-index-source";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		String indexScopeAttribute = reader.get().getAttributeValue(startNamespaceURI, "index-scope");

		// A missing or empty index-scope leaves the scope at NONE.
		if (indexScopeAttribute != null && indexScopeAttribute.length() > 0)
		{
			indexScope = EnumUtil.parseIndexScope(indexScopeAttribute);
		}

		for (int i = 0; i < FLAGS.length; i++)
		{
			flags[i] = reader.get().getAttributeValue(startNamespaceURI, FLAGS[i]);
		}

		// Tested before each step, so the loop stops with the reader on this element's own end
		// tag; any other child is skipped event by event.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
		{
			if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "index-title-template".equals(reader.get().getLocalName()))
			{
				indexTitleTemplate = new IndexTitleTemplate(reader);
			}
			else if (reader.get().isStartElement() && startNamespaceURI.equals(reader.get().getNamespaceURI()) && "object-index-entry-template".equals(reader.get().getLocalName()))
			{
				entryTemplates.add(new ObjectIndexEntryTemplate(reader));
			}

			// Moves past the current event, which after a child constructor is wherever that
			// constructor left the reader.
			reader.get().next();
		}
	}

	/**
	 * Templates are cloned one by one, not shared.
	 */
	@Override
	public ObjectIndexSource clone()
	{
		ObjectIndexSource clone = new ObjectIndexSource();

		for (ObjectIndexEntryTemplate element : entryTemplates)
		{
			clone.entryTemplates.add(element.clone());
		}

		if (indexTitleTemplate != null)
		{
			clone.indexTitleTemplate = indexTitleTemplate.clone();
		}

		clone.indexScope = indexScope;
		// Copies the array, so the clone and this object don't share it.
		clone.flags = flags.clone();

		return clone;
	}

	/**
	 * Writes index-scope, then the flags in FLAGS order, then the title template ahead of every
	 * entry template, whatever their order when read; scope NONE with only flags[1] set to true
	 * gives a start tag carrying just text:use-spreadsheet-objects="true".
	 */
	@Override
	public String toString()
	{
		String attributes = "";

		// NONE means no attribute, so it is never written.
		if (indexScope != IndexScope.NONE)
		{
			attributes += " text:index-scope=\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
		}

		for (int i = 0; i < FLAGS.length; i++)
		{
			if (flags[i] != null)
			{
				attributes += " text:" + FLAGS[i] + "=\"" + Util.encodeEscapeCharacters(flags[i]) + "\"";
			}
		}

		String stringValue = "<text:object-index-source" + attributes + ">";

		if (indexTitleTemplate != null)
		{
			stringValue += indexTitleTemplate.toString();
		}

		for (ObjectIndexEntryTemplate element : entryTemplates)
		{
			stringValue += element.toString();
		}

		return stringValue + "</text:object-index-source>";
	}
}
