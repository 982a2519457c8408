/*
 * Holds the four attributes of a w10:wrap element (horizontal anchor, vertical anchor, wrap type
 * and side) as enum values, each defaulting to NONE. Parsing reads the attributes from the
 * reader's current start element, maps them through VmlEnumUtil, and then advances the stream past
 * the matching end tag in the Word namespace. toString turns the values back into attribute text
 * through the reverse VmlEnumUtil mappings and writes only the ones not equal to NONE, using the
 * w10 prefix that the drawing's root element declares. The element has no children, so
 * getContentElements returns an empty list.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Wrap implements IShapeElement
{
	/**
	 * NONE marks an attribute that was absent or empty; toString leaves NONE values out of the
	 * output.
	 */
	private HorizontalAnchorType horizontalAnchor = HorizontalAnchorType.NONE;
	private VerticalAnchorType verticalAnchor = VerticalAnchorType.NONE;
	private WrapType type = WrapType.NONE;
	private WrapSide side = WrapSide.NONE;
	
	public Wrap()
	{
		
	}
	
	/**
	 * Expects the reader to sit on the wrap start element, because the attributes are read before
	 * the stream is advanced.
	 */
	Wrap(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "wrap";
		String horizontalAnchorAttribute = reader.get().getAttributeValue(null, "anchorx");
		String verticalAnchorAttribute = reader.get().getAttributeValue(null, "anchory");
		String typeAttribute = reader.get().getAttributeValue(null, "type");
		String sideAttribute = reader.get().getAttributeValue(null, "side");
		
		// A missing or empty attribute leaves the field at NONE, and the same rule holds for the
		// other three attributes below.
		if (horizontalAnchorAttribute != null && horizontalAnchorAttribute.length() > 0) 
		{
			horizontalAnchor = VmlEnumUtil.parseHorizontalAnchorType(horizontalAnchorAttribute);
		}
		
		if (verticalAnchorAttribute != null && verticalAnchorAttribute.length() > 0) 
		{
			verticalAnchor = VmlEnumUtil.parseVerticalAnchorType(verticalAnchorAttribute);
		}
		
		if (typeAttribute != null && typeAttribute.length() > 0) 
		{
			type =  VmlEnumUtil.parseWrapType(typeAttribute);
		}
		
		if (sideAttribute != null && sideAttribute.length() > 0) 
		{
			side = VmlEnumUtil.parseWrapSide(sideAttribute);
		}
		
		// Returns at once if the reader is already on the wrap end element, so the loop below does
		// not step past it.
		if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
		{
			return;
		}
		
		// Skips every event until the wrap end element in the Word namespace, so the caller
		// continues right after this element; any child content is discarded.
		while(true) 
		{
			reader.get().next();
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
			{
				break;
			}
		}
	}
	
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * Enum values are shared constants, so copying the four references gives a fully independent
	 * copy.
	 */
	public Wrap clone()
	{
		Wrap clone = new Wrap();
		clone.horizontalAnchor = this.horizontalAnchor;
		clone.side = this.side;
		clone.type = this.type;
		clone.verticalAnchor = this.verticalAnchor;
		
		return clone;
	}
	
	public String toString()
	{
		// Attributes come out in the order type, side, anchorx, anchory. If only side is set, the
		// result is "<w10:wrap side=\"...\"/>", and with all four at NONE it is "<w10:wrap/>".
		String attributes = "";
		
		if (type != WrapType.NONE) 
		{
			attributes += " type=\"" + VmlEnumUtil.parseWrapType(type) + "\"";
		}
			
		if (side != WrapSide.NONE) 
		{
			attributes += " side=\"" + VmlEnumUtil.parseWrapSide(side) + "\"";
		}
		
		if (horizontalAnchor != HorizontalAnchorType.NONE) 
		{
			attributes += " anchorx=\"" + VmlEnumUtil.parseHorizontalAnchorType(horizontalAnchor) + "\"";
		}
		
		if (verticalAnchor != VerticalAnchorType.NONE) 
		{
			attributes += " anchory=\"" + VmlEnumUtil.parseVerticalAnchorType(verticalAnchor) + "\"";
		}
		
		return "<w10:wrap" + attributes + "/>";
	}
	
	//Getters and Setters
	public HorizontalAnchorType getHorizontalAnchor() 
	{
		return this.horizontalAnchor;
	}

	public void setHorizontalAnchor(HorizontalAnchorType horizontalAnchor) 
	{
		this.horizontalAnchor = horizontalAnchor;
	}

	public VerticalAnchorType getVerticalAnchor() 
	{
		return this.verticalAnchor;
	}

	public void setVerticalAnchor(VerticalAnchorType verticalAnchor) 
	{
		this.verticalAnchor = verticalAnchor;
	}

	public WrapType getType() 
	{
		return this.type;
	}

	public void setType(WrapType type) 
	{
		this.type = type;
	}

	public WrapSide getSide() 
	{
		return this.side;
	}

	public void setSide(WrapSide side) 
	{
		this.side = side;
	}
}
