/*
 * Holds one abstract numbering definition from a WordprocessingML numbering part: its id, its list
 * of NumberingLevel entries and its single-valued child settings. NumberingDefinitions calls the
 * package-private constructor with a reader positioned on a w:abstractNum start element, and parse
 * reads attributes and child values until the matching end tag. Between reading and writing,
 * callers can edit the definition through the setters and the live level list, and clone copies
 * it. toString rebuilds the element from the fields, leaving out any value still at -1, null or
 * MultiLevelType.NONE.
 */
package com.syterel.office.word.numbering;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;
import com.syterel.office.word.WordEnumUtil;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

/*
*
*<w:element w:id="2" maxOccurs="unbounded">
*<xsd:choice maxOccurs="unbounded">
*<xsd:element ref="w:lvl"/>
*<xsd:element ref="w:nsid"/>
*<xsd:element ref="w:multiLevelType"/>
*<xsd:element ref="w:tmpl"/>
*<xsd:element ref="w:name"/>
*<xsd:element ref="w:styleLink"/>
*<xsd:element ref="w:numStyleLink"/>
*</xsd:choice>
*<xsd:attribute ref="w:abstractNumId "/>
*</w:element>
*
*/

public class AbstractNumbering
{
    /**
     * Stays -1 until a non-empty w:abstractNumId is parsed or setID is called; any negative value
     * keeps the attribute out of toString.
     */
    private int id = -1;
    /**
     * Filled by parse in document order, one NumberingLevel per w:lvl, and written back in that
     * same order.
     */
    private List<NumberingLevel> levels = new ArrayList<NumberingLevel>();

    /**
     * NONE means toString writes no w:multiLevelType child; parse replaces it only when the val
     * attribute is non-empty.
     */
    private MultiLevelType multiLevelType = MultiLevelType.NONE;
    private String templateCode;
    private String name;
    /**
     * Filled from the w:val of the w:nsid child, not from any enclosing element.
     */
    private String parentId;
    /**
     * Value of w:styleLink; styleReference below comes from the separate w:numStyleLink child, and
     * the two are written separately.
     */
    private String styleName;
    private String styleReference;
    /**
     * Kept as raw attribute text, not parsed, and written back with the w15 prefix that
     * NumberingDefinitions.toString declares on the root.
     */
    private String restartNumberingAfterBreak;

    /**
     * Creates a definition with every field at its unset value; clone starts from this.
     */
    public AbstractNumbering()
    {

    }

    /**
     * Expects the reader to sit on the w:abstractNum start element, because parse reads the
     * attributes from the current event before moving on.
     */
    AbstractNumbering(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {
        // Read from the current event, the abstractNum start tag; an absent or empty attribute
        // leaves id at -1.
        String value = reader.get().getAttributeValue(Util.W, "abstractNumId");

        if (value != null && value.length() > 0)
        {
            id = Util.parseInt(value);
        }

        // This attribute is in a namespace other than Util.W, so it is looked up by its own URI;
        // null means it was absent.
        restartNumberingAfterBreak = reader.get().getAttributeValue("http://schemas.microsoft.com/office/word/2012/wordml", "restartNumberingAfterBreak");

        // Walks events one at a time, matching each start tag by local name and the W namespace; a
        // matching child overwrites the earlier value, so if a child repeats, the last one wins.
        while (true)
        {
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("lvl") && reader.get().getNamespaceURI().equals(Util.W))
            {
                // The NumberingLevel constructor gets the shared reader, so any events it consumes
                // are not seen again by this loop.
                NumberingLevel level = new NumberingLevel(reader);
                levels.add(level);
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("styleLink") && reader.get().getNamespaceURI().equals(Util.W))
            {
                styleName = reader.get().getAttributeValue(Util.W, "val");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("nsid") && reader.get().getNamespaceURI().equals(Util.W))
            {
                parentId = reader.get().getAttributeValue(Util.W, "val");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("name") && reader.get().getNamespaceURI().equals(Util.W))
            {
                name = reader.get().getAttributeValue(Util.W, "val");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("numStyleLink") && reader.get().getNamespaceURI().equals(Util.W))
            {
                styleReference = reader.get().getAttributeValue(Util.W, "val");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("tmpl") && reader.get().getNamespaceURI().equals(Util.W))
            {
                templateCode = reader.get().getAttributeValue(Util.W, "val");
            }
            else if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("multiLevelType") && reader.get().getNamespaceURI().equals(Util.W))
            {
                String temp = reader.get().getAttributeValue(Util.W, "val");

                // An empty or missing val keeps the earlier value (NONE by default) rather than
                // passing empty text to the enum parser.
                if (temp != null && temp.length() > 0)
                {
                    multiLevelType = WordEnumUtil.parseMultiLevelType(temp);
                }
            }

            // The end check runs on the same event after the start-tag checks and before next(),
            // so the loop stops with the reader still on </w:abstractNum>; the outer loop in
            // NumberingDefinitions then advances past it.
            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("abstractNum") && reader.get().getNamespaceURI().equals(Util.W))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
    * Returns a deep copy of the current object.
    *        
    * @return     a new AbstractNumbering object that is a deep copy of this instance.
    */
    @Override
    public AbstractNumbering clone()
    {
        // Starts from a fresh instance so the copy gets its own level list.
        AbstractNumbering abstractNumbering = new AbstractNumbering();
        abstractNumbering.id = this.id;

        // Levels are copied one by one through NumberingLevel.clone, so editing a copied level
        // leaves this object's list alone; the other fields are copied as references, and strings
        // are immutable.
        for (NumberingLevel numberingLevel : levels)
        {
            abstractNumbering.levels.add(numberingLevel.clone());
        }

        abstractNumbering.multiLevelType = this.multiLevelType;
        abstractNumbering.name = this.name;
        abstractNumbering.parentId = this.parentId;
        abstractNumbering.styleName = this.styleName;
        abstractNumbering.styleReference = this.styleReference;
        abstractNumbering.templateCode = this.templateCode;
        abstractNumbering.restartNumberingAfterBreak = this.restartNumberingAfterBreak;

        return abstractNumbering;
    }

    /**
    * Returns the WordprocessingML string that represents the current object. 
    *
    * @return     a WordprocessingML string that represents the current object.
    */
    @Override
    public String toString()
    {
        // Attributes are gathered first and wrapped into the start tag afterwards, because whether
        // each one appears depends on its field.
        String xml = "";

        // Example: id 3 with restartNumberingAfterBreak "0" gives <w:abstractNum
        // w:abstractNumId="3" w15:restartNumberingAfterBreak="0">.
        if (id >= 0)
        {
            xml += " w:abstractNumId=\"" + id + "\"";
        }

        if (restartNumberingAfterBreak != null)
        {
            xml += " w15:restartNumberingAfterBreak=\"" + Util.encodeEscapeCharacters(restartNumberingAfterBreak) + "\"";
        }

        xml = "<w:abstractNum" + xml + ">";

        // Children are written in a fixed order (nsid, multiLevelType, tmpl, name, styleLink,
        // numStyleLink, then levels), whatever order they had when parsed. Each string value goes
        // through Util.encodeEscapeCharacters before it is placed in an attribute.
        if (parentId != null)
        {
            xml += "<w:nsid w:val=\"" + Util.encodeEscapeCharacters(parentId) + "\"/>";
        }

        if (multiLevelType != MultiLevelType.NONE)
        {
            // The enum is turned back into attribute text by the overload of the same WordEnumUtil
            // method that parse used.
            xml += "<w:multiLevelType w:val=\"" + WordEnumUtil.parseMultiLevelType(multiLevelType) + "\"/>";
        }

        if (templateCode != null)
        {
            xml += "<w:tmpl w:val=\"" + Util.encodeEscapeCharacters(templateCode) + "\"/>";
        }

        if (name != null)
        {
            xml += "<w:name w:val=\"" + Util.encodeEscapeCharacters(name) + "\"/>";
        }

        if (styleName != null)
        {
            xml += "<w:styleLink w:val=\"" + Util.encodeEscapeCharacters(styleName) + "\"/>";
        }

        if (styleReference != null)
        {
            xml += "<w:numStyleLink w:val=\"" + Util.encodeEscapeCharacters(styleReference) + "\"/>";
        }

        // Each level supplies its own markup; an empty list gives no lvl children.
        for (int i = 0; i < levels.size(); i++)
        {
            xml += levels.get(i).toString();
        }

        xml += "</w:abstractNum>";

        return xml;
    }

    /**
    * Gets the abstract numbering id.
    *
    * @return    the abstract numbering id.
    */
    public int getID()
    {
        return id;
    }

    /**
    * Sets the abstract numbering id.
    *
    * @param id  the abstract numbering id.
    */
    public void setID(int id)
    {
        this.id = id;
    }

    /**
    * Gets a collection of NumberingLevel objects.
    *
    * @return    a collection of NumberingLevel objects.
    */
    public List<NumberingLevel> getLevels()
    {
        // Returns the live list, so adding or removing levels here changes what toString and clone
        // see.
        return this.levels;
    }

    /**
    * Gets the abstract numbering name.
    *
    * @return    the abstract numbering name.
    */
    public String getName()
    {
        return name;
    }

    /**
    * Sets the abstract numbering name.
    *
    * @param name The abstract numbering name.
    */
    public void setName(String name)
    {
        this.name = name;
    }    

    /**
     * Returns the w:nsid value held in parentId.
     */
    public String getParentID()
    {
        return parentId;
    }

    public void setParentID(String parentID)
    {
        this.parentId = parentID;
    }

    /**
    * Gets the style:styleId attribute of the linked style.
    *
    * @return    the style:styleId attribute of the linked style.
    */
    public String getStyleName()
    {
        return styleName;
    }

    /**
    * Sets the style:styleId attribute of the linked style.
    *
    * @param styleName The style:styleId attribute of the linked style.
    */
    public void setStyleName(String styleName)
    {
        this.styleName = styleName;
    }

    /**
     * Value of the w:numStyleLink child.
     */
    public String getStyleReference()
    {
        return styleReference;
    }

    public void setStyleReference(String styleReference)
    {
        this.styleReference = styleReference;
    }

    /**
     * Value of the w:tmpl child, kept as text.
     */
    public String getTemplateCode()
    {
        return templateCode;
    }

    public void setTemplateCode(String templateCode)
    {
        this.templateCode = templateCode;
    }

    public String getRestartNumberingAfterBreak()
    {
        return restartNumberingAfterBreak;
    }

    public void setRestartNumberingAfterBreak(String restartNumberingAfterBreak)
    {
        this.restartNumberingAfterBreak = restartNumberingAfterBreak;
    }

    /**
     * Setting NONE removes the w:multiLevelType child from the toString output.
     */
    public MultiLevelType getMultiLevelType()
    {
        return this.multiLevelType;
    }

    public void setMultiLevelType(MultiLevelType multiLevelType)
    {
        this.multiLevelType = multiLevelType;
    }
}
