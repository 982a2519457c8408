/*
 * Represents an ODF form text-area control. It reads the control from an XML stream, keeps its
 * attributes, form properties, script event listeners and paragraphs, and writes it back as XML
 * text. The package-private constructor reads the attributes of the current start element, then
 * walks forward collecting child elements until the matching end tag. toString builds the element
 * again and, along the way, replaces id with a value reserved through SharedObjects. clone copies
 * every field and clones each child list item by item. The properties, eventListeners and parent
 * fields are inherited, not declared here.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Paragraph;
import com.syterel.office.odf.ScriptEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Form control whose text content is a list of paragraphs rather than a single string attribute.
 */
public class TextArea extends Control {
	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private String currentValue;
	private boolean isDisabled;
	/**
	 * -1 marks the length as unset. toString writes max-length only for values above -1, so 0 is
	 * written as max-length="0" and -1 is left out.
	 */
	private int maximumLength = -1;
	/**
	 * Defaults to true, matching the reading of an absent printable attribute, so toString only
	 * needs to write printable="false".
	 */
	private boolean isPrintable = true;
	private boolean isReadOnly;
	/**
	 * -1 marks the tab index as unset, in the same way as maximumLength.
	 */
	private int tabIndex = -1;
	/**
	 * Holds the form:tab-stop attribute, and defaults to true like isPrintable.
	 */
	private boolean enableTabbingNavigation = true;
	private String title;
	private String dataField;
	private boolean convertEmptyToNull;
	/**
	 * Filled in document order while parsing; toString writes the paragraphs in this order after
	 * all other children.
	 */
	private List<Paragraph> paragraphs = new ArrayList<Paragraph>();

	/**
	 * Leaves every field at its declared default; clone starts from this state and then overwrites
	 * each field.
	 */
	public TextArea() {

	}

	/**
	 * The reader must sit on the form:textarea start element, because parse reads attributes from
	 * the current event; when it returns, the reader rests on the matching end element.
	 */
	TextArea(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Child elements are recognised in any order and repeat freely; events that match none of the
	 * three child kinds are skipped.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "textarea";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");	

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// Falls back to xml:id only when form:id is absent, so a form:id present on the element
		// always wins.
		if (id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		// form:value is kept as the default value and form:current-value as the current one;
		// either may be null.
		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		currentValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-value");

		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");

		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String maximumLengthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-length");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String isReadOnlyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String convertEmptyToNullAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "convert-empty-to-null");

		// An absent or empty attribute leaves the field at its default, which is true for the
		// printable and tab-stop flags, false for the other flags and -1 for the integers.
		if (isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

		if (maximumLengthAttribute != null && maximumLengthAttribute.length() > 0) {
			maximumLength = Util.parseInteger(maximumLengthAttribute);
		}

		if (isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}
		
		if (isReadOnlyAttribute != null && isReadOnlyAttribute.length() > 0) {
			isReadOnly = Util.parseBoolean(isReadOnlyAttribute);
		}
		
		if (tabIndexAttribute != null && tabIndexAttribute.length() > 0) {
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}
		
		if (enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0) {
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}
		
		if (convertEmptyToNullAttribute != null && convertEmptyToNullAttribute.length() > 0) {
			convertEmptyToNull = Util.parseBoolean(convertEmptyToNullAttribute);
		}
		
		// Each pass inspects the current event, lets a matching branch consume a child, then
		// checks for the closing textarea tag before advancing. The closing check follows the
		// branches so that the reader is never advanced past the end tag.
		while (true) {
			// Inner loop gathers every form:property inside form:properties and stops on its end
			// tag. The outer end check then fails and next() moves on past it.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) { 
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						FormProperty property = new FormProperty(reader);
						this.properties.add(property);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("p") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) {
				Paragraph paragraph = new Paragraph(reader);
				paragraphs.add(paragraph);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) { 											
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener listener = new ScriptEventListener(reader);
						eventListeners.add(listener);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Flattens the tree depth first: each paragraph is followed by its own content elements. Two
	 * paragraphs with 2 and 0 children give [p1, c1, c2, p2]. Each paragraph's parent is also set
	 * to this control on every call.
	 */
	@Override
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (Paragraph element : paragraphs) {
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}

	@Override
	public IContentElement getParent() {
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}
	
	/**
	 * Child lists are copied by cloning each item, so editing the clone's paragraphs, properties
	 * or listeners leaves the original untouched. Strings and primitives are copied by value. The
	 * parent is not copied.
	 */
	@Override
	public TextArea clone() {
		TextArea clone = new TextArea();
		
		clone.controlImplementation = this.controlImplementation;
		clone.convertEmptyToNull = this.convertEmptyToNull;
		clone.currentValue = this.currentValue;
		clone.dataField = this.dataField;
		clone.defaultValue = this.defaultValue;
		clone.enableTabbingNavigation = this.enableTabbingNavigation;
		
		for (IEventListener listener : this.eventListeners) {
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = this.id;
		clone.isDisabled = this.isDisabled;
		clone.isPrintable = this.isPrintable;
		clone.isReadOnly = this.isReadOnly;
		clone.maximumLength = this.maximumLength;
		clone.name = this.name;
		
		for (Paragraph paragraph : this.paragraphs) {
			clone.paragraphs.add(paragraph.clone());
		}
		
		for (FormProperty property : this.properties) {
			clone.properties.add(property.clone());
		}
		
		clone.tabIndex = this.tabIndex;
		clone.title = this.title;
		
		return clone;
	}

	/**
	 * Writes the attributes, then properties, event listeners and paragraphs in that fixed order,
	 * whatever order parse met them in.
	 */
	@Override
	public String toString() {
		String attributes = "";

		// The reserved value replaces the field, so getID and the form:id attribute below both see
		// it. Each call reserves again from the current id.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

		if (name != null) {
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (controlImplementation != null) {
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		// Written after the reservation, so form:id and xml:id carry the same value.
		if (id != null) {
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (defaultValue != null) {
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}

		if (currentValue != null) {
			attributes += " form:current-value=\"" + Util.encodeEscapeCharacters(currentValue) + "\"";
		}

		// Boolean attributes are written only when they differ from their default. A value equal
		// to the default produces no attribute, which reads back as that default.
		if (isDisabled) {
			attributes += " form:disabled=\"true\"";
		}

		// Integers use -1 as the "absent" marker, mirroring the field defaults, so a parsed value
		// survives a round trip.
		if (maximumLength > -1) {
			attributes += " form:max-length=\"" + maximumLength + "\"";
		}

		if (!isPrintable) {
			attributes += " form:printable=\"false\"";
		}
		
		if (isReadOnly) {
			attributes += " form:readonly=\"true\"";
		}
		
		if (tabIndex > -1) {
			attributes += " form:tab-index=\"" + tabIndex + "\"";
		}

		if (!enableTabbingNavigation) {
			attributes += " form:tab-stop=\"false\"";
		}
		
		if (title != null) {
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (dataField != null) {
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}

		if (convertEmptyToNull) {
			attributes += " form:convert-empty-to-null=\"true\"";
		}
		
		String stringValue = "<form:textarea" + attributes + ">";

		// An empty list writes no wrapper element at all, and parse then leaves the list empty on
		// reading.
		if (properties.size() > 0) {
			stringValue += "<form:properties>";

			for (int i = 0; i < properties.size(); i++) {
				stringValue += properties.get(i).toString();
			}

			stringValue += "</form:properties>";
		}

		if (eventListeners.size() > 0) {
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++) {
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}
		
		// Paragraphs have no wrapper element; each one writes its own text:p markup.
		for (int i = 0; i < paragraphs.size(); i++) {
			stringValue += paragraphs.get(i).toString();
		}

		stringValue += "</form:textarea>";

		return stringValue;
	}

	/**
	 * Returns the live list, so adding or removing paragraphs here changes what toString writes
	 * and what clone copies.
	 */
	public List<Paragraph> getParagraphs() {
		return paragraphs;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControlImplementation() {
		return controlImplementation;
	}

	public void setControlImplementation(String controlImplementation) {
		this.controlImplementation = controlImplementation;
	}

	public String getID() {
		return id;
	}

	public void setID(String id) {
		this.id = id;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public String getCurrentValue() {
		return currentValue;
	}

	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	/**
	 * Returns -1 when no max-length was parsed or set.
	 */
	public int getMaximumLength() {
		return maximumLength;
	}

	public void setMaximumLength(int maximumLength) {
		this.maximumLength = maximumLength;
	}

	public boolean isPrintable() {
		return isPrintable;
	}

	public void setPrintable(boolean isPrintable) {
		this.isPrintable = isPrintable;
	}

	public boolean isReadOnly() {
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}

	/**
	 * Returns -1 when no tab-index was parsed or set.
	 */
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	/**
	 * Reflects the form:tab-stop attribute, true unless the attribute was read as false or set so.
	 */
	public boolean isEnableTabbingNavigation() {
		return enableTabbingNavigation;
	}

	public void setEnableTabbingNavigation(boolean enableTabbingNavigation) {
		this.enableTabbingNavigation = enableTabbingNavigation;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDataField() {
		return dataField;
	}

	public void setDataField(String dataField) {
		this.dataField = dataField;
	}

	/**
	 * Written by toString only when true, since false is the value an absent attribute reads as.
	 */
	public boolean isConvertEmptyToNull() {
		return convertEmptyToNull;
	}

	public void setConvertEmptyToNull(boolean convertEmptyToNull) {
		this.convertEmptyToNull = convertEmptyToNull;
	}
}
