/*
 * Models a drawn ellipse element in OpenDocument XML, reading it from a StAX-style stream and
 * writing it back out as markup. The reader constructor expects the cursor on the draw:ellipse
 * start element and consumes tokens up to its matching end element. Along the way it fills the
 * attributes, text content, event listeners, glue points and any unrecognised children. toString
 * rebuilds the element only from the fields, so whatever parse collected, or callers set through
 * setters and the live lists, is what gets written. clone gives an independent copy of nested
 * objects and Size values, while strings and enum values are shared.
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

public class Ellipse extends Shape
{
    /**
     * Child elements that parse does not recognise, kept as raw XML so they survive a read and
     * write cycle. toString emits them right after the opening tag, ahead of title, description
     * and all other children, so their original position among siblings is not kept.
     */
    private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	private String title;
	private String alternativeText;
	private String relativeWidth;
	private String relativeHeight;
	private String centerX;
	private String centerY;
	private Size radiusX;
	private Size radiusY;
	private Kind kind = Kind.NONE;
	/**
	 * Integer.MIN_VALUE marks the angle as unset, and toString writes the angle only when it is
	 * greater. Setting exactly this value therefore drops draw:start-angle from the output.
	 */
	private double startAngle = Integer.MIN_VALUE;
	/**
	 * Uses the same Integer.MIN_VALUE unset marker as startAngle and controls whether
	 * draw:end-angle is written.
	 */
	private double endAngle = Integer.MIN_VALUE;
	private AnchorType anchorType = AnchorType.NONE;
	/**
	 * Zero means unset: toString writes text:anchor-page-number only for values above zero.
	 */
	private int anchorPageNumber;
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs, lists and other draw text in document order. All three add overloads append
	 * here, and toString writes this list last, after the glue points.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();
	
	public Ellipse()
	{
		
	}
	
	/**
	 * Fully qualified because java.util.List is imported. Content added after parsing lands after
	 * the parsed content.
	 */
	public void add(com.syterel.office.odf.List list)
	{
		content.add(list);
	}
	
	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}
	
	public void add(IDrawText drawText)
	{
		content.add(drawText);
	}
	
	/**
	 * The reader must be positioned on the draw:ellipse start element, because parse reads
	 * attributes from the current event before moving. On return the cursor sits on the matching
	 * end element, since the loop breaks there without advancing.
	 */
	public Ellipse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Name and namespace of this element, used both to stop at its end tag and to keep the
		// element's own start tag out of the unknown-children list.
		String startLocalName = "ellipse";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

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

		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String radiusXAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "rx");
		String radiusYAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "ry");
		String kindAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "kind");
		String startAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "start-angle");
		String endAngleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "end-angle");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");

		// Each typed attribute is converted only when it is present and non-empty, so an absent or
		// empty value keeps the field's default: kind and anchorType stay NONE, anchorPageNumber
		// stays 0 and both angles stay Integer.MIN_VALUE.
		if (zIndexAttribute != null && zIndexAttribute.length() > 0)
		{
			zIndex = Util.parseInteger(zIndexAttribute);
		}

		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			width = new Size(widthAttribute);
		}

		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			height = new Size(heightAttribute);
		}

		if (radiusXAttribute != null && radiusXAttribute.length() > 0)
		{
			radiusX = new Size(radiusXAttribute);
		}

		if (radiusYAttribute != null && radiusYAttribute.length() > 0)
		{
			radiusY = new Size(radiusYAttribute);
		}

		if (kindAttribute != null && kindAttribute.length() > 0)
		{
			kind = EnumUtil.parseKind(kindAttribute);
		}

		// Parsed as a plain double, so start-angle="90" gives 90.0. A value that is not a number
		// makes Double.parseDouble throw NumberFormatException out of the constructor.
		if (startAngleAttribute != null && startAngleAttribute.length() > 0)
		{
			startAngle = Double.parseDouble(startAngleAttribute);
		}

		if (endAngleAttribute != null && endAngleAttribute.length() > 0)
		{
			endAngle = Double.parseDouble(endAngleAttribute);
		}

		if (xAttribute != null && xAttribute.length() > 0)
		{
			x = new Size(xAttribute);
		}

		if (yAttribute != null && yAttribute.length() > 0)
		{
			y = new Size(yAttribute);
		}
		
		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0)
		{
			anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}

		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0)
		{
			anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}

		// Each pass inspects the current event and dispatches recognised child start tags to their
		// own parsers or to getElementText. It then either stops on the ellipse's end tag or
		// advances one event. Text and end tags of children match no branch and are simply stepped
		// over.
		while (true)
		{
			// Paragraphs and lists share the content list, so their relative order in the source
			// is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
				content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Nested loop over the office:event-listeners wrapper. It hands control back to
				// the outer loop standing on the wrapper's end tag, which the outer loop then
				// steps past.
				while (true)
				{
					// The same local name event-listener is told apart by namespace. The script
					// namespace yields a ScriptEventListener and the presentation namespace a
					// PresentationEventListener; both go into one list in source order.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener scriptEventListener = new ScriptEventListener(reader);
						eventListeners.add(scriptEventListener);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
					{
						eventListeners.add(new PresentationEventListener(reader));
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						// svg:title and svg:desc are also accepted inside the listener wrapper and
						// land in the same fields as when they sit directly under the ellipse. A
						// later occurrence overwrites an earlier one.
						title = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						alternativeText = reader.get().getElementText();
					}

					// This check is separate from the chain above, so it also runs after a branch
					// has consumed an element. getElementText leaves the cursor on that element's
					// end tag, which next then steps past.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}
					else
					{
						reader.get().next();
					}
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				title = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				alternativeText = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				GluePoint gluePoint = new GluePoint(reader);
				gluePoints.add(gluePoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Reached only for start tags matched by no branch above that are not the ellipse
				// itself. The name test stops the first pass, where the cursor still sits on the
				// draw:ellipse start tag, from recording the element as its own unknown child.
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			// Advances after every pass, including after a child parser has run, so the same event
			// is not examined twice.
			reader.get().next();
		}
	}

	/**
	 * Flattens the content tree depth first: each direct child is added, followed by everything
	 * that child reports. For content [P, L] where P reports [A] and L reports nothing, the result
	 * is [P, A, L].
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement element : content)
		{
			// Only direct children get their parent set here, as a side effect of this read;
			// deeper elements are handled by their own getContentElements.
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement contentElement)
	{
		parent = contentElement;
	}

	/**
	 * Builds a new Ellipse through the empty constructor and copies field by field. Content,
	 * listeners, glue points, unknown elements and Size values are cloned so that edits to the
	 * copy do not reach the original, while strings and enums are shared. parent is not copied. A
	 * field added to the class must also be copied here, or clones drop it.
	 */
	public Ellipse clone()
	{
		Ellipse ellipse = new Ellipse();
		ellipse.centerX = centerX;
		ellipse.centerY = centerY;

		for (IDrawText element : content)
		{
			ellipse.content.add(element.clone());
		}

		ellipse.endAngle = endAngle;

		for (IEventListener eventListener : eventListeners)
		{
			ellipse.eventListeners.add(eventListener.clone());
		}

		for (GluePoint element : gluePoints)
		{
			ellipse.gluePoints.add(element.clone());
		}

		// Size fields are null when the attribute was absent, hence the guards before cloning.
		if (height != null)
		{
			ellipse.height = height.clone();
		}

		ellipse.id = id;
		ellipse.kind = kind;
		ellipse.layer = layer;
		ellipse.name = name;

		if (radiusX != null)
		{
			ellipse.radiusX = radiusX.clone();
		}

		if (radiusY != null)
		{
			ellipse.radiusY = radiusY.clone();
		}

		ellipse.relativeHeight = relativeHeight;
		ellipse.relativeWidth = relativeWidth;
		ellipse.startAngle = startAngle;
		ellipse.style = style;
		ellipse.textStyle = textStyle;
		ellipse.transform = transform;

		if (width != null)
		{
			ellipse.width = width.clone();
		}

		if (x != null)
		{
			ellipse.x = x.clone();
		}

		if (y != null)
		{
			ellipse.y = y.clone();
		}

		ellipse.zIndex = zIndex;
		ellipse.anchorType = anchorType;
		ellipse.anchorPageNumber = anchorPageNumber;
		ellipse.title = title;
		ellipse.alternativeText = alternativeText;

		for (RawXmlElement element : unknownChildElements)
		{
			ellipse.unknownChildElements.add(element.clone());
		}

		return ellipse;
	}

	/**
	 * Builds the opening tag from set fields only, in a fixed attribute order independent of the
	 * source. Children follow in a fixed order: unknown elements, title, description, event
	 * listeners, glue points, then text content. Free-text strings pass through
	 * Util.encodeEscapeCharacters, while Size values and numbers are written through their own
	 * toString or Util.formatNumber.
	 */
	public String toString()
	{
		String attributes = "";

		if (id != null)
		{
			attributes += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null)
		{
			attributes += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (layer != null)
		{
			attributes += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}

		if (style != null)
		{
			attributes += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (textStyle != null)
		{
			attributes += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}
		
		// Enum fields are written only when not NONE, mapping the value back to its attribute text
		// through EnumUtil.
		if (anchorType != AnchorType.NONE)
		{
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		if (anchorPageNumber > 0)
		{
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		// Negative z-index values are omitted; zero and above are written, so a parsed value of 0
		// is still output.
		if (zIndex > -1)
		{
			attributes += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null)
		{
			attributes += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		if (x != null)
		{
			attributes += " svg:x=\"" + x.toString() + "\"";
		}

		if (y != null)
		{
			attributes += " svg:y=\"" + y.toString() + "\"";
		}

		if (relativeHeight != null)
		{
			attributes += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}

		if (relativeWidth != null)
		{
			attributes += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}

		if (width != null)
		{
			attributes += " svg:width=\"" + width.toString() + "\"";
		}

		if (height != null)
		{
			attributes += " svg:height=\"" + height.toString() + "\"";
		}

		if (centerX != null)
		{
			attributes += " svg:cx=\"" + Util.encodeEscapeCharacters(centerX) + "\"";
		}

		if (centerY != null)
		{
			attributes += " svg:cy=\"" + Util.encodeEscapeCharacters(centerY) + "\"";
		}

		if (radiusX != null)
		{
			attributes += " svg:rx=\"" + radiusX.toString() + "\"";
		}

		if (radiusY != null)
		{
			attributes += " svg:ry=\"" + radiusY.toString() + "\"";
		}

		if (kind != Kind.NONE)
		{
			attributes += " draw:kind=\"" + EnumUtil.parseKind(kind) + "\"";
		}

		// Any value above the marker is written through Util.formatNumber, including negative
		// angles such as -90.
		if (startAngle > Integer.MIN_VALUE)
		{
			attributes += " draw:start-angle=\"" + Util.formatNumber(startAngle) + "\"";
		}

		if (endAngle > Integer.MIN_VALUE)
		{
			attributes += " draw:end-angle=\"" + Util.formatNumber(endAngle) + "\"";
		}

		String stringValue = "<draw:ellipse" + attributes + ">";

        for (int i = 0; i < unknownChildElements.size(); i++)
        {
            stringValue += unknownChildElements.get(i).getOuterXml();
        }

		if (title != null)
		{
			stringValue += "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}

		if (alternativeText != null)
		{
			stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}

		// The wrapper element is emitted only when at least one listener exists, so an empty list
		// produces no office:event-listeners tag.
		if (eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		for (int i = 0; i < gluePoints.size(); i++)
		{
			stringValue += gluePoints.get(i).toString();
		}

		for (int i = 0; i < content.size(); i++)
		{
			stringValue += content.get(i).toString();
		}

		stringValue += "</draw:ellipse>";

		return stringValue;
	}

	/**
	 * Returns the live list rather than a copy, so items added or removed through it show up in
	 * the next toString and clone.
	 */
	public List<IDrawText> getContent()
	{
		return content;
	}

	public List<IEventListener> getEventListeners()
	{
		return eventListeners;
	}

	public List<GluePoint> getGluePoints()
	{
		return gluePoints;
	}

	public String getRelativeWidth()
	{
		return relativeWidth;
	}

	public void setRelativeWidth(String value)
	{
		relativeWidth = value;
	}

	public String getRelativeHeight()
	{
		return relativeHeight;
	}

	public void setRelativeHeight(String value)
	{
		relativeHeight = value;
	}

	public String getCenterX()
	{
		return centerX;
	}

	public void setCenterX(String value)
	{
		centerX = value;
	}

	public String getCenterY()
	{
		return centerY;
	}

	public void setCenterY(String value)
	{
		centerY = value;
	}

	public Size getRadiusX()
	{
		return radiusX;
	}

	public void setRadiusX(Size value)
	{
		radiusX = value;
	}

	public Size getRadiusY()
	{
		return radiusY;
	}

	public void setRadiusY(Size value)
	{
		radiusY = value;
	}

	public Kind getKind()
	{
		return kind;
	}

	public void setKind(Kind value)
	{
		kind = value;
	}

	/**
	 * Returns Integer.MIN_VALUE when no angle has been set.
	 */
	public double getStartAngle()
	{
		return startAngle;
	}

	public void setStartAngle(double value)
	{
		startAngle = value;
	}

	public double getEndAngle()
	{
		return endAngle;
	}

	public void setEndAngle(double value)
	{
		endAngle = value;
	}

	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	public void setAnchorType(AnchorType value)
	{
		anchorType = value;
	}

	public int getAnchorPageNumber()
	{
		return anchorPageNumber;
	}

	public void setAnchorPageNumber(int value)
	{
		anchorPageNumber = value;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String value)
	{
		title = value;
	}

	public String getAlternativeText()
	{
		return alternativeText;
	}

	public void setAlternativeText(String value)
	{
		alternativeText = value;
	}

}
