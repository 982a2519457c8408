/*
 * Holds the colour, font and format schemes and the extension list of a themeElements element. The
 * reader constructor scans the element's events and passes each recognized child to the matching
 * type's reader constructor. clone copies each present part, and toString writes the parts back
 * inside an a:themeElements element. Any part may be null, both after the no-argument constructor
 * and when the XML lacks that child.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class ThemeElements {

	private ColorScheme colorScheme;
	private FormatScheme formatScheme;
	private FontScheme fontScheme;
	private ExtensionList extensionList;

	public ThemeElements()
	{
	}

	/**
	 * Checks the current event before advancing, so it can start on the themeElements start tag.
	 * It stops on the matching end tag in the DrawingML main namespace.
	 */
	ThemeElements(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName  = "themeElements";

		while(true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals("clrScheme") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					// A repeated child replaces the one read before it. Children in other
					// namespaces, or with other names, are passed over.
					this.colorScheme = new ColorScheme(reader);
				}		
				else if (reader.get().getLocalName().equals("fmtScheme") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.formatScheme = new FormatScheme(reader);
				}
				else if (reader.get().getLocalName().equals("fontScheme") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.fontScheme = new FontScheme(reader);
				}
				else if (reader.get().getLocalName().equals("extLst") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")))
				{
					this.extensionList = new ExtensionList(reader);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
				{
					break;
				}
			}

			reader.get().next();
		}
	}

	public ThemeElements clone()
	{
		ThemeElements copy = new ThemeElements();

		if(this.colorScheme != null)
		{
			copy.colorScheme = this.colorScheme.clone();
		}

		if(this.formatScheme != null)
		{
			copy.formatScheme = this.formatScheme.clone();
		}

		if(this.fontScheme != null)
		{
			copy.fontScheme = this.fontScheme.clone();
		}

		if(this.extensionList != null)
		{
			copy.extensionList = this.extensionList.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		// Writes clrScheme, fontScheme, fmtScheme, then extLst, whatever order they were parsed
		// in. Absent parts are left out, so a fresh instance writes an empty a:themeElements
		// element.
		String stringValue = "<a:themeElements>";

		if (colorScheme != null)
		{
			stringValue += colorScheme.toString();
		}

		if (fontScheme != null)
		{
			stringValue += fontScheme.toString();
		}

		if (formatScheme != null)
		{
			stringValue += formatScheme.toString();
		}

		if(this.extensionList != null)
		{
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:themeElements>";

		return stringValue;
	}

	public ColorScheme getColorScheme()
	{
		return colorScheme;
	}

	/**
	 * Changing a scheme here does not mark the owning Theme as modified, so Theme.toString keeps
	 * returning its original text until that flag is set.
	 */
	public void setColorScheme(ColorScheme colorScheme)
	{
		this.colorScheme = colorScheme;
	}

	public FormatScheme getFormatScheme()
	{
		return formatScheme;
	}

	public void setFormatScheme(FormatScheme formatScheme)
	{
		this.formatScheme = formatScheme;
	}

	public FontScheme getFontScheme()
	{
		return fontScheme;
	}

	public void setFontScheme(FontScheme fontScheme)
	{
		this.fontScheme = fontScheme;
	}
}
