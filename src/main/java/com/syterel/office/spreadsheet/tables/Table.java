/*
 * Models a spreadsheet table part: it parses the part's XML bytes into fields and child objects,
 * and toString writes them back out as a full XML document. parse makes one pass over the stream
 * and reads every attribute of the table element. It then links a query table by matching
 * relationship targets against the shared workbook's query tables. Child elements are handed to
 * their own constructors, which read from the same reader wrapper. Numeric fields use -1 for "not
 * set", and toString omits them in that case. toString also adds a totals row to the output when a
 * column asks for one, and clone builds a separate copy, cloning each child object.
 */
package com.syterel.office.spreadsheet.tables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.AutoFilter;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SortState;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;
import com.syterel.office.spreadsheet.queryTables.QueryTable;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Table {
	private String comment;
	private String referenceId;
	/**
	 * Every numeric field starts at -1, meaning "not set". parse overwrites one only when its
	 * attribute is present and non-empty, and toString writes it only when it is above -1, so a
	 * table built with the no-argument constructor emits none of these attributes.
	 */
	private long connectionID = -1;
	private String dataCellStyle;
	private long dataAreaFormatID = -1;
	private String displayName;
	private long headerRowBorderFormatID = -1;
	private String headerRowCellStyle;
	private long headerRowCount = -1;
	private long headerRowFormatID = -1;
	private long id = -1;
	private boolean insertRowShowing;
	private boolean insertRowShift;
	private String name;
	private boolean published;
	private String reference;
	private long tableBorderFormatID = -1;
	/**
	 * NONE doubles as "not set": toString writes tableType only for any other value.
	 */
	private TableType type = TableType.NONE;
	private long totalsRowBorderFormatID = -1;
	private String totalsRowCellStyle;
	private long totalsRowCount = -1;
	private long totalsRowFormatID = -1;
	/**
	 * A boxed Boolean, so that "never set" (null) differs from an explicit false. toString omits
	 * the attribute when null, while isTotalsRowShown reports null as true.
	 */
	private Boolean totalsRowShown;
	/**
	 * Holds an already serialized attribute string that toString appends after the known
	 * attributes. Its initial value is empty, so appending it adds nothing until parse sets it.
	 */
	private String extraAttributes = "";
	/**
	 * Raw outer XML of the extLst element, kept as text and re-emitted unchanged by toString.
	 */
	private String extensionList;
	private AutoFilter autoFilter;
	private SortState sortState;
	/**
	 * Never null. The no-argument constructor and clone both start from this empty list, and
	 * toString writes one tableColumn element per entry.
	 */
	private List<TableColumn> columns = new ArrayList<TableColumn>();
	private TableStyle style;
	/**
	 * Filled by parse only when a relationship target resolves to one of the workbook's query
	 * tables; otherwise it stays null unless setQueryTable is called.
	 */
	private QueryTable queryTable;

	public String getReferenceId(){
		return referenceId;
	}

	public void setReferenceId(String value){
		referenceId = value;
	}

	public Table(){

	}

	/**
	 * Parses at construction. XMLStreamException from the reader propagates, and a non-numeric ID
	 * or count attribute makes Long.parseLong throw NumberFormatException out of this constructor.
	 */
	public Table(byte[] buffer, Relationship relationship) throws XMLStreamException{
		parse(buffer, relationship);
	}

	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		// The same wrapper is passed to the AutoFilter, SortState, TableColumn and TableStyle
		// constructors, so they advance the shared cursor that this loop continues from.
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream,  relationship);

		while (reader.get().hasNext()){
			int eventType = reader.get().next();

			// A non-positive event type ends parsing at once through the else branch below.
			if(eventType > 0){
				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table") && reader.get().getNamespaceURI().equals(Util.S)){
					comment = reader.get().getAttributeValue(null, "comment");
					dataCellStyle = reader.get().getAttributeValue(null, "dataCellStyle");
					displayName = reader.get().getAttributeValue(null, "displayName");
					headerRowCellStyle = reader.get().getAttributeValue(null, "headerRowCellStyle");
					name = reader.get().getAttributeValue(null, "name");
					reference = reader.get().getAttributeValue(null, "ref");
					totalsRowCellStyle = reader.get().getAttributeValue(null, "totalsRowCellStyle");
					// Stored verbatim so toString can append the same attribute text after its own
					// attributes.
					extraAttributes = Util.getExtraNamespacedAttributes(reader.get());
					
					String connectionIDAttribute = reader.get().getAttributeValue(null, "connectionId");
					String dataAreaFormatIDAttribute = reader.get().getAttributeValue(null, "dataDxfId");
					String headerRowBorderFormatIDAttribute = reader.get().getAttributeValue(null, "headerRowBorderDxfId");
					String headerRowCountAttribute = reader.get().getAttributeValue(null, "headerRowCount");
					String headerRowFormatIDAttribute = reader.get().getAttributeValue(null, "headerRowDxfId");
					String idAttribute = reader.get().getAttributeValue(null, "id");
					String publishedAttribute = reader.get().getAttributeValue(null, "published");
					String insertRowShowingAttribute = reader.get().getAttributeValue(null, "insertRow");
					String insertRowShiftAttribute = reader.get().getAttributeValue(null, "insertRowShift");
					String tableBorderFormatIDAttribute = reader.get().getAttributeValue(null, "tableBorderDxfId");
					String typeAttribute = reader.get().getAttributeValue(null, "tableType");
					String totalsRowBorderFormatIDAttribute = reader.get().getAttributeValue(null, "totalsRowBorderDxfId");
					String totalsRowCountAttribute = reader.get().getAttributeValue(null, "totalsRowCount");
					String totalsRowFormatIDAttribute = reader.get().getAttributeValue(null, "totalsRowDxfId");
					String totalsRowShownAttribute = reader.get().getAttributeValue(null, "totalsRowShown");
					
					// Each attribute below follows the same rule: null or empty leaves the field's
					// default in place (-1, false, NONE or null). Only present values are
					// converted.
					if(connectionIDAttribute != null && connectionIDAttribute.length() > 0){
						connectionID = Long.parseLong(connectionIDAttribute);
					}
					
					if(dataAreaFormatIDAttribute != null && dataAreaFormatIDAttribute.length() > 0){
						dataAreaFormatID = Long.parseLong(dataAreaFormatIDAttribute);
					}
					
					if(headerRowBorderFormatIDAttribute != null && headerRowBorderFormatIDAttribute.length() > 0){
						headerRowBorderFormatID = Long.parseLong(headerRowBorderFormatIDAttribute);
					}
					
					if(headerRowCountAttribute != null && headerRowCountAttribute.length() > 0){
						headerRowCount = Long.parseLong(headerRowCountAttribute);
					}
					
					if(headerRowFormatIDAttribute != null && headerRowFormatIDAttribute.length() > 0){
						headerRowFormatID = Long.parseLong(headerRowFormatIDAttribute);
					}

					if(idAttribute != null && idAttribute.length() > 0){
						id = Long.parseLong(idAttribute);
					}
					
					if(publishedAttribute != null && publishedAttribute.length() > 0){
						published = SpreadsheetEnumUtil.parseBoolean(publishedAttribute);
					}

					if(insertRowShowingAttribute != null && insertRowShowingAttribute.length() > 0){
						insertRowShowing = SpreadsheetEnumUtil.parseBoolean(insertRowShowingAttribute);
					}

					if(insertRowShiftAttribute != null && insertRowShiftAttribute.length() > 0){
						insertRowShift = SpreadsheetEnumUtil.parseBoolean(insertRowShiftAttribute);
					}

					if(tableBorderFormatIDAttribute != null && tableBorderFormatIDAttribute.length() > 0){
						tableBorderFormatID = Long.parseLong(tableBorderFormatIDAttribute);
					}

					if(typeAttribute != null && typeAttribute.length() > 0){
						type = SpreadsheetEnumUtil.parseTableType(typeAttribute);
					}

					if(totalsRowBorderFormatIDAttribute != null && totalsRowBorderFormatIDAttribute.length() > 0){
						totalsRowBorderFormatID = Long.parseLong(totalsRowBorderFormatIDAttribute);
					}
					
					if(totalsRowCountAttribute != null && totalsRowCountAttribute.length() > 0){
						totalsRowCount = Long.parseLong(totalsRowCountAttribute);
					}
					
					if(totalsRowFormatIDAttribute != null && totalsRowFormatIDAttribute.length() > 0){
						totalsRowFormatID = Long.parseLong(totalsRowFormatIDAttribute);
					}

					if(totalsRowShownAttribute != null && totalsRowShownAttribute.length() > 0){
						totalsRowShown = SpreadsheetEnumUtil.parseBoolean(totalsRowShownAttribute);
					}
					
					// For each relationship item of the queryTable type, the target is passed
					// through Util.trim with "." and prefixed with the workbook's main document
					// folder name. The first workbook query table whose internal path equals that
					// string is linked. The break leaves only the inner scan, so when several
					// items match, the last matching item decides. A match can only be found if
					// the workbook's query tables are already loaded when this runs.
					if(relationship != null){						
						for(int i = 0; i < relationship.getItems().size(); i++){
							RelationshipItem relationshipItem = relationship.getItems().get(i);

							if (relationshipItem != null && relationshipItem.getType() != null && relationshipItem.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable")){
								String target = relationshipItem.getTarget();
								target = Util.trim(target, ".");
								SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

								String queryTablePath = shared.getWorkbook().getMainDocumentFolderName() + target;

								Iterator iterator = shared.getWorkbook().getQueryTables().iterator();

								while(iterator.hasNext()){
									QueryTable queryTable = (QueryTable) iterator.next();

									if(queryTable.getInternalPath() != null && queryTable.getInternalPath().equals(queryTablePath)){
										this.queryTable = queryTable;
										break;
									}
								}
							}
						}
					}
				}else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoFilter") && reader.get().getNamespaceURI().equals(Util.S)){
					// The constructor receives the reader positioned on the autoFilter start tag
					// and reads the element from there.
					autoFilter = new AutoFilter(reader);
				}else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sortState") && reader.get().getNamespaceURI().equals(Util.S)){
					sortState = new SortState(reader);
				}else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableColumns") && reader.get().getNamespaceURI().equals(Util.S)){
					// The inner loop starts on the tableColumns start tag and advances one event
					// at a time until the matching end tag. Each tableColumn start tag is handed
					// to TableColumn, and the outer loop then resumes after the closing tag.
					while(true){
						
						// This check runs before the end-tag test. After TableColumn returns, the
						// end-tag test sees whatever event that constructor left the reader on,
						// and only then is the reader advanced.
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableColumn") && reader.get().getNamespaceURI().equals(Util.S)){
							TableColumn column = new TableColumn(reader);
							columns.add(column);
						}

						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableColumns") && reader.get().getNamespaceURI().equals(Util.S)){
							break;
						}
						
						reader.get().next();
					}
				}else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyleInfo") && reader.get().getNamespaceURI().equals(Util.S)){
					style = new TableStyle(reader);
				}else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S)){
					// The whole extLst subtree is captured as raw text rather than modelled, so it
					// round-trips unchanged.
					extensionList = RawXmlElement.read(reader.get()).getOuterXml();
				}
			}else{
				// Reached on a non-positive event type; any fields not yet read keep their
				// defaults.
				break;
			}
		}
	}
	
	/**
	 * Scalar fields are assigned directly. Each child object is copied through its own clone
	 * method, and the columns go into the clone's fresh list, so adding or removing columns on one
	 * Table does not change the other's list.
	 */
	@Override
	public Table clone(){
		Table clone = new Table();
		
		clone.comment = comment;
		clone.connectionID = connectionID;
		clone.dataCellStyle = dataCellStyle;
		clone.dataAreaFormatID = dataAreaFormatID;
		clone.displayName = displayName;
		clone.headerRowBorderFormatID = headerRowBorderFormatID;
		clone.headerRowCellStyle = headerRowCellStyle;
		clone.headerRowCount = headerRowCount;
		clone.headerRowFormatID = headerRowFormatID;
		clone.insertRowShowing = insertRowShowing;
		clone.insertRowShift = insertRowShift;
		clone.name = name;
		clone.published = published;
		clone.reference = reference;
		clone.tableBorderFormatID = tableBorderFormatID;
		clone.type = type;
		clone.totalsRowBorderFormatID = totalsRowBorderFormatID;
		clone.totalsRowCellStyle = totalsRowCellStyle;
		clone.totalsRowCount = totalsRowCount;
		clone.totalsRowFormatID = totalsRowFormatID;
		clone.totalsRowShown = totalsRowShown;
		clone.extraAttributes = extraAttributes;
		clone.extensionList = extensionList;
		
		if(autoFilter != null){
			clone.autoFilter = autoFilter.clone();
		}
		
		if(sortState != null){
			clone.sortState = sortState.clone();
		}
		
		for (TableColumn column : columns) {
			clone.columns.add(column.clone());
		}
		
		if(style != null){
			clone.style = style.clone();
		}
		
		if(queryTable != null){
			clone.queryTable = queryTable.clone();
		}

		return clone;
	}
	
	/**
	 * Lowers the end cell of a range by one row. The range is split at the last colon, and the
	 * first digit in the end cell separates the column letters from the row number. For example,
	 * "A1:C5" becomes "A1:C6", and a single cell "B7" is used as both start and end, giving
	 * "B7:B8". Null or empty input, an end cell with no digit or no letters before its digits
	 * (digit < 1, as in "A1:5"), and a non-numeric row tail such as "C5x" are all returned
	 * unchanged.
	 */
	private static String extendReferenceByOneRow(String value) {
		if (value == null || value.length() == 0) {
			return value;
		}

		int colon = value.lastIndexOf(':');
		String start = colon > -1 ? value.substring(0, colon) : value;
		String end = colon > -1 ? value.substring(colon + 1) : value;

		int digit = -1;
		for (int i = 0; i < end.length(); i++) {
			if (end.charAt(i) >= '0' && end.charAt(i) <= '9') {
				digit = i;
				break;
			}
		}

		if (digit < 1) {
			return value;
		}

		try {
			long row = Long.parseLong(end.substring(digit));
			return start + ":" + end.substring(0, digit) + (row + 1);
		} catch (NumberFormatException e) {
			return value;
		}
	}

	/**
	 * Builds the complete table part, including the XML declaration. Attributes are written in a
	 * fixed order, and string values are escaped through Util.encodeEscapeCharacters, except
	 * extraAttributes.
	 */
	@Override 
	public String toString(){
		String attributes = "";

		// A totals row is wanted when any non-null column has a totals function other than NONE or
		// a non-null totals label.
		boolean wantsTotalsRow = false;
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i) != null && (columns.get(i).getTotalsRowFunction() != TotalsRowFunction.NONE || columns.get(i).getTotalsRowLabel() != null)) {
				wantsTotalsRow = true;
				break;
			}
		}

		// Local copies, so serializing never changes the stored count or reference. For example,
		// with totalsRowCount -1, reference "A1:C5" and one column that has a totals label, the
		// output carries totalsRowCount="1" and ref="A1:C6". If the count is already 1 or more,
		// the reference is written as stored.
		long writtenTotalsRowCount = totalsRowCount;
		String writtenReference = reference;

		if (wantsTotalsRow && writtenTotalsRowCount < 1) {
			writtenTotalsRowCount = 1;
			writtenReference = extendReferenceByOneRow(reference);
		}

		if(id > -1){
			attributes += " id=\"" + id +"\"";
		}
		
		if(name != null){
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) +"\"";
		}
		
		if(displayName != null){
			attributes += " displayName=\"" + Util.encodeEscapeCharacters(displayName) +"\"";
		}

		if(comment != null){
			attributes += " comment=\"" + Util.encodeEscapeCharacters(comment) +"\"";
		}
		
		if(writtenReference != null){
			attributes += " ref=\"" + Util.encodeEscapeCharacters(writtenReference) +"\"";
		}

		// The TableType overload of parseTableType maps the enum back to its attribute text.
		if(type != TableType.NONE){
			attributes += " tableType=\"" + SpreadsheetEnumUtil.parseTableType(type) +"\"";
		}

		if(headerRowCount > -1){
			attributes += " headerRowCount=\"" + headerRowCount +"\"";
		}

		if(insertRowShowing){
			attributes += " insertRow=\"1\"";
		}

		if(insertRowShift){
			attributes += " insertRowShift=\"1\"";
		}

		if(writtenTotalsRowCount > -1){
			attributes += " totalsRowCount=\"" + writtenTotalsRowCount +"\"";
		}

		// Written only after parse or setTotalsRowShown has given it a value, as "1" or "0".
		if(totalsRowShown != null){
			attributes += " totalsRowShown=\"" + (totalsRowShown ? "1" : "0") +"\"";
		}

		if(published){
			attributes += " published=\"1\"";
		}
		
		if(headerRowFormatID > -1){
			attributes += " headerRowDxfId=\"" + headerRowFormatID +"\"";
		}
		
		if(dataAreaFormatID > -1){
			attributes += " dataDxfId=\"" + dataAreaFormatID +"\"";
		}
		
		if(totalsRowFormatID > -1){
			attributes += " totalsRowDxfId=\"" + totalsRowFormatID +"\"";
		}

		if(headerRowBorderFormatID > -1){
			attributes += " headerRowBorderDxfId=\"" + headerRowBorderFormatID +"\"";
		}

		if(tableBorderFormatID > -1){
			attributes += " tableBorderDxfId=\"" + tableBorderFormatID +"\"";
		}

		if(totalsRowBorderFormatID > -1){
			attributes += " totalsRowBorderDxfId=\"" + totalsRowBorderFormatID +"\"";
		}
		
		if(headerRowCellStyle != null){
			attributes += " headerRowCellStyle=\"" + Util.encodeEscapeCharacters(headerRowCellStyle) +"\"";
		}
		
		if(dataCellStyle != null){
			attributes += " dataCellStyle=\"" + Util.encodeEscapeCharacters(dataCellStyle) +"\"";
		}

		if(totalsRowCellStyle != null){
			attributes += " totalsRowCellStyle=\"" + Util.encodeEscapeCharacters(totalsRowCellStyle) +"\"";
		}

		if(connectionID > -1){
			attributes += " connectionId=\"" + connectionID +"\"";
		}

		// Appended last and without escaping, exactly as captured by parse.
		attributes += extraAttributes;
		
		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";
		// The default namespace is declared on the root. Children follow in the order autoFilter,
		// sortState, tableColumns, tableStyleInfo, extLst, and each is skipped when absent.
		stringValue += "<table xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" + attributes + ">";

		if(autoFilter != null){
			stringValue += autoFilter.toString();
		}
		
		if(sortState != null){
			stringValue += sortState.toString();
		}
		
		if(columns.size() > 0){
			// The count attribute comes from the list size, so it matches the number of
			// tableColumn elements written; an empty list omits the tableColumns element entirely.
			stringValue += "<tableColumns count=\"" + columns.size() + "\">";
			for(int i = 0; i < columns.size(); i++){
				stringValue += columns.get(i).toString();
			}
			stringValue += "</tableColumns>";
		}
		
		if(style != null){
			stringValue += style.toString();
		}
		
		if(extensionList != null && extensionList.length() > 0){
			stringValue += extensionList;
		}
		
		stringValue += "</table>";

		return stringValue;
	}
	
	public AutoFilter getAutoFilter() {
		return autoFilter;
	}

	public void setAutoFilter(AutoFilter autoFilter) {
		this.autoFilter = autoFilter;
	}

	public SortState getSortState() {
		return sortState;
	}

	public void setSortState(SortState sortState) {
		this.sortState = sortState;
	}

	/**
	 * Returns the live list, so columns added or removed by a caller appear in later toString and
	 * clone output.
	 */
	public List<TableColumn> getColumns() {
		return columns;
	}

	public TableStyle getStyle() {
		return style;
	}

	public void setStyle(TableStyle style) {
		this.style = style;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getConnectionID() {
		return connectionID;
	}

	public void setConnectionID(long connectionID) {
		this.connectionID = connectionID;
	}

	public String getDataCellStyle() {
		return dataCellStyle;
	}

	public void setDataCellStyle(String dataCellStyle) {
		this.dataCellStyle = dataCellStyle;
	}

	public long getDataAreaFormatID() {
		return dataAreaFormatID;
	}

	public void setDataAreaFormatID(long dataAreaFormatID) {
		this.dataAreaFormatID = dataAreaFormatID;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getHeaderRowBorderFormatID() {
		return headerRowBorderFormatID;
	}

	public void setHeaderRowBorderFormatID(long headerRowBorderFormatID) {
		this.headerRowBorderFormatID = headerRowBorderFormatID;
	}

	public String getHeaderRowCellStyle() {
		return headerRowCellStyle;
	}

	public void setHeaderRowCellStyle(String headerRowCellStyle) {
		this.headerRowCellStyle = headerRowCellStyle;
	}

	public long getHeaderRowCount() {
		return headerRowCount;
	}

	public void setHeaderRowCount(long headerRowCount) {
		this.headerRowCount = headerRowCount;
	}

	public long getHeaderRowFormatID() {
		return headerRowFormatID;
	}

	public void setHeaderRowFormatID(long headerRowFormatID) {
		this.headerRowFormatID = headerRowFormatID;
	}

	public long getID() {
		return id;
	}

	public void setID(long id) {
		this.id = id;
	}

	public boolean isInsertRowShowing() {
		return insertRowShowing;
	}

	public void setInsertRowShowing(boolean insertRowShowing) {
		this.insertRowShowing = insertRowShowing;
	}

	public boolean isInsertRowShift() {
		return insertRowShift;
	}

	public void setInsertRowShift(boolean insertRowShift) {
		this.insertRowShift = insertRowShift;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPublished() {
		return published;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public String getReference() {
		return reference;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public long getTableBorderFormatID() {
		return tableBorderFormatID;
	}

	public void setTableBorderFormatID(long tableBorderFormatID) {
		this.tableBorderFormatID = tableBorderFormatID;
	}

	public TableType getType() {
		return type;
	}

	public void setType(TableType type) {
		this.type = type;
	}
	
	public long getTotalsRowBorderFormatID() {
		return totalsRowBorderFormatID;
	}

	public void setTotalsRowBorderFormatID(long totalsRowBorderFormatID) {
		this.totalsRowBorderFormatID = totalsRowBorderFormatID;
	}

	public String getTotalsRowCellStyle() {
		return totalsRowCellStyle;
	}

	public void setTotalsRowCellStyle(String totalsRowCellStyle) {
		this.totalsRowCellStyle = totalsRowCellStyle;
	}

	public long getTotalsRowCount() {
		return totalsRowCount;
	}

	public void setTotalsRowCount(long totalsRowCount) {
		this.totalsRowCount = totalsRowCount;
	}

	public long getTotalsRowFormatID() {
		return totalsRowFormatID;
	}

	public void setTotalsRowFormatID(long totalsRowFormatID) {
		this.totalsRowFormatID = totalsRowFormatID;
	}

	/**
	 * An unset value counts as shown, even though toString omits the attribute in that case.
	 */
	public boolean isTotalsRowShown() {
		return totalsRowShown != null ? totalsRowShown : true;
	}

	/**
	 * The value is boxed into the field, so after any call toString always writes totalsRowShown,
	 * even for false.
	 */
	public void setTotalsRowShown(boolean totalsRowShown) {
		this.totalsRowShown = totalsRowShown;
	}

	public QueryTable getQueryTable(){
		return queryTable;
	}
	
	/**
	 * Only replaces the link held here; toString never writes the query table, so this affects
	 * getQueryTable and clone only.
	 */
	public void setQueryTable(QueryTable queryTable){
		this.queryTable = queryTable;
	}
}
