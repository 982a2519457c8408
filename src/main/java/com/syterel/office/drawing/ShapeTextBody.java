/*
 * Parses and rebuilds a DrawingML `txBody` element: body properties, an optional list style and a
 * sequence of paragraphs. The reader constructor loops until the closing `txBody` tag, replacing
 * the body properties or list style when their elements appear and appending each `p` element as a
 * new paragraph. `toString` writes body properties, then the list style if set, then the
 * paragraphs in list order.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ShapeTextBody
{
	/**
	 * Never null: starts as a default instance, and parsing only replaces it with a new one, so
	 * `clone` and `toString` use it without a check.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	/**
	 * Kept in document order; duplicates are allowed, and an empty list writes no paragraphs.
	 */
	private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();
	
	public ShapeTextBody()
	{
	}
	
	public ShapeTextBody(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "txBody";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bodyPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textBodyProperties = new TextBodyProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lstStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textListStyle = new TextListStyle(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Appended instead of assigned, so every `p` element is kept; for example, three
				// paragraphs in the input give a list of size three.
				TextParagraph paragraph = new TextParagraph(reader);
				paragraphs.add(paragraph);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	@Override
	public ShapeTextBody clone()
	{
		ShapeTextBody clone = new ShapeTextBody();

		// No null check is needed here, unlike for the list style below.
		clone.textBodyProperties = textBodyProperties.clone();

		if (textListStyle != null)
		{
			clone.textListStyle = textListStyle.clone();
		}

		for (TextParagraph paragraph : paragraphs)
		{
			clone.paragraphs.add(paragraph.clone());
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<a:txBody>";
		
		String textBodyPropertiesString = textBodyProperties.toString();
		stringValue += textBodyPropertiesString;
		
		if (textListStyle != null)
		{
			stringValue += textListStyle.toString();
		}
		
		// Paragraphs follow the body properties and list style, in the order held by the list.
		for (int i = 0; i < paragraphs.size(); i++)
		{
			stringValue += paragraphs.get(i).toString();
		}
		
		stringValue += "</a:txBody>";
		
		return stringValue;
	}
	
	public TextBodyProperties getTextBodyProperties()
	{
		return textBodyProperties;
	}

	public TextListStyle getTextListStyle()
	{
		return textListStyle;
	}

	public void setTextListStyle(TextListStyle value)
	{
		this.textListStyle = value;
	}

	/**
	 * Returns the live list, so callers add, remove or reorder paragraphs directly on this body.
	 */
	public List<TextParagraph> getParagraphs()
	{
		return paragraphs;
	}
}
