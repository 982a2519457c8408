/*
 * Holds the major font set of a theme, and reads and writes it as a DrawingML majorFont element.
 * The package-private constructor passes a shared InternalXMLStreamReader to parse, which hands
 * each recognized child element to the matching font class and stops at the closing majorFont tag.
 * Single fonts are kept in nullable fields, while every font child is appended to a list in
 * document order. clone copies each present font through its own clone. toString writes the
 * a:-prefixed element with latin, ea and cs first, then the supplemental fonts, then extLst.
 */
package com.syterel.office.themes;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ComplexScriptFont;
import com.syterel.office.drawing.EastAsianFont;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.LatinFont;
import com.syterel.office.drawing.SupplementalFont;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class MajorFont
{
	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	/**
	 * Never null and kept in document order. The getter exposes this same list, and that is the
	 * only way to add or remove entries.
	 */
	private List<SupplementalFont> supplementalFonts = new ArrayList<SupplementalFont>();
	private LatinFont latinFont;
	private ExtensionList extensionList;

	public MajorFont()
	{
		
	}
	
	MajorFont(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Compared by local name and namespace only, so a closing tag with any prefix ends the
		// loop.
		String startLocalName = "majorFont";

		while (true)
		{
			// The null checks keep equals from being called on a missing name or namespace. A
			// repeated cs, ea, latin or extLst child replaces the earlier one.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				complexScriptFont = new ComplexScriptFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ea") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				eastAsianFont = new EastAsianFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("font") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				// Unlike the other children, each font element adds a new entry, so three font
				// children give a list of three.
				SupplementalFont font = new SupplementalFont(reader);
				supplementalFonts.add(font);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("latin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				latinFont = new LatinFont(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				extensionList = new ExtensionList(reader);
			}
			
			// Checked after the dispatch on every pass. Apart from an exception, this end tag is
			// the only exit.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public MajorFont clone()
	{	
		// Builds a fresh instance, so the clone starts with its own empty list before the copies
		// are added.
		MajorFont clone = new MajorFont();			

		if (this.complexScriptFont != null)
		{
			clone.complexScriptFont = this.complexScriptFont.clone();
		}
		
		if (this.eastAsianFont != null)
		{
			clone.eastAsianFont = this.eastAsianFont.clone();
		}
		
		for (SupplementalFont item : this.supplementalFonts)
		{
			clone.supplementalFonts.add(item.clone());
		}
		
		if (this.latinFont != null)
		{
			clone.latinFont = this.latinFont.clone();
		}
		
		if (this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

		return clone;		
	}
	
	@Override
	public String toString()
	{
		// The written order is fixed, whatever order the children had when parsed. An instance
		// with nothing set gives just the opening and closing tags.
		String stringValue = "<a:majorFont>";
		
		if (this.latinFont != null)
		{
			stringValue += this.latinFont.toString();
		}
		
		if (this.eastAsianFont != null)
		{
			stringValue += this.eastAsianFont.toString();
		}
		
		if (this.complexScriptFont != null)
		{
			stringValue += this.complexScriptFont.toString();
		}		
		
		for (int i = 0; i < this.supplementalFonts.size(); i++)
		{
			stringValue += this.supplementalFonts.get(i).toString();  
		}		
		
		if (this.extensionList != null)
		{
			// The extension list takes its tag name as an argument.
			stringValue += this.extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:majorFont>";
		
		return stringValue;
	}

	 /**
	 * Get extension list.
	 * 
	 * @return Extension list object
	 */
	public ExtensionList getExtensionList()
	{
		return this.extensionList;
	}

	/**
	 * Set extension list.
	 * 
	 * @param extensionList Extension list object
	 */
	public void setExtensionList(ExtensionList extensionList)
	{
		this.extensionList = extensionList;
	}
	
	/**
	 * Get complex script font.
	 * 
	 * @return Complex script font
	 */
	public ComplexScriptFont getComplexScriptFont()
	{
		return this.complexScriptFont;
	}	
	
	/**
	 * Set complex script font.
	 * 
	 * @param complexScriptFont Complex script font
	 */
	public void setComplexScriptFont(ComplexScriptFont complexScriptFont)
	{
		this.complexScriptFont = complexScriptFont;
	}
	
	/**
	 * Get east asian font.
	 * 
	 * @return East asian font
	 */
	public EastAsianFont getEastAsianFont()
	{
		return this.eastAsianFont;
	}	
	
	/**
	 * Set east asian font.
	 * 
	 * @param eastAsianFont East asian font
	 */
	public void setEastAsianFont(EastAsianFont eastAsianFont)
	{
		this.eastAsianFont = eastAsianFont;
	}
	
	/**
	 * Get a list of supplemental fonts.
	 * 
	 * @return List of supplemental fonts
	 */
	public List<SupplementalFont> getSupplementalFonts()
	{
		// Returns the live list, not a copy, so changes made through it appear in clone and
		// toString output.
		return this.supplementalFonts;
	}
	
	/**
	 * Get latin font.
	 * 
	 * @return Latin font
	 */
	public LatinFont getLatinFont()
	{
		return this.latinFont;
	}	
	
	/**
	 * Set latin font.
	 * 
	 * @param latinFont Latin font
	 */
	public void setLatinFont(LatinFont latinFont)
	{
		this.latinFont = latinFont;
	}
}
