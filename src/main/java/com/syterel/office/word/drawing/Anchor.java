package com.syterel.office.word.drawing;

import com.syterel.office.drawing.GraphicObject;

/**
 * A floating drawing anchored in the text (wp:anchor): its graphic, such as a picture, and its size.
 */
public class Anchor {

	private GraphicObject graphicObject;
	private DrawingObjectSize size;

	public GraphicObject getGraphicObject() {
		return graphicObject;
	}

	public DrawingObjectSize getSize() {
		return size;
	}
}
