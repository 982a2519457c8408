/*
 * Keeps the a:tblPr settings of a DrawingML table: seven on/off flags, six fill kinds, a table
 * style or style ID, and an extension list. The reader constructor takes the flags from attributes
 * of the start tag, then scans child tags until the closing tblPr. toString writes everything back
 * in a fixed order. Table owns one of these per table, uses isEmpty to drop an a:tblPr that
 * carries nothing, and exposes the same getters and setters through its own accessors.
 */
package com.syterel.office.drawing.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.drawing.DrawingEnumUtil;
import com.syterel.office.drawing.ExtensionList;
import com.syterel.office.drawing.GradientFill;
import com.syterel.office.drawing.GroupFill;
import com.syterel.office.drawing.NoFill;
import com.syterel.office.drawing.PatternFill;
import com.syterel.office.drawing.PictureFill;
import com.syterel.office.drawing.SolidFill;
import com.syterel.office.drawing.tableStyles.TableStyle;

import javax.xml.stream.XMLStreamException;

public class TableProperties {

	private ExtensionList extensionList;
	/**
	 * The fill fields are independent: parsing or setters can leave several non-null at once, and
	 * toString writes every one that is set.
	 */
	private PictureFill pictureFill;
	private GradientFill gradientFill;
	private GroupFill groupFill;
	private NoFill noFill;
	private PatternFill patternFill;
	private SolidFill solidFill;
	/**
	 * When both style and styleID are set, only style is written, though styleID is still kept and
	 * cloned.
	 */
	private TableStyle style;
	private String styleID;
	/**
	 * Flags default to false, and false flags are left out of the output rather than written as 0.
	 */
	private boolean bandedColumns;
	private boolean bandedRows;
	private boolean firstColumn;
	private boolean firstRow;
	private boolean lastColumn;
	private boolean lastRow;
	private boolean rightToLeft;

	public TableProperties() {
	}

	/**
	 * Package-private; expects the reader on the tblPr start tag, because the attributes are read
	 * before the loop moves off it.
	 */
	TableProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "tblPr";

		// Attributes have to be read here, before the first next() call, because they belong to
		// the start tag the reader is on now.
		String bandedColumnsAttribute = reader.get().getAttributeValue(null, "bandCol");
		String bandedRowsAttribute = reader.get().getAttributeValue(null, "bandRow");
		String firstColumnAttribute = reader.get().getAttributeValue(null, "firstCol");
		String firstRowAttribute = reader.get().getAttributeValue(null, "firstRow");
		String lastColumnAttribute = reader.get().getAttributeValue(null, "lastCol");
		String lastRowAttribute = reader.get().getAttributeValue(null, "lastRow");
		String rightToLeftAttribute = reader.get().getAttributeValue(null, "rtl");

		// A missing or empty attribute keeps the flag at false; any other value goes through
		// DrawingEnumUtil.parseBoolean.
		if (bandedColumnsAttribute != null && bandedColumnsAttribute.length() > 0) {
			this.bandedColumns = DrawingEnumUtil.parseBoolean(bandedColumnsAttribute);
		}

		if (bandedRowsAttribute != null && bandedRowsAttribute.length() > 0) {
			this.bandedRows = DrawingEnumUtil.parseBoolean(bandedRowsAttribute);
		}

		if (firstColumnAttribute != null && firstColumnAttribute.length() > 0) {
			this.firstColumn = DrawingEnumUtil.parseBoolean(firstColumnAttribute);
		}

		if (firstRowAttribute != null && firstRowAttribute.length() > 0) {
			this.firstRow = DrawingEnumUtil.parseBoolean(firstRowAttribute);
		}

		if (lastColumnAttribute != null && lastColumnAttribute.length() > 0) {
			this.lastColumn = DrawingEnumUtil.parseBoolean(lastColumnAttribute);
		}

		if (lastRowAttribute != null && lastRowAttribute.length() > 0) {
			this.lastRow = DrawingEnumUtil.parseBoolean(lastRowAttribute);
		}

		if (rightToLeftAttribute != null && rightToLeftAttribute.length() > 0) {
			this.rightToLeft = DrawingEnumUtil.parseBoolean(rightToLeftAttribute);
		}

		// Child tags count only when both the local name and the DrawingML namespace match, and a
		// second occurrence of the same child replaces the first value.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("blipFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				pictureFill = new PictureFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("gradFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				gradientFill = new GradientFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("grpFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// The group and no-fill markers are built without the reader, so nothing inside
				// those elements is read; the loop just steps through their events.
				groupFill = new GroupFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("noFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				noFill = new NoFill();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pattFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				patternFill = new PatternFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("solidFill") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				solidFill = new SolidFill(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyle") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				style = new TableStyle(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyleId") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				// Stored as the raw text content; toString escapes it again on output.
				styleID = reader.get().getElementText();
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			// The end check comes after the dispatch, so the position each child constructor
			// leaves the reader in decides where the scan resumes.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}
			reader.get().next();
		}
	}

	/**
	 * Each mutable part is cloned when present, while the style ID and flags are copied directly,
	 * a Java String being immutable.
	 */
	@Override
	public TableProperties clone() {
		TableProperties clone = new TableProperties();

		if (pictureFill != null) {
			clone.pictureFill = pictureFill.clone();
		}

		if (gradientFill != null) {
			clone.gradientFill = gradientFill.clone();
		}

		if (groupFill != null) {
			clone.groupFill = groupFill.clone();
		}

		if (noFill != null) {
			clone.noFill = noFill.clone();
		}

		if (patternFill != null) {
			clone.patternFill = patternFill.clone();
		}

		if (solidFill != null) {
			clone.solidFill = solidFill.clone();
		}

		if (style != null) {
			clone.style = style.clone();
		}

		clone.styleID = styleID;
		clone.bandedColumns = bandedColumns;
		clone.bandedRows = bandedRows;
		clone.firstColumn = firstColumn;
		clone.firstRow = firstRow;
		clone.lastColumn = lastColumn;
		clone.lastRow = lastRow;
		clone.rightToLeft = rightToLeft;

		if (extensionList != null) {
			clone.extensionList = extensionList.clone();
		}

		return clone;
	}

	@Override
	public String toString() {
		// Attributes are written in a fixed order whatever the input order was, each true flag as
		// "1". For example, with only firstRow and bandedRows true, the result is <a:tblPr
		// firstRow="1" bandRow="1"></a:tblPr>.
		String attributes = "";

		if (rightToLeft) {
			attributes += " rtl=\"1\"";
		}

		if (firstRow) {
			attributes += " firstRow=\"1\"";
		}

		if (firstColumn) {
			attributes += " firstCol=\"1\"";
		}

		if (lastRow) {
			attributes += " lastRow=\"1\"";
		}

		if (lastColumn) {
			attributes += " lastCol=\"1\"";
		}

		if (bandedRows) {
			attributes += " bandRow=\"1\"";
		}

		if (bandedColumns) {
			attributes += " bandCol=\"1\"";
		}

		String stringValue = "<a:tblPr" + attributes + ">";

		// Fills are written in the order no, solid, gradient, picture, pattern, group, then the
		// style or style ID, then the extension list, each only when set.
		if (noFill != null) {
			stringValue += noFill.toString();
		}

		if (solidFill != null) {
			stringValue += solidFill.toString();
		}

		if (gradientFill != null) {
			stringValue += gradientFill.toString();
		}

		if (pictureFill != null) {
			stringValue += pictureFill.toString();
		}

		if (patternFill != null) {
			stringValue += patternFill.toString();
		}

		if (groupFill != null) {
			stringValue += groupFill.toString();
		}

		// A full TableStyle takes precedence; the ID is written only when no style object is set,
		// with its text escaped by Util.encodeEscapeCharacters.
		if (style != null) {
			stringValue += style.toString();
		} else if (styleID != null) {
			stringValue += "<a:tableStyleId>" + Util.encodeEscapeCharacters(styleID) + "</a:tableStyleId>";
		}

		if (extensionList != null) {
			stringValue += extensionList.toXml("a:extLst");
		}

		stringValue += "</a:tblPr>";

		return stringValue;
	}

	/**
	 * Compares against the exact toString output when no flag is true and no child is set, so any
	 * change to that output format must be matched here. A null argument throws
	 * NullPointerException; Table always passes a toString result.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<a:tblPr></a:tblPr>")) {
			return true;
		}

		return false;
	}

	/**
	 * Setting any of these fields to null removes that part from later toString output and from
	 * clones, just as setting a flag false drops its attribute.
	 */
	public ExtensionList getExtensionList() {
		return extensionList;
	}

	public void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	public PictureFill getPictureFill() {
		return pictureFill;
	}

	public void setPictureFill(PictureFill pictureFill) {
		this.pictureFill = pictureFill;
	}

	public GradientFill getGradientFill() {
		return gradientFill;
	}

	public void setGradientFill(GradientFill gradientFill) {
		this.gradientFill = gradientFill;
	}

	public GroupFill getGroupFill() {
		return groupFill;
	}

	public void setGroupFill(GroupFill groupFill) {
		this.groupFill = groupFill;
	}

	public NoFill getNoFill() {
		return noFill;
	}

	public void setNoFill(NoFill noFill) {
		this.noFill = noFill;
	}

	public PatternFill getPatternFill() {
		return patternFill;
	}

	public void setPatternFill(PatternFill patternFill) {
		this.patternFill = patternFill;
	}

	public SolidFill getSolidFill() {
		return solidFill;
	}

	public void setSolidFill(SolidFill solidFill) {
		this.solidFill = solidFill;
	}

	public TableStyle getStyle() {
		return style;
	}

	public void setStyle(TableStyle style) {
		this.style = style;
	}

	public String getStyleID() {
		return styleID;
	}

	public void setStyleID(String styleID) {
		this.styleID = styleID;
	}

	public boolean isBandedColumns() {
		return bandedColumns;
	}

	public void setBandedColumns(boolean bandedColumns) {
		this.bandedColumns = bandedColumns;
	}

	public boolean isBandedRows() {
		return bandedRows;
	}

	public void setBandedRows(boolean bandedRows) {
		this.bandedRows = bandedRows;
	}

	public boolean isFirstColumn() {
		return firstColumn;
	}

	public void setFirstColumn(boolean firstColumn) {
		this.firstColumn = firstColumn;
	}

	public boolean isFirstRow() {
		return firstRow;
	}

	public void setFirstRow(boolean firstRow) {
		this.firstRow = firstRow;
	}

	public boolean isLastColumn() {
		return lastColumn;
	}

	public void setLastColumn(boolean lastColumn) {
		this.lastColumn = lastColumn;
	}

	public boolean isLastRow() {
		return lastRow;
	}

	public void setLastRow(boolean lastRow) {
		this.lastRow = lastRow;
	}

	public boolean isRightToLeft() {
		return rightToLeft;
	}

	public void setRightToLeft(boolean rightToLeft) {
		this.rightToLeft = rightToLeft;
	}

}
