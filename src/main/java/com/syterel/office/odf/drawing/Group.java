/*
 * Models an ODF draw:g group shape: it reads one from a stream reader, keeps its attributes, child
 * shapes, event listeners, glue points, title, description and unrecognised children, and writes
 * it back out as XML text. The reader constructor must be called while the reader sits on the
 * draw:g start tag; parse reads the attributes, then walks events until the matching end tag,
 * handing each known child start tag to that shape's own reader constructor. getContentElements
 * flattens the child tree and sets parent links, clone deep-copies the child lists, and toString
 * writes the parts in a fixed order.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Group extends Shape {

    /**
     * Child elements that parse does not recognise are kept as raw XML so toString can write them
     * back; they are emitted first, straight after the start tag, whatever their position in the
     * input.
     */
    private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

    /**
     * Holds the svg:y attribute as unparsed text; toString writes it back escaped under the same
     * name.
     */
    private String position;
    private String title;
    private String alternativeText;
    /**
     * NONE stands for "attribute absent": parse leaves it when the attribute is missing or empty,
     * and toString omits text:anchor-type while it is NONE.
     */
    private AnchorType anchorType = AnchorType.NONE;
    /**
     * Defaults to 0; toString writes the attribute only when the value is above 0, so a parsed 0
     * or negative number is dropped on output.
     */
    private int anchorPageNumber;

    private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
    private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
    /**
     * Direct child shapes in document order, nested groups included; toString writes them last, in
     * this order.
     */
    private List<Shape> content = new ArrayList<Shape>();
    private String customShape;

    /**
     * Creates an empty group with anchor type NONE and page number 0; clone starts from this and
     * fills the fields itself.
     */
    public Group() {

    }

    /**
     * Appends to the end of the child list with no null check; the append order is the order
     * toString writes the children in.
     */
    public void add(Shape shape) {
        content.add(shape);
    }

    /**
     * The reader must be positioned on the draw:g start tag, because parse reads the attributes
     * from the current event before it moves on.
     */
    public Group(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        // These identify the group's own element: they stop a nested g from landing in the
        // unknown-children list and they detect the end tag that finishes parsing.
        String startLocalName = "g";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
        position = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
        String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
        String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
        String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");

        // A missing or empty z-index leaves the inherited zIndex unchanged, and the same pattern
        // applies to the two anchor attributes below.
        if (zIndexAttribute != null && zIndexAttribute.length() > 0) {
            zIndex = Util.parseInteger(zIndexAttribute);
        }

        if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0) {
            anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
        }

        if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0) {
            anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
        }

        // After a nested Group constructor returns, the reader rests on that inner group's draw:g
        // end tag, which has the same name and namespace as this group's end tag; this flag stops
        // that inner end tag from ending the outer loop.
        boolean nestedJustRead = false;

        // Moves past this group's own start tag; without it the loop would see draw:g at once,
        // match the nested-group branch and recurse on the same element without end.
        reader.get().next();

        while (true) {

            // Cleared on every pass so only the event straight after a nested group is exempt from
            // the end check.
            nestedJustRead = false;

            // For the loop to stay in step, each child constructor has to leave the reader on that
            // child's last event; the next() at the bottom then moves past it.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Frame frame = new Frame(reader);
                content.add(frame);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Rectangle rectangle = new Rectangle(reader);
                content.add(rectangle);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Line line = new Line(reader);
                content.add(line);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Polyline polyline = new Polyline(reader);
                content.add(polyline);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Polygon polygon = new Polygon(reader);
                content.add(polygon);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                RegularPolygon polygon = new RegularPolygon(reader);
                content.add(polygon);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Path path = new Path(reader);
                content.add(path);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Circle circle = new Circle(reader);
                content.add(circle);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Ellipse ellipse = new Ellipse(reader);
                content.add(ellipse);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Connector connector = new Connector(reader);
                content.add(connector);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Caption caption = new Caption(reader);
                content.add(caption);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Measure measure = new Measure(reader);
                content.add(measure);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                Control control = new Control(reader);
                content.add(control);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                PageThumbnail pageThumbnail = new PageThumbnail(reader);
                content.add(pageThumbnail);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                // A nested group parses itself recursively and stops on its own end tag, which is
                // why nestedJustRead is set here.
                Group group = new Group(reader);
                content.add(group);
                nestedJustRead = true;
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                CustomShape customShape = new CustomShape(reader);
                content.add(customShape);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                // Starts on the office:event-listeners start tag and consumes every event until
                // the matching end tag. Only event-listener children are kept; any other
                // child inside is passed over.
                while (true) {
                    // Listeners are told apart only by namespace: the script namespace yields a
                    // ScriptEventListener and the presentation namespace yields a
                    // PresentationEventListener.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
                        ScriptEventListener listener = new ScriptEventListener(reader);
                        eventListeners.add(listener);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
                        eventListeners.add(new PresentationEventListener(reader));
                    }

                    // The end check runs after dispatch and does not advance past the end tag; the
                    // outer loop's next() at the bottom moves past it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                GluePoint point = new GluePoint(reader);
                gluePoints.add(point);
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
                // getElementText, as StAX defines it, reads the text content and leaves the reader
                // on the svg:title end tag, which the end check below does not match.
                title = reader.get().getElementText();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0")) {
                alternativeText = reader.get().getElementText();
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) {
                unknownChildElements.add(RawXmlElement.read(reader.get()));
            }

            // Parsing stops on this group's own end tag and leaves the reader on it, so the
            // caller's loop sees the end tag next, just as nested groups do here.
            if (!nestedJustRead && reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        // Builds a depth-first, pre-order list and sets each direct child's parent to this group
        // as it goes. For children [rect, g(circle)] the result is [rect, g, circle] plus any
        // elements below rect.
        List<IContentElement> elements = new ArrayList<IContentElement>();

        for (IContentElement element : content) {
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
    public Group clone() {
        // The three lists are filled with cloned elements, so editing the clone's children leaves
        // the original unchanged; the parent link is not copied.
        Group clone = new Group();

        clone.anchorType = anchorType;
        clone.anchorPageNumber = anchorPageNumber;

        for (Shape element : content) {
            clone.content.add(element.clone());
        }

        for (IEventListener element : eventListeners) {
            clone.eventListeners.add(element.clone());
        }

        for (GluePoint point : gluePoints) {
            clone.gluePoints.add(point.clone());
        }

        clone.id = id;
        clone.name = name;
        clone.position = position;
        clone.style = style;
        clone.zIndex = zIndex;
        clone.title = title;
        clone.alternativeText = alternativeText;

        for (RawXmlElement element : unknownChildElements) {
            clone.unknownChildElements.add(element.clone());
        }

        return clone;
    }

    /**
     * Builds the XML by string concatenation. String attributes and the title and description are
     * escaped with Util.encodeEscapeCharacters, while the numeric ones are written as they are.
     */
    public String toString() {
        String attributes = "";

        if (id != null) {
            attributes += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (name != null) {
            attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        // The anchor type is turned back into its attribute text through the
        // EnumUtil.parseAnchorType overload that takes an AnchorType.
        if (anchorType != AnchorType.NONE) {
            attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
        }

        if (anchorPageNumber > 0) {
            attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
        }

        if (style != null) {
            attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        // 0 counts as a real z-index and is written; only negative values are left out.
        if (zIndex > -1) {
            attributes += " draw:z-index=\"" + zIndex + "\"";
        }

        if (position != null) {
            attributes += " svg:y=\"" + Util.encodeEscapeCharacters(position) + "\"";
        }

        // Child order on output is: unknown children, title, desc, event listeners, glue points,
        // then shapes. A document read and written again can therefore come out with its children
        // reordered.
        String stringValue = "<draw:g" + attributes + ">";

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
        // an empty wrapper in the input is not kept.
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

        stringValue += "</draw:g>";

        return stringValue;
    }

    /**
     * Returns the live list, not a copy; adding to it or removing from it changes what toString
     * and clone produce.
     */
    public List<Shape> getContent() {
        return content;
    }

    /**
     * Live list as well; entries are written inside office:event-listeners in list order.
     */
    public List<IEventListener> getEventListeners() {
        return eventListeners;
    }

    /**
     * Live list; glue points are written after the event listeners and before the child shapes.
     */
    public List<GluePoint> getGluePoints() {
        return gluePoints;
    }

    public int getAnchorPageNumber() {
        return anchorPageNumber;
    }

    /**
     * Values of 0 or below are kept but make toString leave the anchor-page-number attribute out.
     */
    public void setAnchorPageNumber(int anchorPageNumber) {
        this.anchorPageNumber = anchorPageNumber;
    }

    public AnchorType getAnchorType() {
        return anchorType;
    }

    /**
     * Setting NONE makes toString leave out text:anchor-type.
     */
    public void setAnchorType(AnchorType anchorType) {
        this.anchorType = anchorType;
    }

    public String getPosition() {
        return position;
    }

    /**
     * The text is written as svg:y after escaping and is never checked as a length.
     */
    public void setPosition(String position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A null title means toString writes no svg:title element.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlternativeText() {
        return alternativeText;
    }

    /**
     * Written as svg:desc after escaping; null leaves the element out.
     */
    public void setAlternativeText(String alternativeText) {
        this.alternativeText = alternativeText;
    }
}
