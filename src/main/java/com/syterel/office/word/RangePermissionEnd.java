/*
 * Represents a w:permEnd marker that closes a range-permission region, identified by a string id
 * and an optional displacedByCustomXml setting. The reader constructor copies both attributes and
 * skips to the closing tag. toString emits id before displacedByCustomXml and drops any that is
 * unset, and clone copies both fields.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RangePermissionEnd implements IRunLevelElement
{
	private DisplacedByCustomXml displacedByCustomXml = DisplacedByCustomXml.NONE;
	/**
	 * Kept as the raw attribute text rather than a number, and null when the attribute is absent;
	 * an empty attribute is kept as "" and is still written as an empty w:id.
	 */
	private String id;
	
	public RangePermissionEnd()
	{
		
	}
	
	public RangePermissionEnd(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		readAttributes(xmlStreamReader);
	}
	
	private void readAttributes(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "permEnd";
		
		id = xmlStreamReader.get().getAttributeValue(Util.W, "id");
		String attrDisplacedByCustomXml = xmlStreamReader.get().getAttributeValue(Util.W, "displacedByCustomXml");
		
		if(attrDisplacedByCustomXml != null && attrDisplacedByCustomXml.length() > 0)
		{
			displacedByCustomXml = WordEnumUtil.parseDisplacedByCustomXml(attrDisplacedByCustomXml);
		}
		
		// Leaves the reader on the matching w:permEnd end tag, skipping anything before it.
		while (true)
		{
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(ELEMENT_NAME) && xmlStreamReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}	
			
			xmlStreamReader.get().next();
		}
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	public RangePermissionEnd clone()
	{
		RangePermissionEnd clone = new RangePermissionEnd();
		clone.displacedByCustomXml = displacedByCustomXml;
		clone.id = id;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		if(id != null)
		{
			// The id is free text, so it passes through Util.encodeEscapeCharacters before it goes
			// inside the quoted attribute.
			xml += " w:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		if(displacedByCustomXml != DisplacedByCustomXml.NONE)
		{
			xml += " w:displacedByCustomXml=\"" + WordEnumUtil.parseDisplacedByCustomXml(displacedByCustomXml) + "\"";
		}

		xml = "<w:permEnd" + xml + "/>";
		
		return xml;
	}

	public DisplacedByCustomXml getDisplacedByCustomXml() {
		return displacedByCustomXml;
	}

	public void setDisplacedByCustomXml(DisplacedByCustomXml displacedByCustomXml) {
		this.displacedByCustomXml = displacedByCustomXml;
	}
	
	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}
}
