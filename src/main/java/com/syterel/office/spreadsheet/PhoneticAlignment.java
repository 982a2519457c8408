package com.syterel.office.spreadsheet;

public enum PhoneticAlignment 
{
	/**
	* Specifies that center alignment be used.
	*/
	CENTER, 
	
	/**
	* Specifies that distributed alignment be used.
	*/
	DISTRIBUTED, 
	
	/**
	* Specifies that left alignment be used.
	*/
	LEFT, 
	
	/**
	* Specifies that phonetic properties have no control over the alignment of the text.
	*/
	NO_CONTROL,
	
	/**
	 * NONE means no alignment was given. PhoneticProperties.toString omits the attribute for it.
	 */
	NONE
}
