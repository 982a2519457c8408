/*
 * Holds the name of one deletedField element. The package-private constructor reads the name from
 * a reader positioned on that start element, then advances to its matching end element. toString
 * writes it back as a self-closing element, omitting the name when it is null.
 */
package com.syterel.office.spreadsheet.queryTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class QueryTableDeletedField {

	private String name;
	
	public QueryTableDeletedField() {
		
	}	
	
	QueryTableDeletedField(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "deletedField";

		name = reader.get().getAttributeValue(null, "name");

		// Stops on the deletedField end event in the Util.S namespace, leaving the reader there
		// for the caller; StAX reports a self-closing tag as a start and end pair too.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))) {
			reader.get().next();
		}
	}

	@Override
	public QueryTableDeletedField clone() {
		QueryTableDeletedField clone = new QueryTableDeletedField();
		clone.name = name;
		return clone;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (name != null) {
			attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		return "<deletedField" + attributes + "/>";
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
}
