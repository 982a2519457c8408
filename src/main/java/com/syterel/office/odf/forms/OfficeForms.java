/*
 * Reads an office:forms element from the shared reader and writes it back as XML. The constructor
 * takes two form-namespace attributes from the start tag. It then steps through events, turning
 * each form:form child into a Form and keeping any other child start element as a RawXmlElement,
 * until the matching office:forms end element. getContentElements links each form to this object
 * as its parent and returns it along with the elements it reports, while toString writes forms
 * before raw children.
 */
package com.syterel.office.odf.forms;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The office:forms element of a table or text body: its forms, with any other child kept as raw
 * XML.
 */
public class OfficeForms implements IContentElement
{
	/**
	 * Raw attribute text. null means the attribute was absent, and toString then omits it.
	 */
	private String automaticFocus;
	private String applyDesignMode;
	private List<IOfficeFormsContent> content = new ArrayList<IOfficeFormsContent>();
	/**
	 * toString writes these after all forms, so their original position relative to the forms is
	 * not kept.
	 */
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();
	private IContentElement parent;

	public OfficeForms()
	{
	}

	public OfficeForms(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "forms";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";

		automaticFocus = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "automatic-focus");
		applyDesignMode = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:form:1.0", "apply-design-mode");

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("form") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:form:1.0"))
			{
				content.add(new Form(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				// The check above excludes office:forms itself, since the loop starts on its start
				// tag. Every other start element that is not form:form is kept as raw XML.
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// This runs after any child was read, so the loop stops with the reader on the
			// office:forms end element.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	@Override
	public List<IContentElement> getContentElements()
	{
		List<IContentElement> elements = new ArrayList<IContentElement>();

		for (IOfficeFormsContent element : content)
		{
			// Parents are set here, not during parsing, so each call re-links the forms to this
			// object.
			element.setParent(this);
			elements.add(element);
			elements.addAll(element.getContentElements());
		}

		return elements;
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
	public OfficeForms clone()
	{
		OfficeForms clone = new OfficeForms();

		clone.automaticFocus = automaticFocus;
		clone.applyDesignMode = applyDesignMode;

		for (IOfficeFormsContent element : content)
		{
			clone.content.add(element.clone());
		}

		// The list is new, but the RawXmlElement references are shared with this object, unlike
		// the forms, which are cloned.
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	@Override
	public String toString()
	{
		String attributes = "";

		if (automaticFocus != null)
		{
			attributes += " form:automatic-focus=\"" + Util.encodeEscapeCharacters(automaticFocus) + "\"";
		}

		if (applyDesignMode != null)
		{
			attributes += " form:apply-design-mode=\"" + Util.encodeEscapeCharacters(applyDesignMode) + "\"";
		}

		StringBuilder builder = new StringBuilder("<office:forms" + attributes + ">");

		for (IOfficeFormsContent element : content)
		{
			builder.append(element.toString());
		}

		for (RawXmlElement child : unknownChildren)
		{
			builder.append(child.getOuterXml());
		}

		return builder.append("</office:forms>").toString();
	}
}
