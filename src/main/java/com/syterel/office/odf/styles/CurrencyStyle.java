/*
 * Parses, clones and writes a currency data style. The reader constructor takes the attributes,
 * then walks the children until the end tag. Text properties and style:map children are stored
 * separately, while each number:text, currency symbol and number goes into parts in reading order.
 * Prefix and suffix texts are derived while reading, from whether a number has been seen yet.
 * toString writes only the parts list, so those two fields do not change the output, and clone
 * rebuilds parts with copies of its symbol and number.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A number:currency-style element. Its texts, currency symbol and number are kept in the order
 * they were read and written back in that order. Text before the number is the prefix text, text
 * after it the suffix text.
 */
public class CurrencyStyle extends Style
{
	private String language;
	private String country;
	private String title;
	/**
	 * Both flags default to false, and toString writes each only when true, so an explicit false
	 * is not written back.
	 */
	private boolean isVolatile;
	private boolean automaticOrder;
	private TextProperties textProperties = new TextProperties();
	private CurrencySymbol symbol;
	private Number number;
	/**
	 * Set only while reading: the last number:text before the number becomes the prefix, and the
	 * last one after it becomes the suffix.
	 */
	private String prefixCurrencySymbolText;
	private String suffixCurrencySymbolText;
	/**
	 * The children in reading order: String for a number:text, CurrencySymbol or Number.
	 */
	private List<java.lang.Object> parts = new ArrayList<java.lang.Object>();
	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	public CurrencyStyle()
	{
	}

	public CurrencyStyle(String name)
	{
		this.name = name;
	}

	/**
	 * Expects the reader on the currency-style start tag and returns with it on the matching end
	 * tag.
	 */
	CurrencyStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "currency-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		language = reader.get().getAttributeValue(startNamespaceURI, "language");
		country = reader.get().getAttributeValue(startNamespaceURI, "country");
		title = reader.get().getAttributeValue(startNamespaceURI, "title");

		// volatile is read from the style namespace, automatic-order from the data style
		// namespace.
		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String automaticOrderAttribute = reader.get().getAttributeValue(startNamespaceURI, "automatic-order");

		if (isVolatileAttribute != null && isVolatileAttribute.length() > 0)
		{
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}

		if (automaticOrderAttribute != null && automaticOrderAttribute.length() > 0)
		{
			automaticOrder = Util.parseBoolean(automaticOrderAttribute);
		}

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
				// getElementText reads the text content and leaves the reader on the number:text
				// end tag, which the end test below does not match.
				String text = reader.get().getElementText();

				// For the children text "[", currency symbol, number, text "]", the first text
				// becomes the prefix because number is still null, and the last becomes the
				// suffix.
				if (number == null)
				{
					prefixCurrencySymbolText = text;
				}
				else
				{
					suffixCurrencySymbolText = text;
				}

				parts.add(text);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("currency-symbol") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				String symbolLanguage = reader.get().getAttributeValue(startNamespaceURI, "language");
				String symbolCountry = reader.get().getAttributeValue(startNamespaceURI, "country");

				// A later currency-symbol replaces this field, though both symbols stay in parts.
				symbol = new CurrencySymbol(symbolLanguage, symbolCountry, reader.get().getElementText());
				parts.add(symbol);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("number") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				// The number is always parsed as a DecimalNumber, and once it is set, later texts
				// count as suffix text.
				number = new DecimalNumber(reader);
				parts.add(number);
			}

			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Parts are matched by identity against symbol and number, so the clone's fields point at the
	 * very copies placed in its parts list; text parts are immutable strings and are added as they
	 * are.
	 */
	public CurrencyStyle clone()
	{
		CurrencyStyle clone = new CurrencyStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.language = language;
		clone.country = country;
		clone.title = title;
		clone.isVolatile = isVolatile;
		clone.automaticOrder = automaticOrder;
		clone.textProperties = textProperties.clone();
		clone.prefixCurrencySymbolText = prefixCurrencySymbolText;
		clone.suffixCurrencySymbolText = suffixCurrencySymbolText;

		for (java.lang.Object part : parts)
		{
			if (part == symbol)
			{
				clone.symbol = symbol.clone();
				clone.parts.add(clone.symbol);
			}
			else if (part == number)
			{
				clone.number = number.clone();
				clone.parts.add(clone.number);
			}
			else
			{
				clone.parts.add(part);
			}
		}

		for (StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		return clone;
	}

	public String toString()
	{
		// Strings are written only when non-null and flags only when true, each escaped through
		// Util.encodeEscapeCharacters.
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

		String stringValue = "<number:currency-style" + attributes + ">";
		String textPropertiesString = textProperties.toString();

		// Text properties come first, but only when marked present or when isEmpty finds text in
		// them; parts follow, then mappings.
		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}

		for (java.lang.Object part : parts)
		{
			// Strings in parts become number:text elements with escaped content; symbols and
			// numbers write themselves.
			if (part instanceof String)
			{
				stringValue += "<number:text>" + Util.encodeEscapeCharacters((String) part) + "</number:text>";
			}
			else
			{
				stringValue += part.toString();
			}
		}

		for (int i = 0; i < styleMappings.size(); i++)
		{
			stringValue += styleMappings.get(i).toString();
		}

		return stringValue + "</number:currency-style>";
	}

	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public CurrencySymbol getSymbol()
	{
		return symbol;
	}

	public Number getNumber()
	{
		return number;
	}

	public String getPrefixCurrencySymbolText()
	{
		return prefixCurrencySymbolText;
	}

	public String getSuffixCurrencySymbolText()
	{
		return suffixCurrencySymbolText;
	}

	public List<StyleMapping> getStyleMappings()
	{
		return styleMappings;
	}
}
