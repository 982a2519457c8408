/*
 * Models a c:strRef element. The reader constructor stores the c:f formula text, a StringCache and
 * an extension list, and clone copies them. toString writes them back in the order formula, cache,
 * extLst. Each part is optional and stays null when absent, and only the parts that are present
 * are written.
 */
package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class StringReference
{
	/**
	 * Stored as read; escaping is applied only on output in toString.
	 */
	private String formula;
	private StringCache stringCache;
	private ExtensionList extensionList;
	
	public StringReference()
	{
		
	}
	
	StringReference(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The loop ends on the first strRef end tag in the chart namespace; unrecognised children
		// are stepped over and not kept.
		String startLocalName = "strRef";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// getElementText leaves the reader on the c:f end tag, which is not the strRef
				// end, so next() moves on.
				formula = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("strCache") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				// The nested StringCache parse stops on its own c:strCache end tag, which does not
				// match the check below, so this loop continues with the next event.
				stringCache = new StringCache(reader);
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
		
	@Override
	public StringReference clone()
	{
		StringReference newStringReference = new StringReference();
		// Strings are immutable, so the formula is shared while the cache and extension list get
		// their own copies.
		newStringReference.formula = formula;
		
		if (extensionList != null)
		{
			newStringReference.extensionList = extensionList.clone();
		}
		
		if (stringCache != null)
		{
			newStringReference.stringCache = stringCache.clone();
		}		
		
		return newStringReference;
	}

	@Override
	public String toString()
	{
		// An object with nothing set serializes to an empty <c:strRef></c:strRef>.
		String xml = "<c:strRef>";
		
		if (formula != null)
		{
			xml += "<c:f>" + Util.encodeEscapeCharacters(formula) + "</c:f>";
		}
		
		if (stringCache != null)
		{
			xml += stringCache.toString();
		}
		
		if (extensionList != null)
		{
			xml += extensionList.toXml("c:extLst");
		}
		
		xml += "</c:strRef>";

		return xml;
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

	/**
	 * Returns the stored cache itself, so edits made through it affect later output and clones.
	 */
	public StringCache getStringCache()
	{
		return stringCache;
	}

	public void setStringCache(StringCache stringCache)
	{
		this.stringCache = stringCache;
	}
}
