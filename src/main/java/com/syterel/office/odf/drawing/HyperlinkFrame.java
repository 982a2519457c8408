package com.syterel.office.odf.drawing;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IParagraphContent;
import com.syterel.office.odf.ITextContent;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Represents a draw:a hyperlink that wraps at most one shape. The xlink and office attributes are
 * kept as raw strings.
 */
public class HyperlinkFrame implements ITextContent, IParagraphContent
{
	private String name;
	private String location;
	private String type;
	private String show;
	private String actuate;
	private String targetFrame;
	private String title;
	private boolean isServerSideImageMap;
	private Shape shape;

	private IContentElement parent;

	/**
	 * Constructs an empty HyperlinkFrame
	 */
	public HyperlinkFrame()
	{

	}

	/**
	 * The reader must be positioned on the draw:a start tag. On return it sits on the matching end
	 * tag.
	 */
	public HyperlinkFrame(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "a";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "name");
		location = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
		type = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "type");
		show = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "show");
		actuate = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "actuate");
		targetFrame = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "target-frame");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "title");

		String isServerSideImageMapAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "server-map");
		// A missing or empty server-map attribute leaves the flag false. Because toString writes
		// the attribute only when it is true, an explicit "false" is not round-tripped.
		if (isServerSideImageMapAttribute != null && isServerSideImageMapAttribute.length() > 0)
		{
			isServerSideImageMap = Util.parseBoolean(isServerSideImageMapAttribute);
		}

		// Scans until the draw:a end tag. A draw:frame or draw:custom-shape start tag is handed to
		// that shape's constructor. Only one shape is kept, so a later one replaces an earlier
		// one, and all other children are ignored.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				shape = new Frame(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					 reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
				shape = new CustomShape(reader);
			}

			// The end check runs in the same pass as the shape checks, so the loop stops without
			// calling next() past draw:a.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Returns a new list on each call. The list is empty when there is no shape, and changing
		// it does not affect this frame.
		List<IContentElement> elements = new ArrayList<IContentElement>();

		if (shape != null)
		{
			elements.add(shape);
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

	public HyperlinkFrame clone()
	{
		HyperlinkFrame clone = new HyperlinkFrame();
		clone.name = name;
		clone.location = location;
		clone.type = type;
		clone.show = show;
		clone.actuate = actuate;
		clone.targetFrame = targetFrame;
		clone.title = title;
		clone.isServerSideImageMap = isServerSideImageMap;

		// The shape is copied through its own clone. The parent is not copied, so the clone starts
		// with a null parent.
		if (shape != null)
		{
			clone.shape = shape.clone();
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " office:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// xlink:href is always written, and is empty when location is null. xlink:type falls back
		// to "simple" when unset.
		attributes += " xlink:href=\"" + (location != null ? Util.encodeEscapeCharacters(location) : "") + "\"";
		attributes += " xlink:type=\"" + (type != null ? Util.encodeEscapeCharacters(type) : "simple") + "\"";

		if (show != null)
		{
			attributes += " xlink:show=\"" + Util.encodeEscapeCharacters(show) + "\"";
		}

		if (actuate != null)
		{
			attributes += " xlink:actuate=\"" + Util.encodeEscapeCharacters(actuate) + "\"";
		}

		if (targetFrame != null)
		{
			attributes += " office:target-frame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
		}

		if (title != null)
		{
			attributes += " office:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (isServerSideImageMap)
		{
			attributes += " office:server-map=\"true\"";
		}

		String stringValue = "<draw:a" + attributes + ">";

		if (shape != null)
		{
			stringValue += shape.toString();
		}

		stringValue += "</draw:a>";

		return stringValue;
	}

	/**
	 * Gets the name of hyperlink frame.
	 *
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the name of hyperlink frame.
	 *
	 * @param name the name
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the location of hyperlink frame.
	 *
	 * @return the location
	 */
	public String getLocation()
	{
		return location;
	}

	/**
	 * Sets the location of hyperlink frame.
	 *
	 * @param location the location
	 */
	public void setLocation(String location)
	{
		this.location = location;
	}

	/**
	 * Gets the type for xlink.
	 *
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Sets the type for xlink.
	 *
	 * @param type the type
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Gets the show value for xlink.
	 *
	 * @return the show
	 */
	public String getShow()
	{
		return show;
	}

	/**
	 * Sets the show value for xlink.
	 *
	 * @param show the show
	 */
	public void setShow(String show)
	{
		this.show = show;
	}

	/**
	 * Gets actuate value for xlink.
	 *
	 * @return the actuate
	 */
	public String getActuate()
	{
		return actuate;
	}

	/**
	 * Sets actuate value for xlink.
	 *
	 * @param actuate the actuate
	 */
	public void setActuate(String actuate)
	{
		this.actuate = actuate;
	}

	/**
	 * Gets target frame name.
	 *
	 * @return the targetFrame
	 */
	public String getTargetFrame()
	{
		return targetFrame;
	}

	/**
	 * Sets target frame name.
	 *
	 * @param targetFrame the targetFrame
	 */
	public void setTargetFrame(String targetFrame)
	{
		this.targetFrame = targetFrame;
	}

	/**
	 * Gets title of hyperlink frame.
	 *
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets title of hyperlink frame.
	 *
	 * @param title the title
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Gets a value indicating whether it is a server-side image map.
	 *
	 * @return the isServerSideImageMap
	 */
	public boolean isServerSideImageMap()
	{
		return isServerSideImageMap;
	}

	/**
	 * Sets a value indicating whether it is a server-side image map.
	 *
	 * @param isServerSideImageMap the isServerSideImageMap
	 */
	public void setServerSideImageMap(boolean isServerSideImageMap)
	{
		this.isServerSideImageMap = isServerSideImageMap;
	}

	/**
	 * Gets frame shape.
	 *
	 * @return the frame
	 */
	public Frame getFrame()
	{
		// Returns null when the shape is a CustomShape or any other non-Frame shape.
		if (shape instanceof Frame)
		{
			return (Frame)shape;
		}
		else
		{
			return null;
		}
	}

	/**
	 * Sets frame shape.
	 *
	 * @param frame the frame
	 */
	public void setFrame(Frame frame)
	{
		// Replaces whatever shape is held, including a CustomShape.
		this.shape = frame;
	}
	
	/**
	 * Gets a generic shape
	 *
	 * @return the shape
	 */
	public Shape getShape()
	{
		return shape;
	}

	/**
	 * Sets shape.
	 *
	 * @param shape the shape
	 */
	public void setShape(Shape shape)
	{
		this.shape = shape;
	}
}
