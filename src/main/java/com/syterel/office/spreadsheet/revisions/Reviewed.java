/*
 * Reads one reviewed element from a streaming XML reader and keeps only its rId attribute, as an
 * integer. toString writes it back as a self-closing tag.
 */
package com.syterel.office.spreadsheet.revisions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class Reviewed {
   
	private int id = -1;
	
	public Reviewed() {

	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		final String startLocalName = "reviewed";

		String idAttribute = reader.get().getAttributeValue(null, "rId");

		if (idAttribute != null && idAttribute.length() > 0) {
			id = Integer.parseInt(idAttribute);
		}

		// Advances until the reviewed end tag in the Util.S namespace and skips any content
		// unread. The reader is left on that end tag, not past it.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))) {
			reader.get().next();
		}
	}

	Reviewed(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}
	
	@Override
	public Reviewed clone() {
		
		Reviewed copy = new Reviewed();
		copy.id = this.id;

		return copy;
	}
	
	@Override
	public String toString() {
		
		String attributeString = "";
		
		// The default -1 marks an absent rId, so the attribute is omitted.
		if(id > -1) {
			attributeString += " rId=\"" + id + "\"";
		}
		
		return "<reviewed" + attributeString + "/>";
	}
	
	public int getID() {
		return id;
	}

	public void setID(int id) {
		this.id = id;
	}
}
