/*
 * Models a style:page-layout element, which holds a name, a page usage, the layout properties and
 * optional header and footer styles. The element is parsed from the stream reader, can be
 * deep-copied, and is written back as XML. pageUsage starts as NONE and the layout properties
 * start as an empty object. The header and footer stay null unless a child element is read or a
 * setter supplies them. toString yields an empty string for an unnamed layout.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class PageLayout 
{
    private String name;
    /**
     * NONE stands for "no page-usage attribute" both when parsing and when writing.
     */
    private PageUsage pageUsage;
    private PageLayoutProperties pageLayoutProperties;
    /**
     * Null unless a header-style child was read or set; clone and toString check for null before
     * using it, and the same holds for footerStyle.
     */
    private HeaderStyle headerStyle;
    private FooterStyle footerStyle;

    public PageLayout()
    {
        this.pageUsage = PageUsage.NONE;
        this.pageLayoutProperties = new PageLayoutProperties();
    }

    /**
     * The reader must be on the page-layout start element, since the attributes are read from the
     * current event first.
     */
    PageLayout(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.pageUsage = PageUsage.NONE;
        this.pageLayoutProperties = new PageLayoutProperties();

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "page-layout";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");

        String pageUsageAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "page-usage");

        // An absent or empty attribute keeps NONE; otherwise EnumUtil maps the text to a PageUsage
        // value.
        if (pageUsageAttribute != null && pageUsageAttribute.length() > 0)
        {
            pageUsage = EnumUtil.parsePageUsage(pageUsageAttribute);
        }

        // Each of the three recognised children replaces its field when it is met, so a repeated
        // child keeps only the last one read. Other events are skipped, and the loop stops on
        // </style:page-layout>.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            	reader.get().getLocalName().equals("page-layout-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                pageLayoutProperties = new PageLayoutProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                	reader.get().getLocalName().equals("header-style") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                headerStyle = new HeaderStyle(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                	reader.get().getLocalName().equals("footer-style") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                footerStyle = new FooterStyle(reader);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            	reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    /**
     * Header and footer are cloned only when they exist, so a null stays null in the copy; the
     * layout properties are always cloned.
     */
    public PageLayout clone()
    {
    	PageLayout clone = new PageLayout();
    	
    	if(this.footerStyle != null)
    	{
    		clone.footerStyle = this.footerStyle.clone();
    	}
    	
    	if(this.headerStyle != null)
    	{
    		clone.headerStyle = this.headerStyle.clone();
    	}
    	
    	clone.name = this.name;
    	clone.pageLayoutProperties = this.pageLayoutProperties.clone();
    	clone.pageUsage = this.pageUsage;
    	
    	return clone;
    }

    public String toString()
    {
        // An unnamed layout serializes to nothing at all, dropping its properties, header and
        // footer along with it.
        if (name == null || name.length() == 0)
        {
            return "";
        }

        String attributes = "";

        if (name != null)
        {
            attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }

        if (pageUsage != PageUsage.NONE)
        {
            // This is the enum-to-text overload of EnumUtil.parsePageUsage, the reverse of the one
            // used in parse.
            attributes += " style:page-usage=\"" + EnumUtil.parsePageUsage(pageUsage) + "\"";
        }

        String stringValue = "<style:page-layout" + attributes + ">";

        String pageLayoutPropertiesString = pageLayoutProperties.toString();

        // The properties are emitted when they were present in the source or serialize to
        // something non-empty, followed by the header and then the footer.
        if (pageLayoutProperties.present || !PageLayoutProperties.isEmpty(pageLayoutPropertiesString))
        {
            stringValue += pageLayoutPropertiesString;
        }

        if (headerStyle != null)
        {
            stringValue += headerStyle.toString();
        }

        if (footerStyle != null)
        {
            stringValue += footerStyle.toString();
        }

        stringValue += "</style:page-layout>";

        return stringValue;
    }

    
	/**
	 * Gets the name of this PageLayout.
	 *
	 * @return the name
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * Sets the name of this PageLayout.
	 *
	 * @param name the name
	 */
	public void setName(String name) 
	{
		this.name = name;
	}

	/**
	 * Gets the PageUsage of this PageLayout.
	 *
	 * @return the PageUsage
	 */
	public PageUsage getPageUsage() 
	{
		return pageUsage;
	}

	/**
	 * Sets the PageUsage of this PageLayout.
	 *
	 * @param pageUsage the PageUsage
	 */
	public void setPageUsage(PageUsage pageUsage) 
	{
		this.pageUsage = pageUsage;
	}

	/**
	 * Gets the PageLayoutProperties of this PageLayout.
	 *
	 * @return the PageLayoutProperties
	 */
	public PageLayoutProperties getPageLayoutProperties() 
	{
		// Returns the live object; there is no setter for it, so changes go through this
		// reference.
		return pageLayoutProperties;
	}

	/**
	 * Gets the HeaderStyle of this PageLayout.
	 *
	 * @return the HeaderStyle
	 */
	public HeaderStyle getHeaderStyle() 
	{
		return headerStyle;
	}

	/**
	 * Sets the HeaderStyle of this PageLayout.
	 *
	 * @param headerStyle the HeaderStyle
	 */
	public void setHeaderStyle(HeaderStyle headerStyle) 
	{
		this.headerStyle = headerStyle;
	}

	/**
	 * Gets the FooterStyle of this PageLayout.
	 *
	 * @return the FooterStyle
	 */
	public FooterStyle getFooterStyle() 
	{
		return footerStyle;
	}

	/**
	 * Sets the FooterStyle of this PageLayout.
	 *
	 * @param footerStyle the FooterStyle
	 */
	public void setFooterStyle(FooterStyle footerStyle) 
	{
		this.footerStyle = footerStyle;
	}
}
