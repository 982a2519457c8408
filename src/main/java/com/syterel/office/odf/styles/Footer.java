/*
 * Models a style-namespace element, named style:footer by default or whatever local name the
 * package-private constructor passes, reading it from a streaming XML reader and writing it back
 * as markup. The parse loop sorts each child start element into one of three places: a single
 * ordered content list, one of three region paragraph lists, or a list of raw unrecognised
 * elements. It stops on the matching end element. toString rebuilds the element from those lists,
 * getContentElements flattens the content tree while assigning parents, and clone copies content
 * and regions item by item. Callers change state through the add overloads, setDisplay and the
 * live lists the getters return.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.AlphabeticalIndex;
import com.syterel.office.odf.Bibliography;
import com.syterel.office.odf.Change;
import com.syterel.office.odf.ChangeEnd;
import com.syterel.office.odf.ChangeStart;
import com.syterel.office.odf.Heading;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IndexOfIllustrations;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ObjectIndex;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Section;
import com.syterel.office.odf.Table;
import com.syterel.office.odf.TableIndex;
import com.syterel.office.odf.TableOfContents;
import com.syterel.office.odf.UserIndex;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Footer implements IContentElement
{
	/**
	 * Child elements the parser does not recognise, kept as raw XML so toString can write them
	 * back; getContentElements does not include them.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Body content in the order it was read or added; every add overload and every recognised text
	 * or table child ends up here.
	 */
	private List<IHeaderFooterContent> content = new ArrayList<IHeaderFooterContent>();
	private boolean display = true;
	/**
	 * Paragraphs from style:region-left; only text:p start elements met inside that region are
	 * collected, and other elements there are stepped over and not kept.
	 */
	private List<Paragraph> leftRegion = new ArrayList<Paragraph>();
	private List<Paragraph> rightRegion = new ArrayList<Paragraph>();
	private List<Paragraph> centerRegion = new ArrayList<Paragraph>();
	/**
	 * Assigned only through setParent; parsing and clone leave it unset.
	 */
	private IContentElement parent;
	
	/**
	 * Local name, in the style namespace, of the element this object stands for. parse uses it to
	 * recognise the closing tag, and toString uses it as the tag name. Package code may set a name
	 * other than "footer".
	 */
	String startTag = "footer";
	
	/**
	 * Builds an empty style:footer with display true, for creating a footer in code rather than
	 * parsing one.
	 */
	public Footer()
	{
		
	}
	
	/**
	 * Each add overload appends to the one content list, so call order is the order toString
	 * writes the items. Region paragraphs have no add method and are added through the region
	 * getters instead.
	 */
	public void add(Change change)
	{
		content.add(change);
	}
	
	public void add(ChangeEnd changeEnd)
	{
		content.add(changeEnd);
	}
	
	public void add(ChangeStart changeStart)
	{
		content.add(changeStart);
	}
	
	public void add(Heading heading)
	{
		content.add(heading);
	}
	
	public void add(IndexOfIllustrations index)
	{
		content.add(index);
	}

	public void add(com.syterel.office.odf.List list)
	{
		content.add(list);
	}

	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}
	
	public void add(Section section)
	{
		content.add(section);
	}

	public void add(Table table)
	{
		content.add(table);
	}
	
	public void add(TableOfContents toc)
	{
		content.add(toc);
	}
	
	/**
	 * Generic entry point taking any IHeaderFooterContent; the typed overloads above feed the same
	 * list.
	 */
	public void add(IHeaderFooterContent content)
	{
		this.content.add(content);
	}
	
	/**
	 * Expects the reader on the opening element whose local name matches startTag, and returns
	 * with the reader on that element's end tag.
	 */
	Footer(InternalXMLStreamReader reader, String startTag) throws XMLStreamException
	{
		// Must be assigned before parse runs, because parse reads it to find the closing element.
		this.startTag = startTag;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The closing element is matched by this local name and the style namespace together; an
		// end tag with the same name in another namespace does not end the loop.
		String startLocalName = startTag;
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// extract attribute values of the start element (style:footer, style:footer-left, ...).
		String displayAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display");
		// A missing or empty display attribute leaves display true, the same value that toString
		// treats as "omit".
		if (displayAttribute != null && displayAttribute.length() > 0)
		{
			display = Util.parseBoolean(displayAttribute);
		}

		// Each pass inspects the current event and hands a recognised start element to a
		// constructor that reads that child. It then checks for this element's own end tag, and
		// only after that advances one event.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// The reader is handed to the Paragraph constructor, which reads from this start
				// element onward; the outer loop continues from wherever that leaves the reader.
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Heading heading = new Heading(reader);
				content.add(heading);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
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
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
			{
				// Unlike the other recognised children, table is matched in the table namespace
				// rather than the text namespace.
				Table table = new Table(reader);
				content.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Stays inside the region until its end tag, collecting text:p children; the outer
				// loop then advances past that end tag. If region-left appears twice, both sets of
				// paragraphs go into the same list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						Paragraph paragraph = new Paragraph(reader);
						leftRegion.add(paragraph);	 
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-left") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					{
						break;
					}
					
					reader.get().next();
				}

			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-right") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Same scan as for region-left, feeding rightRegion.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						Paragraph paragraph = new Paragraph(reader);
						rightRegion.add(paragraph);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-right") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-center") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Same scan again, feeding centerRegion.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
					{
						Paragraph paragraph = new Paragraph(reader);
						centerRegion.add(paragraph);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("region-center") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// Tracked-change markers go into content alongside the text, so on output they
				// keep their place relative to the paragraphs around them.
				Change change = new Change(reader);
				content.add(change);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-start") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ChangeStart changeStart = new ChangeStart(reader);
				content.add(changeStart);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("change-end") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				ChangeEnd changeEnd = new ChangeEnd(reader);
				content.add(changeEnd);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Reached for any other start element except this element's own opening tag, which
				// the name-and-namespace exclusion keeps out on the first pass. RawXmlElement.read
				// captures the element so getOuterXml can emit it later.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// Checked on every pass, including right after a child or region was read, so the loop
			// ends on this element's end tag and leaves the reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			// Advances exactly one event per pass.
			reader.get().next();
		}
	}
	
	/**
	 * Returns a new flat list in pre-order: each content item is followed by everything its own
	 * getContentElements returns, so a paragraph inside a section comes after that section. Region
	 * paragraphs and unknown children are not included.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IHeaderFooterContent element : content)
		{
			// Parent links are set here during traversal, not when items are added, so a content
			// item's getParent reports this footer only after a traversal has run.
			element.setParent(this);
			
			elements.add(element);
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}
	
	@Override
	public IContentElement getParent() 
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;
	}
	
	/**
	 * The copy has no parent. Content and region items are copied through their own clone methods,
	 * while unknownChildren gets a new list holding the same RawXmlElement objects.
	 */
	@Override
	public Footer clone()
	{
		Footer clone = new Footer();
		
		for (IHeaderFooterContent element : content)
		{
			clone.content.add(element.clone());
		}

		clone.display = display;
		
		for (Paragraph element : leftRegion)
		{
			clone.leftRegion.add(element.clone());
		}
		
		for (Paragraph element : rightRegion)
		{
			clone.rightRegion.add(element.clone());
		}
		
		for (Paragraph element : centerRegion)
		{
			clone.centerRegion.add(element.clone());
		}
		
		// Copied so the clone writes the same tag name; a cloned footer-left stays footer-left.
		clone.startTag = startTag;
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}
	
	/**
	 * display is written only when false, since a missing attribute means true.
	 * The output order is fixed: unknown children, then content, then the left, center and right
	 * regions. This may differ from the input order.
	 */
	@Override
	public String toString()
	{
		// Built by repeated concatenation. For example, a footer-left with display false and one
		// paragraph gives <style:footer-left style:display="false">, then the paragraph's markup,
		// then </style:footer-left>.
		String attributes = "";

		if (!display)
		{
			attributes += " style:display=\"false\"";
		}
		
		String stringValue = "<style:" + startTag + attributes + ">";

		for (int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}
		
		// A region wrapper is written only when its list is non-empty, so an empty region read
		// from input is dropped on output.
		if (leftRegion.size() > 0)
		{
			stringValue += "<style:region-left>";
			
			for (int i = 0; i < leftRegion.size(); i++)
			{
				stringValue += leftRegion.get(i).toString();
			}
			
			stringValue += "</style:region-left>";
		}

		if (centerRegion.size() > 0)
		{
			stringValue += "<style:region-center>";
			
			for (int i = 0; i < centerRegion.size(); i++)
			{
				stringValue += centerRegion.get(i).toString();
			}
			
			stringValue += "</style:region-center>";
		}
		
		if (rightRegion.size() > 0)
		{
			stringValue += "<style:region-right>";
			
			for (int i = 0; i < rightRegion.size(); i++)
			{
				stringValue += rightRegion.get(i).toString();
			}
			
			stringValue += "</style:region-right>";
		}
		
		stringValue += "</style:" + startTag + ">";

		return stringValue;
	}

	public boolean isDisplay()
	{
		return display;
	}

	public void setDisplay(boolean display)
	{
		this.display = display;
	}

	/**
	 * Returns the live list, not a copy; changes made through it show up in toString, clone and
	 * getContentElements.
	 */
	public List<IHeaderFooterContent> getContent() 
	{
		return this.content;
	}

	/**
	 * The region lists are live too; adding a Paragraph to one is how a region gets content in
	 * code.
	 */
	public List<Paragraph> getLeftRegion()
	{
		return leftRegion;
	}

	public List<Paragraph> getRightRegion()
	{
		return rightRegion;
	}

	public List<Paragraph> getCenterRegion()
	{
		return centerRegion;
	}
}
