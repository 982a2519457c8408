/*
 * Wraps a run's drawing around an Inline given at construction, with an Anchor field exposed
 * through its getter.
 */
package com.syterel.office.word;

import com.syterel.office.IContentElement;
import com.syterel.office.word.drawing.Anchor;
import com.syterel.office.word.drawing.Inline;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing in a run (w:drawing): an inline picture or a floating anchored one.
 */
public class DrawingObject implements IRunContent {

	private Inline inline;
	private Anchor anchor;

	public DrawingObject(Inline inline) {
		this.inline = inline;
	}

	public List<IContentElement> getContentElements() {
		// Returns a new empty list on each call, so a drawing adds no child elements to a content
		// walk.
		return new ArrayList<IContentElement>();
	}

	public DrawingObject clone() {
		// Clones the inline when present so the copy shares no Inline object; a null inline stays
		// null.
		return new DrawingObject(inline != null ? inline.clone() : null);
	}

	public Inline getInline() {
		return inline;
	}

	public Anchor getAnchor() {
		return anchor;
	}
}
