/*
 * Reads a style:default-style element of the cell family into cell, paragraph and text property
 * objects, keeps every other child element as raw XML, and writes it all back out. The parse loop
 * checks each event against the known child names and stops on the closing default-style tag.
 * toString joins the three property blocks and the raw children in a fixed order, then hands the
 * result to the base class, which wraps it in the element and its style:family attribute.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Default style of the table-cell family: cell, paragraph and text properties. Other children are kept as raw XML.
 */
public class DefaultCellStyle extends DefaultStyle
{
	/**
	 * Each property block starts as a fresh object, so toString, clone and getTextProperties
	 * always have a non-null value, even for a style built in code or read without that child.
	 */
	private CellProperties cellProperties = new CellProperties();
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private TextProperties textProperties = new TextProperties();
	/**
	 * Holds each unrecognised child as raw XML so it can be written back unchanged.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public DefaultCellStyle()
	{
		family = StyleFamily.CELL;
	}

	/**
	 * The reader should sit on or inside the default-style element; parsing consumes events up to
	 * and including the wait on its closing tag.
	 */
	DefaultCellStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		family = StyleFamily.CELL;

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "default-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		while (true)
		{
			// The element's own start tag matches none of the branches, because the last branch
			// excludes the default-style name, so it is stepped over.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("table-cell-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				cellProperties = new CellProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("paragraph-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				paragraphProperties = new ParagraphProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Any other start element is read whole, so its descendants never reach the checks
				// above.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// The end test runs after any child parser has returned, and the loop breaks before
			// next(), so the caller finds the reader on the closing default-style tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The property blocks are cloned, but unknownChildren receives the same RawXmlElement
	 * references.
	 */
	public DefaultCellStyle clone()
	{
		DefaultCellStyle clone = new DefaultCellStyle();

		clone.cellProperties = cellProperties.clone();
		clone.paragraphProperties = paragraphProperties.clone();
		clone.textProperties = textProperties.clone();
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		String stringValue = "";

		String cellPropertiesString = cellProperties.toString();

		// A block is written when its present flag is set or its string is not empty by isEmpty,
		// so an untouched default block adds nothing.
		if (cellProperties.present || !CellProperties.isEmpty(cellPropertiesString))
		{
			stringValue += cellPropertiesString;
		}

		String paragraphPropertiesString = paragraphProperties.toString();

		if (paragraphProperties.present || !ParagraphProperties.isEmpty(paragraphPropertiesString))
		{
			stringValue += paragraphPropertiesString;
		}

		String textPropertiesString = textProperties.toString();

		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}

		// Raw children always follow the three property blocks, whatever their position in the
		// input.
		for (int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}

		// The base class wraps this inner XML in style:default-style with style:family taken from
		// family.
		return super.toString(stringValue);
	}

	/**
	 * Returns the live object, so changes made through it show up in later output.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}
}
