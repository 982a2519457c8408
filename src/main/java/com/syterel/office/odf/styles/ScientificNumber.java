/*
 * Reads and writes the attributes of a number:scientific-number element in an ODF data style. The
 * reader constructor takes the standard number: attributes and three loext: extension attributes
 * from the current start tag. It then advances the shared stream to the element's end tag, so the
 * caller resumes after it. Integer fields use -1 for "absent", and toString writes only the
 * attributes that are set, in a fixed order, as a self-closing tag; clone produces a separate
 * object with the same values.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.InternalXMLStreamReader;

import javax.xml.stream.XMLStreamException;

public class ScientificNumber extends Number
{
	/**
	 * -1 marks the attribute as absent. toString leaves out any value below zero, so setting -1
	 * removes the attribute.
	 */
	private int decimalPlaces = -1;
	private int minExponentDigits = -1;
	private int minIntegerDigits = -1;
	/**
	 * Only true is written out, so false and absent look the same after a round trip.
	 */
	private boolean grouping;
	/**
	 * Kept as the raw attribute text and null when absent. An empty value stays "" and is written
	 * back as an empty attribute.
	 */
	private String minDecimalPlaces;
	private String forcedExponentSign;
	private String exponentInterval;

	public ScientificNumber()
	{

	}

	/**
	 * The reader must be positioned on the scientific-number start tag; on return it sits on the
	 * matching end tag.
	 */
	ScientificNumber(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}

	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "scientific-number";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		// Attributes are read first because StAX only exposes them while the cursor is on the
		// start element; once the loop below moves on, they can no longer be read.
		String minExponentDigitsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "min-exponent-digits");
		String decimalPlacesAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "decimal-places");
		String minIntegerDigitsAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "min-integer-digits");
		String groupingAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "grouping");

		minDecimalPlaces = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "min-decimal-places");
		forcedExponentSign = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "forced-exponent-sign");
		exponentInterval = reader.get().getAttributeValue("urn:org:documentfoundation:names:experimental:office:xmlns:loext:1.0", "exponent-interval");

		// Empty or missing values never reach the parser, so the -1 default stays in place.
		if(minExponentDigitsAttribute != null && minExponentDigitsAttribute.length() > 0)
		{
			minExponentDigits = Util.parseInteger(minExponentDigitsAttribute);
		}

		if(decimalPlacesAttribute != null && decimalPlacesAttribute.length() > 0)
		{
			decimalPlaces = Util.parseInteger(decimalPlacesAttribute);
		}

		if(minIntegerDigitsAttribute != null && minIntegerDigitsAttribute.length() > 0)
		{
			minIntegerDigits = Util.parseInteger(minIntegerDigitsAttribute);
		}

		if(groupingAttribute != null && groupingAttribute.length() > 0)
		{
			grouping = Util.parseBoolean(groupingAttribute);
		}

		// Skips any child content. A self-closing tag reaches its end event after a single next().
		while (true)
        {
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
            {
                break;
            }

            reader.get().next();
        }
	}

	public ScientificNumber clone()
	{
		// All fields are primitives or immutable Strings, so copying them field by field gives a
		// copy that later changes to this object cannot reach.
		ScientificNumber clone = new ScientificNumber();
		clone.decimalPlaces = decimalPlaces;
		clone.grouping = grouping;
		clone.minExponentDigits = minExponentDigits;
		clone.minIntegerDigits = minIntegerDigits;
		clone.minDecimalPlaces = minDecimalPlaces;
		clone.forcedExponentSign = forcedExponentSign;
		clone.exponentInterval = exponentInterval;
		
		return clone;
	}

	/**
	 * Example: minExponentDigits 3, decimalPlaces 2 and grouping true give
	 * <number:scientific-number number:min-exponent-digits="3" number:decimal-places="2"
	 * number:grouping="true"/>. Only the free-text loext values are escaped, since the integers
	 * are plain digits.
	 */
	public String toString()
	{
		String attributes = "";

		if(minExponentDigits > -1)
		{
			attributes += " number:min-exponent-digits=\"" + minExponentDigits + "\"";
		}

		if(decimalPlaces > -1)
		{
			attributes += " number:decimal-places=\"" + decimalPlaces + "\"";
		}
		
		if(minDecimalPlaces != null)
		{
			attributes += " loext:min-decimal-places=\"" + Util.encodeEscapeCharacters(minDecimalPlaces) + "\"";
		}

		if(forcedExponentSign != null)
		{
			attributes += " loext:forced-exponent-sign=\"" + Util.encodeEscapeCharacters(forcedExponentSign) + "\"";
		}

		if(exponentInterval != null)
		{
			attributes += " loext:exponent-interval=\"" + Util.encodeEscapeCharacters(exponentInterval) + "\"";
		}
		
		if(minIntegerDigits > -1)
		{
			attributes += " number:min-integer-digits=\"" + minIntegerDigits + "\"";
		}

		if(grouping)
		{
			attributes += " number:grouping=\"true\"";
		}

		return "<number:scientific-number" + attributes + "/>";
	}

	public int getMinExponentDigits()
	{
		return minExponentDigits;
	}

	public void setMinExponentDigits(int minExponentDigits)
	{
		this.minExponentDigits = minExponentDigits;
	}

	public int getDecimalPlaces()
	{
		return decimalPlaces;
	}

	public void setDecimalPlaces(int decimalPlaces)
	{
		this.decimalPlaces = decimalPlaces;
	}

	public int getMinIntegerDigits()
	{
		return minIntegerDigits;
	}

	public void setMinIntegerDigits(int minIntegerDigits)
	{
		this.minIntegerDigits = minIntegerDigits;
	}

	public boolean isGrouping()
	{
		return grouping;
	}

	public void setGrouping(boolean grouping)
	{
		this.grouping = grouping;
	}
}
