/*
 * Models a formatted-text form control as a set of attribute fields plus inherited lists of form
 * properties and script event listeners, and moves it between XML and memory. The reader
 * constructor takes the attributes from the current start element. It then walks the stream to the
 * matching end tag, handing each property and event-listener child to its own parser. toString
 * rebuilds the element, first reserving its id through the shared SharedObjects instance, which
 * rewrites the id field. clone copies every field and adds each child through that child's own
 * clone().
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

public class FormattedText extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private String currentValue;
	private boolean isDisabled;
	/**
	 * -1 stands for no max-length; toString writes the attribute only for values above -1, so 0 is
	 * written as max-length="0" while -1 or any lower value is left out.
	 */
	private int maximumLength = -1;
	/**
	 * Starts true, so a control read without a printable attribute, or built in code, is
	 * printable; only false is ever written out.
	 */
	private boolean isPrintable = true;
	private boolean isReadOnly;
	/**
	 * -1 stands for no tab-index; like maximumLength, only values above -1 are written.
	 */
	private int tabIndex = -1;
	/**
	 * Starts true; only false is written out, as tab-stop="false".
	 */
	private boolean enableTabbingNavigation = true;
	private String title;
	private String minimumValue;
	private String maximumValue;
	private boolean enableValidation;
	private boolean convertEmptyToNull;
	private String dataField;
	
	/**
	 * Builds a control holding only the field defaults; clone starts from this constructor.
	 */
	public FormattedText()
	{
		
	}
	
	/**
	 * Precondition: the reader's current event is the formatted-text start element, because parse
	 * reads the attributes from it. On return the reader sits on that element's end tag.
	 */
	FormattedText(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		// The end tag to stop at. Matching on both local name and namespace keeps a same-named
		// element in another namespace from ending the loop early.
		String startLocalName = "formatted-text";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

		// form:id is preferred, and xml:id is read only when form:id is absent, so an element
		// carrying both keeps the form:id value.
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		if(id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		currentValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		minimumValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "min-value");
		maximumValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-value");
		dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");
		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String maximumLengthAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-length");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String isReadOnlyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String enableValidationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "validation");
		String convertEmptyToNullAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "convert-empty-to-null");

		// An absent or empty attribute keeps the field default (true for printable and tab-stop,
		// false for the other flags, or -1 for the two
		// integers). This way an empty max-length or tab-index never reaches Util.parseInteger.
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

		if(enableValidationAttribute != null && enableValidationAttribute.length() > 0)
		{
			enableValidation = Util.parseBoolean(enableValidationAttribute);
		}

		if(convertEmptyToNullAttribute != null && convertEmptyToNullAttribute.length() > 0)
		{
			convertEmptyToNull = Util.parseBoolean(convertEmptyToNullAttribute);
		}

		// Scans forward one event at a time until the formatted-text end tag. Child elements other
		// than properties and event-listeners get no handling and are passed over by the next()
		// call at the bottom.
		while (true)
		{
			// The null checks run before equals, so an element in no namespace, whose namespace
			// URI is null, is simply not matched instead of causing an exception.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Runs from the properties start tag to its end tag. For each property start tag
				// it creates a FormProperty from the reader positioned on that tag and adds it to
				// the inherited properties list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						this.properties.add(property);
					}

					// Leaving the inner loop on the properties end tag leaves the outer loop on
					// that tag. It is not the formatted-text end tag, so the outer next() moves
					// past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Same pattern for listeners: office:event-listeners holds script:event-listener
				// children, each built by ScriptEventListener from the reader and added to the
				// inherited eventListeners list.
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener listener = new ScriptEventListener(reader);
						this.eventListeners.add(listener);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}

			// Breaking here without calling next() leaves the reader on the formatted-text end tag
			// for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a new empty list on every call, so adding to the result does not change this
	 * control.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}
	 
	public IContentElement getParent()
	{
		return this.parent;
	}

	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * parent is not copied; give the clone one through setParent once it is placed. Each property
	 * and listener reaches the clone through its own clone() rather than being shared by
	 * reference, while the string fields are copied as references.
	 */
	public FormattedText clone()
	{
		FormattedText clone = new FormattedText();
		clone.controlImplementation = controlImplementation;
		clone.convertEmptyToNull = convertEmptyToNull;
		clone.currentValue = currentValue;
		clone.dataField = dataField; 
		clone.defaultValue = defaultValue; 
		clone.enableTabbingNavigation = enableTabbingNavigation; 
		clone.enableValidation = enableValidation;
		
		for(IEventListener listener : this.eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;  
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;
		clone.maximumLength = maximumLength;
		clone.maximumValue = maximumValue;
		clone.minimumValue = minimumValue;
		clone.name = name;
	
		for(FormProperty property : this.properties)
		{
			clone.properties.add(property.clone());
		}
		
		clone.tabIndex = tabIndex; 
		clone.title = title;
		
		return clone;
	}
	
	/**
	 * Builds the element by string concatenation: attributes first, then a form:properties
	 * wrapper, then an office:event-listeners wrapper, then the closing tag. A wrapper is written
	 * only when its list has at least one entry, so an empty list leaves no empty wrapper element.
	 */
	public String toString()
	{
		String attributes = "";

		// The reserved id is stored back in the field, so calling toString changes this object's
		// id, and getID afterwards returns the reserved value. The same value goes out both as
		// xml:id here and as form:id below.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		
		// Null string fields are left out. Set ones pass through Util.encodeEscapeCharacters
		// before going between the double quotes.
		if (name != null)
		{
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (controlImplementation != null)
		{
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if (id != null)
		{
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		if (defaultValue != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}
		
		if (currentValue != null)
		{
			attributes += " form:current-value=\"" + Util.encodeEscapeCharacters(currentValue) + "\"";
		}

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled)
		{
			attributes += " form:disabled=\"true\"";
		}

		// For example, maximumLength 20 gives form:max-length="20". The int is written directly
		// and needs no escaping.
		if (maximumLength > -1)
		{
			attributes += " form:max-length=\"" + maximumLength + "\"";
		}
		
		if (!isPrintable)
		{
			attributes += " form:printable=\"false\"";
		}
		
		if (isReadOnly)
		{
			attributes += " form:readonly=\"true\"";
		}
		
		if (tabIndex > -1)
		{
			attributes += " form:tab-index=\"" + tabIndex + "\"";
		}
		
		if (!enableTabbingNavigation)
		{
			attributes += " form:tab-stop=\"false\"";
		}

		if (title != null)
		{
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}
		
		if (minimumValue != null)
		{
			attributes += " form:min-value=\"" + Util.encodeEscapeCharacters(minimumValue) + "\"";
		}
		
		if (maximumValue != null)
		{
			attributes += " form:max-value=\"" + Util.encodeEscapeCharacters(maximumValue) + "\"";
		}
		
		if (enableValidation)
		{
			attributes += " form:validation=\"true\"";
		}
		
		if (convertEmptyToNull)
		{
			attributes += " form:convert-empty-to-null=\"true\"";
		}

		if (dataField != null)
		{
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}
		
		String stringValue = "<form:formatted-text" + attributes + ">";
						
		// Properties are written in list order, which for a parsed control is the order they
		// appeared in the document.
		if (properties.size() > 0)
		{
			stringValue += "<form:properties>";
			
			for(int i=0; i<properties.size(); i++)
			{
				stringValue += properties.get(i).toString();
			}
			
			stringValue += "</form:properties>";
		}

		if (eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";
			
			for(int i=0; i<eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}
			
			stringValue += "</office:event-listeners>";
		}

		stringValue += "</form:formatted-text>";
		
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
	 * A value set here may be replaced on the next toString by whatever reserveControlXmlId
	 * returns.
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

	/**
	 * Returns -1 when no max-length was read or set.
	 */
	public int getMaximumLength() 
	{
		return maximumLength;
	}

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

	public String getMinimumValue() 
	{
		return minimumValue;
	}

	public void setMinimumValue(String minimumValue) 
	{
		this.minimumValue = minimumValue;
	}

	public String getMaximumValue() 
	{
		return maximumValue;
	}

	public void setMaximumValue(String maximumValue) 
	{
		this.maximumValue = maximumValue;
	}

	public boolean isEnableValidation() 
	{
		return enableValidation;
	}

	public void setEnableValidation(boolean enableValidation) 
	{
		this.enableValidation = enableValidation;
	}

	public boolean isConvertEmptyToNull() 
	{
		return convertEmptyToNull;
	}

	public void setConvertEmptyToNull(boolean convertEmptyToNull) 
	{
		this.convertEmptyToNull = convertEmptyToNull;
	}

	public String getDataField() 
	{
		return dataField;
	}

	public void setDataField(String dataField) 
	{
		this.dataField = dataField;
	}
}
