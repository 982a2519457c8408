/*
 * Models the office:master-styles element as a list of MasterPage objects plus a list of other
 * child elements kept as raw XML. The reader constructor fills both lists in one pass, up to the
 * matching end tag. toString writes all raw children before all master pages, so the two groups do
 * not keep their input interleaving. clone copies each page, and renameStyle hands a rename to
 * every page in turn.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The office:master-styles element: the master pages, with any other child kept as raw XML.
 */
public class MasterStyles
{
	private List<MasterPage> masterPages = new ArrayList<MasterPage>();
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public MasterStyles()
	{
	}

	MasterStyles(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "master-styles";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		while (true)
		{
			// The loop begins on the master-styles start event, and the else branch skips that
			// event because its name and namespace match the element being parsed.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("master-page") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				masterPages.add(new MasterPage(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// Breaks on the matching end tag without calling next, so the reader is left on that
			// tag for the caller to advance.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public MasterStyles clone()
	{
		MasterStyles clone = new MasterStyles();

		for (MasterPage masterPage : masterPages)
		{
			clone.masterPages.add(masterPage.clone());
		}

		// The RawXmlElement objects are shared with the clone, not copied.
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		String stringValue = "<office:master-styles>";

		for (RawXmlElement child : unknownChildren)
		{
			stringValue += child.getOuterXml();
		}

		for (MasterPage masterPage : masterPages)
		{
			stringValue += masterPage.toString();
		}

		return stringValue + "</office:master-styles>";
	}

	void renameStyle(Style style, String newName)
	{
		for (MasterPage masterPage : masterPages)
		{
			masterPage.renameStyle(style, newName);
		}
	}

	public List<MasterPage> getMasterPages()
	{
		// Returns the internal list itself, so adding or removing pages through it changes what
		// toString, clone and renameStyle see.
		return masterPages;
	}
}
