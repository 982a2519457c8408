/*
 * Reads a text:variable-set element from the reader's current start tag into fields and writes it
 * back as an XML string. The reading constructor calls parse. parse takes the attributes, picks
 * one value from the office value attributes or, failing those, from the element text, and then
 * moves the reader to the matching end tag. toString rebuilds the element from the fields and
 * chooses the value attribute from type, not from the attribute the value came from. clone copies
 * every field except the parent, and the setters change fields directly, so output reflects their
 * latest values.
 */
package com.syterel.office.odf.fields;

import com.syterel.office.Util;
import com.syterel.office.odf.EnumUtil;
import com.syterel.office.odf.IContentElement;
import com.syterel.office.odf.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class SimpleVariableSetField extends Field
{
    private String name;
    /**
     * Defaults to STRING, so with no value-type attribute parsed or set, toString writes the value
     * as office:string-value.
     */
    private VariableValueType type = VariableValueType.STRING;
    private String formula;
    /**
     * Defaults to VALUE; of the display types, toString treats only NONE differently, by leaving
     * out the element text.
     */
    private DisplayType displayType = DisplayType.VALUE;
    private String style;
    /**
     * Written both as the attribute chosen by type and, unless display is NONE, as element text.
     */
    private String val;

    /**
     * Leaves every field at its default, for building the field in code; clone also starts from
     * it.
     */
    public SimpleVariableSetField()
    {
    	
    }

    /**
     * Expects the reader on the text:variable-set start tag, because the attributes are read from
     * the current event; on return the reader sits on the matching end tag.
     */
    public SimpleVariableSetField(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws  XMLStreamException
    {
        // Local name and namespace of this element, used by the loop at the end to recognise its
        // own end tag.
        String startLocalName = "variable-set";
        String startNamespaceURI = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";

        name = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "name");
        formula = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "formula");
        style = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:style:1.0", "data-style-name");

        String numericValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value");
        String dateValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "date-value");
        String timeValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "time-value");
        String booleanValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "boolean-value");
        String stringValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "string-value");
        String currencyValue = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "currency");

        // The first non-null attribute in this order wins: value, date-value, time-value,
        // boolean-value, string-value, currency. For example, value="3" together with
        // string-value="three" gives val "3".
        if (numericValue != null)
        {
            val = numericValue;
        }
        else if (dateValue != null)
        {
            val = dateValue;
        }
        else if (timeValue != null)
        {
            val = timeValue;
        }
        else if (booleanValue != null)
        {
            val = booleanValue;
        }
        else if (stringValue != null)
        {
            val = stringValue;
        }
        else if (currencyValue != null)
        {
            val = currencyValue;
        }

        String displayTypeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:text:1.0", "display");
        String typeAttribute = reader.get().getAttributeValue("urn:oasis:names:tc:opendocument:xmlns:office:1.0", "value-type");

        // A missing or empty attribute keeps the default instead of being passed to EnumUtil.
        if (displayTypeAttribute != null && displayTypeAttribute.length() > 0)
        {
            displayType = EnumUtil.parseDisplayType(displayTypeAttribute);
        }

        if (typeAttribute != null && typeAttribute.length() > 0)
        {
            type = EnumUtil.parseVariableValueType(typeAttribute);
        }

        // The element text is read only when no value attribute was found; otherwise the reader
        // stays on the start tag and the loop below steps over the text.
        if (val == null)
        {
            val = reader.get().getElementText();
        }

        // Advances to the end tag whose local name and namespace match this element, so the caller
        // resumes after it; after getElementText the reader is already on an end tag, and if that
        // tag is this element's, the body never runs.
        while (!(reader.get().isEndElement() && (reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(startNamespaceURI))))
        {
            reader.get().next();
        }
    }

    @Override
    public List<IContentElement> getContentElements()
    {
        // A variable-set holds no child content elements; each call returns a new empty list, so
        // adding to it changes nothing here.
        return new ArrayList<IContentElement>();
    }

    @Override
    public IContentElement getParent()
    {
        return parent;
    }

    @Override
    public void setParent(IContentElement parent)
    {
        this.parent = parent;
    }

    @Override
    public SimpleVariableSetField clone()
    {
        // Strings and enums are shared by reference, which is harmless because both are immutable;
        // parent is not copied.
        SimpleVariableSetField clone = new SimpleVariableSetField();
        clone.displayType = displayType;
        clone.formula = formula;
        clone.name = name;
        clone.style = style;
        clone.type = type;
        clone.val = val;

        return clone;
    }

    @Override
    public String toString()
    {
        String attributes = "";

        // name is always written, as an empty attribute when null; value-type and display are
        // always written too, using the defaults if nothing was set.
        attributes += " text:name=\"" + (name != null ? Util.encodeEscapeCharacters(name) : "") + "\"";

        attributes += " office:value-type=\"" + EnumUtil.parseVariableValueType(type) + "\"";

        // The attribute that carries the value follows type, not the attribute it was parsed from.
        // With display NONE, the element text is not written.
        if (val != null)
        {
            // Example: type DATE with val "x" writes office:date-value="x" even if the value was
            // parsed from office:value; any type not listed here falls through to
            // office:string-value.
            if (type == VariableValueType.FLOAT)
            {
                attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else if (type == VariableValueType.PERCENTAGE)
            {
                attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else if (type == VariableValueType.CURRENCY)
            {
                attributes += " office:value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else if (type == VariableValueType.DATE)
            {
                attributes += " office:date-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else if (type == VariableValueType.TIME)
            {
                attributes += " office:time-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else if (type == VariableValueType.BOOLEAN)
            {
                attributes += " office:boolean-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
            else 
            {
                attributes += " office:string-value=\"" + Util.encodeEscapeCharacters(val) + "\"";
            }
        }

        // Numeric types always end up with office:value. FLOAT and CURRENCY without a value get
        // office:value="0".
        if ((type == VariableValueType.FLOAT || type == VariableValueType.PERCENTAGE || type == VariableValueType.CURRENCY) && attributes.indexOf(" office:value=") < 0)
        {
            // The indexOf test is true only when val is null, because each numeric branch above
            // already wrote office:value; the same zero is also written for PERCENTAGE.
            attributes += " office:value=\"0\"";
        }

        if (formula != null)
        {
            attributes += " text:formula=\"" + Util.encodeEscapeCharacters(formula) + "\"";
        }

        attributes += " text:display=\"" + EnumUtil.parseDisplayType(displayType) + "\"";

        if (style != null)
        {
            attributes += " style:data-style-name=\"" + Util.encodeEscapeCharacters(style) + "\"";
        }

        String stringValue = "<text:variable-set" + attributes + ">";

        if (val != null && displayType != DisplayType.NONE)
        {
            stringValue += Util.encodeEscapeCharacters(val);
        }

        stringValue += "</text:variable-set>";

        return stringValue;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public VariableValueType getType()
    {
        return type;
    }

    public void setType(VariableValueType type)
    {
        this.type = type;
    }

    public DisplayType getDisplayType()
    {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType)
    {
        this.displayType = displayType;
    }

    public String getFormula()
    {
        return formula;
    }

    public void setFormula(String formula)
    {
        this.formula = formula;
    }

    public String getStyle()
    {
        return style;
    }

    public void setStyle(String style)
    {
        this.style = style;
    }

    public String getValue()
    {
        return val;
    }

    /**
     * Changing the value does not change type, so toString still picks the value attribute from
     * the current type.
     */
    public void setValue(String value)
    {
        val = value;
    }
}
