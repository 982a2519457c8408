/*
 * Models the c:rich text body of a chart element. It holds text body properties, an optional list
 * style and paragraphs, all from the main DrawingML namespace. parse passes bodyPr, lstStyle and p
 * start elements to the reader constructors of their classes, and stops at the closing rich tag in
 * the chart namespace. toString writes them back in that order, and isEmpty lets callers drop
 * output that carries nothing beyond an empty bodyPr.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.TextBodyProperties;
import com.syterel.office.drawing.TextListStyle;
import com.syterel.office.drawing.TextParagraph;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RichText
{
	/**
	 * Never null: it starts as a default instance and is only replaced by parse. clone and
	 * toString therefore use it without a check, and a bodyPr element is always written.
	 */
	private TextBodyProperties textBodyProperties = new TextBodyProperties();
	private TextListStyle textListStyle;
	private List<TextParagraph> paragraphs = new ArrayList<TextParagraph>();
	
	public RichText()
	{
		
	}
	
	RichText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "rich";
		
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
				TextParagraph paragraph = new TextParagraph(reader);
				paragraphs.add(paragraph);
			}

			// Children are matched in the main DrawingML namespace, but the end test uses the
			// chart namespace, because rich itself is in the chart namespace. The reader is left
			// on that closing tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public RichText clone()
	{
		RichText clone = new RichText();
		
		// Paragraphs are cloned one by one in order, so the copy keeps their sequence without
		// sharing any paragraph object.
		for (TextParagraph paragraph : paragraphs)
		{
			clone.paragraphs.add(paragraph.clone());	
		}
		
		clone.textBodyProperties = this.textBodyProperties.clone();
		
		if (this.textListStyle != null)
		{
			clone.textListStyle = this.textListStyle.clone();	
		}
		
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "<c:rich>";
		
		String textBodyPropertiesString = textBodyProperties.toString();
				
		stringValue += textBodyPropertiesString;
		
		if (this.textListStyle != null)
		{
			stringValue += this.textListStyle.toString();		
		}
		
		for (int i = 0; i < paragraphs.size(); i++)
        {
			stringValue += paragraphs.get(i).toString();
        }

		stringValue += "</c:rich>";
		
		return stringValue;
	}
	
	/**
	 * Returns true only for an exact match with that string, which is a rich element holding
	 * nothing but an empty bodyPr written with separate open and close tags. Any list style, any
	 * paragraph, or a different spelling of bodyPr counts as content. A null value makes equals
	 * throw NullPointerException.
	 */
	static boolean isEmpty(final String value)
	{
		if (value.equals("<c:rich><a:bodyPr></a:bodyPr></c:rich>"))
        {
            return true;
        }

        return false;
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
	 * Returns the live list; paragraphs added to it are serialized by toString and copied by
	 * clone.
	 */
	public List<TextParagraph> getParagraphs() 
	{
		return paragraphs;
	}
}
