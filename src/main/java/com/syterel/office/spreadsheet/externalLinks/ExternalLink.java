/*
 * Parses one externalLink part from bytes and writes it back as a complete XML document. parse
 * walks every event of the part; externalBook and oleLink go to their own parsers, while ddeLink
 * and extLst are captured as outer XML strings. toString writes the declaration, the root element
 * with the spreadsheetml main namespace as default, then each child that is set in the fixed order
 * externalBook, ddeLink, oleLink, extLst, whatever the order in the input. clone deep-copies the
 * parsed children and keeps the same raw strings.
 */
package com.syterel.office.spreadsheet.externalLinks;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Relationship;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;

import javax.xml.stream.XMLStreamException;

/**
 * One externalLink part: a link to another workbook, an OLE link or a DDE link. The DDE link and
 * the extension list are kept as raw XML and written back unchanged.
 */
public class ExternalLink
{
	private ExternalWorkbook externalWorkbook;
	private OleLink oleLink;
	private String ddeLink;
	private String extensionList;

	public ExternalLink()
	{

	}

	/**
	 * The relationships resolve the r:id of the linked workbook or object; with null they stay
	 * unresolved and no r:id is written back.
	 */
	public ExternalLink(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		parse(buffer, relationship);
	}

	private void parse(byte[] buffer, Relationship relationship) throws XMLStreamException
	{
		// The relationships travel with the reader so nested parsers can resolve r:id values.
		InternalXMLStreamReader reader = new InternalXMLStreamReader(new ByteArrayInputStream(buffer), relationship);

		// The loop advances before testing, so the first event examined is the one after the
		// document start; the root externalLink tag matches no branch and is passed over.
		while (reader.get().hasNext())
		{
			reader.get().next();

			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("externalBook") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// A repeated child simply replaces the earlier one, since each branch assigns its
				// field.
				externalWorkbook = new ExternalWorkbook(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("oleLink") && reader.get().getNamespaceURI().equals(Util.S))
			{
				oleLink = new OleLink(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ddeLink") && reader.get().getNamespaceURI().equals(Util.S))
			{
				// Kept as text, so its content is written back but cannot be inspected or changed
				// through this class.
				ddeLink = RawXmlElement.read(reader.get()).getOuterXml();
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
			{
				extensionList = RawXmlElement.read(reader.get()).getOuterXml();
			}
		}
	}

	public ExternalLink clone()
	{
		ExternalLink clone = new ExternalLink();

		if (externalWorkbook != null)
		{
			clone.externalWorkbook = externalWorkbook.clone();
		}

		if (oleLink != null)
		{
			clone.oleLink = oleLink.clone();
		}

		// The raw XML strings are immutable and can be shared.
		clone.ddeLink = ddeLink;
		clone.extensionList = extensionList;

		return clone;
	}

	/**
	 * The whole part, with its XML declaration.
	 */
	public String toString()
	{
		StringBuilder stringValue = new StringBuilder();

		// The declaration is always written, so the result is a whole part rather than a fragment
		// for embedding.
		stringValue.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");
		stringValue.append("<externalLink xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\">");

		// Absent children are left out entirely; an empty link yields just the root element.
		if (externalWorkbook != null)
		{
			stringValue.append(externalWorkbook.toString());
		}

		if (ddeLink != null)
		{
			stringValue.append(ddeLink);
		}

		if (oleLink != null)
		{
			stringValue.append(oleLink.toString());
		}

		if (extensionList != null)
		{
			stringValue.append(extensionList);
		}

		stringValue.append("</externalLink>");

		return stringValue.toString();
	}

	public ExternalWorkbook getExternalWorkbook()
	{
		return externalWorkbook;
	}

	public OleLink getOleLink()
	{
		return oleLink;
	}
}
