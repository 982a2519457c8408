/*
 * Models one table style: an optional name, pivot and table flags, and an ordered list of style
 * elements. Parsing reads the three attributes from the current start tag, then walks forward
 * collecting tableStyleElement children until the matching end tag, passing the owning style sheet
 * to each element. toString writes the element count and any attributes that are set, followed by
 * each element, and clone deep-copies the elements.
 */
package com.syterel.office.spreadsheet.styles;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.spreadsheet.SpreadsheetEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class TableStyle
{
    private List<TableStyleElement> elements = new ArrayList<TableStyleElement>();
    private String name;
    private boolean pivot;
    private boolean table;

    public TableStyle()
    {

    }

    /**
     * Package-private and used during style sheet parsing. The reader must be positioned on the
     * tableStyle start tag, because the attributes are read from the current event.
     */
    TableStyle(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException
    {
        parse(reader, styleSheet);
    }

    private void parse(InternalXMLStreamReader reader, StyleSheet styleSheet) throws XMLStreamException
    {
        String endLocalName = "tableStyle";

        String nameAttribute = reader.get().getAttributeValue(null, "name");
        String pivotAttribute = reader.get().getAttributeValue(null, "pivot");
        String tableAttribute = reader.get().getAttributeValue(null, "table");

        if (nameAttribute != null)
        {
            name = nameAttribute;
        }

        // An absent or empty attribute leaves the flag at its default of false.
        if (pivotAttribute != null && pivotAttribute.length() > 0)
        {
            pivot = SpreadsheetEnumUtil.parseBoolean(pivotAttribute);
        }

        if (tableAttribute != null && tableAttribute.length() > 0)
        {
            table = SpreadsheetEnumUtil.parseBoolean(tableAttribute);
        }

        // Starts on the start tag itself and stops on the matching end tag, leaving the reader
        // there for the caller to advance.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tableStyleElement") && reader.get().getNamespaceURI().equals(Util.S))
            {
                TableStyleElement tableStyleElement = new TableStyleElement(reader, styleSheet);
                elements.add(tableStyleElement);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(endLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Elements are deep-copied through their own clone; the name string is shared because it is
     * immutable.
     */
    public TableStyle clone()
    {
        TableStyle clone = new TableStyle();

        for (int i = 0; i < elements.size(); i++)
        {
            clone.elements.add(elements.get(i).clone());
        }
        
        clone.name = name;
        clone.pivot = pivot;
        clone.table = table;

        return clone;
    }

    /**
     * count always comes from the element list size, and the name is escaped. The flags are
     * written only when true, so false values are omitted. For example, name "T", table true and
     * two elements produce a start tag with count="2" name="T" table="1".
     */
    public String toString()
    {
        String attributes = " count=\"" + elements.size() + "\"";
            
        if (name != null)
        {
            attributes += " name=\"" + Util.encodeEscapeCharacters(name) + "\"";
        }
        
        if (pivot)
        {
            attributes += " pivot=\"1\"";
        }
        
        if (table)
        {
            attributes += " table=\"1\"";
        }
        
        String stringValue = "<tableStyle" + attributes + ">";
        
        for (int i = 0; i < elements.size(); i++)
        {
            stringValue += elements.get(i).toString();
        }
        
        stringValue += "</tableStyle>";

        return stringValue;
    }

    /**
     * Returns the live list, so edits change both toString's output and its count.
     */
    public List<TableStyleElement> getElements()
    {
        return elements;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String value)
    {
        name = value;
    }

    public boolean isPivot()
    {
        return pivot;
    }

    public void setPivot(boolean value)
    {
        pivot = value;
    }

    public boolean isTable()
    {
        return table;
    }

    public void setTable(boolean value)
    {
        table = value;
    }
}
