package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.TrackChange;

import javax.xml.stream.XMLStreamException;

/*
*
*<w:group ref="EG_RPrContent" minOccurs="0" maxOccurs="unbounded"/>
*<w:group ref="EG_ContentRunContent" minOccurs="0" maxOccurs="unbounded"/>
*<w:element name="ins" type="CT_RPrChange">
*
*<xsd:complexType name="CT_TrackChange">
*<xsd:attribute name="id" type="ST_DecimalNumber" use="required"/>
*<xsd:attribute name="author" type="xsd:string" use="required"/>
*<xsd:attribute name="date" type="ST_DateTime" use="optional"/>
*</xsd:complexType>
*
*
*<xsd:complexType name="CT_Rel">
*<xsd:attribute ref="r:id" use="required"/>
*</xsd:complexType>
*/

/**
* The InsertedNumberingProperties class represents an inserted numbering properties revision. 
*
*/
public class InsertedNumberingProperties extends TrackChange
{
    InsertedNumberingProperties(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    /**
    * Creates a new instance of the InsertedNumberingProperties class.
    *
    */
    public InsertedNumberingProperties()
    {
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        author = reader.get().getAttributeValue(Util.W, "author");
        String date = reader.get().getAttributeValue(Util.W, "date");
        String value = reader.get().getAttributeValue(Util.W, "id");

        if (date != null && date.length() > 0)
        {
            this.date = Util.parseDate(date);
        }

        if (value != null && value.length() > 0)
        {
            id = Util.parseInt(value);
        }

        while (true)
        {
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("ins") && reader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
    * Returns a deep copy of the current object.
    *        
    * @return     a new InsertedNumberingProperties object that is a deep copy of this instance.
    */
    @Override
    public InsertedNumberingProperties clone()
    {
        InsertedNumberingProperties insertedNumberingProperties = new InsertedNumberingProperties();
        insertedNumberingProperties.author = this.author;
        insertedNumberingProperties.date = this.date;
        insertedNumberingProperties.id = this.id;

        return insertedNumberingProperties;
    }

    /**
    * Returns the WordprocessingML string that represents the current object. 
    *
    * @return     a WordprocessingML string that represents the current object.
    */
    @Override
    public String toString()
    {
        String xml = "";

        if (author != null)
        {
            xml += " w:author=\"" + Util.encodeEscapeCharacters(author) + "\"";
        }

        if (id > -1)
        {
            xml += " w:id=\"" + id + "\"";
        }

        if (date != null)
        {
            xml += " w:date=\"" + Util.toLocalTime(date) + "\"";
        }

        xml = "<w:ins" + xml + ">";

        xml += "</w:ins>";

        return xml;
    }

    /**
    * Identifies if the xml data is an empty InsertedNumberingProperties element.
    *
    * @param      xml the xml data.
    * @return     true if xml is an empty InsertedNumberingProperties element, otherwise false.
    */
    static boolean isEmptyElement(String xml)
    {
        if (xml.equals("<w:ins></w:ins>"))
        {
            return true;
        }

        return false;
    }
}
