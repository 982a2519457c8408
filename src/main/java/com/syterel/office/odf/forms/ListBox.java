/*
 * Models an ODF form list box control: it reads a form:listbox element's attributes and children
 * from a streaming XML reader, holds them as editable fields, and writes them back out as XML text
 * through toString. Parsing fills the scalar fields from attributes first, then walks child events
 * until the closing listbox tag, collecting form properties, options and script event listeners
 * into the lists. Options are also exposed as content elements, with this box set as their parent.
 * Serialising reserves an id through the shared SharedObjects instance and stores it back into
 * this object, so a later call writes the reserved id again.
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

public class ListBox extends Control
{
	private String name;
	private String controlImplementation;	
	private String id;
	private String defaultValue;
	private boolean isDisabled;
	/**
	 * Starts as true so an element without form:printable counts as printable, and toString writes
	 * the attribute only when it is false.
	 */
	private boolean isPrintable = true;
	private boolean isReadOnly;
	/**
	 * A value of -1 means no tab index was read or set; toString writes form:tab-index only for
	 * values of 0 or more.
	 */
	private int tabIndex = -1;
	private boolean enableTabbingNavigation = true;
	private String title;
	private boolean enableMultiSelection;
	private boolean isDropDown;
	/**
	 * Like tabIndex, -1 marks an unset size, and only values of 0 or more are written.
	 */
	private int size = -1;
	private String boundColumn;
	private String dataField;
	private String source;
	/**
	 * NONE means no list-source-type, and toString writes the attribute only for other values.
	 */
	private ListSourceType sourceType = ListSourceType.NONE;

	/**
	 * Options are kept in document order; toString and getContentElements both follow this order.
	 */
	private List<Option> options = new ArrayList<Option>();
	
	public ListBox()
	{
		
	}
	
	/**
	 * The reader must be positioned on the form:listbox start element, because the attributes are
	 * read from the current event before any advance.
	 */
	ListBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// The closing tag must match both this local name and namespace to end the outer loop.
		String startLocalName = "listbox";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");	
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		
		// When form:id is missing, xml:id is used instead, so either attribute fills the same
		// field.
		if (id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");	
		}
				
		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		boundColumn = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "bound-column");
		dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");
		source = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-source");
		
		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String isReadOnlyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String enableMultiSelectionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "multiple");
		String isDropDownAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "dropdown");
		String sizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "size");
		String sourceTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "list-source-type");
		
		// An absent or empty attribute leaves the field default in place: true for printable and
		// tab-stop, false for the other flags, -1 for
		// numbers, NONE for the source type.
		if (isDisabledAttribute != null && isDisabledAttribute.length() > 0)
		{
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}
		
		if (isPrintableAttribute != null && isPrintableAttribute.length() > 0)
		{
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}
		
		if (isReadOnlyAttribute != null && isReadOnlyAttribute.length() > 0)
		{
			isReadOnly = Util.parseBoolean(isReadOnlyAttribute);
		}
		
		if (tabIndexAttribute != null && tabIndexAttribute.length() > 0)
		{
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}
		
		if (enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0)
		{
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}
		
		if (enableMultiSelectionAttribute != null && enableMultiSelectionAttribute.length() > 0)
		{
			enableMultiSelection = Util.parseBoolean(enableMultiSelectionAttribute);
		}
		
		if (isDropDownAttribute != null && isDropDownAttribute.length() > 0)
		{
			isDropDown = Util.parseBoolean(isDropDownAttribute);
		}
		
		if (sizeAttribute != null && sizeAttribute.length() > 0)
		{
			size = Util.parseInteger(sizeAttribute);
		}
		
		if (sourceTypeAttribute != null && sourceTypeAttribute.length() > 0)
		{
			sourceType = EnumUtil.parseListSourceType(sourceTypeAttribute);
		}
		
		// Each pass examines the current event and then advances one event, until the form:listbox
		// end tag is reached; children that match no branch are skipped.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Scans forward inside form:properties, turning each form:property start into a
				// FormProperty, until its end tag is the current event.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
							reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					// This test runs on the same event as the start test, so after FormProperty
					// has consumed its element the loop stops at once if it is now on the closing
					// properties tag.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
							reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("option") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Option is built from the reader at its start element, and the options list keeps
				// each one in the order it is met.
				Option option = new Option(reader);
				options.add(option);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Reads script:event-listener children of office:event-listeners in the same way
				// as properties, stopping at the closing event-listeners tag.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
							reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener listener = new ScriptEventListener(reader);
						eventListeners.add(listener);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
							reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			
			// This end check runs after every branch, so the loop can stop on the listbox end tag
			// even if a child parser has just moved onto it.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) &&
					reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		// Builds a fresh flat list on each call: each option is followed directly by its own
		// content elements, so two options A and B give A, A's children, B, B's children.
		List<IContentElement> elements = new ArrayList<IContentElement>();
		
		for(Option element : options)
		{
			// Sets the option's parent as a side effect of listing it, so options read from XML or
			// added through getOptions get this box as parent here.
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}
		
		return elements;
	}
	
	public IContentElement getParent() 
	{
		return parent;
	}

	public void setParent(IContentElement parent) 
	{
		this.parent = parent;		
	}
	
	public ListBox clone()
	{
		// The parent field is not copied, so the clone starts with no parent.
		ListBox clone = new ListBox();
		
		clone.boundColumn = boundColumn;
		clone.controlImplementation = controlImplementation;
		clone.dataField = dataField;
		clone.defaultValue = defaultValue;
		clone.enableMultiSelection = enableMultiSelection;
		clone.enableTabbingNavigation = enableTabbingNavigation;
		
		// Event listeners, options and properties are copied one element at a time through their
		// own clone methods, so the clone's lists hold separate objects.
		for (IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;
		clone.isDisabled = isDisabled;
		clone.isDropDown = isDropDown;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;
		clone.name = name;
		
		for (Option option : options)
		{
			clone.options.add(option.clone());
		}
		
		for (FormProperty property : properties)
		{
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
	 * Children are written in a fixed order: properties, then event listeners, then options.
	 * Boolean attributes appear only when they differ from their default, which is true for
	 * printable and tab-stop and false for the others.
	 */
	public String toString()
	{
		String attributes = "";	
		// Replaces id with the value returned by the shared registry before anything is written,
		// so xml:id and form:id below both carry that returned value.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes = attributes + " xml:id=\"" + Util.encodeEscapeCharacters(id) +"\"";
		
		if (name != null)
		{
			attributes = attributes + " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (controlImplementation != null)
		{
			attributes = attributes + " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}
		
		// Checked after the reservation, so it tests the id that was just returned.
		if (id != null)
		{
			attributes = attributes + " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (defaultValue != null)
		{
			attributes = attributes + " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}
		
		if (isDisabled)
		{
			attributes = attributes + " form:disabled=\"true\"";
		}
		
		if (!isPrintable)
		{
			attributes = attributes + " form:printable=\"false\"";
		}
		
		if (isReadOnly)
		{
			attributes = attributes + " form:readonly=\"true\"";
		}
		
		if (tabIndex > -1)
		{
			attributes = attributes + " form:tab-index=\"" + tabIndex + "\"";
		}
		
		if (!enableTabbingNavigation)
		{
			attributes = attributes + " form:tab-stop=\"false\"";
		}
		
		if (title != null)
		{
			attributes = attributes + " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		
		if (enableMultiSelection)
		{
			attributes = attributes + " form:multiple=\"true\"";
		}
		
		if (isDropDown)
		{
			attributes = attributes + " form:dropdown=\"true\"";
		}
		
		if (size > -1)
		{
			attributes = attributes + " form:size=\"" + size + "\"";
		}
		
		if (boundColumn != null)
		{
			attributes = attributes + " form:bound-column=\"" + Util.encodeEscapeCharacters(boundColumn) + "\"";
		}
		
		if (dataField != null)
		{
			attributes = attributes + " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}
		
		if (source != null)
		{
			attributes = attributes + " form:list-source=\"" + Util.encodeEscapeCharacters(source) + "\"";
		}
		
		if (sourceType != ListSourceType.NONE)
		{
			// The other parseListSourceType overload turns the enum back into its attribute text.
			attributes = attributes + " form:list-source-type=\"" + EnumUtil.parseListSourceType(sourceType) + "\"";
		}
		
		String stringValue = "<form:listbox" + attributes + ">";

		// An empty list writes no wrapper element, so a box with no properties and no listeners
		// holds only its options.
		if (properties.size() > 0)
		{
			stringValue += "<form:properties>";

			for (int i = 0; i < properties.size(); i++)
			{
				stringValue += properties.get(i).toString();
			}

			stringValue += "</form:properties>";
		}
		
		if (eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		// Options are written after properties and listeners, each with no wrapper.
		for (int i = 0; i < options.size(); i++)
		{
			stringValue += options.get(i).toString();
		}

		stringValue += "</form:listbox>";

		return stringValue;
	}
	
	/**
	 * Returns the stored list itself, so callers can add or remove options directly.
	 */
	public List<Option> getOptions()
	{
		return options;
	}	
	
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getControlImplementation()
	{
		return controlImplementation;
	}

	public void setControlImplementation(String controlImplementation)
	{
		this.controlImplementation = controlImplementation;
	}

	public String getID()
	{
		return id;
	}

	public void setID(String id)
	{
		this.id = id;
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public boolean isDisabled()
	{
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled)
	{
		this.isDisabled = isDisabled;
	}

	public boolean isPrintable()
	{
		return isPrintable;
	}

	public void setPrintable(boolean isPrintable)
	{
		this.isPrintable = isPrintable;
	}

	public boolean isReadOnly()
	{
		return isReadOnly;
	}

	public void setReadOnly(boolean isReadOnly)
	{
		this.isReadOnly = isReadOnly;
	}

	public int getTabIndex()
	{
		return tabIndex;
	}

	/**
	 * Any value below 0 leaves form:tab-index out of the output.
	 */
	public void setTabIndex(int tabIndex)
	{
		this.tabIndex = tabIndex;
	}

	public boolean isEnableTabbingNavigation()
	{
		return enableTabbingNavigation;
	}

	public void setEnableTabbingNavigation(boolean enableTabbingNavigation)
	{
		this.enableTabbingNavigation = enableTabbingNavigation;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean isEnableMultiSelection()
	{
		return enableMultiSelection;
	}

	public void setEnableMultiSelection(boolean enableMultiSelection)
	{
		this.enableMultiSelection = enableMultiSelection;
	}

	public boolean isDropDown()
	{
		return isDropDown;
	}

	public void setDropDown(boolean isDropDown)
	{
		this.isDropDown = isDropDown;
	}

	public int getSize()
	{
		return size;
	}

	/**
	 * Any value below 0 leaves form:size out of the output.
	 */
	public void setSize(int size)
	{
		this.size = size;
	}

	public String getBoundColumn()
	{
		return boundColumn;
	}

	public void setBoundColumn(String boundColumn)
	{
		this.boundColumn = boundColumn;
	}

	public String getDataField()
	{
		return dataField;
	}

	public void setDataField(String dataField)
	{
		this.dataField = dataField;
	}

	public String getSource()
	{
		return source;
	}

	public void setSource(String source)
	{
		this.source = source;
	}

	public ListSourceType getSourceType()
	{
		return sourceType;
	}

	/**
	 * Setting NONE leaves form:list-source-type out of the output.
	 */
	public void setSourceType(ListSourceType sourceType)
	{
		this.sourceType = sourceType;
	}
}
