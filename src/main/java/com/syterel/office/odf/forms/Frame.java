/*
 * Models a form frame control: a name, an id, disabled and printable flags, a label and a for
 * value, plus inherited form properties and script event listeners. The reader constructor takes
 * the attributes from the current frame start element. It then walks forward, collecting property
 * and event-listener children until the frame end tag. toString reserves an id through the shared
 * SharedObjects instance, stores it back in the id field and writes it as both xml:id and form:id.
 * clone copies every field and adds each child through that child's own clone().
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

public class Frame extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	private boolean isDisabled;
	/**
	 * Starts true, so a frame read without a printable attribute, or built in code, is printable;
	 * only false is written out.
	 */
	private boolean isPrintable = true;
	/**
	 * Holds the form:for attribute text exactly as read; it is not split or checked, only escaped
	 * again on output.
	 */
	private String forControls;
	private String label;

	public Frame()
	{
		
	}
	
	/**
	 * Precondition: the reader's current event is the frame start element. On return the reader
	 * sits on the frame end tag.
	 */
	public Frame(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		String startLocalName = "frame";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		// form:id wins when both it and xml:id are present; xml:id is only a fallback.
		if(id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		forControls = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "for");
		label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
		
		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		
		// An absent or empty attribute keeps the field default, false for disabled and true for
		// printable, and is never passed to Util.parseBoolean.
		if(isDisabledAttribute != null && isDisabledAttribute.length() > 0)
		{
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}
		
		if(isPrintableAttribute != null && isPrintableAttribute.length() > 0)
		{
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

		// Scans event by event until the frame end tag, matched on both local name and namespace.
		// Children other than properties and event-listeners get no handling and are passed over
		// by the next() at the bottom.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				while (true)
				{
					// Each property start tag becomes a FormProperty built from the reader at that
					// tag and is added to the inherited properties list.
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						this.properties.add(property);
					}

					// Breaking on the properties end tag leaves the outer loop on that tag, and
					// its next() moves past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				while (true)
				{
					// Each script:event-listener inside office:event-listeners becomes a
					// ScriptEventListener added to the inherited eventListeners list.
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

			// Breaking without next() leaves the reader on the frame end tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	/**
	 * Returns a new empty list on each call; changing it does not affect the frame.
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
	 * parent is not copied; set it with setParent once the clone is placed. Properties and
	 * listeners are each added through their own clone().
	 */
	public Frame clone()
	{
		Frame clone = new Frame();
		clone.controlImplementation = this.controlImplementation;

		for(IEventListener listener : this.eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.forControls = this.forControls;
		clone.id = this.id;
		clone.isDisabled = this.isDisabled;
		clone.isPrintable = this.isPrintable;
		clone.label = this.label;
		clone.name = this.name;

		for(FormProperty property : this.properties)
		{
			clone.properties.add(property.clone());
		}
		
		return clone;
	}
	
	public String toString()
	{
		String attributes = "";

		// The reserved id replaces the field, so toString changes this frame's id and getID
		// afterwards returns the reserved value.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		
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
		
		// Flags are written only when they differ from their default, which is true for printable
		// and false for the others. A missing attribute reads back as that default.
		if (isDisabled)
		{
			attributes += " form:disabled=\"true\"";
		}

		if (!isPrintable)
		{
			attributes += " form:printable=\"false\"";
		}
		
		// for and label are written only when non-null, escaped the same way as the other string
		// attributes.
		if (forControls != null)
		{
			attributes += " form:for=\"" + Util.encodeEscapeCharacters(forControls) + "\"";
		}
		
		if (label != null)
		{
			attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
		}
		
		String stringValue = "<form:frame" + attributes + ">";
						
		// The properties and event-listeners wrappers appear only when their lists are non-empty.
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

		stringValue += "</form:frame>";
		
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
		// A value set here may be replaced on the next toString by whatever reserveControlXmlId
		// returns.
		this.id = id;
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

	public String getForControls() 
	{
		return forControls;
	}

	public void setForControls(String forControls) 
	{
		this.forControls = forControls;
	}

	public String getLabel() 
	{
		return label;
	}

	public void setLabel(String label) 
	{
		this.label = label;
	}
}
