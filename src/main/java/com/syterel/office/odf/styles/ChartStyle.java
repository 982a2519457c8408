/*
 * Reads, copies and writes a chart-family style. The reader constructor sets the family and then
 * parses the style:style element. It takes the name and the other style attributes, then walks
 * child events until the matching end tag. Each properties child or style:map goes to its own
 * parser, and any other child element is kept as raw XML. clone deep-copies the mappings and
 * property sets but shares the raw children, and toString joins the property sets and raw children
 * and passes the result to the base class toString.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A style of the chart family: chart, graphic, paragraph and text properties. Other children are kept as raw XML.
 */
public class ChartStyle extends BaseStyle
{
	/**
	 * Each property set starts as an empty instance, so the getters and toString never see null,
	 * even when the element had no such child.
	 */
	private ChartProperties chartProperties = new ChartProperties();
	private GraphicProperties graphicProperties = new GraphicProperties();
	private ParagraphProperties paragraphProperties = new ParagraphProperties();
	private TextProperties textProperties = new TextProperties();
	/**
	 * Children of the style that have no dedicated parser, kept in reading order and written after
	 * the text properties.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public ChartStyle()
	{
		family = StyleFamily.CHART;
	}

	public ChartStyle(String name)
	{
		family = StyleFamily.CHART;
		this.name = name;
	}

	ChartStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// Family is set before parsing; parse never reads style:family, so it stays CHART whatever
		// the attribute says.
		family = StyleFamily.CHART;

		parse(reader);
	}

	/**
	 * Expects the reader on the style:style start tag and returns with it on the matching end tag.
	 */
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

		String enableAutomaticlyUpdateAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "auto-update");
		String outlineNumberingLevelAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "default-outline-level");

		// auto-update and default-outline-level are applied only when present and non-empty;
		// otherwise the setters are not called and the base-class defaults remain.
		if (enableAutomaticlyUpdateAttribute != null && enableAutomaticlyUpdateAttribute.length() > 0)
		{
			setEnableAutoUpdate(Util.parseBoolean(enableAutomaticlyUpdateAttribute));
		}

		if (outlineNumberingLevelAttribute != null && outlineNumberingLevelAttribute.length() > 0)
		{
			setOutlineNumberingLevel(Util.parseInteger(outlineNumberingLevelAttribute));
		}

		// The first pass sees the style:style start tag itself; the name test in the last branch
		// keeps it out of unknownChildren.
		while (true)
		{
			// Each child parser gets the reader on the child's start tag; a later child of the
			// same kind replaces the one read earlier.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("chart-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				chartProperties = new ChartProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("graphic-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				graphicProperties = new GraphicProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("paragraph-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				paragraphProperties = new ParagraphProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// Mappings accumulate in the inherited list in reading order.
				styleMappings.add(new StyleMapping(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				(!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// Any other start tag, in any namespace, is stored raw so toString can write it
				// back.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// Only an end tag named style in the style namespace ends the loop; end tags of
			// children fall through to next().
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Copies into a fresh no-argument instance, so family is CHART again; mappings and property
	 * sets are cloned, while the raw children are the same objects in both lists.
	 */
	public ChartStyle clone()
	{
		ChartStyle clone = new ChartStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.parentStyle = parentStyle;
		clone.nextStyle = nextStyle;
		clone.listStyle = listStyle;
		clone.masterPageName = masterPageName;
		clone.dataStyle = dataStyle;
		clone.className = className;
		clone.enableAutoUpdate = enableAutoUpdate;
		clone.outlineNumberingLevel = outlineNumberingLevel;

		for (StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		clone.chartProperties = chartProperties.clone();
		clone.graphicProperties = graphicProperties.clone();
		clone.paragraphProperties = paragraphProperties.clone();
		clone.textProperties = textProperties.clone();
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		String stringValue = "";

		String chartPropertiesString = chartProperties.toString();

		// A property set is written when it is marked present or when isEmpty finds text in it; an
		// unset, empty set is left out.
		if (chartProperties.present || !ChartProperties.isEmpty(chartPropertiesString))
		{
			stringValue += chartPropertiesString;
		}

		String graphicPropertiesString = graphicProperties.toString();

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

		// Raw children always follow the four property sets, whatever their position when read.
		for (int i = 0; i < unknownChildren.size(); i++)
		{
			stringValue += unknownChildren.get(i).getOuterXml();
		}

		// The property sets and raw children reach the base class as one joined string.
		return super.toString(stringValue);
	}

	/**
	 * Returns the held instance, so changes made through it show in later toString and clone
	 * calls.
	 */
	public ChartProperties getChartProperties()
	{
		return chartProperties;
	}

	public GraphicProperties getGraphicProperties()
	{
		return graphicProperties;
	}
}
