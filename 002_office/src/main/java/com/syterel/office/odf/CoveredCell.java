/*
 * Represents a table:covered-table-cell, reusing the Cell fields for style, validation, formula,
 * repeat and matrix-span counts, typed values and cell content. A cell can be built from a typed
 * Java value, which becomes both the displayed paragraph text and the stored value. It can also be
 * read from the stream reader, where attributes are taken from the start tag before child elements
 * are parsed into the content list. The value type decides which of five string fields holds the
 * value. getValue, setValue and toString all route by type in the same order, so type must be set
 * before a value is assigned.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Frame;

import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class CoveredCell extends Cell {
	public CoveredCell() {
		
	}
	
	/**
	 * type is set before setValue because setValue picks the field from type. For example, ("12",
	 * FLOAT) stores "12" in numericValue and also shows "12" as paragraph text.
	 */
	public CoveredCell(String value, CellValueType valueType) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(value);
		content.add(paragraph);
		this.type = valueType;
		setValue(value);
	}
	
	public CoveredCell(String value) {
		this(value, CellValueType.STRING);
	}
	
	public CoveredCell(double value) {
		// Double.toString gives forms such as "2.5" or "1.0E10", which are stored as-is in
		// numericValue.
		this(Double.toString(value), CellValueType.FLOAT);
	}
	
	public CoveredCell(boolean value) {
		this(Boolean.toString(value).toLowerCase(), CellValueType.BOOLEAN);
	}
	
	public CoveredCell(Date value) {
		// The date becomes text via Util.toLocalTime and lands in dateValue because the type is
		// DATE.
		this(Util.toLocalTime(value), CellValueType.DATE);
	}
	
	CoveredCell(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementLocalName = "covered-table-cell";
		String elementNamespaceUri = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		// All attributes are read here, while the reader is still on the start tag. Each absent
		// attribute yields null.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
		contentValidation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validation-name");
		numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
		booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
		stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
		formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "formula");
		
		String repeatedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-columns-repeated");
		String protectedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protected");
		String typeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		String matrixColumnsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-matrix-columns-spanned");
		String matrixRowsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-matrix-rows-spanned");
		
		// Numeric and boolean attributes are parsed only when present and non-empty, so absent
		// ones keep the field values they already had.
		if(repeatedString != null && repeatedString.length() > 0) {
			numberOfRepeatedCells = Util.parseInteger(repeatedString);
		}
		
		if(protectedString != null && protectedString.length() > 0) {
			isProtected = Util.parseBoolean(protectedString);
		}

		if(typeString != null && typeString.length() > 0) {
			// If value-type is absent, type keeps its existing value, and getValue routes by that.
			type = EnumUtil.parseCellValueType(typeString);
		}
		
		if(matrixColumnsString != null && matrixColumnsString.length() > 0) {
			matrixColumnsSpannedCount = Util.parseInteger(matrixColumnsString);
		}
		
		if(matrixRowsString != null && matrixRowsString.length() > 0) {
			matrixRowsSpannedCount = Util.parseInteger(matrixRowsString);
		}
		
		// Each recognised child start tag goes to its own class, which consumes the subtree and
		// leaves the reader on that child's end tag. Unrecognised elements and text are stepped
		// over one event at a time by the next() call below.
		while(true) {
	        if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Paragraph paragraph = new Paragraph(reader);
	    		content.add(paragraph);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Heading heading = new Heading(reader);
	    		content.add(heading);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
	        	Table table = new Table(reader);
	    		content.add(table);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	List list = new List(reader);
	    		content.add(list);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	    		TableOfContents tableOfContent = new TableOfContents(reader);
	    		content.add(tableOfContent);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	    		IndexOfIllustrations illustrationIndex = new IndexOfIllustrations(reader);
	    		content.add(illustrationIndex);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
	        	Section section = new Section(reader);
	    		content.add(section);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
	        	Frame frame = new Frame(reader);
	    		content.add(frame);
	        }
	        else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("annotation") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
	        	Annotation annotation = new Annotation(reader);
	    		content.add(annotation);
	        }
	        
	        // Only the covered cell's own end tag stops the loop. The reader is left on it, so the
	        // caller advances past it.
	        if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementLocalName) && reader.get().getNamespaceURI().equals(elementNamespaceUri)) {
	        	break;            
	        }
	        
	        reader.get().next();
	    }		
	}

	public CoveredCell clone() {
		// Content items are duplicated one by one. The scalar fields, including currency, are
		// copied as plain values or string references.
		CoveredCell copy = new CoveredCell();
		
		for(ICellContent item : content) {
			copy.content.add(item.duplicate());
		}
		
		copy.booleanValue = booleanValue;
		copy.contentValidation = contentValidation;
		copy.currency = currency;
		copy.dateValue = dateValue;
		copy.formula = formula;
		copy.isProtected = isProtected;
		copy.matrixColumnsSpannedCount = matrixColumnsSpannedCount;
		copy.matrixRowsSpannedCount = matrixRowsSpannedCount;
		copy.numberOfRepeatedCells = numberOfRepeatedCells;
		copy.numericValue = numericValue;
		copy.stringValue = stringValue;
		copy.style = style;
		copy.timeValue = timeValue;
		copy.type = type;
		
		return copy;
	}

	public String toString() {
		String attributes = "";

		// A count of 1 or less is not written, so a single cell carries no repeat attribute. For
		// example, 3 gives number-columns-repeated="3".
		if(numberOfRepeatedCells > 1) {
			attributes += " table:number-columns-repeated=\"" + numberOfRepeatedCells + "\"";
		}

		if(style != null) {
			attributes += " table:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if(contentValidation != null) {
			attributes += " table:content-validation-name=\"" + Util.encodeEscapeCharacters(contentValidation) + "\"";
		}

		if(isProtected) {
			attributes += " table:protected=\"true\"";
		}

		if(formula != null) {
			attributes += " table:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}

		// Matrix spans are written only when positive, so 0 means no span attribute.
		if(matrixColumnsSpannedCount > 0) {
			attributes += " table:number-matrix-columns-spanned=\"" + matrixColumnsSpannedCount + "\"";
		}

		if(matrixRowsSpannedCount > 0) {
			attributes += " table:number-matrix-rows-spanned=\"" + matrixRowsSpannedCount + "\"";
		}
		
		// Under NONE, value-type is omitted and none of the typed value branches below can match,
		// leaving only string-value.
		if(type != CellValueType.NONE) {
			attributes += " office:value-type=\"" + EnumUtil.parseCellValueType(type) + "\"";
		}
		
		// At most one value attribute is written. A type whose own field is null falls through to
		// the later checks. For example, type DATE with dateValue null but stringValue "x" writes
		// office:string-value="x".
		if(numericValue != null && (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE)) {
			attributes += " office:value=\"" + Util.encodeEscapeCharacters(numericValue) + "\"";
		}
		else if(type == CellValueType.DATE && dateValue != null) {
			attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		}
		else if(type == CellValueType.TIME && timeValue != null) {
			attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}
		else if(type == CellValueType.BOOLEAN && booleanValue != null) {
			attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(booleanValue) + "\"";
		}
		else if(stringValue != null) {
			attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(stringValue) + "\"";
		}
		
		String result = "<table:covered-table-cell" + attributes + ">";

		// Content is written in list order after the opening tag and its attributes.
		for(int i=0; i < content.size(); i++) {
			result += content.get(i).toString();
		}
				
		result += "</table:covered-table-cell>";

		return result;	
	}
	
	@Override
	public java.util.List<ICellContent> getContent() {
		return content;
	}

	@Override
	public int getNumberOfRepeatedCells() {
		return numberOfRepeatedCells;
	}

	@Override
	public void setNumberOfRepeatedCells(int numberOfRepeatedCells) {
		this.numberOfRepeatedCells = numberOfRepeatedCells;
	}

	@Override
	public int getMatrixColumnsSpannedCount() {
		return matrixColumnsSpannedCount;
	}

	@Override
	public void setMatrixColumnsSpannedCount(int matrixColumnsSpannedCount) {
		this.matrixColumnsSpannedCount = matrixColumnsSpannedCount;
	}

	@Override
	public int getMatrixRowsSpannedCount() {
		return matrixRowsSpannedCount;
	}

	@Override
	public void setMatrixRowsSpannedCount(int matrixRowsSpannedCount) {
		this.matrixRowsSpannedCount = matrixRowsSpannedCount;
	}

	@Override
	public String getFormula() {
		return formula;
	}

	@Override
	public void setFormula(String formula) {
		this.formula = formula;
	}

	@Override
	public String getStyle() {
		return style;
	}

	@Override
	public void setStyle(String style) {
		this.style = style;
	}

	@Override
	public String getContentValidation() {
		return contentValidation;
	}

	@Override
	public void setContentValidation(String contentValidation) {
		this.contentValidation = contentValidation;
	}

	@Override
	public CellValueType getType() {
		return type;
	}

	@Override
	public void setType(CellValueType type) {
		this.type = type;
	}

	@Override
	public String getValue() {
		// Types outside the numeric, date, time and boolean groups, such as STRING or NONE, read
		// stringValue.
		if(type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE) {
			return numericValue;
		}
		else if(type == CellValueType.DATE) {
			return dateValue;
		}
		else if(type == CellValueType.TIME) {
			return timeValue;
		}
		else if(type == CellValueType.BOOLEAN) {
			return booleanValue;
		}
		
		return stringValue;
	}

	@Override
	public void setValue(String value) {
		// Mirrors getValue, but changing type later switches which field getValue reads without
		// moving the stored text. For example, setValue("5") under FLOAT followed by
		// setType(STRING) makes getValue return stringValue, not "5".
		if(type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE) {
			numericValue = value;
		}
		else if(type == CellValueType.DATE) {
			dateValue = value;
		}
		else if(type == CellValueType.TIME) {
			timeValue = value;
		}
		else if(type == CellValueType.BOOLEAN) {
			booleanValue = value;
		}
		else {
			stringValue = value;
		}
	}

	@Override
	public IContentElement duplicate() {
		return clone();
	}
	
}
