/*
 * Models a paragraph text field element, fld, with its id and type attributes, run properties,
 * paragraph properties and text. The reader constructor expects the reader on the fld start tag,
 * reads both attributes, then fills the children until the fld end tag. toString writes them back
 * in the order rPr, pPr, t, and clone copies the property objects through their own clone methods.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class TextField implements ITextParagraphContent
{
	/**
	 * Both property objects start as empty instances and are replaced only by parsed children or
	 * by clone, so toString can call them without null checks.
	 */
	private TextRunProperties textRunProperties = new TextRunProperties();
	private TextParagraphProperties textParagraphProperties = new TextParagraphProperties();
	private String text;
	private String id;
	private String type;
	
	public TextField()
	{

	}	
	
	TextField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "fld";
		
		// With a null namespace argument the attribute is matched by local name only; a missing
		// attribute leaves the field null, and toString then omits it.
		id = reader.get().getAttributeValue(null, "id");
		type = reader.get().getAttributeValue(null, "type");
		
		while(true)
		{	
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textRunProperties = new TextRunProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pPr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				textParagraphProperties = new TextParagraphProperties(reader, "pPr");
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("t") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// getElementText leaves the reader on the t end tag, which the end check ignores
				// before next() moves on.
				text = reader.get().getElementText();
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	public TextField clone()
	{
		TextField clone = new TextField();

		clone.textRunProperties = textRunProperties.clone();
		clone.textParagraphProperties = this.textParagraphProperties.clone();
		clone.text = this.text;
		clone.id = this.id;
		clone.type = this.type;

		return clone;
	}

	public String toString()
	{
		String attributes = "";
		
		if(id != null)
		{
			attributes = attributes + " id=\"" + Util.encodeEscapeCharacters(id) + "\"";		
		}

		if(type != null)
		{
			attributes = attributes + " type=\"" + Util.encodeEscapeCharacters(type) + "\"";		
		}
		
		String stringValue = "<a:fld" + attributes + ">";

		String textRunPropertiesString = textRunProperties.toString();
		
		// Run properties are written only when TextRunProperties.isEmpty rejects their generated
		// string.
		if(!TextRunProperties.isEmpty(textRunPropertiesString))
		{
			stringValue = stringValue + textRunPropertiesString;
		}
		
		// Paragraph properties are appended without such a check; whatever toXml returns for an
		// empty instance goes into the output.
		String textParagraphPropertiesString = textParagraphProperties.toXml("pPr");
		stringValue = stringValue + textParagraphPropertiesString;
		
		if(text != null)
		{
			stringValue = stringValue + "<a:t>" + Util.encodeEscapeCharacters(text) + "</a:t>";
		}
		
		stringValue = stringValue + "</a:fld>";

		return stringValue;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}
	
	/**
	 * Returns the held object itself, so edits made through it change what toString writes.
	 */
	public TextRunProperties getTextRunProperties()
	{
		return textRunProperties;
	}

	public TextParagraphProperties getTextParagraphProperties()
	{
		return textParagraphProperties;
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
}
