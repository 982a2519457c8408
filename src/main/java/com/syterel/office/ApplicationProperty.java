/*
 * Reads and writes an extended document properties XML part, such as application, company,
 * template, counts and flags. Building from a byte buffer makes two passes over the same bytes:
 * one pass copies the inner markup of the first HLinks element as it stands, and the other walks
 * every event to fill typed fields, a heading-pair list and a part-title list. toString rebuilds a
 * Properties document from this state, writing only fields that are non-null and lists or flags
 * that are set, so an unset value stays absent instead of being written as a default. The
 * package-private getters turn missing numbers and booleans into 0 or false, and the setters,
 * which take primitives, make a field non-null so that it will be written.
 */
package com.syterel.office;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ApplicationProperty
{
	private String applicationName;
	private String applicationVersion;
	/**
	 * Numbers and booleans use wrapper types so that null can mean the element was absent, which
	 * lets toString leave it out; the getters further down hide this by returning 0 or false.
	 */
	private Integer characterCount;
	private Integer lastCharacterCount;
	private String company;
	/**
	 * Like headingPairs and partTitles, this is reached only through its getter and setter: parse
	 * never fills it and toString never writes it, though a non-null value still makes hasContent
	 * true.
	 */
	private String digitalSignature;
	private Integer documentSecurity;
	private String headingPairs;
	/**
	 * Kept as raw element text rather than parsed as a number, and escaped again when written.
	 */
	private String hiddenSlideCount;
	/**
	 * Holds XML markup, not plain text: the inner content of HLinks, which toString puts back
	 * without escaping.
	 */
	private String hyperlinkList;
	private String relativeHyperlinkBase;
	private Boolean hyperlinksChanged;
	private Integer lineCount;
	private Boolean linksUpToDate;
	private String manager;
	private Integer multimediaClipCount;
	private Integer noteCount;
	private Integer pageCount;
	private Integer paragraphCount;
	private String presentationFormat;
	private Integer slideCount;
	private Boolean enableScaling;
	private Boolean isSharedDocument;
	private String templateName;
	private String partTitles;
	private Long totalTime;
	private Integer wordCount;
	/**
	 * Each entry is one name and part-count pair, which toString writes as two vector variants, so
	 * the order of entries is the output order.
	 */
	private List<HeadingPair> headingPairsList = new ArrayList<HeadingPair>();
	private List<String> titlesOfPartsList = new ArrayList<String>();
	/**
	 * These flags record that the element was seen even when it held no items, so toString can
	 * still write an empty vector for it.
	 */
	private boolean hasHeadingPairs;
	private boolean hasTitlesOfParts;

	/**
	 * Set only by the buffer constructor; it makes hasContent true even when the parsed XML held
	 * no recognised element.
	 */
	boolean present;

	/**
	 * Used by clone, which then copies present itself because this constructor leaves it false.
	 */
	ApplicationProperty()
	{		
	}

	/**
	 * True when the object came from a buffer or any field or list holds a value; the two
	 * has-flags are not checked, so a flag set on an empty list alone gives false here.
	 */
	public boolean hasContent()
	{
		return present || applicationName != null || applicationVersion != null || company != null || digitalSignature != null || headingPairs != null || hiddenSlideCount != null || hyperlinkList != null ||
				relativeHyperlinkBase != null || manager != null || presentationFormat != null || templateName != null || partTitles != null || characterCount != null || lastCharacterCount != null || documentSecurity != null ||
				hyperlinksChanged != null || lineCount != null || linksUpToDate != null || multimediaClipCount != null || noteCount != null || pageCount != null || paragraphCount != null || slideCount != null || enableScaling != null ||
				isSharedDocument != null || totalTime != null || wordCount != null || headingPairsList.size() > 0 || titlesOfPartsList.size() > 0;
	}

	/**
	 * The flag is set before parsing, so it stays true even if parse throws partway through and
	 * the partly built object is reached some other way.
	 */
	ApplicationProperty(byte[] buffer) throws XMLStreamException 
	{
		present = true;
		parse(buffer);
	}

	/**
	 * Uses its own reader over a fresh stream, so it does not move the reader that parse uses
	 * afterwards; it stops at the first HLinks start element in the extended-properties namespace.
	 */
	private void parseHyperlinkList(byte[] buffer) throws XMLStreamException 
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader linkReader = new InternalXMLStreamReader(inputStream);
		
		// next() returns a positive event-type code for each event, so the loop runs until the
		// stream has no further events.
		while (linkReader.get().hasNext() && linkReader.get().next() > 0)
		{
			if (linkReader.get().isStartElement() && linkReader.get().getLocalName() != null && linkReader.get().getNamespaceURI() != null && linkReader.get().getLocalName().equals("HLinks") && linkReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// RawXmlElement rebuilds the whole element, tags included, as text; the inner part
				// is then cut out of that string.
				String outer = RawXmlElement.read(linkReader.get()).getOuterXml();

				// For outer "<HLinks><a/></HLinks>", start is 7 (the first '>') and end is 12 (the
				// last "</"), so the substring is "<a/>".
				int start = outer.indexOf('>');
				int end = outer.lastIndexOf("</");
				
				// A self-closing "<HLinks/>" ends with "/>", so hyperlinkList stays null and
				// toString writes no HLinks element.
				if (start > -1 && end > start && !outer.endsWith("/>"))
				{
					hyperlinkList = outer.substring(start + 1, end);
				}
				
				// Only the first HLinks element is kept; later ones are ignored.
				break;
			}
		}
	}
	
	/**
	 * Each branch matches a start element by local name and the extended-properties namespace;
	 * elements in any other namespace, including the vt children of unmatched elements, fall
	 * through with no effect.
	 */
	private void parse(byte[] buffer) throws XMLStreamException 
	{
		// Must run first so that the HLinks branch below can skip that element and leave the
		// captured markup in place.
		parseHyperlinkList(buffer);

		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
			
		// When an element appears more than once, a later value overwrites an earlier one in the
		// scalar fields, while the list sections below keep adding items.
		while (reader.get().hasNext() && reader.get().next() > 0)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Template") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// getElementText leaves the reader on the matching end element, so the loop's
				// next() moves past it; an element with child elements makes it throw
				// XMLStreamException.
				templateName = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("TotalTime") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();

				// An empty element leaves the field null, so it stays absent on output; text that
				// is not a number makes parseLong throw NumberFormatException, which is unchecked
				// and leaves the constructor.
				if (stringValue != null && stringValue.length() > 0)
				{
					// Only this value is read as a long; every other count uses Integer.parseInt
					// and overflows to NumberFormatException above 2147483647.
					totalTime = Long.parseLong(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Pages") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					pageCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Words") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					wordCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Characters") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					characterCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Notes") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					noteCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HyperlinkBase") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// Text values are kept exactly as read, including empty strings, which are later
				// written as an empty element rather than left out.
				relativeHyperlinkBase = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("PresentationFormat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				presentationFormat = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HiddenSlides") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// Unlike Slides and Notes, this text is kept as a string, so non-numeric content
				// is accepted here.
				hiddenSlideCount = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Slides") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					slideCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("MMClips") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					multimediaClipCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Application") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				applicationName = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AppVersion") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				applicationVersion = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Company") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				company = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Manager") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				manager = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("DocSecurity") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					documentSecurity = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("CharactersWithSpaces") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					lastCharacterCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HLinks") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// already read by parseHyperlinkList
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ScaleCrop") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					// Booleans follow the same empty-text rule as numbers: an empty element leaves
					// the field null.
					enableScaling = Util.parseBoolean(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("LinksUpToDate") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					linksUpToDate = Util.parseBoolean(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("SharedDoc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					isSharedDocument = Util.parseBoolean(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HyperlinksChanged") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					hyperlinksChanged = Util.parseBoolean(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Lines") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					lineCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Paragraphs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				String stringValue = reader.get().getElementText();
				
				if (stringValue != null && stringValue.length() > 0)
				{
					paragraphCount = Integer.parseInt(stringValue);
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HeadingPairs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// The flag is set before any child is read, so an empty HeadingPairs still comes
				// back out as an empty vector.
				hasHeadingPairs = true;

				// This inner loop drives the reader itself, from the HeadingPairs start element to
				// its end element; the outer loop's next() then moves past that end element.
				while (true)
				{
					// Every vt:lpstr starts a new pair whose part count stays at HeadingPair's
					// default until a vt:i4 follows.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lpstr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))
					{
						HeadingPair headingPair = new HeadingPair();

						headingPair.setName(reader.get().getElementText());
						headingPairsList.add(headingPair);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("i4") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))
					{
						String stringValue = reader.get().getElementText();

						if (stringValue != null && stringValue.length() > 0)
						{
							// A vt:i4 goes to the most recently added pair; one that comes before
							// any vt:lpstr is dropped, and a second vt:i4 in a row overwrites the
							// first.
							if (headingPairsList.size() > 0)
							{
								headingPairsList.get(headingPairsList.size() - 1).setPartCount(Integer.parseInt(stringValue));
							}
						}
					}
					
					// Leaves the loop at the closing HeadingPairs tag, or when the stream runs out
					// so that a truncated document cannot loop forever.
					if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("HeadingPairs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties")) || !reader.get().hasNext())
					{
						break;
					}
					else
					{
						// After getElementText the reader sits on a child's end element, so this
						// step moves on to the next sibling event.
						reader.get().next();
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("TitlesOfParts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties"))
			{
				// Set before reading children, so an empty TitlesOfParts is reproduced with size
				// 0.
				hasTitlesOfParts = true;

				// Same walk as for heading pairs: only vt:lpstr children are collected, in
				// document order, and other vt types are ignored.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lpstr") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes"))
					{
						// Titles are kept as raw text, and toString escapes them again when it
						// writes them.
						titlesOfPartsList.add(reader.get().getElementText());
					}

					if ((reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("TitlesOfParts") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties")) || !reader.get().hasNext())
					{
						break;
					}
					else
					{
						reader.get().next();
					}
				}
			}
		}
	}
	
	@Override
	public ApplicationProperty clone()
	{
		// Copies each field, including present and the two has-flags, into a new instance, so
		// changes to the copy's lists do not reach this object's lists.
		ApplicationProperty clone = new ApplicationProperty();
		
		clone.present = present;
		clone.applicationName = applicationName;
		clone.applicationVersion = applicationVersion;
		clone.characterCount = characterCount;
		clone.company = company;
		clone.digitalSignature = digitalSignature;
		clone.documentSecurity = documentSecurity;
		clone.enableScaling = enableScaling;
		clone.headingPairs = headingPairs;
		clone.hiddenSlideCount = hiddenSlideCount;
		clone.hyperlinkList = hyperlinkList;
		clone.hyperlinksChanged = hyperlinksChanged;
		clone.isSharedDocument = isSharedDocument;
		clone.lastCharacterCount = lastCharacterCount;
		clone.lineCount = lineCount;
		clone.linksUpToDate = linksUpToDate;
		clone.manager = manager;
		clone.multimediaClipCount = multimediaClipCount;
		clone.noteCount = noteCount;
		clone.pageCount = pageCount;
		clone.paragraphCount = paragraphCount;
		clone.partTitles = partTitles;
		clone.presentationFormat = presentationFormat;
		clone.slideCount = slideCount;
		clone.relativeHyperlinkBase = relativeHyperlinkBase;
		clone.templateName = templateName;
		clone.totalTime = totalTime;
		clone.wordCount = wordCount;
		
		// Each HeadingPair is cloned, so setting a name or count on the copy leaves this object's
		// pairs unchanged.
		for (HeadingPair headingPair : headingPairsList)
		{
			clone.headingPairsList.add(headingPair.clone());
		}
		
		// Strings are immutable, so sharing each title across both lists is enough.
		for (String title : titlesOfPartsList)
		{
			clone.titlesOfPartsList.add(title);
		}
		
		clone.hasHeadingPairs = this.hasHeadingPairs;
		clone.hasTitlesOfParts = this.hasTitlesOfParts;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		// Builds the document by string concatenation in a fixed element order that differs from
		// the order in the source; string fields are escaped with Util.encodeEscapeCharacters,
		// while numbers and booleans are written as they are.
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		stringValue = stringValue + "<Properties xmlns=\"http://schemas.openxmlformats.org/officeDocument/2006/extended-properties\" xmlns:vt=\"http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes\">";

		if (templateName != null)
		{
			stringValue = stringValue + "<Template>" + Util.encodeEscapeCharacters(templateName) + "</Template>";
		}
		if (totalTime != null)
		{
			stringValue = stringValue + "<TotalTime>" + totalTime + "</TotalTime>";
		}
		if (documentSecurity != null)
		{
			stringValue = stringValue + "<DocSecurity>" + documentSecurity + "</DocSecurity>";
		}
		if (lastCharacterCount != null)
		{
			stringValue = stringValue + "<CharactersWithSpaces>" + lastCharacterCount + "</CharactersWithSpaces>";
		}
		// Written without escaping because the stored value is already markup; escaping it would
		// turn the tags into text.
		if (hyperlinkList != null)
		{
			stringValue = stringValue + "<HLinks>" + hyperlinkList + "</HLinks>";
		}
		if (enableScaling != null)
		{
			// Written as the literals true or false, whatever spelling the source used, such as 1
			// or 0.
			stringValue = stringValue + "<ScaleCrop>" + (enableScaling ? "true" : "false") + "</ScaleCrop>";
		}
		if (linksUpToDate != null)
		{
			stringValue = stringValue + "<LinksUpToDate>" + (linksUpToDate ? "true" : "false") + "</LinksUpToDate>";
		}
		if (isSharedDocument != null)
		{
			stringValue = stringValue + "<SharedDoc>" + (isSharedDocument ? "true" : "false") + "</SharedDoc>";
		}
		if (hyperlinksChanged != null)
		{
			stringValue = stringValue + "<HyperlinksChanged>" + (hyperlinksChanged ? "true" : "false") + "</HyperlinksChanged>";
		}
		if (applicationName != null)
		{
			stringValue = stringValue + "<Application>" + Util.encodeEscapeCharacters(applicationName) + "</Application>";
		}
		if (applicationVersion != null)
		{
			stringValue = stringValue + "<AppVersion>" + Util.encodeEscapeCharacters(applicationVersion) + "</AppVersion>";
		}
		if (company != null)
		{
			stringValue = stringValue + "<Company>" + Util.encodeEscapeCharacters(company) + "</Company>";
		}
		if (manager != null)
		{
			stringValue = stringValue + "<Manager>" + Util.encodeEscapeCharacters(manager) + "</Manager>";
		}
		if (characterCount != null)
		{
			stringValue = stringValue + "<Characters>" + characterCount + "</Characters>";
		}
		if (lineCount != null)
		{
			stringValue = stringValue + "<Lines>" + lineCount + "</Lines>";
		}
		if (wordCount != null)
		{
			stringValue = stringValue + "<Words>" + wordCount + "</Words>";
		}
		if (paragraphCount != null)
		{
			stringValue = stringValue + "<Paragraphs>" + paragraphCount + "</Paragraphs>";
		}
		if (pageCount != null)
		{
			stringValue = stringValue + "<Pages>" + pageCount + "</Pages>";
		}
		if (presentationFormat != null)
		{
			stringValue = stringValue + "<PresentationFormat>" + Util.encodeEscapeCharacters(presentationFormat) + "</PresentationFormat>";
		}
		if (slideCount != null)
		{
			stringValue = stringValue + "<Slides>" + slideCount + "</Slides>";
		}
		if (noteCount != null)
		{
			stringValue = stringValue + "<Notes>" + noteCount + "</Notes>";
		}
		if (hiddenSlideCount != null)
		{
			// Escaped like the other text fields because it is stored as a string and not as a
			// number.
			stringValue = stringValue + "<HiddenSlides>" + Util.encodeEscapeCharacters(hiddenSlideCount) + "</HiddenSlides>";
		}
		if (multimediaClipCount != null)
		{
			stringValue = stringValue + "<MMClips>" + multimediaClipCount + "</MMClips>";
		}
		if (relativeHyperlinkBase != null)
		{
			stringValue = stringValue + "<HyperlinkBase>" + Util.encodeEscapeCharacters(relativeHyperlinkBase) + "</HyperlinkBase>";
		}
		// Written when the flag is set or the list has items; with 2 pairs the vector gets
		// size="4" and four variants that alternate vt:lpstr and vt:i4.
		if (hasHeadingPairs || headingPairsList.size() > 0)
		{
			stringValue = stringValue + "<HeadingPairs><vt:vector size=\"" + headingPairsList.size() * 2 + "\" baseType=\"variant\">";

			for (int i = 0; i < headingPairsList.size(); i++)
			{
				// A null name is written as an empty vt:lpstr so that the name and count variants
				// stay paired.
				stringValue = stringValue + "<vt:variant><vt:lpstr>" + (headingPairsList.get(i).getName() != null ? Util.encodeEscapeCharacters(headingPairsList.get(i).getName()) : "") + "</vt:lpstr></vt:variant>";
				stringValue = stringValue + "<vt:variant><vt:i4>" + headingPairsList.get(i).getPartCount() + "</vt:i4></vt:variant>";
			}

			stringValue = stringValue + "</vt:vector></HeadingPairs>";
		}
		if (hasTitlesOfParts || titlesOfPartsList.size() > 0)
		{
			// The size is the number of titles, one vt:lpstr for each, with a null title written
			// empty.
			stringValue = stringValue + "<TitlesOfParts><vt:vector size=\"" + titlesOfPartsList.size() + "\" baseType=\"lpstr\">";

			for (int i = 0; i < titlesOfPartsList.size(); i++)
			{
				stringValue = stringValue + "<vt:lpstr>" + (titlesOfPartsList.get(i) != null ? Util.encodeEscapeCharacters(titlesOfPartsList.get(i)) : "") + "</vt:lpstr>";
			}

			stringValue = stringValue + "</vt:vector></TitlesOfParts>";
		}

		// Closing the root last wraps every optional element inside Properties; the root is
		// written even when no field is set.
		stringValue = stringValue + "</Properties>";

		return stringValue;
	}

	/**
	 * The getters and setters are package-private, so only classes in this package read or change
	 * the properties.
	 */
	String getApplicationName() 
	{
		return applicationName;
	}

	void setApplicationName(String applicationName) 
	{
		this.applicationName = applicationName;
	}

	String getApplicationVersion() 
	{
		return applicationVersion;
	}

	void setApplicationVersion(String applicationVersion) 
	{
		this.applicationVersion = applicationVersion;
	}

	/**
	 * Returns 0 both when the value is missing and when it is 0; callers that need to tell these
	 * apart cannot do so through this getter.
	 */
	int getCharacterCount() 
	{
		return characterCount != null ? characterCount : 0;
	}

	/**
	 * After any setter call the field is non-null, so toString writes the element from then on;
	 * nothing here sets a field back to null.
	 */
	void setCharacterCount(int characterCount) 
	{
		this.characterCount = characterCount;
	}

	int getLastCharacterCount() 
	{
		return lastCharacterCount != null ? lastCharacterCount : 0;
	}

	void setLastCharacterCount(int lastCharacterCount) 
	{
		this.lastCharacterCount = lastCharacterCount;
	}

	String getCompany() 
	{
		return company;
	}

	void setCompany(String company) 
	{
		this.company = company;
	}

	String getDigitalSignature() 
	{
		return digitalSignature;
	}

	void setDigitalSignature(String digitalSignature) 
	{
		this.digitalSignature = digitalSignature;
	}

	int getDocumentSecurity() 
	{
		return documentSecurity != null ? documentSecurity : 0;
	}

	void setDocumentSecurity(int documentSecurity) 
	{
		this.documentSecurity = documentSecurity;
	}

	String getHeadingPairs() 
	{
		return headingPairs;
	}

	void setHeadingPairs(String headingPairs) 
	{
		this.headingPairs = headingPairs;
	}

	/**
	 * Returns the live list, so items a caller adds appear in toString and hasContent; callers may
	 * need setHasHeadingPairs only to force an empty vector.
	 */
	List<HeadingPair> getHeadingPairsList() 
	{
		return headingPairsList;
	}

	List<String> getTitlesOfPartsList() 
	{
		return titlesOfPartsList;
	}

	boolean hasHeadingPairs() 
	{
		return hasHeadingPairs;
	}

	/**
	 * Setting true makes toString write an empty HeadingPairs vector even when the list is empty;
	 * setting false does not stop output while the list has items.
	 */
	void setHasHeadingPairs(boolean hasHeadingPairs) 
	{
		this.hasHeadingPairs = hasHeadingPairs;
	}

	boolean hasTitlesOfParts() 
	{
		return hasTitlesOfParts;
	}

	void setHasTitlesOfParts(boolean hasTitlesOfParts) 
	{
		this.hasTitlesOfParts = hasTitlesOfParts;
	}

	/**
	 * Returns the raw text, which may be non-numeric, because parse stores it without converting
	 * it.
	 */
	String getHiddenSlideCount()
	{
		return hiddenSlideCount;
	}

	void setHiddenSlideCount(String hiddenSlideCount)
	{
		this.hiddenSlideCount = hiddenSlideCount;
	}

	/**
	 * Returns the inner HLinks markup; a value set here must be well-formed XML, since toString
	 * inserts it unescaped.
	 */
	String getHyperlinkList()
	{
		return hyperlinkList;
	}

	void setHyperlinkList(String hyperlinkList)
	{
		this.hyperlinkList = hyperlinkList;
	}

	String getRelativeHyperlinkBase()
	{
		return relativeHyperlinkBase;
	}

	void setRelativeHyperlinkBase(String relativeHyperlinkBase)
	{
		this.relativeHyperlinkBase = relativeHyperlinkBase;
	}

	/**
	 * Missing and false both return false; the stored value may be null until the setter or parse
	 * gives it one.
	 */
	boolean hasHyperlinksChanged()
	{
		return hyperlinksChanged != null ? hyperlinksChanged : false;
	}

	void setHyperlinksChanged(boolean hyperlinksChanged)
	{
		this.hyperlinksChanged = hyperlinksChanged;
	}

	int getLineCount()
	{
		return lineCount != null ? lineCount : 0;
	}

	void setLineCount(int lineCount)
	{
		this.lineCount = lineCount;
	}

	boolean hasLinksUpToDate()
	{
		return linksUpToDate != null ? linksUpToDate : false;
	}

	void setLinksUpToDate(boolean linksUpToDate)
	{
		this.linksUpToDate = linksUpToDate;
	}

	String getManager()
	{
		return manager;
	}

	void setManager(String manager)
	{
		this.manager = manager;
	}

	int getMultimediaClipCount()
	{
		return multimediaClipCount != null ? multimediaClipCount : 0;
	}

	void setMultimediaClipCount(int multimediaClipCount)
	{
		this.multimediaClipCount = multimediaClipCount;
	}

	int getSlideCount()
	{
		return slideCount != null ? slideCount : 0;
	}

	void setSlideCount(int slideCount)
	{
		this.slideCount = slideCount;
	}

	int getNoteCount()
	{
		return noteCount != null ? noteCount : 0;
	}

	void setNoteCount(int noteCount)
	{
		this.noteCount = noteCount;
	}

	int getPageCount()
	{
		return pageCount != null ? pageCount : 0;
	}

	void setPageCount(int pageCount)
	{
		this.pageCount = pageCount;
	}

	int getParagraphCount()
	{
		return paragraphCount != null ? paragraphCount : 0;
	}

	void setParagraphCount(int paragraphCount)
	{
		this.paragraphCount = paragraphCount;
	}

	String getPresentationFormat()
	{
		return presentationFormat;
	}

	void setPresentationFormat(String presentationFormat)
	{
		this.presentationFormat = presentationFormat;
	}

	boolean hasEnableScaling()
	{
		return enableScaling != null ? enableScaling : false;
	}

	void setEnableScaling(boolean enableScaling)
	{
		this.enableScaling = enableScaling;
	}

	boolean isSharedDocument()
	{
		return isSharedDocument != null ? isSharedDocument : false;
	}

	void setSharedDocument(boolean isSharedDocument)
	{
		this.isSharedDocument = isSharedDocument;
	}

	String getTemplateName()
	{
		return templateName;
	}

	void setTemplateName(String templateName)
	{
		this.templateName = templateName;
	}

	String getPartTitles()
	{
		return partTitles;
	}

	void setPartTitles(String partTitles)
	{
		this.partTitles = partTitles;
	}

	/**
	 * Returns a long because TotalTime is parsed with Long.parseLong; a missing value returns 0.
	 */
	long getTotalTime()
	{
		return totalTime != null ? totalTime : 0;
	}

	void setTotalTime(long totalTime)
	{
		this.totalTime = totalTime;
	}

	int getWordCount()
	{
		return wordCount != null ? wordCount : 0;
	}

	void setWordCount(int wordCount)
	{
		this.wordCount = wordCount;
	}
}
