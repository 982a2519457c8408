package com.syterel.office.spreadsheet;

import java.util.List;

/**
 * One piece of searchable text inside a TextHost, with its inclusive span in the host's text.
 * Subclasses read and write the text of the element they wrap.
 */
abstract class TextNode {

	private int start;
	private int end;

	abstract String getValue();

	abstract void setValue(String value);

	abstract Object getElement();

	/**
	 * The list that holds the element, or null when the element stands alone.
	 */
	List getContainer() {
		return null;
	}

	/**
	 * Position of the element in its container, or -1 when it has none or is not in it.
	 */
	int getCurrentIndex() {
		List container = getContainer();

		if (container == null) {
			return -1;
		}

		for (int i = 0; i < container.size(); i++) {
			if (container.get(i) == getElement()) {
				return i;
			}
		}

		return -1;
	}

	int getStart() {
		return start;
	}

	void setStart(int start) {
		this.start = start;
	}

	int getEnd() {
		return end;
	}

	void setEnd(int end) {
		this.end = end;
	}
}
