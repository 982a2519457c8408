package com.syterel.office.word.tables;

import com.syterel.office.IContentElement;

/**
 * A row child: a table cell.
 */
public interface ICellContent extends IContentElement {

	ICellContent clone();
}
