package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Unit;

import javax.xml.stream.XMLStreamException;

/**
 * A DrawingML a:tile element. All of its data is held in attributes, and any children are skipped.
 */
public class Tile {

	private RectangleAlignment alignment = RectangleAlignment.NONE;
	private TileFlipMode flip = TileFlipMode.NONE;
	/**
	 * -1 marks the ratio as absent. toString writes sx or sy only when the value is zero or more,
	 * so any negative value is dropped from the output.
	 */
	private int horizontalRatio = -1;
	private int verticalRatio = -1;
	private Unit horizontalOffset;
	private Unit verticalOffset;
	
	/**
	 * Initializes a new instance.
	 */
	public Tile() {
		
	}
	
	/**
	 * Expects the reader on the tile start element.
	 */
	public Tile(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "tile";
		
		// Attributes must be read first, while the reader is still on the start element; after the
		// loop advances, they are no longer available.
		String alignmentAttribute = reader.get().getAttributeValue(null, "algn");
		String flipAttribute = reader.get().getAttributeValue(null, "flip");
		String horizontalRatioAttribute = reader.get().getAttributeValue(null, "sx");
		String verticalRatioAttribute = reader.get().getAttributeValue(null, "sy");
		String horizontalOffsetAttribute = reader.get().getAttributeValue(null, "tx");
		String verticalOffsetAttribute = reader.get().getAttributeValue(null, "ty");

		if (alignmentAttribute != null && alignmentAttribute.length() > 0) {
			alignment = DrawingEnumUtil.parseRectangleAlignment(alignmentAttribute);
		}

		if (flipAttribute != null && flipAttribute.length() > 0) {
			flip = DrawingEnumUtil.parseTileFlipMode(flipAttribute);
		}

		if (horizontalRatioAttribute != null && horizontalRatioAttribute.length() > 0) {
			// A non-integer sx or sy throws NumberFormatException.
			horizontalRatio = Integer.parseInt(horizontalRatioAttribute);
		}

		if (verticalRatioAttribute != null && verticalRatioAttribute.length() > 0) {
			verticalRatio = Integer.parseInt(verticalRatioAttribute);
		}

		if (horizontalOffsetAttribute != null && horizontalOffsetAttribute.length() > 0) {
			// Offsets are kept as Unit objects and written back through toEnglishMetricUnit.
			horizontalOffset = new Unit(horizontalOffsetAttribute);
		}
		
		if (verticalOffsetAttribute != null && verticalOffsetAttribute.length() > 0) {
			verticalOffset = new Unit(verticalOffsetAttribute);
		}

		
		// Skips forward to the end of tile in the DrawingML namespace.
		while (!reader.get().isEndElement() || reader.get().getLocalName() == null || reader.get().getNamespaceURI() == null || !reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
			reader.get().next();
		}
	}
		
	/**
	 * Returns a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public Tile clone() {
		Tile clone = new Tile();
		
		// Enums are copied by reference. The Unit offsets are cloned below so the copy does not
		// share them.
		clone.alignment = alignment;
		clone.flip = flip;
		
		if (horizontalOffset != null) {
			clone.horizontalOffset = horizontalOffset.clone();
		}
		
		clone.horizontalRatio = horizontalRatio;
		
		if (verticalOffset != null) {
			clone.verticalOffset = verticalOffset.clone();
		}
		
		clone.verticalRatio = verticalRatio;
		
		return clone;
	}
	
	/**
	 * Returns the XML representation of this object.
	 * @return the XML representation of this object
	 */
	@Override
	public String toString() {
		// Attributes are always written in the order tx, ty, sx, sy, flip, algn, whatever order
		// they were read in. NONE enums and null offsets are omitted.
		String attributes = "";
		
		if (horizontalOffset != null) {
			attributes += " tx=\"" + horizontalOffset.toEnglishMetricUnit() + "\"";
		}
		
		if (verticalOffset != null) {
			attributes += " ty=\"" + verticalOffset.toEnglishMetricUnit() + "\"";
		}
		
		if (horizontalRatio > -1) {
			attributes += " sx=\"" + horizontalRatio + "\"";
		}
		
		if (verticalRatio > -1) {
			attributes += " sy=\"" + verticalRatio + "\"";
		}
		
		if (flip != TileFlipMode.NONE) {
			// These DrawingEnumUtil overloads map enum to string here; the ones used in parse map
			// string to enum.
			attributes += " flip=\"" + DrawingEnumUtil.parseTileFlipMode(flip) + "\"";
		}
		
		if (alignment != RectangleAlignment.NONE) {
			attributes += " algn=\"" + DrawingEnumUtil.parseRectangleAlignment(alignment) + "\"";
		}
		
		return "<a:tile" + attributes + "/>";
	}

	/**
	 * Returns a value that specifies the alignment of the fill tile within the filled shape.
	 * @return a value that specifies the alignment of the fill tile within the filled shape
	 */
	public RectangleAlignment getAlignment() {
		return alignment;
	}
	
	/**
	 * Sets a value that specifies the alignment of the fill tile within the filled shape.
	 * @param alignment a value that specifies the alignment of the fill tile within the filled shape
	 */
	public void setAlignment(RectangleAlignment alignment) {
		this.alignment = alignment;
	}
	
	/**
	 * Returns a value that specifies the direction of the flip of a picture when tiling.
	 * @return a value that specifies the direction of the flip of a picture when tiling.
	 */
	public TileFlipMode getFlip() {
		return flip;
	}
	
	/**
	 * Sets a value that specifies the direction of the flip of a picture when tiling.
	 * @param flip a value that specifies the direction of the flip of a picture when tiling.
	 */
	public void setFlip(TileFlipMode flip) {
		this.flip = flip;
	}
	
	/**
	 * Returns a value that specifies the horizontal ratio applied to the picture that is used for a tiling.
	 * @return a value that specifies the horizontal ratio applied to the picture that is used for a tiling.
	 */
	public int getHorizontalRatio() {
		return horizontalRatio;
	}
	
	/**
	 * Sets a value that specifies the horizontal ratio applied to the picture that is used for a tiling.
	 * @param horizontalRatio a value that specifies the horizontal ratio applied to the picture that is used for a tiling.
	 */
	public void setHorizontalRatio(int horizontalRatio) {
		this.horizontalRatio = horizontalRatio;
	}
	
	/**
	 * Returns a value that specifies the vertical ratio applied to the picture that is used for a tiling.
	 * @return a value that specifies the vertical ratio applied to the picture that is used for a tiling.
	 */
	public int getVerticalRatio() {
		return verticalRatio;
	}
	
	/**
	 * Sets a value that specifies the vertical ratio applied to the picture that is used for a tiling.
	 * @param verticalRatio a value that specifies the vertical ratio applied to the picture that is used for a tiling.
	 */
	public void setVerticalRatio(int verticalRatio) {
		this.verticalRatio = verticalRatio;
	}
	
	/**
	 * Returns a value that specifies a horizontal offset applied to each tile copy across the x-axis.
	 * @return a value that specifies a horizontal offset applied to each tile copy across the x-axis.
	 */
	public Unit getHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * Sets a value that specifies a horizontal offset applied to each tile copy across the x-axis.
	 * @param horizontalOffset a value that specifies a horizontal offset applied to each tile copy across the x-axis.
	 */
	public void setHorizontalOffset(Unit horizontalOffset) {
		this.horizontalOffset = horizontalOffset;
	}

	/**
	 * Returns a value that specifies a vertical offset applied to each tile copy across the y-axis.
	 * @return a value that specifies a vertical offset applied to each tile copy across the y-axis.
	 */
	public Unit getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Sets a value that specifies a vertical offset applied to each tile copy across the y-axis.
	 * @param verticalOffset a value that specifies a vertical offset applied to each tile copy across the y-axis.
	 */
	public void setVerticalOffset(Unit verticalOffset) {
		this.verticalOffset = verticalOffset;
	}
}
