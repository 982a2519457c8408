package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The place of a comment in the text (w:commentReference), by the comment's id.
 */
public class CommentReference implements IRunContent {

	private int id;

	public CommentReference(int id) {
		this.id = id;
	}

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public CommentReference clone() {
		return new CommentReference(id);
	}

	@Override
	public String toString() {
		return "<w:commentReference w:id=\"" + id + "\"/>";
	}

	public int getID() {
		return id;
	}
}
