/*
 * Reads a diagram layout definition header into four string attributes and lists of titles,
 * descriptions and categories, and writes it back as dgm-prefixed XML. The reading constructor
 * takes the attributes from the reader's current event, so the reader must sit on the header's
 * start tag. parse then walks events until the matching end tag, passing the same reader to each
 * child constructor and resuming wherever that child left it. clone copies the three lists item by
 * item, and toString rebuilds the element from whatever the fields hold.
 */
package com.syterel.office.diagrams;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 *Represents header information for the different layout definition root nodes of Graphics Layout Definition
 */
public class LayoutHeader {

	/**
	 * Categories from every catLst child are appended to this one flat list, so two catLst blocks
	 * in the input come out as a single catLst in toString.
	 */
	private List<Category> categories = new ArrayList<Category>();
	private List<Description> descriptions = new ArrayList<Description>();
	private List<Title> titles = new ArrayList<Title>();
	private String defaultStyle;
	private String minimumVersion;
	private String resourceID;
	private String uniqueID;

	public LayoutHeader() {

	}

	LayoutHeader(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String elementName = "layoutDefHdr";

		// A missing attribute gives null, which toString then leaves out; an empty value is kept
		// and written back as an empty attribute.
		defaultStyle = reader.get().getAttributeValue(null, "defStyle");
		minimumVersion = reader.get().getAttributeValue(null, "minVer");
		resourceID = reader.get().getAttributeValue(null, "resId");
		uniqueID = reader.get().getAttributeValue(null, "uniqueId");

		while (true) {
			// The inner loop starts on the catLst start tag itself, which matches neither test,
			// and stops on the catLst end tag without advancing; the outer loop's own next then
			// moves past it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("cat") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						Category category = new Category(reader);
						categories.add(category);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("catLst") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("desc") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Description description = new Description(reader);
				descriptions.add(description);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("title") && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				Title title = new Title(reader);
				titles.add(title);
			}

			// Only an end tag named layoutDefHdr in the diagram namespace ends the header;
			// same-named tags in other namespaces are walked over.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/diagram")) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public LayoutHeader clone() {
		LayoutHeader copy = new LayoutHeader();

		for (Category category : categories) {
			// Children are cloned one by one into the copy's own lists, so adding or removing
			// items on the copy leaves this header's lists unchanged.
			copy.categories.add(category.clone());
		}

		for (Description description : descriptions) {
			copy.descriptions.add(description.clone());
		}

		for (Title title : titles) {
			copy.titles.add(title.clone());
		}

		copy.defaultStyle = defaultStyle;
		copy.minimumVersion = minimumVersion;
		copy.resourceID = resourceID;
		copy.uniqueID = uniqueID;

		return copy;
	}

	@Override
	public String toString() {
		// Attributes are written in the order uniqueId, minVer, resId, defStyle, not the order
		// parse reads them, and each value passes through Util.encodeEscapeCharacters.
		String attributes = "";

		if (uniqueID != null) {
			attributes += " uniqueId=\"" + Util.encodeEscapeCharacters(uniqueID) + "\"";
		}

		if (minimumVersion != null) {
			attributes += " minVer=\"" + Util.encodeEscapeCharacters(minimumVersion) + "\"";
		}

		if (resourceID != null) {
			attributes += " resId=\"" + Util.encodeEscapeCharacters(resourceID) + "\"";
		}

		if (defaultStyle != null) {
			attributes += " defStyle=\"" + Util.encodeEscapeCharacters(defaultStyle) + "\"";
		}

		String toStringValue = "<dgm:layoutDefHdr" + attributes + ">";

		// Children follow in a fixed order whatever the input order was: all titles, then all
		// descriptions, then the categories.
		for (int i = 0; i < titles.size(); i++) {
			toStringValue += titles.get(i).toString();
		}
		for (int i = 0; i < descriptions.size(); i++) {
			toStringValue += descriptions.get(i).toString();
		}
		// An empty category list writes no catLst at all, so an empty catLst in the input is
		// dropped on output.
		if (categories.size() > 0) {
			toStringValue += "<dgm:catLst>";
			for (int i = 0; i < categories.size(); i++) {
				toStringValue += categories.get(i).toString();
			}
			toStringValue += "</dgm:catLst>";
		}

		toStringValue += "</dgm:layoutDefHdr>";

		return toStringValue;
	}

	/**
	 * Returns the live list, not a copy, so changes made through it show up in toString and clone.
	 */
	public List<Category> getCategories() {
		return categories;
	}

	public List<Description> getDescriptions() {
		return descriptions;
	}

	public List<Title> getTitles() {
		return titles;
	}

	/**
	 * Gets Default Style
	 * 
	 * @return Default Style
	 */
	public String getDefaultStyle() {
		return defaultStyle;
	}

	/**
	 * Sets Default Style
	 * 
	 * @param defaultStyle
	 *            Default Style
	 */
	public void setDefaultStyle(String defaultStyle) {
		this.defaultStyle = defaultStyle;
	}

	/**
	 * Gets minimum version for layout to be fully support by a consumer
	 * 
	 * @return Minimum version
	 */
	public String getMinimumVersion() {
		return minimumVersion;
	}

	/**
	 * Sets minimum version for layout to be fully support by a consumer
	 * 
	 * @param minimumVersion
	 *            Minimum version
	 */
	public void setMinimumVersion(String minimumVersion) {
		this.minimumVersion = minimumVersion;
	}

	public String getResourceID() {
		return resourceID;
	}

	public void setResourceID(String resourceID) {
		this.resourceID = resourceID;
	}

	public String getUniqueID() {
		return uniqueID;
	}

	public void setUniqueID(String uniqueID) {
		this.uniqueID = uniqueID;
	}

}
