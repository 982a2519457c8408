/*
 * Reads a whole numbering part from a byte buffer and writes it back as a complete XML document.
 * parse streams through the bytes once and records the root's markup-compatibility attribute. It
 * hands each w:num, w:abstractNum and w:numPicBullet start tag to the matching class, which reads
 * up to its own end tag on the shared reader, and keeps the w:numIdMacAtCleanup value directly.
 * toString emits the root with its namespace declarations, then pictures, abstract numberings,
 * instances and the cleanup value in that fixed order. The three lists are exposed live, so
 * callers edit the part through them before serializing.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Relationship;
import com.syterel.office.Util;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/*
*
*<w:element w:id="0" maxOccurs="1">
*<xsd:complexType w:id="0">
*<xsd:sequence>
*<xsd:group ref="EG_NumOrigins" minOccurs="0" maxOccurs="unbounded"/>
*<xsd:element ref="w:numIdMacAtCleanup" minOccurs="0"/>
*</xsd:sequence>
*</xsd:complexType>
*</w:element>
*
*
*<xsd:complexType name="CT_Numbering">
*<xsd:sequence minOccurs="1">
*<xsd:group ref="EG_NumOrigins" minOccurs="0" maxOccurs="unbounded"/>
*<xsd:element ref="w:numIdMacAtCleanup" minOccurs="0"/>
*</xsd:sequence>
*</xsd:complexType>
*/

/**
* The NumberingDefinitions class represents  collection of paragraph numberings for the document. 
*
*/
public class NumberingDefinitions
{
    /**
     * Picture bullet definitions from w:numPicBullet, written before everything else.
     */
    private List<NumberingPictureSymbol> pictures = new ArrayList<NumberingPictureSymbol>();
    /**
     * The w:num instances, each referring to an abstract numbering by number.
     */
    private List<NumberingDefinitionInstance> numberings = new ArrayList<NumberingDefinitionInstance>();
    /**
     * The w:abstractNum definitions, written between the pictures and the instances.
     */
    private List<AbstractNumbering> abstractNumberings = new ArrayList<AbstractNumbering>();

    /**
     * Value of w:numIdMacAtCleanup; -1 means absent and keeps the element out of toString.
     */
    private int lastReviewedAbstractNumbering = -1;
    /**
     * Raw mc:Ignorable value from the root; null means the root had none, which also drops the
     * extra namespace declarations in toString.
     */
    private String markupCompatibilityIgnorable;

    /**
    * Creates a new instance of the NumberingDefinitions class.
    *
    */
    public NumberingDefinitions()
    {
       
    }

    /**
    * Returns a deep copy of the current object.
    *        
    * @return     a new NumberingDefinitions object that is a deep copy of this instance.
    */
    @Override
    public NumberingDefinitions clone()
    {
        // Each list element is copied through its own clone, so the copy's lists are separate from
        // this object's lists.
        NumberingDefinitions numberingDefinitions = new NumberingDefinitions();

        for (NumberingPictureSymbol picture : pictures)
        {
            numberingDefinitions.pictures.add(picture.clone());
        }

        for (NumberingDefinitionInstance numbering : numberings)
        {
            numberingDefinitions.numberings.add(numbering.clone());
        }

        for (AbstractNumbering abstractNumbering : abstractNumberings)
        {
            numberingDefinitions.abstractNumberings.add(abstractNumbering.clone());
        }

        numberingDefinitions.lastReviewedAbstractNumbering = this.lastReviewedAbstractNumbering;
        numberingDefinitions.markupCompatibilityIgnorable = this.markupCompatibilityIgnorable;

        return numberingDefinitions;
    }

    public String getMarkupCompatibilityIgnorable()
    {
        return this.markupCompatibilityIgnorable;
    }

    public void setMarkupCompatibilityIgnorable(String markupCompatibilityIgnorable)
    {
        this.markupCompatibilityIgnorable = markupCompatibilityIgnorable;
    }

    /**
     * The relationship is only passed on to InternalXMLStreamReader; parsing happens at once, and
     * stream errors surface as XMLStreamException.
     */
    public NumberingDefinitions(byte[] buffer, Relationship packageRelationship) throws XMLStreamException
    {
        parse(buffer, packageRelationship);
    }

    private void parse(byte[] buffer, Relationship packageRelationship) throws XMLStreamException
    {
        ByteArrayInputStream stream = new ByteArrayInputStream(buffer);
        // Every child parser created below shares this one reader, which is why each must stop on
        // its own end tag.
        InternalXMLStreamReader reader = new InternalXMLStreamReader(stream, packageRelationship);

        while (reader.get().hasNext())
        {
            // next() is called before any check, which moves off the initial document-start state
            // onto the first real event; after a child parser returns, this call steps past that
            // child's end tag.
            int eventType = reader.get().next();

            // StAX event type constants are positive, so a zero or negative value is treated as
            // the end of usable input.
            if (eventType <= 0)
            {
                break;
            }

            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numbering") && reader.get().getNamespaceURI().equals(Util.W))
            {
                // Only the root's attribute is stored; a later w:numbering start tag would
                // overwrite it.
                markupCompatibilityIgnorable = reader.get().getAttributeValue(Util.MC, "Ignorable");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("num") && reader.get().getNamespaceURI().equals(Util.W))
            {
                NumberingDefinitionInstance numberingDefinitionInstance = new NumberingDefinitionInstance(reader);
                numberings.add(numberingDefinitionInstance);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("abstractNum") && reader.get().getNamespaceURI().equals(Util.W))
            {
                AbstractNumbering abstractNumberingElement = new AbstractNumbering(reader);
                abstractNumberings.add(abstractNumberingElement);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numPicBullet") && reader.get().getNamespaceURI().equals(Util.W))
            {
                NumberingPictureSymbol picture = new NumberingPictureSymbol(reader);
                pictures.add(picture);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numIdMacAtCleanup") && reader.get().getNamespaceURI().equals(Util.W))
            {
                // An empty or missing val leaves the previous value, which is -1 by default.
                String value = reader.get().getAttributeValue(Util.W, "val");

                if (value != null && value.length() > 0)
                {
                    lastReviewedAbstractNumbering = Util.parseInt(value);
                }
            }
        }
    }

    /**
    * Returns the WordprocessingML string that represents the current object. 
    *
    * @return     a WordprocessingML string that represents the current object.
    */
    @Override
    public String toString()
    {
        // The initial capacity of 16384 characters only avoids early regrowth; larger parts simply
        // grow the buffer.
        StringBuilder xml = new StringBuilder(16384);

        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\" ?>");

        // The w15 prefix is always declared because AbstractNumbering may write
        // w15:restartNumberingAfterBreak.
        xml.append("<w:numbering xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" xmlns:v=\"urn:schemas-microsoft-com:vml\" xmlns:o=\"urn:schemas-microsoft-com:office:office\" xmlns:w10=\"urn:schemas-microsoft-com:office:word\" xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" xmlns:w15=\"http://schemas.microsoft.com/office/word/2012/wordml\"");

        if (markupCompatibilityIgnorable != null)
        {
            // The mc, w14 and wp14 declarations are added only together with mc:Ignorable, whose
            // stored value is escaped before insertion.
            xml.append(" xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" xmlns:w14=\"http://schemas.microsoft.com/office/word/2010/wordml\" xmlns:wp14=\"http://schemas.microsoft.com/office/word/2010/wordprocessingDrawing\" mc:Ignorable=\"" + Util.encodeEscapeCharacters(markupCompatibilityIgnorable)+ "\"");
        }

        xml.append(">");

        // Output order is pictures, abstract numberings, instances, then numIdMacAtCleanup,
        // however these were interleaved in the input.
        for (int i = 0; i < pictures.size(); i++)
        {
            xml.append(pictures.get(i).toString());
        }

        for (int i = 0; i < abstractNumberings.size(); i++)
        {
            xml.append(abstractNumberings.get(i).toString());
        }

        for (int i = 0; i < numberings.size(); i++)
        {
            xml.append(numberings.get(i).toString());
        }

        if (lastReviewedAbstractNumbering >= 0)
        {
            xml.append("<w:numIdMacAtCleanup w:val=\"" + lastReviewedAbstractNumbering + "\"/>");
        }

        xml.append("</w:numbering>");

        return xml.toString();
    }

    public List<NumberingPictureSymbol> getPictures()
    {
        return this.pictures;
    }

    public List<NumberingDefinitionInstance> getNumberings()
    {
        return this.numberings;
    }

    /**
     * Returns the live list; edits change later toString and clone output.
     */
    public List<AbstractNumbering> getAbstractNumberings()
    {
        return this.abstractNumberings;
    }

    public int getLastReviewedAbstractNumbering()
    {
        return lastReviewedAbstractNumbering;
    }

    public void setLastReviewedAbstractNumbering(int lastReviewedAbstractNumbering)
    {
        this.lastReviewedAbstractNumbering = lastReviewedAbstractNumbering;
    }
}
