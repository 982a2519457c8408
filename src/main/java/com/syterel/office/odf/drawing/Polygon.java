/*
 * Models an ODF draw:polygon shape that can be built empty or parsed from an XML stream reader,
 * then written back out as XML by toString. parse fills the inherited Shape fields (id, layer,
 * style, sizes, z-index) and this class's own fields, and sorts child elements into four lists:
 * text content, event listeners, glue points and unrecognised raw elements. toString writes these
 * lists in a fixed order, so a parse-then-write round trip can change the order of the children.
 * clone deep-copies the lists and sizes. getContentElements flattens the text content and sets
 * each direct child's parent.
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
 * A draw:polygon shape. Child elements it does not recognise are kept as raw XML so they are
 * written back out on serialisation.
 */
public class Polygon extends Shape
{
	/**
	 * Filled from an svg:title child, either directly under the polygon or inside
	 * office:event-listeners. Whichever is read last wins.
	 */
	private String           title;
	private String           alternativeText;
	private String           relativeWidth;
	private String           relativeHeight;
	/**
	 * When null or empty, toString computes a view box from the points instead of writing this
	 * value.
	 */
	private String           viewBox;
	/**
	 * Coordinate pairs written as x,y and separated by single spaces, which is the form toString
	 * splits on. When null or empty, toString writes nothing at all.
	 */
	private String           points;
	private String           display;
	/**
	 * NONE is the unset value, and toString omits the text:anchor-type attribute for it.
	 */
	private AnchorType       anchorType       = AnchorType.NONE;
	/**
	 * Zero, the default, and any negative value are not written.
	 */
	private int              anchorPageNumber;
	/**
	 * Holds paragraphs, lists and other draw text in the order they were parsed or added.
	 * getContentElements and toString walk it in that order.
	 */
	private List<IDrawText>  content          = new ArrayList<IDrawText>();
	private List<IEventListener> eventListeners   = new ArrayList<IEventListener>();
	private List<GluePoint>  gluePoints       = new ArrayList<GluePoint>();
	/**
	 * Captured whole by RawXmlElement.read so they can be re-emitted verbatim through getOuterXml.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	/**
	 * A polygon built this way has no points, so toString returns an empty string until setPoints
	 * supplies them.
	 */
	public Polygon()
	{
	}

	/**
	 * Lists, paragraphs and other draw text share one content list. Insertion order is the order
	 * they are written.
	 */
	public void add(com.syterel.office.odf.List list)
	{
		content.add(list);
	}

	public void add(Paragraph paragraph)
	{
		content.add(paragraph);
	}

	/**
	 * General overload; the List and Paragraph overloads above append to this same list.
	 */
	public void add(IDrawText content)
	{
		this.content.add(content);
	}

	/**
	 * When this returns, the reader is left on the draw:polygon end tag, because the loop breaks
	 * before calling next. The caller must advance past it.
	 */
	public Polygon(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * The reader must be positioned on the draw:polygon start element. All attributes are read
	 * before the loop because the loop advances the reader away from that element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// On the first pass of the loop the reader is still on the polygon's own start tag. These
		// names let the catch-all branch skip that tag instead of storing it as raw XML, and they
		// also identify the closing tag.
		String startLocalName = "polygon";
		String startNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		// Attributes are looked up by namespace URI and local name, so any prefix the document
		// uses is accepted.
		this.id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "id");
		this.layer = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "layer");
		this.style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "style-name");
		this.textStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "text-style-name");
		this.transform = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "transform");
		this.name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "name");
		this.relativeWidth = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-width");
		this.relativeHeight = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "rel-height");
		this.viewBox = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "viewBox");
		this.points = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "points");
		// Read from this extension namespace, and written back under the drawooo prefix in
		// toString.
		this.display = reader.get().getAttributeValue("http://openoffice.org/2010/draw", "display");

		// Numeric and size values are first read as raw strings, because they are converted below
		// only when non-empty.
		String zIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0", "z-index");
		String widthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "width");
		String heightAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "height");
		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");
		String anchorTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-type");
		String anchorPageNumberAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "anchor-page-number");

		// An empty numeric or size attribute is treated like a missing one and leaves the field at
		// its default. Plain string attributes keep an empty value as it is.
		if (zIndexAttribute != null && zIndexAttribute.length() > 0)
		{
			this.zIndex = Util.parseInteger(zIndexAttribute);
		}

		if (widthAttribute != null && widthAttribute.length() > 0)
		{
			this.width = new Size(widthAttribute);
		}

		if (heightAttribute != null && heightAttribute.length() > 0)
		{
			this.height = new Size(heightAttribute);
		}

		if (xAttribute != null && xAttribute.length() > 0)
		{
			this.x = new Size(xAttribute);
		}

		if (yAttribute != null && yAttribute.length() > 0)
		{
			this.y = new Size(yAttribute);
		}

		if (anchorTypeAttribute != null && anchorTypeAttribute.length() > 0)
		{
			// Converts the attribute text to the enum. toString uses the reverse overload to turn
			// it back into text.
			this.anchorType = EnumUtil.parseAnchorType(anchorTypeAttribute);
		}

		if (anchorPageNumberAttribute != null && anchorPageNumberAttribute.length() > 0)
		{
			this.anchorPageNumber = Util.parseInteger(anchorPageNumberAttribute);
		}

		// The loop ends only at the matching draw:polygon end tag. Each branch reads one child,
		// then the reader advances one event.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				// The Paragraph constructor reads starting from the current start tag. The outer
				// loop then advances one event and checks the next one.
				Paragraph p = new Paragraph(reader);
				content.add(p);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				com.syterel.office.odf.List list = new com.syterel.office.odf.List(reader);
				content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// The inner loop consumes everything up to the office:event-listeners end tag, so
				// these children never reach the outer branches.
				while (true)
				{
					// Script and presentation listeners share the local name event-listener and
					// are told apart only by namespace URI.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener e = new ScriptEventListener(reader);
						eventListeners.add(e);
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:presentation:1.0"))
					{
						eventListeners.add(new PresentationEventListener(reader));
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						// getElementText leaves the reader on the matching end tag, so the
						// following next call moves past the title.
						title = reader.get().getElementText();
					}
					else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
					{
						alternativeText = reader.get().getElementText();
					}

					// This end check runs after the branches, so it also sees the event that a
					// branch has just left the reader on.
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
				// If a title appears both here and inside office:event-listeners, the one read
				// later replaces the earlier one. The same holds for desc.
				title = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0"))
			{
				alternativeText = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null)
			{
				// Any other start element, in any namespace, is kept as raw XML. The only
				// exception is the polygon's own start tag, which reaches this branch on the first
				// pass.
				if (!(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceUri)))
				{
					unknownChildElements.add(RawXmlElement.read(reader.get()));
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceUri))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Returns a flat pre-order list: each direct child is followed by its own descendants.
		// With content [p1, list1], where list1 holds item1, the result is [p1, list1, item1]. As
		// a side effect, each direct child's parent is set to this polygon.
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		for (IContentElement element : this.content)
		{
			element.setParent(this);
			contentElements.add(element);
			contentElements.addAll(element.getContentElements());
		}
		return contentElements;
	}

	/**
	 * Returns the parent field inherited from Shape. It is set through setParent, for example when
	 * an enclosing element's getContentElements visits this polygon.
	 */
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Lists and Size values are cloned element by element, so editing the copy leaves the original
	 * unchanged. Strings and the enum are shared by reference. The parent is not assigned here.
	 */
	@Override
	public Polygon clone()
	{
		Polygon copy = new Polygon();


		for (IDrawText element : content)
		{
			copy.content.add(element.clone());
		}

		for (IEventListener element : eventListeners)
		{
			copy.eventListeners.add(element.clone());
		}

		for (GluePoint element : gluePoints)
		{
			copy.gluePoints.add(element.clone());
		}

		// A Size is cloned only when present, so a missing size stays null in the copy.
		if (this.height != null)
		{
			copy.height = this.height.clone();
		}
		copy.id = this.id;
		copy.layer = this.layer;
		copy.name = this.name;
		copy.relativeHeight = this.relativeHeight;
		copy.relativeWidth = this.relativeWidth;
		copy.viewBox = this.viewBox;
		copy.points = this.points;
		copy.display = this.display;
		copy.anchorType = this.anchorType;
		copy.anchorPageNumber = this.anchorPageNumber;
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
		copy.title = this.title;
		copy.alternativeText = this.alternativeText;

		for (RawXmlElement element : unknownChildElements)
		{
			copy.unknownChildElements.add(element.clone());
		}

		return copy;
	}

	@Override
	public String toString()
	{
		// Without points no element is written at all: the result is an empty string, not an empty
		// tag.
		if (this.points == null || this.points.length() == 0)
		{
			return "";
		}
		String stringValue = "";

		String startElement = "<";
		startElement += "draw:polygon";

		// String attributes are written whenever they are non-null, even when empty, and pass
		// through Util.encodeEscapeCharacters. Size and integer values are written without
		// escaping.
		if (this.id != null)
		{
			startElement += " draw:id=\"" + Util.encodeEscapeCharacters(this.id) + "\"";
		}

		if (this.name != null)
		{
			startElement += " draw:name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}

		if (this.layer != null)
		{
			startElement += " draw:layer=\"" + Util.encodeEscapeCharacters(this.layer) + "\"";
		}

		if (this.style != null)
		{
			startElement += " draw:style-name=\"" + Util.encodeEscapeCharacters(this.style) + "\"";
		}

		if (this.textStyle != null)
		{
			startElement += " draw:text-style-name=\"" + Util.encodeEscapeCharacters(this.textStyle) + "\"";
		}

		// Default values are omitted from the output: anchor type NONE, an anchor page number of
		// zero or less, and a negative z-index.
		if (this.anchorType != AnchorType.NONE)
		{
			startElement += " text:anchor-type=\"" + EnumUtil.parseAnchorType(this.anchorType) + "\"";
		}

		if (this.anchorPageNumber > 0)
		{
			startElement += " text:anchor-page-number=\"" + this.anchorPageNumber + "\"";
		}

		// A z-index of zero is written; only negative values are treated as unset.
		if (this.zIndex > -1)
		{
			startElement += " draw:z-index=\"" + this.zIndex + "\"";
		}

		if (this.transform != null)
		{
			startElement += " draw:transform=\"" + Util.encodeEscapeCharacters(this.transform) + "\"";
		}

		if (this.x != null)
		{
			startElement += " svg:x=\"" + this.x.toString() + "\"";
		}

		if (this.y != null)
		{
			startElement += " svg:y=\"" + this.y.toString() + "\"";
		}

		if (this.relativeHeight != null)
		{
			startElement += " style:rel-height=\"" + Util.encodeEscapeCharacters(this.relativeHeight) + "\"";
		}

		if (this.relativeWidth != null)
		{
			startElement += " style:rel-width=\"" + Util.encodeEscapeCharacters(this.relativeWidth) + "\"";
		}

		if (this.width != null)
		{
			startElement += " svg:width=\"" + this.width.toString() + "\"";
		}

		if (this.height != null)
		{
			startElement += " svg:height=\"" + this.height.toString() + "\"";
		}

		// A local copy is used so that deriving a view box never changes the stored viewBox field.
		String vb = this.viewBox;

		// Without a view box, derive one from the largest point coordinates.
		if (vb == null || vb.length() == 0)
		{
			int maxX = 0;
			int maxY = 0;
			// Example: points "0,0 100,50 30,120" give maxX 100 and maxY 120, so vb becomes "0 0
			// 100 120". A double space produces an empty token, and a token with a decimal such as
			// "1.5,2" throws and is skipped. Because both maxima start at 0, points that are all
			// negative give "0 0 0 0".
			String[] coords = this.points.split(" ");

			for (String coord : coords)
			{
				String[] vals = coord.split(",");

				if (vals.length == 2)
				{
					try
					{
						int x = Integer.parseInt(vals[0]);
						int y = Integer.parseInt(vals[1]);

						if (x > maxX)
						{
							maxX = x;
						}

						if (y > maxY)
						{
							maxY = y;
						}
					}
					catch (NumberFormatException e)
					{
					}
				}
			}

			vb = "0 0 " + maxX + " " + maxY;
		}

		// The view box is always written, either as stored or as derived above, so output never
		// lacks one.
		startElement += " svg:viewBox=\"" + Util.encodeEscapeCharacters(vb) + "\"";

		if (this.points != null)
		{
			startElement += " draw:points=\"" + Util.encodeEscapeCharacters(this.points) + "\"";
		}

		if (this.display != null)
		{
			// Written under the drawooo prefix, while parse reads it from the openoffice 2010 draw
			// namespace URI.
			startElement += " drawooo:display=\"" + Util.encodeEscapeCharacters(this.display) + "\"";
		}

		startElement += ">";

		stringValue += startElement;

		// Child output order is fixed: unknown elements, title, description, event listeners, glue
		// points, then text content.
		for (int i = 0; i < unknownChildElements.size(); i++)
		{
			stringValue += unknownChildElements.get(i).getOuterXml();
		}

		if (this.title != null)
		{
			stringValue += "<svg:title>" + Util.encodeEscapeCharacters(this.title) + "</svg:title>";
		}

		if (this.alternativeText != null)
		{
			stringValue += "<svg:desc>" + Util.encodeEscapeCharacters(this.alternativeText) + "</svg:desc>";
		}

		// The wrapper is written only when there is at least one listener. An empty list produces
		// no office:event-listeners element.
		if (this.eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < this.eventListeners.size(); i++)
			{
				// Each listener writes its own script or presentation element through its
				// toString.
				stringValue += this.eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		for (int i = 0; i < this.gluePoints.size(); i++)
		{
			stringValue += this.gluePoints.get(i).toString();
		}

		for (int i = 0; i < this.content.size(); i++)
		{
			// Written in list order, which is the parse order followed by any later add calls.
			stringValue += this.content.get(i).toString();
		}

		stringValue += "</draw:polygon>";

		return stringValue;
	}

	/**
	 * Returns the live list, so changes made through it change this polygon.
	 */
	public List<IDrawText> getContent()
	{
		return this.content;
	}

	/**
	 * Returns the live list, like getContent. Clearing it removes the office:event-listeners
	 * wrapper from the output.
	 */
	public List<IEventListener> getEventListeners()
	{
		return this.eventListeners;
	}

	/**
	 * Returns the live list, so glue points added through it are written by toString.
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

	public String getViewBox()
	{
		return viewBox;
	}

	/**
	 * Setting null or an empty string makes toString compute a view box from the points.
	 */
	public void setViewBox(String viewBox)
	{
		this.viewBox = viewBox;
	}

	public String getPoints()
	{
		return points;
	}

	/**
	 * Null or empty makes toString return an empty string. The view box derivation only counts
	 * integer pairs in the form x,y separated by spaces.
	 */
	public void setPoints(String points)
	{
		this.points = points;
	}

	public AnchorType getAnchorType()
	{
		return anchorType;
	}

	/**
	 * Passing NONE removes the text:anchor-type attribute from the output.
	 */
	public void setAnchorType(AnchorType anchorType)
	{
		this.anchorType = anchorType;
	}

	public int getAnchorPageNumber()
	{
		return anchorPageNumber;
	}

	/**
	 * Only values above zero produce a text:anchor-page-number attribute.
	 */
	public void setAnchorPageNumber(int anchorPageNumber)
	{
		this.anchorPageNumber = anchorPageNumber;
	}

	public String getTitle()
	{
		return title;
	}

	/**
	 * Null omits the svg:title element. Otherwise the text is escaped when written.
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getAlternativeText()
	{
		return alternativeText;
	}

	/**
	 * Written as the svg:desc child. Null leaves that element out.
	 */
	public void setAlternativeText(String alternativeText)
	{
		this.alternativeText = alternativeText;
	}



}
