/*
 * Holds a document body's block content and its last section's properties. Blocks are kept in the
 * order they are added. The six header and footer getters, and the first-page flag getter, all
 * pass straight through to that section.
 */
package com.syterel.office.word;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.sections.Section;

import java.util.ArrayList;
import java.util.List;

/**
 * The document body (w:body): its paragraphs and tables, and the properties of its last section,
 * whose headers and footers it gives.
 */
public class Body {

	/**
	 * Paragraphs and tables in the order add was called. getContent returns this list itself, so
	 * changes made through it reach the body.
	 */
	private List<IBlockElement> content = new ArrayList<IBlockElement>();
	/**
	 * Created with the body and never replaced, so the header and footer getters below always have
	 * a section to ask.
	 */
	private Section section = new Section();

	public Body() {

	}

	public void add(IBlockElement item) {
		content.add(item);
	}

	public List<IBlockElement> getContent() {
		return content;
	}

	public Section getSection() {
		return section;
	}

	public Header getHeader() {
		return section.getHeader();
	}

	public Footer getFooter() {
		return section.getFooter();
	}

	public Header getEvenPageHeader() {
		return section.getEvenPageHeader();
	}

	public Footer getEvenPageFooter() {
		return section.getEvenPageFooter();
	}

	public Header getFirstPageHeader() {
		return section.getFirstPageHeader();
	}

	public Footer getFirstPageFooter() {
		return section.getFirstPageFooter();
	}

	public ExtendedBoolean getFirstPageHeadersAndFooters() {
		return section.getFirstPageHeadersAndFooters();
	}
}
