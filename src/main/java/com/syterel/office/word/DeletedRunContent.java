/*
 * Holds the run changes marked as deleted, along with the inherited revision author, date and id.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs deleted while revisions were tracked (w:del).
 */
public class DeletedRunContent extends RunTrackChange implements IParagraphContent {

	public DeletedRunContent() {

	}

	public void add(IRunTrackChangeContent item) {
		content.add(item);
	}

	/**
	 * Returns a new list, so adding to or removing from it leaves this change's content as it was.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	/**
	 * The copy gets a clone of every content item, so changes to either list's items stay apart.
	 */
	public DeletedRunContent clone() {
		DeletedRunContent copy = new DeletedRunContent();
		copy.author = author;
		copy.date = date;
		copy.id = id;

		for (IRunTrackChangeContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}
}
