/*
 * Represents a text:span, a run of paragraph content with optional text:style-name and
 * text:class-names attributes. Content can be built with the add methods or parsed from XML, where
 * Paragraph.parse reads the span's children up to its end tag and returns the list that replaces
 * content. toString writes every content item in order inside the span. getContentElements
 * flattens the subtree and sets parent links, and clone deep-copies the content.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class AttributedText implements IParagraphContent {
	
	public AttributedText() {

	}

	public void addSpace() {
		addSpace(1);
	}
	
	/**
	 * A count of zero or less adds nothing. A count of 3 adds one Space built with 3, not three
	 * separate items.
	 */
	public void addSpace(int spaceCount) {
		if (spaceCount > 0) {
			Space space = new Space(spaceCount);
			
			content.add(space);
		}
	}
	
	public void addTab() {
		Tab tab = new Tab();
		
		content.add(tab);
	}

	public void addLineBreak() {
		LineBreak lineBreak = new LineBreak();
		
		content.add(lineBreak);
	}
	
	/**
	 * Wraps the string in a new Text item and appends it.
	 */
	public void add(String text) {
		Text text1 = new Text(text);
		
		content.add(text1);
	}

	public void add(Text text) {
		content.add(text);
	}

	public void add(Annotation annotation) {
		content.add(annotation);
	}

	public void add(AttributedText attributedText) {
		content.add(attributedText);
	}

	public void add(Hyperlink hyperlink) {
		content.add(hyperlink);
	}

	public void add(Field field) {
		content.add(field);
	}

	public void add(Bookmark bookmark) {
		content.add(bookmark);
	}

	public void add(BookmarkStart bookmarkStart) {
		content.add(bookmarkStart);
	}

	public void add(BookmarkEnd bookmarkEnd) {
		content.add(bookmarkEnd);
	}

	public void add(Change change) {
		content.add(change);
	}

	public void add(ChangeEnd changeEnd) {
		content.add(changeEnd);
	}

	public void add(ChangeStart changeStart) {
		content.add(changeStart);
	}

	public void add(Shape shape) {
		content.add(shape);
	}

	public void add(Note note) {
		content.add(note);
	}

	public void add(Ruby ruby) {
		content.add(ruby);
	}

	public void add(PointReference pointReference) {
		content.add(pointReference);
	}

	public void add(RangeReference rangeReference) {
		content.add(rangeReference);
	}

	/**
	 * Catch-all for any other paragraph content; like every add overload, it appends to the end of
	 * content.
	 */
	public void add(IParagraphContent paragraphContent) {
		content.add(paragraphContent);
	}

	/**
	 * Expects the reader on the text:span start tag, because the attributes are read from the
	 * current event before Paragraph.parse consumes the children.
	 */
	AttributedText(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		classNames = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "class-names");
		
		// Replaces the initial empty list with the one that Paragraph.parse builds for this span.
		content = Paragraph.parse(reader, "span", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		// Each direct child is followed by the elements its own getContentElements returns, and
		// each child's parent is set to this span as a side effect.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IParagraphContent element : content) {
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
	public AttributedText clone() {
		// Content items are cloned one by one, style and class names are assigned directly, and
		// parent is not copied.
		AttributedText clone = new AttributedText();
		clone.classNames = classNames;
		
		for (IParagraphContent value : content) {
			clone.content.add(value.clone());
		}
		
		clone.style = style;
	
		return clone;
	}
	
	@Override
	public String toString() {
		String attributes = "";

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (classNames != null) {
			attributes += " text:class-names=\"" + Util.encodeEscapeCharacters(classNames) + "\"";
		}

		String stringValue = "<text:span" + attributes + ">";

		// Unlike Annotation, there is no type filter: every item is written in list order.
		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:span>";

		return stringValue;
	}

	/**
	 * Returns the live list, so edits made through it show up in toString, clone and
	 * getContentElements.
	 */
	public java.util.List<IParagraphContent> getContent() {
		return content;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
	}

	/**
	 * Starts as an empty list for the public constructor; the reader constructor overwrites it
	 * with the parsed list.
	 */
	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	private String style;
	private String classNames;
	
	private IContentElement parent;
}
