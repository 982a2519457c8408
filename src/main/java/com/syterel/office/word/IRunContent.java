package com.syterel.office.word;

import com.syterel.office.IContentElement;

/**
 * A run child: text, a break, a tab, a field, a note reference or a drawing.
 */
public interface IRunContent extends IContentElement {

	IRunContent clone();
}
