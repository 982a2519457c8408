/*
 * Form content type whose clone is narrowed to return IFormContent.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.odf.IContentElement;

public interface IFormContent extends IContentElement {
	@Override
	IFormContent clone();
}
