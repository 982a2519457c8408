/*
 * Reads one draw:frame element from an InternalXMLStreamReader, keeps its attributes and children,
 * and writes it back out as ODF XML text. The reading constructor calls read, which first copies
 * the frame's attributes and then walks the stream until the matching </draw:frame>. Along the way
 * it hands each recognised child to that child's own reading constructor. The name, size, position
 * and style values are kept in fields inherited from Shape. The three child lists can be changed
 * in place through add or the getters, and clone and toString both walk those same lists.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A draw:frame shape. It holds content elements, event listeners and glue points, and
 * writes them back as ODF XML in toString. Every constructor creates the three lists, so they are
 * never null.
 */
public class Frame extends Shape {
	/**
	 * Direct children only, in the order they were read or added; getContentElements flattens them
	 * together with their descendants.
	 */
	private List<FrameContentElement> contentElements;
	private List<IEventListener> eventListeners;
	private List<GluePoint> gluePoints;
	/**
	 * NONE marks an absent text:anchor-type, and toString then leaves the attribute out.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	/**
	 * Zero means unset; toString writes the attribute only when the value is positive, so a parsed
	 * "0" or a negative value is dropped on output.
	 */
	private int anchorPageNumber;
	/**
	 * Kept as the raw attribute strings; toString escapes them with Util.encodeEscapeCharacters
	 * when writing.
	 */
	private String classNames;
	private String relativeWidth;
	private String relativeHeight;
	private String copyOf;
	private String alternativeText;
	/**
	 * Null when the attribute was absent or empty in the source.
	 */
	private Size minWidth;
	private Size minHeight;
	
	
	public Frame() {
		contentElements = new ArrayList<FrameContentElement>();
		eventListeners = new ArrayList<IEventListener>();
		gluePoints = new ArrayList<GluePoint>();
	}	
	
	/**
	 * The typed overloads and the FrameContentElement overload all append to the same list, so
	 * anything added here appears in document order after the children already held.
	 */
	public void add(TextBox textBox) {
		this.contentElements.add(textBox);
	}
	
	public void add(Image image) {
		contentElements.add(image);
	}
	
	/**
	 * Object here is the same-package drawing class, which shadows java.lang.Object inside this
	 * file, so this overload takes only that type.
	 */
	public void add(Object object) {
		contentElements.add(object);
	}
	
	public void add(OleObject oleObject) {
		contentElements.add(oleObject);
	}

	public void add(FrameContentElement frameContentElement){
		this.contentElements.add(frameContentElement);
	}
	
	/**
	 * The reader must be positioned on the draw:frame start element, because the attribute lookups
	 * in read query the current event.
	 */
	public Frame(InternalXMLStreamReader reader) throws XMLStreamException {
		contentElements = new ArrayList<FrameContentElement>();
		eventListeners = new ArrayList<IEventListener>();
		gluePoints = new ArrayList<GluePoint>();
		read(reader);
	}

	/**
	 * Attributes are taken from the current start element before the loop advances the reader;
	 * after the loop moves on they are no longer reachable.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException {
		final String ELEMENT = "frame";
		final String NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		// Lookups go by namespace URI rather than by prefix, so a document that binds these
		// namespaces to other prefixes still parses; StAX returns null for an attribute that is
		// absent.
		String attributeIdValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		String attributeLayerValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		String attributeStyleNameValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		String attributeTextStyleNameValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		String attributeClassNamesValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "class-names");
		String attributeTransformValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		String attributeNameValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		String attributeRelativeWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		String attributeRelativeHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		String attributeCopyOfValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "copy-of");
		String attributeZIndexValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String attributeAnchorTypeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String attributeAnchorPageNumberValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String attributeMinWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-width");
		String attributeMinHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0", "min-height");
		String attributeWidthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String attributeHeightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String attributeXValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String attributeYValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		
		// Numeric and Size attributes are parsed only when present and non-empty; for example
		// z-index="" leaves the inherited zIndex as it was, while z-index="4" sets it to 4.
		if (attributeZIndexValue != null && attributeZIndexValue.length() > 0) {
			zIndex = Util.parseInteger(attributeZIndexValue);
		}
		
		if (attributeAnchorTypeValue != null && attributeAnchorTypeValue.length() > 0) {
			anchorType = EnumUtil.parseAnchorType(attributeAnchorTypeValue);
		}
		
		if (attributeAnchorPageNumberValue != null && attributeAnchorPageNumberValue.length() > 0) {
			anchorPageNumber = Util.parseInteger(attributeAnchorPageNumberValue);
		}
		
		if (attributeMinWidthValue != null && attributeMinWidthValue.length() > 0) {
			minWidth = new Size(attributeMinWidthValue);
		}
		
		if (attributeMinHeightValue != null && attributeMinHeightValue.length() > 0) {
			minHeight = new Size(attributeMinHeightValue);
		}
		
		if (attributeWidthValue != null && attributeWidthValue.length() > 0) {
			width = new Size(attributeWidthValue);
		}
		
		if (attributeHeightValue != null && attributeHeightValue.length() > 0) {
			height = new Size(attributeHeightValue);
		}
		
		if (attributeXValue != null && attributeXValue.length() > 0) {
			x = new Size(attributeXValue);
		}
		
		if (attributeYValue != null && attributeYValue.length() > 0) {
			y = new Size(attributeYValue);
		}
		
		// Plain string attributes are copied without checks, so an absent attribute becomes null
		// and one given as "" stays "" and is written back as an empty attribute.
		id = attributeIdValue;
		layer = attributeLayerValue;
		style = attributeStyleNameValue;
		textStyle = attributeTextStyleNameValue;
		classNames = attributeClassNamesValue;
		transform = attributeTransformValue;
		name = attributeNameValue;
		relativeWidth = attributeRelativeWidthValue;
		relativeHeight = attributeRelativeHeightValue;
		copyOf = attributeCopyOfValue;

		// The first pass sees the frame's own start element, which matches no branch. Each pass
		// dispatches on the current event, checks for the closing tag, and then advances, so
		// children are accepted in any order and any number.
		while (true) {

			// Each child constructor receives the reader on the child's start element, and this
			// loop then calls next() from wherever that constructor left the reader.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-box") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				TextBox textBox = new TextBox(reader);
				contentElements.add(textBox);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Image image = new Image(reader);
				contentElements.add(image);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Object object = new Object(reader);
				contentElements.add(object);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-ole") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				OleObject object = new OleObject(reader);
				contentElements.add(object);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
				// getElementText reads text-only content and leaves the reader on </svg:desc>; it
				// throws XMLStreamException if desc contains child elements. A later desc
				// overwrites an earlier one.
				alternativeText = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
				// Collects event-listener children until </office:event-listeners>. Any
				// other element inside the wrapper is skipped.
				while (true) {
					// Script and presentation listeners share the local name event-listener and
					// are told apart only by namespace URI.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener eventListener = new ScriptEventListener(reader);
						eventListeners.add(eventListener);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
						eventListeners.add(new PresentationEventListener(reader));
					}

					// The end check runs on the same event as the dispatch, after any listener
					// constructor has returned.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				GluePoint gluePoint = new GluePoint(reader);
				gluePoints.add(gluePoint);
			} 

			// Elements that match no branch are not skipped as a subtree. The loop steps through
			// their descendants event by event, so a recognised element nested inside an unknown
			// one is still collected.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT) && reader.get().getNamespaceURI().equals(NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement contentElement : contentElements) {
			contentElement.setParent(this);
			elements.add(contentElement);
			elements.addAll(contentElement.getContentElements());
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
	public Frame clone() {
		Frame frame = new Frame();

		frame.alternativeText = alternativeText;
		frame.anchorPageNumber = anchorPageNumber;
		frame.anchorType = anchorType;
		frame.classNames = classNames;

		// Each child is copied through FrameContentElement.clone, so the copies' parent links are
		// whatever those clone methods set; getContentElements on the new frame resets them.
		for (FrameContentElement contentElement : contentElements) {
			frame.contentElements.add(contentElement.clone());
		}

		frame.copyOf = copyOf;

		for (IEventListener eventListener : eventListeners) {
			frame.eventListeners.add(eventListener.clone());
		}

		for (GluePoint gluePoint : gluePoints) {
			frame.gluePoints.add(gluePoint.clone());
		}

		if (height != null) {
			frame.height = height.clone();
		}

		frame.id = id;
		frame.layer = layer;

		if (minHeight != null) {
			frame.minHeight = minHeight.clone();
		}

		if (minWidth != null) {
			frame.minWidth = minWidth.clone();
		}

		frame.name = name;
		frame.relativeHeight = relativeHeight;
		frame.relativeWidth = relativeWidth;
		frame.style = style;
		frame.textStyle = textStyle;
		frame.transform = transform;

		if (width != null) {
			frame.width = width.clone();
		}

		if (x != null) {
			frame.x = x.clone();
		}

		if (y != null) {
			frame.y = y.clone();
		}

		frame.zIndex = zIndex;
		
		return frame;
	}

	@Override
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

		if (classNames != null) {
			attributes += " draw:class-names=\"" + Util.encodeEscapeCharacters(classNames) + "\"";
		}

		// The test is >= 0, so a z-index of 0 is written and only negative values are omitted.
		if (zIndex >= 0) {
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null) {
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		if (anchorType != AnchorType.NONE) {
			// This overload of parseAnchorType maps the enum back to its attribute text, the
			// reverse of the call used in read.
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		if (anchorPageNumber > 0) {
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		// Size values go through their own toString and are not escaped, unlike the String
		// attributes.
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

		if (minWidth != null) {
			attributes += " fo:min-width=\"" + minWidth.toString() + "\"";
		}

		if (minHeight != null) {
			attributes += " fo:min-height=\"" + minHeight.toString() + "\"";
		}
		
		if (width != null) {
			attributes += " svg:width=\"" + width.toString() + "\"";
		}
		
		if (height != null) {
			attributes += " svg:height=\"" + height.toString() + "\"";
		}
		
		if (copyOf != null) {
			attributes += " draw:copy-of=\"" + Util.encodeEscapeCharacters(copyOf) + "\"";
		}
		
		String content = "<draw:frame" + attributes + ">";

		// The office:event-listeners wrapper is written only when at least one listener exists.
		// Output order is fixed as listeners, glue points, content, then svg:desc, whatever order
		// the source used.
		if (eventListeners.size() > 0) {
			content += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++) {
				content += eventListeners.get(i).toString();
			}

			content += "</office:event-listeners>";
		}

		for (int i = 0; i < gluePoints.size(); i++) {
			content += gluePoints.get(i).toString();
		}
		
		for (int i = 0; i < contentElements.size(); i++) {
			content += contentElements.get(i).toString();
		}

		if (alternativeText != null) {
			content += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}

		content += "</draw:frame>";

		return content;
	}

	/**
	 * These getters return the frame's own lists, not copies, so changes made through them show up
	 * in clone, toString and getContentElements.
	 */
	public List<FrameContentElement> getContent() {
		return contentElements;
	}

	public List<IEventListener> getEventListeners() {
		return eventListeners;
	}

	public List<GluePoint> getGluePoints() {
		return gluePoints;
	}

	public String getClassNames() {
		return classNames;
	}

	public void setClassNames(String classNames) {
		this.classNames = classNames;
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

	public void setAnchorPageNumber(int anchorPageNumber) {
		this.anchorPageNumber = anchorPageNumber;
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

	public Size getMinWidth() {
		return minWidth;
	}

	public void setMinWidth(Size minWidth) {
		this.minWidth = minWidth;
	}

	public Size getMinHeight() {
		return minHeight;
	}

	public void setMinHeight(Size minHeight) {
		this.minHeight = minHeight;
	}
	
	public String getCopyOf() {
		return copyOf;
	}

	public void setCopyOf(String copyOf) {
		this.copyOf = copyOf;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}

	/**
	 * clone_3 and clone_2 both return the same deep copy as clone, typed for the two interfaces.
	 */
	@Override
	public IContentElement clone_3() {
		return clone();
	}

	@Override
	public IParagraphContent clone_2() {
		return clone();
	}
}
