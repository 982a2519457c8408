/*
 * Represents the c15:showLeaderLines chart extension element. parse copies the val attribute from
 * the current start tag, then scans forward and joins the outer XML of each child element into one
 * string until the matching end tag. toString writes the element with the c15 prefix bound to the
 * 2012 chart namespace, and clone duplicates both fields.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class ShowLeaderLines implements IExtensionContent
{	 
	private String value;	
	/**
	 * Holds the children exactly as captured, so toString can emit them without knowing their
	 * structure.
	 */
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2012/chart";

	public ShowLeaderLines()
	{

	}
	
	public ShowLeaderLines(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "showLeaderLines";

		value = reader.get().getAttributeValue(null, "val");

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && (!reader.get().getLocalName().equals(startElement) || reader.get().getNamespaceURI() == null ||  !reader.get().getNamespaceURI().equals(NAMESPACE)))
			{
				String outerXml = RawXmlElement.read(reader.get()).getOuterXml();
				// Prefix handling is applied to each fragment before concatenation, so each stored
				// child has gone through Util.declareCompatibilityPrefixes.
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
		// Built with the empty constructor so that no parsing runs; the fields are then assigned
		// directly.
		ShowLeaderLines clone = new ShowLeaderLines();	
		clone.value = value;
		clone.rawContentXml = rawContentXml;
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		if (value != null)
		{
			attr = attr + " val=\"" + Util.encodeEscapeCharacters(value) + "\"";
		}

		if (rawContentXml != null)
		{
			return "<c15:showLeaderLines xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + attr + ">" + rawContentXml + "</c15:showLeaderLines>";
		}

		// Example: value "1" with no children gives <c15:showLeaderLines xmlns:c15="..."
		// val="1"/>.
		return "<c15:showLeaderLines xmlns:c15=\"http://schemas.microsoft.com/office/drawing/2012/chart\"" + attr + "/>";
	}

	public String getValue()
	{
		return value;
	}
	
	public void setValue(String value)
	{
		this.value = value;
	}
}
