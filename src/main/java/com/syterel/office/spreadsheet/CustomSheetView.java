package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Describes a collection of pages that are intended to be saved for a worksheet.
 */
public class CustomSheetView
{
    private AutoFilter autoFilter;
    private List<Break> verticalPageBreaks = new ArrayList<Break>();
    private HeaderFooterSettings headerFooterSettings = new HeaderFooterSettings();
    private PageMargins pageMargins;
    private PageSetupSettings pageSetupSettings = new PageSetupSettings();
    private SheetViewPane viewPane;
    private PrintOptions printOptions;
    private List<Break> horizontalPageBreaks = new ArrayList<Break>();
    private Selection selection;

    /**
     * colorID and printScale use -1 to mean "not set". toString writes colorId or scale only for
     * values above -1, so any negative value given through a setter is left out of the output.
     */
    private int colorID = -1;
    private boolean filter;
    private boolean filterUnique;
    private boolean fitToPage;
    private String guid;
    private boolean hasHiddenColumns;
    private boolean hasHiddenRows;
    private boolean showOutlineSymbols = true;
    private boolean hasPrintArea;
    private int printScale = -1;
    private boolean showAutoFilter;
    private boolean showFormulas;
    /**
     * Grid lines default to on, so toString writes showGridLines only as "0" when they are off.
     * Outline symbols, row/column headers and zero values also default to on and are written only
     * as "0". The other plain flags default to off and are written only as "1".
     */
    private boolean showGridLines = true;
    private boolean showPageBreaks;
    private boolean showHeaders = true;
    /**
     * Boxed so that null can mean the attribute was absent. In that case isShowRuler reports true
     * and toString writes nothing, while a set value is written as "0" or "1". The setter takes a
     * primitive, so once set the field cannot return to null.
     */
    private Boolean showRuler;
    /**
     * NONE marks an absent state or view attribute, and toString leaves the attribute out for
     * NONE.
     */
    private SheetVisibilityType visibilityState = SheetVisibilityType.NONE;
    private String topLeftCell;
    private SheetViewType viewType = SheetViewType.NONE;
    private boolean showZeroValues = true;

    public CustomSheetView()
    {

    }

    /**
     * The reader must be on the customSheetView start element, because the attributes are read
     * from the current event before the reader advances.
     */
    CustomSheetView(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
    {
        parse(xmlStreamReader);
    }

    /**
     * Reads the attributes first, then walks child events until the customSheetView end element in
     * the Util.S namespace. Children with other names or namespaces are passed over one event at a
     * time.
     */
    private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
    {
        String localName = "customSheetView";

        // These locals shadow the fields of the same names, so every assignment below must go
        // through this.
        String colorID = xmlStreamReader.get().getAttributeValue(null, "colorId");
        String filter = xmlStreamReader.get().getAttributeValue(null, "filter");
        String filterUnique = xmlStreamReader.get().getAttributeValue(null, "filterUnique");
        String fitToPage = xmlStreamReader.get().getAttributeValue(null, "fitToPage");
        String guid = xmlStreamReader.get().getAttributeValue(null, "guid");
        String hiddenColumns = xmlStreamReader.get().getAttributeValue(null, "hiddenColumns");
        String hiddenRows = xmlStreamReader.get().getAttributeValue(null, "hiddenRows");
        String showOutlineSymbols = xmlStreamReader.get().getAttributeValue(null, "outlineSymbols");
        String hasPrintArea = xmlStreamReader.get().getAttributeValue(null, "printArea");
        // Several attribute names differ from their fields: outlineSymbols maps to
        // showOutlineSymbols, printArea to hasPrintArea, scale to printScale, showRowCol to
        // showHeaders, state to visibilityState, view to viewType, and zeroValues to
        // showZeroValues.
        String printScale = xmlStreamReader.get().getAttributeValue(null, "scale");
        String showAutoFilter = xmlStreamReader.get().getAttributeValue(null, "showAutoFilter");
        String showFormulas = xmlStreamReader.get().getAttributeValue(null, "showFormulas");
        String showGridLines = xmlStreamReader.get().getAttributeValue(null, "showGridLines");
        String showPageBreaks = xmlStreamReader.get().getAttributeValue(null, "showPageBreaks");
        String showHeaders = xmlStreamReader.get().getAttributeValue(null, "showRowCol");
        String showRuler = xmlStreamReader.get().getAttributeValue(null, "showRuler");
        String visibilityState = xmlStreamReader.get().getAttributeValue(null, "state");
        String topLeftCell = xmlStreamReader.get().getAttributeValue(null, "topLeftCell");
        String viewType = xmlStreamReader.get().getAttributeValue(null, "view");
        String showZeroValues = xmlStreamReader.get().getAttributeValue(null, "zeroValues");

        // An absent or empty attribute leaves the field default in place. Integer.parseInt throws
        // NumberFormatException for non-numeric text, and that aborts the whole parse.
        if (colorID != null && colorID.length() > 0)
        {
            this.colorID = Integer.parseInt(colorID);
        }

        if (filter != null && filter.length() > 0)
        {
            this.filter = SpreadsheetEnumUtil.parseBoolean(filter);
        }

        if (filterUnique != null && filterUnique.length() > 0)
        {
            this.filterUnique = SpreadsheetEnumUtil.parseBoolean(filterUnique);
        }

        if (fitToPage != null && fitToPage.length() > 0)
        {
            this.fitToPage = SpreadsheetEnumUtil.parseBoolean(fitToPage);
        }

        // Unlike the other attributes, guid and topLeftCell are kept even when empty; only a
        // missing attribute leaves them null.
        if (guid != null)
        {
            this.guid = guid;
        }

        if (hiddenColumns != null && hiddenColumns.length() > 0)
        {
            this.hasHiddenColumns = SpreadsheetEnumUtil.parseBoolean(hiddenColumns);
        }

        if (hiddenRows != null && hiddenRows.length() > 0)
        {
            this.hasHiddenRows = SpreadsheetEnumUtil.parseBoolean(hiddenRows);
        }

        if (showOutlineSymbols != null && showOutlineSymbols.length() > 0)
        {
            this.showOutlineSymbols = SpreadsheetEnumUtil.parseBoolean(showOutlineSymbols);
        }

        if (hasPrintArea != null && hasPrintArea.length() > 0)
        {
            this.hasPrintArea = SpreadsheetEnumUtil.parseBoolean(hasPrintArea);
        }

        if (printScale != null && printScale.length() > 0)
        {
            this.printScale = Integer.parseInt(printScale);
        }

        if (showAutoFilter != null && showAutoFilter.length() > 0)
        {
            this.showAutoFilter = SpreadsheetEnumUtil.parseBoolean(showAutoFilter);
        }

        if (showFormulas != null && showFormulas.length() > 0)
        {
            this.showFormulas = SpreadsheetEnumUtil.parseBoolean(showFormulas);
        }

        if (showGridLines != null && showGridLines.length() > 0)
        {
            this.showGridLines = SpreadsheetEnumUtil.parseBoolean(showGridLines);
        }

        if (showPageBreaks != null && showPageBreaks.length() > 0)
        {
            this.showPageBreaks = SpreadsheetEnumUtil.parseBoolean(showPageBreaks);
        }

        if (showHeaders != null && showHeaders.length() > 0)
        {
            this.showHeaders = SpreadsheetEnumUtil.parseBoolean(showHeaders);
        }

        if (showRuler != null && showRuler.length() > 0)
        {
            this.showRuler = SpreadsheetEnumUtil.parseBoolean(showRuler);
        }

        if (visibilityState != null && visibilityState.length() > 0)
        {
            this.visibilityState = SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState);
        }

        if (topLeftCell != null)
        {
            this.topLeftCell = topLeftCell;
        }

        if (viewType != null && viewType.length() > 0)
        {
            this.viewType = SpreadsheetEnumUtil.parseWorksheetViewType(viewType);
        }

        if (showZeroValues != null && showZeroValues.length() > 0)
        {
            this.showZeroValues = SpreadsheetEnumUtil.parseBoolean(showZeroValues);
        }

        while (true)
        {
            // Child elements are accepted in any order. A repeated single-valued child replaces
            // the earlier one.
            if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("autoFilter") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                autoFilter = new AutoFilter(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("colBreaks") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                // Collects each brk start element until the colBreaks end element. That end
                // element is then seen by the outer loop, which only advances past it. Repeated
                // colBreaks elements append to the same list.
                while (true)
                {
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("brk") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                    {
                        Break Break = new Break(xmlStreamReader);
                        verticalPageBreaks.add(Break);
                    }

                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("colBreaks") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }

                    xmlStreamReader.get().next();
                }
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("headerFooter") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                headerFooterSettings = new HeaderFooterSettings(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pageMargins") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                pageMargins = new PageMargins(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pageSetup") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                pageSetupSettings = new PageSetupSettings(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("pane") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                viewPane = new SheetViewPane(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("printOptions") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                printOptions = new PrintOptions(xmlStreamReader);
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("rowBreaks") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                // Works like the colBreaks loop, appending to horizontalPageBreaks until the
                // rowBreaks end element.
                while (true)
                {
                    if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("brk") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                    {
                        Break Break = new Break(xmlStreamReader);
                        horizontalPageBreaks.add(Break);
                    }

                    if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("rowBreaks") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
                    {
                        break;
                    }

                    xmlStreamReader.get().next();
                }
            }
            else if (xmlStreamReader.get().isStartElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals("selection") && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                selection = new Selection(xmlStreamReader);
            }

            // This test is not part of the else-if chain. It runs on whatever event the branches
            // above left current, including right after a child constructor returns.
            if (xmlStreamReader.get().isEndElement() && xmlStreamReader.get().getLocalName() != null && xmlStreamReader.get().getNamespaceURI() != null && xmlStreamReader.get().getLocalName().equals(localName) && xmlStreamReader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            xmlStreamReader.get().next();
        }
    }

    /**
     * Deep copy: every child object and each Break is cloned, so changes to the copy do not reach
     * this view. headerFooterSettings and pageSetupSettings are copied without a null check
     * because they are initialised at declaration and have no setter.
     */
    @Override
    public CustomSheetView clone()
    {
        CustomSheetView copy = new CustomSheetView();

        if (autoFilter != null)
        {
            copy.autoFilter = autoFilter.clone();
        }

        for (Break Break : verticalPageBreaks)
        {
            copy.verticalPageBreaks.add(Break.clone());
        }

        copy.headerFooterSettings = headerFooterSettings.clone();

        if (pageMargins != null)
        {
            copy.pageMargins = pageMargins.clone();
        }

        copy.pageSetupSettings = pageSetupSettings.clone();

        if (viewPane != null)
        {
            copy.viewPane = viewPane.clone();
        }

        if (printOptions != null)
        {
            copy.printOptions = printOptions.clone();
        }

        for (Break Break : horizontalPageBreaks)
        {
            copy.horizontalPageBreaks.add(Break.clone());
        }

        if (selection != null)
        {
            copy.selection = selection.clone();
        }

        copy.colorID = colorID;
        copy.filter = filter;
        copy.filterUnique = filterUnique;
        copy.fitToPage = fitToPage;
        copy.guid = guid;
        copy.hasHiddenColumns = hasHiddenColumns;
        copy.hasHiddenRows = hasHiddenRows;
        copy.showOutlineSymbols = showOutlineSymbols;
        copy.hasPrintArea = hasPrintArea;
        copy.printScale = printScale;
        copy.showAutoFilter = showAutoFilter;
        copy.showFormulas = showFormulas;
        copy.showGridLines = showGridLines;
        copy.showPageBreaks = showPageBreaks;
        copy.showHeaders = showHeaders;
        copy.showRuler = showRuler;
        copy.visibilityState = visibilityState;
        copy.topLeftCell = topLeftCell;
        copy.viewType = viewType;
        copy.showZeroValues = showZeroValues;

        return copy;
    }

    /**
     * Serializes to a customSheetView element. The attributes are gathered first and wrapped into
     * the start tag afterwards.
     */
    @Override
    public String toString()
    {
        String xml = "";

        if (colorID > -1)
        {
            xml += " colorId=\"" + colorID + "\"";
        }

        if (filter)
        {
            xml += " filter=\"1\"";
        }

        if (filterUnique)
        {
            xml += " filterUnique=\"1\"";
        }

        if (fitToPage)
        {
            xml += " fitToPage=\"1\"";
        }

        if (guid != null)
        {
            // guid and topLeftCell are free text, so they are escaped before being placed in an
            // attribute value. The other values are numbers, fixed digits or enum text.
            xml += " guid=\"" + Util.encodeEscapeCharacters(guid) + "\"";
        }

        if (hasHiddenColumns)
        {
            xml += " hiddenColumns=\"1\"";
        }

        if (hasHiddenRows)
        {
            xml += " hiddenRows=\"1\"";
        }

        if (!showOutlineSymbols)
        {
            xml += " outlineSymbols=\"0\"";
        }

        if (hasPrintArea)
        {
            xml += " printArea=\"1\"";
        }

        if (printScale > -1)
        {
            xml += " scale=\"" + printScale + "\"";
        }

        if (showAutoFilter)
        {
            xml += " showAutoFilter=\"1\"";
        }

        if (showFormulas)
        {
            xml += " showFormulas=\"1\"";
        }

        if (!showGridLines)
        {
            xml += " showGridLines=\"0\"";
        }

        if (showPageBreaks)
        {
            xml += " showPageBreaks=\"1\"";
        }

        if (!showHeaders)
        {
            xml += " showRowCol=\"0\"";
        }

        if (showRuler != null)
        {
            xml += " showRuler=\"" + (showRuler ? "1" : "0") + "\"";
        }

        if (visibilityState != SheetVisibilityType.NONE)
        {
            // Here the same SpreadsheetEnumUtil method name takes the enum and turns it back into
            // its attribute text.
            xml += " state=\"" + SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState) + "\"";
        }

        if (topLeftCell != null)
        {
            xml += " topLeftCell=\"" + Util.encodeEscapeCharacters(topLeftCell) + "\"";
        }

        if (viewType != SheetViewType.NONE)
        {
            xml += " view=\"" + SpreadsheetEnumUtil.parseWorksheetViewType(viewType) + "\"";
        }

        if (!showZeroValues)
        {
            xml += " zeroValues=\"0\"";
        }

        xml = "<customSheetView" + xml + ">";

        // Children are written in the order pane, selection, rowBreaks, colBreaks, pageMargins,
        // printOptions, pageSetup, headerFooter, autoFilter. That is the sequence the
        // SpreadsheetML schema defines for this element, and reordering it gives output that does
        // not follow the schema.
        if (viewPane != null)
        {
            xml += viewPane.toString();
        }

        if (selection != null)
        {
            xml += selection.toString();
        }

        // An empty list writes no rowBreaks element at all. The counts come from the list: three
        // breaks of which two are manual give count="3" manualBreakCount="2".
        if (horizontalPageBreaks.size() > 0)
        {
            int manuelBreak = 0;

            for (int j = 0; j < horizontalPageBreaks.size(); j++)
            {
                if (horizontalPageBreaks.get(j).isManual())
                {
                    manuelBreak++;
                }
            }

            xml += "<rowBreaks count=\"" + horizontalPageBreaks.size() + "\" manualBreakCount=\"" + manuelBreak + "\">";

            for (int j = 0; j < horizontalPageBreaks.size(); j++)
            {
                xml += horizontalPageBreaks.get(j).toString();
            }

            xml += "</rowBreaks>";
        }

        // Same rule as rowBreaks: no colBreaks element when the list is empty, and
        // manualBreakCount counts only breaks that report isManual.
        if (verticalPageBreaks.size() > 0)
        {
            int manuelBreak = 0;

            for (int j = 0; j < verticalPageBreaks.size(); j++)
            {
                if (verticalPageBreaks.get(j).isManual())
                {
                    manuelBreak++;
                }
            }

            xml += "<colBreaks count=\"" + verticalPageBreaks.size() + "\" manualBreakCount=\"" + manuelBreak + "\">";

            for (int j = 0; j < verticalPageBreaks.size(); j++)
            {
                xml += verticalPageBreaks.get(j).toString();
            }

            xml += "</colBreaks>";
        }

        if (pageMargins != null)
        {
            xml += pageMargins.toString();
        }

        if (printOptions != null)
        {
            xml += printOptions.toString();
        }

        // pageSetupSettings and headerFooterSettings always exist, so each is written only when
        // its own isEmpty check does not flag its serialized text. A default-constructed instance
        // may therefore produce no element.
        String pageSetupSettingsString = pageSetupSettings.toString();

        if (!PageSetupSettings.isEmpty(pageSetupSettingsString))
        {
            xml += pageSetupSettingsString;
        }

        String headerFooterSettingsString = headerFooterSettings.toString();

        if (!HeaderFooterSettings.isEmpty(headerFooterSettingsString))
        {
            xml += headerFooterSettingsString;
        }

        if (autoFilter != null)
        {
            xml += autoFilter.toString();
        }

        xml += "</customSheetView>";

        return xml;
    }

    /**
     * Gets the autofilter settings of the current custom sheet view.
     */
    public AutoFilter getAutoFilter()
    {
        return autoFilter;
    }

    /**
     * Sets the autofilter settings of the current custom sheet view.
     */
    public void setAutoFilter(AutoFilter autoFilter)
    {
        this.autoFilter = autoFilter;
    }

    /**
     * Gets a list of the vertical page breaks of the current CustomSheet.
     */
    public List<Break> getVerticalPageBreaks()
    {
        // Returns the live list, not a copy. There is no setter, so breaks are added or removed
        // through this list, and toString reads it directly.
        return verticalPageBreaks;
    }

    /**
     * Gets the header and footer settings for the current custom sheet view. Header and footer settings specify the formatting for the cell center section, the cell left section, and the cell right section, specifying the printed header and footer for the worksheet.
     */
    public HeaderFooterSettings getHeaderFooterSettings()
    {
        // There is no setter. The instance is created with the view and replaced only when parsing
        // or cloning, so callers edit the returned object in place.
        return headerFooterSettings;
    }

    /**
     * Gets the page margins for the current custom sheet view.
     */
    public PageMargins getPageMargins()
    {
        return pageMargins;
    }

    /**
     * Sets the page margins for the current custom sheet view.
     */
    public void setPageMargins(PageMargins pageMargins)
    {
        this.pageMargins = pageMargins;
    }

    /**
     * Gets the page setup settings for the current custom sheet view.
     */
    public PageSetupSettings getPageSetupSettings()
    {
        // There is no setter. Settings are changed on the returned object, and they are written
        // out only if its serialized form is not empty.
        return pageSetupSettings;
    }

    /**
     * Gets the worksheet view pane for the current custom sheet view. The pane that is returned specifies how the worksheet has to be divided for this worksheet view.
     */
    public SheetViewPane getViewPane()
    {
        return viewPane;
    }

    /**
     * Sets the worksheet view pane for the current custom sheet view. The pane that is returned specifies how the worksheet has to be divided for this worksheet view.
     */
    public void setViewPane(SheetViewPane viewPane)
    {
        this.viewPane = viewPane;
    }

    /**
     * Gets the print options of the current worksheet.
     */
    public PrintOptions getPrintOptions()
    {
        return printOptions;
    }

    /**
     * Sets the print option fields of the current worksheet.
     */
    public void setPrintOptions(PrintOptions printOptions)
    {
        this.printOptions = printOptions;
    }

    /**
     * Gets a list of the horizontal page breaks for this custom sheet view.
     */
    public List<Break> getHorizontalPageBreaks()
    {
        // Returns the live list, not a copy. Breaks added here are counted into count and
        // manualBreakCount when serialized.
        return horizontalPageBreaks;
    }

    /**
     * Gets a worksheet selection for the current custom sheet view.
     */
    public Selection getSelection()
    {
        return selection;
    }

    /**
     * Sets a worksheet selection for the current custom sheet view.
     */
    public void setSelection(Selection selection)
    {
        this.selection = selection;
    }

    /**
     * Gets the zero-based color index of the current sheet tab to display. A value of 0 specifies the first color in the indexed color table. A value of 1 specifies the second color in the indexed color table, and so on. The indexed color table is the color table specified in the indexedColors collection or a built-in color if that collection is absent from the color table.
     */
    public int getColorID()
    {
        // -1 means no tab color is set, and toString omits colorId for that value.
        return colorID;
    }

    /**
     * Sets the zero-based color index of the current sheet tab to display. A value of 0 specifies the first color in the indexed color table. A value of 1 specifies the second color in the indexed color table, and so on. The indexed color table is the color table specified in the indexedColors collection or a built-in color if that collection is absent from the color table.
     */
    public void setColorID(int colorID)
    {
        this.colorID = colorID;
    }

    /**
     * Gets true if the autofilter settings are to be applied on this custom sheet view; otherwise false.
     */
    public boolean isFilter()
    {
        return filter;
    }

    /**
     * Sets true if the autofilter settings are to be applied on this custom sheet view; otherwise false.
     */
    public void setFilter(boolean filter)
    {
        this.filter = filter;
    }

    /**
     * Gets true if only unique values of the items are to be shown; otherwise false, meaning that duplicates of these values are shown.
     */
    public boolean isFilterUnique()
    {
        return filterUnique;
    }

    /**
     * Sets true if only unique values of the items are to be shown; otherwise false, meaning that duplicates of these values are shown.
     */
    public void setFilterUnique(boolean filterUnique)
    {
        this.filterUnique = filterUnique;
    }

    /**
     * Gets true if this custom sheet view is to be fit to the printable area when printed; otherwise false.
     */
    public boolean isFitToPage()
    {
        return fitToPage;
    }

    /**
     * Sets true if this custom sheet view is to be fit to the printable area when printed; otherwise false.
     */
    public void setFitToPage(boolean fitToPage)
    {
        this.fitToPage = fitToPage;
    }

    /**
     * Gets a GUID that signifies the unique ID for this view, which is used to link it with any revisions.
     */
    public String getGuid()
    {
        return guid;
    }

    /**
     * Sets a GUID that signifies the unique ID for this view, which is used to link it with any revisions.
     */
    public void setGuid(String guid)
    {
        this.guid = guid;
    }

    /**
     * Gets true if there are hidden columns on the current sheet tab; otherwise false.
     */
    public boolean hasHiddenColumns()
    {
        return hasHiddenColumns;
    }

    /**
     * Sets true if there are hidden columns on the current sheet tab; otherwise false.
     */
    public void setHiddenColumns(boolean hasHiddenColumns)
    {
        this.hasHiddenColumns = hasHiddenColumns;
    }

    /**
     * Gets true if there are hidden rows on the current sheet tab; otherwise false.
     */
    public boolean hasHiddenRows()
    {
        return hasHiddenRows;
    }

    /**
     * Sets true if there are hidden rows on the current sheet tab; otherwise false.
     */
    public void setHiddenRows(boolean hasHiddenRows)
    {
        this.hasHiddenRows = hasHiddenRows;
    }

    /**
     * Gets true if outline symbols are to be displayed for this sheet tab; otherwise false.
     */
    public boolean isShowOutlineSymbols()
    {
        return showOutlineSymbols;
    }

    /**
     * Sets true if outline symbols are to be displayed for this sheet tab; otherwise false.
     */
    public void setShowOutlineSymbols(boolean showOutlineSymbols)
    {
        this.showOutlineSymbols = showOutlineSymbols;
    }

    /**
     * Gets true if this worksheet in this custom sheet view has a print area defined; otherwise false. Setting this field does not create the actual print area.
     */
    public boolean hasPrintArea()
    {
        return hasPrintArea;
    }

    /**
     * Sets true if this worksheet in this custom sheet view has a print area defined; otherwise false. Setting this field does not create the actual print area.
     */
    public void setPrintArea(boolean hasPrintArea)
    {
        this.hasPrintArea = hasPrintArea;
    }

    /**
     * Gets the print scaling for this custom sheet view.
     */
    public int getPrintScale()
    {
        // -1 means no scale is set, and toString omits the scale attribute for that value.
        return printScale;
    }

    /**
     * Sets the print scaling for this custom sheet view.
     */
    public void setPrintScale(int printScale)
    {
        this.printScale = printScale;
    }

    /**
     * Gets true if the autofilter dropdowns are shown on the sheet for this custom sheet view; otherwise false.
     */
    public boolean isShowAutoFilter()
    {
        return showAutoFilter;
    }

    /**
     * Sets true if the autofilter dropdowns are shown on the sheet for this custom sheet view; otherwise false.
     */
    public void setShowAutoFilter(boolean showAutoFilter)
    {
        this.showAutoFilter = showAutoFilter;
    }

    /**
     * Gets true if the Formula toggle is shown in the user interface. This specifies if the actual formula in the cell is shown as the cell value or if the actual value is shown as the cell value.
     */
    public boolean isShowFormulas()
    {
        return showFormulas;
    }

    /**
     * Sets true if the Formula toggle is shown in the user interface. This specifies if the actual formula in the cell is shown as the cell value or if the actual value is shown as the cell value.
     */
    public void setShowFormulas(boolean showFormulas)
    {
        this.showFormulas = showFormulas;
    }

    /**
     * Gets true if gridlines are visible for this sheet tab; otherwise false.
     */
    public boolean isShowGridLines()
    {
        return showGridLines;
    }

    /**
     * Sets true if gridlines are visible for this sheet tab; otherwise false.
     */
    public void setShowGridLines(boolean showGridLines)
    {
        this.showGridLines = showGridLines;
    }

    /**
     * Gets true if page breaks are shown for the current sheet tab; otherwise false.
     */
    public boolean isShowPageBreaks()
    {
        return showPageBreaks;
    }

    /**
     * Sets true if page breaks are shown for the current sheet tab; otherwise false.
     */
    public void setShowPageBreaks(boolean showPageBreaks)
    {
        this.showPageBreaks = showPageBreaks;
    }

    /**
     * Gets true if headers on a worksheet are visible for the current sheet tab; otherwise false. This only applies to Normal view and Page Break view modes.
     */
    public boolean isShowHeaders()
    {
        return showHeaders;
    }

    /**
     * Sets true if headers on a worksheet are visible for the current sheet tab; otherwise false. This only applies to Normal view and Page Break view modes.
     */
    public void setShowHeaders(boolean showHeaders)
    {
        this.showHeaders = showHeaders;
    }

    /**
     * Gets true if the ruler is visible for the current sheet tab; otherwise false. This attribute is only applicable when the view attribute is pageLayout mode.
     */
    public boolean isShowRuler()
    {
        // An absent showRuler attribute reads as true.
        return showRuler != null ? showRuler.booleanValue() : true;
    }

    /**
     * Sets true if the ruler is visible for the current sheet tab; otherwise false. This attribute is only applicable when the view attribute is pageLayout mode.
     */
    public void setShowRuler(boolean showRuler)
    {
        this.showRuler = showRuler;
    }

    /**
     * Gets the visible state for this custom sheet view.
     */
    public SheetVisibilityType getVisibilityState()
    {
        return visibilityState;
    }

    /**
     * Sets the visible state for this custom sheet view.
     */
    public void setVisibilityState(SheetVisibilityType visibilityState)
    {
        this.visibilityState = visibilityState;
    }

    /**
     * Gets the top-left cell location for the all panes in this view.
     */
    public String getTopLeftCell()
    {
        return topLeftCell;
    }

    /**
     * Sets the top-left cell location for the all panes in this view.
     */
    public void setTopLeftCell(String topLeftCell)
    {
        this.topLeftCell = topLeftCell;
    }

    /**
     * Gets the type of worksheet view for this custom sheet view. If this attribute is set to pageLayout, the showRuler and showWhiteSpace attributes specify how the ruler and white space are drawn within the margins.
     */
    public SheetViewType getViewType()
    {
        return viewType;
    }

    /**
     * Sets the type of worksheet view for this custom sheet view. If this attribute is set to pageLayout, the showRuler and showWhiteSpace attributes specify how the ruler and white space are drawn within the margins.
     */
    public void setViewType(SheetViewType viewType)
    {
        this.viewType = viewType;
    }

    /**
     * Gets true if the zero values of the cells in the current sheet tab are shown as zeros; otherwise false.
     */
    public boolean isShowZeroValues()
    {
        return showZeroValues;
    }

    /**
     * Sets true if the zero values of the cells in the current sheet tab are shown as zeros; otherwise false.
     */
    public void setShowZeroValues(boolean showZeroValues)
    {
        this.showZeroValues = showZeroValues;
    }
}
