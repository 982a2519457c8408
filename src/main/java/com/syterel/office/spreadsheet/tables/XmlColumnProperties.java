/*
 * Holds the XML mapping properties of a table column: a map id, an xpath, a denormalized flag and
 * an XML data type. It is parsed from the xmlColumnPr element the reader is on, skipping forward
 * to that element's end tag, and copied by clone. It is written back as a self-closing xmlColumnPr
 * element that names only non-default values. A default instance serialises to the bare tag, which
 * isEmpty recognises so the owning column can omit it.
 */
package com.syterel.office.spreadsheet.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class XmlColumnProperties
{
	private boolean denormalized;
	/**
	 * -1 means no map, and toString writes mapId only when above -1. It is parsed with
	 * Integer.parseInt, so a non-numeric value throws NumberFormatException.
	 */
	private int mapID = -1;
	/**
	 * NONE is the default and is never written by toString.
	 */
	private XmlDataType type = XmlDataType.NONE;
	private String xPath;
	
	public XmlColumnProperties()
	{
		
	}
	
	XmlColumnProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}	
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "xmlColumnPr";
		
		//READ ATTRIBUTES
		xPath = reader.get().getAttributeValue(null, "xpath");		
		
		String denormalizedAttribute = reader.get().getAttributeValue(null, "denormalized");				
		String mapIDAttribute = reader.get().getAttributeValue(null, "mapId");		
		String typeAttribute = reader.get().getAttributeValue(null, "xmlDataType");		
		
		if(denormalizedAttribute != null && denormalizedAttribute.length() > 0)
		{
			denormalized = SpreadsheetEnumUtil.parseBoolean(denormalizedAttribute);
		}
		
		if(mapIDAttribute != null && mapIDAttribute.length() > 0)
		{
			mapID = Integer.parseInt(mapIDAttribute);
		}
		
		if(typeAttribute != null && typeAttribute.length() > 0)
		{
			type = SpreadsheetEnumUtil.parseXmlDataType(typeAttribute);
		}
		
		while (true) 
		{
			// Stops on the xmlColumnPr end event and leaves the reader there, so the caller's loop
			// steps past it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) 
			{
				break;
			}
			
			//move to the next element
			reader.get().next();
		}
	}	
	
	public XmlColumnProperties clone()
	{
		XmlColumnProperties xmlColumnProperties = new XmlColumnProperties();
		
		xmlColumnProperties.denormalized = this.denormalized;
		xmlColumnProperties.mapID = this.mapID;
		xmlColumnProperties.type = this.type;
		xmlColumnProperties.xPath = this.xPath;
		
		return xmlColumnProperties;
	}
	
	public String toString()
	{
		String attributes = "";
		
		if(mapID > -1)
		{
			attributes += " mapId=\"" + mapID + "\"";
		}
		
		if(xPath != null)
		{
			attributes += " xpath=\"" + Util.encodeEscapeCharacters(xPath) + "\"";
		}
		
		// Only a true flag is written; false is implied when the attribute is absent.
		if(denormalized)
		{
			attributes += " denormalized=\"1\"";
		}
		
		if(type != XmlDataType.NONE)
		{
			attributes += " xmlDataType=\"" + SpreadsheetEnumUtil.parseXmlDataType(type) + "\"";
		}	
		
		return "<xmlColumnPr" + attributes + "/>";
	}
	
	/**
	 * Compares against the exact output of a default instance. It is true only when mapID is
	 * negative, xPath is null, denormalized is false and type is NONE. The value must not be null,
	 * because equals is called on it.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<xmlColumnPr/>"))
		{
			return true;
		}

		return false;
	}
	
	public boolean isDenormalized()
	{
		return denormalized;
	}
	
	public void setDenormalized(boolean denormalized)
	{
		this.denormalized = denormalized;
	}
	
	public int getMapID()
	{
		return mapID;
	}
	
	public void setMapID(int mapID)
	{
		this.mapID = mapID;
	}
	
	public XmlDataType getType()
	{
		return type;
	}
	
	public void setType(XmlDataType type)
	{
		this.type = type;
	}
	
	public String getXPath()
	{
		return xPath;
	}
	
	public void setXPath(String xPath)
	{
		this.xPath = xPath;
	}	
}
