/*
 * Represents a paragraph-family style. The reader constructor fills the inherited BaseStyle fields
 * from a style:style element's attributes, then collects its paragraph properties, text properties
 * and style:map children. Every constructor fixes the family to PARAGRAPH. clone copies all of
 * these, cloning the property objects and each mapping, and toString builds the inner markup and
 * passes it to the inherited toString(String).
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ParagraphStyle extends BaseStyle
{
	/**
	 * Both property objects start non-null, so clone and toString need no null checks; the reader
	 * constructor replaces them only when the matching child appears.
	 */
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private TextProperties textProperties = new TextProperties();

	public ParagraphStyle()
	{
		family = StyleFamily.PARAGRAPH;
	}

	public ParagraphStyle(String name)
	{
		family = StyleFamily.PARAGRAPH;
		this.name = name;
	}

	/**
	 * Expects the reader on the style:style start element, because all attributes are read from
	 * the current event before the loop advances.
	 */
	ParagraphStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		family = StyleFamily.PARAGRAPH;

		String elementName = "style";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		parentStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "parent-style-name");
		nextStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "next-style-name");
		linkedStyleName = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "linked-style-name");
		listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");

		String enableAutoUpdateString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelString = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

		if (enableAutoUpdateString != null && enableAutoUpdateString.length() > 0)
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutoUpdateString));
		}

		// There are three outcomes. A non-empty value is parsed and set. A present but empty
		// attribute sets outlineLevelEmpty, so that state is kept apart from an absent attribute.
		// An absent attribute changes nothing.
		if (outlineNumberingLevelString != null && outlineNumberingLevelString.length() > 0)
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelString));
		}
		else if (outlineNumberingLevelString != null)
		{
			outlineLevelEmpty = true;
		}

		// Walks events until the style:style end tag. Property children replace the defaults,
		// while each style:map child adds a new StyleMapping, so the mappings stay in document
		// order.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("paragraph-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				paragraphProperties = new ParagraphProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMap = new StyleMapping(reader);
				styleMappings.add(styleMap);
			}

			// Tested in the same pass after the child branches, so the event a child constructor
			// leaves current can end the loop.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(elementName) && reader.get().getNamespaceURI().equals(namespace))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public ParagraphStyle clone()
	{
		ParagraphStyle style = new ParagraphStyle();

		style.className = className;
		style.dataStyle = dataStyle;
		style.displayName = displayName;
		style.enableAutoUpdate = enableAutoUpdate;
		style.family = family;
		style.listStyle = listStyle;
		style.masterPageName = masterPageName;
		style.name = name;
		style.nextStyle = nextStyle;
		style.outlineNumberingLevel = outlineNumberingLevel;
		style.outlineLevelEmpty = outlineLevelEmpty;
		style.paragraphProperties = paragraphProperties.clone();
		style.parentStyle = parentStyle;
		style.linkedStyleName = linkedStyleName;

		// Each mapping is cloned before it is added to the new style's list, so the copy shares no
		// StyleMapping objects with this one.
		for (StyleMapping styleMapping : styleMappings)
		{
			style.styleMappings.add(styleMapping.clone());
		}

		style.textProperties = textProperties.clone();

		return style;
	}

	@Override
	public String toString()
	{
		String s = "";

		// Paragraph properties are written before text properties. Either is left out when its
		// isEmpty check reports its markup empty, so the combined string may be empty.
		String elementString = paragraphProperties.toString();

		if (!ParagraphProperties.isEmpty(elementString))
		{
			s += elementString;
		}

		elementString = textProperties.toString();

		if (!TextProperties.isEmpty(elementString))
		{
			s += elementString;
		}

		return super.toString(s);
	}

	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public ParagraphProperties getParagraphProperties()
	{
		return paragraphProperties;
	}
}
