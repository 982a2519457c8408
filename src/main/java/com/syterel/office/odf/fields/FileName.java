/*
 * Models a text:file-name field, read from a StAX cursor and written back out as escaped XML by
 * toString. The reader constructor reads the display and fixed attributes and the element text,
 * then stops on the matching end tag. When parse runs, the reader must sit on the element's start
 * tag, because attributes are only available on a start-element event. The setters and clone let
 * callers build or copy the field without any XML. The parent link lives in the inherited parent
 * field, and clone does not copy it.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class FileName extends Field
{	
	private String  val;
	private boolean isFixed;
	/**
	 * Stays NONE when the display attribute is absent or empty, and toString then omits
	 * text:display entirely.
	 */
	private FileNameDisplayType displayType = FileNameDisplayType.NONE;	
	
	public FileName()
	{

	}
	
	public FileName(InternalXMLStreamReader reader) throws XMLStreamException
	{  
		parse(reader);		
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String localName = "file-name";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		String displayType = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");		
		String isFixed     = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "fixed");
		
		if (displayType != null && displayType.length() > 0)
		{
			this.displayType = EnumUtil.parseFileNameDisplayType(displayType);
		}
		
		if (isFixed != null && isFixed.length() > 0)
		{
			this.isFixed = Util.parseBoolean(isFixed);
		}		
		
		// getElementText collects the element's text and leaves the cursor on its end tag, so the
		// loop below normally stops on its first check. It throws if the element holds child
		// elements.
		val = reader.get().getElementText();
		
		// Advancing until an end tag matches both local name and namespace leaves the caller
		// positioned just after this field.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)) 
				{
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
    public java.util.List<IContentElement> getContentElements()
	{
		// Returns a fresh empty list on each call, because the field has no child content; changes
		// to the list are not kept.
		return new ArrayList<IContentElement>();
	}
	
	@Override
    public IContentElement getParent()
	{
		return parent;
	}

	@Override
    public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	@Override
	public FileName clone()
	{
		// The copy starts with no parent until setParent is called on it.
		FileName clone = new FileName();
		
		clone.displayType = this.displayType;
		clone.isFixed     = this.isFixed;
		clone.val         = this.val;		
		
		return clone; 
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (displayType != FileNameDisplayType.NONE)
		{
			// The enum-taking overload of EnumUtil supplies the attribute text for the stored
			// display type.
			attributes += " text:display=\"" + EnumUtil.parseFileNameDisplayType(displayType) + "\"";
		}

		// Only true is written, so a field parsed with the attribute absent comes back as false
		// and writes no text:fixed.
		if (isFixed)
		{
			attributes += " text:fixed=\"true\"";
		}

		String tag = "text";
		String localName = "file-name";

		String fileName = "<" + tag + ":" + localName + attributes + ">";

		if (val != null)
		{
			fileName += Util.encodeEscapeCharacters(val);
		}

		fileName += "</" + tag + ":" + localName + ">";

		return fileName;
	}

	public FileNameDisplayType getDisplayType()
	{
		return displayType;
	}

	public void setDisplayType(FileNameDisplayType displayType)
	{
		this.displayType = displayType;
	}

	public boolean isFixed()
	{
		return isFixed;
	}

	public void setFixed(boolean isFixed)
	{
		this.isFixed = isFixed;
	}

	public String getValue()
	{
		return val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}	
}
