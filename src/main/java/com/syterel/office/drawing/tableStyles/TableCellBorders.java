/*
 * Collects the borders of a table cell style from a tcBdr element: left, right, top, bottom,
 * inside horizontal and vertical, the two diagonals, and an extension list. The package-private
 * reading constructor walks the shared stream reader, hands each recognised start tag to the
 * matching border class, and stops at the closing tcBdr tag. Each child parser, such as
 * RightBorder, consumes events up to its own end tag before control returns to this loop. clone
 * deep-copies every present part, and toString writes them in a fixed order under a:tcBdr, with
 * the extension list last.
 */
package com.syterel.office.drawing.tableStyles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.drawing.ExtensionList;

import javax.xml.stream.XMLStreamException;

public class TableCellBorders {

	/**
	 * All nine fields are optional and remain null until their element is parsed or a setter
	 * assigns them.
	 */
	private ExtensionList extensionList;
	private BottomBorder bottomBorder;
	private InsideHorizontalBorder insideHorizontalBorder;
	private InsideVerticalBorder insideVerticalBorder;
	private LeftBorder leftBorder;
	private RightBorder rightBorder;
	private TopLeftBottomRightDiagonalBorder topLeftBottomRightDiagonalBorder;
	private TopBorder topBorder;
	private TopRightBottomLeftDiagonalBorder topRightBottomLeftDiagonalBorder;

	public TableCellBorders() {
		
	}
	
	/**
	 * Expects the reader at or before the opening tcBdr tag, and returns with it on the closing
	 * one.
	 */
	TableCellBorders(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		parse(xmlStreamReader);
	}

	/**
	 * Each pass tests the current event against the nine child names in turn, then against the
	 * closing tag, then advances one event. The opening tcBdr itself matches nothing and is
	 * skipped. Unrecognised elements are also stepped through event by event, so a matching name
	 * nested inside them would still be picked up.
	 */
	private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException {
		while (true) {
			// The null checks keep equals off a missing local name or namespace. A second bottom
			// element replaces the first, as with every branch here.
			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("bottom") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				bottomBorder = new BottomBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("insideH") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				insideHorizontalBorder = new InsideHorizontalBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("insideV") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				insideVerticalBorder = new InsideVerticalBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("left") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				leftBorder = new LeftBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("right") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// RightBorder reads until its own closing right tag, so when it returns the
				// current event is that end tag. That event matches neither this chain nor the
				// tcBdr check, and next() moves past it.
				rightBorder = new RightBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tl2br") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// tl2br maps to the top-left to bottom-right diagonal, and tr2bl below maps to the
				// opposite diagonal.
				topLeftBottomRightDiagonalBorder = new TopLeftBottomRightDiagonalBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("top") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				topBorder = new TopBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tr2bl") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				topRightBottomLeftDiagonalBorder = new TopRightBottomLeftDiagonalBorder(xmlStreamReader);
			}
			else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// extLst is matched in the DrawingML namespace like the borders and kept as a
				// single ExtensionList.
				extensionList = new ExtensionList(xmlStreamReader);
			}

			// This sits outside the else-if chain, so it is checked on every event, including one
			// a child parser leaves current. The reader is left on this end tag.
			if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("tcBdr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			xmlStreamReader.get().next();
		}
	}

	/**
	 * Each of the nine parts is cloned only when present, so the copy shares no child object with
	 * the original and keeps the same null pattern.
	 */
	public TableCellBorders clone() {
		TableCellBorders copy = new TableCellBorders();

		if (this.bottomBorder != null) {
			copy.bottomBorder = this.bottomBorder.clone();
		}

		if (this.insideHorizontalBorder != null) {
			copy.insideHorizontalBorder = this.insideHorizontalBorder.clone();
		}
		
		if (this.insideVerticalBorder != null) {
			copy.insideVerticalBorder = this.insideVerticalBorder.clone();
		}
		
		if (this.leftBorder != null) {
			copy.leftBorder = this.leftBorder.clone();
		}
		
		if (this.rightBorder != null) {
			copy.rightBorder = this.rightBorder.clone();
		}
		
		if (this.topLeftBottomRightDiagonalBorder != null) {
			copy.topLeftBottomRightDiagonalBorder = this.topLeftBottomRightDiagonalBorder.clone();
		}
		
		if (this.topBorder != null) {
			copy.topBorder = this.topBorder.clone();
		}
		
		if (this.topRightBottomLeftDiagonalBorder != null) {
			copy.topRightBottomLeftDiagonalBorder = this.topRightBottomLeftDiagonalBorder.clone();
		}

		if (this.extensionList != null) {
			copy.extensionList = this.extensionList.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		// The output order is left, right, top, bottom, insideH, insideV, tl2br, tr2bl and then
		// extLst, regardless of the order parsed. With every field null, the result is
		// <a:tcBdr></a:tcBdr>.
		String stringValue = "<a:tcBdr>";

		if (leftBorder != null) {
			stringValue += this.leftBorder.toString();
		}

		if (rightBorder != null) {
			stringValue += this.rightBorder.toString();
		}

		if (topBorder != null) {
			stringValue += this.topBorder.toString();
		}

		if (bottomBorder != null) {
			stringValue += this.bottomBorder.toString();
		}
		
		if (insideHorizontalBorder != null) {
			stringValue += this.insideHorizontalBorder.toString();
		}
		
		if (insideVerticalBorder != null) {
			stringValue += this.insideVerticalBorder.toString();
		}

		if (topLeftBottomRightDiagonalBorder != null) {
			stringValue += this.topLeftBottomRightDiagonalBorder.toString();
		}

		if (topRightBottomLeftDiagonalBorder != null) {
			stringValue += this.topRightBottomLeftDiagonalBorder.toString();
		}

		if (extensionList != null) {
			// Unlike the border parts, ExtensionList is given the element name to write, here
			// a:extLst, through toXml rather than toString.
			stringValue += this.extensionList.toXml("a:extLst");
		}

		stringValue += "</a:tcBdr>";

		return stringValue;
	}

	public ExtensionList getExtensionList() {
		return extensionList;
	}
	
	/**
	 * The list is stored as passed; null drops it from the output.
	 */
	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}
	
	public BottomBorder getBottomBorder() {
		return bottomBorder;
	}

	/**
	 * Setting null removes the bottom border from toString output. The same holds for every setter
	 * below.
	 */
	public void setBottomBorder(BottomBorder bottomBorder) {
		this.bottomBorder = bottomBorder;
	}

	public InsideHorizontalBorder getInsideHorizontalBorder() {
		return insideHorizontalBorder;
	}

	public void setInsideHorizontalBorder(InsideHorizontalBorder insideHorizontalBorder) {
		this.insideHorizontalBorder = insideHorizontalBorder;
	}

	public InsideVerticalBorder getInsideVerticalBorder() {
		return insideVerticalBorder;
	}

	public void setInsideVerticalBorder(InsideVerticalBorder insideVerticalBorder) {
		this.insideVerticalBorder = insideVerticalBorder;
	}

	public LeftBorder getLeftBorder() {
		return leftBorder;
	}

	public void setLeftBorder(LeftBorder leftBorder) {
		this.leftBorder = leftBorder;
	}

	public RightBorder getRightBorder() {
		return rightBorder;
	}

	public void setRightBorder(RightBorder rightBorder) {
		this.rightBorder = rightBorder;
	}

	public TopLeftBottomRightDiagonalBorder getTopLeftBottomRightDiagonalBorder() {
		return topLeftBottomRightDiagonalBorder;
	}

	public void setTopLeftBottomRightDiagonalBorder(TopLeftBottomRightDiagonalBorder topLeftBottomRightDiagonalBorder) {
		this.topLeftBottomRightDiagonalBorder = topLeftBottomRightDiagonalBorder;
	}

	public TopBorder getTopBorder() {
		return topBorder;
	}

	public void setTopBorder(TopBorder topBorder) {
		this.topBorder = topBorder;
	}

	public TopRightBottomLeftDiagonalBorder getTopRightBottomLeftDiagonalBorder() {
		return topRightBottomLeftDiagonalBorder;
	}

	public void setTopRightBottomLeftDiagonalBorder(TopRightBottomLeftDiagonalBorder topRightBottomLeftDiagonalBorder) {
		this.topRightBottomLeftDiagonalBorder = topRightBottomLeftDiagonalBorder;
	}
}
