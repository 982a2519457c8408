/*
 * Holds a text:expression element: the formula, a display mode, a data style, and the
 * office-namespace typed value attributes (value type, value, date, time, boolean, string value
 * and currency), plus the shown text. Parsing reads every attribute from the start tag before
 * taking the text content and ends on the end tag. toString emits the text: and style: attributes
 * first, then the office: ones, each only when set; clone copies all eleven fields but not the
 * parent.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:expression field. The result of a formula. Number, date and name attributes are kept as
 * their raw strings.
 */
public class Expression extends Field
{
	private String val;
	private String formula;
	/**
	 * NONE stands for an absent or empty display attribute and keeps text:display out of the
	 * output.
	 */
	private DisplayType display = DisplayType.NONE;
	private String dataStyleName;
	private String valueType;
	private String value;
	private String dateValue;
	private String timeValue;
	private String booleanValue;
	private String stringValue;
	private String currency;

	public Expression()
	{

	}

	public Expression(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "expression";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
		String displayAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");
		dataStyleName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		// value-type and the value attributes after it come from the office namespace, not the
		// text one used for formula and display; looking them up under another URI would return
		// null and drop them from output.
		valueType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		value = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
		// Kept as text, not run through Util.parseBoolean as the fixed flags in the sibling fields
		// are, so it is written back exactly as read.
		booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
		stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
		currency = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");

		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			// DisplayType conversion goes through EnumUtil both ways: parseDisplayType from a
			// string here, and its enum-to-string overload in toString.
			display = EnumUtil.parseDisplayType(displayAttribute);
		}

		// Read after all ten attribute lookups, because getElementText leaves the start tag for
		// the end tag and throws on a child element; the loop below then stops on its first check.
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
	public Expression clone()
	{
		Expression clone = new Expression();

		clone.val = this.val;
		clone.formula = this.formula;
		clone.display = this.display;
		clone.dataStyleName = this.dataStyleName;
		clone.valueType = this.valueType;
		clone.value = this.value;
		clone.dateValue = this.dateValue;
		clone.timeValue = this.timeValue;
		clone.booleanValue = this.booleanValue;
		clone.stringValue = this.stringValue;
		clone.currency = this.currency;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (formula != null)
		{
			attributes += " text:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}

		if (display != DisplayType.NONE)
		{
			// Unlike the string attributes, the enum text is not passed through
			// encodeEscapeCharacters.
			attributes += " text:display=\"" + EnumUtil.parseDisplayType(display) + "\"";
		}

		if (dataStyleName != null)
		{
			attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(dataStyleName) + "\"";
		}

		if (valueType != null)
		{
			attributes += " office:value-type=\"" + Util.encodeEscapeCharacters(valueType) + "\"";
		}

		if (value != null)
		{
			attributes += " office:value=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (dateValue != null)
		{
			attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		}

		if (timeValue != null)
		{
			attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}

		if (booleanValue != null)
		{
			attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(booleanValue) + "\"";
		}

		if (stringValue != null)
		{
			attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(stringValue) + "\"";
		}

		if (currency != null)
		{
			attributes += " office:currency=\"" + Util.encodeEscapeCharacters(currency) + "\"";
		}

		// The prefixes text:, style: and office: are written literally, so the surrounding output
		// must bind them to the namespaces parse read from.
		String result = "<text:expression" + attributes + ">";

		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:expression>";

		return result;
	}
}
