package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A w:cr run element. It has no fields, so clone and toString need no state.
 */
public class CarriageReturn implements IRunContent {

	public List<IContentElement> getContentElements() {
		List<IContentElement> contentElements = new ArrayList<IContentElement>();
		return contentElements;
	}

	public CarriageReturn clone() {
		CarriageReturn copy = new CarriageReturn();
		return copy;
	}

	@Override
	public String toString() {
		return "<w:cr/>";
	}

}
