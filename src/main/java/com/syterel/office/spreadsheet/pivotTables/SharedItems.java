/*
 * Holds the attribute flags, numeric and date bounds, and ordered item list of a sharedItems
 * element, reading them from an XML stream and writing them back as markup. The package-private
 * constructor hands the reader, positioned on the sharedItems start element, to parse, which reads
 * the attributes first and then walks the child events, building one ItemValue subclass per
 * recognised child until the matching end element. clone copies the scalar fields and clones each
 * item. toString rebuilds the element, writing attributes only when they differ from their field
 * defaults and taking the count from the current list. Callers edit the list in place through
 * getValues.
 */
package com.syterel.office.spreadsheet.pivotTables;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SharedItems
{
    private boolean containsBlank;
    private boolean containsDate;
    private boolean containsInteger;
    private boolean containsMixedDataTypes;
    private boolean containsNonDate;
    private boolean containsNumber;
    /**
     * This flag and containsString start true, unlike the other flags, so parse keeps them true
     * when their attributes are absent, and toString writes each one only once it has become
     * false.
     */
    private boolean containsSemiMixedDataTypes = true;
    private boolean containsString = true;
    /**
     * Stays -1 until parse reads a count attribute; toString never writes this field and derives
     * count from the size of values instead.
     */
    private int count = -1;
    private boolean containsLongText;
    private Date maximumDateTimeValue;
    /**
     * Integer.MIN_VALUE marks an unset bound: parse overwrites it only when maxValue is present,
     * and toString writes the bound only when it is greater than this value. The same holds for
     * minimumNumericValue.
     */
    private double maximumNumericValue = Integer.MIN_VALUE;
    private Date minimumDateTimeValue;
    private double minimumNumericValue = Integer.MIN_VALUE;
    /**
     * Items in document order. parse appends to this list and clone fills the copy's own list.
     * getValues returns this same list, so edits made through it change what toString writes.
     */
    private List<ItemValue> values = new ArrayList<ItemValue>();

    public SharedItems()
    {

    }

    /**
     * Package-private: the reader must already be on the sharedItems start element, because parse
     * reads attributes from the current event before it moves on. When the constructor returns,
     * the reader rests on the matching end element.
     */
    SharedItems(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "sharedItems";

        // Every attribute is read before the loop calls next, because getAttributeValue applies
        // only to the current start element; a missing attribute yields null.
        String containsBlankAttribute = reader.get().getAttributeValue(null, "containsBlank");
        String containsDateAttribute = reader.get().getAttributeValue(null, "containsDate");
        String containsIntegerAttribute = reader.get().getAttributeValue(null, "containsInteger");
        String containsMixedDataTypesAttribute = reader.get().getAttributeValue(null, "containsMixedTypes");
        String containsNonDateAttribute = reader.get().getAttributeValue(null, "containsNonDate");
        String containsNumberAttribute = reader.get().getAttributeValue(null, "containsNumber");
        String containsSemiMixedDataTypesAttribute = reader.get().getAttributeValue(null, "containsSemiMixedTypes");
        String containsStringAttribute = reader.get().getAttributeValue(null, "containsString");
        String countAttribute = reader.get().getAttributeValue(null, "count");
        String containsLongTextAttribute = reader.get().getAttributeValue(null, "longText");
        String maximumDateTimeValueAttribute = reader.get().getAttributeValue(null, "maxDate");
        String maximumNumericValueAttribute = reader.get().getAttributeValue(null, "maxValue");
        String minimumDateTimeValueAttribute = reader.get().getAttributeValue(null, "minDate");
        String minimumNumericValueAttribute = reader.get().getAttributeValue(null, "minValue");

        // An absent or empty attribute leaves the field at its initial value rather than resetting
        // it; for example, containsString stays true when no containsString attribute is present.
        if (containsBlankAttribute != null && containsBlankAttribute.length() > 0)
        {
            containsBlank = SpreadsheetEnumUtil.parseBoolean(containsBlankAttribute);
        }

        if (containsDateAttribute != null && containsDateAttribute.length() > 0)
        {
            containsDate = SpreadsheetEnumUtil.parseBoolean(containsDateAttribute);
        }

        if (containsIntegerAttribute != null && containsIntegerAttribute.length() > 0)
        {
            containsInteger = SpreadsheetEnumUtil.parseBoolean(containsIntegerAttribute);
        }

        if (containsMixedDataTypesAttribute != null && containsMixedDataTypesAttribute.length() > 0)
        {
            containsMixedDataTypes = SpreadsheetEnumUtil.parseBoolean(containsMixedDataTypesAttribute);
        }

        if (containsNonDateAttribute != null && containsNonDateAttribute.length() > 0)
        {
            containsNonDate = SpreadsheetEnumUtil.parseBoolean(containsNonDateAttribute);
        }

        if (containsNumberAttribute != null && containsNumberAttribute.length() > 0)
        {
            containsNumber = SpreadsheetEnumUtil.parseBoolean(containsNumberAttribute);
        }

        if (containsSemiMixedDataTypesAttribute != null && containsSemiMixedDataTypesAttribute.length() > 0)
        {
            containsSemiMixedDataTypes = SpreadsheetEnumUtil.parseBoolean(containsSemiMixedDataTypesAttribute);
        }

        if (containsStringAttribute != null && containsStringAttribute.length() > 0)
        {
            containsString = SpreadsheetEnumUtil.parseBoolean(containsStringAttribute);
        }

        // Integer.parseInt here, and Double.parseDouble for the numeric bounds, throw
        // NumberFormatException on malformed text, and that exception propagates out of the
        // constructor.
        if (countAttribute != null && countAttribute.length() > 0)
        {
            count = Integer.parseInt(countAttribute);
        }

        if (containsLongTextAttribute != null && containsLongTextAttribute.length() > 0)
        {
            containsLongText = SpreadsheetEnumUtil.parseBoolean(containsLongTextAttribute);
        }

        if (maximumDateTimeValueAttribute != null && maximumDateTimeValueAttribute.length() > 0)
        {
            maximumDateTimeValue = Util.parseDate(maximumDateTimeValueAttribute);
        }

        if (maximumNumericValueAttribute != null && maximumNumericValueAttribute.length() > 0)
        {
            maximumNumericValue = Double.parseDouble(maximumNumericValueAttribute);
        }

        if (minimumDateTimeValueAttribute != null && minimumDateTimeValueAttribute.length() > 0)
        {
            minimumDateTimeValue = Util.parseDate(minimumDateTimeValueAttribute);
        }

        if (minimumNumericValueAttribute != null && minimumNumericValueAttribute.length() > 0)
        {
            minimumNumericValue = Double.parseDouble(minimumNumericValueAttribute);
        }

        // The loop starts on the sharedItems start element itself, which matches none of the child
        // branches, and it advances one event per pass. StringValue's parse, for example, returns
        // with the reader on its own end element, so the next() below moves past that child. An
        // empty sharedItems element still produces a start event and then an end event, so the
        // loop stops on the second pass.
        while (true)
        {
            // Each branch matches one local name in the Util.S namespace (b, d, e, m, n, s or x)
            // and builds the corresponding item type. Start elements with any other name or
            // namespace are not stored as items.
            if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("b") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                BooleanValue value = new BooleanValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("d") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                DateTimeValue value = new DateTimeValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("e") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                ErrorValue value = new ErrorValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("m") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                MissingValue value = new MissingValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("n") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                NumericValue value = new NumericValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("s") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                StringValue value = new StringValue(reader);
                values.add(value);
            }
            else if (reader.get().isStartElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("x") && reader.get().getNamespaceURI().equals(Util.S)))
            {
                SharedItemIndex value = new SharedItemIndex(reader);
                values.add(value);
            }

            // This check runs in the same pass that built a child. A child that leaves the reader
            // on its own end element therefore does not stop the loop; only the sharedItems end
            // element in Util.S does.
            if (reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S)))
            {
                break;
            }

            // Because the reader advances only after the end-element check, the method returns
            // with the reader still on the closing sharedItems element, and the caller must move
            // past it.
            reader.get().next();
        }
    }

    @Override
    public SharedItems clone()
    {
        // The Date fields are assigned by reference, so the copy and the original share the same
        // Date objects, whereas each item in the list is cloned.
        SharedItems clone = new SharedItems();
        clone.containsBlank = containsBlank;
        clone.containsDate = containsDate;
        clone.containsInteger = containsInteger;
        clone.containsMixedDataTypes = containsMixedDataTypes;
        clone.containsNonDate = containsNonDate;
        clone.containsNumber = containsNumber;
        clone.containsSemiMixedDataTypes = containsSemiMixedDataTypes;
        clone.containsString = containsString;
        clone.count = count;
        clone.containsLongText = containsLongText;
        clone.maximumDateTimeValue = maximumDateTimeValue;
        clone.maximumNumericValue = maximumNumericValue;
        clone.minimumDateTimeValue = minimumDateTimeValue;
        clone.minimumNumericValue = minimumNumericValue;

        for (ItemValue value : values)
        {
            clone.values.add(value.clone());
        }

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        // Attributes are appended in a fixed order. The two flags that default to true are written
        // as 0 only when false, and the other flags are written as 1 only when true, so default
        // values produce no attribute.
        if (containsSemiMixedDataTypes == false)
        {
            attributes += " containsSemiMixedTypes=\"0\"";
        }

        if (containsNonDate)
        {
            attributes += " containsNonDate=\"1\"";
        }

        if (containsDate)
        {
            attributes += " containsDate=\"1\"";
        }

        if (containsString == false)
        {
            attributes += " containsString=\"0\"";
        }

        if (containsBlank)
        {
            attributes += " containsBlank=\"1\"";
        }

        if (containsMixedDataTypes)
        {
            attributes += " containsMixedTypes=\"1\"";
        }

        if (containsNumber)
        {
            attributes += " containsNumber=\"1\"";
        }

        if (containsInteger)
        {
            attributes += " containsInteger=\"1\"";
        }

        // Example: after the no-argument constructor both bounds are Integer.MIN_VALUE, so neither
        // minValue nor maxValue is written. After parsing minValue="3.5", only minValue is
        // written, through Util.formatNumber.
        if (minimumNumericValue > Integer.MIN_VALUE)
        {
            attributes += " minValue=\"" + Util.formatNumber(minimumNumericValue) + "\"";
        }

        if (maximumNumericValue > Integer.MIN_VALUE)
        {
            attributes += " maxValue=\"" + Util.formatNumber(maximumNumericValue) + "\"";
        }

        if (minimumDateTimeValue != null)
        {
            attributes += " minDate=\"" + Util.toRoundTripTime(minimumDateTimeValue) + "\"";
        }

        if (maximumDateTimeValue != null)
        {
            attributes += " maxDate=\"" + Util.toRoundTripTime(maximumDateTimeValue) + "\"";
        }

        // The count comes from the list, not from the count field. With three items this writes
        // count="3", and an empty list writes no count at all, whatever count was parsed or set.
        if(values.size() > 0)
        {
            attributes += " count=\"" + values.size() + "\"";
        }

        if (containsLongText)
        {
            attributes += " longText=\"1\"";
        }

        // The element always gets a separate closing tag, so an empty list yields an opening tag
        // immediately followed by the closing sharedItems tag.
        StringBuilder stringValue = new StringBuilder("<sharedItems" + attributes + ">");

        for (int i = 0; i < values.size(); i++)
        {
            // Each item supplies its own markup through its toString, in list order.
            stringValue.append(values.get(i).toString());
        }

        stringValue.append("</sharedItems>");
        return stringValue.toString();
    }

    public List<ItemValue> getValues()
    {
        return values;
    }

    public boolean isContainsBlank()
    {
        return containsBlank;
    }

    public void setContainsBlank(boolean containsBlank)
    {
        this.containsBlank = containsBlank;
    }

    public boolean isContainsDate()
    {
        return containsDate;
    }

    public void setContainsDate(boolean containsDate)
    {
        this.containsDate = containsDate;
    }

    public boolean isContainsInteger()
    {
        return containsInteger;
    }

    public void setContainsInteger(boolean containsInteger)
    {
        this.containsInteger = containsInteger;
    }

    public boolean isContainsMixedDataTypes()
    {
        return containsMixedDataTypes;
    }

    public void setContainsMixedDataTypes(boolean containsMixedDataTypes)
    {
        this.containsMixedDataTypes = containsMixedDataTypes;
    }

    public boolean isContainsNonDate()
    {
        return containsNonDate;
    }

    public void setContainsNonDate(boolean containsNonDate)
    {
        this.containsNonDate = containsNonDate;
    }

    public boolean isContainsNumber()
    {
        return containsNumber;
    }

    public void setContainsNumber(boolean containsNumber)
    {
        this.containsNumber = containsNumber;
    }

    public boolean isContainsSemiMixedDataTypes()
    {
        return containsSemiMixedDataTypes;
    }

    public void setContainsSemiMixedDataTypes(boolean containsSemiMixedDataTypes)
    {
        this.containsSemiMixedDataTypes = containsSemiMixedDataTypes;
    }

    public boolean isContainsString()
    {
        return containsString;
    }

    public void setContainsString(boolean containsString)
    {
        this.containsString = containsString;
    }

    /**
     * Returns the parsed or set count, which can differ from getValues().size(); toString uses the
     * list size.
     */
    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public boolean isContainsLongText()
    {
        return containsLongText;
    }

    public void setContainsLongText(boolean containsLongText)
    {
        this.containsLongText = containsLongText;
    }

    public Date getMaximumDateTimeValue()
    {
        return maximumDateTimeValue;
    }

    public void setMaximumDateTimeValue(Date maximumDateTimeValue)
    {
        this.maximumDateTimeValue = maximumDateTimeValue;
    }

    public double getMaximumNumericValue()
    {
        return maximumNumericValue;
    }

    public void setMaximumNumericValue(double maximumNumericValue)
    {
        this.maximumNumericValue = maximumNumericValue;
    }

    public Date getMinimumDateTimeValue()
    {
        return minimumDateTimeValue;
    }

    public void setMinimumDateTimeValue(Date minimumDateTimeValue)
    {
        this.minimumDateTimeValue = minimumDateTimeValue;
    }

    public double getMinimumNumericValue()
    {
        return minimumNumericValue;
    }

    public void setMinimumNumericValue(double minimumNumericValue)
    {
        this.minimumNumericValue = minimumNumericValue;
    }
}
