/*
 * Holds the window settings of one workbookView element. It can be filled from an XML stream
 * positioned on that element's start tag, changed through getters and setters, copied with clone,
 * and written back as a single self-closing element by toString. Each setting has an 'absent'
 * marker (-1, Integer.MIN_VALUE, null or NONE). parse sets only the attributes that were present,
 * and toString writes only settings that differ from their marker. The boolean getters turn an
 * absent value into true, while the int getters return the marker itself.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WorkbookView {

    /**
     * -1 marks an absent activeTab. toString writes this field only when it is 0 or more, so
     * setting it back to -1 removes the attribute.
     */
    private int activeSheetIndex = -1;
    /**
     * Null means the attribute was never read or set. In that case isAutoFilterDateGrouping
     * reports true and toString leaves the attribute out. Any call to the setter makes it
     * non-null, so even true is then written explicitly.
     */
    private Boolean autoFilterDateGrouping = null;
    private int firstSheet = -1;
    /**
     * Primitive, so absent and false are the same value: toString writes minimized="1" only when
     * true and never writes "0".
     */
    private boolean minimized;
    private Boolean showHorizontalScroll = null;
    private Boolean showSheetTabs = null;
    private Boolean showVerticalScroll = null;
    private int sheetTabRatio = -1;
    /**
     * NONE stands for no visibility attribute and is never written by toString.
     */
    private SheetVisibilityType visibilityState = SheetVisibilityType.NONE;
    private int windowHeight = -1;
    private int windowWidth = -1;
    /**
     * Integer.MIN_VALUE rather than -1 marks the window position as absent. Negative coordinates
     * such as -120 are therefore kept and written back; only MIN_VALUE itself is suppressed.
     */
    private int upperLeftCornerX = Integer.MIN_VALUE;
    private int upperLeftCornerY = Integer.MIN_VALUE;
	
    public WorkbookView()
	{

	}

	/**
	 * The reader must sit on the workbookView start element, because parse reads the attributes
	 * from the current event before it advances.
	 */
	WorkbookView(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
	{
		parse(xmlStreamReader);
	}
	
    private void parse(InternalXMLStreamReader xmlStreamReader) throws XMLStreamException
    {
        String startLocalName = "workbookView";

        // All attributes are read up front while the reader is still on the start element. Once
        // the skip loop below calls next, StAX no longer allows attribute access on the current
        // event.
        String activeTab = xmlStreamReader.get().getAttributeValue(null, "activeTab");
        String autoFilterDateGrouping = xmlStreamReader.get().getAttributeValue(null, "autoFilterDateGrouping");
        String firstSheet = xmlStreamReader.get().getAttributeValue(null, "firstSheet");
        String minimized = xmlStreamReader.get().getAttributeValue(null, "minimized");
        String showHorizontalScroll = xmlStreamReader.get().getAttributeValue(null, "showHorizontalScroll");
        String showSheetTabs = xmlStreamReader.get().getAttributeValue(null, "showSheetTabs");
        String showVerticalScroll = xmlStreamReader.get().getAttributeValue(null, "showVerticalScroll");
        String tabRatio = xmlStreamReader.get().getAttributeValue(null, "tabRatio");
        String visibility = xmlStreamReader.get().getAttributeValue(null, "visibility");
        String windowHeight = xmlStreamReader.get().getAttributeValue(null, "windowHeight");
        String windowWidth = xmlStreamReader.get().getAttributeValue(null, "windowWidth");
        String xWindow = xmlStreamReader.get().getAttributeValue(null, "xWindow");
        String yWindow = xmlStreamReader.get().getAttributeValue(null, "yWindow");

        // Missing or empty attributes leave each field at its marker. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException, which is unchecked and escapes the
        // constructor. Example: activeTab="2" sets activeSheetIndex to 2, and toString later
        // writes activeTab="2".
        if (activeTab != null && activeTab.length() > 0)
        {
            activeSheetIndex = Integer.parseInt(activeTab);
        }

        if (autoFilterDateGrouping != null && autoFilterDateGrouping.length() > 0)
        {
            // SpreadsheetEnumUtil.parseBoolean converts the text, and the result is boxed, so from
            // here on the attribute counts as present.
            this.autoFilterDateGrouping = SpreadsheetEnumUtil.parseBoolean(autoFilterDateGrouping);
        }

        if (firstSheet != null && firstSheet.length() > 0)
        {
            this.firstSheet = Integer.parseInt(firstSheet);
        }

        if (minimized != null && minimized.length() > 0)
        {
            this.minimized = SpreadsheetEnumUtil.parseBoolean(minimized);
        }

        if (showHorizontalScroll != null && showHorizontalScroll.length() > 0)
        {
            this.showHorizontalScroll = SpreadsheetEnumUtil.parseBoolean(showHorizontalScroll);
        }

        if (showSheetTabs != null && showSheetTabs.length() > 0)
        {
            this.showSheetTabs = SpreadsheetEnumUtil.parseBoolean(showSheetTabs);
        }

        if (showVerticalScroll != null && showVerticalScroll.length() > 0)
        {
            this.showVerticalScroll = SpreadsheetEnumUtil.parseBoolean(showVerticalScroll);
        }

        if (tabRatio != null && tabRatio.length() > 0)
        {
            sheetTabRatio = Integer.parseInt(tabRatio);
        }

        if (visibility != null && visibility.length() > 0)
        {
            // Only a non-empty visibility replaces NONE; toString converts the value back through
            // the enum overload of parseSheetVisibilityType.
            visibilityState = SpreadsheetEnumUtil.parseSheetVisibilityType(visibility);
        }

        if (windowHeight != null && windowHeight.length() > 0)
        {
            this.windowHeight = Integer.parseInt(windowHeight);
        }

        if (windowWidth != null && windowWidth.length() > 0)
        {
            this.windowWidth = Integer.parseInt(windowWidth);
        }

        if (xWindow != null && xWindow.length() > 0)
        {
            upperLeftCornerX = Integer.parseInt(xWindow);
        }

        if (yWindow != null && yWindow.length() > 0)
        {
            upperLeftCornerY = Integer.parseInt(yWindow);
        }

        // Advances until the end tag of workbookView whose namespace equals Util.S, skipping any
        // child content, so the caller resumes at that end tag. The null checks keep getLocalName
        // and getNamespaceURI results from being dereferenced when they are absent.
        while (!xmlStreamReader.get().isEndElement() || xmlStreamReader.get().getLocalName() == null || xmlStreamReader.get().getNamespaceURI() == null || !xmlStreamReader.get().getLocalName().equals(startLocalName) || !xmlStreamReader.get().getNamespaceURI().equals(Util.S))
        {
            xmlStreamReader.get().next();
        }
    }

    @Override
	public WorkbookView clone()
	{
		// Every field is copied one by one and only by assignment, so later setter calls on either
		// object never affect the other.
		WorkbookView clone = new WorkbookView();

        clone.activeSheetIndex = activeSheetIndex;
        clone.autoFilterDateGrouping = autoFilterDateGrouping;
        clone.firstSheet = firstSheet;
        clone.minimized = minimized;
        clone.showHorizontalScroll = showHorizontalScroll;
        clone.showSheetTabs = showSheetTabs;
        clone.showVerticalScroll = showVerticalScroll;
        clone.sheetTabRatio = sheetTabRatio;
        clone.visibilityState = visibilityState;
        clone.windowHeight = windowHeight;
        clone.windowWidth = windowWidth;
        clone.upperLeftCornerX = upperLeftCornerX;
        clone.upperLeftCornerY = upperLeftCornerY;

		return clone;
	}

	@Override
	public String toString()
	{
        // Attributes are appended in a fixed order, whatever order they had in the parsed input.
        // Example: a view parsed from windowHeight="9000" windowWidth="16000" alone yields
        // <workbookView windowWidth="16000" windowHeight="9000"/>, and a fresh instance yields
        // <workbookView/>.
        String attributes = "";

        if (visibilityState != SheetVisibilityType.NONE)
        {
            attributes = attributes + " visibility=\"" + SpreadsheetEnumUtil.parseSheetVisibilityType(visibilityState) + "\"";
        }

        if (minimized)
        {
            attributes = attributes + " minimized=\"1\"";
        }

        if (showHorizontalScroll != null)
        {
            attributes = attributes + " showHorizontalScroll=\"" + (showHorizontalScroll.booleanValue() ? "1" : "0") + "\"";
        }

        if (showVerticalScroll != null)
        {
            attributes = attributes + " showVerticalScroll=\"" + (showVerticalScroll.booleanValue() ? "1" : "0") + "\"";
        }

        if (showSheetTabs != null)
        {
            attributes = attributes + " showSheetTabs=\"" + (showSheetTabs.booleanValue() ? "1" : "0") + "\"";
        }

        // The test is strictly greater than MIN_VALUE, so every real coordinate, negative or not,
        // is written.
        if (upperLeftCornerX > Integer.MIN_VALUE)
        {
            attributes = attributes + " xWindow=\"" + upperLeftCornerX + "\"";
        }

        if (upperLeftCornerY > Integer.MIN_VALUE)
        {
            attributes = attributes + " yWindow=\"" + upperLeftCornerY + "\"";
        }

        // Sizes, the ratio and the indexes use -1 as absent. Any other negative value passed to a
        // setter is also omitted, since only values above -1 pass.
        if (windowWidth > -1)
        {
            attributes = attributes + " windowWidth=\"" + windowWidth + "\"";
        }

        if (windowHeight > -1)
        {
            attributes = attributes + " windowHeight=\"" + windowHeight + "\"";
        }

        if (sheetTabRatio > -1)
        {
            attributes = attributes + " tabRatio=\"" + sheetTabRatio + "\"";
        }

        if (firstSheet > -1)
        {
            attributes = attributes + " firstSheet=\"" + firstSheet + "\"";
        }

        if (activeSheetIndex > -1)
        {
            attributes = attributes + " activeTab=\"" + activeSheetIndex + "\"";
        }

        if (autoFilterDateGrouping != null)
        {
            attributes = attributes + " autoFilterDateGrouping=\"" + (autoFilterDateGrouping.booleanValue() ? "1" : "0") + "\"";
        }

		return "<workbookView" + attributes + "/>";
	}
	
	public int getActiveSheetIndex()
	{
		return activeSheetIndex;
	}

	public void setActiveSheetIndex(int value)
	{
		this.activeSheetIndex = value;
	}

	public boolean isAutoFilterDateGrouping()
	{
        // Absent means true here. The stored null is left untouched, so toString still omits the
        // attribute.
        return autoFilterDateGrouping != null ? autoFilterDateGrouping.booleanValue() : true;
	}

	public void setAutoFilterDateGrouping(boolean value)
	{
        autoFilterDateGrouping = value;
	}

	public int getFirstSheet()
	{
		return firstSheet;
	}

	public void setFirstSheet(int value)
	{
		this.firstSheet = value;
	}

	public boolean isMinimized()
	{
		return minimized;
	}

	public void setMinimized(boolean value)
	{
		this.minimized = value;
	}

	public boolean isShowHorizontalScroll()
	{
        return showHorizontalScroll != null ? showHorizontalScroll.booleanValue() : true;
	}

	public void setShowHorizontalScroll(boolean value)
	{
        showHorizontalScroll = value;
	}

	public boolean isShowSheetTabs()
	{
        return showSheetTabs != null ? showSheetTabs.booleanValue() : true;
	}

	public void setShowSheetTabs(boolean value)
	{
        showSheetTabs = value;
	}

	public boolean isShowVerticalScroll()
	{
        return showVerticalScroll != null ? showVerticalScroll.booleanValue() : true;
	}

	public void setShowVerticalScroll(boolean value)
	{
        showVerticalScroll = value;
	}

	public int getSheetTabRatio()
	{
		return sheetTabRatio;
	}

	public void setSheetTabRatio(int value)
	{
		this.sheetTabRatio = value;
	}

	public SheetVisibilityType getVisibilityState()
	{
		return visibilityState;
	}

	public void setVisibilityState(SheetVisibilityType value)
	{
		// Setting NONE makes toString drop the visibility attribute.
		this.visibilityState = value;
	}

	public int getWindowHeight()
	{
		return windowHeight;
	}

	public void setWindowHeight(int value)
	{
		this.windowHeight = value;
	}

	public int getWindowWidth()
	{
		return windowWidth;
	}

	public void setWindowWidth(int value)
	{
		this.windowWidth = value;
	}
	
	public int getUpperLeftCornerX()
	{
		return upperLeftCornerX;
	}

	public void setUpperLeftCornerX(int value)
	{
		this.upperLeftCornerX = value;
	}

	public int getUpperLeftCornerY()
	{
		return upperLeftCornerY;
	}

	public void setUpperLeftCornerY(int value)
	{
		this.upperLeftCornerY = value;
	}
}
