/*
 * Models a form image control. parse builds it from the current start element of a wrapped XML
 * stream reader: it reads the attributes into fields, then walks forward through nested properties
 * and event listeners until the matching end tag. toString writes the same shape back out as
 * markup, skipping boolean and numeric attributes that still hold their defaults. clone
 * deep-copies the nested properties and listeners. toString also takes an id from the shared
 * SharedObjects registry and stores it back into the id field, so writing the control changes its
 * state.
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

public class Image extends Control
{	
	private String name;
	private String controlImplementation;
	private String id;	
	private String val;
	private boolean isDisabled;
	private boolean isPrintable = true;
	/**
	 * -1 means no tab index; toString writes the attribute only for values of 0 or more.
	 */
	private int tabIndex = -1;
	private boolean enableTabbingNavigation = true;	
	private String title;
	/**
	 * NONE stands for an absent button-type and keeps that attribute out of the output.
	 */
	private ButtonType type = ButtonType.NONE;
	private String imageLink;	
	private String targetFrame;
	private String targetLocation;	
	
	public Image()
	{
	}
	
	/**
	 * The reader must be on the form:image start element, because parse reads every attribute from
	 * the current event before it calls next().
	 */
	Image(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse( reader);
	}
	 
	/**
	 * Leaves the reader on the matching form:image end tag rather than past it, so moving beyond
	 * the control is up to the caller.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "image";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0"; 
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    	controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");    	
    	id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
    	
    	// Falls back to xml:id only when form:id is missing; for example, an element carrying just
    	// xml:id="c1" ends up with id "c1", and with neither attribute id stays null.
    	if (id == null)
    	{
    		id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
    	}
    	
    	val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");    	
    	title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");    	
    	imageLink = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-data");    	    	
    	targetFrame = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "target-frame");    	
    	// The target location is read from the xlink namespace, not the form namespace used for
    	// the other attributes.
    	targetLocation = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");
    	    	
    	String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
    	String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
    	String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
    	String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
    	String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "button-type");
    	    	
    	// A missing or empty attribute leaves the field at its default: true for printable and
    	// tab-stop, false for the other flags, -1 or NONE.
    	if (isDisabledAttribute != null && isDisabledAttribute.length() > 0)
    	{
    		isDisabled = Util.parseBoolean(isDisabledAttribute);
    	}
    		
    	if (isPrintableAttribute != null && isPrintableAttribute.length() > 0)
    	{
    		isPrintable = Util.parseBoolean(isPrintableAttribute);
    	}
    	
    	if (tabIndexAttribute != null && tabIndexAttribute.length() > 0)
    	{
    		tabIndex = Util.parseInteger(tabIndexAttribute);
    	}
    	
    	if (enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0)
    	{
    		enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
    	}    	
    	
    	if (typeAttribute != null && typeAttribute.length() > 0)
    	{
    		type = EnumUtil.parseButtonType(typeAttribute);
    	}

    	// Scans forward one event at a time and keeps only properties and event-listeners blocks;
    	// other child content is stepped over and does not survive a parse and rewrite.
    	while (true)
    	{
    		// The inner loop collects each form:property child in document order and stops on the
    		// properties end tag, leaving the reader there for the outer end check and next().
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
    		{
    			while (true)
    			{
    				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
        			{ 
        				// FormProperty parses from the reader's current position itself; the inner
        				// loop resumes from wherever that constructor leaves the reader.
        				FormProperty property = new FormProperty(reader);
        				properties.add(property);		
        			}
    				
    				if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null  && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
        			{
        				break;
        			}
    				
    				reader.get().next();
    			}
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
    		{
    			// Same pattern for listeners: each script-namespace event-listener inside the
    			// office-namespace event-listeners block becomes a ScriptEventListener, and the
    			// loop ends on that block's end tag.
    			while (true)
    			{
    				if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
        			{
        				ScriptEventListener listener = new ScriptEventListener(reader);
        				eventListeners.add(listener);
        			}
    				
    				if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
        			{
        				break;
        			}
    				
    				reader.get().next();
    			}
    		}    
    		
    		// Both the saved local name and the namespace must match, so an end tag with the same
    		// name in another namespace does not stop the scan.
    		if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			break;
    		}
    		
    		reader.get().next();
    	}
	}
	
	@Override
	public List<IContentElement> getContentElements()
	{
		// Returns a fresh empty list on each call, so the control exposes no child content
		// elements and changing the result does not affect it.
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
	
	/**
	 * Copies every field and clones each property and listener into the copy's own lists; parent
	 * is not copied.
	 */
	@Override
	public Image clone()
	{
		Image clone = new Image();
		
		clone.controlImplementation = controlImplementation;
		clone.enableTabbingNavigation = enableTabbingNavigation;
		
		for (IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;
		clone.imageLink = imageLink;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.name = name;		
		
		for (FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}
		
		clone.tabIndex = tabIndex;
		clone.targetFrame = targetFrame;
		clone.targetLocation = targetLocation;
		clone.title = title;
		clone.type = type;
		clone.val = val;
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String attributes = "";		
		
		// The field is overwritten with whatever the shared registry returns, so toString has a
		// side effect and getID can return a different value after output.
		id = SharedObjects.getInstance().reserveControlXmlId( id);
		// xml:id is written on every call, and the same reserved value is repeated as form:id
		// further down when it is non-null.
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";		
		
		if(name != null)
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
		
		if (val != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(val) + "\""; 			
		}	
		
		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled)
		{
			attributes += " form:disabled=\"true\""; 
		}
		
		if (!isPrintable)
		{
			attributes += " form:printable=\"false\""; 
		}
		
		// Only non-negative indexes are written: the default -1 is left out, while 0 produces
		// form:tab-index="0".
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
		
		if (type != ButtonType.NONE)
		{
			// This overload takes the enum and supplies the attribute text, the opposite direction
			// from the String overload used in parse.
			attributes += " form:button-type=\"" + EnumUtil.parseButtonType(type) + "\""; 			
		}		
		
		if (imageLink != null)
		{
			attributes += " form:image-data=\"" + Util.encodeEscapeCharacters(imageLink) + "\""; 			
		}		
		
		if (targetFrame != null)
		{
			attributes += " form:target-frame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\""; 			
		}			
		
		if (targetLocation != null)
		{
			attributes += " xlink:href=\"" + Util.encodeEscapeCharacters(targetLocation) + "\""; 			
		}					
		
		// The element always gets an explicit end tag, even when it has no properties or
		// listeners.
		String stringValue  = "<form:image" + attributes + ">";
		
		// Properties are written before event listeners, and each wrapper element appears only
		// when its list has entries.
		if (properties.size() > 0)
		{
			stringValue += "<form:properties>";
			
			for (int i = 0; i < properties.size(); i++)
			{				
				stringValue += properties.get( i).toString();
			}
			
			stringValue += "</form:properties>";
		}
		
		if (eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";
			
			for (int i = 0; i < eventListeners.size(); i++)
			{				
				stringValue += eventListeners.get( i).toString();
			}
			
			stringValue += "</office:event-listeners>";
		}		
	
		stringValue += "</form:image>";
		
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
	 * A value set here can be replaced by the id reserved on the next toString call.
	 */
	public void setID(String id) 
	{
		this.id = id;
	}
	
	public String getValue() 
	{
		return val;
	}

	public void setValue(String value) 
	{
		val = value;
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

	public int getTabIndex() 
	{
		return tabIndex;
	}

	/**
	 * Any negative value behaves like -1 on output, so no tab-index attribute is written.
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

	public ButtonType getType() 
	{
		return type;
	}

	/**
	 * Setting NONE removes the button-type attribute from the output.
	 */
	public void setType(ButtonType type) 
	{
		this.type = type;
	}

	public String getImageLink() 
	{
		return imageLink;
	}

	public void setImageLink(String imageLink) 
	{
		this.imageLink = imageLink;
	}

	public String getTargetFrame() 
	{
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) 
	{
		this.targetFrame = targetFrame;
	}

	public String getTargetLocation() 
	{
		return targetLocation;
	}

	/**
	 * Written out as xlink:href, not as a form attribute.
	 */
	public void setTargetLocation(String targetLocation) 
	{
		this.targetLocation = targetLocation;
	}			
}
