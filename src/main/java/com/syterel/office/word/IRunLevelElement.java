package com.syterel.office.word;

import com.syterel.office.IContentElement;

/**
 * A run-level element that stands beside runs: proofing marks, permission ranges, move bookmarks and tracked run changes.
 */
public interface IRunLevelElement extends IContentElement {

	IRunLevelElement clone();
}
