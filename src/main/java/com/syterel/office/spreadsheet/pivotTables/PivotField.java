/*
 * Models one pivotField element of a spreadsheet pivot table. It reads the element's attributes
 * and children from a streaming XML reader, holds them as mutable properties, deep-copies them and
 * writes them back out as XML text. Parsing happens only through the package-private constructor,
 * which hands the shared reader to parse. parse stops on the closing pivotField tag whose
 * namespace URI equals Util.S. toString writes an attribute only when its field differs from the
 * default set in the field initialisers, then writes any items, autoSortScope and extLst children.
 * compact, outline and subtotalTop are tri-state: null until parsed or set, written only when
 * non-null, and reported as true by their getters while null.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class PivotField {

	/**
	 * Filled from the allDrilled attribute and written back under that name, only when true.
	 */
	private boolean               expandItems;
    private boolean               autoShow;
	private boolean               averageSubtotal;
	/**
	 * NONE means no axis attribute was read; toString skips the attribute in that case, so parse
	 * and toString agree on NONE as absence.
	 */
	private PivotTableAxis        axis = PivotTableAxis.NONE;
	/**
	 * Boxed so that "absent" differs from an explicit false: null produces no compact attribute,
	 * while false and true produce compact="0" and "1".
	 */
	private Boolean               compact;
	private boolean               countASubtotal;
	private boolean               countSubtotal;
	private boolean               isDataField;
	private boolean               dataSourceSort;
	private boolean               defaultAttributeDrillState;
	/**
	 * Starts true, so parse changes it only when defaultSubtotal is present, and toString writes
	 * defaultSubtotal="0" only when it has been turned off.
	 */
	private boolean               showDefaultSubtotal = true;
	/**
	 * The five drag flags default to true and are emitted by toString only as "0", so a field that
	 * allows every drag has none of these attributes.
	 */
	private boolean               dragOff = true;
	private boolean               dragToColumn = true;
	private boolean               dragToData = true;
	private boolean               dragToPage = true;
	private boolean               dragToRow = true;
	private boolean               hiddenLevel;
	private boolean               hideNewItems;
	private boolean               inclusiveManualFilter;
	private boolean               insertBlankRow;
	private boolean               insertItemPageBreak;
	/**
	 * -1 marks "not set": toString writes itemPageCount only when the value is above -1. For
	 * example, 0 is written, but -1 or any lower number is dropped.
	 */
	private int                   itemPageCount = -1;
	private boolean               maxSubtotal;
	private boolean               measureFilter;
	private boolean               minSubtotal;
	private boolean               multipleItemSelectionAllowed;
	private String                name;
	/**
	 * Filled from the nonAutoSortDefault attribute and written back under that same name when
	 * true.
	 */
	private boolean               autoSort;
	/**
	 * Same -1 convention as itemPageCount. numFmtId is written for 0 and above, so a parsed
	 * numFmtId="0" survives a round trip.
	 */
	private int                   numberFormatID = -1;
	/**
	 * Tri-state like compact; maps to the outline attribute.
	 */
	private Boolean               outlineItems;
	private boolean               productSubtotal;
	/**
	 * Filled from rankBy; written back only when above -1, so the initial -1 means no rankBy
	 * attribute.
	 */
	private int                   autoShowRankBy = -1;
	private boolean               isServerBasedPageField;
	private boolean               showAllItems;
	/**
	 * Defaults to true and is written only as showDropDowns="0" when turned off.
	 */
	private boolean               showDropDowns = true;
	private boolean               showPropertyAsCaption;
	private boolean               showPropertyInCell;
	private boolean               showPropertyToolTip;
	/**
	 * NONE means no sortType attribute; any other value is converted back to text by toString.
	 */
	private FieldSortType         autoSortType = FieldSortType.NONE;
	private boolean               standardDeviationPopulationSubtotal;
	private boolean               standardDeviationSubtotal;
	/**
	 * Taken verbatim from subtotalCaption; toString escapes it through Util.encodeEscapeCharacters
	 * before writing.
	 */
	private String                customSubtotalCaption;
	private Boolean               subtotalsAtTop;
	private boolean               sumSubtotal;
	/**
	 * Defaults to true, so toString writes only topAutoShow="0".
	 */
	private boolean               topAutoShow = true;
	private String                uniqueProperty;
	private boolean               variancePopulationSubtotal;
	private boolean               varianceSubtotal;

    /**
     * Holds the whole extLst element as outer XML text, captured while parsing and appended by
     * toString without change.
     */
    private String                extensionList;

    /**
     * Never null. It is filled by parse in document order, and its size becomes the count
     * attribute of the items element that toString writes.
     */
    private List<PivotFieldItem>  items = new ArrayList<PivotFieldItem>();
    /**
     * Null when no autoSortScope child was read or set; toString then omits the autoSortScope
     * element entirely.
     */
    private PivotArea             autoSortScope;
	
	/**
	 * Leaves every field at its initialiser default; clone starts from this and overwrites the
	 * fields.
	 */
	public PivotField()
	{
	}

	/**
	 * Expects the reader positioned on the pivotField start element, since parse reads attributes
	 * from the current event before advancing.
	 */
	PivotField(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

	/**
	 * Works in two phases. First it reads every attribute while the reader is still on the start
	 * element. Then it walks the child events until the matching end tag. The attributes must be
	 * taken first: after the first next() call the current event is no longer the start element,
	 * so its attributes are no longer available.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Name of the end tag that ends the outer loop; children with other names are passed over
        // by next().
        String startLocalName = "pivotField";
      	
		// The three text attributes are stored directly, so an absent attribute leaves them null
		// and toString omits them.
		name = reader.get().getAttributeValue(null, "name");

		customSubtotalCaption = reader.get().getAttributeValue(null, "subtotalCaption");

		uniqueProperty = reader.get().getAttributeValue(null, "uniqueMemberProperty");

		// Each remaining attribute is held as raw text first. A field changes only if its text is
		// non-null and non-empty, so an absent or empty attribute keeps the initialiser default.
		String expandItemsAttribute = reader.get().getAttributeValue(null, "allDrilled");

		String autoShowAttribute = reader.get().getAttributeValue(null, "autoShow");

		String averageSubtotalAttribute = reader.get().getAttributeValue(null, "avgSubtotal");

		String axisAttribute = reader.get().getAttributeValue(null, "axis");

		String compactAttribute = reader.get().getAttributeValue(null, "compact");

		String countASubtotalAttribute = reader.get().getAttributeValue(null, "countASubtotal");

		String countSubtotalAttribute = reader.get().getAttributeValue(null, "countSubtotal");

		String isDataFieldAttribute = reader.get().getAttributeValue(null, "dataField");

		String dataSourceSortAttribute = reader.get().getAttributeValue(null, "dataSourceSort");

		String defaultAttributeDrillStateAttribute = reader.get().getAttributeValue(null, "defaultAttributeDrillState");

		String showDefaultSubtotalAttribute = reader.get().getAttributeValue(null, "defaultSubtotal");

		String dragOffAttribute = reader.get().getAttributeValue(null, "dragOff");

		String dragToColumnAttribute = reader.get().getAttributeValue(null, "dragToCol");

		String dragToDataAttribute = reader.get().getAttributeValue(null, "dragToData");

		String dragToPageAttribute = reader.get().getAttributeValue(null, "dragToPage");

		String dragToRowAttribute = reader.get().getAttributeValue(null, "dragToRow");

		String hiddenLevelAttribute = reader.get().getAttributeValue(null, "hiddenLevel");

		String hideNewItemsAttribute = reader.get().getAttributeValue(null, "hideNewItems");

		String inclusiveManualFilterAttribute = reader.get().getAttributeValue(null, "includeNewItemsInFilter");

		String insertBlankRowAttribute = reader.get().getAttributeValue(null, "insertBlankRow");

		String insertItemPageBreakAttribute = reader.get().getAttributeValue(null, "insertPageBreak");

		String itemPageCountAttribute = reader.get().getAttributeValue(null, "itemPageCount");

		String maxSubtotalAttribute = reader.get().getAttributeValue(null, "maxSubtotal");

		String measureFilterAttribute = reader.get().getAttributeValue(null, "measureFilter");

		String minSubtotalAttribute = reader.get().getAttributeValue(null, "minSubtotal");

		String multipleItemSelectionAllowedAttribute = reader.get().getAttributeValue(null, "multipleItemSelectionAllowed");

		String autoSortAttribute = reader.get().getAttributeValue(null, "nonAutoSortDefault");

		String numberFormatIDAttribute = reader.get().getAttributeValue(null, "numFmtId");

		String outlineItemsAttribute = reader.get().getAttributeValue(null, "outline");

		String productSubtotalAttribute = reader.get().getAttributeValue(null, "productSubtotal");

		String autoShowRankByAttribute = reader.get().getAttributeValue(null, "rankBy");

		String isServerBasedPageFieldAttribute = reader.get().getAttributeValue(null, "serverField");

		String showAllItemsAttribute = reader.get().getAttributeValue(null, "showAll");

		String showDropDownsAttribute = reader.get().getAttributeValue(null, "showDropDowns");

		String showPropertyAsCaptionAttribute = reader.get().getAttributeValue(null, "showPropAsCaption");

		String showPropertyInCellAttribute = reader.get().getAttributeValue(null, "showPropCell");

		String showPropertyToolTipAttribute = reader.get().getAttributeValue(null, "showPropTip");

		String autoSortTypeAttribute = reader.get().getAttributeValue(null, "sortType");

		String standardDeviationPopulationSubtotalAttribute = reader.get().getAttributeValue(null, "stdDevPSubtotal");

		String standardDeviationSubtotalAttribute = reader.get().getAttributeValue(null, "stdDevSubtotal");

		String subtotalsAtTopAttribute = reader.get().getAttributeValue(null, "subtotalTop");

		String sumSubtotalAttribute = reader.get().getAttributeValue(null, "sumSubtotal");

		String topAutoShowAttribute = reader.get().getAttributeValue(null, "topAutoShow");

		String variancePopulationSubtotalAttribute = reader.get().getAttributeValue(null, "varPSubtotal");

		String varianceSubtotalAttribute = reader.get().getAttributeValue(null, "varSubtotal");
          
        // Same guard pattern throughout: null or "" keeps the default. A value such as "1" goes
        // through SpreadsheetEnumUtil.parseBoolean.
        if (expandItemsAttribute != null && expandItemsAttribute.length() > 0)
        {
            expandItems = SpreadsheetEnumUtil.parseBoolean(expandItemsAttribute); 
        }

        if (autoShowAttribute != null && autoShowAttribute.length() > 0)
		{
            autoShow = SpreadsheetEnumUtil.parseBoolean(autoShowAttribute); 
        }

        if (averageSubtotalAttribute != null && averageSubtotalAttribute.length() > 0)
		{
            averageSubtotal = SpreadsheetEnumUtil.parseBoolean(averageSubtotalAttribute); 
        }

        // The axis text is mapped to a PivotTableAxis; without the attribute, axis stays NONE.
        if (axisAttribute != null && axisAttribute.length() > 0)
		{
            axis = SpreadsheetEnumUtil.parsePivotTableAxis(axisAttribute); 
        }

        // Only this assignment and its tri-state siblings (outline, subtotalTop) turn the Boolean
        // from null to a value, which later makes toString emit it.
        if (compactAttribute != null && compactAttribute.length() > 0)
		{
            compact = SpreadsheetEnumUtil.parseBoolean(compactAttribute); 
        }

        if (countASubtotalAttribute != null && countASubtotalAttribute.length() > 0)
		{
            countASubtotal = SpreadsheetEnumUtil.parseBoolean(countASubtotalAttribute); 
        }

        if (countSubtotalAttribute != null && countSubtotalAttribute.length() > 0)
		{
            countSubtotal = SpreadsheetEnumUtil.parseBoolean(countSubtotalAttribute); 
        }

        if (isDataFieldAttribute != null && isDataFieldAttribute.length() > 0)
		{
            isDataField = SpreadsheetEnumUtil.parseBoolean(isDataFieldAttribute); 
        }

        if (dataSourceSortAttribute != null && dataSourceSortAttribute.length() > 0)
		{
            dataSourceSort = SpreadsheetEnumUtil.parseBoolean(dataSourceSortAttribute); 
        }

        if (defaultAttributeDrillStateAttribute != null && defaultAttributeDrillStateAttribute.length() > 0)
		{
            defaultAttributeDrillState = SpreadsheetEnumUtil.parseBoolean(defaultAttributeDrillStateAttribute); 
        }

        if (showDefaultSubtotalAttribute != null && showDefaultSubtotalAttribute.length() > 0)
		{
            showDefaultSubtotal = SpreadsheetEnumUtil.parseBoolean(showDefaultSubtotalAttribute); 
        }

        if (dragOffAttribute != null && dragOffAttribute.length() > 0)
		{
            dragOff = SpreadsheetEnumUtil.parseBoolean(dragOffAttribute); 
        }

        if (dragToColumnAttribute != null && dragToColumnAttribute.length() > 0)
		{
            dragToColumn = SpreadsheetEnumUtil.parseBoolean(dragToColumnAttribute); 
        }

        if (dragToDataAttribute != null && dragToDataAttribute.length() > 0)
		{
            dragToData = SpreadsheetEnumUtil.parseBoolean(dragToDataAttribute); 
        }

        if (dragToPageAttribute != null && dragToPageAttribute.length() > 0)
		{
            dragToPage = SpreadsheetEnumUtil.parseBoolean(dragToPageAttribute); 
        }

        if (dragToRowAttribute != null && dragToRowAttribute.length() > 0)
		{
            dragToRow = SpreadsheetEnumUtil.parseBoolean(dragToRowAttribute); 
        }

        if (hiddenLevelAttribute != null && hiddenLevelAttribute.length() > 0)
		{
            hiddenLevel = SpreadsheetEnumUtil.parseBoolean(hiddenLevelAttribute); 
        }

        if (hideNewItemsAttribute != null && hideNewItemsAttribute.length() > 0)
		{
            hideNewItems = SpreadsheetEnumUtil.parseBoolean(hideNewItemsAttribute); 
        }

        if (inclusiveManualFilterAttribute != null && inclusiveManualFilterAttribute.length() > 0)
		{
            inclusiveManualFilter = SpreadsheetEnumUtil.parseBoolean(inclusiveManualFilterAttribute); 
        }

        if (insertBlankRowAttribute != null && insertBlankRowAttribute.length() > 0)
		{
            insertBlankRow = SpreadsheetEnumUtil.parseBoolean(insertBlankRowAttribute); 
        }

        if (insertItemPageBreakAttribute != null && insertItemPageBreakAttribute.length() > 0)
		{
            insertItemPageBreak = SpreadsheetEnumUtil.parseBoolean(insertItemPageBreakAttribute); 
        }

        // Integer.parseInt throws NumberFormatException on non-numeric text such as "abc", so
        // parse stops there without catching it.
        if (itemPageCountAttribute != null && itemPageCountAttribute.length() > 0)
		{
            itemPageCount =Integer.parseInt(itemPageCountAttribute); 
        }

        if (maxSubtotalAttribute != null && maxSubtotalAttribute.length() > 0)
		{
            maxSubtotal = SpreadsheetEnumUtil.parseBoolean(maxSubtotalAttribute); 
        }

        if (measureFilterAttribute != null && measureFilterAttribute.length() > 0)
		{
            measureFilter = SpreadsheetEnumUtil.parseBoolean(measureFilterAttribute); 
        }

        if (minSubtotalAttribute != null && minSubtotalAttribute.length() > 0)
		{
            minSubtotal = SpreadsheetEnumUtil.parseBoolean(minSubtotalAttribute); 
        }

        if (multipleItemSelectionAllowedAttribute != null && multipleItemSelectionAllowedAttribute.length() > 0)
		{
            multipleItemSelectionAllowed = SpreadsheetEnumUtil.parseBoolean(multipleItemSelectionAllowedAttribute); 
        }

        // nonAutoSortDefault lands in autoSort.
        if (autoSortAttribute != null && autoSortAttribute.length() > 0)
		{
            autoSort = SpreadsheetEnumUtil.parseBoolean(autoSortAttribute); 
        }

        if (numberFormatIDAttribute != null && numberFormatIDAttribute.length() > 0)
		{
            numberFormatID = Integer.parseInt(numberFormatIDAttribute); 
        }

        if (outlineItemsAttribute != null && outlineItemsAttribute.length() > 0)
		{
            outlineItems = SpreadsheetEnumUtil.parseBoolean(outlineItemsAttribute); 
        }

        if (productSubtotalAttribute != null && productSubtotalAttribute.length() > 0)
		{
            productSubtotal = SpreadsheetEnumUtil.parseBoolean(productSubtotalAttribute); 
        }

        if (autoShowRankByAttribute != null && autoShowRankByAttribute.length() > 0)
        {
            autoShowRankBy = Integer.parseInt(autoShowRankByAttribute);
        }

        if (isServerBasedPageFieldAttribute != null && isServerBasedPageFieldAttribute.length() > 0)
        {
            isServerBasedPageField = SpreadsheetEnumUtil.parseBoolean(isServerBasedPageFieldAttribute);
        }

        if (showAllItemsAttribute != null && showAllItemsAttribute.length() > 0)
		{
            showAllItems = SpreadsheetEnumUtil.parseBoolean(showAllItemsAttribute); 
        }

        if (showDropDownsAttribute != null && showDropDownsAttribute.length() > 0)
		{
            showDropDowns = SpreadsheetEnumUtil.parseBoolean(showDropDownsAttribute); 
        }

        if (showPropertyAsCaptionAttribute != null && showPropertyAsCaptionAttribute.length() > 0)
		{
            showPropertyAsCaption = SpreadsheetEnumUtil.parseBoolean(showPropertyAsCaptionAttribute); 
        }

        if (showPropertyInCellAttribute != null && showPropertyInCellAttribute.length() > 0)
		{
            showPropertyInCell = SpreadsheetEnumUtil.parseBoolean(showPropertyInCellAttribute); 
        }

        if (showPropertyToolTipAttribute != null && showPropertyToolTipAttribute.length() > 0)
		{
            showPropertyToolTip = SpreadsheetEnumUtil.parseBoolean(showPropertyToolTipAttribute); 
        }

        // sortType text is mapped to a FieldSortType; absent, autoSortType stays NONE.
        if (autoSortTypeAttribute != null && autoSortTypeAttribute.length() > 0)
		{
            autoSortType = SpreadsheetEnumUtil.parseFieldSortType(autoSortTypeAttribute); 
        }

        if (standardDeviationPopulationSubtotalAttribute != null && standardDeviationPopulationSubtotalAttribute.length() > 0)
		{
            standardDeviationPopulationSubtotal = SpreadsheetEnumUtil.parseBoolean(standardDeviationPopulationSubtotalAttribute); 
        }

        if (standardDeviationSubtotalAttribute != null && standardDeviationSubtotalAttribute.length() > 0)
		{
            standardDeviationSubtotal = SpreadsheetEnumUtil.parseBoolean(standardDeviationSubtotalAttribute); 
        }

        if (subtotalsAtTopAttribute != null && subtotalsAtTopAttribute.length() > 0)
		{
            subtotalsAtTop = SpreadsheetEnumUtil.parseBoolean(subtotalsAtTopAttribute); 
        }

        if (sumSubtotalAttribute != null && sumSubtotalAttribute.length() > 0)
		{
            sumSubtotal = SpreadsheetEnumUtil.parseBoolean(sumSubtotalAttribute); 
        }

        if (topAutoShowAttribute != null && topAutoShowAttribute.length() > 0)
		{
            topAutoShow = SpreadsheetEnumUtil.parseBoolean(topAutoShowAttribute); 
        }

        if (variancePopulationSubtotalAttribute != null && variancePopulationSubtotalAttribute.length() > 0)
		{
            variancePopulationSubtotal = SpreadsheetEnumUtil.parseBoolean(variancePopulationSubtotalAttribute); 
        }

        if (varianceSubtotalAttribute != null && varianceSubtotalAttribute.length() > 0)
		{
            varianceSubtotal = SpreadsheetEnumUtil.parseBoolean(varianceSubtotalAttribute); 
        }

        // Event loop over the children. Each pass tests the current event against items,
        // autoSortScope and extLst, then checks for the closing pivotField before advancing. The
        // first pass sees the pivotField start element itself, matches none of the children, and
        // simply moves on.
        while (true)
        {
            // Each test checks for non-null local name and namespace before equals, so events
            // without them, such as text or comments, fall through to next().
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("items") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Inner loop confined to the items element. It runs until the reader sits on the
                // items end tag, which the outer loop then passes over with its own next().
                while (true)
                {
                    // Every item start element inside items becomes one PivotFieldItem, appended
                    // in document order.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("item") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        // The item constructor receives the same shared reader, so the event it
                        // leaves current decides what this loop tests next.
                        PivotFieldItem item = new PivotFieldItem(reader);
                        items.add(item);
                    }

                    // Checked after the item test on the same event, so an empty items element,
                    // whose end follows its start directly, exits after one next().
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("items") && reader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }

                    // Advances one event; throws XMLStreamException from the underlying reader on
                    // malformed input.
                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoSortScope") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Same scan as for items, bounded by the autoSortScope end tag.
                while (true)
                {
                    // If more than one pivotArea appears, each assignment replaces the previous
                    // one, so the last is kept.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("pivotArea") && reader.get().getNamespaceURI().equals(Util.S))
                {
                    // PivotArea also reads from the shared reader, so its stopping point feeds
                    // back into this loop.
                    autoSortScope = new PivotArea(reader);
                    }

                    // Ends the scan on the autoSortScope end tag; the outer loop then moves past
                    // it.
                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("autoSortScope") && reader.get().getNamespaceURI().equals(Util.S))
                {
                        break;
                    }

                    // Steps to the next event inside autoSortScope.
                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // Captures the extLst subtree as text via RawXmlElement so it can be written back
                // unchanged; extensions are not modelled field by field.
                extensionList = RawXmlElement.read(reader.get()).getOuterXml();
            }

            // Checked after the child branches, so returning from an inner loop does not end
            // parsing unless the current event is the pivotField end tag itself.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            // Moves to the next sibling or nested event; nested elements that are not recognised
            // are skipped event by event.
            reader.get().next();
        }
    }

	/**
	 * Builds a new object through the no-argument constructor and copies every field across.
	 * Strings, enums and boxed Booleans are shared, while the item list and autoSortScope get
	 * their own copies. A field added to this class must be added here too, or copies will carry
	 * its default.
	 */
	public PivotField clone()
	{
		// Starts from the defaults; every field listed below overwrites one of them.
		PivotField clone = new PivotField();
		clone.expandItems = expandItems;
		clone.autoShow = autoShow;
		clone.averageSubtotal = averageSubtotal;
		clone.axis = axis;
		clone.compact = compact;
		clone.countASubtotal = countASubtotal;
		clone.countSubtotal = countSubtotal;
		clone.isDataField = isDataField;
		clone.dataSourceSort = dataSourceSort;
		clone.defaultAttributeDrillState = defaultAttributeDrillState;
		clone.showDefaultSubtotal = showDefaultSubtotal;
		clone.dragOff = dragOff;
		clone.dragToColumn = dragToColumn;
		clone.dragToData = dragToData;
		clone.dragToPage = dragToPage;
		clone.dragToRow = dragToRow;
		clone.hiddenLevel = hiddenLevel;
		clone.hideNewItems = hideNewItems;
		clone.inclusiveManualFilter = inclusiveManualFilter;
		clone.insertBlankRow = insertBlankRow;
		clone.insertItemPageBreak = insertItemPageBreak;
		clone.itemPageCount = itemPageCount;
		clone.maxSubtotal = maxSubtotal;
		clone.measureFilter = measureFilter;
		clone.minSubtotal = minSubtotal;
		clone.multipleItemSelectionAllowed = multipleItemSelectionAllowed;
		clone.name = name;
		clone.autoSort = autoSort;
		clone.numberFormatID = numberFormatID;
		clone.outlineItems = outlineItems;
		clone.productSubtotal = productSubtotal;
		clone.autoShowRankBy = autoShowRankBy;
		clone.isServerBasedPageField = isServerBasedPageField;
		clone.showAllItems = showAllItems;
		clone.showDropDowns = showDropDowns;
		clone.showPropertyAsCaption = showPropertyAsCaption;
		clone.showPropertyInCell = showPropertyInCell;
		clone.showPropertyToolTip = showPropertyToolTip;
		clone.autoSortType = autoSortType;
		clone.standardDeviationPopulationSubtotal = standardDeviationPopulationSubtotal;
		clone.standardDeviationSubtotal = standardDeviationSubtotal;
		clone.customSubtotalCaption = customSubtotalCaption;
		clone.subtotalsAtTop = subtotalsAtTop;
		clone.sumSubtotal = sumSubtotal;
		clone.topAutoShow = topAutoShow;
		clone.uniqueProperty = uniqueProperty;
		clone.variancePopulationSubtotal = variancePopulationSubtotal;
		clone.varianceSubtotal = varianceSubtotal;
		clone.extensionList = extensionList;

		// The copy already has its own empty list from its initialiser. Each item is cloned into
		// it, so later edits to either object's items don't reach the other.
		for(PivotFieldItem item : items)
		{
			clone.items.add(item.clone());
		}

		// Null stays null; otherwise the PivotArea is cloned rather than shared.
		if(autoSortScope != null)
		{
			clone.autoSortScope = autoSortScope.clone();
		}

		// The copy is detached from any reader; it holds only values.
		return clone;
	}

	/**
	 * Serialises the field as pivotField XML. Attributes are collected into one string in a fixed
	 * order, then the children follow in the order items, autoSortScope, extLst. For a field whose
	 * only non-default value is its name, the result is the start tag with the name attribute and
	 * showAll="0", followed directly by the closing tag.
	 */
	public String toString()
    {
		// Each present attribute adds a leading space, so the string can follow the tag name
		// directly.
		String attributes = "";

		if(name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// NONE is the absent state; other axes are turned back into their text form by the
		// enum-to-text overload of parsePivotTableAxis.
		if(axis != PivotTableAxis.NONE)
		{
			attributes += " axis=\"" + SpreadsheetEnumUtil.parsePivotTableAxis(axis) + "\"";
		}

		if(isDataField)
		{
			attributes += " dataField=\"1\"";
		}

		if(customSubtotalCaption != null)
		{
			attributes += " subtotalCaption=\"" + Util.encodeEscapeCharacters(customSubtotalCaption) + "\"";
		}

		if(!showDropDowns)
		{
			attributes += " showDropDowns=\"0\"";
		}

		if(hiddenLevel)
		{
			attributes += " hiddenLevel=\"1\"";
		}

		if(uniqueProperty != null)
		{
			attributes += " uniqueMemberProperty=\"" + Util.encodeEscapeCharacters(uniqueProperty) + "\"";
		}

		// Tri-state output: null writes nothing, while true and false write "1" and "0". The same
		// rule is used for outline and subtotalTop below.
		if(compact != null)
		{
			attributes += " compact=\"" + (compact ?  "1" : "0") + "\"";
		}

		if(expandItems)
		{
			attributes += " allDrilled=\"1\"";
		}

		// Writes 0 and above; the -1 default, or anything lower, leaves the attribute out.
		if(numberFormatID > -1)
		{
			attributes += " numFmtId=\"" + numberFormatID + "\"";
		}

		if(outlineItems != null)
		{
			attributes += " outline=\"" + (outlineItems ?  "1" : "0") + "\"";
		}

		if(subtotalsAtTop != null)
		{
			attributes += " subtotalTop=\"" + (subtotalsAtTop ?  "1" : "0") + "\"";
		}

		if(!dragToRow)
		{
			attributes += " dragToRow=\"0\"";
		}

		if(!dragToColumn)
		{
			attributes += " dragToCol=\"0\"";
		}

		if(multipleItemSelectionAllowed)
		{
			attributes += " multipleItemSelectionAllowed=\"1\"";
		}

		if(!dragToPage)
		{
			attributes += " dragToPage=\"0\"";
		}

		if(!dragToData)
		{
			attributes += " dragToData=\"0\"";
		}

		if(!dragOff)
		{
			attributes += " dragOff=\"0\"";
		}

		// The only attribute written in both states, so every output carries showAll, even when
		// showAllItems was never read or set.
		if(showAllItems)
		{
			attributes += " showAll=\"1\"";
		}
		else
		{
			attributes += " showAll=\"0\"";
		}

		if(insertBlankRow)
		{
			attributes += " insertBlankRow=\"1\"";
		}

		if (isServerBasedPageField)
		{
			attributes += " serverField=\"1\"";
		}

		if(insertItemPageBreak)
		{
			attributes += " insertPageBreak=\"1\"";
		}

		if(autoShow)
		{
			attributes += " autoShow=\"1\"";
		}

		if(!topAutoShow)
		{
			attributes += " topAutoShow=\"0\"";
		}

		if(hideNewItems)
		{
			attributes += " hideNewItems=\"1\"";
		}

		if(measureFilter)
		{
			attributes += " measureFilter=\"1\"";
		}

		if(inclusiveManualFilter)
		{
			attributes += " includeNewItemsInFilter=\"1\"";
		}

		// Same rule as numFmtId: only values above -1 are written.
		if(itemPageCount > -1)
		{
			attributes += " itemPageCount=\"" + itemPageCount + "\"";
		}

		// Converts the enum back to attribute text; NONE writes nothing.
		if(autoSortType != FieldSortType.NONE)
		{
			attributes += " sortType=\"" + SpreadsheetEnumUtil.parseFieldSortType(autoSortType) + "\"";
		}

		if(dataSourceSort)
		{
			attributes += " dataSourceSort=\"1\"";
		}

		if(autoSort)
		{
			attributes += " nonAutoSortDefault=\"1\"";
		}

		// rankBy follows the -1 convention: only values above -1 are written.
		if (autoShowRankBy > -1)
		{
			attributes += " rankBy=\"" + autoShowRankBy + "\"";
		}

		if (!showDefaultSubtotal)
		{
			attributes += " defaultSubtotal=\"0\"";
		}

		if (sumSubtotal)
		{
			attributes += " sumSubtotal=\"1\"";
		}

		if (countASubtotal)
		{
			attributes += " countASubtotal=\"1\"";
		}

		if (averageSubtotal)
		{
			attributes += " avgSubtotal=\"1\"";
		}

		if (maxSubtotal)
		{
			attributes += " maxSubtotal=\"1\"";
		}

		if (minSubtotal)
		{
			attributes += " minSubtotal=\"1\"";
		}

		if (productSubtotal)
		{
			attributes += " productSubtotal=\"1\"";
		}

		if (countSubtotal)
		{
			attributes += " countSubtotal=\"1\"";
		}

		if (standardDeviationSubtotal)
		{
			attributes += " stdDevSubtotal=\"1\"";
		}

		if (standardDeviationPopulationSubtotal)
		{
			attributes += " stdDevPSubtotal=\"1\"";
		}

		if (varianceSubtotal)
		{
			attributes += " varSubtotal=\"1\"";
		}

		if (variancePopulationSubtotal)
		{
			attributes += " varPSubtotal=\"1\"";
		}

		if (showPropertyInCell)
		{
			attributes += " showPropCell=\"1\"";
		}

		if (showPropertyToolTip)
		{
			attributes += " showPropTip=\"1\"";
		}

		if (showPropertyAsCaption)
		{
			attributes += " showPropAsCaption=\"1\"";
		}

		if (defaultAttributeDrillState)
		{
			attributes += " defaultAttributeDrillState=\"1\"";
		}

		// The start tag is closed with ">" rather than "/>", so a closing tag is always appended,
		// even when there are no children.
		StringBuilder stringValue = new StringBuilder("<pivotField" + attributes + ">");

		// An empty list writes no items element at all, rather than one with count="0".
		if(items.size() > 0)
		{
            // count is taken from the list size at write time, so items added through getItems are
            // counted automatically.
            stringValue.append("<items count=\"" + items.size() + "\">");

			for (int i = 0; i < items.size(); i++)
			{
                PivotFieldItem item = items.get(i);
                stringValue.append(item.toString());
            }

            stringValue.append("</items>");
        }

		// The wrapper tags are written here, and the PivotArea writes only its own element inside
		// them.
		if (autoSortScope != null)
		{
            stringValue.append("<autoSortScope>");
            stringValue.append(autoSortScope.toString());
            stringValue.append("</autoSortScope>");
        }

		// Appended verbatim, so the captured extLst keeps its original form; an empty string is
		// treated as absent.
		if(extensionList != null && extensionList.length() > 0)
		{
			stringValue.append(extensionList);
		}

		// Always closes the element opened above.
		stringValue.append("</pivotField>");

        return stringValue.toString();
    }

	/**
	 * Returns the live list, not a copy, so adding or removing items changes what toString writes
	 * and the count it reports.
	 */
	public List<PivotFieldItem> getItems() {
		return items;
	}

	public PivotArea getAutoSortScope() {
		return autoSortScope;
	}

	/**
	 * Passing null removes the autoSortScope element from toString output.
	 */
	public void setAutoSortScope(PivotArea autoSortScope) {
		this.autoSortScope = autoSortScope;
	}
    
	public boolean isExpandItems() {
		return expandItems;
	}

	public void setExpandItems(boolean expandItems) {
		this.expandItems = expandItems;
	}
	
	public boolean isAutoShow() {
		return autoShow;
	}

	public void setAutoShow(boolean autoShow) {
		this.autoShow = autoShow;
	}

	public boolean isAverageSubtotal() {
		return averageSubtotal;
	}

	public void setAverageSubtotal(boolean averageSubtotal) {
		this.averageSubtotal = averageSubtotal;
	}

	public PivotTableAxis getAxis() {
		return axis;
	}

	/**
	 * Setting NONE removes the axis attribute from the output.
	 */
	public void setAxis(PivotTableAxis axis) {
		this.axis = axis;
	}

	/**
	 * Reports true while the field is unset (null), so a reader of this getter cannot tell a
	 * missing attribute from compact="1".
	 */
	public boolean isCompact() {
		return compact != null ? compact : true;
	}

	/**
	 * Once called, the field is no longer null, so toString will emit compact with this value from
	 * then on.
	 */
	public void setCompact(boolean compact) {
		this.compact = compact;
	}

	public boolean isCountASubtotal() {
		return countASubtotal;
	}

	public void setCountASubtotal(boolean countASubtotal) {
		this.countASubtotal = countASubtotal;
	}

	public boolean isCountSubtotal() {
		return countSubtotal;
	}

	public void setCountSubtotal(boolean countSubtotal) {
		this.countSubtotal = countSubtotal;
	}

	public boolean isDataField() {
		return isDataField;
	}

	public void setDataField(boolean isDataField) {
		this.isDataField = isDataField;
	}

	public boolean isDataSourceSort() {
		return dataSourceSort;
	}

	public void setDataSourceSort(boolean dataSourceSort) {
		this.dataSourceSort = dataSourceSort;
	}

	public boolean isDefaultAttributeDrillState() {
		return defaultAttributeDrillState;
	}

	public void setDefaultAttributeDrillState(boolean defaultAttributeDrillState) {
		this.defaultAttributeDrillState = defaultAttributeDrillState;
	}

	public boolean isShowDefaultSubtotal() {
		return showDefaultSubtotal;
	}

	public void setShowDefaultSubtotal(boolean showDefaultSubtotal) {
		this.showDefaultSubtotal = showDefaultSubtotal;
	}

	public boolean isDragOff() {
		return dragOff;
	}

	public void setDragOff(boolean dragOff) {
		this.dragOff = dragOff;
	}

	public boolean isDragToColumn() {
		return dragToColumn;
	}

	public void setDragToColumn(boolean dragToColumn) {
		this.dragToColumn = dragToColumn;
	}

	public boolean isDragToData() {
		return dragToData;
	}

	public void setDragToData(boolean dragToData) {
		this.dragToData = dragToData;
	}

	public boolean isDragToPage() {
		return dragToPage;
	}

	public void setDragToPage(boolean dragToPage) {
		this.dragToPage = dragToPage;
	}

	public boolean isDragToRow() {
		return dragToRow;
	}

	public void setDragToRow(boolean dragToRow) {
		this.dragToRow = dragToRow;
	}

	public boolean isHiddenLevel() {
		return hiddenLevel;
	}

	public void setHiddenLevel(boolean hiddenLevel) {
		this.hiddenLevel = hiddenLevel;
	}

	public boolean isHideNewItems() {
		return hideNewItems;
	}

	public void setHideNewItems(boolean hideNewItems) {
		this.hideNewItems = hideNewItems;
	}

	public boolean isInclusiveManualFilter() {
		return inclusiveManualFilter;
	}

	public void setInclusiveManualFilter(boolean inclusiveManualFilter) {
		this.inclusiveManualFilter = inclusiveManualFilter;
	}

	public boolean isInsertBlankRow() {
		return insertBlankRow;
	}

	public void setInsertBlankRow(boolean insertBlankRow) {
		this.insertBlankRow = insertBlankRow;
	}

	public boolean isInsertItemPageBreak() {
		return insertItemPageBreak;
	}

	public void setInsertItemPageBreak(boolean insertItemPageBreak) {
		this.insertItemPageBreak = insertItemPageBreak;
	}

	public int getItemPageCount() {
		return itemPageCount;
	}

	/**
	 * Any value of -1 or lower suppresses itemPageCount in the output.
	 */
	public void setItemPageCount(int itemPageCount) {
		this.itemPageCount = itemPageCount;
	}

	public boolean isMaxSubtotal() {
		return maxSubtotal;
	}

	public void setMaxSubtotal(boolean maxSubtotal) {
		this.maxSubtotal = maxSubtotal;
	}

	public boolean isMeasureFilter() {
		return measureFilter;
	}

	public void setMeasureFilter(boolean measureFilter) {
		this.measureFilter = measureFilter;
	}

	public boolean isMinSubtotal() {
		return minSubtotal;
	}

	public void setMinSubtotal(boolean minSubtotal) {
		this.minSubtotal = minSubtotal;
	}

	public boolean isMultipleItemSelectionAllowed() {
		return multipleItemSelectionAllowed;
	}

	public void setMultipleItemSelectionAllowed(boolean multipleItemSelectionAllowed) {
		this.multipleItemSelectionAllowed = multipleItemSelectionAllowed;
	}

	public String getName() 
	{
		return name;
	}

	public void setName(String name) 
	{
		this.name = name;
	}

	public boolean isAutoSort() {
		return autoSort;
	}

	public void setAutoSort(boolean autoSort) {
		this.autoSort = autoSort;
	}

	public int getNumberFormatID() {
		return numberFormatID;
	}

	/**
	 * Use -1 to drop numFmtId from the output; 0 is written.
	 */
	public void setNumberFormatID(int numberFormatID) {
		this.numberFormatID = numberFormatID;
	}

	/**
	 * Same null-means-true rule as isCompact, for the outline attribute.
	 */
	public boolean isOutlineItems() {
		return outlineItems != null ? outlineItems : true;
	}

	public void setOutlineItems(boolean outlineItems) {
		this.outlineItems = outlineItems;
	}

	public boolean isProductSubtotal() {
		return productSubtotal;
	}

	public void setProductSubtotal(boolean productSubtotal) {
		this.productSubtotal = productSubtotal;
	}

	public int getAutoShowRankBy() {
		return autoShowRankBy;
	}

	/**
	 * A value below 0 drops rankBy from the output.
	 */
	public void setAutoShowRankBy(int autoShowRankBy) {
		this.autoShowRankBy = autoShowRankBy;
	}

	public boolean isServerBasedPageField() {
		return isServerBasedPageField;
	}

	public void setServerBasedPageField(boolean isServerBasedPageField) {
		this.isServerBasedPageField = isServerBasedPageField;
	}

	public boolean isShowAllItems() {
		return showAllItems;
	}

	public void setShowAllItems(boolean showAllItems) {
		this.showAllItems = showAllItems;
	}

	public boolean isShowDropDowns() {
		return showDropDowns;
	}

	public void setShowDropDowns(boolean showDropDowns) {
		this.showDropDowns = showDropDowns;
	}

	public boolean isShowPropertyAsCaption() {
		return showPropertyAsCaption;
	}

	public void setShowPropertyAsCaption(boolean showPropertyAsCaption) {
		this.showPropertyAsCaption = showPropertyAsCaption;
	}

	public boolean isShowPropertyInCell() {
		return showPropertyInCell;
	}

	public void setShowPropertyInCell(boolean showPropertyInCell) {
		this.showPropertyInCell = showPropertyInCell;
	}

	public boolean isShowPropertyToolTip() {
		return showPropertyToolTip;
	}

	public void setShowPropertyToolTip(boolean showPropertyToolTip) {
		this.showPropertyToolTip = showPropertyToolTip;
	}

	public FieldSortType getAutoSortType() {
		return autoSortType;
	}

	/**
	 * Setting NONE removes sortType from the output.
	 */
	public void setAutoSortType(FieldSortType autoSortType) {
		this.autoSortType = autoSortType;
	}

	public boolean isStandardDeviationPopulationSubtotal() {
		return standardDeviationPopulationSubtotal;
	}

	public void setStandardDeviationPopulationSubtotal(
			boolean standardDeviationPopulationSubtotal) {
		this.standardDeviationPopulationSubtotal = standardDeviationPopulationSubtotal;
	}

	public boolean isStandardDeviationSubtotal() {
		return standardDeviationSubtotal;
	}

	public void setStandardDeviationSubtotal(boolean standardDeviationSubtotal) {
		this.standardDeviationSubtotal = standardDeviationSubtotal;
	}

	public String getCustomSubtotalCaption() {
		return customSubtotalCaption;
	}

	public void setCustomSubtotalCaption(String customSubtotalCaption) {
		this.customSubtotalCaption = customSubtotalCaption;
	}

	/**
	 * Null reads as true here, but toString writes subtotalTop only after a parse or a call to the
	 * setter below has given it a value.
	 */
	public boolean isSubtotalsAtTop() {
		return subtotalsAtTop != null ? subtotalsAtTop : true;
	}

	/**
	 * Boxes the value, so subtotalTop is written by toString from then on, even when it is true.
	 */
	public void setSubtotalsAtTop(boolean subtotalsAtTop) {
		this.subtotalsAtTop = subtotalsAtTop;
	}

	public boolean isSumSubtotal() {
		return sumSubtotal;
	}

	public void setSumSubtotal(boolean sumSubtotal) {
		this.sumSubtotal = sumSubtotal;
	}

	public boolean isTopAutoShow() {
		return topAutoShow;
	}

	public void setTopAutoShow(boolean topAutoShow) {
		this.topAutoShow = topAutoShow;
	}

	public String getUniqueProperty() {
		return uniqueProperty;
	}

	public void setUniqueProperty(String uniqueProperty) {
		this.uniqueProperty = uniqueProperty;
	}

	public boolean isVariancePopulationSubtotal() {
		return variancePopulationSubtotal;
	}

	public void setVariancePopulationSubtotal(boolean variancePopulationSubtotal) {
		this.variancePopulationSubtotal = variancePopulationSubtotal;
	}

	public boolean isVarianceSubtotal() {
		return varianceSubtotal;
	}

	public void setVarianceSubtotal(boolean varianceSubtotal) {
		this.varianceSubtotal = varianceSubtotal;
	}
    
}
