/*
 * Represents the thm15:themeFamily theme extension element, with three plain attributes (name, id
 * and vid) and any child elements kept as raw XML. The reader constructor pulls all three
 * attributes from the start tag before scanning to the matching end tag, collecting foreign
 * children along the way. toString writes the attributes in the fixed order name, id, vid and
 * skips any that are null. clone copies all four fields.
 */
package com.syterel.office.drawing.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.drawing.IExtensionContent;

import javax.xml.stream.XMLStreamException;

public class ThemeFamily implements IExtensionContent
{	 
	private String name;
	private String id;
	private String vid;
	private String rawContentXml;

	public static final String NAMESPACE = "http://schemas.microsoft.com/office/thememl/2012/main";

	public ThemeFamily()
	{

	}
	
	public ThemeFamily(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		final String startElement = "themeFamily";

		name = reader.get().getAttributeValue(null, "name");
		id = reader.get().getAttributeValue(null, "id");
		// All three lookups must finish before the loop moves the reader off the start tag.
		vid = reader.get().getAttributeValue(null, "vid");
		
		while (true)
		{
			// Any nested start tag other than this element is stored whole; for example, two
			// children append two outer XML strings back to back.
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
		// Uses the no-argument constructor, so no stream is needed; the Strings are shared because
		// they are immutable.
		ThemeFamily clone = new ThemeFamily();	
		clone.name = name;
		clone.id = id;
		clone.vid = vid;
		clone.rawContentXml = rawContentXml;
		return clone;
	}

	@Override
	public String toString()
	{
		String attr = "";

		if (name != null)
		{
			attr = attr + " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (id != null)
		{
			attr = attr + " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
		}

		// Example: name "T", id null and vid "v" give attr = name="T" vid="v", with no id
		// attribute.
		if (vid != null)
		{
			attr = attr + " vid=\"" + Util.encodeEscapeCharacters(vid) + "\"";
		}

		if (rawContentXml != null)
		{
			// When children are present, explicit open and close tags enclose rawContentXml; the
			// self-closing form follows for the case with no children.
			return "<thm15:themeFamily xmlns:thm15=\"http://schemas.microsoft.com/office/thememl/2012/main\"" + attr + ">" + rawContentXml + "</thm15:themeFamily>" ;
		}

		return "<thm15:themeFamily xmlns:thm15=\"http://schemas.microsoft.com/office/thememl/2012/main\"" + attr + "/>" ;
	}

	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}

	public String getId()
	{
		return id;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}

	public String getVid()
	{
		return vid;
	}
	
	public void setVid(String vid)
	{
		this.vid = vid;
	}
}
