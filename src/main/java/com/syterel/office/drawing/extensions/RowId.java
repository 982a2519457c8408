/*
 * Represents the a16:rowId extension element: a val attribute plus any child elements kept
 * verbatim as XML. Parsing walks the stream from the element's start tag to its matching end tag
 * and appends each foreign child's outer XML. toString reverses this by emitting the namespace
 * declaration, the escaped attribute and the stored children.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class RowId implements IExtensionContent
{	 
	private String value;	
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/drawing/2014/main";

	public RowId()
	{

	}
	
	public RowId(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "rowId";

		// This must run first, because the loop below moves the reader and the start tag's
		// attributes are then no longer current.
		value = reader.get().getAttributeValue(null, "val");
		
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

			// The end tag matches only when both the local name rowId and the 2014 drawing
			// namespace agree, so a same-named end tag from another namespace does not end
			// parsing.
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
		// String fields are immutable, so sharing them between the original and the clone gives an
		// independent copy.
		RowId clone = new RowId();	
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
			return "<a16:rowId xmlns:a16=\"http://schemas.microsoft.com/office/drawing/2014/main\"" + attr + ">" + rawContentXml + "</a16:rowId>";
		}

		return "<a16:rowId xmlns:a16=\"http://schemas.microsoft.com/office/drawing/2014/main\"" + attr + "/>";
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
