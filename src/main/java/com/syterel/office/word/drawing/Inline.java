package com.syterel.office.word.drawing;

import com.syterel.office.drawing.GraphicObject;

/**
 * A drawing placed inline with the text (wp:inline): its graphic, such as a picture, its size, and
 * its id and name.
 */
public class Inline {

	private GraphicObject graphicObject;
	private DrawingObjectSize size;
	private String id;
	private String name;

	public Inline(GraphicObject graphicObject) {
		this.graphicObject = graphicObject;
	}

	public Inline clone() {
		Inline copy = new Inline(graphicObject != null ? graphicObject.clone() : null);
		copy.size = size != null ? size.clone() : null;
		copy.id = id;
		copy.name = name;

		return copy;
	}

	public GraphicObject getGraphicObject() {
		return graphicObject;
	}

	public DrawingObjectSize getSize() {
		return size;
	}

	public void setSize(DrawingObjectSize size) {
		this.size = size;
	}

	public void setID(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
