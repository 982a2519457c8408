/*
 * Reads and writes an extension list: a wrapper element holding zero or more ext children, each
 * parsed into an Extension and written back in order, with the prefix for the ext children chosen
 * from the wrapper's prefix.
 */
package com.syterel.office.drawing;

import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class ExtensionList
{
	private List<Extension> extensions = new ArrayList<Extension>();

	public ExtensionList()
	{

	}

	public ExtensionList(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startTagLocalName = "extLst";
		// The closing tag is matched on local name extLst in the namespace of the opening tag.
		String startTagNamespace = reader.get().getNamespaceURI();

		while (true)
		{
			// An ext child is accepted in the DrawingML main namespace, the chart namespace or the
			// wrapper's own namespace; any other child is stepped over and not kept.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals("ext") && (reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/main") 
							|| reader.get().getNamespaceURI().equals("http://schemas.openxmlformats.org/drawingml/2006/chart") || reader.get().getNamespaceURI().equals(startTagNamespace)))
			{
				extensions.add(new Extension(reader));
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
					reader.get().getLocalName().equals(startTagLocalName) && reader.get().getNamespaceURI().equals(startTagNamespace))
			{
				break;
			}

			reader.get().next();
		}
	}

	public ExtensionList clone()
	{
		ExtensionList clone = new ExtensionList();

		for (Extension element : extensions)
		{
			clone.extensions.add(element.clone());
		}

		return clone;
	}

	public String toXml(String qualifiedName)
	{
		return toXml(qualifiedName, "");
	}

	/**
	 * declarations is inserted verbatim after the name, so it must begin with a space. For
	 * example, c:extLst gives children named c:ext, while any other prefix, such as p:extLst,
	 * gives a:ext.
	 */
	public String toXml(String qualifiedName, String declarations)
	{
		String extQualifiedName = qualifiedName.startsWith("c:") ? "c:ext" : "a:ext";

		if (extensions.size() == 0)
		{
			// An empty list still writes the wrapper, as a self-closing tag that carries the
			// declarations.
			return "<" + qualifiedName + declarations + "/>";
		}

		String stringValue = "<" + qualifiedName + declarations + ">";

		for (int i = 0; i < extensions.size(); i++)
		{
        	stringValue = stringValue + extensions.get(i).toXml(extQualifiedName);
		}

		stringValue = stringValue + "</" + qualifiedName + ">";

		return stringValue;
	}

	@Override
	public String toString()
	{
		return toXml("a:extLst");
	}

	public List<Extension> getExtensions()
	{
		// Live list: changes to it show up in later serialisation.
		return extensions;
	}
}
