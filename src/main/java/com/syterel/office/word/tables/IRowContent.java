package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;

/**
 * A table child: a table row.
 */
public interface IRowContent extends IContentElement {

	IRowContent clone();
}
