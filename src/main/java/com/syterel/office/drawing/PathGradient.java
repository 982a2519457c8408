package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/** Class for representing a path gradient.
<br><br>
For example, a path gradient might specify that color should be green in the center of shape and then 
gradually change to blue at the outline of the shape.*/
public class PathGradient {

	private FillToRectangle fillToRectangle;
	private PathShadeType path = PathShadeType.NONE;
	
	/** Creates a new path gradient.*/
	public PathGradient()
	{
		
	}
	
	/**
	 * Reads a path element. The reader must sit on its start tag, since the path attribute is read
	 * from the current event. Returns on the matching end tag.
	 */
	PathGradient(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		String startLocalName = "path";

		String pathAttribute = reader.get().getAttributeValue(null, "path");

		if (pathAttribute != null && pathAttribute.length() > 0) 
		{
			path = DrawingEnumUtil.parsePathShadeType(pathAttribute);
		}

		// Any other child is stepped over, and a second fillToRect replaces the first.
		while (true) 
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("fillToRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				fillToRectangle = new FillToRectangle(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) 
			{
				break;
			}

			reader.get().next();
		}

	}
	
	/**
	 * The fill rectangle is cloned, and the enum is copied as a value.
	 */
	public PathGradient clone()
	{
		PathGradient clone = new PathGradient();

		if (fillToRectangle != null)
		{
			clone.fillToRectangle = fillToRectangle.clone();
		}

		clone.path = path;

		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";

		// NONE omits the path attribute, so a default instance writes <a:path></a:path>.
		if (path != PathShadeType.NONE)
		{
			attributes += " path=\"" + DrawingEnumUtil.parsePathShadeType(path) + "\"";
		}
		
		String stringValue = "<a:path" + attributes + ">";

		if (fillToRectangle != null)
		{
			stringValue += fillToRectangle.toString();
		}

		stringValue += "</a:path>";

		return stringValue;
	}
	
	/** Gets the definition of a rectangle for the fillToRectangle.*/
	public FillToRectangle getFillToRectangle() {
		return fillToRectangle;
	}

	public void setFillToRectangle(FillToRectangle fillToRectangle)
	{
		this.fillToRectangle = fillToRectangle;
	}

	/** Gets the path type for a path tile.*/
	public PathShadeType getPath() {
		return path;
	}

	public void setPath(PathShadeType path) {
		this.path = path;
	}
}
