/*
 * Holds a currency symbol's text, language and country; clone copies the three fields, and
 * toString writes them back as a number:currency-symbol element.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;

/**
 * A number:currency-symbol element of a currency style: the symbol text and its locale.
 */
public class CurrencySymbol
{
	private String language;
	private String country;
	private String text;

	public CurrencySymbol(String language, String country, String text)
	{
		this.language = language;
		this.country = country;
		this.text = text;
	}

	public CurrencySymbol clone()
	{
		return new CurrencySymbol(language, country, text);
	}

	public String toString()
	{
		String attributes = "";

		if (language != null)
		{
			attributes += " number:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if (country != null)
		{
			attributes += " number:country=\"" + Util.encodeEscapeCharacters(country) + "\"";
		}

		// A null text gives empty content: language "en", a null country and a null text yield
		// <number:currency-symbol number:language="en"></number:currency-symbol>.
		return "<number:currency-symbol" + attributes + ">" + (text != null ? Util.encodeEscapeCharacters(text) : "") + "</number:currency-symbol>";
	}

	public String getText()
	{
		return text;
	}
}
