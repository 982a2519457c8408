/*
 * Holds the text body of a chart drawing shape: body properties, an optional list style and the
 * paragraphs in order. The reader constructor passes bodyPr, lstStyle and p children to their
 * parsing constructors until the closing txBody tag in the chartDrawing namespace. toString writes
 * them back as cdr:txBody.
 */
package com.syterel.office.charts.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ShapeTextBody
{
	/**
	 * Starts as a default object so that clone and toString can use it without a null check.
	 * Parsing replaces it only if a bodyPr element is found.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	/**
	 * Paragraphs in document order. Each p element parsed appends one, so repeated paragraphs are
	 * all kept.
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
			if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("bodyPr") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				textBodyProperties = new TextBodyProperties(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("lstStyle") &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				textListStyle = new TextListStyle(reader);
	    	}
			else if (reader.get().isStartElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("p") && 
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
	    	{
				// Unlike the single-valued children, a paragraph is added to the list rather than
				// replacing a field.
				TextParagraph paragraph = new TextParagraph(reader);
				paragraphs.add(paragraph);
	    	}

			if (reader.get().isEndElement() && 
					reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startLocalName) &&
					reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chartDrawing"))
			{
				break;
			}

	    	reader.get().next();
		}
	}

	public ShapeTextBody clone()
	{
		ShapeTextBody copy = new ShapeTextBody();
		// No null test is needed because the field is set at construction and has no setter.
		copy.textBodyProperties = textBodyProperties.clone();
		
		if (textListStyle!= null)
		{
			copy.textListStyle = textListStyle.clone();
		}
		
		for (TextParagraph element : paragraphs)
		{
			copy.paragraphs.add(element.clone());
		}
		
		return copy;
	}

	public String toString()
	{
		String stringValue = "<cdr:txBody>";

		String textBodyPropertiesString = textBodyProperties.toString();

		stringValue = stringValue + textBodyPropertiesString;

		if (textListStyle != null)
		{
			stringValue = stringValue + textListStyle.toString();
		}

		// Paragraphs are written in list order after the body properties and list style. An empty
		// list writes none.
		for (int i = 0; i < paragraphs.size(); i++)
		{
			stringValue = stringValue + paragraphs.get(i).toString();
		}

		stringValue = stringValue + "</cdr:txBody>";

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

	public void setTextListStyle(TextListStyle textListStyle)
	{
		this.textListStyle = textListStyle;
	}

	/**
	 * Returns the live list, so callers add or remove paragraphs through it; there is no setter.
	 */
	public List<TextParagraph> getParagraphs() 
	{
		return paragraphs;
	}
}
