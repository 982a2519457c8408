/*
 * Reads one x14 dataValidation element from a streaming XML reader into fields, lets callers edit
 * it through getters and setters, and writes it back as XML text in toString. The reader
 * constructor first takes the attributes, sending each one either to a known field or to
 * extraAttributes. It then walks child events until the matching end tag, filling formula1,
 * formula2 and sequenceOfReferences, with parseFormula handling the nested f element. toString
 * writes the x14 and xm prefixes but declares neither, so its output relies on an enclosing
 * element such as the one X14DataValidations writes.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14DataValidation
{
	/**
	 * A null in any of these fields means the attribute was absent, and toString writes only
	 * non-null ones; an empty string is kept and written back as an empty value.
	 */
	private String type;
	private String errorStyle;
	private String imeMode;
	private String validationOperator;
	/**
	 * Tri-state flags: null leaves the attribute out, otherwise toString writes 1 for true and 0
	 * for false, whatever spelling was read.
	 */
	private Boolean allowBlank;
	private Boolean showDropDown;
	private Boolean showInputMessage;
	private Boolean showErrorMessage;
	private String errorTitle;
	private String error;
	private String promptTitle;
	private String prompt;
	/**
	 * Attributes other than the twelve known ones, kept so they survive a read-write round trip;
	 * unprefixed unknown attributes are stored with empty prefix and namespace.
	 */
	private List<String[]> extraAttributes = new ArrayList<String[]>(); // prefix,local name,namespace,value

    /**
     * Text of the f element inside formula1 or formula2, and the text of sqref; each stays null
     * when its element is absent.
     */
    private String formula1;
	private String formula2;
	private String sequenceOfReferences;

	public X14DataValidation()
	{
		
	}

	/**
	 * Expects the reader to sit on the dataValidation start element and returns with the reader on
	 * its matching end element, so the caller's own loop can carry on from there.
	 */
	X14DataValidation(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dataValidation";

		// Attribute access by index works only while the current event is the start element, so
		// this pass must run before the loop below moves the reader.
		int attributeCount = reader.get().getAttributeCount();

		for (int i = 0; i < attributeCount; i++)
		{
			String attributePrefix = reader.get().getAttributePrefix(i);
			String attributeLocalName = reader.get().getAttributeLocalName(i);
			String attributeNamespace = reader.get().getAttributeNamespace(i);
			String attributeValue = reader.get().getAttributeValue(i);

			// Any attribute in a namespace is kept verbatim rather than matched by name, so a
			// namespaced attribute called type doesn't overwrite the type field; a null prefix is
			// stored as an empty string, which toString treats as unprefixed.
			if (attributeNamespace != null && attributeNamespace.length() != 0)
			{
				extraAttributes.add(new String[] {attributePrefix != null ? attributePrefix : "", attributeLocalName, attributeNamespace, attributeValue});
				continue;
			}

			// An attribute with a null local name is dropped.
			if (attributeLocalName != null)
			{
				if (attributeLocalName.equals("type"))
				{
					type = attributeValue;
				}
				else if (attributeLocalName.equals("errorStyle"))
				{
					errorStyle = attributeValue;
				}
				else if (attributeLocalName.equals("imeMode"))
				{
					imeMode = attributeValue;
				}
				else if (attributeLocalName.equals("operator"))
				{
					validationOperator = attributeValue;
				}
				else if (attributeLocalName.equals("allowBlank"))
				{
					allowBlank = SpreadsheetEnumUtil.parseBoolean(attributeValue);
				}
				else if (attributeLocalName.equals("showDropDown"))
				{
					showDropDown = SpreadsheetEnumUtil.parseBoolean(attributeValue);
				}
				else if (attributeLocalName.equals("showInputMessage"))
				{
					showInputMessage = SpreadsheetEnumUtil.parseBoolean(attributeValue);
				}
				else if (attributeLocalName.equals("showErrorMessage"))
				{
					showErrorMessage = SpreadsheetEnumUtil.parseBoolean(attributeValue);
				}
				else if (attributeLocalName.equals("errorTitle"))
				{
					errorTitle = attributeValue;
				}
				else if (attributeLocalName.equals("error"))
				{
					error = attributeValue;
				}
				else if (attributeLocalName.equals("promptTitle"))
				{
					promptTitle = attributeValue;
				}
				else if (attributeLocalName.equals("prompt"))
				{
					prompt = attributeValue;
				}
				else
				{
					// Unknown attribute with no namespace: stored with empty prefix and namespace
					// so toString writes it back under its bare name.
					extraAttributes.add(new String[] {"", attributeLocalName, "", attributeValue});
				}
			}
		}

		// The first pass sees the dataValidation start element itself, which matches no branch.
		// Each pass tests for a child start, then for the closing tag, then advances. A child
		// handler leaves the reader on that child's end element, which the end test skips because
		// the name differs. If a child appears twice, the later one wins.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("formula1") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				formula1 = parseFormula(reader, "formula1");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("formula2") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				formula2 = parseFormula(reader, "formula2");
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("sqref") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
			{
				// getElementText reads the text and leaves the reader on the sqref end element; it
				// throws XMLStreamException if sqref holds child elements.
				sequenceOfReferences = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Scans from the current start element to its end tag in the x14 namespace, where elementName
	 * names that element. It returns the text of the last f element found in the xm namespace, or
	 * null if there is none, and leaves the reader on the end tag.
	 */
	private static String parseFormula(InternalXMLStreamReader reader, String elementName) throws XMLStreamException
	{
		String formula = null;

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("f") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/excel/2006/main"))
			{
				formula = reader.get().getElementText();
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}

		return formula;
	}

	@Override
	public X14DataValidation clone() 
	{
		// Each extra attribute gets a new four-element array, so changing the copy's arrays leaves
		// this object untouched; the strings themselves are immutable and shared.
		X14DataValidation copy = new X14DataValidation();
		copy.type = type;
		copy.errorStyle = errorStyle;
		copy.imeMode = imeMode;
		copy.validationOperator = validationOperator;
		copy.allowBlank = allowBlank;
		copy.showDropDown = showDropDown;
		copy.showInputMessage = showInputMessage;
		copy.showErrorMessage = showErrorMessage;
		copy.errorTitle = errorTitle;
		copy.error = error;
		copy.promptTitle = promptTitle;
		copy.prompt = prompt;
		copy.formula1 = formula1;
		copy.formula2 = formula2;
		copy.sequenceOfReferences = sequenceOfReferences;

		for (String[] attribute : extraAttributes)
        {
			copy.extraAttributes.add(new String[] {attribute[0], attribute[1], attribute[2], attribute[3]});
        }     

		return copy;
	}

	@Override
	public String toString()
	{
		// Known attributes are written in a fixed order, not in the order they were read, followed
		// by the extra ones in their stored order.
		String attributes = "";

		if (type != null)
		{
			attributes += " type=\"" + Util.encodeEscapeCharacters(type) + "\"";
		}

		if (errorStyle != null)
		{
			attributes += " errorStyle=\"" + Util.encodeEscapeCharacters(errorStyle) + "\"";
		}

		if (imeMode != null)
		{
			attributes += " imeMode=\"" + Util.encodeEscapeCharacters(imeMode) + "\"";
		}

		if (validationOperator != null)
		{
			attributes += " operator=\"" + Util.encodeEscapeCharacters(validationOperator) + "\"";
		}

		if (allowBlank != null)
		{
			attributes += " allowBlank=\"" + (allowBlank.booleanValue() ? "1" : "0") + "\"";
		}

		if (showDropDown != null)
		{
			attributes += " showDropDown=\"" + (showDropDown.booleanValue() ? "1" : "0") + "\"";
		}

		if (showInputMessage != null)
		{
			attributes += " showInputMessage=\"" + (showInputMessage.booleanValue() ? "1" : "0") + "\"";
		}

		if (showErrorMessage != null)
		{
			attributes += " showErrorMessage=\"" + (showErrorMessage.booleanValue() ? "1" : "0") + "\"";
		}

		if (errorTitle != null)
		{
			attributes += " errorTitle=\"" + Util.encodeEscapeCharacters(errorTitle) + "\"";
		}

		if (error != null)
		{
			attributes += " error=\"" + Util.encodeEscapeCharacters(error) + "\"";
		}

		if (promptTitle != null)
		{
			attributes += " promptTitle=\"" + Util.encodeEscapeCharacters(promptTitle) + "\"";
		}

		if (prompt != null)
		{
			attributes += " prompt=\"" + Util.encodeEscapeCharacters(prompt) + "\"";
		}

		// Each prefix is declared once, using the namespace of its first occurrence; for example,
		// extras (a, p, u1, 1) and (a, q, u1, 2) yield one xmlns:a declaration and the attributes
		// a:p and a:q.
		List<String> declaredPrefixes = new ArrayList<String>();
		String namespaceDeclarations = "";

		for (String[] attribute : extraAttributes)
		{
			if(attribute[0].length() > 0 && !declaredPrefixes.contains(attribute[0]))
			{
				declaredPrefixes.add(attribute[0]);
				namespaceDeclarations += " xmlns:" + attribute[0] + "=\"" + attribute[2] + "\"";
			}

			String name = attribute[0].length() > 0 ? attribute[0] + ":" + attribute[1] : attribute[1];

			attributes += " " + name + "=\"" + Util.encodeEscapeCharacters(attribute[3]) + "\"";
		}

		// Namespace declarations go right after the element name, ahead of all attributes.
		String stringValue = "<x14:dataValidation" + namespaceDeclarations + attributes + ">";

		// Children follow the order formula1, formula2, sqref, each written only when its field is
		// non-null. Formulas are wrapped again in the formulaN and f elements that parse unwraps.
		if (formula1 != null)
		{
			stringValue += "<x14:formula1><xm:f>" + Util.encodeEscapeCharacters(formula1) + "</xm:f></x14:formula1>";			
		}

		if (formula2 != null)
		{
			stringValue += "<x14:formula2><xm:f>" + Util.encodeEscapeCharacters(formula2) + "</xm:f></x14:formula2>";
		}

		if (sequenceOfReferences != null)
		{
			stringValue += "<xm:sqref>" + Util.encodeEscapeCharacters(sequenceOfReferences) + "</xm:sqref>";
		}

		stringValue += "</x14:dataValidation>";

		return stringValue;
	}

	public String getType()
	{
		return type;
	}

	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getErrorStyle()
	{
		return errorStyle;
	}

	public void setErrorStyle(String errorStyle)
	{
		this.errorStyle = errorStyle;
	}
	
	public String getImeMode()
	{
		return imeMode;
	}

	public void setImeMode(String imeMode)
	{
		this.imeMode = imeMode;
	}
	
	/**
	 * The operator attribute is held in validationOperator.
	 */
	public String getOperator()
	{
		return validationOperator;
	}

	public void setOperator(String validationOperator)
	{
		this.validationOperator = validationOperator;
	}
	
	public Boolean getAllowBlank()
	{
		return allowBlank;
	}

	public void setAllowBlank(Boolean allowBlank)
	{
		this.allowBlank = allowBlank;
	}

	public Boolean getShowDropDown()
	{
		return showDropDown;
	}

	public void setShowDropDown(Boolean showDropDown)
	{
		this.showDropDown = showDropDown;
	}
	
	public Boolean getShowInputMessage()
	{
		return showInputMessage;
	}

	public void setShowInputMessage(Boolean showInputMessage)
	{
		this.showInputMessage = showInputMessage;
	}
	
	public Boolean getShowErrorMessage()
	{
		return showErrorMessage;
	}

	public void setShowErrorMessage(Boolean showErrorMessage)
	{
		this.showErrorMessage = showErrorMessage;
	}
	
	public String getErrorTitle()
	{
		return errorTitle;
	}

	public void setErrorTitle(String errorTitle)
	{
		this.errorTitle = errorTitle;
	}
	
	public String getError()
	{
		return error;
	}

	public void setError(String error)
	{
		this.error = error;
	}
	
	public String getPromptTitle()
	{
		return promptTitle;
	}

	public void setPromptTitle(String promptTitle)
	{
		this.promptTitle = promptTitle;
	}

	public String getPrompt()
	{
		return prompt;
	}

	public void setPrompt(String prompt)
	{
		this.prompt = prompt;
	}
	
	/**
	 * Returns the bare f text as read; toString passes it through Util.encodeEscapeCharacters when
	 * writing.
	 */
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
	
	/**
	 * Holds the raw sqref text; nothing here parses or checks the references.
	 */
	public String getSequenceOfReferences()
	{
		return sequenceOfReferences;
	}

	public void setSequenceOfReferences(String sequenceOfReferences)
	{
		this.sequenceOfReferences = sequenceOfReferences;
	}
}
