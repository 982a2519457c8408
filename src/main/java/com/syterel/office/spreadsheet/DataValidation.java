/*
 * Models one dataValidation element of a spreadsheet sheet. The package-private constructor reads
 * its attributes and formula1/formula2 children from a shared StAX reader, the setters let callers
 * edit the values, and toString writes them back as XML text. Each optional setting has a "not
 * set" state (null string, false boolean or an enum NONE value), and toString emits an attribute
 * only when the setting differs from that state. DataValidations creates instances while walking
 * its own element, so parse must leave the reader on this element's end tag for the outer loop to
 * continue correctly.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class DataValidation
{
	/**
	 * Text of the formula1 child element; while it is null, toString writes no formula1 child.
	 */
	private String formula1;
	private String formula2;
	private boolean allowBlank;
	private String errorMessage;
	private DataValidationErrorStyle errorStyle = DataValidationErrorStyle.NONE;
	private String errorTitle;
	private DataValidationImeMode imeMode = DataValidationImeMode.NONE;
	private DataValidationOperator op = DataValidationOperator.NONE;
	private String prompt;
	private String promptTitle;
	private boolean showDropDown;
	private boolean showErrorMessage;
	private boolean showInputMessage;
	/**
	 * Raw value of the sqref attribute, kept as an unparsed string and written back escaped.
	 */
	private String referenceSequence;
	private DataValidationType type = DataValidationType.NONE;
	/**
	 * Namespaced attributes captured at parse time and appended verbatim to the attribute list in
	 * toString. No setter touches it, so an instance built with the public constructor contributes
	 * nothing here.
	 */
	private String extraAttributes = "";
	
	public DataValidation()
	{

	}
	
	/**
	 * Expects the reader to be positioned on the dataValidation start element, because parse reads
	 * attributes from the current event before advancing.
	 */
	DataValidation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataValidation";

		// Captured before any next() call because attributes can only be read while the reader
		// sits on the start element.
		extraAttributes = Util.getExtraNamespacedAttributes(reader.get());
		
		String allowBlankAttribute = reader.get().getAttributeValue(null, "allowBlank");
		String errorAttribute = reader.get().getAttributeValue(null, "error");
		String errorStyleAttribute = reader.get().getAttributeValue(null, "errorStyle");
		String errorTitleAttribute = reader.get().getAttributeValue(null, "errorTitle");
		String imeModeAttribute = reader.get().getAttributeValue(null, "imeMode");
		String operatorAttribute = reader.get().getAttributeValue(null, "operator");
		String promptAttribute = reader.get().getAttributeValue(null, "prompt");
		String promptTitleAttribute = reader.get().getAttributeValue(null, "promptTitle");
		String showDropDownAttribute = reader.get().getAttributeValue(null, "showDropDown");
		String showErrorMessageAttribute = reader.get().getAttributeValue(null, "showErrorMessage");
		String showInputMessageAttribute = reader.get().getAttributeValue(null, "showInputMessage");
		String sqrefAttribute = reader.get().getAttributeValue(null, "sqref");
		String typeAttribute = reader.get().getAttributeValue(null, "type");

		// Empty and missing boolean or enum attributes both leave the field at its default. String
		// attributes below only skip null, so error="" is stored as "" and toString writes it back
		// as an empty attribute.
		if (allowBlankAttribute != null && allowBlankAttribute.length() > 0)
		{
			allowBlank = SpreadsheetEnumUtil.parseBoolean(allowBlankAttribute);
		}

		if (errorAttribute != null)
		{
			errorMessage = errorAttribute;
		}

		if (errorStyleAttribute != null && errorStyleAttribute.length() > 0)
		{
			errorStyle = SpreadsheetEnumUtil.parseDataValidationErrorStyle(errorStyleAttribute);
		}

		if (errorTitleAttribute != null)
		{
			errorTitle = errorTitleAttribute;
		}

		if (imeModeAttribute != null && imeModeAttribute.length() > 0)
		{
			imeMode = SpreadsheetEnumUtil.parseDataValidationImeMode(imeModeAttribute);
		}

		if (operatorAttribute != null && operatorAttribute.length() > 0)
		{
			op = SpreadsheetEnumUtil.parseDataValidationOperator(operatorAttribute);
		}

		if (promptAttribute != null)
		{
			prompt = promptAttribute;
		}

		if (promptTitleAttribute != null)
		{
			promptTitle = promptTitleAttribute;
		}

		if (showDropDownAttribute != null && showDropDownAttribute.length() > 0)
		{
			showDropDown = SpreadsheetEnumUtil.parseBoolean(showDropDownAttribute);
		}

		if (showErrorMessageAttribute != null && showErrorMessageAttribute.length() > 0)
		{
			showErrorMessage = SpreadsheetEnumUtil.parseBoolean(showErrorMessageAttribute);
		}

		if (showInputMessageAttribute != null && showInputMessageAttribute.length() > 0)
		{
			showInputMessage = SpreadsheetEnumUtil.parseBoolean(showInputMessageAttribute);
		}

		if (sqrefAttribute != null)
		{
			referenceSequence = sqrefAttribute;
		}

		if (typeAttribute != null && typeAttribute.length() > 0)
		{
			type = SpreadsheetEnumUtil.parseDataValidationType(typeAttribute);
		}

		// Walks events until this element's end tag in the Util.S namespace. The first pass sees
		// the start element itself, matches nothing and advances.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula1") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// getElementText consumes the formula text and leaves the reader on the formula's
				// end tag. The end-tag check that follows therefore sees formula1, not
				// dataValidation, and the loop advances past it.
				formula1 = reader.get().getElementText();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("formula2") && reader.get().getNamespaceURI().equals(Util.S))
			{
				formula2 = reader.get().getElementText();
			}

			// Breaking here without calling next leaves the reader on the end tag, which
			// DataValidations relies on to resume its own loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Field-by-field copy. Strings and enum values are immutable, so sharing them keeps the copy
	 * independent of later setter calls on the original.
	 */
	public DataValidation clone()
	{
		DataValidation clone = new DataValidation();
		
		clone.formula1 = formula1;
		clone.formula2 = formula2;
		clone.allowBlank = allowBlank;
		clone.errorMessage = errorMessage;
		clone.errorStyle = errorStyle;
		clone.errorTitle = errorTitle;
		clone.imeMode = imeMode;
		clone.op = op;
		clone.prompt = prompt;
		clone.promptTitle = promptTitle;
		clone.showDropDown = showDropDown;
		clone.showErrorMessage = showErrorMessage;
		clone.showInputMessage = showInputMessage;
		clone.referenceSequence = referenceSequence;
		clone.type = type;
		clone.extraAttributes = extraAttributes;

		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		
		// Booleans are written only when true, as "1". False is omitted, and parsing that output
		// with the defaults above turns it back into false.
		if (allowBlank)
		{
			attributes += " allowBlank=\"1\"";
		}
		
		if (errorMessage != null)
		{
			attributes += " error=\"" + Util.encodeEscapeCharacters(errorMessage) + "\"";
		}
		
		// The enum-taking overload of SpreadsheetEnumUtil.parseDataValidationErrorStyle converts
		// the value back to its attribute text. NONE is the unset marker and is never written.
		if (errorStyle != DataValidationErrorStyle.NONE)
		{
			attributes += " errorStyle=\"" + SpreadsheetEnumUtil.parseDataValidationErrorStyle(errorStyle) + "\"";
		}
		
		if (errorTitle != null)
		{
			attributes += " errorTitle=\"" + Util.encodeEscapeCharacters(errorTitle) + "\"";
		}
		
		if (imeMode != DataValidationImeMode.NONE)
		{
			attributes += " imeMode=\"" + SpreadsheetEnumUtil.parseDataValidationImeMode(imeMode) + "\"";
		}
		
		if (op != DataValidationOperator.NONE)
		{
			attributes += " operator=\"" + SpreadsheetEnumUtil.parseDataValidationOperator(op) + "\"";
		}
		
		if (prompt != null)
		{
			attributes += " prompt=\"" + Util.encodeEscapeCharacters(prompt) + "\"";
		}
		
		if (promptTitle != null)
		{
			attributes += " promptTitle=\"" + Util.encodeEscapeCharacters(promptTitle) + "\"";
		}
		
		if (showDropDown)
		{
			attributes += " showDropDown=\"1\"";
		}
		
		if (showErrorMessage)
		{
			attributes += " showErrorMessage=\"1\"";
		}
		
		if (showInputMessage)
		{
			attributes += " showInputMessage=\"1\"";
		}
		
		if (referenceSequence != null)
		{
			attributes += " sqref=\"" + Util.encodeEscapeCharacters(referenceSequence) + "\"";
		}
		
		if (type != DataValidationType.NONE)
		{
			attributes += " type=\"" + SpreadsheetEnumUtil.parseDataValidationType(type) + "\"";
		}

		// Extra attributes go last, after the known ones, and are not escaped here.
		attributes += extraAttributes;
		
		// Example: a new instance with only setAllowBlank(true) yields <dataValidation
		// allowBlank="1"></dataValidation>, since every other field is in its unset state and
		// extraAttributes is empty.
		String stringValue = "<dataValidation" + attributes + ">";
		
		if (formula1 != null)
		{
			// Formula children are written without a namespace prefix and only when non-null; an
			// empty string still produces an empty formula1 element.
			stringValue += "<formula1>" + Util.encodeEscapeCharacters(formula1) + "</formula1>";
		}
		
		if (formula2 != null)
		{
			stringValue += "<formula2>" + Util.encodeEscapeCharacters(formula2) + "</formula2>";
		}
		
		stringValue += "</dataValidation>";
		
		return stringValue;
	}
	
	public String getFormula1()
	{
		return formula1;
	}

	public void setFormula1(String formula1)
	{
		this.formula1 = formula1;
	}

	public String getFormula2()
	{
		return formula2;
	}

	public void setFormula2(String formula2)
	{
		this.formula2 = formula2;
	}

	public boolean isAllowBlank()
	{
		return allowBlank;
	}

	public void setAllowBlank(boolean allowBlank)
	{
		this.allowBlank = allowBlank;
	}

	public String getErrorMessage()
	{
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage)
	{
		this.errorMessage = errorMessage;
	}

	public DataValidationErrorStyle getErrorStyle()
	{
		return errorStyle;
	}

	public void setErrorStyle(DataValidationErrorStyle errorStyle)
	{
		this.errorStyle = errorStyle;
	}

	public String getErrorTitle()
	{
		return errorTitle;
	}

	public void setErrorTitle(String errorTitle)
	{
		this.errorTitle = errorTitle;
	}

	public DataValidationImeMode getImeMode()
	{
		return imeMode;
	}

	public void setImeMode(DataValidationImeMode imeMode)
	{
		this.imeMode = imeMode;
	}

	/**
	 * Exposes the op field, which is written as the "operator" attribute.
	 */
	public DataValidationOperator getOperator()
	{
		return op;
	}

	public void setOperator(DataValidationOperator operator)
	{
		this.op = operator;
	}

	public String getPrompt()
	{
		return prompt;
	}

	public void setPrompt(String prompt)
	{
		this.prompt = prompt;
	}

	public String getPromptTitle()
	{
		return promptTitle;
	}

	public void setPromptTitle(String promptTitle)
	{
		this.promptTitle = promptTitle;
	}

	public boolean isShowDropDown()
	{
		return showDropDown;
	}

	public void setShowDropDown(boolean showDropDown)
	{
		this.showDropDown = showDropDown;
	}

	public boolean isShowErrorMessage()
	{
		return showErrorMessage;
	}

	public void setShowErrorMessage(boolean showErrorMessage)
	{
		this.showErrorMessage = showErrorMessage;
	}

	public boolean isShowInputMessage()
	{
		return showInputMessage;
	}

	public void setShowInputMessage(boolean showInputMessage)
	{
		this.showInputMessage = showInputMessage;
	}

	public String getReferenceSequence()
	{
		return referenceSequence;
	}

	public void setReferenceSequence(String referenceSequence)
	{
		this.referenceSequence = referenceSequence;
	}

	public DataValidationType getType()
	{
		return type;
	}

	public void setType(DataValidationType type)
	{
		this.type = type;
	}
}
