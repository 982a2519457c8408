package com.syterel.office.spreadsheet;

public enum PhoneticType 
{
	/**
	* Specifies that the phonetic string shall be a full-width Katakana string.
	*/
	FULL_WIDTH_KATAKANA,
	
	/**
	* Specifies that the phonetic string shall be a half-width Katakana string.
	*/
	HALF_WIDTH_KATAKANA,

	/**
	* Specifies that the phonetic string shall be a Hiragana string.
	*/
	HIRAGANA,
	
	/**
	* Specifies that the phonetic string shall use the original text as is.
	*/
	NO_CONVERSION,
	
	/**
	 * NONE means no phonetic type was given. PhoneticProperties.toString omits the attribute for
	 * it.
	 */
	NONE
}
