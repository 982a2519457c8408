package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

/**
 *	Represents the value object properties controlling data bar user interface creation.
 */
public class ConditionalFormatValueObject
{
	/**
	 * With NONE, toString writes no type attribute.
	 */
	private ConditionalFormatValueObjectType type = ConditionalFormatValueObjectType.NONE;
	/**
	 * A null value means gte is absent. toString leaves it out, yet the getter reports true.
	 */
	private Boolean isGreaterThanOrEqual;
	private String val;
	
	/**
	 *	Constructs an ConditionalFormatValueObject object. 
	 */
	public ConditionalFormatValueObject()
	{
		
	}
	
	@Override
	public ConditionalFormatValueObject clone()
	{
		ConditionalFormatValueObject result = new ConditionalFormatValueObject();
		
		result.isGreaterThanOrEqual = isGreaterThanOrEqual;
		result.type = type;
		result.val = val;
		
		return result;
	}
	
	@Override
 	public String toString()
 	{
		String typeString = "";
		String valueString = "";
		String isGreaterThanOrEqualString = "";

		if (type != ConditionalFormatValueObjectType.NONE)
		{
			typeString = " type=\"" + SpreadsheetEnumUtil.parseConditionalFormatValueObjectType(type) + "\"";
		}
		
		if (val != null)
		{
			// The value is escaped, so characters such as & or < in a formula stay valid inside
			// the attribute.
			valueString = " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
		}
		
		if (isGreaterThanOrEqual != null)
		{
			isGreaterThanOrEqualString = " gte=\"" + (isGreaterThanOrEqual ? "1" : "0") + "\"";
		}
	
		return "<cfvo" + typeString + valueString + isGreaterThanOrEqualString + "/>";
	}
	
	/**
	 * Gets the value which specifies whether type of comparison to use between the object and the 
	 * actual value.
	 * 
	 * Default value is 'true'.
	 * 
	 * @return the value which specifies whether type of comparison to use between the object and the actual value
	 */
	public boolean isGreaterThanOrEqual()
	{
		// Null defaults to true here, unlike the Boolean getters in Column, which default to
		// false.
		return isGreaterThanOrEqual == null ? true : isGreaterThanOrEqual;
	}
	
	/**
	 *	Sets the value which specifies whether type of comparison to use between the object and the 
	 *  actual value.
	 *  
	 *  @param isGreaterThanOrEqual the value which specifies whether type of comparison to use between the object and the actual value
	 */
	public void setGreaterThanOrEqual(boolean isGreaterThanOrEqual)
	{
		this.isGreaterThanOrEqual = isGreaterThanOrEqual;
	}
	
	/**
	 * Gets the type of comparison to use between the object and the actual value.
	 * 
	 * @return the type of comparison to use between the object and the actual value
	 */
	public ConditionalFormatValueObjectType getType()
	{
		return type;
	}
	
	/**
	 *	Sets the type of comparison to use between the object and the actual value.
	 *
	 *  @param type the type of comparison to use between the object and the actual value
	 */
	public void setType(ConditionalFormatValueObjectType type)
	{
		this.type = type;
	}
	
	/**
	 * Gets the value to be used for comparison in this cfvo.
	 * 
	 * @return the value to be used for comparison in this cfvo
	 */
	public String getValue()
	{
		return val;
	}
	
	/**
	 *	Sets the value to be used for comparison in this cfvo.
	 *
	 *  @param value the value to be used for comparison in this cfvo
	 */
	public void setValue(String value)
	{
		this.val = value;
	}
}
