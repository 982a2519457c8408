/*
 * Reads one draw:line element from a shared streaming XML reader into fields and child lists, and
 * toString turns those back into markup. The reader constructor delegates to parse, which takes
 * every attribute from the start tag and then walks the events, handing each recognised child to
 * that child's own constructor on the same reader. Whatever parse does not recognise is stored raw
 * so it can be written back. The add methods and setters edit the same state, clone copies it
 * element by element, and getContentElements walks only the text content, setting this line as
 * each child's parent on the way.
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

/**
 * A draw:line shape: two end points as unit-bearing strings, optional anchoring, event listeners,
 * glue points, text content, and unrecognised children kept for output.
 */
public class Line extends Shape {

	/**
	 * Children of draw:line that match no parse branch, held as RawXmlElement so that toString can
	 * emit their outer XML and clone can copy each one.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	/**
	 * Text of svg:title, taken whether it sits directly under draw:line or inside
	 * office:event-listeners. When null, no svg:title element is written.
	 */
	private String title;
	/**
	 * Text of svg:desc, found in the same two places as the title. When null, no svg:desc element
	 * is written.
	 */
	private String alternativeText;
	/**
	 * The end points are kept exactly as the attribute text, unit included, so "2.5cm" is stored
	 * and written back as "2.5cm" after escaping. No arithmetic is ever done on them.
	 */
	private String x1;
	private String y1;
	private String x2;
	private String y2;
	/**
	 * Parsing leaves this at NONE when text:anchor-type is absent or empty. EnumUtil converts
	 * between the attribute string and the enum in both directions.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	private int anchorPageNumber = 0;
	/**
	 * Holds script and presentation listeners together, in the order they were read. Only their
	 * toString and clone are used here.
	 */
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	/**
	 * Filled from draw:glue-point children. They are written after the listeners and before the
	 * text content.
	 */
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs and lists from parsing, plus any IDrawText added by callers. This is the only
	 * list that getContentElements walks.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();
	
	/**
	 * A new line has no coordinates. toString still writes all four with their default value.
	 */
	public Line() {		
	}

	/**
	 * All three add overloads append to the same content list, so the order of the calls is the
	 * order of the output.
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
	 * The reader must be on the draw:line start tag. On return it rests on the matching end tag,
	 * because parse breaks there without advancing.
	 */
	public Line(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * Every child constructor shares this reader, so each branch leaves the stream wherever the
	 * child stopped. The loop then tests that same event for the line's end tag before it moves
	 * on.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		// This name and namespace end the loop. They also keep the line's own start tag out of the
		// unknown-child branch.
		String endElementLocalName         = "line";
		String endElementNamespaceURI     = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		// Attributes are read while the reader is still on the draw:line start tag, so they must
		// be taken before the loop advances.
		id = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
        style = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
        textStyle = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
        transform = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
        name = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
        
        
        // The coordinates come from the svg-compatible namespace, unlike the draw attributes
        // above.
        x1 = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x1");
        y1 = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y1");
        x2 = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x2");
        y2 = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y2");

        
        
        // These three are read as strings here and converted below only when they are non-empty.
        String zIndexString = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
        String anchorTypeString                 = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
        String anchorPageNumberString             = xmlStreamReader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");

        // An absent or empty attribute leaves the field's existing value. anchorPageNumber then
        // stays 0, which toString treats as unset.
        if (zIndexString != null && zIndexString.length() > 0) {
        	zIndex = Util.parseInteger(zIndexString);
        }

        if (anchorTypeString != null && anchorTypeString.length() > 0) {
        	// The string form is mapped to the AnchorType enum. The reverse mapping is used in
        	// toString.
        	anchorType = EnumUtil.parseAnchorType(anchorTypeString);
        }

        if (anchorPageNumberString != null && anchorPageNumberString.length() > 0) {
        	anchorPageNumber = Util.parseInteger(anchorPageNumberString);
        }

        // Each pass handles at most one start element, then checks for the end tag, then advances
        // one event. Text, whitespace and unmatched end tags simply fall through to next().
        while (true) {
        	if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("p") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
        		Paragraph paragraph = new Paragraph(xmlStreamReader);
        		content.add(paragraph);
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("list") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
        		com.syterel.office.odf.List list = new com.syterel.office.odf.List(xmlStreamReader);
        		content.add(list);
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("event-listeners") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
        		// Consumes events up to the closing office:event-listeners tag, collecting the
        		// listeners inside it.
        		while (true) {
        			// Inside the wrapper, listeners are told apart by namespace. A
        			// script:event-listener becomes a ScriptEventListener and a
        			// presentation:event-listener becomes a PresentationEventListener.
        			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("event-listener") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
            			ScriptEventListener scriptEventListener = new ScriptEventListener(xmlStreamReader);
            			eventListeners.add(scriptEventListener);
            		} else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("event-listener") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
            			eventListeners.add(new PresentationEventListener(xmlStreamReader));
            		}
        			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("title") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
        				// An svg:title or svg:desc met inside the wrapper is also stored on the
        				// line. getElementText leaves the reader on that element's end tag, which
        				// the wrapper's end check does not match.
        				title = xmlStreamReader.get().getElementText();
        			}
        			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("desc") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
        				alternativeText = xmlStreamReader.get().getElementText();
        			}

        			// The inner loop breaks on the wrapper's end tag without calling next(). The
        			// outer loop's next() at the bottom then steps past it.
        			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("event-listeners") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
        				break;
        			}

        			xmlStreamReader.get().next();
        		}
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("title") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
        		// getElementText leaves the reader on the svg:title end tag, so the outer end
        		// check sees that tag and next() moves on. A second svg:title replaces the first.
        		title = xmlStreamReader.get().getElementText();
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("desc") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
        		alternativeText = xmlStreamReader.get().getElementText();
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("glue-point") && xmlStreamReader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
        		// GluePoint reads its own element from the shared reader, and the loop resumes
        		// from where it stopped.
        		GluePoint gluePoint = new GluePoint(xmlStreamReader);
        		gluePoints.add(gluePoint);
        	}
        	else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null) {
        		// The loop starts on the draw:line start tag itself. Excluding it keeps the whole
        		// line from being stored as its own unknown child.
        		if ((xmlStreamReader.get().getLocalName().equals(endElementLocalName) && xmlStreamReader.get().getNamespaceURI().equals(endElementNamespaceURI)) == false) {
        			// Any other element is kept raw and written back by toString, so unsupported
        			// children survive a round trip.
        			unknownChildElements.add(RawXmlElement.read(xmlStreamReader.get()));
        		}
        	}

        	// The end tag is checked after the child branches, on the same event, and before the
        	// reader advances.
        	if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(endElementLocalName) && xmlStreamReader.get().getNamespaceURI().equals(endElementNamespaceURI)) {
        		break;
        	}

        	// This is the only advance in the outer loop, so a child constructor that returns on a
        	// start tag would have that tag skipped here.
        	xmlStreamReader.get().next();
        }
	}	

	@Override
	public List<IContentElement> getContentElements() {
		// A new list is built on each call. Event listeners, glue points and unknown children
		// never appear in it.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		// Each direct child gets this line as its parent, and its descendants follow it, depth
		// first.
		for (IContentElement element : content) {
			// This overwrites any earlier parent of the child, so calling this method also
			// re-attaches copied content.
			element.setParent(this);
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}

		return contentElements;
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
	public Line clone() {
		// Every child list is cloned element by element. The parent is not copied, so the copy
		// starts detached.
		Line copy = new Line();
		// The anchor fields are copied first. Their order relative to the lists does not matter,
		// because nothing here reads them back.
		copy.anchorType = this.anchorType;
		copy.anchorPageNumber = this.anchorPageNumber;

		for (IDrawText element : content) {
			copy.content.add(element.clone());
		}
		
		for (IEventListener element : eventListeners) {
			copy.eventListeners.add(element.clone());
		}
		
		for (GluePoint element : gluePoints) {
			copy.gluePoints.add(element.clone());
		}

		// Strings are immutable, so sharing them with the original is enough. Only the lists need
		// element-by-element copies.
		copy.id = this.id;
		copy.layer = this.layer;
		copy.name = this.name;
		copy.style = this.style;
		copy.textStyle = this.textStyle;
		copy.transform = this.transform;
		copy.x1 = this.x1;
		copy.x2 = this.x2;
		copy.y1 = this.y1;
		copy.y2 = this.y2;
		copy.zIndex = this.zIndex;
		copy.title = this.title;
		copy.alternativeText = this.alternativeText;
		
		for (RawXmlElement element : unknownChildElements) {
			copy.unknownChildElements.add(element.clone());
		}

		return copy;
	}

	/**
	 * Builds the whole element as one string. Attributes come out in a fixed order, whatever order
	 * the input had them in.
	 */
	@Override
	public String toString() {   
		StringBuilder builder = new StringBuilder();
		String attributes = "";

		if (id != null) {
			attributes = attributes + " draw:id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null) {
			attributes = attributes + " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (layer != null) {
			attributes = attributes + " draw:layer=" + "\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}
		if (style != null) {
			attributes = attributes + " draw:style-name=" + "\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (textStyle != null) {
			attributes = attributes + " draw:text-style-name=" + "\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}

		// A negative z-index is left out.
		if (zIndex > -1) {
			attributes = attributes + " draw:z-index=" + "\"" + zIndex + "\"";
		}

		if (transform != null) {
			attributes = attributes + " draw:transform=" + "\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		// The four coordinates are always written, and an unset one becomes "0cm".
		attributes = attributes + " svg:x1=" + "\"" + ((x1 != null) ? Util.encodeEscapeCharacters(x1) : "0cm") + "\"";
		attributes = attributes + " svg:y1=" + "\"" + ((y1 != null) ? Util.encodeEscapeCharacters(y1) : "0cm") + "\"";
		attributes = attributes + " svg:x2=" + "\"" + ((x2 != null) ? Util.encodeEscapeCharacters(x2) : "0cm") + "\"";
		attributes = attributes + " svg:y2=" + "\"" + ((y2 != null) ? Util.encodeEscapeCharacters(y2) : "0cm") + "\"";
		
	    // NONE is omitted, as is a page number of 0 or less.
	    if (anchorType != AnchorType.NONE) {
	    	// This is the enum-to-string overload of the EnumUtil method used in parse.
	    	attributes = attributes + " text:anchor-type=" + "\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
	    }

	    if (anchorPageNumber > 0) {
	    	attributes = attributes + " text:anchor-page-number=" + "\"" + anchorPageNumber + "\"";
	    }

		builder.append("<draw:line" + attributes + ">");
		
		// Children are written in a fixed order: raw unknown elements, title, description,
		// listeners, glue points, then text. This order can differ from the order they were read
		// in.
		for (int i=0; i<unknownChildElements.size(); i++) {
			builder.append(unknownChildElements.get(i).getOuterXml());
		}
		
	    if (title != null) {
	    	// The title and description text are escaped with the same helper used for attribute
	    	// values.
	    	builder.append("<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>");
	    }

	    if (alternativeText != null) {
	    	builder.append("<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>");
	    }
		
	    // The wrapper is written only when there is at least one listener, so an empty
	    // office:event-listeners element is dropped.
	    if (eventListeners.size() > 0) {
	    	builder.append("<office:event-listeners>");
	    	
	    	for (int i=0; i<eventListeners.size(); i++) {
	    		builder.append(eventListeners.get(i).toString());
	    	}
	    	
	    	builder.append("</office:event-listeners>");
	    }
	    
	    // Each glue point writes its own element through its toString.
	    for (int i=0; i<gluePoints.size(); i++) {
	    	builder.append(gluePoints.get(i).toString());
	    }

		// Text content goes last, so paragraphs always follow glue points in the output.
		for (int i=0; i<content.size(); i++) {
			builder.append(content.get(i).toString());
		}
		
		// The closing tag is written even when there are no children at all, so the element is
		// never self-closing.
		builder.append("</draw:line>");
		return builder.toString();
	}

	/**
	 * These getters return the live lists, so changes made through them alter this line.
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
	
    /**
     * These return the stored text, or null when the coordinate was never set, even though
     * toString writes a default for it.
     */
    public String getX1() {
		return x1;
	}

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

    /**
     * Passing NONE removes text:anchor-type from the next toString.
     */
    public void setAnchorType(AnchorType anchorType) {
        this.anchorType = anchorType;
    }

    public int getAnchorPageNumber() {
        return anchorPageNumber;
    }

    /**
     * Any value of 0 or less keeps text:anchor-page-number out of the output.
     */
    public void setAnchorPageNumber(int anchorPageNumber) {
        this.anchorPageNumber = anchorPageNumber;
    }

	public String getTitle() {
		return title;
	}

	/**
	 * Setting null drops the svg:title element from the output.
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public String getAlternativeText() {
		return alternativeText;
	}

	/**
	 * Setting null drops the svg:desc element from the output.
	 */
	public void setAlternativeText(String alternativeText) {
		this.alternativeText = alternativeText;
	}

}
