package com.syterel.office.word.headerFooter;

import com.syterel.office.word.IBlockElement;

import java.util.ArrayList;
import java.util.List;

/**
 * A page header (w:hdr): its paragraphs and tables, and the pages it is for.
 */
public class Header {

	private HeaderFooterType type = HeaderFooterType.DEFAULT;
	private List<IBlockElement> content = new ArrayList<IBlockElement>();

	public Header() {

	}

	public void add(IBlockElement item) {
		content.add(item);
	}

	public List<IBlockElement> getContent() {
		return content;
	}

	public HeaderFooterType getType() {
		return type;
	}

	public void setType(HeaderFooterType type) {
		this.type = type;
	}
}
