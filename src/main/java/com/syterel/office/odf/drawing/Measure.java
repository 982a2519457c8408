/*
 * Models an ODF draw:measure shape: it reads the shape from an XML stream, holds its attributes
 * and children, deep-copies it, and writes it back out as XML. The reading constructor takes the
 * attributes from the current start element. It then walks stream events until the matching
 * draw:measure end tag, sending paragraphs and lists to content, and event listeners, glue points,
 * title and description to their own fields. Any other child is kept as raw XML. toString always
 * writes children in one fixed order: raw unknown children, title, desc, listeners, glue points,
 * then content, whatever order they were read in. The id, layer, style, textStyle, transform,
 * name, zIndex and parent fields are inherited through Shape.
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
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Measure extends Shape {
	/**
	 * Child elements that parse did not recognise, kept in reading order so toString can write
	 * them back unchanged as the first children.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<>();
	/**
	 * NONE is the default and makes toString leave out draw:type entirely.
	 */
	private ConnectorType type = ConnectorType.NONE;
	/**
	 * NONE makes toString leave out text:anchor-type.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	private String title;
	private String alternativeText;
	/**
	 * Defaults to 0; toString writes text:anchor-page-number only when the value is above 0.
	 */
	private int anchorPageNumber;
	/**
	 * The coordinates are kept as raw attribute strings, units included; null means the attribute
	 * was absent, and toString then writes "0cm".
	 */
	private String x1;
	private String y1;
	private String x2;
	private String y2;
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs, lists and other draw text in document order; serialized last, after all other
	 * children.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();	

	/**
	 * Leaves every field at its default; clone starts from this and fills the fields in.
	 */
	public Measure() {
	}	
	
	/**
	 * Each add overload appends to the end of content, so the item is serialized after everything
	 * already added.
	 */
	public void add(com.syterel.office.odf.List list) {
		content.add(list);
	}
	
	public void add(Paragraph p) {
		content.add(p);
	}
	
	public void add(IDrawText drawText) {
		content.add(drawText);
	}
	
	/**
	 * The reader must be positioned on the draw:measure start element, because parse reads the
	 * attributes from the current event.
	 */
	public Measure(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Consumes events up to and including the matching draw:measure end element, so the caller
	 * resumes right after this shape.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "measure";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		// getAttributeValue returns null for an absent attribute; these fields then stay null and
		// toString omits them.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		x1 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x1"); 
		y1 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y1");
		x2 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x2");
		y2 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y2");
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "type");

		// A missing or empty z-index leaves the inherited zIndex unchanged; toString writes it
		// only when it is above -1.
		if (zIndexAttribute != null && zIndexAttribute.length() > 0) {
			zIndex = Util.parseInteger(zIndexAttribute);
		}

		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0) {
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}

		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0) {
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = EnumUtil.parseConnectorType(typeAttribute);
		}

		// The first pass sees the draw:measure start event itself. Each pass checks for a start
		// element, then for the closing tag, then advances.
		while (true) {
			// Child parsers such as Paragraph and List receive the same reader and advance it
			// themselves; this loop then calls next from wherever they leave it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					Paragraph p = new Paragraph(reader);
					content.add(p);
				} else if (reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
					com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
					content.add(list);
				} else if (reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
					// Scans inside office:event-listeners until its end tag. Script and
					// presentation listeners share the local name and are told apart only by
					// namespace. Elements this loop does not match are skipped, not stored.
					while (true) {
						if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
							if (reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
								ScriptEventListener eventListener = new ScriptEventListener(reader);
								eventListeners.add(eventListener);
							} else if (reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
								eventListeners.add(new PresentationEventListener(reader));
							} else if (reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
								// getElementText leaves the reader on the title's end tag, which
								// matches neither break test, so scanning goes on normally.
								title = reader.get().getElementText();
							} else if (reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
								alternativeText = reader.get().getElementText();
							}
						}

						if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
							if (reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
								break;
							}
						}

						reader.get().next();
					}
				} else if (reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
					GluePoint gluePoint = new GluePoint(reader);
					gluePoints.add(gluePoint);
				} else if (reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
					title = reader.get().getElementText();
				} else if (reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
					alternativeText = reader.get().getElementText();
				} else if (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) {
					RawXmlElement element = RawXmlElement.read(reader.get());
					unknownChildElements.add(element);
				}
			}

			// Leaving the loop here keeps the reader on the draw:measure end element.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null) {
				if (reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
					break;
				}
			}

			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() {
		// Flattens depth-first. For example, a paragraph with no descendants followed by a list
		// whose getContentElements returns [a, b] gives [paragraph, list, a, b].
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(IContentElement element : content) {
			// Every call sets the parent of each direct content item to this shape, as a side
			// effect.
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
	public Measure clone() {
		Measure element = new Measure();
		
		for (IDrawText drawText : content) {
			element.content.add(drawText.clone());
		}

		for (IEventListener eventListener : eventListeners) {
			element.eventListeners.add(eventListener.clone());
		}

		for (GluePoint gluePoint : gluePoints) {
			element.gluePoints.add(gluePoint.clone());
		}
		
		element.id = id;
		element.layer = layer;
		element.name = name;
		element.style = style;
		element.textStyle = textStyle;
		element.transform = transform;
		element.type = type;
		element.x1 = x1;
		element.x2 = x2;
		element.y1 = y1;
		element.y2 = y2;
		element.zIndex = zIndex;
		element.anchorType = anchorType;
		element.anchorPageNumber = anchorPageNumber;
		element.title = title;
		element.alternativeText = alternativeText;

		for (RawXmlElement unknownChildElement : unknownChildElements) {
			element.unknownChildElements.add(unknownChildElement.clone());
		}
		
		return element;
	}
	
	@Override
	public String toString() {
		String outerXml = "";

		if (id != null) {
			outerXml += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null) {
			outerXml += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (layer != null) {
			outerXml += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}

		if (style != null) {
			outerXml += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (textStyle != null) {
			outerXml += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}

		// A z-index of 0 is written as draw:z-index="0"; -1 or lower is omitted.
		if (zIndex > -1) {
			outerXml += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null) {
			outerXml += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		if (type != ConnectorType.NONE) {
			outerXml += " draw:type=\"" + EnumUtil.parseConnectorType(type) + "\"";
		}

		// All four coordinates are always written; for example, a null x1 produces svg:x1="0cm".
		outerXml += " svg:x1=\"" + ((x1 != null) ? Util.encodeEscapeCharacters(x1) : "0cm") + "\"";
		outerXml += " svg:y1=\"" + ((y1 != null) ? Util.encodeEscapeCharacters(y1) : "0cm") + "\"";
		outerXml += " svg:x2=\"" + ((x2 != null) ? Util.encodeEscapeCharacters(x2) : "0cm") + "\"";
		outerXml += " svg:y2=\"" + ((y2 != null) ? Util.encodeEscapeCharacters(y2) : "0cm") + "\"";

		if (anchorType != AnchorType.NONE) {
			outerXml += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		if (anchorPageNumber > 0) {
			outerXml += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		String stringValue = "<draw:measure" + outerXml + ">";

		// Unknown children are written as their stored outer XML, with no further escaping.
		for (int i = 0; i < unknownChildElements.size(); i++) {
			stringValue += unknownChildElements.get(i).getOuterXml();
		}

		if (title != null) {
			stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}

		if (alternativeText != null) {
			stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}

		// The office:event-listeners wrapper is written only when at least one listener exists, so
		// an empty wrapper never appears.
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

		// Each content item writes its own XML through its toString.
		for (int i = 0; i < content.size(); i++) {
			stringValue += content.get(i).toString();
		}

		stringValue += "</draw:measure>";

		return stringValue;
	}
	
	/**
	 * Returns the live list, so callers can add or remove items and the changes appear in toString
	 * and clone.
	 */
	public List<IDrawText> getContent() {
		return content;
	}

	public List<IEventListener> getEventListeners() {
		return eventListeners;
	}

	public List<GluePoint> getGluePoints() {
		return gluePoints;
	}

	public ConnectorType getType() {
		return type;
	}

	/**
	 * No check is made; setting null makes toString write nothing for draw:type, while NONE leaves
	 * it out.
	 */
	public void setType(ConnectorType type) {
		this.type = type;
	}

	public String getX1() {
		return x1;
	}

	/**
	 * Setting null makes toString write "0cm" for this coordinate.
	 */
	public void setX1(String x1) {
		this.x1 = x1;
	}

	public String getY1() {
		return y1;
	}

	public void setY1(String y1) {
		this.y1 = y1;
	}

	public String getX2() {
		return x2;
	}

	public void setX2(String x2) {
		this.x2 = x2;
	}

	public String getY2() {
		return y2;
	}

	public void setY2(String y2) {
		this.y2 = y2;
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
	 * Values of 0 or below cause toString to omit the attribute.
	 */
	public void setAnchorPageNumber(int anchorPageNumber) {
		this.anchorPageNumber = anchorPageNumber;
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * Setting null removes the svg:title child from the output.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	/**
	 * Setting null removes the svg:desc child from the output.
	 */
	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}
}
