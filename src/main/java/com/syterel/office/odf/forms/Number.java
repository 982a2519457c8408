/*
 * Models an ODF form:number control, a numeric field with a value, current value, minimum and
 * maximum, read from a streaming XML reader and written back as XML text. Parsing reads the
 * attributes, then walks child events until the closing form:number tag, collecting form
 * properties and script event listeners into the lists. The numeric fields use Integer.MIN_VALUE
 * as an unset marker, and toString writes each one only above it. Serialising reserves an id
 * through the shared SharedObjects instance and stores it back into this object.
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

public class Number extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	/**
	 * All four numbers start at Integer.MIN_VALUE, which toString treats as unset; any value at or
	 * below it is never written.
	 */
	private double defaultValue = Integer.MIN_VALUE;
	private double currentValue = Integer.MIN_VALUE;
	private double minimumValue = Integer.MIN_VALUE;
	private double maximumValue = Integer.MIN_VALUE;
	
	public Number() 
	{
		
	}
	
	/**
	 * The reader must be on the form:number start element, because the attributes are read before
	 * the reader advances.
	 */
	Number(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "number";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");	
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		
		// When form:id is missing, xml:id fills the same field instead.
		if (id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");	
		}
				
		String defaultValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		String currentValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-value");
		String minimumValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "min-value");
		String maximumValueAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-value");
		
		// A non-empty attribute that is not a valid number makes Double.parseDouble throw
		// NumberFormatException, so parsing stops without reaching the child elements.
		if (defaultValueAttribute != null && defaultValueAttribute.length() > 0)
		{
			defaultValue = Double.parseDouble(defaultValueAttribute);
		}
		
		if (currentValueAttribute != null && currentValueAttribute.length() > 0)
		{
			currentValue = Double.parseDouble(currentValueAttribute);
		}
		
		if (minimumValueAttribute != null && minimumValueAttribute.length() > 0)
		{
			minimumValue = Double.parseDouble(minimumValueAttribute);
		}
		
		if (maximumValueAttribute != null && maximumValueAttribute.length() > 0)
		{
			maximumValue = Double.parseDouble(maximumValueAttribute);
		}
		
		// Each pass checks the current event and advances one event, until the form:number end
		// tag; children other than properties and event-listeners are skipped.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				while (true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null &&
							reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					// Tested on the same event as the property start, so the loop ends as soon as
					// the closing properties tag is current.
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
					reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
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
			
			// Runs after either branch, so the outer loop also stops if a nested loop has left the
			// reader on the form:number end tag.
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
		// A number control has no child content, so every call returns a new empty list.
		return new ArrayList<IContentElement>();
	}
	
	public IContentElement getParent() 
	{
		return parent;
	}

	public void setParent(IContentElement parent) 
	{
		this.parent = parent;		
	}
	
	/**
	 * The parent is not copied; listeners and properties are copied through their own clone
	 * methods.
	 */
	public Number clone()
	{
		Number clone = new Number();
		
		clone.controlImplementation = controlImplementation;
		clone.defaultValue = defaultValue;
		clone.currentValue = currentValue;
		
		for (IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;
		clone.maximumValue = maximumValue;
		clone.minimumValue = minimumValue;
		clone.name = name;
		
		for (FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";	
		// Stores the id returned by the shared registry, so xml:id and form:id both carry it and
		// the next call starts from that value.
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
		
		if (id != null)
		{
			attributes = attributes + " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}
		
		// Strict comparison with the marker: a value of 5 is written as form:value formatted by
		// Util.formatNumber, while -2147483648 or anything lower is left out.
		if (defaultValue > Integer.MIN_VALUE)
		{
			attributes = attributes + " form:value=\"" + Util.formatNumber(defaultValue) + "\"";
		}
		
		if (currentValue > Integer.MIN_VALUE)
		{
			attributes = attributes + " form:current-value=\"" + Util.formatNumber(currentValue) + "\"";
		}
		
		if (minimumValue > Integer.MIN_VALUE)
		{
			attributes = attributes + " form:min-value=\"" + Util.formatNumber(minimumValue) + "\"";
		}
		
		if (maximumValue > Integer.MIN_VALUE)
		{
			attributes = attributes + " form:max-value=\"" + Util.formatNumber(maximumValue) + "\"";
		}
		
		String stringValue = "<form:number" + attributes + ">";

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

		// Properties come before listeners, and each group is wrapped only when it has entries.
		stringValue += "</form:number>";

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

	public void setID(String id)
	{
		this.id = id;
	}

	public double getDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * Setting Integer.MIN_VALUE or lower removes form:value from the next output; the same holds
	 * for the other three numeric setters.
	 */
	public void setDefaultValue(double defaultValue)
	{
		this.defaultValue = defaultValue;
	}

	public double getCurrentValue()
	{
		return currentValue;
	}

	public void setCurrentValue(double currentValue)
	{
		this.currentValue = currentValue;
	}

	public double getMinimumValue()
	{
		return minimumValue;
	}

	public void setMinimumValue(double minimumValue)
	{
		this.minimumValue = minimumValue;
	}

	public double getMaximumValue()
	{
		return maximumValue;
	}

	public void setMaximumValue(double maximumValue)
	{
		this.maximumValue = maximumValue;
	}
}
