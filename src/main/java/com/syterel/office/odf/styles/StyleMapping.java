/*
 * Holds the condition, applied style name and base cell address of a style:map element. The reader
 * constructor takes the three attributes from the start tag and then advances to the matching end
 * tag, ignoring any content. toString writes back only the non-null attributes, escaped through
 * Util, in a self-closing tag.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A style:map element: the style to apply when the condition holds.
 */
public class StyleMapping
{
	private String condition;
	private String appliedStyle;
	private String baseCellAddress;

	public StyleMapping()
	{
	}

	/**
	 * Expects the reader on the style:map start event, and returns with the reader on the matching
	 * end event, leaving the next advance to the caller's loop.
	 */
	StyleMapping(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "map";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		condition = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "condition");
		appliedStyle = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "apply-style-name");
		baseCellAddress = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "base-cell-address");

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public StyleMapping clone()
	{
		// All three fields are immutable strings, so the clone can share them.
		StyleMapping clone = new StyleMapping();

		clone.condition = condition;
		clone.appliedStyle = appliedStyle;
		clone.baseCellAddress = baseCellAddress;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (condition != null)
		{
			attributes += " style:condition=\"" + Util.encodeEscapeCharacters(condition) + "\"";
		}

		if (appliedStyle != null)
		{
			attributes += " style:apply-style-name=\"" + Util.encodeEscapeCharacters(appliedStyle) + "\"";
		}

		if (baseCellAddress != null)
		{
			attributes += " style:base-cell-address=\"" + Util.encodeEscapeCharacters(baseCellAddress) + "\"";
		}

		return "<style:map" + attributes + "/>";
	}

	public String getCondition()
	{
		return condition;
	}

	public String getAppliedStyle()
	{
		return appliedStyle;
	}
}
