/*
 * Reads, holds and writes an ODF table:covered-table-cell element. A cell is built either from a
 * plain value or from a reader positioned on the element's start tag. Both routes fill the same
 * inherited fields and the content list. The value constructors set the type before the value,
 * because setValue and getValue choose which value field to use from the current type. The reader
 * route copies the attributes first, then turns each recognised child element into a content
 * object until the matching end tag. toString writes the same attributes and content back out, and
 * clone copies them into a fresh cell.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;
import com.syterel.office.odf.drawing.Caption;
import com.syterel.office.odf.drawing.Circle;
import com.syterel.office.odf.drawing.Connector;
import com.syterel.office.odf.drawing.Control;
import com.syterel.office.odf.drawing.CustomShape;
import com.syterel.office.odf.drawing.Ellipse;
import com.syterel.office.odf.drawing.Frame;
import com.syterel.office.odf.drawing.Group;
import com.syterel.office.odf.drawing.Line;
import com.syterel.office.odf.drawing.Measure;
import com.syterel.office.odf.drawing.PageThumbnail;
import com.syterel.office.odf.drawing.Path;
import com.syterel.office.odf.drawing.Polygon;
import com.syterel.office.odf.drawing.Polyline;
import com.syterel.office.odf.drawing.Rectangle;
import com.syterel.office.odf.drawing.RegularPolygon;

import java.util.Date;

import javax.xml.stream.XMLStreamException;

public class CoveredCell extends Cell {

	/**
	 * Leaves the content list empty and every field as Cell sets it; clone relies on this and
	 * fills the fields afterwards.
	 */
	public CoveredCell() {
		
	}

	/**
	 * The value becomes both the text of a single paragraph and the typed value. The type is
	 * assigned before setValue so the value lands in the matching field: with FLOAT it goes to
	 * numericValue, with STRING to stringValue.
	 */
	public CoveredCell(String value, CellValueType type) {
		Paragraph paragraph = new Paragraph();
		paragraph.add(value);
		this.content.add(paragraph);
		this.type = type;
		this.setValue(value);
	}
	
	/**
	 * Text is stored as a STRING cell, so it goes to stringValue and is written as
	 * office:string-value.
	 */
	public CoveredCell(String value) {
		this(value, CellValueType.STRING);
	}
	
	/**
	 * The number is turned into text by Util.formatNumber, and that same text is used for both the
	 * paragraph and numericValue under the FLOAT type.
	 */
	public CoveredCell(double value) {
		this(Util.formatNumber(value), CellValueType.FLOAT);
	}
	
	/**
	 * Boolean.toString already yields "true" or "false", so toLowerCase leaves the text as it is;
	 * the result goes to booleanValue.
	 */
	public CoveredCell(boolean value) {
		this(Boolean.toString(value).toLowerCase(), CellValueType.BOOLEAN);
	}
	
	/**
	 * The date is turned into text by Util.toLocalTime and stored in dateValue under the DATE
	 * type.
	 */
	public CoveredCell(Date value) {
		this(Util.toLocalTime(value), CellValueType.DATE);
	}
	
	/**
	 * Package-private entry point for loading. The reader must be on the covered-table-cell start
	 * element, because parse reads the attributes from the current event before moving on.
	 */
	CoveredCell(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * All attributes are read first, while the reader still sits on the start element; StAX only
	 * gives attributes on a start event, and the loop below moves the reader away. The loop then
	 * walks forward one event at a time until this element's end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// The end tag is recognised by both local name and namespace; a same-named element in
		// another namespace does not end the loop.
		final String startLocalName = "covered-table-cell";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		// Each getAttributeValue returns null when the attribute is absent. The string-typed
		// fields simply keep that null, and toString later skips any null field.
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
		contentValidation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validation-name");
		numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
		booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
		stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
		formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "formula");
		
		// Repeat count, protection, type and matrix spans arrive as text and are converted only
		// when present and non-empty.
		String numberOfRepeatedCellsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-columns-repeated");
		String protectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protect");
		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		// The calcext value type is kept apart from office:value-type and is written back on its
		// own in toString.
		calcExtValueType = canonicalValueTypeText(reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0", "value-type"));
		String matrixColumnsSpannedCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-matrix-columns-spanned");
		String matrixRowsSpannedCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "number-matrix-rows-spanned");
		
		// A missing or empty attribute leaves numberOfRepeatedCells unchanged, so it keeps
		// whatever value Cell gave it.
		if (numberOfRepeatedCellsString != null && numberOfRepeatedCellsString.length() > 0)
        {
			numberOfRepeatedCells = Util.parseInteger(numberOfRepeatedCellsString);
        }

		if (protectedAttribute != null && protectedAttribute.length() > 0)
        {
			isProtected = Util.parseBoolean(protectedAttribute);
        }

		// type stays unchanged unless value-type is present. The value attributes above were all
		// stored whatever the type, and getValue later chooses among them by type.
		if (typeAttribute != null && typeAttribute.length() > 0)
        {
			type = EnumUtil.parseCellValueType(typeAttribute);
        }

		if (matrixColumnsSpannedCountAttribute != null && matrixColumnsSpannedCountAttribute.length() > 0)
        {
			matrixColumnsSpannedCount = Util.parseInteger(matrixColumnsSpannedCountAttribute);
        }

		if (matrixRowsSpannedCountAttribute != null && matrixRowsSpannedCountAttribute.length() > 0)
        {
			matrixRowsSpannedCount = Util.parseInteger(matrixRowsSpannedCountAttribute);
        }

		// Each pass first checks whether the current event starts a known child, then checks for
		// this cell's end tag, then advances. The first pass sees the cell's own start tag, which
		// matches no branch, so it just moves on.
		while (true)
		{
			// A paragraph start hands the reader to the Paragraph constructor, and the object it
			// builds is appended, so content keeps document order.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    Heading heading = new Heading(reader);
				content.add(heading);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0"))
			{
				Table table = new Table(reader);
				content.add(table);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				List list = new List(reader);
			    content.add(list);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    TableOfContents tableOfContents = new TableOfContents(reader);
			    content.add(tableOfContents);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("alphabetical-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
				content.add(alphabeticalIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    Bibliography bibliography = new Bibliography(reader);
				content.add(bibliography);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    TableIndex tableIndex = new TableIndex(reader);
				content.add(tableIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    UserIndex userIndex = new UserIndex(reader);
				content.add(userIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    ObjectIndex objectIndex = new ObjectIndex(reader);
				content.add(objectIndex);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    IndexOfIllustrations index = new IndexOfIllustrations(reader);
				content.add(index);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
			    Section section = new Section(reader);
				content.add(section);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Frame frame = new Frame(reader);
				content.add(frame);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("annotation") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
			    Annotation annotation = new Annotation(reader);
				content.add(annotation);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    CustomShape customShape = new CustomShape(reader);
				content.add(customShape);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Control control = new Control(reader);
				content.add(control);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Rectangle rectangle = new Rectangle(reader);
				content.add(rectangle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Line line = new Line(reader);
				content.add(line);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Polyline polyline = new Polyline(reader);
				content.add(polyline);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Polygon polygon = new Polygon(reader);
				content.add(polygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    RegularPolygon regularPolygon = new RegularPolygon(reader);
				content.add(regularPolygon);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Path path = new Path(reader);
				content.add(path);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Circle circle = new Circle(reader);
				content.add(circle);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Ellipse ellipse = new Ellipse(reader);
				content.add(ellipse);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Connector connector = new Connector(reader);
				content.add(connector);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Caption caption = new Caption(reader);
				content.add(caption);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Measure measure = new Measure(reader);
				content.add(measure);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    PageThumbnail pageThumbnail = new PageThumbnail(reader);
				content.add(pageThumbnail);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"))
			{
			    Group group = new Group(reader);
				content.add(group);
			}

			// This check runs after the dispatch in the same pass, on whatever event the reader is
			// now on.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
			    break;
			}

			// Advancing here is the only forward step the loop itself takes; the child
			// constructors move the reader within their own elements.
			reader.get().next();
		}
	}
	
	/**
	 * Each content element is copied through its own clone, so changing the copy's list or its
	 * elements does not change this cell. The remaining fields are strings, numbers, booleans or
	 * the enum, so assigning them directly gives the copy its own values.
	 */
	@Override
	public CoveredCell clone()
    {
		CoveredCell clone = new CoveredCell();

        for (ICellContent element : content)
        {
            clone.content.add(element.clone());
        }

		clone.booleanValue = booleanValue;
		clone.contentValidation = contentValidation;
		clone.currency = currency;
		clone.dateValue = dateValue;
		clone.formula = formula;
		clone.isProtected = isProtected;
		clone.matrixColumnsSpannedCount = matrixColumnsSpannedCount;
		clone.matrixRowsSpannedCount = matrixRowsSpannedCount;
		clone.numberOfRepeatedCells = numberOfRepeatedCells;
		clone.numericValue = numericValue;
		clone.stringValue = stringValue;
		clone.style = style;
		clone.timeValue = timeValue;
		clone.type = type;
		clone.calcExtValueType = calcExtValueType;

        return clone;
    }

	@Override
	public String toString() {
		// Attributes are added in a fixed order, and each is added only when it differs from the
		// case of leaving it out.
		String attributes = "";

		// A repeat count of 0 or 1 writes no attribute; a count of 3 writes
		// table:number-columns-repeated="3".
		if (numberOfRepeatedCells > 1)
		{
			attributes += " table:number-columns-repeated=\"" + numberOfRepeatedCells + "\"";
		}

		if (style != null)
		{
			// Text attributes pass through Util.encodeEscapeCharacters before being quoted, while
			// the integer counts are written as they are.
			attributes += " table:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (contentValidation != null)
		{
			attributes += " table:content-validation-name=\"" + Util.encodeEscapeCharacters(contentValidation) + "\"";
		}

		// protect is written only when true, so a false flag and a missing one produce the same
		// output.
		if (isProtected)
		{
			attributes += " table:protect=\"true\"";
		}

		if (formula != null)
		{
			attributes += " table:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}

		// Matrix spans are written only when positive, so a span of 0 or less is left out.
		if (matrixColumnsSpannedCount > 0)
		{
			attributes += " table:number-matrix-columns-spanned=\"" + matrixColumnsSpannedCount + "\"";
		}

		if (matrixRowsSpannedCount > 0)
		{
			attributes += " table:number-matrix-rows-spanned=\"" + matrixRowsSpannedCount + "\"";
		}
		
		if (type != CellValueType.NONE)
		{
			// The enum is turned back into attribute text by EnumUtil; a NONE type writes no
			// value-type.
			attributes += " office:value-type=\"" + EnumUtil.parseCellValueType(type) + "\"";
		}
		
		if (calcExtValueType != null)
		{
			attributes += " calcext:value-type=\"" + Util.encodeEscapeCharacters(calcExtValueType) + "\"";
		}
		
		// Only one value attribute is written, chosen by type in the same order as getValue. The
		// numeric branch needs both a numeric type and a non-null numericValue. Example: with type
		// FLOAT, numericValue null and stringValue "n/a", the date, time and boolean checks fail
		// on type, so office:string-value="n/a" is written instead.
		if (numericValue != null && (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE))
		{
			attributes += " office:value=\"" + Util.encodeEscapeCharacters(numericValue) + "\"";
		}
		else if (type == CellValueType.DATE && dateValue != null)
		{
			attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		}
		else if (type == CellValueType.TIME && timeValue != null)
		{
			attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		}
		else if (type == CellValueType.BOOLEAN && booleanValue != null)
		{
			attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(booleanValue) + "\"";
		}
		else if (stringValue != null)
		{
			attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(stringValue) + "\"";
		}
		
		// The start tag is built only after every attribute is known. The content objects' own
		// toString output is placed between the tags in list order.
		String toString = "<table:covered-table-cell" + attributes + ">";

		for ( int i = 0; i < content.size(); i++)
		{
			toString += content.get(i).toString();
		}

		toString += "</table:covered-table-cell>";

		return toString;
	}
	
	/**
	 * Returns the cell's own list, not a copy, so callers who add or remove elements change what
	 * toString writes.
	 */
	@Override
	public java.util.List<ICellContent> getContent() {
		return content;
	}
	
	@Override
	public int getNumberOfRepeatedCells() {
		return numberOfRepeatedCells;
	}

	/**
	 * The value is not checked; anything at or below 1 is dropped from the output by toString.
	 */
	@Override
	public void setNumberOfRepeatedCells(int numberOfRepeatedCells) {
		this.numberOfRepeatedCells = numberOfRepeatedCells;
	}
	
	@Override
	public int getMatrixColumnsSpannedCount() {
		return matrixColumnsSpannedCount;
	}

	/**
	 * Used as is by toString, which writes the span only when it is above 0.
	 */
	@Override
	public void setMatrixColumnsSpannedCount(int matrixColumnsSpannedCount) {
		this.matrixColumnsSpannedCount = matrixColumnsSpannedCount;
	}

	@Override
	public int getMatrixRowsSpannedCount() {
		return matrixRowsSpannedCount;
	}

	/**
	 * Same rule as the column span: 0 or less is not written.
	 */
	@Override
	public void setMatrixRowsSpannedCount(int matrixRowsSpannedCount) {
		this.matrixRowsSpannedCount = matrixRowsSpannedCount;
	}

	@Override
	public String getFormula() {
		return formula;
	}

	/**
	 * Stored as given; toString escapes it when writing table:formula.
	 */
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

	/**
	 * Changing the type does not move the stored value. A later getValue reads a different field:
	 * after setValue("5") as STRING, then setType(FLOAT), getValue returns numericValue rather
	 * than "5".
	 */
	@Override
	public void setType(CellValueType type) {
		this.type = type;
	}
	
	/**
	 * CURRENCY, FLOAT and PERCENTAGE share numericValue. DATE, TIME and BOOLEAN each have their
	 * own field. Every other type falls through to stringValue.
	 */
	@Override
	public String getValue() {
		if (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE)
		{
			return numericValue;
		}
		else if (type == CellValueType.DATE)
		{
			return dateValue;
		}
		else if (type == CellValueType.TIME)
		{
			return timeValue;
		}
		else if (type == CellValueType.BOOLEAN)
		{
			return booleanValue;
		}

		return stringValue;
	}

	/**
	 * Writes to the field chosen by the current type, using the same mapping as getValue, so the
	 * type must be set first. The other value fields and the paragraph content are left untouched.
	 */
	@Override
	public void setValue(String value) {
		if (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE)
		{
			numericValue = value;
		}
		else if (type == CellValueType.DATE)
		{
			dateValue = value;
		}
		else if (type == CellValueType.TIME)
		{
			timeValue = value;
		}
		else if (type == CellValueType.BOOLEAN)
		{
			booleanValue = value;
		}
		else
		{
			stringValue = value;
		}
	}
}
