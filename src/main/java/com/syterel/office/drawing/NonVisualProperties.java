/*
 * Reads a cNvPr element's id, name, descr and hidden attributes and an optional extLst child from
 * a streaming reader, keeps them in fields, and writes them back out as an a:cNvPr string. The
 * reading constructor must be called with the reader on the cNvPr start element, since the
 * attributes come from the current event. It returns with the reader on the matching end element.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

class NonVisualProperties {

	private String id;
	private String name;
	private String description;
	private ExtensionList extensionList;
	private boolean isHidden;

	NonVisualProperties() {

	}

	NonVisualProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {

		String startLocalName = "cNvPr";

		id = reader.get().getAttributeValue(null, "id");
		name = reader.get().getAttributeValue(null, "name");
		description = reader.get().getAttributeValue(null, "descr");
		String isHiddenAttribute = reader.get().getAttributeValue(null, "hidden");

		// An absent or empty hidden attribute leaves isHidden at its default of false.
		if (isHiddenAttribute != null && isHiddenAttribute.length() > 0) {
			isHidden = DrawingEnumUtil.parseBoolean(isHiddenAttribute);
		}

		// Steps through events until the cNvPr end element in the expected namespace. An extLst
		// start met on the way is passed to ExtensionList with the reader still on that start
		// element.
		while (true) {

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public NonVisualProperties clone() {
		NonVisualProperties copy = new NonVisualProperties();
		copy.description = this.description;
		copy.id = this.id;
		copy.isHidden = this.isHidden;
		copy.name = this.name;
		
		if (extensionList != null) {
			copy.extensionList = this.extensionList.clone();
		}
		
		return copy;
	}

	@Override
	public String toString() {

		String elementName = "<a:cNvPr";
		String fragment = "";

		// id and name are always written, falling back to 1 and an empty name; for example a null
		// id, name Pic and no description give <a:cNvPr id="1" name="Pic"/>.
		fragment += " id=\"" + Util.encodeEscapeCharacters((id != null ? id : "1")) + "\"";
		fragment += " name=\"" + Util.encodeEscapeCharacters((name != null ? name : "")) + "\"";

		if (description != null) {
			fragment += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		if (isHidden) {
			fragment += " hidden=\"1\"";
		}

		// With an extension list the element gets a body and a closing tag; otherwise it is
		// self-closing.
		if (extensionList != null) {
			elementName += fragment + ">" + extensionList.toXml("a:extLst") + "</a:cNvPr>";
		} else {
			elementName += fragment + "/>";
		}

		return elementName;
	}

	/**
	 * Compares the whole string exactly, so any attribute or extra whitespace makes it count as
	 * non-empty.
	 */
	static boolean isEmpty(String value) {
		if (value.equals("<a:cNvPr/>")) {
			return true;
		} else {
			return false;
		}
	}

	ExtensionList getExtensionList() {
		return extensionList;
	}

	void setExtensionList(ExtensionList extensionList) {
		this.extensionList = extensionList;
	}

	String getID() {
		return id;
	}

	void setID(String id) {
		this.id = id;
	}

	String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getDescription() {
		return description;
	}

	void setDescription(String description) {
		this.description = description;
	}

	boolean isHidden() {
		return isHidden;
	}

	void setHidden(boolean isHidden) {
		this.isHidden = isHidden;
	}
}
