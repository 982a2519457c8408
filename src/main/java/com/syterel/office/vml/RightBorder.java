/*
 * Reads a borderright element's shadow, type and width into the inherited Border properties and
 * writes them back as <w10:borderright/>. The reader constructor consumes the element up to its
 * end tag. clone copies the three properties through Border's getters and setters.
 */
package com.syterel.office.vml;

import com.syterel.office.IContentElement;
import com.syterel.office.InternalXMLStreamReader;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class RightBorder extends Border implements IShapeElement
{
    /**
     * Returns a new empty list on each call; the border has no child content.
     */
    public List<IContentElement> getContentElements()
    {
        return new ArrayList<IContentElement>();
    }
    
    public RightBorder()
    {

    }

    public RightBorder clone()
    {
        RightBorder rightBorder = new RightBorder();

        rightBorder.setShadow(this.hasShadow());
        rightBorder.setType(this.getType());
        rightBorder.setWidth(this.getWidth());

        return rightBorder;
    }

    RightBorder(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "borderright";
        
        String shadowString = reader.get().getAttributeValue(null, "shadow");
        String typeString = reader.get().getAttributeValue(null, "type");
        String widthString = reader.get().getAttributeValue(null, "width");

        // Unlike type and width, shadow is parsed even when its value is empty, so an empty
        // attribute still reaches parseTrueFalse.
        if (shadowString != null)
        {
            setShadow(VmlEnumUtil.parseTrueFalse(shadowString));
        }

        if (typeString != null && typeString.length() > 0)
        {
            setType(VmlEnumUtil.parseBorderType(typeString));
        }

        if (widthString != null && widthString.length() > 0)
        {
            setWidth(Integer.parseInt(widthString));
        }

        while (true)
        {
            // The closing tag is matched in the urn:schemas-microsoft-com:office:word namespace,
            // not the office namespace used by the other elements here.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:word"))
            {
                break;
            }

            reader.get().next();
        }
    }

    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        if (getType() != BorderType.NONE)
        {
            attributes += " type=\"" + VmlEnumUtil.parseBorderType(getType()) + "\"";
        }

        // Width is written for any value of 0 or more; a negative width leaves the attribute out.
        if (getWidth() > -1)
        {
            attributes += " width=\"" + getWidth() + "\"";
        }

        if (hasShadow())
        {
            attributes += " shadow=\"t\"";
        }
        
        stringValue += "<w10:borderright" + attributes + "/>";

        return stringValue;
    }
}
