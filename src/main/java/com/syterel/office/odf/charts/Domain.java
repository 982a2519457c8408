/*
 * Holds the cell range address of one chart:domain element, read from its table:cell-range-address
 * attribute and written back, escaped, as an empty chart:domain tag; nested content is skipped
 * while parsing.
 */
package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Domain implements IContentElement
{
	private String cellRange;
	private IContentElement parent;
	
	public Domain()
	{
		 
	}
	
	Domain(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		parseAttributes(xmlReader);
	}
	
	private void parseAttributes(InternalXMLStreamReader xmlReader) throws XMLStreamException
	{
		// Unlike the sizes in the sibling classes, an empty value is kept as it is. Only an absent
		// attribute leaves the field null, which drops the attribute from toString.
		cellRange = xmlReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-address");
		
		// Moves the reader to the domain's own end tag, so the caller resumes right after this
		// element.
		while (true)
		{
			if (xmlReader.get().isEndElement() && xmlReader.get().getLocalName() != null && xmlReader.get().getNamespaceURI() != null && xmlReader.get().getLocalName().equals("domain") && xmlReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:chart:1.0"))
			{
				break;
			}
	        
			xmlReader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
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
	public Domain clone()
	{
		// The parent is not copied, so the clone starts unattached.
		Domain domain = new Domain();
		domain.cellRange = cellRange;
		
		return domain;
	}
	
	@Override
	public String toString()
	{
		String domainAttributes = "";
		
		if (cellRange != null)
		{
			domainAttributes += " table:cell-range-address=\"" + Util.encodeEscapeCharacters(cellRange) + "\"";
		}

		return "<chart:domain" + domainAttributes + "/>";
	}
	
	public String getCellRange()
	{
		return cellRange;
	}

	public void setCellRange(String cellRange)
	{
		this.cellRange = cellRange;
	}
}
