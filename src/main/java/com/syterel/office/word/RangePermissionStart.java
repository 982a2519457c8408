/*
 * Represents a w:permStart marker that opens a range-permission region, with an id, a user and an
 * editing group, an optional column span, and displacedByCustomXml. The reader constructor copies
 * these attributes from the current start tag and moves on to the closing tag. toString rebuilds a
 * self-closing w:permStart from whichever fields are set. The getters and setters let callers read
 * or change the fields between reading and writing.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RangePermissionStart implements IRunLevelElement{
	private DisplacedByCustomXml displacedByCustomXml = DisplacedByCustomXml.NONE;
	private String id;
	/**
	 * -1 means no column was given; toString writes a column only when it is 0 or more, so
	 * colFirst="2" comes back as w:colFirst="2", while a missing colLast stays -1 and is dropped.
	 */
	private int firstColumn = -1;
	private int lastColumn = -1;
	/**
	 * Holds the w:ed attribute; null means it was absent and nothing is written.
	 */
	private String user;
	/**
	 * NONE means no edGrp attribute is written.
	 */
	private RangePermisionEditingGroup editingGroup = RangePermisionEditingGroup.NONE;
	
	public RangePermissionStart()
	{
		
	}
	
	public RangePermissionStart(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		readAttributes(xmlStreamReader);
	}
	
	private void readAttributes(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "permStart";
		
		// Unlike the columns and enum fields, id and user are taken as they are, so an empty
		// attribute becomes "" and is written back as an empty attribute rather than dropped.
		id = xmlStreamReader.get().getAttributeValue(Util.W, "id");
		user = xmlStreamReader.get().getAttributeValue(Util.W, "ed");
		String attrDisplacedByCustomXml = xmlStreamReader.get().getAttributeValue(Util.W, "displacedByCustomXml");
		String attrColFirst = xmlStreamReader.get().getAttributeValue(Util.W, "colFirst");
		String attrColLast = xmlStreamReader.get().getAttributeValue(Util.W, "colLast");
		String attrEdGrp = xmlStreamReader.get().getAttributeValue(Util.W, "edGrp");
		
		if(attrDisplacedByCustomXml != null && attrDisplacedByCustomXml.length() > 0)
		{
			displacedByCustomXml = WordEnumUtil.parseDisplacedByCustomXml(attrDisplacedByCustomXml);
		}
		if(attrColFirst != null && attrColFirst.length() > 0)
		{
			firstColumn = Util.parseInt(attrColFirst);
		}
		if(attrColLast != null && attrColLast.length() > 0)
		{
			lastColumn = Util.parseInt(attrColLast);
		}
		if(attrEdGrp != null && attrEdGrp.length() > 0)
		{
			editingGroup = WordEnumUtil.parseRangePermisionEditingGroup(attrEdGrp);
		}
		
		// Skips forward to the closing w:permStart in the W namespace, leaving the reader on that
		// end tag.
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
	
	public RangePermissionStart clone()
	{
		RangePermissionStart clone = new RangePermissionStart();
		clone.displacedByCustomXml = displacedByCustomXml;
		clone.editingGroup = editingGroup;
		clone.firstColumn = firstColumn;
		clone.id = id;
		clone.lastColumn = lastColumn;
		clone.user = user;
		
		return clone;
	}
	
	public String toString()
	{
		String xml = "";
		
		// Attribute order is fixed here: edGrp, ed, colFirst, colLast, id, then
		// displacedByCustomXml; the free-text ed and id values are escaped, and the enum values
		// come from WordEnumUtil.
		if(editingGroup != RangePermisionEditingGroup.NONE)
		{
			xml += " w:edGrp=\"" + WordEnumUtil.parseRangePermisionEditingGroup(editingGroup) + "\"";
		}
		if(user != null)
		{
			xml += " w:ed=\"" + Util.encodeEscapeCharacters(user) + "\"";
		}
		if(firstColumn >= 0)
		{
			xml += " w:colFirst=\"" + firstColumn + "\"";
		}
		if(lastColumn >= 0)
		{
			xml += " w:colLast=\"" + lastColumn + "\"";
		}
		if(id != null)
		{
			xml += " w:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		if(displacedByCustomXml != DisplacedByCustomXml.NONE)
		{
			xml += " w:displacedByCustomXml=\"" + WordEnumUtil.parseDisplacedByCustomXml(displacedByCustomXml) + "\"";
		}

		xml = "<w:permStart" + xml + "/>";
		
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
	
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public RangePermisionEditingGroup getEditingGroup() {
		return editingGroup;
	}

	public void setEditingGroup(RangePermisionEditingGroup editingGroup) {
		this.editingGroup = editingGroup;
	}

	public int getFirstColumn() {
		return firstColumn;
	}

	/**
	 * No range check is made; a negative value such as -1 makes toString omit w:colFirst.
	 */
	public void setFirstColumn(int firstColumn) {
		this.firstColumn = firstColumn;
	}

	public int getLastColumn() {
		return lastColumn;
	}

	public void setLastColumn(int lastColumn) {
		this.lastColumn = lastColumn;
	}
}
