/*
 * Holds the settings of a webPr element, read from an XML stream, written back as XML text, and
 * copied. The package-private constructor runs parse on the webPr start element. parse stores its
 * attributes, then skips every following event until the matching webPr end element, so nested
 * content is not kept. toString writes only values that differ from the field defaults, which lets
 * isEmpty recognise a default instance by its bare <webPr></webPr> output.
 */
package com.syterel.office.spreadsheet.connections;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import javax.xml.stream.XMLStreamException;

public class WebQueryProperties {

	/**
	 * Every boolean here starts false, so parse changes it only when the attribute is present and
	 * non-empty, and toString writes it only when true, as "1".
	 */
	private boolean consecutive;
	private String editPage;
	/**
	 * -1 means unset: parse keeps it when the attribute is absent or empty, and toString writes
	 * firstRow only for values above -1.
	 */
	private int firstRow = -1;
	/**
	 * NONE stands for no htmlFormat attribute; toString omits the attribute in that case.
	 */
	private HtmlFormattingHandling htmlFormattingHandling = HtmlFormattingHandling.NONE;
	private boolean htmlTablesOnly;
	private boolean parsePre;
	private String post;
	private boolean importXmlSourceData;
	private boolean datesAsText;
	private String url;
	private boolean refreshedInExcel2000;
	private boolean createdInExcel97;
	private boolean isXmlSource;

	public WebQueryProperties() {

	}

	/**
	 * The reader must stand on the webPr start element, since attributes are read from the current
	 * event; afterwards the reader stands on the webPr end element.
	 */
	WebQueryProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "webPr";
		editPage = reader.get().getAttributeValue(null, "editPage");
		post = reader.get().getAttributeValue(null, "post");
		url = reader.get().getAttributeValue(null, "url");

		String consecutiveAttribute = reader.get().getAttributeValue(null, "consecutive");
		String firstRowAttribute = reader.get().getAttributeValue(null, "firstRow");
		String htmlFormattingHandlingAttribute = reader.get().getAttributeValue(null, "htmlFormat");
		String htmlTablesOnlyAttribute = reader.get().getAttributeValue(null, "htmlTables");
		String parsePreAttribute = reader.get().getAttributeValue(null, "parsePre");
		String importXmlSourceDataAttribute = reader.get().getAttributeValue(null, "sourceData");
		String datesAsTextAttribute = reader.get().getAttributeValue(null, "textDates");
		String refreshedInExcel2000Attribute = reader.get().getAttributeValue(null, "xl2000");
		String createdInExcel97Attribute = reader.get().getAttributeValue(null, "xl97");
		String isXmlSourceAttribute = reader.get().getAttributeValue(null, "xml");

		// An empty value keeps the default just as a missing one does; a non-numeric firstRow
		// throws NumberFormatException from Integer.parseInt.
		if (consecutiveAttribute != null && consecutiveAttribute.length() > 0) {
			consecutive = SpreadsheetEnumUtil.parseBoolean(consecutiveAttribute);
		}
		if (firstRowAttribute != null && firstRowAttribute.length() > 0) {
			firstRow = Integer.parseInt(firstRowAttribute);
		}
		if (htmlFormattingHandlingAttribute != null && htmlFormattingHandlingAttribute.length() > 0) {
			htmlFormattingHandling = SpreadsheetEnumUtil.parseHtmlFormattingHandling(htmlFormattingHandlingAttribute);
		}
		if (htmlTablesOnlyAttribute != null && htmlTablesOnlyAttribute.length() > 0) {
			htmlTablesOnly = SpreadsheetEnumUtil.parseBoolean(htmlTablesOnlyAttribute);
		}
		if (parsePreAttribute != null && parsePreAttribute.length() > 0) {
			parsePre = SpreadsheetEnumUtil.parseBoolean(parsePreAttribute);
		}
		if (importXmlSourceDataAttribute != null && importXmlSourceDataAttribute.length() > 0) {
			importXmlSourceData = SpreadsheetEnumUtil.parseBoolean(importXmlSourceDataAttribute);
		}
		if (datesAsTextAttribute != null && datesAsTextAttribute.length() > 0) {
			datesAsText = SpreadsheetEnumUtil.parseBoolean(datesAsTextAttribute);
		}
		if (refreshedInExcel2000Attribute != null && refreshedInExcel2000Attribute.length() > 0) {
			refreshedInExcel2000 = SpreadsheetEnumUtil.parseBoolean(refreshedInExcel2000Attribute);
		}
		if (createdInExcel97Attribute != null && createdInExcel97Attribute.length() > 0) {
			createdInExcel97 = SpreadsheetEnumUtil.parseBoolean(createdInExcel97Attribute);
		}
		if (isXmlSourceAttribute != null && isXmlSourceAttribute.length() > 0) {
			isXmlSource = SpreadsheetEnumUtil.parseBoolean(isXmlSourceAttribute);
		}

		// Moves one event at a time until the webPr end tag in namespace Util.S; anything nested
		// inside is passed over without being stored.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Each field is copied by assignment, so the copy shares the same String and
	 * HtmlFormattingHandling references as this object.
	 */
	@Override
	public WebQueryProperties clone() {
		WebQueryProperties clone = new WebQueryProperties();

		clone.consecutive = consecutive;
		clone.editPage = editPage;
		clone.firstRow = firstRow;
		clone.htmlFormattingHandling = htmlFormattingHandling;
		clone.htmlTablesOnly = htmlTablesOnly;
		clone.parsePre = parsePre;
		clone.post = post;
		clone.importXmlSourceData = importXmlSourceData;
		clone.datesAsText = datesAsText;
		clone.url = url;
		clone.refreshedInExcel2000 = refreshedInExcel2000;
		clone.createdInExcel97 = createdInExcel97;
		clone.isXmlSource = isXmlSource;

		return clone;
	}

	/**
	 * Attributes come out in a fixed order, not the order in which parse read them. For example,
	 * url "a", firstRow 3 and isXmlSource true give <webPr xml="1" firstRow="3" url="a"></webPr>.
	 * The url, post and editPage values pass through Util.encodeEscapeCharacters.
	 */
	public String toString() {
		String attributes = "";

		if (isXmlSource) {
			attributes = attributes + " xml=\"1\"";
		}
		if (importXmlSourceData) {
			attributes = attributes + " sourceData=\"1\"";
		}
		if (parsePre) {
			attributes = attributes + " parsePre=\"1\"";
		}
		if (consecutive) {
			attributes = attributes + " consecutive=\"1\"";
		}
		if (firstRow > -1) {
			attributes = attributes + " firstRow=\"" + firstRow + "\"";
		}
		if (createdInExcel97) {
			attributes = attributes + " xl97=\"1\"";
		}
		if (datesAsText) {
			attributes = attributes + " textDates=\"1\"";
		}
		if (refreshedInExcel2000) {
			attributes = attributes + " xl2000=\"1\"";
		}
		if (url != null) {
			attributes = attributes + " url=\"" + Util.encodeEscapeCharacters(url) + "\"";
		}
		if (post != null) {
			attributes = attributes + " post=\"" + Util.encodeEscapeCharacters(post) + "\"";
		}
		if (htmlTablesOnly) {
			attributes = attributes + " htmlTables=\"1\"";
		}
		if (htmlFormattingHandling != HtmlFormattingHandling.NONE) {
			attributes = attributes + " htmlFormat=\"" + SpreadsheetEnumUtil.parseHtmlFormattingHandling(htmlFormattingHandling) + "\"";
		}
		if (editPage != null) {
			attributes = attributes + " editPage=\"" + Util.encodeEscapeCharacters(editPage) + "\"";
		}

		// No child elements are written, so the start tag is always followed directly by its end
		// tag.
		String stringValue = "<webPr" + attributes + ">";

		stringValue = stringValue + "</webPr>";

		return stringValue;
	}

	/**
	 * True only for the exact output of a default instance; setting any boolean true or any string
	 * non-null adds an attribute and makes the result false. A null value throws
	 * NullPointerException.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<webPr></webPr>")) {
			return true;
		}

		return false;
	}

	///////////////////////////////////////////////////////////////////////////////////////////////////
	//********************************************getters and setters********************************//
	///////////////////////////////////////////////////////////////////////////////////////////////////

	public boolean isConsecutive() {
		return consecutive;
	}

	public void setConsecutive(boolean consecutive) {
		this.consecutive = consecutive;
	}

	public String getEditPage() {
		return editPage;
	}

	public void setEditPage(String editPage) {
		this.editPage = editPage;
	}

	public int getFirstRow() {
		return firstRow;
	}

	public void setFirstRow(int firstRow) {
		this.firstRow = firstRow;
	}

	public HtmlFormattingHandling getHtmlFormattingHandling() {
		return htmlFormattingHandling;
	}

	public void setHtmlFormattingHandling(HtmlFormattingHandling htmlFormattingHandling) {
		this.htmlFormattingHandling = htmlFormattingHandling;
	}

	public boolean isHtmlTablesOnly() {
		return htmlTablesOnly;
	}

	public void setHtmlTablesOnly(boolean htmlTablesOnly) {
		this.htmlTablesOnly = htmlTablesOnly;
	}

	public boolean isParsePre() {
		return parsePre;
	}

	public void setParsePre(boolean parsePre) {
		this.parsePre = parsePre;
	}

	public String getPost() {
		return post;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public boolean isImportXmlSourceData() {
		return importXmlSourceData;
	}

	public void setImportXmlSourceData(boolean importXmlSourceData) {
		this.importXmlSourceData = importXmlSourceData;
	}

	public boolean isDatesAsText() {
		return datesAsText;
	}

	public void setDatesAsText(boolean datesAsText) {
		this.datesAsText = datesAsText;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isRefreshedInExcel2000() {
		return refreshedInExcel2000;
	}

	public void setRefreshedInExcel2000(boolean refreshedInExcel2000) {
		this.refreshedInExcel2000 = refreshedInExcel2000;
	}

	public boolean isCreatedInExcel97() {
		return createdInExcel97;
	}

	public void setCreatedInExcel97(boolean createdInExcel97) {
		this.createdInExcel97 = createdInExcel97;
	}

	public boolean isXmlSource() {
		return isXmlSource;
	}

	public void setXmlSource(boolean isXmlSource) {
		this.isXmlSource = isXmlSource;
	}
}
