/*
 * Wraps a StAX stream reader built with DTD and external-entity support turned off and text
 * coalescing on, optionally paired with a Relationship, and hands out the raw reader. readInnerXml
 * pulls events from the reader's current position up to the end tag of the enclosing element,
 * re-serializing child elements and text into a string. appendStartElement writes each start tag
 * and records which prefixes are used and which are declared inside the fragment.
 * insertNamespaceDeclarations then adds xmlns declarations for outside-bound prefixes to the first
 * child tag, and the escape helpers encode text and attribute values.
 */
package com.syterel.office;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class InternalXMLStreamReader {
	private XMLStreamReader reader;
	private Relationship relationship;

	private InternalXMLStreamReader() {
	}

	public InternalXMLStreamReader(InputStream stream) throws XMLStreamException {
		XMLInputFactory factory = XMLInputFactory.newInstance();
		factory.setProperty("javax.xml.stream.supportDTD", Boolean.FALSE);
		factory.setProperty("http://javax.xml.XMLConstants/property/accessExternalDTD", "");
		factory.setProperty("javax.xml.stream.isSupportingExternalEntities", Boolean.FALSE);
		// Coalescing makes adjacent text and CDATA arrive as one event, so readInnerXml sees each
		// text run whole.
		factory.setProperty("javax.xml.stream.isCoalescing", Boolean.TRUE);
		this.reader = factory.createXMLStreamReader(stream);
	}

	public InternalXMLStreamReader(InputStream stream, Relationship relationship) throws XMLStreamException {
		this(stream);
		this.relationship = relationship;
	}

	public XMLStreamReader get() {
		return this.reader;
	}

	public Relationship getRelationship() {
		return this.relationship;
	}

	/**
	 * Expects the reader to sit on the START_ELEMENT whose content is wanted; that element's own
	 * tags are not included, and on return the reader has moved one event past its closing tag.
	 * Comments and processing instructions are dropped.
	 */
	public String readInnerXml() throws XMLStreamException {
		StringBuilder builder = new StringBuilder();
		int startTagCount = 0;
		Set<String> usedPrefixes = new HashSet<String>();
		Set<String> declaredPrefixes = new HashSet<String>();
		int namespaceInsertIndex = -1;
		// Taken before the reader advances, so it is the context the reader gives while positioned
		// on the enclosing element.
		NamespaceContext namespaceContext = reader.getNamespaceContext();

		while (true) {
			int eventType = reader.next();

			if (eventType == XMLStreamReader.START_ELEMENT) {
				startTagCount++;
				int namespaceInsertCandidate = appendStartElement(builder, reader, usedPrefixes, declaredPrefixes);

				// Only the first start tag seen is kept, and that is always a direct child, so
				// missing declarations are added to the first top-level child.
				if (namespaceInsertIndex < 0) {
					namespaceInsertIndex = namespaceInsertCandidate;
				}
			} else if (eventType == XMLStreamReader.END_ELEMENT) {
				// A zero count means this end tag closes the enclosing element. For example,
				// starting on a in <a><b/></a>: b raises the count to 1, its end tag lowers it to
				// 0, and a's end tag then stops with result <b></b>.
				if (startTagCount == 0) {
					// If the element had no child elements the index is still -1 and nothing is
					// inserted.
					insertNamespaceDeclarations(builder, namespaceInsertIndex, usedPrefixes, declaredPrefixes, namespaceContext);

					if (reader.hasNext()) {
						reader.next();
					}

					break;
				}

				startTagCount--;
				builder.append("</");
				appendQualifiedName(builder, reader.getPrefix(), reader.getLocalName());
				builder.append(">");
			} else if (eventType == XMLStreamReader.CHARACTERS
					|| eventType == XMLStreamReader.CDATA
					|| eventType == XMLStreamReader.SPACE
					|| eventType == XMLStreamReader.ENTITY_REFERENCE) {
				String text = reader.getText();
				appendEscapedText(builder, text);
			}
		}

		return builder.toString();
	}

	private static int appendStartElement(StringBuilder builder, XMLStreamReader reader, Set<String> usedPrefixes, Set<String> declaredPrefixes) {
		builder.append("<");
		appendQualifiedName(builder, reader.getPrefix(), reader.getLocalName());

		if (reader.getPrefix() != null && reader.getPrefix().length() > 0) {
			usedPrefixes.add(reader.getPrefix());
		}

		for (int i = 0; i < reader.getNamespaceCount(); i++) {
			String prefix = reader.getNamespacePrefix(i);
			String namespaceURI = reader.getNamespaceURI(i);

			if (prefix != null && prefix.length() > 0) {
				declaredPrefixes.add(prefix);
			}

			builder.append(" xmlns");

			if (prefix != null && prefix.length() > 0) {
				builder.append(":").append(prefix);
			}

			if (namespaceURI == null) {
				namespaceURI = "";
			}

			builder.append("=\"").append(escapeAttributeValue(namespaceURI)).append("\"");
		}

		// This position lies after the element's own xmlns declarations and before its attributes,
		// which is where insertNamespaceDeclarations splices extra declarations.
		int namespaceInsertCandidate = builder.length();

		for (int i = 0; i < reader.getAttributeCount(); i++) {
			String prefix = reader.getAttributePrefix(i);

			if (prefix != null && prefix.length() > 0) {
				usedPrefixes.add(prefix);
			}

			builder.append(" ");
			appendQualifiedName(builder, prefix, reader.getAttributeLocalName(i));
			builder.append("=\"").append(escapeAttributeValue(reader.getAttributeValue(i))).append("\"");
		}

		builder.append(">");
		return namespaceInsertCandidate;
	}

	// Declares prefixes that the fragment uses but that are bound outside of it.
	private static void insertNamespaceDeclarations(StringBuilder builder, int insertIndex, Set<String> usedPrefixes, Set<String> declaredPrefixes, NamespaceContext namespaceContext) {
		if (insertIndex < 0 || namespaceContext == null) {
			return;
		}

		StringBuilder namespaceDeclarations = new StringBuilder();

		for (String prefix : usedPrefixes) {
			// The xml prefix is bound by the XML standard and never needs declaring, and prefixes
			// declared anywhere in the fragment are skipped.
			if (prefix == null || prefix.length() == 0 || declaredPrefixes.contains(prefix) || prefix.equals("xml")) {
				continue;
			}

			String namespaceURI = namespaceContext.getNamespaceURI(prefix);

			// Prefixes the context cannot resolve are left undeclared rather than bound to an
			// empty URI.
			if (namespaceURI == null || namespaceURI.length() == 0) {
				continue;
			}

			namespaceDeclarations.append(" xmlns:").append(prefix).append("=\"").append(escapeAttributeValue(namespaceURI)).append("\"");
		}

		if (namespaceDeclarations.length() > 0) {
			builder.insert(insertIndex, namespaceDeclarations.toString());
		}
	}

	private static void appendQualifiedName(StringBuilder builder, String prefix, String localName) {
		if (prefix != null && prefix.length() > 0) {
			builder.append(prefix).append(":");
		}

		builder.append(localName);
	}

	private static void appendEscapedText(StringBuilder builder, String text) {
		// Null text appends nothing.
		if (text == null) {
			return;
		}

		for (int i = 0; i < text.length(); i++) {
			char character = text.charAt(i);

			switch (character) {
			case '&':
				builder.append("&amp;");
				break;
			case '<':
				builder.append("&lt;");
				break;
			case '>':
				builder.append("&gt;");
				break;
			default:
				builder.append(character);
			}
		}
	}

	/**
	 * Also escapes double quotes, because every value is written inside double quotes; null
	 * becomes an empty value.
	 */
	private static String escapeAttributeValue(String value) {
		if (value == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder(value.length());

		for (int i = 0; i < value.length(); i++) {
			char character = value.charAt(i);

			switch (character) {
			case '&':
				builder.append("&amp;");
				break;
			case '<':
				builder.append("&lt;");
				break;
			case '>':
				builder.append("&gt;");
				break;
			case '"':
				builder.append("&quot;");
				break;
			default:
				builder.append(character);
			}
		}

		return builder.toString();
	}
}
