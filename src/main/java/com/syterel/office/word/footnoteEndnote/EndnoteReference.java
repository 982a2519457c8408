/*
 * Points a run at an endnote by numeric id and writes itself as a self-closing w:endnoteReference.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

/**
 * A run's reference to an endnote by id, written as w:endnoteReference.
 */
public class EndnoteReference implements IRunContent {

	private long id;

	public EndnoteReference(long endnoteID) {
		this.id = endnoteID;
	}

	/**
	 * Builds a new empty list on each call, because the reference has no child content elements.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public EndnoteReference clone() {
		return new EndnoteReference(id);
	}

	@Override
	public String toString() {
		return "<w:endnoteReference w:id=\"" + id + "\"/>";
	}

	public long getID() {
		return id;
	}
}
