package com.syterel.office.word;

import com.syterel.office.IContentElement;

/**
 * A block-level element: a paragraph or a table, held by bodies, cells, notes, comments, headers and footers.
 */
public interface IBlockElement extends IContentElement {

	IBlockElement clone();
}
