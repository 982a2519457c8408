/*
 * Reads the attributes of a number:fraction element from a stream reader into int fields and a
 * grouping flag, then moves the reader to that element's end, passing over anything inside it.
 * toString writes the values back as one self-closing element that carries only the attributes
 * that are set, and clone copies every field.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

/**
 * A number:fraction element of a data style. An int field of -1 means "not set", and toString
 * leaves that attribute out.
 */
public class Fraction extends Number
{
	private int minIntegerDigits = -1;
	private int minNumeratorDigits = -1;
	private int minDenominatorDigits = -1;
	private int denominatorValue = -1;
	private boolean grouping;

	public Fraction()
	{
	}

	/**
	 * The reader must sit on the number:fraction start element, because the attributes are read
	 * from the current event before the loop runs. The reader is left on the matching end element.
	 */
	Fraction(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "fraction";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		// An absent or empty attribute becomes -1 through parseCount.
		minIntegerDigits = parseCount(reader.get().getAttributeValue(startNamespaceURI, "min-integer-digits"));
		minNumeratorDigits = parseCount(reader.get().getAttributeValue(startNamespaceURI, "min-numerator-digits"));
		minDenominatorDigits = parseCount(reader.get().getAttributeValue(startNamespaceURI, "min-denominator-digits"));
		denominatorValue = parseCount(reader.get().getAttributeValue(startNamespaceURI, "denominator-value"));

		String groupingAttribute = reader.get().getAttributeValue(startNamespaceURI, "grouping");

		if (groupingAttribute != null && groupingAttribute.length() > 0)
		{
			grouping = Util.parseBoolean(groupingAttribute);
		}

		while (true)
		{
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			reader.get().next();
		}
	}

	/**
	 * Maps null or empty input to -1 and parses anything else, so "3" gives 3 and "" gives -1.
	 */
	private static int parseCount(String value)
	{
		return (value != null && value.length() > 0) ? Util.parseInteger(value) : -1;
	}

	public Fraction clone()
	{
		Fraction clone = new Fraction();

		clone.minIntegerDigits = minIntegerDigits;
		clone.minNumeratorDigits = minNumeratorDigits;
		clone.minDenominatorDigits = minDenominatorDigits;
		clone.denominatorValue = denominatorValue;
		clone.grouping = grouping;

		return clone;
	}

	public String toString()
	{
		String attributes = "";

		// The test is > -1, so zero is kept: minIntegerDigits 0 writes
		// number:min-integer-digits="0".
		if (minIntegerDigits > -1)
		{
			attributes += " number:min-integer-digits=\"" + minIntegerDigits + "\"";
		}

		if (minNumeratorDigits > -1)
		{
			attributes += " number:min-numerator-digits=\"" + minNumeratorDigits + "\"";
		}

		if (minDenominatorDigits > -1)
		{
			attributes += " number:min-denominator-digits=\"" + minDenominatorDigits + "\"";
		}

		if (denominatorValue > -1)
		{
			attributes += " number:denominator-value=\"" + denominatorValue + "\"";
		}

		// A false grouping writes nothing rather than "false".
		if (grouping)
		{
			attributes += " number:grouping=\"true\"";
		}

		// Example: minIntegerDigits 0 and denominatorValue 16, with the rest unset, give
		// <number:fraction number:min-integer-digits="0" number:denominator-value="16"/>.
		return "<number:fraction" + attributes + "/>";
	}

	public int getMinDenominatorDigits()
	{
		return minDenominatorDigits;
	}

	public int getDenominatorValue()
	{
		return denominatorValue;
	}
}
