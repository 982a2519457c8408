/*
 * Holds the formatting of an ODF text section and converts it both ways. The package-private
 * constructor reads a style:section-properties element from a stream reader, including a nested
 * style:columns block and a background image, and toString writes it back as XML text. The column
 * layout is kept as a gap, a declared count, a separator and a list of SectionColumn entries.
 * hasColumns records that a columns block was present even if it listed no columns. clone copies
 * the whole structure, cloning each nested object, and isEmptyElement recognises the text for a
 * section with nothing set.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SectionProperties {

	private String backgroundColor;
	private Size leftMargin;
	private Size rightMargin;
	private ColumnSeparator separator;
	private Size columnGap;
	private List<SectionColumn> columns = new ArrayList<SectionColumn>();
	/**
	 * Set only when a style:columns element is parsed. toString writes a columns block if this is
	 * true or the column list is non-empty.
	 */
	private boolean hasColumns;
	/**
	 * -1 marks that no fo:column-count was seen. toString only uses values above zero and
	 * otherwise derives the count from the column list.
	 */
	private int columnCount = -1;
	private boolean protect;
	/**
	 * Stored exactly as read, without the null-or-empty filter the other attributes get, so an
	 * empty value is kept and written back.
	 */
	private String editable;
	private boolean dontBalanceTextColumns;
	private WritingMode writingMode = WritingMode.NONE;
	private BackgroundImage backgroundImage;
	
	public SectionProperties() {
		
	}
	
	/**
	 * Expects the reader to be positioned on the style:section-properties start element, because
	 * attributes are read from the current event.
	 */
	SectionProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parseElement(reader);
	}
	
	/**
	 * Attributes come from the current start event. The loop then advances until the matching end
	 * of section-properties, leaving the reader on that end tag.
	 */
	private void parseElement(InternalXMLStreamReader reader) throws XMLStreamException {
		String sectionProperties = "section-properties";
		String sectionPropertiesUri = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		String xslOCompatibleUri = "urn:oasis:names:tc:opendocument:xmlns:xsl-fo-compatible:1.0";
		String backgroundColor = reader.get().getAttributeValue(xslOCompatibleUri, "background-color");
		String leftMargin = reader.get().getAttributeValue(xslOCompatibleUri, "margin-left");
		String rightMargin = reader.get().getAttributeValue(xslOCompatibleUri, "margin-right");	
		String protect = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "protect");
		this.editable = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "editable");	
		String dontBalanceTextColumns = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "dont-balance-text-columns");
		String writingMode = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "writing-mode");

		// Absent or empty values keep the defaults: null for the colour and margins, false for the
		// two flags, and WritingMode.NONE for the writing mode.
		if (backgroundColor != null && backgroundColor.length() > 0) {
			this.backgroundColor = backgroundColor;
		}
		
		if (leftMargin != null && leftMargin.length() > 0) {
			this.leftMargin = new Size(leftMargin);
		}
		
		if (rightMargin != null && rightMargin.length() > 0) {
			this.rightMargin = new Size(rightMargin);
		}
		
		if (protect != null && protect.length() > 0) {
			this.protect = Util.parseBoolean(protect);
		}
		
		if (dontBalanceTextColumns != null && dontBalanceTextColumns.length() > 0) {
			this.dontBalanceTextColumns = Util.parseBoolean(dontBalanceTextColumns);
		}
		
		if (writingMode != null && writingMode.length() > 0) {
			this.writingMode = EnumUtil.parseWritingMode(writingMode);
		}
		
		// Each columns block sets hasColumns and, when they are present, the gap and the count. A
		// later columns block would overwrite those values and append its columns to the same
		// list.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				this.hasColumns = true;
				
				String columnGap = reader.get().getAttributeValue(xslOCompatibleUri, "column-gap");
				
				if(columnGap != null && columnGap.length() > 0) {
					this.columnGap = new Size(columnGap);
				}
				
				String columnCount = reader.get().getAttributeValue(xslOCompatibleUri, "column-count");
				
				if(columnCount != null && columnCount.length() > 0) {
					this.columnCount = Util.parseInteger(columnCount);
				}
				
				// The inner loop starts on the columns start element and runs until that element's
				// end event. It collects each style:column child in document order and keeps only
				// the last style:column-sep.
				while(true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {		
						SectionColumn column = new SectionColumn(reader);
						this.columns.add(column);
					} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column-sep") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
						separator = new ColumnSeparator(reader);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
						break;
					}
					
					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("background-image") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0")) {
				this.backgroundImage = new BackgroundImage(reader);
			}
			
			// After a columns block the current event is the columns end tag, which does not match
			// here. next() then moves on and the outer loop continues.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(sectionProperties) && reader.get().getNamespaceURI().equals(sectionPropertiesUri)) {
				break;
			}
			
			reader.get().next();
		}
	}
	
	/**
	 * Each SectionColumn is cloned into the copy's own list, so adding or changing columns on the
	 * copy leaves this object alone.
	 */
	public SectionProperties clone() {
		SectionProperties copy = new SectionProperties();
		copy.backgroundColor = backgroundColor;
		
		if(columnGap != null) {
			copy.columnGap = columnGap.clone();
		}
		
		for(SectionColumn item : columns) {
			copy.columns.add(item.clone());
		}
		
		copy.hasColumns = hasColumns;
		copy.columnCount = columnCount;
		copy.dontBalanceTextColumns = dontBalanceTextColumns;
		
		if(leftMargin != null) {
			copy.leftMargin = leftMargin.clone();
		}
		
		copy.protect = protect;
		copy.editable = editable;
		
		if(rightMargin != null) {
			copy.rightMargin = rightMargin.clone();
		}
		
		if(separator != null) {
			copy.separator = separator.clone();
		}
		
		copy.writingMode = writingMode;
		
		if(backgroundImage != null) {
			copy.backgroundImage = backgroundImage.clone();
		}
		
		return copy;
	}
	
	public String toString() {
		String xmlnsText = "";
		
		if(backgroundColor != null) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}			
			
			xmlnsText += "fo:background-color=\""+ Util.encodeEscapeCharacters(backgroundColor) +"\"";
		}
		
		if(leftMargin != null) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}
			
			xmlnsText += "fo:margin-left=\""+ leftMargin.toString() +"\"";
		}
		
		if(rightMargin != null) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}			
			
			xmlnsText += "fo:margin-right=\""+ rightMargin.toString() +"\"";
		}
		
		// protect and dont-balance-text-columns are written only when true, so false and absent
		// give the same output.
		if(this.protect == true) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}
			
			xmlnsText += "style:protect=\"true\"";
		}
		
		if(editable != null) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}
			
			xmlnsText += "style:editable=\""+ Util.encodeEscapeCharacters(editable) +"\"";
		}
		
		if(dontBalanceTextColumns == true) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}
			
			xmlnsText += "text:dont-balance-text-columns=\"true\"";
		}
		
		if(writingMode != WritingMode.NONE) {
			if(xmlnsText.length() > 0) {
				xmlnsText += " ";
			}
			
			xmlnsText += "style:writing-mode=\""+ EnumUtil.parseWritingMode(writingMode) +"\"";
		}
		
		// With no attributes, the tag has no trailing space. A section with nothing set therefore
		// yields the exact string isEmptyElement checks for.
		String value = "<style:section-properties" + (xmlnsText.length() > 0 ? " " + xmlnsText : "") + ">";
		
		// A columns block is written when hasColumns is true or when columns were added through
		// getColumns. The count falls back in this order: a declared count above zero, then the
		// list size, then 1. For example, a parsed block with no fo:column-count and three
		// style:column children writes 3, and an empty parsed block writes 1.
		if(columns.size() > 0 || hasColumns) {
			String count = (columnCount > 0 ? columnCount+"": (columns.size() > 0 ? columns.size()+"" : "1"));
			String columnsString = " fo:column-count=\""+ count +"\"";
			
			if(columnGap != null) {
				if(columnsString.length() > 0) {
					columnsString += " ";
				}
				
				columnsString += "fo:column-gap=\""+ columnGap.toString() +"\"";
			}
			
			value += "<style:columns " + columnsString + ">";
			
			// The separator is written before the columns, and the columns keep their list order.
			if(separator != null) {
				value += separator.toString();
			}
			
			for(int i = 0; i < columns.size(); i++) {
				value += columns.get(i).toString();
			}
			
			value += "</style:columns>";
		}
		
		if(backgroundImage != null) {
			value += backgroundImage.toString();
		}
		
		value += "</style:section-properties>";
		return value;		
	}
	
	/**
	 * Only the open-and-close spelling is checked, which is what toString yields when no field is
	 * set and no columns block exists.
	 */
	static boolean isEmptyElement(String value) {
        if (value.equals("<style:section-properties></style:section-properties>")) {
            return true;
        }

        return false;
    }

	public String getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(String backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Size getLeftMargin() {
		return leftMargin;
	}

	public void setLeftMargin(Size leftMargin) {
		this.leftMargin = leftMargin;
	}

	public Size getRightMargin() {
		return rightMargin;
	}

	public void setRightMargin(Size rightMargin) {
		this.rightMargin = rightMargin;
	}

	public ColumnSeparator getSeparator() {
		return separator;
	}

	public void setSeparator(ColumnSeparator separator) {
		this.separator = separator;
	}

	public Size getColumnGap() {
		return columnGap;
	}

	public void setColumnGap(Size columnGap) {
		this.columnGap = columnGap;
	}

	/**
	 * Returns the live list, not a copy. Adding to it makes toString write a columns block even
	 * when none was parsed.
	 */
	public List<SectionColumn> getColumns() {
		return columns;
	}

	public boolean isProtect() {
		return protect;
	}

	public void setProtect(boolean protect) {
		this.protect = protect;
	}

	public boolean isDontBalanceTextColumns() {
		return dontBalanceTextColumns;
	}

	public void setDontBalanceTextColumns(boolean dontBalanceTextColumns) {
		this.dontBalanceTextColumns = dontBalanceTextColumns;
	}

	public WritingMode getWritingMode() {
		return writingMode;
	}

	public void setWritingMode(WritingMode writingMode) {
		this.writingMode = writingMode;
	}

	public BackgroundImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) {
		this.backgroundImage = backgroundImage;
	}
	
}
