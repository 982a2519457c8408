/*
 * Describes a tab as a position, a type and a leader character, built either from constructors or
 * from a w:tab start element, and writes it back as a w:tab element. Each field has a sentinel
 * value meaning unset, and toString writes only the fields that hold something else.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Tab implements IRunContent
{
	/**
	 * Integer.MIN_VALUE marks an unset position, so any other value, including 0 or a negative
	 * one, is written as w:pos.
	 */
	private int position = Integer.MIN_VALUE;
	private TabType type = TabType.NONE;
	private TabLeaderCharacter leader = TabLeaderCharacter.NONE;
	
	public Tab()
	{
		
	}
	
	public Tab(int position)
	{
		this.position = position;
	}
	
	public Tab(int position, TabType type)
	{
		this.position = position;
		this.type = type;
	}
	
	public Tab(int position, TabType type, TabLeaderCharacter leader)
	{
		this.position = position;
		this.type = type;
		this.leader = leader;
	}
	
	/**
	 * The reader must be on a w:tab start element; on return it is on the matching end element.
	 */
	Tab(InternalXMLStreamReader reader) throws XMLStreamException
	{
		
		readXml(reader);	
	}
	
	private void readXml(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementLocalName = "tab";
		
		String valString = reader.get().getAttributeValue(Util.W, "val");
		String posString = reader.get().getAttributeValue(Util.W, "pos");
		String leaderString = reader.get().getAttributeValue(Util.W, "leader");
		
		if(valString != null && valString.length() > 0)
		{
			type = WordEnumUtil.parseTabType(valString);
		}
        
        if (posString != null && posString.length() > 0)
        {
            // The position is parsed in base ten, unlike the two-digit hex fields elsewhere in
            // this package.
            position = Util.parseInt(posString);
        }
        
        if (leaderString != null && leaderString.length() > 0)
        {
        	leader = WordEnumUtil.parseTabLeaderCharacter(leaderString);
        }
		
		// skip to the end of this element
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(elementLocalName) || !reader.get().getNamespaceURI().equals(Util.W))
		{
			// Advances until the w:tab end element in the Util.W namespace, skipping anything
			// inside the tag.
			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public Tab clone()
	{
		Tab clone = new Tab();
		clone.leader = leader;
		clone.position = position;
		clone.type = type;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String xml = "";
		
		String attributes = "";
		
		// The output order is val, pos, leader; for example, a Tab with position 720 and a set
		// type gives w:val followed by w:pos="720".
		if(type != TabType.NONE)
		{
			attributes += " w:val=\"" + WordEnumUtil.parseTabType(type) + "\"";
		}
		
		if(position > Integer.MIN_VALUE)
		{
			attributes += " w:pos=\"" + position + "\"";
		}
		
		if(leader != TabLeaderCharacter.NONE)
		{
			attributes += " w:leader=\"" + WordEnumUtil.parseTabLeaderCharacter(leader) + "\"";
		}
		
		xml += "<w:tab" + attributes + "/>";
		
		return xml;
	}

	public int getPosition() 
	{
		return position;
	}

	public void setPosition(int position) 
	{
		this.position = position;
	}

	public TabType getType() 
	{
		return type;
	}

	public void setType(TabType type) 
	{
		this.type = type;
	}
	
	public TabLeaderCharacter getLeader()
	{
		return leader;
	}
	
	public void setLeader(TabLeaderCharacter leader)
	{
		this.leader = leader;
	}
}
