/*
 * Models a form:date control that is read from, and written back as, ODF form XML. The
 * package-private constructor takes a streaming reader positioned on the form:date start element,
 * copies its form-namespace attributes into string fields, then walks forward collecting
 * form:property children into the inherited properties list and script:event-listener children
 * into the inherited eventListeners list until the matching end element. toString rebuilds the
 * element from the fields and those two lists, and clone copies them into a fresh instance.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ScriptEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * All values stay as raw attribute strings; nothing here checks that they are valid dates or that
 * the minimum lies below the maximum.
 */
public class DateTime extends Control {

	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private String currentValue;
	private String minimumValue;
	private String maximumValue;

	public DateTime() {

	}

	/**
	 * The reader must sit on the form:date start element, because every attribute is read from the
	 * current event before the loop advances; parsing returns once the reader is on the matching
	 * end element.
	 */
	DateTime(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "date";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		defaultValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		currentValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"current-value");
		minimumValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"min-value");
		maximumValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"max-value");
		controlImplementation = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"control-implementation");
		id = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// The form-namespace id takes priority; xml:id is only consulted when form:id is absent,
		// so an element carrying both keeps the form:id value.
		if (id == null) {
			id = reader.get().getAttributeValue(
					"http://www.w3.org/XML/1998/namespace", "id");
		}

		// Each pass inspects the current event, handles a whole properties or event-listeners
		// block when one starts here, and then advances by one event unless the current event
		// closes form:date. Elements with other names, or in other namespaces, are stepped over
		// without being read.
		while (true) {

			if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("properties")
					&& reader
							.get()
							.getNamespaceURI()
							.equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				// Runs until the closing form:properties tag; only form:property starts in the
				// form namespace create a FormProperty, which is built from the reader at its
				// current position.
				while (true) {
					if (reader.get().isStartElement()
							&& reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("property")
							&& reader
									.get()
									.getNamespaceURI()
									.equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					if (reader.get().isEndElement()
							&& reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName().equals("properties")
							&& reader
									.get()
									.getNamespaceURI()
									.equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement()
					&& reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals("event-listeners")
					&& reader
							.get()
							.getNamespaceURI()
							.equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
				// Same scheme for listeners: only event-listener elements in the script namespace
				// become ScriptEventListener entries, and the loop stops on the office-namespace
				// end of event-listeners.
				while (true) {
					if (reader.get().isStartElement()
							&& reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName()
									.equals("event-listener")
							&& reader
									.get()
									.getNamespaceURI()
									.equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener listener = new ScriptEventListener(
								reader);
						eventListeners.add(listener);
					}

					if (reader.get().isEndElement()
							&& reader.get().getLocalName() != null
							&& reader.get().getNamespaceURI() != null
							&& reader.get().getLocalName()
									.equals("event-listeners")
							&& reader
									.get()
									.getNamespaceURI()
									.equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}
			}

			// Only an end tag with local name date in the form namespace ends parsing; end tags of
			// any other element fall through to next().
			if (reader.get().isEndElement()
					&& reader.get().getLocalName() != null
					&& reader.get().getNamespaceURI() != null
					&& reader.get().getLocalName().equals(startLocalName)
					&& reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Returns a new empty list on each call, so callers never see child content elements for
		// this control.
		return new ArrayList<IContentElement>();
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
	 * Listeners and form properties are copied through their own clone methods rather than shared
	 * list references; parent is not copied to the new instance.
	 */
	public DateTime clone() {
		DateTime clone = new DateTime();
		clone.controlImplementation = controlImplementation;
		clone.currentValue = currentValue;
		clone.defaultValue = defaultValue;

		for (IEventListener listener : eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.maximumValue = maximumValue;
		clone.minimumValue = minimumValue;
		clone.name = name;

		for (FormProperty property : properties) {
			clone.properties.add(property.clone());
		}

		return clone;
	}

	public String toString() {
		String attributes = "";

		// Replaces id with whatever SharedObjects reserves for it before writing, so both xml:id
		// and form:id carry the reserved value, and getID afterwards returns that value.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		// Every string attribute goes through Util.encodeEscapeCharacters before it is placed
		// inside double quotes.
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

		// Null fields are left out entirely, so an attribute missing on input stays missing on
		// output.
		if (name != null) {
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(name)
					+ "\"";
		}

		if (controlImplementation != null) {
			attributes += " form:control-implementation=\""
					+ Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if (id != null) {
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (defaultValue != null) {
			attributes += " form:value=\""
					+ Util.encodeEscapeCharacters(defaultValue) + "\"";
		}

		if (currentValue != null) {
			attributes += " form:current-value=\""
					+ Util.encodeEscapeCharacters(currentValue) + "\"";
		}

		if (minimumValue != null) {
			attributes += " form:min-value=\""
					+ Util.encodeEscapeCharacters(minimumValue) + "\"";
		}
		
		if (maximumValue != null) {
			attributes += " form:max-value=\""
					+ Util.encodeEscapeCharacters(maximumValue) + "\"";
		}

		String stringValue = "<form:date" + attributes + ">";

		// The wrapper is written only when at least one property exists; an empty list produces no
		// form:properties element at all.
		if (properties.size() > 0) {
			stringValue += "<form:properties>";

			for (int i = 0; i < properties.size(); i++) {
				stringValue += properties.get(i).toString();
			}

			stringValue += "</form:properties>";
		}

		// Listeners follow the properties, wrapped the same way, each rendered by its own
		// toString.
		if (eventListeners.size() > 0) {
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++) {
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		stringValue += "</form:date>";

		return stringValue;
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

	public String getMinimumValue() {
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) {
		this.minimumValue = minimumValue;
	}

	public String getMaximumValue() {
		return maximumValue;
	}

	public void setMaximumValue(String maximumValue) {
		this.maximumValue = maximumValue;
	}
}
