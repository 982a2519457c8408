/*
 * Reads and writes the WordprocessingML moveToRangeStart marker, the start point of a moved range,
 * and keeps its values in fields inherited from the MoveBookmark base. The reader constructor
 * copies attributes from the current start tag into those fields and then advances the shared
 * reader to the matching end tag. toString turns the same fields back into a self-closing tag and
 * leaves out each one still at its unset value. clone copies the fields one by one.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class MoveToRangeStart extends MoveBookmark{
	
	public MoveToRangeStart()
	{		
		
	}
	
	/**
	 * Expects the reader to sit on the w:moveToRangeStart start tag, because attributes are read
	 * from the current event; an absent or empty attribute leaves the inherited field as it was.
	 */
	public MoveToRangeStart(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "moveToRangeStart";
		
		name = xmlStreamReader.get().getAttributeValue(Util.W, "name");
		author = xmlStreamReader.get().getAttributeValue(Util.W, "author");
		String attrDisplacedByCustomXml = xmlStreamReader.get().getAttributeValue(Util.W, "displacedByCustomXml");
		String attrId = xmlStreamReader.get().getAttributeValue(Util.W, "id");
		String attrColFirst = xmlStreamReader.get().getAttributeValue(Util.W, "colFirst");
		String attrColLast = xmlStreamReader.get().getAttributeValue(Util.W, "colLast");
		String attrDate = xmlStreamReader.get().getAttributeValue(Util.W, "date");
	
		if(attrDisplacedByCustomXml != null && attrDisplacedByCustomXml.length() > 0)
		{
			displacedByCustomXml = WordEnumUtil.parseDisplacedByCustomXml(attrDisplacedByCustomXml);
		}
		if(attrId != null && attrId.length() > 0)
		{
			// Long.parseLong throws NumberFormatException for a non-numeric id such as "a1", and
			// that ends the constructor.
			id = Long.parseLong(attrId);
		}
		if(attrColFirst != null && attrColFirst.length() > 0)
		{
			firstColumn = Util.parseInt(attrColFirst);
		}
		if(attrColLast != null && attrColLast.length() > 0)
		{
			lastColumn = Util.parseInt(attrColLast);
		}
		if(attrDate != null && attrDate.length() > 0)
		{
			date = Util.parseDate(attrDate);
		}
		
		// Steps forward until the closing moveToRangeStart in the W namespace, skipping any child
		// content; the reader is left on that end tag.
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	/**
	 * The marker has no child content, so each call returns a new empty list, and adding to it
	 * does not change this object.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public MoveToRangeStart clone()
	{
		MoveToRangeStart clone = new MoveToRangeStart();
		clone.author = author;
		clone.date = date;
		clone.displacedByCustomXml = displacedByCustomXml;
		clone.firstColumn = firstColumn;
		clone.id = id;
		clone.lastColumn = lastColumn;
		clone.name = name;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
	
		if(name != null)
		{
			xml += " w:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		if(author != null)
		{
			xml += " w:author=\"" + Util.encodeEscapeCharacters(author) + "\"";
		}
		if(firstColumn >= 0)
		{
			xml += " w:colFirst=\"" + firstColumn + "\"";
		}
		if(lastColumn >= 0)
		{
			xml += " w:colLast=\"" + lastColumn + "\"";
		}
		// An id of 0 is written while negative ids count as unset, so id 5 yields w:id="5" and -1
		// yields nothing.
		if(id > -1)
		{
			xml += " w:id=\"" + id + "\"";
		}
		if(displacedByCustomXml != DisplacedByCustomXml.NONE)
		{
			xml += " w:displacedByCustomXml=\"" + WordEnumUtil.parseDisplacedByCustomXml(displacedByCustomXml) + "\"";
		}
		if(date != null)
		{
			xml += " w:date=\"" + Util.toLocalTime(date) + "\"";
		}

		xml = "<w:moveToRangeStart" + xml + "/>";
		
		return xml;
	}

}
