/*
 * Holds the document-wide settings that control how bibliography entries are labelled and sorted,
 * and reads them from and writes them to XML. The reader constructor takes the prefix, suffix,
 * locale, algorithm and the two flags from the start tag. It then collects every sort-key child in
 * order until the matching end tag. toString writes the attributes followed by the sort keys, and
 * clone copies each sort key so the two objects share no list. Values changed through the setters
 * or the live sort-key list show up in the next toString.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BibliographyConfiguration
{
	private String prefix;
	private String suffix;
	private boolean numberedEntries;
	/**
	 * Only parse sets this to true up front. A configuration built with the no-argument
	 * constructor starts with both flags false, so it writes sort-by-position="false" unless
	 * setSortByPosition(true) is called.
	 */
	private boolean sortByPosition;

	private String language;
	private String country;
	private String sortAlgorithm;

	private List<SortKey> sortKeys = new ArrayList<SortKey>();

	public BibliographyConfiguration()
	{
		
	}

	public BibliographyConfiguration(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The stream must be positioned on the configuration's start tag, because every attribute is
	 * read from the current event before the loop advances.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bibliography-configuration";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
				
		prefix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "prefix");
		suffix = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "suffix");
		
		// language and country are written as fo: attributes
		language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "language");
		country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "country");
		sortAlgorithm = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-algorithm");
		
		String numberedEntriesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "numbered-entries");
		String sortByPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "sort-by-position");
		
		// A missing or empty attribute leaves numbered-entries false and sort-by-position true,
		// the format's defaults.
		if(numberedEntriesAttribute != null && numberedEntriesAttribute.length() > 0)
		{
			numberedEntries = Util.parseBoolean(numberedEntriesAttribute);
		}
		
		sortByPosition = true;
		if(sortByPositionAttribute != null && sortByPositionAttribute.length() > 0)
		{
			sortByPosition = Util.parseBoolean(sortByPositionAttribute);
		}
		
		// Scans forward until this element's end tag. Sort-key children are parsed in place and
		// kept in document order, and any other event is skipped.
		do
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sort-key") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// SortKey's constructor consumes the child up to its own end tag, so the following
				// next() steps past that tag.
				SortKey key= new SortKey(reader);
				sortKeys.add(key);
			}
			
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				return;
			}
			
			reader.get().next();
			
		}
		while (true);
	}

	@Override
	public BibliographyConfiguration clone()
	{
		// Scalar fields are copied directly. The sort keys are cloned one by one, so reordering or
		// editing a copy's keys leaves this object untouched.
		BibliographyConfiguration clone = new BibliographyConfiguration();
		
		clone.prefix = prefix;
		clone.suffix = suffix;
		clone.numberedEntries = numberedEntries;
		clone.sortByPosition = sortByPosition;
		clone.language = language;
		clone.country = country;
		clone.sortAlgorithm = sortAlgorithm;
		
		for(SortKey element : sortKeys)
		{
			clone.sortKeys.add(element.clone());
		}
		
		return clone;
	}

	@Override
	public String toString()
	{
		// Worked example: numberedEntries true, sortByPosition false and every string null give
		// <text:bibliography-configuration text:numbered-entries="true"
		// text:sort-by-position="false">, followed by the sort keys and the closing tag.
		String attributes = "";
		
		if(prefix != null)
		{
			attributes = attributes + " text:prefix=\"" + Util.encodeEscapeCharacters(prefix) + "\"";
		}
		
		if(suffix != null)
		{
			attributes = attributes + " text:suffix=\"" + Util.encodeEscapeCharacters(suffix) + "\"";
		}
		
		// numbered-entries is written only when true, so a parsed "false" is dropped on output.
		// sort-by-position is always written, since the format defaults it to true.
		if(numberedEntries)
		{
			attributes = attributes + " text:numbered-entries=\"true\"";
		}
		
		if(sortByPosition)
		{
			attributes = attributes + " text:sort-by-position=\"true\"";
		}
		else
		{
			attributes = attributes + " text:sort-by-position=\"false\"";
		}
		
		if(language != null)
		{
			attributes = attributes + " fo:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}
		
		if(country != null)
		{
			attributes = attributes + " fo:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}
		
		if(sortAlgorithm != null)
		{
			attributes = attributes + " text:sort-algorithm=\"" + Util.encodeEscapeCharacters(sortAlgorithm) + "\"";
		}
		
		String stringValue = "<text:bibliography-configuration" + attributes + ">";
		
    	// Sort keys are written in list order, which after parsing is their order in the source
    	// document.
    	for(int i=0; i<sortKeys.size(); i++)
		{
    		stringValue = stringValue + sortKeys.get(i).toString();
    	}
    	
    	stringValue = stringValue + "</text:bibliography-configuration>";

		return stringValue;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public void setPrefix(String prefix)
	{
		this.prefix = prefix;
	}

	public String getSuffix()
	{
		return suffix;
	}

	public void setSuffix(String suffix)
	{
		this.suffix = suffix;
	}

	public boolean isNumberedEntries()
	{
		return numberedEntries;
	}

	public void setNumberedEntries(boolean numberedEntries)
	{
		this.numberedEntries = numberedEntries;
	}

	public boolean isSortByPosition()
	{
		return sortByPosition;
	}

	public void setSortByPosition(boolean sortByPosition)
	{
		this.sortByPosition = sortByPosition;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getSortAlgorithm()
	{
		return sortAlgorithm;
	}

	public void setSortAlgorithm(String sortAlgorithm)
	{
		this.sortAlgorithm = sortAlgorithm;
	}

	/**
	 * Returns the stored list itself, so callers add or remove sort keys by changing it directly,
	 * and there is no setter.
	 */
	public List<SortKey> getSortKeys()
	{
		return sortKeys;
	}
}
