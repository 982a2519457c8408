/*
 * Represents a table column style. Parsing reads a style:style element's common attributes into
 * the fields inherited from BaseStyle, and sorts its children into a ColumnProperties object, a
 * list of StyleMapping objects and a list of raw unrecognised elements. It walks the shared stream
 * reader through the element and hands each known child to its own constructor, which reads on
 * from the same reader; it returns on the style's own end tag. toString rebuilds the inner XML
 * from those pieces and passes it to the base class. The width and break accessors delegate to the
 * ColumnProperties instance.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ColumnStyle extends BaseStyle 
{
	/**
	 * Holds children that are neither column properties nor style mappings, so they can be written
	 * back after the column properties.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Starts as an empty instance with present false, so a new style writes no properties element
	 * until a value is set.
	 */
	private ColumnProperties columnProperties = new ColumnProperties();
	
	public ColumnStyle()
	{
		family = StyleFamily.COLUMN;
	}
	
	public ColumnStyle(String name)
	{
		family = StyleFamily.COLUMN;
		this.name = name;
	}
	
	/**
	 * Expects the reader to be on the style:style start element; family is set here because parse
	 * does not read it.
	 */
	ColumnStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		family = StyleFamily.COLUMN;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException 
	{		
		String startLocalName = "style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
		
		// These fields are declared in BaseStyle; each stays null when its attribute is absent.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

		// Only non-empty values are applied, so an absent auto-update or outline level leaves the
		// base defaults untouched.
		if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0) 
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}

		if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0) 
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}

        while (true) 
        {       
    		// ColumnProperties reads on to its own end tag, so after this branch the reader sits
    		// on that end element; the end check below does not match it, and next() moves on.
    		if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("table-column-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
    		{
    			columnProperties = new ColumnProperties(reader);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
    		{
    			StyleMapping styleMapping = new StyleMapping(reader);
    			styleMappings.add(styleMapping);
    		}
    		else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		!(reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
    		{
    			unknownChildren.add(RawXmlElement.read(reader.get()));
    		}
    		
        	// The end check runs after the child dispatch on each pass; returning here leaves the
        	// reader on the style's end tag for the caller.
        	if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
            		reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
        	{
        		return;
        	}
	        else
	        {
	        	reader.get().next();
	        }	            
        }       
	}

	public ColumnStyle clone()
	{
		ColumnStyle clone = new ColumnStyle();	
		
		// Properties and mappings are cloned element by element, while unknownChildren below
		// receives the same RawXmlElement objects in a new list.
		clone.columnProperties = columnProperties.clone();
		clone.className = className;
		clone.dataStyle = dataStyle;
		clone.displayName = displayName;
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.family = family;					
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.name = name;
		clone.nextStyle = nextStyle;
		clone.outlineNumberingLevel = outlineNumberingLevel;				
		clone.parentStyle = parentStyle;
		
		for(StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}
		
		clone.unknownChildren.addAll(unknownChildren);
		
		return clone;
	}
	
	public String toString()
	{
		String stringValue = "";
		
		String columnPropertiesString = columnProperties.toString();
		
		// Writes the properties element when it was read from the document, even with no
		// attributes, or when any value has been set; for example, a parsed empty element is kept,
		// while a new style with no width or breaks emits nothing here.
		if(columnProperties.present || !ColumnProperties.isEmpty(columnPropertiesString))
		{
			stringValue += columnPropertiesString;
		}		
		
		// Unknown children follow the properties, in the order they were read.
		for(int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		return super.toString(stringValue);
	}
	
	public Size getWidth() 
	{
		return columnProperties.getWidth();
	}

	public void setWidth(Size width) 
	{
		columnProperties.setWidth(width);
	}

	public int getRelativeWidth() 
	{
		return columnProperties.getRelativeWidth();
	}

	public void setRelativeWidth(int relativeWidth) 
	{
		// Passing -1 returns the relative width to unset, so it is no longer written.
		columnProperties.setRelativeWidth(relativeWidth);
	}

	public boolean useOptimalWidth() 
	{
		return columnProperties.useOptimalWidth();
	}

	public void setUseOptimalWidth(boolean useOptimalWidth) 
	{
		// This also marks the flag as specified, so from then on even false is written.
		columnProperties.setUseOptimalWidth(useOptimalWidth);
	}

	public Break getBreakBefore() 
	{
		return columnProperties.getBreakBefore();
	}

	public void setBreakBefore(Break breakBefore) 
	{
		columnProperties.setBreakBefore(breakBefore);
	}

	public Break getBreakAfter() 
	{
		return columnProperties.getBreakAfter();
	}

	public void setBreakAfter(Break breakAfter) 
	{
		columnProperties.setBreakAfter(breakAfter);
	}
}
