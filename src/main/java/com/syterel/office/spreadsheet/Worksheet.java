/*
 * Reads one worksheet part of a SpreadsheetML package into an object model and writes it back out
 * as worksheet XML. The package-private constructor passes the part's bytes to parse, which walks
 * the XML with a streaming reader and builds a model object for each element it recognises.
 * Related parts such as comments, pivot tables, drawings, VML, tables and printer settings are
 * fetched from the workbook's input file table through the SharedSpreadsheet singleton. Cells live
 * in a row list in which position i holds row i + 1, with null placeholders for gaps, and the get
 * and set overloads turn 1-based column and row numbers into positions in that list. buildStream
 * replaces the relationship set, copies table header names and cell hyperlinks into the model, and
 * then writes every element in a fixed order. clone copies the model member by member.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.comments.CommentSet;
import com.syterel.office.spreadsheet.drawing.DrawingObjects;
import com.syterel.office.spreadsheet.extensions.ExtensionContentFactory;
import com.syterel.office.spreadsheet.extensions.ExtensionList;
import com.syterel.office.spreadsheet.pivotTables.PivotTable;
import com.syterel.office.spreadsheet.tables.Table;
import com.syterel.office.spreadsheet.tables.TableColumn;
import com.syterel.office.vml.VmlDrawing;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Besides its own fields, the class reads and writes state declared on Sheet: name, id,
 * relationship, visibility, header/footer settings, page margins, the drawing and VML objects, and
 * their reference ids.
 */
public class Worksheet extends Sheet {
	
    /**
     * parse compares the namespace bound to an mc:Choice Requires prefix against this value to
     * decide whether the choice's children are read as normal content. buildStream binds the same
     * namespace to the x14 prefix when it wraps the controls block.
     */
    private static final String X14_NAMESPACE = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
    /**
     * Holds the raw ref attribute from the dimension element. buildStream writes it back escaped
     * and never recomputes it from the rows, so cell edits leave it unchanged.
     */
    private String dimension;
	private AutoFilter autoFilter;
	private List<CellWatch> cellWatches = new ArrayList<CellWatch>();
	private List<Break> verticalPageBreaks = new ArrayList<Break>();
	private List<ConditionalFormatting> conditionalFormattings = new ArrayList<ConditionalFormatting>();
	private List<EmbeddedControl> controls = new ArrayList<EmbeddedControl>();	
	private List<CustomProperty> customProperties = new ArrayList<CustomProperty>();
	private List<CustomSheetView> customSheetViews = new ArrayList<CustomSheetView>();
	private DataConsolidate dataConsolidate;
	private DataValidations dataValidations;
	private List<Hyperlink> hyperlinks = new ArrayList<Hyperlink>();
	private List<IgnoredError> ignoredErrors = new ArrayList<IgnoredError>();	
	private List<MergedCell> mergedCells = new ArrayList<MergedCell>();
	private ExtensionList extensionList;
	/**
	 * Starts as a default instance so buildStream can always call toString and isEmpty on it. A
	 * pageSetup element replaces it during parsing.
	 */
	private PageSetupSettings pageSetupSettings = new PageSetupSettings();
	private PrintOptions printOptions;	
    /**
     * Parallel to preservedPrinterSettingsBuffers: parse adds to both lists in one step and only
     * when the part's bytes exist, so entry i of the ids belongs to entry i of the buffers.
     */
    List<String> preservedPrinterSettingsIds = new ArrayList<String>();
    List<byte[]> preservedPrinterSettingsBuffers = new ArrayList<byte[]>();
    /**
     * Slicer, timeline and threaded-comment relationship items, collected unchanged from the
     * sheet's relationship set during parsing.
     */
    List<RelationshipItem> preservedFeatureRelationshipItems = new ArrayList<RelationshipItem>();
    /**
     * Extra namespace declarations and ignorable markers from the source root element. It starts
     * empty so buildStream can append it inside the worksheet start tag without a null check.
     */
    private String rootExtraAttributes = "";
    /**
     * Concatenation of every top-level mc:AlternateContent block captured during parsing, each
     * already serialised with its prefixes declared. It stays null until one is captured, and
     * buildStream writes it just before extLst.
     */
    private String alternateContent;
	private List<Break> horizontalPageBreaks = new ArrayList<Break>();
	private List<ProtectedRange> protectedRanges = new ArrayList<ProtectedRange>();
	private Scenarios scenarios;
	/**
	 * Set from sheetCalcPr's fullCalcOnLoad attribute. buildStream writes the sheetCalcPr element
	 * only when this is true.
	 */
	private boolean fullCalculateOnLoad;
	private SheetFormatProperties sheetFormatProperties = new SheetFormatProperties();
	private SheetProperties sheetProperties = new SheetProperties();	
	private SheetProtection sheetProtection;
	private SortState sortState;
	private List<Table> tables = new ArrayList<Table>();
	private CommentSet commentSet;
	/**
	 * Position i holds the row numbered i + 1. Gaps are null entries, so the list size equals the
	 * highest row number present, not the number of rows.
	 */
	private List<com.syterel.office.spreadsheet.Row> rows = new ArrayList<com.syterel.office.spreadsheet.Row>();
	private List<Column> columns = new ArrayList<Column>();
	private List<SheetView> views = new ArrayList<SheetView>();
	private PhoneticProperties phoneticProperties = new PhoneticProperties();
	private List<CellSmartTagSet> smartTags = new ArrayList<CellSmartTagSet>();
	private List<WebPublishingItem> webPublishingItems = new ArrayList<WebPublishingItem>();
	private List<EmbeddedObject> embeddedObjects = new ArrayList<EmbeddedObject>();	
	private BackgroundImage backgroundImage;
	private List<PivotTable> pivotTables = new ArrayList<PivotTable>();
	/**
	 * Keeps the header/footer drawing element together with the raw bytes of its part and that
	 * part's relationships, as read in parse. The bytes are not interpreted here.
	 */
	private HeaderFooterDrawing headerFooterDrawing;
			
	/**
	 * Used by clone. It leaves relationship unset, and buildStream does not need it because it
	 * creates a fresh relationship set.
	 */
	public Worksheet()
	{
		
	}
	
	public Worksheet(String name)
	{
		this.name = name;
	}

    /**
     * Flattens the rows into one list in row-major order, skipping null rows and null cell slots.
     * The result is a new list, so adding to it or removing from it does not change the sheet.
     */
    public List<Cell> getCells() {
        List<Cell> cells = new ArrayList<Cell>();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) != null) {
                for (int j = 0; j < rows.get(i).getCells().size(); j++) {
                    if (rows.get(i).getCells().get(j) != null) {
                        cells.add(rows.get(i).getCells().get(j));
                    }
                }
            }
        }
        return cells;
    }
	
	/**
	 * Precondition: the SharedSpreadsheet singleton must already hold the workbook whose input
	 * file table contains the related parts, because parse resolves every referenced part through
	 * it.
	 */
	Worksheet(byte[] buffer, Relationship relationship) throws XMLStreamException, IOException
    {
		this.relationship = relationship;
		
		parse(buffer);
    }
	
	/**
	 * Works in three phases. It collects the related parts named by the relationship set, then
	 * streams the worksheet XML one event at a time, and finally dispatches each recognised start
	 * element to a branch that either builds a model object or drains a container element.
	 */
	private void parse(byte[] buffer) throws XMLStreamException, IOException
	{
		// Registers this sheet on the shared singleton before any nested object is constructed, so
		// anything built during the parse that asks the singleton for the current worksheet gets
		// this one.
		SharedSpreadsheet shared = SharedSpreadsheet.getInstance();
        shared.setCurrentWorksheet(this);

        // Each relationship block below is guarded, so a sheet parsed without a relationship set
        // gets no comments, pivot tables, printer settings or preserved feature items.
        if (relationship != null)
        {
            // Only a single comments relationship is looked up here, whereas the pivot-table and
            // printer-settings passes below iterate over every matching item.
            RelationshipItem item = relationship.getItems().getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");

            if (item != null)
            {
                String filePath = item.getTarget();
                // Relationship targets are resolved against the workbook's main folder plus
                // "/worksheets", which is the folder that holds the worksheet part. The resulting
                // key is then looked up in the input file table.
                filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                byte[] commentsBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                // If the target part is absent from the input file table, commentSet stays null,
                // and clone and buildStream treat that as a sheet with no comments.
                if (commentsBuffer != null)
                {
                    commentSet = new CommentSet(commentsBuffer);
                }
            }
        }

        if (relationship != null)
        {
            // Every pivot-table relationship is followed in the order the relationship set lists
            // them. Targets with no bytes in the input file table are skipped.
            for (RelationshipItem item : relationship.getItems().getAllByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable"))
            {
                String pivotTableFilePath = item.getTarget();
                pivotTableFilePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", pivotTableFilePath);

                byte[] pivotTableBuffer = shared.getWorkbook().getInputFileTable().get(pivotTableFilePath);

                if (pivotTableBuffer != null)
                {
                    // The pivot table receives its resolved path together with its bytes.
                    PivotTable pivotTable = new PivotTable(pivotTableBuffer, pivotTableFilePath);
                    pivotTables.add(pivotTable);
                }
            }
        }

        if (relationship != null)
        {
            // Printer-settings parts are kept as opaque bytes under their relationship ids. The
            // pageSetup branch later attaches the same bytes to pageSetupSettings through its own
            // r:id.
            for (RelationshipItem item : relationship.getItems().getAllByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/printerSettings"))
            {
                // An item without a target cannot be resolved, so it is skipped before
                // resolvePartPath is called.
                if (item.getTarget() == null) {
                    continue;
                }

                String printerSettingsFilePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", item.getTarget());

                byte[] printerSettingsBuffer = shared.getWorkbook().getInputFileTable().get(printerSettingsFilePath);

                if (printerSettingsBuffer != null)
                {
                    // The id and the buffer are added together so the two lists stay
                    // index-aligned.
                    preservedPrinterSettingsIds.add(item.getID());
                    preservedPrinterSettingsBuffers.add(printerSettingsBuffer);
                }
            }

            
            // Walks every relationship item and keeps those whose type is the slicer, timeline or
            // threaded-comment relationship type. Their target parts are not opened here.
            for (RelationshipItem item : relationship.getItems())
            {
                if ("http://schemas.microsoft.com/office/2007/relationships/slicer".equals(item.getType()) ||
                	"http://schemas.microsoft.com/office/2011/relationships/timeline".equals(item.getType()) ||
                	"http://schemas.microsoft.com/office/2017/relationships/threadedComment".equals(item.getType()))
                {
                    preservedFeatureRelationshipItems.add(item);
                }
            }
        }
		
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader =  new InternalXMLStreamReader(inputStream, relationship);
        // Set when a top-level mc:Choice requires the x14 namespace. The choice's children are
        // then parsed normally, and this flag makes the matching Fallback get skipped so its
        // alternative copy is not parsed as well.
        boolean skipNextFallback = false;
        // Nesting depth of top-level mc:AlternateContent elements. Choices and fallbacks are
        // captured as raw markup only at depth 1.
        int alternateContentDepth = 0;
        // Raw markup gathered from a depth-1 Choice and its Fallback. It is wrapped and moved into
        // alternateContent when the enclosing AlternateContent element closes.
        String alternateContentBuffer = null;
		
        // Each pass handles the one event the reader is positioned on. Container branches below
        // advance the reader themselves, and the next() here then moves past whatever event they
        // stopped on.
        while (reader.get().hasNext() && reader.get().next() > 0) {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("worksheet") && reader.get().getNamespaceURI().equals(Util.S)) {
                // The r prefix is excluded because buildStream always declares xmlns:r itself, and
                // keeping it would declare the prefix twice on the root.
                rootExtraAttributes = Util.getRootExtraNamespacesAndIgnorable(reader.get(), Collections.singleton("r"));
            }

            // The worksheet root check above is a separate if, so the root event can fall through
            // to this chain. Each branch below matches one child element in the spreadsheetml
            // namespace.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetData") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Pattern shared by the container branches: the body inspects the current event,
                // and the condition tests for the container's end tag before calling next(). The
                // loop therefore stops with the reader on the closing tag, and the outer loop's
                // next() moves past it.
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("row") && reader.get().getNamespaceURI().equals(Util.S)) {
                        Row row = new com.syterel.office.spreadsheet.Row(reader);

                        // Pads with null so the row lands at position index - 1. Example: with an
                        // empty list and a row whose index is 3, positions 0 and 1 become null and
                        // the row goes into position 2.
                        if (rows.size() < (row.getIndex() - 1)) {
                            for (long i = rows.size(); i < (row.getIndex() - 1); i++) {
                                rows.add(null);
                            }
                        }

                        // A row whose index is not beyond the current list size gets no padding
                        // and is simply appended at the end.
                        rows.add(row);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetData") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }           

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dimension") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Keeps the attribute as written in the source, without parsing it.
                dimension = reader.get().getAttributeValue(null, "ref");
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoFilter") && reader.get().getNamespaceURI().equals(Util.S)) {
                autoFilter = new AutoFilter(reader);
            }
			
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataConsolidate") && reader.get().getNamespaceURI().equals(Util.S)) {
                dataConsolidate = new DataConsolidate(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataValidations") && reader.get().getNamespaceURI().equals(Util.S)) {
                dataValidations = new DataValidations(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("headerFooter") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Replaces the header/footer settings object inherited from Sheet, which
                // buildStream serialises later.
                this.headerFooterSettings = new HeaderFooterSettings(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("conditionalFormatting") && reader.get().getNamespaceURI().equals(Util.S)) {
                // conditionalFormatting may occur several times in a worksheet, so each occurrence
                // is appended rather than replacing the previous one.
                ConditionalFormatting formatting = new ConditionalFormatting(reader);

                this.conditionalFormattings.add(formatting);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("scenarios") && reader.get().getNamespaceURI().equals(Util.S)) {
                scenarios = new Scenarios(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetPr") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.sheetProperties = new SheetProperties(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sortState") && reader.get().getNamespaceURI().equals(Util.S)) {
                sortState = new SortState(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetProtection") && reader.get().getNamespaceURI().equals(Util.S)) {
                sheetProtection = new SheetProtection(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetCalcPr") && reader.get().getNamespaceURI().equals(Util.S)) {
                // If the attribute is missing or empty, fullCalculateOnLoad keeps its current
                // value, which is false for a freshly parsed sheet.
                String fullCalcOnLoadAttribute = reader.get().getAttributeValue(null, "fullCalcOnLoad");

                if (fullCalcOnLoadAttribute != null && fullCalcOnLoadAttribute.length() > 0) {
                    fullCalculateOnLoad = SpreadsheetEnumUtil.parseBoolean(fullCalcOnLoadAttribute);
                }
            }
			
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellWatches") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Each cellWatch becomes a CellWatch. The reference is set only when the r
                // attribute is present and non-empty.
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellWatch") && reader.get().getNamespaceURI().equals(Util.S)) {
                        String rAttribute = reader.get().getAttributeValue(null, "r");

                        CellWatch cellWatch = new CellWatch();

                        if (rAttribute != null && rAttribute.length() > 0) {
                            cellWatch.setReference(rAttribute);
                        }

                        cellWatches.add(cellWatch);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellWatches") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetFormatPr") && reader.get().getNamespaceURI().equals(Util.S)) {
                sheetFormatProperties = new SheetFormatProperties(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colBreaks") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Breaks listed under colBreaks are stored as vertical page breaks, and rowBreaks
                // further down fill horizontalPageBreaks.
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("brk") && reader.get().getNamespaceURI().equals(Util.S)) {
                        Break breakItem = new Break(reader);
                        verticalPageBreaks.add(breakItem);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colBreaks") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }
			
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("controls") && reader.get().getNamespaceURI().equals(Util.S)) {
                // controlFromChoice marks the controls read inside an x14 Choice.
                // skipControlFallback drops the Fallback that follows such a Choice, so each
                // control is read once.
                boolean controlFromChoice = false;
                boolean skipControlFallback = false;

                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("control") && reader.get().getNamespaceURI().equals(Util.S)) {
                        EmbeddedControl control = new EmbeddedControl(reader);
                        // buildStream checks this mark to decide whether to wrap the controls
                        // block in an x14 AlternateContent element.
                        control.isAlternateContent = controlFromChoice;
                        controls.add(control);
                        // In a do-while, continue jumps to the loop condition, so the end-tag test
                        // and next() still run before the following event is examined.
                        continue;
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(Util.MC)) {
                        String requires = reader.get().getAttributeValue(null, "Requires");
                        String requiredNamespace = requires != null ? reader.get().getNamespaceURI(requires.trim()) : null;
                        // The Requires value is a prefix, and the namespace bound to it is
                        // compared with X14_NAMESPACE. If the prefix is unbound, the lookup gives
                        // null and the choice is skipped.
                        if (X14_NAMESPACE.equals(requiredNamespace)) {
                            controlFromChoice = true;
                            skipControlFallback = true;
                            // The Choice itself is not skipped, so the control elements inside it
                            // reach the first branch on the next passes.
                            continue;
                        } else {
                            // A Choice that does not require x14 is dropped entirely, together
                            // with any controls inside it.
                            skipElement(reader);
                            continue;
                        }
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Fallback") && reader.get().getNamespaceURI().equals(Util.MC) && skipControlFallback) {
                        skipElement(reader);
                        skipControlFallback = false;
                        // Both flags are reset so controls after this AlternateContent are not
                        // marked.
                        controlFromChoice = false;
                        continue;
                    }
                } while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("controls") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customProperties") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customPr") && reader.get().getNamespaceURI().equals(Util.S)) {
                        CustomProperty customProperty = new CustomProperty(reader);
                        customProperties.add(customProperty);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customProperties") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protectedRanges") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protectedRange") && reader.get().getNamespaceURI().equals(Util.S)) {
                        ProtectedRange protectedRange = new ProtectedRange(reader);
                        protectedRanges.add(protectedRange);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("protectedRanges") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetViews") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetView") && reader.get().getNamespaceURI().equals(Util.S)) {
                        CustomSheetView customSheetView = new CustomSheetView(reader);
                        customSheetViews.add(customSheetView);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customSheetViews") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageSetup") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.pageSetupSettings = new PageSetupSettings(reader);

                // The pageSetup element may carry an r:id that points to a printer-settings part.
                // When that part's bytes exist, they are attached to the new settings object.
                if (pageSetupSettings.getRelationshipID() != null && relationship != null) {
                    RelationshipItem printerSettingsItem = relationship.getItems().get(pageSetupSettings.getRelationshipID());

                    if (printerSettingsItem != null) {
                        String filePath = printerSettingsItem.getTarget();
                        filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                        byte[] printerSettingsBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                        if (printerSettingsBuffer != null) {
                            pageSetupSettings.setPrinterSettings(printerSettingsBuffer);
                        }
                    }
                }
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("printOptions") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.printOptions = new PrintOptions(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("phoneticPr") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.phoneticProperties = new PhoneticProperties(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("picture") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.backgroundImage = new BackgroundImage(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("drawing") && reader.get().getNamespaceURI().equals(Util.S)) {
                // The r:id is looked up in the sheet's relationship set and resolved to a part
                // path. The part's own relationships file is parsed when present, and otherwise
                // null is passed on.
                String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                if (rid != null) {
                    String filePath = relationship.getItems().get(rid).getTarget();
                    filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                    byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                    // Derives the path of the drawing part's relationships file from the drawing
                    // part's path. This is how the DrawingObjects reach images and other targets
                    // of their own.
                    String relationshipFilePath = Util.getRelationshipFilePath(filePath);

                    byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

                    Relationship drawingRelationship = null;

                    if (relationshipBuffer != null) {
                        drawingRelationship = new Relationship(relationshipBuffer);
                    }

                    // Only the last drawing element read is kept, because each one replaces the
                    // field.
                    drawingObjects = new DrawingObjects(drawingBuffer, drawingRelationship);
                }
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legacyDrawing") && reader.get().getNamespaceURI().equals(Util.S)) {
                String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                if (rid != null) {
                    String filePath = relationship.getItems().get(rid).getTarget();
                    filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                    byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                    String relationshipFilePath = Util.getRelationshipFilePath(filePath);

                    byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

                    Relationship drawingRelationship = null;

                    if (relationshipBuffer != null) {
                        drawingRelationship = new Relationship(relationshipBuffer);
                    }

                    // The legacy VML drawing follows the same resolve-then-load steps as the
                    // drawing branch above.
                    vmlDrawing = new VmlDrawing(drawingBuffer, drawingRelationship);
                }
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("legacyDrawingHF") && reader.get().getNamespaceURI().equals(Util.S)) {
                String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                if (rid != null) {
                    String filePath = relationship.getItems().get(rid).getTarget();
                    filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                    byte[] drawingBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                    String relationshipFilePath = Util.getRelationshipFilePath(filePath);

                    byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

                    Relationship drawingRelationship = null;

                    if (relationshipBuffer != null) {
                        drawingRelationship = new Relationship(relationshipBuffer);
                    }

                    // The header/footer VML drawing is loaded the same way but stored in its own
                    // field, so buildStream can write legacyDrawing and legacyDrawingHF
                    // separately.
                    vmlDrawingHeaderFooter = new VmlDrawing(drawingBuffer, drawingRelationship);
                }
            }
			
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("drawingHF") && reader.get().getNamespaceURI().equals(Util.S)) {
                headerFooterDrawing = new HeaderFooterDrawing(reader);

                // Unlike the drawing branches, this one checks that both the relationship set and
                // the item for the id exist before resolving the target.
                if (headerFooterDrawing.relationshipId != null && relationship != null && relationship.getItems().get(headerFooterDrawing.relationshipId) != null) {
                    String filePath = relationship.getItems().get(headerFooterDrawing.relationshipId).getTarget();
                    filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                    // The raw part bytes and relationship bytes are stored without being parsed,
                    // so they can be written back unchanged.
                    headerFooterDrawing.partBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                    String relationshipFilePath = Util.getRelationshipFilePath(filePath);

                    headerFooterDrawing.partRelationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);
                }
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleObjects") && reader.get().getNamespaceURI().equals(Util.S)) {
                // Collects oleObject elements into embeddedObjects.
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleObject") && reader.get().getNamespaceURI().equals(Util.S)) {
                        EmbeddedObject embeddedObject = new EmbeddedObject(reader);
                        embeddedObjects.add(embeddedObject);
                    } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(Util.MC)) {
                        // The empty body steps through the events of an mc:Choice until its end
                        // tag. Objects inside a Choice are therefore never collected, while
                        // oleObject elements outside it, such as those in a Fallback, are.
                        do {
                        } while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(Util.MC)) && reader.get().next() > 0);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleObjects") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("webPublishItems") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("webPublishItem") && reader.get().getNamespaceURI().equals(Util.S)) {
                        WebPublishingItem item = new WebPublishingItem(reader);
                        webPublishingItems.add(item);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("webPublishItems") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowBreaks") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("brk") && reader.get().getNamespaceURI().equals(Util.S)) {
                        Break breakItem = new Break(reader);
                        horizontalPageBreaks.add(breakItem);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowBreaks") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageMargins") && reader.get().getNamespaceURI().equals(Util.S)) {
                this.pageMargins = new PageMargins(reader);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hyperlinks") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hyperlink") && reader.get().getNamespaceURI().equals(Util.S)) {
                        // The hyperlink also receives the sheet's relationship set.
                        Hyperlink hyperlink = new Hyperlink(reader, relationship);
                        hyperlinks.add(hyperlink);

                        if (hyperlink.getReference() != null && hyperlink.getReference().length() > 0) {
                            // The hyperlink is attached to its cell when that cell already exists.
                            // Cells are only present here because sheetData comes earlier in the
                            // document, so hyperlinks whose cells are missing stay only in the
                            // hyperlinks list.
                            Cell currentCell = this.get(hyperlink.getReference());

                            if (currentCell != null) {
                                currentCell.setHyperlink(hyperlink);
                            }
                        }
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hyperlinks") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableParts") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tablePart") && reader.get().getNamespaceURI().equals(Util.S)) {
                        // Each tablePart names its table part by r:id. The table is built from
                        // that part's bytes and, when present, from its relationships file.
                        String rid = reader.get().getAttributeValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");

                        if (rid != null) {
                            String filePath = relationship.getItems().get(rid).getTarget();
                            filePath = Util.resolvePartPath(shared.getWorkbook().getMainDocumentFolderName() + "/worksheets", filePath);

                            byte[] tableBuffer = shared.getWorkbook().getInputFileTable().get(filePath);

                            String relationshipFilePath = Util.getRelationshipFilePath(filePath);

                            byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFilePath);

                            Relationship tableRelationship = null;

                            if (relationshipBuffer != null) {
                                tableRelationship = new Relationship(relationshipBuffer);
                            }

                            // Tables are kept in document order, and buildStream writes the
                            // tablePart entries in the same order.
                            Table table = new Table(tableBuffer, tableRelationship);
                            tables.add(table);
                        }
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableParts") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ignoredErrors") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ignoredError") && reader.get().getNamespaceURI().equals(Util.S)) {
                        IgnoredError ignoredError = new IgnoredError(reader);
                        ignoredErrors.add(ignoredError);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ignoredErrors") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mergeCells") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mergeCell") && reader.get().getNamespaceURI().equals(Util.S)) {
                        String refAttribute = reader.get().getAttributeValue(null, "ref");

                        MergedCell mergedCell = new MergedCell();

                        // Unlike the cellWatch branch, an empty ref attribute is still stored
                        // here, and only a missing attribute is skipped.
                        if (refAttribute != null) {
                            mergedCell.setReference(refAttribute);
                        }

                        mergedCells.add(mergedCell);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("mergeCells") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cols") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("col") && reader.get().getNamespaceURI().equals(Util.S)) {
                        Column column = new Column(reader);
                        columns.add(column);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cols") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetViews") && reader.get().getNamespaceURI().equals(Util.S)) {
                do {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetView") && reader.get().getNamespaceURI().equals(Util.S)) {
                        SheetView view = new SheetView(reader);
                        views.add(view);
                    }
                }  while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("sheetViews") && reader.get().getNamespaceURI().equals(Util.S)) && reader.get().next() > 0);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cellSmartTags") && reader.get().getNamespaceURI().equals(Util.S)) {
                CellSmartTagSet smartTagSet = new CellSmartTagSet(reader);
                smartTags.add(smartTagSet);
            }
			
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S)) {
                // The worksheet content factory tells ExtensionList which extension payloads to
                // build for this context.
                this.extensionList = new ExtensionList(reader, ExtensionContentFactory.WORKSHEET);
            }

            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals(Util.MC)) {
                // Only the depth is recorded here. The Choice and Fallback branches below decide,
                // based on that depth, whether to capture the content, parse it or skip it.
                alternateContentDepth++;
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Choice") && reader.get().getNamespaceURI().equals(Util.MC)) {
                String requires = reader.get().getAttributeValue(null, "Requires");
                String requiredNamespace = requires != null ? reader.get().getNamespaceURI(requires.trim()) : null;
                // An x14 choice is not captured. Its children flow into the normal branches above,
                // and the flag makes the sibling Fallback get skipped.
                if (X14_NAMESPACE.equals(requiredNamespace)) {
                    skipNextFallback = true;
                } else if (alternateContentDepth == 1) {
                    // At depth 1, a Choice that does not require x14 is kept as raw markup, so it
                    // can be written back unchanged instead of being parsed.
                    alternateContentBuffer = (alternateContentBuffer == null ? "" : alternateContentBuffer)
                        + RawXmlElement.read(reader.get()).toString();
                } else {
                    // Choices in nested AlternateContent blocks are dropped whole.
                    skipElement(reader);
                }
            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("Fallback") && reader.get().getNamespaceURI().equals(Util.MC)) {
                if (skipNextFallback) {
                    skipElement(reader);
                    skipNextFallback = false;
                } else if (alternateContentDepth == 1 && alternateContentBuffer != null) {
                    alternateContentBuffer += RawXmlElement.read(reader.get()).toString();
                }
            } else if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("AlternateContent") && reader.get().getNamespaceURI().equals(Util.MC)) {
                if (alternateContentDepth == 1 && alternateContentBuffer != null) {
                    // Rewraps the captured Choice and Fallback in an mc:AlternateContent element
                    // that declares the mc namespace. declareCompatibilityPrefixes is applied to
                    // the whole block, and the result is appended so several blocks can
                    // accumulate.
                    alternateContent = (alternateContent == null ? "" : alternateContent)
                        + Util.declareCompatibilityPrefixes("<mc:AlternateContent xmlns:mc=\"" + Util.MC + "\">"
                            + alternateContentBuffer + "</mc:AlternateContent>");
                    alternateContentBuffer = null;
                }
                // The guard keeps the depth from going negative when a closing tag arrives without
                // a counted opening.
                if (alternateContentDepth > 0) {
                    alternateContentDepth--;
                }
            }
        }
	}
	
    /**
     * Precondition: the reader is on a start element. The method counts nested start tags with the
     * same name and namespace, and stops on the matching end tag or at the end of the stream.
     * Example: for Choice, Choice, /Choice, /Choice the depth goes 1, 2, 1, 0 and the loop breaks.
     * The reader is left on the closing tag, so the caller's next() moves past it.
     */
    private static void skipElement(InternalXMLStreamReader reader) throws XMLStreamException {
        String localName = reader.get().getLocalName();
        String namespaceURI = reader.get().getNamespaceURI();
        int depth = 0;

        while (depth >= 0) {
            if (reader.get().isStartElement() && isSameElement(reader, localName, namespaceURI)) {
                depth++;
            } else if (reader.get().isEndElement() && isSameElement(reader, localName, namespaceURI)) {
                depth--;
                // The break happens before next(), which leaves the reader on the closing tag
                // instead of the event after it.
                if (depth <= 0) {
                    break;
                }
            }

            // This exit on a truncated stream stops the loop from calling next() past the last
            // event.
            if (!reader.get().hasNext()) {
                break;
            }

            reader.get().next();
        }
    }

    private static boolean isSameElement(InternalXMLStreamReader reader, String localName, String namespaceURI) {
        String currentLocalName = reader.get().getLocalName();
        String currentNamespaceURI = reader.get().getNamespaceURI();
        if (currentLocalName == null || !currentLocalName.equals(localName)) {
            return false;
        }
        // A null namespace matches only an element that also has no namespace.
        return namespaceURI == null ? currentNamespaceURI == null : namespaceURI.equals(currentNamespaceURI);
    }
	
	/**
	 * Model objects are copied through their own clone methods, and null placeholders in the row
	 * list are kept. The relationship set and the items in the preserved lists are shared with the
	 * original rather than copied.
	 */
	public Worksheet clone()
	{
		Worksheet clone      = new Worksheet();
        // Shared, not copied. buildStream assigns a new relationship set to whichever sheet it
        // builds, so the sharing ends at the first build.
        clone.relationship   = this.relationship;
		clone.name           = this.name;
		clone.id             = this.id;
        clone.visibilityState = this.visibilityState;
        clone.rootExtraAttributes = this.rootExtraAttributes;
        clone.alternateContent = this.alternateContent;
		
		clone.headerFooterSettings = this.headerFooterSettings.clone();
		
		if(this.pageMargins != null)
		{
			clone.pageMargins = this.pageMargins.clone();
		}
		
		for(PivotTable table: this.pivotTables)
		{
			clone.pivotTables.add(table.clone());
		}
		
		clone.vmlDrawing = this.vmlDrawing.clone();
		clone.vmlDrawingHeaderFooter = this.vmlDrawingHeaderFooter.clone();
		
		if(this.headerFooterDrawing != null)
		{
			clone.headerFooterDrawing = this.headerFooterDrawing.clone();
		}

        // The same byte arrays and id strings are added to the clone's lists, so the original and
        // the clone share the printer-settings bytes.
        for (String preservedId : this.preservedPrinterSettingsIds)
        {
            clone.preservedPrinterSettingsIds.add(preservedId);
        }

        for (byte[] preservedBuffer : this.preservedPrinterSettingsBuffers)
        {
            clone.preservedPrinterSettingsBuffers.add(preservedBuffer);
        }

        // The clone holds the same RelationshipItem objects as the original.
        for (RelationshipItem preservedItem : this.preservedFeatureRelationshipItems)
        {
            clone.preservedFeatureRelationshipItems.add(preservedItem);
        }

        if(this.drawingObjects != null)
		{
			clone.drawingObjects = this.drawingObjects.clone();
		}
		
		clone.dimension = this.dimension;
		
		if(this.autoFilter != null)
		{
			clone.autoFilter = this.autoFilter.clone();
		}

        for(CellWatch watch: this.cellWatches)
		{
			clone.cellWatches.add(watch.clone());
		}

        for(Break brk: this.verticalPageBreaks)
		{
			clone.verticalPageBreaks.add(brk.clone());
		}

        for(ConditionalFormatting cf: this.conditionalFormattings)
		{
			clone.conditionalFormattings.add(cf.clone());
		}

        for(EmbeddedControl control: this.controls)
		{
			clone.controls.add(control.clone());
		}

        for(CustomProperty property: this.customProperties)
		{
			clone.customProperties.add(property.clone());
		}
		
		for(CustomSheetView view: this.customSheetViews)
		{
			clone.customSheetViews.add(view.clone());
		}
		
		if(this.dataConsolidate != null)
		{
			clone.dataConsolidate = this.dataConsolidate.clone();
		}
		
		if(this.dataValidations != null)
		{
			clone.dataValidations = this.dataValidations.clone();
		}


        for(Hyperlink hyperlink: this.hyperlinks)
		{
			clone.hyperlinks.add(hyperlink.clone());
		}

        for(IgnoredError error: this.ignoredErrors)
		{
			clone.ignoredErrors.add(error.clone());
		}
        
        for(MergedCell cell: this.mergedCells)
		{
			clone.mergedCells.add(cell.clone());
		}
        
        if(this.extensionList != null)
		{
			clone.extensionList = this.extensionList.clone();
		}

        // pageSetupSettings, sheetFormatProperties, sheetProperties and phoneticProperties always
        // start non-null, so these are cloned without a null check.
        clone.pageSetupSettings = this.pageSetupSettings.clone();

        if(this.printOptions != null)
		{
			clone.printOptions = this.printOptions.clone();
		}

        for(Break brk: this.horizontalPageBreaks)
		{
			clone.horizontalPageBreaks.add(brk.clone());
		}

        for(ProtectedRange range: this.protectedRanges)
		{
			clone.protectedRanges.add(range.clone());
		}

        if(this.scenarios != null)
		{
			clone.scenarios = this.scenarios.clone();
		}
		
		clone.fullCalculateOnLoad = this.fullCalculateOnLoad;
		clone.sheetFormatProperties = this.sheetFormatProperties.clone();
		clone.sheetProperties = this.sheetProperties.clone();
		
		if(this.sheetProtection != null)
		{
			clone.sheetProtection = this.sheetProtection.clone();
		}
		
		if(this.sortState != null)
		{
			clone.sortState = this.sortState.clone();
		}
		
		for(Table table: this.tables)
		{
			clone.tables.add(table.clone());
		}
		
		// Null rows are copied as null so each row keeps its position, and with it the row number
		// that buildStream derives from that position.
		for(com.syterel.office.spreadsheet.Row row: this.rows)
		{
			if(row != null)
			{
				clone.rows.add(row.clone());
			}
			else
			{
				clone.rows.add(null);
			}
		}
		
		for(Column column: this.columns)
		{
			clone.columns.add(column.clone());
		}
		
		for(SheetView view: this.views)
		{
			clone.views.add(view.clone());
		}
		
		for(CellSmartTagSet smartTag: this.smartTags)
		{
			clone.smartTags.add(smartTag.clone());
		}
		
		for(WebPublishingItem item: this.webPublishingItems)
		{
			clone.webPublishingItems.add(item.clone());
		}
		
		for(EmbeddedObject eo: this.embeddedObjects)
		{
			clone.embeddedObjects.add(eo.clone());
		}
		
		clone.phoneticProperties = this.phoneticProperties.clone();
		
		if(this.commentSet != null)
		{
			clone.commentSet = this.commentSet.clone();
		}

        if (this.backgroundImage != null)
        {
            clone.backgroundImage = this.backgroundImage.clone();
        }

        return clone;
	}	
	
    /**
     * Each call runs the whole serialisation again, including the changes buildStream makes to the
     * model.
     */
    public byte[] toByteArray() {
        return buildStream().toByteArray();
    }

    /**
     * Writes worksheet XML as UTF-8 into a memory buffer. Along the way it changes the model: it
     * replaces the relationship set, fills table header cells, renumbers rows and appends cell
     * hyperlinks, so calling it again on an unchanged model gives the same output.
     */
    ByteArrayOutputStream buildStream() {
        // The set starts empty, and the only items this method adds are the external hyperlink
        // relationships created further down.
        relationship = new Relationship();
        // A rough starting size of 1024 bytes plus 64 per row slot and 64 per cell slot. Example:
        // 10 rows of 5 cell slots give 1024 + 640 + 3200 = 4864 bytes.
        long capacityEstimate = 1024L + rows.size() * 64L;
        for (int r = 0; r < rows.size(); r++) {
            com.syterel.office.spreadsheet.Row estimateRow = rows.get(r);
            if (estimateRow != null) {
                capacityEstimate += estimateRow.getCells().size() * 64L;
            }
        }

        // Caps the estimate so the cast to int below cannot overflow into a negative capacity.
        if (capacityEstimate > Integer.MAX_VALUE) {
            capacityEstimate = Integer.MAX_VALUE;
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream((int) capacityEstimate);

        try {
            output.write("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>".getBytes("UTF-8"));
            // xmlns:r is always declared here, which is why parse leaves r out of
            // rootExtraAttributes.
            output.write(("<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\""
                    + rootExtraAttributes + ">").getBytes("UTF-8"));

            // Writes are done in the element order of the SpreadsheetML worksheet schema, from
            // sheetPr through extLst. Moving a block changes the order of the output elements.
            String sheetPropertiesString = sheetProperties.toString();
            if (!SheetProperties.isEmpty(sheetPropertiesString)) {
                output.write(sheetPropertiesString.getBytes("UTF-8"));
            }

            // A sheet that never read or set a dimension writes no dimension element.
            if (dimension != null) {
                output.write(("<dimension ref=\"" + Util.encodeEscapeCharacters(dimension) + "\" />").getBytes("UTF-8"));
            }

            if (views != null && views.size() > 0) {
                output.write("<sheetViews>".getBytes("UTF-8"));

                for (int i = 0; i < views.size(); i++) {
                    output.write(views.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</sheetViews>".getBytes("UTF-8"));
            }

            String sheetFormatPropertiesString = sheetFormatProperties.toString();
            if (!SheetFormatProperties.isEmpty(sheetFormatPropertiesString)) {
                output.write(sheetFormatPropertiesString.getBytes("UTF-8"));
            }

            if (columns != null && columns.size() > 0) {
                output.write("<cols>".getBytes("UTF-8"));

                for (int i = 0; i < columns.size(); i++) {
                    output.write(columns.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</cols>".getBytes("UTF-8"));
            }

            // Copies each named table column into the header row before sheetData is written, so
            // the headers appear in the output. Example: a table with reference B2:D5 and columns
            // Id, Name and Qty gives the box {2, 2, 4, 5}, and the cells B2, C2 and D2 are set to
            // those names as strings.
            for (int t = 0; t < tables.size(); t++) {
                Table table = tables.get(t);

                // Only tables with at least one header row and a reference take part, and a
                // reference that parseRange cannot read is skipped.
                if (table != null && table.getHeaderRowCount() >= 1 && table.getReference() != null) {
                    int[] box = parseRange(table.getReference());

                    if (box != null) {
                        for (int c = 0; c < table.getColumns().size(); c++) {
                            TableColumn column = table.getColumns().get(c);

                            if (column != null && column.getName() != null && column.getName().length() != 0) {
                                Cell header = this.get(box[0] + c, box[1]);

                                // A missing header cell is created through set, which also creates
                                // its row if needed.
                                if (header == null) {
                                    header = new Cell();
                                    this.set(box[0] + c, box[1], header);
                                }

                                // The type and value are changed only when they differ, so a
                                // matching header keeps its existing type and value.
                                if (header.getValue() == null || !header.getValue().equals(column.getName())) {
                                    header.setType(CellType.STRING);
                                    header.setValue(column.getName());
                                }
                            }
                        }
                    }
                }
            }

            output.write("<sheetData>".getBytes("UTF-8"));

            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) != null) {
                    // Each row's index is reset from its position, so a row moved in the list is
                    // written with its new number.
                    rows.get(i).setIndex(i + 1);
                    output.write(rows.get(i).toString().getBytes("UTF-8"));

                    // Hyperlinks attached to cells but missing from the list get the cell's
                    // reference and are appended. The contains check stops repeated builds from
                    // adding them twice, and this runs before the hyperlinks block is written.
                    for (int k = 0; k < rows.get(i).getCells().size(); k++) {
                        if (rows.get(i).getCells().get(k) != null && rows.get(i).getCells().get(k).getHyperlink() != null
                                && !hyperlinks.contains(rows.get(i).getCells().get(k).getHyperlink())) {
                            rows.get(i).getCells().get(k).getHyperlink().setReference(rows.get(i).getCells().get(k).getReference());
                            hyperlinks.add(rows.get(i).getCells().get(k).getHyperlink());
                        }
                    }
                }
            }

            output.write("</sheetData>".getBytes("UTF-8"));

            if (fullCalculateOnLoad) {
                output.write("<sheetCalcPr fullCalcOnLoad=\"1\"/>".getBytes("UTF-8"));
            }

            if (sheetProtection != null) {
                output.write(sheetProtection.toString().getBytes("UTF-8"));
            }

            if (protectedRanges.size() > 0) {
                output.write("<protectedRanges>".getBytes("UTF-8"));

                for (int i = 0; i < protectedRanges.size(); i++) {
                    output.write(protectedRanges.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</protectedRanges>".getBytes("UTF-8"));
            }

            if (scenarios != null) {
                output.write(scenarios.toString().getBytes("UTF-8"));
            }

            // An autoFilter whose range overlaps any table's range is not written. Example: a
            // filter on A1:C10 and a table on B5:E20 overlap at B5:C10, so the filter is omitted.
            boolean autoFilterCoveredByTable = false;
            if (autoFilter != null && autoFilter.getReference() != null) {
                for (int i = 0; i < tables.size(); i++) {
                    if (tables.get(i) != null && referencesOverlap(autoFilter.getReference(), tables.get(i).getReference())) {
                        autoFilterCoveredByTable = true;
                        break;
                    }
                }
            }
            if (autoFilter != null && !autoFilterCoveredByTable) {
                output.write(autoFilter.toString().getBytes("UTF-8"));
            }

            if (sortState != null) {
                output.write(sortState.toString().getBytes("UTF-8"));
            }

            if (dataConsolidate != null) {
                output.write(dataConsolidate.toString().getBytes("UTF-8"));
            }

            if (customSheetViews.size() > 0) {
                output.write("<customSheetViews>".getBytes("UTF-8"));

                for (int i = 0; i < customSheetViews.size(); i++) {
                    output.write(customSheetViews.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</customSheetViews>".getBytes("UTF-8"));
            }

            if (mergedCells.size() > 0) {
                // The count attribute is the number of entries in the list.
                output.write(("<mergeCells count=\"" + mergedCells.size() + "\">").getBytes("UTF-8"));

                for (int i = 0; i < mergedCells.size(); i++) {
                    output.write(mergedCells.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</mergeCells>".getBytes("UTF-8"));
            }

            String phoneticPropertiesString = phoneticProperties.toString();
            if (!PhoneticProperties.isEmpty(phoneticPropertiesString)) {
                output.write(phoneticPropertiesString.getBytes("UTF-8"));
            }

            for (int i = 0; i < conditionalFormattings.size(); i++) {
                output.write(conditionalFormattings.get(i).toString().getBytes("UTF-8"));
            }

            if (dataValidations != null) {
                output.write(dataValidations.toString().getBytes("UTF-8"));
            }

            if (hyperlinks.size() > 0) {
                output.write("<hyperlinks>".getBytes("UTF-8"));
                for (int i = 0; i < hyperlinks.size(); i++) {
                    // An external hyperlink that has a location gets a new external hyperlink
                    // relationship in the fresh set, and the returned id is stored on it before it
                    // is serialised.
                    if (hyperlinks.get(i) != null && hyperlinks.get(i).getLocation() != null && hyperlinks.get(i).isExternal()) {
                        RelationshipItem item = new RelationshipItem("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink", hyperlinks.get(i).getLocation(), "External");
                        String rid = relationship.getItems().addRelationshipItem(item);
                        hyperlinks.get(i).relationshipID = rid;
                    }

                    output.write(hyperlinks.get(i).toString().getBytes("UTF-8"));
                }
                output.write("</hyperlinks>".getBytes("UTF-8"));
            }

            if (printOptions != null) {
                output.write(printOptions.toString().getBytes("UTF-8"));
            }

            if (pageMargins != null) {
                output.write(pageMargins.toString().getBytes("UTF-8"));
            }

            String pageSetupSettingsString = pageSetupSettings.toString();
            if (!PageSetupSettings.isEmpty(pageSetupSettingsString)) {
                output.write(pageSetupSettingsString.getBytes("UTF-8"));
            }

            String headerFooterSettingsString = headerFooterSettings.toString();
            if (!HeaderFooterSettings.isEmpty(headerFooterSettingsString)) {
                output.write(headerFooterSettingsString.getBytes("UTF-8"));
            }

            if (horizontalPageBreaks.size() > 0) {
                int manualCount = 0;

                for (int i = 0; i < horizontalPageBreaks.size(); i++) {
                    if (horizontalPageBreaks.get(i).isManual()) {
                        manualCount++;
                    }
                }

                // count is the number of breaks and manualBreakCount is the number that report
                // isManual. Example: 3 breaks of which 2 are manual give count="3"
                // manualBreakCount="2".
                output.write(("<rowBreaks count=\"" + horizontalPageBreaks.size() + "\" manualBreakCount=\"" + manualCount + "\">").getBytes("UTF-8"));

                for (int i = 0; i < horizontalPageBreaks.size(); i++) {
                    output.write(horizontalPageBreaks.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</rowBreaks>".getBytes("UTF-8"));
            }

            if (verticalPageBreaks.size() > 0) {
                int manualCount = 0;

                for (int i = 0; i < verticalPageBreaks.size(); i++) {
                    if (verticalPageBreaks.get(i).isManual()) {
                        manualCount++;
                    }
                }

                output.write(("<colBreaks count=\"" + verticalPageBreaks.size() + "\" manualBreakCount=\"" + manualCount + "\">").getBytes("UTF-8"));

                for (int i = 0; i < verticalPageBreaks.size(); i++) {
                    output.write(verticalPageBreaks.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</colBreaks>".getBytes("UTF-8"));
            }

            if (customProperties.size() > 0) {
                output.write("<customProperties>".getBytes("UTF-8"));

                for (int i = 0; i < customProperties.size(); i++) {
                    output.write(customProperties.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</customProperties>".getBytes("UTF-8"));
            }

            if (cellWatches.size() > 0) {
                output.write("<cellWatches>".getBytes("UTF-8"));

                for (int i = 0; i < cellWatches.size(); i++) {
                    output.write(cellWatches.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</cellWatches>".getBytes("UTF-8"));
            }

            if (ignoredErrors.size() > 0) {
                output.write("<ignoredErrors>".getBytes("UTF-8"));

                for (int i = 0; i < ignoredErrors.size(); i++) {
                    output.write(ignoredErrors.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</ignoredErrors>".getBytes("UTF-8"));
            }

            if (smartTags.size() > 0) {
                output.write("<smartTags>".getBytes("UTF-8"));

                for (int i = 0; i < smartTags.size(); i++) {
                    output.write(smartTags.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</smartTags>".getBytes("UTF-8"));
            }
			
            if (drawingObjects != null) {
                // When no reference id has been assigned, the id is formed from "rId" and the
                // object's hash code.
                output.write(("<drawing r:id=\"" + (drawingReference != null ? drawingReference : ("rId" + drawingObjects.hashCode())) + "\"/>").getBytes("UTF-8"));
            }

            // A legacy drawing is written only when its VML content list is non-empty. The
            // header/footer VML below uses the same test.
            if (vmlDrawing.getContent().size() > 0) {
                output.write(("<legacyDrawing r:id=\"" + (vmlDrawingReference != null ? vmlDrawingReference : ("rId" + vmlDrawing.hashCode())) + "\"/>").getBytes("UTF-8"));
            }

            if (vmlDrawingHeaderFooter.getContent().size() > 0) {
                output.write(("<legacyDrawingHF r:id=\"" + (vmlDrawingHeaderFooterReference != null ? vmlDrawingHeaderFooterReference : ("rId" + vmlDrawingHeaderFooter.hashCode())) + "\"/>").getBytes("UTF-8"));
            }

            if (headerFooterDrawing != null) {
                output.write(headerFooterDrawing.toString().getBytes("UTF-8"));
            }

            if (backgroundImage != null) {
                output.write(backgroundImage.toString().getBytes("UTF-8"));
            }

            if (embeddedObjects.size() > 0) {
                output.write("<oleObjects>".getBytes("UTF-8"));

                for (int i = 0; i < embeddedObjects.size(); i++) {
                    output.write(embeddedObjects.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</oleObjects>".getBytes("UTF-8"));
            }

            if (controls.size() > 0) {
                // If any control came from an x14 Choice or has control properties, the whole
                // controls block is placed inside an mc:Choice that requires x14 and declares the
                // x14 prefix on the Choice element. No Fallback is written.
                boolean wrapControls = false;
                for (int i = 0; i < controls.size(); i++) {
                    if (controls.get(i).isAlternateContent || controls.get(i).getControlProperties() != null) {
                        wrapControls = true;
                        break;
                    }
                }
                if (wrapControls) {
                    output.write(("<mc:AlternateContent xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">"
                            + "<mc:Choice xmlns:x14=\"" + X14_NAMESPACE + "\" Requires=\"x14\">").getBytes("UTF-8"));
                }
                output.write("<controls>".getBytes("UTF-8"));

                for (int i = 0; i < controls.size(); i++) {
                    output.write(controls.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</controls>".getBytes("UTF-8"));
                if (wrapControls) {
                    output.write("</mc:Choice></mc:AlternateContent>".getBytes("UTF-8"));
                }
            }

            if (webPublishingItems.size() > 0) {
                output.write(("<webPublishItems count=\"" + webPublishingItems.size() + "\">").getBytes("UTF-8"));

                for (int i = 0; i < webPublishingItems.size(); i++) {
                    output.write(webPublishingItems.get(i).toString().getBytes("UTF-8"));
                }

                output.write("</webPublishItems>".getBytes("UTF-8"));
            }

            if (tables.size() > 0) {
                output.write(("<tableParts count=\"" + tables.size() + "\">").getBytes("UTF-8"));

                for (int i = 0; i < tables.size(); i++) {
                    // Each table uses its reference id, or "rId" plus its hash code when it has
                    // none, in the same way as the drawing elements above.
                    output.write(("<tablePart r:id=\"" + (tables.get(i).getReferenceId() != null ? tables.get(i).getReferenceId() : ("rId" + tables.get(i).hashCode())) + "\"/>").getBytes("UTF-8"));
                }

                output.write("</tableParts>".getBytes("UTF-8"));
            }

            // The AlternateContent blocks captured during parsing are written back as they were
            // stored, just before the extension list.
            if (alternateContent != null && alternateContent.length() > 0) {
                output.write(alternateContent.getBytes("UTF-8"));
            }

            if (extensionList != null) {
                output.write(extensionList.toString().getBytes("UTF-8"));
            }

            output.write("</worksheet>".getBytes("UTF-8"));
        } catch (IOException ex) {
            System.out.println(ex.getStackTrace());
        }

        return output;
    }

    /**
     * Treats both references as inclusive rectangles and reports whether they share at least one
     * cell. A reference that parseRange cannot read counts as no overlap. Example: {1, 1, 3, 10}
     * and {2, 5, 5, 20} overlap because 1 ≤ 5 and 2 ≤ 3 for columns, and 1 ≤ 20 and 5 ≤ 10 for
     * rows.
     */
    private static boolean referencesOverlap(String first, String second) {
        int[] firstRange = parseRange(first);
        int[] secondRange = parseRange(second);
        if (firstRange == null || secondRange == null) {
            return false;
        }

        return firstRange[0] <= secondRange[2] && secondRange[0] <= firstRange[2]
            && firstRange[1] <= secondRange[3] && secondRange[1] <= firstRange[3];
    }

    /**
     * Returns {startColumn, startRow, endColumn, endRow}, all 1-based, or null if either end
     * cannot be read. Example: "A1:C4" gives {1, 1, 3, 4}.
     */
    private static int[] parseRange(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }

        int colon = value.indexOf(':');
        // Without a colon, the same cell is used for both ends, so "B3" gives {2, 3, 2, 3}.
        int[] start = parseCell(colon > -1 ? value.substring(0, colon) : value);
        int[] end = parseCell(colon > -1 ? value.substring(colon + 1) : value);
        if (start == null || end == null) {
            return null;
        }
        return new int[] { start[0], start[1], end[0], end[1] };
    }

    /**
     * Parses a letters-then-digits cell reference into {column, row}. The letters count in base 26
     * with A = 1, and case is ignored. Example: for "AB12" the column is 1 × 26 + 2 = 28 and the
     * row is 12, giving {28, 12}.
     */
    private static int[] parseCell(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }

        int column = 0;
        int i = 0;
        for (; i < value.length() && Character.isLetter(value.charAt(i)); i++) {
            column = column * 26 + (Character.toUpperCase(value.charAt(i)) - 'A' + 1);
        }
        // Null is returned when there are no leading letters or nothing follows them. A leading
        // '$' is not a letter, so a form such as $A$1 also gives null.
        if (i == 0 || i >= value.length()) {
            return null;
        }

        try {
            int row = Integer.parseInt(value.substring(i));
            // A row of zero or less, or digits that Integer.parseInt rejects, give null.
            return row > 0 ? new int[] { column, row } : null;
        } catch (NumberFormatException ex) {
            return null;
        }
    }
	
	/**
	 * Column and row are 1-based. The result is null when the row is beyond the list or its slot
	 * is empty, and otherwise the Row looks up the cell at position column - 1.
	 */
	public Cell get(int column, int row)
	{
		if(rows.size() < row)
		{
			return null;
		}		
		
		if(rows.get(row - 1) == null)
		{
			return null;
		}
		else
		{
			return rows.get(row - 1).get(column - 1);
		}
	}
	
	/**
	 * Grows the row list with nulls up to the requested row, creates the Row if its slot is empty,
	 * and stores the cell at position column - 1. Example: set(3, 5, cell) on an empty sheet adds
	 * five nulls, fills slot 4 with a new Row and puts the cell at index 2.
	 */
	public void set(int column, int row, Cell cell)
	{
		if(rows.size() < row)
		{
			for(int i = rows.size(); i < row; i++ )
			{
				rows.add(null);
			}
		}
		
		if(rows.get(row - 1) == null)
		{
			rows.set(row - 1, new com.syterel.office.spreadsheet.Row());
		}		
		
		rows.get(row - 1).set(column - 1, cell);
	}
	
	/**
	 * CellPosition converts the lettered column to a number before the numeric overload is used.
	 */
	public Cell get(String column, int row)
	{
		CellPosition position = new CellPosition(column, row);		
		return get(position.getColumn(), position.getRow());
	}
	
	public void set(String column, int row, Cell cell)
	{
		CellPosition position = new CellPosition(column, row);		
		set(position.getColumn(), position.getRow(), cell);
	}
	
	/**
	 * Only the first position produced by CellReference is used, so a range reference returns a
	 * single cell.
	 */
	public Cell get(String reference)
	{
		CellReference cellReference = new CellReference(reference);		
		CellPosition position = cellReference.getPositions()[0];
		return get(position.getColumn(), position.getRow());
	}
	
	public void set(String reference, Cell cell)
	{
		CellReference cellReference = new CellReference(reference);
		CellPosition position = cellReference.getPositions()[0];
		set(position.getColumn(), position.getRow(), cell);
	}
	
	/**
	 * The result has one entry per position in the reference, in the order the reference lists
	 * them, and null where no cell exists. A null reference gives an empty list.
	 */
	public List<Cell> get(CellReference reference)
	{
		if(reference == null)
		{
			return new ArrayList<Cell>();
		}
		
		List<Cell> range = new ArrayList<Cell>();
		
		for(int i = 0; i < reference.getPositions().length; i++)
		{
			Cell current = get(reference.getPositions()[i].getColumn(), reference.getPositions()[i].getRow());
			range.add(current);			
		}
		
		return range;
	}

	/**
	 * This getter and those below return the live lists, so callers' changes are what buildStream
	 * writes.
	 */
	public List<CellSmartTagSet> getSmartTags() {
		return smartTags;
	}
	
	public PhoneticProperties getPhoneticProperties() {
		return phoneticProperties;
	}	
	
	/**
	 * Positions in this list map to row numbers as index + 1, and null entries are gaps.
	 * buildStream renumbers each row from its position.
	 */
	public List<com.syterel.office.spreadsheet.Row> getRows() {
		return rows;
	}
	
	public List<Column> getColumns() {
		return columns;
	}
	
	public List<Table> getTables() {
		return tables;
	}
	
	public List<SheetView> getViews() {
		return views;
	}	
	
	public List<CellWatch> getCellWatches() {
		return cellWatches;
	}
	
	public List<Break> getVerticalPageBreaks() {
		return verticalPageBreaks;
	}
	
	public List<EmbeddedControl> getControls() {
		return controls;
	}	
	
	public List<CustomProperty> getCustomProperties() {
		return customProperties;
	}
	
	public List<ProtectedRange> getProtectedRanges() {
		return protectedRanges;
	}
	
	public List<CustomSheetView> getCustomSheetViews() {
		return customSheetViews;
	}
	
	public List<Hyperlink> getHyperlinks() {
		return hyperlinks;
	}
	
	public List<IgnoredError> getIgnoredErrors() {
		return ignoredErrors;
	}
	
	public List<MergedCell> getMergedCells() {
		return mergedCells;
	}
	
	public List<EmbeddedObject> getEmbeddedObjects() {
		return embeddedObjects;
	}
	
	public List<WebPublishingItem> getWebPublishingItems() {
		return webPublishingItems;
	}	
	
	public BackgroundImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BackgroundImage backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public ExtensionList getExtensionList()
	{
	    return this.extensionList;
	}

	public void setExtensionList(ExtensionList extensionList)
	{
	    this.extensionList = extensionList;
	}

    public HeaderFooterDrawing getHeaderFooterDrawing()
	{
	    return this.headerFooterDrawing;
	}

    public void setHeaderFooterDrawing(HeaderFooterDrawing headerFooterDrawing)
	{
	    this.headerFooterDrawing = headerFooterDrawing;
	}

	public CommentSet getCommentSet()
	{
	    return this.commentSet;
	}

	public void setCommentSet(CommentSet commentSet)
	{
	    this.commentSet = commentSet;
	}
	
	public String getDimension() {
		return dimension;
	}
	
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}

	public AutoFilter getAutoFilter() {
		return autoFilter;
	}

	public void setAutoFilter(AutoFilter autoFilter) {
		this.autoFilter = autoFilter;
	}

	public DataConsolidate getDataConsolidate() {
		return dataConsolidate;
	}

	public void setDataConsolidate(DataConsolidate dataConsolidate) {
		this.dataConsolidate = dataConsolidate;
	}

	public DataValidations getDataValidations() {
		return dataValidations;
	}

	public void setDataValidations(DataValidations dataValidations) {
		this.dataValidations = dataValidations;
	}

	public List<ConditionalFormatting> getConditionalFormattings() {
		return conditionalFormattings;
	}

	public PageSetupSettings getPageSetupSettings() {
		return pageSetupSettings;
	}

	public PrintOptions getPrintOptions() {
		return printOptions;
	}

	public void setPrintOptions(PrintOptions printOptions) {
		this.printOptions = printOptions;
	}

	public Scenarios getScenarios() {
		return scenarios;
	}

	public void setScenarios(Scenarios scenarios) {
		this.scenarios = scenarios;
	}

	public SheetProtection getSheetProtection() {
		return sheetProtection;
	}

	public void setSheetProtection(SheetProtection sheetProtection) {
		this.sheetProtection = sheetProtection;
	}

	public boolean isFullCalculateOnLoad() {
		return fullCalculateOnLoad;
	}

	public void setFullCalculateOnLoad(boolean fullCalculateOnLoad) {
		this.fullCalculateOnLoad = fullCalculateOnLoad;
	}

	public List<Break> getHorizontalPageBreaks() {
		return horizontalPageBreaks;
	}	
	
	public List<PivotTable> getPivotTables() {
		return pivotTables;
	}

	/**
	 * The width, height, outline, border and hidden accessors below pass straight through to
	 * sheetFormatProperties, the object that buildStream writes as the sheet format properties
	 * element.
	 */
	public int getBaseColumnWidth() {
		return sheetFormatProperties.getBaseColumnWidth();
	}

	public void setBaseColumnWidth(int baseColumnWidth) {
		sheetFormatProperties.setBaseColumnWidth(baseColumnWidth);
	}

	public int getCustomHeight() {
		return sheetFormatProperties.getCustomHeight();
	}

	public void setCustomHeight(int customHeight) {
		sheetFormatProperties.setCustomHeight(customHeight);
	}

	public double getDefaultColumnWidth() {
		return sheetFormatProperties.getDefaultColumnWidth();
	}

	public void setDefaultColumnWidth(double defaultColumnWidth) {
		sheetFormatProperties.setDefaultColumnWidth(defaultColumnWidth);
	}

	public double getDefaultRowHeight() {
		return sheetFormatProperties.getDefaultRowHeight();
	}

	public void setDefaultRowHeight(double defaultRowHeight) {
		sheetFormatProperties.setDefaultRowHeight(defaultRowHeight);
	}

	public int getOutlineLevelColumn() {
		return sheetFormatProperties.getOutlineLevelColumn();
	}

	public void setOutlineLevelColumn(int outlineLevelColumn) {
		sheetFormatProperties.setOutlineLevelColumn(outlineLevelColumn);
	}

	public int getOutlineLevelRow() {
		return sheetFormatProperties.getOutlineLevelRow();
	}

	public void setOutlineLevelRow(int outlineLevelRow) {
		sheetFormatProperties.setOutlineLevelRow(outlineLevelRow);
	}

	public boolean hasThickBottomBorder() {
		return sheetFormatProperties.hasThickBottomBorder();
	}

	public void setThickBottomBorder(boolean hasThickBottomBorder) {
		sheetFormatProperties.setThickBottomBorder(hasThickBottomBorder);
	}

	public boolean hasThickTopBorder() {
		return sheetFormatProperties.hasThickTopBorder();
	}

	public void setThickTopBorder(boolean hasThickTopBorder) {
		sheetFormatProperties.setThickTopBorder(hasThickTopBorder);
	}

	public boolean isHiddenByDefault() {
		return sheetFormatProperties.isHiddenByDefault();
	}

	public void setHiddenByDefault(boolean hiddenByDefault) {
		sheetFormatProperties.setHiddenByDefault(hiddenByDefault);
	}

	public SortState getSortState() {
		return sortState;
	}

	public void setSortState(SortState sortState) {
		this.sortState = sortState;
	}

	/**
	 * The accessors below pass straight through to sheetProperties, which buildStream writes as
	 * the sheet properties element at the top of the worksheet.
	 */
	public OutlineProperties getOutlineProperties() {
		return sheetProperties.getOutlineProperties();
	}

	public PageSetupProperties getPageSetupProperties() {
		return sheetProperties.getPageSetupProperties();
	}

	public SheetTabColor getSheetTabColor() {
		return sheetProperties.getSheetTabColor();
	}

	public void setSheetTabColor(SheetTabColor sheetTabColor) {
		sheetProperties.setSheetTabColor(sheetTabColor);
	}

	public String getCodeName() {
		return sheetProperties.getCodeName();
	}

	public void setCodeName(String codeName) {
		sheetProperties.setCodeName(codeName);
	}

	public boolean isEnableConditionalFormattingCalculations() {
		return sheetProperties.isEnableConditionalFormattingCalculations();
	}

	public void setEnableConditionalFormattingCalculations(boolean enableConditionalFormattingCalculations) {
		sheetProperties.setEnableConditionalFormattingCalculations(enableConditionalFormattingCalculations);
	}

	public boolean isFilterMode() {
		return sheetProperties.isFilterMode();
	}

	public void setFilterMode(boolean filterMode) {
		sheetProperties.setFilterMode(filterMode);
	}

	public boolean isPublished() {
		return sheetProperties.isPublished();
	}

	public void setPublished(boolean published) {
		sheetProperties.setPublished(published);
	}

	public boolean isSyncHorizontal() {
		return sheetProperties.isSyncHorizontal();
	}

	public void setSyncHorizontal(boolean syncHorizontal) {
		sheetProperties.setSyncHorizontal(syncHorizontal);
	}

	public String getSyncReference() {
		return sheetProperties.getSyncReference();
	}

	public void setSyncReference(String syncReference) {
		sheetProperties.setSyncReference(syncReference);
	}

	public boolean isSyncVertical() {
		return sheetProperties.isSyncVertical();
	}

	public void setSyncVertical(boolean syncVertical) {
		sheetProperties.setSyncVertical(syncVertical);
	}

	public boolean isTransitionFormulaEntry() {
		return sheetProperties.isTransitionFormulaEntry();
	}

	public void setTransitionFormulaEntry(boolean transitionFormulaEntry) {
		sheetProperties.setTransitionFormulaEntry(transitionFormulaEntry);
	}

	public boolean isTransitionFormulaEvaluation() {
		return sheetProperties.isTransitionFormulaEvaluation();
	}

	public void setTransitionFormulaEvaluation(boolean transitionFormulaEvaluation) {
		sheetProperties.setTransitionFormulaEvaluation(transitionFormulaEvaluation);
	}

	/**
	 * Scans the rows in order and returns the first cell whose formula is shared, belongs to the
	 * given group and carries a range, wrapped as a MasterSharedFormula with the cell's reference,
	 * formula body and range. It returns null when no such cell exists.
	 */
	public MasterSharedFormula getSharedFormula(int sharedGroupIndex)
	{
		for(int i = 0; i < rows.size(); i++)
		{
			Row row = rows.get(i);
			
			if(row != null)
			{
				for(int j = 0; j < row.getCells().size(); j++)
				{
					Cell cell = row.getCells().get(j);
					
					// Requiring a range picks the cell that defines the group, and a group index
					// of -1 never matches because of the final check.
					if(cell != null && cell.getFormula() != null && cell.getFormula().getType() == FormulaType.SHARED && 
						cell.getFormula().getSharedGroupIndex() == sharedGroupIndex && cell.getFormula().getRangeOfCells() != null && cell.getFormula().getSharedGroupIndex() > -1)
					{
						return new MasterSharedFormula(cell.getReference(), cell.getFormula().getBody(), cell.getFormula().getRangeOfCells());
					}
				}				
			}
		}
		
		return null;
	}
}
