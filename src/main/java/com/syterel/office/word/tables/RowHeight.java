package com.syterel.office.word.tables;

import com.syterel.office.word.HeightRule;

/**
 * A row height (w:trHeight) in twips and how it applies: at least, exactly, or automatic.
 */
public class RowHeight {

	private int value;
	private HeightRule heightRule = HeightRule.NONE;

	public RowHeight(int value, HeightRule heightRule) {
		this.value = value;
		this.heightRule = heightRule;
	}

	public int getValue() {
		return value;
	}

	public HeightRule getHeightRule() {
		return heightRule;
	}
}
