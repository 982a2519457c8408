/*
 * Holds a DrawingML font element's script and typeface attributes plus an optional extension list,
 * and serialises them as a:font. parse reads the attributes from the current event, so the reader
 * must be on the font start tag, then scans to the font end tag and hands an extLst start tag to
 * ExtensionList. clone copies the strings and clones the extension list.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class SupplementalFont 
{
	private String	script;
	private String	typeface;
	private ExtensionList extensionList;

	public SupplementalFont()
	{
		
	}
	
	public SupplementalFont(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{		
		parse(xmlReader);
	}
	
	private void parse(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		// The loop stops at the first DrawingML font end tag it meets.
		String elementName = "font";
		
		script = xmlReader.get().getAttributeValue(null, "script");
		typeface = xmlReader.get().getAttributeValue(null, "typeface");
		
		while (true)
		{			
			// A repeated extLst child replaces the earlier one.
			if (xmlReader.get().isStartElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("extLst") && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(xmlReader);
			}
			
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals(elementName) && xmlReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			xmlReader.get().next();
		}
	}
	
	public SupplementalFont clone()
	{
		SupplementalFont supplementalFont = new SupplementalFont();
		supplementalFont.script = this.script;
		supplementalFont.typeface = this.typeface;
		
		if(extensionList != null)
		{
			supplementalFont.extensionList = this.extensionList.clone();
		}

		return supplementalFont;
	}

	/**
	 * Null attributes are left out; the others pass through Util.encodeEscapeCharacters before
	 * being quoted.
	 */
	public String toString()
	{
		String attributes = "";

		if (script != null)
		{
			attributes += " script=\"" + Util.encodeEscapeCharacters(script) + "\"";
		}

		if (typeface != null)
		{
			attributes += " typeface=\"" + Util.encodeEscapeCharacters(typeface) + "\"";
		}

		String xmlString = null;
		
		// The element is written self-closing when there is no extension list, otherwise as an
		// open and close pair around the list's XML under the a:extLst name.
		if(extensionList != null)
		{
			xmlString = "<a:font" + attributes + ">" + extensionList.toXml("a:extLst") + "</a:font>";
		}
		else
		{
			xmlString = "<a:font" + attributes + "/>";
		}

		return xmlString;
	}

	public ExtensionList getExtensionList()
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}

	public String getScript()
	{
		return script;
	}

	public void setScript(String script) 
	{
		this.script = script;
	}

	public String getTypeface() 
	{
		return typeface;
	}

	public void setTypeface(String typeface) 
	{
		this.typeface = typeface;
	}
}
