/*
 * Holds the element text:database-row-number: database, table, table type, number format, letter
 * sync and value attributes, plus the shown text. Parsing reads all six attributes while the
 * reader sits on the start tag, converts table-type with EnumUtil, captures the text content and
 * ends on the end tag. toString writes the set attributes back in a fixed order, each only when it
 * carries a value, and clone copies all seven fields but not the parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:database-row-number field. The number of the current database record. Number, date and
 * name attributes are kept as their raw strings.
 */
public class DisplayRow extends Field
{
	private String val;
	private String databaseName;
	private String tableName;
	/**
	 * NONE stands for an absent or empty table-type attribute and keeps the attribute out of
	 * toString's output.
	 */
	private TableType tableType = TableType.NONE;
	private String numFormat;
	private String numLetterSync;
	private String value;

	public DisplayRow()
	{

	}

	public DisplayRow(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "database-row-number";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		databaseName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "database-name");
		tableName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-name");
		String tableTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "table-type");
		// num-format and num-letter-sync are looked up in the style namespace, while value and the
		// table attributes use the text namespace; toString writes them back under the matching
		// style: and text: prefixes.
		numFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		numLetterSync = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
		value = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "value");

		if (tableTypeAttribute != null && tableTypeAttribute.length() > 0)
		{
			tableType = EnumUtil.parseTableType(tableTypeAttribute);
		}

		// Needs the cursor still on the start tag for the reads above, since getElementText moves
		// it to the end tag and throws if a child element is inside; the loop then exits on its
		// first check.
		val = reader.get().getElementText();

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace))
				{
					break;
				}
			}

			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	/**
	 * The parent is not copied.
	 */
	@Override
	public DisplayRow clone()
	{
		DisplayRow clone = new DisplayRow();

		clone.val = this.val;
		clone.databaseName = this.databaseName;
		clone.tableName = this.tableName;
		clone.tableType = this.tableType;
		clone.numFormat = this.numFormat;
		clone.numLetterSync = this.numLetterSync;
		clone.value = this.value;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (databaseName != null)
		{
			attributes += " text:database-name=\"" + Util.encodeEscapeCharacters(databaseName) + "\"";
		}

		if (tableName != null)
		{
			attributes += " text:table-name=\"" + Util.encodeEscapeCharacters(tableName) + "\"";
		}

		if (tableType != TableType.NONE)
		{
			attributes += " text:table-type=\"" + EnumUtil.parseTableType(tableType) + "\"";
		}

		if (numFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numFormat) + "\"";
		}

		if (numLetterSync != null)
		{
			attributes += " style:num-letter-sync=\"" + Util.encodeEscapeCharacters(numLetterSync) + "\"";
		}

		if (value != null)
		{
			// value is always written last, after the style attributes, whatever its place in the
			// input; XML gives attribute order no meaning.
			attributes += " text:value=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		String result = "<text:database-row-number" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:database-row-number>";

		return result;
	}
}
