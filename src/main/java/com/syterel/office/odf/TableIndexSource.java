package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * The text:table-index-source element. It holds an optional title template, the entry templates,
 * and attributes that are written only when set.
 */
public class TableIndexSource
{
	private java.util.List<TableIndexEntryTemplate> entryTemplates = new ArrayList<TableIndexEntryTemplate>();
	private IndexTitleTemplate indexTitleTemplate;

	/**
	 * Each boolean is paired with a Specified flag, so an absent attribute differs from an
	 * explicit false. toString writes the boolean only when its flag is set.
	 */
	private boolean useCaption;
	private boolean useCaptionSpecified;
	private String captionSequenceName;
	private CaptionSequenceFormat captionSequenceFormat;
	private IndexScope indexScope;
	private boolean isRelativeTabStopPosition;
	private boolean isRelativeTabStopPositionSpecified;
	
    public TableIndexSource()
    {
    	// NONE stands for an absent attribute. toString omits format and scope while they are
    	// NONE.
    	captionSequenceFormat = CaptionSequenceFormat.NONE;
    	indexScope = IndexScope.NONE;
    }
    
    public TableIndexSource(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	captionSequenceFormat = CaptionSequenceFormat.NONE;
    	indexScope = IndexScope.NONE;
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String startLocalName = "table-index-source";
    	String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

    	String useCaptionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-caption");

    	// An empty value counts as absent, so useCaptionSpecified stays false and nothing is
    	// written back.
    	if (useCaptionAttribute != null && useCaptionAttribute.length() > 0)
    	{
    		useCaption = Util.parseBoolean(useCaptionAttribute);
    		useCaptionSpecified = true;
    	}

    	captionSequenceName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-name");

    	String captionSequenceFormatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "caption-sequence-format");

    	if (captionSequenceFormatAttribute != null && captionSequenceFormatAttribute.length() > 0)
    	{
    		captionSequenceFormat = EnumUtil.parseCaptionSequenceFormat(captionSequenceFormatAttribute);
    	}

    	String indexScopeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");

    	if (indexScopeAttribute != null && indexScopeAttribute.length() > 0)
    	{
    		indexScope = EnumUtil.parseIndexScope(indexScopeAttribute);
    	}

    	String isRelativeTabStopPositionAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");

    	// As with use-caption, an empty value leaves the Specified flag false.
    	if (isRelativeTabStopPositionAttribute != null && isRelativeTabStopPositionAttribute.length() > 0)
    	{
    		isRelativeTabStopPosition = Util.parseBoolean(isRelativeTabStopPositionAttribute);
    		isRelativeTabStopPositionSpecified = true;
    	}

    	// A repeated index-title-template replaces the earlier one. Entry templates are appended
    	// in document order.
    	while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
    	{
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title-template") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			indexTitleTemplate = new IndexTitleTemplate(reader);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-index-entry-template") && reader.get().getNamespaceURI().equals(startNamespaceURI))
    		{
    			TableIndexEntryTemplate template = new TableIndexEntryTemplate(reader);
    			entryTemplates.add(template);
    		}

    		reader.get().next();
    	}
    }
    
	@Override
	public TableIndexSource clone()
	{
		// The default constructor sets the NONE defaults, and the lines below overwrite them.
		// Templates are cloned one by one, not shared.
		TableIndexSource clone = new TableIndexSource();

		for(TableIndexEntryTemplate element : entryTemplates)
		{
			clone.entryTemplates.add(element.clone());
		}

		if (indexTitleTemplate != null)
		{
			clone.indexTitleTemplate = indexTitleTemplate.clone();
		}
		
		clone.useCaption = useCaption;
		clone.useCaptionSpecified = useCaptionSpecified;
		clone.captionSequenceName = captionSequenceName;
		clone.captionSequenceFormat = captionSequenceFormat;
		clone.indexScope = indexScope;
		clone.isRelativeTabStopPosition = isRelativeTabStopPosition;
		clone.isRelativeTabStopPositionSpecified = isRelativeTabStopPositionSpecified;

		return clone;
	}	
    
	@Override  
	public String toString()
	{
		String attributes = "";
		
		// Writes "false" too, as long as the attribute was parsed or set.
		if (useCaptionSpecified)
		{
		    attributes += " text:use-caption=\"" + ((useCaption) ? "true" : "false") + "\"";
		}

    	if (captionSequenceName != null)
    	{
    		attributes += " text:caption-sequence-name=\"" + Util.encodeEscapeCharacters(captionSequenceName) + "\"";
    	}

    	if (captionSequenceFormat != CaptionSequenceFormat.NONE)
    	{
    		attributes += " text:caption-sequence-format=\"" + EnumUtil.parseCaptionSequenceFormat(captionSequenceFormat) + "\"";
    	}

    	if (indexScope != IndexScope.NONE)
    	{
    		attributes += " text:index-scope=\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
    	}

    	if (isRelativeTabStopPositionSpecified)
    	{
    		attributes += " text:relative-tab-stop-position=\"" + ((isRelativeTabStopPosition) ? "true" : "false") + "\"";
    	}

		String stringValue = "<text:table-index-source" + attributes + ">";

		// The title template always comes before the entry templates, even if the input had them
		// in another order.
		if (indexTitleTemplate != null)
		{
		    stringValue += indexTitleTemplate.toString();
		}

		for (int i = 0; i < entryTemplates.size(); i++)
		{
			stringValue += entryTemplates.get(i).toString();
		}

		stringValue += "</text:table-index-source>";
		
		return stringValue;
	}

	/**
	 * Gets the table-index-entry-template elements of TableIndexSource object.
	 */
	public java.util.List<TableIndexEntryTemplate> getEntryTemplates()
	{
		// Returns the live list, so adding or removing templates changes what toString writes.
		return entryTemplates;
	}

	/**
	 * Gets the index-title-template element of TableIndexSource object.
	 */
	public IndexTitleTemplate getIndexTitleTemplate()
	{
		return indexTitleTemplate;
	}

	/**
	 * Sets the index-title-template element of TableIndexSource object.
	 * @param indexTitleTemplate the index-title-template element of TableIndexSource object
	 */
	public void setIndexTitleTemplate(IndexTitleTemplate indexTitleTemplate)
	{
		this.indexTitleTemplate = indexTitleTemplate;
	}

	/**
	 * Gets the use caption attribute of TableIndexSource object.
	 */
	public boolean isUseCaption()
	{
		return useCaption;
	}

	/**
	 * Sets the use caption attribute of TableIndexSource object.
	 * @param useCaption the use caption attribute of TableIndexSource object
	 */
	public void setUseCaption(boolean useCaption)
	{
		// Setting a value also marks it specified, so false is written as "false" and not omitted.
		this.useCaption = useCaption;
		this.useCaptionSpecified = true;
	}

	/**
	 * Gets the use caption specified attribute of TableIndexSource object.
	 */
	public boolean isUseCaptionSpecified()
	{
		return useCaptionSpecified;
	}

	/**
	 * Sets the use caption specified attribute of TableIndexSource object.
	 * @param useCaptionSpecified the use caption specified attribute of TableIndexSource object
	 */
	public void setUseCaptionSpecified(boolean useCaptionSpecified)
	{
		// Clearing the flag hides the attribute on output but keeps the stored value, which
		// isUseCaption still returns.
		this.useCaptionSpecified = useCaptionSpecified;
	}

	/**
	 * Gets the caption sequence name attribute of TableIndexSource object.
	 */
	public String getCaptionSequenceName()
	{
		return captionSequenceName;
	}

	/**
	 * Sets the caption sequence name attribute of TableIndexSource object.
	 * @param captionSequenceName the caption sequence name attribute of TableIndexSource object
	 */
	public void setCaptionSequenceName(String captionSequenceName)
	{
		this.captionSequenceName = captionSequenceName;
	}

	/**
	 * Gets the caption sequence format attribute of TableIndexSource object.
	 */
	public CaptionSequenceFormat getCaptionSequenceFormat()
	{
		return captionSequenceFormat;
	}

	/**
	 * Sets the caption sequence format attribute of TableIndexSource object.
	 * @param captionSequenceFormat the caption sequence format attribute of TableIndexSource object
	 */
	public void setCaptionSequenceFormat(CaptionSequenceFormat captionSequenceFormat)
	{
		this.captionSequenceFormat = captionSequenceFormat;
	}

	/**
	 * Gets the index scope attribute of TableIndexSource object.
	 */
	public IndexScope getIndexScope()
	{
		return indexScope;
	}

	/**
	 * Sets the index scope attribute of TableIndexSource object.
	 * @param indexScope the index scope attribute of TableIndexSource object
	 */
	public void setIndexScope(IndexScope indexScope)
	{
		this.indexScope = indexScope;
	}

	/**
	 * Gets the is relative tab stop position attribute of TableIndexSource object.
	 */
	public boolean isIsRelativeTabStopPosition()
	{
		return isRelativeTabStopPosition;
	}

	/**
	 * Sets the is relative tab stop position attribute of TableIndexSource object.
	 * @param isRelativeTabStopPosition the is relative tab stop position attribute of TableIndexSource object
	 */
	public void setIsRelativeTabStopPosition(boolean isRelativeTabStopPosition)
	{
		this.isRelativeTabStopPosition = isRelativeTabStopPosition;
		// Marks the value specified, so false is written explicitly.
		this.isRelativeTabStopPositionSpecified = true;
	}

	/**
	 * Gets the is relative tab stop position specified attribute of TableIndexSource object.
	 */
	public boolean isIsRelativeTabStopPositionSpecified()
	{
		return isRelativeTabStopPositionSpecified;
	}

	/**
	 * Sets the is relative tab stop position specified attribute of TableIndexSource object.
	 * @param isRelativeTabStopPositionSpecified the is relative tab stop position specified attribute of TableIndexSource object
	 */
	public void setIsRelativeTabStopPositionSpecified(boolean isRelativeTabStopPositionSpecified)
	{
		// Clearing the flag suppresses the attribute and leaves the stored value as it is.
		this.isRelativeTabStopPositionSpecified = isRelativeTabStopPositionSpecified;
	}
}
