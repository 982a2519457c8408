package com.syterel.office.word;

import java.util.ArrayList;
import java.util.List;

/**
 * A comment (w:comment): its id, which its CommentReference names, and its paragraphs and tables.
 */
public class Comment {

	private int id;
	private List<IBlockElement> content = new ArrayList<IBlockElement>();

	public Comment(int id) {
		this.id = id;
	}

	public void add(IBlockElement item) {
		content.add(item);
	}

	public List<IBlockElement> getContent() {
		return content;
	}

	public int getID() {
		return id;
	}
}
