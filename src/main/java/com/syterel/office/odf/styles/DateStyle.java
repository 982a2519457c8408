/*
 * Models an ODF number:date-style element: it reads one from an XML stream, deep-copies it, and
 * writes it back as XML text. Parsing walks the stream from the date-style start element to its
 * matching end element. Along the way it fills the attribute fields, creates one component object
 * for each date or time child element, and records the order those elements appear in
 * componentOrder. Each number:text element is attached to the component read most recently before
 * it, or to the style-level text if no component has been read yet. toString replays
 * componentOrder, or DEFAULT_ORDER when componentOrder is empty, so a parsed style is written back
 * with its components and separators in their original sequence.
 */
package com.syterel.office.odf.styles;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/**
 * The name and displayName fields are inherited from Style's hierarchy; every other piece of
 * date-style state lives in the fields below.
 */
public class DateStyle extends Style
{
	/**
	 * Locale and title attributes stay null when absent, and toString only writes the ones that
	 * are non-null.
	 */
	private String language;
	private String country;
	private String title;
	/**
	 * Read from and written to the style namespace, unlike the other number-format attributes,
	 * which use the datastyle namespace and are written with the number: prefix.
	 */
	private boolean isVolatile;
	private boolean autoOrder;
	/**
	 * NONE means the attribute was absent, and toString omits it in that case.
	 */
	private FormatSource formatSource = FormatSource.NONE;
	private String transliterationFormat;
	private String transliterationLanguage;
	private String transliterationCountry;
	private TransliterationStyle transliterationStyle = TransliterationStyle.NONE;
	/**
	 * Holds the text of any number:text element that appears before the first component. toString
	 * writes it ahead of all components.
	 */
	private String text;
	/**
	 * Starts as an empty instance, so clone and toString can call it without a null check; parse
	 * only ever replaces it with a newly parsed instance.
	 */
	private TextProperties textProperties = new TextProperties();
	private List<StyleMapping> styleMappings = new ArrayList<StyleMapping>();

	/**
	 * A null component is absent: toString writes neither it nor its trailing text.
	 */
	private Day day;
	private Month month;
	private Year year;
	private Era era;
	private DayOfWeek dayOfWeek;
	private WeekOfYear weekOfYear;
	private Quarter quarter;
	private Hours hours;
	private AmPm amPm;
	private Minutes minutes;
	private Seconds seconds;
	/**
	 * Holds component keys in the order their elements were parsed. clone copies it and toString
	 * follows it, and the setters never change it.
	 */
	private final List<String> componentOrder = new ArrayList<String>();

	/**
	 * Fallback order used by toString when componentOrder is empty, as it is for a style built
	 * through the constructors and setters. Each key must match a string compared in toString.
	 */
	private static final String[] DEFAULT_ORDER = { "day", "month", "year", "era",
			"dayOfWeek", "weekOfYear", "quarter", "hours", "minutes", "seconds", "amPm" };

	/**
	 * Each field holds the number:text that directly followed its component. toString writes it
	 * immediately after that component, and only when the component is non-null.
	 */
	private String dayText;
	private String monthText;
	private String yearText;
	private String eraText;
	private String dayOfWeekText;
	private String weekOfYearText;
	private String quarterText;
	private String hoursText;
	private String amPmText;
	private String minutesText;
	private String secondsText;

	/**
	 * Leaves every field at its declared default; clone starts from this.
	 */
	public DateStyle()
	{

	}

	/**
	 * Only the name is set, and toString returns an empty string until the name is non-empty.
	 */
	public DateStyle(String name)
	{
		this.name = name;
	}

	/**
	 * The reader must be positioned on the date-style start element, because parse reads the style
	 * attributes from the current event before it advances.
	 */
	DateStyle(InternalXMLStreamReader reader) throws XMLStreamException
	{
		parse(reader);
	}
	
	/**
	 * The reader is left on the matching date-style end element when this returns.
	 */
	private void parse(InternalXMLStreamReader reader) throws XMLStreamException
	{		
		// The loop ends when it reaches the end element with this local name and namespace.
		String startLocalName = "date-style";
		String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0";
		
		// All style attributes come from the current start element and must be read before the
		// loop calls next().
		name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "name");
		displayName = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "display-name");
		language = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "language");
		country = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "country");
		title = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "title");
		transliterationFormat = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-format");
		transliterationLanguage = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-language");
		transliterationCountry = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-country");

		// These attributes are read as strings and converted only when non-empty, so a missing or
		// empty value keeps the default of false or NONE.
		String isVolatileAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "volatile");
		String transliterationStyleAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "transliteration-style");
		String autoOrderAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "automatic-order");
		String formatSourceAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "format-source");

		if(isVolatileAttribute != null && isVolatileAttribute.length() > 0)
		{
			isVolatile = Util.parseBoolean(isVolatileAttribute);
		}

		if(transliterationStyleAttribute != null && transliterationStyleAttribute.length() > 0)
		{
			transliterationStyle = EnumUtil.parseTransliterationStyle(transliterationStyleAttribute);
		}

		if(autoOrderAttribute != null && autoOrderAttribute.length() > 0)
		{
			autoOrder = Util.parseBoolean(autoOrderAttribute);
		}

		if(formatSourceAttribute != null && formatSourceAttribute.length() > 0)
		{
			formatSource = EnumUtil.parseFormatSource(formatSourceAttribute);
		}

		// Exactly one of these flags is true at a time. It marks where the next number:text goes:
		// isText until a component is seen, then the flag of the last component read.
		boolean isText = true;
		boolean isDayText = false;
		boolean isMonthText = false;
		boolean isYearText = false;
		boolean isEraText = false;
		boolean isDayOfWeekText = false;
		boolean isWeekOfYearText = false;
		boolean isQuarterText = false;
		boolean isHoursText = false;
		boolean isAmPmText = false;
		boolean isMinutesText = false;
		boolean isSecondsText = false;

		// On each pass the code examines the current event, then checks for the closing element,
		// then advances. The first pass sees the date-style start element itself, which matches
		// none of the branches.
		while(true)
		{
			if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("text-properties") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				// Replaces the initial empty instance; whatever position this constructor leaves
				// the reader in is where the loop's next() continues.
				textProperties = new TextProperties(reader);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("map") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:style:1.0"))
			{
				StyleMapping styleMapping = new StyleMapping(reader);
				// Mappings are kept in document order, and toString writes them in the same order
				// after all components.
				styleMappings.add(styleMapping);
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("day") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				// The key is recorded before the component is built, and toString later depends on
				// this order.
				componentOrder.add("day");

				// A new Day replaces any earlier one, so the field holds the day element parsed
				// last.
				day = new Day();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				// The component keeps its own default display format unless the style attribute is
				// present and non-empty; the same rule applies to calendar below.
				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					day.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					day.setCalendar(calendarAttribute);
				}

				// Reroutes the following number:text to dayText. For example, day, text ".", month
				// gives dayText "." and leaves monthText for whatever follows the month.
				isText = false;
				isDayText = true;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("month") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("month");

				month = new Month();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");
				// Month is the only component that also reads textual and possessive-form, both
				// converted with Util.parseBoolean when non-empty.
				String isTextualAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "textual");
				String isPossessiveFormAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "possessive-form");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					month.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					month.setCalendar(calendarAttribute);
				}

				if(isTextualAttribute != null && isTextualAttribute.length() > 0)
				{
					month.setTextual(Util.parseBoolean(isTextualAttribute));
				}

				if(isPossessiveFormAttribute != null && isPossessiveFormAttribute.length() > 0)
				{
					month.setPossessiveForm(Util.parseBoolean(isPossessiveFormAttribute));
				}

				isText = false;
				isDayText = false;
				isMonthText = true;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("year") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("year");

				year = new Year();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					year.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					year.setCalendar(calendarAttribute);
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = true;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("era") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("era");

				era = new Era();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					era.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					era.setCalendar(calendarAttribute);
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = true;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("day-of-week") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("dayOfWeek");

				dayOfWeek = new DayOfWeek();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					dayOfWeek.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					dayOfWeek.setCalendar(calendarAttribute);
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = true;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("week-of-year") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("weekOfYear");

				weekOfYear = new WeekOfYear();

				// Week-of-year reads only a calendar attribute, with no style attribute.
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					weekOfYear.setCalendar(calendarAttribute);
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = true;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("quarter") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("quarter");

				quarter = new Quarter();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");
				String calendarAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "calendar");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					quarter.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				if(calendarAttribute != null && calendarAttribute.length() > 0)
				{
					quarter.setCalendar(calendarAttribute);
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = true;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("hours") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("hours");

				hours = new Hours();

				// Hours, minutes and seconds read only the style attribute, with no calendar
				// attribute.
				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					hours.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = true;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("am-pm") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("amPm");

				// No attributes are read from am-pm; the object is built only from the constructor
				// argument.
				amPm = new AmPm(true);

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = true;
				isMinutesText = false;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("minutes") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("minutes");

				minutes = new Minutes();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					minutes.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = true;
				isSecondsText = false;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("seconds") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				componentOrder.add("seconds");

				seconds = new Seconds();

				String formatAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0", "style");

				if(formatAttribute != null && formatAttribute.length() > 0)
				{
					seconds.setDisplayFormat(EnumUtil.parseDisplayFormat(formatAttribute));
				}

				isText = false;
				isDayText = false;
				isMonthText = false;
				isYearText = false;
				isEraText = false;
				isDayOfWeekText = false;
				isWeekOfYearText = false;
				isQuarterText = false;
				isHoursText = false;
				isAmPmText = false;
				isMinutesText = false;
				isSecondsText = true;
			}
			else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals("text") && reader.get().getNamespaceURI().equals("urn:oasis:names:tc:opendocument:xmlns:datastyle:1.0"))
			{
				// StAX getElementText consumes the text content and leaves the reader on the text
				// element's end event. That event fails the date-style end check, and the loop's
				// next() then moves on.
				String currentText = reader.get().getElementText();

				// The first true flag picks the destination. A later text element for the same
				// component overwrites the earlier value.
				if(isText)
				{
					text = currentText;
				}
				else if(isDayText)
				{
					dayText = currentText;
				}
				else if(isMonthText)
				{
					monthText = currentText;
				}
				else if(isYearText)
				{
					yearText = currentText;
				}
				else if(isEraText)
				{
					eraText = currentText;
				}
				else if(isDayOfWeekText)
				{
					dayOfWeekText = currentText;
				}
				else if(isWeekOfYearText)
				{
					weekOfYearText = currentText;
				}
				else if(isQuarterText)
				{
					quarterText = currentText;
				}
				else if(isHoursText)
				{
					hoursText = currentText;
				}
				else if(isAmPmText)
				{
					amPmText = currentText;
				}
				else if(isMinutesText)
				{
					minutesText = currentText;
				}
				else if(isSecondsText)
				{
					secondsText = currentText;
				}
			}
			
			// This check runs on the same event the branches just handled. Breaking before next()
			// leaves the reader on the closing date-style element for the caller.
			if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && 
					reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))
			{
				break;
			}
			
			// Advances exactly one event. Nested elements that match no branch are stepped through
			// event by event until the closing date-style element arrives.
			reader.get().next();
		}
	}

	/**
	 * Builds a deep copy. Strings and enum values are shared, nested component objects are cloned
	 * only when non-null, and each style mapping and the text properties are cloned.
	 */
	public DateStyle clone()
	{
		DateStyle clone = new DateStyle();

		if(amPm != null)
		{
			clone.amPm = amPm.clone();
		}

		clone.amPmText = amPmText;
		clone.autoOrder = autoOrder;
		clone.country = country;

		if(day != null)
		{
			clone.day = day.clone();
		}

		if(dayOfWeek != null)
		{
			clone.dayOfWeek = dayOfWeek.clone();
		}

		clone.dayOfWeekText = dayOfWeekText;
		clone.dayText = dayText;
		clone.displayName = displayName;

		if(era != null)
		{
			clone.era = era.clone();
		}

		clone.eraText = eraText;
		clone.formatSource = formatSource;

		if(hours != null)
		{
			clone.hours = hours.clone();
		}

		clone.hoursText = hoursText;
		clone.isVolatile = isVolatile;
		clone.language = language;

		if(minutes != null)
		{
			clone.minutes = minutes.clone();
		}

		clone.minutesText = minutesText;

		if(month != null)
		{
			clone.month = month.clone();			
		}

		clone.monthText = monthText;
		clone.name = name;

		if(quarter != null)
		{
			clone.quarter = quarter.clone();
		}

		clone.quarterText = quarterText;

		if(seconds != null)
		{
			clone.seconds = seconds.clone();
		}

		clone.secondsText = secondsText;

		// Appends to the clone's own fresh list, so later edits to either list do not affect the
		// other.
		for(StyleMapping mapping : styleMappings)
		{
			clone.styleMappings.add(mapping.clone());
		}

		clone.text = text;

		// Needs no null check, since the field starts non-null and parse only assigns a new
		// instance.
		clone.textProperties = textProperties.clone();

		clone.title = title;
		clone.transliterationCountry = transliterationCountry;
		clone.transliterationFormat = transliterationFormat;
		clone.transliterationLanguage = transliterationLanguage;
		clone.transliterationStyle = transliterationStyle;

		if(weekOfYear != null)
		{
			clone.weekOfYear = weekOfYear.clone();
		}

		clone.weekOfYearText = weekOfYearText;

		if(year != null)
		{
			clone.year = year.clone();
		}

		clone.yearText = yearText;
		// Copying the order keeps the clone's toString output in the same component sequence as
		// this style.
		clone.componentOrder.addAll(componentOrder);

		return clone;
	}

	/**
	 * Produces the number:date-style element as one XML string. Free-text attributes and text go
	 * through Util.encodeEscapeCharacters, while the enum values are turned back into attribute
	 * text through the EnumUtil overloads.
	 */
	public String toString()
	{
		// A style without a name produces no output at all, not even an empty element.
		if(name == null || name.length() == 0)
		{
			return "";
		}

		String attributes = "";

		attributes += " style:name=\"" + Util.encodeEscapeCharacters(name) + "\"";

		if(displayName != null)
		{
			attributes += " style:display-name=\"" + Util.encodeEscapeCharacters(displayName) + "\"";
		}

		if(language != null)
		{
			attributes += " number:language=\"" + Util.encodeEscapeCharacters(language) + "\"";
		}

		if(country != null)
		{
			attributes += " number:country=\"" + Util.encodeEscapeCharacters(country)+ "\"";
		}

		if(title != null)
		{
			attributes += " number:title=\"" + Util.encodeEscapeCharacters(title) + "\"";
		}

		// These flags are written only when true; a false value is left implicit by omitting the
		// attribute.
		if(isVolatile)
		{
			attributes += " style:volatile=\"true\"";
		}

		if(autoOrder)
		{
			attributes += " number:automatic-order=\"true\"";
		}

		// NONE is the no-attribute marker set by the field default or by parse when the attribute
		// is missing, so it is never written.
		if(formatSource != FormatSource.NONE)
		{
			attributes += " number:format-source=\"" + EnumUtil.parseFormatSource(formatSource) + "\"";
		}

		if(transliterationFormat != null)
		{
			attributes += " number:transliteration-format=\"" + Util.encodeEscapeCharacters(transliterationFormat) + "\"";
		}

		if(transliterationLanguage != null)
		{
			attributes += " number:transliteration-language=\"" + Util.encodeEscapeCharacters(transliterationLanguage) + "\"";
		}

		if(transliterationCountry != null)
		{
			attributes += " number:transliteration-country=\"" + Util.encodeEscapeCharacters(transliterationCountry) + "\"";
		}

		if(transliterationStyle != TransliterationStyle.NONE)
		{
			attributes += " number:transliteration-style=\"" + EnumUtil.parseTransliterationStyle(transliterationStyle) + "\"";
		}

		String stringValue = "<number:date-style" + attributes + ">";

		String textPropertiesString = textProperties.toString();

		// The text-properties element is written when it was marked present or when its serialized
		// form is non-empty.
		if(textProperties.present || !TextProperties.isEmpty(textPropertiesString))
		{
			stringValue += textPropertiesString;
		}

		// Style-level text goes first, mirroring parse, which stores a number:text seen before any
		// component here.
		if(text != null)
		{
			stringValue += "<number:text>" + Util.encodeEscapeCharacters(text) + "</number:text>";
		}

		// A parsed sequence of year, text "-", month gives componentOrder [year, month], so the
		// output is year, "-", month. Once componentOrder is non-empty, a component set later
		// through its setter but missing from the list is not written.
		List<String> order = componentOrder.size() > 0 ? componentOrder : Arrays.asList(DEFAULT_ORDER);

		// A key that matches none of these branches, or whose component is null, writes nothing,
		// and its text field is dropped along with it.
		for(String component : order)
		{
			if(component.equals("day"))
			{
				if(day != null)
				{
					stringValue += day.toString();

					if(dayText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(dayText) + "</number:text>";
					}
				}
			}
			else if(component.equals("month"))
			{
				if(month != null)
				{
					stringValue += month.toString();

					if(monthText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(monthText) + "</number:text>";
					}
				}
			}
			else if(component.equals("year"))
			{
				if(year != null)
				{
					stringValue += year.toString();

					if(yearText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(yearText) + "</number:text>";
					}
				}
			}
			else if(component.equals("era"))
			{
				if(era != null)
				{
					stringValue += era.toString();

					if(eraText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(eraText) + "</number:text>";
					}
				}
			}
			else if(component.equals("dayOfWeek"))
			{
				if(dayOfWeek != null)
				{
					stringValue += dayOfWeek.toString();

					if(dayOfWeekText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(dayOfWeekText) + "</number:text>";
					}
				}
			}
			else if(component.equals("weekOfYear"))
			{
				if(weekOfYear != null)
				{
					stringValue += weekOfYear.toString();

					if(weekOfYearText != null)
					{
						stringValue += "<number:text>" +  Util.encodeEscapeCharacters(weekOfYearText) + "</number:text>";
					}
				}
			}
			else if(component.equals("quarter"))
			{
				if(quarter != null)
				{
					stringValue += quarter.toString();

					if(quarterText != null)
					{
						stringValue += "<number:text>" +  Util.encodeEscapeCharacters(quarterText) + "</number:text>";
					}
				}
			}
			else if(component.equals("hours"))
			{
				if(hours != null)
				{
					stringValue += hours.toString();

					if(hoursText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(hoursText) + "</number:text>";
					}
				}
			}
			else if(component.equals("amPm"))
			{
				if(amPm != null)
				{
					stringValue += amPm.toString();

					if(amPmText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(amPmText) + "</number:text>";
					}
				}
			}
			else if(component.equals("minutes"))
			{
				if(minutes != null)
				{
					stringValue += minutes.toString();

					if(minutesText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(minutesText) + "</number:text>";
					}
				}
			}
			else if(component.equals("seconds"))
			{
				if(seconds != null)
				{
					stringValue += seconds.toString();

					if(secondsText != null)
					{
						stringValue += "<number:text>" + Util.encodeEscapeCharacters(secondsText) + "</number:text>";
					}
				}
			}
		}

		// Style mappings follow every component and its text inside the element.
		for(int i = 0; i < styleMappings.size(); i++)
		{
			stringValue += styleMappings.get(i).toString();
		}

		stringValue += "</number:date-style>";

		return stringValue;
	}

	public String getLanguage()
	{
		return language;
	}

	public void setLanguage(String language)
	{
		this.language = language;
	}

	public String getCountry()
	{
		return country;
	}

	public void setCountry(String country)
	{
		this.country = country;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public boolean isVolatile()
	{
		return isVolatile;
	}

	public void setVolatile(boolean isVolatile)
	{
		this.isVolatile = isVolatile;
	}

	public boolean isAutoOrder()
	{
		return autoOrder;
	}

	public void setAutoOrder(boolean autoOrder)
	{
		this.autoOrder = autoOrder;
	}

	public FormatSource getFormatSource()
	{
		return formatSource;
	}

	public void setFormatSource(FormatSource formatSource)
	{
		this.formatSource = formatSource;
	}

	public String getTransliterationFormat()
	{
		return transliterationFormat;
	}

	public void setTransliterationFormat(String transliterationFormat)
	{
		this.transliterationFormat = transliterationFormat;
	}

	public String getTransliterationLanguage()
	{
		return transliterationLanguage;
	}

	public void setTransliterationLanguage(String transliterationLanguage)
	{
		this.transliterationLanguage = transliterationLanguage;
	}

	public String getTransliterationCountry()
	{
		return transliterationCountry;
	}

	public void setTransliterationCountry(String transliterationCountry)
	{
		this.transliterationCountry = transliterationCountry;
	}

	public TransliterationStyle getTransliterationStyle()
	{
		return transliterationStyle;
	}

	public void setTransliterationStyle(TransliterationStyle transliterationStyle)
	{
		this.transliterationStyle = transliterationStyle;
	}

	/**
	 * Returns the live instance, so changes to it appear in later toString and clone output; there
	 * is no setter for it.
	 */
	public TextProperties getTextProperties()
	{
		return textProperties;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	/**
	 * Returns the internal list itself; adding or removing mappings here changes what toString
	 * writes.
	 */
	public List<StyleMapping> getStyleMappings()
	{
		return styleMappings;
	}

	public Day getDay()
	{
		return day;
	}

	/**
	 * Does not touch componentOrder. On a style built without parsing, the day is written in
	 * DEFAULT_ORDER position; the other component setters below follow the same rule.
	 */
	public void setDay(Day day)
	{
		this.day = day;
	}

	public Month getMonth()
	{
		return month;
	}

	public void setMonth(Month month)
	{
		this.month = month;
	}

	public Year getYear()
	{
		return year;
	}

	public void setYear(Year year)
	{
		this.year = year;
	}

	public Era getEra()
	{
		return era;
	}

	public void setEra(Era era)
	{
		this.era = era;
	}

	public DayOfWeek getDayOfWeek()
	{
		return dayOfWeek;
	}

	public void setDayOfWeek(DayOfWeek dayOfWeek)
	{
		this.dayOfWeek = dayOfWeek;
	}

	public WeekOfYear getWeekOfYear()
	{
		return weekOfYear;
	}

	public void setWeekOfYear(WeekOfYear weekOfYear)
	{
		this.weekOfYear = weekOfYear;
	}

	public Quarter getQuarter()
	{
		return quarter;
	}

	public void setQuarter(Quarter quarter)
	{
		this.quarter = quarter;
	}

	public Hours getHours()
	{
		return hours;
	}

	public void setHours(Hours hours)
	{
		this.hours = hours;
	}

	public Minutes getMinutes()
	{
		return minutes;
	}

	public void setMinutes(Minutes minutes)
	{
		this.minutes = minutes;
	}

	public Seconds getSeconds()
	{
		return seconds;
	}

	public void setSeconds(Seconds seconds)
	{
		this.seconds = seconds;
	}

	public AmPm getAmPm()
	{
		return amPm;
	}

	public void setAmPm(AmPm amPm)
	{
		this.amPm = amPm;
	}

	public String getDayText()
	{
		return dayText;
	}

	/**
	 * Written after the day component and only when a day is set; the other component text setters
	 * below behave the same way.
	 */
	public void setDayText(String dayText)
	{
		this.dayText = dayText;
	}

	public String getMonthText()
	{
		return monthText;
	}

	public void setMonthText(String monthText)
	{
		this.monthText = monthText;
	}

	public String getYearText()
	{
		return yearText;
	}

	public void setYearText(String yearText)
	{
		this.yearText = yearText;
	}

	public String getEraText()
	{
		return eraText;
	}

	public void setEraText(String eraText)
	{
		this.eraText = eraText;
	}

	public String getDayOfWeekText()
	{
		return dayOfWeekText;
	}

	public void setDayOfWeekText(String dayOfWeekText)
	{
		this.dayOfWeekText = dayOfWeekText;
	}

	public String getWeekOfYearText()
	{
		return weekOfYearText;
	}

	public void setWeekOfYearText(String weekOfYearText)
	{
		this.weekOfYearText = weekOfYearText;
	}

	public String getQuarterText()
	{
		return quarterText;
	}

	public void setQuarterText(String quarterText)
	{
		this.quarterText = quarterText;
	}

	public String getHoursText()
	{
		return hoursText;
	}

	public void setHoursText(String hoursText)
	{
		this.hoursText = hoursText;
	}

	public String getMinutesText()
	{
		return minutesText;
	}

	public void setMinutesText(String minutesText)
	{
		this.minutesText = minutesText;
	}

	public String getSecondsText()
	{
		return secondsText;
	}

	public void setSecondsText(String secondsText)
	{
		this.secondsText = secondsText;
	}

	public String getAmPmText()
	{
		return amPmText;
	}

	public void setAmPmText(String amPmText)
	{
		this.amPmText = amPmText;
	}
}
