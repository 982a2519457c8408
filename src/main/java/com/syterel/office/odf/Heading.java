/*
 * Models an ODF text:h heading as an ordered list of inline content plus outline and numbering
 * settings. A heading is built either by hand through the add methods or from a stream reader
 * positioned on its start tag. When read from a stream, the attributes are read first and
 * Paragraph.parse then fills the content list. toString writes the heading back out as XML text,
 * emitting children in list order. getContentElements sets each child's parent as it walks the
 * tree, and clone deep-copies the children but leaves the copy without a parent.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.fields.Field;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class Heading implements ITextContent, IHeaderFooterContent {

	/**
	 * List order is output order: toString concatenates the children exactly in this sequence.
	 */
	private java.util.List<IParagraphContent> content = new ArrayList<IParagraphContent>();

	/**
	 * Zero means the level was never set; toString writes such a level (or any negative one) as
	 * outline level 1.
	 */
	private int level;
	private boolean restartNumbering;
	/**
	 * -1 marks "no start value"; toString writes the attribute only for values of 0 or more.
	 */
	private int startValue = -1;
	private boolean isListHeader;
	private String number;
	private String style;
	private String loextMarkerStyleName;

	private IContentElement parent;

	public Heading() {

	}

	public void addSpace() {
		addSpace(1);
	}

	/**
	 * A count of zero or less adds nothing, so addSpace(0) leaves the content unchanged.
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
	 * The reader must sit on the heading's start element, because parse takes its attributes from
	 * the current event.
	 */
	public Heading(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		
		// All attributes are read before Paragraph.parse, which moves the reader on; afterwards
		// the current event is no longer the start tag.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "style-name");
		number = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "number");
		loextMarkerStyleName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "marker-style-name");		
		
		String outlineLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");
		String restartNumberingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "restart-numbering");
		String startValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "start-value");
		String isListHeaderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "is-list-header");
		
		// An absent or empty attribute keeps the field default: level 0, restartNumbering false,
		// startValue -1 and isListHeader false.
		if (outlineLevelAttribute != null && outlineLevelAttribute.length() > 0) {
			level = Util.parseInteger(outlineLevelAttribute);
		}

		if (restartNumberingAttribute != null && restartNumberingAttribute.length() > 0) {
			restartNumbering = Util.parseBoolean(restartNumberingAttribute);
		}

		if (startValueAttribute != null && startValueAttribute.length() > 0) {
			startValue = Util.parseInteger(startValueAttribute);
		}

		if (isListHeaderAttribute != null && isListHeaderAttribute.length() > 0) {
			isListHeader = Util.parseBoolean(isListHeaderAttribute);
		}
		
		// Replaces the list created at field initialisation with the children read up to the
		// closing h element in the text namespace.
		content = Paragraph.parse(reader, "h", "urn:oasis:names:tc:opendocument:xmlns:text:1.0");
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();

		// Parents are assigned during this walk. The result is pre-order, each child followed by
		// its own descendants; for example, a Hyperlink holding one Text yields [Hyperlink, Text].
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
	public Heading clone() {
		// The parent is not copied, so the clone stays detached until a container sets it.
		Heading clone = new Heading();

		for (IParagraphContent element : content) {
			clone.content.add(element.clone());
		}

		clone.isListHeader = isListHeader;
		clone.level = level;
		clone.number = number;
		clone.restartNumbering = restartNumbering;
		clone.startValue = startValue;
		clone.style = style;
		clone.loextMarkerStyleName = loextMarkerStyleName;

		return clone;
	}

	@Override
	public String toString() {
		String stringValue = "";
		String attributes = "";

		if (style != null) {
			attributes += " text:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}
		
		if (loextMarkerStyleName != null) {
			attributes += " loext:marker-style-name=\"" + Util.encodeEscapeCharacters(loextMarkerStyleName) + "\"";
		}
		
		if (number != null) {
			attributes += " text:number=\"" + Util.encodeEscapeCharacters(number) + "\"";
		}

		// The outline-level attribute is always written; level 0 gives outline-level="1" and level
		// 3 gives "3".
		attributes += " text:outline-level=\"" + ((level > 0) ? level : 1) + "\"";

		if (restartNumbering) {
			attributes += " text:restart-numbering=\"true\"";

		}

		if (startValue > -1) {
			attributes += " text:start-value=\"" + startValue + "\"";
		}

		if (isListHeader) {
			attributes += " text:is-list-header=\"true\"";
		}

		stringValue = "<text:h" + attributes + ">";

		// A number appears twice: as the text:number attribute and as a text:number child placed
		// before the content.
		if (number != null) {
			stringValue += "<text:number>" + Util.encodeEscapeCharacters(number) + "</text:number>";
		}

		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</text:h>";

		return stringValue;
	}

	/**
	 * Returns the live list, so adding or removing items here changes what toString and clone see.
	 */
	public java.util.List<IParagraphContent> getContent() {
		return content;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isRestartNumbering() {
		return restartNumbering;
	}

	public void setRestartNumbering(boolean restartNumbering) {
		this.restartNumbering = restartNumbering;
	}

	public int getStartValue() {
		return startValue;
	}

	public void setStartValue(int startValue) {
		this.startValue = startValue;
	}

	public boolean isListHeader() {
		return isListHeader;
	}

	public void setListHeader(boolean isListHeader) {
		this.isListHeader = isListHeader;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

}
