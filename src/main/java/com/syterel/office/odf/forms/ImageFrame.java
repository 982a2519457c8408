/*
 * Models a form image-frame control. Unlike the plain image control, it carries a read-only flag
 * and a data field instead of value, tab and button settings. parse reads the attributes from the
 * reader's current start element, then steps through children, collecting properties and script
 * event listeners until the matching end tag. toString emits the element again, writing flags only
 * when they differ from their defaults. Output reserves the control's id through the shared
 * SharedObjects registry and writes the result back into the id field, and clone deep-copies the
 * nested lists.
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

public class ImageFrame extends Control
{	
	private String name;
	private String controlImplementation;
	private String id;	
	private boolean isDisabled;
	private boolean isPrintable = true;
	private boolean isReadOnly;	
	private String title;	
	private String imageLink;	
	private String dataField;	
	
	public ImageFrame()
	{
	}
	
	/**
	 * Expects the reader on the form:image-frame start element, since every attribute is read
	 * before the first call to next().
	 */
	ImageFrame(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse( reader);
	}
	 
	/**
	 * Returns with the reader on the matching form:image-frame end tag, not past it, so advancing
	 * is left to the caller.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "image-frame";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0"; 
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
    	controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");    	
    	id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
    	
    	// form:id wins when both are present; xml:id is consulted only if form:id is missing, and
    	// id stays null when neither exists.
    	if (id == null)
    	{
    		id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
    	}
    	    	
    	title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");    	
    	imageLink = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-data");    	    	
    	// Kept as raw text and written back by toString, escaped, only when non-null.
    	dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");    	
    	    	
    	String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
    	String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
    	String isReadOnlyAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "readonly");
    	    	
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
    	
    	// Children other than properties and event-listeners blocks are stepped over and dropped,
    	// so they are lost in a parse and rewrite.
    	while (true)
    	{
    		// Collects each form:property inside form:properties in document order; the inner loop
    		// ends on the properties end tag, after which the outer loop checks for the frame's
    		// end and advances.
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
    		{
    			while (true)
    			{
    				if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
        			{ 
        				// FormProperty reads from the current position itself, and the loop
        				// carries on from wherever it leaves the reader.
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
    			// Listeners come from script-namespace event-listener elements nested in the
    			// office-namespace event-listeners block, and the loop stops on that block's end
    			// tag.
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
    		
    		// Both name and namespace must match, so an end tag with the same name in another
    		// namespace does not end the scan.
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
		// A new empty list is returned every time, so the frame reports no child content elements.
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
	 * Copies all fields and clones each property and listener into the copy's own lists; parent is
	 * left out.
	 */
	@Override
	public ImageFrame clone()
	{
		ImageFrame clone = new ImageFrame();
		
		clone.controlImplementation = controlImplementation;
		clone.dataField = dataField;
		
		for (IEventListener listener : eventListeners)
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;
		clone.imageLink = imageLink;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.isReadOnly = isReadOnly;
		clone.name = name;		
		
		for (FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}
		
		clone.title = title;		
		
		return clone;
	}
	
	@Override
	public String toString() 
	{
		String attributes = "";		
		
		// The field is overwritten with the reserved id, so toString changes the object and getID
		// afterwards returns the reserved value.
		id = SharedObjects.getInstance().reserveControlXmlId( id);
		// xml:id is written on every call, and the same value also appears as form:id when it is
		// non-null.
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
		
		if (isReadOnly)
		{
			attributes += " form:readonly=\"true\""; 
		}		
		
		if (title != null)
		{
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\""; 			
		}		
		
		if (imageLink != null)
		{
			attributes += " form:image-data=\"" + Util.encodeEscapeCharacters(imageLink) + "\""; 			
		}
		
		if (dataField != null)
		{
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\""; 			
		}			
		
		// An explicit end tag is always written, even for a frame with no properties or listeners.
		String stringValue  = "<form:image-frame" + attributes + ">";
		
		// Properties come before event listeners, and each wrapper is emitted only when its list
		// has entries.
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
	
		stringValue += "</form:image-frame>";
		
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
	
	public String getTitle() 
	{
		return title;
	}

	public void setTitle(String title) 
	{
		this.title = title;
	}	

	public String getImageLink() 
	{
		return imageLink;
	}

	public void setImageLink(String imageLink) 
	{
		this.imageLink = imageLink;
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
