/*
 * Holds a chart number reference: a formula string, an optional cached set of numbers and an
 * optional extension list, read from a numRef element and written back as c:numRef markup. The
 * reader constructor walks the stream to the closing numRef tag and hands numCache and extLst to
 * their own parsers. clone copies it deeply, and toString rebuilds the XML, leaving out unset
 * parts.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class NumberReference
{
	private String formula;
	private NumberCache numberCache;
	private ExtensionList extensionList;

	public NumberReference()
	{

	}

	/**
	 * Expects the reader on or inside a numRef element; parse leaves it on the closing numRef tag.
	 */
	NumberReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String numRef = "numRef";

		// Each pass tests the current event before advancing, so the tag the reader is on at entry
		// is examined first; elements matching no branch are stepped over.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				formula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numCache") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				numberCache = new NumberCache(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			// Only local name plus chart namespace are compared, so the first closing numRef tag
			// reached ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(numRef) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * The cache and extension list get their own copies; the formula string is shared, as strings
	 * are immutable.
	 */
	public NumberReference clone()
	{
		NumberReference copy = new NumberReference();
		copy.formula = this.formula;
		
		if (this.extensionList != null)
		{
			copy.extensionList = this.extensionList.clone();
		}
		
		if (this.numberCache != null)
		{
			copy.numberCache = this.numberCache.clone();
		}

		return copy;
	}
	
	/**
	 * Each part is written only when non-null, so a fresh NumberReference yields just an empty
	 * c:numRef pair.
	 */
	public String toString()
	{
		String xml = "<c:numRef>";

		if (formula != null)
		{
			xml += "<c:f>" + Util.encodeEscapeCharacters(formula) + "</c:f>";
		}

		if (numberCache != null)
		{
			xml += numberCache.toString();
		}
		
		if (extensionList != null)
		{
			xml += extensionList.toXml("c:extLst");
		}

		xml += "</c:numRef>";

		return xml;
	}
	
	public ExtensionList getExtensionList()
	{
		return extensionList;
	}
	
	public void setExtensionList(ExtensionList value)
	{
		this.extensionList = value;
	}

	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String value)
	{
		this.formula = value;
	}

	public NumberCache getNumberCache()
	{
		return numberCache;
	}

	public void setNumberCache(NumberCache value)
	{
		this.numberCache = value;
	}
}
