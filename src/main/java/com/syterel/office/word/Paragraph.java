package com.syterel.office.word;

import com.syterel.office.IContentElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph (w:p): its runs and other content, and its own paragraph formatting as in w:pPr.
 */
public class Paragraph extends ParagraphProperties implements IBlockElement {

	private List<IParagraphContent> content = new ArrayList<IParagraphContent>();

	public Paragraph() {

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

	public Paragraph clone() {
		Paragraph copy = new Paragraph();
		copyTo(copy);

		for (IParagraphContent item : content) {
			copy.content.add(item.clone());
		}

		return copy;
	}
}
