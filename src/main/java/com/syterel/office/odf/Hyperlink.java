/*
 * Models an ODF text:a hyperlink, an inline container that can itself hold further inline items,
 * including other hyperlinks. Its structure mirrors Heading: the add methods append to an ordered
 * content list, parse reads the link attributes and then delegates the children to
 * Paragraph.parse, and toString writes an XML element. getContentElements sets parents while
 * walking the children depth-first. clone deep-copies both the content and the event listeners but
 * not the parent.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Hyperlink implements IParagraphContent {

	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	/**
	 * Copied element by element in clone.
	 */
	private java.util.List<IEventListener> eventListeners = new ArrayList<IEventListener>();

	/**
	 * For each of these string fields, null means the attribute is absent, and toString skips it;
	 * the exception is location.
	 */
	private String name;
	private String title;
	private String actuate;
	private String targetFrame;
	/**
	 * Holds the xlink:href value.
	 */
	private String location;
	private String show;
	private String style;
	private String visitedStyle;

	private IContentElement parent;

	public Hyperlink() {

	}

	public void addSpace() {
		addSpace(1);
	}

	/**
	 * A count of zero or less adds nothing.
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

	public void add(IParagraphContent paragraphContent) {
		content.add(paragraphContent);
	}

	/**
	 * The reader must be on the text:a start element, since the attributes are read from the
	 * current event.
	 */
	Hyperlink(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// Attributes come from three namespaces (office, xlink and text) and must all be read
		// before Paragraph.parse advances the reader.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "name");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "title");
		actuate = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "actuate");
		targetFrame = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame-name");
		location = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
		show = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "show");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		visitedStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "visited-style-name");
		
		// Reads the children up to the closing a element in the text namespace and replaces the
		// initial empty list.
		content = Paragraph.parse(reader, "a", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		// Sets this link as the parent of each child, then appends the child followed by all of
		// its descendants.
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
	public Hyperlink clone() {
		// The parent is not copied, so the clone is detached until a container sets its parent.
		Hyperlink clone = new Hyperlink();

		for (IParagraphContent element : content) {
			clone.content.add(element.clone());
		}

		for (IEventListener element : eventListeners) {
			clone.eventListeners.add(element.clone());
		}

		clone.location = location;
		clone.show = show;
		clone.name = name;
		clone.title = title;
		clone.actuate = actuate;
		clone.style = style;
		clone.targetFrame = targetFrame;
		clone.visitedStyle = visitedStyle;
		
		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (name != null) {
			attributes += " office:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (title != null) {
			attributes += " office:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (actuate != null) {
			attributes += " xlink:actuate=\"" + Util.encodeEscapeCharacters(actuate) + "\"";
		}

		if (targetFrame != null) {
			attributes += " office:target-frame-name=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
		}

		// xlink:type is always "simple", and href is always written; a null location gives
		// href="".
		attributes += " xlink:type=\"simple\"";
		attributes += " xlink:href=\"" + ((location != null) ? Util.encodeEscapeCharacters(location) : "") + "\"";

		if (show != null) {
			attributes += " xlink:show=\"" + Util.encodeEscapeCharacters(show) + "\"";
		}

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (visitedStyle != null) {
			attributes += " text:visited-style-name=\"" + Util.encodeEscapeCharacters(visitedStyle) + "\"";
		}

		stringValue = "<text:a" + attributes + ">";

		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:a>";

		return stringValue;
	}

	public java.util.List<IParagraphContent> getContent() {
		return content;
	}

	/**
	 * Returns the live list; changes made through it are kept and copied by clone.
	 */
	public java.util.List<IEventListener> getEventListeners() {
		return eventListeners;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getActuate() {
		return actuate;
	}

	public void setActuate(String actuate) {
		this.actuate = actuate;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getShow() {
		return show;
	}

	public void setShow(String show) {
		this.show = show;
	}

	public String getTargetFrame() {
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getVisitedStyle() {
		return visitedStyle;
	}

	public void setVisitedStyle(String visitedStyle) {
		this.visitedStyle = visitedStyle;
	}
}
