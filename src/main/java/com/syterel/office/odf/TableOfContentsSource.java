/*
 * Models a text:table-of-content-source element. It carries the settings for building a table of
 * contents: an outline level, four boolean switches, an index scope, one optional title template,
 * and lists of entry templates and index source styles. Parsing reads all six attributes first,
 * then hands the three known child kinds to their own constructors. toString rebuilds the element,
 * and clone copies the scalar settings and deep-copies every child.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class TableOfContentsSource {

	/**
	 * Both lists are live, returned by getters that have no matching setters, so templates and
	 * styles are added or removed through the returned lists.
	 */
	private java.util.List<TableOfContentsEntryTemplate> entryTemplates;
	private java.util.List<IndexSourceStyles> indexSourceStyles;
	private IndexTitleTemplate indexTitleTemplate;

	/**
	 * -1 means unset and suppresses the attribute on output.
	 */
	private int outlineLevel;
	private boolean useOutlineLevel;
	private boolean useIndexMarks;
	private boolean useIndexSourceStyles;
	private IndexScope indexScope;
	private boolean relativeTabStopPosition;

	public TableOfContentsSource()
	{
		outlineLevel = -1;
		// NONE is the unset value; toString never writes it.
		indexScope = IndexScope.NONE;
		entryTemplates = new ArrayList<TableOfContentsEntryTemplate>();
		indexSourceStyles = new ArrayList<IndexSourceStyles>();
	}

	/**
	 * The defaults are set before parse, so any attribute absent from the element keeps its
	 * default.
	 */
	TableOfContentsSource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		outlineLevel = -1;
		indexScope = IndexScope.NONE;
		entryTemplates = new ArrayList<TableOfContentsEntryTemplate>();
		indexSourceStyles = new ArrayList<IndexSourceStyles>();

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String ELEMENT_NAME = "table-of-content-source";
		final String NAMESPACE_URI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// All six attributes are taken from the start element before the loop moves the reader,
		// since later events do not carry them.
		String outlineLevelAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "outline-level");
		String useOutlineLevelAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "use-outline-level");
		String useIndexMarksAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "use-index-marks");
		String useIndexSourceStylesAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "use-index-source-styles");
		String indexScopeAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "index-scope");
		String relativeTabStopPositionAttributeValue = reader.get().getAttributeValue(NAMESPACE_URI, "relative-tab-stop-position");

		if (outlineLevelAttributeValue != null && outlineLevelAttributeValue.length() > 0)
		{
			outlineLevel = Util.parseInteger(outlineLevelAttributeValue);
		}

		if (useOutlineLevelAttributeValue != null && useOutlineLevelAttributeValue.length() > 0)
		{
			useOutlineLevel = Util.parseBoolean(useOutlineLevelAttributeValue);
		}
		
		if (useIndexMarksAttributeValue != null && useIndexMarksAttributeValue.length() > 0)
		{
			useIndexMarks = Util.parseBoolean(useIndexMarksAttributeValue);
		}

		if (useIndexSourceStylesAttributeValue != null && useIndexSourceStylesAttributeValue.length() > 0)
		{
			useIndexSourceStyles = Util.parseBoolean(useIndexSourceStylesAttributeValue);
		}

		if (indexScopeAttributeValue != null && indexScopeAttributeValue.length() > 0)
		{
			// EnumUtil.parseIndexScope turns the attribute text into an IndexScope here; the
			// overload taking an IndexScope turns it back to text in toString.
			indexScope = EnumUtil.parseIndexScope(indexScopeAttributeValue);
		}

		if (relativeTabStopPositionAttributeValue != null && relativeTabStopPositionAttributeValue.length() > 0)
		{
			relativeTabStopPosition = Util.parseBoolean(relativeTabStopPositionAttributeValue);
		}

		// A second index-title-template replaces the first, while entry templates and source
		// styles accumulate in document order; any other element is skipped one event at a time.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title-template") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				indexTitleTemplate = new IndexTitleTemplate(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content-entry-template") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				TableOfContentsEntryTemplate template = new TableOfContentsEntryTemplate(reader);
				entryTemplates.add(template);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-source-styles") && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				IndexSourceStyles sourceStyles = new IndexSourceStyles(reader);
				indexSourceStyles.add(sourceStyles);
			}

			// Tested in the same pass after a child constructor returns, on the event that
			// constructor stopped at; only the closing table-of-content-source tag ends the walk.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null  && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(ELEMENT_NAME) && reader.get().getNamespaceURI().equals(NAMESPACE_URI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public TableOfContentsSource clone()
	{
		// Starting from the no-argument constructor gives the copy its own empty lists, so the
		// loops below fill them without sharing list objects with this instance.
		TableOfContentsSource copy = new TableOfContentsSource();
		copy.outlineLevel = outlineLevel;
		copy.useOutlineLevel = useOutlineLevel;
		copy.useIndexMarks = useIndexMarks;
		copy.useIndexSourceStyles = useIndexSourceStyles;
		copy.indexScope = indexScope;
		copy.relativeTabStopPosition = relativeTabStopPosition;

		for (TableOfContentsEntryTemplate template : entryTemplates)
		{
			copy.entryTemplates.add(template.clone());
		}

		for (IndexSourceStyles sourceStyles : indexSourceStyles)
		{
			copy.indexSourceStyles.add(sourceStyles.clone());
		}

		if (indexTitleTemplate != null)
		{
			copy.indexTitleTemplate = indexTitleTemplate.clone();
		}

		return copy;
	}

	@Override
	public String toString()
	{
		String prefix = "";

		if (outlineLevel >= 0)
		{
			prefix += " text:outline-level=\"" + outlineLevel + "\"";
		}

		// Each boolean is written only when true, so a false flag and a missing attribute produce
		// the same output.
		if (useOutlineLevel)
		{
			prefix += " text:use-outline-level=\"true\"";
		}

		if (useIndexMarks)
		{
			prefix += " text:use-index-marks=\"true\"";
		}

		if (useIndexSourceStyles)
		{
			prefix += " text:use-index-source-styles=\"true\"";
		}

		if (indexScope != IndexScope.NONE)
		{
			prefix += " text:index-scope=\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
		}

		if (relativeTabStopPosition)
		{
			prefix += " text:relative-tab-stop-position=\"true\"";
		}

		// Children come out in a fixed order: the title template, then all entry templates, then
		// all source styles. For example, source styles parsed before a template are written after
		// it.
		String result = "<text:table-of-content-source" + prefix + ">";

		if (indexTitleTemplate != null)
		{
			result = result + indexTitleTemplate.toString();
		}

		for (int i = 0; i < entryTemplates.size(); i++)
		{
			result = result + entryTemplates.get(i).toString();
		}

		for (int i = 0; i < indexSourceStyles.size(); i++)
		{
			result = result + indexSourceStyles.get(i).toString();
		}

		result = result + "</text:table-of-content-source>";

		return result;
	}

	public java.util.List<TableOfContentsEntryTemplate> getEntryTemplates()
	{
		return entryTemplates;
	}

	public java.util.List<IndexSourceStyles> getIndexSourceStyles() 
	{
		return indexSourceStyles;
	}

	public IndexTitleTemplate getIndexTitleTemplate() 
	{
		return indexTitleTemplate;
	}

	public void setIndexTitleTemplate(IndexTitleTemplate indexTitleTemplate)
	{
		this.indexTitleTemplate = indexTitleTemplate;
	}

	public int getOutlineLevel() {
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) {
		this.outlineLevel = outlineLevel;
	}

	public boolean useOutlineLevel() {
		return useOutlineLevel;
	}

	public void setUseOutlineLevel(boolean useOutlineLevel) {
		this.useOutlineLevel = useOutlineLevel;
	}

	public boolean useIndexMarks() {
		return useIndexMarks;
	}

	/**
	 * Sets the flag returned by useIndexMarks and written as text:use-index-marks.
	 */
	public void setIndexMarks(boolean useIndexMarks) {
		this.useIndexMarks = useIndexMarks;
	}

	public boolean useIndexSourceStyles() {
		return useIndexSourceStyles;
	}

	/**
	 * Sets the flag returned by useIndexSourceStyles and written as text:use-index-source-styles.
	 */
	public void setIndexSourceStyles(boolean useIndexSourceStyles) {
		this.useIndexSourceStyles = useIndexSourceStyles;
	}

	public IndexScope getIndexScope() {
		return indexScope;
	}

	public void setIndexScope(IndexScope indexScope) {
		this.indexScope = indexScope;
	}

	public boolean isRelativeTabStopPosition() {
		return relativeTabStopPosition;
	}

	public void setRelativeTabStopPosition(boolean isRelativeTabStopPosition) {
		this.relativeTabStopPosition = isRelativeTabStopPosition;
	}

}
