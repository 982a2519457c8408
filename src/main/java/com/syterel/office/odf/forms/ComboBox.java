/*
 * Models an ODF form combobox control. It reads the control's form attributes and its child
 * properties, items and script event listeners from an XML stream into editable fields, and writes
 * them back as a form:combobox element through toString. Attributes that are absent leave the
 * field defaults in place, and toString leaves out any value still at its default, so a parse
 * followed by a write keeps them the same. Properties and event listeners are held in lists
 * inherited from Control, and items in this class. toString reserves the control's id through a
 * shared registry and stores the result, so writing the control can change its id.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.SharedObjects;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ScriptEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ComboBox extends Control {
	
	/**
	 * Fields hold the attribute text as read. String fields stay null when their attribute is
	 * absent, and toString then leaves those attributes out.
	 */
	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private String currentValue;
	private boolean isDisabled;
	/**
	 * -1 means no maximum length. toString writes the attribute only for values above -1, so 0 is
	 * still written.
	 */
	private int maximumLength = -1;
	/**
	 * Defaults to true, which matches toString writing printable only when it is false.
	 */
	private boolean isPrintable = true;
	private boolean isReadOnly;
	private int tabIndex = -1;
	/**
	 * Backs the tab-stop attribute. It is true by default and written only when false.
	 */
	private boolean enableTabbingNavigation = true;
	private String title;
	private String dataField;
	private boolean enableAutoComplete;
	private boolean isDropDown;
	/**
	 * -1 means no size was given, the same convention as maximumLength.
	 */
	private int size = -1;
	private boolean convertEmptyToNull;
	private String source;
	/**
	 * NONE means no list-source-type, and toString skips the attribute for it.
	 */
	private ListSourceType sourceType = ListSourceType.NONE;
	/**
	 * Items are kept in document order, and getItems hands out this same list.
	 */
	private List<Item> items = new ArrayList<Item>();
	
	
	/**
	 * Leaves every field at its default. clone starts from here and then overwrites the fields.
	 */
	public ComboBox() {
		
	}
	
	/**
	 * The reader must sit on the combobox start tag, because Parse reads the attributes from the
	 * current event before it advances. It returns with the reader on the matching end tag.
	 */
	ComboBox(InternalXMLStreamReader reader) throws XMLStreamException {
		Parse(reader);
	}
	
	private void Parse(InternalXMLStreamReader reader) throws XMLStreamException {
		// A missing attribute gives null, so the matching field stays null.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
		
		// form:id takes priority, and xml:id is read only when form:id is missing.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		
		if(id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}
		
		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		currentValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");
		source = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-source");
		
		// Typed attributes are fetched as raw strings first and converted below only when they are
		// non-empty.
		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String maximumLengthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-length");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String isReadOnlyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String enableAutoCompleteAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "auto-complete");
		String isDropDownAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "dropdown");
		String sizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "size");
		String convertEmptyToNullAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "convert-empty-to-null");
		String sourceTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-source-type");
		
		// Missing or empty attributes keep the field defaults. Booleans stay false, except
		// printable and tab-stop, which stay true, and numbers
		// stay -1, so an empty max-length is the same as no max-length.
		if(isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
			this.isDisabled = Util.parseBoolean(isDisabledAttribute);
		}
		
		if(maximumLengthAttribute != null && maximumLengthAttribute.length() > 0) {
			this.maximumLength = Util.parseInteger(maximumLengthAttribute);
		}
		
		if(isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
			this.isPrintable = Util.parseBoolean(isPrintableAttribute);
		}
		
		if(isReadOnlyAttribute != null && isReadOnlyAttribute.length() > 0) {
			this.isReadOnly = Util.parseBoolean(isReadOnlyAttribute);
		}
		
		if(tabIndexAttribute != null && tabIndexAttribute.length() > 0) {
			this.tabIndex = Util.parseInteger(tabIndexAttribute);
		}
		
		if(enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0) {
			this.enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}
		
		if(enableAutoCompleteAttribute != null && enableAutoCompleteAttribute.length() > 0) {
			this.enableAutoComplete = Util.parseBoolean(enableAutoCompleteAttribute);
		}
		
		if(isDropDownAttribute != null && isDropDownAttribute.length() > 0) {
			this.isDropDown = Util.parseBoolean(isDropDownAttribute);
		}
		
		if(sizeAttribute != null && sizeAttribute.length() > 0) {
			this.size = Util.parseInteger(sizeAttribute);
		}
		
		if(convertEmptyToNullAttribute != null && convertEmptyToNullAttribute.length() > 0) {
			this.convertEmptyToNull = Util.parseBoolean(convertEmptyToNullAttribute);
		}
		
		if(sourceTypeAttribute != null && sourceTypeAttribute.length() > 0) {
			// EnumUtil maps the attribute text to the enum, and its reverse overload in toString
			// writes the text back.
			this.sourceType = EnumUtil.parseListSourceType(sourceTypeAttribute);
		}
		
		// Walks the events from the combobox start tag to its end tag. Each pass tests the current
		// event and then advances with next() at the bottom.
		while (true) {
			// A form:properties block is consumed by an inner loop that stops on its own end tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				while (true) {					
					// Each form:property start tag is handed to FormProperty, which reads from the
					// current position.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						FormProperty property = new FormProperty(reader);
						this.properties.add(property);
					}
					
					// Breaking here leaves the reader on the properties end tag, and the outer
					// loop's next() then moves past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}
					
					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("item") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				// Items are direct children of the combobox, and the Item constructor reads from
				// the current start tag.
				Item item = new Item(reader);
				this.items.add(item);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
				// Follows the same pattern as properties, but event-listeners is in the office
				// namespace while each event-listener is in the script namespace.
				while (true) {					
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener listener = new ScriptEventListener(reader);
						this.eventListeners.add(listener);
					}
					
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}
					
					reader.get().next();
				}
			}
			
			// This test runs after child handling, so a child parser that stops on the combobox
			// end tag still ends the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("combobox") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
				break;
			}
			
			// Without this advance the loop would test the same event forever.
			reader.get().next();
		}
	}
	
	/**
	 * Flattens the tree in preorder: each item, followed by whatever that item's own
	 * getContentElements returns. With item A holding child a1 and item B holding nothing, the
	 * list is [A, a1, B]. As a side effect each item's parent is set to this combobox, so items
	 * added through getItems get their parent on the next call.
	 */
	public List<IContentElement> getContentElements() {
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for(Item element : items) {
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
	}
	
	public IContentElement getParent() {
		return this.parent;
	}
	
	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * Copies every value field and adds a clone of each event listener, item and property to the
	 * copy's own lists, so adding or removing entries on one instance leaves the other unchanged.
	 * The parent is not copied and stays null.
	 */
	public ComboBox clone() {
		ComboBox clone = new ComboBox();

		clone.controlImplementation = controlImplementation;
		clone.convertEmptyToNull = convertEmptyToNull;
		clone.currentValue = currentValue;
		clone.dataField = dataField;
		clone.defaultValue = defaultValue;
		clone.enableAutoComplete = enableAutoComplete;
		clone.enableTabbingNavigation = enableTabbingNavigation;

		for(IEventListener listener : this.eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.isDisabled = isDisabled;
		clone.isDropDown = isDropDown;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;

		for(Item item : items) {
			clone.items.add(item.clone());
		}

		clone.maximumLength = maximumLength;
		clone.name = name;

		for(FormProperty property : this.properties) {
			clone.properties.add(property.clone());
		}

		clone.size = size;
		clone.source = source;
		clone.sourceType = sourceType;
		clone.tabIndex = tabIndex;
		clone.title = title;

		return clone;
	}
	
	/**
	 * Builds the element as one string: attributes first, then properties, event listeners and
	 * items, in that order.
	 */
	public String toString() {
		String attributes = "";
		
		// Replaces this.id with whatever the shared registry reserves, so calling toString changes
		// the id that getID returns afterwards. The reserved value is written as xml:id and, when
		// non-null, also as form:id.
		this.id = SharedObjects.getInstance().reserveControlXmlId(this.id);
		
		// xml:id is written on every call, unlike the other attributes, which depend on their
		// field values.
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(this.id) + "\"";
		
		if(name != null) {
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(this.name) + "\"";
		}
		
		if(controlImplementation != null) {
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(this.controlImplementation) + "\"";
		}
		
		if(id != null) {
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(this.id) + "\"";
		}
		
		if(defaultValue != null) {
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(this.defaultValue) + "\"";
		}
		
		if(currentValue != null) {
			attributes += " form:current-value=\"" + Util.encodeEscapeCharacters(this.currentValue) + "\"";
		}
		
		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if(isDisabled) {
			attributes += " form:disabled=\"true\"";
		}
		
		// For example, a maximumLength of 0 gives form:max-length="0", while the default of -1
		// writes nothing.
		if(maximumLength > -1) {
			attributes += " form:max-length=\"" + this.maximumLength + "\"";
		}
		
		if(!isPrintable) {
			attributes += " form:printable=\"false\"";
		}
		
		if(isReadOnly) {
			attributes += " form:readonly=\"true\"";
		}
		
		if(tabIndex > -1) {
			attributes += " form:tab-index=\"" + this.tabIndex + "\"";
		}
		
		if(!enableTabbingNavigation) {
			attributes += " form:tab-stop=\"false\"";
		}
		
		if(title != null) {
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(this.title) + "\"";
		}
		
		if(dataField != null) {
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(this.dataField) + "\"";
		}
		
		if(enableAutoComplete) {
			attributes += " form:auto-complete=\"true\"";
		}
		
		if(isDropDown) {
			attributes += " form:dropdown=\"true\"";
		}
		
		if(size > -1) {
			attributes += " form:size=\"" + this.size + "\"";
		}
		
		if(convertEmptyToNull) {
			attributes += " form:convert-empty-to-null=\"true\"";
		}
		
		if(source != null) {
			attributes += " form:list-source=\"" + Util.encodeEscapeCharacters(this.source) + "\"";
		}
		
		// EnumUtil's enum overload turns the value back into attribute text.
		if(sourceType != ListSourceType.NONE) {
			attributes += " form:list-source-type=\"" + EnumUtil.parseListSourceType(sourceType) + "\"";
		}
		
		String stringValue = "<form:combobox" + attributes +  ">";
		
		// Container elements are written only when their lists are non-empty, which matches Parse
		// reading a missing block as an empty list.
		if(this.properties.size() > 0) {
			stringValue += "<form:properties>";
			for(int i = 0; i < this.properties.size(); i++) {
				stringValue += this.properties.get(i).toString();
			}
			
			stringValue += "</form:properties>";
		}
		
		if(this.eventListeners.size() > 0) {
			stringValue += "<office:event-listeners>";
			for(int i = 0; i < this.eventListeners.size(); i++) {
				stringValue += this.eventListeners.get(i).toString();
			}
			stringValue += "</office:event-listeners>";
		}
		
		// Items come after the other children, each written by its own toString.
		for(int i = 0; i < items.size(); i++) {
			stringValue += items.get(i).toString();
		}
		
		stringValue += "</form:combobox>";
		
		return stringValue;
	}
	
	/**
	 * Returns the live list, so adding or removing entries changes what toString and
	 * getContentElements produce.
	 */
	public List<Item> getItems() {
		return this.items;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getControlImplementation() {
		return this.controlImplementation;
	}
	
	public void setControlImplementation(String controlImplementation) {
		this.controlImplementation = controlImplementation;
	}
	
	/**
	 * After toString this returns the reserved id, which may differ from the one parsed or set.
	 */
	public String getID() {
		return id;
	}
	
	public void setID(String id) {
		this.id = id;
	}
	
	public String getDefaultValue() {
		return this.defaultValue;
	}
	
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	
	public String getCurrentValue() {
		return this.currentValue;
	}
	
	public void setCurrentValue(String currentValue) {
		this.currentValue = currentValue;
	}
	
	public boolean isDisabled() {
		return this.isDisabled;
	}
	
	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}
	
	/**
	 * Returns -1 when no maximum length is set.
	 */
	public int getMaximumLength() {
		return this.maximumLength;
	}
	
	public void setMaximumLength(int maximumLength) {
		this.maximumLength = maximumLength;
	}
	
	public boolean isPrintable() {
		return this.isPrintable;
	}
	
	public void setPrintable(boolean isPrintable) {
		this.isPrintable = isPrintable;
	}
	
	public boolean isReadOnly() {
		return this.isReadOnly;
	}
	
	public void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
	
	/**
	 * Returns -1 when no tab index is set, and the attribute is then left out of the output.
	 */
	public int getTabIndex() {
		return this.tabIndex;
	}
	
	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}
	
	public boolean isEnableTabbingNavigation() {
		return this.enableTabbingNavigation;
	}
	
	public void setEnableTabbingNavigation(boolean enableTabbingNavigation) {
		this.enableTabbingNavigation = enableTabbingNavigation;
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getDataField() {
		return this.dataField;
	}
	
	public void setDataField(String dataField) {
		this.dataField = dataField;
	}
	
	public boolean isEnableAutoComplete() {
		return this.enableAutoComplete;
	}
	
	public void setEnableAutoComplete(boolean enableAutoComplete) {
		this.enableAutoComplete = enableAutoComplete;
	}
	
	public boolean isDropDown() {
		return this.isDropDown;
	}
	
	public void setDropDown(boolean isDropDown) {
		this.isDropDown = isDropDown;
	}
	
	/**
	 * Returns -1 when no size is set.
	 */
	public int getSize() {
		return this.size;
	}
	
	public void setSize(int size) {
		this.size = size;
	}
	
	public boolean isConvertEmptyToNull() {
		return this.convertEmptyToNull;
	}
	
	public void setConvertEmptyToNull(boolean convertEmptyToNull) {
		this.convertEmptyToNull = convertEmptyToNull;
	}
	
	public String getSource() {
		return this.source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}
	
	public ListSourceType getSourceType() {
		return this.sourceType;
	}
	
	public void setSourceType(ListSourceType sourceType) {
		this.sourceType = sourceType;
	}
}
