/*
 * Joins text nodes into one string and records for each node the inclusive range of positions it
 * covers, so a range in the joined text can be mapped back to the nodes that hold it. The host
 * also carries the context those nodes came from: owner, story, sheet, the sheet as a Worksheet
 * when it is one, and an optional cell and comment.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.spreadsheet.comments.Comment;

import java.util.ArrayList;
import java.util.List;

class TextHost {

	private Object owner;
	private Worksheet worksheet;
	private Sheet sheet;
	private Cell cell;
	private Comment comment;
	private ContentStory story;

	private List<TextNode> nodes;
	private StringBuilder builder;
	private String text;

	TextHost(Object owner, ContentStory story, Sheet sheet) {
		nodes = new ArrayList<TextNode>();
		builder = new StringBuilder();

		this.owner = owner;
		this.story = story;
		this.sheet = sheet;
		worksheet = sheet instanceof Worksheet ? (Worksheet)sheet : null;
	}

	void add(TextNode node) {
		String value = node.getValue();

		// Start and end are inclusive indexes into the joined text; after "ab", a node "cde" gets
		// start 2 and end 4, and an empty value gets an end one below its start.
		node.setStart(builder.length());
		node.setEnd(builder.length() + value.length() - 1);

		nodes.add(node);

		builder.append(value);
	}

	List<TextNode> getNodes(int start, int length) {
		List<TextNode> result = new ArrayList<TextNode>();

		if (length < 1 || nodes.size() == 0) {
			return result;
		}

		int end = start + length - 1;
		int low = 0;
		int high = nodes.size() - 1;
		int first = -1;

		// Binary search for the first node whose end reaches start, which relies on nodes staying
		// in add order so their ends ascend. With nodes 0-1, 2-4 and 5-6, start 3 and length 3
		// give end 5, first is index 1, and the result holds nodes 1 and 2.
		while (low <= high) {
			int middle = low + (high - low) / 2;
			if (nodes.get(middle).getEnd() >= start) {
				first = middle;
				high = middle - 1;
			} else {
				low = middle + 1;
			}
		}

		if (first < 0) {
			return result;
		}

		for (int i = first; i < nodes.size(); ++i) {
			TextNode node = nodes.get(i);

			if (node.getStart() > end) {
				break;
			}

			if (node.getEnd() >= start) {
				result.add(node);
			}
		}

		return result;
	}

	Object getOwner() {
		return owner;
	}

	Sheet getSheet() {
		return sheet;
	}

	Worksheet getWorksheet() {
		return worksheet;
	}

	Cell getCell() {
		return cell;
	}

	void setCell(Cell cell) {
		this.cell = cell;
	}

	Comment getComment() {
		return comment;
	}

	void setComment(Comment comment) {
		this.comment = comment;
	}

	ContentStory getStory() {
		return story;
	}

	List<TextNode> getNodes() {
		return nodes;
	}

	String getText() {
		// Built once and cached, so every add call has to come before the first call here.
		if (text == null) {
			text = builder.toString();
		}

		return text;
	}
}
