/*
 * Parses and rebuilds a DrawingML `softEdge` element, whose only data is an optional `rad`
 * attribute held as a `Unit`. `toString` writes it as a self-closing element, with the radius in
 * English Metric Units when set.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

public class SoftEdgeEffect
{
	private Unit radius;

	public SoftEdgeEffect()
	{
	}
	
	SoftEdgeEffect(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "softEdge";

		// Read from the current event, so the reader must be on the `softEdge` start tag; a
		// missing or empty value leaves the radius null.
		String radiusAttribute = reader.get().getAttributeValue(null, "rad");
		
		if (radiusAttribute != null && radiusAttribute.length() > 0)
		{
			radius = new Unit(radiusAttribute);
		}
		
		// Any nested content is ignored; the reader is advanced until the matching `softEdge` end
		// tag in the DrawingML main namespace.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main"))
			{
				break;
			}
			else
			{
				reader.get().next();
			}
		}
	}

	@Override
	public SoftEdgeEffect clone()
	{
		SoftEdgeEffect clone = new SoftEdgeEffect();

		if (radius != null)
		{
			clone.radius = radius.clone();
		}
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		if (radius != null)
		{
			// A null radius leaves the attribute out, giving `<a:softEdge/>`.
			attributes += " rad=\"" + radius.toEnglishMetricUnit() + "\"";
		}
		
		return "<a:softEdge" + attributes + "/>";
	}
	
	public Unit getRadius()
	{
		return radius;
	}

	public void setRadius(Unit value)
	{
		this.radius = value;
	}
}
