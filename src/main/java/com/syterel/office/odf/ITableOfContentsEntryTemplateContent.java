package com.syterel.office.odf;

/**
 * A part of an index entry template (text, tab stop, page number, chapter, link...).
 */
public interface ITableOfContentsEntryTemplateContent {

	public ITableOfContentsEntryTemplateContent clone();

}
