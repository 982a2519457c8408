/*
 * Models an office-namespace r element: its id, the idref it points to, a how alignment, a rule
 * type and a list of proxy children. Parsing reads the attributes, then walks the stream and
 * creates a Proxy for each proxy start element until the r end tag. toString writes the
 * attributes, followed by each proxy's own markup, inside <o:r>...</o:r>. clone copies each proxy,
 * so the copy's list holds new Proxy objects.
 */
package com.syterel.office.vml;

import com.syterel.office.InternalXMLStreamReader;
import com.syterel.office.Util;

import java.util.ArrayList;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public class Rule
{
    private List<Proxy> proxies = new ArrayList<Proxy>();
    /**
     * For both alignment and type, NONE marks the attribute as absent: parse keeps NONE when how
     * or type is missing or empty, and toString then leaves it out.
     */
    private AlignmentType alignment = AlignmentType.NONE;
    private String id;
    private String reference;
    private RuleType type = RuleType.NONE;

    public Rule()
    {

    }

    public Rule clone()
    {
        Rule rule = new Rule();

        for(Proxy item : proxies)
        {
            rule.proxies.add(item.clone());
        }
        
        rule.alignment = this.alignment;
        rule.id = this.id;
        rule.reference = this.reference;
        rule.type = this.type;
       
        return rule;
    }

    Rule(InternalXMLStreamReader reader) throws XMLStreamException
    {
        parse(reader);
    }

    private void parse(InternalXMLStreamReader reader) throws XMLStreamException
    {      
        String startLocalName = "r";
        
        // id and idref are stored as read, with no emptiness check. An absent attribute becomes
        // null and is omitted later, while an empty string is kept and written back as an empty
        // attribute.
        id = reader.get().getAttributeValue(null, "id");
        reference = reader.get().getAttributeValue(null, "idref");

        String howString = reader.get().getAttributeValue(null, "how");
        String typeString = reader.get().getAttributeValue(null, "type");

        if (howString != null && howString.length() > 0)
        {
            alignment = VmlEnumUtil.parseAlignmentType(howString);
        }

        if (typeString != null && typeString.length() > 0)
        {
            type = VmlEnumUtil.parseRuleType(typeString);
        }

        while (true)
        {
            // Each Proxy leaves the reader on its own end tag, and the next() at the bottom moves
            // past it before the following check. The end check stops only on an r end tag in the
            // office namespace.
            if (reader.get().isStartElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals("proxy") && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                Proxy proxy = new Proxy(reader);
                proxies.add(proxy);
            }

            if (reader.get().isEndElement() && reader.get().getLocalName() != null && reader.get().getNamespaceURI() != null && reader.get().getLocalName().equals(startLocalName) && reader.get().getNamespaceURI().equals("urn:schemas-microsoft-com:office:office"))
            {
                break;
            }

            reader.get().next();
        }
    }

    /**
     * Writes attributes in the fixed order id, type, how, idref, passing both id strings through
     * Util.encodeEscapeCharacters. Example: with type and alignment at NONE, no ids and no
     * proxies, the result is <o:r></o:r>.
     */
    public String toString()
    {
        String stringValue = "";

        String attributes = "";

        if (id != null)
        {
            attributes += " id=\"" + Util.encodeEscapeCharacters(id) + "\"";
        }

        if (type != RuleType.NONE)
        {
            attributes += " type=\"" + VmlEnumUtil.parseRuleType(type) + "\"";
        }

        if (alignment != AlignmentType.NONE)
        {
            attributes += " how=\"" + VmlEnumUtil.parseAlignmentType(alignment) + "\"";
        }

        if (reference != null)
        {
            attributes += " idref=\"" + Util.encodeEscapeCharacters(reference) + "\"";
        }

        stringValue += "<o:r" + attributes + ">";

        for (int i = 0; i < proxies.size(); i++)
        {
            stringValue += proxies.get(i).toString();
        }

        stringValue += "</o:r>";

        return stringValue;
    }

    /**
     * Returns the live list, so proxies added here are written by toString and copied by clone.
     */
    public List<Proxy> getProxies()
    {
        return proxies;
    }

    public AlignmentType getAlignment()
    {
        return alignment;
    }

    public void setAlignment(AlignmentType alignment)
    {
        this.alignment = alignment;
    }

    public String getID()
    {
        return id;
    }

    public void setID(String id)
    {
        this.id = id;
    }

    public String getReference()
    {
        return reference;
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public RuleType getType()
    {
        return type;
    }

    public void setType(RuleType type)
    {
        this.type = type;
    }
}
