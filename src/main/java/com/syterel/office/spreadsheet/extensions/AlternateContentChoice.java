/*
 * Parses one markup-compatibility Choice element. It records the Requires attribute, resolves each
 * listed prefix to its namespace URI in the reader's current scope, and collects the child
 * elements as extension content. Children are built by the given factory, or kept as raw XML when
 * no factory is passed. On output the resolved prefixes are declared again on the Choice element,
 * so the required namespaces stay bound wherever the content is written.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class AlternateContentChoice {
	
	private String requires;
	/**
	 * Pairs of prefix and namespace URI, in Requires order; prefixes that do not resolve to a
	 * non-empty URI are left out.
	 */
	private List<String[]> requiredNamespaces = new ArrayList<String[]>();
	private List<IExtensionContent> contents = new ArrayList<IExtensionContent>();

	public AlternateContentChoice() {
	}

	public AlternateContentChoice(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		parse(reader, factory);
	}

	private void parse(InternalXMLStreamReader reader, ExtensionContentFactory factory) throws XMLStreamException {
		String startLocalName = "Choice";
		
		requires = reader.get().getAttributeValue(null, "Requires");
		
		if (requires != null) {
			// Requires is a whitespace-separated list of prefixes, and a leading separator yields
			// an empty first token. For example, " x14  x15" splits into "", "x14" and "x15", and
			// the loop skips the empty token.
			String[] prefixes = requires.split("[ \t]+");
			
			for (int i = 0; i < prefixes.length; i++) {
				if (prefixes[i].length() == 0) {
					continue;
				}
				
				String namespaceUri = reader.get().getNamespaceURI(prefixes[i]);
				
				if (namespaceUri != null && namespaceUri.length() > 0) {
					requiredNamespaces.add(new String[] {prefixes[i], namespaceUri});
				}
			}
		}

		while (true) {
			// The Choice start element itself fails this test, so content is built only from the
			// elements that follow it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && 
					(reader.get().getLocalName().equals(startLocalName) == false || reader.get().getNamespaceURI() == null || reader.get().getNamespaceURI().equals(AlternateContent.NAMESPACE) == false)) {

				contents.add(factory != null ? factory.create(reader) : new RawExtensionContent(reader));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(AlternateContent.NAMESPACE)) {
				break;
			}

			reader.get().next();
		}
	}

	public AlternateContentChoice clone() {
		AlternateContentChoice clone = new AlternateContentChoice();

		clone.requires = requires;
		
		for (String[] requiredNamespace : requiredNamespaces) {
			clone.requiredNamespaces.add(new String[] {requiredNamespace[0], requiredNamespace[1]});
		}
		
		for (IExtensionContent content : contents) {
			clone.contents.add(content.clone());
		}

		return clone;
	}

	public String toString() {
		String stringValue = "<mc:Choice";
		
		String namespace = "";
		
		for (int i = 0; i < requiredNamespaces.size(); i++) {
			namespace += " xmlns:" + requiredNamespaces.get(i)[0] + "=\"" + Util.encodeEscapeCharacters(requiredNamespaces.get(i)[1]) + "\"";
		}
		
		// Requires is written after the namespace declarations, exactly as stored, even when some
		// of its prefixes did not resolve.
		if (requires != null) {
			namespace += " Requires=\"" + Util.encodeEscapeCharacters(requires) + "\"";
		}
		
		stringValue += namespace + ">";

		for (int i = 0; i < contents.size(); i++) {
			stringValue += contents.get(i).toString();
		}

		stringValue += "</mc:Choice>";

		return stringValue;
	}

	public String getRequires() {
		return requires;
	}

	public void setRequires(String requires) {
		this.requires = requires;
	}

	public List<String[]> getRequiredNamespaces() {
		return requiredNamespaces;
	}

	public List<IExtensionContent> getContents() {
		return contents;
	}

}
