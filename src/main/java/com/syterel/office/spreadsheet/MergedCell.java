package com.syterel.office.spreadsheet;

/**
 * Model of a mergeCell element. A null reference writes <mergeCell/> with no ref attribute.
 */
public class MergedCell
{	
	private String reference;

	public MergedCell()
	{

	}

	public MergedCell(String reference)
	{				
		this.reference = reference;
	}

	@Override
	public MergedCell clone()
	{
		MergedCell clone = new MergedCell();
		clone.reference = this.reference;
		return clone;
	}

	@Override
	public String toString()
	{
		String stringValue = "";
		String attributes = "";

		if (reference != null)
		{
			attributes += " ref=\"" + reference + "\"";
		}	

		stringValue = "<mergeCell" + attributes + "/>";

		return stringValue;
	}

	/**
	 * Get or set range of cells, in the format of A1:B2, to be merged together.
	 * 
	 * @return the reference
	 */
	public String getReference()
	{
		return reference;
	}

	/**
	 * Get or set range of cells, in the format of A1:B2, to be merged together.
	 * 
	 * @param reference the reference to set
	 */
	public void setReference(String reference)
	{
		this.reference = reference;
	}
}
