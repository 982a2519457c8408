/*
 * Represents one w:num entry of the numbering part: its own numId, the abstractNumId it points to
 * and any level overrides. NumberingDefinitions creates it from a reader standing on the w:num
 * start tag. parse consumes events through the matching end tag, and toString writes the element
 * back from the fields.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/*
*
*<w:element w:id="0" maxOccurs="unbounded">
*<xsd:complexType w:id="1">
*<xsd:sequence>
*<xsd:element ref="w:abstractNumId"/>
*<xsd:element ref="w:lvlOverride" minOccurs="0" maxOccurs="unbounded"/>
*</xsd:sequence>
*<xsd:attribute ref="w:numId" use="required"/>
*</xsd:complexType>
*</w:element>
*
*
*<xsd:complexType name="CT_DecimalNumber">
*<xsd:attribute name="val" type="ST_DecimalNumber" use="required"/>
*</xsd:complexType>
*   <xsd:element name="abstractNumId" type="CT_DecimalNumber"/>
*/

public class NumberingDefinitionInstance
{
    /**
     * Stays -1 until a non-empty w:numId is parsed or setID is called; negative values are not
     * written.
     */
    private int id = -1;
    /**
     * Holds the w:val of the w:abstractNumId child, the same kind of number an AbstractNumbering
     * writes as its w:abstractNumId attribute; nothing here checks that a matching entry exists.
     */
    private int abstractNumberingId = -1;
    private List<NumberingLevelOverride> levelOverrides = new ArrayList<NumberingLevelOverride>();

    /**
    * Creates a new instance of the NumberingDefinitionInstance class.
    *
    */
    public NumberingDefinitionInstance()
    {
    }

    NumberingDefinitionInstance(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Read from the current event, so the reader must be on the w:num start tag when the
        // constructor runs.
        String value = reader.get().getAttributeValue(Util.W, "numId");

        if (value != null && value.length() > 0)
        {
            id = Util.parseInt(value);
        }

        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("abstractNumId") && reader.get().getNamespaceURI().equals(Util.W))
            {
                // The value variable is reused here; an empty or missing val leaves
                // abstractNumberingId at -1.
                value = reader.get().getAttributeValue(Util.W, "val");

                if (value != null && value.length() > 0)
                {
                    abstractNumberingId = Util.parseInt(value);
                }
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvlOverride") && reader.get().getNamespaceURI().equals(Util.W))
            {
                // The override parser shares the reader, so the events it consumes are skipped by
                // this loop.
                NumberingLevelOverride overrideDefinition = new NumberingLevelOverride(reader);
                levelOverrides.add(overrideDefinition);
            }

            // Checked after the start-tag branches and before next(), which leaves the reader on
            // </w:num> for the caller's loop to advance past.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("num") && reader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
    * Returns a deep copy of the current object.
    *        
    * @return     a new NumberingDefinitionInstance object that is a deep copy of this instance.
    */
    @Override
    public NumberingDefinitionInstance clone()
    {
        NumberingDefinitionInstance numberingDefinitionInstance = new NumberingDefinitionInstance();
        numberingDefinitionInstance.abstractNumberingId = this.abstractNumberingId;
        numberingDefinitionInstance.id = this.id;

        // Overrides are copied through their own clone, so the new instance has a separate list.
        for (NumberingLevelOverride override : levelOverrides)
        {
            numberingDefinitionInstance.levelOverrides.add(override.clone());
        }

        return numberingDefinitionInstance;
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

        if (id >= 0)
        {
            xml += " w:numId=\"" + id + "\"";
        }

        // Example: id 1 and abstractNumberingId 2 with no overrides give <w:num
        // w:numId="1"><w:abstractNumId w:val="2" /></w:num>; with both unset the result is
        // <w:num></w:num>.
        xml = "<w:num" + xml + ">";

        if (abstractNumberingId >= 0)
        {
            xml += "<w:abstractNumId w:val=\"" + abstractNumberingId + "\" />";
        }

        for (int i = 0; i < levelOverrides.size(); i++)
        {
            xml += levelOverrides.get(i).toString();
        }   

        xml += "</w:num>";

        return xml;
    }

    public int getID()
    {
        return this.id;
    }

    public void setID(int id)
    {
        this.id = id;
    }

    public int getAbstractNumberingID()
    {
        return this.abstractNumberingId;
    }

    public void setAbstractNumberingID(int abstractNumberingID)
    {
        this.abstractNumberingId = abstractNumberingID;
    }

    /**
     * Returns the live list; changes made through it show up in toString and clone.
     */
    public List<NumberingLevelOverride> getNumberingLevelOverrides()
    {
        return this.levelOverrides;
    }
}
