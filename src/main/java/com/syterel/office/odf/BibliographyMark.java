package com.syterel.office.odf;

import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.stream.XMLStreamException;

/**
 * A text:bibliography-mark: the data fields of one bibliography entry, each kept as the raw string
 * of its text attribute, and the text shown in the document.
 */
public class BibliographyMark implements IParagraphContent
{
	private Map<BibliographyDataField, String> fields = new LinkedHashMap<BibliographyDataField, String>();
	private String val;
	private IContentElement parent;

	public BibliographyMark()
	{

	}

	public BibliographyMark(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Every text attribute named after a data field is kept, in document order; others are
	 * dropped. The reader is left on the matching end tag.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "bibliography-mark";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

		for (int i = 0; i < reader.get().getAttributeCount(); i++)
		{
			if (startNamespaceURI.equals(reader.get().getAttributeNamespace(i)))
			{
				BibliographyDataField field = EnumUtil.parseBibliographyDataField(reader.get().getAttributeLocalName(i));

				if (field != BibliographyDataField.NONE)
				{
					fields.put(field, reader.get().getAttributeValue(i));
				}
			}
		}

		val = reader.get().getElementText();

		while (!(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI)))
		{
			reader.get().next();
		}
	}

	@Override
	public java.util.List<IContentElement> getContentElements()
	{
		return new ArrayList<IContentElement>();
	}

	@Override
	public IContentElement getParent()
	{
		return parent;
	}

	@Override
	public void setParent(IContentElement parent)
	{
		this.parent = parent;
	}

	/**
	 * Copies the data fields and the text. The parent is not copied.
	 */
	@Override
	public BibliographyMark clone()
	{
		BibliographyMark clone = new BibliographyMark();

		clone.fields.putAll(fields);
		clone.val = val;

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		for (Map.Entry<BibliographyDataField, String> entry : fields.entrySet())
		{
			attributes += " text:" + EnumUtil.parseBibliographyDataField(entry.getKey()) + "=\"" + Util.encodeEscapeCharacters(entry.getValue()) + "\"";
		}

		String stringValue = "<text:bibliography-mark" + attributes + ">";

		if (val != null)
		{
			stringValue += Util.encodeEscapeCharacters(val);
		}

		return stringValue + "</text:bibliography-mark>";
	}
}
