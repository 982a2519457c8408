/*
 * Holds one text:sequence-decl declaration: a name, a display outline level and an optional
 * separation character. The reader constructor takes these from the attributes of the current
 * start element, then steps the shared reader forward until it reaches that element's matching end
 * tag, so the caller resumes parsing after the declaration. toString writes the values back as a
 * self-closing element, or as an empty string when there is no name, and clone copies all three
 * fields.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class SequenceVariableDeclaration {

	private String name;
	/**
	 * -1 means no outline level was read or set; toString writes 0 for it.
	 */
	private int outlineLevel = -1;
	private String separationCharacter;

	public SequenceVariableDeclaration() {
	}

	/**
	 * The reader must sit on the sequence-decl start element, because parse reads the attributes
	 * from the current event before it moves the reader.
	 */
	public SequenceVariableDeclaration(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "sequence-decl";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		separationCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "separation-character");

		String outlineLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display-outline-level");

		// A missing or empty attribute leaves outlineLevel at -1 instead of calling
		// Util.parseInteger.
		if (outlineLevelAttribute != null && outlineLevelAttribute.length() > 0) {
			outlineLevel = Util.parseInteger(outlineLevelAttribute);
		}

		// The test runs before each next(), so the loop stops with the reader on the matching end
		// event and exits at once if it is already there; the null checks cover events such as
		// text, which have no name.
		while (true) {
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	public SequenceVariableDeclaration clone() {
		SequenceVariableDeclaration clone = new SequenceVariableDeclaration();
		clone.name = name;
		clone.outlineLevel = outlineLevel;
		clone.separationCharacter = separationCharacter;
		return clone;
	}

	@Override
	public String toString() {
		// A null or empty name makes the whole declaration vanish from the output, whatever the
		// other fields hold.
		if (name == null || name.length() == 0) {
			return "";
		}

		String attributes = "";

		if (name != null) {
			attributes += " text:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		// This attribute is always written. Any level of -1 or lower becomes 0, so an unset level
		// gives display-outline-level="0", while a level of 2 gives "2".
		attributes += " text:display-outline-level=\"" + (outlineLevel > -1 ? outlineLevel : 0) + "\"";

		if (separationCharacter != null) {
			attributes += " text:separation-character=\"" + Util.encodeEscapeCharacters(separationCharacter) + "\"";
		}

		// For example, name Figure, an unset level and separation character "." give a
		// text:sequence-decl element with text:name="Figure", text:display-outline-level="0" and
		// text:separation-character=".", closed with />.
		return "<text:sequence-decl" + attributes + "/>";
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

	public String getSeparationCharacter() {
		return separationCharacter;
	}

	public void setSeparationCharacter(String separationCharacter) {
		this.separationCharacter = separationCharacter;
	}

}
