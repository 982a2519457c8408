package com.syterel.office.odf.styles;

import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * Models a style:header-style element. Its single HeaderFooterProperties instance always exists
 * because it is created at field initialisation.
 */
public class HeaderStyle 
{
	private HeaderFooterProperties properties = new HeaderFooterProperties();
	/**
	 * Records that a header-footer-properties child was read. With this flag, even an empty one is
	 * written back by toString.
	 */
	private boolean propertiesPresent;
	
	public HeaderStyle()
	{
		
	}
	
	/**
	 * Reads events until the closing style:header-style element and leaves the reader on it.
	 */
	HeaderStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "header-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		while (true)
		{
			// header-footer-properties is the only child that is read. Any other child is skipped
			// and not kept, so it is lost on output.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("header-footer-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// If the element appears more than once, the last occurrence replaces the earlier
				// ones.
				properties = new HeaderFooterProperties(reader);
				propertiesPresent = true;
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}
	
	@Override
	public HeaderStyle clone()
	{
		HeaderStyle clone = new HeaderStyle();

		// The properties are cloned rather than shared.
		clone.properties = properties.clone();
		clone.propertiesPresent = propertiesPresent;
		
		return clone;
	}
	
	@Override
	public String toString()
	{
		String stringValue = "<style:header-style>";
		
		String propertiesString = properties.toString();
		
		// Properties are written if they were parsed, or if their serialised form is not empty
		// according to isEmpty. A style built in code with nothing set therefore writes a bare
		// <style:header-style></style:header-style>.
		if (propertiesPresent || !HeaderFooterProperties.isEmpty(propertiesString))
		{
			// The concatenation calls properties.toString() again rather than reusing
			// propertiesString.
			stringValue += properties;		
		}
		
		stringValue += "</style:header-style>";
		
		return stringValue;
	}
}
