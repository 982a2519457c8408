/*
 * Holds the data of a form field as read from and written to a w:ffData element: its name, macros,
 * enabled and recalculate flags, help and status text, and its check-box, drop-down and text-box
 * settings. The reader constructor walks the element and passes each sub-element to that type's
 * own reader, which consumes it up to its end tag. The three type-specific settings objects are
 * never null, but help and status text stay null until they are read or set. toString writes at
 * most one of the three type-specific elements, and isEmptyElement lets an owner skip a w:ffData
 * that carries nothing.
 */
package com.syterel.office.word.fields;

import com.syterel.office.EnumUtil;
import com.syterel.office.ExtendedBoolean;
import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class FormFieldProperties
{
	/**
	 * Three-state flag, shared in kind with enabled: FALSE means no element, TRUE means an element
	 * that is on, and OFF means an element with an explicit off value. toString writes each state
	 * back in the same form.
	 */
	private ExtendedBoolean recalculateOnExit;
	private CheckBoxFormFieldProperties checkBoxFormFieldProperties;
	private DropDownListFormFieldProperties dropDownListFormFieldProperties;
	private ExtendedBoolean enabled;
	private String entryMacro;
	private String exitMacro;
	private HelpText helpText;
	private String name;
	private StatusText statusText;
	private TextBoxFormFieldProperties textBoxFormFieldProperties;

	public FormFieldProperties()
	{
		recalculateOnExit = ExtendedBoolean.FALSE;
		enabled = ExtendedBoolean.FALSE;
		checkBoxFormFieldProperties = new CheckBoxFormFieldProperties();
		dropDownListFormFieldProperties = new DropDownListFormFieldProperties();
		textBoxFormFieldProperties = new TextBoxFormFieldProperties();
	}

	/**
	 * Sets the same defaults as the public constructor before reading, so any element missing from
	 * the XML keeps its default.
	 */
	FormFieldProperties(InternalXMLStreamReader reader) throws XMLStreamException
	{
		recalculateOnExit = ExtendedBoolean.FALSE;
		enabled = ExtendedBoolean.FALSE;
		checkBoxFormFieldProperties = new CheckBoxFormFieldProperties();
		dropDownListFormFieldProperties = new DropDownListFormFieldProperties();
		textBoxFormFieldProperties = new TextBoxFormFieldProperties();
		
		read(reader);
	}

	/**
	 * Expects the reader on the w:ffData start element and stops on its end tag. Nested readers
	 * return with the reader on their own end tag, which the end check does not match, so next()
	 * moves past it.
	 */
	private void read(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String elementName = "ffData";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("calcOnExit") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String onOffValue = reader.get().getAttributeValue(Util.W, "val");

				// An element with no val counts as on; otherwise parseOnOff chooses between TRUE
				// and OFF.
				if (onOffValue == null || EnumUtil.parseOnOff(onOffValue))
				{
					recalculateOnExit = ExtendedBoolean.TRUE;
				}
				else
				{
					recalculateOnExit = ExtendedBoolean.OFF;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("checkBox") && reader.get().getNamespaceURI().equals(Util.W))
			{
				checkBoxFormFieldProperties = new CheckBoxFormFieldProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ddList") && reader.get().getNamespaceURI().equals(Util.W))
			{
				dropDownListFormFieldProperties = new DropDownListFormFieldProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("enabled") && reader.get().getNamespaceURI().equals(Util.W))
			{
				String onOffValue = reader.get().getAttributeValue(Util.W, "val");

				if (onOffValue == null || EnumUtil.parseOnOff(onOffValue))
				{
					enabled = ExtendedBoolean.TRUE;
				}
				else
				{
					enabled = ExtendedBoolean.OFF;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("entryMacro") && reader.get().getNamespaceURI().equals(Util.W))
			{
				// The macro names and the field name are stored as raw attribute values, and each
				// is null when val is missing.
				entryMacro = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("exitMacro") && reader.get().getNamespaceURI().equals(Util.W))
			{
				exitMacro = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("helpText") && reader.get().getNamespaceURI().equals(Util.W))
			{
				helpText = new HelpText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals(Util.W))
			{
				name = reader.get().getAttributeValue(Util.W, "val");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("statusText") && reader.get().getNamespaceURI().equals(Util.W))
			{
				statusText = new StatusText(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("textInput") && reader.get().getNamespaceURI().equals(Util.W))
			{
				textBoxFormFieldProperties = new TextBoxFormFieldProperties(reader);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(Util.W))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Nested settings and help and status text are cloned, while enum and string values are shared
	 * as they are. Help or status text that is null here stays null on the copy.
	 */
	public FormFieldProperties clone()
	{
		FormFieldProperties formFieldProperties = new FormFieldProperties();

		formFieldProperties.checkBoxFormFieldProperties = checkBoxFormFieldProperties.clone();
		formFieldProperties.dropDownListFormFieldProperties = dropDownListFormFieldProperties.clone();

		formFieldProperties.enabled = enabled;

		formFieldProperties.entryMacro = entryMacro;
		formFieldProperties.exitMacro = exitMacro;

		if (helpText != null)
		{
			formFieldProperties.helpText = helpText.clone();
		}
		formFieldProperties.name = name;
		formFieldProperties.recalculateOnExit = recalculateOnExit;

		if (statusText != null)
		{
			formFieldProperties.statusText = statusText.clone();
		}

		formFieldProperties.textBoxFormFieldProperties = textBoxFormFieldProperties.clone();

		return formFieldProperties;
	}

	public ExtendedBoolean getRecalculateOnExit()
	{
		return recalculateOnExit;
	}

	public void setRecalculateOnExit(ExtendedBoolean recalculateOnExit)
	{
		this.recalculateOnExit = recalculateOnExit;
	}

	/**
	 * Returns the held object itself, and there is no setter, so callers edit these settings in
	 * place; the drop-down and text-box getters work the same way.
	 */
	public CheckBoxFormFieldProperties getCheckBoxFormFieldProperties()
	{
		return checkBoxFormFieldProperties;
	}

	public DropDownListFormFieldProperties getDropDownListFormFieldProperties()
	{
		return dropDownListFormFieldProperties;
	}

	public ExtendedBoolean getEnabled()
	{
		return enabled;
	}

	public void setEnabled(ExtendedBoolean enabled)
	{
		this.enabled = enabled;
	}

	public String getEntryMacro()
	{
		return entryMacro;
	}

	public void setEntryMacro(String entryMacro)
	{
		this.entryMacro = entryMacro;
	}

	public String getExitMacro()
	{
		return exitMacro;
	}

	public void setExitMacro(String exitMacro)
	{
		this.exitMacro = exitMacro;
	}

	public HelpText getHelpText()
	{
		return helpText;
	}

	public void setHelpText(HelpText helpText)
	{
		this.helpText = helpText;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public StatusText getStatusText()
	{
		return statusText;
	}

	public void setStatusText(StatusText statusText)
	{
		this.statusText = statusText;
	}

	public TextBoxFormFieldProperties getTextBoxFormFieldProperties()
	{
		return textBoxFormFieldProperties;
	}

	@Override
	public String toString()
	{
		// Children are written in this order: name, enabled, calcOnExit, macros, help text, status
		// text, then one type-specific element. Text attributes go through
		// Util.encodeEscapeCharacters.
		String value = "<w:ffData>";

		if (name != null)
		{
			value += "<w:name w:val=\"" + Util.encodeEscapeCharacters(name) + "\" />";
		}

		// FALSE writes nothing, TRUE writes the bare element, and any other value, such as OFF,
		// writes w:val="0".
		if (enabled != ExtendedBoolean.FALSE)
		{
			if (enabled == ExtendedBoolean.TRUE)
			{
				value += "<w:enabled/>";
			}
			else
			{
				value += "<w:enabled w:val=\"0\"/>";
			}
		}

		if (recalculateOnExit != ExtendedBoolean.FALSE)
		{
			if (recalculateOnExit == ExtendedBoolean.TRUE)
			{
				value += "<w:calcOnExit/>";
			}
			else
			{
				value += "<w:calcOnExit w:val=\"0\"/>";
			}
		}

		if (entryMacro != null)
		{
			value += "<w:entryMacro w:val=\"" + Util.encodeEscapeCharacters(entryMacro) + "\" />";
		}

		if (exitMacro != null)
		{
			value += "<w:exitMacro w:val=\"" + Util.encodeEscapeCharacters(exitMacro) + "\" />";
		}

		if (helpText != null)
		{
			value += helpText.toString();
		}

		if (statusText != null)
		{
			value += statusText.toString();
		}

		String checkBoxFormFieldPropertiesValue = checkBoxFormFieldProperties.toString();
		String dropDownListFormFieldPropertiesValue = dropDownListFormFieldProperties.toString();
		String textBoxFormFieldPropertiesValue = textBoxFormFieldProperties.toString();

		// Only the first non-empty element is written, in check box, drop-down, text box order;
		// when the check box has settings, any drop-down or text-box settings are left out.
		if (!CheckBoxFormFieldProperties.isEmptyElement(checkBoxFormFieldPropertiesValue))
		{
			value += checkBoxFormFieldPropertiesValue;
		}
		else if (!DropDownListFormFieldProperties.isEmptyElement(dropDownListFormFieldPropertiesValue))
		{
			value += dropDownListFormFieldPropertiesValue;
		}
		else if (!TextBoxFormFieldProperties.isEmptyElement(textBoxFormFieldPropertiesValue))
		{
			value += textBoxFormFieldPropertiesValue;
		}

		value += "</w:ffData>";

		return value;
	}

	/**
	 * True only for the exact text <w:ffData></w:ffData>, which toString gives when no name, flag,
	 * macro, help or status text is set and all three type-specific elements report empty.
	 */
	static boolean isEmptyElement(String value)
	{
		if (value.equals("<w:ffData></w:ffData>"))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
}
