/*
 * Represents an office:annotation comment element that is read from ODF XML and written back to
 * it. The package-private reader constructor consumes the element's attributes and children from
 * an InternalXMLStreamReader positioned on its start tag. Paragraphs and lists go into content,
 * author and date metadata into their own fields, and any other child element into
 * unknownChildElements. toString rebuilds the XML from those fields, so whatever parse captures
 * round-trips. clone deep-copies content, sizes and unknown children, and getContentElements walks
 * the tree and sets parent links as it goes.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

/**
 * Implements both paragraph and cell content, so the same object can sit inside a paragraph or
 * inside a table cell.
 */
public class Annotation implements IParagraphContent, ICellContent {

	/**
	 * Filled with Paragraph and List items by parse and by both add overloads. toString writes
	 * only those two kinds, so any other ITextContent added through getContent is left out of the
	 * output.
	 */
	private java.util.List<ITextContent> content = new ArrayList<ITextContent>();
	private String creator;
	/**
	 * creationDate is the parsed dc:date, and creationDateVerbatim keeps the exact dc:date text so
	 * toString can write it back unchanged instead of reformatting the Date. creationDateString
	 * holds meta:date-string, a separate element.
	 */
	private Date creationDate;
	private String creationDateVerbatim;
	private String creationDateString;
	/**
	 * Defaults to false and is written only when true, so an input of office:display="false" is
	 * not reproduced in the output.
	 */
	private boolean show;

	private String id;
	private String layer;
	/**
	 * -1 marks the z-index as absent. toString writes draw:z-index only for values above -1, so 0
	 * is written as draw:z-index="0" while any negative value is omitted.
	 */
	private int zIndex = -1;
	private String style;
	private String textStyle;
	private String transform;
	private String name;
	private Size x;
	private Size y;
	private Size width;
	private Size height;
	private String relativeWidth;
	private String relativeHeight;
	private String loextResolved;
	private Size cornerRadius;
	private Size captionPointX;
	private Size captionPointY;

	/**
	 * Set only through setParent, for example from a container's getContentElements; parse does
	 * not set it and clone does not copy it.
	 */
	private IContentElement parent;

	/**
	 * Creates an empty annotation: no content, zIndex -1, show false, and every other field null.
	 */
	public Annotation() {

	}

	/**
	 * Both add overloads append to content in call order, and toString emits content in that same
	 * order.
	 */
	public void add(List list) {
		content.add(list);
	}

	public void add(Paragraph paragraph) {
		content.add(paragraph);
	}

	/**
	 * The reader must be on the office:annotation start element, because parse reads the
	 * attributes from the current event; on return it is on the matching end element.
	 */
	Annotation(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read first, while the start tag is current. The loop then advances event by
	 * event, dispatching each start element by local name and namespace, until it reaches the
	 * annotation end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "annotation";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		// String attributes are stored as they are, including an empty string, and toString writes
		// them back even when empty.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		loextResolved = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "resolved");

		String showAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "display");
		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String cornerRadiusAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "corner-radius");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String captionPointXAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-point-x");
		String captionPointYAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-point-y");

		// Typed attributes are converted only when present and non-empty, so an empty value keeps
		// the default (false, -1 or null) and never reaches the Util parsers or the Size
		// constructor.
		if (showAttribute != null && showAttribute.length() > 0) {
			show = Util.parseBoolean(showAttribute);
		}
		if (zIndexAttribute != null && zIndexAttribute.length() > 0) {
			zIndex = Util.parseInteger(zIndexAttribute);
		}
		if (widthAttribute != null && widthAttribute.length() > 0) {
			width = new Size(widthAttribute);
		}
		if (heightAttribute != null && heightAttribute.length() > 0) {
			height = new Size(heightAttribute);
		}
		if (cornerRadiusAttribute != null && cornerRadiusAttribute.length() > 0) {
			cornerRadius = new Size(cornerRadiusAttribute);
		}
		if (xAttribute != null && xAttribute.length() > 0) {
			x = new Size(xAttribute);
		}
		if (yAttribute != null && yAttribute.length() > 0) {
			y = new Size(yAttribute);
		}
		if (captionPointXAttribute != null && captionPointXAttribute.length() > 0) {
			captionPointX = new Size(captionPointXAttribute);
		}
		if (captionPointYAttribute != null && captionPointYAttribute.length() > 0) {
			captionPointY = new Size(captionPointYAttribute);
		}

		while (true) {
			// Paragraph and List each parse their own subtree from the shared reader; the loop
			// then continues from whichever event they leave current.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				
				content.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				List list = new List(reader);
				
				content.add(list);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("creator") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/")) {
				// getElementText reads the text content and leaves the reader on the creator end
				// tag, which the next call at the bottom of the loop steps past.
				creator = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date") && reader.get().getNamespaceURI().equals("http://purl.org/dc/elements/1.1/")) {
				// This local shadows the field of the same name, so the dc:date text goes only to
				// creationDate and creationDateVerbatim. An empty dc:date leaves both of them
				// null.
				String creationDateString = reader.get().getElementText();

				if (creationDateString != null && creationDateString.length() > 0) {
					creationDate = Util.parseDate(creationDateString);
					creationDateVerbatim = creationDateString;
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("date-string") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:meta:1.0")) {
				// The explicit this. is needed so that the field, not the earlier local, receives
				// the meta:date-string text.
				this.creationDateString = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)) {
					unknownChildElements.add(RawXmlElement.read(reader.get()));
				}
			}

			// The end check runs after dispatch in the same pass, so the break leaves the reader
			// on the annotation end tag for the caller, with no further next call.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			} else {
				reader.get().next();
			}
		}
	}
	
	@Override
	public java.util.List<IContentElement> getContentElements() {
		// Builds a flat pre-order list in which each direct child is followed by everything its
		// own getContentElements returns. With two paragraphs P1 and P2 the result is P1, then
		// P1's elements, then P2, then P2's elements.
		java.util.List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for (IContentElement element : content) {
			// Setting the parent is a side effect of every call, so items added through add or
			// getContent get their parent link only once this method runs.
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
	public Annotation clone() {
		// Content items, unknown children and every non-null Size are cloned. Strings and the Date
		// reference are assigned directly, and parent stays null.
		Annotation clone = new Annotation();

		for (ITextContent element : content) {
			clone.content.add(element.clone());
		}

		clone.creationDate = creationDate;
		clone.creationDateString = creationDateString;
		clone.creationDateVerbatim = creationDateVerbatim;
		clone.creator = creator;
		clone.show = show;

		clone.id = id;
		clone.layer = layer;
		clone.name = name;
		clone.relativeHeight = relativeHeight;
		clone.loextResolved = loextResolved;
		clone.relativeWidth = relativeWidth;
		clone.style = style;
		clone.textStyle = textStyle;
		clone.transform = transform;
		
		if (width != null) {
			clone.width = width.clone();
		}

		if (x != null) {
			clone.x = x.clone();
		}

		if (y != null) {
			clone.y = y.clone();
		}

		clone.zIndex = zIndex;

		if (captionPointX != null) {
			clone.captionPointX = captionPointX.clone();
		}

		if (captionPointY != null) {
			clone.captionPointY = captionPointY.clone();
		}

		if (cornerRadius != null) {
			clone.cornerRadius = cornerRadius.clone();
		}

		if (height != null) {
			clone.height = height.clone();
		}

		for (RawXmlElement element : unknownChildElements) {
			clone.unknownChildElements.add(element.clone());
		}

		return clone;
	}

	@Override
	public String toString() {
		// Attributes are appended in this fixed order, whatever their order in the source XML.
		// String values pass through Util.encodeEscapeCharacters, while Size values use their own
		// toString.
		String attributes = "";

		if (show) {
			attributes += " office:display=\"true\"";
		}
		
		if (loextResolved != null) {
			attributes += " loext:resolved=\"" + Util.encodeEscapeCharacters(loextResolved) + "\"";
		}

		if (id != null) {
			attributes += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null) {
			attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (layer != null) {
			attributes += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}

		if (style != null) {
			attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (textStyle != null) {
			attributes += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}

		if (zIndex > -1) {
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null) {
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}
		
		if (x != null) {
			attributes += " svg:x=\"" + x.toString() + "\"";
		}

		if (y != null) {
			attributes += " svg:y=\"" + y.toString() + "\"";
		}

		if (relativeHeight != null) {
			attributes += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}

		if (relativeWidth != null) {
			attributes += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}

		if (width != null) {
			attributes += " svg:width=\"" + width.toString() + "\"";
		}

		if (height != null) {
			attributes += " svg:height=\"" + height.toString() + "\"";
		}

		if (cornerRadius != null) {
			attributes += " draw:corner-radius=\"" + cornerRadius.toString() + "\"";
		}

		if (captionPointX != null) {
			attributes += " draw:caption-point-x=\"" + captionPointX.toString() + "\"";
		}

		if (captionPointY != null) {
			attributes += " draw:caption-point-y=\"" + captionPointY.toString() + "\"";
		}

		String stringValue = "<office:annotation" + attributes + ">";

		// Unknown children are written right after the start tag, before dc:creator and the dates,
		// so their original position among the known children is not kept.
		for (int i = 0; i < unknownChildElements.size(); i++) {
			stringValue += unknownChildElements.get(i).getOuterXml();
		}

		if (creator != null) {
			stringValue += "<dc:creator>" + Util.encodeEscapeCharacters(creator) + "</dc:creator>";
		}

		// The verbatim dc:date text wins when present. Otherwise a Date set through
		// setCreationDate is formatted with Util.toLocalTime, and with neither no dc:date element
		// is written.
		if (creationDateVerbatim != null && creationDateVerbatim.length() > 0) {
			stringValue += "<dc:date>" + Util.encodeEscapeCharacters(creationDateVerbatim) + "</dc:date>";
		} else if (creationDate != null) {
			stringValue += "<dc:date>" + Util.toLocalTime(creationDate) + "</dc:date>";
		}

		if (creationDateString != null) {
			stringValue += "<meta:date-string>" + Util.encodeEscapeCharacters(creationDateString) + "</meta:date-string>";
		}

		// Paragraphs and lists come last, after all the metadata elements, in list order.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) instanceof Paragraph || content.get(i) instanceof List) {
				stringValue += content.get(i).toString();
			}
		}

		stringValue += "</office:annotation>";

		return stringValue;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it affect toString, clone and
	 * getContentElements directly.
	 */
	public java.util.List<ITextContent> getContent() {
		return content;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * Clearing the verbatim text makes toString format this new Date instead of writing the old
	 * parsed dc:date string back.
	 */
	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
		this.creationDateVerbatim = null;
	}

	public String getCreationDateString() {
		return creationDateString;
	}

	/**
	 * Independent of creationDate: setting one does not change the other, and both can be written.
	 */
	public void setCreationDateString(String creationDateString) {
		this.creationDateString = creationDateString;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getLayer() {
		return layer;
	}

	public void setLayer(String layer) {
		this.layer = layer;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getTextStyle() {
		return textStyle;
	}

	public void setTextStyle(String textStyle) {
		this.textStyle = textStyle;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getZIndex() {
		return zIndex;
	}

	/**
	 * Passing -1 or any other negative value removes draw:z-index from the output.
	 */
	public void setZIndex(int zIndex) {
		this.zIndex = zIndex;
	}

	public String getTransform() {
		return transform;
	}

	public void setTransform(String transform) {
		this.transform = transform;
	}

	public Size getX() {
		return x;
	}

	/**
	 * The setters and getters share the Size instance with the caller; only clone makes copies.
	 */
	public void setX(Size x) {
		this.x = x;
	}

	public Size getY() {
		return y;
	}

	public void setY(Size y) {
		this.y = y;
	}

	public Size getWidth() {
		return width;
	}

	public void setWidth(Size width) {
		this.width = width;
	}

	public Size getHeight() {
		return height;
	}

	public void setHeight(Size height) {
		this.height = height;
	}

	public String getRelativeWidth() {
		return relativeWidth;
	}

	public void setRelativeWidth(String relativeWidth) {
		this.relativeWidth = relativeWidth;
	}

	public String getRelativeHeight() {
		return relativeHeight;
	}

	public void setRelativeHeight(String relativeHeight) {
		this.relativeHeight = relativeHeight;
	}

	public Size getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(Size cornerRadius) {
		this.cornerRadius = cornerRadius;
	}

	public Size getCaptionPointX() {
		return captionPointX;
	}

	public void setCaptionPointX(Size captionPointX) {
		this.captionPointX = captionPointX;
	}

	public Size getCaptionPointY() {
		return captionPointY;
	}

	public void setCaptionPointY(Size captionPointY) {
		this.captionPointY = captionPointY;
	}	

	/**
	 * Holds child elements other than dc:creator, dc:date, meta:date-string, text:p and text:list,
	 * kept as raw XML so that toString can reproduce them.
	 */
	private java.util.List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
}
