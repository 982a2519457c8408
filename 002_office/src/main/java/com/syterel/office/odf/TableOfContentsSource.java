/*
 * Holds the source settings of an ODF table of contents. It can be read from a
 * text:table-of-content-source element through the package-private constructor, or built with the
 * public constructor and setters, and toString writes it back as XML. Parsing first takes the
 * attributes of the current start element. It then walks the stream, handing each
 * index-title-template, table-of-content-entry-template and index-source-styles child to its own
 * type's constructor, until the matching end tag. toString writes only attributes that differ from
 * their defaults and puts the children in a fixed order, while clone copies the settings and
 * clones each child.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

public class TableOfContentsSource 
{
	/**
	 * Kept in document order. getEntryTemplates returns this same list, so callers edit it in
	 * place and toString writes whatever it then holds.
	 */
	private java.util.List<TableOfContentsEntryTemplate> entryTemplates = new ArrayList<TableOfContentsEntryTemplate>();
	private java.util.List<IndexSourceStyles> indexSourceStyles = new ArrayList<IndexSourceStyles>();
	private IndexTitleTemplate indexTitleTemplate;
	/**
	 * -1 means no level was read or set, and toString writes the outline-level attribute only for
	 * values of 0 or more.
	 */
	private int outlineLevel = -1;
	private boolean useOutlineLevel;
	private boolean useIndexMarks;
	/**
	 * Set when use-index-marks is parsed or when setIndexMarks is called, so an explicit false is
	 * written back while an absent attribute stays absent. The other flags are written only when
	 * true.
	 */
	private boolean indexMarksSpecified;
	private boolean useIndexSourceStyles;
	/**
	 * NONE is the default, and with it no index-scope attribute is written.
	 */
	private IndexScope indexScope = IndexScope.NONE;
	private boolean relativeTabStopPosition;
	
	
	public TableOfContentsSource()
	{
	}
	
	/**
	 * Expects the reader to be positioned on the table-of-content-source start element, because
	 * the attributes are read from the current event.
	 */
	TableOfContentsSource(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{    
        // Used only to recognise the closing tag that ends the loop below.
        String elementName = "table-of-content-source";
        String elementNS = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";            
        
        String outlineLevelString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "outline-level");
        String useOutlineLevelString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-outline-level");
        String useIndexMarksString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-marks");
        String useIndexSourceStylesString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "use-index-source-styles");
        String indexScopeString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "index-scope");
        String relativeTabStopPositionString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "relative-tab-stop-position");
      	
        // Missing or empty attributes leave the field defaults in place, so outline-level="" keeps
        // -1.
        if (outlineLevelString != null && outlineLevelString.length() > 0)
        {
        	outlineLevel = Util.parseInteger(outlineLevelString);
        }
        
        if (useOutlineLevelString != null && useOutlineLevelString.length() > 0)
        {
        	useOutlineLevel = Util.parseBoolean(useOutlineLevelString);
        }
        
        if (useIndexMarksString != null && useIndexMarksString.length() > 0)
        {
        	useIndexMarks = Util.parseBoolean(useIndexMarksString);
        	indexMarksSpecified = true;
        }
     
        if (useIndexSourceStylesString != null && useIndexSourceStylesString.length() > 0)
        {
        	useIndexSourceStyles = Util.parseBoolean(useIndexSourceStylesString);
        }
        
        if (indexScopeString != null && indexScopeString.length() > 0)
        {
        	indexScope = EnumUtil.parseIndexScope(indexScopeString);
        }
        
        if (relativeTabStopPositionString != null && relativeTabStopPositionString.length() > 0)
        {
        	relativeTabStopPosition = Util.parseBoolean(relativeTabStopPositionString);
        }
            
        // Children may appear in any order. Each is parsed by its own constructor from the shared
        // reader, and a second index-title-template replaces the first.
        while (true) 
        {
        	 if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-title-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) 
             {            	 
        		 IndexTitleTemplate template = new IndexTitleTemplate(reader);
        		 indexTitleTemplate = template;                   
             }
        	 else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-of-content-entry-template") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) 
             {                 
        		 TableOfContentsEntryTemplate template = new TableOfContentsEntryTemplate(reader);
        		 entryTemplates.add(template);
             } 
        	 else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("index-source-styles") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:text:1.0")) 
             {                 
        		 IndexSourceStyles sourceStyle = new IndexSourceStyles(reader);
        		 indexSourceStyles.add(sourceStyle);
             } 
        	
            // Tested after the child checks, so the loop stops only on this element's own closing
            // tag and leaves the reader on it for the caller.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(elementNS))
            {                
                break;
            }
            
            // Advances one event; without it the loop would test the same event forever.
            reader.get().next();
        }
	}
	
	@Override
	public TableOfContentsSource clone()
	{
		// Flags and the enum are copied by value, while each child is cloned into this copy's own
		// lists, so adding or removing children on the copy leaves this object's lists unchanged.
		TableOfContentsSource copy = new TableOfContentsSource();
		copy.outlineLevel = outlineLevel;
		copy.useOutlineLevel = useOutlineLevel;
		copy.useIndexMarks = useIndexMarks;
		copy.indexMarksSpecified = indexMarksSpecified;
		copy.useIndexSourceStyles = useIndexSourceStyles;
		copy.indexScope = indexScope;
		copy.relativeTabStopPosition = relativeTabStopPosition;
		
		for (TableOfContentsEntryTemplate template : entryTemplates) 
		{
			copy.entryTemplates.add(template.clone());
		}
		
		for (IndexSourceStyles sourceStyle :indexSourceStyles) 
		{
			copy.indexSourceStyles.add(sourceStyle.clone());
		}
		
		// The title template is optional, and a null one stays null in the copy.
		if (indexTitleTemplate != null) 
		{
			copy.indexTitleTemplate = indexTitleTemplate.clone();
		}
		
		return copy;
	}
	
	@Override
	public String toString()
	{
		// Builds the attribute string first. For example, outline level 3 with use-outline-level
		// true gives text:outline-level="3" text:use-outline-level="true".
		String attributes = "";
		if (outlineLevel >= 0)
		{
			attributes += " text:outline-level=\"" + outlineLevel + "\"";
		}
		
		if (useOutlineLevel)
		{
			attributes += " text:use-outline-level=\"true\"";
		}
		
		if (indexMarksSpecified)
		{
			attributes += " text:use-index-marks=\"" + (useIndexMarks ? "true" : "false") + "\"";
		}
		
		if (useIndexSourceStyles)
		{
			attributes += " text:use-index-source-styles=\"true\"";
		}
		
		if (indexScope != IndexScope.NONE)
		{
			// EnumUtil.parseIndexScope is used here to turn the enum into text, the reverse of its
			// use in parse.
			attributes += " text:index-scope=\"" + EnumUtil.parseIndexScope(indexScope) + "\"";
		}
		
		if (relativeTabStopPosition)
		{
			attributes += " text:relative-tab-stop-position=\"true\"";
		}
		
		// Children follow in a fixed order: title, then entry templates, then source styles,
		// whatever their order in the parsed input.
		String xml = "<text:table-of-content-source" + attributes + ">";
		
		if (indexTitleTemplate != null) 
		{
			xml += indexTitleTemplate.toString();
		}
		
		for (int i = 0; i < entryTemplates.size(); i++) 
		{
			xml += entryTemplates.get(i).toString();
		}
		
		for (int i = 0; i < indexSourceStyles.size(); i++) 
		{
			xml += indexSourceStyles.get(i).toString();
		}
		
		xml += "</text:table-of-content-source>";
		
		return xml;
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

	public int getOutlineLevel() 
	{
		return outlineLevel;
	}

	public void setOutlineLevel(int outlineLevel) 
	{
		this.outlineLevel = outlineLevel;
	}

	public boolean useOutlineLevel() 
	{
		return useOutlineLevel;
	}

	public void setUseOutlineLevel(boolean useOutlineLevel) 
	{
		this.useOutlineLevel = useOutlineLevel;
	}

	public boolean useIndexMarks() 
	{
		return useIndexMarks;
	}

	/**
	 * Also marks the flag as specified, so toString writes the value even when it is false.
	 */
	public void setIndexMarks(boolean useIndexMarks) 
	{
		this.useIndexMarks = useIndexMarks;
		this.indexMarksSpecified = true;
	}

	public boolean useIndexSourceStyles() 
	{
		return useIndexSourceStyles;
	}

	public void setIndexSourceStyles(boolean useIndexSourceStyles) 
	{
		this.useIndexSourceStyles = useIndexSourceStyles;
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
		return relativeTabStopPosition;
	}

	public void setRelativeTabStopPosition(boolean isRelativeTabStopPosition) 
	{
		this.relativeTabStopPosition = isRelativeTabStopPosition;
	}
}
