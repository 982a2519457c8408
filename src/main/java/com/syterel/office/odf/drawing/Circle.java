/*
 * Models an ODF draw:circle shape: it reads one from a streaming XML reader, holds its attributes
 * and children, makes deep copies and writes it back as XML text. The reader constructor first
 * takes attributes from the current start element, then walks child events until the circle's end
 * tag. Along the way it routes paragraphs and lists into content, listeners into eventListeners,
 * glue points into gluePoints, title and desc into their fields, and anything else into raw
 * elements. toString writes each attribute only when it differs from its unset marker (null, NONE,
 * Integer.MIN_VALUE, -1 or 0), so an unset value read from input stays absent on output.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Circle extends Shape {

	/**
	 * Child elements that no branch of parse recognises, kept as raw XML so toString can write
	 * them back, directly after the opening tag and before every other child.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	private AnchorType anchorType = AnchorType.NONE;
	private String title;
	private String alternativeText;
	/**
	 * Zero means unset: toString writes the attribute only when this is above 0.
	 */
	private int anchorPageNumber;
	/**
	 * Relative sizes and the centre coordinates stay raw strings and are only escaped on output,
	 * unlike width, height and radius, which are parsed into Size.
	 */
	private String relativeWidth;
	private String relativeHeight;
	private String centerX;
	private String centerY;
	private Size radius;
	/**
	 * NONE means the draw:kind attribute is left out of the output.
	 */
	private Kind kind = Kind.NONE;
	// Integer.MIN_VALUE marks an angle that is not set
	private double startAngle = Integer.MIN_VALUE;
	/**
	 * Both angles share the Integer.MIN_VALUE marker, so a parsed angle of exactly -2147483648 is
	 * written back the same as an unset one, that is, not at all.
	 */
	private double endAngle = Integer.MIN_VALUE;

	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs and lists in the order they were read or added; toString writes them last, in
	 * this order.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();

	/**
	 * Leaves every field at its default; clone starts from this and then copies field by field.
	 */
	public Circle() {

	}

	/**
	 * Each add overload appends, so the order of calls is the order the items appear inside the
	 * written circle.
	 */
	public void add(com.syterel.office.odf.List list) {
		content.add(list);
	}

	public void add(Paragraph paragraph) {
		content.add(paragraph);
	}

	public void add(IDrawText drawText) {
		content.add(drawText);
	}

	/**
	 * The reader must be on the draw:circle start element, because parse reads the attributes from
	 * the current event before it advances; it returns with the reader on the circle's end tag.
	 */
	public Circle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// These two values identify the element whose end tag stops the loop. They also keep the
		// circle's own start tag, which the first pass sees, out of unknownChildElements.
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		String startLocalName = "circle";

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		centerX = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "cx");
		centerY = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "cy");

		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");

		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String radiusAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "r");
		String kindAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "kind");
		String startAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-angle");
		String endAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-angle");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

		// Every attribute is parsed only when present and non-empty; otherwise the field keeps its
		// default and stays unset for toString. Double.parseDouble below throws
		// NumberFormatException on text such as "abc".
		if (zIndexAttribute != null && zIndexAttribute.length() > 0) {
			zIndex = Util.parseInteger(zIndexAttribute);
		}

		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0) {
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}

		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0) {
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}

		if (widthAttribute != null && widthAttribute.length() > 0) {
			width = new Size(widthAttribute);
		}

		if (heightAttribute != null && heightAttribute.length() > 0) {
			height = new Size(heightAttribute);
		}

		if (radiusAttribute != null && radiusAttribute.length() > 0) {
			radius = new Size(radiusAttribute);
		}

		if (kindAttribute != null && kindAttribute.length() > 0) {
			kind = EnumUtil.parseKind(kindAttribute);
		}

		if (startAngleAttribute != null && startAngleAttribute.length() > 0) {
			startAngle = Double.parseDouble(startAngleAttribute);
		}

		if (endAngleAttribute != null && endAngleAttribute.length() > 0) {
			endAngle = Double.parseDouble(endAngleAttribute);
		}

		if (xAttribute != null && xAttribute.length() > 0) {
			x = new Size(xAttribute);
		}

		if (yAttribute != null && yAttribute.length() > 0) {
			y = new Size(yAttribute);
		}

		// Each pass tests the current event against the start-element branches, then tests for the
		// circle's end tag, then advances one event. A child constructor such as Paragraph(reader)
		// gets the shared reader, and the end test and next() continue from wherever it left the
		// reader.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
				content.add(list);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

				// The nested loop runs until office:event-listeners ends. svg:title and svg:desc
				// are matched inside this block as well as directly under the circle.
				while (true) {
					// Script and presentation listeners go into the same list, so their relative
					// order in the document is kept.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener scriptEventListener = new ScriptEventListener(reader);
						eventListeners.add(scriptEventListener);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
						eventListeners.add(new PresentationEventListener(reader));
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
						// getElementText leaves the reader on the title's end tag, which the
						// following next() steps past.
						title = reader.get().getElementText();
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
						alternativeText = reader.get().getElementText();
					}

					// After this break the outer loop's end test does not match
					// office:event-listeners, so it simply advances past that end tag.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				GluePoint gluePoint = new GluePoint(reader);
				gluePoints.add(gluePoint);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				title = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				alternativeText = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// Ends parsing on the circle's end tag, leaving the reader there for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Flattens the text tree depth-first: each content item comes before the items its own
	 * getContentElements returns. For example, a list holding two paragraphs gives the list first,
	 * then whatever the list reports. As a side effect it sets each direct item's parent to this
	 * circle.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement element : content) {
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	public IContentElement getParent() {
		return this.parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Deep-copies content, listeners, glue points, raw elements and each non-null Size through
	 * their clone methods. Strings and enums are assigned directly because they are immutable. The
	 * parent reference is not copied.
	 */
	public Circle clone() {
		Circle clone = new Circle();

		clone.centerX = centerX;
		clone.centerY = centerY;

		for (IDrawText element : content) {
			clone.content.add(element.clone());
		}

		clone.endAngle = endAngle;

		for (IEventListener element : eventListeners) {
			clone.eventListeners.add(element.clone());
		}

		for (GluePoint gluePoint : gluePoints) {
			clone.gluePoints.add(gluePoint.clone());
		}

		if (height != null) {
			clone.height = height.clone();
		}

		clone.id = id;
		clone.kind = kind;
		clone.layer = layer;
		clone.name = name;

		if (radius != null) {
			clone.radius = radius.clone();
		}

		clone.relativeHeight = relativeHeight;
		clone.relativeWidth = relativeWidth;
		clone.startAngle = startAngle;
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

		clone.anchorType = anchorType;
		clone.anchorPageNumber = anchorPageNumber;
		clone.title = title;
		clone.alternativeText = alternativeText;

		for (RawXmlElement element : unknownChildElements) {
			clone.unknownChildElements.add(element.clone());
		}

		return clone;
	}

	/**
	 * Builds the element by string concatenation with attributes in a fixed order. Children come
	 * out grouped as unknown elements, title, desc, event listeners, glue points, then content,
	 * whatever order they were read in, so a round trip can reorder children.
	 */
	public String toString() {
		String attributes = "";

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

		// The test is above -1, so a z-index of 0 is written.
		if (zIndex > -1) {
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null) {
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		// Size values are written through their own toString without escaping, while string
		// attributes go through Util.encodeEscapeCharacters.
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

		if (centerX != null) {
			attributes += " svg:cx=\"" + Util.encodeEscapeCharacters(centerX) + "\"";
		}

		if (centerY != null) {
			attributes += " svg:cy=\"" + Util.encodeEscapeCharacters(centerY) + "\"";
		}

		if (radius != null) {
			attributes += " svg:r=\"" + radius.toString() + "\"";
		}

		if (kind != Kind.NONE) {
			// This overload of parseKind takes the enum and gives back its attribute text, the
			// reverse of the call in parse.
			attributes += " draw:kind=\"" + EnumUtil.parseKind(kind) + "\"";
		}

		// Only angles above the Integer.MIN_VALUE marker are written, and Util.formatNumber
		// renders the double.
		if (startAngle > Integer.MIN_VALUE) {
			attributes += " draw:start-angle=\"" + Util.formatNumber(startAngle) + "\"";
		}

		if (endAngle > Integer.MIN_VALUE) {
			attributes += " draw:end-angle=\"" + Util.formatNumber(endAngle) + "\"";
		}

		if (anchorType != AnchorType.NONE) {
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		// Zero and negative page numbers are left out, so a parsed value of 0 or below is not
		// written back.
		if (anchorPageNumber > 0) {
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		String stringValue = "<draw:circle" + attributes + ">";

		for (int i = 0; i < unknownChildElements.size(); i++) {
			stringValue += unknownChildElements.get(i).getOuterXml();
		}

		if (title != null) {
			stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}

		if (alternativeText != null) {
			stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}

		// The office:event-listeners wrapper is written only for a non-empty list; with no
		// listeners no wrapper appears.
		if (eventListeners.size() > 0) {
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++) {
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		for (int i = 0; i < gluePoints.size(); i++) {
			stringValue += gluePoints.get(i).toString();
		}

		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</draw:circle>";

		return stringValue;
	}

	/**
	 * Gets the contained list of substructures. These can be either paragraphs or
	 * lists.
	 * 
	 * @return a list of IDrawText objects
	 */
	public List<IDrawText> getContent() {
		// Returns the field itself, so changes made through this list change what toString writes.
		return content;
	}

	/**
	 * Gets the contained list of event-listener events.
	 * 
	 * @return a list of IEventListener objects
	 */
	public List<IEventListener> getEventListeners() {
		return eventListeners;
	}

	public List<GluePoint> getGluePoints() {
		return gluePoints;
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

	public String getCenterX() {
		return centerX;
	}

	public void setCenterX(String centerX) {
		this.centerX = centerX;
	}

	public String getCenterY() {
		return centerY;
	}

	public void setCenterY(String centerY) {
		this.centerY = centerY;
	}

	public Size getRadius() {
		return radius;
	}

	public void setRadius(Size radius) {
		this.radius = radius;
	}

	public Kind getKind() {
		return kind;
	}

	public void setKind(Kind kind) {
		this.kind = kind;
	}

	/**
	 * Returns Integer.MIN_VALUE when no start angle was read or set.
	 */
	public double getStartAngle() {
		return startAngle;
	}

	/**
	 * Passing Integer.MIN_VALUE marks the angle as unset again, and toString then omits it.
	 */
	public void setStartAngle(double startAngle) {
		this.startAngle = startAngle;
	}

	public double getEndAngle() {
		return endAngle;
	}

	public void setEndAngle(double endAngle) {
		this.endAngle = endAngle;
	}

	public AnchorType getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(AnchorType anchorType) {
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber() {
		return anchorPageNumber;
	}

	/**
	 * Any value of 0 or below suppresses text:anchor-page-number in the output.
	 */
	public void setAnchorPageNumber(int anchorPageNumber) {
		this.anchorPageNumber = anchorPageNumber;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}

}
