/*
 * Represents a break inside a run, written as a self-closing w:br tag whose type and clear
 * attributes are emitted only when they are not NONE.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class Break implements IRunContent {
	
	private BreakClear clear = BreakClear.NONE;
	/**
	 * LINE is the default and is written explicitly, because only NONE leaves out w:type.
	 */
	private BreakType type = BreakType.LINE;

	public Break() {

	}
	
	public Break(BreakClear clear) {
		this.clear = clear;
	}
	
	public Break(BreakType type) {
		this.type = type;
	}
	
	public Break(BreakType type, BreakClear clear) {
		this.type = type;
		this.clear = clear;
	}

	
	/**
	 * A break has no nested content; each call returns a new empty list.
	 */
	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}
	
	public Break clone() {
		Break copy = new Break();
		copy.clear = clear;
		copy.type = type;
		
		return copy;
	}

	@Override
	public String toString() {
		String attributes = "";

		if (type != BreakType.NONE) {
			attributes += " w:type=\"" + WordEnumUtil.parseBreakType(type) + "\"";
		}
		
		if (clear != BreakClear.NONE) {
			attributes += " w:clear=\"" + WordEnumUtil.parseBreakClear(clear) + "\"";
		}
		
		return "<w:br" + attributes + "/>";
	}
	
	public BreakClear getClear() {
		return clear;
	}

	public void setClear(BreakClear clear) {
		this.clear = clear;
	}
	
	public BreakType getType() {
		return type;
	}

	public void setType(BreakType type) {
		this.type = type;
	}

}
