package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A style:list-level-properties element of a list or outline level: indents, label width and the
 * label alignment child. A parsed element is kept whole and written back as it was read.
 */
public class ListLevelProperties
{
	/**
	 * True once the element was read, so even an empty one is written back.
	 */
	boolean present;
	private RawXmlElement element;

	public ListLevelProperties()
	{
	}

	ListLevelProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		element = RawXmlElement.read(reader.get());
		present = true;
	}

	public ListLevelProperties clone()
	{
		ListLevelProperties clone = new ListLevelProperties();

		clone.present = present;
		clone.element = element != null ? element.clone() : null;

		return clone;
	}

	public String toString()
	{
		return element != null ? element.getOuterXml() : "<style:list-level-properties/>";
	}

	static boolean isEmpty(String value)
	{
		return value.equals("<style:list-level-properties/>") || value.equals("<style:list-level-properties></style:list-level-properties>");
	}
}
