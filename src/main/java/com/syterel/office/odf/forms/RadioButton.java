/*
 * Models an OpenDocument form radio control: it reads the attributes and nested children of a
 * form:radio element from an XML stream reader, keeps them in fields with getters and setters, and
 * writes them back out as a form:radio element string. The parsing constructor fills every field
 * in one pass and leaves the reader on the matching form:radio end event. toString serialises the
 * attributes first, then the inherited properties and event-listener lists. Before writing, it
 * replaces the id through the SharedObjects singleton. clone builds a copy that shares no property
 * or listener objects with the source.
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

public class RadioButton extends Control {
	private String name;
	private String controlImplementation;
	private String id;
	private String val;
	private boolean isDisabled;
	private boolean isPrintable = true;
	/**
	 * -1 marks "no tab index". toString writes the attribute only for values above -1, so a parsed
	 * or set value of 0 or more round-trips.
	 */
	private int tabIndex = -1;
	private boolean enableTabbingNavigation = true;
	private String title;
	private String dataField;
	private boolean isCurrentSelected;
	private String label;
	private boolean isSelected;
	private VisualEffect visualEffect = VisualEffect.NONE;
	private ImagePosition imagePosition = ImagePosition.NONE;
	private ImageAlignment imageAlignment = ImageAlignment.NONE;
	
	public RadioButton()
	{
		
	}
	
	/**
	 * The reader must be on the form:radio start event, because parse reads every attribute from
	 * the current event before it advances.
	 */
	RadioButton(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// These two names identify the end event that stops the scanning loop.
		String startLocalName = "radio";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";
        
        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
        controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
        
        // The form-namespace id takes precedence, and xml:id is read only when form:id is absent.
        // For example, an element with only xml:id="r1" ends up with id "r1".
        if (id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}
        
        val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");

        title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
        dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");
        label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");

        String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");

        String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");

        String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");

        String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");

        String isCurrentSelectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-selected");

        String isSelectedAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "selected");

        String visualEffectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "visual-effect");

        String imagePositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-position");
        
        String imageAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-align");

        // Each optional attribute is applied only when present and non-empty. Otherwise the field
        // keeps its default: true for printable and tab-stop, false for the other flags, -1 for
        // tabIndex, or NONE for the enums.
        if (isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

        if (isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

        if (tabIndexAttribute != null && tabIndexAttribute.length() > 0) {
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}

        if (enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0) {
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}

        if (isCurrentSelectedAttribute != null && isCurrentSelectedAttribute.length() > 0) {
			isCurrentSelected = Util.parseBoolean(isCurrentSelectedAttribute);
		}

        if (isSelectedAttribute != null && isSelectedAttribute.length() > 0) {
			isSelected = Util.parseBoolean(isSelectedAttribute);
		}

        if (visualEffectAttribute != null && visualEffectAttribute.length() > 0) {
			visualEffect = EnumUtil.parseVisualEffect(visualEffectAttribute);
		}

        if (imagePositionAttribute != null && imagePositionAttribute.length() > 0) {
			imagePosition = EnumUtil.parseImagePosition(imagePositionAttribute);
		}

        if (imageAlignmentAttribute != null && imageAlignmentAttribute.length() > 0) {
			imageAlignment = EnumUtil.parseImageAlignment(imageAlignmentAttribute);
		}

        // Each pass looks at the current event and then calls next once. The first pass sees the
        // form:radio start event itself, which matches nothing, so scanning moves into the
        // children. The loop exits on the form:radio end event, and the reader stays there for the
        // caller.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
            {
                // This inner loop runs until the properties end event. A property start event
                // found in between is handed to FormProperty, and then the loop advances past it.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
                    {
                        // FormProperty is built from the same reader, so it reads the current
                        // property element. Its result is appended to the inherited properties
                        // list in document order.
                        FormProperty property = new FormProperty(reader);
                        properties.add(property);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
            {
                // Works like the properties loop, but for listeners. Note that the wrapper is in
                // the office namespace while each listener is in the script namespace.
                while (true)
                {
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
                    {
                        // Listeners are stored in the inherited eventListeners list in document
                        // order, and toString writes them back in that order.
                        ScriptEventListener listener = new ScriptEventListener(reader);
                        eventListeners.add(listener);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
                    {
                        break;
                    }

                    reader.get().next();
                }
            }

            // This check also runs straight after an inner loop breaks. Because the reader is then
            // on a properties or event-listeners end event, it does not match, and the following
            // next moves on to the next sibling.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
	}
	
	/**
	 * Each call returns a new empty list, because a radio control has no content children. Adding
	 * to the returned list does not change this control.
	 */
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	public IContentElement getParent()
	{
		return parent;
	}

	public void setParent(IContentElement value)
	{
		this.parent = value;
	}
    
	/**
	 * Copies each field one by one and clones every event listener and form property. Changing the
	 * copy's lists or their items therefore leaves the original unchanged. The parent is not
	 * copied here.
	 */
	public RadioButton clone()
	{
		RadioButton clone = new RadioButton();
        clone.controlImplementation = controlImplementation;
        clone.dataField = dataField;
        clone.enableTabbingNavigation = enableTabbingNavigation;

        // Each listener is cloned through the IEventListener interface, so every listener
        // implementation supplies its own copy.
        for (IEventListener listener : eventListeners)
        {
            clone.eventListeners.add(listener.clone());
        }

        clone.id = id;
        clone.imageAlignment = imageAlignment;
        clone.imagePosition = imagePosition;
        clone.isCurrentSelected = isCurrentSelected;
        clone.isDisabled = isDisabled;
        clone.isPrintable = isPrintable;
        clone.isSelected = isSelected;
        clone.label = label;
        clone.name = name;

        for (FormProperty property : properties)
        {
            clone.properties.add(property.clone());
        }

        clone.tabIndex = tabIndex;
        clone.title = title;
        clone.val = val;
        clone.visualEffect = visualEffect;
        
        return clone;
	}
	
	public String toString()
	{
		// Attributes are gathered into one string in a fixed order and then placed into the start
		// tag, so a new attribute should be added in this section.
		String attributes = "";
		
		// Side effect: the id field is overwritten with whatever the shared registry reserves.
		// After toString, getID returns the reserved value, and both xml:id and form:id below
		// carry that same value.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";		
		
		// Optional strings are written only when they are non-null, and each goes through
		// Util.encodeEscapeCharacters so its characters are escaped inside the double-quoted
		// attribute.
		if (name != null) {
			attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (controlImplementation != null) {
			attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if (id != null) {
			attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (val != null) {
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled) {
			attributes += " form:disabled=\"true\"";
		}

		if (!isPrintable) {
			attributes += " form:printable=\"false\"";
		}

		// Example: a tabIndex of 3 writes form:tab-index="3", while the default of -1 writes
		// nothing. Parsing that output again therefore restores -1.
		if (tabIndex > -1) {
			attributes += " form:tab-index=\"" + tabIndex + "\"";
		}

		if (!enableTabbingNavigation) {
			attributes += " form:tab-stop=\"false\"";
		}

		if (title != null) {
			attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (dataField != null) {
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}

		// current-selected and selected are kept independently. Parsing or setting one never
		// changes the other.
		if (isCurrentSelected) {
			attributes += " form:current-selected=\"true\"";
		}

		if (isSelected) {
			attributes += " form:selected=\"true\"";
		}

		if (label != null) {
			attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
		}

		// EnumUtil.parseVisualEffect is overloaded: parse turns the attribute text into the enum,
		// and this call turns the enum back into text. NONE is the default and is never written.
		if (visualEffect != VisualEffect.NONE) {
			attributes += " form:visual-effect=\"" + EnumUtil.parseVisualEffect(visualEffect) + "\"";
		}

		if (imagePosition != ImagePosition.NONE) {
			attributes += " form:image-position=\"" + EnumUtil.parseImagePosition(imagePosition) + "\"";
		}

		if (imageAlignment != ImageAlignment.NONE) {
			attributes += " form:image-align=\"" + EnumUtil.parseImageAlignment(imageAlignment) + "\"";
		}

		// The element always gets a separate end tag, even when it has no children. Children come
		// after the start tag in a fixed order: properties first, then event listeners.
		String stringValue = "<form:radio" + attributes + ">";

		// The form:properties wrapper is written only when at least one property exists, so an
		// empty list produces no wrapper. This matches parse, which creates no entries from a
		// missing wrapper.
		if (properties.size() > 0)
		{
			stringValue += "<form:properties>";

			for (int i = 0; i < properties.size(); i++)
			{
				// Each property writes its own markup through toString, and this method only adds
				// the wrapper around them.
				stringValue += properties.get(i).toString();
			}

			stringValue += "</form:properties>";
		}

		// Like properties, the office:event-listeners wrapper is written only for a non-empty
		// list, and each listener adds its own markup.
		if (eventListeners.size() > 0)
		{
			stringValue += "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++)
			{
				stringValue += eventListeners.get(i).toString();
			}

			stringValue += "</office:event-listeners>";
		}

		stringValue += "</form:radio>";
		
		return stringValue;
	}

	
	public String getName()
	{
		return this.name;
	}

	public void setName(String value)
	{
		this.name = value;
	}
	
	public String getControlImplementation()
	{
		return this.controlImplementation;
	}

	public void setControlImplementation(String value)
	{
		this.controlImplementation = value;
	}
	
	/**
	 * After toString has run, this returns the id reserved by the shared registry rather than the
	 * parsed or set value.
	 */
	public String getID()
	{
		return this.id;
	}

	/**
	 * toString passes this value through the shared registry before writing it, so the written id
	 * may differ from the value set here.
	 */
	public void setID(String value)
	{
		this.id = value;
	}
	
	public String getValue()
	{
		return this.val;
	}

	public void setValue(String value)
	{
		this.val = value;
	}
	
	public boolean isDisabled()
	{
		return this.isDisabled;
	}

	public void setDisabled(boolean value)
	{
		this.isDisabled = value;
	}
	
	public boolean isPrintable()
	{
		return this.isPrintable;
	}

	public void setPrintable(boolean value)
	{
		this.isPrintable = value;
	}

	public int getTabIndex()
	{
		return this.tabIndex;
	}

	/**
	 * Only values of 0 or more reach the output. Setting -1 or any lower value means no
	 * form:tab-index attribute is written.
	 */
	public void setTabIndex(int value)
	{
		this.tabIndex = value;
	}
	
	public boolean isEnableTabbingNavigation()
	{
		return this.enableTabbingNavigation;
	}

	/**
	 * Setting false writes form:tab-stop="false". Setting true, the default, writes nothing, and a
	 * missing attribute parses back as true.
	 */
	public void setEnableTabbingNavigation(boolean value)
	{
		this.enableTabbingNavigation = value;
	}
	
	public String getTitle()
	{
		return this.title;
	}

	public void setTitle(String value)
	{
		this.title = value;
	}
	
	public String getDataField()
	{
		return this.dataField;
	}

	public void setDataField(String value)
	{
		this.dataField = value;
	}

	public boolean isCurrentSelected()
	{
		return this.isCurrentSelected;
	}

	public void setCurrentSelected(boolean value)
	{
		this.isCurrentSelected = value;
	}
	
	public boolean isSelected()
	{
		return this.isSelected;
	}

	public void setSelected(boolean value)
	{
		this.isSelected = value;
	}
	
	public String getLabel()
	{
		return this.label;
	}

	public void setLabel(String value)
	{
		this.label = value;
	}
	
	public VisualEffect getVisualEffect()
	{
		return this.visualEffect;
	}

	/**
	 * Setting NONE means the form:visual-effect attribute is left out of the output.
	 */
	public void setVisualEffect(VisualEffect value)
	{
		this.visualEffect = value;
	}

	public ImagePosition getImagePosition()
	{
		return this.imagePosition;
	}

	/**
	 * Setting NONE means the form:image-position attribute is left out of the output.
	 */
	public void setImagePosition(ImagePosition value)
	{
		this.imagePosition = value;
	}

	public ImageAlignment getImageAlignment()
	{
		return this.imageAlignment;
	}

	/**
	 * Setting NONE means the form:image-align attribute is left out of the output.
	 */
	public void setImageAlignment(ImageAlignment value)
	{
		this.imageAlignment = value;
	}
}
