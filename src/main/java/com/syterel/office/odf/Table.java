/*
 * Reads, edits and writes back a table element of an OpenDocument file. The reader constructor
 * pulls the table's attributes and walks its child events, filing rows, columns, scenario, forms,
 * shapes and named ranges into fields, and keeping table-source, conditional-formats and
 * table-protection as raw XML text. Every parsed row is also put into a RowBlock, which records
 * the source order of header, grouped and plain row runs. toString, clone and getAllRows follow
 * that block order while canUseRowBlocks finds the blocks still matching the flat lists; otherwise
 * they use header rows, then grouped rows, then plain rows. The cell accessors work with 1-based
 * column and row numbers and use only the plain row list.
 */
package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;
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
import com.syterel.office.odf.drawing.Shape;
import com.syterel.office.odf.forms.OfficeForms;
import com.syterel.office.odf.styles.IHeaderFooterContent;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Table implements ITextContent, IHeaderFooterContent{
	
	/**
	 * Rows from every table-header-rows element, gathered in one list even when the source has
	 * several such elements; each is flagged with setHeader(true) during parsing.
	 */
	private List<Row>     headerRows    = new ArrayList<Row>();
	/**
	 * Rows from every table-rows element, in source order; unlike plain rows, these are never
	 * expanded for repeat counts.
	 */
	private List<Row>     tableRows     = new ArrayList<Row>();
	/**
	 * Plain rows that sit directly under the table element, with repeat counts of 2 to 256
	 * expanded into separate Row objects; this is the only list that get, set and
	 * getContentElements use.
	 */
	private List<Row>     rows          = new ArrayList<Row>();
	/**
	 * Each parsed row is held twice: once in its flat list and once in the block that records
	 * document order. Adding, removing or replacing rows through the list getters breaks the match that
	 * canUseRowBlocks checks.
	 */
	private List<RowBlock> rowBlocks  = new ArrayList<RowBlock>();
	/**
	 * Column lists keep repeat counts as they are and have no block record, so toString always
	 * writes header columns, then grouped columns, then plain columns, whatever the source order
	 * was.
	 */
	private List<Column>  headerColumns = new ArrayList<Column>();
	private List<Column>  tableColumns  = new ArrayList<Column>();
	private List<Column>  columns       = new ArrayList<Column>();
	/**
	 * Null when the source has no scenario element; when it has several, the last one parsed is
	 * kept.
	 */
	private Scenario      scenario;
	private OfficeForms      forms;
	private String        name;
	private boolean       isProtected;
	/**
	 * Defaults to true, so a table with no print attribute counts as printable and toString writes
	 * the attribute only when it is false.
	 */
	private boolean       isPrintable = true;
	private boolean       isSubtable;
	private String        printRanges;
	private List<NamedElement> namedElements = new ArrayList<NamedElement>();
	/**
	 * Set as soon as a named-expressions element is seen, so an empty container in the source is
	 * still written back even though namedElements stays empty.
	 */
	private boolean       namedElementsPresent;
	/**
	 * These three fields hold the element's outer XML exactly as read; nothing inside them is
	 * parsed, and toString writes the text back unchanged.
	 */
	private String                tableSourceXml;
	private String                conditionalFormatsXml;
	private String                tableProtectionXml;
	private String                 style;
	private List<Shape> shapes = new ArrayList<Shape>();
	/**
	 * Not set by parsing and not copied by clone; only setParent gives it a value.
	 */
	private IContentElement parent;

	/**
	 * With no rows or columns, toString on such a table writes one generated column and one empty
	 * placeholder row.
	 */
	public Table(){
		
	}
	
	public Table(String name){
		this.name = name;
	}
	
	/**
	 * The reader must sit on the start event of the table element, since the attributes are read
	 * from the current event; parsing stops on the matching end event.
	 */
	public Table(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	/**
	 * Reads the attributes first, then advances one event at a time and checks each start event
	 * against the known child names; each branch handles its own nested loop, and the end-of-table
	 * check runs after every branch.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// These two values are used only by the end check at the bottom of the loop.
		String localName = "table";
		String namespaceUri = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name");
		printRanges = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "print-ranges");
		style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "style-name");
	
		String isProtectedString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protected");
		String isPrintableString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "print");
		String isSubtableString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-sub-table");
		
		// Absent or empty attributes leave the defaults in place: not protected, printable, not a
		// sub-table.
		if(isProtectedString != null && isProtectedString.length() > 0){
			isProtected = Util.parseBoolean(isProtectedString);
		}
		
		if(isPrintableString != null && isPrintableString.length() > 0){
			isPrintable = Util.parseBoolean(isPrintableString);
		}
		
		if(isSubtableString != null && isSubtableString.length() > 0){
			isSubtable = Util.parseBoolean(isSubtableString);
		}
		
		// Events that match no branch are passed over one at a time by the next() at the bottom of
		// the loop.
		while(true) {
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-header-rows") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Each table-header-rows element gets its own block, so two header groups in the
                // source stay two groups on output.
                RowBlock headerBlock = new RowBlock(RowBlock.HEADER);
                rowBlocks.add(headerBlock);
                while(true) {
                	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-row") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        Row row = new Row(reader);
                        row.setHeader(true);
                        headerRows.add(row);
                        headerBlock.rows.add(row);
                    }

                	// The end check runs after the row branch on the same event, so the group ends
                	// as soon as its closing tag is current.
                	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-header-rows") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break; 
                    }
                	reader.get().next();
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-rows") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Rows here are not flagged as header rows; they go into tableRows and into this
                // block only.
                RowBlock tableRowsBlock = new RowBlock(RowBlock.TABLE_ROWS);
                rowBlocks.add(tableRowsBlock);
                while(true) {
                	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-row") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        Row row = new Row(reader);
                        tableRows.add(row);
                        tableRowsBlock.rows.add(row);
                    }

                	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-rows") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break; 
                    }
                	reader.get().next();
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-row") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Plain <table:table-row> siblings inside <table:table>. Group
                // consecutive runs into one plain block so mixed content
                // (e.g. rows interleaved with <table:table-rows> child blocks)
                // round-trips at the block level.
                RowBlock plainBlock = (rowBlocks.size() > 0 && rowBlocks.get(rowBlocks.size() - 1).kind == RowBlock.PLAIN) ? rowBlocks.get(rowBlocks.size() - 1) : null;
                if (plainBlock == null) {
                    plainBlock = new RowBlock(RowBlock.PLAIN);
                    rowBlocks.add(plainBlock);
                }
                Row row = new Row(reader);

                // Expansion gives each repeated row its own index in rows, so get and set reach
                // the right row by number. For example, a row with a repeat count of 3 becomes the
                // original plus two clones, three entries in both rows and the block, each with
                // its count set to 0.
                int rowCount = row.getNumberOfRepeatedRows();

                // Counts of 0, 1 or 257 and above keep the single Row with its count unchanged, so
                // a large repeat stays one object and one index.
                if (rowCount > 1 && rowCount < 257) {
                    // The count is reset before cloning, so the clones are taken from the row with
                    // count 0 and the written output does not repeat the expanded rows a second
                    // time.
                    row.setNumberOfRepeatedRows(0);
                    rows.add(row);
                    plainBlock.rows.add(row);
                    for (int j = 1; j < rowCount; j++) {
                        Row clone = row.clone();
                        rows.add(clone);
                        plainBlock.rows.add(clone);
                    }
                }else {
                    rows.add(row);
                    plainBlock.rows.add(row);
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-header-columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Header columns are kept as parsed, one Column per element, without expansion.
                while(true) {
                	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        Column column = new Column(reader);
                        headerColumns.add(column);
                    }

                	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-header-columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break; 
                    }
                	reader.get().next();
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                while(true) {
                	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        Column column = new Column(reader);
                        tableColumns.add(column);
                    }

                	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-columns") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break; 
                    }
                	reader.get().next();
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Plain columns are added in source order; they are not tied to any row block.
                Column column = new Column(reader);
                columns.add(column);
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scenario") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                scenario = new Scenario(reader);
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-source") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Because the raw read already moved past the element, the matching block never
                // hits the table's end check on that element.
                tableSourceXml = RawXmlElement.read(reader.get()).getOuterXml();
                // The raw read already moved the reader past the element.
                continue;
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("conditional-formats") && reader.get().getNamespaceURI().equals("urn:org:documentfoundation:names:experimental:calc:xmlns:calcext:1.0")) {
                // Written back near the end of the table, after named expressions, wherever it
                // appeared in the source.
                conditionalFormatsXml = RawXmlElement.read(reader.get()).getOuterXml();
                continue;
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-protection") && reader.get().getNamespaceURI().equals("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0")) {
                // Written back first, directly after the opening tag and before table-source.
                tableProtectionXml = RawXmlElement.read(reader.get()).getOuterXml();
                continue;
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("named-expressions") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                // Set before reading children, so the flag holds even when the container has no
                // ranges or expressions.
                namedElementsPresent = true;

                while(true) {
                	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("named-range") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        // Built from attributes only; no child content of the range element is
                        // read.
                        NamedRange namedRange = new NamedRange();
                        namedRange.setName(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name"));
                        namedRange.setBaseCellAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "base-cell-address"));
                        namedRange.setCellRangeAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "cell-range-address"));
                        namedRange.setRangeUsableAs(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "range-usable-as"));
                       
                        namedElements.add(namedRange);
                    }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("named-expression") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        // Also built only from attributes; a named-expression entry has no
                        // range-usable-as value here.
                        NamedExpression namedExpression = new NamedExpression();
                        namedExpression.setName(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "name"));
                        namedExpression.setBaseCellAddress(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "base-cell-address"));
                        namedExpression.setExpression(reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "expression"));
                       
                        namedElements.add(namedExpression);
                    }

                	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("named-expressions") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                        break; 
                    }
                	reader.get().next();
                }
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("forms") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                // A later forms element replaces an earlier one.
                forms = new OfficeForms(reader);
            }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapes") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                    // Each known drawing element is parsed by its own class and added in source
                    // order; unknown drawing elements are passed over event by event.
                    while(true) {
                    	if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("frame") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Frame frame = new Frame(reader);
                            shapes.add(frame);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rect") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Rectangle rectangle = new Rectangle(reader);
                            shapes.add(rectangle);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("line") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Line line = new Line(reader);
                            shapes.add(line);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polyline") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Polyline polyline = new Polyline(reader);
                            shapes.add(polyline);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Polygon polygon = new Polygon(reader);
                            shapes.add(polygon);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("regular-polygon") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	RegularPolygon polygon = new RegularPolygon(reader);
                            shapes.add(polygon);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("path") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Path path = new Path(reader);
                            shapes.add(path);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("circle") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Circle circle = new Circle(reader);
                            shapes.add(circle);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ellipse") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Ellipse ellipse = new Ellipse(reader);
                            shapes.add(ellipse);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("connector") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Connector connector = new Connector(reader);
                            shapes.add(connector);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("caption") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Caption caption = new Caption(reader);
                            shapes.add(caption);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("measure") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Measure measure = new Measure(reader);
                            shapes.add(measure);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Control control = new Control(reader);
                            shapes.add(control);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("page-thumbnail") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	PageThumbnail pageThumbnail = new PageThumbnail(reader);
                            shapes.add(pageThumbnail);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("g") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	Group group = new Group(reader);
                            shapes.add(group);	
                        }else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("custom-shape") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:drawing:1.0")) {
                        	CustomShape customShape = new CustomShape(reader);
                            shapes.add(customShape);	
                        }
                    	
                        if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("shapes") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:table:1.0")) {
                            break; 
                        }
                    	reader.get().next();
                    }
            }
			
			
			// Only the closing tag of the table element itself ends parsing; nested end events are
			// handled inside the branches above.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespaceUri)) {
				break; 
			}
			reader.get().next();
		}
	}
	
	/**
	 * Lists each plain row followed by that row's own content elements, then the forms and their
	 * elements. Header rows, grouped rows, columns and shapes are not included. Each row's parent
	 * is set to this table along the way.
	 */
	public List<IContentElement> getContentElements(){
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(int i = 0; i < rows.size(); i++){
			rows.get(i).setParent(this);
			elements.add(rows.get(i));
			elements.addAll(rows.get(i).getContentElements());
		}
		
		if(forms != null){
			elements.add(forms);
			elements.addAll(forms.getContentElements());
		}
		
		return elements;
	}
	
	public IContentElement getParent() {
		return parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Columns, rows, forms, scenario and shapes are copied through their own clone methods. Named
	 * elements are the same objects placed in a new list, and parent is not copied. Raw XML
	 * strings are shared, which is harmless because strings cannot be changed.
	 */
	public Table clone(){
		Table clone = new Table();
		
		for(int i = 0; i < headerColumns.size(); i++){
			clone.headerColumns.add(headerColumns.get(i).clone());
		}
		
		for(int i = 0; i < tableColumns.size(); i++){
			clone.tableColumns.add(tableColumns.get(i).clone());
		}
		
		for(int i = 0; i < columns.size(); i++){
			clone.columns.add(columns.get(i).clone());
		}
		
		if(forms != null){
			clone.forms = forms.clone();
		}
		
		clone.isPrintable = isPrintable;
		clone.isProtected = isProtected;
		clone.isSubtable = isSubtable;
		clone.name = name;
		clone.printRanges = printRanges;
		clone.tableSourceXml = tableSourceXml;
		
		clone.namedElementsPresent = namedElementsPresent;
		
		for(int i = 0; i < namedElements.size(); i++){
			clone.namedElements.add(namedElements.get(i));
		}
		
		clone.conditionalFormatsXml = conditionalFormatsXml;
		clone.tableProtectionXml = tableProtectionXml;
		
		// Mirror the source row structure. Two cases:
		//  - rowBlocks is in sync with the row lists: preserve the
		//    header/rows/normal interleave including consecutive normal runs.
		//  - otherwise: fall back to flat emission
		//    (headerRows then tableRows then rows).
		if (canUseRowBlocks()) {
			// Each source row is cloned once, and that clone goes into both the new block and the
			// matching list, so canUseRowBlocks also holds for the copy.
			for (int i = 0; i < rowBlocks.size(); i++) {
				RowBlock srcBlock = rowBlocks.get(i);
				RowBlock destBlock = new RowBlock(srcBlock.kind);
				clone.rowBlocks.add(destBlock);
				for (int j = 0; j < srcBlock.rows.size(); j++) {
					Row rowClone = srcBlock.rows.get(j).clone();
					destBlock.rows.add(rowClone);
					if (srcBlock.kind == RowBlock.HEADER) {
						clone.headerRows.add(rowClone);
					} else if (srcBlock.kind == RowBlock.TABLE_ROWS) {
						clone.tableRows.add(rowClone);
					} else {
						clone.rows.add(rowClone);
					}
				}
			}
		} else {
			// The copy made here has no blocks, so its own canUseRowBlocks returns false and it
			// will always use the flat layout.
			for(int i = 0; i < headerRows.size(); i++){
				clone.headerRows.add(headerRows.get(i).clone());
			}
			for(int i = 0; i < tableRows.size(); i++){
				clone.tableRows.add(tableRows.get(i).clone());
			}
			for(int i = 0; i < rows.size(); i++){
				clone.rows.add(rows.get(i).clone());
			}
		}
		
		if(scenario != null){
			clone.scenario = scenario.clone();
		}
		
		clone.style = style;
		
		for(int i = 0; i < shapes.size(); i++){
			clone.shapes.add(shapes.get(i).clone());
		}
		return clone;
	}
	
	/**
	 * Writes children in a fixed order: table protection, table source, forms, scenario, shapes,
	 * columns, rows, named expressions, then conditional formats. String attributes are escaped
	 * through Util.encodeEscapeCharacters. The protected and is-sub-table attributes are written
	 * only when true.
	 */
	public String toString(){	
		String attributeString = "";
		if(name != null){
			attributeString += " table:name=\"" +  Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if(style != null){
			attributeString += " table:style-name=\"" +  Util.encodeEscapeCharacters(style) + "\"";	
		}
		
		if(isProtected){
			attributeString += " table:protected=\"true\"";
		}
		
		if(isPrintable == false){
			attributeString += " table:print=\"false\"";
		}
		
		if(isSubtable){
			attributeString += " table:is-sub-table=\"true\"";
		}
		
		if(printRanges != null){
			attributeString += " table:print-ranges=\"" +  Util.encodeEscapeCharacters(printRanges) + "\"";
		}
		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<table:table" + attributeString + ">");
		
		if(tableProtectionXml != null){
			stringBuilder.append(tableProtectionXml);
		}
		
		if(tableSourceXml != null){
			stringBuilder.append(tableSourceXml);
		}
		
		if(forms != null){
			stringBuilder.append(forms.toString());
		}
		
		if(scenario != null){
			stringBuilder.append(scenario.toString());
		}
		
		if(shapes.size() > 0){
			stringBuilder.append("<table:shapes>");
			
			for(int i = 0; i < shapes.size(); i++){
				if(shapes.get(i) != null){
					stringBuilder.append(shapes.get(i).toString());
				}
			}
			
			stringBuilder.append("</table:shapes>");
		}
		
		// When no column of any kind exists, one Column is generated and added to columns itself,
		// so it stays in the table after this call and later calls skip this step. Only plain rows
		// are scanned.
		if(columns.size() == 0 && tableColumns.size() == 0 && headerColumns.size() == 0){
			// Despite its name, this holds the largest number of entries any plain row's
			// getCells() returns. For rows with 2, 5 and 3 cells it ends at 5, giving one column
			// repeated 5 times; with no cells the repeat is 1.
			int rowsWithCells = 0;
			
			for(int i = 0; i < rows.size(); i++){
				if(rows.get(i) != null){
					if(rows.get(i).getCells().size() > rowsWithCells){
						rowsWithCells = rows.get(i).getCells().size();
					}
				}
			}
			
			Column column = new Column();
			column.setNumberOfRepeatedColumns(rowsWithCells > 0 ? rowsWithCells : 1);
			columns.add(column);
		}
		
		if(headerColumns.size() > 0){
			stringBuilder.append("<table:table-header-columns>");
			
			for(int i = 0; i < headerColumns.size(); i++){
				if(headerColumns.get(i) != null){
					stringBuilder.append(headerColumns.get(i).toString());
				}
			}
			
			stringBuilder.append("</table:table-header-columns>");
		}
		
		if(tableColumns.size() > 0){
			stringBuilder.append("<table:table-columns>");
			
			for(int i = 0; i < tableColumns.size(); i++){
				if(tableColumns.get(i) != null){
					stringBuilder.append(tableColumns.get(i).toString());
				}
			}
			
			stringBuilder.append("</table:table-columns>");
		}
		
		for(int i = 0; i < columns.size(); i++){
			if(columns.get(i) != null){
				stringBuilder.append(columns.get(i).toString());
			}
		}
		
		// Empty blocks are skipped so no empty wrapper is written, and plain blocks are written
		// without a wrapper. Unlike the flat branch, this branch adds no placeholder row when
		// every block is empty.
		if (canUseRowBlocks()) {
			for (int i = 0; i < rowBlocks.size(); i++) {
				RowBlock block = rowBlocks.get(i);
				if (block.rows.size() == 0) continue;
				if (block.kind == RowBlock.HEADER) {
					stringBuilder.append("<table:table-header-rows>");
				} else if (block.kind == RowBlock.TABLE_ROWS) {
					stringBuilder.append("<table:table-rows>");
				}
				for (int j = 0; j < block.rows.size(); j++) {
					if (block.rows.get(j) != null) {
						stringBuilder.append(block.rows.get(j).toString());
					}
				}
				if (block.kind == RowBlock.HEADER) {
					stringBuilder.append("</table:table-header-rows>");
				} else if (block.kind == RowBlock.TABLE_ROWS) {
					stringBuilder.append("</table:table-rows>");
				}
			}
		} else {
			if(headerRows.size() > 0){
				stringBuilder.append("<table:table-header-rows>");
				for(int i = 0; i < headerRows.size(); i++){
					if(headerRows.get(i) != null){
						stringBuilder.append(headerRows.get(i).toString());
					}
				}
				stringBuilder.append("</table:table-header-rows>");
			}
			if(tableRows.size() > 0){
				stringBuilder.append("<table:table-rows>");
				for(int i = 0; i < tableRows.size(); i++){
					if(tableRows.get(i) != null){
						stringBuilder.append(tableRows.get(i).toString());
					}
				}
				stringBuilder.append("</table:table-rows>");
			}
			// Counts only non-null plain rows, so a rows list holding only nulls still gets the
			// placeholder below.
			int writtenRows = 0;
			for(int i = 0; i < rows.size(); i++){
				if(rows.get(i) != null){
					stringBuilder.append(rows.get(i).toString());
					writtenRows++;
				}
			}
			// A placeholder empty Row is written when the flat branch wrote no row at all.
			if(writtenRows == 0 && headerRows.size() == 0 && tableRows.size() == 0){
				stringBuilder.append(new Row().toString());
			}
		}
		
		// Written when the source had the container or when entries were added later, even though
		// the flag itself stays false.
		if(namedElementsPresent || namedElements.size() > 0){
			stringBuilder.append("<table:named-expressions>");
			
			for(int i = 0; i < namedElements.size(); i++){
				stringBuilder.append(namedElements.get(i).toString());
			}
			
			stringBuilder.append("</table:named-expressions>");
		}
		
		if(conditionalFormatsXml != null){
			stringBuilder.append(conditionalFormatsXml);
		}
		
		stringBuilder.append("</table:table>");
		
		return stringBuilder.toString();
	}

	/** Internal record for a run of rows inside {@code <table:table>}.
     *  Kept here (not public) since callers only see the flat list accessors. */
    private static final class RowBlock {
        static final int PLAIN       = 0;
        static final int HEADER      = 1;
        static final int TABLE_ROWS  = 2;

        int kind;
        List<Row> rows = new ArrayList<Row>();

        RowBlock(int kind) { this.kind = kind; }
    }

    /** True iff rowBlocks holds exactly the rows of headerRows, tableRows and
     *  rows, in list order. When false, toString, clone and getAllRows fall back
     *  to the flat layout. */
    private boolean canUseRowBlocks() {
        // A table built by a constructor other than the reader one, or copied by the flat branch
        // of clone, has no blocks and so always uses the flat layout.
        if (rowBlocks.size() == 0) return false;
        // One cursor for each list, indexed by block kind, marks how far that list has been
        // matched so far.
        int[] pos = new int[3];
        for (int i = 0; i < rowBlocks.size(); i++) {
            RowBlock block = rowBlocks.get(i);
            List<Row> list = block.kind == RowBlock.HEADER ? headerRows : block.kind == RowBlock.TABLE_ROWS ? tableRows : rows;
            for (int j = 0; j < block.rows.size(); j++) {
                // Rows are compared by identity, so changing a row's content keeps the match, but
                // adding, removing or replacing a list entry breaks it. For example, with rows [a,
                // b] and one plain block [a, b], adding c through getRows() leaves the plain
                // cursor at 2 against a size of 3, so the check fails.
                if (pos[block.kind] >= list.size() || list.get(pos[block.kind]++) != block.rows.get(j)) return false;
            }
        }
        // This final check catches rows added to the end of a list that no block holds.
        return pos[RowBlock.PLAIN] == rows.size() && pos[RowBlock.HEADER] == headerRows.size() && pos[RowBlock.TABLE_ROWS] == tableRows.size();
    }

	/**
	 * Returns a new list on each call, holding the same Row objects as the table; adding to it
	 * changes nothing in the table.
	 */
	public List<Row> getAllRows(){
		List<Row> allRows = new ArrayList<Row>();
		
		if (canUseRowBlocks()) {
			for (int i = 0; i < rowBlocks.size(); i++) {
				RowBlock block = rowBlocks.get(i);
				for (int j = 0; j < block.rows.size(); j++) {
					allRows.add(block.rows.get(j));
				}
			}
			return allRows;
		}
		
		for(int i = 0; i < headerRows.size(); i++){
			allRows.add(headerRows.get(i));
		}
		
		for(int i = 0; i < tableRows.size(); i++){
			allRows.add(tableRows.get(i));
		}
		
		for(int i = 0; i < rows.size(); i++){
			allRows.add(rows.get(i));
		}
		
		return allRows;
	}
	
	/**
	 * The three row getters return the live lists held by this table, not copies.
	 */
	public List<Row> getHeaderRows() {
		return headerRows;
	}
	
	public List<Row> getTableRows(){
		return tableRows;
	}
	
	public List<Row> getRows(){
		return rows;
	}
	
	public List<Column> getHeaderColumns(){
		return headerColumns;
	}
	
	public List<Column> getTableColumns(){
		return tableColumns;
	}
	
	public List<Column> getColumns(){
		return columns;
	}
	
	public OfficeForms getForms(){
		return forms;
	}
	
	public void setForms(OfficeForms forms){
		this.forms = forms;
	}
	
	public Scenario getScenario(){
		return scenario;
	}
	
	public void setScenario(Scenario scenario){
		this.scenario = scenario;
	} 
		
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
	
	public String getPrintRanges(){
		return printRanges;
	}
	
	public void setPrintRanges(String printRanges){
		this.printRanges = printRanges;
	}
	
	public boolean isProtected(){
		return isProtected;
	}
	
	public void setProtected(boolean isProtected){
		this.isProtected = isProtected;
	}
	
	public boolean isPrintable(){
		return isPrintable;
	}
	
	public void setPrintable(boolean isPrintable){
		this.isPrintable = isPrintable;
	}
	
	public boolean isSubtable(){
		return isSubtable;
	}
	
	public void setSubtable(boolean isSubtable){
		this.isSubtable = isSubtable;
	}
	
	/**
	 * Row and column are 1-based and count plain rows only; header and grouped rows are skipped.
	 * For example, get(2, 3) returns rows.get(2).get(1). A row past the end gives null, but a row
	 * of 0 reaches rows.get(-1), which throws IndexOutOfBoundsException.
	 */
	public Cell get(int column, int row){
		if(rows.size() < row){
			return null;
		}
		
		if(rows.get(row - 1) == null){
			return null;
		}
		
		if(rows.size() <= row - 1){
			return null;
		}
		
		return rows.get(row - 1).get(column - 1);
	}
	
	/**
	 * Pads rows with new empty Rows up to the requested row, then stores the cell at the 1-based
	 * column. For example, with 2 rows, set(1, 5, c) appends 3 rows and puts c at index 0 of the
	 * fifth. Rows appended here belong to no block, so a parsed table switches to the flat layout
	 * afterward. A row of 0 throws.
	 */
	public void set(int column, int row, Cell cell){
		if(rows.size() < row){
			for(int i = rows.size(); i < row; i++){
				Row newRow = new Row();
				rows.add(newRow);
			}
		}
		
		rows.get(row - 1).set(column - 1, cell);
	}
	
	public Cell get(String column, int row){
		// The converted index is treated as a 1-based column number, because the int overload
		// subtracts 1 before reaching the row.
		int columnIndex = Util.convertColumnIndex(column);
		return get(columnIndex, row);
	}
	
	public void set(String column, int row, Cell cell){
		int columnIndex = Util.convertColumnIndex(column);
		set(columnIndex, row, cell);
	}
	
	public Cell get(String position){
		// The position string is parsed into a column index and a row number, which then follow
		// the same 1-based rules as the int overload.
		CellPosition cellPosition = new CellPosition(position);
		return get(cellPosition.getColumnIndex(), cellPosition.getRow());
	}
	
	public void set(String position, Cell cell){
		CellPosition cellPosition = new CellPosition(position);
		set(cellPosition.getColumnIndex(), cellPosition.getRow(), cell);
	}
	
	public Cell get(CellPosition position){
		return get(position.getColumnIndex(), position.getRow());
	}
	
	public void set(CellPosition position, Cell cell){
		set(position.getColumnIndex(), position.getRow(), cell);
	}
	
	/**
	 * The live list is returned; toString writes its entries in order inside one shapes element,
	 * skips null entries, and leaves out the element when the list is empty.
	 */
	public List<Shape> getShapes(){
		return shapes;
	}
	
}
