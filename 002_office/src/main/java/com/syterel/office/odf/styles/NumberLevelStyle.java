/*
 * Holds one numbered list level of a list style, read from a text:list-level-style-number element
 * and written back out as markup. The reader constructor pulls the element's attributes, then
 * walks its children until the matching end tag, replacing the default text and list-level
 * property objects when those children appear. Integer attributes use zero to mean unset: an
 * absent or empty attribute leaves them at zero, and only values above zero are written. clone
 * copies every field and clones the two property objects, and toString rebuilds the element with
 * the properties nested inside.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class NumberLevelStyle implements IListStyleContent
{
	/**
	 * Starts non-null so clone and toString can call it without checks; it is replaced only when
	 * the element has a style:text-properties child.
	 */
	private TextProperties textProperties = new TextProperties();
	private ListLevelProperties listLevelProperties = new ListLevelProperties();
	private String name;
	private String numberFormat;
	private String letterSync;
	private String listFormat;
	private String isLegal;
	/**
	 * Zero means unset: readElements leaves it at zero when the attribute is missing or empty, and
	 * toString writes text:level only when it is above zero. The same holds for displayLevels and
	 * startValue.
	 */
	private int level;
	private int displayLevels;
	private int startValue;
	private String prefixCharacter;
	private String suffixCharacter;

	public NumberLevelStyle()
	{
	}

	public NumberLevelStyle(String name)
	{
		this.name = name;
	}

	/**
	 * The reader must sit on the list-level-style-number start element, because the attributes are
	 * read from the current event before any advance.
	 */
	NumberLevelStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		readElements(reader);
	}

	private void readElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "list-level-style-number";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");

		letterSync = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
		// These two attributes come from the loext extension namespace; they are kept as raw
		// strings and written back under the loext prefix.
		listFormat = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "num-list-format");
		isLegal = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "is-legal");

		prefixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
		suffixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");

		String levelString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level");
		String displayLevelsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
		String startValueString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");

		// An empty string is treated like a missing attribute, so only non-empty text reaches
		// Util.parseInteger. For example, level="2" sets level to 2, while level="" leaves it at
		// 0.
		if (levelString != null && levelString.length() > 0)
		{
			level = Util.parseInteger(levelString);
		}

		if (displayLevelsString != null && displayLevelsString.length() > 0)
		{
			displayLevels = Util.parseInteger(displayLevelsString);
		}

		if (startValueString != null && startValueString.length() > 0)
		{
			startValue = Util.parseInteger(startValueString);
		}

		// Scans forward one event at a time and hands each matching child start element to its
		// properties constructor. The loop ends on the end tag that has this element's own local
		// name and namespace. A repeated child replaces the earlier one.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list-level-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				listLevelProperties = new ListLevelProperties(reader);
			}

			// This is checked after the child branches in the same pass, so the event a child
			// constructor leaves current is also tested for the closing tag before the reader
			// advances.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespace))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The two property objects are copied deeply, and the strings and ints are copied as values.
	 */
	@Override
	public NumberLevelStyle clone()
	{
		NumberLevelStyle level = new NumberLevelStyle();

		level.displayLevels = displayLevels;
		level.level = this.level;
		level.listLevelProperties = listLevelProperties.clone();
		level.name = name;
		level.numberFormat = numberFormat;
		level.letterSync = letterSync;
		level.listFormat = listFormat;
		level.isLegal = isLegal;
		level.prefixCharacter = prefixCharacter;
		level.startValue = startValue;
		level.suffixCharacter = suffixCharacter;
		level.textProperties = textProperties.clone();

		return level;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// Example: level 0, which is the default from the no-argument constructor, produces no
		// text:level attribute.
		if (level > 0)
		{
			attributes += " text:level=\"" + level + "\"";
		}

		if (prefixCharacter != null)
		{
			attributes += " style:num-prefix=\"" + Util.encodeEscapeCharacters(prefixCharacter) + "\"";
		}

		if (suffixCharacter != null)
		{
			attributes += " style:num-suffix=\"" + Util.encodeEscapeCharacters(suffixCharacter) + "\"";
		}

		if (numberFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numberFormat) + "\"";
		}

		if (letterSync != null)
		{
			attributes += " style:num-letter-sync=\"" + Util.encodeEscapeCharacters(letterSync) + "\"";
		}

		if (listFormat != null)
		{
			attributes += " loext:num-list-format=\"" + Util.encodeEscapeCharacters(listFormat) + "\"";
		}

		if (isLegal != null)
		{
			attributes += " loext:is-legal=\"" + Util.encodeEscapeCharacters(isLegal) + "\"";
		}

		if (displayLevels > 0)
		{
			attributes += " text:display-levels=\"" + displayLevels + "\"";
		}

		if (startValue > 0)
		{
			attributes += " text:start-value=\"" + startValue + "\"";
		}

		String tag = "text:list-level-style-number";

		String s = "<" + tag + attributes + ">";

		// Children are written in a fixed order, list-level properties first and then text
		// properties. Each is skipped when its class's isEmpty reports its markup empty.
		String elementString = listLevelProperties.toString();

		if (!ListLevelProperties.isEmpty(elementString))
		{
			s += elementString;
		}

		elementString = textProperties.toString();

		if (!TextProperties.isEmpty(elementString))
		{
			s += elementString;
		}

		s += "</" + tag + ">";

		return s;
	}

	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public ListLevelProperties getListLevelProperties()
	{
		return listLevelProperties;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public String getPrefixCharacter()
	{
		return prefixCharacter;
	}

	public void setPrefixCharacter(String value)
	{
		prefixCharacter = value;
	}

	public String getSuffixCharacter()
	{
		return suffixCharacter;
	}

	public void setSuffixCharacter(String value)
	{
		suffixCharacter = value;
	}

	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String value)
	{
		numberFormat = value;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int value)
	{
		level = value;
	}

	public int getDisplayLevels()
	{
		return displayLevels;
	}

	public void setDisplayLevels(int value)
	{
		displayLevels = value;
	}

	public int getStartValue()
	{
		return startValue;
	}

	public void setStartValue(int value)
	{
		startValue = value;
	}
}
