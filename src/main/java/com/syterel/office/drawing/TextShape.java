package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A DrawingML a:txSp element: a text body, plus either the shape text rectangle marker or a 2D
 * transform, plus an optional extension list.
 */
public class TextShape implements IGroupElement {

	private ShapeTextBody shapeTextBody;
	/**
	 * Presence flag. Parsing sets it to true whenever a useSpRect start element appears; no
	 * attribute is read.
	 */
	private boolean useShapeTextRectangle;
	private Transform2D transform2D;
	private ExtensionList extensionList;
	
	/**
	 * Initializes a new instance.
	 */
	public TextShape() {
		
	}
	
	/**
	 * Expects the reader on the start of txSp and leaves it on the matching end element.
	 */
	TextShape(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Unrecognised children are stepped over. The loop ends only at an end element named txSp in
	 * the DrawingML namespace.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "txSp";

		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("txBody") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				shapeTextBody = new ShapeTextBody(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("useSpRect") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				useShapeTextRectangle = true;
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("xfrm") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				transform2D = new Transform2D(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a deep copy of this object.
	 * @return a deep copy of this object
	 */
	@Override
	public TextShape clone() {
		TextShape clone = new TextShape();

		if (shapeTextBody != null) {
			clone.shapeTextBody = shapeTextBody.clone();
		}
		
		// Copied by value; the nested objects below are cloned only when present.
		clone.useShapeTextRectangle = useShapeTextRectangle;
		
		if (transform2D != null) {
			clone.transform2D = transform2D.clone();
		}
		
		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}
		
		return clone;
	}
	
	/**
	 * Returns the XML representation of this object.
	 * @return the XML representation of this object
	 */
	@Override
	public String toString() {
		String stringValue = "<a:txSp>";

		// Output order is txBody, then useSpRect or xfrm, then extLst.
		if (shapeTextBody != null) {
			stringValue += shapeTextBody.toString();
		}

		// useSpRect and xfrm are never both written. When the flag is true, a set transform2D is
		// left out, so input holding both loses xfrm when written back.
		if (useShapeTextRectangle) {
			stringValue += "<a:useSpRect/>";
		} else if (transform2D != null) {
			stringValue += transform2D.toString();
		}
		
		if (extensionList != null) {
			// The extension list is given its element name here.
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:txSp>";

		return stringValue;
	}

	/**
	 * Returns future extension list for a graphical object.
	 * @return future extension list for a graphical object
	 */
	public ExtensionList getExtensionList() {
		return extensionList;
	}
	
	/**
	 * Sets future extension list for a graphical object.
	 * @param extensionList future extension list for a graphical object
	 */
	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	/**
	 * Returns text body of this text shape.
	 * @return text body of this text shape
	 */
	public ShapeTextBody getShapeTextBody() {
		return shapeTextBody;
	}

	/**
	 * Sets text body of this text shape.
	 * @param shapeTextBody text body of this text shape
	 */
	public void setShapeTextBody(ShapeTextBody shapeTextBody) {
		this.shapeTextBody = shapeTextBody;
	}

	/**
	 * Returns a value that specifies that the shape's text rectangle is to be used as the extents of the shape when rendered.
	 * @return a value that specifies that the shape's text rectangle is to be used as the extents of the shape when rendered.
	 */
	public boolean isShapeTextRectangle() {
		return useShapeTextRectangle;
	}

	/**
	 * Sets a value that specifies that the shape's text rectangle is to be used as the extents of the shape when rendered.
	 * @param useShapeTextRectangle a value that specifies that the shape's text rectangle is to be used as the extents of the shape when rendered.
	 */
	public void setShapeTextRectangle(boolean useShapeTextRectangle) {
		this.useShapeTextRectangle = useShapeTextRectangle;
	}

	/**
	 * Returns 2D transform for this text shape.
	 * @return 2D transform for this text shape
	 */
	public Transform2D getTransform2D() {
		return transform2D;
	}

	/**
	 * Sets 2D transform for this text shape.
	 * @param transform2D 2D transform for this text shape
	 */
	public void setTransform2D(Transform2D transform2D) {
		this.transform2D = transform2D;
	}
}
