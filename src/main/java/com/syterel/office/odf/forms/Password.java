package com.syterel.office.odf.forms;

import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.IEventListener;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.ScriptEventListener;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * Form password control, read from and written back as a form:password element with optional
 * form:properties and office:event-listeners children.
 */
public class Password extends Control
{
	private String name;
	private String controlImplementation;
	private String id;
	private String defaultValue;
	private boolean disabled;
	private int maximumLength;
	private boolean printable = true;
	private int tabIndex;
	private boolean enableTabbingNavigation = true;
	private String title;
	private String echoCharacter;

	public Password()
	{
		// -1 means "not set": toString writes max-length and tab-index only when the value is 0 or
		// more.
		maximumLength = -1;
		tabIndex = -1;
	}

	/**
	 * Expects the reader on the form:password start tag. It reads the attributes, then consumes
	 * events up to the matching end tag.
	 */
	Password(InternalXMLStreamReader reader) throws XMLStreamException
	{	
		maximumLength = -1;
		tabIndex = -1;
		
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "name");
		controlImplementation = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "control-implementation");
		id = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "id");
		defaultValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "value");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "title");
		echoCharacter = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "echo-char");

		String disabledString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "disabled");
		String maxLengthString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "max-length");
		String printableString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "printable");
		String tabIndexString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-index");
		String tabStopString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "tab-stop");

		// Absent or empty attributes leave the defaults in place, so max-length="" stays -1 and
		// disabled="" stays false.
		if(disabledString != null && disabledString.length() > 0)
		{
			disabled = Util.parseBoolean(disabledString);
		}

		if(maxLengthString != null && maxLengthString.length() > 0)
		{
			maximumLength = Util.parseInteger(maxLengthString);
		}

		if(printableString != null && printableString.length() > 0)
		{
			printable = Util.parseBoolean(printableString);
		}

		if(tabIndexString != null && tabIndexString.length() > 0)
		{
			tabIndex = Util.parseInteger(tabIndexString);
		}

		if(tabStopString != null && tabStopString.length() > 0)
		{
			enableTabbingNavigation = Util.parseBoolean(tabStopString);
		}

		// Walks the element's content. Only properties and event-listeners blocks are collected,
		// and any other child is stepped over. The loop ends only on the form:password end tag.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				// The inner loop stops on the </form:properties> end tag without advancing. The
				// outer end-tag check below then fails on that tag, and the outer next() moves
				// past it.
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("property") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						FormProperty property = new FormProperty(reader);
						properties.add(property);
					}

					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
			{
				while(true)
				{
					if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listener") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:script:1.0"))
					{
						ScriptEventListener eventListener = new ScriptEventListener(reader);
						eventListeners.add(eventListener);
					}

					if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("event-listeners") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:office:1.0"))
					{
						break;
					}

					reader.get().next();
				}
			}

			// This check must follow the child branches, because each child branch leaves the
			// reader on its own end tag rather than on this element's end tag.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("password") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * A password control exposes no child content elements. Its properties and listeners are not
	 * returned here.
	 */
	public List<IContentElement> getContentElements()
	{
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
	 * Properties and event listeners are cloned one by one, so the copy shares no list entries
	 * with this control. The parent is not copied, so the clone starts detached.
	 */
	public Password clone()
	{
		Password clone = new Password();
		clone.controlImplementation = controlImplementation;
		clone.defaultValue = defaultValue;
		clone.echoCharacter = echoCharacter;
		clone.enableTabbingNavigation = enableTabbingNavigation;

		for(IEventListener eventListener : eventListeners)
		{
			clone.eventListeners.add(eventListener.clone());
		}

		clone.id = id;
		clone.disabled = disabled;
		clone.printable = printable;
		clone.maximumLength = maximumLength;
		clone.name = name;

		for(FormProperty property : properties)
		{
			clone.properties.add(property.clone());
		}

		clone.tabIndex = tabIndex;
		clone.title = title;
		
		return clone;
	}

	/**
	 * Attributes are written only when set: strings when non-null, booleans only when they differ
	 * from their default (true for printable and tab-stop, false for the others), and integers
	 * when 0 or more. An omitted flag reads back as that default.
	 */
	public String toString()
	{
		String str = "";

		if(name != null)
		{
			// String values go through escaping because they are user text inside a quoted
			// attribute. Numbers and fixed "true" values are written unescaped.
			str += " form:name=" + "\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if(controlImplementation != null)
		{
			str += " form:control-implementation=" + "\"" + Util.encodeEscapeCharacters(controlImplementation) + "\"";
		}
		
		if(id != null)
		{
			str += " form:id=" + "\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		if(defaultValue != null)
		{
			str += " form:value=" + "\"" + Util.encodeEscapeCharacters(defaultValue) + "\"";
		}

		if(disabled)
		{
			str += " form:disabled=\"true\"";
		}

		// 0 is a real limit and is written. For example, maximumLength 8 gives
		// form:max-length="8", while -1 writes nothing.
		if(maximumLength >= 0)
		{
			str += " form:max-length=" + "\"" + maximumLength + "\"";
		}

		if(!printable)
		{
			str += " form:printable=\"false\"";
		}

		if(tabIndex >= 0)
		{
			str += " form:tab-index=" + "\"" + tabIndex + "\"";
		}

		if(!enableTabbingNavigation)
		{
			str += " form:tab-stop=\"false\"";
		}

		if(title != null)
		{
			str += " form:title=" + "\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if(echoCharacter != null)
		{
			str += " form:echo-char=" + "\"" + Util.encodeEscapeCharacters(echoCharacter) + "\"";
		}

		// The attribute text is built first because it has to sit inside the opening tag.
		str = "<form:password" + str + ">";

		// Empty lists produce no wrapper element. Properties are written before event listeners,
		// and the reader accepts them in either order.
		if(properties.size() > 0)
		{
			str += "<form:properties>";

			for(int i = 0; i < properties.size(); i++)
			{
				str += properties.get(i).toString();
			}

			str += "</form:properties>";
		}

		if(eventListeners.size() > 0)
		{
			str += "<office:event-listeners>";

			for(int i = 0; i < eventListeners.size(); i++)
			{
				str += eventListeners.get(i).toString();
			}

			str += "</office:event-listeners>";
		}

		str += "</form:password>";

		return str;
	}

	/**
	 * Gets the value of the name attribute
	 * @return the value of the name attribute
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Sets the value of the name attribute
	 * @param name the value of the name attribute
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * Gets the value of the control-implementation attribute
	 * @return the value of the control-implementation attribute
	 */
	public String getControlImplementation()
	{
		return controlImplementation;
	}

	/**
	 * Sets the value of the control-implementation attribute
	 * @param controlImplementation the value of the control-implementation attribute
	 */
	public void setControlImplementation(String controlImplementation)
	{
		this.controlImplementation = controlImplementation;
	}

	/**
	 * Gets the value of the id attribute
	 * @return the value of the id attribute
	 */
	public String getID()
	{
		return id;
	}

	/**
	 * Sets the value of the id attribute
	 * @param id the value of the id attribute
	 */
	public void setID(String id)
	{
		this.id = id;
	}

	/**
	 * Gets the value of the value attribute
	 * @return the value of the value attribute
	 */
	public String getDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * Sets the value of the value attribute
	 * @param value the value of the value attribute
	 */
	public void setDefaultValue(String value)
	{
		this.defaultValue = value;
	}

	/**
	 * Gets the value of the disabled attribute
	 * @return the value of the disabled attribute
	 */
	public boolean isDisabled()
	{
		return disabled;
	}

	/**
	 * Sets the value of the disabled attribute
	 * @param isDisabled the value of the disabled attribute
	 */
	public void setDisabled(boolean isDisabled)
	{
		this.disabled = isDisabled;
	}

	/**
	 * Gets the value of the max-length attribute
	 * @return the value of the max-length attribute
	 */
	public int getMaximumLength()
	{
		// Returns -1 when no max-length was read or set.
		return maximumLength;
	}

	/**
	 * Sets the value of the max-length attribute
	 * @param maximumLength the value of the max-length attribute
	 */
	public void setMaximumLength(int maximumLength)
	{
		// Any negative value makes toString omit the max-length attribute.
		this.maximumLength = maximumLength;
	}

	/**
	 * Gets the value of the printable attribute
	 * @return the value of the printable attribute
	 */
	public boolean isPrintable()
	{
		return printable;
	}

	/**
	 * Sets the value of the printable attribute
	 * @param isPrintable the value of the printable attribute
	 */
	public void setPrintable(boolean isPrintable)
	{
		this.printable = isPrintable;
	}

	/**
	 * Gets the value of the tab-index attribute
	 * @return the value of the tab-index attribute
	 */
	public int getTabIndex()
	{
		// Returns -1 when no tab-index was read or set.
		return tabIndex;
	}

	/**
	 * Sets the value of the tab-index attribute
	 * @param tabIndex the value of the tab-index attribute
	 */
	public void setTabIndex(int tabIndex)
	{
		// Any negative value makes toString omit the tab-index attribute.
		this.tabIndex = tabIndex;
	}

	/**
	 * Gets the value of the tab-stop attribute
	 * @return the value of the tab-stop attribute
	 */
	public boolean isEnableTabbingNavigation()
	{
		return enableTabbingNavigation;
	}

	/**
	 * Sets the value of the tab-stop attribute
	 * @param enableTabbingNavigation the value of the tab-stop attribute
	 */
	public void setEnableTabbingNavigation(boolean enableTabbingNavigation)
	{
		this.enableTabbingNavigation = enableTabbingNavigation;
	}

	/**
	 * Gets the value of the title attribute
	 * @return the value of the title attribute
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * Sets the value of the title attribute
	 * @param title the value of the title attribute
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Gets the value of the echo-char attribute
	 * @return the value of the echo-char attribute
	 */
	public String getEchoCharacter()
	{
		return echoCharacter;
	}

	/**
	 * Sets the value of the echo-char attribute
	 * @param echoCharacter the value of the echo-char attribute
	 */
	public void setEchoCharacter(String echoCharacter)
	{
		this.echoCharacter = echoCharacter;
	}

	/**
	 * Same copy as clone(), typed as IContentElement.
	 */
	public IContentElement clone_3()
	{
		return clone();
	}
}
