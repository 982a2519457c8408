/*
 * Models one spreadsheet query table part. parse turns its XML bytes into flags, two ids, a
 * grow/shrink mode and a name, and toString writes them back as a complete XML document. Parsing
 * walks every event of the stream with one InternalXMLStreamReader: attributes come from the
 * queryTable start element, the queryTableRefresh child is handed to QueryTableRefresh along with
 * the same reader, and extLst is kept as raw XML text. The field initializers act as defaults in
 * both directions: an absent attribute keeps them, and toString omits values equal to them. clone
 * copies this state and gives the copy its own refresh object from QueryTableRefresh.clone().
 */
package com.syterel.office.spreadsheet.queryTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.io.ByteArrayInputStream;

import javax.xml.stream.XMLStreamException;

public class QueryTable {

	/**
	 * Changing any initializer here also changes what parse assumes for an absent attribute and
	 * what toString leaves out, so the field defaults and the tests in toString must stay in step.
	 */
	private boolean					adjustColumnWidthOnRefresh			= true;
	private boolean					applyAlignmentFormats;
	private boolean					applyBorderFormats;
	private boolean					applyFontFormats;
	private boolean					applyNumberFormats;
	private boolean					applyPatternFormats;
	private boolean					applyWidthHeightFormats;
	/**
	 * -1 means no id; toString writes autoFormatId only for values above -1, so 0 is written as
	 * autoFormatId="0" while -1 or any other negative value is dropped.
	 */
	private int    					autoFormatID						= -1;
	private boolean					backgroundRefresh					= true;
	/**
	 * Same convention as autoFormatID: -1 or any negative value is omitted on output, and 0 and
	 * above is written as connectionId.
	 */
	private int    					connectionID						= -1;
	private boolean					disableEdit;
	private boolean					disableRefresh;
	private boolean					fillAdjacentFormulas;
	private boolean					firstBackgroundRefresh;
	/**
	 * NONE is both the value kept when the attribute is absent and the one value toString leaves
	 * out.
	 */
	private GrowShrinkType			growShrinkType 						= GrowShrinkType.NONE;
	private boolean					hasHeaders							= true;
	private boolean					intermediate;
	/**
	 * Null when the attribute is absent; parse assigns it without the empty check, so a present
	 * but empty name stays "" and is written back as name="".
	 */
	private String 					name;
	private boolean					preserveFormattingOnRefresh			= true;
	private boolean					refreshOnLoad;
	private boolean					removeDataOnSave;
	private boolean					rowNumbers;
	/**
	 * Outer XML of the extLst element, appended as-is after the refresh child by toString; null or
	 * empty means nothing is written.
	 */
	private String					extensionList;
	/**
	 * Null when the part has no queryTableRefresh child; toString and clone both skip it then.
	 */
	private QueryTableRefresh       queryTableRefresh;
	/**
	 * Neither parse, toString nor clone touch this value; it is only set and read through its
	 * accessors.
	 */
	private String					internalPath;
	
	public QueryTable() {
		
	}

	/**
	 * Starts from the field defaults and overwrites only what the buffer supplies; malformed XML
	 * surfaces as XMLStreamException, and a non-numeric id as NumberFormatException.
	 */
	public QueryTable(byte[] buffer) throws XMLStreamException {
		parse(buffer);
	}

	/**
	 * Reads the whole buffer in one pass, dispatching on three start elements in the Util.S
	 * namespace; any other element or event is stepped over without effect.
	 */
	private void parse(byte[] buffer) throws XMLStreamException {
		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		InternalXMLStreamReader reader = new InternalXMLStreamReader(inputStream);

		// next() returns the new event's type code, which StAX keeps positive, so the second test
		// only advances the stream; the loop runs to the end of the document instead of stopping
		// after queryTable.
		while (reader.get().hasNext() && reader.get().next() > 0) {
			// Local name and namespace are null-checked first so the equals calls cannot throw on
			// events without a name.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("queryTable") && reader.get().getNamespaceURI().equals(Util.S)) {
				name = reader.get().getAttributeValue(null, "name");

				// The XML attribute names differ from the field names in four places:
				// adjustColumnWidth, fillFormulas, headers and preserveFormatting.
				String adjustColumnWidthOnRefreshAttribute = reader.get().getAttributeValue(null, "adjustColumnWidth");
				String applyAlignmentFormatsAttribute = reader.get().getAttributeValue(null, "applyAlignmentFormats");
				String applyBorderFormatsAttribute = reader.get().getAttributeValue(null, "applyBorderFormats");
				String applyFontFormatsAttribute = reader.get().getAttributeValue(null, "applyFontFormats");
				String applyNumberFormatsAttribute = reader.get().getAttributeValue(null, "applyNumberFormats");
				String applyPatternFormatsAttribute = reader.get().getAttributeValue(null, "applyPatternFormats");
				String applyWidthHeightFormatsAttribute = reader.get().getAttributeValue(null, "applyWidthHeightFormats");
				String autoFormatIDAttribute = reader.get().getAttributeValue(null, "autoFormatId");
				String backgroundRefreshAttribute = reader.get().getAttributeValue(null, "backgroundRefresh");
				String connectionIDAttribute = reader.get().getAttributeValue(null, "connectionId");
				String disableEditAttribute = reader.get().getAttributeValue(null, "disableEdit");
				String disableRefreshAttribute = reader.get().getAttributeValue(null, "disableRefresh");
				String fillAdjacentFormulasAttribute = reader.get().getAttributeValue(null, "fillFormulas");
				String firstBackgroundRefreshAttribute = reader.get().getAttributeValue(null, "firstBackgroundRefresh");
				String growShrinkTypeAttribute = reader.get().getAttributeValue(null, "growShrinkType");
				String hasHeadersAttribute = reader.get().getAttributeValue(null, "headers");
				String intermediateAttribute = reader.get().getAttributeValue(null, "intermediate");
				String preserveFormattingOnRefreshAttribute = reader.get().getAttributeValue(null, "preserveFormatting");
				String refreshOnLoadAttribute = reader.get().getAttributeValue(null, "refreshOnLoad");
				String removeDataOnSaveAttribute = reader.get().getAttributeValue(null, "removeDataOnSave");
				String rowNumbersAttribute = reader.get().getAttributeValue(null, "rowNumbers");

				// Missing or empty attributes leave the field at its initializer: false for most flags,
				// true for headers, backgroundRefresh, preserveFormatting and adjustColumnWidth,
				// -1 for the ids, NONE for growShrinkType.
				if (adjustColumnWidthOnRefreshAttribute != null && adjustColumnWidthOnRefreshAttribute.length() > 0) {
					adjustColumnWidthOnRefresh = SpreadsheetEnumUtil.parseBoolean(adjustColumnWidthOnRefreshAttribute);
				}

				if (applyAlignmentFormatsAttribute != null && applyAlignmentFormatsAttribute.length() > 0) {
					applyAlignmentFormats = SpreadsheetEnumUtil.parseBoolean(applyAlignmentFormatsAttribute);
				}

				if (applyBorderFormatsAttribute != null && applyBorderFormatsAttribute.length() > 0) {
					applyBorderFormats = SpreadsheetEnumUtil.parseBoolean(applyBorderFormatsAttribute);
				}

				if (applyFontFormatsAttribute != null && applyFontFormatsAttribute.length() > 0) {
					applyFontFormats = SpreadsheetEnumUtil.parseBoolean(applyFontFormatsAttribute);
				}

				if (applyNumberFormatsAttribute != null && applyNumberFormatsAttribute.length() > 0) {
					applyNumberFormats = SpreadsheetEnumUtil.parseBoolean(applyNumberFormatsAttribute);
				}

				if (applyPatternFormatsAttribute != null && applyPatternFormatsAttribute.length() > 0) {
					applyPatternFormats = SpreadsheetEnumUtil.parseBoolean(applyPatternFormatsAttribute);
				}

				if (applyWidthHeightFormatsAttribute != null && applyWidthHeightFormatsAttribute.length() > 0) {
					applyWidthHeightFormats = SpreadsheetEnumUtil.parseBoolean(applyWidthHeightFormatsAttribute);
				}

				if (autoFormatIDAttribute != null && autoFormatIDAttribute.length() > 0) {
					// A non-numeric value such as "abc" throws from Integer.parseInt and aborts
					// the whole parse; a value like "-5" is stored but toString will not write it.
					autoFormatID = Integer.parseInt(autoFormatIDAttribute);
				}

				if (backgroundRefreshAttribute != null && backgroundRefreshAttribute.length() > 0) {
					backgroundRefresh = SpreadsheetEnumUtil.parseBoolean(backgroundRefreshAttribute);
				}

				if (connectionIDAttribute != null && connectionIDAttribute.length() > 0) {
					connectionID = Integer.parseInt(connectionIDAttribute);
				}

				if (disableEditAttribute != null && disableEditAttribute.length() > 0) {
					disableEdit = SpreadsheetEnumUtil.parseBoolean(disableEditAttribute);
				}

				if (disableRefreshAttribute != null && disableRefreshAttribute.length() > 0) {
					disableRefresh = SpreadsheetEnumUtil.parseBoolean(disableRefreshAttribute);
				}

				if (fillAdjacentFormulasAttribute != null && fillAdjacentFormulasAttribute.length() > 0) {
					fillAdjacentFormulas = SpreadsheetEnumUtil.parseBoolean(fillAdjacentFormulasAttribute);
				}

				if (firstBackgroundRefreshAttribute != null && firstBackgroundRefreshAttribute.length() > 0) {
					firstBackgroundRefresh = SpreadsheetEnumUtil.parseBoolean(firstBackgroundRefreshAttribute);
				}

				if (growShrinkTypeAttribute != null && growShrinkTypeAttribute.length() > 0) {
					// SpreadsheetEnumUtil maps the attribute text to the enum; the reverse mapping
					// in toString uses its overload that takes a GrowShrinkType.
					growShrinkType = SpreadsheetEnumUtil.parseGrowShrinkType(growShrinkTypeAttribute);
				}

				if (hasHeadersAttribute != null && hasHeadersAttribute.length() > 0) {
					hasHeaders = SpreadsheetEnumUtil.parseBoolean(hasHeadersAttribute);
				}

				if (intermediateAttribute != null && intermediateAttribute.length() > 0) {
					intermediate = SpreadsheetEnumUtil.parseBoolean(intermediateAttribute);
				}

				if (preserveFormattingOnRefreshAttribute != null && preserveFormattingOnRefreshAttribute.length() > 0) {
					preserveFormattingOnRefresh = SpreadsheetEnumUtil.parseBoolean(preserveFormattingOnRefreshAttribute);
				}

				if (refreshOnLoadAttribute != null && refreshOnLoadAttribute.length() > 0) {
					refreshOnLoad = SpreadsheetEnumUtil.parseBoolean(refreshOnLoadAttribute);
				}

				if (removeDataOnSaveAttribute != null && removeDataOnSaveAttribute.length() > 0) {
					removeDataOnSave = SpreadsheetEnumUtil.parseBoolean(removeDataOnSaveAttribute);
				}

				if (rowNumbersAttribute != null && rowNumbersAttribute.length() > 0) {
					rowNumbers = SpreadsheetEnumUtil.parseBoolean(rowNumbersAttribute);
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("queryTableRefresh") && reader.get().getNamespaceURI().equals(Util.S)) {
				// The shared reader is passed on so QueryTableRefresh reads the child from the
				// current stream position; this loop then resumes from wherever that constructor
				// leaves the reader.
				queryTableRefresh = new QueryTableRefresh(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S)) {
				// RawXmlElement.read captures the extLst subtree as text, so extensions this class
				// has no fields for can still be written back by toString.
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}
		}
	}

	/**
	 * Copies every field except internalPath, so the copy starts with internalPath null; strings
	 * are shared, which is harmless as they are immutable.
	 */
	@Override
	public QueryTable clone() {
		QueryTable clone = new QueryTable();
		clone.adjustColumnWidthOnRefresh = adjustColumnWidthOnRefresh;
		clone.applyAlignmentFormats = applyAlignmentFormats;
		clone.applyBorderFormats = applyBorderFormats;
		clone.applyFontFormats = applyFontFormats;
		clone.applyNumberFormats = applyNumberFormats;
		clone.applyPatternFormats = applyPatternFormats;
		clone.applyWidthHeightFormats = applyWidthHeightFormats;
		clone.autoFormatID = autoFormatID;
		clone.backgroundRefresh = backgroundRefresh;
		clone.connectionID = connectionID;
		clone.disableEdit = disableEdit;
		clone.disableRefresh = disableRefresh;
		clone.fillAdjacentFormulas = fillAdjacentFormulas;
		clone.firstBackgroundRefresh = firstBackgroundRefresh;
		clone.growShrinkType = growShrinkType;
		clone.hasHeaders = hasHeaders;
		clone.intermediate = intermediate;
		clone.name = name;
		clone.preserveFormattingOnRefresh = preserveFormattingOnRefresh;
		clone.refreshOnLoad = refreshOnLoad;
		clone.removeDataOnSave = removeDataOnSave;
		clone.rowNumbers = rowNumbers;
		clone.extensionList = extensionList;

		// A null refresh child stays null in the copy rather than being created.
		if (queryTableRefresh != null) {
			clone.queryTableRefresh = queryTableRefresh.clone();
		}

		return clone;
	}

	/**
	 * Example: name "Q1", connectionID 2, hasHeaders false and everything else at default gives
	 * the declaration followed by <queryTable xmlns="..." name="Q1" headers="0"
	 * connectionId="2"></queryTable>. Attributes always come out in this fixed order, whatever
	 * order the source used, followed by the refresh child and then the extension list.
	 */
	@Override
	public String toString() {
		String attributes = "";

		if (name != null) {
			// Only the name goes through Util.encodeEscapeCharacters; every other value written
			// below is a fixed literal or an int.
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// Flags are written only when they differ from the format default: most only when true,
		// headers, backgroundRefresh, preserveFormatting and adjustColumnWidth only when false. A
		// default value, whether read explicitly or never present, comes out as an absent
		// attribute, so a file that spelled it out does not round-trip byte for byte.
		if (!hasHeaders) {
			attributes += " headers=\"0\"";
		}

		if (rowNumbers) {
			attributes += " rowNumbers=\"1\"";
		}

		if (disableRefresh) {
			attributes += " disableRefresh=\"1\"";
		}

		if (!backgroundRefresh) {
			attributes += " backgroundRefresh=\"0\"";
		}

		if (firstBackgroundRefresh) {
			attributes += " firstBackgroundRefresh=\"1\"";
		}

		if (refreshOnLoad) {
			attributes += " refreshOnLoad=\"1\"";
		}

		if (growShrinkType != GrowShrinkType.NONE) {
			// Reached only for a non-NONE value; the enum is turned back into attribute text by
			// SpreadsheetEnumUtil.
			attributes += " growShrinkType=\"" + SpreadsheetEnumUtil.parseGrowShrinkType(growShrinkType) + "\"";
		}

		if (fillAdjacentFormulas) {
			attributes += " fillFormulas=\"1\"";
		}

		if (removeDataOnSave) {
			attributes += " removeDataOnSave=\"1\"";
		}

		if (disableEdit) {
			attributes += " disableEdit=\"1\"";
		}

		if (!preserveFormattingOnRefresh) {
			attributes += " preserveFormatting=\"0\"";
		}

		if (!adjustColumnWidthOnRefresh) {
			attributes += " adjustColumnWidth=\"0\"";
		}

		if (intermediate) {
			attributes += " intermediate=\"1\"";
		}

		// The test is > -1, so 0 is a real id and gets written.
		if (connectionID > -1) {
			attributes += " connectionId=\"" + connectionID + "\"";
		}

		if (autoFormatID > -1) {
			attributes += " autoFormatId=\"" + autoFormatID + "\"";
		}

		if (applyNumberFormats) {
			attributes += " applyNumberFormats=\"1\"";
		}

		if (applyBorderFormats) {
			attributes += " applyBorderFormats=\"1\"";
		}

		if (applyFontFormats) {
			attributes += " applyFontFormats=\"1\"";
		}

		if (applyPatternFormats) {
			attributes += " applyPatternFormats=\"1\"";
		}

		if (applyAlignmentFormats) {
			attributes += " applyAlignmentFormats=\"1\"";
		}

		if (applyWidthHeightFormats) {
			attributes += " applyWidthHeightFormats=\"1\"";
		}

		String stringValue = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>";

		// The SpreadsheetML main namespace is declared as the default, so the element and its
		// child elements need no prefix.
		stringValue += "<queryTable xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"" + attributes + ">";

		if (queryTableRefresh != null) {
			stringValue += queryTableRefresh.toString();
		}

		// extensionList already holds complete outer XML, so it is appended without escaping.
		if (extensionList != null && extensionList.length() > 0) {
			stringValue += extensionList;
		}

		stringValue += "</queryTable>";

		return stringValue;
	}
	
	/**
	 * Returns the held object itself, so changes made through it appear in later toString output.
	 */
	public QueryTableRefresh getQueryTableRefresh() {
		return queryTableRefresh;
	}	
	
	public void setQueryTableRefresh(QueryTableRefresh queryTableRefresh) {
		this.queryTableRefresh = queryTableRefresh;
	}

	public boolean isAdjustColumnWidthOnRefresh() {
		return adjustColumnWidthOnRefresh;
	}

	public void setAdjustColumnWidthOnRefresh(boolean adjustColumnWidthOnRefresh) {
		this.adjustColumnWidthOnRefresh = adjustColumnWidthOnRefresh;
	}

	public boolean isApplyAlignmentFormats() {
		return applyAlignmentFormats;
	}

	public void setApplyAlignmentFormats(boolean applyAlignmentFormats) {
		this.applyAlignmentFormats = applyAlignmentFormats;
	}

	public boolean isApplyBorderFormats() {
		return applyBorderFormats;
	}

	public void setApplyBorderFormats(boolean applyBorderFormats) {
		this.applyBorderFormats = applyBorderFormats;
	}

	public boolean isApplyFontFormats() {
		return applyFontFormats;
	}

	public void setApplyFontFormats(boolean applyFontFormats) {
		this.applyFontFormats = applyFontFormats;
	}

	public boolean isApplyNumberFormats() {
		return applyNumberFormats;
	}

	public void setApplyNumberFormats(boolean applyNumberFormats) {
		this.applyNumberFormats = applyNumberFormats;
	}

	public boolean isApplyPatternFormats() {
		return applyPatternFormats;
	}

	public void setApplyPatternFormats(boolean applyPatternFormats) {
		this.applyPatternFormats = applyPatternFormats;
	}

	public boolean isApplyWidthHeightFormats() {
		return applyWidthHeightFormats;
	}

	public void setApplyWidthHeightFormats(boolean applyWidthHeightFormats) {
		this.applyWidthHeightFormats = applyWidthHeightFormats;
	}

	public int getAutoFormatID() {
		return autoFormatID;
	}

	public void setAutoFormatID(int autoFormatID) {
		this.autoFormatID = autoFormatID;
	}

	public boolean isBackgroundRefresh() {
		return backgroundRefresh;
	}

	public void setBackgroundRefresh(boolean backgroundRefresh) {
		this.backgroundRefresh = backgroundRefresh;
	}

	public int getConnectionID() {
		return connectionID;
	}

	public void setConnectionID(int connectionID) {
		this.connectionID = connectionID;
	}

	public boolean isDisableEdit() {
		return disableEdit;
	}

	public void setDisableEdit(boolean disableEdit) {
		this.disableEdit = disableEdit;
	}

	public boolean isDisableRefresh() {
		return disableRefresh;
	}

	public void setDisableRefresh(boolean disableRefresh) {
		this.disableRefresh = disableRefresh;
	}

	public boolean isFillAdjacentFormulas() {
		return fillAdjacentFormulas;
	}

	public void setFillAdjacentFormulas(boolean fillAdjacentFormulas) {
		this.fillAdjacentFormulas = fillAdjacentFormulas;
	}

	public boolean isFirstBackgroundRefresh() {
		return firstBackgroundRefresh;
	}

	public void setFirstBackgroundRefresh(boolean firstBackgroundRefresh) {
		this.firstBackgroundRefresh = firstBackgroundRefresh;
	}

	public GrowShrinkType getGrowShrinkType() {
		return growShrinkType;
	}

	public void setGrowShrinkType(GrowShrinkType growShrinkType) {
		this.growShrinkType = growShrinkType;
	}

	/**
	 * True unless parse read a false headers attribute or setHeaders(false) was called.
	 */
	public boolean hasHeaders() {
		return hasHeaders;
	}

	public void setHeaders(boolean hasHeaders) {
		this.hasHeaders = hasHeaders;
	}

	public boolean isIntermediate() {
		return intermediate;
	}

	public void setIntermediate(boolean intermediate) {
		this.intermediate = intermediate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isPreserveFormattingOnRefresh() {
		return preserveFormattingOnRefresh;
	}

	public void setPreserveFormattingOnRefresh(boolean preserveFormattingOnRefresh) {
		this.preserveFormattingOnRefresh = preserveFormattingOnRefresh;
	}

	public boolean isRefreshOnLoad() {
		return refreshOnLoad;
	}

	public void setRefreshOnLoad(boolean refreshOnLoad) {
		this.refreshOnLoad = refreshOnLoad;
	}

	public boolean isRemoveDataOnSave() {
		return removeDataOnSave;
	}

	public void setRemoveDataOnSave(boolean removeDataOnSave) {
		this.removeDataOnSave = removeDataOnSave;
	}

	public boolean isRowNumbers() {
		return rowNumbers;
	}

	public void setRowNumbers(boolean rowNumbers) {
		this.rowNumbers = rowNumbers;
	}

	/**
	 * Null unless set by a caller, including on any copy made by clone.
	 */
	public String getInternalPath() {
		return internalPath;
	}

	public void setInternalPath(String internalPath) {
		this.internalPath = internalPath;
	}
}
