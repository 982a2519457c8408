/*
 * Models a form fixed-text control. The package-private constructor fills it from an
 * InternalXMLStreamReader positioned on a form:fixed-text start element, getters and setters edit
 * it, clone deep-copies it, and toString writes it back as form:fixed-text XML. Attributes become
 * fields. Nested form:property and script:event-listener elements are handed to FormProperty and
 * ScriptEventListener, and the results are stored in the properties and eventListeners lists
 * inherited from Control. toString first reserves the control's id through the SharedObjects
 * instance and stores the result back into the id field.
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

public class FixedText extends Control {

    private String name;
    private String controlImplementation;
    private String id;
    /**
     * Holds the form:value attribute, and is written back under that name.
     */
    private String defaultValue;
    private boolean isDisabled;
    /**
     * Starts as true, so a control built with the no-argument constructor, or parsed from an
     * element without a usable form:printable, counts as printable.
     */
    private boolean isPrintable = true;
    private String title;
    private boolean isMultiLine;
    /**
     * Holds the form:for attribute, which toString writes back under the same name.
     */
    private String forControls;
    private String label;


    public FixedText() {

    }

    /**
     * The reader must sit on the form:fixed-text start element. It returns positioned on the
     * matching end element, so the caller's own loop can resume from there.
     */
    FixedText(InternalXMLStreamReader reader) throws XMLStreamException {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
        String startLocalName = "fixed-text";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
        controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
        id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
        // xml:id is read only when form:id is absent, so when both are present form:id wins.
        if (id == null) {
            id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
        }
        defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
        title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
        forControls = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "for");
        label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");

        String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
        String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
        String isMultiLineAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "multi-line");

        // A missing or empty attribute leaves the field at its initial value instead of passing an
        // empty string to Util.parseBoolean.
        if (isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
            isDisabled = Util.parseBoolean(isDisabledAttribute);
        }

        if (isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
            isPrintable = Util.parseBoolean(isPrintableAttribute);
        }

        if (isMultiLineAttribute != null && isMultiLineAttribute.length() > 0) {
            isMultiLine = Util.parseBoolean(isMultiLineAttribute);
        }

        // Walks events from the start element onward. Each pass first handles a properties or
        // event-listeners start, then tests for the fixed-text end, and only then advances. Any
        // other child element is stepped over event by event.
        while (true) {

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {

                // The FormProperty constructor consumes events up to its own end element, so the
                // next() below moves past that end. The loop stops on the form:properties end tag,
                // and the outer loop then advances past it.
                while (true) {

                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
                        FormProperty property = new FormProperty(reader);
                        properties.add(property);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
                        break;
                    }

                    reader.get().next();
                }

            } else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {

                while (true) {
                    // Same pattern as for properties: each script:event-listener becomes a
                    // ScriptEventListener, and the loop stops on the office:event-listeners end
                    // tag.
                    if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
                        ScriptEventListener eventListener = new ScriptEventListener(reader);
                        eventListeners.add(eventListener);
                    }

                    if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
                        break;
                    }

                    reader.get().next();
                }
            }

            // Leaves the reader on the form:fixed-text end tag without advancing, as the
            // constructor's contract requires.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements() {
        // A fixed-text control has no child content. A fresh empty list is returned on each call,
        // so adding to it does not change the control.
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent() {
        // parent is inherited from Control. It is set by the owner through setParent, not by
        // parsing.
        return parent;
    }

    @Override
    public void setParent(IContentElement parent) {
        this.parent = parent;
    }

    @Override
    public FixedText clone() {
        // parent is not copied, so the copy starts detached until setParent is called.
        FixedText copy = new FixedText();

        copy.controlImplementation = controlImplementation;
        copy.defaultValue = defaultValue;

        // Each listener and property is cloned rather than shared, so edits to the copy's lists or
        // entries do not reach the original.
        for (IEventListener eventListener : eventListeners) {
            copy.eventListeners.add(eventListener.clone());
        }

        copy.forControls = forControls;
        copy.id = id;
        copy.isDisabled = isDisabled;
        copy.isMultiLine = isMultiLine;
        copy.isPrintable = isPrintable;
        copy.label = label;
        copy.name = name;

        for (FormProperty property : properties) {
            copy.properties.add(property.clone());
        }

        copy.title = title;

        return copy;
    }

    public String toString() {
        String attributes = "";

        // Replaces the stored id with the value returned by reserveControlXmlId. Rendering
        // therefore changes what getID returns afterwards.
        id = SharedObjects.getInstance().reserveControlXmlId(id);
        // xml:id is written without a null check, unlike the other attributes. The same reserved
        // value is written again as form:id below.
        attributes += " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";

        if (name != null) {
            attributes += " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (controlImplementation != null) {
            attributes += " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
        }

        if (id != null) {
            attributes += " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (defaultValue != null) {
            attributes += " form:value=\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
        }

        // Flags are written only when they differ from their default, which is true for printable
        // and false for the others. A missing attribute reads back as that default.
        if (isDisabled) {
            attributes += " form:disabled=\"true\"";
        }

        if (!isPrintable) {
            attributes += " form:printable=\"false\"";
        }

        if (isMultiLine) {
            attributes += " form:multi-line=\"true\"";
        }

        if (title != null) {
            attributes += " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
        }

        if (forControls != null) {
            attributes += " form:for=\"" + Util.encodeEscapeCharacters(forControls) + "\"";
        }

        if (label != null) {
            attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
        }

        String stringValue = "<form:fixed-text" + attributes + ">";

        // The form:properties wrapper is omitted when the list is empty. A property without a name
        // renders as an empty string, so a list of only unnamed properties yields an empty
        // wrapper.
        if (properties.size() > 0) {
            stringValue += "<form:properties>";
            for (int i = 0; i < properties.size(); i++) {
                stringValue += properties.get(i).toString();
            }
            stringValue += "</form:properties>";
        }

        // The office:event-listeners wrapper is written only when at least one listener exists,
        // which mirrors how parse reads it.
        if (eventListeners.size() > 0) {
            stringValue += "<office:event-listeners>";

            for (int i = 0; i < eventListeners.size(); i++) {
                stringValue += eventListeners.get(i).toString();
            }

            stringValue += "</office:event-listeners>";
        }

        stringValue += "</form:fixed-text>";

        return stringValue;
    }

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getControlImplementation() {
		return controlImplementation;
	}

	public void setControlImplementation(String controlImplementation) {
		this.controlImplementation = controlImplementation;
	}

	/**
	 * After toString has run, this returns the id that was reserved during rendering, not
	 * necessarily the value last given to setID.
	 */
	public String getID() {
		return id;
	}

	/**
	 * The value set here is passed through reserveControlXmlId on the next toString.
	 */
	public void setID(String id) {
		this.id = id;
	}

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public boolean isDisabled() {
		return isDisabled;
	}

	public void setDisabled(boolean isDisabled) {
		this.isDisabled = isDisabled;
	}

	public boolean isPrintable() {
		return isPrintable;
	}

	public void setPrintable(boolean isPrintable) {
		this.isPrintable = isPrintable;
	}

	public boolean isMultiLine() {
		return isMultiLine;
	}

	public void setMultiLine(boolean isMultiLine) {
		this.isMultiLine = isMultiLine;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getForControls() {
		return forControls;
	}

	public void setForControls(String forControls) {
		this.forControls = forControls;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
