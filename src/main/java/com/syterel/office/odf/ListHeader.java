/*
 * Holds the paragraphs, headings and nested lists of a list header in document order. It is filled
 * through the add overloads or by parsing from a reader. List creates one when it meets a
 * list-header element and serialises it before its items.
 */
package com.syterel.office.odf;

/** Represents list header. */
public class ListHeader implements IContentElement {

	/**
	 * Only these three types are added by the code shown, but getContent returns this live list,
	 * so callers can add other ITextContent.
	 */
	private java.util.List<ITextContent> content = new java.util.ArrayList<ITextContent>();
	private IContentElement parent;

	/** Constructor. */
	public ListHeader() {

	}

	/**
	 * Adds a new paragraph to the collection.
	 * 
	 * @param paragraph	the paragraph to be added to the collection.
	 */
	public void add(Paragraph paragraph) {
		content.add(paragraph);
	}

	/**
	 * Adds a new heading to the collection.
	 * 
	 * @param heading	the heading to be added to the collection.
	 */
	public void add(Heading heading) {
		content.add(heading);
	}

	/**
	 * Adds a new list to the collection.
	 * 
	 * @param list	the list to be added to the collection.
	 */
	public void add(List list) {
		content.add(list);
	}

	/**
	 * Expects the reader on the list-header start tag and leaves it on the matching end tag.
	 */
	ListHeader(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		String startLocalName = "list-header";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// Any other child is stepped over by next() and dropped.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Heading heading = new Heading(reader);
				content.add(heading);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				// The nested List consumes up to its own end tag, so a list-header inside it
				// cannot end this loop early.
				List list = new List(reader);
				content.add(list);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new java.util.ArrayList<IContentElement>();

		// Each element is followed by its descendants, depth first; parent links are set on the
		// way.
		for (ITextContent element : content) {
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
	public ListHeader clone() {
		// Children are deep-copied; the parent link is not.
		ListHeader copy = new ListHeader();

		for (ITextContent element : content) {
			copy.content.add(element.clone());
		}

		return copy;
	}

	@Override
	public String toString() {
		// No attributes are written, since the header keeps none.
		String stringValue = "<text:list-header>";

		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:list-header>";

		return stringValue;
	}

	/** Gets the content. */
	public java.util.List<ITextContent> getContent() {
		return content;
	}
}
