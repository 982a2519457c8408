package com.syterel.office.charts;

import com.syterel.office.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Represents chart sheet page setup settings.
 */
public class PageSetup {
	/**
	 * Integer fields use -1 to mean "not set" and enums use NONE; toString leaves those out.
	 * Boolean flags are written only when true, so a false flag and an absent one serialize the
	 * same way.
	 */
	private boolean blackAndWhite;
	private int copies = -1;
	private boolean draft;
	private int firstPageNumber = -1;
	private int horizontalDpi = -1;
	private PrintedPageOrientation orientation = PrintedPageOrientation.NONE;
	private PaperSize paperSize = PaperSize.NONE;
	private boolean useFirstPageNumber;
	private int verticalDpi = -1;

	public PageSetup() {
	}

	/**
	 * Expects the reader to be on the pageSetup start element, because the attributes are read
	 * from the current event before the reader moves.
	 */
	PageSetup(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "pageSetup";

		// All attributes are read before the loop below calls next(). After that call the reader
		// is no longer on the start element that carries them.
		String blackAndWhiteAttribute = reader.get().getAttributeValue(null, "blackAndWhite");
		String copiesAttribute = reader.get().getAttributeValue(null, "copies");
		String draftAttribute = reader.get().getAttributeValue(null, "draft");
		String firstPageNumberAttribute = reader.get().getAttributeValue(null, "firstPageNumber");
		String horizontalDpiAttribute = reader.get().getAttributeValue(null, "horizontalDpi");
		String orientationAttribute = reader.get().getAttributeValue(null, "orientation");
		String paperSizeAttribute = reader.get().getAttributeValue(null, "paperSize");
		String useFirstPageNumberAttribute = reader.get().getAttributeValue(null, "useFirstPageNumber");
		String verticalDpiAttribute = reader.get().getAttributeValue(null, "verticalDpi");

		// A missing or empty attribute leaves the field at its default. A non-numeric value in an
		// integer attribute makes Integer.parseInt throw NumberFormatException.
		if (blackAndWhiteAttribute != null && blackAndWhiteAttribute.length() > 0) {
			blackAndWhite = ChartsEnumUtil.parseBoolean(blackAndWhiteAttribute);
		}

		if (copiesAttribute != null && copiesAttribute.length() > 0) {
			copies = Integer.parseInt(copiesAttribute);
		}

		if (draftAttribute != null && draftAttribute.length() > 0) {
			draft = ChartsEnumUtil.parseBoolean(draftAttribute);
		}

		if (firstPageNumberAttribute != null && firstPageNumberAttribute.length() > 0) {
			firstPageNumber = Integer.parseInt(firstPageNumberAttribute);
		}

		if (horizontalDpiAttribute != null && horizontalDpiAttribute.length() > 0) {
			horizontalDpi = Integer.parseInt(horizontalDpiAttribute);
		}

		if (orientationAttribute != null && orientationAttribute.length() > 0) {
			orientation = ChartsEnumUtil.parsePrintedPageOrientation(orientationAttribute);
		}

		if (paperSizeAttribute != null && paperSizeAttribute.length() > 0) {
			paperSize = ChartsEnumUtil.parsePaperSize(paperSizeAttribute);
		}

		if (useFirstPageNumberAttribute != null && useFirstPageNumberAttribute.length() > 0) {
			useFirstPageNumber = ChartsEnumUtil.parseBoolean(useFirstPageNumberAttribute);
		}

		if (verticalDpiAttribute != null && verticalDpiAttribute.length() > 0) {
			verticalDpi = Integer.parseInt(verticalDpiAttribute);
		}

		// Skips any child content until the matching pageSetup end element in the chart namespace.
		// The reader is left on that end event, not past it.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart"))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	@Override
	public PageSetup clone() {
		// Every field is a primitive or an enum constant, so copying field by field yields a fully
		// independent copy.
		PageSetup clone = new PageSetup();

		clone.blackAndWhite = blackAndWhite;
		clone.copies = copies;
		clone.draft = draft;
		clone.firstPageNumber = firstPageNumber;
		clone.horizontalDpi = horizontalDpi;
		clone.orientation = orientation;
		clone.paperSize = paperSize;
		clone.useFirstPageNumber = useFirstPageNumber;
		clone.verticalDpi = verticalDpi;

		return clone;
	}

	@Override
	public String toString() {
		// Attributes are appended in a fixed order. With nothing set the result is just
		// "<c:pageSetup/>". The c prefix must be bound to the chart namespace by whatever
		// surrounds this fragment.
		String attributes = "";

		if (paperSize != PaperSize.NONE) {
			attributes += " paperSize=\"" + ChartsEnumUtil.parsePaperSize(paperSize) + "\"";
		}

		// The > -1 test drops any negative value, not only -1, while 0 is written. The same rule
		// applies to the dpi and copies checks below.
		if (firstPageNumber > -1) {
			attributes += " firstPageNumber=\"" + firstPageNumber + "\"";
		}

		if (orientation != PrintedPageOrientation.NONE) {
			attributes += " orientation=\"" + ChartsEnumUtil.parsePrintedPageOrientation(orientation) + "\"";
		}

		if (blackAndWhite) {
			attributes += " blackAndWhite=\"1\"";
		}

		if (draft) {
			attributes += " draft=\"1\"";
		}

		if (useFirstPageNumber) {
			attributes += " useFirstPageNumber=\"1\"";
		}

		if (horizontalDpi > -1) {
			attributes += " horizontalDpi=\"" + horizontalDpi + "\"";
		}

		if (verticalDpi > -1) {
			attributes += " verticalDpi=\"" + verticalDpi + "\"";
		}

		if (copies > -1) {
			attributes += " copies=\"" + copies + "\"";
		}

		return "<c:pageSetup" + attributes + "/>";
	}

	/**
	 * Gets if the chart is force to print in black and white.
	 *
	 * @return the blackAndWhite
	 */
	public boolean isBlackAndWhite() {
		return blackAndWhite;
	}

	/**
	 * Sets if the chart is force to print in black and white.
	 *
	 * @param blackAndWhite the blackAndWhite to set
	 */
	public void setBlackAndWhite(boolean blackAndWhite) {
		this.blackAndWhite = blackAndWhite;
	}

	/**
	 * Gets number of copies to be printed.
	 *
	 * @return the copies
	 */
	public int getCopies() {
		return copies;
	}

	/**
	 * Sets number of copies to be printed.
	 *
	 * @param copies the copies to set
	 */
	public void setCopies(int copies) {
		// A negative count makes toString omit the copies attribute.
		this.copies = copies;
	}

	/**
	 * Gets if the chart is draft quality.
	 *
	 * @return the draft
	 */
	public boolean isDraft() {
		return draft;
	}

	/**
	 * Sets if the chart is draft quality.
	 *
	 * @param draft the draft to set
	 */
	public void setDraft(boolean draft) {
		this.draft = draft;
	}

	/**
	 * Gets the page number for the first page of the chart.
	 *
	 * @return the firstPageNumber
	 */
	public int getFirstPageNumber() {
		return firstPageNumber;
	}

	/**
	 * Sets the page number for the first page of the chart.
	 *
	 * @param firstPageNumber the firstPageNumber to set
	 */
	public void setFirstPageNumber(int firstPageNumber) {
		this.firstPageNumber = firstPageNumber;
	}

	/**
	 * Gets the Horizontal Dots Per Inch.
	 *
	 * @return the horizontalDpi
	 */
	public int getHorizontalDpi() {
		return horizontalDpi;
	}

	/**
	 * Sets the Horizontal Dots Per Inch.
	 *
	 * @param horizontalDpi the horizontalDpi to set
	 */
	public void setHorizontalDpi(int horizontalDpi) {
		this.horizontalDpi = horizontalDpi;
	}

	/**
	 * Gets the paper orientation.
	 *
	 * @return the orientation
	 */
	public PrintedPageOrientation getOrientation() {
		return orientation;
	}

	/**
	 * Sets the paper orientation.
	 *
	 * @param orientation the orientation to set
	 */
	public void setOrientation(PrintedPageOrientation orientation) {
		this.orientation = orientation;
	}

	/**
	 * Gets the type of paper that the print is printed on.
	 *
	 * @return the paperSize
	 */
	public PaperSize getPaperSize() {
		return paperSize;
	}

	/**
	 * Sets the type of paper that the print is printed on.
	 *
	 * @param paperSize the paperSize to set
	 */
	public void setPaperSize(PaperSize paperSize) {
		this.paperSize = paperSize;
	}

	/**
	 * Gets if the first page number on this chart shall be used.
	 *
	 * @return the useFirstPageNumber
	 */
	public boolean isUseFirstPageNumber() {
		return useFirstPageNumber;
	}

	/**
	 * Sets if the first page number on this chart shall be used.
	 *
	 * @param useFirstPageNumber the useFirstPageNumber to set
	 */
	public void setUseFirstPageNumber(boolean useFirstPageNumber) {
		this.useFirstPageNumber = useFirstPageNumber;
	}

	/**
	 * Gets the Vertical Dots Per Inch.
	 *
	 * @return the verticalDpi
	 */
	public int getVerticalDpi() {
		return verticalDpi;
	}

	/**
	 * Sets the Vertical Dots Per Inch.
	 *
	 * @param verticalDpi the verticalDpi to set
	 */
	public void setVerticalDpi(int verticalDpi) {
		this.verticalDpi = verticalDpi;
	}
}
