/*
 * Models a text list with items, an optional header and list attributes. The reader-based
 * constructor fills it by handing each list-item and list-header start tag to the ListItem and
 * ListHeader parsers. toString writes the header first, then the items. clone deep-copies the
 * children. getContentElements flattens the tree and sets parent links as it goes.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

/** Represents list. */
public class List implements ITextContent, com.syterel.office.odf.drawing.IDrawText, com.syterel.office.odf.styles.IHeaderFooterContent {

	/**
	 * Order is kept; getItems hands out this live list.
	 */
	private java.util.List<ListItem> items = new java.util.ArrayList<ListItem>();
	private ListHeader header;
	private boolean continueNumbering;
	private String style;
	private String id;
	private String continueList;
	private IContentElement parent;

	/** Constructor. */
	public List() {

	}

	/**
	 * Adds a new list item to the collection.
	 * 
	 * @param item	the list item to be added to the collection.
	 */
	public void add(ListItem item) {
		// No parent link is set here; getContentElements sets it later.
		items.add(item);
	}

	/**
	 * Expects the reader on a text:list start tag and returns with it on the matching end tag.
	 */
	public List(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException {
		String startLocalName = "list";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		// A null namespace makes StAX match on the local name alone; toString writes the value
		// back as xml:id.
		id = reader.get().getAttributeValue(null, "id");
		continueList = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "continue-list");

		String continueNumberingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "continue-numbering");

		// An absent or empty attribute leaves the default false.
		if (continueNumberingAttribute != null && continueNumberingAttribute.length() > 0) {
			continueNumbering = Util.parseBoolean(continueNumberingAttribute);
		}

		while (true) {
			// Child parsers return on their own end tag, which does not match the break test
			// below, so the loop goes on. A second list-header replaces the first.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list-item") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				ListItem item = new ListItem(reader);
				items.add(item);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list-header") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				header = new ListHeader(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements() {
		// Order is each item followed by its descendants, with the header last, unlike toString,
		// which puts the header first.
		java.util.List<IContentElement> elements = new java.util.ArrayList<IContentElement>();

		for (ListItem item : items) {
			// This call also repairs parent links after add or clone.
			item.setParent(this);
			elements.add(item);
			elements.addAll(item.getContentElements());
		}

		if (header != null) {
			header.setParent(this);
			elements.add(header);
			elements.addAll(header.getContentElements());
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
	public List clone() {
		// The parent is not copied; the copy starts unattached.
		List copy = new List();

		copy.continueList = continueList;
		copy.continueNumbering = continueNumbering;

		if (header != null) {
			copy.header = header.clone();
		}

		copy.id = id;

		for (ListItem item : items) {
			copy.items.add(item.clone());
		}

		copy.style = style;

		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (id != null) {
			attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (continueList != null) {
			attributes += " text:continue-list=\"" + Util.encodeEscapeCharacters(continueList) + "\"";
		}

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		// false is omitted rather than written.
		if (continueNumbering) {
			attributes += " text:continue-numbering=\"true\"";
		}

		String stringValue = "<text:list" + attributes + ">";

		// The header is always written before the items, whatever order they were parsed in.
		if (header != null) {
			stringValue += header.toString();
		}

		for (int i = 0; i < items.size(); i++) {
			stringValue += items.get(i).toString();
		}

		stringValue += "</text:list>";

		return stringValue;
	}

	/** Gets the collection of list items. */
	public java.util.List<ListItem> getItems() {
		return items;
	}

	/** Gets the list header. */
	public ListHeader getHeader() {
		return header;
	}

	/** Sets the list header. */
	public void setHeader(ListHeader header) {
		this.header = header;
	}

	/** Gets list XML ID. */
	public String getID() {
		return id;
	}

	/** Sets list XML ID. */
	public void setID(String id) {
		this.id = id;
	}

	/** Gets list XML ID of the list to continue. */
	public String getContinueList() {
		return continueList;
	}

	/** Sets list XML ID of the list to continue. */
	public void setContinueList(String continueList) {
		this.continueList = continueList;
	}

	/** Gets list style name. */
	public String getStyle() {
		return style;
	}

	/** Sets list style name. */
	public void setStyle(String style) {
		this.style = style;
	}

	/** Gets whether the list continues the numbering. */
	public boolean isContinueNumbering() {
		return continueNumbering;
	}

	/** Sets whether the list continues the numbering. */
	public void setContinueNumbering(boolean continueNumbering) {
		this.continueNumbering = continueNumbering;
	}

}
