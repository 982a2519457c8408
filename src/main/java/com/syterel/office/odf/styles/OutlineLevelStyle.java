/*
 * Models one outline-level-style element of the ODF text namespace. It reads the element's
 * attributes and its nested text-properties and list-level-properties from a streaming XML reader,
 * can deep-copy itself, and writes itself back out as an XML string. Parsing happens only through
 * the package-private reader constructor, which calls parse while the reader sits on the element's
 * start tag. The two property objects are non-null from every constructor and are replaced when a
 * matching child element is read. The int fields default to 0, which toString treats as unset.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class OutlineLevelStyle 
{
	private TextProperties textProperties;
	private ListLevelProperties listLevelProperties;
	private String name;
	private String numberFormat;
	private String numListFormat;
	/**
	 * Stays 0 when the attribute is absent or empty; toString writes 1 for any value below 1.
	 */
	private int level;
	/**
	 * Written out only when above 0, so 0 or a negative number drops the display-levels attribute.
	 */
	private int displayLevels;
	/**
	 * Written out only when above 0, like displayLevels.
	 */
	private int startValue;
	/**
	 * Null means the num-prefix attribute is omitted on output; the same holds for the suffix
	 * below.
	 */
	private String prefixCharacter;
    private String suffixCharacter;

    public OutlineLevelStyle()
    {
	    this.textProperties = new TextProperties();
	    this.listLevelProperties = new ListLevelProperties();
    }

    public OutlineLevelStyle(String name)
    {
        this.textProperties = new TextProperties();
        this.listLevelProperties = new ListLevelProperties();
        this.name = name;
    }

    /**
     * The reader must be positioned on the outline-level-style start element, because parse reads
     * the attributes from the current event before it advances.
     */
    OutlineLevelStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.textProperties = new TextProperties();
        this.listLevelProperties = new ListLevelProperties();
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Only the end tag with this name and namespace stops the parse loop; end tags of nested
        // children don't.
        String startLocalName = "outline-level-style";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        // getAttributeValue returns null for an absent attribute, so these string fields stay null
        // and toString leaves them out.
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
        numberFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
        numListFormat = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "num-list-format");
        prefixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-prefix");
        suffixCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-suffix");

        String levelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "level");
        String displayLevelsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-levels");
        String startValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");

        // An absent or empty attribute leaves the int at its default of 0 instead of passing an
        // empty string to Util.parseInteger.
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

        // Walks the stream from the start element onward. The first event is the element's own
        // start tag, which matches neither child branch. A matched child is given the reader to
        // build itself; if the same child appears twice, the later one replaces the earlier one.
        // Other elements are passed over without being recorded. The loop ends with the reader on
        // this element's end tag.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                textProperties = new TextProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                	reader.get().getLocalName().equals("list-level-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                listLevelProperties = new ListLevelProperties(reader);
            }

            // The end check comes after the child branches and before next(), so the event left
            // current by a child constructor is tested before the reader moves on.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    /**
     * Starts from the no-arg constructor and clones both property objects, so edits to the copy's
     * properties don't reach this style; strings and ints are copied as values.
     */
    public OutlineLevelStyle clone()
    {
    	OutlineLevelStyle clone = new OutlineLevelStyle();
    	clone.displayLevels = this.displayLevels;
    	clone.level = this.level;
    	clone.listLevelProperties = this.listLevelProperties.clone();
    	clone.name = this.name;
    	clone.numberFormat = this.numberFormat;
    	clone.numListFormat = this.numListFormat;
    	clone.prefixCharacter = this.prefixCharacter;
    	clone.startValue = this.startValue;
    	clone.suffixCharacter = this.suffixCharacter;
    	clone.textProperties = this.textProperties.clone();
    	
    	return clone;
    }

    /**
     * Attributes are emitted in a fixed order: style-name, level, prefix, suffix, num-format,
     * num-list-format, display-levels, start-value. For example, name "H", level 0, displayLevels
     * 3 and startValue 0 give ` text:style-name="H" text:level="1" text:display-levels="3"`.
     */
    public String toString()
    {
        String attributes = "";

        if (name != null)
        {
            attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // Ensures that text:level is always written, for example level -2 is written as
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

        if (numListFormat != null)
        {
            attributes += " loext:num-list-format=\"" + Util.encodeEscapeCharacters(numListFormat) + "\"";
        }

        if (displayLevels > 0)
        {
            attributes += " text:display-levels=\"" + displayLevels + "\"";
        }

        if (startValue > 0)
        {
            attributes += " text:start-value=\"" + startValue + "\"";
        }

        String stringValue = "<text:outline-level-style" + attributes + ">";

        // A child is emitted when its present flag is set or when isEmpty does not judge its
        // serialized text empty. List-level properties always come before text properties.
        String listLevelPropertiesString = listLevelProperties.toString();
        if (listLevelProperties.present || !ListLevelProperties.isEmpty(listLevelPropertiesString))
        {
            stringValue += listLevelPropertiesString;
        }

        String textPropertiesString = textProperties.toString();
        if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
        {
            stringValue += textPropertiesString;
        }

        stringValue += "</text:outline-level-style>";

        return stringValue;
    }

    
	/**
	 * Gets the TextProperties for this OutlineLevelStyle.
	 *
	 * @return the TextProperties
	 */
	public TextProperties getTextProperties()
	{
		// Returns the live object, so changes made through it show up in this style's toString.
		return textProperties;
	}

	/**
	 * Gets the ListLevelProperties for this OutlineLevelStyle.
	 *
	 * @return the ListLevelProperties
	 */
	public ListLevelProperties getListLevelProperties()
	{
		return listLevelProperties;
	}

	
	/**
	 * Gets the name for this OutlineLevelStyle.
	 *
	 * @return the name
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * Sets the name for this OutlineLevelStyle.
	 *
	 * @param name the name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * Gets the prefix character for this OutlineLevelStyle.
	 *
	 * @return the prefix character
	 */
	public String getPrefixCharacter() 
	{
		return prefixCharacter;
	}

	/**
	 * Sets the prefix character for this OutlineLevelStyle.
	 *
	 * @param prefixCharacter the prefix character
	 */
	public void setPrefixCharacter(String prefixCharacter) 
	{
		this.prefixCharacter = prefixCharacter;
	}

	/**
	 * Gets the suffix character for this OutlineLevelStyle.
	 *
	 * @return the suffix character
	 */
	public String getSuffixCharacter() 
	{
		return suffixCharacter;
	}

	/**
	 * Sets the suffix character for this OutlineLevelStyle.
	 *
	 * @param suffixCharacter the suffix character
	 */
	public void setSuffixCharacter(String suffixCharacter) 
	{
		this.suffixCharacter = suffixCharacter;
	}

	/**
	 * Gets the number format for this OutlineLevelStyle.
	 *
	 * @return the number format
	 */
	public String getNumberFormat() 
	{
		return numberFormat;
	}

	/**
	 * Sets the number format for this OutlineLevelStyle.
	 *
	 * @param numberFormat the number format
	 */
	public void setNumberFormat(String numberFormat) 
	{
		this.numberFormat = numberFormat;
	}

	/**
	 * Gets the level.
	 *
	 * @return the level
	 */
	public int getLevel() 
	{
		return level;
	}

	/**
	 * Sets the level.
	 *
	 * @param level the level
	 */
	public void setLevel(int level) 
	{
		// No range check is made here; values below 1 are still written as 1 by toString.
		this.level = level;
	}

	/**
	 * Gets the display levels.
	 *
	 * @return the display levels
	 */
	public int getDisplayLevels() 
	{
		return displayLevels;
	}

	/**
	 * Sets the display levels.
	 *
	 * @param displayLevels the display levels
	 */
	public void setDisplayLevels(int displayLevels) 
	{
		// A value of 0 or below makes toString omit display-levels.
		this.displayLevels = displayLevels;
	}

	/**
	 * Gets the start value for this OutlineLevelStyle.
	 *
	 * @return the start value
	 */
	public int getStartValue() 
	{
		return startValue;
	}

	/**
	 * Sets the start value for this OutlineLevelStyle.
	 *
	 * @param startValue the start value
	 */
	public void setStartValue(int startValue) 
	{
		// A value of 0 or below makes toString omit start-value.
		this.startValue = startValue;
	}
}
