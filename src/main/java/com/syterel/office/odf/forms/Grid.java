/*
 * Represents a form:grid element: identifying attributes, a default value, a title, disabled,
 * printable, tab-index and tab-stop settings, plus inherited property and event-listener lists and
 * its own list of FormColumn children. The package-private constructor reads everything from an
 * InternalXMLStreamReader positioned on the start tag, handing each nested property, column and
 * listener to that type's reader constructor. toString reserves an xml:id through SharedObjects,
 * then writes the attributes followed by properties, listeners and columns in that order. clone
 * deep-copies all three lists.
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

public class Grid extends Control {
	private String name;
	private String controlImplementation;
	private String id;
	/**
	 * Mirrors form:value; null means the attribute is omitted on output.
	 */
	private String defaultValue;
	private boolean isDisabled;
	private boolean isPrintable = true;
	/**
	 * -1 marks no tab index; only values above -1 are written, so 0 is emitted.
	 */
	private int tabIndex = -1;
	private String title;
	/**
	 * Mirrors form:tab-stop; true means the grid can be reached by tabbing.
	 */
	private boolean enableTabbingNavigation = true;
	/**
	 * Column children in document order; getColumns exposes this live list, so changes made there
	 * appear in toString output and in clones.
	 */
	private List<FormColumn> columns = new ArrayList<FormColumn>();

	public Grid() {

	}

	Grid(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Attributes are read from the current start tag, so the reader must be on <form:grid> when
	 * this runs.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		String startLocalName = "grid";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// form:id takes precedence and xml:id is only a fallback; for example, xml:id="g1" alone
		// gives id "g1".
		if (id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");

		String isDisabledAttributeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttributeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String tabIndexAttributeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttributeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");

		// A missing or empty attribute leaves the field at its default (true for printable and
		// tab-stop, false for the other flags, -1 for the tab index).
		if (isDisabledAttributeValue != null && isDisabledAttributeValue.length() > 0) {
			isDisabled = Util.parseBoolean(isDisabledAttributeValue);
		}

		if (isPrintableAttributeValue != null && isPrintableAttributeValue.length() > 0) {
			isPrintable = Util.parseBoolean(isPrintableAttributeValue);
		}

		if (tabIndexAttributeValue != null && tabIndexAttributeValue.length() > 0) {
			// For example, tab-index="3" sets tabIndex to 3, which toString later writes back
			// unchanged.
			tabIndex = Util.parseInteger(tabIndexAttributeValue);
		}

		if (enableTabbingNavigationAttributeValue != null && enableTabbingNavigationAttributeValue.length() > 0) {
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttributeValue);
		}

		while (true) {
			// Properties sit inside a form:properties wrapper, so a nested loop walks it until its
			// closing tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						// FormProperty consumes from the shared reader, so this loop resumes
						// wherever that constructor stopped.
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					// Exits on </form:properties>; control returns to the outer loop, which checks
					// for </form:grid> before advancing.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("column") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				// A column is matched at the grid's own level rather than inside a wrapper, and
				// FormColumn advances the shared reader itself.
				FormColumn column = new FormColumn(reader);
				columns.add(column);
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

				while (true) {
					// Only script:event-listener children inside office:event-listeners are
					// collected; other events there are stepped over.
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

			// Parsing ends on the matching </form:grid>, with the reader left on that tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			// Advances one event per pass; events that match none of the branches above are passed
			// over.
			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements() {
		// A new empty list each call; columns and properties are not reported as content elements.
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
	public Grid clone() {
		// The new Grid starts with printable and tab-stop true and tabIndex -1, but each of these
		// fields is overwritten below; parent is left unset.
		Grid clone = new Grid();

		for (FormColumn column : columns) {
			// Columns, listeners and properties are cloned one by one, so edits to the copy's
			// lists do not reach this grid's entries.
			clone.columns.add(column.clone());
		}

		clone.controlImplementation = controlImplementation;
		clone.defaultValue = defaultValue;
		clone.enableTabbingNavigation = enableTabbingNavigation;

		for (IEventListener listener : eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.name = name;

		for (FormProperty formProperty : properties) {
			clone.properties.add(formProperty.clone());
		}

		clone.tabIndex = tabIndex;
		clone.title = title;

		return clone;
	}

	@Override
	public String toString() {
		String str = "";

		// Writes the reserved id back into the field, so toString can alter getID(), and that
		// value goes into both xml:id and form:id.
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

		if (defaultValue != null) {
			str += " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled) {
			str += " form:disabled=\"true\"";
		}

		if (!isPrintable) {
			str += " form:printable=\"false\"";
		}

		// -1 is the unset marker, so 0 and above are written; any value below -1 is dropped as
		// well.
		if (tabIndex > -1) {
			str += " form:tab-index=\"" + tabIndex + "\"";
		}

		if (title != null) {
			str += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (!enableTabbingNavigation) {
			str += " form:tab-stop=\"false\"";
		}

		// The attribute string is built first and then wrapped, so the opening tag is assembled
		// only once all attributes are known.
		str = "<form:grid" + str + ">";

		if (properties.size() > 0) {
			str = str + "<form:properties>";
			for (int i = 0; i < properties.size(); i++) {
				str = str + properties.get(i).toString();
			}
			str = str + "</form:properties>";
		}

		if (eventListeners.size() > 0) {
			str = str + "<office:event-listeners>";
			for (int i = 0; i < eventListeners.size(); i++) {
				str = str + eventListeners.get(i).toString();
			}
			str = str + "</office:event-listeners>";
		}

		// Columns follow properties and listeners and have no wrapper element of their own.
		for (int i = 0; i < columns.size(); i++) {
			str += columns.get(i).toString();
		}

		str = str + "</form:grid>";

		return str;
	}

	/// <summary>
	/// Gets columns (form:column) of the grid.
	/// </summary>
	public List<FormColumn> getColumns() {
		// Returns the internal list itself, not a copy.
		return columns;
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
	/// Gets or sets default value (form:value) of the grid.
	/// </summary>
	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String value) {
		defaultValue = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether the grid is disabled.
	/// </summary>
	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean value) {
		isDisabled = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether the grid is printable.
	/// </summary>
	public boolean isPrintable() {
		return isPrintable;
	}

	public void setPrintable(boolean value) {
		// Setting false adds form:printable="false" on output; true writes nothing.
		isPrintable = value;
	}

	/// <summary>
	/// Gets or sets position of the grid in the tabbing order of the form (form:tab-index).
	/// </summary>
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int value) {
		// Any int is accepted; only values above -1 appear in the serialized tab-index.
		tabIndex = value;
	}

	/// <summary>
	/// Gets or sets a value indicating whether the grid can be reached using tabbing navigation (form:tab-stop).
	/// </summary>
	public boolean isEnableTabbingNavigation() {
		return enableTabbingNavigation;
	}

	public void setEnableTabbingNavigation(boolean value) {
		// Setting false makes toString emit form:tab-stop="false"; true emits nothing.
		enableTabbingNavigation = value;
	}

	/// <summary>
	/// Gets or sets title (form:title) of the grid.
	/// </summary>
	public String getTitle() {
		return title;
	}

	public void setTitle(String value) {
		this.title = value;
	}
}
