package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A hyperlink (w:hyperlink) around paragraph content. The target is an external address and the
 * anchor a bookmark in the document; either may be null.
 */
public class Hyperlink implements IParagraphContent {

	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();
	private String target;
	private String anchor;

	public Hyperlink() {

	}

	public void add(IParagraphContent item) {
		content.add(item);
	}

	public List<IParagraphContent> getContent() {
		return content;
	}

	public List<IContentElement> getContentElements() {
		return new ArrayList<IContentElement>(content);
	}

	public Hyperlink clone() {
		Hyperlink copy = new Hyperlink();
		copy.target = target;
		copy.anchor = anchor;

		for (IParagraphContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getAnchor() {
		return anchor;
	}

	public void setAnchor(String anchor) {
		this.anchor = anchor;
	}
}
