/*
 * Parses, copies and writes a style of the section family, and each constructor sets the family to
 * SECTION. The reader constructor reads the inherited BaseStyle attributes from the style:style
 * start tag, then walks the children to the matching end tag. A style:section-properties child
 * goes to SectionProperties, style:map entries go to the inherited mapping list, and any other
 * element is kept as a RawXmlElement. toString builds the inner content, section properties unless
 * empty followed by the raw children, and passes it to the inherited toString(String).
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A style of the section family. Other children are kept as raw XML.
 */
public class SectionStyle extends BaseStyle
{
	/**
	 * Starts as an empty SectionProperties, which toString leaves out as long as its output is
	 * empty.
	 */
	private SectionProperties sectionProperties = new SectionProperties();
	/**
	 * Child elements the parser does not model, kept in the order they were read.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public SectionStyle()
	{
		family = StyleFamily.SECTION;
	}

	public SectionStyle(String name)
	{
		family = StyleFamily.SECTION;
		this.name = name;
	}

	SectionStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		family = StyleFamily.SECTION;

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
		listStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "list-style-name");
		masterPageName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "master-page-name");
		dataStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");
		className = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "class");

		// These two are read as strings first, so a missing or empty value leaves the inherited
		// fields unchanged instead of being parsed.
		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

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
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("section-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				sectionProperties = new SectionProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				styleMappings.add(new StyleMapping(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// The style:style start event of this element fails the name test, so the element
				// being parsed is not stored as its own child.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// Stops on the end tag without calling next, leaving the reader there for the caller
			// to advance.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public SectionStyle clone()
	{
		SectionStyle clone = new SectionStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.parentStyle = parentStyle;
		clone.nextStyle = nextStyle;
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.dataStyle = dataStyle;
		clone.className = className;
		// These two are copied field by field, without the setters that parsing goes through.
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.outlineNumberingLevel = outlineNumberingLevel;

		for (StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		clone.sectionProperties = sectionProperties.clone();
		// The raw children are shared with the clone, while the mappings and section properties
		// are given fresh copies.
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		String stringValue = "";

		String sectionPropertiesString = sectionProperties.toString();

		// An empty section-properties element is dropped, so a style with nothing set writes no
		// such child.
		if (!SectionProperties.isEmpty(sectionPropertiesString))
		{
			stringValue += sectionPropertiesString;
		}

		for (int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}

		// The built child markup is handed to the inherited toString(String) as the style's
		// content.
		return super.toString(stringValue);
	}
}
