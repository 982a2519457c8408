/*
 * Reads, copies and writes a style:style element of the row family. Parsing takes the common style
 * attributes from the start element and then loops over its content. A table-row-properties child
 * replaces the default RowProperties, and each style:map child becomes a StyleMapping in the
 * inherited list. Any other child element is kept verbatim as a RawXmlElement so it can be written
 * back unchanged. toString passes the row properties and kept children to the base class, and the
 * row accessors forward to the held RowProperties.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;
import com.syterel.office.odf.Size;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RowStyle extends BaseStyle
{
	/**
	 * Child elements this class does not model, kept in document order and written after the row
	 * properties.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * Starts as an empty instance with present false, so a style built in code writes no row
	 * properties element until one of its values is set.
	 */
	private RowProperties rowProperties = new RowProperties();

	public RowStyle()
	{
		this.family = StyleFamily.ROW;
	}
	
	public RowStyle(String name)
	{
		this.family = StyleFamily.ROW;
		this.name = name;
	}

	/**
	 * The reader must stand on the style:style start element; parse reads attributes from that
	 * event before advancing.
	 */
	RowStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.family = StyleFamily.ROW;
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		name                 = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle          = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		listStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName       = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className            = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");
		
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute   = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");
		
		// Empty attribute values are skipped like missing ones, leaving the base class defaults
		// untouched.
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
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("table-row-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				rowProperties = new RowProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMapping = new StyleMapping(reader);
                styleMappings.add(styleMapping);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
	        {
				// RawXmlElement.read gets the underlying reader at the child's start element, and
				// the loop continues from the event it leaves behind.
				unknownChildren.add(RawXmlElement.read(reader.get()));
	        }
			
			// Checked after the child branches and before next(), so parse returns with the reader
			// on the style end element.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
	        reader.get().next();
		}

	}

	/**
	 * Row properties and each style mapping are cloned, while the unknown children list is new but
	 * holds the same RawXmlElement objects as the original.
	 */
	public RowStyle clone()
	{
		RowStyle clone = new RowStyle();
		
		clone.rowProperties = rowProperties.clone();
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
		
		String rowPropertiesString = rowProperties.toString();
		
		// Writes the element when it came from the input, even if empty, or when it carries any
		// value; e.g. new RowStyle("r1") with no setter calls yields no row properties element,
		// but after setHeight with a non-null size it does.
		if (rowProperties.present || !RowProperties.isEmpty(rowPropertiesString))
		{
			stringValue += rowPropertiesString;
		}
		
		for(int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}
		
		return super.toString(stringValue);
	}

	public Size getHeight()
	{
		return rowProperties.getHeight();
	}

	public void setHeight(Size height)
	{
		rowProperties.setHeight(height);
	}

	public Size getMinHeight()
	{
		return rowProperties.getMinHeight();
	}

	public void setMinHeight(Size minHeight)
	{
		rowProperties.setMinHeight(minHeight);
	}

	public boolean useOptimalHeight()
	{
		return rowProperties.useOptimalHeight();
	}

	public void setUseOptimalHeight(boolean useOptimalHeight)
	{
		rowProperties.setUseOptimalHeight(useOptimalHeight);
	}

	public String getBackgroundColor()
	{
		return rowProperties.getBackgroundColor();
	}

	public void setBackgroundColor(String backgroundColor)
	{
		rowProperties.setBackgroundColor(backgroundColor);
	}

	public Break getBreakBefore()
	{
		return rowProperties.getBreakBefore();
	}

	public void setBreakBefore(Break breakBefore)
	{
		rowProperties.setBreakBefore(breakBefore);
	}

	public Break getBreakAfter()
	{
		return rowProperties.getBreakAfter();
	}

	public void setBreakAfter(Break breakAfter)
	{
		rowProperties.setBreakAfter(breakAfter);
	}

	public KeepTogether getKeepTogether()
	{
		return rowProperties.getKeepTogether();
	}

	public void setKeepTogether(KeepTogether keepTogether)
	{
		rowProperties.setKeepTogether(keepTogether);
	}

	public BackgroundImage getBackgroundImage()
	{
		return rowProperties.getBackgroundImage();
	}

	public void setBackgroundImage(BackgroundImage backgroundImage)
	{
		rowProperties.setBackgroundImage(backgroundImage);
	}

}
