/*
 * Models one hyperlink element of a worksheet. parse reads its attributes and, when a relationship
 * map and an r:id are both given, replaces location with the target of the matching item. It then
 * skips ahead to the element's end tag. The isExternal flag decides whether toString writes r:id
 * or location, never both. Instances built with a location keep the default of external, so that
 * location is not written until setExternal(false) is called.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/** A Hyperlink entry references a URI in the worksheet. This entry appears as underlined text on the display and when 
 * selected by a user shall navigate to the URI it references. 
 *
 */
public class Hyperlink
{
	private String display;
	private String location;
	String relationshipID;
	private String reference;
	private String toolTip;
	/**
	 * True by default; parse turns it off only when no relationship map or no r:id was given.
	 */
	private boolean isExternal = true;

	public Hyperlink(String location) 
	{
		this.location = location;
	}

	/**
	 * The reader must be on the hyperlink start element; when the constructor returns, it sits on
	 * that element's end tag.
	 */
	Hyperlink(InternalXMLStreamReader reader, Relationship relationship) throws XMLStreamException 
	{
		parse(reader, relationship);
	}

	private void parse(InternalXMLStreamReader reader, Relationship relationship) throws XMLStreamException 
	{
		String startLocalName = "hyperlink";

		String displayAttribute = reader.get().getAttributeValue(null, "display");
		String locationAttribute = reader.get().getAttributeValue(null, "location");
		String ridAttribute = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		String refAttribute = reader.get().getAttributeValue(null, "ref"); 
		String tooltipAttribute = reader.get().getAttributeValue(null, "tooltip");

		if (displayAttribute != null)
		{
			display = displayAttribute;           
		}

		if (locationAttribute != null)
		{
			location =locationAttribute;           
		}

		if (ridAttribute != null)
		{
			relationshipID = ridAttribute;           
		}

		if (refAttribute != null)
		{
			reference = refAttribute;           
		}

		if (tooltipAttribute != null)
		{
			toolTip = tooltipAttribute;           
		}

		// If an r:id is present but has no item in the map, the link stays external and location
		// keeps the attribute value. For example, r:id="rId2" with a matching item gives location
		// the item's target.
		if (relationship != null && ridAttribute != null)
		{
			RelationshipItem item = relationship.getItems().get(ridAttribute);
			if (item != null)
			{
				location = item.getTarget();
			}
		}
		else
		{
			isExternal = false;
		}

		// Any child content is passed over. The loop exits only on the hyperlink end element in
		// the Util.S namespace, or by an exception from the reader.
		while (true)
		{			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Hyperlink()
	{
	
	}

	public Hyperlink clone()
	{
		Hyperlink clone = new Hyperlink();		
		clone.display = display;
		clone.location = location;
		clone.relationshipID = relationshipID;
		clone.reference = reference;
		clone.toolTip = toolTip;
		clone.isExternal = isExternal;
		
		return clone;
	}

	/**
	 * For an external link, the resolved target in location is not written; only r:id is, and only
	 * when relationshipID is non-null. For example, a link parsed from ref="A1" and r:id="rId2"
	 * writes <hyperlink ref="A1" r:id="rId2"/>.
	 */
	public String toString()
	{
		String attributes = "";
		if (reference != null)
		{
			attributes += " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}

		if (isExternal && relationshipID != null)
		{
			attributes += " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}

		if (!isExternal && location != null)
		{
			attributes +=  " location=\"" + Util.encodeEscapeCharacters(location) + "\"";
		}

		if (toolTip != null)
		{
			attributes += " tooltip=\"" + Util.encodeEscapeCharacters(toolTip) + "\"";
		}

		if (display != null)
		{
			attributes += " display=\"" + Util.encodeEscapeCharacters(display) + "\"";
		}

		return "<hyperlink" + attributes + "/>";
	}

	public String getDisplay() 
	{
		return display;
	}

	public void setDisplay(String display)
	{
		this.display = display;
	}

	public String getLocation() 
	{
		return location;
	}

	/**
	 * On an external link this value is not written by toString, because output for external links
	 * carries only r:id.
	 */
	public void setLocation(String location)
	{
		this.location = location;
	}

	public String getReference() 
	{
		return reference;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}

	public String getToolTip()
	{
		return toolTip;
	}

	public void setToolTip(String toolTip)
	{
		this.toolTip = toolTip;
	}

	public boolean isExternal()
	{
		return isExternal;
	}

	/**
	 * Switching this flag changes which of r:id and location toString writes.
	 */
	public void setExternal(boolean isExternal)
	{
		this.isExternal = isExternal;
	}
}
