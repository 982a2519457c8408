package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

/**
 * One "patternFill" element with an optional pattern type and foreground and background colors. A
 * type of NOT_DEFINED means the patternType attribute is absent and is not written.
 */
public class PatternFill
{
	private BackgroundColor backgroundColor;
	private ForegroundColor foregroundColor;
	private PatternType type = PatternType.NOT_DEFINED;

	public PatternFill()
	{
	}

	PatternFill(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "patternFill";

		String patternTypeString = reader.get().getAttributeValue(null, "patternType");

		if (patternTypeString != null && patternTypeString.length() > 0)
		{
			type = SpreadsheetEnumUtil.parsePatternType(patternTypeString);
		}

		while (true)
		{
			// If a bgColor or fgColor child appears more than once, the last one read wins.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bgColor") && reader.get().getNamespaceURI().equals(Util.S))
			{
				backgroundColor = new BackgroundColor(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fgColor") && reader.get().getNamespaceURI().equals(Util.S))
			{
				foregroundColor = new ForegroundColor(reader);
			}

			// The loop ends only at this element's own closing tag. The colour parsers leave the
			// reader on their own end tags, which do not match.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public PatternFill clone()
	{
		PatternFill copy = new PatternFill();

		if (backgroundColor != null)
		{
			copy.backgroundColor = backgroundColor.clone();
		}

		if (foregroundColor != null)
		{
			copy.foregroundColor = foregroundColor.clone();
		}

		copy.type = this.type;

		return copy;
	}

	@Override
	public String toString()
	{
		String value = "";

		if (type != PatternType.NOT_DEFINED)
		{
			// This overload maps the enum back to its attribute string, the reverse of the call in
			// parse.
			value = value + " patternType=\"" + SpreadsheetEnumUtil.parsePatternType(type) + "\"";
		}

		String str = "<patternFill" + value + ">";

		// fgColor is always written before bgColor, whatever order they were read in, as the
		// SpreadsheetML patternFill schema requires.
		if (foregroundColor != null)
		{
			str = str + foregroundColor.toString();
		}

		if (backgroundColor != null)
		{
			str = str + backgroundColor.toString();
		}

		str = str + "</patternFill>";

		return str;
	}

	/**
	 * Retrieves the background color of the pattern.
	 * 
	 * @return The background color of the pattern.
	 */
	public BackgroundColor getBackgroundColor()
	{
		return backgroundColor;
	}

	/**
	 * Defines the background color of the pattern.
	 * @param backgroundColor
	 */
	public void setBackgroundColor(BackgroundColor backgroundColor)
	{
		this.backgroundColor = backgroundColor;
	}

	/**
	 * Retrieves the foreground color of the pattern.
	 * 
	 * @return The foreground color of the pattern.
	 */
	public ForegroundColor getForegroundColor()
	{
		return foregroundColor;
	}

	/**
	 * Defines the foreground color of the pattern.
	 * @param foregroundColor
	 */
	public void setForegroundColor(ForegroundColor foregroundColor)
	{
		this.foregroundColor = foregroundColor;
	}

	/**
	 * Retrieves the pattern type of the pattern.
	 * 
	 * @return The pattern type of the pattern.
	 */
	public PatternType getType()
	{
		return type;
	}

	/**
	 * Defines the pattern type of the pattern.
	 * @param type
	 */
	public void setType(PatternType type)
	{
		this.type = type;
	}
}
