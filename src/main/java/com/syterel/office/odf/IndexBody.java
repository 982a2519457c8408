/*
 * Holds the generated body of an ODF index, the text:index-body element. Its content is a mixed,
 * ordered list of paragraphs, headings, tables, lists, sections, soft page breaks, index titles
 * and nested indexes of several kinds. The reader constructor walks the element's events and
 * builds one child object per recognised start tag. toString writes the children back inside
 * index-body tags, clone deep-copies them, and getContentElements flattens the subtree while
 * pointing each direct child's parent link back at this body.
 */
package com.syterel.office.odf;

import java.util.ArrayList;

public class IndexBody implements IContentElement
{
	/**
	 * Children in document order; every kind stored here implements IIndexContent.
	 */
	private java.util.List<IIndexContent> content;
	/**
	 * Owning element, set from outside, for example by an owner's getContentElements. Neither
	 * parsing nor clone fills it in.
	 */
	private IContentElement parent;

	public IndexBody()
	{
		this.content = new ArrayList<IIndexContent>();
	}

	IndexBody(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		this.content = new ArrayList<IIndexContent>();
		parse(reader);
	}

	/**
	 * The element has no attributes to read, so the loop starts straight away on the start tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "index-body";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		while (true)
		{
			// Start tags are matched by local name and namespace: table in the table namespace,
			// all others in the text namespace. A start tag matching no branch, and any text or
			// other event, is skipped by next() below.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Heading heading = new Heading(reader);
				content.add(heading);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
			{
				Table table = new Table(reader);
				content.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				List list = new List(reader);
				content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TableOfContents tableOfContents = new TableOfContents(reader);
				content.add(tableOfContents);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
				content.add(alphabeticalIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Bibliography bibliography = new Bibliography(reader);
				content.add(bibliography);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				TableIndex tableIndex = new TableIndex(reader);
				content.add(tableIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				UserIndex userIndex = new UserIndex(reader);
				content.add(userIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ObjectIndex objectIndex = new ObjectIndex(reader);
				content.add(objectIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				IndexOfIllustrations index = new IndexOfIllustrations(reader);
				content.add(index);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Section section = new Section(reader);
				content.add(section);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("soft-page-break") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// A soft page break is built without the reader, so its start tag is left to the
				// loop. The loop advances past it, and later past its end tag, like any unmatched
				// event.
				SoftPageBreak softPageBreak = new SoftPageBreak();
				content.add(softPageBreak);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				IndexTitle title = new IndexTitle(reader);
				content.add(title);
			}

			// Ends on this element's own end tag without calling next(), so the reader is left
			// there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Returns a pre-order flattening: each direct child followed by every element its own
	 * getContentElements yields. For a body holding a paragraph P and a table T, the list is P,
	 * then whatever P reports, then T and whatever T reports. The parent of each direct child is
	 * assigned here rather than during parsing.
	 */
	public java.util.List<IContentElement> getContentElements()
	{
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IIndexContent element : this.content)
		{
			element.setParent(this);
			elements.add(element);

			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	public IContentElement getParent()
	{
		return this.parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	* Creates and returns a deep copy clone of this <code>IndexBody</code> instance.
	* 
	* @return a deep copy clone of this <code>IndexBody</code> instance
	*/
	public IndexBody clone()
	{
		// Only the children are cloned, each through its own clone. The copy's parent stays null.
		IndexBody clone = new IndexBody();

		for (IIndexContent element : this.content)
		{
			clone.content.add(element.clone());
		}
	 
		return clone;
	}

	public String toString()
	{
		String stringValue = "";

		// The empty initial value is replaced outright; the element is always written without
		// attributes.
		stringValue = "<text:index-body>";

		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		stringValue += "</text:index-body>";

		return stringValue;
	}

	public java.util.List<IIndexContent> getContent()
	{
		// Live list; changes made through it show up in toString, clone and getContentElements.
		return content;
	}
}
