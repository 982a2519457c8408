/*
 * Holds an input field for a variable, read from a text:variable-input element and written back as
 * XML. The reader constructor takes name, formula, data style, display mode and value type from
 * the start tag. It picks the stored value from the first typed value attribute present, falling
 * back to the element text. toString writes that value under the attribute matching the value type
 * and repeats it as element text unless the display mode is NONE. Type starts as STRING and
 * display as VALUE.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SimpleVariableInputField extends Field{

	private String name;
	private VariableValueType type = VariableValueType.STRING;
	private String formula;
	private DisplayType displayType = DisplayType.VALUE;
	private String style;
	private String val;
	
	public SimpleVariableInputField()
	{
		
	}
	
	public SimpleVariableInputField(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * Expects the reader on the variable-input start tag, since every attribute is read from that
	 * event.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName       = "variable-input";
		String startNamespaceURI    = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
		
	    name                          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
		formula                       = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
		style                         = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		
		String numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
		String dateValue    = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
		String timeValue    = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
		String bool         = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
		String stringValue  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
		String currency     = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");

		// Takes the first non-null of value, date-value, time-value, boolean-value, string-value
		// and currency, in that order; with office:value="3" and office:string-value="x", val
		// becomes "3". An empty attribute still wins here, since only null is skipped.
		if(numericValue != null)
		{
			val = numericValue;
		}
		else if(dateValue != null)
		{
			val = dateValue;
		}
		else if(timeValue != null)
		{
			val = timeValue;
		}
		else if(bool != null)
		{
			val = bool;
		}
		else if(stringValue != null)
		{
			val = stringValue;
		}
		else if(currency != null)
		{
			val = currency;
		}
		 
		 String display  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0","display");
		 String valueType  = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");
		 
		 // Missing or empty display and value-type attributes keep the VALUE and STRING defaults.
		 if(display != null && display.length() > 0)
		 {
			 displayType = EnumUtil.parseDisplayType(display);
		 }
		 
		 if(valueType != null && valueType.length() > 0)
		 {
			 type = EnumUtil.parseVariableValueType(valueType);
		 }
	
		// Element text is read only when no value attribute was found, and then getElementText
		// leaves the reader on the end tag. Otherwise the reader still sits on the start tag and
		// the loop below walks through the content.
		if(val == null)
		{
			val = reader.get().getElementText();
		}
				
		// Stops on the text:variable-input end tag so the caller resumes after this element.
		while (true) 
		{
			if (reader.get().isEndElement() && (reader.get().getLocalName() != null) && (reader.get().getNamespaceURI() != null) &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			reader.get().next();
		}
	}
	
	@Override
	public List<IContentElement> getContentElements() 
	{
		return new ArrayList<IContentElement>();
	}
	
	@Override
	public IContentElement getParent()
	{
		return this.parent;
	}
	
	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}
	
	/**
	 * Copies all six values; the parent reference is not copied.
	 */
	@Override
	public SimpleVariableInputField clone() 
	{
		SimpleVariableInputField clone             = new SimpleVariableInputField();
		
		clone.displayType                          = this.displayType;
		clone.formula                              = this.formula;
		clone.name                                 = this.name;
		clone.style                                = this.style;
		clone.type                                 = this.type;
		clone.val                                  = this.val;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String attributes = "";
		// A null name is written as an empty text:name attribute.
		attributes = attributes + " text:name=\""+ (this.name != null ? Util.encodeEscapeCharacters(this.name) : "") + "\"";
		// The type attribute is always written, so the value attribute chosen below always matches
		// a declared type.
		attributes = attributes + " office:value-type=\""+ EnumUtil.parseVariableValueType(this.type) + "\"";
		
		// The attribute name follows the type. FLOAT, PERCENTAGE and CURRENCY use office:value,
		// and DATE, TIME and BOOLEAN use their own attributes. Any other
		// type uses office:string-value. For example, FLOAT with "3.5" gives office:value="3.5"
		// and the text 3.5.
		if(this.val != null)
		{
			if(this.type == VariableValueType.FLOAT)
			{
				attributes = attributes + " office:value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else if(this.type == VariableValueType.PERCENTAGE)
			{
				attributes = attributes + " office:value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else if(this.type == VariableValueType.CURRENCY)
			{
				attributes = attributes + " office:value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else if(this.type == VariableValueType.DATE)
			{
				attributes = attributes + " office:date-value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else if(this.type == VariableValueType.TIME)
			{
				attributes = attributes + " office:time-value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else if(this.type == VariableValueType.BOOLEAN)
			{
				attributes = attributes + " office:boolean-value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
			else
			{
				attributes = attributes + " office:string-value=\""+ Util.encodeEscapeCharacters(this.val) + "\"";
			}
		}
		
		if(this.formula != null)
		{
			attributes = attributes + " text:formula=\""+ Util.encodeEscapeCharacters(this.formula) + "\"";
		}
		
		// text:display is written for every mode, NONE included, unlike the text content below.
		attributes = attributes + " text:display=\""+ EnumUtil.parseDisplayType(this.displayType) + "\"";
		
		if(this.style != null)
		{
			attributes = attributes + " style:data-style-name=\""+ Util.encodeEscapeCharacters(this.style) + "\"";
		}
		
		String stringValue = "<text:variable-input" + attributes + ">";
		
		if(this.val != null && this.displayType != DisplayType.NONE)
		{
			stringValue += Util.encodeEscapeCharacters(this.val);
		}
		
		stringValue += "</text:variable-input>";
		
		return stringValue;
	}
	
	public String getName() 
	{
		return this.name;
	}
	
	public void setName(String name) 
	{
		this.name = name;
	}
	
	public VariableValueType getType() 
	{
		return this.type;
	}
	
	/**
	 * Changing the type leaves val as it is and only changes which attribute toString uses for it.
	 */
	public void setType(VariableValueType type) 
	{
		this.type = type;
	}
	
	public DisplayType getDisplayType() 
	{
		return this.displayType;
	}
	
	public void setDisplayType(DisplayType display) 
	{
		this.displayType = display;
	}
	
	public String getFormula() 
	{
		return this.formula;
	}
	
	public void setFormula(String formula) 
	{
		this.formula = formula;
	}
	
	public String getStyle() 
	{
		return this.style;
	}
	
	public void setStyle(String style) 
	{
		this.style = style;
	}
	
	public String getValue()
	{
		return this.val;
	}
	
	public void setValue(String value)
	{
		this.val = value;
	}
}
