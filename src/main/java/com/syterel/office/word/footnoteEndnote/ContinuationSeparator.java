/*
 * Represents a run content item that has no child elements and serializes to the empty
 * continuationSeparator element.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

public class ContinuationSeparator implements IRunContent{

	public List<IContentElement> getContentElements(){
		return new ArrayList<IContentElement>();
	}
	
	/**
	 * It holds no state, so a fresh instance is a complete copy.
	 */
	public ContinuationSeparator clone() {
		return new ContinuationSeparator();
	}
	
	public String toString() {
		return "<w:continuationSeparator/>";
	}
}
