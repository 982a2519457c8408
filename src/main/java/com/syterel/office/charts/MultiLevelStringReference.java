/*
 * Models a c:multiLvlStrRef element as a formula string, an optional MultiLevelStringCache and an
 * optional extension list. The package-private constructor parses the element, taking the formula
 * as element text and handing multiLvlStrCache and extLst to their own parsing constructors.
 * toString emits f, then the cache, then extLst, skipping any that are null. clone shares the
 * formula string and clones the other two objects.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class MultiLevelStringReference
{
	/**
	 * Null means there was no c:f child, while an empty string is kept and written as an empty c:f
	 * element.
	 */
	private String formula;
	private MultiLevelStringCache cache;
	private ExtensionList extensionList;
	
	public MultiLevelStringReference()
	{

	}

	MultiLevelStringReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "multiLvlStrRef";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("multiLvlStrCache") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				cache = new MultiLevelStringCache(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText leaves the reader on the closing f tag, so the end check below
				// sees f rather than multiLvlStrRef and the loop moves on.
				formula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}

			reader.get().next();
		}

	}

	public MultiLevelStringReference clone()
	{
		MultiLevelStringReference multiLevelStringReference = new MultiLevelStringReference();

		// Strings are immutable, so sharing the formula reference is enough, and only the cache
		// and extension list need cloning.
		multiLevelStringReference.formula = this.formula;

		if (extensionList != null)
		{
			multiLevelStringReference.extensionList = extensionList.clone();
		}

		if (cache != null)
		{
			multiLevelStringReference.cache = cache.clone();
		}
		
		return multiLevelStringReference;
	}

	public String toString()
	{
		String tmp = "<c:multiLvlStrRef>";

		if (formula != null)
		{
			// The stored formula is the decoded text returned by getElementText, so it is
			// re-encoded with Util.encodeEscapeCharacters when placed back into element content.
			tmp += "<c:f>" + Util.encodeEscapeCharacters(formula) + "</c:f>";
		}

		if (cache != null)
		{
			tmp += cache.toString();
		}
		
		if (extensionList != null)
		{
			tmp += extensionList.toXml("c:extLst");
		}

		tmp += "</c:multiLvlStrRef>";

		return tmp;
	}
	
	public ExtensionList getExtensionList() 
	{
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) 
	{
		this.extensionList = extensionList;
	}
	
	public String getFormula()
	{
		return formula;
	}

	public void setFormula(String formula)
	{
		this.formula = formula;
	}

	public MultiLevelStringCache getCache()
	{
		return cache;
	}

	public void setCache(MultiLevelStringCache cache)
	{
		this.cache = cache;
	}
}
