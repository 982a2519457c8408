/*
 * Plain holder for one input-cell entry that toString writes as a self-closing inputCells element.
 * It omits unset values: -1 for the number format, null strings and false flags.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

public class InputCell 
{
	private boolean deleted;
	/**
	 * -1 marks an unset format id; any value from 0 upward is written.
	 */
	private int numberFormatID = -1;
	private String reference;
	private boolean undone;
	private String val;
	
	public InputCell()
	{
		
	}
	
	@Override
    public InputCell clone() 
    {
		// Every field is a primitive or a String, so copying the fields gives an independent
		// clone.
		InputCell clone = new InputCell();
    	
    	clone.deleted = this.deleted;
    	clone.numberFormatID = this.numberFormatID;
    	clone.reference = this.reference;
    	clone.undone = this.undone;
    	clone.val = this.val;
    	
    	return clone;
    }
	
	@Override
    public String toString()
    {
        String attributes = "";

        if(deleted)
        {
            attributes += " deleted=\"1\"";
        }

        if(numberFormatID > -1)
        {
            attributes += " numFmtId=\"" + numberFormatID + "\"";
        }

        // Null leaves the attribute out, but an empty string is still written, as r="".
        if(reference != null)
        {
            attributes += " r=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }

        if(undone)
        {
            attributes += " undone=\"1\"";
        }

        if(val != null)
        {
            // The value is escaped like the reference, so quotes or angle brackets in it cannot
            // break the attribute.
            attributes += " val=\"" + Util.encodeEscapeCharacters(val) + "\"";
        }

        return "<inputCells" + attributes + "/>";
    }

	public boolean isDeleted() 
	{
		return deleted;
	}

	public void setDeleted(boolean deleted) 
	{
		this.deleted = deleted;
	}

	public int getNumberFormatID() 
	{
		return numberFormatID;
	}

	public void setNumberFormatID(int numberFormatID) 
	{
		this.numberFormatID = numberFormatID;
	}

	public String getReference() 
	{
		return reference;
	}

	public void setReference(String reference) 
	{
		this.reference = reference;
	}

	public boolean isUndone() 
	{
		return undone;
	}

	public void setUndone(boolean undone) 
	{
		this.undone = undone;
	}

	public String getValue() 
	{
		return val;
	}

	public void setValue(String value) 
	{
		this.val = value;
	}
}
