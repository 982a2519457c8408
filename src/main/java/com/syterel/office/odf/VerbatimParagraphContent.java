package com.syterel.office.odf;

import com.syterel.office.RawXmlElement;

import java.util.ArrayList;

import javax.xml.stream.XMLStreamException;

/**
 * Paragraph content that no class models, kept as its XML and written back unchanged.
 */
public class VerbatimParagraphContent implements IParagraphContent
{
	private String xml;
	private IContentElement parent;

	/**
	 * The XML is written out as given, so text must already be escaped.
	 */
	VerbatimParagraphContent(String xml)
	{
		this.xml = xml;
	}

	/**
	 * Reads the element the reader stands on and leaves the reader on its end tag.
	 */
	VerbatimParagraphContent(InternalXMLStreamReader reader) throws XMLStreamException
	{
		xml = RawXmlElement.read(reader.get()).getOuterXml();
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

	@Override
	public VerbatimParagraphContent clone()
	{
		return new VerbatimParagraphContent(xml);
	}

	@Override
	public String toString()
	{
		return xml;
	}
}
