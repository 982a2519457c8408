/*
 * Lets a Formula act as a TextNode: the value read and written is the formula's body, with null
 * read as empty.
 */
package com.syterel.office.spreadsheet;

class FormulaTextNode extends TextNode
{
	private Formula formula;
	
	FormulaTextNode(Formula formula)
	{
		this.formula = formula;
	}
	
	String getValue()
	{
		return formula.getBody() != null ? formula.getBody() : "";
	}
	
	void setValue(String value)
	{
		formula.setBody(value);
	}
	
	Object getElement()
	{
		return formula;
	}
}
