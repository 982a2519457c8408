/*
 * Reads a number:time-style element from a stream reader and writes it back as markup. The reading
 * constructor takes the attributes first, then walks the children. Each hours, minutes, seconds or
 * am-pm element sets its field and is appended to componentOrder, and the last one seen decides
 * which text field a following number:text fills. toString writes the attributes, text properties
 * and leading text, then the components in componentOrder (or DEFAULT_ORDER when it is empty),
 * each followed by its text, and finally the style:map children.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * A number:time-style element: hours, minutes, seconds and am-pm, each with an optional literal
 * text after it, written back in the order they were read, as DateStyle does.
 */
public class TimeStyle extends Style
{
	private String language;
	private String country;
	private String title;
	/**
	 * Written back only when true.
	 */
	private boolean isVolatile;
	/**
	 * Defaults to true and is written only when false, so truncate-on-overflow="true" in the input
	 * comes back as no attribute at all.
	 */
	private boolean truncateOnOverflow = true;
	private FormatSource formatSource = FormatSource.NONE;
	/**
	 * Literal text that came before any component.
	 */
	private String text;
	/**
	 * Starts as an empty instance, so toString and clone can use it without a null check.
	 */
	private TextProperties textProperties = new TextProperties();
	/**
	 * Kept in input order and written after all components.
	 */
	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	/**
	 * A null component is skipped when writing, even if its name is in componentOrder.
	 */
	private Hours hours;
	private Minutes minutes;
	private Seconds seconds;
	private AmPm amPm;
	/**
	 * Literal text written directly after the hours component.
	 */
	private String hoursText;
	private String minutesText;
	private String secondsText;
	private String amPmText;
	/**
	 * Component names in the order they were read. Empty for a style built in code, which is then
	 * written as hours, minutes, seconds, am-pm.
	 */
	private final List<String> componentOrder = new ArrayList<String>();

	/**
	 * These names must match the strings the reading constructor adds to componentOrder and that
	 * toString compares against; am-pm is stored as amPm.
	 */
	private static final String[] DEFAULT_ORDER = { "hours", "minutes", "seconds", "amPm" };

	public TimeStyle()
	{
	}

	public TimeStyle(String name)
	{
		this.name = name;
	}

	/**
	 * The reader must sit on the start tag of number:time-style. On return it sits on the matching
	 * end tag, because the loop breaks before advancing.
	 */
	TimeStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		String startLocalName = "time-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";

		// All attributes are read while the reader is still on the start tag; once next() is
		// called they are no longer available.
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		language = reader.get().getAttributeValue(startNamespaceURI, "language");
		country = reader.get().getAttributeValue(startNamespaceURI, "country");
		title = reader.get().getAttributeValue(startNamespaceURI, "title");

		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String truncateOnOverflowAttribute = reader.get().getAttributeValue(startNamespaceURI, "truncate-on-overflow");
		String formatSourceAttribute = reader.get().getAttributeValue(startNamespaceURI, "format-source");

		// An empty attribute counts as absent, and the default stays.
		if (isVolatileAttribute != null && isVolatileAttribute.length() > 0)
		{
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}

		if (truncateOnOverflowAttribute != null && truncateOnOverflowAttribute.length() > 0)
		{
			truncateOnOverflow = Util.parseBoolean(truncateOnOverflowAttribute);
		}

		if (formatSourceAttribute != null && formatSourceAttribute.length() > 0)
		{
			formatSource = EnumUtil.parseFormatSource(formatSourceAttribute);
		}

		// The component last read owns the next text element. Text before every component is the
		// leading text.
		String owner = null;

		while (true)
		{
			// For children in the style namespace, text-properties replaces the default instance
			// and each map is appended; other style children are passed over.
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				if (reader.get().getLocalName().equals("text-properties"))
				{
					textProperties = new TextProperties(reader);
				}
				else if (reader.get().getLocalName().equals("map"))
				{
					styleMappings.add(new StyleMapping(reader));
				}
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				String localName = reader.get().getLocalName();
				// number:style is read for every child in this namespace, and a missing or empty
				// value gives DisplayFormat.NONE. Only hours, minutes and seconds use it.
				String formatAttribute = reader.get().getAttributeValue(startNamespaceURI, "style");
				DisplayFormat format = (formatAttribute != null && formatAttribute.length() > 0) ? EnumUtil.parseDisplayFormat(formatAttribute) : DisplayFormat.NONE;

				if (localName.equals("hours"))
				{
					hours = new Hours();
					hours.setDisplayFormat(format);
					owner = "hours";
					componentOrder.add(owner);
				}
				else if (localName.equals("minutes"))
				{
					minutes = new Minutes();
					minutes.setDisplayFormat(format);
					owner = "minutes";
					componentOrder.add(owner);
				}
				else if (localName.equals("seconds"))
				{
					seconds = new Seconds();
					seconds.setDisplayFormat(format);
					owner = "seconds";
					componentOrder.add(owner);
				}
				else if (localName.equals("am-pm"))
				{
					amPm = new AmPm(true);
					owner = "amPm";
					componentOrder.add(owner);
				}
				else if (localName.equals("text"))
				{
					// getElementText leaves the reader on the text end tag.
					setComponentText(owner, reader.get().getElementText());
				}
			}

			// The end-tag test runs after the child handling. The number:text end tag left by
			// getElementText does not match, so the loop continues.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}

			// Moving on only after the end-tag test is what leaves the reader on the closing tag.
			reader.get().next();
		}
	}

	/**
	 * A null component means no component has been read yet, so the text becomes the leading text.
	 * Any name other than the first three goes to amPmText. A second text after the same component
	 * replaces the first. For example, hours, then text ":", then minutes gives hoursText ":".
	 */
	private void setComponentText(String component, String value)
	{
		if (component == null)
		{
			text = value;
		}
		else if (component.equals("hours"))
		{
			hoursText = value;
		}
		else if (component.equals("minutes"))
		{
			minutesText = value;
		}
		else if (component.equals("seconds"))
		{
			secondsText = value;
		}
		else
		{
			amPmText = value;
		}
	}

	/**
	 * Components, text properties and mappings are cloned, while strings and enums are shared. The
	 * order list is copied into the clone's own list, so both write their components in the same
	 * sequence.
	 */
	public TimeStyle clone()
	{
		TimeStyle clone = new TimeStyle();

		clone.name = name;
		clone.displayName = displayName;
		clone.language = language;
		clone.country = country;
		clone.title = title;
		clone.isVolatile = isVolatile;
		clone.truncateOnOverflow = truncateOnOverflow;
		clone.formatSource = formatSource;
		clone.text = text;
		clone.textProperties = textProperties.clone();
		clone.hours = hours != null ? hours.clone() : null;
		clone.minutes = minutes != null ? minutes.clone() : null;
		clone.seconds = seconds != null ? seconds.clone() : null;
		clone.amPm = amPm != null ? amPm.clone() : null;
		clone.hoursText = hoursText;
		clone.minutesText = minutesText;
		clone.secondsText = secondsText;
		clone.amPmText = amPmText;
		clone.componentOrder.addAll(componentOrder);

		for (StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		return clone;
	}

	/**
	 * A null value yields an empty string, so missing text adds nothing to the output.
	 */
	private static String textElement(String value)
	{
		return value != null ? "<number:text>" + Util.encodeEscapeCharacters(value) + "</number:text>" : "";
	}

	/**
	 * Output order is attributes, text properties, leading text, components each followed by its
	 * text, then mappings.
	 */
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

		if (!truncateOnOverflow)
		{
			attributes += " number:truncate-on-overflow=\"false\"";
		}

		if (formatSource != FormatSource.NONE)
		{
			attributes += " number:format-source=\"" + EnumUtil.parseFormatSource(formatSource) + "\"";
		}

		String stringValue = "<number:time-style" + attributes + ">";
		String textPropertiesString = textProperties.toString();

		// Written when the element came from input or when it has content; an empty one built in
		// code is left out.
		if (textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}

		stringValue += textElement(text);

		// A style built in code has an empty order list and falls back to DEFAULT_ORDER.
		List<String> order = componentOrder.isEmpty() ? java.util.Arrays.asList(DEFAULT_ORDER) : componentOrder;

		for (String component : order)
		{
			if (component.equals("hours") && hours != null)
			{
				stringValue += hours.toString() + textElement(hoursText);
			}
			else if (component.equals("minutes") && minutes != null)
			{
				stringValue += minutes.toString() + textElement(minutesText);
			}
			else if (component.equals("seconds") && seconds != null)
			{
				stringValue += seconds.toString() + textElement(secondsText);
			}
			else if (component.equals("amPm") && amPm != null)
			{
				stringValue += amPm.toString() + textElement(amPmText);
			}
		}

		for (int i = 0; i < styleMappings.size(); i++)
		{
			stringValue += styleMappings.get(i).toString();
		}

		return stringValue + "</number:time-style>";
	}

	/**
	 * Returns the live instance, not a copy, so changes to it appear in the next toString.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public String getText()
	{
		return text;
	}

	public Hours getHours()
	{
		return hours;
	}

	public Minutes getMinutes()
	{
		return minutes;
	}

	public Seconds getSeconds()
	{
		return seconds;
	}

	public AmPm getAmPm()
	{
		return amPm;
	}

	public String getHoursText()
	{
		return hoursText;
	}

	public String getMinutesText()
	{
		return minutesText;
	}

	public String getSecondsText()
	{
		return secondsText;
	}

	public String getAmPmText()
	{
		return amPmText;
	}
}
