/*
 * Models the top bevel of a DrawingML 3D shape, stored as an a:bevelT element with optional w, h
 * and prst attributes. The reader constructor copies those attributes from the current start tag.
 * It then advances the shared reader to the matching end tag and leaves it there for the caller. A
 * null unit or BevelPresetType.NONE means the attribute is absent, so toString writes only what is
 * set. clone copies the units, so the copy shares no Unit objects with the original.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class TopBevel
{
	/**
	 * Height and width are parsed from attribute text by Unit and written back through
	 * toEnglishMetricUnit. Null means no attribute.
	 */
	private Unit height;
	private Unit width;
	private BevelPresetType presetType;

	public TopBevel()
	{
		this.presetType = BevelPresetType.NONE;
	}
	
	public TopBevel(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.presetType = BevelPresetType.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String endElementName = "bevelT";
		
		String heightValue = reader.get().getAttributeValue(null, "h");
		String widthValue = reader.get().getAttributeValue(null, "w");
		String presetTypeValue = reader.get().getAttributeValue(null, "prst");
		
		if(heightValue != null && heightValue.length() > 0)
		{
			height = new Unit(heightValue);
		}
		
		if(widthValue != null && widthValue.length() > 0)
		{
			width = new Unit(widthValue);	
		}
		
		if(presetTypeValue != null && presetTypeValue.length() > 0)
		{
			// DrawingEnumUtil.parseBevelPresetType maps text to the enum here; in toString, the
			// overload taking the enum maps it back to text.
			presetType = DrawingEnumUtil.parseBevelPresetType(presetTypeValue);
		}
		
		while (true)
		{
 			if (reader.get().isEndElement() && reader.get().getLocalName() != null
 					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endElementName)
 					&& reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
 			{
 				break;
 			}
 			reader.get().next();
		}
	}

	@Override
	public TopBevel clone() 
	{
		TopBevel topBevel = new TopBevel();
	
		if(height != null)
		{
			topBevel.height = height.clone();
		}
		
		if(width != null)
		{
			topBevel.width = width.clone();
		}
		
		topBevel.presetType = presetType;
		
		return topBevel;
	}
	
	@Override
	public String toString()
	{
		String prefix = "a";
		String elementName = "bevelT";

		String xml = "";
		
		String attributes = "";
		
		// Width is written before height, which is the reverse of the field order.
		if(width != null)
		{
			attributes += " w=\"" + width.toEnglishMetricUnit() + "\"";
		}

		if(height != null)
		{
			attributes += " h=\"" + height.toEnglishMetricUnit() + "\"";
		}

		if(presetType != BevelPresetType.NONE)
		{
			attributes += " prst=\"" + DrawingEnumUtil.parseBevelPresetType(presetType) + "\"";
		}
				
		xml += "<" + prefix + ":" + elementName + attributes + "/>";
		
		return xml;
	}
	
	public Unit getHeight() 
	{
		return height;
	}

	public void setHeight(Unit height) 
	{
		this.height = height;
	}

	public Unit getWidth() 
	{
		return width;
	}

	public void setWidth(Unit width)
	{
		this.width = width;
	}

	public BevelPresetType getPresetType()
	{
		return presetType;
	}

	public void setPresetType(BevelPresetType presetType) 
	{
		this.presetType = presetType;
	}
}
