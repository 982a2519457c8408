/*
 * Holds the attributes of one table:scenario element as raw strings and writes them back as XML.
 * The reader constructor must be called with the reader on the element's start tag: parse copies
 * nine attributes from that event, then advances past any children, which are not kept. clone
 * copies the fields. toString rebuilds a self-closing element from the non-null fields.
 */
package com.syterel.office.odf;

import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

/**
 * The table:scenario element. Marks a table as a scenario: the cell ranges it covers and how it is
 * shown and copied back.
 */
public class Scenario
{
	/**
	 * Each field is the raw attribute text, unparsed; null means the attribute was absent, because
	 * getAttributeValue returns null then, and toString omits it.
	 */
	private String scenarioRanges;
	private String isActive;
	private String displayBorder;
	private String borderColor;
	private String copyBack;
	private String copyStyles;
	private String copyFormulas;
	private String comment;
	private String isProtected;

	public Scenario()
	{

	}

	public Scenario(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Reads the attributes on the start tag and leaves the reader on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		// The loop checks both local name and namespace URI, so an end tag named scenario in
		// another namespace does not stop it.
		String localName = "scenario";
		String namespace = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";

		scenarioRanges = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "scenario-ranges");
		isActive = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "is-active");
		displayBorder = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "display-border");
		borderColor = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "border-color");
		copyBack = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "copy-back");
		copyStyles = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "copy-styles");
		copyFormulas = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "copy-formulas");
		comment = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "comment");
		isProtected = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:table:1.0", "protected");

		// The null checks come before equals so that an end element without a namespace URI makes
		// the test false instead of throwing.
		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(namespace)))
		{
			// Child content is stepped over unread and is lost on output.
			reader.get().next();
		}
	}

	/**
	 * Copies every attribute.
	 */
	@Override
	public Scenario clone()
	{
		// Sharing the String references is enough, since Strings are immutable.
		Scenario clone = new Scenario();

		clone.scenarioRanges = scenarioRanges;
		clone.isActive = isActive;
		clone.displayBorder = displayBorder;
		clone.borderColor = borderColor;
		clone.copyBack = copyBack;
		clone.copyStyles = copyStyles;
		clone.copyFormulas = copyFormulas;
		clone.comment = comment;
		clone.isProtected = isProtected;

		return clone;
	}

	@Override
	public String toString()
	{
		// Attributes are appended in a fixed order, each escaped; e.g. only scenarioRanges "A1"
		// and isActive "true" set gives <table:scenario table:scenario-ranges="A1"
		// table:is-active="true"/>.
		String attributes = "";

		if (scenarioRanges != null)
		{
			attributes += " table:scenario-ranges=\"" + Util.encodeEscapeCharacters(scenarioRanges) + "\"";
		}

		if (isActive != null)
		{
			attributes += " table:is-active=\"" + Util.encodeEscapeCharacters(isActive) + "\"";
		}

		if (displayBorder != null)
		{
			attributes += " table:display-border=\"" + Util.encodeEscapeCharacters(displayBorder) + "\"";
		}

		if (borderColor != null)
		{
			attributes += " table:border-color=\"" + Util.encodeEscapeCharacters(borderColor) + "\"";
		}

		if (copyBack != null)
		{
			attributes += " table:copy-back=\"" + Util.encodeEscapeCharacters(copyBack) + "\"";
		}

		if (copyStyles != null)
		{
			attributes += " table:copy-styles=\"" + Util.encodeEscapeCharacters(copyStyles) + "\"";
		}

		if (copyFormulas != null)
		{
			attributes += " table:copy-formulas=\"" + Util.encodeEscapeCharacters(copyFormulas) + "\"";
		}

		if (comment != null)
		{
			attributes += " table:comment=\"" + Util.encodeEscapeCharacters(comment) + "\"";
		}

		if (isProtected != null)
		{
			attributes += " table:protected=\"" + Util.encodeEscapeCharacters(isProtected) + "\"";
		}

		return "<table:scenario" + attributes + "/>";
	}
}
