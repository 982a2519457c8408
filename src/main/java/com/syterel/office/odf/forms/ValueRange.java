/*
 * Models a form:value-range control of an OpenDocument form. The reader constructor copies the
 * element's attributes into fields, keeping the value, the limits and the repeat delay as raw
 * strings, and gathers nested form:property entries and script event listeners into the lists
 * inherited from Control. toString writes the element back from those fields, first replacing the
 * id with the value returned by the shared SharedObjects instance. clone produces a copy without a
 * parent, with cloned property and listener entries. Only the two step sizes and the orientation
 * are converted on read and converted back on write.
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

public class ValueRange extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	/**
	 * The value, the limits and repeatDelay stay as the attribute strings. Whatever text was read
	 * is written back after passing through Util.encodeEscapeCharacters, with no numeric check.
	 */
	private String val;
	private String maximumValue;
	private String minimumValue;
	/**
	 * 0 means not set. toString writes form:step-size only when this is positive, so a parsed 0 or
	 * negative value is dropped on output.
	 */
	private int stepSize;
	/**
	 * Follows the same positive-only rule for form:page-step-size.
	 */
	private int pageStepSize;
	private String repeatDelay;
	/**
	 * NONE stands for no orientation attribute: it is kept when the attribute is missing or empty,
	 * and toString skips it.
	 */
	private Orientation orientation = Orientation.NONE;   


	public ValueRange()
	{

	}

	/**
	 * The reader must sit on the form:value-range start element; parsing leaves it on the matching
	 * end element.
	 */
	ValueRange(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		String startLocalName = "value-range";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";				

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		if(id == null)
		{
			// xml:id is read only when form:id is absent.
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		maximumValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-value");
		minimumValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "min-value");
		repeatDelay = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "delay-for-repeat");

		String stepSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "step-size");
		String pageStepSizeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "page-step-size");
		String orientationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "orientation");

		if(stepSizeAttribute != null && stepSizeAttribute.length() > 0)
		{
			stepSize = Util.parseInteger(stepSizeAttribute);
		}

		if(pageStepSizeAttribute != null && pageStepSizeAttribute.length() > 0)
		{
			pageStepSize = Util.parseInteger(pageStepSizeAttribute);
		}

		if(orientationAttribute != null && orientationAttribute.length() > 0)
		{
			// EnumUtil.parseOrientation turns the attribute text into the enum here, and its
			// overload in toString turns the enum back into text.
			orientation = EnumUtil.parseOrientation(orientationAttribute);
		}

		// Steps through the events until the form:value-range end element, collecting properties
		// and listeners from their wrappers and skipping any other child.
		while(true)
		{
			if(reader.get().isStartElement() && 
					reader.get().getLocalName() != null && 
					reader.get().getNamespaceURI() != null &&                    
					reader.get().getLocalName().equals("properties") &&
					reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))	
			{	
				// Property entries are read only inside form:properties; the inner loop ends on
				// that wrapper's end element.
				while(true)
				{
					if(reader.get().isStartElement() && 
							reader.get().getLocalName() != null && 
							reader.get().getNamespaceURI() != null &&                    
							reader.get().getLocalName().equals("property") &&
							reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))	
					{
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
				// Only script:event-listener children of office:event-listeners are kept; the
				// reader is shared with ScriptEventListener, which reads from the current event.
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

			// This is the only exit from the outer loop, and it is tested after every event,
			// including right after a nested block ends.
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
		// A value range holds no child content; a fresh empty list is returned on each call.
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
	public ValueRange clone()
	{
		// Entries in the property and listener lists are cloned one by one; the parent is not
		// copied and must be set on the clone.
		ValueRange clone =  new ValueRange();

		clone.controlImplementation = controlImplementation;

		for(IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}

		clone.id = id;
		clone.maximumValue = maximumValue;
		clone.minimumValue = minimumValue;
		clone.name = name;
		clone.orientation = orientation;
		clone.pageStepSize = pageStepSize;

		for(FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}

		clone.repeatDelay = repeatDelay;
		clone.stepSize = stepSize;
		clone.val = val;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		// The id returned replaces the field, so getID reflects it afterwards. It is written as
		// xml:id and, when not null, as form:id.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

		if(name != null)
		{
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

		if(val != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		if(maximumValue != null)
		{
			attributes += " form:max-value=\"" + Util.encodeEscapeCharacters(maximumValue) + "\"";
		}

		if(minimumValue != null)
		{
			attributes += " form:min-value=\"" + Util.encodeEscapeCharacters(minimumValue) + "\"";
		}

		// For example, a stepSize of 5 gives form:step-size="5", while 0 is omitted and parses
		// back as the field default of 0.
		if(stepSize > 0)
		{
			attributes += " form:step-size=\"" + stepSize + "\"";
		}

		if(pageStepSize > 0)
		{
			attributes += " form:page-step-size=\"" + pageStepSize + "\"";
		}

		if(repeatDelay != null)
		{
			attributes += " form:delay-for-repeat=\"" + Util.encodeEscapeCharacters(repeatDelay) + "\"";
		}

		if(orientation != Orientation.NONE)
		{
			attributes += " form:orientation=\"" + EnumUtil.parseOrientation(orientation) + "\"";
		}

		// The properties wrapper is written before the event listeners, each only when its list
		// has entries, matching the nesting parse reads.
		String stringValue = "<form:value-range" + attributes + ">";

		if(properties.size() > 0)
		{
			stringValue += "<form:properties>";

			for(int i = 0; i < properties.size(); i++)
			{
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

		stringValue += "</form:value-range>";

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

	public String getValue()
	{
		return val;
	}	

	/**
	 * Nothing compares this string with the minimum and maximum; the three are stored and written
	 * independently.
	 */
	public void setValue(String value)
	{
		this.val = value;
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

	public int getStepSize()
	{
		return stepSize;
	}

	/**
	 * A value of 0 or less removes form:step-size from the output.
	 */
	public void setStepSize(int stepSize)
	{
		this.stepSize = stepSize;
	}

	public int getPageStepSize()
	{
		return pageStepSize;
	}

	public void setPageStepSize(int pageStepSize)
	{
		this.pageStepSize = pageStepSize;
	}

	public String getRepeatDelay()
	{
		return repeatDelay;
	}	

	public void setRepeatDelay(String repeatDelay)
	{
		this.repeatDelay = repeatDelay;
	}

	public Orientation getOrientation()
	{
		return orientation;
	}

	/**
	 * Orientation.NONE removes form:orientation from the output.
	 */
	public void setOrientation(Orientation orientation)
	{
		this.orientation = orientation;
	}        
}
