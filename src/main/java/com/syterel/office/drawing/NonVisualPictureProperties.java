/*
 * Holds the cNvPr element of a picture, written with the pic prefix, along with optional click and
 * hover hyperlinks and an extension list. parse reads the id, name, descr and hidden attributes
 * from the current start element. It builds hlinkClick, hlinkHover and extLst children, matched in
 * the DrawingML main namespace, and stops only on a cNvPr end element in the picture namespace.
 * toString writes the children back in the fixed order click, hover, extLst.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

class NonVisualPictureProperties {
	private String id;
	private String name;
	private String description;
	private boolean isHidden;
	private ExtensionList extensionList;
	private ClickHyperlink clickHyperlink;
	private HoverHyperlink hoverHyperlink;

	NonVisualPictureProperties() {

	}

	NonVisualPictureProperties(InternalXMLStreamReader reader) throws XMLStreamException {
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
			// Children are matched in the DrawingML namespace but the closing cNvPr is matched in
			// the picture namespace, so a cNvPr end element in the DrawingML namespace does not
			// end this loop.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkClick") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				clickHyperlink = new ClickHyperlink(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("hlinkHover") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				hoverHyperlink = new HoverHyperlink(reader);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main")) {
				extensionList = new ExtensionList(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/picture")) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Hyperlinks and extension list are cloned for the copy; the strings are immutable, so sharing
	 * them between the two objects is enough.
	 */
	protected NonVisualPictureProperties clone() {
		NonVisualPictureProperties properties = new NonVisualPictureProperties();
		
		properties.description = description;
		properties.id = id;
		properties.isHidden = isHidden;
		properties.name = name;

		if (clickHyperlink != null) {
			properties.clickHyperlink = clickHyperlink.clone();
		}

		if (hoverHyperlink != null) {
			properties.hoverHyperlink = hoverHyperlink.clone();
		}

		if (extensionList != null) {
			properties.extensionList = extensionList.clone();
		}

		return properties;
	}

	public String toString() {
		String attributeString = "";

		// A missing id is written as 1 and a missing name as an empty string, so both attributes
		// are always present.
		attributeString += " id=\"" + Util.encodeEscapeCharacters(id != null ? id : "1") + "\"";
		
		attributeString += " name=\"" + Util.encodeEscapeCharacters(name != null ? name : "") + "\"";

		if (description != null) {
			attributeString += " descr=\"" + Util.encodeEscapeCharacters(description) + "\"";
		}

		// hidden is written only when true; a false flag leaves the attribute out.
		if (isHidden == true) {
			attributeString += " hidden=\"1\"";
		}

		String stringValue;

		// Any one child turns the self-closing form into an open element. Children are written in
		// the order click, hover, extLst, whatever order they were read in.
		if (clickHyperlink != null || hoverHyperlink != null || extensionList != null) {
			stringValue = "<pic:cNvPr" + attributeString + ">";
			
			if (clickHyperlink != null) {
				stringValue += clickHyperlink.toString();
			}

			if (hoverHyperlink != null) {
				stringValue += hoverHyperlink.toString();
			}

			if (extensionList != null) {
				// The extLst carries its own xmlns:a declaration, which binds the a prefix on that
				// element itself, since this element is written with the pic prefix.
				stringValue += extensionList.toXml("a:extLst", " xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"");
			}			

			stringValue += "</pic:cNvPr>";
		} else {
			stringValue = "<pic:cNvPr" + attributeString + "/>";
		}

		return stringValue;
	}
	
	/**
	 * True only for the exact text <pic:cNvPr/>; a null argument throws NullPointerException.
	 */
	static boolean isEmpty(String xml)
	{
		if (xml.equals("<pic:cNvPr/>"))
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

	ClickHyperlink getClickHyperlink() {
		return clickHyperlink;
	}

	void setClickHyperlink(ClickHyperlink hyperlink) {
		this.clickHyperlink = hyperlink;
	}

	HoverHyperlink getHoverHyperlink() {
		return hoverHyperlink;
	}

	void setHoverHyperlink(HoverHyperlink hyperlink) {
		this.hoverHyperlink = hyperlink;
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
