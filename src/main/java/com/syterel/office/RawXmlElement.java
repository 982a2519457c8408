package com.syterel.office;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * A snapshot of a single XML element as xml text.
 * <p>
 * The snapshot keeps the element's namespace prefixes, its own {@code xmlns}
 * declarations, attributes and character data. Namespace prefixes used inside
 * the element but declared on an ancestor are resolved from the reader's
 * namespace context and declared on the snapshot's root element, such as
 * {@code <a:lnSpc xmlns:a="...">}; the {@code xml} prefix is never declared.
 */
public class RawXmlElement {
	private final String outerXml;
	private final String localName;
	private final String namespaceUri;

	private RawXmlElement(String localName, String namespaceUri, String outerXml) {
		this.localName = localName;
		this.namespaceUri = namespaceUri;
		this.outerXml = outerXml;
	}

	/**
	 * Reads the element the stream reader is positioned on and returns a
	 * snapshot of it. The reader is left positioned on the snapshot's end element.
	 *
	 * @param reader a reader currently on a {@code XMLStreamReader.START_ELEMENT}
	 */
	public static RawXmlElement read(XMLStreamReader reader) throws XMLStreamException {
		String localName = reader.getLocalName();
		String namespaceUri = reader.getNamespaceURI();

		StringBuilder sb = new StringBuilder();
		// Counts open elements inside the snapshot. The loop ends when it drops back to 0 at the
		// root's end tag.
		int depth = 0;
		// prefixes the captured subtree uses without declaring them locally
		Set<String> unboundPrefixes = new HashSet<>();
		// prefixes declared inside the captured subtree (stack per element)
		List<Set<String>> declaredScopes = new ArrayList<>();
		// position in the root start tag after its name and namespace declarations
		int rootNsInsertPos = -1;
		// best effort source for prefixes declared on ancestors
		NamespaceContext namespaceContext = reader.getNamespaceContext();

		// Handles the current event before advancing, so the root start tag the reader is already
		// on gets written.
		while (true) {
			int event = reader.getEventType();

			if (event == XMLStreamConstants.START_ELEMENT) {
				depth++;
				int insertPos = writeStartElement(sb, reader, unboundPrefixes, declaredScopes);
				if (depth == 1) {
					rootNsInsertPos = insertPos;
				}
			}
			else if (event == XMLStreamConstants.CHARACTERS || event == XMLStreamConstants.CDATA) {
				// getText returns decoded characters, so they are escaped again. CDATA is written
				// as escaped text, not as a CDATA section.
				sb.append(Util.encodeEscapeCharacters(reader.getText()));
			}
			else if (event == XMLStreamConstants.END_ELEMENT) {
				sb.append("</"); //$NON-NLS-1$
				appendQName(sb, reader.getPrefix(), reader.getLocalName());
				sb.append(">"); //$NON-NLS-1$
				depth--;
				// Pops the scope pushed for this element, so a prefix declared in one sibling does
				// not count as bound in the next.
				if (!declaredScopes.isEmpty()) {
					declaredScopes.remove(declaredScopes.size() - 1);
				}

				if (depth == 0) {
					// declare on the root element the prefixes the subtree uses without
					// declaring them, as far as the namespace context resolves them
					if (rootNsInsertPos >= 0 && namespaceContext != null) {
						StringBuilder missing = new StringBuilder();
						for (String prefix : unboundPrefixes) {
							// The xml prefix is bound implicitly and is never declared.
							if (prefix.equals("xml")) { //$NON-NLS-1$
								continue;
							}
							String uri = namespaceContext.getNamespaceURI(prefix);
							// A prefix the context cannot resolve stays undeclared, so such a
							// snapshot may not parse on its own.
							if (uri != null && uri.length() > 0) {
								missing.append(" xmlns:").append(prefix).append("=\"").append(Util.encodeEscapeCharacters(uri)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
							}
						}
						if (missing.length() > 0) {
							sb.insert(rootNsInsertPos, missing.toString());
						}
					}
					break;
				}
			}

			reader.next();
		}

		return new RawXmlElement(localName, namespaceUri, sb.toString());
	}

	// writes one start tag at the reader's current position, the reader stays on the
	// start element. returns the position after the tag name and its namespace
	// declarations so declarations inherited from ancestors can be inserted there afterwards
	private static int writeStartElement(StringBuilder sb, XMLStreamReader reader, Set<String> unboundPrefixes, List<Set<String>> declaredScopes) {
		sb.append("<"); //$NON-NLS-1$
		appendQName(sb, reader.getPrefix(), reader.getLocalName());

		Set<String> scopePrefixes = new HashSet<>();
		// Pushed before the declarations are scanned, so prefixes declared on this same element
		// count as bound for its own name and attributes.
		declaredScopes.add(scopePrefixes);

		for (int i = 0, count = reader.getNamespaceCount(); i < count; i++) {
			String nsPrefix = reader.getNamespacePrefix(i);
			String nsUri = reader.getNamespaceURI(i);
			if (nsPrefix != null && nsPrefix.length() > 0) {
				scopePrefixes.add(nsPrefix);
			}
			sb.append(" xmlns"); //$NON-NLS-1$
			if (nsPrefix != null && nsPrefix.length() > 0) {
				sb.append(":").append(nsPrefix); //$NON-NLS-1$
			}
			sb.append("=\"").append(Util.encodeEscapeCharacters(nsUri)).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		// Checked after this element's declarations are recorded, so <a:x xmlns:a="u"> does not
		// report a as unbound.
		if (reader.getPrefix() != null) {
			addIfUnbound(unboundPrefixes, declaredScopes, reader.getPrefix());
		}
		// Lies before the attributes. For <a:b xmlns:c="u" w:v="1"> it is right after xmlns:c="u".
		int insertPos = sb.length();

		for (int i = 0, count = reader.getAttributeCount(); i < count; i++) {
			String attributePrefix = reader.getAttributePrefix(i);
			if (attributePrefix != null) {
				addIfUnbound(unboundPrefixes, declaredScopes, attributePrefix);
			}
			sb.append(" "); //$NON-NLS-1$
			appendQName(sb, attributePrefix, reader.getAttributeLocalName(i));
			sb.append("=\"").append(Util.encodeEscapeCharacters(reader.getAttributeValue(i))).append("\""); //$NON-NLS-1$ //$NON-NLS-2$
		}

		sb.append(">"); //$NON-NLS-1$
		return insertPos;
	}

	private static void addIfUnbound(Set<String> unboundPrefixes, List<Set<String>> declaredScopes, String prefix) {
		// The empty prefix is the default namespace, which is kept only through explicit xmlns
		// declarations.
		if (prefix.length() == 0) {
			return;
		}
		// search from the innermost scope outward
		for (int i = declaredScopes.size() - 1; i >= 0; i--) {
			if (declaredScopes.get(i).contains(prefix)) {
				return;
			}
		}
		unboundPrefixes.add(prefix);
	}

	private static void appendQName(StringBuilder sb, String prefix, String localName) {
		if (prefix != null && prefix.length() > 0) {
			sb.append(prefix).append(":"); //$NON-NLS-1$
		}
		sb.append(localName);
	}

	public String getLocalName() {
		return localName;
	}

	public String getNamespaceUri() {
		return namespaceUri;
	}

	/** The captured element as xml, namespace prefixes as in the source */
	public String getOuterXml() {
		return outerXml;
	}

	public String toString() {
		return outerXml;
	}

	public RawXmlElement clone() {
		return new RawXmlElement(localName, namespaceUri, outerXml);
	}
}
