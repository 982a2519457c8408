/*
 * Holds the DrawingML cNvPr element: id, name, description, a hidden flag and an optional
 * extension list, read from a StAX stream and written back by toString. parse expects the reader
 * on the cNvPr start element and stops on its end element in the DrawingML main namespace. clone
 * copies the strings and the flag and clones the extension list. The constructors and accessors
 * are package-private, so only code in this package creates or edits these values.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class NonVisualDrawingProperties {
	private String id;
	private String name;
	private String description;
	private ExtensionList extensionList;
	private boolean isHidden;

	NonVisualDrawingProperties() {

	}

	NonVisualDrawingProperties(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "cNvPr";

		id = reader.get().getAttributeValue(null, "id");

		name = reader.get().getAttributeValue(null, "name");

		description = reader.get().getAttributeValue(null, "descr");

		String hiddenString = reader.get().getAttributeValue(null, "hidden");

		if (hiddenString != null && hiddenString.length() > 0) {
			isHidden = DrawingEnumUtil.parseBoolean(hiddenString);
		}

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

	public NonVisualDrawingProperties clone() {
		NonVisualDrawingProperties properties = new NonVisualDrawingProperties();
		
		properties.description = description;
		properties.id = id;
		properties.isHidden = isHidden;
		properties.name = name;

		if (extensionList != null) {
			properties.extensionList = extensionList.clone();
		}

		return properties;
	}

	public String toString() {
		String attributeString = "";

		// id and name are always written: a missing id becomes 1 and a missing name becomes empty,
		// so the smallest output is <a:cNvPr id="1" name=""/>.
		attributeString += " id=\"" + Util.encodeEscapeCharacters(id != null ? id : "1") + "\"";
		
		attributeString += " name=\"" + Util.encodeEscapeCharacters(name != null ? name : "") + "\"";
		
		if (description != null) {
			attributeString += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		// hidden is written only when true, so a parsed hidden="0" comes back out with no hidden
		// attribute.
		if (isHidden == true) {
			attributeString += " hidden=\"1\"";
		}

		String stringValue;

		// The extension list, written under the a:extLst tag, is the only possible child; without
		// it the element is self-closing.
		if (extensionList != null) {
			stringValue = "<a:cNvPr" + attributeString + ">" + extensionList.toXml("a:extLst") + "</a:cNvPr>";
		} else {
			stringValue = "<a:cNvPr" + attributeString + "/>";
		}

		return stringValue;
	}
	
	/**
	 * Compares the given text exactly against a bare self-closing cNvPr. Any attribute or child
	 * makes the result false, and a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String xml)
	{
		if (xml.equals("<a:cNvPr/>"))
		{
			return true;
		}
		
		return false;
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
