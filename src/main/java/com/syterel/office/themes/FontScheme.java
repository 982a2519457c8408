/*
 * Models a theme's font scheme: an optional name attribute plus an optional major font, minor font
 * and extension list. The reader-based constructor takes the name from the fontScheme start tag
 * before advancing, then collects the child elements until the matching end tag. clone copies the
 * name and clones each child, and toString rebuilds an a:fontScheme element with the name escaped.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class FontScheme
{
	private MajorFont majorFont;
	private MinorFont minorFont;
	/**
	 * Null when the start tag had no name attribute, or after setName(null); toString then writes
	 * no attribute.
	 */
	private String name;
	private ExtensionList extensionList;

	public FontScheme()
	{

	}

	FontScheme(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{		
		String elementName = "fontScheme";

        // This must run before the loop calls next(), because attributes can only be read while
        // the reader sits on the start tag. A null namespace argument matches the attribute by
        // local name only.
        this.name = xmlStreamReader.get().getAttributeValue(null, "name");

        // Stops only at the fontScheme end tag; a repeated child replaces the earlier one, and
        // unrecognised elements are skipped.
        while (true)
        {
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("majorFont") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	majorFont = new MajorFont(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("minorFont") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
            	minorFont = new MinorFont(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                // The extension list is matched in the DrawingML main namespace, like the font
                // children.
                extensionList = new ExtensionList(xmlStreamReader);
            }
            
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(elementName) && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
            {
                break;
            }

            xmlStreamReader.get().next();
        }
	}
	
	public FontScheme clone()
	{
		FontScheme copy = new FontScheme();
				
		if (majorFont != null)
		{
			copy.majorFont = majorFont.clone();
		}
		if (minorFont != null)
		{
			copy.minorFont = minorFont.clone();
		}
		
		// Strings are immutable, so sharing the reference is enough.
		copy.name = this.name;
		
		if (extensionList != null)
		{
			copy.extensionList = extensionList.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Stays empty when name is null, so no attribute is written. A name of Basic gives
		// <a:fontScheme name="Basic">, after the value passes through Util.encodeEscapeCharacters.
		String nameString = "";

        if (name != null)
        {
            nameString += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        String outerXml = "<a:fontScheme" + nameString + ">";
		
		if (majorFont != null)
		{
			outerXml = outerXml + majorFont.toString();
		}
		if (minorFont != null)
		{
			outerXml = outerXml + minorFont.toString();
		}

        if (extensionList != null)
        {
            // Unlike the font children, the extension list is handed the element name it should
            // write.
            outerXml += extensionList.toXml("a:extLst");
        }

        outerXml = outerXml + "</a:fontScheme>";

        return outerXml;
	}

	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}

	public MajorFont getMajorFont() 
	{
		return majorFont;
	}

	public void setMajorFont(MajorFont majorFont) 
	{
		this.majorFont = majorFont;
	}

	public MinorFont getMinorFont() 
	{
		return minorFont;
	}

	public void setMinorFont(MinorFont minorFont) 
	{
		this.minorFont = minorFont;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}
}
