/*
 * Reads and writes a style:font-face declaration. The reader constructor takes the name, family,
 * charset, generic family and pitch from the start element's attributes. It then collects every
 * child element as raw XML until the closing font-face tag. toString writes only the attributes
 * that are set and self-closes the element when there are no children. The name-only constructor
 * uses that name as the family too.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A style:font-face declaration: the name styles refer to, the font family, its generic family
 * and pitch. Child elements such as svg:font-face-src are kept as raw XML.
 */
public class Font
{
	private String name;
	private String family;
	/**
	 * NONE stands for an absent attribute, and toString then leaves style:font-family-generic out;
	 * pitch works the same way.
	 */
	private GenericFontFamily genericFontFamily = GenericFontFamily.NONE;
	private FontPitch pitch = FontPitch.NONE;
	private String charset;
	private List<RawXmlElement> unknownChildren = new ArrayList<RawXmlElement>();

	public Font()
	{
	}

	/**
	 * Copying name into family makes toString write svg:font-family as well as style:name.
	 */
	public Font(String name)
	{
		this.name = name;
		this.family = name;
	}

	/**
	 * The reader must sit on the font-face start element, because the attributes are read from the
	 * current event before the loop advances.
	 */
	public Font(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "font-face";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";

		name = reader.get().getAttributeValue(startNamespaceURI, "name");
		// The family comes from the svg namespace, unlike the other attributes, which come from
		// the style namespace.
		family = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:svg-compatible:1.0", "font-family");
		charset = reader.get().getAttributeValue(startNamespaceURI, "font-charset");

		String genericFontFamilyAttribute = reader.get().getAttributeValue(startNamespaceURI, "font-family-generic");
		String pitchAttribute = reader.get().getAttributeValue(startNamespaceURI, "font-pitch");

		// A missing or empty attribute keeps the NONE default instead of being passed to EnumUtil.
		if (genericFontFamilyAttribute != null && genericFontFamilyAttribute.length() > 0)
		{
			genericFontFamily = EnumUtil.parseGenericFontFamily(genericFontFamilyAttribute);
		}

		if (pitchAttribute != null && pitchAttribute.length() > 0)
		{
			pitch = EnumUtil.parseFontPitch(pitchAttribute);
		}

		while (true)
		{
			// Every start element other than font-face itself is read whole as raw XML, including
			// nested content.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && (!reader.get().getLocalName().equals(startLocalName) || !reader.get().getNamespaceURI().equals(startNamespaceURI)))
			{
				unknownChildren.add(RawXmlElement.read(reader.get()));
			}

			// The loop breaks before next(), which leaves the reader on the closing font-face tag
			// for the caller.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public Font clone()
	{
		Font clone = new Font();

		clone.name = name;
		clone.family = family;
		clone.genericFontFamily = genericFontFamily;
		clone.pitch = pitch;
		clone.charset = charset;
		// The clone shares the RawXmlElement references and does not copy them.
		clone.unknownChildren.addAll(unknownChildren);

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (family != null)
		{
			attributes += " svg:font-family=\"" + Util.encodeEscapeCharacters(family) + "\"";
		}

		if (genericFontFamily != GenericFontFamily.NONE)
		{
			attributes += " style:font-family-generic=\"" + EnumUtil.parseGenericFontFamily(genericFontFamily) + "\"";
		}

		if (pitch != FontPitch.NONE)
		{
			attributes += " style:font-pitch=\"" + EnumUtil.parseFontPitch(pitch) + "\"";
		}

		if (charset != null)
		{
			attributes += " style:font-charset=\"" + Util.encodeEscapeCharacters(charset) + "\"";
		}

		// For example, new Font("Mono") has no children and gives <style:font-face
		// style:name="Mono" svg:font-family="Mono"/>.
		if (unknownChildren.size() == 0)
		{
			return "<style:font-face" + attributes + "/>";
		}

		String stringValue = "<style:font-face" + attributes + ">";

		for (RawXmlElement child : unknownChildren)
		{
			stringValue += child.getOuterXml();
		}

		return stringValue + "</style:font-face>";
	}

	public String getName()
	{
		return name;
	}

	public GenericFontFamily getGenericFontFamily()
	{
		return genericFontFamily;
	}

	public FontPitch getPitch()
	{
		return pitch;
	}
}
