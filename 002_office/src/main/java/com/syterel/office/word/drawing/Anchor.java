package com.syterel.office.word.drawing;

import com.syterel.office.drawing.GraphicObject;

/**
 * A floating drawing anchored in the text (wp:anchor): its graphic, such as a picture, and its size.
 */
public class Anchor {

	private GraphicObject graphicObject;
	private DrawingObjectSize size;

	public Anchor(GraphicObject graphicObject) {
		this.graphicObject = graphicObject;
	}

	public Anchor clone() {
		Anchor copy = new Anchor(graphicObject != null ? graphicObject.clone() : null);
		copy.size = size != null ? size.clone() : null;

		return copy;
	}

	public GraphicObject getGraphicObject() {
		return graphicObject;
	}

	public DrawingObjectSize getSize() {
		return size;
	}
}
