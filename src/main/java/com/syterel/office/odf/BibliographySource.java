/*
 * Groups the templates that drive a bibliography: an optional title template and a list of entry
 * templates, usually one per entry type. The reader constructor scans from the start tag to the
 * matching end tag and hands each recognised child to its own parser. toString writes the title
 * template first and then the entry templates in list order, and clone deep-copies all of them.
 */
package com.syterel.office.odf;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class BibliographySource
{
	/**
	 * Kept in document order. The list is returned as is by getEntryTemplates, so callers change
	 * it directly.
	 */
	private List<BibliographyEntryTemplate> entryTemplates = new ArrayList<BibliographyEntryTemplate>();
	private IndexTitleTemplate indexTitleTemplate;

	public BibliographySource()
	{
		
	}

	public BibliographySource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * No attributes are read; the loop starts on the start tag itself, which neither branch
	 * matches, and advances from there.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bibliography-source";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
		do
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Only one title template is kept; if more than one appears, the last one read
				// wins.
				indexTitleTemplate = new IndexTitleTemplate(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography-entry-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				BibliographyEntryTemplate template = new BibliographyEntryTemplate(reader);
				entryTemplates.add(template);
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
	public BibliographySource clone()
	{
		BibliographySource clone = new BibliographySource();
		
		for(BibliographyEntryTemplate element : entryTemplates)
		{
			clone.entryTemplates.add(element.clone());
		}
		
		if(indexTitleTemplate != null)
		{
			clone.indexTitleTemplate = indexTitleTemplate.clone();
		}
		
		return clone;
	}

	@Override
	public String toString()
	{
		// The element has no attributes, so this stays empty and only keeps the same build pattern
		// as the other elements.
		String attributes = "";
		String stringValue = "<text:bibliography-source" + attributes + ">";
		
		// The title template is written before the entry templates, whatever order they had when
		// read.
		if(indexTitleTemplate != null)
		{
			stringValue = stringValue + indexTitleTemplate.toString();
		}
				
    	for(int i=0; i<entryTemplates.size(); i++)
		{
    		stringValue = stringValue + entryTemplates.get(i).toString();
    	}
    	
    	stringValue = stringValue + "</text:bibliography-source>";

		return stringValue;
	}

	public List<BibliographyEntryTemplate> getEntryTemplates()
	{
		return entryTemplates;
	}

	public IndexTitleTemplate getIndexTitleTemplate()
	{
		return indexTitleTemplate;
	}

	public void setIndexTitleTemplate(IndexTitleTemplate indexTitleTemplate)
	{
		this.indexTitleTemplate = indexTitleTemplate;
	}
}
