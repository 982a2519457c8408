/*
 * Models one tab-stop part of an index entry template: the reader constructor reads the
 * style-name, leader-char, position and type attributes from the current start element, and
 * toString writes them back as a self-closing element. The reader must sit on this element's start
 * tag when constructed. parse then moves the shared reader to the element's end tag and leaves it
 * there, so the enclosing parser's next() steps past it. A type of NONE and any null string
 * attribute are left out of the output.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class TabStopIndexEntry implements ITableOfContentsEntryTemplateContent, IIllustrationIndexEntryTemplateContent
{
	private String style;
	private TabStopIndexEntryType type;
	private String leaderCharacter;
	private String position;
	
    public TabStopIndexEntry()
    {
    	// NONE marks "no type given", which tells toString to omit style:type.
    	type = TabStopIndexEntryType.NONE;
    }
    
    TabStopIndexEntry(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	// Set before parsing so a missing or empty style:type attribute leaves the type as NONE.
    	type = TabStopIndexEntryType.NONE;
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {   
    	String startLocalName = "index-entry-tab-stop";
    	String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

    	// style-name is looked up in the text namespace; leader-char, position and type are looked
    	// up in the style namespace.
    	this.style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
    	this.leaderCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "leader-char");
    	this.position = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "position"); 	

    	String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "type");

    	// An empty attribute is treated the same as an absent one.
    	if (typeAttribute != null && typeAttribute.length() > 0)
    	{
    		type = EnumUtil.parseTabStopIndexEntryType(typeAttribute);
    	}

    	// On entry the reader is on the start tag, so at least one next() runs; any child events
    	// are skipped until this element's own end tag is reached.
    	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
    	{
    		reader.get().next();
    	}
    }

	@Override
	public TabStopIndexEntry clone()
	{
		TabStopIndexEntry clone = new TabStopIndexEntry();
		
		clone.leaderCharacter = leaderCharacter;
		clone.position = position;
		clone.style = style;
		// Every field is a String or an enum constant, so copying the references gives an
		// independent copy.
		clone.type = type;

		return clone;
	}	
	
	@Override  
	public String toString()
	{
		// Attributes are appended in a fixed order, so style "Tab" with position "17cm" gives
		// <text:index-entry-tab-stop text:style-name="Tab" style:position="17cm"/>.
		String attributes = "";

    	if (style != null)
    	{
    		attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
    	}
    	
    	if (type != TabStopIndexEntryType.NONE)
    	{
    		// This overload of EnumUtil.parseTabStopIndexEntryType turns the enum back into
    		// attribute text.
    		attributes += " style:type=\"" + EnumUtil.parseTabStopIndexEntryType(type) + "\"";
    	}
    	
    	if (leaderCharacter != null)
    	{
    		attributes += " style:leader-char=\"" + Util.encodeEscapeCharacters(leaderCharacter) + "\"";
    	}
    	
    	if (position != null)
    	{
    		attributes += " style:position=\"" + Util.encodeEscapeCharacters(position) + "\"";
    	}

		return "<text:index-entry-tab-stop" + attributes + "/>";
	}
	
	public String getStyle()
	{
		return style;
	}

	public void setStyle(String style)
	{
		this.style = style;
	}

	public TabStopIndexEntryType getType()
	{
		return type;
	}

	public void setType(TabStopIndexEntryType type)
	{
		this.type = type;
	}

	public String getLeaderCharacter()
	{
		return leaderCharacter;
	}

	public void setLeaderCharacter(String leaderCharacter)
	{
		this.leaderCharacter = leaderCharacter;
	}

	public String getPosition()
	{
		return position;
	}

	public void setPosition(String position)
	{
		this.position = position;
	}
}
