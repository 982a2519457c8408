package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.comments.CommentDisplayType;

import javax.xml.stream.XMLStreamException;

/**
 * Holds one customWorkbookView element. Unset fields use sentinels rather than nulls, and toString
 * leaves an attribute out whenever its field still holds the sentinel, so reading and writing the
 * same element keeps its attribute set.
 */
public class CustomWorkbookView 
{
	/**
	 * -1 means "not set" for the ID, merge interval, tab ratio and window size. toString writes
	 * these only when the value is above -1, so 0 is written and any negative value is dropped.
	 */
	private int activeSheetID = -1;
	private boolean autoUpdate;
	private boolean changesSavedWin;
	private String guid;
	private boolean includeHiddenRowAndColumns;
	private boolean includePrintSettings;
	private boolean maximized;
	private int mergeInterval = -1;
	private boolean minimized;
	private String name;
	private boolean onlySync;
	private boolean personalView;
	/**
	 * NONE stands for "attribute absent": toString skips showComments and showObjects while the
	 * type is NONE, so NONE is never written out.
	 */
	private CommentDisplayType commentDisplayType = CommentDisplayType.NONE;
	private boolean showFormulaBar = true;
	/**
	 * The boxed Boolean fields are null until parsed or set, and toString writes them only when
	 * non-null, as "1" or "0". Their setters take a primitive, so once set they cannot return to
	 * the absent state.
	 */
	private Boolean showHorizontalScroll;
	private ObjectDisplayType objectDisplayType = ObjectDisplayType.NONE;
	private Boolean showSheetTabs;
	private boolean showStatusBar = true;
	private Boolean showVerticalScroll;
	private int sheetTabRatio = -1;
	private int windowHeight = -1;
	private int windowWidth = -1;
	/**
	 * Window coordinates may be negative, so -1 cannot mean "unset" here. Integer.MIN_VALUE does
	 * instead. Any larger value is written, for example -5 gives xWindow="-5".
	 */
	private int topLeftCornerX = Integer.MIN_VALUE;
	private int topLeftCornerY = Integer.MIN_VALUE;

	public CustomWorkbookView()
	{

	}
	
	/**
	 * The reader must be positioned on the customWorkbookView start element, since parse reads the
	 * attributes from the current event before moving.
	 */
	CustomWorkbookView(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Every attribute is read first, because the loop below moves the reader off the start element
	 * and its attributes are no longer available after that. The method returns with the reader on
	 * the matching end element.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "customWorkbookView";
		
		String activeSheetIdAttribute = reader.get().getAttributeValue(null, "activeSheetId");
		String autoUpdateAttribute = reader.get().getAttributeValue(null, "autoUpdate");
		String changesSavedWinAttribute = reader.get().getAttributeValue(null, "changesSavedWin");
		String guidAttribute = reader.get().getAttributeValue(null, "guid");
		String includeHiddenRowColAttribute = reader.get().getAttributeValue(null, "includeHiddenRowCol");
		String includePrintSettingsAttribute = reader.get().getAttributeValue(null, "includePrintSettings");
		String maximizedAttribute = reader.get().getAttributeValue(null, "maximized");
		String mergeIntervalAttribute = reader.get().getAttributeValue(null, "mergeInterval");
		String minimizedAttribute = reader.get().getAttributeValue(null, "minimized");
		String nameAttribute = reader.get().getAttributeValue(null, "name");
		String onlySyncAttribute = reader.get().getAttributeValue(null, "onlySync");
		String personalViewAttribute = reader.get().getAttributeValue(null, "personalView");
		String showCommentsAttribute = reader.get().getAttributeValue(null, "showComments");
		String showFormulaBarAttribute = reader.get().getAttributeValue(null, "showFormulaBar");
		String showHorizontalScrollAttribute = reader.get().getAttributeValue(null, "showHorizontalScroll");
		String objectDisplayTypeAttribute = reader.get().getAttributeValue(null, "showObjects");
		String showSheetTabsAttribute = reader.get().getAttributeValue(null, "showSheetTabs");
		String showStatusbarAttribute = reader.get().getAttributeValue(null, "showStatusbar");
		String showVerticalScrollAttribute = reader.get().getAttributeValue(null, "showVerticalScroll");
		String tabRatioAttribute = reader.get().getAttributeValue(null, "tabRatio");
		String windowHeightAttribute = reader.get().getAttributeValue(null, "windowHeight");
		String windowWidthAttribute = reader.get().getAttributeValue(null, "windowWidth");
		String xWindowAttribute = reader.get().getAttributeValue(null, "xWindow");
		String yWindowAttribute = reader.get().getAttributeValue(null, "yWindow");
		
		// Integer.parseInt throws NumberFormatException for a non-numeric value. An empty value is
		// skipped and leaves the field at its sentinel.
		if (activeSheetIdAttribute != null && activeSheetIdAttribute.length() > 0)
		{
			this.activeSheetID = Integer.parseInt(activeSheetIdAttribute);
		}
		
		if (autoUpdateAttribute != null && autoUpdateAttribute.length() > 0)
		{
			this.autoUpdate = SpreadsheetEnumUtil.parseBoolean(autoUpdateAttribute);
		}
		
		if (changesSavedWinAttribute != null && changesSavedWinAttribute.length() > 0)
		{
			this.changesSavedWin = SpreadsheetEnumUtil.parseBoolean(changesSavedWinAttribute);
		}
		
		if (guidAttribute != null && guidAttribute.length() > 0)
		{
			this.guid = guidAttribute;
		}
		
		if (includeHiddenRowColAttribute != null && includeHiddenRowColAttribute.length() > 0)
		{
			this.includeHiddenRowAndColumns = SpreadsheetEnumUtil.parseBoolean(includeHiddenRowColAttribute);
		}
		
		if (includePrintSettingsAttribute != null && includePrintSettingsAttribute.length() > 0)
		{
			this.includePrintSettings = SpreadsheetEnumUtil.parseBoolean(includePrintSettingsAttribute);
		}
		
		if (maximizedAttribute != null && maximizedAttribute.length() > 0)
		{
			this.maximized = SpreadsheetEnumUtil.parseBoolean(maximizedAttribute);
		}
		
		if (mergeIntervalAttribute != null && mergeIntervalAttribute.length() > 0)
		{
			this.mergeInterval = Integer.parseInt(mergeIntervalAttribute);
		}
		
		if (minimizedAttribute != null && minimizedAttribute.length() > 0)
		{
			this.minimized = SpreadsheetEnumUtil.parseBoolean(minimizedAttribute);
		}
		
		// Unlike the other attributes, name is kept even when empty, so name="" is written back as
		// name="".
		if (nameAttribute != null)
		{
			this.name = nameAttribute;
		}
		
		if (onlySyncAttribute != null && onlySyncAttribute.length() > 0)
		{
			this.onlySync = SpreadsheetEnumUtil.parseBoolean(onlySyncAttribute);
		}
		
		if (personalViewAttribute != null && personalViewAttribute.length() > 0)
		{
			this.personalView = SpreadsheetEnumUtil.parseBoolean(personalViewAttribute);
		}
		
		if (showCommentsAttribute != null && showCommentsAttribute.length() > 0)
		{
			this.commentDisplayType = SpreadsheetEnumUtil.parseCommentDisplayType(showCommentsAttribute);
		}
		
		if (showFormulaBarAttribute != null && showFormulaBarAttribute.length() > 0)
		{
			this.showFormulaBar = SpreadsheetEnumUtil.parseBoolean(showFormulaBarAttribute);
		}
		
		// Storing the parsed value into the boxed field records that the attribute was present, so
		// an explicit "0" is written back as "0".
		if (showHorizontalScrollAttribute != null && showHorizontalScrollAttribute.length() > 0)
		{
			this.showHorizontalScroll = SpreadsheetEnumUtil.parseBoolean(showHorizontalScrollAttribute);
		}
		
		if (objectDisplayTypeAttribute != null && objectDisplayTypeAttribute.length() > 0)
		{
			this.objectDisplayType = SpreadsheetEnumUtil.parseObjectDisplayType(objectDisplayTypeAttribute);
		}
		
		if (showSheetTabsAttribute != null && showSheetTabsAttribute.length() > 0)
		{
			this.showSheetTabs = SpreadsheetEnumUtil.parseBoolean(showSheetTabsAttribute);
		}
		
		if (showStatusbarAttribute != null && showStatusbarAttribute.length() > 0)
		{
			// Primitive booleans keep a parsed false as false, and toString writes false as "0", so
			// showStatusbar="0" is written back.
			this.showStatusBar = SpreadsheetEnumUtil.parseBoolean(showStatusbarAttribute);
		}
		
		if (showVerticalScrollAttribute != null && showVerticalScrollAttribute.length() > 0)
		{
			this.showVerticalScroll = SpreadsheetEnumUtil.parseBoolean(showVerticalScrollAttribute);
		}
		
		if (tabRatioAttribute != null && tabRatioAttribute.length() > 0)
		{
			this.sheetTabRatio = Integer.parseInt(tabRatioAttribute);
		}
		
		if (windowHeightAttribute != null && windowHeightAttribute.length() > 0)
		{
			this.windowHeight = Integer.parseInt(windowHeightAttribute);
		}
		
		if (windowWidthAttribute != null && windowWidthAttribute.length() > 0)
		{
			this.windowWidth = Integer.parseInt(windowWidthAttribute);
		}
		
		if (xWindowAttribute != null && xWindowAttribute.length() > 0)
		{
			this.topLeftCornerX = Integer.parseInt(xWindowAttribute);
		}
		
		if (yWindowAttribute != null && yWindowAttribute.length() > 0)
		{
			this.topLeftCornerY = Integer.parseInt(yWindowAttribute);
		}
		
		// Skips any child content until the end tag of this element in the namespace held by
		// Util.S. For a self-closing element the reader reports the end element after one call to
		// next. The end check runs before next, so the reader is left on that end element.
		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}
			
			reader.get().next();
		}
	}	

	/**
	 * Each field is a primitive, a String, an enum constant or a Boolean, all of them immutable,
	 * so copying the fields gives a copy that shares no mutable state.
	 */
	public CustomWorkbookView clone()
	{
		CustomWorkbookView customWorkbookViewCopy = new CustomWorkbookView();
		
		customWorkbookViewCopy.activeSheetID = this.activeSheetID;
		customWorkbookViewCopy.autoUpdate = this.autoUpdate;
		customWorkbookViewCopy.changesSavedWin = this.changesSavedWin;
		customWorkbookViewCopy.guid = this.guid;
		customWorkbookViewCopy.includeHiddenRowAndColumns = this.includeHiddenRowAndColumns;
		customWorkbookViewCopy.includePrintSettings = this.includePrintSettings;
		customWorkbookViewCopy.maximized = this.maximized;
		customWorkbookViewCopy.mergeInterval = this.mergeInterval;
		customWorkbookViewCopy.minimized = this.minimized;
		customWorkbookViewCopy.name = this.name;
		customWorkbookViewCopy.onlySync = this.onlySync;
		customWorkbookViewCopy.personalView = this.personalView;
		customWorkbookViewCopy.commentDisplayType = this.commentDisplayType;
		customWorkbookViewCopy.showFormulaBar = this.showFormulaBar;
		customWorkbookViewCopy.showHorizontalScroll = this.showHorizontalScroll;
		customWorkbookViewCopy.objectDisplayType = this.objectDisplayType;
		customWorkbookViewCopy.showSheetTabs = this.showSheetTabs;
		customWorkbookViewCopy.showStatusBar = this.showStatusBar;
		customWorkbookViewCopy.showVerticalScroll = this.showVerticalScroll;
		customWorkbookViewCopy.sheetTabRatio = this.sheetTabRatio;
		customWorkbookViewCopy.windowHeight = this.windowHeight;
		customWorkbookViewCopy.windowWidth = this.windowWidth;
		customWorkbookViewCopy.topLeftCornerX = this.topLeftCornerX;
		customWorkbookViewCopy.topLeftCornerY = this.topLeftCornerY;

		return customWorkbookViewCopy;
	}
	
	/**
	 * Builds a self-closing element with no namespace prefix. The attributes always come out in
	 * this fixed alphabetical order, whatever order they were read in.
	 */
	public String toString()
	{
		String attributes = "";
		
		if (activeSheetID > -1)
		{
			attributes += " activeSheetId=\"" + this.activeSheetID + "\"";
		}
		
		// A plain boolean that defaults to false is written only when true, as "1". False and
		// absent produce the same output.
		if (autoUpdate)
		{
			attributes += " autoUpdate=\"1\"";
		}
		
		if (changesSavedWin)
		{
			attributes += " changesSavedWin=\"1\"";
		}
		
		// guid and name can hold arbitrary text, so they are escaped. Numbers and the fixed
		// "0"/"1" flags need no escaping.
		if (guid != null)
		{
			attributes += " guid=\"" + Util.encodeEscapeCharacters(this.guid) + "\"";
		}
		
		if (includeHiddenRowAndColumns)
		{
			attributes += " includeHiddenRowCol=\"1\"";
		}
		
		if (includePrintSettings)
		{
			attributes += " includePrintSettings=\"1\"";
		}
		
		if (maximized)
		{
			attributes += " maximized=\"1\"";
		}
		
		if (mergeInterval > -1)
		{
			attributes += " mergeInterval=\"" + this.mergeInterval + "\"";
		}
		
		if (minimized)
		{
			attributes += " minimized=\"1\"";
		}
		
		if (name != null)
		{
			attributes += " name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		if (onlySync)
		{
			attributes += " onlySync=\"1\"";
		}
		
		if (personalView)
		{
			attributes += " personalView=\"1\"";
		}
		
		// Converts the enum back to its attribute text, the reverse of the parse call used when
		// reading.
		if (commentDisplayType != CommentDisplayType.NONE)
		{
			attributes += " showComments=\"" +  SpreadsheetEnumUtil.parseCommentDisplayType(this.commentDisplayType) + "\"";
		}
		
		if (!showFormulaBar)
		{
			attributes += " showFormulaBar=\"0\"";
		}
		
		if (showHorizontalScroll != null)
		{
			attributes += " showHorizontalScroll=\"" + (showHorizontalScroll.booleanValue() ? "1" : "0") + "\"";
		}
		
		if (objectDisplayType != ObjectDisplayType.NONE)
		{
			attributes += " showObjects=\"" + SpreadsheetEnumUtil.parseObjectDisplayType(objectDisplayType) + "\"";
		}
		
		if (showSheetTabs != null)
		{
			attributes += " showSheetTabs=\"" +  (showSheetTabs.booleanValue() ? "1" : "0") + "\"";
		}
		
		if (!showStatusBar)
		{
			attributes += " showStatusbar=\"0\"";
		}
		
		if (showVerticalScroll != null)
		{
			attributes += " showVerticalScroll=\"" + (showVerticalScroll.booleanValue() ? "1" : "0") + "\"";
		}
		
		if (sheetTabRatio > -1)
		{
			attributes += " tabRatio=\"" + this.sheetTabRatio + "\"";
		}
		
		if (windowHeight > -1)
		{
			attributes += " windowHeight=\"" + this.windowHeight + "\"";
		}
		
		if (windowWidth > -1)
		{
			attributes += " windowWidth=\"" + this.windowWidth + "\"";
		}
		
		// Only the MIN_VALUE sentinel suppresses output here, so 0 and negative coordinates are
		// both written.
		if (topLeftCornerX > Integer.MIN_VALUE)
		{
			attributes += " xWindow=\"" + this.topLeftCornerX + "\"";
		}
		
		if (topLeftCornerY > Integer.MIN_VALUE)
		{
			attributes += " yWindow=\"" + this.topLeftCornerY + "\"";
		}
		
		return "<customWorkbookView" + attributes + "/>";
	}

	/**
	 * Retrieves the ID of the active sheet
	 * 
	 * @return 
	 */
	public int getActiveSheetID() 
	{
		return activeSheetID;
	}

	/**
	 * Specifies the ID of the active sheet
	 * 
	 * @param activeSheetID 
	 */
	public void setActiveSheetID(int activeSheetID) 
	{
		this.activeSheetID = activeSheetID;
	}

	/**
	 * Returns true if auto update is on
	 * 
	 * @return 
	 */
	public boolean isAutoUpdate() 
	{
		return autoUpdate;
	}

	/**
	 * Specifies if auto update is on
	 * 
	 * @param autoUpdate 
	 */
	public void setAutoUpdate(boolean autoUpdate) 
	{
		this.autoUpdate = autoUpdate;
	}

	/**
	 * Returns true if changes saved in file
	 * 
	 * @return 
	 */
	public boolean isChangesSavedWin() 
	{
		return changesSavedWin;
	}

	/**
	 * Specifies if changes saved in file
	 * 
	 * @param changesSavedWin 
	 */
	public void setChangesSavedWin(boolean changesSavedWin) 
	{
		this.changesSavedWin = changesSavedWin;
	}

	/**
	 * Retrieves the globally unique identifier for this workbook view
	 * 
	 * @return
	 */
	public String getGuid() 
	{
		return guid;
	}

	/**
	 * Specifies the globally unique identifier for this workbook view
	 * 
	 * @param guid
	 */
	public void setGuid(String guid) 
	{
		this.guid = guid;
	}

	/**
	 * Retrieves the option which determines whether to include the include hidden rows and columns
	 * 
	 * @return
	 */
	public boolean isIncludeHiddenRowAndColumns() 
	{
		return includeHiddenRowAndColumns;
	}
	
	/**
	 * Specifies the option which determines whether to include the include hidden rows and columns
	 * 
	 * @param includeHiddenRowAndColumns
	 */
	public void setIncludeHiddenRowAndColumns(boolean includeHiddenRowAndColumns) 
	{
		this.includeHiddenRowAndColumns = includeHiddenRowAndColumns;
	}
	
	/**
	 * Retrieves the option which determines whether to include the include print options
	 * 
	 * @return
	 */
	public boolean isIncludePrintSettings() 
	{
		return includePrintSettings;
	}

	/**
	 * Specifies the option which determines whether to include the include print options
	 * 
	 * @param includePrintSettings 
	 */
	public void setIncludePrintSettings(boolean includePrintSettings) 
	{
		this.includePrintSettings = includePrintSettings;
	}

	/**
	 * Returns true if window is maximized
	 * @return 
	 */
	public boolean isMaximized() 
	{
		return maximized;
	}

	/**
	 * Specifies if window is maximized
	 * 
	 * @param maximized 
	 */
	public void setMaximized(boolean maximized) 
	{
		this.maximized = maximized;
	}

	/**
	 * Retrieves the merge interval
	 * 
	 * @return
	 */
	public int getMergeInterval() 
	{
		return mergeInterval;
	}

	/**
	 * Specifies the merge interval
	 * 
	 * @param mergeInterval 
	 */
	public void setMergeInterval(int mergeInterval) 
	{
		this.mergeInterval = mergeInterval;
	}

	/**
	 * Returns true if the window is minimized
	 * 
	 * @return
	 */
	public boolean isMinimized() 
	{
		return minimized;
	}

	/**
	 * Specifies if the window is minimized
	 * 
	 * @param minimized
	 */
	public void setMinimized(boolean minimized) 
	{
		this.minimized = minimized;
	}

	/**
	 * Retrieves the name of this custom workbook view
	 * 
	 * @return
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * Specifies the name of this custom workbook view
	 * 
	 * @param name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * Returns true if the window is only synchronized
	 * 
	 * @return
	 */
	public boolean isOnlySync() 
	{
		return onlySync;
	}

	/**
	 * Specifies if the window is only synchronized
	 * 
	 * @param onlySync
	 */
	public void setOnlySync(boolean onlySync) 
	{
		this.onlySync = onlySync;
	}

	/**
	 * Returns true if the window contains personal view
	 * 
	 * @return
	 */
	public boolean isPersonalView() 
	{
		return personalView;
	}

	/**
	 * Specifies if the window contains personal view
	 * 
	 * @param personalView 
	 */
	public void setPersonalView(boolean personalView) 
	{
		this.personalView = personalView;
	}

	/**
	 * Retrieves the comment display type for the parent custom workbook view
	 * 
	 * @return
	 */
	public CommentDisplayType getCommentDisplayType() 
	{
		return commentDisplayType;
	}

	/**
	 * Specifies the comment display type for the parent custom workbook view
	 * 
	 * @param commentDisplayType
	 */
	public void setCommentDisplayType(CommentDisplayType commentDisplayType) 
	{
		this.commentDisplayType = commentDisplayType;
	}

	/**
	 * Returns true if the Formula Bar is visible for the current workbook
	 * 
	 * @return
	 */
	public boolean isShowFormulaBar() 
	{
		return showFormulaBar;
	}

	/**
	 * Specifies if the Formula Bar is visible for the current workbook
	 * 
	 * @param showFormulaBar 
	 */
	public void setShowFormulaBar(boolean showFormulaBar) 
	{
		this.showFormulaBar = showFormulaBar;
	}

	/**
	 * Returns true if horizontal scrollbar is visible
	 * 
	 * @return
	 */
	public boolean isShowHorizontalScroll() 
	{
		// An absent attribute reads as true, while toString still omits it, so a default view
		// reports visible scroll bars without writing the attribute.
		return showHorizontalScroll != null ? showHorizontalScroll.booleanValue() : true;
	}

	/**
	 * Specifies if horizontal scrollbar is visible
	 * 
	 * @param showHorizontalScroll 
	 */
	public void setShowHorizontalScroll(boolean showHorizontalScroll) 
	{
		// Autoboxing stores a non-null Boolean, so from then on the attribute is always written,
		// including "0".
		this.showHorizontalScroll = showHorizontalScroll;
	}

	/**
	 * Retrieves the object display type
	 * 
	 * @return
	 */
	public ObjectDisplayType getObjectDisplayType() 
	{
		return objectDisplayType;
	}

	/**
	 * Specifies the object display type
	 * 
	 * @param objectDisplayType
	 */
	public void setObjectDisplayType(ObjectDisplayType objectDisplayType) 
	{
		this.objectDisplayType = objectDisplayType;
	}

	/**
	 * Returns true if the worksheet tabs are visible
	 * 
	 * @return
	 */
	public boolean isShowSheetTabs() 
	{
		return showSheetTabs != null ? showSheetTabs.booleanValue() : true;
	}

	/**
	 * Specifies if the worksheet tabs are visible
	 * 
	 * @param showSheetTabs
	 */
	public void setShowSheetTabs(boolean showSheetTabs) 
	{
		this.showSheetTabs = showSheetTabs;
	}

	/**
	 * Returns true if the status bar is visible
	 * 
	 * @return
	 */
	public boolean isShowStatusBar() 
	{
		return showStatusBar;
	}

	/**
	 * Specifies if the status bar is visible
	 * 
	 * @param showStatusBar 
	 */
	public void setShowStatusBar(boolean showStatusBar) 
	{
		this.showStatusBar = showStatusBar;
	}

	/**
	 * Returns true if vertical scrollbar is visible
	 * 
	 * @return
	 */
	public boolean isShowVerticalScroll() 
	{
		return showVerticalScroll != null ? showVerticalScroll.booleanValue() : true;
	}

	/**
	 * Specifies if vertical scrollbar is visible
	 * 
	 * @param showVerticalScroll 
	 */
	public void setShowVerticalScroll(boolean showVerticalScroll) 
	{
		this.showVerticalScroll = showVerticalScroll;
	}

	/**
	 * Retrieves the ratio between the worksheet tabs bar and the horizontal scroll bar
	 * 
	 * @return
	 */
	public int getSheetTabRatio() 
	{
		return sheetTabRatio;
	}

	/**
	 * Specifies the ratio between the worksheet tabs bar and the horizontal scroll bar
	 * 
	 * @param sheetTabRatio
	 */
	public void setSheetTabRatio(int sheetTabRatio) 
	{
		this.sheetTabRatio = sheetTabRatio;
	}

	/**
	 * Returns the height of custom workbook view window
	 * 
	 * @return
	 */
	public int getWindowHeight() 
	{
		return windowHeight;
	}

	/**
	 * Specifies the height of custom workbook view window
	 * 
	 * @param windowHeight 
	 */
	public void setWindowHeight(int windowHeight) 
	{
		this.windowHeight = windowHeight;
	}

	/**
	 * Returns the width of custom workbook view window
	 * 
	 * @return
	 */
	public int getWindowWidth() 
	{
		return windowWidth;
	}

	/**
	 * Specifies the width of custom workbook view window
	 * 
	 * @param windowWidth
	 */
	public void setWindowWidth(int windowWidth) 
	{
		this.windowWidth = windowWidth;
	}

	/**
	 * Retrieves the X-Coordinate of the top-left hand corner of the custom workbook view window
	 * 
	 * @return
	 */
	public int getTopLeftCornerX() 
	{
		return topLeftCornerX;
	}

	/**
	 * Specifies the X-Coordinate of the top-left hand corner of the custom workbook view window
	 * 
	 * @param topLeftCornerX 
	 */
	public void setTopLeftCornerX(int topLeftCornerX) 
	{
		this.topLeftCornerX = topLeftCornerX;
	}

	/**
	 * Retrieves the Y-Coordinate of the top-left hand corner of the custom workbook view window
	 * 
	 * @return
	 */
	public int getTopLeftCornerY() 
	{
		return topLeftCornerY;
	}

	/**
	 * Specifies the Y-Coordinate of the top-left hand corner of the custom workbook view window
	 * 
	 * @param topLeftCornerY 
	 */
	public void setTopLeftCornerY(int topLeftCornerY) 
	{
		this.topLeftCornerY = topLeftCornerY;
	}
}
