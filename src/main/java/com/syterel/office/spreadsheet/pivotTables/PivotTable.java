/*
 * Reads a pivot table definition part from XML bytes into a mutable object graph, links it to its
 * pivot cache, and writes it back out as a complete XML part. The byte constructor sets the part
 * path and then calls parse. parse streams the document once: the root element's attributes fill
 * the scalar fields and trigger the cache lookup through the relationships part, and each known
 * container element is drained into its child list. clone copies the whole graph, and toString
 * rebuilds the part from the fields, leaving out values still at their "absent" defaults. The
 * accessors expose the live lists and let callers edit every setting before serialising.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.RelationshipItem;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SharedSpreadsheet;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Each scalar field stands for one attribute of the root element and stays at its default until
 * parse or a setter changes it; each list or object field holds one child element or container.
 */
public class PivotTable {
	/**
	 * Plain boolean flags default to false, so a missing attribute and an explicit false look the
	 * same after parsing; toString writes most of them only when true.
	 */
	private boolean applyAlignmentFormats;
	private boolean applyBorderFormats;
	private boolean applyFontFormats;
	private boolean applyNumberFormats;
	private boolean applyPatternFormats;
	private boolean applyWidthHeightFormats;
	private boolean asteriskTotals;
	/**
	 * Integer settings use -1 to mean "not present": parse replaces it only when the attribute is
	 * present and non-empty, and toString writes the attribute only when the value is above -1, so
	 * autoFormatID = 4 gives autoFormatId="4" and the default writes nothing.
	 */
	private int autoFormatID = -1;
	private int cacheID = -1;
	private int chartFormatID = -1;
	/**
	 * Held in the colGrandTotals attribute on read and write.
	 */
	private boolean grandTotalsOnColumns;
	private String columnHeaderCaption;
	/**
	 * Boolean wrapper rather than boolean, so null can record that the attribute was absent; the
	 * getter then reports true, and toString writes compact="1" or "0" only when the value is
	 * non-null.
	 */
	private Boolean compactNewFields;
	private Boolean compactData;
	private int createdVersion = -1;
	private boolean customListAutoSort;
	private String dataCaption;
	private boolean dataOnRows;
	/**
	 * Stored in the dataPosition attribute; -1 leaves it out.
	 */
	private int defaultDataFieldPosition = -1;
	private boolean disableFieldList;
	private boolean allowEditData;
	private boolean enableDrillDown;
	private boolean enableFieldProperties;
	private boolean enableWizard;
	private String errorCaption;
	/**
	 * Stored in the fieldListSortAscending attribute.
	 */
	private boolean defaultSortOrder;
	private boolean fieldPrintTitles;
	private String grandTotalCaption;
	/**
	 * Stored in the gridDropZones attribute.
	 */
	private boolean enableDropZones;
	/**
	 * Stored in the immersive attribute.
	 */
	private boolean stopImmersiveUI;
	private int indent = -1;
	private boolean itemPrintTitles;
	private boolean mdxSubqueriesSupported;
	/**
	 * Stored in the mergeItem attribute.
	 */
	private boolean mergeTitles;
	private int minimumRefreshableVersion = -1;
	private String missingCaption;
	/**
	 * Same tri-state scheme as compactNewFields: null means absent, the getter treats null as
	 * true, and toString writes it only when non-null.
	 */
	private Boolean multipleFieldFilters;
	private String name;
	/**
	 * Stored in the outline attribute; outlineDataFields below uses outlineData.
	 */
	private boolean outlineNewFields;
	private boolean outlineDataFields;
	private boolean pageOverThenDown;
	/**
	 * Stored in the pageStyle attribute.
	 */
	private String pageHeaderStyleName;
	private int pageWrapCount = -1;
	/**
	 * Stored in the pivotTableStyle attribute, which is separate from the pivotTableStyleInfo
	 * child element held in style.
	 */
	private String tableStyleName;
	private boolean preserveFormatting;
	private boolean printDrillIndicators;
	/**
	 * Stored in the published attribute.
	 */
	private boolean dataFieldsPublished;
	private boolean rowGrandTotals;
	private String rowHeaderCaption;
	private boolean showCalculatedMembers;
	private boolean showDataDropDown;
	private boolean showDataToolTips;
	private boolean showDrill;
	private boolean showDropZones;
	private boolean showEmptyColumn;
	private boolean showEmptyRow;
	private boolean showError;
	private boolean showFieldHeaders;
	private boolean showItemNames;
	private boolean showMemberPropertyToolTips;
	private boolean showMissing;
	private boolean showMultipleLabels;
	private boolean subtotalHiddenItems;
	private String tag;
	/**
	 * Stored in the updatedVersion attribute; -1 leaves it out.
	 */
	private int lastUpdatedVersion = -1;
	private boolean useAutoFormatting;
	private String vacatedStyle;
	/**
	 * Stored in the visualTotals attribute.
	 */
	private boolean totalVisualData;
	
	/**
	 * Raw outer XML of the extLst element that is a direct child of the root, kept as text and
	 * appended unchanged by toString.
	 */
	private String extensionList;
	/**
	 * Part path of this definition inside the package. parse uses it to find the relationships
	 * part and to resolve the cache target, and toString does not write it.
	 */
	private String pivotTableFilePath;
	/**
	 * Each list matches one container element and starts empty rather than null, so toString can
	 * test size() and the getters never return null.
	 */
	private List<PivotChartFormat> chartFormats = new ArrayList<PivotChartFormat>();
	private List<Field> columnFields = new ArrayList<Field>();
	private List<Item> columnItems = new ArrayList<Item>();
	private List<DataField> dataFields = new ArrayList<DataField>();
	private List<PivotTableFormat> formats = new ArrayList<PivotTableFormat>();
	private Location location;
	private List<PageField> pageFields = new ArrayList<PageField>();
	private List<PivotField> pivotFields = new ArrayList<PivotField>();
	/**
	 * Linked by resolving the relationship target to a cache already held by the workbook, not by
	 * matching cacheID; it stays null when no relationship or matching cache exists.
	 */
	private PivotCache pivotCache;
	private PivotTableStyle style;
	private List<Field> rowFields = new ArrayList<Field>();
	private List<Item> rowItems = new ArrayList<Item>();

	
	/**
	 * Leaves every field at its "absent" default and every list empty; toString then writes a root
	 * carrying only the five apply-format attributes and showMemberPropertyTips, all as "0".
	 */
	public PivotTable()
	{		
		
	}
	
	/**
	 * Starts a new table with only its cache id, name and data caption set; no cache is linked
	 * until setPivotCache is called.
	 */
	public PivotTable(int cacheID , String name, String dataCaption)
    {
		this.cacheID = cacheID;
		this.name = name;
		this.dataCaption = dataCaption;
    }
	
	/**
	 * The path has to be stored before parse runs, because parse reads it to locate the
	 * relationships part and the cache; with a null path no cache folder can be derived.
	 */
	public PivotTable(byte[] buffer, String pivotTableFilePath) throws XMLStreamException
	{
		this.pivotTableFilePath = pivotTableFilePath;
		
		parse(buffer);
	}
	
	/**
	 * Walks the stream event by event. The root element fills the attributes and resolves the
	 * cache, each container element is drained by an inner loop that builds one child object per
	 * matching child start element, and single elements (location, style info, extLst) are read in
	 * place.
	 */
	private void parse(byte[] buffer) throws XMLStreamException
	{
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);
		
	    // Counts open elements: the root start element makes it 1 and its direct children make it
	    // 2, which is how extLst at root level is told apart from deeper ones.
	    int depth = 0;
		
		while(reader.get().hasNext())
		{
			if(reader.get().next() > 0)
			{
				if(reader.get().isStartElement())
				{
					depth ++;
				}
									
				// Root element: string attributes are copied as they are, so an absent attribute
				// gives null and toString leaves it out.
				if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotTableDefinition") && reader.get().getNamespaceURI().equals(Util.S))
				{
					columnHeaderCaption = reader.get().getAttributeValue(null, "colHeaderCaption");
					dataCaption = reader.get().getAttributeValue(null, "dataCaption");
					errorCaption = reader.get().getAttributeValue(null, "errorCaption");
					grandTotalCaption = reader.get().getAttributeValue(null, "grandTotalCaption");
					missingCaption = reader.get().getAttributeValue(null, "missingCaption");
					name = reader.get().getAttributeValue(null, "name");
					pageHeaderStyleName = reader.get().getAttributeValue(null, "pageStyle");
					tableStyleName = reader.get().getAttributeValue(null, "pivotTableStyle");
					rowHeaderCaption = reader.get().getAttributeValue(null, "rowHeaderCaption");
					tag = reader.get().getAttributeValue(null, "tag");
					vacatedStyle = reader.get().getAttributeValue(null, "vacatedStyle");
					
					// All remaining raw attribute strings are fetched first and converted below;
					// each conversion runs only for a non-null, non-empty value, so an empty
					// attribute keeps the field's default.
					String applyAlignmentFormatsAttribute = reader.get().getAttributeValue(null, "applyAlignmentFormats");
					String applyBorderFormatsAttribute = reader.get().getAttributeValue(null, "applyBorderFormats");
					String applyFontFormatsAttribute = reader.get().getAttributeValue(null, "applyFontFormats");
					String applyNumberFormatsAttribute = reader.get().getAttributeValue(null, "applyNumberFormats");
					String applyPatternFormatsAttribute = reader.get().getAttributeValue(null, "applyPatternFormats");
					String applyWidthHeightFormatsAttribute = reader.get().getAttributeValue(null, "applyWidthHeightFormats");
					String asteriskTotalsAttribute = reader.get().getAttributeValue(null, "asteriskTotals");
					String autoFormatIDAttribute = reader.get().getAttributeValue(null, "autoFormatId");
					String cacheIDAttribute = reader.get().getAttributeValue(null, "cacheId");
					String chartFormatIDAttribute = reader.get().getAttributeValue(null, "chartFormat");
					String grandTotalsOnColumnsAttribute = reader.get().getAttributeValue(null, "colGrandTotals");					
					String compactNewFieldsAttribute = reader.get().getAttributeValue(null, "compact");
					String compactDataAttribute = reader.get().getAttributeValue(null, "compactData");
					String createdVersionAttribute = reader.get().getAttributeValue(null, "createdVersion");
					String customListAutoSortAttribute = reader.get().getAttributeValue(null, "customListSort");
					String dataOnRowsAttribute = reader.get().getAttributeValue(null, "dataOnRows");
					String defaultDataFieldPositionAttribute = reader.get().getAttributeValue(null, "dataPosition");
					String disableFieldListAttribute = reader.get().getAttributeValue(null, "disableFieldList");
					String allowEditDataAttribute = reader.get().getAttributeValue(null, "editData");
					String enableDrillDownAttribute = reader.get().getAttributeValue(null, "enableDrill");
					String enableFieldPropertiesAttribute = reader.get().getAttributeValue(null, "enableFieldProperties");
					String enableWizardAttribute = reader.get().getAttributeValue(null, "enableWizard");
					String defaultSortOrderAttribute = reader.get().getAttributeValue(null, "fieldListSortAscending");
					String fieldPrintTitlesAttribute = reader.get().getAttributeValue(null, "fieldPrintTitles");
					String enableDropZonesAttribute = reader.get().getAttributeValue(null, "gridDropZones");
					String stopImmersiveUIAttribute = reader.get().getAttributeValue(null, "immersive");
					String indentAttribute = reader.get().getAttributeValue(null, "indent");
					String itemPrintTitlesAttribute = reader.get().getAttributeValue(null, "itemPrintTitles");
					String mdxSubqueriesSupportedAttribute = reader.get().getAttributeValue(null, "mdxSubqueries");
					String mergeTitlesAttribute = reader.get().getAttributeValue(null, "mergeItem");
					String minimumRefreshableVersionAttribute = reader.get().getAttributeValue(null, "minRefreshableVersion");
					String multipleFieldFiltersAttribute = reader.get().getAttributeValue(null, "multipleFieldFilters");					
					String outlineNewFieldsAttribute = reader.get().getAttributeValue(null, "outline");					
					String outlineDataFieldsAttribute = reader.get().getAttributeValue(null, "outlineData");
					String pageOverThenDownAttribute = reader.get().getAttributeValue(null, "pageOverThenDown");
					String pageWrapCountAttribute = reader.get().getAttributeValue(null, "pageWrap");
					String preserveFormattingAttribute = reader.get().getAttributeValue(null, "preserveFormatting");
					String printDrillIndicatorsAttribute = reader.get().getAttributeValue(null, "printDrill");
					String dataFieldsPublishedAttribute = reader.get().getAttributeValue(null, "published");
					String rowGrandTotalsAttribute = reader.get().getAttributeValue(null, "rowGrandTotals");
					String showCalculatedMembersAttribute = reader.get().getAttributeValue(null, "showCalcMbrs");
					String showDataDropDownAttribute = reader.get().getAttributeValue(null, "showDataDropDown");
					String showDataToolTipsAttribute = reader.get().getAttributeValue(null, "showDataTips");
					String showDrillAttribute = reader.get().getAttributeValue(null, "showDrill");
					String showDropZonesAttribute = reader.get().getAttributeValue(null, "showDropZones");
					String showEmptyColumnAttribute = reader.get().getAttributeValue(null, "showEmptyCol");
					String showEmptyRowAttribute = reader.get().getAttributeValue(null, "showEmptyRow");
					String showErrorAttribute = reader.get().getAttributeValue(null, "showError");
					String showFieldHeadersAttribute = reader.get().getAttributeValue(null, "showHeaders");
					String showItemNamesAttribute = reader.get().getAttributeValue(null, "showItems");
					String showMemberPropertyToolTipsAttribute = reader.get().getAttributeValue(null, "showMemberPropertyTips");
					String showMissingAttribute = reader.get().getAttributeValue(null, "showMissing");
					String showMultipleLabelsAttribute = reader.get().getAttributeValue(null, "showMultipleLabel");
					String subtotalHiddenItemsAttribute = reader.get().getAttributeValue(null, "subtotalHiddenItems");
					String lastUpdatedVersionAttribute = reader.get().getAttributeValue(null, "updatedVersion");
					String useAutoFormattingAttribute = reader.get().getAttributeValue(null, "useAutoFormatting");
					String totalVisualDataAttribute = reader.get().getAttributeValue(null, "visualTotals");

					
					
					// Boolean text is converted by SpreadsheetEnumUtil.parseBoolean; the field
					// changes only when the attribute has content.
					if(applyAlignmentFormatsAttribute != null && applyAlignmentFormatsAttribute.length() > 0)
					{
						applyAlignmentFormats = SpreadsheetEnumUtil.parseBoolean(applyAlignmentFormatsAttribute);
					}
															
					if(applyBorderFormatsAttribute != null && applyBorderFormatsAttribute.length() > 0)
					{
						applyBorderFormats = SpreadsheetEnumUtil.parseBoolean(applyBorderFormatsAttribute);
					}
					
					if(applyFontFormatsAttribute != null && applyFontFormatsAttribute.length() > 0)
					{
						applyFontFormats = SpreadsheetEnumUtil.parseBoolean(applyFontFormatsAttribute);
					}
					
					if(applyNumberFormatsAttribute != null && applyNumberFormatsAttribute.length() > 0)
					{
						applyNumberFormats = SpreadsheetEnumUtil.parseBoolean(applyNumberFormatsAttribute);
					}
					
					if(applyPatternFormatsAttribute != null && applyPatternFormatsAttribute.length() > 0)
					{
						applyPatternFormats = SpreadsheetEnumUtil.parseBoolean(applyPatternFormatsAttribute);
					}
					
					if(applyWidthHeightFormatsAttribute != null && applyWidthHeightFormatsAttribute.length() > 0)
					{
						applyWidthHeightFormats = SpreadsheetEnumUtil.parseBoolean(applyWidthHeightFormatsAttribute);
					}
					
					if(asteriskTotalsAttribute != null && asteriskTotalsAttribute.length() > 0)
					{
						asteriskTotals = SpreadsheetEnumUtil.parseBoolean(asteriskTotalsAttribute);
					}
					
					if(autoFormatIDAttribute != null && autoFormatIDAttribute.length() > 0)
					{
						// Integer.parseInt throws NumberFormatException for non-numeric text,
						// which is unchecked and leaves the constructor outside the declared
						// XMLStreamException.
						autoFormatID = Integer.parseInt(autoFormatIDAttribute);
					}
					
					if(cacheIDAttribute != null && cacheIDAttribute.length() > 0)
					{
						// This parsed id is what getPivotCache and setPivotCache later push into
						// the linked cache.
						cacheID = Integer.parseInt(cacheIDAttribute);
					}
					
					if(chartFormatIDAttribute != null && chartFormatIDAttribute.length() > 0)
					{
						chartFormatID = Integer.parseInt(chartFormatIDAttribute);
					}
					
					if(grandTotalsOnColumnsAttribute != null && grandTotalsOnColumnsAttribute.length() > 0)
					{
						grandTotalsOnColumns = SpreadsheetEnumUtil.parseBoolean(grandTotalsOnColumnsAttribute);
					}
					
					
					if(compactNewFieldsAttribute != null && compactNewFieldsAttribute.length() > 0)
					{
						// Autoboxing makes the wrapper non-null even when the parsed value is
						// false, so toString will write compact="0" back out.
						compactNewFields = SpreadsheetEnumUtil.parseBoolean(compactNewFieldsAttribute);
					}
					
					if(compactDataAttribute != null && compactDataAttribute.length() > 0)
					{
						// Same as compact: once parsed, compactData is written back as "1" or "0"
						// rather than omitted.
						compactData = SpreadsheetEnumUtil.parseBoolean(compactDataAttribute);
					}
					
					if(createdVersionAttribute != null && createdVersionAttribute.length() > 0)
					{
						createdVersion = Integer.parseInt(createdVersionAttribute);
					}
					
					if(customListAutoSortAttribute != null && customListAutoSortAttribute.length() > 0)
					{
						customListAutoSort = SpreadsheetEnumUtil.parseBoolean(customListAutoSortAttribute);
					}
					
					if(dataOnRowsAttribute != null && dataOnRowsAttribute.length() > 0)
					{
						dataOnRows = SpreadsheetEnumUtil.parseBoolean(dataOnRowsAttribute);
					}
					
					if(defaultDataFieldPositionAttribute != null && defaultDataFieldPositionAttribute.length() > 0)
					{
						defaultDataFieldPosition = Integer.parseInt(defaultDataFieldPositionAttribute);
					}
					
					if(disableFieldListAttribute != null && disableFieldListAttribute.length() > 0)
					{
						disableFieldList = SpreadsheetEnumUtil.parseBoolean(disableFieldListAttribute);
					}
					
					if(allowEditDataAttribute != null && allowEditDataAttribute.length() > 0)
					{
						allowEditData = SpreadsheetEnumUtil.parseBoolean(allowEditDataAttribute);
					}
					
					if(enableDrillDownAttribute != null && enableDrillDownAttribute.length() > 0)
					{
						enableDrillDown = SpreadsheetEnumUtil.parseBoolean(enableDrillDownAttribute);
					}
					
					if(enableFieldPropertiesAttribute != null && enableFieldPropertiesAttribute.length() > 0)
					{
						enableFieldProperties = SpreadsheetEnumUtil.parseBoolean(enableFieldPropertiesAttribute);
					}
					
					if(enableWizardAttribute != null && enableWizardAttribute.length() > 0)
					{
						enableWizard = SpreadsheetEnumUtil.parseBoolean(enableWizardAttribute);
					}
					
					if(defaultSortOrderAttribute != null && defaultSortOrderAttribute.length() > 0)
					{
						defaultSortOrder = SpreadsheetEnumUtil.parseBoolean(defaultSortOrderAttribute);
					}
					
					if(fieldPrintTitlesAttribute != null && fieldPrintTitlesAttribute.length() > 0)
					{
						fieldPrintTitles = SpreadsheetEnumUtil.parseBoolean(fieldPrintTitlesAttribute);
					}
					
					
					if(enableDropZonesAttribute != null && enableDropZonesAttribute.length() > 0)
					{
						enableDropZones = SpreadsheetEnumUtil.parseBoolean(enableDropZonesAttribute);
					}
					
					
					if(stopImmersiveUIAttribute != null && stopImmersiveUIAttribute.length() > 0)
					{
						stopImmersiveUI = SpreadsheetEnumUtil.parseBoolean(stopImmersiveUIAttribute);
					}
					
					if(indentAttribute != null && indentAttribute.length() > 0)
					{
						indent = Integer.parseInt(indentAttribute);
					}
					
					
					
					if(itemPrintTitlesAttribute != null && itemPrintTitlesAttribute.length() > 0)
					{
						itemPrintTitles = SpreadsheetEnumUtil.parseBoolean(itemPrintTitlesAttribute);
					}
					
					if(mdxSubqueriesSupportedAttribute != null && mdxSubqueriesSupportedAttribute.length() > 0)
					{
						mdxSubqueriesSupported = SpreadsheetEnumUtil.parseBoolean(mdxSubqueriesSupportedAttribute);
					}
					
					if(mergeTitlesAttribute != null && mergeTitlesAttribute.length() > 0)
					{
						mergeTitles = SpreadsheetEnumUtil.parseBoolean(mergeTitlesAttribute);
					}
					
					
					
					if(minimumRefreshableVersionAttribute != null && minimumRefreshableVersionAttribute.length() > 0)
					{
						minimumRefreshableVersion = Integer.parseInt(minimumRefreshableVersionAttribute);
					}
					
					if(multipleFieldFiltersAttribute != null && multipleFieldFiltersAttribute.length() > 0)
					{
						// Once parsed, the wrapper is non-null and the attribute is written back
						// as "1" or "0".
						multipleFieldFilters = SpreadsheetEnumUtil.parseBoolean(multipleFieldFiltersAttribute);
					}
					
					if(outlineNewFieldsAttribute != null && outlineNewFieldsAttribute.length() > 0)
					{
						outlineNewFields = SpreadsheetEnumUtil.parseBoolean(outlineNewFieldsAttribute);
					}
					
					if(outlineDataFieldsAttribute != null && outlineDataFieldsAttribute.length() > 0)
					{
						outlineDataFields = SpreadsheetEnumUtil.parseBoolean(outlineDataFieldsAttribute);
					}
					
					if(pageOverThenDownAttribute != null && pageOverThenDownAttribute.length() > 0)
					{
						pageOverThenDown = SpreadsheetEnumUtil.parseBoolean(pageOverThenDownAttribute);
					}
					
					if(pageWrapCountAttribute != null && pageWrapCountAttribute.length() > 0)
					{
						pageWrapCount = Integer.parseInt(pageWrapCountAttribute);
					}
					
					if(preserveFormattingAttribute != null && preserveFormattingAttribute.length() > 0)
					{
						preserveFormatting = SpreadsheetEnumUtil.parseBoolean(preserveFormattingAttribute);
					}
					
					if(printDrillIndicatorsAttribute != null && printDrillIndicatorsAttribute.length() > 0)
					{
						printDrillIndicators = SpreadsheetEnumUtil.parseBoolean(printDrillIndicatorsAttribute);
					}
					
					if(dataFieldsPublishedAttribute != null && dataFieldsPublishedAttribute.length() > 0)
					{
						dataFieldsPublished = SpreadsheetEnumUtil.parseBoolean(dataFieldsPublishedAttribute);
					}
					
					if(rowGrandTotalsAttribute != null && rowGrandTotalsAttribute.length() > 0)
					{
						rowGrandTotals = SpreadsheetEnumUtil.parseBoolean(rowGrandTotalsAttribute);
					}
					
					if(showCalculatedMembersAttribute != null && showCalculatedMembersAttribute.length() > 0)
					{
						showCalculatedMembers = SpreadsheetEnumUtil.parseBoolean(showCalculatedMembersAttribute);
					}
					
					if(showDataDropDownAttribute != null && showDataDropDownAttribute.length() > 0)
					{
						showDataDropDown = SpreadsheetEnumUtil.parseBoolean(showDataDropDownAttribute);
					}
					
					if(showDataToolTipsAttribute != null && showDataToolTipsAttribute.length() > 0)
					{
						showDataToolTips = SpreadsheetEnumUtil.parseBoolean(showDataToolTipsAttribute);
					}
					
					
					if(showDrillAttribute != null && showDrillAttribute.length() > 0)
					{
						showDrill = SpreadsheetEnumUtil.parseBoolean(showDrillAttribute);
					}
					
					if(showDropZonesAttribute != null && showDropZonesAttribute.length() > 0)
					{
						showDropZones = SpreadsheetEnumUtil.parseBoolean(showDropZonesAttribute);
					}
					
					if(showEmptyColumnAttribute != null && showEmptyColumnAttribute.length() > 0)
					{
						showEmptyColumn = SpreadsheetEnumUtil.parseBoolean(showEmptyColumnAttribute);
					}
					
					
					if(showEmptyRowAttribute != null && showEmptyRowAttribute.length() > 0)
					{
						showEmptyRow = SpreadsheetEnumUtil.parseBoolean(showEmptyRowAttribute);
					}
					
					if(showErrorAttribute != null && showErrorAttribute.length() > 0)
					{
						showError = SpreadsheetEnumUtil.parseBoolean(showErrorAttribute);
					}
					
					if(showFieldHeadersAttribute != null && showFieldHeadersAttribute.length() > 0)
					{
						showFieldHeaders = SpreadsheetEnumUtil.parseBoolean(showFieldHeadersAttribute);
					}
					
					if(showItemNamesAttribute != null && showItemNamesAttribute.length() > 0)
					{
						showItemNames = SpreadsheetEnumUtil.parseBoolean(showItemNamesAttribute);
					}
					
					if(showMemberPropertyToolTipsAttribute != null && showMemberPropertyToolTipsAttribute.length() > 0)
					{
						showMemberPropertyToolTips = SpreadsheetEnumUtil.parseBoolean(showMemberPropertyToolTipsAttribute);
					}
					
					if(showMissingAttribute != null && showMissingAttribute.length() > 0)
					{
						showMissing = SpreadsheetEnumUtil.parseBoolean(showMissingAttribute);
					}
					
					if(showMultipleLabelsAttribute != null && showMultipleLabelsAttribute.length() > 0)
					{
						showMultipleLabels = SpreadsheetEnumUtil.parseBoolean(showMultipleLabelsAttribute);
					}
						
					if(showMultipleLabelsAttribute != null && showMultipleLabelsAttribute.length() > 0)
					{
						showMultipleLabels = SpreadsheetEnumUtil.parseBoolean(showMultipleLabelsAttribute);
					}	
					
					if(subtotalHiddenItemsAttribute != null && subtotalHiddenItemsAttribute.length() > 0)
					{
						subtotalHiddenItems = SpreadsheetEnumUtil.parseBoolean(subtotalHiddenItemsAttribute);
					}
					
					if(lastUpdatedVersionAttribute != null && lastUpdatedVersionAttribute.length() > 0)
					{
						lastUpdatedVersion = Integer.parseInt(lastUpdatedVersionAttribute);
					}
					
					if(useAutoFormattingAttribute != null && useAutoFormattingAttribute.length() > 0)
					{
						useAutoFormatting = SpreadsheetEnumUtil.parseBoolean(useAutoFormattingAttribute);
					}
					
						
					if(totalVisualDataAttribute != null && totalVisualDataAttribute.length() > 0)
					{
						totalVisualData = SpreadsheetEnumUtil.parseBoolean(totalVisualDataAttribute);
					}
																										
					// The cache lookup happens here, when the root start element is seen, so it is
					// finished before any child element is parsed.
					SharedSpreadsheet shared = SharedSpreadsheet.getInstance();

					// Derives the relationships part path that belongs to this definition's part
					// path.
					String relationshipFileName = Util.getRelationshipFilePath(pivotTableFilePath);
					
					// The workbook's input file table maps part paths to raw bytes; a null result
					// means no relationships part, and pivotCache stays null.
					byte[] relationshipBuffer = shared.getWorkbook().getInputFileTable().get(relationshipFileName);
					
					if(relationshipBuffer != null)
					{
						Relationship relationship = new Relationship(relationshipBuffer);
						
						// Looks up the relationship whose type is the pivot cache definition type;
						// without it no cache is linked.
						RelationshipItem item = relationship.getItems().getByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
						
						if(item != null)
						{
							// Folder of this part: for "xl/pivotTables/pivotTable1.xml" the last
							// '/' is at index 14, giving "xl/pivotTables". With no '/' or a null
							// path it stays "", and the target is resolved against that.
							String pivotTableFolderName = "";
							
							int pivotTableFolderNameIndex = (pivotTableFilePath == null) ? -1 : pivotTableFilePath.lastIndexOf('/');
							
							if(pivotTableFolderNameIndex > -1)
							{
								 pivotTableFolderName = pivotTableFilePath.substring(0, pivotTableFolderNameIndex);
							}
							
							// The relationship target is relative to this part's folder, so it is
							// resolved into a package path before it is compared with the cache
							// paths.
							String filePath = Util.resolvePartPath(pivotTableFolderName, item.getTarget());
																						
							// Linear scan over the workbook's caches by file path, with no break,
							// so if several caches share the path the last one wins. The caches
							// must already be in the workbook list when this table is parsed, or
							// the link stays null.
							for(int i = 0; i < shared.getWorkbook().getPivotCaches().size(); i++)
							{
								if(filePath.equals(shared.getWorkbook().getPivotCaches().get(i).getPivotCacheFilePath()))
								{								
									pivotCache = shared.getWorkbook().getPivotCaches().get(i);									
								}
							}
						}
					}
				}			
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataFields") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// The reader is on the dataFields start element here. Each pass turns a
					// matching dataField start element into a DataField, stops on the matching end
					// element, and otherwise advances one event, so other elements inside the
					// container are passed over.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataField") && reader.get().getNamespaceURI().equals(Util.S))
						{
							// The child constructor reads from the reader's current position.
							DataField field = new DataField(reader);
							dataFields.add(field);
						}
						
						// The break leaves the reader on the container's end element, so the outer
						// check below still lowers depth for it and keeps the root-level count in
						// step.
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dataFields") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chartFormats") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Same draining pattern as dataFields, collecting chartFormat elements until
					// the chartFormats end element.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chartFormat") && reader.get().getNamespaceURI().equals(Util.S))
						{
							PivotChartFormat format = new PivotChartFormat(reader);
							chartFormats.add(format);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("chartFormats") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}					
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formats") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Same draining pattern, collecting format elements into formats until the
					// formats end element.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("format") && reader.get().getNamespaceURI().equals(Util.S))
						{
							PivotTableFormat format = new PivotTableFormat(reader);
							formats.add(format);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formats") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("location") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// location is a single element, read by Location from the current position
					// with no loop.
					location = new Location(reader);
				}				
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFields") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Same draining pattern, collecting pivotField elements in document order, so
					// list index follows the order of the fields in the file.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotField") && reader.get().getNamespaceURI().equals(Util.S))
						{
							PivotField field = new PivotField(reader);
							pivotFields.add(field);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotFields") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowItems") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Row items are the "i" children of rowItems; each becomes an Item in document
					// order.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("i") && reader.get().getNamespaceURI().equals(Util.S))
						{
							Item rowItem = new Item(reader);
							rowItems.add(rowItem);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowItems") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colItems") && reader.get().getNamespaceURI().equals(Util.S))
				{
					while(true)
					{
						// Column items use the same "i" element name and Item type as row items;
						// only the enclosing colItems container decides which list they join.
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("i") && reader.get().getNamespaceURI().equals(Util.S))
						{
							Item rowItem = new Item(reader);
							columnItems.add(rowItem);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colItems") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colFields") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// colFields and rowFields both hold "field" children read as Field; the
					// container name picks the list.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("field") && reader.get().getNamespaceURI().equals(Util.S))
						{
							Field field = new Field(reader);
							columnFields.add(field);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("colFields") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowFields") && reader.get().getNamespaceURI().equals(Util.S))
				{
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("field") && reader.get().getNamespaceURI().equals(Util.S))
						{
							Field field = new Field(reader);
							rowFields.add(field);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("rowFields") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageFields") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Same draining pattern, collecting pageField elements until the pageFields
					// end element.
					while(true)
					{
						if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageField") && reader.get().getNamespaceURI().equals(Util.S))
						{
							PageField field = new PageField(reader);
							pageFields.add(field);
						}
						
						if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pageFields") && reader.get().getNamespaceURI().equals(Util.S))
						{
							break;
						}						
						
						reader.get().next();
					}
				}				
				else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotTableStyleInfo") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// The pivotTableStyleInfo element becomes the style object; the
					// pivotTableStyle attribute read above is kept separately in tableStyleName.
					style = new PivotTableStyle(reader);
				}
				else if(depth == 2 && reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
				{
					// Taken only at depth 2, so only the root's own extLst is captured, as outer
					// XML text, for toString to write back unchanged.
					extensionList = RawXmlElement.read(reader.get()).getOuterXml();
				}
			}
						
			// This sits outside the event branch so it also sees end elements that inner loops
			// stop on, keeping depth balanced with the increments above.
			if(reader.get().isEndElement())
			{
				depth --;
			}
		}
	}

	/**
	 * Builds a new table with its own copies: every child list element, the location, style and
	 * linked cache are cloned through their own clone methods rather than shared, and the scalars
	 * are copied after them.
	 */
	@Override
	public PivotTable clone()
	{
		// The no-argument constructor is used so nothing is parsed and no cache lookup runs; the
		// lists start empty and are filled below.
		PivotTable clone = new PivotTable();
		
		// The path is carried over so the copy refers to the same part path.
		clone.pivotTableFilePath = this.pivotTableFilePath;
		
		for(int i = 0; i < this.chartFormats.size(); i++)
		{
			clone.chartFormats.add(this.chartFormats.get(i).clone());
		}
		
		for(int i = 0; i < this.columnFields.size(); i++)
		{
			clone.columnFields.add(this.columnFields.get(i).clone());
		}
		
		for(int i = 0; i < this.columnItems.size(); i++)
		{
			clone.columnItems.add(this.columnItems.get(i).clone());
		}
		
		for(int i = 0; i < this.dataFields.size(); i++)
		{
			clone.dataFields.add(this.dataFields.get(i).clone());
		}
		
		for(int i = 0; i < this.formats.size(); i++)
		{
			clone.formats.add(this.formats.get(i).clone());
		}
		
		if(this.location != null)
		{
			clone.location = this.location.clone();
		}
		
		for(int i = 0; i < this.pageFields.size(); i++)
		{
			clone.pageFields.add(this.pageFields.get(i).clone());
		}
		
		for(int i = 0; i < this.pivotFields.size(); i++)
		{
			clone.pivotFields.add(this.pivotFields.get(i).clone());
		}
		
		// The cache is cloned rather than shared, so changes made through the clone's
		// getPivotCache reach a separate cache object.
		if(this.pivotCache != null)
		{
			clone.pivotCache = this.pivotCache.clone();
		}
		
		if(this.style != null)
		{
			clone.style = this.style.clone();
		}
		
		for(int i = 0; i < this.rowFields.size(); i++)
		{
			clone.rowFields.add(this.rowFields.get(i).clone());
		}
		
		for(int i = 0; i < this.rowItems.size(); i++)
		{
			clone.rowItems.add(this.rowItems.get(i).clone());
		}
		// Primitives are copied by value, and String and Boolean references can be shared because
		// those types are immutable.
		clone.applyAlignmentFormats = this.applyAlignmentFormats;
		clone.applyBorderFormats = this.applyBorderFormats;
		clone.applyFontFormats = this.applyFontFormats;
		clone.applyNumberFormats = this.applyNumberFormats;
		clone.applyPatternFormats = this.applyPatternFormats;
		clone.applyWidthHeightFormats = this.applyWidthHeightFormats;
		clone.asteriskTotals = this.asteriskTotals;
		clone.autoFormatID = this.autoFormatID;
		clone.cacheID = this.cacheID;
		clone.chartFormatID = this.chartFormatID;
		clone.grandTotalsOnColumns = this.grandTotalsOnColumns;
		clone.columnHeaderCaption = this.columnHeaderCaption;
		clone.compactNewFields = this.compactNewFields;
		clone.compactData = this.compactData;
		clone.createdVersion = this.createdVersion;
		clone.customListAutoSort = this.customListAutoSort;
		clone.dataCaption = this.dataCaption;
		clone.dataOnRows = this.dataOnRows;
		clone.defaultDataFieldPosition = this.defaultDataFieldPosition;
		clone.disableFieldList = this.disableFieldList;
		clone.allowEditData = this.allowEditData;
		clone.enableDrillDown = this.enableDrillDown;
		clone.enableFieldProperties = this.enableFieldProperties;
		clone.enableWizard = this.enableWizard;
		clone.errorCaption = this.errorCaption;
		clone.defaultSortOrder = this.defaultSortOrder;
		clone.fieldPrintTitles = this.fieldPrintTitles;
		clone.grandTotalCaption = this.grandTotalCaption;
		clone.enableDropZones = this.enableDropZones;
		clone.stopImmersiveUI = this.stopImmersiveUI;
		clone.indent = this.indent;
		clone.itemPrintTitles = this.itemPrintTitles;
		clone.mdxSubqueriesSupported = this.mdxSubqueriesSupported;
		clone.mergeTitles = this.mergeTitles;
		clone.minimumRefreshableVersion = this.minimumRefreshableVersion;
		clone.missingCaption = this.missingCaption;
		clone.multipleFieldFilters = this.multipleFieldFilters;
		clone.name = this.name;
		clone.outlineNewFields = this.outlineNewFields;
		clone.outlineDataFields = this.outlineDataFields;
		clone.pageOverThenDown = this.pageOverThenDown;
		clone.pageHeaderStyleName = this.pageHeaderStyleName;
		clone.pageWrapCount = this.pageWrapCount;
		clone.tableStyleName = this.tableStyleName;
		clone.preserveFormatting = this.preserveFormatting;
		clone.printDrillIndicators = this.printDrillIndicators;
		clone.dataFieldsPublished = this.dataFieldsPublished;
		clone.rowGrandTotals = this.rowGrandTotals;
		clone.rowHeaderCaption = this.rowHeaderCaption;
		clone.showCalculatedMembers = this.showCalculatedMembers;
		clone.showDataDropDown = this.showDataDropDown;
		clone.showDataToolTips = this.showDataToolTips;
		clone.showDrill = this.showDrill;
		clone.showDropZones = this.showDropZones;
		clone.showEmptyColumn = this.showEmptyColumn;
		clone.showEmptyRow = this.showEmptyRow;
		clone.showError = this.showError;
		clone.showFieldHeaders = this.showFieldHeaders;
		clone.showItemNames = this.showItemNames;
		clone.showMemberPropertyToolTips = this.showMemberPropertyToolTips;
		clone.showMissing = this.showMissing;
		clone.showMultipleLabels = this.showMultipleLabels;
		clone.subtotalHiddenItems = this.subtotalHiddenItems;
		clone.tag = this.tag;
		clone.lastUpdatedVersion = this.lastUpdatedVersion;
		clone.useAutoFormatting = this.useAutoFormatting;
		clone.vacatedStyle = this.vacatedStyle;
		clone.totalVisualData = this.totalVisualData;
		
		// The extension XML is a String, so sharing it has the same effect as copying it.
		clone.extensionList = this.extensionList;
		
		return clone;
	}

	/**
	 * Serialises the whole definition: it builds the root attribute string in a fixed order, then
	 * writes the XML declaration, the root with the SpreadsheetML namespace, and each child or
	 * container that has content.
	 */
	public String toString()
	{
		// Attributes build up with a leading space each, so they can be joined straight after the
		// element name.
		String attributes = "";
		
		// Strings pass through Util.encodeEscapeCharacters before quoting; with name "Sales" and
		// cacheID 3 the string so far is ' name="Sales" cacheId="3"'.
		if(this.name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		// -1 means unset; 0 and above are written, so a cache id of 0 still appears.
		if(this.cacheID > -1)
		{
			attributes += " cacheId=\"" + this.cacheID + "\"";
		}
		
		if(this.dataOnRows)
		{
			attributes += " dataOnRows=\"1\"";
		}
		
		if(this.defaultDataFieldPosition > -1)
		{
			attributes += " dataPosition=\"" + this.defaultDataFieldPosition + "\"";
		}
		
		if(this.autoFormatID > -1)
		{
			attributes += " autoFormatId=\"" + this.autoFormatID + "\"";
		}
		
		// The number, border, font, pattern and alignment apply flags are written in every output,
		// as "1" or "0".
		if(this.applyNumberFormats)
		{
			attributes += " applyNumberFormats=\"1\"";
		}
		else
		{
			attributes += " applyNumberFormats=\"0\"";
		}
		
		if(this.applyBorderFormats)
		{
			attributes += " applyBorderFormats=\"1\"";
		}
		else
		{
			attributes += " applyBorderFormats=\"0\"";
		}
		
		if(this.applyFontFormats)
		{
			attributes += " applyFontFormats=\"1\"";
		}	
		else
		{
			attributes += " applyFontFormats=\"0\"";
		}
		
		if(this.applyPatternFormats)
		{
			attributes += " applyPatternFormats=\"1\"";
		}
		else
		{
			attributes += " applyPatternFormats=\"0\"";
		}
		
		if(this.applyAlignmentFormats)
		{
			attributes += " applyAlignmentFormats=\"1\"";
		}
		else
		{
			attributes += " applyAlignmentFormats=\"0\"";
		}
		
		// applyWidthHeightFormats is written only when true; when false the attribute is left out.
		if(this.applyWidthHeightFormats)
		{
			attributes += " applyWidthHeightFormats=\"1\"";
		}
				
		if(this.dataCaption != null)
		{
			attributes += " dataCaption=\"" + Util.encodeEscapeCharacters(this.dataCaption) + "\"";
		}
		
		if(this.grandTotalCaption != null)
		{
			attributes += " grandTotalCaption=\"" + Util.encodeEscapeCharacters(this.grandTotalCaption) + "\"";
		}
		
		if(this.errorCaption != null)
		{
			attributes += " errorCaption=\"" + Util.encodeEscapeCharacters(this.errorCaption) + "\"";
		}
		
		// From here most boolean flags follow the "only when true" rule, so a false value is
		// simply left out.
		if(this.showError)
		{
			attributes += " showError=\"1\"";
		}
	
		if(this.missingCaption != null)
		{
			attributes += " missingCaption=\"" + Util.encodeEscapeCharacters(this.missingCaption) + "\"";
		}
		
		if(this.showMissing)
		{
			attributes += " showMissing=\"1\"";
		}
		
		if(this.pageHeaderStyleName != null)
		{
			attributes += " pageStyle=\"" + Util.encodeEscapeCharacters(this.pageHeaderStyleName) + "\"";
		}
		
		if(this.tableStyleName != null)
		{
			attributes += " pivotTableStyle=\"" + Util.encodeEscapeCharacters(this.tableStyleName) + "\"";
		}
		
		if(this.vacatedStyle != null)
		{
			attributes += " vacatedStyle=\"" + Util.encodeEscapeCharacters(this.vacatedStyle) + "\"";
		}
		
		if(this.tag != null)
		{
			attributes += " tag=\"" + Util.encodeEscapeCharacters(this.tag) + "\"";
		}
		
		if(this.lastUpdatedVersion > -1)
		{
			attributes += " updatedVersion=\"" + this.lastUpdatedVersion + "\"";
		}
		
		if(this.minimumRefreshableVersion > -1)
		{
			attributes += " minRefreshableVersion=\"" + this.minimumRefreshableVersion + "\"";
		}
		
		if(this.asteriskTotals)
		{
			attributes += " asteriskTotals=\"1\"";
		}
			
		if(this.showItemNames)
		{
			attributes += " showItems=\"1\"";
		}
		
		if(this.allowEditData)
		{
			attributes += " editData=\"1\"";
		}
		
		if(this.disableFieldList)
		{
			attributes += " disableFieldList=\"1\"";
		}
		
		if(this.showCalculatedMembers)
		{
			attributes += " showCalcMbrs=\"1\"";
		}
	
		
		if(this.totalVisualData)
		{
			attributes += " visualTotals=\"1\"";
		}
		
		if(this.showMultipleLabels)
		{
			attributes += " showMultipleLabel=\"1\"";
		}
	
		
		if(this.showDataDropDown)
		{
			attributes += " showDataDropDown=\"1\"";
		}
		
		
		if(this.showDrill)
		{
			attributes += " showDrill=\"1\"";
		}
		
		if(this.printDrillIndicators)
		{
			attributes += " printDrill=\"1\"";
		}
		
		// showMemberPropertyTips is written in every output, as "1" or "0".
		if(this.showMemberPropertyToolTips)
		{
			attributes += " showMemberPropertyTips=\"1\"";
		}
		else
		{
			attributes += " showMemberPropertyTips=\"0\"";
		}
	
		if(this.showDataToolTips)
		{
			attributes += " showDataTips=\"1\"";
		}
		
		if(this.enableWizard)
		{
			attributes += " enableWizard=\"1\"";
		}
		
		if(this.enableDrillDown)
		{
			attributes += " enableDrill=\"1\"";
		}	
		
		if(this.enableFieldProperties)
		{
			attributes += " enableFieldProperties=\"1\"";
		}
		
		if(this.preserveFormatting)
		{
			attributes += " preserveFormatting=\"1\"";
		}
		
		if(this.useAutoFormatting)
		{
			attributes += " useAutoFormatting=\"1\"";
		}
				
		// pageWrap is written for any value above -1, including 0.
		if(this.pageWrapCount > -1)
		{
			attributes += " pageWrap=\"" + this.pageWrapCount + "\"";
		}
		
		if(this.pageOverThenDown)
		{
			attributes += " pageOverThenDown=\"1\"";
		}
			
		if(this.subtotalHiddenItems)
		{
			attributes += " subtotalHiddenItems=\"1\"";
		}	
		
		if(this.rowGrandTotals)
		{
			attributes += " rowGrandTotals=\"1\"";
		}
		
		if(this.grandTotalsOnColumns)
		{
			attributes += " colGrandTotals=\"1\"";
		}
		
		if(this.fieldPrintTitles)
		{
			attributes += " fieldPrintTitles=\"1\"";
		}
		
		if(this.itemPrintTitles)
		{
			attributes += " itemPrintTitles=\"1\"";
		}
		
		if(this.mergeTitles)
		{
			attributes += " mergeItem=\"1\"";
		}
			
		if(this.showDropZones)
		{
			attributes += " showDropZones=\"1\"";
		}
				
		if(this.createdVersion > -1)
		{
			attributes += " createdVersion=\"" + this.createdVersion + "\"";
		}
		
		if(this.indent > -1)
		{
			attributes += " indent=\"" + this.indent + "\"";
		}
		
		if(this.showEmptyRow)
		{
			attributes += " showEmptyRow=\"1\"";
		}
		
		if(this.showEmptyColumn)
		{
			attributes += " showEmptyCol=\"1\"";
		}
				
		if(this.showFieldHeaders)
		{
			attributes += " showHeaders=\"1\"";
		}
			
		// The three wrapper flags are written whenever they are non-null, which includes an
		// explicit false as "0"; a null value leaves the attribute out.
		if(this.compactNewFields != null)
		{
			attributes += " compact=\"" + (this.compactNewFields ? "1" : "0") + "\"";
		}
		
		if(this.outlineNewFields)
		{
			attributes += " outline=\"1\"";
		}
		
		if(this.outlineDataFields)
		{
			attributes += " outlineData=\"1\"";
		}
		
		if(this.compactData != null)
		{
			attributes += " compactData=\"" + (this.compactData ? "1" : "0") + "\"";
		}
		
		if(this.dataFieldsPublished)
		{
			attributes += " published=\"1\"";
		}
			
		if(this.enableDropZones)
		{
			attributes += " gridDropZones=\"1\"";
		}
			
		if(this.stopImmersiveUI)
		{
			attributes += " immersive=\"1\"";
		}
			
		if(this.multipleFieldFilters != null)
		{
			attributes += " multipleFieldFilters=\"" + (this.multipleFieldFilters ? "1" : "0") + "\"";
		}
				
		if(this.chartFormatID > -1)
		{
			attributes += " chartFormat=\"" + this.chartFormatID + "\"";
		}
		
		if(this.rowHeaderCaption != null)
		{
			attributes += " rowHeaderCaption=\"" + Util.encodeEscapeCharacters(this.rowHeaderCaption) + "\"";
		}
		
		if(this.columnHeaderCaption != null)
		{
			attributes += " colHeaderCaption=\"" + Util.encodeEscapeCharacters(this.columnHeaderCaption) + "\"";
		}
				
		if(this.defaultSortOrder)
		{
			attributes += " fieldListSortAscending=\"1\"";
		}
		
			
		if(this.mdxSubqueriesSupported)
		{
			attributes += " mdxSubqueries=\"1\"";
		}
	
		
		if(this.customListAutoSort)
		{
			attributes += " customListSort=\"1\"";
		}
		
		
		// The output is a full part with its own XML declaration, ready to be stored as-is.
		StringBuilder stringValue = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");		
		stringValue.append("<pivotTableDefinition xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" + attributes + ">");
				
		
		// Children follow the pivotTableDefinition child sequence of the SpreadsheetML schema
		// (location, fields, items, page and data fields, formats, chart formats, style info,
		// extLst), so a new child must be inserted at its place in that order.
		if(this.location != null)
		{
			stringValue.append(this.location.toString());
		}
				
		// Each container's count attribute is taken from the list size, and an empty list writes
		// no container at all; three pivot fields give <pivotFields count="3"> followed by the
		// three children.
		if(this.pivotFields.size() > 0)
		{
			stringValue.append("<pivotFields count=\"" + this.pivotFields.size() + "\">");
						
			for(int i = 0; i < this.pivotFields.size(); i++)
			{
				stringValue.append(this.pivotFields.get(i).toString());
			}
			
			stringValue.append("</pivotFields>");
		}
		
		
		if(this.rowFields.size() > 0)
		{
			stringValue.append("<rowFields count=\"" + this.rowFields.size() + "\">");
						
			for(int i = 0; i < this.rowFields.size(); i++)
			{
				stringValue.append(this.rowFields.get(i).toString());
			}
			
			stringValue.append("</rowFields>");
		}
		
		if(this.rowItems.size() > 0)
		{
			// rowItems children are written by Item.toString, the same type used for colItems.
			stringValue.append("<rowItems count=\"" + this.rowItems.size() + "\">");
						
			for(int i = 0; i < this.rowItems.size(); i++)
			{
				stringValue.append(this.rowItems.get(i).toString());
			}
			
			stringValue.append("</rowItems>");
		}
		
		
		if(this.columnFields.size() > 0)
		{
			stringValue.append("<colFields count=\"" + this.columnFields.size() + "\">");
						
			for(int i = 0; i < this.columnFields.size(); i++)
			{
				stringValue.append(this.columnFields.get(i).toString());
			}
			
			stringValue.append("</colFields>");
		}
		
		
		if(this.columnItems.size() > 0)
		{
			stringValue.append("<colItems count=\"" + this.columnItems.size() + "\">");
						
			for(int i = 0; i < this.columnItems.size(); i++)
			{
				stringValue.append(this.columnItems.get(i).toString());
			}
			
			stringValue.append("</colItems>");
		}
		
		
		if(this.pageFields.size() > 0)
		{
			stringValue.append("<pageFields count=\"" + this.pageFields.size() + "\">");
						
			for(int i = 0; i < this.pageFields.size(); i++)
			{
				stringValue.append(this.pageFields.get(i).toString());
			}
			
			stringValue.append("</pageFields>");
		}
		
				
		if(this.dataFields.size() > 0)
		{
			stringValue.append("<dataFields count=\"" + this.dataFields.size() + "\">");
						
			for(int i = 0; i < this.dataFields.size(); i++)
			{
				stringValue.append(this.dataFields.get(i).toString());
			}
			
			stringValue.append("</dataFields>");
		}
						
		if(this.formats.size() > 0)
		{
			stringValue.append("<formats count=\"" + this.formats.size() + "\">");
						
			for(int i = 0; i < this.formats.size(); i++)
			{
				stringValue.append(this.formats.get(i).toString());
			}
			
			stringValue.append("</formats>");
		}
		
		
		if(this.chartFormats.size() > 0)
		{
			stringValue.append("<chartFormats count=\"" + this.chartFormats.size() + "\">");
						
			for(int i = 0; i < this.chartFormats.size(); i++)
			{
				stringValue.append(this.chartFormats.get(i).toString());
			}
			
			stringValue.append("</chartFormats>");
		}
		
		// The style element comes after every container and before extLst.
		if(this.style != null)
		{
			stringValue.append(this.style.toString());
		}
		
		// The captured extension XML is appended unchanged, so whatever parse stored comes back as
		// the same text.
		if(this.extensionList != null && this.extensionList.length() > 0)
		{
			stringValue.append(this.extensionList);
		}
		
		
		// The closing tag comes last, after any extension list.
		stringValue.append("</pivotTableDefinition>");  
				
		return stringValue.toString();
	}

	
	/**
	 * Returns the live list, not a copy; adding or removing entries changes what toString writes
	 * and the count it reports.
	 */
	public List<Field> getColumnFields()
	{
		return columnFields;
	}

	public List<Field> getRowFields()
	{
		return rowFields;
	}

	public List<PageField> getPageFields()
	{
		return pageFields;
	}
	
	public List<DataField> getDataFields()
	{
		return dataFields;
	}

	public List<PivotChartFormat> getChartFormats()
	{
		return chartFormats;
	}

	public List<PivotTableFormat> getFormats()
	{
		return formats;
	}

	/**
	 * Null when the source had no location element; toString then writes no location.
	 */
	public Location getLocation()
	{
		return location;
	}

	/**
	 * Passing null leaves the location element out of the output.
	 */
	public void setLocation(Location location)
	{
		this.location = location;
	}

	/**
	 * Null when no pivotTableStyleInfo element was parsed or set.
	 */
	public PivotTableStyle getStyle()
	{
		return style;
	}
	
	/**
	 * Passing null leaves the style info element out of the output.
	 */
	public void setStyle(PivotTableStyle style)
	{
		this.style = style;
	}
	
	/**
	 * Each call pushes this table's current cacheID into the linked cache, so a change made
	 * through setCacheID reaches the cache the next time the cache is fetched.
	 */
	public PivotCache getPivotCache()
	{
		if(pivotCache != null)
		{
			pivotCache.setCacheID(cacheID);
		}
		
		return pivotCache;
	}

	/**
	 * Links the cache and gives it this table's cacheID straight away; passing null only clears
	 * the link.
	 */
	public void setPivotCache(PivotCache pivotCache)
	{
		this.pivotCache = pivotCache;
		
		if(pivotCache != null)
		{
			pivotCache.setCacheID(cacheID);
		}
	}

	
	/**
	 * Live list in document order; changes here go straight into the serialised pivotFields
	 * container.
	 */
	public List<PivotField> getPivotFields()
	{
		return pivotFields;
	}

	/**
	 * Live list of the rowItems "i" entries.
	 */
	public List<Item> getRowItems()
	{
		return rowItems;
	}

	/**
	 * Live list of the colItems "i" entries.
	 */
	public List<Item> getColumnItems()
	{
		return columnItems;
	}

	public boolean isApplyAlignmentFormats()
	{
		return applyAlignmentFormats;
	}

	public void setApplyAlignmentFormats(boolean applyAlignmentFormats)
	{
		this.applyAlignmentFormats = applyAlignmentFormats;
	}

	public boolean isApplyBorderFormats()
	{
		return applyBorderFormats;
	}

	public void setApplyBorderFormats(boolean applyBorderFormats)
	{
		this.applyBorderFormats = applyBorderFormats;
	}

	public boolean isApplyFontFormats()
	{
		return applyFontFormats;
	}

	public void setApplyFontFormats(boolean applyFontFormats)
	{
		this.applyFontFormats = applyFontFormats;
	}

	/**
	 * This flag is written in every output, so false comes out as "0" rather than being left out.
	 */
	public boolean isApplyNumberFormats()
	{
		return applyNumberFormats;
	}

	public void setApplyNumberFormats(boolean applyNumberFormats)
	{
		this.applyNumberFormats = applyNumberFormats;
	}

	public boolean isApplyPatternFormats()
	{
		return applyPatternFormats;
	}

	public void setApplyPatternFormats(boolean applyPatternFormats)
	{
		this.applyPatternFormats = applyPatternFormats;
	}

	/**
	 * Written only when true, unlike the other five apply flags.
	 */
	public boolean isApplyWidthHeightFormats()
	{
		return applyWidthHeightFormats;
	}

	public void setApplyWidthHeightFormats(boolean applyWidthHeightFormats)
	{
		this.applyWidthHeightFormats = applyWidthHeightFormats;
	}

	public boolean isAsteriskTotals()
	{
		return asteriskTotals;
	}

	public void setAsteriskTotals(boolean asteriskTotals)
	{
		this.asteriskTotals = asteriskTotals;
	}

	/**
	 * Returns -1 when unset.
	 */
	public int getAutoFormatID()
	{
		return autoFormatID;
	}

	public void setAutoFormatID(int autoFormatID)
	{
		this.autoFormatID = autoFormatID;
	}

	/**
	 * Returns -1 when unset.
	 */
	public int getCacheID()
	{
		return cacheID;
	}

	/**
	 * Changes only this table's field; a cache that is already linked gets the new id only when
	 * getPivotCache or setPivotCache runs next.
	 */
	public void setCacheID(int cacheID)
	{
		this.cacheID = cacheID;
	}

	public int getChartFormatID()
	{
		return chartFormatID;
	}

	/**
	 * -1 leaves the chartFormat attribute out of the output.
	 */
	public void setChartFormatID(int chartFormatID)
	{
		this.chartFormatID = chartFormatID;
	}

	public boolean isGrandTotalsOnColumns()
	{
		return grandTotalsOnColumns;
	}

	public void setGrandTotalsOnColumns(boolean grandTotalsOnColumns)
	{
		this.grandTotalsOnColumns = grandTotalsOnColumns;
	}

	/**
	 * Null when absent; toString then leaves colHeaderCaption out.
	 */
	public String getColumnHeaderCaption()
	{
		return columnHeaderCaption;
	}

	public void setColumnHeaderCaption(String columnHeaderCaption)
	{
		this.columnHeaderCaption = columnHeaderCaption;
	}

	/**
	 * Reports true when the attribute was never parsed or set, which is the value a null wrapper
	 * stands for.
	 */
	public boolean isCompactNewFields()
	{
		return this.compactNewFields != null ? this.compactNewFields : true;
	}

	/**
	 * Takes a primitive, so after this call the attribute is always written as "1" or "0"; this
	 * setter cannot put it back to absent.
	 */
	public void setCompactNewFields(boolean compactNewFields)
	{
		this.compactNewFields = compactNewFields;
	}

	/**
	 * Reports true when compactData was never parsed or set.
	 */
	public boolean isCompactData()
	{
		return this.compactData != null ? this.compactData : true;
	}

	/**
	 * Makes the value explicit, so compactData is written from then on.
	 */
	public void setCompactData(boolean compactData)
	{
		this.compactData = compactData;
	}

	public int getCreatedVersion()
	{
		return createdVersion;
	}

	/**
	 * -1 leaves createdVersion out of the output.
	 */
	public void setCreatedVersion(int createdVersion)
	{
		this.createdVersion = createdVersion;
	}

	public boolean isCustomListAutoSort()
	{
		return customListAutoSort;
	}

	public void setCustomListAutoSort(boolean customListAutoSort)
	{
		this.customListAutoSort = customListAutoSort;
	}

	public String getDataCaption()
	{
		return dataCaption;
	}

	/**
	 * Null leaves dataCaption out; other text is escaped when written.
	 */
	public void setDataCaption(String dataCaption)
	{
		this.dataCaption = dataCaption;
	}

	public boolean isDataOnRows()
	{
		return dataOnRows;
	}

	public void setDataOnRows(boolean dataOnRows)
	{
		this.dataOnRows = dataOnRows;
	}

	public int getDefaultDataFieldPosition()
	{
		return defaultDataFieldPosition;
	}

	/**
	 * -1 leaves dataPosition out; 0 and above are written.
	 */
	public void setDefaultDataFieldPosition(int defaultDataFieldPosition)
	{
		this.defaultDataFieldPosition = defaultDataFieldPosition;
	}

	public boolean isDisableFieldList()
	{
		return disableFieldList;
	}

	public void setDisableFieldList(boolean disableFieldList)
	{
		this.disableFieldList = disableFieldList;
	}

	public boolean isAllowEditData()
	{
		return allowEditData;
	}

	public void setAllowEditData(boolean allowEditData)
	{
		this.allowEditData = allowEditData;
	}

	public boolean isEnableDrillDown()
	{
		return enableDrillDown;
	}

	public void setEnableDrillDown(boolean enableDrillDown)
	{
		this.enableDrillDown = enableDrillDown;
	}

	public boolean isEnableFieldProperties()
	{
		return enableFieldProperties;
	}

	public void setEnableFieldProperties(boolean enableFieldProperties)
	{
		this.enableFieldProperties = enableFieldProperties;
	}

	public boolean isEnableWizard()
	{
		return enableWizard;
	}

	public void setEnableWizard(boolean enableWizard)
	{
		this.enableWizard = enableWizard;
	}

	public String getErrorCaption()
	{
		return errorCaption;
	}

	public void setErrorCaption(String errorCaption)
	{
		this.errorCaption = errorCaption;
	}

	public boolean isDefaultSortOrder()
	{
		return defaultSortOrder;
	}

	/**
	 * Stored in the fieldListSortAscending attribute.
	 */
	public void setDefaultSortOrder(boolean defaultSortOrder)
	{
		this.defaultSortOrder = defaultSortOrder;
	}

	public boolean isFieldPrintTitles()
	{
		return fieldPrintTitles;
	}

	public void setFieldPrintTitles(boolean fieldPrintTitles)
	{
		this.fieldPrintTitles = fieldPrintTitles;
	}

	public String getGrandTotalCaption()
	{
		return grandTotalCaption;
	}

	public void setGrandTotalCaption(String grandTotalCaption)
	{
		this.grandTotalCaption = grandTotalCaption;
	}

	public boolean isEnableDropZones()
	{
		return enableDropZones;
	}

	/**
	 * Stored in the gridDropZones attribute.
	 */
	public void setEnableDropZones(boolean enableDropZones)
	{
		this.enableDropZones = enableDropZones;
	}

	public boolean isStopImmersiveUI()
	{
		return stopImmersiveUI;
	}

	/**
	 * Stored in the immersive attribute.
	 */
	public void setStopImmersiveUI(boolean stopImmersiveUI)
	{
		this.stopImmersiveUI = stopImmersiveUI;
	}

	public int getIndent()
	{
		return indent;
	}

	/**
	 * -1 leaves indent out; 0 is written.
	 */
	public void setIndent(int indent)
	{
		this.indent = indent;
	}

	public boolean isItemPrintTitles()
	{
		return itemPrintTitles;
	}

	public void setItemPrintTitles(boolean itemPrintTitles)
	{
		this.itemPrintTitles = itemPrintTitles;
	}

	public boolean isMdxSubqueriesSupported()
	{
		return mdxSubqueriesSupported;
	}

	public void setMdxSubqueriesSupported(boolean mdxSubqueriesSupported)
	{
		this.mdxSubqueriesSupported = mdxSubqueriesSupported;
	}

	public boolean isMergeTitles()
	{
		return mergeTitles;
	}

	/**
	 * Stored in the mergeItem attribute.
	 */
	public void setMergeTitles(boolean mergeTitles)
	{
		this.mergeTitles = mergeTitles;
	}

	public int getMinimumRefreshableVersion()
	{
		return minimumRefreshableVersion;
	}

	/**
	 * -1 leaves minRefreshableVersion out.
	 */
	public void setMinimumRefreshableVersion(int minimumRefreshableVersion)
	{
		this.minimumRefreshableVersion = minimumRefreshableVersion;
	}

	public String getMissingCaption()
	{
		return missingCaption;
	}

	public void setMissingCaption(String missingCaption)
	{
		this.missingCaption = missingCaption;
	}

	/**
	 * Reports true when the attribute was never parsed or set.
	 */
	public boolean isMultipleFieldFilters()
	{
		return this.multipleFieldFilters != null ? this.multipleFieldFilters : true;
	}

	/**
	 * Makes the value explicit, so multipleFieldFilters is written as "1" or "0" from then on.
	 */
	public void setMultipleFieldFilters(boolean multipleFieldFilters)
	{
		this.multipleFieldFilters = multipleFieldFilters;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Null leaves the name attribute out; other text is escaped when written.
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	public boolean isOutlineNewFields()
	{
		return outlineNewFields;
	}

	/**
	 * Stored in the outline attribute.
	 */
	public void setOutlineNewFields(boolean outlineNewFields)
	{
		this.outlineNewFields = outlineNewFields;
	}

	public boolean isOutlineDataFields()
	{
		return outlineDataFields;
	}

	public void setOutlineDataFields(boolean outlineDataFields)
	{
		this.outlineDataFields = outlineDataFields;
	}

	public boolean isPageOverThenDown()
	{
		return pageOverThenDown;
	}

	public void setPageOverThenDown(boolean pageOverThenDown)
	{
		this.pageOverThenDown = pageOverThenDown;
	}

	public String getPageHeaderStyleName()
	{
		return pageHeaderStyleName;
	}

	/**
	 * Stored in the pageStyle attribute; null leaves it out.
	 */
	public void setPageHeaderStyleName(String pageHeaderStyleName)
	{
		this.pageHeaderStyleName = pageHeaderStyleName;
	}

	public int getPageWrapCount()
	{
		return pageWrapCount;
	}

	/**
	 * -1 leaves pageWrap out.
	 */
	public void setPageWrapCount(int pageWrapCount)
	{
		this.pageWrapCount = pageWrapCount;
	}

	public String getTableStyleName()
	{
		return tableStyleName;
	}

	/**
	 * Stored in the pivotTableStyle attribute; null leaves it out.
	 */
	public void setTableStyleName(String tableStyleName)
	{
		this.tableStyleName = tableStyleName;
	}

	public boolean isPreserveFormatting()
	{
		return preserveFormatting;
	}

	public void setPreserveFormatting(boolean preserveFormatting)
	{
		this.preserveFormatting = preserveFormatting;
	}

	public boolean isPrintDrillIndicators()
	{
		return printDrillIndicators;
	}

	public void setPrintDrillIndicators(boolean printDrillIndicators)
	{
		this.printDrillIndicators = printDrillIndicators;
	}

	public boolean isDataFieldsPublished()
	{
		return dataFieldsPublished;
	}

	/**
	 * Stored in the published attribute.
	 */
	public void setDataFieldsPublished(boolean dataFieldsPublished)
	{
		this.dataFieldsPublished = dataFieldsPublished;
	}

	public boolean isRowGrandTotals()
	{
		return rowGrandTotals;
	}

	public void setRowGrandTotals(boolean rowGrandTotals)
	{
		this.rowGrandTotals = rowGrandTotals;
	}

	public String getRowHeaderCaption()
	{
		return rowHeaderCaption;
	}

	public void setRowHeaderCaption(String rowHeaderCaption)
	{
		this.rowHeaderCaption = rowHeaderCaption;
	}

	public boolean isShowCalculatedMembers()
	{
		return showCalculatedMembers;
	}

	public void setShowCalculatedMembers(boolean showCalculatedMembers)
	{
		this.showCalculatedMembers = showCalculatedMembers;
	}

	public boolean isShowDataDropDown()
	{
		return showDataDropDown;
	}

	public void setShowDataDropDown(boolean showDataDropDown)
	{
		this.showDataDropDown = showDataDropDown;
	}

	public boolean isShowDataToolTips()
	{
		return showDataToolTips;
	}

	public void setShowDataToolTips(boolean showDataToolTips)
	{
		this.showDataToolTips = showDataToolTips;
	}

	public boolean isShowDrill()
	{
		return showDrill;
	}

	public void setShowDrill(boolean showDrill)
	{
		this.showDrill = showDrill;
	}

	public boolean isShowDropZones()
	{
		return showDropZones;
	}

	public void setShowDropZones(boolean showDropZones)
	{
		this.showDropZones = showDropZones;
	}

	public boolean isShowEmptyColumn()
	{
		return showEmptyColumn;
	}

	public void setShowEmptyColumn(boolean showEmptyColumn)
	{
		this.showEmptyColumn = showEmptyColumn;
	}

	public boolean isShowEmptyRow()
	{
		return showEmptyRow;
	}

	public void setShowEmptyRow(boolean showEmptyRow)
	{
		this.showEmptyRow = showEmptyRow;
	}

	public boolean isShowError()
	{
		return showError;
	}

	public void setShowError(boolean showError)
	{
		this.showError = showError;
	}

	public boolean isShowFieldHeaders()
	{
		return showFieldHeaders;
	}

	public void setShowFieldHeaders(boolean showFieldHeaders)
	{
		this.showFieldHeaders = showFieldHeaders;
	}

	public boolean isShowItemNames()
	{
		return showItemNames;
	}

	public void setShowItemNames(boolean showItemNames)
	{
		this.showItemNames = showItemNames;
	}

	public boolean isShowMemberPropertyToolTips()
	{
		return showMemberPropertyToolTips;
	}

	/**
	 * Written in every output, so false appears as showMemberPropertyTips="0".
	 */
	public void setShowMemberPropertyToolTips(boolean showMemberPropertyToolTips)
	{
		this.showMemberPropertyToolTips = showMemberPropertyToolTips;
	}

	public boolean isShowMissing()
	{
		return showMissing;
	}

	public void setShowMissing(boolean showMissing)
	{
		this.showMissing = showMissing;
	}

	public boolean isShowMultipleLabels()
	{
		return showMultipleLabels;
	}

	/**
	 * Stored in the showMultipleLabel attribute.
	 */
	public void setShowMultipleLabels(boolean showMultipleLabels)
	{
		this.showMultipleLabels = showMultipleLabels;
	}

	public boolean isSubtotalHiddenItems()
	{
		return subtotalHiddenItems;
	}

	public void setSubtotalHiddenItems(boolean subtotalHiddenItems)
	{
		this.subtotalHiddenItems = subtotalHiddenItems;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	public int getLastUpdatedVersion()
	{
		return lastUpdatedVersion;
	}

	/**
	 * Stored in the updatedVersion attribute; -1 leaves it out.
	 */
	public void setLastUpdatedVersion(int lastUpdatedVersion)
	{
		this.lastUpdatedVersion = lastUpdatedVersion;
	}

	/**
	 * Written as useAutoFormatting="1" only when true.
	 */
	public boolean useAutoFormatting()
	{
		return useAutoFormatting;
	}

	public void setUseAutoFormatting(boolean useAutoFormatting)
	{
		this.useAutoFormatting = useAutoFormatting;
	}

	public String getVacatedStyle()
	{
		return vacatedStyle;
	}

	/**
	 * Null leaves vacatedStyle out; other text is escaped when written.
	 */
	public void setVacatedStyle(String vacatedStyle)
	{
		this.vacatedStyle = vacatedStyle;
	}

	public boolean isTotalVisualData()
	{
		return totalVisualData;
	}

	/**
	 * Stored in the visualTotals attribute, written only when true.
	 */
	public void setTotalVisualData(boolean totalVisualData)
	{
		this.totalVisualData = totalVisualData;
	}
}
