/*
 * Holds the minor font set of a theme, and reads and writes it as a DrawingML minorFont element.
 * The package-private constructor passes a shared InternalXMLStreamReader to parse. parse sends
 * each recognized child element to the matching font class until the closing minorFont tag. The
 * cs, ea and latin fonts and the extension list are nullable fields, while every font child is
 * appended to a list in document order. clone copies what is present through each part's own
 * clone. toString writes the a:-prefixed element in a fixed child order.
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

public class MinorFont
{
	private ComplexScriptFont complexScriptFont;
	private EastAsianFont eastAsianFont;
	/**
	 * Never null and kept in document order. The getter hands out this same list, and no setter
	 * replaces it.
	 */
	private List<SupplementalFont> supplementalFonts = new ArrayList<SupplementalFont>();
	private LatinFont latinFont;
	private ExtensionList extensionList;

	public MinorFont()
	{
		
	}
	
	MinorFont(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Only local name and namespace are compared, so the closing tag may carry any prefix.
		String startLocalName = "minorFont";

		while (true)
		{
			// The null checks keep equals from being called on a missing name or namespace.
			// Children may come in any order, and a repeated cs, ea, latin or extLst replaces the
			// earlier object.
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
				// Each font element adds an entry rather than replacing one, so two font children
				// give a two-entry list.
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
			
			// Runs after the dispatch on each pass. Apart from an exception, reaching this end tag
			// is the only way the loop ends.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public MinorFont clone()
	{	
		// A fresh instance whose list starts empty, so the copies added below are not shared with
		// the source list.
		MinorFont clone = new MinorFont();			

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
		// For a minorFont holding only a latin font and one font child, the output is
		// <a:minorFont>, then the latin string, then the font string, then </a:minorFont>. This
		// holds whatever order those children were parsed in.
		String stringValue = "<a:minorFont>";
		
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
			// The extension list is given its tag name rather than writing its own.
			stringValue += this.extensionList.toXml("a:extLst");
		}
		
		stringValue += "</a:minorFont>";
		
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
		// Null is accepted, and it drops extLst from both toString output and clones.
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
		// Returns the live list, so entries added or removed through it appear in clones and in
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
