/*
 * Represents a carriage return within a run: it carries no state or nested content and always
 * writes a bare w:cr tag.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

public class CarriageReturn implements IRunContent {

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>();
	}

	public CarriageReturn clone() {
		return new CarriageReturn();
	}

	@Override
	public String toString() {
		return "<w:cr/>";
	}

}
