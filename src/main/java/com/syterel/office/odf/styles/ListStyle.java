/*
 * Reads a text:list-style element's name, display name and consecutive-numbering flag, then walks
 * its events and collects each child element as a level. clone copies the attributes and clones
 * every level according to its type. toString writes the attributes and then the text of each
 * level, in list order.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A text:list-style element. Number levels are read as NumberLevelStyle; bullet and image levels
 * are kept as raw XML. All levels are written back in the order they were read.
 */
public class ListStyle extends Style
{
	/**
	 * Defaults to false, and toString writes the attribute only when it is true.
	 */
	private boolean consecutiveNumbering;
	/**
	 * The levels in reading order: NumberLevelStyle or RawXmlElement.
	 */
	private List<java.lang.Object> levels = new ArrayList<java.lang.Object>();

	public ListStyle()
	{
	}

	/**
	 * Starts with no levels, so toString writes an empty list-style element.
	 */
	public ListStyle(String name)
	{
		this.name = name;
	}

	/**
	 * The reader must be on the text:list-style start element, and it is left on that element's
	 * end.
	 */
	ListStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "list-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// name and display-name come from the style namespace and stay null when absent, which
		// makes toString leave them out. consecutive-numbering is read from the text namespace.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");

		String consecutiveNumberingAttribute = reader.get().getAttributeValue(startNamespaceURI, "consecutive-numbering");

		if (consecutiveNumberingAttribute != null && consecutiveNumberingAttribute.length() > 0)
		{
			consecutiveNumbering = Util.parseBoolean(consecutiveNumberingAttribute);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list-level-style-number") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				levels.add(new NumberLevelStyle(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Any other child start element is read whole as raw XML. The list-style start
				// itself is excluded because the loop begins on it.
				levels.add(RawXmlElement.read(reader.get()));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ListStyle clone()
	{
		ListStyle clone = new ListStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.consecutiveNumbering = consecutiveNumbering;

		for (java.lang.Object level : levels)
		{
			// The constructor adds only these two types to levels, so the cast to RawXmlElement
			// holds for every other entry.
			clone.levels.add(level instanceof NumberLevelStyle ? ((NumberLevelStyle) level).clone() : ((RawXmlElement) level).clone());
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			// The name is escaped by Util.encodeEscapeCharacters before it goes into the quoted
			// attribute.
			attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if (consecutiveNumbering)
		{
			attributes += " text:consecutive-numbering=\"true\"";
		}

		String stringValue = "<text:list-style" + attributes + ">";

		for (java.lang.Object level : levels)
		{
			stringValue += level.toString();
		}

		return stringValue + "</text:list-style>";
	}
}
