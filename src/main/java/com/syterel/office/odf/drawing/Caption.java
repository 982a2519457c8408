/*
 * Models a draw:caption shape, reading it from a StAX-based reader and writing it back as ODF XML
 * text. Parsing fills the shared Shape fields and the caption's own point, radius, anchor and
 * relative-size attributes, then walks the children. Paragraphs and lists go to the text content;
 * script and presentation event listeners, glue points, svg:title and svg:desc go to their own
 * fields; any other child element is kept raw. toString rebuilds the element from these fields in
 * a fixed order, and clone deep-copies them. getContentElements exposes the text content tree and
 * sets each direct element's parent to this caption.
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

/**
 * A draw:caption shape. It parses from and serialises to ODF XML, keeping text content, event
 * listeners, glue points and any unrecognised children.
 */
public class Caption extends Shape
{
	/**
	 * Child elements that match no known case, kept so toString can write them back. They are
	 * written first among the children, before title and text, whatever their place in the source.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	/**
	 * NONE stands for no text:anchor-type attribute, and toString then omits it.
	 */
	private AnchorType anchorType = AnchorType.NONE;
	private String title;
	private String alternativeText;
	/**
	 * Zero when absent; toString writes the attribute only for values above zero, so a parsed 0 or
	 * negative number is not written back.
	 */
	private int anchorPageNumber;

	/**
	 * Relative sizes are kept as raw strings. Unlike the Size fields, a present but empty
	 * attribute is stored as "" and written back as an empty attribute.
	 */
	private String relativeWidth;
	private String relativeHeight;
	private Size cornerRadius;
	private Size captionPointX;
	private Size captionPointY;

	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs and lists in source order; this is the list getContent hands out and
	 * getContentElements walks.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();

	public Caption()
	{

	}

	/**
	 * The reader must sit on the draw:caption start tag; parse leaves it on the matching end tag.
	 */
	public Caption(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads all attributes first, because StAX only exposes attributes while the reader is on the
	 * start element. It then walks the children until the matching draw:caption end tag. Unrecognised
	 * children are kept raw so toString can write them back.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String END_ELEMENT_NAME = "caption";
		final String END_ELEMENT_NAMESPACE = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");

		String anchorTypeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		String zIndexValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String cornerRadiusValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "corner-radius");
		String captionPointXValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-point-x");
		String captionPointYValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "caption-point-y");
		String xValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

		// Empty and absent values leave zIndex at -1 from Shape. For z-index="3", zIndex becomes 3
		// and toString writes draw:z-index="3".
		if (zIndexValue != null && zIndexValue.length() > 0)
		{
			zIndex = Util.parseInteger(zIndexValue);
		}

		if (anchorTypeString != null && anchorTypeString.length() > 0)
		{
			anchorType = EnumUtil.parseAnchorType(anchorTypeString);
		}

		if (anchorPageNumberString != null && anchorPageNumberString.length() > 0)
		{
			anchorPageNumber = Util.parseInteger(anchorPageNumberString);
		}

		// As for every Size attribute here, both a missing and an empty value leave the field
		// null, so nothing is written for it.
		if (widthValue != null)
		{
			if (widthValue.length() > 0)
			{
				width = new Size(widthValue);
			}
		}

		if (heightValue != null)
		{
			if (heightValue.length() > 0)
			{
				height = new Size(heightValue);
			}
		}

		if (captionPointXValue != null && captionPointXValue.length() > 0)
		{
			captionPointX = new Size(captionPointXValue);
		}

		if (captionPointYValue != null && captionPointYValue.length() > 0)
		{
			captionPointY = new Size(captionPointYValue);
		}

		if (cornerRadiusValue != null)
		{
			if (cornerRadiusValue.length() > 0)
			{
				cornerRadius = new Size(cornerRadiusValue);
			}
		}

		if (xValue != null)
		{
			if (xValue.length() > 0)
			{
				x = new Size(xValue);
			}
		}

		if (yValue != null)
		{
			if (yValue.length() > 0)
			{
				y = new Size(yValue);
			}
		}

		// Each pass tests the current event against the known children and hands a matching start
		// tag to its reader or field. It then checks for the caption's end tag before moving on.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// The fully qualified name separates the ODF list type from java.util.List, which
				// is imported.
				com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
				content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Inside office:event-listeners the listener class is chosen by namespace:
				// script:event-listener becomes a ScriptEventListener and
				// presentation:event-listener a PresentationEventListener. Other children here,
				// apart from svg:title and svg:desc, are stepped over and not kept.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener eventListener = new ScriptEventListener(reader);
						eventListeners.add(eventListener);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
					{
						eventListeners.add(new PresentationEventListener(reader));
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						// getElementText leaves the reader on the svg:title end tag, so the
						// following end test does not match and next moves past it.
						title = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						alternativeText = reader.get().getElementText();
					}

					// Stops on the wrapper's end tag; the outer loop's next call then moves past
					// it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				GluePoint gluePoint = new GluePoint(reader);
				gluePoints.add(gluePoint);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				title = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				alternativeText = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(END_ELEMENT_NAME) || !reader.get().getNamespaceURI().equals(END_ELEMENT_NAMESPACE)))
			{
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// The end test runs on the current event before advancing. For an empty <draw:caption/>,
			// the first pass sees the start tag, matches nothing, and the next event is this end
			// tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(END_ELEMENT_NAME) && reader.get().getNamespaceURI().equals(END_ELEMENT_NAMESPACE))
			{
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Flattens the text content depth first: each direct element is followed by the elements its
	 * own getContentElements returns. For two paragraphs, the result is the first paragraph, its
	 * descendants, then the second paragraph and its descendants. Event listeners, glue points and
	 * raw children are not included. Each direct element's parent is set to this caption as a side
	 * effect.
	 */
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IContentElement element : content)
		{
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

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Lists and Size values are copied element by element through their clone methods, strings and
	 * primitives are shared, and the copy gets no parent.
	 */
	public Caption clone()
	{
		Caption clone = new Caption();

		for (IDrawText element : content)
		{
			clone.content.add(element.clone());
		}

		// A null point stays null in the copy.
		clone.captionPointX = captionPointX != null ? captionPointX.clone() : null;
		clone.captionPointY = captionPointY != null ? captionPointY.clone() : null;

		if (cornerRadius != null)
		{
			clone.cornerRadius = cornerRadius.clone();
		}

		for (IEventListener element : eventListeners)
		{
			clone.eventListeners.add(element.clone());
		}

		for (GluePoint element : gluePoints)
		{
			clone.gluePoints.add(element.clone());
		}

		if (height != null)
		{
			clone.height = height.clone();
		}

		clone.id = id;
		clone.layer = layer;
		clone.name = name;
		clone.relativeHeight = relativeHeight;
		clone.relativeWidth = relativeWidth;
		clone.style = style;
		clone.textStyle = textStyle;
		clone.transform = transform;

		if (width != null)
		{
			clone.width = width.clone();
		}

		if (x != null)
		{
			clone.x = x.clone();
		}

		if (y != null)
		{
			clone.y = y.clone();
		}

		// zIndex is copied as is, so the -1 no-attribute value carries over.
		clone.zIndex = zIndex;
		clone.anchorType = anchorType;
		clone.anchorPageNumber = anchorPageNumber;
		clone.title = title;
		clone.alternativeText = alternativeText;

		// Raw children are cloned too, so toString on the copy writes them as well.
		for (RawXmlElement element : unknownChildElements)
		{
			clone.unknownChildElements.add(element.clone());
		}

		return clone;
	}

	/**
	 * Attributes are written in a fixed order regardless of source order, each only when set.
	 * Children follow: raw elements, svg:title, svg:desc, the event-listener wrapper, glue points
	 * and text content.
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

		// -1 is the no-attribute value, so 0 and above are written.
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

		if (captionPointX != null)
		{
			attributes += " draw:caption-point-x=\"" + captionPointX.toString() + "\"";
		}

		if (captionPointY != null)
		{
			attributes += " draw:caption-point-y=\"" + captionPointY.toString() + "\"";
		}

		if (cornerRadius != null)
		{
			attributes += " draw:corner-radius=\"" + cornerRadius.toString() + "\"";
		}

		if (anchorType != AnchorType.NONE)
		{
			// The overload taking the enum gives back the attribute string, the reverse of the
			// call in parse.
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		if (anchorPageNumber > 0)
		{
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		String stringValue = "<draw:caption" + attributes + ">";

		for (int i = 0; i < unknownChildElements.size(); i++)
		{
			stringValue = stringValue + unknownChildElements.get(i).getOuterXml();
		}

		// Title and description are written directly under draw:caption, even when they were read
		// from inside office:event-listeners.
		if (title != null)
		{
			stringValue = stringValue + "<svg:title>" + Util.encodeEscapeCharacters(title) + "</svg:title>";
		}

		if (alternativeText != null)
		{
			stringValue = stringValue + "<svg:desc>" + Util.encodeEscapeCharacters(alternativeText) + "</svg:desc>";
		}

		// The wrapper is written only when there is at least one listener, so an empty
		// office:event-listeners from the source is not written back.
		if (eventListeners.size() > 0)
		{
			stringValue = stringValue + "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++)
			{
				stringValue = stringValue + eventListeners.get(i).toString();
			}

			stringValue = stringValue + "</office:event-listeners>";
		}

		for (int i = 0; i < gluePoints.size(); i++)
		{
			stringValue = stringValue + gluePoints.get(i).toString();
		}

		for (int i = 0; i < content.size(); i++)
		{
			stringValue = stringValue + content.get(i).toString();
		}

		stringValue = stringValue + "</draw:caption>";
		return stringValue;
	}

	/**
	 * Returns the live list, so additions and removals show up in toString, clone and
	 * getContentElements.
	 */
	public List<IDrawText> getContent()
	{
		return content;
	}
}
