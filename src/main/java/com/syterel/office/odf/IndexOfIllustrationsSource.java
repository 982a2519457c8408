/*
 * Holds the text:illustration-index-source settings that describe how an index of illustrations is
 * built. These cover caption use and sequence, scope, tab stop mode, an optional title template,
 * entry templates and index source styles. The reader constructor first sets defaults, then parse
 * overrides them from the start tag's attributes and collects the child elements. toString writes
 * the settings back, leaving out attributes still at their defaults. clone deep-copies the child
 * objects while sharing the string and enum values.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

public class IndexOfIllustrationsSource
{
	private java.util.List<IllustrationIndexEntryTemplate> entryTemplates;
	private java.util.List<IndexSourceStyles> indexSourceStyles;
	private IndexTitleTemplate indexTitleTemplate;
	/**
	 * False unless text:relative-tab-stop-position parsed as true; written only when true.
	 */
	private boolean isRelativeTabStopPosition;
	private boolean useCaption;
	/**
	 * Null when the attribute was absent, and then no caption-sequence-name is written.
	 */
	private String captionSequenceName;
	/**
	 * NONE marks an absent attribute. Both constructors start from it, and toString skips the
	 * attribute while it holds.
	 */
	private CaptionSequenceFormat captionSequenceFormat;
	private IndexScope indexScope;

	public IndexOfIllustrationsSource()
	{
		this.entryTemplates = new ArrayList<IllustrationIndexEntryTemplate>();
		this.indexSourceStyles = new ArrayList<IndexSourceStyles>();
		this.captionSequenceFormat = CaptionSequenceFormat.NONE;
		this.indexScope = IndexScope.NONE;
	}

	IndexOfIllustrationsSource(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		// Defaults are set before parsing, so attributes missing from the start tag leave them in
		// place; the public constructor sets the same defaults.
		this.entryTemplates = new ArrayList<IllustrationIndexEntryTemplate>();
		this.indexSourceStyles = new ArrayList<IndexSourceStyles>();
		this.captionSequenceFormat = CaptionSequenceFormat.NONE;
		this.indexScope = IndexScope.NONE;

		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws javax.xml.stream.XMLStreamException
	{
		String startLocalName = "illustration-index-source";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		// Attributes are read while the reader is still on the start tag.
		captionSequenceName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");

		String useCaptionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");
		String captionSequenceFormatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");
		String indexScopeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");
		String isRelativeTabStopPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");

		// Each attribute is converted only when present and non-empty; otherwise the constructor's
		// default stands. EnumUtil maps the caption sequence format and index scope text to their
		// enum values.
		if (useCaptionAttribute != null && useCaptionAttribute.length() > 0)
		{
			useCaption = Util.parseBoolean(useCaptionAttribute);
		}

		if (captionSequenceFormatAttribute != null && captionSequenceFormatAttribute.length() > 0)
		{
			captionSequenceFormat = EnumUtil.parseCaptionSequenceFormat(captionSequenceFormatAttribute);
		}

		if (indexScopeAttribute != null && indexScopeAttribute.length() > 0)
		{
			indexScope = EnumUtil.parseIndexScope(indexScopeAttribute);
		}

		if (isRelativeTabStopPositionAttribute != null && isRelativeTabStopPositionAttribute.length() > 0)
		{
			isRelativeTabStopPosition = Util.parseBoolean(isRelativeTabStopPositionAttribute);
		}

		while (true)
		{
			// A title template replaces any earlier one, while entry templates and source styles
			// accumulate in document order.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				indexTitleTemplate = new IndexTitleTemplate(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("illustration-index-entry-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				IllustrationIndexEntryTemplate template = new IllustrationIndexEntryTemplate(reader);
				entryTemplates.add(template);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-source-styles") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0"))
			{
				IndexSourceStyles styles = new IndexSourceStyles(reader);
				indexSourceStyles.add(styles);
			}

			// Breaks on its own end tag without advancing, leaving the reader there for the caller
			// to step past.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	* Creates and returns a deep copy clone of this <code>IndexOfIllustrationsSource</code> instance.
	* 
	* @return a deep copy clone of this <code>IndexOfIllustrationsSource</code> instance
	*/
	public IndexOfIllustrationsSource clone()
	{
		// The public constructor gives the clone empty lists and NONE defaults, which the copies
		// below then fill and overwrite.
		IndexOfIllustrationsSource clone = new IndexOfIllustrationsSource();

		for (IllustrationIndexEntryTemplate element : this.entryTemplates)
		{
			clone.entryTemplates.add(element.clone());
		}

		for (IndexSourceStyles element : this.indexSourceStyles)
		{
			clone.indexSourceStyles.add(element.clone());
		}

		if (this.indexTitleTemplate != null)
		{
			clone.indexTitleTemplate = this.indexTitleTemplate.clone();
		}

		clone.indexScope = indexScope;
		clone.isRelativeTabStopPosition = isRelativeTabStopPosition;
		clone.useCaption = useCaption;
		clone.captionSequenceName = captionSequenceName;
		clone.captionSequenceFormat = captionSequenceFormat;

		return clone;
	}

	public String toString()
	{
		String stringValue = "";
	
		if (useCaption)
		{
			stringValue += " " + "text:use-caption" + "=\"" + "true" + "\"";
		}

		if (captionSequenceName != null)
		{
			stringValue += " " + "text:caption-sequence-name" + "=\"" + Util.encodeEscapeCharacters(captionSequenceName) + "\"";
		}

		if (captionSequenceFormat != CaptionSequenceFormat.NONE)
		{
			// EnumUtil's overload for the enum type turns the value back into attribute text.
			stringValue += " " + "text:caption-sequence-format" + "=\"" + EnumUtil.parseCaptionSequenceFormat(captionSequenceFormat) + "\"";
		}

		if (indexScope != IndexScope.NONE)
		{
			stringValue += " " + "text:index-scope" + "=\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
		}

		if (isRelativeTabStopPosition)
		{
			stringValue += " " + "text:relative-tab-stop-position" + "=\"" + "true" + "\"";
		}

		// Children are written title template first, then all entry templates, then all source
		// styles, however they were interleaved in the input.
		stringValue = "<text:illustration-index-source" + stringValue + ">";

		if (indexTitleTemplate != null)
		{
			stringValue += indexTitleTemplate.toString();
		}
	
		for (int i = 0; i < entryTemplates.size(); i++)
		{
			stringValue += entryTemplates.get(i).toString();
		}

		for (int i = 0; i < indexSourceStyles.size(); i++)
		{
			stringValue += indexSourceStyles.get(i).toString();
		}

		stringValue += "</text:illustration-index-source>";
		
		return stringValue;
	}

	/**
	 * Returns the live list; additions appear in toString and clone.
	 */
	public java.util.List<IllustrationIndexEntryTemplate> getEntryTemplates()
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

	public boolean useCaption()
	{
		return useCaption;
	}

	public void setUseCaption(boolean useCaption)
	{
		this.useCaption = useCaption;
	}

	public String getCaptionSequenceName()
	{
		return captionSequenceName;
	}

	public void setCaptionSequenceName(String captionSequenceName)
	{
		this.captionSequenceName = captionSequenceName;
	}

	public CaptionSequenceFormat getCaptionSequenceFormat()
	{
		return captionSequenceFormat;
	}

	public void setCaptionSequenceFormat(CaptionSequenceFormat captionSequenceFormat)
	{
		this.captionSequenceFormat = captionSequenceFormat;
	}

	public IndexScope getIndexScope()
	{
		return indexScope;
	}

	public void setIndexScope(IndexScope indexScope)
	{
		this.indexScope = indexScope;
	}

	public boolean isRelativeTabStopPosition()
	{
		return isRelativeTabStopPosition;
	}

	public void setRelativeTabStopPosition(boolean isRelativeTabStopPosition)
	{
		this.isRelativeTabStopPosition = isRelativeTabStopPosition;
	}
}
