/*
 * Holds one token that FormulaParser produces: its text, its type and its subtype. The parser's
 * later passes rewrite all three in place through the setters.
 */
package com.syterel.office.spreadsheet.formulaParsing;

public class FormulaToken 
{
	private String value;
	private FormulaTokenType type;
	private FormulaTokenSubtype subtype;
	
	@SuppressWarnings("unused")
	private FormulaToken()
	{
		
	}
	
	/**
	 * The subtype defaults to NOTHING, which the parser's last pass treats as not yet classified.
	 */
	FormulaToken(String value, FormulaTokenType type)
	{
		this(value, type, FormulaTokenSubtype.NOTHING);
	}
	
	FormulaToken(String value, FormulaTokenType type, FormulaTokenSubtype subtype)
	{
		this.value = value;
		this.type = type;
		this.subtype = subtype;
	}
	
	public String getValue() 
	{
		return value;
	}
	
	public void setValue(String value) 
	{
		this.value = value;
	}
	
	public FormulaTokenType getType() 
	{
		return type;
	}
	
	public void setType(FormulaTokenType type) 
	{
		this.type = type;
	}
	
	public FormulaTokenSubtype getSubtype() 
	{
		return subtype;
	}
	
	public void setSubtype(FormulaTokenSubtype subtype) 
	{
		this.subtype = subtype;
	}

}
