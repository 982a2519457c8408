/*
 * Represents the footnote reference mark in a run as a stateless element that always writes
 * <w:footnoteRef/> and has no content elements.
 */
package com.syterel.office.word.footnoteEndnote;

import com.syterel.office.IContentElement;
import com.syterel.office.word.IRunContent;

import java.util.ArrayList;
import java.util.List;

public class FootnoteReferenceMark implements IRunContent
{
	@Override
	public List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public FootnoteReferenceMark clone()
	{
		return new FootnoteReferenceMark();
	}

	@Override
	public String toString()
	{
		return "<w:footnoteRef/>";
	}
}
