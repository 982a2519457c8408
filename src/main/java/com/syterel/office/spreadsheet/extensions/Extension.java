/*
 * Represents one ext entry of an extension list: its uri attribute plus the content elements found
 * inside it. Parsing starts on the ext start element and reads until the matching end tag in
 * namespace Util.S. Each other start element is turned into content through the factory, or into
 * raw XML when no factory is given. toString writes the ext element back with its uri escaped and
 * its contents in order.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Extension {

	private String uri;
	private List<IExtensionContent> contents = new ArrayList<IExtensionContent>();
	
	public Extension() {
	}

	/**
	 * A null content gives an extension with no contents.
	 */
	public Extension(String uri, IExtensionContent content) {
		this.uri = uri;
		if (content != null) {
			contents.add(content);
		}
	}
	
	public Extension(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		parse(reader, factory);
	}

	private void parse(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		String startLocalName = "ext";

		uri = reader.get().getAttributeValue(null, "uri");

		while (true) {
			// Only the ext start element in Util.S is skipped; an element named ext in another
			// namespace is still treated as content.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					(reader.get().getLocalName().equals(startLocalName) == false || reader.get().getNamespaceURI() == null || reader.get().getNamespaceURI().equals(Util.S) == false)) {

				contents.add(factory != null ? factory.create(reader) : new RawExtensionContent(reader));
			}
			
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)) {
				break;
			}

			reader.get().next();
		}
	}

	public Extension clone() {
		Extension clone = new Extension();

		clone.uri = uri;

		for (IExtensionContent content : contents) {
			clone.contents.add(content.clone());
		}

		return clone;
	}

	public String toString() {
		// A null uri is written as an empty attribute value.
		String stringValue = "<ext uri=\"" + (uri != null ? Util.encodeEscapeCharacters(uri) : "") + "\">";

		for (int i = 0; i < contents.size(); i++) {
			stringValue += contents.get(i).toString();
		}

		stringValue += "</ext>";
		
		return stringValue;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public List<IExtensionContent> getContents() {
		return contents;
	}

	public IExtensionContent getContent() {
		// Only the first content is returned; any later ones are reachable through getContents.
		return contents.size() > 0 ? contents.get(0) : null;
	}
}
