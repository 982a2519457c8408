package com.syterel.office.spreadsheet;

import com.syterel.office.ContentTypeTable;
import com.syterel.office.FileFormatException;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.OfficeDocument;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.SharedObjects;
import com.syterel.office.SharedOfficeDocument;
import com.syterel.office.Util;
import com.syterel.office.charts.ChartSpace;
import com.syterel.office.spreadsheet.connections.Connection;
import com.syterel.office.spreadsheet.connections.ConnectionsRoot;
import com.syterel.office.spreadsheet.externalLinks.ExternalLink;
import com.syterel.office.spreadsheet.pivotTables.PivotCache;
import com.syterel.office.spreadsheet.pivotTables.PivotCacheRecords;
import com.syterel.office.spreadsheet.queryTables.QueryTable;
import com.syterel.office.spreadsheet.revisions.RevisionHeader;
import com.syterel.office.spreadsheet.revisions.RevisionHeaderSet;
import com.syterel.office.spreadsheet.revisions.SharedUser;
import com.syterel.office.spreadsheet.revisions.Users;
import com.syterel.office.spreadsheet.styles.StyleSheet;
import com.syterel.office.spreadsheet.xls.XlsReader;
import com.syterel.office.themes.Theme;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import javax.xml.stream.XMLStreamException;

public class Workbook extends OfficeDocument {

	private boolean template;
	private boolean macroEnabled;
	private boolean useSharedStrings;
	private boolean optimizeSharedStrings;
	private String rootNamespaces = "";

	private RawXmlElement alternateContent;
	private RawXmlElement revisionPtr;
	private RawXmlElement extensionList;

	private StyleSheet styleSheet = new StyleSheet();
	private SharedStringTable sharedStringTable = new SharedStringTable();
	private CalculationChain calculationChain = new CalculationChain();

	private List<Sheet> sheets = new ArrayList<Sheet>();
	private List<WorkbookView> bookViews = new ArrayList<WorkbookView>();
	private CalculationProperties calculationProperties = new CalculationProperties();
	private List<CustomWorkbookView> customWorkbookViews = new ArrayList<CustomWorkbookView>();
	private List<DefinedName> definedNames = new ArrayList<DefinedName>();
	private List<FunctionGroup> functionGroups = new ArrayList<FunctionGroup>();
	private FileRecoveryProperties fileRecoveryProperties = new FileRecoveryProperties();
	private FileSharing fileSharing = new FileSharing();
	private FileVersion fileVersion = new FileVersion();
	private WorkbookProperties workbookProperties = new WorkbookProperties();
	private WorkbookProtection workbookProtection = new WorkbookProtection();
	private List<WebPublishingObject> webPublishObjects = new ArrayList<WebPublishingObject>();
	private WebPublishingProperties webPublishingProperties = new WebPublishingProperties();
	private SmartTagProperties smartTagProperties = new SmartTagProperties();
	private List<SmartTagType> smartTagTypes = new ArrayList<SmartTagType>();

	private List<PivotCache> pivotCaches = new ArrayList<PivotCache>();
	private ConnectionsRoot connectionsRoot = new ConnectionsRoot();
	private List<ExternalLink> externalLinks = new ArrayList<ExternalLink>();
	private List<QueryTable> queryTables = new ArrayList<QueryTable>();

	private MapInfo xmlMaps;
	private RevisionHeaderSet revisionHeaderSet;
	private Users revisionUsers = new Users();

	/**
	 * Creates a new empty spreadsheet.
	 * 
	 */
	public Workbook() {

	}

	/**
	 * Loads the spreadsheet from the specified path.
	 * 
	 * @param filePath is the spreadsheet path.
	 * 
	 * @throws IOException occurs if an I/O error occurs.
	 * @throws XMLStreamException occurs if a parsing error is encountered.
	 */
	public Workbook(String filePath) throws IOException, XMLStreamException {
		open(filePath);
	}

	/**
	 * Loads the spreadsheet from the specified input stream.
	 * 
	 * @param inputStream is the input stream.
	 * 
	 * @throws IOException occurs if an I/O error occurs.
	 * @throws XMLStreamException occurs if a parsing error is encountered.
	 */
	public Workbook(InputStream inputStream) throws IOException, XMLStreamException {
		open(inputStream);
	}

	@Override
	public void open(String filePath) throws IOException, XMLStreamException {
		File file = new File(filePath);

		FileInputStream fileStream = new FileInputStream(file);

		// The file stream is closed even when parsing fails.
		try {
			open(fileStream);
		} finally {
			fileStream.close();
		}
	}

	@Override
	public void open(InputStream inputStream) throws IOException, XMLStreamException {
		SharedSpreadsheet sharedSpreadsheet = SharedSpreadsheet.getInstance();
		SharedOfficeDocument sharedOfficeDocument = SharedOfficeDocument.getInstance();

		// Both singletons are locked in the same order here and in writePackage: document first,
		// then spreadsheet. A load and a save on different threads therefore cannot each hold one
		// lock while waiting for the other. While the locks are held, the singletons point at this
		// workbook, and that is how objects parsed below reach it. Only one load or save runs per
		// process at a time.
		synchronized (sharedOfficeDocument) {
			synchronized (sharedSpreadsheet) {
				// Set before parsing and cleared only after openImplementation returns, so
				// everything reached from it finds this instance in the singletons.
				sharedSpreadsheet.setWorkbook(this);
				sharedOfficeDocument.setOfficeDocument(this);

				try {
					openImplementation(inputStream);
				} finally {
					// After a load, successful or not, both singletons are back to null, so no workbook
					// stays reachable through them between operations.
					sharedSpreadsheet.setWorkbook(null);
					sharedOfficeDocument.setOfficeDocument(null);
				}
			}
		}
	}
	
	/**
	 * Loads the spreadsheet from the specified stream with the extension .xls.
	 * 
	 * @param filePath is the spreadsheet path (ends with .xls extension).
	 * 
	 * @throws IOException occurs if an I/O error occurs. 
	 * 
	 */
	public void loadFromXls(String filePath) throws IOException {
		FileInputStream fileStream = new FileInputStream(filePath);
		
		try {
			loadFromXls(fileStream);
		}
		finally {
			fileStream.close();	
		}
	}
	
	/**
	 * Loads the spreadsheet from the specified input stream.
	 * 
	 * @param inputStream is the input stream.
	 * 
	 * @throws IOException occurs if an I/O error occurs.
	 */
	public void loadFromXls(InputStream inputStream) throws IOException {
		// The whole stream is buffered in memory before parsing. The caller's stream is read to
		// its end but not closed.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		byte[] buffer = new byte[8192];

		int bytesIn = 0;

		while ((bytesIn = inputStream.read(buffer)) != -1) {
			byteArrayOutputStream.write(buffer, 0, bytesIn);
		}

		byte[] workbookBuffer = byteArrayOutputStream.toByteArray();

		// XlsReader fills this workbook instance. Unlike open(), no singleton locks are taken.
		XlsReader xlsReader = new XlsReader(workbookBuffer, this);

		xlsReader.parse();
	}

	/**
	 * Reads an OOXML package whose zip entries and content types the base class has loaded into
	 * inputFileTable and contentTypeTable. Parts are located by content type, and some through the
	 * workbook relationships.
	 */
	@Override
	protected void openImplementation(InputStream inputStream) throws IOException, XMLStreamException {
		EvaluationGuard.checkEvaluationPeriod();
		
		try {
			super.openImplementation(inputStream);
		} catch (FileFormatException e) {
			// Any FileFormatException from the package layer is reported with this one message.
			throw new FileFormatException("The file format is invalid");
		}

		String workbookType = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml");
		String templateType = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml");
		String macroWorkbookType = contentTypeTable.getPartName("application/vnd.ms-excel.sheet.macroEnabled.main+xml");
		String macroTemplateType = contentTypeTable.getPartName("application/vnd.ms-excel.template.macroEnabled.main+xml");

		String mainPartName = null;

		// First match wins. A plain workbook type takes precedence over the template and macro
		// types, and only the matched type sets template/macroEnabled. With no known type,
		// "xl/workbook.xml" is tried as a last resort and both flags stay false.
		if (workbookType != null) {
			mainPartName = workbookType;
		} else if (templateType != null) {
			this.template = true;
			mainPartName = templateType;
		} else if (macroWorkbookType != null) {
			this.macroEnabled = true;
			mainPartName = macroWorkbookType;
		} else if (macroTemplateType != null) {
			this.template = true;
			this.macroEnabled = true;
			mainPartName = macroTemplateType;
		} else {
			if (inputFileTable.get("xl/workbook.xml") != null) {
				mainPartName = "xl/workbook.xml";
			} else {
				throw new FileFormatException("Main document part missing!");
			}
		}

		// Splits at the first '/'. Example: "xl/workbook.xml" gives folder "xl", file
		// "workbook.xml" and rels "xl/_rels/workbook.xml.rels". With no '/', index is -1, the
		// whole name becomes the file name, and the folder keeps its current value.
		int index = mainPartName.indexOf("/");

		if (index >= 0) {
			mainDocumentFolderName = mainPartName.substring(0, index);
		}

		mainDocumentFileName = mainPartName.substring(index + 1);

		String mainDocumentRelPartName = mainDocumentFolderName + "/_rels/" + mainDocumentFileName + ".rels";

		// When the main part sits at the package root, the rels path must not begin with "/".
		if (mainDocumentFolderName.length() == 0) {
			mainDocumentRelPartName = "_rels/" + mainDocumentFileName + ".rels";
		}

		// Built before parseWorkbook, which resolves every sheet and pivot cache r:id through
		// documentRelationship.
		byte[] documentRelsBuffer = inputFileTable.get(mainDocumentRelPartName);

		documentRelationship = new Relationship(documentRelsBuffer);

		// Styles and shared strings are read before the workbook part, so they are in place while
		// the sheets are constructed inside parseWorkbook.
		String stylesPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");

		if (stylesPartName != null) {
			byte[] styleSheetBuffer = inputFileTable.get(stylesPartName);
			styleSheet = new StyleSheet(styleSheetBuffer);
		}

		String sharedStringsPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");

		if (sharedStringsPartName != null) {
			byte[] sharedStringTableBuffer = inputFileTable.get(sharedStringsPartName);
			sharedStringTable = new SharedStringTable(sharedStringTableBuffer);
			// A source with a shared strings part turns both flags on. A source without one leaves
			// whatever the caller set before opening.
			this.useSharedStrings = true;
			this.optimizeSharedStrings = true;
		}

		// Query tables are read before the sheets. When saving, table objects are matched against
		// this list by reference.
		String[] queryTablePartNames = contentTypeTable.getPartNames("application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml");

		if (queryTablePartNames != null && queryTablePartNames.length > 0) {
			for (int i = 0; i < queryTablePartNames.length; i++) {
				byte[] queryTableBuffer = inputFileTable.get(queryTablePartNames[i]);
				QueryTable queryTable = new QueryTable(queryTableBuffer);
				// The internal path keeps the part name the table was read from.
				queryTable.setInternalPath(queryTablePartNames[i]);
				queryTables.add(queryTable);
			}
		}

		byte[] buffer = inputFileTable.get(mainPartName);

		this.parseWorkbook(buffer);

		String calculationChainPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.calcChain+xml");

		if (calculationChainPartName != null) {
			byte[] calculationChainBuffer = inputFileTable.get(calculationChainPartName);
			calculationChain = new CalculationChain(calculationChainBuffer);
		}

		String connectionsPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml");

		if (connectionsPartName != null) {
			byte[] connectionBuffer = inputFileTable.get(connectionsPartName);
			connectionsRoot = new ConnectionsRoot(connectionBuffer);
		}

		// For each external link, its .rels part, if present, supplies the relationships. Without
		// one, null is passed to the ExternalLink constructor.
		String[] externalLinkPartNames = contentTypeTable.getPartNames("application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml");

		if (externalLinkPartNames != null && externalLinkPartNames.length > 0) {
			for (int i = 0; i < externalLinkPartNames.length; i++) {
				String externalLinkRelsPartName = Util.getRelationshipFilePath(externalLinkPartNames[i]);

				byte[] externalLinkRelsBuffer = inputFileTable.get(externalLinkRelsPartName);

				Relationship externalLinkRels = null;

				if (externalLinkRelsBuffer != null) {
					externalLinkRels = new Relationship(externalLinkRelsBuffer);
				}

				byte[] externalLinkBuffer = inputFileTable.get(externalLinkPartNames[i]);

				ExternalLink externalLink = new ExternalLink(externalLinkBuffer, externalLinkRels);

				externalLinks.add(externalLink);
			}
		}

		// The XML maps and the VBA project are found through the workbook relationships, not by
		// content type.
		if (documentRelationship != null) {
			RelationshipItem xmlMapsRelationship = documentRelationship.getItems().getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps");

			if (xmlMapsRelationship != null) {
				String xmlMapsPartName = xmlMapsRelationship.getTarget();
				// Targets are resolved against the main part folder. Example: folder "xl" and
				// target "xmlMaps.xml" give "xl/xmlMaps.xml". When the main part is at the package
				// root, the target is used as is.
				xmlMapsPartName = mainDocumentFolderName + "/" + xmlMapsPartName;

				if (mainDocumentFolderName.length() == 0) {
					xmlMapsPartName = xmlMapsRelationship.getTarget();
				}

				byte[] xmlMapsBuffer = inputFileTable.get(xmlMapsPartName);
				xmlMaps = new MapInfo(xmlMapsBuffer);
			}

			RelationshipItem macroRelationship = documentRelationship.getItems().getByType("http://schemas.microsoft.com/office/2006/relationships/vbaProject");

			if (macroRelationship != null) {
				String macroPartName = macroRelationship.getTarget();
				macroPartName = mainDocumentFolderName + "/" + macroPartName;

				if (mainDocumentFolderName.length() == 0) {
					macroPartName = macroRelationship.getTarget();
				}

				// The VBA project is kept as raw bytes and written back unchanged to
				// xl/vbaProject.bin.
				macro = inputFileTable.get(macroPartName);
			}
		}

		String revisionHeadersPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml");

		if (revisionHeadersPartName != null) {
			// Folder of the revision headers part; for example, "xl/revisions/revisionHeaders.xml"
			// gives "xl/revisions". The part name must contain '/', since substring(0, -1) throws.
			String revisionPartFolderName = revisionHeadersPartName.substring(0, revisionHeadersPartName.lastIndexOf("/"));

			String revisionHeadersRelsPartName = Util.getRelationshipFilePath(revisionHeadersPartName);
			byte[] revisionHeadersRelsBuffer = inputFileTable.get(revisionHeadersRelsPartName);

			Relationship headerRelationship = null;

			if (revisionHeadersRelsBuffer != null) {
				headerRelationship = new Relationship(revisionHeadersRelsBuffer);
			}

			byte[] revisionHeaderBuffer = inputFileTable.get(revisionHeadersPartName);
			revisionHeaderSet = new RevisionHeaderSet(revisionHeaderBuffer, headerRelationship, revisionPartFolderName);
		}

		String userNamesPartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml");

		if (userNamesPartName != null) {
			byte[] userNamesBuffer = inputFileTable.get(userNamesPartName);
			revisionUsers = new Users(userNamesBuffer);
		}

		String themePartName = contentTypeTable.getPartName("application/vnd.openxmlformats-officedocument.theme+xml");

		if (themePartName != null) {
			String themeRelsPartName = Util.getRelationshipFilePath(themePartName);
			byte[] themeRelsBuffer = inputFileTable.get(themeRelsPartName);

			// Without a theme .rels part, themeRels stays null.
			Relationship themeRels = null;

			if (themeRelsBuffer != null) {
				themeRels = new Relationship(themeRelsBuffer);
			}

			byte[] themeBuffer = inputFileTable.get(themePartName);

			theme = new Theme(themeBuffer, themeRels);
		}

	}

	@Override
	public void save(String filePath) throws IOException {
		// This overload never overwrites an existing file.
		this.save(filePath, false);
	}

	@Override
	public void save(String filePath, boolean overwrite) throws IOException {
		File file = new File(filePath);

		// An existing regular file is deleted when overwrite is true; otherwise the save fails
		// before anything is written. A directory path passes both checks and fails when
		// FileOutputStream opens it.
		if (overwrite && file.exists() && file.isDirectory() == false) {
			file.delete();
		} else if (!overwrite && file.exists() && file.isDirectory() == false) {
			throw new IOException("File already exists.");
		}

		FileOutputStream fileStream = new FileOutputStream(file);

		try {
			this.writePackage(fileStream);
		} finally {
			fileStream.close();
		}
	}

	@Override
	public void save(OutputStream outputStream) throws IOException {
		// The caller's stream is closed when writing finishes, because writePackage closes the
		// zip.
		this.writePackage(outputStream);
	}

	@Override
	public InputStream getInputStream() throws IOException {
		// The whole package is built in memory before the stream is returned.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		this.writePackage(outputStream);

		return new ByteArrayInputStream(outputStream.toByteArray());
	}

	@Override
	public byte[] getBytes() throws IOException {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		this.writePackage(outputStream);

		return outputStream.toByteArray();
	}

	/**
	 * Gets all cells that are within the specified spreadsheet range reference.
	 * 
	 * @param range is the spreadsheet range reference. It contains the worksheet name as the prefix. Example: Sheet1!A1:C10
	 * 
	 * @return the list of cells.
	 */
	public List<Cell> getCells(String range) {
		if (range == null) {
			return new ArrayList<Cell>();
		}

		// Splits at the first '!'; a null range, a range without '!', or an unknown sheet each
		// return a new empty list.
		int index = range.indexOf("!");

		if (index == -1) {
			return new ArrayList<Cell>();
		}

		String workSheetName = range.substring(0, index);

		// All single quotes are removed from the sheet part. Example: "'My Sheet'!A1:C10" gives
		// sheet "My Sheet" and range "A1:C10". The named sheet must be a Worksheet, because a
		// chart or dialog sheet of that name fails the cast.
		Worksheet worksheet = (Worksheet) this.get(workSheetName.replace("'", ""));

		if (worksheet == null) {
			return new ArrayList<Cell>();
		}

		if (range.length() > index) {
			String localRange = range.substring(index + 1);
			return worksheet.get(new CellReference(localRange));
		} else {
			return new ArrayList<Cell>();
		}
	}

	/**
	 * Serializes the whole workbook as an OPC zip package into outputStream. Every part is
	 * regenerated from the object model. Nothing from inputFileTable is copied through unless a
	 * member re-emits it.
	 */
	private OutputStream writePackage(OutputStream outputStream) throws IOException {
		EvaluationGuard.checkEvaluationPeriod();
		
		SharedSpreadsheet sharedSpreadsheet = SharedSpreadsheet.getInstance();
		SharedOfficeDocument sharedOfficeDocument = SharedOfficeDocument.getInstance();

		// Same lock order as open(InputStream); keep the two in step.
		synchronized (sharedOfficeDocument) {
			synchronized (sharedSpreadsheet) {
				sharedSpreadsheet.setWorkbook(this);
				sharedOfficeDocument.setOfficeDocument(this);

				this.outputStream = new ZipOutputStream(outputStream);

				String buffer = null;

				// Content types and both relationship sets are rebuilt from scratch on every save,
				// discarding those read from the source package. A part that is not added below is
				// absent from the output, even if it was present when the file was opened.
				contentTypeTable = new ContentTypeTable();
				documentRelationship = new Relationship();
				packageRelationship = new Relationship();

				// Extension-based content types. A part whose extension is not listed gets a
				// per-part override below, or an "image/" or "application/" default added later.
				contentTypeTable.getDefaultContentTypes().put("xml", "application/xml");
				contentTypeTable.getDefaultContentTypes().put("doc", "application/msword");
				contentTypeTable.getDefaultContentTypes().put("xls", "application/vnd.ms-excel");
				contentTypeTable.getDefaultContentTypes().put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
				contentTypeTable.getDefaultContentTypes().put("ppt", "application/vnd.ms-powerpoint");
				contentTypeTable.getDefaultContentTypes().put("rels", "application/vnd.openxmlformats-package.relationships+xml");
				contentTypeTable.getDefaultContentTypes().put("odttf", "application/vnd.openxmlformats-officedocument.obfuscatedFont");
				contentTypeTable.getDefaultContentTypes().put("vml", "application/vnd.openxmlformats-officedocument.vmlDrawing");
				contentTypeTable.getDefaultContentTypes().put("bin", "application/vnd.openxmlformats-officedocument.oleObject");

				// The main content type is chosen by the flags. Neither flag gives sheet.main,
				// template only gives template.main, macroEnabled only gives sheet.macroEnabled,
				// and both give template.macroEnabled. It is applied to xl/workbook.xml later.
				String mainSheetContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml";

				if (this.template == true && this.macroEnabled == false) {
					mainSheetContentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.template.main+xml";
				} else if (this.template == false && this.macroEnabled == true) {
					mainSheetContentType = "application/vnd.ms-excel.sheet.macroEnabled.main+xml";
				} else if (this.template == true && this.macroEnabled == true) {
					mainSheetContentType = "application/vnd.ms-excel.template.macroEnabled.main+xml";
				}

				// Per-save registry that sheet, drawing and theme serialization fill with charts,
				// images and embedded chart objects. It is released by SharedObjects.dispose()
				// after the zip is closed.
				SharedObjects sharedObjects = SharedObjects.create();

				try {

				// The shared string table is replaced before any sheet is serialized. Whatever the
				// new table holds once the sheets below have been written is what reaches
				// sharedStrings.xml, and the part is emitted only if that table is non-empty.
				// The table read on load is not written back as such.
				sharedStringTable = new SharedStringTable(this.optimizeSharedStrings);

				// Pivot caches are recollected from the pivot tables of the sheets. A cache read
				// from the file that no pivot table references is dropped on save, and
				// getPivotCaches() reflects that afterwards.
				pivotCaches.clear();

				// Part counters are package-wide, not per sheet. Example: two worksheets with two
				// tables each produce table1.xml to table4.xml.
				int pivotTableIndex = 1;
				int vmlDrawingIndex = 1;
				int drawingIndex = 1;
				int chartIndex = 1;
				int tableIndex = 1;
				int commentsIndex = 1;
				int printerSettingsIndex = 1;

				if (sheets != null) {
					// Each sheet kind is numbered separately, in list order. Example: [Worksheet,
					// ChartSheet, Worksheet] gives worksheets/sheet1.xml, chartsheets/sheet1.xml
					// and worksheets/sheet2.xml. toString() derives the same names with its own
					// counters for the workbook relationships, so both loops must keep
					// the same order and the same type checks.
					int worksheetIndex = 1;
					int dialogsheetIndex = 1;
					int chartsheetIndex = 1;

					for (int i = 0; i < sheets.size(); i++) {
						if (sheets.get(i) instanceof Worksheet) {
							Worksheet worksheet = (Worksheet) sheets.get(i);

							String worksheetPartName = "sheet" + worksheetIndex + ".xml";

							this.addFile("xl/worksheets/" + worksheetPartName, worksheet.toByteArray());

							contentTypeTable.getOverrideContentTypes().put("/xl/worksheets/" + worksheetPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml");

							for (int j = 0; j < worksheet.getTables().size(); j++) {
								// Post-increment: the name uses the current tableIndex, then the
								// counter moves on for the next table in any sheet.
								String tablePartName = "table" + tableIndex++ + ".xml";

								contentTypeTable.getOverrideContentTypes().put("/xl/tables/" + tablePartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml");

								RelationshipItem tableRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/table", "../tables/" + tablePartName);
								// Relationship ids here and below are "rId" followed by the
								// hashCode of the object the part comes from, or by the md5 of the
								// target where the part's own markup writes it that way. Two
								// objects with equal hash codes in one relationship set would get
								// the same id.
								tableRelationship.setID("rId" + worksheet.getTables().get(j).hashCode());
								worksheet.relationship.getItems().add(tableRelationship);

								buffer = worksheet.getTables().get(j).toString();

								this.addFile("xl/tables/" + tablePartName, buffer);

								// The table's query table is matched by reference (==) against
								// queryTables. Its part number is its list position plus one, the
								// same numbering used when the query tables are written later.
								// If no entry matches, the .rels file is still written but
								// holds no items.
								if (worksheet.getTables().get(j).getQueryTable() != null) {
									Relationship relationships = new Relationship();

									for (int k = 0; k < queryTables.size(); k++) {
										if (queryTables.get(k) == worksheet.getTables().get(j).getQueryTable()) {
											String queryTablePartName = "queryTable" + (k + 1) + ".xml";
											RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable", "../queryTables/" + queryTablePartName);
											relationshipItem.setID("rId" + worksheet.getTables().get(j).getQueryTable().hashCode());
											relationships.getItems().add(relationshipItem);
											break;
										}
									}

									this.addFile("xl/tables/_rels/" + tablePartName + ".rels", relationships.toString());
								}
							}

							for (int j = 0; j < worksheet.getEmbeddedObjects().size(); j++) {
								String mediaPartName = worksheet.getEmbeddedObjects().get(j).getFileName();

								if (mediaPartName != null) {
									mediaPartName = Util.replaceFileNameEscapeCharacters(mediaPartName);

									// The override map doubles as the record of names already
									// written. A later embedded object with the same escaped file
									// name, in this or any later sheet, gets neither a
									// relationship nor a file.
									if (!contentTypeTable.getOverrideContentTypes().containsKey("/xl/embeddings/" + mediaPartName)) {
										contentTypeTable.getOverrideContentTypes().put("/xl/embeddings/" + mediaPartName, "application/vnd.openxmlformats-officedocument.oleObject");

										RelationshipItem tableRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject", "../embeddings/" + mediaPartName);
										tableRelationship.setID("rId" + Util.md5("../embeddings/" + mediaPartName));
										worksheet.relationship.getItems().add(tableRelationship);

										// An object without a buffer still gets its relationship
										// and content type; only the file itself is left out.
										if (worksheet.getEmbeddedObjects().get(j).getBuffer() != null) {
											this.addFile("xl/embeddings/" + mediaPartName, worksheet.getEmbeddedObjects().get(j).getBuffer());
										}
									}
								}
							}

							for (int j = 0; j < worksheet.getControls().size(); j++) {
								// Only controls with an ActiveX part write one.
								if (worksheet.getControls().get(j) != null && worksheet.getControls().get(j).getActiveX() != null) {
									String activeXPartName = worksheet.getControls().get(j).getActiveX().getFileName();

									if (activeXPartName != null) {
										activeXPartName = Util.replaceFileNameEscapeCharacters(activeXPartName);

										// Same once-per-name rule as the embeddings, keyed on the
										// escaped ActiveX part name.
										if (!contentTypeTable.getOverrideContentTypes().containsKey("/xl/activeX/" + activeXPartName)) {
											contentTypeTable.getOverrideContentTypes().put("/xl/activeX/" + activeXPartName, "application/vnd.ms-office.activeX+xml");

											RelationshipItem tableRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/control", "../activeX/" + activeXPartName);
											tableRelationship.setID("rId" + Util.md5("../activeX/" + activeXPartName));
											worksheet.relationship.getItems().add(tableRelationship);

											if (worksheet.getControls().get(j).getActiveX().getBuffer() != null) {
												this.addFile("xl/activeX/" + activeXPartName, worksheet.getControls().get(j).getActiveX().getBuffer());

												// The part's own relationships go back as read, and the parts they name
												// to the same places under xl, so the ids in the part still meet. The
												// ".bin" default belongs to other parts; a control binary gets an override.
												ActiveX activeX = worksheet.getControls().get(j).getActiveX();

												if (activeX.getRelationshipBuffer() != null) {
													this.addFile("xl/activeX/_rels/" + activeXPartName + ".rels", activeX.getRelationshipBuffer());

													for (Map.Entry<String, byte[]> referencedPart : activeX.getReferencedParts().entrySet()) {
														String referencedPartName = "xl/" + referencedPart.getKey().substring(mainDocumentFolderName.length() > 0 ? mainDocumentFolderName.length() + 1 : 0);
														this.addFile(referencedPartName, referencedPart.getValue());

														if (referencedPartName.toLowerCase().endsWith(".bin")) {
															contentTypeTable.getOverrideContentTypes().put("/" + referencedPartName, "application/vnd.ms-office.activeX");
														}
													}
												}
											}
										}
									}

								}

								// A form control's properties part and image go under the ids that the control
								// element writes for them.
								EmbeddedControl control = worksheet.getControls().get(j);

								if (control != null && control.getActiveX() == null && control.ctrlPropsBuffer != null && control.ctrlPropsFileName != null) {
									String ctrlPropsPartName = Util.replaceFileNameEscapeCharacters(control.ctrlPropsFileName);
									contentTypeTable.getOverrideContentTypes().put("/xl/ctrlProps/" + ctrlPropsPartName, "application/vnd.ms-excel.controlproperties+xml");

									RelationshipItem ctrlPropsRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/ctrlProp", "../ctrlProps/" + ctrlPropsPartName);
									ctrlPropsRelationship.setID("rId" + Util.md5("../ctrlProps/" + ctrlPropsPartName));
									worksheet.relationship.getItems().add(ctrlPropsRelationship);
									this.addFile("xl/ctrlProps/" + ctrlPropsPartName, control.ctrlPropsBuffer);
								}

								if (control != null && control.getControlProperties() != null && control.getControlProperties().getRelationshipID() != null && control.imageBuffer != null && control.imageFileName != null) {
									String controlImagePartName = Util.replaceFileNameEscapeCharacters(control.imageFileName);

									RelationshipItem controlImageRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "../media/" + controlImagePartName);
									controlImageRelationship.setID("rId" + Util.md5("../media/" + controlImagePartName));

									// Controls that share one image share its relationship.
									if (worksheet.relationship.getItems().get(controlImageRelationship.getID()) == null) {
										worksheet.relationship.getItems().add(controlImageRelationship);
										this.addFile("xl/media/" + controlImagePartName, control.imageBuffer);
										String extension = controlImagePartName.substring(controlImagePartName.lastIndexOf('.') + 1).toLowerCase();
										contentTypeTable.getDefaultContentTypes().putIfAbsent(extension, "image/" + extension);
									}
								}
							}

							if (worksheet.getBackgroundImage() != null) {
								String imagePartName = worksheet.getBackgroundImage().getFileName();

								imagePartName = Util.replaceFileNameEscapeCharacters(imagePartName);

								RelationshipItem mediaRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image", "../media/" + imagePartName);
								mediaRelationship.setID("rId" + Util.md5("../media/" + imagePartName));
								worksheet.relationship.getItems().add(mediaRelationship);

								if (worksheet.getBackgroundImage().getBuffer() != null) {
									this.addFile("xl/media/" + imagePartName, worksheet.getBackgroundImage().getBuffer());
								}

								if (worksheet.getBackgroundImage().getFileName() != null) {
									// The extension after the last '.' registers a default content
									// type if none exists for it. Example: "Back.PNG" gives key
									// "png" with value "image/png". An extension already in the
									// table, such as "xml", keeps its existing type.
									int id = worksheet.getBackgroundImage().getFileName().lastIndexOf(".");

									if (id >= 0) {
										String defaultContentType = worksheet.getBackgroundImage().getFileName().substring(id + 1);

										String defaultContent = defaultContentType.toLowerCase();

										buffer = contentTypeTable.getDefaultContentTypes().get(defaultContent);

										if (buffer == null) {
											contentTypeTable.getDefaultContentTypes().put(defaultContent, "image/" + defaultContent);
										}
									}
								}
							}

							if (worksheet.getCommentSet() != null) {
								// Comments parts live directly under xl/, so the target from
								// xl/worksheets is "../commentsN.xml".
								String commentsPartName = "comments" + commentsIndex++ + ".xml";
								contentTypeTable.getOverrideContentTypes().put("/xl/" + commentsPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.comments+xml");

								RelationshipItem commentsRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments", "../" + commentsPartName);
								commentsRelationship.setID("rId" + worksheet.getCommentSet().hashCode());
								worksheet.relationship.getItems().add(commentsRelationship);

								buffer = worksheet.getCommentSet().toString();

								this.addFile("xl/" + commentsPartName, buffer);
							}

							for (int j = 0; j < worksheet.getPivotTables().size(); j++) {
								// Pivot table numbering is package-wide. Each pivotTableN.xml gets
								// its own .rels pointing at its cache definition, relative to
								// xl/pivotTables.
								String pivotTablePartName = "pivotTable" + pivotTableIndex++ + ".xml";

								RelationshipItem pivotTableRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable", "../pivotTables/" + pivotTablePartName);
								worksheet.relationship.getItems().add(pivotTableRelationship);

								buffer = worksheet.getPivotTables().get(j).toString();

								this.addFile("xl/pivotTables/" + pivotTablePartName, buffer);

								contentTypeTable.getOverrideContentTypes().put("/xl/pivotTables/" + pivotTablePartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotTable+xml");

								int pivotCacheID = 0;

								if (worksheet.getPivotTables().get(j).getPivotCache() != null) {
									Relationship relationships = new Relationship();

									// Caches are deduplicated with contains/indexOf, that is, by
									// equals(). Example: pivot tables using caches A, B, A point
									// at definitions 1, 2 and 1. pivotCacheDefinitionN.xml is
									// written later from the same list index.
									if (pivotCaches.size() > 0 && pivotCaches.contains(worksheet.getPivotTables().get(j).getPivotCache())) {
										pivotCacheID = pivotCaches.indexOf(worksheet.getPivotTables().get(j).getPivotCache());
									} else {
										pivotCaches.add(worksheet.getPivotTables().get(j).getPivotCache());
										pivotCacheID = pivotCaches.size() - 1;
									}

									String pivotCachePartName = "../pivotCache/pivotCacheDefinition" + (pivotCacheID + 1) + ".xml";
									RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition", pivotCachePartName);
									relationshipItem.setID("rId" + worksheet.getPivotTables().get(j).getPivotCache().hashCode());
									relationships.getItems().add(relationshipItem);

									this.addFile("xl/pivotTables/_rels/" + pivotTablePartName + ".rels", relationships.toString());
								}
							}

							if (worksheet.drawingObjects != null) {
								// The chart map is emptied before this drawing is serialized;
								// drawingObjects.toString() then refills it. The loop below writes
								// only the charts of this drawing, so the toString() call has to
								// stay between the clear and the loop.
								sharedObjects.getCharts().clear();

								String drawingPartName = "drawing" + drawingIndex++ + ".xml";

								contentTypeTable.getOverrideContentTypes().put("/xl/drawings/" + drawingPartName, "application/vnd.openxmlformats-officedocument.drawing+xml");

								RelationshipItem drawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing", "../drawings/" + drawingPartName);
								drawingRelationship.setID("rId" + worksheet.drawingObjects.hashCode());
								worksheet.relationship.getItems().add(drawingRelationship);

								buffer = worksheet.drawingObjects.toString();

								this.addFile("xl/drawings/" + drawingPartName, buffer);

								Relationship drawingRelationships = new Relationship();

								// The image map is not cleared per drawing. It holds every image
								// registered since the start of this save, so each drawing's .rels
								// lists all of them. Each target is prefixed with "../" to turn it
								// from xl-relative into drawings-relative.
								if (sharedObjects.getImages().size() > 0) {
									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										drawingRelationships.getItems().add(newItem);
									}
								}

								for (RelationshipItem key : sharedObjects.getCharts().keySet()) {
									// Chart numbering is package-wide, and the user-shapes part
									// reuses the same number. Example: the third chart written
									// gets charts/chart3.xml and, if it has user shapes,
									// drawings/chartDrawing3.xml.
									String chartPartName = "chart" + chartIndex + ".xml";
									String chartPartPath = "xl/charts/" + chartPartName;

									// A clone with a drawings-relative target goes into the
									// drawing's .rels; the key itself is left unchanged.
									RelationshipItem newItem = key.clone();
									newItem.setTarget("../charts/" + chartPartName);
									drawingRelationships.getItems().add(newItem);

									// Emptied before the chart is serialized, so the loop below
									// sees only the embedded objects registered by this chart's
									// toString().
									sharedObjects.getEmbeddedChartObjects().clear();

									this.addFile(chartPartPath, sharedObjects.getCharts().get(key).toString());

									contentTypeTable.getOverrideContentTypes().put("/" + chartPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chart+xml");

									Relationship chartRelationships = new Relationship();

									for (RelationshipItem k : sharedObjects.getEmbeddedChartObjects().keySet()) {
										chartRelationships.getItems().add(k);

										String chartObjectPartName = Util.trim(k.getTarget(), ".");

										this.addFile("xl" + chartObjectPartName, sharedObjects.getEmbeddedChartObjects().get(k));
									}

									ChartSpace chartSpace = (ChartSpace) sharedObjects.getCharts().get(key);

									if (chartSpace.getUserShapes() != null) {
										String chartUserShapesPartName = "chartDrawing" + chartIndex + ".xml";
										String chartUserShapesPartPath = "xl/drawings/" + chartUserShapesPartName;

										this.addFile(chartUserShapesPartPath, chartSpace.getUserShapes().toString());

										RelationshipItem chartUserShapesRel = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes", "../drawings/" + chartUserShapesPartName);
										chartUserShapesRel.setID("rId" + chartSpace.getUserShapes().hashCode());
										chartRelationships.getItems().add(chartUserShapesRel);

										contentTypeTable.getOverrideContentTypes().put("/" + chartUserShapesPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml");
									}

									// The chart's .rels is written only when the chart has
									// embedded objects or user shapes.
									if (chartRelationships.getItems().size() > 0) {
										this.addFile("xl/charts/_rels/" + chartPartName + ".rels", chartRelationships.toString());
									}

									chartIndex++;
								}

								// The drawing's .rels is written even when it holds no items.
								this.addFile("xl/drawings/_rels/" + drawingPartName + ".rels", drawingRelationships.toString());

							}

							// VML parts for comments and for header/footer images share one
							// counter. Example: a sheet with both gets vmlDrawing1.vml and
							// vmlDrawing2.vml, and the next sheet continues from 3.
							if (worksheet.vmlDrawing.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + worksheet.vmlDrawing.hashCode());
								worksheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = worksheet.vmlDrawing.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}

							}

							// The header/footer VML is a separate part from the comments VML and
							// gets its own relationship id from its own hashCode.
							if (worksheet.vmlDrawingHeaderFooter.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + worksheet.vmlDrawingHeaderFooter.hashCode());
								worksheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = worksheet.vmlDrawingHeaderFooter.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}
							}

							if (worksheet.getPageSetupSettings() != null && worksheet.getPageSetupSettings().getPrinterSettings() != null) {
								byte[] printerSettingsBuffer = worksheet.getPageSetupSettings().getPrinterSettings();
								String printerSettingsPartName = "printerSettings" + printerSettingsIndex++ + ".bin";
								this.addFile("xl/printerSettings/" + printerSettingsPartName, printerSettingsBuffer);

								// This replaces the package-wide ".bin" default set at the start of the save.
								// Once any worksheet has printer settings, every .bin part without
								// its own override is declared as printer settings. vbaProject.bin
								// and the embeddings keep their per-part overrides.
								contentTypeTable.getDefaultContentTypes().put("bin", "application/vnd.openxmlformats-officedocument.spreadsheetml.printerSettings");

								RelationshipItem printerSettingsRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings", "../printerSettings/" + printerSettingsPartName);
								// The id is the md5 of the bytes, as PageSetupSettings writes it.
								printerSettingsRelationshipItem.setID("rId" + Util.md5(printerSettingsBuffer));
								worksheet.relationship.getItems().add(printerSettingsRelationshipItem);
							}

							if (worksheet.relationship.getItems().size() > 0) {
								// A worksheet with no related parts gets no .rels file.
								this.addFile("xl/worksheets/_rels/" + worksheetPartName + ".rels", worksheet.relationship.toString());
							}

							worksheetIndex++;
						} else if (sheets.get(i) instanceof DialogSheet) {
							DialogSheet dialogSheet = (DialogSheet) sheets.get(i);

							// Dialog sheets are named "sheetN.xml" under xl/dialogsheets, with
							// their own counter.
							String dialogsheetPartName = "sheet" + dialogsheetIndex + ".xml";

							buffer = sheets.get(i).toString();

							this.addFile("xl/dialogsheets/" + dialogsheetPartName, buffer);

							contentTypeTable.getOverrideContentTypes().put("/xl/dialogsheets/" + dialogsheetPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.dialogsheet+xml");

							if (dialogSheet.drawingObjects != null) {
								sharedObjects.getCharts().clear();

								String drawingPartName = "drawing" + drawingIndex++ + ".xml";

								contentTypeTable.getOverrideContentTypes().put("/xl/drawings/" + drawingPartName, "application/vnd.openxmlformats-officedocument.drawing+xml");

								RelationshipItem drawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing", "../drawings/" + drawingPartName);
								drawingRelationship.setID("rId" + dialogSheet.drawingObjects.hashCode());
								dialogSheet.relationship.getItems().add(drawingRelationship);

								buffer = dialogSheet.drawingObjects.toString();

								this.addFile("xl/drawings/" + drawingPartName, buffer);

								Relationship drawingRelationships = new Relationship();

								if (sharedObjects.getImages().size() > 0) {
									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										drawingRelationships.getItems().add(newItem);
									}
								}

								for (RelationshipItem key : sharedObjects.getCharts().keySet()) {
									String chartPartName = "chart" + chartIndex + ".xml";
									String chartPartPath = "xl/charts/" + chartPartName;

									RelationshipItem newItem = key.clone();
									newItem.setTarget("../charts/" + chartPartName);
									drawingRelationships.getItems().add(newItem);

									sharedObjects.getEmbeddedChartObjects().clear();

									this.addFile(chartPartPath, sharedObjects.getCharts().get(key).toString());

									contentTypeTable.getOverrideContentTypes().put("/" + chartPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chart+xml");

									Relationship chartRelationships = new Relationship();

									for (RelationshipItem k : sharedObjects.getEmbeddedChartObjects().keySet()) {
										chartRelationships.getItems().add(k);

										String chartObjectPartName = Util.trim(k.getTarget(), ".");

										this.addFile("xl" + chartObjectPartName, sharedObjects.getEmbeddedChartObjects().get(k));
									}

									ChartSpace chartSpace = (ChartSpace) sharedObjects.getCharts().get(key);

									if (chartSpace.getUserShapes() != null) {
										String chartUserShapesPartName = "chartDrawing" + chartIndex + ".xml";
										String chartUserShapesPartPath = "xl/drawings/" + chartUserShapesPartName;

										this.addFile(chartUserShapesPartPath, chartSpace.getUserShapes().toString());

										RelationshipItem chartUserShapesRel = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes", "../drawings/" + chartUserShapesPartName);
										chartUserShapesRel.setID("rId" + chartSpace.getUserShapes().hashCode());
										chartRelationships.getItems().add(chartUserShapesRel);

										contentTypeTable.getOverrideContentTypes().put("/" + chartUserShapesPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml");
									}

									if (chartRelationships.getItems().size() > 0) {
										this.addFile("xl/charts/_rels/" + chartPartName + ".rels", chartRelationships.toString());
									}

									chartIndex++;
								}

								this.addFile("xl/drawings/_rels/" + drawingPartName + ".rels", drawingRelationships.toString());

							}

							if (dialogSheet.vmlDrawing.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + dialogSheet.vmlDrawing.hashCode());
								dialogSheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = dialogSheet.vmlDrawing.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}
							}

							if (dialogSheet.vmlDrawingHeaderFooter.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + dialogSheet.vmlDrawingHeaderFooter.hashCode());
								dialogSheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = dialogSheet.vmlDrawingHeaderFooter.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}
							}

							if (dialogSheet.relationship.getItems().size() > 0) {
								this.addFile("xl/dialogsheets/_rels/" + dialogsheetPartName + ".rels", dialogSheet.relationship.toString());
							}

							dialogsheetIndex++;
						} else if (sheets.get(i) instanceof ChartSheet) {
							ChartSheet chartSheet = (ChartSheet) sheets.get(i);

							String chartsheetPartName = "sheet" + chartsheetIndex + ".xml";

							buffer = sheets.get(i).toString();

							this.addFile("xl/chartsheets/" + chartsheetPartName, buffer);

							contentTypeTable.getOverrideContentTypes().put("/xl/chartsheets/" + chartsheetPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.chartsheet+xml");

							// Printer settings read with the chart sheet are written back under the
							// ids its pageSetup element keeps.
							for (int j = 0; j < chartSheet.preservedPrinterSettingsIds.size(); j++) {
								String printerSettingsPartName = "printerSettings" + printerSettingsIndex++ + ".bin";
								this.addFile("xl/printerSettings/" + printerSettingsPartName, chartSheet.preservedPrinterSettingsBuffers.get(j));
								contentTypeTable.getDefaultContentTypes().put("bin", "application/vnd.openxmlformats-officedocument.spreadsheetml.printerSettings");

								RelationshipItem printerSettingsRelationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings", "../printerSettings/" + printerSettingsPartName);
								printerSettingsRelationshipItem.setID(chartSheet.preservedPrinterSettingsIds.get(j));
								chartSheet.relationship.getItems().add(printerSettingsRelationshipItem);
							}

							if (chartSheet.drawingObjects != null) {
								sharedObjects.getCharts().clear();

								String drawingPartName = "drawing" + drawingIndex++ + ".xml";

								contentTypeTable.getOverrideContentTypes().put("/xl/drawings/" + drawingPartName, "application/vnd.openxmlformats-officedocument.drawing+xml");

								RelationshipItem drawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing", "../drawings/" + drawingPartName);
								drawingRelationship.setID("rId" + chartSheet.drawingObjects.hashCode());
								chartSheet.relationship.getItems().add(drawingRelationship);

								buffer = chartSheet.drawingObjects.toString();

								this.addFile("xl/drawings/" + drawingPartName, buffer);

								Relationship drawingRelationships = new Relationship();

								if (sharedObjects.getImages().size() > 0) {
									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										drawingRelationships.getItems().add(newItem);
									}
								}

								for (RelationshipItem key : sharedObjects.getCharts().keySet()) {
									String chartPartName = "chart" + chartIndex + ".xml";
									String chartPartPath = "xl/charts/" + chartPartName;

									RelationshipItem newItem = key.clone();
									newItem.setTarget("../charts/" + chartPartName);
									drawingRelationships.getItems().add(newItem);

									sharedObjects.getEmbeddedChartObjects().clear();

									this.addFile(chartPartPath, sharedObjects.getCharts().get(key).toString());

									contentTypeTable.getOverrideContentTypes().put("/" + chartPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chart+xml");

									Relationship chartRelationships = new Relationship();

									for (RelationshipItem k : sharedObjects.getEmbeddedChartObjects().keySet()) {
										chartRelationships.getItems().add(k);

										String chartObjectPartName = Util.trim(k.getTarget(), ".");

										this.addFile("xl" + chartObjectPartName, sharedObjects.getEmbeddedChartObjects().get(k));
									}

									ChartSpace chartSpace = (ChartSpace) sharedObjects.getCharts().get(key);

									if (chartSpace.getUserShapes() != null) {
										String chartUserShapesPartName = "chartDrawing" + chartIndex + ".xml";
										String chartUserShapesPartPath = "xl/drawings/" + chartUserShapesPartName;

										this.addFile(chartUserShapesPartPath, chartSpace.getUserShapes().toString());

										RelationshipItem chartUserShapesRel = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes", "../drawings/" + chartUserShapesPartName);
										chartUserShapesRel.setID("rId" + chartSpace.getUserShapes().hashCode());
										chartRelationships.getItems().add(chartUserShapesRel);

										contentTypeTable.getOverrideContentTypes().put("/" + chartUserShapesPartPath, "application/vnd.openxmlformats-officedocument.drawingml.chartshapes+xml");
									}

									if (chartRelationships.getItems().size() > 0) {
										this.addFile("xl/charts/_rels/" + chartPartName + ".rels", chartRelationships.toString());
									}

									chartIndex++;
								}

								this.addFile("xl/drawings/_rels/" + drawingPartName + ".rels", drawingRelationships.toString());

							}

							if (chartSheet.vmlDrawing.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + chartSheet.vmlDrawing.hashCode());
								chartSheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = chartSheet.vmlDrawing.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}
							}

							if (chartSheet.vmlDrawingHeaderFooter.getContent().size() > 0) {
								String vmlPartName = "vmlDrawing" + vmlDrawingIndex++ + ".vml";

								RelationshipItem vmlDrawingRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing", "../drawings/" + vmlPartName);
								vmlDrawingRelationship.setID("rId" + chartSheet.vmlDrawingHeaderFooter.hashCode());
								chartSheet.relationship.getItems().add(vmlDrawingRelationship);

								buffer = chartSheet.vmlDrawingHeaderFooter.toString();

								this.addFile("xl/drawings/" + vmlPartName, buffer);

								if (sharedObjects.getImages().size() > 0) {
									Relationship vmlDrawingRelationships = new Relationship();

									for (RelationshipItem source : sharedObjects.getImages().keySet()) {
										RelationshipItem newItem = source.clone();
										newItem.setTarget("../" + source.getTarget());
										vmlDrawingRelationships.getItems().add(newItem);
									}

									this.addFile("xl/drawings/_rels/" + vmlPartName + ".rels", vmlDrawingRelationships.toString());
								}
							}

							if (chartSheet.relationship.getItems().size() > 0) {
								this.addFile("xl/chartsheets/_rels/" + chartsheetPartName + ".rels", chartSheet.relationship.toString());
							}

							chartsheetIndex++;
						}
					}
				}

				// This runs after all sheets, when pivotCaches holds every distinct cache in
				// first-use order. The list index decides the part numbers of both the definition
				// and the records.
				for (int i = 0; i < pivotCaches.size(); i++) {
					String pivotCacheDefinitionPartName = "pivotCacheDefinition" + (i + 1) + ".xml";
					buffer = pivotCaches.get(i).toString();
					this.addFile("xl/pivotCache/" + pivotCacheDefinitionPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/xl/pivotCache/" + pivotCacheDefinitionPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheDefinition+xml");

					// Targets in the workbook relationships are relative to xl/, because that set
					// is written to xl/_rels/workbook.xml.rels.
					RelationshipItem pivotCacheRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition", "pivotCache/" + pivotCacheDefinitionPartName);
					// toString() writes <pivotCache r:id> with the same "rId" + hashCode
					// expression. The two must stay in step, or the workbook element
					// refers to a relationship that does not exist.
					pivotCacheRelationship.setID("rId" + pivotCaches.get(i).hashCode());
					documentRelationship.getItems().add(pivotCacheRelationship);

					Relationship pivotCacheRelationships = new Relationship();

					PivotCacheRecords pivotCacheRecords = pivotCaches.get(i).getPivotCacheRecords();

					// The records part, and with it the definition's .rels, are written only when
					// the cache has records.
					if (pivotCacheRecords.getRecords().size() > 0) {
						String pivotCacheRecordsPartName = "pivotCacheRecords" + (i + 1) + ".xml";
						buffer = pivotCacheRecords.toString();
						this.addFile("xl/pivotCache/" + pivotCacheRecordsPartName, buffer);

						contentTypeTable.getOverrideContentTypes().put("/xl/pivotCache/" + pivotCacheRecordsPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.pivotCacheRecords+xml");

						// The target is relative to xl/pivotCache, so it is just the file name.
						RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords", pivotCacheRecordsPartName);
						relationshipItem.setID("rId" + pivotCacheRecords.hashCode());
						pivotCacheRelationships.getItems().add(relationshipItem);
					}

					if (pivotCacheRelationships.getItems().size() > 0) {
						this.addFile("xl/pivotCache/_rels/" + pivotCacheDefinitionPartName + ".rels", pivotCacheRelationships.toString());
					}

				}

				if (coreProperty != null) {
					buffer = coreProperty.toString();
					String corePartName = "docProps/core.xml";
					this.addFile(corePartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + corePartName, "application/vnd.openxmlformats-package.core-properties+xml");

					// Package-level relationship; its target is relative to the package root.
					RelationshipItem coreRelationship = new RelationshipItem("http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties", corePartName);
					packageRelationship.getItems().add(coreRelationship);
				}

				if (applicationProperty != null) {
					buffer = applicationProperty.toString();
					String applicationPartName = "docProps/app.xml";
					this.addFile(applicationPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + applicationPartName, "application/vnd.openxmlformats-officedocument.extended-properties+xml");

					RelationshipItem appRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties", applicationPartName);
					packageRelationship.getItems().add(appRelationship);
				}

				if (customProperties != null && customProperties.getCustomProperties().size() > 0) {
					buffer = customProperties.toString();
					String customPartName = "docProps/custom.xml";
					this.addFile(customPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + customPartName, "application/vnd.openxmlformats-officedocument.custom-properties+xml");

					RelationshipItem customRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties", customPartName);
					packageRelationship.getItems().add(customRelationship);
				}

				// When the rebuilt table is empty, neither the shared strings part nor its
				// relationship is written.
				if (sharedStringTable != null && sharedStringTable.getItems().size() > 0) {
					String sharedStringsPartName = "xl/sharedStrings.xml";
					buffer = sharedStringTable.toString();
					this.addFile(sharedStringsPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + sharedStringsPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml");

					RelationshipItem sharedStringsRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings", "sharedStrings.xml");
					documentRelationship.getItems().add(sharedStringsRelationship);
				}

				if (calculationChain != null) {
					calculationChain.getCells().size();
				}

				if (connectionsRoot != null && connectionsRoot.getConnections().size() > 0) {
					String connectionsPartName = "xl/connections.xml";
					buffer = connectionsRoot.toString();
					this.addFile(connectionsPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + connectionsPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.connections+xml");

					RelationshipItem connectionsRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections", "connections.xml");
					documentRelationship.getItems().add(connectionsRelationship);
				}

				for (int i = 0; i < externalLinks.size(); i++) {
					// The part number is the list position plus one. Both the workbook link and
					// the OLE link become External relationships whose target is the link string
					// itself.
					String externalLinkPartName = "externalLink" + (i + 1) + ".xml";
					buffer = externalLinks.get(i).toString();
					this.addFile("xl/externalLinks/" + externalLinkPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/xl/externalLinks/" + externalLinkPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.externalLink+xml");

					RelationshipItem externalLinksRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink", "externalLinks/" + externalLinkPartName);
					externalLinksRelationship.setID("rId" + externalLinks.get(i).hashCode());
					documentRelationship.getItems().add(externalLinksRelationship);

					Relationship externalLinkRelationships = new Relationship();

					if (externalLinks.get(i).getExternalWorkbook() != null && externalLinks.get(i).getExternalWorkbook().getLink() != null) {
						RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath", externalLinks.get(i).getExternalWorkbook().getLink(), "External");
						// The id is the md5 of the link string, as ExternalWorkbook writes it.
						relationshipItem.setID("rId" + Util.md5(externalLinks.get(i).getExternalWorkbook().getLink()));
						externalLinkRelationships.getItems().add(relationshipItem);

					}

					if (externalLinks.get(i).getOleLink() != null && externalLinks.get(i).getOleLink().getLink() != null) {
						RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLinkPath", externalLinks.get(i).getOleLink().getLink(), "External");
						relationshipItem.setID("rId" + Util.md5(externalLinks.get(i).getOleLink().getLink()));
						externalLinkRelationships.getItems().add(relationshipItem);

					}

					if (externalLinkRelationships.getItems().size() > 0) {
						this.addFile("xl/externalLinks/_rels/" + externalLinkPartName + ".rels", externalLinkRelationships.toString());
					}
				}

				// queryTableN.xml follows list order. The table .rels files written above use the
				// same position-plus-one numbers.
				for (int i = 0; i < queryTables.size(); i++) {
					String queryTablePartName = "queryTable" + (i + 1) + ".xml";

					buffer = queryTables.get(i).toString();

					this.addFile("xl/queryTables/" + queryTablePartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/xl/queryTables/" + queryTablePartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.queryTable+xml");
				}

				if (xmlMaps != null) {
					buffer = xmlMaps.toString();

					String xmlMapsName = "xl/xmlMaps.xml";

					this.addFile(xmlMapsName, buffer);

					RelationshipItem xmlMapsRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/xmlMaps", "xmlMaps.xml");

					documentRelationship.getItems().add(xmlMapsRelationship);
				}

				// The macro bytes are written whenever present, regardless of macroEnabled. The
				// main part's content type depends only on the flags, so the flag must
				// also be set for the package to be declared macro-enabled.
				if (macro != null) {
					String macroName = "xl/vbaProject.bin";

					this.addFile(macroName, macro);

					RelationshipItem macroRelationship = new RelationshipItem("http://schemas.microsoft.com/office/2006/relationships/vbaProject", "vbaProject.bin");

					documentRelationship.getItems().add(macroRelationship);

					contentTypeTable.getOverrideContentTypes().put("/xl/vbaProject.bin", "application/vnd.ms-office.vbaProject");
				}

				if (revisionHeaderSet != null) {
					buffer = revisionHeaderSet.toString();

					String revisionHeadersPartName = "xl/revisions/revisionHeaders.xml";

					this.addFile(revisionHeadersPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + revisionHeadersPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionHeaders+xml");

					RelationshipItem revisionHeadersRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders", "revisions/revisionHeaders.xml");

					documentRelationship.getItems().add(revisionHeadersRelationship);

					Relationship revisionHeaderRelationships = new Relationship();

					// Log numbers count only the headers that have a revision set. Example:
					// headers [with, without, with] give revisionLog1.xml and revisionLog2.xml.
					int revisionLogIndex = 1;

					for (RevisionHeader header : revisionHeaderSet.getHeaders()) {
						if (header.getRevisionSet() != null) {
							String revisionLogPartName = "revisionLog" + revisionLogIndex++ + ".xml";
							buffer = header.getRevisionSet().toString();
							this.addFile("xl/revisions/" + revisionLogPartName, buffer);

							contentTypeTable.getOverrideContentTypes().put("/xl/revisions/" + revisionLogPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.revisionLog+xml");

							RelationshipItem relationshipItem = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog", revisionLogPartName);
							relationshipItem.setID("rId" + header.getRevisionSet().hashCode());
							revisionHeaderRelationships.getItems().add(relationshipItem);
						}
					}

					if (revisionHeaderRelationships.getItems().size() > 0) {
						this.addFile("xl/revisions/_rels/revisionHeaders.xml.rels", revisionHeaderRelationships.toString());
					}

					// userNames.xml is written only together with revision headers; revisionUsers
					// alone produces no part.
					buffer = revisionUsers.toString();

					String userNamesPartName = "xl/revisions/userNames.xml";

					this.addFile(userNamesPartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + userNamesPartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.userNames+xml");

					RelationshipItem userNamesRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames", "revisions/userNames.xml");

					documentRelationship.getItems().add(userNamesRelationship);
				}

				// The theme is always written as xl/theme/theme1.xml, whatever its name in the
				// source package.
				if (theme != null) {
					String themeName = "theme1.xml";
					String themeFullName = "xl/theme/" + themeName;

					RelationshipItem themeRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme", "theme/" + themeName);

					documentRelationship.getItems().add(themeRelationship);

					// The flag is raised only around theme.toString(). The loop below then reads
					// getHeaderFooterImages(), and afterwards the flag and the map are reset so
					// they do not affect the image loop below.
					sharedObjects.setHeaderFooterImage(true);

					this.addFile(themeFullName, theme.toString());

					contentTypeTable.getOverrideContentTypes().put("/" + themeFullName, "application/vnd.openxmlformats-officedocument.theme+xml");

					Relationship themeRelationships = new Relationship();

					for (RelationshipItem source : sharedObjects.getHeaderFooterImages().keySet()) {
						RelationshipItem newItem = source.clone();
						newItem.setTarget("../" + source.getTarget());
						themeRelationships.getItems().add(newItem);
					}

					if (themeRelationships.getItems().size() > 0) {
						this.addFile("xl/theme/_rels/" + themeName + ".rels", themeRelationships.toString());
					}

					sharedObjects.setHeaderFooterImage(false);

					sharedObjects.getHeaderFooterImages().clear();
				}

				if (styleSheet != null) {
					String stylePartName = "xl/styles.xml";
					buffer = styleSheet.toString();
					this.addFile(stylePartName, buffer);

					contentTypeTable.getOverrideContentTypes().put("/" + stylePartName, "application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");

					RelationshipItem stylesRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles", "styles.xml");
					documentRelationship.getItems().add(stylesRelationship);
				}

				// Every image gathered during this save is written once here under xl/, and the
				// workbook relationships receive the same items. Example: target
				// "media/image1.png" becomes part "xl/media/image1.png" and adds default "png" as
				// "image/png" if absent.
				for (RelationshipItem key : sharedObjects.getImages().keySet()) {
					documentRelationship.getItems().add(key);
					String mediaPartName = "xl/" + key.getTarget();
					this.addFile(mediaPartName, sharedObjects.getImages().get(key));

					int id = mediaPartName.lastIndexOf(".");

					if (id >= 0) {
						String defaultContentType = mediaPartName.substring(id + 1);

						defaultContentType = defaultContentType.toLowerCase();

						String value = contentTypeTable.getDefaultContentTypes().get(defaultContentType);

						if (value == null) {
							contentTypeTable.getDefaultContentTypes().put(defaultContentType, "image/" + defaultContentType);
						}
					}
				}

				// Custom files are written at their stored paths, and an unknown extension becomes
				// "application/<ext>". Example: "custom/data.dat" adds default "dat" as
				// "application/dat".
				for (String key : customFileTable.getPaths()) {
					this.addFile(key, customFileTable.get(key));

					int id = key.lastIndexOf(".");

					if (id >= 0) {
						String defaultContentType = key.substring(id + 1);

						defaultContentType = defaultContentType.toLowerCase();

						String value = contentTypeTable.getDefaultContentTypes().get(defaultContentType);

						if (value == null) {
							contentTypeTable.getDefaultContentTypes().put(defaultContentType, "application/" + defaultContentType);
						}
					}
				}

				// The workbook part is built only now because toString() adds one relationship per
				// sheet to documentRelationship and reads the pivot caches collected above. It
				// must run after the sheet and pivot loops and before the workbook relationships
				// are serialized.
				buffer = this.toString();

				// The main part is always saved as xl/workbook.xml, even if the source used
				// another name. mainDocumentFolderName and mainDocumentFileName are not updated.
				String documentPartName = "xl/workbook.xml";

				this.addFile(documentPartName, buffer);

				contentTypeTable.getOverrideContentTypes().put("/" + documentPartName, mainSheetContentType);

				RelationshipItem officeDocumentRelationship = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument", documentPartName);
				packageRelationship.getItems().add(officeDocumentRelationship);

				String documentRelationshipName = "xl/_rels/workbook.xml.rels";
				buffer = documentRelationship.toString();

				this.addFile(documentRelationshipName, buffer);

				String packageRelationshipName = "_rels/.rels";
				buffer = packageRelationship.toString();

				this.addFile(packageRelationshipName, buffer);

				// Content types go last, after every override and default has been registered.
				String contentTypeName = "[Content_Types].xml";
				buffer = contentTypeTable.toString();

				this.addFile(contentTypeName, buffer);

				} finally {
				sharedSpreadsheet.setWorkbook(null);
				sharedOfficeDocument.setOfficeDocument(null);

				// Closing the ZipOutputStream finishes the archive and, as that class always does,
				// also closes the stream it wraps. Callers of save(OutputStream) therefore get
				// their stream closed. The singletons were cleared just before this.
				try {
					this.outputStream.close();
				} finally {
				
				// Releases the per-save registry created before the try.
					SharedObjects.dispose();
				}
				}
			}
		}

		return this.outputStream;
	}

	/**
	 * Reads the workbook part in one forward pass. The <sheets> entries are collected first, and
	 * the sheet objects are built only after the whole part has been read, in <sheets> order.
	 */
	private void parseWorkbook(byte[] buffer) throws XMLStreamException, IOException {
		ByteArrayInputStream byteStream = new ByteArrayInputStream(buffer);

		InternalXMLStreamReader xmlStreamReader = new InternalXMLStreamReader(byteStream);

		List<SheetEntry> sheetEntries = new ArrayList<SheetEntry>();

		while (xmlStreamReader.get().hasNext()) {
			int eventType = xmlStreamReader.get().next();

			// StAX event codes are positive; a non-positive value is treated as end of input.
			if (eventType <= 0) {
				break;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("workbook") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				// "r" is left out because toString() always declares xmlns:r itself.
				// The remaining extra namespaces are kept and appended to the root element on
				// save.
				rootNamespaces = Util.getRootExtraNamespacesAndIgnorable(xmlStreamReader.get(), Collections.singleton("r"));
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("sheets") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				// Each collection loop starts on the container's start tag and stops on its
				// matching end tag, so the outer loop's next() then moves past it. Child
				// constructors are called with the reader positioned on the child's start tag.
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("sheet") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						SheetEntry sheetEntry = new SheetEntry(xmlStreamReader);
						sheetEntries.add(sheetEntry);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("sheets") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("pivotCaches") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("pivotCache") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						// The r:id attribute lives in the relationships namespace. An id that is
						// not among the workbook relationships is ignored.
						String pivotCacheRelationshipID = xmlStreamReader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

						RelationshipItem relationshipItem = documentRelationship.getItems().get(pivotCacheRelationshipID);

						if (relationshipItem != null) {
							// The definition path is resolved against the main part folder.
							// Example: "xl" and "pivotCache/pivotCacheDefinition1.xml" give
							// "xl/pivotCache/pivotCacheDefinition1.xml".
							String pivotCacheFilePath = mainDocumentFolderName + "/" + relationshipItem.getTarget();

							if (mainDocumentFolderName.length() == 0) {
								pivotCacheFilePath = relationshipItem.getTarget();
							}

							String pivotCacheRelationshipFilePath = Util.getRelationshipFilePath(pivotCacheFilePath);

							byte[] pivotCacheRelationshipBuffer = inputFileTable.get(pivotCacheRelationshipFilePath);

							byte[] pivotCacheDefinitionBuffer = inputFileTable.get(pivotCacheFilePath);

							Relationship pivotCacheRelationship = null;

							if (pivotCacheRelationshipBuffer != null) {
								pivotCacheRelationship = new Relationship(pivotCacheRelationshipBuffer);
							}

							// If the definition part is absent, the cache is dropped; an absent
							// .rels part only passes null.
							if (pivotCacheDefinitionBuffer != null) {
								PivotCache pivotCache = new PivotCache(pivotCacheDefinitionBuffer, pivotCacheRelationship, pivotCacheFilePath);
								pivotCaches.add(pivotCache);
							}
						}
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("pivotCaches") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("bookViews") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("workbookView") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						WorkbookView view = new WorkbookView(xmlStreamReader);
						bookViews.add(view);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("bookViews") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("calcPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				calculationProperties = new CalculationProperties(xmlStreamReader);
				// Once a single-element member has been read, continue skips the remaining checks
				// for this event.
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("workbookPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				workbookProperties = new WorkbookProperties(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("workbookProtection") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				workbookProtection = new WorkbookProtection(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("AlternateContent") && xmlStreamReader.get().getNamespaceURI().equals(Util.MC)) {
				// AlternateContent, revisionPtr and extLst are kept as raw XML and written back
				// verbatim by toString().
				alternateContent = RawXmlElement.read(xmlStreamReader.get());
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("revisionPtr") && xmlStreamReader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2014/revision")) {
				revisionPtr = RawXmlElement.read(xmlStreamReader.get());
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("extLst") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				extensionList = RawXmlElement.read(xmlStreamReader.get());
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("webPublishing") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				webPublishingProperties = new WebPublishingProperties(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("smartTagPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				smartTagProperties = new SmartTagProperties(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("smartTagTypes") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("smartTagType") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						SmartTagType smartTagType = new SmartTagType(xmlStreamReader);
						smartTagTypes.add(smartTagType);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("smartTagTypes") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("fileVersion") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				fileVersion = new FileVersion(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("fileRecoveryPr") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				fileRecoveryProperties = new FileRecoveryProperties(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("fileSharing") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				fileSharing = new FileSharing(xmlStreamReader);
				continue;
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("customWorkbookViews") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("customWorkbookView") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						CustomWorkbookView customWorkbookView = new CustomWorkbookView(xmlStreamReader);
						customWorkbookViews.add(customWorkbookView);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("customWorkbookViews") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("definedNames") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("definedName") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						DefinedName definedName = new DefinedName(xmlStreamReader);
						definedNames.add(definedName);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("definedNames") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("webPublishObjects") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("webPublishObject") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						WebPublishingObject webPublishObject = new WebPublishingObject(xmlStreamReader);
						webPublishObjects.add(webPublishObject);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("webPublishObjects") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}

			if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
					xmlStreamReader.get().getLocalName().equals("functionGroups") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
				while (true) {
					if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("functionGroup") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						// Only the name attribute is read. On save, builtInGroupCount is written
						// as the list size.
						FunctionGroup functionGroup = new FunctionGroup();

						String value = xmlStreamReader.get().getAttributeValue(null, "name");
						functionGroup.setName(value);

						functionGroups.add(functionGroup);
					}

					if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null &&
							xmlStreamReader.get().getLocalName().equals("functionGroups") && xmlStreamReader.get().getNamespaceURI().equals(Util.S)) {
						break;
					}

					xmlStreamReader.get().next();
				}
			}
		}

		// An entry whose r:id has no relationship, or whose relationship type is not worksheet,
		// chartsheet or dialogsheet, produces no sheet. The sheet list can therefore be shorter
		// than <sheets>.
		for (int i = 0; i < sheetEntries.size(); i++) {
			RelationshipItem relationshipItem = documentRelationship.getItems().get(sheetEntries.get(i).getRelationshipId());

			if (relationshipItem != null) {
				String sheetPartName = mainDocumentFolderName + "/" + relationshipItem.getTarget();

				if (mainDocumentFolderName.length() == 0) {
					sheetPartName = relationshipItem.getTarget();
				}

				byte[] sheetBuffer = inputFileTable.get(sheetPartName);

				if (relationshipItem.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet")) {
					String sheetRelationshipPartName = Util.getRelationshipFilePath(sheetPartName);
					byte[] sheetRelationshipBuffer = inputFileTable.get(sheetRelationshipPartName);

					Relationship sheetRelationships = null;

					if (sheetRelationshipBuffer != null) {
						sheetRelationships = new Relationship(sheetRelationshipBuffer);
					}

					Worksheet worksheet = new Worksheet(sheetBuffer, sheetRelationships);
					worksheet.setName(sheetEntries.get(i).getName());
					// The sheetId read here is stored on the sheet, but toString() writes the list
					// position instead.
					worksheet.setID(sheetEntries.get(i).getSheetId());
					worksheet.setVisibilityState(sheetEntries.get(i).getVisibilityState());

					sheets.add(worksheet);
				} else if (relationshipItem.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet")) {
					String sheetRelationshipPartName = Util.getRelationshipFilePath(sheetPartName);
					byte[] sheetRelationshipBuffer = inputFileTable.get(sheetRelationshipPartName);

					Relationship sheetRelationships = null;

					if (sheetRelationshipBuffer != null) {
						sheetRelationships = new Relationship(sheetRelationshipBuffer);
					}

					ChartSheet chartSheet = new ChartSheet(sheetBuffer, sheetRelationships);
					chartSheet.setName(sheetEntries.get(i).getName());
					chartSheet.setID(sheetEntries.get(i).getSheetId());
					chartSheet.setVisibilityState(sheetEntries.get(i).getVisibilityState());

					sheets.add(chartSheet);
				} else if (relationshipItem.getType().equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet")) {
					String sheetRelationshipPartName = Util.getRelationshipFilePath(sheetPartName);
					byte[] sheetRelationshipBuffer = inputFileTable.get(sheetRelationshipPartName);

					Relationship sheetRelationships = null;

					if (sheetRelationshipBuffer != null) {
						sheetRelationships = new Relationship(sheetRelationshipBuffer);
					}

					DialogSheet dialogSheet = new DialogSheet(sheetBuffer, sheetRelationships);
					dialogSheet.setName(sheetEntries.get(i).getName());
					dialogSheet.setID(sheetEntries.get(i).getSheetId());
					dialogSheet.setVisibilityState(sheetEntries.get(i).getVisibilityState());

					sheets.add(dialogSheet);
				}
			}
		}
	}
	
	/**
	 * Builds the copy by calling clone() on each member. The lists are rebuilt with cloned
	 * elements, so adding or removing items in the copy leaves this workbook's lists untouched.
	 * inputFileTable and customFileTable are cloned too.
	 */
	@Override
	public Workbook clone() {
		Workbook workbook = new Workbook();

		if(this.contentTypeTable != null){
			workbook.contentTypeTable = this.contentTypeTable.clone();
		}
		
		if(this.packageRelationship != null){
			workbook.packageRelationship = this.packageRelationship.clone();
		}
		
		if(this.documentRelationship != null){
			workbook.documentRelationship = this.documentRelationship.clone();
		}
		
		if(this.applicationProperty != null){
			workbook.applicationProperty = this.applicationProperty.clone();
		}
		
		if(this.coreProperty != null){
			workbook.coreProperty = this.coreProperty.clone();
		}

		if(this.theme != null){
			workbook.theme = this.theme.clone();
		}
		
		workbook.inputFileTable = this.inputFileTable.clone();
		workbook.customFileTable = this.customFileTable.clone();

		if (this.macro != null) {
			workbook.macro = this.macro.clone();
		}

		if (this.customProperties != null) {
			workbook.customProperties = this.customProperties.clone();
		}
		
		workbook.mainDocumentFileName = this.mainDocumentFileName;
		workbook.mainDocumentFolderName = this.mainDocumentFolderName;
		
		workbook.template = this.template;
		workbook.macroEnabled = this.macroEnabled;
		workbook.useSharedStrings = this.useSharedStrings;
		workbook.optimizeSharedStrings = this.optimizeSharedStrings;
		workbook.rootNamespaces = this.rootNamespaces;
		
		if (alternateContent != null) {
			workbook.alternateContent = alternateContent.clone();
		}

		if (revisionPtr != null) {
			workbook.revisionPtr = revisionPtr.clone();
		}

		if (extensionList != null) {
			workbook.extensionList = extensionList.clone();
		}

		workbook.styleSheet = this.styleSheet.clone();
		workbook.sharedStringTable = this.sharedStringTable.clone();
		workbook.calculationChain = this.calculationChain.clone();

		for (Sheet sheet : sheets) {
			workbook.sheets.add(sheet.clone());
		}

		for (WorkbookView view : bookViews) {
			workbook.bookViews.add(view.clone());
		}

		for (CustomWorkbookView view : customWorkbookViews) {
			workbook.customWorkbookViews.add(view.clone());
		}

		for (DefinedName name : definedNames) {
			workbook.definedNames.add(name.clone());
		}

		for (FunctionGroup group : functionGroups) {
			workbook.functionGroups.add(group.clone());
		}

		for (WebPublishingObject object : webPublishObjects) {
			workbook.webPublishObjects.add(object.clone());
		}

		for (SmartTagType type : smartTagTypes) {
			workbook.smartTagTypes.add(type.clone());
		}

		for (PivotCache cache : pivotCaches) {
			workbook.pivotCaches.add(cache.clone());
		}

		for (ExternalLink link : externalLinks) {
			workbook.externalLinks.add(link.clone());
		}

		for (QueryTable table : queryTables) {
			workbook.queryTables.add(table.clone());
		}

		workbook.calculationProperties = this.calculationProperties.clone();
		workbook.fileRecoveryProperties = this.fileRecoveryProperties.clone();
		workbook.fileSharing = this.fileSharing.clone();
		workbook.fileVersion = this.fileVersion.clone();
		workbook.workbookProperties = this.workbookProperties.clone();
		workbook.workbookProtection = this.workbookProtection.clone();
		workbook.webPublishingProperties = this.webPublishingProperties.clone();
		workbook.smartTagProperties = this.smartTagProperties.clone();
		workbook.connectionsRoot = this.connectionsRoot.clone();

		if (xmlMaps != null) {
			workbook.xmlMaps = this.xmlMaps.clone();
		}

		if (revisionHeaderSet != null) {
			workbook.revisionHeaderSet = this.revisionHeaderSet.clone();
		}

		workbook.revisionUsers = this.revisionUsers.clone();
		return workbook;
	}

	/**
	 * Builds the workbook part. Elements are appended in the sequence the SpreadsheetML schema
	 * requires for <workbook>, so a new element must be inserted at its schema position. Calling
	 * this registers one relationship per sheet in documentRelationship, so it has side effects
	 * and is meant to run inside writePackage.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		// rootNamespaces is appended exactly as collected in parseWorkbook.
		buffer.append("<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + rootNamespaces + ">");

		String buffer2 = fileVersion.toString();

		// Property elements that serialize as empty are left out.
		if (FileVersion.isEmpty(buffer2) == false ){
			buffer.append(buffer2);
		}
		
		buffer2 = fileSharing.toString();

		if (FileSharing.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		buffer2 = this.workbookProperties.toString();

		if (WorkbookProperties.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		buffer2 = workbookProtection.toString();

		if (WorkbookProtection.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		if (alternateContent != null) {
			buffer.append(alternateContent.toString());
		}

		if (revisionPtr != null) {
			buffer.append(revisionPtr.toString());
		}

		if (bookViews.size() > 0) {
			buffer.append("<bookViews>");

			for (int i = 0; i < bookViews.size(); i++) {
				buffer.append(bookViews.get(i).toString());
			}

			buffer.append("</bookViews>");
		}

		if (sheets != null) {
			int worksheetIndex = 1;
			int dialogsheetIndex = 1;
			int chartsheetIndex = 1;

			Map<String, String> addedSheetNames = new HashMap<String, String>();
			
			buffer.append("<sheets>");

			for (int i = 0; i < sheets.size(); i++) {
				// sheetId is the 1-based list position, so ids are renumbered on every save.
				// Example: a sheet read with sheetId 7 and now at position 2 is written with
				// sheetId 2.
				int sheetId = i + 1;

				String sheetPartName = "";
				String sheetPartType = "";

				if (sheets.get(i) instanceof Worksheet) {
					// These part names must match the ones writePackage writes.
					// Both use the same per-kind counters, the same list order and the same
					// instanceof checks; if they drift apart, the relationships point at parts
					// that were never written.
					sheetPartName = "worksheets/sheet" + worksheetIndex++ + ".xml";
					sheetPartType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet";

				} else if (sheets.get(i) instanceof DialogSheet) {
					sheetPartName = "dialogsheets/sheet" + dialogsheetIndex++ + ".xml";
					sheetPartType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet";
				} else if (sheets.get(i) instanceof ChartSheet) {
					sheetPartName = "chartsheets/sheet" + chartsheetIndex++ + ".xml";
					sheetPartType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet";
				}

				String sheetName = sheets.get(i).getName();
				
				// A sheet without a name is written as "Sheet" plus its position; for example, the
				// third sheet becomes "Sheet3".
				if(sheetName == null){
					sheetName = "Sheet" + sheetId;
				}

				// duplicate names get a numeric suffix
				String initialSheetName = sheetName; 
				int addedSheetsCount = 1; 
				// Example: names "Data", "Data", "Data" are written as "Data", "Data_1", "Data_2".
				// The suffix keeps counting past names already taken. Only the name in
				// workbook.xml changes; the Sheet object keeps its own name.
				while(addedSheetNames.containsKey(sheetName)){
					sheetName = initialSheetName + "_" + addedSheetsCount;
					addedSheetsCount++;		
				}
				
				addedSheetNames.put(sheetName, sheetName);
								
				RelationshipItem relationshipItem = new RelationshipItem(sheetPartType, sheetPartName);

				// The collection assigns the relationship id, which is then referenced in r:id.
				String sheetRelationshipId = documentRelationship.getItems().addRelationshipItem(relationshipItem);

				String sheetStr = "";
				sheetStr += " name=\"" + Util.encodeEscapeCharacters(sheetName) + "\"";
				sheetStr += " sheetId=\"" + sheetId + "\"";

				// The state attribute is omitted for NONE.
				if (sheets.get(i).getVisibilityState() != SheetVisibilityType.NONE) {
					sheetStr += " state=\"" + SpreadsheetEnumUtil.parseSheetVisibilityType(sheets.get(i).getVisibilityState()) + "\"";
				}

				sheetStr += " r:id=\"" + Util.encodeEscapeCharacters(sheetRelationshipId) + "\"";

				buffer.append("<sheet" + sheetStr + "/>");
			}

			buffer.append("</sheets>");
		}

		if (functionGroups.size() > 0) {
			// builtInGroupCount is the number of groups held.
			buffer.append("<functionGroups builtInGroupCount=\"" + functionGroups.size() + "\">");

			for (int i = 0; i < functionGroups.size(); i++) {
				buffer.append(functionGroups.get(i).toString());
			}

			buffer.append("</functionGroups>");
		}

		if (documentRelationship != null) {
			List<String> externalReferenceRelationshipIds = new ArrayList<String>();

			for (int i = 0; i < externalLinks.size(); i++) {
				RelationshipItem externalReferenceRelationshipItem = documentRelationship.getItems().get("rId" + externalLinks.get(i).hashCode());

				if (externalReferenceRelationshipItem != null) {
					externalReferenceRelationshipIds.add(externalReferenceRelationshipItem.getID());
				}
			}

			if (externalReferenceRelationshipIds.size() > 0) {
				buffer.append("<externalReferences>");

				for (int i = 0; i < externalReferenceRelationshipIds.size(); i++) {
					buffer.append("<externalReference r:id=\"" + externalReferenceRelationshipIds.get(i).toString() + "\"/>");
				}

				buffer.append("</externalReferences>");
			}
		}

		if (definedNames.size() > 0) {
			buffer.append("<definedNames>");

			for (int i = 0; i < definedNames.size(); i++) {
				buffer.append(definedNames.get(i).toString());
			}

			buffer.append("</definedNames>");
		}

		buffer2 = calculationProperties.toString();

		if (CalculationProperties.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		if (customWorkbookViews.size() > 0) {
			buffer.append("<customWorkbookViews>");

			for (int i = 0; i < customWorkbookViews.size(); i++) {
				buffer.append(customWorkbookViews.get(i).toString());
			}

			buffer.append("</customWorkbookViews>");
		}

		// cacheId comes from the cache, and r:id must equal the id of the workbook relationship
		// created in writePackage.
		if (pivotCaches.size() > 0) {
			buffer.append("<pivotCaches>");

			for (int i = 0; i < pivotCaches.size(); i++) {
				String pivotCacheDefinitionPartName = "rId" + pivotCaches.get(i).hashCode();
				buffer.append("<pivotCache cacheId=\"" + pivotCaches.get(i).getCacheID() + "\" " + "r:id=\"" + pivotCacheDefinitionPartName + "\"/>");
			}

			buffer.append("</pivotCaches>");
		}

		buffer2 = smartTagProperties.toString();

		if (SmartTagProperties.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		if (smartTagTypes.size() > 0) {
			buffer.append("<smartTagTypes>");

			for (int i = 0; i < smartTagTypes.size(); i++) {
				buffer.append(smartTagTypes.get(i).toString());
			}

			buffer.append("</smartTagTypes>");
		}

		buffer2 = webPublishingProperties.toString();

		if (WebPublishingProperties.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		buffer2 = fileRecoveryProperties.toString();

		if (FileRecoveryProperties.isEmpty(buffer2) == false) {
			buffer.append(buffer2);
		}

		if (webPublishObjects.size() > 0) {
			// count is the number of objects held.
			buffer.append("<webPublishObjects count=\"" + webPublishObjects.size() + "\">");

			for (int i = 0; i < webPublishObjects.size(); i++) {
				buffer.append(webPublishObjects.get(i).toString());
			}

			buffer.append("</webPublishObjects>");
		}

		if (extensionList != null) {
			buffer.append(extensionList.toString());
		}

		buffer.append("</workbook>");
		return buffer.toString();
	}

	/**
	 * Gets sheet (worksheet, dialogsheet or chartsheet) with the specified name.
	 * 
	 * @param sheetName is the sheet name.
	 * 
	 * @return the sheet.
	 */
	public Sheet get(String sheetName) {
		// Returns the first sheet whose name equals sheetName exactly, case-sensitive. Sheets with
		// null names never match, and a null or unknown name returns null.
		for (int i = 0; i < sheets.size(); i++) {
			if (sheets.get(i).getName() != null && sheets.get(i).getName().equals(sheetName)) {
				return sheets.get(i);
			}
		}

		return null;
	}

	/**
	 * Indicates whether the workbook is a template.
	 * 
	 * @return true if the workbook is a template; otherwise false.
	 */
	public boolean isTemplate() {
		return template;
	}

	/**
	 * Defines whether the workbook is a template.
	 * 
	 * @param isTemplate is the value to define whether the workbook is a template.
	 */
	public void setTemplate(boolean isTemplate) {
		// Together with macroEnabled, this decides the main content type on save.
		this.template = isTemplate;
	}

	/**
	 * Indicates whether the workbook is macro enabled.
	 * 
	 * @return true if the workbook is macro enabled; otherwise false.
	 */
	public boolean isMacroEnabled() {
		return macroEnabled;
	}

	/**
	 * Defines whether the workbook is macro enabled.
	 * 
	 * @param isMacroEnabled is the value to define whether the workbook is macro enabled.
	 */
	public void setMacroEnabled(boolean isMacroEnabled) {
		this.macroEnabled = isMacroEnabled;
	}

	/**
	 * Indicates whether the workbook uses shared string table for all cell values.
	 * Note that all contents of shared string table require space in memory.
	 * 
	 * @return true if the workbook uses shared string table for all cell values; otherwise false.
	 */
	public boolean useSharedStrings() {
		return useSharedStrings;
	}

	/**
	 * Defines whether the workbook uses shared string table for all cell values.
	 * Note that all contents of shared string table require space in memory.
	 * 
	 * @param useSharedStrings is the value to define whether the workbook uses shared string table for all cell values.
	 */
	public void setUseSharedStrings(boolean useSharedStrings) {
		this.useSharedStrings = useSharedStrings;
	}

	/**
	 * Indicates whether the workbook uses optimize shared string tables for all cell values. 
	 * 
	 * @return true if the workbook uses optimize shared string tables for all cell values; otherwise false.
	 */
	public boolean isOptimizeSharedStrings() {
		return optimizeSharedStrings;
	}

	/**
	 * Defines whether the workbook uses optimize shared string tables for all cell values. 
	 * 
	 * @param optimizeSharedStrings is the value to define whether the workbook uses optimize shared string tables for all cell values. 
	 */
	public void setOptimizeSharedStrings(boolean optimizeSharedStrings) {
		// Passed to the SharedStringTable constructor on every save.
		this.optimizeSharedStrings = optimizeSharedStrings;
	}

	/**
	 * Gets the XML mapping information
	 * 
	 * @return collection of mappings for the spreadsheet document
	 */
	public MapInfo getXmlMaps() {
		return xmlMaps;
	}

	/**
	 * Sets the XML mapping information
	 * 
	 * @param xmlMaps collection of mappings for the spreadsheet document
	 */
	public void setXmlMaps(MapInfo xmlMaps) {
		// A non-null value is written as xl/xmlMaps.xml on save.
		this.xmlMaps = xmlMaps;
	}

	/**
	 * Gets the collection of version control information
	 * 
	 * @return collection of version control information
	 */
	public RevisionHeaderSet getRevisionHeaderSet() {
		return revisionHeaderSet;
	}

	/**
	 * Sets the collection of version control information
	 * 
	 * @param revisionHeaderSet collection of version control information
	 */
	public void setRevisionHeaderSet(RevisionHeaderSet revisionHeaderSet) {
		// Null means no revision headers, revision logs or userNames.xml are written on the next
		// save.
		this.revisionHeaderSet = revisionHeaderSet;
	}

	/**
	 * Gets the collection of users who have made changes to the distributed spreadsheet
	 * 
	 * @return collection of users who have made changes to the distributed spreadsheet
	 */
	public List<SharedUser> getSharedUsers() {
		// These users are written only together with a revision header set.
		return revisionUsers.getSharedUsers();
	}

	/**
	 * Gets the collection of all differential formatting records, named styles, cell formatting information, and style information used in this workbook
	 * 
	 * @return collection of all differential formatting records, named styles, cell formatting information, and style information used in this workbook
	 */
	public StyleSheet getStyles() {
		return styleSheet;
	}

	/**
	 * Gets the collection of all unique strings present in this workbook
	 * 
	 * @return collection of all unique strings present in this workbook
	 */
	public SharedStringTable getSharedStrings() {
		// The table is replaced on each save, so a reference taken before saving no
		// longer is the workbook's table afterwards.
		return sharedStringTable;
	}

	/**
	 * Gets the calculation chain, which consists of a list of cells which need to be calculated when a full calculation is needed
	 * 
	 * @return calculation chain
	 */
	public CalculationChain getCalculationChains() {
		return calculationChain;
	}

	/**
	 * Gets the book views in this workbook
	 * 
	 * @return book views in this workbook
	 */
	public List<WorkbookView> getViews() {
		return bookViews;
	}

	/**
	 * Gets the collection of pivot caches
	 * 
	 * @return collection of pivot caches
	 */
	public List<PivotCache> getPivotCaches() {
		// Cleared and rebuilt from the sheets' pivot tables on every save.
		return pivotCaches;
	}

	/**
	 * Gets the collection of external workbooks, their relationships, and the information stored in that cached workbook
	 * 
	 * @return collection of external workbooks, their relationships, and the information stored in that cached workbook
	 */
	public List<ExternalLink> getExternalLinks() {
		return externalLinks;
	}

	/**
	 * Gets the collection of queries in spreadsheet
	 * 
	 * @return collection of queries in spreadsheet
	 */
	public List<QueryTable> getQueryTables() {
		return queryTables;
	}

	/**
	 * Gets the collection of stored connections used in this workbook
	 * 
	 * @return collection of stored connections used in this workbook
	 */
	public List<Connection> getConnections() {
		// connections.xml is written only when this list is non-empty.
		return connectionsRoot.getConnections();
	}

	/**
	 * Gets the collection of custom workbook views in this workbook
	 * 
	 * @return collection of custom workbook views in this workbook
	 */
	public List<CustomWorkbookView> getCustomWorkbookViews() {
		return customWorkbookViews;
	}

	/**
	 * Gets the collection of defined names in the workbook
	 * 
	 * @return collection of defined names in the workbook
	 */
	public List<DefinedName> getDefinedNames() {
		return definedNames;
	}

	/**
	 * Gets the collection of user-defined function groups
	 * 
	 * @return collection of user-defined function groups
	 */
	public List<FunctionGroup> getFunctionGroups() {
		return functionGroups;
	}

	/**
	 * Gets the list of Web Publishing Objects
	 * 
	 * @return list of Web Publishing Objects
	 */
	public List<WebPublishingObject> getWebPublishingObjects() {
		return webPublishObjects;
	}

	/**
	 * Gets the collection of SmartTag Types associated with this workbook
	 * 
	 * @return collection of SmartTag Types associated with this workbook
	 */
	public List<SmartTagType> getSmartTagTypes() {
		return smartTagTypes;
	}

	/**
	 * Gets collection of all sheets in this workbook.
	 * 
	 * @return collection of all sheets in this workbook
	 */
	public List<Sheet> getSheets() {
		return sheets;
	}

	/**
	 * Indicates whether queries are allowed to be refreshed.
	 * 
	 * @return true if queries are allowed to be refreshed; otherwise false.
	 */
	public boolean isAllowRefreshQuery() {
		return workbookProperties.isAllowRefreshQuery();
	}

	/**
	 * Defines whether queries are allowed to be refreshed.
	 * 
	 * @param allowRefreshQuery is the value to define whether queries are allowed to be refreshed.
	 */
	public void setAllowRefreshQuery(boolean allowRefreshQuery) {
		workbookProperties.setAllowRefreshQuery(allowRefreshQuery);
	}

	/**
	 * Indicates whether embedded images are compressed if the user saves the workbook. 
	 * This attribute is useful for scenarios in which a user wants the workbook to be as small as possible (for example, to save on disk space).
	 * 
	 * @return true if embedded images are compressed if the user saves the workbook; otherwise false.
	 */
	public boolean isAutoCompressPictures() {
		return workbookProperties.isAutoCompressPictures();
	}

	/**
	 * Defines whether embedded images are compressed if the user saves the workbook. 
	 * This attribute is useful for scenarios in which a user wants the workbook to be as small as possible (for example, to save on disk space).
	 * 
	 * @param autoCompressPictures is the value to define whether embedded images are compressed if the user saves the workbook.
	 */
	public void setAutoCompressPictures(boolean autoCompressPictures) {
		workbookProperties.setAutoCompressPictures(autoCompressPictures);
	}

	/**
	 * Indicates whether older file backup is created automatically when caching values within the workbook. 
	 * This file is physically on disk in the age of the last file stored to disk. It is of XLK file type.
	 * 
	 * @return true if older file backup is created automatically when caching values within the workbook; otherwise false.
	 */
	public boolean isCreateBackupFile() {
		return workbookProperties.isCreateBackupFile();
	}

	/**
	 * Defines whether older file backup is created automatically when caching values within the workbook. 
	 * This file is physically on disk in the age of the last file stored to disk. It is of XLK file type.
	 * 
	 * @param createBackupFile is the value to define whether older file backup is created automatically when caching values within the workbook.
	 */
	public void setCreateBackupFile(boolean createBackupFile) {
		workbookProperties.setCreateBackupFile(createBackupFile);
	}

	/**
	 * Indicates whether the user is notified when opening the workbook that it uses features that are not supported by earlier versions of a consuming application. 
	 * 
	 * @return true if the user is notified when opening the workbook that it uses features that are not supported by earlier versions of a consuming application; otherwise false.
	 */
	public boolean isCheckCompatibilityOnSave() {
		return workbookProperties.isCheckCompatibilityOnSave();
	}

	/**
	 * Defines whether the user is notified when opening the workbook that it uses features that are not supported by earlier versions of a consuming application. 
	 * 
	 * @param checkCompatibilityOnSave is the value to define whether the user is notified when opening the workbook that it uses features that are not supported by earlier versions of a consuming application.
	 */
	public void setCheckCompatibilityOnSave(boolean checkCompatibilityOnSave) {
		workbookProperties.setCheckCompatibilityOnSave(checkCompatibilityOnSave);
	}

	/**
	 * Gets the code name for this workbook being used by a consumer.
	 * 
	 * @return the code name for this workbook being used by a consumer; otherwise null.
	 */
	public String getCodeName() {
		return workbookProperties.getCodeName();
	}

	/**
	 * Sets the code name for this workbook being used by a consumer.
	 * 
	 * @param codeName is the code name for this workbook being used by a consumer.
	 */
	public void setCodeName(String codeName) {
		workbookProperties.setCodeName(codeName);
	}

	/**
	 * Indicates whether the 1904 date system is used. All date fields in this workbook are interpreted as being relative to the 1904 calendar date system.
	 * 
	 * @return true if the 1904 date system is used; otherwise false.
	 */
	public boolean isDate1904() {
		return workbookProperties.isDate1904();
	}

	/**
	 * Defines whether the 1904 date system is used. All date fields in this workbook are interpreted as being relative to the 1904 calendar date system.
	 * 
	 * @param date1904 is the value to define whether the 1904 date system is used.
	 */
	public void setDate1904(boolean date1904) {
		workbookProperties.setDate1904(date1904);
	}

	/**
	 * Gets the default theme version which can be stored to a separate part in the package and associated with this workbook.
	 * 
	 * @return default theme version.
	 */
	public int getDefaultThemeVersion() {
		return workbookProperties.getDefaultThemeVersion();
	}

	/**
	 * Sets the default theme version which can be stored to a separate part in the package and associated with this workbook.
	 * 
	 * @param defaultThemeVersion is the default theme version.
	 */
	public void setDefaultThemeVersion(int defaultThemeVersion) {
		workbookProperties.setDefaultThemeVersion(defaultThemeVersion);
	}

	/**
	 * Indicates whether the application should issue warnings as to any macros and queries in this workbook before refreshing and allowing data to enter the workbook. 
	 * 
	 * @return true if the application should issue warnings as to any macros and queries in this workbook before refreshing and allowing data to enter the workbook; otherwise false.
	 */
	public boolean isFilterPrivacy() {
		return workbookProperties.isFilterPrivacy();
	}

	/**
	 * Defines whether the application should issue warnings as to any macros and queries in this workbook before refreshing and allowing data to enter the workbook. 
	 * 
	 * @param filterPrivacy is the value to define whether the application should issue warnings as to any macros and queries in this workbook before refreshing and allowing data to enter the workbook.
	 */
	public void setFilterPrivacy(boolean filterPrivacy) {
		workbookProperties.setFilterPrivacy(filterPrivacy);
	}

	/**
	 * Indicates whether the PivotTable field list window should be shown when selecting a cell within a PivotTable. 
	 * 
	 * @return true if the PivotTable field list window should be shown when selecting a cell within a PivotTable; otherwise false.
	 */
	public boolean isHidePivotFieldList() {
		return workbookProperties.isHidePivotFieldList();
	}

	/**
	 * Defines whether the PivotTable field list window should be shown when selecting a cell within a PivotTable. 
	 * 
	 * @param hidePivotFieldList is the value to define whether the PivotTable field list window should be shown when selecting a cell within a PivotTable. 
	 */
	public void setHidePivotFieldList(boolean hidePivotFieldList) {
		workbookProperties.setHidePivotFieldList(hidePivotFieldList);
	}

	/**
	 * Indicates whether to prompt on update of external content. 
	 * 
	 * @return true if the value prompts on update of external content; otherwise false.
	 */
	public boolean isPromptedSolutions() {
		return workbookProperties.isPromptedSolutions();
	}

	/**
	 * Defines whether to prompt on update of external content. 
	 * 
	 * @param promptedSolutions is the value to define whether to prompt on update of external content. 
	 */
	public void setPromptedSolutions(boolean promptedSolutions) {
		workbookProperties.setPromptedSolutions(promptedSolutions);
	}

	/**
	 * Indicates whether to permit the web publishing of this workbook through the containing application.
	 * 
	 * @return true if the web publishing of this workbook is permited; otherwise false.
	 */
	public boolean isPublishItems() {
		return workbookProperties.isPublishItems();
	}

	/**
	 * Defines whether to permit the web publishing of this workbook through the containing application.
	 * 
	 * @param publishItems is the value to define whether to permit the web publishing of this workbook through the containing application.
	 */
	public void setPublishItems(boolean publishItems) {
		workbookProperties.setPublishItems(publishItems);
	}

	/**
	 * Indicates whether the application automatically refreshes link values contained in the workbook. 
	 * 
	 * @return true if the application automatically refreshes link values contained in the workbook; otherwise false.
	 */
	public boolean isRefreshAllConnectionsOnOpen() {
		return workbookProperties.isRefreshAllConnectionsOnOpen();
	}

	/**
	 * Defines whether the application automatically refreshes link values contained in the workbook. 
	 * 
	 * @param refreshAllConnectionsOnOpen is the value to define whether the application automatically refreshes link values contained in the workbook. 
	 */
	public void setRefreshAllConnectionsOnOpen(boolean refreshAllConnectionsOnOpen) {
		workbookProperties.setRefreshAllConnectionsOnOpen(refreshAllConnectionsOnOpen);
	}

	/**
	 * Indicates whether in sheets referencing data from an external workbook the application stores a value for that reference. 
	 * 
	 * @return true if the in sheets referencing data from an external workbook the application stores the value for that reference; otherwise false.
	 */
	public boolean isSaveExternalLinkValues() {
		return workbookProperties.isSaveExternalLinkValues();
	}

	/**
	 * Defines whether in sheets referencing data from an external workbook the application stores a value for that reference. 
	 * 
	 * @param saveExternalLinkValues is the value to define whether in sheets referencing data from an external workbook the application stores a value for that reference. 
	 */
	public void setSaveExternalLinkValues(boolean saveExternalLinkValues) {
		workbookProperties.setSaveExternalLinkValues(saveExternalLinkValues);
	}

	/**
	 * Indicates whether the application shows borders around unselected tables.
	 * 
	 * @return true if the application shows borders around unselected tables; otherwise false.
	 */
	public boolean isShowBorderUnselectedTables() {
		return workbookProperties.isShowBorderUnselectedTables();
	}

	/**
	 * Defines whether the application shows borders around unselected tables.
	 * 
	 * @param showBorderUnselectedTables is the value to define whether the application shows borders around unselected tables.
	 */
	public void setShowBorderUnselectedTables(boolean showBorderUnselectedTables) {
		workbookProperties.setShowBorderUnselectedTables(showBorderUnselectedTables);
	}

	/**
	 * Indicates whether ink annotations are shown.
	 * 
	 * @return true if ink annotations are shown; otherwise false.
	 */
	public boolean isShowInkAnnotations() {
		return workbookProperties.isShowInkAnnotations();
	}

	/**
	 * Defines whether ink annotations are shown.
	 * 
	 * @param showInkAnnotations is the value to define whether ink annotations are shown.
	 */
	public void setShowInkAnnotations(boolean showInkAnnotations) {
		workbookProperties.setShowInkAnnotations(showInkAnnotations);
	}

	/**
	 * Indicates how objects are displayed in the workbook. 
	 * 
	 * @return true if the content of objects is shown; otherwise false.
	 */
	public boolean isShowObjects() {
		return workbookProperties.getShowObjects() == ObjectDisplayType.ALL;
	}

	/**
	 * Defines how objects are displayed in the workbook. 
	 * 
	 * @param showObjects is the value to define how objects are displayed in the workbook. 
	 */
	public void setShowObjects(boolean showObjects) {
		workbookProperties.setShowObjects(showObjects ? ObjectDisplayType.ALL : ObjectDisplayType.NONE);
	}

	/**
	 * Indicates whether field filter buttons are displayed on a pivot chart when a PivotTable is not simultaneously displayed.
	 * 
	 * @return true if field filter buttons are displayed; otherwise false.
	 */
	public boolean isShowPivotChartFilter() {
		return workbookProperties.isShowPivotChartFilter();
	}

	/**
	 * Defines whether field filter buttons are displayed on a pivot chart when a PivotTable is not simultaneously displayed.
	 * 
	 * @param showPivotChartFilter is the value to define whether field filter buttons are displayed.
	 */
	public void setShowPivotChartFilter(boolean showPivotChartFilter) {
		workbookProperties.setShowPivotChartFilter(showPivotChartFilter);
	}

	/**
	 * Gets an attribute that indicates how to update external content.
	 * 
	 * @return attribute that indicates how to update external content.
	 */
	public UpdateLinksType getUpdateLinksType() {
		return workbookProperties.getUpdateLinksType();
	}

	/**
	 * Sets an attribute that indicates how to update external content.
	 * 
	 * @param updateLinksType attribute that indicates how to update external content.
	 */
	public void setUpdateLinksType(UpdateLinksType updateLinksType) {
		workbookProperties.setUpdateLinksType(updateLinksType);
	}

	/**
	 * Indicates whether calculation has successfully completed. 
	 * 
	 * @return true if calculation has successfully completed; otherwise false.
	 */
	public boolean isCalculationCompleted() {
		return calculationProperties.isCalculationCompleted();
	}

	/**
	 * Defines whether calculation has successfully completed. 
	 * 
	 * @param calculationCompleted is the value to define whether calculation has successfully completed. 
	 */
	public void setCalculationCompleted(boolean calculationCompleted) {
		calculationProperties.setCalculationCompleted(calculationCompleted);
	}

	/**
	 * Gets the ID of the calculation engine that performed the last successful calculation.
	 * 
	 * @return ID of the calculation engine that performed the last successful calculation.
	 */
	public int getCalculationID() {
		return calculationProperties.getCalculationID();
	}

	/**
	 * Sets the ID of the calculation engine that performed the last successful calculation.
	 * 
	 * @param calculationID is the ID of the calculation engine that performed the last successful calculation.
	 */
	public void setCalculationID(int calculationID) {
		calculationProperties.setCalculationID(calculationID);
	}

	/**
	 * Gets the mode that determines in which mode calculations are performed when calculations are performed in this workbook.
	 * 
	 * @return mode that determines in which mode calculations are performed when calculations are performed in this workbook.
	 */
	public CalculationMode getCalculationMode() {
		return calculationProperties.getCalculationMode();
	}

	/**
	 * Sets the mode that determines in which mode calculations are performed when calculations are performed in this workbook.
	 * 
	 * @param calculationMode is the mode that determines in which mode calculations are performed when calculations are performed in this workbook.
	 */
	public void setCalculationMode(CalculationMode calculationMode) {
		calculationProperties.setCalculationMode(calculationMode);
	}

	/**
	 * Indicates whether calculations in this workbook are to be performed on save. 
	 * This is an optimization of a feature where cell values only need to be recalculated when they are dirty i.e. dependent values have changed. 
	 * Setting this feature to false means that formula cells do not need to be dirty on save.  
	 * It is assumed that cell values are up to date.
	 * 
	 * @return true if calculations in this workbook are to be performed on save; otherwise false.
	 */
	public boolean isCalculateOnSave() {
		return calculationProperties.isCalculateOnSave();
	}

	/**
	 * Defines whether calculations in this workbook are to be performed on save. 
	 * This is an optimization of a feature where cell values only need to be recalculated when they are dirty i.e. dependent values have changed. 
	 * Setting this feature to false means that formula cells do not need to be dirty on save.  
	 * It is assumed that cell values are up to date.
	 * 
	 * @param calculateOnSave is the value to define whether calculations in this workbook are to be performed on save.
	 */
	public void setCalculateOnSave(boolean calculateOnSave) {
		calculationProperties.setCalculateOnSave(calculateOnSave);
	}

	/**
	 * Indicates whether the application uses multiple threads to perform calculations.
	 * 
	 * @return true if the application uses multiple threads to perform calculations; otherwise false.
	 */
	public boolean isConcurrentCalculations() {
		return calculationProperties.isConcurrentCalculations();
	}

	/**
	 * Defines whether the application uses multiple threads to perform calculations.
	 * 
	 * @param concurrentCalculations is the value to define whether the application uses multiple threads to perform calculations.
	 */
	public void setConcurrentCalculations(boolean concurrentCalculations) {
		calculationProperties.setConcurrentCalculations(concurrentCalculations);
	}

	/**
	 * Gets the value specifying the number of concurrent threads used for calculations in this workbook.
	 * 
	 * @return value specifying the number of concurrent threads used for calculations in this workbook.
	 */
	public int getConcurrentThreadManualCount() {
		return calculationProperties.getConcurrentThreadManualCount();
	}

	/**
	 * Sets the value specifying the number of concurrent threads used for calculations in this workbook.
	 * 
	 * @param concurrentThreadManualCount is the value specifying the number of concurrent threads used for calculations in this workbook.
	 */
	public void setConcurrentThreadManualCount(int concurrentThreadManualCount) {
		calculationProperties.setConcurrentThreadManualCount(concurrentThreadManualCount);
	}

	/**
	 * Indicates whether all product formulas freshly calculate before each use in the application. 
	 * Performing a full recalculation increases robustness.
	 * 
	 * @return true if all product formulas freshly calculate before each use in the application; otherwise false.
	 */
	public boolean isForceFullCalculation() {
		return calculationProperties.isForceFullCalculation();
	}

	/**
	 * Defines whether all product formulas freshly calculate before each use in the application. 
	 * Performing a full recalculation increases robustness.
	 * 
	 * @param forceFullCalculation is the value to define whether all product formulas freshly calculate before each use in the application. 
	 */
	public void setForceFullCalculation(boolean forceFullCalculation) {
		calculationProperties.setForceFullCalculation(forceFullCalculation);
	}

	/**
	 * Indicates whether a full recalculation of all formulas and their outputs is performed when opening this workbook.
	 * 
	 * @return true if a full recalculation of all formulas and their outputs is performed when opening this workbook; otherwise false.
	 */
	public boolean isFullCalculationOnLoad() {
		return calculationProperties.isFullCalculationOnLoad();
	}

	/**
	 * Defines whether a full recalculation of all formulas and their outputs is performed when opening this workbook.
	 * 
	 * @param fullCalculationOnLoad is the value to define whether a full recalculation of all formulas and their outputs is performed when opening this workbook.
	 */
	public void setFullCalculationOnLoad(boolean fullCalculationOnLoad) {
		calculationProperties.setFullCalculationOnLoad(fullCalculationOnLoad);
	}

	/**
	 * Indicates whether its precision as displayed is used in calculations.
	 * 
	 * @return true if the precision as displayed is used in calculations; otherwise false.
	 */
	public boolean isFullPrecisionCalculation() {
		return calculationProperties.isFullPrecisionCalculation();
	}

	/**
	 * Defines whether its precision as displayed is used in calculations.
	 * 
	 * @param fullPrecisionCalculation is the value to define whether its precision as displayed is used in calculations.
	 */
	public void setFullPrecisionCalculation(boolean fullPrecisionCalculation) {
		calculationProperties.setFullPrecisionCalculation(fullPrecisionCalculation);
	}

	/**
	 * Indicates whether iterative calculation is enabled in the application.
	 * 
	 * @return true if iterative calculation is enabled in the application; otherwise false.
	 */
	public boolean isCalculationIteration() {
		return calculationProperties.isCalculationIteration();
	}

	/**
	 * Defines whether iterative calculation is enabled in the application.
	 * 
	 * @param calculationIteration is the value to define whether iterative calculation is enabled in the application.
	 */
	public void setCalculationIteration(boolean calculationIteration) {
		calculationProperties.setCalculationIteration(calculationIteration);
	}

	/**
	 * Gets the number of iterations for iterative calculations.
	 * 
	 * @return number of iterations for iterative calculations.
	 */
	public int getIterationCount() {
		return calculationProperties.getIterationCount();
	}

	/**
	 * Sets the number of iterations for iterative calculations.
	 * 
	 * @param iterationCount is the number of iterations for iterative calculations.
	 */
	public void setIterationCount(int iterationCount) {
		calculationProperties.setIterationCount(iterationCount);
	}

	/**
	 * Gets the number that specifies the rate of convergence of iterative calculations for this workbook. 
	 * Calculation is ended for this workbook when the change in the results of two iterations is smaller than this number.
	 * 
	 * @return value that specifies the rate of convergence of iterative calculations for this workbook.
	 */
	public double getIterativeCalculationDelta() {
		return calculationProperties.getIterativeCalculationDelta();
	}

	/**
	 * Sets the number that specifies the rate of convergence of iterative calculations for this workbook. 
	 * Calculation is ended for this workbook when the change in the results of two iterations is smaller than this number.
	 * 
	 * @param iterativeCalculationDelta is the number that specifies the rate of convergence of iterative calculations for this workbook. 
	 */
	public void setIterativeCalculationDelta(double iterativeCalculationDelta) {
		calculationProperties.setIterativeCalculationDelta(iterativeCalculationDelta);
	}

	/**
	 * Gets the mode that is used for reference calculations in application.
	 * 
	 * @return mode that is used for reference calculations in application.
	 */
	public ReferenceMode getReferenceMode() {
		return calculationProperties.getReferenceMode();
	}

	/**
	 * Sets the mode that is used for reference calculations in application.
	 * 
	 * @param referenceMode is the mode that is used for reference calculations in application.
	 */
	public void setReferenceMode(ReferenceMode referenceMode) {
		calculationProperties.setReferenceMode(referenceMode);
	}

	/**
	 * Indicates whether the last session has ended normally or not. 
	 * 
	 * @return true if the last session has ended normally or not; otherwise false.
	 */
	public boolean isAutoRecovery() {
		return fileRecoveryProperties.isAutoRecovery();
	}

	/**
	 * Defines whether the last session has ended normally or not. 
	 * 
	 * @param autoRecovery is the value to define whether the last session has ended normally or not.
	 */
	public void setAutoRecovery(boolean autoRecovery) {
		fileRecoveryProperties.setAutoRecovery(autoRecovery);
	}

	/**
	 * Indicates whether the application should preserve information which is important to full data recovery.
	 * 
	 * @return true if the application should preserve information which is important to full data recovery; otherwise false.
	 */
	public boolean isCrashSave() {
		return fileRecoveryProperties.isCrashSave();
	}

	/**
	 * Defines whether the application should preserve information which is important to full data recovery.
	 * 
	 * @param crashSave is the value to define whether the application should preserve information which is important to full data recovery.
	 */
	public void setCrashSave(boolean crashSave) {
		fileRecoveryProperties.setCrashSave(crashSave);
	}

	/**
	 * Indicates whether data is extracted and all repairable elements of the file are repaired before loading comments.
	 * 
	 * @return true if data is extracted and all repairable elements of the file are repaired before loading comments; otherwise false.
	 */
	public boolean isDataExtractLoad() {
		return fileRecoveryProperties.isDataExtractLoad();
	}

	/**
	 * Defines whether data is extracted and all repairable elements of the file are repaired before loading comments.
	 * 
	 * @param dataExtractLoad is the value to define whether data is extracted and all repairable elements of the file are repaired before loading comments.
	 */
	public void setDataExtractLoad(boolean dataExtractLoad) {
		fileRecoveryProperties.setDataExtractLoad(dataExtractLoad);
	}

	/**
	 * Indicates whether the file was corrupted and was repaired.
	 * 
	 * @return true if the file was corrupted and was repaired; otherwise false.
	 */
	public boolean isRepairLoad() {
		return fileRecoveryProperties.isRepairLoad();
	}

	/**
	 * Defines whether the file was corrupted and was repaired.
	 * 
	 * @param repairLoad is the value to define whether the file was corrupted and was repaired.
	 */
	public void setRepairLoad(boolean repairLoad) {
		fileRecoveryProperties.setRepairLoad(repairLoad);
	}

	/**
	 * Indicates whether the workbook should be opened in read-only mode.
	 * 
	 * @return true if the workbook should be opened in read-only mode; otherwise false.
	 */
	public boolean isReadOnlyRecommended() {
		return fileSharing.isReadOnlyRecommended();
	}

	/**
	 * Defines whether the workbook should be opened in read-only mode.
	 * 
	 * @param readOnlyRecommended is the value to define whether the workbook should be opened in read-only mode.
	 */
	public void setReadOnlyRecommended(boolean readOnlyRecommended) {
		fileSharing.setReadOnlyRecommended(readOnlyRecommended);
	}

	/**
	 * Gets the password to gain write access for this workbook.
	 * 
	 * @return password to gain write access for this workbook.
	 */
	public String getPassword() {
		return fileSharing.getPassword();
	}

	/**
	 * Sets the password to gain write access for this workbook.
	 * 
	 * @param password is the password to gain write access for this workbook.
	 */
	public void setPassword(String password) {
		fileSharing.setPassword(password);
	}

	/**
	 * Gets the username of the user who created the document.
	 * 
	 * @return username of the user who created the document.
	 */
	public String getUsername() {
		return fileSharing.getUsername();
	}

	/**
	 * Sets the username of the user who created the document.
	 * 
	 * @param username is the username of the user who created the document.
	 */
	public void setUsername(String username) {
		fileSharing.setUsername(username);
	}

	/**
	 * Gets the product that last wrote this file.
	 * 
	 * @return product that last wrote this file.
	 */
	@Override
	public String getApplicationName() {
		// The application name is kept in the fileVersion element.
		return fileVersion.getApplicationName();
	}

	/**
	 * Sets the product that last wrote this file.
	 * 
	 * @param applicationName is the product that last wrote this file.
	 */
	@Override
	public void setApplicationName(String applicationName) {
		fileVersion.setApplicationName(applicationName);
	}

	/**
	 * Gets the code name for the version of this file.
	 * 
	 * @return code name for the version of this file.
	 */
	public String getFileVersionCodeName() {
		return fileVersion.getCodeName();
	}

	/**
	 * Sets the code name for the version of this file.
	 * 
	 * @param codeName is the code name for the version of this file.
	 */
	public void setFileVersionCodeName(String codeName) {
		fileVersion.setCodeName(codeName);
	}

	/**
	 * Gets the version of this file that was last edited by this version of the application. 
	 * The app that last wrote the root storage for this version of this file should write this attribute.
	 * 
	 * @return version of this file that was last edited by this version of the application. 
	 */
	public String getLastEditedVersion() {
		return fileVersion.getLastEditedVersion();
	}

	/**
	 * Sets the version of this file that was last edited by this version of the application. 
	 * The app that last wrote the root storage for this version of this file should write this attribute.
	 * 
	 * @param lastEditedVersion is the version of this file that was last edited by this version of the application. 
	 */
	public void setLastEditedVersion(String lastEditedVersion) {
		fileVersion.setLastEditedVersion(lastEditedVersion);
	}

	/**
	 * Gets the version of this file which was last edited by an application with a feature set of no higher than this version number. 
	 * The app that last wrote the root storage for this version of this file should write this attribute.
	 * 
	 * @return version of this file which was last edited by an application with a feature set of no higher than this version number.
	 */
	public String getLowestEditedVersion() {
		return fileVersion.getLowestEditedVersion();
	}

	/**
	 * Sets the version of this file which was last edited by an application with a feature set of no higher than this version number. 
	 * The app that last wrote the root storage for this version of this file should write this attribute.
	 * 
	 * @param lowestEditedVersion is the version of this file which was last edited by an application with a feature set of no higher than this version number.
	 */
	public void setLowestEditedVersion(String lowestEditedVersion) {
		fileVersion.setLowestEditedVersion(lowestEditedVersion);
	}

	/**
	 * Gets the build version of the application which was responsible for the creation of this file. 
	 * This version is specified 4 numeric digits which correspond to the build version number of the application.
	 * 
	 * @return build version of the application which was responsible for the creation of this file. 
	 */
	public String getBuildVersion() {
		return fileVersion.getBuildVersion();
	}

	/**
	 * Sets the build version of the application which was responsible for the creation of this file. 
	 * This version is specified 4 numeric digits which correspond to the build version number of the application.
	 * 
	 * @param buildVersion is the build version of the application which was responsible for the creation of this file. 
	 */
	public void setBuildVersion(String buildVersion) {
		fileVersion.setBuildVersion(buildVersion);
	}

	/**
	 * Indicates whether the revisions lock should be applied to the workbook.
	 * 
	 * @return true if the revisions lock should be applied to the workbook; otherwise false.
	 */
	public boolean isLockRevisions() {
		return workbookProtection.isLockRevisions();
	}

	/**
	 * Defines whether the revisions lock should be applied to the workbook.
	 * 
	 * @param lockRevisions is the value to define whether the revisions lock should be applied to the workbook.
	 */
	public void setLockRevisions(boolean lockRevisions) {
		workbookProtection.setLockRevisions(lockRevisions);
	}

	/**
	 * Indicates whether the structure lock should be applied to the workbook.
	 * 
	 * @return true if the structure lock should be applied to the workbook; otherwise false.
	 */
	public boolean isLockStructure() {
		return workbookProtection.isLockStructure();
	}

	/**
	 * Defines whether the structure lock should be applied to the workbook.
	 * 
	 * @param lockStructure is the value to define whether the structure lock should be applied to the workbook.
	 */
	public void setLockStructure(boolean lockStructure) {
		workbookProtection.setLockStructure(lockStructure);
	}

	/**
	 * Indicates whether the windows lock should be applied to the workbook.
	 * 
	 * @return true if windows lock should be applied to the workbook; otherwise false.
	 */
	public boolean isLockWindows() {
		return workbookProtection.isLockWindows();
	}

	/**
	 * Defines whether the windows lock should be applied to the workbook.
	 * 
	 * @param lockWindows is the value to define whether the windows lock should be applied to the workbook.
	 */
	public void setLockWindows(boolean lockWindows) {
		workbookProtection.setLockWindows(lockWindows);
	}

	/**
	 * Gets the password to check when making changes to this workbook's revision history
	 * 
	 * @return password to check when making changes to this workbook's revision history
	 */
	public String getRevisionsPassword() {
		return workbookProtection.getRevisionsPassword();
	}
	
	/**
	 * Gets the password to check when making changes to this workbook's workbook object
	 * 
	 * @return password to check when making changes to this workbook's workbook object
	 */
	public String getWorkbookPassword() {
		return workbookProtection.getPassword();
	}

	/**
	 * Sets the password to check when making changes to this workbook's revision history.
	 * 
	 * @param revisionsPassword is the password to check when making changes to this workbook's revision history.
	 */
	public void setRevisionsPassword(String revisionsPassword) {
		workbookProtection.setRevisionsPassword(revisionsPassword);
	}

	/**
	 * Sets the password to check when making changes to this workbook's workbook object
	 * 
	 * @param password is the password to check when making changes to this workbook's workbook object
	 */
	public void setWorkbookPassword(String password) {
		workbookProtection.setPassword(password);
	}

	/**
	 * Indicates whether pictures can be saved in PNG (web pages only).
	 * 
	 * @return true if pictures can be saved in PNG; otherwise false.
	 */
	public boolean isAllowPng() {
		return webPublishingProperties.isAllowPng();
	}

	/**
	 * Defines whether pictures can be saved in PNG (web pages only).
	 * 
	 * @param allowPng is the value to define whether pictures can be saved in PNG.
	 */
	public void setAllowPng(boolean allowPng) {
		webPublishingProperties.setAllowPng(allowPng);
	}

	/**
	 * Gets the code page attribute used to determine the most preferable encoding to use when saving the page in web publishing format from containing application. 
	 * 
	 * @return code page attribute used to determine the most preferable encoding to use when saving the page in web publishing format from containing application. 
	 */
	public int getCodePage() {
		return webPublishingProperties.getCodePage();
	}

	/**
	 * Sets the code page attribute used to determine the most preferable encoding to use when saving the page in web publishing format from containing application. 
	 * 
	 * @param codePage is the code page attribute used to determine the most preferable encoding to use when saving the page in web publishing format from containing application. 
	 */
	public void setCodePage(int codePage) {
		webPublishingProperties.setCodePage(codePage);
	}

	/**
	 * Inidcates whether web pages should use Cascading Style Sheets to format the HTML page (web pages only); otherwise, tables and other standard formatting should be used to ensure maximum support. 
	 * 
	 * @return true if to format the HTML page then it uses Cascading Style Sheets; otherwise tables and other standard formatting.
	 */
	public boolean useCss() {
		return webPublishingProperties.useCss();
	}

	/**
	 * Defines whether web pages should use Cascading Style Sheets to format the HTML page (web pages only); otherwise, tables and other standard formatting should be used to ensure maximum support. 
	 * 
	 * @param useCss is the value to define whether to format the HTML page then it uses Cascading Style Sheets; otherwise tables and other standard formatting.
	 */
	public void setUseCss(boolean useCss) {
		webPublishingProperties.setUseCss(useCss);
	}

	/**
	 * Gets the resolution at which to save PNG files (measured in DPI). This setting is used for both the vertical and horizontal resolutions of the PNG.
	 * 
	 * @return resolution at which to save PNG files.
	 */
	public int getDpi() {
		return webPublishingProperties.getDpi();
	}

	/**
	 * Sets the resolution at which to save PNG files (measured in DPI). This setting is used for both the vertical and horizontal resolutions of the PNG.
	 * 
	 * @param dpi is the resolution at which to save PNG files.
	 */
	public void setDpi(int dpi) {
		webPublishingProperties.setDpi(dpi);
	}

	/**
	 * Indicates whether it is with the look of long file names (file names will not contain custom XML data).
	 * 
	 * @return whether it is with the look of long file names; otherwise false.
	 */
	public boolean isEnableLongFileNames() {
		return webPublishingProperties.isEnableLongFileNames();
	}

	/**
	 * Defines whether it is with the look of long file names (file names will not contain custom XML data).
	 * 
	 * @param enableLongFileNames is the value to define whether it is with the look of long file names.
	 */
	public void setEnableLongFileNames(boolean enableLongFileNames) {
		webPublishingProperties.setEnableLongFileNames(enableLongFileNames);
	}

	/**
	 * Gets the size of the user's screen when viewing this web page when saving a file for the web (web pages only).
	 * 
	 * @return size of the user's screen when viewing this web page when saving a file for the web.
	 */
	public ScreenSize getScreenSize() {
		return webPublishingProperties.getScreenSize();
	}

	/**
	 * Sets the size of the user's screen when viewing this web page when saving a file for the web (web pages only).
	 * 
	 * @param screenSize is the size of the user's screen when viewing this web page when saving a file for the web.
	 */
	public void setScreenSize(ScreenSize screenSize) {
		webPublishingProperties.setScreenSize(screenSize);
	}

	/**
	 * Indicates whether to thicken lines of text created with VML (web pages only).
	 * 
	 * @return true if to thicken lines of text created with VML; otherwise false.
	 */
	public boolean isThicket() {
		return webPublishingProperties.isThicket();
	}

	/**
	 * Thicken lines of text created with VML (web pages only).
	 * 
	 * @param thicket is the value to define whether to thicken lines of text created with VML.
	 */
	public void setThicket(boolean thicket) {
		webPublishingProperties.setThicket(thicket);
	}

	/**
	 * Indicates whether VML rendering should be used (Microsoft Internet Explorer Mac Edition only).
	 * 
	 * @return whether VML rendering is used (Microsoft Internet Explorer Mac Edition only).
	 */
	public boolean isVml() {
		return webPublishingProperties.isVml();
	}

	/**
	 * Defines whether VML rendering should be used (Microsoft Internet Explorer Mac Edition only).
	 * 
	 * @param vml is the value to define whether VML rendering is used (Microsoft Internet Explorer Mac Edition only).
	 */
	public void setVml(boolean vml) {
		webPublishingProperties.setVml(vml);
	}

	/**
	 * Indicates whether the smart tags are embedded in the HTML.
	 * 
	 * @return true if the smart tags are embedded in the HTML; otherwise false.
	 */
	public boolean isEmbedSmartTags() {
		return smartTagProperties.isEmbedSmartTags();
	}

	/**
	 * Defines whether the smart tags are embedded in the HTML.
	 * 
	 * @param embedSmartTags is the value to define whether the smart tags are embedded in the HTML.
	 */
	public void setEmbedSmartTags(boolean embedSmartTags) {
		smartTagProperties.setEmbedSmartTags(embedSmartTags);
	}

	/**
	 * Gets the value specifying how smart tags are displayed when the containing application saves the workbook in HTML format.
	 * 
	 * @return value specifying how smart tags are displayed when the containing application saves the workbook in HTML format.
	 */
	public SmartTagDisplayType getSmartTagDisplayType() {
		return smartTagProperties.getSmartTagDisplayType();
	}

	/**
	 * Sets the value specifying how smart tags are displayed when the containing application saves the workbook in HTML format.
	 * 
	 * @param smartTagDisplayType is the value specifying how smart tags are displayed when the containing application saves the workbook in HTML format.
	 */
	public void setSmartTagDisplayType(SmartTagDisplayType smartTagDisplayType) {
		smartTagProperties.setSmartTagDisplayType(smartTagDisplayType);
	}

}
