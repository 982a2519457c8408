package com.syterel.office.odf;

import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

/**
 * Wraps the parser's reader for the ODF parts. getElementText here also accepts child elements
 * inside a text element, such as a span, and returns their text instead of failing.
 */
public class OdfCompatibilityXMLStreamReader extends StreamReaderDelegate
{
	public OdfCompatibilityXMLStreamReader(XMLStreamReader reader)
	{
		super(reader);
	}

	/**
	 * Collects all character data up to the end tag of the current element, as the standard
	 * method does, and leaves the reader on that end tag.
	 */
	@Override
	public String getElementText() throws javax.xml.stream.XMLStreamException
	{
		StringBuilder text = new StringBuilder();
		int depth = 0;

		while (true)
		{
			int event = next();

			if (event == START_ELEMENT)
			{
				depth++;
			}
			else if (event == END_ELEMENT)
			{
				if (depth == 0)
				{
					return text.toString();
				}

				depth--;
			}
			else if (event == CHARACTERS || event == CDATA || event == SPACE || event == ENTITY_REFERENCE)
			{
				text.append(getText());
			}
			else if (event == END_DOCUMENT)
			{
				return text.toString();
			}
		}
	}
}
