/*
 * Models a draw:regular-polygon drawing shape: it is filled either by hand through setters and add
 * calls, or from a streaming XML reader positioned on the element's start tag. Reading takes the
 * attributes first, then walks child events until the matching end tag, so the reader is left on
 * that closing tag. The shape's text content, event listeners and glue points are kept in three
 * lists; clone deep-copies them, and toString writes them back as markup. Position, size, style
 * and id fields come from Shape and are shared with the other drawing shapes.
 */
package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.PresentationEventListener;
import com.syterel.office.odf.ScriptEventListener;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RegularPolygon extends Shape
{
	/**
	 * Kept as raw attribute text, not parsed into a Size, so toString writes it back escaped
	 * exactly as it was read.
	 */
	private String relativeWidth;
	private String relativeHeight;
	private boolean concave;
	/**
	 * Stays 0 unless set or read, and toString writes any value of 0 or more, so a new polygon
	 * serializes with draw:corners="0".
	 */
	private int cornerCount;
	private List<IEventListener> eventListeners;
	private List<GluePoint> gluePoints;
	/**
	 * Paragraphs and lists in insertion order; toString writes them after the glue points in this
	 * same order.
	 */
	private List<IDrawText> content;

	public RegularPolygon()
	{
		eventListeners = new ArrayList<IEventListener>();
		gluePoints = new ArrayList<GluePoint>();
		content = new ArrayList<IDrawText>();
	}

	/**
	 * The three add overloads append to the same content list, so the order of calls is the order
	 * of output.
	 */
	public void add(com.syterel.office.odf.List content)
	{
		this.content.add(content);
	}

	public void add(Paragraph content)
	{
		this.content.add(content);
	}

	public void add(IDrawText content)
	{
		this.content.add(content);
	}

	/**
	 * The default constructor runs first so the lists exist before read appends to them.
	 */
	public RegularPolygon(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this();
		read(reader);
	}

	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Used to recognise this element's own end tag. It shadows the inherited name field, hence
		// this.name below.
		String name = "regular-polygon";
		String uri = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		// Attributes are read while the reader still sits on the start tag; after the loop below
		// advances, they are no longer reachable.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		this.name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");

		String zIndexString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");

		String concaveString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "concave");
		String cornersString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "corners");

		String xString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

		// Absent or empty numeric and size attributes are skipped, leaving the field at its
		// default rather than failing to parse an empty string.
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

		if (concaveString != null && concaveString.length() > 0)
		{
			concave = Util.parseBoolean(concaveString);
		}

		if (cornersString != null && cornersString.length() > 0)
		{
			cornerCount = Util.parseInteger(cornersString);
		}

		if (xString != null && xString.length() > 0)
		{
			x = new Size(xString);
		}

		if (yString != null && yString.length() > 0)
		{
			y = new Size(yString);
		}

		// The first pass sees the polygon's own start tag, which matches no branch, so it just
		// advances. Each child constructor gets the reader at its start tag, and the end-tag test
		// then stops the walk only at the closing draw:regular-polygon.
		do
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph o = new Paragraph(reader);
				content.add(o);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				com.syterel.office.odf.List o = new com.syterel.office.odf.List(reader);
				content.add(o);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Only event-listener children are collected. Any other element inside
				// office:event-listeners is stepped over until its closing tag.
				do
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener o = new ScriptEventListener(reader);
						eventListeners.add(o);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
					{
						eventListeners.add(new PresentationEventListener(reader));
					}

					// The end check comes after the start checks, so an empty listener block ends
					// on the first pass without calling next past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}

					// Advances inside the listener block; without it the inner loop would spin on
					// the same event.
					reader.get().next();

				} while (true);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("glue-point") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				GluePoint o = new GluePoint(reader);
				gluePoints.add(o);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(name) && reader.get().getNamespaceURI().equals(uri))
			{
				break;
			}

			// Only reached when the current event is not this element's end tag, so the reader
			// stops exactly on that tag.
			reader.get().next();

		} while (true);
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Builds a flat list in document order: each direct child, then whatever that child's
		// getContentElements returns. For a paragraph P whose own list is [S], the result is [P,
		// S]. The child is re-parented to this polygon as a side effect.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();

		Iterator<IDrawText> iter = content.iterator();
		while (iter.hasNext())
		{
			IContentElement element = iter.next();
			element.setParent(this);
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}

		return contentElements;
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

	@Override
	public RegularPolygon clone()
	{
		// Nested lists are filled element by element with cloned items, so editing the copy's
		// content, listeners or glue points leaves the original untouched. Strings are shared,
		// which is harmless because they are immutable.
		RegularPolygon copy = new RegularPolygon();

		for (IDrawText o : content)
		{
			copy.content.add(o.clone());
		}

		copy.cornerCount = cornerCount;

		for (IEventListener o : eventListeners)
		{
			copy.eventListeners.add(o.clone());
		}
		for (GluePoint o : gluePoints)
		{
			copy.gluePoints.add(o.clone());
		}

		// Size values are cloned only when present; a null stays null in the copy.
		if (this.height != null)
		{
			copy.height = this.height.clone();
		}

		copy.id = this.id;

		copy.concave = this.concave;
		copy.layer = this.layer;
		copy.name = this.name;
		copy.relativeHeight = this.relativeHeight;
		copy.relativeWidth = this.relativeWidth;
		copy.style = this.style;
		copy.textStyle = this.textStyle;
		copy.transform = this.transform;

		if (this.width != null)
		{
			copy.width = this.width.clone();
		}
		if (this.x != null)
		{
			copy.x = this.x.clone();
		}
		if (this.y != null)
		{
			copy.y = this.y.clone();
		}

		copy.zIndex = this.zIndex;

		return copy;
	}

	@Override
	public String toString()
	{
		// Attributes are written in a fixed order, and only when set. String fields go through
		// Util.encodeEscapeCharacters, while Size values are written through their toString
		// unescaped.
		String childString = "";

		if (id != null)
		{
			childString += " draw:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (name != null)
		{
			childString += " draw:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (layer != null)
		{
			childString += " draw:layer=\"" + Util.encodeEscapeCharacters(layer) + "\"";
		}

		if (style != null)
		{
			childString += " draw:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (textStyle != null)
		{
			childString += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(textStyle) + "\"";
		}

		// Numeric fields have no unset marker other than a negative value: a value of 0 or more is
		// written. For example, zIndex 2 gives draw:z-index="2".
		if (zIndex >= 0)
		{
			childString += " draw:z-index=\"" + zIndex + "\"";
		}

		if (transform != null)
		{
			childString += " draw:transform=\"" + Util.encodeEscapeCharacters(transform) + "\"";
		}

		if (x != null)
		{
			childString += " svg:x=\"" + x.toString() + "\"";
		}

		if (y != null)
		{
			childString += " svg:y=\"" + y.toString() + "\"";
		}

		if (relativeHeight != null)
		{
			childString += " style:rel-height=\"" + Util.encodeEscapeCharacters(relativeHeight) + "\"";
		}

		if (relativeWidth != null)
		{
			childString += " style:rel-width=\"" + Util.encodeEscapeCharacters(relativeWidth) + "\"";
		}

		if (width != null)
		{
			childString += " svg:width=\"" + width.toString() + "\"";
		}

		if (height != null)
		{
			childString += " svg:height=\"" + height.toString() + "\"";
		}

		// Concave is written only when true, so false and never-set produce the same output.
		if (concave)
		{
			childString += " draw:concave=\"true\"";
		}

		if (cornerCount >= 0)
		{
			childString += " draw:corners=\"" + cornerCount + "\"";
		}

		String value = "<draw:regular-polygon" + childString + ">";

		// The wrapper element is written only when there is at least one listener, so an empty
		// list adds no markup.
		if (eventListeners.size() > 0)
		{
			value += "<office:event-listeners>";
			for (int i = 0; i < eventListeners.size(); i++)
			{
				value += eventListeners.get(i).toString();
			}
			value += "</office:event-listeners>";
		}

		for (int i = 0; i < gluePoints.size(); i++)
		{
			value += gluePoints.get(i).toString();
		}

		for (int i = 0; i < content.size(); i++)
		{
			value += content.get(i).toString();
		}

		value += "</draw:regular-polygon>";
		return value;		
	}

	/**
	 * Returns the live list, not a copy; adding to it changes what toString and clone see.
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

	public boolean isConcave()
	{
		return concave;
	}

	public void setConcave(boolean concave)
	{
		this.concave = concave;
	}

	public int getCornerCount()
	{
		return cornerCount;
	}

	public void setCornerCount(int cornerCount)
	{
		this.cornerCount = cornerCount;
	}

	/**
	 * Both clone_3 and clone_2 delegate to clone, giving the same deep copy through the
	 * IContentElement and IParagraphContent return types.
	 */
	@Override
	public IContentElement clone_3()
	{
		return clone();
	}

	@Override
	public IParagraphContent clone_2()
	{
		return clone();
	}
}
