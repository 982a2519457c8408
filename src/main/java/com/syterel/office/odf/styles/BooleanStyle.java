/*
 * Reads a number:boolean-style data style from the reader and writes it back. The constructor
 * takes its attributes, then scans children until the element's end tag: text properties, style
 * maps, and number:text elements around a number:boolean marker, whose position decides whether a
 * text is prefix or suffix. clone makes a copy with new text properties and maps, and toString
 * writes the attributes that are set, then text properties, prefix, marker, suffix and maps.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A number:boolean-style element: the boolean value between an optional prefix and suffix text.
 */
public class BooleanStyle extends Style
{
	private String language;
	private String country;
	private String title;
	/**
	 * Written only as true, so false and a missing attribute give the same output.
	 */
	private boolean isVolatile;
	private boolean automaticOrder;
	/**
	 * Starts empty so toString works on a style built in code; replaced when the input has text
	 * properties.
	 */
	private TextProperties textProperties = new TextProperties();
	/**
	 * Set once number:boolean is read; a number:text read before it is the prefix and any read
	 * after it is the suffix.
	 */
	private boolean hasContent;
	private String prefixText;
	private String suffixText;
	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	public BooleanStyle()
	{
	}

	public BooleanStyle(String name)
	{
		this.name = name;
	}

	BooleanStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "boolean-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		// The number attributes use the data style namespace, while name, display name and
		// volatile use the style namespace.
		language = reader.get().getAttributeValue(startNamespaceURI, "language");
		country = reader.get().getAttributeValue(startNamespaceURI, "country");
		title = reader.get().getAttributeValue(startNamespaceURI, "title");

		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String automaticOrderAttribute = reader.get().getAttributeValue(startNamespaceURI, "automatic-order");

		// An absent or empty attribute keeps the default false.
		if (isVolatileAttribute != null && isVolatileAttribute.length() > 0)
		{
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}

		if (automaticOrderAttribute != null && automaticOrderAttribute.length() > 0)
		{
			automaticOrder = Util.parseBoolean(automaticOrderAttribute);
		}

		// The first pass sees the boolean-style start tag itself, which matches no branch, so
		// children are handled from the next pass on.
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				textProperties = new TextProperties(reader);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				styleMappings.add(new StyleMapping(reader));
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// getElementText leaves the reader on this number:text end tag, so the end check
				// below does not match and next() moves on.
				String text = reader.get().getElementText();

				if (!hasContent)
				{
					// Each text before the marker overwrites the last, so with two such texts only
					// the second is kept as prefix.
					prefixText = text;
				}
				else
				{
					suffixText = text;
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("boolean") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// For text "Value: ", then the marker, then text " !", prefix is "Value: " and
				// suffix is " !".
				hasContent = true;
			}

			// Checked after the branches so the loop ends exactly on this element's own end tag.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public BooleanStyle clone()
	{
		BooleanStyle clone = new BooleanStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.language = language;
		clone.country = country;
		clone.title = title;
		clone.isVolatile = isVolatile;
		clone.automaticOrder = automaticOrder;
		// Text properties and maps are copied as new objects, so changes to the clone do not reach
		// this style.
		clone.textProperties = textProperties.clone();
		clone.prefixText = prefixText;
		clone.suffixText = suffixText;

		clone.hasContent = hasContent;

		for (StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		if (name != null)
		{
			attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";
		}

		if (displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if (language != null)
		{
			attributes += " number:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (country != null)
		{
			attributes += " number:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}

		if (title != null)
		{
			attributes += " number:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		if (isVolatile)
		{
			attributes += " style:volatile=\"true\"";
		}

		if (automaticOrder)
		{
			attributes += " number:automatic-order=\"true\"";
		}

		String stringValue = "<number:boolean-style" + attributes + ">";
		String textPropertiesString = textProperties.toString();

		// Written when the input had the element, even an empty one, or when its output now has
		// content.
		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}

		// The prefix is written even when there is no boolean marker.
		if (prefixText != null)
		{
			stringValue += "<number:text>" + Util.encodeEscapeCharacters(prefixText) + "</number:text>";
		}

		if (hasContent)
		{
			stringValue += "<number:boolean/>";

			// The suffix depends on the marker: without hasContent it is not written at all.
			if (suffixText != null)
			{
				stringValue += "<number:text>" + Util.encodeEscapeCharacters(suffixText) + "</number:text>";
			}
		}

		for (int i = 0; i < styleMappings.size(); i++)
		{
			stringValue += styleMappings.get(i).toString();
		}

		return stringValue + "</number:boolean-style>";
	}

	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public String getPrefixText()
	{
		return prefixText;
	}

	public String getSuffixText()
	{
		return suffixText;
	}

	/**
	 * Returns the live list, so callers can add or remove maps directly.
	 */
	public List<StyleMapping> getStyleMappings()
	{
		return styleMappings;
	}
}
