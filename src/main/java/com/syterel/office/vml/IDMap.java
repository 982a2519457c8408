/*
 * Holds the data and ext attributes of an office idmap element, either read from a reader or set
 * by hand, and writes them back as a self-closing o:idmap tag.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class IDMap 
{
	private String data;
	private ExtensionHandlingBehavior extensionHandlingBehavior;
	
	public IDMap()
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
	}
	
	IDMap(InternalXMLStreamReader reader) throws XMLStreamException
	{
		extensionHandlingBehavior = ExtensionHandlingBehavior.NONE;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "idmap";
		
		data = reader.get().getAttributeValue(null, "data");

		// Unlike data, ext is looked up in the VML namespace, while the element itself closes in
		// the office namespace checked below.
		String extensionHandlingBehaviorAttribute = reader.get().getAttributeValue("urn:schemas-microsoft-com:vml", "ext");

		if (extensionHandlingBehaviorAttribute != null && extensionHandlingBehaviorAttribute.length() > 0)
		{
			extensionHandlingBehavior = VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehaviorAttribute);
		}
		
		// Advances to the idmap end tag in the office namespace and stops on it without moving
		// further.
		while (true)
        {             
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }
            
            reader.get().next();
        }
	}
	
	public IDMap clone()
	{
		IDMap clone = new IDMap();

		clone.data = this.data;
		clone.extensionHandlingBehavior = this.extensionHandlingBehavior;

		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		// NONE is the default and is left out of the output. Other values are turned back into
		// text by the overload of parseExtensionHandlingBehavior that takes the enum.
		if (extensionHandlingBehavior != ExtensionHandlingBehavior.NONE)
		{
			attributes += " v:ext=\"" + VmlEnumUtil.parseExtensionHandlingBehavior(extensionHandlingBehavior) + "\"";
		}

		if (data != null)
		{
			attributes += " data=\"" + Util.encodeEscapeCharacters(data) + "\"";
		}

		return "<o:idmap" + attributes + "/>";
	}
	
	public String getData()
	{
		return data;
	}

	public void setData(String value)
	{
		data = value;
	}

	public ExtensionHandlingBehavior getExtensionHandlingBehavior()
	{
		return extensionHandlingBehavior;
	}

	public void setExtensionHandlingBehavior(ExtensionHandlingBehavior value)
	{
		extensionHandlingBehavior = value;
	}
}
