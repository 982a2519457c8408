/*
 * Exposes a spreadsheet comment's text as a TextNode, reading and writing straight through the
 * wrapped comment.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.Comment;

class CommentTextNode extends TextNode
{
	private Comment comment;
	
	CommentTextNode(Comment comment)
	{
		this.comment = comment;
	}
	
	String getValue()
	{
		// Null comment text is returned as an empty string.
		return comment.getText() != null ? comment.getText() : "";
	}
	
	void setValue(String value)
	{
		comment.setText(value);
	}
	
	Object getElement()
	{
		return comment;
	}
}
