/*
 * Models one graphic-family style, built either empty, by name, or by reading a style:style
 * element from a shared stream reader. Parsing copies the element's attributes into the fields of
 * BaseStyle, then walks the element's children: text, paragraph and graphic property blocks and
 * style:map entries are handed to their own classes, and any other child is kept as raw XML. clone
 * copies that state, and toString writes the known blocks and then the raw children as the inner
 * content passed to the base class's writer.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class GraphicStyle extends BaseStyle
{
	/**
	 * Children the parser does not model, kept in document order so toString can write them back
	 * out after the known property blocks.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	/**
	 * The three property blocks start as empty objects, so the getters, clone and toString never
	 * see null; parse replaces one only when its child element appears.
	 */
	private GraphicProperties graphicProperties = new GraphicProperties();
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private TextProperties textProperties = new TextProperties();

	public GraphicStyle()
	{
		this.family = StyleFamily.GRAPHIC;
	}

	public GraphicStyle(String name)
	{
		this.family = StyleFamily.GRAPHIC;
		this.name = name;
	}

	/**
	 * Expects the reader to sit on the style:style start element; it returns positioned on that
	 * element's matching end event.
	 */
	GraphicStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		this.family = StyleFamily.GRAPHIC;
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// This name pair marks the element being parsed: it ends the loop and keeps the element
		// itself out of unknownChildren.
		String startLocalName = "style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		// Attributes are read first, while the current event is still the opening element that
		// carries them.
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

		// A missing or empty attribute leaves the inherited default untouched, so only real values
		// reach the setters.
		if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}

		if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}

		// Each pass looks at one event: it dispatches a start element to its handler, stops at the
		// style:style end, and otherwise advances by one event.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Each property and map handler receives the same reader, so the loop continues
				// from wherever that handler leaves it.
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("paragraph-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				paragraphProperties = new ParagraphProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("graphic-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				graphicProperties = new GraphicProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMapping = new StyleMapping(reader);
				styleMappings.add(styleMapping);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// Checked separately from the dispatch above, so the end tag is detected even in the
			// same pass as a handled child.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public GraphicStyle clone()
	{
		// Property blocks and mappings are cloned, so edits to the copy do not reach this style.
		GraphicStyle clone = new GraphicStyle();

		clone.graphicProperties = this.graphicProperties.clone();
		clone.className = this.className;
		clone.dataStyle = this.dataStyle;
		clone.displayName = this.displayName;
		clone.enableAutoUpdate = this.enableAutoUpdate;
		clone.family = this.family;
		clone.listStyle = this.listStyle;
		clone.masterPageName = this.masterPageName;
		clone.name = this.name;
		clone.nextStyle = this.nextStyle;
		clone.outlineNumberingLevel = this.outlineNumberingLevel;
		clone.paragraphProperties = this.paragraphProperties.clone();
		clone.parentStyle = this.parentStyle;

		for (StyleMapping mapping : this.styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		clone.textProperties = this.textProperties.clone();

		// The list is new, but it holds the same RawXmlElement objects as this style.
		clone.unknownChildren.addAll(this.unknownChildren);

		return clone;
	}

	public String toString()
	{
		String stringValue = "";

		String graphicPropertiesString = graphicProperties.toString();
		// A block is written if it came from the parsed document or if its serialized form is not
		// empty, so an empty block that was present in the source is kept.
		if (graphicProperties.present || !GraphicProperties.isEmpty(graphicPropertiesString))
		{
			stringValue += graphicPropertiesString;
		}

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

		// Raw children follow the three known blocks, in the order they were read.
		for (int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}

		return super.toString(stringValue);
	}

	/**
	 * Returns the held object rather than a copy, so changes made through it show up in this
	 * style's toString and in later clones.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public ParagraphProperties getParagraphProperties()
	{
		return paragraphProperties;
	}

	public GraphicProperties getGraphicProperties()
	{
		return graphicProperties;
	}
}
