/*
 * Represents a paragraph-family style. The shared style attributes live in BaseStyle, and this
 * class adds paragraph and text properties. Any unrecognized child element is kept as raw XML so
 * it is written back unchanged. The reader constructor fills everything from a style:style
 * element. toString builds the child content and passes it to BaseStyle.toString(String), which
 * wraps it. Every constructor sets family to PARAGRAPH and starts with empty property objects and
 * an empty list of unknown children.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ParagraphStyle extends BaseStyle 
{
    private ParagraphProperties paragraphProperties;
    private TextProperties textProperties;

    /**
     * Holds raw copies of child elements other than text-properties, paragraph-properties and map,
     * kept in reading order and written after the two property children.
     */
    private List<RawXmlElement> unknownChildren;

    public ParagraphStyle()
    {
        this.paragraphProperties = new ParagraphProperties();
        this.textProperties = new TextProperties();
        this.unknownChildren = new ArrayList<RawXmlElement>();
        this.family = StyleFamily.PARAGRAPH;
    }

    public ParagraphStyle(String name)
    {
        this.paragraphProperties = new ParagraphProperties();
        this.textProperties = new TextProperties();
        this.unknownChildren = new ArrayList<RawXmlElement>();
        this.family = StyleFamily.PARAGRAPH;
        this.name = name;
    }

    /**
     * The reader must be on the style:style start element, since parse reads the attributes from
     * the current event.
     */
    ParagraphStyle(InternalXMLStreamReader reader) throws XMLStreamException
    {
        this.paragraphProperties = new ParagraphProperties();
        this.textProperties = new TextProperties();
        this.unknownChildren = new ArrayList<RawXmlElement>();
        this.family = StyleFamily.PARAGRAPH;

        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "style";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
        displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
        parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
        nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
        linkedStyleName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "linked-style-name");
        listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
        masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
        dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
        className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");

        String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
        String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

        // auto-update is parsed with Util.parseBoolean only when the attribute is non-empty;
        // otherwise the inherited value is left alone.
        if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
        {
            setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
        }

        // There are three cases. Non-empty text is parsed as the outline level. An attribute that
        // is present but empty sets outlineLevelEmpty instead. An absent attribute changes neither
        // field.
        if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
        {
            setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
        }
        else if (outlineNumberingLevelAttribute != null)
        {
        	outlineLevelEmpty = true;
        }

        // Loops from the start tag to the matching </style:style>. Property children replace their
        // fields, so the last one read wins.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            	reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                textProperties = new TextProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                	reader.get().getLocalName().equals("paragraph-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                paragraphProperties = new ParagraphProperties(reader);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  &&
                	reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
            {
                // Map children are appended to styleMappings, so several maps are all kept, in
                // document order.
                StyleMapping styleMapping = new StyleMapping(reader);
                styleMappings.add(styleMapping);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                	(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
            {
                unknownChildren.add(RawXmlElement.read(reader.get()));
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null  &&
            	reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
    }
    
    /**
     * Properties and style mappings are deep-copied. The unknownChildren list is new, but addAll
     * puts the same RawXmlElement objects in it, so they are shared with this style.
     */
    public ParagraphStyle clone()
    {
    	ParagraphStyle clone = new ParagraphStyle();
    	clone.className = this.className;
    	clone.dataStyle = this.dataStyle;
    	clone.displayName = this.displayName;
    	clone.enableAutoUpdate = this.enableAutoUpdate;
    	clone.family = family;
    	clone.listStyle = this.listStyle;
    	clone.masterPageName = this.masterPageName;
    	clone.name = this.name;
    	clone.nextStyle = this.nextStyle;
    	clone.outlineNumberingLevel = this.outlineNumberingLevel;
    	clone.outlineLevelEmpty = this.outlineLevelEmpty;
    	
    	clone.paragraphProperties = this.paragraphProperties.clone();
    	
    	clone.parentStyle = this.parentStyle;
    	clone.unknownChildren.addAll(this.unknownChildren);
    	clone.linkedStyleName = this.linkedStyleName;
    	
    	for (StyleMapping styleMapping : styleMappings)
        {
    		clone.styleMappings.add(styleMapping.clone());
        }

    	clone.textProperties = this.textProperties.clone();
    	
    	return clone;
    }

    /**
     * The content is paragraph properties, then text properties, each only if present or
     * non-empty, then every unknown child's outer XML. For a style with only text properties and
     * one unknown child, the content is the text-properties XML followed by that child.
     */
    public String toString()
    {
        String stringValue = "";

        String paragraphPropertiesString = paragraphProperties.toString();
        if (paragraphProperties.present || !ParagraphProperties.isEmpty(paragraphPropertiesString))
        {
            stringValue += paragraphPropertiesString;
        }

        String textPropertiesString = textProperties.toString();
        if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
        {
            stringValue += textPropertiesString;
        }

        for (int i = 0; i < unknownChildren.size(); i++)
        {
            stringValue += unknownChildren.get(i).getOuterXml();
        }

        return super.toString(stringValue);
    }

    
	/**
	 * Gets the TextProperties of this ParagraphStyle.
	 *
	 * @return the TextProperties
	 */
	public TextProperties getTextProperties() 
	{
		// Returns the live object; there is no setter, so edits go through this reference.
		return textProperties;
	}

	/**
	 * Gets the ParagraphProperties of this ParagraphStyle.
	 *
	 * @return the ParagraphProperties
	 */
	public ParagraphProperties getParagraphProperties() 
	{
		return paragraphProperties;
	}
}
