/*
 * Collects the runs of a tracked insertion into the content list and revision fields inherited
 * from RunTrackChange.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs inserted while revisions were tracked (w:ins).
 */
public class InsertedRunContent extends RunTrackChange implements IParagraphContent {

	public InsertedRunContent() {

	}

	public void add(IRunTrackChangeContent item) {
		content.add(item);
	}

	/**
	 * Returns a new list over the same items, so changing the list leaves this object's content
	 * unchanged.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	/**
	 * Each content item is cloned, while author, date and id are copied as they are.
	 */
	public InsertedRunContent clone() {
		InsertedRunContent copy = new InsertedRunContent();
		copy.author = author;
		copy.date = date;
		copy.id = id;

		for (IRunTrackChangeContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}
}
