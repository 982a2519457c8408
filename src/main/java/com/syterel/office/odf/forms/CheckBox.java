/*
 * Models an ODF form checkbox control. It reads one form:checkbox element from a stream reader
 * into fields, lets callers change those fields through getters and setters, and writes them back
 * out as XML text in toString. Parsing copies the element's attributes first, then walks forward
 * to the closing checkbox tag, collecting form:property children into the properties list and
 * script event listeners into the eventListeners list. Output emits only attributes that differ
 * from the field defaults, so a missing attribute and a default value lead to the same state.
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

public class CheckBox extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	private String val;
	private boolean isDisabled;
	/**
	 * Printable defaults to true, so only an explicit false from input is kept and written on
	 * output.
	 */
	private boolean isPrintable = true;
	/**
	 * -1 marks an unset tab index; toString writes form:tab-index only for values greater than -1.
	 */
	private int tabIndex = -1;
	private boolean enableTabbingNavigation = true;
	private String title;
	private String dataField;
	/**
	 * Filled from form:current-state, while defaultState comes from form:state; NONE on either
	 * means the attribute was absent, and it is then left out of the output.
	 */
	private CheckBoxState currentState = CheckBoxState.NONE;
	private CheckBoxState defaultState = CheckBoxState.NONE;
	private boolean isTristate;
	private String label;
	/**
	 * NONE on these three enums means not specified; each is written only when set to some other
	 * value.
	 */
	private VisualEffect visualEffect = VisualEffect.NONE;
	private ImagePosition imagePosition = ImagePosition.NONE;
	private ImageAlignment imageAlignment = ImageAlignment.NONE;

	/**
	 * Builds a checkbox with every field at its declared default, for callers assembling a control
	 * in code rather than parsing one.
	 */
	public CheckBox()
	{

	}

	/**
	 * The reader's current event must be the form:checkbox start tag, because the attributes are
	 * read from that event; on return the reader sits on the matching end tag, not past it.
	 */
	CheckBox(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// Local name and namespace of the element being parsed, used only to recognise its closing
		// tag and end the scan.
		String startLocalName = "checkbox";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:form:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		
		// When form:id is absent, xml:id supplies the identifier, so either spelling fills the
		// same field; if both are present, form:id wins.
		if(id == null)
		{
			id = reader.get().getAttributeValue("http://www.w3.org/XML/1998/namespace", "id");
		}
		
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		dataField = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "data-field");
		label = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "label");
		val = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");

		String isDisabledAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String isPrintableAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String tabIndexAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String enableTabbingNavigationAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");
		String currentStateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "current-state");
		String defaultStateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "state");
		String isTristateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "is-tristate");
		String visualEffectAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "visual-effect");
		String imagePositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-position");
		String imageAlignmentAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "image-align");

		// Each attribute is converted only when present and non-empty; an empty value leaves the
		// field at its default instead of being handed to the parser.
		if(isDisabledAttribute != null && isDisabledAttribute.length() > 0)
		{
			isDisabled = Util.parseBoolean(isDisabledAttribute);
		}

		if(isPrintableAttribute != null && isPrintableAttribute.length() > 0)
		{
			isPrintable = Util.parseBoolean(isPrintableAttribute);
		}

		if(tabIndexAttribute != null && tabIndexAttribute.length() > 0)
		{
			tabIndex = Util.parseInteger(tabIndexAttribute);
		}

		if(enableTabbingNavigationAttribute != null && enableTabbingNavigationAttribute.length() > 0)
		{
			enableTabbingNavigation = Util.parseBoolean(enableTabbingNavigationAttribute);
		}

		if(currentStateAttribute != null && currentStateAttribute.length() > 0)
		{
			currentState = EnumUtil.parseCheckBoxState(currentStateAttribute);
		}

		if(defaultStateAttribute != null && defaultStateAttribute.length() > 0)
		{
			defaultState = EnumUtil.parseCheckBoxState(defaultStateAttribute);
		}

		if(isTristateAttribute != null && isTristateAttribute.length() > 0)
		{
			isTristate = Util.parseBoolean(isTristateAttribute);
		}

		if(visualEffectAttribute != null && visualEffectAttribute.length() > 0)
		{
			visualEffect = EnumUtil.parseVisualEffect(visualEffectAttribute);
		}

		if(imagePositionAttribute != null && imagePositionAttribute.length() > 0)
		{
			imagePosition = EnumUtil.parseImagePosition(imagePositionAttribute);
		}

		if(imageAlignmentAttribute != null && imageAlignmentAttribute.length() > 0)
		{
			imageAlignment = EnumUtil.parseImageAlignment(imageAlignmentAttribute);
		}
		
		// Scans the events after the start tag up to the checkbox's own end tag; child elements
		// other than properties and event-listeners are stepped over without being read.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// Inner scan over the properties block: each form:property start tag becomes a
				// FormProperty, and the loop stops on the closing properties tag so that the outer
				// loop resumes from there.
				while(true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						// FormProperty reads from the same shared reader, so it advances the
						// stream; the end-tag test below then runs against wherever it left the
						// reader.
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
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				// Same pattern for office:event-listeners, except that only event-listener
				// elements in the script namespace are turned into listeners; any others are
				// skipped.
				while(true)
				{
					if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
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
			
			// Checked after the child blocks so that the closing checkbox tag ends the loop
			// without a further next(), which leaves the reader on that tag for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
		}
	}

	/**
	 * Returns a fresh empty list on each call, so a checkbox exposes no child content elements,
	 * and adding to the result changes nothing here.
	 */
	@Override
	public List<IContentElement> getContentElements()
	{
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
	 * Copies scalar and enum fields directly and clones each event listener and form property, so
	 * changes to the copy's lists or their entries don't reach the original. The parent link is
	 * not assigned here, so this method does not attach the copy to the source's parent.
	 */
	@Override
	public CheckBox clone()
	{
		CheckBox clone = new CheckBox();
		clone.controlImplementation = controlImplementation;
		clone.currentState = currentState;
		clone.dataField = dataField;
		clone.defaultState = defaultState;
		clone.enableTabbingNavigation = enableTabbingNavigation;
		
		for (IEventListener listener : eventListeners) 
		{
			clone.eventListeners.add(listener.clone());
		}
		
		clone.id = id;
		clone.imageAlignment = imageAlignment;
		clone.imagePosition = imagePosition;
		clone.isDisabled = isDisabled;
		clone.isPrintable = isPrintable;
		clone.isTristate = isTristate;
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

	@Override
	public String toString()
	{
		String attributes = "";
		
		// The id is passed through the shared registry before writing, and the returned value is
		// stored back in the field, so calling toString changes this object's id; when non-null,
		// that same value is written as both xml:id and form:id.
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
		// and tab-stop and false for the others. A missing attribute reads back as that default.
		if (isDisabled)
		{
			attributes += " form:disabled=\"true\"";
		}

		if (!isPrintable)
		{
			attributes += " form:printable=\"false\"";
		}

		// Example: tabIndex 0 produces form:tab-index="0", while the default -1 writes nothing.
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

		if (dataField != null)
		{
			attributes += " form:data-field=\"" + Util.encodeEscapeCharacters(dataField) + "\"";
		}

		if (currentState != CheckBoxState.NONE)
		{
			// EnumUtil maps the enum back to its attribute text here, the reverse of the
			// string-to-enum call used while parsing.
			attributes += " form:current-state=\"" + EnumUtil.parseCheckBoxState(currentState) + "\"";
		}

		if (defaultState != CheckBoxState.NONE)
		{
			attributes += " form:state=\"" + EnumUtil.parseCheckBoxState(defaultState) + "\"";
		}

		if (isTristate)
		{
			attributes += " form:is-tristate=\"true\"";
		}

		if (label != null)
		{
			attributes += " form:label=\"" + Util.encodeEscapeCharacters(label) + "\"";
		}

		if (val != null)
		{
			attributes += " form:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}

		if (visualEffect != VisualEffect.NONE)
		{
			attributes += " form:visual-effect=\"" + EnumUtil.parseVisualEffect(visualEffect) + "\"";
		}

		if (imagePosition != ImagePosition.NONE)
		{
			attributes += " form:image-position=\"" + EnumUtil.parseImagePosition(imagePosition) + "\"";
		}

		if (imageAlignment != ImageAlignment.NONE)
		{
			attributes += " form:image-align=\"" + EnumUtil.parseImageAlignment(imageAlignment) + "\"";
		}

		// Children follow in a fixed order, properties before event listeners, and each wrapper
		// element appears only when its list is non-empty.
		String stringValue = "<form:checkbox" + attributes + ">";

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

		stringValue += "</form:checkbox>";

		return stringValue;
	}

	/**
	 * Setters store values as given, without checks; a null string drops the matching attribute
	 * from output, and toString escapes text values, so callers pass them unescaped.
	 */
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
	 * An id set here may be replaced by the shared registry's result at the next toString call.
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
		this.val = value;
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
	 * Any negative value suppresses the tab-index attribute on output, not just -1.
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

	public CheckBoxState getCurrentState()
	{
		return currentState;
	}

	/**
	 * Passing CheckBoxState.NONE omits form:current-state from output; setDefaultState treats NONE
	 * the same way for form:state.
	 */
	public void setCurrentState(CheckBoxState currentState)
	{
		this.currentState = currentState;
	}

	public CheckBoxState getDefaultState()
	{
		return defaultState;
	}

	public void setDefaultState(CheckBoxState defaultState)
	{
		this.defaultState = defaultState;
	}

	public boolean isTristate()
	{
		return isTristate;
	}

	/**
	 * Only true is written out, so false is what a missing is-tristate attribute leaves in the
	 * field after parsing.
	 */
	public void setTristate(boolean isTristate)
	{
		this.isTristate = isTristate;
	}

	public String getLabel()
	{
		return label;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public VisualEffect getVisualEffect()
	{
		return visualEffect;
	}

	/**
	 * NONE omits form:visual-effect on output; the image position and alignment setters follow the
	 * same rule for their attributes.
	 */
	public void setVisualEffect(VisualEffect visualEffect)
	{
		this.visualEffect = visualEffect;
	}

	public ImagePosition getImagePosition()
	{
		return imagePosition;
	}

	public void setImagePosition(ImagePosition imagePosition)
	{
		this.imagePosition = imagePosition;
	}

	public ImageAlignment getImageAlignment()
	{
		return imageAlignment;
	}

	public void setImageAlignment(ImageAlignment imageAlignment)
	{
		this.imageAlignment = imageAlignment;
	}
}
