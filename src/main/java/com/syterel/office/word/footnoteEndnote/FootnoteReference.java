/*
 * Models a footnote reference inside a run and holds the referenced footnote id and the
 * customMarkFollows setting. The reader constructor reads both attributes from the current start
 * element and then skips to its closing tag. toString writes only the id back.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FootnoteReference implements IRunContent
{
	/**
	 * -1 means no id; toString then writes a bare <w:footnoteReference/>.
	 */
	private long id = -1;
	/**
	 * Null until set from customMarkFollows or through the setter.
	 */
	private ExtendedBoolean suppressReferenceMark;

	public FootnoteReference()
	{

	}

	public FootnoteReference(long footnoteID)
	{
		this.id = footnoteID;
	}

	public FootnoteReference(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		readXml(xmlReader);
	}

	/**
	 * The reader must be on the footnoteReference start element, because both attributes are read
	 * before the loop advances. The loop then stops on the matching end element in the Util.W
	 * namespace.
	 */
	private void readXml(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		String elementName = "footnoteReference";

		String id = xmlReader.get().getAttributeValue(Util.W, "id");
		String markFollows = xmlReader.get().getAttributeValue(Util.W, "customMarkFollows");

		if (id != null && id.length() > 0)
		{
			// A non-numeric id makes Long.parseLong throw NumberFormatException.
			this.id = Long.parseLong(id);
		}

		// Only a customMarkFollows that parses as off gives OFF. An on value gives TRUE, and an
		// absent one leaves it unset.
		if (markFollows != null && !EnumUtil.parseOnOff(markFollows))
		{
			this.suppressReferenceMark = ExtendedBoolean.OFF;
		}
		else if (markFollows != null)
		{
			this.suppressReferenceMark = ExtendedBoolean.TRUE;
		}

		while (true)
		{ 
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			xmlReader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Returns a new empty list on every call, since this element holds no content elements.
		return new ArrayList<IContentElement>();
	}

	@Override
	public FootnoteReference clone()
	{
		FootnoteReference clone = new FootnoteReference();
		clone.id = id;	
		clone.suppressReferenceMark = this.suppressReferenceMark;
		return clone;
	}

	@Override
	public String toString()
	{
		String xml = "";

		// Ids of zero or more are written, e.g. 5 gives <w:footnoteReference w:id="5"/>.
		if (id > -1)
		{
			xml += " w:id=\"" + id + "\"";
		}

		xml = "<w:footnoteReference" + xml + "/>";

		return xml;
	}

	public long getID()
	{
		return id;
	}

	public void setID(long id)
	{
		this.id = id;
	}

	public ExtendedBoolean getSuppressReferenceMark()
	{
		return suppressReferenceMark;
	}

	public void setSuppressReferenceMark(ExtendedBoolean value)
	{
		this.suppressReferenceMark = value;
	}
}
