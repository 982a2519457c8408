/*
 * Holds the attributes of a spreadsheet workbookPr element. It reads them from an XML stream and
 * writes them back as a single self-closing element string. The package-private constructor parses
 * the attributes at the reader's current element, then advances the reader to that element's end
 * and marks the object as present; the public constructor yields an unset object. Most settings
 * are nullable Boolean fields where null means the attribute was absent, so toString omits them
 * and the getters substitute defaults. isEmpty lets callers detect a serialization that carries no
 * attributes.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class WorkbookProperties
{
	/**
	 * Boolean settings stay null until they are read or set. Null means absent, which keeps the
	 * attribute out of toString.
	 */
	private Boolean allowRefreshQuery;
	/**
	 * Set to true only by the parsing constructor. The public constructor leaves it false, and
	 * clone copies it.
	 */
	boolean present;
	private Boolean autoCompressPictures;
	private Boolean createBackupFile;
	private Boolean checkCompatibilityOnSave;
	private String codeName;
	private Boolean date1904;
	/**
	 * -1 marks the version as unset, so toString writes the attribute only for values of 0 or
	 * more.
	 */
	private int defaultThemeVersion = -1;
	private Boolean filterPrivacy;
	private Boolean hidePivotFieldList;
	private Boolean promptedSolutions;
	private Boolean publishItems;
	private Boolean refreshAllConnectionsOnOpen;
	private Boolean saveExternalLinkValues;
	private Boolean showBorderUnselectedTables;
	private Boolean showInkAnnotations;
	private ObjectDisplayType showObjects;
	private Boolean showPivotChartFilter;
	/**
	 * NONE is the unset value here rather than null, and toString skips updateLinks while it is
	 * NONE.
	 */
	private UpdateLinksType updateLinksType = UpdateLinksType.NONE;

	
	public WorkbookProperties()
	{
		
	}
	
	/**
	 * Expects the reader to be positioned on the workbookPr start element, since attributes are
	 * read from the current event. On return the reader sits on that element's end event.
	 */
	WorkbookProperties(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		this.present = true;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{
		// This is the local name that the closing loop at the end of parse waits for.
		String startLocalName = "workbookPr";	
		
		// Every attribute is fetched up front while the reader is still on the start element,
		// because getAttributeValue applies only to the current start-element event and the loop
		// below moves past it. The null namespace argument means the namespace is not checked, so
		// matching is by local name alone.
		String allowRefreshQueryAttribute = reader.get().getAttributeValue(null, "allowRefreshQuery");
		String autoCompressPicturesAttribute = reader.get().getAttributeValue(null, "autoCompressPictures");
		String backupFileAttribute = reader.get().getAttributeValue(null, "backupFile");
		String checkCompatibilityAttribute = reader.get().getAttributeValue(null, "checkCompatibility");
		String codeNameAttribute = reader.get().getAttributeValue(null, "codeName");
		String date1904Attribute = reader.get().getAttributeValue(null, "date1904");
		String defaultThemeVersionAttribute = reader.get().getAttributeValue(null, "defaultThemeVersion");
		String filterPrivacyAttribute = reader.get().getAttributeValue(null, "filterPrivacy");
		String hidePivotFieldListAttribute = reader.get().getAttributeValue(null, "hidePivotFieldList");
		String promptedSolutionsAttribute = reader.get().getAttributeValue(null, "promptedSolutions");
		String publishItemsAttribute = reader.get().getAttributeValue(null, "publishItems");
		String refreshAllConnectionsAttribute = reader.get().getAttributeValue(null, "refreshAllConnections");
		String saveExternalLinkValuesAttribute = reader.get().getAttributeValue(null, "saveExternalLinkValues");
		String showBorderUnselectedTablesAttribute = reader.get().getAttributeValue(null, "showBorderUnselectedTables");
		String showInkAnnotationAttribute = reader.get().getAttributeValue(null, "showInkAnnotation");
		String showObjectsAttribute = reader.get().getAttributeValue(null, "showObjects");
		String showPivotChartFilterAttribute = reader.get().getAttributeValue(null, "showPivotChartFilter");
		String updateLinksAttribute = reader.get().getAttributeValue(null, "updateLinks");
		
		// An absent or empty attribute leaves the field null, so the value stays unset. The same
		// check repeats for every boolean attribute below.
		if (allowRefreshQueryAttribute != null && allowRefreshQueryAttribute.length() > 0)
   	 	{
			this.allowRefreshQuery = SpreadsheetEnumUtil.parseBoolean(allowRefreshQueryAttribute);
   	 	}
   	 	
		if (autoCompressPicturesAttribute != null && autoCompressPicturesAttribute.length() > 0)
   	 	{
			this.autoCompressPictures = SpreadsheetEnumUtil.parseBoolean(autoCompressPicturesAttribute);
   	 	}
   	 	
		if (backupFileAttribute != null && backupFileAttribute.length() > 0)
   	 	{
			this.createBackupFile = SpreadsheetEnumUtil.parseBoolean(backupFileAttribute);
   	 	}
		
		if (checkCompatibilityAttribute != null && checkCompatibilityAttribute.length() > 0)
   	 	{
			this.checkCompatibilityOnSave = SpreadsheetEnumUtil.parseBoolean(checkCompatibilityAttribute);
   	 	}
		
		// Unlike the other attributes, an empty codeName is kept, so codeName="" is written back
		// by toString.
		if (codeNameAttribute != null)
   	 	{
			this.codeName = codeNameAttribute;
   	 	}
   	 	
		if (date1904Attribute != null && date1904Attribute.length() > 0)
   	 	{
			this.date1904 = SpreadsheetEnumUtil.parseBoolean(date1904Attribute);
   	 	}
   	 	
		// Integer.parseInt throws NumberFormatException on non-numeric text, and the exception
		// escapes parse and the constructor. An attribute value of "-1" leaves the field looking
		// unset.
		if (defaultThemeVersionAttribute != null && defaultThemeVersionAttribute.length() > 0)
   	 	{
			this.defaultThemeVersion = Integer.parseInt(defaultThemeVersionAttribute);
   	 	}
		
		if (filterPrivacyAttribute != null && filterPrivacyAttribute.length() > 0)
   	 	{
			this.filterPrivacy = SpreadsheetEnumUtil.parseBoolean(filterPrivacyAttribute);
   	 	}
		
		if (hidePivotFieldListAttribute != null && hidePivotFieldListAttribute.length() > 0)
   	 	{
			this.hidePivotFieldList = SpreadsheetEnumUtil.parseBoolean(hidePivotFieldListAttribute);
   	 	}
		
		if (promptedSolutionsAttribute != null && promptedSolutionsAttribute.length() > 0)
   	 	{
			this.promptedSolutions = SpreadsheetEnumUtil.parseBoolean(promptedSolutionsAttribute);
   	 	}
		
		if (publishItemsAttribute != null && publishItemsAttribute.length() > 0)
		{
			this.publishItems = SpreadsheetEnumUtil.parseBoolean(publishItemsAttribute);
		}
		
		if (refreshAllConnectionsAttribute != null && refreshAllConnectionsAttribute.length() > 0)
   	 	{
			this.refreshAllConnectionsOnOpen = SpreadsheetEnumUtil.parseBoolean(refreshAllConnectionsAttribute);
   	 	}
		
		if (saveExternalLinkValuesAttribute != null && saveExternalLinkValuesAttribute.length() > 0)
   	 	{
			this.saveExternalLinkValues = SpreadsheetEnumUtil.parseBoolean(saveExternalLinkValuesAttribute);
   	 	}
		
		if (showBorderUnselectedTablesAttribute != null && showBorderUnselectedTablesAttribute.length() > 0)
   	 	{
			this.showBorderUnselectedTables = SpreadsheetEnumUtil.parseBoolean(showBorderUnselectedTablesAttribute);
   	 	}
		
		if (showInkAnnotationAttribute != null && showInkAnnotationAttribute.length() > 0)
   	 	{
			this.showInkAnnotations = SpreadsheetEnumUtil.parseBoolean(showInkAnnotationAttribute);
   	 	}
		
		if (showObjectsAttribute != null && showObjectsAttribute.length() > 0)
   	 	{
			this.showObjects = SpreadsheetEnumUtil.parseObjectDisplayType(showObjectsAttribute);
   	 	}
		
		if (showPivotChartFilterAttribute != null && showPivotChartFilterAttribute.length() > 0)
   	 	{
			this.showPivotChartFilter = SpreadsheetEnumUtil.parseBoolean(showPivotChartFilterAttribute);
   	 	}
		
		// An absent or empty updateLinks attribute keeps the NONE default.
		if (updateLinksAttribute != null && updateLinksAttribute.length() > 0)
   	 	{
			this.updateLinksType = SpreadsheetEnumUtil.parseUpdateLinksType(updateLinksAttribute);
   	 	}

		// Advances one event at a time until the end element named workbookPr in the Util.S
		// namespace, so any nested content is skipped. Because the checks short-circuit, name and
		// namespace are tested only on end elements. A self-closing element still produces an end
		// event, so the loop also stops for it.
		while (!((reader.get().isEndElement()) && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) && (reader.get().getLocalName().equals(startLocalName)) && (reader.get().getNamespaceURI().equals(Util.S))))
		{
			reader.get().next();	
		}
	}

	/**
	 * Copies every field one by one. The Boolean, String and enum values are immutable, so sharing
	 * them leaves the copy independent.
	 */
	public WorkbookProperties clone()
	{
		
		WorkbookProperties copy = new WorkbookProperties();
		
		copy.allowRefreshQuery = this.allowRefreshQuery;
		copy.present = this.present;
		copy.autoCompressPictures = this.autoCompressPictures;
		copy.createBackupFile = this.createBackupFile;
		copy.checkCompatibilityOnSave = this.checkCompatibilityOnSave;
		copy.codeName = this.codeName;
		copy.date1904 = this.date1904;
		copy.defaultThemeVersion = this.defaultThemeVersion;
		copy.filterPrivacy = this.filterPrivacy;
		copy.hidePivotFieldList = this.hidePivotFieldList;
		copy.promptedSolutions = this.promptedSolutions;
		copy.publishItems = this.publishItems;
		copy.refreshAllConnectionsOnOpen = this.refreshAllConnectionsOnOpen;
		copy.saveExternalLinkValues = this.saveExternalLinkValues;
		copy.showBorderUnselectedTables = this.showBorderUnselectedTables;
		copy.showInkAnnotations = this.showInkAnnotations;
		copy.showObjects = this.showObjects;
		copy.showPivotChartFilter = this.showPivotChartFilter;
		copy.updateLinksType = this.updateLinksType;
		
		return copy;
		
	}
	
	/**
	 * Builds the element by appending one attribute per set field, with Boolean fields written as
	 * "1" or "0". The attribute order here differs from the parse order. For example, with
	 * date1904 TRUE, defaultThemeVersion 124226 and everything else unset, the result is
	 * <workbookPr date1904="1" defaultThemeVersion="124226"/>.
	 */
	public String toString()
	{
		String attributes = "";		
		
		if (date1904 != null)
		{
			attributes += (date1904 == true ? " date1904=\"1\"" : " date1904=\"0\"");
		}
		
		if (showObjects != null)
		{
			// The enum overload of parseObjectDisplayType turns the value back into attribute
			// text.
			attributes += " showObjects=\"" + SpreadsheetEnumUtil.parseObjectDisplayType(showObjects) + "\"";
		}
		
		if (showBorderUnselectedTables != null)
		{
			attributes += (showBorderUnselectedTables == true ? " showBorderUnselectedTables=\"1\"" : " showBorderUnselectedTables=\"0\"");
		}
	
		if (filterPrivacy != null)
		{
			attributes += (filterPrivacy == true ? " filterPrivacy=\"1\"" : " filterPrivacy=\"0\"");
		}
		
		if (promptedSolutions != null)
		{
			attributes += (promptedSolutions == true ? " promptedSolutions=\"1\"" : " promptedSolutions=\"0\"");
		}
		
		if (showInkAnnotations != null)
		{
			attributes += (showInkAnnotations == true? " showInkAnnotation=\"1\"" : " showInkAnnotation=\"0\"");
		}
		
		if (createBackupFile != null)
		{
			attributes += (createBackupFile == true ? " backupFile=\"1\"" : " backupFile=\"0\"");
		}
		
		if (saveExternalLinkValues != null)
		{
			attributes += (saveExternalLinkValues == true ? " saveExternalLinkValues=\"1\"" : " saveExternalLinkValues=\"0\"");
		}
		
		if (updateLinksType != UpdateLinksType.NONE)
		{
			attributes += " updateLinks=\"" + SpreadsheetEnumUtil.parseUpdateLinksType(updateLinksType) + "\"";
		}
		
		if (codeName != null)
		{
			// The code name goes through Util.encodeEscapeCharacters before it is placed inside
			// the quoted attribute.
			attributes += " codeName=\"" + Util.encodeEscapeCharacters(codeName) + "\"";
		}
		
		if (hidePivotFieldList != null)
		{
			attributes += (hidePivotFieldList == true ? " hidePivotFieldList=\"1\"" : " hidePivotFieldList=\"0\"");
		}
		
		if (showPivotChartFilter != null)
		{
			attributes += (showPivotChartFilter == true ? " showPivotChartFilter=\"1\"" : " showPivotChartFilter=\"0\"");
		}
		
		if (allowRefreshQuery != null)
		{
			attributes += (allowRefreshQuery == true ? " allowRefreshQuery=\"1\"" : " allowRefreshQuery=\"0\"");
		}
		
		if (publishItems != null)
		{
			attributes += (publishItems == true ? " publishItems=\"1\"" : " publishItems=\"0\"");
		}
		
		if (checkCompatibilityOnSave != null)
		{
			attributes += (checkCompatibilityOnSave == true ? " checkCompatibility=\"1\"" : " checkCompatibility=\"0\"");
		}
		
		if (autoCompressPictures != null)
		{
			attributes += " autoCompressPictures=\"" + (autoCompressPictures == true ? "1" : "0") + "\"";
		}
		
		if (refreshAllConnectionsOnOpen != null)
		{
			attributes += (refreshAllConnectionsOnOpen == true ? " refreshAllConnections=\"1\"" : " refreshAllConnections=\"0\"");
		}
		
		if (defaultThemeVersion > -1)
		{
			attributes += " defaultThemeVersion=\"" + defaultThemeVersion + "\"";
		}
		
		return "<workbookPr" + attributes + "/>";
	}
	
	/**
	 * Returns true only for the exact string that toString yields when nothing is set, such as
	 * after the public constructor or after parsing an element with no attributes. A null value
	 * throws NullPointerException.
	 */
	static boolean isEmpty(String value)
	{
		if (value.equals("<workbookPr/>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Getters for nullable fields report a default while the field is null, usually false. The
	 * setters take a primitive, so once a field is set it cannot be reset to null through them.
	 */
	public boolean isAllowRefreshQuery() {
		return allowRefreshQuery != null ? allowRefreshQuery: false;
	}

	public void setAllowRefreshQuery(boolean allowRefreshQuery) {
		this.allowRefreshQuery = allowRefreshQuery;
	}
	
	public boolean isAutoCompressPictures() {
		// Defaults to true when unset; it is the only Boolean getter here that does.
		return autoCompressPictures != null ? autoCompressPictures : true;
	}

	public void setAutoCompressPictures(boolean autoCompressPictures) {
		this.autoCompressPictures = autoCompressPictures;
	}

	public boolean isCreateBackupFile() {
		return createBackupFile != null ? createBackupFile : false;
	}

	public void setCreateBackupFile(boolean createBackupFile) {
		this.createBackupFile = createBackupFile;
	}

	public boolean isCheckCompatibilityOnSave() {
		return checkCompatibilityOnSave != null ? checkCompatibilityOnSave : false;
	}

	public void setCheckCompatibilityOnSave(boolean checkCompatibilityOnSave) {
		this.checkCompatibilityOnSave = checkCompatibilityOnSave;
	}
	
	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	public boolean isDate1904() {
		return date1904 != null ? date1904 : false;
	}

	public void setDate1904(boolean date1904) {
		this.date1904 = date1904;
	}

	/**
	 * Returns -1 when no version was read or set.
	 */
	public int getDefaultThemeVersion() {
		return defaultThemeVersion;
	}

	/**
	 * Any negative value makes toString drop the attribute.
	 */
	public void setDefaultThemeVersion(int defaultThemeVersion) {
		this.defaultThemeVersion = defaultThemeVersion;
	}

	public boolean isFilterPrivacy() {
		return filterPrivacy != null ? filterPrivacy: false;
	}

	public void setFilterPrivacy(boolean filterPrivacy) {
		this.filterPrivacy = filterPrivacy;
	}

	public boolean isHidePivotFieldList() {
		return hidePivotFieldList != null ? hidePivotFieldList: false;
	}

	public void setHidePivotFieldList(boolean hidePivotFieldList) {
		this.hidePivotFieldList = hidePivotFieldList;
	}

	public boolean isPromptedSolutions() {
		return promptedSolutions != null ? promptedSolutions: false;
	}

	public void setPromptedSolutions(boolean promptedSolutions) {
		this.promptedSolutions = promptedSolutions;
	}

	public boolean isPublishItems() {
		return publishItems != null ? publishItems: false;
	}

	public void setPublishItems(boolean publishItems) {
		this.publishItems = publishItems;
	}

	public boolean isRefreshAllConnectionsOnOpen() {
		return refreshAllConnectionsOnOpen != null ? refreshAllConnectionsOnOpen: false;
	}

	public void setRefreshAllConnectionsOnOpen(boolean refreshAllConnectionsOnOpen) {
		this.refreshAllConnectionsOnOpen = refreshAllConnectionsOnOpen;
	}

	public boolean isSaveExternalLinkValues() {
		return saveExternalLinkValues != null ? saveExternalLinkValues: false;
	}

	public void setSaveExternalLinkValues(boolean saveExternalLinkValues) {
		this.saveExternalLinkValues = saveExternalLinkValues;
	}

	public boolean isShowBorderUnselectedTables() {
		return showBorderUnselectedTables != null ? showBorderUnselectedTables: false;
	}

	public void setShowBorderUnselectedTables(boolean showBorderUnselectedTables) {
		this.showBorderUnselectedTables = showBorderUnselectedTables;
	}

	public boolean isShowInkAnnotations() {
		return showInkAnnotations != null ? showInkAnnotations: false;
	}
	
	public void setShowInkAnnotations(boolean showInkAnnotations) {
		this.showInkAnnotations = showInkAnnotations;
	}

	public ObjectDisplayType getShowObjects() {
		// Reports ALL while unset, but the field stays null, so toString still omits showObjects.
		return showObjects != null ? showObjects : ObjectDisplayType.ALL;
	}

	/**
	 * Passing null restores the unset state.
	 */
	public void setShowObjects(ObjectDisplayType showObjects) {
		this.showObjects = showObjects;
	}

	public boolean isShowPivotChartFilter() {
		return showPivotChartFilter != null ? showPivotChartFilter: false;
	}

	public void setShowPivotChartFilter(boolean showPivotChartFilter) {
		this.showPivotChartFilter = showPivotChartFilter;
	}

	public UpdateLinksType getUpdateLinksType() {
		return updateLinksType;
	}

	/**
	 * Setting NONE removes updateLinks from toString's output.
	 */
	public void setUpdateLinksType(UpdateLinksType updateLinksType) {
		this.updateLinksType = updateLinksType;
	}
}
