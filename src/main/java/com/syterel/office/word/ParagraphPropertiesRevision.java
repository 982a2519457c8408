/*
 * Holds a tracked change to paragraph properties: the author, date and id of the revision, plus
 * the paragraph properties that applied before it. The reader constructor fills these from a
 * w:pPrChange element and hands any nested w:pPr to ParagraphProperties. toString writes them back
 * as a w:pPrChange wrapper around the earlier properties.
 */
package com.syterel.office.word;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class ParagraphPropertiesRevision extends TrackChange {
	/**
	 * Starts as a fresh ParagraphProperties, so toString and clone can call it without a null
	 * check when no w:pPr child was read.
	 */
	private ParagraphProperties previousParagraphProperties = new ParagraphProperties();
	
	public ParagraphPropertiesRevision()
	{
		
	}
	
	ParagraphPropertiesRevision(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "pPrChange";
		
		author = xmlStreamReader.get().getAttributeValue(Util.W, "author");
		String attrDate = xmlStreamReader.get().getAttributeValue(Util.W, "date");
		String attrId = xmlStreamReader.get().getAttributeValue(Util.W, "id");
	
		if(attrDate != null && attrDate.length() > 0)
		{
			date = Util.parseDate(attrDate);
		}
		if(attrId != null && attrId.length() > 0)
		{
			id = Util.parseInt(attrId);
		}
		
		// On a nested w:pPr start tag, the ParagraphProperties constructor continues reading from
		// that position; the end check then runs on whatever event it leaves the reader on, before
		// next() is called.
		while (true)
		{
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				previousParagraphProperties = new ParagraphProperties(xmlStreamReader);
			}
			
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	public ParagraphPropertiesRevision clone()
	{
		ParagraphPropertiesRevision clone = new ParagraphPropertiesRevision();
		
		// The previous properties go through their own clone(), while author, date and id below
		// are assigned directly.
		clone.previousParagraphProperties = previousParagraphProperties.clone();
		
		clone.author = author;
		clone.date = date;
		clone.id = id;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		if(author != null)
		{
			xml += " w:author=\"" + Util.encodeEscapeCharacters(author) + "\"";
		}
		if(id > -1)
		{
			xml += " w:id=\"" + id + "\"";
		}
		if(date != null)
		{
			xml += " w:date=\"" + Util.toLocalTime(date) + "\"";
		}

		xml = "<w:pPrChange" + xml + ">";
	
		String paragraphPropretiesXml = previousParagraphProperties.toString();
		
		// The earlier properties are written only when ParagraphProperties.isEmpty reports their
		// XML as non-empty, so a default object gives just the opening and closing w:pPrChange
		// tags.
		if(!ParagraphProperties.isEmpty(paragraphPropretiesXml))
		{
			xml += paragraphPropretiesXml;
		}
		
		xml += "</w:pPrChange>";
		
		return xml;
	}

	/**
	 * Returns the held object itself, so changes made through it show up in later toString and
	 * clone calls.
	 */
	public ParagraphProperties getPreviousParagraphProperties() {
		return previousParagraphProperties;
	}
}
