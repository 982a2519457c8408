package com.syterel.office.word;

import com.syterel.office.IContentElement;

/**
 * Content of a tracked run change, such as the runs of inserted or deleted text.
 */
public interface IRunTrackChangeContent extends IContentElement {

	IRunTrackChangeContent clone();
}
