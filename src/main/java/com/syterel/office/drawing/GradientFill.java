/*
 * Reads and writes a DrawingML gradient fill: the gradient stops in document order, optional lin
 * and path shading children, an optional tile rectangle, and the flip and rotWithShape attributes.
 * The reader constructor takes the attributes from the opening gradFill tag. It then walks the
 * children, with an inner loop collecting each gs inside gsLst, until the gradFill end tag is
 * current. toString writes the parts back in the fixed order gsLst, lin, path, tileRect, and clone
 * copies each part through its own clone.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * This element defines a gradient fill. A gradient fill specifies a gradual blend of colors across the shape.
 */
public class GradientFill implements IFill {
	
	/**
	 * Filled in document order by parse. getGradientStops hands out this live list, which is how
	 * callers add or remove stops, as there is no setter.
	 */
	private List<GradientStop> gradientStops = new ArrayList<GradientStop>();
	/**
	 * Boxed so that three states exist: null means the attribute was absent and is not written,
	 * while true and false are written as 1 and 0.
	 */
	private Boolean rotateWithShape;
	private LinearGradientFill linearGradientFill;
	private PathGradient pathGradient;
	private TileRectangle tileRectangle;
	/**
	 * NONE stands for no flip attribute and keeps it out of the output.
	 */
	private TileFlipMode tileFlip = TileFlipMode.NONE;
	
	public GradientFill() {
		
	}
	
	public GradientFill(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endElementName = "gradFill";

		String flip = reader.get().getAttributeValue(null, "flip");
		String rotWithShape = reader.get().getAttributeValue(null, "rotWithShape");
		
		if (flip != null && flip.length() > 0) {
			tileFlip = DrawingEnumUtil.parseTileFlipMode(flip);
		}

		if (rotWithShape != null && rotWithShape.length() > 0) {
			rotateWithShape = DrawingEnumUtil.parseBoolean(rotWithShape);
		} 
		
		// Children other than gsLst, lin, path and tileRect are passed over; a repeated lin, path
		// or tileRect replaces the earlier one.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("gsLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The inner loop starts on the gsLst start tag and exits with the gsLst end tag
				// current. The outer end check then fails for that event, and its next() steps
				// past it.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("gs") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						// Example: a gsLst with three gs children yields a list of three stops in
						// that same order, each parsed by GradientStop from the reader.
						GradientStop property = new GradientStop(reader);
						gradientStops.add(property);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("gsLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("lin") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				linearGradientFill = new LinearGradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pathGradient = new PathGradient(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("tileRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				tileRectangle = new TileRectangle(reader);
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(endElementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
		
	}
	
	public GradientFill clone() {
		GradientFill clone = new GradientFill();
		
		// Each stop is cloned into the copy's own list, so adding or removing stops on the clone
		// leaves this list unchanged.
		for (GradientStop gradientStop:gradientStops){
			clone.gradientStops.add(gradientStop.clone());
		}
		
		if (linearGradientFill != null) {
			clone.linearGradientFill = linearGradientFill.clone();
		}
		
		if(pathGradient != null){
			clone.pathGradient = pathGradient.clone();
		}
		
		if (tileRectangle != null) {
			clone.tileRectangle = tileRectangle.clone();
		}
		
		clone.tileFlip = tileFlip;
		clone.rotateWithShape = rotateWithShape;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String optionalAttributes = "";

		if (tileFlip != TileFlipMode.NONE)
		{
			optionalAttributes += " flip=\"" + DrawingEnumUtil.parseTileFlipMode(tileFlip) + "\"";
		}

		if (rotateWithShape != null)
		{
			optionalAttributes += " rotWithShape=\"" + ((rotateWithShape) ? "1" : "0") + "\"";
		}

		String value = "<a:gradFill" + optionalAttributes + ">";

		// An empty stop list writes no gsLst at all, not an empty one.
		if (gradientStops.size() > 0)
		{
			value += "<a:gsLst>";

			for (int i = 0; i < gradientStops.size(); i++)
			{
				value += gradientStops.get(i).toString();
			}

			value += "</a:gsLst>";
		}

		if (linearGradientFill != null) {
			value += linearGradientFill.toString();
		}

		if (pathGradient != null) {
			value += pathGradient.toString();
		}

		if (tileRectangle != null) {
			value += tileRectangle.toString();
		}

		value += "</a:gradFill>";

		return value;
	}

	public List<GradientStop> getGradientStops() {
		return gradientStops;
	}

	public LinearGradientFill getLinearGradientFill() {
		return linearGradientFill;
	}

	public void setLinearGradientFill(LinearGradientFill linearGradientFill) {
		this.linearGradientFill = linearGradientFill;
	}

	public PathGradient getPathGradient() {
		return pathGradient;
	}

	public void setPathGradient(PathGradient pathGradient) {
		this.pathGradient = pathGradient;
	}

	public TileRectangle getTileRectangle() {
		return tileRectangle;
	}

	public void setTileRectangle(TileRectangle tileRectangle) {
		this.tileRectangle = tileRectangle;
	}

	public TileFlipMode getTileFlip() {
		return tileFlip;
	}

	public void setTileFlip(TileFlipMode tileFlip) {
		this.tileFlip = tileFlip;
	}

	public boolean isRotateWithShape() {
		// An unset attribute reads as false. Once setRotateWithShape is called the field can no
		// longer be null, so the attribute is always written afterwards.
		return (rotateWithShape != null) ? rotateWithShape : false;
	}

	public void setRotateWithShape(boolean rotateWithShape) {
		this.rotateWithShape = rotateWithShape;
	}
}
