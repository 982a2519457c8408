/*
 * Parses a text:index-title element from an XML stream into an ordered list of child objects, and
 * writes it back out as markup through toString. The reader constructor runs parse, which reads
 * four attributes and then hands each recognised child start tag to that child type's own reader
 * constructor, sharing one reader throughout. getContentElements flattens the tree depth-first and
 * sets parent links along the way. clone copies the children but not the parent link, and the
 * plain accessors read and write the attribute fields.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * A titled index block holding paragraphs, headings, tables, lists, sections, nested indexes and
 * nested titles, kept in document order.
 */
public class IndexTitle implements IIndexContent {
	/**
	 * This live list is returned as is by getContent, so a caller's edits change what toString
	 * writes and what getContentElements walks.
	 */
	private java.util.List<IIndexContent> content = new ArrayList<IIndexContent>();
	private String name;
	private String style;
	private boolean isProtected;
	private String protectionKey;
	/**
	 * This stays null after parsing and is set only through setParent, either by a caller or by an
	 * enclosing object's getContentElements.
	 */
	private IContentElement parent;

	/**
	 * All fields start null or false and content starts empty, so toString on a fresh instance
	 * gives <text:index-title text:name="Index Title"></text:index-title>.
	 */
	public IndexTitle() {

	}

	/**
	 * The reader must sit on the index-title start tag, because parse reads the attributes from
	 * the current event before it advances.
	 */
	IndexTitle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Reads the attributes from the start tag, then parses each recognised child until the closing
	 * index-title tag. Unrecognised children are stepped over.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The loop stops only on an end tag that matches both name and namespace.
		final String END_TAG_NAME = "index-title";
		final String END_TAG_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

	    name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
	    style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
	    protectionKey = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protection-key");
	    
	    String text = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "protected");
		if (text != null && text.length() > 0) {
			// A missing or empty protected attribute leaves isProtected false.
			isProtected = Util.parseBoolean(text);
		}

		// Moves off this element's own start tag. Without this step the index-title branch below
		// would match it and recurse into itself without end.
		reader.get().next();

		// The loop has no exit other than the matching end tag.
		while (true) {

			// The null checks keep the equals calls below from being made on a null name or
			// namespace.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					Paragraph paragraph = new Paragraph(reader);
					content.add(paragraph);
				} else if (reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					Heading heading = new Heading(reader);
					content.add(heading);
				} else if (reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
					Table table = new Table(reader);
					content.add(table);
				} else if (reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					List list = new List(reader);
					content.add(list);
				} else if (reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					TableOfContents toc = new TableOfContents(reader);
					content.add(toc);
				} else if (reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					AlphabeticalIndex index = new AlphabeticalIndex(reader);
					content.add(index);
				} else if (reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					Bibliography bibliography = new Bibliography(reader);
					content.add(bibliography);
				} else if (reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					TableIndex index = new TableIndex(reader);
					content.add(index);
				} else if (reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					UserIndex index = new UserIndex(reader);
					content.add(index);
				} else if (reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					ObjectIndex index = new ObjectIndex(reader);
					content.add(index);
				} else if (reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					IndexOfIllustrations index = new IndexOfIllustrations(reader);
					content.add(index);
				} else if (reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					Section section = new Section(reader);
					content.add(section);
				} else if (reader.get().getLocalName().equals("index-title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					// The nested parse stops on its own index-title end tag, and the next() at the
					// bottom of the loop steps past it. The outer loop therefore never treats that
					// tag as its own end.
					IndexTitle title = new IndexTitle(reader);
					content.add(title);
				}
			} else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(END_TAG_NAME) && reader.get().getNamespaceURI().equals(END_TAG_NAMESPACE)) {
					break;
				}
			}

			// The reader also advances right after a child constructor returns. The event that the
			// child stopped on is skipped, not examined again.
			reader.get().next();
		}
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		// A new list is built on each call, and this title itself is not in it.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		// The order is preorder. Each child comes directly before everything it returns. For
		// content [p, s], where s returns [x], the result is [p, then p's elements, s, x].
		for (IIndexContent element : content) {
			// set parent before collecting
			element.setParent(this);

			elements.add(element);

			elements.addAll(element.getContentElements());
		}

		return elements;
	}
	
	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public IndexTitle clone() {
		// Children are deep-copied through their own clone(), but parent is left null. The clone's
		// children get their parent only when getContentElements is called on the clone.
		IndexTitle clone = new IndexTitle();
		
		for(IIndexContent element : content) {
			// The clone's list holds new child objects, so edits to the clone's children leave
			// this instance unchanged.
			clone.content.add(element.clone());
		}
		
		clone.name = name;
		clone.style = style;
		clone.isProtected = isProtected;
		clone.protectionKey = protectionKey;
		
		return clone;
	}
	
	@Override
	public String toString() {
		// The markup is built by repeated string concatenation over the attributes and every
		// child.
		String stringValue = "";
		String attributes = "";

		// text:name is always written, and a null name becomes "Index Title".
		attributes += " text:name=\"" + Util.encodeEscapeCharacters(name != null ? name : "Index Title") + "\"";

		// A null style is left out of the output entirely. A null protection key below is treated
		// the same way.
		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// A false value is omitted rather than written out.
		if (isProtected) {
			attributes += " text:protected=\"true\"";
		}

		if (protectionKey != null) {
			attributes += " text:protection-key=\"" + Util.encodeEscapeCharacters(protectionKey) + "\"";
		}

		stringValue = "<text:index-title" + attributes + ">";
		
		// Children are written in list order, each through its own toString().
		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:index-title>";

		return stringValue;
	}

	/**
	 * The caller gets the backing list itself, not a copy.
	 */
	public java.util.List<IIndexContent> getContent() {
		return content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * The value is false unless it was parsed from a non-empty protected attribute or set through
	 * setProtected.
	 */
	public boolean isProtected() {
		return isProtected;
	}

	public void setProtected(boolean isProtected) {
		this.isProtected = isProtected;
	}

	public String getProtectionKey() {
		return protectionKey;
	}

	public void setProtectionKey(String protectionKey) {
		this.protectionKey = protectionKey;
	}
}
