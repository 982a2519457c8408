package com.syterel.office.spreadsheet;

import com.syterel.office.Util;

/**
* Represents an external worksheet reference.
*/
public class DataConsolidationReference 
{
	/**
	 * All fields start null, and a null field is left out of toString, so a bare instance writes
	 * <dataRef/>.
	 */
	private String name;
	private String relationshipID;
	private String reference;
	private String sheetName;

	/**
	* Creates exact copy of this object.
	* 
	* @return Exact copy of this object.
	*/
	@Override
	public DataConsolidationReference clone()
	{
		DataConsolidationReference clone = new DataConsolidationReference();
		clone.name = name;
		clone.relationshipID = relationshipID;
		clone.reference = reference;
		clone.sheetName = sheetName;
		return clone;
	}
		
	@Override
	public String toString()
	{
		String attributes = "";
				
		// Attributes are always written in the order name, r:id, ref, sheet, whatever order the
		// setters were called in.
		if (name != null)
		{
			attributes = attributes + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}
		
		if (relationshipID != null)
		{
			// Written with the r prefix, which the enclosing document must bind to the
			// relationships namespace for the output to be namespace-well-formed.
			attributes = attributes + " r:id=\"" + Util.encodeEscapeCharacters(relationshipID) + "\"";
		}
		
		if (reference != null)
		{
			attributes = attributes + " ref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
		}
		
		if (sheetName != null)
		{
			attributes = attributes + " sheet=\"" + Util.encodeEscapeCharacters(sheetName) + "\"";
		}

		return "<dataRef" + attributes + "/>";
	}

	/**
	* Name associated with the reference. 
	*/
	public String getName()
	{
		return name;
	}
	
	/**
	* Name associated with the reference. 
	* 
	* @param name Name associated with the reference. 
	*/
	public void setName(String name)
	{
		this.name = name;
	}
	
	/**
	* Relationship ID for the reference.
	*/
	public String getRelationshipID()
	{
		return relationshipID;
	}
	
	/**
	* Relationship ID for the reference.
	* 
 	* @param relationshipID Relationship ID for the reference.
	*/
	public void setRelationshipID(String relationshipID)
	{
		this.relationshipID = relationshipID;
	}
	
	/**
	* Range reference within referenced sheet to consolidate from.
	*/
	public String getReference()
	{
		return reference;
	}
	
	/**
	* Range reference within referenced sheet to consolidate from.
	* 
 	* @param reference Range reference within referenced sheet to consolidate from.
	*/
	public void setReference(String reference)
	{
		this.reference = reference;
	}
	
	/**
	* Name of the sheet that is referenced for consolidation.
	*/
	public String getSheetName()
	{
		return sheetName;
	}
	
	/**
	* Name of the sheet that is referenced for consolidation.
	* 
 	* @param sheetName Name of the sheet that is referenced for consolidation.
	*/
	public void setSheetName(String sheetName)
	{
		this.sheetName = sheetName;
	}
}
