/*
 * Keeps the relationship ids of the slicer entries in a slicerList extension element, parsed from
 * a stream reader and written back as XML. The prefix and namespace URI passed to the parsing
 * constructor are used both to match elements and to write them. The no-argument constructor
 * defaults to the x14 prefix and the 2009/9 namespace.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14SlicerList implements IExtensionContent {
	public static final String RELATIONSHIP_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	private String namespaceUri;
	private String prefix;

	private List<String> relationshipIds = new ArrayList<String>();

	public X14SlicerList() {
		namespaceUri = "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main";
		prefix = "x14";
	}

	public X14SlicerList(InternalXMLStreamReader reader, String prefix, String namespaceUri) throws XMLStreamException {
		this.prefix = prefix;
		this.namespaceUri = namespaceUri;

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String endTag = "slicerList";

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("slicer") && reader.get().getNamespaceURI().equals(namespaceUri)) {
				// The id is looked up in the relationships namespace; a slicer with a missing or
				// empty id is skipped, so the list holds only non-empty ids.
				String id = reader.get().getAttributeValue(RELATIONSHIP_NAMESPACE, "id");
				if (id != null && id.length() > 0) {
					relationshipIds.add(id);
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endTag) && reader.get().getNamespaceURI().equals(namespaceUri)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public X14SlicerList clone() {
		// The default constructor's namespace and prefix are overwritten so the copy serializes
		// exactly like this object.
		X14SlicerList clone = new X14SlicerList();

		clone.namespaceUri = namespaceUri;
		clone.prefix = prefix;
		
		for (String relationshipId : relationshipIds) {
			clone.relationshipIds.add(relationshipId);
		}

		return clone;
	}

	@Override
	public String toString() {
		// Both the prefix and the r namespace are declared on this element itself; for example,
		// prefix x14 with the single id rId1 ends in <x14:slicer r:id="rId1"/></x14:slicerList>.
		String element = "<" + prefix + ":slicerList" + " " + "xmlns:" + prefix + "=\"" + namespaceUri + "\"" + " " + "xmlns:r=\"" + RELATIONSHIP_NAMESPACE + "\"" + ">";

		for (int i = 0; i < relationshipIds.size(); i++) {
			element += "<" + prefix + ":slicer r:id=\"" + Util.encodeEscapeCharacters(relationshipIds.get(i)) + "\"" + "/>";
		}

		element += "</" + prefix + ":slicerList>";

		return element;
	}

	public List<String> getRelationshipIds() {
		return relationshipIds;
	}
}
