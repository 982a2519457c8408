/*
 * Collects the dxf formats inside an x14 dxfs element and writes them back. The reader constructor
 * walks events until the dxfs end tag and passes each dxf child to the Format reader constructor
 * with the x14 namespace. toString rebuilds the container with a count taken from the list size
 * and has each Format write itself under the x14:dxf element name.
 */
package com.syterel.office.spreadsheet.extensions;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.spreadsheet.styles.Format;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class X14DifferentialFormats implements IExtensionContent
{
	private List<Format> formats = new ArrayList<Format>();

	public X14DifferentialFormats()
	{

	}
	
	public X14DifferentialFormats(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	/**
	 * Attributes on the dxfs element, including any count, aren't read; the written count comes
	 * from the list.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "dxfs";

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals("dxf") && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				formats.add(new Format(reader, "dxf", "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
				reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("http://schemas.microsoft.com/office/spreadsheetml/2009/9/main"))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public X14DifferentialFormats clone() 
	{
		X14DifferentialFormats copy = new X14DifferentialFormats();

		for (Format format : formats)
        {
			copy.formats.add(format.clone());
        }

		return copy;
	}

	@Override
	public String toString() 
	{
		String stringValue = "<x14:dxfs xmlns:x14=\"" + "http://schemas.microsoft.com/office/spreadsheetml/2009/9/main" + "\" count=\"" + formats.size() + "\">";

		for (int i = 0; i < formats.size(); i++)
		{
			stringValue += formats.get(i).toString("x14:dxf");
		}

		stringValue += "</x14:dxfs>";

		return stringValue;
	}

	/**
	 * Live list: changes show up in the next toString output, count included.
	 */
	public List<Format> getFormats()
	{
		return formats;
	}
}
