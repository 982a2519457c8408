/*
 * Models a revision pointer element with two known attributes, revIDLastSave and documentId, and
 * keeps any other attribute so it survives a rewrite. Parsing reads the attributes of the reader's
 * current element without moving the reader. toString writes the known attributes first, then the
 * extras in their original order, and places the namespace declarations after all attributes. It
 * always declares xr and declares each other prefix once.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

public class RevisionPointer {
	
	public static final String NAMESPACE = "http://schemas.microsoft.com/office/spreadsheetml/2014/revision";

	private String revisionIdLastSave;
	private String documentId;
	
	/**
	 * Each entry holds prefix, local name, namespace and value, with nulls replaced by empty
	 * strings during parsing.
	 */
	private List<String[]> extraAttributes = new ArrayList<String[]>();
	
	public RevisionPointer() {
	}
	
	public RevisionPointer(InternalXMLStreamReader reader) {
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) {
		for (int i = 0; i < reader.get().getAttributeCount(); ++i) {
			String prefix = reader.get().getAttributePrefix(i);
			String localName = reader.get().getAttributeLocalName(i);
			String namespace = reader.get().getAttributeNamespace(i);
			String value = reader.get().getAttributeValue(i);

			if (prefix == null) {
				prefix = "";
			}

			if (namespace == null) {
				namespace = "";
			}

			if (value == null) {
				value = "";
			}

			// Only attributes with no namespace match the two known names. A namespaced
			// revIDLastSave goes to the extras instead.
			if (namespace.length() == 0 && "revIDLastSave".equals(localName)) {
				revisionIdLastSave = value;
			} else if (namespace.length() == 0 && "documentId".equals(localName)) {
				documentId = value;
			} else {
				extraAttributes.add(new String[] {prefix, localName, namespace, value});
			}
		}
	}
	
	public RevisionPointer clone() {
		RevisionPointer clone = new RevisionPointer();
		
		clone.revisionIdLastSave = revisionIdLastSave;
		clone.documentId = documentId;
		
		for (String[] extraAttribute: extraAttributes) {
			clone.extraAttributes.add(new String[] {extraAttribute[0], extraAttribute[1], extraAttribute[2], extraAttribute[3]});
		}
		
		return clone;
	}
	
	public String toString() {
		String attributes = "";
		
		if (revisionIdLastSave != null) {
			attributes += " revIDLastSave=\"" + Util.encodeEscapeCharacters(revisionIdLastSave) + "\"";
		}
		
		if (documentId != null) {
			attributes += " documentId=\"" + Util.encodeEscapeCharacters(documentId) + "\"";
		}
		
		List<String> declaredPrefixes = new ArrayList<String>();
		String namespaceDeclarations = " xmlns:xr=\"" + NAMESPACE + "\"";
		
		for (int i = 0; i < extraAttributes.size(); ++i) {
			String[] extraAttribute = extraAttributes.get(i);
			
			// A prefix is declared with the namespace of its first occurrence. xr is skipped
			// because it is always declared with NAMESPACE. For example, extras a:p and a:q
			// produce a single xmlns:a declaration.
			if (extraAttribute[0].length() > 0 && !extraAttribute[0].equals("xr") && !declaredPrefixes.contains(extraAttribute[0])) {
				declaredPrefixes.add(extraAttribute[0]);
				namespaceDeclarations += " xmlns:" + extraAttribute[0] + "=\"" + Util.encodeEscapeCharacters(extraAttribute[2]) + "\"";
			}
			
			// Extras without a prefix are written by their local name alone.
			String name = extraAttribute[0].length() > 0 ? (extraAttribute[0] + ":" + extraAttribute[1]) : extraAttribute[1];
			
			attributes += " " + name + "=\"" + Util.encodeEscapeCharacters(extraAttribute[3]) + "\"";
		}
		
		return "<xr:revisionPtr" + attributes + namespaceDeclarations + "/>";
	}
	
	public String getRevisionIdLastSave() {
		return revisionIdLastSave;
	}

	public void setRevisionIdLastSave(String revisionIdLastSave) {
		this.revisionIdLastSave = revisionIdLastSave;
	}

	public String getDocumentId() {
		return documentId;
	}

	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}
	
}
