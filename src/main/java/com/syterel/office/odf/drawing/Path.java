/*
 * Models an ODF draw:path shape: it reads its attributes and children from a shared streaming XML
 * reader, keeps them in fields and lists, deep-copies them in clone and writes them back as XML
 * text in toString. The reading constructor calls parse, which takes the attributes from the
 * current start element and then walks events until the matching end tag. Along the way it sends
 * paragraphs, lists, event listeners, glue points, title and description to their own handlers and
 * keeps any other child as raw XML. toString skips the whole element when the path data is
 * missing, and getContentElements flattens the text content while linking each direct child back
 * to this path.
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

public class Path extends Shape
{
	private String relativeWidth;
	private String relativeHeight;
	private String viewBox;
	private String data;
	private AnchorType anchorType;
	/**
	 * Zero means unset: toString writes text:anchor-page-number only for values above zero.
	 */
	private int anchorPageNumber;
	private String title;
	private String alternativeText;

	/**
	 * Child elements parse does not recognise, kept whole so toString can write them back; they
	 * come out first among the children, whatever their place in the input.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();
	private List<IEventListener> eventListeners = new ArrayList<IEventListener>();
	private List<GluePoint> gluePoints = new ArrayList<GluePoint>();
	/**
	 * Paragraphs, lists and other draw text in the order they were read or added; toString writes
	 * them after every other child.
	 */
	private List<IDrawText> content = new ArrayList<IDrawText>();	
	
	/**
	 * Starting at NONE makes toString leave out text:anchor-type until a real anchor is set.
	 */
	public Path()
	{
		anchorType = AnchorType.NONE;
	}
	
	/**
	 * Each add overload appends to the same content list, so call order is output order.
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
	 * The reader must sit on the draw:path start element, because parse reads the attributes from
	 * the current event before it moves on.
	 */
	public Path(InternalXMLStreamReader reader) throws XMLStreamException
	{
		anchorType = AnchorType.NONE;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// These names serve two checks: they detect the closing tag that ends the loop, and they
		// keep the path's own start tag out of the unknown children.
		String startLocalName = "path";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
		
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		data = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "d");
		viewBox = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "viewBox");
		
		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");
		
		// An empty attribute counts as absent, so the field keeps its default rather than being
		// parsed.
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

		// Each pass looks at the current event, then checks for the path's end tag, then advances.
		// Sub-parsers get the shared reader, so the loop carries on from wherever they leave it.
		while (true)
		{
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
				// Scans forward until the office:event-listeners end tag, collecting
				// listeners, svg:title and svg:desc met on the way.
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
						// StAX getElementText leaves the reader on the title's end element, so the
						// end check below does not match and next() moves past it.
						title = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						alternativeText = reader.get().getElementText();
					}

					// This end check runs in the same pass as the dispatch above, so the loop
					// stops right on the wrapper's end tag and the outer pass then advances past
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
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				// The first pass lands here on the path's own start tag, and this check skips it;
				// any other element with the same name and namespace is skipped too.
				if (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI))
				{
					// The element is captured in full through RawXmlElement.read so it can be
					// written back unchanged later.
					unknownChildElements.add(RawXmlElement.read(reader.get()));
				}
			}

			// Only the path's own end tag stops the loop, and the reader is left on that event for
			// the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Builds a flat list in which each direct content element is followed by whatever its own
	 * getContentElements returns. For example, paragraph A returning [a1] and list B returning []
	 * give [A, a1, B]. Every call also resets the parent of each direct child to this path.
	 */
	@Override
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
	
	@Override
	public IContentElement getParent()
	{
		return parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Lists are rebuilt from per-element clones and Size values are cloned, so edits to the copy
	 * do not reach this path. Strings are shared because they are immutable. The parent link is
	 * not copied.
	 */
	@Override
	public Path clone()
	{
		Path clone = new Path();
		
		for (IDrawText element : content)
		{
			clone.content.add(element.clone());
		}
		
		clone.data = data;
		clone.viewBox = viewBox;
		clone.anchorType = anchorType;
		clone.anchorPageNumber = anchorPageNumber;
		
		for (IEventListener element : eventListeners)
		{
			clone.eventListeners.add(element.clone());
		}
		
		for (GluePoint element : gluePoints)
		{
			clone.gluePoints.add(element.clone());
		}
		
		// Width, height, x and y stay null when their attributes were absent, so they are cloned
		// only when set.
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
		
		clone.zIndex = zIndex;
		clone.title = title;
		clone.alternativeText = alternativeText;
		
		for (RawXmlElement element : unknownChildElements)
		{
			clone.unknownChildElements.add(element.clone());
		}

		return clone;
	}

	/**
	 * With no path data the result is an empty string, which drops the whole element together with
	 * its children. Otherwise the attributes are written in a fixed order, each only when set; for
	 * example, an id of "p1" with data "M 0 0" gives draw:id, then svg:d, then a viewBox.
	 */
	@Override
	public String toString()
	{
		if (data == null || data.length() == 0)
		{
			return "";
		}
		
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

		if (anchorType != AnchorType.NONE)
		{
			attributes += " text:anchor-type=\"" + EnumUtil.parseAnchorType(anchorType) + "\"";
		}

		if (anchorPageNumber > 0)
		{
			attributes += " text:anchor-page-number=\"" + anchorPageNumber + "\"";
		}

		// A z-index of -1 or less counts as unset; 0 is written.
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

		// The early return above has already ruled out null data, so this branch is always taken.
		if (data != null)
		{
			attributes += " svg:d=\"" + Util.encodeEscapeCharacters(data) + "\"";
		}

		// svg:viewBox is written in every case; when none is set, the fixed default string shown
		// here is used.
		attributes += " svg:viewBox=\"" + (viewBox != null ? Util.encodeEscapeCharacters(viewBox) : "0 0 21600 21600") + "\"";

		String stringValue = "<draw:path" + attributes + ">";

		// The children come out in a fixed order: raw unknown elements, title, description, event
		// listeners, glue points, then text content.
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

		// The office:event-listeners wrapper is written only when there is at least one listener,
		// so an empty list leaves no empty wrapper behind.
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

		stringValue += "</draw:path>";

		return stringValue;
	}

	/**
	 * The live list is returned, so changes made through it show up in toString, clone and
	 * getContentElements.
	 */
	public List<IDrawText> getContent()
	{
		return content;
	}

	/**
	 * The live list is returned; entries added here are written inside office:event-listeners.
	 */
	public List<IEventListener> getEventListeners()
	{
		return eventListeners;
	}
	
	/**
	 * The live list is returned; glue points are written after the event listeners.
	 */
	public List<GluePoint> getGluePoints()
	{
		return gluePoints;
	}
	
	public String getRelativeWidth()
	{
		return relativeWidth;
	}

	public void setRelativeWidth(String relativeWidth)
	{
		this.relativeWidth = relativeWidth;
	}

	public String getRelativeHeight()
	{
		return relativeHeight;
	}

	public void setRelativeHeight(String relativeHeight)
	{
		this.relativeHeight = relativeHeight;
	}

	public String getData()
	{
		return data;
	}

	/**
	 * Setting null or an empty string makes toString return an empty string for the whole path.
	 */
	public void setData(String data)
	{
		this.data = data;
	}

	public String getViewBox()
	{
		return viewBox;
	}

	/**
	 * With null, toString falls back to its fixed default viewBox.
	 */
	public void setViewBox(String viewBox)
	{
		this.viewBox = viewBox;
	}

	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	public void setAnchorType(AnchorType anchorType)
	{
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber()
	{
		return anchorPageNumber;
	}

	/**
	 * Values of zero or below are kept but not written out.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
	{
		this.anchorPageNumber = anchorPageNumber;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAlternativeText()
	{
		return alternativeText;
	}

	public void setAlternativeText(String alternativeText)
	{
		this.alternativeText = alternativeText;
	}
}
