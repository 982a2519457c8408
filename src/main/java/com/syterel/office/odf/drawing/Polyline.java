/*
 * Models a drawing polyline: it reads the shape's attributes and children from a stream reader
 * that sits on the polyline start tag, keeps them in fields and three lists, and writes them back
 * as XML text in toString. Fields such as id, layer, style, zIndex, width, height, x and y are
 * inherited. The parse loop moves through events until the matching end tag and sends paragraphs,
 * lists, event listeners and glue points to their own constructors. getContentElements flattens
 * the text content and links each item to this shape as its parent, and clone copies the lists and
 * the Size values.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.Size;
import com.syterel.office.odf.styles.AnchorType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A draw:polyline shape that is read from an ODF XML stream and written back out by toString.
 * Besides the attributes it holds text content, event listeners and glue points.
 */
public class Polyline extends Shape  {

	private String relativeWidth;
	private String relativeHeight;
	private String viewBox;
	private String points;
	/**
	 * While the anchor type stays NONE, toString leaves out text:anchor-type, so a polyline that
	 * was parsed without that attribute is written back without it.
	 */
	private AnchorType anchorType = com.syterel.office.odf.styles.AnchorType.NONE;
	/**
	 * Zero means no page number: toString writes text:anchor-page-number only when the value is
	 * above 0.
	 */
	private int anchorPageNumber;

	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();	
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Holds paragraphs and lists in document order. They are serialized last, after the event
	 * listeners and glue points, whatever order they were read in.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();
	
	/**
	 * Leaves every string attribute null and every list empty. clone relies on this and then fills
	 * in each field itself.
	 */
	public Polyline() {
	
	}
	
	public void add(com.syterel.office.odf.List list) {
		content.add(list);
	}


	public void add(Paragraph paragraph) {
		content.add(paragraph);
	}
	
	public void add(IDrawText object) {
		content.add(object);
	}

	
	/**
	 * The reader must sit on the draw:polyline start event, because parse reads attributes from
	 * the current event. When parse returns, the reader is on the matching end tag.
	 */
	public Polyline(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException  {
		final String elementName = "polyline";
		final String namespace = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		// getAttributeValue returns null for an absent attribute, so a missing string attribute
		// stays null and toString omits it.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		viewBox = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "viewBox");
		points  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "points");

		String zIndexString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String xString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String anchorTypeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		
		// A missing or empty value keeps the inherited default zIndex. Any other text goes to
		// Util.parseInteger, and that call decides what happens on text that is not a number.
		if (zIndexString != null && zIndexString.length() > 0)
        {
			zIndex = Util.parseInteger(zIndexString);
        }
		
		if (widthString != null && widthString.length() > 0)
        {
        	width = new Size(widthString);
        }
		
		if (heightString != null && heightString.length() > 0)
        {
        	height = new Size(heightString);
        }
		
		if (xString != null && xString.length() > 0)
        {
        	x = new Size(xString);
        }
		
		if (yString != null && yString.length() > 0)
        {
        	y = new Size(yString);
        }
		
		if (anchorTypeString != null && anchorTypeString.length() > 0)
        {
			// The string is mapped to the enum by EnumUtil. toString maps it back with the
			// overload that takes the enum.
			anchorType = EnumUtil.parseAnchorType(anchorTypeString);
        }
		
		if (anchorPageNumberString != null && anchorPageNumberString.length() > 0)
        {
			anchorPageNumber = Util.parseInteger(anchorPageNumberString);
        }
		
		// Each pass tests the current event against the known children, then tests for the
		// polyline end tag, then advances. After a child constructor returns, the same pass still
		// checks for the end tag before calling next().
		while (true) {
			
			// Only text:p and text:list are kept as text content. Any other child element is
			// skipped by the loop's next() call without being stored.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) { 
				Paragraph item = new Paragraph(reader);
		        this.content.add(item);			
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) { 
				com.syterel.office.odf.List item = new com.syterel.office.odf.List(reader);
		        this.content.add(item);			
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) { 
				// Collects only event-listener children up to the office:event-listeners
				// end tag. The outer next() then steps past that end tag.
				while (true) {
					// Script and presentation listeners share the local name event-listener and
					// differ only by namespace, so the namespace test chooses the class. A
					// listener in any other namespace is ignored.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))	{ 	
						ScriptEventListener item = new ScriptEventListener(reader);
						eventListeners.add(item);	        
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0")) {
						eventListeners.add(new PresentationEventListener(reader));
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			        {				
			            break;
			        }
					
					reader.get().next();
				}
			}else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&  reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				 GluePoint item = new GluePoint(reader);
				 gluePoints.add(item);
			}

		    // The match needs both the local name polyline and the drawing namespace. A start tag
		    // of the same name does not end the loop, only an end tag does.
		    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespace))
	        {				
	            break;
	        }	
			
			reader.get().next();

		}
	}

	/**
	 * Builds a depth-first flat list: each text item comes first, then everything its own
	 * getContentElements returns. A paragraph that reports two nested elements gives three
	 * entries, the paragraph first. Each call also sets this shape as the parent of every
	 * top-level item.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> result = new ArrayList<IContentElement>();

		for (int i = 0; i < content.size(); i++)
        {
			
			IContentElement element = content.get(i);
			element.setParent(this);
			result.add(element);
			result.addAll(element.getContentElements());
        }

		return result;
	}
	
	public IContentElement getParent() {
		return parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}	
	
	/**
	 * Makes an independent copy. List items, height, width, x and y are cloned, while strings and
	 * the enum are shared because they cannot be changed. The parent link is not copied.
	 */
	public Polyline clone()
	{
		Polyline polyline = new Polyline();

		for (IDrawText item : content)
        {
			polyline.content.add(item.clone());
        }
		
		for (IEventListener item : this.eventListeners)
        {
			polyline.eventListeners.add(item.clone());
        }
		
		for (GluePoint item : this.gluePoints)
        {
			polyline.gluePoints.add(item.clone());
        }
		
		if (this.height != null)
        {
			polyline.height = this.height.clone();
        }

		polyline.id = this.id;
		polyline.layer = this.layer;
		polyline.name = this.name ;
		polyline.relativeHeight = this.relativeHeight ;
		polyline.relativeWidth = this.relativeWidth ;
		polyline.viewBox = this.viewBox ;
	    polyline.points = this.points ;
	    // The enum constant is shared, which is enough because enum values are singletons.
	    polyline.anchorType = anchorType;
	    polyline.anchorPageNumber = this.anchorPageNumber;
		
	   	polyline.style = this.style;
	   	polyline.textStyle = this.textStyle;
	    polyline.transform = this.transform;
		
		if (this.width != null)
        {
			polyline.width = this.width.clone();
        }

		if (x != null)
        {
			polyline.x = this.x.clone();
        }

		if (y != null)
        {
			polyline.y = this.y.clone();
        }

		polyline.zIndex = this.zIndex;

		return polyline;
	}

	/**
	 * Builds the element with string concatenation in a fixed attribute order that need not match
	 * the input. String attributes pass through Util.encodeEscapeCharacters, while Size values are
	 * written with their own toString. A separate end tag is always written, even when there are
	 * no children.
	 */
	public String toString() {
	
		String startElement = "<draw:polyline";
		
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
		
		if (anchorType != com.syterel.office.odf.styles.AnchorType.NONE) {	
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}
		
		if (anchorPageNumber > 0) {	
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}
		
		// Zero is written but negative values are not, so a negative zIndex leaves out
		// draw:z-index.
		if (zIndex >= 0) {	
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}
		
		if (transform != null) {	
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}		
		
		if (x != null)	 {
			attributes += " svg:x=\"" + x.toString() + "\"";
		}		
		
		if (y != null)	 {
			attributes += " svg:y=\"" + y.toString() + "\"";
		}
		
		if (relativeHeight != null) {
			attributes += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}
		
		if (relativeWidth != null) {
			attributes += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}
		
		if (width != null)	 {
			attributes += " svg:width=\"" + width.toString() + "\"";
		}
		
		if (height != null)	 {
			attributes += " svg:height=\"" + height.toString() + "\"";
		}
		
		if (viewBox != null) {
			attributes += " svg:viewBox=\"" + Util.encodeEscapeCharacters(viewBox) + "\"";
		}
		
		if (points != null) {	
			attributes += " draw:points=\"" + Util.encodeEscapeCharacters(points) + "\"";
		}
		
		String xml = startElement + attributes + ">";
		
		// The office:event-listeners wrapper is written only when at least one listener exists, so
		// an empty list produces no wrapper element.
		if (eventListeners.size() > 0) {
			xml += "<office:event-listeners>";
			 
			for (int i = 0; i < eventListeners.size(); i++) {
				xml += eventListeners.get(i).toString();
			}
			
			xml += "</office:event-listeners>";
		}
		
		// Glue points are written before text content, matching the order in which toString emits
		// children.
		for (int i = 0; i < gluePoints.size(); i++) {
			xml += gluePoints.get(i).toString();
		}

		for (int i = 0; i < content.size(); i++) {
			xml += content.get(i).toString();
		}
		
		xml += "</draw:polyline>";
		
		return xml;		
	}

	/**
	 * Returns the live list. Adding to it or removing from it changes what toString and
	 * getContentElements produce.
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

	public String getRelativeWidth() {
		return relativeWidth;
	}

	public void setRelativeWidth(String value) {
		this.relativeWidth = value;
	}

	public String getRelativeHeight() {
		return relativeHeight;
	}

	public void setRelativeHeight(String value) {
		this.relativeHeight = value;
	}

	public String getViewBox() {
		return viewBox;
	}

	public void setViewBox(String value) {
		this.viewBox = value;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String value) {
		this.points = value;
	}

	public AnchorType getAnchorType() {
		return anchorType;
	}

	public void setAnchorType(AnchorType value) {
		this.anchorType = value;
	}

	public int getAnchorPageNumber() {
		return anchorPageNumber;
	}

	public void setAnchorPageNumber(int value) {
		this.anchorPageNumber = value;
	}

	/**
	 * Both interface-typed variants return the same copy that clone makes.
	 */
	public IContentElement clone_3() {
		return clone();
	}

	public IParagraphContent clone_2() {
		return clone();
	}
}
