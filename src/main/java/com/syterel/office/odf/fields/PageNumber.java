/*
 * Maps a text:page-number element to fields and back. parse reads five attributes from the style
 * and text namespaces, turns select-page and fixed into an enum and a boolean, then takes the
 * element text and stops on the end tag. toString writes the attributes in a fixed order, leaving
 * out nulls, a NONE page selection and a false fixed flag. clone copies all six fields.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A text:page-number field. The number of the current, previous or next page. Number, date and
 * name attributes are kept as their raw strings.
 */
public class PageNumber extends Field
{
	private String val;
	private String numFormat;
	private String numLetterSync;
	private String pageAdjust;
	/**
	 * NONE stands for no select-page attribute, and toString writes the attribute only for other
	 * values.
	 */
	private SelectPage selectPage = SelectPage.NONE;
	/**
	 * False when fixed is absent, and only true is written back.
	 */
	private boolean isFixed;

	public PageNumber()
	{

	}

	public PageNumber(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must sit on the start tag. Attributes are read before getElementText, which
	 * leaves the cursor at the end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String localName = "page-number";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// num-format and num-letter-sync come from the style namespace and the other three from
		// the text namespace. toString writes each with the matching prefix.
		numFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-format");
		numLetterSync = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "num-letter-sync");
		pageAdjust = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "page-adjust");
		String selectPageAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "select-page");
		String fixedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");

		// Empty or absent values skip EnumUtil, so selectPage stays NONE. fixed follows the same
		// rule and stays false.
		if (selectPageAttribute != null && selectPageAttribute.length() > 0)
		{
			selectPage = EnumUtil.parseSelectPage(selectPageAttribute);
		}

		if (fixedAttribute != null && fixedAttribute.length() > 0)
		{
			isFixed = Util.parseBoolean(fixedAttribute);
		}

		val = reader.get().getElementText();

		// Breaks on the first pass when getElementText has left the reader on the page-number end
		// tag. Otherwise it steps forward until it reaches that tag.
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
	public PageNumber clone()
	{
		PageNumber clone = new PageNumber();

		clone.val = this.val;
		clone.numFormat = this.numFormat;
		clone.numLetterSync = this.numLetterSync;
		clone.pageAdjust = this.pageAdjust;
		clone.selectPage = this.selectPage;
		clone.isFixed = this.isFixed;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (numFormat != null)
		{
			attributes += " style:num-format=\"" + Util.encodeEscapeCharacters(numFormat) + "\"";
		}

		if (numLetterSync != null)
		{
			attributes += " style:num-letter-sync=\"" + Util.encodeEscapeCharacters(numLetterSync) + "\"";
		}

		if (pageAdjust != null)
		{
			attributes += " text:page-adjust=\"" + Util.encodeEscapeCharacters(pageAdjust) + "\"";
		}

		if (selectPage != SelectPage.NONE)
		{
			attributes += " text:select-page=\"" + EnumUtil.parseSelectPage(selectPage) + "\"";
		}

		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String result = "<text:page-number" + attributes + ">";

		// A null value yields an empty element, which getElementText reads back as an empty
		// string, not null.
		if (val != null)
		{
			result += Util.encodeEscapeCharacters(val);
		}

		result += "</text:page-number>";

		return result;
	}
}
