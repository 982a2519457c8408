/*
 * Models a chart:wall element by its chart:style-name and svg:width attributes. The reader
 * constructor reads both attributes while the reader sits on the start tag. It then advances past
 * any children, which are dropped, until it rests on the matching end tag. toString writes the
 * wall back as a self-closing element with only the attributes that are set. clone copies the
 * width through Size.clone and shares the style string.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A chart wall with an optional style name and width.
 */
public class Wall implements IContentElement
{
	/**
	 * Null when svg:width is absent or empty; toString then leaves the attribute out.
	 */
	private Size   width;
	private String style;
	private IContentElement parent;
	
	public Wall()
	{
		 
	}
	
	/**
	 * Expects the reader on the chart:wall start tag, because the attributes can only be read
	 * there.
	 */
	Wall(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseAttributes(xmlReader);
	}
	
	private void parseAttributes(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		style = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
     	String attributeValue = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
     	
     	if (attributeValue != null && attributeValue.length() > 0)
     	{
     		width = new Size(attributeValue);  		
     	}
     	
		// Skips any content up to the matching chart:wall end tag, where the reader is left.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("wall") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
			{
				break;
			}
	        
			xmlReader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// A new empty list on each call, since no children are kept.
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	@Override
	public Wall clone()
	{
		// The copy has no parent; only width and style carry over.
		Wall wall = new Wall();

		if (width != null)
		{
			wall.width = width.clone();
		}
		
		wall.style = style;
		
		return wall;
	}
	
	@Override
	public String toString()
	{
		String wallAttributes = "";
		
		if (style != null)
		{
			wallAttributes += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (width != null)
		{
			wallAttributes += " svg:width=\"" + width.toString() + "\"";
		}

		return "<chart:wall" + wallAttributes + "/>";
	}
}
