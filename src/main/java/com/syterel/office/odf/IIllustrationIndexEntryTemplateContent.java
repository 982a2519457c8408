package com.syterel.office.odf;

/**
 * A part of an illustration index entry template.
 */
public interface IIllustrationIndexEntryTemplateContent {

	public IIllustrationIndexEntryTemplateContent clone();

}
