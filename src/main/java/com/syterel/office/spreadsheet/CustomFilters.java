/*
 * Holds up to two custom filter conditions joined by AND or OR, read from a customFilters element
 * and written back to one. parse reads the and flag, then fills first and second from customFilter
 * children until the closing tag. toString writes the flag only when both conditions are present.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import javax.xml.stream.XMLStreamException;

public class CustomFilters 
{
    private CustomFilter first;
    private CustomFilter second;
    /**
     * OR is the default; parse switches to AND only when the and attribute parses as true.
     */
    private LogicalOperator logicalOperator = LogicalOperator.OR;

    public CustomFilters()
    {
    }

    /**
     * Expects the reader on the customFilters start tag and returns once its end tag is current.
     */
    CustomFilters(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	String localName = "customFilters";
    	
        String attributeLogicalOperator = reader.get().getAttributeValue(null, "and");

        // A missing, empty or false and attribute leaves OR in place.
        if (attributeLogicalOperator != null && attributeLogicalOperator.length() > 0 && SpreadsheetEnumUtil.parseBoolean(attributeLogicalOperator))
        {
            logicalOperator = LogicalOperator.AND;
        }

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("customFilter") && reader.get().getNamespaceURI().equals(Util.S))
            {
            	String attributeFilterOperator = reader.get().getAttributeValue(null, "operator");
            	String attributeValue = reader.get().getAttributeValue(null, "val");

                // The first customFilter fills first, and every later one builds a new second, so
                // with three children the third replaces the second.
                if (first == null)
                {
                    first = new CustomFilter();

                    if (attributeFilterOperator != null && attributeFilterOperator.length() > 0)
                    {
                    	first.setFilterOperator(SpreadsheetEnumUtil.parseFilterOperator(attributeFilterOperator));
                    }

                    // An empty val is kept, while an empty operator leaves the filter at NONE.
                    if (attributeValue != null)
                    {
                    	first.setValue(attributeValue);
                    }
                }
                else
                {
                    second = new CustomFilter();

                    if (attributeFilterOperator != null && attributeFilterOperator.length() > 0)
                    {
                        second.setFilterOperator(SpreadsheetEnumUtil.parseFilterOperator(attributeFilterOperator));
                    }

                    if (attributeValue != null)
                    {
                        second.setValue(attributeValue);
                    }
                }
            }

            // Only the customFilters end tag in namespace Util.S ends the loop; customFilter end
            // tags fall through to next().
            if (reader.get().isEndElement() && reader.get().getLocalName() !=  null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(localName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }
            reader.get().next();
        }
    }

    /**
     * Each present condition gets its own CustomFilter through clone, so editing the copy's
     * filters leaves this instance alone; a null slot stays null.
     */
    public CustomFilters clone()
    {
    	CustomFilters copy = new CustomFilters();

        if (first != null)
        {
        	copy.first = first.clone();
        }

        if (second != null)
        {
        	copy.second = second.clone();
        }

        copy.logicalOperator = logicalOperator;

        return copy;
    }

    public String toString()
    {
        String attributes = "";
        String value = "";

        // The and attribute is written only when both conditions exist; with both present and OR,
        // the output starts <customFilters and="0">.
        if (first != null && second != null)
        {
            if (logicalOperator == LogicalOperator.AND)
            {
                attributes += " and=\"1\"";
            }
            else
            {
                attributes += " and=\"0\"";
            }
        }

        value = "<customFilters" + attributes + ">";

        if (first != null)
        {
            value += first.toString();
        }

        if (second != null)
        {
            value += second.toString();
        }

        value += "</customFilters>";
        return value;
    }

	public CustomFilter getFirst()
	{
		return first;
	}

	public void setFirst(CustomFilter first)
	{
		this.first = first;
	}

	public CustomFilter getSecond()
	{
		return second;
	}

	public void setSecond(CustomFilter second)
	{
		this.second = second;
	}

	public LogicalOperator getLogicalOperator()
	{
		return logicalOperator;
	}

	public void setLogicalOperator(LogicalOperator logicalOperator)
	{
		this.logicalOperator = logicalOperator;
	}
}
