/*
 * Models a form:file control read from, and written back as, ODF form XML. The package-private
 * constructor takes a streaming reader positioned on the form:file start element, copies its
 * string attributes, converts the disabled, printable, readonly, tab-index and tab-stop attributes
 * through Util, and then walks forward gathering form:property children into the inherited
 * properties list and script:event-listener children into the inherited eventListeners list until
 * the matching end element. toString rebuilds the element from these fields and lists, and clone
 * copies them into a new instance.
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
 * Unlike the string fields, the flags and tab index are primitives, so an absent attribute is
 * represented by the field's starting value rather than by null.
 */
public class File extends Control {

	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private String currentValue;
	private boolean isDisabled;
	/**
	 * Starts true, so a control built with the no-argument constructor, or parsed without
	 * form:printable, counts as printable.
	 */
	private boolean isPrintable = true;
	private boolean isReadOnly;
	/**
	 * -1 stands for no tab index; toString writes form:tab-index only for values of 0 or more.
	 */
	private int tabIndex = -1;
	/**
	 * Holds form:tab-stop; it starts true, so toString only ever writes the false value.
	 */
	private boolean enableTabbingNavigation = true;
	private String title;

	public File() {

	}

	/**
	 * The reader must sit on the form:file start element, because all attributes are read from the
	 * current event before the loop advances; parsing returns once the reader is on the matching
	 * end element.
	 */
	File(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "file";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"control-implementation");
		id = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		// xml:id is only consulted when form:id is absent, so an element carrying both keeps the
		// form:id value.
		if (id == null) {
			id = reader.get().getAttributeValue(
					"http://www.w3.org/XML/1998/namespace", "id");
		}
		defaultValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		currentValue = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
				"current-value");
		title = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");

		// Raw strings are read first and converted below, so an absent attribute can be told apart
		// from an explicit false or zero.
		String isDisabledAttribute = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttribute = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String isReadOnlyAttribute = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");

		String tabIndexAttribute = reader.get().getAttributeValue(
				"urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get()
				.getAttributeValue(
						"urn:oasis:names:tc:opendocument:xmlns:form:1.0",
						"tab-stop");

		// Missing or empty attributes are never passed to Util's parsers, so the field keeps its
		// default (true for printable and tab-stop, false for the other flags, or -1 for tabIndex).
		if (isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

		if (isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

		if (isReadOnlyAttribute != null && isReadOnlyAttribute.length() > 0) {
			isReadOnly = Util.parseBoolean(isReadOnlyAttribute);
		}

		if (tabIndexAttribute != null && tabIndexAttribute.length() > 0) {
			// Whatever Util.parseInteger returns is stored as is; a negative value read here, such
			// as -5, is kept in the field but not written back by toString.
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}

		if (enableTabbingNavigationAttribute != null
				&& enableTabbingNavigationAttribute.length() > 0) {
			enableTabbingNavigation = Util
					.parseBoolean(enableTabbingNavigationAttribute);
		}

		// Each pass handles a whole properties or event-listeners block when one starts at the
		// current event, then advances by one event unless that event closes form:file; other
		// elements are stepped over unread.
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
				// form namespace become FormProperty entries built from the reader's current
				// position.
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
				// Only event-listener elements in the script namespace become ScriptEventListener
				// entries; the loop stops on the office-namespace end of event-listeners.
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

			// Only an end tag with local name file in the form namespace ends parsing; any other
			// end tag falls through to next().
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
	 * Copies every field including the flags, tab index and title; listeners and properties are
	 * copied through their own clone methods, and parent is not copied.
	 */
	public File clone() {
		File clone = new File();
		clone.controlImplementation = controlImplementation;
		clone.currentValue = currentValue;
		clone.defaultValue = defaultValue;
		clone.enableTabbingNavigation = enableTabbingNavigation;

		for (IEventListener listener : eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;
		clone.name = name;

		for (FormProperty property : properties) {
			clone.properties.add(property.clone());
		}

		clone.tabIndex = tabIndex;
		clone.title = title;

		return clone;
	}

	public String toString() {
		String attributes = "";

		// Replaces id with whatever SharedObjects reserves for it before writing, so xml:id and
		// form:id both carry the reserved value, and getID afterwards returns that value.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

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

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled) {
			attributes += " form:disabled=\"true\"";
		}

		if (!isPrintable) {
			attributes += " form:printable=\"false\"";
		}

		if (isReadOnly) {
			attributes += " form:readonly=\"true\"";
		}

		// Example: tabIndex 3 gives form:tab-index="3", the default -1 gives no attribute, and 0
		// is still written because the test is greater than -1.
		if (tabIndex > -1) {
			attributes += " form:tab-index=\"" + tabIndex + "\"";
		}

		if (!enableTabbingNavigation) {
			attributes += " form:tab-stop=\"false\"";
		}

		if (title != null) {
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title)
					+ "\"";
		}

		String stringValue = "<form:file" + attributes + ">";

		// The wrapper is written only when at least one property exists; an empty list produces no
		// form:properties element.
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

		stringValue += "</form:file>";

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

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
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

	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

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
}
