/*
 * Groups the settings of one section as plain fields with getters and setters. The setters store
 * the objects passed in rather than copies, so a caller that later changes a PageMargins or Header
 * it passed here also changes this section. Headers and footers come in three pairs, for the
 * default, even and first pages, and each slot is independent. Nothing here validates the values
 * or writes XML.
 */
package com.syterel.office.word.sections;

import com.syterel.office.ExtendedBoolean;
import com.syterel.office.word.headerFooter.Footer;
import com.syterel.office.word.headerFooter.Header;
import com.syterel.office.word.headerFooter.HeaderFooterReference;

/**
 * Section properties (w:sectPr): page size and margins, headers and footers, and how the section
 * starts. Null and NONE mean not set.
 */
public class Section {

	/**
	 * Starts as NONE, the not-set value, until setType replaces it. setType stores any value,
	 * including null.
	 */
	private SectionType type = SectionType.NONE;
	private PageSize pageSize;
	private PageMargins pageMargins;
	private Header header;
	private Footer footer;
	private Header evenPageHeader;
	private Footer evenPageFooter;
	private Header firstPageHeader;
	private Footer firstPageFooter;
	private HeaderFooterReference headerReference;
	private HeaderFooterReference footerReference;
	/**
	 * Starts as FALSE rather than unset, so a new section does not switch on the first-page header
	 * and footer pair by itself.
	 */
	private ExtendedBoolean firstPageHeadersAndFooters = ExtendedBoolean.FALSE;

	public Section() {

	}

	public SectionType getType() {
		return type;
	}

	public void setType(SectionType type) {
		this.type = type;
	}

	public PageSize getPageSize() {
		return pageSize;
	}

	/**
	 * The value is stored as passed, so passing null clears the page size.
	 */
	public void setPageSize(PageSize pageSize) {
		this.pageSize = pageSize;
	}

	public PageMargins getPageMargins() {
		return pageMargins;
	}

	public void setPageMargins(PageMargins pageMargins) {
		this.pageMargins = pageMargins;
	}

	public Header getHeader() {
		return header;
	}

	public void setHeader(Header header) {
		this.header = header;
	}

	public Footer getFooter() {
		return footer;
	}

	public void setFooter(Footer footer) {
		this.footer = footer;
	}

	public Header getEvenPageHeader() {
		return evenPageHeader;
	}

	public void setEvenPageHeader(Header evenPageHeader) {
		this.evenPageHeader = evenPageHeader;
	}

	public Footer getEvenPageFooter() {
		return evenPageFooter;
	}

	public void setEvenPageFooter(Footer evenPageFooter) {
		this.evenPageFooter = evenPageFooter;
	}

	public Header getFirstPageHeader() {
		return firstPageHeader;
	}

	public void setFirstPageHeader(Header firstPageHeader) {
		this.firstPageHeader = firstPageHeader;
	}

	public Footer getFirstPageFooter() {
		return firstPageFooter;
	}

	public void setFirstPageFooter(Footer firstPageFooter) {
		this.firstPageFooter = firstPageFooter;
	}

	public HeaderFooterReference getHeaderReference() {
		return headerReference;
	}

	public HeaderFooterReference getFooterReference() {
		return footerReference;
	}

	public ExtendedBoolean getFirstPageHeadersAndFooters() {
		return firstPageHeadersAndFooters;
	}

	public void setFirstPageHeadersAndFooters(ExtendedBoolean firstPageHeadersAndFooters) {
		this.firstPageHeadersAndFooters = firstPageHeadersAndFooters;
	}
}
