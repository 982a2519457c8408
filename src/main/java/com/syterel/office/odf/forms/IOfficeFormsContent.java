/*
 * Office forms content type; clone is narrowed to return IOfficeFormsContent.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.odf.IContentElement;

public interface IOfficeFormsContent extends IContentElement {
	@Override
	IOfficeFormsContent clone();
}
