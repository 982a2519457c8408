/*
 * Models the filters child of an auto-filter column: a blank flag, a calendar type, a list of
 * value filters and a list of date-group items. Parsing begins on the filters start element and
 * reads its attributes. It then collects filter and dateGroupItem children in document order until
 * the matching end element, where it stops without advancing, which FilterColumn's loop depends
 * on. toString writes the same structure back, and clone deep-copies both lists.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class FilterCriteria 
{
	private List<Filter> filters = new ArrayList<Filter>();
	private List<DateGroupItem> dateGroupItems = new ArrayList<DateGroupItem>();
	private boolean blank;
	/**
	 * NONE acts as the "not specified" value: toString omits the calendarType attribute whenever
	 * the field still holds it.
	 */
	private CalendarType calendarType = CalendarType.NONE;

    public FilterCriteria()
    {

    }
    
    /**
     * The reader must sit on the filters start element. It is left on the matching filters end
     * element so that the caller's own next call moves past it.
     */
    FilterCriteria(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }
    
    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "filters";
    	
    	String blankAttribute = reader.get().getAttributeValue(null, "blank");
    	String calendarTypeAttribute = reader.get().getAttributeValue(null, "calendarType");
    	
		if (blankAttribute != null && blankAttribute.length() > 0)
		{
			blank = SpreadsheetEnumUtil.parseBoolean(blankAttribute);
		}
		
		if (calendarTypeAttribute != null && calendarTypeAttribute.length() > 0)
		{
			// SpreadsheetEnumUtil.parseCalendarType is overloaded both ways: this String-to-enum
			// form is used here, and the enum-to-String form is used in toString.
			calendarType = SpreadsheetEnumUtil.parseCalendarType(calendarTypeAttribute);
		}
		
		while (true)
		{
			if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("filter") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String valAttribute = reader.get().getAttributeValue(null, "val");
				
				Filter filter = new Filter();
				
				// Unlike the other attributes, val is checked only for null, so an empty val="" is
				// kept as an empty-string value rather than skipped.
				if (valAttribute != null)
				{
					filter.setValue(valAttribute);
				}
				
				// Every filter element is appended in document order, and duplicates are kept;
				// nothing is merged.
				filters.add(filter);
			}
			else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("dateGroupItem") && reader.get().getNamespaceURI().equals(Util.S))
			{
				String dateTimeGrouping = reader.get().getAttributeValue(null, "dateTimeGrouping");
				String day = reader.get().getAttributeValue(null, "day");
				String hour = reader.get().getAttributeValue(null, "hour");
				String minute = reader.get().getAttributeValue(null, "minute");
				String month = reader.get().getAttributeValue(null, "month");
				String second = reader.get().getAttributeValue(null, "second");
				String year = reader.get().getAttributeValue(null, "year");
				
				DateGroupItem dateGroupItem = new DateGroupItem();
				
				if (dateTimeGrouping != null && dateTimeGrouping.length() > 0)
				{
					dateGroupItem.setDateTimeGrouping(SpreadsheetEnumUtil.parseDateTimeGrouping(dateTimeGrouping));
				}
				
				if (day != null && day.length() > 0)
				{
					// Each numeric part is parsed with Integer.parseInt, so a non-numeric value
					// throws NumberFormatException and aborts the whole parse.
					dateGroupItem.setDay(Integer.parseInt(day));
				}
				
				if (hour != null && hour.length() > 0)
				{
					dateGroupItem.setHour(Integer.parseInt(hour));
				}
				
				if (minute != null && minute.length() > 0)
				{
					dateGroupItem.setMinute(Integer.parseInt(minute));
				}
				
				if (month != null && month.length() > 0)
				{
					dateGroupItem.setMonth(Integer.parseInt(month));
				}
				
				if (second != null && second.length() > 0)
				{
					dateGroupItem.setSecond(Integer.parseInt(second));
				}
				
				if (year != null && year.length() > 0)
				{
					dateGroupItem.setYear(Integer.parseInt(year));
				}
				
				dateGroupItems.add(dateGroupItem);
			}
			
			// The loop breaks while still on the end element, without calling next, so the reader
			// is left exactly on filters' end for the enclosing parser.
			if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
			{
				break;
			}

			reader.get().next();
		}
    }
    
    /**
     * Each Filter and DateGroupItem is copied through its own clone into the copy's fresh lists,
     * so the two objects share no list or element.
     */
    public FilterCriteria clone()
    {
    	FilterCriteria filterCriteria = new FilterCriteria();
    	
    	for (Filter filter : this.filters)
		{
			filterCriteria.filters.add(filter.clone());
		}
    	
    	for (DateGroupItem dateGroupItem : this.dateGroupItems)
		{
			filterCriteria.dateGroupItems.add(dateGroupItem.clone());
		}
    	
    	filterCriteria.blank = this.blank;
    	filterCriteria.calendarType = this.calendarType;
    	
    	return filterCriteria;
    }

    /**
     * All filter entries are written before all dateGroupItem entries, whatever their interleaving
     * in the input. For example, blank true, calendarType NONE and one filter give <filters
     * blank="1"> followed by that filter's markup and </filters>.
     */
    public String toString()
    {
        String stringValue = "";
        String attributes = "";
        
        if (blank)
		{
        	attributes = attributes + " blank=\"1\"";
		}
        
        if (calendarType != CalendarType.NONE)
		{
        	attributes = attributes + " calendarType=\"" + SpreadsheetEnumUtil.parseCalendarType(calendarType) + "\"";
		}
		
        stringValue += "<filters" + attributes + ">";
        
        for (int i = 0; i < filters.size(); i++)
        {
        	stringValue += filters.get(i).toString();
        }
        
        for (int i = 0; i < dateGroupItems.size(); i++)
        {
        	stringValue += dateGroupItems.get(i).toString();
        }
        
        stringValue += "</filters>";

        return stringValue;
    }
    
    /**
     * Returns the live list, not a copy. Callers add or remove filters through it, since the class
     * has no setter for the list.
     */
    public List<Filter> getFilters()
    {
    	return filters;
    }
    
    public List<DateGroupItem> getDateGroupItems()
    {
    	return dateGroupItems;
    }
    
    public boolean isBlank()
    {
    	return blank;
    }
    
    public void setBlank(boolean blank)
    {
    	this.blank = blank;
    }
    
    public CalendarType getCalendarType()
    {
    	return calendarType;
    }
    
    public void setCalendarType(CalendarType calendarType)
    {
    	this.calendarType = calendarType;
    }
}
