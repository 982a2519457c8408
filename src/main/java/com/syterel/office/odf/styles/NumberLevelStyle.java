/*
 * Holds one numbered list level's settings: it reads them from a text:list-level-style-number
 * element and writes them back as that element's XML. The reader-taking constructor calls parse,
 * which copies the element's attributes and turns the level, display-levels and start-value
 * strings into ints. It then advances the stream, replacing the text-properties and
 * list-level-properties children it meets, until the matching end tag. toString rebuilds the
 * element from the fields and leaves out unset ones. clone deep-copies the two property objects
 * and shares the strings.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class NumberLevelStyle implements IListStyleContent
{
	private TextProperties textProperties = new TextProperties();
	private ListLevelProperties listLevelProperties = new ListLevelProperties();

	private String name;
	private String numberFormat;
	private String numLetterSync;
	private String numListFormat;
	private String isLegal;
	/**
	 * A level of 0 means no level was read or set; toString writes it as 1.
	 */
	private int level;
	/**
	 * displayLevels and startValue stay 0 when their attribute is absent or empty, and toString
	 * omits them while they are 0 or negative.
	 */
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
	 * The reader must sit on the list-level-style-number start element, because parse reads
	 * attributes from the current event before it moves the stream.
	 */
	NumberLevelStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// These two names identify the only end tag that stops the loop; end tags of any other
		// element just let reading continue.
		final String startLocalName = "list-level-style-number";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		numLetterSync = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
		// num-list-format and is-legal come from the loext extension namespace, and toString
		// writes them back with the loext prefix.
		numListFormat = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "num-list-format");
		isLegal = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "is-legal");
		prefixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
		suffixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");
		
		String levelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level");
		String displayLevelsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
		String startValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
		
		// The length check keeps an empty attribute away from Util.parseInteger, so level stays 0
		// in that case.
		if (levelAttribute != null && levelAttribute.length() > 0)
		{
			level = Util.parseInteger(levelAttribute);
		}
		
		if (displayLevelsAttribute != null && displayLevelsAttribute.length() > 0)
		{
			displayLevels = Util.parseInteger(displayLevelsAttribute);
		}
		
		if (startValueAttribute != null && startValueAttribute.length() > 0)
		{
			startValue = Util.parseInteger(startValueAttribute);
		}

		while (true)
		{
			// A later child of the same kind replaces the earlier object, so only the last
			// text-properties and the last list-level-properties are kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) 
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list-level-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) 
			{
				listLevelProperties = new ListLevelProperties(reader);
			}

			// The loop leaves the reader on the closing tag, not after it, so the caller continues
			// from that event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NumberLevelStyle clone()
	{
		NumberLevelStyle clone = new NumberLevelStyle();
		clone.displayLevels = this.displayLevels;
		clone.level = this.level;
		// The property objects are cloned so edits to the copy's properties do not reach this
		// instance; the strings can be shared because Java strings are immutable.
		clone.listLevelProperties = this.listLevelProperties.clone();
		clone.name = this.name;
		clone.numberFormat = this.numberFormat;
		clone.numLetterSync = this.numLetterSync;
		clone.numListFormat = this.numListFormat;
		clone.isLegal = this.isLegal;
		clone.prefixCharacter = this.prefixCharacter;
		clone.startValue = this.startValue;
		clone.suffixCharacter = this.suffixCharacter;
		clone.textProperties = this.textProperties.clone();

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// Example: a style made with the no-argument constructor has level 0 and is written with
		// text:level="1".
		attributes += " text:level=\"" + (level > 0 ? level : 1) + "\"";
		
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

		if (numLetterSync != null)
		{
			attributes += " style:num-letter-sync=\"" + Util.encodeEscapeCharacters(numLetterSync) + "\"";
		}

		if (numListFormat != null)
		{
			attributes += " loext:num-list-format=\"" + Util.encodeEscapeCharacters(numListFormat) + "\"";
		}
		
		if (isLegal != null)
		{
			attributes += " loext:is-legal=\"" + Util.encodeEscapeCharacters(isLegal) + "\"";
		}
		
		if (displayLevels > 0)
		{
			attributes += " text:display-levels=\"" + displayLevels + "\"";
		}
		
		// A parsed start-value of 0 is not written back, because 0 is also the unset value.
		if (startValue > 0)
		{
			attributes += " text:start-value=\"" + startValue + "\"";
		}
		
		String stringValue = "<text:list-level-style-number" + attributes + ">";
		
		String listLevelPropertiesString = listLevelProperties.toString();
		
		// A child is written when its present flag is set or its rendered string is not empty by
		// isEmpty; list-level-properties always comes before text-properties.
		if (listLevelProperties.present || !ListLevelProperties.isEmpty(listLevelPropertiesString)) 
		{
			stringValue += listLevelPropertiesString;
		}
		
		String textPropertiesString = textProperties.toString();

		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString)) 
		{
			stringValue += textPropertiesString;
		}
		
		stringValue += "</text:list-level-style-number>";

		return stringValue;
	}
	
	/**
	 * Returns the live object, so changes made through it show up in the next toString.
	 */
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

	public void setName(String name)
	{
		this.name = name;
	}

	public String getPrefixCharacter()
	{
		return prefixCharacter;
	}

	public void setPrefixCharacter(String prefixCharacter)
	{
		this.prefixCharacter = prefixCharacter;
	}

	public String getSuffixCharacter()
	{
		return suffixCharacter;
	}

	public void setSuffixCharacter(String suffixCharacter)
	{
		this.suffixCharacter = suffixCharacter;
	}

	public String getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(String numberFormat)
	{
		this.numberFormat = numberFormat;
	}

	public int getLevel()
	{
		return level;
	}

	public void setLevel(int level)
	{
		this.level = level;
	}

	public int getDisplayLevels()
	{
		return displayLevels;
	}

	public void setDisplayLevels(int displayLevels)
	{
		this.displayLevels = displayLevels;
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
