/*
 * Holds an ODF document's metadata, read from its meta XML stream, and writes it back as XML.
 * parse takes the GRDDL transformation attribute from the document-meta root. Inside office:meta,
 * it stores the text of each recognized child and hands user-defined, template and
 * document-statistic elements to their own classes, until the meta end tag. Each date keeps both
 * the parsed Date and its original string; toString prefers the original string and falls back to
 * Util.toLocalTime of the Date. clone copies values and clones the nested objects.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class MetaData 
{
	String generator;
	Date creationDate;
	String title;
	String description;
	String subject;
	String language;
	/**
	 * Holds only the text of the last keyword element read; keywordList keeps all of them.
	 */
	String keywords;
	String grddlTransformation;	
	
	/**
	 * Every keyword in document order; when it is non-empty, toString writes this list and ignores
	 * the keywords field.
	 */
	java.util.List<String> keywordList = new ArrayList<String>();
	
	String initialCreator;
	String creator;
	String printedBy;
	Date lastModified;
	Date printDate;
	/**
	 * The original text of each date element. When non-empty, toString writes it back instead of
	 * reformatting the parsed Date, so dates round-trip unchanged.
	 */
	String creationDateVerbatim;
	String lastModifiedVerbatim;
	String printDateVerbatim;
	Template template;
	
	/**
	 * -1 means no editing-cycles element; toString writes the value only when it is above -1, so 0
	 * is written.
	 */
	int editingCycles = -1;
	String editingDuration;
	
	DocumentStatistic statistic;
	
	/**
	 * User-defined entries in document order; toString writes them after the template and before
	 * the statistic.
	 */
	java.util.List<UserDefinedMetadataElement> userDefinedMetadataElements = new ArrayList<UserDefinedMetadataElement>();
	
	
	public MetaData()
	{
		
	}
	
	
	public MetaData(byte[] buffer) throws XMLStreamException
	{
		parse(buffer);
	}
	
	
	private void parse(byte[] buffer) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);	
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
				
		while (reader.get().hasNext()) 
		{
			// Advancing before the tests skips the reader's initial document-start state, so every
			// event examined comes from next().
			if (reader.get().next() <= 0)
			{
				break;
			}

			// The root element carries only the optional grddl:transformation attribute; its other
			// children are reached through the meta branch below.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("document-meta") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{				
				grddlTransformation = reader.get().getAttributeValue("http://www.w3.org/2003/g/data-view#", "transformation");
			}			
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("meta") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// The inner loop starts on the meta start tag, which matches no branch, and ends
				// on the meta end tag. For each text element, getElementText leaves the reader on
				// that element's end tag, so the next() at the bottom moves past it.
				// getElementText also throws XMLStreamException if the element holds a child
				// element rather than text.
				String startLocalName = "meta";
				String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";		
				
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("generator") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						generator = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						title = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("description") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						description = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("subject") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						subject = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("language") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						language = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("keyword") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						// Repeated keyword elements are all appended to the list, while keywords
						// is overwritten each time, so a maintainer reading keywords sees only the
						// last one.
						String keywordValue = reader.get().getElementText();
						keywords = keywordValue;
						
						keywordList.add(keywordValue);
					}					
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("editing-cycles") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						String editingCyclesString = reader.get().getElementText();
						
						// An empty or missing value leaves editingCycles at -1, so no
						// editing-cycles element is written back.
						if (editingCyclesString != null && editingCyclesString.length() > 0)
						{
							editingCycles = Util.parseInteger(editingCyclesString);
						}						
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("editing-duration") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						editingDuration = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("initial-creator") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						initialCreator = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("printed-by") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						printedBy = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("creator") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						creator = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("creation-date") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						String creationDateString = reader.get().getElementText();
						
						// The parsed Date and the verbatim string are set together, and only for a
						// non-empty value; an empty element leaves both null, and toString then
						// writes no creation-date.
						if (creationDateString != null && creationDateString.length() > 0)
						{
							creationDate = Util.parseDate(creationDateString);
							creationDateVerbatim = creationDateString; 
						}
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/"))
					{
						String lastModifiedString = reader.get().getElementText();
						
						// dc:date is stored as the last-modified time, with the same rule: both
						// fields are set, or neither.
						if (lastModifiedString != null && lastModifiedString.length() > 0)
						{
							lastModified = Util.parseDate(lastModifiedString);
							lastModifiedVerbatim = lastModifiedString;
						}
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("print-date") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						String printDateString = reader.get().getElementText();
						
						// Same pairing as the other dates; an empty print-date leaves both fields
						// null.
						if (printDateString != null && printDateString.length() > 0)
						{
							printDate = Util.parseDate(printDateString);
							printDateVerbatim = printDateString;
						}
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("user-defined") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						// Each user-defined element is built from the reader at its start tag and
						// appended, so duplicates with the same name are all kept.
						UserDefinedMetadataElement element = new UserDefinedMetadataElement(reader);
						userDefinedMetadataElements.add(element);						
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						// A second template element replaces the first; only one template is ever
						// stored.
						template = new Template(reader);	
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals("document-statistic") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0"))
					{
						statistic = new DocumentStatistic(reader);
					}
					
					// Only the office:meta end tag ends the inner loop; the outer loop then
					// continues until the stream has no more events.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
							reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
					{
						break;
					}
					
					reader.get().next();
				}
			}
		}
	}
	
	
	/**
	 * Strings are immutable, so sharing them is harmless. The Date objects are shared by
	 * reference, so mutating a Date through one copy shows in the other. keywordList gets its own
	 * list, and template, statistic and each user-defined element are cloned; template and
	 * statistic stay null when absent.
	 */
	public MetaData clone()
	{
		MetaData clone = new MetaData();
		
		clone.creationDate = this.creationDate;
		clone.creator = this.creator;
		clone.description = this.description;
		clone.editingCycles = this.editingCycles;	
		clone.editingDuration = this.editingDuration;
		clone.generator = this.generator;
		clone.grddlTransformation = this.grddlTransformation;
		clone.initialCreator = this.initialCreator;
		clone.keywords = this.keywords;
		clone.keywordList.addAll(keywordList);
		clone.language = this.language;
		clone.lastModified = this.lastModified;
		clone.printDate = this.printDate;
		clone.creationDateVerbatim = this.creationDateVerbatim;
		clone.lastModifiedVerbatim = this.lastModifiedVerbatim;
		clone.printDateVerbatim = this.printDateVerbatim;		
		clone.printedBy = this.printedBy;
		clone.subject = this.subject;
		
		if (template != null)
		{
			clone.template = this.template.clone();
		}
		
		if (this.statistic != null)
		{
			clone.statistic = this.statistic.clone();
		}	

		
		clone.title = this.title;
				
		for (UserDefinedMetadataElement element : userDefinedMetadataElements)
		{
			clone.userDefinedMetadataElements.add(element.clone());
		}
		
		return clone;
	}
	
		
	/**
	 * Elements are written in a fixed order regardless of input order: generator, title,
	 * description, subject, keywords, initial-creator, creation-date, date, language, creator,
	 * printed-by, print-date, editing-cycles, editing-duration, template, user-defined entries,
	 * and statistic. Text values are escaped with Util.encodeEscapeCharacters.
	 */
	@Override
	public String toString() 
	{
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
						
		// The grddl namespace is declared only when the transformation attribute is present, so a
		// null value produces a root with just the fixed namespace declarations.
		stringValue += "<office:document-meta " + 
				(grddlTransformation != null ? "grddl:transformation=\"" + Util.encodeEscapeCharacters(grddlTransformation) + "\" xmlns:grddl=\"http://www.w3.org/2003/g/data-view#\" ": "") + 
					"xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:meta=\"urn:oasis:names:tc:opendocument:xmlns:meta:1.0\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" office:version=\"1.2\">";
		
		stringValue += "<office:meta>";
		
		if (generator != null)
		{
			stringValue += "<meta:generator>" + Util.encodeEscapeCharacters(generator) + "</meta:generator>";
		}
		
		if (title != null)
		{
			stringValue += "<dc:title>" + Util.encodeEscapeCharacters(title) + "</dc:title>";
		}
		
		if (description != null)
		{
			stringValue += "<dc:description>" + Util.encodeEscapeCharacters(description) + "</dc:description>";
		}		
		
		if (subject != null)
		{
			stringValue += "<dc:subject>" + Util.encodeEscapeCharacters(subject) + "</dc:subject>";
		}
		
		// With keywordList ["a", "b"] this writes two meta:keyword elements. If the list is empty
		// and keywords alone was set, it writes one.
		if (keywordList.size() > 0)
		{
			for (int i = 0; i < keywordList.size(); i++)
			{
				stringValue += "<meta:keyword>" + Util.encodeEscapeCharacters(keywordList.get(i)) + "</meta:keyword>";
			}
		}
		else if (keywords != null)
		{
			stringValue += "<meta:keyword>" + Util.encodeEscapeCharacters(keywords) + "</meta:keyword>";
		}
		
		if (initialCreator != null)
		{
			stringValue += "<meta:initial-creator>" + Util.encodeEscapeCharacters(initialCreator) + "</meta:initial-creator>";
		}
		
		// The verbatim text wins: while creationDateVerbatim is non-empty, assigning a new
		// creationDate does not change the output.
		if (creationDateVerbatim != null && creationDateVerbatim.length() > 0)
		{
			stringValue += "<meta:creation-date>" + Util.encodeEscapeCharacters(creationDateVerbatim) + "</meta:creation-date>";
		}
		else if (creationDate != null)
		{
			// The formatted Date is inserted without escaping, unlike the verbatim branch.
			stringValue += "<meta:creation-date>" + Util.toLocalTime(creationDate) + "</meta:creation-date>";
		}
		
		if (lastModifiedVerbatim != null && lastModifiedVerbatim.length() > 0)
		{
			stringValue += "<dc:date>" + Util.encodeEscapeCharacters(lastModifiedVerbatim) + "</dc:date>";
		}
		else if (lastModified != null)
		{
			stringValue += "<dc:date>" + Util.toLocalTime(lastModified) + "</dc:date>";
		}
		
		if (language != null)
		{
			stringValue += "<dc:language>" + Util.encodeEscapeCharacters(language) + "</dc:language>";
		}
		
		if (creator != null)
		{
			stringValue += "<dc:creator>" + Util.encodeEscapeCharacters(creator) + "</dc:creator>";
		}
		
		if (printedBy != null)
		{
			stringValue += "<meta:printed-by>" + Util.encodeEscapeCharacters(printedBy) + "</meta:printed-by>";
		}
		
		if (printDateVerbatim != null && printDateVerbatim.length() > 0)
		{
			stringValue += "<meta:print-date>" + Util.encodeEscapeCharacters(printDateVerbatim) + "</meta:print-date>";
		}
		else if (printDate != null)
		{
			stringValue += "<meta:print-date>" + Util.toLocalTime(printDate) + "</meta:print-date>";
		}
			
		// 0 is written as <meta:editing-cycles>0</meta:editing-cycles>; the -1 default writes
		// nothing.
		if (editingCycles > -1)
		{
			stringValue += "<meta:editing-cycles>" + editingCycles + "</meta:editing-cycles>";
		}
		
		if (editingDuration != null)
		{
			stringValue += "<meta:editing-duration>" + Util.encodeEscapeCharacters(editingDuration) + "</meta:editing-duration>";
		}
		
		// The template and statistic write their own markup, including their own element tags.
		if (template != null)
		{
			stringValue += template.toString();
		}
		
		for (int i = 0; i < userDefinedMetadataElements.size(); i++)
		{
			stringValue += userDefinedMetadataElements.get(i).toString();
		}
		
		if (statistic != null)
		{ 
			stringValue += statistic.toString();
		}
				
		stringValue += "</office:meta>";	
		
		stringValue += "</office:document-meta>";
		
		return stringValue;
	}
	
}
