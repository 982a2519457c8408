/*
 * Reads and writes an ODF form:button element. The package-private constructor takes its fields
 * from the attributes of the reader's current start element. It then steps through the child
 * events, adding form:property entries and script event listeners to the lists inherited from
 * Control, and stops on the button's own end tag. toString turns the fields back into XML text and
 * leaves out attributes that still hold their default, so parsing that text gives back the same
 * values. clone copies every field, with new copies of each property and listener; toString
 * changes state, because it replaces id with a reserved value.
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

public class Button extends Control {
	private String name;
	private String controlImplementation;
	private String id;
	private String val;
	private boolean isDisabled;
	private boolean isPrintable = true;
	/**
	 * -1 means no form:tab-index was read or set; toString writes the attribute only for values
	 * above -1.
	 */
	private int tabIndex = -1;
	private boolean enableTabbingNavigation = true;
	private String title;
	private ButtonType type = ButtonType.NONE;	
	private boolean isDefaultButton;
	private boolean isToggle;
	private boolean focusOnClick;
	private String xFormsSubmission;
	/**
	 * Filled from form:image-data and written back under that same name.
	 */
	private String imageLink;
	private String targetFrame;
	/**
	 * Filled from xlink:href, the only attribute here outside the form namespace apart from the
	 * xml:id fallback.
	 */
	private String targetLocation;
	private ImagePosition imagePosition = ImagePosition.NONE;
	private ImageAlignment imageAlignment = ImageAlignment.NONE;

	public Button() {

	}

	/**
	 * The reader must already be on the form:button start element, because the attributes are read
	 * from the current event; when this returns, the reader is on the matching end element.
	 */
	Button(InternalXMLStreamReader reader) throws XMLStreamException {
		parse(reader);
	}

	/**
	 * Reads all attributes first, while the reader is still on the start element, then walks the
	 * children; swapping these two phases would read attributes from the wrong event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException {
		final String startLocalName = "button";
		final String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		// The code treats a null result as an absent attribute, so a string field left null is
		// later skipped by toString.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");

		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");

		// form:id wins; xml:id is read only when form:id is missing, and both end up in the same
		// field.
		if (id == null) {
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}

		val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		xFormsSubmission = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "xforms-submission");
		imageLink = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-data");
		targetFrame = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "target-frame");
		targetLocation = reader.get().getAttributeValue("http://www.w3.org/1999/xlink", "href");

		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "button-type");
		String isDefaultButtonAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "default-button");
		String isToggleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "toggle");
		String focusOnClickAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "focus-on-click");
		String imagePositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-position");
		String imageAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-align");

		// An empty attribute is treated as absent, so each field keeps its default: true for
		// printable and tab-stop, false for the other flags, -1 or NONE.
		if (isDisabledAttribute != null && isDisabledAttribute.length() > 0) {
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

		if (isPrintableAttribute != null && isPrintableAttribute.length() > 0) {
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

		// Any non-empty text is handed to Util.parseInteger, so a value such as "2" sets tabIndex
		// to 2 and an empty attribute keeps -1.
		if (tabIndexAttribute != null && tabIndexAttribute.length() > 0) {
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}

		if (enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0) {
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}

		if (typeAttribute != null && typeAttribute.length() > 0) {
			type = EnumUtil.parseButtonType(typeAttribute);
		}

		if (isDefaultButtonAttribute != null && isDefaultButtonAttribute.length() > 0) {
			isDefaultButton = Util.parseBoolean(isDefaultButtonAttribute);
		}
		
		if (isToggleAttribute != null && isToggleAttribute.length() > 0) {
			isToggle = Util.parseBoolean(isToggleAttribute);
		}

		if (focusOnClickAttribute != null && focusOnClickAttribute.length() > 0) {
			focusOnClick = Util.parseBoolean(focusOnClickAttribute);
		}

		if (imagePositionAttribute != null && imagePositionAttribute.length() > 0) {
			imagePosition = EnumUtil.parseImagePosition(imagePositionAttribute);
		}

		if (imageAlignmentAttribute != null && imageAlignmentAttribute.length() > 0) {
			imageAlignment = EnumUtil.parseImageAlignment(imageAlignmentAttribute);
		}

		// The first pass looks at the button start element itself; it matches no branch and is not
		// the end tag, so the loop just advances. A childless button, including a self-closing
		// one, gives start then end and ends on the second pass.
		while (true) {		
			// Only properties and event-listeners blocks are collected; any other child element is
			// stepped over event by event until the button's end tag.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {			
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						// The constructor receives the shared reader, and the checks below then
						// test whatever event it leaves current.
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					// Ends at the close of form:properties. The outer loop then tests that same
					// event, finds it is not the button's end tag, and advances past it.
					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0")) {
						break;
					}

					reader.get().next();
				}
			} else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
				while (true) {
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0")) {
						ScriptEventListener listener = new ScriptEventListener(reader);
						eventListeners.add(listener);
					}

					if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0")) {
						break;
					}

					reader.get().next();
				}
			}

			// Both name and namespace must match, so the end tags of nested properties or
			// event-listeners blocks never stop the loop early.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)) {
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * A button has no child content; each call returns a new empty list, so adding to it does not
	 * change the button.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public IContentElement getParent() {
		return parent;
	}

	public void setParent(IContentElement parent) {
		this.parent = parent;
	}

	/**
	 * The parent is not copied, so the clone has no parent until setParent is called. Properties
	 * and listeners are cloned one by one, so editing the clone's lists or their items leaves this
	 * button unchanged; strings and enums are assigned directly.
	 */
	public Button clone() {
		Button clone = new Button();

		clone.controlImplementation = this.controlImplementation;
		clone.enableTabbingNavigation = this.enableTabbingNavigation;

		for (IEventListener listener : eventListeners) {
			clone.eventListeners.add(listener.clone());
		}

		clone.focusOnClick = this.focusOnClick;
		clone.id = this.id;
		clone.imageAlignment = this.imageAlignment;
		clone.imageLink = this.imageLink;
		clone.imagePosition = this.imagePosition;
		clone.isDefaultButton = this.isDefaultButton;
		clone.isDisabled = this.isDisabled;
		clone.isPrintable = this.isPrintable;
		clone.isToggle = isToggle;
		clone.name =  this.name;

		for (FormProperty property : this.properties) {
			clone.properties.add(property.clone());
		}

		clone.tabIndex = this.tabIndex;
		clone.targetFrame = this.targetFrame;
		clone.targetLocation = this.targetLocation;
		clone.title = this.title;
		clone.type = this.type;
		clone.val = this.val;
		clone.xFormsSubmission = this.xFormsSubmission;
		
		return clone;
	}	
	
	@Override
	public String toString()  {
		// Builds the attribute text by concatenation, then wraps it with the optional properties
		// and event-listeners blocks in the same order parse reads them.
		String attributes = "";
	
		// The reserved value overwrites the field, so every later toString or getID sees it, and
		// it is written both as xml:id and, below, as form:id.
		id = SharedObjects.getInstance().reserveControlXmlId(id);
		attributes = attributes + " xml:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		

		if (name != null) {
			attributes = attributes + " form:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (controlImplementation != null) {
			attributes = attributes + " form:control-implementation=\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}

		if (id != null) {
			attributes = attributes + " form:id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if (val != null) {
			attributes = attributes + " form:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		// Flags are written only when they differ from their default, which is true for printable
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled) {
			attributes = attributes + " form:disabled=\"true\"";
		}

		if (!isPrintable) {
			attributes = attributes + " form:printable=\"false\"";
		}

		// 0 counts as set and is written; -1 or any other negative value is left out. For example,
		// tabIndex 3 gives form:tab-index="3".
		if (tabIndex > -1) {
			attributes = attributes + " form:tab-index=\"" + tabIndex + "\"";
		}

		if (!enableTabbingNavigation) {
			attributes = attributes + " form:tab-stop=\"false\"";
		}

		if (title != null) {
			attributes = attributes + " form:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		// The enum overload of EnumUtil.parseButtonType turns the value back into attribute text.
		// NONE is left out, and a missing attribute reads back as NONE.
		if (type != ButtonType.NONE) {
			attributes = attributes + " form:button-type=\"" + EnumUtil.parseButtonType(type) + "\"";
		}

		if (isDefaultButton) {
			attributes = attributes + " form:default-button=\"true\"";
		}
		
		if (isToggle) {
			attributes = attributes + " form:toggle=\"true\"";
		}

		if (focusOnClick) {
			attributes = attributes + " form:focus-on-click=\"true\"";
		}

		if (xFormsSubmission != null) {
			attributes = attributes + " form:xforms-submission=\"" + Util.encodeEscapeCharacters(xFormsSubmission) + "\"";
		}

		if (imageLink != null) {
			attributes = attributes + " form:image-data=\"" + Util.encodeEscapeCharacters(imageLink) + "\"";
		}

		if (targetFrame != null) {
			attributes = attributes + " form:target-frame=\"" + Util.encodeEscapeCharacters(targetFrame) + "\"";
		}

		if (targetLocation != null) {
			// The form, xlink and office prefixes are not declared in this text, so the string is
			// only well-formed inside a document that binds them.
			attributes = attributes + " xlink:href=\"" + Util.encodeEscapeCharacters(targetLocation) + "\"";
		}

		// Like the button type, NONE position and alignment are omitted and come back as NONE when
		// parsed.
		if (imagePosition != ImagePosition.NONE) {
			attributes = attributes + " form:image-position=\"" + EnumUtil.parseImagePosition(imagePosition) + "\"";
		}

		if (imageAlignment != ImageAlignment.NONE) {
			attributes = attributes + " form:image-align=\"" + EnumUtil.parseImageAlignment(imageAlignment) + "\"";
		}

		String stringValue = "<form:button" + attributes + ">";

		// The wrapper is written only when there is at least one property, since parse also
		// accepts a button without one.
		if (properties.size() > 0) {
			stringValue = stringValue + "<form:properties>";

			for (int i = 0; i < properties.size(); i++) {
				stringValue = stringValue + properties.get(i).toString();
			}

			stringValue = stringValue + "</form:properties>";
		}

		// Likewise, an empty listener list writes no office:event-listeners block.
		if (eventListeners.size() > 0) {
			stringValue = stringValue + "<office:event-listeners>";

			for (int i = 0; i < eventListeners.size(); i++) {
				stringValue = stringValue + eventListeners.get(i).toString();
			}

			stringValue = stringValue + "</office:event-listeners>";
		}

		// The closing tag is always written, even with no children, so the output is never a
		// self-closing element.
		stringValue = stringValue + "</form:button>";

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

	public String getID() {
		return id;
	}

	/**
	 * A value set here is passed through the reservation step on the next toString and may be
	 * replaced there.
	 */
	public void setID(String id) {
		this.id = id;
	}

	public String getValue() {
		return val;
	}

	public void setValue(String value) {
		this.val = value;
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

	/**
	 * Returns -1 when no tab index was read or set.
	 */
	public int getTabIndex() {
		return tabIndex;
	}

	public void setTabIndex(int tabIndex) {
		this.tabIndex = tabIndex;
	}

	public boolean isEnableTabbingNavigation() {
		return enableTabbingNavigation;
	}

	public void setEnableTabbingNavigation(boolean enableTabbingNavigation) {
		this.enableTabbingNavigation = enableTabbingNavigation;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ButtonType getType() {
		return type;
	}

	public void setType(ButtonType type) {
		this.type = type;
	}

	public boolean isDefaultButton() {
		return isDefaultButton;
	}

	public void setDefaultButton(boolean isDefaultButton) {
		this.isDefaultButton = isDefaultButton;
	}

	public boolean isToggle() {
		return isToggle;
	}

	public void setToggle(boolean isToggle) {
		this.isToggle = isToggle;
	}
	
	public boolean isFocusOnClick() {
		return focusOnClick;
	}

	public void setFocusOnClick(boolean focusOnClick) {
		this.focusOnClick = focusOnClick;
	}

	public String getXFormsSubmission() {
		return xFormsSubmission;
	}

	public void setXFormsSubmission(String xFormsSubmission) {
		this.xFormsSubmission = xFormsSubmission;
	}

	public String getImageLink() {
		return imageLink;
	}

	public void setImageLink(String imageLink) {
		this.imageLink = imageLink;
	}

	public String getTargetFrame() {
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public String getTargetLocation() {
		return targetLocation;
	}

	public void setTargetLocation(String targetLocation) {
		this.targetLocation = targetLocation;
	}

	public ImagePosition getImagePosition() {
		return imagePosition;
	}

	public void setImagePosition(ImagePosition imagePosition) {
		this.imagePosition = imagePosition;
	}

	public ImageAlignment getImageAlignment() {
		return imageAlignment;
	}

	public void setImageAlignment(ImageAlignment imageAlignment) {
		this.imageAlignment = imageAlignment;
	}
}
