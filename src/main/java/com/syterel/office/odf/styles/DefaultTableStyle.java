/*
 * Models the table-family default style: it reads its XML element from a stream reader, keeps a
 * TableProperties object plus any child elements it does not recognise, and serialises them back
 * through the superclass's toString overload. The package constructor consumes events until the
 * closing default-style tag. The public getters and setters all delegate to the single
 * tableProperties instance, so changes made through them show up in toString output. clone copies
 * the properties and raw elements through their own clone methods.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class DefaultTableStyle extends DefaultStyle {
	
	/**
	 * Assigned in both constructors, so it is not null after construction; parsing replaces it
	 * when a table-properties child is found.
	 */
	private TableProperties tableProperties;
	/**
	 * Child elements other than table-properties, kept as raw XML so they are written out again,
	 * ahead of the properties, in toString.
	 */
	private List<RawXmlElement> unknownChildElements = new ArrayList<RawXmlElement>();

	public DefaultTableStyle() {
		this.tableProperties = new TableProperties();
		super.family = StyleFamily.TABLE;
	}
	
	/**
	 * The reader is expected to sit at or inside a default-style element; on return it is left on
	 * that element's end tag.
	 */
	DefaultTableStyle(InternalXMLStreamReader reader) throws XMLStreamException {
		this.tableProperties = new TableProperties();
		super.family = StyleFamily.TABLE;
		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "default-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// Each pass inspects the current event. A table-properties start tag is handed to the
		// TableProperties parser, and any other start tag except default-style itself is captured
		// raw. The loop then stops on the default-style end tag or else advances one event.
		while (true) {
			// The null checks on the local name and namespace keep equals from being called on
			// null for the current event.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				tableProperties = new TableProperties(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && !(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))) {
				unknownChildElements.add(RawXmlElement.read(reader.get()));
			}

			// Breaking before next() leaves the reader on the end tag rather than moving past it,
			// so the caller sees that event.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}
	
	public DefaultTableStyle clone() {
		// The public constructor sets defaults, and the fields below are then overwritten, so the
		// copy does not share the properties object or the element list with the original.
		DefaultTableStyle clone = new DefaultTableStyle();
		clone.family = family;
		
		clone.tableProperties = tableProperties.clone();
		for (RawXmlElement e : unknownChildElements) {
			clone.unknownChildElements.add(e.clone());
		}

		return clone;
	}
	
	public String toString() {
		String stringValue = "";
		
		// Unknown children come first, in the order they were read.
		for (int i = 0; i < unknownChildElements.size(); i++) {
			stringValue = stringValue + unknownChildElements.get(i).getOuterXml();
		}
		
		String tablePropertiesString = tableProperties.toString();
		
		// The properties are written when they are flagged present or when their serialised text
		// is not empty by TableProperties.isEmpty; otherwise they are left out of the output.
		if (tableProperties.present || !TableProperties.isEmpty(tablePropertiesString)) {
			stringValue = stringValue + tablePropertiesString;
		}

		// The assembled child markup is passed to the superclass overload, which produces the
		// final string.
		return super.toString(stringValue);
	}
	
	/**
	 * This accessor and every one below forward straight to tableProperties without checking the
	 * value here, so any validation or defaults come from TableProperties.
	 */
	public TableAlignment getAlignment() {
		return tableProperties.getAlignment();
	}

	public void setAlignment(TableAlignment alignment) {
		tableProperties.setAlignment(alignment);
	}
	
	public Size getWidth() {
		return tableProperties.getWidth();
	}

	public void setWidth(Size width) {
		tableProperties.setWidth(width);
	}
	
	public Size getRelativeWidth() {
		return tableProperties.getRelativeWidth();
	}

	public void setRelativeWidth(Size relativeWidth) {
		tableProperties.setRelativeWidth(relativeWidth);
	}
	
	public String getBackgroundColor() {
		return tableProperties.getBackgroundColor();
	}

	public void setBackgroundColor(String backgroundColor) {
		tableProperties.setBackgroundColor(backgroundColor);
	}

	public Size getMargin() {
		return tableProperties.getMargin();
	}

	public void setMargin(Size margin) {
		tableProperties.setMargin(margin);
	}

	public Size getLeftMargin() {
		return tableProperties.getLeftMargin();
	}

	public void setLeftMargin(Size leftMargin) {
		tableProperties.setLeftMargin(leftMargin);
	}
	
	public Size getRightMargin() {
		return tableProperties.getRightMargin();
	}

	public void setRightMargin(Size rightMargin) {
		tableProperties.setRightMargin(rightMargin);
	}	

	public Size getTopMargin() {
		return tableProperties.getTopMargin();
	}

	public void setTopMargin(Size topMargin) {
		tableProperties.setTopMargin(topMargin);
	}
	
	public Size getBottomMargin() {
		return tableProperties.getBottomMargin();
	}

	public void setBottomMargin(Size bottomMargin) {
		tableProperties.setBottomMargin(bottomMargin);
	}

	public boolean isDisplay() {
		return tableProperties.isDisplay();
	}

	public void setDisplay(boolean display) {
		tableProperties.setDisplay(display);
	}
	
	public WritingMode getWritingMode() {
		return tableProperties.getWritingMode();
	}

	public void setWritingMode(WritingMode writingMode) {
		tableProperties.setWritingMode(writingMode);
	}

	public BorderModel getBorderModel() {
		return tableProperties.getBorderModel();
	}

	public void setBorderModel(BorderModel borderModel) {
		tableProperties.setBorderModel(borderModel);
	}
	
	public boolean isEnableBreakBetweenRows() {
		return tableProperties.isEnableBreakBetweenRows();
	}

	public void setEnableBreakBetweenRows(boolean enableBreakBetweenRows) {
		tableProperties.setEnableBreakBetweenRows(enableBreakBetweenRows);
	}
	
	public KeepTogether getKeepTogether() {
		return tableProperties.getKeepTogether();
	}

	public void setKeepTogether(KeepTogether keepTogether) {
		tableProperties.setKeepTogether(keepTogether);
	}
	
	public String getShadow() {
		return tableProperties.getShadow();
	}

	public void setShadow(String shadow) {
		tableProperties.setShadow(shadow);
	}

	public Break getBreakBefore() {
		return tableProperties.getBreakBefore();
	}

	public void setBreakBefore(Break breakBefore) {
		tableProperties.setBreakBefore(breakBefore);
	}
	
	public Break getBreakAfter() {
		return tableProperties.getBreakAfter();
	}

	public void setBreakAfter(Break breakAfter) {
		tableProperties.setBreakAfter(breakAfter);
	}
	
	public String getPageNumber() {
		return tableProperties.getPageNumber();
	}

	public void setPageNumber(String pageNumber) {
		tableProperties.setPageNumber(pageNumber);
	}
	
	public BackgroundImage getBackgroundImage() {
		return tableProperties.getBackgroundImage();
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) {
		tableProperties.setBackgroundImage(backgroundImage);
	}
	
}
