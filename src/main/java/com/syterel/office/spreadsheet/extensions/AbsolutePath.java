/*
 * Holds the url of an absolute-path extension element, read from the reader's current start
 * element or set directly. It writes the url back as a self-closing x15ac element that declares
 * its own namespace.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

public class AbsolutePath implements IExtensionContent {

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/spreadsheetml/2010/11/ac";

	private String url;

	public AbsolutePath() {
	}

	public AbsolutePath(String url) {
		this.url = url;
	}

	public AbsolutePath(InternalXMLStreamReader reader) {
		// Reads only the attribute and does not advance the reader.
		url = reader.get().getAttributeValue(null, "url");
	}

	public AbsolutePath clone() {
		AbsolutePath clone = new AbsolutePath();

		clone.url = url;

		return clone;
	}

	public String toString() {
		// A null url still produces the url attribute, with an empty value.
		return "<x15ac:absPath url=\"" + (url != null ? Util.encodeEscapeCharacters(url) : "") + "\" xmlns:x15ac=\"" + NAMESPACE + "\"/>";
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
