/*
 * Models a form:text control of an OpenDocument form, read from XML and written back to it. The
 * package-private constructor takes a stream reader positioned on the form:text start element. It
 * copies that element's attributes into fields, then walks the child events to collect
 * form:property entries and script event listeners into the lists inherited from Control. toString
 * rebuilds the element from those fields and lists, first passing the id through the shared
 * SharedObjects instance, which also changes the stored id. clone builds a fresh copy with cloned
 * properties and listeners but no parent.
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

public class TextField extends Control
{
	private String name;
	private String controlImplementation;
	/**
	 * Holds form:id, or xml:id when form:id is missing; toString overwrites it with the value
	 * SharedObjects returns.
	 */
	private String id;
	private String defaultValue;
	private String currentValue;
	private boolean isDisabled;
	/**
	 * -1 marks that no limit was given; toString writes form:max-length for any value of 0 or
	 * more, so a limit of 0 survives a round trip.
	 */
	private int maximumLength = -1;
	private boolean isPrintable = true;
	private boolean isReadOnly;
	/**
	 * Uses the same -1 convention as maximumLength: only values of 0 or more are written as
	 * form:tab-index.
	 */
	private int tabIndex = -1;
	/**
	 * Backs the form:tab-stop attribute in both parse and toString.
	 */
	private boolean enableTabbingNavigation = true;
	private String title;
	private String dataField;
	private boolean convertEmptyToNull;


	/**
	 * Gives a control with only the field defaults and empty lists, ready to be filled through the
	 * setters.
	 */
	public TextField()
	{

	}

	/**
	 * The reader must sit on the form:text start element, since the attributes are taken from the
	 * current event; when parsing returns, the reader is on the matching end element.
	 */
	TextField(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "text";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";				

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// form:id wins when both ids are present; xml:id is only a fallback.
		if(id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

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

		// A missing or empty attribute leaves the field at its default: true for printable and
		// tab-stop, false for the other flags and -1 for max-length and tab-index.
		if(isDisabledAttribute != null && isDisabledAttribute.length() > 0)
		{
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

		if(maximumLengthAttribute != null && maximumLengthAttribute.length() > 0)
		{
			maximumLength = Util.parseInteger(maximumLengthAttribute);
		}

		if(isPrintableAttribute != null && isPrintableAttribute.length() > 0)
		{
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

		if(isReadOnlyAttribute != null && isReadOnlyAttribute.length() > 0)
		{
			isReadOnly = Util.parseBoolean(isReadOnlyAttribute);
		}

		if(tabIndexAttribute != null && tabIndexAttribute.length() > 0)
		{
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}

		if(enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0)
		{
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}

		if(convertEmptyToNullAttribute != null && convertEmptyToNullAttribute.length() > 0)
		{
			convertEmptyToNull = Util.parseBoolean(convertEmptyToNullAttribute);
		}

		// Advances one event at a time until the form:text end element. Child elements other than
		// form:properties and form:event-listeners, and everything inside them, are stepped over
		// without being stored.
		while(true)
		{
			if(reader.get().isStartElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null &&                    
					reader.get().getLocalName().equals("properties") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))	
			{	
				// Stays inside form:properties until its end element, so property entries are
				// collected only within that wrapper.
				while(true)
				{
					if(reader.get().isStartElement() && 
							reader.get().getLocalName() != null && 
							reader.get().getNamespaceURI() != null &&                    
							reader.get().getLocalName().equals("property") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))	
					{
						// FormProperty is handed the shared reader and builds itself from the
						// current event, so the loop continues from wherever that constructor
						// leaves the reader.
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					if(reader.get().isEndElement() && 
							reader.get().getLocalName() != null && 
							reader.get().getNamespaceURI() != null &&                    
							reader.get().getLocalName().equals("properties") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))	
					{
						break;
					}

					reader.get().next();
				}	
			}
			else if(reader.get().isStartElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null &&                    
					reader.get().getLocalName().equals("event-listeners") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))	
			{	
				// Only script:event-listener elements inside office:event-listeners become
				// listeners; any other element in the wrapper is stepped over.
				while(true)
				{
					if(reader.get().isStartElement() && 
							reader.get().getLocalName() != null && 
							reader.get().getNamespaceURI() != null &&                    
							reader.get().getLocalName().equals("event-listener") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))	
					{
						ScriptEventListener listener = new ScriptEventListener(reader);
						eventListeners.add(listener);
					}

					if(reader.get().isEndElement() && 
							reader.get().getLocalName() != null && 
							reader.get().getNamespaceURI() != null &&                    
							reader.get().getLocalName().equals("event-listeners") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))	
					{
						break;
					}

					reader.get().next();
				}	
			}

			// Checked on every event, including the one left after a nested block ends; without
			// this break the loop would run on past the control into the following content.
			if(reader.get().isEndElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null &&                    
					reader.get().getLocalName().equals(startLocalName) &&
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
		// A text field has no child content elements; because a new list is returned on each call,
		// changes the caller makes to it never reach the control.
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent() 
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent) 
	{
		this.parent = parent;		
	} 

	@Override
	public TextField clone()
	{
		// Properties and listeners are cloned entry by entry, so editing the copy's lists or
		// entries leaves this control unchanged. The parent is not copied, so the clone needs
		// setParent before it belongs to a tree.
		TextField clone =  new TextField();

		clone.controlImplementation = controlImplementation;
		clone.convertEmptyToNull = convertEmptyToNull;
		clone.currentValue = currentValue;
		clone.dataField = dataField;
		clone.defaultValue = defaultValue;
		clone.enableTabbingNavigation = enableTabbingNavigation;

		for(IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;
		clone.maximumLength = maximumLength;
		clone.name = name;

		for(FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}

		clone.tabIndex = tabIndex;
		clone.title = title;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// The returned id replaces the field, so toString changes what getID returns. The same
		// value is written as xml:id and, when not null, as form:id.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

		if(name != null)
		{
			// String values go through Util.encodeEscapeCharacters before being placed inside
			// quotes; integer values are appended directly.
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if(controlImplementation != null)
		{
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if(id != null)
		{
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if(defaultValue != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}

		if(currentValue != null)
		{
			attributes += " form:current-value=\"" + Util.encodeEscapeCharacters(currentValue) + "\"";
		}

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if(isDisabled)
		{
			attributes += " form:disabled=\"true\"";
		}

		if(maximumLength > -1)
		{
			attributes += " form:max-length=\"" + maximumLength + "\"";
		}

		if(!isPrintable)
		{
			attributes += " form:printable=\"false\"";
		}

		if(isReadOnly)
		{
			attributes += " form:readonly=\"true\"";
		}

		if(tabIndex > -1)
		{
			attributes += " form:tab-index=\"" + tabIndex + "\"";
		}

		if(!enableTabbingNavigation)
		{
			attributes += " form:tab-stop=\"false\"";
		}

		if(title != null)
		{
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if(dataField != null)
		{
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}

		if(convertEmptyToNull)
		{
			attributes += " form:convert-empty-to-null=\"true\"";
		}

		// For example, a field with name Box, maximumLength 10 and no children gives <form:text
		// xml:id="R" form:name="Box" form:id="R" form:max-length="10"></form:text>, where R is the
		// reserved id.
		String stringValue = "<form:text" + attributes + ">";

		// Children come in the order parse accepts them: the properties wrapper first, then the
		// event listeners. Each wrapper is emitted only when its list is non-empty.
		if(properties.size() > 0)
		{
			stringValue += "<form:properties>";

			for(int i = 0; i < properties.size(); i++)
			{
				// Each property serializes itself through its own toString, and the text is
				// appended unchanged.
				stringValue += properties.get(i).toString();
			}

			stringValue += "</form:properties>";
		}

		if(eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";

			for(int i = 0; i < eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		stringValue += "</form:text>";

		return stringValue;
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

	/**
	 * The id set here still passes through reserveControlXmlId at the next toString, so the id
	 * that is written may differ from it.
	 */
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

	public String getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue(String currentValue)
	{
		this.currentValue = currentValue;
	}

	public boolean isDisabled()
	{
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled)
	{
		this.isDisabled = isDisabled;
	}

	public int getMaximumLength()
	{
		return maximumLength;
	}

	/**
	 * Any negative value, such as -1, drops form:max-length from the output.
	 */
	public void setMaximumLength(int maximumLength)
	{
		this.maximumLength = maximumLength;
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
	 * Any negative value drops form:tab-index from the output.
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

	public String getDataField()
	{
		return dataField;
	}

	public void setDataField(String dataField)
	{
		this.dataField = dataField;
	}

	public boolean isConvertEmptyToNull()
	{
		return convertEmptyToNull;
	}

	public void setConvertEmptyToNull(boolean convertEmptyToNull)
	{
		// form:convert-empty-to-null is written only when this is true.
		this.convertEmptyToNull = convertEmptyToNull;
	}
}
