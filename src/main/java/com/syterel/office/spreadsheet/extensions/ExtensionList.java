/*
 * Reads an extLst element into a list of Extension entries and writes it back. Parsing collects
 * each ext child in namespace Util.S until the matching extLst end tag, passing the same factory
 * down to every entry.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ExtensionList {

	private List<Extension> extensions = new ArrayList<Extension>();
	/**
	 * Set once the list has been parsed. An empty parsed list is then written back as an empty
	 * element, while an empty list built in code writes nothing.
	 */
	private boolean loaded;

	public ExtensionList() {
	}
	
	public ExtensionList(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		parse(reader, factory);
	}

	private void parse(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		String startLocalName = "extLst";
		
		loaded = true;

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("ext") && reader.get().getNamespaceURI().equals(Util.S)) {
				
				extensions.add(new Extension(reader, factory));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}
	
	public ExtensionList clone() {
		ExtensionList clone = new ExtensionList();

		// The loaded flag is copied so that an empty clone is written the same way as the
		// original.
		clone.loaded = loaded;
		
		for (Extension extension : extensions) {
			clone.extensions.add(extension.clone());
		}

		return clone;
	}

	public String toString() {
		if (extensions.size() == 0) {
			// With entries present, the loaded flag no longer affects output.
			return loaded ? "<extLst/>" : "";
		}

		String stringValue = "<extLst>";

		for (int i = 0; i < extensions.size(); i++) {
			stringValue += extensions.get(i).toString();
		}

		stringValue += "</extLst>";

		return stringValue;
	}

	public List<Extension> getExtensions() {
		return extensions;
	}

	public int getCount() {
		return extensions.size();
	}

}
