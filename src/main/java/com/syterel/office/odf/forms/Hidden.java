/*
 * Represents a form:hidden element, which carries a form:value string alongside name, control
 * implementation and id, plus inherited property and event-listener lists. The package-private
 * constructor reads it from an InternalXMLStreamReader positioned on the start tag and passes each
 * nested property and listener to its own reader-based constructor. toString writes it back as XML
 * after reserving an xml:id through SharedObjects, and clone produces an independent deep copy.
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

public class Hidden extends Control {
	private String name;
	private String controlImplementation;
	private String id;
	/**
	 * Holds form:value; null means the attribute is left out when writing.
	 */
	private String val;

	/**
	 * Leaves all attributes null; clone uses it before copying fields in.
	 */
	public Hidden() {

	}

	Hidden(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes come from the current event, so the reader must be on <form:hidden> when this is
	 * called.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "hidden";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// xml:id is consulted only when form:id is missing; when both are present, form:id is
		// kept.
		if (id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		// Read straight through with no default, so an absent value stays null.
		val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");

		while (true) {
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {

				// Walks the properties wrapper event by event until its closing tag, collecting
				// each form:property.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						// FormProperty advances the shared reader itself; the loop picks up from
						// its stopping point.
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

				// Listeners are collected only when they are script:event-listener elements inside
				// office:event-listeners.
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener eventListener = new ScriptEventListener(reader);
						eventListeners.add(eventListener);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}

			}

			// Stops on the matching </form:hidden>, leaving the reader there for the caller to
			// move on from.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// Always a new empty list, so a hidden control reports no child content.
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

	@Override
	public Hidden clone() {
		// parent is not copied; the clone is detached until setParent is called.
		Hidden clone = new Hidden();
		clone.controlImplementation = controlImplementation;

		for (IEventListener listener : eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.name = name;

		for (FormProperty formProperty : properties) {
			clone.properties.add(formProperty.clone());
		}

		// String fields are assigned directly while the lists get element-wise clones, so the
		// copy's lists can change without touching this control.
		clone.val = val;

		return clone;
	}

	@Override
	public String toString() {
		String str = "";

		// Stores the reserved id back, so toString may change getID() afterward, and the value is
		// written to both xml:id and form:id.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		
		str += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

		if (name != null) {
			str += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (controlImplementation != null) {
			str += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if (id != null) {
			str += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		// Only null omits the attribute; an empty string is still written.
		if (val != null) {
			str += " form:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		str = "<form:hidden" + str + ">";

		if (properties.size() > 0) {
			str = str + "<form:properties>";
			for (int i = 0; i < properties.size(); i++) {
				str = str + properties.get(i).toString();
			}
			str = str + "</form:properties>";
		}

		// The listener wrapper is written only when at least one listener exists, and always after
		// the properties.
		if (eventListeners.size() > 0) {
			str = str + "<office:event-listeners>";
			for (int i = 0; i < eventListeners.size(); i++) {
				str = str + eventListeners.get(i).toString();
			}
			str = str + "</office:event-listeners>";
		}

		str = str + "</form:hidden>";

		return str;
	}

	/// <summary>
	/// Gets or sets name (form:name) of the control.
	/// </summary>
	public String getName() {
		return name;
	}

	public void setName(String value) {
		name = value;
	}

	/// <summary>
	/// Gets or sets control implementation.
	/// </summary>
	public String getControlImplementation() {
		return controlImplementation;
	}

	public void setControlImplementation(String value) {
		controlImplementation = value;
	}

	/// <summary>
	/// Gets or sets id (form:id) of the control.
	/// </summary>
	public String getID() {
		return id;
	}

	public void setID(String value) {
		id = value;
	}

	/// <summary>
	/// Gets or sets value (form:value) of the hidden control.
	/// </summary>
	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		val = value;
	}
}
