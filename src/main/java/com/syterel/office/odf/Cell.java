/*
 * Models one table:table-cell of an OpenDocument spreadsheet: it reads the cell from a streaming
 * XML reader, holds the cell's attributes and child content, and writes it back as XML text.
 * Parsing copies the start tag's attributes into fields, then walks the child events and builds an
 * object for each recognized text, table, drawing or annotation element until the closing
 * table-cell tag. The typed value lives in one of five string fields. getValue, setValue and
 * toString each pick that field from the current type, so the type must be set before the value.
 * getContentElements flattens the child tree and links parents, clone deep-copies the content, and
 * toString serializes the cell.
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
import com.syterel.office.odf.drawing.HyperlinkFrame;
import com.syterel.office.odf.drawing.Line;
import com.syterel.office.odf.drawing.Measure;
import com.syterel.office.odf.drawing.PageThumbnail;
import com.syterel.office.odf.drawing.Path;
import com.syterel.office.odf.drawing.Polygon;
import com.syterel.office.odf.drawing.Polyline;
import com.syterel.office.odf.drawing.Rectangle;
import com.syterel.office.odf.drawing.RegularPolygon;

import java.util.ArrayList;
import java.util.Date;

import javax.xml.stream.XMLStreamException;

/**
 * Implements IContentElement so the cell can sit in a content tree. It stores its children as
 * ICellContent and exposes them as IContentElement through getContentElements.
 */
public class Cell implements IContentElement {

	/**
	 * Child elements in document order. parse, the value constructors and clone append to this
	 * list, and toString writes it back with any annotations moved to the front. getContent hands
	 * out this live list, so a caller that adds to it changes the cell directly.
	 */
	protected java.util.List<ICellContent> content = new ArrayList<ICellContent>();
	/**
	 * Parsed from table:number-columns-repeated and left at 0 when the attribute is absent.
	 * toString writes it only when it is greater than 1, so 0 and 1 both mean a single cell.
	 */
	protected int numberOfRepeatedCells;
	protected String style;
	protected String contentValidation;
	/**
	 * Defaults to false. toString writes table:protect only when it is true, so a false value
	 * never appears in the output.
	 */
	protected boolean isProtected;
	/**
	 * Shared by the float, percentage and currency types. Which of the five value fields is active
	 * depends on type; the others may still hold parsed text, which is then ignored.
	 */
	protected String numericValue;
	protected String dateValue;
	protected String timeValue;
	protected String booleanValue;
	protected String stringValue;
	/**
	 * Starts as NONE, so a cell built with the no-argument constructor reads and writes
	 * stringValue until setType is called, and toString omits office:value-type.
	 */
	protected CellValueType type = CellValueType.NONE;
	protected String formula;
	protected int matrixColumnsSpannedCount;
	protected int matrixRowsSpannedCount;
	protected String currency;
	/**
	 * Kept apart from type. parse reads it from the calcext-namespace attribute, clone copies it,
	 * and toString echoes it whenever it is non-null, whatever type says.
	 */
	protected String calcExtValueType;
	/**
	 * Both span counts stay 0 unless parsed or set, and toString writes each one only when it is
	 * positive.
	 */
	private int spannedColumnsCount;
	private int spannedRowsCount;
	private IContentElement parent;
	private String customShape;

	public java.util.List<ICellContent> getContent() {
		return content;
	}

	public int getNumberOfRepeatedCells() {
		return numberOfRepeatedCells;
	}

	public void setNumberOfRepeatedCells(int numberOfRepeatedCells) {
		this.numberOfRepeatedCells = numberOfRepeatedCells;
	}

	public int getSpannedColumnsCount() {
		return spannedColumnsCount;
	}

	public void setSpannedColumnsCount(int spannedColumnsCount) {
		this.spannedColumnsCount = spannedColumnsCount;
	}

	public int getSpannedRowsCount() {
		return spannedRowsCount;
	}

	public void setSpannedRowsCount(int spannedRowsCount) {
		this.spannedRowsCount = spannedRowsCount;
	}

	public int getMatrixColumnsSpannedCount() {
		return matrixColumnsSpannedCount;
	}

	public void setMatrixColumnsSpannedCount(int matrixColumnsSpannedCount) {
		this.matrixColumnsSpannedCount = matrixColumnsSpannedCount;
	}

	public int getMatrixRowsSpannedCount() {
		return matrixRowsSpannedCount;
	}

	public void setMatrixRowsSpannedCount(int matrixRowsSpannedCount) {
		this.matrixRowsSpannedCount = matrixRowsSpannedCount;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getContentValidation() {
		return contentValidation;
	}

	public void setContentValidation(String contentValidation) {
		this.contentValidation = contentValidation;
	}

	public CellValueType getType() {
		return type;
	}

	public void setType(CellValueType type) {
		this.type = type;
	}

	/**
	 * Chooses the field from the current type. The three numeric types share numericValue, and any
	 * type not listed, including NONE and STRING, falls through to stringValue. For example, a
	 * cell parsed with office:value-type="date" and office:date-value returns the date text, even
	 * if office:string-value was also present.
	 */
	public String getValue() {
		if (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE) {
			return numericValue;
		} else if (type == CellValueType.DATE) {
			return dateValue;
		} else if (type == CellValueType.TIME) {
			return timeValue;
		} else if (type == CellValueType.BOOLEAN) {
			return booleanValue;
		} else {
			return stringValue;
		}
	}

	/**
	 * Writes into the same field that getValue would read, so call setType first. Changing the
	 * type afterwards makes getValue read a different field, while the stored text stays where it
	 * was.
	 */
	public void setValue(String value) {
		if (type == CellValueType.CURRENCY || type == CellValueType.FLOAT || type == CellValueType.PERCENTAGE) {
			numericValue = value;
		} else if (type == CellValueType.DATE) {
			dateValue = value;
		} else if (type == CellValueType.TIME) {
			timeValue = value;
		} else if (type == CellValueType.BOOLEAN) {
			booleanValue = value;
		} else {
			stringValue = value;
		}
	}

	/**
	 * Leaves content empty and type NONE; clone starts from this state before copying the fields
	 * across.
	 */
	public Cell() {
		
	}
	
	/**
	 * Builds a cell whose visible text is one paragraph holding the value, with the same string as
	 * its typed value. type is assigned before setValue because setValue picks its target field
	 * from type; reversing the two would store the value in stringValue.
	 */
	public Cell(String value, CellValueType type) {
		Paragraph p1 = new Paragraph();
		p1.add(value);
		content.add(p1);
		this.type = type;
		setValue(value);
	}
	
	public Cell(String value) {
		this(value, CellValueType.STRING);
	}

	public Cell(double value) {
		this(Util.formatNumber(value), CellValueType.FLOAT);
	}

	/**
	 * Boolean.toString already yields "true" or "false". So true gives paragraph text "true",
	 * booleanValue "true" and, on output, office:boolean-value="true".
	 */
	public Cell(boolean value) {
		this(Boolean.toString(value).toLowerCase(), CellValueType.BOOLEAN);
	}

	/**
	 * The text from Util.toLocalTime goes both into the paragraph and into dateValue, which
	 * toString writes as office:date-value.
	 */
	public Cell(Date value) {
		this(Util.toLocalTime(value), CellValueType.DATE);
	}

	/**
	 * Package-private, so only parsing code in this package builds cells this way. The reader must
	 * already be on the table:table-cell start element, because parse reads the attributes from
	 * the current event.
	 */
	Cell(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read first, while the reader is still on the start tag; once the child loop
	 * calls next() they can no longer be read. An absent attribute comes back as null, and the
	 * matching field keeps its default.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "table-cell";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
		contentValidation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "content-validation-name");
		numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
		dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
		timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
		booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
		stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
		formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "formula");
		currency = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");

		// Numeric and boolean attributes are fetched as strings and converted below only when
		// present and non-empty. An empty attribute therefore keeps the default 0 or false instead
		// of being passed to Util.
		String numberOfRepeatedCellsString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
				"number-columns-repeated");
		String protectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protect");
		String spannedColumnsCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
				"number-columns-spanned");
		String spannedRowsCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
				"number-rows-spanned");
		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		// Normalized through canonicalValueTypeText. A missing attribute stays null, so toString
		// later omits calcext:value-type.
		calcExtValueType = canonicalValueTypeText(reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0", "value-type"));
		String matrixColumnsSpannedCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
				"number-matrix-columns-spanned");
		String matrixRowsSpannedCountAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0",
				"number-matrix-rows-spanned");

		if (numberOfRepeatedCellsString != null && numberOfRepeatedCellsString.length() > 0) {
			numberOfRepeatedCells = Util.parseInteger(numberOfRepeatedCellsString);
		}

		if (protectedAttribute != null && protectedAttribute.length() > 0) {
			isProtected = Util.parseBoolean(protectedAttribute);
		}

		if (spannedColumnsCountAttribute != null && spannedColumnsCountAttribute.length() > 0) {
			spannedColumnsCount = Util.parseInteger(spannedColumnsCountAttribute);
		}

		if (spannedRowsCountAttribute != null && spannedRowsCountAttribute.length() > 0) {
			spannedRowsCount = Util.parseInteger(spannedRowsCountAttribute);
		}

		// Without a value-type attribute the type stays NONE, so getValue returns stringValue even
		// if office:value was parsed into numericValue.
		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = EnumUtil.parseCellValueType(typeAttribute);
		}

		if (matrixColumnsSpannedCountAttribute != null && matrixColumnsSpannedCountAttribute.length() > 0) {
			matrixColumnsSpannedCount = Util.parseInteger(matrixColumnsSpannedCountAttribute);
		}

		if (matrixRowsSpannedCountAttribute != null && matrixRowsSpannedCountAttribute.length() > 0) {
			matrixRowsSpannedCount = Util.parseInteger(matrixRowsSpannedCountAttribute);
		}

		// Walks the child events one at a time. Each recognized start element is handed to the
		// matching class, which reads on from the same reader, and the result is appended to
		// content in document order; other events are passed over. The exit test runs after
		// dispatch, on whatever event the reader is on at that point, and only then does the loop
		// advance by one event.
		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				content.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("h")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Heading heading = new Heading(reader);
				content.add(heading);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
				Table table = new Table(reader);
				content.add(table);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("list")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				List list = new List(reader);
				content.add(list);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				TableOfContents tableOfContents = new TableOfContents(reader);
				content.add(tableOfContents);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("alphabetical-index")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				AlphabeticalIndex alphabeticalIndex = new AlphabeticalIndex(reader);
				content.add(alphabeticalIndex);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("bibliography")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Bibliography bibliography = new Bibliography(reader);
				content.add(bibliography);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				TableIndex tableIndex = new TableIndex(reader);
				content.add(tableIndex);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("user-index")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				UserIndex userIndex = new UserIndex(reader);
				content.add(userIndex);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("object-index")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				ObjectIndex objectIndex = new ObjectIndex(reader);
				content.add(objectIndex);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("illustration-index")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				IndexOfIllustrations index = new IndexOfIllustrations(reader);
				content.add(index);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("section")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Section section = new Section(reader);
				content.add(section);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("soft-page-break")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				// Unlike the other branches, this one passes no reader and reads nothing; the loop
				// itself steps past the element's events.
				SoftPageBreak softPageBreak = new SoftPageBreak();
				content.add(softPageBreak);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Frame frame = new Frame(reader);
				content.add(frame);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("a")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				HyperlinkFrame frame = new HyperlinkFrame(reader);
				content.add(frame);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Rectangle rectangle = new Rectangle(reader);
				content.add(rectangle);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Line line = new Line(reader);
				content.add(line);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Polyline polyline = new Polyline(reader);
				content.add(polyline);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Polygon polygon = new Polygon(reader);
				content.add(polygon);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				RegularPolygon polygon = new RegularPolygon(reader);
				content.add(polygon);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Path path = new Path(reader);
				content.add(path);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Circle circle = new Circle(reader);
				content.add(circle);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Ellipse ellipse = new Ellipse(reader);
				content.add(ellipse);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Connector connector = new Connector(reader);
				content.add(connector);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Caption caption = new Caption(reader);
				content.add(caption);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Measure measure = new Measure(reader);
				content.add(measure);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Control control = new Control(reader);
				content.add(control);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				PageThumbnail pageThumbnail = new PageThumbnail(reader);
				content.add(pageThumbnail);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				Group group = new Group(reader);
				content.add(group);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
				CustomShape customShape = new CustomShape(reader);
				content.add(customShape);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("annotation")
					&& reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
				Annotation annotation = new Annotation(reader);
				content.add(annotation);
			} else if (reader.get().isStartElement()
					&& Verbatim.isBodyElement(reader.get().getLocalName(), reader.get().getNamespaceURI())) {
				content.add(new VerbatimContent(reader));
			}
			

			// Stops at the closing table:table-cell tag. Unmatched start elements are not skipped
			// as a unit: the loop walks through their inner events, so a recognized element nested
			// inside one is still added to this cell's content.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}
			// Advancing only after the end test means the loop stops with the reader on the
			// closing table-cell event.
			reader.get().next();
		}
	}

	/**
	 * Returns every descendant in depth-first pre-order: each direct child followed by whatever
	 * that child's own getContentElements returns. It also makes this cell the parent of each
	 * direct child, so those parent links are set whenever this method runs. Example: content [P,
	 * T], where T's own call returns [X, Y], gives [P, P's descendants, T, X, Y].
	 */
	@Override
	public java.util.List<IContentElement> getContentElements() {
		java.util.List<IContentElement> elements = new ArrayList<>();
		
		for (IContentElement element : content) {
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}		
		
		return elements;
	}

	/**
	 * Null until a container assigns it; this class never sets its own parent.
	 */
	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Deep-copies content by cloning each child, then copies the scalar fields. The parent link is
	 * not copied, so the clone starts detached with a null parent.
	 */
	@Override
	public Cell clone() {
		Cell clone = new Cell();

		for (ICellContent element : content) {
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
		clone.spannedColumnsCount = spannedColumnsCount;
		clone.spannedRowsCount = spannedRowsCount;
		clone.stringValue = stringValue;
		clone.style = style;
		clone.timeValue = timeValue;
		clone.type = type;
		clone.calcExtValueType = calcExtValueType;

		return clone;
	}

	/**
	 * Maps the known value-type words to string constants and returns any other text unchanged, so
	 * an unrecognized type name survives a round trip; null in gives null out. For example,
	 * "float" returns the literal "float", while "Float" matches nothing and is returned as given.
	 */
	static String canonicalValueTypeText(String value) {
		if (value == null) {
			return null;
		} else if (value.equals("string")) {
			return "string";
		} else if (value.equals("float")) {
			return "float";
		} else if (value.equals("date")) {
			return "date";
		} else if (value.equals("currency")) {
			return "currency";
		} else if (value.equals("time")) {
			return "time";
		} else if (value.equals("error")) {
			return "error";
		} else if (value.equals("percentage")) {
			return "percentage";
		} else if (value.equals("boolean")) {
			return "boolean";
		} else if (value.equals("void")) {
			return "void";
		}

		return value;
	}

	/**
	 * Builds the XML by string concatenation: optional attributes in a fixed order, then the
	 * children. Text attributes pass through Util.encodeEscapeCharacters, while counts and the
	 * protect flag are written directly.
	 */
	@Override
	public String toString() {
		String attributes = "";

		// Example: a cell parsed with number-columns-repeated="3" writes that attribute back,
		// while a count of 0 or 1 writes nothing.
		if (numberOfRepeatedCells > 1) {
			attributes += " table:number-columns-repeated=\"" + numberOfRepeatedCells + "\"";
		}

		if (style != null) {
			attributes += " table:style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
		}

		if (contentValidation != null) {
			attributes += " table:content-validation-name=\"" + Util.encodeEscapeCharacters(contentValidation) + "\"";
		}

		if (isProtected) {
			attributes += " table:protect=\"true\"";
		}

		if (spannedColumnsCount > 0) {
			attributes += " table:number-columns-spanned=\"" + spannedColumnsCount + "\"";
		}

		if (spannedRowsCount > 0) {
			attributes += " table:number-rows-spanned=\"" + spannedRowsCount + "\"";
		}

		if (formula != null) {
			attributes += " table:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
		}

		if (matrixColumnsSpannedCount > 0) {
			attributes += " table:number-matrix-columns-spanned=\"" + matrixColumnsSpannedCount + "\"";
		}

		if (matrixRowsSpannedCount > 0) {
			attributes += " table:number-matrix-rows-spanned=\"" + matrixRowsSpannedCount + "\"";
		}

		// The enum goes back to attribute text through the EnumUtil.parseCellValueType overload
		// that takes a CellValueType.
		if (type != CellValueType.NONE) {
			attributes += " office:value-type=\"" + EnumUtil.parseCellValueType(type) + "\"";
		}
		
		if (calcExtValueType != null) {
			attributes += " calcext:value-type=\"" + Util.encodeEscapeCharacters(calcExtValueType) + "\"";
		}

		// Exactly one value attribute is written, chosen by type, and each typed branch also needs
		// its field to be non-null. If that field is null the chain falls to the final else: a
		// FLOAT cell with numericValue null and stringValue "abc" writes
		// office:string-value="abc". office:currency is written only inside the currency branch,
		// so a currency set on a non-currency cell is not output.
		if (numericValue != null && type == CellValueType.FLOAT) {
			attributes += " office:value=\"" + Util.encodeEscapeCharacters(numericValue) + "\"";
		} else if (numericValue != null && type == CellValueType.PERCENTAGE) {
			attributes += " office:value=\"" + Util.encodeEscapeCharacters(numericValue) + "\"";
		} else if (numericValue != null && type == CellValueType.CURRENCY) {
			if (currency != null) {
				attributes += " office:currency=\"" + Util.encodeEscapeCharacters(currency) + "\"";
			}

			attributes += " office:value=\"" + Util.encodeEscapeCharacters(numericValue) + "\"";
		} else if (type == CellValueType.DATE && dateValue != null) {
			attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(dateValue) + "\"";
		} else if (type == CellValueType.TIME && timeValue != null) {
			attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(timeValue) + "\"";
		} else if (type == CellValueType.BOOLEAN && booleanValue != null) {
			attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(booleanValue) + "\"";
		} else {
			if (stringValue != null) {
				attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(stringValue) + "\"";
			}
		}

		// Annotations are written first and all other children second, each group in list order.
		// Example: content [Paragraph, Annotation, Paragraph] comes out as annotation, paragraph,
		// paragraph.
		String toString = "<table:table-cell" + attributes + ">";

		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) instanceof Annotation) {
				toString += content.get(i).toString();
			}
		}

		// The explicit null check matters only in this loop; a null entry fails the instanceof
		// test in the first loop and is skipped there too.
		for (int i = 0; i < content.size(); i++) {
			if (content.get(i) != null && !(content.get(i) instanceof Annotation)) {
				toString += content.get(i).toString();
			}
		}

		toString += "</table:table-cell>";

		return toString;
	}
}
