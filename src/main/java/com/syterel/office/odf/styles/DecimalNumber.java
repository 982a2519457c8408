/*
 * Reads, copies and writes the number part of a data style. parse takes the digit, grouping,
 * factor and decimal-replacement attributes, then collects the number:embedded-text children with
 * their positions until the number end tag. clone copies every field and clones each embedded
 * text. toString writes only the attributes that are set, and uses a self-closing tag when there
 * are no embedded texts.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A number:number element of a data style. An int field of -1 means "not set", and toString leaves
 * that attribute out.
 */
public class DecimalNumber extends Number
{
	private int decimalPlaces = -1;
	private int minDecimalPlaces = -1;
	private int minIntegerDigits = -1;
	/**
	 * grouping false and displayFactor 0 also mean not set: toString writes grouping only when
	 * true and the factor only when it is above zero.
	 */
	private boolean grouping;
	private double displayFactor;
	private String decimalReplacement;
	private List<NumberEmbeddedText> embeddedTexts = new ArrayList<NumberEmbeddedText>();

	public DecimalNumber()
	{
	}

	/**
	 * Expects the reader on the number start tag and leaves it on the matching end tag.
	 */
	DecimalNumber(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "number";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		String decimalPlacesAttribute = reader.get().getAttributeValue(startNamespaceURI, "decimal-places");
		String minDecimalPlacesAttribute = reader.get().getAttributeValue(startNamespaceURI, "min-decimal-places");
		String minIntegerDigitsAttribute = reader.get().getAttributeValue(startNamespaceURI, "min-integer-digits");
		String groupingAttribute = reader.get().getAttributeValue(startNamespaceURI, "grouping");
		String displayFactorAttribute = reader.get().getAttributeValue(startNamespaceURI, "display-factor");
		// Kept as given, and null when the attribute is absent.
		decimalReplacement = reader.get().getAttributeValue(startNamespaceURI, "decimal-replacement");

		// Each numeric attribute is parsed only when non-empty; otherwise the -1 default stays.
		if (decimalPlacesAttribute != null && decimalPlacesAttribute.length() > 0)
		{
			decimalPlaces = Util.parseInteger(decimalPlacesAttribute);
		}

		if (minDecimalPlacesAttribute != null && minDecimalPlacesAttribute.length() > 0)
		{
			minDecimalPlaces = Util.parseInteger(minDecimalPlacesAttribute);
		}

		if (minIntegerDigitsAttribute != null && minIntegerDigitsAttribute.length() > 0)
		{
			minIntegerDigits = Util.parseInteger(minIntegerDigitsAttribute);
		}

		if (groupingAttribute != null && groupingAttribute.length() > 0)
		{
			grouping = Util.parseBoolean(groupingAttribute);
		}

		if (displayFactorAttribute != null && displayFactorAttribute.length() > 0)
		{
			// A malformed factor makes Double.parseDouble throw NumberFormatException, which
			// leaves the constructor unchecked.
			displayFactor = Double.parseDouble(displayFactorAttribute);
		}

		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("embedded-text") && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				String positionAttribute = reader.get().getAttributeValue(startNamespaceURI, "position");
				// A missing or empty position becomes 0.
				int position = (positionAttribute != null && positionAttribute.length() > 0) ? Util.parseInteger(positionAttribute) : 0;

				// getElementText leaves the reader on the embedded-text end tag.
				embeddedTexts.add(new NumberEmbeddedText(position, reader.get().getElementText()));
			}

			// Only the number end tag stops the loop; other elements inside number are passed over
			// without being kept.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	public DecimalNumber clone()
	{
		DecimalNumber clone = new DecimalNumber();

		clone.decimalPlaces = decimalPlaces;
		clone.minDecimalPlaces = minDecimalPlaces;
		clone.minIntegerDigits = minIntegerDigits;
		clone.grouping = grouping;
		clone.displayFactor = displayFactor;
		clone.decimalReplacement = decimalReplacement;

		for (NumberEmbeddedText embeddedText : embeddedTexts)
		{
			clone.embeddedTexts.add(embeddedText.clone());
		}

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// Attributes always come in this fixed order: decimal-replacement, decimal places, minimum
		// decimal places, minimum integer digits, factor, grouping.
		if (decimalReplacement != null)
		{
			attributes += " number:decimal-replacement=\"" + Util.encodeEscapeCharacters(decimalReplacement) + "\"";
		}

		if (decimalPlaces > -1)
		{
			attributes += " number:decimal-places=\"" + decimalPlaces + "\"";
		}

		if (minDecimalPlaces > -1)
		{
			attributes += " number:min-decimal-places=\"" + minDecimalPlaces + "\"";
		}

		if (minIntegerDigits > -1)
		{
			attributes += " number:min-integer-digits=\"" + minIntegerDigits + "\"";
		}

		if (displayFactor > 0)
		{
			// Gives the shortest plain form: 1000.0 becomes 1E+3 after stripTrailingZeros, and
			// toPlainString writes it as 1000; 0.5 stays 0.5.
			attributes += " number:display-factor=\"" + java.math.BigDecimal.valueOf(displayFactor).stripTrailingZeros().toPlainString() + "\"";
		}

		if (grouping)
		{
			attributes += " number:grouping=\"true\"";
		}

		// Without embedded texts the element is self-closing; otherwise each text is written
		// inside it in list order.
		if (embeddedTexts.size() == 0)
		{
			return "<number:number" + attributes + "/>";
		}

		String stringValue = "<number:number" + attributes + ">";

		for (NumberEmbeddedText embeddedText : embeddedTexts)
		{
			stringValue += embeddedText.toString();
		}

		return stringValue + "</number:number>";
	}

	/**
	 * Returns -1 when decimal-places was not set.
	 */
	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}

	public int getMinIntegerDigits()
	{
		return minIntegerDigits;
	}

	public boolean isGrouping()
	{
		return grouping;
	}

	/**
	 * Returns 0 when display-factor was not set.
	 */
	public double getDisplayFactor()
	{
		return displayFactor;
	}

	public String getDecimalReplacement()
	{
		return decimalReplacement;
	}

	/**
	 * Returns the live list; entries added through it are written by toString and copied by clone.
	 */
	public List<NumberEmbeddedText> getEmbeddedTexts()
	{
		return embeddedTexts;
	}
}
