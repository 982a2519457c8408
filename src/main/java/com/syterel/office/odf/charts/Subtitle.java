package com.syterel.office.odf.charts;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Object model of a chart:subtitle element with an optional position, style, cell range and one
 * text paragraph.
 */
public class Subtitle implements IContentElement {
	private String style;
	private Size x;
	private Size y;
	private String cellRange;

	private Paragraph paragraph;

	private IContentElement parent;

	public Subtitle() {
	}

	Subtitle(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Unlike PlotArea and Serie, this keeps no raw copies of unknown children. Anything other than
	 * text:p is skipped and is not written back by toString.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "subtitle";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:chart:1.0";

		this.style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:chart:1.0", "style-name");
		this.cellRange = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range");

		String xAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "x");
		String yAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "y");

		if (xAttribute != null && xAttribute.length() > 0) {
			this.x = new Size(xAttribute);
		}

		if (yAttribute != null && yAttribute.length() > 0) {
			this.y = new Size(yAttribute);
		}

		while (true) {
			// If several text:p children occur, each replaces the previous one, so only the last
			// is kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				this.paragraph = new Paragraph(reader);
			}

			// Leaves the reader on the subtitle end tag for the caller, like the other chart
			// parsers.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				return;
			}

			reader.get().next();		
		}
	}

	/**
	 * Always a new empty list; the paragraph is reached through getParagraph.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent() {
		return this.parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	@Override
	public Subtitle clone() {		
		Subtitle copy = new Subtitle();

		copy.style = this.style;

		// Here the Size values are cloned, so the copy's position is independent of the
		// original's.
		if (this.x != null) {
			copy.x = this.x.clone();
		}

		if (this.y != null) {
			copy.y = this.y.clone();
		}

		copy.cellRange = this.cellRange;

		if (this.paragraph != null) {
			copy.paragraph = this.paragraph.clone();
		}

		return copy;
	}

	@Override
	public String toString() {
		String attributesString = "";

		if (this.x != null) {
			attributesString += " svg:x=\"" + this.x.toString() + "\"";
		}

		if (this.y != null) {
			attributesString += " svg:y=\"" + this.y.toString() + "\"";
		}

		if(style != null) {
			attributesString += " chart:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (cellRange != null) {
			attributesString += " table:cell-range=\"" + Util.encodeEscapeCharacters(cellRange) + "\"";
		}

		// With no paragraph the element is written with an empty body rather than self-closed.
		String str = "<chart:subtitle" + attributesString + ">";

		if (this.paragraph != null) {
			str += this.paragraph.toString();
		}

		str += "</chart:subtitle>";

		return str;
	}

	/**
	 * Gets the style that defines the set of titles.
	 *
	 * @return  the style that defines the set of titles
	 */
	public String getStyle() {
		return style;
	}


	/**
	 * Sets the style that defines the set of titles.
	 *
	 * @param style     the style that defines the set of titles
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * Gets the x-coordinate of the upper left corner of the title.
	 *
	 * @return  the x-coordinate of the upper left corner of the title
	 */
	public Size getX() {
		return x;
	}


	/**
	 * Sets the  x-coordinate of the upper left corner of the title.
	 *
	 *
	 */
	public void setX(Size x) {
		this.x = x;
	}


	/**
	 * Gets the y-coordinate of the upper left corner of the title.
	 *
	 * @return  the y-coordinate of the upper left corner of the title
	 */
	public Size getY() {
		return y;
	}


	/**
	 * Sets the y-coordinate of the upper left corner of the title.
	 *
	 *
	 */
	public void setY(Size y) {
		this.y = y;
	}

	/**
	 * Gets the cell address range accessed by a data provider.
	 *
	 * @return  the cell address range accessed by a data provider.
	 */
	public String getCellRange() {
		return cellRange;
	}


	/**
	 * Sets the cell address range accessed by a data provider.
	 *
	 * @param cellRange     the cell address range accessed by a data provider
	 */
	public void setCellRange(String cellRange) {
		this.cellRange = cellRange;
	}

	/**
	 * Gets an text element with a paragraph.
	 *
	 * @return  an text element with a paragraph
	 */
	public Paragraph getParagraph() {
		return paragraph;
	}


	/**
	 * Sets an text element with a paragraph.
	 *
	 * @param paragraph  an text element with a paragraph
	 */
	public void setParagraph(Paragraph paragraph) {
		this.paragraph = paragraph;
	}
}
