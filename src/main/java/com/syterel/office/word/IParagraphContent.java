package com.syterel.office.word;

import com.syterel.office.IContentElement;

/**
 * A paragraph child: a run, a hyperlink, a simple field or a tracked run change.
 */
public interface IParagraphContent extends IContentElement {

	IParagraphContent clone();
}
