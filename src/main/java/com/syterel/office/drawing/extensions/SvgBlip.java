/*
 * Holds the asvg:svgBlip extension element, whose r:embed attribute carries a relationship id,
 * plus any child elements as raw XML. The attribute is looked up in the relationships namespace
 * rather than with no namespace. toString declares both the asvg and r prefixes, so its output
 * stands alone. Parsing runs from the element's start tag to its matching end tag, and clone
 * copies the id and the raw children.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class SvgBlip implements IExtensionContent
{
	private String relationshipId;
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2016/SVG/main";
	
	/**
	 * Namespace of the embed attribute; it is used both to read the attribute and as the r prefix
	 * binding on output.
	 */
	public static final String RELATIONSHIP_NAMESPACE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	public SvgBlip()
	{

	}
	
	public SvgBlip(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "svgBlip";

		// Only an embed attribute in the relationships namespace is picked up; an unprefixed embed
		// yields null.
		relationshipId = reader.get().getAttributeValue(RELATIONSHIP_NAMESPACE, "embed");
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && (!reader.get().getLocalName().equals(startElement) || reader.get().getNamespaceURI() == null ||  !reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String outerXml = RawXmlElement.read(reader.get()).getOuterXml();
				outerXml = Util.declareCompatibilityPrefixes(outerXml);

				if (rawContentXml == null)
				{
					rawContentXml = outerXml;
				}
				else
				{
					rawContentXml = rawContentXml + outerXml;
				}
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startElement) && reader.get().getNamespaceURI().equals(NAMESPACE))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public IExtensionContent clone()
	{
		SvgBlip clone = new SvgBlip();	
		clone.relationshipId = relationshipId;
		clone.rawContentXml = rawContentXml;
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		if (relationshipId != null)
		{
			// The attribute is written with the r prefix, which both return paths below declare.
			attr = attr + " r:embed=\"" + Util.encodeEscapeCharacters(relationshipId) + "\"";
		}

		if (rawContentXml != null)
		{
			return "<asvg:svgBlip xmlns:asvg=\"http://schemas.microsoft.com/office/drawing/2016/SVG/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attr + ">" + rawContentXml + "</asvg:svgBlip>";
		}

		return "<asvg:svgBlip xmlns:asvg=\"http://schemas.microsoft.com/office/drawing/2016/SVG/main\" xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\"" + attr + "/>";
	}

	public String getRelationshipId()
	{
		return relationshipId;
	}
	
	/**
	 * Takes the relationship id that toString will emit as r:embed; null removes the attribute.
	 */
	public void setRelationshipId(String value)
	{
		relationshipId = value;
	}
}
