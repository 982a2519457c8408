/*
 * Holds an icon-set conditional-format rule: an ordered list of cfvo threshold entries, the
 * iconSet, percent, reverse and showValue attributes, and any extLst child kept as raw XML. The
 * package-private constructor fills it from a stream reader standing on an iconSet start element,
 * and toString writes it back as an iconSet element, so parsed attributes and children round-trip.
 * The percent and showValue flags are nullable Booleans: toString emits them only when they were
 * parsed or set, and the getters report true while they are absent.
 */
package com.syterel.office.spreadsheet;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.RawXmlElement;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class IconSet 
{
	/**
	 * Keeps cfvo entries in document order, and toString writes them in this order; the getter
	 * hands out this live list, so callers edit it in place.
	 */
	private List<ConditionalFormatValueObject> conditionalFormatValueObjects;
	private IconSetType type;
	/**
	 * Null means the percent attribute was absent; isPercent then reports true and toString omits
	 * the attribute.
	 */
	private Boolean isPercent;
	/**
	 * Plain boolean, so reverse is written only when true and "reverse=0" is not reproduced.
	 */
	private boolean isReverse;
	private Boolean showValue;
	/**
	 * Outer XML of the extLst child, written verbatim after the cfvo entries without escaping.
	 */
	private String extensionListXml;

    public IconSet()
    {
        conditionalFormatValueObjects = new ArrayList<ConditionalFormatValueObject>();
        type = IconSetType.NONE;
    }

    /**
     * Expects the reader on the iconSet start element and leaves it on the matching end element.
     */
    IconSet(InternalXMLStreamReader reader) throws XMLStreamException
    {
    	conditionalFormatValueObjects = new ArrayList<ConditionalFormatValueObject>();
        type = IconSetType.NONE;
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        String startLocalName = "iconSet";

        // Attributes are read first because the loop below moves the reader off the start element.
        String iconSetAttribute = reader.get().getAttributeValue(null, "iconSet");
        String percentAttribute = reader.get().getAttributeValue(null, "percent");
        String reverseAttribute = reader.get().getAttributeValue(null, "reverse");
        String showValueAttribute = reader.get().getAttributeValue(null, "showValue");

        // Empty attribute values are skipped, so the defaults stay: type NONE and null Booleans.
        if(iconSetAttribute != null && iconSetAttribute.length() > 0)
        {
            type = SpreadsheetEnumUtil.parseIconSetType(iconSetAttribute);
        }

        if(percentAttribute != null && percentAttribute.length() > 0)
        {
            isPercent = SpreadsheetEnumUtil.parseBoolean(percentAttribute);
        }

        if(reverseAttribute != null && reverseAttribute.length() > 0)
        {
            isReverse = SpreadsheetEnumUtil.parseBoolean(reverseAttribute);
        }

        if(showValueAttribute != null && showValueAttribute.length() > 0)
        {
            showValue = SpreadsheetEnumUtil.parseBoolean(showValueAttribute);
        }

        // Each pass tests the current event and then advances. The starting iconSet element
        // matches neither branch and falls through to next().
        while(true)
        {
            // Local name and namespace are null-checked before equals so non-element events cannot
            // throw here; only elements in the Util.S namespace count.
            if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("cfvo") && reader.get().getNamespaceURI().equals(Util.S))
            {
            	String gteAttribute = reader.get().getAttributeValue(null, "gte");
                String valAttribute = reader.get().getAttributeValue(null, "val");
                String typeAttribute = reader.get().getAttributeValue(null, "type");

                ConditionalFormatValueObject valueObject = new ConditionalFormatValueObject();

                if(gteAttribute != null && gteAttribute.length() > 0)
                {
                    valueObject.setGreaterThanOrEqual(SpreadsheetEnumUtil.parseBoolean(gteAttribute));
                }

                if(typeAttribute != null && typeAttribute.length() > 0)
                {
                    valueObject.setType(SpreadsheetEnumUtil.parseConditionalFormatValueObjectType(typeAttribute));
                }

                // Unlike the other attributes, an empty val is kept: val="" stores "" rather than
                // leaving the value unset.
                if(valAttribute != null)
                {
                    valueObject.setValue(valAttribute);
                }

                conditionalFormatValueObjects.add(valueObject);
            }
            else if(reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals("extLst") && reader.get().getNamespaceURI().equals(Util.S))
            {
                // A later extLst overwrites an earlier one, so only the last is kept.
                extensionListXml = RawXmlElement.read(reader.get()).getOuterXml();
            }

            // Checked after the start-element tests; only an end tag named iconSet in the Util.S
            // namespace ends the loop, and other end tags are passed over.
            if(reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null &&
                    reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals(Util.S))
            {
                break;
            }

            reader.get().next();
        }
    }

    @Override
    public IconSet clone() 
    {
    	// Each cfvo entry is cloned, so editing the clone's list or entries leaves this object
    	// unchanged.
    	IconSet clone = new IconSet();
    	
    	for (ConditionalFormatValueObject obj : this.conditionalFormatValueObjects) 
    	{
			clone.conditionalFormatValueObjects.add(obj.clone());
		}
    	
    	clone.type = this.type;
    	clone.isPercent = this.isPercent;
    	clone.isReverse = this.isReverse;
    	clone.showValue = this.showValue;
    	clone.extensionListXml = this.extensionListXml;
    	
    	return clone;
    }
    
    @Override
    public String toString()
    {
        String attributes = "";

        // NONE means no iconSet attribute; the enum is turned back into its attribute text by the
        // overload of parseIconSetType.
        if(type != IconSetType.NONE)
        {
            attributes += " iconSet=\"" + SpreadsheetEnumUtil.parseIconSetType(type) + "\"";
        }

        if(isPercent != null)
        {
            // Booleans are written as 1 or 0.
            attributes += " percent=\"" + (isPercent ? "1" : "0") + "\"";
        }

        if(isReverse)
        {
            attributes += " reverse=\"1\"";
        }

        if(showValue != null)
        {
            attributes += " showValue=\"" + (showValue ? "1" : "0") + "\"";
        }

        String stringValue = "<iconSet" + attributes + ">";

        for(int i = 0; i < conditionalFormatValueObjects.size(); i++)
        {
        	stringValue += conditionalFormatValueObjects.get(i).toString();
        }

        if(extensionListXml != null && extensionListXml.length() > 0)
        {
            stringValue += extensionListXml;
        }

        stringValue += "</iconSet>";
        return stringValue;
    }

    public List<ConditionalFormatValueObject> getConditionalFormatValueObjects() 
    {
        return conditionalFormatValueObjects;
    }

    public IconSetType getType()
    {
        return type;
    }

    public void setType(IconSetType type)
    {
        this.type = type;
    }

    /**
     * Absent percent reads as true.
     */
    public boolean isPercent()
    {
        return isPercent == null ? true : isPercent.booleanValue();
    }

    /**
     * Stores a non-null value, so toString will emit percent from now on, even when it is true.
     */
    public void setPercent(boolean isPercent)
    {
        this.isPercent = isPercent;
    }

    public boolean isReverse()
    {
        return isReverse;
    }

    public void setReverse(boolean isReverse)
    {
        this.isReverse = isReverse;
    }

    public boolean isShowValue()
    {
        // Absent showValue reads as true.
        return showValue == null ? true : showValue.booleanValue();
    }

    public void setShowValue(boolean showValue)
    {
        this.showValue = showValue;
    }
}
