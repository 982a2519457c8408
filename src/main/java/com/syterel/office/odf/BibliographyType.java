/*
 * Lists the kinds of bibliography entry that a template can target. NONE is the value a template
 * holds when no type has been set.
 */
package com.syterel.office.odf;

public enum BibliographyType 
{
	ARTICLE,
	BOOK, 
	BOOKLET, 
	CONFERENCE, 
	CUSTOM1, 
	CUSTOM2, 
	CUSTOM3, 
	CUSTOM4, 
	CUSTOM5,  
	EMAIL, 
	IN_BOOK, 
	IN_COLLECTION, 
	IN_PROCEEDINGS, 
	JOURNAL, 	
	MANUAL, 
	MASTERS_THESIS, 
	MISC, 
	PHD_THESIS, 
    PROCEEDINGS, 
	TECH_REPORT, 
	UNPUBLISHED, 
	WWW,
	NONE
}
