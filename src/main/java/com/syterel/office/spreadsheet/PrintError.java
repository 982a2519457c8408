package com.syterel.office.spreadsheet;

public enum PrintError 
{
	/**
	* Error cells shall be printed as blank values
	*/
	BLANK,
	
	/**
	* Error cells shall be printed as dash values
	*/
	DASH,
	
	/**
	* Error cells shall be displayed as error values
	*/
	DISPLAYED,
	
	/**
	* Error cells shall be displayed as N/A values
	*/
	NA,
	
	/**
	 * NONE is the default in PageSetupSettings and means no errors attribute was given.
	 */
	NONE
}
